/*
 * Shows an ad card with an app icon: the shared base card setup inflates the layout, and the icon
 * is re-themed along with the rest of the card whenever night mode changes.
 */
package com.ss.android.article.base.feature.detail2.widget.ad;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;

public class AdAppView extends AdBaseView {
    public static ChangeQuickRedirect quickRedirect;
    private NightModeAsyncImageView appIcon;

    public AdAppView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // When a patch is installed for this method, the patched code runs instead of the body
        // below; the same guard opens every method in these cards.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11625, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11625, new Class[0], Void.TYPE);
        } else {
            // The base init inflates the layout, so it must run before the icon lookup or
            // findViewById returns null.
            super.init();
            this.appIcon = this.findViewById(R.id.appicon);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.new_ad_app_layout;
    }

    @Override
    public void applyNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (nightMode ? 1 : 0))}, this, quickRedirect, false, 11626, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (nightMode ? 1 : 0))}, this, quickRedirect, false, 11626, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            super.applyNightMode(nightMode);
            this.appIcon.setNightMode(nightMode);
        }
    }
}
