package com.dradevel.sdk.milusdk.interfaces;

/**
 * 支付监听器
 */
public interface OnPaymentListener {
    /**
     * 支付成功回调
     */
    void paymentSuccess(PaymentCallbackInfo info);

    /**
     * 支付失败回调
     */
    void paymentError(PaymentErrorMsg msg);

}
