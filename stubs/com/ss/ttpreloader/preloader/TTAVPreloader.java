// Stand-in for the video preloader: keeps its tasks (video and resolution) and their reference counts; nothing is downloaded.
package com.ss.ttpreloader.preloader;

import com.ss.ttvideoengine.preloader.TTAVPreloaderItem;

import java.util.HashMap;
import java.util.Map;

/**
 * No method here adds a task, so items stays empty. getTaskHandle gives -1 and getPreloaderItem
 * gives null on every call, and retainFileCite counts nothing.
 */
public class TTAVPreloader {
    private final Map<Long, TTAVPreloaderItem> items = new HashMap<>();
    private final Map<Long, Integer> cites = new HashMap<>();

    public synchronized TTAVPreloaderItem getPreloaderItem(long taskHandle) {
        return items.get(taskHandle);
    }

    public synchronized long getTaskHandle(String videoId, int resolution) {
        for (Map.Entry<Long, TTAVPreloaderItem> entry : items.entrySet()) {
            TTAVPreloaderItem item = entry.getValue();
            if (item.mResolution == resolution && videoId.equals(item.mVideoID)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public synchronized void retainFileCite(long taskHandle) {
        if (items.containsKey(taskHandle)) {
            Integer count = cites.get(taskHandle);
            cites.put(taskHandle, count == null ? 1 : count + 1);
        }
    }

    public synchronized void releaseFileCite(long taskHandle) {
        Integer count = cites.get(taskHandle);
        if (count != null) {
            if (count <= 1) {
                cites.remove(taskHandle);
            } else {
                cites.put(taskHandle, count - 1);
            }
        }
    }
}
