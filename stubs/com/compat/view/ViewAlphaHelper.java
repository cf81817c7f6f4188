// Stand-in for an old view-compat library's alpha helper; the platform sets the alpha itself.
package com.compat.view;

import android.view.View;

public final class ViewAlphaHelper {
    private ViewAlphaHelper() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
