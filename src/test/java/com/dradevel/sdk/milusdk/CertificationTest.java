/*
 * Submits a real-name certification from the personal centre. A 17-digit id is rejected at once
 * with a toast, with no wait, while an 18-digit id is accepted by the server and marks the member
 * authenticated. Reopening the screen then shows the name and id masked, matching what
 * TestUtil.hideName and hideId produce, with the submit button hidden.
 */
package com.dradevel.sdk.milusdk;

import android.view.View;

import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.CertificationActivity;
import com.dradevel.sdk.milusdk.ui.activity.MyCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class CertificationTest extends SdkTest {

    @Test
    public void certifiesAndShowsTheMaskedIdentity() throws Exception {
        MyCenter center = center("zhou");
        center.findViewById(R.id.tv_certification).performClick();
        CertificationActivity screen = open(CertificationActivity.class);
        type(screen, R.id.ed_verification, "周大明");
        // Seventeen digits, one short, so the check fails before any request is sent.
        type(screen, R.id.ed_mima, "11010119900101123");
        screen.findViewById(R.id.denglu).performClick();
        assertEquals("请检查，您的身份证号有误", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.ed_mima, "110101199001011234");
        screen.findViewById(R.id.denglu).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DataUtil.getMemberInfo(game).isAuthenticated();
            }
        });
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已实名认证", text(center, R.id.tv_authenticated));

        center.findViewById(R.id.tv_certification).performClick();
        screen = open(CertificationActivity.class);
        assertEquals("周**", text(screen, R.id.ed_verification));
        // Ten stars between the first four and last four of the 18-digit id.
        assertEquals("1101**********1234", text(screen, R.id.ed_mima));
        assertEquals(View.GONE, screen.findViewById(R.id.denglu).getVisibility());
    }
}
