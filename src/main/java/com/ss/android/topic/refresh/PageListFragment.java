/*
 * Base fragment for a paged list with pull-to-refresh, a notify banner, a tip header and a
 * load-more footer, all driven by a PageListDataLoader. onViewCreated wires the views and wraps
 * the subclass adapter so a footer row can be appended. It then registers for loader callbacks
 * and, when autoLoad is set, starts the first refresh. The loader reports back through
 * onDataLoadStart, onDataLoaded and onDataLoadError, which switch the loading, empty, footer and
 * banner states and pass the loader's items to the adapter. Reaching the list's end starts
 * loadMore through ScrollLoadListener, and the footer's own loadMore does the same through
 * FooterViewHolder.
 */
package com.ss.android.topic.refresh;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.ui.HeaderTipView;
import com.ss.android.article.common.http.ApiError;
import com.ss.android.article.common.page.PageListDataLoader;
import com.ss.android.article.common.page.PageLoadCallback;
import com.ss.android.article.common.refresh.Refreshable;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.presenter.adapter.ItemSetter;
import com.ss.android.l.holder.ViewFactory;
import com.ss.android.newmedia.browser.ListFooter;
import com.ss.android.topic.adapter.HeaderFooterAdapter;
import com.ss.android.topic.tips.TipsType;
import com.ss.android.topic.tips.TipsUtils;

public abstract class PageListFragment<PAGE, MODEL> extends AbsFragment implements
        WeakHandler.HandlerCallback, f.a, Refreshable, PageLoadCallback {
    /**
     * Same early-return guard as elsewhere: a PatchProxy match runs accessDispatch instead of the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected PullToRefreshListView refreshLayout;
    protected ListFooter footer;
    /**
     * The adapter actually set on the ListView; it wraps adapter and carries the footer row, so
     * data changes must be announced on it.
     */
    protected HeaderFooterAdapter wrapAdapter;
    /**
     * Supplied by the subclass; it must implement ItemSetter to receive the loader's items.
     */
    protected BaseAdapter adapter;
    protected View footerView;

    protected PageListDataLoader<PAGE, MODEL> dataLoader;
    /**
     * Null when the layout has no empty_load_view; the load callbacks then fall back to TipsUtils
     * and toasts.
     */
    protected LoadingFlashView loadingView;
    protected NoDataView noDataView;
    protected View notifyView;
    protected TextView notifyText;
    protected HeaderTipView tipsHelper;

    protected ListView listView;
    /**
     * Only used to post and cancel runnables, since handleMsg does nothing.
     */
    protected WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * Kept as a single instance so a later showNotify or hideNotify can cancel a pending hide by
     * identity.
     */
    protected Runnable hideNotifyTask = new HideNotifyRunnable(this);

    /**
     * When true, onViewCreated starts a refresh as soon as the views are wired; set it to false
     * before the view is created to defer loading.
     */
    protected boolean autoLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 25912, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                    changeQuickRedirect, false, 25912,
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The layout from getLayoutId must contain R.id.list and may contain empty_load_view and
        // notify_view.
        return ViewFactory.inflate(container,getLayoutId());
    }

    public abstract int getLayoutId();

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{contentView, savedInstanceState}, this, changeQuickRedirect, false,
                25913, new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{contentView, savedInstanceState}, this, changeQuickRedirect, false,
                    25913, new Class[]{View.class, Bundle.class}, void.class);
            return;
        }
        super.onViewCreated(contentView, savedInstanceState);
        // Bound first; the load callbacks registered below rely on notifyView and notifyText.
        bindNotifyView(contentView);
        loadingView = contentView.findViewById(R.id.empty_load_view);
        refreshLayout = contentView.findViewById(R.id.list);
        listView = refreshLayout.getRefreshableView();
        tipsHelper = new HeaderTipView(contentView.getContext());
        // The tip header is added before setAdapter, which older ListView versions require for
        // header views.
        listView.addHeaderView(tipsHelper.getView());
        refreshLayout.setOnViewScrollListener(this);

        footerView = ViewFactory.inflate(listView,R.layout.page_list_footer);
        // The holder binds to the inner ss_footer_content view, while the whole footerView is the
        // row added to the adapter; it starts hidden until a load reports a state.
        footer = new FooterViewHolder(this, footerView.findViewById(R.id.ss_footer_content));
        footer.hide();

        adapter = createAdapter();

        // No headers or footers are passed here; the footer row is added on the next line.
        wrapAdapter = new HeaderFooterAdapter(adapter, null, null);
        wrapAdapter.addFooterView(footerView);
        listView.setAdapter(wrapAdapter);

        // The loader has to exist and be registered before refresh, because refresh may call
        // dataLoader.refresh directly.
        dataLoader = createDataLoader();
        dataLoader.registerCallback(this);

        listView.setOnScrollListener(new ScrollLoadListener(this));

        if (isPullToRefreshEnabled()) {
            // With pull-to-refresh off, the pull gesture is disabled and refresh goes straight to
            // the loader.
            refreshLayout.setOnRefreshListener(new TopicRefreshListener(this));
        } else {
            refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        if (autoLoad) {
            refresh();
        }
    }

    public abstract BaseAdapter createAdapter();

    public abstract PageListDataLoader<PAGE, MODEL> createDataLoader();

    /**
     * Called by ScrollLoadListener right after it starts a load-more at the end of the list; empty
     * by default.
     */
    public void onListScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    public void onLoadMore() {

    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25914, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25914, new Class[0], void.class);
            return;
        }
        if (noDataView != null)
            noDataView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25915, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25915, new Class[0], void.class);
            return;
        }
        // Unregistering stops the loader from calling back into this fragment once its views are
        // gone.
        dataLoader.unregisterCallback(this);
        handler.removeCallbacksAndMessages(null);
        if (tipsHelper != null)
            tipsHelper.release();
        super.onDestroyView();
    }

    public void bindNotifyView(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 25916, new Class[]{View.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 25916,
                    new Class[]{View.class}, void.class);
            return;
        }
        // notify_view is optional; without it, both showing and hiding the banner do nothing.
        notifyView = v.findViewById(R.id.notify_view);
        if (notifyView != null) {
            notifyText = notifyView.findViewById(R.id.notify_view_text);
        }
    }

    public void hideNotify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25917, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25917, new Class[0], void.class);
            return;
        }

        if (isViewValid() && notifyView != null) {

            // Cancels any pending auto-hide, because the banner is being hidden now.
            handler.removeCallbacks(hideNotifyTask);

            tipsHelper.hideTip(notifyView);
        }
    }

    public void showNotify(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 25920,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 25920,
                    new Class[]{String.class}, void.class);
            return;
        }

        // Auto-hiding shorthand: showNotify("Saved") ends up as showNotify("Saved", 0, true,
        // 2000).
        showNotify(message, true);

    }

    public void showNotify(String message, boolean isAutoHide) {
        if (PatchProxy.isSupport(new Object[]{message, new Byte(isAutoHide ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 25921, new Class[]{String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message, new Byte(isAutoHide ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 25921, new Class[]{String.class, boolean.class}, void.class);
            return;
        }

        showNotify(message, 0, isAutoHide, 2000);
    }

    public void showNotify(String message, int messageId, boolean isAutoHide,
            long delay) {
        if (PatchProxy.isSupport(new Object[]{message, new Integer(messageId),
                new Byte(isAutoHide ? (byte) 1 : (byte) 0), new Long(delay)}, this, changeQuickRedirect, false, 25922,
                new Class[]{String.class, int.class, boolean.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message, new Integer(messageId),
                    new Byte(isAutoHide ? (byte) 1 : (byte) 0), new Long(delay)}, this, changeQuickRedirect, false,
                    25922, new Class[]{String.class, int.class, boolean.class, long.class}, void.class);
            return;
        }
        // Needs a live view, a notify view, and either a message or a positive string resource id;
        // the text is used when both are given.
        if (isViewValid() && notifyView != null && (message != null || messageId > 0)) {

            // A pending hide from an earlier banner is cancelled so it cannot close this one
            // early; the delay then restarts from now.
            handler.removeCallbacks(hideNotifyTask);

            if (message != null) {
                notifyText.setText(message);
            } else {
                notifyText.setText(messageId);
            }

            ViewUtils.setViewVisibility(notifyView, View.VISIBLE);

            tipsHelper.showTip(notifyView);

            if (isAutoHide) {
                handler.postDelayed(hideNotifyTask, delay);
            }
        }
    }

    public void hideNoDataView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25923, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25923, new Class[0], void.class);
            return;
        }
        // Hidden only once the network is available again; otherwise the no-network page stays up.
        if (NetworkUtils2.isNetworkAvailable(getActivity()) && noDataView != null
                && noDataView.getVisibility() == View.VISIBLE) {
            ViewUtils.setViewVisibility(noDataView, View.GONE);
        }
    }

    public void hideLoadingFlash() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25924, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25924, new Class[0], void.class);
            return;
        }
        ViewUtils.setViewVisibility(loadingView, View.GONE);
    }

    public void showNoNetwork() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25925, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25925, new Class[0], void.class);
            return;
        }
        // Created lazily on the first call and reused after that.
        if (noDataView == null)
            noDataView = NoDataViewFactory.create(getActivity(), getView(),
                    NoDataViewFactory.NoDataImage.ofType(NoDataViewFactory.ImgType.NOT_NETWORK),
                    NoDataViewFactory.NoDataText.ofTitle(getString(R.string.not_network_tip)), null);
        hideLoadingFlash();
        noDataView.refresh();
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading animation of loadingView; onDataLoadStart calls it when a refresh starts
     * on an empty list.
     */
    public void stopLoadingFlash() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25926, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25926, new Class[0], void.class);
            return;
        }
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    @Override
    public void handleMsg(Message msg) {
    }

    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25928, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25928, new Class[0], void.class);
            return;
        }
        if (isPullToRefreshEnabled()) {
            // In pull mode the layout is put into its refreshing state instead of calling the
            // loader here; otherwise the loader refreshes directly.
            refreshLayout.setRefreshing();
        } else {
            dataLoader.refresh();
        }
    }

    /**
     * Subclasses return false to drop the pull gesture; onViewCreated, refresh and the load
     * callbacks all check this.
     */
    public boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    public void onDataLoadStart(boolean isRefresh, boolean isEmpty) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0),
                new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25929,
                new Class[]{boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0),
                    new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25929,
                    new Class[]{boolean.class, boolean.class}, void.class);
            return;
        }
        // Callbacks that arrive once the activity is gone or finishing are ignored, here and in
        // the other load callbacks.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A refresh over a non-empty list adds nothing here. An empty list gets the loading
            // view, or a loading tip when the layout has none.
            if (isRefresh && adapter.isEmpty()) {
                if (loadingView != null) {
                    stopLoadingFlash();
                } else {
                    TipsUtils.showTips(refreshLayout, TipsType.LOADING);
                }
            } else if (!isRefresh) {
                // Any load-more puts the footer into its loading state.
                footer.showLoading();
            }
        }
    }

    @Override
    public void onDataLoaded(boolean isRefresh, boolean isEmpty) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0),
                new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25930,
                new Class[]{boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0),
                    new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25930,
                    new Class[]{boolean.class, boolean.class}, void.class);
            return;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (isRefresh && isPullToRefreshEnabled()) {
                refreshLayout.onRefreshComplete();
            }

            // Checked before the new items are passed on, so it shows whether onDataLoadStart put
            // up the loading indicators.
            if (adapter.isEmpty()) {
                hideLoadingFlash();
                TipsUtils.hideTips(refreshLayout, new TipsType[]{TipsType.LOADING});
            }
            hideNoDataView();
            // At the last page the footer shows the no-more-data text; otherwise it hides until
            // scrolling asks for more.
            if (!dataLoader.hasMore())
                footer.showText(R.string.no_more_data);
            else
                footer.hide();

            // Items reach the adapter only through ItemSetter. Other adapters throw in debug
            // builds and are left unchanged otherwise.
            if (adapter instanceof ItemSetter) {
                ((ItemSetter) adapter).setItems(dataLoader.getItems());
            } else if (Logger.debug()) {
                throw new IllegalArgumentException("origin adapter must implement IPageListAdapter");
            }
            // Notified on the wrapper, because that is the adapter the ListView observes.
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataLoadError(boolean flag, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), t}, this, changeQuickRedirect,
                false, 25931, new Class[]{boolean.class, Throwable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), t}, this,
                    changeQuickRedirect, false, 25931, new Class[]{boolean.class, Throwable.class}, void.class);
            return;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            // When flag is set the failure is shown page-wide; otherwise only the footer switches
            // to its error state.
            if (flag) {
                String errorTips = null;
                // Tips from an ApiError take priority; an absent or empty one falls back to the
                // generic network error string.
                if (t instanceof ApiError) {
                    errorTips = ((ApiError) t).mErrorTips;
                }

                if (TextUtils.isEmpty(errorTips)) {
                    errorTips = getResources().getString(R.string.ss_error_network_error);
                }

                if (isPullToRefreshEnabled()) {
                    refreshLayout.onRefreshComplete();
                }

                if (loadingView != null) {
                    hideLoadingFlash();
                    // The no-network page appears only when the device is offline and the loader
                    // holds no items; any other failure goes to the notify banner.
                    if (!NetworkUtils2.isNetworkAvailable(getActivity()) && dataLoader.isEmpty()) {
                        showNoNetwork();
                    } else {
                        showNotify(errorTips);
                    }
                } else {
                    // Without a loading view, the loading tip is cleared and the error is shown as
                    // a toast instead.
                    TipsUtils.hideTips(refreshLayout, new TipsType[]{TipsType.LOADING});
                    ViewUtils.displayToastWithIcon(getActivity(), R.drawable.close_popup_textpage, errorTips);
                }
            } else {
                footer.showError();
            }
        }
    }

    @Override
    public void a(int fromX, int fromY, int toX, int toY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fromX), new Integer(fromY), new Integer(toX),
                new Integer(toY)}, this, changeQuickRedirect, false, 25927,
                new Class[]{int.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(fromX), new Integer(fromY), new Integer(toX),
                    new Integer(toY)}, this, changeQuickRedirect, false, 25927,
                    new Class[]{int.class, int.class, int.class, int.class}, void.class);
            return;
        }
        // Forwards the four scroll coordinates to the tip header once it exists.
        if (tipsHelper != null) {
            tipsHelper.onScrollChanged(refreshLayout, fromX, fromY, toX, toY);
        }
    }

    public final ListView getListView() {
        return listView;
    }

    public final PageListDataLoader<PAGE, MODEL> getDataLoader() {
        return dataLoader;
    }
}
