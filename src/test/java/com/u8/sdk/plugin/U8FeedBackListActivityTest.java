/*
 * Tests for the list screen, all run against the stub server. They check how rows and their
 * backgrounds are shown, and the empty state. They also cover paging with pull up, reloading with
 * pull down, a host without the layout, and the buttons that open or close the screens.
 */
package com.u8.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.u8.sdk.UserExtraData;
import com.u8.sdk.example.ExampleGameActivity;
import com.u8.sdk.example.FeedBackServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class U8FeedBackListActivityTest extends FeedBackScreens {

    /**
     * Reads the name of the resource that the row's content background was created from, so read
     * and unread styling can be compared by name.
     */
    private static String background(RecyclerView recycler, int position) {
        View content = recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(
                recycler.getResources().getIdentifier("u8sdk_feed_back_list_content_ll", "id", recycler.getContext().getPackageName()));
        return recycler.getResources().getResourceEntryName(shadowOf(content.getBackground()).getCreatedFromResId());
    }

    /**
     * The empty state needs both conditions at once: the no-content panel shown and the list
     * removed from layout.
     */
    private static boolean empty(U8FeedBackListActivity list) {
        return view(list, "u8sdk_feedback_rl_no_content").getVisibility() == View.VISIBLE
                && view(list, "u8sdk_feedback_recycler").getVisibility() == View.GONE;
    }

    @Test
    public void showsOneRowPerFeedbackOrTheEmptyState() throws Exception {
        U8FeedBackListActivity list = openFeedBack().get();
        awaitLog("feedbackList onSuccess");
        RecyclerView recycler = view(list, "u8sdk_feedback_recycler");
        assertEquals(List.of("2026-12-05 21:03:00 | 副本第三关卡住了", "2026-12-01 10:20:00 | 登录奖励没有到账"), rows(recycler));
        // The two stub entries differ in styling: the first row uses the plain style and the
        // second the read style.
        assertEquals("u8sdk_feed_back_desc_bg_style", background(recycler, 0));
        assertEquals("u8sdk_feed_back_desc_read_bg_style", background(recycler, 1));
        assertFalse(empty(list));

        server.stop();
        // Scrolled to the top first, because the refresh layout starts a refresh only when its
        // content cannot scroll further up.
        recycler.scrollToPosition(0);
        pull(view(list, "u8sdk_feedback_srl_refresh_info"), 300);
        awaitLog("feedbackList onFail");
        // A failed refresh with the server stopped switches to the empty state.
        assertTrue(empty(list));

        startServer();
        ExampleGameActivity game = startGame();
        // A role for which the stub data holds no entries gives a successful but empty reply,
        // which also shows the empty state.
        new U8FeedBackSDK(game).setUserExtraData(new UserExtraData("4242", "1", "新人", 1, "一区", "0", "", ""));
        game.feedBackButton.performClick();
        list = follow(game, U8FeedBackListActivity.class).get();
        awaitLog("feedbackList onSuccess");
        assertTrue(empty(list));
    }

    @Test
    public void pullUpPagesUntilTheTotalAndPullDownReloadsTheFirstPage() throws Exception {
        // Twelve entries with ids 1 to 12 and the same date, which is enough to need a second
        // page.
        StringBuilder entries = new StringBuilder("[");
        for (int id = 1; id <= 12; id++) {
            entries.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"app_id\":\"10001\",\"open_id\":\"player-1\","
                    + "\"role_id\":\"1001\",\"content\":\"反馈").append(id).append("\",\"created_at\":\"2026-12-01\"}");
        }
        Path data = Files.createTempDirectory("feedback").resolve("data.json");
        Files.writeString(data, entries.append("]"));
        server.stop();
        server = FeedBackServer.start(18480, data.toString());

        U8FeedBackListActivity list = openFeedBack().get();
        awaitLog("feedbackList onSuccess");
        RecyclerView recycler = view(list, "u8sdk_feedback_recycler");
        View refresh = view(list, "u8sdk_feedback_srl_refresh_info");
        TextView footer = view(list, "u8sdk_feedback_srl_refresh_info_footer");
        // The first page holds 10 rows, and one pull up adds the remaining 2, giving 12.
        assertEquals(10, rows(recycler).size());
        pull(refresh, -300);
        awaitLog("feedbackList onSuccess");
        List<String> all = rows(recycler);
        assertEquals(12, all.size());
        // The last row is entry 1, so the pages come in descending id order.
        assertEquals("2026-12-01 | 反馈1", all.get(11));
        pull(refresh, -300);
        awaitLog("feedbackList onSuccess");
        // The third pull succeeds with nothing new, and the footer switches to its "no more data"
        // text.
        assertEquals("没有更多数据了", footer.getText().toString());
        pull(refresh, -300);
        shadowOf(Looper.getMainLooper()).idle();
        // Once there is no more data, a further pull up must not reach the load-more listener at
        // all.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(item -> item.msg.contains("onLoadMore")));

        recycler.scrollToPosition(0);
        pull(refresh, 300);
        recycler.scrollBy(0, 300);
        awaitLog("feedbackList onSuccess");
        assertEquals(10, rows(recycler).size());
        // Pulling down reloads only the first 10 rows and resets the footer to its "pull up to
        // load more" text.
        assertEquals("上拉加载更多", footer.getText().toString());
    }

    /**
     * Reporting the framework's package name makes every by-name resource lookup miss, so the
     * layout id comes back as 0.
     */
    public static class HostWithoutLayout extends U8FeedBackListActivity {
        @Override
        public String getPackageName() {
            return "android";
        }
    }

    @Test
    public void staysBlankWhenTheHostLacksTheLayout() throws Exception {
        server.stop();
        startGame();
        HostWithoutLayout list = Robolectric.buildActivity(HostWithoutLayout.class).setup().get();
        // The real sleep gives any request thread time to answer before the check that nothing was
        // added to the content view.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) list.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void buttonsOpenAndCloseTheScreens() throws Exception {
        U8FeedBackListActivity list = openFeedBack().get();
        awaitLog("feedbackList onSuccess");
        view(list, "u8sdk_feedback_btn_write").performClick();
        U8FeedBackSubmitActivity submit = follow(list, U8FeedBackSubmitActivity.class).get();
        RecyclerView recycler = view(list, "u8sdk_feedback_recycler");
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(U8FeedBackDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 opens the detail screen for question 2, the id of the newest stub entry.
        assertEquals(2, detail.getIntExtra("question_id", 0));

        view(list, "u8sdk_feed_back_list_close_view").performClick();
        // The close button finishes both the list and the submit screen above it.
        assertTrue(list.isFinishing() && submit.isFinishing());
        list = openFeedBack().get();
        view(list, "u8sdk_feedback_iv_back").performClick();
        assertTrue(list.isFinishing());
    }
}
