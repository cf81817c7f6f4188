/*
 * Shows the followers list either for the signed-in account or for another user, chosen by a user
 * id. bindAppConfig picks the data model and sets needLogin, which later decides the strings, the
 * adapter label and the click behaviour. loadContent must run before the theme and footer code,
 * because it inflates the footer views and attaches the item, refresh and scroll listeners.
 * onLoadFinished shows or hides the anonymous-count footer after each network load, and setUserId
 * swaps the fragment's listener from one model to another when the id changes.
 */
package com.ss.android.article.base.feature.user.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.BaseAppData;

public class FollowersFragment extends BaseSocialListFragment {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set on the first onResume so that "followers_pull_refresh" is logged once per fragment
     * instance, not on every resume.
     */
    private boolean hasLoaded = false;
    /**
     * The footer views stay null until loadContent inflates them, so updateLoadingTheme needs
     * loadContent to have run first.
     */
    private View footerView;
    private View footerLayout;
    private TextView anonymousCountView;
    private View dividerView;

    @Override
    public void bindAppConfig(BaseAppData appData) {
        if (PatchProxy.isSupport(new Object[]{appData}, this, patchRedirect, false, 14637, new Class[]{BaseAppData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appData}, this, patchRedirect, false, 14637, new Class[]{BaseAppData.class}, Void.TYPE);
            return;
        }
        // Zero means no id was given, either because there are no arguments or because the bundle
        // has no "bundle_user_id".
        long bundleUserId = 0;
        Bundle args = getArguments();
        if (args != null) {
            bundleUserId = args.getLong("bundle_user_id", 0);
        }
        // Example: bundle_user_id 42 sets userId to 42 and fetches getUserModelById(context, 42).
        // With 0, userId keeps its current value and the signed-in user's model is used.
        if (bundleUserId == 0) {
            this.dataManager = appData.getSpipeUserModel(this.context);
        } else {
            this.userId = bundleUserId;
            this.dataManager = appData.getUserModelById(this.context, bundleUserId);
        }
        // True only when signed in and the bundle id is zero or equals the account id. It picks the "my"
        // strings, the adapter label and the click behaviour.
        this.needLogin = this.accountManager != null && this.accountManager.isLogin() && (bundleUserId == 0 || this.accountManager.getUserId() == bundleUserId);
        // Registering here lets the chosen model call back into this fragment. setUserId removes
        // this listener before it switches models.
        this.dataManager.addListener(this);
        this.useCache = true;
    }

    @Override
    public void loadContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14638, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14638, new Class[0], Void.TYPE);
            return;
        }
        // needLogin selects the "myfan" label instead of "fan". The 2 is passed on unchanged.
        this.adapter =
                new SocialUserBaseAdapter(this.context, 2, this.rootView, this, this.needLogin ? "myfan" : "fan");
        registerLifeCycleMonitor(this.adapter);
        this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.followers_footer, null);
        this.footerLayout = this.footerView.findViewById(R.id.layout_followers_footer);
        this.anonymousCountView = this.footerView.findViewById(R.id.txt_followers_anonymous_count);
        this.dividerView = this.footerView.findViewById(R.id.v_divider);
        // The footer is added before setAdapter because older Android releases allow addFooterView
        // only before an adapter is set.
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.adapter);
        // The adapter also acts as recycler listener, so it is told when row views go to the scrap
        // heap.
        this.listView.setRecyclerListener(this.adapter);
        this.listView.setOnItemClickListener(new FollowersItemClickListener(this));
        this.pullRefreshListView.setOnRefreshListener(new FollowersRefreshListener(this));
        this.listView.setOnScrollListener(new FollowersScrollListener(this));
    }

    @Override
    public void setState(int state) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(state)}, this, patchRedirect, false, 14639, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(state)}, this, patchRedirect, false, 14639, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // appData is notified on every state change, including states this switch ignores.
        this.appData.onSocialStateChanged();
        switch (state) {
            case 1:
                // State 1 changes the view only when the model has no followers; if the count is
                // positive, nothing changes.
                if (this.dataManager.getTotalCount() <= 0) {
                    this.errorIcon.setImageResource(R.drawable.not_login_loading);
                    this.errorTipText.setText(this.needLogin ? R.string.mine_tab_followers_error_tips : R.string.other_tab_followers_error_tips);
                    this.errorTipText.setTextColor(getResources().getColor(R.color.ssxinzi3));
                    this.errorTipText.setVisibility(View.VISIBLE);
                    this.errorButton.setVisibility(View.GONE);
                    return;
                }
                return;
            case 2:
                // State 2 swaps in the no-network icon and hides the error button but leaves the
                // tip text as it was.
                this.errorIcon.setImageResource(R.drawable.social_error_tip_no_network);
                this.errorButton.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14640, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14640, new Class[0], Void.TYPE);
            return;
        }
        // The background is set before super.onResume, so it is in place before the base class
        // resumes.
        this.contentView.setBackgroundColor(getResources().getColor(R.color.ssxinmian3));
        super.onResume();
        if (!this.hasLoaded) {
            logEvent("followers_pull_refresh");
            this.hasLoaded = true;
        }
    }

    @Override
    public void updateLoadingTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14641, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14641, new Class[0], Void.TYPE);
            return;
        }
        super.updateLoadingTheme();
        this.contentView.setBackgroundColor(getResources().getColor(R.color.ssxinmian3));
        this.footerLayout.setBackgroundColor(getResources().getColor(R.color.ssxinmian4));
        this.anonymousCountView.setTextColor(getResources().getColor(R.color.ssxinzi1));
    }

    @Override
    public boolean isEmptyAllowed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14642, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14642, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // An empty list is allowed when there is no model yet or when the model reports zero or
        // fewer followers.
        return this.dataManager == null || this.dataManager.getTotalCount() <= 0;
    }

    @Override
    public void onLoadFinished(boolean fromCache, boolean postOnNewData, int inputType) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromCache ? (byte) 1 : (byte) 0), new Byte(postOnNewData ? (byte) 1 : (byte) 0), Integer.valueOf(inputType)}, this, patchRedirect, false, 14643, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromCache ? (byte) 1 : (byte) 0), new Byte(postOnNewData ? (byte) 1 : (byte) 0), Integer.valueOf(inputType)}, this, patchRedirect, false, 14643, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLoadFinished(fromCache, postOnNewData, inputType);
        // Cached results are skipped, as is a destroyed view or a footer that loadContent has not
        // yet built.
        if (!fromCache && isViewValid() && this.anonymousCountView != null) {
            // The anonymous count footer is only shown once the whole list has been loaded
            if (this.dataManager.getTotalCount() <= 0 || this.dataManager.hasMore()) {
                this.anonymousCountView.setVisibility(View.GONE);
                this.dividerView.setVisibility(View.GONE);
                return;
            }
            this.anonymousCountView.setVisibility(View.VISIBLE);
            // The divider is shown only when the list has rows above the footer.
            this.dividerView.setVisibility(getDataCount() == 0 ? View.GONE : View.VISIBLE);
            // The text is chosen by two tests, whether the list is empty and whether needLogin is
            // set, and is always formatted with the total count. Example: total 12, no rows,
            // needLogin false gives followers_anonymous_count_when_followers_empty_other with 12,
            // and the divider is hidden.
            this.anonymousCountView.setText(getString(getDataCount() == 0 ? this.needLogin ? R.string.followers_anonymous_count_when_followers_empty : R.string.followers_anonymous_count_when_followers_empty_other : this.needLogin ? R.string.followers_anonymous_count : R.string.followers_anonymous_count_other, new Object[]{Integer.valueOf(this.dataManager.getTotalCount())}));
        }
    }

    @Override
    public void logEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, patchRedirect, false, 14644, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, patchRedirect, false, 14644, new Class[]{String.class}, Void.TYPE);
        } else {
            // Every event from this fragment is logged under the "followers" category, with the
            // label naming the action.
            EventLogger2.onEvent(this.context, "followers", label);
        }
    }

    /**
     * Does nothing when the id is unchanged. An id of zero or less selects the signed-in user's
     * model, and any other id selects that user's model.
     */
    public void setUserId(long userId) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(userId)}, this, patchRedirect, false, 14645, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(userId)}, this, patchRedirect, false, 14645, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (this.userId != userId) {
            this.userId = userId;
            if (this.dataManager != null) {
                this.dataManager.removeListener(this);
                if (userId <= 0) {
                    this.dataManager = this.appData.getSpipeUserModel(this.context);
                } else {
                    this.dataManager = this.appData.getUserModelById(this.context, userId);
                }
            }
            // Unlike bindAppConfig, a zero id does not count as the account's own id here:
            // needLogin needs the account id to equal userId exactly.
            this.needLogin = this.accountManager != null && this.accountManager.isLogin() && this.accountManager.getUserId() == userId;
            // dataManager must already be set by bindAppConfig, because the code above replaces
            // the model only when one exists.
            this.dataManager.addListener(this);
        }
    }
}
