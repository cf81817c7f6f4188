/*
 * Moves the fragment's motionLayout vertically in response to drag offsets. Each move is clamped
 * between a top offset of 0 and a bottom offset taken from the fragment, and the status bar style
 * and the atTopLimit flag are updated as the layout reaches either end. The current position is
 * always read back from motionLayout's translationY, while originMovement holds the last applied
 * value or a value reset by WeatherScrollStatusListener. The controller also accumulates time
 * spent on the calendar as the header sticks and unsticks, and decides whether a direction change
 * is claimed.
 */
package com.ss.android.weather.feed.main;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.event.NewsFullShowEvent;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.weather.WeatherDataManager;

public class WeatherScrollController extends MotionTouchHelper.ScrollCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherFragment fragment;
    int originMovement = 0;

    WeatherScrollController(WeatherFragment fragment) {
        this.fragment = fragment;
        // Seeded from the header offset. WeatherScrollStatusListener overwrites it on later scroll
        // state changes, and updateTransY overwrites it on every applied move.
        this.originMovement = CalendarScrollContext.getInstance().computeHeaderOffset();
        // The status listener keeps a reference to this controller so it can reset originMovement
        // on scroll state changes.
        CalendarScrollContext.getInstance()
                .addScrollListener(new WeatherScrollStatusListener(this));
    }

    /**
     * Applies a translation and then derives side effects from it. The status bar is light only
     * when transY equals the bottom offset, and atTopLimit flips as either end is reached.
     */
    private void updateTransY(int transY) {
        if (PatchProxy.isSupport(new Object[] {Integer.valueOf(transY)}, this, changeQuickRedirect,
                false, 30223, new Class[] {Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {Integer.valueOf(transY)}, this,
                    changeQuickRedirect, false, 30223, new Class[] {Integer.TYPE}, Void.TYPE);
            return;
        }
        Log.d("WeatherFragment", "updateTransY() called with: transY = [" + transY
                + "] isWeatherEmpty - " + CalendarScrollContext.getInstance().isLocked()
                + " getInitTransY =" + CalendarScrollContext.getInstance().computeHeaderOffset());
        this.originMovement = transY;
        this.fragment.motionLayout.setTranslationY(transY);
        // Errors while styling the status bar are swallowed; the translation has already been
        // applied by then.
        try {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    ImmersiveStatusBar.setLightStatusBar(window, transY == getBottomOffset());
                }
            }
        } catch (Exception e) {
        }
        // The limit hooks are edge-triggered. Leaving runs only when atTopLimit was set, and
        // entering only when it was clear, so repeated moves at the same end call each hook once.
        // Positions strictly between the ends change nothing.
        if (transY == getBottomOffset()) {
            if (this.fragment.atTopLimit) {
                this.fragment.atTopLimit = false;
                onLeaveTransYLimit();
            }
        } else if (transY == getTopOffset() && !this.fragment.atTopLimit) {
            this.fragment.atTopLimit = true;
            onEnterTransYLimit();
        }
    }

    private void onEnterTransYLimit() {
    }

    /**
     * Collapses the expanded state and calls onAtInitialPosition, but only when the fragment was
     * expanded.
     */
    private void onLeaveTransYLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30224,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30224,
                    new Class[0], Void.TYPE);
        } else if (this.fragment.expanded) {
            this.fragment.expanded = false;
            onAtInitialPosition();
        }
    }

    @Override
    public boolean onPreScroll(int offset) {
        if (PatchProxy.isSupport(new Object[] {Integer.valueOf(offset)}, this, changeQuickRedirect,
                false, 30225, new Class[] {Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[] {Integer.valueOf(offset)},
                    this, changeQuickRedirect, false, 30225, new Class[] {Integer.TYPE},
                    Boolean.TYPE)).booleanValue();
        }
        Log.v("WeatherFragment", "onScrollOffset() called with: offset = [" + offset
                + "] getCurY() = " + getCurrentOffset() + " mOriginMovement = "
                + this.originMovement);
        if (offset == 0) {
            return true;
        }
        int nextY = getCurrentOffset() + offset;
        // Keeps nextY at or above getBottomOffset() and at or below getTopOffset(), which is 0.
        // For example, with a bottom offset of -600, a current offset of -100 and an offset of
        // -700, nextY is -800 and is clamped to -600, so false is returned.
        int top = Math.min(Math.max(nextY, getBottomOffset()), getTopOffset());
        // The move is refused without any translation only when all four hold: the loading setting
        // is on, the city lacks core weather data, the offset is positive, and the current
        // offset's magnitude is within the header offset's magnitude.
        if (!AppData.getInstance4().getAppSettings().isShowWeatherLoading()
                || WeatherDataManager.getInstance(this.fragment.getContext())
                .hasCoreWeatherData(this.fragment.currentCity)
                || offset <= 0
                || Math.abs(getCurrentOffset()) > Math.abs(CalendarScrollContext.getInstance().computeHeaderOffset())) {
            updateTransY(top);
            // NewsFullShowEvent(true) is posted every time a move lands on the bottom offset,
            // including repeated moves that stay there.
            if (top == getBottomOffset()) {
                MessageBus.post(new NewsFullShowEvent(true));
            }
            if (top == nextY) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void onScrollTo(int transY) {
        if (PatchProxy.isSupport(new Object[] {Integer.valueOf(transY)}, this, changeQuickRedirect,
                false, 30226, new Class[] {Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {Integer.valueOf(transY)}, this,
                    changeQuickRedirect, false, 30226, new Class[] {Integer.TYPE}, Void.TYPE);
        } else {
            updateTransY(transY);
        }
    }

    @Override
    public void onStickChanged(boolean sticked) {
        if (PatchProxy.isSupport(new Object[] {Byte.valueOf(sticked ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 30227, new Class[] {Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {Byte.valueOf(sticked ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 30227, new Class[] {Boolean.TYPE}, Void.TYPE);
        } else if (sticked) {
            this.fragment.expanded = false;
            onAtInitialPosition();
            if (!this.fragment.skipStayTime) {
                this.fragment.stopTime = System.currentTimeMillis();
                this.fragment.stayCalendarTime =
                        this.fragment.stayCalendarTime + ((this.fragment.stopTime - this.fragment.resumeTime) / 1000);
            }
            this.fragment.skipStayTime = true;
        } else {
            if (this.fragment.skipStayTime) {
                this.fragment.resumeTime = System.currentTimeMillis();
                this.fragment.stopTime = this.fragment.resumeTime;
            }
            this.fragment.skipStayTime = false;
        }
    }

    private void onAtInitialPosition() {
    }

    @Override
    public int getTopOffset() {
        return 0;
    }

    @Override
    public int getBottomOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30228,
                new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, 30228, new Class[0], Integer.TYPE)).intValue();
        }
        this.fragment.maxScrollOffset = this.fragment.getView().getHeight()
                - CalendarScrollContext.getInstance().getFeedTitleHeight();
        return this.fragment.computeHeaderOffset();
    }

    @Override
    public int getCurrentOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30229,
                new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, 30229, new Class[0], Integer.TYPE)).intValue();
        }
        return (int) this.fragment.motionLayout.getTranslationY();
    }

    @Override
    public boolean onDirectionChanged(View shortVideo, int direction) {
        if (PatchProxy.isSupport(new Object[] {shortVideo, Integer.valueOf(direction)}, this,
                changeQuickRedirect, false, 30230, new Class[] {View.class, Integer.TYPE},
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(
                    new Object[] {shortVideo, Integer.valueOf(direction)}, this, changeQuickRedirect,
                    false, 30230, new Class[] {View.class, Integer.TYPE},
                    Boolean.TYPE)).booleanValue();
        } else if (!this.fragment.expanded || getCurrentOffset() == getBottomOffset()) {
            return false;
        } else {
            return true;
        }
    }
}
