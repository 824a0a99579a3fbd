/*
 * Looks names up in this app's own package; getIdentifier returns 0 when nothing matches.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;

/**
 * 按名字查找资源 id（layout、id、string、drawable 等）
 */
public class MCHInflaterUtils {

    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
