/*
 * Handles a click on the edit icon by logging an enter_edit_city event and then putting the
 * fragment into edit mode.
 */
package com.ss.android.weather.city.view;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

public class EditClickListener implements View.OnClickListener {

	public static ChangeQuickRedirect redirect;
	final PickCityFragment fragment;

	EditClickListener(final PickCityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		// When PatchProxy reports a patch for this method, the patch runs instead and the body
		// below is skipped.
		if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, 29967, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, 29967, new Class[]{View.class}, Void.TYPE);
			return;
		}
		EventLogger.onEvent("enter_edit_city", (Bundle) null);
		// Edit mode hides this icon, shows the done text and switches the adapter's delete mode
		// on.
		fragment.setEditMode(true);
	}
}
