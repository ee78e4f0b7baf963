/*
 * Three thin wrappers that post the caller's parameter map to the server's list, add and info
 * paths; HttpsRequest sends the request and calls back on the main thread.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.plugin.net.HttpsRequest;

import java.util.Map;

/**
 * The feedback server's requests.
 */
public class U8FeedBackContact {

    public static void feedbackList(Map params, HttpsRequest.RequestCallback callback) {
        HttpsRequest.post("feedback/list", params, callback);
    }

    public static void feedbackAdd(Map params, HttpsRequest.RequestCallback callback) {
        HttpsRequest.post("feedback/add", params, callback);
    }

    public static void feedbackInfo(Map params, HttpsRequest.RequestCallback callback) {
        HttpsRequest.post("feedback/info", params, callback);
    }
}
