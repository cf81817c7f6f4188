/*
 * Runnable that hides the fragment's recommendation tip by calling hideRecommendTip on the owner
 * it holds. It can be posted to a handler or run directly, as the scroll listener does.
 */
package com.ss.android.article.base.feature.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshRunnable
    implements Runnable
  {
    public static ChangeQuickRedirect patchRedirect;
    final UpdateMessageFragment owner;

    RefreshRunnable(UpdateMessageFragment fragment)
    {
      this.owner = fragment;
    }

    @Override
    public void run()
    {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13268, new Class[0], void.class))
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13268, new Class[0], void.class);
      else
        this.owner.hideRecommendTip();
    }
  }
