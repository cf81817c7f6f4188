package com.ss.android.article.base.feature.feed;

import android.app.Activity;

import com.ss.android.article.base.feature.main.MainTabView;

/**
 * The screen that hosts the feed tabs (the main activity). AppData keeps it weakly; the splash,
 * the category screens and the detail pages reach the current tab and its category through it.
 */
public interface FeedActivity extends MainTabView {

    /** Told when the feed screen is ready, so the splash can prepare then. */
    interface Callback {
        void onReady();
    }

    /** A task that waits until the feed screen's delayed start runs it. */
    interface PendingTask {
        void run();
    }

    Activity getActivity();

    boolean isActive();

    boolean isStreamTab();

    void addPendingCallback(PendingTask task);

    /** The tab view of the feed screen: the screen itself, which forwards to the current tab. */
    default MainTabView getMainTabView() {
        return this;
    }

    default MainTabView getTabView() {
        return getMainTabView();
    }

    default MainTabView getCurrentTabView() {
        return getMainTabView();
    }

    /** The callback fires with the screen's delayed start. */
    default void setDelayCallback(Callback callback) {
        if (callback != null) {
            addPendingCallback(callback::onReady);
        }
    }

    /** A startup task runs with the screen's delayed start. */
    default void addStartupCallback(PendingTask task) {
        addPendingCallback(task);
    }

    default void setSubChannelVisible(boolean visible) {
    }

    default void updateTabTip(int messageType, String text) {
    }
}
