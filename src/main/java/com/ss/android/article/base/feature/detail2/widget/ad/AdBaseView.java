/*
 * Base class for the detail-page ad cards. Its constructors record the padding mode and then call
 * the overridable init. init themes the background, inflates the subclass layout named by
 * getLayoutRes into this view, and applies thin padding when the mode is 0. Subclasses extend init
 * to cache their child views and extend applyNightMode to re-theme them.
 */
package com.ss.android.article.base.feature.detail2.widget.ad;

import android.content.Context;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

public abstract class AdBaseView extends RelativeLayout {
    public static ChangeQuickRedirect quickRedirect;
    // 0 applies the default thin padding around the content
    protected int paddingMode;

    public AdBaseView(Context context) {
        super(context);
        this.paddingMode = 0;
        // init is overridable and runs before any subclass constructor body, so overrides see only
        // fields set here.
        this.init();
    }

    public AdBaseView(Context context, int paddingMode) {
        super(context);
        this.paddingMode = 0;
        // paddingMode must be set before init runs, since init reads it.
        this.paddingMode = paddingMode;
        this.init();
    }

    public abstract int getLayoutRes();

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11633, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11633, new Class[0], Void.TYPE);
        } else {
            this.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.bg_detail_action, AppData.getInstance().isVivoSupported()));
            // The int cast truncates the converted size, so a result below 1 pixel becomes 0.
            int padding = (int) ViewUtils.dip2Px(this.getContext(), 0.5F);
            this.inflate(this.getContext(), this.getLayoutRes(), this);
            if (this.paddingMode == 0) {
                this.setPadding(padding, padding, padding, padding);
            }

        }
    }

    public void applyNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (nightMode ? 1 : 0))}, this, quickRedirect, false, 11634, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (nightMode ? 1 : 0))}, this, quickRedirect, false, 11634, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Sets the same drawable as init, but uses the given flag instead of the AppData
            // check.
            this.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.bg_detail_action, nightMode));
        }
    }
}
