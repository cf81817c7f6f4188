package com.ss.android.article.common.share.entry;

/**
 * Where the current share started: the feed's refer type of the last logged feed event.
 */
public class ShareEntryState {
    public static int referType;
}
