/*
 * Implements MainTabView for the short-video tab so the main tab host can query it. Most methods
 * are fixed stubs that return false, 0, null or nothing. The members with behaviour are these:
 * getCurrentList copies leading items from the fragment's presenter; getCurrentFragment returns
 * the owning fragment; doBackPressRefresh moves the fragment to tab index 4 and logs a
 * category_refresh event through sendCategoryRefresh. The category is the constant hotsoon_video.
 */
package com.ss.android.lite.huoshan.callbacks;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.presenter.WebArticlePreloadHelper;
import com.ss.android.article.base.feature.main.CategoryFragment;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.lite.huoshan.callback.HuoshanFeedPresenter;

import java.util.List;

/**
 * 适配器
 */
public class HuoshanCategoryAdapter implements MainTabView{

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanTabFragment fragment;

    HuoshanCategoryAdapter(HuoshanTabFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void getCurrentList(int first, List<CellRef> list) {
        if (PatchProxy.isSupport(new Object[]{first, list}, this, changeQuickRedirect, false, 21421, new Class[]{int.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{first, list}, this, changeQuickRedirect, false, 21421, new Class[]{int.class, List.class}, Void.TYPE);
            return;
        }
        // first must be positive and list non-null, otherwise list is left untouched. Items are
        // appended to whatever the caller already placed in list.
        if (list == null || first <= 0) {
            return;
        }

        // The cast requires the fragment's presenter to be a HuoshanFeedPresenter.
        HuoshanFeedPresenter presenter = (HuoshanFeedPresenter) fragment.getPresenter();

        if (presenter != null) {
            // Copies at most first items. With 10 items and first 4, it appends items 0 to 3; with
            // first 10 or more, it appends all 10.
            if(first > 0 && presenter.getItems().size() > first){
                list.addAll(presenter.getItems().subList(0,first));
            }else{
                list.addAll(presenter.getItems());
            }
        }
    }

    @Override
    public boolean showTipsFor(String category) {
        return false;
    }

    @Override
    public boolean isPrimaryPage(CategoryFragment fragment) {
        return false;
    }

    /**
     * The value is fixed, so the null check in doBackPressRefresh always passes.
     */
    @Override
    public String getCategory() {
        return "hotsoon_video";
    }

    @Override
    public void updateCategoryTip(String tip) {

    }

    @Override
    public long postDelayWhenFeedClick() {
        return 0;
    }

    @Override
    public void handleCategoryTip(String category, String tip, String lastName) {

    }

    @Override
    public boolean canShowNotify() {
        return false;
    }

    @Override
    public int getFirstVisiblePosition() {
        return 0;
    }

    @Override
    public CharSequence getCurrentTabId() {
        return null;
    }

    @Override
    public void switchCategory(CategoryTab tab, int from) {

    }

    @Override
    public void onListViewScrollStateChanged(int scrollState) {

    }

    @Override
    public void onLoadingStatusChanged(CategoryFragment fragment) {

    }

    @Override
    public void onUserPullToRefresh() {

    }

    @Override
    public void onLastReadShow() {

    }

    @Override
    public void setCurScreenStatus(boolean hasScreen) {

    }

    @Override
    public boolean isViewCategory() {
        return true;
    }

    @Override
    public boolean doBackPressRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21422, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21422, new Class[0], Boolean.TYPE);
        }
        // Returns true even when the fragment's view is not valid, so the back press counts as
        // handled without a tab switch or a log event.
        if (!fragment.isViewValid()) {
            return true;
        }
        // The tab index is set before logging, so the refresh event is sent after the switch
        // request.
        fragment.setTabIndex(4);
        if (getCategory() != null){
            sendCategoryRefresh(getCategory());
        }
        return true;
    }

    @Override
    public void onBackPressRefresh() {

    }

    /**
     * Builds the analytics bundle with category_name, refresh_type click_return, refer 1, and a
     * concern_id taken from CategoryManager's tab for this category, or an empty string when the
     * manager has no such tab.
     */
    private void sendCategoryRefresh(String category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, 21423, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, 21423, new Class[]{String.class}, Void.TYPE);
        } else {
            Bundle params = new Bundle();
            // Reached only after isViewValid has passed in doBackPressRefresh.
            CategoryTab categoryTabr = CategoryManager.getInstance(fragment.getActivity()).getCategory(category);
            params.putString("category_name", category);
            params.putString("refresh_type", "click_return");
            params.putInt("refer", 1);
            params.putString("concern_id", categoryTabr != null ? categoryTabr.category : "");
            EventLogger.onEvent("category_refresh", params);
        }
    }

    @Override
    public void setSwitchCategory(CategoryTab category) {

    }

    /**
     * Returns the owning fragment, the same one whose presenter getCurrentList reads.
     */
    @Override
    public Fragment getCurrentFragment() {
        return fragment;
    }

    @Override
    public void addIRecentFragment(CategoryFragment fragment) {

    }

    @Override
    public boolean getUseTabTip() {
        return false;
    }


    @Override
    public WebArticlePreloadHelper getPreloadHelper() {
        return null;
    }


}
