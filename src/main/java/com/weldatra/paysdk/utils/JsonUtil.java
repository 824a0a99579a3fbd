/*
 * Builds the JSON text that the SDK sends to Unity.
 */
package com.weldatra.paysdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    // {"code": code, "msg": msg}，再按 key, value 成对加入 pairs
    public static String result(int code, String msg, Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            // A trailing key without a value is skipped: result(1, "ok", "uid") gives
            // {"code":1,"msg":"ok"}.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
