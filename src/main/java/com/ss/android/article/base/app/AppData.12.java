package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.category.applog.AppLogGate;
import com.ss.android.article.base.feature.feed.presenter.EntryLoader;
import com.ss.android.article.base.feature.model2.EntryItem;
import com.ss.android.article.common.helper.ChannelSettingsHelper;
import com.ss.android.article.common.share.ShareHelper;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.LifecycleTracker;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.storage.KeyValueStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import org.json.JSONObject;

public class AppData extends BaseAppData implements RelationManager.RelationListener, ShareHelper.ShareSession,
        AppLog.ConfigProvider, LifecycleTracker.Callback {
    public static ChangeQuickRedirect patchRedirect3;
    private int videoCommentCover;
    private int perDlgShowInterval;
    private int showGuideTip = 0;
    private int reAddWebView = 1;
    protected long lastUpdateTime = 0L;
    protected String localCityName = "";
    protected final HashMap<String, AppData.CounterRecord> mKeyStates = new HashMap<>();
    protected boolean hackWebcoreHandler = false;
    protected boolean hackWebcoreHandlerZte = false;
    private int mainInfoStructure = -1;
    LinkedHashMap<String, EntryItem> cityCache = new LinkedHashMap<>();
    private long dialogLastShowTime = 0L;
    public int currentIndex = 0;
    private HashMap<String, Boolean> mEntryRunning = new HashMap<>();
    private long feedbackShowTime = 0L;
    private int feedbackShowCount = 0;
    private String feedbackVersion = "0";
    private JSONObject extraJson = new JSONObject();
    private HashMap<String, Boolean> customFlags = new HashMap<>();
    private float ratio = 0.0F;

    public boolean canShowFeedbackDialog() {
        boolean canShow = false;
        // When a Robust patch is installed for this method, the patched result is used and the
        // body below is skipped. Every method here with a PatchProxy check follows the same rule.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7738, new Class[0], Boolean.TYPE)) {
            canShow = ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7738, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            Logger.b("AppData", "canShowFeedbackDlg");
            long now = System.currentTimeMillis();
            if (this.extraJson != null) {
                // A missing or zero max count turns the feedback dialog off entirely.
                int maxCount = this.extraJson.optInt("key_feedback_dlg_show_max_count", 0);
                if (maxCount != 0) {
                    String version = AppLog.getAppVersion(this.appContext);
                    // An empty app version counts as a new version. When the version matches
                    // feedbackVersion, the dialog stays hidden no matter what the count is.
                    if ((TextUtils.isEmpty(version) || !version.equals(this.feedbackVersion)) && this.feedbackShowCount < maxCount) {
                        // If the key is absent, the interval defaults to 1000 days, which in
                        // practice blocks repeat showings.
                        int intervalDays = this.extraJson.optInt("key_feedback_dlg_show_interval", 1000);
                        // both intervals are given in days
                        if (now - this.feedbackShowTime > intervalDays * 86400000L
                                && now - this.dialogLastShowTime > this.perDlgShowInterval * 86400000L) {
                            // Both gaps must be strictly exceeded. For example, with intervalDays
                            // = 7 the dialog needs more than 7 * 86400000 = 604800000 ms since
                            // feedbackShowTime. The long literal makes the multiplication run in
                            // long, so large day counts do not overflow int.
                            canShow = true;
                        }
                    }
                }
            }
        }

        return canShow;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public boolean hasVisibleItems() {
        return this.videoCommentCover > 0;
    }

    public void setLastSplashAdTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, patchRedirect3, false, 7740, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, patchRedirect3, false, 7740, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            SharedPreferences.Editor editor = getAppPreferences(this.appContext).edit();
            editor.putLong("last_show_splash_ad_time", time);
            com.bytedance.common.utility.c.a.a(editor);
        }

    }

    public long getLastSplashAdTime() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7741, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7741, new Class[0], Long.TYPE)).longValue() : getAppPreferences(this.appContext).getLong("last_show_splash_ad_time", 0L);
    }

    public long getAppFirstStartTime() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7747, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7747, new Class[0], Long.TYPE)).longValue() : getAppPreferences(this.appContext).getLong("app_first_start_time", 0L);
    }

    @Override
    public void loadChannelSettings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7748, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7748, new Class[0], Void.TYPE);
        } else {
            ChannelSettingsHelper.loadSettings();
        }

    }

    @Override
    public boolean isAntiSpamEnabled() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7749, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7749, new Class[0], Boolean.TYPE)).booleanValue() : this.getAppSettings().isAntiSpamOpen();
    }

    public void saveCustomFlag(String key, boolean value) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte((byte) (value ? 1 : 0))}, this, patchRedirect3, false, 7751, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte((byte) (value ? 1 : 0))}, this, patchRedirect3, false, 7751, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(key)) {
            // Null or empty keys are dropped. A repeated key overwrites the earlier value.
            this.customFlags.put(key, value);
        }

    }

    @Nullable
    public String getTopAllId() {
        String result = null;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7752, new Class[0], String.class)) {
            result = (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7752, new Class[0], String.class);
        } else {
            AppData.CounterRecord record = this.mKeyStates.get("__all__");
            if (record != null && record.detail != null) {
                result = record.detail;
            } else {
                long topTime = getPreferences(this.appContext, 1).getLong("sp_top_time___all__", 0L);
                if (topTime > 0L && NetworkUtils2.isNetworkAvailable(this.appContext)) {
                    // The existing record is reused so any state already on it is kept, and only
                    // endTime is overwritten.
                    if (record == null) {
                        record = new AppData.CounterRecord("__all__");
                        this.mKeyStates.put("__all__", record);
                    }

                    record.endTime = topTime;
                    EntryItem entry = this.cityCache.get("__all__");
                    // The cached entry is created only once. Later calls reuse it even if topTime
                    // or localCityName have since changed.
                    if (entry == null) {
                        entry = new EntryItem("__all__", topTime, this.localCityName);
                        this.cityCache.put("__all__", entry);
                    }

                    this.startEntryTask(entry.key);
                }
            }
        }

        return result;
    }

    public void setGuideTipShown(int showGuideTip) {
        if (PatchProxy.isSupport(new Object[]{new Integer(showGuideTip)}, this, patchRedirect3, false, 7753, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(showGuideTip)}, this, patchRedirect3, false, 7753, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            SharedPreferences.Editor editor = getAppPreferences(this.appContext).edit();
            editor.putInt("show_guide_tip", showGuideTip);
            // The in-memory field and the stored preference are updated together so later reads
            // agree without reloading preferences.
            this.showGuideTip = showGuideTip;
            com.bytedance.common.utility.c.a.a(editor);
        }

    }

    public float getClampedRatio() {
        // Clamps ratio into [0, 1]. For example, 1.5 gives 1.0 and -0.2 gives 0.0. NaN is not
        // clamped and comes back as NaN.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7754, new Class[0], Float.TYPE) ? ((Float) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7754, new Class[0], Float.TYPE)).floatValue() : Math.min(Math.max(0.0F, this.ratio), 1.0F);
    }

    @Override
    public void onAppForeground() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7755, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7755, new Class[0], Void.TYPE);
        } else {
            // The app-log gate is signalled on foreground only once a device id exists. The gate
            // is signalled before the superclass handling runs.
            if (!TextUtils.isEmpty(AppLog.getDeviceId())) {
                AppLogGate.signalAppLogReady();
            }

            super.onAppForeground();
        }
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (connected ? 1 : 0))}, this, patchRedirect3, false, 7756, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (connected ? 1 : 0))}, this, patchRedirect3, false, 7756, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Unlike the foreground path, a network change signals the gate unconditionally,
            // whether connected is true or false.
            AppLogGate.signalAppLogReady();
            super.onNetworkChanged(connected);
        }
    }

    @Override
    public void openArticle(Context context, long self_uid, String source, String authSrc, String authorId, boolean needLogin) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(self_uid), source, authSrc, authorId, new Byte((byte) (needLogin ? 1 : 0))}, this, patchRedirect3, false, 7757, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(self_uid), source, authSrc, authorId, new Byte((byte) (needLogin ? 1 : 0))}, this, patchRedirect3, false, 7757, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else if (context != null && self_uid > 0L) {
            Intent intent = this.createArticleIntent(context, self_uid, source, authSrc, authorId);
            if (!(context instanceof Activity)) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. It is required when starting an
                // activity from a context that is not an Activity, such as the application
                // context.
                intent.addFlags(268435456);
            }

            context.startActivity(intent);
        }

    }

    public void openArticleWithTag(Context context, long uid, String source, String authSrc, String authorId, boolean needLogin, String entryPostId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(uid), source, authSrc, authorId, new Byte((byte) (needLogin ? 1 : 0)), entryPostId}, this, patchRedirect3, false, 7758, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(uid), source, authSrc, authorId, new Byte((byte) (needLogin ? 1 : 0)), entryPostId}, this, patchRedirect3, false, 7758, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE);
        } else if (context != null && uid > 0L) {
            Intent intent = DetailNavigator.getInstance().buildIntent(context, uid, authorId, entryPostId);
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }

            context.startActivity(intent);
        }
    }

    public Intent buildArticleIntent(Context context, boolean showPanelOnTrans, String transId, String cardId) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte((byte) (showPanelOnTrans ? 1 : 0)), transId, cardId}, this, patchRedirect3, false, 7759, new Class[]{Context.class, Boolean.TYPE, String.class, String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Byte((byte) (showPanelOnTrans ? 1 : 0)), transId, cardId}, this, patchRedirect3, false, 7759, new Class[]{Context.class, Boolean.TYPE, String.class, String.class}, Intent.class);
        } else {
            long id = 0L;
            SpipeData spipeData = SpipeData.getInstance();
            // use the signed-in user's id, or 0 when nobody is logged in
            if (spipeData.isLogin()) {
                id = spipeData.getUserId();
            }

            return DetailNavigator.getInstance().buildIntent(context, id, transId, cardId);
        }
    }

    public interface ItemChangeListener {
        void onItemChanged(long groupId);

        void onItemChanged(long groupId, boolean setZero);
    }

    /**
     * Per-key state kept in mKeyStates. The key is fixed at construction, and every other field
     * starts at zero or null.
     */
    private static class CounterRecord {
        public final String key;
        public int count;
        public long startTime;
        public long endTime;
        public long minTime;
        public long maxTime;
        public long endOffset;
        public String label;
        public String detail;

        public CounterRecord(String key) {
            this.key = key;
        }

        /**
         * Clears everything except key, so the same record can be reused for its key.
         */
        public void reset() {
            this.count = 0;
            this.startTime = 0L;
            this.endTime = 0L;
            this.minTime = 0L;
            this.maxTime = 0L;
            this.endOffset = 0L;
            this.label = null;
            this.detail = null;
        }
    }

    public boolean isWeatherNotificationEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7760, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7760, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // A locally stored choice takes priority. Until one is saved, the server setting
            // supplies the default.
            return KeyValueStore.getInstance().get("weather_notification_local_enable", Boolean.valueOf(this.getAppSettings().isShowOngoingNotification()));
        }
    }

    public void setWeatherNotificationEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (enabled ? 1 : 0))}, this, patchRedirect3, false, 7761, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (enabled ? 1 : 0))}, this, patchRedirect3, false, 7761, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            KeyValueStore.getInstance().put("weather_notification_local_enable", enabled);
        }

    }

    private class PackageAddedReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 7774, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 7774, new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (intent != null && "android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                try {
                    String dataString = intent.getDataString();
                    Logger.c("AppData", "package added: " + dataString);
                    // The data string has the form "package:<name>", so the scheme prefix is cut
                    // off to get the bare package name. A null data string throws, and the catch
                    // below swallows it.
                    String packageName = dataString.substring("package:".length());
                    // Only this exact package name triggers onVideoAppInstalled.
                    if ("com.storm.smart".equals(packageName)) {
                        AppData.this.onVideoAppInstalled();
                    }
                } catch (Exception ignored) {
                }
            }

        }
    }

    class SaveItemTask extends AsyncTask<EntryItem, Void, EntryItem> {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Only the first item is processed, and any further items are ignored. A null or empty
         * array yields null.
         */
        public EntryItem saveItems(EntryItem... items) {
            EntryItem item;
            if (PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, 7772, new Class[]{EntryItem[].class}, EntryItem.class)) {
                item = (EntryItem) PatchProxy.accessDispatch(new Object[]{items}, this, patchRedirect, false, 7772, new Class[]{EntryItem[].class}, EntryItem.class);
            } else {
                if (items != null && items.length > 0) {
                    item = items[0];
                } else {
                    item = null;
                }

                if (item == null) {
                    item = null;
                } else {
                    try {
                        // Load failures are swallowed, and the item is still returned so the
                        // post-execute step runs for it.
                        EntryLoader.load(AppData.this.appContext, item);
                    } catch (Throwable ignored) {
                    }
                }
            }

            return item;
        }

        public void onItemSaved(EntryItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 7773, new Class[]{EntryItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 7773, new Class[]{EntryItem.class}, Void.TYPE);
            } else {
                // The entry is applied before its running flag is cleared, so the key still reads
                // as running while the result is being applied.
                AppData.this.applyFetchedEntry(item);
                AppData.this.mEntryRunning.put(item.key, false);
            }
        }

        @Override
        protected EntryItem doInBackground(EntryItem... params) {
            // Runs on the AsyncTask worker thread.
            return this.saveItems(params);
        }

        @Override
        protected void onPostExecute(EntryItem item) {
            // Runs on the main thread after doInBackground, with its return value.
            this.onItemSaved(item);
        }
    }
}
