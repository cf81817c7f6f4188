/*
 * Keeps per-city banner configurations and per-day show counters in a process-wide singleton, and
 * picks the banner each of three slots should display. parseBannerInfo fills a BannerCityInfo,
 * putCityInfo stores it under a key built from province and city names, and saveCityConfigs and
 * loadCityConfigs move the map to and from nested JSON in banner_sp. The slot getters walk a
 * city's list and return the first entry whose location flag, date range and time-of-day window
 * match now. Show counts live in shownTimes under a yyyy-MM-dd day key, are cleared unless that is
 * today, and persist in banner_shown_sp.
 */
package com.ss.android.weather.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerManager {
    /**
     * Redirect hook passed to PatchProxy at the top of every method; PatchProxy.isSupport decides
     * whether the plain body runs or PatchProxy.accessDispatch produces the result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Marked volatile so a thread that sees a non-null instance in the unlocked check of
     * getInstance also sees it fully constructed.
     */
    private static volatile BannerManager instance = null;
    private Context context;
    // 存储结构 key:city value:BannerCityInfo
    private HashMap<String, BannerCityInfo> cityConfigs;
    /**
     * Outer key is a yyyy-MM-dd day from getTodayDate and inner map is banner id to show count;
     * clearStaleShownTimes empties it unless its only key is today.
     */
    private HashMap<String, HashMap<Integer, Integer>> shownTimes;
    /**
     * Both preference handles are opened lazily by their getters, so read them through
     * getBannerPrefs and getBannerShownPrefs rather than through these fields, which start as
     * null.
     */
    private SharedPreferences bannerPrefs;
    private SharedPreferences bannerShownPrefs;
    private Gson gson;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two racing threads from each building one.
     */
    public static BannerManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, 29793, new Class[0], BannerManager.class)) {
            return (BannerManager) PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, 29793, new Class[0], BannerManager.class);
        } else {
            if (instance == null) {
                synchronized (BannerManager.class) {
                    if (instance == null) {
                        instance = new BannerManager(BaseApplication.getAppContext());
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Private, so getInstance is the only way to get an instance. Both maps start empty, so stored
     * data is visible only after loadCityConfigs and loadShownTimes have run.
     */
    private BannerManager(Context context) {
        this.context = context;
        this.cityConfigs = new HashMap<>();
        this.shownTimes = new HashMap<>();
        this.gson = new Gson();
    }

    /**
     * Opens the private banner_sp file on first call and caches it; it holds the single
     * banner_info string that saveCityConfigs writes and loadCityConfigs reads.
     */
    public SharedPreferences getBannerPrefs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29794, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29794, new Class[0], SharedPreferences.class);
        } else {
            if (this.bannerPrefs == null) {
                this.bannerPrefs = BaseApplication.getInstance().getSharedPreferences("banner_sp", Context.MODE_PRIVATE);
            }

            return this.bannerPrefs;
        }
    }

    /**
     * banner_shown_sp holds last_update, the day string, and data, the counter array, both written
     * by saveShownTimes and checked by loadShownTimes.
     */
    public SharedPreferences getBannerShownPrefs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29795, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29795, new Class[0], SharedPreferences.class);
        } else {
            if (this.bannerShownPrefs == null) {
                this.bannerShownPrefs = BaseApplication.getInstance().getSharedPreferences("banner_shown_sp", Context.MODE_PRIVATE);
            }

            return this.bannerShownPrefs;
        }
    }

    /**
     * Returns the first entry in firstBanners, in list order, that passes the location, date and
     * time checks. It returns null when banners are switched off, the city is null or has no
     * entry, the list is empty, or nothing matches. Show counts and limits are not consulted here.
     */
    public BannerDetailModel getFirstBanner(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29796, new Class[]{PickCityInfo.class}, BannerDetailModel.class)) {
            return (BannerDetailModel) PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29796, new Class[]{PickCityInfo.class}, BannerDetailModel.class);
        } else if (!AppData.getInstance4().getAppSettings().isShowBannerEnable()) {
            return null;
        } else if (pickCityInfo == null) {
            return null;
        } else {
            // Clearing stale counters first means that a day change since the last call wipes the
            // older counts before any banner is chosen.
            this.clearStaleShownTimes();
            String cityKey = this.buildCityKey(pickCityInfo);
            if (!this.cityConfigs.containsKey(cityKey)) {
                return null;
            } else {
                BannerCityInfo bannerCityInfo = this.cityConfigs.get(cityKey);
                // A null config stored through putCityInfo takes this path, as does an empty slot
                // list, and both return null.
                if (bannerCityInfo != null && bannerCityInfo.firstBanners != null && bannerCityInfo.firstBanners.size() > 0) {
                    boolean isToday = true;
                    this.getTodayDate();
                    Iterator<BannerDetailModel> firstBannerIterator = bannerCityInfo.firstBanners.iterator();

                    // The nested do-while loops form one filter. The innermost skips location-only
                    // entries, the middle skips entries outside the date range, and the outer
                    // skips entries outside today's time window. The first entry that survives is
                    // returned, and an exhausted iterator returns null.
                    while (true) {
                        BannerDetailModel thirdBannerModel;
                        do {
                            boolean isResultTrue;
                            do {
                                do {
                                    if (!firstBannerIterator.hasNext()) {
                                        return null;
                                    }

                                    thirdBannerModel = firstBannerIterator.next();
                                    // Example: an entry with isLocationCity true is kept for a
                                    // city with isLocation 1 and skipped for isLocation 0, while
                                    // entries with isLocationCity false pass for any city.
                                    isResultTrue = !thirdBannerModel.isLocationCity || pickCityInfo.isLocation != 0;
                                } while (!isResultTrue);

                                if (this.isInDateRange(thirdBannerModel)) {
                                    // isToday is fixed at true, so this step passes exactly when
                                    // the date range holds.
                                    isResultTrue = isToday;
                                } else {
                                    isResultTrue = false;
                                }
                            } while (!isResultTrue);
                        } while (!this.isInTimeRange(thirdBannerModel));

                        return thirdBannerModel;
                    }
                } else {
                    return null;
                }
            }
        }

    }

    /**
     * Performs the same selection as getFirstBanner, but over secondBanners; a change to the
     * filter rules has to be made in all three slot getters.
     */
    public BannerDetailModel getSecondBanner(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29797, new Class[]{PickCityInfo.class}, BannerDetailModel.class)) {
            return (BannerDetailModel) PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29797, new Class[]{PickCityInfo.class}, BannerDetailModel.class);
        } else if (!AppData.getInstance4().getAppSettings().isShowBannerEnable()) {
            return null;
        } else if (pickCityInfo == null) {
            return null;
        } else {
            this.clearStaleShownTimes();
            String cityKey = this.buildCityKey(pickCityInfo);
            if (!this.cityConfigs.containsKey(cityKey)) {
                return null;
            } else {
                BannerCityInfo bannerCityInfo = this.cityConfigs.get(cityKey);
                if (bannerCityInfo != null && bannerCityInfo.secondBanners != null && bannerCityInfo.secondBanners.size() > 0) {
                    boolean isToday = true;
                    Iterator<BannerDetailModel> firstBannerIterator = bannerCityInfo.secondBanners.iterator();

                    while (true) {
                        BannerDetailModel secondBannerModel;
                        do {
                            boolean isResultTrue;
                            do {
                                do {
                                    if (!firstBannerIterator.hasNext()) {
                                        return null;
                                    }

                                    secondBannerModel = firstBannerIterator.next();
                                    isResultTrue = !secondBannerModel.isLocationCity || pickCityInfo.isLocation != 0;
                                } while (!isResultTrue);

                                if (this.isInDateRange(secondBannerModel)) {
                                    isResultTrue = isToday;
                                } else {
                                    isResultTrue = false;
                                }
                            } while (!isResultTrue);
                        } while (!this.isInTimeRange(secondBannerModel));

                        return secondBannerModel;
                    }
                } else {
                    return null;
                }
            }
        }

    }

    /**
     * Performs the same selection as getFirstBanner, but over thirdBanners, with identical null
     * returns and the same location, date and time checks.
     */
    public BannerDetailModel getThirdBanner(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29798, new Class[]{PickCityInfo.class}, BannerDetailModel.class)) {
            return (BannerDetailModel) PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29798, new Class[]{PickCityInfo.class}, BannerDetailModel.class);
        } else if (!AppData.getInstance4().getAppSettings().isShowBannerEnable()) {
            return null;
        } else if (pickCityInfo == null) {
            return null;
        } else {
            this.clearStaleShownTimes();
            String cityKey = this.buildCityKey(pickCityInfo);
            if (!this.cityConfigs.containsKey(cityKey)) {
                return null;
            } else {
                BannerCityInfo bannerCityInfo = this.cityConfigs.get(cityKey);
                if (bannerCityInfo != null && bannerCityInfo.thirdBanners != null && bannerCityInfo.thirdBanners.size() > 0) {
                    boolean isToday = true;
                    Iterator<BannerDetailModel> firstBannerIterator = bannerCityInfo.thirdBanners.iterator();

                    while (true) {
                        BannerDetailModel thirdBannerModel;
                        do {
                            boolean isResultTrue;
                            do {
                                do {
                                    if (!firstBannerIterator.hasNext()) {
                                        return null;
                                    }

                                    thirdBannerModel = firstBannerIterator.next();
                                    isResultTrue = !thirdBannerModel.isLocationCity || pickCityInfo.isLocation != 0;
                                } while (!isResultTrue);

                                if (this.isInDateRange(thirdBannerModel)) {
                                    isResultTrue = isToday;
                                } else {
                                    isResultTrue = false;
                                }
                            } while (!isResultTrue);
                        } while (!this.isInTimeRange(thirdBannerModel));

                        return thirdBannerModel;
                    }
                } else {
                    return null;
                }
            }
        }

    }

    /**
     * Checks whether today's date lies inside showDayBegin to showDayEnd, with both ends
     * inclusive, by comparing midnight timestamps. Any parse failure or other exception gives
     * false.
     */
    private boolean isInDateRange(BannerDetailModel bannerDetailModel) {
        if (PatchProxy.isSupport(new Object[]{bannerDetailModel}, this, changeQuickRedirect, false, 29799, new Class[]{BannerDetailModel.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{bannerDetailModel}, this, changeQuickRedirect, false, 29799, new Class[]{BannerDetailModel.class}, Boolean.TYPE);
        } else if (bannerDetailModel == null) {
            return false;
        } else {
            Calendar today = null;

            try {
                today = Calendar.getInstance();
                today.setTimeInMillis(System.currentTimeMillis());
                // Each parsed day lands at local midnight, the same instant today is truncated to
                // below, so the first and last days compare equal and count as inside the range.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar dateBegin = Calendar.getInstance();
                if (!TextUtils.isEmpty(bannerDetailModel.showDayBegin)) {
                    dateBegin.setTime(sdf.parse(bannerDetailModel.showDayBegin));
                } else {
                    // dateBegin now refers to the same object as today, so the later truncation
                    // also moves it to midnight; an empty begin therefore always equals today and
                    // never blocks the entry.
                    dateBegin = today;
                }

                Calendar dateEnd = Calendar.getInstance();
                if (!TextUtils.isEmpty(bannerDetailModel.showDayEnd)) {
                    dateEnd.setTime(sdf.parse(bannerDetailModel.showDayEnd));
                } else {
                    // Field 1 is Calendar.YEAR. Month index 12 is one past December, so the
                    // lenient Calendar rolls over to 30 January of the next year, keeping the
                    // current time of day, as the default end.
                    dateEnd.set(today.get(1), 12, 30);
                }

                // Calendar constants 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND;
                // zeroing them turns the current moment into today's midnight before the
                // comparison.
                today.set(11, 0);
                today.set(12, 0);
                today.set(13, 0);
                today.set(14, 0);
                long todayUnix = today.getTimeInMillis();
                return todayUnix >= dateBegin.getTimeInMillis() && todayUnix <= dateEnd.getTimeInMillis();
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Checks whether the current instant falls inside today's showTimeBegin to showTimeEnd window,
     * with both times given as HH:mm and both ends inclusive. An unparsable time throws into the
     * catch and gives false.
     */
    private boolean isInTimeRange(BannerDetailModel bannerDetailModel) {
        if (PatchProxy.isSupport(new Object[]{bannerDetailModel}, this, changeQuickRedirect, false, 29800, new Class[]{BannerDetailModel.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{bannerDetailModel}, this, changeQuickRedirect, false, 29800, new Class[]{BannerDetailModel.class}, Boolean.TYPE);
        } else if (bannerDetailModel == null) {
            return false;
        } else {
            Calendar today = null;

            try {
                today = Calendar.getInstance();
                long todayUnix = System.currentTimeMillis();
                today.setTimeInMillis(todayUnix);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String todayStr = sdf.format(new Date(todayUnix));
                String begin = null;
                if (!TextUtils.isEmpty(bannerDetailModel.showTimeBegin)) {
                    // Example: showTimeBegin 08:00 and showTimeEnd 20:30 match from 08:00 through
                    // 20:30 today. Because both ends are placed on today's date, a window such as
                    // 22:00 to 02:00 has its end before its begin and never matches.
                    begin = todayStr + " " + bannerDetailModel.showTimeBegin;
                } else {
                    begin = todayStr + " 00:00";
                }

                // The time format is distinct from the day-only sdf above, because begin and end
                // carry both the date and the HH:mm part.
                SimpleDateFormat sdf_time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Calendar dateBegin = Calendar.getInstance();
                dateBegin.setTime(sdf_time.parse(begin));
                String end = null;
                if (!TextUtils.isEmpty(bannerDetailModel.showTimeEnd)) {
                    end = todayStr + " " + bannerDetailModel.showTimeEnd;
                } else {
                    // An empty end means the end of today; the lenient parser reads 24:00 as the
                    // next midnight.
                    end = todayStr + " 24:00";
                }

                Calendar dateEnd = Calendar.getInstance();
                dateEnd.setTime(sdf_time.parse(end));
                return todayUnix >= dateBegin.getTimeInMillis() && todayUnix <= dateEnd.getTimeInMillis();
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Reports whether a city's banner config should be fetched again. The answer is false when
     * banners are off, the city is null or no network is available. It is true when the city has
     * no entry, and otherwise true once more than the configured interval has passed since
     * lastUpdate. A key mapped to null gives false.
     */
    public boolean shouldRefresh(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29801, new Class[]{PickCityInfo.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29801, new Class[]{PickCityInfo.class}, Boolean.TYPE);
        } else {
            boolean result = false;
            if (AppData.getInstance4().getAppSettings().isShowBannerEnable() && pickCityInfo != null) {
                if (!NetworkUtils2.isNetworkAvailable(this.context)) {
                    return result;
                } else {
                    String cityKey = this.buildCityKey(pickCityInfo);
                    if (this.cityConfigs.containsKey(cityKey)) {
                        BannerCityInfo bannerCityInfo = this.cityConfigs.get(cityKey);
                        if (bannerCityInfo != null) {
                            long lastUpdate = bannerCityInfo.lastUpdate;
                            // The interval is in hours. An interval of 2 gives 2 * 60 * 60 * 1000
                            // = 7,200,000 ms, so a config last updated 7,200,001 ms ago is due for
                            // refresh.
                            if (System.currentTimeMillis() - lastUpdate > AppData.getInstance4().getAppSettings()
                                    .getBannerInterval() * 60 * 60 * 1000L) {
                                return true;
                            }
                        }
                    } else {
                        return true;
                    }
                }
            }

            return result;
        }
    }

    /**
     * Builds the cityConfigs key from simplified names. A located city (isLocation > 0) uses
     * parentName instead of cityName, and the province is prefixed only when it is non-empty and
     * differs from the city. Example: province P and city C give "PC", a province equal to city C
     * gives "C", and a null pickCityInfo gives "".
     */
    private String buildCityKey(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29802, new Class[]{PickCityInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29802, new Class[]{PickCityInfo.class}, String.class);
        } else {
            String cityKey = "";
            if (pickCityInfo != null) {
                String city = pickCityInfo.isLocation > 0 ? pickCityInfo.parentName : pickCityInfo.cityName;
                city = CityUtils.simplifyCityName(city);
                String province = pickCityInfo.provinceName;
                province = CityUtils.simplifyCityName(province);
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(province) && !province.equals(city)) {
                    sb.append(province);
                }

                if (!TextUtils.isEmpty(city)) {
                    sb.append(city);
                }

                cityKey = sb.toString();
            }

            return cityKey;
        }
    }

    /**
     * Replaces any entry under the same key, and a null bannerCityInfo is stored as is; nothing is
     * persisted until saveCityConfigs runs.
     */
    public void putCityInfo(PickCityInfo pickCityInfo, BannerCityInfo bannerCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo, bannerCityInfo}, this, changeQuickRedirect, false, 29803, new Class[]{PickCityInfo.class, BannerCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, bannerCityInfo}, this, changeQuickRedirect, false, 29803, new Class[]{PickCityInfo.class, BannerCityInfo.class}, Void.TYPE);
        } else if (pickCityInfo != null) {
            String cityKey = this.buildCityKey(pickCityInfo);
            this.cityConfigs.put(cityKey, bannerCityInfo);
        }
    }

    /**
     * Drops only the in-memory entry. If this empties the map, saveCityConfigs skips writing, so
     * the stored banner_info still holds the removed city.
     */
    public void removeCityInfo(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29804, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 29804, new Class[]{PickCityInfo.class}, Void.TYPE);
        } else if (pickCityInfo != null) {
            String cityKey = this.buildCityKey(pickCityInfo);
            this.cityConfigs.remove(cityKey);
        }
    }

    /**
     * Writes every non-empty key with a non-null config to banner_info as a JSON array of {city,
     * last_update, configs}. configs is itself a JSON string of an object whose keys "1", "2" and
     * "3" hold Gson-encoded lists, and empty slots are left out. Nothing is written when banners
     * are off or the map is empty.
     */
    public void saveCityConfigs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29805, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29805, new Class[0], Void.TYPE);
        } else {
            if (AppData.getInstance4().getAppSettings().isShowBannerEnable()) {
                if (this.cityConfigs != null && !this.cityConfigs.isEmpty()) {
                    try {
                        JSONArray array = new JSONArray();
                        Set<String> cityKeys = this.cityConfigs.keySet();
                        Iterator iterator = cityKeys.iterator();

                        while (true) {
                            String key;
                            do {
                                if (!iterator.hasNext()) {
                                    SharedPreferences.Editor editor = this.getBannerPrefs().edit();
                                    editor.putString("banner_info", array.toString());
                                    // commit writes synchronously, and it runs only after the
                                    // whole array is built; an exception while building skips the
                                    // write and leaves the previous banner_info in place.
                                    editor.commit();
                                    return;
                                }

                                key = (String) iterator.next();
                            } while (TextUtils.isEmpty(key));

                            BannerCityInfo info = this.cityConfigs.get(key);
                            if (info != null) {
                                JSONObject bannerInfoObj = new JSONObject();
                                bannerInfoObj.put("city", key);
                                bannerInfoObj.put("last_update", info.lastUpdate);
                                JSONObject bannerObj = new JSONObject();
                                if (info.firstBanners != null && info.firstBanners.size() > 0) {
                                    bannerObj.put("1", this.gson.toJson(info.firstBanners));
                                }

                                if (info.secondBanners != null && info.secondBanners.size() > 0) {
                                    bannerObj.put("2", this.gson.toJson(info.secondBanners));
                                }

                                if (info.thirdBanners != null && info.thirdBanners.size() > 0) {
                                    bannerObj.put("3", this.gson.toJson(info.thirdBanners));
                                }

                                // Stored as a string rather than a nested object, so
                                // loadCityConfigs reads it with getString and parses it a second
                                // time.
                                bannerInfoObj.put("configs", bannerObj.toString());
                                array.put(bannerInfoObj);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Restores the array written by saveCityConfigs and merges it into cityConfigs, replacing
     * entries that share a key. Entries are read in order; an exception such as a missing
     * last_update stops the loop and keeps the entries already added.
     */
    public void loadCityConfigs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29806, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29806, new Class[0], Void.TYPE);
        } else {
            if (AppData.getInstance4().getAppSettings().isShowBannerEnable()) {
                String configs = this.getBannerPrefs().getString("banner_info", "");
                if (!TextUtils.isEmpty(configs)) {
                    try {
                        JSONArray array = new JSONArray(configs);
                        if (array != null) {
                            int length = array.length();

                            for (int i = 0; i < length; ++i) {
                                JSONObject bannerInfoObj = array.getJSONObject(i);
                                if (bannerInfoObj != null) {
                                    // A missing city falls back to a single space, which is not
                                    // empty, so such an entry is still added under that key.
                                    String cityKey = bannerInfoObj.optString("city", " ");
                                    if (!TextUtils.isEmpty(cityKey)) {
                                        BannerCityInfo info = new BannerCityInfo();
                                        info.lastUpdate = bannerInfoObj.getLong("last_update");
                                        String allConfigsString = bannerInfoObj.getString("configs");
                                        if (!TextUtils.isEmpty(allConfigsString)) {
                                            JSONObject allConfigsObj = new JSONObject(allConfigsString);
                                            // The type token carries List<BannerDetailModel> past
                                            // erasure, so Gson builds model objects rather than
                                            // generic maps.
                                            Type listType = (new BannerConfigTypeToken(this)).getType();
                                            String firstBanners = allConfigsObj.optString("1", "");
                                            // A slot absent from the stored object keeps the empty
                                            // list that BannerCityInfo starts with, so a getter
                                            // sees an empty list rather than null.
                                            if (!TextUtils.isEmpty(firstBanners)) {
                                                info.firstBanners = (List) this.gson.fromJson(firstBanners, listType);
                                            }

                                            String secondBanners = allConfigsObj.optString("2", "");
                                            if (!TextUtils.isEmpty(secondBanners)) {
                                                info.secondBanners = (List) this.gson.fromJson(secondBanners, listType);
                                            }

                                            String thirdBanners = allConfigsObj.optString("3", "");
                                            if (!TextUtils.isEmpty(thirdBanners)) {
                                                info.thirdBanners = (List) this.gson.fromJson(thirdBanners, listType);
                                            }
                                        }

                                        this.cityConfigs.put(cityKey, info);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Persists only today's counters. Stale days are cleared first, then each id above zero is
     * written as {id, shown_time}, alongside last_update set to today. When there are no counts
     * for today, the stored values are left untouched.
     */
    public void saveShownTimes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29807, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29807, new Class[0], Void.TYPE);
        } else {
            if (AppData.getInstance4().getAppSettings().isShowBannerEnable()) {
                this.clearStaleShownTimes();
                if (this.shownTimes != null && !this.shownTimes.isEmpty()) {
                    String todayKey = this.getTodayDate();
                    HashMap<Integer, Integer> bannerInfos = this.shownTimes.get(todayKey);
                    if (bannerInfos != null && !bannerInfos.isEmpty()) {
                        try {
                            JSONArray array = new JSONArray();
                            Set<Integer> keys = bannerInfos.keySet();
                            Iterator iterator = keys.iterator();

                            while (true) {
                                int key;
                                JSONObject bannerInfosObj;
                                do {
                                    if (!iterator.hasNext()) {
                                        SharedPreferences.Editor editor = this.getBannerShownPrefs().edit();
                                        editor.putString("last_update", todayKey);
                                        editor.putString("data", array.toString());
                                        editor.commit();
                                        return;
                                    }

                                    // Ids of zero or below are skipped, which matches
                                    // loadShownTimes dropping entries whose id is 0.
                                    key = (Integer) iterator.next();
                                } while (key <= 0);

                                int value = bannerInfos.get(key);
                                bannerInfosObj = new JSONObject();
                                bannerInfosObj.put("id", key);
                                bannerInfosObj.put("shown_time", value);
                                array.put(bannerInfosObj);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    /**
     * Restores counters only when the stored last_update equals today. A value from another day
     * clears banner_shown_sp through apply, which writes asynchronously. Entries with a missing or
     * zero id are skipped.
     */
    public void loadShownTimes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29808, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29808, new Class[0], Void.TYPE);
        } else {
            if (AppData.getInstance4().getAppSettings().isShowBannerEnable()) {
                String lastUpdate = this.getBannerShownPrefs().getString("last_update", "");
                if (!TextUtils.isEmpty(lastUpdate)) {
                    String today = this.getTodayDate();
                    if (TextUtils.equals(lastUpdate, today)) {
                        String configs = this.getBannerShownPrefs().getString("data", "");
                        if (!TextUtils.isEmpty(configs)) {
                            try {
                                JSONArray array = new JSONArray(configs);
                                if (array != null) {
                                    int length = array.length();
                                    HashMap<Integer, Integer> ids = new HashMap<>(length);

                                    for (int i = 0; i < length; ++i) {
                                        JSONObject bannerInfoObj = array.getJSONObject(i);
                                        if (bannerInfoObj != null && bannerInfoObj.optInt("id", 0) != 0) {
                                            ids.put(bannerInfoObj.getInt("id"), bannerInfoObj.optInt("shown_time", 0));
                                        }
                                    }

                                    // The loaded map replaces rather than merges with any map
                                    // already held for today, so counts recorded in memory before
                                    // this call are dropped.
                                    this.shownTimes.put(today, ids);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        getBannerShownPrefs().edit().clear().apply();
                    }
                }
            }

        }
    }

    /**
     * Fills info from object, whose keys "1", "2" and "3" each hold a string containing a JSON
     * array. Each element is taken in its string form and handed to Gson as one BannerDetailModel,
     * keeping array order. An absent slot key leaves that list unchanged. A parse error is logged
     * and stops the later slots, but slots already assigned stay.
     */
    public void parseBannerInfo(JSONObject object, BannerCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{object, info}, this, changeQuickRedirect, false, 29809, new Class[]{JSONObject.class, BannerCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object, info}, this, changeQuickRedirect, false, 29809, new Class[]{JSONObject.class, BannerCityInfo.class}, Void.TYPE);
        } else if (object != null && info != null) {
            try {
                int i;
                JSONArray array;
                int length;
                ArrayList listArray;
                String itemStr;
                if (object.has("1")) {
                    itemStr = object.getString("1");
                    array = new JSONArray(itemStr);
                    if (array != null) {
                        length = array.length();
                        listArray = new ArrayList();

                        for (i = 0; i < length; ++i) {
                            itemStr = array.getString(i);
                            if (itemStr != null) {
                                BannerDetailModel detailModel = this.gson.fromJson(itemStr, BannerDetailModel.class);
                                listArray.add(detailModel);
                            }
                        }

                        // The new list replaces the old one only after the whole array has parsed,
                        // so a failure midway through keeps the slot's previous list.
                        info.firstBanners = listArray;
                    }
                }

                if (object.has("2")) {
                    itemStr = object.getString("2");
                    array = new JSONArray(itemStr);
                    if (array != null) {
                        length = array.length();
                        listArray = new ArrayList();

                        for (i = 0; i < length; ++i) {
                            itemStr = array.getString(i);
                            if (itemStr != null) {
                                BannerDetailModel detailModel = this.gson.fromJson(itemStr, BannerDetailModel.class);
                                listArray.add(detailModel);
                            }
                        }

                        info.secondBanners = listArray;
                    }
                }

                if (object.has("3")) {
                    itemStr = object.getString("3");
                    array = new JSONArray(itemStr);
                    if (array != null) {
                        length = array.length();
                        listArray = new ArrayList();

                        for (i = 0; i < length; ++i) {
                            itemStr = array.getString(i);
                            if (itemStr != null) {
                                BannerDetailModel detailModel = this.gson.fromJson(itemStr, BannerDetailModel.class);
                                listArray.add(detailModel);
                            }
                        }

                        info.thirdBanners = listArray;
                    }
                }
            } catch (Throwable e) {
                Logger.e("BannerManager", "parseBannerInfo error", e);
            }

            // Runs whether or not parsing failed, dropping counters left over from an earlier day.
            this.clearStaleShownTimes();
        }
    }

    /**
     * True only when shownTimes holds exactly one day key and that key equals today. An empty map,
     * two or more keys, or an empty today string all give false.
     */
    public boolean isShownToday() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29810, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29810, new Class[0], Boolean.TYPE);
        } else {
            String todayKey = this.getTodayDate();
            if (!TextUtils.isEmpty(todayKey) && this.shownTimes != null && !this.shownTimes.isEmpty()
                    && this.shownTimes.size() == 1) {
                Iterator<String> keyIterator = this.shownTimes.keySet().iterator();
                if (keyIterator.hasNext()) {
                    String existDate = keyIterator.next();
                    return TextUtils.equals(todayKey, existDate);
                }
            }

            return false;
        }
    }

    /**
     * Empties the whole counter map whenever isShownToday is false. A map holding both today and
     * an older day is wiped entirely, including today's counts.
     */
    public void clearStaleShownTimes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29811, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29811, new Class[0], Void.TYPE);
        } else {
            if (this.shownTimes != null) {
                if (!this.isShownToday()) {
                    this.shownTimes.clear();
                }

            }
        }
    }

    /**
     * A limit of 0 means no limit and gives false. Otherwise it reads the counter map stored in
     * shownTimes under cityKey and gives true once the count for id reaches limit. Example: limit
     * 3 with count 3 gives true, and with count 2 gives false. A missing map or id gives false.
     */
    public boolean isLimitReached(int id, int limit, String cityKey) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), new Integer(limit), cityKey},
                this, changeQuickRedirect, false, 29812, new Class[]{Integer.TYPE, Integer.TYPE, String.class},
                Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(id),
                    new Integer(limit), cityKey}, this, changeQuickRedirect, false, 29812, new Class[]{Integer.TYPE, Integer.TYPE, String.class},
                    Boolean.TYPE);
        } else if (limit == 0) {
            return false;
        } else {
            if (this.shownTimes != null) {
                HashMap<Integer, Integer> cityShownTimes = this.shownTimes.get(cityKey);
                if (cityShownTimes != null && cityShownTimes.containsKey(id)) {
                    int shown = cityShownTimes.get(id);
                    if (shown >= limit) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Adds one show for id under today's key, creating today's map on first use: the first call
     * stores 1, the next 2. It neither clears stale days nor persists, so saveShownTimes must run
     * for the count to survive a restart.
     */
    public void recordShown(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 29813, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 29813, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            String todayKey = this.getTodayDate();
            if (this.shownTimes != null) {
                HashMap<Integer, Integer> cityShownTimes = this.shownTimes.get(todayKey);
                if (cityShownTimes == null) {
                    cityShownTimes = new HashMap<>();
                    this.shownTimes.put(todayKey, cityShownTimes);
                }

                if (cityShownTimes != null) {
                    if (cityShownTimes.containsKey(id)) {
                        int shown = cityShownTimes.get(id);
                        cityShownTimes.put(id, ++shown);
                    } else {
                        cityShownTimes.put(id, 1);
                    }
                }

            }
        }
    }

    /**
     * Formats the current moment as yyyy-MM-dd in the default time zone. This string is the day
     * key in shownTimes and the last_update value in banner_shown_sp. An exception yields "",
     * which isShownToday treats as not shown today.
     */
    public String getTodayDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29814, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29814, new Class[0], String.class);
        } else {
            String todayKey = "";

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date nowDate = new Date();
                todayKey = sdf.format(nowDate);
                return todayKey;
            } catch (Exception e) {
                return todayKey;
            }
        }
    }
}
