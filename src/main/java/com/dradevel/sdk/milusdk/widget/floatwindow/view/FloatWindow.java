/*
 * Manages overlay views added to the WindowManager, kept in a static map keyed by tag. The builder
 * B collects the view, its size and start position as fractions of the screen, edge margins, the
 * snap animation and two listeners. build checks overlay permission, creates the window, adds the
 * view and registers it; get, destroy, showByUser and hideByUser then work on that registered
 * window. A touch listener drags the window once the finger moves more than 10 pixels and, on
 * release, slides it horizontally to the nearer screen edge.
 */
package com.dradevel.sdk.milusdk.widget.floatwindow.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dradevel.sdk.milusdk.widget.floatwindow.interfaces.PermissionListener;
import com.dradevel.sdk.milusdk.widget.floatwindow.interfaces.ViewStateListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 悬浮窗：WindowManager 上的浮层，可拖动，松手后贴边
 */
public class FloatWindow {

    /**
     * Only build adds entries and only destroy removes them; get returns null for a tag that was
     * never built or was destroyed.
     */
    private static final Map<String, FloatWindow> sFloatWindows = new HashMap<>();

    public static B with(Context context) {
        // The builder and every window it creates hold the application context rather than the
        // caller's activity.
        return new B(context.getApplicationContext());
    }

    public static FloatWindow get(String tag) {
        return sFloatWindows.get(tag);
    }

    public static void destroy(String tag) {
        // Removing from the map first means a second destroy with the same tag does nothing.
        FloatWindow floatWindow = sFloatWindows.remove(tag);
        if (floatWindow != null) {
            floatWindow.mWindowManager.removeView(floatWindow.mB.mView);
            floatWindow.mB.mViewStateListener.onDismiss();
        }
    }

    private final B mB;
    private final WindowManager mWindowManager;
    /**
     * Shared by the touch listener, update and slide; x and y always hold the window's current
     * offset.
     */
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

    private FloatWindow(B b) {
        mB = b;
        mWindowManager = (WindowManager) b.mContext.getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission, which build checks
        // before this constructor runs.
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE sends key input to whatever is underneath, and START|TOP makes x and
        // y offsets from the screen's top-left corner.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.width = b.mWidth;
        mParams.height = b.mHeight;
        mParams.x = b.mX;
        mParams.y = b.mY;
        b.mView.setOnTouchListener(new View.OnTouchListener() {
            // State for one gesture, reset on each ACTION_DOWN: the raw touch point and the window
            // offset at that moment.
            float downX, downY;
            int startX, startY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = mParams.x;
                        startY = mParams.y;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen coordinates stay fixed while the window moves under the
                        // finger; down at rawX 100 with window x 40, then rawX 130, gives dx 30
                        // and update(70, ...).
                        int dx = (int) (event.getRawX() - downX), dy = (int) (event.getRawY() - downY);
                        // Once either axis passes 10 pixels, moved stays true until the next down,
                        // so small jitter never shifts the window.
                        moved = moved || Math.abs(dx) > 10 || Math.abs(dy) > 10;
                        if (moved) {
                            update(startX + dx, startY + dy);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (moved) {
                            slide();
                        }
                        break;
                }
                // Returning false for a tap lets the view's own handling run its click listener;
                // after a drag, returning true keeps the release from counting as a click.
                return moved;
            }
        });
    }

    /**
     * Called for every move event and every animation frame; each call pushes the params to the
     * WindowManager and reports the new position.
     */
    private void update(int x, int y) {
        mParams.x = x;
        mParams.y = y;
        mWindowManager.updateViewLayout(mB.mView, mParams);
        mB.mViewStateListener.onPositionUpdate(x, y);
    }

    //松手后滑到较近的一边
    private void slide() {
        // On a 1080-pixel-wide screen with width 100 and zero margins, right is 980; x 400 puts
        // the centre at 450 < 540, so the window goes to 0, while x 600 puts it at 650 and sends
        // it to 980.
        int screenWidth = mB.mContext.getResources().getDisplayMetrics().widthPixels;
        int right = screenWidth - mParams.width - mB.mRightMargin;
        int end = mParams.x + mParams.width / 2 < screenWidth / 2 ? mB.mLeftMargin : right;
        ValueAnimator animator = ValueAnimator.ofInt(mParams.x, end);
        animator.setDuration(mB.mDuration);
        if (mB.mInterpolator != null) {
            animator.setInterpolator(mB.mInterpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only x is animated; each frame keeps the y the drag left behind.
                update((Integer) animation.getAnimatedValue(), mParams.y);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mB.mViewStateListener.onMoveAnimStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mB.mViewStateListener.onMoveAnimEnd();
            }
        });
        animator.start();
    }

    /**
     * Changes visibility only; the view stays attached to the WindowManager, and onShowByUser
     * fires before onShow.
     */
    public void showByUser() {
        mB.mView.setVisibility(View.VISIBLE);
        mB.mViewStateListener.onShowByUser();
        mB.mViewStateListener.onShow();
    }

    public void hideByUser() {
        // GONE keeps the view attached but hidden, so showByUser can bring back the same view.
        mB.mView.setVisibility(View.GONE);
        mB.mViewStateListener.onHideByUser();
        mB.mViewStateListener.onHide();
    }

    /**
     * Builder whose fields the window reads directly through mB for as long as it lives, so the
     * listeners, margins and animation settings live here rather than being copied.
     */
    public static class B {
        private final Context mContext;
        private View mView;
        /**
         * Pixel values fixed when each setter runs, from the display size at that moment; any that
         * is never set stays 0.
         */
        private int mWidth, mHeight, mX, mY, mLeftMargin, mRightMargin;
        /**
         * Snap animation length in milliseconds.
         */
        private long mDuration = 300;
        private TimeInterpolator mInterpolator;
        private String mTag;
        private ViewStateListener mViewStateListener;
        private PermissionListener mPermissionListener;

        private B(Context context) {
            mContext = context;
        }

        //0 按屏幕宽度，1 按屏幕高度
        private int screen(int type, float ratio) {
            android.util.DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            return (int) ((type == 0 ? metrics.widthPixels : metrics.heightPixels) * ratio);
        }

        public B setView(View view) {
            mView = view;
            return this;
        }

        public B setWidth(int type, float ratio) {
            mWidth = screen(type, ratio);
            return this;
        }

        public B setHeight(int type, float ratio) {
            mHeight = screen(type, ratio);
            return this;
        }

        public B setX(int type, float ratio) {
            mX = screen(type, ratio);
            return this;
        }

        public B setY(int type, float ratio) {
            mY = screen(type, ratio);
            return this;
        }

        public B setTag(String tag) {
            mTag = tag;
            return this;
        }

        //3：松手后贴边
        public B setMoveType(int moveType, int leftMargin, int rightMargin) {
            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
            return this;
        }

        /**
         * A null interpolator leaves ValueAnimator's default in place.
         */
        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            mDuration = duration;
            mInterpolator = interpolator;
            return this;
        }

        //不过滤界面，所有界面都显示
        public B setFilter(boolean filter) {
            return this;
        }

        public B setDesktopShow(boolean show) {
            return this;
        }

        public B setViewStateListener(ViewStateListener listener) {
            mViewStateListener = listener;
            return this;
        }

        public B setPermissionListener(PermissionListener listener) {
            mPermissionListener = listener;
            return this;
        }

        /**
         * setView, setTag and both listeners must be set first, since this calls them without null
         * checks. Without permission only onFail runs and nothing is added. Otherwise onSuccess
         * runs before the window exists, the view is added, the window is registered under the
         * tag, and onShow comes last.
         */
        public void build() {
            if (!Settings.canDrawOverlays(mContext)) {
                mPermissionListener.onFail();
                return;
            }
            mPermissionListener.onSuccess();
            FloatWindow floatWindow = new FloatWindow(this);
            floatWindow.mWindowManager.addView(mView, floatWindow.mParams);
            sFloatWindows.put(mTag, floatWindow);
            mViewStateListener.onShow();
        }
    }
}
