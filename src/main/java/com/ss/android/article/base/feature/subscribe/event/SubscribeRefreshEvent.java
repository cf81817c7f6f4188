package com.ss.android.article.base.feature.subscribe.event;

/** Posted on the MessageBus when the subscriptions should be loaded again (e.g. after a login). */
public class SubscribeRefreshEvent {
}
