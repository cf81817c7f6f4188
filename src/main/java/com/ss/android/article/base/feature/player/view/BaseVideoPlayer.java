/*
 * Drives one video view through fetching a play URL, starting playback on the surface and falling
 * back to backup URLs. fetchPlayUrl starts a PlayUrlThread, and its result Messages reach
 * handleMessage through PlayerMessageHandler. A loaded video reference becomes videoModel,
 * getPlayUrl picks its first stream, and startPlayback queues a PlayUrlStarter until the surface
 * is ready. PlayUrlStarter prepares the player and posts timeoutTask on handler, which
 * onRenderStart and cancelPendingTasks remove. Stop, error, completion and release all cancel the
 * pending fetch and that timeout. Each method first lets PatchProxy run an installed patch in its
 * place; when it does, the patch's result is returned and the body is skipped.
 */
package com.ss.android.article.base.feature.player.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detailad.MediaPlayerWrapper;
import com.ss.android.article.base.feature.video.control.VideoPlaybackController;
import com.ss.android.article.base.feature.video.surface.VideoOverlay;
import com.ss.android.video.core.legacy.VideoDataHolder;
import com.ss.android.video.core.playurl.PlayUrlThread;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.weather.R;
import com.ss.android.media.player.PlayerInterface;
import com.ss.android.media.player.api.IPlayer;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseVideoPlayer<A extends VideoOverlay> extends BasePlayerView {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * These codes are appended to the fetch-failure toast. Each evaluates to ten more than its
     * literal, so timeoutErrorCode is -981, apiFailErrorCode -980, emptyResponseErrorCode -979 and
     * unknownErrorCode -978.
     */
    private int timeoutErrorCode = -991 + 10;
    private int apiFailErrorCode = -990 + 10;
    private int emptyResponseErrorCode = -989 + 10;
    private int unknownErrorCode = -988 + 10;
    private int networkErrorCode = -987 + 10;
    private int playerErrorCode = -986 + 10;
    private int generalErrorCode = -985 + 10;

    /**
     * Rebuilt on every accepted response, so switchToBackupUrl reads backup addresses from the
     * latest loaded reference.
     */
    protected VideoModel videoModel;
    private PlayUrlThread playUrlThread;
    /**
     * Chooses the backup: 1 picks the second backup URL and 2 the third; any other value, 0
     * included, picks the first.
     */
    int backupUrlIndex = 0;
    /**
     * PlayUrlStarter posts this once prepare has been called, and onRenderStart and
     * cancelPendingTasks remove it. It runs only if neither removes it within getUrlTimeoutMs.
     */
    Runnable timeoutTask = new RetryRunnable(this);
    private boolean released = false;
    protected String videoId;
    protected long playbackTime;
    protected String playKey;
    protected long expireTime;
    protected JSONObject logExtra = new JSONObject();
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view.
     */
    Handler handler = new Handler();

    public BaseVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public PlayerInterface buildPlayer(IPlayer surface, Handler handler) {
        // Returns a VideoPlaybackController, the type that the casts of playerInterface in this
        // package expect.
        return createPlayer(surface, handler);
    }

    public VideoPlaybackController createPlayer(IPlayer surface, Handler handler) {
        if (PatchProxy.isSupport(new Object[]{surface, handler}, this,
                quickRedirect, false, 15056, new Class[]{IPlayer.class, Handler.class},
                VideoPlaybackController.class)) {
            return (VideoPlaybackController) PatchProxy.accessDispatch(
                    new Object[]{surface, handler}, this, quickRedirect,
                    false, 15056, new Class[]{IPlayer.class, Handler.class}, VideoPlaybackController.class);
        }

        return new VideoPlaybackController(surface, handler);
    }

    public void setLogExtra(String logExtra) {
        if (PatchProxy.isSupport(new Object[]{logExtra}, this,
                quickRedirect, false, 15057, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logExtra}, this,
                    quickRedirect, false, 15057, new Class[]{String.class}, Void.TYPE);
            return;
        }

        // putOpt skips a null value, so setLogExtra(null) keeps any earlier log_extra. An
        // exception is dropped and the object stays as it was.
        try {
            this.logExtra.putOpt("log_extra", logExtra);
        } catch (JSONException e) {
            // ignore
        }
    }

    public void onVideoModelLoaded(Bundle data, Object response) {
        if (PatchProxy.isSupport(new Object[]{data, response}, this,
                quickRedirect, false, 15058, new Class[]{Bundle.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, response}, this,
                    quickRedirect, false, 15058, new Class[]{Bundle.class, Object.class}, Void.TYPE);
            return;
        }

        // A missing or empty video_id ignores the response entirely: no model is kept and nothing
        // starts.
        String mediaId = data.getString("video_id");
        if (StringUtils.isEmpty(mediaId)) {
            return;
        }
        // Only a VideoDataHolder is used, and any other response type is dropped silently. The new
        // model keeps just the video reference, and playback starts with viewed set to true.
        if (response instanceof VideoDataHolder) {
            videoModel = new VideoModel();
            videoModel.videoRef = ((VideoDataHolder) response).videoRef;
            String playUrl = getPlayUrl(videoModel.videoRef);
            this.startPlayback(playUrl, true);
        }
    }

    /**
     * Empty here; StatsVideoPlayer overrides it to record the fetch details. handleMessage calls
     * it just before onVideoModelLoaded for a message whose what is 10.
     */
    public void onPlayUrlError(Bundle data) {

    }

    void handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this,
                quickRedirect, false, 15060, new Class[]{Message.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg},
                    this, quickRedirect, false, 15060, new Class[]
                            {Message.class}, Void.TYPE);
            return;
        }

        // Messages that arrive after the view's context is gone are dropped, as are null messages.
        if (isContextGone() || msg == null) {
            return;
        }
        Bundle data;
        switch (msg.what) {

            // 10 passes the Bundle to onPlayUrlError, then passes the Bundle and obj to
            // onVideoModelLoaded, which may start playback.
            case 10:
                data = msg.getData();
                onPlayUrlError(data);
                onVideoModelLoaded(data, msg.obj);
                break;
            // 11 shows the failure toast and then reports it as player error 11 with extra -1,
            // which also cancels pending tasks.
            case 11:
                data = msg.getData();
                showFetchError(data);
                onError(11, -1);
                break;
        }
    }

    public void showFetchError(Bundle data) {
        if (PatchProxy.isSupport(new Object[]{data}, this,
                quickRedirect, false, 15059, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this,
                    quickRedirect, false, 15059, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        final String error1 = data.getString("error1");
        final String error2 = data.getString("error2");
        final Context context = getContext();

        // Each check looks at error1 and error2, and the first match wins in the order time out,
        // api fail, empty response. For example, error1 "api fail" with error2 "time out" shows
        // the timeout code, -981.
        if (("time out".equals(error1)) || "time out".equals(error2)) {
            ViewUtils.showToast(context, R.drawable.close_popup_textpage,
                    context.getString(R.string.video_fetch_url_fail) + timeoutErrorCode);
        } else if (("api fail".equals(error1)) || "api fail".equals(error2)) {
            ViewUtils.showToast(context, R.drawable.close_popup_textpage,
                    context.getString(R.string.video_fetch_url_fail) + apiFailErrorCode);
        } else if (("empty response".equals(error1)) || "empty response".equals(error2)) {
            // 返回包不符合要求
            ViewUtils.showToast(context, R.drawable.close_popup_textpage,
                    context.getString(R.string.video_fetch_url_fail) + emptyResponseErrorCode);
        } else {
            // Any other text, including both entries missing, shows unknownErrorCode, -978.
            ViewUtils.showToast(context, R.drawable.close_popup_textpage,
                    context.getString(R.string.video_fetch_url_fail) + unknownErrorCode);
        }
    }

    @Override
    public void releasePlayer() {
        if (PatchProxy.isSupport(new Object[0], this,
                quickRedirect, false, 15061, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect,
                    false, 15061, new Class[0], Void.TYPE);
            return;
        }

        // After the parent releases, the fetch and the retry timeout are cancelled and the
        // controller is marked paused. PlayUrlStarter clears that flag on the next start.
        super.releasePlayer();

        cancelPendingTasks();
        ((VideoPlaybackController) playerInterface).setPaused(true);
    }

    @Override
    public void stopPlayback() {
        if (PatchProxy.isSupport(new Object[0], this,
                quickRedirect, false, 15062, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15062,
                    new Class[0], Void.TYPE);
            return;
        }

        super.stopPlayback();
        cancelPendingTasks();
    }

    @Override
    public void onError(int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Integer(extra)}, this,
                quickRedirect, false, 15063, new Class[]{int.class, int.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), new Integer(extra)}, this,
                    quickRedirect, false, 15063, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }

        super.onError(what, extra);
        cancelPendingTasks();
    }

    @Override
    public void onCompletion() {
        if (PatchProxy.isSupport(new Object[0], this,
                quickRedirect, false, 15064, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15064,
                    new Class[0], Void.TYPE);
            return;
        }

        super.onCompletion();
        cancelPendingTasks();
    }

    /**
     * Cancels the in-flight play-URL request and removes a retry timeout that has not yet run.
     * Either step is skipped when its object is null.
     */
    public void cancelPendingTasks() {
        if (PatchProxy.isSupport(new Object[0], this,
                quickRedirect, false, 15065, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    quickRedirect, false, 15065, new Class[0], Void.TYPE);
            return;
        }

        if (playUrlThread != null) {
            playUrlThread.cancelRequest();
        }
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * Returns the first stream's main URL after MediaHelper.getVideoSource. It returns null when
     * videoRef, its list or the first entry is missing, and later entries are never read.
     */
    public String getPlayUrl(VideoRef videoRef) {
        if (PatchProxy.isSupport(new Object[]{videoRef}, this,
                quickRedirect, false, 15066, new Class[]{VideoRef.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{videoRef}, this,
                    quickRedirect, false, 15066, new Class[]{VideoRef.class}, String.class);
        }

        String playUrl = null;
        if (videoRef != null && videoRef.mVideoList != null && videoRef.mVideoList.size() > 0) {
            VideoInfo videoInfo = videoRef.mVideoList.get(0);
            if (videoInfo != null) {
                playUrl = videoInfo.mMainUrl;
                playUrl = MediaHelper.getVideoSource(playUrl);
            }
        }
        return playUrl;
    }

    public void fetchPlayUrl(
            int playerType, String videoId, long playbackTime,
            String playKey, int appId, long expireTime) {

        if (PatchProxy.isSupport(new Object[]{new Integer(playerType), videoId,
                new Long(playbackTime), playKey, new Integer(appId), new Long(expireTime)}, this,
                quickRedirect, false, 15067, new Class[]{int.class, String.class, long.class,
                String.class, int.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(playerType), videoId,
                    new Long(playbackTime), playKey, new Integer(appId), new Long(expireTime)}, this,
                    quickRedirect, false, 15067, new Class[]{int.class, String.class, long.class,
                            String.class, int.class, long.class}, Void.TYPE);
            return;
        }

        // The arguments are kept in fields before the request starts; StatsVideoPlayer later reads
        // videoId from them.
        this.expireTime = expireTime;
        this.videoId = videoId;
        this.playKey = playKey;
        this.playbackTime = playbackTime;
        // Results come back as Messages through PlayerMessageHandler to handleMessage.
        // The play-url API (url mode 0) for this video; expireTime is the ad's id, as the ad
        // events send it.
        if (playUrlThread != null) {
            playUrlThread.cancelRequest();
        }
        playUrlThread = new PlayUrlThread(new WeakHandler(
                new PlayerMessageHandler(this)), 0, videoId,
                0L, null, playerType, expireTime, true, false);
        playUrlThread.start();
    }

    public void startPlayback(String playUrl, boolean viewed) {
        if (PatchProxy.isSupport(new Object[]{playUrl, new Byte(viewed ? (byte) 1 : (byte) 0)},
                this, quickRedirect, false, 15068, new Class[]{String.class, boolean.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{playUrl, new Byte(viewed ? (byte) 1 : (byte) 0)},
                    this, quickRedirect, false, 15068, new Class[]{String.class, boolean.class},
                    Void.TYPE);
            return;
        }

        // A null or empty URL returns without touching the player, so no timeout is posted either.
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        // The start waits in the presenter until a surface exists; PlayUrlStarter does the actual
        // preparation.
        presenter.runWhenSurfaceReady(new PlayUrlStarter(this, playUrl));
    }

    void requestAudioFocus() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15075,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15075,
                    new Class[0], Void.TYPE);
            return;
        }

        // Uses the application context, not the view's, and skips the request when there is none.
        // Focus is requested for the music stream with no listener, and the result is not checked.
        Context context = NewMediaAppBase.getAppContext();

        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void prepare() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15069,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15069,
                    new Class[0], Void.TYPE);
            return;
        }

        super.prepare();
        // The view is marked playing as soon as preparation is requested, before onPrepared
        // arrives.
        setPlaying(true);
    }

    @Override
    public void onPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15070,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    15070, new Class[0], Void.TYPE);
            return;
        }

        // After the parent handles the callback, the controller is marked ready; PlayUrlStarter
        // set it to false before preparing.
        super.onPrepared();
        ((VideoPlaybackController) playerInterface).setReady(true);
    }

    @Override
    public void onRenderStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15071,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15071,
                    new Class[0], Void.TYPE);
            return;
        }

        super.onRenderStart();
        // Rendering has started, so the retry timeout is no longer needed.
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    public long getUrlTimeoutMs() {
        if (PatchProxy.isSupport(new Object[0], this,
                quickRedirect, false, 15072, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this,
                    quickRedirect, false, 15072, new Class[0], Long.TYPE);
        }

        // Converts the configured interval to milliseconds by multiplying by 1000, so 8 gives
        // 8000.
        return AppData.getInstance4().getVideoPlayRetryInterval() * 1000;
    }

    public void replay() {
        if (PatchProxy.isSupport(new Object[0], this,
                quickRedirect, false, 15073, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    quickRedirect, false, 15073, new Class[0], Void.TYPE);
            return;
        }

        // Here replay only releases the player; subclasses add their own steps after this call.
        releasePlayer();
    }

    public String switchToBackupUrl() {
        if (PatchProxy.isSupport(new Object[0], this,
                quickRedirect, false, 15074, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                    quickRedirect, false, 15074, new Class[0], String.class);
        }

        // Without a loaded model that has at least one stream there is no backup, so null is
        // returned and playback is not stopped.
        if (videoModel == null || videoModel.videoRef == null ||
                videoModel.videoRef.mVideoList == null || videoModel.videoRef.mVideoList.size() == 0) {
            return null;
        }

        final VideoInfo videoInfo = videoModel.videoRef.mVideoList.get(0);
        if (videoInfo == null) {
            return null;
        }

        // With backupUrlIndex 2 the third backup is used. This method reads the index but never
        // changes it.
        String backupUrl = videoInfo.mBackupUrl1;
        if (backupUrlIndex == 1) {
            backupUrl = videoInfo.mBackupUrl2;
        } else if (backupUrlIndex == 2) {
            backupUrl = videoInfo.mBackupUrl3;
        }

        String playUrl = MediaHelper.getVideoSource(backupUrl);
        // Playback is stopped and restarted only when the chosen backup yields a non-empty URL.
        // Otherwise the current playback continues and the null or empty value is returned. The
        // error is recorded through MediaPlayerWrapper before the switch.
        if (!TextUtils.isEmpty(playUrl)) {
            MediaPlayerWrapper.recordError();
            stopPlayback();
            startPlayback(playUrl, true);
        }
        return playUrl;
    }

}
