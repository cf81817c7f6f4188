package com.ss.android.article.base.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakList;
import com.bytedance.common.utility.collection.WeakValueMap;
import com.bytedance.common.utility.compat.EditorCompat;
import com.ss.android.account.follow.RelationListener;
import com.ss.android.article.base.feature.app.PermissionGuideDialog;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.common.share.session.ShareSession;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.location.LocationReceiver;
import com.ss.android.common.util.LocalCityConfig;
import com.ss.android.db.DbHelper;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.browser.DialogEventListener;
import com.ss.android.newmedia.browser.WeakDialogListener;
import com.ss.android.theme.ThemeDialogs;
import org.json.JSONObject;

/**
 * App-wide state holder for the current city name and key, the location permission and city-change
 * dialogs, weak article and cell caches, and preference helpers.
 */
public class AppData extends BaseAppData implements RelationListener, ShareSession, AppLog.OnItemUpdatedListener,
        LocationHelper.LocationListener {
    private int showDislikeTip;
    private WeakList<Article> feedListeners = new WeakList<Article>();
    protected WeakValueMap<String, Article> articleCache = new WeakValueMap<String, Article>();
    protected WeakValueMap<String, CellRef> categoryCache = new WeakValueMap<String, CellRef>();

    private int isVivoMultiwindow;
    private String dialogContent;
    private int locationStatus;
    private class PackageAddedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (!Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                return;
            }
            try {
                // getDataString() returns a string like "package:<name>". A null or shorter string
                // throws in substring(8) and is swallowed below, so the broadcast is ignored.
                String pkg = intent.getDataString();
                Logger.d("AppData", "package added: " + pkg);
                // strip the "package:" prefix
                pkg = pkg.substring(8);
                if ("com.storm.smart".equals(pkg)) {
                    onVideoAppInstalled();
                }
            } catch (Exception e) {
                // ignore silently
            }
        }

    }

    /**
     * Running statistics for one key: count, total, min and max, first and last times, plus
     * category and label.
     */
    private static class StatItem {
        public int count;
        public long total;
        public long min;
        public long max;
        public long firstTime;
        public long lastTime;
        public String category;
        public String label;
        public final String key;

        public StatItem(String key) {
            this.key = key;
        }

        /**
         * key is final and survives reset, while every other field returns to its zero value.
         */
        public void reset() {
            count = 0;
            total = 0L;
            min = 0L;
            max = 0L;
            firstTime = 0L;
            lastTime = 0L;
            category = null;
            label = null;
        }
    }

    public interface ItemChangeListener {
        public void onItemChanged(long groupId);

        public void onItemChanged(long groupId, boolean isDelete);
    }

    protected long lastUpdateTime = 0;
    protected int launchShowCount = 0;

    private int articleCommentMaxTextLength;
    private String cityName = "";
    private String cityKey = "";
    private long cityNameTime = 0;
    private int videoOntab;
    private DialogEventListener cityChangeListener;


    private long lastRefreshTime;

    /**
     * Only a value of exactly 1 counts as on. expandState starts at 0, so isExpandStateOff() is
     * true by default, and featureFlag starts at 1, so isFeatureFlagOn() is true by default.
     */
    private int expandState = 0;
    private int featureState = 0;
    private int featureFlag = 1;
    private int settingFlag = 0;

    @Override
    public void onLocationEvent(int status, String city, String content) {
        // Cleared on every event so content from an earlier status-2 event never reaches a later
        // dialog. An empty city leaves locationStatus and the city unchanged.
        dialogContent = "";
        if (!StringUtils.isEmpty(city)) {
            setCurrentCityName(city);
            locationStatus = status;
            switch (status) {
                case 1:
                    long time = System.currentTimeMillis();
                    LocationHelper helper = new LocationHelper(appContext);
                    helper.setEventTime(1, time);
                    break;
                case 2:
                    // Status 2 keeps the server text, and showCityChangeDialog uses it in place of
                    // the default message.
                    dialogContent = content;
                    Activity act = getCurrentActivity();
                    // Statuses 2 and 3 only act when the foreground activity is an active
                    // FeedActivity. Otherwise the event just updates the city.
                    if (act instanceof FeedActivity) {
                        FeedActivity feedActivity = (FeedActivity) act;
                        if (feedActivity.isActive()) {
                            handleSchemaAction(feedActivity.getActivity());
                        }
                    }
                    break;
                case 3:
                    act = getCurrentActivity();
                    if (act instanceof FeedActivity) {
                        FeedActivity feedActivity = (FeedActivity) act;
                        if (feedActivity.isActive()) {
                            handleSchemaAction(feedActivity.getActivity());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void checkLocationPermission(Activity activity) {
        if (activity == null) {
            return;
        }

        final LocationHelper helper = new LocationHelper(activity);
        if (helper.shouldShowPermissionDialog()) {
            requestLocationPermission(activity);
        }
    }

    private void requestLocationPermission(Activity activity) {
        if (!ActivityUtils.isValid(activity)) {
            return;
        }

        LocationHelper helper = new LocationHelper(activity);
        PermissionGuideDialog dialog = new PermissionGuideDialog(activity, "locate_change_city");
        dialog.setContent(0, R.string.permision_location_dlg_title, R.string.permision_location_dlg_text);
        dialog.setButton(R.string.permision_location_dlg_button, new LocationSettingsClickListener(this, activity));
        dialog.show();

        // All three records share one timestamp taken after the dialog is shown.
        long now = System.currentTimeMillis();
        helper.setPermissionDialogTime(now);
        helper.setDialogTime(3, now);
        helper.setEventTime(1, now);

    }

    private void tryShowCityChangeDialog(Activity activity, String city) {
        // The dialog is only considered while a "news_local" category exists.
        if (activity == null || StringUtils.isEmpty(city) || CategoryManager.getInstance(activity).getCategory("news_local") == null) {
            return;
        }

        LocationHelper helper = new LocationHelper(activity);
        if (helper.shouldShowCityChangeDialog()) {
            showCityChangeDialog(activity, city);
        }

    }

    @SuppressLint("InflateParams")
    private void showCityChangeDialog(Activity activity, String city) {
        if (!ActivityUtils.isValid(activity) || StringUtils.isEmpty(city)) {
            return;
        }
        final LocationReceiver receiver = LocationReceiver.getInstance(activity);

        LocationHelper helper = new LocationHelper(activity);

        // Server text from a status-2 event wins, and the formatted default with the city is the
        // fallback.
        String message = dialogContent;
        if (StringUtils.isEmpty(message)) {
            message = activity.getString(R.string.location_server_change_dlg_content_text, city);
        }
        AlertDialog.Builder builder = ThemeDialogs.createAlertDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.permission_alert_dialog_city_change, null);
        TextView content = (TextView) view.findViewById(R.id.content_text);
        content.setText(message);
        builder.setView(view);
        builder.setCancelable(true);
        LocationChangeDialogListener listener = new LocationChangeDialogListener(this, activity, city, receiver);
        builder.setNegativeButton(R.string.location_server_change_dlg_negative_btn, listener);
        builder.setPositiveButton(R.string.location_server_change_dlg_positive_btn, listener);
        // The field holds this listener strongly, and the builder only sees it through the
        // WeakDialogListener wrapper.
        cityChangeListener = new DialogCancelListener(this, receiver);
        builder.setOnCancelListener(new WeakDialogListener(cityChangeListener));
        builder.show();
        EventLogger2.onEvent(activity, "pop", "locate_change_category_show");

        long now = System.currentTimeMillis();
        helper.setCityChangeDialogTime(now);
        helper.setDialogTime(2, now);
        helper.setEventTime(1, now);

    }

    private boolean isLocationStale(Activity activity) {
        if (activity == null) {
            return false;
        }
        LocationReceiver receiver = LocationReceiver.getInstance(activity);
        long receiveTime = receiver.getLocationTime();
        // a location older than 15 minutes is cleared
        boolean isStale = System.currentTimeMillis() > (receiveTime + 15 * 60 * 1000);

        if (isStale) {
            LocationHelper helper = new LocationHelper(appContext);
            helper.setCity("");
            locationStatus = -1;
            return false;
        } else {
            return true;
        }
    }


    /**
     * Two days is 86400 * 1000 * 2 = 172,800,000 ms, which still fits in an int. The name and its
     * timestamp are cleared together on read, so an expired name reads as "" until it is set
     * again.
     */
    public String getCityName() {
        // the stored city expires after two days
        if ((System.currentTimeMillis() - cityNameTime) > 86400 * 1000 * 2) {
            cityName = "";
            cityNameTime = 0;
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        // An empty string counts as a change: it replaces the name, restamps the time and sets
        // cityChanged.
        if (cityName != null && !cityName.equals(this.cityName)) {
            this.cityName = cityName;
            cityNameTime = System.currentTimeMillis();
            cityChanged = true;
        }

        // Runs even when the name is unchanged or null. A null argument keeps the old name but
        // still disables the local city, passing that old name along.
        if (StringUtils.isEmpty(cityName))
            disableLocationCity();
        else
            enableLocationCity();
    }

    public void setCityKey(String cityKey) {
        // A null key is ignored and the current key stays.
        if (cityKey != null && !cityKey.equals(this.cityKey)) {
            this.cityKey = cityKey;
        }
    }

    public String getCityKey() {
        return cityKey;
    }

    public void enableLocationCity() {
        LocalCityConfig.getInstance().setCityName(cityName);
        LocalCityConfig.getInstance().setEnabled(true);
    }

    public void disableLocationCity() {
        LocalCityConfig.getInstance().setCityName(cityName);
        LocalCityConfig.getInstance().setEnabled(false);
    }

    @Override
    public String getUserAgent() {
        // If http.agent is empty it is returned unchanged. Otherwise the version comes from
        // AppLog, then from appConfig, and " NewsArticle/<version>" is appended only when one is
        // found.
        String ret = System.getProperty("http.agent");

        if (!StringUtils.isEmpty(ret)) {
            String version = AppLog.getAppVersion();

            if (StringUtils.isEmpty(version)) {
                if (appConfig != null) {
                    version = appConfig.getVersion();
                } else {
                    version = null;
                }
            }

            if (!StringUtils.isEmpty(version)) {
                ret += " NewsArticle/" + version;
            }
        }

        return ret;
    }

    public int getPendingCount2() {
        return articleCommentMaxTextLength;
    }

    public boolean isTimeToRefresh() {
        // 5 * 60 * 1000 = 300,000 ms. Math.abs makes a lastRefreshTime in the future count too,
        // and the initial 0 makes the first call return true.
        if (Math.abs(System.currentTimeMillis() - lastRefreshTime) > 5 * 60 * 1000) {
            return true;
        }
        return false;
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    private void saveBoolean2(String name, boolean value) {
        if (StringUtils.isEmpty(name))
            return;
        EditorCompat.apply(getAppPrefs(appContext).edit().putBoolean(name, value));
    }

    public Article getCachedArticle(String key) {
        if (articleCache != null)
            return articleCache.get(key);
        return null;
    }

    public void removeCachedArticle(String key) {
        if (articleCache != null && key != null)
            articleCache.remove(key);
    }

    public Article findItemByGroupId(long groupId) {
        // Returns the first match in list order. Null entries are skipped, and null means no
        // match.
        for (Article item : feedListeners) {
            if (item != null && item.mGroupId == groupId) {
                return item;
            }
        }
        return null;
    }

    public void clearItems() {
        feedListeners.clear();
    }

    public void addItem(Article item) {
        if (item != null)
            feedListeners.add(item);
    }

    public void removeItem(Article item) {
        if (item != null)
            feedListeners.remove(item);
    }

    @Override
    public void onItemUpdated(int itemType, FeedItem item) {
        if (item == null)
            return;
        // The helper is chosen by the item's own mItemType, and the itemType argument is not used.
        DbHelper dbHelper = getDataProvider(item.mItemType);
        if (dbHelper == null || !(dbHelper instanceof ArticleDbHelper))
            return;
        if (!(item instanceof Article))
            return;
        Article article = (Article) item;
        try {
            JSONObject obj;
            // Keeps any other keys already in extraDataJson and overwrites only user_like and
            // like_count. Malformed JSON throws and the exception is swallowed, so nothing is
            // recorded.
            if (StringUtils.isEmpty(article.extraDataJson))
                obj = new JSONObject();
            else
                obj = new JSONObject(article.extraDataJson);
            obj.put("user_like", article.mUserLike);
            obj.put("like_count", article.mLikeCount);
            article.extraDataJson = obj.toString();
            ((ArticleDbHelper) dbHelper).recordArticleOp(article);
        } catch (Exception e) {
        }
    }

    public void saveInt(String name, int value) {
        // Negative values are dropped without writing, so a value stored here is never below 0.
        if (appContext == null || StringUtils.isEmpty(name) || value < 0)
            return;
        SharedPreferences.Editor editor = getAppPrefs(appContext).edit();
        editor.putInt(name, value);
        EditorCompat.apply(editor);
    }

    public int getInt2(String name) {
        if (appContext == null || StringUtils.isEmpty(name))
            return 0;
        // A missing key reads as 0, the same as a stored 0.
        return getAppPrefs(appContext).getInt(name, 0);
    }

    public void removeCellRef(CellRef cellRef) {
        if (cellRef == null || StringUtils.isEmpty(cellRef.itemKey)) {
            return;
        }
        if (categoryCache != null && !categoryCache.isEmpty()) {
            categoryCache.remove(cellRef.itemKey);
        }
        // The ad action is recorded whenever the key is non-empty, whether or not the cache held
        // the cell.
        ArticleDbHelper.getInstance(appContext).insertAdAction(cellRef.getAdId());
    }

    @Override
    public AlertDialog.Builder createDialogBuilder(Context context) {
        return ThemeDialogs.createAlertDialog(context);
    }

    public boolean isVivoSupported() {
        return ThemeDialogs.isNightMode();
    }

    public boolean isLocalModeOn() {
        return videoOntab == 1;
    }

    public int getMultiWindowMode() {
        return isVivoMultiwindow;
    }

    public void setMultiWindowMode(int isMultiwindow) {
        isVivoMultiwindow = isMultiwindow;
        // Stored under "is_vivo_multiwindow" after the field is updated.
        SharedPreferences.Editor editor = getAppPrefs(appContext).edit();
        editor.putInt("is_vivo_multiwindow", isVivoMultiwindow);
        EditorCompat.apply(editor);
    }

    public boolean isLocationStateOn() {
        return showDislikeTip == 1;
    }

    public boolean isFeatureStateOn() {
        return featureState == 1;
    }

    public boolean isExpandStateOff() {
        return expandState == 0;
    }

    public boolean isFeatureFlagOn() {
        return featureFlag == 1;
    }

    public boolean isSettingFlagOn() {
        return settingFlag == 1;
    }
}
