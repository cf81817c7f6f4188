package com.ss.android.newmedia;

import com.ss.android.common.event.EventBus;

/** The event key of a user's follow or block state change (a key type of its own). */
public class UserStateKey extends EventBus.PrefKey {
    public UserStateKey(String key) {
        super(key);
    }
}
