/*
 * Forwards clicks on the layer's play button to that layer's AdVideoLayerListener, so the
 * controller decides whether the click plays or pauses the video.
 */
package com.ss.android.article.base.feature.detailad;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ControlClickListener implements View.OnClickListener
{
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Holds the layer whose listener field is read on each click, so a listener assigned in the
	 * layer's constructor is the one used.
	 */
	final AdVideoLayer layer;
	ControlClickListener(AdVideoLayer layer)
	{
		this.layer = layer;
	}
	@Override
	public void onClick(View v)
	{
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 14974, new Class[]{View.class}, Void.TYPE)) { PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 14974, new Class[]{View.class}, Void.TYPE); return; }
		layer.listener.onPlayClick();
	}
}
