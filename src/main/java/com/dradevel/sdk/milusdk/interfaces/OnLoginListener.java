package com.dradevel.sdk.milusdk.interfaces;

/**
 * 登录监听器
 */
public interface OnLoginListener {
    /**
     * 登录成功回调
     */
    void loginSuccess(LogincallBack logincallBack);
}
