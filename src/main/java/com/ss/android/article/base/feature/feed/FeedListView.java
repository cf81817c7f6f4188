/*
 * Contract for a feed list component that builds row views for CellRef items and keeps header
 * views. It takes a FeedState for its data and helpers, and receives lifecycle callbacks through
 * LifeCycleCallback.
 */
package com.ss.android.article.base.feature.feed;

import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.common.app.LifeCycleCallback;
import com.ss.android.image.loader.LoadImagePolicy;

public interface FeedListView extends LifeCycleCallback {

    int getItemType(CellRef cellRef);

    View createView(int position, View reuse, ViewGroup container, boolean showNightMask, boolean dislikeStyle);

    void setOnItemClickListener(View.OnClickListener listener);

    void recycle();

    void addHeaderView(View headerView);

    void setState(FeedState state);

    void updateState(FeedState state);

    void setImagePolicy(LoadImagePolicy policy);

    void setShowFooter(boolean show);

    void setSelectable(boolean selectable);

    boolean isItemSelected(CellRef cellRef);

    void setRefreshing(boolean refreshing);

    void removeHeaderView(View headerView);

    int getItemCount();

    void setEditable(boolean selectable);

    /**
     * FeedItemUtils.sortItems orders views by this value, smallest first.
     */
    int getHeaderCount();
}
