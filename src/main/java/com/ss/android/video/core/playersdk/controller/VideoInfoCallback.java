/*
 * Applies newly received video info to the player. It records the current position as the clarity
 * start, stores the info, and restores a saved position for the video id. It also switches the
 * engine's resolution to the info's definition, refreshes the layout's clarity views with up to
 * three list variants, and resets the stored clarity choice to auto. A null info changes nothing.
 */
package com.ss.android.video.core.playersdk.controller;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.VideoPrefV2;
import com.ss.android.video.common.clarity.ClarityToastHelper;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.ttvideoengine.model.VideoInfo;

public class VideoInfoCallback implements ClarityToastHelper.Callback {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoController player;

    VideoInfoCallback(VideoController player) {
        this.player = player;
    }

    @Override
    public void onVideoInfo(VideoInfo videoInfo) {
        if (PatchProxy.isSupport(new Object[]{videoInfo}, this, changeQuickRedirect, false, 28477, new Class[]{VideoInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoInfo}, this, changeQuickRedirect, false, 28477, new Class[]{VideoInfo.class}, Void.TYPE);
        } else if (videoInfo != null) {
            player.canCountBlocked = false;
            player.clarityStartPosition = player.currentPosition;
            // Stored before the layout calls below, so their first argument, player.videoInfo, is
            // already this new info.
            player.videoInfo = videoInfo;
            // lastPosition changes only when a saved position exists for videoId; otherwise it
            // keeps its old value, and the pair's Boolean is not read.
            Pair<Long, Boolean> posPair = VideoPrefV2.tryGetVideoPos(player.videoId);
            if (posPair != null) {
                player.lastPosition = posPair.first;
            }
            if (player.videoEngine != null) {
                player.videoEngine.configResolution(VideoUtils.toResolution(videoInfo.mDefinition));
            }
            if (!(player.mediaLayout == null || player.videoModel == null || player.videoModel.videoRef == null)) {
                // Entries 0, 1 and 2 of the video list are the available clarity variants
                VideoInfo lowVideo;
                VideoInfo mediumVideo;
                // Each slot is null when the list is null or too short; for example, a two-entry
                // list gives low = entry 0, medium = entry 1 and high = null.
                if (player.videoModel.videoRef.mVideoList == null || player.videoModel.videoRef.mVideoList.size() <= 0) {
                    lowVideo = null;
                } else {
                    lowVideo = player.videoModel.videoRef.mVideoList.get(0);
                }
                if (player.videoModel.videoRef.mVideoList == null || player.videoModel.videoRef.mVideoList.size() <= 1) {
                    mediumVideo = null;
                } else {
                    mediumVideo = player.videoModel.videoRef.mVideoList.get(1);
                }
                VideoInfo highVideo = (player.videoModel.videoRef.mVideoList == null || player.videoModel.videoRef.mVideoList.size() <= 2) ? null : player.videoModel.videoRef.mVideoList.get(2);
                // The varargs reach the layout as the new info, then high, medium and low in that
                // order, any of which may be null.
                player.mediaLayout.playVideoInfo(player.videoInfo, videoInfo, highVideo, mediumVideo, lowVideo);
                player.mediaLayout.showVideoInfo(player.videoInfo, null, false);
            }
            // Runs for every non-null info, even when the layout block above was skipped.
            AppData.inst().setVideoClarity("auto");
        }
    }
}
