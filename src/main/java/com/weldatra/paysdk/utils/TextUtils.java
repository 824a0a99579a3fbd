/*
 * Two emptiness checks: "  " counts as empty for isEmptyStr but not for isEmpty.
 */
package com.weldatra.paysdk.utils;

public class TextUtils {

    // null 或长度为 0
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    // null 或只有空白
    public static boolean isEmptyStr(String str) {
        return str == null || str.trim().length() == 0;
    }
}
