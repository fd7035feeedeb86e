/*
 * Keeps one floating round icon window tagged "float", built through FloatWindow from an ImageView
 * whose click opens MyCenter. getInstance stores the application context first and creates the
 * instance only when none exists. Construction runs initview, which builds the window and then
 * sets STATE_TYPE to 3. The static show, hide and remove methods act only when given type 3, and
 * each reaches the window through its tag. removeFloat destroys the window and clears the
 * instance, so the next getInstance builds a new one.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.floatwindow.interfaces.PermissionListener;
import com.dradevel.sdk.milusdk.widget.floatwindow.interfaces.ViewStateListener;
import com.dradevel.sdk.milusdk.widget.floatwindow.view.FloatWindow;

public class FloatViewImpl{

    private static final String TAG = "miluFloatViewImpl";
    /**
     * Null until the first getInstance and again after removeFloat.
     */
    static FloatViewImpl instance;
    /**
     * Application context stored statically; initview uses it to create and style the window.
     */
    private static Context mContext;

    /**
     * -1 until initview finishes, then 3; removeFloat does not reset it, so getStateType keeps
     * returning 3 after the window is destroyed.
     */
    private static int STATE_TYPE=-1;


   static ImageView imageView ;
    /**
     * 权限监听
     */
    private static PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "onSuccess");
        }

        @Override
        public void onFail() {
            Log.d(TAG, "onFail");
        }
    };

    /**
     * 浮窗生命周期事件监听
     */
    private static ViewStateListener mViewStateListener = new ViewStateListener() {
        @Override
        public void onPositionUpdate(int x, int y) {
            Log.d(TAG, "onPositionUpdate: x=" + x + " y=" + y);
        }

        @Override
        public void onShow() {
            Log.d(TAG, "onShow");
        }

        @Override
        public void onHide() {
            Log.d(TAG, "onHide");
        }

        @Override
        public void onHideByUser() {
        }

        @Override
        public void onShowByUser() {
        }

        @Override
        public void onDismiss() {
            Log.d(TAG, "onDismiss");
        }

        @Override
        public void onMoveAnimStart() {
            Log.d(TAG, "onMoveAnimStart");
        }

        @Override
        public void onMoveAnimEnd() {
            Log.d(TAG, "onMoveAnimEnd");
        }

        @Override
        public void onBackToDesktop() {
            Log.d(TAG, "onBackToDesktop");
        }
    };



    /*单例模式*/
    private FloatViewImpl() {
        initview();
    }
    /**
     * The context is assigned before construction because initview reads mContext; every call
     * replaces it, even when an instance already exists.
     */
    public static FloatViewImpl getInstance(Context mContext) {
        FloatViewImpl.mContext = mContext.getApplicationContext();
        if (instance == null) {
            synchronized (FloatViewImpl.class) {
                instance = new FloatViewImpl();
            }
        }
        return instance;
    }
    /*设置浮窗样式，监听*/
    private static void initview() {

        imageView = new ImageView(mContext);

        // Loads the icon returned by DataUtil.getGeneral into the ImageView as a round image,
        // passing the "view_icon" mipmap as the default resource.
        ImageLoaderUtils.displayRound(mContext, imageView, DataUtil.getGeneral(mContext).getIcon(), ResourceUtil.getMipmapId(mContext, "view_icon"));
        Log.d(TAG, "onPositionUpdate: ");
        // The tag "float" set here is the key that ShowFloat, hidFloat and removeFloat use to
        // reach this window.
        FloatWindow
                .with(mContext)
                .setView(imageView)
                .setWidth(0,0.15f)                               //设置浮窗的大小和位置
                .setHeight(0,0.15f)
                .setX(0,0.8f)
                .setTag("float")
                .setY(1,0.3f)
                .setMoveType(3,-20,-30)                            //设置浮窗的滑动方式和边距
                .setMoveStyle(500, new BounceInterpolator())                         //设置滑动的各种效果
                .setFilter(false)                                                           //浮窗过滤
                .setViewStateListener(mViewStateListener)                                   //设置浮窗各种状态的监听
                .setPermissionListener(mPermissionListener)                                 //浮窗权限监听
                .setDesktopShow(true)                                      //浮窗是否在桌面显示
                .build();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Uses the stored application context to open MyCenter.
               MyCenter.startAction(mContext);
            }
        });
         // Set only after the window is built, so type 3 is available only once the window exists.
         STATE_TYPE=3;
    }

    /**
     * 获取当前浮窗类型
     */
    public static int getStateType() {
        return STATE_TYPE;
    }
    /**
     * Type other than 3 is ignored; a failure from FloatWindow, such as no window under the tag,
     * is only logged.
     */
    public static void ShowFloat(int type) {

        if (type == 3) {
            try {
                FloatWindow.get("float").showByUser();
            } catch (Exception e) {
                Log.e("wwwww", "ShowFloat: " + e);
            }
        }
    }

    /**
     * Same guard and logging as ShowFloat, but hides the window by user action.
     */
    public static void hidFloat(int type) {

        if (type == 3) {

            try {
                FloatWindow.get("float").hideByUser();
            } catch (Exception e) {
                Log.e("wwwww", "ShowFloat: " + e);
            }
        }
    }
    public static void removeFloat(int type) {

        if (type == 3) {

            try {
                // After destroying the window the instance is cleared, so the next getInstance
                // runs initview and builds a fresh window.
                FloatWindow.destroy("float");
                //销毁后下次登录重新创建
                instance = null;
            } catch (Exception e) {
                Log.e("wwwww", "ShowFloat: " + e);
            }
        }
    }
}
