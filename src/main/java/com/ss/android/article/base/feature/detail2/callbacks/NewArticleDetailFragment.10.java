package com.ss.android.article.base.feature.detail2.callbacks;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.utils.ViewAnimationHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.model.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.appad2.AdEventReporter;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.h5.ArticleWebViewPreloadHelper;
import com.ss.android.article.base.feature.detail2.helper.ArticleDetailHelper;
import com.ss.android.article.base.feature.detail2.helper.ReadPositionRecorder;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.article.base.feature.detail2.callbacks.DownloadStatusListener;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.browser.ShareListener;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows the detail page of an article.
 */
public class NewArticleDetailFragment extends BaseMvpFragment
        implements
        ViewStateListener,
        WeakHandler.HandlerCallback,
        RelationManager.RelationListener,
        CommentPresenter,
        DetailHelper.DetailProvider,
        ArticleDetailHelper.DetailView,
        CommentAdapter.CommentCallback,
        DetailPageView,
        DetailWidgetListener, SubscribeManager.EntryListener, IVideoControllerContext, CommentCallback, ShareListener {
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();
    protected Context context;
    AppData appContext;
    Article article;
    long articleGroupId;
    ViewGroup contentContainer;
    int currentScroll = 0;
    DetailParams detailData;
    private DownloadStatusListener downloadListener;
    private ActionData downloadTask;
    private boolean commentBarVisible;
    boolean commentBarDirty;
    boolean bubbleDismissed;
    private long feedClickTime;
    private List<FeedTag> feedTags;
    DetailViewHolder viewHolder;
    private boolean isDetailLoaded;
    private boolean isDetailLoaded2;
    boolean isContentBound;
    private boolean isLoadFinished;
    boolean isPageFinished;
    private boolean isDomReady;
    private boolean hasCommentsLoaded;
    private final Runnable refreshTask;
    private boolean commentShown;
    final WeakHandler handler;
    private ValueAnimator fadeAnimator;
    private boolean isPreload;
    private FrameLayout webContainer;
    View customView;
    boolean isFullscreenShown;
    private boolean isProgressFinished;
    ProgressBar htmlProgressBar;
    private boolean hasOverrideUrlLoading;
    private boolean hasOverrideSetContent;
    private final Map<String, PageScrollInfo> pageStatMap;
    private ArticleWebViewPreloadHelper pageStatistics;
    WebChromeClient.CustomViewCallback customViewCallback;
    private boolean isLoadingMore;
    private boolean isBound;
    private boolean hasRecordedPosition;
    private long pageShowTime;
    private ReadPositionRecorder preloadManager;
    boolean isAutoPlay;

    class ArticleDetailInfo {
        ActionData appInfo;
        int index;
    }

    static class PageScrollInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Per-page scroll statistics, kept in pageStatMap under the normalized URL.
         */
        public String url;
        public int screenCount;
        public float percentage;
        public int maxScrollHeight;
        public int dirtyFlag = 0;

        private PageScrollInfo() {
        }

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class) : "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    @Override
    public boolean shouldOverrideLoading(WebView webView, String url) {
        // When the redirect supports this method, the call and its result are handed over and the
        // body below does not run. Every method with this guard works the same way.
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, patchRedirect, false, 10505, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, url}, this, patchRedirect, false, 10505, new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        hasOverrideUrlLoading = true;
        // The flag is set on every call, but the load is taken over only in preload mode.
        // Otherwise pageStatistics is not touched and the web view proceeds.
        boolean isHandled = isPreload && pageStatistics.handleUrlLoad(webView, url);
        return isHandled;
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url, String source, boolean forceLoading) {
        if (PatchProxy.isSupport(new Object[]{webView, url, source, new Byte(forceLoading ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10506, new Class[]{WebView.class, String.class, String.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, url, source, new Byte(forceLoading ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10506, new Class[]{WebView.class, String.class, String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        hasOverrideSetContent = true;
        // Same pattern for set-content calls: the flag is always set, and the call is handled only
        // while preloading.
        boolean isHandled = isPreload && pageStatistics.handleSetContentCall(webView, url, source, forceLoading);
        return isHandled;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, patchRedirect, false, 10507, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, this, patchRedirect, false, 10507, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        NewDetailActivity detailActivity = getDetailActivity();
        // Without the detail activity nothing is recorded, not even isPageFinished.
        if (detailActivity == null) {
            return;
        }
        // The content check is queued only for non-ad articles that are not URL articles and whose
        // content has not loaded yet.
        if (article.adId <= 0 && !article.isUrlArticle() && !((ArticleDetailPresenter2) getPresenter()).getDetailContext().isContentLoaded()) {
            handler.post(new ArticleLoadCheckRunnable(this));
        }
        isPageFinished = true;
        isDomReady = true;
        handler.removeMessages(17);
        if (detailData != null) {
            boolean notifyEnabled = detailData.notifyEnabled;
        }
        long now = System.currentTimeMillis();
        if (isPreload) {
            // In preload mode, the end time becomes the later of the helper's value and the first
            // focus time, but only when the helper's value is positive. Otherwise the current time
            // stands.
            long timeStamp = pageStatistics.getArticleId();
            if (timeStamp > 0) {
                now = Math.max(timeStamp, detailActivity.getFirstFocusTime());
            }
            Logger.debug(TAG, "isWebViewPreload : feed click to dom ready cost : " + (now - feedClickTime) + " ms");
            Logger.debug(TAG, "isWebViewPreload : feed click to windowFocusChange: " + (detailActivity.getFirstFocusTime() - feedClickTime) + "ms");
        }
        long cost = now - feedClickTime;
        Logger.debug(TAG, "feed click to dom ready cost " + cost + " ms");
        // Cleared after the first measurement, so a later page finish reports its cost from 0
        // rather than from the feed click.
        feedClickTime = 0;
        // Runs the refresh task inline if the content has not been bound yet.
        if (!isContentBound) {
            refreshTask.run();
        }
        String curUrl = bindScrollMonitor(url);
        if (!StringUtils.isEmpty(curUrl)) {
            if (downloadTask != null && downloadTask.getActions().isEmpty()) {
                // Delayed 1000 ms, and posted only when a URL was bound and the download task has
                // no actions.
                handler.postDelayed(new ClearDetailStateRunnable(this), 1000);
            }
        }
        AppData appData = this.appContext;
        // The height reveal is skipped on API 19, when disabled in settings, or when the page has
        // already been scrolled. It collapses the container, then after 200 ms expands it over 100
        // ms.
        if (Build.VERSION.SDK_INT != 19 && !appData.getAppSettings().disableDetailWebViewAnimation() && this.currentScroll == 0) {
            if (this.webContainer != null) {
                ViewAnimationHelper.collapseHeight(this.webContainer);
                Animator heightAnim = ViewAnimationHelper.createHeightAnimator(this.webContainer, new DetailSlideAnimationListener(this));
                heightAnim.setInterpolator(new LinearInterpolator());
                heightAnim.setStartDelay(200);
                heightAnim.setDuration(100);
                heightAnim.start();
            }
        }
        // The scroll position is not restored while loading more.
        if (!isLoadingMore) {
            restoreScrollPosition();
        }
        if (((ArticleDetailPresenter2) getPresenter()).shouldShowPushTips((Activity) detailActivity) && !this.detailData.cellRef.isTipsDisabled()) {
            AppData appData2 = AppData.getInstance();
            String allId = appData2.getTopAllId();
            if (TextUtils.isEmpty(allId)) {
                allId = "8";
            }
            detailActivity.onPageEvent(allId, (TextUtils.isEmpty(allId) ? false : true));
        }
    }

    private void restoreScrollPosition() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10508, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10508, new Class[0], Void.TYPE);
        } else if (this.appContext.getAbSettings().isEnableArticleRecord() && ((!isViewDestroyed() && System.currentTimeMillis() - this.pageShowTime <= 2000) && !this.detailData.isJumpComment)) {
            int position;
            if (hasArticleRecord()) {
                position = this.preloadManager.getScrollPosition(this.detailData.detailData.readRecord.getKey(), this.article.getItemKey());
                if (position > 0) {
                    // Set only for a positive offset. A zero from the record leaves the flag
                    // false.
                    this.hasRecordedPosition = true;
                }
                // The read record is removed once it has been read, so a given record restores the
                // position at most once.
                this.preloadManager.removeRecord(this.detailData.detailData.readRecord.getKey());
            } else {
                position = this.preloadManager.getScrollPosition(this.article.getItemKey());
            }
            animateScrollToSaved(position);
        }
    }

    private void animateScrollToSaved(int scrollY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollY)}, this, patchRedirect, false, 10509, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollY)}, this, patchRedirect, false, 10509, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.appContext.getAbSettings().isEnableArticleRecord() && ((!isViewDestroyed() && System.currentTimeMillis() - this.pageShowTime <= 2000) && this.viewHolder != null && this.viewHolder.webView != null && !this.detailData.isJumpComment && this.viewHolder.webView.getScrollY() == 0 && scrollY > 0)) {
            if (this.fadeAnimator == null) {
                this.fadeAnimator = new ValueAnimator();
                this.fadeAnimator.setInterpolator(new DecelerateInterpolator());
                this.fadeAnimator.setDuration(500);
                this.fadeAnimator.addUpdateListener(new TitleScrollUpdateListener(this));
            }
            // Starts 40 dp above the saved offset and eases down to it, clamped at 0. At density
            // 2, scrollY 300 animates from 220 to 300, and scrollY 50 animates from 0 to 50. The
            // animator is built once and reused, so only its range is reset on each call.
            this.fadeAnimator.setIntValues(Math.max(0, scrollY - ((int) ViewUtils.dip2Px(this.context, 40.0f))), scrollY);
            this.fadeAnimator.start();
        }
    }

    private boolean hasArticleRecord() {
        // Each link of the chain is checked, so a missing detail or read record means no record.
        return this.detailData != null && this.detailData.detailData != null && this.detailData.detailData.readRecord != null;
    }

    void updateProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, patchRedirect, false, 10510, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, patchRedirect, false, 10510, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (!this.isProgressFinished && (this.detailData == null || this.detailData.adId <= 0)) {
            ProgressBar progressBar = getHtmlProgressBar();
            progressBar.setProgress(progress);
            this.handler.removeMessages(14);
            try {
                // The bar fades in only while it is hidden. A failure loading the animation is
                // swallowed and leaves the bar as it was.
                if (progressBar.getVisibility() != 0) {
                    Animation anim = AnimationUtils.loadAnimation(this.context, android.R.anim.fade_in);
                    if (anim != null) {
                        progressBar.startAnimation(anim);
                        progressBar.setVisibility(0);
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10511, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10511, new Class[0], Void.TYPE);
        } else if (!isViewDestroyed() && this.htmlProgressBar != null) {
            try {
                Animation anim = AnimationUtils.loadAnimation(this.context, android.R.anim.fade_out);
                // Fades out and sets GONE only when the bar is visible, so repeated calls do
                // nothing further.
                if (this.htmlProgressBar.getVisibility() == 0) {
                    this.htmlProgressBar.startAnimation(anim);
                    this.htmlProgressBar.setVisibility(8);
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, patchRedirect, false, 10512, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(newProgress)}, this, patchRedirect, false, 10512, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
        } else if (!isViewDestroyed()) {
            // Callbacks from any web view other than the holder's current one are ignored.
            if (!(this.viewHolder == null || this.viewHolder.webView != view)) {
                // Once the detail is loaded, the bar is dismissed on every update, and at 100 the
                // content is revealed and the error view hidden. Before that, the bar tracks
                // progress until 100.
                if (this.isDetailLoaded) {
                    dismissLoading();
                    if (newProgress >= 100) {
                        this.contentContainer.setVisibility(View.VISIBLE);
                        getDetailActivity().hideErrorView();
                        // This latches: updateProgress does nothing once it is set.
                        this.isProgressFinished = true;
                    }
                } else if (newProgress >= 100) {
                    dismissLoading();
                    this.isProgressFinished = true;
                } else {
                    updateProgress(newProgress);
                }
            }
        }
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (PatchProxy.isSupport(new Object[]{view, callback}, this, patchRedirect, false, 10513, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, callback}, this, patchRedirect, false, 10513, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE);
        } else if (this.isAutoPlay) {
            try {
                // Only one custom view is shown at a time. A second request is refused at once by
                // reporting it hidden.
                if (this.customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                this.customViewCallback = callback;
                getVideoFrame().addView(view);
                ViewUtils.setFullScreen(getDetailActivity(), true);
                this.customView = view;
                if (!isViewDestroyed() && this.customView != null) {
                    // The title bar is hidden only in display mode 0. The tool bar is always
                    // hidden.
                    if (getDisplayMode() == 0) {
                        getDetailActivity().setTitleBarVisible(false);
                    }
                    getDetailActivity().setToolBarVisible(false);
                }
                getVideoFrame().setVisibility(View.VISIBLE);
                getVideoFrame().requestFocus();
            } catch (Throwable t) {
                Logger.error(TAG, "exception in : client_onHideCustomView : " + t.toString());
            }
        }
    }

    @Override
    public void showErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10515, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10515, new Class[0], Void.TYPE);
        } else if (this.customView == null) {
            this.customViewCallback = null;
        } else {
            try {
                getVideoFrame().setVisibility(View.GONE);
                getVideoFrame().removeView(this.customView);
                ViewUtils.setFullScreen(getActivity(), false);
                if (!isViewDestroyed()) {
                    if (getDisplayMode() == 0) {
                        getDetailActivity().setToolBarVisible(true);
                    }
                    // The title bar is restored only if it is GONE (8).
                    if (getDetailActivity().getTitleBarVisibility() == 8) {
                        getDetailActivity().setTitleBarVisible(true);
                    }
                }
                this.customView = null;
                this.customViewCallback.onCustomViewHidden();
            } catch (Throwable t) {
                Logger.error(TAG, "exception in : client_onHideCustomView : " + t.toString());
            }
        }
    }

    @Override
    public DetailWebBridge getDetailPresenter() {
        return null;
    }

    private void reportAdShowIfVisible(DetailViewHolder detailViewHolder) {
        if (PatchProxy.isSupport(new Object[]{detailViewHolder}, this, patchRedirect, false, 10516, new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailViewHolder}, this, patchRedirect, false, 10516, new Class[]{DetailViewHolder.class}, Void.TYPE);
        } else if (detailViewHolder != null && !detailViewHolder.isWebViewReady && detailViewHolder.adapter != null && detailViewHolder.adapter.adView != null && detailViewHolder.adapter.adView.getVisibility() == 0 && detailViewHolder.adapter.articleInfo != null && detailViewHolder.adapter.isAdShowing()) {
            // The same array is filled twice. After the second call it holds the ad view's
            // position, not the scroll view's.
            int[] location = new int[2];
            detailViewHolder.scrollView.getLocationOnScreen(location);
            int bottom = location[1] + detailViewHolder.scrollView.getHeight();
            detailViewHolder.adapter.adView.getLocationOnScreen(location);
            // The ad counts as shown when its top edge lies between screen y 0 and the scroll
            // view's bottom. With the scroll view at y 100 and 1500 high, the bottom is 1600. A
            // top at exactly 1600 passes here (<=) but not in the other show checks, which use <.
            if (location[1] >= 0 && location[1] <= bottom) {
                AdEventReporter.reportArticleAds(this.context, detailViewHolder.adapter.articleInfo);
                // isWebViewReady is set only after reporting, so the ad show is sent at most once
                // per holder.
                detailViewHolder.isWebViewReady = true;
            }
        }
    }

    final void reportFoldCommentShow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10517, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10517, new Class[0], Void.TYPE);
        } else if (this.viewHolder != null && this.viewHolder.actionHelper != null && this.article != null && this.viewHolder.actionHelper.hasFoldedComment()) {
            JSONObject obj = new JSONObject();
            try {
                // If building the extra fails, the event is not sent.
                obj.put("item_id", this.article.mItemId);
                EventLogger2.onEventWithExtra(getActivity(), "fold_comment", "show", this.article.mGroupId, 0, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void reportConcernWordsShow(DetailViewHolder detailViewHolder) {
        if (PatchProxy.isSupport(new Object[]{detailViewHolder}, this, patchRedirect, false, 10518, new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailViewHolder}, this, patchRedirect, false, 10518, new Class[]{DetailViewHolder.class}, Void.TYPE);
        } else if (detailViewHolder != null && !detailViewHolder.isStatsSent && detailViewHolder.adapter != null && detailViewHolder.adapter.concernWordsView != null && detailViewHolder.adapter.articleInfo != null) {
            int[] location = new int[2];
            detailViewHolder.scrollView.getLocationOnScreen(location);
            int bottom = location[1] + detailViewHolder.scrollView.getHeight();
            detailViewHolder.adapter.concernWordsView.getLocationOnScreen(location);
            if (location[1] >= 0 && location[1] < bottom) {
                detailViewHolder.isStatsSent = true;
                logEvent("concern_words_show");
            }
        }
    }

    private void reportLikeAndRewardsShow(DetailViewHolder detailViewHolder) {
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{detailViewHolder}, this, patchRedirect, false, 10519, new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailViewHolder}, this, patchRedirect, false, 10519, new Class[]{DetailViewHolder.class}, Void.TYPE);
        } else if (detailViewHolder != null && !detailViewHolder.isSourceUrlSet && detailViewHolder.adapter != null && detailViewHolder.adapter.likeView != null && detailViewHolder.adapter.articleInfo != null) {
            int[] location = new int[2];
            detailViewHolder.scrollView.getLocationOnScreen(location);
            int bottom = location[1] + detailViewHolder.scrollView.getHeight();
            detailViewHolder.adapter.likeView.getLocationOnScreen(location);
            if (location[1] >= 0 && location[1] < bottom) {
                detailViewHolder.isSourceUrlSet = true;
                JSONObject obj = new JSONObject();
                try {
                    obj.put("item_id", this.article.mItemId);
                    String str = "has_rewards";
                    if (detailViewHolder.adapter.hasRewards) {
                        // has_rewards is 1 or 0.
                        i = 1;
                    }
                    obj.put(str, i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                logEventWithExtra("like_and_rewards_show", obj);
                // The event label is "report_and_dislike" when feed tags exist, otherwise
                // "report". Both events are sent even if building the extra fails.
                sendClickEvent("report_and_dislike_show", null, (this.feedTags != null && !this.feedTags.isEmpty()) ? "report_and_dislike" : "report");
            }
        }
    }

    private void reportRelatedArticlesShow(DetailViewHolder detailViewHolder) {
        if (PatchProxy.isSupport(new Object[]{detailViewHolder}, this, patchRedirect, false, 10520, new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailViewHolder}, this, patchRedirect, false, 10520, new Class[]{DetailViewHolder.class}, Void.TYPE);
        } else if (detailViewHolder != null && !detailViewHolder.isDestroyed && detailViewHolder.adapter != null && detailViewHolder.adapter.articleInfo != null && detailViewHolder.adapter.relatedArticlesView != null) {
            int[] location = new int[2];
            detailViewHolder.scrollView.getLocationOnScreen(location);
            int bottom = location[1] + detailViewHolder.scrollView.getHeight();
            if (detailViewHolder.adapter.relatedArticlesView != null) {
                detailViewHolder.adapter.relatedArticlesView.getLocationOnScreen(location);
                if (location[1] >= 0 && location[1] < bottom) {
                    // isDestroyed is set before the events are sent, so this show is reported once
                    // per holder even if logging the list stops part way.
                    detailViewHolder.isDestroyed = true;
                    EventLogger2.onEvent(this.context, "detail", "related_article_show", this.articleGroupId, 0);
                    List<ArticleInfo.RelatedNews> relatedNewsList = detailViewHolder.adapter.articleInfo.relatedNews;
                    if (relatedNewsList != null) {
                        try {
                            for (ArticleInfo.RelatedNews relatedNews : relatedNewsList) {
                                if (!(relatedNews == null || StringUtils.isEmpty(relatedNews.openPageUrl))) {
                                    Uri uri = Uri.parse(AdsAppBaseActivity.replaceScheme(relatedNews.openPageUrl));
                                    String host = uri.getHost();
                                    if ("forum".equals(host)) {
                                        String fid = uri.getQueryParameter("fid");
                                        long j = StringUtils.isEmpty(fid) ? -1 : Long.valueOf(fid).longValue();
                                        if (j == -1) {
                                            // With no fid, id is read instead. A missing or
                                            // non-numeric id throws, and the catch below then ends
                                            // the loop, so later entries are not logged.
                                            j = Long.valueOf(uri.getQueryParameter("id")).longValue();
                                        }
                                        EventLogger2.onEvent(this.context, "forum_detail", "show_related", j, this.articleGroupId);
                                    } else if ("concern".equals(host)) {
                                        String cid = uri.getQueryParameter("cid");
                                        // An empty cid is logged as -1.
                                        EventLogger2.onEvent(this.context, "concern_page", "show_related", StringUtils.isEmpty(cid) ? -1 : Long.valueOf(cid).longValue(), this.articleGroupId);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showMessage(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 10521, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 10521, new Class[]{String.class}, Void.TYPE);
            return;
        }
        String url2 = normalizeUrl(url);
        // Empty URLs normalize to null and are ignored.
        if (url2 != null) {
            // The monitor for this URL is stopped before its stat entry is looked up or reset.
            stopScrollMonitor(bindScrollMonitor(url2));
            if (this.downloadTask != null) {
                this.downloadTask.clear();
            }
            PageScrollInfo stat = this.pageStatMap.get(url2);
            // A URL seen before keeps its entry and its insertion number. Only its maxScrollHeight
            // is reset.
            if (stat != null) {
                stat.maxScrollHeight = 0;
                return;
            }
            stat = new PageScrollInfo();
            stat.url = url2;
            // dirtyFlag records the map size at insertion, so entries are numbered 0, 1, 2 ... in
            // the order their URLs were first seen.
            stat.dirtyFlag = this.pageStatMap.size();
            this.pageStatMap.put(url2, stat);
        }
    }

    public String normalizeUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 10522, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 10522, new Class[]{String.class}, String.class);
        } else if (StringUtils.isEmpty(url)) {
            return null;
        } else {
            // drop the font setting from the fragment and the token from local article pages
            int anchorLen = url.indexOf('#');
            if (anchorLen > 0) {
                int index = url.indexOf("tt_font=", anchorLen);
                // When "tt_font=" comes right after the '#', the whole fragment is dropped:
                // "a.html#tt_font=m" becomes "a.html". Otherwise only "&tt_font=" and what follows
                // it is cut: "a.html#x=1&tt_font=m" becomes "a.html#x=1". A '#' at index 0 is
                // ignored, and a "tt_font=" preceded by neither '#' nor '&' is kept.
                if (index == anchorLen + 1) {
                    url = url.substring(0, anchorLen);
                } else if (index > anchorLen) {
                    int offset = url.indexOf("&tt_font=", anchorLen);
                    if (offset > anchorLen) {
                        url = url.substring(0, offset);
                    }
                }
            }
            if (url.startsWith("file:///android_asset/article/")) {
                // Local article pages carry "&token=" after the path. Everything from it on is
                // dropped, so the same page maps to one key whatever token it was opened with.
                int offset = url.indexOf("&token=");
                if (offset > 0) {
                    url = url.substring(0, offset);
                }
            }
            return url;
        }
    }

    final PageScrollInfo getPageStat() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10523, new Class[0], PageScrollInfo.class)) {
            return (PageScrollInfo) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10523, new Class[0], PageScrollInfo.class);
        }
        // Keyed by the normalized URL from the web view, so it finds the same entry showMessage
        // made for that page. Returns null when there is no page.
        String curUrl = this.getCurrentUrl();
        if (curUrl == null) {
            return null;
        }
        PageScrollInfo stat = this.pageStatMap.get(curUrl);
        if (stat == null) {
            stat = new PageScrollInfo();
            stat.url = curUrl;
            stat.dirtyFlag = this.pageStatMap.size();
            this.pageStatMap.put(curUrl, stat);
        }
        return stat;
    }

    private String getCurrentUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10524, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10524, new Class[0], String.class);
        } else if (this.viewHolder == null || this.viewHolder.webView == null) {
            return null;
        } else {
            String url = this.viewHolder.webView.getOriginalUrl();
            // Empty and about:blank count as no page.
            if (StringUtils.isEmpty(url) || url.equals("about:blank")) {
                return null;
            }
            return this.normalizeUrl(url);
        }
    }

}
