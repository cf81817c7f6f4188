package com.ss.android.article.base.app;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import com.bytedance.article.common.ContextInitializer;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.TaskThread;
import com.bytedance.common.utility.prefs.EditorCompat;
import com.bytedance.frameworks.base.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.app.AppVersion;
import com.ss.android.article.base.feature.app.AppSettingsHolder;
import com.ss.android.article.base.feature.category.applog.AppLogGate;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.utils.ArticleUtils;
import com.ss.android.article.base.utils.NotificationUtils;
import com.ss.android.article.common.share.api.IShareSession;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventHub;
import com.ss.android.common.sync.RelationSync;
import com.ss.android.common.util.FeatureToggle;
import com.ss.android.common.util.MetaDataReader;
import com.ss.android.common.util.json.JsonBuilder;
import com.ss.android.launch.trace.LaunchTracer;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.Provider;
import com.ss.android.newmedia.activity.AbsSplashActivity;
import com.ss.android.newmedia.message.PushSettingsManager;
import com.ss.android.newmedia.plugin.PluginInstaller;
import com.ss.android.prefetch.PrefetchHelper;

import java.lang.ref.WeakReference;
import org.json.JSONException;
import org.json.JSONObject;

public class AppData extends BaseAppData implements RelationManager.RelationListener, IShareSession,
        AppLog.ConfigProvider, EventHub.Listener {

    /**
     * Every patched method first asks PatchProxy whether a replacement is registered under its
     * index. If one is, the call is forwarded and the body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect = null;
    private String accountName;
    private WeakReference<FeedActivity> feedActivityRef;
    private String jsActlogUrl;
    private String pushGuideDlgArgs;
    /**
     * Integer.MIN_VALUE marks "not read yet". The first isFlagSet() call copies flagSetting here,
     * and later calls keep answering from that copy even if flagSetting changes.
     */
    private int cachedFlag = Integer.MIN_VALUE;
    protected long lastUpdateTime = 0;
    protected boolean hasShowFlowSplash = false;
    protected boolean switchDomain = false;
    protected int updateBadgeInterval2 = 0;
    protected boolean hackWebcoreHandler = false;
    protected boolean hackWebcoreHandlerZte = false;
    protected boolean hackWebcoreHandlerAll = false;
    protected String answerHostList = "";
    protected String articleContentHostList = "";
    protected int categoryRefreshInterval = 0;
    protected int categoryTipInterval = 0;
    protected boolean flagAm = false;
    protected long installTime = -1;
    private boolean enableFlag = true;
    private boolean permanentNotifyEnable = false;
    private boolean permanentNotifyKeySet = false;
    private int flagSetting = 0;
    private int videoUseTexture;
    private int loginDlgShowInterval;
    private int loginDlgShowCountFavor;
    private int loginDlgShowCountComment;
    private int loginDlgShowMaxFavor;
    private int loginDlgShowMaxComment;
    private int pushDlgShowCount;
    private int pushDlgShowMax;
    private boolean loginDlgOk = false;
    private long loginDlgShowLast = 0;
    private boolean pushDialogOk = false;
    private int pushDlgShowInterval;
    private long pushDlgShowLast = 0;
    private int perDlgShowInterval;
    private long dialogLastShowTime = 0;
    String pushInterestText;
    long pushInterestPullLast;
    private int initGuard = -1;
    private SuggestionAdapter activityHelper;

    private class PackageAddedReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 7774, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 7774, new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (intent != null && "android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                try {
                    String pkgName = intent.getDataString();
                    Logger.i("AppData", "package added: " + pkgName);
                    // The data string has the form "package:<name>", so the prefix is cut before
                    // comparing. A null data string throws here, and the empty catch below
                    // swallows it.
                    if ("com.storm.smart".equals(pkgName.substring("package:".length()))) {
                        AppData.this.onVideoAppInstalled();
                    }
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * reset() clears every field except key, which is fixed at construction.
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

        public CounterRecord(String str) {
            this.key = str;
        }

        public void reset() {
            this.count = 0;
            this.startTime = 0;
            this.endTime = 0;
            this.minTime = 0;
            this.maxTime = 0;
            this.endOffset = 0;
            this.label = null;
            this.detail = null;
        }
    }

    public interface ItemChangeListener {

        public void onItemChanged(long itemId);

        public void onItemChanged(long itemId, boolean flag);
    }

    // Assigns the A/B bucket for abKey once, only while the current version is below maxVersionCode.
    private static void runAbTest(Context context, int versionCode, String keyStr, float ratio, int hitVal) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(versionCode), keyStr, new Float(ratio), new Integer(hitVal)}, null, patchRedirect, true, 7590, new Class[]{Context.class, Integer.TYPE, String.class, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(versionCode), keyStr, new Float(ratio), new Integer(hitVal)}, null, patchRedirect, true, 7590, new Class[]{Context.class, Integer.TYPE, String.class, Float.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.d("ab_test", "maxVersionCode:" + versionCode + "; abKey:" + keyStr + "; ratio:" + ratio + "; hitValue:" + hitVal);
        AppData appData = getInstance();
        SharedPreferences prefs = appData.getAppPrefs(context);
        if (prefs != null && appData.mVersionCode < versionCode) {
            int hitValue = prefs.getInt(keyStr, -1);
            // Only a value above 0 counts as already assigned. A stored 0 (a miss) or a missing
            // key (-1) lets a later call draw again, so only a hit sticks.
            if (hitValue > 0) {
                Logger.d("ab_test", "abKey:" + keyStr + "; have set valid value:" + hitValue);
                return;
            }
            Editor ed = prefs.edit();
            if (ed != null) {
                boolean isHit = ArticleUtils.isHit(ratio);
                Logger.d("ab_test", "abKey:" + keyStr + "; isHit:" + isHit);
                ed.putInt(keyStr, isHit ? hitVal : 0);
                EditorCompat.apply(ed);
            }
        }
    }

    public boolean notifyBadgeCount(int isFavorite) {
        if (PatchProxy.isSupport(new Object[]{new Integer(isFavorite)}, this, patchRedirect, false, 7568, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(isFavorite)}, this, patchRedirect, false, 7568, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Once loginDlgOk is true, the login dialog is never offered again.
        if (this.loginDlgOk) {
            return false;
        }
        int showCount = 0;
        int showMax = 0;
        // Only 4 (favor) and 5 (comment) pick a counter. Any other value leaves count and max at
        // 0, so the check below returns false.
        switch (isFavorite) {
            case 4:
                showCount = this.loginDlgShowCountFavor;
                showMax = this.loginDlgShowMaxFavor;
                break;
            case 5:
                showCount = this.loginDlgShowCountComment;
                showMax = this.loginDlgShowMaxComment;
                break;
        }
        if (showCount >= showMax) {
            return false;
        }
        long time = System.currentTimeMillis();
        // Intervals are in days and are widened to long before multiplying. For example, 3 days is
        // 259,200,000 ms. In int arithmetic, any value above 24 days would overflow, since 25 days
        // is 2,160,000,000 ms.
        if (time - this.loginDlgShowLast <= ((long) this.loginDlgShowInterval) * 24 * 3600 * 1000 || time - this.dialogLastShowTime <= ((long) this.perDlgShowInterval) * 24 * 3600 * 1000) {
            return false;
        }
        return true;

    }

    public void recordLoginDialogShown(int isFavorite) {
        if (PatchProxy.isSupport(new Object[]{new Integer(isFavorite)}, this, patchRedirect, false, 7569, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(isFavorite)}, this, patchRedirect, false, 7569, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // An unknown type still applies an editor with no changes.
        Editor editor = getAppPrefs(this.mAppContext).edit();
        switch (isFavorite) {
            case 4:
                this.loginDlgShowCountFavor++;
                editor.putInt("login_dlg_show_count_favor", this.loginDlgShowCountFavor);
                break;
            case 5:
                this.loginDlgShowCountComment++;
                editor.putInt("login_dlg_show_count_comment", this.loginDlgShowCountComment);
                break;
        }
        EditorCompat.apply(editor);
    }

    public void recordLoginDialogTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, patchRedirect, false, 7570, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, patchRedirect, false, 7570, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.loginDlgShowLast = time;
        // The shared per_dlg_show_last is written here and by setPushLastShowTime. Showing either
        // dialog therefore also delays the other by perDlgShowInterval.
        this.dialogLastShowTime = time;
        Editor editor = getAppPrefs(this.mAppContext).edit();
        editor.putLong("login_dlg_show_last", this.loginDlgShowLast);
        editor.putLong("per_dlg_show_last", this.dialogLastShowTime);
        EditorCompat.apply(editor);
    }

    public void setPushDialogOk(boolean doit) {
        if (PatchProxy.isSupport(new Object[]{new Byte(doit ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7571, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(doit ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7571, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.pushDialogOk = doit;
        Editor editor = getAppPrefs(this.mAppContext).edit();
        editor.putBoolean("push_dlg_ok", this.pushDialogOk);
        EditorCompat.apply(editor);
    }

    public boolean shouldShowPushDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7572, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7572, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Suppressed once the user accepted, when push is already available, or once the show cap
        // is reached.
        if (this.pushDialogOk || PushSettingsManager.getInstance().isPushAvailable() || this.pushDlgShowCount >= this.pushDlgShowMax) {
            return false;
        }
        long time = System.currentTimeMillis();
        if (time - this.pushDlgShowLast <= ((long) this.pushDlgShowInterval) * 24 * 3600 * 1000 || time - this.dialogLastShowTime <= ((long) this.perDlgShowInterval) * 24 * 3600 * 1000) {
            return false;
        }
        return true;
    }

    public boolean shouldShowPushGuide() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7573, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7573, new Class[0], Boolean.TYPE)).booleanValue();
        }
        int status = NotificationUtils.getNotificationStatus(this.mAppContext);
        Logger.d("push_guide", "status:" + status);
        Logger.d("push_guide", "count:" + this.pushDlgShowCount + "   " + this.pushDlgShowMax);
        // Only notification status 0 lets the guide through. Any other status hides it regardless
        // of count or timing.
        if (status != 0 || this.pushDlgShowCount >= this.pushDlgShowMax) {
            return false;
        }
        long time = System.currentTimeMillis();
        if (time - this.pushDlgShowLast <= ((long) this.pushDlgShowInterval) * 24 * 3600 * 1000 || time - this.dialogLastShowTime <= ((long) this.perDlgShowInterval) * 24 * 3600 * 1000) {
            return false;
        }
        return true;
    }

    public int getPushImageType() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7574, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7574, new Class[0], Integer.TYPE)).intValue();
        }
        int imageType = 0;
        // Missing or malformed arguments fall back to image type 0. A JSON error is logged, not
        // thrown.
        if (!TextUtils.isEmpty(this.pushGuideDlgArgs)) {
            try {
                JSONObject json = new JSONObject(this.pushGuideDlgArgs);
                imageType = json.optInt("image_type", 0);
                Logger.d("push_guide", "type : " + imageType);
            } catch (JSONException e) {
                Logger.e("push_guide", e.getMessage(), e);
            }
        }
        return imageType;
    }

    public void recordPushDialogShown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7575, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7575, new Class[0], Void.TYPE);
            return;
        }
        this.pushDlgShowCount++;
        Editor editor = getAppPrefs(this.mAppContext).edit();
        editor.putInt("push_dlg_show_count", this.pushDlgShowCount);
        EditorCompat.apply(editor);
    }

    public void setPushLastShowTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, patchRedirect, false, 7576, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, patchRedirect, false, 7576, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.pushDlgShowLast = time;
        this.dialogLastShowTime = time;
        Editor editor = getAppPrefs(this.mAppContext).edit();
        editor.putLong("push_dlg_show_last", this.pushDlgShowLast);
        editor.putLong("per_dlg_show_last", this.dialogLastShowTime);
        EditorCompat.apply(editor);
    }

    public void refreshPushInterest() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7577, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7577, new Class[0], Void.TYPE);
        } else if (shouldShowPushDialog() && (StringUtils.isEmpty(this.pushInterestText) || System.currentTimeMillis() > this.pushInterestPullLast + 432000000)) {
            DescriptionFetchTask task = new DescriptionFetchTask(this);
            new TaskThread(task, "push_interest", true).execute();
        }
    }

    public String getPushInterest() {
        return this.pushInterestText;
    }

    public void setPermanentFlag(boolean flag) {
        if (PatchProxy.isSupport(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7578, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7578, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Records "permanent" among the changed settings and marks the key as explicitly set, so
        // the stored flag is used rather than a default.
        this.mChangedSettings.add("permanent");
        this.permanentNotifyEnable = flag;
        this.permanentNotifyKeySet = true;
        this.mFirstLaunch = true;
    }

    public boolean getEnableFlag() {
        return this.enableFlag;
    }

    public void setEnableFlag(boolean flag) {
        this.enableFlag = flag;
    }

    public void setAccountName(String accountName2) {
        this.accountName = accountName2;
    }

    public String getAccountName() {
        return this.accountName;
    }

    @Override
    public String getJsActlogUrl() {
        return this.jsActlogUrl;
    }

    public static AppData getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 7579, new Class[0], AppData.class)) {
            return (AppData) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 7579, new Class[0], AppData.class);
        }
        // The null check and the stored instance come from two separate create() calls. Throws
        // IllegalStateException when no Provider is registered or it yields null.
        if (sInstance == null) {
            Provider provider = ServiceLocator.getService(Provider.class);
            if (provider == null || provider.create() == null) {
                throw new IllegalStateException("AppData not init");
            }
            sInstance = provider.create();
        }
        return (AppData) sInstance;
    }

    public boolean isFlagSet() {
        if (this.cachedFlag == Integer.MIN_VALUE) {
            this.cachedFlag = this.flagSetting;
        }
        return this.cachedFlag > 0;
    }

    public boolean isNewStructure() {
        return this.videoUseTexture == 1;
    }

    public FeedActivity getFeedActivity() {
        // Held weakly so the activity can still be collected. Returns null if it was never set or
        // has been cleared.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7580, new Class[0], FeedActivity.class) ? (FeedActivity) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7580, new Class[0], FeedActivity.class) : this.feedActivityRef == null ? null : this.feedActivityRef.get();
    }

    public Activity getMainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7581, new Class[0], Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7581, new Class[0], Activity.class);
        }
        FeedActivity f = getFeedActivity();
        return f == null ? null : f.getActivity();
    }

    public void setFeedActivity(FeedActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 7582, new Class[]{FeedActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 7582, new Class[]{FeedActivity.class}, Void.TYPE);
        } else {
            this.feedActivityRef = new WeakReference<>(activity);
        }
    }

    @Override // com.ss.android.newmedia.BaseAppData
    public void initialize(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7583, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 7583, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // JsonBuilder and AppInitializer are set up before super.initialize, and snapshotState
        // runs right after it.
        JsonBuilder.init(AppSettingsHolder.get());
        AppInitializer.init();
        super.initialize(context);
        snapshotState();
        RelationManager.getInstance(this.mAppContext).addListener(this);
        SpipeData spipeData = SpipeData.getInstance();
        this.flagAm = spipeData.isLogin();
        // installTime holds the user id when logged in and -1 otherwise.
        if (spipeData.isLogin()) {
            this.installTime = spipeData.getUserId();
        } else {
            this.installTime = -1;
        }
        if (this.activityHelper != null) {
            this.activityHelper.init();
        }
        try {
            // The location city is enabled only with a non-empty city name and either a debug
            // build or the "local_test" channel; otherwise the feature toggle is turned off. An
            // exception here skips the remaining steps in this block but not the rest of
            // initialize.
            if (!StringUtils.isEmpty(getCityName()) && (Logger.debug() || "local_test".equals(MetaDataReader.getInstance(this.mAppContext).getString("meta_umeng_channel")))) {
                enableLocationCity();
            } else {
                FeatureToggle.getInstance().setEnabled(false);
            }
            PluginInstaller.reportInstallResult(context, "com.bytedance.common.plugin.lite");
            PluginInstaller.reportInstallResult(context, "com.bytedance.common.plugin.cronet");
        } catch (Exception e) {
        }
        // With a null context no init thread starts, but contextInitializer below still receives
        // the null context.
        if (context != null) {
            new AppInitThread(this, context.getApplicationContext()).start();
        }
        ContextInitializer contextInitializer = ServiceLocator.getService(ContextInitializer.class);
        if (contextInitializer != null) {
            contextInitializer.initialize(context);
        }
    }

    @Override
    public void onRelationChanged(int status, int action, RelationModel relationModel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), new Integer(action), relationModel}, this, patchRedirect, false, 7584, new Class[]{Integer.TYPE, Integer.TYPE, RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), new Integer(action), relationModel}, this, patchRedirect, false, 7584, new Class[]{Integer.TYPE, Integer.TYPE, RelationModel.class}, Void.TYPE);
        } else if (relationModel != null && relationModel.mUserId > 0) {
            SparseArrayCompat<Integer> bits = new SparseArrayCompat<>();
            // Status 1009 with actions 100/101 sets or clears bit 2, and 102/103 sets or clears
            // bit 1. Any other combination leaves the array empty, so nothing is posted.
            if (status == 1009 && action == 100) {
                bits.put(2, 1);
            } else if (status == 1009 && action == 101) {
                bits.put(2, 0);
            } else if (status == 1009 && action == 102) {
                bits.put(1, 1);
            } else if (status == 1009 && action == 103) {
                bits.put(1, 0);
            }
            if (bits.size() != 0) {
                RelationSync.post(eventTag, eventTag, Long.valueOf(relationModel.mUserId), bits);
            }
        }
    }

    @Override
    public void onRelationChanged(int action, RelationModel model) {
    }

    @Override
    public void onAppStart(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7585, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 7585, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // -1 means the guard has not been loaded yet. It is then read once from prefs, where a
        // missing key gives 0.
        if (this.initGuard == -1) {
            this.initGuard = getAppPrefs(context).getInt("appdata_init_guard", 0);
        }
        // Until some Activity has started once, Service starts return here without running version
        // checks or super.onAppStart. Once an Activity starts, 1 is persisted and Services go
        // through from then on. Contexts that are neither a Service nor an Activity go through
        // without setting the guard.
        if (this.initGuard == 0) {
            if (context instanceof Service) {
                return;
            }
            if (context instanceof Activity) {
                this.initGuard = 1;
                getAppPrefs(context).edit().putInt("appdata_init_guard", 1).apply();
            }
        }
        checkVersionUpgrade(context);
        super.onAppStart(context);
        // The log gate opens only after super.onAppStart has run.
        AppLogGate.unlockGate();
        if (context instanceof Activity) {
            PrefetchHelper.setEnabled(context, isVivoSupported());
        }
        // Feed and splash activities skip initDelayed here. Every other context, including
        // Services past the guard, runs it.
        if (!(context instanceof Activity) || !isFeedOrSplashActivity((Activity) context)) {
            initDelayed(context);
        }
    }

    public void initAppData(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7586, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 7586, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        LaunchTracer.trace("AppData#init#Start");
        // AppVersion is seeded with the last stored version before settings are read. JsonBuilder
        // is initialized again after initSettings.
        AppVersion.init(getLastVersionCode());
        initSettings(context);
        applyUserAgent();
        JsonBuilder.init(AppSettingsHolder.get());
        LaunchTracer.trace("AppData#init#End");
    }

    @Override
    public boolean isFeedOrSplashActivity(Activity activity) {
        return (activity instanceof FeedActivity) || (activity instanceof AbsSplashActivity);
    }

    public void checkVersionUpgrade(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7587, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 7587, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        SharedPreferences prefs = getAppPrefs(context);
        if (prefs != null) {
            // A missing key reads as 0, so a fresh install counts as an upgrade. This method only
            // reads last_version_code and never writes it.
            int lastVersion = prefs.getInt("last_version_code", 0);
            if (lastVersion < this.mVersionCode) {
                Logger.d("ab_test", "lastVersion:" + lastVersion + "; currVersion:" + this.mVersionCode);
                tryCategoryTabWhiteStyleABTest(context);
                trySearchIconShowABTest(context);
            }
        }
    }

    private void trySearchIconShowABTest(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7588, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 7588, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        SharedPreferences prefs = getAppPrefs(context);
        if (prefs == null) {
            return;
        }
        // Only flow mode 1 takes part in this test.
        if (resolveFlowMode(false) != 1) {
            Logger.d("ab_test", "trySearchIconShowABTest; exit becauseof old structer");
            return;
        }
        // -1 when never set. Above 0 means the bucket was already assigned.
        int val = prefs.getInt("search_button_setting_enabled", -1);
        if (val > 0) {
            Logger.d("ab_test", "trySearchIconShowABTest; exit becauseof having set searchIconShow: " + val);
        } else if ((prefs.getInt("setting_flags", 0) & 1) > 0) {
            Logger.d("ab_test", "trySearchIconShowABTest; exit becauseof having set category_menu ");
        } else {
            // 5% chance of a hit, stored as 2. It runs only while the app version is below 522.
            runAbTest(context, 522, "search_button_setting_enabled", 0.05f, 2);
        }
    }

    private void tryCategoryTabWhiteStyleABTest(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7589, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 7589, new Class[]{Context.class}, Void.TYPE);
        } else {
            // 5% chance of a hit, stored as 1. It runs only while the app version is below 521.
            runAbTest(context, 521, "category_tab_white_style_enabled", 0.05f, 1);
        }
    }
}
