package com.ss.android.article.base.feature.observer;

import android.content.Context;

import com.bytedance.common.utility.collection.WeakContainer;
import com.ss.android.model.FeedItem;

/**
 * The feed lists that follow changes made elsewhere (an article updated or marked deleted, an ad
 * removed, a cell disliked or refreshed) register here; they are held weakly.
 */
public class FeedObserver {
    private static FeedObserver instance;
    private final WeakContainer<Listener> listeners = new WeakContainer<>();

    public interface Listener {
        void onArticleUpdated(FeedItem item);

        /** The group's article is to be marked deleted. */
        void onArticlePending(FeedItem item);

        void onItemRemoved(long adId);

        void onFeedCellDislike(long behotTime, boolean dislike);

        void onFeedCellRefresh(long behotTime);
    }

    private FeedObserver() {
    }

    public static synchronized FeedObserver getInstance(Context context) {
        if (instance == null) {
            instance = new FeedObserver();
        }
        return instance;
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
