/*
 * Drives slide-to-close for the picture-group detail page through the swipe layout callbacks.
 * shouldInterceptTouch decides whether a drag belongs to the swipe, onSwipeProgress moves the
 * content with it, and onSwipeReleased either animates the content back or slides it out, letting
 * SlideCloseAnimatorListener finish the activity. In gallery mode the content frame is translated
 * and the web gallery is updated by script; in the other mode the page's detail layout scrolls and
 * animates itself. The fields shared with the fragment (touchBelowHeader, slideCloseEvent,
 * shouldRestoreControls) are written during touches and read on release or finish.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.os.Build;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.ui.SwipeBackLayout;
import com.ss.android.common.util.WebViewUtils;

public class PictureSwipeListener implements SwipeBackLayout.OnSwipeListener {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;
    /**
     * When false, vertical slides in gallery mode are never intercepted, and in the other mode
     * only direction 0 can be.
     */
    final boolean closeOnSlide;

    PictureSwipeListener(PicGroupDetailFragment owner, boolean closeOnSlide) {
        this.owner = owner;
        this.closeOnSlide = closeOnSlide;
    }

    @Override
    public boolean shouldInterceptTouch(MotionEvent event, int direction) {
        // intercept starts true, and each rule below can only clear it.
        boolean intercept = true;
        boolean startIntercept = false;
        if (PatchProxy.isSupport(new Object[]{event, new Integer(direction)}, this, patchRedirect, false, 9864, new Class[]{MotionEvent.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event, new Integer(direction)}, this, patchRedirect, false, 9864, new Class[]{MotionEvent.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (this.owner.isActivityGone() || !this.owner.isSlideAllowed()) {
            // the page's sliding is off (an open comment panel, a zoom lock) or the page is gone
            return false;
        } else {
            // Non-gallery branch, taken only when initPageHolder returns true. A zoomed image or a
            // running animation keeps the touch for the page.
            if (this.owner.isNonGalleryMode() && this.owner.initPageHolder(this.owner.viewHolder)) {
                if (this.owner.viewHolder.dataLoader.detailLayout != null && this.owner.viewHolder.dataLoader.detailLayout.isImageZoomed() || this.owner.viewHolder.dataLoader.isAnimating) {
                    return false;
                }
                PictureDetailLayout header = this.owner.viewHolder.dataLoader.detailLayout;
                // A down event is claimed only if the header can scroll in direction 2 or
                // direction 0 at the touch's y. Later moves are then judged by the actual
                // direction.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (header.canScrollDirection(2, event.getY()) || header.canScrollDirection(0, event.getY())) {
                        startIntercept = true;
                    }
                    return startIntercept;
                }
                // Without closeOnSlide only direction 0 may be taken; otherwise the drag is taken
                // only if the header can scroll that way at this y.
                if (!this.closeOnSlide && direction != 0) {
                    intercept = false;
                } else if (!header.canScrollDirection(direction, event.getY())) {
                    intercept = false;
                }
                return intercept;
            } else if (this.owner.isGalleryMode() && this.owner.ensurePageHolder(this.owner.viewHolder)) {
                if (this.owner.viewHolder.dataLoader.detailLayout != null && this.owner.viewHolder.dataLoader.detailLayout.isImageZoomed() || this.owner.viewHolder.dataLoader.isAnimating) {
                    return false;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Example with headerBottom 300: a touch at y 120 gives touchBelowHeader false
                    // and is claimed unless the detail is expanded with comments hidden. A touch
                    // at y 450 sets the flag and is refused. A touch at exactly 300 is refused but
                    // not marked as below the header.
                    this.owner.touchBelowHeader = event.getY() > this.owner.headerBottom;
                    if (!(event.getY() < this.owner.headerBottom) || (!this.owner.viewHolder.dataLoader.isCommentShown && this.owner.isDetailExpanded)) {
                        return false;
                    }
                    return true;
                } else if (direction == 2 || (direction == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
                    // Vertical slide: remember which close event to report when the page finishes
                    this.owner.slideCloseEvent = direction == 2 ? "down_slide_close" : "up_slide_close";
                    // The drag is kept only if closeOnSlide is on, the touch began above the
                    // header, and the detail is not expanded with comments hidden. Direction 3
                    // reaches here only on KitKat or later.
                    if (!this.closeOnSlide || ((!this.owner.viewHolder.dataLoader.isCommentShown && this.owner.isDetailExpanded) || this.owner.touchBelowHeader)) {
                        intercept = false;
                    }
                    // While the finger is still down, the gallery background is made transparent
                    // and the fast controls are hidden unless they are already hidden.
                    if (intercept && this.owner.viewHolder != null && this.owner.viewHolder.contentView != null && event.getActionMasked() != MotionEvent.ACTION_UP) {
                        WebViewUtils.loadUrl(this.owner.viewHolder.contentView, "javascript:TTGallery.setBackgroundColor(\"transparent\")");
                        if (!this.owner.fastControlsHidden) {
                            WebViewUtils.loadUrl(this.owner.viewHolder.contentView, "javascript:TTGallery.ui.hideFastControls()");
                        }
                    }
                    // This is recorded on every vertical move, so onSwipeReleased knows whether to
                    // show the controls again if the page snaps back.
                    this.owner.shouldRestoreControls = this.owner.getDetailActivity().isToolBarShown() && !this.owner.fastControlsHidden;
                    return intercept;
                } else if (direction == 0) {
                    // A direction 0 drag clears any pending slide-close event. It is claimed only
                    // on the first picture, with comments hidden and the detail collapsed.
                    this.owner.slideCloseEvent = null;
                    if (this.owner.viewHolder.dataLoader.isCommentShown || this.owner.isDetailExpanded || this.owner.viewHolder.dataLoader.currentIndex != 0) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void onSwipeProgress(int newOffsetX, int newOffsetY) {
        // handled stays true only when a gallery frame was actually moved.
        boolean handled = true;
        if (PatchProxy.isSupport(new Object[]{new Integer(newOffsetX), new Integer(newOffsetY)}, this, patchRedirect, false, 9865, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newOffsetX), new Integer(newOffsetY)}, this, patchRedirect, false, 9865, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!this.owner.isActivityGone()) {
            if (this.owner.isGalleryMode() && this.owner.contentFrame != null) {
                // translationY is set from newOffsetX, the same offset that onSwipeReleased
                // compares with the container height.
                this.owner.contentFrame.setTranslationY(newOffsetX);
            } else {
                handled = false;
            }
            // In non-gallery mode, the result of scrollContent decides whether the activity hears
            // of the scroll; in gallery mode it hears of it only when the frame moved.
            if (this.owner.isNonGalleryMode() ? this.owner.viewHolder.dataLoader.detailLayout.scrollContent(newOffsetX, newOffsetY, false) : handled) {
                this.owner.getDetailActivity().onScrollChanged(newOffsetX, newOffsetY);
            }
        }
    }

    @Override
    public void onSwipeReleased(int offsetX, int offsetY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(offsetX), new Integer(offsetY)}, this, patchRedirect, false, 9866, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(offsetX), new Integer(offsetY)}, this, patchRedirect, false, 9866, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!this.owner.isActivityGone() && (!this.owner.isNonGalleryMode() || this.owner.viewHolder.dataLoader.detailLayout.animateContentOut(offsetX, offsetY, null))) {
            // The page snaps back unless the offset reaches a sixth of the container height. With
            // a height of 1200, |offsetX| 199 gives 1194 < 1200 and snaps back, while 200 gives
            // 1200 and closes.
            if (Math.abs(offsetX) * 6 < this.owner.container.getHeight()) {
                // Not far enough: restore the page
                this.owner.getDetailActivity().animateBars(0, offsetY, 255);
                this.owner.getDetailActivity().updateSwipeProgress(0f, false);
                if (this.owner.isGalleryMode() && this.owner.contentFrame != null) {
                    this.owner.contentFrame.animate().setDuration(200).translationY(0.0f);
                    // Controls are shown again only if they were showing during the drag, and the
                    // flag is cleared so this happens once.
                    if (this.owner.shouldRestoreControls) {
                        WebViewUtils.loadUrl(this.owner.viewHolder.contentView, "javascript:TTGallery.ui.showControls()");
                        this.owner.shouldRestoreControls = false;
                    }
                } else if (this.owner.isNonGalleryMode()) {
                    this.owner.viewHolder.dataLoader.detailLayout.scrollContent(0, 255, true);
                }
            } else {
                // Far enough: slide the page out and close it
                this.owner.getDetailActivity().animateBars(this.owner.container.getHeight(), offsetY, 0);
                // The listener receives offsetX so it can report an up or down close from the
                // sign.
                SlideCloseAnimatorListener closeListener = new SlideCloseAnimatorListener(this, offsetX);
                if (this.owner.isGalleryMode() && this.owner.contentFrame != null) {
                    int height = this.owner.container.getHeight();
                    // The frame slides a full container height in the drag's direction. For
                    // example, a height of 1200 with offsetX -300 targets -1200, and offsetX 300
                    // targets 1200.
                    int targetY = offsetX < 0 ? -height : height;
                    this.owner.contentFrame.animate().setDuration(200).translationY(targetY).setListener(closeListener);
                } else if (this.owner.isNonGalleryMode()) {
                    this.owner.viewHolder.dataLoader.detailLayout.animateContentOut(offsetX, offsetY, closeListener);
                }
            }
        }
    }
}
