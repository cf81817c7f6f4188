/*
 * An AsyncImageView that keeps its click listener to itself. setOnClickListener stores the
 * listener without registering it with the superclass, so it runs only when initFadeDuration is
 * called. That method lets PatchProxy accept the call first and otherwise invokes the listener
 * with this view.
 */
package com.ss.android.video.core.patchad.endpatch;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.AsyncImageView;

public class EndPatchWangMengADImageView extends AsyncImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setOnClickListener is called; each call replaces it.
     */
    private View.OnClickListener clickListener;

    public EndPatchWangMengADImageView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hier) {
        super(context, hier);
    }

    public EndPatchWangMengADImageView(Context context) {
        super(context);
    }

    public EndPatchWangMengADImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        clickListener = l;
    }

    public void initFadeDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28094, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28094, new Class[0], void.class);
        } else if (clickListener != null) {
            clickListener.onClick(this);
        }
    }
}
