/*
 * Login reply data; its token decides DataUtil.isLogin, and its username is stored under a
 * separate key.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * 登陆返回信息
 */
public class LoginInfo {
    private String username;
    private String token;

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
