/*
 * Handles a tap on a whole lock-screen cell by passing the cell to the holder in a fixed order:
 * handleCellClick, then dispatchCellClick, then the optional cellListener. The listener receives
 * the holder's root view rather than the tapped view.
 */
package com.ss.android.lockscreen.activity.lock.listener;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.http.data.ScreenCell;

public class CellClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final ScreenCell cell;
  final ActivityState holder;

  CellClickListener(ActivityState holder, ScreenCell cell) {
    this.holder = holder;
    this.cell = cell;
  }

  @Override public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, false, 21841, new Class[] {View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, false, 21841, new Class[] {View.class}, void.class);
      return;
    }
    holder.handleCellClick(cell);
    holder.dispatchCellClick(cell);

    // A null cellListener skips only this last step; the two holder calls above have already run.
    if (holder.cellListener != null) {
      holder.cellListener.onCellClick(holder.rootView, cell);
    }
  }
}
