/*
 * Base Activity that passes itself to U8ActivityManager's addActivity when created and to its
 * finishActivity when destroyed. Subclasses get this bookkeeping just by extending it.
 */
package com.u8.sdk.plugin.base;

import android.app.Activity;
import android.os.Bundle;

public class U8BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        U8ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        U8ActivityManager.getInstance().finishActivity(this);
    }
}
