package com.bytedance.common.plugin.interfaces.videocache;

/** Where the video-cache plugin reports its logs. */
public interface IReportCallback {
}
