package com.ss.android.article.base.feature.calendar;

/** Posted on the message bus when the settings change the almanac (huangli) configuration. */
public class HuangliConfigChangedEvent {
}
