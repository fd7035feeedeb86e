package com.dradevel.sdk.milusdk;

import android.database.Cursor;
import android.text.InputType;
import android.widget.EditText;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.ui.activity.ChangePasswordActivity;
import com.dradevel.sdk.milusdk.ui.activity.MyCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;

public class ChangePasswordTest extends SdkTest {

    @Test
    public void changesThePasswordAtTheServerAndInTheDatabase() throws Exception {
        final SdkServer.Account account = server.addAccount("wu", "old", "a1");
        login("wu", "old", "a1");
        MyCenter.startAction(game);
        open(MyCenter.class).findViewById(R.id.tv_password).performClick();
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        EditText old = (EditText) screen.findViewById(R.id.ed_verification);
        screen.findViewById(R.id.rl_eye1).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, old.getInputType());
        screen.findViewById(R.id.rl_eye1).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, old.getInputType());

        old.setText("old");
        type(screen, R.id.ed_mima, "new");
        type(screen, R.id.ed_pass_sure, "nwe");
        screen.findViewById(R.id.denglu).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.ed_pass_sure, "new");
        screen.findViewById(R.id.denglu).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "修改成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("new", account.password);
        Cursor row = new DBHelper(game).getReadableDatabase().rawQuery("select password from t_person where username = 'wu'", null);
        row.moveToFirst();
        assertEquals("new", row.getString(0));
    }
}
