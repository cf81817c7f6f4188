// Stand-in for the video engine: a player with no decoder that keeps its state (source, prepared, playing, paused, position, duration, clarity, volume) and calls back as a player would.
package com.ss.ttvideoengine;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;
import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.ttvideoengine.preloader.TTAVPreloaderItem;
import com.ss.ttvideoengine.utils.Error;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;
    public static final int LOAD_STATE_PLAYABLE = 1;
    public static final int LOAD_STATE_STALLED = 2;
    public static final int LOAD_STATE_ERROR = 3;
    /** Player type that TTPlayerInitializer asks for when its own player is off. */
    public static final int PLAYER_TYPE_SYSTEM = 2;
    /** Duration given to a source that tells none (a direct or local url). */
    public static final int DEFAULT_DURATION_MS = 60 * 1000;

    private static boolean httpDnsFirst;

    private final Context context;
    private final int playerType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Integer> intOptions = new HashMap<>();

    private VideoEngineListener listener;
    private VideoInfoListener videoInfoListener;
    private TTVNetClient networkClient;
    private DataSource dataSource;
    private String videoId;
    private String directUrl;
    private String localUrl;
    private VideoModel videoModel;
    private TTAVPreloaderItem preloaderItem;
    private Resolution resolution = Resolution.Standard;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private boolean cacheControlEnabled;

    private String playUrl;
    private boolean fetching;
    private boolean prepared;
    private boolean released;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private int startTime;
    private int durationMs;
    /** Position at the last state change, and the clock time playback (re)started from it. */
    private int positionMs;
    private long playingSince;
    private int watchedMs;
    private boolean muted;
    private float volume = -1f;
    private Error lastError;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (playbackState != PLAYBACK_STATE_PLAYING) {
                return;
            }
            stopClock();
            positionMs = durationMs;
            setPlaybackState(PLAYBACK_STATE_STOPPED);
            prepared = false;
            if (listener != null) {
                listener.onCompletion(TTVideoEngine.this);
            }
        }
    };

    public TTVideoEngine(Context context, int type) {
        this.context = context;
        this.playerType = type;
    }

    public static void setHTTPDNSFirst(boolean first) {
        httpDnsFirst = first;
    }

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        this.videoInfoListener = listener;
    }

    public void setNetworkClient(TTVNetClient client) {
        this.networkClient = client;
    }

    private void resetSource() {
        handler.removeCallbacksAndMessages(null);
        if (fetching && networkClient != null) {
            networkClient.cancel();
        }
        fetching = false;
        prepared = false;
        playUrl = null;
        directUrl = null;
        localUrl = null;
        videoModel = null;
        preloaderItem = null;
        durationMs = 0;
        positionMs = 0;
        watchedMs = 0;
        lastError = null;
        playbackState = PLAYBACK_STATE_STOPPED;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setVideoID(String videoId) {
        resetSource();
        this.videoId = videoId;
    }

    public void setDirectURL(String url) {
        resetSource();
        this.directUrl = url;
    }

    public void setLocalURL(String url) {
        resetSource();
        this.localUrl = url;
    }

    public void setVideoModel(VideoModel model) {
        resetSource();
        this.videoModel = model;
        if (model != null && model.videoRef != null) {
            this.videoId = model.videoRef.mVideoId;
        }
    }

    public void setPreloaderItem(TTAVPreloaderItem item) {
        resetSource();
        this.preloaderItem = item;
        if (item != null) {
            this.videoId = item.mVideoID;
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void setStartTime(int startTimeMs) {
        this.startTime = startTimeMs;
    }

    /**
     * This only stores the option. No option changes how this engine plays, and neither do the
     * cache-control, mute, surface or HTTP-DNS settings.
     */
    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
    }

    public void setCacheControlEnabled(boolean enabled) {
        this.cacheControlEnabled = enabled;
    }

    public void setIsMute(boolean mute) {
        this.muted = mute;
    }

    public boolean isSystemPlayer() {
        return playerType == PLAYER_TYPE_SYSTEM;
    }

    public float getMaxVolume() {
        AudioManager audio = context != null ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
        return audio != null ? audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15f;
    }

    public float getVolume() {
        if (volume < 0) {
            AudioManager audio = context != null ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
            return audio != null ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) : getMaxVolume();
        }
        return volume;
    }

    public void setVolume(float left, float right) {
        this.volume = Math.max(0f, Math.min(getMaxVolume(), Math.max(left, right)));
    }

    /** Chooses the clarity; a prepared source switches to that clarity's url and keeps its position. */
    public void configResolution(Resolution resolution) {
        if (resolution == null || resolution == this.resolution) {
            return;
        }
        this.resolution = resolution;
        if (prepared && videoModel != null) {
            String url = selectUrl(videoModel.videoRef);
            if (url != null && !url.equals(playUrl)) {
                playUrl = url;
                if (listener != null) {
                    listener.onStreamChanged(this, 0);
                }
            }
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public int getDuration() {
        return durationMs;
    }

    public int getCurrentPlaybackTime() {
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            int position = positionMs + (int) (SystemClock.uptimeMillis() - playingSince);
            return durationMs > 0 ? Math.min(position, durationMs) : position;
        }
        return positionMs;
    }

    public int getWatchedDuration() {
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            return watchedMs + (getCurrentPlaybackTime() - positionMs);
        }
        return watchedMs;
    }

    public JSONObject getPlayErrorInfo() {
        if (lastError == null) {
            return null;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("domain", lastError.domain);
            info.put("code", lastError.code);
            info.put("description", lastError.description);
            info.put("video_id", videoId);
            info.put("url", playUrl);
        } catch (JSONException ignored) {
        }
        return info;
    }

    /** Starts or resumes playback; the source is fetched and prepared first when needed. */
    public void play() {
        if (released || playbackState == PLAYBACK_STATE_PLAYING) {
            return;
        }
        if (prepared) {
            startClock();
            return;
        }
        if (fetching) {
            return;
        }
        if (!TextUtils.isEmpty(localUrl)) {
            // Direct, local and preloaded urls get the fixed duration, since nothing here reads
            // the media.
            prepare(localUrl, DEFAULT_DURATION_MS);
        } else if (!TextUtils.isEmpty(directUrl)) {
            prepare(directUrl, DEFAULT_DURATION_MS);
        } else if (preloaderItem != null && !TextUtils.isEmpty(preloaderItem.mUrl)) {
            prepare(preloaderItem.mUrl, DEFAULT_DURATION_MS);
        } else if (videoModel != null) {
            prepareModel(videoModel);
        } else {
            fetchVideoInfo();
        }
    }

    private void fetchVideoInfo() {
        if (dataSource == null || networkClient == null || TextUtils.isEmpty(videoId)) {
            reportError(new Error("kTTVideoErrorDomainFetchingInfo", -9997, "no video source", Error.TYPE_FETCH));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        String api = dataSource.apiForFetcher(params, 2);
        if (TextUtils.isEmpty(api)) {
            reportError(new Error("kTTVideoErrorDomainFetchingInfo", -9997, "no api url", Error.TYPE_FETCH));
            return;
        }
        fetching = true;
        final String fetchedFor = videoId;
        networkClient.startTask(api, new TTVNetClient.CompletionListener() {
            @Override
            public void onCompletion(final JSONObject json, final Error error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!fetching || released || !TextUtils.equals(fetchedFor, videoId)) {
                            return;
                        }
                        fetching = false;
                        onFetched(json, error);
                    }
                });
            }
        });
    }

    private void onFetched(JSONObject json, Error error) {
        if (error != null || json == null) {
            reportError(new Error(error != null ? error.domain : "kTTVideoErrorDomainFetchingInfo",
                    error != null ? error.code : -9999, error != null ? error.description : "empty answer", Error.TYPE_FETCH));
            return;
        }
        VideoModel model = new VideoModel();
        model.extractFields(json);
        if (model.videoRef == null && model.liveVideoRef == null) {
            reportError(new Error("kTTVideoErrorDomainFetchingInfo", -9998, "no video info", Error.TYPE_FETCH));
            return;
        }
        videoModel = model;
        // The listener may take over (e.g. a live stream it plays through a direct url).
        if (videoInfoListener != null && videoInfoListener.onFetchedVideoInfo(model)) {
            return;
        }
        prepareModel(model);
    }

    private void prepareModel(VideoModel model) {
        String url = selectUrl(model.videoRef);
        if (url == null && model.liveVideoRef != null) {
            if (model.liveVideoRef.mLiveVideo1 != null) {
                url = model.liveVideoRef.mLiveVideo1.mMainUrl;
            } else if (model.liveVideoRef.mLiveVideo2 != null) {
                url = model.liveVideoRef.mLiveVideo2.mMainUrl;
            }
        }
        if (TextUtils.isEmpty(url)) {
            reportError(new Error("kTTVideoErrorDomainFetchingInfo", -9998, "no playable url", Error.TYPE_FETCH));
            return;
        }
        int duration = model.videoRef != null && model.videoRef.mVideoDuration > 0
                ? (int) (model.videoRef.mVideoDuration * 1000) : DEFAULT_DURATION_MS;
        prepare(url, duration);
    }

    /** The entry of the chosen clarity, else the first one. */
    private String selectUrl(VideoRef ref) {
        if (ref == null || ref.mVideoList == null || ref.mVideoList.isEmpty()) {
            return null;
        }
        VideoInfo chosen = ref.mVideoList.get(0);
        for (VideoInfo info : ref.mVideoList) {
            if (info != null && definitionOf(resolution).equals(info.mDefinition)) {
                chosen = info;
                break;
            }
        }
        return chosen != null ? chosen.mMainUrl : null;
    }

    private static String definitionOf(Resolution resolution) {
        switch (resolution) {
            case High:
                return "480p";
            case SuperHigh:
                return "720p";
            default:
                return "360p";
        }
    }

    /**
     * Nothing is loaded from the url. One posted step marks the source prepared and starts the
     * clock, so onPrepared and onRenderStart come on the next main-loop turn whatever the url is.
     */
    private void prepare(final String url, final int duration) {
        playUrl = url;
        if (listener != null) {
            listener.onPrepare(this);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released || prepared) {
                    return;
                }
                prepared = true;
                durationMs = duration;
                positionMs = Math.max(0, Math.min(startTime, durationMs));
                startTime = 0;
                if (listener != null) {
                    listener.onPrepared(TTVideoEngine.this);
                    listener.onLoadStateChanged(TTVideoEngine.this, LOAD_STATE_PLAYABLE);
                }
                startClock();
                if (listener != null && !released && playbackState == PLAYBACK_STATE_PLAYING) {
                    listener.onRenderStart(TTVideoEngine.this);
                }
            }
        });
    }

    private void startClock() {
        playingSince = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, Math.max(0, durationMs - positionMs));
        setPlaybackState(PLAYBACK_STATE_PLAYING);
    }

    private void stopClock() {
        int position = getCurrentPlaybackTime();
        watchedMs += position - positionMs;
        positionMs = position;
        handler.removeCallbacks(completion);
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        if (listener != null) {
            listener.onPlaybackStateChanged(this, state);
        }
    }

    public void pause() {
        if (playbackState != PLAYBACK_STATE_PLAYING) {
            return;
        }
        stopClock();
        setPlaybackState(PLAYBACK_STATE_PAUSED);
    }

    public void seekTo(int msec, final SeekCompletionListener seekListener) {
        if (!prepared) {
            startTime = msec;
            if (seekListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        seekListener.onCompletion(false);
                    }
                });
            }
            return;
        }
        boolean playing = playbackState == PLAYBACK_STATE_PLAYING;
        if (playing) {
            stopClock();
        }
        positionMs = Math.max(0, Math.min(msec, durationMs));
        if (playing) {
            startClock();
        }
        if (seekListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    seekListener.onCompletion(true);
                }
            });
        }
    }

    private void reportError(Error error) {
        lastError = error;
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            stopClock();
        }
        prepared = false;
        setPlaybackState(PLAYBACK_STATE_ERROR);
        if (listener != null) {
            listener.onError(error);
        }
    }

    public void release() {
        if (released) {
            return;
        }
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            stopClock();
        }
        if (fetching && networkClient != null) {
            networkClient.cancel();
        }
        fetching = false;
        prepared = false;
        released = true;
        handler.removeCallbacksAndMessages(null);
        logPlay();
        playbackState = PLAYBACK_STATE_STOPPED;
    }

    /** Queues one playback record (video, url, watched time) for the app's event listener. */
    private void logPlay() {
        if (playUrl == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("video_id", videoId);
            event.put("url", playUrl);
            event.put("duration", durationMs);
            event.put("watch_duration", watchedMs);
            event.put("error_code", lastError != null ? lastError.code : 0);
        } catch (JSONException ignored) {
        }
        VideoEventManager.instance.addEvent(event);
    }

    /**
     * This releases at once on the calling thread, where the engine's releaseAsync releases in the
     * background.
     */
    public void releaseAsync() {
        release();
    }
}
