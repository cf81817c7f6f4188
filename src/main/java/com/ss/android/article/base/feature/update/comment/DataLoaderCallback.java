/*
 * Loads one feed item by id off the main thread and reports it back to UpdateItemManager.
 * doInBackground fetches the detail through fetchItemDetail with no existing cell. onPostExecute
 * then passes the id and the result, which may be null, to notifyItemLoaded. The callback's type
 * arguments are, in order, the key, input, params, progress and result: Long, Void, RequestParams,
 * Void and FeedCell.
 */
package com.ss.android.article.base.feature.update.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.common.cache.AsyncTaskRunner;

public class DataLoaderCallback implements AsyncTaskRunner.Callback<Long, Void, UpdateItemManager.RequestParams, Void, FeedCell> {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UpdateItemManager owner;

    DataLoaderCallback(UpdateItemManager owner) {
        this.owner = owner;
    }

    @Override
    public FeedCell doInBackground(Long itemId, Void input, UpdateItemManager.RequestParams requestParams) {
        if (PatchProxy.isSupport(new Object[]{itemId, input, requestParams}, this, changeQuickRedirect, false, 14306, new Class[]{Long.class, Void.class, UpdateItemManager.RequestParams.class}, FeedCell.class)) {
            return (FeedCell) PatchProxy.accessDispatch(new Object[]{itemId, input, requestParams}, this, changeQuickRedirect, false, 14306, new Class[]{Long.class, Void.class, UpdateItemManager.RequestParams.class}, FeedCell.class);
        } else if (itemId == null || itemId.longValue() <= 0) {
            return null;
        } else {
            FeedCell item = this.owner.fetchItemDetail(itemId.longValue(), null, requestParams);
            // A fetched item whose syncTime is zero or negative is dropped as if the fetch had
            // failed.
            if (item == null || item.syncTime <= 0) {
                return null;
            }
            return item;
        }
    }

    @Override
    public void onPostExecute(Long itemId, Void input, UpdateItemManager.RequestParams requestParams, Void progress, FeedCell result) {
        if (PatchProxy.isSupport(new Object[]{itemId, input, requestParams, progress, result}, this, changeQuickRedirect, false, 14307, new Class[]{Long.class, Void.class, UpdateItemManager.RequestParams.class, Void.class, FeedCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemId, input, requestParams, progress, result}, this, changeQuickRedirect, false, 14307, new Class[]{Long.class, Void.class, UpdateItemManager.RequestParams.class, Void.class, FeedCell.class}, Void.TYPE);
        } else {
            // A null id is passed on as 0, so notifyItemLoaded always gets a primitive id. A null
            // result stands for a failed fetch or an invalid id.
            this.owner.notifyItemLoaded(itemId != null ? itemId.longValue() : 0, result);
        }
    }
}
