/*
 * List footer for PageListFragment that exposes its divider lines and forwards its load-more
 * request to the fragment's data loader.
 */
package com.ss.android.topic.refresh;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.browser.ListFooter;

public class FooterViewHolder extends ListFooter {
	public static ChangeQuickRedirect changeQuickRedirect;

	final PageListFragment listFragment;
	/** The footer's top and bottom divider lines, re-coloured by lists that follow the theme. */
	public final View topLine;
	public final View bottomLine;

	/**
	 * Package-private, so only code in this package can create it; topLine and bottomLine alias
	 * the inherited dividerTop and dividerBottom views.
	 */
	FooterViewHolder(PageListFragment listFragment, View view) {
		super(view);
		this.listFragment = listFragment;
		this.topLine = dividerTop;
		this.bottomLine = dividerBottom;
	}

	@Override
	public void loadMore() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25934, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25934, new Class[0],
					void.class);
			return;
		}
		listFragment.dataLoader.loadMore();
	}

}
