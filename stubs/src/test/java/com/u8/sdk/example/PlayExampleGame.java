package com.u8.sdk.example;

import static com.u8.sdk.plugin.FeedBackScreens.awaitLog;
import static com.u8.sdk.plugin.FeedBackScreens.follow;
import static com.u8.sdk.plugin.FeedBackScreens.rows;
import static com.u8.sdk.plugin.FeedBackScreens.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.u8.sdk.plugin.FeedBackScreens;
import com.u8.sdk.plugin.U8FeedBackDetailActivity;
import com.u8.sdk.plugin.U8FeedBackListActivity;
import com.u8.sdk.plugin.U8FeedBackSubmitActivity;
import com.u8.sdk.plugin.dialog.U8FeedBackDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the example game under Robolectric against the stub server and prints what the feedback
 * screens show: the list, the list after two entries are written, and the first entry's detail.
 */
public class PlayExampleGame extends FeedBackScreens {

    @Test
    public void play() throws Exception {
        ActivityController<U8FeedBackListActivity> list = openFeedBack();
        awaitLog("feedbackList on");
        print("list", list.get());
        for (String text : new String[]{"希望增加组队功能", "商城道具价格太高"}) {
            view(list.get(), "u8sdk_feedback_btn_write").performClick();
            list.pause();
            U8FeedBackSubmitActivity submit = follow(list.get(), U8FeedBackSubmitActivity.class).get();
            ((EditText) view(submit, "u8sdk_feedback_submit_edit")).setText(text);
            view(submit, "u8sdk_feedback_btn_submit").performClick();
            awaitLog("feedbackAdd on");
            ((U8FeedBackDialog) ShadowDialog.getLatestDialog()).findViewById("u8sdk_dialog_feed_back_success").performClick();
            list.resume();
            awaitLog("feedbackList on");
        }
        print("list after writing two entries", list.get());
        RecyclerView recycler = view(list.get(), "u8sdk_feedback_recycler");
        recycler.findViewHolderForAdapterPosition(recycler.getAdapter().getItemCount() - 1).itemView.performClick();
        U8FeedBackDetailActivity detail = follow(list.get(), U8FeedBackDetailActivity.class).get();
        awaitLog("feedbackInfo on");
        System.out.println("== detail: " + ((TextView) view(detail, "u8sdk_feedback_detail_tv_content")).getText());
        RecyclerView images = view(detail, "u8sdk_feedback_detail_img_recycler");
        System.out.println("  images: " + images.getAdapter().getItemCount());
        rows(view(detail, "u8sdk_feedback_detail_answer_recycler")).forEach(row -> System.out.println("  " + row));
    }

    private static void print(String title, U8FeedBackListActivity list) {
        System.out.println("== " + title + ":");
        if (view(list, "u8sdk_feedback_rl_no_content").getVisibility() == View.VISIBLE) {
            System.out.println("  (empty) " + ((TextView) view(list, "u8sdk_feedback_btn_write_icon")).getText());
        } else {
            rows(view(list, "u8sdk_feedback_recycler")).forEach(row -> System.out.println("  " + row));
        }
        System.out.println("  " + ((TextView) view(list, "u8sdk_feedback_srl_refresh_info_footer")).getText());
    }
}
