/*
 * Routes taps in the video detail content area to its VideoContentHolder host. Each tap first
 * posts IVideoController.STOP_END_COVER on the EventBus. The clicked view's id then picks one
 * branch, which calls host methods, the host's callback or DetailNavigator. The listener keeps no
 * state of its own: it reads and changes host fields (digg layout, share types, title flag, user
 * and media data), so the host must fill them before taps arrive. The two share slots use either
 * the host's own share order or fixed ShareType.Share constants, depending on an A/B setting.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

import com.bytedance.article.common.helper.ShareSortManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.common.ShareType;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

public class VideoDetailActionClickListener extends AccountEditClickListener {
    /**
     * Static, so one value is shared by all instances; passed to every PatchProxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoContentHolder host;

    VideoDetailActionClickListener(VideoContentHolder host) {
        this.host = host;
    }

    @Override
    public void doClick(View v) {
        // When PatchProxy reports a replacement for this method, the call is forwarded with the
        // same view and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11340, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11340, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Posted before any id check, so every tap on a view wired to this listener stops the end
        // cover, even one whose id matches no branch.
        EventBus.post(IVideoController.STOP_END_COVER);
        int id = v.getId();
        if (id == R.id.digg_layout) {
            // Turned off before onDiggClick runs, so that call already sees the feedback dialog
            // disabled.
            host.diggLayout.setEnableFeedbackDialog(false);
            host.onDiggClick();
        } else if (id == R.id.bury_layout) {
            host.onBuryClick();
        } else if (id == R.id.share_btn) {
            if (host.callback != null) {
                host.callback.onAdRefresh();
            }
        } else if (id == R.id.share_item_first || id == R.id.share_first_container) {
            if (host.callback != null) {
                // With individuation on, the first slot uses host.shareTypes[0]. Both slots
                // require at least two entries, so a one-entry list does nothing here, and an
                // entry that is not a ShareType.Share is skipped. toggleShare runs only after the
                // share callback.
                if (AppData.getInstance4().getAbSettings().isShareIndividuation()) {
                    if (host.shareTypes != null && host.shareTypes.size() >= 2) {
                        ShareType shareType = host.shareTypes.get(0);
                        if (shareType instanceof ShareType.Share) {
                            host.callback.onShareItem((ShareType.Share)shareType);
                            ShareSortManager.getInstance().toggleShare(shareType);
                        }
                    }
                } else {
                    // Without individuation the first slot always shares to WX_TIMELINE and the
                    // second to WX, and the share order is not touched.
                    host.callback.onShareItem(ShareType.Share.WX_TIMELINE);
                }
            }
        } else if (id == R.id.share_item_second || id == R.id.share_second_container) {
            if (host.callback != null) {
                if (AppData.getInstance4().getAbSettings().isShareIndividuation()) {
                    if (host.shareTypes != null && host.shareTypes.size() >= 2) {
                        // The second slot reads index 1 under the same two-entry rule as the first
                        // slot.
                        ShareType shareType = host.shareTypes.get(1);
                        if (shareType instanceof ShareType.Share) {
                            host.callback.onShareItem((ShareType.Share)shareType);
                            ShareSortManager.getInstance().toggleShare(shareType);
                        }
                    }
                } else {
                    host.callback.onShareItem(ShareType.Share.WX);
                }
            }
        } else if (id == R.id.expand_btn || id == R.id.video_title) {
            // Acts only while the expand button exists and is VISIBLE, so taps on the title do
            // nothing while the button is hidden.
            if (host.expandButton != null && host.expandButton.getVisibility() == View.VISIBLE) {
                // The stat names the change about to happen: unfold when the title is collapsed,
                // fold when it is expanded. The flag is then inverted through the static helper.
                if (!host.isTitleExpanded) {
                    host.sendVideoStat("detail_unfold_content");
                } else {
                    host.sendVideoStat("detail_fold_content");
                }
                VideoContentHolder.applyTitleExpanded(host, !host.isTitleExpanded);
            }
        } else if (id == R.id.user_auth_view) {
            // A user id of 0 or less skips both navigation and logging. The profile opens only
            // when the app setting allows it, but detail_enter_profile is logged either way.
            if (host.videoArticle != null && host.videoArticle.isVideoArticle() && host.ugcUser != null) {
                if (host.ugcUser.user_id > 0) {
                    if (AppData.getInstance4().getAppSettings().isEnableProfile()) {
                        // Falls back to an empty category name when detailParams is null.
                        DetailNavigator.getInstance().openArticleWithLogs(host.context, host.ugcUser.user_id, host.videoArticle.mItemId, "detail_video", 0, String.valueOf(host.videoArticle.getGroupSource()), host.detailParams != null ? host.detailParams.getCategoryName() : "");
                    }
                    JSONObject extraJson = new JSONObject();
                    // A failure while filling the extras is swallowed, so the event below is still
                    // sent with whatever was put.
                    try {
                        extraJson.put("ugc", 1);
                        extraJson.put("type", 1);
                    } catch (Throwable t) { //ignore
                    }
                    EventLogger2.onEvent(host.context, "video", "detail_enter_profile", host.videoArticle.mItemId, host.ugcUser.user_id, extraJson);
                }
            } else if (host.videoDetailInfo != null && host.videoDetailInfo.mediaId > 0 && host.videoArticle != null) {
                if (host.callback != null) {
                    host.callback.onRefreshRequest();
                }
                if (AppData.getInstance4().getAppSettings().isEnableProfile()) {
                    DetailNavigator.getInstance().openArticleWithExtras(host.context, host.videoDetailInfo.mediaId, host.videoArticle.mItemId, "detail_video", 0, String.valueOf(host.videoArticle.getGroupSource()), host.detailParams != null ? host.detailParams.getCategoryName() : "");
                }
                host.sendVideoStat("detail_enter_pgc");
            }
        } else if (id == R.id.cover_play_icon) {
            if (host.callback != null) {
                host.callback.onShareClick();
            }
        } else if (id == R.id.cover_back_btn) {
            if (host.callback != null) {
                host.callback.onPlayClick();
            }
        } else if (id == R.id.third_partner_image_view) {
            if (host.callback != null) {
                host.callback.onDetailClick();
            }
        }
    }
}
