/*
 * Confirmation dialog with two modes, chosen when it is built. With the cancel option, it asks
 * whether to leave input that has not been submitted and shows a cancel button with a divider.
 * Without it, it thanks the user and says an official reply will follow. The confirm button closes
 * the dialog and finishes the owning Activity; cancel only closes the dialog. Views are bound in
 * onCreate, after the constructor has set the content view.
 */
package com.u8.sdk.plugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class U8FeedBackSubmitDialog extends U8FeedBackDialog implements View.OnClickListener {
    TextView submitSuccessTv;
    TextView submitCancelTv;
    TextView submitTitleTv;
    View lineView;
    Activity context;
    boolean isShowCancel;

    private static final String TAG = "U8-FeedBackSubmit";

    public U8FeedBackSubmitDialog(Context context,boolean isShowCancel) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // The Context must be an Activity, because confirming finishes it. Any other Context makes
        // this cast throw ClassCastException.
        this.context = (Activity) context;
        this.isShowCancel = isShowCancel;
        int resId =  context.getResources().getIdentifier("u8sdk_dialog_feed_back_submit", "layout", context.getPackageName());
        // getIdentifier returns 0 when no layout has this name, and in that case the dialog gets
        // no content view.
        if (resId == 0){
            return;
        }
        View view = View.inflate(context, resId, null);
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate: ");

        // onCreate runs the first time the dialog is shown, so these lookups search the layout set
        // in the constructor.
        submitSuccessTv = (TextView) findViewById("u8sdk_dialog_feed_back_success");
        submitSuccessTv.setOnClickListener(this);
        submitCancelTv = (TextView) findViewById("u8sdk_dialog_feed_back_cancel");
        submitCancelTv.setOnClickListener(this);
        submitTitleTv = (TextView) findViewById("u8sdk_dialog_feed_back_title");
        lineView = findViewById("u8sdk_dialog_feed_back_line");
        if (isShowCancel){
            submitCancelTv.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            submitTitleTv.setText("当前输入内容还未提交，是否离开？");
        }else {
            submitCancelTv.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            submitTitleTv.setText("感谢您的反馈，请您耐心等待\n官方回复");
        }
    }

    @Override
    public void onClick(View v) {

        Log.d(TAG, "onClick: ");
        int viewID = v.getId();
        // Comparing the clicked view's id with the bound buttons' ids lets one handler serve both
        // buttons.
        if (viewID == submitSuccessTv.getId()){
            this.dismiss();
            context.finish();
        }else if (viewID == submitCancelTv.getId()){
            this.dismiss();
        }

    }
}
