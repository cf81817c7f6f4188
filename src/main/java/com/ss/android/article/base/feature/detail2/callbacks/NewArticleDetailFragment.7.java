package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.common.comment.bubble.ViewStateListener;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.compat.BrowserCompat;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.UserProfile;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.page.view.DetailView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.common.module.IVideoDepend;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentActionHandler;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.MobEventLogger;
import com.ss.android.common.util.NetworkHelper;
import com.ss.android.common.util.WebViewLoader;
import com.ss.android.article.base.feature.detail2.callbacks.DownloadStatusListener;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.download.common.WebViewDownloadProgressView;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.theme.ThemeDialogs;
import java.util.HashMap;
import java.util.Locale;
import org.json.JSONObject;

public class NewArticleDetailFragment extends BaseMvpFragment implements ViewStateListener,
        WeakHandler.HandlerCallback, RelationManager.RelationListener, CommentPresenter,
        DetailHelper.DetailProvider, DetailView, CommentAdapter.CommentCallback,
        DetailPageView, DetailWidgetListener, SubscribeManager.EntryListener,
        IVideoControllerContext, CommentActionHandler, ShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();
    static class PageScrollInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public int screenCount;
        public float percentage;
        public int dirtyFlag = 0;
        public int maxScrollHeight;

        private PageScrollInfo() {
        }

        @Override // java.lang.Object
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], String.class) : "url = " + this.url + ", screencount = " + this.screenCount + ", precentage = " + this.percentage + ", maxscrollheight = " + this.maxScrollHeight;
        }
    }
    Article article;
    String categoryName;
    int amState;
    long articleGroupId;
    private String mPrevSource;
    private int readState;
    private int mPageStatus;
    private int bottomHeight;
    private String pendingTitle;
    final IVideoController.ICloseListener closeListener;
    protected IVideoController videoController;
    private IVideoController.IPlayCompleteListener playCompleteListener;
    private IVideoController.IShareListener shareListener;
    protected Context context;
    AppData appContext;
    ArticleDbHelper appConfig;
    protected long commentTime;
    DiggBuryController actionHelper;
    private IVideoFullscreen fullscreenCallback;
    String logExtra;
    String defaultCategory;
    IVideoFullscreen videoFullscreen;
    CommentAdapter commentManager;
    PopupWindow popupWindow;
    private DownloadStatusListener downloadListener;
    WebViewDownloadProgressView downloadProgressView;
    private boolean isTitleLoaded;
    private boolean isPreloadDone;
    private boolean isDetailLoaded;
    private boolean isChargeLockscreen;
    ArticleDetailParams detailData;
    DetailViewHolder viewHolder;
    String sourceUrl;
    private long loadStartTime;
    int pendingCount;
    String articleSource;
    boolean isPageLoading;
    boolean isPageLoaded;

    /**
     * Tells the page that the video closed, then restores the bars and the web view height that
     * playVideo changed. Any exception is swallowed, so a failure here never reaches the caller.
     */
    final void notifyVideoClosed() {
        // When PatchProxy reports a registered patch for this method, the patched body runs
        // instead and everything below is skipped. The same guard opens every non-trivial method
        // in this class.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10459, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10459, new Class[0], Void.TYPE);
            return;
        }
        try {
            DetailViewHolder viewHolder = this.viewHolder;
            // pendingTitle wins over mPrevSource, matching the choice playVideo makes. Both values
            // are escaped before they are spliced into script.
            if (StringUtils.isEmpty(this.pendingTitle)) {
                // The window.appCloseVideoNoticeWeb&& guard makes the call a no-op on pages that
                // do not define the function, instead of a script error.
                WebViewLoader.loadUrl(viewHolder.webView, "javascript:window.appCloseVideoNoticeWeb&&appCloseVideoNoticeWeb(" + toJsStringLiteral(this.mPrevSource) + ")");
            } else {
                WebViewLoader.loadUrl(viewHolder.webView, "javascript:window.appCloseVideoNoticeWeb&&appCloseVideoNoticeWeb(" + toJsStringLiteral(this.pendingTitle) + ")");
            }
            if (!isViewDestroyed()) {
                if (getDetailMode() == 0) {
                    getDetailActivity().setStatusBarVisible(true);
                }
                // Only when the title bar is hidden (visibility 8) are the bars shown again. The
                // height is reduced in the same step so it mirrors the increase in playVideo.
                if (getDetailActivity().getTitleBarVisibility() == 8) {
                    getDetailActivity().setBarsVisible(true);
                    if (this.viewHolder != null && this.viewHolder.webView != null) {
                        int height = getCommentCount();
                        this.viewHolder.webView.getLayoutParams().height -= height;
                        this.viewHolder.webView.requestLayout();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private static String toJsStringLiteral(String value) {
        // A null value becomes the text "null" rather than failing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ' || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                // Locale.US keeps the hex digits ASCII whatever the device locale is.
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * Sets mPrevSource and readState but leaves pendingTitle alone. A title left over from
     * onVideoInfoUpdate still takes precedence in playVideo and notifyVideoClosed.
     */
    @Override
    public void onVideoPlayInfo(String prevSource, int readState, int pageStatus, int bottomHeight, int likeStatus, String lastSearchWord) {
        if (PatchProxy.isSupport(new Object[]{prevSource, new Integer(readState), new Integer(pageStatus), new Integer(bottomHeight), new Integer(likeStatus), lastSearchWord}, this, changeQuickRedirect, false, 10460, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{prevSource, new Integer(readState), new Integer(pageStatus), new Integer(bottomHeight), new Integer(likeStatus), lastSearchWord}, this, changeQuickRedirect, false, 10460, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.mPrevSource = prevSource;
        this.readState = readState;
        this.mPageStatus = pageStatus;
        this.bottomHeight = bottomHeight;
        checkNetworkAndPlay(lastSearchWord);
    }

    @Override
    public void onVideoInfoUpdate(String title, int pageStatus, int bottomHeight, String searchWord) {
        if (PatchProxy.isSupport(new Object[]{title, new Integer(pageStatus), new Integer(bottomHeight), searchWord}, this, changeQuickRedirect, false, 10461, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, new Integer(pageStatus), new Integer(bottomHeight), searchWord}, this, changeQuickRedirect, false, 10461, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // A non-empty title here switches playVideo to updateRelatedCount and makes
        // notifyVideoClosed pass the title.
        this.pendingTitle = title;
        this.mPageStatus = pageStatus;
        this.bottomHeight = bottomHeight;
        checkNetworkAndPlay(searchWord);
    }

    @Override
    public void onPageLoadState(boolean isLoading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLoading ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10462, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLoading ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10462, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // isPageLoaded latches to true on the first callback and is never cleared here.
        if (!this.isPageLoaded) {
            this.isPageLoaded = true;
        }
        updateTitleBar(isLoading);
    }

    @Override
    public void setVideoHeightPercent(int percent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 10463, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 10463, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.viewHolder != null && this.viewHolder.webView != null) {
            // The height is the page scale times percent, capped at the scroll view height. With
            // scale 2.5 and percent 40 the result is 100, and a 80 px scroll view caps it at 80.
            int diffheight = Math.min((int) (BrowserCompat.getPageScale(this.viewHolder.webView) * percent), this.viewHolder.scrollView.getHeight());
            // requestLayout runs only when the height actually changes, so repeated identical
            // calls cost no layout pass.
            if (this.viewHolder.webView.getLayoutParams().height != diffheight) {
                this.viewHolder.webView.getLayoutParams().height = diffheight;
                this.viewHolder.webView.requestLayout();
            }
        }
    }

    @Override
    public void forwardUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 10464, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 10464, new Class[]{Uri.class}, Void.TYPE);
        } else if (getPresenter() != null) {
            ((ArticleDetailPresenter) getPresenter()).handleUri(uri);
        }
    }

    @Override
    public void setScrollOffsetPercent(int percent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 10465, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 10465, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The cast truncates toward zero: scale 1.5 with percent 33 gives 49. Unlike
            // setVideoHeightPercent, viewHolder and webView are not null-checked.
            this.pendingCount = (int) (BrowserCompat.getPageScale(this.viewHolder.webView) * percent);
        }
    }

    /**
     * Creates the controller lazily, and only once a top video holder exists. Without a holder it
     * returns the current field, which may be null. The fullscreen and close listeners are
     * attached only when a controller is first assigned.
     */
    @Override
    public IVideoController getVideoController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10466, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10466, new Class[0], IVideoController.class);
        }
        FrameLayout videoHolder = getTopVideoHolder();
        if (this.videoController == null && videoHolder != null) {
            IVideoController inst = ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst();
            if (inst != null && inst.isPauseFromList()) {
                // Reuse the controller that was paused in the list instead of creating a new one
                this.videoController = ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst();
                if (this.videoController != null) {
                    this.videoController.initMediaView(getContext(), videoHolder, false, null);
                }
            } else {
                this.videoController = ServiceLocator.getServiceOrProxy(IVideoDepend.class).createNew(getContext(), videoHolder, false, null);
            }
            if (this.videoController != null) {
                this.videoController.setFullScreenListener(this.fullscreenCallback);
                this.videoController.setOnCloseListener(this.closeListener);
            }
        }
        return this.videoController;
    }

    @Override
    public IVideoController tryGetVideoController() {
        return this.videoController;
    }

    @Override
    public boolean isStreamTab() {
        return false;
    }

    /**
     * Nothing is logged for an empty tag. obj is copied through toString, so the caller's object
     * is never modified. Most keys are filled only when the caller left them out.
     */
    public void reportEvent(String tag, ItemKey item, long prePlayTime, JSONObject obj) {
        int aggrtype;
        if (PatchProxy.isSupport(new Object[]{tag, item, new Long(prePlayTime), obj}, this, changeQuickRedirect, false, 10458, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, item, new Long(prePlayTime), obj}, this, changeQuickRedirect, false, 10458, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        String label = getCategory();
        if (!StringUtils.isEmpty(tag)) {
            long groupId = item != null ? item.mItemId : 0;
            try {
                if (item != null) {
                    aggrtype = item.mAggrType;
                } else {
                    aggrtype = 0;
                }
                JSONObject object = obj == null ? new JSONObject() : new JSONObject(obj.toString());
                if (!object.has("item_id")) {
                    object.put("item_id", groupId);
                }
                if (!object.has("aggr_type")) {
                    object.put("aggr_type", aggrtype);
                }
                if (!object.has("enter_from")) {
                    if (StringUtils.equal(label, "click_category_novel")) {
                        object.put("enter_from", "click_concern_page");
                    } else {
                        // listType 0 or 1 is passed to normalizeClickLabel as true; any other
                        // value is passed as false.
                        object.put("enter_from", LogV3Config.normalizeClickLabel(label, this.detailData.listType == 1 || this.detailData.listType == 0));
                    }
                }
                // This runs after the has() check, so it overrides even an enter_from supplied by
                // the caller.
                if (StringUtils.equal(label, "click_headline") && this.isChargeLockscreen) {
                    object.put("enter_from", "click_charge_lockscreen");
                }
                if (!object.has("category_name")) {
                    object.put("category_name", LogV3Config.stripClickPrefix(label));
                }
                if (!object.has("log_pb")) {
                    if (!StringUtils.isEmpty(this.detailData.logPb)) {
                        // log_pb is parsed from a string. Malformed JSON throws, and the catch
                        // below then reports it and drops the whole event.
                        object.put("log_pb", new JSONObject(this.detailData.logPb));
                    }
                }
                if (!object.has("group_id")) {
                    object.put("group_id", item != null ? item.mGroupId : 0);
                }
                if (!object.has("stay_time")) {
                    object.put("stay_time", prePlayTime);
                }
                if (!AppData.getInstance().getAppSettings().isFixAppLog() && !LogV3Config.getInstance().isOnlySendV3()) {
                    object.put("_staging_flag", 1);
                }
                // article_type is always overwritten, even when the caller set it.
                object.put("article_type", "article");
                EventLogger.onEventV3(tag, object);
            } catch (Exception exc) {
                ExceptionReporter.report(exc);
            }
        }
    }

    /**
     * Without a network the video is closed and a toast is shown. On a non-Wi-Fi network the
     * dialog asks first, unless mobile playback is allowed or the traffic-tip cover is in use.
     * Otherwise playback starts at once.
     */
    private void checkNetworkAndPlay(String word) {
        if (PatchProxy.isSupport(new Object[]{word}, this, changeQuickRedirect, false, 10467, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{word}, this, changeQuickRedirect, false, 10467, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!NetworkHelper.isNetworkAvailable(this.context)) {
            notifyVideoClosed();
            showToast(R.drawable.close_popup_textpage, R.string.network_unavailable);
        } else if (!NetworkHelper.isWifi(this.context) && !AppData.getInstance().isAllowPlayWithMobile() && !AppData.getInstance().getAbSettings().isUseTrafficTipCover()) {
            // On mobile data the user confirms before playback starts
            showMobilePlayDialog(this.context, word);
        } else {
            playVideo(word);
        }
    }

    /**
     * Does nothing when no controller can be obtained or there is no current item.
     */
    private void playVideo(String word) {
        if (PatchProxy.isSupport(new Object[]{word}, this, changeQuickRedirect, false, 10468, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{word}, this, changeQuickRedirect, false, 10468, new Class[]{String.class}, Void.TYPE);
            return;
        }
        IVideoController iVideoController = getVideoController();
        if (iVideoController != null) {
            VideoCallback videoCallback = ServiceLocator.getServiceOrProxy(VideoCallback.class);
            if (videoCallback != null) {
                videoCallback.setVideoStateProvider(iVideoController);
            }
            Article currentItem = getCurrentItem();
            if (currentItem != null) {
                boolean result = iVideoController.play(this.pendingTitle, this.categoryName, currentItem.mediaInfo, getDetailStartTime(), currentItem, this.mPrevSource, this.readState, this.mPageStatus, this.bottomHeight, currentItem.playExtra, this.loadStartTime, getCategory(), this.isTitleLoaded, this.articleSource, this.logExtra);
                iVideoController.setPlayCompleteListener(this.playCompleteListener);
                iVideoController.setShareListener(this.shareListener);
                // isTitleLoaded is reset after the first play call, and a positive loadStartTime
                // becomes -1. Only the first playback carries these load-time values.
                this.isTitleLoaded = false;
                if (this.loadStartTime > 0) {
                    this.loadStartTime = -1;
                }
                // The count is read after play returns. The same getCommentCount value is
                // subtracted again in notifyVideoClosed.
                int commentFav = getCommentCount();
                // The presenter is updated only when play returned true and a search word was
                // given.
                if (result && !StringUtils.isEmpty(word)) {
                    if (StringUtils.isEmpty(this.pendingTitle)) {
                        ((ArticleDetailPresenter) getPresenter()).updateCommentCount(this.mPrevSource, ViewUtils.px2dip(this.context, iVideoController.getContainerHeight()), word);
                    } else {
                        ((ArticleDetailPresenter) getPresenter()).updateRelatedCount(this.pendingTitle, ViewUtils.px2dip(this.context, iVideoController.getContainerHeight()), word);
                    }
                }
                if (this.viewHolder != null && this.viewHolder.webView != null) {
                    this.viewHolder.webView.getLayoutParams().height += commentFav;
                    this.viewHolder.webView.requestLayout();
                }
                if (!isViewDestroyed()) {
                    getDetailActivity().setBarsVisible(false);
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose play or stop. net_alert_show is
     * logged each time it is shown, with group id 0 when there is no current item.
     */
    private void showMobilePlayDialog(Context context, String word) {
        if (PatchProxy.isSupport(new Object[]{context, word}, this, changeQuickRedirect, false, 10469, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, word}, this, changeQuickRedirect, false, 10469, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(context);
        long enterFrom = getDetailStartTime();
        long enterId = getCurrentItem() == null ? 0 : getCurrentItem().mGroupId;
        builder.setMessage(R.string.video_mobile_play_dlg_content);
        builder.setPositiveButton(R.string.video_mobile_play, new NetAlertConfirmListener(this, word, context, enterId, enterFrom));
        builder.setNegativeButton(R.string.video_mobile_stop, new NetAlertCancelListener(this, context, enterId, enterFrom));
        MobEventLogger.onEvent(context, "video", "net_alert_show", enterId, enterFrom);
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public boolean handleEvent(Article item, JSONObject logPd) {
        return false;
    }

    @Override
    public boolean handleAction(Article item, int action, JSONObject logPb) {
        return false;
    }

    @Override
    public void setFullscreenVideo(IVideoFullscreen videoFullscreen) {
        // A null argument is ignored and the previous value is kept.
        if (videoFullscreen != null) {
            this.videoFullscreen = videoFullscreen;
        }
    }

    /**
     * Articles marked openInActivity are handed to the detail activity. All others are bound into
     * the existing view holder. Nothing happens without a holder.
     */
    private void refreshDetailContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10470, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10470, new Class[0], Void.TYPE);
        } else if (this.viewHolder != null) {
            if (this.article == null || !this.article.openInActivity) {
                DetailViewHolder holder = this.viewHolder;
                long groupId = this.detailData.adId;
                long mGroupId = this.articleGroupId;
                holder.adapter.setArticle(this.article);
                // Falls back to articleGroupId when there is no article.
                long mGroupId2 = this.article != null ? this.article.mGroupId : mGroupId;
                // A positive commentTime equal to the article's group id marks the holder for
                // reload. The scroll view then shows its bottom view on the first layout.
                if (this.article != null && this.article.mGroupId == this.commentTime && this.commentTime > 0) {
                    holder.pendingReload = true;
                    holder.scrollView.setShowBottomViewOnFirstLayout(true);
                }
                bindDetailView(holder, this.article, mGroupId2, groupId, false);
                applyNightMode(holder, this.appContext.isVivoSupported());
                bindArticle(holder, this.article);
                refreshHeaderState();
                refreshBottomBar();
                if (this.article.isGallery() && !this.appContext.getAbSettings().isGalleryFlat()) {
                    return;
                }
                if (!AppRouteUtils.isSupportedType(this.article.articleType)) {
                }
            } else if (!isViewDestroyed()) {
                getDetailActivity().showArticle(this.article);
            }
        }
    }

    @Override
    public String resolveUrl(DetailViewHolder vh, String url, boolean isLocal) {
        int showImg;
        if (PatchProxy.isSupport(new Object[]{vh, url, new Byte(isLocal ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10471, new Class[]{DetailViewHolder.class, String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{vh, url, new Byte(isLocal ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10471, new Class[]{DetailViewHolder.class, String.class, Boolean.TYPE}, String.class);
        }
        if (vh == null) {
            return "";
        }
        ViewUtils.setViewVisibility(vh.scrollView, 0);
        ViewUtils.setViewVisibility(vh.webView, 0);
        if (!(this.article == null || this.article.userInfo == null)) {
            getArticleInfo();
            boolean showFollowerCount = this.appContext.getAbSettings().isTitleBarShowFans();
            UserProfile profile = buildAuthInfo(showFollowerCount);
            long userId = this.article.userInfo.userId;
            bindUserFollow(profile, userId, showFollowerCount, true, true);
        }
        refreshBottomBar();
        vh.webView.setTag(R.id.webview_history_key, null);
        vh.urlLoaded = true;
        if (isLocal) {
            // amState 1, 2 and 3 map to s, l and xl; any other value keeps m.
            String fontClass1 = "m";
            if (this.amState == 1) {
                fontClass1 = "s";
            } else if (this.amState == 2) {
                fontClass1 = "l";
            } else if (this.amState == 3) {
                fontClass1 = "xl";
            }
            int mode = this.appContext.getLoadImageMode();
            NetworkUtils.NetworkType networkType = NetworkHelper.getNetworkType(this.context);
            boolean loadNoImage = this.appContext.getAbSettings().isLoadImage4G();
            // Images are off with no network and on with Wi-Fi. On other networks they are on
            // unless the load mode is 2. In mode 2, 4G still loads images when the 4G setting
            // allows it.
            if (networkType == NetworkUtils.NetworkType.NONE) {
                showImg = 0;
            } else if (networkType == NetworkUtils.NetworkType.WIFI) {
                showImg = 1;
            } else if (mode != 2) {
                showImg = 1;
            } else if (loadNoImage && networkType == NetworkUtils.NetworkType.MOBILE_4G) {
                showImg = 1;
            } else {
                showImg = 0;
            }
            int daymode = this.appContext.isVivoSupported() ? 0 : 1;
            StringBuilder builder = new StringBuilder(url);
            if (url == null || url.indexOf(35) <= 0) {
                builder.append("#");
            } else {
                builder.append("&");
            }
            builder.append("tt_font=").append(fontClass1);
            builder.append("&tt_daymode=").append(daymode);
            builder.append("&tt_image=").append(showImg);
            builder.append("&tt_from=app");
            url = builder.toString();
        } else {
            applyTextSize(vh.webView, this.amState);
        }
        // The JS-support tag is set only for local pages and cleared for remote ones.
        vh.webView.setTag(R.id.webview_support_js, isLocal ? true : null);
        vh.webView.setTag(R.id.webview_client_transform_key, null);
        vh.webView.setTag(R.id.webview_transform_key, null);
        HashMap<String, String> extraHeaders = new HashMap<>();
        if (this.article != null) {
            String source = this.defaultCategory;
            // sourceUrl replaces defaultCategory only for web content that has a source URL.
            if (this.article.isWebContent() && this.article.hasSourceUrl()) {
                source = this.sourceUrl;
            }
            UrlOpener.appendHeaders(extraHeaders, source, this.article.requestExtra);
        }
        WebViewLoader.loadUrl(url, vh.webView, extraHeaders);
        showMessage(url);
        if (this.article != null) {
            applyArticle(this.article);
        }
        startStayTracking(vh);
        vh.scrollView.setEnableDetectContentSizeChange(true);
        return url;
    }
}
