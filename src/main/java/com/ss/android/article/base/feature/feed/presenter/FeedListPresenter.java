/*
 * Builds and binds the row views for a feed shown in a plain adapter-driven list, not a
 * RecyclerView. It picks a holder class for each CellRef from its cellType, ad fields, sticky
 * style and computed layout, and it reuses a convertView only when the view's tag already holds a
 * compatible holder. setState must run first, because it fills every size, loader and helper field
 * that the view builders read. While binding, each builder uses a reused flag and the prefetch
 * setting to decide whether to send show and tracking events. reportItemShow also records
 * impressions and queues article-detail loads through detailLoader, whose results land in
 * detailCache. The lifecycle methods pause, resume and release the image loaders, the detail
 * runner and the video controller for this category.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.cache.AvatarDrawableCache;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.DetailCache;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.feed.FeedCellBindable;
import com.ss.android.article.base.feature.feed.FeedCellRecyclable;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.base.feature.feed.ad2.ActionAdCell;
import com.ss.android.article.base.feature.feed.ad2.AppointmentAdBlock;
import com.ss.android.article.base.feature.feed.ad2.EmbeddedFormAdView;
import com.ss.android.article.base.feature.feed.ad2.FeedAdCard;
import com.ss.android.article.base.feature.feed.ad2.FeedAdCell;
import com.ss.android.article.base.feature.feed.ad2.FeedCellViewHolder;
import com.ss.android.article.base.feature.feed.ad2.LastReadRefreshView;
import com.ss.android.article.base.feature.feed.ad2.StickyHeaderHolder;
import com.ss.android.article.base.feature.feed.ad2.VideoFeedCell;
import com.ss.android.article.base.feature.feed.ad2.ArticleFeedCell;
import com.ss.android.article.base.feature.feed.ad.holder.AbsFeedAdHolder;
import com.ss.android.article.base.feature.feed.ad.holder.AdMultiImageHolder;
import com.ss.android.article.base.feature.feed.ad.holder.BigImageAdHolder;
import com.ss.android.article.base.feature.feed.ad.holder.AdRightImageHolder;
import com.ss.android.article.base.feature.feed.ad.holder.AdVideoImageHolder;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.FeedItemUtils;
import com.ss.android.article.base.feature.feed.FeedListView;
import com.ss.android.article.base.feature.feed.FeedState;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model.ad.feed.FeedAd;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.common.FeedAdRecorder;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.cache.AsyncTaskRunner;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.DisplayHelper;
import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.image.ImageLoader;
import com.ss.android.image.loader.LoadImagePolicy;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.favorite.UrlPreloader;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.theme.ThemeDialogs;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 非recycleveiw架构的cell view presenter
 */
public class FeedListPresenter implements FeedListView {
    /**
     * Most methods first ask PatchProxy whether this redirect target supports the method's number;
     * when it does, the redirected call supplies the result and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 图片宽高
     */
    int thumbWidth;
    /**
     * Set in setState by scaling thumbWidth with the item_image_height to item_image_width ratio,
     * so thumbnails keep that aspect.
     */
    int thumbHeight;
    /**
     * Screen width minus feed_item_horizontal_margin on both sides; holders and
     * computeCellLayoutType take it as the content width.
     */
    int contentWidth;
    /**
     * Screen width minus the app-ad pager's left and right margins; only the ad holders receive
     * it.
     */
    int pagerWidth;
    /**
     * Equals contentWidth in the "__all__" category, otherwise twice the screen height. It is the
     * second size given to clipImageLoader and an input to computeCellLayoutType.
     */
    int coverWidth;
    Context context;
    Resources resources;
    LayoutInflater inflater;
    WeakHandler viewPool;
    AppData app;
    DetailHelper detailPresenter;
    ArticleShareHelper viewListener;
    IVideoControllerContext videoContext;
    FeedAdapterCallback statHelper;
    DisplayHelper settingsProvider;
    DiggAnimationView loadMoreHelper;
    DiggBuryController actionHandler;
    FavoriteShareHelper videoHelper;
    HttpRequestHelper networkHelper;
    com.ss.android.image.loader.ImageLoader clipImageLoader;
    com.ss.android.image.loader.ImageLoader thumbImageLoader;
    ImageLoader videoCoverLoader;
    ImageLoader smallCoverLoader;
    ImageLoader avatarLoader;
    ImageLoader pgcImageLoader;
    private UrlPreloader preloadManager;
    AvatarDrawableCache imageHelper;
    //detail related
    AsyncTaskRunner<String, Article, Void, Void, ArticleDetail> detailLoader;
    /**
     * A key that maps to null means a detail load was queued. onDetailLoaded replaces the null
     * with the result only while the key is still present, and removeHeaderView drops the key.
     */
    Map<String, ArticleDetail> detailCache;
    /**
     * Passed to every native-ad holder. As a WeakHashMap it holds the holders only weakly as keys,
     * so an entry goes away once its holder is garbage-collected.
     */
    private Map<AbsFeedAdHolder, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();
    CustomToast sessionHelper;
    WebArticlePreloadHelper preloadHelper;
    /**
     * Set through setSelectable and read on each bind to show or hide the cell's delete view.
     */
    boolean showFooter = false;//是否显示底部del bar
    View.OnClickListener footerClickListener;//footer 点击事件
    String category;
    int listType;
    int categoryIndex;
    /**
     * One instance is created in setState and handed to every holder constructor, so setShowFooter
     * changes what all cells see. reportItemShow reads it to decide whether to start a detail
     * load.
     */
    AtomicBoolean flinging;
    FeedItemCallback feedListener;
    /**
     * Taken from FeedState and indexed by adapter position in createView, recycle and the
     * builders, so it must cover every index asked for.
     */
    List<CellRef> items;
    FeedState setupParams;
    CellRef stickyItem; //上次阅读位置
    /**
     * The cell just before stickyItem; recycle sets it only when stickyItem sits at index 2 or
     * later.
     */
    CellRef stickyPrevItem;

    /**
     * Registered for the night-mode event at the end of setState and unregistered in onDestroy.
     */
    private com.ss.android.common.event.Callback eventListener = new NightModeEventCallback(this);
    /**
     * Attached to last-read cells when they are inflated, and detached again whenever a bound
     * last-read cell is neither clickable nor refreshable.
     */
    private View.OnClickListener lastReadClickListener = new LastReadClickListener(this);

    @Override
    public void setState(FeedState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, 12749, new Class[]{FeedState.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect, false, 12749, new Class[]{FeedState.class}, void.class);
            return;
        }
        // A null state leaves every field unset; the other methods assume a successful setState
        // has run.
        if (state == null) {
            return;
        }
        setupParams = state;
        context = state.context;
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        app = AppData.getInstance();
        items = state.items;
        category = state.title;
        listType = state.count;
        categoryIndex = state.position;
        settingsProvider = state.shareHelper;
        preloadManager = UrlPreloader.getInstance();
        // Detail loads run through an AsyncTaskRunner built with the arguments 32 and 1. Results
        // come back through DetailLoader, which holds this presenter only weakly.
        detailLoader = new AsyncTaskRunner<>(32, 1, new DetailLoader(this));
        // Each call starts with an empty cache, so details loaded under an earlier state are not
        // kept.
        detailCache = new HashMap<>();
        // preloadHelper is only set when the hosting context is a MainTabView; otherwise it stays
        // null and reportItemShow skips web preloading.
        if (context instanceof MainTabView) {
            preloadHelper = ((MainTabView) context).getPreloadHelper();
        }
        // Starts false, so reportItemShow queues detail loads until a fling is flagged through
        // setShowFooter.
        flinging = new AtomicBoolean(false);
        actionHandler = state.actionHelper;
        feedListener = state.callback;
        // For any other context videoContext stays null, and setRefreshing and stopVideo then do
        // nothing.
        if (context instanceof IVideoControllerContext) {
            videoContext = (IVideoControllerContext) context;
        }
        statHelper = new FeedAdapterCallback(context);
        sessionHelper = state.playerHelper;
        loadMoreHelper = state.dialogHelper;
        int avatarSize = resources.getDimensionPixelSize(R.dimen.video_digg_author_size);
        // 16 dp converted to pixels, for example 48 at a density of 3.0. It is used by the small
        // cover loader and the pgc loader.
        int cellRadius = (int) ViewUtils.dipToPx(context, 16.0F);
        viewPool = state.loader;
        detailPresenter = state.presenter;
        viewListener = state.adapter;
        int squareImageSize = resources.getDimensionPixelSize(R.dimen.item_image_height);
        int landscapeImageSize = resources.getDimensionPixelSize(R.dimen.item_image_width);
        int screenWidth = AppUtils.getScreenWidth(context);
        int screenHeight = AppUtils.getScreenHeight(context);
        int totalPadding = resources.getDimensionPixelOffset(R.dimen.item_image_total_padding);
        int contentWidthTmp = screenWidth - resources.getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin) * 2; // compute view width
        // Three thumbnails share the width that remains after totalPadding. For example, a
        // screenWidth of 1080 and a totalPadding of 60 give thumbWidth = 1020 / 3 = 340.
        this.thumbWidth = (screenWidth - totalPadding) / 3;
        // The multiplication runs before the integer division so that less precision is lost. For
        // example, squareImageSize 140 and landscapeImageSize 210 give 140 * 340 / 210 = 226.
        this.thumbHeight = squareImageSize * thumbWidth / landscapeImageSize;
        this.contentWidth = contentWidthTmp;
        // For example, 1080 - 30 - 30 = 1020 when both pager margins are 30 px.
        this.pagerWidth = screenWidth - resources.getDimensionPixelOffset(R.dimen.feed_appad_pager_margin_left)
                - resources.getDimensionPixelOffset(R.dimen.feed_appad_pager_margin_right);
        // Outside "__all__", a screen height of 1920 gives a coverWidth of 3840. The screen width
        // is used instead only when the reported height is not positive.
        if ("__all__".equals(category)) {
            this.coverWidth = contentWidth;
        } else {
            this.coverWidth = (screenHeight > 0 ? screenHeight : screenWidth) * 2;
        }
        // One HttpRequestHelper and one AvatarDrawableCache are shared by all six image loaders;
        // onDestroy releases the helper together with the loaders.
        networkHelper = new HttpRequestHelper();
        imageHelper = new AvatarDrawableCache(context);
        // The thumbnail loader decodes to thumbWidth by thumbHeight. The clip loader below uses
        // contentWidth by coverWidth and shows clip_progress_listpage while loading.
        thumbImageLoader = new com.ss.android.image.loader.ImageLoader(context, networkHelper, 16, 20,
                2, imageHelper, thumbWidth, thumbHeight);
        clipImageLoader = new com.ss.android.image.loader.ImageLoader(context, networkHelper, 4, 8,
                2, imageHelper, contentWidth, coverWidth
                , R.drawable.clip_progress_listpage
        );
        // videoCoverLoader and smallCoverLoader are handed to every VideoFeedCell and
        // ArticleFeedCell, and pgcImageLoader to each newly built FeedAdCard.
        videoCoverLoader = new ImageLoader(R.drawable.video_pgc_placeholder, networkHelper,
                imageHelper, avatarSize * 2, false, avatarSize, true, 32, 4);
        videoCoverLoader.setVivoSupported(app.isVivoSupported());
        smallCoverLoader = new ImageLoader(R.drawable.video_pgc_placeholder, networkHelper,
                imageHelper, cellRadius * 2, false, cellRadius, true, 16, 2);
        smallCoverLoader.setVivoSupported(app.isVivoSupported());
        int userAvatarSize = resources.getDimensionPixelSize(R.dimen.feed_user_avatar_size);
        avatarLoader = new ImageLoader(R.drawable.feed_user, networkHelper, imageHelper, userAvatarSize, false, userAvatarSize, true);
        pgcImageLoader = new ImageLoader(R.drawable.video_pgc_placeholder, networkHelper,
                imageHelper, cellRadius * 2, false, cellRadius, true, 16, 2);

        // Registered last, after every field the callback might touch has been set; onDestroy
        // removes it.
        EventBus.register(ThemeDialogs.NIGHT_MODE_CHANGED_EVENT, eventListener);
    }

    @Override
    public int getItemCount() {
        // Returns a constant; neither items nor setState affects it.
        return 16;
    }

    @Override
    public int getHeaderCount() {
        // Returns a constant, independent of the current items.
        return 5;
    }

    @Override
    public int getItemType(CellRef item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 12750, new Class[]{CellRef.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 12750, new Class[]{CellRef.class}, int.class);
        }
        // Maps cellType and ad fields to a small type code. Any case not matched below falls
        // through to 0, including a type-0 ad that is not opened in the web and whose feedAd type
        // is neither action nor form.
        switch (item.cellType) {
            case -1://上次阅读位置cell
                return 5;
            case 0:
                // An ad that opens in the web skips this branch and is typed like an article,
                // first by sticky style and then by layout.
                if (item.getAdId() > 0 && !item.isOpenInWeb()) {
                    if (item.feedAd != null && ("action".equals(item.feedAd.mType)
                            || "form".equals(item.feedAd.mType))) {
                        return 1;
                    }
                    break;
                } else {
                    if (item.stickStyle == 2) {
                        return 7;//sticky type
                    }
                    // Type 8 needs both layout 2 from computeCellLayoutType and a videoStyle above
                    // 2. For example, layout 2 with videoStyle 2 still yields 1.
                    int videoLayout = ArticleFeedCell.computeCellLayoutType(item, contentWidth, coverWidth, settingsProvider);
                    if (videoLayout == 2) {
                        if (item.videoStyle > 2) {
                            return 8;//视频样式大ItemView
                        }
                    }
                    return 1;//常规ItemView
                }
            case 3:
                return 2;
            // Download ads (10) and the type-30 ads share the regular type 1 with ordinary items.
            case 10:
            case 30:
                return 1;
            case 32:
                return 9;
            default:
                break;
        }
        return 0;
    }

    @Override
    public View createView(int index, View view, ViewGroup parent, boolean showImage, boolean showAvatarImage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), view, parent, new Byte(showImage ? (byte) 1 : (byte) 0), new Byte(showAvatarImage ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12751, new Class[]{int.class, View.class, ViewGroup.class, boolean.class, boolean.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(index), view, parent, new Byte(showImage ? (byte) 1 : (byte) 0), new Byte(showAvatarImage ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12751, new Class[]{int.class, View.class, ViewGroup.class, boolean.class, boolean.class}, View.class);
        }
        // Null or empty items yields null instead of a view.
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        View result = null;
        // index must lie within items. Cells whose type is not -1, 0, 10 or 30 leave result null.
        CellRef item = items.get(index);
        switch (item.cellType) {
            case -1:
                result = getLastReadView(index, view, parent);
                break;
            case 0:
            case 10:
            case 30:
                result = getCellView(index, item, view, parent);
                break;
            default:
                break;
        }
        //将cell样式应用到View
        if (result != null && shouldReportEvents()) {
            applyCellStyle(index, result);
            result.setTag(R.id.item_reuse_tag, Boolean.FALSE);
        }
        // Preloading runs even when result is null, and only when settingsProvider reports Wi-Fi.
        // Articles need isPreloadThree, download ads need isPreloadWeb, and both requests carry
        // the same preload header with the value "*".
        if (item.cellType == 0) {
            if (item.article != null && item.article.isPreloadThree() && settingsProvider.getNetworkType() == NetworkUtils.NetworkType.WIFI) {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("TOUTIAO-PRELOAD", "*");
                preloadManager.preload(item.article.articleUrl, headers);
            }
        } else if (item.cellType == 10 && item.feedAd != null) {
            if (item.isPreloadWeb() && settingsProvider.getNetworkType() == NetworkUtils.NetworkType.WIFI) {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("TOUTIAO-PRELOAD", "*");
                preloadManager.preload(item.feedAd.mWebUrl, headers);
            }
        }
        return result;
    }

    /**
     * 将cell样式应用到View，上次阅读位置cell除外
     *
     * @param index
     * @param view
     */
    private void applyCellStyle(int index, View view) {
        if (PatchProxy.isSupport(new Object[]{index, view}, this, patchRedirect, false, 12752, new Class[]{int.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{index, view}, this, patchRedirect, false, 12752, new Class[]{int.class, View.class}, void.class);
            return;
        }
        // The cell is read again from items, so index must match the one createView used.
        CellRef cellRef = items.get(index);
        if (cellRef.cellType != -1) {
            FeedCellStyleConfig.applyStyle(view);
        }
    }

    /**
     * 记录上次阅读位置的cell及其前一个cell
     */
    @Override
    public void recycle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12753, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12753, new Class[0], void.class);
            return;
        }
        // Scans from the start and stops at the first cell of type -1. If there is none, the loop
        // ends at items.size() and stickyItem stays null. For example, a -1 cell at index 3 makes
        // stickyPrevItem items[2]; at index 0 or 1, stickyPrevItem keeps its earlier value.
        int index = 0;
        stickyItem = null;
        for (; index < items.size(); index++) {
            CellRef item = items.get(index);
            if (item.cellType == -1) {
                stickyItem = item;
                break;
            }
        }
        if (stickyItem != null && index > 1) {
            stickyPrevItem = items.get(index - 1);
        }
    }

    /**
     * Returns true in every case, so each event branch guarded by it always runs.
     */
    private boolean shouldReportEvents() {
        return true;
    }

    /**
     * Display type 8 sends an ad to the FeedAdCard layout built in getVideoAdView; a null ad never
     * counts.
     */
    private boolean isSpecialAd(FeedAd ad) {
        return ad != null && ad.mDisplayType == 8;
    }

    private View getAdView(int index, CellRef adItem, View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{index, adItem, convertView, root}, this, patchRedirect, false, 12754, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{index, adItem, convertView, root}, this, patchRedirect, false, 12754, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class);
        }
        // Without a cell or an article, the recycled view is returned unchanged, which may be
        // null.
        if (adItem == null || adItem.article == null) {
            return convertView;
        }

        // && binds tighter than ||, so this branch is taken for a non-ad article or for any feedAd
        // of type web.
        if (adItem.article != null && !adItem.article.isAd() || adItem.feedAd != null && "web".equals(adItem.feedAd.mType)) {
            // Only layout 2 with videoStyle above 2 uses the video feed cell; every other case
            // becomes a FeedAdCard for display type 8 or a plain feed item.
            int videoLayout = ArticleFeedCell.computeCellLayoutType(adItem, contentWidth, coverWidth, settingsProvider);
            if (videoLayout == 2) {
                if (adItem.videoStyle > 2) {
                    return getVideoFeedView(index, adItem, convertView, root);
                }
            }
            if (isSpecialAd(adItem.feedAd)) {
                return getVideoAdView(index, adItem, convertView, root);
            } else {
                return getFeedItemView(index, adItem, convertView, root);
            }
        }

        // Action and location_action ads share ActionAdCell, and form and location_form ads share
        // EmbeddedFormAdView, unless display type 8 sends them to getVideoAdView.
        if (adItem.feedAd != null && ("action".equals(adItem.feedAd.mType) || "location_action".equals(adItem.feedAd.mType))) {
            if (isSpecialAd(adItem.feedAd)) {
                return getVideoAdView(index, adItem, convertView, root);
            } else {
                return getActionAdView(index, adItem, convertView, root);
            }
        } else if (adItem.feedAd != null && ("form".equals(adItem.feedAd.mType) || "location_form".equals(adItem.feedAd.mType))) {
            if (isSpecialAd(adItem.feedAd)) {
                return getVideoAdView(index, adItem, convertView, root);
            } else {
                return getFormAdView(index, adItem, convertView, root);
            }
        }
        // Any other ad type gets convertView back as passed, with nothing newly bound.
        return convertView;
    }

    private View getCellView(int index, CellRef cellRef, View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{index, cellRef, convertView, root}, this, patchRedirect, false, 12755, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{index, cellRef, convertView, root}, this, patchRedirect, false, 12755, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class);
        }
        // item is read again from items while cellRef is the caller's object; createView passes
        // the same element, so both refer to one cell.
        CellRef item = items.get(index);
        // A third-party TTFeedAd takes precedence over cellType and always goes down the native-ad
        // path.
        if (cellRef.ttFeedAd != null) {
            return getNativeAdView(index, item, convertView, root);
        }
        switch (item.cellType) {
            case 0:
                // Type-0 cells with a positive ad id are routed by getAdView. Other type-0 cells
                // are routed by sticky style first, and then by layout: only layout 2 with
                // videoStyle above 2 gets the video cell.
                if (cellRef.getAdId() > 0) {
                    convertView = getAdView(index, cellRef, convertView, root);
                } else {
                    if (cellRef.stickStyle == 2) {
                        convertView = getStickyView(index, item, convertView, root);
                    } else {
                        int videoLayout = ArticleFeedCell.computeCellLayoutType(cellRef, contentWidth, coverWidth, settingsProvider);
                        if (videoLayout == 2) {
                            if (cellRef.videoStyle > 2) {
                                convertView = getVideoFeedView(index, cellRef, convertView, root);
                            } else {
                                convertView = getFeedItemView(index, cellRef, convertView, root);
                            }
                        } else {
                            convertView = getFeedItemView(index, cellRef, convertView, root);
                        }
                    }
                }
                break;
            // Download ads use the FeedAdCard layout for display type 8 and FeedAdCell otherwise.
            case 10:
                if (isSpecialAd(item.feedAd)) {
                    convertView = getVideoAdView(index, item, convertView, root);
                } else {
                    convertView = getDownloadAdView(index, item, convertView, root);
                }
                break;
            case 30:
                // Type-30 cells always use AppointmentAdBlock.
                convertView = getLbsAdView(index, item, convertView, root);
                break;
            default:
                break;
        }
        return convertView;
    }

    private View getVideoAdView(int index, CellRef adItem, View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{index, adItem, convertView, root}, this, patchRedirect, false, 12756, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{index, adItem, convertView, root}, this, patchRedirect, false, 12756, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class);
        }
        FeedAdCard adCard;
        View contentAdView;
        if (convertView != null && (convertView == null || convertView.getTag() instanceof FeedAdCard)) {
            FeedAdCard oldVideoTag = (FeedAdCard) convertView.getTag();
            if (!(oldVideoTag instanceof FeedAdCard)) {
                adCard = new FeedAdCard(context, settingsProvider, feedListener, actionHandler, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, flinging, 0);
                adCard.copyFrom(oldVideoTag);
                contentAdView = convertView;
                contentAdView.setTag(adCard);
            } else {
                contentAdView = convertView;
                adCard = (FeedAdCard) convertView.getTag();
            }
        } else {
            // A new view inflates new_ad_item_in_video_feed. Its FeedAdCard is given viewListener
            // and pgcImageLoader before bindViews, and is then stored as the tag.
            contentAdView = inflater.inflate(R.layout.new_ad_item_in_video_feed, root, false);
            adCard = new FeedAdCard(context, settingsProvider, feedListener, actionHandler, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, flinging, 0);
            adCard.setItemCallback(viewListener);
            adCard.setAvatarLoader(pgcImageLoader);
            adCard.bindViews(contentAdView);
            contentAdView.setTag(adCard);
        }
        // A null adItem leaves the card unbound, and the view is returned as built.
        if (adItem != null) {
            // A view counts as reused only when its card already holds this very item and
            // FeedItemUtils reports the view as reused. Show events are skipped for reused views
            // unless prefetch is enabled.
            boolean reused = adCard.feedItem == adItem
                    && FeedItemUtils.isItemReused(contentAdView);
            // Ads that open in the web are reported like ordinary items through reportItemShow;
            // hasExtra passes the reused flag into bindAd.
            if (adItem.cellType == 0 && adItem.isOpenInWeb()) {
                try {
                    adItem.hasExtra = reused;
                    adCard.bindAd(adItem, index);
                } catch (Exception e) {
                    Logger.logException(e);
                }

                Article article = adItem.article;
                boolean willRefresh = app.isPrefetchEnabled();
                if (reused && !willRefresh) {
                    if (Logger.isDebug()) {
                        Logger.debug("ArticleFeedPresenter", "skip show event for item view: " + index);
                    }
                }
                if (shouldReportEvents()) {
                    reportItemShow(reused, willRefresh, adItem, article, adCard);
                }
            } else if (adItem.cellType == 10) {
                try {
                    adCard.bindAd(adItem, index);
                } catch (Exception e) {
                    Logger.logException(e);
                }
                if (shouldReportEvents()) {
                    JSONObject logObject = null;
                    try {
                        if (!StringUtils.isEmpty(adItem.feedAd != null ? adItem.feedAd.mLogExtra : null)) {
                            logObject = new JSONObject();
                            logObject.put("log_extra", adItem.feedAd.mLogExtra);
                            adCard.impressionExtra = adItem.feedAd.mLogExtra;
                        }
                    } catch (Exception e) {
                        logObject = null;
                    }
                    boolean willRefresh = app.isPrefetchEnabled();
                    // Events are also skipped when feedAd is null, because its id and track URLs
                    // are needed.
                    if (!willRefresh && reused || adItem.feedAd == null) {
                        if (Logger.isDebug()) {
                            Logger.debug("ArticleFeedPresenter", "skip show event for ad view: " + index);
                        }
                    } else {
                        //embed ad
                        AdEventLogger.logEvent(context, "feed_download_ad", "card_show", adItem.feedAd.mId, 0, logObject, 2);
                        if (adItem != null && adItem.feedAd != null) {
                            UrlOpener.sendTrackUrls(adItem.feedAd.mTrackUrl, context);
                        }
                        AdEventLogger.logEvent(context, "embeded_ad", "show", adItem.feedAd.mId, 0, logObject, 2);
                    }
                    String adId = "";
                    if (adItem.feedAd != null && adItem.feedAd.mId > 0) {
                        adId = String.valueOf(adItem.feedAd.mId);
                    }
                    // Ad cells call setItem with 2, and reportItemShow calls it with 1, in each
                    // case together with the ad id string and the log extra.
                    adCard.setItem(2, String.valueOf(adItem.getAdId()), adItem.getAdLogExtra());
                }

            } else if (adItem.cellType == 0 && adItem.feedAd != null && "action".equals(adItem.feedAd.mType)) {
                try {
                    adCard.bindAd(adItem, index);
                } catch (Exception e) {
                    Logger.logException(e);
                }
                if (shouldReportEvents()) {
                    JSONObject logObject = new JSONObject();
                    try {
                        if (!StringUtils.isEmpty(adItem.getAdLogExtra())) {
                            logObject.put("log_extra", adItem.getAdLogExtra());
                            adCard.impressionExtra = adItem.getAdLogExtra();
                        }
                    } catch (Exception e) {
                    }
                    boolean willRefresh = app.isPrefetchEnabled();
                    if (reused && !willRefresh) {
                        if (Logger.isDebug()) {
                            Logger.debug("ArticleFeedPresenter", "skip show event for ad view: " + index);
                        }
                    } else if (adItem != null && adItem.feedAd != null) {
                        //embed ad
                        EventLogger2.logEvent(context, "embeded_ad", "show", adItem.feedAd.mId, 0, logObject);
                        reportCallEvent(context, adItem.feedAd.mId, "card_show", adItem.feedAd.mLogExtra);
                        UrlOpener.sendTrackUrls(adItem.feedAd.mTrackUrl, context);
                    }
                    String adId = "";
                    if (adItem.feedAd != null) {
                        adId = String.valueOf(adItem.feedAd.mId);
                    }
                    adCard.setItem(2, String.valueOf(adItem.getAdId()), adItem.getAdLogExtra());
                }
            } else if (adItem.cellType == 0 && adItem.feedAd != null && "form".equals(adItem.feedAd.mType)) {
                try {
                    adCard.bindAd(adItem, index);
                } catch (Exception e) {
                    Logger.logException(e);
                }
                if (shouldReportEvents()) {
                    JSONObject logObject = new JSONObject();
                    try {
                        if (!StringUtils.isEmpty(adItem.feedAd.mLogExtra)) {
                            logObject.put("log_extra", adItem.feedAd.mLogExtra);
                            adCard.impressionExtra = adItem.feedAd.mLogExtra;
                        }
                    } catch (Exception e) {
                    }
                    boolean willRefresh = app.isPrefetchEnabled();
                    if (reused && !willRefresh) {
                        if (Logger.isDebug()) {
                            Logger.debug("ArticleFeedPresenter", "skip show event for ad view: " + index);
                        }
                    } else if (adItem != null && adItem.feedAd != null) { //embed ad
                        AdEventLogger.logEvent(context, "embeded_ad", "show", adItem.feedAd.mId, 0, logObject, 2);
                        AdEventLogger.logEvent(context, "feed_form", "card_show", adItem.feedAd.mId, 0, logObject, 2);
                        UrlOpener.sendTrackUrls(adItem.feedAd.mTrackUrl, context);
                    }
                    String adId = "";
                    if (adItem.feedAd != null) {
                        adId = String.valueOf(adItem.feedAd.mId);
                    }
                    adCard.setItem(2, String.valueOf(adItem.getAdId()), adItem.getAdLogExtra());
                }
            } else {
                // Cells that match none of the ad branches only have their delete view shown or
                // hidden according to showFooter; no event is sent.
                adCard.deleteView.setVisibility(showFooter ? View.VISIBLE : View.GONE);
            }
        }
        return contentAdView;
    }

    private View getVideoFeedView(int index, CellRef cellRef, View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{index, cellRef, convertView, root}, this, patchRedirect, false, 12757, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{index, cellRef, convertView, root}, this, patchRedirect, false, 12757, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class);
        }
        VideoFeedCell holder;
        // Any view not tagged with a VideoFeedCell is replaced by a fresh feed_video_layout view,
        // so holders are never moved into this layout.
        if (convertView == null || !(convertView.getTag() instanceof VideoFeedCell)) {
            convertView = inflater.inflate(R.layout.feed_video_layout, root, false);
            holder = new VideoFeedCell(context, settingsProvider, feedListener,
                    actionHandler, videoHelper, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, flinging, sessionHelper, loadMoreHelper);
            holder.setShareHelper(viewListener);
            holder.setImageLoader(videoCoverLoader);
            holder.setSecondaryImageLoader(smallCoverLoader);
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VideoFeedCell) convertView.getTag();
        }
        boolean reused = holder.feedItem == cellRef
                && FeedItemUtils.isItemReused(convertView);
        try {
            // hasExtra must be set before bindData so that the holder sees the reused flag while
            // binding.
            cellRef.hasExtra = reused;
            holder.bindData(cellRef, index);
        } catch (Exception e) {
            Logger.logException(e);
        }
        holder.delete.setVisibility(showFooter ? View.VISIBLE : View.GONE);
        Article article = cellRef.article;
        boolean willRefresh = app.isPrefetchEnabled();
        if (reused && !willRefresh) {
            if (Logger.isDebug()) {
                Logger.debug("ArticleFeedPresenter", "skip show event for item view: " + index);
            }
        }
        if (shouldReportEvents()) {
            // Passes isLabrador as true, which reaches FeedCellReporter.report.
            reportItemShow(reused, willRefresh, cellRef, article, holder, true);
        }
        return convertView;
    }

    /**
     * 穿山甲信息流广告，视频频道使用视频样式，其他频道按图片模式选择样式
     */
    private View getNativeAdView(int index, CellRef cellRef, View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{index, cellRef, convertView, root}, this, patchRedirect, false, 12758, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{index, cellRef, convertView, root}, this, patchRedirect, false, 12758, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class);
        }
        // Only a view already tagged with a AdVideoImageHolder is passed on for reuse; any other view
        // is dropped.
        if (convertView != null && !(convertView.getTag() instanceof AdVideoImageHolder)) {
            convertView = null;
        }
        View adView;
        TTFeedAd ttFeedAd = cellRef.ttFeedAd;
        // Outside the "video" category and any category that starts with "subv": image mode 4
        // picks the multi-image holder, mode 2 the right-image holder, and any other mode the
        // big-image holder. Those two category kinds always use the video holder. category must be
        // non-null here.
        if (!category.equals("video") && !category.startsWith("subv")) {
            if (ttFeedAd.getImageMode() == 4) {
                adView = getGroupImageAdView(convertView, root);
                ((AdMultiImageHolder) adView.getTag()).bindData(cellRef, index);
            } else if (ttFeedAd.getImageMode() == 2) {
                adView = getSmallImageAdView(convertView, root);
                ((AdRightImageHolder) adView.getTag()).bindData(cellRef, index);
            } else {
                adView = getImageAdView(convertView, root);
                ((BigImageAdHolder) adView.getTag()).bindData(cellRef, index);
            }
        } else {
            adView = getVideoNativeAdView(convertView, root);
            ((AdVideoImageHolder) adView.getTag()).bindData(cellRef, index);
        }
        return adView;
    }

    private View getImageAdView(View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{convertView, root}, this, patchRedirect, false, 12759, new Class[]{View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{convertView, root}, this, patchRedirect, false, 12759, new Class[]{View.class, ViewGroup.class}, View.class);
        }
        // Only a null convertView is inflated, and the layout comes from holder.getLayoutId(), so
        // the holder is built first. A non-null view is returned as it is, and its tag must
        // already be a BigImageAdHolder.
        if (convertView == null) {
            // downloadListeners is the shared weak-keyed map, so the holders of all four native-ad
            // layouts use one registry.
            BigImageAdHolder holder = new BigImageAdHolder(context, settingsProvider, feedListener, actionHandler, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, pagerWidth, flinging, downloadListeners);
            convertView = inflater.inflate(holder.getLayoutId(), root, false);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            BigImageAdHolder holder = (BigImageAdHolder) convertView.getTag();
        }
        return convertView;
    }

    private View getGroupImageAdView(View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{convertView, root}, this, patchRedirect, false, 12760, new Class[]{View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{convertView, root}, this, patchRedirect, false, 12760, new Class[]{View.class, ViewGroup.class}, View.class);
        }
        // Same pattern as getImageAdView: inflate and bind only when no view was given; otherwise
        // the tag must already be an AdMultiImageHolder.
        if (convertView == null) {
            AdMultiImageHolder holder = new AdMultiImageHolder(context, settingsProvider, feedListener, actionHandler, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, pagerWidth, flinging, downloadListeners);
            convertView = inflater.inflate(holder.getLayoutId(), root, false);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            AdMultiImageHolder holder = (AdMultiImageHolder) convertView.getTag();
        }
        return convertView;
    }

    private View getSmallImageAdView(View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{convertView, root}, this, patchRedirect, false, 12761, new Class[]{View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{convertView, root}, this, patchRedirect, false, 12761, new Class[]{View.class, ViewGroup.class}, View.class);
        }
        // A given view is expected to carry an AdRightImageHolder tag; only a null view is
        // inflated.
        if (convertView == null) {
            AdRightImageHolder holder = new AdRightImageHolder(context, settingsProvider, feedListener, actionHandler, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, pagerWidth, flinging, downloadListeners);
            convertView = inflater.inflate(holder.getLayoutId(), root, false);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            AdRightImageHolder holder = (AdRightImageHolder) convertView.getTag();
        }
        return convertView;
    }

    private View getVideoNativeAdView(View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{convertView, root}, this, patchRedirect, false, 12762, new Class[]{View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{convertView, root}, this, patchRedirect, false, 12762, new Class[]{View.class, ViewGroup.class}, View.class);
        }
        // This is the only native-ad layout whose tag getNativeAdView checks before reuse.
        if (convertView == null) {
            AdVideoImageHolder holder = new AdVideoImageHolder(context, settingsProvider, feedListener, actionHandler, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, pagerWidth, flinging, downloadListeners);
            convertView = inflater.inflate(holder.getLayoutId(), root, false);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            AdVideoImageHolder holder = (AdVideoImageHolder) convertView.getTag();
        }
        return convertView;
    }

    private View getFeedItemView(int index, CellRef cellRef, View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{index, cellRef, convertView, root}, this, patchRedirect, false, 12763, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{index, cellRef, convertView, root}, this, patchRedirect, false, 12763, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class);
        }
        // A recycled view whose tag is not a FeedCellViewHolder is dropped and a fresh one is
        // inflated. The cast on the next line holds because getFeedItemHolderView always leaves a
        // ArticleFeedCell as the tag.
        View itemView = getFeedItemHolderView(convertView != null && !(convertView.getTag() instanceof FeedCellViewHolder) ? null : convertView, root);
        ArticleFeedCell holder = (ArticleFeedCell) itemView.getTag();
        // A reused view skips the show side effects in reportItemShow unless prefetch is enabled.
        boolean reused = holder.feedItem == cellRef
                && FeedItemUtils.isItemReused(itemView);
        try {
            cellRef.hasExtra = reused;
            holder.bindData(cellRef, index);
        } catch (Exception e) {
            Logger.logException(e);
        }
        // The delete view follows showFooter on every bind, so setSelectable takes effect as rows
        // are rebound.
        holder.deleteView.setVisibility(showFooter ? View.VISIBLE : View.GONE);
        Article article = cellRef.article;
        boolean willRefresh = app.isPrefetchEnabled();
        if (reused && !willRefresh) {
            if (Logger.isDebug()) {
                Logger.debug("ArticleFeedPresenter", "skip show event for item view: " + index);
            }
        }
        if (shouldReportEvents()) {
            reportItemShow(reused, willRefresh, cellRef, article, holder);
        }
        return itemView;
    }

    private View getFeedItemHolderView(View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{convertView, root}, this, patchRedirect, false, 12764, new Class[]{View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{convertView, root}, this, patchRedirect, false, 12764, new Class[]{View.class, ViewGroup.class}, View.class);
        }
        if (convertView == null) {
            // New views use feed_item with an ArticleFeedCell, which is given viewListener and
            // both video image loaders before bindViews.
            convertView = inflater.inflate(R.layout.feed_item, root, false);
            ArticleFeedCell videoCell = new ArticleFeedCell(context, settingsProvider, feedListener,
                    actionHandler, videoHelper, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, flinging, sessionHelper, loadMoreHelper);
            videoCell.setItemCallback(viewListener);
            videoCell.setImageLoader(videoCoverLoader);
            videoCell.setSecondaryImageLoader(smallCoverLoader);
            videoCell.bindViews(convertView);
            convertView.setTag(videoCell);
        } else {
            // The ad cells below also inflate R.layout.feed_item, so a recycled feed_item view may
            // carry an ad holder. Such a holder is swapped for a ArticleFeedCell that copies its
            // state. The inflated view is kept and bindViews is not run again.
            FeedCellViewHolder abStyleCell = (FeedCellViewHolder) convertView.getTag();
            if (!(abStyleCell instanceof ArticleFeedCell)) {
                ArticleFeedCell videoCell = new ArticleFeedCell(context, settingsProvider, feedListener,
                        actionHandler, videoHelper, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, flinging, sessionHelper, loadMoreHelper);
                videoCell.copyStateFrom(abStyleCell);
                convertView.setTag(videoCell);
                videoCell.setItemCallback(viewListener);
                videoCell.setImageLoader(videoCoverLoader);
                videoCell.setSecondaryImageLoader(smallCoverLoader);
            }
        }
        return convertView;
    }

    private View getFormAdView(int index, CellRef adItem, View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{index, adItem, convertView, root}, this, patchRedirect, false, 12765, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{index, adItem, convertView, root}, this, patchRedirect, false, 12765, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class);
        }
        EmbeddedFormAdView adCard;
        // Views whose tag is not a FeedCellViewHolder cannot be converted, so they are dropped and
        // a fresh feed_item view is inflated.
        if (convertView == null || !(convertView.getTag() instanceof FeedCellViewHolder)) {
            convertView = null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.feed_item, root, false);
            adCard = new EmbeddedFormAdView(context, settingsProvider, feedListener, actionHandler, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, pagerWidth, flinging);
            adCard.bindViews(convertView);
            convertView.setTag(adCard);
        } else {
            FeedCellViewHolder oldTag = (FeedCellViewHolder) convertView.getTag();
            // A feed_item view that holds another holder type keeps its inflated layout. The new
            // EmbeddedFormAdView copies the old holder's state, and bindViews is not run again.
            if (!(oldTag instanceof EmbeddedFormAdView)) {
                adCard = new EmbeddedFormAdView(context, settingsProvider, feedListener, actionHandler, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, pagerWidth, flinging);
                adCard.copyStateFrom(oldTag);
                convertView.setTag(adCard);
            } else {
                adCard = (EmbeddedFormAdView) convertView.getTag();
            }
        }
        boolean reused = adCard.feedItem == adItem
                && FeedItemUtils.isItemReused(convertView);
        try {
            adCard.bindData(adItem, index);
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (shouldReportEvents()) {
            JSONObject logObject = new JSONObject();
            try {
                if (!StringUtils.isEmpty(adItem.getAdLogExtra())) {
                    logObject.put("log_extra", adItem.getAdLogExtra());
                    adCard.impressionExtra = adItem.getAdLogExtra();
                }
            } catch (Exception e) {
            }
            boolean willRefresh = app.isPrefetchEnabled();
            // Skipped when the view is reused without prefetch, or when feedAd is null. The ids
            // logged here come from getAdId, not from feedAd.mId.
            if (reused && !willRefresh || adItem.feedAd == null) {
                if (Logger.isDebug()) {
                    Logger.debug("ArticleFeedPresenter", "skip show event for ad view: " + index);
                }
            } else {
                // Order: the feed_form card_show event, then the track URLs, then the embeded_ad
                // show event.
                AdEventLogger.logEvent(context, "feed_form", "card_show", adItem.getAdId(), 0, logObject, 2);
                if (adItem != null && adItem.feedAd != null) {
                    UrlOpener.sendTrackUrls(adItem.feedAd.mTrackUrl, context);
                }
                AdEventLogger.logEvent(context, "embeded_ad", "show", adItem.getAdId(), 0, logObject, 2);
            }
            String adId = "";
            if (adItem.feedAd != null) {
                adId = String.valueOf(adItem.getAdId());
            }
            adCard.setItem(2, String.valueOf(adItem.getAdId()), adItem.getAdLogExtra());
        }
        return convertView;
    }

    private View getActionAdView(int index, CellRef adItem, View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{index, adItem, convertView, root}, this, patchRedirect, false, 12766, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{index, adItem, convertView, root}, this, patchRedirect, false, 12766, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class);
        }
        ActionAdCell adCard;
        if (convertView == null || !(convertView.getTag() instanceof FeedCellViewHolder)) {
            convertView = null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.feed_item, root, false);
            adCard = new ActionAdCell(context, settingsProvider, feedListener, actionHandler, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, pagerWidth, flinging);
            adCard.bindViews(convertView);
            convertView.setTag(adCard);
        } else {
            FeedCellViewHolder oldTag = (FeedCellViewHolder) convertView.getTag();
            // As in getFormAdView, a different holder type is swapped out by copying its state
            // into a new ActionAdCell.
            if (!(oldTag instanceof ActionAdCell)) {
                adCard = new ActionAdCell(context, settingsProvider, feedListener, actionHandler, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, pagerWidth, flinging);
                adCard.copyStateFrom(oldTag);
                convertView.setTag(adCard);
            } else {
                adCard = (ActionAdCell) convertView.getTag();
            }
        }
        boolean reused = adCard.feedItem == adItem
                && FeedItemUtils.isItemReused(convertView);
        try {
            adCard.bindData(adItem, index);
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (shouldReportEvents()) {
            JSONObject logObject = new JSONObject();
            try {
                if (!StringUtils.isEmpty(adItem.getAdLogExtra())) {
                    logObject.put("log_extra", adItem.getAdLogExtra());
                    adCard.impressionExtra = adItem.getAdLogExtra();
                }
            } catch (Exception e) {
            }
            boolean willRefresh = app.isPrefetchEnabled();
            if (reused && !willRefresh || adItem.feedAd == null) {
                if (Logger.isDebug()) {
                    Logger.debug("ArticleFeedPresenter", "skip show event for ad view: " + index);
                }
            } else {
                // FeedAdRecorder is told about the show first, then the embeded_ad show event, a
                // feed_call card_show event and the track URLs go out.
                FeedAdRecorder.onAdShown(adItem);
                AdEventLogger.logEvent(context, "embeded_ad", "show", adItem.getAdId(), 0, logObject, 2);
                reportCallEvent(context, adItem.getAdId(), "card_show", adItem.getAdLogExtra());
                UrlOpener.sendTrackUrls(adItem.feedAd.mTrackUrl, context);
            }
            String adId = "";
            if (adItem.feedAd != null) {
                adId = String.valueOf(adItem.feedAd.mId);
            }
            adCard.setItem(2, String.valueOf(adItem.getAdId()), adItem.getAdLogExtra());
        }
        return convertView;
    }

    private void reportCallEvent(Context context, long adId, String label, String logExtra) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(adId), label, logExtra}, this, patchRedirect, false, 12767, new Class[]{Context.class, long.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(adId), label, logExtra}, this, patchRedirect, false, 12767, new Class[]{Context.class, long.class, String.class, String.class}, void.class);
            return;
        }
        try {
            // A null context, a negative id or an empty label logs nothing; an id of 0 still
            // passes. The numbers 1 and 2 are passed to AdEventLogger unchanged.
            if (context == null || adId < 0 || StringUtils.isEmpty(label)) {
                return;
            }
            JSONObject logObject = new JSONObject();
            logObject.put("log_extra", logExtra);
            // Any exception from JSON building or logging is swallowed, so a failed call event
            // never reaches the caller.
            AdEventLogger.logEvent(context, "feed_call", label, adId, 1, logObject, 2);
        } catch (Exception e) {
            // ignore
        }
    }

    private View getDownloadAdView(int index, CellRef adItem, View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{index, adItem, convertView, root}, this, patchRedirect, false, 12768, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{index, adItem, convertView, root}, this, patchRedirect, false, 12768, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class);
        }
        FeedAdCell adCard;
        if (convertView == null || !(convertView.getTag() instanceof FeedCellViewHolder)) {
            convertView = null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.feed_item, root, false);
            adCard = new FeedAdCell(context, settingsProvider, feedListener, actionHandler, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, pagerWidth, flinging);
            adCard.bindViews(convertView);
            convertView.setTag(adCard);
        } else {
            FeedCellViewHolder oldTag = (FeedCellViewHolder) convertView.getTag();
            // A recycled holder of another type is replaced by a FeedAdCell that copies its state,
            // reusing the inflated view.
            if (!(oldTag instanceof FeedAdCell)) {
                adCard = new FeedAdCell(context, settingsProvider, feedListener, actionHandler, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, pagerWidth, flinging);
                adCard.copyStateFrom(oldTag);
                convertView.setTag(adCard);
            } else {
                adCard = (FeedAdCell) oldTag;
            }
        }
        // A null adItem returns the prepared view without binding it or sending events.
        if (adItem != null) {
            boolean reused = adCard.feedItem == adItem
                    && FeedItemUtils.isItemReused(convertView);
            try {
                adCard.bindData(adItem, index);
            } catch (Exception e) {
                Logger.logException(e);
            }
            if (shouldReportEvents()) {
                JSONObject logObject;
                try {
                    logObject = null;
                    // logObject stays null when there is no log extra or when putting it throws.
                    if (!StringUtils.isEmpty(adItem.feedAd != null ? adItem.feedAd.mLogExtra : null)) {
                        logObject = new JSONObject();
                        logObject.put("log_extra", adItem.feedAd.mLogExtra);
                        adCard.impressionExtra = adItem.feedAd.mLogExtra;
                    }
                } catch (Exception e) {
                    logObject = null;
                }
                boolean willRefresh = app.isPrefetchEnabled();
                if (reused && !willRefresh || adItem.feedAd == null) {
                    if (Logger.isDebug()) {
                        Logger.debug("ArticleFeedPresenter", "skip show event for ad view: " + index);
                    }
                } else {
                    //embed ad
                    AdEventLogger.logEvent(context, "feed_download_ad", "card_show", adItem.feedAd.mId, 0, logObject, 2);
                    if (adItem != null && adItem.feedAd != null) {
                        UrlOpener.sendTrackUrls(adItem.feedAd.mTrackUrl, context);
                    }
                    // FeedAdRecorder is told about the show between the track URLs and the
                    // embeded_ad show event.
                    FeedAdRecorder.onAdShown(adItem);
                    AdEventLogger.logEvent(context, "embeded_ad", "show", adItem.feedAd.mId, 0, logObject, 2);
                }
                String adId = "";
                if (adItem.feedAd != null && adItem.feedAd.mId > 0) {
                    adId = String.valueOf(adItem.feedAd.mId);
                }
                adCard.setItem(2, String.valueOf(adItem.getAdId()), adItem.getAdLogExtra());
            }
        }
        return convertView;
    }

    private View getLbsAdView(int index, CellRef adItem, View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{index, adItem, convertView, root}, this, patchRedirect, false, 12770, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{index, adItem, convertView, root}, this, patchRedirect, false, 12770, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class);
        }
        AppointmentAdBlock adCard;
        if (convertView == null || !(convertView.getTag() instanceof FeedCellViewHolder)) {
            convertView = null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.feed_item, root, false);
            adCard = new AppointmentAdBlock(context, settingsProvider, feedListener, actionHandler, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, pagerWidth, flinging);
            adCard.bindViews(convertView);
            convertView.setTag(adCard);
        } else {
            FeedCellViewHolder oldTag = (FeedCellViewHolder) convertView.getTag();
            if (!(oldTag instanceof AppointmentAdBlock)) {
                adCard = new AppointmentAdBlock(context, settingsProvider, feedListener, actionHandler, categoryIndex, statHelper, thumbWidth, thumbHeight, contentWidth, coverWidth, pagerWidth, flinging);
                adCard.copyStateFrom(oldTag);
                convertView.setTag(adCard);
            } else {
                adCard = (AppointmentAdBlock) oldTag;
            }
        }
        boolean reused = adCard.feedItem == adItem
                && FeedItemUtils.isItemReused(convertView);
        try {
            adCard.bindData(adItem, index);
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (shouldReportEvents()) {
            // These cells carry their log extra and id on cellItemRef rather than feedAd. Without
            // a cellItemRef, the show event is skipped but setItem still runs.
            if (adItem.cellItemRef != null) {
                adCard.impressionExtra = adItem.cellItemRef.mLogExtra;
            }
            boolean willRefresh = app.isPrefetchEnabled();
            if (reused && !willRefresh || adItem.cellItemRef == null) {
                if (Logger.isDebug()) {
                    Logger.debug("ArticleFeedPresenter", "skip show event for lbsAd view: " + index);
                }
            } else {
                //lbs ad show
                FeedAdRecorder.onAdShown(adItem);
                // The show event goes through BaseAd.sendShowAdEvent using cellItemRef instead of
                // AdEventLogger.
                BaseAd.sendShowAdEvent(context, "embeded_ad", adItem.cellItemRef);
            }
            String adId = "";
            if (adItem.cellItemRef != null) {
                adId = String.valueOf(adItem.cellItemRef.mId);
            }
            adCard.setItem(2, String.valueOf(adItem.getAdId()), adItem.getAdLogExtra());
        }

        return convertView;
    }

    private View getStickyView(int index, CellRef adItem, View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{index, adItem, convertView, root}, this, patchRedirect, false, 12771, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{index, adItem, convertView, root}, this, patchRedirect, false, 12771, new Class[]{int.class, CellRef.class, View.class, ViewGroup.class}, View.class);
        }
        StickyHeaderHolder adCard;
        // Only a view already tagged with a StickyHeaderHolder is reused; any other view is
        // replaced by feed_stick_layout.
        if (convertView == null || !(convertView.getTag() instanceof StickyHeaderHolder)) {
            convertView = null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.feed_stick_layout, root, false);
            adCard = new StickyHeaderHolder(context, feedListener);
            adCard.bindView(convertView);
            convertView.setTag(adCard);
        } else {
            adCard = (StickyHeaderHolder) convertView.getTag();
        }

        boolean reused = adCard.feedItem == adItem
                && FeedItemUtils.isItemReused(convertView);
        try {
            adCard.bindItem(adItem, index);
        } catch (Exception e) {
            Logger.logException(e);
        }
        Article article = adItem.article;
        boolean willRefresh = app.isPrefetchEnabled();
        if (reused && !willRefresh) {
            if (Logger.isDebug()) {
                Logger.debug("ArticleFeedPresenter", "skip show event for item view: " + index);
            }
        }
        if (shouldReportEvents()) {
            // Sticky cells go through reportItemShow like articles, so adItem.article must be
            // non-null.
            reportItemShow(reused, willRefresh, adItem, article, adCard);
        }
        return convertView;
    }

    /**
     * 上次阅读位置的cell
     *
     * @param index
     * @param convertView (重用View)
     * @param root
     * @return
     */
    private View getLastReadView(int index, View convertView, ViewGroup root) {
        if (PatchProxy.isSupport(new Object[]{index, convertView, root}, this, patchRedirect, false, 12772, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{index, convertView, root}, this, patchRedirect, false, 12772, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        }
        LastReadRefreshView lastReadNotifyHolder = null;
        // Reuse depends on the parent having given AbsListView.LayoutParams; any other params type
        // makes the cast below fail.
        if (convertView != null && convertView.getTag() instanceof LastReadRefreshView) {//尝试复用
            lastReadNotifyHolder = (LastReadRefreshView) convertView.getTag();
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            convertView.setLayoutParams(layoutParams);
        } else {
            int layoutId;// for wenda
            // The question_and_answer category gets its own layout. The choice is made only when
            // inflating, so a reused view keeps whichever layout it was built with.
            if (TextUtils.equals("question_and_answer", category)) {
                layoutId = R.layout.last_read_notify_wenda_layout;
            } else {
                layoutId = R.layout.last_read_notify_layout;
            }
            convertView = LayoutInflater.from(context).inflate(layoutId, root, false);
            lastReadNotifyHolder = new LastReadRefreshView();
            lastReadNotifyHolder.bindViews(context, convertView);
            convertView.setTag(lastReadNotifyHolder);
            convertView.setOnClickListener(lastReadClickListener);
        }
        CellRef cellRef = items.get(index);
        // Clickability follows the cell flags on every bind, which removes the listener set at
        // inflation when both flags are false. MainTabView is notified on each bind of a clickable
        // cell.
        if (cellRef.lastReadClickable || cellRef.lastReadRefreshable) {
            convertView.setOnClickListener(lastReadClickListener);
            convertView.setClickable(true);
            if (context instanceof MainTabView) {
                ((MainTabView) context).onLastReadShow();
            }
        } else {
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        boolean reused = lastReadNotifyHolder.feedItem == cellRef
                && FeedItemUtils.isItemReused(convertView);
        try {
            lastReadNotifyHolder.bindFeedItem(cellRef);
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (shouldReportEvents()) {
            boolean willRefresh = app.isPrefetchEnabled();
            // The last_read_show event is labelled new_tab in "__all__" and category everywhere
            // else.
            if (!reused || willRefresh) {
                if ("__all__".equals(category)) {
                    EventLogger2.logEvent(context, "new_tab", "last_read_show");
                } else {
                    EventLogger2.logEvent(context, "category", "last_read_show");
                }
            }
        }
        return convertView;
    }

    private void reportItemShow(boolean reused, boolean willRefresh, CellRef adItem, Article article, ImpressionEvent adCard) {
        if (PatchProxy.isSupport(new Object[]{new Byte(reused ? (byte) 1 : (byte) 0), new Byte(willRefresh ? (byte) 1 : (byte) 0), adItem, article, adCard}, this, patchRedirect, false, 12773, new Class[]{boolean.class, boolean.class, CellRef.class, Article.class, ImpressionEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(reused ? (byte) 1 : (byte) 0), new Byte(willRefresh ? (byte) 1 : (byte) 0), adItem, article, adCard}, this, patchRedirect, false, 12773, new Class[]{boolean.class, boolean.class, CellRef.class, Article.class, ImpressionEvent.class}, void.class);
        } else {
            // Delegates with isLabrador set to false.
            reportItemShow(reused, willRefresh, adItem, article, adCard, false);
        }
    }

    /**
     * Sends the show-side effects for a bound item: stat URLs, ad tracking, a comment-show event,
     * the cell report, the impression timestamp, a detail load and a web preload. article must be
     * non-null because it is read without checks.
     */
    private void reportItemShow(boolean reused, boolean willRefresh, CellRef adItem, Article article, ImpressionEvent adCard, boolean isLabrador) {
        if (PatchProxy.isSupport(new Object[]{new Byte(reused ? (byte) 1 : (byte) 0), new Byte(willRefresh ? (byte) 1 : (byte) 0), adItem, article, adCard, new Byte(isLabrador ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12774, new Class[]{boolean.class, boolean.class, CellRef.class, Article.class, ImpressionEvent.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(reused ? (byte) 1 : (byte) 0), new Byte(willRefresh ? (byte) 1 : (byte) 0), adItem, article, adCard, new Byte(isLabrador ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12774, new Class[]{boolean.class, boolean.class, CellRef.class, Article.class, ImpressionEvent.class, boolean.class}, void.class);
            return;
        }
        // Stat URLs follow the same rule as show events: a fresh bind, or any bind while prefetch
        // is enabled.
        if ((!reused || willRefresh) && adItem.statUrls != null && adItem.statUrls.size() > 0) {
            UrlOpener.sendTrackUrls(adItem.statUrls, context, false);
        }
        JSONObject logObject;
        logObject = new JSONObject();
        // If putting log_extra throws, logObject becomes null, and the ad show event below is
        // logged without extras.
        try {
            if (!StringUtils.isEmpty(adItem.getAdLogExtra())) {
                logObject.put("log_extra", adItem.getAdLogExtra());
                adCard.impressionExtra = adItem.getAdLogExtra();
            }
        } catch (Exception e) {
            logObject = null;
        }
        // Ad show tracking needs a feedAd and a positive ad id on top of the fresh-bind rule.
        if (adItem != null && adItem.feedAd != null && adItem.getAdId() > 0 && (!reused || willRefresh)) {
            //embeded_ad-show行为
            AdEventLogger.logEvent(context, "embeded_ad", "show", adItem.getAdId(), 0, logObject, 2);
            UrlOpener.sendTrackUrls(adItem.feedAd.mTrackUrl, context);
            FeedAdRecorder.onAdShown(adItem);
        }
        boolean hasComments = article.zzComments != null && !article.zzComments.isEmpty();
        //Show comments log in feed
        if ((article.comment != null || hasComments) && (!reused || willRefresh)) {
            long commentId = 0;
            // The first zz comment wins over article.comment. With two zz comments and a regular
            // comment, commentId is zzComments.get(0).id and has_zz_comment is 1.
            if (hasComments) {
                commentId = article.zzComments.get(0).id;
            } else {
                commentId = article.comment.id;
            }
            JSONObject commentLog = new JSONObject();
            try {
                commentLog.put("has_zz_comment", hasComments ? 1 : 0);
                commentLog.put("gid", article.mGroupId);
                commentLog.put("item_id", article.mItemId);
                if (hasComments) {
                    commentLog.put("mid", article.zzComments.get(0).mediaId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // In "__all__" the label is headline_comment_show. The __favor__, __pgc__ and
            // __search__ categories send nothing, and any other category, for example "sports",
            // sends sports_comment_show.
            if (category.equals("__all__")) {
                EventLogger2.logEvent(context, "click_list_comment", "headline_comment_show", adItem.getAdId(), commentId, commentLog);
            } else if (!category.equals("__favor__")
                    && !category.equals("__pgc__")
                    && !category.equals("__search__")) {
                EventLogger2.logEvent(context, "click_list_comment", category + "_comment_show", adItem.getAdId(), commentId, commentLog);
            }
        }
        String adIdStr = "";
        if (adItem.getAdId() > 0) {
            adIdStr = String.valueOf(adItem.getAdId());
        }
        String itemKey = article.getItemKey();
        // The layout type is computed again here with the same widths used when the cell was
        // routed.
        FeedCellReporter.report(adItem, adCard, isLabrador,
                ArticleFeedCell.computeCellLayoutType(adItem, contentWidth, coverWidth, settingsProvider)
        );
        adCard.setItem(1, itemKey, adItem.getAdLogExtra());

        // The impression time is stamped and stored once per article. Later binds see a positive
        // timestamp and only log it in debug builds.
        if (article.mImpressionTimestamp <= 0) {
            article.setImpressionTimestamp(System.currentTimeMillis());
            ArticleDbHelper helper = ArticleDbHelper.getInstance(context);
            if (helper != null) {
                helper.recordImpression(article);
            }
        } else if (Logger.isDebug()) {
            Logger.info("ArticleFeedPresenter", "has impression : gid = " + article.mGroupId + ", title = " + article.title + ", ts = " + article.mImpressionTimestamp);
        }
        //文章详情实时加载
        if (article.isPendingDetail() && settingsProvider.isNetworkOn() && detailLoader != null) {
            String key = article.getItemKey();
            detailCache.put(key, null);
            detailLoader.execute(key, article, null, null);
        } else if (!flinging.get() && detailLoader != null) {
            String key = article.getItemKey();
            detailCache.put(key, null);
            detailLoader.execute(key, article, null, null);
        }
        // Web preloading is limited to non-ad items, and only when a MainTabView supplied
        // preloadHelper.
        if (preloadHelper != null && adItem.getAdId() <= 0) {
            preloadHelper.preload(article);
        }
    }

    /***************************** ArticleDetail related  *******************************************/
    static ArticleDetail loadArticleDetail(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, null, patchRedirect, true, 12775, new Class[]{Article.class}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{article}, null, patchRedirect, true, 12775, new Class[]{Article.class}, ArticleDetail.class);
        }
        // Static, so it reaches the database through the application instance rather than this
        // presenter's context.
        if (article == null) {
            return null;
        }
        ArticleDetail detail = null;
        try {
            ArticleDbHelper helper = ArticleDbHelper.getInstance(BaseApplication.getInstance());
            if (helper != null) {
                detail = helper.queryArticleDetail((FeedItem) article, false);
            }
            // The database copy is used only if it has a sourceUrl; otherwise ArticleDetailLoader is
            // asked. If anything throws, the value held so far is returned. That may be null, or
            // the database copy if the fetch itself failed.
            if (detail == null || StringUtils.isEmpty(detail.sourceUrl)) {
                detail = ArticleDetailLoader.loadDetail(helper, article, false, null);
            }
        } catch (Throwable t) {
            Logger.error("ArticleFeedPresenter", "get article detail exception: " + t);
        }
        return detail;

    }

    void onDetailLoaded(Article article, ArticleDetail detail) {
        if (PatchProxy.isSupport(new Object[]{article, detail}, this, patchRedirect, false, 12776, new Class[]{Article.class, ArticleDetail.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, detail}, this, patchRedirect, false, 12776, new Class[]{Article.class, ArticleDetail.class}, void.class);
            return;
        }
        // A result without a sourceUrl is ignored, which leaves any null placeholder in
        // detailCache and detailLoaded unset.
        if (detail == null || StringUtils.isEmpty(detail.sourceUrl) || article == null)
            return;
        // detailLoaded is set even if the key was removed in the meantime. The cache is written
        // only while the key is still present, so a removeHeaderView between request and result
        // discards the detail.
        article.detailLoaded = true;
        String key = article.getItemKey();
        if (detailCache.containsKey(key)) {
            detailCache.put(key, detail);
            if (Logger.isDebug()) {
                Logger.debug(
                        "ArticleDetailCache",
                        "onDetailLoaded: key = " + key
                                + ", detail = " + detail
                                + " ArticleDetailCache Size = " + detailCache.size()
                );
            }
        }
    }

    /**
     * Connects AsyncTaskRunner to the presenter. The WeakReference keeps queued loads from holding
     * the presenter alive, and results that arrive after it is collected are dropped.
     */
    private static class DetailLoader implements AsyncTaskRunner.Callback<String, Article, Void, Void, ArticleDetail> {
        public static ChangeQuickRedirect patchRedirect;
        private WeakReference<FeedListPresenter> presenterRef;

        public DetailLoader(FeedListPresenter presenter) {
            presenterRef = new WeakReference<FeedListPresenter>(presenter);
        }

        @Override
        public ArticleDetail load(String key, Article article, Void aLong) {
            if (PatchProxy.isSupport(new Object[]{key, article, aLong}, this, patchRedirect, false, 12790, new Class[]{String.class, Article.class, Void.class}, ArticleDetail.class)) {
                return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{key, article, aLong}, this, patchRedirect, false, 12790, new Class[]{String.class, Article.class, Void.class}, ArticleDetail.class);
            }
            // The key and the third argument are not used; the detail depends only on the article.
            return loadArticleDetail(article);
        }

        @Override
        public void onLoaded(String key, Article article, Void aLong, Void aVoid, ArticleDetail detail) {
            if (PatchProxy.isSupport(new Object[]{key, article, aLong, aVoid, detail}, this, patchRedirect, false, 12791, new Class[]{String.class, Article.class, Void.class, Void.class, ArticleDetail.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{key, article, aLong, aVoid, detail}, this, patchRedirect, false, 12791, new Class[]{String.class, Article.class, Void.class, Void.class, ArticleDetail.class}, void.class);
                return;
            }
            // The reference is read twice, so the presenter could in principle be collected
            // between the check and the call.
            if (presenterRef == null || presenterRef.get() == null) {
                return;
            }
            presenterRef.get().onDetailLoaded(article, detail);
        }
    }

    /**
     * **************************** 生命周期管理*****************************************
     */
    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12778, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12778, new Class[0], void.class);
            return;
        }
        // Resumes the thumbnail, clip, video cover, avatar and small cover loaders, each only if
        // it still exists.
        if (thumbImageLoader != null) {
            thumbImageLoader.resume();
        }
        if (clipImageLoader != null) {
            clipImageLoader.resume();
        }
        if (videoCoverLoader != null) {
            videoCoverLoader.resume();
        }
        if (avatarLoader != null) {
            avatarLoader.resume();
        }
        if (smallCoverLoader != null) {
            smallCoverLoader.resume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12777, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12777, new Class[0], void.class);
            return;
        }
        // Pauses detailLoader together with the same five image loaders; the null checks cover a
        // presenter that was destroyed or never set up.
        if (detailLoader != null) {
            detailLoader.pause();
        }
        if (thumbImageLoader != null) {
            thumbImageLoader.pause();
        }
        if (clipImageLoader != null) {
            clipImageLoader.pause();
        }
        if (videoCoverLoader != null) {
            videoCoverLoader.pause();
        }
        if (avatarLoader != null) {
            avatarLoader.pause();
        }
        if (smallCoverLoader != null) {
            smallCoverLoader.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12779, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12779, new Class[0], void.class);
            return;
        }
        // The null checks let this run even if setState never ran. Each loader is released before
        // its field is cleared.
        if (sessionHelper != null) {
            sessionHelper.release();
        }
        if (detailLoader != null) {
            detailLoader.cancelAll();
        }
        if (networkHelper != null) {
            networkHelper.release();
        }
        if (thumbImageLoader != null) {
            thumbImageLoader.release();
        }
        if (clipImageLoader != null) {
            clipImageLoader.release();
        }
        if (videoCoverLoader != null) {
            videoCoverLoader.release();
        }
        if (avatarLoader != null) {
            avatarLoader.release();
        }
        if (smallCoverLoader != null) {
            smallCoverLoader.release();
        }
        if (pgcImageLoader != null) {
            pgcImageLoader.release();
        }
        // With detailLoader cleared, reportItemShow, addHeaderView and isItemSelected skip detail
        // loads after destroy.
        detailLoader = null;
        thumbImageLoader = null;
        clipImageLoader = null;
        videoCoverLoader = null;
        avatarLoader = null;
        smallCoverLoader = null;
        pgcImageLoader = null;
        // Releases the media, rather than pausing it, for a video that is playing in this
        // category.
        stopVideo(false);
        if (eventListener != null) {
            EventBus.unregister(ThemeDialogs.NIGHT_MODE_CHANGED_EVENT, eventListener);
        }
    }

    @Override
    public void addHeaderView(View headerView) {
        if (PatchProxy.isSupport(new Object[]{headerView}, this, patchRedirect, false, 12780, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{headerView}, this, patchRedirect, false, 12780, new Class[]{View.class}, void.class);
            return;
        }
        if (headerView == null) {
            return;
        }
        Object tag = headerView.getTag();
        // A visible bindable cell has its image refreshed and is then marked invisible.
        if (tag instanceof FeedCellBindable) {
            FeedCellBindable b = (FeedCellBindable) tag;
            if (b.isVisible()) {
                b.refreshImage();
                b.setVisible(false);
            }
        }

        // For article cells, a detail load starts only when no detail is cached and none is
        // running for the key. A null placeholder alone does not block it; isLoading decides.
        if (tag instanceof ArticleFeedCell) {
            ArticleFeedCell cell2 = (ArticleFeedCell) tag;
            CellRef cellRef = cell2.feedItem;
            if (cellRef != null && cellRef.article != null && detailLoader != null) {
                String key = cellRef.article.getItemKey();
                ArticleDetail detail = detailCache.get(key);
                if (detail == null && !detailLoader.isLoading(key)) {
                    detailCache.put(key, null);
                    detailLoader.execute(key, cellRef.article, null, null);
                }
            }
        }
    }

    @Override
    public boolean isItemSelected(CellRef item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 12781, new Class[]{CellRef.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 12781, new Class[]{CellRef.class}, boolean.class);
        }
        // Only type-0 cells with an article qualify. Returns true exactly when a pending-detail
        // load was queued, without checking the network or fling state.
        if (item == null || item.cellType != 0 || item.article == null) {
            return false;
        }
        Article article = item.article;
        if (article.isPendingDetail() && detailLoader != null) {
            detailCache.put(article.getItemKey(), null);
            detailLoader.execute(article.getItemKey(), article, null, null);
            return true;
        }
        return false;
    }

    @Override
    public void setShowFooter(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12782, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12782, new Class[]{boolean.class}, void.class);
            return;
        }
        // Sets the shared flinging flag, not showFooter. An unchanged value returns early. While
        // the AB setting shouldLoadImageWhenFling is on, requests to set it true are ignored, so
        // only clearing gets through.
        if (flinging.get() == show) {
            return;
        }

        if (AppData.getInstance().getAbSettings().shouldLoadImageWhenFling() && show) {
            return;
        }

        this.flinging.set(show);
    }

    @Override
    public void setOnItemClickListener(View.OnClickListener item) {
        this.footerClickListener = item;
    }

    @Override
    public void removeHeaderView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12783, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12783, new Class[]{View.class}, void.class);
            return;
        }
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        // Recyclable tags are unbound, with any error only logged. Article cells also lose their
        // detailCache entry, so a result that arrives later is not stored.
        if (tag instanceof FeedCellRecyclable) {
            FeedCellRecyclable r = (FeedCellRecyclable) tag;
            try {
                r.unbind();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        if (tag instanceof ArticleFeedCell) {
            ArticleFeedCell cell2 = (ArticleFeedCell) tag;
            CellRef cellRef = cell2.feedItem;
            if (cellRef != null && cellRef.article != null) {
                String key = cellRef.article.getItemKey();
                detailCache.remove(key);
                if (Logger.isDebug()) {
                    Logger.debug("ArticleDetailCache", "remove key = " + key);
                }
            }
        }
    }

    @Override
    public void updateState(FeedState state) {
    }

    @Override
    public void setSelectable(boolean selected) {
        // Updates showFooter, which the item builders use on the next bind to show or hide each
        // cell's delete view.
        this.showFooter = selected;
    }

    @Override
    public void setImagePolicy(LoadImagePolicy policy) {
        if (PatchProxy.isSupport(new Object[]{policy}, this, patchRedirect, false, 12784, new Class[]{LoadImagePolicy.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{policy}, this, patchRedirect, false, 12784, new Class[]{LoadImagePolicy.class}, void.class);
            return;
        }
        // The thumbnail and clip loaders take the policy itself. The avatar and cover loaders are
        // only switched on or off, off for NEVER, and pgcImageLoader is left as it is.
        if (thumbImageLoader != null) {
            thumbImageLoader.setImagePolicy(policy);
        }
        if (clipImageLoader != null) {
            clipImageLoader.setImagePolicy(policy);
        }
        if (avatarLoader != null) {
            avatarLoader.setLoadEnabled(policy != LoadImagePolicy.NEVER);
        }
        if (videoCoverLoader != null) {
            videoCoverLoader.setLoadEnabled(policy != LoadImagePolicy.NEVER);
        }
        if (smallCoverLoader != null) {
            smallCoverLoader.setLoadEnabled(policy != LoadImagePolicy.NEVER);
        }
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12785, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12785, new Class[]{boolean.class}, void.class);
            return;
        }
        // Playback position is synced only when the app's current article is the one in the
        // controller, matched by videoId; otherwise nothing happens.
        if (videoContext != null) {
            IVideoController videoController = videoContext.tryGetVideoController();
            if (videoController != null) {
                Article article = app.getCurrentArticle();
                if (article != null && StringUtils.isEqual(article.videoId, videoController.getVideoId())) {
                    videoController.syncPosition(isRefresh);
                }
            }
        }
    }

    public void stopVideo(boolean pause) {
        if (PatchProxy.isSupport(new Object[]{new Byte(pause ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12786, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(pause ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12786, new Class[]{boolean.class}, void.class);
            return;
        }
        // Nothing happens without a controller, in full screen, or when the controller has no
        // category. Only a video in this feed's category is paused (pause true) or released (pause
        // false).
        if (videoContext != null) {
            IVideoController videoController = videoContext.tryGetVideoController();
            if (videoController == null || videoController.isFullScreen()
                    || StringUtils.isEmpty(videoController.getCategory())) {
                return;
            }
            if (videoController.getCategory().equals(category)) {
                if (pause) {
                    videoController.pauseVideo();
                } else {
                    videoController.releaseMedia();
                }
            }
        }
    }

    @Override
    public void setEditable(boolean editable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(editable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12787, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(editable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12787, new Class[]{boolean.class}, void.class);
            return;
        }
        // true publishes this presenter's detailCache map to DetailCache; false stops video by
        // releasing the media for this category.
        if (editable) {
            DetailCache.setCache(detailCache);
        } else {
            stopVideo(false);
        }
    }
}
