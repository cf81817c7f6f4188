package com.ss.android.newmedia.browser;

import org.json.JSONObject;

/** Marks a page (browser, article or answer detail) whose content can be shared. */
public interface ShareListener {

    /** The page's share calls (its script's three share entries, the share bar's items). */
    default void shareFromJsTypeOne(String position, JSONObject extra) {
    }

    default void shareFromJsTypeTwo(String position, JSONObject extra) {
    }

    default void shareFromJsTypeThree(String position, JSONObject extra) {
    }

    default void onShareItemClicked(int shareIndex) {
    }

    default void onShareClicked() {
    }
}
