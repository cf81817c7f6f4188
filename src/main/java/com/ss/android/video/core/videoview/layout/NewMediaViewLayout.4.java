package com.ss.android.video.core.videoview.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.auto.IVideoAutoPlayFeed;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.weather.R;
import com.ss.android.ad.model.AdItem;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.video.common.clarity.ClarityToastHelper;
import com.ss.android.video.common.clarity.OrientationManager;
import com.ss.android.video.common.clarity.VideoDebugLog;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.common.widget.observer.ShareMenuCallback;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.videoview.layout.DefaultVideoViewCallbacks;
import com.ss.android.video.core.widget.AutoplayEndCover;
import com.ss.android.video.core.widget.VideoClarityPanel;
import com.ss.android.video.core.widget.VideoCompleteCover;
import com.ss.android.video.core.widget.VideoGestureController;
import com.ss.android.video.core.widget.VideoTrafficTipLayout;
import com.ss.android.video.renderview.RenderView;
import com.ss.android.video.renderview.RenderViewListener;
import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video player overlay that shows covers, end covers with a countdown, and the last, next, share
 * and close buttons. cellType selects feed-cell behaviour; otherwise detail-page behaviour
 * applies.
 */
public class NewMediaViewLayout extends DefaultVideoViewCallbacks implements
        WeakHandler.IHandler,IMediaViewLayout, OrientationManager.OrientationListener,
        ShareMenuCallback, VideoTrafficTipLayout.TrafficTipCallback, VideoGestureController.GestureCallback,
        RenderViewListener {

    private Article article;
    Context context;

    private View bottomBar;
    private LinearLayout controlLayout;
    private TextView durationText;
    private TextView titleText;
    private AsyncImageView coverImage2;
    private AsyncImageView coverImage3;
    private ImageView adBadge;
    private TextView adTipView;
    private ProgressBar progressBar;
    TextView backBtn;
    private TextView durationView2; // 实时更新的进度
    private ImageView closeButton;
    private ImageView shareButton;
    private ImageView lastButton;
    private ImageView nextButton;
    RenderView renderView;
    private ViewGroup rootContainer;
    boolean cellType;
    boolean autoPlayEnabled;
    int endCoverCountdown;
    private boolean endCoverShowing;
    private boolean endCoverPending;
    private boolean adVisibleFlag;
    private AdItem[] adModels;
    private boolean hasNextVideo;
    private String coverText;
    private EnumSet<CtrlFlag> ctrlFlags;
    CellRef feedItem;
    VideoPlayerCallback adClickHandler;
    WeakHandler handler;
    private Article endCoverArticle;
    private VideoClarityPanel clarityHelper;
    private VideoGestureController controlPanel;
    Runnable hideToolBarTask;
    Runnable endCoverTask;
    VideoCompleteCover adCover;
    AutoplayEndCover endCoverController;

    View mediaView;

    @Override
    public void showLastButton() {
        // The last button also needs adVisibleFlag, and the handler is told only when the button
        // is actually shown. Hiding checks only the switch and the view.
        if (AppData.getInstance().getAbSettings().isVideoOpenLastNextButton() && adVisibleFlag &&
                lastButton != null) {
            lastButton.setVisibility(View.VISIBLE);
            if (adClickHandler != null) {
                adClickHandler.handleLastShow();
            }
        }
    }

    @Override
    public void hideLastButton() {
        if (AppData.getInstance().getAbSettings().isVideoOpenLastNextButton() &&
                lastButton != null) {
            lastButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNextButton() {
        // The next button also needs hasNextVideo to be true.
        if (AppData.getInstance().getAbSettings().isVideoOpenLastNextButton() &&
                hasNextVideo && nextButton != null) {
            nextButton.setVisibility(View.VISIBLE);
            if (adClickHandler != null) {
                adClickHandler.handleNextShow();
            }
        }
    }

    @Override
    public void hideNextButton() {
        if (AppData.getInstance().getAbSettings().isVideoOpenLastNextButton() &&
                nextButton != null) {
            nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNewCover(Article article) {
        VideoDebugLog.logDebug("NewMediaViewLayout", "showNewCover");
        if (hasCallback()) {
            adClickHandler.play2();
        }
        dismissToolBar(false, true);
        // coverImage3 is shown only for a non-empty coverText. Its visibility is passed to
        // showFinishInfo on the next line.
        if (!StringUtils.isEmpty(coverText)) {
            coverImage3.setVisibility(View.VISIBLE);
            coverImage3.bringToFront();
        }
        adCover.setFlipEnabled(false);
        adCover.showFinishInfo(article, cellType, R.id.media_third_party, UIUtils
                .isViewVisible(
            coverImage3));
        // The back button appears only outside cell mode and when hideBackBtn is not set. The
        // close button below follows the same rule with hideCloseBtn.
        if (!cellType && !ctrlFlags.contains(CtrlFlag.hideBackBtn)) {
            UIUtils.setViewVisibility(backBtn, View.VISIBLE);
            backBtn.bringToFront();
        }
        setControlsVisible2(false);
        // Raised after coverImage3 and backBtn, so this call to bringToFront runs last.
        if (rootContainer != null) {
            rootContainer.bringToFront();
        }
        // The share button is shown only when optimized share is on, the article has a
        // videoButtonAd whose mId is 0 or less, and canShowTopMoreBtn agrees. Every other case
        // hides it.
        if (AppData.getInstance().getAbSettings().isShowOptimizedShare()
                && this.article != null && this.article.videoButtonAd != null
                && this.article.videoButtonAd.mId <= 0L) {
            if (canShowTopMoreBtn()) {
                UIUtils.setViewVisibility(shareButton, View.VISIBLE);
            } else {
                UIUtils.setViewVisibility(shareButton, View.GONE);
            }
        } else {
            UIUtils.setViewVisibility(shareButton, View.GONE);
        }
        if (!ctrlFlags.contains(CtrlFlag.hideCloseBtn) && !cellType) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isCoverShowing() {
        // The cover counts as showing while bottomBar is visible.
        return UIUtils.isViewVisible(bottomBar);
    }

    private void setControlsVisible2(boolean visible) {
        if (visible) {
            UIUtils.setViewVisibility(adBadge, View.VISIBLE);
            // The control layout is shown only when ClarityToastHelper.canShowToast returns true
            // for the root view.
            UIUtils.setViewVisibility(controlLayout, !ClarityToastHelper.canShowToast(getRootView()) ?
                    View.GONE :
                    View.VISIBLE);
            showLastButton();
            showNextButton();
        } else {
            UIUtils.setViewVisibility(adBadge, View.GONE);
            UIUtils.setViewVisibility(controlLayout, View.GONE);
            hideLastButton();
            hideNextButton();
        }

    }

    /**
     * This returns false, so setArticle only stores the article and does not reach updateAdCover.
     */
    public boolean shouldLoadArticle() {
        return false;
    }

    @Override
    public void showLoadingCover(ImageInfo imageInfo) {
        VideoDebugLog.logDebug("NewMediaViewLayout", "showLoadingCover");
        coverImage2.setVisibility(View.VISIBLE);
        ImageInfoUtils.loadImage(coverImage2, imageInfo);
    }

    @Override
    public void showEndCoverFullScreen(Article article) {
        VideoDebugLog.logDebug("NewMediaViewLayout", "showEndCoverFullScreen");
        if (!hasCallback() || context == null) {
            return;
        }
        if (adClickHandler.isCurrentVideoAutoRotatable()) {
            enableAutoRotate();
        }
        dismissToolBar(false, true);
        boolean portrait = false;

        // Portrait only when the view is taller than it is wide. For example, 1080x1920 is
        // portrait. A square view, an unmeasured 0x0 view, or a missing mediaView takes the
        // fullscreen landscape cover.
        if (mediaView != null) {
            int width = mediaView.getWidth();
            int height = mediaView.getHeight();
            portrait = height > width;
        }

        if (portrait) {
            endCoverController.showPortraitEndCover(article, backBtn, endCoverCountdown);
        } else {
            endCoverController.showFullscreenEndCover(article, backBtn, endCoverCountdown);
        }

    }

    @Override
    public void handlePlayPauseClick() {
        // Read the tip text before dismissAllEndCover hides the covers. pumpShow is true when the
        // normal tip differs from the "will play next" string, and it is passed on as the fourth
        // argument of onPlayNextClicked.
        boolean pumpShow = !StringUtils
                .equal(endCoverController.getNormalTipText(),
                        getAvailableContext().getString(R.string.will_play_next));
        dismissAllEndCover();
        if (!hasCallback()) {
            return;
        }
        if (cellType) {
            adClickHandler.handleAutoFeedPlay();
        } else {
            AutoPlayHelper helper = adClickHandler.getVideoAutoPlayHelperDetail();
            if (helper != null) {
                helper.onPlayNextClicked(context, autoPlayEnabled, false, pumpShow);
                helper.playNext(adClickHandler);
            }
        }
    }

    @Override
    public void hideControls() {
        // Same check as handlePlayPauseClick, but against the portrait tip text. When pumpShow is
        // true the event is logged as "auto_play", otherwise as "unauto_play".
        boolean pumpShow =
                !StringUtils.equal(endCoverController.getPortraitTipText(),
                        getAvailableContext().getString(R.string.will_play_next));
        dismissAllEndCover();
        if (!hasCallback()) {
            return;
        }

        if (cellType) {
            // The label stays empty when there is no feed item. The event itself is sent only when
            // both the item and its article exist.
            String eventLabel = "";
            if (feedItem != null) {
                eventLabel = "click_" + feedItem.impressionSuffix;
            }

            if (feedItem != null && feedItem.article != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("position", "fullscreen");
                    if (pumpShow) {
                        jsonObject.put("auto_type", "auto_play");
                    } else {
                        jsonObject.put("auto_type", "unauto_play");
                    }
                } catch (Exception e) {
                }
                EventLogger2.onEvent(context, "auto_next", eventLabel, feedItem.article.mGroupId,
                        0, jsonObject);
            }

            adClickHandler.handleAutoFeedFullScreenPlay();
        } else {
            AutoPlayHelper helper = adClickHandler.getVideoAutoPlayHelperDetail();
            if (helper != null) {
                helper.onPlayNextClicked(context, autoPlayEnabled, false, pumpShow);
                helper.playNext(adClickHandler);
            }
        }
    }

    @Override
    public void showControls() {
        // Same check against the fullscreen tip text, read before the covers are hidden.
        boolean pumpShow =
                !StringUtils.equal(endCoverController.getFullscreenTipText(),
                        getAvailableContext().getString(R.string.will_play_next));
        dismissAllEndCover();
        if (!hasCallback()) {
            return;
        }

        if (cellType) {
            String eventLabel = "";
            if (feedItem != null) {
                eventLabel = "click_" + feedItem.impressionSuffix;
            }

            if (feedItem != null && feedItem.article != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("position", "fullscreen");
                    if (pumpShow) {
                        jsonObject.put("auto_type", "auto_play");
                    } else {
                        jsonObject.put("auto_type", "unauto_play");
                    }
                } catch (Exception e) {
                }
                EventLogger2.onEvent(context, "auto_next", eventLabel, feedItem.article.mGroupId, 0,
                        jsonObject);
            }

            adClickHandler.handleAutoFeedFullScreenPlay();
        } else {
            AutoPlayHelper helper = adClickHandler.getVideoAutoPlayHelperDetail();
            if (helper != null) {
                helper.onPlayNextClicked(getAvailableContext(), autoPlayEnabled, false, pumpShow);
                helper.playNext(adClickHandler);
            }
        }
    }

    @Override
    public void showEndCoverNormalScreen(Article article) {
        VideoDebugLog.logDebug("NewMediaViewLayout", "showEndCoverNormalScreen");
        if (!hasCallback() || context == null || article == null) {
            return;
        }

        // A pending end cover in cell mode is cancelled and nothing is shown. In detail mode it is
        // cancelled, the countdown restarts from 0, and the cover below is still shown.
        if (endCoverPending && cellType) {
            handler.removeCallbacks(endCoverTask);
            UIUtils.setViewVisibility(backBtn, View.GONE);
            endCoverPending = false;
            return;
        }
        if (endCoverPending && !cellType) {
            endCoverPending = false;
            handler.removeCallbacks(endCoverTask);
            endCoverCountdown = 0;
        }
        // A feed cell outside fullscreen shows no end cover. The player is dismissed and the
        // toolbar is hidden one second later.
        if (cellType && !isFullScreen()) {
            handler.removeCallbacks(endCoverTask);
            UIUtils.setViewVisibility(backBtn, View.GONE);
            adClickHandler.dismiss(true);
            handler.postDelayed(hideToolBarTask, 1000);
        } else {
            // Auto-rotation stays on only when fullscreen auto-play-next is enabled and the
            // current video allows rotation.
            if (!AppData.getInstance().getAbSettings().isFullScreenAutoPlayNext()) {
                disableAutoRotate();
            } else {
                if (adClickHandler.isCurrentVideoAutoRotatable()) {
                    enableAutoRotate();
                }
            }
            dismissToolBar(false, true);
            endCoverController.showNormalEndCover(article, backBtn, endCoverCountdown, cellType);
        }
    }

    /**
     * Entry point when playback ends. It resets the countdown to 5 and drops any earlier stop and
     * reshow callbacks before deciding which cover to show. Each path that shows an end cover
     * registers both callbacks again. The paths that fall back to showNewCover return without
     * registering them.
     */
    @Override
    public void showEndCover(CellRef cellRef, Article article) {
        VideoDebugLog.logDebug("NewMediaViewLayout", "showEndCover");
        if (!hasCallback()) {
            return;
        }
        if (clarityHelper != null) {
            clarityHelper.dismissPanel(false);
        }

        dismissNewCover();
        adClickHandler.unregisterStopEndCoverCallback();
        adClickHandler.unregisterReshowEndCoverCallback();
        // Countdown start value, in ticks of endCoverTask, which is reposted every 1000 ms.
        endCoverCountdown = 5;
        if (cellType) {
            IVideoAutoPlayFeed autoPlayFeed = adClickHandler.getVideoAutoPlayHelperFeed();
            if (autoPlayFeed != null && autoPlayFeed.isDlgShowing()) {
                if (isFullScreen()) {
                    adClickHandler.handleFullScreenBackClick(this, null);
                }
                showNewCover(this.article);
                return;
            }
            feedItem = cellRef;
            if (feedItem == null || feedItem.article == null) {
                // Two stop events can fire here: "list_quit_auto" when the cell is missing, and
                // "list_last_refresh" when the cell has no article. Either one fires only if the
                // feed count is above 0, and then the count is cleared.
                if (feedItem == null && hasAutoPlayHelper() && adClickHandler.getVideoAutoPlayHelperFeed()
                        .getAutoPlayCountInFeed() > 0) {
                    EventLogger2
                            .onEvent(context, "auto_play_stop", "list_quit_auto",
                                    adClickHandler.getVideoAutoPlayHelperFeed()
                                            .getAutoPlayCountInFeed(),
                                    0);
                    adClickHandler.getVideoAutoPlayHelperFeed().clearAutoPlayCountInFeed();
                }
                if (feedItem != null && feedItem.article == null && hasAutoPlayHelper()
                        && adClickHandler.getVideoAutoPlayHelperFeed().getAutoPlayCountInFeed() > 0) {
                    EventLogger2
                            .onEvent(context, "auto_play_stop", "list_last_refresh",
                                    adClickHandler.getVideoAutoPlayHelperFeed()
                                            .getAutoPlayCountInFeed(),
                                    0);
                    adClickHandler.getVideoAutoPlayHelperFeed().clearAutoPlayCountInFeed();
                }
                if (isFullScreen()) {
                    adClickHandler.handleFullScreenBackClick(this, null);
                }
                showNewCover(this.article);
                return;
            } else {
                if (feedItem != null) {
                    endCoverArticle = feedItem.article;
                }
            }
        } else {
            endCoverArticle = article;
            AutoPlayHelper helper = adClickHandler.getVideoAutoPlayHelperDetail();
            // A detail page that is already auto-playing in normal screen skips the countdown. The
            // count is set to 0 and onEndCoverShown gets false here, not true.
            if (helper != null && helper.isAutoPlaying() && !isFullScreen()) {
                endCoverCountdown = 0;
                adClickHandler.registerStopEndCoverCallback();
                adClickHandler.registerReshowEndCoverCallback();
                showEndCoverNormalScreen(endCoverArticle);
                helper.onEndCoverShown(context, autoPlayEnabled, false);
                return;
            }
        }
        adClickHandler.registerStopEndCoverCallback();
        adClickHandler.registerReshowEndCoverCallback();
        if (isFullScreen()) {
            showEndCoverFullScreen(endCoverArticle);
        } else {
            showEndCoverNormalScreen(endCoverArticle);
        }

        if (cellType) {
            // feedItem and its article are non-null here in cell mode, because the branch above
            // returns when either is null.
            String eventLabel = "show_" + feedItem.impressionSuffix;
            if (isFullScreen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("position", "fullscreen");
                    jsonObject.put("auto_type", "auto_play");
                } catch (JSONException e) {
                }
                EventLogger2.onEvent(context, "auto_next", eventLabel, feedItem.article.mGroupId, 0,
                        jsonObject);
            }
        } else {
            AutoPlayHelper helper = adClickHandler.getVideoAutoPlayHelperDetail();
            if (helper != null) {
                helper.onEndCoverShown(context, autoPlayEnabled, true);
            }
        }

        // The countdown task is posted only in detail mode or in fullscreen. A feed cell in normal
        // screen gets no countdown tick.
        if (!cellType || isFullScreen()) {
            handler.postDelayed(endCoverTask, 1000);
        }
    }

    @Override
    public boolean isEndCoverLayoutVisible() {
        // Always reports true, whatever covers are on screen.
        return true;
    }

    @Override
    public void showEndCoverOnResume(Article article) {
    }

    @Override
    public void setArticle(Article article) {
        VideoDebugLog.logDebug("NewMediaViewLayout", "setArticle");
        this.article = article;
        if (shouldLoadArticle()) {
            updateAdCover(0, false);
        }
    }

    @Override
    public void setEndPatchItems(AdItem[] adItems) {
        // The items are stored even when adCover is still null.
        this.adModels = adItems;
        if (adCover != null) {
            adCover.setAdItems(adModels);
        }
    }

    @Override
    public void onBackPressed() {
        if (adCover != null) {
            adCover.stopBannerFlip();
        }

    }



    @Override
    public void dismissAllEndCover() {
        VideoDebugLog.logDebug("NewMediaViewLayout", "dismissAllEndCover");
        // Clears the countdown and its pending task before the covers are hidden. The back button
        // is hidden only in cell mode.
        endCoverCountdown = 0;
        handler.removeCallbacks(endCoverTask);
        disableAutoRotate();
        if (cellType) {
            UIUtils.setViewVisibility(backBtn, View.GONE);
        }
        endCoverController.hideAllCovers();
    }

    @Override
    public void setTimePlayTv(long currentPosition) {
        // While endCoverShowing is set, progress updates are ignored and the last shown time
        // stays.
        if (!endCoverShowing) {
            durationView2.setText(VideoUtils.formatTime(currentPosition));
        }
    }

    @Override
    public void setDragPlayer(boolean b) {
        VideoDebugLog.logDebug("NewMediaViewLayout", "setDragPlayer isDrag: " + b);
        // Taps on the gesture controller are suppressed while dragging is reported as true.
        if (controlPanel != null) {
            controlPanel.setSuppressTap(b);
        }
    }
}
