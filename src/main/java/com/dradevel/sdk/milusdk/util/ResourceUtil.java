/*
 * Looks up resource ids by name in the calling context's own package, one method per resource
 * type; getIdentifier returns 0 when no resource of that name and type exists.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;

/**
 * 按名字取资源 id
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
