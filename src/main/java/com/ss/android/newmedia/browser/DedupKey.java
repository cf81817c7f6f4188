package com.ss.android.newmedia.browser;

/** An item that lists drop as a duplicate when one with the same key is already shown. */
public interface DedupKey {
    String getItemKey();

    boolean skipDedup();
}
