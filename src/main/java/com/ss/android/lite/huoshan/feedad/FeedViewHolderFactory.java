/*
 * Maps feed cells to view-type codes and view-type codes to holder instances. getFeedType reads
 * the cell type and, for some types, the attached download data or TTFeedAd; createViewHolder
 * picks a holder class from the resulting code. BaseFeedViewHolder.loadImageUrl reads defaultType
 * when binding images.
 */
package com.ss.android.lite.huoshan.feedad;

import android.app.Activity;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.header.FeedHeader;
import com.ss.android.article.base.feature.model2.CellRef;

public abstract class FeedViewHolderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int defaultType = -1;

    /**
     * A null activity yields null. Only codes 3 and 10011 have their own holder. Every other code,
     * including the 0, 1 and 4 that getFeedType can return, builds a HuoshanVideoOriginHolder.
     */
    public static BaseFeedViewHolder createViewHolder(Activity activity, ViewGroup parent, int viewType, FeedItemCallback feedCallback, FeedHeader feedHeader) {
        if (PatchProxy.isSupport(new Object[]{activity, parent, new Integer(viewType), feedCallback, feedHeader}, null, changeQuickRedirect, true, 21612, new Class[]{Activity.class, ViewGroup.class, Integer.TYPE, FeedItemCallback.class, FeedHeader.class}, BaseFeedViewHolder.class)) {
            return (BaseFeedViewHolder) PatchProxy.accessDispatch(new Object[]{activity, parent, new Integer(viewType), feedCallback, feedHeader}, null, changeQuickRedirect, true, 21612, new Class[]{Activity.class, ViewGroup.class, Integer.TYPE, FeedItemCallback.class, FeedHeader.class}, BaseFeedViewHolder.class);
        } else if (activity == null) {
            return null;
        } else {
            switch (viewType) {
                case 3:
                    return new HuoshanVideoHolder(parent, activity, feedCallback);
                case 10011:
                    return new HuoshanAdHolder(parent, activity, feedCallback);
                default:
                    return new HuoshanVideoOriginHolder(parent, activity, feedCallback);
            }
        }
    }

    /**
     * Cell type 49 gives 4 when its raw data has app_download with a flag above 0, otherwise 3.
     * Cell type 69 gives 10011 only when a ttFeedAd is attached. Cell type 0 gives 1. A null item
     * and every other case give 0.
     */
    public static int getFeedType(CellRef feedItem) {
        if (feedItem != null) {
            if (feedItem.cellType == 49) {
                if (!(feedItem.ugcEntity == null || feedItem.ugcEntity.raw_data == null)) {
                    UGCVideoEntity.UGCVideo raw = feedItem.ugcEntity.raw_data;
                    if (!(raw.app_download == null || raw.app_download.flag <= 0)) {
                        return 4;
                    }
                }
                return 3;
            } else if (feedItem.cellType == 69) {
                if (feedItem.ttFeedAd != null) {
                    return 10011;
                }
                return 0;
            } else if (feedItem.cellType == 0) {
                return 1;
            }
        }
        return 0;
    }
}
