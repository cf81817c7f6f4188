/*
 * Handles a tap on a lock-screen cell's summary by handing the view and the cell to the holder's
 * cellListener, if one is set. It then reports a lockscreen_picture event about the tapped item
 * through the LockScreenManager singleton's event logger, if one exists. Each instance is bound to
 * one holder and one cell when it is built.
 */
package com.ss.android.lockscreen.activity.lock.listener;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.http.data.ScreenCell;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个是点击摘要时候执行的
 */
public class AbstractToDetailClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final ScreenCell cell;
  final ActivityState holder;

  AbstractToDetailClickListener(ActivityState holder, ScreenCell cell) {
    this.holder = holder;
    this.cell = cell;
  }

  @Override public void onClick(View v) {
    // When a Robust patch is registered for onClick, PatchProxy runs the patch instead and this
    // body is skipped.
    if (PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, false, 21840, new Class[] {View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, false, 21840, new Class[] {View.class}, void.class);
      return;
    }
    if (holder.cellListener != null) {
      holder.cellListener.onAbstractClick(v, cell);
    }

    final LockScreenManager.EventDepend logger = LockScreenManager.getInstance().getEventLogger();
    if (logger != null) {
      JSONObject extra = new JSONObject();

      try {
        extra.put("action", "click_abstract_to_detail");
        extra.put("group_id", String.valueOf(cell.groupId));
        extra.put("item_id", String.valueOf(cell.itemId));
        // Little videos are tagged little_video whatever the video flag says; other cells are
        // video when cell.video is true, otherwise article.
        if (cell.type == ScreenCell.Type.LittleVideo) {
          extra.put("group_type", "little_video");
        } else {
          extra.put("group_type", cell.video ? "video" : "article");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      // A JSONException only prints a trace, and the event is still sent with whatever fields were
      // put before the failure.
      logger.onEvent("lockscreen_picture", extra);
    }
  }
}
