/*
 * Handles taps on the push-guide dialog's cancel icon. It logs an "auth" event named after the
 * dialog's page name plus "_cancel", then asks the dialog to close itself, unless a PatchProxy
 * redirect takes the call first.
 */
package com.ss.android.article.base.feature.app;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

public class CancelClickListener implements View.OnClickListener {

	public static ChangeQuickRedirect quickRedirect;

	final PushGuideDialog dialog;
	CancelClickListener(PushGuideDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 8290, new Class[]{View.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 8290, new Class[]{View.class}, void.class);
			return;
		}
		
		EventLogger.onEvent(dialog.context, "auth", dialog.pageName + "_cancel");
		dialog.dismissIfShowing();
	}

}
