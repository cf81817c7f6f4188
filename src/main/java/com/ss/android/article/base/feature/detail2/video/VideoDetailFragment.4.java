package com.ss.android.article.base.feature.detail2.video;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import com.bytedance.article.common.tracker.DurationTracker;
import com.bytedance.article.common.utils.BackgroundTasks;
import com.bytedance.common.utility.JsonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CallbackHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.LoginDialogHelper;
import com.ss.android.account.LoginResultHelper;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.data.DetailDataHelper;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailPresenter;
import com.ss.android.article.base.feature.detail.presenter.VideoPresenter;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.CommentHelper;
import com.ss.android.article.base.feature.detail2.video.floating.FloatController;
import com.ss.android.article.base.feature.detail2.video.holder.DetailItemBinder;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.impression.ImpressionRecorder;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.tracking.FeedCallback;
import com.ss.android.article.base.feature.tracking.VideoActionHelper;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IFeedVideoController;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.utils.LiveAppUtils;
import com.ss.android.article.common.module.IVideoDepend;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.comment.CommentActionCallback;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.ad.event.AdEventBuilder;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.callback.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.ConnectionHelper;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.loader.ImageManager;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.CallbackTypes;
import com.ss.android.newmedia.activity.ActivityResultHandler;
import com.ss.android.newmedia.helper.DislikeHelper;
import com.ss.android.newmedia.browser.ShareListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class VideoDetailFragment extends AbsFragment implements CallbackHandler.HandlerCallback, CommentPresenter,
        DetailPresenter.DetailProvider, VideoPresenter.CommentLoadListener, CommentHelper.CommentCallback, DetailHost,
        DetailPageView, DetailActions, VideoDetailContext, DetailToolBar.ToolBarListener, IVideoControllerContext,
        CommentActionCallback, ShareListener {
    /**
     * Methods that check this redirect first ask PatchProxy whether a replacement body exists for
     * them. If one does, it is dispatched and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    long adId;
    String logExtra2;
    long groupId;
    long itemId;
    int aggrType;
    long fromGroupId;
    String sourceTag;
    JSONObject extraJson;
    AppData appConfig;
    Resources resources;
    DetailDataHelper detailDataHelper;
    FrameLayout containerLayout;
    DislikeHelper dislikeHelper;
    ActivityResultHandler activityResultHandler;
    Article article2;
    VideoDetailHolder viewHolder;
    private VideoActionHelper actionHelper2;
    private boolean detailFlag;
    DetailPresenter detailPresenter2;
    private AvatarLoader avatarLoader;
    private AvatarLoader avatarImageAdapter;
    private ImageLoader avatarLoader2;
    JSONObject extraParams;
    ImageManager imageLoader2;
    ImageLoader avatarImageLoader;
    ImageLoader avatarLoader3;
    int articleFlags;
    private boolean autoReplay;
    private VideoPresenter videoPresenter;
    private ConnectionHelper connectionHelper;
    IVideoController videoController;
    ThirdVideoPartnerData thirdPartnerData;
    private ImpressionRecorder impressionRecorder;
    FloatController floatController;
    MotionFrameLayout motionLayout;
    private CommentUpdateListener adapterHelper;
    private VideoAlbumFragment albumFragment;
    boolean hasPendingStart;
    public FeedCallback feedCallback;
    protected HttpRequestHelper httpHelper;
    protected Context appContext;
    protected LayoutInflater inflater;
    ItemKey adInfo2;
    private final CallbackHandler uiHandler;
    protected boolean pageFlag;
    protected boolean fromNotification;
    long startTime;
    long currentAdId;
    long albumStartTime;
    JSONObject[] extraJsonArray;
    boolean isInitialized;
    boolean fragmentShown;
    private boolean autoFullscreen;
    boolean isInFront;
    private boolean isFollowing;
    private boolean closeByButton;
    private boolean closeByGesture;
    private Callback commentCallback2;
    private IVideoController.IPlayCompleteListener playCompleteListener;
    private IVideoController.IShareListener shareListener;
    private boolean commentEntered;
    private int lastPositionIndex;
    private DurationTracker durationTracker;
    private IVideoController.IThirdPartnerListner thirdPartnerListener;
    private Callback dislikeListener;
    final DetailItemBinder.Listener itemBinderListener;

    class PendingState {
        int position;
        ActionData entry;
    }

    /**
     * The fragment is held weakly, so this callback does not keep a destroyed fragment alive. Once
     * the fragment has been collected, the call does nothing and returns null.
     */
    private static final class FragmentCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VideoDetailFragment> mF;

        FragmentCallback(VideoDetailFragment f) {
            this.mF = new WeakReference<>(f);
        }

        @Override
        public Object onCallback(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 11115, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 11115, new Class[]{Object[].class}, Object.class);
            }
            VideoDetailFragment f = this.mF.get();
            if (f != null) {
                f.restoreFloatPlayer(true);
            }
            return null;
        }
    }

    /**
     * A back press consumed by the fullscreen player ends here. In that case the ad close report,
     * the album stay event and the page close callback do not run.
     */
    void handleBack(boolean pause) {
        if (PatchProxy.isSupport(new Object[]{new Byte(pause ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10898, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(pause ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10898, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.videoController != null) {
            // The fullscreen player consumed the back press
            if (this.videoController.isFullScreen() && this.videoController.backPress(getActivity())) {
                return;
            }
            if (!this.videoController.isDirectPlay() || this.videoController.isVideoPlaybackCompleted()) {
                changePlayStatus(4, this.viewHolder);
            } else {
                // When this is a detail controller and the shared video service instance is a feed
                // controller, the pause goes to that shared instance instead of this controller.
                if ((this.videoController instanceof IDetailVideoController) && ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst() != null && (ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst() instanceof IFeedVideoController)) {
                    ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst().pauseAtList();
                } else {
                    this.videoController.pauseAtList();
                }
                // When pause is true, status 4 is also applied after pausing, unless
                // lastPositionIndex already equals 4.
                if (pause && this.lastPositionIndex != 4) {
                    changePlayStatus(4, this.viewHolder);
                }
            }
            // The ad close event is sent only for ads (adId > 0) and only when a controller
            // exists.
            if (this.adId > 0) {
                reportAdClose(this.videoController);
            }
        }
        if (this.actionHelper2 != null) {
            this.actionHelper2.onBackPressed(this.appContext);
        }
        if (this.albumFragment != null) {
            // The album duration counts only when a start was recorded. The start is then reset to
            // 0, so a second back press logs 0 instead of counting the same span twice. For
            // example, a start at 10,000 ms and a back press at 25,000 ms logs 15,000.
            long last = 0;
            if (this.albumStartTime != 0) {
                last = System.currentTimeMillis() - this.albumStartTime;
                this.albumStartTime = 0;
            }
            EventLogger2.onEvent(this.appContext, "stay_category", "video_album", last, 0);
        }
        // A gesture takes priority over the close button, and page_close_key is the default. Only
        // closeByButton is cleared afterwards.
        String pageType = "page_close_key";
        if (this.closeByGesture) {
            pageType = "back_gesture";
        } else if (this.closeByButton) {
            pageType = "page_close_button";
        }
        this.closeByButton = false;
        // onPageClose is called only while the activity is still available.
        if (!isActivityUnavailable()) {
            getDetailActivity().onPageClose(pageType);
        }
    }

    /**
     * This does nothing when the controller is null. Once playback has completed, percent is
     * reported as 100 whatever getPct returns.
     */
    private void reportAdClose(IVideoController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, 10899, new Class[]{IVideoController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, 10899, new Class[]{IVideoController.class}, Void.TYPE);
        } else if (controller != null) {
            Map<String, Object> stats = new HashMap<>();
            stats.put("percent", controller.isVideoPlaybackCompleted() ? 100 : controller.getPct());
            stats.put("video_length", controller.getDuration());
            AdEventLogger.onEvent(new AdEventBuilder().setAdId(this.adId).setTag("embeded_ad").setLabel("close_detail").setExtra(stats).setLogExtra(this.logExtra2).build());
        }
    }

    /**
     * The banner is shown only for valid partner data with an available controller. An H5 URL wins
     * first, then the live app package, then a generic install check. Installed apps get the open
     * image, and the rest get the download image.
     */
    private void updateThirdPartnerBanner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10900, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10900, new Class[0], Void.TYPE);
        } else if (this.thirdPartnerData != null && this.thirdPartnerData.isValid() && getVideoController() != null) {
            this.videoController.showThirdPartnerGuide(this.thirdPartnerData, this.thirdPartnerListener);
            IMediaLayout mediaView = this.videoController.getMediaViewLayout();
            if (LiveAppUtils.hasH5Url(this.thirdPartnerData.androidH5Url)) {
                mediaView.setThirdImageUrl(this.thirdPartnerData.inBannerH5ImgUrl);
            } else if (LiveAppUtils.isLivePackage(this.thirdPartnerData.packageName)) {
                if (LiveAppUtils.isLiveAppInstalled(this.appContext)) {
                    mediaView.setThirdImageUrl(this.thirdPartnerData.inBannerOpenImgUrl);
                } else {
                    mediaView.setThirdImageUrl(this.thirdPartnerData.inBannerDownloadImgUrl);
                }
            } else if (IntentUtils.isAppInstalled(this.appContext, this.thirdPartnerData.packageName)) {
                mediaView.setThirdImageUrl(this.thirdPartnerData.inBannerOpenImgUrl);
            } else {
                mediaView.setThirdImageUrl(this.thirdPartnerData.inBannerDownloadImgUrl);
            }
        }
    }

    /**
     * Results are checked in order: login, request 1003, then dialog actions. Only results none of
     * these consumed reach super and the comment highlight path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10901, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10901, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (LoginResultHelper.handleActivityResult(requestCode, resultCode, data)) {
            // This flag is consumed once by the next onResume, which shows the login dialog.
            this.isFollowing = true;
        } else if (requestCode == 1003) {
            this.detailPresenter2.tryShowRecommend();
        } else if (this.activityResultHandler == null || !this.activityResultHandler.handleDialogAction(requestCode)) {
            super.onActivityResult(requestCode, resultCode, data);
            // -1 is Activity.RESULT_OK. comment_id falls back to 0 when the extra is absent.
            if (100 == requestCode && -1 == resultCode && data != null) {
                addPendingHighlight(data.getLongExtra("comment_id", 0));
            }
        }
    }

    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10902, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10902, new Class[0], Void.TYPE);
            return;
        }
        if (this.impressionRecorder != null) {
            this.impressionRecorder.resume();
        }
        if (this.connectionHelper != null) {
            this.connectionHelper.resume();
        }
        super.onResume();
        ViewUtils.setViewVisibility(this.containerLayout, 0);
        // isInitialized is one-shot. The first resume binds the detail and may log the
        // notification open. Later resumes only resume the helper and refresh the comment bar.
        if (this.isInitialized) {
            this.isInitialized = false;
            if (this.fromNotification) {
                JSONObject jsonObj = new JSONObject();
                // A failure while building the JSON is ignored, so the notice event is still sent.
                try {
                    jsonObj.put("item_id", this.itemId);
                    jsonObj.put("aggr_type", this.aggrType);
                } catch (Exception e) {
                }
                AppLog.onEvent(getContext(), "apn", "notice", null, this.groupId, 0, jsonObj);
            }
            bindVideoDetail();
        } else if (!(this.viewHolder == null || this.viewHolder.resumeHelper == null)) {
            this.viewHolder.resumeHelper.onResume();
            if (!(this.viewHolder.detailInfoView == null || this.viewHolder.detailInfoView.commentBar == null)) {
                this.viewHolder.detailInfoView.commentBar.refresh();
            }
        }
        if (getVideoController() != null) {
            this.videoController.setPlayCompleteListener(this.playCompleteListener);
            this.videoController.setShareListener(this.shareListener);
        }
        refreshTheme();
        this.articleFlags = this.appConfig.getFontSizeMode();
        if (this.videoPresenter != null) {
            this.videoPresenter.resume();
        }
        if (this.imageLoader2 != null) {
            this.imageLoader2.resume();
        }
        if (this.avatarLoader3 != null) {
            this.avatarLoader3.resume();
        }
        if (this.avatarImageLoader != null) {
            this.avatarImageLoader.resume();
        }
        if (this.viewHolder != null) {
            this.viewHolder.lifecycleHelper.onResume();
            if (this.viewHolder.lifecycleHelper != null) {
                this.viewHolder.lifecycleHelper.onResume();
            }
        }
        if (this.avatarLoader2 != null) {
            this.avatarLoader2.resume();
        }
        Article article = this.article2;
        long adId = this.adId;
        // Stay timing restarts only when an article is bound and its detail is shown. Otherwise
        // the key and ad id are cleared, so no stay is reported for this span.
        if (article == null || this.viewHolder == null || !this.viewHolder.isDetailShown) {
            setGroupId(0);
            this.adInfo2 = null;
            this.currentAdId = 0;
        } else {
            setGroupId(System.currentTimeMillis());
            this.adInfo2 = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
            this.currentAdId = adId;
        }
        if (article != null) {
            updateBottomBar(article);
        }
        if (this.isFollowing) {
            LoginDialogHelper.showLoginDupDialog(getActivity(), true);
        }
        this.isFollowing = false;
        if (this.avatarLoader != null) {
            this.avatarLoader.resume();
        }
        if (this.avatarImageAdapter != null) {
            this.avatarImageAdapter.resume();
        }
        // The cached controller field is re-read here, so the steps below and onPause act on the
        // current controller.
        this.videoController = getVideoController();
        if (this.videoController != null) {
            this.videoController.onPageResume();
        }
        updateThirdPartnerBanner();
        if (this.hasPendingStart) {
            // With autoFullscreen on for a non-live, non-replay controller, a cover is shown: the
            // ad cover when the button ad has a positive id, and the normal cover otherwise. In
            // every other case, a front page shows retry and a background page gets status 3.
            if (!this.autoFullscreen || this.videoController == null || this.videoController.isLiveVideo() || this.autoReplay) {
                if (this.isInFront) {
                    IMediaLayout mediaViewLayout = this.videoController.getMediaViewLayout();
                    if (mediaViewLayout != null) {
                        mediaViewLayout.dismissLoading();
                        mediaViewLayout.dismissToolBar();
                        mediaViewLayout.showRetry();
                    }
                } else {
                    changePlayStatus(3, this.viewHolder);
                }
            } else {
                IMediaLayout mediaLayout = this.videoController.getMediaViewLayout();
                if (mediaLayout != null) {
                    if (this.article2.videoButtonAd == null || this.article2.videoButtonAd.mId <= 0) {
                        mediaLayout.showNewCover(this.article2);
                    } else {
                        mediaLayout.showAdCover(this.article2, new WeakReference<>(this.appContext), false);
                    }
                }
            }
        }
        // The guide tip value moves from 0 to 2. Any other value is left as it is.
        if (!(this.appConfig == null || this.appConfig.getGuideTipShown() != 0)) {
            this.appConfig.setGuideTipShown(2);
        }
        // Once the fragment has been shown, the info view refreshes only when it reports that it
        // needs to. Before that, it refreshes whenever its content view is visible.
        if (this.fragmentShown) {
            if (!(this.viewHolder == null || this.viewHolder.detailInfoView == null || !this.viewHolder.detailInfoView.needsRefresh())) {
                this.viewHolder.detailInfoView.refresh();
            }
        } else if (!(this.viewHolder == null || this.viewHolder.detailInfoView == null || !ViewUtils.isViewVisible(this.viewHolder.detailInfoView.contentView))) {
            this.viewHolder.detailInfoView.refresh();
        }
        if (this.durationTracker != null) {
            this.durationTracker.resume();
        }
    }

    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10903, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10903, new Class[0], Void.TYPE);
            return;
        }
        if (this.durationTracker != null) {
            // The duration tracker is suspended first, told whether the comment list is visible.
            this.durationTracker.suspend(isCommentListVisible());
        }
        EventBus.notifyCallback(IVideoController.STOP_END_COVER);
        this.actionHelper2.onPause(getVideoController());
        if (this.impressionRecorder != null) {
            this.impressionRecorder.pause();
        }
        // With pause-on-stop enabled, the pause is left to onStop. It is also deferred to a
        // background task when no video is visible or the page is in front. Otherwise the video
        // pauses now (status 2), and hasPendingStart records that it was playing so onResume can
        // restore the state.
        if (AppData.getInstance().getAppSettings().isVideoPauseOnStopEnable() || this.videoController == null || !this.videoController.isVideoVisible() || this.isInFront) {
            BackgroundTasks.post(new VideoVisibilityTask(this));
        } else {
            if (this.videoController.isVideoPlaying()) {
                this.hasPendingStart = true;
            }
            changePlayStatus(2, this.viewHolder);
        }
        VideoDetailHolder holder = this.viewHolder;
        Article article = this.article2;
        // The stay is reported only if the key still matches the bound article's group. The key is
        // cleared either way, so the next resume starts a fresh span.
        if (!(holder == null || article == null || !holder.isDetailShown || this.adInfo2 == null || article.mGroupId != this.adInfo2.mGroupId)) {
            reportStayTime();
        }
        setGroupId(0);
        this.adInfo2 = null;
        this.currentAdId = 0;
        this.appConfig.onDetailPause();
        if (holder != null) {
            holder.lifecycleHelper.onPause();
        }
        super.onPause();
        if (this.dislikeHelper != null) {
            this.dislikeHelper.dismiss();
        }
        if (!(this.viewHolder == null || this.viewHolder.resumeHelper == null)) {
            this.viewHolder.resumeHelper.onPause();
        }
        pausePlayback();
        this.appConfig.updateExitVideoDetailCount();
        if (this.videoController != null) {
            this.videoController.onPagePause();
        }
    }

    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10904, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10904, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // This mirrors the deferred branch in onPause: with pause-on-stop enabled, a visible video
        // that is not in front pauses here.
        if (AppData.getInstance().getAppSettings().isVideoPauseOnStopEnable() && this.videoController != null && this.videoController.isVideoVisible() && !this.isInFront) {
            if (this.videoController.isVideoPlaying()) {
                this.hasPendingStart = true;
            }
            changePlayStatus(2, this.viewHolder);
        }
        if (this.avatarLoader != null) {
            this.avatarLoader.stop();
        }
        if (this.avatarImageAdapter != null) {
            this.avatarImageAdapter.stop();
        }
        if (this.viewHolder != null) {
            if (this.viewHolder.lifecycleHelper != null) {
                this.viewHolder.lifecycleHelper.onStop();
            }
            if (this.viewHolder.relatedView != null) {
                this.viewHolder.relatedView.onStop();
            }
        }
        if (this.videoPresenter != null) {
            this.videoPresenter.stop();
        }
        if (this.imageLoader2 != null) {
            this.imageLoader2.stop();
        }
        if (this.avatarLoader2 != null) {
            this.avatarLoader2.stop();
        }
        if (this.avatarLoader3 != null) {
            this.avatarLoader3.stop();
        }
        if (this.avatarImageLoader != null) {
            this.avatarImageLoader.stop();
        }
    }

    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10905, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10905, new Class[0], Void.TYPE);
            return;
        }
        MessageBus.unregister(this);
        if (this.impressionRecorder != null) {
            // Impressions are packed and saved before releaseResources runs.
            ImpressionHelper.getInstance().saveImpressions(this.impressionRecorder.packImpressions());
        }
        releaseResources();
        if (this.actionHelper2 != null) {
            this.actionHelper2.release(false, this.videoController);
        }
        EventBus.removeCallback(CallbackTypes.DISLIKE_CALLBACK, this.dislikeListener);
        EventBus.removeCallback(CallbackTypes.COMMENT_CALLBACK, this.commentCallback2);
        // Listeners are notified with the article before appConfig releases it.
        EventBus.notifyCallback(CallbackTypes.ARTICLE_CALLBACK, this.article2);
        if (this.appConfig != null) {
            this.appConfig.releaseArticle(this.article2);
        }
        if (this.dislikeHelper != null) {
            this.dislikeHelper.dismiss();
        }
        if (this.connectionHelper != null) {
            this.connectionHelper.destroy();
        }
        if (this.avatarLoader != null) {
            this.avatarLoader.destroy();
        }
        if (this.avatarImageAdapter != null) {
            this.avatarImageAdapter.destroy();
        }
        if (this.httpHelper != null) {
            this.httpHelper.release();
        }
        if (ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst() != null) {
            ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst().clearOnCloseListener();
        }
        VideoDetailHolder holder = this.viewHolder;
        if (holder != null) {
            holder.lifecycleHelper.onDestroy();
        }
        if (this.videoPresenter != null) {
            this.videoPresenter.destroy();
        }
        if (this.avatarLoader3 != null) {
            this.avatarLoader3.destroy();
        }
        if (this.avatarImageLoader != null) {
            this.avatarImageLoader.destroy();
        }
        if (this.imageLoader2 != null) {
            this.imageLoader2.destroy();
        }
        if (this.avatarLoader2 != null) {
            this.avatarLoader2.destroy();
        }
        // Auto-favor is disabled only if comments were entered on this page.
        if (this.commentEntered && this.appConfig != null) {
            this.appConfig.setAutoFavorEnabled(false);
        }
        // Scrollers are unbound only when a float controller was attached. The field is cleared
        // first.
        if (this.floatController != null) {
            this.floatController = null;
            if (!(holder == null || holder.scrollLayout == null)) {
                holder.scrollLayout.bindScroller(null, null);
            }
            if (this.motionLayout != null) {
                this.motionLayout.bindScroller(null, null);
            }
        }
        // Queued messages are dropped so none reach the destroyed fragment.
        this.uiHandler.removeCallbacksAndMessages(null);
        ActivityStackManager.removeActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getActivity());
        super.onDestroy();
        // Share data is stored after super.onDestroy and before the receiver is unregistered.
        if (this.videoController != null) {
            if (this.videoController instanceof IDetailVideoController) {
                ((IDetailVideoController) this.videoController).storeVideoControllerShareData();
            }
            this.videoController.unRegisterReceiver();
        }
        if (this.feedCallback != null) {
            MessageBus.unregister(this.feedCallback);
        }
        // The listener is removed only when it is actually registered.
        if (this.adapterHelper != null && UpdateItemManager.getInstance(BaseApplication.getInstance()).hasListener(this.adapterHelper)) {
            UpdateItemManager.getInstance(BaseApplication.getInstance()).removeListener(this.adapterHelper);
        }
    }

    /**
     * Stay timing starts only while the fragment is active and an article is bound.
     */
    void startStayTiming(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 10906, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 10906, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else if (holder != null) {
            Article article = this.article2;
            if (isActive() && article != null) {
                // A different item is shown: flush the previous stay time first
                if (this.adInfo2 == null || this.adInfo2.mGroupId != article.mGroupId) {
                    reportStayTime();
                    setGroupId(0);
                    this.adInfo2 = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
                }
                this.currentAdId = this.adId;
                // The start timestamp is set only when none is running, so repeated calls for the
                // same item keep the original start.
                if (this.startTime <= 0) {
                    setGroupId(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Stay time is reported only when there is an item key with a positive group id and a start
     * time above 0. The item event is always sent. The remaining stay events go out only for ads
     * or for stays over 3000 ms. For example, a start at 1,000 ms and a report at 3,500 ms gives
     * 2,500 ms, so a non-ad item gets just the item event, while an ad of any duration gets all of
     * them.
     */
    void reportStayTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10907, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10907, new Class[0], Void.TYPE);
        } else if (this.adInfo2 != null && this.adInfo2.mGroupId > 0 && this.startTime > 0) {
            long stayTime = System.currentTimeMillis() - this.startTime;
            reportItemEvent(stayTime, this.adInfo2);
            if (this.currentAdId > 0 || stayTime > 3000) {
                JSONObject jsonObj = new JSONObject();
                try {
                    if (this.currentAdId > 0) {
                        jsonObj.put("ad_id", this.currentAdId);
                        jsonObj.put("is_ad_event", "1");
                        if (!StringUtils.isEmpty(this.logExtra2)) {
                            jsonObj.put("log_extra", this.logExtra2);
                        }
                    }
                    jsonObj.put("page_type", "video");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long playPosition = 0;
                if (this.durationTracker != null) {
                    playPosition = getPlayPosition();
                }
                try {
                    if (jsonObj == null) {
                        jsonObj = new JSONObject();
                    }
                    // A non-positive play position is recorded as 0. Without a durationTracker,
                    // the position stays 0.
                    if (playPosition <= 0) {
                        playPosition = 0;
                    }
                    jsonObj.put("stay_comment_time", playPosition);
                    if (this.fromGroupId > 0) {
                        JsonUtils.safePut(jsonObj, "from_gid", this.fromGroupId);
                    }
                    // log_pb is added only when the JSON lacks it, so an existing value is never
                    // overwritten.
                    if (this.extraJson != null && !jsonObj.has("log_pb")) {
                        jsonObj.put("log_pb", this.extraJson);
                    }
                } catch (Exception e2) {
                }
                if (this.currentAdId > 0) {
                    AdEventLogger.onEvent(this.appContext, "wap_stat", "full_stay_page", getClickEventName(), this.currentAdId, stayTime, jsonObj, 0);
                }
                // When actionHelper2 handles the stay page, nothing further is sent here,
                // including stay_page2. The ad full_stay_page event above goes out either way.
                if (!this.actionHelper2.handleStayPage(this.appContext, getClickEventName(), this.adInfo2, stayTime, jsonObj)) {
                    // With the fix-app-log setting on, only sendEvent runs. Otherwise the V3 and
                    // legacy paths follow LogV3Config, and both may fire for the same stay.
                    if (AppData.getInstance().getAppSettings().isFixAppLog()) {
                        sendEvent("stay_page", this.adInfo2, stayTime, jsonObj);
                    } else {
                        if (LogV3Config.getInstance().isSendV3()) {
                            sendEvent("stay_page", this.adInfo2, stayTime, jsonObj);
                        }
                        if (!LogV3Config.getInstance().isOnlySendV3()) {
                            logEventWithExtra("stay_page", this.adInfo2, stayTime, jsonObj);
                        }
                    }
                    if (this.currentAdId > 0) {
                        logEvent("stay_page2", this.adInfo2, this.currentAdId);
                    }
                }
            }
        }
    }
}
