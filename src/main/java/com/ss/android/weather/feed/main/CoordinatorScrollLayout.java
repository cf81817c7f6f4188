/*
 * A CoordinatorLayout that places two children by hand: the browser_header view sits at the top
 * with its measured height, and the motion_layout container sits directly under it.
 * onFinishInflate sets up CalendarScrollContext with this layout and then looks up both views. The
 * getters therefore return null until inflation has finished, and onLayout needs both views to
 * have been found.
 */
package com.ss.android.weather.feed.main;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class CoordinatorScrollLayout extends CoordinatorLayout {
    public static ChangeQuickRedirect patchRedirect;
    private MotionDirectionFrameLayout pullRefreshContainer;
    private View scrollView;

    public CoordinatorScrollLayout(Context context) {
        super(context);
        // ViewGroups skip their own drawing by default; clearing willNotDraw lets this layout
        // draw, and each constructor does it.
        setWillNotDraw(false);
    }

    public CoordinatorScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public CoordinatorScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public MotionDirectionFrameLayout getPullRefreshContainer() {
        return this.pullRefreshContainer;
    }

    public View getScrollView() {
        return this.scrollView;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30090, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30090, new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        CalendarScrollContext.init(getContext(), this);
        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30091, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30091, new Class[0], Void.TYPE);
            return;
        }
        this.scrollView = findViewById(R.id.browser_header);
        this.pullRefreshContainer = findViewById(R.id.motion_layout);
    }

    // The header keeps its measured height; the container is laid out right below it.
    @Override
    public void onLayout(boolean flag, int i, int j, int k, int l) {
        if (PatchProxy.isSupport(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(k), Integer.valueOf(l)}, this, patchRedirect, false, 30092, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(k), Integer.valueOf(l)}, this, patchRedirect, false, 30092, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Child positions are relative to this layout; e.g. bounds 0,0,1080,1920 with a 600 px
        // header give the header 0,0,1080,600 and the container 0,600,1080,2520. The container
        // takes the full layout height, so it runs past the bottom by the header's height. No
        // other children are laid out, since super.onLayout is not called.
        int scrollHeight = this.scrollView.getMeasuredHeight();
        this.scrollView.layout(0, 0, k - i, scrollHeight);
        this.pullRefreshContainer.layout(0, scrollHeight, k - i, (l - j) + scrollHeight);
    }
}
