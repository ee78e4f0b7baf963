package com.u8.sdk;

import android.content.Context;

/**
 * Stand-in for the host SDK's feedback plugin interface.
 */
public interface IFeedBack {
    boolean isSupportMethod(String methodName);

    void setUserExtraData(UserExtraData userExtraData);

    void showFeedBack(Context context);
}
