/*
 * Presents header views, then the wrapped adapter's rows, then footer views as one list, mapping
 * each position by subtracting the header count and then the wrapped count. The two view lists are
 * kept by reference when supplied and are changed in place by the add, insert and remove methods.
 * Each of those methods calls notifyDataSetChanged only when its list actually changed. A null
 * wrapped adapter is handled by every method and counts as zero rows.
 */
package com.ss.android.topic.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a ListAdapter and places header views before and footer views after its items.
 */
public class HeaderFooterAdapter extends BaseAdapter {
    /**
     * Checked first in every method except the constructor; when a patch is supported, its result
     * is returned and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Visible to subclasses; changing this list directly skips the notifyDataSetChanged call that
     * addHeaderView and removeHeaderView make.
     */
    protected final List<View> headerViews;
    private final List<View> footerViews;
    private ListAdapter wrappedAdapter;

    /**
     * Null header or footer lists are replaced with new empty lists, so neither field is ever
     * null. Non-null lists are stored as given, not copied, so later changes the caller makes to
     * them show up here.
     */
    public HeaderFooterAdapter(ListAdapter adapter, List<View> headerViews2, List<View> footerViews2) {
        this.wrappedAdapter = adapter;
        if (headerViews2 == null) {
            this.headerViews = new ArrayList();
        } else {
            this.headerViews = headerViews2;
        }
        if (footerViews2 == null) {
            this.footerViews = new ArrayList();
        } else {
            this.footerViews = footerViews2;
        }
    }

    public int getHeaderCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25883, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25883, new Class[0], Integer.TYPE)).intValue() : this.headerViews.size();
    }

    public int getFooterCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25884, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25884, new Class[0], Integer.TYPE)).intValue() : this.footerViews.size();
    }

    @Override
    public boolean isEmpty() {
        // Looks only at the wrapped adapter, so with headers or footers but no rows it still
        // returns true even though getCount is above zero.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25885, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25885, new Class[0], Boolean.TYPE)).booleanValue() : this.wrappedAdapter == null || this.wrappedAdapter.isEmpty();
    }

    /**
     * A view already in the list, compared with equals, is ignored and no notification is sent;
     * addFooterView and insertFooterView behave the same way.
     */
    public void addHeaderView(View headerView) {
        if (PatchProxy.isSupport(new Object[]{headerView}, this, changeQuickRedirect, false, 25887, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headerView}, this, changeQuickRedirect, false, 25887, new Class[]{View.class}, Void.TYPE);
        } else if (!this.headerViews.contains(headerView)) {
            this.headerViews.add(headerView);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footerView) {
        if (PatchProxy.isSupport(new Object[]{footerView}, this, changeQuickRedirect, false, 25889, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{footerView}, this, changeQuickRedirect, false, 25889, new Class[]{View.class}, Void.TYPE);
        } else if (!this.footerViews.contains(footerView)) {
            this.footerViews.add(footerView);
            notifyDataSetChanged();
        }
    }

    /**
     * Index i is a position within the footer list, from 0 to getFooterCount(); a value outside
     * that range makes List.add throw IndexOutOfBoundsException. The duplicate check runs first,
     * so a view already present is skipped without the index being checked.
     */
    public void insertFooterView(int i, View footerView) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), footerView}, this, changeQuickRedirect, false, 25890, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), footerView}, this, changeQuickRedirect, false, 25890, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
        } else if (!this.footerViews.contains(footerView)) {
            this.footerViews.add(i, footerView);
            notifyDataSetChanged();
        }
    }

    public boolean removeHeaderView(View headerView) {
        if (PatchProxy.isSupport(new Object[]{headerView}, this, changeQuickRedirect, false, 25891, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{headerView}, this, changeQuickRedirect, false, 25891, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }
        // List.remove drops only the first equal entry and reports whether anything was removed,
        // which decides both the return value and the notification.
        boolean removed = this.headerViews.remove(headerView);
        if (removed) {
            notifyDataSetChanged();
        }
        return removed;
    }

    public boolean removeFooterView(View footerView) {
        if (PatchProxy.isSupport(new Object[]{footerView}, this, changeQuickRedirect, false, 25892, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{footerView}, this, changeQuickRedirect, false, 25892, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }
        boolean removed = this.footerViews.remove(footerView);
        if (removed) {
            notifyDataSetChanged();
        }
        return removed;
    }

    @Override
    public int getCount() {
        // Headers plus rows plus footers: for example, 2 headers, 5 wrapped rows and 1 footer give
        // 8, and with a null wrapped adapter only the 3 views count.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25893, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25893, new Class[0], Integer.TYPE)).intValue() : this.wrappedAdapter != null ? getFooterCount() + getHeaderCount() + this.wrappedAdapter.getCount() : getFooterCount() + getHeaderCount();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25894, new Class[]{Integer.TYPE}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25894, new Class[]{Integer.TYPE}, Object.class);
        }
        // Header and footer positions have no data item and return null. With 2 headers and 5
        // rows, position 1 gives null, 4 gives wrapped item 2, and 7 maps to row 5, past the last
        // row, so it also gives null.
        int i = getHeaderCount();
        if (position < i) {
            return null;
        }
        int newPosition = position - i;
        if (this.wrappedAdapter == null || newPosition >= this.wrappedAdapter.getCount()) {
            return null;
        }
        return this.wrappedAdapter.getItem(newPosition);
    }

    @Override
    public long getItemId(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25895, new Class[]{Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25895, new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
        }
        // Header and footer positions, and every position when there is no wrapped adapter, get
        // the id -1.
        int i = getHeaderCount();
        if (this.wrappedAdapter != null && position >= i) {
            int newPosition = position - i;
            if (newPosition < this.wrappedAdapter.getCount()) {
                return this.wrappedAdapter.getItemId(newPosition);
            }
        }
        return -1;
    }

    @Override
    public boolean hasStableIds() {
        // With no wrapped adapter, ids are reported as unstable; otherwise the wrapped adapter's
        // answer is passed through, while header and footer ids are always -1.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25896, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25896, new Class[0], Boolean.TYPE)).booleanValue() : this.wrappedAdapter != null && this.wrappedAdapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 25897, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 25897, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // Headers are returned as the stored views themselves and convertView is ignored; only
        // wrapped rows receive convertView for reuse. With 2 headers, 5 rows and 1 footer,
        // position 4 asks the wrapped adapter for view 2, and position 7 gives footer index 7 - 2
        // - 5 = 0.
        int i = getHeaderCount();
        if (position < i) {
            return this.headerViews.get(position);
        }
        int newPosition = position - i;
        int count = 0;
        if (this.wrappedAdapter != null) {
            count = this.wrappedAdapter.getCount();
            if (newPosition < count) {
                return this.wrappedAdapter.getView(newPosition, convertView, parent);
            }
        }
        // Positions at or beyond getCount() index past the footer list and throw
        // IndexOutOfBoundsException, so callers must keep position below getCount().
        return this.footerViews.get(newPosition - count);
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25898, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25898, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Headers and footers report type -1, which Android list views treat as a type to leave
        // out of view recycling, so they are not handed to the wrapped adapter as convertView.
        int i = getHeaderCount();
        if (this.wrappedAdapter != null && position >= i) {
            int newPosition = position - i;
            if (newPosition < this.wrappedAdapter.getCount()) {
                return this.wrappedAdapter.getItemViewType(newPosition);
            }
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        // Counts only the wrapped adapter's types, since headers and footers use -1 rather than a
        // type of their own; with no wrapped adapter it returns 1.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25899, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25899, new Class[0], Integer.TYPE)).intValue() : this.wrappedAdapter != null ? this.wrappedAdapter.getViewTypeCount() : 1;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (PatchProxy.isSupport(new Object[]{observer}, this, changeQuickRedirect, false, 25900, new Class[]{DataSetObserver.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observer}, this, changeQuickRedirect, false, 25900, new Class[]{DataSetObserver.class}, Void.TYPE);
            return;
        }
        // The observer is registered here first and then on the wrapped adapter. A row change in
        // the wrapped adapter therefore reaches it from the wrapped adapter, while a header or
        // footer change reaches it through this adapter's notifyDataSetChanged;
        // unregisterDataSetObserver undoes both registrations.
        super.registerDataSetObserver(observer);
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (PatchProxy.isSupport(new Object[]{observer}, this, changeQuickRedirect, false, 25901, new Class[]{DataSetObserver.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observer}, this, changeQuickRedirect, false, 25901, new Class[]{DataSetObserver.class}, Void.TYPE);
            return;
        }
        super.unregisterDataSetObserver(observer);
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.unregisterDataSetObserver(observer);
        }
    }
}
