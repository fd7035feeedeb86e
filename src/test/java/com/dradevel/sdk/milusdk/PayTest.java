/*
 * Opens the pay page through the SDK and plays the answer its script gives. An empty amount is
 * refused with a toast before the page opens. The page's address carries the order fields,
 * username and token, and the page's answer reaches the listener's error method, after which the
 * screen finishes.
 */
package com.dradevel.sdk.milusdk;

import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.PayWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayTest extends SdkTest {
    /**
     * Set by whichever listener method the pay page's answer calls.
     */
    String answer;

    @Test
    public void payPageAnswerReachesTheListener() throws Exception {
        OnPaymentListener listener = new OnPaymentListener() {
            public void paymentSuccess(PaymentCallbackInfo info) {
                answer = "paid " + info.money;
            }

            public void paymentError(PaymentErrorMsg msg) {
                answer = msg.msg;
            }
        };
        login("qian");
        sdk.showPay(game, "r1", "", "s1", "gems", "60 gems", "o-1", listener);
        assertEquals("请输入金额,金额为数字", ShadowToast.getTextOfLatestToast());

        sdk.showPay(game, "r1", "6", "s1", "gems", "60 gems", "o-1", listener);
        PayWebActivity pay = open(PayWebActivity.class);
        String url = answerPayPage(pay);
        // The query keeps the argument order, encodes the space in "60 gems" as %20 and ends with
        // the token.
        assertTrue(url, url.startsWith(server.url() + "pay?roleid=r1&money=6&serverid=s1&productname=gems&productdesc=60%20gems&attach=o-1&username=qian&token="));
        assertTrue(url.endsWith(DataUtil.getToken(game)));
        // The page's answer goes to paymentError, whose message is "未支付".
        assertEquals("未支付", answer);
        assertTrue(pay.isFinishing());
    }
}
