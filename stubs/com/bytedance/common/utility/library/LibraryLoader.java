// Stand-in for the ByteDance utility LibraryLoader: loads a native library, reporting whether it could.
package com.bytedance.common.utility.library;

import android.content.Context;

import com.bytedance.common.utility.Logger;

public class LibraryLoader {

    public static boolean loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            Logger.w("LibraryLoader", "load " + name + " failed: " + t);
            return false;
        }
    }
}
