/*
 * Adapts a PlayerEngine, obtained from PlayerProvider, to the ITiktokPlayer interface, so callers
 * can drive playback through one facade. Each overridden method first asks PatchProxy.isSupport
 * whether the call should be redirected through changeQuickRedirect, and if so returns what
 * accessDispatch gives without touching the engine. Otherwise commands and queries go straight to
 * the wrapped engine, and when the engine is null they do nothing or return 0, false or null. For
 * events, the wrapper registers itself as the engine's callback and forwards each event to the
 * caller's stored listener, passing itself rather than the engine as the source.
 */
package com.ss.android.video.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.video.core.legacy.videoengine.player.PlayerProvider;
import com.ss.android.video.core.legacy.videoengine.listeners.PlayerEngine;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public class VideoEnginePlayer implements ITiktokPlayer,
        PlayerEngine.OnBufferingUpdateCallback,
        PlayerEngine.OnCompletionCallback,
        PlayerEngine.OnErrorCallback,
        PlayerEngine.OnInfoCallback,
        PlayerEngine.OnLogInfoCallback,
        PlayerEngine.OnPreparedCallback,
        PlayerEngine.OnSeekCompleteCallback,
        PlayerEngine.OnVideoSizeChangedCallback {
    /**
     * Static, so one redirect holder is shared by all instances; each method below passes it to
     * PatchProxy before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in a constructor and not reassigned in this class; every method null-checks it, so
     * a provider that yields no engine leaves the wrapper inert rather than throwing.
     */
    private PlayerEngine player;
    /**
     * Each listener field holds the last listener the caller set and is read only by the matching
     * engine callback below; a null here silently drops that kind of event.
     */
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnLogInfoListener logInfoListener;
    private OnPreparedListener preparedListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;

    /**
     * Leaves the engine choice to PlayerProvider by passing -1 rather than a caller-chosen type.
     */
    public VideoEnginePlayer() {
        PlayerProvider provider = new PlayerProvider(-1);
        player = provider.getPlayer();
    }

    /**
     * The given type goes to PlayerProvider unchanged, so how a value picks an engine is decided
     * there, not here.
     */
    public VideoEnginePlayer(int videoEngineType) {
        PlayerProvider provider = new PlayerProvider(videoEngineType);
        player = provider.getPlayer();
    }

    /**
     * Returns the engine's getStatusInfo text as the player log, or null when there is no engine.
     */
    @Override
    public String getPlayerLog() {
        // Boxes no arguments; when isSupport reports a redirect, the dispatched result is cast to
        // String and returned in place of the engine call.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27698, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27698, new Class[0], String.class);
        } else if (player != null) {
            return player.getStatusInfo();
        } else {
            return null;
        }
    }

    /**
     * Hands the holder straight to the engine; with no engine the call is ignored rather than
     * failing.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (PatchProxy.isSupport(new Object[]{sh}, this, changeQuickRedirect, false, 27699, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sh}, this, changeQuickRedirect, false, 27699, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        if (player != null) {
            player.setDisplay(sh);
        }
    }

    /**
     * The declared exceptions come only from the engine call; with no engine the source is
     * silently not set, and a later prepareAsync is likewise a no-op.
     */
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, 27700, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, 27700, new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        if (player != null) {
            player.setDataSource(context, uri);
        }
    }

    /**
     * Same as the two-argument form, but passes the request headers map through to the engine as
     * given.
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{context, uri, headers}, this, changeQuickRedirect, false, 27701, new Class[]{Context.class, Uri.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri, headers}, this, changeQuickRedirect, false, 27701, new Class[]{Context.class, Uri.class, Map.class}, Void.TYPE);
            return;
        }
        if (player != null) {
            player.setDataSource(context, uri, headers);
        }
    }

    /**
     * Reads from an open descriptor; this wrapper neither closes nor duplicates it, so its
     * lifetime stays with the caller.
     */
    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{fd}, this, changeQuickRedirect, false, 27702, new Class[]{FileDescriptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fd}, this, changeQuickRedirect, false, 27702, new Class[]{FileDescriptor.class}, Void.TYPE);
            return;
        }
        if (player != null) {
            player.setDataSource(fd);
        }
    }

    /**
     * Passes the path or URL string through unchanged; validation, if any, happens inside the
     * engine.
     */
    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 27703, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 27703, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (player != null) {
            player.setDataSource(path);
        }
    }

    /**
     * Reports whatever source the engine holds, or null with no engine, so null does not prove
     * setDataSource was never called.
     */
    @Override
    public String getDataSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27704, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27704, new Class[0], String.class);
        } else if (player != null) {
            return player.getDataSource();
        } else {
            return null;
        }
    }

    /**
     * Asynchronous: completion comes back through onPrepared, which reaches the caller only if
     * setOnPreparedListener was called so this wrapper is registered with the engine.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27705, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27705, new Class[0], Void.TYPE);
            return;
        }
        if (player != null) {
            player.prepareAsync();
        }
    }

    /**
     * Forwards to the engine; any IllegalStateException for a bad playback state comes from the
     * engine, not from a check here.
     */
    @Override
    public void start() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27706, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27706, new Class[0], Void.TYPE);
            return;
        }
        if (player != null) {
            player.start();
        }
    }

    /**
     * Forwards to the engine with no state tracking in the wrapper, so repeated calls are handled
     * however the engine handles them.
     */
    @Override
    public void stop() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27707, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27707, new Class[0], Void.TYPE);
            return;
        }
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Forwards to the engine; isPlaying afterwards also reads the engine, so the two stay
     * consistent without a local flag.
     */
    @Override
    public void pause() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27708, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27708, new Class[0], Void.TYPE);
            return;
        }
        if (player != null) {
            player.pause();
        }
    }

    /**
     * The boolean is boxed as a Byte of 1 or 0 for PatchProxy while the declared parameter type
     * stays Boolean.TYPE; the same pattern recurs in the other boolean setters.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (PatchProxy.isSupport(new Object[]{new Byte(screenOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27709, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(screenOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27709, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (player != null) {
            player.setScreenOnWhilePlaying(screenOn);
        }
    }

    /**
     * Returns 0 when there is no engine, so callers that divide by width or height must treat 0 as
     * unknown.
     */
    @Override
    public int getVideoWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27710, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27710, new Class[0], Integer.TYPE)).intValue();
        } else if (player != null) {
            return player.getVideoWidth();
        } else {
            return 0;
        }
    }

    /**
     * Same fallback as getVideoWidth: 0 when there is no engine.
     */
    @Override
    public int getVideoHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27711, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27711, new Class[0], Integer.TYPE)).intValue();
        } else if (player != null) {
            return player.getVideoHeight();
        } else {
            return 0;
        }
    }

    /**
     * Reports false with no engine, which callers cannot tell apart from a paused or stopped
     * engine.
     */
    @Override
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27712, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27712, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (player != null) {
            return player.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * The position is boxed as a Long for PatchProxy; seek completion comes back through
     * onSeekComplete once a seek listener is set.
     */
    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{new Long(msec)}, this, changeQuickRedirect, false, 27713, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msec)}, this, changeQuickRedirect, false, 27713, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (player != null) {
            player.seekTo(msec);
        }
    }

    /**
     * Position as reported by the engine, in the same unit seekTo takes; 0 when there is no
     * engine.
     */
    @Override
    public long getCurrentPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27714, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27714, new Class[0], Long.TYPE)).longValue();
        } else if (player != null) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * Duration from the engine, or 0 with no engine; callers computing progress as position
     * divided by duration must guard against 0.
     */
    @Override
    public long getDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27715, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27715, new Class[0], Long.TYPE)).longValue();
        } else if (player != null) {
            return player.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * Releases the engine but keeps the reference, so later calls still reach the released engine
     * instead of hitting the null fallbacks.
     */
    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27716, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27716, new Class[0], Void.TYPE);
            return;
        }
        if (player != null) {
            player.release();
        }
    }

    /**
     * Maps the interface's reset onto the engine's reset2 rather than another reset method.
     */
    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27717, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27717, new Class[0], Void.TYPE);
            return;
        }
        if (player != null) {
            player.reset2();
        }
    }

    /**
     * Both channel volumes are boxed as Float for PatchProxy and then passed to the engine
     * unchanged, with no range clamping here.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (PatchProxy.isSupport(new Object[]{new Float(leftVolume), new Float(rightVolume)}, this, changeQuickRedirect, false, 27718, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(leftVolume), new Float(rightVolume)}, this, changeQuickRedirect, false, 27718, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * Session id from the engine, or 0 when there is no engine.
     */
    @Override
    public int getAudioSessionId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27719, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27719, new Class[0], Integer.TYPE)).intValue();
        } else if (player != null) {
            return player.getAudioSessionId();
        } else {
            return 0;
        }
    }

    /**
     * Maps log enabling onto the engine's setEnabled.
     */
    @Override
    public void setLogEnabled(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27720, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27720, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (player != null) {
            player.setEnabled(enable);
        }
    }

    /**
     * Playability is reported as the engine's canSeek result, so a stream the engine cannot seek
     * reads as not playable; false with no engine.
     */
    @Override
    public boolean isPlayable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27721, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27721, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (player != null) {
            return player.canSeek();
        } else {
            return false;
        }
    }

    /**
     * Stores the listener before registering this wrapper as the engine's prepared callback; the
     * engine then calls onPrepared here, which forwards to whatever listener is stored at that
     * moment.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27722, new Class[]{OnPreparedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27722, new Class[]{OnPreparedListener.class}, Void.TYPE);
            return;
        }
        // Passing null clears the stored listener while this wrapper stays registered, so later
        // prepared events are dropped at onPrepared.
        this.preparedListener = listener;
        if (player != null) {
            player.setPreparedCallback((PlayerEngine.OnPreparedCallback) this);
        }
    }

    /**
     * Same store-then-register pattern: this wrapper becomes the engine's completion callback and
     * onCompletion forwards to the stored listener.
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27723, new Class[]{OnCompletionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27723, new Class[]{OnCompletionListener.class}, Void.TYPE);
            return;
        }
        this.completionListener = listener;
        if (this.player != null) {
            this.player.setCompletionCallback((PlayerEngine.OnCompletionCallback) this);
        }
    }

    /**
     * Registers this wrapper for buffering updates; onBufferingUpdate passes the percentage on to
     * the stored listener unchanged.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27724, new Class[]{OnBufferingUpdateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27724, new Class[]{OnBufferingUpdateListener.class}, Void.TYPE);
            return;
        }
        this.bufferingUpdateListener = listener;
        if (player != null) {
            player.setBufferCallback((PlayerEngine.OnBufferingUpdateCallback) this);
        }
    }

    /**
     * Registers this wrapper as the seek callback so seekTo results reach the caller through
     * onSeekComplete.
     */
    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27725, new Class[]{OnSeekCompleteListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27725, new Class[]{OnSeekCompleteListener.class}, Void.TYPE);
            return;
        }
        this.seekCompleteListener = listener;
        if (player != null) {
            player.setSeekCallback((PlayerEngine.OnSeekCompleteCallback) this);
        }
    }

    /**
     * Registers this wrapper for size changes; onVideoSizeChanged passes width, height and the
     * aspect-ratio parts on unchanged.
     */
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27726, new Class[]{OnVideoSizeChangedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27726, new Class[]{OnVideoSizeChangedListener.class}, Void.TYPE);
            return;
        }
        this.videoSizeChangedListener = listener;
        if (player != null) {
            player.setSizeCallback((PlayerEngine.OnVideoSizeChangedCallback) this);
        }
    }

    /**
     * Registers this wrapper for errors; the stored listener's boolean result becomes the value
     * onError hands back to the engine.
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27727, new Class[]{OnErrorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27727, new Class[]{OnErrorListener.class}, Void.TYPE);
            return;
        }
        this.errorListener = listener;
        if (player != null) {
            player.setErrorCallback((PlayerEngine.OnErrorCallback) this);
        }
    }

    /**
     * Registers this wrapper for info events; as with errors, the listener's return value is
     * passed back to the engine.
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27728, new Class[]{OnInfoListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27728, new Class[]{OnInfoListener.class}, Void.TYPE);
            return;
        }
        this.infoListener = listener;
        if (player != null) {
            player.setInfoCallback((PlayerEngine.OnInfoCallback) this);
        }
    }

    /**
     * Registers this wrapper for log text, which onLogInfo forwards as given.
     */
    @Override
    public void setOnLogInfoListener(OnLogInfoListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 27729, new Class[]{OnLogInfoListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 27729, new Class[]{OnLogInfoListener.class}, Void.TYPE);
            return;
        }
        this.logInfoListener = listener;
        if (player != null) {
            player.setLogCallback((PlayerEngine.OnLogInfoCallback) this);
        }
    }

    /**
     * The stream type integer is boxed for PatchProxy and passed through; its meaning is defined
     * by the engine.
     */
    @Override
    public void setAudioStreamType(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 27730, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 27730, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (player != null) {
            player.setAudioStreamType(type);
        }
    }

    /**
     * Forwards the background flag to the engine; the wrapper itself does nothing on background
     * transitions.
     */
    @Override
    public void setKeepInBackground(boolean keepInBackground) {
        if (PatchProxy.isSupport(new Object[]{new Byte(keepInBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27731, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(keepInBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27731, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (player != null) {
            player.setKeepInBackground(keepInBackground);
        }
    }

    /**
     * Numerator of the aspect ratio as the engine reports it; 0 with no engine.
     */
    @Override
    public int getVideoSarNum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27732, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27732, new Class[0], Integer.TYPE)).intValue();
        } else if (player != null) {
            return player.getSarNum();
        } else {
            return 0;
        }
    }

    /**
     * Denominator counterpart of getVideoSarNum; it also returns 0 with no engine, so a caller
     * dividing numerator by denominator must check for 0 first.
     */
    @Override
    public int getVideoSarDen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27733, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27733, new Class[0], Integer.TYPE)).intValue();
        } else if (player != null) {
            return player.getSarDen();
        } else {
            return 0;
        }
    }

    /**
     * Passes the context and mode to the engine; this wrapper keeps no reference to the context.
     */
    @Override
    public void setWakeMode(Context context, int mode) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(mode)}, this, changeQuickRedirect, false, 27734, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(mode)}, this, changeQuickRedirect, false, 27734, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (player != null) {
            player.setWakeMode(context, mode);
        }
    }

    /**
     * Forwards looping to the engine; isLooping reads it back from the engine rather than from a
     * local copy.
     */
    @Override
    public void setLooping(boolean looping) {
        if (PatchProxy.isSupport(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27735, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27735, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /**
     * Looping state from the engine, or false with no engine.
     */
    @Override
    public boolean isLooping() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27736, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27736, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (player != null) {
            return player.isLooping();
        } else {
            return false;
        }
    }

    /**
     * Alternative to setDisplay that hands the engine a Surface directly instead of a
     * SurfaceHolder.
     */
    @Override
    public void setSurface(Surface surface) {
        if (PatchProxy.isSupport(new Object[]{surface}, this, changeQuickRedirect, false, 27737, new Class[]{Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface}, this, changeQuickRedirect, false, 27737, new Class[]{Surface.class}, Void.TYPE);
            return;
        }
        if (player != null) {
            player.setSurface(surface);
        }
    }

    /**
     * Maps quiet play onto the engine's setMute with the same boolean.
     */
    @Override
    public void setQuietPlay(boolean quiet) {
        if (PatchProxy.isSupport(new Object[]{new Byte(quiet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27738, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(quiet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27738, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.player != null) {
            this.player.setMute(quiet);
        }
    }

    /**
     * The download size is the engine's getLongInfo result, or 0 with no engine.
     */
    @Override
    public long getDownloadSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27739, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27739, new Class[0], Long.TYPE)).longValue();
        } else if (this.player != null) {
            return this.player.getLongInfo();
        } else {
            return 0;
        }
    }

    /**
     * Maps the socket buffer size onto the engine's setBufferSize, passing the int unchanged.
     */
    @Override
    public void setSocketBuffer(int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 27740, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 27740, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.player != null) {
            this.player.setBufferSize(size);
        }
    }

    /**
     * Version string from the engine's getVersionName, or null with no engine.
     */
    @Override
    public String getPlayerVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27741, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27741, new Class[0], String.class);
        } else if (this.player != null) {
            return this.player.getVersionName();
        } else {
            return null;
        }
    }

    /**
     * Maps prevClose onto the engine's closeQuietly; the engine reference is kept afterwards.
     */
    @Override
    public void prevClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27742, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27742, new Class[0], Void.TYPE);
            return;
        }
        if (this.player != null) {
            this.player.closeQuietly();
        }
    }

    /**
     * Translates the engine's player type into the interface's numbering instead of passing it
     * through.
     */
    @Override
    public int type() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27743, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27743, new Class[0], Integer.TYPE)).intValue();
        }
        if (this.player != null) {
            // Engine type 0 gives 1 and engine type 2 gives 3; any other value, for example 1,
            // gives 1, and getPlayerType may be called twice before a value is returned.
            return this.player.getPlayerType() == 0 ? 1 : this.player.getPlayerType() == 2 ? 3 : 1;
        } else {
            // With no engine the result is 1, the same as engine type 0.
            return 1;
        }
    }

    /**
     * Called by the engine once setOnBufferingUpdateListener has registered this wrapper; the
     * engine argument is dropped and this wrapper is reported as the source.
     */
    @Override
    public void onBufferingUpdate(PlayerEngine mp, int percent) {
        if (PatchProxy.isSupport(new Object[]{mp, new Integer(percent)}, this, changeQuickRedirect, false, 27744, new Class[]{PlayerEngine.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mp, new Integer(percent)}, this, changeQuickRedirect, false, 27744, new Class[]{PlayerEngine.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.bufferingUpdateListener != null) {
            this.bufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    /**
     * Completion events from the engine arrive here only after setOnCompletionListener has
     * registered this wrapper.
     */
    @Override
    public void onCompletion(PlayerEngine pe) {
        if (PatchProxy.isSupport(new Object[]{pe}, this, changeQuickRedirect, false, 27745, new Class[]{PlayerEngine.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pe}, this, changeQuickRedirect, false, 27745, new Class[]{PlayerEngine.class}, Void.TYPE);
            return;
        }
        // Delivered to the listener that setOnCompletionListener stored last.
        if (this.completionListener != null) {
            this.completionListener.onCompletion(this);
        }
    }

    /**
     * Returns the listener's answer to the engine; with no listener it returns false, which the
     * engine receives the same as a listener that did not handle the error.
     */
    @Override
    public boolean onError(PlayerEngine mp, int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 27746, new Class[]{PlayerEngine.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 27746, new Class[]{PlayerEngine.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (this.errorListener != null) {
            return this.errorListener.onError(this, what, extra);
        } else {
            return false;
        }
    }

    /**
     * Like onError: the listener's result goes back to the engine, and false is returned when no
     * info listener is set.
     */
    @Override
    public boolean onInfo(PlayerEngine mp, int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 27747, new Class[]{PlayerEngine.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 27747, new Class[]{PlayerEngine.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (this.infoListener != null) {
            return this.infoListener.onInfo(this, what, extra);
        } else {
            return false;
        }
    }

    /**
     * Forwards the engine's log text to the stored listener with this wrapper as the source;
     * dropped when no listener is set.
     */
    @Override
    public void onLogInfo(PlayerEngine mp, String logInfo) {
        if (PatchProxy.isSupport(new Object[]{mp, logInfo}, this, changeQuickRedirect, false, 27748, new Class[]{PlayerEngine.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mp, logInfo}, this, changeQuickRedirect, false, 27748, new Class[]{PlayerEngine.class, String.class}, Void.TYPE);
            return;
        }
        if (this.logInfoListener != null) {
            this.logInfoListener.onLogInfo(this, logInfo);
        }
    }

    /**
     * Completes the prepareAsync round trip by notifying the stored listener with this wrapper
     * rather than the engine.
     */
    @Override
    public void onPrepared(PlayerEngine pe) {
        if (PatchProxy.isSupport(new Object[]{pe}, this, changeQuickRedirect, false, 27749, new Class[]{PlayerEngine.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pe}, this, changeQuickRedirect, false, 27749, new Class[]{PlayerEngine.class}, Void.TYPE);
            return;
        }
        if (this.preparedListener != null) {
            this.preparedListener.onPrepared(this);
        }
    }

    /**
     * Finishes a seekTo by notifying the stored seek listener; nothing happens when none is set.
     */
    @Override
    public void onSeekComplete(PlayerEngine pe) {
        if (PatchProxy.isSupport(new Object[]{pe}, this, changeQuickRedirect, false, 27750, new Class[]{PlayerEngine.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pe}, this, changeQuickRedirect, false, 27750, new Class[]{PlayerEngine.class}, Void.TYPE);
            return;
        }
        if (this.seekCompleteListener != null) {
            this.seekCompleteListener.onSeekComplete(this);
        }
    }

    /**
     * Forwards all four size values unchanged; getVideoWidth, getVideoHeight and the SAR getters
     * read the same values from the engine on demand.
     */
    @Override
    public void onVideoSizeChanged(PlayerEngine mp, int width, int height, int sarNum, int sarDen) {
        if (PatchProxy.isSupport(new Object[]{mp, new Integer(width), new Integer(height), new Integer(sarNum), new Integer(sarDen)}, this, changeQuickRedirect, false, 27751, new Class[]{PlayerEngine.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mp, new Integer(width), new Integer(height), new Integer(sarNum), new Integer(sarDen)}, this, changeQuickRedirect, false, 27751, new Class[]{PlayerEngine.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.videoSizeChangedListener != null) {
            this.videoSizeChangedListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
        }
    }

    /**
     * Both integers are boxed for PatchProxy, then passed to the engine's setRange as key and
     * value; the wrapper does not check which keys are valid.
     */
    @Override
    public void setIntOption(int key, int value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(key), new Integer(value)}, this, changeQuickRedirect, false, 27752, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(key), new Integer(value)}, this, changeQuickRedirect, false, 27752, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.player != null) {
            this.player.setRange(key, value);
        }
    }
}
