/*
 * Receives feed loader events for the weather notification service. Only onViewStateChanged does
 * real work: it filters the loader's newly loaded items down to plain article cells and appends
 * them to the service's own feedItems list, then asks the service to show one. If nothing usable
 * exists at all, it marks the notification as having no feed item and redraws it. Afterwards it
 * empties the loader's list. The other callbacks only log, and getHeaderCount reports zero.
 */
package com.ss.android.weather.notification;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.cache.FeedDataProvider;
import com.ss.android.article.base.feature.model2.CellRef;

import java.util.ArrayList;
import java.util.List;

public class NotificationFeedListener implements FeedDataProvider.FeedCallback {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * This listener reads the service's feedLoader, feedItems and hasFeedItem fields directly and
     * changes them.
     */
    final WeatherNotificationService service;

    NotificationFeedListener(WeatherNotificationService service) {
        this.service = service;
    }

    @Override
    public int getHeaderCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30407, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30407, new Class[0], Integer.TYPE)).intValue();
        }
        Logger.debug("WeatherNotificationService", "refreshList() called");
        return 0;
    }

    @Override
    public void onListUpdated(boolean preload) {
        if (PatchProxy.isSupport(new Object[]{new Byte(preload ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 30408, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(preload ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 30408, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherNotificationService", "onQueryNetwork() called with: pullRefresh = [" + preload + "]");
    }

    @Override
    public void onViewStateChanged(boolean dataLoaded, boolean emptyItem, boolean showRefreshBar, boolean needHandleMobileItem) {
        if (PatchProxy.isSupport(new Object[]{new Byte(dataLoaded ? (byte) 1 : (byte) 0), new Byte(emptyItem ? (byte) 1 : (byte) 0), new Byte(showRefreshBar ? (byte) 1 : (byte) 0), new Byte(needHandleMobileItem ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 30409, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(dataLoaded ? (byte) 1 : (byte) 0), new Byte(emptyItem ? (byte) 1 : (byte) 0), new Byte(showRefreshBar ? (byte) 1 : (byte) 0), new Byte(needHandleMobileItem ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 30409, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Keep only plain article items; ads and special cells are skipped.
        List<CellRef> filterResult = new ArrayList();
        // The loop goes by index over the loader's list and reads its size on each pass.
        for (int i = 0; i < this.service.feedLoader.feedItems.size(); i++) {
            CellRef cellRef = this.service.feedLoader.feedItems.get(i);
            // A cell passes only if it has no ad id and no ad label, has an article with a
            // positive group id, is not opened in web, has no nested item ref and no feed ad
            // objects, and has a cellType other than 30 or 10.
            if (cellRef.getAdId() <= 0 && !"广告".equals(cellRef.label) && cellRef.article != null && !cellRef.isOpenInWeb() && cellRef.cellItemRef == null && cellRef.feedAd == null && cellRef.ttFeedAd == null && cellRef.getAdId() <= 0 && cellRef.article.getGroupId() > 0 && cellRef.cellType != 30 && cellRef.cellType != 10 && cellRef != null && cellRef.article != null) {
                filterResult.add(cellRef);
            }
        }
        // For example, if five items load and two pass, both are appended and showFeedItem runs.
        // If none pass but the service already holds items, nothing changes and those items stay.
        if (!filterResult.isEmpty()) {
            this.service.feedItems.addAll(filterResult);
            this.service.showFeedItem();
        } else if (this.service.feedItems.isEmpty()) {
            // Only when no usable item has ever been collected is the feed part dropped and the
            // notification redrawn.
            this.service.hasFeedItem = false;
            this.service.updateNotification();
        }
        // Clearing the loader's list after copying keeps already-appended items from being
        // filtered and appended a second time on the next state change.
        if (this.service.feedLoader.feedItems != null) {
            this.service.feedLoader.feedItems.clear();
        }
    }

    @Override
    public void onListReset() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30410, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30410, new Class[0], Void.TYPE);
            return;
        }
        Logger.debug("WeatherNotificationService", "showNoDataView() called");
    }
}
