/*
 * Implements the video dependency interface by creating controllers and players and by forwarding
 * preload and playback-state queries to shared singletons. getInst lazily builds one
 * FeedVideoController per instance using double-checked locking, and clearInstance drops it so the
 * next getInst builds a fresh one. The createNew overloads and the player factories return a new
 * object on each call. Every method except clearInstance first hands control to PatchProxy when a
 * patch is registered for its id.
 */
package com.ss.android.video;

import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.common.module.IVideoDepend;
import com.ss.android.video.core.playersdk.controller.DetailVideoController;
import com.ss.android.video.core.playersdk.controller.FeedVideoController;
import com.ss.android.video.core.preload2.VideoPreloadManager;
import com.ss.android.video.player.VideoEnginePlayer;

import java.util.EnumSet;

public class VideoDependImpl implements IVideoDepend {
    public static ChangeQuickRedirect redirector;
    /**
     * Volatile, so a controller published inside the lock is seen fully built by threads that read
     * it on the unlocked fast path of getInst.
     */
    private volatile FeedVideoController controller;

    @Override
    public void clearInstance() {
        this.controller = null;
    }

    @Override
    public IVideoController getInst() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 27753, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 27753, new Class[0], IVideoController.class);
        }
        // The outer null test avoids taking the lock once a controller exists. The inner test
        // stops two threads that both saw null from each creating a controller.
        if (this.controller == null) {
            // The lock is the FeedVideoController class object, so it is shared by every
            // VideoDependImpl and by any other code that locks on that class.
            synchronized (FeedVideoController.class) {
                if (this.controller == null) {
                    this.controller = new FeedVideoController();
                }
            }
        }
        return this.controller;
    }

    @Override
    public void tryPreLoadVideoInCell(CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{cellRef}, this, redirector, false, 27754, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRef}, this, redirector, false, 27754, new Class[]{CellRef.class}, Void.TYPE);
        } else {
            // Preloading is handed to the VideoPreloadManager singleton; this class keeps no
            // record of which cells were passed.
            VideoPreloadManager.getInstance().tryPreload(cellRef);
        }
    }

    @Override
    public IVideoController createNew(Context context, ViewGroup viewGroup, boolean flag) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, because the argument array
        // holds objects; the class array still declares Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{context, viewGroup, new Byte(flag ? (byte) 1 : 0)}, this, redirector, false, 27755, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE}, IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[]{context, viewGroup, new Byte(flag ? (byte) 1 : 0)}, this, redirector, false, 27755, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE}, IVideoController.class);
        }
        // Returns a fresh feed controller bound to the given context and container, separate from
        // the shared one held for getInst.
        return new FeedVideoController(context, viewGroup, flag);
    }

    @Override
    public IDetailVideoController createNew(Context context, ViewGroup viewGroup, boolean flag, EnumSet<IMediaViewLayout.CtrlFlag> enumSet) {
        if (PatchProxy.isSupport(new Object[]{context, viewGroup, new Byte(flag ? (byte) 1 : 0), enumSet}, this, redirector, false, 27756, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, IDetailVideoController.class)) {
            return (IDetailVideoController) PatchProxy.accessDispatch(new Object[]{context, viewGroup, new Byte(flag ? (byte) 1 : 0), enumSet}, this, redirector, false, 27756, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, IDetailVideoController.class);
        }
        // Builds the same DetailVideoController that createDetailVideoController builds from
        // identical arguments; only the patch ids differ.
        return new DetailVideoController(context, viewGroup, flag, enumSet);
    }

    @Override
    public IDetailVideoController createDetailVideoController(Context context, ViewGroup viewGroup, boolean flag, EnumSet<IMediaViewLayout.CtrlFlag> enumSet) {
        if (PatchProxy.isSupport(new Object[]{context, viewGroup, new Byte(flag ? (byte) 1 : 0), enumSet}, this, redirector, false, 27757, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, IDetailVideoController.class)) {
            return (IDetailVideoController) PatchProxy.accessDispatch(new Object[]{context, viewGroup, new Byte(flag ? (byte) 1 : 0), enumSet}, this, redirector, false, 27757, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, IDetailVideoController.class);
        }
        return new DetailVideoController(context, viewGroup, flag, enumSet);
    }

    @Override
    public void clearCache() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 27758, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 27758, new Class[0], Void.TYPE);
        } else {
            // Clearing the cache here means stopping all work in the preload manager; the shared
            // controller is left untouched.
            VideoPreloadManager.getInstance().stopAll();
        }
    }

    @Override
    public ITiktokPlayer createTiktokPlayer() {
        // Each call makes a new VideoEnginePlayer with its no-argument constructor; when a patch
        // is present, it supplies the player instead.
        return PatchProxy.isSupport(new Object[0], this, redirector, false, 27759, new Class[0], ITiktokPlayer.class) ? (ITiktokPlayer) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 27759, new Class[0], ITiktokPlayer.class) : new VideoEnginePlayer();
    }

    @Override
    public ITiktokPlayer createAndroidPlayer() {
        // Differs from createTiktokPlayer only in passing 0 to the VideoEnginePlayer constructor.
        return PatchProxy.isSupport(new Object[0], this, redirector, false, 27760, new Class[0], ITiktokPlayer.class) ? (ITiktokPlayer) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 27760, new Class[0], ITiktokPlayer.class) : new VideoEnginePlayer(0);
    }

    @Override
    public boolean isFullScreen() {
        // A patched result comes back as a Boolean object and is unboxed. Otherwise the answer is
        // read from the PlaybackSettings singleton, not from any controller.
        return PatchProxy.isSupport(new Object[0], this, redirector, false, 27761, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 27761, new Class[0], Boolean.TYPE)).booleanValue() : PlaybackSettings.getInstance().isFullScreen();
    }

    @Override
    public boolean isPlaying() {
        // Like isFullScreen, the playing state comes from PlaybackSettings rather than from the
        // controller returned by getInst.
        return PatchProxy.isSupport(new Object[0], this, redirector, false, 27762, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 27762, new Class[0], Boolean.TYPE)).booleanValue() : PlaybackSettings.getInstance().isPlaying();
    }
}
