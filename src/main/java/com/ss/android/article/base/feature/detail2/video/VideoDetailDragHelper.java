/*
 * Turns vertical touch drags on a view into a position animation between two edges supplied by a
 * ScrollCallback, and logs size-change events for the current video item. handleTouchEvent watches
 * each gesture: once movement changes direction and onDragStart accepts it, the gesture is owned
 * (its down time is stored), and later moves feed the velocity tracker. On release, an owned
 * gesture flings. fling and scrollToEdge start the OverScroller, and computeScroll reports each
 * step to onScrolled. A TouchInterceptor receives synthetic DOWN or CANCEL events whenever
 * ownership of the drag changes.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.OverScroller;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaAppBase;

import org.json.JSONObject;

public final class VideoDetailDragHelper {

    /**
     * Shared by every instance and read only for the video_player log events; while it is null,
     * nothing is logged.
     */
    public static Article currentItem;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static flag that is copied into the logged extra JSON as player_inside or player_outside.
     */
    public static boolean isPlayerInside = true;
    private final View view;
    /**
     * Obtained lazily on the first handled event, and cleared at each down and after a fling.
     */
    VelocityTracker velocityTracker;
    private final TouchInterceptor interceptor;

    /**
     * Drives fling and scrollToEdge; its Y value is the callback position, and its X is always 0.
     */
    final OverScroller scroller;
    private int touchSlop;
    /**
     * Screen Y of the last down, used to measure the first movement against touchSlop.
     */
    private float downRawY;
    /**
     * Screen Y of the previous move; Integer.MIN_VALUE means there has been none since the gesture
     * was reset.
     */
    private int lastRawY = Integer.MIN_VALUE;
    /**
     * -1 means no direction has been decided yet, 0 means it was reset after the callback refused
     * an offset, 1 is upward movement and 2 is downward movement.
     */
    private int scrollDirection = -1;
    private ScrollCallback callback;
    /**
     * Down time of the gesture this helper has taken over; -1 means none (see isSameGesture).
     */
    private long downTime = -1;
    /**
     * When false, refused offsets no longer hand a synthetic down to the interceptor.
     */
    private boolean interceptEnabled = true;
    /**
     * Callback position captured at ACTION_DOWN, later compared with the edges to label logged
     * events.
     */
    private int startPosition = 0;

    /**
     * A null scroller is replaced by one using a decelerate-quint interpolator.
     */
    public VideoDetailDragHelper(@NonNull final Context context, @NonNull View view, OverScroller scroller, @NonNull TouchInterceptor interceptor) {
        this.view = view;
        if (scroller == null) {
            this.scroller = new OverScroller(context, AnimationUtils.loadInterpolator(context, android.R.interpolator.decelerate_quint));
        } else {
            this.scroller = scroller;
        }
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.interceptor = interceptor;
        this.view.addOnAttachStateChangeListener(new AttachStateListener(this));
    }

    public void setInterceptEnabled(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }

    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns true only while a drag is owned, or on the move where the callback accepts one;
     * down, up and other actions always return false so the caller keeps its normal handling.
     */
    public boolean handleTouchEvent(@NonNull MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10837, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10837, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if (callback == null) {
            return false;
        }
        // Edges within one pixel of each other leave nothing to drag. The ScrollCallback defaults
        // all return 0, so a callback that overrides no positions is ignored here.
        if (Math.abs(callback.getStartPosition() - callback.getEndPosition()) <= 1) {
            return false;
        }
        final int action = MotionEventCompat.getActionMasked(event);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // ACTION_DOWN falls into default, so each new gesture also resets lastRawY,
        // scrollDirection and downTime.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawY = event.getRawY();
                velocityTracker.clear();
                if (this.callback != null) {
                    startPosition = this.callback.getCurrentPosition();
                }
                // falls through
            default:
                // For a down, or for the release of a gesture that was never taken over, only
                // logging happens; an owned gesture ending here flings with the measured velocity.
                if (action == MotionEvent.ACTION_DOWN || !isSameGesture(event)) {
                    if (action != MotionEvent.ACTION_DOWN && this.callback != null) {
                        int currentPos = this.callback.getCurrentPosition();
                        int endPos = this.callback.getEndPosition();
                        int startPos = this.callback.getStartPosition();

                        String action_type = "";
                        if (Math.abs(endPos - startPos) > 1) {
                            // Logs only when the drag settled exactly on the edge opposite to
                            // where it began; for example, with start 0 and end 600, a drag that
                            // began at 0 and now sits at 600 gives reduction.
                            if (currentPos == endPos && startPosition == startPos) {
                                action_type = "reduction";
                            } else if (currentPos == startPos && startPosition == endPos) {
                                action_type = "enlargement";
                            }
                        }
                        if (currentItem != null && !StringUtils.isEmpty(action_type)) {
                            JSONObject extJson = new JSONObject();
                            try {
                                if (isPlayerInside) {
                                    extJson.put("action_type","player_inside");
                                } else {
                                    extJson.put("action_type","player_outside");
                                }
                            } catch (Exception e) {}
                            EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_player", action_type, currentItem.mGroupId, 0L, extJson);
                        }
                    }
                } else {
                    // Units of 1000 give pixels per second; because the tracker was fed screen Y,
                    // this is the screen velocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    fling(velocityTracker.getYVelocity());
                    velocityTracker.clear();
                }
                lastRawY = Integer.MIN_VALUE;
                scrollDirection = -1;
                downTime = -1;

                return false;
            case MotionEvent.ACTION_MOVE:
                final float rawy = event.getRawY();

                // For an owned gesture, every move is consumed and tracked.
                if (isSameGesture(event)) {
                    if (lastRawY != Integer.MIN_VALUE) {
                        // add a move event to velocity tracker
                        final float x = event.getX();
                        final float y = event.getY();
                        // The tracker is fed the raw screen Y, and the original location is then
                        // restored because the same event object goes back to the caller.
                        event.setLocation(x, rawy);
                        velocityTracker.addMovement(event);
                        event.setLocation(x, y);

                        // offsetY is the screen distance since the previous move; for example, a
                        // previous Y of 500 and a current Y of 480 give -20.
                        int offsetY = (int) rawy - lastRawY;
                        // When the callback refuses this offset, the gesture is released:
                        // direction becomes 0 and downTime becomes -1, so the next move goes
                        // through direction detection again and may start a new drag.
                        if (!callback.canScroll(offsetY)) {
                            // reset direction if current view can't scroll by this offset
                            toggleScrollDirection();
                            downTime = -1;

                            if (this.interceptor != null && interceptEnabled) {
                                // manipulate touch event.
                                final float modifiedY;
                                // The fake down sits touchSlop+1 pixels behind the finger in the
                                // direction of movement, so a later move at the real position is
                                // already past the slop; the location and action are put back
                                // afterwards.
                                if (offsetY > 0) {
                                    modifiedY = y - (touchSlop + 1);
                                } else {
                                    modifiedY = y + (touchSlop + 1);
                                }
                                event.setLocation(x, modifiedY);
                                event.setAction(MotionEvent.ACTION_DOWN);
                                this.interceptor.intercept(event);
                                event.setLocation(x, y);
                                event.setAction(action);
                            }
                        }
                    }
                    lastRawY = (int) rawy;

                    return true;
                }

                // The gesture is not owned yet, so work out direction 1 (up) or 2 (down).
                int direction = -1;
                if (scrollDirection == -1) {
                    // The first decision needs the finger to have moved touchSlop pixels from the
                    // down point; for example, slop 16 with a down at 400 and a current Y of 380
                    // gives dy -20 and direction 1.
                    float dy = rawy - downRawY;
                    if (Math.abs(dy) >= touchSlop) {
                        direction = dy > 0 ? 2 : 1;

                    } else {
                        direction = scrollDirection;
                    }
                } else {
                    // After a decision, any change from the previous move sets the direction,
                    // while an unchanged Y keeps the current one.
                    if (lastRawY != Integer.MIN_VALUE && rawy != lastRawY) {
                        direction = rawy - lastRawY > 0 ? 2 : 1;
                    } else {
                        direction = scrollDirection;
                    }
                }
                lastRawY = (int) rawy;
                // The callback is asked only when the direction differs from the stored one, so it
                // is not asked again on every move in the same direction; a refusal still stores
                // the direction.
                if (direction > 0 && direction != scrollDirection) {
                    // direction changed: ask the callback whether to take over the drag
                    scrollDirection = direction;
                    if (this.callback.onDragStart(this.view, direction, false)) {
                        downTime = event.getDownTime();
                        if (this.interceptor != null) {
                            // stop touch event manipulation.
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            this.interceptor.intercept(event);
                            event.setAction(action);
                        }

                        this.scroller.abortAnimation();

                        return true;
                    }
                }
                break;
        }

        return false;
    }

    /**
     * True only for events of the gesture whose down time was stored when a drag was accepted;
     * every event of one gesture carries the same down time.
     */
    private boolean isSameGesture(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10838, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10838, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        return downTime > 0 && downTime == event.getDownTime();
    }

    /**
     * Changes a decided direction to 0 so that a later move triggers onDragStart again; an
     * undecided -1 stays -1.
     */
    public void toggleScrollDirection() {
        if (this.scrollDirection != -1) {
            this.scrollDirection = 0;
        } else {
            this.scrollDirection = -1;
        }
    }

    /**
     * Passes each scroller step to onScrolled; while the scroller is still running, another
     * animation-frame invalidation is posted so the steps continue.
     */
    public void computeScroll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10839, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10839, new Class[0], Void.TYPE);
            return;
        }
        if (this.scroller.computeScrollOffset()) {
            final boolean needSettle = !this.scroller.isFinished();
            if (callback != null) {
                this.callback.onScrolled(this.scroller.getCurrY());
            }
            if (needSettle) {
                ViewCompat.postInvalidateOnAnimation(view);
            }
        }
    }

    /**
     * Animates from the current position to whichever edge the velocity points toward, or by
     * position when the velocity is 0.
     */
    public void fling(float velocity) {
        if (PatchProxy.isSupport(new Object[]{new Float(velocity)}, this, patchRedirect, false, 10841, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(velocity)}, this, patchRedirect, false, 10841, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        if (callback == null || scroller == null) {
            return;
        }
        this.scroller.abortAnimation();
        final int startPos = this.callback.getStartPosition();
        final int endPos = this.callback.getEndPosition();
        final int currentPos = this.callback.getCurrentPosition();
        final boolean direction;
        if (velocity == 0) {
            // With no velocity, the position goes toward the end when it lies before the midpoint;
            // for example, start 0, end 600 and current 200 head to 600 with a distance of 400.
            direction = currentPos < (startPos + endPos) / 2;
        } else {
            direction = velocity < 0; // true is up, false is down
        }
        // The distance is signed: positive toward a larger end position, negative back toward the
        // start.
        final int distance = direction ? endPos - currentPos : startPos - currentPos;

        String action_type = "";
        // Here the label follows the target edge rather than where the drag stopped: heading
        // toward the end after a drag that began at the start logs reduction.
        if (currentItem != null && Math.abs(endPos - startPos) > 1) {
            if (direction && startPosition == startPos) {
                action_type = "reduction";
            } else if (!direction && startPosition == endPos) {
                action_type = "enlargement";
            }

            if (!StringUtils.isEmpty(action_type)) {
                JSONObject extJson = new JSONObject();
                try {
                    if (isPlayerInside) {
                        extJson.put("action_type","player_inside");
                    } else {
                        extJson.put("action_type","player_outside");
                    }
                } catch (Exception e) {}
                EventLogger2.onEvent(NewMediaAppBase.getInstance(), "video_player", action_type, currentItem.mGroupId, 0L, extJson);
            }

        }

        // The duration is four times the time needed to cover the distance at this velocity,
        // clamped to 300..600 ms; for example, 400 px at -2000 px/s gives 0.2 s, then 800 ms,
        // clamped to 600. A velocity of 0 gives 0, which clamps to 300, and absVel is then not
        // used.
        final float absVel = Math.abs(distance / velocity);
        final int duration = velocity == 0 ? 0 : 4 * Math.round(1000 * absVel);
        final int limitedDuration = Math.min(Math.max(duration, 300), 600);
        this.scroller.startScroll(0, currentPos, 0, distance, limitedDuration);
        ViewCompat.postInvalidateOnAnimation(view);
    }

    /**
     * true moves to the end position and false to the start, over a fixed 500 ms and without
     * logging.
     */
    public void scrollToEdge(final boolean edge) {
        if (PatchProxy.isSupport(new Object[]{new Byte(edge ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10842, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(edge ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10842, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (callback == null || scroller == null) {
            return;
        }
        final int startPos = this.callback.getStartPosition();
        final int endPos = this.callback.getEndPosition();
        final int currentPos = this.callback.getCurrentPosition();
        final int distance = edge ? endPos - currentPos : startPos - currentPos;
        this.scroller.startScroll(0, currentPos, 0, distance, 500);
        ViewCompat.postInvalidateOnAnimation(view);
    }

    /**
     * Receives the synthetic ACTION_DOWN and ACTION_CANCEL events that handleTouchEvent builds
     * from the current move.
     */
    public interface TouchInterceptor {
        boolean intercept(MotionEvent event);
    }

    /**
     * Supplies the drag range and the current position, and decides whether a drag may start;
     * every default returns 0 or false, which keeps the helper inactive.
     */
    public abstract static class ScrollCallback {

        public int getStartPosition() {
            return 0;
        }

        public int getEndPosition() {
            return 0;
        }

        public int getCurrentPosition() {
            return 0;
        }

        /**
         * Asked with the offset of each owned move; returning false releases the drag.
         */
        public boolean canScroll(int offset) {
            return false;
        }

        /**
         * direction is 1 or 2; validate is always false when called from this class.
         */
        public boolean onDragStart(View view, int direction, boolean validate) {
            return false;
        }

        /**
         * Receives the scroller's current Y on each computeScroll step.
         */
        public void onScrolled(final int offset) {
        }
    }

}
