package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.cache.AvatarDrawableCache;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.video.related.VideoInfoHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.impression.FeedActionListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventLogger;
import com.ss.android.image.loader.ImageLoader2;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;

import java.lang.ref.WeakReference;
import java.util.Stack;
import org.json.JSONObject;

/**
 * Video detail page. It plays one article's video above its info, related items and comments, and
 * replaces all per-article state each time a new article is loaded.
 */
public class VideoDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback, CommentPresenter, DetailHelper.DetailProvider, CommentLoadManager.CommentLoadListener, CommentAdapter.CommentCallback, DetailHost, DetailPageView, DetailActions, VideoDetailContext, DetailToolBar.ToolBarListener, IVideoControllerContext, CommentCallback, ShareListener {
    /**
     * When quickRedirect holds a replacement for a method, PatchProxy.isSupport is true and the
     * call is forwarded to it. The body below is then skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    long adId;
    String logExtra2;
    long groupId;
    long itemId;
    int aggrType;
    long fromGroupId;
    JSONObject extraJson;
    CommentAdapter commentAdapter;
    FrameLayout videoLayout;
    private ArticleDetail articleDetail;
    Article article2;
    private int detailState;
    private String category;
    VideoDetailHolder viewHolder;
    private AutoPlayHelper actionHelper2;
    private boolean articleChanged;
    private Stack<Article> articleStack;
    private boolean albumMode;
    private String defaultSource;
    AvatarDrawableCache avatarCache;
    ImageLoader2 imageLoader2;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    InfoLRUCache<Long, ArticleReadTracker> presenterCache;
    int displayMode;
    IVideoFullscreen fullscreenController;
    private CommentLoadManager commentPresenter;
    private int actionType;
    IVideoController videoController;
    private String mPlayScene;
    boolean adShown;
    boolean adClicked;
    ThirdVideoPartnerData thirdPartnerData;
    private VideoAdHelper adHelper;
    private ImpressionContext primaryImpression;
    private FeedActionListener feedActionListener;
    private ImpressionContext secondaryImpression;
    MotionFrameLayout motionLayout;
    int screenHeight;
    private int coverOffset;
    private AlbumFragment albumFragment;
    private CoverFragment coverFragment;
    View extendLinkView;
    private boolean needScrollToTop;
    boolean hasPendingStart;
    private int playerIndex;
    boolean completeLogged;
    protected Context appContext;
    protected LayoutInflater inflater;
    ItemKey adInfo2;
    final long startTime;
    private final WeakHandler uiHandler;
    protected boolean detailLoaded;
    protected boolean pageVisible;
    protected String categoryTag2;
    protected String sourceCategory;
    protected long groupId2;
    protected long firstGroupId;
    long currentAdId;
    int groupFlags;
    int articleType;
    JSONObject[] logExtras;
    boolean forceNormalRatio;
    boolean infoLoaded;
    boolean relatedLoaded;
    boolean commentsLoaded;
    boolean stayTimeLogged;
    private boolean infoRequested;
    private boolean detailRequested;
    private boolean relatedRequested;
    private boolean isTallCover;
    private int currentProgress;
    private int playStatus;
    private int coverHeight;
    int containerHeight;
    private IVideoController.IThirdPartnerListner thirdPartnerListener;
    final IVideoController.ICloseListener closeListener;
    final VideoInfoHolder.OnActionListener shareListenerAdapter;

    class ActionEntry {
        int index;
        ActionData data;
    }

    private static final class FragmentCallback implements Callback {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Held weakly so the callback does not keep the fragment alive. Once the fragment is
         * collected, the callback does nothing.
         */
        private WeakReference<VideoDetailFragment> fragmentRef;

        FragmentCallback(VideoDetailFragment videoDetailFragment) {
            this.fragmentRef = new WeakReference<>(videoDetailFragment);
        }

        @Override
        public Object onCallback(Object... args) {
            if (PatchProxy.isSupport(new Object[]{args}, this, quickRedirect, false, 11115, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{args}, this, quickRedirect, false, 11115, new Class[]{Object[].class}, Object.class);
            }
            VideoDetailFragment videoDetailFragment = this.fragmentRef.get();
            if (videoDetailFragment == null) {
                return null;
            }
            videoDetailFragment.restoreFloatPlayer(true);
            return null;
        }
    }

    private void setCoverHeight(VideoDetailHolder videoDetailHolder, int videoHeight) {
        if (PatchProxy.isSupport(new Object[]{videoDetailHolder, new Integer(videoHeight)}, this, quickRedirect, false, 10969, new Class[]{VideoDetailHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoDetailHolder, new Integer(videoHeight)}, this, quickRedirect, false, 10969, new Class[]{VideoDetailHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (videoDetailHolder != null && videoDetailHolder.contentHolder != null) {
            applyCoverHeight(videoDetailHolder, videoHeight);
        }
    }

    private void applyCoverHeight(VideoDetailHolder videoDetailHolder, int videoHeight) {
        if (PatchProxy.isSupport(new Object[]{videoDetailHolder, new Integer(videoHeight)}, this, quickRedirect, false, 10970, new Class[]{VideoDetailHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoDetailHolder, new Integer(videoHeight)}, this, quickRedirect, false, 10970, new Class[]{VideoDetailHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams lp = this.motionLayout.getLayoutParams();
        // Resizes the cover only when the motion layout height is not MATCH_PARENT. The video
        // layout follows the cover only when the detail optimisation is off. motionLayout must be
        // non-null here.
        if (lp != null && lp.height != -1) {
            ViewUtils.setVisibility(videoDetailHolder.contentHolder.coverView, 0);
            ViewUtils.setViewSize(videoDetailHolder.contentHolder.coverView, -3, videoHeight);
            if (!AppData.getInstance4().getAppConfig().isOpenVideoDetailOptimize()) {
                ViewUtils.setViewSize(this.videoLayout, -3, videoHeight);
            }
        }
    }

    @Override
    public boolean handleEvent(Article article, JSONObject extraJson) {
        if (PatchProxy.isSupport(new Object[]{article, extraJson}, this, quickRedirect, false, 10971, new Class[]{Article.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{article, extraJson}, this, quickRedirect, false, 10971, new Class[]{Article.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // A plain event is handled as action type 0.
        return handleAction(article, 0, extraJson);
    }

    @Override
    public boolean handleAction(Article article, int actionType, JSONObject clickJson) {
        if (PatchProxy.isSupport(new Object[]{article, new Integer(actionType), clickJson}, this, quickRedirect, false, 10972, new Class[]{Article.class, Integer.TYPE, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{article, new Integer(actionType), clickJson}, this, quickRedirect, false, 10972, new Class[]{Article.class, Integer.TYPE, JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else if (article == null || !AppRouteUtils.canOpen(article)) {
            return false;
        } else {
            this.actionType = actionType;
            this.extraJson = clickJson;
            setLogExtra(clickJson);
            // Loading runs later from the handler queue. True means the article was accepted, not
            // that it is already shown.
            this.uiHandler.obtainMessage(15, article).sendToTarget();
            return true;
        }
    }

    public void setCategoryName(String tagName) {
        if (PatchProxy.isSupport(new Object[]{tagName}, this, quickRedirect, false, 10973, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tagName}, this, quickRedirect, false, 10973, new Class[]{String.class}, Void.TYPE);
        } else if (this.article2 != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                String clickEventName = null;
                // The category label is used only for the first article and only when a category
                // is set. Otherwise the name is built from the click event name.
                if (this.articleStack == null || this.articleStack.size() != 1 || this.category == null || this.category.isEmpty()) {
                    String eventName = getClickEventName();
                    if (!TextUtils.isEmpty(eventName)) {
                        // Drops the first six characters of the click event name. A shorter name
                        // throws, and the catch below then drops the whole event.
                        clickEventName = eventName.substring(6);
                    }
                    if (clickEventName == null) {
                        clickEventName = "";
                    }
                } else {
                    clickEventName = getCategoryLabel();
                }
                jsonObject.put("category_name", clickEventName);
                jsonObject.put("group_id", this.article2.getGroupId());
                jsonObject.put("item_id", this.article2.getItemId());
                EventLogger.onEvent(tagName, jsonObject);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Resets the previous article's cover, ad helper, extend link, caches, load flags and player
     * before binding the new one. A null article only performs the teardown.
     */
    private void loadArticle(Article article, boolean autoPlay) {
        if (PatchProxy.isSupport(new Object[]{article, new Byte(autoPlay ? (byte) 1 : 0)}, this, quickRedirect, false, 10974, new Class[]{Article.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, new Byte(autoPlay ? (byte) 1 : 0)}, this, quickRedirect, false, 10974, new Class[]{Article.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (!autoPlay) {
            this.actionHelper2.reset(this.appContext);
        }
        if (this.actionHelper2 != null) {
            this.actionHelper2.setEnabled(false);
        }
        if (this.coverFragment != null) {
            removeCoverFragment(this.coverFragment);
        }
        if (this.adHelper != null) {
            this.adHelper.release();
            this.adHelper = null;
        }
        if (this.extendLinkView != null && this.extendLinkView.getVisibility() == 0) {
            hideExtendLink(false);
            this.extendLinkView.setVisibility(8);
            ArticleInfo.VideoExtendLink tag = (ArticleInfo.VideoExtendLink) this.extendLinkView.getTag();
            if (tag != null) {
                sendLandingPageEvent("close", tag.id);
                this.extendLinkView.setTag(null);
            }
        }
        if (article != null) {
            if (this.articleStack == null) {
                this.articleStack = new Stack<>();
            }
            // Every loaded article is pushed and none is popped here, so the stack size counts
            // articles opened in this fragment.
            this.articleStack.push(article);
            if (this.feedActionListener != null) {
                this.feedActionListener.clear();
                ImpressionHelper.getInstance().setEventTime(this.feedActionListener.getEventTime());
                this.feedActionListener.flushPending();
            }
            setCurrentItem(article);
            updateBottomBar(article);
            this.primaryImpression = createPrimaryImpression();
            this.secondaryImpression = createSecondaryImpression();
            this.articleDetail = null;
            this.articleChanged = true;
            // fromGroupId must take groupId before groupId is overwritten with the new article's
            // id. changePlayStatus later passes it to the controller as the origin group.
            this.fromGroupId = this.groupId;
            this.groupId = this.article2.mGroupId;
            this.itemId = this.article2.mItemId;
            this.aggrType = this.article2.mAggrType;
            this.groupFlags = this.article2.groupFlags;
            this.articleType = this.article2.articleType;
            this.needScrollToTop = true;
            this.infoLoaded = false;
            this.detailLoaded = false;
            this.groupId2 = 0L;
            this.firstGroupId = 0L;
            this.relatedLoaded = false;
            this.commentsLoaded = false;
            this.infoRequested = false;
            this.detailRequested = false;
            this.relatedRequested = false;
            this.adShown = false;
            this.adClicked = false;
            this.stayTimeLogged = false;
            this.completeLogged = false;
            if (this.articleInfoCache != null) {
                this.articleInfoCache.clear();
            }
            if (this.presenterCache != null) {
                this.presenterCache.clear();
            }
            this.thirdPartnerData = null;
            this.thirdPartnerListener = null;
            if (this.videoController != null) {
                this.videoController.showThirdPartnerGuide(null, null);
                this.videoController.markMidPatchADsHasShown();
            }
            if (this.viewHolder != null) {
                this.viewHolder.reset();
                if (this.viewHolder.contentHolder != null) {
                    this.viewHolder.contentHolder.resetState();
                    this.viewHolder.contentHolder.resetArrowState();
                }
                if (this.viewHolder.albumHolder != null) {
                    this.viewHolder.albumHolder.bindArticle(article, null, this.actionType);
                }
            }
            // Stops the previous article's video before the new one is bound. Status 4 is the
            // stopped state.
            changePlayStatus(4, this.viewHolder);
            reportStayTime();
            // Only the first article opened in this fragment keeps the default source. Later ones
            // are tagged as album or related clicks depending on actionType.
            if (this.articleStack.size() == 1) {
                this.categoryTag2 = this.defaultSource;
            } else if (this.actionType == 1) {
                this.categoryTag2 = "click_album";
            } else {
                this.categoryTag2 = "click_related";
            }
            initCommentView(this.viewHolder);
            initVideoDrag();
            this.adId = 0;
            // Only a positive ad id counts as an ad. The ad id, logExtra2 and the go_detail event
            // below all follow this.
            if (article.adInfo != null && article.adInfo.id > 0) {
                this.adId = article.adInfo.id;
            }
            if (this.commentPresenter != null) {
                this.commentPresenter.setAdId(this.adId);
            }
            if (!(this.viewHolder == null || this.viewHolder.commentFragment == null)) {
                this.viewHolder.commentFragment.scrollOffset = 0;
            }
            if (this.adId > 0) {
                this.logExtra2 = article.extraLabel;
            } else {
                this.logExtra2 = "";
            }
            if (this.actionHelper2 != null) {
                this.actionHelper2.prepare();
                this.actionHelper2.bindArticle(this.article2, this.actionType);
                this.actionHelper2.setAutoPlay(autoPlay);
            }
            setGroupId(0L);
            this.adInfo2 = null;
            this.currentAdId = 0;
            // Ad articles always report go_detail with their ad id. Non-ad articles report
            // go_detail_auto when auto-played and plain go_detail otherwise.
            if (this.adId > 0) {
                reportGoDetail(new ItemKey(this.groupId, this.itemId, this.aggrType), this.adId);
            } else if (autoPlay) {
                logEventWithExtra("go_detail_auto", new ItemKey(this.groupId, this.itemId, this.aggrType), 0L, buildLogExtra());
            } else {
                reportGoDetail(new ItemKey(this.groupId, this.itemId, this.aggrType), 0L);
            }
            bindVideoDetail();
            // The next button shows only in album mode and only while the current article is not
            // the album's last.
            if (this.albumMode && this.albumFragment != null && this.videoController != null) {
                this.videoController.setIsShowNext(!this.albumFragment.isLastItem(this.article2));
            }
        }
    }

    private void ensureCoverView(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 10975, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 10975, new Class[]{VideoDetailHolder.class}, Void.TYPE);
            return;
        }
        // Inflates the cover at most once per content holder. It is inflated unattached, then
        // added with full width and wrapped height, and bound to the current article.
        if (holder.contentHolder.coverView == null && this.inflater != null && this.videoLayout != null) {
            View coverView = this.inflater.inflate(R.layout.detail_video_cover_layout, (ViewGroup) this.videoLayout, false);
            this.videoLayout.addView(coverView, new FrameLayout.LayoutParams(-1, -2));
            holder.contentHolder.bindCoverView(coverView);
            holder.contentHolder.bindCover(this.article2);
        }
    }

    private void refreshPlayStatus() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10976, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10976, new Class[0], Void.TYPE);
        } else if (this.videoController == null) {
            // A controller in none of the checked states leaves playStatus unchanged.
            this.playStatus = -1;
        } else if (this.videoController.isVideoPaused()) {
            this.playStatus = 2;
        } else if (this.videoController.isVideoPlaying()) {
            this.playStatus = 1;
        } else if (this.videoController.isVideoStopped()) {
            this.playStatus = 4;
        }
    }

    private void changePlayStatus(int playStatus, VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{new Integer(playStatus), holder}, this, quickRedirect, false, 10977, new Class[]{Integer.TYPE, VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(playStatus), holder}, this, quickRedirect, false, 10977, new Class[]{Integer.TYPE, VideoDetailHolder.class}, Void.TYPE);
            return;
        }
        // Reads the controller's actual state first, so a request for the status it is already in
        // does nothing.
        refreshPlayStatus();
        // Status values as read back in refreshPlayStatus: 1 playing, 2 paused, 4 stopped, -1
        // unknown or unusable. 3 is a resume request and always ends as 1.
        if (this.playStatus != playStatus) {
            Article localArticle = this.article2;
            if (localArticle == null || holder == null) {
                this.playStatus = -1;
            } else {
                // The cover layout must be computed before reading coverHeight, because playback
                // is sized from it.
                if (1 == playStatus) {
                    updateCoverLayout(holder);
                }
                int targetCoverHeight = this.coverHeight;
                switch (playStatus) {
                    case 1:
                        String playId = localArticle.videoId;
                        // A missing controller or an empty video id leaves the status unknown
                        // rather than playing.
                        if (getVideoController() == null || StringUtils.isEmpty(playId)) {
                            this.playStatus = -1;
                        } else {
                            // Starts playback only when nothing is playing yet, so a repeated play
                            // request does not restart the current video.
                            if (!this.videoController.isVideoPlaying()) {
                                setPlayParams(playId, 0, this.playerIndex, targetCoverHeight);
                            }
                            this.playStatus = 1;
                        }
                        break;
                    case 2:
                        if (this.videoController != null) {
                            // A playing video is paused in place. A visible video that is not
                            // playing has its media released instead, and hasPendingStart records
                            // that, so the next pause call passes false to pauseVideo.
                            if (this.videoController.isVideoPlaying()) {
                                this.videoController.pauseVideo(!this.hasPendingStart, true);
                            } else if (this.videoController.isVideoVisible()) {
                                if (this.videoController instanceof IDetailVideoController) {
                                    ((IDetailVideoController) this.videoController).setFromGid(this.fromGroupId);
                                }
                                this.videoController.releaseMedia();
                                this.hasPendingStart = true;
                            }
                        }
                        this.playStatus = 2;
                        break;
                    case 3:
                        Logger.debug("NewVideoDetailFragment", "VideoPlayStatus.RESUME message");
                        // Resumes only a paused video. In every other case, including a null
                        // controller, playback is started again through setPlayParams.
                        if (!(this.videoController == null || !this.videoController.isVideoPaused() || this.videoController == null)) {
                            this.videoController.resumeVideo();
                        } else {
                            setPlayParams(this.mPlayScene, 0, this.playerIndex, targetCoverHeight);
                        }
                        this.playStatus = 1;
                        break;
                    case 4:
                        if (this.videoController != null) {
                            if (this.videoController.isVideoVisible()) {
                                if (this.videoController instanceof IDetailVideoController) {
                                    ((IDetailVideoController) this.videoController).setFromGid(this.fromGroupId);
                                }
                                this.videoController.releaseMedia();
                            }
                            // Stopping also drops any mid-patch ad still queued for the video
                            // being left.
                            if (this.videoController instanceof IDetailVideoController) {
                                ((IDetailVideoController) this.videoController).clearPendingMidPatchAD();
                            }
                        }
                        this.playStatus = 4;
                        break;
                    default:
                        Logger.debug("NewVideoDetailFragment", "VideoPlayStatus.UNKNOW message");
                        this.playStatus = -1;
                        return;
                }
                // hasPendingStart only survives while paused. Any other resulting status clears
                // it, except the default branch, which returns before reaching here.
                if (this.playStatus != 2 && this.hasPendingStart) {
                    this.hasPendingStart = false;
                }
            }
        }
    }

    private void updateCoverLayout(VideoDetailHolder holder) {
        int coverHeight2;
        boolean tallCover = false;
        if (PatchProxy.isSupport(new Object[]{holder}, this, quickRedirect, false, 10978, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, quickRedirect, false, 10978, new Class[]{VideoDetailHolder.class}, Void.TYPE);
            return;
        }
        Article local = this.article2;
        if (local != null && holder != null) {
            // playerIndex starts as the screen width on first use and is then kept.
            if (this.playerIndex == 0) {
                this.playerIndex = ViewUtils.getScreenWidth(getContext());
            }
            // Uses the shorter screen side, so the result does not depend on orientation.
            this.screenHeight = Math.min(ViewUtils.getScreenHeight(this.appContext), ViewUtils.getScreenWidth(this.appContext));
            // Cover height from the large image at the current width. The optimised path below
            // ignores it, but the non-optimised path and the tall check both use it.
            int phoneCoverHeight = MediaUtils.computeImageHeightForModel(local.detailVideoLargeImage, this.playerIndex, false, this.currentProgress, this.article2, false);
            // Action types 1 to 4 select the drag layout when the detail optimisation is on.
            boolean dragOn = this.actionType == 1 || this.actionType == 3 || this.actionType == 4 || this.actionType == 2;
            if (AppData.getInstance4().getAppConfig().isOpenVideoDetailOptimize() && dragOn) {
                ImageInfo largeImage = local.detailVideoLargeImage;
                if (largeImage != null && this.playerIndex > 0 && largeImage.mWidth != 0) {
                    coverHeight2 = (this.playerIndex * 9) / 16;
                    if (coverHeight2 > this.currentProgress) {
                        coverHeight2 = this.currentProgress;
                    }
                } else {
                    coverHeight2 = 0;
                }
            } else {
                coverHeight2 = phoneCoverHeight;
            }
            // Both the real cover height and screenHeight end up as the smaller of the image
            // height and the screen's short side. Example: short side 1080 and image 1920 gives
            // 1080; image 400 gives 400.
            int realCoverHeight = phoneCoverHeight;
            if (phoneCoverHeight < this.screenHeight) {
                this.screenHeight = phoneCoverHeight;
            } else {
                realCoverHeight = this.screenHeight;
            }
            // 16:9 height for the current width
            this.containerHeight = (int) ((((double) this.playerIndex) * 9.0d) / 16.0d);
            // screenHeight never drops below the 16:9 height. Example: width 1080 gives
            // containerHeight 607, so an image height of 400 raises screenHeight to 607 while
            // realCoverHeight stays 400.
            if (this.screenHeight < this.containerHeight) {
                this.screenHeight = this.containerHeight;
            }
            if (this.forceNormalRatio) {
                realCoverHeight = this.containerHeight;
            }
            // The cover is resized only when its height actually changes.
            if (AppData.getInstance4().getAppConfig().isOpenVideoDetailOptimize() && dragOn) {
                if (this.coverHeight != coverHeight2 && coverHeight2 > 0) {
                    setCoverHeight(holder, coverHeight2);
                    this.coverHeight = coverHeight2;
                }
            } else if (this.coverHeight != realCoverHeight) {
                setCoverHeight(holder, realCoverHeight);
                this.coverHeight = realCoverHeight;
            }
            // A cover is tall only when it is higher than the 16:9 height for the current width.
            // Example: at width 1080, a cover of 1080 is tall and one of 607 is not.
            if (realCoverHeight > (this.playerIndex * 9) / 16) {
                tallCover = true;
            }
            this.isTallCover = tallCover;
            this.coverOffset = 0;
        }
    }

    private void applyDetailInfo(Article article, ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{article, articleDetail}, this, quickRedirect, false, 10979, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, articleDetail}, this, quickRedirect, false, 10979, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
        } else if (article != null && articleDetail != null) {
            // An empty source in the detail keeps the article's existing source.
            if (!TextUtils.isEmpty(articleDetail.videoSource)) {
                article.setVideoSource(articleDetail.videoSource);
            }
            // Proportion and portrait flag are copied only together, and only for a positive
            // proportion.
            if (articleDetail.videoProportion > 0.0f) {
                article.setVideoProportionArticle(articleDetail.videoProportion);
                article.setShowPortraitArticle(articleDetail.showPortraitArticle);
            }
        }
    }

    private void bindArticleInfo(Article render, VideoDetailHolder holder, ArticleDetail userData) {
        boolean showOriginal = false;
        if (PatchProxy.isSupport(new Object[]{render, holder, userData}, this, quickRedirect, false, 10980, new Class[]{Article.class, VideoDetailHolder.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{render, holder, userData}, this, quickRedirect, false, 10980, new Class[]{Article.class, VideoDetailHolder.class, ArticleDetail.class}, Void.TYPE);
        } else if (render != null && holder != null && holder.contentHolder != null) {
            // Detail fields are copied onto the article before binding, so the content holder sees
            // the detail's source and proportion.
            applyDetailInfo(render, userData);
            // Scrolls to top once per loaded article, and only when the optimisation is off.
            // loadArticle sets needScrollToTop again.
            if (!AppData.getInstance4().getAppConfig().isOpenVideoDetailOptimize() && this.needScrollToTop && holder.container != null) {
                this.needScrollToTop = false;
                scrollToTop();
            }
            boolean playFlag = render.directPlay;
            // While the detail is still pending, the content is bound with no article and never
            // autoplays, so the cover view is ensured instead.
            if (render.pendingDetail) {
                render = null;
                playFlag = false;
            }
            if (!playFlag) {
                ensureCoverView(this.viewHolder);
            }
            holder.contentHolder.bindArticle(render, userData, this.shareListenerAdapter);
            if (userData != null && userData.isOriginal) {
                showOriginal = true;
            }
            holder.contentHolder.setOriginalVisible(showOriginal);
            // Play status is set on each bind until a detail with a source URL arrives. After that
            // the holder counts as bound and stay timing starts once.
            if (!holder.boundArticle) {
                changePlayStatus(playFlag ? 1 : 4, holder);
                if (userData != null && !TextUtils.isEmpty(userData.sourceUrl)) {
                    holder.boundArticle = true;
                    startStayTiming(holder);
                }
            }
        }
    }
}
