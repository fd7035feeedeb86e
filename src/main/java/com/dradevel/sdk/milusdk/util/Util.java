/*
 * Reads values from the host app's manifest meta-data and from the package manager, returning an
 * empty string or 0 instead of throwing when nothing is found.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Util {

    public static String getAppId(Context context) {
        return getMetaData(context, "app_id");
    }

    public static String getChannel(Context context) {
        return getMetaData(context, "channel");
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed reports version 0.
            return 0;
        }
    }

    //宿主 manifest 的 meta-data，没有时为 ""
    static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A null bundle, a missing key and an unknown package all give ""; any other value is
            // turned into a string, so a numeric meta-data value comes back as its digits.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
