/*
 * Real-name verification screen. If the stored member info is already authenticated, it shows the
 * name and ID number through TestUtil.hideName and hideId, makes both fields non-editable and
 * hides the submit button. Otherwise the fields are editable. On submit, checkInput validates the
 * entries before DataRequestUtil.certification is called. Only an authenticated result posts the
 * "BindingPhone" EventBus event, shows a success toast and closes the screen; any other result
 * only shows a failure toast.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TestUtil;

import de.greenrobot.event.EventBus;

/**
 * 功能：实名认证
 */

public class CertificationActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Same launch flags as the other account screens, so it works from a non-activity context.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, CertificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    private LinearLayout back_img;
    private Button denglu;


    private EditText ed_verification, ed_mima;
    MaiySDKManager miluSDKManager;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(ResourceUtil.getLayoutId(this, "activity_certication"));
    }

    @Override
    public void initView() {
        MaiySDKManager.init(this);
        miluSDKManager = MaiySDKManager.getInstance(this);
        back_img = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "back_img"));
        denglu = (Button) findViewById(ResourceUtil.getId(mContext, "denglu"));
        ed_verification = (EditText) findViewById(ResourceUtil.getId(mContext, "ed_verification"));
        ed_mima = (EditText) findViewById(ResourceUtil.getId(mContext, "ed_mima"));

        back_img.setOnClickListener(this);
        denglu.setOnClickListener(this);

        // Reads the member info again for each access and assumes it is present; a missing
        // authentication record counts as not authenticated.
        if (DataUtil.getMemberInfo(mContext).getRealNameAuthentication() != null && DataUtil.getMemberInfo(mContext).getRealNameAuthentication().isAuthenticated()) {
            // Clearing both focus flags keeps the masked values from being edited or submitted.
            ed_verification.setFocusable(false);
            ed_verification.setFocusableInTouchMode(false);
            ed_verification.setText(TestUtil.hideName(DataUtil.getMemberInfo(mContext).getRealNameAuthentication().getName()));
            ed_mima.setText(TestUtil.hideId(DataUtil.getMemberInfo(mContext).getRealNameAuthentication().getId()));
            ed_mima.setFocusable(false);
            ed_mima.setFocusableInTouchMode(false);
            denglu.setVisibility(View.GONE);
        } else {
            ed_mima.setFocusableInTouchMode(true);
            ed_mima.setFocusable(true);
            // Both fields request focus in turn, so the second request wins and the name field
            // ends up focused.
            ed_mima.requestFocus();

            ed_verification.setFocusableInTouchMode(true);
            ed_verification.setFocusable(true);
            ed_verification.requestFocus();

            denglu.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == back_img.getId()) {
            finish();
        } else if (v.getId() == denglu.getId()) {
            String name = ed_verification.getText().toString().trim();
            // ed_verification carries the real name and ed_mima the ID number, matching the order
            // checkInput expects.
            String id = ed_mima.getText().toString().trim();
            if (checkInput(name, id)) {

                DataRequestUtil.getInstance(mContext).certification(name, id, new MemberInfoCallBack() {
                    @Override
                    public void getCallBack(MemberInfo memberInfo) {

                        // A failed verification leaves the screen open so the user can correct the
                        // entries and submit again.
                        if (memberInfo.isAuthenticated()) {
                            EventBus.getDefault().post("BindingPhone");
                            Toast.makeText(mContext, "认证成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(mContext, "认证失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }


    /**
     * Returns true only for a non-empty name and an ID of exactly 18 characters after trimming.
     * Problems are checked in order and only the first is toasted, so a 17-character ID gets the
     * format message. Only the length of the ID is checked, not its characters.
     */
    private boolean checkInput(String name, String id) {
        boolean check = false;
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(mContext, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
        } else if ("".equals(id) || TextUtils.isEmpty(id)) {
            Toast.makeText(mContext, "请输入您的身份证号码", Toast.LENGTH_SHORT).show();
        } else {
            if (id.length() != 18) {
                Toast.makeText(mContext, "请检查，您的身份证号有误", Toast.LENGTH_SHORT).show();
            } else {
                check = true;
            }

        }
        return check;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Removes the floating window of the current state type while this screen is shown.
        miluSDKManager.removeFloat(miluSDKManager.getStateType());
    }
}
