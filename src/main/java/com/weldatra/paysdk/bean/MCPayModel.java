/*
 * Singleton that creates orders and verifies store receipts through the server. Both requests
 * carry the saved token and are answered on a main-looper handler. Every outcome, including the
 * early not-logged-in case, goes through report. report calls the PayCallback when there is one
 * and always forwards the code, message and order or transaction ID to sendUnityCallbackInfo.
 */
package com.weldatra.paysdk.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldatra.open.MCApiFactoryControl;
import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.weldatra.paysdk.http.MCHttp;
import com.weldatra.paysdk.utils.JsonUtil;
import com.weldatra.paysdk.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付：在服务器下单；商店票据交给服务器校验。结果告诉 PayCallback（可为 null）和 Unity
 */
public class MCPayModel {
    private static final MCPayModel payModel = new MCPayModel();

    public static MCPayModel Instance() {
        return payModel;
    }

    public void pay(Context context, OrderInfo info, final PayCallback callback) {
        // The login check uses the user ID, not the token. An empty ID reports -1 with an empty
        // order ID and sends no request.
        if (TextUtils.isEmpty(PersonalCenterModel.getInstance().getUserId())) {
            report(callback, -1, "", "not logged in");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", PersonalCenterModel.getInstance().getToken());
        params.put("product_id", info.getProductID());
        params.put("purchase_id", info.getOldPurchaseID());
        // Sent as a decimal string in cents, e.g. 699 becomes "699".
        params.put("price", String.valueOf(info.getPrice()));
        params.put("extend", info.getExtendInfo());
        params.put("server_id", info.getServerId());
        params.put("server_name", info.getServerName());
        params.put("role_id", info.getRoleId());
        params.put("role_name", info.getRoleName());
        params.put("role_vip", info.getRoleVIP());
        params.put("role_level", info.getRoleLevel());
        params.put("subscription", info.getIsSubscription());
        MCHttp.post("/pay/order", params, new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                // On success msg.obj is the order_id string that the parser lambda reads from
                // data.
                report(callback, 1, (String) msg.obj, "success");
            } else {
                report(callback, -1, "", (String) msg.obj);
            }
            return true;
        }), 1, -1, answer -> answer.getJSONObject("data").getString("order_id"));
    }

    // 票据由服务器校验：已支付 1，未支付 0，请求失败 -1
    public void payConsume(Context context, String productID, final String transactionId, String receipt, final PayCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", PersonalCenterModel.getInstance().getToken());
        params.put("product_id", productID);
        params.put("transaction_id", transactionId);
        params.put("receipt", receipt);
        MCHttp.post("/pay/verify", params, new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                // The parser yields true only when data.paid equals 1, so a paid value of 2 counts
                // as unpaid and reports code 0.
                boolean paid = (Boolean) msg.obj;
                // In every report from this method, the transaction ID fills the order ID slot.
                report(callback, paid ? 1 : 0, transactionId, paid ? "paid" : "unpaid");
            } else {
                report(callback, -1, transactionId, (String) msg.obj);
            }
            return true;
        }), 1, -1, answer -> answer.getJSONObject("data").getInt("paid") == 1);
    }

    private void report(PayCallback callback, int code, String orderId, String msg) {
        if (callback != null) {
            callback.callback(code, orderId, msg);
        }
        // Sent even when callback is null, so the bridge hears every result.
        MCApiFactoryControl.getInstance().sendUnityCallbackInfo(JsonUtil.result(code, msg, "orderId", orderId));
    }
}
