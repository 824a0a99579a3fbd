/*
 * Static screen-shape queries for an Activity: the aspect ratio of the full physical display, and
 * the size of the first display cutout. Notch height and width each call getNotch separately, so
 * every call reads the window insets again and gives 0 when there is no cutout.
 */
package com.meldelix.basic.model;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.List;
import java.util.Locale;

public class MeldelixNotchScreen {

    // 屏幕长边与短边之比，例如 1920x1080 为 "1.78"
    public static String getScreenAspectRatios(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Dividing the longer side by the shorter gives the same ratio in portrait and landscape,
        // e.g. 1080x2340 gives 2340 / 1080 = "2.17".
        float longSide = Math.max(dm.widthPixels, dm.heightPixels);
        float shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // Locale.US keeps the decimal separator a dot whatever the device language.
        return String.format(Locale.US, "%.2f", longSide / shortSide);
    }

    public static int getNotchHeight(Activity activity) {
        Rect notch = getNotch(activity);
        return notch == null ? 0 : notch.height();
    }

    public static int getNotchWidth(Activity activity) {
        Rect notch = getNotch(activity);
        return notch == null ? 0 : notch.width();
    }

    // 刘海区域，没有刘海时为 null
    private static Rect getNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        // getRootWindowInsets is null until the decor view is attached, so calling this too early
        // reports no notch.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return null;
        }
        List<Rect> rects = cutout.getBoundingRects();
        // Only the first bounding rectangle is used, and any further cutout is ignored.
        return rects.isEmpty() ? null : rects.get(0);
    }
}
