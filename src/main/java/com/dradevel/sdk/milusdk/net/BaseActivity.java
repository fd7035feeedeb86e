/*
 * Presenter creation only happens when the concrete class's direct superclass is a parameterized
 * BaseActivity. Activities that extend the raw type, as the ones shown do, keep mPresenter null.
 */
package com.dradevel.sdk.milusdk.net;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 界面基类：设置布局，按泛型创建 Presenter，再初始化控件
 */
public abstract class BaseActivity<T extends BasePresenter> extends Activity {
    public T mPresenter;
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout is set before initView, so findViewById works there.
        createContentView(savedInstanceState);
        // Only the direct generic superclass is inspected; a subclass of a subclass sees its
        // parent class, not the type argument.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            try {
                // newInstance needs an accessible no-arg constructor; any failure is rethrown as
                // RuntimeException and aborts onCreate.
                mPresenter = (T) ((Class) ((ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
                mPresenter.mContext = this;
                mPresenter.mView = this;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        initView();
    }

    protected abstract void createContentView(Bundle savedInstanceState);

    public abstract void initView();

    //设置状态栏颜色
    public void SetStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }
}
