/*
 * Static helpers returning the device brand and model from Build, the host app's versionName, and
 * the game_id value read through Util.getMetaData.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.os.Build;

public class DeviceUtil {

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    //宿主的 versionName
    public static String getVersion(Context context) {
        // Any lookup failure or a missing versionName yields an empty string.
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getGameId(Context context) {
        return Util.getMetaData(context, "game_id");
    }
}
