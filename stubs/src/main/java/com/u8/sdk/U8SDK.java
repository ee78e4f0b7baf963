package com.u8.sdk;

import android.content.Context;

/**
 * Stand-in for the host SDK's U8SDK: the game sets it up with its app id, channel and the player's
 * user id, and the plugin reads them back with the Context it needs.
 */
public class U8SDK {
    private static final U8SDK instance = new U8SDK();
    private Context context;
    private int appID;
    private int currChannel;
    private String sdkUserID;

    public static U8SDK getInstance() {
        return instance;
    }

    public void init(Context context, int appID, int currChannel, String sdkUserID) {
        this.context = context.getApplicationContext();
        this.appID = appID;
        this.currChannel = currChannel;
        this.sdkUserID = sdkUserID;
    }

    public Context getContext() {
        return context;
    }

    public int getAppID() {
        return appID;
    }

    public int getCurrChannel() {
        return currChannel;
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    public String getSDKVersionCode() {
        return "1.1.0";
    }
}
