package com.ss.android.article.base.feature.detail2.event;

/**
 * Posted on the MessageBus when a payment for paid content ends; status 0 means paid.
 */
public class PayCallbackEvent {
    public int status;

    public PayCallbackEvent(int status) {
        this.status = status;
    }
}
