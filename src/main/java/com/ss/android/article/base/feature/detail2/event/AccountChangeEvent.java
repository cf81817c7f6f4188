package com.ss.android.article.base.feature.detail2.event;

/**
 * Posted on the MessageBus when the account changes; type 0 means a user signed in.
 */
public class AccountChangeEvent {
    public int type;

    public AccountChangeEvent(int type) {
        this.type = type;
    }
}
