package com.ss.android.ugc.detail.detail;

/**
 * Which short video's detail page is in front: set when a page resumes, cleared when that page goes.
 */
public class DetailStateHolder {
    private static long currentMediaId = -1;

    public static void onDetailResume(long mediaId) {
        currentMediaId = mediaId;
    }

    public static void onDetailDestroy(long mediaId) {
        if (currentMediaId == mediaId) {
            currentMediaId = -1;
        }
    }

    public static long getCurrentMediaId() {
        return currentMediaId;
    }
}
