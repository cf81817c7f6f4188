package com.bytedance.common.databinding;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks of one observable; notify() tells each of them, in the order they were added.
 */
final class CallbackList {
    private final CopyOnWriteArrayList<OnPropertyChangedCallback> callbacks = new CopyOnWriteArrayList<>();

    void add(OnPropertyChangedCallback callback) {
        if (callback != null) {
            this.callbacks.addIfAbsent(callback);
        }
    }

    void remove(OnPropertyChangedCallback callback) {
        this.callbacks.remove(callback);
    }

    void notify(Object sender) {
        for (OnPropertyChangedCallback callback : this.callbacks) {
            callback.onPropertyChanged(sender, 0);
        }
    }
}
