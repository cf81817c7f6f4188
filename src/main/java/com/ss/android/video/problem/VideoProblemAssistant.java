/*
 * Runs a fixed series of video playback diagnostics and records each outcome in six CheckItem
 * entries, one for each title loaded in the constructor, indexed as network, DHCP DNS servers,
 * proxy, server request, host resolution and test video. Each check method sets its item's status
 * and message, and several also append short codes to the shared log builder. checkNetwork creates
 * that builder and resets every message to empty, so it runs first for the other checks to log and
 * append cleanly. Host resolution results pass through a WeakHandler to handleMsg, and
 * reportCheckLog sends every title with its message as one JSON event.
 */
package com.ss.android.video.problem;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.NewMediaAppBase;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class VideoProblemAssistant implements WeakHandler.HandlerCallback {
    /**
     * checkDomainResolution resolves these hosts in array order, and each one produces exactly one
     * handler message.
     */
    public static final String[] testHosts = {
            "v1.video-cdn.example",
            "v3.video-cdn.example",
            "v6.video-cdn.example",
            "v7.static-cdn.example"
    };
    private static final String TAG = "VideoProblemAssistant";
    /**
     * Message codes read by handleMsg: START carries a successful resolution with its time in ms
     * in arg1, ERROR a failed one, and FINISHED follows the last host.
     */
    private static final int PING_DNS_START = 571;
    private static final int PING_DNS_ERROR = 572;
    private static final int PING_FINISHED = 573;
    /**
     * The checks address entries by fixed index 0 to 5, so the order of titles in the constructor
     * decides which check writes to which entry.
     */
    public ArrayList<CheckItem> items = new ArrayList<>();
    /**
     * Set by startVideoTest when a test video is waiting, and cleared only by playTestVideo once
     * it actually starts playback.
     */
    public boolean pendingPlay = false;
    public String videoUrl = "";
    private final Context context;
    /**
     * Receives the host resolution results that checkDomainResolution posts and delivers them to
     * handleMsg.
     */
    private WeakHandler handler = new WeakHandler(this);
    // URLs that have already been played, so each is tested only once
    private HashSet<String> playedUrls = new HashSet<>();

    /**
     * Stays null until checkNetwork creates it, and most appends below are guarded by a null check
     * for that reason.
     */
    private StringBuilder log;
    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoProblemAssistant(Context context) {
        this.context = context;
        String[] titles = {
                context.getString(R.string.img_assistant_title_1),
                context.getString(R.string.img_assistant_title_2),
                context.getString(R.string.img_assistant_title_3),
                context.getString(R.string.img_assistant_title_4),
                context.getString(R.string.img_assistant_title_5),
                context.getString(R.string.img_assistant_title_6)
        };
        // Six titles give six entries, and every message stays null until checkNetwork clears it
        // to an empty string.
        for (String title : titles) {
            CheckItem item = new CheckItem();
            item.title = title;
            items.add(item);
        }
    }

    public void reportCheckLog() {
        // If PatchProxy reports support for this method through changeQuickRedirect, the call is
        // dispatched there and the local body is skipped, and every method here begins with the
        // same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29127, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29127, new Class[0], Void.TYPE);
        } else if (context != null) {
            JSONObject object = new JSONObject();
            for (int i = 0; i < items.size(); i++) {
                try {
                    // With org.json, putting a null value removes the key, so an entry whose
                    // message is still null is left out of the report, and a repeated title keeps
                    // only the last message.
                    object.put(items.get(i).title, items.get(i).message);
                } catch (Exception e) {
                }
            }
            MonitorReporter.reportJsonEvent("video_play_check_log", object);
        }
    }

    /**
     * Check the network status
     */
    public void checkNetwork() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29128, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29128, new Class[0], Void.TYPE);
        } else {
            log = new StringBuilder("");
            for (CheckItem checkItem : items) {
                checkItem.message = "";
            }
            // Only entry 0 is decided here, and the other entries keep their old status until
            // their own check runs.
            CheckItem item1 = items.get(0);
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                item1.status = 2;
                item1.message = "网络不可用";
                if (log != null) {
                    log.append("1:failed");
                }
            } else {
                item1.status = 0;
            }
        }
    }

    /**
     * Check whether the network DNS is hijacked
     * 确认dns是否被劫持
     */
    public void checkDns() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29129, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29129, new Class[0], Void.TYPE);
            return;
        }

        CheckItem itemDNS = null;
        try {
            itemDNS = items.get(1);
            itemDNS.status = 0;
            // DhcpInfo gives the DNS servers as packed ints, which intToIp turns into dotted
            // strings for both the log and the comparison.
            DhcpInfo myDhcpInfo =
                    ((WifiManager) NewMediaAppBase.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
            String[] detailDNSList = {
                    "8.8.8.8",
                    "4.4.4.4",
                    "8.8.4.4"
            };
            if (log != null) {
                log.append("_2:" + intToIp(myDhcpInfo.dns1) + "," + intToIp(myDhcpInfo.dns2));
            }
            // A match with either DHCP server sets a warning whose message includes both addresses
            // and returns early, while no match leaves status 0 and the message unchanged.
            for (String dnsAddress : detailDNSList) {
                if (intToIp(myDhcpInfo.dns1).equals(dnsAddress) || intToIp(myDhcpInfo.dns2).equals(dnsAddress)) {
                    itemDNS.status = 1;
                    itemDNS.message =
                            context.getString(R.string.img_assistant_helptext_2_1) + intToIp(myDhcpInfo.dns1) + "," + intToIp(myDhcpInfo.dns2) + context.getString(R.string.img_assistant_helptext_2_2);
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception, including a missing WifiManager or DhcpInfo, leaves the entry marked
            // as OK rather than failed.
            if (itemDNS != null) {
                itemDNS.status = 0;
            }
        }
    }

    public void checkProxy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29130, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29130, new Class[0], Void.TYPE);
            return;
        }

        CheckItem itemProxy = null;
        try {
            itemProxy = items.get(2);
            // JVM system properties are checked first, and the Android Proxy settings are used
            // only for a value that is empty.
            String host = System.getProperty("http.proxyHost");
            String port = System.getProperty("http.proxyPort");
            try {
                if (TextUtils.isEmpty(host)) {
                    host = Proxy.getHost(context);
                }
                if (TextUtils.isEmpty(port)) {
                    // String.valueOf never returns null, so once this fallback runs the null test
                    // on port can no longer fail and the result depends on host alone.
                    port = String.valueOf(Proxy.getPort(context));
                }
            } catch (Exception e) {
            }
            if (StringUtils.isEmpty(host) || (port == null)) {
                itemProxy.status = 0;
            } else {
                itemProxy.status = 1;
                // The advice text differs by connection type, chosen by whether the device is on
                // Wi-Fi.
                if (NetworkUtils2.isWifi(context)) {
                    itemProxy.message = context.getString(R.string.img_assistant_helptext_3);
                } else {
                    itemProxy.message = context.getString(R.string.img_assistant_helptext_3_mobile);
                }
            }
        } catch (Exception e) {
            if (itemProxy != null) {
                itemProxy.status = 0;
            }
        }
    }

    public void checkServer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29132, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29132, new Class[0], Void.TYPE);
            return;
        }

        CheckItem itemNet = null;
        try {
            itemNet = items.get(3);
            long start = System.currentTimeMillis();
            String result = NetworkUtils2.executeGet(200000, "http://api.example/2/article/city/");//网络协议请求
            Logger.debug(TAG, "networkTest" + result);
            // Any non-empty response counts as success, and its content is only logged.
            if (!StringUtils.isEmpty(result)) {
                itemNet.status = 0;
            } else {
                itemNet.status = 2;
                itemNet.message = context.getString(R.string.img_assistant_helptext_4);
                if (log != null) {
                    // The time since the request began is appended in ms, so a failure after 1500
                    // ms logs "_4:failed:1500".
                    log.append("_4:failed:" + String.valueOf(System.currentTimeMillis() - start));
                }
            }
        } catch (Exception e) {
            // An exception also marks the entry failed with the same advice text, but adds nothing
            // to the log.
            if (itemNet != null) {
                itemNet.status = 2;
                itemNet.message = context.getString(R.string.img_assistant_helptext_4);
            }
        }
    }

    /**
     * Resolve the test hosts to detect DNS resolution problems
     * 通过hosts域名解析判断是否出现dns解析问题
     */
    public void checkDomainResolution() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29133, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29133, new Class[0], Void.TYPE);
            return;
        }

        // Each host is resolved in turn on the calling thread. Item 4 starts as OK here. Results
        // are sent to the handler, so its status, its message and the view change in handleMsg.
        ArrayList<String> aps = new ArrayList<>();
        items.get(4).status = 0;
        List<String> servers = Arrays.asList(testHosts);
        for (String server : servers) {
            long start = SystemClock.elapsedRealtime();
            // Resolution blocks the calling thread for each host in turn, so the total wait is the
            // sum over all hosts.
            InetAddress address = resolveHost(server);
            long timeCount = SystemClock.elapsedRealtime() - start;
            // A null address means getByName threw, and the -1 in arg1 is never read by handleMsg.
            if (address == null) {
                Message errorMsg = Message.obtain();
                errorMsg.what = PING_DNS_ERROR;
                errorMsg.obj = server;
                errorMsg.arg1 = -1;
                handler.sendMessage(errorMsg);
            } else {
                Message successMsg = Message.obtain();
                successMsg.what = PING_DNS_START;
                successMsg.obj = server;
                // Elapsed ms are narrowed to int to fit arg1.
                successMsg.arg1 = (int) timeCount;
                handler.sendMessage(successMsg);
            }
        }
        // Sent after every host message on the same handler, so handleMsg sees FINISHED only after
        // all results.
        handler.sendEmptyMessage(PING_FINISHED);
    }

    public void startVideoTest(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 29134, new Class[]{String.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 29134, new Class[]{String.class},
                    Void.TYPE);
            return;
        }
        // A URL already in playedUrls is ignored entirely, leaving entry 5 unchanged.
        if (!playedUrls.contains(url)) {
            CheckItem item1 = null;
            try {
                item1 = this.items.get(5);

                IVideoController videoController = null;

                // A controller is only available when the context implements
                // IVideoControllerContext, and otherwise the entry is marked failed.
                if (context instanceof IVideoControllerContext) {
                    videoController = ((IVideoControllerContext) context).tryGetVideoController();
                }

                if (videoController == null) {
                    item1.status = 2;
                    item1.message = "获取播放器失败,建议重启APP";
                    log.append("_6:failed1");
                } else {
                    videoUrl = url;
                    // With no video playing, the test starts at once; otherwise the current media
                    // is released and pendingPlay stays true so a later playTestVideo call can
                    // start it.
                    if (videoController != null && !videoController.isVideoPlaying()) {
                        this.pendingPlay = true;
                        playTestVideo();
                    } else {
                        if (videoController != null) {
                            videoController.releaseMedia();
                        }
                        this.pendingPlay = true;
                    }
                }
            } catch (Exception e2) {
                // An exception in this step leaves entry 5 marked as OK.
                if (item1 != null) {
                    item1.status = 0;
                }
            }
        }
    }

    public void playTestVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29135, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29135, new Class[0], Void.TYPE);
            return;
        }
        // Nothing happens unless a test is pending, and pendingPlay stays true when the controller
        // is missing or the URL was already played.
        if (context instanceof IVideoControllerContext && pendingPlay) {
            IVideoController mVideoController = ((IVideoControllerContext) context).tryGetVideoController();
            if (mVideoController != null) {
                Article article = new Article(0, 0, 0);
                if (!playedUrls.contains(videoUrl)) {
                    // Plays the URL stored by startVideoTest.
                    mVideoController.play(videoUrl, "video", "test", 0, article,
                            "0", 0, 1080, 607, null, 0, null, false, null, null);
                    // Recording the URL makes both startVideoTest and this method skip it on later
                    // calls.
                    playedUrls.add(videoUrl);
                    // after the last test video, allow the set to be played again
                    if ("http://v7.static-cdn.example/fb30bb2fe1e7360a93bcf66fa5518e76/696cbb36/origin/6146/6527705470.mp4".equals(videoUrl)) {
                        playedUrls.clear();
                    }
                    pendingPlay = false;
                }
            }
        }
    }

    public void finishCheck() {
    }

    private static String intToIp(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 29136,
                new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, null, changeQuickRedirect,
                    true, 29136, new Class[]{Integer.TYPE}, String.class);
        }
        return (i & 255) + "." + ((i >> 8) & 255) + "." + ((i >> 16) & 255) + "." + ((i >> 24) & 255);
    }

    private InetAddress resolveHost(String hostname) {
        if (PatchProxy.isSupport(new Object[]{hostname}, this, changeQuickRedirect, false, 29137,
                new Class[]{String.class}, InetAddress.class)) {
            return (InetAddress) PatchProxy.accessDispatch(new Object[]{hostname}, this, changeQuickRedirect,
                    false, 29137, new Class[]{String.class}, InetAddress.class);
        }
        InetAddress ipAddr = null;
        try {
            // Any lookup failure is swallowed, and the caller receives null.
            ipAddr = InetAddress.getByName(hostname);
        } catch (Exception e) {
        }

        return ipAddr;
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 29138,
                new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 29138,
                    new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Every message here concerns the host resolution item. A failure marks it failed, and a
        // later success does not clear that. Each result appends one entry to its message.
        CheckItem item = items.get(4);
        // Failures append one entry each, so the message can list several hosts.
        if (msg.what == PING_DNS_ERROR) {
            item.status = 2;
            item.message += (msg.obj.toString() + "域名解析失败 ");
        } else if (msg.what == PING_DNS_START) {
            // If the first host fails and the second resolves, status stays 2 while the message
            // holds both entries.
            if (item.status != 2) {
                item.status = 0;
            }
            long dnsTime = msg.arg1;
            item.message += (msg.obj.toString() + "域名解析时间:" + dnsTime + "ms ");
        } else if (msg.what == PING_FINISHED) {
            Logger.debug("helptext:", item.message);
            if (context instanceof VideoProblemActivity) {
                ((VideoProblemActivity) context).refreshProblemView();
            }
        }
    }

    /**
     * An inner class whose fields the checks write directly, with message null until checkNetwork
     * resets it.
     */
    public class CheckItem {
        // 0 ok, 1 warning, 2 failed
        public int status;
        public String title;
        public String message;
    }
}
