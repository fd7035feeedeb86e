/*
 * Receives the LoginInfo of a successful login from DataRequestUtil.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.LoginInfo;

public interface LoginfoCallBack {
    void getCallBack(LoginInfo loginInfo);
}
