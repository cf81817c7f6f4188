/*
 * Runnable that AdVideoLayer posts to its control layer; when it runs, it hides that layer's
 * controls.
 */
package com.ss.android.article.base.feature.detailad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideControlsRunnable implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Keeps the layer it was built for, so run always hides the controls of that same layer.
	 */
	final AdVideoLayer layer;
	HideControlsRunnable(AdVideoLayer layer)
	{
		this.layer = layer;
	}
	@Override
	public void run()
	{
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14973, new Class[0], Void.TYPE)) { PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14973, new Class[0], Void.TYPE); return; }
		layer.hideControls();
	}
}
