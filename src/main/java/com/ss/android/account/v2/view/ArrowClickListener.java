package com.ss.android.account.v2.view;

import android.view.View;
import android.widget.ImageView;

/**
 * The arrow beside the third-party icons: shows or hides the extra platform icons, turning the
 * arrow to match.
 */
class ArrowClickListener implements View.OnClickListener {
    private final MobileLoginFragment fragment;

    ArrowClickListener(MobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean show = this.fragment.arrowImage.getRotation() == 0f;
        for (ImageView icon : this.fragment.thirdPartyIconsExtra) {
            icon.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        this.fragment.arrowImage.setRotation(show ? 180f : 0f);
    }
}
