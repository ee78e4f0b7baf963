/*
 * Base for the feedback screen tests. A stub HTTP server is started before each test and stopped
 * after it. Static helpers start the example game, follow each started activity, and build it from
 * its real intent. The request threads answer outside the main looper, so awaitLog alternates
 * idling the looper with real sleeps until the wanted log line appears. pull, view and rows then
 * drive and read the screens.
 */
package com.u8.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.u8.sdk.example.ExampleGameActivity;
import com.u8.sdk.example.FeedBackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the feedback screens as a player would, from the example game's button on, against the
 * stub server, waiting for its answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedBackScreens {
    protected FeedBackServer server;

    @Before
    public void startServer() throws IOException {
        // A fresh server per test on a fixed port, serving the stub data file; tests that need
        // other data replace it.
        server = FeedBackServer.start(18480, "stubs/feedback-data.json");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static ExampleGameActivity startGame() {
        // setup runs create, start, resume and visible, so the game's startup code has run before
        // it is returned.
        return Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
    }

    /** Starts the example game and presses its feedback button. */
    public static ActivityController<U8FeedBackListActivity> openFeedBack() {
        ExampleGameActivity game = startGame();
        game.feedBackButton.performClick();
        return follow(game, U8FeedBackListActivity.class);
    }

    /** The screen that the given one started, set up and resumed. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        // Pops the next recorded start; a second call returns the start after it, or null when
        // none is left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The same intent is used so that extras such as question_id reach the new screen.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Runs the main thread until a log line holds the text, then forgets the logs so far. */
    public static void awaitLog(String text) throws InterruptedException {
        // Up to 400 rounds, each moving the looper clock 20 ms and sleeping 20 ms of real time for
        // the request thread: about 8 seconds before failing.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg.contains(text)) {
                    // The logs are cleared so that the next wait for the same text needs a new
                    // line; the extra idle runs whatever the callback posted.
                    ShadowLog.reset();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("never logged: " + text);
    }

    /** Drags a finger over the view: down for a positive distance, up for a negative one. */
    public static void pull(View view, int dy) {
        // Idling first lets layout finish, so the view has a size and its centre is known.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // One move of the full distance, then a lift at the same point; a distance of 300 lies
        // well past the touch slop.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity screen, String id) {
        // Returns null for an unknown id name; the cast is unchecked, so a wrong type fails only
        // where the result is used.
        return (T) screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
    }

    /** The texts of each shown row, joined by " | ". */
    public static List<String> rows(RecyclerView recycler) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            // Each position is scrolled into view first, because RecyclerView binds holders only
            // for rows on screen.
            recycler.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            rows.add(texts(recycler.findViewHolderForAdapterPosition(i).itemView));
        }
        return rows;
    }

    private static String texts(View view) {
        // Recursive: a TextView gives its text, a group joins its children's results, and any
        // other view gives "". A row holding TextViews A and B gives "A | B".
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.add(texts(((ViewGroup) view).getChildAt(i)));
        }
        return String.join(" | ", texts);
    }
}
