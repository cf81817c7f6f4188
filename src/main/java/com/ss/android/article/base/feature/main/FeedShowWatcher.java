/*
 * start registers on the bus and arms a 10-second timeout. Whichever of the two fires first runs
 * onShown, which sets the flag, cancels the other through stop, and asks the listener.
 */
package com.ss.android.article.base.feature.main;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.article.base.feature.feed.FeedListAdapter;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;

/**
 * Watches for the feed's first show (FeedListAdapter posts it on MessageBus), or a 10 second
 * timeout, and then asks its listener, once, for the delayed init.
 */
public class FeedShowWatcher {
    public interface ShowListener {
        void onDelayInitRequested();
    }

    private final ShowListener listener;
    /**
     * Bound to the main looper, so the timeout runs on the main thread whichever thread calls
     * start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            onShown();
        }
    };
    private boolean shown;

    public FeedShowWatcher(ShowListener listener) {
        this.listener = listener;
    }

    public void start() {
        MessageBus.register(this);
        handler.postDelayed(timeout, 10000L);
    }

    public void stop() {
        handler.removeCallbacks(timeout);
        MessageBus.unregister(this);
    }

    public boolean isFeedShown() {
        return shown;
    }

    @Subscriber
    public void onFeedFirstShow(FeedListAdapter.ToggleState state) {
        onShown();
    }

    void onShown() {
        // The flag makes a second trigger, such as the event arriving right after the timeout, do
        // nothing.
        if (!shown) {
            shown = true;
            stop();
            listener.onDelayInitRequested();
        }
    }
}
