/*
 * Chooses the pull-to-refresh loading header with the same mapping as PullRefreshLoadingFactory
 * but as a separate class with its own patch slot. The ptrAnimationStyle attribute selects it: 0
 * gives the library's rotate layout, 1 its flip layout, and 3 an AdLoadingHeader. A value of 2,
 * any other value, or a null TypedArray gives a PullLoadingHeader.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.AdLoadingHeader;
import com.ss.android.article.base.ui.PullLoadingHeader;
import com.ss.android.article.weather.R;

public class PullRefreshLoadingFactoryAlt implements PullToRefreshBase.a {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reference to its owner.
     */
    final BaseApplication owner;

    /* package */ PullRefreshLoadingFactoryAlt(BaseApplication owner) {
        this.owner = owner;
    }

    /**
     * The suppression covers the animStyle local, which only case 0 reads.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    public LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode,
                                                      PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        if (PatchProxy.isSupport(new Object[]{context, mode, scrollDirection, attrs}, this, changeQuickRedirect, false, 7790, new Class[]{Context.class, PullToRefreshBase.Mode.class, PullToRefreshBase.Orientation.class, TypedArray.class}, LoadingLayout.class)) {
            return (LoadingLayout) PatchProxy.accessDispatch(new Object[]{context, mode, scrollDirection, attrs}, this, changeQuickRedirect, false, 7790, new Class[]{Context.class, PullToRefreshBase.Mode.class, PullToRefreshBase.Orientation.class, TypedArray.class}, LoadingLayout.class);
        }
        PullToRefreshBase.AnimationStyle animStyle = PullToRefreshBase.AnimationStyle.ROTATE;
        // A null attrs or an unset attribute gives 2; an out-of-range value such as 7 reaches the
        // default label and ends in the same branch.
        int index = attrs != null ? attrs.getInteger(R.styleable.PullToRefresh_ptrAnimationStyle, 2) : 2;
        switch (index) {
            // default shares case 2's body, so unknown style values never fall out of the switch
            // without a layout.
            default:
            case 2:
                return new PullLoadingHeader(context, mode, scrollDirection, attrs);
            case 0:
                return animStyle.createLoadingLayout(context, mode, scrollDirection, attrs);
            case 1:
                return PullToRefreshBase.AnimationStyle.FLIP.createLoadingLayout(context, mode, scrollDirection, attrs);
            case 3:
                // The ad header is built directly from the same arguments, bypassing the library's
                // AnimationStyle factory used by cases 0 and 1.
                return new AdLoadingHeader(context, mode, scrollDirection, attrs);

        }
    }
}
