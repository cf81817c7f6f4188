/*
 * Watcher that DebugLongClickListener creates on each long press and puts on hostEdit in place of
 * its previous one. It reaches the fragment through listener.fragment, and for non-empty text
 * hands the text plus ":10304" to appFacade.setCityName.
 */
package com.ss.android.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HostTextWatcher implements TextWatcher {

	public static ChangeQuickRedirect changeRedirect;
	/**
	 * Back-reference, used only to reach the fragment when the text changes.
	 */
	final DebugLongClickListener listener;

	HostTextWatcher(DebugLongClickListener listener) {
		this.listener = listener;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start,
			int before, int count) {

		if (PatchProxy.isSupport(new Object[] { s,
				start, before, count }, this, changeRedirect,
				false, 22709, new Class[] { CharSequence.class, Integer.TYPE,
						Integer.TYPE, Integer.TYPE }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { s,
					start, before, count }, this, changeRedirect,
					false, 22709, new Class[] { CharSequence.class, Integer.TYPE,
							Integer.TYPE, Integer.TYPE }, Void.TYPE);
			return;
		}

		// Empty text returns early, so erasing the field does not overwrite the value last set.
		if (TextUtils.isEmpty(s))
			return;

		this.listener.fragment.appFacade.setCityName(s
				.toString() + ":10304");

	}

}
