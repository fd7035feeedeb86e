/*
 * Android service whose static fields keep an OnLoginListener and an OnReportedDataListener for
 * the whole process, so any code can reach them without binding. startService launches it by
 * explicit intent, and onBind returns null, so clients cannot bind to it.
 */
package com.dradevel.sdk.milusdk.Manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;

/**
 * SDK 服务：登陆期间运行，持有游戏的监听器
 */
public class MaiyAppService extends Service {

    public static OnLoginListener loginlistener;
    public static OnReportedDataListener reportedDataListener;

    public static void startService(Context context) {
        context.startService(new Intent(context, MaiyAppService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
