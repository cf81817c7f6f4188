/*
 * Bridges the video detail content area to the owning fragment. It turns abstract link clicks into
 * logged events and then opens a url or the search screen. Banner, share and follow callbacks are
 * forwarded to owner methods. onShareClick changes the play status and updates the status bar once
 * per view holder. onPlayClick logs a close event and navigates back. Most methods open with the
 * same PatchProxy guard. When a redirect is reported, the call goes to it instead of the local
 * body. onRefreshRequest and onVisibilityChanged are empty.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.video.related.VideoContentHolder;

import com.ss.android.article.common.ShareType;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.util.UrlOpener;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActionListener implements VideoContentHolder.VideoDetailCallback {
    final VideoDetailFragment owner;

    DetailActionListener(VideoDetailFragment owner) {
        this.owner = owner;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onDetailClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11099, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11099, new Class[0], Void.TYPE);
        } else {
            // Passes false here, while ThirdPartnerListener.onClick passes true to the same owner
            // method.
            owner.onPartnerBannerClick(false);
        }
    }

    @Override
    public void onEvent(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 11105, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 11105, new Class[]{String.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(url)) {
        } else {
            // Reached only for a non-empty url. The plain click event is logged before any
            // branching, so the keyword and groupid branches each log detail_abstract_click a
            // second time, with an extra.
            NewDetailActivity activity = owner.getDetailActivity();
            EventLogger2.logEvent(activity, "video", "detail_abstract_click");

            // Urls accepted by AppUtils.isHttpUrl open directly. Anything else is parsed as a Uri
            // and checked for a keyword or groupid query parameter.
            if (AppUtils.isHttpUrl(url)) {
                UrlOpener.openUrl(activity, url);
            } else {
                Uri uri = Uri.parse(url);
                // Any exception thrown while reading parameters, logging or starting the activity
                // is caught and dropped, so a malformed url simply ends the click.
                try {
                    // Example: for a non-http url whose query holds keyword=news, keyword is
                    // "news" and the search branch runs. With no keyword parameter, or an empty
                    // one, the groupid branch runs instead.
                    String keyword = uri.getQueryParameter("keyword");
                    if (!StringUtils.isEmpty(keyword)) {
                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("click_keyword", keyword);
                        } catch (Exception e) {
                            // ignore
                        }
                        // The keyword is logged as click_keyword, with group id 0 rather than the
                        // owner's group id.
                        EventLogger2.logEventWithExtra(activity, "video", "detail_abstract_click", 0L, 0, jsonObj);

                        // Starts the search screen by class name, passing the keyword,
                        // from=content and the current article's ids.
                        Intent intent = new Intent();
                        intent.setClassName(activity, "com.ss.android.article.base.feature.search.SearchActivity");
                        intent.putExtra("keyword", keyword);
                        intent.putExtra("from", "content");

                        FeedItem model = owner.getArticle();
                        // All three ids default to 0 when the owner has no article, so the search
                        // screen still opens.
                        long groupId = 0;
                        long itemId = 0;
                        int aggrType = 0;
                        if (model != null) {
                            groupId = model.mGroupId;
                            itemId = model.mItemId;
                            aggrType = model.mAggrType;
                        }
                        intent.putExtra("group_id", groupId);
                        intent.putExtra("item_id", itemId);
                        intent.putExtra("aggr_type", aggrType);

                        owner.startActivity(intent);
                    } else {
                        JSONObject jsonObj = new JSONObject();
                        try {
                            // A missing or non-numeric groupid makes Long.valueOf throw. The inner
                            // catch absorbs it, so the event is logged with an empty extra and the
                            // url still opens.
                            jsonObj.put("click_groupid", Long.valueOf(uri.getQueryParameter("groupid")).longValue());
                        } catch (Exception e) {
                            // ignore
                        }
                        EventLogger2.logEventWithExtra(activity, "video", "detail_abstract_click", 0L, 0, jsonObj);
                        UrlOpener.openUrl(activity, url);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    @Override
    public void onEventWithFlag(final String eventTag, final boolean isAd) {
        if (PatchProxy.isSupport(new Object[]{eventTag, new Byte(isAd ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11100, new Class[]{String.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventTag, new Byte(isAd ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11100, new Class[]{String.class, boolean.class}, Void.TYPE);
        } else {
            // Forwards the tag and ad flag to the owner unchanged, just as
            // ThirdPartnerListener.onShowEvent does.
            owner.sendBannerEvent(eventTag, isAd);
        }
    }

    @Override
    public void onRefreshRequest() {
    }

    @Override
    public void onFollowToggle(boolean isFollowAction) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFollowAction ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11101, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFollowAction ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11101, new Class[]{boolean.class}, Void.TYPE);
        } else {
            // Sets the pending flag; isFollowAction is not checked.
            owner.hasPendingRecommend = true;
            // the author's follow button, kept loading for this answer, shows the result
            owner.viewHolder.contentHolder.onRefreshFollow();
        }
    }

    @Override
    public void onFollowResult(boolean isFollowAction, long userId) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFollowAction ? (byte) 1 : (byte) 0), new Long(userId)}, this, patchRedirect, false, 11102, new Class[]{boolean.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFollowAction ? (byte) 1 : (byte) 0), new Long(userId)}, this, patchRedirect, false, 11102, new Class[]{boolean.class, long.class}, Void.TYPE);
        } else {
            // Stores the user id in the owner's lastSwitchTime field. isFollowAction is not read.
            owner.lastSwitchTime = userId;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onAdRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11103, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11103, new Class[0], Void.TYPE);
        } else {
            owner.refreshShareState(true);
        }
    }

    @Override
    public void onShareItem(ShareType.Share item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 11104, new Class[]{ShareType.Share.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 11104, new Class[]{ShareType.Share.class}, Void.TYPE);
        } else {
            // Shares the chosen item, passing the fixed source string "centre_button_exposed".
            owner.shareArticle(item, "centre_button_exposed");
        }
    }

    @Override
    public ArticleDetailParams getDetailState() {
        // Returns null when the owner has no detail activity. Otherwise it returns that activity's
        // state data.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11096, new Class[0], ArticleDetailParams.class) ? (ArticleDetailParams) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11096, new Class[0], ArticleDetailParams.class) : owner.getDetailActivity() == null ? null : owner.getDetailActivity().getStateData();
    }

    @Override
    public void onShareClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11095, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11095, new Class[0], Void.TYPE);
        } else {
            // viewHolder must be non-null, because it is dereferenced right after changePlayStatus.
            owner.changePlayStatus(1, owner.viewHolder);
            // The status bar is updated at most once per view holder, and only when the network is
            // available. If the network is down, the flag stays false, so a later click tries
            // again.
            if (!owner.viewHolder.isStatusUpdated) {
                if (NetworkUtils2.isNetworkAvailable(owner.getContext())) {
                    owner.getDetailActivity().updateStatusBar();
                    owner.viewHolder.isStatusUpdated = true;
                }
            }
        }
    }

    @Override
    public void onPlayClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11097, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11097, new Class[0], Void.TYPE);
            return;
        }
        // Does the same work as CloseListener.onClose but without its fullscreen and activity
        // checks. It logs page_close_button and always goes back, even when building the JSON
        // extra fails.
        try {
            JSONObject extra = new JSONObject();
            extra.put("enter_from", owner.getEnterFrom2());
            EventLogger2.logEventWithExtra(owner.appContext, "detail", "page_close_button", owner.groupId, 0, extra);
        } catch (JSONException e) {
            // ignore it
        }
        owner.handleBack(true);
    }
}
