/*
 * Handles a click on the text shown in edit mode: it starts saving the current city list, then
 * takes the fragment out of edit mode.
 */
package com.ss.android.weather.city.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocateClickListener implements View.OnClickListener {

	public static ChangeQuickRedirect redirect;
	final PickCityFragment fragment;

	LocateClickListener(final PickCityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, 29968, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, 29968, new Class[]{View.class}, Void.TYPE);
			return;
		}
		// Saving runs before leaving edit mode; saveCities only starts a task when the adapter
		// reports getDeleteEnabled as true.
		fragment.saveCities();
		fragment.setEditMode(false);
	}
}
