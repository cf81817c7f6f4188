/*
 * Supplies ijkplayer with a native library loader that delegates to the app's LibraryLoader;
 * TTMediaPlayerInitializer keeps one static instance of it.
 */
package com.ss.android.video.core.legacy.videoengine;

import android.content.Context;

import com.bytedance.common.utility.library.LibraryLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.danmaku.ijk.media.player.IjkLibLoader;

public final class IjkLibraryLoader implements IjkLibLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so instances come from this package, such as the static loader in
     * TTMediaPlayerInitializer.
     */
    IjkLibraryLoader(){

    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public boolean loadLibrary(Context context, String libName) throws UnsatisfiedLinkError, SecurityException {
        if (PatchProxy.isSupport(new Object[]{context, libName}, this, changeQuickRedirect, false, 27968, new Class[]{Context.class, String.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, libName}, this, changeQuickRedirect, false, 27968, new Class[]{Context.class, String.class}, boolean.class)).booleanValue();
        }

        // Whatever libName ijkplayer asks for, this loads the one fixed library and reports
        // LibraryLoader's result.
        return LibraryLoader.loadLibrary(context, "com.ss.ijkplayer");
    }
}
