package com.ss.android.action.impression;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Impressions: an item shown and hidden is packed once; items still on screen only on a full pack. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ImpressionActionTest {
    private static ImpressionEvent item(long id) {
        ImpressionEvent event = new ImpressionEvent();
        event.setItem(1, id);
        return event;
    }

    @Test
    public void shownThenHiddenItemIsPackedOnce() throws Exception {
        final boolean[] active = new boolean[1];
        ImpressionAction action = new ImpressionAction(1, "feed", new ImpressionAction.ActiveListener() {
            @Override
            public void onActiveChanged(boolean isActive) {
                active[0] = isActive;
            }
        });
        ImpressionEvent event = item(42);
        action.onEventAdded(event);
        assertTrue(active[0]);
        action.onEventRemoved(event);
        assertEquals(false, active[0]);

        JSONArray packed = action.pack(false);
        assertEquals(1, packed.length());
        assertEquals("42", packed.getJSONObject(0).getString("imp_id"));
        assertEquals(0, action.pack(false).length());
    }

    @Test
    public void visibleItemIsPackedOnlyByFullPack() throws Exception {
        ImpressionAction action = new ImpressionAction(1, "feed", null);
        action.onEventAdded(item(7));
        assertEquals(0, action.pack(false).length());
        assertEquals(1, action.pack(true).length());
    }

    @Test
    public void itemOfAHiddenListIsNotRecorded() {
        ImpressionAction action = new ImpressionAction(1, "feed", null);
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
}
