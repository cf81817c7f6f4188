/*
 * Routes taps on share dialog items to the matching ShortVideoShareHelper action. An
 * externalShareHandler set on the helper sees each tap first, and if it returns true nothing else
 * happens. Otherwise the entity's actionType is logged as a share event when it maps to a channel
 * name, and the switch then dispatches it. A true result leaves the dialog to the chosen action.
 * Copy link and any unlisted type fall through, which dismisses the dialog and returns false.
 */
package com.ss.android.ugc.detail.detail;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.ShareActionCallback;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.article.share.dialog.ShareActionListener;

public class ShareItemClickListener implements ShareActionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShortVideoShareHelper shareHelper;

    ShareItemClickListener(ShortVideoShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public boolean onItemClick(ShareEntity entity, View view,
                                       ShareActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{entity, view, listener}, this, changeQuickRedirect, false, 26174, new Class[]{ShareEntity.class, View.class, ShareActionListener.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{entity, view, listener}, this, changeQuickRedirect, false, 26174, new Class[]{ShareEntity.class, View.class, ShareActionListener.class}, Boolean.TYPE);
        }

        // With no entity, activity or model there is nothing to act on, so this returns false
        // without dismissing the dialog.
        if (entity == null || shareHelper.activity == null || null == shareHelper.shareModel) return false;
        if (shareHelper.externalShareHandler != null) {
            if (shareHelper.externalShareHandler.onItemClick(entity, view, listener)) {
                return true;
            }
        }
        final int actionType = entity.actionType;
        // Only types 1 to 4 give a non-empty name; for example, type 2 gives "weixin". Other types
        // log no share event.
        final String shareChannel = ShortVideoShareHelper.getShareChannelName(actionType);
        if (!TextUtils.isEmpty(shareChannel)) {
            shareHelper.postShareEvent(shareChannel, shareHelper.activity);
        }

        // 1 weixin moments, 2 weixin, 3 qq, 4 qzone (see getShareChannelName)
        switch (actionType) {
            // This breaks instead of returning, so after the link is copied the dialog is
            // dismissed and false is returned.
            case 17:
                shareHelper.copyLink();
                break;
            case 10:
                shareHelper.shareToSystem();
                return true;
            // Types 1 and 2 both go through shareToPlatform, with platform 1 and 0 respectively.
            case 1:
                shareHelper.shareToPlatform(1);
                return true;
            case 2:
                shareHelper.shareToPlatform(0);
                return true;
            case 3:
                shareHelper.shareToDefault();
                return true;
            case 16:
                shareHelper.reportVideo();
                return true;
            case 4:
                shareHelper.shareToOther();
                return true;
            case 13:
                shareHelper.onShareItemSelected(entity, view, listener);
                return true;
            case 38:
                shareHelper.dislikeVideo();
                return true;
        }

        listener.dismiss();
        return false;
    }

}
