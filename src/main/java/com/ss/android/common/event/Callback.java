package com.ss.android.common.event;

/** A callback registered on EventBus under a PrefKey; it gets the params that the post carries. */
public interface Callback {
    Object onCallback(Object... params);
}
