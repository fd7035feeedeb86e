package com.dradevel.sdk.milusdk.net;

import android.content.Context;

/**
 * Holds the context and view that BaseActivity injects right after creating the presenter by
 * reflection.
 */
public class BasePresenter<V> {
    public Context mContext;
    public V mView;
}
