package com.ss.android.topic.tips;

/** The full-list tips a list can show over itself. */
public enum TipsType {
    LOADING
}
