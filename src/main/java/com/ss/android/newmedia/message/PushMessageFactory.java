package com.ss.android.newmedia.message;

/** The app's factory of push message handling that the push processor is given at start. */
public class PushMessageFactory {
    private static final PushMessageFactory sInstance = new PushMessageFactory();

    public static PushMessageFactory getInstance() {
        return sInstance;
    }
}
