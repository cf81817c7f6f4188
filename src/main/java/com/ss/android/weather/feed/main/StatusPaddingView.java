/*
 * Reserves the status bar height at the top of a RelativeLayout. init first applies the height as
 * top padding. Once a layout pass finds a child with id status_bar_view, the padding is removed
 * and that child's height is set to the same value instead.
 */
package com.ss.android.weather.feed.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ImmersiveStatusBar;

/**
 * extend RelativeLayout
 * 顶部留出状态栏高度；找到 status_bar_view 后改为设置其高度。
 */
public class StatusPaddingView extends RelativeLayout {
    /**
     * Hook checked by each PatchProxy.isSupport guard; when one matches, the body is skipped and
     * PatchProxy.accessDispatch runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public StatusPaddingView(Context context) {
        super(context);
        init();
    }

    public StatusPaddingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatusPaddingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public StatusPaddingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Cached after the first successful lookup; while absent, each layout pass searches again.
     */
    private View statusBarView;
    /**
     * Zero when immersive mode is off, which makes both the padding and the child height zero.
     */
    private int statusBarHeight;

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30143, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30143, new Class[0], Void.TYPE);
            return;
        }
        statusBarHeight = ImmersiveStatusBar.isImmersiveEnabled() ? ImmersiveStatusBar.computeStatusBarHeight(getContext(), true) : 0;
        // This padding stays in effect only while no status_bar_view child is found.
        setPadding(0, statusBarHeight, 0, 0);
    }


    /**
     * Children are laid out first with the current padding; clearing the padding schedules another
     * layout pass, which also applies the child's new height. Later passes find zero padding and
     * change nothing.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 30144, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 30144, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLayout(changed, l, t, r, b);
        if (statusBarView == null) {
            statusBarView = findViewById(R.id.status_bar_view);
        }
        if (statusBarView != null) {
            setPadding(0, 0, 0, 0);//二次setPadding
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = statusBarHeight;
        }
    }

    /**
     * Returns the height computed at construction, zero when immersive mode is off.
     */
    public int getStatusBarHeight() {
        return statusBarHeight;

    }
}
