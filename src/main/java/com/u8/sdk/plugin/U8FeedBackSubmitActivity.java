/*
 * Lets the player type feedback and send it with the stored role and server details. initView
 * reads those details from U8SPUtils and binds the back, submit and close views. onClick routes
 * each tap. submitFeedBack builds the request for U8FeedBackContact.feedbackAdd and reports the
 * result with a U8FeedBackSubmitDialog or a toast. The list screen reloads page 1 in its own
 * onResume whenever it comes back into view.
 */
package com.u8.sdk.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.base.U8ActivityManager;
import com.u8.sdk.plugin.base.U8BaseActivity;
import com.u8.sdk.plugin.dialog.U8FeedBackSubmitDialog;
import com.u8.sdk.plugin.net.HttpsRequest;
import com.u8.sdk.plugin.utils.U8SPUtils;

import java.util.HashMap;
import java.util.Map;

public class U8FeedBackSubmitActivity extends U8BaseActivity implements View.OnClickListener {
    private static final String TAG = "u8-SubmitActivity";
    private ImageView u8sdkFeedbackSubmitIvBack;
    private EditText u8sdkFeedbackSubmitEdit;
    private Button u8sdkFeedbackBtnSubmit;
    private String roleID;
    private String roleLevel;
    private String roleName;
    private String serverID;
    private String serverName;
    private String vipLevel;
    private View u8sdk_feed_back_list_submit_view;
    private String register_time;
    private String amount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // As in the list screen, a missing layout returns early and leaves every view unbound.
        int layout = this.getResources().getIdentifier("u8sdk_activity_feed_back_submit", "layout", getPackageName());

        if (layout == 0){
            return;
        }

        View view = View.inflate(this,layout,null);
        setContentView(view);
        initView();
    }

    private void initView() {
        // These values are read once here, so values stored while this screen is open are not
        // picked up.
        roleID = U8SPUtils.getInstance().getString(U8SPUtils.ROLE_ID);
        roleLevel = U8SPUtils.getInstance().getString(U8SPUtils.ROLE_LEVEL);
        roleName = U8SPUtils.getInstance().getString(U8SPUtils.ROLE_NAME);
        serverID = U8SPUtils.getInstance().getString(U8SPUtils.SERVER_ID);
        serverName = U8SPUtils.getInstance().getString(U8SPUtils.SERVER_NAME);
        vipLevel = U8SPUtils.getInstance().getString(U8SPUtils.VIP_LEVEL);
        register_time = U8SPUtils.getInstance().getString(U8SPUtils.REGISTER_TIME);
        amount = U8SPUtils.getInstance().getString(U8SPUtils.AMOUNT);

        u8sdkFeedbackSubmitIvBack = findViewById(this.getResources().getIdentifier("u8sdk_feedback_submit_iv_back", "id", getPackageName()));
        u8sdkFeedbackSubmitIvBack.setOnClickListener(this);
        u8sdkFeedbackSubmitEdit = findViewById(this.getResources().getIdentifier("u8sdk_feedback_submit_edit", "id", getPackageName()));
        u8sdkFeedbackBtnSubmit = findViewById(this.getResources().getIdentifier("u8sdk_feedback_btn_submit", "id", getPackageName()));
        u8sdkFeedbackBtnSubmit.setOnClickListener(this);
        u8sdk_feed_back_list_submit_view = findViewById(this.getResources().getIdentifier("u8sdk_feed_back_list_submit_view", "id", getPackageName()));
        u8sdk_feed_back_list_submit_view.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == u8sdkFeedbackSubmitIvBack.getId()) {
            // Back with an empty box closes the screen at once; with typed text it shows
            // U8FeedBackSubmitDialog with true instead of leaving.
            if (u8sdkFeedbackSubmitEdit.getText().toString().isEmpty()) {
                finish();
            } else {
                U8FeedBackSubmitDialog yingFeedBackSubmitDialog = new U8FeedBackSubmitDialog(U8FeedBackSubmitActivity.this, true);
                yingFeedBackSubmitDialog.show();
            }

        } else if (v.getId() == u8sdkFeedbackBtnSubmit.getId()) {
            // isEmpty does not trim, so text made only of spaces passes and is sent.
            if (u8sdkFeedbackSubmitEdit.getText().toString().isEmpty()) {
                Toast.makeText(U8FeedBackSubmitActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // No images are attached; null is sent as the images value.
            submitFeedBack(null);
        } else if (v.getId() == u8sdk_feed_back_list_submit_view.getId()) {
            // Finishes every activity tracked by U8ActivityManager, including the list screen.
            U8ActivityManager.getInstance().finishAllActivity();
        }
    }

    private void submitFeedBack(Object images) {
        Map params = new HashMap<>();
        params.put("app_id", "" + U8SDK.getInstance().getAppID());
        params.put("channel_id", "" + U8SDK.getInstance().getCurrChannel());
        params.put("open_id", U8SDK.getInstance().getSDKUserID());
        params.put("os_type", "Android");
        params.put("role_id", roleID);
        params.put("level", roleLevel);
        params.put("role_name", roleName);
        params.put("zone_id", serverID);
        params.put("zone_name", serverName);
        params.put("account", "");
        // The list request takes its version from getSDKVersionCode, but this request sends a
        // fixed string.
        params.put("sdk_version", "1.1.0");
        params.put("vip_level", vipLevel);
        // Read when the request is built, right after the empty check in onClick.
        params.put("content", u8sdkFeedbackSubmitEdit.getText().toString());
        params.put("images", images);
        params.put("register_time", register_time);
        params.put("amount", amount);
        U8FeedBackContact.feedbackAdd(params, new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                Log.d(TAG, "feedbackAdd onSuccess 成功");
                // Success shows the dialog with false, the variant the back button does not use;
                // this screen is not finished here.
                U8FeedBackSubmitDialog yingFeedBackSubmitDialog = new U8FeedBackSubmitDialog(U8FeedBackSubmitActivity.this, false);
                yingFeedBackSubmitDialog.show();
            }

            @Override
            public void onFail(int statusCode, String error) {
                Log.d(TAG, "feedbackAdd onFail " + error);
                // On failure the typed text stays in the box, so the player can tap submit again.
                Toast.makeText(U8FeedBackSubmitActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ");
    }
}
