/*
 * Immutable record pairing an ItemKey with an int index and a long timestamp, all fixed at
 * construction.
 */
package com.ss.android.model;

public class ItemRecord {
    public final ItemKey itemKey;
    public final int index;
    public final long timestamp;
    public ItemRecord(ItemKey itemKey, int index, long timestamp) {
        this.itemKey = itemKey;
        this.index = index;
        this.timestamp = timestamp;
    }
}
