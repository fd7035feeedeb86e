/*
 * Entry point for a game SDK: init binds the first Activity it receives into static state, opens
 * the local account database, sets up the networking layer and starts MaiyAppService, and most
 * other methods then work through that shared acontext. The login, payment and report methods put
 * their listeners into static fields on the service or on activities before launching a screen or
 * request, and results come back through those fields. Role reporting, payment and showing the
 * float view run only when DataUtil.isLogin is true. recycle and cencel close the float view,
 * clear stored data and stop the service. init must run before getInstance returns anything but
 * null.
 */
package com.dradevel.sdk.milusdk.Manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.UserNameListInfo;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;
import com.dradevel.sdk.milusdk.interfaces.ReportedDataCallback;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.AppConstant;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.FloatViewImpl;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.PayWebActivity;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.LoginfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.ssy185.sdk.gamehelper.GameHelper;
import com.ssy185.sdk.gamehelper.InitCallback;

import java.util.ArrayList;
import java.util.List;

public class MaiySDKManager {

    /**
     * Singleton created only by the first init call; stays null until then.
     */
    private static MaiySDKManager instance = null;
    /**
     * Set only through setApplication and read back by GetAcontext; null until setApplication is
     * called.
     */
    Context application;
    /**
     * The Activity from the first init; it is cast to Activity for permission requests and
     * GameHelper, so it must stay an Activity.
     */
    private static Context acontext;

    private static DBHelper mHelper;
    /**
     * Writable handle opened once in init; queryData reads the t_person table through it.
     */
    private static SQLiteDatabase mDatabase;
    private UserNameListInfo userNameListInfo;
    /**
     * Rebuilt on each queryData call, with rows in ascending number order.
     */
    private List<UserNameListInfo> mDatas;


    /**
     * Starting the service here means it runs once per process, on the first init only.
     */
    private MaiySDKManager(Context context) {
        acontext = context;
        //打开service
        MaiyAppService.startService(acontext);
    }

    /**
     * Later calls skip the setup block, so acontext keeps the first Activity even if a different
     * one is passed.
     */
    public static void init(Activity ctx) {
        if (instance == null) {
            instance = new MaiySDKManager(ctx);
            mHelper = new DBHelper(ctx);
            mDatabase = mHelper.getWritableDatabase();
            Api.init(ctx);
        }
        // Runs on every init call, including repeat ones, using the stored acontext rather than
        // ctx.
        DataRequestUtil.getInstance(acontext).getGeneral();
        //获取所需要的权限
        checkSDCardPermission();
    }

    /**
     * 检查SD卡权限
     */
    public static void checkSDCardPermission() {
        // Write and read access are checked and requested separately, each with request code 100,
        // so two system prompts can appear.
        if (ContextCompat.checkSelfPermission(acontext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //先判断有没有权限，没有就在这里进行权限的申请
            ActivityCompat.requestPermissions((Activity) acontext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            Log.d("milu", "requestMyPermissions: 有写SD权限");
        }

        if (ContextCompat.checkSelfPermission(acontext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //先判断有没有权限，没有就在这里进行权限的申请
            ActivityCompat.requestPermissions((Activity) acontext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        } else {
            Log.d("milu", "requestMyPermissions: 有读SD权限");
        }
    }

    /**
     * 激活游戏加速
     *
     */
    public void SpeedGame(){
        Log.e("asdasd","走？");
        // Requires acontext to be an Activity; the callback only logs whether GameHelper
        // initialised.
        GameHelper.getInstance().init((Activity) acontext, true, "0", new InitCallback() {
            @Override
            public void onSuccess() {
                Log.e("asdasd","加载成功");
            }

            @Override
            public void onFailed() {
                Log.e("asdasd","加载失败");
            }
        }
        );
    }

    /**
     * The context argument is ignored; this just returns the static instance.
     */
    public static MaiySDKManager getInstance(Context context) {
        return instance;
    }

    /**
     * 获取悬浮框状态
     */
    public int getStateType() {
        return FloatViewImpl.getStateType();
    }

    //登录
    public void showLogin(final Context context, final OnLoginListener loginlist) {
        // Listeners are stored before the login screen starts so the service and the account
        // chooser can report the result later.
        MaiyAppService.loginlistener = loginlist;
        ChooseTrumpetActivity.loginlistener = loginlist;
        // Launches from acontext, not the passed context; any launch failure is only logged.
        try {
            LoginViewActivity.startAction(acontext);
        } catch (Exception e) {
            Log.e("plm", "showLogin: " + e);
        }
    }

    /*
        查询数据库信息并将登陆界面的参数传递过去
     */
    private void queryData() {
        //rawQuery()方法  查询所有记录
        Cursor cursor = mDatabase.rawQuery("select * from t_person order by number asc", null);
        // The first row after sorting by number is the account used for quick login.
        int usernameColumn = cursor.getColumnIndex("username");
        int passwordColumn = cursor.getColumnIndex("password");
        int numberColumn = cursor.getColumnIndex("number");
        mDatas = new ArrayList<>();
        while (cursor.moveToNext()) {
            userNameListInfo = new UserNameListInfo();
            userNameListInfo.setUserName(cursor.getString(usernameColumn));
            userNameListInfo.setPassWord(cursor.getString(passwordColumn));
            userNameListInfo.setNumber(cursor.getString(numberColumn));
            mDatas.add(userNameListInfo);
        }

        // With no rows, or a first row missing a username or password, the user goes to the full
        // login screen instead.
        if(mDatas.isEmpty()||TextUtils.isEmpty(mDatas.get(0).getUserName())||TextUtils.isEmpty(mDatas.get(0).getPassWord())) {
            LoginViewActivity.startAction(acontext);
        } else {
            //快速登陆
            DataRequestUtil.getInstance(acontext).login("",mDatas.get(0).getUserName(),mDatas.get(0).getPassWord(), new LoginfoCallBack() {
                // On success, login info and username are saved to shared preferences before
                // member info is requested, so that request runs with the new session.
                @Override
                public void getCallBack(LoginInfo loginInfo) {
                    //存储登陆信息
                    SPUtils.setSharedObjectData(acontext, AppConstant.SP_KEY_LOGIN_INFO, loginInfo);
                    //存储username
                    SPUtils.setSharedStringData(acontext, AppConstant.SP_KEY_STRING_USERNAME, loginInfo.getUsername());
                    DataRequestUtil.getInstance(acontext).getMemberInfo(new MemberInfoCallBack() {
                        @Override
                        public void getCallBack(MemberInfo memberInfo) {
                            //存储用户信息
                            if (memberInfo != null) {
                                // Nothing happens if memberInfo is null; otherwise it is saved and
                                // the account chooser replaces the task.
                                SPUtils.setSharedObjectData(acontext, AppConstant.SP_KEY_MEMBER_INFO, memberInfo);
                                Intent intent = new Intent();
                                intent.setClass(acontext, ChooseTrumpetActivity.class);
                                // CLEAR_TASK with this flag combination drops the existing task so
                                // the chooser becomes its root.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                acontext.startActivity(intent);
                            }
                        }
                    });
                }
            });
        }
    }

    //角色数据上报
    public void setRoleDate(String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
        // Without a login a toast is shown and no request is sent.
        if (DataUtil.isLogin(acontext)) {
            // The server's reply string is only logged.
            DataRequestUtil.getInstance(acontext).getReport(roleId,roleName,roleLevel,zoneId,zoneName, new ReportCallBack() {
                @Override
                public void getCallBack(String s) {
                    Log.d("milusdk", "setRoleDate message: "+s);
                }
            });
        } else {
            Toast.makeText(acontext, "请先登录！", Toast.LENGTH_SHORT).show();
        }
    }

    //角色数据上报
    public void setRoleDates(String roleId, String roleName, String roleLevel, String zoneId, String zoneName, final OnReportedDataListener onReportedDataListener) {
        if (DataUtil.isLogin(acontext)) {
            DataRequestUtil.getInstance(acontext).getReport(roleId,roleName,roleLevel,zoneId,zoneName, new ReportCallBack() {
                @Override
                public void getCallBack(String s) {
                    // The listener is stored on the service only once the report reply arrives,
                    // then called with the reply wrapped in a ReportedDataCallback.
                    MaiyAppService.reportedDataListener = onReportedDataListener;
                    if (onReportedDataListener != null) {
                        onReportedDataListener.reporteSuccess(new ReportedDataCallback(s));
                    }
                }
            });
        } else {
            Toast.makeText(acontext, "请先登录！", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Checks run in order: login first, then money must be non-null and non-empty; no numeric
     * check is made here.
     */
    public void showPay(final Context context, String roleid, String money, String serverid, String productname, String productdesc, String attach, OnPaymentListener paymentListener) {
        if (!DataUtil.isLogin(acontext)) {
            Toast.makeText(acontext, "请先登录！", Toast.LENGTH_SHORT).show();
        }else if (money == null || "".equals(money)) {
            Toast.makeText(acontext, "请输入金额,金额为数字", Toast.LENGTH_SHORT).show();
        } else {
            // All payment parameters travel as Intent extras, with isPay set to true.
            Intent pay_int = new Intent(context, PayWebActivity.class);
            pay_int.putExtra("isPay", true);
            pay_int.putExtra("roleid", roleid);
            pay_int.putExtra("money", money);
            pay_int.putExtra("serverid", serverid);
            pay_int.putExtra("productname", productname);
            pay_int.putExtra("productdesc", productdesc);
            pay_int.putExtra("attach", attach);
            // NEW_TASK lets context be a non-Activity context.
            pay_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Set before the activity starts so PayWebActivity can report the result through this
            // static field.
            PayWebActivity.paymentListener = paymentListener;
            context.startActivity(pay_int);
        }
    }

    //显示悬浮框
    public void showFloatView(int type) {
        // When not logged in, the call does nothing.
        if (DataUtil.isLogin(acontext)) {
            FloatViewImpl.ShowFloat(type);
        }

    }

    //隐藏悬浮框
    public void  removeFloat(int type) {
        // Delegates to FloatViewImpl.hidFloat despite this method's name.
        FloatViewImpl.hidFloat(type);
    }

    //移除悬浮框
    public void hidFloat(int type) {
        // Delegates to FloatViewImpl.removeFloat despite this method's name.
        FloatViewImpl.removeFloat(type);
    }


    //回收切换用户
    public void recycle() {
        //关闭悬浮框
        hidFloat(getStateType());
        // Runs after the float view is closed and before the service is stopped; it differs from
        // cencel only in calling FloatViewImpl.removeFloat instead of hidFloat.
        DataUtil.clearData(acontext);
        //销毁service
        Intent intent = new Intent(acontext, MaiyAppService.class);
        acontext.stopService(intent);

    }

    public void setApplication(Context context) {
        application = context;
    }

    public Context GetAcontext() {
        return application;
    }


    // 注销
    public void cencel() {
        //关闭悬浮框
        removeFloat(getStateType());
        // Same teardown as recycle, except the float view goes through FloatViewImpl.hidFloat.
        DataUtil.clearData(acontext);
        //销毁service
        Intent intent = new Intent(acontext, MaiyAppService.class);
        acontext.stopService(intent);
    }

}
