/*
 * Adapts the base page-list loader to pages that carry their own items and more-flag. Whether more
 * pages exist is read straight from the current page. Each page's items are added to the caller's
 * list, which is first emptied when the loader reports that it is on the first page.
 */
package com.ss.android.topic.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.loader.BasePageListLoader;
import com.ss.android.topic.data.model.Page;

import java.util.List;

public abstract class PageListLoader<PAGE extends Page<MODEL>, MODEL>  extends BasePageListLoader<PAGE, MODEL>{

	@Override
	public boolean hasMore(PAGE curPage) {
		// When PatchProxy reports that patchRedirect replaces this method, its dispatched result
		// is returned and the page is not consulted.
		if (PatchProxy.isSupport(new Object[]{curPage}, this, patchRedirect, false, 25946, new Class[]{Page.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{curPage}, this, patchRedirect, false, 25946, new Class[]{Page.class}, Boolean.TYPE)).booleanValue();
		} else {
			return curPage.hasMore();
		}
		
	}

	@Override
	public void appendPage(PAGE page, List<MODEL> appendArray) {
		if (PatchProxy.isSupport(new Object[]{page, appendArray}, this, patchRedirect, false, 25947, new Class[]{Page.class, List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{page, appendArray}, this, patchRedirect, false, 25947, new Class[]{Page.class, List.class}, Void.TYPE);
		} else {
			// Clearing only on the first page lets a fresh load replace old rows while later pages
			// accumulate; for example, two pages of 20 items leave 20 rows, then 40.
			if (isFirstPage()) {
				appendArray.clear();
			}
			appendArray.addAll(page.getItems());
		}
		
	}
	public static ChangeQuickRedirect patchRedirect;
}
