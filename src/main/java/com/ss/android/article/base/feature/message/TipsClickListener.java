/*
 * Handles taps on the fragment's recommendation tip. It first tries to open the tip's target
 * through UrlOpener with the tip's user id and name, and otherwise hands the tap to the tip
 * model's own handler. It logs a tips_click event with the tip's extra data either way.
 */
package com.ss.android.article.base.feature.message;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.UrlOpener;

public class TipsClickListener
    implements View.OnClickListener
  {
    public static ChangeQuickRedirect patchRedirect;
    final UpdateMessageFragment owner;

    TipsClickListener(UpdateMessageFragment fragment)
    {
      this.owner = fragment;
    }

    @Override
    public void onClick(View view)
    {
      if (PatchProxy.isSupport(new Object[] { view }, this, patchRedirect, false, 13267, new Class[] { View.class }, void.class))
        PatchProxy.accessDispatch(new Object[] { view }, this, patchRedirect, false, 13267, new Class[] { View.class }, void.class);
      else
      {
        FragmentActivity activity = this.owner.getActivity();
        // When the fragment is detached or there is no tip model, the click is ignored and no
        // event is logged.
        if ((activity != null) && (this.owner.tipModel != null))
        {
          // The tip view is hidden when UrlOpener succeeds or when handleTip returns false. It
          // stays visible only when the opener fails and handleTip returns true.
          if (UrlOpener.tryOpen(activity, this.owner.tipModel.userId, this.owner.tipModel.userName))
            this.owner.recommendView.setVisibility(View.GONE);
          else if (!this.owner.tipModel.handleTip(activity))
            this.owner.recommendView.setVisibility(View.GONE);
          EventLogger2.onEvent(activity, "notify", "tips_click", this.owner.tipModel.extra, 0L);
        }
      }
    }
  }
