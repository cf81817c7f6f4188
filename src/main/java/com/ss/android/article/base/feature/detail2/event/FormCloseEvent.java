package com.ss.android.article.base.feature.detail2.event;

/**
 * Posted on the MessageBus when a form ad's page closes; status 1 means the form was submitted.
 */
public class FormCloseEvent {
    private final int status;

    public FormCloseEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
