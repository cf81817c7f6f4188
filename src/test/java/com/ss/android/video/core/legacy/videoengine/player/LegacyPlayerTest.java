/*
 * Exercises two PlayerEngine implementations directly. The ijk wrapper is prepared, started,
 * seeked and paused, with the main looper idled after prepareAsync and seekTo so their callbacks
 * run. Each callback must receive the wrapper itself. MediaPlayerWrapper's dispatchError and
 * dispatchInfo must report unhandled with no callback set, return the callback's answer with the
 * wrapper as source once one is set, and report unhandled again after reset.
 */
package com.ss.android.video.core.legacy.videoengine.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ss.android.video.core.legacy.videoengine.listeners.PlayerEngine;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/** The legacy engine that plays a video: play, pause and seek, and how its events reach the callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class LegacyPlayerTest {

    @Test
    public void ijkEnginePlaysPausesAndSeeksWithItselfAsTheEventSource() throws Exception {
        final PlayerEngine engine = new IjkPlayerWrapper(new IjkMediaPlayer(RuntimeEnvironment.getApplication()));
        final List<String> events = new ArrayList<>();
        // A different word is recorded when the source passed is not the wrapper, so the final
        // event string exposes a callback that handed over the inner IjkMediaPlayer.
        engine.setPreparedCallback(pe -> events.add(pe == engine ? "prepared" : "prepared by another"));
        engine.setSeekCallback(pe -> events.add(pe == engine ? "seeked" : "seeked by another"));

        engine.setDataSource("http://v1.video-cdn.example/origin/6146/6527705470.mp4");
        engine.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        engine.start();
        assertTrue(engine.isPlaying());

        // After the seek and an idle the position is at least 30000 ms, and once paused it must
        // equal 30000 exactly.
        engine.seekTo(30_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.getCurrentPosition() >= 30_000);
        engine.pause();
        assertFalse(engine.isPlaying());
        assertEquals(30_000, engine.getCurrentPosition());
        assertEquals("[prepared, seeked]", events.toString());
        assertEquals(1, engine.getPlayerType());
    }

    @Test
    public void errorsAndInfoAreUnhandledWithoutCallbackAndAfterReset() {
        MediaPlayerWrapper engine = new MediaPlayerWrapper();
        assertFalse(engine.dispatchError(1, -1004));
        assertFalse(engine.dispatchInfo(3, 0));

        final List<PlayerEngine> sources = new ArrayList<>();
        engine.setErrorCallback((mp, what, extra) -> sources.add(mp));
        // The info callback answers true only for what 3, so dispatchInfo returns true for 3 and
        // false for 701.
        engine.setInfoCallback((mp, what, extra) -> what == 3);
        assertTrue(engine.dispatchError(1, -1004));
        assertSame(engine, sources.get(0));
        assertTrue(engine.dispatchInfo(3, 0));
        assertFalse(engine.dispatchInfo(701, 0));

        // After reset both dispatches report unhandled again, the same as before any callback was
        // set.
        engine.reset();
        assertFalse(engine.dispatchError(1, -1004));
        assertFalse(engine.dispatchInfo(3, 0));
    }
}
