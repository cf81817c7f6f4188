/*
 * Holds two log switches, whether to send v3 events and whether to send only v3, read from the log
 * V1/V3 JSON in AppData's ab settings. It also offers static helpers that turn click labels into
 * category names and normalise them for reporting. Settings load once in the constructor and again
 * on each getter call until a load succeeds; until then the getters return send-v3 true and
 * only-v3 false.
 */
package com.ss.android.article.base.app;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class LogV3Config {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean sendV3;
    private boolean onlySendV3;

    /**
     * Set only after a non-null settings object was read, and it gates the reload in both getters.
     */
    private boolean loaded;
    private static LogV3Config instance = null;

    private LogV3Config() {
        loadSettings();
    }

    /**
     * Synchronised so concurrent first calls create one instance; the constructor's settings load
     * runs while this lock is held.
     */
    public static synchronized final LogV3Config getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7796, new Class[0], LogV3Config.class)) {
            return (LogV3Config) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7796, new Class[0], LogV3Config.class);
        }
        if (instance == null) {
            instance = new LogV3Config();
        }
        return instance;
    }

    public void loadSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7797, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7797, new Class[0], Void.TYPE);
            return;
        }
        try {
            JSONObject jsonObject = AppData.getInstance().getAbSettings().getLogV1V3Settings();
            // A null settings object leaves loaded false, so the next getter call tries again.
            if (jsonObject == null) return;

            sendV3 = jsonObject.optBoolean("is_send_v3", true);
            onlySendV3 = jsonObject.optBoolean("is_only_send_v3", false);
            loaded = true;
        } catch (Exception e){
            // Any exception is reported instead of thrown, and since loaded is set last it stays
            // false for this attempt.
            ExceptionReporter.report(e);
        }
    }

    // 默认发送V3
    public boolean isSendV3() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7798, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7798, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!loaded){
            loadSettings();
        }
        // Falls back to true while no settings have loaded.
        return loaded ? sendV3 : true;
    }

    public boolean isOnlySendV3() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7799, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7799, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!loaded){
            loadSettings();
        }
        // Falls back to false while no settings have loaded.
        return loaded ? onlySendV3 : false;
    }

    /**
     * Turns a click label into a category name: click_headline maps to "__all__", and any other
     * label longer than six characters loses its first six, e.g. "click_video" becomes "video".
     * Null, empty, "unknown" and labels of six characters or fewer give "unknown".
     */
    public static String stripClickPrefix(String clickLabel) {
        if (PatchProxy.isSupport(new Object[]{clickLabel}, null, changeQuickRedirect, true, 7800, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{clickLabel}, null, changeQuickRedirect, true, 7800, new Class[]{String.class}, String.class);
        }
        String label = "unknown";
        if (!StringUtils.isEmpty(clickLabel) && !clickLabel.equals("unknown")) {
            if (StringUtils.equal(clickLabel, "click_headline")) {
                label = "__all__";
                return label;
            }

            if (clickLabel.length() > 6) {
                label = clickLabel.substring(6);
                return label;
            }

            return label;
        } else {
            return label;
        }
    }

    // 兼容v1与v3请求上报
    public static String normalizeClickLabel(String clickLabel, boolean isTab0) {
        // The boolean reaches PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{clickLabel, new Byte(isTab0 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7801, new Class[]{String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{clickLabel, new Byte(isTab0 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7801, new Class[]{String.class, Boolean.TYPE}, String.class);
        }
        String label = "unknown";
        if (StringUtils.isEmpty(clickLabel) || clickLabel.equals("unknown")) {
            return label;
        }

        // Notification, lockscreen, news-alert, related and search labels come back as they are,
        // and click_apn is folded into click_news_notify.
        if (StringUtils.equal(clickLabel, "click_ongoing_notification")) {
            clickLabel = "click_ongoing_notification";
            return clickLabel;
        }
        if (StringUtils.equal(clickLabel, "click_lockscreen")) {
            clickLabel = "click_lockscreen";
            return clickLabel;
        }
        if (StringUtils.equal(clickLabel, "click_apn") || StringUtils.equal(clickLabel, "click_news_notify")) {
            clickLabel = "click_news_notify";
            return clickLabel;
        }
        if (StringUtils.equal(clickLabel, "click_news_alert")) {
            clickLabel = "click_news_alert";
            return clickLabel;
        }
        if (StringUtils.equal(clickLabel, "click_related") || StringUtils.equal(clickLabel, "click_search")) {
            return clickLabel;
        }

        // On the isTab0 path every label but click_headline becomes click_category; on other tabs
        // only click_ugc_story does. For example "click_video" stays as it is on other tabs but
        // becomes click_category when isTab0 is true.
        if (isTab0) {
            if (StringUtils.equal(clickLabel, "click_headline")) {
                label = "click_headline";
            } else {
                label = "click_category";
            }
        } else {
            if (StringUtils.equal(clickLabel, "click_ugc_story")) {
                label = "click_category";
            } else {
                label = clickLabel;
            }
        }
        return label;
    }
}
