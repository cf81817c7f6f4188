/*
 * Web-page container that lets the user drag the ad landing page between collapsed, at the video's
 * height, and expanded, just under the title bar. It works on fields shared with
 * VideoAdLandingController: the velocity tracker, animator sets and views. Moves shift the
 * container, fade the title bar and overlay, and pause or resume the video around the midpoint; a
 * release settles at one end through expandLanding or collapseLanding.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 具备下拉效果的网页容器
 */
public class SlideTouchLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Raw Y the drag is measured from; while not dragging and the page is not at its top it
     * follows the finger, so the pull counts only from where the page reached its top.
     */
    private float downRawY;
    private float startTranslationY;
    /**
     * Once true for a gesture, events skip the children and are reported as handled.
     */
    private boolean isDragging;
    final VideoAdLandingController controller;

    SlideTouchLayout(VideoAdLandingController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 11223,
                new Class[]{MotionEvent.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 11223,
                    new Class[]{MotionEvent.class}, boolean.class);
        }
        boolean result = false;
        // Returning false before dispatching means not even the web page gets the touch.
        if (controller.fragment.getVideoController() == null) return result;

        WebView webView = null;
        boolean headLocated = true;
        if (controller.webFragment != null) {
            webView = controller.webFragment.getWebView();
            if (webView != null) {
                headLocated = !webView.canScrollVertically(-1);
            }
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                controller.initVelocityTracker();
                isDragging = false;
                // Touching during an animation cancels it and starts a drag from the container's
                // current position.
                if (controller.showAnimatorSet != null && controller.showAnimatorSet
                    .isRunning()) {
                    controller.showAnimatorSet.cancel();
                    isDragging = true;
                }
                if (controller.hideAnimatorSet != null && controller.hideAnimatorSet
                    .isRunning()) {
                    controller.hideAnimatorSet.cancel();
                    isDragging = true;
                }
                startTranslationY = controller.webContainer.getTranslationY();
                downRawY = ev.getRawY();
                // The play state is saved only when touched in the lower half. Example: video
                // height 600 gives 300 by integer division, so a start at 450 records it and one
                // at 100 keeps the old value.
                if (startTranslationY > controller.videoHeight / 2) {
                    controller.shouldResumeVideo = controller.fragment.getVideoController()
                        .isVideoPlaying();
                }
                controller.addMovement(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - downRawY;
                // A downward pull starts a drag only from fully expanded with the page at its top;
                // the web view is sent the event as a cancel so it stops handling the gesture.
                if (!isDragging && startTranslationY == controller.titleView.getHeight()
                    && deltaY > 0 && headLocated) {
                    // WebView头部向下滑动
                    isDragging = true;
                    if (webView != null) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        webView.dispatchTouchEvent(ev);
                    }
                }
                if (!isDragging && startTranslationY == controller.videoHeight && deltaY < 0) {
                    // 视频区域向上滑动
                    isDragging = true;
                    if (webView != null) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        webView.dispatchTouchEvent(ev);
                    }
                }
                if (isDragging) {
                    // Example: title 100, video 600, start 100, delta 250 gives 350 inside the
                    // clamp; transPercent = 250 / 500 = 0.5, so the title bar is lifted 50 px and
                    // title bar and overlay are at alpha 0.5.
                    float nextY = Math.max(Math.min(startTranslationY + deltaY, controller
                        .videoHeight), controller.titleView.getHeight());
                    controller.webContainer.setTranslationY(nextY);
                    float transPercent = (nextY - controller.titleView.getHeight()) / (controller
                        .videoHeight - controller.titleView.getHeight());
                    controller.titleView.setTranslationY(-controller.titleView.getHeight() *
                        transPercent);
                    controller.titleView.setAlpha(1f - transPercent);
                    controller.overlayView.setAlpha(1f - transPercent);
                    // With video height 600, the video is paused below 300 and resumed at 300 or
                    // more only if marked for resuming and currently paused.
                    if (controller.webContainer.getTranslationY() < controller.videoHeight / 2) {
                        // 落地页展开超过一半，暂停视频
                        if (controller.fragment.getVideoController().isVideoPlaying()) {
                            controller.fragment.getVideoController().pauseVideo(true, true);
                        }
                    } else {
                        // 落地页展开未过一半，恢复视频
                        if (controller.shouldResumeVideo && controller.fragment
                            .getVideoController().isVideoPaused()) {
                            controller.fragment.getVideoController().resumeVideo();
                        }
                    }
                } else if (!headLocated) {
                    downRawY = ev.getRawY();
                }
                controller.addMovement(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release exactly at an end needs no animation; at the top a fullscreen click is
                // logged only if the drag began in the lower half.
                if (controller.webContainer.getTranslationY() == controller.titleView
                    .getHeight()) {
                    controller.isLandingShown = true;
                    if (startTranslationY >= controller.videoHeight / 2) {
                        controller.logFullscreenClick();
                    }
                } else if (controller.webContainer.getTranslationY() == controller.videoHeight) {
                    // do nothing
                } else {
                    // Elsewhere a fling over 500 dp/s decides, positive (downward) collapsing and
                    // negative expanding; slower releases go to the nearer end. Example at density
                    // 3: the threshold is 1500 px/s, so -2000 expands even from low down.
                    float yVelocity = controller.computeYVelocity();
                    if (yVelocity > VideoAdLandingController.flingVelocityThreshold *
                        controller.density) {
                        controller.collapseLanding();
                    } else if (yVelocity < -VideoAdLandingController.flingVelocityThreshold *
                        controller.density) {
                        controller.logFullscreenClick();
                        controller.expandLanding();
                    } else if (controller.webContainer.getTranslationY() < controller
                        .videoHeight / 2) {
                        controller.logFullscreenClick();
                        controller.expandLanding();
                    } else if (controller.webContainer.getTranslationY() >= controller
                        .videoHeight / 2) {
                        controller.collapseLanding();
                    }
                    // Recycled only here; after a release exactly at an end the tracker is kept
                    // and cleared on the next touch down.
                    controller.recycleVelocityTracker();
                }
                break;
            default:
                break;
        }
        if (isDragging || super.dispatchTouchEvent(ev)) {
            result = true;
        }
        return result;
    }
}
