/*
 * Refreshes an existing feed cell in the background and merges the fresh copy into it.
 * doInBackground calls fetchItemDetail with the cell's own itemId and the cell itself.
 * onPostExecute then hands the original cell and the result to mergeItem. Unlike
 * DataLoaderCallback, the Long key is not used for the fetch and no syncTime check is made.
 */
package com.ss.android.article.base.feature.update.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.common.cache.AsyncTaskRunner;

public class ItemLoaderCallback implements AsyncTaskRunner.Callback<Long, FeedCell, UpdateItemManager.RequestParams, Void, FeedCell> {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UpdateItemManager owner;

    ItemLoaderCallback(UpdateItemManager owner) {
        this.owner = owner;
    }

    @Override
    public FeedCell doInBackground(Long itemId, FeedCell feedCell, UpdateItemManager.RequestParams requestParams) {
        if (PatchProxy.isSupport(new Object[]{itemId, feedCell, requestParams}, this, changeQuickRedirect, false, 14308, new Class[]{Long.class, FeedCell.class, UpdateItemManager.RequestParams.class}, FeedCell.class)) {
            return (FeedCell) PatchProxy.accessDispatch(new Object[]{itemId, feedCell, requestParams}, this, changeQuickRedirect, false, 14308, new Class[]{Long.class, FeedCell.class, UpdateItemManager.RequestParams.class}, FeedCell.class);
        } else if (feedCell == null) {
            return null;
        } else {
            // The id comes from feedCell.itemId, not from the itemId key.
            return this.owner.fetchItemDetail(feedCell.itemId, feedCell, requestParams);
        }
    }

    @Override
    public void onPostExecute(Long itemId, FeedCell feedCell, UpdateItemManager.RequestParams requestParams, Void progress, FeedCell result) {
        if (PatchProxy.isSupport(new Object[]{itemId, feedCell, requestParams, progress, result}, this, changeQuickRedirect, false, 14309, new Class[]{Long.class, FeedCell.class, UpdateItemManager.RequestParams.class, Void.class, FeedCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemId, feedCell, requestParams, progress, result}, this, changeQuickRedirect, false, 14309, new Class[]{Long.class, FeedCell.class, UpdateItemManager.RequestParams.class, Void.class, FeedCell.class}, Void.TYPE);
        } else {
            // mergeItem is called even when the result or feedCell is null, so it also receives
            // failed loads.
            this.owner.mergeItem(feedCell, result);
        }
    }
}
