package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.ActionHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.feature.app.data.ActionData;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.event.DetailEvent;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IFeedVideoController;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.common.module.IVideoDepend;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.article.weather.R;
import com.ss.android.common.TimeRange;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.callback.Callback;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.CategoryEventLogger;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.comment.CommentCallback;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.theme.ThemeDialogs;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video article detail fragment.
 */

public class VideoDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        CommentPresenter,
        DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoadListener,
        CommentAdapter.CommentCallback, DetailHost, DetailPageView, DetailActions, VideoDetailContext, DetailToolBar.ToolBarListener, IVideoControllerContext, CommentCallback, ShareListener {

    /**
     * use this ChangeQuickRedirect to confirm that the method is redirect to.
     */
    public static ChangeQuickRedirect quickRedirect;

    long itemId;
    String logExtra2;
    long groupId;
    long adId;
    long fromGroupId;
    String adLandingUrl;
    JSONObject extraJson;
    AppData appData;
    FrameLayout containerLayout;

    FeedAdapterCallback actionHandler;
    CustomToast dislikeHelper;

    ActionHelper actionHelper;
    FavoriteShareHelper activityResultHandler;

    private boolean fromOngoingNotification;
    Article article2;
    private int currentPosition;
    private String category;
    VideoDetailHolder viewHolder;
    private AutoPlayHelper actionHelper2;
    int isFullscreen;
    IVideoFullscreen fullscreenController;
    private boolean autoReplay;
    IVideoController videoController;
    private String mPlayScene;
    private int mPlayType;
    private int mPlaySource;
    private int fullscreenOffset;
    boolean autoPlay2;
    ThirdVideoPartnerData thirdPartnerData;
    private DetailAdHelper adHelper;
    private long mPendingSeekTime;
    public ArticleShareHelper feedCallback;
    protected Context appContext;
    ItemKey adInfo2;
    private final WeakHandler uiHandler;
    protected boolean fullWidth;
    protected String categoryTag2;
    protected String extraJsonStr;
    int itemFlags;
    JSONObject[] extraJsons;
    boolean autoOpened;
    boolean autoPlay;
    boolean isLiked;
    boolean showComment;
    boolean detailLoaded;
    boolean videoPrepared;
    private boolean isBackgroundVisible;
    private boolean closeByButton;
    int detailType;
    private String lastCategory;
    private String lastGroupId;
    private String lastSource;
    private boolean directPlayInFeed;
    private IVideoFullscreen fullscreenHelper;
    private IVideoController.IThirdPartnerListner thirdPartnerListener;
    final IVideoController.ICloseListener closeListener;

    class PendingState {
        int position;
        ActionData entry;
    }

    private static final class FragmentCallback implements Callback {

        /**
         * use this ChangeQuickRedirect to confirm that the method is redirect to.
         */
        public static ChangeQuickRedirect quickRedirect;

        /**
         * A weak reference, so a pending callback does not keep the fragment alive; if the
         * fragment is gone, the callback does nothing.
         */
        private WeakReference<VideoDetailFragment> fragmentRef;

        FragmentCallback(VideoDetailFragment fragment) {
            fragmentRef = new WeakReference<VideoDetailFragment>(fragment);
        }

        @Override
        public Object onCallback(Object... params) {
            // When PatchProxy reports a replacement for this method, the replacement runs and the
            // body below is skipped. The numeric id and signature identify this method to the
            // dispatcher.
            if (PatchProxy.isSupport(new Object[]{params}, this, quickRedirect, false, 11115, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, quickRedirect, false, 11115, new Class[]{Object[].class}, Object.class);
            }
            VideoDetailFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.restoreFloatPlayer(true);
            }
            return null;
        }
    }

    public void sendEvent(String event, ItemKey item, long stayTime, JSONObject extraJson) {
        if (PatchProxy.isSupport(new Object[]{event, item, new Long(stayTime), extraJson}, this, quickRedirect, false, 10950, new Class[]{String.class, ItemKey.class, long.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event, item, new Long(stayTime), extraJson}, this, quickRedirect, false, 10950, new Class[]{String.class, ItemKey.class, long.class, JSONObject.class}, void.class);
            return;
        }
        // Events with a null or empty name are ignored.
        if (StringUtils.isEmpty(event)) {
            return;
        }
        long itemId = item != null ? item.mItemId : 0;
        int aggrType = item != null ? item.mAggrType : 0;
        try {
            // Works on a copy made from the caller's JSON text, so the caller's object is never
            // mutated. Keys already present in the extras win over every default added below.
            JSONObject obj = extraJson == null ? new JSONObject() : new JSONObject(extraJson.toString());

            String clickLabel = getClickEventName();
            // Search context fields are filled in only for search entries, and never override
            // values the caller passed.
            if (clickLabel.equals("click_search")) {
                if (!obj.has("source"))
                    obj.put("source", lastSource);
                if (!obj.has("search_result_id")) {
                    obj.put("search_result_id", lastGroupId);
                }
                if (!obj.has("query")) {
                    obj.put("query", lastCategory);
                }
            }
            if (!clickLabel.equals("click_related")) {
                // click_related is kept verbatim. Other labels are normalized, with the flag true
                // only for positions 0 and 1.
                clickLabel = LogV3Config.normalizeClickLabel(clickLabel, currentPosition == 1 || currentPosition == 0);
            }
            // log_pb is added only when this fragment holds extra JSON and the caller gave none.
            // stay_page uses the remembered log_pb from getLatestLogPb, and other events use the
            // fragment's own extra JSON.
            if (this.extraJson != null && !obj.has("log_pb")) {
                if (event.equals("stay_page")) {
                    JSONObject logPb = getLatestLogPb();
                    if (logPb != null) {
                        obj.put("log_pb", logPb);
                    }

                } else {
                    obj.put("log_pb", this.extraJson);
                }
            }
            if (!obj.has("enter_from")) {
                obj.put("enter_from", clickLabel);
            }

            if (StringUtils.equals(clickLabel, "click_headline")) {
                // This replaces enter_from even when the caller supplied one.
                if (isFromChargeLock) {
                    obj.put("enter_from", "click_charge_lockscreen");
                }
            }

            if (!obj.has("category_name"))
                obj.put("category_name", LogV3Config.stripClickPrefix(getClickEventName()));

            if (!obj.has("group_id"))
                obj.put("group_id", item != null ? item.mGroupId : 0);

            if (!obj.has("item_id"))
                obj.put("item_id", itemId);

            if (!obj.has("aggr_type"))
                obj.put("aggr_type", aggrType);

            if (!obj.has("from_gid") && fromGroupId > 0) {
                obj.put("from_gid", fromGroupId);
            }

            // A zero stay time is left out of the event rather than sent as 0.
            if (stayTime != 0)
                obj.put("stay_time", stayTime);

            // For go_detail, reportGoDetail passes the ad id as the third argument, so is_ad is 1
            // whenever that id is positive.
            if ("go_detail".equals(event)) {
                obj.put("is_ad", stayTime > 0 ? 1 : 0);
            }
            if (!AppData.getInstance().getAppSettings().isFixAppLog() && !LogV3Config.getInstance().isOnlySendV3()) {
                obj.put("_staging_flag", 1);
            }
            obj.put("article_type", "video");

            // Any JSON failure above drops the whole event silently.
            EventLogger.log(event, obj);
        } catch (Exception e) {
        }
    }

    // Remembers up to two distinct log_pb objects, dropping the oldest when a new one arrives.
    public void setLogExtra(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 10951, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 10951, new Class[]{JSONObject.class}, void.class);
            return;
        }
        // Nothing is remembered until the array exists; null input is ignored.
        if (json == null || extraJsons == null)
            return;
        if (extraJsons[0] == null) {
            extraJsons[0] = json;
        } else if (extraJsons[1] == null && !json.toString().equals(extraJsons[0].toString())) {
            extraJsons[1] = json;
        } else if (!json.toString().equals(extraJsons[0].toString()) && !json.toString().equals(extraJsons[1].toString())) {
            extraJsons[0] = extraJsons[1];
            extraJsons[1] = json;
        }
    }

    /**
     * Returns slot 0, which holds the older of the two remembered objects once both slots are
     * filled. Returns null when nothing has been stored or the array is absent.
     */
    public JSONObject getLatestLogPb() {
        return extraJsons != null && extraJsons[0] != null ? extraJsons[0] : null;
    }

    public void reportGoDetail(ItemKey item, long adId) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(adId)}, this, quickRedirect, false, 10952, new Class[]{ItemKey.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item, new Long(adId)}, this, quickRedirect, false, 10952, new Class[]{ItemKey.class, long.class}, void.class);
            return;
        }
        // With the fixed app log setting, only the V3 path is used. Otherwise the V3 and legacy
        // paths are checked independently, so one, both or neither may fire.
        if (AppData.getInstance().getAppSettings().isFixAppLog()) {
            sendEvent("go_detail", item, adId, buildLogExtra());
        } else {
            if (LogV3Config.getInstance().isSendV3()) {
                sendEvent("go_detail", item, adId, buildLogExtra());
            }
            if (!LogV3Config.getInstance().isOnlySendV3()) {
                logEventWithExtra("go_detail", item, adId, buildLogExtra());
            }

        }
        // The start time is keyed by the fragment's groupId field, not by the item passed in.
        TimeRange.getInstance().setTimeRange(groupId, System.currentTimeMillis());
    }

    private JSONObject buildLogExtra() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10953, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10953, new Class[0], JSONObject.class);
        }
        JSONObject extraJson = null;
        try {
            // A malformed extra string is ignored. The result is null when there is no usable
            // string and fromGroupId is not positive.
            if (!StringUtils.isEmpty(extraJsonStr)) {
                try {
                    extraJson = new JSONObject(extraJsonStr);
                } catch (Exception e) {

                }
            }
            if (fromGroupId > 0) {
                if (extraJson == null) {
                    extraJson = new JSONObject();
                }
                extraJson.put("from_gid", fromGroupId);
            }
        } catch (JSONException e) {

        }

        return extraJson;

    }

    @Override
    public void onDetailClosed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10954, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10954, new Class[0], void.class);
            return;
        }
        // The flag is set before resetState runs.
        closeByButton = true;
        resetState();
    }


    @Override
    public void onPageStart() {
    }

    @Override
    public void onPageStop() {
    }

    @Override
    public void onCommentsReady() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10955, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10955, new Class[0], void.class);
            return;
        }
        checkCommentLoad();
    }


    @Override
    public void onEventSent(String label, JSONObject extra) {
    }

    @Override
    public void onEventAck(String label, JSONObject extra) {
    }

    @Override
    public void onEventFailed(String label, JSONObject extra) {
    }

    @Override
    public void onCommentInputClick(boolean pure) {
        if (PatchProxy.isSupport(new Object[]{new Byte(pure ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10956, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(pure ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10956, new Class[]{boolean.class}, void.class);
            return;
        }
        // The video controller is attached before the input opens.
        actionHelper2.attachVideoController(getVideoController());
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (autoPlay2) {
            CategoryEventLogger.log(getContext(), "comment", "write_button");
        } else {
            setCategoryTag("write_button");
        }
        loadComments(pure);
    }

    @Override
    public void onCommentTab() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10957, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10957, new Class[0], void.class);
            return;
        }
        // Each call flips background visibility, so two taps restore the previous state.
        detailType = 1;
        if (isBackgroundVisible) {
            isBackgroundVisible = false;
        } else {
            isBackgroundVisible = true;
        }
        scrollToComments(true);
    }

    @Override
    public void onFavorClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10958, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10958, new Class[0], void.class);
            return;
        }
        Article article = this.article2;
        if (article != null) {
            // The label reflects the state before toggling: an already favorited article logs
            // unfavorite_button.
            logFavorEvent(article.mUserRepin ? "unfavorite_button" : "favorite_button", article);
        }
    }

    @Override
    public void onFavorToggle() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10959, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10959, new Class[0], void.class);
            return;
        }
        Article article = this.article2;
        if (article != null) {
            toggleFavor();
        }
        // mUserRepin is read after toggleFavor, so these branches see the new state. The favor
        // dialog takes precedence; the video event fires only when the article became favorited
        // and playback is not running.
        if (appData.shouldShowFavorDialog() && article != null && article.mUserRepin) {
            showFavorDialog(appContext, 2);
        } else if (article != null && article.mUserRepin && videoController != null && !videoController.isVideoPlaying()) {
            VideoCallback callback = ServiceLocator.getService(VideoCallback.class);
            if (callback != null) {
                callback.onVideoEvent(getActivity(), 0);
            }
        }
    }

    @Override
    public void onShare() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10960, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10960, new Class[0], void.class);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source_type", "video");
            jsonObject.put("section", "detail_bottom_bar");
            jsonObject.put("fullscreen", "notfullscreen");
            jsonObject.put("icon_seat", "inside");
        } catch (JSONException e) {
        }
        feedCallback.setPosition("detail");
        feedCallback.shareWithExtra(jsonObject);
        actionHelper2.attachVideoController(getVideoController());
        if (appData.getAbSettings().isQQTopShare()) {
            refreshShareState(true);
        } else {
            refreshShareState(false);
        }
    }

    @Override
    public void onBottomBarScroll(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, quickRedirect, false, 10961, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, quickRedirect, false, 10961, new Class[]{int.class}, void.class);
            return;
        }
        // Negative share types are ignored.
        if (type >= 0) {
            feedCallback.setPosition("detail_bottom_bar_out");
            feedCallback.shareByType(type, article2);

        }
    }

    @Override
    public void onAlbumDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10962, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10962, new Class[0], void.class);
            return;
        }
        dismissAlbum();
    }

    private void setPlayParams(String playScene, int playType, int playSource, int fullscreenOffset) {
        if (PatchProxy.isSupport(new Object[]{playScene, new Integer(playType), new Integer(playSource), new Integer(fullscreenOffset)}, this, quickRedirect, false, 10963, new Class[]{String.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{playScene, new Integer(playType), new Integer(playSource), new Integer(fullscreenOffset)}, this, quickRedirect, false, 10963, new Class[]{String.class, int.class, int.class, int.class}, void.class);
            return;
        }
        this.mPlayScene = playScene;
        this.mPlayType = playType;
        this.mPlaySource = playSource;
        // Play parameters must be stored before startPlayFlow, because playVideoNow reads them
        // from these fields.
        this.fullscreenOffset = fullscreenOffset;
        startPlayFlow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, quickRedirect, false, 10964, new Class[]{Configuration.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, quickRedirect, false, 10964, new Class[]{Configuration.class}, void.class);
            return;
        }
        super.onConfigurationChanged(newConfig);
        IVideoController videoController = getVideoController();
        if (videoController != null) {
            videoController.onConfigurationChanged(newConfig);
        }
        // Only a switch to landscape posts DetailEvent.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MessageBus.post(new DetailEvent());
        }
        if (adHelper != null) {
            adHelper.handleConfigChange(newConfig);
        }
    }

    @Override
    public IVideoController getVideoController() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10965, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10965, new Class[0], IVideoController.class);
        }
        // The controller is created lazily and only once a container exists; before that this
        // returns null. The close and fullscreen listeners are attached only at creation, while
        // the detail page listener is set again on every call.
        if (videoController == null && containerLayout != null) {
            IVideoController fvc = ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst();
            if (fvc != null && fvc.isPauseFromList()) {
                //取feed视频控制器
                IDetailVideoController dvc = ServiceLocator.getServiceOrProxy(IVideoDepend.class).createDetailVideoController(getContext(), containerLayout, false,
                        EnumSet.of(IMediaViewLayout.CtrlFlag.hideCloseBtn, IMediaViewLayout.CtrlFlag.alwayShowBackBtn, IMediaViewLayout.CtrlFlag.alwayShowMediaView, IMediaViewLayout.CtrlFlag.fixedSize));
                // The feed controller stores its share data before the new detail controller
                // extracts it; reversing these two calls would hand over nothing.
                IVideoController oldController = ServiceLocator.getServiceOrProxy(IVideoDepend.class).getInst();
                if (oldController instanceof IFeedVideoController) {
                    ((IFeedVideoController) oldController).storeVideoPlayShareData();
                    dvc.extractVideoPlayShareData();
                }
                videoController = dvc;
            } else {

                videoController = ServiceLocator.getServiceOrProxy(IVideoDepend.class).createNew(getContext(), containerLayout, false,
                        EnumSet.of(IMediaViewLayout.CtrlFlag.hideCloseBtn, IMediaViewLayout.CtrlFlag.alwayShowBackBtn, IMediaViewLayout.CtrlFlag.alwayShowMediaView, IMediaViewLayout.CtrlFlag.fixedSize));
            }
            if (videoController != null) {
                videoController.setOnCloseListener(closeListener);
                videoController.setFullScreenListener(fullscreenHelper);
            }
        }

        if (videoController != null) {
            videoController.setDetailPageListener(this);
        }
        return videoController;
    }

    @Override
    public IVideoController tryGetVideoController() {
        // Unlike getVideoController, this never creates a controller.
        return videoController;
    }

    @Override
    public boolean isStreamTab() {
        return false;
    }

    private void startPlayFlow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10966, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10966, new Class[0], void.class);
            return;
        }
        // Without a network, a toast is shown, message 16 is posted with arg1 4, and the cover
        // view is laid out instead of playing.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            showToast(R.drawable.close_popup_textpage, R.string.network_unavailable);
            uiHandler.obtainMessage(16, 4, 0).sendToTarget();
            ensureCoverView(viewHolder);
            applyCoverHeight(viewHolder, fullscreenOffset);
        } else if (!NetworkUtils.isWifi(appContext) && !AppData.getInstance().hasPendingEV() && !AppData.getInstance().getAbSettings().isUseTrafficTipCover()) {
            showMobileDataDialog(appContext);
            ensureCoverView(viewHolder);
            applyCoverHeight(viewHolder, fullscreenOffset);
        } else {
            playVideoNow();
        }
    }

    final void playVideoNow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10967, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 10967, new Class[0], void.class);
            return;
        }
        IVideoController videoController = getVideoController();
        if (videoController != null) {
            VideoCallback videoCallback = ServiceLocator.getServiceOrProxy(VideoCallback.class);
            if (videoCallback != null) {
                videoCallback.setVideoStateProvider(videoController);
            }
            Article article = getArticleModel();
            if (article != null) {
                if (videoController instanceof IDetailVideoController && extraJson != null) {
                    ((IDetailVideoController) videoController).setLogpb(extraJson);
                    ((IDetailVideoController) videoController).setSearchLog(lastSource, lastGroupId, lastCategory);
                }
                videoController.setAutoReplay(autoReplay);
                if (!StringUtils.isEmpty(category)
                        && "__all__".equals(category)
                        && isFromChargeLock) {
                    category = "charge_lock_screen";
                }
                if (!StringUtils.isEmpty(category)
                        && "__all__".equals(category)
                        && fromOngoingNotification) {
                    category = "ongoing_notification";
                }
                videoController.play(null, category,
                        article.mVideoId, getDetailStartTime(), article, mPlayScene,
                        mPlayType, mPlaySource,
                        fullscreenOffset,
                        article.mKey, mPendingSeekTime,
                        categoryTag2 != null ? categoryTag2 : getClickEventName(),
                        directPlayInFeed, adLandingUrl, logExtra2);
                // directPlayInFeed applies to a single play call only.
                directPlayInFeed = false;
                // A positive pending seek is consumed by this play and reset to -1; zero or
                // negative values are left as they are.
                if (mPendingSeekTime > 0) {
                    mPendingSeekTime = -1;
                }

                // The partner guide is shown only for valid partner data.
                if (thirdPartnerData != null && thirdPartnerData.isValid() && getVideoController() != null) {
                    this.videoController.showThirdPartnerGuide(thirdPartnerData, thirdPartnerListener);
                }
            }
        }
    }

    private void showMobileDataDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 10968, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 10968, new Class[]{Context.class}, void.class);
            return;
        }
        uiHandler.obtainMessage(16, 4, 0).sendToTarget();
        AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(context);

        long id = getDetailStartTime();
        // aId is 0 when there is no article. The same ids go to both button listeners and to the
        // show event.
        long aId = getArticleModel() == null ? 0 : getArticleModel().mGroupId;
        builder.setMessage(R.string.video_mobile_play_dlg_content);
        builder.setPositiveButton(R.string.video_mobile_play, new NetAlertConfirmListener(this, context, aId, id));
        builder.setNegativeButton(R.string.video_mobile_stop, new NetAlertCancelListener(this, context, aId, id));
        CategoryEventLogger.log(context, "video", "net_alert_show", aId, id);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    private boolean isPlayAllowed() {
        return true;
    }

}
