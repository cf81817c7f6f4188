package com.ss.android.account.v2.network;

import com.bytedance.common.utility.collection.f;

/**
 * Only cancel() blocks delivery. Without it, every dispatch reaches onSuccess or onError, even a
 * second one.
 */
public abstract class AccountCallback<T> {
    private boolean cancelled;
    private f.a listener;

    public abstract void onError(int i, String str, Object obj);

    public abstract void onSuccess(T t);

    public void setListener(f.a listener) {
        this.listener = listener;
    }

    /**
     * Also drops the listener reference, and later dispatches do nothing.
     */
    public void cancel() {
        this.cancelled = true;
        this.listener = null;
    }

    @Deprecated
    public void dispatchSuccess(T result) {
        if (!this.cancelled) {
            this.listener = null;
            onSuccess(result);
        }
    }

    @Deprecated
    public void dispatchError(int errorCode, String message, Object errorObject) {
        if (!this.cancelled) {
            this.listener = null;
            onError(errorCode, message, errorObject);
        }
    }
}
