package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.article.common.timer.StayTimer;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.article.common.utils.JsonUtils;
import com.bytedance.common.utility.JsonHelper;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.detailevent.DetailEventManager;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.h5.ArticleWebViewPreloadHelper;
import com.ss.android.article.base.feature.detail2.preload.DetailPreloadHelper;
import com.ss.android.article.base.feature.detail2.preload.DetailPreloadManager;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.download.FeedActionListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.model.EntryManager;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.article.common.model.StayPageEvent;
import com.ss.android.article.common.module.IVideoDepend;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.WebViewCleaner;
import com.ss.android.common.event.CallbackCenter;
import com.ss.android.common.event.EventCallback;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.JsInjector;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.NewMediaApplication;
import com.ss.android.newmedia.UrlUtils;
import com.ss.android.newmedia.download.common.WebViewDownloadProgressView;
import com.ss.android.newmedia.browser.ShareListener;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment extends BaseMvpFragment
        implements ViewStateListener, WeakHandler.HandlerCallback, RelationManager.RelationListener,
        CommentPresenter, DetailHelper.DetailProvider, DetailPreloadHelper.DetailView, CommentAdapter.AdapterCallback, DetailPageView, DetailWidgetListener, EntryManager.EntryListener, IVideoControllerContext, CommentCallback, ShareListener {
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();
    WebViewDownloadProgressView downloadProgressView;
    CommentAdapter commentManager;
    WebChromeClient.CustomViewCallback customViewCallback;
    protected IVideoController videoController;
    private String mLastOpenUrl;
    private int mPrevPos;
    private int mPrevTop;
    private int bottomHeight;
    private boolean resumeForWebDetail;
    private ArticleWebViewPreloadHelper pageStatistics;
    DetailViewHolder viewHolder;
    private boolean isChargeLockscreen;
    ArticleDetailParams detailData;
    private DetailPreloadManager preloadManager;
    int adapterPosition;
    private FeedActionListener downloadManager;
    private ImageProvider.ImageListener imageCallback;
    ItemKey articleInfo; //用户看的文章信息
    String logExtra; //日志透传
    long articleGroupId;
    Article article;
    String categoryName;
    AppData appContext;
    Resources resources;
    boolean isLoadedOnce;
    long lastLoadTime; //用户开始看文章的时间
    long adId;
    protected long commentTime;
    final WeakHandler handler;
    private EventCallback shareHelper;
    private boolean isFromPreload;
    private StayTimer commentTimer;
    private final Map<String, PageScrollInfo> pageStatMap;

    /**
     * Scroll statistics for one page loaded in the detail web view. A dirtyFlag of 0 marks a page
     * that may be chosen as the last one reported by reportReadPercent.
     */
    static class PageScrollInfo {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int dirtyFlag = 0;

        private PageScrollInfo() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage
                    + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When a patch redirect supports this call, the dispatched call replaces the whole body
        // below; the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, patchRedirect, false, 10390, new Class[]{Configuration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, patchRedirect, false, 10390, new Class[]{Configuration.class}, Void.TYPE);
            return;
        }
        super.onConfigurationChanged(newConfig);
        IVideoController videoController = getVideoController();
        if (videoController != null) {
            // The new configuration is forwarded so the video controller can follow it.
            videoController.onConfigurationChanged(newConfig);
        }
    }

    private void reportLoadTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10391, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10391, new Class[0], Void.TYPE);
            return;
        }
        if (viewHolder == null || viewHolder.webView == null) {
            return;
        }
        if (null != detailData && detailData.adId > 0) {
            if (AppData.getInstance4().getAppSettings().isWebViewInjectPrompt()) {
                viewHolder.webView.loadUrl("javascript:void prompt('sslocal://loadtime:' + (performance.timing.domComplete - performance.timing.navigationStart))");
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10392, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10392, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (viewHolder != null) {
            if (viewHolder.commentView != null) {
                viewHolder.commentView.onStop();
            }
            if (viewHolder.actionHelper != null) {
                viewHolder.actionHelper.onStop();
            }
        }
        if (preloadManager != null) {
            // The preload manager is deactivated while the page is not visible.
            preloadManager.setActive(false);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10393, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10393, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // A failure here is only printed, so the rest of the teardown below still runs.
        try {
            if (article != null) {
                getArticleInfo();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (appContext != null && appContext.getAbSettings().isEnableArticleRecord()) {
            if (viewHolder != null && viewHolder.webView != null && article != null) {
                // Novel chapters save both a novel-level record and an item record; other articles
                // save one record by item key.
                if (hasArticleRecord()) {
                    String novelId = detailData.detailData.novelInfo.getNovelId();
                    String itemKey = article.getItemKey();
                    preloadManager.saveNovelRecord(novelId, itemKey, adapterPosition);
                    preloadManager.saveItemRecord(article.mItemId, adapterPosition, null);
                } else {
                    preloadManager.saveRecord(article.getItemKey(), adapterPosition);
                }
            }
        }

        if (downloadManager != null) {
            ImpressionHelper.getInstance().unregister(downloadManager.getImpressionGroup());
        }

        reportAllScrollStats();

        // Unregistered so share callbacks no longer reach this destroyed fragment.
        CallbackCenter.removeCallback(NewMediaApplication.TYPE_SHARE, shareHelper);

        if (appContext != null) {
            appContext.removeItem(article);
        }
        {
            if (ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst() != null) {
                ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst().clearOnCloseListener();
            }
        }

        // 释放评论管理类.
        DetailViewHolder holder = viewHolder;
        if (holder != null) {
            if (holder.commentView != null) {
                holder.commentView.onDestroy();
            }
            if (article != null) {
                // The timer is stopped before it reports, so the reported time ends at destroy.
                holder.timer.stop(getDetailActivity(), detailData.adId, logExtra);
                holder.timer.report(getDetailActivity(), detailData.adId, logExtra);
            }
            WebViewCleaner.clear(holder.webView);
        }

        if (pageStatistics != null) {
            // Disabled so the preload helper does no more work for this fragment.
            pageStatistics.setEnabled(false);
        }

        // preload articlewebview.
        SizeParams sizeParams = SizeParams.Companion.from(viewHolder.webView);
        // A new article web view may be preloaded at the current web view's size for the next
        // detail page.
        ArticleWebViewPool.INSTANCE.preloadIfEnabled(sizeParams, getActivity());
        ImageProvider.removeListener(imageCallback);

        if (isFromPreload) {
            if (appContext != null) {
                appContext.setAutoFavorEnabled(false);
            }
        }

        // Passing null removes every pending callback and message, including the image results
        // queued by onImageResult, so none is handled after destroy.
        handler.removeCallbacksAndMessages(null);

        ActivityStackManager.removeActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getActivity());

        if (videoController != null) {
            videoController.unRegisterReceiver();
        }
        dismissBubble();
    }

    void reportReadPercent(Article item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 10394, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 10394, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        if (item == null) {
            return;
        }


        PageScrollInfo info = null;
        // 如果只有一个页面, 则是找到这个页面.
        // 如果有1个以上的页面, 则找出dirtyFlag=0的作为最后需要发送的, 并且页面返回url不为空.
        for (PageScrollInfo i : pageStatMap.values()) {
            if (i.dirtyFlag == 0) {
                info = i;
            }
            if (Logger.isDebug()) {
                Logger.v(TAG, "== " + i.dirtyFlag + " " + i.url + " " + i.percentage + " " + i.screenCount);
            }
        }
        int percent = 0;
        int count = 0;
        if (info != null && info.url != null) {
            // 只有本文或者转发的文章上才需要记录阅读百分比.
            if (!(info.url.startsWith("file:///android_asset/article/") || UrlUtils.isSameUrl(info.url, item.articleUrl))) {
                info = null;
            }
            if (info != null) {
                // The percentage is a 0..1 fraction turned into a whole percent. For example,
                // 0.456 becomes Math.round(45.6) = 46.
                percent = Math.round(info.percentage * 100);
                count = info.screenCount;
            }
        }
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("pct", percent);
            jsonObj.put("page_count", count);
            jsonObj.put("item_id", item.mItemId);
            jsonObj.put("aggr_type", item.mAggrType);
            // novel_id is added only when novel info is present.
            if (detailData.detailData != null && detailData.detailData.novelInfo != null) {
                jsonObj.put("novel_id", detailData.detailData.novelInfo.novelId);
            }
            try {
                // log_pb is added only when absent. A log_pb that does not parse as JSON is
                // skipped silently and the rest of the event is kept.
                if (!StringUtils.isEmpty(detailData.logPb) && !jsonObj.has("log_pb")) {
                    jsonObj.put("log_pb", new JSONObject(detailData.logPb));
                }
            } catch (Exception e) {
                // ignore.
            }

            String category = getCategoryName();

            // The read_pct event goes out only when V3 logging is on. Any failure while building
            // it is reported and the event is dropped.
            if (LogV3Config.getInstance().isSendV3()) {
                try {
                    JSONObject v3Obj = new JSONObject();
                    if (StringUtils.equal(category, "click_category_novel")) {
                        v3Obj.put("enter_from", "click_concern_page");
                    } else {
                        // Here list types 0 and 1 are both passed as true, unlike
                        // recordReadDuration, which passes true only for list type 1.
                        v3Obj.put("enter_from", LogV3Config.normalizeClickLabel(category, detailData.listType == 1 || detailData.listType == 0));
                    }
                    // This overrides the enter_from set just above when the headline list was
                    // opened from the charge lockscreen.
                    if (StringUtils.equal(category, "click_headline") && isChargeLockscreen) {
                        v3Obj.put("enter_from", "click_charge_lockscreen");
                    }
                    v3Obj.put("category_name", LogV3Config.stripClickPrefix(category));
                    v3Obj.put("group_id", item.mGroupId);
                    v3Obj.put("ad_id", detailData.adId);
                    v3Obj.put("percent", percent);
                    if (!StringUtils.isEmpty(detailData.logPb)) {
                        v3Obj.put("log_pb", new JSONObject(detailData.logPb));
                    }
                    v3Obj.put("article_type", "article");
                    EventLogger.onEventV3("read_pct", JsonUtils.merge(v3Obj, jsonObj));
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            }

        } catch (JSONException e) {
        }
    }

    /**
     * 开始一个新的页面统计
     */
    void startStayTracking(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 10395, new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 10395, new Class[]{DetailViewHolder.class}, Void.TYPE);
            return;
        }
        if (holder == null) {
            return;
        }
        final Article item = article;
        if (!isActive() || item == null) {
            return;
        }

        // Order matters here: reportStayPage reads articleInfo and lastLoadTime, so the previous
        // item's stay must be reported before the clock is reset and articleInfo is replaced.
        if (articleInfo == null || articleInfo.mGroupId != item.mGroupId) {
            //统计上一个详情页的时长
            reportStayPage();
            setLastLoadTime(0L);
            articleInfo = new ItemKey(item.mGroupId, item.mItemId, item.mAggrType);
        }
        // adId is refreshed only after reportStayPage has run, so a report fired from the branch
        // above still carries the ad id captured for the previous item, while its 3000 ms
        // threshold reads detailData.adId.
        adId = detailData.adId;

        // The start time is set only when it is unset, so repeated calls for the same group keep
        // the first start time instead of restarting the clock.
        if (lastLoadTime <= 0) {
            setLastLoadTime(System.currentTimeMillis());
        }

    }

    /**
     * 上一次的统计
     */
    void reportStayPage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10396, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10396, new Class[0], Void.TYPE);
            return;
        }
        final long previousGroupId =
                articleInfo != null ? articleInfo.mGroupId : 0;
        // Nothing is reported until a group is tracked and a start time is set; 0 in either means
        // no open page.
        if (previousGroupId <= 0 || lastLoadTime <= 0) {
            return;
        }
        long readTime = System.currentTimeMillis() - lastLoadTime;
        // This runs before the threshold check, so short stays still reach DetailEventManager. For
        // example, a 2500 ms stay on a non-ad item is recorded here but sends no stay_page event.
        recordReadDuration(readTime, articleInfo);
        if (detailData.adId <= 0 && readTime <= 3000) {
            return;
        }
        JSONObject jsonObj = new JSONObject();
        if (adId > 0) {
            JsonHelper.safePut(jsonObj, "ad_id", adId);
        }
        if (detailData.detailData != null && detailData.detailData.novelInfo != null) {
            JsonHelper.safePut(jsonObj, "novel_id", detailData.detailData.novelInfo.novelId);
        }

        long commentReadTime = 0;
        if (commentTimer != null) {
            commentReadTime = getCommentStayTime();
        }
        // Clamped so the stay_comment_time field is never negative.
        commentReadTime = commentReadTime <= 0 ? 0 : commentReadTime;
        JsonHelper.safePut(jsonObj, "stay_comment_time", commentReadTime);
        // from_gid is added only when positive.
        if (detailData.fromGid > 0) {
            JsonHelper.safePut(jsonObj, "from_gid", detailData.fromGid);
        }
        try {
            if (!StringUtils.isEmpty(detailData.logPb) && !jsonObj.has("log_pb")) {
                JsonHelper.safePut(jsonObj, "log_pb", new JSONObject(detailData.logPb));
            }
        } catch (Exception e) {
            // ignore.
        }

        // With the fix setting on, only reportEvent is sent. Otherwise the V3 and legacy events
        // are chosen independently, so both go out when V3 is on and not V3-only.
        if (AppData.getInstance4().getAppSettings().isFixAppLog()) {
            reportEvent("stay_page", articleInfo, readTime, jsonObj);
        } else {
            if (LogV3Config.getInstance().isSendV3()) {
                reportEvent("stay_page", articleInfo, readTime, jsonObj);
            }

            if (!LogV3Config.getInstance().isOnlySendV3()) {
                reportLegacyEvent("stay_page", articleInfo, readTime, jsonObj);
            }
        }

        // The ad stay-time report uses the current detailData.adId, and the extra carries both
        // log_extra and log_pb.
        if (viewHolder != null && detailData.adId > 0) {
            JSONObject adExtra = new JSONObject();
            try {
                adExtra.put("log_extra", logExtra);
                if (detailData != null && detailData.logPb != null && !adExtra.has("log_pb")) {
                    adExtra.put("log_pb", new JSONObject(detailData.logPb));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            viewHolder.timer.reportStayTime(getDetailActivity(), readTime, detailData.adId, null, adExtra);
        }
        // stay_page2 goes out only when an ad id was captured for the tracked item.
        if (adId > 0) {
            reportAdEvent("stay_page2", articleInfo, adId);
        }
    }

    private void recordReadDuration(long readTime, ItemKey articleInfo) {
        if (PatchProxy.isSupport(new Object[]{new Long(readTime), articleInfo}, this, patchRedirect, false, 10397, new Class[]{long.class, ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(readTime), articleInfo}, this, patchRedirect, false, 10397, new Class[]{long.class, ItemKey.class}, Void.TYPE);
            return;
        }
        StayPageEvent stat = new StayPageEvent();
        stat.setStayTime(readTime);
        String category = getCategoryName();
        long itemId = articleInfo != null ? articleInfo.mItemId : 0;

        // A failure while filling the stat is reported, and the stat is still sent with whatever
        // fields were set.
        try {
            stat.setItemId(itemId);
            if (StringUtils.equal(category, "click_category_novel")) {
                stat.setEnterFrom("click_concern_page");
            } else {
                // Only list type 1 counts as true here.
                stat.setEnterFrom(LogV3Config.normalizeClickLabel(category, detailData.listType == 1));
            }
            stat.setCategoryName(LogV3Config.stripClickPrefix(category));
            if (!StringUtils.isEmpty(detailData.logPb)) {
                stat.setLogPb(detailData.logPb);
            }
            long id = articleInfo != null ? articleInfo.mGroupId : 0;
            stat.setGroupId(id);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        DetailEventManager.getInstance().onStayPage(stat);

    }


    void showArticle(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 10398, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 10398, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        if (null == article) {
            return;
        }

        updateArticleViews();

        // The title is set only while the view exists; the article views are updated either way.
        if (!isViewDestroyed()) {
            getDetailActivity().setInfoTitle2(article.title);
        }
    }

    private void dismissHeaderInternal() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10399, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10399, new Class[0], Void.TYPE);
            return;
        }
        updateHeader(false, 4, false);
    }


    private void showToast(final int duration, final int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration), new Integer(resId)}, this, patchRedirect, false, 10400, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(duration), new Integer(resId)}, this, patchRedirect, false, 10400, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        // No toast once the view is gone, since there is no view left to show it on.
        if (isViewDestroyed()) {
            return;
        }
        // ToastUtils takes the resource id before the duration, the reverse of this method's
        // parameter order.
        ToastUtils.showToast(getContext(), resId, duration);
    }

    private void injectArticleExtra(DetailViewHolder holder, ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{holder, articleInfo}, this, patchRedirect, false, 10401, new Class[]{DetailViewHolder.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, articleInfo}, this, patchRedirect, false, 10401, new Class[]{DetailViewHolder.class, ArticleInfo.class}, Void.TYPE);
            return;
        }
        if (articleInfo == null || TextUtils.isEmpty(articleInfo.h5Extra)) {
            return;
        }

        try {
            // h5Extra must hold a JSON object. category_name and log_pb overwrite any keys of the
            // same name, and log_pb is passed as a raw string here. Parse failures are printed and
            // nothing is injected.
            JSONObject obj = new JSONObject(articleInfo.h5Extra);
            obj.put("category_name", this.categoryName);
            obj.put("log_pb", this.detailData.logPb);
            String params = obj.toString();
            // The window.setExtra&& guard makes the call a no-op on pages without setExtra.
            JsInjector.loadJs(holder.webView, "javascript: window.setExtra&&setExtra(" + params + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void embedContextInfo(DetailViewHolder holder, ArticleInfo articleInfo, boolean online) {
        if (PatchProxy.isSupport(new Object[]{holder, articleInfo, new Byte(online ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10402, new Class[]{DetailViewHolder.class, ArticleInfo.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, articleInfo, new Byte(online ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10402, new Class[]{DetailViewHolder.class, ArticleInfo.class, boolean.class}, Void.TYPE);
            return;
        }
        if (articleInfo == null || holder == null) {
            return;
        }

        String context = articleInfo.context;
        boolean insertDiv = false;
        boolean injectJS = false;
        // The context div is inserted only for online content. The window.insertDiv&& guard turns
        // the call into a no-op when the page does not define the function.
        if (online && !StringUtils.isEmpty(context)) {
            String _contextJsCmd = "javascript:window.insertDiv&&insertDiv(" + context + ")";
            JsInjector.loadJs(holder.webView, _contextJsCmd);
            insertDiv = true;
        }

        // Script and CSP injection failures are only logged, so embedding never throws to the
        // caller.
        try {
            if (!StringUtils.isEmpty(articleInfo.script)) {
                injectJS = true;
                String _scriptJsCmd = "javascript:" + articleInfo.script;
                JsInjector.loadJs(holder.webView, _scriptJsCmd);
            }

            if (getPresenter() != null) {
                ((NewDetailPresenter) getPresenter()).injectCspScript(holder.webView, articleInfo.cspScript);
            }
        } catch (Exception e) {
            Logger.d(TAG, "load info script exception: " + e);
        }

        if (Logger.isDebug()) {
            long groupId = articleGroupId;
            Logger.v(TAG, "embedContextInfo " + groupId + " " + insertDiv + " " + injectJS);
        }
    }

    private void notifyPageDisappear() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10403, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10403, new Class[0], Void.TYPE);
        } else if (viewHolder.webView != null) {
            // The window.on_page_disappear&& guard skips the call on pages that do not define it.
            JsInjector.loadJs(viewHolder.webView, "javascript:window.on_page_disappear&&on_page_disappear()");
        }
    }

    @Override
    public Fragment getFragment() {
        return NewArticleDetailFragment.this;
    }

    @Override
    public void onImagesLoaded(List<ImageInfo> imageInfos, int selectedPosition) {
        if (PatchProxy.isSupport(new Object[]{imageInfos, new Integer(selectedPosition)}, this, patchRedirect, false, 10404, new Class[]{List.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageInfos, new Integer(selectedPosition)}, this, patchRedirect, false, 10404, new Class[]{List.class, int.class}, Void.TYPE);
            return;
        }
        // The loaded flag is cleared before the preview activity opens.
        isLoadedOnce = false;
        List<Image> imageList = ImageInfoUtils.toImageList(imageInfos);
        ThumbPreviewActivity.startPreviewList(getContext(), imageList, selectedPosition);
    }


    @Override
    public int getDetailMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10405, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10405, new Class[0], Integer.TYPE);
        }
        // 0 is returned when there is no current item.
        Article item = getCurrentItem();
        if (item != null)
            return item.getDetailMode();
        else return 0;
    }

    private boolean isNovelType() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10406, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10406, new Class[0], Boolean.TYPE);
        }
        int detailMode = getDetailMode();
        // Modes 1 and 2 count as novel. With no current item the mode is 0, so the result is
        // false.
        return detailMode == 1 || detailMode == 2;
    }

    public void onImageResult(ImageProvider.ImageResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 10407, new Class[]{ImageProvider.ImageResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 10407, new Class[]{ImageProvider.ImageResult.class}, Void.TYPE);
            return;
        }
        // hand the search result over to the UI handler
        Message message = handler.obtainMessage(65536, result);
        handler.sendMessage(message);
    }

}
