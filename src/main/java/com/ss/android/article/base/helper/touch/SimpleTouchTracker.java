/*
 * Records when the last tap on a view happened, using MotionEvents passed to onTouchEvent. A press
 * stores its position. A release within the system touch slop stamps the current time, while a
 * release that moved too far clears the time to 0. Callers such as AdJumpHelper therefore see no
 * recent tap after a drag.
 */
package com.ss.android.article.base.helper.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.helper.TouchUtils;

public class SimpleTouchTracker implements TouchTracker {

    public static ChangeQuickRedirect patchRedirect;
    private long lastTouchTime;
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    /**
     * Scaled in pixels for the screen density by ViewConfiguration.
     */
    private int touchSlop;

    public SimpleTouchTracker(Context context) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 15141, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 15141, new Class[]{MotionEvent.class}, Void.TYPE);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Coordinates are truncated to int before the slop test.
            this.downX = (int) event.getX();
            this.downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.upX = (int) event.getX();
            this.upY = (int) event.getY();
            if (TouchUtils.isWithinTouchSlop(this.downX, this.downY, this.upX, this.upY, this.touchSlop)) {
                this.lastTouchTime = System.currentTimeMillis();
            } else {
                reset();
            }
        }
    }

    @Override
    public long getLastTouchTime() {
        return this.lastTouchTime;
    }

    /**
     * Leaves downX and downY as they are; the next press overwrites them.
     */
    public void reset() {
        this.lastTouchTime = 0;
        this.upX = 0;
        this.upY = 0;
    }
}
