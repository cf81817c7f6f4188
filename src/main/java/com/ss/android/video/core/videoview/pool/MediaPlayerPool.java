/*
 * Keeps one process-wide list of SSMediaPlayerWrapper instances so their number can be logged.
 * getInstance creates the single pool on first use; register adds players, and unregister removes
 * one and then logs the remaining count.
 */
package com.ss.android.video.core.videoview.pool;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.SSMediaPlayerWrapper;

import java.util.LinkedList;

public class MediaPlayerPool {
    public static ChangeQuickRedirect patchRedirect;
    private static MediaPlayerPool instance = null;
    /**
     * Duplicates are allowed: registering a player twice stores it twice, and each unregister
     * removes one occurrence.
     */
    private LinkedList<SSMediaPlayerWrapper> players = new LinkedList<>();

    private MediaPlayerPool() {

    }

    public static MediaPlayerPool getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 28932, new Class[0], MediaPlayerPool.class)) {
            return (MediaPlayerPool) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 28932, new Class[0], MediaPlayerPool.class);
        } else {
            // The unlocked check skips locking once the pool exists; the second check inside the
            // lock stops two threads that both saw null from creating two pools.
            if (instance == null) {
                synchronized (MediaPlayerPool.class) {
                    if (instance == null) {
                        instance = new MediaPlayerPool();
                    }
                }
            }
            return instance;
        }
    }

    public void register(SSMediaPlayerWrapper player) {
        if (PatchProxy.isSupport(new Object[]{player}, this, patchRedirect, false, 28933, new Class[]{SSMediaPlayerWrapper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{player}, this, patchRedirect, false, 28933, new Class[]{SSMediaPlayerWrapper.class}, Void.TYPE);
        } else if (player != null) {
            // Null players are ignored, and registering does not log the count.
            players.add(player);
        }
    }

    public void unregister(SSMediaPlayerWrapper player) {
        if (PatchProxy.isSupport(new Object[]{player}, this, patchRedirect, false, 28934, new Class[]{SSMediaPlayerWrapper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{player}, this, patchRedirect, false, 28934, new Class[]{SSMediaPlayerWrapper.class}, Void.TYPE);
            return;
        }
        // A null or unknown player leaves the list unchanged, but the count is logged either way.
        if (player != null && players.contains(player)) {
            players.remove(player);
        }
        logPlayerCount();
    }

    public void logPlayerCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 28935, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 28935, new Class[0], Void.TYPE);
        } else {
            Logger.d("video_sdk", "media player count: " + players.size());
        }
    }
}
