/*
 * Long-press handler that reads the row's tag and always reports the event as consumed. The
 * layout's item listener is optional and is skipped when null.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.mine.menu.MineMenuItem;

/**
 * Forwards a long press on a menu row, whose tag holds its MineMenuItem, to the layout's item
 * listener.
 */
public class MineItemLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MineItemLayout layout;

    MineItemLongClickListener(MineItemLayout itemLayout) {
        this.layout = itemLayout;
    }

    @Override
    public boolean onLongClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22721, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22721, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }
        // A tag that is not a MineMenuItem throws ClassCastException here, before the listener is
        // checked.
        MineMenuItem item = (MineMenuItem) v.getTag();
        if (this.layout.itemClickListener != null) {
            this.layout.itemClickListener.onItemLongClick(item);
        }
        // Returning true marks the long press as handled, so Android performs no click when the
        // finger lifts.
        return true;
    }
}
