package com.ss.android.article.base.utils;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;

import java.util.Random;

/**
 * Helpers of the article screens: the key of an item for impressions and actions, whether two
 * on-screen spans meet, and the draw of an A/B bucket.
 */
public class ArticleUtils {
    private static final Random RANDOM = new Random();

    /** "groupId_itemId". */
    public static String buildItemKey(long groupId, long itemId) {
        return groupId + "_" + itemId;
    }

    /** "groupId_itemId", with "_videoId" added when a video id is given. */
    public static String buildItemKey(long groupId, long itemId, String videoId) {
        String key = buildItemKey(groupId, itemId);
        return videoId == null || videoId.length() == 0 ? key : key + "_" + videoId;
    }

    public static String buildKey(long groupId, long itemId) {
        return buildItemKey(groupId, itemId);
    }

    public static String buildImpressionKey(long groupId, long itemId, String videoId) {
        return buildItemKey(groupId, itemId, videoId);
    }

    /**
     * Whether the span {top, bottom} meets the visible span {top, bottom}; false when either is
     * missing.
     */
    public static boolean isRangeVisible(int[] range, int[] bounds) {
        if (range == null || bounds == null || range.length < 2 || bounds.length < 2) {
            return false;
        }
        return range[0] < bounds[1] && range[1] > bounds[0];
    }

    /** A draw that hits with the given probability (0 never, 1 always). */
    public static boolean isHit(float ratio) {
        return RANDOM.nextFloat() < ratio;
    }

    /** Reports an unexpected state of an article screen to the exception monitor. */
    public static void reportError(String message) {
        ExceptionReporter.reportMessage(message);
    }
}
