/*
 * Remembers playback positions for at most two videos, keyed by vid, in a static access-ordered
 * LinkedHashMap, so the least recently used entry is dropped first. pushVideoPos stores a position
 * and a flag, and tryGetVideoPos reads them and counts as a use. popVideoPos forgets one video and
 * clear forgets all of them. Every map access holds the map's own lock.
 */
package com.ss.android.article.base.feature.video;

import android.text.TextUtils;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class VideoPrefV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The third constructor argument (true) turns on access order, so each get or put moves that
     * entry to the end. The first entry in iteration is therefore the least recently used. For
     * example, push A, push B, tryGet A, push C gives the order B, A, C, and B is evicted.
     */
    private static final LinkedHashMap<String/* video_vid */, Pair<Long/* pos */, Boolean/* hasSef */>> videoPos = new LinkedHashMap<>(2, 0.75f, true);
    private static final int MAX_KEEP_COUNT = 2;

    private VideoPrefV2() {
    }

    public static Pair<Long, Boolean> tryGetVideoPos(String vid) {
        if (PatchProxy.isSupport(new Object[]{vid}, null, changeQuickRedirect, true, 14912, new Class[]{String.class}, Pair.class)) {
            return (Pair) PatchProxy.accessDispatch(new Object[]{vid}, null, changeQuickRedirect, true, 14912, new Class[]{String.class}, Pair.class);
        }
        // A null vid returns null, the same result as a vid that has no saved position.
        if (vid == null)
            return null;

        synchronized (videoPos) {
            return videoPos.get(vid);
        }
    }

    public static void pushVideoPos(String vid, long pos, boolean hasSef) {
        if (PatchProxy.isSupport(new Object[]{vid, Long.valueOf(pos), Byte.valueOf(hasSef ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14913, new Class[]{String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vid, Long.valueOf(pos), Byte.valueOf(hasSef ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14913, new Class[]{String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // An empty vid or a non-positive position is rejected, so 0 is never stored as a position.
        if (TextUtils.isEmpty(vid) || pos <= 0) {
            // do nothing if invalid args
            return;
        }
        synchronized (videoPos) {
            videoPos.put(vid, Pair.create(pos, hasSef));
            // In access order, this get marks vid as the most recently used entry.
            videoPos.get(vid);
            // Each push adds at most one entry, so the map is at most one over the limit. Removing
            // the iterator's first entry drops the least recently used video.
            if (videoPos.size() > MAX_KEEP_COUNT) {
                Iterator<Map.Entry<String, Pair<Long, Boolean>>> it = videoPos.entrySet().iterator();
                it.next();
                it.remove();
            }
        }
    }

    public static void popVideoPos(String vid) {
        if (PatchProxy.isSupport(new Object[]{vid}, null, changeQuickRedirect, true, 14914, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vid}, null, changeQuickRedirect, true, 14914, new Class[]{String.class}, Void.TYPE);
        } else if (vid != null) {
            synchronized (videoPos) {
                videoPos.remove(vid);
            }
        }
    }

    public static void clear() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 14915, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 14915, new Class[0], Void.TYPE);
        } else {
            synchronized (videoPos) {
                videoPos.clear();
            }
        }
    }
}
