/*
 * Forwards dialog show, dismiss and cancel events to another DialogEventListener that it holds
 * only through a WeakReference. Registering this adapter with a dialog therefore does not by
 * itself keep the real listener reachable. Once the garbage collector clears the listener, each
 * later event is silently dropped. Callers must keep their own strong reference for as long as
 * they want events.
 */
package com.ss.android.newmedia.browser;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class WeakDialogListener implements DialogEventListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Cleared by the garbage collector once nothing else strongly holds the listener; the
     * reference object itself is never reassigned.
     */
    private final WeakReference<DialogEventListener> listenerRef;

    public WeakDialogListener(DialogEventListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 23465, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 23465, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // The referent is read once into a local, so it cannot be cleared between the null check
        // and the call; the other two methods do the same.
        DialogEventListener listener = this.listenerRef.get();
        if (listener != null) {
            listener.onShow(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 23466, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 23466, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        DialogEventListener listener = this.listenerRef.get();
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 23467, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 23467, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        DialogEventListener listener = this.listenerRef.get();
        if (listener != null) {
            listener.onCancel(dialog);
        }
    }
}
