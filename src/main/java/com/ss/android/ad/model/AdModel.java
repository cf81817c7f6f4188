package com.ss.android.ad.model;

import org.json.JSONObject;

import java.util.List;

/** An ad's id and its video play tracking: the urls pinged on play, active play, effective play and play over. */
public class AdModel {
    public long id;
    public List<String> playTrackUrls;
    public List<String> activePlayTrackUrls;
    public List<String> effectivePlayTrackUrls;
    public List<String> playoverTrackUrls;
    /** The play time after which a play counts as effective. */
    public long effectivePlayTime;

    public void extractFields(JSONObject json) {
        id = json.optLong("id");
        playTrackUrls = BaseAd.parseTrackUrl(json.opt("play_track_url_list"), null);
        activePlayTrackUrls = BaseAd.parseTrackUrl(json.opt("active_play_track_url_list"), null);
        effectivePlayTrackUrls = BaseAd.parseTrackUrl(json.opt("effective_play_track_url_list"), null);
        playoverTrackUrls = BaseAd.parseTrackUrl(json.opt("playover_track_url_list"), null);
        effectivePlayTime = json.optLong("effective_play_time");
    }

    public boolean isValid() {
        return id > 0;
    }
}
