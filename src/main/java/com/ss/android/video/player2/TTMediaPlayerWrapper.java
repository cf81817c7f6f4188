/*
 * Adapts a player object created by reflection to the AbstractMediaPlayer interface, so callers
 * drive it with the same setDataSource, prepareAsync, start, seek and release calls as any other
 * player. Most methods forward directly to the wrapped MediaPlayer. PlayerListener carries the
 * player's eight callback kinds back into the parent's notify methods. A lock and a released flag
 * are shared by the constructor, setDisplay and release. The wrapper owns the
 * MediaDataSourceAdapter it creates and closes it on release, on reset or when the next stream
 * source is set. Nearly every method first asks PatchProxy whether a replacement body is
 * registered and, if one is, returns that result instead of running its own body.
 */
package com.ss.android.video.player2;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaDataSource;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.ttm.player.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.pragma.DebugLog;

public class TTMediaPlayerWrapper extends AbstractMediaPlayer {
  /**
   * Static redirect handle passed to every PatchProxy check in this class; the static reportCrash
   * passes null as the instance and true as the static flag, while instance methods pass this and
   * false.
   */
  public static ChangeQuickRedirect patchRedirect;
  private Context context;
  /**
   * Stays null if the reflective create call in the constructor fails; setBufferSize, setMute,
   * getBufferedPosition, setProbeSize, getDecodeInfo and setOption check for that, while the other
   * forwarding methods require construction to have succeeded.
   */
  private MediaPlayer player;
  private PlayerListener listener;
  /**
   * Set only by the String overload of setDataSource, so getDataSource reports the last string
   * path given, or null if only the Uri or stream overloads were used.
   */
  private String dataSourceUrl;
  /**
   * Static, so one MediaInfo is built lazily and then shared by every wrapper instance.
   */
  private static MediaInfo sharedMediaInfo;
  /**
   * Adapter created for a stream source; owned by this wrapper and closed only through
   * releaseDataSource.
   */
  private MediaDataSource dataSource;
  /**
   * Written only by release under lock and read under the same lock by setDisplay, so no display
   * is attached once release has begun.
   */
  private boolean released;
  /**
   * Guards the player creation in the constructor and every read or write of released.
   */
  private final Object lock = new Object();

  public TTMediaPlayerWrapper(Context context) {

    synchronized (this.lock) {
      try {
        this.context = context;
        // The class is loaded by name and its static create(Context) is invoked with access checks
        // disabled; any Throwable, including a missing class or method, is printed and leaves
        // player null.
        Class<?> cls = Class.forName("com.ss.ttm.player.TTMediaPlayer");
        Method creator = cls.getDeclaredMethod("create", Context.class);
        creator.setAccessible(true);
        player = (MediaPlayer) creator.invoke(null, context);
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
    // Listeners are wired only when creation succeeded, because attachListeners dereferences
    // player without a null check.
    if (player != null) {
      listener = new PlayerListener(this);
      attachListeners();
    }
  }



  /**
   * Exposes the wrapped player, which is null when reflective creation failed.
   */
  public MediaPlayer getPlayer() {
    return player;
  }

  @Override
  public void setDisplay(SurfaceHolder sh) {
    // Every method follows this shape: if PatchProxy reports a registered replacement for this
    // method's constant, accessDispatch runs it with the boxed arguments and the method returns at
    // once, skipping the body below.
    if (PatchProxy.isSupport(new Object[]{sh}, this, patchRedirect, false, 29158, new Class[]{SurfaceHolder.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{sh}, this, patchRedirect, false, 29158, new Class[]{SurfaceHolder.class}, void.class);
      return;
    }

    // The released check and the call share the lock with release, so once release has set the
    // flag, any later setDisplay never reaches the player.
    synchronized (this.lock) {
      if (!this.released) {
        player.setDisplay(sh);
      }
    }
  }

  @TargetApi(value = 14)
  @Override
  public void setSurface(Surface surface) {
    if (PatchProxy.isSupport(new Object[]{surface}, this, patchRedirect, false, 29159, new Class[]{Surface.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{surface}, this, patchRedirect, false, 29159, new Class[]{Surface.class}, void.class);
      return;
    }
    player.setSurface(surface);
  }

  @Override
  public void setDataSource(Context context, Uri uri) throws IOException,
    IllegalArgumentException, SecurityException, IllegalStateException {
    if (PatchProxy.isSupport(new Object[]{context, uri}, this, patchRedirect, false, 29160, new Class[]{Context.class, Uri.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, uri}, this, patchRedirect, false, 29160, new Class[]{Context.class, Uri.class}, void.class);
      return;
    }

    player.setDataSource(context, uri);
  }

  @TargetApi(value = 14)
  @Override
  public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException,
    IllegalArgumentException, SecurityException, IllegalStateException {
    if (PatchProxy.isSupport(new Object[]{context, uri, headers}, this, patchRedirect, false, 29161, new Class[]{Context.class, Uri.class, Map.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, uri, headers}, this, patchRedirect, false, 29161, new Class[]{Context.class, Uri.class, Map.class}, void.class);
      return;
    }
    player.setDataSource(context, uri, headers);
  }

  @Override
  public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException,
    IllegalStateException {
  }

  @Override
  public void setDataSource(String path) throws IOException, IllegalArgumentException,
    SecurityException, IllegalStateException {
    if (PatchProxy.isSupport(new Object[]{path}, this, patchRedirect, false, 29162, new Class[]{String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{path}, this, patchRedirect, false, 29162, new Class[]{String.class}, void.class);
      return;
    }
    // A null path is ignored entirely, leaving both the player and dataSourceUrl unchanged.
    if (path != null) {
      this.dataSourceUrl = path;
      Uri uri = Uri.parse(path);
      String scheme = uri.getScheme();
      if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("file")) {
        player.setDataSource(uri.getPath());
      } else {
        player.setDataSource(path);
      }
    }
  }



  @TargetApi(value = 23)
  @Override
  public void setDataSource(IMediaDataSource datasource) {
    if (PatchProxy.isSupport(new Object[]{datasource}, this, patchRedirect, false, 29163, new Class[]{IMediaDataSource.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{datasource}, this, patchRedirect, false, 29163, new Class[]{IMediaDataSource.class}, void.class);
      return;
    }
    // Any previous adapter is closed first, so switching stream sources does not leave the old
    // IMediaDataSource open.
    this.releaseDataSource();
    this.dataSource = new MediaDataSourceAdapter(datasource);
    player.setDataSource(this.dataSource);
  }

  @Override
  public String getDataSource() {
    return this.dataSourceUrl;
  }

  /**
   * Closes the adapter, which closes the wrapped IMediaDataSource, then prints and swallows any
   * IOException and clears the field, so a second call finds null and does nothing; called from
   * the stream setDataSource, release and reset.
   */
  private void releaseDataSource() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29164, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29164, new Class[0], void.class);
      return;
    }
    if (this.dataSource != null) {
      try {
        this.dataSource.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      this.dataSource = null;
    }
  }

  @Override
  public void prepareAsync() throws IllegalStateException {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29165, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29165, new Class[0], void.class);
      return;
    }
    player.prepareAsync();
  }

  @Override
  public void start() throws IllegalStateException {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29166, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29166, new Class[0], void.class);
      return;
    }
    player.start();
  }

  @Override
  public void stop() throws IllegalStateException {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29167, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29167, new Class[0], void.class);
      return;
    }
    player.stop();
  }

  @Override
  public void pause() throws IllegalStateException {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29168, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29168, new Class[0], void.class);
      return;
    }
    player.pause();
  }

  @Override
  public void setScreenOnWhilePlaying(boolean screenOn) {
    // Boolean arguments are boxed as a Byte holding 1 or 0 for the patch check, while the
    // forwarded call keeps the plain boolean.
    if (PatchProxy.isSupport(new Object[]{new Byte(screenOn ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 29169, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(screenOn ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 29169, new Class[]{boolean.class}, void.class);
      return;
    }
    player.setScreenOnWhilePlaying(screenOn);
  }

  /**
   * Returns null rather than an empty array, so callers must check before iterating.
   */
  @Override
  public ITrackInfo[] getTrackInfo() {
    return null;
  }

  @Override
  public int getVideoWidth() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29170, new Class[0], int.class)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29170, new Class[0], int.class)).intValue();
    }
    return player.getVideoWidth();
  }

  @Override
  public int getVideoHeight() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29171, new Class[0], int.class)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29171, new Class[0], int.class)).intValue();
    }
    return player.getVideoHeight();
  }

  @Override
  public int getVideoSarNum() {
    // Reports a 1:1 sample aspect ratio, matching the 1, 1 that onVideoSizeChanged passes to
    // notifyOnVideoSizeChanged.
    return 1;
  }

  @Override
  public int getVideoSarDen() {
    return 1;
  }

  @Override
  public boolean isPlaying() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29172, new Class[0], boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29172, new Class[0], boolean.class)).booleanValue();
    }
    // An IllegalStateException from the player is logged and false is returned instead of the
    // exception propagating.
    boolean isPlaying = false;
    try {
      isPlaying = player.isPlaying();
    } catch (IllegalStateException e) {
      DebugLog.printStackTrace(e);
    }
    return isPlaying;
  }

  @Override
  public void seekTo(long msec) throws IllegalStateException {
    if (PatchProxy.isSupport(new Object[]{msec}, this, patchRedirect, false, 29173, new Class[]{long.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{msec}, this, patchRedirect, false, 29173, new Class[]{long.class}, void.class);
      return;
    }
    // The cast keeps only the low 32 bits, so positions above Integer.MAX_VALUE wrap around; for
    // example 2147483648 ms becomes -2147483648.
    player.seekTo((int) msec);
  }

  @Override
  public long getCurrentPosition() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29174, new Class[0], long.class)) {
      return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29174, new Class[0], long.class)).longValue();
    }
    // Defaults to 0 when the player throws IllegalStateException, so callers cannot tell a failed
    // query from position zero; getDuration below uses the same rule.
    long currentPosition = 0;
    try {
      currentPosition = player.getCurrentPosition();
    } catch (IllegalStateException e) {
      DebugLog.printStackTrace(e);
    }
    return currentPosition;
  }

  @Override
  public long getDuration() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29175, new Class[0], long.class)) {
      return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29175, new Class[0], long.class)).longValue();
    }
    long duration = 0;
    try {
      duration = player.getDuration();
    } catch (IllegalStateException e) {
      DebugLog.printStackTrace(e);
    }
    return duration;
  }

  @Override
  public void release() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29176, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29176, new Class[0], void.class);
      return;
    }
    // The flag is set under lock before the player is released, so setDisplay calls that take the
    // lock afterwards skip the player.
    synchronized (this.lock) {
      this.released = true;
    }
    // After the player is released, the owned stream adapter is closed, resetListeners runs, and
    // attachListeners registers the same PlayerListener on the player again.
    player.release();
    releaseDataSource();
    resetListeners();
    attachListeners();
  }

  @Override
  public void reset() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29177, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29177, new Class[0], void.class);
      return;
    }
    // Unlike release, an IllegalStateException from the player's reset is logged and swallowed, so
    // the data source and listener steps below still run.
    try {
      player.reset();
    } catch (IllegalStateException e) {
      DebugLog.printStackTrace(e);
    }
    releaseDataSource();
    resetListeners();
    attachListeners();
  }

  @Override
  public void setLooping(boolean isLooping) {
    if (PatchProxy.isSupport(new Object[]{new Byte(isLooping ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 29178, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(isLooping ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 29178, new Class[]{boolean.class}, void.class);
      return;
    }
    player.setLooping(isLooping);
  }

  @Override
  public boolean isLooping() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29179, new Class[0], boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29179, new Class[0], boolean.class)).booleanValue();
    }
    return player.isLooping();
  }

  @Override
  public void setVolume(float leftVolume, float rightVolume) {
    if (PatchProxy.isSupport(new Object[]{leftVolume, rightVolume}, this, patchRedirect, false, 29180, new Class[]{float.class, float.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{leftVolume, rightVolume}, this, patchRedirect, false, 29180, new Class[]{float.class, float.class}, void.class);
      return;
    }
    player.setVolume(leftVolume, rightVolume);
  }

  @Override
  public int getAudioSessionId() {
    return 0;
  }

  @Override
  public MediaInfo getMediaInfo() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29181, new Class[0], MediaInfo.class)) {
      return (MediaInfo) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29181, new Class[0], MediaInfo.class);
    }
    // Built on the first call and kept in the static field; the decoder names are fixed strings,
    // not values read from the player.
    if (sharedMediaInfo == null) {
      MediaInfo mi = new MediaInfo();
      mi.mVideoDecoder = "android";
      mi.mVideoDecoderImpl = "HW";
      mi.mAudioDecoder = "android";
      mi.mAudioDecoderImpl = "HW";
      sharedMediaInfo = mi;
    }
    return sharedMediaInfo;
  }

  @Override
  public void setLogEnabled(boolean enable) {

  }

  @Override
  public boolean isPlayable() {
    return true;
  }

  @Override
  public void setWakeMode(Context context, int mode) {
    if (PatchProxy.isSupport(new Object[]{context, mode}, this, patchRedirect, false, 29182, new Class[]{Context.class, Integer.TYPE}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, mode}, this, patchRedirect, false, 29182, new Class[]{Context.class, Integer.TYPE}, void.class);
      return;
    }
    player.setWakeMode(context, mode);
  }

  @Override
  public void setAudioStreamType(int streamtype) {

  }

  @Override
  public void setKeepInBackground(boolean keepInBackground) {

  }

  /**
   * Registers the single PlayerListener for all eight callback kinds; it needs a non-null player,
   * which the constructor ensures, and it runs again after release and reset.
   */
  private void attachListeners() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29183, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29183, new Class[0], void.class);
      return;
    }
    player.setOnPreparedListener(listener);
    player.setOnBufferingUpdateListener(listener);
    player.setOnCompletionListener(listener);
    player.setOnSeekCompleteListener(listener);
    player.setOnVideoSizeChangedListener(listener);
    player.setOnErrorListener(listener);
    player.setOnInfoListener(listener);
    player.setOnLogListener(listener);
  }

  /**
   * The listener to TTMediaPlayer's various callbacks. Only the {@code WeakReference}
   * to actual {@code TTMediaPlayerWrapper} instance is hold by the listener.
   */
  private class PlayerListener
    implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnInfoListener, MediaPlayer.OnLogListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
    public static ChangeQuickRedirect patchRedirect;
    public final WeakReference<TTMediaPlayerWrapper> ownerRef;

    public PlayerListener(TTMediaPlayerWrapper owner) {
      this.ownerRef = new WeakReference<TTMediaPlayerWrapper>(owner);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int info, int extra) {
      if (PatchProxy.isSupport(new Object[]{mp, info, extra}, this, patchRedirect, false, 29192, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, info, extra}, this, patchRedirect, false, 29192, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
      }
      boolean res = false;
      // Each callback reads this reference and forwards to the matching notify method only while
      // it is non-null.
      final TTMediaPlayerWrapper owner = this.ownerRef.get();
      // Returns true only when the owner is still reachable and notifyOnInfo returns true;
      // otherwise it returns false.
      if (owner != null && notifyOnInfo(info, extra)) {
        res = true;
      }
      return res;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
      if (PatchProxy.isSupport(new Object[]{mp, what, extra}, this, patchRedirect, false, 29193, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, what, extra}, this, patchRedirect, false, 29193, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
      }
      boolean res = false;
      final TTMediaPlayerWrapper owner = this.ownerRef.get();
      // Same rule as onInfo: true only if the owner is present and notifyOnError returns true.
      if (owner != null && notifyOnError(what, extra)) {
        res = true;
      }
      return res;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
      if (PatchProxy.isSupport(new Object[]{mp, width, height}, this, patchRedirect, false, 29194, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{mp, width, height}, this, patchRedirect, false, 29194, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, void.class);
        return;
      }
      final TTMediaPlayerWrapper owner = this.ownerRef.get();
      if (owner != null) {
        // Sample aspect ratio is passed as 1/1, consistent with getVideoSarNum and getVideoSarDen.
        notifyOnVideoSizeChanged(width, height, 1, 1);
      }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
      if (PatchProxy.isSupport(new Object[]{mp}, this, patchRedirect, false, 29195, new Class[]{MediaPlayer.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{mp}, this, patchRedirect, false, 29195, new Class[]{MediaPlayer.class}, void.class);
        return;
      }
      final TTMediaPlayerWrapper owner = this.ownerRef.get();
      if (owner != null) {
        notifyOnSeekComplete();
      }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
      if (PatchProxy.isSupport(new Object[]{mp, percent}, this, patchRedirect, false, 29196, new Class[]{MediaPlayer.class, Integer.TYPE}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{mp, percent}, this, patchRedirect, false, 29196, new Class[]{MediaPlayer.class, Integer.TYPE}, void.class);
        return;
      }
      final TTMediaPlayerWrapper owner = this.ownerRef.get();
      if (owner != null) {
        notifyOnBufferingUpdate(percent);
      }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
      if (PatchProxy.isSupport(new Object[]{mp}, this, patchRedirect, false, 29197, new Class[]{MediaPlayer.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{mp}, this, patchRedirect, false, 29197, new Class[]{MediaPlayer.class}, void.class);
        return;
      }
      final TTMediaPlayerWrapper owner = this.ownerRef.get();
      if (owner != null) {
        // Completion is reported to listeners first; only then is integer option 5000 read
        // (default 0), and a nonzero value triggers reportCrash with the wrapper's context and
        // this player.
        notifyOnCompletion();
        if (mp != null) {
          if (mp.getIntOption(5000, 0) != 0) {
            reportCrash(context, mp);
          }
        }
      }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
      if (PatchProxy.isSupport(new Object[]{mp}, this, patchRedirect, false, 29198, new Class[]{MediaPlayer.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{mp}, this, patchRedirect, false, 29198, new Class[]{MediaPlayer.class}, void.class);
        return;
      }
      final TTMediaPlayerWrapper owner = this.ownerRef.get();
      if (owner != null) {
        notifyOnPrepared();
      }
    }

    @Override
    public void onLogInfo(MediaPlayer mp, String log) {
      if (PatchProxy.isSupport(new Object[]{mp, log}, this, patchRedirect, false, 29199, new Class[]{MediaPlayer.class, String.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{mp, log}, this, patchRedirect, false, 29199, new Class[]{MediaPlayer.class, String.class}, void.class);
        return;
      }
      final TTMediaPlayerWrapper owner = this.ownerRef.get();
      if (owner != null) {
        notifyOnLogInfo(log);
      }
    }
  }

  /**
   * Static, so it can be called without a wrapper; it returns early on a null player, and any
   * exception while building or sending the report is swallowed, so a failed report never
   * propagates into the completion callback.
   */
  public static void reportCrash(Context context, MediaPlayer mp) {
    if (PatchProxy.isSupport(new Object[]{context, mp}, null, patchRedirect, true, 29184, new Class[]{Context.class, MediaPlayer.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, mp}, null, patchRedirect, true, 29184, new Class[]{Context.class, MediaPlayer.class}, void.class);
      return;
    }
    try {
      if (mp == null) {
        return;
      }
      new StringBuilder();
      JSONObject jsonEntry = new JSONObject();
      new StringBuilder();
      String extraInfo = mp.getStringOption(5001);
      // Option 26 defaults to 1, which selects the "breakpad crash" key, while any other value
      // keeps "simple crash"; for example, a value of 0 produces a JSON object mapping "simple
      // crash" to the text of string option 5001, sent under the event name "error_crash".
      int value = mp.getIntOption(26, 1);
      String key = "simple crash";

      if (value == 1) {
        key = "breakpad crash";
      }
      jsonEntry.put(key, extraInfo);
      MonitorReporter.reportJsonEvent("error_crash", jsonEntry);
    } catch (Exception e) {
    }
  }

  public void setBufferSize(int bufSize) {
    if (PatchProxy.isSupport(new Object[]{bufSize}, this, patchRedirect, false, 29186, new Class[]{Integer.TYPE}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{bufSize}, this, patchRedirect, false, 29186, new Class[]{Integer.TYPE}, void.class);
      return;
    }
    // Like the other option methods below, this skips silently when construction left player null;
    // bufSize is written as integer option 24.
    if (player != null) {
      player.setIntOption(24, bufSize);
    }
  }

  public void setMute(boolean isMute) {
    if (PatchProxy.isSupport(new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 29187, new Class[]{Boolean.TYPE}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 29187, new Class[]{Boolean.TYPE}, void.class);
      return;
    }
    if (player != null) {
      // Forwards to setIsMute, which is separate from setVolume, so mute and volume are set
      // independently.
      player.setIsMute(isMute);
    }
  }

  public long getBufferedPosition() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29188, new Class[0], long.class)) {
      return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29188, new Class[0], long.class)).longValue();
    }
    if (player != null) {
      // Reads long option 21 with default 0, and the method also returns 0 when there is no
      // player, so 0 covers both cases.
      return player.getLongOption(21, 0L);
    } else {
      return 0;
    }
  }

  public void setProbeSize(int probeSize) {
    if (PatchProxy.isSupport(new Object[]{probeSize}, this, patchRedirect, false, 29189, new Class[]{Integer.TYPE}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{probeSize}, this, patchRedirect, false, 29189, new Class[]{Integer.TYPE}, void.class);
      return;
    }
    if (player != null) {
      // probeSize is written as integer option 25, and nothing happens when player is null.
      player.setIntOption(25, probeSize);
    }
  }

  public String getDecodeInfo() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29190, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29190, new Class[0], String.class);
    }
    if (player != null) {
      // Returns string option 5002, or an empty string when there is no player.
      return player.getStringOption(5002);
    } else {
      return "";
    }
  }

  public void setOption(int opt, int val) {
    if (PatchProxy.isSupport(new Object[]{opt, val}, this, patchRedirect, false, 29191, new Class[]{Integer.TYPE, Integer.TYPE}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{opt, val}, this, patchRedirect, false, 29191, new Class[]{Integer.TYPE, Integer.TYPE}, void.class);
      return;
    }
    if (player != null) {
      // Passes any option id and value straight to setIntOption without range checks;
      // setBufferSize and setProbeSize write ids 24 and 25 in the same way.
      player.setIntOption(opt, val);
    }
  }

  @TargetApi(23)
  private static class MediaDataSourceAdapter extends MediaDataSource {
    public static ChangeQuickRedirect patchRedirect;
    private final IMediaDataSource source;

    /**
     * Bridges the library's IMediaDataSource to the platform MediaDataSource, available from API
     * 23, by forwarding readAt, getSize and close unchanged; closing the adapter closes the
     * wrapped source.
     */
    public MediaDataSourceAdapter(IMediaDataSource source) {
      this.source = source;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
      if (PatchProxy.isSupport(new Object[]{new Long(position), buffer, new Integer(offset), new Integer(size)}, this, patchRedirect, false, 29200, new Class[]{Long.TYPE, byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
        return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(position), buffer, new Integer(offset), new Integer(size)}, this, patchRedirect, false, 29200, new Class[]{Long.TYPE, byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
      }
      return source.readAt(position, buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29201, new Class[0], long.class)) {
        return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29201, new Class[0], long.class)).longValue();
      }
      return source.getSize();
    }

    @Override
    public void close() throws IOException {
      // Uses if/else instead of an early return, with the same effect: a patched close replaces
      // the call to source.close.
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29202, new Class[0], void.class)) {
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29202, new Class[0], void.class);
      } else {
        source.close();
      }
    }
  }
}
