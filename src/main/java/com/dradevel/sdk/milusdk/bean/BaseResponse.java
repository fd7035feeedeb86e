/*
 * Generic server reply holding a status code, a message and a typed data payload.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * 服务器返回：code 为 0 表示成功
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
