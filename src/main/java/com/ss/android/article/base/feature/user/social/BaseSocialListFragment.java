/*
 * Base for social user-list screens: subclasses supply dataManager (a ListManager of SpipeUser)
 * and adapter, and this class connects them to the fragment lifecycle. It joins the activity's
 * RelationManager in onActivityCreated and leaves it in onDestroy, where it also removes itself
 * from dataManager's listeners, so a relation change on a SpipeUser refreshes matching rows while
 * the view is alive. onResume asks for a load when the list is empty, and reloadData pushes the
 * manager's items into the adapter. loadContent installs BaseSocialScrollListener, which pages in
 * more users at the list bottom. Every non-empty method first checks for a Robust patch and, if
 * one exists, runs it instead of its own body.
 */
package com.ss.android.article.base.feature.user.social;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action.ListManager;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.weather.R;

public abstract class BaseSocialListFragment extends SocialListFragment implements RelationManager.RelationListener {
    public static ChangeQuickRedirect patchRedirect12;
    protected SocialUserBaseAdapter adapter;
    protected long userId = 0;

    @Override
    public void onRelationChanged(int concernCount, int diggCount, RelationModel model) {
        if (PatchProxy.isSupport(new Object[]{concernCount, diggCount, model}, this, patchRedirect12, false, 14743, new Class[]{int.class, int.class, RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{concernCount, diggCount, model}, this, patchRedirect12, false, 14743, new Class[]{int.class, int.class, RelationModel.class}, Void.TYPE);
            return;
        }
        // The adapter writes into listView, so the refresh is skipped once isViewValid reports the
        // view gone.
        if (!isViewValid()) {
            return;
        }
        // Only SpipeUser models are matched against rows; other RelationModel kinds are ignored,
        // and so is every event while adapter is still null.
        if ((model instanceof SpipeUser) && adapter != null) {
            adapter.refreshUserItems(listView, model);
        }
    }

    /**
     * Ignored here; only the three-argument variant refreshes rows.
     */
    @Override
    public void onRelationChanged(int concernCount, RelationModel model) {

    }

    @Override
    public void reloadData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect12, false, 14732, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect12, false, 14732, new Class[0], Void.TYPE);
            return;
        }
        // Replaces the adapter's users with the manager's current items; adapter and dataManager
        // must both be set, as neither is null-checked.
        adapter.setUsers(dataManager.getItemsCopy());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect12, false, 14733, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect12, false, 14733, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Registration pairs with removeListener in onDestroy; with no activity attached,
            // nothing is registered, and nothing is removed later either.
            RelationManager.getInstance(activity).addListener(this);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect12, false, 14734, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect12, false, 14734, new Class[0], Void.TYPE);
            return;
        }
        // The load request is made before super.onResume runs.
        dataManager.refreshIfEmpty();
        super.onResume();
    }

    @Override
    public void updateLoadingTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect12, false, 14735, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect12, false, 14735, new Class[0], Void.TYPE);
            return;
        }
        // Recoloring touches rootView, errorView and the pull-refresh header, so it only runs
        // while the view exists.
        if (isViewValid()) {
            super.updateLoadingTheme();
            Resources resources = getResources();
            rootView.setBackgroundColor(resources.getColor(R.color.activity_bg_color));
            errorView.setBackgroundColor(resources.getColor(R.color.activity_bg_color));
            pullRefreshListView.getLoadingLayoutProxy().setTextColor(resources.getColor(R.color.pull_list_head_text));
            pullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(resources.getDrawable(R.drawable.default_ptr_flip));
            pullRefreshListView.getLoadingLayoutProxy().setProgressDrawable(resources.getDrawable(R.drawable.ptr_progress));
            // Rebinds the visible rows so they pick up the new colors.
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect12, false, 14736, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect12, false, 14736, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // dataManager can still be null here if it was never assigned, so listener removal is
        // guarded.
        if (dataManager != null) {
            dataManager.removeListener(this);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            RelationManager.getInstance(activity).removeListener(this);
        }
    }

    protected ListManager<SpipeUser> dataManager;

    @Override
    public boolean isFirstLoad() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect12, false, 14738, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect12, false, 14738, new Class[0], Boolean.TYPE);
        }
        // True while dataManager is loading, whether or not this is the first load; false when
        // there is no manager.
        return dataManager != null && dataManager.isLoading();
    }

    @Override
    public int getDataCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect12, false, 14739, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect12, false, 14739, new Class[0], Integer.TYPE);
        }
        // Requires dataManager to be set; unlike isFirstLoad there is no null check.
        return dataManager.getItemsCopy().size();
    }

    @Override
    public void loadContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect12, false, 14740, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect12, false, 14740, new Class[0], Void.TYPE);
            return;
        }
        // The scroll listener reads this fragment's loading flag, dataManager and progressBar to
        // request the next page.
        listView.setOnScrollListener(new BaseSocialScrollListener(this));
    }

    @Override
    public void refreshData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect12, false, 14742, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect12, false, 14742, new Class[0], Void.TYPE);
            return;
        }
        // Skips the refresh while a load is in flight, so repeated calls do not start overlapping
        // requests.
        if (dataManager != null && !dataManager.isLoading()) {
            dataManager.refresh();
        }
    }

}
