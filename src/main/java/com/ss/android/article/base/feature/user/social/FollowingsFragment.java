/*
 * Followings tab: lists the users and concern entries that one user follows, loaded by a
 * ConcernUserListManager that bindAppConfig builds from the "bundle_user_id" argument. loadContent
 * inflates a footer, builds SocialFollowAdapter with needLogin and source (both set in
 * bindAppConfig) and attaches the item-click, pull-to-refresh, error-button and scroll listeners,
 * which call back into this fragment's package-private fields and logging methods. The fragment
 * listens to both dataManager and RelationManager and leaves both in onDestroy, so follow-state
 * changes update rows in place. onResume loads while the network is up, or shows the no-network
 * state 2 when it is down and the list is empty.
 */
package com.ss.android.article.base.feature.user.social;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bytedance.article.common.ui.StateViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.RelationModel;
import com.ss.android.article.base.feature.user.social.concern.ConcernUserListManager;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.BaseAppData;

import org.json.JSONObject;

/**
 * 关注tab界面
 */
public class FollowingsFragment extends SocialListFragment implements RelationManager.RelationListener {
    public static ChangeQuickRedirect patchRedirect14;
    private TextView footerMoreText;
    /**
     * Alias of errorView, set in loadContent and recolored in updateLoadingTheme.
     */
    private View emptyStateView;
    /**
     * Owner of the list, from the arguments; 0 when none is given. FollowingItemClickListener
     * reads it.
     */
    long userId;
    /**
     * "source" argument, default 0; passed to the adapter and sent as the numeric value of click
     * reports.
     */
    private int source;
    /**
     * Makes onResume log "followings_pull_refresh" only once per fragment instance.
     */
    private boolean pullRefreshed = false;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect14, false, 14688, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect14, false, 14688, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            RelationManager.getInstance(activity).addListener(this);
        }
    }

    @Override
    public void bindAppConfig(BaseAppData appData) {
        if (PatchProxy.isSupport(new Object[]{appData}, this, patchRedirect14, false, 14689, new Class[]{BaseAppData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appData}, this, patchRedirect14, false, 14689, new Class[]{BaseAppData.class}, Void.TYPE);
            return;
        }
        Bundle bundle = getArguments();
        // Reset first, so a missing argument bundle leaves userId at 0.
        userId = 0;
        if (bundle != null) {
            userId = bundle.getLong("bundle_user_id", 0L);
            source = bundle.getInt("source", 0);
        }
        dataManager = new ConcernUserListManager(context, userId);
        // needLogin marks the viewer's own list. Signed in as 42: userId 42 gives true and userId
        // 7 gives false. Signed out: only userId 0 gives true.
        if (SpipeData.getInstance().isLogin()) {
            needLogin = userId != 0 && userId == SpipeData.getInstance().getUserId();
        } else {
            needLogin = userId == 0;
        }
        autoRefresh = false;
        // Paired with removeListener in onDestroy.
        dataManager.addListener(this);
        useCache = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.social_concern_fragment;
    }

    @Override
    public void loadContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 14690, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, 14690, new Class[0], Void.TYPE);
            return;
        }

        // Inflated with listView as parent for layout params but not attached (false);
        // addFooterView below adds it as a non-selectable row.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.new_concern_list_footer,
                listView, false);
        footerText = footer.findViewById(R.id.ss_text);
        footerMoreText = footer.findViewById(R.id.ss_more);
        View footerViewContent = footer.findViewById(R.id.ss_footer_content);
        // FooterHolder's retry calls initData; the footer starts hidden.
        footerHolder = new FooterHolder(footerViewContent);
        listView.addFooterView(footer, null, false);
        footerHolder.hide();

        // The same adapter is also registered as a lifecycle monitor and as the recycler listener
        // below.
        adapter = new SocialFollowAdapter(context, rootView, footerHolder, this, needLogin, source);

        // errorView doubles as the empty state: it is transparent and not clickable, so only
        // errorButton (AddFriendsClickListener) responds to taps.
        emptyStateView = errorView;
        errorView.setBackgroundColor(Color.TRANSPARENT);
        errorView.setOnClickListener(null);
        errorView.setClickable(false);

        registerLifeCycleMonitor(adapter);

        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);
        listView.setOnItemClickListener(new FollowingItemClickListener(this));
        pullRefreshListView.setOnRefreshListener(new FollowingsRefreshListener(this));
        errorButton.setOnClickListener(new AddFriendsClickListener(this));
        // FollowingsScrollListener drives paging and logs "load_more".
        listView.setOnScrollListener(new FollowingsScrollListener(this));
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 14691, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, 14691, new Class[0], Void.TYPE);
            return;
        }
        // Online: refreshIfEmpty. Offline with no rows: finish the load as failed with state 2 and
        // show the no-network state. Offline with rows: existing rows stay on screen.
        if (NetworkUtils2.isNetworkAvailable(getContext())) {
            dataManager.refreshIfEmpty();
        } else if (getDataCount() == 0) {
            onLoadFinished(false, false, 2);
            setState(2);
        }
        super.onResume();
        // onResume repeats on every return to the screen; the flag limits this event to the first
        // time.
        if (!pullRefreshed) {
            logEvent("followings_pull_refresh");
            pullRefreshed = true;
        }
    }

    @Override
    public void updateLoadingTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 14692, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, 14692, new Class[0], Void.TYPE);
        } else if (isViewValid()) {
            super.updateLoadingTheme();
            Resources resources = getResources();
            rootView.setBackgroundColor(resources.getColor(R.color.activity_bg_color));
            pullRefreshListView.getLoadingLayoutProxy().setTextColor(resources.getColor(R.color.pull_list_head_text));
            pullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(resources.getDrawable(R.drawable.default_ptr_flip));
            pullRefreshListView.getLoadingLayoutProxy().setProgressDrawable(resources.getDrawable(R.drawable.ptr_progress));
            adapter.notifyDataSetChanged();
            // emptyStateView, errorButton and footerText are all set in loadContent, so this
            // branch needs loadContent to have run.
            emptyStateView.setBackgroundColor(resources.getColor(R.color.activity_bg_color));

            errorButton.setBackgroundDrawable(resources.getDrawable(R.drawable.social_error_button_bg_selector));
            errorButton.setTextColor(resources.getColor(R.color.ssxinzi6));

            footerText.setTextColor(resources.getColor(R.color.list_foot_loading));
        }

    }

    @Override
    public void setState(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, patchRedirect14, false, 14693, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect14, false, 14693, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Only state 2 (no network) and state 1 are styled here; other values leave the error view
        // as it is. The button is hidden in both states.
        switch (state) {
            case 2: {
                errorIcon.setImageResource(R.drawable.social_error_tip_no_network);
                errorButton.setVisibility(View.GONE);
                errorTipText.setVisibility(View.GONE);
                break;
            }
            case 1: {
                errorIcon.setImageResource(R.drawable.not_login_loading);
                // The tip text differs for the viewer's own list and another user's list; the
                // button text and background are set even though the button stays GONE.
                errorTipText.setText(needLogin ? R.string.mine_tab_followings_error_tips : R.string.other_tab_followings_error_tips);
                errorTipText.setTextColor(getResources().getColor(R.color.ssxinzi3));
                errorTipText.setVisibility(View.VISIBLE);
                errorButton.setText(R.string.mine_tab_followings_add_follow);
                errorButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.social_error_button_bg_selector));
                errorButton.setVisibility(View.GONE);//这里没有推荐按钮
                break;
            }
            default: {
                break;
            }
        }
    }


    @Override
    public void showErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 14694, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, 14694, new Class[0], Void.TYPE);
            return;
        }
        super.showErrorView();
        // After the base error handling, contentView is kept visible alongside the error view.
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void logEvent(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, patchRedirect14, false, 14695, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, patchRedirect14, false, 14695, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Every action is recorded under the "followings" event category.
        EventLogger2.onEvent(context, "followings", action);
    }


    void reportUserItemClick(String action, ConcernUserListManager.ConcernUser item) {
        if(PatchProxy.isSupport(new Object[] {action, item}, this, patchRedirect14,
                false, 14696, new Class[] {String.class, ConcernUserListManager.ConcernUser.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {action, item}, this, patchRedirect14,
                    false, 14696, new Class[] {String.class, ConcernUserListManager.ConcernUser.class},
                    Void.TYPE);
            return;
        }
        // A null item logs nothing.
        if (item == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        // A failing put is swallowed; the event is still sent with whatever fields were added.
        try {
            extra.put("user_id", item.mUserId);
            extra.put("media_id", item.mMediaId);
            extra.put("tips_count", item.userProfile.getAddress());
        } catch (Exception e) {
        }
        // source is sent as the numeric value and 0 as the extra value.
        EventLogger2.onEvent(context, "followings_list", action, source, 0L, extra);
    }

    void reportMediaItemClick(String action, ConcernUserListManager.ConcernEntry item) {
        if (PatchProxy.isSupport(new Object[]{action, item}, this, patchRedirect14, false, 14697, new Class[]{String.class, ConcernUserListManager.ConcernEntry.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, item}, this, patchRedirect14, false, 14697, new Class[]{String.class, ConcernUserListManager.ConcernEntry.class}, Void.TYPE);
            return;
        }
        // A null entry logs nothing; put failures below are swallowed the same way as in
        // reportUserItemClick.
        if (item == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("type", item.aggregateId);
            extra.put("tips", item.selected);
        } catch (Exception e) {
        }
        EventLogger2.onEvent(context, "followings_list", action, source, 0L, extra);
    }

    @Override
    public void reloadData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 14698, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, 14698, new Class[0], Void.TYPE);
            return;
        }
        // The adapter receives both lists, getItems2 and getItemsCopy; getDataCount adds up the
        // sizes of the same two lists.
        adapter.updateData(dataManager.getItems2(), dataManager.getItemsCopy());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 14699, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, 14699, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (dataManager != null) {
            dataManager.removeListener(this);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            RelationManager.getInstance(activity).removeListener(this);
        }
    }

    /**
     * Typed as SocialFollowAdapter so the fragment can call updateData, setHasMore and
     * refreshFollowState.
     */
    protected SocialFollowAdapter adapter;

    /**
     * Built in bindAppConfig; the refresh and scroll listeners read it directly.
     */
    protected ConcernUserListManager dataManager;
    protected TextView footerText;
    protected FooterHolder footerHolder;

    @Override
    public boolean isFirstLoad() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 14701, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, 14701, new Class[0], Boolean.TYPE);
        }
        // True while a load is running; false when there is no manager.
        return dataManager != null && dataManager.isLoading();
    }

    @Override
    public int getDataCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 14702, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, 14702, new Class[0], Integer.TYPE);
        }
        // Sums both lists, e.g. 3 entries and 10 users give 13. onResume and
        // FollowingsScrollListener treat 0 as an empty list.
        return dataManager.getItemsCopy().size() + dataManager.getItems2().size();
    }




    @Override
    public void refreshData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 14704, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, 14704, new Class[0], Void.TYPE);
            return;
        }
        // A refresh is only started when no load is in flight.
        if (dataManager != null && !dataManager.isLoading()) {
            dataManager.refresh();
        }
    }



    /**
     * Inner (non-static) class, so onRetryClick can reach the fragment's initData.
     */
    public class FooterHolder extends StateViewHolder {
        public static ChangeQuickRedirect patchRedirect15;

        public FooterHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onRetryClick() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect15, false, 14713, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect15, false, 14713, new Class[0], Void.TYPE);
            } else {
                FollowingsFragment.this.initData();
            }

        }
    }

    @Override
    public void onLoadFinished(boolean success, boolean hasMore, int state) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0), new Integer(state)}, this, patchRedirect14, false, 14706, new Class[]{boolean.class, boolean.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0), new Integer(state)}, this, patchRedirect14, false, 14706, new Class[]{boolean.class, boolean.class, int.class}, Void.TYPE);
            return;
        }
        super.onLoadFinished(success, hasMore, state);
        // The adapter's hasMore comes from dataManager, not from the hasMore argument; the offline
        // path in onResume passes false, but the adapter still follows the manager.
        adapter.setHasMore(dataManager.hasMore());
    }

    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect14, false, 14707, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect14, false, 14707, new Class[0], Void.TYPE);
            return;
        }
        // Called by the footer's retry button to fetch again.
        dataManager.refreshOrLoadMore();
    }

    @Override
    public void onRelationChanged(int concernCount, int diggCount, RelationModel model) {
        if (PatchProxy.isSupport(new Object[]{concernCount, diggCount, model}, this, patchRedirect14, false, 14708, new Class[]{int.class, int.class, RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{concernCount, diggCount, model}, this, patchRedirect14, false, 14708, new Class[]{int.class, int.class, RelationModel.class}, Void.TYPE);
            return;
        }
        if(!isViewValid()) {
            return;
        }
        // Unlike BaseSocialListFragment, any model type is passed to the adapter, with no
        // SpipeUser filter.
        if(adapter != null) {
            adapter.refreshFollowState(listView, model);
        }
    }

    /**
     * Ignored; only the three-argument variant updates rows.
     */
    @Override
    public void onRelationChanged(int concernCount, RelationModel model) {

    }
}
