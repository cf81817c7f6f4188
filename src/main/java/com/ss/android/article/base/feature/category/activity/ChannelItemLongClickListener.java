/*
 * Turns a long press on a position in the first adapter section into edit mode, and tracks a
 * long_press action when edit mode was off. The body returns true on every path, so the long press
 * is consumed even when it is ignored.
 */
package com.ss.android.article.base.feature.category.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChannelItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final CategoryExpandActivity activity;

    ChannelItemLongClickListener(CategoryExpandActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        boolean handled = true;
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, quickRedirect, false, 8674, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, quickRedirect, false, 8674, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (this.activity.adapter == null) {
            return true;
        }
        int limit = this.activity.adapter.getSectionSize(1L);
        // For example, with a section size of 6, positions 0 to 5 count, and a press at position 6
        // is consumed without effect.
        if (position < 0 || position >= limit) {
            return true;
        }
        this.activity.editMode = this.activity.adapter.isEditMode();
        if (!this.activity.editMode) {
            this.activity.trackAction("long_press");
            this.activity.toggleEditMode();
        }
        // hasChanged is set even when edit mode was already on.
        this.activity.hasChanged = true;
        return handled;
    }
}
