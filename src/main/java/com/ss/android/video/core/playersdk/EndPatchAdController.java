/*
 * Decides how a video end-patch ad is loaded, stored and offered for display, with two sources
 * selected by AppSettings. loadAdIfNeeded uses the SDK feed-ad path (loadFeedAd with
 * FeedAdLoadListener) when isShowWangMengEndPatchAd is on, while requestAdInfo runs a
 * PostPatchAdFetcher whose AdFetchCallback stores an AdInfo. Both callbacks write adModel and
 * clear loading, and these two fields are what canRequestAd, hasPlayableAd and isAdReadyToPlay
 * read. showAd hands the controller to the host view and sets loading again. Before its body, each
 * guarded method lets PatchProxy run an installed Robust patch and returns that patch's result
 * instead.
 */
package com.ss.android.video.core.playersdk;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdInfo;
import com.ss.android.ad.wangmeng.WangMengAdUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.AppSettings;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.video.core.patchad.endpatch.EndPatchReporter;
import com.ss.android.video.core.patchad.endpatch.PostPatchAdFetcher;
import com.ss.android.video.core.playersdk.controller.VideoController;
import com.ss.android.video.core.videoview.layout.VideoViewCallbacks;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class EndPatchAdController {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Holds a TTFeedAd from the SDK path or an AdInfo from the fetch path, which is why it is
     * typed Object. Null means no ad. The AdInfo-specific methods check the type with instanceof
     * before casting, so a TTFeedAd model makes them return false or null.
     */
    Object adModel;
    /**
     * Selects the feed settings over the detail settings, the ad_from request value and the SDK
     * code id. It is public and read on every call, so changing it after construction switches all
     * three from then on.
     */
    public boolean isFeedStyle;
    /**
     * Set by showAd after the controller is handed to the host, and cleared by AdFetchCallback and
     * by a successful FeedAdLoadListener load. While it is true, canRequestAd is false, so showAd
     * refuses to run again.
     */
    public boolean loading = false;
    /** Set once a completion has been handled by playing or showing the ad cover. */
    public boolean videoCompleteJobDone;
    /**
     * Caller-controlled switch. isEnabled reports it only when hasEndPatchAd is true.
     */
    private boolean enabled = true;
    private EndPatchReporter reporter;
    /**
     * The settings object is taken once, when the controller is built. Every check below calls its
     * getters again rather than caching the flags in fields.
     */
    AppSettings settings = AppData.getInstance4().getAppSettings();

    /**
     * With the SDK source on, returns the feed or detail request percent according to isFeedStyle.
     * Otherwise it returns the general video ad request percent, whatever the style.
     */
    public float getRequestPercent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28170, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28170, new Class[0], Float.TYPE)).floatValue();
        } else if (this.settings.isShowWangMengEndPatchAd()) {
            return this.isFeedStyle ? this.settings.getWangMengFeedEndPatchAdRequestPercent() : this.settings.getWangMengDetailEndPatchAdRequestPercent();
        } else {
            return this.settings.getVideoAdRequestPercent();
        }
    }

    /**
     * Example: with enabled true but no end patch configured for this style, the result is false.
     */
    public boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28171, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28171, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (hasEndPatchAd()) {
            return this.enabled;
        }
        return false;
    }

    public void setEnabled(boolean enabled2) {
        this.enabled = enabled2;
    }

    public EndPatchAdController(boolean isFeed) {
        this.isFeedStyle = isFeed;
        // enabled starts false here, overriding its field initializer of true. isEnabled therefore
        // stays false until setEnabled(true) is called.
        this.enabled = false;
        this.reporter = new EndPatchReporter();
    }

    /**
     * With the SDK source on, the feed or detail flag decides and the TT end-patch flag is
     * ignored. Otherwise the TT end-patch flag decides. Example: SDK source off and TT end patch
     * on gives true for both styles.
     */
    public boolean hasEndPatchAd() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28172, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28172, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.settings.isShowWangMengEndPatchAd()) {
            if (this.isFeedStyle) {
                return this.settings.isShowWangMengFeedEndPatchAd();
            }
            return this.settings.isShowWangMengDetailEndPatchAd();
        } else if (this.settings.isTTEndPatchEnable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Titles can only be on for the SDK source. With that source off the answer is false, whatever
     * the feed or detail title settings say.
     */
    public boolean shouldShowTitle() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28173, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28173, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!this.settings.isShowWangMengEndPatchAd()) {
            return false;
        }
        if (this.isFeedStyle) {
            return this.settings.isShowWangMengFeedEndPatchAdTitle();
        }
        return this.settings.isShowWangMengDetailEndPatchAdTitle();
    }

    public void loadAdIfNeeded(WeakReference<Context> context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 28174, new Class[]{WeakReference.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 28174, new Class[]{WeakReference.class}, Void.TYPE);
            return;
        }
        // Both flags must hold. With the SDK source off nothing is loaded here, even if TT end
        // patch is enabled, because that path goes through requestAdInfo instead.
        boolean enable = hasEndPatchAd();
        boolean adEnable = this.settings.isShowWangMengEndPatchAd();
        if (enable && adEnable) {
            loadFeedAd(context);
        }
    }

    public boolean isTTEndPatchEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28175, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28175, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.settings.isTTEndPatchEnable();
    }

    /**
     * Starts a PostPatchAdFetcher with the current video's identifiers. It does nothing if the
     * reference is null or its controller has been collected. The result arrives later through
     * AdFetchCallback, which sets adModel and clears loading.
     */
    public void requestAdInfo(WeakReference<VideoController> owner) {
        if (PatchProxy.isSupport(new Object[]{owner}, this, quickRedirect, false, 28176, new Class[]{WeakReference.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{owner}, this, quickRedirect, false, 28176, new Class[]{WeakReference.class}, Void.TYPE);
        } else if (owner != null) {
            VideoController controller = owner.get();
            if (controller != null) {
                HashMap<String, String> params = new HashMap<>(5);
                // ad_from is feed for feed style and textlink otherwise.
                params.put("ad_from", this.isFeedStyle ? "feed" : "textlink");
                params.put("group_id", String.valueOf(controller.getGroupId()));
                // item_id falls back to 0 when the controller has no article.
                params.put("item_id", String.valueOf(controller.getArticle() != null ? controller.getArticle().mItemId : 0L));
                params.put("category", controller.getCategory());
                params.put("concern_id", String.valueOf(controller.getConcernId()));
                new PostPatchAdFetcher(new AdFetchCallback(this, controller), params).start();
            }
        }
    }

    /**
     * Returns the SDK code id for the current style. Feed and detail use separate ids.
     */
    private String getAdCodeId() {
        if (this.isFeedStyle) {
            return "YOUR_FEED_AD_CODE_ID";
        }
        return "YOUR_DETAIL_AD_CODE_ID";
    }

    /**
     * Unlike loadAdIfNeeded, this checks only hasEndPatchAd, not isShowWangMengEndPatchAd. It also
     * does nothing when the reference is null or its context has gone.
     */
    public void loadFeedAd(WeakReference<Context> context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 28177, new Class[]{WeakReference.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 28177, new Class[]{WeakReference.class}, Void.TYPE);
            return;
        }
        boolean enable = hasEndPatchAd();
        if (enable && context != null) {
            Context ctx = context.get();
            if (ctx != null) {
                // Asks the SDK for one ad with the style's code id, a 640x320 accepted image size
                // and deep links supported. The application context obtains the manager, while the
                // caller's context creates the native loader. FeedAdLoadListener stores the
                // result.
                WangMengAdUtils.getAdManager(ctx.getApplicationContext()).createAdNative(ctx).loadFeedAd(new AdSlot.Builder().setCodeId(getAdCodeId()).setImageAcceptedSize(640, 320).setSupportDeepLink(true).setAdCount(1).build(), new FeedAdLoadListener(this));
            }
        }
    }

    public boolean isAdReadyToPlay() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28178, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28178, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Applies only to the fetch path. It needs canRequestAd, the SDK source off, TT end patch
        // on and an AdInfo model. A TTFeedAd model gives false.
        if (canRequestAd() && !this.settings.isShowWangMengEndPatchAd() && isTTEndPatchEnabled() && this.adModel != null
                && this.adModel instanceof AdInfo) {
            AdInfo info = (AdInfo) this.adModel;
            // An ad already marked shown is never ready again. Otherwise readiness comes down to
            // isPlayable.
            if (info != null && !info.shown) {
                return info.isPlayable();
            }
        }
        return false;
    }

    /**
     * Requires an end patch configured for this style, an available network, a model of either
     * type and loading cleared. The model's type is not checked, so both ad paths use this test.
     */
    private boolean canRequestAd() {
        if (!PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28179, new Class[0], Boolean.TYPE)) {
            return hasEndPatchAd() && NetworkUtils.isNetworkAvailable(NewMediaAppBase.getInstance()) && this.adModel != null && !isLoading();
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28179, new Class[0], Boolean.TYPE)).booleanValue();
    }

    public boolean hasPlayableAd() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28180, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28180, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Without TT end patch the result is just canRequestAd, so a TTFeedAd model can count as
        // playable.
        if (!isTTEndPatchEnabled()) {
            return canRequestAd();
        }
        // With TT end patch on, the model must be an unshown AdInfo that can play or be displayed.
        // Unlike canRequestAd, this branch does not look at loading or hasEndPatchAd.
        if (NetworkUtils.isNetworkAvailable(NewMediaAppBase.getInstance()) && this.adModel != null && this.adModel instanceof AdInfo) {
            AdInfo info = (AdInfo) this.adModel;
            return info != null && !info.shown && (info.isPlayable() || info.isDisplayable());
        }
        return false;
    }

    /**
     * Unlike isAdReadyToPlay, this ignores network, loading and the shown flag. Only TT end patch
     * and an AdInfo model that isPlayable matter.
     */
    public boolean isAdPlayable() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28181, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28181, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (isTTEndPatchEnabled() && this.adModel != null && this.adModel instanceof AdInfo) {
            AdInfo info = (AdInfo) this.adModel;
            if (info != null) {
                return info.isPlayable();
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns the model only when it is an AdInfo and TT end patch is on. A TTFeedAd model yields
     * null here, whereas getAdData returns the model untyped.
     */
    public AdInfo getAdModel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28182, new Class[0], AdInfo.class)) {
            return (AdInfo) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28182, new Class[0], AdInfo.class);
        }
        if (!isTTEndPatchEnabled()) {
            return null;
        }
        if (this.adModel != null && this.adModel instanceof AdInfo) {
            return (AdInfo) this.adModel;
        }
        return null;
    }

    public void setAdModel(AdInfo model) {
        this.adModel = model;
    }

    public Object getAdData() {
        return this.adModel;
    }

    /**
     * Returns false without touching the host when canRequestAd fails. Otherwise it hands this
     * controller to the host and sets loading, so further showAd calls fail until a load callback
     * clears the flag.
     */
    public boolean showAd(VideoViewCallbacks host, boolean isFinishing) {
        if (PatchProxy.isSupport(new Object[]{host, new Byte(isFinishing ? (byte) 1 : 0)}, this, quickRedirect, false, 28183, new Class[]{VideoViewCallbacks.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{host, new Byte(isFinishing ? (byte) 1 : 0)}, this, quickRedirect, false, 28183, new Class[]{VideoViewCallbacks.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (!canRequestAd()) {
            return false;
        } else {
            dispatchShow(host, isFinishing);
            // The result of dispatchShow is ignored, and loading is set even when host is null.
            this.loading = true;
            return true;
        }
    }

    /**
     * Passes this controller and the finishing flag to the host through setPlayerWithFlag. A null
     * callback is skipped, yet the method still returns true.
     */
    public boolean dispatchShow(VideoViewCallbacks callback, boolean isFinishing) {
        if (PatchProxy.isSupport(new Object[]{callback, new Byte(isFinishing ? (byte) 1 : 0)}, this, quickRedirect, false, 28184, new Class[]{VideoViewCallbacks.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{callback, new Byte(isFinishing ? (byte) 1 : 0)}, this, quickRedirect, false, 28184, new Class[]{VideoViewCallbacks.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (callback != null) {
            callback.setPlayerWithFlag(this, isFinishing);
        }
        return true;
    }

    /**
     * Only hides the host's play/pause icon. adModel, loading and videoCompleteJobDone are left as
     * they are.
     */
    public void completeAd(VideoViewCallbacks host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, quickRedirect, false, 28185, new Class[]{VideoViewCallbacks.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, quickRedirect, false, 28185, new Class[]{VideoViewCallbacks.class}, Void.TYPE);
        } else if (host != null) {
            host.hidePlayPauseIcon();
        }
    }

    public boolean isWangMengAd() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28186, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28186, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reads the same flag that selects the SDK path in loadAdIfNeeded and the readiness
        // checks.
        return this.settings.isShowWangMengEndPatchAd();
    }

    public boolean isEndPatchSupported() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28187, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28187, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.settings.isShowWangMengEndPatchAd()) {
            return true;
        }
        return true;
    }

    /**
     * Display time for an SDK image ad, taken from the feed or detail setting by style. It is 0
     * whenever the SDK source is off.
     */
    public int getImageAdDisplayTime() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28188, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28188, new Class[0], Integer.TYPE)).intValue();
        } else if (this.settings.isShowWangMengEndPatchAd()) {
            return this.isFeedStyle ? this.settings.getWangMengFeedEndPatchImageAdDisplayTime() : this.settings.getWangMengDetailEndPatchImageAdDisplayTime();
        } else {
            return 0;
        }
    }

    /**
     * Same rule as getImageAdDisplayTime, but for SDK video ads.
     */
    public int getVideoAdDisplayTime() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28189, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28189, new Class[0], Integer.TYPE)).intValue();
        } else if (this.settings.isShowWangMengEndPatchAd()) {
            return this.isFeedStyle ? this.settings.getWangMengFeedEndPathVideoAdDisplayTime() : this.settings.getWangMengDetailEndPathVideoAdDisplayTime();
        } else {
            return 0;
        }
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * Forwards to the reporter's reportRequest, together with the style and the isUseWangMengAd
     * flag. That flag is a different setting from isShowWangMengEndPatchAd, which the loading and
     * readiness checks use.
     */
    public void reportAdState(boolean success) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : 0)}, this, quickRedirect, false, 28190, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : 0)}, this, quickRedirect, false, 28190, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.reporter != null) {
            this.reporter.reportRequest(this.settings.isUseWangMengAd(), this.isFeedStyle, success);
        }
    }

    /**
     * Passes the progress value to the reporter's reportShow, with the same source flag and style.
     */
    public void reportProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, quickRedirect, false, 28191, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, quickRedirect, false, 28191, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.reporter != null) {
            this.reporter.reportShow(this.settings.isUseWangMengAd(), this.isFeedStyle, progress);
        }
    }

    /**
     * Passes both bounds unchanged to the reporter's reportClose, with the same source flag and
     * style.
     */
    public void reportRange(int lower, int upper) {
        if (PatchProxy.isSupport(new Object[]{new Integer(lower), new Integer(upper)}, this, quickRedirect, false, 28192, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(lower), new Integer(upper)}, this, quickRedirect, false, 28192, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.reporter != null) {
            this.reporter.reportClose(this.settings.isUseWangMengAd(), this.isFeedStyle, lower, upper);
        }
    }

    /**
     * Forwards duration, display time and the boolean to the reporter's reportClick, with the same
     * source flag and style.
     */
    public void reportStart(int duration, int displayTime, boolean transparent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration), new Integer(displayTime), new Byte(transparent ? (byte) 1 : 0)}, this, quickRedirect, false, 28193, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(duration), new Integer(displayTime), new Byte(transparent ? (byte) 1 : 0)}, this, quickRedirect, false, 28193, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (this.reporter != null) {
            this.reporter.reportClick(this.settings.isUseWangMengAd(), this.isFeedStyle, duration, displayTime, transparent);
        }
    }

    /**
     * Forwards the same three arguments to the reporter's reportFullScreen.
     */
    public void reportEnd(int duration, int displayTime, boolean transparent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration), new Integer(displayTime), new Byte(transparent ? (byte) 1 : 0)}, this, quickRedirect, false, 28194, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(duration), new Integer(displayTime), new Byte(transparent ? (byte) 1 : 0)}, this, quickRedirect, false, 28194, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (this.reporter != null) {
            this.reporter.reportFullScreen(this.settings.isUseWangMengAd(), this.isFeedStyle, duration, displayTime, transparent);
        }
    }

    /**
     * Forwards duration, display time and the label to the reporter's reportDownload. The label
     * may be null, since nothing here checks it.
     */
    public void reportLabel(int duration, int displayTime, String label) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration), new Integer(displayTime), label}, this, quickRedirect, false, 28195, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(duration), new Integer(displayTime), label}, this, quickRedirect, false, 28195, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else if (this.reporter != null) {
            this.reporter.reportDownload(this.settings.isUseWangMengAd(), this.isFeedStyle, duration, displayTime, label);
        }
    }
}
