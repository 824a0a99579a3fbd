/*
 * Checks runtime permissions and leads the user to grant them. On API 23 and above, a missing
 * permission opens a dialog whose button requests the whole set again, and the result comes back
 * through the activity's permission callback. somePermissionPermanentlyDenied treats a denied
 * permission as permanent when no rationale would be shown. openAppSettings offers a dialog that
 * opens this app's system details screen.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

/**
 * 权限检测
 */
public class PermissionsUtils {

    /**
     * Returns true when every permission is granted, or on any API below 23. An empty array also
     * gives true. Otherwise the first missing permission opens the dialog, and the method returns
     * false without checking the rest.
     */
    public static boolean onActivityResultCheckSelfPermission(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    alertRequestPermissionDialog(activity, permissions, requestCode);
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Returns true as soon as one entry counts as permanently denied; an empty list gives false.
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> deniedPermissions) {
        for (String deniedPermission : deniedPermissions) {
            if (permissionPermanentlyDenied(activity, deniedPermission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean permissionPermanentlyDenied(Activity activity, String deniedPermission) {
        // A missing rationale counts as permanent denial, so this is only meaningful for
        // permissions already denied. Before the first request the rationale is also false.
        return !shouldShowRequestPermissionRationale(activity, deniedPermission);
    }

    private static boolean shouldShowRequestPermissionRationale(Activity activity, String deniedPermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(deniedPermission);
        }
        // Below API 23 this gives false, so every entry there counts as permanently denied.
        return false;
    }

    private static void alertRequestPermissionDialog(final Activity activity, final String[] permissions, final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("\u6e38\u620f\u9700\u8981\u8bbf\u95ee \u201c\u8bfb\u53d6\u7535\u8bdd\u72b6\u6001\u201d \u548c \u201c\u8bfb\u5199\u5916\u90e8\u5b58\u50a8\u201d\uff0c\u6743\u9650");
            builder.setPositiveButton("\u5141\u8bb8", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Requests all the permissions again with the same request code, so the
                    // activity's result handling can match it.
                    activity.requestPermissions(permissions, requestCode);
                }
            });
            builder.show();
        }
    }

    /**
     * Has no API-level check, so it shows on any version.
     */
    public static void openAppSettings(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("\u6e38\u620f\u9700\u8981\u8bbf\u95ee \u201c\u8bfb\u53d6\u7535\u8bdd\u72b6\u6001\u201d \u548c \u201c\u8bfb\u5199\u5916\u90e8\u5b58\u50a8\u201d\uff0c\u8bf7\u5230 \u201c\u5e94\u7528\u4fe1\u606f -> \u6743\u9650\u201d \u4e2d\u6388\u4e88\uff01");
        builder.setPositiveButton("\u53bb\u624b\u52a8\u6388\u6743", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 打开应用详情页
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package URI points the settings screen at this app rather than at a list of
                // apps.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // Opens settings in its own task, kept out of history and recents, so returning
                // from it leads back to the game.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.startActivity(intent);
            }
        });
        builder.show();
    }

}
