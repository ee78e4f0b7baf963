/*
 * Tests for the plugin object: which method names it reports as supported, and how the stored role
 * data outlives any one plugin instance. They also check that showFeedBack opens the list only
 * when a role id has been stored.
 */
package com.u8.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.u8.sdk.IFeedBack;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.example.ExampleGameActivity;
import com.u8.sdk.plugin.utils.U8SPUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class U8FeedBackSDKTest extends FeedBackScreens {

    @Test
    public void supportsOnlyShowFeedBack() {
        IFeedBack plugin = new U8FeedBackSDK(startGame());
        // The match is exact and case-sensitive, so "showFeedback" is refused.
        assertTrue(plugin.isSupportMethod("showFeedBack"));
        assertFalse(plugin.isSupportMethod("showFeedback"));
        assertFalse(plugin.isSupportMethod("login"));
    }

    @Test
    public void storedRoleOutlivesThePluginAndReachesTheScreens() throws Exception {
        ExampleGameActivity game = startGame();
        List<String> stored = new ArrayList<>();
        for (String key : new String[]{U8SPUtils.ROLE_ID, U8SPUtils.ROLE_LEVEL, U8SPUtils.ROLE_NAME,
                U8SPUtils.SERVER_ID, U8SPUtils.SERVER_NAME, U8SPUtils.VIP_LEVEL, U8SPUtils.REGISTER_TIME, U8SPUtils.AMOUNT}) {
            stored.add(U8SPUtils.getInstance().getString(key));
        }
        // These are the values the example game stored during its own startup, read back from
        // preferences rather than from any plugin field.
        assertEquals(Arrays.asList("1001", "35", "小明", "1", "一区", "3", "2026-11-01", "68"), stored);

        // A new plugin object still finds the stored role, so the list loads the stub's two
        // entries.
        new U8FeedBackSDK(game).showFeedBack(game);
        U8FeedBackListActivity list = follow(game, U8FeedBackListActivity.class).get();
        awaitLog("feedbackList onSuccess");
        assertEquals(2, rows(view(list, "u8sdk_feedback_recycler")).size());
    }

    @Test
    public void showFeedBackOpensTheListOnlyWithAStoredRoleId() {
        ExampleGameActivity game = startGame();
        game.feedBackButton.performClick();
        assertEquals(U8FeedBackListActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        IFeedBack plugin = new U8FeedBackSDK(game);
        plugin.setUserExtraData(new UserExtraData(null, "1", "无名", 1, "一区", "0", "", ""));
        plugin.showFeedBack(game);
        // After a null role id is stored, showFeedBack starts no activity at all.
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
