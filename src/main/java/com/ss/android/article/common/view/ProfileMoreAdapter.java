/*
 * Shows a vertical list of named rows, each running its item's action when tapped. `refreshData`
 * stores the caller's list and forces a full rebind, and `getItemCount` reports a null list as
 * zero rows. `onCreateViewHolder` inflates a row whose holder caches its text and container views,
 * and `onBindViewHolder` writes the item name and attaches a click listener. Every method first
 * asks `PatchProxy` whether `changeQuickRedirect` handles it; if so, the dispatched result is
 * returned and the normal body is skipped.
 */
package com.ss.android.article.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.weather.R;

import java.util.List;

public class ProfileMoreAdapter extends RecyclerView.Adapter<ProfileMoreAdapter.ProfileMoreViewHolder> {

    /**
     * Static, so one hook is consulted by the `PatchProxy.isSupport` checks of every adapter
     * instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by `refreshData`, which keeps the caller's list reference rather than a copy; it
     * stays null until then.
     */
    private List<ProfileMoreItem> data;

    @Override
    public ProfileMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 16936, new Class[]{ViewGroup.class, int.class}, ProfileMoreViewHolder.class)) {
            return (ProfileMoreViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 16936, new Class[]{ViewGroup.class, int.class}, ProfileMoreViewHolder.class);
        }
        // `attachToRoot` is false because `RecyclerView` adds the row to itself later; the parent
        // is passed only so the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_more, parent, false);
        return new ProfileMoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProfileMoreViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16937, new Class[]{ProfileMoreViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16937, new Class[]{ProfileMoreViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // `position` comes from the range `getItemCount` reported, so `data` is non-null here. A
        // null entry skips all updates, leaving whatever text and listener a recycled row already
        // had.
        final ProfileMoreItem item = data.get(position);
        if (item != null) {
            holder.tvItem.setText(item.name);
            // A new listener is set on every bind, so a recycled row fires the action of the item
            // it now shows, captured through the final local.
            holder.container.setOnClickListener(new AccountEditClickListener() {

                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 16940, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 16940, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // An item without an action still shows a tappable row, but tapping does
                    // nothing.
                    if (item.action != null) {
                        item.action.onAction();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16938, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16938, new Class[0], Integer.TYPE)).intValue();
        }
        return data == null ? 0 : data.size();
    }

    public void refreshData(List<ProfileMoreItem> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 16939, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 16939, new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.data = data;
        // Rebinds every visible row with no diffing, so swapping the whole list is the only
        // refresh path.
        notifyDataSetChanged();
    }

    static class ProfileMoreViewHolder extends RecyclerView.ViewHolder {

        TextView tvItem;
        View container;

        public ProfileMoreViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per inflated row, so binds avoid repeated
            // `findViewById` calls.
            tvItem = itemView.findViewById(R.id.tv_item);
            container = itemView.findViewById(R.id.container);
        }
    }
}
