/*
 * Payment success data: PayWebActivity passes the requested money and the page's message.
 */
package com.dradevel.sdk.milusdk.interfaces;

/**
 * 支付成功信息
 */
public class PaymentCallbackInfo {
    public String money;
    public String msg;

    public PaymentCallbackInfo(String money, String msg) {
        this.money = money;
        this.msg = msg;
    }
}
