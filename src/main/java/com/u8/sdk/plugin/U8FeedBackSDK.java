/*
 * Feedback plugin entry point. The host passes role data to setUserExtraData, which copies it into
 * fields and also stores it through U8SPUtils, and showFeedBack opens U8FeedBackListActivity. Both
 * feedback screens read the role data back from U8SPUtils, not from this object, so a role id must
 * have been stored before showFeedBack opens anything.
 */
package com.u8.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.u8.sdk.IFeedBack;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.utils.U8SPUtils;

public class U8FeedBackSDK implements IFeedBack {
    private static final String TAG = "U8SDK-FeedBackSDK";
    private String roleID;
    private String roleLevel;
    private String roleName;
    private String serverID;
    private String serverName;
    private String vipLevel;
    private String register_time = "";
    private String amount = "";


    /**
     * The activity argument is not kept.
     */
    public U8FeedBackSDK(Activity activity) {
        Log.d(TAG, "U8FeedBackSDK: ");
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Only showFeedBack is reported as supported.
        return "showFeedBack".equals(methodName);
    }

    @Override
    public void setUserExtraData(UserExtraData userExtraData) {
        Log.d(TAG, "setUserExtraData: " + userExtraData.toString());
        this.roleID = userExtraData.getRoleID();
        this.roleLevel = userExtraData.getRoleLevel();
        this.roleName = userExtraData.getRoleName();
        // The server id goes through String.valueOf so it can be stored with putString like the
        // other values.
        this.serverID = String.valueOf(userExtraData.getServerID());
        this.serverName = userExtraData.getServerName();
        this.vipLevel = userExtraData.getVipLevel();
        this.register_time = userExtraData.getRegisterTime();
        this.amount = userExtraData.getAmount();
        U8SPUtils.getInstance().putString(U8SPUtils.ROLE_ID, roleID);
        U8SPUtils.getInstance().putString(U8SPUtils.ROLE_LEVEL, roleLevel);
        U8SPUtils.getInstance().putString(U8SPUtils.ROLE_NAME, roleName);
        U8SPUtils.getInstance().putString(U8SPUtils.SERVER_ID, serverID);
        U8SPUtils.getInstance().putString(U8SPUtils.SERVER_NAME, serverName);
        U8SPUtils.getInstance().putString(U8SPUtils.VIP_LEVEL, vipLevel);
        U8SPUtils.getInstance().putString(U8SPUtils.REGISTER_TIME, this.register_time);
        U8SPUtils.getInstance().putString(U8SPUtils.AMOUNT, this.amount);
    }

    @Override
    public void showFeedBack(Context context) {
        Log.d(TAG, "showFeedBack: ");
        Log.d(TAG, "showFeedBack  roleId:" + this.roleID);
        // The check uses the stored role id, not the roleID field; an empty or missing id only
        // logs an error and opens nothing.
        String roleId = U8SPUtils.getInstance().getString(U8SPUtils.ROLE_ID);
        Log.d(TAG, "showFeedBack  roleId:" + roleId);
        if (TextUtils.isEmpty(roleId)) {
            Log.e(TAG, "showFeedBack: no roleInfo");
            return;
        }
        Intent intent_contact = new Intent(context, U8FeedBackListActivity.class);
        context.startActivity(intent_contact);
    }
}
