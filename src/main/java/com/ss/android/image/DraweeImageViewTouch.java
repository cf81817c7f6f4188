package com.ss.android.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.imagezoom.ImageViewTouch;

/**
 * A zoomable view that shows whatever drawable its holder provides. Every setter and lifecycle
 * callback uses holder, so the constructor creates it first.
 */
public class DraweeImageViewTouch extends ImageViewTouch {
    public static ChangeQuickRedirect changeRedirect;
    private com.facebook.drawee.view.b<com.facebook.drawee.c.c> holder;

    public DraweeImageViewTouch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initHolder(context);
    }

    private void initHolder(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, 21028, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, 21028, new Class[]{Context.class}, Void.TYPE);
        } else {
            // The holder starts with a null hierarchy, and setHierarchy supplies one later.
            this.holder = com.facebook.drawee.view.b.a((com.facebook.drawee.c.c) null, context);
        }
    }

    public void setHierarchy(com.facebook.drawee.c.c hierarchy) {
        if (PatchProxy.isSupport(new Object[]{hierarchy}, this, changeRedirect, false, 21029, new Class[]{com.facebook.drawee.c.c.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hierarchy}, this, changeRedirect, false, 21029, new Class[]{com.facebook.drawee.c.c.class}, Void.TYPE);
            return;
        }
        // After every holder change the view's drawable is read again from holder.f(), so the view
        // shows what the holder currently provides.
        this.holder.a(hierarchy);
        super.setImageDrawable(this.holder.f());
    }

    public void setController(@Nullable com.facebook.drawee.c.a draweeController) {
        if (PatchProxy.isSupport(new Object[]{draweeController}, this, changeRedirect, false, 21030, new Class[]{com.facebook.drawee.c.a.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{draweeController}, this, changeRedirect, false, 21030, new Class[]{com.facebook.drawee.c.a.class}, Void.TYPE);
            return;
        }
        this.holder.a(draweeController);
        super.setImageDrawable(this.holder.f());
    }

    @Nullable
    public com.facebook.drawee.c.a getController() {
        // This can return null until a controller has been set.
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21031, new Class[0], com.facebook.drawee.c.a.class) ? (com.facebook.drawee.c.a) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21031, new Class[0], com.facebook.drawee.c.a.class) : this.holder.d();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21032, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21032, new Class[0], Void.TYPE);
            return;
        }
        // super runs first, then holder.b(). onFinishTemporaryDetach makes the same call, so a
        // full attach and the end of a temporary detach leave the holder in the same state.
        super.onAttachedToWindow();
        this.holder.b();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21033, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21033, new Class[0], Void.TYPE);
            return;
        }
        // holder.c() pairs with holder.b(): it follows every full or temporary detach, so the two
        // calls stay balanced.
        super.onDetachedFromWindow();
        this.holder.c();
    }

    @Override
    public void onStartTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21034, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21034, new Class[0], Void.TYPE);
            return;
        }
        super.onStartTemporaryDetach();
        this.holder.c();
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21035, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21035, new Class[0], Void.TYPE);
            return;
        }
        super.onFinishTemporaryDetach();
        this.holder.b();
    }

    @Override
    public String toString() {
        // Falls back to fixed text when holder is null, for example when initHolder was delegated
        // and never assigned it.
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21036, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21036, new Class[0], String.class) : com.facebook.common.internal.e.a(this).a("holder", this.holder != null ? this.holder.toString() : "<no holder set>").toString();
    }
}
