/*
 * FloatWindow reports position changes, showing, hiding, dismissal and its edge-snap animation
 * through these callbacks.
 */
package com.dradevel.sdk.milusdk.widget.floatwindow.interfaces;

/**
 * 浮窗状态监听
 */
public interface ViewStateListener {
    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onHideByUser();

    void onShowByUser();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onBackToDesktop();
}
