// Stand-in for Fresco's old native-library hook (fbcore's SoLoaderShim, gone from Fresco 1.13):
// keeps the app's loader and loads libraries through it, or through the system without one.
package com.facebook.common.soloader;

public final class SoLoaderShim {
    public interface Handler {
        void loadLibrary(String libraryName);
    }

    private static volatile Handler handler;

    private SoLoaderShim() {
    }

    public static void setHandler(Handler h) {
        handler = h;
    }

    public static void loadLibrary(String libraryName) {
        Handler h = handler;
        if (h != null) {
            h.loadLibrary(libraryName);
        } else {
            System.loadLibrary(libraryName);
        }
    }
}
