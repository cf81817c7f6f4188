// Stand-in for the ByteDance utility LibraryLoader under its shortened name; the work lives in LibraryLoader.
package com.bytedance.common.utility.d;

import android.content.Context;

import com.bytedance.common.utility.library.LibraryLoader;

public class a extends LibraryLoader {

    public static boolean a(Context context, String name) {
        return loadLibrary(context, name);
    }
}
