/*
 * Shows an exit confirmation and reports the choice as 1 for confirm or 0 for cancel, to the exit
 * observer if one is registered and always to Unity with msg "exit".
 */
package com.weldatra.paysdk.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.weldatra.open.IGPExitObsv;
import com.weldatra.open.MCApiFactoryControl;
import com.weldatra.paysdk.utils.JsonUtil;
import com.weldatra.paysdk.utils.MCHInflaterUtils;

public class DialogUtil {

    /**
     * 退出确认：确认 1，取消 0，告诉退出回调和 Unity
     *
     * @param context  查找文字的 Context
     * @param activity 显示对话框的 Activity
     */
    public static void mch_alert_exit(Context context, Context activity) {
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(MCHInflaterUtils.getIdByName(context, "string", "XG_Exit_Confirm"))
                .setPositiveButton(MCHInflaterUtils.getIdByName(context, "string", "XG_Public_Confirm"), (dialog, which) -> exitResult(1))
                .setNegativeButton(MCHInflaterUtils.getIdByName(context, "string", "XG_Public_Cancel"), (dialog, which) -> exitResult(0))
                .show();
    }

    private static void exitResult(int code) {
        IGPExitObsv exitObsv = MCApiFactoryControl.getInstance().getExitObsv();
        if (exitObsv != null) {
            exitObsv.onExitFinish(code);
        }
        MCApiFactoryControl.getInstance().sendUnityCallbackInfo(JsonUtil.result(code, "exit"));
    }
}
