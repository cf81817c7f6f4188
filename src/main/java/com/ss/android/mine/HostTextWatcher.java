package com.ss.android.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Attached on each debug long press. Every non-empty change is sent to setCityName with ":10304"
 * appended. Typing "abc" sends "a:10304", "ab:10304", then "abc:10304".
 */
public class HostTextWatcher implements TextWatcher {

	public static ChangeQuickRedirect changeRedirect;
	final DebugLongClickListener listener;

	HostTextWatcher(DebugLongClickListener paramDebugLongClickListener) {
		this.listener = paramDebugLongClickListener;
	}

	public void afterTextChanged(Editable paramEditable) {
	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {

		if (PatchProxy.isSupport(new Object[] { paramCharSequence,
				paramInt1, paramInt2, paramInt3 }, this, changeRedirect,
				false, 22709, new Class[] { CharSequence.class, Integer.TYPE,
						Integer.TYPE, Integer.TYPE }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { paramCharSequence,
					paramInt1, paramInt2, paramInt3 }, this, changeRedirect,
					false, 22709, new Class[] { CharSequence.class, Integer.TYPE,
							Integer.TYPE, Integer.TYPE }, Void.TYPE);
			return;
		}

		// Empty text is skipped, so clearing the field keeps the last value sent.
		if (TextUtils.isEmpty(paramCharSequence))
			return;

		this.listener.fragment.appFacade.setCityName(paramCharSequence
				.toString() + ":10304");

	}

}
