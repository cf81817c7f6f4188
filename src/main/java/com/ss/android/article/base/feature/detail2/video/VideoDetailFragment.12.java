package com.ss.android.article.base.feature.detail2.video;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.feature.model2.UgcUser;
import com.ss.android.article.base.feature.model.ad.VideoButtonAd;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.comment.CommentCallback;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.loader.ImageLoader2;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.polaris.adapter.PolarisManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Stack;
import org.json.JSONObject;

/**
 * Video detail page. It binds loaded article info to the player, info area, related list, follow
 * bar and comments.
 */
public class VideoDetailFragment extends AbsFragment  implements  WeakHandler.HandlerCallback,
                                                                  CommentPresenter,
                                                                  DetailHelper.DetailProvider,
                                                                  CommentLoadManager.CommentLoadListener,
                                                                  CommentAdapter.CommentCallback,
                                                                  DetailHost, DetailPageView, DetailActions,
                                                                  VideoDetailContext,
                                                                  DetailToolBar.ToolBarListener,
                                                                  IVideoControllerContext,
                                                                  CommentCallback,
                                                                  ShareListener
{
    public static ChangeQuickRedirect quickRedirect;
    long adId;
    String logExtra2;
    int detailCount;
    long fromGroupId;
    String adLandingUrl;
    JSONObject extraJson;
    AppData appConfig;
    ArticleDbHelper actionManager;
    /**
     * 页面总容器
     */
    ViewGroup container;
    DiggAnimationView contentLayout;
    FeedAdapterCallback actionHandler;
    private boolean isFirstPage;
    private ArticleDetail adInfo;
    Article article2;
    VideoDetailHolder viewHolder;
    private boolean isAutoPlay;
    private Stack<Article> articleStack;

    /**
     * 当前下一篇文章
     */
    private Article nextArticle;
    private boolean albumShown;
    JSONObject extraJson2;
    boolean isFavorite;
    ImageLoader2 imageLoader2;
    int adMaxWidth;
    ImageLoader avatarLoader3;
    float videoRatio;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    private VideoDetailUserFollowLayout followLayout;
    View divider;
    private boolean hasShownFollow;
    private boolean autoReplay;
    private int actionType;
    IVideoController videoController;
    private int fullscreenOffset;
    ThirdVideoPartnerData thirdPartnerData;
    private VideoAdLandingController adHelper;
    private VideoAlbumFragment albumFragment;
    boolean noInfoService;
    private boolean commentLoaded;
    protected Context appContext;
    protected LayoutInflater inflater;
    boolean hasPendingStart;
    final long articleId;
    private final WeakHandler uiHandler;
    private final Map<String, PendingState> entryMap;
    protected boolean isHeaderShown;
    protected boolean isPaused2;
    protected int mode;
    protected String categoryName;
    protected boolean fromNotification;
    protected int from;
    protected String enterFrom;
    long startTime;
    int itemPosition;
    int itemCount;
    JSONObject[] extraJsons;
    boolean isActive;
    boolean autoPlay;
    boolean fragmentShown;
    private boolean articleChanged;
    private boolean hasPlayed;
    private boolean hasExchanged;
    /**
     * 是否显示下一条
     */
    private boolean isShowNext;
    private boolean isBackgroundVisible;
    int containerHeight;
    private IVideoController.IThirdPartnerListner thirdPartnerListener;

    class PendingState
    {
        int position;
        ActionData entry;
    }

    private static final class FragmentCallback implements Callback
    {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * A weak reference lets the fragment be collected while this callback is still registered.
         * The callback does nothing after that.
         */
        private WeakReference<VideoDetailFragment> fragmentRef;
        FragmentCallback(VideoDetailFragment f)
        {
            fragmentRef = new WeakReference<VideoDetailFragment>(f);
        }

        @Override
        public Object onCallback(Object... params)
        {
            if (PatchProxy.isSupport(new Object[]{params}, this, quickRedirect, false, 11115, new Class[]{Object[].class}, Object.class))
            {
                return PatchProxy.accessDispatch(new Object[]{params}, this, quickRedirect, false, 11115, new Class[]{Object[].class}, Object.class);
            }
            VideoDetailFragment f = fragmentRef.get();
            if (f != null)
                f.restoreFloatPlayer(true);
            return null;
        }
    }

    /**
     * 文章信息加载完成回调：同步文章统计数据并刷新详情页各模块
     */
    @Override
    public void onArticleLoaded(Article article, ArticleInfo result)
    {
        // When a registered patch claims this method, the patch runs instead and the body is
        // skipped. The same guard heads the other methods.
        if (PatchProxy.isSupport(new Object[]{article, result}, this, quickRedirect, false, 11027, new Class[]{Article.class, ArticleInfo.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{article, result}, this, quickRedirect, false, 11027, new Class[]{Article.class, ArticleInfo.class}, void.class);
            return;
        }
        // logPb seeds extraJson only when none is set yet, while setLogExtra always receives the
        // latest one.
        if (result != null && result.logPb != null) {
            if (extraJson == null) {
                extraJson = result.logPb;
            }
            setLogExtra(result.logPb);
        }
        // A server ad button fills in only when the article has none, and it takes the current
        // logExtra2.
        if (article != null && article.videoButtonAd == null && result != null && result.adButton != null) {
            article.videoButtonAd = result.adButton;
            article.videoButtonAd.mLogExtra = logExtra2;
        }
        // These steps run before the availability and staleness checks, so a late or stale result
        // still stops the spinner and marks comments as loaded.
        viewHolder.loadingView.stopLoading();
        commentLoaded = true;
        if (isActivityUnavailable())
        {
        	return;
        }
        // The result belongs to an article that is no longer the current one, so only queued
        // comment work is flushed.
        if (article == null || article != article2) {
            flushPendingComment();
            return;
        }

        // A failed info load is counted as a stat event and nothing else is bound.
        if (result == null)
        {
            final long gid = article.mGroupId;
            EventLogger2.onEvent(appContext, "video_detail", "related_video_stat", 1L, 0L);
            flushPendingComment();
            return;
        }
        ArticleInfo info = result;

        // 更新后续文章
        updateNextArticle(info);

        if (Logger.debug()) {
            Logger.d("NewVideoDetailFragment", "onArticleInfoLoaded " + info.groupId);
        }
        articleInfoCache.put(info.groupId, info);
        adLandingUrl = info.landingPageUrl;
        thirdPartnerData = info.thirdVideoPartnerData;
        article2.videoWatchCount = info.videoWatchCount;
        article2.detailShowFlags = info.detailShowFlags;
        article2.readCount = info.readCount;
        VideoDetailHolder holder = this.viewHolder;
        boolean dataChanged = false;
        if (article.banDigg != info.banDigg)
        {
            article.banDigg = info.banDigg;
            dataChanged = true;
        }
        // 同步禁止踩
        if (article.banBury != info.banBury)
        {
            article.banBury = info.banBury;
            dataChanged = true;
        }
        // A negative count from the server means unknown and is stored back as -1. Otherwise the
        // local count only grows, unless digging is banned; then the server value replaces it even
        // when lower. For example, local 10 against server 9 stays 10 unless banDigg is set.
        if (info.diggCount >= 0) {
            if (info.banDigg && article.mDiggCount != info.diggCount) {
                article.mDiggCount = info.diggCount;
                dataChanged = true;
            } else if (article.mDiggCount < info.diggCount) {
                article.mDiggCount = info.diggCount;
                dataChanged = true;
            }
        }else {
            info.diggCount = -1;
        }

        // Same rule as the digg count. A ban lets the server count replace the local one in either
        // direction.
        if (info.buryCount >= 0) {
            if (info.banBury && article.mBuryCount != info.buryCount) {
                article.mBuryCount = info.buryCount;
                dataChanged = true;
            } else if (article.mBuryCount < info.buryCount) {
                article.mBuryCount = info.buryCount;
                dataChanged = true;
            }
        }else {
            info.buryCount = -1;
        }

        // The else branch also runs when the server value is valid but not larger. Either way,
        // info ends up holding -1 for any value not applied to the article.
        if (info.videoWatchCount >= 0 && article.videoWatchCount < info.videoWatchCount) {
            article.videoWatchCount = info.videoWatchCount;
            dataChanged = true;
        }else {
            info.videoWatchCount = -1;
        }

        // 阅读数不能回退
        if (info.readCount >= 0 && article.readCount < info.readCount) {
            article.readCount = info.readCount;
            dataChanged = true;
        }else {
            info.readCount = -1;
        }

        article.detailShowFlags = info.detailShowFlags;

        // 同步点赞标记
        if (info.userDigg) {
            if (!article.mUserDigg && !article.mUserBury) {
                article.mUserDigg = true;
                dataChanged = true;
            }else {
                info.userDigg = false;
            }
            info.userBury = false;
        } else if (info.userBury) {
            if (!article.mUserDigg && !article.mUserBury) {
                article.mUserBury = true;
                dataChanged = true;
            }else {
                info.userBury = false;
            }
        }

        // Empty or unchanged strings are nulled in info, so that info carries only values that
        // were applied to the article.
        if (!StringUtils.isEmpty(info.shareUrl) && !info.shareUrl.equals(article.mShareUrl)) {
            article.mShareUrl = info.shareUrl;
            dataChanged = true;
        } else {
            info.shareUrl = null;
        }

        if (!StringUtils.isEmpty(info.displayUrl) && !info.displayUrl.equals(article.displayUrl)) {
            article.displayUrl = info.displayUrl;
            dataChanged = true;
        } else {
        	info.displayUrl = null;
        }

        if (!StringUtils.isEmpty(info.displayTitle) && !info.displayTitle.equals(article.displayTitle)) {
            article.displayTitle = info.displayTitle;
            dataChanged = true;
        } else {
            info.displayTitle = null;
        }

        // A deleted article gets pendingDetail and zero comments. Its stats are not recorded, and
        // the binding further down stops early at the pendingDetail check.
        if (info.deleted) {
        	article.pendingDetail = true;
        	article.mCommentCount = 0;
        }

        if (info.banComment && !article.mBanComment)
        {
        	article.mBanComment = true;
        	dataChanged = true;
        }

        // Stats are written only when at least one field actually changed.
        if (dataChanged && !info.deleted) {
            ArticleDbHelper.getInstance(appContext).recordArticleStats(info);
        }
        if (TextUtils.isEmpty(article2.titleRichSpan))
        {
            article2.titleRichSpan = info.titleRichSpan;
        }
        bindArticleInfo(article2, holder, adInfo);

        if (article2 == article) {
            updateBottomBar(article);
        }

        /**
         * 显示了广告按钮时不再绑定关注模块的数据
         */
        boolean afterLoad = true;
        if (!StringUtils.isEmpty(adLandingUrl)) {
            if (getVideoController() != null)
            {
                videoController.showAdGoLanding(adLandingUrl);
            }
        }
        if (thirdPartnerData != null && thirdPartnerData .isValid()) {
            if (getVideoController() != null)
            {
                videoController.showThirdPartnerGuide(thirdPartnerData, thirdPartnerListener);
            }
        }

        ArticleInfo.VideoExtendLink link = info.getVideoExtendLink();

        String label = info.videoLabelHtml;
        if (viewHolder.infoHolder != null) {
            // The label is built as date prefix, then ad source url, then the video label. The
            // source url is prepended first and the date goes in front of it.
            if (adInfo != null && !StringUtils.isEmpty(adInfo.sourceUrl))
            {
                label = adInfo.sourceUrl + label;
            }
            // publishTime is in seconds, so it is multiplied by 1000 to get the milliseconds Date
            // expects.
            if (article2.publishTime > 0L) {
                final String prefix = new SimpleDateFormat(appContext.getString(R.string.video_publish_prefix)).format(new Date(
                        article2.publishTime * 1000L));
                label = StringUtils.isEmpty(label) ? prefix : prefix + label;
            }

            viewHolder.infoHolder.setSourceLabel(label);
            if (info.adVideoInfo != null) {
                if (!StringUtils.isEmpty(article2.source))
                {
                    info.adVideoInfo.source = article2.source;
                } else if (!StringUtils.isEmpty(article2.mediaName)) {
                    info.adVideoInfo.source = article2.mediaName;
                }

                if (article2.videoButtonAd != null) {
                    // A VideoButtonAd is not bound when an extend link with a URL exists, because
                    // the link takes that place.
                    if (article2.videoButtonAd instanceof VideoButtonAd && link != null && !TextUtils.isEmpty(link.url)) {}
                    else {
                        viewHolder.infoHolder.bindAdButton(article2.videoButtonAd, info.adVideoInfo);
                        afterLoad = false;
                    }
                } else {
                    if (info.adButton != null) {
                        if (StringUtils.isEmpty(info.adButton.mLogExtra)) {
                            info.adButton.mLogExtra = logExtra2;
                        }
                        // The button id is always overwritten with this page's adId. Only a "web"
                        // button gives way to an extend link.
                        info.adButton.mId = adId;
                        if ("web".equals(info.adButton.mType) && link != null && !TextUtils.isEmpty(link.url)) {
                        } else {
                            viewHolder.infoHolder.bindAdButton(info.adButton, info.adVideoInfo);
                            afterLoad = false;
                        }
                    }
                }
            } else if (viewHolder.infoHolder.adButtonLayout != null) {viewHolder.infoHolder.adButtonLayout.bind(null, null);}
        }

        if (holder != null && article2 == article)
        {
            if (article.pendingDetail) {
                if (!isActivityUnavailable())
                {
                	getDetailActivity().onArticleDeleted(article);
                }
                return;
            }

            holder.infoHolder.bindInfo(info, !afterLoad);

            // Old related views are cleared only while the detail optimize switch is off.
            if (!AppData.getInstance4().getAbSettings().isOpenVideoDetailOptimize()
                    && holder.relatedHolder.container != null && holder.relatedHolder.container.getChildCount() != 0)
            {
                holder.relatedHolder.container.removeAllViews();
            }

            // actionType 1 or 2 asks for the list to scroll to the header. It is reset to 0 at the
            // end, so it applies to one load only.
            boolean commentAtTop = actionType == 2 || actionType == 1;

            holder.relatedHolder.bind(article2, info, actionType);
            if (fragmentShown) {
                // 4 and 8 are View.INVISIBLE and View.GONE.
                if(holder.relatedHolder.getRelatedVisibility() == 4){
                    holder.infoHolder.setBottomVisibility(4);
                }else{
                    holder.infoHolder.setBottomVisibility(8);
                }
            } else if (holder.infoHolder != null) {
                holder.infoHolder.setBottomVisibility(holder.relatedHolder.getRelatedVisibility());
            }

            // isHeaderShown keeps the album entry from being added more than once.
            if (article2.videoSubjectId > 0L && !isHeaderShown)
            {
                holder.relatedHolder.showAlbumEntry();
                isHeaderShown = true;
            }

            View headerView = holder.relatedHolder.getHeaderView();

            // 需要时将列表滚动到头部视图所在位置
            if (commentAtTop && holder.listView != null && headerView != null)
            {
                // The header offset is measured relative to the list. The scroll is posted so that
                // it runs after the current layout pass.
                int[] loc = new int[2];
                ViewUtils.getPositionInAncestor(holder.listView, headerView, loc, false);
                int dy = loc[1];
                final int offset = dy;
                final ListView listView = holder.listView;
                if (listView != null) {
                    listView.post(new ListScrollRunnable(this, listView, offset));
                }
            }
        }
        viewHolder.commentAdapter.setArticle(article2);
        if (link != null && !TextUtils.isEmpty(link.url)) {
            if (fragmentShown) {
                if (!AppData.getInstance4().getAbSettings().isShowOptimizedShare())
                {
                    viewHolder.infoHolder.shareLayout.setVisibility(View.GONE);
                } else
                {
                    viewHolder.infoHolder.shareLayout.setVisibility(View.VISIBLE);
                }
                viewHolder.infoHolder.setLinkMode(false);
            } else {
                if (!AppData.getInstance4().getAbSettings().isShowOptimizedShare())
                {
                    viewHolder.infoHolder.shareLayout.setVisibility(View.GONE);
                } else
                {
                    viewHolder.infoHolder.shareLayout.setVisibility(View.VISIBLE);
                }
                viewHolder.infoHolder.actionLayout.setVisibility(View.GONE);
            }
            LandingPageClickListener listener = new LandingPageClickListener(this, link);
            viewHolder.infoHolder.extendLinkText.setText(link.name);
            if (fragmentShown) {
                viewHolder.infoHolder.extendLinkButton.setVisibility(View.VISIBLE);
                viewHolder.infoHolder.extendLinkButton.setOnClickListener(listener);
            } else {
                viewHolder.infoHolder.extendLinkText.setVisibility(View.VISIBLE);
                viewHolder.infoHolder.extendLinkText.setOnClickListener(listener);
            }

            // openDirect opens the link as soon as info loads, without a tap. It opens either in a
            // new browser page or in place.
            if (link.openDirect) {
                if (link.openNewPage) {
                    Intent intent = new Intent(appContext, BrowserActivity.class);
                    intent.setData(Uri.parse(link.url));
                    if (!TextUtils.isEmpty(link.wapTitle)) {
                        intent.putExtra("title", link.wapTitle);
                    }
                    intent.putExtra("use_swipe", true);
                    appContext.startActivity(intent);
                } else {
                    if (appConfig.getAppSettings().isFullScreenVideoLink()) {
                        // The landing controller is created once and reused for later loads.
                        if (adHelper == null) {
                            adHelper = new VideoAdLandingController(this, container, logExtra2, autoReplay);
                        }

                        adHelper.showLandingPage(link, fullscreenOffset);
                    } else {
                        showExtendLink(link);
                    }
                }
            }

            if (fragmentShown) viewHolder.infoHolder.setLinkMode(false);
        } else {

            if (fragmentShown) {
                viewHolder.infoHolder.extendLinkButton.setVisibility(View.GONE);
            } else {
                viewHolder.infoHolder.extendLinkText.setVisibility(View.GONE);
            }

            viewHolder.infoHolder.resetExtendLink();

        }

        // 有用户或媒体信息时显示关注栏
        if (afterLoad && hasUserOrRelated(article2, info) ) {
            followLayout.bindData(article2, info);
            if (viewHolder != null && viewHolder.followHeader != null) {
                viewHolder.followHeader.bindData(article2, info);
            }
            // Top padding is 4dp when the follow bar is visible, otherwise 12dp.
            if (ViewUtils.isVisible(followLayout)) {
                setTopPadding(4);
            } else {
                setTopPadding(12);
            }
            hasShownFollow = true;
        } else {  // 隐藏关注栏
            setTopPadding(12);
            followLayout.setVisibility(View.GONE);
            if (viewHolder != null && viewHolder.followHeader != null)
            {
                viewHolder.followHeader.setFollowVisible(false);
            }
        }
        updateFollowBarVisibility(viewHolder.listView);
        flushPendingComment();
        actionType = 0;

        ArticleDetailParams params = this.getDetailActivity().getDetailParams();
        // Detail params may be null. Only notification entries report to PolarisManager.
        if (fromNotification && params != null)
        {
            PolarisManager.getInstance().reportArticleEvent(article2, fromNotification,
                    params.goldCoin);
        }

    }

    /**
     * True when there is a media account from the info or a user on the article.
     */
    private boolean hasUserOrRelated(Article article, ArticleInfo info)
    {
        MediaAccount account = info != null ? info.mediaInfo : null;
        UgcUser user = article != null ? article.userInfo : null;
        return (account != null || user != null);
    }


    public void updateNextArticle(ArticleInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 11028, new Class[]{ArticleInfo.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 11028, new Class[]{ArticleInfo.class}, void.class);
            return;
        }
        if (info == null)
            return;
        // videoCells must be non-null here. An empty list turns the next button off.
        int size = info.videoCells.size();
        if (size > 0) {
            try {
                // With one cell, type 0 shows the next button and type 1 hides it. Any other type
                // leaves nextArticle and the flag as they were.
                if (size == 1) {
                    if (info.videoCells.get(0).cellType == 0) {
                        nextArticle = info.videoCells.get(0).article;

                        isShowNext = true;
                        videoController.setIsShowNext(true);
                    }
                    if (info.videoCells.get(0).cellType == 1) {
                        nextArticle = info.videoCells.get(0).article;

                        isShowNext = false;
                        videoController.setIsShowNext(false);
                    }
                } else if (size == 2) {
                    if ((info.videoCells.get(0).cellType != 1) && (info.videoCells.get(1).cellType == 1)) {
                    }
                    // Leading cells of type 1, 2, 3 or 4 are skipped. Landing on a type-1 cell
                    // after a 2-4 cell skips once more. With two cells that case leaves
                    // nextArticle unchanged.
                    if (info.videoCells.get(0).cellType == 1) {
                        nextArticle = info.videoCells.get(1).article;
                    } else if ((info.videoCells.get(1).cellType != 1) || ((info.videoCells.get(0).cellType != 2) && (info.videoCells.get(0).cellType != 3) && (info.videoCells.get(0).cellType != 4))) {
                        if ((info.videoCells.get(0).cellType != 2) && (info.videoCells.get(0).cellType != 3) && (info.videoCells.get(0).cellType != 4)) {
                            nextArticle = info.videoCells.get(0).article;
                        } else {
                            nextArticle = info.videoCells.get(1).article;
                        }
                    }

                    isShowNext = true;
                    videoController.setIsShowNext(true);
                } else {
                    if ((info.videoCells.get(0).cellType != 1) && (info.videoCells.get(1).cellType == 1)) {
                    }
                    // With three or more cells, types [2, 1, 0] pick cell 2. Types [1, 0, 0] pick
                    // cell 1, and [0, 1, 0] pick cell 0.
                    if (info.videoCells.get(0).cellType == 1) {
                        nextArticle = info.videoCells.get(1).article;
                    } else if ((info.videoCells.get(1).cellType == 1) && ((info.videoCells.get(0).cellType == 2) || (info.videoCells.get(0).cellType == 3) || (info.videoCells.get(0).cellType == 4))) {
                        nextArticle = info.videoCells.get(2).article;
                    } else if ((info.videoCells.get(0).cellType != 2) && (info.videoCells.get(0).cellType != 3) && (info.videoCells.get(0).cellType != 4)) {
                        nextArticle = info.videoCells.get(0).article;
                    } else {
                        nextArticle = info.videoCells.get(1).article;
                    }

                    isShowNext = true;
                    videoController.setIsShowNext(true);
                }
            } catch (Exception e) {
            }

            // While the album is shown, its end state overrides the next button decided above.
            if ((albumShown) && (albumFragment != null) && (videoController != null)) {
                videoController.setIsShowNext(!albumFragment.isAlbumEnd(article2));

            }
            // More than one article on the stack means there is a previous one to go back to.
            if ((articleStack.size() > 1) && (videoController != null)) {
                videoController.setIsShowLast(true);

            }
        } else if (videoController != null) {
            videoController.setIsShowNext(false);

        }
    }

    /**
     * 关注栏不可见，或列表位于顶部时，隐藏 divider
     */
    private void updateFollowBarVisibility(ListView list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, 11029, new Class[]{ListView.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, 11029, new Class[]{ListView.class}, void.class);
            return;
        }
        if (divider == null)
            return;

        // 8 is View.GONE. The divider is hidden when the follow bar is invisible, or when the list
        // sits exactly at its top.
        int visibility = 0;
        if (ViewUtils.isVisible(followLayout)) {
            if ((list != null) && (list.getFirstVisiblePosition() == 0)) {
                View view = list.getChildAt(0);
                if ((view != null) && (view.getTop() == 0))
                    visibility = 8;
            }
        } else
            visibility = 8;

        // A visibility change is posted through uiHandler, and only when it differs from the
        // current one.
        if (divider.getVisibility() != visibility) {
            uiHandler.post(new ShowToastRunnable(this, visibility));
        }
    }

    /**
     * 设置信息区域的顶部内边距，单位为 dp
     */
    private void setTopPadding(int padding) {
        if (PatchProxy.isSupport(new Object[]{new Integer(padding)}, this, quickRedirect, false, 11030, new Class[]{int.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{new Integer(padding)}, this, quickRedirect, false, 11030, new Class[]{int.class}, void.class);
            return;
        }
        if (viewHolder != null && viewHolder.infoHolder != null && viewHolder.infoHolder.rootLayout != null) {
            View root = viewHolder.infoHolder.rootLayout;
            // Only the top padding changes. For example, 12 dp on a density-2.0 screen gives 24
            // px.
            int top =  (int) ViewUtils.dip2Px(appContext, padding);
            root.setPadding(root.getPaddingLeft(), top, root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    private void postDelayedRefresh()
    {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11031, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11031, new Class[0], void.class);
            return;
        }
        uiHandler.post(new DelayedPlayRunnable(this));
    }

    private void resumeFromPause()
    {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11032, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11032, new Class[0], void.class);
            return;
        }
        // The flag is cleared before loading, so comments reload once per pause.
        if (isPaused2)
        {
            isPaused2 = false;
            loadComments(false);
        }
    }

    private void reportEnterOnce()
    {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11033, new Class[0], void.class))
        {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11033, new Class[0], void.class);
            return;
        }
        // autoPlay doubles as the guard here, so the "enter" tag is set only once.
        if (!this.autoPlay)
        {
            this.setCategoryTag("enter");
            this.autoPlay = true;
        }
    }

    @Override
    public int getPageType()
    {
        return containerHeight;
    }

    @Override
    public int getScrollY() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11034, new Class[0], int.class))
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11034, new Class[0], int.class);
        // Returns the controller's percentage while the video is visible, otherwise 0.
        if (videoController!= null && videoController .isVideoVisible())
        {
            return videoController .getPct();
        }
        return 0;
    }

    @Override
    public long getArticleId()
    {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11035, new Class[0], Long.TYPE)) {
            return (Long)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11035, new Class[0], Long.TYPE);
        } else {
            // Returns milliseconds elapsed since startTime, or -1 when startTime is negative. For
            // example, startTime 1000 and now 4500 give 3500.
            return this.startTime < 0L ? -1L : System.currentTimeMillis() - this.startTime;
        }
    }

    /**
     * 删除指定评论，并刷新评论列表和评论数
     * @param commentId   要删除的评论id
     */
    private void addPendingHighlight(long commentId)
    {
        if (PatchProxy.isSupport(new Object[]{new Long(commentId)}, this, quickRedirect, false, 11036, new Class[]{long.class}, void.class))
        {
            PatchProxy.accessDispatch(new Object[]{new Long(commentId)}, this, quickRedirect, false, 11036, new Class[]{long.class}, void.class);
            return;
        }
        if (viewHolder == null)
            return;
        // The count and bottom bar change only when the deletion succeeded. The adapter is
        // reloaded with the current tab's comments.
        if (this.viewHolder.commentData.deleteComment(1, commentId))
        {
            this.viewHolder.commentAdapter.setComments(this.viewHolder.commentData.tabs[this.viewHolder.commentData.currentTab].comments);
            this.viewHolder.commentAdapter.notifyDataSetChanged();

            this.article2.mCommentCount--;
            this.updateBottomBar(article2);
            updateCommentList(viewHolder, viewHolder.commentData);
        }
    }

}
