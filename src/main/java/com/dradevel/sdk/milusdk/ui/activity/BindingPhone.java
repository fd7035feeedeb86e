/*
 * Lets the user bind a phone number when none is stored, or unbind the stored one, depending on
 * DataUtil.getphone at the time. Tapping the send label asks the presenter for a verification
 * code. Its success callback starts a 60-second countdown on that label. Submitting sends the
 * number and code through DataRequestUtil.setPhone or unsetPhone. Their callback shows a toast,
 * closes the screen and posts the string event "BindingPhone" on the default EventBus. A stored
 * number is shown masked, and realPhone maps the masked text back to the real number before any
 * request.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.contract.RegisterContract;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBacks;
import com.dradevel.sdk.milusdk.ui.activity.presenter.RegisterPresenter;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import de.greenrobot.event.EventBus;

/**
 * 功能：绑定手机号
 */

public class BindingPhone extends BaseActivity<RegisterPresenter> implements View.OnClickListener, RegisterContract.View {
    /**
     * NEW_TASK allows starting from a non-activity context, and CLEAR_TOP reuses an instance
     * already on the stack instead of stacking a new one.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, BindingPhone.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    private TextView tv_titles, tv_dianji;
    private LinearLayout back_img;
    private EditText phone, ed_verification;
    MaiySDKManager miluSDKManager;
    private Button bt_bangding;
    /**
     * Masked form written into the phone field in unbind mode; it stays null in bind mode, so
     * realPhone then returns the input unchanged.
     */
    private String maskedPhone;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(ResourceUtil.getLayoutId(this, "activity_binding_phone"));
    }

    @Override
    public void initView() {
        MaiySDKManager.init(this);
        miluSDKManager = MaiySDKManager.getInstance(this);
        back_img = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "back_img"));
        tv_titles = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_titles"));
        tv_dianji = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_dianji"));
        bt_bangding = (Button) findViewById(ResourceUtil.getId(mContext, "bt_bangding"));

        phone = (EditText) findViewById(ResourceUtil.getId(mContext, "phone"));
        ed_verification = (EditText) findViewById(ResourceUtil.getId(mContext, "ed_verification"));

        // Mode comes from whether a phone is stored; onClick repeats the same check, so requests
        // follow the stored value at click time rather than at creation.
        if (TextUtils.isEmpty(DataUtil.getphone(mContext))) {
            tv_titles.setText("绑定手机号");
            bt_bangding.setText("立即绑定");
        } else {
            tv_titles.setText("解绑手机号");
            bt_bangding.setText("立即解绑");
            try {
                // Keeps the first three and last four of an eleven-digit run, for example
                // "13812345678" becomes "138****5678"; a shorter number does not match and is
                // shown unchanged.
                maskedPhone = DataUtil.getphone(mContext).replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                phone.setText(maskedPhone);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        back_img.setOnClickListener(this);
        bt_bangding.setOnClickListener(this);
        phone.setOnClickListener(this);
        ed_verification.setOnClickListener(this);
        tv_dianji.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == back_img.getId()) {
            finish();
        } else if (v.getId() == tv_dianji.getId()) {
            // realPhone turns the untouched masked text back into the stored number, so the code
            // is requested for the real number.
            String phoneNumber = realPhone(phone.getText().toString().trim());
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(DataUtil.getphone(mContext))) {
                    // "2" is sent in bind mode and "4" in unbind mode.
                    mPresenter.getVerifyCode(phoneNumber, "2");
                } else {
                    mPresenter.getVerifyCode(phoneNumber, "4");
                }
            }
        } else if (v.getId() == bt_bangding.getId()) {
            // Final because the anonymous callbacks capture it.
            final String phoneNumber = realPhone(phone.getText().toString().trim());
            String code = ed_verification.getText().toString().trim();

            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(code)) {
                Toast.makeText(mContext, "验证码不得为空", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(DataUtil.getphone(mContext))) {
                    // Success closes the screen and posts "BindingPhone" so any EventBus
                    // subscriber for that string is told the binding changed.
                    DataRequestUtil.getInstance(mContext).setPhone(phoneNumber, code, new CeateAltCallBacks() {
                        @Override
                        public void getCallBack() {
                            Toast.makeText(mContext, "手机号绑定成功", Toast.LENGTH_SHORT).show();
                            finish();
                            EventBus.getDefault().post("BindingPhone");
                        }
                    });
                } else {
                    DataRequestUtil.getInstance(mContext).unsetPhone(phoneNumber, code, new CeateAltCallBacks() {
                        @Override
                        public void getCallBack() {
                            Toast.makeText(mContext, "手机号解绑成功", Toast.LENGTH_SHORT).show();
                            finish();
                            EventBus.getDefault().post("BindingPhone");
                        }
                    });
                }
            }
        }
    }

    //输入框仍是打码显示的已绑定手机号时，用原号码
    private String realPhone(String shown) {
        // An edited field no longer equals the masked text and is sent as typed; with maskedPhone
        // null, equals is always false.
        return shown.equals(maskedPhone) ? DataUtil.getphone(mContext) : shown;
    }

    @Override
    public void getVerifyCodeSuccess() {
        // Resets to 60 and ticks at once, so the label shows "59s" and is disabled immediately;
        // each tick reposts itself one second later until seconds reaches 0, then the label text
        // returns and the label is re-enabled.
        seconds = 60;
        timeRunnable.run();
    }

    /**
     * The remaining contract callbacks have no work on this screen.
     */
    @Override
    public void getVerifyCode() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes the floating window of the manager's current state type whenever this screen
        // comes to the front.
        miluSDKManager.removeFloat(miluSDKManager.getStateType());
    }

    /*计时器*/
    Handler handler = new Handler() {
    };
    /**
     * Shared between getVerifyCodeSuccess and timeRunnable; both run on the thread whose looper
     * the handler was built on.
     */
    int seconds = 60;
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (seconds > 0) {
                    seconds--;
                    tv_dianji.setEnabled(false);
                    tv_dianji.setText(seconds + "s");
                    handler.postDelayed(timeRunnable, 1000);
                } else {
                    tv_dianji.setText("发送验证码");
                    tv_dianji.setEnabled(true);
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the countdown no longer touches this screen's views once it is
        // destroyed.
        handler.removeCallbacks(timeRunnable);
        if (timeRunnable != null) {
            timeRunnable = null;
        }
    }

    @Override
    public void registerSuccess() {
    }

    @Override
    public void registerFail() {
    }

    @Override
    public void forgetPwdSuccess() {

    }

    @Override
    public void forgetPwdCode() {

    }


}
