/*
 * Callbacks that FloatWindow.B.build fires after checking overlay permission: onSuccess when
 * granted, onFail otherwise.
 */
package com.dradevel.sdk.milusdk.widget.floatwindow.interfaces;

/**
 * 浮窗权限监听
 */
public interface PermissionListener {
    void onSuccess();

    void onFail();
}
