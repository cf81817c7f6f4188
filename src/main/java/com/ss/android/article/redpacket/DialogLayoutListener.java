/*
 * A pre-draw hook that forces the red-packet guide dialog's root view to 300 x 400 dp. On its
 * first call it removes itself and compares the root's layout params with those sizes. If they
 * differ, it writes the sizes back, shows a toast in debug builds, and returns false so the
 * current draw is dropped and the view is laid out again.
 */
package com.ss.android.article.redpacket;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.ToastUtils;

public class DialogLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * rootView is read directly, so the dialog must have set it before the first pre-draw.
     */
    final RedPacketGuideDialog dialog;

    DialogLayoutListener(RedPacketGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17212, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17212, new Class[0], Boolean.TYPE);
        }
        // The listener is removed first, so it runs only once and the relayout it causes does not
        // trigger it again.
        dialog.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        int height = (int) UIUtils.dip2Px(dialog.getContext(), 400f);
        int width = (int) UIUtils.dip2Px(dialog.getContext(), 300f);
        ViewGroup.LayoutParams layoutParams = dialog.rootView.getLayoutParams();
        if (layoutParams.height == height && layoutParams.width == width) {
            return true;
        }
        if (Logger.debug()) {
            ToastUtils.showToast(dialog.getContext(), "height or width is wrong, fixed");
        }
        layoutParams.width = width;
        layoutParams.height = height;
        dialog.rootView.setLayoutParams(layoutParams);
        // Returning false cancels this frame's draw, which lets the new layout params take effect
        // before anything is shown.
        return false;
    }
}
