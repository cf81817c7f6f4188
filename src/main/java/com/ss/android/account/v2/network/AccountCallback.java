/*
 * Base for account request callbacks: request code calls dispatchSuccess or dispatchError, which
 * forward to onSuccess or onError unless cancel ran first. Until then the callback holds the
 * response handler.
 */
package com.ss.android.account.v2.network;

import com.bytedance.common.utility.collection.WeakHandler;

public abstract class AccountCallback<T> {
    private boolean cancelled;
    /**
     * Keeps the response handler set by AccountRequester reachable from the callback; cleared on
     * cancel or on dispatch.
     */
    private WeakHandler.IHandler listener;

    public abstract void onError(int errorCode, String errorMessage, Object errorData);

    public abstract void onSuccess(T t);

    public void setListener(WeakHandler.IHandler listener) {
        this.listener = listener;
    }

    /**
     * Only this sets the flag; a dispatch does not, so cancel is what blocks later dispatches.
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
