/*
 * Process-wide singleton that runs each ApiService call on the io scheduler and hands results to
 * the main looper. The request method is the shared path for errors and status codes. Each public
 * method adapts the typed Success to its caller's callback, except getGeneral, which stores its
 * result instead.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.bean.BaseResponse;
import com.dradevel.sdk.milusdk.bean.GeneralInfo;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.AppConstant;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBacks;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.LoginfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportCallBack;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 网络请求：在 io 线程请求，在主线程回调；code 不为 0 时提示 msg，只有成功才回调
 */
public class DataRequestUtil {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static DataRequestUtil instance;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Turns Handler posting into an RxJava Scheduler, so observeOn(MAIN) runs the subscriber,
     * including its Toasts, on the main thread.
     */
    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            HANDLER.post(command);
        }
    });
    private Context mContext;

    private DataRequestUtil(Context context) {
        // Holds the application context, so the singleton keeps no activity alive; the first
        // caller's context decides it.
        mContext = context.getApplicationContext();
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static synchronized DataRequestUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DataRequestUtil(context);
        }
        return instance;
    }

    /**
     * Receives the whole BaseResponse, so each adapter can pick data or msg.
     */
    private interface Success<T> {
        void onSuccess(BaseResponse<T> response);
    }

    private <T> void request(Observable<BaseResponse<T>> observable, final Success<T> success) {
        // subscribeOn moves the network call to an io thread; observeOn moves onNext and onError
        // to the main thread, which Toast needs.
        observable.subscribeOn(Schedulers.io())
                .observeOn(MAIN)
                .subscribe(new Subscriber<BaseResponse<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parse error lands here with a generic toast; no
                        // callback runs, so callers get no failure signal.
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseResponse<T> response) {
                        // Only the code is checked, so a code 0 reply with null data still reaches
                        // success.
                        if (response.code != 0) {
                            Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
                        } else {
                            success.onSuccess(response);
                        }
                    }
                });
    }

    //获取通用设置并存储
    public void getGeneral() {
        // The cached GeneralInfo is what DataUtil.getGeneral reads back later.
        request(Api.getDefault().getGeneral(Api.getCacheControl()), new Success<GeneralInfo>() {
            @Override
            public void onSuccess(BaseResponse<GeneralInfo> response) {
                SPUtils.setSharedObjectData(mContext, AppConstant.SP_KEY_GETGENERAL, response.data);
            }
        });
    }

    public void login(String phone, String username, String password, final LoginfoCallBack callBack) {
        request(Api.getDefault().login(phone, username, password), new Success<LoginInfo>() {
            @Override
            public void onSuccess(BaseResponse<LoginInfo> response) {
                // Passes response.data; LoginViewActivity then stores it and its username.
                callBack.getCallBack(response.data);
            }
        });
    }

    public void getMemberInfo(MemberInfoCallBack callBack) {
        request(Api.getDefault().getMemberInfo(), member(callBack));
    }

    public void getReport(String roleId, String roleName, String roleLevel, String zoneId, String zoneName, final ReportCallBack callBack) {
        request(Api.getDefault().getReport(roleId, roleName, roleLevel, zoneId, zoneName), new Success<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                // The callback gets msg, not data, because the report reply carries Object data.
                callBack.getCallBack(response.msg);
            }
        });
    }

    public void getVerifyCode(String phone, String type, CeateAltCallBacks callBack) {
        // The shared done adapter drops the response body for this and the phone and password
        // calls.
        request(Api.getDefault().getVerifyCode(phone, type), done(callBack));
    }

    public void setPhone(String phone, String code, CeateAltCallBacks callBack) {
        request(Api.getDefault().setPhone(phone, code), done(callBack));
    }

    public void unsetPhone(String phone, String code, CeateAltCallBacks callBack) {
        request(Api.getDefault().unsetPhone(phone, code), done(callBack));
    }

    /**
     * Certification replies with MemberInfo, so it reuses the member adapter like getMemberInfo.
     */
    public void certification(String name, String id, MemberInfoCallBack callBack) {
        request(Api.getDefault().certification(name, id), member(callBack));
    }

    public void setPassword(String oldPassword, String newPassword, CeateAltCallBacks callBack) {
        request(Api.getDefault().setPassword(oldPassword, newPassword), done(callBack));
    }

    /**
     * Adapter for replies whose data is unused: on success it just signals the callback.
     */
    private Success<Object> done(final CeateAltCallBacks callBack) {
        return new Success<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                callBack.getCallBack();
            }
        };
    }

    /**
     * Adapter that forwards response.data as MemberInfo to the callback.
     */
    private Success<MemberInfo> member(final MemberInfoCallBack callBack) {
        return new Success<MemberInfo>() {
            @Override
            public void onSuccess(BaseResponse<MemberInfo> response) {
                callBack.getCallBack(response.data);
            }
        };
    }
}
