package com.ss.android.video.core.videoview.layout;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.bytedance.article.common.ui.SSSeekBar;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.video.common.clarity.ClarityToastHelper;
import com.ss.android.video.common.clarity.OrientationManager;
import com.ss.android.video.common.clarity.VideoDebugLog;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.common.widget.observer.ObserverHub;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.patchad.endpatch.EndPatchAdController;
import com.ss.android.video.core.videoview.layout.DefaultVideoViewCallbacks;
import com.ss.android.video.core.widget.AutoplayEndCover;
import com.ss.android.video.core.widget.VideoClarityPanel;
import com.ss.android.video.core.widget.VideoCompleteCover;
import com.ss.android.video.core.widget.VideoGestureController;
import com.ss.android.video.core.widget.VideoTrafficTipLayout;
import com.ss.android.video.renderview.RenderViewListener;
import java.util.EnumSet;

/**
 * Switches the player controls between normal and full-screen styling. It also handles the
 * WeakHandler messages, orientation requests and the share, traffic-tip, gesture and render
 * callbacks it implements.
 */
public class NewMediaViewLayout extends DefaultVideoViewCallbacks implements WeakHandler.HandlerCallback, IMediaViewLayout, OrientationManager.OrientationListener, ObserverHub.ShareMenuCallback, VideoTrafficTipLayout.TrafficTipCallback, VideoGestureController.GestureCallback, RenderViewListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final float RESTORED_INFO_SHADOWLAYER_SHADOW = 1.0f;
    private static final float RESTORED_INFO_TEXTSIZE = 14.0f;
    private static final float SOFT_SHADOWLAYER_SHADOW = 0.5f;
    private static final float SOFT_SHADOW_ALPHA = 0.85f;

    private static final String TAG = "NewMediaViewLayout";

    /**
     * Message codes read by handleMsg. Any other value falls through to the default branch and
     * does nothing.
     */
    private static final int MSG_HIDE_TOOLBAR = 1;
    private static final int MSG_SET_REQUESTED_ORITATION = 2;
    private static final int MSG_SHOW_PROGRESS = 3;
    private static final int MSG_START_HIDE_ANIMATION = 6;

    TextView bottomBarBackButton;
    private ImageView bottomBarCloseButton;
    private LinearLayout controlLayout;
    private TextView llSourceInfo;
    private View mBottomBar;
    private View mBottomBar2;
    private ImageView mFullScreenButton;
    private ImageView mLogoView;
    private ImageView mNextButton;
    private SSSeekBar mVideoSeekBar;
    private SeekBar mSeekBar;
    private TextView mVideoDurationText;
    private TextView mVideoTime;
    private TextView replayTextView;
    private TextView sourceTextView;
    private TextView tvAdClarity;
    private TextView tvAdGoDetail;
    private View mBufferingView;
    private ImageView mPlayIconView;

    View mAwardToastLayout;
    private TextView mAwardToastText;

    private long lastOperateTime;
    Context mContext;
    boolean mCellType;
    WeakHandler mHandler;
    boolean mObserverHubRegistered;
    boolean mAutoPlayEnabled;
    boolean mHasExitFullScreenFiltered;
    private boolean mFullScreenFlag2;
    private String mCoverText;
    private int mOrigTopMargin;
    private int mOrigWidth;
    private int mOrigHeight;
    private int mOrigLeftMargin;
    private int mAnchorViewID;
    private Rect mClipRect;
    private boolean mAutoRotateEnabled;
    private ImageView mShareButton;
    private ProgressBar mProgressBar;
    View mMediaView;
    private AsyncImageView mTTTopImage;
    private EnumSet<CtrlFlag> mVideoBackgroundCtrlFlags;
    AutoplayEndCover mAutoplayEndCover;
    EndPatchAdController mEndPatchAdController;
    private Article mCurrentArticle;
    private Article mVideoAutoplayArticle;
    private boolean mIsPlayIcon;
    private boolean mIsEndCoverPending;
    private int mFullScreenLayoutHeight;
    private VideoClarityPanel mClarityHelper;
    private VideoGestureController mVideoGestureController;
    private Drawable thumb;

    private float mSourceTextSize;
    private ColorStateList mSourceTextColor;
    private float mSourceAlpha;
    private Rect mInfoMargins;
    private float mTitleTextSize;
    private ColorStateList mTitleTextColor;
    private float mTitleAlpha;
    private Rect mTitleMargins;
    private Rect mFullScreenMargins;
    private int mBottomBarHeight;
    private ColorStateList mInfoTextColor;
    private float mInfoAlpha;
    private Rect mSourceTextMargins;
    private int mBottomBar2Height;

    VideoPlayerCallback adClickHandler;

    private VideoCompleteCover.ShareListener controllerListener;

    @Override
    public void exitFullScreen(ViewGroup rootView) {
        VideoDebugLog.d(TAG, "exitFullScreen");
        // Set before the null checks, so every call raises it. The only step posted afterwards is
        // ResetFlagRunnable at the end, which is skipped on an early return or when mHandler is
        // null.
        mHasExitFullScreenFiltered = true;
        if (rootView == null) {
            return;
        }
        mFullScreenFlag2 = false;
        if (mMediaView == null || !(mMediaView.getLayoutParams() instanceof MarginLayoutParams)) {
            return;
        }
        if (mEndPatchAdController != null) {
            // Leaving full screen unmutes the end-patch ad.
            mEndPatchAdController.setMuted(false);
        }
        // Cleared before adjustFullScreenLayout below, so leaving full screen always runs
        // resetScreenLayout and passes false to the detail auto-play helper.
        mAutoPlayEnabled = false;
        if (hasCallback()) {
            adClickHandler.setBrightnessAutoBySystem();
        }
        mVideoGestureController.setTouchEnabled(false);
        if (mClarityHelper != null) {
            mClarityHelper.hidePanelInstantly();
        }
        // Restores the width, height and left/top margins held in the mOrig fields.
        MarginLayoutParams mediaLayout = (MarginLayoutParams) mMediaView.getLayoutParams();
        mediaLayout.width = mOrigWidth;
        mediaLayout.height = mOrigHeight;
        mediaLayout.leftMargin = mOrigLeftMargin;
        mediaLayout.topMargin = mOrigTopMargin;
        // The -1 check computes the adaptive height only once, but the RelativeLayout branch below
        // recomputes it every time. Shorter and longer sides ignore the current orientation, e.g.
        // a 1920x1080 screen gives shorter 1080 and longer 1920.
        if (!mCellType && AppRouteUtils.needsAdaptiveHeight(mCurrentArticle) && mFullScreenLayoutHeight == -1) {
            int screenHeight = ViewUtils.getScreenHeightPx(mContext);
            int screenWidth = ViewUtils.getScreenWidthPx(mContext);
            int shorterSide = screenWidth > screenHeight ? screenHeight : screenWidth;
            int longerSide = screenWidth > screenHeight ? screenWidth : screenHeight;
            mFullScreenLayoutHeight = MediaUtils.computeImageHeightForModel(mCurrentArticle.detailVideoLargeImage, shorterSide, false, longerSide, mCurrentArticle, false);
            mediaLayout.height = mFullScreenLayoutHeight;
        }
        mMediaView.setLayoutParams(mediaLayout);
        updateLoadingProgressBar();
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;
            relativeParams.addRule(RelativeLayout.BELOW, mAnchorViewID);
            if (!mCellType && AppRouteUtils.needsAdaptiveHeight(mCurrentArticle)) {
                int screenHeight = ViewUtils.getScreenHeightPx(mContext);
                int screenWidth = ViewUtils.getScreenWidthPx(mContext);
                int shorterSide = screenWidth > screenHeight ? screenHeight : screenWidth;
                int longerSide = screenWidth > screenHeight ? screenWidth : screenHeight;
                mFullScreenLayoutHeight = MediaUtils.computeImageHeightForModel(mCurrentArticle.detailVideoLargeImage, shorterSide, false, longerSide, mCurrentArticle, false);
                relativeParams.height = mFullScreenLayoutHeight;
            }
            rootView.setLayoutParams(relativeParams);
        }
        // RelativeLayout.LayoutParams is itself a MarginLayoutParams, so a RelativeLayout parent
        // gets both the BELOW rule above and the clip-rect margins here.
        if (params instanceof MarginLayoutParams) {
            ViewUtils.updateLayoutMargin(rootView, mClipRect.left, mClipRect.top, mClipRect.right, mClipRect.bottom);
        }
        setPlayerSurfaceViewSize(true);
        mFullScreenButton.setImageDrawable(getAvailableContext().getResources().getDrawable(R.drawable.fullscreen_enter));
        // The custom seek bar gets a 7.5dp thumb radius both at rest and while dragging. The stock
        // SeekBar gets the normal thumb drawable with zero offset.
        if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
            mVideoSeekBar.setThumbRadius(ViewUtils.dip2Px(mContext, 7.5f));
            mVideoSeekBar.setThumbRadiusOnDragging(ViewUtils.dip2Px(mContext, 7.5f));
        } else {
            mSeekBar.setThumb(getAvailableContext().getResources().getDrawable(R.drawable.seek_thumb_normal));
            mSeekBar.setThumbOffset(0);
        }
        VideoUtils.setFullscreenUi(mMediaView, true);
        adjustFullScreenLayout(mAutoPlayEnabled);
        // The share button shows only when optimized share is on, the article has a button ad
        // whose mId is 0 or less, the bottom bar is visible and canShowTopMoreBtn() allows it.
        // Every other case hides it.
        if (AppData.getInstance4().getAbSettings().isShowOptimizedShare() && mCurrentArticle != null && mCurrentArticle.videoButtonAd != null
                && mCurrentArticle.videoButtonAd.mId <= 0 && mBottomBar != null && ViewUtils.isViewVisible(mBottomBar)) {
            ViewUtils.setViewVisibility(mShareButton, canShowTopMoreBtn() ? View.VISIBLE : View.GONE);
        } else {
            ViewUtils.setViewVisibility(mShareButton, View.GONE);
        }
        mBottomBar2.setVisibility(View.GONE);
        // Close and back buttons are shown only outside cell type while the bottom bar is visible,
        // each unless its hide flag is set. Neither is hidden here.
        if (!mCellType && mBottomBar != null && mBottomBar.getVisibility() == View.VISIBLE) {
            if (!mVideoBackgroundCtrlFlags.contains(CtrlFlag.hideCloseBtn)) {
                bottomBarCloseButton.setVisibility(View.VISIBLE);
            }
            if (!mVideoBackgroundCtrlFlags.contains(CtrlFlag.hideBackBtn)) {
                bottomBarBackButton.setVisibility(View.VISIBLE);
            }
        }

        // alwayShowBackBtn shows the back button even in cell type or with the bottom bar hidden,
        // but hideBackBtn still wins.
        if (mVideoBackgroundCtrlFlags.contains(CtrlFlag.alwayShowBackBtn) && !mVideoBackgroundCtrlFlags.contains(CtrlFlag.hideBackBtn)) {
            bottomBarBackButton.setVisibility(View.VISIBLE);
        }

        tvAdClarity.setVisibility(View.GONE);
        // In cell type the end-patch ad is made unclickable once full screen is left.
        if (mCellType && mEndPatchAdController != null) {
            mEndPatchAdController.setClickable(false);
        }

        if (hasAutoPlayHelper()) {
            adClickHandler.getVideoAutoPlayHelperFeed().onExitFullScreen(mContext);
        }
        if (hasCallback()) {
            AutoPlayHelper autoPlayHelperDetail = adClickHandler.getVideoAutoPlayHelperDetail();
            if (autoPlayHelperDetail != null) {
                autoPlayHelperDetail.onFullScreenChanged(mAutoPlayEnabled, mCellType, false);
            }
        }
        if (mHandler != null) {
            mHandler.post(new ResetFlagRunnable(this));
        }
    }

    @Override
    public void ensureExitDetailAutoPlayAnimCover() {
        // Acts only outside cell type and only while a normal or end cover is showing. That cover
        // is dismissed and replaced by showNewCover for the current article.
        if (mCellType || (!mAutoplayEndCover.isNormalCoverShowing() && !mAutoplayEndCover.isEndCoverShowing())) {
            return;
        }
        if (hasCallback()) {
            AutoPlayHelper autoPlayHelper = adClickHandler.getVideoAutoPlayHelperDetail();
            if (autoPlayHelper != null) {
                autoPlayHelper.exitAnimCover(mContext);
            }
        }
        dismissAllEndCover();
        showNewCover(mCurrentArticle);
    }

    private void adjustFullScreenLayout(boolean autoPlay) {
        VideoDebugLog.d(TAG, "adjustFullScreenLayout");
        if (autoPlay) {
            setFullScreenLayout();
        } else {
            resetScreenLayout();
        }
    }

    /**
     * Saves each view's current size, color, alpha, margins or height into a field before
     * overwriting it, and resetScreenLayout restores from those fields. Calling this twice without
     * a reset in between would capture the full-screen values as the originals.
     */
    private void setFullScreenLayout() {
        VideoDebugLog.d(TAG, "setFullScreenLayout");
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        if (llSourceInfo != null) {
            mSourceTextSize = llSourceInfo.getTextSize();
            llSourceInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, RESTORED_INFO_TEXTSIZE);
            mSourceTextColor = llSourceInfo.getTextColors();
            // The color is replaced only when the current colors were captured, matching the null
            // check on restore.
            if (mSourceTextColor != null) {
                llSourceInfo.setTextColor(getAvailableContext().getResources().getColor(R.color.ssxinzi15));
            }
            mSourceAlpha = llSourceInfo.getAlpha();
            llSourceInfo.setAlpha(SOFT_SHADOW_ALPHA);
            // The full-screen shadow has radius 0 and a 0.5dp offset in x and y. resetScreenLayout
            // switches back to a 1dp radius with no offset.
            llSourceInfo.setShadowLayer(0.0f, ViewUtils.dip2Px(mContext, SOFT_SHADOWLAYER_SHADOW), ViewUtils.dip2Px(mContext, SOFT_SHADOWLAYER_SHADOW), getAvailableContext().getResources().getColor(R.color.video_shaoow_color_fullscreen));
            ViewGroup.LayoutParams params = llSourceInfo.getLayoutParams();

            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) params;
                mInfoMargins.set(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);

                ViewUtils.updateLayoutMargin(llSourceInfo, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm), mInfoMargins.top, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm), mInfoMargins.bottom);
            }
        }

        if (mVideoDurationText != null) {
            mTitleTextSize = mVideoDurationText.getTextSize();
            mVideoDurationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, RESTORED_INFO_TEXTSIZE);
            mTitleTextColor = mVideoDurationText.getTextColors();
            if (mTitleTextColor != null) {
                mVideoDurationText.setTextColor(mContext.getResources().getColor(R.color.ssxinzi15));
            }
            mTitleAlpha = mVideoDurationText.getAlpha();
            mVideoDurationText.setAlpha(SOFT_SHADOW_ALPHA);
            mVideoDurationText.setShadowLayer(0.0f, ViewUtils.dip2Px(mContext, SOFT_SHADOWLAYER_SHADOW), ViewUtils.dip2Px(mContext, SOFT_SHADOWLAYER_SHADOW),
                    getAvailableContext().getResources().getColor(R.color.video_shaoow_color_fullscreen));
            ViewGroup.LayoutParams params = mVideoDurationText.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) params;
                mTitleMargins.set(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);

                ViewUtils.updateLayoutMargin(mVideoDurationText, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm), mTitleMargins.top, mTitleMargins.right, mTitleMargins.bottom);
            }
        }

        if (mFullScreenButton != null) {
            ViewGroup.LayoutParams params = mFullScreenButton.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) params;
                mFullScreenMargins.set(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);

                ViewUtils.updateLayoutMargin(mFullScreenButton, mFullScreenMargins.left, mFullScreenMargins.top, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm),
                        mFullScreenMargins.bottom);
            }
        }

        if (mFullScreenButton != null) {
            mFullScreenButton.setImageDrawable(getAvailableContext().getResources().getDrawable(R.drawable.fullscreen_exit));
        }

        if (mBottomBar != null) {
            ViewGroup.LayoutParams params = mBottomBar.getLayoutParams();
            mBottomBarHeight = params.height;
            // The prior height is kept in mBottomBarHeight for resetScreenLayout. Full screen uses
            // 49dp.
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, dm);
            mBottomBar.setLayoutParams(params);
            mBottomBar.setBackgroundResource(R.drawable.bottomshadow);
        }

        if (sourceTextView != null) {
            mInfoTextColor = sourceTextView.getTextColors();
            if (mInfoTextColor != null) {
                sourceTextView.setTextColor(getAvailableContext().getResources().getColor(R.color.ssxinzi15));
            }
            mInfoAlpha = sourceTextView.getAlpha();
            sourceTextView.setAlpha(SOFT_SHADOW_ALPHA);

            ViewGroup.LayoutParams params = sourceTextView.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) params;
                mSourceTextMargins.set(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);

                ViewUtils.updateLayoutMargin(sourceTextView, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm), mSourceTextMargins.top, mSourceTextMargins.right, mSourceTextMargins.bottom);
            }
        }

        if (mLogoView != null) {
            ViewUtils.updateLayoutMargin(mLogoView, -3, (int) ViewUtils.dip2Px(mContext, 35), (int) ViewUtils.dip2Px(mContext, 20), -3);
        }

        if (mBottomBar2 != null) {
            ViewGroup.LayoutParams params = mBottomBar2.getLayoutParams();
            // The prior height is kept in mBottomBar2Height for resetScreenLayout. Full screen
            // uses 49dp.
            mBottomBar2Height = params.height;
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, dm);
            mBottomBar2.setLayoutParams(params);
            mBottomBar2.setBackgroundResource(R.drawable.topshadow);
        }

        // Reapplies the current play-icon state after the controls change size.
        setPlayIcon(mIsPlayIcon, false);
        // A normal cover showing on entry is swapped for the full-screen end cover of
        // mVideoAutoplayArticle.
        if (mAutoplayEndCover.isNormalCoverShowing()) {
            showEndCoverFullScreen(mVideoAutoplayArticle);
            mAutoplayEndCover.hideNormalCover();
        }

        // The share bar is added only when the A/B setting allows full-screen sharing and
        // controlLayout exists. This return also skips the controlLayout visibility step below.
        if (!AppData.getInstance4().getAbSettings().isFullScreenShareEnable() || controlLayout == null) {
            return;
        }

        // Portrait full screen uses width argument 10 and a 38dp bottom margin. Landscape uses 14
        // and 10dp.
        if (getAvailableContext() instanceof Activity && ShareBarBuilder.isPortrait((Activity) getAvailableContext())) {
            ShareBarBuilder.addShareBarWithWidth(getAvailableContext(), controlLayout, 10, controllerListener);
            ViewUtils.updateLayoutMargin(controlLayout, -3, -3, -3, (int) ViewUtils.dip2Px(mContext, 38));
        } else {
            ShareBarBuilder.addShareBarWithWidth(getAvailableContext(), controlLayout, 14, controllerListener);
            ViewUtils.updateLayoutMargin(controlLayout, -3, -3, -3, (int) ViewUtils.dip2Px(mContext, 10));
        }

        // controlLayout takes mNextButton's visibility while ClarityToastHelper allows a toast
        // over the root view, and is hidden otherwise. If mNextButton is null its visibility is
        // left as it was.
        if (mNextButton != null) {
            ViewUtils.setViewVisibility(controlLayout, ClarityToastHelper.canShowToast(getRootView()) ? mNextButton.getVisibility() : View.GONE);
        }
    }

    /**
     * Undoes setFullScreenLayout from the fields it filled. It is only correct after that capture
     * has run; before it, the fields hold defaults: zero sizes, alphas and heights, and whatever
     * the rects start with.
     */
    private void resetScreenLayout() {
        VideoDebugLog.d(TAG, "resetScreenLayout");
        if (llSourceInfo != null) {
            // getTextSize() returned pixels when this size was captured, so restoring must use
            // COMPLEX_UNIT_PX. SP here would scale the value a second time.
            llSourceInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSourceTextSize);
            if (mSourceTextColor != null) {
                llSourceInfo.setTextColor(mSourceTextColor);
            }
            llSourceInfo.setAlpha(mSourceAlpha);
            llSourceInfo.setShadowLayer(ViewUtils.dip2Px(mContext, RESTORED_INFO_SHADOWLAYER_SHADOW), 0.0f, 0.0f,
                    getAvailableContext().getResources().getColor(R.color.video_shadow_color));
            ViewUtils.updateLayoutMargin(llSourceInfo, mInfoMargins.left, mInfoMargins.top, mInfoMargins.right, mInfoMargins.bottom);
        }

        if (mVideoDurationText != null) {
            mVideoDurationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
            if (mTitleTextColor != null) {
                mVideoDurationText.setTextColor(mTitleTextColor);
            }
            mVideoDurationText.setAlpha(mTitleAlpha);
            mVideoDurationText.setShadowLayer(ViewUtils.dip2Px(mContext, RESTORED_INFO_SHADOWLAYER_SHADOW), 0.0f, 0.0f,
                    getAvailableContext().getResources().getColor(R.color.video_shadow_color));
            ViewUtils.updateLayoutMargin(mVideoDurationText, mTitleMargins.left, mTitleMargins.top, mTitleMargins.right, mTitleMargins.bottom);
        }

        if (mFullScreenButton != null) {
            ViewUtils.updateLayoutMargin(mFullScreenButton, mFullScreenMargins.left, mFullScreenMargins.top, mFullScreenMargins.right, mFullScreenMargins.bottom);
        }

        if (mFullScreenButton != null) {
            mFullScreenButton.setImageDrawable(getAvailableContext().getResources().getDrawable(R.drawable.fullscreen_enter));
        }

        if (mBottomBar != null) {
            ViewGroup.LayoutParams params = mBottomBar.getLayoutParams();
            params.height = mBottomBarHeight;
            mBottomBar.setLayoutParams(params);
            mBottomBar.setBackgroundResource(R.drawable.bottomshadow);
        }

        if (sourceTextView != null) {
            if (mInfoTextColor != null) {
                sourceTextView.setTextColor(mInfoTextColor);
            }
            sourceTextView.setAlpha(mInfoAlpha);
            ViewUtils.updateLayoutMargin(sourceTextView, mSourceTextMargins.left, mSourceTextMargins.top, mSourceTextMargins.right, mSourceTextMargins.bottom);
        }

        if (mBottomBar2 != null) {
            ViewGroup.LayoutParams params = mBottomBar2.getLayoutParams();
            params.height = mBottomBar2Height;
            mBottomBar2.setLayoutParams(params);
            mBottomBar2.setBackgroundResource(R.drawable.topshadow);
        }

        if (mLogoView != null) {
            ViewUtils.updateLayoutMargin(mLogoView, -3, (int) ViewUtils.dip2Px(mContext, 20), (int) ViewUtils.dip2Px(mContext, 15), -3);
        }

        setPlayIcon(mIsPlayIcon, false);
        // A showing end cover is switched from its full-screen and portrait forms to the
        // normal-screen form, and only this path sets mIsEndCoverPending. In cell type the new
        // cover is shown first.
        if (mAutoplayEndCover.isEndCoverShowing()) {
            mAutoplayEndCover.hideFullscreenAndPortraitCovers();
            mIsEndCoverPending = true;
            if (mCellType) {
                showNewCover(mCurrentArticle);
            }
            showEndCoverNormalScreen(mVideoAutoplayArticle);
        }
        // Without full-screen share enabled, controlLayout's visibility is left unchanged.
        if (!AppData.getInstance4().getAbSettings().isFullScreenShareEnable()) {
            return;
        }
        ViewUtils.setViewVisibility(controlLayout, View.GONE);
    }

    @Override
    public void handleMsg(Message msg) {
        VideoDebugLog.d(TAG, "handleMsg msg.what: " + msg.what);

        switch (msg.what) {
            case MSG_HIDE_TOOLBAR:
                dismissToolBar();
                break;
            case MSG_SHOW_PROGRESS:
                showProgress();
                break;
            case MSG_SET_REQUESTED_ORITATION:
                int orientation = msg.arg1;
                // arg1 carries an ActivityInfo orientation constant. The request is ignored when
                // auto-rotate is off, when it equals getDefaultVisibility(), or when it is
                // UNSPECIFIED.
                if (mAutoRotateEnabled && orientation != getDefaultVisibility() && orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    // Portrait leaves full screen only if already in it, but lastOperateTime is
                    // stamped either way.
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        if (isFullScreen() && hasCallback()) {
                            adClickHandler.handleFullScreenBackClick(this, null, true);
                        }
                        lastOperateTime = SystemClock.uptimeMillis();
                        return;
                    }
                    // Any other orientation only changes orientation while already full screen.
                    // Otherwise it enters full screen, reversed for REVERSE_LANDSCAPE.
                    if (hasCallback()) {
                        if (isFullScreen()) {
                            adClickHandler.requestOrienation(orientation);
                        } else {
                            adClickHandler.handleFullScreenClick(this, null, orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                                    true);
                        }
                    }
                    lastOperateTime = SystemClock.uptimeMillis();
                }
                break;
            case MSG_START_HIDE_ANIMATION:
                startHideAnimation();
                break;
            default:
                break;
        }
    }

    private void startHideAnimation(){
        // No fade when either toast view is missing or the layout is already GONE.
        if (mAwardToastLayout == null || mAwardToastText == null || mAwardToastLayout.getVisibility() == View.GONE) {
            return;
        }
        // Fades the award toast layout from alpha 1 to 0 over 300 ms. HideOnAnimationEndListener
        // receives the animation events.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(mAwardToastLayout, "alpha", 1, 0);
        animator.setDuration(300L);
        animator.addListener(new HideOnAnimationEndListener(this));
        animator.start();
    }

    @Override
    public void setThirdImageUrl(String url) {
        VideoDebugLog.d(TAG, "setThirdImageUrl");
        // The URL is stored even when mTTTopImage is null, so mCoverText always holds the last
        // value passed in.
        mCoverText = url;
        if (mTTTopImage == null) {
            return;
        }
        mTTTopImage.setUrl(mCoverText);
    }

}
