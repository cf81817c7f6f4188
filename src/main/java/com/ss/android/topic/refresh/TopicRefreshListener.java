/*
 * Handles pull-to-refresh gestures on a PageListFragment's list. Pulling down resets the
 * fragment's data loader and then asks the fragment to load, while pulling up does nothing.
 */
package com.ss.android.topic.refresh;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
	final PageListFragment host;

	TopicRefreshListener(PageListFragment host) {
		this.host = host;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (PatchProxy.isSupport(new Object[]{refreshView}, this, patchRedirect, false, 25936, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{refreshView}, this, patchRedirect, false, 25936, new Class[]{PullToRefreshBase.class}, Void.TYPE);
		} else {
			// The reset comes before the load, so the load runs against the loader's reset state.
			host.dataLoader.reset();
			host.onLoadMore();
		}
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {}
	public static ChangeQuickRedirect patchRedirect;
}
