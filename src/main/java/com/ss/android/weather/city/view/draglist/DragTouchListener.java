/*
 * Hands a city row's holder to the adapter's ItemMoveListener when its sort icon is touched, which
 * is the drag trigger. It fires on every touch event the icon receives, not only on the first
 * press.
 */
package com.ss.android.weather.city.view.draglist;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DragTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;
    final DragSortListAdapter adapter;
    final DragSortListAdapter.CityHolder holder;

    DragTouchListener(DragSortListAdapter adapter, DragSortListAdapter.CityHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, patchRedirect, false, 30062, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, patchRedirect, false, 30062, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // With no drag listener, touches pass through with no effect.
        if (adapter.dragListener != null) {
            adapter.dragListener.onItemSelected(holder);
        }
        // Returning false leaves the event unconsumed, so other handlers of the icon still receive
        // it.
        return false;
    }
}
