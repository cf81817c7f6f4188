/*
 * Turns raw touch events on the video view into taps, seek drags, volume drags and brightness
 * drags, keeping all state in the controller's package-private fields. A down event records the
 * start point. The first move past 20 px locks the touch to horizontal seeking, brightness on the
 * left half or volume on the right half, and later moves pass per-event distances to the
 * controller. An up event reports whether the touch counted as a tap, closes the volume and
 * brightness dialogs and hands the controller's seek position to the callback.
 */
package com.ss.android.video.core.widget;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GestureTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Controller whose fields hold the gesture state across events; this listener keeps no state
     * of its own.
     */
    final VideoGestureController owner;

    GestureTouchListener(VideoGestureController videoGestureController) {
        this.owner = videoGestureController;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 29057, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 29057, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Checked before anything else. A blocked touch changes no state and returns the same
        // consumed result as the end of the method.
        boolean isTouchBlocked = this.owner.callback.isTouchBlocked();
        if (isTouchBlocked) {
            if (this.owner.touchEnabled || !this.owner.flingEnabled) {
                return true;
            }
            return false;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch resets the tap test and clears suppressTap. It records the start
                // point both as floats for move deltas and as whole pixels for the tap test.
                this.owner.edgeTouch = this.owner.isEdgeTouch(motionEvent);
                this.owner.startX = x;
                this.owner.startY = y;
                this.owner.intStartX = (int) x;
                this.owner.intStartY = (int) y;
                this.owner.clickable = true;
                this.owner.suppressTap = false;
                // The touch start is reported only when a callback exists, fling is enabled and
                // drag gestures are off.
                if (!(this.owner.callback == null || !this.owner.flingEnabled || this.owner.touchEnabled)) {
                    this.owner.callback.onTouchStateChanged(view, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Travel of more than 20 px in either axis from the down point makes the touch a
                // non-tap. With drags disabled, the touch always counts as a tap.
                if (Math.abs(x - ((float) this.owner.intStartX)) > 20.0f || Math.abs(y - ((float) this.owner.intStartY)) > 20.0f) {
                    this.owner.clickable = false;
                }
                if (!this.owner.touchEnabled) {
                    this.owner.clickable = true;
                }
                this.owner.directionLocked = false;
                this.owner.startX = 0.0f;
                this.owner.startY = 0.0f;
                this.owner.intStartX = 0;
                // This check runs before the dialogs are dismissed below. A touch that ends while
                // the volume or brightness dialog is visible is not reported, and neither is one
                // marked with suppressTap.
                if (!(this.owner.volumeDialog != null && this.owner.volumeDialog.isShowing())
                        && !(this.owner.brightnessDialog != null && this.owner.brightnessDialog.isShowing())
                        && !this.owner.suppressTap && this.owner.callback != null) {
                    this.owner.callback.onTouchStateChanged(view, this.owner.clickable);
                }
                this.owner.suppressTap = false;
                this.owner.dismissVolumeDialog();
                this.owner.dismissBrightnessDialog();
                // Sent on every up event, not only after seek drags, with whatever seekPosition
                // currently holds.
                if (this.owner.callback != null) {
                    this.owner.callback.onSeekTo(this.owner.seekPosition);
                }
                this.owner.edgeTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // When drags are disabled or the touch began at an edge, move events are ignored
                // entirely.
                if (!this.owner.touchEnabled) {
                    break;
                } else if (this.owner.edgeTouch) {
                    break;
                } else {
                    float dx = x - this.owner.startX;
                    float dy = y - this.owner.startY;
                    float absDx = Math.abs(dx);
                    float absDy = Math.abs(dy);
                    if (!this.owner.directionLocked) {
                        // Until travel from the down point passes 20 px, the event is consumed and
                        // the start point stays put, so travel keeps adding up. Example: a down at
                        // (100,100) and a move to (110,130) give |dy| 30 over |dx| 10, which is
                        // vertical. In a 1080 px wide view, x 110 is in the left half, so the drag
                        // controls brightness.
                        if (absDx > 20.0f || absDy > 20.0f) {
                            if (absDx > absDy) {
                                this.owner.rightSideDrag = false;
                                this.owner.leftSideDrag = false;
                            } else if (this.owner.touchView == null || x <= ((float) (this.owner.touchView.getWidth() / 2))) {
                                this.owner.leftSideDrag = true;
                                this.owner.rightSideDrag = false;
                            } else {
                                this.owner.rightSideDrag = true;
                                this.owner.leftSideDrag = false;
                            }
                            this.owner.directionLocked = true;
                        } else {
                            return true;
                        }
                    }
                    if (this.owner.callback != null) {
                        this.owner.callback.onGestureMove();
                    }
                    // Dispatch follows the locked type. Seek drags use dx, while brightness and
                    // volume drags use dy, where downward movement (positive dy) decreases. Zero
                    // movement on the axis in use sends nothing.
                    if (!this.owner.rightSideDrag) {
                        if (!this.owner.leftSideDrag) {
                            if (dx > 0.0f) {
                                this.owner.notifyDragProcessEnd(absDx);
                            } else if (dx < 0.0f) {
                                this.owner.notifyDragProcess(absDx);
                            }
                        } else if (dy > 0.0f) {
                            this.owner.dragBrightnessDecrease(absDy);
                        } else if (dy < 0.0f) {
                            this.owner.dragBrightnessIncrease(absDy);
                        }
                    } else if (dy > 0.0f) {
                        this.owner.dragVolumeDecrease(absDy);
                    } else if (dy < 0.0f) {
                        this.owner.dragVolumeIncrease(absDy);
                    }
                    // The start moves to this point so the next move reports only new distance.
                    this.owner.startX = x;
                    this.owner.startY = y;
                    break;
                }
            case MotionEvent.ACTION_CANCEL:
                this.owner.edgeTouch = false;
                break;
        }
        // The event is left unconsumed only when fling is enabled and drags are off, so the view's
        // own handling can see it.
        if (this.owner.touchEnabled || !this.owner.flingEnabled) {
            return true;
        }
        return false;
    }
}
