/*
 * Key names and string access for the player's role data, stored in the "u8sdk_feedback"
 * preferences file of the SDK's context. Because the values live in preferences and not in fields,
 * what one screen or plugin object writes, a later one reads.
 */
package com.u8.sdk.plugin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.u8.sdk.U8SDK;

/**
 * The player's role, kept in SharedPreferences so that every feedback screen and a later plugin
 * object read the values that setUserExtraData stored.
 */
public class U8SPUtils {
    public static final String ROLE_ID = "role_id";
    public static final String ROLE_LEVEL = "role_level";
    public static final String ROLE_NAME = "role_name";
    public static final String SERVER_ID = "server_id";
    public static final String SERVER_NAME = "server_name";
    public static final String VIP_LEVEL = "vip_level";
    public static final String REGISTER_TIME = "register_time";
    public static final String AMOUNT = "amount";

    private static final U8SPUtils instance = new U8SPUtils();

    public static U8SPUtils getInstance() {
        return instance;
    }

    /**
     * The preferences are fetched on every call from U8SDK's context, so that context must be set
     * before the first read or write.
     */
    private SharedPreferences sp() {
        return U8SDK.getInstance().getContext().getSharedPreferences("u8sdk_feedback", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A key that was never written reads as an empty string, never null.
        return sp().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply makes the value visible to reads at once and writes it to disk in the background.
        sp().edit().putString(key, value).apply();
    }
}
