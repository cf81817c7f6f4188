/*
 * Checks that EntryItem.obtain hands back one shared instance per id, so a subscribed flag set
 * through one reference shows through every later lookup, and that clearAllSubscribeFlag resets it
 * on that same instance.
 */
package com.ss.android.article.base.feature.subscribe.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EntryItemTest {
    @Test
    public void everyScreenSharesOneEntryPerIdAndAnAccountChangeClearsTheirSubscriptions() {
        EntryItem item = EntryItem.obtain(4242L);
        item.setSubscribed(true);
        assertSame(item, EntryItem.obtain(4242L));
        assertTrue(EntryItem.obtain(4242L).isSubscribed());

        EntryItem.clearAllSubscribeFlag();
        assertFalse(item.isSubscribed());
    }
}
