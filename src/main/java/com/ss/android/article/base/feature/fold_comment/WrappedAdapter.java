/*
 * Bridges RecyclerView to a HeaderFooterAdapter: it is the adapter actually installed on the list,
 * and each of its four overrides forwards to the owner, using the static accessors for the owner's
 * private methods and calling getItemType directly. Every override first asks PatchProxy whether a
 * replacement exists for its numeric id on the static redirect field and, if so, returns the
 * dispatched result instead. Because the owner supplies all counts and types, notifying this
 * adapter is how changes to headers, footers or inner data reach the list.
 */
package com.ss.android.article.base.feature.fold_comment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WrappedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect redirect;
    /**
     * Owning adapter, set once in the package-private constructor, so only code in this package
     * can create instances.
     */
    final HeaderFooterAdapter owner;

    WrappedAdapter(HeaderFooterAdapter owner) {
        this.owner = owner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, redirect, false, 13045,
                new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class) ?
                (RecyclerView.ViewHolder)PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)},
                        this, redirect, false, 13045, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class)
                : HeaderFooterAdapter.createViewHolderOf(owner, parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, redirect, false, 13046,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, redirect, false, 13046,
                    new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class);
        } else {
            HeaderFooterAdapter.bindViewHolderOf(owner, holder, position);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Example: with one header, position 0 yields the header key 100000.
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirect, false, 13047,
                new Class[]{int.class}, int.class) ?
                (int)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirect, false, 13047,
                        new Class[]{int.class}, int.class)
                : owner.getItemType(position);
    }

    @Override
    public int getItemCount() {
        // Total of headers, inner items and footers, as computed by the owner.
        return PatchProxy.isSupport(new Object[0], this, redirect, false, 13048, new Class[0], int.class) ?
                (int)PatchProxy.accessDispatch(new Object[0], this, redirect, false, 13048, new Class[0], int.class)
                : HeaderFooterAdapter.totalCountOf(owner);
    }
}
