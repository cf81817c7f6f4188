/*
 * Feeds a SelectDialog's list with one row per entry of dialog.items. Each row is inflated fresh
 * from item_single_select and set up for single or multi choice according to dialog.defaultIndex.
 * Rows report themselves as disabled list items, so taps go through the ItemSelectListener
 * attached to each row view rather than the list's own item click. Observers are not stored, so
 * the list is never told when items change.
 */
package com.ss.android.mine.setting;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class OptionListAdapter implements ListAdapter {
    public static ChangeQuickRedirect patchRedirect;
    final SelectDialog dialog;
    OptionListAdapter(final SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every position is disabled, which matches areAllItemsEnabled returning false.
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) { }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) { }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22861, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22861, new Class[0], Integer.TYPE)).intValue();
        } else {
            // The row count is the length of dialog.items, so that array must be set before the
            // list lays out rows.
            return dialog.items.length;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, and hasStableIds says they may change.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, patchRedirect, false, 22862, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, patchRedirect, false, 22862, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        } else {
            // convertView is ignored and a new row is inflated on each call, so a recycled view
            // never carries an old selected state to another position.
            convertView = View.inflate(dialog.getContext(), R.layout.item_single_select, null);
            TextView titleView=null;
            // defaultIndex must be 0 or 1 here: for any other value titleView stays null and
            // setText throws.
            if (dialog.defaultIndex == 0) {
                titleView = convertView.findViewById(R.id.tv_single_item_title);
            } else if (dialog.defaultIndex == 1) {
                 titleView = convertView.findViewById(R.id.tv_multi_item_title);
            }
            titleView.setText(dialog.items[position]);

            ImageView singleSelctedIcon = convertView.findViewById(R.id.iv_single_selected);
            ImageView multiSelctedIcon = convertView.findViewById(R.id.iv_multi_selected);

            // The icons treat every value other than 0 as multi choice.
            if (dialog.defaultIndex == 0) {
                multiSelctedIcon.setVisibility(View.GONE);
                singleSelctedIcon.setVisibility(View.VISIBLE);
            } else {
                multiSelctedIcon.setVisibility(View.VISIBLE);
                singleSelctedIcon.setVisibility(View.GONE);
            }
            // Each row gets its own ItemSelectListener, built from this adapter and that row view.
            convertView.setOnClickListener(new ItemSelectListener(this,convertView));
            return convertView;
        }

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
