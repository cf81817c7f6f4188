/*
 * Keeps the ordered map of video category tabs that listeners read, always starting from a
 * built-in "video" tab. Construction fills in the defaults and starts a background read of the
 * saved list. The parsed map comes back as a main-looper message, is merged into mAllMap, and
 * listeners are notified before a network refresh starts. tryRefresh gates later refreshes by
 * elapsed time, a retry window and connectivity. A refresh runs doRefresh in a background task,
 * saves the server list to preferences and posts message 10 or 11, which handleResponse applies
 * only when it carries the latest request id.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.bytedance.common.utility.compat.EditorCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.category.applog.CategoryManager.CategoryListener;
import com.ss.android.article.base.feature.category.applog.CategoryManager.RequestState;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.util.prefs.AppPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the handler callback so that results posted from background tasks are applied through
 * mHandler on the main looper.
 */
public class VideoCategoryManager implements WeakHandler.HandlerCallback {

  private static final String TAG = "VideoCategoryManager";
  private static final int MSG_LOAD_LOCAL = 100;
  /**
   * Built-in tabs, filled once by initDefaultMap. Every rebuild of mAllMap copies these first, so
   * they stay in front of loaded or fetched tabs.
   */
  private final Map<String, CategoryTab> mDefaultAllMap = new LinkedHashMap<>();
  /**
   * Live map handed out by getAllCategory, where insertion order is tab order. A later key equal
   * to a default keeps the default's position but takes the later value.
   */
  private final Map<String, CategoryTab> mAllMap = new LinkedHashMap<>();
  /**
   * Listeners called by notifyRefresh after each rebuild; null entries met while iterating are
   * skipped.
   */
  private WeakContainer<CategoryListener> mClients = new WeakContainer<>();
  /**
   * Bound to the main looper, so messages posted from the background tasks are handled by
   * handleMsg on the main thread.
   */
  private WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);
  /**
   * localLoaded turns true once the saved list has been handled; localLoading blocks a second
   * background read while one is running.
   */
  private boolean localLoaded = false;
  private boolean localLoading = false;
  /**
   * These gate tryRefresh. REFRESH_INTERVAL applies to ordinary calls and APP_START_INTERVAL to
   * calls with atStart, both measured from refreshTime. RETRY_INTERVAL, 30 seconds, is measured
   * from retryTime.
   */
  private static final long REFRESH_INTERVAL = 2 * 60 * 60 * 1000;//2小时
  private static final long APP_START_INTERVAL = 1 * 60 * 60 * 1000;//1小时
  private static final long RETRY_INTERVAL = 30000;
  /**
   * refreshTime is copied from the latest handled reply, and retryTime is stamped when a request
   * starts with network available. Both begin at 0, so the first check of either passes.
   */
  private long refreshTime = 0;
  private long retryTime = 0;
  /**
   * loading is true from the start of a request until handleResponse sees the matching reply.
   * reqId grows by one per request so that replies to older requests can be told apart.
   */
  private boolean loading = false;
  private int reqId = 0;

  private Context mContext;
  private static volatile VideoCategoryManager sInstance = null;
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Lazily creates the single instance with double-checked locking, and the volatile field
   * publishes the fully built object to other threads. The first call also starts the local load
   * through the constructor.
   */
  public static VideoCategoryManager getInstance() {
    // Each method that begins with this PatchProxy check hands the call to accessDispatch and
    // skips its own body when isSupport reports a replacement for that method id.
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
        14882, new Class[0], VideoCategoryManager.class)) {
      return (VideoCategoryManager) PatchProxy
          .accessDispatch(new Object[0], null, changeQuickRedirect, true,
              14882, new Class[0], VideoCategoryManager.class);
    }
    if (sInstance == null) {
      synchronized (VideoCategoryManager.class) {
        if (sInstance == null) {
          sInstance = new VideoCategoryManager();
        }
      }
    }
    return sInstance;
  }

  /**
   * initDefaultMap must run before tryLoadLocalData. This keeps the map usable with the default
   * tab until the background read is applied, and handleLocalData rebuilds from mDefaultAllMap.
   */
  private VideoCategoryManager() {
    this.mContext = BaseApplication.getInstance();
    initDefaultMap();
    tryLoadLocalData();
  }


  /**
   * Starts work only when every gate passes. Example with atStart true: if refreshTime was set 30
   * minutes ago, 1,800,000 ms is under the 3,600,000 ms interval, so the call returns with 1,800 s
   * left; after 70 minutes it goes on to the retry and network checks.
   */
  public void tryRefresh(boolean atStart) {
    if (PatchProxy.isSupport(new Object[]{new Byte(atStart ? (byte) 1 : (byte) 0)}, this,
        changeQuickRedirect, false, 14883, new Class[]{boolean.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{new Byte(atStart ? (byte) 1 : (byte) 0)}, this,
              changeQuickRedirect, false, 14883, new Class[]{boolean.class}, void.class);
      return;
    }
    long now = System.currentTimeMillis();
    long interval = atStart ? APP_START_INTERVAL : REFRESH_INTERVAL;
    if (Logger.isDebug()) {
      Logger.debug(TAG, "interval=" + interval / 1000);
    }
    if (now - refreshTime < interval) {
      if (Logger.isDebug()) {
        long left = interval - (now - refreshTime);
        Logger.debug(TAG, "do not refresh category now. count down " + left / 1000 + "s.");
      }
      return;
    }
    if (Logger.isDebug()) {
      Logger.debug(TAG, "more " + (now - refreshTime - interval) / 1000 + "s.");
    }
    // A request launched with network less than 30 seconds ago also blocks a new one, even if its
    // reply has not arrived.
    if (now - retryTime < RETRY_INTERVAL) {
      return;
    }
    // When offline with local data already applied there is nothing to do; when offline without
    // it, the local read still runs.
    if (!NetworkUtils2.isNetworkAvailable(mContext) && localLoaded) {
      return;
    }
    // Until the saved list is applied it is loaded first; the MSG_LOAD_LOCAL handler then starts
    // the network refresh itself.
    if (!localLoaded) {
      tryLoadLocalData();
    } else {
      pullRefresh();
    }
  }


  public void addWeakClient(CategoryListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false,
        14884, new Class[]{CategoryListener.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false,
              14884, new Class[]{CategoryListener.class}, void.class);
      return;
    }
    mClients.add(listener);
  }


  public void removeWeakClient(CategoryListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false,
        14885, new Class[]{CategoryListener.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false,
              14885, new Class[]{CategoryListener.class}, void.class);
      return;
    }
    // A null listener is ignored here, while addWeakClient passes its argument on unchecked.
    if (listener == null) {
      return;
    }
    mClients.remove(listener);
  }


  /**
   * Returns the live map itself, so callers see later rebuilds, and any change they make alters
   * the manager's state.
   */
  public Map<String, CategoryTab> getAllCategory() {
    return mAllMap;
  }

  private void initDefaultMap() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        14886, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          14886, new Class[0], void.class);
      return;
    }
    // The only default is the "video" key, labelled with the category_all string resource.
    mDefaultAllMap.put("video", new CategoryTab("video",
        mContext.getString(R.string.category_all)));
    // Seeds mAllMap so listeners see at least this tab before any data loads.
    mAllMap.putAll(mDefaultAllMap);
  }


  private void tryLoadLocalData() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        14887, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          14887, new Class[0], void.class);
      return;
    }
    // Returns without work if the list was already applied or a read is running, so repeated calls
    // from tryRefresh start at most one background read.
    if (localLoaded) {
      return;
    }
    if (localLoading) {
      return;
    }
    // Set before launching so that a call made while the task runs sees it; handleMsg clears it
    // after the result is applied.
    localLoading = true;
    Runnable runnable = new VideoCategoryLoadRunnable(this);
    (new BackgroundTask(runnable, "VideoCategory-LoadLocalData-Thread", false)).launch();
  }


  /**
   * Runs on the background thread: it parses the saved list and posts it to the main looper for
   * handleMsg. The map is posted even when empty, so the loading flags are still reset.
   */
  void doLoadLocal() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        14888, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          14888, new Class[0], void.class);
      return;
    }
    Map<String, CategoryTab> all = loadLocalData();
    mHandler.obtainMessage(MSG_LOAD_LOCAL, all).sendToTarget();
  }


  /**
   * Applies the saved list on the main thread. A null or empty result leaves the defaults in
   * place; otherwise mAllMap is rebuilt as the defaults followed by the saved tabs, and a saved
   * tab replaces a default with the same key.
   */
  private void handleLocalData(Map<String, CategoryTab> all) {
    if (PatchProxy.isSupport(new Object[]{all}, this, changeQuickRedirect, false,
        14889, new Class[]{Map.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{all}, this, changeQuickRedirect, false,
              14889, new Class[]{Map.class}, void.class);
      return;
    }
    if (all == null || all.isEmpty()) {
      return;
    }
    mAllMap.clear();
    mAllMap.putAll(mDefaultAllMap);
    mAllMap.putAll(all);
  }


  /**
   * Reads the list that doRefresh saves under the same "category" source and "video_category_list"
   * key. A missing or empty string gives an empty map, and a parse failure is logged and the map
   * is returned as it stands.
   */
  private Map<String, CategoryTab> loadLocalData() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        14890, new Class[0], Map.class)) {
      return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          14890, new Class[0], Map.class);
    }
    Map<String, CategoryTab> allMap = new LinkedHashMap<>();
    String categoryListJson = AppPreferences.getInstance().getStringWithSource("category",
        "video_category_list", null);
    if (!StringUtils.isEmpty(categoryListJson)) {
      try {
        JSONArray categoryListArr = new JSONArray(categoryListJson);
        CategoryManager.parseCategoryJson(allMap, categoryListArr, false);
      } catch (Exception e) {
        Logger.error(TAG, "exception in loadLocalData : " + e.toString());
      }
    }
    return allMap;
  }


  @Override
  public void handleMsg(Message msg) {
    if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false,
        14891, new Class[]{Message.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false,
              14891, new Class[]{Message.class}, void.class);
      return;
    }
    switch (msg.what) {
      case MSG_LOAD_LOCAL:
        Object msgObj = msg.obj;
        Map<String, CategoryTab> allMap = null;
        // A payload that is not a Map is treated as null, so handleLocalData keeps the defaults.
        if (msgObj instanceof Map) {
          allMap = (Map<String, CategoryTab>) msgObj;
        }
        handleLocalData(allMap);
        // Marked as loaded even when nothing was found, so from then on tryRefresh goes to the
        // network instead of re-reading preferences.
        localLoaded = true;
        localLoading = false;
        notifyRefresh();
        // Starts the first network refresh right after the saved list is shown; pullRefresh does
        // nothing while another request is loading.
        pullRefresh();
        break;
      // 10: refresh succeeded, 11: refresh failed
      case 10:
      case 11: {
        // Only a RequestState payload is handled, and the message's what value decides success.
        if (msg.obj instanceof RequestState) {
          handleResponse(msg.what == 10,
              (RequestState) msg.obj);
        }
        break;
      }
    }
  }


  /**
   * Notifies without a toast; handleMsg uses this after the local load.
   */
  public void notifyRefresh() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        14892, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          14892, new Class[0], void.class);
      return;
    }
    notifyRefresh(false);
  }


  /**
   * Drops filtered keys from mAllMap, then calls every listener still held. handleResponse passes
   * true after a successful network refresh.
   */
  public void notifyRefresh(boolean showToast) {
    if (PatchProxy.isSupport(new Object[]{new Byte(showToast ? (byte) 1 : (byte) 0)}, this,
        changeQuickRedirect, false, 14893, new Class[]{boolean.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{new Byte(showToast ? (byte) 1 : (byte) 0)}, this,
              changeQuickRedirect, false, 14893, new Class[]{boolean.class}, void.class);
      return;
    }
    filterChannel();
    for (CategoryListener client : mClients) {
      if (client != null) {
        client.onCategoryListRefreshed(showToast);
      }
    }
  }

  /**
   * Starts a network request unless one is already loading. Each call takes a new request id, so
   * handleResponse ignores a reply for an earlier id. retryTime is stamped only when network is
   * available, so an offline attempt does not hold back the next tryRefresh.
   */
  private void pullRefresh() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        14894, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          14894, new Class[0], void.class);
      return;
    }
    if (loading) {
      return;
    }
    reqId++;
    RequestState query = new RequestState(reqId);
    if (NetworkUtils2.isNetworkAvailable(mContext)) {
      retryTime = System.currentTimeMillis();
    }
    loading = true;
    Runnable runnable = new VideoCategoryRefreshRunnable(this, query);
    (new BackgroundTask(runnable, "CategoryList-Thread", true)).launch();
  }


  /**
   * Runs on the background thread. When the reply's message is "success", its data array is parsed
   * into query.categories, saved for the next local load, and posted as 10 with a fresh
   * refreshTime and error code 0. Every other outcome is posted as 11.
   */
  final void doRefresh(RequestState query) {
    if (PatchProxy.isSupport(new Object[]{query}, this, changeQuickRedirect, false,
        14895, new Class[]{RequestState.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{query}, this, changeQuickRedirect, false,
              14895, new Class[]{RequestState.class}, void.class);
      return;
    }
    try {
      if (Logger.isDebug()) {
        Logger.debug(TAG, "refresh category now.");
      }
      // An empty body skips the parsing and falls through to the fixed error code below.
      String response = NetworkUtils2
          .executeGet(-1, ApiUrls.categoryVideoUrl);
      if (!StringUtils.isEmpty(response)) {
        JSONObject object = new JSONObject(response);
        // getString throws when "message" is missing, which lands in the catch block with a
        // network error code.
        if ("success".equals(object.getString("message"))) {
          JSONArray array = object.optJSONArray("data");
          CategoryManager.parseCategoryJson(query.categories, array, true);
          SharedPreferences.Editor localListEditor = AppPreferences.getInstance()
              .getEditor("category");
          // Stored under the prefixed key so that getStringWithSource("category",
          // "video_category_list") in loadLocalData reads it back.
          localListEditor
              .putString(AppPreferences.prefixedKey("category", "video_category_list"),
                  array.toString());
          EditorCompat.apply(localListEditor);
          query.refreshTime = System.currentTimeMillis();
          query.errorCode = 0;
          mHandler.obtainMessage(10, query).sendToTarget();
          return;
        }
        Logger.warn(TAG, "get category list error: " + response);
      }
    } catch (Throwable e) {
      // Any throwable, including JSON parse errors, is turned into an error code by
      // AppUtils.getNetworkErrorCode and reported as a failure.
      int errCode = AppUtils.getNetworkErrorCode(mContext, e);
      query.errorCode = errCode;
      mHandler.obtainMessage(11, query).sendToTarget();
      return;
    }
    // Reached for an empty body or a message other than "success", and reports failure with code
    // 18.
    query.errorCode = 18;
    mHandler.obtainMessage(11, query).sendToTarget();
  }


  /**
   * Applies a reply on the main thread. A reply whose requestId is not the current reqId is
   * dropped. For the current reply, loading is cleared and refreshTime is taken from it whether or
   * not it succeeded.
   */
  private void handleResponse(boolean success, RequestState query) {
    if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), query}, this,
        changeQuickRedirect, false, 14896, new Class[]{boolean.class, RequestState.class},
        void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), query}, this,
              changeQuickRedirect, false, 14896, new Class[]{boolean.class, RequestState.class},
              void.class);
      return;
    }
    if (query == null) {
      return;
    }
    if (query.requestId != reqId) {
      return;
    }
    loading = false;
    refreshTime = query.refreshTime;
    if (!success) {
      return;
    }
    // A successful but empty list keeps the current tabs.
    if (query.categories == null || query.categories.isEmpty()) {
      return;
    }
    // Same rebuild as handleLocalData, with defaults first. Listeners are then told with showToast
    // set to true, the only path that passes true.
    mAllMap.clear();
    mAllMap.putAll(mDefaultAllMap);
    mAllMap.putAll(query.categories);
    notifyRefresh(true);
  }


  /**
   * Runs before each notification, so the "hotsoon" key is removed from mAllMap before listeners
   * are called, even when a loaded or fetched list contains it.
   */
  private void filterChannel() {
    if (PatchProxy
        .isSupport(new Object[0], this, changeQuickRedirect, false, 14897, new Class[0],
            void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          14897, new Class[0], void.class);
      return;
    }
    mAllMap.remove("hotsoon");
  }
}
