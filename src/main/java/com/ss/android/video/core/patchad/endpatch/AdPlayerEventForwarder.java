/*
 * Relays the five events an EndPatchView reports (close, detail, patch start, fullscreen and
 * title) to the callback held by the owning EndPatchAdController. The controller's adListener
 * field is read on every event rather than captured, so a listener set after construction still
 * receives events. Events arriving while the field is null are dropped. Each method first offers
 * the call to PatchProxy and forwards nothing when the redirect is accepted.
 */
package com.ss.android.video.core.patchad.endpatch;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards EndPatchView callbacks to
 * {@link EndPatchAdController.EndPatchAdCallback}.
 */
public class AdPlayerEventForwarder implements EndPatchView.InfoListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * adListener is package-private, and this class reads it directly by sharing the controller's
     * package. The controller creates this forwarder for its EndPatchView in initAdView.
     */
    final EndPatchAdController adHost;

    AdPlayerEventForwarder(EndPatchAdController adHost) {
        this.adHost = adHost;
    }

    @Override
    public void onCloseClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 28089, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 28089, new Class[]{View.class}, void.class);
        } else if (adHost.adListener != null) {
            adHost.adListener.onCloseClick(v);
        }
    }

    @Override
    public void onDetailClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 28090, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 28090, new Class[]{View.class}, void.class);
        } else if (adHost.adListener != null) {
            adHost.adListener.onDetailClick(v);
        }
    }

    @Override
    public void onPatchStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28091, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28091, new Class[0], void.class);
        } else if (adHost.adListener != null) {
            // onPatchStart carries no View, unlike the four click events, and is forwarded under
            // the same null rule.
            adHost.adListener.onPatchStart();
        }
    }

    @Override
    public void onFullscreenClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 28092, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 28092, new Class[]{View.class}, void.class);
        } else if (adHost.adListener != null) {
            // The View is forwarded as given, so the callback receives the control that was
            // clicked.
            adHost.adListener.onFullscreenClick(v);
        }
    }

    @Override
    public void onTitleClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 28093, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 28093, new Class[]{View.class}, void.class);
        } else if (adHost.adListener != null) {
            adHost.adListener.onTitleClick(v);
        }
    }
}
