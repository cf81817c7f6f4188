/*
 * Wraps a subclass-supplied list of inner items with fixed header and footer views for a
 * RecyclerView, mapping each adapter position to one of three zones: headers first, then inner
 * items, then footers. The subclass supplies the inner count, holders and binding. A
 * WrappedAdapter built with this object is what bindRecyclerView installs, and it calls back
 * through the static accessors, so the list sees one combined sequence. Headers and footers are
 * told apart by view-type keys. Most methods first ask PatchProxy, with their numeric id, whether
 * a replacement exists and, if so, return the dispatched result instead of running their own body.
 */
package com.ss.android.article.base.feature.fold_comment;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter<V extends RecyclerView.ViewHolder> {
    /**
     * Patch hook read by every PatchProxy.isSupport check in this class; when it offers no
     * replacement, each method runs its own body.
     */
    public static ChangeQuickRedirect redirect;
    private final Context context;
    /**
     * Holder for header and footer views; bindViewHolder recognises it by type and skips binding,
     * so these views are shown exactly as they were added.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder{
        FixedViewHolder(final View v){
            super(v);
        }
    }
    FoldCommentCallback loadCallback;

    /**
     * Header views keyed by view type, with keys counting up from 100000 in the order headers were
     * added.
     */
    SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    /**
     * Footer views keyed by view type, with keys counting up from 200000.
     */
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();
    private RecyclerView recyclerView;
    /**
     * Created together with this object and the only adapter handed to the RecyclerView;
     * notifyDataChanged goes through it.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter = new WrappedAdapter(this);
    boolean listenersAttached = false;
    /**
     * Starts as NO_POSITION and is written only by updateLastVisiblePosition.
     */
    int lastVisiblePosition = RecyclerView.NO_POSITION;
    /**
     * Filled by addListener, which drops null entries.
     */
    List<DataChangeListener> listeners = new ArrayList<>();
    /**
     * Counts inner items only, excluding headers and footers; this number decides where the footer
     * zone begins.
     */
    public abstract int getInnerItemCount();

    public abstract V createInnerViewHolder(ViewGroup parent,int viewType);
    /**
     * Receives the inner position, already shifted past the headers, not the adapter position.
     */
    public abstract void bindInnerViewHolder(V holder, int position);

    // Accessors used by WrappedAdapter to reach the private members below.
    static int totalCountOf(HeaderFooterAdapter adapter) {
        return adapter.getTotalCount();
    }

    static RecyclerView.ViewHolder createViewHolderOf(HeaderFooterAdapter adapter, ViewGroup parent, int viewType) {
        return adapter.createViewHolder(parent, viewType);
    }

    static void bindViewHolderOf(HeaderFooterAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        adapter.bindViewHolder(holder, position);
    }

    public HeaderFooterAdapter(final Context context) {
        this.context = context;
    }

    /**
     * Refreshes the whole list through the wrapped adapter; counts and view types are read from
     * this object on demand, so adding headers or footers or changing inner data after binding
     * needs this call to show up.
     */
    public void notifyDataChanged(){
        if(PatchProxy.isSupport(new Object[0],this,redirect,false,13027,new Class[0],void.class)){
            PatchProxy.accessDispatch(new Object[0],this,redirect,false,13027,new Class[0],void.class);
        }else {
            wrappedAdapter.notifyDataSetChanged();
        }
    }

    Context getContext() {
        return context;
    }

    private RecyclerView.ViewHolder createViewHolder(final ViewGroup parent, int viewType) {
        if(PatchProxy.isSupport(new Object[]{parent,new Integer(viewType)},this,redirect,false,13028,
                new Class[]{ViewGroup.class,int.class}, RecyclerView.ViewHolder.class)){
            return (RecyclerView.ViewHolder)PatchProxy.accessDispatch(new Object[]{parent,new Integer(viewType)},
                            this,redirect,false,13028,
                new Class[]{ViewGroup.class,int.class},RecyclerView.ViewHolder.class);
        }else {
            // Header keys are checked first and footer keys second, so inner view types must avoid
            // the header and footer keys or they get a fixed view instead.
            if (headerViews.get(viewType) != null) {
                // Each new holder wraps the same stored View object.
                return new FixedViewHolder(headerViews.get(viewType));
            } else if (footerViews.get(viewType) != null) {
                return new FixedViewHolder(footerViews.get(viewType));
            } else {
                return createInnerViewHolder(parent, viewType);
            }
        }
    }

    private void bindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(PatchProxy.isSupport(new Object[]{holder,new Integer(position)},this,redirect,false,13029,
                new Class[]{RecyclerView.ViewHolder.class,int.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{holder,new Integer(position)},this,redirect,false,13029,
                    new Class[]{RecyclerView.ViewHolder.class,int.class},void.class);
        }else {
            // Fixed holders carry no data, so only inner holders are bound.
            if (!(holder instanceof FixedViewHolder)) {
                bindInnerViewHolder((V) holder, getInnerPosition(position));
            }
        }
    }

    /**
     * Example: with 2 headers, adapter position 5 maps to inner position 3.
     */
    private int getInnerPosition(final int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)},this,redirect,false,13030,
                new Class[]{int.class},int.class)?
                (int)PatchProxy.accessDispatch(new Object[]{new Integer(position)},this,redirect,false,13030,
                        new Class[]{int.class},int.class):
                position - headerViews.size();
    }

    /**
     * Example: 2 headers, 1 footer and 10 inner items give a total of 13.
     */
    private int getTotalCount() {
        return PatchProxy.isSupport(new Object[0],this,redirect,false,13032,new Class[0],int.class)?
                (int)PatchProxy.accessDispatch(new Object[0],this,redirect,false,13032,new Class[0],int.class):
                headerViews.size() + footerViews.size() + getInnerItemCount();
    }

    final int getItemType(final int position) {
        if(PatchProxy.isSupport(new Object[]{new Integer(position)},this,redirect,false,13033,new Class[]{int.class},
                int.class)){
            return (int)PatchProxy.accessDispatch(new Object[]{new Integer(position)},this,redirect,false,13033,
                    new Class[]{int.class},int.class);
        }else {
            // Example with 2 headers, 10 inner items and 1 footer: position 1 returns header key
            // 100001, position 12 gives footer index 12-2-10=0 and key 200000, and position 4
            // returns the inner type for inner position 2.
            if (isHeaderPosition(position)) {
                return headerViews.keyAt(position);
            } else if (isFooterPosition(position)) {
                return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
            } else {
                return getInnerItemViewType(getInnerPosition(position));
            }
        }
    }

    /**
     * By default every inner item has type 0; an override that adds inner types must keep clear of
     * the header and footer keys.
     */
    public int getInnerItemViewType(final int position) {
        return 0;
    }

    public int getHeaderCount() {
        return PatchProxy.isSupport(new Object[0],this,redirect,false,13034,new Class[0],int.class)?
                (int)PatchProxy.accessDispatch(new Object[0],this,redirect,false,13034,new Class[0],int.class):
                headerViews.size();
    }

    private boolean isHeaderPosition(final int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)},this,redirect,false,13036,
                new Class[]{int.class},boolean.class)?
                (boolean)PatchProxy.accessDispatch(new Object[]{new Integer(position)},this,redirect,false,13036,
                        new Class[]{int.class},boolean.class):
                position < getHeaderCount();
    }

    /**
     * Every position from the header count plus the inner count upward counts as a footer, so
     * callers are expected to pass positions below getTotalCount.
     */
    private boolean isFooterPosition(final int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)},this,redirect,false,13037,
                new Class[]{int.class},boolean.class)?
                (boolean)PatchProxy.accessDispatch(new Object[]{new Integer(position)},this,redirect,false,13037,
                        new Class[]{int.class},boolean.class):
                position >= getHeaderCount() + getInnerItemCount();
    }

    public void addHeaderView(final View view) {
        if(PatchProxy.isSupport(new Object[]{view},this,redirect,false,13038,new Class[]{View.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{view},this,redirect,false,13038,new Class[]{View.class},void.class);
        }else {
            // The key is the current size plus 100000, so the first header gets 100000 and the
            // second 100001; since keys only grow, keyAt follows the order of adding. Nothing is
            // notified here, so a bound list needs notifyDataChanged afterwards.
            headerViews.put(headerViews.size() + 100000, view);
        }
    }

    public void addFooterView(final View view) {
        if(PatchProxy.isSupport(new Object[]{view},this,redirect,false,13039,new Class[]{View.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{view},this,redirect,false,13039,new Class[]{View.class},void.class);
        }else {
            // Same scheme starting at 200000, which keeps footer keys above all header keys up to
            // 100000 headers.
            footerViews.put(footerViews.size() + 200000, view);
        }
    }

    public void bindRecyclerView(final RecyclerView recyclerView) {
        if(PatchProxy.isSupport(new Object[]{recyclerView},this,redirect,false,13040,new Class[]{RecyclerView.class},
                void.class)){
            PatchProxy.accessDispatch(new Object[]{recyclerView},this,redirect,false,13040,new Class[]{RecyclerView.class},
                    void.class);
        }else {
            // Binding happens once: a second call after a successful bind throws, while a null
            // argument is ignored and leaves the adapter unbound.
            if (this.recyclerView != null) {
                throw new IllegalStateException("can not rebind recycler view");
            }
            if (recyclerView != null) {
                this.recyclerView = recyclerView;

                // The wrapper is installed because this class is not itself a RecyclerView
                // adapter.
                recyclerView.setAdapter(wrappedAdapter);
                recyclerView.addOnScrollListener(new HeaderFooterScrollListener(this));
            }
        }
    }

    /**
     * Returns null before a RecyclerView has been bound.
     */
    private RecyclerView.LayoutManager getLayoutManager() {
        return PatchProxy.isSupport(new Object[0],this,redirect,false,13041,new Class[0],RecyclerView.LayoutManager.class)?
                (RecyclerView.LayoutManager)PatchProxy.accessDispatch(new Object[0],this,redirect,false,13041,
                        new Class[0],RecyclerView.LayoutManager.class):
                recyclerView != null ?
                recyclerView.getLayoutManager() : null;
    }

    final void updateLastVisiblePosition(){
        if(PatchProxy.isSupport(new Object[0],this,redirect,false,13042,new Class[0],void.class)){
            PatchProxy.accessDispatch(new Object[0],this,redirect,false,13042,new Class[0],void.class);
        }else {
            // Any other layout manager, including the null one before binding, reaches the final
            // branch and throws IllegalStateException.
            if (getLayoutManager() instanceof LinearLayoutManager) {
                lastVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            } else if (getLayoutManager() instanceof GridLayoutManager) {
                lastVisiblePosition = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                final StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) getLayoutManager();
                final int[] lastPositions = new int[manager.getSpanCount()];
                manager.findLastVisibleItemPositions(lastPositions);
                // Starting from Integer.MIN_VALUE lets any span's value win, so the largest
                // last-visible position across spans is kept; spans reporting 7 and 9 give 9.
                lastVisiblePosition = Integer.MIN_VALUE;
                for (int position : lastPositions) {
                    lastVisiblePosition = Math.max(lastVisiblePosition, position);
                }
            } else {
                throw new IllegalStateException("support only LinearLayoutManager,GridLayoutManager,StaggeredGridLayoutManager");
            }
        }
    }

    public void addListener(final DataChangeListener listener) {
        if(PatchProxy.isSupport(new Object[]{listener},this,redirect,false,13043,
                new Class[]{DataChangeListener.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{listener},this,redirect,false,13043,
                    new Class[]{DataChangeListener.class},void.class);
        }else {
            if (listener != null) {
                listeners.add(listener);
            }
            // The flag only turns true in this method and is never cleared here.
            if (!listeners.isEmpty()) {
                listenersAttached = true;
            }
        }
    }

    /**
     * Only stores the callback in a package-visible field.
     */
    public void setLoadCallback(FoldCommentCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * Null until bindRecyclerView has succeeded with a non-null view.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

}
