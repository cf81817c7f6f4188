package com.ss.android.article.base.feature.detail2.event;

/**
 * Posted on the MessageBus when the detail page switches to landscape.
 */
public class DetailEvent {
}
