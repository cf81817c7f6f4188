// Stand-in for the ijk player: its native library is not here (isLibLoaded() stays false); an instance plays through the house player stand-in, with no decoding.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkMediaPlayer extends AbstractMediaPlayer {
    private static boolean libLoaded;
    private static boolean ipv6First;
    private static int logLevel;
    private static int tcpReadTimeOut;
    private static int uploadLog;

    private final com.ss.ttm.player.MediaPlayer player;
    private final Map<Integer, Long> properties = new HashMap<>();
    private String dataSource;

    /**
     * No video-size or log listener is hooked to the wrapped player, so notifyOnVideoSizeChanged
     * and notifyOnLogInfo are never called here, whereas the library reports size changes from its
     * native core.
     */
    public IjkMediaPlayer(Context context) {
        player = new com.ss.ttm.player.MediaPlayer(context) {
        };
        player.setOnPreparedListener(new com.ss.ttm.player.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(com.ss.ttm.player.MediaPlayer mp) {
                notifyOnPrepared();
            }
        });
        player.setOnCompletionListener(new com.ss.ttm.player.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(com.ss.ttm.player.MediaPlayer mp) {
                notifyOnCompletion();
            }
        });
        player.setOnBufferingUpdateListener(new com.ss.ttm.player.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(com.ss.ttm.player.MediaPlayer mp, int percent) {
                notifyOnBufferingUpdate(percent);
            }
        });
        player.setOnSeekCompleteListener(new com.ss.ttm.player.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(com.ss.ttm.player.MediaPlayer mp) {
                notifyOnSeekComplete();
            }
        });
        player.setOnErrorListener(new com.ss.ttm.player.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(com.ss.ttm.player.MediaPlayer mp, int what, int extra) {
                return notifyOnError(what, extra);
            }
        });
        player.setOnInfoListener(new com.ss.ttm.player.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(com.ss.ttm.player.MediaPlayer mp, int info, int extra) {
                return notifyOnInfo(info, extra);
            }
        });
    }

    /** The native library is not shipped, so it never loads. */
    public static void loadLibrariesOnce(Context context) {
        libLoaded = false;
    }

    public static boolean isLibLoaded() {
        return libLoaded;
    }

    public static void setIPV6First(boolean first) {
        ipv6First = first;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setTcpReadTimeOut(int timeOut) {
        tcpReadTimeOut = timeOut;
    }

    public static void setIsUploadLog(int upload) {
        uploadLog = upload;
    }

    public void setPropertyLong(int property, long value) {
        // The value is only kept in the map and never read back; the library passes it on to the
        // native player.
        properties.put(property, value);
    }

    /** Nothing is read from the network by this stand-in. */
    public long getTcpReadBytes() {
        return 0;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        player.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(uri != null ? uri.toString() : null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        // The headers are dropped here, while the library uses them as request headers for network
        // sources.
        setDataSource(context, uri);
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        // The descriptor is turned into a text path for the wrapped player, where the library
        // hands the descriptor itself to native code.
        setDataSource("fd:" + fd);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        dataSource = path;
        player.setDataSource(path);
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        // Fixed at 1 in this stub, like the denominator below; the library reports the stream's
        // real sample aspect ratio.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void reset() {
        dataSource = null;
        player.reset();
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return player.isLooping();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        info.mMediaPlayerName = "ijkplayer";
        return info;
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
        player.setWakeMode(context, mode);
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }
}
