/*
 * Holds the message text of a role report result.
 */
package com.dradevel.sdk.milusdk.interfaces;

/**
 * 角色上报结果
 */
public class ReportedDataCallback {
    public String msg;

    public ReportedDataCallback(String msg) {
        this.msg = msg;
    }
}
