// Stand-in for an old view-animation compat library's translation helper; the platform moves the view itself.
package com.anim.view;

import android.view.View;

public final class ViewAnimationHelper {
    private ViewAnimationHelper() {
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
