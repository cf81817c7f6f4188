package com.ss.android.account.v2.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Remembers which input (0 the mobile number, 1 the code) the user touched last, so focusInput
 * returns to it; the touch itself goes on to the input.
 */
class InputTouchListener implements View.OnTouchListener {
    private final MobileLoginFragment fragment;

    InputTouchListener(MobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.focusIndex = v == this.fragment.mobileNumInput ? 0 : 1;
        return false;
    }
}
