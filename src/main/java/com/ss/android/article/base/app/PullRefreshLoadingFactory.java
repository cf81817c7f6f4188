/*
 * Builds the pull-to-refresh loading header picked by the ptrAnimationStyle attribute. A value of
 * 0 gives the library's rotate layout, 1 its flip layout, and 3 an AdLoadingHeader. A value of 2,
 * any other value, or missing attributes give a PullLoadingHeader, so every call returns a layout.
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

public class PullRefreshLoadingFactory implements PullToRefreshBase.a {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reference to its owner.
     */
    final BaseApplication owner;

    /* package */ PullRefreshLoadingFactory(BaseApplication owner) {
        this.owner = owner;
    }

    @Override
    public LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode,
                                                          PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        if (PatchProxy.isSupport(new Object[]{context, mode, scrollDirection, attrs}, this, changeQuickRedirect, false, 7787, new Class[]{Context.class, PullToRefreshBase.Mode.class, PullToRefreshBase.Orientation.class, TypedArray.class}, LoadingLayout.class)) {
            return (LoadingLayout) PatchProxy.accessDispatch(new Object[]{context, mode, scrollDirection, attrs}, this, changeQuickRedirect, false, 7787, new Class[]{Context.class, PullToRefreshBase.Mode.class, PullToRefreshBase.Orientation.class, TypedArray.class}, LoadingLayout.class);
        }
        // Read only by case 0; the flip case names its style directly.
        PullToRefreshBase.AnimationStyle animStyle = PullToRefreshBase.AnimationStyle.ROTATE;
        // Without a TypedArray, or with the attribute unset, index is 2. An XML value of 5 falls
        // through default to the same PullLoadingHeader case.
        int index = attrs != null ? attrs.getInteger(R.styleable.PullToRefresh_ptrAnimationStyle, 2) : 2;
        switch (index) {
            // default shares case 2's body, so every index not listed below yields a
            // PullLoadingHeader and the switch always returns.
            default:
            case 2:
                return new PullLoadingHeader(context, mode, scrollDirection, attrs);
            case 0:
                // Delegates to the library's rotate style, which builds its own LoadingLayout from
                // the same context, mode, direction and attributes.
                return animStyle.createLoadingLayout(context, mode, scrollDirection, attrs);
            case 1:
                return PullToRefreshBase.AnimationStyle.FLIP.createLoadingLayout(context, mode, scrollDirection, attrs);
            case 3:
                return new AdLoadingHeader(context, mode, scrollDirection, attrs);

        }
    }
}
