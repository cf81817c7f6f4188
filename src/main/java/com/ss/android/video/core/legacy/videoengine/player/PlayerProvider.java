/*
 * Keeps the player type given at construction. On each getPlayer call it builds a fresh
 * TTMediaPlayerInitializer and returns the second element of the pair that createPlayer gives for
 * that type, unless a PatchProxy patch supplies the engine.
 */
package com.ss.android.video.core.legacy.videoengine.player;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.core.legacy.videoengine.TTMediaPlayerInitializer;
import com.ss.android.video.core.legacy.videoengine.listeners.PlayerEngine;

public class PlayerProvider {

    public static ChangeQuickRedirect redirect;
    private int playerType;

    public PlayerProvider(int type) {
        this.playerType = type ;
    }

    public PlayerEngine getPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27969, new Class[0], PlayerEngine.class)) {
            return (PlayerEngine) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27969, new Class[0], PlayerEngine.class);
        } else {
            // Nothing is cached, so every call creates a new initializer and a new player.
            return new TTMediaPlayerInitializer().createPlayer(playerType).second;
        }

    }
}
