/*
 * Maps a tapped share-sheet item's actionType to presenter behaviour and tells the sheet whether
 * the tap was consumed. Types 1 to 3 go to the presenter's ActionListener, 13 favorites, 14 flips
 * night mode and 16 opens the report, while 12 and 15 only fire event tags. The result is true
 * only for 13, 14 and 16; a null item or an unlisted type returns false.
 */
package com.ss.android.article.base.feature.detail2.stat;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.ShareActionCallback;
import com.ss.android.article.share.dialog.ShareActionListener;
import com.ss.android.article.share.entity.ShareEntity;

public class ShareCallback implements ShareActionCallback {
    public static ChangeQuickRedirect patchRedirect;
    final DetailActionPresenter presenter;

    @Override
    public boolean onItemClick(ShareEntity shareItem, View extra, ShareActionListener callback) {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{shareItem, extra, callback}, this, patchRedirect, false, 10832, new Class[]{ShareEntity.class, View.class, ShareActionListener.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{shareItem, extra, callback}, this, patchRedirect, false, 10832, new Class[]{ShareEntity.class, View.class, ShareActionListener.class}, Boolean.TYPE)).booleanValue();
        } else if (shareItem == null) {
            return false;
        } else {
            // Types 1 to 3 are dropped silently when no listener is set and still return false.
            switch (shareItem.actionType) {
                case 1:
                    if (this.presenter.listener != null) {
                        this.presenter.listener.onAction(1);
                        break;
                    }
                    break;
                case 2:
                    if (this.presenter.listener != null) {
                        this.presenter.listener.onAction(2);
                        break;
                    }
                    break;
                case 3:
                    if (this.presenter.listener != null) {
                        this.presenter.listener.onAction(3);
                        break;
                    }
                    break;
                case 12:
                    this.presenter.onEventTag("pgc_button");
                    break;
                case 13:
                    this.presenter.handleFavor();
                    result = true;
                    break;
                case 14:
                    // The new night-mode value is the negation of settings.isVivoSupported(); it
                    // is applied to the settings, tagged with the matching direction, then passed
                    // to the sheet's callback so it can re-check its theme.
                    boolean notVivo = !this.presenter.settings.isVivoSupported();
                    this.presenter.setNightMode(notVivo);
                    this.presenter.onEventTag(notVivo ? "click_to_night" : "click_to_day");
                    if (callback != null) {
                        callback.setNightMode(notVivo);
                        callback.checkNightMode();
                        result = true;
                        break;
                    }
                    // The tap counts as consumed even without a sheet callback, since the setting
                    // has already changed.
                    result = true;
                    break;
                case 15:
                    this.presenter.onEventTag("display_setting");
                    break;
                case 16:
                    this.presenter.onEventTag("report_button");
                    this.presenter.onReportClick();
                    result = true;
                    break;
            }
            return result;
        }
    }

    ShareCallback(DetailActionPresenter presenter) {
        this.presenter = presenter;
    }
}
