/*
 * Sends signed form POSTs to the account server and passes the JSON answer to a Handler. request
 * merges the caller's parameters with game_appid into a sorted map, signs it with the configured
 * key, URL-encodes it as the body and reads the whole reply into one JSONObject. post runs request
 * on a new thread and turns the status, the parser's output or any exception into a single
 * Message. The address, app id and sign key are read from MCApiFactoryControl's map on every call,
 * so that map must be filled before the first request.
 */
package com.weldatra.paysdk.http;

import android.os.Handler;
import android.os.Message;

import com.weldatra.open.MCApiFactoryControl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号服务器请求：地址为 setParams 的 paysdk_address，表单参数带上 game_appid 和 sign（见 sign），
 * 回答为 JSON {"status": 1 成功 / 0 失败, "msg": "...", "data": {...}}
 */
public class MCHttp {

    /**
     * Runs on the worker thread inside post; a thrown JSONException makes post send the failure
     * code instead of the success code.
     */
    public interface Parser {
        Object parse(JSONObject answer) throws JSONException;
    }

    public static JSONObject request(String path, Map<String, String> params) throws IOException, JSONException {
        Map<String, String> config = MCApiFactoryControl.getInstance().getMap();
        // The TreeMap sorts the form fields in the same order that sign uses, and a null value is
        // both sent and signed as an empty string.
        TreeMap<String, String> body = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        body.put("game_appid", String.valueOf(config.get("paysdk_gameappid")));
        // game_appid is added before signing, so the signature covers it; a caller-supplied "sign"
        // entry is skipped by sign and then overwritten here.
        body.put("sign", sign(body, config.get("paysdk_signkey")));
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : body.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Only the body is URL-encoded and sign hashes the raw values, so for the value "a b"
            // the form carries a+b while the signature covers "a b".
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        // path is joined directly to paysdk_address, with no separator added.
        HttpURLConnection conn = (HttpURLConnection) new URL(config.get("paysdk_address") + path).openConnection();
        try {
            // Both timeouts are 10 seconds; running out throws an IOException, which post reports
            // as a network error.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body is written and closed before getInputStream sends the request and waits; an
            // HTTP error status makes getInputStream throw.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until read returns -1 at end of stream, then decodes the whole buffer at
                // once, so a UTF-8 character split across two reads stays intact.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new JSONObject(bytes.toString("UTF-8"));
            }
        } finally {
            // Runs whether the reply was parsed or an exception escaped.
            conn.disconnect();
        }
    }

    /**
     * 签名：按参数名排序的 key=value 用 & 连接（不含 sign），接上 signKey 后取 MD5（小写十六进制）
     */
    public static String sign(Map<String, String> params, String signKey) {
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap sorts the keys even when a HashMap is passed: {b=2, a=1} becomes
        // "a=1&b=2" before the key is appended.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            // The 16 digest bytes each become two lowercase hex digits, 32 characters in all; a
            // negative byte such as -1 formats as ff.
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + String.valueOf(signKey)).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 在子线程请求；status 为 1 时把 parser 的结果（parser 为 null 时为 msg）以 okWhat 发给 handler，
     * 否则把失败信息以 failWhat 发出
     */
    public static void post(final String path, final Map<String, String> params, final Handler handler,
                            final int okWhat, final int failWhat, final Parser parser) {
        // Starts a new thread on each call, with no pool; the handler's Looper decides which
        // thread handles the result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg;
                try {
                    JSONObject answer = request(path, params);
                    // A missing status reads as 0 and counts as failure.
                    if (answer.optInt("status") == 1) {
                        // With a null parser the success payload is the msg text, so those callers
                        // always get a String in msg.obj.
                        msg = handler.obtainMessage(okWhat, parser == null ? answer.optString("msg") : parser.parse(answer));
                    } else {
                        msg = handler.obtainMessage(failWhat, answer.optString("msg"));
                    }
                } catch (Exception e) {
                    // Catches everything, including a JSONException from the reply or from the
                    // parser, so each call sends exactly one message.
                    msg = handler.obtainMessage(failWhat, "network error: " + e.getMessage());
                }
                handler.sendMessage(msg);
            }
        }).start();
    }
}
