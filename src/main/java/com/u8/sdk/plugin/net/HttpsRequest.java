/*
 * Each call builds the URL and the JSON body on the caller's thread, then does blocking HTTP on a
 * new thread. Connection, HTTP and JSON failures all end in one status code and one message. The
 * outcome is then posted to the main looper, so callbacks may touch views. Success needs both HTTP
 * 200 and a code of 0 in the body.
 */
package com.u8.sdk.plugin.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.U8SDK;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts the parameters as JSON to the feedback server, whose address is the string resource
 * u8sdk_feedback_server_url. The request runs off the main thread and the callback on it:
 * onSuccess gets the server's msg and the whole response body, for a response with code 0.
 */
public class HttpsRequest {
    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread called post.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface RequestCallback {
        void onSuccess(String msg, Object obj);

        void onFail(int statusCode, String error);
    }

    public static void post(String path, Map params, final RequestCallback callback) {
        Context context = U8SDK.getInstance().getContext();
        int urlId = context.getResources().getIdentifier("u8sdk_feedback_server_url", "string", context.getPackageName());
        // The path is appended with no separator, so the configured base must end with one; for
        // example, a base ending in "/" plus "feedback/list".
        final String url = context.getString(urlId) + path;
        final String body = new JSONObject(params).toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // It stays -1 when the connection fails before a response arrives, so the caller
                // gets onFail(-1, exception text).
                int code = -1;
                String msg;
                String response = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    code = conn.getResponseCode();
                    // Statuses of 400 and above are read from the error stream, which may be null;
                    // the loop's null check then yields an empty body.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    response = bytes.toString("UTF-8");
                    conn.disconnect();
                    // Even error responses are parsed as JSON; a non-JSON body throws and keeps
                    // the HTTP status. For example, a 500 with an HTML page becomes onFail(500,
                    // exception text).
                    JSONObject json = new JSONObject(response);
                    msg = json.optString("msg");
                    // Only an HTTP 200 is replaced by the body's code, and a missing code becomes
                    // -1. Any other HTTP status is passed on unchanged, together with the body's
                    // msg.
                    if (code == HttpURLConnection.HTTP_OK) {
                        code = json.optInt("code", -1);
                    }
                } catch (Exception e) {
                    msg = e.toString();
                }
                // Copied into final locals so the main-thread runnable can capture them.
                final int statusCode = code;
                final String message = msg;
                final String result = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (statusCode == 0) {
                            // Callers get the raw body string, not its data field, and must
                            // extract that field themselves.
                            callback.onSuccess(message, result);
                        } else {
                            callback.onFail(statusCode, message);
                        }
                    }
                });
            }
        }).start();
    }
}
