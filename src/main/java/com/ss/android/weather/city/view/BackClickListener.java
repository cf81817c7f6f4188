/*
 * Handles a click on the back control by clearing the fragment's edit flag and then running its
 * back handling, which may save the order and finish the activity.
 */
package com.ss.android.weather.city.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect redirect;
	final PickCityFragment fragment;

	BackClickListener(final PickCityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, 29969, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, 29969, new Class[]{View.class}, Void.TYPE);
			return;
		}
		// Sets the field directly, skipping the view and adapter updates that setEditMode would
		// make.
		fragment.editMode = false;
		fragment.handleBack();
	}
}
