/*
 * Wraps the caller's confirm handler for the push-guide dialog. On a tap it logs a "pop" event
 * ending in "_open", runs the wrapped listener, then closes the dialog.
 */
package com.ss.android.article.base.feature.app;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

public class ConfirmClickListener implements View.OnClickListener {

	public static ChangeQuickRedirect quickRedirect;
	
	final PushGuideDialog dialog;
	final View.OnClickListener listener;

	ConfirmClickListener(PushGuideDialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 8291, new Class[]{View.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 8291, new Class[]{View.class}, void.class);
			return;
		}
		
		EventLogger.onEvent(dialog.context, "pop", dialog.pageName + "_open");
		// The wrapped listener runs before the dismiss and is called without a null check, so it
		// must be non-null.
		listener.onClick(v);
		dialog.dismissIfShowing();
	}
	
}
