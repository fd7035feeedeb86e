/*
 * Presenter whose getVerifyCode requests a verification code and tells its view only when the
 * reply has code 0. mContext and mView must already be set, as BaseActivity does after creating
 * it.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.ui.activity.contract.RegisterContract;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBacks;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> {

    //获取验证码：type 2 绑定，4 解绑
    public void getVerifyCode(String phone, String type) {
        DataRequestUtil.getInstance(mContext).getVerifyCode(phone, type, new CeateAltCallBacks() {
            @Override
            public void getCallBack() {
                mView.getVerifyCodeSuccess();
            }
        });
    }
}
