package com.ss.android.article.base.feature.picture;

import java.util.HashMap;
import java.util.Map;

/** The picture last shown of each post's picture gallery, by post id. */
public class PicturePositionTracker {
    private static final PicturePositionTracker INSTANCE = new PicturePositionTracker();
    private final Map<Long, Integer> positions = new HashMap<>();

    public static PicturePositionTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void savePosition(long postId, int position) {
        positions.put(postId, position);
    }
}
