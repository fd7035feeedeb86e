/*
 * Plain holder for a saved account row, with username, password and number kept as strings; all
 * three have setters, but only the first two have getters.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * 数据库中保存的账号
 */
public class UserNameListInfo {
    private String userName;
    private String passWord;
    private String number;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
