package com.ss.android.article.base.feature.detail2.event;

/**
 * Posted on the MessageBus to close an open form ad dialog.
 */
public class FormAdDismissEvent {
}
