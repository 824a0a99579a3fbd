/*
 * Checks and requests runtime permissions and reports the outcome through setResult: 0 when no
 * grant is needed or every requested permission is granted, 1 otherwise. onCreate merges the
 * "permissions" extra with a fixed storage and phone-state set, collects the ungranted ones in
 * needPermission and, if any remain, shows an explanation dialog whose confirm button starts the
 * system request. onRequestPermissionsResult then finishes with 0, finishes with 1, or shows a
 * second dialog whose button finishes with 1.
 */
package com.meldelix.basic.widgets;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meldelix.basicsdk.R;

import java.util.ArrayList;

public class PermissionActivity extends Activity {
    private static final int REQUEST_PERMISSION = 100;
    /**
     * List taken from the "permissions" extra; the originPermission entries are appended to it in
     * onCreate.
     */
    private ArrayList<String> permissionArray = null;
    private String[] originPermission = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,};
    /**
     * Static list of ungranted permissions, filled in onCreate and read by the type 0 dialog
     * button when it issues the request.
     */
    static ArrayList<String> needPermission;

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(PermissionActivity.this, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sets the result code and finishes; in this class 0 means success and 1 failure.
     */
    final void exitPermissionActivity(int check) {
        setResult(check);
        this.finish();
    }

    /**
     * Type 0 makes the button request needPermission; any other type makes it finish with 1. The
     * dialog is not cancelable, so the button is its only exit; an exception while building or
     * showing it is only printed.
     */
    private void showDialog(String title, String content, final int type) {
        try {
            AlertDialog.Builder normalDia = new AlertDialog.Builder(PermissionActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            normalDia.setTitle(title);
            normalDia.setCancelable(false);
            normalDia.setMessage(content);

            normalDia.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(type == 0) {
                                ActivityCompat.requestPermissions(PermissionActivity.this, needPermission.toArray(new String[needPermission.size()]),
                                        REQUEST_PERMISSION);
                            } else {
                                exitPermissionActivity(1);
                            }
                        }
                    });
            normalDia.create();
            normalDia.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "needGrant" extra must be present as a Boolean; false ends at once with 0 without
        // checking anything.
        if (!(boolean) this.getIntent().getExtras().get("needGrant")) {
            exitPermissionActivity(0);
            return;
        }
        permissionArray = (ArrayList<String>) this.getIntent().getExtras().get("permissions");
        if (permissionArray == null) {
            exitPermissionActivity(1);
            return;
        }

        // Adds only the fixed entries the caller's list lacks, so none is listed twice.
        for (String p : originPermission) {
            if (!permissionArray.contains(p)) {
                permissionArray.add(p);
            }
        }
        needPermission = new ArrayList<>();
        for (String permission : permissionArray) {
            if (!isGranted(permission)) {
                needPermission.add(permission);
            }
        }

        // If nothing is missing, finishes with 0 without any dialog.
        if (needPermission.size() > 0) {
            showDialog(getResources().getString(R.string.permission_dialog_title), getResources().getString(R.string.permission_dialog_message), 0);
        } else {
            exitPermissionActivity(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            try {
                // Granted only when every requested permission is.
                boolean granted = grantResults != null && grantResults.length > 0;
                // The loop stops at the first denied entry; a null or empty array counts as not
                // granted.
                for (int i = 0; granted && i < grantResults.length; i++) {
                    granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
                if (!granted) {
                    // Only the WRITE_EXTERNAL_STORAGE rationale decides: if the system would still
                    // show one, the result is 1 at once; otherwise the second dialog explains, and
                    // its button also ends with 1.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(PermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        exitPermissionActivity(1);
                    } else {
                        // 勾选了不再提醒
                        showDialog(getResources().getString(R.string.permission_never_show_dialog_title), getResources().getString(R.string.permission_never_show_dialog_message), 1);
                    }
                } else {
                    exitPermissionActivity(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
