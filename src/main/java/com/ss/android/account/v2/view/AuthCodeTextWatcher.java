/*
 * Watches the verification code input of MobileLoginFragment and, on each change, clears a visible
 * code error and re-checks whether the form can be submitted. It reads and writes the fragment's
 * package-private views directly, so it must only be attached after the fragment's views exist.
 */
package com.ss.android.account.v2.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

/**
 * code text watchesr
 */
public class AuthCodeTextWatcher implements TextWatcher {

    /**
     * Static redirect checked by PatchProxy at the start of each method; when a patch supports the
     * call, the patch runs in its place and the body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    final MobileLoginFragment fragment;

    AuthCodeTextWatcher(MobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, start, before, count}, this, patchRedirect, false, 6813,
                new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{s, start, before, count}, this, patchRedirect, false, 6813,
                    new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class);
            return;
        }
        // Only the error state that showAuthCodeError set is undone here, so typing while no error
        // is shown leaves the background alone.
        if (fragment.authCodeError.getVisibility() == View.VISIBLE) {
            fragment.authCodeError.setVisibility(View.GONE);
            fragment.authCodeInput.setBackgroundResource(R.drawable.account_round_input_bg);
        }
        // The code text comes from s and the phone text from the fragment, so both fields are
        // judged together on every keystroke.
        fragment.refreshSubmitState(fragment.mobileNumInput.getText(), s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
