/*
 * Base fragment for a pull-to-refresh social list that switches between a content panel and an
 * error panel according to load results. onActivityCreated runs initData to gather shared objects
 * and register for account refreshes, then runs initViews to bind views, which ends by asking the
 * subclass to loadContent. Subclasses report outcomes through onLoadFinished, which hides the
 * progress bar, ends a pending pull refresh, maps the error code to a state, toast or login
 * prompt, and clears the loading flag. onResume replays a result based on login status, runs a
 * deferred reload and syncs the theme. Most methods first let a Robust patch for their id run in
 * place of the body.
 */
package com.ss.android.article.base.feature.user.social;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.action.ListManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.BaseAppData;

public abstract class SocialListFragment extends AbsFragment implements ListManager.OnLoadListener,
        AccountRefreshListener {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect patchRedirect;
    // Utility
    protected Context context;
    /**
     * Set in initData; used for the theme check, config binding and opening friend actions.
     */
    protected AppData appData;
    protected SpipeData accountManager;
    /**
     * Theme last applied to the pull-refresh header. It starts false, so updateTheme restyles only
     * once the app reports true.
     */
    protected boolean nightMode = false;

    // ListView related
    protected View rootView;
    protected PullToRefreshListView pullRefreshListView;
    public ListView listView;
    protected View contentView;
    protected View errorView;
    protected ImageView errorIcon;
    protected TextView errorTipText;
    protected TextView errorButton;
    public ProgressBar progressBar;
    /**
     * When true, the next onLoadFinished that passes its early return calls onRefreshComplete and
     * resets this flag.
     */
    public boolean refreshPending = false;
    /**
     * The login prompt on error 105 needs both this and the autoRefresh field to be true;
     * otherwise 105 is handled like any other code.
     */
    protected boolean needLogin = false;
    /**
     * Set to isFirstLoad() in initData and reset on every path through onLoadFinished after its
     * early return.
     */
    public boolean loading = false;
    /**
     * Passed unchanged to appData.openFriendAction.
     */
    protected boolean useCache = false;
    /**
     * One-shot flag: onResume calls reloadData and then clears it.
     */
    protected boolean needsReload = false;
    /**
     * This field gates the onResume replay and the 105 login prompt. It is separate from
     * onLoadFinished's parameter of the same name, which shadows it there.
     */
    protected boolean autoRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 14649, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 14649, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // Inflated without a parent, so the fragment framework attaches the returned view
            // itself.
            rootView = inflater.inflate(getLayoutId(), null);
            return rootView;
        }
    }

    public int getLayoutId() {
        return R.layout.social_list_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 14650, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 14650, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onActivityCreated(savedInstanceState);
            // initData must come first: applyErrorStyle inside initViews reads context, and
            // loadContent may rely on appData and accountManager.
            initData();
            initViews();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14651, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14651, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Replays a result with code 0 when logged in, or 105 when not. If isFirstLoad() is
            // true, onLoadFinished returns at once and nothing changes.
            if (autoRefresh) {
                if (SpipeData.getInstance().isLogin()) {
                    onLoadFinished(this.isFirstLoad(), true, 0);
                } else {
                    // 105: not logged in
                    onLoadFinished(this.isFirstLoad(), true, 105);
                }
            }

            if (needsReload) {
                reloadData();
                // Cleared after the reload, so each request produces one reload.
                needsReload = false;
            }
            updateTheme();
        }
    }

    public void updateTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14652, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14652, new Class[0], Void.TYPE);
        } else {
            // Skips the work when the view is gone or the fragment is detached, because
            // updateLoadingTheme needs the list view and resources.
            if (!isViewValid() || getActivity() == null) {
                return;
            }
            boolean nightMode = appData.isVivoSupported();
            // Restyles only on a change. For example, false then true triggers one update, and
            // later true values do nothing.
            if (this.nightMode != nightMode) {
                this.nightMode = nightMode;
                updateLoadingTheme();
            }
        }
    }

    @Override
    public void onAccountRefresh(boolean isRefreshing, int type) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefreshing ? (byte) 1 : (byte) 0), new Integer(type)}, this, patchRedirect, false, 14653, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefreshing ? (byte) 1 : (byte) 0), new Integer(type)}, this, patchRedirect, false, 14653, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isViewValid()) {
            // Every account refresh, whatever its flags or type, triggers refreshData, but only
            // while the view exists.
            this.refreshData();
        }
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14654, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14654, new Class[0], Void.TYPE);
        } else {
            context = getActivity();
            appData = AppData.getInstance4();
            accountManager = SpipeData.getInstance();
            // Makes onAccountRefresh fire for account changes from here on.
            SpipeData.getInstance().addRefreshListener(this);
            bindAppConfig(appData);
            // The first load counts as in progress until onLoadFinished reports it.
            loading = isFirstLoad();
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14655, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14655, new Class[0], Void.TYPE);
        } else {
            contentView = rootView.findViewById(R.id.social_list_normal);
            pullRefreshListView = rootView.findViewById(R.id.social_list_list);
            // The pull-refresh wrapper owns the inner ListView that subclasses fill.
            listView = pullRefreshListView.getRefreshableView();
            progressBar = rootView.findViewById(R.id.social_list_progress);
            initErrorView();
            // Runs last, so subclasses find every view field already bound.
            loadContent();
        }
    }

    private void initErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14656, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14656, new Class[0], Void.TYPE);
        } else {
            errorView = rootView.findViewById(R.id.social_list_error);
            // Hidden until showErrorView; the content panel shows by default.
            errorView.setVisibility(View.GONE);
            errorIcon = errorView.findViewById(R.id.social_error_tip);
            errorTipText = errorView.findViewById(R.id.txt_error_tips);
            errorButton = errorView.findViewById(R.id.social_error_button);
            errorView.setOnClickListener(new ErrorClickListener(this));
            applyErrorStyle();
        }
    }

    private void applyErrorStyle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14657, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14657, new Class[0], Void.TYPE);
        } else {
            // Each hook returns a resource id; 0 or less means "leave the current style", and the
            // defaults all return 0.
            if (getErrorBackgroundRes() > 0) {
                errorView.setBackgroundResource(getErrorBackgroundRes());
            }
            if (getErrorTextColorRes() > 0) {
                ColorStateList colorStateList = context.getResources().getColorStateList(getErrorTextColorRes());
                errorButton.setTextColor(colorStateList);
            }
            if (getErrorButtonBgRes() > 0) {
                errorButton.setBackgroundResource(getErrorButtonBgRes());
            } else {
                // With no button background given, any previous background is removed rather than
                // kept.
                errorButton.setBackgroundResource(0);
            }
            errorButton.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFinished(boolean autoRefresh, boolean reloadData, int errCode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(autoRefresh ? (byte) 1 : (byte) 0), new Byte(reloadData ? (byte) 1 : (byte) 0), new Integer(errCode)}, this, patchRedirect, false, 14658, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(autoRefresh ? (byte) 1 : (byte) 0), new Byte(reloadData ? (byte) 1 : (byte) 0), new Integer(errCode)}, this, patchRedirect, false, 14658, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Returns without touching the UI when the caller passes true (onResume passes
            // isFirstLoad()) or when the view is already destroyed.
            if (autoRefresh || !this.isViewValid()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            if (refreshPending) {
                pullRefreshListView.onRefreshComplete();
                refreshPending = false;
            }
            if (reloadData) {
                // Reload happens before the error handling, so getDataCount below sees the
                // reloaded data.
                reloadData();
            }
            // Codes 12, 14, 15, 18 and a qualifying 105 return early; other codes fall to the
            // generic empty-or-content check below.
            switch (errCode) {
                case 12:
                    // Only an empty list shows state 2 and the social_toast_no_network toast. For
                    // example, with 3 items cached, it breaks out and the content view stays
                    // visible.
                    if (getDataCount() == 0) {
                        setState(2);
                        ToastUtils.showIconToast(context, R.drawable.close_popup_textpage, R.string.social_toast_no_network);
                        loading = false;
                        return;
                    } else {
                        break;
                    }
                case 14:
                case 15:
                case 18:
                    // These codes always show state 4 and the failure toast, whatever data is
                    // loaded.
                    setState(4);
                    ToastUtils.showIconToast(context, R.drawable.close_popup_textpage, R.string.social_toast_fail_action);
                    loading = false;
                    return;
                case 105:
                    // If either flag is false, control falls through to default and then to the
                    // generic check.
                    if (this.needLogin && this.autoRefresh) {
                        showErrorView();
                        errorIcon.setImageResource(R.drawable.nologin_loading);
                        errorButton.setText(R.string.social_error_login);
                        // A new listener is attached on each 105 result and replaces the earlier
                        // one.
                        errorButton.setOnClickListener(new LoginClickListener(this));
                        loading = false;
                        return;
                    }
                default:
                    break;
            }
            // With 0 items and the default isEmptyAllowed, the error panel shows with state 1.
            // With 5 items, or when a subclass disallows empty, the content panel shows.
            if (getDataCount() == 0 && isEmptyAllowed()) {
                showErrorView();
                setState(1);
            } else {
                showContentView();
            }
            loading = false;
        }
    }

    public void showErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14659, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14659, new Class[0], Void.TYPE);
        } else {
            contentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            // The style is applied again on each display, resetting the button and icon visibility
            // and backgrounds before callers change the icon or text.
            applyErrorStyle();
        }
    }

    public void showContentView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14660, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14660, new Class[0], Void.TYPE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    public void openFriendAction(long userId, String source, String category, String action, String enterFrom) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), source, category, action, enterFrom}, this, patchRedirect, false, 14661, new Class[]{Long.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), source, category, action, enterFrom}, this, patchRedirect, false, 14661, new Class[]{Long.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE);
        } else {
            FragmentActivity activity = getActivity();
            // Does nothing once the fragment is detached, because the action needs an activity.
            if (activity != null) {
                appData.openFriendAction(activity, userId, source, category, action, useCache, enterFrom);
            }
        }
    }

    public void updateLoadingTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14662, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14662, new Class[0], Void.TYPE);
        } else {
            if (!isViewValid()) {
                return;
            }
            // Colour and night flag both go through the pull-refresh header's loading-layout
            // proxy.
            pullRefreshListView.getLoadingLayoutProxy().setTextColor(getResources().getColor(R.color.ssxinzi3));
            pullRefreshListView.getLoadingLayoutProxy().setTheme(nightMode);
        }
    }

    public void logEvent(String eventName) {
        if (PatchProxy.isSupport(new Object[]{eventName}, this, patchRedirect, false, 14663, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName}, this, patchRedirect, false, 14663, new Class[]{String.class}, Void.TYPE);
        } else {
            // Every event is filed under the "friends" category with the given name as the label.
            EventLogger2.onEvent(context, "friends", eventName);
        }
    }

    /**
     * Override to give a background resource for the error panel; 0 means none.
     */
    public int getErrorBackgroundRes() {
        return 0;
    }

    public int getErrorTextColorRes() {
        return 0;
    }

    public int getErrorButtonBgRes() {
        return 0;
    }

    /**
     * Override to return false when an empty list should still show the content view.
     */
    public boolean isEmptyAllowed() {
        return true;
    }

    /**
     * Called once in initData, with the AppData instance, before any views exist.
     */
    public abstract void bindAppConfig(BaseAppData appData);

    public abstract void reloadData();

    /**
     * Its result seeds the loading flag and, when true, makes the onResume replay a no-op.
     */
    public abstract boolean isFirstLoad();

    /**
     * Read by onLoadFinished to decide between the empty or error display and the content view.
     */
    public abstract int getDataCount();

    public abstract void refreshData();

    public abstract void loadContent();

    /**
     * Receives 1 for an empty list, 2 for error 12 with no data, and 4 for errors 14, 15 and 18.
     */
    public abstract void setState(int state);
}
