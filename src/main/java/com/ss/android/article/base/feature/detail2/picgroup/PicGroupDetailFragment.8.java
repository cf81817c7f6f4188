package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.config.UrlChecker;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.utils.BrowserUtils;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.favorite.ContentHandler;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.intercept.UrlInterceptor;
import com.ss.android.newmedia.intercept.UrlInterceptors;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.theme.ThemeDialogs;

import org.json.JSONException;
import org.json.JSONObject;

public class PicGroupDetailFragment extends AbsFragment implements WeakHandler.IHandler,
        RelationManager.RelationListener, CommentPresenter,
        DetailHelper.DetailProvider, CommentLoadManager.CommentLoadListener,
        CommentAdapter.CommentItemListener, DetailHost, DetailWebBridge.RelatedShowListener, DetailPageView, DetailWebCallback,
        PictureDetailLayout.PictureCallback, DetailTitleBar.UserAvatarClickListener, SubscribeManager.EntryListener, CommentCallback, JsBridge.MediaListener {
    /**
     * Robust patch hook. In every guarded method below, when PatchProxy reports support, the call
     * goes to the installed patch and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = PicGroupDetailFragment.class.getSimpleName();
    protected Context context;
    AppData app;
    Article article;
    boolean mHasAppendedRecom;
    protected long accumulatedTime;
    protected long commentItemId;
    boolean fromChargeLock;
    int flags;
    private ContentHandler bgTask;
    boolean mFirstLoadDone;

    PicGroupPage viewHolder;
    private CommentLoadManager actionPresenter;
    private DetailWebBridge commentCountListener;
    private long loadTimestamp;
    private long mLastLoadTime;
    private boolean mFlag;
    ArticleExtraInfo mAppConfig;
    long adId;
    String logExtra;
    int currentPage;
    long enterTime;
    String category;
    long groupId;
    long itemId;
    int aggrType;

    class ItemHolder {
        ActionData actionItem;
        int position;
    }

    /**
     * Starts the comment load for slot 0 and then for slot 1. Nothing happens when the article is
     * null or a request is already pending. A reload inside the ten-minute window is also a no-op,
     * so the loading indicator is not shown either.
     */
    void loadMoreItems(Article article, PicGroupPage pagerHolder) {
        if (PatchProxy.isSupport(new Object[]{article, pagerHolder}, this, changeQuickRedirect, false, 9795, new Class[]{Article.class, PicGroupPage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, pagerHolder}, this, changeQuickRedirect, false, 9795, new Class[]{Article.class, PicGroupPage.class}, Void.TYPE);
            return;
        }
        if (article != null&&!isRequestPending()) {
            ArticleReadTracker articleReadTracker = getOrCreateCommentState(article.mGroupId, pagerHolder);
            // comments are reloaded at most once every ten minutes
            boolean loadMoreCommentsThreshold = System.currentTimeMillis() - articleReadTracker.slots[0].timestamp > 600000L;
            if (loadMoreCommentsThreshold) {
                // Zero means no comment is stuck to the top of the list.
                long groupIdForStick = 0;
                // The stuck comment is requested only on the first qualifying load, when the group
                // id equals accumulatedTime. mFirstLoadDone flips here, so later reloads of the
                // same group do not pin it again.
                if (article.mGroupId > 0 && article.mGroupId == accumulatedTime &&
                        !this.mFirstLoadDone) {
                    groupIdForStick=commentItemId;
                    this.mFirstLoadDone=true;
                }
                // Pages are 20 items long and start at the offset slot 0 reports through
                // nextIndex(). The fourth argument is the slot index.
                CommentQuery query = new CommentQuery(articleReadTracker.slots[0].nextIndex(), article, 0, 0, 20, groupIdForStick);
                query.setMsgId(loadTimestamp);
                // The load time is recorded before the request is issued, not when it completes.
                mLastLoadTime = System.currentTimeMillis();
                actionPresenter.loadComments(query.cacheKey(), query);
                articleReadTracker.flags[0] = true;
                // Slot 1 gets the same stuck-comment id. loadPageAt may still skip it if its own
                // conditions fail.
                loadPageAt(1, groupIdForStick);
                // The spinner appears only when online and the list is empty, so a reload never
                // covers comments that are already shown.
                if (pagerHolder != null && NetworkUtils2.isNetworkAvailable(context) && pagerHolder.commentHelper.getCount() == 0) {
                    pagerHolder.adManager.showLoading();
                }
            }
        }
    }

    /**
     * Requests one more page for the given slot. It needs a view holder, a presenter and
     * app.hasExtraCount(), and it skips a slot that is already merged. Slots are read from
     * viewHolder.presenter, and index must be inside its slots array.
     */
    private void loadPageAt(int index, long item_id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), new Long(item_id)}, this, changeQuickRedirect, false, 9796, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), new Long(item_id)}, this, changeQuickRedirect, false, 9796, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        if (this.viewHolder != null && this.viewHolder.presenter != null && this.app.hasExtraCount()) {
            ReadStateSlot slot = this.viewHolder.presenter.slots[index];
            if (!slot.isMerged()) {
                CommentQuery query = new CommentQuery(slot.nextIndex(), this.article, index, 0, 20, item_id);
                query.setMsgId(this.loadTimestamp);
                actionPresenter.loadComments(query.cacheKey(), query);
                this.viewHolder.presenter.flags[index] = true;
            }
        }
    }

    /**
     * No-op until the view holder and its ad manager exist.
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9798, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9798, new Class[0], Void.TYPE);
            return;
        }
        if (this.viewHolder != null && this.viewHolder.adManager != null) {
            this.viewHolder.adManager.reload();
        }
    }

    void handleDetailUri(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, 9799, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, 9799, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception ignored) {
        }
        if (uri != null) {
            String host = uri.getHost();
            Article article=this.article;
            long adId=this.adId;
            if (!"domReady".equals(host)) {
                if ("origin_image".equals(host)) {
                    sendDetailEvent("enlarger_image");
                } else if ("show_image".equals(host)) {
                    sendDetailEvent("show_one_image");
                } else if ("video".equals(host)) {
                    String playUrl = uri.getQueryParameter("play_url");
                    String extra = uri.getQueryParameter("json");
                    String refer = webView.getUrl();
                    // Without an article, the ids fall back to the fragment's own groupId, itemId
                    // and aggrType fields.
                    long groupId = article != null ? article.mGroupId : this.groupId;
                    long itemId = article != null ? article.mItemId : this.itemId;
                    int aggrType = article != null ? article.mAggrType : this.aggrType;
                    Bundle bundle = null;
                    // The player gets a null bundle unless the group id is positive. The play
                    // event below is still logged, with group id 0 in that case.
                    if (groupId > 0) {
                        bundle = new Bundle();
                        bundle.putLong("group_id", groupId);
                        bundle.putLong("item_id", itemId);
                        bundle.putInt("aggr_type", aggrType);
                    }
                    MediaHelper.startActivity(getDetailActivity(), playUrl, extra, refer, UrlOpener.getUserAgent(getContext(), webView), bundle);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("item_id", itemId);
                        jsonObject.put("aggr_type", aggrType);
                    } catch (JSONException e) {
                    }
                    EventLogger2.onEvent(getContext(), "video", "play", groupId, 0, jsonObject);
                } else if ("contentchanged".equals(host)) {
                    int height = webView.getHeight();
                    int h = webView.getContentHeight();
                    if (Logger.b()) {
                        Logger.b(TAG, "content changed " + url + " " + height + " " + h);
                    }
                } else if ("toggle_image".equals(host)) {
                    // The click mode advances at most one step per toggle, for example 0 to 1
                    // silently, then 1 to 2 with the confirmation dialog. Modes of 2 or more are
                    // left alone, so the dialog is shown once. The show_image event is sent in
                    // every case.
                    int mode = app.getLargeImageClickMode();
                    if (mode == 1) {
                        mode += 1;
                        app.setLargeImageClickMode(mode);
                        AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(getDetailActivity());
                        builder.setTitle(R.string.ss_hint);
                        builder.setMessage(R.string.detail_show_large_image_dlg);
                        builder.setPositiveButton(getString(R.string.ss_confirm), new PictureDialogClickListener(this));
                        builder.setNegativeButton(getDetailActivity().getString(R.string.ss_cancel), null);
                        builder.show();
                    } else if (mode < 1) {
                        mode += 1;
                        app.setLargeImageClickMode(mode);
                    }
                    sendDetailEvent("show_image");
                }  else if ("finish_content".equals(host)) {
                    sendDetailEvent("finish_content");
                    if (article!=null){
                        sendArticleEvent("finish_content", article,adId);
                    }

                } else if ("finish_comment".equals(host)) {
                    if (article!=null){
                        sendArticleEvent("finish_comment", article,adId);
                    }
                } else if ("read_content".equals(host)) {
                    if (article!=null){
                        sendArticleEvent("read_content", article,adId);
                    }
                } else if ("user_profile".equals(host)) {
                    try {
                        // A missing or non-numeric user_id makes parseLong throw, and the catch
                        // below logs it. Non-positive ids open nothing.
                        long userId = Long.parseLong(uri.getQueryParameter("user_id"));
                        if (userId > 0) {
                            String action = uri.getQueryParameter("action");
                            // The action only picks the event name. An unknown action still opens
                            // the profile, just without an event.
                            if ("digg".equals(action)) {
                                sendDetailEvent("click_digg_users");
                            } else if ("bury".equals(action)) {
                                sendDetailEvent("click_bury_users");
                            } else if ("repin".equals(action)) {
                                sendDetailEvent("click_favorite_users");
                            }
                            NewDetailActivity activity = getDetailActivity();
                            app.openProfile(activity, userId, "", "", "com", true);
                        }
                    } catch (Exception e) {
                        Logger.d(TAG, "url user_profile exception: " + url + " " + e);
                    }
                } else if ("click_source".equals(host)) {
                    sendDetailEvent("click_source");
                } else if ("keywords".equals(host)) {
                    try {
                        String keyword = uri.getQueryParameter("keyword");
                        String index = uri.getQueryParameter("index");
                        if (!StringUtils.a(keyword)) {
                            // The index is appended as received, so a missing one yields
                            // "click_keyword_null".
                            sendDetailEvent("click_keyword_" + index);
                            NewDetailActivity activity = getDetailActivity();
                            Intent intent = new Intent();
                            intent.setClassName(activity, "com.ss.android.article.base.feature.search.SearchActivity");
                            intent.putExtra("keyword", keyword);
                            intent.putExtra("from", "content");
                            // This branch reads getArticle() rather than the captured article, and
                            // it sends zeros when that is null.
                            ItemIdInfo item = getArticle();
                            long groupId = item != null ? item.mGroupId : 0;
                            long itemId = item != null ? item.mItemId : 0;
                            int aggrType = item != null ? item.mAggrType : 0;
                            intent.putExtra("group_id", groupId);
                            intent.putExtra("item_id", itemId);
                            intent.putExtra("aggr_type", aggrType);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        Logger.d(TAG, "url search excepton: " + url + " " + e);
                    }
                } else if ("media_account".equals(host)) {
                    try {
                        // A missing media_id, or a non-numeric loc, throws before or after the
                        // event and is only logged. A loc greater than 0 means the bottom author
                        // entry. Absent or 0 means the top one.
                        Long mediaId = Long.parseLong(uri.getQueryParameter("media_id"));
                        sendDetailEvent("click_pgc_profile");
                        String locStr = uri.getQueryParameter("loc");
                        int loc = StringUtils.a(locStr) ? 0 : Integer.parseInt(locStr);
                        String enterFrom = (loc > 0) ? "article_bottom_author" : "article_top_author";
                        final boolean mEnableProfile = AppData.getInstance4().getAppSettings().isEnableProfile();
                        // The click event is sent even when profiles are disabled and nothing
                        // opens.
                        if (mEnableProfile) {
                            DetailNavigator.getInstance().openArticle(context, mediaId.longValue(), enterFrom);
                        }
                    } catch (Exception e) {
                        Logger.d(TAG, "url pgc's media_account excepton: " + url + " " + e);
                    }
                } else if ("open_origin_url".equals(host)) {
                    try {
                        String url2 = uri.getQueryParameter("url");
                        // Only URLs accepted by AppUtils.isHttpUrl are opened. They count as a
                        // real origin, so category interceptors get the first try.
                        if (AppUtils.isHttpUrl(url2)) {
                            openUrl(webView, url2, true);
                        }
                    } catch (Exception e) {
                        Logger.d(TAG, "open_origin_url exception: " + url + " " + e);
                    }
                } else if ("article_impression".equals(host)) {
                    try {
                        // Ids that fail to parse become 0. An impression is recorded only when
                        // both the article's group id and the reported one are positive.
                        long gid = ParseUtils.parseLong(uri.getQueryParameter("groupid"), 0L);
                        long item_id = ParseUtils.parseLong(uri.getQueryParameter("item_id"), 0L);
                        int aggr_type = ParseUtils.parseInt(uri.getQueryParameter("aggr_type"), 0);
                        if (article != null && article.mGroupId > 0 && gid > 0) {
                            app.recordArticleImpression(article.mGroupId, gid, item_id, aggr_type);
                        }
                    } catch (Exception e) {
                    }
                } else if ("transcode_error".equals(host)) {
                    // Applies only to a transcoded head article whose transcoding is not disabled.
                    // It returns to page 0, shows the failure toast and clears the transform tags,
                    // so the web view stops treating the page as transformed.
                    PicGroupPage pagerHolder = this.viewHolder;
                    if (pagerHolder != null && article != null
                            && !article.mTranscodeDisabled
                            && article.isTcHeadArticle()) {
                        currentPage = 0;
                        showToast(R.drawable.close_popup_textpage, R.string.detail_transform_failed);
                        pagerHolder.webView.setTag(R.id.webview_transform_key, null);
                        pagerHolder.webView.setTag(R.id.webview_client_transform_key, null);
                        pagerHolder.webView.setTag(R.id.webview_support_js, null);
                    }
                } else if (commentCountListener != null && commentCountListener.canHandleUri(uri)) {  // 其他jsb调用
                    try {
                        commentCountListener.handleUri(uri);
                    } catch (Exception e) {
                        Logger.d(TAG, "TTAndroidObj handleUri exception: " + e);
                    }
                }
            } else {
                onDomReady(webView);
            }
        }
    }

    /**
     * Ignored once the fragment is destroyed or when the web view, article or view holder is
     * missing.
     */
    @Override
    public void onDomReady(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, this, changeQuickRedirect, false, 9800, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView}, this, changeQuickRedirect, false, 9800, new Class[]{WebView.class}, Void.TYPE);
            return;
        }
        if (Logger.b()) {
            Logger.b(TAG, "onDomReady");
        }
        if (!isDestroyed()) {
            if (webView!=null&&article!=null&&viewHolder!=null){
                JSONObject extraJson = null;
                try {
                    extraJson=new JSONObject();
                    extraJson.put("article_type",article.articleType);
                    if (!StringUtils.a(logExtra)) {
                        extraJson.put("log_extra",logExtra);
                    }
                } catch (JSONException e) {
                }
                // Only URL articles hand the DOM-ready signal to the web helper. Related slides
                // are appended for every article that gets this far.
                if (viewHolder!=null&&article.isUrlArticle()){
                    viewHolder.webHelper.onDomReady(webView,article,adId,null,extraJson);
                }
                appendRecomAndRelatedSlides(viewHolder);
            }
        }
    }

    /**
     * With is_real_origin set, each configured category interceptor may claim the URL, and the
     * first one that opens it logs its own event. Otherwise the URL goes to the browser. Any
     * exception is swallowed.
     */
    void openUrl(WebView webView, String url, boolean is_real_origin) {
        if (PatchProxy.isSupport(new Object[]{webView, url, new Byte(is_real_origin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9801, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url, new Byte(is_real_origin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9801, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            if (Logger.b()) {
                Logger.b(TAG, webView.getUrl() + " " + url);
            }
            boolean opened = false;
            int[] catIds = app.getCategoryIds();
            if (is_real_origin && catIds != null && catIds.length > 0) {
                for (int catId : catIds) {
                    UrlInterceptor interceptor = UrlInterceptors.get(catId);
                    if (interceptor != null && interceptor.tryOpen(context, url)) {
                        sendDetailEvent(interceptor.getEventName());
                        opened = true;
                        break;
                    }
                }
            }
            if (!opened) {
                if (is_real_origin) {
                    sendDetailEvent("open_src_url");
                } else {
                    sendDetailEvent("open_url");
                }
                String refer = webView.getUrl();
                // The web view's current URL is passed on as the referrer only when it is an http
                // URL.
                if (!AppUtils.isHttpUrl(refer)) {
                    refer = null;
                }
                BrowserUtils.openBrowser(getDetailActivity(), url, true, refer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true keeps the web view from loading the URL itself. A blank URL or a destroyed
     * fragment blocks loading.
     */
    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, 9802, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, 9802, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        }
        if (StringUtils.a(url) || isDestroyed()) {
            return true;
        }
        if (Logger.b()) {
            Logger.a(TAG, "check url: " + System.currentTimeMillis() + " " + url);
        }
        Uri uri = null;
        String scheme = null;
        try {
            uri = Uri.parse(url);
            scheme = uri.getScheme();
        } catch (Exception e) {
        }
        // A URL that fails to parse or has no scheme falls through to the final return and is
        // blocked.
        if (uri != null && scheme != null) {
            if (bgTask != null) {
                bgTask.onUrlChecked(url, 1);
            }
            // Bridge calls are consumed here and never reach the network.
            if (scheme.equals("bytedance")) {
                handleDetailUri(webView, url);
                return true;
            }
            // Plain http pages load inside the web view. Transform state from the previous page is
            // cleared before the new page starts.
            if (AppUtils.isHttpUrl(url)) {
                webView.setTag(R.id.webview_client_transform_key, null);
                webView.setTag(R.id.webview_transform_key, null);
                webView.setTag(R.id.webview_support_js, null);
                loadPageUrl(url);
                PicGroupPage pagerHolder = this.viewHolder;
                if (pagerHolder != null) {
                    pagerHolder.webHelper.onLoadUrl(webView, url);
                }
                return false;
            }
            // Blank pages may load. Only the transform tag is reset for them.
            if (scheme.equals("about") || "about:blank".equals(url)) {
                webView.setTag(R.id.webview_transform_key, null);
                return false;
            }
            try {
                // Local scheme URLs are converted before the interception check, so the checks see
                // the converted form.
                if (scheme.equals("sslocal") || scheme.equals("localsdk")) {
                    url = AdsAppBaseActivity.convertLocalUrl(url);
                }
                // Every other scheme is consumed. It is either intercepted or passed to an
                // external opener, and an exception leaves it blocked.
                if (UrlChecker.interceptUrl(adId, url) || PicGroupDetailFragment.this.needsRedirect(scheme, url)) {
                    return true;
                }
                UrlOpener.openExternalUrl(getContext(), url);
                return true;
            } catch (Exception e2) {
            }
        }
        return true;
    }

    /**
     * Errors arriving after destruction are ignored.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (PatchProxy.isSupport(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 9803, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 9803, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        if (Logger.b()) {
            Logger.a(TAG, "onReceivedError " + errorCode + " " + description);
        }
        if (!isDestroyed()) {
            PicGroupPage pagerHolder = this.viewHolder;
            if (pagerHolder != null) {
                pagerHolder.webHelper.onReceivedError(webView, errorCode, failingUrl);
            }
        }
    }

    /**
     * The related-content flags are reset for every page start, including ones without an article
     * or view holder. That lets the next DOM-ready append again.
     */
    @Override
    public void onPageStarted(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, 9804, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, 9804, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        if (Logger.b()) {
            Logger.a(TAG, "onPageStarted " + url + " " + webView.getOriginalUrl());
        }
        PicGroupPage pagerHolder = this.viewHolder;
        this.mHasAppendedRecom = false;
        if (pagerHolder != null) {
            pagerHolder.hasAppendedRecom = false;
        }
        if (pagerHolder == null || this.article == null) {
            return;
        }
        // Zoom is allowed unless the page scale is locked.
        boolean actualZoomMode = !pagerHolder.isScaleLocked();
        // Bundled article templates and pages matching the configured URL patterns report their
        // own URL. Any other page reports the article's URL in its place.
        if (url.startsWith("file:///android_asset/article/")) {
            pagerHolder.webHelper.onPageStarted(webView, url, actualZoomMode, url);
        } else if (this.mAppConfig != null && UrlOpener.matchesUrl(this.mAppConfig.urlPatterns, url)) {
            pagerHolder.webHelper.onPageStarted(webView, url, actualZoomMode, url);
        } else {
            pagerHolder.webHelper.onPageStarted(webView, url, actualZoomMode, this.article.articleUrl);
        }
    }

    /**
     * Scroll snapshot of one page: screen count, scroll percentage and maximum scroll height. The
     * private constructor means only the enclosing fragment creates it. index starts at 0.
     */
    static class PageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public int screenCount;
        public float percentage;
        public int index = 0;
        public int maxScrollHeight;

        private PageInfo() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class);
            }
            return "url = " + url +
                    ", screencount = " + screenCount +
                    ", precentage = " + percentage +
                    ", maxscrollheight = " + maxScrollHeight;
        }
    }
}
