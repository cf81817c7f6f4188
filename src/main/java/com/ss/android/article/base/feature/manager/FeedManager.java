package com.ss.android.article.base.feature.manager;

import android.content.Context;
import android.view.View;

import com.bytedance.common.utility.collection.WeakContainer;
import com.ss.android.model.FeedItem;

/**
 * The feed lists that follow their items' changes (an item view attached, an item updated or
 * loaded, a group id changed) register here; they are held weakly.
 */
public class FeedManager {
    private static FeedManager instance;
    private final WeakContainer<FeedListener> listeners = new WeakContainer<>();

    public interface FeedListener {
        void onItemViewAttached(View view);

        void onFeedItemUpdated(FeedItem item);

        void onFeedItemLoaded(FeedItem item);

        void onGroupIdChanged(long groupId);
    }

    private FeedManager() {
    }

    public static synchronized FeedManager getInstance(Context context) {
        if (instance == null) {
            instance = new FeedManager();
        }
        return instance;
    }

    public void register(FeedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregister(FeedListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
