/*
 * View callbacks for verify-code, register and forgotten-password results; RegisterPresenter
 * reaches them through its mView.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

public interface RegisterContract {

    interface View {
        void getVerifyCodeSuccess();

        void getVerifyCode();

        void registerSuccess();

        void registerFail();

        void forgetPwdSuccess();

        void forgetPwdCode();
    }
}
