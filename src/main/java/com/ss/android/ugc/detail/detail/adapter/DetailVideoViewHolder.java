/*
 * Binds one detail page's TextureView and cover image to its feed item and exposes the video
 * Surface to the player. The constructor looks up the views and installs a SurfaceListener built
 * with this holder. The package-visible surface and surfaceReady fields are what getSurface and
 * isSurfaceReady return. prepareVideo clears surfaceReady, re-attaches the TextureView, sends an
 * ActionEvent of type 18, and then sizes and loads the cover. fitVideoToView lays out the cover
 * and video views from the video's aspect ratio and, for some screen and video shapes, scales the
 * video texture around the screen centre to fill the screen.
 */
package com.ss.android.ugc.detail.detail.adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.image.AsyncImageView;
import com.ss.android.ugc.detail.detail.DetailDataManager;
import com.ss.android.ugc.detail.detail.event.ActionEvent;
import com.ss.android.ugc.detail.detail.event.DetailEventListener;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.ss.android.ugc.detail.detail.model.VideoModel;
import com.ss.android.ugc.detail.detail.ui.DetailConfig;
import com.ss.android.ugc.detail.feed.ImageUtils;
import com.ss.android.ugc.detail.video.PlayerManager;

import java.util.HashSet;

public class DetailVideoViewHolder {

    TextureView videoView;

    View background;

    AsyncImageView coverView;

    private Context context;

    private View rootView;

    /**
     * Read once from the application context when the holder is created, so later width changes
     * are not seen here.
     */
    private int screenWidth = ViewUtils.getScreenWidth(BaseApplication.getInstance());

    Surface surface;

    boolean surfaceReady;

    /**
     * Collects the first cover URI each time a cover is bound.
     */
    private HashSet<Uri> loadedUris = new HashSet<>();

    private AppData appSettings = AppData.getInstance();

    final DetailConfig detailConfig;

    private DetailEventListener eventListener;

    public DetailVideoViewHolder(View rootView, DetailEventListener listener,
                                 DetailConfig config) {
        this.rootView = rootView;
        context = rootView.getContext();
        this.detailConfig = config;

        videoView = rootView.findViewById(R.id.video_view);
        background = rootView.findViewById(R.id.background);
        coverView = rootView.findViewById(R.id.video_cover);
        videoView.setSurfaceTextureListener(new SurfaceListener(this));
        eventListener = listener;
    }

    public void prepareVideo() {
        if (detailConfig.getFeedItem() == null) {
            return;
        }

        // Cleared before the TextureView is re-attached, so the page does not report ready for the
        // new video before a surface exists.
        surfaceReady = false;

        resetTextureView();

        dispatchEvent(18);

        //显示视频封面
        bindVideoCover();
    }

    private void resetTextureView() {
        ViewParent parent = videoView.getParent();
        if (parent instanceof ViewGroup) {
            // 重置TextureView
            ViewGroup pg = (ViewGroup) parent;
            // The view is re-added at its old child index so the sibling order in the layout is
            // unchanged.
            int index = pg.indexOfChild(videoView);
            pg.removeView(videoView);
            pg.addView(videoView, index);
        }
        // Toggling GONE then VISIBLE leaves the view visible whatever state it was in before.
        videoView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
    }

    private void bindVideoCover() {
        FeedItem data = detailConfig.getFeedItem();
        if (data == null) {
            return;
        }

        VideoModel videoModel = data.getVideoInfo();

        // Cached width and height take priority when positive; otherwise the video model's
        // dimensions are used.
        ArticleDbHelper.CacheEntry cacheEntry = DetailDataManager.getInstance().getCacheEntry(detailConfig.getMediaId());
        if (videoModel == null) {
            return;
        }

        int height = fitVideoToView(coverView, (cacheEntry != null ? (cacheEntry.width <= 0
                ? videoModel.getWidth() : cacheEntry.width) : videoModel.getWidth()), (cacheEntry != null ? (
                cacheEntry.height <= 0 ? videoModel.getHeight() : cacheEntry.height) : videoModel.getHeight()));
        //高密度屏幕按配置缩小封面的加载尺寸
        int rate = 1;
        if (context != null) {
            // The density is truncated to int, so a 2.75 density becomes 2 and keeps rate 1. Only
            // densities of 3 or more use the configured divisor, which is forced to at least 1.
            // Example: density 3, setting 2, width 1080 loads the cover at 540 pixels wide.
            rate = (int) context.getResources().getDisplayMetrics().density;
        }
        if (rate <= 2) {
            rate = 1;
        } else {
            rate = AppData.getInstance().getAppSettings().getShortVideoDensityControl();
            if (rate <= 0) {
                rate = 1;
            }
        }

        ImageUtils.loadImageSized(coverView, videoModel.getCoverImage(), screenWidth / rate, height / rate);

        fitVideoToView(videoView, cacheEntry != null ? (cacheEntry.width <= 0 ?
                videoModel.getWidth() : cacheEntry.width) : videoModel.getWidth(),
                cacheEntry != null ? (cacheEntry.height <= 0 ? videoModel.getHeight()
                        : cacheEntry.height) : videoModel.getHeight());
        // The background always covers the full screen size, independent of the video's aspect
        // ratio.
        ViewUtils.updateLayout(background, screenWidth, getScreenHeight(context));
        if (videoModel.getCoverImage() != null && videoModel.getCoverImage().getUrlList() != null
                && videoModel.getCoverImage().getUrlList().size() > 0) {
            Uri uri = Uri.parse(videoModel.getCoverImage().getUrlList().get(0));
            loadedUris.add(uri);
        }

    }

    private int getScreenHeight(Context context) {
        if (context != null) {
            // On API 17+ with the navigation bar hidden, real metrics are used so the height
            // includes the system bar area the page can draw into.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && detailConfig != null
                    && detailConfig.getDetailParams() != null &&
                    !detailConfig.getDetailParams().isNavigationBarShown()) {
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).
                        getDefaultDisplay().getRealMetrics(dm);
                return dm.heightPixels;
            } else {
                return ViewUtils.getScreenHeight(context);
            }
        }
        // A null context yields 0, which makes fitVideoToView compute a zero-height view.
        return 0;
    }

    public FeedItem getDetailData() {
        return detailConfig.getFeedItem();
    }

    public boolean isSurfaceReady() {
        return surfaceReady;
    }

    public Surface getSurface() {
        if (Logger.isDebug()) {
            Logger.e("TikTokDetailViewHolder", "getSurface = " + (surface == null) + " " + videoView.getVisibility());
        }
        // The view is forced visible before the surface is handed out; the returned surface may
        // still be null if none is available yet.
        if (videoView.getVisibility() != View.VISIBLE) {
            ViewUtils.setViewVisibility(videoView, View.VISIBLE);
        }

        return surface;
    }

    public void releaseSurface(boolean force) {
        // Releasing and nulling lets a later getSurface call see that no surface exists until a
        // new one is set.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (detailConfig.getFeedItem() != null && appSettings != null
                && !appSettings.getAppSettings().getHuoshanDetailControl()) {
        }
    }

    /**
     * Pauses the shared player when it plays this page's video.
     */
    public void pause() {
        if (detailConfig.getFeedItem() != null && PlayerManager.inst().isSameMedia(detailConfig.getFeedItem())) {
            PlayerManager.inst().pause();
        }
    }

    public void setMute(boolean muted) {
        if (detailConfig.getDetailParams() != null) {
            detailConfig.getDetailParams().setMuted(muted);
        }
    }

    public void hideVideoView() {
        // INVISIBLE keeps the view's layout space, unlike setVideoViewVisible(false), which uses
        // GONE.
        videoView.setVisibility(View.INVISIBLE);
    }

    public void setVideoViewVisible(boolean visible) {
        if (Logger.isDebug()) {
            Logger.e("TikTokDetailViewHolder", "setVideoViewVisible");
        }
        if (videoView != null) {
            if (visible) {
                ViewUtils.setViewVisibility(videoView, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(videoView, View.GONE);
            }
        }
    }

    private int fitVideoToView(View view, int width, int height) {
        // A non-positive width returns 0 and leaves the layout untouched, which also avoids
        // dividing by zero.
        if (view == null || width <= 0) {

            return 0;

        }
        ViewGroup.MarginLayoutParams par = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int maxHeight = this.getScreenHeight(view.getContext());
        int windowWidth = ViewUtils.getScreenWidth(view.getContext());
        // The view fills the screen width, with its height capped at the screen height and centred
        // by equal margins. Example: on a 1080x1920 screen a 1280x720 video gives 1080*720/1280 =
        // 607 px and margins of (1920-607)>>1 = 656.
        int viewHeight = Math.min(maxHeight, windowWidth * height / width);
        par.height = viewHeight;
        par.width = windowWidth;
        final int margin = (maxHeight - viewHeight) >> 1;
        par.topMargin = par.bottomMargin = margin;
        view.setLayoutParams(par);
        final float ratioSrc = (float) maxHeight / windowWidth;
        final float ratioVideo = (float) height / width;
        // Ratios are rounded to two decimals before comparing. Example: on a 1080x1920 screen the
        // screen ratio is exactly 1.78, so neither screen branch applies and the video is not
        // scaled.
        float flatRatioSrc = Math.round(ratioSrc * 100) / 100.0f;
        float flatRatioVideo = Math.round(ratioVideo * 100) / 100.0f;
        if (Logger.isDebug()) {
            Logger.e("TikTokDetailViewHolder", "ratioSrc = " + flatRatioSrc + ", ratioVideo = " + flatRatioVideo);
        }
        if (flatRatioSrc > flatRatioVideo) {
            if (flatRatioSrc > 1.78f) {
                // On a screen taller than 1.78, a video taller than 1.6 is made full screen. A
                // TextureView stretches its content to its bounds, so widening by screen/video
                // ratio restores the aspect and crops the sides. Example: screen 2.17 and video
                // 1.78 give scaleX of about 1.22.
                if (flatRatioVideo > 1.6f) {
                    //超长视频
                    par.height = maxHeight;
                    par.width = windowWidth;
                    par.bottomMargin = 0;
                    par.topMargin = 0;
                    view.setLayoutParams(par);
                    final float scale = flatRatioSrc / flatRatioVideo;
                    this.setTextureScale(windowWidth / 2, maxHeight / 2, scale, 1);
                }
            } else if (flatRatioSrc < 1.78f) {
                if (1.6f < flatRatioVideo && flatRatioVideo < 1.78f) {
                    par.height = maxHeight;
                    par.width = windowWidth;
                    par.bottomMargin = 0;
                    par.topMargin = 0;
                    view.setLayoutParams(par);
                    final float scale = flatRatioSrc / flatRatioVideo;
                    this.setTextureScale(windowWidth / 2, maxHeight / 2, scale, 1);
                }
            }

        } else if (flatRatioSrc < flatRatioVideo) {
            // When the video is taller than the screen, the view is already screen-sized by the
            // min above, and the vertical scale restores the aspect by cropping the top and
            // bottom.
            final float scale = flatRatioVideo / flatRatioSrc;
            this.setTextureScale(windowWidth / 2, maxHeight / 2, 1, scale);
        }

        return viewHeight;
    }

    private void setTextureScale(int x, int y, float scaleX, float scaleY) {
        final Matrix matrix = new Matrix();
        // Scaling is about the given pivot, the screen centre, so cropping is symmetric. The
        // transform always goes to videoView.
        matrix.postScale(scaleX, scaleY, x, y);
        if (this.videoView != null) {
            this.videoView.setTransform(matrix);
            this.videoView.postInvalidate();
        }
    }

    public void refreshCover() {
        bindVideoCover();

    }

    private void dispatchEvent(int type) {
        if (eventListener != null) {
            // Each event carries the page's feed item at the time of dispatch, which may be null.
            eventListener.onEvent(new ActionEvent(type, detailConfig.getFeedItem()));

        }
    }
}
