/*
 * Watches the message list's scrolling for the owning fragment. When the list's last row comes
 * into view it asks the fragment to load more, and when the user starts scrolling it runs the
 * fragment's hide actions for any tip view that is showing. It reads the fragment's package-level
 * fields directly. The hide runnables are not null-checked, so they must exist whenever their
 * views are visible.
 */
package com.ss.android.article.base.feature.message;

import android.view.View;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageListScrollListener implements AbsListView.OnScrollListener
  {
    public static ChangeQuickRedirect patchRedirect;
    final UpdateMessageFragment owner;

    MessageListScrollListener(UpdateMessageFragment fragment)
    {
      this.owner = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
      if (PatchProxy.isSupport(new Object[] { view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount) }, this, patchRedirect, false, 13265, new Class[] { AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE }, void.class)) {
        PatchProxy.accessDispatch(new Object[] { view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount) }, this, patchRedirect, false, 13265, new Class[] { AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE }, void.class);
      }
      else
        // the last item became visible: load the next page
        if ((totalItemCount > 1) && (totalItemCount == firstVisibleItem + visibleItemCount))
          this.owner.checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
      if (PatchProxy.isSupport(new Object[] { view, new Integer(scrollState) }, this, patchRedirect, false, 13264, new Class[] { AbsListView.class, Integer.TYPE }, void.class))
        PatchProxy.accessDispatch(new Object[] { view, new Integer(scrollState) }, this, patchRedirect, false, 13264, new Class[] { AbsListView.class, Integer.TYPE }, void.class);
      else if (scrollState != 0)
      {
        // hide the visible tips once the list starts scrolling
        if ((this.owner.notifyView != null) && (this.owner.notifyView.getVisibility() == View.VISIBLE))
          this.owner.hideNotifyRunnable.run();
        if ((this.owner.recommendView != null) && (this.owner.recommendView.getVisibility() == View.VISIBLE))
          this.owner.hideRecommendRunnable.run();
      }
    }
  }
