/*
 * Lets a zoomable touch image view display images through a Fresco DraweeHolder instead of being a
 * DraweeView. The holder is created in the constructor with no hierarchy. setHierarchy and
 * setController update the holder and then hand its top-level drawable to the image view. Window
 * attach and detach callbacks, including temporary detaches, are forwarded to the holder so that
 * its attach state follows the view's.
 */
package com.ss.android.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.imagezoom.ImageViewTouch;

public class DraweeImageViewTouch extends ImageViewTouch {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Set only in initHolder, which runs from the constructor; every unpatched method except
     * toString dereferences it without a null check.
     */
    private com.facebook.drawee.view.DraweeHolder<com.facebook.drawee.interfaces.SettableDraweeHierarchy> holder;

    public DraweeImageViewTouch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initHolder(context);
    }

    private void initHolder(Context context) {
        // When a hot patch is installed for this method, Robust's PatchProxy runs it in place of
        // the body below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, 21028, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, 21028, new Class[]{Context.class}, Void.TYPE);
        } else {
            // A null hierarchy is passed here; a hierarchy is supplied later through setHierarchy.
            this.holder = com.facebook.drawee.view.DraweeHolder.create((com.facebook.drawee.interfaces.SettableDraweeHierarchy) null, context);
        }
    }

    public void setHierarchy(com.facebook.drawee.interfaces.SettableDraweeHierarchy hierarchy) {
        if (PatchProxy.isSupport(new Object[]{hierarchy}, this, changeRedirect, false, 21029, new Class[]{com.facebook.drawee.interfaces.SettableDraweeHierarchy.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hierarchy}, this, changeRedirect, false, 21029, new Class[]{com.facebook.drawee.interfaces.SettableDraweeHierarchy.class}, Void.TYPE);
            return;
        }
        this.holder.setHierarchy(hierarchy);
        // The hierarchy supplies the top-level drawable, so it must be pushed into the image view
        // again; without this step the view keeps drawing the previous drawable.
        super.setImageDrawable(this.holder.getTopLevelDrawable());
    }

    public void setController(@Nullable com.facebook.drawee.interfaces.DraweeController draweeController) {
        if (PatchProxy.isSupport(new Object[]{draweeController}, this, changeRedirect, false, 21030, new Class[]{com.facebook.drawee.interfaces.DraweeController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{draweeController}, this, changeRedirect, false, 21030, new Class[]{com.facebook.drawee.interfaces.DraweeController.class}, Void.TYPE);
            return;
        }
        this.holder.setController(draweeController);
        // Refreshes the image view's drawable from the holder after the controller changes, in the
        // same way as setHierarchy.
        super.setImageDrawable(this.holder.getTopLevelDrawable());
    }

    @Nullable
    public com.facebook.drawee.interfaces.DraweeController getController() {
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21031, new Class[0], com.facebook.drawee.interfaces.DraweeController.class) ? (com.facebook.drawee.interfaces.DraweeController) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21031, new Class[0], com.facebook.drawee.interfaces.DraweeController.class) : this.holder.getController();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21032, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21032, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // This attach pairs with the detach in onDetachedFromWindow and onStartTemporaryDetach,
        // keeping the holder's attach state matched to the view's.
        this.holder.onAttach();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21033, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21033, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        this.holder.onDetach();
    }

    @Override
    public void onStartTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21034, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21034, new Class[0], Void.TYPE);
            return;
        }
        super.onStartTemporaryDetach();
        // A temporary detach is treated like a full detach, and onFinishTemporaryDetach attaches
        // the holder again.
        this.holder.onDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21035, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21035, new Class[0], Void.TYPE);
            return;
        }
        super.onFinishTemporaryDetach();
        this.holder.onAttach();
    }

    @Override
    public String toString() {
        // Reports the holder's description, or "<no holder set>" when the holder is null, through
        // Fresco's toStringHelper.
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21036, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21036, new Class[0], String.class) : com.facebook.common.internal.Objects.toStringHelper(this).add("holder", this.holder != null ? this.holder.toString() : "<no holder set>").toString();
    }
}
