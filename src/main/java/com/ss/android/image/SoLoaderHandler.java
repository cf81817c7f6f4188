/*
 * Routes each native library load requested through SoLoaderShim to LibraryLoader, using the
 * context saved at construction; init installs it before starting the pipeline.
 */
package com.ss.android.image;

import android.content.Context;

import com.bytedance.common.utility.library.LibraryLoader;
import com.facebook.common.soloader.SoLoaderShim;

public final class SoLoaderHandler implements SoLoaderShim.Handler {
    final Context context;

    SoLoaderHandler(Context context) {
        this.context = context;
    }

    @Override
    public void loadLibrary(String libraryName) {
        LibraryLoader.loadLibrary(context, libraryName);
    }
}
