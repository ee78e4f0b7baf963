/*
 * Tests for the submit screen, reached from the list's write button. They cover a successful send,
 * the thank-you dialog and the new row in the list, and an empty text that is refused. A failed
 * send must keep the text, and leaving with unsent text must ask first.
 */
package com.u8.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.u8.sdk.plugin.dialog.U8FeedBackDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class U8FeedBackSubmitActivityTest extends FeedBackScreens {
    /**
     * Kept so that tests can pause and later resume the list beneath the submit screen.
     */
    private ActivityController<U8FeedBackListActivity> list;

    private U8FeedBackSubmitActivity openSubmit() throws Exception {
        list = openFeedBack();
        awaitLog("feedbackList onSuccess");
        view(list.get(), "u8sdk_feedback_btn_write").performClick();
        // The list is paused as if covered by the new screen, so the later resume acts as a return
        // to it and reloads the entries.
        list.pause();
        return follow(list.get(), U8FeedBackSubmitActivity.class).get();
    }

    private static U8FeedBackDialog dialog() {
        return (U8FeedBackDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void sentTextIsThankedAndShowsInTheList() throws Exception {
        U8FeedBackSubmitActivity submit = openSubmit();
        ((EditText) view(submit, "u8sdk_feedback_submit_edit")).setText("希望增加组队功能");
        view(submit, "u8sdk_feedback_btn_submit").performClick();
        awaitLog("feedbackAdd onSuccess");
        assertEquals("感谢您的反馈，请您耐心等待\n官方回复", ((TextView) dialog().findViewById("u8sdk_dialog_feed_back_title")).getText().toString());
        // The success dialog hides its cancel button, so confirming is the only way out of it.
        assertEquals(View.GONE, dialog().findViewById("u8sdk_dialog_feed_back_cancel").getVisibility());
        dialog().findViewById("u8sdk_dialog_feed_back_success").performClick();
        assertTrue(submit.isFinishing());

        list.resume();
        awaitLog("feedbackList onSuccess");
        // The sent text appears as the newest row once the list reloads.
        assertTrue(rows(view(list.get(), "u8sdk_feedback_recycler")).get(0).endsWith(" | 希望增加组队功能"));
    }

    @Test
    public void emptyTextIsRefusedAndAFailedSendKeepsTheText() throws Exception {
        U8FeedBackSubmitActivity submit = openSubmit();
        view(submit, "u8sdk_feedback_btn_submit").performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // An empty text is refused with a toast before any request is made, so nothing about
        // feedbackAdd is ever logged.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(item -> item.msg.contains("feedbackAdd")));

        server.stop();
        EditText edit = view(submit, "u8sdk_feedback_submit_edit");
        edit.setText("商城道具价格太高");
        view(submit, "u8sdk_feedback_btn_submit").performClick();
        awaitLog("feedbackAdd onFail");
        assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("商城道具价格太高", edit.getText().toString());
        // The server is started again so that the teardown has a running server to stop.
        startServer();
    }

    @Test
    public void leavingUnsentTextAsksFirst() throws Exception {
        U8FeedBackSubmitActivity submit = openSubmit();
        ((EditText) view(submit, "u8sdk_feedback_submit_edit")).setText("还没写完");
        view(submit, "u8sdk_feedback_submit_iv_back").performClick();
        assertEquals("当前输入内容还未提交，是否离开？", ((TextView) dialog().findViewById("u8sdk_dialog_feed_back_title")).getText().toString());
        // Cancelling closes the dialog and keeps the screen and its text.
        dialog().findViewById("u8sdk_dialog_feed_back_cancel").performClick();
        assertFalse(dialog().isShowing() || submit.isFinishing());
        view(submit, "u8sdk_feedback_submit_iv_back").performClick();
        dialog().findViewById("u8sdk_dialog_feed_back_success").performClick();
        assertTrue(submit.isFinishing());

        submit = openSubmit();
        // With nothing typed, the back arrow leaves at once without asking.
        view(submit, "u8sdk_feedback_submit_iv_back").performClick();
        assertTrue(submit.isFinishing());

        submit = openSubmit();
        view(submit, "u8sdk_feed_back_list_submit_view").performClick();
        // This button closes the submit screen and the list together.
        assertTrue(submit.isFinishing() && list.get().isFinishing());
    }
}
