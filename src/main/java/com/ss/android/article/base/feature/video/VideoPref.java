/*
 * Keeps the last video id and its playback position in static fields for the life of the process.
 * removeLastVideoIdAndPos resets both.
 */
package com.ss.android.article.base.feature.video;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoPref {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String lastVideoId;
    /**
     * -1 marks no saved position, both at start and after a reset.
     */
    private static long lastVideoPos = -1;

    private VideoPref() {
    }

    public static String getLastVideoId() {
        return lastVideoId;
    }

    public static long getLastVideoPos() {
        return lastVideoPos;
    }

    public static void setLastVideoId(String videoId) {
        lastVideoId = videoId;
    }

    public static void setLastVideoPos(long pos) {
        lastVideoPos = pos;
    }

    public static void removeLastVideoIdAndPos() {
        lastVideoId = null;
        lastVideoPos = -1;
    }
}
