/*
 * Runs a video playback diagnosis screen: a button starts a DiagnoseTask that runs the
 * VideoProblemAssistant network, DNS, proxy, server and domain checks on a worker thread and
 * reports each step to ProblemView. Midway the task posts retryRunnable, and a test-URL chain
 * follows: recordFirstFrame and scheduleNextUrl move the shared static currentUrl from empty
 * through three fixed URLs, rescheduling retryRunnable after each. Log text reaches appendLog,
 * which feeds both the overall log and a per-URL log in urlLogs; hasPlayerError scans the latter
 * for errorKeywords. Item index 5 of the assistant's list holds the playback result, and its title
 * collects the first-frame entries.
 */
package com.ss.android.video.problem;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.video.core.legacy.videoengine.LegacyPlayerFlags;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VideoProblemActivity extends AbsActivity implements WeakHandler.HandlerCallback, IVideoControllerContext {
    // Log fragments that mark a failed attempt to play a test URL
    private static final String[] errorKeywords;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so one value is shared by every instance of this activity; the empty string means no
     * test URL has been tried yet, and recordFirstFrame moves it to the first URL.
     */
    static String currentUrl;
    /**
     * Event key under which WeakCallback is registered in onCreate and unregistered in onDestroy.
     */
    public static final EventBus.PrefKey playAfterReleaseEvent;
    private WeakCallback callback;
    private VideoProblemManager coordinator;
    Runnable checkRunnable;
    Runnable finishRunnable;
    VideoProblemAssistant diagnoseModel;
    DiagnoseTask diagnoseTask;
    /**
     * -1 means no measurement; recordFirstFrame resets it to -1 after using it.
     */
    private long firstFrameDelay;
    private WeakHandler handler;
    /**
     * Whole log of the current diagnosis run, emptied by onClick when a run starts and shown as
     * the message of item 5 by scheduleNextUrl.
     */
    private String logText;
    ProblemView problemView;
    private Runnable retryRunnable;
    private IVideoController videoController;
    /**
     * Log text per test URL, keyed by the exact URL strings; loadTestUrls refills it with empty
     * logs for the three URLs.
     */
    private Map<String, String> urlLogs;

    /**
     * AsyncTask whose background work runs on a worker thread while the pre-execute, progress and
     * post-execute callbacks run on the UI thread, each forwarding to a named method below.
     */
    private class DiagnoseTask extends AsyncTask<Object, Integer, String> {
        public static ChangeQuickRedirect patchRedirect;

        private DiagnoseTask() {
        }

        @Override
        public String doInBackground(Object... params) {
            return runDiagnosis(params);
        }

        @Override
        public void onPostExecute(String result) {
            finishDiagnosis(result);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        @Override
        public void onPreExecute() {
            // When a patch is installed for this method, PatchProxy dispatches the call to it and
            // the body below is skipped; every guarded method in this file follows the same
            // pattern.
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29122, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29122, new Class[0], Void.TYPE);
                return;
            }
            VideoProblemActivity.this.problemView.onDiagnoseStart();
        }

        /**
         * Publishes progress 0 to 7 around the checks, so the UI step index always equals the
         * number of checks completed before it.
         */
        public String runDiagnosis(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 29123, new Class[]{Object[].class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 29123, new Class[]{Object[].class}, String.class);
            }
            publishProgress(new Integer[]{0});
            VideoProblemActivity.this.diagnoseModel.checkNetwork();
            publishProgress(new Integer[]{1});
            VideoProblemActivity.this.diagnoseModel.checkDns();
            publishProgress(new Integer[]{2});
            VideoProblemActivity.this.diagnoseModel.checkProxy();
            publishProgress(new Integer[]{3});
            VideoProblemActivity.this.diagnoseModel.checkServer();
            publishProgress(new Integer[]{4});
            VideoProblemActivity.this.diagnoseModel.checkDomainResolution();
            publishProgress(new Integer[]{5});
            // Posted to the handler rather than run here, so the test-URL playback starts off the
            // worker thread while the remaining checks continue.
            VideoProblemActivity.this.handler.post(VideoProblemActivity.this.retryRunnable);
            publishProgress(new Integer[]{6});
            VideoProblemActivity.this.diagnoseModel.finishCheck();
            publishProgress(new Integer[]{7});
            return null;
        }

        /**
         * Steps 5 and 6 are skipped here because item 6 is updated by recordFirstFrame and
         * scheduleNextUrl as the test URLs play.
         */
        public void updateProgress(Integer... values) {
            if (PatchProxy.isSupport(new Object[]{values}, this, patchRedirect, false, 29124, new Class[]{Integer[].class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{values}, this, patchRedirect, false, 29124, new Class[]{Integer[].class}, Void.TYPE);
                return;
            }
            super.onProgressUpdate(values);
            int step = values[0].intValue();
            if (step != 5 && step != 6) {
                VideoProblemActivity.this.problemView.updateItems(step, VideoProblemActivity.this.diagnoseModel.items);
            }
        }

        public void finishDiagnosis(String result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 29125, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 29125, new Class[]{String.class}, Void.TYPE);
                return;
            }
            // AsyncTask does not call onPostExecute after cancel, so a stopped run never reaches
            // this; onClick clears diagnoseTask itself in that case.
            super.onPostExecute(result);
            VideoProblemActivity.this.problemView.getDiagnoseButton().setText(VideoProblemActivity.this.getResources().getText(R.string.diagnose));
            VideoProblemActivity.this.problemView.onDiagnoseFinish();
            // Clearing the reference lets the next click on the diagnose button start a fresh
            // task.
            VideoProblemActivity.this.diagnoseTask = null;
        }
    }

    /**
     * Holds the assistant only weakly, so the EventBus registration does not keep it reachable
     * after the activity is gone.
     */
    private static final class WeakCallback implements Callback {
        public static ChangeQuickRedirect patchRedirect;
        private WeakReference<VideoProblemAssistant> modelRef;

        WeakCallback(VideoProblemAssistant videoProblemAssistant) {
            this.modelRef = new WeakReference<>(videoProblemAssistant);
        }

        @Override
        public Object onCallback(Object... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, 29126, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 29126, new Class[]{Object[].class}, Object.class);
            }
            // On a play_after_release event the test video is played again, but only while the
            // assistant is still reachable.
            if (!(this.modelRef == null || this.modelRef.get() == null)) {
                this.modelRef.get().playTestVideo();
            }
            return null;
        }
    }

    /**
     * The diagnose button toggles: with no task running it starts one and relabels itself to stop;
     * otherwise it cancels the task with interruption and restores its label.
     */
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 29110, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 29110, new Class[]{View.class}, Void.TYPE);
        } else if (view == this.problemView.getDiagnoseButton()) {
            if (this.diagnoseTask == null) {
                this.problemView.getDiagnoseButton().setText(getResources().getText(R.string.stop));
                if (this.diagnoseModel != null) {
                    // Reports the log of the previous run before resetItems and the resets below
                    // clear its state.
                    this.diagnoseModel.reportCheckLog();
                }
                resetItems();
                // Refills urlLogs so per-URL error detection starts from empty logs, and
                // currentUrl is cleared so the URL chain restarts at its first URL.
                loadTestUrls();
                currentUrl = "";
                this.logText = "";
                this.diagnoseTask = new DiagnoseTask();
                this.diagnoseTask.execute(new Object[0]);
                return;
            }
            this.problemView.getDiagnoseButton().setText(getResources().getText(R.string.diagnose));
            if (this.diagnoseTask != null) {
                this.diagnoseTask.cancel(true);
                this.diagnoseTask = null;
            }
        }
    }

    @Override
    public boolean isStreamTab() {
        return false;
    }

    /**
     * Blanks every item message and the title of item 5, so recordFirstFrame and scheduleNextUrl
     * rebuild that title from its prefix; the list must hold at least six items.
     */
    public void resetItems() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29111, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29111, new Class[0], Void.TYPE);
            return;
        }
        Iterator<VideoProblemAssistant.CheckItem> it = this.diagnoseModel.items.iterator();
        while (it.hasNext()) {
            it.next().message = "";
        }
        this.diagnoseModel.items.get(5).title = "";
    }

    /**
     * Maps the controller's player type code to a label, e.g. 1 gives "IJK_PLAYER"; any code other
     * than 0, 1 or 2 gives "NONE_PLAYER".
     */
    public String playerTypeName(int playerType) {
        if (playerType == 0) {
            return "ANDROID_PLAYER";
        }
        if (playerType == 1) {
            return "IJK_PLAYER";
        }
        if (playerType == 2) {
            return "SS_PLAYER";
        }
        return "NONE_PLAYER";
    }

    // Appends the first-frame time of the current test URL and moves on to the next URL
    public void recordFirstFrame() {
        String dnsLabel;
        String playerLabel;
        String firstFrameText;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29112, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29112, new Class[0], Void.TYPE);
            return;
        }
        // The label records whether LegacyPlayerFlags.enabled was set when the measurement was
        // taken.
        if (LegacyPlayerFlags.enabled) {
            dnsLabel = " HttpDNS";
        } else {
            dnsLabel = " NotHttpDNS";
        }
        if (this.videoController != null) {
            playerLabel = playerTypeName(this.videoController.getMediaPlayerType());
        } else {
            playerLabel = "";
        }
        if (currentUrl.equals("http://v1.video-cdn.example/origin/6146/6527705470.mp4")) {
            firstFrameText = " v1首帧时间:" + this.firstFrameDelay + "ms " + playerLabel + dnsLabel;
            // If the title already holds this URL's tag, nothing is appended, so a repeated
            // callback for the same URL does not add a second entry.
            if (this.diagnoseModel.items.get(5).title.contains("v1")) {
                firstFrameText = "";
            }
        } else if (currentUrl.equals("http://v6.video-cdn.example/origin/6146/6527705470?KSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=3600859576&Signature=YOUR_SIGNATURE")) {
            firstFrameText = ",v6首帧时间:" + this.firstFrameDelay + "ms " + playerLabel + dnsLabel;
            if (this.diagnoseModel.items.get(5).title.contains("v6")) {
                firstFrameText = "";
            }
        } else if (currentUrl.equals("http://v7.video-static.example/YOUR_URL_SIGNATURE/696cbb36/origin/6146/6527705470.mp4")) {
            firstFrameText = ",v7首帧时间:" + this.firstFrameDelay + "ms " + playerLabel + dnsLabel;
            if (this.diagnoseModel.items.get(5).title.contains("v7")) {
                firstFrameText = "";
            }
        } else {
            firstFrameText = "";
        }
        // Restores the title prefix that resetItems cleared, so the appended entries always follow
        // it.
        if (!this.diagnoseModel.items.get(5).title.contains("视频播放")) {
            this.diagnoseModel.items.get(5).title = "视频播放";
        }
        this.diagnoseModel.items.get(5).title += firstFrameText;
        this.diagnoseModel.items.get(5).status = 0;
        this.problemView.updateItems(6, this.diagnoseModel.items);
        // After the result is shown, currentUrl advances: empty goes to the first URL, first to
        // second, second to third, each with a 5000 ms delayed retryRunnable; at the third URL
        // nothing is scheduled, which ends the chain.
        this.firstFrameDelay = -1;
        if (currentUrl.equals("")) {
            currentUrl = "http://v1.video-cdn.example/origin/6146/6527705470.mp4";
            this.handler.postDelayed(this.retryRunnable, 5000);
            return;
        }
        if (currentUrl.equals("http://v1.video-cdn.example/origin/6146/6527705470.mp4")) {
            currentUrl = "http://v6.video-cdn.example/origin/6146/6527705470?KSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=3600859576&Signature=YOUR_SIGNATURE";
            this.handler.postDelayed(this.retryRunnable, 5000);
        } else if (currentUrl.equals("http://v6.video-cdn.example/origin/6146/6527705470?KSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=3600859576&Signature=YOUR_SIGNATURE")) {
            currentUrl = "http://v7.video-static.example/YOUR_URL_SIGNATURE/696cbb36/origin/6146/6527705470.mp4";
            this.handler.postDelayed(this.retryRunnable, 5000);
        }
    }

    /**
     * Marks item 5 as status 2 with the whole log as its message, then decides what to retry from
     * that log and from the current URL's own log.
     */
    public void scheduleNextUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29113, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29113, new Class[0], Void.TYPE);
            return;
        }
        if (!this.diagnoseModel.items.get(5).title.contains("视频播放")) {
            this.diagnoseModel.items.get(5).title = "视频播放";
        }
        this.diagnoseModel.items.get(5).status = 2;
        this.diagnoseModel.items.get(5).message = this.logText;
        this.problemView.updateItems(6, this.diagnoseModel.items);
        // A timeout marker in the log schedules retryRunnable after 1000 ms; this check is
        // independent of the player-error check below, so both can schedule a retry.
        if (this.logText.contains("获取地址超时")) {
            this.handler.postDelayed(this.retryRunnable, 1000);
        }
        // On a player error the chain moves to the next URL and retries after 5000 ms; at the last
        // URL it returns without scheduling, and with any other value (such as empty) it retries
        // the same URL.
        if (hasPlayerError()) {
            if (currentUrl == "http://v1.video-cdn.example/origin/6146/6527705470.mp4") {
                currentUrl = "http://v6.video-cdn.example/origin/6146/6527705470?KSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=3600859576&Signature=YOUR_SIGNATURE";
            } else if (currentUrl == "http://v6.video-cdn.example/origin/6146/6527705470?KSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=3600859576&Signature=YOUR_SIGNATURE") {
                currentUrl = "http://v7.video-static.example/YOUR_URL_SIGNATURE/696cbb36/origin/6146/6527705470.mp4";
            } else if (currentUrl == "http://v7.video-static.example/YOUR_URL_SIGNATURE/696cbb36/origin/6146/6527705470.mp4") {
                return;
            }
            this.handler.postDelayed(this.retryRunnable, 5000);
        }
    }

    /**
     * Returns true when the current URL's log contains any entry of errorKeywords; a URL missing
     * from urlLogs counts as no error.
     */
    public boolean hasPlayerError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29114, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29114, new Class[0], Boolean.TYPE)).booleanValue();
        }
        for (int i = 0; i < errorKeywords.length; i++) {
            if (this.urlLogs.get(currentUrl) != null && this.urlLogs.get(currentUrl).contains(errorKeywords[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Redraws the views using step index 5 and the current items.
     */
    public void refreshProblemView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29115, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29115, new Class[0], Void.TYPE);
        } else {
            this.problemView.updateItems(5, this.diagnoseModel.items);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, 29105, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, 29105, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The assistant is created before ProblemView because the view is built around it and
        // reads its items.
        super.onCreate(bundle);
        this.diagnoseModel = new VideoProblemAssistant(this);
        this.problemView = new ProblemView(this, this.diagnoseModel);
        this.problemView.initViews();
        // Links this activity to the VideoProblemManager singleton only once; onDestroy passes
        // null to undo the link.
        if (this.coordinator == null && VideoProblemManager.getInstance() != null) {
            this.coordinator = VideoProblemManager.getInstance();
            this.coordinator.setActivity(this);
        }
        // The callback is kept in a field so onDestroy can unregister the same instance.
        this.callback = new WeakCallback(this.diagnoseModel);
        EventBus.register(playAfterReleaseEvent, this.callback);
        // Fills urlLogs so appendLog and hasPlayerError have per-URL entries before any run is
        // started.
        loadTestUrls();
    }

    static {
        errorKeywords = new String[]{"Server returned 403", "IjkPlayerError", "-10000", "video_error_extra"};
        currentUrl = "";
        playAfterReleaseEvent = new EventBus.PrefKey("play_after_release");
    }

    /**
     * The handler and the three runnables are created here, before onCreate, because runDiagnosis,
     * recordFirstFrame, scheduleNextUrl and appendLog all post to the handler.
     */
    public VideoProblemActivity() {
        this.handler = new WeakHandler(this);
        this.firstFrameDelay = -1;
        this.logText = "";
        this.urlLogs = new HashMap<>();
        this.retryRunnable = new RetryRunnable(this);
        this.checkRunnable = new CheckRunnable(this);
        this.finishRunnable = new FinishRunnable(this);
    }

    /**
     * Clearing first drops logs from an earlier run; each URL then starts with an empty log, so
     * appendLog appends to text rather than to a missing entry.
     */
    public void loadTestUrls() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29106, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29106, new Class[0], Void.TYPE);
            return;
        }
        this.urlLogs.clear();
        this.urlLogs.put("http://v1.video-cdn.example/origin/6146/6527705470.mp4", "");
        this.urlLogs.put("http://v6.video-cdn.example/origin/6146/6527705470?KSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=3600859576&Signature=YOUR_SIGNATURE", "");
        this.urlLogs.put("http://v7.video-static.example/YOUR_URL_SIGNATURE/696cbb36/origin/6146/6527705470.mp4", "");
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29107, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29107, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Reports the check log and pauses any playback when the screen leaves the foreground.
        if (this.diagnoseModel != null) {
            this.diagnoseModel.reportCheckLog();
        }
        if (this.videoController != null) {
            this.videoController.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29108, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29108, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29109, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29109, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Cancels a running diagnosis, dismisses and releases the player, detaches from the
        // manager and unregisters the event callback, undoing what onCreate and getVideoController
        // set up.
        if (this.diagnoseTask != null) {
            this.diagnoseTask.cancel(true);
            this.diagnoseTask = null;
        }
        if (this.videoController != null) {
            this.videoController.dismiss(true);
            this.videoController.releaseMedia();
        }
        if (this.coordinator != null) {
            this.coordinator.setActivity((Context) null);
        }
        EventBus.unregister(playAfterReleaseEvent, this.callback);
    }

    @Override
    public IVideoController getVideoController() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29118, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29118, new Class[0], IVideoController.class);
        }
        // Creates the controller lazily, and only once the media container exists; until then this
        // returns null.
        if (this.videoController == null && this.problemView.mediaContainer != null) {
            IVideoController inst = VideoDependManager.getInstance().getInst();
            // If the shared controller instance was paused from a list it is reused and bound to
            // this screen's container; otherwise a new one is created with the same control flags.
            if (inst == null || !inst.isPauseFromList()) {
                this.videoController = VideoDependManager.getInstance().createNew(this, this.problemView.mediaContainer, false, EnumSet.of(IMediaViewLayout.CtrlFlag.hideCloseBtn, IMediaViewLayout.CtrlFlag.alwayShowMediaView, IMediaViewLayout.CtrlFlag.fixedSize));
            } else {
                this.videoController = VideoDependManager.getInstance().getInst();
                if (this.videoController != null) {
                    this.videoController.initMediaView(this, this.problemView.mediaContainer, false, EnumSet.of(IMediaViewLayout.CtrlFlag.hideCloseBtn, IMediaViewLayout.CtrlFlag.alwayShowMediaView, IMediaViewLayout.CtrlFlag.fixedSize));
                }
            }
        }
        if (this.videoController != null) {
            // Runs on every call, so this screen never keeps a full-screen listener on the
            // controller.
            this.videoController.setFullScreenListener(null);
        }
        return this.videoController;
    }

    /**
     * Unlike getVideoController, this never creates a controller and may return null.
     */
    @Override
    public IVideoController tryGetVideoController() {
        return this.videoController;
    }

    @Override
    public void handleMsg(Message message) {
        if (message.what == 1 || message.what != 0) {
        }
    }

    /**
     * Collects log output from the test playback and then posts finishRunnable to the handler.
     */
    public void appendLog(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, 29117, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, 29117, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.logText += text;
        // The text also goes under the current URL's key, which is what lets hasPlayerError tell
        // which URL failed.
        this.urlLogs.put(currentUrl, this.urlLogs.get(currentUrl) + text);
        if (this.handler != null) {
            this.handler.post(this.finishRunnable);
        }
    }
}
