/*
 * Forwards each click on the view it is attached to into RelatedAlbumHolder.onAlbumClick; the
 * holder makes one instance and sets it on its root view, so the holder's bound album decides what
 * a click does.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

//查看相关专辑
public class RelatedAlbumClickListener implements View.OnClickListener{
	public static ChangeQuickRedirect changeQuickRedirect;

	final RelatedAlbumHolder owner;
	
	RelatedAlbumClickListener(RelatedAlbumHolder owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9026, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9026, new Class[]{View.class}, Void.TYPE);
			return;
		}
		this.owner.onAlbumClick(v);
	}
	
	
}
