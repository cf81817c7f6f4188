/*
 * Supplies impression records to ImpressionHelper from the host ArticleRecentFragment's pageStats.
 * With the network available it calls pollImpressions; otherwise it calls peekImpressions. It
 * returns null while the host has no pageStats.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.action.impression.ActionInfo;

import java.util.List;

public class FeedListProvider implements ImpressionHelper.ImpressionPacker {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleRecentFragment host;

    FeedListProvider(ArticleRecentFragment host) {
        this.host = host;
    }

    @Override
    public List<ActionInfo> packImpressions(long maxCount, boolean networkAvailable) {
        // Both arguments are boxed (the boolean as a Byte of 1 or 0) for the patch dispatch.
        if (PatchProxy.isSupport(new Object[]{new Long(maxCount), new Byte(networkAvailable ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11980, new Class[]{Long.TYPE, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(maxCount), new Byte(networkAvailable ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11980, new Class[]{Long.TYPE, Boolean.TYPE}, List.class);
        } else if (this.host.pageStats == null) {
            return null;
        } else {
            return networkAvailable ? this.host.pageStats.pollImpressions() : this.host.pageStats.peekImpressions();
        }
    }
}
