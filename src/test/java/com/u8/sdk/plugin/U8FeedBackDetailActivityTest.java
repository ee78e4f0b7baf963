/*
 * Opens an entry from the list and checks its text, its two images, its two replies and the back
 * arrow. It then opens an unknown question id directly and checks that the failure leaves empty
 * lists and an open screen.
 */
package com.u8.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class U8FeedBackDetailActivityTest extends FeedBackScreens {

    @Test
    public void aTappedRowShowsItsTextImagesAndReplies() throws Exception {
        U8FeedBackListActivity list = openFeedBack().get();
        awaitLog("feedbackList onSuccess");
        RecyclerView rows = view(list, "u8sdk_feedback_recycler");
        // Row 1 is the older of the stub's two entries, because the list shows the newest first.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        U8FeedBackDetailActivity detail = follow(list, U8FeedBackDetailActivity.class).get();
        awaitLog("feedbackInfo onSuccess");
        assertEquals("登录奖励没有到账", ((TextView) view(detail, "u8sdk_feedback_detail_tv_content")).getText().toString());
        assertEquals(2, rows(view(detail, "u8sdk_feedback_detail_img_recycler")).size());
        assertEquals(List.of("官方回复：您好，奖励已补发，请查收邮件。", "官方回复：如仍有问题请再次反馈。"),
                rows(view(detail, "u8sdk_feedback_detail_answer_recycler")));
        view(detail, "u8sdk_feedback_detail_iv_back").performClick();
        assertTrue(detail.isFinishing());

        // Built straight from an intent, since the stub data holds no question 99 and the server
        // answers with a failure.
        detail = Robolectric.buildActivity(U8FeedBackDetailActivity.class,
                new Intent(list, U8FeedBackDetailActivity.class).putExtra("question_id", 99)).setup().get();
        awaitLog("feedbackInfo onFail");
        assertEquals(0, ((RecyclerView) view(detail, "u8sdk_feedback_detail_answer_recycler")).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) view(detail, "u8sdk_feedback_detail_img_recycler")).getAdapter().getItemCount());
        // A failed load does not close the screen.
        assertFalse(detail.isFinishing());
    }
}
