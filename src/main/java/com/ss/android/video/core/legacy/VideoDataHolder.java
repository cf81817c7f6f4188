/*
 * Collects the video, ad and live payloads of one response into a single holder. parseResponse
 * fills the public videoRef, adRefs and liveRef fields from their JSON sections. buildVideoInfo
 * later hands a VideoRef, together with the stored info and the playback flag, to
 * VideoInfoSelector to pick the VideoInfo. Each section overwrites its field only when that
 * section is present, so a holder reused across responses keeps its earlier values for absent
 * sections.
 */
package com.ss.android.video.core.legacy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.common.clarity.VideoInfoSelector;
import com.ss.ttvideoengine.model.LiveVideoRef;
import com.ss.ttvideoengine.model.VideoAdRef;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 这个类主要用来统一视频数据。
 */
public class VideoDataHolder {
    /**
     * Robust patch hook; the PatchProxy checks at the top of each method consult it and run a
     * patched body instead when one applies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoRef videoRef;
    public List<VideoAdRef> adRefs;
    public LiveVideoRef liveRef;
    private VideoInfo videoInfo;
    private boolean playbackFlag;

    /**
     * The flag is only stored here and passed on to VideoInfoSelector by buildVideoInfo.
     */
    public VideoDataHolder(boolean playbackFlag) {
        this.playbackFlag = playbackFlag;
    }

    public void parseResponse(JSONObject response){
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 27960, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 27960, new Class[]{JSONObject.class}, void.class);
            return;
        }

        if(response == null)
            return;
        JSONObject videoInfoJson = response.optJSONObject("video_info");
        //解析视频信息
        if(videoInfoJson != null) {
            videoRef = new VideoRef();
            JSONObject data = videoInfoJson.optJSONObject("data");
            videoRef.extractFields(data);
        }
        //解析广告
        JSONArray adList = response.optJSONArray("video_ad_list");
        // An absent or empty array leaves adRefs as it was; a non-empty one replaces it with a new
        // list.
        if (adList != null && adList.length() > 0) {
            adRefs = new ArrayList<>();
            for (int i = 0; i < adList.length(); i++) {
                // A malformed entry is skipped, so adRefs can end up shorter than the array, or
                // even empty.
                try {
                    VideoAdRef videoAdRef = new VideoAdRef();
                    videoAdRef.extractFields(adList.getJSONObject(i));
                    adRefs.add(videoAdRef);
                } catch (Exception e) {
                }
            }
        }
        //解析直播信息
        JSONObject liveInfoJson = response.optJSONObject("live_info");
        if(liveInfoJson != null) {
            liveRef = new LiveVideoRef();
            JSONObject data = liveInfoJson.optJSONObject("data");
            liveRef.extractFields(data);
        }
    }

    public VideoInfo buildVideoInfo(VideoRef videoRef) {
        if (PatchProxy.isSupport(new Object[]{videoRef}, this, changeQuickRedirect, false, 27962, new Class[]{VideoRef.class}, VideoInfo.class))
            return (VideoInfo) PatchProxy.accessDispatch(new Object[]{videoRef}, this, changeQuickRedirect, false, 27962, new Class[]{VideoRef.class}, VideoInfo.class);

        return VideoInfoSelector.selectVideoInfo(videoRef, videoInfo, playbackFlag);
    }
}
