/*
 * Routes every IVideoDepend call to the video implementation. That implementation is found either
 * as a registered service or, failing that, by loading the class named in ADAPTER_CLASS through
 * reflection. getInstance returns the service from ServiceLocator when one is registered, so this
 * manager is used only as the fallback. Inside the manager, each method runs checkInit and then
 * delegates to the loaded adapter. Without an adapter, factory and getter methods return null,
 * boolean queries return false and void methods do nothing, so callers must handle null
 * controllers and players.
 */
package com.ss.android.article.common.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.common.util.Singleton;

import java.util.EnumSet;

public class VideoDependManager implements IVideoDepend {
    /**
     * Fully qualified name that checkInit passes to Class.forName; the class needs a public
     * no-argument constructor for newInstance to succeed.
     */
    private static final String ADAPTER_CLASS = "com.ss.android.video.VideoDependImpl";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = VideoDependManager.class.getSimpleName();
    /**
     * Fallback holder used by getInstance when no service is registered; the manager comes from
     * VideoDependManagerFactory.
     */
    private static Singleton<VideoDependManager> sInstance = new VideoDependManagerFactory();
    /**
     * Loaded lazily by checkInit and kept afterwards; while it is null, every method takes its
     * default path.
     */
    private IVideoDepend mVideoDependAdapter;

    public static IVideoDepend getInstance() {
        // A patch registered in changeQuickRedirect can replace the whole lookup, the service
        // check included.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16663, new Class[0], IVideoDepend.class)) {
            return (IVideoDepend) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16663, new Class[0], IVideoDepend.class);
        }
        // A registered service wins: if ServiceLocator has an IVideoDepend, that object is
        // returned and this manager's adapter is never loaded.
        IVideoDepend service = ServiceLocator.getService(IVideoDepend.class);
        return service != null ? service : sInstance.get();
    }

    private void checkInit() {
        // This PatchProxy pair appears in every method here: if a patch claims the call, its
        // result is returned and the method body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16664, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16664, new Class[0], void.class);
            return;
        }
        // Runs at the start of every public method. While the adapter is null, each call tries the
        // reflective load again, so an absent class means a failed lookup on every call.
        if (this.mVideoDependAdapter == null && !TextUtils.isEmpty(ADAPTER_CLASS)) {
            try {
                Object object = Class.forName(ADAPTER_CLASS).newInstance();
                // An object of the wrong type is dropped and the adapter stays null.
                if (object instanceof IVideoDepend) {
                    this.mVideoDependAdapter = (IVideoDepend) object;
                }
            } catch (Throwable e) {
                // Any Throwable, from a missing class to an error in the constructor, is logged
                // with tag "module" and swallowed; callers then get the null or false defaults.
                Logger.log("module", "load " + TAG + " exception: " + e);
            }
        }
    }

    @Override // com.ss.android.article.common.module.IVideoDepend
    public void clearInstance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16665, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16665, new Class[0], void.class);
            return;
        }
        // Loads the adapter if needed before clearing the shared instance.
        checkInit();
        if (this.mVideoDependAdapter != null) {
            this.mVideoDependAdapter.clearInstance();
        }
    }

    @Override // com.ss.android.article.common.module.IVideoDepend
    public IVideoController getInst() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16666, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16666, new Class[0], IVideoController.class);
        }
        checkInit();
        // Null when no adapter is loaded: with no video implementation there is no shared
        // controller to hand out.
        if (this.mVideoDependAdapter == null) {
            return null;
        }
        return this.mVideoDependAdapter.getInst();
    }

    @Override // com.ss.android.article.common.module.IVideoDepend
    public void tryPreLoadVideoInCell(CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{cellRef}, this, changeQuickRedirect, false, 16667, new Class[]{CellRef.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cellRef}, this, changeQuickRedirect, false, 16667, new Class[]{CellRef.class}, void.class);
            return;
        }
        checkInit();
        // Without an adapter, preloading is skipped and the cell is left as it is.
        if (this.mVideoDependAdapter != null) {
            this.mVideoDependAdapter.tryPreLoadVideoInCell(cellRef);
        }
    }

    @Override // com.ss.android.article.common.module.IVideoDepend
    public IVideoController createNew(Context context, ViewGroup viewGroup, boolean z) {
        // The boolean is boxed as a Byte holding 1 or 0 for PatchProxy's argument array, so true
        // becomes 1, while the class list still names boolean.
        if (PatchProxy.isSupport(new Object[]{context, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16668, new Class[]{Context.class, ViewGroup.class, boolean.class}, IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[]{context, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16668, new Class[]{Context.class, ViewGroup.class, boolean.class}, IVideoController.class);
        }
        checkInit();
        if (this.mVideoDependAdapter == null) {
            return null;
        }
        return this.mVideoDependAdapter.createNew(context, viewGroup, z);
    }

    /**
     * Same name as the three-argument createNew, but this overload takes control flags and returns
     * an IDetailVideoController; it forwards to the adapter's matching overload.
     */
    @Override // com.ss.android.article.common.module.IVideoDepend
    public IDetailVideoController createNew(Context context, ViewGroup viewGroup, boolean z, EnumSet<IMediaViewLayout.CtrlFlag> enumSet) {
        if (PatchProxy.isSupport(new Object[]{context, viewGroup, new Byte(z ? (byte) 1 : (byte) 0), enumSet}, this, changeQuickRedirect, false, 16669, new Class[]{Context.class, ViewGroup.class, boolean.class, EnumSet.class}, IDetailVideoController.class)) {
            return (IDetailVideoController) PatchProxy.accessDispatch(new Object[]{context, viewGroup, new Byte(z ? (byte) 1 : (byte) 0), enumSet}, this, changeQuickRedirect, false, 16669, new Class[]{Context.class, ViewGroup.class, boolean.class, EnumSet.class}, IDetailVideoController.class);
        }
        checkInit();
        if (this.mVideoDependAdapter == null) {
            return null;
        }
        return this.mVideoDependAdapter.createNew(context, viewGroup, z, enumSet);
    }

    /**
     * Takes the same four arguments as the detail createNew overload but forwards them to the
     * adapter's createDetailVideoController; it returns null without an adapter.
     */
    @Override // com.ss.android.article.common.module.IVideoDepend
    public IDetailVideoController createDetailVideoController(Context context, ViewGroup viewGroup, boolean z, EnumSet<IMediaViewLayout.CtrlFlag> enumSet) {
        if (PatchProxy.isSupport(new Object[]{context, viewGroup, new Byte(z ? (byte) 1 : (byte) 0), enumSet}, this, changeQuickRedirect, false, 16670, new Class[]{Context.class, ViewGroup.class, boolean.class, EnumSet.class}, IDetailVideoController.class)) {
            return (IDetailVideoController) PatchProxy.accessDispatch(new Object[]{context, viewGroup, new Byte(z ? (byte) 1 : (byte) 0), enumSet}, this, changeQuickRedirect, false, 16670, new Class[]{Context.class, ViewGroup.class, boolean.class, EnumSet.class}, IDetailVideoController.class);
        }
        checkInit();
        if (this.mVideoDependAdapter == null) {
            return null;
        }
        return this.mVideoDependAdapter.createDetailVideoController(context, viewGroup, z, enumSet);
    }

    @Override // com.ss.android.article.common.module.IVideoDepend
    public void clearCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16671, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16671, new Class[0], void.class);
            return;
        }
        checkInit();
        // clearCache and clearInstance are no-ops when nothing is loaded, though each still
        // triggers a load attempt through checkInit.
        if (this.mVideoDependAdapter != null) {
            this.mVideoDependAdapter.clearCache();
        }
    }

    /**
     * Both player factories return null when no adapter is loaded.
     */
    @Override // com.ss.android.article.common.module.IVideoDepend
    public ITiktokPlayer createTiktokPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16672, new Class[0], ITiktokPlayer.class)) {
            return (ITiktokPlayer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16672, new Class[0], ITiktokPlayer.class);
        }
        checkInit();
        if (this.mVideoDependAdapter == null) {
            return null;
        }
        return this.mVideoDependAdapter.createTiktokPlayer();
    }

    @Override // com.ss.android.article.common.module.IVideoDepend
    public ITiktokPlayer createAndroidPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16673, new Class[0], ITiktokPlayer.class)) {
            return (ITiktokPlayer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16673, new Class[0], ITiktokPlayer.class);
        }
        checkInit();
        if (this.mVideoDependAdapter == null) {
            return null;
        }
        return this.mVideoDependAdapter.createAndroidPlayer();
    }

    @Override // com.ss.android.article.common.module.IVideoDepend
    public boolean isFullScreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16674, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16674, new Class[0], boolean.class)).booleanValue();
        }
        checkInit();
        // Without an adapter the video is reported as not full screen, and isPlaying below
        // likewise reports false.
        if (this.mVideoDependAdapter == null) {
            return false;
        }
        return this.mVideoDependAdapter.isFullScreen();
    }

    @Override // com.ss.android.article.common.module.IVideoDepend
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16675, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16675, new Class[0], boolean.class)).booleanValue();
        }
        checkInit();
        if (this.mVideoDependAdapter == null) {
            return false;
        }
        return this.mVideoDependAdapter.isPlaying();
    }
}
