/*
 * Logs in through the SDK's screens and checks the callback, the token, the login flag and the
 * saved-accounts row. It then reopens the login form, which the saved row prefills, and shows that
 * an empty password is rejected before any request.
 */
package com.dradevel.sdk.milusdk;

import android.database.Cursor;
import android.widget.EditText;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends SdkTest {

    @Test
    public void loginChoosesAltAndSavesAccount() throws Exception {
        login("zhang");
        assertEquals("zhang", loggedIn.username);
        // SdkTest.login always picks a2, the second alt.
        assertEquals("a2", loggedIn.altUsername);
        assertEquals(DataUtil.getToken(game), loggedIn.token);
        assertTrue(DataUtil.isLogin(game));
        Cursor row = new DBHelper(game).getReadableDatabase().rawQuery("select username, password, number from t_person", null);
        assertTrue(row.moveToFirst());
        // The number column holds 1 for this single saved login.
        assertEquals("zhang pw 1", row.getString(0) + " " + row.getString(1) + " " + row.getInt(2));

        // the form is prefilled from the saved row; an empty password sends nothing
        sdk.showLogin(game, null);
        LoginViewActivity screen = open(LoginViewActivity.class);
        EditText password = (EditText) screen.findViewById(R.id.ed_password);
        assertEquals("pw", password.getText().toString());
        password.setText("");
        screen.findViewById(R.id.bt_login).performClick();
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
