package com.ss.android.article.base.feature.detail2.preload;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers where the reader left an article (its scroll position, by item key), so the detail
 * page opened again for it starts there. For a novel chapter the novel's record also keeps which
 * chapter it belongs to. The records live as long as the process.
 */
public class PreloadManager {
    private static PreloadManager instance;

    private final Map<String, Integer> positions = new HashMap<>();
    /** novel id -> item key of the chapter its position belongs to */
    private final Map<String, String> novelChapters = new HashMap<>();
    /** Whether a detail page using the records is showing. */
    private boolean active = true;

    public static synchronized PreloadManager getInstance() {
        if (instance == null) {
            instance = new PreloadManager();
        }
        return instance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public synchronized void saveRecord(String itemKey, int position) {
        if (itemKey != null) {
            positions.put(itemKey, position);
        }
    }

    /** extra: the record's extra JSON, or null. */
    public synchronized void saveItemRecord(long itemId, int position, String extra) {
        positions.put(String.valueOf(itemId), position);
    }

    public synchronized void saveNovelRecord(String novelId, String itemKey, int position) {
        if (novelId != null) {
            novelChapters.put(novelId, itemKey);
            positions.put(novelId, position);
        }
    }

    /** The saved position of the item, 0 when none. */
    public synchronized int getScrollPosition(String itemKey) {
        Integer position = itemKey == null ? null : positions.get(itemKey);
        return position == null ? 0 : position;
    }

    /** The novel record's position when it was saved for this chapter, else the chapter's own. */
    public synchronized int getScrollPosition(String recordKey, String itemKey) {
        if (itemKey != null && itemKey.equals(novelChapters.get(recordKey))) {
            return getScrollPosition(recordKey);
        }
        return getScrollPosition(itemKey);
    }

    public synchronized void removeRecord(String recordKey) {
        positions.remove(recordKey);
        novelChapters.remove(recordKey);
    }
}
