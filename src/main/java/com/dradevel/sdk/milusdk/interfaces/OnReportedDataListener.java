/*
 * Single-method callback that receives a ReportedDataCallback message after a role report.
 */
package com.dradevel.sdk.milusdk.interfaces;

/**
 * 角色上报监听器
 */
public interface OnReportedDataListener {
    void reporteSuccess(ReportedDataCallback callback);
}
