/*
 * Passes scroll-position changes from the pull-to-refresh container on to the fragment's header
 * view. It hands over the fragment's refresh list view together with the new and old x and y
 * offsets. Nothing is passed on while the header view is null.
 */
package com.ss.android.article.base.feature.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullRefreshScrollListener implements com.handmark.pulltorefresh.library.f.a
  {
    public static ChangeQuickRedirect patchRedirect;
    final UpdateMessageFragment owner;

    PullRefreshScrollListener(UpdateMessageFragment fragment)
    {
      this.owner = fragment;
    }

    @Override
    public void a(int x, int y, int oldX, int oldY)
    {
      if (PatchProxy.isSupport(new Object[] { new Integer(x), new Integer(y), new Integer(oldX), new Integer(oldY) }, this, patchRedirect, false, 13266, new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, void.class)) {
        PatchProxy.accessDispatch(new Object[] { new Integer(x), new Integer(y), new Integer(oldX), new Integer(oldY) }, this, patchRedirect, false, 13266, new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, void.class);
        return;
      }
      if (this.owner.headerView != null)
        this.owner.headerView.onScrollChanged(this.owner.refreshListView, x, y, oldX, oldY);
    }
  }
