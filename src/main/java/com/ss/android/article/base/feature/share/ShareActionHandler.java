/*
 * Routes a tap on a share-panel item to the matching ArticleShareHelper action, chosen by the
 * entity's actionType. A detail callback set on the helper gets the first chance and wins by
 * returning true. Each handled type returns true so the caller knows the click was consumed.
 * Unknown types ask the listener to skip its next dismiss and return false.
 */
package com.ss.android.article.base.feature.share;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.detail.view.ShareActionCallback;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.common.share.weixin.CopyLinkChannel;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.article.share.dialog.ShareActionListener;

public class ShareActionHandler implements ShareActionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    ShareActionHandler(ArticleShareHelper host) {
        this.host = host;
    }

    final ArticleShareHelper host;

    @Override
    public boolean onItemClick(ShareEntity entity, android.view.View v, ShareActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{entity, v, listener}, this, changeQuickRedirect, false, 13680, new Class[]{ShareEntity.class, View.class, ShareActionListener.class}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{entity, v, listener}, this, changeQuickRedirect, false, 13680, new Class[]{ShareEntity.class, View.class, ShareActionListener.class}, Boolean.TYPE);
        } else if (entity == null || host.activity == null || host.shareItem == null) {
            return false;
        } else if (host.detailCallback != null && host.detailCallback.onItemClick(entity, v, listener)) {
            return true;
        } else {
            // Types 1 and 2 both go to shareToWeixin, with argument 1 and 0 respectively; 3 goes
            // to shareToQq, 4 to shareToQzone and 10 to shareToSystem.
            switch (entity.actionType) {
            case 1:
                host.shareToWeixin(1);
                return true;
            case 2:
                host.shareToWeixin(0);
                return true;
            case 3:
                host.shareToQq();
                return true;
            case 4:
                host.shareToQzone();
                return true;
            case 10:
                host.shareToSystem();
                return true;
            case 11:
                host.shareContent();
                return true;
            case 12:
                // The share item's media info is preferred; the article info's media info is the
                // fallback in the next branch.
                if (host.shareItem != null && host.shareItem.mediaInfo != null) {
                    // enterType stays -1 except in the VIDEO_MORE display mode, where it is 0.
                    int enterType = -1;
                    if (host.displayMode == BaseActionDialog.DisplayMode.VIDEO_MORE) {
                        enterType = 0;
                    }

                    // With profiles disabled the navigation is skipped, but the event is still
                    // sent and the click still counts as handled.
                    if (AppData.getInstance().getAppSettings().isEnableProfile()) {
                        // enterFrom falls back to article_more when the helper's value is empty.
                        DetailNavigator.getInstance().openArticle(host.activity, host.shareItem.mediaInfo.userId,
                                host.shareItem.mItemId, StringUtils.isEmpty(host.enterFrom) ? "article_more" : host.enterFrom, enterType);
                    }

                    host.sendEvent(3, entity.payload, host);
                    return true;
                } else if (host.articleInfo != null && host.articleInfo.mediaInfo != null) {
                    int enterType = -1;
                    if (host.displayMode == BaseActionDialog.DisplayMode.VIDEO_MORE) {
                        enterType = 0;
                    }

                    long stickId = host.shareItem != null ? host.shareItem.mItemId : host.articleInfo.groupId;
                    if (AppData.getInstance().getAppSettings().isEnableProfile()) {
                        DetailNavigator.getInstance().openArticle(host.activity, host.articleInfo.mediaInfo.userId, stickId,
                                StringUtils.isEmpty(host.enterFrom) ? "article_more" : host.enterFrom, enterType);
                    }
                    host.sendEvent(3, entity.payload, host);
                    return true;
                } else {
                    // Neither source has media info, so the click is left unhandled.
                    return false;
                }
            case 13:
                host.toggleFavor(entity, v, listener);
                return true;
            case 16:
                host.report();
                return true;
            case 17:
                // Copy link does not go through a helper share method, so it logs
                // rt_share_to_platform with the channel name copy here.
                CopyLinkChannel channel = new CopyLinkChannel(host.activity);
                channel.doShare(host.shareItem);
                host.logShareResult("rt_share_to_platform", host.position, "copy");
                return true;
            case 21:
                // Types 21 and 22 both call sendFeedback, with true and false respectively.
                host.sendFeedback(true, listener);
                return true;
            case 22:
                host.sendFeedback(false, listener);
                return true;
            case 23:
                host.showDeleteAnswerDialog(host.activity);
                return true;
            case 38:
                host.notifyFeedCallback();
                return true;
            default:
                // Unlisted types tell the listener to skip its next dismiss before reporting the
                // click as unhandled.
                listener.skipNextDismiss();

                return false;
            }
        }
    }
}
