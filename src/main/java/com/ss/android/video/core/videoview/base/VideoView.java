package com.ss.android.video.core.videoview.base;

/**
 * 【视频显示】
 * 视频播放组件
 */
public interface VideoView {

}
