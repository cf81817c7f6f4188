/*
 * Chooses a player type from AppSettings and builds a TTVideoEngine of that type with the
 * application instance. createEngine computes the type from the settings, while createEngineOfType
 * takes one from the caller. Both store the type used, so getPlayerType reports the type of the
 * most recently created engine.
 */
package com.ss.android.video.core.playersdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.app.BaseApplication;
import com.ss.ttvideoengine.TTVideoEngine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TTPlayerInitializer {
    public static ChangeQuickRedirect quickRedirect;
    private final String tag = "TTPlayerInitializer";
    /**
     * Stays 0 until one of the create methods runs.
     */
    private int playerType;

    /**
     * Source-retention annotation with no members, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TTPlayerType {
    }

    public int getPlayerType() {
        return this.playerType;
    }

    /**
     * Maps the two settings to a type: TTPlayer disabled gives 2, whatever the separate-process
     * flag says. When enabled, a separate process gives 1 and otherwise 0. Example: enabled and
     * not separate returns 0. It does not store the result.
     */
    public int computePlayerType() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28204, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28204, new Class[0], Integer.TYPE)).intValue();
        }
        boolean ttplayerEnable = AppData.getInstance4().getAppSettings().isPlayerSDKEnableTTPlayer();
        boolean ttplayerUseSeparateProcess = AppData.getInstance4().getAppSettings().isTtplayerUseSeparateProcess();
        if (!ttplayerEnable) {
            return 2;
        }
        if (ttplayerUseSeparateProcess) {
            return 1;
        }
        return 0;
    }

    public TTVideoEngine createEngine() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28205, new Class[0], TTVideoEngine.class)) {
            return (TTVideoEngine) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28205, new Class[0], TTVideoEngine.class);
        }
        // Computing the type and storing it happen before the engine is built, so getPlayerType
        // matches the new engine.
        this.playerType = computePlayerType();
        return createEngineOfType(this.playerType);
    }

    public TTVideoEngine createEngineOfType(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, quickRedirect, false, 28206, new Class[]{Integer.TYPE}, TTVideoEngine.class)) {
            return (TTVideoEngine) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, quickRedirect, false, 28206, new Class[]{Integer.TYPE}, TTVideoEngine.class);
        }
        // Any int is accepted and stored as given. It is not checked against the values
        // computePlayerType returns.
        this.playerType = type;
        return new TTVideoEngine(BaseApplication.getInstance(), this.playerType);
    }
}
