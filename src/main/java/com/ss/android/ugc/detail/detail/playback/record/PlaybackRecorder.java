/*
 * A process-wide map from a detail list type to the media id last shown in it. recordState writes
 * the config's media id and getLastShown reads it back.
 */
package com.ss.android.ugc.detail.detail.playback.record;

import com.ss.android.ugc.detail.detail.ui.DetailConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, per detail list, which short video was last shown.
 */
public class PlaybackRecorder {
    private static final PlaybackRecorder instance = new PlaybackRecorder();
    private final Map<Long, Long> shown = new HashMap<>();

    public static PlaybackRecorder getInstance() {
        return instance;
    }

    public void recordState(long detailType, DetailConfig config) {
        // A null config records nothing, and any earlier id stays in place.
        if (config != null) {
            shown.put(detailType, config.getMediaId());
        }
    }

    public long getLastShown(long detailType) {
        Long id = shown.get(detailType);
        // -1 means nothing has been recorded for that list type.
        return id != null ? id : -1;
    }
}
