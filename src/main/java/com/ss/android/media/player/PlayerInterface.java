/*
 * Registers itself as the player's listener in the constructor and relays every player event to
 * the current callback. It posts each event through uiHandler, or runs it inline when no handler
 * was given. Each relay reads the callback once, when the event fires, and captures it in the
 * runnable, so a later setCallback does not redirect events already queued. The buffering percent
 * is stored before any posting, on the thread the player calls from.
 */
package com.ss.android.media.player;

import android.os.Handler;

import com.ss.android.media.player.api.IPlayer;
import com.ss.android.media.player.api.PlayerListener;

/**
 * The controller over one {@link IPlayer}: it listens to the player and hands each event on to its
 * callback on the UI handler's thread, and keeps the last buffering percent.
 */
public class PlayerInterface implements PlayerListener {
    protected final IPlayer player;
    protected final Handler uiHandler;
    protected int bufferPercent;
    /**
     * May stay null; then events are dropped, though bufferPercent is still updated.
     */
    private PlayerListener callback;

    public PlayerInterface(IPlayer player, Handler uiHandler) {
        this.player = player;
        this.uiHandler = uiHandler;
        if (player != null) {
            // With a null player nothing registers, so no events arrive and getPlayMode returns 0.
            player.setListener(this);
        }
    }

    public IPlayer getPlayer() {
        return player;
    }

    /** Where the player's events go (the player view). */
    public void setCallback(PlayerListener callback) {
        this.callback = callback;
    }

    /** The player kind (0 the system player); the stats report it as the play mode. */
    public int getPlayMode() {
        return player != null ? player.getPlayerType() : 0;
    }

    private void post(Runnable event) {
        if (uiHandler != null) {
            uiHandler.post(event);
        } else {
            // Without a handler the callback runs on whichever thread the player reported from.
            event.run();
        }
    }

    @Override
    public void onBufferingUpdate(final int percent) {
        // Written before the null check so the last percent is kept even with no callback set.
        bufferPercent = percent;
        final PlayerListener target = callback;
        if (target != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    target.onBufferingUpdate(percent);
                }
            });
        }
    }

    @Override
    public void onCompletion() {
        final PlayerListener target = callback;
        if (target != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    target.onCompletion();
                }
            });
        }
    }

    @Override
    public void onError(final int what, final int extra) {
        final PlayerListener target = callback;
        if (target != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // what and extra go through unchanged; this class does not interpret them.
                    target.onError(what, extra);
                }
            });
        }
    }

    @Override
    public void onInfo(final int what, final int extra) {
        final PlayerListener target = callback;
        if (target != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    target.onInfo(what, extra);
                }
            });
        }
    }

    @Override
    public void onPrepared() {
        final PlayerListener target = callback;
        if (target != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    target.onPrepared();
                }
            });
        }
    }

    @Override
    public void onSeekComplete() {
        final PlayerListener target = callback;
        if (target != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    target.onSeekComplete();
                }
            });
        }
    }
}
