/*
 * Pull-to-refresh header that drives a PullLoadingView taken from the base layout's header image.
 * updateLoadingViewLayout sizes that view in one of two styles chosen by an AB setting and derives
 * pullScale from its top margin. onPullImpl turns the pull fraction into progress that starts only
 * in the last pullScale pixels of getContentSize(). refreshingImpl starts and resetImpl clears the
 * view's animation, setTheme recolors it and the background, and the base drawable hooks are left
 * empty.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

public class PullLoadingHeader extends com.handmark.pulltorefresh.library.internal.LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same object as mHeaderImage when that is a PullLoadingView, otherwise null.
     */
    private PullLoadingView loadingView;
    /**
     * Pixel span over which pull progress goes from 0 to 1.
     */
    private float pullScale;


    public PullLoadingHeader(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs)
    {
        super(context, mode, scrollDirection, attrs);
        // -1 marks the scale as unset; onPullImpl(float) skips progress until updateLoadingViewLayout sets
        // a positive value.
        pullScale = -1F;
        // loadingView stays null when mHeaderImage is not a PullLoadingView, and every method then skips the
        // loading view.
        if (mHeaderImage instanceof PullLoadingView)
            loadingView = (PullLoadingView)mHeaderImage;
        // Uses R.color.ssxinmian3 directly; setTheme later resolves the color for the current
        // theme.
        ViewUtils.setViewBackgroundColor(this, getResources(), R.color.ssxinmian3);
        // Called from the constructor, so when a loading view exists it is sized and pullScale is
        // positive before any pull.
        updateLoadingViewLayout();
    }

    public void updateLoadingViewLayout()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15671, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15671, new Class[0], Void.TYPE);
            return;
        }
        if (loadingView != null)
        {
            int margin = (int)ViewUtils.dip2Px(getContext(), 14F);
            if (loadingView.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams)
            {
                android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams)loadingView.getLayoutParams();
                // Default style is a 26 dp square with a 6 dp bottom margin and the 14 dp top
                // margin; the new style is a 16 dp square with 4 dp bottom and 12 dp top.
                if (!AppData.getInstance4().getAbSettings().isSSLoadingViewNewStyle())
                {
                    lp.height = (int)ViewUtils.dip2Px(getContext(), 26F);
                    lp.width = (int)ViewUtils.dip2Px(getContext(), 26F);
                    lp.bottomMargin = (int)ViewUtils.dip2Px(getContext(), 6F);
                } else
                {
                    margin = (int)ViewUtils.dip2Px(getContext(), 12F);
                    lp.height = (int)ViewUtils.dip2Px(getContext(), 16F);
                    lp.width = (int)ViewUtils.dip2Px(getContext(), 16F);
                    lp.bottomMargin = (int)ViewUtils.dip2Px(getContext(), 4F);
                }
                lp.topMargin = margin;
                loadingView.setLayoutParams(lp);
            } else
            {
                // The sizes are not applied here, but margin keeps its 14 dp value, so pullScale
                // is still set below.
                Logger.e("SSLoadingLayout", "PullLoadingView's LayoutParams is not MarginLayoutParams.");
            }
            // pullScale is 1.2 times the top margin in pixels: at density 2, 14 dp is 28 px and
            // gives 33.6, while 12 dp is 24 px and gives 28.8.
            pullScale = (float)margin * 1.2F;
        }
    }

    /**
     * Inflates the same header layout for every orientation.
     */
    @Override
    public int a(PullToRefreshBase.Orientation orientation)
    {
        return R.layout.pull_to_refresh_header_ss;
    }

    @Override
    public int getDefaultDrawableResId()
    {
        return R.drawable.default_ptr_rotate;
    }

    /**
     * This and setLoadingDrawable have no body and call no super, so loading drawables supplied
     * through the base class have no effect here.
     */
    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable)
    {
    }

    @Override
    public void setLoadingDrawable(Drawable drawable)
    {
    }

    /**
     * This and releaseToRefreshImpl do nothing; in this class the loading view changes only
     * through onPullImpl, refreshingImpl, resetImpl and setTheme.
     */
    @Override
    public void pullToRefreshImpl()
    {
    }

    @Override
    public void onPullImpl(float pullFraction)
    {
        if (PatchProxy.isSupport(new Object[] {
            Float.valueOf(pullFraction)
        }, this, changeQuickRedirect, false, 15672, new Class[] {
            Float.TYPE
        }, Void.TYPE))
            PatchProxy.accessDispatch(new Object[] {
                Float.valueOf(pullFraction)
            }, this, changeQuickRedirect, false, 15672, new Class[] {
                Float.TYPE
            }, Void.TYPE);
        else
        if (loadingView != null && pullScale > 0.0F)
        {
            // Progress only starts within the last pullScale pixels of the pulled header
            int height = getContentSize();
            // With 200 px of content and pullScale 33.6, fraction 0.5 gives 0, 0.9 gives 13.6/33.6
            // ≈ 0.40 and 1.0 gives 1.0. With no upper clamp, 1.2 gives about 2.19. getContentSize
            // is virtual, so AdLoadingHeader's smaller size shifts this window.
            float p = Math.max((float)height * pullFraction - ((float) (height) - pullScale), 0.0F) / pullScale;
            loadingView.setPullProgress(p);
        }
    }

    @Override
    public void refreshingImpl()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15673, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15673, new Class[0], Void.TYPE);
            return;
        }
        if (loadingView != null)
            loadingView.startAnimation(null);
    }

    @Override
    public void releaseToRefreshImpl()
    {
    }

    @Override
    public void resetImpl()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15674, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15674, new Class[0], Void.TYPE);
            return;
        }
        // clearAnimation is the reset counterpart of the startAnimation call in refreshingImpl.
        if (loadingView != null)
            loadingView.clearAnimation();
    }

    @Override
    public void setTheme(boolean isDay)
    {
        if (PatchProxy.isSupport(new Object[] {
            new Byte(((byte) (isDay ? 1 : 0)))
        }, this, changeQuickRedirect, false, 15675, new Class[] {
            Boolean.TYPE
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                new Byte(((byte) (isDay ? 1 : 0)))
            }, this, changeQuickRedirect, false, 15675, new Class[] {
                Boolean.TYPE
            }, Void.TYPE);
            return;
        }
        // super.setTheme runs first, then the loading view is themed, then the background is
        // recolored with the resource passThroughResId picks for isDay.
        super.setTheme(isDay);
        if (loadingView != null)
            loadingView.setTheme(isDay);
        ViewUtils.setViewBackgroundColor(this, getResources(), ThemeResources.passThroughResId(R.color.ssxinmian3, isDay));
    }
}
