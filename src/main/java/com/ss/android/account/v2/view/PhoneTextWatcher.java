/*
 * Watches the phone number input of MobileLoginFragment; on each change it undoes the error state
 * set by showMobileNumError and re-checks the submit state against the current code text. It works
 * on the fragment's package-private views directly, so the fragment's views must exist before it
 * is attached.
 */
package com.ss.android.account.v2.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

import im.quar.autolayout.utils.AutoUtils;

/**
 * num text watcher
 */
public class PhoneTextWatcher implements TextWatcher {
    /**
     * Static redirect consulted by PatchProxy; a supported patch replaces onTextChanged.
     */
    public static ChangeQuickRedirect patchRedirect;

    final MobileLoginFragment fragment;

    PhoneTextWatcher(MobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, start, before, count}, this, patchRedirect, false, 6812,
                new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{s, start, before, count}, this, patchRedirect, false, 6812,
                    new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class);
            return;
        }
        // Only a visible phone error is cleared, so ordinary typing leaves background and padding
        // untouched.
        if (fragment.mobileNumError.getVisibility() == View.VISIBLE) {
            fragment.mobileNumError.setVisibility(View.GONE);
            fragment.mobileNumLayout.setBackgroundResource(R.drawable.account_round_input_bg);
            // Only the right padding is reset, to account_password_padding scaled by AutoUtils;
            // left, top and bottom keep their current values.
            fragment.mobileNumLayout.setPadding(fragment.mobileNumLayout.getPaddingLeft(),
                    fragment.mobileNumLayout.getPaddingTop(),
                    AutoUtils.scaleValue(
                            fragment.getResources().getDimensionPixelSize(R.dimen.account_password_padding)),
                    fragment.mobileNumLayout.getPaddingBottom());
        }
        // s is the new phone text, and the code text is read from the fragment, so both fields are
        // checked together.
        fragment.refreshSubmitState(s, fragment.authCodeInput.getText());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
