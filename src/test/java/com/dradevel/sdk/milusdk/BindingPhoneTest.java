/*
 * Binds a phone from the personal centre, first with a wrong code and then with the code the
 * server issued, and checks that both the local store and the server account hold the number. It
 * then reopens the screen, finds it in unbind mode with the number masked, and unbinds, leaving
 * both empty.
 */
package com.dradevel.sdk.milusdk;

import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.BindingPhone;
import com.dradevel.sdk.milusdk.ui.activity.MyCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class BindingPhoneTest extends SdkTest {

    /** Asks a code for the phone typed, or for the bound one shown masked when null. */
    private BindingPhone askCode(MyCenter center, String phone) throws Exception {
        center.findViewById(R.id.tv_phone_entry).performClick();
        final BindingPhone screen = open(BindingPhone.class);
        if (phone != null) {
            type(screen, R.id.phone, phone);
        }
        screen.findViewById(R.id.tv_dianji).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(screen, R.id.tv_dianji).equals("59s");
            }
        });
        // With phone null, the code is looked up for the number already bound to the account.
        type(screen, R.id.ed_verification, server.code(phone == null ? account.phone : phone));
        return screen;
    }

    @Test
    public void bindAndUnbindWithTheServersCodes() throws Exception {
        MyCenter center = center("sun");
        BindingPhone bind = askCode(center, "13812345678");
        // Overwrites the real code typed by askCode, so the server rejects it.
        type(bind, R.id.ed_verification, "1");
        bind.findViewById(R.id.bt_bangding).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        bind = askCode(center, "13812345678");
        bind.findViewById(R.id.bt_bangding).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DataUtil.getphone(game).equals("13812345678");
            }
        });
        assertEquals("13812345678", account.phone);

        BindingPhone unbind = askCode(center, null);
        assertEquals("解绑手机号", text(unbind, R.id.tv_titles));
        // The bound number keeps its first three and last four digits around four stars.
        assertEquals("138****5678", text(unbind, R.id.phone));
        unbind.findViewById(R.id.bt_bangding).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return account.phone.isEmpty() && DataUtil.getphone(game).isEmpty();
            }
        });
    }
}
