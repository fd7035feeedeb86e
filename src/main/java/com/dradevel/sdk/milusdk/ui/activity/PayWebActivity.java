/*
 * Builds a pay URL from the base URL plus order extras, username and token, then loads it in a
 * JavaScript-enabled WebView that exposes PayInterface to the page as sdk. The page reports the
 * outcome through that object, which forwards it to the static payment listener on the UI thread
 * and closes the screen.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * 功能：网页支付
 */

public class PayWebActivity extends BaseActivity {

    /**
     * Must be set before the page reports a result, since PayInterface calls it directly.
     */
    public static OnPaymentListener paymentListener;
    /**
     * Kept so the success callback returns the amount from the intent, not a value from the page.
     */
    private String money;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_pay_web"));
    }

    @Override
    public void initView() {
        money = getIntent().getStringExtra("money");
        Uri.Builder url = Uri.parse(Api.getBaseUrl() + "pay").buildUpon();
        for (String key : new String[]{"roleid", "money", "serverid", "productname", "productdesc", "attach"}) {
            // The builder URL-encodes each value and appends the keys in this fixed order.
            url.appendQueryParameter(key, getIntent().getStringExtra(key));
        }
        url.appendQueryParameter("username", DataUtil.getUserName(mContext));
        url.appendQueryParameter("token", DataUtil.getToken(mContext));
        WebView web_pay = (WebView) findViewById(ResourceUtil.getId(mContext, "web_pay"));
        web_pay.getSettings().setJavaScriptEnabled(true);
        web_pay.addJavascriptInterface(new PayInterface(), "sdk");
        web_pay.loadUrl(url.build().toString());
    }

    /**
     * 支付页面通过 sdk 对象回调支付结果
     */
    public class PayInterface {

        @JavascriptInterface
        public void paySuccess(final String msg) {
            // JavaScript interface methods run on a WebView background thread, so the listener
            // call and finish are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    paymentListener.paymentSuccess(new PaymentCallbackInfo(money, msg));
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void payError(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    paymentListener.paymentError(new PaymentErrorMsg(msg));
                    finish();
                }
            });
        }
    }
}
