package com.ss.android.newmedia.favorite;

/** Posted on MessageBus when a screen is opened from the ongoing weather notification. */
public class OngoingNotificationEvent {
}
