/*
 * Supplies the click listener for a feed ad's view. Unless a patch takes the call, each call
 * returns a new AdLbsClickListener bound to the given ad and context.
 */
package com.ss.android.article.base.feature.feed.adclick;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.ad.feed.FeedAd;

/**
 * 广告点击的listener具体创建类
 */
public class AdClickListenerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The ad is not inspected here. Whether a click does anything is decided later, in the
     * listener's onClick.
     */
    public static View.OnClickListener createAdClickListener(@NonNull Context context,
            @NonNull FeedAd feedAd) {
        if (PatchProxy.isSupport(new Object[] {context, feedAd}, null, changeQuickRedirect, true, 12116,
                new Class[] {Context.class, FeedAd.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[] {context, feedAd}, null,
                    changeQuickRedirect, true, 12116, new Class[] {Context.class, FeedAd.class},
                    View.OnClickListener.class);
        }
        return new AdLbsClickListener(feedAd, context);
    }

}
