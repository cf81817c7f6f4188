/*
 * Checks how ActionManager2's shared instance applies item actions to a FeedItem's flags and
 * counts, and which action ids ItemActionThread gives a server name. It runs as a plain JUnit test
 * with no Robolectric runner.
 */
package com.ss.android.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemType;

import org.junit.Test;

public class ActionManager2Test {

    @Test
    public void diggCountsOnceAndUndiggTakesItBackWithoutGoingBelowZero() {
        // An anonymous subclass with an empty body gives a FeedItem instance with ids 11 and 12.
        FeedItem item = new FeedItem(ItemType.ARTICLE, 11L, 12L, 0) {
        };
        ActionManager2 manager = ActionManager2.getInstance();
        manager.addItemAction(FeedItem.ACTION_ID_DIGG, 1000L, item);
        // A second digg at a later time must leave the count at 1, not 2.
        manager.addItemAction(FeedItem.ACTION_ID_DIGG, 2000L, item);
        assertTrue(item.mUserDigg);
        assertEquals(1, item.mDiggCount);

        manager.addItemAction(FeedItem.ACTION_ID_UNDIGG, 3000L, item);
        // The second undigg must not take the count from 0 to -1.
        manager.addItemAction(FeedItem.ACTION_ID_UNDIGG, 4000L, item);
        assertFalse(item.mUserDigg);
        assertEquals(0, item.mDiggCount);

        // Reporting a sent repin sets the user flag but leaves the repin count at 0.
        manager.onActionSent(FeedItem.ACTION_ID_REPIN, 0L, item, false);
        assertTrue(item.mUserRepin);
        assertEquals(0, item.mRepinCount);
    }

    @Test
    public void onlyKnownActionsHaveAServerName() {
        assertEquals("bury", ItemActionThread.actionName(FeedItem.ACTION_ID_BURY));
        assertEquals("unrepin", ItemActionThread.actionName(FeedItem.ACTION_ID_UNREPIN));
        // The share action has no server name, so actionName returns null for it.
        assertEquals(null, ItemActionThread.actionName(FeedItem.ACTION_ID_SHARE));
    }
}
