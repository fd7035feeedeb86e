/*
 * Payment failure data carrying the message that the pay page reports.
 */
package com.dradevel.sdk.milusdk.interfaces;

/**
 * 支付失败信息
 */
public class PaymentErrorMsg {
    public String msg;

    public PaymentErrorMsg(String msg) {
        this.msg = msg;
    }
}
