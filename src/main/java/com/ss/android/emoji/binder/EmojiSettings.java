package com.ss.android.emoji.binder;

/** Emoji settings from the app settings: seconds between two fetches of the emoji order. */
public interface EmojiSettings {
    long getUserExpressionConfigInterval();
}
