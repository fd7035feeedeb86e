/*
 * User center that shows the stored username, bound phone and verification state, and opens the
 * phone-binding, certification or password screens from three entries. It registers on the default
 * EventBus in initView and unregisters in onDestroy. A "BindingPhone" string event refetches the
 * member profile, caches it and redraws. Each resume calls removeFloat on MaiySDKManager with its
 * current state type.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.AppConstant;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import de.greenrobot.event.EventBus;

/**
 * 功能：用户中心
 */

public class MyCenter extends BaseActivity implements View.OnClickListener {

    /**
     * NEW_TASK allows launching from a non-activity context; CLEAR_TOP reuses an instance already
     * in the task.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, MyCenter.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    private TextView tv_username, tv_phone, tv_authenticated, tv_phone_entry, tv_certification, tv_password;
    /**
     * Obtained in initView and used on every resume.
     */
    MaiySDKManager miluSDKManager;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_my_center"));
    }

    @Override
    public void initView() {
        miluSDKManager = MaiySDKManager.getInstance(this);
        tv_username = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_username"));
        tv_phone = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_phone"));
        tv_authenticated = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_authenticated"));
        tv_phone_entry = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_phone_entry"));
        tv_certification = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_certification"));
        tv_password = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_password"));
        tv_phone_entry.setOnClickListener(this);
        tv_certification.setOnClickListener(this);
        tv_password.setOnClickListener(this);
        // Greenrobot EventBus 2 finds onEventMainThread by its name, so renaming that method stops
        // delivery; unregistering in onDestroy ends delivery to a finished activity.
        EventBus.getDefault().register(this);
        showInfo();
    }

    private void showInfo() {
        MemberInfo memberInfo = DataUtil.getMemberInfo(mContext);
        tv_username.setText(DataUtil.getUserName(mContext));
        // getphone returns empty rather than null, so isEmpty is safe here and selects the unbound
        // text.
        String phone = DataUtil.getphone(mContext);
        tv_phone.setText(phone.isEmpty() ? "未绑定手机" : phone);
        // Uses the top-level authenticated flag, not the one inside realNameAuthentication.
        tv_authenticated.setText(memberInfo.isAuthenticated() ? "已实名认证" : "未实名认证");
    }

    @Override
    public void onClick(View v) {
        // Ids are compared because one listener serves all three entries.
        if (v.getId() == tv_phone_entry.getId()) {
            BindingPhone.startAction(mContext);
        } else if (v.getId() == tv_certification.getId()) {
            CertificationActivity.startAction(mContext);
        } else if (v.getId() == tv_password.getId()) {
            ChangePasswordActivity.startAction(mContext);
        }
    }

    //绑定手机、实名认证后刷新用户信息
    public void onEventMainThread(String event) {
        // Other strings posted on the bus are ignored. The refreshed profile is saved before
        // showInfo, because showInfo reads it back from preferences.
        if ("BindingPhone".equals(event)) {
            DataRequestUtil.getInstance(mContext).getMemberInfo(new MemberInfoCallBack() {
                @Override
                public void getCallBack(MemberInfo memberInfo) {
                    SPUtils.setSharedObjectData(mContext, AppConstant.SP_KEY_MEMBER_INFO, memberInfo);
                    showInfo();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen, including after the child screens close.
        miluSDKManager.removeFloat(miluSDKManager.getStateType());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
