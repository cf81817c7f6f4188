package com.ss.android.video.core.legacy.videoengine;

/**
 * 旧版本播放器标识
 */
@Deprecated
public class LegacyPlayerFlags {
    /**
     *  标识旧播放器功能是否开启
     */
    public static boolean enabled = false;
}
