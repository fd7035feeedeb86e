/*
 * Checks the floating button's life cycle through the SDK: shown after login, hidden and shown by
 * state type 3, hidden when it opens the personal centre, and removed with the login by recycle.
 * After logging in again, showing it adds a new view.
 */
package com.dradevel.sdk.milusdk;

import android.content.Context;
import android.view.View;
import android.view.WindowManagerImpl;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.MyCenter;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

public class FloatTest extends SdkTest {

    /**
     * Returns the first ImageView the window manager holds, or null when none is attached.
     */
    private View floatButton() {
        ShadowWindowManagerImpl windows = Shadow.extract(game.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof ImageView) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void floatShowsHidesOpensCenterAndIsBuiltAgainAfterRecycle() throws Exception {
        login("wang");
        assertEquals(3, sdk.getStateType());
        View button = floatButton();
        sdk.removeFloat(3);
        // removeFloat hides the view without detaching it, so the same reference is checked.
        assertEquals(View.GONE, button.getVisibility());
        sdk.showFloatView(3);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        MyCenter center = open(MyCenter.class);
        assertEquals("wang", ((TextView) center.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.GONE, button.getVisibility());

        sdk.recycle();
        // Recycle detaches the view from the window manager, not just hides it.
        assertNull(floatButton());
        assertFalse(DataUtil.isLogin(game));
        login("wang");
        sdk.showFloatView(sdk.getStateType());
        // A new view instance shows the window was built again rather than reshown.
        assertNotSame(button, floatButton());
        assertEquals(View.VISIBLE, floatButton().getVisibility());
    }
}
