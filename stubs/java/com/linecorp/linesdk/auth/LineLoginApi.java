/*
 * Stand-in for the LINE login SDK (not served by any registry here). getLoginIntent asks for LINE's
 * login screen, which a device with LINE provides; that screen ends with the LineLoginResult under
 * EXTRA_RESULT in its result Intent, which getLoginResultFromIntent reads back.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

public class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";
    public static final String EXTRA_RESULT = "line_login_result";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent(ACTION_LOGIN).putExtra("channel_id", channelId).putExtra("params", params);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        LineLoginResult result = intent == null ? null : (LineLoginResult) intent.getSerializableExtra(EXTRA_RESULT);
        if (result == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null, new LineApiError("no login result"));
        }
        return result;
    }
}
