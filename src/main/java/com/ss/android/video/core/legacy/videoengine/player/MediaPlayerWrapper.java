/*
 * Wraps an android.media.MediaPlayer behind AbstractPlayerListeners, so callers drive the platform
 * player through the same interface as the other wrappers. They receive its callbacks through the
 * base class dispatch and notify methods. The constructor creates the player, selects the music
 * stream and registers one PlayerListener for all seven MediaPlayer callbacks; release and reset2
 * register it again after clearing state. Nearly every method first offers the call to PatchProxy
 * through the static redirect and returns the patched result when a patch is registered. Getters
 * that MediaPlayer can reject in its current state return false or 0 instead of throwing. After
 * release, only setDisplay checks the released flag.
 */
package com.ss.android.video.core.legacy.videoengine.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.core.legacy.videoengine.listeners.AbstractPlayerListeners;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

public class MediaPlayerWrapper extends AbstractPlayerListeners {
    /**
     * Static hook read by every PatchProxy.isSupport call in this class.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Held while the player is created, in setDisplay and while release frees it; the other calls
     * reach the player without it.
     */
    private final Object lock = new Object();

    /**
     * Created once in the constructor and never replaced, so release and reset2 both act on this
     * same MediaPlayer. A released MediaPlayer cannot be reused, so playing again after release
     * needs a new wrapper.
     */
    private final MediaPlayer player;
    /**
     * One forwarder serves all seven callback kinds; attachListeners registers this same object
     * each time it runs.
     */
    private final PlayerListener listener;

    /**
     * Set only by setDataSource(String), and set before the player sees the path, so it holds the
     * path even if that call throws. The Uri and FileDescriptor overloads leave it unchanged.
     */
    private String dataSourceUrl;
    private MediaDataSource mediaDataSource;

    /**
     * Set to true inside the lock by release and read only by setDisplay. It is never cleared, and
     * reset2 does not touch it.
     */
    private boolean released;

    /**
     * The player is created under the same monitor that setDisplay and release take. The listener
     * is built before attachListeners runs, because attachListeners passes this field to seven
     * setters and would otherwise register null.
     */
    public MediaPlayerWrapper() {
        synchronized (lock) {
            player = new MediaPlayer();
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        listener = new PlayerListener(this);
        attachListeners();
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (PatchProxy.isSupport(new Object[]{sh}, this, redirect, false, 27970, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sh}, this, redirect, false, 27970, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        // Because release sets released and frees the player inside this same lock, a racing call
        // either runs before the player is freed or is skipped. It never reaches a released
        // player.
        synchronized (lock) {
            if (!released) {
                player.setDisplay(sh);
            }
        }

    }


    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setSurface(Surface sur) {
        if (PatchProxy.isSupport(new Object[]{sur}, this, redirect, false, 27971, new Class[]{Surface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sur}, this, redirect, false, 27971, new Class[]{Surface.class}, Void.TYPE);
        } else {
            // No lock or released check here, unlike setDisplay, so the surface goes to the player
            // in any state.
            player.setSurface(sur);
        }
    }


    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, redirect, false, 27972, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, redirect, false, 27972, new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            // dataSourceUrl keeps its previous value after this overload, so getDataSource does
            // not reflect this Uri.
            player.setDataSource(context, uri);
        }
    }


    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{context, uri, headers}, this, redirect, false, 27973, new Class[]{Context.class, Uri.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri, headers}, this, redirect, false, 27973, new Class[]{Context.class, Uri.class, Map.class}, Void.TYPE);
        } else {
            player.setDataSource(context, uri, headers);
        }
    }


    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{fd}, this, redirect, false, 27974, new Class[]{FileDescriptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fd}, this, redirect, false, 27974, new Class[]{FileDescriptor.class}, Void.TYPE);
        } else {
            player.setDataSource(fd);
        }
    }


    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{path}, this, redirect, false, 27975, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, redirect, false, 27975, new Class[]{String.class}, Void.TYPE);
            return;
        }
        dataSourceUrl = path;
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        // file:// URIs are handed to the player as plain paths
        if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("file")) {
            player.setDataSource(uri.getPath());
        } else {
            player.setDataSource(path);
        }
    }

    @Override
    public String getDataSource() {
        return dataSourceUrl;
    }


    /**
     * Closes the held MediaDataSource if one is set and clears the field, so a second call finds
     * null and does nothing. An IOException from close is printed, and the field is still cleared.
     */
    private void closeDataSource() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27976, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27976, new Class[0], Void.TYPE);
        } else if (mediaDataSource != null) {
            try {
                mediaDataSource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaDataSource = null;
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27977, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27977, new Class[0], Void.TYPE);
        } else {
            // Returns at once; the prepared event arrives later through PlayerListener.onPrepared,
            // which calls notifyPrepared.
            player.prepareAsync();
        }
    }

    @Override
    public void start() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27978, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27978, new Class[0], Void.TYPE);
        } else {
            // IllegalStateException from MediaPlayer is not caught here, or in stop, pause and
            // seekTo, so state errors reach the caller.
            player.start();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27979, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27979, new Class[0], Void.TYPE);
        } else {
            player.stop();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27980, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27980, new Class[0], Void.TYPE);
        } else {
            player.pause();
        }
    }


    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (PatchProxy.isSupport(new Object[]{new Byte(screenOn ? (byte) 1 : (byte) 0)}, this, redirect, false, 27981, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(screenOn ? (byte) 1 : (byte) 0)}, this, redirect, false, 27981, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            player.setScreenOnWhilePlaying(screenOn);
        }
    }


    @Override
    public int getVideoWidth() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27982, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27982, new Class[0], Integer.TYPE)).intValue();
        }
        // MediaPlayer reports 0 when there is no video or its size is not yet known; size changes
        // also arrive through onVideoSizeChanged.
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27983, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27983, new Class[0], Integer.TYPE)).intValue();
        }
        return player.getVideoHeight();
    }

    /**
     * Fixed at 1, as is getSarDen, so the pair always forms 1/1; onVideoSizeChanged passes the
     * same 1, 1 to dispatchVideoSize.
     */
    @Override
    public int getSarNum() {
        return 1;
    }

    @Override
    public int getSarDen() {
        return 1;
    }

    @Override
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27984, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27984, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // MediaPlayer throws IllegalStateException when its engine is not initialized or has been
        // released; that case reads as not playing.
        try {
            return player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (PatchProxy.isSupport(new Object[]{new Long(msec)}, this, redirect, false, 27985, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msec)}, this, redirect, false, 27985, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // The cast keeps only the low 32 bits. Positions up to 2147483647 ms pass unchanged,
            // but msec of 2147483648 becomes -2147483648.
            player.seekTo((int) msec);
        }
    }


    @Override
    public long getCurrentPosition() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27986, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27986, new Class[0], Long.TYPE)).longValue();
        }
        // A state error reads as position 0, so callers cannot tell it from the start of the
        // media.
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }


    @Override
    public long getDuration() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27987, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27987, new Class[0], Long.TYPE)).longValue();
        }
        try {
            // The int result is widened to long. MediaPlayer gives -1 when no duration is
            // available, and a state error yields 0 here.
            return player.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27988, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27988, new Class[0], Void.TYPE);
            return;
        }
        // released is set inside the same lock as player.release, so a setDisplay waiting on the
        // lock sees true once the player is freed. The data source, base-class state and listeners
        // are handled after the lock is dropped.
        synchronized (lock) {
            released = true;
            player.release();
        }
        closeDataSource();
        // reset comes from the base class and runs before attachListeners registers the forwarder
        // on the player again.
        reset();
        attachListeners();
    }

    @Override
    public void reset2() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27989, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27989, new Class[0], Void.TYPE);
            return;
        }
        // Any IllegalStateException from MediaPlayer.reset is ignored so the later steps still
        // run. Unlike release, this keeps the player usable and leaves released false.
        try {
            player.reset();
        } catch (IllegalStateException e) {
        }
        closeDataSource();
        reset();
        attachListeners();
    }

    @Override
    public void setLooping(boolean looping) {
        if (PatchProxy.isSupport(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, redirect, false, 27990, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(looping ? (byte) 1 : (byte) 0)}, this, redirect, false, 27990, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            player.setLooping(looping);
        }
    }

    @Override
    public boolean isLooping() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27991, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27991, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return player.isLooping();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (PatchProxy.isSupport(new Object[]{new Float(leftVolume), new Float(rightVolume)}, this, redirect, false, 27992, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(leftVolume), new Float(rightVolume)}, this, redirect, false, 27992, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
        } else {
            // Values pass straight to MediaPlayer; setMute also writes the volume, so the two
            // overwrite each other.
            player.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public int getAudioSessionId() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27993, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27993, new Class[0], Integer.TYPE)).intValue();
        }
        return player.getAudioSessionId();
    }


    @Override
    public void setEnabled(boolean enable) {

    }


    @Override
    public void setMute(boolean on) {
        if (PatchProxy.isSupport(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, redirect, false, 27994, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, redirect, false, 27994, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Mute sets both channels to 0 and unmute sets them to 1, so unmuting discards any lower
        // level set earlier through setVolume. Any Throwable is ignored.
        try {
            if (on) {
                player.setVolume(0, 0);
            } else {
                player.setVolume(1, 1);
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public boolean canSeek() {
        // Reported as seekable for every source, without asking the player.
        return true ;
    }


    @Override
    public void setWakeMode(Context context, int mode) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(mode)}, this, redirect, false, 27995, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(mode)}, this, redirect, false, 27995, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            player.setWakeMode(context, mode);
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        if (PatchProxy.isSupport(new Object[]{new Integer(streamtype)}, this, redirect, false, 27996, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(streamtype)}, this, redirect, false, 27996, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            player.setAudioStreamType(streamtype);
        }
    }


    @Override
    public void setLowLatency(boolean lowLatency) {

    }


    /**
     * Registers the single PlayerListener for prepared, buffering, completion, seek-complete,
     * size, error and info callbacks. The constructor, release and reset2 each call it as their
     * last step.
     */
    private void attachListeners() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 27997, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 27997, new Class[0], Void.TYPE);
            return;
        }
        player.setOnPreparedListener(listener);
        player.setOnBufferingUpdateListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnSeekCompleteListener(listener);
        player.setOnVideoSizeChangedListener(listener);
        player.setOnErrorListener(listener);
        player.setOnInfoListener(listener);
    }


    @Override
    public int getPlayerType() {
        // Fixed type 0; CustomPlayerWrapper reports 2 and IjkPlayerWrapper reports 1.
        return 0;
    }

    // Forwards MediaPlayer callbacks to the outer wrapper's dispatch methods
    private class PlayerListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

        public static ChangeQuickRedirect redirect;
        /**
         * Held weakly. Each callback only tests owner.get() for null and then calls the enclosing
         * wrapper's dispatch or notify method directly. When owner.get() is null the callbacks do
         * nothing, and onInfo and onError return false.
         */
        public final WeakReference<MediaPlayerWrapper> owner;

        public PlayerListener(MediaPlayerWrapper owner) {
            this.owner = new WeakReference<>(owner);
        }


        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, redirect, false, 27998, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, redirect, false, 27998, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
            } else if (owner.get() != null && dispatchInfo(what, extra)) {
                return true;
            } else {
                return false;
            }
        }


        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, redirect, false, 27999, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, redirect, false, 27999, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
            } else if (owner.get() != null && dispatchError(what, extra)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (PatchProxy.isSupport(new Object[]{mp, new Integer(width), new Integer(height)}, this, redirect, false, 28000, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp, new Integer(width), new Integer(height)}, this, redirect, false, 28000, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else if (owner.get() != null) {
                // Width and height from MediaPlayer are forwarded with a fixed 1, 1 as the last
                // two arguments, the same values getSarNum and getSarDen report.
                dispatchVideoSize(width, height, 1, 1);
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, redirect, false, 28001, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp}, this, redirect, false, 28001, new Class[]{MediaPlayer.class}, Void.TYPE);
            } else if (owner.get() != null) {
                notifySeekComplete();
            }
        }


        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (PatchProxy.isSupport(new Object[]{mp, new Integer(percent)}, this, redirect, false, 28002, new Class[]{MediaPlayer.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp, new Integer(percent)}, this, redirect, false, 28002, new Class[]{MediaPlayer.class, Integer.TYPE}, Void.TYPE);
            } else if (owner.get() != null) {
                // percent is MediaPlayer's buffered share of the content, from 0 to 100, passed on
                // unchanged.
                notifyBufferUpdate(percent);
            }
        }


        @Override
        public void onCompletion(MediaPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, redirect, false, 28003, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp}, this, redirect, false, 28003, new Class[]{MediaPlayer.class}, Void.TYPE);
            } else if (owner.get() != null) {
                notifyCompletion();
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, redirect, false, 28004, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp}, this, redirect, false, 28004, new Class[]{MediaPlayer.class}, Void.TYPE);
            } else if (owner.get() != null) {
                // Completes the prepareAsync sequence by notifying the base class that the player
                // is ready.
                notifyPrepared();
            }
        }
    }
}
