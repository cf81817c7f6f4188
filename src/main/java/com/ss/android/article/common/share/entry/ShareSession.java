package com.ss.android.article.common.share.entry;

/**
 * The share entry's settings that the share channels read (AppData implements it).
 */
public interface ShareSession {
    /**
     * Whether WeChat shares may carry the extended object.
     */
    boolean isSharedExtendedObjectEnabled();
}
