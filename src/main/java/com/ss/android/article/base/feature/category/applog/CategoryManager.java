/*
 * Keeps the app's category tabs: which tabs exist, which are subscribed and in what order, and
 * which other list is shown in only-video mode. One instance, built by getInstance, first builds
 * the built-in, audit and custom category lists. It then reads the saved lists from preferences on
 * a background thread and posts them to a main-looper handler; handleMsg applies them, notifies
 * listeners and starts a network refresh. Network replies come back through the same handler and
 * are dropped unless their request number is still current. Subscription changes rewrite the
 * ordered maps, are saved to preferences by an AsyncTask and are announced through
 * CategoryListener callbacks.
 */
package com.ss.android.article.base.feature.category.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.compat.EditorCompat;
import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.TikTokSettings;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.base.utils.prefs.AppPrefs;
import com.ss.android.article.weather.R;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.parser.NameValuePair;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.util.prefs.AppPreferences;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类管理类
 */
public class CategoryManager implements WeakHandler.IHandler {
    /**
     * Shared by the PatchProxy guard at the top of most methods: when PatchProxy.isSupport reports
     * true, the call goes to PatchProxy.accessDispatch and the rest of that method's body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This and AUDIT_CATEGORY_PREFS_FLAG name the same preferences group, so the audit list and
     * the subscription data sit side by side under prefixed keys.
     */
    private static final String CATEGORY_PREFS_FLAG = "category";
    private static final String AUDIT_CATEGORY_PREFS_FLAG = "category";
    private static final String AUDIT_CATEGORY_LIST_PREF_KEY = "audit_category_list";
    /**
     * Holds the server's category version; readLocalCategoryData reads it back and it is sent as
     * the version parameter.
     */
    private static final String CATEGORY_VERSION_PREF_KEY = "category_version";
    /**
     * Raw JSON array of every category in the last successful server reply; when it is absent,
     * readLocalCategoryData uses the built-in list instead.
     */
    private static final String CATEGORY_LIST_V2_PREF_KEY = "category_list_v2";
    /**
     * JSON array of the subscribed ids in tab order, written by SaveSubscribeTask.
     */
    private static final String CATEGORY_SUBSCRIBE_PREF_KEY = "subscribe_list";
    /**
     * Time in ms at which the last successful network fetch finished, written together with the
     * list and the version.
     */
    private static final String REFRESH_TIME_PREF_KEY_V2 = "refresh_time_v2";

    /**
     * Selectors for saveCategoryPref, setCustomSubscribe and getPrefKey; getPrefKey maps only
     * PREF_CATEGORY_LIST and PREF_SUBSCRIBE to a preference key.
     */
    private static final int PREF_CATEGORY_LIST = 0;
    private static final int PREF_SUBSCRIBE = 1;
    private static final int PREF_CUSTOM_SUBSCRIBE = 5;

    /**
     * Message codes handled in handleMsg. Background work reports its results only through these
     * messages, so the map changes that follow them run on the main looper.
     */
    private static final int MSG_FETCH_CATEGORY_SUCCESS = 10;
    private static final int MSG_FETCH_CATEGORY_FAILURE = 11;
    private static final int MSG_LOAD_LOCAL_DATA_SUCCESS = 100;
    private static final int MSG_LOCAL_DATA_READY = 101;
    private static final int MSG_FETCH_CATEGORY_EXTRA_SUCCESS = 102;

    /**
     * Created lazily by the synchronized getInstance.
     */
    private static CategoryManager sInstance = null;
    /**
     * Bound to the main looper, so handleMsg runs on the main thread whatever thread posted the
     * message.
     */
    private WeakHandler mHandler;

    //分类信息变更监听器列表
    WeakContainer<CategoryListener> mListeners;
    /**
     * Starts as a copy of mBuiltinCategoryMap; used as the fallback subscription when neither the
     * server nor preferences supply one.
     */
    private final Map<String, CategoryTab> mDefaultCategoryMap;// 默认订阅分类
    /**
     * Fixed tabs built in loadBuiltinCategories; serialised as the default stored list, and one of
     * the places refreshSubscribeMap looks tabs up.
     */
    private final Map<String, CategoryTab> mBuiltinCategoryMap;// 内置分类
    /**
     * Despite its name, holds every known category, not only the subscribed ones;
     * updateSubscribedOrder puts the subscribed ids first and keeps the rest after them.
     * getCategory, getSortedCategories and setCustomSubscribe look tabs up here.
     */
    private final Map<String, CategoryTab> mSubscribedCategories;
    //订阅分类列表
    private final Map<String, CategoryTab> mSubscribeMap;
    //定制分类列表（仅视频）
    private final Map<String, CategoryTab> mOnlyVideoSubscribeMap;
    //审核分类列表
    private final Map<String, CategoryTab> mAuditAllMap;
    /**
     * Together with mLoading, makes loadLocalDataAsync start at most one local read; mLoaded
     * becomes true only in handleMsg, after the read has been applied.
     */
    private boolean mLoaded = false;// 订阅列表是否已经初始化完毕
    private boolean mLoading = false;// 是否在初始化中
    /**
     * Copied from the handled request's refreshTime; a failed request carries 0, so the next
     * refreshCategoriesIfDue finds the interval already passed.
     */
    private long mLastRefreshTime = 0l;// 上次刷新的时间
    /**
     * Set only when a request starts while the network is up; refreshCategoriesIfDue waits at
     * least 30 s after it before trying again.
     */
    private long mLastRefreshAttemptTime = 0l;
    /**
     * Version sent with each request; set from local data, from each accepted server reply, or to
     * "0" when defaults are used.
     */
    private String mCategoryVersion;
    /**
     * startCategoryRequest increments it, and applyCategoryResponse drops any reply whose
     * requestId no longer matches, e.g. reply 3 arriving after request 4 has started.
     */
    private int mRequestSeq = 0;// 刷新操作的序列号，用来使过期请求的结果失效
    /**
     * True only until the first refreshCategoriesIfDue call, which uses the one-hour interval
     * instead of two hours.
     */
    private boolean mFirstRefresh = true;
    /**
     * Public and non-final. refreshSubscribeMap always puts it first in mSubscribeMap, and
     * getCategory matches it before any map lookup.
     */
    public CategoryTab mAllCategory;// 首页
    /**
     * setShowLimit clamps to at least 1, so once a limit is set it never goes back to the
     * unlimited state.
     */
    private int mShowLimit = -1;// 列表显示的子栏目限制，负数表示不限制
    /**
     * Categories the user added through subscribeCategory; cleared by clearCustomSubscribe and
     * clearAndNotifyBadges.
     */
    public final Map<String, CategoryTab> mCustomSubscribeMap;
    /**
     * Start time of the last fetchCategoryUpdate request, used for its one-minute throttle.
     */
    private long mLastLoadTime = 0;
    /**
     * Category ids that removeHiddenCategories strips from both maps after an extra fetch.
     */
    private String[] mDefaultCategoryNames;
    /**
     * Application context, so the singleton holds no activity.
     */
    private final Context mContext;
    private AppData mAppConfig;
    public final CategoryTab mVideoCategory;
    /**
     * Category ids from loadCustomCategories; they drive mOnlyVideoSubscribeMap and the
     * "no_category" checks. Empty when the setting is empty or "none".
     */
    List<String>mCustomCategories;

    //构造函数
    private CategoryManager(Context context)
    {
        // Main-looper handler: the background loaders post their results here, so handleMsg
        // updates the maps on the main thread.
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
        mListeners = new WeakContainer<CategoryListener>();
        mDefaultCategoryMap = new LinkedHashMap<String, CategoryTab>();
        mBuiltinCategoryMap = new LinkedHashMap<String, CategoryTab>();
        mSubscribedCategories = new LinkedHashMap<String, CategoryTab>();
        mSubscribeMap = new LinkedHashMap<String, CategoryTab>();
        mOnlyVideoSubscribeMap = new LinkedHashMap<String, CategoryTab>();
        mAuditAllMap = new LinkedHashMap<>();
        mCustomSubscribeMap = new LinkedHashMap<String, CategoryTab>();
        mDefaultCategoryNames = new String[] {
                "hotsoon",
                "live_talk",
                "got_talent",
                "hotsoon_video"
        };

        mContext = context.getApplicationContext();
        mAppConfig = AppData.getInstance4();
        // The home tab uses the id "__all__", which getCategory, addCategories and
        // getSubscribeListString treat specially.
        mAllCategory = new CategoryTab("__all__",
                mAppConfig.getAppSettings().getRecommendCategoryName(), "6286225228934679042");

        mVideoCategory = new CategoryTab("hotsoon_video",
                context.getString(R.string.main_title_huoshan_video), "6488581776355625485");


        // The built-in, audit and custom lists are built before the local read is started, because
        // applyLocalCategoryData and refreshSubscribeMap look tabs up in them.
        loadBuiltinCategories();
        loadAuditCategories();
        mCustomCategories = loadCustomCategories();
        if (Logger.debug()) {
            Logger.debug("CategoryManager", "CategoryManager: mCustomCategories = " + mCustomCategories);
        }

        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.getStringWithSource(CATEGORY_PREFS_FLAG, CATEGORY_VERSION_PREF_KEY, "0");
        // Starts the background read of the saved lists; the result arrives later as
        // MSG_LOAD_LOCAL_DATA_SUCCESS.
        loadLocalDataAsync();
        // Registers the @Subscriber method onOnlyVideoChannelShow for ChannelShowEvent posts.
        MessageBus.register(this);
    }

    //获得单例，如果为空则new一个
    public static synchronized CategoryManager getInstance(Context context)
    {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 8752, new Class[]{Context.class}, CategoryManager.class)) {
            return (CategoryManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 8752, new Class[]{Context.class}, CategoryManager.class);
        }
        // The context is used only on the first call; later calls return the existing instance
        // whatever context they pass.
        if (sInstance == null) {
            sInstance = new CategoryManager(context);
        }
        return sInstance;
    }

    /**
     * Reads the custom category setting from preferences. On a first run it reads the
     * custom_show_category entry of the asset properties file instead and saves that, so once a
     * read succeeds the asset is not opened again. An empty value, "none" or "None" gives an empty
     * list. Any exception is swallowed and the list built so far is returned.
     */
    private List<String> loadCustomCategories() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8753, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8753, new Class[0], List.class);
        }
        List<String> list = new ArrayList<>();
        InputStream is = null;
        try {
            String CUSTOM_SHOW_CATEGORY = "custom_show_category";
            String customShowCategory = AppPrefs.getInstance().getString(CATEGORY_PREFS_FLAG, "custom_category", null);
            if (customShowCategory == null) {
                is = mContext.getResources().getAssets().open(CUSTOM_SHOW_CATEGORY);
                Properties p = new Properties();
                p.load(new InputStreamReader(is, "utf-8"));
                customShowCategory = (String) p.get(CUSTOM_SHOW_CATEGORY);
                // Saved before the checks below, so a missing or empty asset value is still stored
                // as "none" and later runs skip the asset.
                saveCustomCategories(customShowCategory);
            }

            if (TextUtils.isEmpty(customShowCategory) || "none".equals(customShowCategory) || "None".equals(customShowCategory)) {
                return list;
            }

            String CUSTOM_CATEGORY_SPLICER = ",";
            // Split on commas with empty parts skipped and no trimming: "a,,b" gives [a, b]. A
            // value with no comma becomes a single trimmed entry.
            if (customShowCategory.contains(CUSTOM_CATEGORY_SPLICER)) {
                String[] angles = customShowCategory.split(CUSTOM_CATEGORY_SPLICER);
                if (angles != null) {
                    int length = angles.length;
                    for (int i = 0; i < length; i++) {
                        String s = angles[i];
                        if (!TextUtils.isEmpty(s)) {
                            list.add(s);
                        }
                    }
                }
            } else {
                list.add(customShowCategory.trim());
            }
        } catch(Throwable e) {

        } finally {
            // Closes the asset stream on every path; errors while closing are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {
                }
            }
        }
        return list;
    }

    /**
     * Stores the value in the "category" group. An empty or null value is written as "none", so
     * loadCustomCategories later finds a non-null value and treats it as no custom categories.
     */
    private void saveCustomCategories(String customShowCategory) {
        if (PatchProxy.isSupport(new Object[]{customShowCategory}, this, changeQuickRedirect, false, 8754, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{customShowCategory}, this, changeQuickRedirect, false, 8754, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(customShowCategory)) {
            customShowCategory = "none";
        }
        SharedPreferences.Editor editor = AppPrefs.getInstance().getEditor("category");
        editor.putString("custom_category", customShowCategory);
        EditorCompat.apply(editor);
    }

    //向mListeners添加一个listener
    public void addListener(CategoryListener listener)
    {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 8755, new Class[]{CategoryListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 8755, new Class[]{CategoryListener.class}, Void.TYPE);
            return;
        }
        mListeners.add(listener);
    }

    //对mListeners取消注册
    public void removeListener(CategoryListener listener)
    {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 8756, new Class[]{CategoryListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 8756, new Class[]{CategoryListener.class}, Void.TYPE);
            return;
        }
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    /**
     * 通知订阅者分类列表已更新（非强制刷新）
     */

    public void notifyCategoriesChanged()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8757, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8757, new Class[0], Void.TYPE);
            return;
        }
        // Non-forced refresh: listeners receive onCategoryListRefreshed(false).
        notifyListRefreshed(false);
    }

    /**
     * 通知订阅者分类列表已更新
     * @param forceRefresh A boolean
     */
    public void notifyListRefreshed(boolean forceRefresh)
    {
        if (PatchProxy.isSupport(new Object[]{new Byte(forceRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8758, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(forceRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8758, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Each non-null listener is called on the calling thread; when the call comes from
        // handleMsg, that is the main thread.
        for (CategoryListener l : mListeners) {
            if (l != null) {
                l.onCategoryListRefreshed(forceRefresh);
            }
        }
    }

    /**
     * 加载内置分类信息
     */
    private void loadBuiltinCategories()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8759, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8759, new Class[0], Void.TYPE);
            return;
        }
        // Tabs are keyed by their id, and the insertion order of this LinkedHashMap is the default
        // tab order.
        mBuiltinCategoryMap.put("video",
                new CategoryTab("video", mContext.getString(R.string.category_video)));
        mBuiltinCategoryMap.put("news_hot",
                new CategoryTab("news_hot", mContext.getString(R.string.category_hot)));
        mBuiltinCategoryMap.put("news_local",
                new CategoryTab("news_local", "本地"));
        mBuiltinCategoryMap.put("news_society",
                new CategoryTab("news_society", mContext.getString(R.string.category_society),
                        "6215497899397089794"));
        mBuiltinCategoryMap.put("news_entertainment",
                new CategoryTab("news_entertainment", mContext.getString(R.string.category_entertainment),
                        "6215497896830175745"));
        mBuiltinCategoryMap.put("组图",
                new CategoryTab("组图", mContext.getString(R.string.category_picgroup)));
        mBuiltinCategoryMap.put("news_car",
                new CategoryTab("news_car", mContext.getString(R.string.category_car),
                        "6215497898671475202"));
        mBuiltinCategoryMap.put("news_sports",
                new CategoryTab("news_sports", mContext.getString(R.string.category_sports),
                        "6215497726554016258"));
        mBuiltinCategoryMap.put("news_astrology",
                new CategoryTab("news_astrology", mContext.getString(R.string.news_astrology),
                        "6215497898268822018"));
        // mDefaultCategoryMap shares the same CategoryTab objects but has its own key set, so
        // later adds or removes in one map do not change the other.
        mDefaultCategoryMap.putAll(mBuiltinCategoryMap);//mDefaultCategoryMap=mBuiltinCategoryMap
    }

    /**
     * Loads the audit category list from preferences, or from the all_category.json asset when
     * none is stored. It writes the list back under its prefixed key and parses it into
     * mAuditAllMap. Errors are swallowed, which can leave mAuditAllMap empty or only partly
     * filled.
     */
    private void loadAuditCategories() {
        String categories = "";
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8760, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8760, new Class[0], Void.TYPE);
            return;
        }
        BufferedReader bf = null;

        try {
            categories = AppPreferences.getInstance().getStringWithSource(AUDIT_CATEGORY_PREFS_FLAG,
                    AUDIT_CATEGORY_LIST_PREF_KEY, "");
            if (TextUtils.isEmpty(categories)) {
                InputStream is = mContext.getAssets().open("all_category.json");
                InputStreamReader reader = new InputStreamReader(is);
                bf = new BufferedReader(reader);
                // The asset's lines are joined without separators, which JSON parsing does not
                // need.
                for (String temp = ""; (temp = bf.readLine()) != null; ) {
                    categories += temp;
                }
            }

            if (!TextUtils.isEmpty(categories)) {
                // Written back even when the list came from preferences, so the stored copy
                // matches what is parsed next.
                SharedPreferences.Editor editor = AppPreferences.getInstance().getEditor(AUDIT_CATEGORY_PREFS_FLAG);
                editor.putString(AppPreferences.prefixedKey(AUDIT_CATEGORY_PREFS_FLAG, AUDIT_CATEGORY_LIST_PREF_KEY),
                        categories);
                EditorCompat.apply(editor);
                // withTip is false, so no badge flags are read for audit entries.
                parseCategoryJson(mAuditAllMap, new JSONArray(categories), false);
            }

            Logger.debug("CategoryManager", "initAuditAllMap: mAuditAllMap = " + mAuditAllMap);
        } catch (Throwable e) {

        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (Throwable e) {
                }
            }

        }

    }
    /**
     * 订阅列表是否“需要的”刷新的函数
     */
    public void refreshCategoriesIfDue()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8761, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8761, new Class[0], Void.TYPE);
            return;
        }
        // No refresh is attempted until AppLog.p() gives a non-empty value.
        if (StringUtils.isEmpty(AppLog.p())) {
            return;
        }
        long old = System.currentTimeMillis();
        // The wait is one hour (3600000 ms) on the first call and two hours afterwards. A positive
        // getNetworkCode() is read as seconds and overrides both: e.g. 600 gives 600000 ms.
        long time_interval = 3600000;
        long long_interval = time_interval * 2;// 两小时
        long interval = mFirstRefresh ? time_interval : long_interval;
        // Cleared at once, so only the very first call gets the shorter interval, even when that
        // call returns early.
        mFirstRefresh = false;
        long temp = AppData.getInstance4().getNetworkCode();
        temp *= 1000;
        if (temp > 0) {
            interval = temp;
        }
        if (Logger.debug()) {
            Logger.debug("CategoryManager", "interval="+interval/1000);
        }
        // Example: interval 7200000, last refresh at t and now t+3600000; the method returns with
        // 3600 s still to wait.
        if ((old - mLastRefreshTime) < interval) {
            if (Logger.debug()) {
                Logger.debug("CategoryManager", "do not refresh category now. " + "count down " + (interval - old + mLastRefreshTime) / 1000l + "s.");
            }
            return;
        } else {
            if (Logger.debug()) {
                Logger.debug("CategoryManager", "more " + (old - mLastRefreshTime - interval) / 1000l + "s.");
            }
        }
        // Two gates: at least 30 s since the last attempt, and either the network is up or local
        // data is not loaded yet. Before local data is loaded only the local read is started;
        // handleMsg starts the network request once that read lands.
        if (((old - mLastRefreshAttemptTime) >= 30000)
                && (NetworkUtils2.isNetworkAvailable(mContext) || !mLoaded)) {
            if (!mLoaded) {
                loadLocalDataAsync();
            } else {
                startCategoryRequest(false);
            }
        }
    }

    /**
     * Starts a network fetch on a background thread. The sequence number is bumped first, so any
     * reply still in flight is rejected by applyCategoryResponse. The request carries the user
     * city, mCategoryVersion and a snapshot of mSubscribeMap. user_modify marks a request caused
     * by the user's own reordering or subscription.
     */
    private void startCategoryRequest(boolean user_modify)
    {
        if (PatchProxy.isSupport(new Object[]{new Byte(user_modify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8762, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(user_modify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8762, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        mRequestSeq++;
        RequestState requestArg = new RequestState(mRequestSeq);
        requestArg.userCity = mAppConfig.getUserCity();
        requestArg.version = mCategoryVersion;
        // Copied, so later changes to mSubscribeMap do not alter what this request sends; the
        // server reply then overwrites this map in place.
        requestArg.categories.putAll(mSubscribeMap);
        requestArg.userModify = user_modify ? 1 : 0;
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            // Counted as an attempt only when the network is up, so an offline call does not start
            // the 30 s wait.
            mLastRefreshAttemptTime = System.currentTimeMillis();
        }
        CategoryLoadTask task = new CategoryLoadTask(this, requestArg);
        new BackgroundTask(task, "CategoryList-Thread", true).start();
    }

    /**
     * Blocking fetch for one RequestState. It waits on AppLogGate and posts the parameters from
     * buildRequestParams. On a "success" reply with a data object, it records the refresh time and
     * version, parses the array into state.categories, persists the raw array, version and time,
     * and posts MSG_FETCH_CATEGORY_SUCCESS. Every other outcome, including a thrown exception,
     * posts MSG_FETCH_CATEGORY_FAILURE with an error code.
     */
    void fetchCategoryListFromNetwork(RequestState requestArg)
    {
        if (PatchProxy.isSupport(new Object[]{requestArg}, this, changeQuickRedirect, false, 8763, new Class[]{RequestState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestArg}, this, changeQuickRedirect, false, 8763, new Class[]{RequestState.class}, Void.TYPE);
            return;
        }
        // This code is kept when the reply is empty, is not "success" or has no data object. A
        // thrown exception replaces it with the code from AppUtils.getNetworkErrorCode.
        int error_code = 18;
        try {
            AppLogGate.waitForAppLog();
            String url = ApiUrls.subscribedCategoriesUrl;
            ArrayList<NameValuePair> data = buildRequestParams(requestArg);// 编辑请求参数
            if (Logger.debug()) {
                Logger.debug("CategoryManager", "refresh category now.");
            }
            String response = NetworkUtils2.executePost(-1, url, data);
            if (!StringUtils.isEmpty(response)) {
                JSONObject resJson = new JSONObject(response);
                // getString throws when "message" is missing, and the catch below turns that into
                // a failure.
                String message = resJson.getString("message");
                if (!"success".equals(message)) {
                    Logger.d("CategoryManager", "get category list error: " + response);
                } else {
                    JSONObject responseData = resJson.optJSONObject("data");
                    if (responseData != null) {
                        requestArg.refreshTime = System.currentTimeMillis();// 请求结束的时间来标志刷新的时间
                        requestArg.version = responseData.optString("version");
                        JSONArray rawCategoryData = responseData.optJSONArray("data");
                        // parseCategoryJson replaces the map only when the array has entries, so
                        // an empty array leaves the snapshot of mSubscribeMap in place.
                        parseCategoryJson(requestArg.categories, rawCategoryData, true);// 赋给categories
                        SharedPreferences.Editor editor = AppPreferences.getInstance().getEditor(CATEGORY_PREFS_FLAG);
                        // If the reply had no data array, rawCategoryData is null and this
                        // toString throws, so the call ends in the failure path.
                        editor.putString(
                                AppPreferences.prefixedKey(CATEGORY_PREFS_FLAG, CATEGORY_LIST_V2_PREF_KEY),
                                rawCategoryData.toString());
                        editor.putString(
                                AppPreferences.prefixedKey(CATEGORY_PREFS_FLAG, CATEGORY_VERSION_PREF_KEY),
                                requestArg.version);
                        editor.putLong(
                                AppPreferences.prefixedKey(CATEGORY_PREFS_FLAG, REFRESH_TIME_PREF_KEY_V2),
                                requestArg.refreshTime);
                        EditorCompat.apply(editor);
                        requestArg.errorCode = 0;
                        // Posted to the main-looper handler; handleMsg applies it there.
                        Message msg = mHandler.obtainMessage(MSG_FETCH_CATEGORY_SUCCESS);
                        msg.obj = requestArg;
                        mHandler.sendMessage(msg);
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            error_code = AppUtils.getNetworkErrorCode(mContext, t);
        }
        requestArg.errorCode = error_code;
        Message msg = mHandler.obtainMessage(MSG_FETCH_CATEGORY_FAILURE);
        msg.obj = requestArg;
        mHandler.sendMessage(msg);
    }

    /**
     * 编辑分类请求参数
     * @return A ArrayList
     */
    private ArrayList<NameValuePair> buildRequestParams(RequestState requestArg)
    {
        if (PatchProxy.isSupport(new Object[]{requestArg}, this, changeQuickRedirect, false, 8764, new Class[]{RequestState.class}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{requestArg}, this, changeQuickRedirect, false, 8764, new Class[]{RequestState.class}, ArrayList.class);
        }
        // The parameters are: device location (city, latitude, longitude, loc_time), sent only
        // when the address has both coordinates; the user city; a second location from
        // getBdLocation; then categories, version and user_modify.
        ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
        ColdBootManager lm = ColdBootManager.getInstance(mContext);
        Address address = lm.getAddress();
        if ((address != null) && address.hasLatitude() && address.hasLongitude()) {
            String curCity = address.getLocality();
            if (!StringUtils.isEmpty(curCity)) {
                data.add(new NameValuePair("city", curCity));
            }
            data.add(new NameValuePair("latitude", String.valueOf(address.getLatitude())));
            data.add(new NameValuePair("longitude", String.valueOf(address.getLongitude())));
            // Location times are held in ms and sent in seconds, e.g. 90000 becomes 90. Zero or
            // negative times are left out.
            long loct = lm.getLocTime();
            if (loct > 0) {
                loct = loct / 1000;
            }

            if (loct > 0) {
                data.add(new NameValuePair("loc_time", String.valueOf(loct)));
            }

        }

        if (!StringUtils.isEmpty(requestArg.userCity)) {
            data.add(new NameValuePair("user_city", requestArg.userCity));
        }

        JSONObject bdLoct = lm.getBdLocation();
        long bdLoctTime = lm.getBdLocTime();
        if (bdLoct != null) {
            // optDouble gives NaN for a missing key, so the coordinate pair is still sent, with
            // the text "NaN".
            Double bd_latitude = bdLoct.optDouble("latitude");
            Double bd_longitude = bdLoct.optDouble("longitude");
            String bd_city = bdLoct.optString("city");
            if (!StringUtils.isEmpty(bd_city)) {
                data.add(new NameValuePair("bd_city", bd_city));
            }
            data.add(new NameValuePair("bd_latitude", String.valueOf(bd_latitude)));
            data.add(new NameValuePair("bd_longitude", String.valueOf(bd_longitude)));
            if (bdLoctTime > 0) {
                bdLoctTime = bdLoctTime / 1000;
            }
            if (bdLoctTime > 0) {
                data.add(new NameValuePair("bd_loc_time", String.valueOf(bdLoctTime)));
            }
        }
        // The ids sent are the keys of the request snapshot, in tab order.
        Collection<String> subscribes_id = requestArg.categories.keySet();
        if (subscribes_id.isEmpty()) {
            EventLogger2.onEvent(mContext, "category", "sync_param_empty");
        }
        String subscribeIdsStr = joinAsJsonArray(subscribes_id);
        // With no subscribed ids, the version is forced to "0" whatever it was.
        if ((StringUtils.isEmpty(subscribeIdsStr) && StringUtils.isEmpty(requestArg.version)) || subscribes_id.isEmpty()) {
            requestArg.version = "0";
        }
        data.add(new NameValuePair("categories", subscribeIdsStr));
        data.add(new NameValuePair("version", requestArg.version));
        data.add(new NameValuePair("user_modify", String.valueOf(requestArg.userModify)));
        return data;
    }

    /**
     * Applies a network result on the main thread. Null or stale states are logged and dropped.
     * Otherwise mLastRefreshTime is updated, even on failure. A successful, non-empty result adds
     * its tabs to mSubscribedCategories and takes its version, and the subscription order is
     * rebuilt from the tabs the reply flagged default_add.
     */
    private void applyCategoryResponse(boolean success, RequestState requestArg)
    {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestArg}, this, changeQuickRedirect, false, 8765, new Class[]{Boolean.TYPE, RequestState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestArg}, this, changeQuickRedirect, false, 8765, new Class[]{Boolean.TYPE, RequestState.class}, Void.TYPE);
            return;
        }
        // Example: requests 3 and 4 are both in flight. When reply 3 lands, mRequestSeq is already
        // 4, so reply 3 is dropped and only reply 4 is applied.
        if ((requestArg == null) || (requestArg.requestId != mRequestSeq)) {
            EventLogger2.onEvent(mContext, "category", "query_invalid");
            return;
        }
        // Set before the success check; on failure refreshTime is still 0.
        mLastRefreshTime = requestArg.refreshTime;
        if (!success) {
            EventLogger2.onEvent(mContext, "category", "response_not_ok");
            return;
        }
        if ((requestArg.categories == null) || requestArg.categories.isEmpty()) {
            EventLogger2.onEvent(mContext, "category", "response_empty");
            return;
        }

        // Only tabs with hasCover (default_add in the reply) form the new subscription list, in
        // the reply's order.
        List<String> subscribe = new ArrayList<String>();
        for (CategoryTab c : requestArg.categories.values()) {
            if (c.hasCover) {
                subscribe.add(c.categoryId);
            }
        }
        if (subscribe.isEmpty()) {
            EventLogger2.onEvent(mContext, "category", "response_nothing_add");
        }
        // When nothing is marked and nothing is subscribed yet, the default map's ids are used.
        // When subscriptions exist and nothing is marked, updateSubscribedOrder receives an empty
        // list, which leaves mSubscribeMap unchanged.
        if (subscribe.isEmpty() && mSubscribeMap.isEmpty()) {
            subscribe.addAll(mDefaultCategoryMap.keySet());
        }
        // putAll updates the values of known ids in place and appends new ids at the end;
        // updateSubscribedOrder then moves the subscribed ones to the front.
        mSubscribedCategories.putAll(requestArg.categories);
        mCategoryVersion = requestArg.version;
        updateSubscribedOrder(subscribe, false);
        // The answer to the reader's own edit (user_modify) is no server-driven list, so the feed
        // keeps the channel the reader went to.
        notifyListRefreshed(requestArg.userModify == 0);
    }

    //加载数据
    private void loadLocalDataAsync()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8766, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8766, new Class[0], Void.TYPE);
            return;
        }
        // At most one local read runs, and none runs once the data is loaded; mLoading is cleared
        // only in handleMsg.
        if (!mLoaded && !mLoading) {
            mLoading = true;
            CategoryRefreshTask task = new CategoryRefreshTask(this);
            new BackgroundTask(task, "Category-LoadLocalData-Thread", false).start();
        }
    }

    // 读取本地分类数据并发送到主线程
    void postLocalCategoryData()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8767, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8767, new Class[0], Void.TYPE);
            return;
        }
        // Read on the calling thread, then handed to the main-looper handler as
        // MSG_LOAD_LOCAL_DATA_SUCCESS.
        CategoryListResult localData = readLocalCategoryData();
        Message m = mHandler.obtainMessage(MSG_LOAD_LOCAL_DATA_SUCCESS);
        m.obj = localData;
        mHandler.sendMessage(m);
    }

    /**
     * Builds a CategoryListResult from preferences. It holds the stored category list (or the
     * built-in list as JSON when none is stored), the stored subscription ids (or the default
     * map's ids when none parse), and the stored version (or a default version). A parse error is
     * logged and leaves the map empty or partly filled.
     */
    private CategoryListResult readLocalCategoryData()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8768, new Class[0], CategoryListResult.class)) {
            return (CategoryListResult) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8768, new Class[0], CategoryListResult.class);
        }
        CategoryListResult result = new CategoryListResult();
        JSONArray defaultAllCategory = categoriesToJsonArray(mBuiltinCategoryMap.values());
        String defaultJson = (defaultAllCategory != null) ? defaultAllCategory.toString() : null;
        // Made by the key set's toString, e.g. [video, news_hot, ...] without quotes, and later
        // given to parseJsonStringList as a JSON array.
        String defaultSubscribeIds = mDefaultCategoryMap.keySet().toString();
        String raw = AppPreferences.getInstance().getStringWithSource(CATEGORY_PREFS_FLAG,
                CATEGORY_LIST_V2_PREF_KEY, defaultJson);
        String subscribeRaw = AppPreferences.getInstance().getStringWithSource(CATEGORY_PREFS_FLAG,
                CATEGORY_SUBSCRIBE_PREF_KEY, "");
        JSONArray redirectJson = new JSONArray();
        redirectJson.put("__all__");
        redirectJson.put("news_hot");
        // 写入默认version:
        // getDefaultCategoryVersion()小于等于0时为2，
        // 与getLastDefaultCategoryVersion()不相同时为1，其它情况为0
        String defaultVersion = "0";
        if (mAppConfig.getDefaultCategoryVersion() <= 0) {
            defaultVersion = "2";
        } else if (mAppConfig.getDefaultCategoryVersion() != mAppConfig.getLastDefaultCategoryVersion()) {
            defaultVersion = "1";
        }

        result.version = AppPreferences.getInstance().getStringWithSource(CATEGORY_PREFS_FLAG,
                CATEGORY_VERSION_PREF_KEY, defaultVersion);

        if (!StringUtils.isEmpty(raw)) {
            try {
                JSONArray all = new JSONArray(raw);
                parseCategoryJson(result.categoryMap, all, false);
            } catch (Exception e) {
                Logger.e("CategoryManager", "exception in loadLocalData : " + e.toString());
            }
        }
        parseJsonStringList(subscribeRaw, result.subscribedKeys);//CATEGORY_SUBSCRIBE_PREF_KEY可能为空
        // When no stored ids parse, the defaults are used and the version is reset to "0",
        // whatever was stored.
        if (result.subscribedKeys.isEmpty()) {
            parseJsonStringList(defaultSubscribeIds, result.subscribedKeys);
            result.version = "0";
        }
        // A stored list with a single id is reported as pref_read_empty.
        if ((result.subscribedKeys != null) && (result.subscribedKeys.size() == 1)) {
            EventLogger2.onEvent(mContext, "category", "pref_read_empty");
        }
        return result;
    }

    //应用本地读取的分类数据
    private void applyLocalCategoryData(CategoryListResult result)
    {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 8769, new Class[]{CategoryListResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 8769, new Class[]{CategoryListResult.class}, Void.TYPE);
            return;
        }
        if (result == null) {
            return;
        }
        if ((result.categoryMap != null) && !result.categoryMap.isEmpty()) {
            mCategoryVersion = result.version;

            for (CategoryTab tab : result.categoryMap.values()) {
                if (result.subscribedKeys.contains(tab.categoryId)) {
                    tab.hasBadge = false;// init when read prefs. 初始值
                }
            }
            // Cleared first: the stored list replaces whatever the map holds instead of merging
            // with it.
            mSubscribedCategories.clear();
            mSubscribedCategories.putAll(result.categoryMap);
            if ((result.subscribedKeys != null) && !result.subscribedKeys.isEmpty()) {
                updateSubscribedOrder(result.subscribedKeys, false);
            }

        } else {
            // The built-in tabs are added to what is already there, and mSubscribeMap becomes the
            // home tab followed by the defaults.
            mSubscribedCategories.putAll(mBuiltinCategoryMap);
            refreshSubscribeMap(mDefaultCategoryMap);
            mCategoryVersion = "0";
        }
    }

    public void refreshAndNotify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8770, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8770, new Class[0], Void.TYPE);
            return;
        }
        // Forced refresh: listeners receive onCategoryListRefreshed(true).
        this.notifyListRefreshed(true);
    }

    // 根据定制分类与给定的订阅分类刷新订阅列表
    private void refreshSubscribeMap(Map<String, CategoryTab> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, 8771, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, 8771, new Class[]{Map.class}, Void.TYPE);
            return;
        }
        // Rebuilt on each call. Each custom id is looked up first in the given map, then in
        // mAuditAllMap, then in mBuiltinCategoryMap; ids found in none of them are skipped. The
        // home tab goes first if it is listed.
        mOnlyVideoSubscribeMap.clear();
        if (!CollectionUtils.isEmpty(mCustomCategories)) {
            if (mCustomCategories.contains(mAllCategory.categoryId)) {
                mOnlyVideoSubscribeMap.put(mAllCategory.categoryId, mAllCategory);
            }
            Logger.debug("CategoryManager", "refreshSubscribeMap: mCustomCategories = " + mCustomCategories + " map = " + map);
            for (String key : mCustomCategories) {
                if (map.containsKey(key)) {
                    mOnlyVideoSubscribeMap.put(key, map.get(key));
                } else if (mAuditAllMap.containsKey(key)) {
                    mOnlyVideoSubscribeMap.put(key, mAuditAllMap.get(key));
                } else if (mBuiltinCategoryMap.containsKey(key)) {
                    mOnlyVideoSubscribeMap.put(key, mBuiltinCategoryMap.get(key));
                }
            }
            // Second pass, for a custom list that includes news_astrology but matched nothing
            // above: ids are then taken from mDefaultCategoryMap.
            if (mCustomCategories.contains("news_astrology") && mOnlyVideoSubscribeMap.isEmpty()) {
                for (String key : mCustomCategories) {
                    if (mDefaultCategoryMap.containsKey(key)) {
                        mOnlyVideoSubscribeMap.put(key, mDefaultCategoryMap.get(key));
                    }
                }
            }
        }
        // With no custom matches, the only-video list mirrors the normal list (home tab plus the
        // given map), unless isNotShownCategory is true, in which case it stays empty.
        if (mOnlyVideoSubscribeMap.size() == 0 && !isNotShownCategory()) {
            mOnlyVideoSubscribeMap.put(mAllCategory.categoryId, mAllCategory);
            mOnlyVideoSubscribeMap.putAll(map);
        }
        Logger.debug("CategoryManager", "refreshSubscribeMap: subscribeMap = " + mSubscribeMap);
        // An empty or null map leaves mSubscribeMap as it was. Otherwise the home tab is put
        // first, and putAll keeps it first even if the map also holds "__all__", because putting
        // an existing key again does not move it in a LinkedHashMap.
        if (map != null && !map.isEmpty()) {
            if (mAllCategory == null) {
                mAllCategory = new CategoryTab("__all__", mContext.getString(R.string.category_all));
            }
            mSubscribeMap.clear();
            mSubscribeMap.put(mAllCategory.categoryId, mAllCategory);
            mSubscribeMap.putAll(map);
        }
    }

    /**
     * Event posted through MessageBus; shown == false makes onOnlyVideoChannelShow force a list
     * refresh.
     */
    public static class ChannelShowEvent {

        public final boolean shown;

        public ChannelShowEvent(boolean shown) {
            this.shown = shown;
        }
    }

    /**
     * Called by MessageBus after the constructor's registration. Only shown == false has an
     * effect: with a "no_category" custom list and an empty subscription map, the home tab is put
     * in; then listeners receive a forced refresh.
     */
    @Subscriber
    public void onOnlyVideoChannelShow(ChannelShowEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 8772, new Class[]{ChannelShowEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 8772, new Class[]{ChannelShowEvent.class}, Void.TYPE);
        } else {
            if (event != null) {
                if (!event.shown) {
                    if (mCustomCategories != null && mCustomCategories.contains("no_category") && mSubscribeMap.isEmpty()) {
                        mSubscribeMap.put(mAllCategory.categoryId, mAllCategory);
                    }

                    refreshAndNotify();
                }
            }
        }
    }

    /**
     * Only-video mode is on when the app settings say so, and also when mAppConfig is null. In
     * this mode getCategoryValues, isSubscribed and getSubscribedSize use mOnlyVideoSubscribeMap,
     * and saveCategoryPref saves nothing.
     */
    public boolean isShowOnlyVideoCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8773, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8773, new Class[0], Boolean.TYPE);
        } else if (mAppConfig == null) {
            Logger.debug("CategoryManager", "showOnlyVideoCategory: 1 true");

            return true;
        } else {
            boolean showOnly = mAppConfig.getAppSettings().showOnlyVideoCategory();
            Logger.debug("CategoryManager", "showOnlyVideoCategory: 2 = " + showOnly);

            return showOnly;
        }
    }

    /**
     * 更新分类列表/顺序
     *@param subscribedIds A collection
     */
    public void updateSubscribedOrder(Collection<String> subscribedIds, boolean user_modify)
    {
        if (PatchProxy.isSupport(new Object[]{subscribedIds, new Byte(user_modify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8774, new Class[]{Collection.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subscribedIds, new Byte(user_modify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8774, new Class[]{Collection.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Null changes nothing. Example: mSubscribedCategories holds [a, b, c, d] and the ids are
        // [c, __all__, a]. Collected is {c, __all__, a} (the home tab comes from mAllCategory when
        // it is not in the map), and {b, d} remain. mSubscribedCategories becomes c, __all__, a,
        // b, d, and mSubscribeMap becomes __all__, c, a.
        if (subscribedIds != null) {
            Map<String, CategoryTab> collectedSubscribedMap = new LinkedHashMap<String, CategoryTab>();
            for (String itemID : subscribedIds) {
                if (mSubscribedCategories.containsKey(itemID)) {
                    collectedSubscribedMap.put(itemID, mSubscribedCategories.get(itemID));
                    // Removing each collected id means a repeated id cannot be collected twice.
                    mSubscribedCategories.remove(itemID);
                } else if (mAllCategory.categoryId.equals(itemID)) {
                    collectedSubscribedMap.put(itemID, mAllCategory);
                }
            }
            Map<String, CategoryTab> list = new LinkedHashMap<String, CategoryTab>();
            list.putAll(collectedSubscribedMap);
            list.putAll(mSubscribedCategories);
            mSubscribedCategories.clear();
            mSubscribedCategories.putAll(list);
            refreshSubscribeMap(collectedSubscribedMap);
            // Saved on every reorder. With user_modify the server is also told, and its reply is
            // applied like any other.
            saveCategoryPref(PREF_SUBSCRIBE);
            if (user_modify) {
                startCategoryRequest(true);
            }

        }
    }

    /**
     * Saves the key set chosen by which as a JSON array on an AsyncTask. PREF_SUBSCRIBE saves
     * mSubscribeMap and PREF_CUSTOM_SUBSCRIBE saves mCustomSubscribeMap; any other value, or
     * only-video mode, saves nothing.
     */
    private void saveCategoryPref(int which)
    {
        if (PatchProxy.isSupport(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 8775, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 8775, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if(isShowOnlyVideoCategory()){
            return;
        }
        Collection<String> ls = null;
        switch (which) {
            case PREF_SUBSCRIBE:
                ls = mSubscribeMap.keySet();
                break;
            case PREF_CUSTOM_SUBSCRIBE:
                ls = mCustomSubscribeMap.keySet();
                break;
        }
        if (ls != null) {
            // A subscription list of a single id is reported as pref_save_empty before it is
            // saved.
            if ((which == PREF_SUBSCRIBE) && (ls.size() == 1)) {
                EventLogger2.onEvent(mContext, "category", "pref_save_empty");
            }
            // The JSON string is built here on the calling thread; only the preference write runs
            // in the task.
            new SaveSubscribeTask(which).execute(joinAsJsonArray(ls));
        }
    }

    /**
     * AsyncTask that writes one JSON string under the preference key chosen by which.
     */
    private class SaveSubscribeTask extends AsyncTask<String, Void, Void>
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String mPrefKey;

        public SaveSubscribeTask(Integer which)
        {
            // Resolved once, at construction. getPrefKey gives null for PREF_CUSTOM_SUBSCRIBE, and
            // a null key makes doInBackground return without writing.
            mPrefKey = getPrefKey(which.intValue());
        }

        @Override
        public Void doInBackground(String... args)//args[0]为所有订阅项的String
        {
            if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 8809, new Class[]{String[].class}, Void.class)) {
                return (Void) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 8809, new Class[]{String[].class}, Void.class);
            }
            if (StringUtils.isEmpty(mPrefKey) || (args == null) || (args.length <= 0)) {
                return null;
            }

            String raw = args[0];
            if (raw == null) {
                return null;
            }

            SharedPreferences.Editor editor = AppPreferences.getInstance().getEditor(CATEGORY_PREFS_FLAG);
            editor.putString(
                    AppPreferences.prefixedKey(CATEGORY_PREFS_FLAG, mPrefKey), raw);
            EditorCompat.apply(editor);
            return null;
        }
    }

    /**
     * Maps a selector to its preference key: PREF_CATEGORY_LIST to the category list key,
     * PREF_SUBSCRIBE to the subscription key, and any other value to null.
     */
    String getPrefKey(int which)
    {
        String prefKey = null;

        switch (which) {
            case CategoryManager.PREF_CATEGORY_LIST:
                prefKey = CATEGORY_LIST_V2_PREF_KEY;
                break;

            case CategoryManager.PREF_SUBSCRIBE:
                prefKey = CATEGORY_SUBSCRIBE_PREF_KEY;
                break;
        }

        return prefKey;
    }

    /**
     *从mSubscribedCategories里根据取id选到对应项
     */
    public CategoryTab getCategory(String categoryId)
    {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, false, 8776, new Class[]{String.class}, CategoryTab.class)) {
            return (CategoryTab) PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, false, 8776, new Class[]{String.class}, CategoryTab.class);
        }
        // The home tab is matched before the map, so "__all__" resolves even when it is not
        // stored; unknown ids give null.
        if (mAllCategory.categoryId.equals(categoryId)) {
            return mAllCategory;
        } else {
            if (mSubscribedCategories != null) {
                return mSubscribedCategories.get(categoryId);
            }
        }
        return null;
    }

    public String getSubscribeListString(boolean includeAllCategory)
    {
        if (PatchProxy.isSupport(new Object[]{new Byte(includeAllCategory ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8777, new Class[]{Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Byte(includeAllCategory ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8777, new Class[]{Boolean.TYPE}, String.class);
        }
        // Works on a copy, so removing "__all__" does not touch mSubscribeMap. Example: keys
        // [__all__, a, b] with includeAllCategory false give ["a","b"].
        Map<String, CategoryTab> map = new LinkedHashMap<String, CategoryTab>(mSubscribeMap);

        if (!includeAllCategory) {
            map.remove("__all__");
        }

        if (map.isEmpty()) {
            EventLogger2.onEvent(mContext, "category", "get_subscribe_empty");
        }

        return joinAsJsonArray(map.keySet());
    }

    // 解析频道json到 targetMap
    public static void parseCategoryJson(Map<String, CategoryTab> targetMap, JSONArray jarray, boolean withTip)
            throws JSONException
    {
        if (PatchProxy.isSupport(new Object[]{targetMap, jarray, new Byte(withTip ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8778, new Class[]{Map.class, JSONArray.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{targetMap, jarray, new Byte(withTip ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8778, new Class[]{Map.class, JSONArray.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if ((targetMap == null) || (jarray == null)) {
            return;
        }

        int length = jarray.length();
        if (length <= 0) {
            return;
        }
        // Cleared only after the length check, so a caller that fills the map in advance keeps
        // those entries when the array is empty.
        targetMap.clear();
        JSONObject jObject;
        String category;
        List<String> collectCategory = new ArrayList<String>();
        for (int i = 0; i < length; ++i) {
            jObject = jarray.optJSONObject(i);
            if (jObject == null) {
                continue;
            }

            category = jObject.optString("category");
            String categoryId = jObject.optString("category_id");
            String concernId = jObject.optString("concern_id");
            String displayName = jObject.optString("name");
            int sticky = jObject.optInt("stick");
            if (StringUtils.isEmpty(category)) {
                // 分类id不能为空
                continue;
            }
            if (StringUtils.isEmpty(displayName)) {
                // 分类标题不能为空
                continue;
            }
            if (collectCategory.contains(category)) {
                // 重复的分类不处理
                continue;
            }
            if (AppData.getInstance4().shouldHideFollowCategory() && "关注".equals(category)) {//关注
                continue;
            }
            // An entry counts as seen before the isValid check, so a later entry with the same
            // category is skipped even if the first one was invalid.
            collectCategory.add(category);

            String description = jObject.optString("description");
            String iconUrl = jObject.optString("icon_url");
            int type = jObject.optInt("type");
            String url = jObject.optString("web_url", null);

            CategoryTab tab = new CategoryTab(categoryId, concernId, type, category, displayName, description, iconUrl, url, sticky);
            tab.flags = jObject.optInt("flags");
            if (!tab.isValid()) {
                // 无效的分类不处理
                Logger.d("CategoryManager", "invalid category_item: "
                        + type + " " + category + " " + url);
                continue;
            }
            targetMap.put(category, tab);
            // Only with withTip is the badge read from tip_new, defaulting to true; otherwise the
            // tab keeps its own default.
            if (withTip) {
                tab.hasBadge = BaseApiRequest.optBoolean(jObject, "tip_new", true);//默认为true
            }

            // default_add (default false) marks the tabs that applyCategoryResponse subscribes;
            // index (default -1) is the insert position that mergeSettingsCategory uses.
            tab.hasCover = BaseApiRequest.optBoolean(jObject, "default_add", false);
            tab.position = jObject.optInt("index", -1);
        }
    }

    /**
     * 把JSON数组字符串转换为list
     */
    public static void parseJsonStringList(String raw, List<String> targetList)
    {
        if (PatchProxy.isSupport(new Object[]{raw, targetList}, null, changeQuickRedirect, true, 8779, new Class[]{String.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{raw, targetList}, null, changeQuickRedirect, true, 8779, new Class[]{String.class, List.class}, Void.TYPE);
            return;
        }
        // Appends to targetList without clearing it, and skips empty strings: the array
        // ["a","","b"] appends a and b. On a parse error, ids read before the error stay in the
        // list.
        if (StringUtils.isEmpty(raw) || (targetList == null)) {
            return;
        }
        try {
            JSONArray all = new JSONArray(raw);
            int length = all.length();
            for (int i = 0; i < length; ++i) {
                String id = all.getString(i);
                if (!StringUtils.isEmpty(id)) {
                    targetList.add(id);
                }
            }
        } catch (Exception e) {
            Logger.d("CategoryManager", "exception in str2list: " + e.toString());
        }
    }

    /**
     * 把字符串集合转换为JSON数组字符串
     */
    public static String joinAsJsonArray(Collection<String> ls)
    {
        if (PatchProxy.isSupport(new Object[]{ls}, null, changeQuickRedirect, true, 8780, new Class[]{Collection.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{ls}, null, changeQuickRedirect, true, 8780, new Class[]{Collection.class}, String.class);
        }
        // A null collection gives "[]"; "" is returned only if building the array throws.
        try {
            JSONArray jarray = new JSONArray();
            if (ls != null) {
                for (String s : ls) {
                    jarray.put(s);
                }
            }
            return jarray.toString();
        } catch (Exception e) {
            Logger.d("CategoryManager", "exception in list2Str: " + e.toString());
        }
        return "";
    }

    /**
     * 把分类集合转换为JSONArray
     * @param ls 分类集合
     * @return A JSONArray
     */
    public static JSONArray categoriesToJsonArray(Collection<CategoryTab> ls)
    {
        if (PatchProxy.isSupport(new Object[]{ls}, null, changeQuickRedirect, true, 8781, new Class[]{Collection.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{ls}, null, changeQuickRedirect, true, 8781, new Class[]{Collection.class}, JSONArray.class);
        }
        // Null or empty input gives null, which readLocalCategoryData then passes on as a null
        // default. Tabs that categoryToJson turns into null are left out.
        if ((ls == null) || ls.isEmpty()) {
            return null;
        }
        JSONArray arr = new JSONArray();
        try {
            JSONObject c;
            for (CategoryTab tab : ls) {
                c = categoryToJson(tab);
                if (c != null) {
                    arr.put(c);
                }
            }
        } catch (Exception e) {
            Logger.e("CategoryManager", "exception in list2jarray : " + e.toString());
        }
        return arr;
    }

    /**
     * Writes one tab's fields into a JSONObject. A null tab gives null; if a put throws, the
     * object keeps only the fields written before it.
     */
    private static JSONObject categoryToJson(CategoryTab tab)
    {
        if (PatchProxy.isSupport(new Object[]{tab}, null, changeQuickRedirect, true, 8782, new Class[]{CategoryTab.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{tab}, null, changeQuickRedirect, true, 8782, new Class[]{CategoryTab.class}, JSONObject.class);
        }
        if (tab == null) {
            return null;
        }
        JSONObject c = null;
        try {
            c = new JSONObject();
            c.put("category", tab.categoryId);
            c.put("category_id", tab.titleText);
            c.put("concern_id", tab.category);
            c.put("default_add", tab.hasCover);
            c.put("description", tab.subtitle);
            c.put("flags", tab.flags);
            c.put("icon_url", tab.tag);
            c.put("name", tab.displayName);
            c.put("tip_new", tab.hasBadge);
            c.put("type", tab.type);
            c.put("web_url", tab.url);
            c.put("url", tab.extra);
        } catch (Exception e) {
        }
        return c;
    }

    /**
     * 判断是否不用显示分类
     *@return bool
     */
    public boolean isNotShownCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8783, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8783, new Class[0], Boolean.TYPE);
        } else {
            Logger.debug("CategoryManager",
                    "isNotShownCategory: mCustomCategories = " + this.mCustomCategories + " mCustomCategories.contains(NO_CATEGORY)  = " + this.mCustomCategories.contains("no_category") + " showOnlyVideoCategory() = " + this.isShowOnlyVideoCategory());
            // True only when the custom list contains "no_category" and only-video mode is on;
            // refreshSubscribeMap then leaves the only-video list empty.
            return this.mCustomCategories != null && this.mCustomCategories.contains("no_category") && this.isShowOnlyVideoCategory();
        }
    }

    /**
     * The limit is at least 1: zero or negative values become 1.
     */
    public void setShowLimit(int limit)
    {
        if (PatchProxy.isSupport(new Object[]{new Integer(limit)}, this, changeQuickRedirect, false, 8784, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(limit)}, this, changeQuickRedirect, false, 8784, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mShowLimit = Math.max(1, limit);
    }

    /**
     * Checks whether a category is among the first mShowLimit + 1 keys of mSubscribeMap. Example:
     * limit 2 and keys [__all__, a, b, c] search three keys, so a and b return true and c returns
     * false. While no limit is set, any id returns true; once one is set, a null id returns false.
     */
    public boolean isInShowLimit(String categoryId)
    {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, false, 8785, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, false, 8785, new Class[]{String.class}, Boolean.TYPE);
        }
        if (mShowLimit < 0) {
            return true;
        }

        if (categoryId != null) {
            int maxSearchCount = Math.min(mSubscribeMap.size(), mShowLimit + 1);
            int count = 0;
            for (String id : mSubscribeMap.keySet()) {
                if (count >= maxSearchCount) {
                    break;
                }

                if (!StringUtils.isEmpty(id) && id.equals(categoryId)) {
                    return true;
                }
                count++;
            }
        }

        return false;
    }

    /**
     * Empties the custom subscription map, saves it and calls onCategoryBadgeChanged on listeners;
     * clearCustomSubscribe does the same without the callback.
     */
    public void clearAndNotifyBadges()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8786, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8786, new Class[0], Void.TYPE);
            return;
        }
        mCustomSubscribeMap.clear();
        saveCategoryPref(CategoryManager.PREF_CUSTOM_SUBSCRIBE);
        notifyBadgeChanged();
    }

    /**
     * 清空自定义订阅并保存
     */
    public void clearCustomSubscribe()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8787, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8787, new Class[0], Void.TYPE);
            return;
        }
        mCustomSubscribeMap.clear();
        saveCategoryPref(CategoryManager.PREF_CUSTOM_SUBSCRIBE);
    }

    /**
     * 订阅分类：加入mSubscribedCategories和订阅列表，保存并通知监听器
     */
    public void subscribeCategory(CategoryTab category, boolean toFront)
    {
        if (PatchProxy.isSupport(new Object[]{category, new Byte(toFront ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8788, new Class[]{CategoryTab.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, new Byte(toFront ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8788, new Class[]{CategoryTab.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if ((category == null) || !category.isValid()) {
            return;
        }
        // hasCover marks the tab as subscribed, the same flag that server replies set through
        // default_add.
        category.hasCover = true;
        mSubscribedCategories.put(category.categoryId, category);
        List<String> newLists = new LinkedList<String>();
        newLists.addAll(mSubscribeMap.keySet());
        // Removed first, so an already subscribed id is moved instead of listed twice.
        newLists.remove(category.categoryId);
        // With toFront and a set limit below the list size, the id goes to index mShowLimit, the
        // last slot isInShowLimit still accepts. Example: limit 3 and list [__all__, a, b, c, d]
        // give [__all__, a, b, new, c, d]. Otherwise the id is appended.
        if (toFront && (mShowLimit >= 0) &&(mShowLimit < newLists.size())) {
            newLists.add(mShowLimit, category.categoryId);
        } else {
            newLists.add(category.categoryId);
        }

        // user_modify is true, so this also saves the order and starts a network request with
        // user_modify=1.
        updateSubscribedOrder(newLists, true);
        // Added after the reorder; setCustomSubscribe then rebuilds the custom map from
        // mSubscribedCategories and saves it.
        mCustomSubscribeMap.put(category.categoryId, category);
        List<String> temp = new ArrayList<String>();
        temp.addAll(mCustomSubscribeMap.keySet());
        setCustomSubscribe(PREF_CUSTOM_SUBSCRIBE, temp);
        notifyCategorySubscribed(category);
    }

    private void notifyCategorySubscribed(CategoryTab category)
    {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, 8789, new Class[]{CategoryTab.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, 8789, new Class[]{CategoryTab.class}, Void.TYPE);
            return;
        }
        // Each non-null listener hears of the new tab after the maps have been updated and saved.
        for (CategoryListener l : mListeners) {
            if (l != null) {
                l.onCategorySubscribed(category);
            }
        }

    }

    /**
     * 设置自定义订阅列表
     */
    public void setCustomSubscribe(int which, Collection<String> subscribeIDs)
    {
        if (PatchProxy.isSupport(new Object[]{new Integer(which), subscribeIDs}, this, changeQuickRedirect, false, 8790, new Class[]{Integer.TYPE, Collection.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(which), subscribeIDs}, this, changeQuickRedirect, false, 8790, new Class[]{Integer.TYPE, Collection.class}, Void.TYPE);
            return;
        }
        // Only PREF_CUSTOM_SUBSCRIBE selects a map; other values do nothing. The map is rebuilt in
        // the given order from ids known to mSubscribedCategories, dropping unknown ids, and then
        // saved.
        if (subscribeIDs != null) {
            Map<String, CategoryTab> map = null;
            switch (which) {
                case PREF_CUSTOM_SUBSCRIBE:
                    map = mCustomSubscribeMap;
                    break;
            }

            if (map != null) {
                map.clear();
                for (String key : subscribeIDs) {
                    if (mSubscribedCategories.containsKey(key)) {
                        map.put(key, mSubscribedCategories.get(key));
                    }
                }
                saveCategoryPref(which);
            }
        }
    }
    //通知监听器分类角标变化
    public void notifyBadgeChanged()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8791, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8791, new Class[0], Void.TYPE);
            return;
        }
        for (CategoryListener l : mListeners) {
            if (l != null) {
                l.onCategoryBadgeChanged();
            }
        }
    }

    /**
     * Runs on the main looper and applies what the background work posts. Local data is applied
     * before mLoaded is set and before the first network request. Network replies pass the
     * category merge filter before applyCategoryResponse.
     */
    @Override
    public void handleMsg(Message msg)
    {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 8792, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 8792, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case MSG_LOAD_LOCAL_DATA_SUCCESS:
                applyLocalCategoryData((msg.obj instanceof CategoryListResult) ? (CategoryListResult)msg.obj : null);
                // The flags are set after applying and before startCategoryRequest, so from now on
                // refreshCategoriesIfDue starts network requests instead of another local read.
                mLoaded = true;
                mLoading = false;
                notifyCategoriesChanged();
                startCategoryRequest(false);
                break;

            case MSG_FETCH_CATEGORY_SUCCESS:
                if (msg.obj instanceof RequestState) {
                    RequestState state = (RequestState) msg.obj;
                    if (AppData.getInstance4().getAppSettings().isCategoryMergeSettings()) {
                        // In merge-settings mode, categories missing from the settings' support
                        // list are removed from the reply, and from mSubscribedCategories, before
                        // the reply is applied.
                        removeUnsupportedCategories(state.categories);
                    }
                    applyCategoryResponse(true, state);
                }
                break;

            case MSG_FETCH_CATEGORY_FAILURE:
                if (msg.obj instanceof RequestState) {
                    RequestState state = (RequestState) msg.obj;
                    // Filtered on failure too; state.categories then holds the request snapshot or
                    // whatever was parsed before the error.
                    if (AppData.getInstance4().getAppSettings().isCategoryMergeSettings()) {
                        removeUnsupportedCategories(state.categories);
                    }
                    applyCategoryResponse(false, state);
                }
                break;

            case MSG_LOCAL_DATA_READY:
                notifyCategoriesChanged();
                break;

            case MSG_FETCH_CATEGORY_EXTRA_SUCCESS:
                // Ignored until a subscription list exists. mSubscribedCategories is rebuilt as
                // the subscription tabs followed by the extra reply's tabs; an id present in both
                // keeps its first position.
                if ((msg.obj instanceof RequestState) && !mSubscribeMap.isEmpty()) {
                    RequestState state = (RequestState) msg.obj;
                    if (AppData.getInstance4().getAppSettings().isCategoryMergeSettings()) {
                        mergeSettingsCategory(state.categories);
                    }
                    // Runs after merging, so ids in mDefaultCategoryNames are removed from
                    // mSubscribeMap before it is copied below.
                    removeHiddenCategories();
                    mSubscribedCategories.clear();
                    mSubscribedCategories.putAll(mSubscribeMap);
                    mSubscribedCategories.putAll(state.categories);
                    notifyCategoriesChanged();
                }
                break;
        }
    }

    /**
     * Fetches the extra category list synchronously on the calling thread and posts a non-empty
     * result as MSG_FETCH_CATEGORY_EXTRA_SUCCESS. Calls less than 60 s after the previous one
     * return at once, e.g. a gap of 30000 ms. The time is recorded before the request, so a failed
     * call also starts the wait. Errors are printed and nothing is posted.
     */
    public void fetchCategoryUpdate()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8793, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8793, new Class[0], Void.TYPE);
            return;
        }
        long oldTimeStamp = System.currentTimeMillis();
        long gap = oldTimeStamp - mLastLoadTime;
        if (gap < 60000) { // 1分钟
            return;
        }

        String url = ApiUrls.categoryExtraUrl;

        // Uses the current sequence number without bumping it, so a pending subscription request
        // is not invalidated; the extra-reply path does not check the number.
        RequestState requestArg = new RequestState(mRequestSeq);
        requestArg.userCity = mAppConfig.getUserCity();
        requestArg.version = mCategoryVersion;
        requestArg.categories.putAll(mSubscribeMap);
        ArrayList<NameValuePair> data = buildRequestParams(requestArg);
        try {
            mLastLoadTime = oldTimeStamp;
            String response = NetworkUtils2.executePost(-1, url, data);
            if (!StringUtils.isEmpty(response)) {
                JSONObject resJson = new JSONObject(response);
                String message = resJson.getString("message");
                if (!"success".equals(message)) {
                    return;
                }

                JSONObject responseData = resJson.optJSONObject("data");
                if (responseData != null) {
                    requestArg.refreshTime = System.currentTimeMillis();
                    requestArg.version = responseData.optString("version");
                    JSONArray rawCategoryData = responseData.optJSONArray("data");
                    parseCategoryJson(requestArg.categories, rawCategoryData, true);
                    // An empty reply array leaves the mSubscribeMap snapshot in
                    // requestArg.categories, which is non-empty whenever something is subscribed,
                    // and that snapshot is still posted.
                    if ((requestArg.categories != null) && !requestArg.categories.isEmpty()) {
                        if (AppData.getInstance4().shouldHideFollowCategory()) {
                            requestArg.categories.remove("关注");// 关注
                        }
                        Message msg = mHandler.obtainMessage(MSG_FETCH_CATEGORY_EXTRA_SUCCESS);
                        msg.obj = requestArg;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求extra时移除不需要展示的类目
     */
    private void removeHiddenCategories() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8794, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8794, new Class[0], Void.TYPE);
        } else {
            String[] hiddenNames = this.mDefaultCategoryNames;
            int length = hiddenNames.length;

            for(int i = 0; i < length; ++i) {
                String names = hiddenNames[i];
                // Each listed id is removed from mSubscribeMap and mSubscribedCategories, except
                // that hotsoon_video stays while isHuoshanEnabled() returns true.
                if (!names.equals("hotsoon_video") || !TikTokSettings.getInstance().isHuoshanEnabled()) {
                    if (this.mSubscribeMap.containsKey(names)) {
                        this.mSubscribeMap.remove(names);
                    }

                    if (this.mSubscribedCategories.containsKey(names)) {
                        this.mSubscribedCategories.remove(names);
                    }
                }
            }

        }
    }

    /**
     * 添加新分类到缓存
     */
    public void addCategories(Collection<CategoryTab> vals) {
        if (PatchProxy.isSupport(new Object[]{vals}, this, changeQuickRedirect, false, 8795, new Class[]{Collection.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vals}, this, changeQuickRedirect, false, 8795, new Class[]{Collection.class}, Void.TYPE);
        } else {
            if(vals != null){
                Iterator<CategoryTab> iterator = vals.iterator();

                while (iterator.hasNext()) {
                    CategoryTab t = iterator.next();
                    // Null tabs, empty ids and the home id are skipped. Ids already known keep
                    // their existing tab, and new ones go to the end. Nothing is saved and no
                    // listener is told.
                    if (t == null || StringUtils.isEmpty(t.categoryId) || "__all__".equals(t.categoryId)) {
                        continue;
                    }
                    if (!this.mSubscribedCategories.containsKey(t.categoryId)) {
                        this.mSubscribedCategories.put(t.categoryId, t);
                    }
                }
            }
        }
    }

    /**
     * Returns a copy of the subscription ids in tab order, so callers may change it freely.
     */
    public List<String> getSubscribeKeys()
    {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8796, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8796, new Class[0], List.class) : new ArrayList<String>(mSubscribeMap.keySet());
    }

    /**
     * Position of the home tab in mSubscribeMap, or -1 when it is not subscribed.
     */
    public int getAllCategoryIndex() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8797, new Class[0], Integer.TYPE) ? ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8797, new Class[0], Integer.TYPE)).intValue() : this.indexOfCategory("__all__");
    }

    /**
     * Counts keys in mSubscribeMap's order up to the match; the containsKey check ensures the loop
     * stops on one. Example: keys [__all__, a, b] give 2 for b; null or unknown ids give -1.
     */
    public int indexOfCategory(String categoryId) {

        if (PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, false, 8798, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, false, 8798, new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (categoryId == null) {
            return -1;
        } else if (!this.mSubscribeMap.containsKey(categoryId)) {
            return -1;
        } else {
            int i = 0;
            Iterator<String> iterator = this.mSubscribeMap.keySet().iterator();

            while (iterator.hasNext()) {
                String s = iterator.next();
                if (s.equals(categoryId)) {
                    break;
                }

                ++i;
            }

            return i;
        }
    }

    /**
     * Returns tabs from mSubscribedCategories in its order: those present in mSubscribeMap first,
     * then the rest, with each tab's isDefault flag set to match.
     */
    public List<CategoryTab> getSortedCategories() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8799, new Class[0], List.class)) {
            return (List)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8799, new Class[0], List.class);
        } else {
            List<CategoryTab> list = new ArrayList();
            this.collectCategories(list, true);
            this.collectCategories(list, false);
            return list;
        }
    }

    private void collectCategories(List<CategoryTab> container, boolean addDefault) {
        if (PatchProxy.isSupport(new Object[]{container, new Byte(addDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8800, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Byte(addDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8800, new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
        } else {
            Iterator<String> iterator = this.mSubscribedCategories.keySet().iterator();

            while (iterator.hasNext()) {
                String s = iterator.next();
                // addDefault picks the half: true keeps ids that are in mSubscribeMap, false keeps
                // those that are not. A home tab absent from mSubscribedCategories is not listed.
                if (this.mSubscribeMap.containsKey(s) == addDefault) {
                    CategoryTab category = this.mSubscribedCategories.get(s);
                    if (category != null) {
                        category.isDefault = addDefault;
                        container.add(category);
                    }
                }
            }
        }
    }

    /**
     * Returns the values view of the map chosen by only-video mode, in tab order, not a copy.
     */
    public Collection<CategoryTab> getCategoryValues() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8801, new Class[0], Collection.class) ? (Collection)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8801, new Class[0], Collection.class) : (this.isShowOnlyVideoCategory() ? this.mOnlyVideoSubscribeMap.values() : this.mSubscribeMap.values());
    }

    public boolean isSubscribed(String categoryId) {
        return PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, false, 8802, new Class[]{String.class}, Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, false, 8802, new Class[]{String.class}, Boolean.TYPE) : (this.isShowOnlyVideoCategory() ? this.mOnlyVideoSubscribeMap.containsKey(categoryId) : this.mSubscribeMap.containsKey(categoryId));
    }

    public int getSubscribedSize() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8803, new Class[0], Integer.TYPE) ? (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8803, new Class[0], Integer.TYPE) : (this.isShowOnlyVideoCategory() ? this.mOnlyVideoSubscribeMap.size() : this.mSubscribeMap.size());
    }

    //合并公共配置category
    private void mergeSettingsCategory(Map<String, CategoryTab> subscribedCategories) {
        if (PatchProxy.isSupport(new Object[]{subscribedCategories}, this, changeQuickRedirect, false, 8804, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subscribedCategories}, this, changeQuickRedirect, false, 8804, new Class[]{Map.class}, Void.TYPE);
        } else if (subscribedCategories != null) {
            // The settings supply an "add" array of categories to insert; ids already present are
            // not added again.
            JSONObject settings = AppData.getInstance4().getAppSettings().getSettingsCategory();
            if (settings != null) {
                Map<String, CategoryTab> addCategories = new LinkedHashMap();

                try {
                    JSONArray array = settings.optJSONArray("add");
                    parseCategoryJson(addCategories, array, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (Logger.debug()) {
                    Logger.debug("CategoryManager", "mergeSettingsCategory 添加频道：keys" + addCategories.keySet().toString());
                }

                List<String> finalCategories = new ArrayList(subscribedCategories.keySet());

                // Inserted one by one, so each position counts the tabs inserted before it.
                // Example: keys [a, b, c], x at index 1 and y at index 9. x gives [a, x, b, c]; 9
                // is past the end, so y is appended, giving [a, x, b, c, y].
                for (Map.Entry<String, CategoryTab> entry : addCategories.entrySet()) {
                    if (entry != null && !finalCategories.contains(entry.getKey())) {
                        CategoryTab value = entry.getValue();
                        // 按配置的位置插入，位置无效时追加到末尾
                        if (value != null && value.position >= 0 && value.position <= finalCategories.size()) {
                            finalCategories.add(value.position, entry.getKey());
                        } else {
                            finalCategories.add(entry.getKey());
                        }
                    }
                }

                if (Logger.debug()) {
                    Logger.debug("CategoryManager", "mergeSettingsCategory 排序后：" + finalCategories.toString());
                }

                // A copy is taken before clearing; for an id in both maps, the existing tab wins
                // over the added one.
                Map<String, CategoryTab> temp = new HashMap(subscribedCategories);
                subscribedCategories.clear();

                for (String key : finalCategories) {
                    if (temp.containsKey(key)) {
                        subscribedCategories.put(key, temp.get(key));
                    } else if (addCategories.containsKey(key)) {
                        subscribedCategories.put(key, addCategories.get(key));
                    }
                }

                if (Logger.debug()) {
                    Logger.debug("CategoryManager", "mergeSettingsCategory 重新添加频道后：" + subscribedCategories.keySet().toString());
                }

                // Then every id the settings do not list as supported is stripped.
                this.removeUnsupportedCategories(subscribedCategories);
            }
        }
    }

    /**
     * Removes every id missing from the settings' "support" array from the given map and from
     * mSubscribedCategories. When the settings object is absent nothing happens; when it has no
     * support array, or an empty one, every id is removed.
     */
    private void removeUnsupportedCategories(Map<String, CategoryTab> subscribedCategories) {
        if (PatchProxy.isSupport(new Object[]{subscribedCategories}, this, changeQuickRedirect, false, 8805, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subscribedCategories}, this, changeQuickRedirect, false, 8805, new Class[]{Map.class}, Void.TYPE);
        } else if (subscribedCategories != null) {
            if (Logger.debug()) {
                Logger.debug("CategoryManager", "mergeSettingsCategory 删除频道前：" + subscribedCategories.keySet().toString());
            }

            JSONObject settings = AppData.getInstance4().getAppSettings().getSettingsCategory();
            if (settings != null) {
                Set<String> supported = new HashSet<>();

                try {
                    JSONArray array = settings.optJSONArray("support");
                    if (array != null) {
                        for (int i = 0; i < array.length(); ++i) {
                            String cate = array.optString(i);
                            if (!StringUtils.isEmpty(cate)) {
                                supported.add(cate);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (Logger.debug()) {
                    Logger.debug("CategoryManager", "mergeSettingsCategory supported：" + supported.toString());
                }

                // Ids are collected first and removed afterwards, so the key set is not changed
                // while it is being iterated.
                List<String> unsupported = new ArrayList<>();
                for (String category : subscribedCategories.keySet()) {
                    if (!supported.contains(category)) {
                        unsupported.add(category);
                    }
                }

                for (String s : unsupported) {
                    subscribedCategories.remove(s);
                    this.mSubscribedCategories.remove(s);
                }

                if (Logger.debug()) {
                    Logger.debug("CategoryManager", "mergeSettingsCategory 删除频道后：" + subscribedCategories.keySet().toString());
                }
            }

        }
    }

    /**
     * Clears the custom subscriptions, then reloads: the local read if it has not finished,
     * otherwise a new network request.
     */
    public void reloadCategories() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8806, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8806, new Class[0], Void.TYPE);
        } else {
            this.clearCustomSubscribe();
            if (!this.mLoaded) {
                this.loadLocalDataAsync();
            } else {
                this.startCategoryRequest(false);
            }

        }
    }

    /**
     * State of one fetch: created on the main thread, filled in by the worker. categories starts
     * as the subscription snapshot and is replaced by the parsed reply; requestId is compared with
     * mRequestSeq to reject stale replies.
     */
    public static class RequestState
    {
        public String version;
        /**
         * Stays 0 unless a reply succeeds.
         */
        public long refreshTime;
        public final int requestId;
        /**
         * 1 when the fetch was caused by the user's own change; sent as user_modify.
         */
        public int userModify;
        /**
         * 0 on success; otherwise the error code set in fetchCategoryListFromNetwork.
         */
        public int errorCode;
        public final Map<String, CategoryTab> categories;
        public String userCity;

        public RequestState(int requestId)
        {
            categories = new LinkedHashMap<String, CategoryTab>();
            userModify = 0;
            this.requestId = requestId;
        }
    }

    /**
     * Result of the local read, passed from the worker thread to handleMsg: the stored categories,
     * their version and the subscribed ids in order.
     */
    static class CategoryListResult
    {
        public Map<String, CategoryTab> categoryMap;
        public String version;
        public List<String> subscribedKeys;

        public CategoryListResult()
        {
            categoryMap = new LinkedHashMap<String, CategoryTab>();
            subscribedKeys = new ArrayList<String>();
        }
    }

    /**
     * Callbacks for tab changes, made on the thread where the change happens; for loads and
     * network replies that is the main thread.
     */
    public interface CategoryListener {

        /**
         * isRefresh is true for refreshAndNotify and for server replies not caused by the user's
         * own edit.
         */
        public void onCategoryListRefreshed(boolean isRefresh);

        /**
         * Called after subscribeCategory has updated and saved the lists.
         */
        public void onCategorySubscribed(CategoryTab category);

        /**
         * 分类角标有变化
         */
        public void onCategoryBadgeChanged();
    }
}
