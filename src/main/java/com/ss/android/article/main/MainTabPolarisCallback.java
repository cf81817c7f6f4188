/*
 * Receives callbacks from the Polaris tab controller and reflects them on the tab_polaris
 * indicator of the owning activity's tab manager. It restores that indicator's label, toggles its
 * open-box view, and shows a countdown in place of its title. Each callback looks the indicator up
 * by tag and does nothing when that tab is absent.
 */
package com.ss.android.article.main;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.polaris.adapter.PolarisTabController;

public class MainTabPolarisCallback implements PolarisTabController.TabCallback {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * The activity whose tabManager holds the indicator. Every callback reads it fresh instead of
     * caching the indicator.
     */
    final ArticleMainActivity owner;

    MainTabPolarisCallback(ArticleMainActivity activity) {
        owner = activity;
    }

    @Override
    public void onTitleReset() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17147, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17147, new Class[0], Void.TYPE);
            return;
        }
        MainTabIndicator indicator = owner.tabManager.getIndicatorByTag("tab_polaris");
        if (indicator != null) {
            indicator.setTitle(R.string.main_title_polaris);
        }
    }

    @Override
    public void onOpenBoxVisibilityChanged(boolean isShowing) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShowing ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17148, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShowing ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17148, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        MainTabIndicator indicator = owner.tabManager.getIndicatorByTag("tab_polaris");
        if (indicator != null) {
            // INVISIBLE rather than GONE keeps the open-box view's space in the layout.
            ViewUtils.setViewVisibility(indicator.openBoxView, isShowing ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onCountdownTick(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, quickRedirect, false, 17149, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, quickRedirect, false, 17149, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // remaining time in ms, shown as mm:ss, or h:mm:ss with one hour or more
        int h = (int) (time / 3_600_000);
        // Minutes are taken modulo 60 because whole hours are already in h. For 3,725,000 ms, 62
        // minutes becomes 2.
        int m = (int) (time / 60_000) % 60;
        // Hours are shown only when nonzero. For example, 3,725,000 ms gives h=1, m=2, s=5, shown
        // as "1:02:05".
        int s = (int) (time - h * 3_600_000 - m * 60_000) / 1000;
        MainTabIndicator indicator = owner.tabManager.getIndicatorByTag("tab_polaris");
        if (indicator != null) {
            // Minutes and seconds are zero-padded to two digits; hours are not padded.
            String mStr = m >= 10 ? String.valueOf(m) : "0" + m;
            String sStr = s >= 10 ? String.valueOf(s) : "0" + s;
            indicator.setTitle((h > 0 ? h + ":" : "") + mStr + ":" + sStr);
        }
    }
}
