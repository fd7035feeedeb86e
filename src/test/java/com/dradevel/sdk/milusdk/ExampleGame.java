/*
 * A game activity that nests every SDK call in the previous one's callback: init, login, role
 * report, float window, pay, then recycle on either pay outcome. The test starts its own server
 * with one account, grants overlay permission, launches the activity, and then plays the player's
 * part on the login, alt and pay screens.
 */
package com.dradevel.sdk.milusdk;

import android.app.Activity;
import android.os.Bundle;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.ReportedDataCallback;
import com.dradevel.sdk.milusdk.ui.activity.PayWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import sdkserver.SdkServer;

/** The README's example: a game's activity, run with a player against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /**
     * Each step starts only from inside the previous callback, so the report runs after login and
     * the payment after a successful report.
     */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            MaiySDKManager.init(this);
            final MaiySDKManager sdk = MaiySDKManager.getInstance(this);
            sdk.showLogin(this, new OnLoginListener() {
                public void loginSuccess(LogincallBack login) {
                    System.out.println("login: " + login.username + ", alt " + login.altUsername + ", token " + login.token);
                    sdk.setRoleDates("1001", "hero", "12", "s1", "server one", new OnReportedDataListener() {
                        public void reporteSuccess(ReportedDataCallback report) {
                            System.out.println("report: " + report.msg);
                            sdk.showFloatView(sdk.getStateType());
                            System.out.println("float state: " + sdk.getStateType());
                            sdk.showPay(GameActivity.this, "1001", "6", "s1", "gems", "60 gems", "order-1", new OnPaymentListener() {
                                public void paymentSuccess(PaymentCallbackInfo info) {
                                    System.out.println("pay: paid " + info.money + ", " + info.msg);
                                    // Recycle runs on both pay outcomes, so the SDK is released
                                    // whether or not payment went through.
                                    sdk.recycle();
                                }

                                public void paymentError(PaymentErrorMsg error) {
                                    System.out.println("pay: not paid, " + error.msg);
                                    sdk.recycle();
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    @Test
    public void run() throws Exception {
        // Stored in SdkTest.server because enterLogin reads accounts from that field, and
        // SdkTest.initSdk then reuses this server instead of starting another.
        SdkTest.server = SdkServer.start();
        SdkTest.server.addAccount("player1", "secret", "alt-1", "alt-2");
        System.setProperty("sdk.base.url", SdkTest.server.url());
        // Without this the float window build would take the permission-failure path.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(GameActivity.class).setup();
        // alt-2 is at index 1 of the account's alts, so that row is clicked.
        SdkTest.enterLogin("player1", "secret", "alt-2");
        SdkTest.answerPayPage(SdkTest.open(PayWebActivity.class));
    }
}
