/*
 * Hosts the city search screen as a single SearchCityFragment in R.id.fragment_container, with the
 * status bar hidden and the window optionally full screen. onCreate applies the window flag before
 * the base setup. init places the fragment and hides the keyboard. Back presses are offered to
 * whatever fragment sits in the container, and the activity finishes if the fragment does not
 * consume them.
 */
package com.ss.android.weather.city.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;

public class SearchCityActivity extends SwipeBackBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reassigned on every init call; onBackPressed looks the fragment up in the container instead
     * of using this field.
     */
    protected SearchCityFragment searchCityFragment;

    @Override
    public int getLayout() {
        return R.layout.seach_city_activiy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                29981, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    29981, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The full-screen flag is set before super.onCreate, so it is already on the window when
        // the base activity's own setup runs. A false setting leaves the window flags untouched.
        if (AppData.getInstance4().getAppSettings().isCalendarActivityFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29982, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29982, new Class[0], Void.TYPE);
            return;
        }
        super.init();
        searchCityFragment = new SearchCityFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, so a repeated init still leaves
        // one search fragment. The tag allows a later lookup by name, and commit only schedules
        // the transaction.
        fragmentTransaction.replace(R.id.fragment_container, searchCityFragment, "search_city_fragment");
        fragmentTransaction.commit();
        // Keeps the soft keyboard hidden when the window first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29983, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29983, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
    }

    @Override
    public ImmersiveStatusBar.StatusBarConfig getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29984, new Class[0], ImmersiveStatusBar.StatusBarConfig.class)) {
            return (ImmersiveStatusBar.StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29984, new Class[0], ImmersiveStatusBar.StatusBarConfig.class);
        }
        ImmersiveStatusBar.StatusBarConfig config = new ImmersiveStatusBar.StatusBarConfig();
        // A fresh config is built on each call, with visibility turned off and every other setting
        // left as the constructor makes it.
        config.setStatusBarVisible(false);
        return config;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29985, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29985, new Class[0], Void.TYPE);
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        boolean consumed = false;
        // A fragment of another type, or no fragment at all, is never asked, and the activity then
        // finishes.
        if (fragment instanceof SearchCityFragment) {
            SearchCityFragment searchCityFragment = (SearchCityFragment) fragment;
            if (searchCityFragment.handleBackPress()) {
                consumed = true;
            }
        }

        if (!consumed) {
            // super.onBackPressed is not called, so the activity finishes directly rather than
            // through the default back handling.
            finish();
        }

    }
}
