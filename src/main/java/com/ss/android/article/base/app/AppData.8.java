package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CacheMap;
import com.bytedance.common.utility.concurrent.ThreadUtils;
import com.bytedance.frameworks.baselib.service.ServiceLocator;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.detail2.DetailNavigator;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.feed.presenter.FeedState;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CategoryTipEntry;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.common.share.session.IShareSession;
import com.ss.android.article.weather.R;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.storage.ImpressionStore;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONObject;

public class AppData extends BaseAppData implements RelationManager.RelationListener, IShareSession,
        AppLog.ConfigUpdateListener, LocationHelper.LocationListener {
    protected long lastUpdateTime = 0;
    protected String localCityName = "";
    protected int categoryRefreshInterval = 0;
    protected int categoryTipInterval = 0; 
    protected int categoryTipDuration = 0;
    protected int categoryForceStreamInterval = 0;
    protected int[] categoryIds = null;
    protected int sendEveryItemShow = 0;
    protected int preloadCountMax, preloadCountNormal, preloadCountMin;
    protected int lastReadRefresh = 1;
    protected int useOldParseJsonStyle = 0;
    protected String writeCommentHint = null;
    protected int mFeatureFlags = 0;
    LinkedHashMap<String, CategoryTipEntry> cityCache = new LinkedHashMap<String, CategoryTipEntry>();
    public HashMap<String, Integer> autoRefreshIntervals = new HashMap<String, Integer>();
    protected CacheMap<String, Article> articleCache =  new CacheMap<String, Article>();
    protected CacheMap<String, CellRef> categoryCache =  new CacheMap<String, CellRef>();
    protected HashMap<String, FeedState> presenterCache =  new HashMap<String, FeedState>();
    protected final HashMap<String, CounterRecord> mKeyStates = new HashMap<String, CounterRecord>();
    private HashMap<String, Boolean> mEntryRunning = new HashMap<String, Boolean>();

    @Override
    public void handleMsg(Message msg) {
        // A cached article is only ever raised to repinned and given the later repin time. A repin
        // already set is never cleared here.
        if (msg.what == 20) {
            try {
                if (msg.obj != null) {
                    List<Article> articles = (List<Article>) msg.obj;
                    if (!articles.isEmpty()) {
                        for (Article article : articles) {
                            if (article.mUserRepin) {
                                String key = article.getItemKey();
                                Article cachedArticle = articleCache.get(key);
                                if (cachedArticle != null && !cachedArticle.mUserRepin) {
                                    cachedArticle.mUserRepin = true;
                                    if (cachedArticle.mUserRepinTime < article.mUserRepinTime) {
                                        cachedArticle.mUserRepinTime = article.mUserRepinTime;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }		
        } else if (msg.what == 23) {
            if (msg.obj instanceof Long) {
                try {
                    // A zero arg1 or arg2 becomes true.
                    notifyListeners(((Long) msg.obj).longValue(), msg.arg1 == 0, msg.arg2 == 0);
                } catch (Exception ex) {
                    Logger.e("AppData", "exception in handlemsg : " + ex.toString());
                }
            }
        } else {
            // Only codes other than 20 and 23 reach super.handleMsg.
            if (msg.what == 10005 && (msg.obj instanceof String)) {
                handleInfoStructureJson((String)msg.obj);
            }
            if (msg.what == 102) {
                try {
                    // Categories are refreshed only while an open URL is pending and an activity
                    // is in front.
                    if (!StringUtils.isEmpty(AppLog.getPendingOpenUrl())) {
                        Activity topActivity = getTopActivity();
                        if (topActivity != null) {
                            CategoryManager mgr = CategoryManager.getInstance(topActivity);
                            mgr.refreshCategoriesIfDue();
                        }
                    }
                } catch (Throwable t) {
                }
            }
            if (msg.what == 108) {
                try {
                    LiteStyleConfig.getInstance().applyConfig((JSONObject)msg.obj);
                } catch (Throwable t) {
                }
            }
            super.handleMsg(msg);
        }
    }
    public List<CellRef> filterFeedList(List<CellRef> items) {
        return AppRouteUtils.filterCellRefs(categoryCache, articleCache, items);
    }

    @Override
    public void onOptionChanged(String url, boolean clicked) {
        if (StringUtils.isEmpty(url))
            return;

        super.onOptionChanged(url, clicked);
        if (clicked) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if ("detail".equals(host)) {
                    // groupid is required. Without it, parsing throws and the catch below ends
                    // handling. item_id and aggr_type default to 0.
                    long groupId = Long.parseLong(uri.getQueryParameter("groupid"));
                    String itemIdStr = uri.getQueryParameter("item_id");
                    long itemId = (StringUtils.isEmpty(itemIdStr)) ? 0 : Long.parseLong(itemIdStr);
                    String aggrStr = uri.getQueryParameter("aggr_type");
                    int aggrType = (StringUtils.isEmpty(aggrStr)) ? 0 : Integer.parseInt(aggrStr);
                    if (groupId > 0) {
                        Article temp = new Article(groupId, itemId, aggrType);
                        requestCacheSize(temp);
                    }
                }
            } catch (Exception e) {

            }
        }
    }
    @Override
    public boolean canHandleUrl(String url) {
        if (StringUtils.isEmpty(url))
            return false;
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Only detail URLs are passed on to the base class. Every other host is refused.
            if ("detail".equals(host)) {
                return super.canHandleUrl(url);
            }

        } catch (Exception e) {

        }
        return false;
    }
    void requestCacheSize(Article item) {
        if (item == null)
            return;

        // Nothing is prefetched until a context is set.
        if (mContext != null) {
            Object request = new DetailPrefetchTask(this, item);
            ((DetailPrefetchTask)request).start();
        }
    }
    @Override
    public Intent getNotificationIntent(final Context ctx, int type, int action, JSONObject obj, boolean clicked) {
        if (ctx == null || obj == null)
            return null;
        Intent detailIntent = null;
        // Type 1 with action 2 just opens the app's launch activity and flags it with view_update.
        if (type == 1 && action == 2) {
            detailIntent = IntentUtils.getLaunchIntent(ctx, ctx.getPackageName());
            if (detailIntent != null) {
                detailIntent.putExtra("view_update", true);
            }
            return detailIntent;
        } else {
            long groupId = obj.optLong("group_id");
            long itemId = obj.optLong("item_id");
            int aggrType = obj.optInt("aggr_type");
            String tag = obj.optString("tag", "");
            if (tag == null)
                tag = "";
            if (groupId <= 0) {
                return null;
            }
            // This intent only carries the extras, and the navigator builds the real intent from
            // them.
            detailIntent = new Intent();
            detailIntent.putExtra("view_single_id", true);
            detailIntent.putExtra("group_id", groupId);
            detailIntent.putExtra("item_id", itemId);
            detailIntent.putExtra("aggr_type", aggrType);
            detailIntent.putExtra("tag", tag);
            detailIntent = ServiceLocator.getService(DetailNavigator.class).createDetailIntent(ctx, detailIntent.getExtras());
            if (clicked) {
                Article item = new Article(groupId, itemId, aggrType);
                requestCacheSize(item);
            }
            return detailIntent;
        }
    }
    @Override
    public ImpressionStore getImpressionStore(ItemType itemType) {
            return ArticleDbHelper.getInstance(mContext);
    }
    @Override
    public void onConfigUpdate() {
    	//do nothing
    }
    public void clearPresenters() {
        presenterCache.clear();
    }
    public int getPrefetchLimit() {
        return preloadCountMax;
    }
    public int getPrefetchDepth() {
        return preloadCountNormal;
    }
    public int getPrefetchWindow() {
        return preloadCountMin;
    }
    public long getInvalidId() {
        return -1;
    }
    public int getPendingCount() {
        return categoryForceStreamInterval;
    }

    /**
     * Per-key state. startTime is the last fetch time, endTime the refresh interval value and the
     * tag a tip entry must match, minTime the last successful tip fetch, maxTime the last failed
     * one, and endOffset the time of the last markUpdated. reset keeps only key.
     */
    private static class CounterRecord {
        public final String key;
        public String label;
        public String detail;
        public long endTime;
        public long minTime;
        public long maxTime;
        public long endOffset;
        public long startTime;
        public int count;
        public CounterRecord(String k) {
            key = k;
        }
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
    
    public void recordFetchTime(String key, long time) {
        if (!StringUtils.isEmpty(key)) {
            CounterRecord r = mKeyStates.get(key);
            if (r == null) {
                r = new CounterRecord(key);
                mKeyStates.put(key, r);
            }
            r.startTime = time;
        }
    }
    /**
     * Clears the tip texts and moves the fetch base forward, which delays the next tip fetch. No
     * record is created for an unknown key.
     */
    public void markUpdated(String key, long time) {
        if (!StringUtils.isEmpty(key)) {
            CounterRecord r = mKeyStates.get(key);
            if (r != null) {
                r.label = null;
                r.detail = null;
                r.endOffset = time;
            }
        }
    }
    /**
     * A new value discards the cached tip texts and both fetch timestamps. Setting the same value
     * again keeps them.
     */
    public void setRefreshInterval(String key, long time) {
        if (!StringUtils.isEmpty(key)) {
            CounterRecord r = mKeyStates.get(key);
            if (r == null) {
                r = new CounterRecord(key);
                r.endTime = time;
                mKeyStates.put(key, r);
            } else if (r.endTime != time){
                r.endTime = time;
                r.label = null;
                r.detail = null;
                r.minTime = 0;
                r.maxTime = 0;
            }
        }
    }
    /**
     * The interval is in seconds and the stored time is in milliseconds. With no stored time the
     * default 0 makes the elapsed time huge, so any positive interval reports true.
     */
    public boolean isSilenceTimeout() {
        long interval = getInstance().getAbSettings().getSilenceInterval();
        if (interval > 0) {
            return System.currentTimeMillis() - getPreferences().getLong("lite_enter_background_time", 0) > (interval * 1000);
        }
        return false;
    }
    @Override
    public boolean isRefreshNeeded() {
        return super.isRefreshNeeded();
    }
    /**
     * A per-key entry in autoRefreshIntervals, in seconds, overrides the default. A value of 0
     * means always fresh, even with no record. With the default 43200 s, a key stays fresh for 12
     * hours after recordFetchTime. A key with no record is never fresh otherwise.
     */
    public boolean isFresh(String key) {
        if (!StringUtils.isEmpty(key)) {
            CounterRecord record = mKeyStates.get(key);
            long millis = 0;
            if (this.autoRefreshIntervals.containsKey(key)) {
                int interval = this.autoRefreshIntervals.get(key).intValue();
                if (interval == 0)
                    return true;
                millis = interval;
            } else {
                millis = getCacheIntervalSeconds();
            }
            long now = System.currentTimeMillis();
            return record != null && (now - record.startTime < (millis * 1000));
        }
        return false;
    }
    /**
     * Clamped to the range 1 to 86400 seconds, and a value of 0 or less means 43200 (12 hours).
     */
    public long getCacheIntervalSeconds() {
        int secondsDiff = categoryRefreshInterval;
        if (secondsDiff <= 0)
            secondsDiff = 43200;
        else if (secondsDiff > 86400)
            secondsDiff = 86400; //1天
        return secondsDiff;
    }
    /**
     * Clamped the same way, with a default of 15 seconds.
     */
    public long getCacheMinSeconds() {
        int secondsDiff = categoryTipDuration;
        if (secondsDiff <= 0)
            secondsDiff = 15;
        else if (secondsDiff > 86400)
            secondsDiff = 86400; //1天
        return secondsDiff;
    }
    /**
     * Clamped the same way, with a default of 900 seconds (15 minutes).
     */
    public long getUpdateIntervalSeconds() {
        int secondsDiff = categoryTipInterval;
        if (secondsDiff <= 0)
            secondsDiff = 15 * 60;
        else if (secondsDiff > 86400)
            secondsDiff = 86400; //1天
        return secondsDiff;
    }
    /**
     * Returns the cached tip text (label, or detail when isSecond) at once and may start a fetch
     * in the background. The fetch base is the latest of startTime, minTime (last successful
     * fetch) and endOffset (last markUpdated). A fetch starts when forced, or when that base is
     * older than getUpdateIntervalSeconds and the last failed fetch was over 20 s ago. With the
     * default 900 s, the base must be more than 900000 ms old.
     */
    public String resolveTip(String key, boolean isSecond, boolean maybeUpdate, boolean forceUpdate) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        CounterRecord record = mKeyStates.get(key);
        String first = (record != null) ? record.label : null;
        String second = isSecond ? ((record != null) ? record.detail : null) : null;
        long diff = 0;
        if (maybeUpdate && (record != null && record.endTime > 0)) {
            long minInterval = getUpdateIntervalSeconds() * 1000;
            long now = System.currentTimeMillis();
            long lastTime = record.startTime;
            if (record.minTime > lastTime)
                lastTime = record.minTime;
            if (record.endOffset > lastTime) {
                lastTime = record.endOffset;
            }
            diff = now - lastTime;
            if (forceUpdate
                    || (diff > minInterval && (now - record.maxTime) > 20 * 1000)) {
                if (NetworkUtils2.isNetworkAvailable(mContext)) {
                    // A pending entry for this key is removed and put back so it moves to the end
                    // of the LinkedHashMap order. An entry built for a different endTime belongs
                    // to an older interval value, so it is dropped and rebuilt.
                    CategoryTipEntry tipEntry = cityCache.get(key);
                    if (tipEntry != null) {
                        cityCache.remove(key);
                        if (tipEntry.endTime != record.endTime) {
                            tipEntry = null;
                        }
                    }                
                    if (tipEntry == null) {
                        tipEntry = new CategoryTipEntry(key, record.endTime, localCityName);
                    }
                    cityCache.put(key, tipEntry);
                    startEntryTask(key);
                }
            }
        }
        return isSecond ? second : first;
    }
    void applyFetchedEntry(CategoryTipEntry tipEntry) {
        if (tipEntry == null)
            return;
        // Remove only this exact instance. resolveTip may already have queued a newer entry under
        // the same key, and that entry must stay.
        if (tipEntry == cityCache.get(tipEntry.key)) {
            cityCache.remove(tipEntry.key);
        }
        if (tipEntry.endTime > 0) {
            CounterRecord record = mKeyStates.get(tipEntry.key);
            // Results are applied only while the record still has the endTime the entry was built
            // with, so a fetch for a superseded interval changes nothing. A failed fetch sets
            // maxTime, which holds off retries for 20 s in resolveTip.
            if (record != null && record.endTime == tipEntry.endTime) {
                if (tipEntry.fetched) {
                    record.label = tipEntry.text;
                    record.detail = tipEntry.subText;
                    record.minTime = System.currentTimeMillis();
                } else {
                    record.maxTime = System.currentTimeMillis();
                }

                FeedActivity feedActivity = getFeedActivity();
                MainTabView tabView = feedActivity != null ? feedActivity.getMainTabView() : null;
                if (tabView != null)
                    tabView.handleCategoryTip(tipEntry.key, tipEntry.text, tipEntry.subText);
            }
            // Try the key again. startEntryTask does nothing unless cityCache holds an entry for
            // the key and no task is marked running.
            if (NetworkUtils2.isNetworkAvailable(mContext)) {
                startEntryTask(tipEntry.key);
            }
        }
    }
    // Starts at most one fetch task per key while one is still marked as running.
    private void startEntryTask(String key) {
        if (StringUtils.isEmpty(key))
            return;
        // A missing flag is stored as false first; unboxing a null Boolean below would throw.
        Boolean run = mEntryRunning.get(key);
        if (run == null) {
            mEntryRunning.put(key, false);
        }
        if (mEntryRunning.get(key))
            return;
        CategoryTipEntry tipEntry = (key != null) ? cityCache.get(key) : null;
        if (tipEntry == null)
            return;
        mEntryRunning.put(key, true);
        ThreadUtils.executeAsyncTask(new SaveItemTask(), new CategoryTipEntry[]{tipEntry});
    }
    public void resetAllStates() {
        Collection<CounterRecord> records = mKeyStates.values();
        for (CounterRecord r : records) {
            r.reset();
        }
    }
    
    public int[] getCategoryIds() {
        return categoryIds;
    }

    public boolean isPrefetchEnabled() {
        return sendEveryItemShow > 0;
    }
    
    public boolean isRefreshEnabled() {
        return lastReadRefresh > 0;
    }
    
    @Override
    public boolean isOldParseJsonStyle() {
        return useOldParseJsonStyle > 0;
    }
    
    public String getCommentHint() {
        if (!StringUtils.isEmpty(writeCommentHint))
            return writeCommentHint;
        return mContext.getResources().getString(R.string.detail_write_comment);
    }
    
    public boolean hasFeatureFlag() {
        // Tests only the lowest bit.
        return (mFeatureFlags & 1) > 0;
    }
    
    private class PackageAddedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                try {
                    String dataStr = intent.getDataString();
                    Logger.d("AppData", "package added: " + dataStr);
                    // The data string has the form "package:<name>". Dropping the first 8
                    // characters leaves the package name.
                    dataStr = dataStr.substring(8);
                    if ("com.storm.smart".equals(dataStr)) {
                        onVideoAppInstalled();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public interface ItemChangeListener {
        void onItemChanged(long id);
        void onItemChanged(long groupId, boolean userDigg);
    }

}
