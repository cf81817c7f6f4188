package com.ss.android.common.sync;

import android.support.v4.util.SparseArrayCompat;

import com.ss.android.messagebus.MessageBus;

/**
 * A change of the reader's relation to a user, posted on MessageBus for the screens that show
 * that user: the bits that changed (bit index to 1 set or 0 cleared).
 */
public class RelationSync {
    public final String tag;
    public final String key;
    public final Long userId;
    public final SparseArrayCompat<Integer> bits;

    private RelationSync(String tag, String key, Long userId, SparseArrayCompat<Integer> bits) {
        this.tag = tag;
        this.key = key;
        this.userId = userId;
        this.bits = bits;
    }

    public static void post(String tag, String key, Long userId, SparseArrayCompat<Integer> bits) {
        MessageBus.post(new RelationSync(tag, key, userId, bits));
    }
}
