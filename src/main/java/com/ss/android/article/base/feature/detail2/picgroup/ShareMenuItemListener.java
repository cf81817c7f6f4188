/*
 * Maps a share-panel item's actionType to a host action and tells the panel whether the click was
 * fully handled. It returns true for types 13, 14 and 16, and false for the rest, for any unknown
 * type and for a null entity.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.ShareActionCallback;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.article.share.dialog.ShareActionListener;
import com.ss.android.common.event.EventCenter;
import com.ss.android.prefetch.PrefetchHelper;
import com.ss.android.theme.ThemeDialogs;

/**
 * Menu item click callback for share menu.
 */
public class ShareMenuItemListener implements ShareActionCallback {
    public static ChangeQuickRedirect changeRedirect;
    final PicGroupDetailFragment pageHost;

    ShareMenuItemListener(final PicGroupDetailFragment host) {
        pageHost = host;
    }

    @Override
    public boolean onItemClick(ShareEntity entity, View view, ShareActionListener actionListener) {
        if (PatchProxy.isSupport(new Object[]{entity, view, actionListener}, this, changeRedirect, false, 9882, new Class[]{ShareEntity.class, View.class, ShareActionListener.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity, view, actionListener}, this, changeRedirect, false, 9882, new Class[]{ShareEntity.class, View.class, ShareActionListener.class}, Boolean.TYPE);
        } else if (entity == null) {
            return false;
        } else {
            switch (entity.actionType) {
                case 1:
                    pageHost.share(1);
                    return false;
                case 2:
                    pageHost.share(2);
                    return false;
                // Types 3 and 4 both share through target 3, while types 1 and 2 pass through
                // unchanged.
                case 3:
                case 4:
                    pageHost.share(3);
                    return false;
                case 12:
                    pageHost.sendSlideDetailEvent("pgc_button");
                    return false;
                case 13:
                    Article article = pageHost.article;
                    if (article != null) {
                        // The event name comes from the state before toggling, so an article
                        // already repinned logs unfavorite_button.
                        pageHost.sendSlideDetailEvent(article.mUserRepin ? "unfavorite_button" : "favorite_button");
                        pageHost.toggleFavorite();
                        // mUserRepin is read again after toggleFavorite, so the value passed
                        // reflects any change the toggle made.
                        pageHost.getDetailActivity().setLoadingVisible(article.mUserRepin);
                        return true;
                    }
                    // A null article still counts as handled.
                    return true;
                case 14:
                    // dayMode holds the new night-mode setting, the inverse of the current one:
                    // coming from day it is true, so night mode is switched on,
                    // PrefetchHelper.setEnabled gets true and click_to_night is logged.
                    boolean dayMode = !pageHost.app.isNightMode();
                    pageHost.app.setNightMode(dayMode);
                    PrefetchHelper.setEnabled(pageHost.context, dayMode);
                    // The theme change is broadcast through EventCenter before the panel itself is
                    // updated below.
                    EventCenter.post(ThemeDialogs.NIGHT_MODE_CHANGED_EVENT);
                    pageHost.sendSlideDetailEvent(dayMode ? "click_to_night" : "click_to_day");
                    if (actionListener != null) {
                        actionListener.setNightMode(dayMode);
                        actionListener.checkNightMode();
                        return true;
                    }
                    return true;
                case 15:
                    pageHost.sendDetailEvent("display_setting");
                    return false;
                case 16:
                    // Report is handled entirely by the host, so the click counts as consumed.
                    pageHost.onReportClick();
                    return true;
            }
        }
        return false;
    }
}
