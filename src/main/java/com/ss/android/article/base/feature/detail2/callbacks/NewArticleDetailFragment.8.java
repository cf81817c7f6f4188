package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.monitor.FpsMonitor;
import com.bytedance.article.common.utils.FragmentHandlerUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.article.base.feature.action.FeedActionListener;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.data.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailLoader;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.base.DetailContract;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.feature.detail2.h5.ArticleWebViewPreloadHelper;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.detail2.widget.SerialCatalogView;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.util.UrlOpener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail fragment that shows an Article either by loading its URL into a web view or by building
 * the page HTML locally. Every non-trivial method first checks PatchProxy, and when it reports
 * support the call is dispatched there and the body below is skipped.
 */
public class NewArticleDetailFragment extends BaseMvpFragment implements ViewStateListener, WeakHandler.IHandler, RelationManager.RelationListener, CommentPresenter, DetailLoader.DetailProvider, DetailContract.DetailView, CommentAdapter.CommentCallback, DetailPageView, DetailWidgetListener, SubscribeManager.EntryListener, IVideoControllerContext, CommentCallback, ShareListener {
    public static ChangeQuickRedirect patchRedirect;
    private boolean isDetailLoaded;
    private boolean isPreload;
    private boolean isInitDone;
    long adId;
    String categoryName;
    DiggBuryController actionHelper;
    CommentAdapter commentManager;
    long articleGroupId;
    long articleItemId;
    boolean isResumed;
    int amState;
    AppData appContext;
    protected Context context;
    private boolean isCollapsed;
    private FeedActionListener downloadManager;
    DiggAnimationView titleBarHelper;
    long lastLoadTime;
    Article article;
    protected SpipeData accountManager;
    private ImpressionContext impressionHelper;
    boolean isFavorite;
    boolean isFullscreenShown;
    private ArticleWebViewPreloadHelper pageStatistics;
    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();
    SerialCatalogView catalogView;
    ViewGroup contentContainer;
    DetailViewHolder viewHolder;
    private boolean isLoadFinished;
    private final Runnable refreshTask;
    boolean customViewShowing;
    boolean isContentBound;
    boolean hasScrolled;
    ItemKey articleInfo;
    FpsMonitor fpsMonitor;
    DetailParams detailData;
    final WeakHandler handler;

    class ArticleDetailInfo {
        int index;
        ActionData appInfo;

    }

    static class PageScrollInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float precentage;
        public int maxScrollHeight;
        public int screenCount;
        public String url;

        private PageScrollInfo() {
            // dirtyFlag starts at 0 for every new instance.
            this.dirtyFlag = 0;
        }

        public int dirtyFlag;

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class);
            }
            return "url = " + this.url + ", screencount = " + this.screenCount + ", precentage = " + this.precentage + ", maxscrollheight = " + this.maxScrollHeight;
        }
    }

    void bindArticle(DetailViewHolder holder, Article article, long requestId, long groupId,
            boolean needReload) {
        // The boolean is passed to PatchProxy as byte 1 or 0.
        if (PatchProxy.isSupport(new Object[]{holder, article, requestId, groupId, needReload ? (byte) 1 : (byte) 0},
                this, patchRedirect, false, 10472,
                new Class[]{DetailViewHolder.class, Article.class, long.class, long.class,
                        boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, article, requestId, groupId, needReload ? (byte) 1 : (byte) 0},
                    this, patchRedirect, false, 10472,
                    new Class[]{DetailViewHolder.class, Article.class, long.class, long.class,
                            boolean.class}, void.class);
            return;
        }
        // A null holder makes the whole call a no-op.
        if (holder != null) {
            // A pending article is handed to the activity and nothing else is bound, unless the
            // view is already destroyed.
            if (article.pendingDetail) {
                if (isViewDestroyed()) {
                    return;
                }
                getDetailActivity().showArticle(article);
                return;
            }

            String articleUrl = null;
            boolean isGuiCategory = false;
            boolean isTransCode = false;

            long itemId = article.mGroupId;
            long aggrId = article.mItemId;
            int aggrType = article.mAggrType;

            // Only URL articles get a URL and the two flags. Any other article keeps articleUrl
            // null and takes the showItem path below.
            if (article.isUrlArticle()) {
                articleUrl = article.articleUrl;
                isGuiCategory = article.isArticleSubtypeOne();
                // Transcoding is only considered when groupId is not positive.
                isTransCode = article.isTransCodeArticle() && groupId <= 0;
            }
            if (StringUtils.isEmpty(articleUrl)) {
                isDetailLoaded = true;
                showItem(detailData.detailData);
            } else {

                // isFavorite is set before the event is sent, so "transcode_false" fires at most
                // once while the flag stays true.
                if (isTransCode && isFavorite == false) {
                    isFavorite = true;
                    sendEvent("transcode_false");
                }

                // On a reload or a positive groupId the URL goes straight to the web view.
                // Otherwise the presenter is asked to update the group and a loading view is
                // shown.
                if (needReload || groupId > 0) {
                    // If the web view already shows this URL, it is blanked first so the page is
                    // loaded again rather than left as is.
                    if (articleUrl.equals(holder.webView.getUrl())) {
                        WebViewUtils.loadUrl(holder.webView, "about:blank");
                    }
                    ArticleDetailPresenter2 presenter = (ArticleDetailPresenter2) getPresenter();
                    ArticleExtraInfo articleExtraInfo = presenter.getFontSettings();
                    // The extra-info URL replaces the article URL only when status is 200, content
                    // is non-empty and both URLs share a host.
                    if (articleExtraInfo != null && articleExtraInfo.statusCode == 200 && !StringUtils.isEmpty(articleExtraInfo.content)) {
                        if (UrlOpener.isSameHost(articleExtraInfo.url, articleUrl))
                            articleUrl = articleExtraInfo.url;

                    }
                    if (groupId <= 0) {
                        presenter.setCategory(articleUrl);
                    }

                    final String clearUrl = resolveUrl(holder, articleUrl, isGuiCategory);
                    // The clear-history tag is only written on an explicit reload.
                    if (needReload) holder.webView.setTag(R.id.webview_clear_history_key, clearUrl);
                } else {
                    holder.scrollView.setVisibility(View.VISIBLE);
                    showLoadingView();
                    final ArticleDetailPresenter2 presenter = (ArticleDetailPresenter2) getPresenter();

                    presenter.updateGroup(articleUrl, itemId);
                    updateProgress(10);
                    ((ArticleDetailPresenter2) getPresenter()).updateTextSize(2);
                }
            }
            if (holder.isDetached) {
                long now = System.currentTimeMillis();

                // 一分钟内再次打开时刷新阅读时间
                if (article != null && now - article.mReadTimestamp < 60000L) {
                    markRead(article);
                }

                // Start time, item key and adId are recorded only on the first load, while
                // lastLoadTime is still 0 or less.
                if (lastLoadTime <= 0) {
                    setLoadStartTime(now);
                    articleInfo = new ItemKey(itemId, aggrId, aggrType);
                    adId = groupId;
                }
            }

            holder.adapter.setArticle(article);

            // When content is not bound yet, refreshTask runs after 1000 ms, and only if the
            // fragment is still attached.
            if (isContentBound) {
                refreshArticleInfo();
                loadDetailExtras();
            } else {
                FragmentHandlerUtils.postDelayedIfAttached(this, handler, refreshTask, 1000);
            }
        }
    }

    private void logBindContent(String html, @NonNull Article article) {
        if (PatchProxy.isSupport(new Object[]{html, article}, this, patchRedirect, false, 10473, new Class[]{String.class, Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{html, article}, this, patchRedirect, false, 10473, new Class[]{String.class, Article.class}, void.class);
            return;
        }
        // html must be non-null for its length. A JSONException drops the whole event.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content_length", html.length());
            jsonObject.put("is_preload", isPreload);
            jsonObject.put("item_id", String.valueOf(article.mItemId));
            jsonObject.put("group_id", String.valueOf(article.mGroupId));
            if (pageStatistics != null) {
                jsonObject.put("web_view_preload_helper_status", pageStatistics.getStatus());
            }
            EventLogger.onEvent("article_detail_bind_web_view_content", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void bindContent(DetailViewHolder holder, String html, String language) {
        if (PatchProxy.isSupport(new Object[]{holder, html, language}, this, patchRedirect, false, 10474, new Class[]{DetailViewHolder.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, html, language}, this, patchRedirect, false, 10474, new Class[]{DetailViewHolder.class, String.class, String.class}, void.class);
            return;
        }
        // Both the holder and this.article must be non-null, or nothing is bound.
        if (holder != null && article != null) {
            holder.hasHeader = false;
            holder.isDetached = true;
            // scrollOffset goes into the token of the base URL below, so each bind of the same
            // group gets a different URL. For example, group 42 with scrollOffset raised from 1 to
            // 2 gives "...?item_id=42&token=2".
            holder.scrollOffset++;
            holder.scrollView.setVisibility(View.VISIBLE);
            Article article = this.article;
            if (article != null) {
                markRead(article);
                refreshHolderState(holder);
                onMediaStub();

                // language is parsed as a JSON object and extended with category and log_pb. If
                // parsing fails, the raw string is used unchanged.
                String logger = language;

                if (!StringUtils.isEmpty(language)) {
                    try {
                        JSONObject data2 = new JSONObject(language);
                        data2.put("category_name", categoryName);
                        data2.put("log_pb", detailData.logPb);
                        logger = data2.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                logBindContent(html, article);
                // The preload path sets the preload key before startPreload and never builds the
                // HTML below.
                if (isPreload) {
                    ArticleDetailPresenter2 presenter = (ArticleDetailPresenter2) getPresenter();
                    presenter.setPreloadKey(article.getPreloadKey());
                    isInitDone = true;
                    boolean hasUseOfflineWebView = pageStatistics.startPreload(context, holder.scrollView, (ArticleDetailPresenter2) getPresenter(), html,
                            logger, this.article, detailData.detailData, ((ArticleDetailPresenter2) getPresenter()).isNightMode());

                    // Content is shown at once only when an offline web view was used and the
                    // activity is still there.
                    if (hasUseOfflineWebView) {
                        NewDetailActivity activity = getDetailActivity();
                        if (activity != null) {
                            activity.onContentShown();
                            contentContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    isFullscreenShown = true;
                    showMessage(ArticleWebViewPreloadHelper.Companion.getBaseUrl());
                    bindSerialCatalog();

                } else {
                    String architecture = "file:///android_asset/article/?item_id=" + article.mGroupId + "&token=" + holder.scrollOffset;
                    String offlineDir = appContext.getShareText() + "/v55";
                    String offlineBasePath;
                    if (new File(offlineDir).exists()) {
                        offlineBasePath = "file://" + offlineDir + "/";
                    } else {
                        offlineBasePath = "v55/";
                    }
                    // On a debug channel a non-empty city key replaces the prefix. Otherwise
                    // isDetailUseInsideJs forces the asset copy.
                    if (ChannelUtils.isDebugChannel(getContext())) {
                        String city = AppData.getInstance().getCityKey();
                        if (!StringUtils.isEmpty(city)) {
                            offlineBasePath = city + "/v55/";
                        } else if (ShortVideoSettings.isDetailUseInsideJs()) {
                            offlineBasePath = "v55/";
                        }
                    }
                    String script = offlineBasePath + "js/android.js";
                    String cssUrl = offlineBasePath + "css/android.css";
                    String libjs = offlineBasePath + "js/lib.js";

                    StringBuilder jsBuider = new StringBuilder();
                    if (Logger.debug()) {
                        Logger.d(TAG, "bindContent for " + article.mGroupId + " " + offlineBasePath);
                    }
                    int autoDownloadImagePer = appContext.getFlowMode();
                    boolean enableNoPictureIn4G = appContext.getAbSettings().isLoadImage4G();
                    String loadimage = "thumb";
                    int showavatar = 1;

                    // 根据网络类型和流量设置决定图片加载方式
                    NetworkUtils.NetworkType nt = NetworkUtils2.getNetworkType(context);
                    // With no network, neither images nor avatars load. Wi-Fi, or flow mode 1,
                    // loads originals. On other networks, 4G with isLoadImage4G loads originals,
                    // flow mode 2 loads nothing, and anything else stays "thumb".
                    if (nt == NetworkUtils.NetworkType.NONE) {
                        showavatar = 0;
                        loadimage = "none";
                    } else if (nt != NetworkUtils.NetworkType.WIFI && autoDownloadImagePer != 1) {
                        if (nt == NetworkUtils.NetworkType.MOBILE_4G && enableNoPictureIn4G) {
                            loadimage = "origin";
                        } else if (autoDownloadImagePer == 2) {
                            loadimage = "none";
                            showavatar = 0;
                        }
                    } else {
                        loadimage = "origin";
                    }
                    // Content size changes are only tracked when thumbnails are loaded.
                    holder.scrollView.setEnableDetectContentSizeChange("thumb".equals(loadimage));
                    int digg = 0;
                    if (article.mUserDigg) {
                        digg = 1;
                    }
                    int bury = 0;
                    if (article.mUserBury) {
                        bury = 1;
                    }
                    String font_size = getFontSizeName(amState);
                    jsBuider.append("<html><head>");
                    jsBuider.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0\" >\n");
                    if (appContext.isVivoSupported()) {
                        jsBuider.append("<meta name=\"night_mode\" content=\"1\" >\n");
                    }
                    int showvideo = 0;
                    if (NetworkUtils2.isNetworkAvailable(context)) {
                        showvideo = 1;
                    }

                    String img_prefix = null;

                    // image content_provider
                    int aid = appContext.getAppCommonContext().getAid();
                    if (aid != 13 && aid > 0) {
                        img_prefix = "content://com.ss.android.article.base.ImageProvider" + aid + "/";
                    }
                    // This package name overrides any prefix set above.
                    if ("com.ss.android.article.local".equals(context.getPackageName())) {
                        img_prefix = "content://" + ImageProvider.getAuthority(context) + "/";
                    }

                    int en_setting = appContext.getEnSetting();

                    boolean close_lazyload = false;
                    // en_setting 2 turns lazy loading off on 3G or Wi-Fi, and 1 only on Wi-Fi. Any
                    // other value keeps lazy loading on.
                    if (en_setting == 1 || en_setting == 2) {
                        if (en_setting == 2 && (nt == NetworkUtils.NetworkType.MOBILE_3G || nt == NetworkUtils.NetworkType.WIFI)) {
                            close_lazyload = true;
                        }
                        if (en_setting == 1 && nt == NetworkUtils.NetworkType.WIFI) {
                            close_lazyload = true;
                        }
                    }

                    jsBuider.append("<meta name=\"show_avatar\" content=\"").append(showavatar).append("\" >\n");
                    jsBuider.append("<meta name=\"show_video\" content=\"").append(showvideo).append("\" >\n");
                    jsBuider.append("<meta name=\"load_image\" content=\"").append(loadimage).append("\" >\n");
                    jsBuider.append("<meta name=\"digg_count\" content=\"").append(article.mDiggCount).append("\" >\n");
                    jsBuider.append("<meta name=\"bury_count\" content=\"").append(article.mBuryCount).append("\" >\n");
                    jsBuider.append("<meta name=\"user_digg\" content=\"").append(digg).append("\" >\n");
                    jsBuider.append("<meta name=\"user_bury\" content=\"").append(bury).append("\" >\n");
                    jsBuider.append("<meta name=\"font_size\" content=\"").append(font_size).append("\" >\n");
                    jsBuider.append("<meta name=\"group_id\" content=\"").append(article.mGroupId).append("\" >\n");
                    jsBuider.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
                    jsBuider.append(cssUrl);
                    jsBuider.append("\" />\n");
                    // The inline script block is only written when at least one of its two
                    // variables is needed.
                    if (img_prefix != null || close_lazyload) {
                        jsBuider.append("<script type=\"text/javascript\">\n");
                        if (img_prefix != null) {
                            jsBuider.append("  var url_prefix = \"" + img_prefix + "\";\n");
                        }
                        if (close_lazyload) {
                            jsBuider.append("  var close_lazyload = true;\n");
                        }
                        jsBuider.append("</script>\n");
                    }
                    jsBuider.append("</head>");
                    // Only the part before the first underscore is used. A name like "a_b" gives
                    // class "font_a", and an empty name gives "font_".
                    String[] tmpArray = font_size.split("_");
                    String sizeStr = "";
                    if (tmpArray != null && tmpArray.length > 0) {
                        sizeStr = "font_" + tmpArray[0];
                    }
                    if (appContext.isVivoSupported()) {
                        jsBuider.append("<body class=\"night " + sizeStr + "\">");
                    } else {
                        jsBuider.append("<body class=\"" + sizeStr + "\">");
                    }
                    jsBuider.append(html);
                    // If logger does not parse, json stays null and the raw string is written. If
                    // a later put fails, the fields added so far are still written.
                    if (!StringUtils.isEmpty(logger)) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(logger);
                            json.put("is_subscribed", ((ArticleDetailPresenter2) getPresenter()).isSubscribedCached(detailData.detailData.mediaId, article.isDetailFlag()));
                            // Only a logged-in user whose PGC media id equals a non-zero mediaId
                            // counts as author. mediaId 0 never matches.
                            json.put("is_author", accountManager.isLogin() && (accountManager.getPgcMediaId() == detailData.detailData.mediaId) && (detailData.detailData.mediaId != 0));
                            json.put("gid", article.mGroupId);
                            json.put("item_id", article.mItemId);
                            String h5Settings = appContext.getAppSettings().getH5Settings();
                            if (!StringUtils.isEmpty(h5Settings)) {
                                JSONObject settings = new JSONObject(h5Settings);
                                settings.put("user_verify_info_conf", appContext.getAppSettings().getUserAuthInfoConfig());
                                json.put("h5_settings", settings.toString());
                            }
                            Context applicationContext = context.getApplicationContext();
                            if (applicationContext instanceof BaseApplication) {
                                json.put("ab_client", ((BaseApplication) applicationContext).getAbClient());
                            }
                            json.put("is_gallery", ((ArticleDetailPresenter2) getPresenter()).isNightMode());
                            if (!TextUtils.isEmpty(detailData.detailData.novelDataJson)) {
                                json.put("novel_data", new JSONObject(detailData.detailData.novelDataJson));
                                json.put("pay_status", new JSONObject(ArticleDetail.PayStatus.createFailureJson()));
                            }
                            // The follow button is hidden only when all three conditions hold.
                            if (customViewShowing && needsTranscode() && isLoadFinished) {
                                json.put("hideFollowButton", true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsBuider.append("<script type=\"text/javascript\">window.h5_extra = " + (json != null ? json.toString() : logger) + "; </script>");
                    }
                    // custom_style and h5_extra are inserted as raw JavaScript expressions, so
                    // they must be valid JSON or JS.
                    String tempStyle = DetailStyleConfig.c();
                    if (!StringUtils.isEmpty(tempStyle)) {
                        jsBuider.append("<script type=\"text/javascript\">window.custom_style = " + tempStyle + "; </script>");
                    }

                    if (article.zzComments != null && !article.zzComments.isEmpty()) {
                        JSONArray json = new JSONArray();
                        for (CommentItem comment : article.zzComments) {
                            json.put(comment.toJson());
                        }
                        jsBuider.append("<script type=\"text/javascript\">window.zz_comments = " + json.toString() + "; </script>");
                    }

                    // lib.js comes before android.js, and both come after the body and the window
                    // globals, so those globals exist when the scripts run.
                    jsBuider.append("<script type=\"text/javascript\" src=\"").append(libjs).append("\"></script>").
                            append("<script type=\"text/javascript\" src=\"").append(script).append("\" ></script>").
                            append("</body></html>");
                    holder.webView.loadDataWithBaseURL(architecture, jsBuider.toString(), "text/html", "utf-8", architecture);
                    holder.webView.setTag(R.id.webview_transform_key, Boolean.TRUE);
                    holder.webView.setTag(R.id.webview_client_transform_key, null);
                    holder.webView.setTag(R.id.webview_support_js, null);
                    holder.webView.setTag(R.id.webview_clear_history_key, architecture);
                    isFullscreenShown = true;
                    showMessage(architecture);
                    bindSerialCatalog();

                }
            }

        }
    }

    /**
     * The stub is inflated only once and kept invisible. Data is rebound on every call that has
     * novelInfo.
     */
    private void bindSerialCatalog() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10475, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10475, new Class[0], void.class);
        } else if (detailData.detailData.novelInfo != null) {
            if (catalogView == null) {
                catalogView = (SerialCatalogView) ((ViewStub) findView(R.id.serial_catalog_view_stub)).inflate();
                catalogView.setVisibility(View.INVISIBLE);
            }
            catalogView.bindData(detailData.detailData.novelInfo, articleGroupId, articleItemId);
        }
    }

    void refreshArticleInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10476, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10476, new Class[0], void.class);
            return;
        }
        // Nothing is loaded without a cellRef.
        Article article = detailData.cellRef;
        if (article != null) {
            boolean doLoad = false;
            ArticleInfo info = ((ArticleDetailPresenter2) getPresenter()).getArticleInfo(article.mGroupId);
            long now = System.currentTimeMillis();
            // 没有缓存或缓存超过十分钟时重新加载
            if (info == null || now - info.updateTime > 600000L) {
                doLoad = true;
            }
            if (doLoad) {
                // Offline, nothing is loaded and nothing is retried here. The source is "apn" for
                // notification opens.
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    ((ArticleDetailPresenter2) getPresenter()).loadComments(article.getItemKey(), article, detailData.fromNotification ? "apn" : detailData.detailSource);
                }
            }
        }
    }

    void markRead(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 10477, new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 10477, new Class[]{Article.class}, void.class);
        } else if (article != null) {
            // The in-memory timestamp is set even when no database helper is available. The feed
            // is only updated when one is.
            article.mReadTimestamp = System.currentTimeMillis();
            ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(context);
            if (dbHelper != null) {
                dbHelper.updateReadTime(article);
                markFeedItemRead(article);
            }
        }

    }

    private void markFeedItemRead(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 10478, new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 10478, new Class[]{Article.class}, void.class);
            return;
        }
        // A negative defaultIndex disables feed marking entirely.
        if (MediaUtils.defaultIndex < 0 || article == null || appContext == null) {
            return;
        }
        FeedActivity feedActivity = appContext.getFeedActivity();
        if (feedActivity == null) {
            return;
        }
        MainTabView tabView = feedActivity.getMainTabView();
        if (tabView == null) {
            return;
        }
        List<CellRef> dataList = new ArrayList<CellRef>();
        // Only the cell at defaultIndex in the current tab list is searched, and only its
        // children.
        tabView.getCurrentList(-1, dataList);
        if (dataList.size() <= MediaUtils.defaultIndex) {
            return;
        }
        CellRef dataHead = dataList.get(MediaUtils.defaultIndex);
        if (dataHead == null || dataHead.children == null || dataHead.children.size() == 0) {
            return;
        }
        // Only the first child with a matching group id is marked.
        for (int i = 0; i < dataHead.children.size(); i++) {
            CellRef child = dataHead.children.get(i);
            if (child.article.mGroupId == article.mGroupId) {
                child.article.mReadTimestamp = System.currentTimeMillis();
                MediaUtils.markArticleRead(getContext(), dataHead, i);
                break;
            }
        }
    }

    private void updateScrollOver(DetailViewHolder holder, Article article) {
        if (PatchProxy.isSupport(new Object[]{holder, article}, this, patchRedirect, false, 10479, new Class[]{DetailViewHolder.class, Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, article}, this, patchRedirect, false, 10479, new Class[]{DetailViewHolder.class, Article.class}, void.class);
            return;
        }
        if (viewHolder == null) {
            return;
        }
        // viewHolder is read here, not the holder argument. Scroll-over is disabled only for a
        // non-null article with special flags.
        viewHolder.scrollView.setDisableScrollOver(article != null && article.hasSpecialFlags());
    }

    private void initCommentAdapter(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 10480, new Class[]{DetailViewHolder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 10480, new Class[]{DetailViewHolder.class}, void.class);
            return;
        }
        if (holder == null) {
            return;
        }
        // The previous adapter is released and reset before it is replaced.
        if (holder.commentView != null) {
            holder.commentView.release();
            holder.commentView.reset();
        }

        // The new adapter is kept both in commentManager and in the holder.
        commentManager = new CommentAdapter(context, NewArticleDetailFragment.this, titleBarHelper, downloadManager, impressionHelper);
        holder.commentView = commentManager;
        holder.commentView.setArticle(getCurrentItem());
        holder.commentView.setListView(holder.listView);
        holder.commentView.getPageType(NewArticleDetailFragment.this);
        holder.commentView.setFavorite(true);
        // Category and group source are only set when detailData exists.
        if (detailData != null) {
            holder.commentView.setCategoryName(detailData.category);
            holder.commentView.setGroupSource(getGroupSource(detailData));
        }

        holder.commentView.setCategoryTag("detail_article_comment");

        holder.commentView.detailStartTime = this.getDetailStartTime();

        // The adapter is attached to the list only after it is fully configured.
        holder.listView.setAdapter(holder.commentView);
    }
}
