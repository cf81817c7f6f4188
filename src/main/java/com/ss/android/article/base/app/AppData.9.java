package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.compat.EditorCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.business.api.relation.RelationDataChangedListener;
import com.ss.android.action.impression.ActionHandle;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.app.action.ArticleJsBridge;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.common.share.session.ShareSession;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.common.location.LocationAlertManager;
import com.ss.android.common.location.LocationReceiver;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.social.ReportItem;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.task.UploadSettingsThread;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

public class AppData extends BaseAppData implements RelationDataChangedListener,
        LocationAlertManager.Listener, ShareSession, AppLog.SessionCallback {
    public static ChangeQuickRedirect patchRedirect3;
    private int resizeWebView = 1;
    private int reAddWebView = 1;
    protected long lastUpdateTime = 0;
    protected int useImageQqShare = 1;

    protected int settingFlags = 0;
    protected int topShareTipsEnabled = 0;

    protected int searchButtonSettingEnabled = 0;
    protected int viewMode = 0;

    protected int searchResultSource = 0;

    protected String topSearchBarTipsStyle;

    protected List<ReportItem> reportItems;
    protected String essayReportOptions;

    protected int categoryTabWhiteStyleEnabled = 0;

    protected int count = 0;
    protected int commentLoadMultiTab = 0;

    /**
     * -1 until setIndex is called.
     */
    protected int buttonRefreshSetByUser = -1;
    private int refreshButtonSettingEnabled;
    /**
     * -1 until set, and reported to the server as 0.
     */
    private int infoStructure = -1;
    private boolean needSendInfoStructure = false;

    private boolean currentChanged = false;
    private long lastReportTime = 0;
    public final ListenerList<ItemChangeListener> itemListeners;

    private SuggestionAdapter activityHelper;

    private int keyAllowRegistDeviceManager = 0;
    private int sharedExtendedObjectEnabled = 0;
    private int posterAdClickEnabled;

    private int locationStatus;
    private boolean isSysLocaleUpload = true;
    private boolean baiduLocaleUpload = true;
    private boolean gaodeLocaleUpload = true;
    private boolean isLocaleRequestGps = false;
    private int lbsSyncInterval;
    private int lbsAlertInterval;
    private int lbsLocateInterval;
    private BroadcastReceiver packageReceiver = null;
    /**
     * -1 means no download is being tracked.
     */
    private long downloadId = -1;
    private String currentCityName;
    private volatile String videoClarity;

    /**
     * Which overload is called depends on the deleted flag in notifyListeners.
     */
    public interface ItemChangeListener {
        void onItemChanged(long groupId);

        void onItemChanged(long groupId, boolean showTips);
    }

    private static class CounterRecord {
        public int count;
        public long startTime;
        public long endTime;
        public long minTime;
        public long maxTime;
        public long endOffset;
        public String label;
        public String detail;
        public final String key;

        public CounterRecord(String key) {
            this.key = key;
        }

        /**
         * Clears every field except key, which is final and identifies the record.
         */
        public void reset() {
            count = 0;
            startTime = 0;
            endTime = 0;
            minTime = 0;
            maxTime = 0;
            endOffset = 0;
            label = null;
            detail = null;
        }
    }

    public void snapshotState() {
        // Copies the pending setting values into the fields the getters read, so those getters
        // change only when this is called.
        this.topShareTipsEnabled = this.settingFlags;
        this.count = this.categoryTabWhiteStyleEnabled;
        this.viewMode = this.searchButtonSettingEnabled;
    }

    public boolean isViewModeOne() {
        return viewMode == 1;
    }

    public boolean isViewModeTwo() {
        return viewMode == 2;
    }

    public int getViewMode() {
        return viewMode;
    }

    public int getItemType() {
        return searchResultSource;
    }

    public String getTitle() {
        return topSearchBarTipsStyle;
    }

    public boolean hasCount() {
        return count > 0;
    }

    public boolean isSwitchOn() {
        return this.refreshButtonSettingEnabled == 1;
    }

    public int getIndex() {
        return buttonRefreshSetByUser;
    }

    public void setIndex(int i) {
        buttonRefreshSetByUser = i;
    }

    public boolean hasExtraCount() {
        return commentLoadMultiTab > 0;
    }

    @Override
    public int getUseImageQqShare() {
        return useImageQqShare;
    }

    public boolean isShowAd() {
        return false;
    }

    public boolean isShowComment() {
        return false;
    }

    public boolean isShowRelated() {
        return false;
    }

    @Override
    public Class<? extends AdsAppBaseActivity> getAdsAppActivityClass() {
        return AdsAppActivity.class;
    }

    @Override
    public String getShareTemplate() {
        return "{\"qzone_sns\": \"【{title:50}】（分享自＃好运天气＃）\","
                + "\"sina_weibo\": \"【{title:50}】（分享自@好运天气）\","
                + "\"qq_weibo\": \"【{title:50}】（分享自@好运天气）\","
                + "\"renren_sns\": \"【{title:50}】（分享自@好运天气）\","
                + "\"kaixin_sns\": \"【{title:50}】（分享自@好运天气）\"}";
    }

    public void reportItemAction(long groupId, long id, long itemId, int aggrType) {
        // When isSupport reports a redirect for this method, the call goes through accessDispatch
        // and the body below is skipped. Every method with this guard follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(id), new Long(itemId), new Integer(aggrType)}, this, patchRedirect3, false, 7658, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(id), new Long(itemId), new Integer(aggrType)}, this, patchRedirect3, false, 7658, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Both ids must be positive. The action is looked up by the key "subject_" + groupId, and
        // its target is itemId when positive, falling back to id.
        if (groupId > 0 && id > 0) {
            String str = "subject_" + groupId;
            ActionHandle actionHandle = ImpressionHelper.getInstance().getCachedAction(1, str);
            if (actionHandle != null) {
                actionHandle.onAction(1, String.valueOf(itemId > 0 ? itemId : id), String.valueOf(id), "item_id", itemId, "aggr_type", aggrType);
            }
        }
    }

    public String getShareText() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7659, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7659, new Class[0], String.class);
        }
        return this.activityHelper.getItemText(0);
    }

    @Override
    public String getSecondaryShareText() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7660, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7660, new Class[0], String.class);
        }
        return this.activityHelper.getItemDescription(1);
    }

    @Override
    public boolean isUrlVisited(String str) {
        boolean z;
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect3, false, 7661, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect3, false, 7661, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (super.isUrlVisited(str)) {
            z = true;
        } else {
            try {
                Uri parse = Uri.parse(str);
                String scheme = parse.getScheme();
                if (scheme != null && (scheme.equals("sslocal") || scheme.equals("localsdk") || scheme.equals(AdsAppBaseActivity.getSnssdkScheme()))) {
                    // Links with an app-local scheme but a host other than "detail" are reported
                    // as visited when the host is not a page AdsAppActivity knows, and as not
                    // visited when it is. Links with any other scheme fall through to false.
                    if (!"detail".equals(parse.getHost())) {
                        if (!AdsAppActivity.isKnownPage(parse.getHost())) {
                            return true;
                        }
                        return false;
                    }
                    String queryParameter = parse.getQueryParameter("groupid");
                    // Despite its name, this holds the groupid parameter, and -1 when it is
                    // absent. Only a positive value leads to a read-state lookup, so a detail link
                    // without a group id counts as not visited. A non-numeric value throws
                    // NumberFormatException, which the catch below turns into false.
                    long aggrType = StringUtils.isEmpty(queryParameter) ? -1 : Long.valueOf(queryParameter).longValue();
                    queryParameter = parse.getQueryParameter("item_id");
                    long longValue = StringUtils.isEmpty(queryParameter) ? 0 : Long.valueOf(queryParameter).longValue();
                    queryParameter = parse.getQueryParameter("aggr_type");
                    int intValue = StringUtils.isEmpty(queryParameter) ? 0 : Integer.valueOf(queryParameter).intValue();
                    if (aggrType > 0) {
                        // A missing database helper leaves the result false.
                        ArticleDbHelper instance = ArticleDbHelper.getInstance(this.appContext);
                        if (instance != null) {
                            return instance.isRead(new Article(aggrType, longValue, intValue));
                        }
                    }
                }
            } catch (Exception e) {
            }
            z = false;
        }
        return z;
    }

    private void onVideoAppInstalled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7662, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7662, new Class[0], Void.TYPE);
            return;
        }
        Activity activity = null;
        try {
            if (this.activityRef != null) {
                activity = this.activityRef.get();
            }
            if (activity != null) {
                EventLogger2.onEvent(activity, "detail", "video_app_installed");
            } else {
                // Reached only when no activity is available, so the event is logged with a null
                // context.
                AppLog.onEvent(activity, "umeng", "detail", "video_app_installed", 0, 0);
            }
        } catch (Exception e) {
        }

        // The receiver is dropped after the first matching install, so later package-added
        // broadcasts are not logged again. If unregistering throws, the field keeps its reference
        // and is not re-registered.
        if (this.packageReceiver != null) {
            try {
                this.appContext.unregisterReceiver(this.packageReceiver);
                this.packageReceiver = null;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onAppDownloaded(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, patchRedirect3, false, 7663, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, patchRedirect3, false, 7663, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        Activity activity = null;
        // downloadId starts at -1, and the j >= 0 check keeps that sentinel from matching. Nothing
        // is logged and no receiver is registered until a real id has been recorded.
        if (j >= 0 && j == this.downloadId) {
            try {
                if (this.activityRef != null) {
                    activity = this.activityRef.get();
                }
                if (activity != null) {
                    EventLogger2.onEvent(activity, "detail", "video_app_download");
                } else {
                    AppLog.onEvent(activity, "umeng", "detail", "video_app_download", 0, 0);
                }
            } catch (Exception e) {
            }
            try {
                // Guards against registering a second receiver for the same download.
                // onVideoAppInstalled unregisters it and sets it back to null, so a later download
                // can register again.
                if (this.packageReceiver == null) {
                    this.packageReceiver = new PackageAddedReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
                    intentFilter.addDataScheme("package");
                    this.appContext.registerReceiver(this.packageReceiver, intentFilter);
                }
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public JsBridge createJsBridge(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect3, false, 7664, new Class[]{Context.class}, JsBridge.class)) {
            return (JsBridge) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect3, false, 7664, new Class[]{Context.class}, JsBridge.class);
        }
        return new ArticleJsBridge(this, context);
    }

    @Override
    public Class<? extends Activity> getTargetActivityClass() {
        return null;
    }

    public void onStartup() {
    }

    @Override
    public void onUpdateDetail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7665, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7665, new Class[0], Void.TYPE);
        } else {
            super.onUpdateDetail();
        }
    }

    public int getInfoStructure() {
        return this.infoStructure;
    }

    private void handleInfoStructureJson(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect3, false, 7666, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect3, false, 7666, new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // The pending main value is cleared only when the server echoes the same number we
            // hold now. If infoStructure changed while the upload was in flight, the flag stays
            // set and the new value is sent next time. Resetting lastReportTime to 0 lifts the
            // five-minute wait.
            if (jSONObject.has("main_info_structure") && jSONObject.getInt("main_info_structure") == this.infoStructure) {
                this.needSendInfoStructure = false;
                this.lastReportTime = 0;
                saveSendInfoStructureFlag();
            }
            if (jSONObject.has("current_info_structure")) {
                currentChanged = false;
                lastReportTime = 0;
            }
        } catch (Exception e) {
        }
    }

    private void reportInfoStructure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7667, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7667, new Class[0], Void.TYPE);
            return;
        }
        // Reports at most once every five minutes, and only when online.
        if ((this.currentChanged || this.needSendInfoStructure) && System.currentTimeMillis() - this.lastReportTime >= 300000 && NetworkUtils2.isNetworkAvailable(this.appContext)) {
            int i = this.infoStructure;
            // Only 0, 1 and 2 are sent. Anything else, including the initial -1, is reported as 0.
            if (i < 0 || i > 2) {
                i = 0;
            }
            // The timestamp is taken before the upload starts. An upload that fails or throws
            // still blocks a retry for the full interval.
            this.lastReportTime = System.currentTimeMillis();
            try {
                JSONObject jSONObject = new JSONObject();
                // "current_info_structure" is always sent, but "main_info_structure" only while
                // the main flag is pending. The server's reply decides which flags
                // handleInfoStructureJson clears.
                if (this.needSendInfoStructure) {
                    jSONObject.put("main_info_structure", i);
                }
                jSONObject.put("current_info_structure", i);
                String jSONObject2 = jSONObject.toString();
                new UploadSettingsThread(this.appContext, this.handler, jSONObject2, true).start();
                EventLogger2.onEvent(this.appContext, "info_structure", "current", (long) i, 0);
            } catch (Exception e) {
            }
        }
    }

    public List<ReportItem> getReportItems() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7668, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7668, new Class[0], List.class);
        }
        // The list is built once from essayReportOptions and cached, even if it ends up empty.
        // Later changes to essayReportOptions are not reflected until reportItems is set back to
        // null.
        if (this.reportItems != null) {
            return this.reportItems;
        }
        this.reportItems = new ArrayList<>();
        parseReportItems(this.essayReportOptions, this.reportItems);
        return this.reportItems;
    }

    public boolean hasCachedItems() {
        return this.keyAllowRegistDeviceManager > 0;
    }

    @Override
    public boolean isSharedExtendedObjectEnabled() {
        return this.sharedExtendedObjectEnabled > 0;
    }

    @Override
    public String buildUserAgent(Context context, WebView webView) {
        if (PatchProxy.isSupport(new Object[]{context, webView}, this, patchRedirect3, false, 7670, new Class[]{Context.class, WebView.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, webView}, this, patchRedirect3, false, 7670, new Class[]{Context.class, WebView.class}, String.class);
        }

        String buildUserAgent = super.buildUserAgent(context, webView);

        // An empty base agent is returned unchanged, with no suffix. Otherwise the result reads
        // "<base> NewsArticle/<version> NetType/<name> AppId/<id>".
        if (!StringUtils.isEmpty(buildUserAgent)) {
            StringBuilder stringBuilder = new StringBuilder(buildUserAgent);
            NetworkUtils.NetworkType e = NetworkUtils2.getNetworkType(this.appContext);
            stringBuilder.append(" NewsArticle/").append(getAppInfo().getVersion());

            // NetType is omitted when there is no network, so the agent string differs between
            // online and offline.
            if (e != NetworkUtils.NetworkType.NONE) {
                stringBuilder.append(" NetType/").append(NetworkUtils2.getNetworkTypeName(e));
            }
            stringBuilder.append(" AppId/").append(getAppId());
            buildUserAgent = stringBuilder.toString();
        }
        return buildUserAgent;
    }

    public void onTimeoutNotified(long startTime) {
    }

    public long getTimeoutMs() {
        return 0;
    }

    public void addItemChangeListener(ItemChangeListener onItemChangeListener) {
        if (PatchProxy.isSupport(new Object[]{onItemChangeListener}, this, patchRedirect3, false, 7671, new Class[]{ItemChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onItemChangeListener}, this, patchRedirect3, false, 7671, new Class[]{ItemChangeListener.class}, Void.TYPE);
            return;
        }
        this.itemListeners.add(onItemChangeListener);
    }

    public void sendArticleMessage(long groupId, String str, boolean z, boolean z2) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), str, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0)}, this, patchRedirect3, false, 7672, new Class[]{Long.TYPE, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), str, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0)}, this, patchRedirect3, false, 7672, new Class[]{Long.TYPE, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (groupId > 0 && !StringUtils.isEmpty(str)) {
            int i = 1;
            ArticleDbHelper instance = ArticleDbHelper.getInstance(this.appContext);
            if (z && instance != null) {
                // The cell op key joins group id and text. For example, groupId 123 and str "abc"
                // give "123-abc". The insert happens only when z is true and the database helper
                // is available.
                instance.insertCellOp(25, groupId + "-" + str, str);
            }
            // Message 23 carries the group id as a boxed Long in obj. The flags are encoded
            // inversely: arg1 is 0 when the op was stored (z) and 1 otherwise, and arg2 is 0 when
            // z2 is true and 1 otherwise.
            Message obtainMessage = this.handler.obtainMessage(23);
            obtainMessage.obj = groupId;
            if (z) {
                i = 0;
            }
            obtainMessage.arg1 = i;
            obtainMessage.arg2 = z2 ? 0 : 1;
            this.handler.sendMessage(obtainMessage);
        }
    }

    private void notifyListeners(long groupId, boolean deleted, boolean showTips) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Byte(deleted ? (byte) 1 : (byte) 0), new Byte(showTips ? (byte) 1 : (byte) 0)}, this, patchRedirect3, false, 7673, new Class[]{long.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Byte(deleted ? (byte) 1 : (byte) 0), new Byte(showTips ? (byte) 1 : (byte) 0)}, this, patchRedirect3, false, 7673, new Class[]{long.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (groupId > 0) {
            Iterator it = this.itemListeners.iterator();
            while (it.hasNext()) {
                ItemChangeListener itemChangeListener = (ItemChangeListener) it.next();
                if (itemChangeListener != null) {
                    // deleted selects the two-argument overload, which also gets showTips.
                    // Otherwise showTips is ignored. Null listeners are skipped, and a
                    // non-positive group id notifies no one.
                    if (deleted) {
                        itemChangeListener.onItemChanged(groupId, showTips);
                    } else {
                        itemChangeListener.onItemChanged(groupId);
                    }
                }
            }
        }
    }

    public String getVideoClarity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7674, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7674, new Class[0], String.class);
        } else if (TextUtils.isEmpty(this.videoClarity)) {
            this.videoClarity = getAppPreferences(this.appContext).getString("video_clarity_preference", "auto");
        }
        return this.videoClarity;
    }

    public void setVideoClarity(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect3, false, 7675, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect3, false, 7675, new Class[]{String.class}, Void.TYPE);
            return;
        } else if (!TextUtils.isEmpty(str)) {
            SharedPreferences.Editor edit = getAppPreferences(this.appContext).edit();
            this.videoClarity = str;
            edit.putString("video_clarity_preference", this.videoClarity);
            EditorCompat.apply(edit);
        }
    }

    public String getUserSelectedClarity() {
        // This is kept under its own key, separate from video_clarity_preference. It returns null
        // when the user has never chosen.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7676, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7676, new Class[0], String.class) : getAppPreferences(this.appContext).getString("video_clarity_selected_by_user", null);
    }

    public void setUserSelectedClarity(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect3, false, 7677, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect3, false, 7677, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(str)) {
            getAppPreferences(this.appContext).edit().putString("video_clarity_selected_by_user", str).apply();
        }
    }

    public Intent buildProfileIntent(Context context, long uid, String name, String screenName, String profession) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(uid), name, screenName, profession}, this, patchRedirect3, false, 7678, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Long(uid), name, screenName, profession}, this, patchRedirect3, false, 7678, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class}, Intent.class);
        } else if (uid <= 0) {
            return null;
        } else {
            if (!getInstance().getFeatureSettings().isEnableProfile()) {
                return null;
            }
            if (profession == null) {
                profession = "";
            }
            return DetailNavigator.getInstance().buildIntent(context, uid, profession);
        }
    }

    public void uploadLocaleInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect3, false, 7679, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect3, false, 7679, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        LocationReceiver receiver = LocationReceiver.getInstance(context);
        Bundle bundle = new Bundle();
        // The flags and interval go to the receiver in one bundle. The alert and cold-boot
        // intervals are set separately.
        bundle.putBoolean("is_sys_locale_upload", this.isSysLocaleUpload);
        bundle.putBoolean("is_baidu_locale_upload", this.baiduLocaleUpload);
        bundle.putBoolean("is_gaode_locale_upload", this.gaodeLocaleUpload);
        bundle.putBoolean("is_locale_request_gps", this.isLocaleRequestGps);
        bundle.putInt("locale_upload_interval", this.lbsSyncInterval);
        receiver.updateConfig(bundle);
        new LocationAlertManager(context).setAlertInterval(this.lbsAlertInterval);
        ColdBootManager.getInstance(context).setLocateInterval(this.lbsLocateInterval);
    }

    private void handleSchemaAction(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect3, false, 7680, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect3, false, 7680, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Nothing happens unless the location is stale. After handling, the status is set to -1,
        // so the dialog or permission check does not repeat for the same status. Status 2 shows
        // the city dialog only when a city name is known.
        if (isLocationStale(activity)) {
            switch (this.locationStatus) {
                case 2:
                    if (!StringUtils.isEmpty(this.currentCityName)) {
                        tryShowCityChangeDialog(activity, this.currentCityName);
                        break;
                    }
                    break;
                case 3:
                    checkLocationPermission(activity);
                    break;
            }
            this.locationStatus = -1;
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
                    // A null data string, or one shorter than eight characters, throws inside this
                    // try, and the broadcast is ignored.
                    Logger.debug("AppData", "package added: " + dataString);
                    // skip the "package:" prefix of the data string
                    if ("com.storm.smart".equals(dataString.substring(8))) {
                        AppData.this.onVideoAppInstalled();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
