/*
 * Measures CDN endpoints while on Wi-Fi and reorders a video's URLs so the best-scored one plays
 * first. Ten seconds after the singleton is built, a main-thread message starts a measurement
 * task. The task shares cacheItem with this class and reports back through onTachometerFinish.
 * cacheItem holds the scores, the Wi-Fi SSID they were taken on and the time of the last run. A
 * network change replaces cacheItem. Expired results trigger a new delayed run instead of scoring.
 */
package com.ss.android.article.base.feature.video.cdn.cdn;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.cdn.cdnOptimize.ISSCdnTachometerCallback;
import com.ss.android.article.base.feature.video.cdn.cdnOptimize.SSCdnTachometerTask;
import com.ss.android.article.base.feature.video.cdn.data.SSCdnCacheItem;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.ttvideoengine.model.VideoInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SSCdnIpConnect implements ISSCdnTachometerCallback {
    /**
     * What value of the Handler message that triggers a measurement run.
     */
    private static final int CDN_URL_TEST_START = 10001;
    /**
     * Delay in milliseconds, 10 seconds, before a scheduled measurement run starts.
     */
    private static final int CDN_URL_TEST_START_TIME = 10000;
    private static final String TAG = "CdnTachometer";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SSCdnIpConnect instance = null;
    private Context applicationContext = null;
    /**
     * Shared with SSCdnTachometerTask, which receives this same object; resetCacheItem swaps in a
     * new one, so a running task may still write to the old item.
     */
    private SSCdnCacheItem cacheItem = null;

    /**
     * Bound to the main looper, so each delayed run of startTachometerCdnList happens on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A PatchProxy patch for this method takes over and skips the body; every method below
            // opens with the same guard.
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 14940,
                    new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 14940,
                        new Class[]{Message.class}, Void.TYPE);
                return;
            }
            super.handleMessage(msg);
            if (msg.what == CDN_URL_TEST_START) {
                inst().startTachometerCdnList(); // 开始测速
            }
        }
    };

    private SSCdnIpConnect() {
        // Building the instance has side effects: it creates a fresh cacheItem, reads the
        // application context and schedules the first measurement.
        init();
    }

    public static SSCdnIpConnect inst() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 14931, new Class[0],
                SSCdnIpConnect.class)) {
            return (SSCdnIpConnect) PatchProxy
                    .accessDispatch(new Object[0], null, changeQuickRedirect, true, 14931, new Class[0],
                            SSCdnIpConnect.class);
        }
        if (instance == null) {
            synchronized (SSCdnIpConnect.class) {
                if (instance == null) {
                    instance = new SSCdnIpConnect();
                }
            }
        }
        return instance;
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14932, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14932, new Class[0],
                    Void.TYPE);
            return;
        }
        resetCacheItem();
        applicationContext = NewMediaAppBase.getInstance().getApplicationContext();
        // The first measurement is delayed rather than run at once; later runs are scheduled by
        // reSetTachometerCdnList.
        handler.sendEmptyMessageDelayed(CDN_URL_TEST_START, CDN_URL_TEST_START_TIME);
    }

    /**
     * Scoring only happens with the AB switch on, on Wi-Fi and with usable scores. Expired scores
     * schedule a new measurement and leave the URLs untouched. Both main and first backup must be
     * non-empty, otherwise nothing changes. Collection stops at the first empty backup, and only
     * the URLs collected are rewritten.
     */
    public void scoreVideoInfoUrls(VideoInfo videoInfo) {
        if (PatchProxy.isSupport(new Object[]{videoInfo}, this, changeQuickRedirect, false, 14933,
                new Class[]{VideoInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoInfo}, this, changeQuickRedirect, false, 14933,
                    new Class[]{VideoInfo.class}, Void.TYPE);
            return;
        }
        if (!AppData.getInstance4().getAbSettings().isOpenVideoIpEnable()) {
            return;
        }
        if (videoInfo == null) {
            return;
        }
        if (!NetworkUtils2.isWifi(applicationContext)) {
            return;
        }

        if (cacheItem == null || !cacheItem.canSocreUrls()) {
            return;
        }

        if (cacheItem.isLossEfficacy()) {
            reSetTachometerCdnList();
            return;
        }

        ArrayList<SortItem> tmpList = new ArrayList<SortItem>();
        if (!TextUtils.isEmpty(videoInfo.mMainUrl)) {
            tmpList.add(new SortItem(videoInfo.mMainUrl, cacheItem.scoreUrl(videoInfo.mMainUrl)));
        } else {
            return;
        }

        if (!TextUtils.isEmpty(videoInfo.mBackupUrl1)) {
            tmpList.add(new SortItem(videoInfo.mBackupUrl1, cacheItem.scoreUrl(videoInfo.mBackupUrl1)));
        } else {
            return;
        }

        if (!TextUtils.isEmpty(videoInfo.mBackupUrl2)) {
            tmpList.add(new SortItem(videoInfo.mBackupUrl2, cacheItem.scoreUrl(videoInfo.mBackupUrl2)));
        } else {
            // For example, main ranked 5 and backup1 ranked 2 sort to backup1 then main, so the
            // backup becomes the main URL.
            sortList(tmpList);
            videoInfo.mMainUrl = tmpList.get(0).url;
            videoInfo.mBackupUrl1 = tmpList.get(1).url;
            return;
        }

        if (!TextUtils.isEmpty(videoInfo.mBackupUrl3)) {
            tmpList.add(new SortItem(videoInfo.mBackupUrl3, cacheItem.scoreUrl(videoInfo.mBackupUrl3)));
        } else {
            sortList(tmpList);
            videoInfo.mMainUrl = tmpList.get(0).url;
            videoInfo.mBackupUrl1 = tmpList.get(1).url;
            videoInfo.mBackupUrl2 = tmpList.get(2).url;
            return;
        }

        // All four slots were filled, so all four are rewritten in ascending rank order.
        sortList(tmpList);
        videoInfo.mMainUrl = tmpList.get(0).url;
        videoInfo.mBackupUrl1 = tmpList.get(1).url;
        videoInfo.mBackupUrl2 = tmpList.get(2).url;
        videoInfo.mBackupUrl3 = tmpList.get(3).url;
    }

    private void sortList(ArrayList<SortItem> tmpList) {
        if (PatchProxy.isSupport(new Object[]{tmpList}, this, changeQuickRedirect, false, 14934,
                new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{tmpList}, this, changeQuickRedirect, false, 14934,
                            new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        if (tmpList == null) {
            return;
        }

        int size = tmpList.size();
        if (size <= 1) {
            return;
        }

        // Ascending by rank, so a lower score is placed first; Collections.sort is stable, so
        // equal ranks keep their original order.
        Collections.sort(tmpList, new Comparator<SortItem>() {

            @Override
            public int compare(SortItem first, SortItem second) {
                return first.rank - second.rank;
            }
        });
    }

    public String getIpUrl(String videoUrl) {
        if (PatchProxy.isSupport(new Object[]{videoUrl}, this, changeQuickRedirect, false, 14935,
                new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{videoUrl}, this, changeQuickRedirect, false,
                    14935,
                    new Class[]{String.class}, String.class);
        }
        // Returns null when scores cannot be used, and also when they have expired, after
        // scheduling a remeasure; otherwise it returns an empty string.
        if (cacheItem == null || !cacheItem.canSocreUrls()) {
            return null;
        }

        if (cacheItem.isLossEfficacy()) {
            reSetTachometerCdnList();
            return null;
        }

        return "";
    }

    private void reSetTachometerCdnList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14936, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14936, new Class[0],
                    Void.TYPE);
            return;
        }
        // A pending start message means a run is already queued, so a second one is not added;
        // this keeps repeated expired checks from stacking timers.
        if (handler.hasMessages(CDN_URL_TEST_START)) {
            return;
        }
        handler.sendEmptyMessageDelayed(CDN_URL_TEST_START, CDN_URL_TEST_START_TIME);
    }

    public void startTachometerCdnList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14937, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14937, new Class[0],
                    Void.TYPE);
            return;
        }
        if (cacheItem == null) {
            return;
        }
        // isTachometering is set just before a task starts and cleared in onTachometerFinish, so
        // only one measurement runs at a time.
        if (cacheItem.isTachometering) {
            return;
        }

        Logger.d(TAG, "startTachometerCdnList()");

        long curTimestamp = System.currentTimeMillis();
        String netIdentifier = getNetIdentifier(applicationContext);

        boolean isNetChanged = false;
        // The network counts as changed only when both the stored and the current SSID are known
        // and differ; results from another network are discarded by making a fresh cacheItem.
        if (cacheItem.identifier != null && netIdentifier != null && !cacheItem.identifier.equals(netIdentifier)) {
            isNetChanged = true;
            resetCacheItem();
        }

        if (!NetworkUtils2.isWifi(applicationContext)) {
            // donothing
        } else if (isNetChanged || cacheItem.lastTachometerTime == 0 || cacheItem.isLossEfficacy()) {
            cacheItem.lastTachometerTime = curTimestamp;
            cacheItem.identifier = netIdentifier;
            cacheItem.isTachometering = true;
            new SSCdnTachometerTask(this, cacheItem).execute(new SSCdnCacheItem[0]);
        }
    }

    public void resetCacheItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14938, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14938, new Class[0],
                    Void.TYPE);
            return;
        }
        cacheItem = new SSCdnCacheItem();
        // Gives the new item its initial field values from extractFields with no source data.
        cacheItem.extractFields(null);
    }

    @Override
    public void onTachometerFinish(boolean isSuccess) {
        if (cacheItem != null) {
            cacheItem.isTachometering = false;
            cacheItem.isSuccess = isSuccess;
        }
    }

    /**
     * Uses the connected Wi-Fi SSID as the network identity. It returns null off Wi-Fi, or when
     * any Error or Exception is thrown and swallowed, for example a null connection info. If Wi-Fi
     * is reported disabled it first asks the system to enable it.
     */
    private static String getNetIdentifier(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 14939, new Class[]{
                Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 14939,
                    new Class[]{Context.class}, String.class);
        }
        String name = null;
        if (!NetworkUtils2.isWifi(context)) {
            return null;
        } else {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                }
                WifiInfo info = wifiManager.getConnectionInfo();
                name = info.getSSID();
            } catch (Error e) {
            } catch (Exception e) {
            }

            return name;
        }
    }

    /**
     * Pairs a candidate URL with the score cacheItem gave it, so URLs can be sorted together with
     * their ranks.
     */
    static class SortItem {
        public String url;
        public int rank;

        public SortItem(String url, int rank) {
            this.url = url;
            this.rank = rank;
        }
    }
}
