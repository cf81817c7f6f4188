package com.ss.android.image.report;

/** Tells the listener when an image is asked for with an empty URL. */
public class EmptyUrlReporter {
    public interface Listener {
        void onEmptyUrl(String scene);
    }

    private static Listener sListener;

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    public static void report(String scene) {
        if (sListener != null) {
            sListener.onEmptyUrl(scene);
        }
    }
}
