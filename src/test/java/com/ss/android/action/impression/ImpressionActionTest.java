/*
 * Exercises ImpressionAction's bookkeeping of shown items and FeedActionListener's timing of a
 * bound view. The first three tests call onEventAdded and onEventRemoved directly and read the
 * result from pack. pack's flag decides whether items still on screen are included. The last test
 * puts a real row in a plain Activity and advances the main looper's clock to measure how long it
 * was shown. The plain Application keeps the app's own start out of these tests.
 */
package com.ss.android.action.impression;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.impression.ImpressionLinearLayout;
import com.ss.android.article.base.feature.action.FeedActionListener;
import com.ss.android.article.base.feature.detail.model.CommentItem;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Impressions: an item shown and hidden is packed once; items still on screen only on a full pack. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ImpressionActionTest {
    /**
     * Type 1 with the given id; pack returns the id as the string imp_id, e.g. 42 as "42".
     */
    private static ImpressionEvent item(long id) {
        ImpressionEvent event = new ImpressionEvent();
        event.setItem(1, id);
        return event;
    }

    @Test
    public void shownThenHiddenItemIsPackedOnce() throws Exception {
        // A one-element array lets the anonymous listener write the state the test reads
        // afterwards.
        final boolean[] active = new boolean[1];
        ImpressionAction action = new ImpressionAction(1, "feed", new ImpressionAction.ActiveListener() {
            @Override
            public void onActiveChanged(boolean isActive) {
                active[0] = isActive;
            }
        });
        ImpressionEvent event = item(42);
        // Adding the first event turns the action active, and removing that only event turns it
        // inactive again.
        action.onEventAdded(event);
        assertTrue(active[0]);
        action.onEventRemoved(event);
        assertEquals(false, active[0]);

        // The hidden item appears in a partial pack once; the second pack returns nothing because
        // the first one took it.
        JSONArray packed = action.pack(false);
        assertEquals(1, packed.length());
        assertEquals("42", packed.getJSONObject(0).getString("imp_id"));
        assertEquals(0, action.pack(false).length());
    }

    @Test
    public void visibleItemIsPackedOnlyByFullPack() throws Exception {
        ImpressionAction action = new ImpressionAction(1, "feed", null);
        // The item is added but never removed, so a partial pack skips it and only a full pack
        // includes it.
        action.onEventAdded(item(7));
        assertEquals(0, action.pack(false).length());
        assertEquals(1, action.pack(true).length());
    }

    @Test
    public void itemOfAHiddenListIsNotRecorded() {
        ImpressionAction action = new ImpressionAction(1, "feed", null);
        // The record reports its list as not visible, so the add and remove below leave nothing to
        // pack, even in a full pack and even though shouldRecordImpression returns true.
        action.onRecordAdded(new ImpressionRecord() {
            @Override
            public boolean isImpressionVisible() {
                return false;
            }

            @Override
            public boolean shouldRecordImpression(int type, ImpressionEvent event) {
                return true;
            }
        });
        ImpressionEvent event = item(9);
        action.onEventAdded(event);
        action.onEventRemoved(event);
        assertEquals(0, action.pack(true).length());
    }

    /** A detail page's comment row counts the time it was shown while the page ran, not the time the page was paused. */
    @Test
    public void shownRowCountsOnlyTheTimeBeforeThePagePaused() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ImpressionLinearLayout row = new ImpressionLinearLayout(page);
        // A full-width row 200 pixels high, so it has a visible area once laid out.
        page.setContentView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        ShadowLooper.idleMainLooper();
        CommentItem comment = new CommentItem();
        comment.itemId = 7001;
        FeedActionListener recorder = new FeedActionListener();
        recorder.bindImpression(new ImpressionContext() {
            @Override
            public String getImpressionKeyName() {
                return "6001";
            }
        }, comment, row);

        // The row is shown for 1000 ms before the pause; the 5000 ms after it must not be added.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        recorder.onPause();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);

        // One ActionInfo whose first impression entry carries the comment's itemId 7001 and a
        // duration of exactly 1000 ms.
        List<ActionInfo> packed = recorder.packImpressions();
        assertEquals(1, packed.size());
        assertEquals("7001", packed.get(0).impression.getJSONObject(0).getString("id"));
        assertEquals(1000, packed.get(0).impression.getJSONObject(0).getLong("duration"));
    }
}
