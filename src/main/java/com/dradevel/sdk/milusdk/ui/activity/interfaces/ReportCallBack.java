/*
 * Receives the server message after a successful role report.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface ReportCallBack {
    void getCallBack(String msg);
}
