package com.ss.android.lite.huoshan.utils;

import android.support.v7.widget.RecyclerView;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * Reads a RecyclerView's fling: whether it is settling and the current vertical velocity of its
 * scroller (positive while moving down the list).
 */
public class RecyclerViewUtils {

    public static boolean isFling(RecyclerView recyclerView) {
        return recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING;
    }

    /**
     * 0 when the scroller cannot be read.
     */
    public static float getVelocityY(RecyclerView recyclerView) {
        try {
            Field flingerField = RecyclerView.class.getDeclaredField("mViewFlinger");
            flingerField.setAccessible(true);
            Object flinger = flingerField.get(recyclerView);
            Field scrollerField = flinger.getClass().getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            OverScroller scroller = (OverScroller) scrollerField.get(flinger);
            float velocity = scroller.getCurrVelocity();
            return scroller.getFinalY() < scroller.getCurrY() ? -velocity : velocity;
        } catch (Exception e) {
            return 0;
        }
    }
}
