/*
 * Adds playback statistics to BaseVideoPlayer by mirroring its lifecycle callbacks into a
 * StatsReporter. fetchPlayUrl creates a reporter, and each startPlayback replaces it with a fresh
 * one and sets playStartTime, a new session id and the live and player-type flags. The data
 * source, buffering, size, error, exception, fetch-result and completion callbacks then feed that
 * reporter. releasePlayer and replay send the report along with the resumed flag. These callbacks
 * use statsReporter without a null check, so fetchPlayUrl or startPlayback must have run first.
 * Subclasses supply isLiveStream and getPlayerType.
 */
package com.ss.android.article.base.feature.player.view;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detailad.StatsReporter;
import com.ss.android.article.base.feature.video.control.VideoPlaybackController;
import com.ss.android.article.base.feature.video.surface.VideoOverlay;
import com.ss.android.common.applog.AppLog;

public abstract class StatsVideoPlayer<A extends VideoOverlay> extends BaseVideoPlayer<A> {
    /**
     * Patches for this class are looked up through this field, kept separate from the parent's
     * quickRedirect.
     */
    public static ChangeQuickRedirect quickRedirect7;
    private StatsReporter statsReporter;
    /** When the current playback started (elapsed ms), for the length of what was played. */
    private long playStartTime;
    /**
     * Empty until the first startPlayback. Each start replaces it with the wall-clock time in
     * milliseconds, an underscore and AppLog.p().
     */
    private String sessionId = "";
    private String playUrl;
    /**
     * Passed to every report. It is false after a start or stop and true after completion, so a
     * release after the video played through reports true.
     */
    protected boolean resumed;

    public StatsVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public void fetchPlayUrl(int playerType, String videoId, long playbackTime,
            String playKey, int appId, long expireTime) {
        if (PatchProxy.isSupport(new Object[]{new Integer(playerType), videoId,
                new Long(playbackTime), playKey, new Integer(appId), new Long(expireTime)}, this,
                quickRedirect7, false, 15037, new Class[]{int.class, String.class, long.class,
                String.class, int.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(playerType), videoId,
                    new Long(playbackTime), playKey, new Integer(appId), new Long(expireTime)},
                    this, quickRedirect7, false, 15037, new Class[]{int.class, String.class,
                            long.class, String.class, int.class, long.class}, Void.TYPE);
            return;
        }

        // The reporter is created before the fetch so the fetch-result callbacks have one.
        // getVersion and onPlayClick both read the controller's play mode.
        statsReporter = new StatsReporter(getContext(), videoId, getVersion(false), onPlayClick());
        super.fetchPlayUrl(playerType, videoId, playbackTime, playKey, appId, expireTime);
    }

    @Override
    public void startPlayback(String playUrl, boolean viewed) {
        if (PatchProxy.isSupport(new Object[]{playUrl, new Byte(viewed ? (byte) 1 : (byte) 0)},
                this, quickRedirect7, false, 15038, new Class[]{String.class, boolean.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{playUrl,
                    new Byte(viewed ? (byte) 1 : (byte) 0)}, this, quickRedirect7, false, 15038,
                    new Class[]{String.class, boolean.class}, Void.TYPE);
            return;
        }

        // The new reporter and start time are set before the parent queues PlayUrlStarter, so its
        // setDataSource reports to this playback's reporter. An empty URL still replaces the
        // reporter and the session, even though the parent starts nothing.
        statsReporter = new StatsReporter(getContext(), videoId, getVersion(false), onPlayClick());
        playStartTime = SystemClock.elapsedRealtime();
        super.startPlayback(playUrl, viewed);

        this.playUrl = playUrl;
        this.resumed = false;
        // A new session id is made for each start; it is passed to the reporter, with the live and
        // player-type flags, only after the parent call.
        generateSessionId();
        statsReporter.setLive(isLiveStream());
        statsReporter.setPlayerType(getPlayerType());
        statsReporter.setSessionId(sessionId);
    }

    @Override
    public void stopPlayback() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect7, false, 15039,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect7,
                    false, 15039, new Class[0], Void.TYPE);
            return;
        }

        super.stopPlayback();
        // Cleared after the parent's stop, so a report after a stop carries false.
        resumed = false;
    }

    public abstract boolean isLiveStream();

    public abstract int getPlayerType();

    @Override
    public void onCompletion() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect7, false, 15041,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect7,
                    false, 15041, new Class[0], Void.TYPE);
            return;
        }

        // resumed becomes true on every completion, long or short. The time counts from
        // startPlayback, so it includes the wait for the surface and preparation: a start at 10000
        // and completion at 12500 elapsed gives 2500 and a play-end report.
        super.onCompletion();
        resumed = true;
        // Play end is reported only for a playback longer than 2000 ms. Exactly 2000 skips the
        // report.
        if (SystemClock.elapsedRealtime() - playStartTime > 2000) {
            statsReporter.reportPlayEnd();
            statsReporter.setFinished(true);
        } else {
            statsReporter.setFinished(false);
        }
    }

    @Override
    public void onVideoSizeChanged(int vWidth, int vHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(vWidth), new Integer(vHeight)}, this,
                quickRedirect7, false, 15042, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(vWidth), new Integer(vHeight)}, this,
                    quickRedirect7, false, 15042, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }

        super.onVideoSizeChanged(vWidth, vHeight);
        statsReporter.setVideoSize(vWidth, vHeight);
    }

    @Override
    public void onBufferingUpdate(long duration) {
        if (PatchProxy.isSupport(new Object[]{new Long(duration)}, this, quickRedirect7,
                false, 15043, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(duration)}, this, quickRedirect7, false,
                    15043, new Class[]{long.class}, Void.TYPE);
            return;
        }

        super.onBufferingUpdate(duration);
        statsReporter.onBufferingUpdate();
        // Every update is counted, and a duration of 90 or more also marks buffering full: 89 does
        // not, 90 does.
        if (duration >= 90) {
            statsReporter.onBufferingFull();
        }
    }

    @Override
    public void onError(int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Integer(extra)}, this,
                quickRedirect7, false, 15044, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), new Integer(extra)}, this,
                    quickRedirect7, false, 15044, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }

        super.onError(what, extra);
        // 200 is reported through reportError with no extras. Every other what, including the 11
        // that handleMessage sends after a fetch failure, stores what and extra and goes to
        // reportPlayerError.
        switch (what) {
            case 200:
                statsReporter.reportError(what);
                break;
            default:
                statsReporter.putExtra("video_error_what", what);
                statsReporter.putExtra("video_error_extra", extra);
                statsReporter.reportPlayerError(what);
                break;
        }
    }

    @Override
    public void setDataSource(String what) {
        if (PatchProxy.isSupport(new Object[]{what}, this, quickRedirect7,
                false, 15045, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{what}, this, quickRedirect7, false, 15045,
                    new Class[]{String.class}, Void.TYPE);
            return;
        }

        super.setDataSource(what);
        // When called from PlayUrlStarter, this runs after startPlayback has replaced the
        // reporter, so the URL lands on the current one.
        statsReporter.setPlayUrl(what);
    }

    @Override
    public void onException(int errorCode, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), exception}, this,
                quickRedirect7, false, 15046, new Class[]{int.class, Exception.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), exception}, this,
                    quickRedirect7, false, 15046, new Class[]{
                            int.class, Exception.class}, Void.TYPE);
            return;
        }

        super.onException(errorCode, exception);
        statsReporter.reportException(errorCode);
    }

    @Override
    public void onPlayUrlError(Bundle data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect7, false, 15047,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect7, false, 15047,
                    new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        super.onPlayUrlError(data);
        // Only the first error and the first data error are recorded; the second slots get empty
        // strings. This runs on the reporter from fetchPlayUrl, because onVideoModelLoaded starts
        // playback only afterwards.
        String error1 = data.getString("error1");
        String dataError1 = data.getString("data_error1");

        final String url = data.getString("url");
        statsReporter.setFetchInfo(url, error1, "", dataError1, "");
    }

    @Override
    public void showFetchError(Bundle data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect7, false, 15048,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect7, false, 15048,
                    new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        super.showFetchError(data);
        final String url = data.getString("url");
        String error1 = data.getString("error1");
        String error2 = data.getString("error2");
        String dataError1 = data.getString("data_error1");
        String dataError2 = data.getString("data_error2");
        // Unlike onPlayUrlError, both error pairs are recorded and a fetch failure is reported.
        // The parent has already shown the toast.
        statsReporter.setFetchInfo(url, error1, error2, dataError1, dataError2);
        statsReporter.reportFetchFailure();
    }

    @Override
    public void onVideoModelLoaded(Bundle data, Object response) {
        if (PatchProxy.isSupport(new Object[]{data, response}, this, quickRedirect7, false, 15049,
                new Class[]{Bundle.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, response}, this, quickRedirect7, false,
                    15049, new Class[]{Bundle.class, Object.class}, Void.TYPE);
            return;
        }

        super.onVideoModelLoaded(data, response);
        // If the parent started playback, startPlayback has already replaced statsReporter, so
        // this marks the new reporter. With no video_id, or a response that is not a
        // VideoDataHolder, it marks the one from fetchPlayUrl.
        statsReporter.onVideoModelLoaded();
    }

    @Override
    public String switchToBackupUrl() {
        if (PatchProxy.isSupport(new Object[0], this,
                quickRedirect7, false, 15050, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect7,
                    false, 15050, new Class[0], String.class);
        }
        // The parent's stop and restart already built a new reporter in startPlayback; reset and
        // update then load it with the backup URL. A null or empty result leaves the reporter
        // unchanged.
        String playUrl = super.switchToBackupUrl();
        if (!TextUtils.isEmpty(playUrl)) {
            statsReporter.reset();

            statsReporter.update(videoId, playUrl, getVersion(false), onPlayClick());
        }
        return playUrl;
    }

    @Override
    public void releasePlayer() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect7, false, 15051,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect7, false, 15051,
                    new Class[0], Void.TYPE);
            return;
        }

        super.releasePlayer();
        // Nothing is reported while videoId is empty, which holds until fetchPlayUrl sets it.
        if (!StringUtils.isEmpty(videoId)) {
            statsReporter.report(resumed);
        }
    }

    @Override
    public void replay() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect7, false, 15052,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect7, false, 15052,
                    new Class[0], Void.TYPE);
            return;
        }

        // super.replay calls releasePlayer, which is this class's override, so one report may
        // already go out before the reset, flush and report below.
        super.replay();
        statsReporter.reset();
        statsReporter.flush();
        statsReporter.report(resumed);
    }

    private void generateSessionId() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect7, false, 15053,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect7, false, 15053,
                    new Class[0], Void.TYPE);
            return;
        }

        sessionId = System.currentTimeMillis() + "_" + AppLog.p();
    }

    private String getVersion(boolean preload) {
        if (PatchProxy.isSupport(new Object[]{new Byte(preload ? (byte) 1 : (byte) 0)}, this,
                quickRedirect7, false, 15054, new Class[]{boolean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(
                    new Object[]{new Byte(preload ? (byte) 1 : (byte) 0)}, this, quickRedirect7,
                    false, 15054, new Class[]{boolean.class}, String.class);
        }

        // A preload value of true gives 1.1 for play mode 0 and 2.1 otherwise. Every call here
        // passes false, which gives 1.0 or 2.0.
        if (preload) {
            return ((VideoPlaybackController) playerInterface).getPlayMode() == 0 ? "1.1" : "2.1";
        }
        switch (((VideoPlaybackController) playerInterface).getPlayMode()){
            case 0:
                return "1.0";
            default:
                return "2.0";
        }
    }

    private String onPlayClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect7,
                false, 15055, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect7, false,
                    15055, new Class[0], String.class);
        }

        // Play mode 0 maps to "0", 1 maps to "-1", and any other mode maps to an empty string.
        switch (((VideoPlaybackController) playerInterface).getPlayMode()){
            case 0:
                return "0";
            case 1:
                return "-1";
            default:
                return "";
        }

    }

}
