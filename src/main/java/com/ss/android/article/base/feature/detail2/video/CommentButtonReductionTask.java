/*
 * Runnable that scrolls the fragment's motion layout to the other edge with scrollToEdge(true) and
 * logs a video_player reduction event when the container height differs from containerHeight. It
 * needs the same float controller, motion layout and direction helper as the enlargement task.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

public class CommentButtonReductionTask implements Runnable {

  final VideoDetailFragment fragment;

  CommentButtonReductionTask(VideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11069, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11069, new Class[0], Void.TYPE);
      return;
    }
    // fullWidth acts as a one-shot skip: when it is set, this run clears it and does nothing else,
    // so the next run goes ahead normally.
    if (fragment.fullWidth) {
      fragment.fullWidth = false;
      return;
    }
    if (fragment.floatController != null && fragment.motionLayout != null && fragment.motionLayout.getMotionDirectionHelper() != null) {
      JSONObject obj = new JSONObject();
      try {
        obj.put("action_type", "comment_button");
      } catch (Exception e) {

      }
      // The height is compared against the fragment's containerHeight here, not against
      // screenHeight as in the enlargement task; an unchanged height means no reduction event, but
      // the scroll still happens.
      if ((fragment.videoController != null && fragment.videoController.getContainerHeight() != fragment.containerHeight) && fragment.article2 != null) {
        EventLogger2.onEvent(fragment.appContext, "video_player", "reduction", fragment.article2.mGroupId, 0, obj);
      }
      fragment.motionLayout.getMotionDirectionHelper().scrollToEdge(true);
    }
  }
}
