/*
 * Shows one feedback entry in full. onCreate inflates a layout that it finds by name in the host
 * app. initView then reads the stored role, wires the back button and the two lists, and calls
 * getFeedBackInfo. That method posts the app, channel, user, role, zone and question ids to the
 * info path. Its main-thread callback parses the response's data field into the text view and both
 * adapters, and a failure is only logged.
 */
package com.u8.sdk.plugin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.adapter.U8FeedBackAnswerAdapter;
import com.u8.sdk.plugin.adapter.U8FeedBackDetailAdapter;
import com.u8.sdk.plugin.base.U8BaseActivity;
import com.u8.sdk.plugin.bean.U8FeedBackInfoBean;
import com.u8.sdk.plugin.net.HttpsRequest;
import com.u8.sdk.plugin.utils.U8SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One feedback entry, opened from a list row with the extra question_id: its text, its images and
 * the official replies.
 */
public class U8FeedBackDetailActivity extends U8BaseActivity implements View.OnClickListener {
    /**
     * The tests wait for the "feedbackInfo onSuccess" and "feedbackInfo onFail" lines logged under
     * this tag, so those messages are part of the tested behaviour.
     */
    private static final String TAG = "u8-FeedBackDetail";

    private ImageView u8sdkFeedbackDetailIvBack;
    private TextView u8sdkFeedbackDetailTvContent;
    private RecyclerView u8sdkFeedbackDetailImgRecycler;
    private RecyclerView u8sdkFeedbackDetailAnswerRecycler;
    private U8FeedBackDetailAdapter detailAdapter;
    private U8FeedBackAnswerAdapter answerAdapter;
    private int questionId;
    private String roleID;
    private String serverID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resources are found by name in the host package, so the SDK's layout must be packaged
        // into the host app.
        int layout = this.getResources().getIdentifier("u8sdk_activity_feed_back_detail", "layout", getPackageName());

        // A missing layout gives 0, and onCreate then returns before setContentView and initView:
        // the screen stays blank and no request is sent.
        if (layout == 0){
            return;
        }

        View view = View.inflate(this,layout,null);
        setContentView(view);
        initView();
    }

    private void initView() {
        // Both values are empty strings when setUserExtraData never stored them, and they are
        // still sent as such.
        roleID = U8SPUtils.getInstance().getString(U8SPUtils.ROLE_ID);
        serverID = U8SPUtils.getInstance().getString(U8SPUtils.SERVER_ID);
        // Without the extra the id is 0, which is then posted as "0".
        questionId = getIntent().getIntExtra("question_id", 0);

        u8sdkFeedbackDetailIvBack = findViewById(this.getResources().getIdentifier("u8sdk_feedback_detail_iv_back", "id", getPackageName()));
        u8sdkFeedbackDetailIvBack.setOnClickListener(this);
        u8sdkFeedbackDetailTvContent = findViewById(this.getResources().getIdentifier("u8sdk_feedback_detail_tv_content", "id", getPackageName()));
        u8sdkFeedbackDetailImgRecycler = findViewById(this.getResources().getIdentifier("u8sdk_feedback_detail_img_recycler", "id", getPackageName()));
        u8sdkFeedbackDetailAnswerRecycler = findViewById(this.getResources().getIdentifier("u8sdk_feedback_detail_answer_recycler", "id", getPackageName()));

        detailAdapter = new U8FeedBackDetailAdapter(U8FeedBackDetailActivity.this);
        // Images scroll sideways in one row; replies stack vertically below.
        u8sdkFeedbackDetailImgRecycler.setLayoutManager(new LinearLayoutManager(U8FeedBackDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
        u8sdkFeedbackDetailImgRecycler.setAdapter(detailAdapter);
        answerAdapter = new U8FeedBackAnswerAdapter(U8FeedBackDetailActivity.this);
        u8sdkFeedbackDetailAnswerRecycler.setLayoutManager(new LinearLayoutManager(U8FeedBackDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        u8sdkFeedbackDetailAnswerRecycler.setAdapter(answerAdapter);

        // The request goes out only after both adapters are attached, because the callback writes
        // straight into them.
        getFeedBackInfo();
    }

    @Override
    public void onClick(View v) {
        // The match is by view id, so only the back arrow closes this screen; other clicks are
        // ignored.
        if (v.getId() == u8sdkFeedbackDetailIvBack.getId()) {
            finish();
        }
    }

    private void getFeedBackInfo() {
        Map params = new HashMap<>();
        // Every value is sent as a string: numeric ids are turned into text by concatenating them
        // with "".
        params.put("app_id", "" + U8SDK.getInstance().getAppID());
        params.put("channel_id", "" + U8SDK.getInstance().getCurrChannel());
        params.put("open_id", U8SDK.getInstance().getSDKUserID());
        params.put("os_type", "Android");
        params.put("role_id", roleID);
        params.put("zone_id", serverID);
        params.put("question_id", "" + questionId);
        U8FeedBackContact.feedbackInfo(params, new HttpsRequest.RequestCallback() {
            @Override
            public void onSuccess(String msg, Object obj) {
                Log.d(TAG, "feedbackInfo onSuccess data: " + obj);
                try {
                    // obj is the whole response body as a string, so the entry itself must first
                    // be pulled out of its "data" field.
                    JSONObject jsonObject = new JSONObject((String) obj);
                    U8FeedBackInfoBean infoBean = new Gson().fromJson(jsonObject.getString("data"),
                            U8FeedBackInfoBean.class);
                    u8sdkFeedbackDetailTvContent.setText(infoBean.getContent());
                    // A reply without images or answers leaves that adapter as it was, which is
                    // empty on the first load.
                    if (infoBean.getImages() != null) {
                        detailAdapter.setList(infoBean.getImages());
                        detailAdapter.notifyDataSetChanged();
                    }
                    if (infoBean.getAnswer() != null) {
                        answerAdapter.setList(infoBean.getAnswer());
                        answerAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int statusCode, String error) {
                // On failure, such as an unknown question id, the screen stays open with empty
                // lists and no message for the player.
                Log.d(TAG, "feedbackInfo onFail: " + error);
            }
        });
    }
}
