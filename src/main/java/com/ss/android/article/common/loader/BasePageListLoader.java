package com.ss.android.article.common.loader;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.article.common.page.PageListDataLoader;
import com.ss.android.article.common.page.PageLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list fed by one request per page: subclasses build the request of the next page, say
 * whether a page has more after it and add a page's items to the list. One load runs at a time.
 */
public abstract class BasePageListLoader<PAGE, MODEL> implements PageListDataLoader<PAGE, MODEL>, Callback<PAGE> {
    private final List<PageLoadCallback> callbacks = new ArrayList<>();
    private final List<MODEL> items = new ArrayList<>();
    private PAGE lastResponse;
    private Call<PAGE> call;
    private boolean loading;
    private boolean refresh;

    public abstract Call<PAGE> createRequest();

    public abstract boolean hasMore(PAGE page);

    public abstract void appendPage(PAGE page, List<MODEL> items);

    @Override
    public void registerCallback(PageLoadCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void unregisterCallback(PageLoadCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void refresh() {
        load(true);
    }

    @Override
    public void loadMore() {
        if (hasMore()) {
            load(false);
        }
    }

    private void load(boolean refresh) {
        if (loading) {
            if (!refresh || this.refresh) {
                return;
            }
            call.cancel();
        }
        this.refresh = refresh;
        loading = true;
        for (PageLoadCallback callback : new ArrayList<>(callbacks)) {
            callback.onDataLoadStart(refresh, items.isEmpty());
        }
        call = createRequest();
        call.enqueue(this);
    }

    @Override
    public void reset() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        loading = false;
        lastResponse = null;
        items.clear();
    }

    @Override
    public boolean hasMore() {
        return lastResponse == null || hasMore(lastResponse);
    }

    @Override
    public List<MODEL> getItems() {
        return items;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /** True while the page being loaded is the first one (a refresh or the first load). */
    public boolean isFirstPage() {
        return refresh || lastResponse == null;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public PAGE getLastResponse() {
        return lastResponse;
    }

    @Override
    public void onResponse(Call<PAGE> call, SsResponse<PAGE> response) {
        if (call == this.call || this.call == null) {
            handleResponse(response.body());
        }
    }

    @Override
    public void onFailure(Call<PAGE> call, Throwable t) {
        if (call != this.call) {
            return;
        }
        loading = false;
        for (PageLoadCallback callback : new ArrayList<>(callbacks)) {
            callback.onDataLoadError(refresh, t);
        }
    }

    /** Adds a page to the list, keeps it as the last one and tells the callbacks. */
    public void handleResponse(PAGE page) {
        loading = false;
        if (page != null) {
            appendPage(page, items);
            lastResponse = page;
        }
        boolean wasRefresh = refresh;
        refresh = false;
        for (PageLoadCallback callback : new ArrayList<>(callbacks)) {
            callback.onDataLoaded(wasRefresh, items.isEmpty());
        }
    }
}
