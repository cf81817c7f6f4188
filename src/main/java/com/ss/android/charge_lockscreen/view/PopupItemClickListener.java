/*
 * Handles a click on a ListPopupMenu row by running the action of the item at that position, if it
 * has one. It then dismisses the menu's popup window and clears the reference, so a later click
 * skips the dismissal.
 */
package com.ss.android.charge_lockscreen.view;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopupItemClickListener implements AdapterView.OnItemClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final ListPopupMenu menu;

    PopupItemClickListener(ListPopupMenu popupMenu) {
        menu = popupMenu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the Robust patch redirect claims this method, the patched code runs instead and the
        // body below is skipped.
        if(PatchProxy.isSupport(new Object[]{parent, view, position, id}, this, patchRedirect, false, 17557, new Class[] {AdapterView.class, View.class, int.class, long.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[] {parent, view, position, id}, this, patchRedirect, false, 17557, new Class[] {AdapterView.class, View.class, int.class, long.class}, Void.TYPE);
            return;
        }
        // The clicked position is used directly as an index into menu.items.
        if(menu.items.get(position).action != null) {
            menu.items.get(position).action.onSelected();
        }
        if (menu.popupWindow != null) {
            menu.popupWindow.dismiss();
            menu.popupWindow = null;
        }
    }
}
