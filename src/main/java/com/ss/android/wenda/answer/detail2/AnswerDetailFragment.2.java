package com.ss.android.wenda.answer.detail2;

import android.content.Context;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.article.common.utils.JsonBuilder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.data.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;
import com.ss.android.article.base.feature.detail2.DetailFeatureListener;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.callbacks.DetailViewHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.MobEventLogger;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.NetworkHelper;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.favorite.AdDownloadUtils;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.util.UrlOpener;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback, ImageProvider.ImageListener,
        CommentPresenter, DetailHelper.DetailProvider, CommentLoadManager.CommentLoadListener, DetailFeatureListener,
        DetailWebCallback, DetailWidgetListener,
        CommentCallback, ImageLoadListener, ShareListener, JsBridge.MediaListener {
    /**
     * When a replacement is registered for a method's id, each method's PatchProxy check runs it
     * and returns its result, and the body below is skipped. The arguments, types and id passed
     * must match the method's own signature.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static final String TAG = AnswerDetailFragment.class.getSimpleName();

    protected boolean dialogShown;
    protected Context appContext;
    AppData settings;
    Article article;
    long adId;
    String categoryName;
    ItemKey lastItemKey;
    long itemStamp;
    String logExtra;
    JSONObject logPb;
    protected String extraJson;
    boolean needAuth;
    boolean imagePreviewing;

    private AnswerDataManager answerDataManager;

    SwipeOverlayFrameLayout swipeOverlay;
    DetailViewHolder answerHolder;
    boolean loaded;

    ArticleDbHelper appInfoCache;
    DetailHelper detailPresenter;
    DiggBuryController actionHelper;
    ArticleDetail detailModel;
    long fetchTime;
    FavoriteShareHelper downloadManager;
    long groupId;
    protected boolean isJumpComment;
    String searchSource;
    String searchQuery;
    long searchResultId;

    static class DetailHolder {

        int count;
        ActionData detailInfo;
    }

    /**
     * Scroll statistics of a detail page.
     */
    static class ScrollInfo {
        public static ChangeQuickRedirect patchRedirect;
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int state = 0;

        private ScrollInfo() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30888, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30888, new Class[0], String.class);
            }
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    void reportStayTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30719, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30719, new Class[0], Void.TYPE);
            return;
        }
        // Both fetchTime and lastItemKey are set only in updateArticleState, and only when the
        // holder is detached. Otherwise they stay cleared and no stay event is sent.
        if (lastItemKey != null && lastItemKey.mGroupId > 0 && fetchTime > 0) {
            long stayTime = System.currentTimeMillis() - fetchTime;
            // Stays of 3000 ms or less are dropped. Example: fetchTime 10000 and now 14500 reports
            // 4500 ms; 12900 reports nothing.
            if (stayTime > 3000) {
                JSONObject extra = null;
                try {
                    if (StringUtils.isEmpty(extraJson))
                        extra = new JSONObject();
                    else
                        extra = new JSONObject(extraJson);
                    // itemStamp holds the ad id captured by updateArticleState and is sent under
                    // "ad_id".
                    if (itemStamp > 0)
                        extra.put("ad_id", itemStamp);
                } catch (Exception e) {
                    // A malformed extraJson drops all extra fields. The old-log path then gets
                    // null extra, while the other paths start from an empty object.
                    extra = null;
                }
                // The isFixAppLog setting replaces both A/B flags. Without it, the old and new
                // formats are each sent when their own flag is on, so both may go out.
                if (AppData.getInstance().getAppSettings().isFixAppLog()) {
                    if (extra == null) {
                        extra = new JSONObject();
                    }
                    try {
                        extra.put("stay_time", stayTime);
                        extra.put("article_type", "wenda");
                    } catch (JSONException e2) {
                    }
                    logPageEvent("stay_page", extra, lastItemKey);
                } else {
                    if (AppData.getInstance().getAbSettings().isAppLogOld()) {
                        sendEventWithExtra("stay_page", lastItemKey, stayTime, extra);
                    }
                    if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                        if (extra == null) {
                            extra = new JSONObject();
                        }
                        try {
                            extra.put("stay_time", stayTime);
                            extra.put("article_type", "wenda");
                        } catch (JSONException e2) {
                        }
                        logPageEvent("stay_page", extra, lastItemKey);
                    }
                }
                if (answerHolder != null) {
                    if (adId > 0) {
                        JSONObject adExtra = new JSONObject();
                        try {
                            adExtra.put("log_extra", logExtra);
                        } catch (JSONException e3) {
                            e3.printStackTrace();
                        }
                        // The ad stay event needs both a holder and a positive adId, and it
                        // carries logExtra as "log_extra".
                        answerHolder.timer.sendStayEvent(getDetailActivity(), stayTime, adId, null, adExtra);
                    }
                }
                if (itemStamp > 0) {
                    sendItemEventWithGroup("stay_page2", lastItemKey, itemStamp);
                }
            }
        }
    }

    private void logPageEvent(String event, JSONObject extra, ItemKey key) {
        if (PatchProxy.isSupport(new Object[]{event, extra, key}, this, patchRedirect, false, 30720, new Class[]{String.class, JSONObject.class, ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, extra, key}, this, patchRedirect, false, 30720, new Class[]{String.class, JSONObject.class, ItemKey.class}, Void.TYPE);
            return;
        }
        long j = 0;
        int i = 0;
        JsonBuilder jsonBuilder = new JsonBuilder();
        // This local string shadows the logPb field. The "log_pb" entry below takes the JSONObject
        // field, while enter_from and category_name come from this string.
        String logPb = getLogPb();
        String categoryName = this.categoryName;
        if (key != null) {
            j = key.mItemId;
        }
        if (key != null) {
            i = key.mAggrType;
        }
        jsonBuilder.put("item_id", Long.valueOf(j)).put("aggr_type", Integer.valueOf(i)).put("log_pb", this.logPb);
        if (!StringUtils.isEmpty(logPb)) {
            // Example: with categoryName "news", "click_news" is sent as enter_from
            // "click_category" with category "news"; "click_headline" keeps this.categoryName;
            // "click_video" gives category "video". An empty value leaves enter_from empty and
            // keeps categoryName.
            if (logPb.equals("click_" + this.categoryName)) {
                logPb = "click_category";
                categoryName = this.categoryName;
            } else if (logPb.equals("click_headline")) {
                categoryName = this.categoryName;
            } else {
                categoryName = logPb.replaceFirst("click_", "");
            }
        }
        // Only a "click_headline" entry with isFromChargeLock set becomes
        // "click_charge_lockscreen"; every other value is sent as computed above.
        jsonBuilder.put("enter_from", !StringUtils.equal(logPb, "click_headline") || !isFromChargeLock ? logPb : "click_charge_lockscreen").put("category_name", categoryName);
        if (this.searchResultId != 0) {
            jsonBuilder.put("search_result_id", Long.valueOf(this.searchResultId)).put("source", this.searchSource).put("query", this.searchQuery);
        }
        // The caller's extra fields go in after the base fields, and article_type is written after
        // them, so it is the last value applied for that key.
        jsonBuilder.putAll(extra);
        jsonBuilder.put("article_type", "wenda");
        EventLogger.onEvent(event, jsonBuilder.getJson());
    }

     void bindArticle(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 30721, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 30721, new Class[]{Article.class}, Void.TYPE);
        } else if (article != null) {
            updateCommentCountView();
            // The title is set only while the activity is still present.
            if (!isActivityGone()) {
                getDetailActivity().updateTitle(article.title);
            }
        }
    }

    private void refreshAnswerList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30722, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30722, new Class[0], Void.TYPE);
        } else {
            scrollToCommentPosition(false, 4, false);
        }
    }

    private void loadPresenterData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30723, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30723, new Class[0], Void.TYPE);
            return;
        }
        Article article = getArticle();
        if (this.detailPresenter != null) {
            // Loads nothing when no detail presenter is set.
            this.detailPresenter.loadDetail(article, null, this.adId);
        }
    }

    private void showFeedbackTip(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, patchRedirect, false, 30724, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, patchRedirect, false, 30724, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!isActivityGone()) {
            ToastUtils.showToast(getContext(), i2, i);
        }
    }

    void embedArticleScripts(DetailViewHolder webHolder, ArticleInfo articleInfo, boolean insertContext) {
        boolean scriptLoaded = false;
        boolean contextInserted = true;
        if (PatchProxy.isSupport(new Object[]{webHolder, articleInfo, new Byte(insertContext ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30725, new Class[]{DetailViewHolder.class, ArticleInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webHolder, articleInfo, new Byte(insertContext ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30725, new Class[]{DetailViewHolder.class, ArticleInfo.class, Boolean.TYPE}, Void.TYPE);
        } else if (articleInfo != null && webHolder != null) {
            String contextInfo = articleInfo.context;
            // contextInfo is placed as is between the brackets of the call, so it must already be
            // a valid JavaScript expression. The context goes in before the article script.
            if (!insertContext || StringUtils.isEmpty(contextInfo)) {
                contextInserted = false;
            } else {
                WebViewUtils.loadUrl(webHolder.webView, "javascript:insertDiv(" + contextInfo + ")");
            }
            try {
                if (!StringUtils.isEmpty(articleInfo.script)) {
                    scriptLoaded = true;
                    WebViewUtils.loadUrl(webHolder.webView, "javascript:" + articleInfo.script);
                    scriptLoaded = true;
                }
            } catch (Exception e) {
                Logger.d(TAG, "load info script exception: " + e);
            }
            // contextInserted and scriptLoaded only feed this debug line.
            if (Logger.debug()) {
                long j = this.groupId;
                Logger.v(TAG, "embedContextInfo " + j + " " + contextInserted + " " + scriptLoaded);
            }
        }
    }

    private void notifyPageDisappear() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30726, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30726, new Class[0], Void.TYPE);
        } else if (this.answerHolder.webView != null) {
            WebViewUtils.loadUrl(this.answerHolder.webView, "javascript:on_page_disappear()");
        }
    }

    @Override
    public void showImagePreview(List<ImageInfo> list, int i) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(i)}, this, patchRedirect, false, 30727, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Integer(i)}, this, patchRedirect, false, 30727, new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Clears imagePreviewing before the preview activity starts.
        this.imagePreviewing = false;
        ThumbPreviewActivity.startPreviewList(getContext(), ImageInfoUtils.toImageList(list), i);
    }

     void openImagePreview(String url, int i) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(i)}, this, patchRedirect, false, 30728, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(i)}, this, patchRedirect, false, 30728, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else if (!StringUtils.isEmpty(url) && !isActivityGone()) {
            ArrayList arrayList = new ArrayList();
            // Gallery images always take precedence; the single url is used only when there are
            // none and it is an http url.
            if (!(this.detailModel == null || this.detailModel.galleryImages == null)) {
                arrayList.addAll(this.detailModel.galleryImages);
            }
            if (arrayList.isEmpty() && AppUtils.isHttpUrl(url)) {
                arrayList.add(new ImageInfo(url, null));
            }
            // Nothing opens and nothing is logged when no image could be collected.
            if (!arrayList.isEmpty()) {
                MobEventLogger.onEvent(getContext(), "image", "enter_detail");
                sendDetailEvent("image_button");
                // i is passed on as the starting position in the preview list.
                showImagePreview(arrayList, i);
            }
        }
    }

    @Override
    public int getFlagPosition() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30729, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30729, new Class[0], Integer.TYPE)).intValue();
        }
        int flagPosition;
        Article article = getArticle();
        if (article != null) {
            flagPosition = article.getFlagPosition();
        } else {
            flagPosition = 0;
        }
        return flagPosition;
    }

    private boolean isSpecialCategory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30730, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30730, new Class[0], Boolean.TYPE)).booleanValue();
        }
        int position = getFlagPosition();
        // Only flag positions 1 and 2 count as special.
        if (position == 1 || position == 2) {
            return true;
        }
        return false;
    }

    @Override
    public void onImageLoaded(ImageProvider.ImageResult imageResult) {
        if (PatchProxy.isSupport(new Object[]{imageResult}, this, patchRedirect, false, 30731, new Class[]{ImageProvider.ImageResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageResult}, this, patchRedirect, false, 30731, new Class[]{ImageProvider.ImageResult.class}, Void.TYPE);
        } else {
            onRemoteImageLoaded(imageResult.timestamp, imageResult.count, imageResult.success, imageResult.fromCache);
        }
    }

    public void onRemoteImageLoaded(long j, int i, boolean success, boolean fromCache) {
        if (PatchProxy.isSupport(new Object[]{new Long(j), new Integer(i), new Byte(success ? (byte) 1 : (byte) 0), new Byte(fromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30732, new Class[]{Long.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j), new Integer(i), new Byte(success ? (byte) 1 : (byte) 0), new Byte(fromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30732, new Class[]{Long.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (!isActivityGone() && j > 0 && i >= 0) {
            if (Logger.debug()) {
                Logger.v(TAG, "onRemoteImageLoaded " + j + " " + i + " " + success + " " + fromCache);
            }
            DetailViewHolder holder = this.answerHolder;
            if (holder != null) {
                // The timestamp from the image result is compared with the article's group id, or
                // with groupId when no article is set.
                long j2 = this.article != null ? this.article.mGroupId : this.groupId;
                if (Logger.debug()) {
                    Logger.v(TAG, "== check image_load_cb " + j + " " + i + " " + j2 + " " + holder.hasHeader);
                }
                // Example call sent to the page: "javascript:image_load_cb(3, true, false)" for
                // image index 3, loaded over the network.
                if (j2 == j && holder.isDetached) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("javascript:image_load_cb(");
                    sb.append(i);
                    sb.append(", ").append(success ? "true" : "false");
                    sb.append(", ").append(fromCache ? "true" : "false");
                    sb.append(")");
                    WebViewUtils.loadUrl(holder.webView, sb.toString());
                }
            }
        }
    }

     void handleDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (PatchProxy.isSupport(new Object[]{url, userAgent, contentDisposition, mimeType, new Long(contentLength)}, this, patchRedirect, false, 30733, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, userAgent, contentDisposition, mimeType, new Long(contentLength)}, this, patchRedirect, false, 30733, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        String refererUrl = null;
        if (!(this.answerHolder == null || this.answerHolder.webView == null)) {
            refererUrl = this.answerHolder.webView.getUrl();
        }
        // Downloads start directly for ad pages, pages with no referer, or a whitelisted referer.
        // Any other page's request is passed to UrlOpener with just the url and referer.
        if (this.adId > 0 || StringUtils.isEmpty(refererUrl) || this.settings.isInWhiteList(refererUrl)) {
            try {
                JSONObject event = new JSONObject();
                JSONObject extJson = new JSONObject();
                try {
                    extJson.put("url", url);
                    extJson.put("ad_id", this.adId);
                    if (!StringUtils.isEmpty(refererUrl))
                        extJson.put("referer_url", refererUrl);
                    if (this.article != null) {
                        extJson.put("group_id", this.article.mGroupId);
                        extJson.put("item_id", this.article.mItemId);
                        extJson.put("aggr_type", this.article.mAggrType);
                        // init_url is added only when the page has moved away from the article
                        // url.
                        if (!StringUtils.isEmpty(refererUrl) && !refererUrl.equals(
                                this.article.articleUrl)) {
                            extJson.put("init_url", this.article.articleUrl);
                        }
                    }
                    // Reached only through an empty or whitelisted referer, so the event is
                    // flagged as in_white_list.
                    if (adId <= 0)
                        extJson.put("in_white_list", 1);
                    event.put("label", "browser");
                    event.put("ext_json", extJson);
                } catch (JSONException e) {

                }
                boolean autoDownload = settings.isAutoDownloadUrl(url);
                AdDownloadUtils.startDownload(this.appContext, url, userAgent, mimeType, event, autoDownload, null);
            } catch (Exception e) {
                Logger.d(TAG, "handleDownload exception " + url + " : " + e);
            }
        } else {
            JSONObject event = new JSONObject();
            JSONObject extJson = new JSONObject();
            try {
                extJson.put("url", url);
                extJson.put("referer_url", refererUrl);
                event.put("label", "browser");
                event.put("ext_json", extJson);
            } catch (JSONException e2) {
            }
            UrlOpener.open(getContext(), event);
        }
    }

    private void updateArticleState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30734, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30734, new Class[0], Void.TYPE);
            return;
        }
        DetailViewHolder holder = this.answerHolder;
        Article article = this.article;
        long currentAdId = this.adId;
        // Clears the stay-time fields first, so reportStayTime skips any page that does not set
        // them again below.
        this.fetchTime = 0;
        this.lastItemKey = null;
        if (article != null) {
            if (!(holder == null || !holder.hasHeader || article == null)) {
                markRead(article);
            }
            if (!(holder == null || !holder.isDetached || article == null)) {
                this.fetchTime = System.currentTimeMillis();
                this.lastItemKey = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
                this.itemStamp = currentAdId;
            }
        }
        // The answer is bound only while nothing is loaded and the holder is not detached.
        if (!this.loaded && article != null && holder != null && !holder.isDetached) {
            bindAnswer(holder, article, article.mGroupId, currentAdId, false);
        }

        boolean needHideProgress = true;
        int progress;
        // A partial progress is shown only when the holder reports a transform for this article
        // and the page is between 1 and 99 percent; in every other case progress is hidden.
        if (holder != null && holder.needsTransform(article) && (progress = holder.webView.getProgress()) > 0 && progress < 100) {
            showProgress(progress);
            needHideProgress = false;
        }
        if (needHideProgress) {
            hideProgress();
        }
        ArticleReadTracker tracker = getOrCreatePresenter(this.groupId, this.answerHolder);
        if (holder != null) {
            updateCommentView(holder, article, tracker);
        }
    }

    private void updateCommentView(DetailViewHolder holder, Article article, ArticleReadTracker tracker) {
        if (PatchProxy.isSupport(new Object[]{holder, article, tracker}, this, patchRedirect, false, 30735, new Class[]{DetailViewHolder.class, Article.class, ArticleReadTracker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, article, tracker}, this, patchRedirect, false, 30735, new Class[]{DetailViewHolder.class, Article.class, ArticleReadTracker.class}, Void.TYPE);
        } else if (holder != null && tracker != null) {
            holder.adapter.setArticle(article);
            // tracker.count selects the current slot. The same index is used into flags, which
            // marks a comment load already in flight for that slot.
            ReadStateSlot slot = tracker.slots[tracker.count];
            if (slot.isMerged()) {
                if (tracker.flags[tracker.count]) {
                    holder.listener.showLoading();
                } else if (slot.isDone()) {
                    holder.listener.showNormal();
                    // Comments are disabled when either the slot or the article bans them; the
                    // article is checked only when the slot does not.
                    boolean banComment = slot.banComment;
                    if (!banComment && article != null) {
                        banComment = article.mBanComment;
                    }
                    holder.adapter.setCommentEnabled(!banComment);
                } else if (slot.enabled) {
                    holder.listener.showNoMore();
                } else {
                    holder.listener.showNormal();
                }
                holder.commentView.setData(slot.items);
                holder.commentView.notifyDataSetChanged();
            } else {
                if (article != null) {

                    // With no network, the no-network tip replaces any load request for this call,
                    // and the flag stays unset so a later call can still request.
                    if (!NetworkHelper.isNetworkAvailable(this.appContext)) {
                        showNoNetworkTip();
                    } else if (tracker.flags[tracker.count]) {
                        holder.listener.showLoading();
                    } else {
                        // Requests comments for the current slot, 20 at a time, starting at the
                        // slot's next index. The flag is set right after so a second call shows
                        // loading instead of requesting again.
                        CommentQuery query = new CommentQuery(slot.nextIndex(), article, tracker.count, 0, 20, 0);
                        this.answerDataManager.loadComments(query.cacheKey(), query);
                        tracker.flags[tracker.count] = true;
                        holder.listener.showLoading();
                        // Prefetches the other slot: slot 0 when the current one is 1, otherwise
                        // slot 1.
                        prefetchComments(tracker.count == 1 ? 0 : 1, 0);
                    }
                } else {
                    holder.listener.showNormal();
                }
                // Until the slot is merged the list is always shown empty, whatever state the
                // footer shows.
                holder.commentView.setData((List) null);
                holder.commentView.notifyDataSetChanged();
            }
        }
    }

}
