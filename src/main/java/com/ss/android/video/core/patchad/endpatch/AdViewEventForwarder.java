/*
 * Relays the five events an EndPatchAdView reports to the callback held by the owning
 * EndPatchAdController. As with the EndPatchView forwarder, the callback is looked up on each
 * event, so it follows every setAdListener change. A null callback silently swallows the event.
 * Each method lets PatchProxy accept the call first and skips forwarding when it does.
 */
package com.ss.android.video.core.patchad.endpatch;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards EndPatchAdView callbacks to
 * {@link EndPatchAdController.EndPatchAdCallback}.
 */
public class AdViewEventForwarder implements EndPatchAdView.InfoListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The controller installs this forwarder on its EndPatchAdView in initPlayerPatch. Only
     * adListener is read from it.
     */
    final EndPatchAdController adHost;

    AdViewEventForwarder(EndPatchAdController adHost) {
        this.adHost = adHost;
    }

    @Override
    public void onCloseClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 28084, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 28084, new Class[]{View.class}, void.class);
        } else if (adHost.adListener != null) {
            adHost.adListener.onCloseClick(v);
        }
    }

    @Override
    public void onDetailClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 28085, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 28085, new Class[]{View.class}, void.class);
        } else if (adHost.adListener != null) {
            adHost.adListener.onDetailClick(v);
        }
    }

    @Override
    public void onPatchStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28086, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28086, new Class[0], void.class);
        } else if (adHost.adListener != null) {
            // Forwarded only while a callback is present, like every other event here.
            adHost.adListener.onPatchStart();
        }
    }

    @Override
    public void onFullscreenClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 28087, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 28087, new Class[]{View.class}, void.class);
        } else if (adHost.adListener != null) {
            adHost.adListener.onFullscreenClick(v);
        }
    }

    @Override
    public void onTitleClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 28088, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 28088, new Class[]{View.class}, void.class);
        } else if (adHost.adListener != null) {
            adHost.adListener.onTitleClick(v);
        }
    }
}
