/*
 * Changes a password from the personal centre. The eye toggle makes the old-password field plain
 * text, and a confirmation that differs from the new password is rejected locally. After a
 * matching submit, both the server account and the t_person row for the user hold the new
 * password.
 */
package com.dradevel.sdk.milusdk;

import android.database.Cursor;
import android.text.InputType;
import android.widget.EditText;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.ui.activity.ChangePasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class ChangePasswordTest extends SdkTest {

    @Test
    public void changesThePasswordAtTheServerAndInTheDatabase() throws Exception {
        center("wu").findViewById(R.id.tv_password).performClick();
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        EditText old = (EditText) screen.findViewById(R.id.ed_verification);
        screen.findViewById(R.id.rl_eye1).performClick();
        // After the toggle the field shows its text instead of masking it.
        assertEquals(InputType.TYPE_CLASS_TEXT, old.getInputType());

        // "pw" is the password login gives every account.
        old.setText("pw");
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
        // The local saved-accounts table must be updated too, or the login form would later
        // prefill the old password.
        assertEquals("new", row.getString(0));
    }
}
