package com.ss.android.newmedia;

import com.ss.android.common.event.EventBus;

/** The event key of an item's digg, bury or favourite state change (a key type of its own). */
public class SpipeItemStateKey extends EventBus.PrefKey {
    public SpipeItemStateKey(String key) {
        super(key);
    }
}
