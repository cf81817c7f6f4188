package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.ui.SwipeBackLayout;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.WebUtils;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail fragment for picture-group articles. Every non-trivial method first asks PatchProxy
 * whether a replacement is registered under its numeric id; if so, the call is forwarded there and
 * the body in the else branch does not run.
 */
public class PicGroupDetailFragment extends AbsFragment implements
        WeakHandler.HandlerCallback,
        RelationManager.RelationListener,
        CommentPresenter,
        DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoadListener,
        CommentAdapter.CommentListener,
        DetailHost,
        DetailWebBridge.RelatedShowListener,
        DetailPageView,
        DetailWebCallback,
        PictureDetailLayout.PictureCallback,
        DetailTitleBar.UserAvatarClickListener,
        SubscribeManager.EntryListener,
        CommentCallback,
        JsBridge.MediaListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    long groupId;// 文章的group id
    long adId;
    protected long accumulatedTime;
    int aggrType;
    long firstLoadTime;
    long enterTime;

    int loadState;
    boolean hasSwitchedGroup;
    protected boolean fromNotification;// 是否从消息推送进入
    boolean fromChargeLock;
    protected String currentUrl;
    String currentUrl2;
    protected String detailSource;// 详情外层界面来源
    protected String enterFrom;
    protected int enterType;
    String logPb;

    ItemKey currentGroup;// 当前group信息
    String category;
    Article article;
    long fromGroupId;// 上报用的 from_gid

    boolean dirty;
    float density;
    int imageSizeType;// 字体大小设置

    private CommentLoadManager actionPresenter;
    Resources resources;
    protected Context context;
    AppData app;
    int flags;
    int itemType;
    ArticleExtraInfo mAppConfig;
    DetailWebViewClient detailView;
    PicGroupPage viewHolder;

    View swipeBackGuideView;

    String defaultUserAgent;

    // cache
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;// article的缓存
    InfoLRUCache<Long, ArticleReadTracker> presenterCache;


    /**
     * 记录图片组详情页信息
     */
    static class PageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int index = 0;
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;

        private PageInfo() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9890,
                        new Class[0], String.class);
            } else {
                return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage +
                        ", maxscrollheight = " + maxScrollHeight;
            }
        }
    }

    class ItemHolder {
        ActionData actionItem;
        int position;
    }

    /**
     * 发送详情事件
     *
     * @param tag : 事件名
     */
    public void sendLogEvent(String tag, ItemKey actionId, long adId, JSONObject ext) {
        // A non-null replacement registered under 9765 takes over the whole method, including the
        // tag check below.
        if (PatchProxy.isSupport(new Object[]{tag, actionId, adId, ext}, this, changeQuickRedirect, false, 9765,
                new Class[]{String.class, ItemKey.class, long.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, actionId, adId, ext}, this, changeQuickRedirect, false, 9765,
                    new Class[]{String.class, ItemKey.class, long.class, JSONObject.class}, void.class);
        } else {
            String currentTagName = getClickTag();
            if (!StringUtils.isEmpty(tag)) {
                // Any exception in this block, such as a log_pb that is not valid JSON, is
                // reported and the whole event is dropped rather than sent partly filled.
                try {
                    long itemId = actionId != null ? actionId.mItemId : 0;
                    int aggrType = actionId != null ? actionId.mAggrType : 0;
                    JSONObject newExt;
                    if (ext == null) {
                        newExt = new JSONObject();
                    } else {
                        // Copies through a string round trip so the keys added below never show up
                        // in the caller's object.
                        newExt = new JSONObject(ext.toString());
                    }
                    // Keys the caller already set win over these defaults. With a null actionId,
                    // item_id, aggr_type and group_id fall back to 0.
                    if (!newExt.has("item_id")) {
                        newExt.put("item_id", itemId);
                    }
                    if (!newExt.has("aggr_type")) {
                        newExt.put("aggr_type", aggrType);
                    }
                    if (!newExt.has("enter_from")) {
                        newExt.put("enter_from", LogV3Config.normalizeClickLabel(currentTagName, !fromChargeLock));
                    }
                    // This runs after the default, so it overrides even an enter_from supplied by
                    // the caller.
                    if (StringUtils.equal(currentTagName, "click_headline") && isFromChargeLock) {
                        newExt.put("enter_from", "click_charge_lockscreen");
                    }
                    if (!newExt.has("category_name")) {
                        newExt.put("category_name", LogV3Config.stripClickPrefix(currentTagName));
                    }
                    if (!newExt.has("log_pb") && logPb != null) {
                        newExt.put("log_pb", new JSONObject(logPb));
                    }
                    if (!newExt.has("group_id")) {
                        newExt.put("group_id", actionId != null ? actionId.mGroupId : 0);
                    }
                    if (!newExt.has("stay_time")) {
                        newExt.put("stay_time", adId);
                    }
                    // The staging flag is added only when neither the fixed app log nor the
                    // V3-only mode is on.
                    if (!AppData.getInstance().getAppLogSettings().isFixAppLog()
                            && !LogV3Config.getInstance().isOnlySendV3()) {
                        newExt.put("_staging_flag", 1);
                    }
                    // Always overwritten, whatever the caller passed.
                    newExt.put("article_type", "picture");
                    EventLogger.onEvent(tag, newExt);
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            }
        }
    }

    /**
     * JSONObject ，主要用于保存 fromgid 等信息
     */
    final JSONObject getExtraJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9766, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9766, new Class[0],
                    JSONObject.class);
        } else {
            // The result stays null when currentUrl is empty or unparseable and fromGroupId is not
            // positive. Callers must accept null.
            JSONObject json = null;
            try {
                if (!StringUtils.isEmpty(currentUrl)) {
                    try {
                        // A parse failure is ignored, so a non-JSON currentUrl still yields an
                        // object holding only from_gid when fromGroupId > 0.
                        json = new JSONObject(currentUrl);
                    } catch (Exception e) {
                    }
                }

                if (fromGroupId > 0) {
                    if (json == null) {
                        json = new JSONObject();
                    }
                    json.put("from_gid", fromGroupId);
                }
            } catch (JSONException e) {
            }
            return json;
        }
    }

    /**
     * 重置当前图片组页面
     */
    public void refreshPicGroup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9767, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9767, new Class[0], void.class);
        } else {
            PicGroupPage holder = viewHolder;
            if (holder == null) {
                return;
            }
            // Hides every section first. Gallery mode then shows only the content view again; the
            // other sections stay hidden until the data loader changes them.
            setContentVisible(false);
            if (isGalleryMode()) {
                ViewUtils.setVisibility(holder.contentView, View.VISIBLE);
                ensurePageHolder(holder);
                holder.dataLoader.updateState(true, true);
            } else {
                initPageHolder(holder);
                holder.dataLoader.updateState(true, false);
            }
        }
    }

    /**
     * 切换 content/loading/footer/swipeBack 视图的可见性
     *
     * @param visible
     */
    private void setContentVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9768, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9768, new Class[]{boolean.class}, void.class);
        } else {
            // Reads viewHolder without a null check, so callers must ensure it exists.
            ViewUtils.setVisibility(viewHolder.contentView, visible ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(viewHolder.loadingView, visible ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(viewHolder.footerView, visible ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(viewHolder.swipeBackLayout, visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示右滑返回引导
     */
    private void showSwipeBackGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9769, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9769, new Class[0], void.class);
        } else {
            // The guide is shown at most once per fragment, because it is inflated only while
            // swipeBackGuideView is null. The app flag is also set before the view is added.
            if (app.getAbSettings().isSwipeBackEnabled() && !app.reportUserState() && !isPageFinished()) {
                if (swipeBackGuideView == null) {
                    ViewGroup swipeBackContainer = getDetailActivity()
                            .getContentContainer();
                    // A zero height would make the slide-in start at 0 and show no motion, so the
                    // guide waits until the container is laid out.
                    if (swipeBackContainer != null && swipeBackContainer.getHeight() > 0) {
                        app.setPicSwipeBackGuide(true);
                        swipeBackGuideView = LayoutInflater.from(context).inflate(R.layout.new_detail_swipe_back_guide,
                                swipeBackContainer, false);
                        swipeBackContainer.addView(swipeBackGuideView);
                        // Starts one container height above and slides down to 0 over 300 ms. The
                        // hide runnable fires 2300 ms after posting, which leaves about 2 s of
                        // full visibility.
                        swipeBackGuideView.setY(-swipeBackContainer.getHeight());
                        swipeBackGuideView.animate().y(0).setDuration(300).setInterpolator(new DecelerateInterpolator
                                ());
                        swipeBackGuideView.postDelayed(new HideViewRunnable(this), 2300);
                    }
                }
            }
        }
    }

    /**
     * 图片组的bindData
     */
    final void bindArticle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9770, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9770, new Class[0], void.class);
        } else {
            PicGroupPage holder = viewHolder;
            if (holder == null) {
                return;
            }
            Article article = this.article;
            //if is pending
            if (article != null && article.pendingDetail) {
                if (isPageFinished()) {
                    return;
                }
                getDetailActivity().showArticle(article);
                return;
            }
            refreshPicGroup();
            // Clears the per-page state before loading, so nothing carries over from a previously
            // bound article.
            holder.isPaused = false;
            holder.isDestroyed = false;
            holder.isResumed = false;
            holder.loading = false;
            holder.visible = false;
            holder.isAttached = false;
            holder.commentHelper.setCommentList(null);
            holder.commentHelper.notifyDataSetChanged();
            long adId = this.adId;// 当前ad_id
            long groupId = this.groupId;
            holder.header.bindData(article);
            if (article != null) {
                groupId = article.mGroupId;
            }
            // Compares the article's group id with accumulatedTime. hasSwitchedGroup makes this
            // branch run at most once per fragment.
            if (article != null && article.mGroupId == accumulatedTime && accumulatedTime > 0 && !hasSwitchedGroup) {
                hasSwitchedGroup = true;
                holder.isAttached = true;
            }
            loadArticle(holder, article, groupId, adId, false);
            applyHolderDayMode(holder, app.isVivoSupported());
            updateBottomBarVisibility();
            //swipe back
            boolean needSwipeBack = app.getAbSettings().isSwipeBackEnabled();
            if (!isPageFinished()) {
                SwipeBackLayout swipeBackLayout = getDetailActivity().getSwipeBackLayout();
                swipeBackLayout.setSwipeBackDelegate(new PictureSwipeListener(this, needSwipeBack));
                swipeBackLayout.setEnabled(true);
                // initPageHolder and ensurePageHolder are called inside this condition. Because of
                // short-circuiting, each runs only when the conditions to its left are true.
                // Gallery mode also needs KitKat or later before transparency is turned on.
                if ((needSwipeBack && isNonGalleryMode() && initPageHolder(viewHolder)) || (isGalleryMode() &&
                        ensurePageHolder(viewHolder) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
                    swipeBackLayout.setTransparencyEnabled(true);
                    if (viewHolder != null && viewHolder.contentView != null) {
                        viewHolder.contentView.setBackgroundColor(resources.getColor(R.color.transparent));
                    }
                }
                // Set outside the transparency branch, so a finish listener is installed whenever
                // the page is still alive.
                swipeBackLayout.setOnFinishListener(new SwipeBackFinishListener(this));
            }
        }
    }

    String loadWebPage(PicGroupPage holder, String url, boolean articleFlag) {
        if (PatchProxy.isSupport(new Object[]{holder, url, new Byte(articleFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9771,
                new Class[]{PicGroupPage.class,
                        String.class, boolean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{holder, url, new Byte(articleFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9771,
                    new Class[]{PicGroupPage.class,
                            String.class, boolean.class}, String.class);
        } else if (holder == null) {
            // Returns an empty string, without touching any view, when there is no holder or no
            // network. Callers use the return value as the loaded URL.
            return "";
        } else if (!NetworkUtils2.isNetworkAvailable(context)) {
            return "";
        } else {
            // show page first,then load web page.
            ViewUtils.setVisibility(holder.contentView, View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            updateBottomBarVisibility();
            holder.contentView.setTag(R.id.webview_history_key, null);
            holder.visible = true;
            if (articleFlag) {
                // Maps imageSizeType 1, 2 and 3 to "s", "l" and "xl". Any other value, including
                // 0, gives "m".
                String fontSize = "m";
                if (imageSizeType == 1) {
                    fontSize = "s";
                } else if (imageSizeType == 2) {
                    fontSize = "l";
                } else if (imageSizeType == 3) {
                    fontSize = "xl";
                }

                int flowMode = app.getFlowMode();
                NetworkUtils.NetworkType netType = NetworkUtils2.getNetworkType(context);
                // Images load on Wi-Fi, or on any connection while flowMode is not 2. They never
                // load with no network.
                boolean mOnWifi = netType != NetworkUtils.NetworkType.NONE && (netType == NetworkUtils.NetworkType.WIFI
                        || flowMode != 2);
                int tt_image = mOnWifi ? 1 : 0;
                int tt_daymode = app.isVivoSupported() ? 0 : 1;
                StringBuilder sb = new StringBuilder(url);
                // Parameters go into the fragment. A '#' at index 0 counts as absent, so a second
                // '#' is appended in that case. Example: "page" becomes
                // "page#tt_font=m&tt_daymode=1&tt_image=1&tt_from=app".
                if (url == null || url.indexOf('#') <= 0) {
                    sb.append("#");
                } else {
                    sb.append("&");
                }
                sb.append("tt_font=").append(fontSize);
                sb.append("&tt_daymode=").append(tt_daymode);
                sb.append("&tt_image=").append(tt_image);
                sb.append("&tt_from=app");
                if (isGalleryMode()) {
                    sb.append("&support_gallery=true");
                }
                url = sb.toString();
            } else {
                setWebLayerType(holder.contentView, imageSizeType);
            }
            // The JS tag is set only for articles that take the appended parameters. Transform
            // tags are cleared so no state from the previous page is reused.
            holder.contentView.setTag(R.id.webview_support_js, articleFlag ? Boolean.TRUE : null);
            holder.contentView.setTag(R.id.webview_client_transform_key, null);
            holder.contentView.setTag(R.id.webview_transform_key, null);
            HashMap<String, String> headers = new HashMap<String, String>();
            if (article != null) {
                String userAgent = defaultUserAgent;
                // URL articles with flag 80 load with currentUrl2 as the user agent instead of the
                // default.
                if (article.isUrlArticle() && article.hasFlag80()) {
                    userAgent = currentUrl2;
                }
                UrlOpener.applyHeaders(headers, userAgent, article.wapHeaders);
            }
            WebUtils.loadUrl(url, holder.contentView, headers);
            loadPageUrl(url);
            if (article != null) {
                markRead(article);
            }
            onPageVisible(holder);
        }

        return url;
    }

    /**
     * 加载当前页面数据
     *
     * @param holder
     * @param article
     * @param groupId
     * @param adId
     * @param isRefresh 是否是刷新
     */
    void loadArticle(PicGroupPage holder, Article article, long groupId, long adId, boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{holder, article, groupId, adId, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 9772, new Class[]{PicGroupPage.class,
                Article.class, long.class, long.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, article, groupId, adId, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9772,
                    new Class[]{PicGroupPage.class,
                            Article.class, long.class, long.class, boolean.class}, void.class);
        } else {
            if (holder == null) {
                return;
            }
            String newUrl = null;
            boolean transcodeFalse = false;
            boolean articleFlag = false;
            long itemId = 0;
            int aggrType = 0;
            // A non-null article overrides the groupId passed in, along with item id and aggr
            // type.
            if (article != null) {
                groupId = article.mGroupId;
                itemId = article.mItemId;
                aggrType = article.mAggrType;
                if (article.pendingDetail) {
                    if (!isPageFinished()) {
                        getDetailActivity().showArticle(article);
                    }
                    return;
                }
                if (article.isUrlArticle()) {
                    newUrl = article.articleUrl;
                    articleFlag = article.supportsJs();
                    transcodeFalse = article.isTcHeadArticle() && adId <= 0;
                }
            }
            if (!StringUtils.isEmpty(newUrl)) {
                // dirty limits the "transcode_false" event to once per fragment.
                if (transcodeFalse && !dirty) {
                    dirty = true;
                    sendDetailEvent("transcode_false");
                }
                // On a first load without an ad, the detail is requested through the presenter
                // instead of the web view, and loadState becomes 2. Refreshes and ad pages load
                // the URL straight away.
                if (!isRefresh && adId <= 0) {
                    holder.loadingView.setVisibility(View.GONE);
                    updateBottomBarVisibility();
                    String currentUrl = isGalleryMode() ? appendCategoryParams(newUrl) : newUrl;
                    actionPresenter.requestDetail(currentUrl, groupId);
                    loadState = 2;
                } else {
                    String lastUrl = holder.contentView.getUrl();
                    // Loading the same URL again would not reload the page, so the view is blanked
                    // first.
                    if (newUrl.equals(lastUrl)) {
                        WebUtils.loadUrl(holder.contentView, "about:blank");
                    }
                    ArticleExtraInfo appInfo = mAppConfig;
                    // The cached redirect is used only for a 200 response with a cache URL and a
                    // redirect that matches this URL.
                    if (appInfo != null && appInfo.statusCode == 200 && !StringUtils.isEmpty(appInfo.cacheUrl) && UrlOpener.matchUrl(appInfo.redirectUrl, newUrl)) {
                        newUrl = appInfo.redirectUrl;
                    }
                    if (detailView != null && adId <= 0) {
                        detailView.setCurrentUrl(newUrl);
                    }
                    String url1 = loadWebPage(holder, newUrl, articleFlag);
                    if (isRefresh) {
                        // On refresh, the loaded URL is stored so the view can clear the history
                        // up to it.
                        holder.contentView.setTag(R.id.webview_clear_history_key, url1);
                    }
                }
            } else {
                // An empty URL, including a null article, shows the activity's error state instead
                // of a page.
                showErrorState(getDetailActivity().getErrorCode());
            }
            // 记录阅读时间与停留起点
            if (holder.visible) {
                long time = System.currentTimeMillis();
                // Re-marks an article as read only when it was read within the last 60 000 ms (one
                // minute).
                if (article != null && time - article.mReadTimestamp < 60 * 1000) {
                    markRead(article);
                }
                // The stay-time start and the current group are recorded only on the first visible
                // load, while firstLoadTime is not yet positive.
                if (firstLoadTime <= 0) {
                    setStartTime(time);
                    currentGroup = new ItemKey(groupId, itemId, aggrType);
                    enterTime = adId;
                }
            }
            holder.header.bindData(article);
            prefetchArticle(article);
            loadMoreItems(article, holder);
            getDetailActivity().setPageListener(new PictureViewClickListener(this));

        }
    }

    /**
     * Appends the category and group to the fragment. Example: "page#x" becomes
     * "page#x&category_name=<event source>&group_id=<groupId>". Empty input gives "" rather than a
     * bare fragment.
     */
    String appendCategoryParams(String originUrl) {
        if (PatchProxy.isSupport(new Object[]{originUrl}, this, changeQuickRedirect, false, 9773,
                new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originUrl}, this, changeQuickRedirect, false, 9773,
                    new Class[]{String.class}, String.class);
        } else if (StringUtils.isEmpty(originUrl)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder(originUrl);
            if (originUrl.indexOf('#') > 0) {
                sb.append("&");
            } else {
                sb.append("#");
            }
            sb.append("category_name=").append(getEventSource());
            sb.append("&group_id=").append(groupId);
            return sb.toString();

        }
    }

    /**
     * 非图集模式
     */
    boolean isNonGalleryMode() {
        // Both modes need bit 0x20000 in flags. itemType 0 is non-gallery and 1 is gallery. With
        // the bit clear or any other itemType, both methods return false.
        return (flags & 0x20000) > 0 && itemType == 0;
    }

    /**
     * 图集模式
     */
    boolean isGalleryMode() {
        return (flags & 0x20000) > 0 && itemType == 1;
    }

    /**
     * 预请求文章的数据
     *
     * @param article
     */
    void prefetchArticle(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9774,
                new Class[]{Article.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9774,
                    new Class[]{Article.class},
                    void.class);
        } else if (article == null) {
            return;
        } else {
            ArticleInfo articleInfo = articleInfoCache.get(article.mGroupId);
            long time = System.currentTimeMillis();
            // Cached info counts as stale when missing or older than 10 * 60 * 1000 = 600 000 ms.
            // Stale info is re-fetched only while the network is up.
            boolean expired = articleInfo == null || time - articleInfo.updateTime > 10 * 60 * 1000;
            if (expired && NetworkUtils2.isNetworkAvailable(context)) {
                // Notification entries report "apn" as the source; all others report detailSource.
                actionPresenter.prefetch(article.getItemKey(), article, fromNotification ? "apn" :
                        detailSource);// 预加载这个文章的数据
            }
        }
    }

    void markRead(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9775, new Class[]{Article
                .class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9775, new Class[]{Article
                    .class}, void.class);
        } else if (article != null) {
            // The timestamp is set even when no database helper is available. The feed list is
            // updated only when one is.
            article.mReadTimestamp = System.currentTimeMillis();
            ArticleDbHelper helper = ArticleDbHelper.getInstance(context);
            if (helper != null) {
                helper.recordItemOp(article);
                markReadInList(article);
            }
        }
    }

    private void markReadInList(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9776, new Class[]{Article
                .class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9776, new Class[]{Article
                    .class}, void.class);
        } else {
            // Only the feed cell at MediaUtils.defaultIndex is checked. A negative index turns
            // list marking off.
            if (MediaUtils.defaultIndex < 0 || article == null || app == null) {
                return;
            }
            FeedActivity feedActivity = app.getFeedActivity();
            if (feedActivity != null) {
                MainTabView homeTabView = feedActivity.getMainTabView();
                if (homeTabView != null) {
                    List<CellRef> cacheList = new ArrayList<>();
                    homeTabView.getCurrentList(-1, cacheList);
                    // An index beyond the current list size means the cell is not loaded, so
                    // nothing is marked.
                    if (cacheList.size() > MediaUtils.defaultIndex) {
                        CellRef cellMedia = cacheList.get(MediaUtils.defaultIndex);
                        if (cellMedia != null && cellMedia.children != null && cellMedia.children.size() != 0) {
                            for (int i = 0, len = cellMedia.children.size(); i < len; i++) {
                                CellRef cellRef = cellMedia.children.get(i);
                                // Stops at the first child with the same group id, so only one
                                // child is ever marked.
                                if (cellRef.article.mGroupId == article.mGroupId) {
                                    cellRef.article.mReadTimestamp = System.currentTimeMillis();
                                    MediaUtils.markArticleRead(getContext(), cellMedia, i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
