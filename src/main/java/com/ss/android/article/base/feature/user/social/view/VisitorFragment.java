/*
 * Shows the list of users who visited the signed-in user's profile, built on SocialListFragment.
 * bindAppConfig creates a cursor-based loader for the visit-history URL and registers the fragment
 * as its listener. loadContent builds the adapter, the header with total and recent counts and the
 * footer with the anonymous count, then wires the click, pull-to-refresh and scroll listeners.
 * Loader results come back through onLoadFinished, which fills those counts, and through
 * reloadData, which passes the items to the adapter. bindAppConfig must run before onResume and
 * setState, and loadContent before reloadData and updateLoadingTheme, because those methods use
 * userLoader or adapter without null checks.
 */
package com.ss.android.article.base.feature.user.social.view;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.ListManager;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.feature.user.social.SocialListFragment;
import com.ss.android.article.base.feature.user.social.concern.CursorConcernUserList;
import com.ss.android.article.base.feature.user.social.view.visitors.VisitorListAdapter;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.BaseAppData;

public class VisitorFragment extends SocialListFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private so the three listener classes can read its state and start requests; it
     * stays null until bindAppConfig runs.
     */
    ListManager<SpipeUser> userLoader;
    /**
     * Shared with VisitorItemClickListener, which maps a clicked row to a SpipeUser through it.
     */
    VisitorListAdapter adapter;
    private View headerView;
    private View footerView;
    private TextView totalCountText;
    private TextView recentCountText;
    private LinearLayout headerLayout;
    private View footerLayout;
    private TextView anonymousCountText;
    private View footerDivider;
    /**
     * Ensures that onResume logs "visitor_pull_refresh" only on the first resume of this fragment
     * instance.
     */
    private boolean pulledOnce = false;

    @Override
    public void bindAppConfig(BaseAppData appConfig) {
        if (PatchProxy.isSupport(new Object[]{appConfig}, this, changeQuickRedirect, false, 14795, new Class[]{BaseAppData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appConfig}, this, changeQuickRedirect, false, 14795, new Class[]{BaseAppData.class}, Void.TYPE);
            return;
        }
        this.userLoader = new CursorConcernUserList(this.context, SpipeData.VISIT_HISTORY_URL);
        // The fragment is registered here and removed again in onDestroy, so the loader calls back
        // into it only while it exists.
        this.userLoader.addListener(this);
        this.needLogin = true;
        this.useCache = true;
    }

    @Override
    public void reloadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14796, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14796, new Class[0], Void.TYPE);
        } else {
            // Gives the adapter the loader's current items; adapter is created in loadContent, so
            // this must not run before it.
            this.adapter.setUsers(this.userLoader.getItemsCopy());
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14797, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14797, new Class[0], Void.TYPE);
            return;
        }
        // Starts a load only when the loader holds nothing yet, so returning to the screen does
        // not refetch a filled list.
        this.userLoader.refreshIfEmpty();
        // The background is set on each resume so it follows the current theme colors.
        this.contentView.setBackgroundColor(getResources().getColor(R.color.ssxinmian3));
        super.onResume();
        if (!this.pulledOnce) {
            logEvent("visitor_pull_refresh");
            this.pulledOnce = true;
        }
    }

    @Override
    public void loadContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14798, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14798, new Class[0], Void.TYPE);
            return;
        }
        // The adapter receives the fragment, and registerLifeCycleMonitor ties it to the
        // fragment's lifecycle callbacks.
        this.adapter = new VisitorListAdapter(this.context, this.rootView, this);
        registerLifeCycleMonitor(this.adapter);
        this.headerView = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_header, null);
        this.headerLayout = this.headerView.findViewById(R.id.layout_header);
        this.totalCountText = this.headerView.findViewById(R.id.txt_visit_total_count);
        this.recentCountText = this.headerView.findViewById(R.id.txt_visit_recent_count);
        // The header is added before setAdapter because ListView on older Android versions rejects
        // header and footer views after an adapter is set; it also shifts row positions by one,
        // which the click listener corrects.
        this.listView.addHeaderView(this.headerView);
        this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_footer, null);
        this.footerLayout = this.footerView.findViewById(R.id.layout_visitor_footer);
        this.anonymousCountText = this.footerView.findViewById(R.id.txt_visitor_anonymous_count);
        this.footerDivider = this.footerView.findViewById(R.id.v_divider);
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.adapter);
        this.listView.setRecyclerListener(this.adapter);
        this.listView.setOnItemClickListener(new VisitorItemClickListener(this));
        // Pull-down starts a fresh load, and the scroll listener loads further pages when the last
        // row comes into view.
        this.pullRefreshListView.setOnRefreshListener(new VisitorRefreshListener(this));
        this.listView.setOnScrollListener(new VisitorScrollListener(this));
    }

    @Override
    public void onLoadFinished(boolean error, boolean isEmpty, int mostRecentDisplayId) {
        if (PatchProxy.isSupport(new Object[]{new Byte(error ? (byte) 1 : (byte) 0), new Byte(isEmpty ? (byte) 1 : (byte) 0), new Integer(mostRecentDisplayId)}, this, changeQuickRedirect, false, 14799, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(error ? (byte) 1 : (byte) 0), new Byte(isEmpty ? (byte) 1 : (byte) 0), new Integer(mostRecentDisplayId)}, this, changeQuickRedirect, false, 14799, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLoadFinished(error, isEmpty, mostRecentDisplayId);
        // Counts are written only after a successful load and while the views still exist; on
        // error the old texts remain.
        if (!error && isViewValid()) {
            if (this.totalCountText != null) {
                this.totalCountText.setText(getString(R.string.visit_total_count, new Object[]{Integer.valueOf(this.userLoader.getNewItemCount())}));
            }
            if (this.recentCountText != null) {
                this.recentCountText.setText(getString(R.string.visit_recent_count, new Object[]{Integer.valueOf(this.userLoader.getSizeHint())}));
            }
            if (this.anonymousCountText != null) {
                // The anonymous count is shown only once the last page is loaded and getPageSize()
                // is positive. For example, getPageSize() 3 with hasMore() false shows the text
                // with 3, while 0, or any value with more pages pending, hides both the text and
                // the divider.
                if (this.userLoader.getPageSize() <= 0 || this.userLoader.hasMore()) {
                    this.anonymousCountText.setVisibility(View.GONE);
                    this.footerDivider.setVisibility(View.GONE);
                    return;
                }
                this.anonymousCountText.setVisibility(View.VISIBLE);
                this.footerDivider.setVisibility(View.VISIBLE);
                this.anonymousCountText.setText(getString(R.string.visitors_anonymous_count, new Object[]{Integer.valueOf(this.userLoader.getPageSize())}));
            }
        }
    }

    @Override
    public void setState(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 14800, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 14800, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // checkState on the shared app data runs before any error view is changed.
        this.appData.checkState();
        switch (state) {
            case 1:
                // In state 1 the not-logged-in icon and visitor tip appear only when all three
                // counters are zero or less; otherwise the base view is left unchanged.
                if (this.userLoader.getNewItemCount() <= 0 && this.userLoader.getSizeHint() <= 0 && this.userLoader.getPageSize() <= 0) {
                    this.errorIcon.setImageResource(R.drawable.not_login_loading);
                    this.errorTipText.setText(R.string.mine_tab_visitors_error_tips);
                    this.errorTipText.setTextColor(getResources().getColor(R.color.ssxinzi3));
                    this.errorTipText.setVisibility(View.VISIBLE);
                    this.errorButton.setVisibility(View.GONE);
                    return;
                }
                return;
            case 2:
                // State 2 swaps in the no-network icon and hides the retry button; every other
                // state leaves the error view untouched.
                this.errorIcon.setImageResource(R.drawable.social_error_tip_no_network);
                this.errorButton.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean isFirstLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14802, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14802, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reports true only while a load is in progress, and false when no loader exists yet.
        return this.userLoader != null && this.userLoader.isLoading();
    }

    @Override
    public int getDataCount() {
        // Counts the loader's items, or 0 before bindAppConfig has created the loader.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14803, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14803, new Class[0], Integer.TYPE)).intValue() : this.userLoader != null ? this.userLoader.getItemsCopy().size() : 0;
    }

    @Override
    public void refreshData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14804, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14804, new Class[0], Void.TYPE);
        } else if (this.userLoader != null && !this.userLoader.isLoading()) {
            // Skipped while a request is running, so two loads never overlap.
            this.userLoader.refresh();
        }
    }

    @Override
    public boolean isEmptyAllowed() {
        // True when there is no loader or every counter is zero or less. For example,
        // getPageSize() 0, getSizeHint() 0 and getNewItemCount() 2 yields false, because the
        // header has a total to show.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14805, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14805, new Class[0], Boolean.TYPE)).booleanValue() : this.userLoader == null || (this.userLoader.getPageSize() <= 0 && this.userLoader.getSizeHint() <= 0 && this.userLoader.getNewItemCount() <= 0);
    }

    @Override
    public void updateLoadingTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14806, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14806, new Class[0], Void.TYPE);
        } else if (isViewValid()) {
            super.updateLoadingTheme();
            Resources mResource = getResources();
            this.contentView.setBackgroundColor(mResource.getColor(R.color.ssxinmian3));
            this.errorView.setBackgroundColor(mResource.getColor(R.color.activity_bg_color));
            this.pullRefreshListView.getLoadingLayoutProxy().setTextColor(mResource.getColor(R.color.pull_list_head_text));
            this.pullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(mResource.getDrawable(R.drawable.default_ptr_flip));
            this.pullRefreshListView.getLoadingLayoutProxy().setProgressDrawable(mResource.getDrawable(R.drawable.ptr_progress));
            // Rebinding every row lets the list items pick up the new theme colors.
            this.adapter.notifyDataSetChanged();
            this.headerLayout.setBackgroundColor(mResource.getColor(R.color.ssxinmian3));
            this.totalCountText.setTextColor(mResource.getColor(R.color.ssxinzi2));
            this.recentCountText.setTextColor(mResource.getColor(R.color.ssxinzi2));
            this.footerLayout.setBackgroundColor(mResource.getColor(R.color.ssxinmian4));
            this.anonymousCountText.setTextColor(mResource.getColor(R.color.ssxinzi1));
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14807, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14807, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (this.userLoader != null) {
            // Detaching after super.onDestroy stops loader callbacks from reaching a destroyed
            // fragment.
            this.userLoader.removeListener(this);
        }
    }

    @Override
    public void logEvent(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 14808, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 14808, new Class[]{String.class}, Void.TYPE);
        } else {
            // Every visitor-screen event is sent under the "mine_visitor" tag, with the given type
            // as its label.
            EventLogger2.onEvent(this.context, "mine_visitor", type);
        }
    }
}
