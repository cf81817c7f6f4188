/*
 * A FrameLayout whose click listener is held privately instead of being registered with the View
 * superclass. The listener is invoked only by an explicit notifyClick call, which passes this view
 * to it. notifyClick lets PatchProxy accept the call first, and without a listener it does
 * nothing.
 */
package com.ss.android.video.core.patchad.endpatch;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EndPatchWangMengADVideoView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced by each setOnClickListener call; null clears it.
     */
    private View.OnClickListener clickListener;

    public EndPatchWangMengADVideoView(@NonNull Context context) {
        super(context);
    }

    public EndPatchWangMengADVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EndPatchWangMengADVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Not forwarded to super, so the standard View click handling never sees this listener.
        clickListener = l;
    }

    public void notifyClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28128, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28128, new Class[0], void.class);
        } else if (clickListener != null) {
            clickListener.onClick(this);
        }
    }
}
