/*
 * Thin wrapper over one private SharedPreferences file named milusdk. Objects round-trip as Gson
 * JSON text under keys shared with plain strings, and every call builds a new Gson.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences 存取，对象以 Gson JSON 存储
 */
public class SPUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("milusdk", Context.MODE_PRIVATE);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        // apply writes to disk asynchronously, but reads in this process see the new value at
        // once.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getSharedStringData(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void setSharedObjectData(Context context, String key, Object object) {
        setSharedStringData(context, key, new Gson().toJson(object));
    }

    //没有存储时返回 null
    public static <T> T getSharedObjectData(Context context, String key, Class<T> clazz) {
        // A missing key reads as an empty string, which Gson parses to null; stored text that is
        // not valid JSON for clazz throws JsonSyntaxException instead.
        return new Gson().fromJson(getSharedStringData(context, key), clazz);
    }
}
