/*
 * Shows a category as a web page inside the main tab screen, built on BrowserWebFragment.
 * onActivityCreated reads the support_js and category arguments and registers the fragment when
 * the host is a MainTabView. The host is then told of loading changes through notifyLoadingStatus,
 * and is asked through isPrimary whether this is its primary page. locationProgress is the shared
 * loading flag: onLoadProgress sets it, onLoadingReset clears it, and both isLoading and
 * isLoadingRefresh report it. The activated flag records whether the page has been switched active
 * by onResume or setScrollState, and setErrorCode clears it.
 */
package com.ss.android.article.base.feature.category.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.feature.app.browser.BrowserWebFragment;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.main.IRecentFragment;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.common.event.EventLogger;

import java.util.HashMap;
import java.util.Map;

public class CategoryFragment extends BrowserWebFragment implements IRecentFragment {
    /**
     * Checked by PatchProxy at the top of each method here.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Value of the category argument. It is used as the key for the refresh log and the
     * CategoryManager lookup, and notifyLoadingStatus does nothing while it is null or empty.
     */
    private String categoryName;
    private boolean hasRefreshed;
    /**
     * Copied from the support_js argument; stays false when there are no arguments.
     */
    private boolean supportJs = false;
    private Map<String, String> tabParams = new HashMap();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When PatchProxy reports a replacement for this method, the call goes to it and the body
        // below is skipped; the same guard opens the other methods here.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 8637, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 8637, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        if (this.locationLayout != null) {
            this.locationLayout.bindFragment((Fragment) this);
        }
        // Only a MainTabView host receives this fragment through addIRecentFragment. With any
        // other host nothing is registered, and isPrimary returns true.
        FragmentActivity mainActivity = getActivity();
        if (mainActivity instanceof MainTabView) {
            ((MainTabView) mainActivity).addIRecentFragment(this);
        }
        // Without arguments, supportJs and categoryName keep their defaults of false and null.
        Bundle b = getArguments();
        if (b != null) {
            this.supportJs = b.getBoolean("support_js");
            this.categoryName = b.getString("category");
            if (StringUtils.isEmpty(this.categoryName)) {
            }
        }
    }

    @Override
    public void setTabIndex(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, quickRedirect, false, 8639, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, quickRedirect, false, 8639, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The content reloads only while the view exists, but the refresh event and hasRefreshed
        // below are handled either way.
        if (this.isViewValid()) {
            refreshContent();
        }
        // Index 1 logs refresh_type click, index 0 logs tab, and any other index logs nothing; for
        // example, setTabIndex(0) calls reportRefresh("tab_refresh", "tab").
        if (index == 1) {
            reportRefresh("refresh_click", "click");
        } else if (index == 0) {
            reportRefresh("tab_refresh", "tab");
        }
        this.hasRefreshed = true;
    }

    public void reportRefresh(String tag, String refreshType) {
        if (PatchProxy.isSupport(new Object[]{tag, refreshType}, this, quickRedirect, false, 8640, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, refreshType}, this, quickRedirect, false, 8640, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (LogV3Config.getInstance().isSendV3()) {
            JsonParamsBuilder valuesBuilder = new JsonParamsBuilder();
            valuesBuilder.putObject("category_name", this.categoryName);
            valuesBuilder.putObject("refresh_type", refreshType);
            valuesBuilder.putObject("concern_id", CategoryManager.getInstance(this.appContext).getCategory(this.categoryName) == null ? null : CategoryManager.getInstance(this.appContext).getCategory(this.categoryName).category);
            valuesBuilder.putInt("refer", 1);
            EventLogger.logEvent("category_refresh", valuesBuilder.getJson());
        }
    }

    @Override
    public boolean isPrimary() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8641, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8641, new Class[0], Boolean.TYPE)).booleanValue();
        }
        FragmentActivity mainActivity = getActivity();
        if (mainActivity instanceof MainTabView) {
            return ((MainTabView) mainActivity).isPrimaryPage(this);
        }
        return true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8642, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8642, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Only a primary page is marked activated on resume; other pages can be activated later by
        // setScrollState.
        if (isPrimary()) {
            this.activated = true;
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8643, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8643, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        if (StringUtils.isEmpty(this.categoryName)) {
        }
    }

    @Override
    public void onLoadCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8644, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8644, new Class[0], Void.TYPE);
            return;
        }
        super.onLoadCompleted();
        // The host is notified after the base class has handled completion.
        notifyLoadingStatus();
    }

    private void notifyLoadingStatus() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8645, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8645, new Class[0], Void.TYPE);
        } else if (!StringUtils.isEmpty(this.categoryName)) {
            FragmentActivity mainActivity = getActivity();
            if (mainActivity instanceof MainTabView) {
                ((MainTabView) mainActivity).onLoadingStatusChanged(this);
            }
        }
    }

    @Override
    public void onLoadProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, quickRedirect, false, 8646, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, quickRedirect, false, 8646, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only the first progress call after a reset flips locationProgress and notifies the host,
        // so progress updates of 10, 40 and 100 produce a single notification. At 100 or more,
        // recorderKeyProvider, if present, is told the load finished.
        if (!this.locationProgress) {
            this.locationProgress = true;
            notifyLoadingStatus();
        }
        super.onLoadProgress(progress);
        if (progress >= 100 && this.recorderKeyProvider != null) {
            this.recorderKeyProvider.onLoadFinished();
        }
    }

    @Override
    public void onLoadingReset() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8647, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8647, new Class[0], Void.TYPE);
            return;
        }
        // Mirrors onLoadProgress: only a change from true to false notifies, so repeated resets
        // stay silent, and the flag is cleared before the base class runs.
        if (this.locationProgress) {
            this.locationProgress = false;
            notifyLoadingStatus();
        }
        super.onLoadingReset();
    }

    @Override
    public boolean isLoading() {
        return this.locationProgress;
    }

    @Override
    public boolean isLoadingRefresh() {
        return this.locationProgress;
    }

    @Override
    public void setScrollState(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, quickRedirect, false, 8648, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, quickRedirect, false, 8648, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Scroll state 1 on a hidden page clears tabParams and makes the page user-visible.
        // Separately, a valid view that isActive() reports as active but that is not yet activated
        // is activated once, and the activated flag prevents a second setActive(true).
        if (state == 1 && !getUserVisibleHint()) {
            this.tabParams.clear();
            setUserVisibleHint(true);
        }
        if (isViewValid() && !this.activated && isActive()) {
            this.activated = true;
            setActive(true);
        }
    }

    @Override
    public void setErrorCode(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode)}, this, quickRedirect, false, 8649, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode)}, this, quickRedirect, false, 8649, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Error code 1 hides a visible page. Whatever the code, an activated page with a valid
        // view is deactivated, so any error undoes the activation done in setScrollState or
        // onResume.
        if (errorCode == 1 && getUserVisibleHint()) {
            setUserVisibleHint(false);
        }
        if (isViewValid() && this.activated) {
            this.activated = false;
            setActive(false);
        }
    }

    @Override
    public void setUserVisible(boolean visible) {
    }

    @Override
    public String getCategoryName2() {
        return this.categoryName;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefreshing ? (byte) 1 : 0)}, this, quickRedirect, false, 8650, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefreshing ? (byte) 1 : 0)}, this, quickRedirect, false, 8650, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The refreshing state maps straight onto the user-visible hint: true shows the page and
        // false hides it.
        setUserVisibleHint(isRefreshing);
    }

    @Override
    public void onPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8651, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8651, new Class[0], Void.TYPE);
        } else {
            super.onPrepared();
        }
    }
}
