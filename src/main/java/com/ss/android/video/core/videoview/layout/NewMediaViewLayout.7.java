package com.ss.android.video.core.videoview.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.article.common.ui.SSProgressBar;
import com.bytedance.article.common.ui.SSSeekBar;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.weather.R;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.image.AsyncImageView;
import com.ss.android.video.common.clarity.ClarityToastHelper;
import com.ss.android.video.common.clarity.OrientationManager;
import com.ss.android.video.common.clarity.VideoDebugLog;
import com.ss.android.video.common.widget.ShareMenu;
import com.ss.android.video.core.patchad.endpatch.EndPatchAdController;
import com.ss.android.video.core.widget.VideoClarityPanel;
import com.ss.android.video.core.widget.VideoGestureController;
import com.ss.android.video.core.widget.VideoTrafficTipLayout;
import com.ss.android.video.problem.VideoProblemActivity;
import com.ss.android.video.renderview.RenderView;
import com.ss.android.video.renderview.RenderViewListener;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

/**
 * Video player layout that drives tool bar, title, progress and dialog visibility and reacts to
 * orientation, share, traffic-tip, gesture and render-view callbacks.
 */
public class NewMediaViewLayout extends VideoViewCallbacks.DefaultVideoViewCallbacks implements WeakHandler.HandlerCallback, IMediaViewLayout, OrientationManager.OrientationListener, ShareMenu.ShareMenuCallback, VideoTrafficTipLayout.TrafficTipCallback, VideoGestureController.GestureCallback, RenderViewListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The flags checked here are hideCloseBtn, hideBackBtn and alwayShowBackBtn.
     */
    private EnumSet<IMediaViewLayout.CtrlFlag> ctrlFlags;
    boolean cellType;
    boolean exitFullScreenFiltered;
    TextView backBtn;
    boolean autoPlayEnabled;
    View mediaView;
    RenderView renderView;
    WeakReference<Context> contextRef;
    EndPatchAdController endPatchController;
    WeakHandler handler;

    private TextView titleText;
    private TextView adTipView;
    private TextView durationText;

    private ProgressBar progressBar;
    private SSProgressBar customProgressBar;

    private TextView hintView;
    private SeekBar seekBar;
    private SSSeekBar customSeekBar;
    private TextView durationView2;
    private View bottomBar;
    private View bottomBar2;

    private View controlBar;
    private ImageView shareButton;
    private ImageView centerIcon;
    private ImageView lastButton;
    private ImageView nextButton;
    private LinearLayout controlLayout;
    private AsyncImageView coverImage3;

    private AsyncImageView coverImage2;
    private View controlsLayer;
    private ImageView closeButton;
    private ImageView fullScreenButton;
    private Dialog dialog;
    private final OrientationManager orientationHelper;
    private boolean autoRotateEnabled;
    private boolean enableTouch;
    private float infoAlphaOrig;
    private VideoClarityPanel clarityHelper;

    private boolean isPaused;
    private int visibility;

    private int defaultAspectMode;
    private VideoGestureController controlPanel;
    private String coverText;
    private boolean endCoverShowing;
    private boolean isSetupDone;
    private boolean fullScreenFlag;
    private Article article;

    /**
     * Posted only through postToolBarHide(), which keeps at most one pending.
     */
    private final Runnable hideToolBarTask2;

    @Override
    public void showToolBar(boolean showPlayBtn, boolean showThirdParty, boolean onlyShowPlayBtn) {
        // When PatchProxy reports a replacement for this method, the call goes to the replacement
        // and the body below is skipped. Every method that starts with this check behaves the same
        // way.
        if (PatchProxy.isSupport(new Object[]{new Byte(showPlayBtn ? (byte) 1 : (byte) 0), new Byte(showThirdParty ? (byte) 1 : (byte) 0), new Byte(onlyShowPlayBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28828, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showPlayBtn ? (byte) 1 : (byte) 0), new Byte(showThirdParty ? (byte) 1 : (byte) 0), new Byte(onlyShowPlayBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28828, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        boolean show2;
        VideoDebugLog.log("NewMediaViewLayout", "showToolBar shwoPlayBtn: " + showPlayBtn + "; showThirdParty: " + showThirdParty + "; onlyShowPlayBtn: " + onlyShowPlayBtn);

        if (onlyShowPlayBtn || this.endCoverShowing) {
            setControlsVisible(false);
            this.controlBar.setVisibility(View.GONE);
        } else {
            setControlsVisible(true);
            this.controlBar.setVisibility(View.VISIBLE);
        }

        if (AppData.getInstance().getAppSettings().isCustomSeekBarUsed()) {
            customSeekBar.setVisibility(showThirdParty ? View.GONE : View.VISIBLE);
        } else {
            seekBar.setVisibility(showThirdParty ? View.GONE : View.VISIBLE);
        }

        this.durationText.setVisibility(showThirdParty ? View.GONE : View.VISIBLE);
        this.durationView2.setVisibility(showThirdParty ? View.GONE : View.VISIBLE);
        fullScreenButton.setVisibility(showThirdParty ? View.GONE : View.VISIBLE);

        if (showThirdParty && !StringUtils.isEmpty(coverText)) {
            this.coverImage3.setVisibility(View.VISIBLE);
        } else {
            this.coverImage3.setVisibility(View.GONE);
        }

        // Showing the tool bar always hides both progress bars. dismissToolBar() brings the
        // matching one back when asked.
        this.progressBar.setVisibility(View.GONE);
        this.customProgressBar.setVisibility(View.GONE);

        if (autoPlayEnabled) {
            if (endCoverShowing) {
                this.adTipView.setVisibility(View.GONE);
                this.bottomBar2.setVisibility(View.GONE);
            } else {
                this.bottomBar2.setVisibility(View.VISIBLE);
                this.adTipView.setVisibility(View.VISIBLE);
            }
        } else if (onlyShowPlayBtn) {
            this.bottomBar2.setVisibility(View.GONE);
        }

        // The play controls show only when asked for, when controlsLayer is not already visible
        // and when no end cover is up. controlLayout additionally needs auto play and the
        // root-view check.
        if (showPlayBtn && this.controlsLayer.getVisibility() != View.VISIBLE && !this.endCoverShowing) {
            show2 = true;
        } else {
            show2 = false;
        }
        setControlsVisible2(show2);
        ViewUtils.setViewVisibility(this.controlLayout, show2 && this.autoPlayEnabled && ClarityToastHelper.shouldShowControlLayout(getRootView()) ? View.VISIBLE : View.GONE);

        if (!this.cellType && !this.autoPlayEnabled) {
            // In this branch the close button is only ever turned visible. If it is not turned on
            // here, it keeps whatever visibility it had before.
            if (!this.ctrlFlags.contains(IMediaViewLayout.CtrlFlag.hideCloseBtn) && !onlyShowPlayBtn) {
                this.closeButton.setVisibility(View.VISIBLE);
            }
            this.backBtn.setVisibility(!onlyShowPlayBtn && !this.ctrlFlags.contains(IMediaViewLayout.CtrlFlag.hideBackBtn) ? View.VISIBLE : View.GONE);
            // Inside VideoProblemActivity the back button is always hidden, overriding the line
            // above. A cleared context reference leaves the line above in effect.
            if ((this.contextRef != null ? (Context) this.contextRef.get() : null) instanceof VideoProblemActivity) {
                backBtn.setVisibility(View.GONE);
            }
        }
        // Share shows only when the optimized-share test is on, the article has a videoButtonAd
        // with mId <= 0, and canShowTopMoreBtn() agrees. Every other case hides it.
        if (AppData.getInstance().getAbSettings().isShowOptimizedShare() && this.article != null && this.article.videoButtonAd != null && this.article.videoButtonAd.mId <= 0) {
            ViewUtils.setViewVisibility(this.shareButton, (!canShowTopMoreBtn() ? View.GONE : View.VISIBLE));
        } else {
            ViewUtils.setViewVisibility(this.shareButton, View.GONE);
        }
    }

    @Override
    public void showToolBar(boolean showPlayBtn) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showPlayBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28829, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showPlayBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28829, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            showToolBar(showPlayBtn, false, false);
        }
    }

    @Override
    public void dismissToolBar(boolean showProgress, boolean hideBackBtn) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showProgress ? (byte) 1 : (byte) 0), new Byte(hideBackBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28830, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showProgress ? (byte) 1 : (byte) 0), new Byte(hideBackBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28830, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.log("NewMediaViewLayout", "dismissToolBar showPorgress: " + showProgress + "; hideBackBtn: " + hideBackBtn);
        if (this.clarityHelper != null) {
            this.clarityHelper.hide(true);
        }
        this.bottomBar2.setVisibility(View.GONE);
        setControlsVisible(false);
        this.controlBar.setVisibility(View.GONE);

        // Only the progress bar that matches the seek bar setting is shown. The other keeps its
        // current visibility.
        if (AppData.getInstance().getAppSettings().isCustomSeekBarUsed()) {
            this.customProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        } else {
            this.progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        }

        this.setControlsVisible2(false);

        // For cell or auto-play layouts the close button is hidden only when hideCloseBtn is set.
        // Otherwise it stays as it was.
        if (this.cellType || this.autoPlayEnabled) {
            if (this.ctrlFlags.contains(IMediaViewLayout.CtrlFlag.hideCloseBtn)) {
                ViewUtils.setViewVisibility(closeButton, View.GONE);
            }
        } else {
            this.closeButton.setVisibility(View.GONE);
            if (!this.ctrlFlags.contains(IMediaViewLayout.CtrlFlag.alwayShowBackBtn)) {
                this.backBtn.setVisibility(View.GONE);
            }
        }
        // hideBackBtn overrides every case above, including the alwayShowBackBtn flag.
        if (hideBackBtn) {
            ViewUtils.setViewVisibility(closeButton, View.GONE);
            ViewUtils.setViewVisibility(backBtn, View.GONE);
        }
        trySetTitleVisiable(false);
        this.coverImage3.setVisibility(View.GONE);
        scheduleToolBarHide();
        ViewUtils.setViewVisibility(shareButton, View.GONE);
    }

    @Override
    public void dismissToolBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28831, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28831, new Class[0], Void.TYPE);
        } else {
            // Shows the progress bar during the dismiss only if the controls were visible at the
            // time of the call.
            dismissToolBar(isControlsVisible(), false);
        }
    }

    private void scheduleToolBarHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28832, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28832, new Class[0], Void.TYPE);
        } else {
            // A delay of 0 still runs hideToolBarTask2 on a later turn of the handler, not inside
            // this call.
            this.postToolBarHide(0L);
        }
    }

    private void postToolBarHide(long delay) {
        if (PatchProxy.isSupport(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, 28833, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, 28833, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Any pending hide is removed first, so at most one hideToolBarTask2 is queued. It is only
        // queued again in auto-play mode.
        this.handler.removeCallbacks(hideToolBarTask2);
        if (this.autoPlayEnabled) {
            this.handler.postDelayed(hideToolBarTask2, delay);
        }
    }

    void setControlsVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28834, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28834, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.bottomBar != null) {
            if (visible) {
                this.bottomBar.setVisibility(View.VISIBLE);
            } else {
                this.bottomBar.setVisibility(View.GONE);
            }
            ClarityToastHelper.adjustLayoutMargin(getAvailableContext(), this.getRootView(), visible);
        }
    }

    @Override
    public boolean outOfBuffer(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 28835, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 28835, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Returns true only when progress is strictly past the secondary (buffered) progress of
        // whichever seek bar the setting selects. For example, with secondary progress 40, a
        // progress of 41 gives true and 40 gives false. A missing bar counts as not out of buffer.
        boolean out = true;
        if (AppData.getInstance().getAppSettings().isCustomSeekBarUsed()) {
            if (this.customSeekBar == null || progress <= this.customSeekBar.getSecondaryProgress()) {
                out = false;
            }
        } else {
            if (this.seekBar == null || progress <= this.seekBar.getSecondaryProgress()) {
                out = false;
            }
        }
        return out;

    }

    @Override
    public void trySetTitleVisiable(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28836, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28836, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.log("NewMediaViewLayout", "trySetTitleVisiable visible: " + visible);
        // Titles may show only when no end cover is up, and when there is no article, the
        // article's videoType is not 4, or the layout is in full screen.
        if (!this.endCoverShowing && (this.article == null || this.article.videoType != 4 || this.isFullScreen())) {
            if (this.titleText != null) {
                // Cell layouts whose defaultAspectMode is 2 or 5 always hide title and hint,
                // whatever visible says.
                if (this.cellType && (this.defaultAspectMode == 2 || this.defaultAspectMode == 5)) {
                    titleText.setVisibility(View.GONE);
                    hintView.setVisibility(View.GONE);
                } else {
                    this.titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
                    // The hint also needs touch enabled.
                    this.hintView.setVisibility(visible && this.enableTouch ? View.VISIBLE : View.GONE);
                }
            }
            if (visible) {
                // The font size is synced only when showing, so a hidden title keeps its last
                // size.
                this.syncTitleFontSize();
            }
        } else {
            this.titleText.setVisibility(View.GONE);
            this.hintView.setVisibility(View.GONE);
            this.adTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOuterVideoCellType(int type) {
        this.defaultAspectMode = type;
    }

    @Override
    public boolean isSurfaceViewValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28837, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28837, new Class[0], Boolean.TYPE)).booleanValue();
        }
        VideoDebugLog.log("NewMediaViewLayout", "isSurfaceViewValid mSurfaceViewValid: " + this.fullScreenFlag);
        return this.fullScreenFlag;

    }

    @Override
    public void setShowingControls(boolean showing) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28838, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28838, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            if (AppData.getInstance().getAppSettings().isSyncVideoBanShowEnable()) {
                // isSetupDone only changes when the sync-ban setting is on. Otherwise it keeps its
                // previous value, and setVisibility() treats it the same way.
                this.isSetupDone = showing;
            }
        }
    }

    @Override
    public boolean isVideoActive() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28839, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28839, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reports the filtered state only when the filter setting is on. Otherwise the video is
        // never reported active.
        return AppData.getInstance().getAppSettings().isFilterExitFullScreenSync() ? this.exitFullScreenFiltered : false;
    }

    @Override
    public void showNoSoundTip(boolean show) {
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 28841, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 28841, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.log("NewMediaViewLayout", "setVisibility visibility: " + visibility);
        // Stored before the checks below, so getVisibility() returns the last requested value even
        // when mediaView was left as it was.
        this.visibility = visibility;
        // A request to show is recorded but not applied once isSetupDone is true. Hiding still
        // reaches mediaView. Nothing reaches mediaView unless shouldAutoHide() allows it, so
        // getVisibility() can report a value the view does not have.
        if (this.shouldAutoHide() && (!this.isSetupDone || visibility != 0)) {
            ViewUtils.setViewVisibility(mediaView, visibility);
        }
    }

    @Override
    public int getVisibility() {
        return this.visibility;
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams lp) {
        if (PatchProxy.isSupport(new Object[]{lp}, this, changeQuickRedirect, false, 28842, new Class[]{FrameLayout.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lp}, this, changeQuickRedirect, false, 28842, new Class[]{FrameLayout.LayoutParams.class}, Void.TYPE);
        } else {
            mediaView.setLayoutParams(lp);
        }
    }

    @Override
    public boolean showNoWifiNoticeDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 28843, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 28843, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        VideoDebugLog.log("NewMediaViewLayout", "showNoWifiNoticeDialog");
        boolean flag = false;
        if (context != null) {
            AlertDialog.Builder builder = AppData.getInstance().createDialogBuilder(context);
            builder.setMessage(R.string.video_mobile_play_dlg_content);
            builder.setPositiveButton(R.string.video_mobile_play, new NoWifiDialogClickListener(this));
            builder.setNegativeButton(R.string.video_mobile_stop, new NoWifiCancelListener(this));
            // Not cancelable, so the dialog closes only through one of its two buttons or a
            // dismiss call.
            builder.setCancelable(false);

            try {
                dialog = builder.create();
                // Returns true only when a new dialog was actually shown. A null context, a dialog
                // already showing, or an exception from create or show all give false.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                    // The end-patch controller is told about the dialog only in full screen.
                    if (isFullScreenShowing() && this.endPatchController != null) {
                        endPatchController.onDialogShown();
                    }
                    flag = true;
                }
            } catch (Exception e) {

            }
        }
        return flag;
    }

    @Override
    public void updateAdPatchVideoPanel(boolean live) {
    }

    @Override
    public boolean dismissNoWifiNoticeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28844, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28844, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean flag = false;
        VideoDebugLog.log("NewMediaViewLayout", "dismissNoWifiNoticeDialog");
        // True only when a showing dialog was dismissed. The reference is kept, so
        // isNoWifiDialogShowing() keeps working until clearView() drops it.
        try {
            if (this.dialog != null) {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                    flag = true;
                }
            }
        } catch (Exception e) {

        }
        return flag;
    }

    @Override
    public boolean isNoWifiDialogShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28845, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28845, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.dialog != null && this.dialog.isShowing();
    }

    @Override
    public void showLiveError(String errorText, boolean show) {
    }

    @Override
    public void clearView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28846, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28846, new Class[0], Void.TYPE);
        } else {
            VideoDebugLog.log("NewMediaViewLayout", "clearView");
            this.controlPanel.resetDialogs();
            // Dropping the reference makes isNoWifiDialogShowing() and dismissNoWifiNoticeDialog()
            // report false from here on.
            this.dialog = null;
        }
    }

    @Override
    public void setIsPatchVideo(boolean isPatchVideo, boolean isPause) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPatchVideo ? (byte) 1 : (byte) 0), new Byte(isPause ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28847, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPatchVideo ? (byte) 1 : (byte) 0), new Byte(isPause ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28847, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.log("NewMediaViewLayout", "setIsPatchVideo isPatchVideo: " + isPatchVideo + "; isShowProgress: " + isPause);
        // These flags persist. endCoverShowing keeps later showToolBar() and trySetTitleVisiable()
        // calls from bringing the controls and titles back.
        this.endCoverShowing = isPatchVideo;
        this.isPaused = isPause;
        if (isPatchVideo) {
            setControlsVisible(false);
            this.controlBar.setVisibility(View.GONE);

            this.titleText.setVisibility(View.GONE);
            this.hintView.setVisibility(View.GONE);
            this.adTipView.setVisibility(View.GONE);

            this.bottomBar2.setVisibility(View.GONE);

            this.shareButton.setVisibility(View.GONE);
            this.closeButton.setVisibility(View.GONE);
            showPlayBtn(false);
        }

        if (isPatchVideo) {
            ViewUtils.setViewVisibility(AppData.getInstance().getAppSettings().isCustomSeekBarUsed() ? this.customProgressBar : this.progressBar, isControlsVisible() ? View.VISIBLE : View.GONE);
        } else if (this.bottomBar != null && this.bottomBar.getVisibility() != View.VISIBLE) {
            ViewUtils.setViewVisibility(AppData.getInstance().getAppSettings().isCustomSeekBarUsed() ? this.customProgressBar : this.progressBar, View.VISIBLE);
        }

        if (this.controlPanel != null) {
            // Gestures are off for as long as a patch video is set and come back when it is
            // cleared.
            this.controlPanel.setGestureEnabled(!isPatchVideo);
        }
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28848, new Class[0], FrameLayout.LayoutParams.class)) {
            return (FrameLayout.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28848, new Class[0], FrameLayout.LayoutParams.class);
        }
        // Returns null when mediaView's params are not FrameLayout params.
        return mediaView.getLayoutParams() instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) mediaView.getLayoutParams() : null;
    }

    @Override
    public void setTitleTextSize(int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 28849, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 28849, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.log("NewMediaViewLayout", "setTitleTextSize size: " + size);
        if (this.titleText != null) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so size is taken in scaled pixels.
            this.titleText.setTextSize(2, size);
        }
    }

    @Override
    public void disableAutoRotate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28850, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28850, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.log("NewMediaViewLayout", "disableAutoRotate");
        // The flag makes repeated calls no-ops. Messages with what 2 are removed before the
        // orientation helper is disabled, reset and unregistered.
        if (autoRotateEnabled) {
            autoRotateEnabled = false;
            this.handler.removeMessages(2);
            orientationHelper.disable();
            orientationHelper.reset();
            orientationHelper.removeListener(this);
        }
    }

    @Override
    public void enableAutoRotate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28851, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28851, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.log("NewMediaViewLayout", "enableAutoRotate");
        // Auto rotate turns on only when AppData's getCommentEnabled() is true. The listener is
        // added, then the helper is reset, and it is enabled last.
        if (!autoRotateEnabled && AppData.getInstance().getCommentEnabled()) {
            autoRotateEnabled = true;
            this.orientationHelper.addListener(this);
            this.orientationHelper.reset();
            this.orientationHelper.enable();
        }
    }

    @Override
    public boolean isAutoRotateEnabled() {
        return autoRotateEnabled;
    }

}
