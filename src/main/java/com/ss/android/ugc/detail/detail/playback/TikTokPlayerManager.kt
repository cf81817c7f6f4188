/*
 * Drives playback on the detail pager by wrapping the shared PlayerManager singleton. It finds the
 * feed item for the current media id through the pager adapter and DetailDataManager, prepares it,
 * attaches the view holder's surface, and then starts, resumes, pauses or stops the player.
 * DetailConfig is the state these calls share: it holds the start, pause and prepare times, the
 * played duration, and the paused and media-switched flags. Audio focus is requested before the
 * player starts or resumes.
 */
package com.ss.android.ugc.detail.detail.playback

import android.content.Context
import android.text.TextUtils

import com.bytedance.common.utility.Logger
import com.ss.android.ugc.detail.detail.DetailDataManager
import com.ss.android.ugc.detail.detail.adapter.DetailPagerAdapter
import com.ss.android.ugc.detail.detail.adapter.DetailVideoViewHolder
import com.ss.android.ugc.detail.detail.ui.DetailConfig
import com.ss.android.ugc.detail.detail.ui.v2.PlayStopListener
import com.ss.android.ugc.detail.feed.DetailEventLogger
import com.ss.android.ugc.detail.feed.DetailHelper
import com.ss.android.ugc.detail.video.AudioFocusChangeListener
import com.ss.android.ugc.detail.video.AudioManagerHelper
import com.ss.android.ugc.detail.video.PlayerManager

public class TikTokPlayerManager(
    private val context: Context,
    private val detailParams: DetailConfig,
    private val detailPagerAdapter: DetailPagerAdapter
) : AudioFocusChangeListener {

    private val logTag = "TikTokPlayerManager"

    /**
     * The helper is built with this manager as its focus listener.
     */
    private var audioManagerHelper: AudioManagerHelper? = AudioManagerHelper(context.applicationContext, this)

    override fun lossAudioFocus() {

    }

    override fun gainAudioFocus() {

    }

    private fun requestAudioFocus() {
        audioManagerHelper?.requestAudioFocus(context.applicationContext)
    }


    public fun abandonAudioFocus() {
        audioManagerHelper?.abandonAudioFocus(context.applicationContext)
    }

    /**
     * Returns true when playback could not start, so false means success. It fails when there is
     * no holder, the surface is not ready, or the config is not in video mode. When isFirst is
     * set, a play event is logged, plus a second log when detailType is 6. When resuming, a set
     * paused flag is only cleared and nothing is logged; otherwise a play event with code 274 is
     * logged.
     */
    public fun startPlay(tikTokHolder: DetailVideoViewHolder?, isFirst: Boolean, isVideoClicked: Boolean): Boolean {
        var isStartFail = false
        if (tikTokHolder == null || !tikTokHolder.isSurfaceReady() || !detailParams.isVideoMode()) {
            isStartFail = true
        } else {
            if (isFirst) { //播放时启动
                DetailEventLogger.eventLogger.logVideoPlay(detailParams.eventName, detailParams)
                if (detailParams.detailType == 6L) {
                    DetailHelper.logPlay(detailParams, detailParams.groupId, 0, false, isVideoClicked, detailParams.mediaId)
                }
            } else {        //从暂停恢复
                if (detailParams.isPaused()) {
                    detailParams.setPaused(false)
                } else {
                    DetailEventLogger.eventLogger.logVideoPlay(detailParams.eventName, detailParams, 274)
                }
            }
            Logger.d(logTag, "startPlay")
            requestAudioFocus()
            PlayerManager.inst().setSurface(tikTokHolder.getSurface())
            PlayerManager.inst().start()
            // A value of -1 means no start time has been recorded, so the first start is kept and
            // later restarts do not overwrite it.
            if (detailParams.getStartTime() == -1L) {
                detailParams.setStartTime(System.currentTimeMillis())
            }
        }
        return isStartFail
    }


    /**
     * Looks up the pager index of the current media id and the feed item at that index. Returns
     * false if there is no such item, or if neither DetailDataManager nor the item's video info
     * has a URL.
     */
    public fun prepareMedia(traceMsg: String?): Boolean {
        var isPrepareSuc = false
        Logger.d(logTag, "network ok")
        val playIndex = detailPagerAdapter.indexOfMediaId(detailParams.mediaId)
        val feedItem = DetailDataManager.getInstance().findFeedItem(detailParams.detailType, playIndex)
        if (feedItem != null) {
            Logger.d(logTag, "media ok")
            if (TextUtils.isEmpty(DetailDataManager.getInstance().getUrl(playIndex))) {
                if (feedItem.videoInfo == null || feedItem.videoInfo!!.getVideoUrl() == null) {
                    return isPrepareSuc
                }
            }
            Logger.d(logTag, "info ok")
            detailParams.setPrepareTime(System.currentTimeMillis())
            if (TextUtils.isEmpty(traceMsg)) {
                //没有轨迹消息则正常地由info prepare
                isPrepareSuc = PlayerManager.inst().prepare(feedItem, context)
            } else {
                //有轨迹消息，则走轨迹链接
                PlayerManager.inst().prepare(traceMsg)
                // The trace-message prepare call is not checked for a result, so this path always
                // reports success.
                isPrepareSuc = true
            }
        }
        return isPrepareSuc
    }

    /**
     * Acts only when the player is idle and the surface is ready. It returns true only on the
     * same-video path, when the holder's data has video info, even though the other branches also
     * prepare media.
     */
    public fun resumePlay(tikTokHolder: DetailVideoViewHolder?): Boolean {
        var isResumeSuc = false
        val playerManager = PlayerManager.inst()
        if (!playerManager.isPlaying() && tikTokHolder != null && tikTokHolder.isSurfaceReady()) {
            if (detailParams.getStartTime() == -1L) {
                detailParams.setStartTime(System.currentTimeMillis())
            }
            if (!detailParams.isVideoMode()) {
                Logger.d(logTag, "resumePlay + tryPlay")
                prepareMedia(null)
            } else if (detailParams.isMediaSwitched()) {
                detailParams.setMediaSwitched(false)
                Logger.d(logTag, "resume play and switch media")
                prepareMedia(null)
                detailParams.setPaused(true)
                if (detailParams.getPauseTime() != 0L) {
                    // Adds the time since the recorded pause, e.g. paused at 10000 ms and resumed
                    // at 13000 ms adds 3000 ms. pauseTime then goes back to 0 so the gap is not
                    // added twice.
                    detailParams.setPlayedDuration(detailParams.getPlayedDuration() + (System.currentTimeMillis() - detailParams.getPauseTime()))
                    detailParams.setPauseTime(0)
                }
            } else {    //同一个视频
                val detailData = tikTokHolder.getDetailData() ?: return isResumeSuc
                if (detailData.videoInfo != null) {
                    Logger.d(logTag, "resumePlay setSurface")
                    requestAudioFocus()
                    PlayerManager.inst().setSurface(tikTokHolder.getSurface())
                    // The same media continues from the player's current state; a different item
                    // is prepared from scratch.
                    if (PlayerManager.inst().isSameMedia(detailData)) {
                        PlayerManager.inst().resume(detailData)
                    } else {
                        PlayerManager.inst().prepare(detailData, context)
                    }
                    if (detailParams.getPauseTime() != 0L) {
                        detailParams.setPlayedDuration(detailParams.getPlayedDuration() + (System.currentTimeMillis() - detailParams.getPauseTime()))
                        detailParams.setPauseTime(0)
                    }
                    isResumeSuc = true
                }
            }
        }
        return isResumeSuc
    }

    public fun pausePlay(isUserPause: Boolean) {
        Logger.e(logTag, "pausePlay = $isUserPause")
        val playerManager = PlayerManager.inst()
        if (playerManager.isPlaying()) {
            PlayerManager.inst().pause()
            // Only user pauses record a pause time, so only they later add to played duration in
            // resumePlay.
            if (isUserPause) {
                detailParams.setPauseTime(System.currentTimeMillis())   //计算 play duration
            }
        }
    }

    public fun stopPlay(playedDuration: Long, startTime: Long, listener: PlayStopListener?) {
        Logger.e(logTag, "stopPlay")
        PlayerManager.inst().stop()
        // The listener receives the values passed in by the caller, not the ones stored in
        // detailParams.
        listener?.onPlayStop(playedDuration, startTime)
    }
}
