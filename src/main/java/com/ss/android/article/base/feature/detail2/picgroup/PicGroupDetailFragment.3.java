package com.ss.android.article.base.feature.detail2.picgroup;
import android.content.Context;
import android.text.TextUtils;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.article.common.stopwatch.Stopwatch;
import com.bytedance.article.common.utils.JsonUtils;
import com.bytedance.common.utility.JsonHelper;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.compat.WebViewCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.AdModel2;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.comment.CommentDialogHelper;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.impression.DetailImpressionManager;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.detailevent.DetailEventManager;
import com.ss.android.article.common.model.AnswerLogParams;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.app.WebViewLifecycle;
import com.ss.android.common.callback.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.LoadUrlUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.IBaseAppData;
import com.ss.android.newmedia.UrlMatcher;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.newmedia.favorite.ContentHandler;
import com.ss.android.newmedia.web.JsMediaBridge;
import com.ss.android.polaris.adapter.PolarisAdapter;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图集详情页面
 */
public class PicGroupDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        RelationManager.RelationListener, CommentPresenter, DetailHelper.DetailProvider, CommentLoadManager.CommentLoadListener,
        CommentDialogHelper.DialogCallback, DetailHost, DetailWebBridge.RelatedShowListener, DetailPageView, DetailWebCallback, PictureDetailLayout.PictureCallback, DetailTitleBar.UserAvatarClickListener, SubscribeManager.EntryListener, CommentCallback, JsMediaBridge.MediaListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = PicGroupDetailFragment.class.getSimpleName();
    final WeakHandler handler;
    protected Context context;
    ArticleDetail articleData;
    com.ss.android.article.base.app.AppData app;
    com.ss.android.article.base.feature.detail.presenter.DetailHelper detailPresenter;
    String currentUrl;
    ArticleDbHelper settings;
    com.ss.android.article.base.feature.model2.Article article;
    long groupId;
    int flags;
    String category;
    JSONObject extraJson;
    protected long accumulatedTime;
    com.ss.android.newmedia.browser.CustomToast mediaController;
    public com.ss.android.article.base.feature.share.ArticleShareHelper actionHandler2;
    com.ss.android.model.ItemKey currentGroup;
    String logPb;
    String logExtra;
    long adId;
    com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage viewHolder;
    long enterTime;
    long firstLoadTime;
    protected String currentUrl2;
    private final Map<String, PageInfo> pageInfos;
    private ContentHandler bgTask;
    private com.ss.android.article.base.feature.detail.presenter.CommentLoadManager actionPresenter;
    private boolean adTrackSent;
    private Stopwatch drawerListener;
    private boolean commentOpened;
    private Callback broadcastReceiver;
    boolean fromChargeLock;
    private PolarisAdapter polarisAdapter;
    private DetailWebBridge commentCountListener;
    private DetailImpressionManager actionHandler;
    private ArticleDetailParams fromGroup;

    @Override
    public void onPause() {
        // When Robust has a patch registered for this method id, the patched version runs and the
        // body below is skipped. Every method in this class starts with the same check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9698, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9698, new Class[0], Void.TYPE);
        } else {
            if (drawerListener != null) {
                // The stopwatch is suspended with the current list visibility, so it can tell
                // whether the pause happened while the list was shown.
                drawerListener.suspend(isListVisible());
            }
            if (actionHandler != null) {
                actionHandler.pauseImpressions();
            }
            com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage viewHolder = this.viewHolder;
            com.ss.android.article.base.feature.model2.Article article = this.article;
            // The stay event is sent only when the page is shown (or in native mode) and the
            // tracked group still matches this article, so time is never reported against a group
            // left over from another article.
            if (viewHolder != null && article != null && (viewHolder.visible || isNativeMode()) && currentGroup != null && article.mGroupId == currentGroup.mGroupId) {
                sendStayPageEvent();
            }
            setStartTime(0L);
            // With currentGroup cleared, sendStayPageEvent does nothing until onPageVisible sets a
            // group again, so a later pause cannot report the same stay twice.
            currentGroup = null;
            enterTime = 0;
            app.onDetailPaused();
            stopTranscode();

            // Runs after the reset above but uses the local article captured earlier, so clearing
            // fields here does not affect the read report.
            reportReadPct(article);
            if (isActivityFinishing() && article != null && viewHolder != null) {
                JSONObject extraObj = null;
                // The wap stat is sent only for web-type articles when the activity is finishing.
                // log_extra is added only when present.
                if (article.isWebType()) {
                    try {
                        extraObj = new JSONObject();
                        extraObj.put("article_type", article.articleType);
                        if (!com.bytedance.common.utility.StringUtils.isEmpty(logExtra)) {
                            extraObj.put("log_extra", logExtra);
                        }
                    } catch (JSONException e) {
                        // ignore
                    }
                    viewHolder.transformHelper.sendWapStat(viewHolder.contentView, article, adId, "ad_wap_stat", extraObj);
                }
            }
            if (viewHolder != null) {
                viewHolder.commentHelper.onPause();
                WebViewCompat.pauseWebView(viewHolder.contentView);
                WebViewLifecycle.pause(context, viewHolder.contentView);
                if (!isActivityFinishing()) {
                    // Delayed message 10011 fires after 2 * 60 * 1000 = 120000 ms. It is not
                    // queued when the activity is finishing, and onDestroy removes all pending
                    // messages.
                    handler.sendEmptyMessageDelayed(10011, 2 * 60 * 1000);
                }
                if (hasPageContent(viewHolder)) {
                    viewHolder.dataLoader.onPause();
                }
            }
            // The native view is paused only when initPageHolder accepts the holder.
            if (isNativeMode() && initPageHolder(viewHolder)) {
                viewHolder.dataLoader.nativeView.onPause();
            }
            // The base onPause runs after the web view and loaders are paused and before the
            // bridge, toast and Polaris pause.
            super.onPause();
            if (commentCountListener != null) {
                commentCountListener.onPause();
            }
            if (mediaController != null) {
                mediaController.dismiss();
            }
            if (polarisAdapter != null) {
                polarisAdapter.pause();
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9699, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9699, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (viewHolder != null) {
            if (viewHolder.commentHelper != null) {
                viewHolder.commentHelper.onStop();
            }
            if (viewHolder.adManager != null) {
                viewHolder.adManager.onStop();
            }
        }
        if (actionPresenter != null) {
            actionPresenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9700, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9700, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        // Unregisters from the message bus together with the view. The share helper is
        // unregistered separately in onDestroy.
        MessageBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9701, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9701, new Class[0], Void.TYPE);
            return;
        }
        if (actionHandler != null) {
            // Impressions are packed and saved before the trackers and views are torn down.
            ImpressionHelper.getInstance().saveImpressions(actionHandler.packImpressions());
        }
        commitTrackers();
        EventBus.removeCallback(IBaseAppData.DETAIL_CALLBACK_TYPE, broadcastReceiver);
        if (app != null) {
            app.removeItem(article);
        }
        if (mediaController != null) {
            mediaController.dismiss();
        }

        com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage viewHolder = this.viewHolder;
        if (viewHolder != null) {
            viewHolder.commentHelper.onDestroy();
            if (article != null) {
                // Close and leave are reported only when an article was loaded.
                viewHolder.transformHelper.reportClose(getDetailActivity(), adId, logExtra);
                viewHolder.transformHelper.reportLeave(getDetailActivity(), adId, logExtra);
            }
            WebViewLifecycle.destroy(viewHolder.contentView);
        }
        if (actionPresenter != null) {
            actionPresenter.onDestroy();
        }
        if (commentCountListener != null) {
            commentCountListener.onDestroy();
            commentCountListener.removeListener(this);
        }

        // Auto favor is switched off again only if a comment was opened in this fragment.
        if (commentOpened && app != null) {
            app.setAutoFavorEnabled(false);
        }
        // The native view is destroyed only in native mode and only if it was created.
        if (isNativeMode() && hasPageContent(this.viewHolder) && this.viewHolder.dataLoader.nativeView != null) {
            this.viewHolder.dataLoader.nativeView.onDestroy();
        }
        if (isGalleryMode() && hasPageContent(this.viewHolder)) {
            // The stay event is sent before dataLoader.onDestroy, while the loader still holds its
            // state.
            recordPageStay();
            this.viewHolder.dataLoader.onDestroy();
        }
        // Clears every pending message, including the delayed one posted in onPause, so none is
        // delivered after destroy.
        handler.removeCallbacksAndMessages(null);
        ActivityStackManager.remove(ActivityStackManager.Type.DETAIL_ACTIVITY, getActivity());

        SubscribeManager.getInstance().removeEntryListener(this);
        RelationManager.getInstance(getContext()).removeListener(this);

        // bgTask and the share helper are released after super.onDestroy, so they stay usable
        // during the base class teardown.
        super.onDestroy();

        if (bgTask != null) {
            bgTask.release();
        }
        if (actionHandler2 != null) {
            MessageBus.unregister(actionHandler2);
        }
    }

    /**
     * Reports how far the user read this article. A null article sends nothing.
     */
    void reportReadPct(com.ss.android.article.base.feature.model2.Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9702, new Class[]{com.ss.android.article.base.feature.model2.Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9702, new Class[]{com.ss.android.article.base.feature.model2.Article.class}, Void.TYPE);
            return;
        } else if (article == null) {
            return;
        }

        PageInfo latestInfo = null;
        // Only the entry with index 0 is used. If several have index 0, the last one iterated
        // wins.
        for (PageInfo info : pageInfos.values()) {
            if (info.index == 0) {
                latestInfo = info;
            }
            if (com.bytedance.common.utility.Logger.debug()) {
                com.bytedance.common.utility.Logger.v(TAG, "== " + info.index + " " + info.url + " " + info.percentage + " " + info.screenCount);
            }
        }

        int readPct = 0;
        int pageCount = 0;

        // Sources are tried in a fixed order: native view, then gallery loader, then the recorded
        // web page info. A page count of 0 skips a source, so the percent never divides by zero.
        if (isNativeMode() && hasPageContent(viewHolder) && viewHolder.dataLoader.nativeView != null && viewHolder.dataLoader.nativeView.pageCount > 0) {
            // Native percent is truncated, not rounded. For example, 0.756 becomes 75.
            readPct = (int) (viewHolder.dataLoader.nativeView.getReadPct() * 100);
            pageCount = viewHolder.dataLoader.nativeView.pageCount;
        } else if (isGalleryMode() &&
                hasPageContent(viewHolder) &&
                viewHolder.dataLoader.pageCount > 0) {
            // Gallery percent counts the current picture as read. For example, currentIndex 2 of 5
            // pages gives (2 + 1) / 5 * 100 = 60.
            readPct = (int) ((viewHolder.dataLoader.currentIndex + 1) / (float) viewHolder.dataLoader.pageCount * 100);
            pageCount = viewHolder.dataLoader.pageCount;
        } else if (latestInfo != null && latestInfo.url != null && (latestInfo.url.startsWith("file:///android_asset/article/") ||
                UrlMatcher.isSameUrl(latestInfo.url, article.articleUrl))) {
            // Web percent is rounded, so 0.756 becomes 76. This branch is taken only for the
            // bundled article page or the article's own URL; any other page leaves pct and
            // page_count at 0.
            readPct = Math.round(latestInfo.percentage * 100);
            pageCount = latestInfo.screenCount;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("pct", readPct);
            data.put("page_count", pageCount);
            data.put("item_id", article.mItemId);
            data.put("aggr_type", article.mAggrType);

            try {
                // A log_pb value that does not parse as JSON is dropped, and the event is still
                // built.
                if (!TextUtils.isEmpty(logPb)) {
                    if (!data.has("log_pb")) {
                        data.put("log_pb", new JSONObject(logPb));
                    }
                }
            } catch (Exception e) {
                //ignore
            }
            String categoryName = getClickTag();

            // read_pct is sent only as a v3 event, as v merged with data.
            if (LogV3Config.getInstance().isSendV3()) {
                try {
                    JSONObject v = new JSONObject();

                    v.put("enter_from", LogV3Config.normalizeClickLabel(categoryName, !fromChargeLock));
                    v.put("category_name", LogV3Config.stripClickPrefix(categoryName));
                    v.put("percent", readPct);
                    v.put("group_id", article.mGroupId);
                    v.put("ad_id", adId);
                    if (logPb != null) {
                        v.put("log_pb", new JSONObject(logPb));
                    }
                    if (StringUtils.equal(categoryName, "click_headline")) {
                        if (isFromChargeLock) {
                            v.put("enter_from", "click_charge_lockscreen");
                        }
                    }
                    v.put("article_type", "picture");

                    EventLogger.onEventV3("read_pct", JsonUtils.merge(v, data));
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            }
        } catch (JSONException e) {

        }

    }

    /**
     * Only sent when the holder has page content; otherwise this does nothing.
     */
    void recordPageStay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9703, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9703, new Class[0], Void.TYPE);
        } else if (hasPageContent(viewHolder)) {
            viewHolder.dataLoader.sendStayEvent(getClickTag(), groupId);
        }
    }

    @Override
    public void setSlideEnabled(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9704, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9704, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (hasPageContent(viewHolder)) {
            viewHolder.dataLoader.slideEnabled = enable;
        }
    }

    private void sendEmbedAdEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 9705, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 9705, new Class[]{String.class}, Void.TYPE);
        } else {
            // Expects viewHolder and its header detail to be set; only a missing embedded ad is
            // checked.
            AdModel2 ad = viewHolder.header.articleDetail.embedAd;
            if (ad != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("log_extra", ad.mLogExtra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventLogger2.onEvent(getContext(), "embeded_ad", event, ad.mId, 0, object);
            }
        }
    }

    public void reportEmbedAdShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9706, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9706, new Class[0], Void.TYPE);
        } else {
            // Same expectation as sendEmbedAdEvent: viewHolder and its header detail must be set.
            AdModel2 ad = viewHolder.header.articleDetail.embedAd;
            // adTrackSent makes the show report one-shot per fragment. Track URLs go out before
            // the event, and only when the list is non-empty.
            if (ad != null && !adTrackSent) {

                JSONObject object = new JSONObject();
                try {
                    object.put("log_extra", ad.mLogExtra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (ad.mTrackUrl != null && !ad.mTrackUrl.isEmpty()) {
                    UrlOpener.sendTrackUrls(ad.mTrackUrl, getContext());
                }
                EventLogger2.onEvent(getContext(), "embeded_ad", "show", ad.mId, 0, object);
                adTrackSent = true;
            }
        }
    }

    void onPageVisible(com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, 9707, new Class[]{com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, 9707, new Class[]{com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class}, Void.TYPE);
            return;
        } else if (page == null) {
            return;
        }
        com.ss.android.article.base.feature.model2.Article article = this.article;
        // Nothing is tracked while the fragment is inactive or before an article is set.
        if (isActive() && article != null) {
            // On a change of group, the previous group's stay is flushed and the start time
            // cleared before the new group key is set. Otherwise the old time would be attributed
            // to the new group.
            if (currentGroup == null || currentGroup.mGroupId != article.mGroupId) {
                sendStayPageEvent();
                setStartTime(0);
                currentGroup = new com.ss.android.model.ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
            }
            enterTime = adId;
            // Timing starts only if no start time is recorded yet, so repeated visibility calls
            // keep the first start.
            if (firstLoadTime <= 0) {
                setStartTime(System.currentTimeMillis());
            }
        }
    }

    void sendStayPageEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9708, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9708, new Class[0], Void.TYPE);
            return;
        } else if (currentGroup != null && currentGroup.mGroupId > 0 && firstLoadTime > 0) {
            long stayTime = System.currentTimeMillis() - firstLoadTime;
            saveStayRecord(stayTime, currentGroup);

            // The stay record above is always saved. The log events below need an ad or more than
            // 3000 ms (3 s) of stay.
            if (adId > 0 || stayTime > 3000) {

                JSONObject extra = new JSONObject();
                if (enterTime > 0) {
                    JsonHelper.put(extra, "ad_id", enterTime);
                }

                long stayCommentTime = getStayTime();
                // Negative comment stay times are sent as 0.
                JsonHelper.put(extra, "stay_comment_time", stayCommentTime > 0 ? stayCommentTime : 0);
                if (fromGroup != null && fromGroup.fromGid > 0) {
                    JsonHelper.put(extra, "from_gid", fromGroup.fromGid);
                }
                if (!StringUtils.isEmpty(logPb)) {
                    if (!extra.has("log_pb")) {
                        try {
                            JsonHelper.put(extra, "log_pb", new JSONObject(logPb));
                        } catch (Exception e) {

                        }
                    }
                }
                // With isFixAppLog only the v3 event goes out. Otherwise LogV3Config decides
                // whether v3, the older event, or both are sent.
                if (AppData.getInstance().getAppSettings().isFixAppLog()) {
                    logEventV3("stay_page", currentGroup, stayTime, extra);
                } else {
                    if (LogV3Config.getInstance().isSendV3()) {
                        logEventV3("stay_page", currentGroup, stayTime, extra);
                    }
                    if (!LogV3Config.getInstance().isOnlySendV3()) {
                        logEvent("stay_page", currentGroup, stayTime, extra);
                    }
                }


                // Ad stay time is reported only for ad pages (adId > 0) and only when the view
                // holder still exists.
                if (viewHolder != null && adId > 0) {
                    JSONObject extraObj = new JSONObject();
                    try {
                        extraObj.put("log_extra", logExtra);
                        if (logPb != null) {
                            extraObj.put("log_pb", new JSONObject(logPb));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    viewHolder.transformHelper.sendStayTime(getDetailActivity(), stayTime, adId, null, extraObj);
                }

                if (enterTime > 0) {
                    logAdEvent("stay_page2", currentGroup, enterTime);
                }
            }
        }
    }

    /**
     * Adds a stay record to DetailEventManager. A null itemKey gives 0 for both ids, and a missing
     * logPb becomes an empty string.
     */
    private void saveStayRecord(long stayTime, com.ss.android.model.ItemKey itemKey) {
        if (PatchProxy.isSupport(new Object[]{new Long(stayTime), itemKey}, this, changeQuickRedirect, false, 9709, new Class[]{Long.TYPE, com.ss.android.model.ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(stayTime), itemKey}, this, changeQuickRedirect, false, 9709, new Class[]{Long.TYPE, com.ss.android.model.ItemKey.class}, Void.TYPE);
            return;
        }
        AnswerLogParams answerLogParams = new AnswerLogParams();
        answerLogParams.setStayTimeAll(stayTime);
        String categoryName = getClickTag();
        long groupId = itemKey != null ? itemKey.mItemId : 0;
        try {
            answerLogParams.setLinkPosition(groupId);
            answerLogParams.setGroupId(LogV3Config.normalizeClickLabel(categoryName, !fromChargeLock));
            answerLogParams.setItemId(LogV3Config.stripClickPrefix(categoryName));
            answerLogParams.setParentEnterFrom(logPb != null ? logPb : "");
            answerLogParams.setStayTime(itemKey != null ? itemKey.mGroupId : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DetailEventManager.getInstance().addStayRecord(answerLogParams);
    }

    void onArticleLoaded(com.ss.android.article.base.feature.model2.Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9710, new Class[]{com.ss.android.article.base.feature.model2.Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9710, new Class[]{com.ss.android.article.base.feature.model2.Article.class}, Void.TYPE);
            return;
        } else if (article == null) {
            return;
        }

        refreshCounts();
    }

    private void syncPresenterArticle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9711, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9711, new Class[0], Void.TYPE);
            return;
        }
        com.ss.android.article.base.feature.model2.Article article = getArticle();
        if (detailPresenter != null) {
            // The report dialog is enabled whenever the presenter receives the article.
            detailPresenter.setArticle(article, null, adId);
            detailPresenter.setReportDialogVisible(true);
        }

    }

    private void showToast(int icon, int messageId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(icon), new Integer(messageId)}, this, changeQuickRedirect, false, 9712, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(icon), new Integer(messageId)}, this, changeQuickRedirect, false, 9712, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isActivityFinishing()) {
            return;
        } else {
            com.ss.android.common.util.ToastUtils.showToast(getContext(), messageId, icon);
        }
    }

    private void showToastWithIcon(int icon, int stringId, int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(icon), new Integer(stringId), new Integer(duration)}, this, changeQuickRedirect, false, 9713, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(icon), new Integer(stringId), new Integer(duration)}, this, changeQuickRedirect, false, 9713, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isActivityFinishing()) {
            return;
        } else {
            com.ss.android.common.util.ToastUtils.showIconToast(getContext(), getResources().getString(stringId), getResources().getDrawable(icon), duration);
        }
    }

    /**
     * Loads the article context and its extra script into the web view. A null info or holder does
     * nothing.
     */
    void embedContextInfo(com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage holder, ArticleInfo info, boolean embedMetaInfo) {
        if (PatchProxy.isSupport(new Object[]{holder, info, new Byte(embedMetaInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9714, new Class[]{com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class, ArticleInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, info, new Byte(embedMetaInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9714, new Class[]{com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class, ArticleInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        } else if (info == null || holder == null) {
            return;
        }
        boolean hasContext = false;
        boolean hasScript = false;
        String context = info.context;
        // The context string is placed as-is into the insertDiv call, so it must already be a
        // valid JavaScript argument. It is only inserted when embedMetaInfo is true.
        if (embedMetaInfo && !com.bytedance.common.utility.StringUtils.isEmpty(context)) {
            String script = "javascript:insertDiv(" + context + ")";
            LoadUrlUtils.loadUrl(holder.contentView, script);
            hasContext = true;
        }
        try {
            if (!com.bytedance.common.utility.StringUtils.isEmpty(info.script)) {
                // marked before loading, so a failed load still counts as having a script
                hasScript = true;
                String script = "javascript:" + info.script;
                LoadUrlUtils.loadUrl(holder.contentView, script);
                hasScript = true;
            }
        } catch (Exception e) {
            Logger.w(TAG, "load info script exception: " + e);
        }
        if (com.bytedance.common.utility.Logger.debug()) {
            long gid = groupId;
            Logger.v(TAG, "embedContextInfo " + gid + " " + hasContext + " " + hasScript);
        }
    }

    /**
     * Per-page reading state used by reportReadPct. percentage is read as a fraction there, since
     * it is multiplied by 100.
     */
    static class PageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * reportReadPct only looks at entries whose index is 0.
         */
        public int index = 0;
        public String url;
        public int screenCount;
        public float percentage;
        public int maxScrollHeight;

        private PageInfo() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("url = ").append(this.url)
                    .append(", screencount = ").append(screenCount)
                    .append(", precentage = ").append(percentage)
                    .append(", maxscrollheight = ").append(maxScrollHeight);
            return sb.toString();
        }
    }

    class ItemHolder {
        int position;
        ActionData actionItem;
    }

}
