/*
 * Values passed to OnLoginListener.loginSuccess; ChooseTrumpetActivity builds one from the stored
 * username, the picked alternate name and the token.
 */
package com.dradevel.sdk.milusdk.interfaces;

/**
 * 登录成功返回给游戏的信息
 */
public class LogincallBack {
    public String username;
    public String altUsername;
    public String token;

    public LogincallBack(String username, String altUsername, String token) {
        this.username = username;
        this.altUsername = altUsername;
        this.token = token;
    }
}
