package com.ss.android.wenda.answer.detail2;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.ArticleApplication;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.data.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentListItem;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentTabGroup;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.callbacks.DetailViewHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.helper.ItemActionHelper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.MobClickCombiner;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.json.JsonBuilder;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.webview.WebContentClient;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows a single answer: the web page body, comments, digg and bury, favorite and
 * share actions. Every method first asks PatchProxy whether a replacement is registered for it,
 * and if so dispatches there and skips its own body.
 */
public class AnswerDetailFragment extends AbsFragment
        implements WeakHandler.IHandler,
        ImageProvider.ImageListener, CommentPresenter, DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoadListener, DetailPageView, DetailWebCallback,
        DetailWidgetListener, CommentCallback, ImageLoadListener,
        ShareListener, JsBridge.MediaListener {

    /**
     * Checked by every method's PatchProxy call. The numeric ids passed with it are kept per
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = AnswerDetailFragment.class.getSimpleName();
    AppData appData;
    ArticleDbHelper dbHelper;
    ProgressBar progressBar;
    DiggAnimationView diggAnimationView;
    DiggBuryController diggBuryController;
    protected SpipeData spipeData;
    DetailViewHolder detailViewHolder;
    protected Context context;
    int fontSizeType;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    DetailWebBridge detailWebBridge;
    private ImpressionContext impressionContext;
    private ItemActionHelper itemActionHelper;
    private AnswerDataManager answerDataManager;
    int jsCommentCallbackId;
    private boolean refreshAnswerRequested;
    public ArticleShareHelper shareHelper;
    boolean detailShown;
    long groupId;
    long itemId;
    String category;
    ArticleDetail articleDetail;
    Article article;
    long extraId;
    protected String sourceLabel;
    protected String extraJson;
    protected long answerId;
    protected long questionId;
    boolean visibleToUser;
    boolean firstShow;
    private boolean backClicked;
    private boolean commentClicked;
    /**
     * WeakHandler keeps only a weak reference to its IHandler, here this fragment.
     */
    final WeakHandler handler;
    boolean contentBound;

    /**
     * Holds an action record together with a count.
     */
    static class DetailHolder {
        int count;
        ActionData detailInfo;
    }

    /**
     * Describes reading progress for one URL. toString leaves out status.
     */
    static class ScrollInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int status = 0;

        private ScrollInfo() {
        }

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30888, new Class[0], String.class)
                    ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30888, new Class[0], String.class)
                    : "url = " + this.url + ", screencount = " + this.screenCount + ", precentage = " + this.percentage + ", maxscrollheight = " + this.maxScrollHeight;
        }
    }

    /**
     * Web client for the answer page that ties page readiness to the comment presenter.
     */
    class AnswerWebClient extends WebContentClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AnswerWebClient(View view) {
            super(view);
        }

        @Override
        public void onContentReady() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30889, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30889, new Class[0], Void.TYPE);
            } else if (AnswerDetailFragment.this.detailViewHolder != null) {
                AnswerDetailFragment.this.getOrCreatePresenter(AnswerDetailFragment.this.groupId, AnswerDetailFragment.this.detailViewHolder);
                AnswerDetailFragment.this.updateScrollProgress(AnswerDetailFragment.this.detailViewHolder.commentTabGroup.currentIndex);
            }
        }

        @Override
        public void onStop2() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30890, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30890, new Class[0], Void.TYPE);
            } else {
                // The parent stop handling runs first, and then the no-data view is hidden.
                super.onStop2();
                AnswerDetailFragment.this.hideNoDataView();
            }
        }
    }

    void bindContent(DetailViewHolder holder, String content, String h5Extra, String wendaExtra) {
        if (PatchProxy.isSupport(new Object[]{holder, content, h5Extra, wendaExtra}, this, changeQuickRedirect, false, 30780,
                new Class[]{DetailViewHolder.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, content, h5Extra, wendaExtra}, this, changeQuickRedirect, false, 30780,
                    new Class[]{DetailViewHolder.class, String.class, String.class, String.class}, Void.TYPE);
        } else if (holder != null && this.article != null) {
            holder.domReady = false;
            holder.contentLoading = true;
            // Each bind bumps loadToken and puts it in baseUrl, so two binds of the same item
            // yield different base URLs and an older page load can be told apart from the latest
            // one.
            holder.loadToken++;
            holder.scrollView.setVisibility(0);
            Article currentArticle = this.article;
            if (currentArticle != null) {
                updateReadTimestamp(currentArticle);
                prepareWebView(holder);
                String baseUrl = "file:///android_asset/article/?item_id=" + currentArticle.mGroupId + "&token=" + holder.loadToken;
                String localTemplateDir = this.appData.getDataPath() + "/v55";
                String templatePrefix;
                if (new File(localTemplateDir).exists()) {
                    templatePrefix = "file://" + localTemplateDir + "/";
                } else {
                    templatePrefix = "v55/";
                }
                // Test builds may take the templates from a configured location
                if (ChannelUtils.isTestChannel(getContext())) {
                    String debugPrefix = AppData.inst().getDebugTemplatePrefix();
                    // An empty debug prefix keeps the prefix chosen above.
                    if (!StringUtils.isEmpty(debugPrefix)) {
                        templatePrefix = debugPrefix;
                    }
                }
                String jsUrl = templatePrefix + "js/android.js";
                String cssUrl = templatePrefix + "css/android.css";
                String libJsUrl = templatePrefix + "js/lib.js";
                StringBuilder builder = new StringBuilder();
                if (Logger.debug()) {
                    Logger.d(TAG, "bindContent for " + currentArticle.mGroupId + " " + templatePrefix);
                }
                int loadImagePref = this.appData.getLoadImagePref();
                NetworkUtils.NetworkType networkType = NetworkUtils2.getNetworkType(this.context);
                String loadImageMode = "thumb";
                int showAvatar = 1;
                if (networkType == NetworkUtils.NetworkType.NONE) {
                    showAvatar = 0;
                    loadImageMode = "none";
                } else if (networkType != NetworkUtils.NetworkType.WIFI && loadImagePref != 1) {
                    if (loadImagePref == 2) {
                        loadImageMode = "none";
                        showAvatar = 0;
                    }
                } else {
                    loadImageMode = "origin";
                }
                // Content size change detection is on only in "thumb" mode.
                holder.scrollView.setEnableDetectContentSizeChange("thumb".equals(loadImageMode));
                int userDigg = 0;
                int userBury = 0;
                if (currentArticle.mUserDigg) {
                    userDigg = 1;
                }
                if (currentArticle.mUserBury) {
                    userBury = 1;
                }
                String fontSize = getFontSizeName(this.fontSizeType);
                builder.append("<html><head>");
                builder.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0\" >\n");
                if (this.appData.isNightMode()) {
                    builder.append("<meta name=\"night_mode\" content=\"1\" >\n");
                }
                int showVideo = 0;
                if (NetworkUtils2.isNetworkAvailable(this.context)) {
                    showVideo = 1;
                }
                String urlPrefix = null;
                int aid = this.appData.getAppContext().getAid();
                // An aid of 13 or one that is not positive leaves urlPrefix null, and then no
                // url_prefix variable is written.
                if (aid != 13 && aid > 0) {
                    urlPrefix = "content://com.ss.android.article.base.ImageProvider" + aid + "/";
                }
                int lazyLoadPref = this.appData.getLazyLoadPref();
                int closeLazyload = 0;
                // Lazy loading is switched off only in these cases: pref 2 on 3G or Wi-Fi, or pref
                // 1 on Wi-Fi. Any other pref, including 0, keeps it on.
                if (lazyLoadPref == 1 || lazyLoadPref == 2) {
                    if (lazyLoadPref == 2 && (networkType == NetworkUtils.NetworkType.MOBILE_3G || networkType == NetworkUtils.NetworkType.WIFI)) {
                        closeLazyload = 1;
                    }
                    if (lazyLoadPref == 1 && networkType == NetworkUtils.NetworkType.WIFI) {
                        closeLazyload = 1;
                    }
                }
                builder.append("<meta name=\"show_avatar\" content=\"").append(showAvatar).append("\" >\n");
                builder.append("<meta name=\"show_video\" content=\"").append(showVideo).append("\" >\n");
                builder.append("<meta name=\"load_image\" content=\"").append(loadImageMode).append("\" >\n");
                builder.append("<meta name=\"digg_count\" content=\"").append(currentArticle.mDiggCount).append("\" >\n");
                builder.append("<meta name=\"bury_count\" content=\"").append(currentArticle.mBuryCount).append("\" >\n");
                builder.append("<meta name=\"user_digg\" content=\"").append(userDigg).append("\" >\n");
                builder.append("<meta name=\"user_bury\" content=\"").append(userBury).append("\" >\n");
                builder.append("<meta name=\"font_size\" content=\"").append(fontSize).append("\" >\n");
                builder.append("<meta name=\"group_id\" content=\"").append(currentArticle.mGroupId).append("\" >\n");
                builder.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
                builder.append(cssUrl);
                builder.append("\" />\n");
                // The inline script block is written only when it has at least one variable to
                // declare.
                if (urlPrefix != null || closeLazyload != 0) {
                    builder.append("<script type=\"text/javascript\">\n");
                    if (urlPrefix != null) {
                        builder.append("  var url_prefix = \"" + urlPrefix + "\";\n");
                    }
                    if (closeLazyload != 0) {
                        builder.append("  var close_lazyload = true;\n");
                    }
                    builder.append("</script>\n");
                }
                builder.append("</head><body>");
                builder.append(content);
                // An empty or null h5Extra becomes "{}" so that JSON parsing has an object to
                // start from.
                if (StringUtils.isEmpty(h5Extra)) {
                    h5Extra = "{}";
                }
                JSONObject h5ExtraJson = null;
                try {
                    h5ExtraJson = new JSONObject(h5Extra);
                    h5ExtraJson.put("is_subscribed", SubscribeManager.getInstance().isSubscribed(this.articleDetail.authorUserId, this.article.getSubscribeEntry()));
                    h5ExtraJson.put("is_author", this.spipeData.isLogin() && this.spipeData.getUserId() == this.articleDetail.authorUserId);
                    h5ExtraJson.put("gid", this.article.mGroupId);
                    h5ExtraJson.put("item_id", this.article.mItemId);
                    String h5Settings = this.appData.getAppSettings().getH5Settings();
                    if (!StringUtils.isEmpty(h5Settings)) {
                        h5ExtraJson.put("h5_settings", new JSONObject(h5Settings).toString());
                    }
                    Context applicationContext = this.context.getApplicationContext();
                    if (applicationContext instanceof ArticleApplication) {
                        h5ExtraJson.put("ab_client", ((ArticleApplication) applicationContext).getAbClient());
                    }
                    h5ExtraJson.put("is_lite", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                builder.append("<script type=\"text/javascript\">window.h5_extra = ")
                        .append(h5ExtraJson != null ? h5ExtraJson.toString() : h5Extra).append("; </script>");
                // wenda_extra is written only for non-empty input, with enter_from and list_schema
                // added to it.
                if (!StringUtils.isEmpty(wendaExtra)) {
                    String wendaExtraJson = JsonBuilder.put(JsonBuilder.put(wendaExtra,
                            "enter_from", getEventExtra().optString("enter_from")), "list_schema", getListSchema());
                    builder.append("<script type=\"text/javascript\">window.wenda_extra = ").append(wendaExtraJson)
                            .append("; </script>");
                }
                // zz_comments is omitted when the list is null or empty, so page code must handle
                // an undefined window.zz_comments.
                if (this.article.zzComments != null && !this.article.zzComments.isEmpty()) {
                    JSONArray array = new JSONArray();
                    for (CommentItem comment : this.article.zzComments) {
                        array.put(comment.toJson());
                    }
                    builder.append("<script type=\"text/javascript\">window.zz_comments = ").append(array.toString())
                            .append("; </script>");
                }
                // lib.js is loaded before android.js, and both come after the inline window.*
                // scripts, so the h5_extra, wenda_extra and zz_comments globals already exist when
                // the page scripts run.
                StringBuilder html = builder.append("<script type=\"text/javascript\" src=\"").append(libJsUrl)
                        .append("\"></script>").append("<script type=\"text/javascript\" src=\"").append(jsUrl)
                        .append("\" ></script>").append("</body></html>");
                holder.webView.loadDataWithBaseURL(baseUrl, html.toString(), "text/html", "utf-8", baseUrl);
                holder.webView.setTag(R.id.webview_transform_key, Boolean.TRUE);
                holder.webView.setTag(R.id.webview_client_transform_key, null);
                holder.webView.setTag(R.id.webview_support_js, null);
                // The clear-history tag holds the exact base URL of this load, token included.
                holder.webView.setTag(R.id.webview_clear_history_key, baseUrl);
                // contentBound is set only after a load has actually been issued. An early return
                // leaves it unchanged.
                this.contentBound = true;
                recordLoadUrl(baseUrl);
            }
        }
    }

    void tryLoadArticleInfo(Article target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, 30781,
                new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, 30781,
                    new Class[]{Article.class}, Void.TYPE);
        } else if (target != null) {
            ArticleInfo info = this.articleInfoCache.get(target.mGroupId);
            long currentTimeMillis = System.currentTimeMillis();
            // Reload when nothing is cached or the cached info is older than ten minutes
            if ((info == null || currentTimeMillis - info.fetchTime > 600000L)
                    && NetworkUtils2.isNetworkAvailable(this.context)) {
                this.answerDataManager.loadArticleInfo(target.getItemKey(), target);
            }
        }
    }

    void updateReadTimestamp(Article target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, 30782,
                new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, 30782,
                    new Class[]{Article.class}, Void.TYPE);
        } else if (target != null) {
            // The timestamp is set in memory even if no database helper is available to save it.
            target.mReadTimestamp = System.currentTimeMillis();
            ArticleDbHelper helper = ArticleDbHelper.getInstance(this.context);
            if (helper != null) {
                helper.saveReadTimestamp(target);
            }
        }
    }

    private void updateScrollOver(DetailViewHolder holder, Article target) {
        if (PatchProxy.isSupport(new Object[]{holder, target}, this, changeQuickRedirect, false, 30783,
                new Class[]{DetailViewHolder.class, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, target}, this, changeQuickRedirect, false, 30783,
                    new Class[]{DetailViewHolder.class, Article.class}, Void.TYPE);
        } else if (this.detailViewHolder != null) {
            // A null target means scroll-over stays enabled.
            this.detailViewHolder.scrollView.setDisableScrollOver(target != null && target.shouldDisableScrollOver());
        }
    }

    private void initCommentAdapter(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 30784,
                new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 30784,
                    new Class[]{DetailViewHolder.class}, Void.TYPE);
        } else if (holder != null) {
            // The old adapter is destroyed and cleared before it is replaced, so it stops work and
            // does not keep its data.
            if (holder.commentAdapter != null) {
                holder.commentAdapter.onDestroy();
                holder.commentAdapter.clearData();
            }
            holder.commentAdapter = new CommentAdapter(getContext(), this, this.diggAnimationView, this.itemActionHelper, this.impressionContext);
            holder.commentAdapter.bindListView(holder.commentListView);
            holder.commentAdapter.setFooterEnabled(true);
            holder.commentAdapter.setCommentCallback(this);
            holder.commentAdapter.setEventCategory("detail_wenda_comment");
            registerLifeCycleMonitor(holder.commentAdapter);
            // The list view uses the same new adapter both as recycler listener and as adapter.
            holder.commentListView.setRecyclerListener(holder.commentAdapter);
            holder.commentListView.setAdapter(holder.commentAdapter);
        }
    }

    @Override
    public void onBackClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30785, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30785, new Class[0], Void.TYPE);
        } else {
            this.backClicked = true;
            handleBack();
        }
    }

    @Override
    public void onMoreClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30786, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30786, new Class[0], Void.TYPE);
        } else {
            MobClickCombiner.onEvent(getContext(), "answer_detail", "more_clicked");
            sendDetailEvent("preferences");
            showMoreMenu();
        }
    }

    @Override
    public void onCommentClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30787, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30787, new Class[0], Void.TYPE);
        } else {
            this.commentClicked = true;
            resetAnswerState();
        }
    }

    @Override
    public void onCommentCountClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30788, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30788, new Class[0], Void.TYPE);
        } else {
            updateCommentsVisibility();
        }
    }

    @Override
    public void shareFromJsTypeTwo(String position, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{position, extra}, this, changeQuickRedirect, false, 30789,
                new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, extra}, this, changeQuickRedirect, false, 30789,
                    new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            // The three JS share entry points differ only in the share type passed: 1, 2 or 3.
            this.shareHelper.setPosition(position);
            this.shareHelper.shareWithExtra(extra);
            this.shareHelper.shareByType(2, this.article);
        }
    }

    @Override
    public void shareFromJsTypeThree(String position, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{position, extra}, this, changeQuickRedirect, false, 30790,
                new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, extra}, this, changeQuickRedirect, false, 30790,
                    new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            this.shareHelper.setPosition(position);
            this.shareHelper.shareWithExtra(extra);
            this.shareHelper.shareByType(3, this.article);
        }
    }

    @Override
    public void shareFromJsTypeOne(String position, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{position, extra}, this, changeQuickRedirect, false, 30791,
                new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, extra}, this, changeQuickRedirect, false, 30791,
                    new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            this.shareHelper.setPosition(position);
            this.shareHelper.shareWithExtra(extra);
            this.shareHelper.shareByType(1, this.article);
        }
    }

    @Override
    public void onShareItemClicked(int shareIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(shareIndex)}, this, changeQuickRedirect, false, 30792, new Class[]{Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(shareIndex)}, this, changeQuickRedirect, false, 30792, new Class[]{Integer.TYPE},
                    Void.TYPE);
        } else if (shareIndex >= 0) {
            this.shareHelper.setPosition("detail_bottom_bar_out");
            this.shareHelper.shareByType(shareIndex, this.article);
        }
    }

    @Override
    public void onWriteCommentClicked(boolean showEmoji) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showEmoji ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30793,
                new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showEmoji ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30793,
                    new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            sendDetailEvent("write_button");
            writeComment(showEmoji);
        }
    }

    @Override
    public void onRefreshAnswerClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30794, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30794, new Class[0], Void.TYPE);
        } else {
            this.refreshAnswerRequested = true;
            refreshAnswerList();
        }
    }

    @Override
    public void onFavoriteClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30795, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30795, new Class[0], Void.TYPE);
        } else {
            Article currentArticle = this.article;
            if (currentArticle != null) {
                // The event name comes from the favorite state before toggleFavorite runs.
                sendItemEvent(currentArticle.mUserRepin ? "unfavorite_button" : "favorite_button", currentArticle);
                toggleFavorite();
            }
            // This check runs after toggleFavorite, so it reads whatever mUserRepin that call
            // leaves. The tip is shown only for a favorited item.
            if (this.appData.shouldShowFavorLoginTip() && currentArticle != null && currentArticle.mUserRepin) {
                showLoginPrompt(this.context, 2);
            }
        }
    }

    @Override
    public void onShareClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30796, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30796, new Class[0], Void.TYPE);
        } else if (this.appData.getAbSettings().isQQTopShare()) {
            showShareDialog(true);
        } else {
            showShareDialog(false);
        }
    }

    @Override
    public void onCommentPublished(String from, CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{from, comment}, this, changeQuickRedirect, false, 30797,
                new Class[]{String.class, CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{from, comment}, this, changeQuickRedirect, false, 30797,
                    new Class[]{String.class, CommentItem.class}, Void.TYPE);
        } else if (!isActivityGone()) {
            DetailViewHolder holder = this.detailViewHolder;
            if (holder != null) {
                Article currentArticle = this.article;
                if (currentArticle != null && comment != null) {
                    boolean sameItem;
                    if (currentArticle.mGroupId == comment.groupId && currentArticle.mItemId == comment.itemId) {
                        sameItem = true;
                    } else {
                        sameItem = false;
                    }
                    // A comment is accepted if it matches by group and item id or by item key. A
                    // comment with empty text is dropped without any update.
                    if ((sameItem || currentArticle.getItemKey().equals(comment.itemKey)) && !StringUtils.isEmpty(comment.text)) {
                        CommentTabGroup tabGroup = getOrCreatePresenter(this.groupId, this.detailViewHolder);
                        // The new comment goes to the top of both comment tabs
                        ReadStateSlot currentSlot = tabGroup.tabs[tabGroup.currentIndex];
                        currentSlot.items.add(0, CommentListItem.fromComment(comment));
                        // Inserting at position 0 shifts every item down by one, so a non-negative
                        // slot index is bumped to keep pointing at the same item. A negative index
                        // is left as is.
                        if (currentSlot.index >= 0) {
                            currentSlot.index++;
                        }
                        // Only two tabs are expected: the other slot is index 1 when the current
                        // one is 0, and 0 otherwise. Each slot gets its own CommentListItem
                        // instance.
                        ReadStateSlot otherSlot = tabGroup.tabs[tabGroup.currentIndex == 0 ? 1 : 0];
                        otherSlot.items.add(0, CommentListItem.fromComment(comment));
                        if (otherSlot.index >= 0) {
                            otherSlot.index++;
                        }
                        currentArticle.mCommentCount++;
                        // The adapter is only refreshed when the holder shows this same tab group.
                        // mCommentCount above is incremented either way.
                        if (holder.commentTabGroup == tabGroup) {
                            holder.commentFooter.setLoading(false);
                            holder.commentAdapter.setComments(currentSlot.items);
                            holder.commentAdapter.notifyDataSetChanged();
                            onArticleUpdated(currentArticle);
                        }
                        // Scrolling to the comments happens even when the holder shows another tab
                        // group.
                        scrollToCommentPosition(true, 2, true);
                        // The web page is told about the post only when a positive JS callback id
                        // was stored and a bridge exists.
                        if (this.jsCommentCallbackId > 0 && this.detailWebBridge != null) {
                            this.detailWebBridge.onCommentPosted(this.jsCommentCallbackId, comment.id);
                        }
                    }
                }
            }
        }
    }
}
