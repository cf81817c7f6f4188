/*
 * Applies a new download status to a ProgressTextView when run. It first makes sure the view's
 * drawing rects and bitmap exist, then sets the background and text color by status group, then
 * adjusts progress, and only at the end stores the status. The store must stay last because the
 * DOWNLOADING case compares against the view's previous status.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressStatusUpdater implements Runnable {

  final ProgressTextView view;
  final ProgressTextView.Status status;
  public static ChangeQuickRedirect changeQuickRedirect;

  ProgressStatusUpdater(ProgressTextView view, ProgressTextView.Status status) {
    this.view = view;
    this.status = status;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11600, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11600, new Class[0], Void.TYPE);
    } else {
      // Make sure the drawing rects and the bitmap exist before the new status is applied
      if (view.roundRect == null || view.getWidth() == 0 || view.getHeight() == 0) {
        view.roundRect = new RectF(0.0F, 0.0F, (float) view.getWidth(), (float) view.getHeight());
      }

      if (view.progressRect == null || view.getHeight() == 0) {
        view.progressRect = new RectF(0.0F, 0.0F, 0.0F, (float) view.getHeight());
      }

      if (view.bitmap == null || view.bitmapCanvas == null) {
        view.rebuildBitmap();
      }

      // IDLE and FAILURE get the idle background and idle text color. FINISH_INSTALL and
      // FINISH_OPEN get the finish background, and every other status clears the background
      // resource; all of these non-idle statuses use the download text color.
      if (this.status != ProgressTextView.Status.IDLE && this.status != ProgressTextView.Status.FAILURE) {
        if (this.status != ProgressTextView.Status.FINISH_INSTALL && this.status != ProgressTextView.Status.FINISH_OPEN) {
          view.setBackgroundResource(0);
          view.setTextColor(view.getDownloadTextColor());
        } else {
          view.setBackgroundDrawable(view.getFinishBackGround());
          view.setTextColor(view.getDownloadTextColor());
        }
      } else {
        view.setBackgroundDrawable(view.getIdleBackground());
        view.setTextColor(view.getIdleTextColor());
      }

      switch (this.status) {
        case DOWNLOADING:
          // A fresh download starts from an empty progress bar
          if (view.status != ProgressTextView.Status.DOWNLOADING && view.status != ProgressTextView.Status.PAUSING) {
            view.rebuildBitmap();
            view.progress = 0.0F;
          }
          break;
        case FINISH_INSTALL:
          // Finished statuses show a full bar at progress 1.0; all other statuses leave progress
          // unchanged.
          view.progress = 1.0F;
          break;
        case FINISH_OPEN:
          view.progress = 1.0F;
      }

      view.status = this.status;
    }
  }
}
