/*
 * Extends the pull-to-refresh header so it can carry one ad. setAd keeps a valid
 * PullAdPresenter.AdInfo and its tag, and asks the presenter to load the ad's icon into mIconView.
 * onAdShow, onAdClick and onAdEvent later report that same ad and tag back to PullAdPresenter. Bit
 * 0 of mModeFlags picks the mode: while it is clear and the icon view exists, getContentSize
 * shrinks by the icon height and hideAllViews hides the normal header parts. While it is set,
 * setAd ignores ads and a(int) keeps the icon GONE.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.presenter.PullAdPresenter;
import com.ss.android.article.weather.R;

/**
 * Pull header that can also show an ad icon in mIconView, only while bit 0 of mModeFlags is clear.
 */
public class AdLoadingHeader extends PullLoadingHeader {
    /**
     * When a replacement implementation is installed here, each method's PatchProxy.isSupport
     * check is true and accessDispatch runs that replacement instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The ad icon of the header (hidden when its ad goes away). */
    public View adContainer;
    /**
     * mIconView is looked up by R.id.pull_ad_icon after super builds the layout, so it is null if
     * that layout lacks the id; getAdHeight, getContentSize, hideAllViews and setAd check for that
     * case.
     */
    public AdLoadingHeader(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs)
    {
        super(context, mode, scrollDirection, attrs);
        this.context = context;
        mIconView = (ImageView)findViewById(R.id.pull_ad_icon);
        adContainer = mIconView;
        // INVISIBLE rather than GONE, so the icon keeps its place in the layout before any ad is
        // loaded.
        ViewUtils.setViewVisibility(mIconView, View.INVISIBLE);
    }

    /**
     * Returns the icon's height in pixels, which is 0 before layout, or -1 when there is no icon
     * view.
     */
    public int getAdHeight()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15660, new Class[0], Integer.TYPE))
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15660, new Class[0], Integer.TYPE)).intValue();
        else
        if (mIconView != null)
            return mIconView.getHeight();
        else
            return -1;
    }

    /**
     * Validity is checked again on each call, so an ad accepted by setAd can later report false
     * here while getCurrentAd still returns it.
     */
    public boolean hasAd()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15661, new Class[0], Boolean.TYPE))
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15661, new Class[0], Boolean.TYPE)).booleanValue();
        return currentAd != null && currentAd.isValid();
    }

    /**
     * May be null before setAd accepts an ad or after clearAd; returned without a validity check.
     */
    public PullAdPresenter.AdInfo getCurrentAd()
    {
        return currentAd;
    }

    @Override
    public int getContentSize()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15662, new Class[0], Integer.TYPE))
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15662, new Class[0], Integer.TYPE)).intValue();
        // With bit 0 of mModeFlags clear and an icon present, the icon height is excluded; for example, 200
        // px content with a 60 px icon gives 140.
        if ((mModeFlags & 1) != 1 && mIconView != null)
            return super.getContentSize() - mIconView.getHeight();
        else
            return super.getContentSize();
    }

    /**
     * mIconView is not among the views hidden below, so in ad mode the icon keeps whatever
     * visibility it had.
     */
    @Override
    public void hideAllViews()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15663, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15663, new Class[0], Void.TYPE);
            return;
        }
        super.hideAllViews();
        // Runs after super.hideAllViews(), so these GONE states are the last ones applied.
        if ((mModeFlags & 1) != 1 && mIconView != null)
        {
            ViewUtils.setViewVisibility(mHeaderImage, View.GONE);
            ViewUtils.setViewVisibility(mHeaderText, View.GONE);
            ViewUtils.setViewVisibility(mSubHeaderText, View.GONE);
            ViewUtils.setViewVisibility(mHeaderProgress, View.GONE);
            ViewUtils.setViewVisibility(mInnerLayout, View.GONE);
        }
    }

    @Override
    public void a(int scrollSize)
    {
        if (PatchProxy.isSupport(new Object[] {
            Integer.valueOf(scrollSize)
        }, this, changeQuickRedirect, false, 15664, new Class[] {
            Integer.TYPE
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                Integer.valueOf(scrollSize)
            }, this, changeQuickRedirect, false, 15664, new Class[] {
                Integer.TYPE
            }, Void.TYPE);
            return;
        }
        super.a(scrollSize);
        // With bit 0 of mModeFlags set, the icon is hidden again after every super.a call.
        if ((mModeFlags & 1) == 1)
            ViewUtils.setViewVisibility(mIconView, View.GONE);
    }

    /**
     * Accepts ad only if it is a valid AdInfo; anything else, including null, is ignored and
     * leaves the previous currentAd and tag in place. adTag is stored with the ad and passed to
     * every later report.
     */
    public void setAd(Object ad, String adTag)
    {
        if (PatchProxy.isSupport(new Object[] {
            ad, adTag
        }, this, changeQuickRedirect, false, 15665, new Class[] {
            Object.class, String.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                ad, adTag
            }, this, changeQuickRedirect, false, 15665, new Class[] {
                Object.class, String.class
            }, Void.TYPE);
            return;
        }
        if ((ad instanceof PullAdPresenter.AdInfo) && ((PullAdPresenter.AdInfo)ad).isValid())
        {
            // Also ignored when bit 0 of mModeFlags is set or there is no icon view, so currentAd is only
            // set when the icon can be loaded.
            if ((mModeFlags & 1) != 1 && mIconView != null)
            {
                currentAd = (PullAdPresenter.AdInfo)ad;
                tag = adTag;
                // The icon load goes through the presenter singleton for this header's context.
                PullAdPresenter.getInstance(context).loadAdIcon(context, currentAd, (ImageView) mIconView);
            }
        }
    }

    public void clearAd()
    {
        // Only drops the ad reference; the icon already loaded into mIconView is not touched.
        currentAd = null;
    }

    /**
     * Reports a show of the current ad with the stored tag; does nothing when clearAd has run or
     * no ad was accepted. The context argument is the one passed on, not the header's own field.
     */
    public void onAdShow(Context context)
    {
        if (PatchProxy.isSupport(new Object[] {
            context
        }, this, changeQuickRedirect, false, 15666, new Class[] {
            android.content.Context.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                context
            }, this, changeQuickRedirect, false, 15666, new Class[] {
                android.content.Context.class
            }, Void.TYPE);
        } else
        if (currentAd != null)
            PullAdPresenter.onAdShow(context, currentAd, tag);
    }

    /**
     * Same pattern as onAdShow, reporting a click instead.
     */
    public void onAdClick(Context context)
    {
        if (PatchProxy.isSupport(new Object[] {
            context
        }, this, changeQuickRedirect, false, 15667, new Class[] {
            android.content.Context.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                context
            }, this, changeQuickRedirect, false, 15667, new Class[] {
                android.content.Context.class
            }, Void.TYPE);
        } else
        if (currentAd != null)
            PullAdPresenter.onAdClick(context, currentAd, tag);
    }

    /**
     * Forwards re unchanged, together with the current ad and tag; no-op without an ad.
     */
    public void onAdEvent(Context context, int re)
    {
        if (PatchProxy.isSupport(new Object[] {
            context, Integer.valueOf(re)
        }, this, changeQuickRedirect, false, 15668, new Class[] {
            android.content.Context.class, Integer.TYPE
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                context, Integer.valueOf(re)
            }, this, changeQuickRedirect, false, 15668, new Class[] {
                android.content.Context.class, Integer.TYPE
            }, Void.TYPE);
        } else
        if (currentAd != null)
            PullAdPresenter.onAdEvent(context, currentAd, tag, re);
    }

    /**
     * Set once in the constructor and read only by setAd for the icon load.
     */
    private Context context;
    /**
     * Non-null only after setAd accepted a valid ad; cleared by clearAd.
     */
    private PullAdPresenter.AdInfo currentAd;
    /**
     * Tag given with the current ad; kept after clearAd but not sent until another ad is set.
     */
    private String tag;
}
