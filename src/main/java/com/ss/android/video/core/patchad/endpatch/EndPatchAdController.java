/*
 * Builds and drives the end-of-video patch view for a player, choosing between two view kinds
 * once, in the constructor. If the player host reports isWangMengAd, an EndPatchAdView is built.
 * Otherwise an EndPatchView is built only when isTTEndPatchEnabled is true and an ad model exists,
 * so at most one view ever exists. Each public control method applies itself to that view, with
 * the EndPatchView additionally gated on adVisible. Both views report clicks through a forwarder
 * to the single callback set by setAdListener.
 */
package com.ss.android.video.core.patchad.endpatch;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdInfo;

import java.lang.ref.WeakReference;

public class EndPatchAdController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created only when the player host reports isWangMengAd; every method null-checks it before
     * use.
     */
    private EndPatchAdView patchView;
    /**
     * Created only on the other path, when the end patch is enabled and an ad model is available.
     */
    private EndPatchView videoPatchView;

    /**
     * Package-private so both forwarders can read it when an event arrives. Null means patch
     * events are dropped.
     */
    EndPatchAdController.EndPatchAdCallback adListener;
    private boolean adEnabled = false;
    /**
     * Set from isTTEndPatchEnabled on the non-isWangMengAd path and left false on the other.
     * Methods touching videoPatchView require it together with a non-null view.
     */
    private boolean adVisible = false;
    private Context context;
    private com.ss.android.video.core.playersdk.EndPatchAdController playerHost;
    private boolean autoPlay;
    /**
     * Only handed on to the EndPatchView constructor; this controller never reads it.
     */
    private WeakReference<Context> contextRef;

    /**
     * The fields are stored before initPatchView runs because that method reads playerHost,
     * context, autoPlay and contextRef to build the view.
     */
    public EndPatchAdController(Context context, com.ss.android.video.core.playersdk.EndPatchAdController controller, boolean autoPlay, WeakReference<Context> contextWeakReference) {
        this.context = context;
        this.playerHost = controller;
        this.autoPlay = autoPlay;
        this.contextRef = contextWeakReference;
        initPatchView();
    }

    private void initPatchView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28070, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28070, new Class[0], void.class);
            return;
        }
        // This check picks the path. For example, if isWangMengAd is false, isTTEndPatchEnabled is
        // true and getAdModel returns null, both views stay null: getView returns null and every
        // control call does nothing.
        adEnabled = playerHost.isWangMengAd();
        if (adEnabled) {
            patchView = new EndPatchAdView(context, playerHost, autoPlay);
            initPlayerPatch();
        } else {
            adVisible = playerHost.isTTEndPatchEnabled();
            if (adVisible && playerHost.getAdModel() != null) {
                AdInfo adInfo = playerHost.getAdModel();
                videoPatchView = new EndPatchView(context, adInfo, playerHost.isFeedStyle, autoPlay, contextRef);
                initAdView();
            }
        }
    }

    private void initPlayerPatch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28071, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28071, new Class[0], void.class);
            return;
        }
        // Connects EndPatchAdView events to adListener through a forwarder that reads the field at
        // event time.
        patchView.setInfoListener(new AdViewEventForwarder(this));
    }

    private void initAdView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28072, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28072, new Class[0], void.class);
            return;
        }
        if (videoPatchView != null) {
            // The forwarder is attached only when an EndPatchView was actually built.
            videoPatchView.setInfoListener(new AdPlayerEventForwarder(this));
        }
    }

    /**
     * May be called before or after any event. The newest callback is the one the forwarders use.
     */
    public void setAdListener(EndPatchAdCallback callback) {
        this.adListener = callback;
    }

    public void setMuted(boolean muted) {
        if (PatchProxy.isSupport(new Object[]{new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28073,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28073,
                    new Class[]{boolean.class}, void.class);
            return;
        }
        if (patchView != null) {
            patchView.setFullscreen(muted);
        }

        if (videoPatchView != null && adVisible) {
            videoPatchView.setFullscreen(muted);
        }
    }

    public void setClickable(boolean clickable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28074,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28074,
                    new Class[]{boolean.class}, void.class);
            return;
        }
        // Controls the detail element's visibility on whichever view exists, with the same
        // adVisible gate as the other methods.
        if (patchView != null) {
            patchView.setDetailVisible(clickable);
        }

        if (videoPatchView != null && adVisible) {
            videoPatchView.setDetailVisible(clickable);
        }
    }

    /**
     * Prefers the EndPatchAdView. The EndPatchView is returned only while adVisible is true, and
     * null means there is nothing to attach. Both view types must be RelativeLayouts to be
     * returned here.
     */
    public RelativeLayout getView() {
        if (patchView != null) {
            return patchView;
        } else if (videoPatchView != null && adVisible) {
            return videoPatchView;
        } else {
            return null;
        }
    }

    /**
     * Set by the cover's "scale" ObjectAnimator; scales the end-patch view in both directions.
     */
    public void setScale(float scale) {
        // Uses getView so the scale reaches the same view callers attach, and does nothing when it
        // returns null. For example, setScale(0.5f) sets both scaleX and scaleY to 0.5.
        View view = getView();
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }


    public void setTouchListener(View.OnTouchListener touchListener) {
        if (PatchProxy.isSupport(new Object[]{touchListener}, this, changeQuickRedirect, false, 28076, new Class[]{View.OnTouchListener.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{touchListener}, this, changeQuickRedirect, false, 28076,
                    new Class[]{View.OnTouchListener.class}, void.class);
            return;
        }
        // The same touch listener goes to whichever view exists. Passing null clears it under
        // View.setOnTouchListener.
        if (patchView != null) {
            patchView.setOnTouchListener(touchListener);
        }
        if (videoPatchView != null && adVisible) {
            videoPatchView.setOnTouchListener(touchListener);
        }
    }

    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28077, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28077, new Class[0], void.class);
            return;
        }
        // pause stops the view's countdown, and resume below restarts it.
        if (patchView != null) {
            patchView.stopCountDown();
        }

        if (videoPatchView != null && adVisible) {
            videoPatchView.stopCountDown();
        }
    }

    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28078, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28078, new Class[0], void.class);
            return;
        }
        if (patchView != null) {
            patchView.startCountDown();
        }

        if (videoPatchView != null && adVisible) {
            videoPatchView.startCountDown();
        }
    }

    public void play() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28079, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28079, new Class[0], void.class);
            return;
        }
        // play calls the view's own resume, which is a different operation from the countdown
        // restart done by this class's resume.
        if (patchView != null) {
            patchView.resume();
        }

        if (videoPatchView != null && adVisible) {
            videoPatchView.resume();
        }
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28080, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28080, new Class[0], void.class);
            return;
        }
        // release calls the view's pause and keeps both fields, so later control calls still reach
        // the same view.
        if (patchView != null) {
            patchView.pause();
        }
        if (videoPatchView != null && adVisible) {
            videoPatchView.pause();
        }
    }

    /**
     * Receives the five patch events relayed by both forwarders; one instance serves whichever
     * view was built.
     */
    public interface EndPatchAdCallback {

        void onCloseClick(View v);

        void onDetailClick(View v);

        void onPatchStart();

        void onFullscreenClick(View v);

        void onTitleClick(View v);
    }

    public void hideEndPatch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28081, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28081, new Class[0], void.class);
            return;
        }
        // Only an EndPatchAdView has releaseMedia called here; an EndPatchView is hidden through
        // hideAdView instead.
        if (patchView != null) {
            patchView.releaseMedia();
        }
    }

    public void showAdView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28082, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28082, new Class[0], void.class);
            return;
        }
        // Shows and hides act only on the EndPatchView path; with an EndPatchAdView both calls do
        // nothing.
        if (adVisible && videoPatchView != null) {
            videoPatchView.show();
        }
    }

    public void hideAdView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28083, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28083, new Class[0], void.class);
            return;
        }
        if (adVisible && videoPatchView != null) {
            videoPatchView.hide();
        }

    }
}
