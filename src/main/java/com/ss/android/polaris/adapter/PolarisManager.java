/*
 * Owns the app-side Polaris setup. The first getInstance call builds the single instance through
 * PolarisManagerFactory. Its constructor registers a PolarisSettingsListener as the
 * AccountSyncListener service, then calls Polaris.init with PolarisDepend as both the foundation
 * and the business dependency. The stay-time, article and video report calls reach TaskReporter
 * only while the RedPacketTestHelper gate is on. The initialized flag is set by the listener once
 * a settings payload arrives, not by the constructor.
 */
package com.ss.android.polaris.adapter;

import com.bytedance.frameworks.core.service.ServiceManager;
import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.PolarisConfig;
import com.bytedance.polaris.depend.PolarisMode;
import com.bytedance.polaris.utils.Singleton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.AccountSyncListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IMediaLayout;

public class PolarisManager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The holder's factory builds the manager on the first get, so the constructor's side effects
     * happen at that point rather than at class load.
     */
    private static Singleton<PolarisManager> holder = new PolarisManagerFactory();
    /**
     * Package-private so PolarisSettingsListener can set it. It stays false until the first
     * settings payload is received.
     */
    boolean initialized;
    /**
     * Field initializers run before the constructor body, so the listener already exists when it
     * is registered below.
     */
    private AccountSyncListener settingsListener = new PolarisSettingsListener(this);

    PolarisManager() {
        // The listener is registered before Polaris.init in this constructor, and only one manager
        // is built, so only one listener is registered.
        ServiceManager.register(AccountSyncListener.class, this.settingsListener);
        // The full-screen flag is read once here and passed as a boolean, so a later change to the
        // setting does not alter this config.
        Polaris.init(new PolarisConfig.Builder(AppData.getInstance().getAppContext().getContext()).setFoundationDepend(PolarisDepend.getInstance()).setBusinessDepend(PolarisDepend.getInstance()).setShareDepend(WXShareHelper.getInstance()).setMode(PolarisMode.DEFAULT).setFullScreen(AppData.getInstance().getAppSettings().isCalendarActivityFullScreen()).build());
    }

    public static PolarisManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 24690, new Class[0], PolarisManager.class)) {
            return (PolarisManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 24690, new Class[0], PolarisManager.class);
        }
        return holder.get();
    }

    public final boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 24691, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 24691, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The gate is queried on every call rather than cached.
        return RedPacketTestHelper.getInstance().isEnable();
    }

    public void reportStay(long stayTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(stayTime)}, this, patchRedirect, false, 24692, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(stayTime)}, this, patchRedirect, false, 24692, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (isEnabled()) {
            // stayTime is forwarded unchanged. Calls made while the gate is off are dropped, not
            // queued.
            TaskReporter.getInstance().reportStay(stayTime);
        }
    }

    /**
     * An article event is reported only when fromNotification is true and the gate is on.
     */
    public void reportArticleEvent(Article article, boolean fromNotification, String event) {
        if (PatchProxy.isSupport(new Object[]{article, new Byte(fromNotification ? (byte) 1 : 0), event}, this, patchRedirect, false, 24693, new Class[]{Article.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, new Byte(fromNotification ? (byte) 1 : 0), event}, this, patchRedirect, false, 24693, new Class[]{Article.class, Boolean.TYPE, String.class}, Void.TYPE);
        } else if (fromNotification && isEnabled()) {
            TaskReporter.getInstance().reportArticleEvent(article, event);
        }
    }

    /**
     * Unlike article events, video progress has no notification filter; only the gate decides
     * whether it is reported.
     */
    public void reportVideoEvent(long groupId, long position, long total, IMediaLayout mediaLayout) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(position), new Long(total), mediaLayout}, this, patchRedirect, false, 24694, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, IMediaLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(position), new Long(total), mediaLayout}, this, patchRedirect, false, 24694, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, IMediaLayout.class}, Void.TYPE);
        } else if (isEnabled()) {
            TaskReporter.getInstance().reportVideoEvent(groupId, position, total, mediaLayout);
        }
    }

    /**
     * Becomes true only after PolarisSettingsListener handles a settings payload, whether or not
     * the gate was on at that time.
     */
    public boolean isInitialized() {
        return this.initialized;
    }
}
