/*
 * Builds the end-of-video ad overlay for one feed ad supplied by the player host. The constructor
 * inflates the layout, then bindData shows either the ad's video view or its first image. It also
 * labels the detail button from the interaction type, registers the views with the ad SDK and
 * attaches the download listener. A countdown task and a detail task run on a main-thread handler;
 * the running flag starts and stops them as the view attaches, detaches, changes window visibility
 * or is resumed and paused. onLayout keeps the close, fullscreen and progress backgrounds rounded
 * to half their height whenever those heights change.
 */
package com.ss.android.video.core.patchad.endpatch;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.wangmeng.WangMengAdUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.weather.R;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.video.core.playersdk.EndPatchAdController;

import java.util.ArrayList;
import java.util.List;

public class EndPatchAdView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the ad, both display times and the title policy, and receives every report. The
     * constructor dereferences it unconditionally, even though later methods still null-check it.
     */
    EndPatchAdController playerHost;
    TTFeedAd feedAd;

    /**
     * Bound to the main looper, so the posted countdown and detail tasks run on the UI thread
     * whichever thread posts them.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private TTAppDownloadListener downloadListener = new EndPatchDownloadListener(this);
    private OnClickListener clickListener = new EndPatchClickListener(this);

    /**
     * Sent with every report to the host and never changed by this class, so it stays 0 unless set
     * from elsewhere in the package.
     */
    int position = 0;
    private final Runnable countDownTask = new CountdownRunnable(this);
    /**
     * Copied in bindData from the host's video or image display time. startCountDown posts the
     * detail task only while this is positive.
     */
    int displayDuration;
    int progressStep = 0;
    private final Runnable detailTask = new HideRunnable(this);

    private View closeView;
    private View fullscreenLayout;
    TextView countDownView;
    private EndPatchWangMengADImageView imageView;
    private EndPatchWangMengADVideoView videoView;
    TextView detailView;
    ProgressBar downloadProgress;
    private ImageView fullscreenButton;
    private TextView patchBackView;
    TextView adTitleView;

    InfoListener infoListener;

    /**
     * Guards startCountDown and stopCountDown. Overlapping attach, visibility and resume calls
     * therefore never queue the countdown twice or try to remove it when it is idle.
     */
    private boolean running;

    /**
     * Read only by initViews, to choose the icon shown before setFullscreen is first called.
     */
    private boolean fullscreen;

    int textColor;
    /**
     * Colour of the filled progress layer. It starts equal to textColor, and the download listener
     * switches it between textColor and accentColor, rebuilding the drawable only when it changes.
     */
    int progressColor;
    int accentColor;
    private int maskColorValue;
    /**
     * The last heights seen by onLayout, so that backgrounds are rebuilt only on a change. Each
     * starts at 0, so the first nonzero laid-out height always triggers an update;
     * lastDetailHeight is also read by the download listener.
     */
    private int lastCloseHeight;
    private int lastFullscreenHeight;
    int lastDetailHeight;

    private int defaultDuration;
    private int videoDuration;

    /**
     * Order matters here. fullscreen must be set before initViews picks the icon, and feedAd and
     * both durations must be set before bindData copies one of them into displayDuration.
     * getAdData must return a TTFeedAd, otherwise the cast throws ClassCastException.
     */
    public EndPatchAdView(Context context, EndPatchAdController playerHost, boolean fullscreen) {
        super(context);
        this.playerHost = playerHost;
        defaultDuration = this.playerHost.getImageAdDisplayTime();
        videoDuration =  this.playerHost.getVideoAdDisplayTime();
        this.fullscreen = fullscreen;
        feedAd = (TTFeedAd) this.playerHost.getAdData();
        initViews(context);
        bindData();
        // Resolved after binding. onLayout and the download listener read these colours later,
        // when they rebuild drawables.
        maskColorValue = context.getResources().getColor(R.color.trans_half_black);
        textColor = context.getResources().getColor(R.color.ssxinmian70);
        accentColor = context.getResources().getColor(R.color.ssxinlanse2);
        progressColor = textColor;
    }

    public void resume() {
        // When a Robust patch is registered for this method, isSupport returns true and
        // accessDispatch runs the patch in place of the body. Every method of this class except
        // setInfoListener opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28095, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28095, new Class[0], Void.TYPE);
        } else {
            // Attaching to the window and becoming visible take this same path. If the countdown
            // is already running, the running flag makes this call a no-op.
            startCountDown();
        }
    }

    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28096, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28096, new Class[0], Void.TYPE);
        } else {
            stopCountDown();
        }
    }

    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 28097, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 28097, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Inflates into this view itself, so the layout's children become direct content of the
        // RelativeLayout before the lookups below.
        LayoutInflater.from(context).inflate(R.layout.end_patch_wang_meng_ad_layout, this);
        this.closeView = findViewById(R.id.close);
        this.fullscreenLayout = findViewById(R.id.fullscreen_layout);
        this.countDownView = findViewById(R.id.countDownTv);
        this.detailView = findViewById(R.id.see_detail);
        this.downloadProgress = findViewById(R.id.download_app_progress);
        this.fullscreenButton = findViewById(R.id.fullscreen);
        this.fullscreenButton.setImageResource(this.fullscreen ? R.drawable.shrink_fullscreen : R.drawable.enlarge_video);

        this.imageView = findViewById(R.id.image);
        this.patchBackView = findViewById(R.id.patch_back);
        this.adTitleView = findViewById(R.id.ad_title);

        this.videoView = (EndPatchWangMengADVideoView) findViewById(R.id.end_patch_video_layout);

        // The click listener goes on the separate target views and on patchBackView. The visible
        // close, detail and fullscreen views get no listener here.
        findViewById(R.id.close_target).setOnClickListener(this.clickListener);
        findViewById(R.id.see_detail_target).setOnClickListener(this.clickListener);
        findViewById(R.id.fullscreen_layout_target).setOnClickListener(this.clickListener);

        patchBackView.setOnClickListener(this.clickListener);
        try {
            // Loads the countdown typeface from a bundled asset. Any failure is printed and the
            // default typeface is kept, so a missing font does not stop construction.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "290-cai978.ttf");
            if (typeface != null) {
                this.countDownView.setTypeface(typeface);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void bindData() {
        // Runs once, from the constructor. feedAd must be non-null, because both branches and the
        // registration below dereference it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28098, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28098, new Class[0], Void.TYPE);
            return;
        }
        // image mode 5 is a video ad
        if (feedAd.getImageMode() == 5) {
            View videoView;
            // Wi-Fi and other network types request the ad view with opposite flag pairs.
            if (AppData.getInstance4().getNetworkType()== NetworkUtils.NetworkType.WIFI) {
                videoView = feedAd.getAdView(true,false);
            } else {
                videoView = feedAd.getAdView(false,true);
            }
            Logger.e("TTFeedAd", "bindCellRef: video = " + videoView);
            // The container is cleared first. A returned view that is null, or that already has a
            // parent (which ViewGroup.addView would reject), is skipped, and then neither
            // visibility is changed.
            this.videoView.removeAllViews();
            if (videoView != null && videoView.getParent() == null) {
                this.videoView.addView(videoView);
                this.videoView.setVisibility(VISIBLE);
                this.imageView.setVisibility(GONE);
            }
            // The video display time is used even when no ad view could be attached.
            this.displayDuration = this.videoDuration;
        }else{
            this.videoView.removeAllViews();
            this.videoView.setVisibility(GONE);
            this.imageView.setVisibility(VISIBLE);
            bindImage(feedAd);
            this.displayDuration = this.defaultDuration;
        }

        // Only interaction types 2 to 5 set a label, with 2 and 3 sharing one. Any other value
        // keeps the text from the layout.
        switch (feedAd.getInteractionType()) {
            case 5:
                detailView.setText(R.string.call_now);
                break;
            case 4:
                detailView.setText(R.string.landing_page_download_now);
                break;
            case 2:
            case 3:
                detailView.setText(R.string.ad_label_detail);
                break;
        }

        List<View> clickViews =new ArrayList<>();
        // This is the container field, not the local ad view, whose scope ended with the video
        // branch. Both media containers are passed as click views whichever one is visible, and
        // the detail button is the only creative view.
        clickViews.add(videoView);
        clickViews.add(imageView);

        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(detailView);

        // A new listener is created on each bind. It reads playerHost and position from this view
        // when events arrive.
        feedAd.registerViewForInteraction(this, clickViews, creativeViews, new EndPatchAdInteractionListener(this));

        // The title is shown only when the host allows it and the title is non-empty. Otherwise
        // adTitleView keeps the visibility the layout gives it.
        if (playerHost != null && playerHost.shouldShowTitle() && !TextUtils.isEmpty(feedAd.getTitle())) {
            adTitleView.setVisibility(VISIBLE);
            adTitleView.setText(feedAd.getTitle());
        }

        bindDownloadListener(feedAd);
        // Sizes the countdown text for the widest value it can show, so the layout does not shift
        // as the remaining time loses digits.
        updateCountDownWidth(this.displayDuration);
    }

    public void releaseMedia(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28099, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28099, new Class[0], Void.TYPE);
            return;
        }
        // Acts on the media view that bindData chose: notifyClick on the video container for mode
        // 5, otherwise initFadeDuration on the image view. A null ad makes this a no-op.
        if(feedAd!=null){
            if (feedAd.getImageMode() == 5) {
                videoView.notifyClick();
            }else{
                imageView.initFadeDuration();
            }
        }
    }

    private void bindImage(TTFeedAd feedAd) {
        if (PatchProxy.isSupport(new Object[]{feedAd}, this, changeQuickRedirect, false, 28100, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedAd}, this, changeQuickRedirect, false, 28100, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }
        // Only the first image is shown. With no images the image view is hidden as well, and
        // since the video container is already gone, the overlay then shows no media.
        List<ImageInfo> imageInfos = WangMengAdUtils.getImageInfos(feedAd);

        if (imageInfos == null || imageInfos.isEmpty()) {
            imageView.setVisibility(GONE);
        }else {
            imageView.setVisibility(VISIBLE);
            imageView.setImage(ImageInfoUtils.toImage(imageInfos.get(0)));
        }
    }

    private void bindDownloadListener(TTFeedAd feedAd) {
        if (PatchProxy.isSupport(new Object[]{feedAd}, this, changeQuickRedirect, false, 28101, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedAd}, this, changeQuickRedirect, false, 28101, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }
        if (feedAd != null) {
            feedAd.setDownloadListener(this.downloadListener);
        }
    }

    private void updateCountDownWidth(int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 28102, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 28102, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // A duration of zero or less leaves the minimum width unchanged.
        if (duration > 0) {
            Paint paint = countDownView.getPaint();
            if
            (paint != null)
            {
                // one widest digit per digit of the duration
                StringBuilder stringBuilder = new StringBuilder(2);
                // The do-while appends one character per decimal digit. A duration of 15 goes 15,
                // 1, 0 and gives "88", while 5 gives "8". The ceil keeps a fractional text width
                // from being truncated below the real size.
                do {
                    stringBuilder = stringBuilder.append("8");
                    duration /= 10;
                } while (duration > 0);
                int width = (int) Math.ceil(paint.measureText(stringBuilder.toString()));
                countDownView.setMinWidth(width);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 28103, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 28103, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // super lays out the children first, so the heights read below are the current ones.
        super.onLayout(changed, left, top, right, bottom);
        // Height changes alone trigger a rebuild, so repeated layouts at the same size do no
        // drawable work.
        if (this.lastCloseHeight != closeView.getHeight()) {
            this.lastCloseHeight = closeView.getHeight();
            updateCornerBackground(closeView, this.maskColorValue);
        }
        if (this.lastFullscreenHeight != fullscreenLayout.getHeight()) {
            this.lastFullscreenHeight = fullscreenLayout.getHeight();
            updateCornerBackground(fullscreenLayout, this.maskColorValue);
        }

        if (this.lastDetailHeight != detailView.getHeight()) {
            this.lastDetailHeight = detailView.getHeight();
            // Gives the download bar the detail button's height and reshapes it to match.
            updateProgressHeight(downloadProgress, this.lastDetailHeight);
        }
    }

    void updateProgressHeight(ProgressBar progressBar, int height) {
        if (PatchProxy.isSupport(new Object[]{progressBar, new Integer(height)}, this, changeQuickRedirect, false, 28104, new Class[]{ProgressBar.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{progressBar, new Integer(height)}, this, changeQuickRedirect, false, 28104, new Class[]{ProgressBar.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A zero height, which lastDetailHeight holds before the first layout, makes this a no-op.
        // A colour change made before layout is therefore applied only when onLayout first sees a
        // nonzero detail height.
        if (height > 0 && progressBar != null) {
            ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
            if (lp != null) {
                lp.height = height;
                progressBar.setLayoutParams(lp);
            }

            LayerDrawable layerDrawable = null;
            Drawable progressDrawable = progressBar.getProgressDrawable();
            if (progressDrawable instanceof LayerDrawable) {
                layerDrawable = (LayerDrawable) progressDrawable;
            }
            if (layerDrawable != null) {
                Drawable backgroundDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
                if (backgroundDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) backgroundDrawable).setCornerRadius(height >> 1);
                }
                Drawable progressLayer = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                if (progressLayer instanceof ClipDrawable) {
                    // A new shape is built on each call so the filled layer takes the current
                    // progressColor. The horizontal clip anchored at the left makes the fill grow
                    // from the left edge.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(height >> 1);
                    drawable.setColor(progressColor);
                    ClipDrawable progress = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                    // Clip levels run from 0 to 10000. For example, progress 40 of max 100 gives
                    // 4000, and a max of 0 gives 0. Setting the level here keeps the replacement
                    // layer showing the current progress rather than starting empty.
                    int level = (int) (10000 * (progressBar.getMax() > 0 ? (float) progressBar.getProgress() / progressBar.getMax() : 0));
                    progress.setLevel(level);
                    layerDrawable.setDrawableByLayerId(android.R.id.progress, progress);
                }
                progressBar.setProgressDrawable(layerDrawable);
            }
        }
    }

    private void updateCornerBackground(View view, int colorValue) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(colorValue)}, this, changeQuickRedirect, false, 28105, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(colorValue)}, this, changeQuickRedirect, false, 28105, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A view not yet laid out has height 0 and is skipped. It is handled on a later layout,
        // once onLayout sees its height change.
        if (view.getHeight() > 0) {
            Drawable bgDrawable = view.getBackground();
            GradientDrawable drawable;
            // An existing GradientDrawable background is reused and keeps its own colour. Only a
            // missing or different background is replaced with a new one filled with colorValue.
            if (bgDrawable instanceof GradientDrawable) {
                drawable = (GradientDrawable) bgDrawable;
            } else {
                drawable = new GradientDrawable();
                view.setBackgroundDrawable(drawable);
                drawable.setColor(colorValue);
            }
            // Radius is half the current height, so a 40-pixel view gets 20 and its ends become
            // semicircles.
            drawable.setCornerRadius(view.getHeight() >> 1);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28106, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28106, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Swaps the icon and reports the new state through reportEnd, together with the ad's image
        // mode and position.
        this.fullscreenButton.setImageResource(fullscreen ? R.drawable.shrink_fullscreen : R.drawable.enlarge_video);
        if (playerHost != null && feedAd != null) {
            playerHost.reportEnd(feedAd.getImageMode(), position, fullscreen);
        }
    }

    public void setDetailVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28107, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28107, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Hiding uses GONE, so patchBackView also gives up its space in the layout.
            ViewUtils.setViewVisibility(patchBackView, visible ? View.VISIBLE : View.GONE);
        }
    }

    String formatTwoDigits(int i) {
        // Pads single digits with a leading zero: 7 gives "07", while 12 and 125 are returned
        // unchanged.
        return PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 28108, new Class[]{Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 28108, new Class[]{Integer.TYPE}, String.class) : i < 10 ? "0" + i : i + "";
    }

    public void stopCountDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28109, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28109, new Class[0], Void.TYPE);
            return;
        }
        if (running) {
            running = false;
            handler.removeCallbacks(countDownTask);
            // Uses the same condition as startCountDown, so the detail task is removed only when
            // it could have been posted.
            if (!TextUtils.isEmpty(feedAd.getTitle()) && displayDuration > 0) {
                handler.removeCallbacks(detailTask);
            }
        }
    }

    public void startCountDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28110, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28110, new Class[0], Void.TYPE);
            return;
        }
        if (!running) {
            running = true;
            // Removing before posting keeps at most one countdown callback in the handler's queue.
            handler.removeCallbacks(countDownTask);
            handler.post(countDownTask);

            // The detail task runs only for an ad with a non-empty title and a positive display
            // duration.
            if (!TextUtils.isEmpty(feedAd.getTitle()) && displayDuration > 0) {
                handler.removeCallbacks(detailTask);
                handler.post(detailTask);
            }
        }
    }

    public void setScale(float scale) {
        if (PatchProxy.isSupport(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 28111, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 28111, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        // Only the image view is scaled, around its pivot. The video container keeps its size.
        if(imageView!=null){
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28112, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28112, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Attaching, detaching and window visibility drive the countdown alongside resume and
        // pause, and the running flag absorbs the overlapping calls.
        startCountDown();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28113, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28113, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        stopCountDown();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 28114, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 28114, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        // Both INVISIBLE and GONE stop the countdown. Only VISIBLE restarts it.
        if (visibility == VISIBLE) {
            startCountDown();
        } else {
            stopCountDown();
        }
    }

    public void setInfoListener(InfoListener infoListener) {
        // Replaces any earlier listener, and null is accepted.
        this.infoListener = infoListener;
    }

    /**
     * Callbacks for the overlay's title, close, detail and fullscreen areas and for the patch
     * starting. This class only stores the listener.
     */
    public interface InfoListener {
        void onTitleClick(View view);

        void onCloseClick(View view);

        void onDetailClick(View view);

        void onFullscreenClick(View view);

        void onPatchStart();
    }
}
