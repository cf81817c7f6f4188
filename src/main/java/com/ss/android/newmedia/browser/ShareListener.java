package com.ss.android.newmedia.browser;

/** Marks a page (browser, article or answer detail) whose content can be shared. */
public interface ShareListener {
}
