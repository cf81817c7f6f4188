/*
 * Decides from a JSON config in the app settings whether to show a splash ad on this start, which
 * ad types to offer and how long to wait. The constructor reads the flags, intervals and wait
 * times, then builds adTypes with one of three selection strategies. shouldShowSplashAd compares
 * the current time with the last show time and first start time stored in AppData.
 * updateSplashAdShowTime must be called after an ad is shown, so that the interval and
 * once-per-process rules apply to later checks.
 */
package com.ss.android.article.splash;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashAdManager {

    /**
     * When PatchProxy accepts this redirect for a call, each guarded method returns the dispatched
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "SplashAdManager";

    // 本进程内是否已展示过开屏广告
    private static boolean adShownThisSession = false;

    private boolean showSplashAd;
    private long gdtShownInterval;
    private long newUserShownInterval;
    // 冷启动时是否显示广告
    private boolean coldStartShowAd;
    private int wifiWaitTime;
    private int otherWaitTime;
    /**
     * Only types 1 and 2 are kept; the list stays empty when the strategy is unknown or no entry
     * qualifies.
     */
    private List<Integer> adTypes = new ArrayList<Integer>();
    private Context context;

    /**
     * 根据返回的广告策略配置，生成display的广告类型
     */
    public SplashAdManager(Activity context) {
        this.context = context;
        try {
            // If the config string is not valid JSON, the catch below leaves every field at its
            // default, so showSplashAd stays false and no ad is shown.
            JSONObject config = new JSONObject(AppData.getInstance4().getAppSettings().getCalendarSplashAdConfig());
            int strategy = config.optInt("strategy", 0);
            showSplashAd = config.optInt("is_show_splash_ad", 0) >= 1;
            // Intervals come in seconds and are stored in milliseconds: 600 becomes 600000, and a
            // missing key gives 0.
            gdtShownInterval = config.optLong("gdt_splash_ad_shown_interval") * 1000;
            newUserShownInterval = config.optLong("new_user_splash_ad_shown_interval") * 1000;
            // Both wait times default to 3000 when the key is absent.
            wifiWaitTime = config.optInt("splash_wifi_wait_time", 3000);
            otherWaitTime = config.optInt("splash_other_wait_time", 3000);
            coldStartShowAd = config.optInt("is_cold_start_show_ad", 0) >= 1;

            // Strategy 1 keeps the first listed ad, 2 draws one by weight, and 3 keeps all of them
            // sorted by weight; any other value offers no types.
            switch (strategy) {
                case 1:
                    parseFixedStrategy(config);
                    break;
                case 2:
                    parseRandomStrategy(config);
                    break;
                case 3:
                    parseSortedStrategy(config);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据策略判断当前是否应该显示开屏广告
     */
    public boolean shouldShowSplashAd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16096, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16096, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!showSplashAd) {
            return false;
        }
        long curTimeMillis = System.currentTimeMillis();
        // For the current version with an earlier show, the first check in this process passes
        // when cold-start ads are on; otherwise more than gdtShownInterval must have passed.
        // Example: interval 600000, last show 1000000, now 1500000 gives 500000, so false.
        if (AppData.getInstance4().isCurrentVersion()) {
            long lastSplashAdTime = AppData.getInstance4().getLastSplashAdTime();
            if (lastSplashAdTime > 0) {
                if (!adShownThisSession && coldStartShowAd) {
                    return true;
                }
                return (curTimeMillis - lastSplashAdTime) > gdtShownInterval;
            } else {
                // With no show recorded yet, the wait is counted from the app's first start
                // against newUserShownInterval.
                return (curTimeMillis - AppData.getInstance4().getAppFirstStartTime()) > newUserShownInterval;
            }
        } else {
            // Otherwise the cold-start rule applies first, and with no recorded show the ad is
            // allowed at once.
            if (!adShownThisSession && coldStartShowAd) {
                return true;
            }
            long lastSplashAdTime = AppData.getInstance4().getLastSplashAdTime();
            return lastSplashAdTime <= 0 || (curTimeMillis - lastSplashAdTime) > gdtShownInterval;
        }
    }

    /**
     * 获取展示的广告类型列表
     */
    public List<Integer> getAdTypes() {
        // Returns the field itself, so changes made by the caller alter this manager's list.
        return adTypes;
    }

    /**
     * 固定策略，取ad_list中的第一个作为展示
     */
    private void parseFixedStrategy(JSONObject config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, 16097, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, 16097, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        JSONArray adList = config.optJSONArray("ad_list");
        List<SplashAd> ads = SplashAd.parseAdList(adList);
        if (ads != null && !ads.isEmpty()) {
            // Only the first parsed entry is tried; if its type is not 1 or 2, nothing is added.
            SplashAd adModel = ads.get(0);
            addAdType(adModel);
        }
    }


    /**
     * 按配置的权重随机决定展示的广告类型
     */
    private void parseRandomStrategy(JSONObject config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, 16098, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, 16098, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        JSONArray adList = config.optJSONArray("ad_list");
        List<SplashAd> ads = SplashAd.parseAdList(adList);
        if (ads != null && !ads.isEmpty()) {
            int weightSum = 0;
            for (int i = 0; i < ads.size(); i++) {
                weightSum += ads.get(i).weight;
            }
            Random random = new Random();
            int randomInt = random.nextInt(weightSum);
            Logger.e(TAG, "parseStrategyRandom: randomInt = " + randomInt);
            int weight = 0;
            for (int i = 0; i < ads.size(); i++) {
                // Example: weights 100 and 50 give randomInt 0..149. Values 0..99 pick the first
                // entry and 100..149 the second. If all weights sum to zero, nextInt throws, and
                // the constructor's catch leaves adTypes empty.
                SplashAd adModel = ads.get(i);
                weight += adModel.weight;
                Logger.e(TAG, "parseStrategyRandom: adModel.weight = " + adModel.weight + " new weight = " + weight);
                if (randomInt < weight) {
                    addAdType(adModel);
                    break;
                }
            }
        }
        Logger.e(TAG, "parseStrategyRandom: " + getAdTypes());
    }

    /**
     * 按权重降序的策略加入展示的广告类型
     */
    private void parseSortedStrategy(JSONObject config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, 16099, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, 16099, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        JSONArray adList = config.optJSONArray("ad_list");
        List<SplashAd> ads = SplashAd.parseAdList(adList);
        if (ads != null && !ads.isEmpty()) {
            // compareWeight orders by descending weight: weights 50 and 100 become 100 and 50.
            Collections.sort(ads);
            for (int i = 0; i < ads.size(); i++) {
                // Entries of other types are dropped, so the kept types stay in weight order.
                addAdType(ads.get(i));
            }
        }
    }

    /**
     * Adds only types 1 and 2 and reports whether it did; the callers here ignore the result.
     */
    private boolean addAdType(SplashAd adModel) {
        if (PatchProxy.isSupport(new Object[]{adModel}, this, patchRedirect, false, 16100, new Class[]{SplashAd.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{adModel}, this, patchRedirect, false, 16100, new Class[]{SplashAd.class}, Boolean.TYPE)).booleanValue();
        }
        Logger.e(TAG, "addAdTye: " + adModel.adType);
        if (adModel.adType == 1 || adModel.adType == 2) {
            adTypes.add(adModel.adType);
            return true;
        }
        return false;
    }

    /**
     * 记录本次展示的时间，用于下次判断展示间隔
     */
    public void updateSplashAdShowTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16101, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16101, new Class[0], Void.TYPE);
            return;
        }
        Logger.debug(TAG, "updateSplashAdShowTime");
        // Setting the static flag ends the cold-start exception for the rest of the process, and
        // the stored time starts the next interval.
        adShownThisSession = true;
        AppData.getInstance4().setLastSplashAdTime(System.currentTimeMillis());
    }

    /**
     * 获取等待时间
     */
    public int getWaitTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16102, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16102, new Class[0], Integer.TYPE)).intValue();
        }
        // The choice follows the current connection type, so the result can change between calls.
        return NetworkUtils2.isWifi(this.context) ? this.wifiWaitTime : this.otherWaitTime;
    }

    /**
     * Ordered by descending weight through compareTo.
     */
    public static class SplashAd implements Comparable {
        public static ChangeQuickRedirect patchRedirect;
        public int adType;
        public int weight;

        @Override
        public int compareTo(@NonNull Object other) {
            return this.compareWeight((SplashAd) other);
        }

        public static List<SplashAd> parseAdList(JSONArray adList) {
            if (PatchProxy.isSupport(new Object[]{adList}, null, patchRedirect, true, 16103, new Class[]{JSONArray.class}, List.class)) {
                return (List) PatchProxy.accessDispatch(new Object[]{adList}, null, patchRedirect, true, 16103, new Class[]{JSONArray.class}, List.class);
            }
            // Entries that are not JSON objects are skipped; a missing adTypeId defaults to 1 and
            // a missing weight to 100, and a null array yields an empty list, never null.
            ArrayList ads = new ArrayList();
            if (adList != null) {
                for (int i = 0; i < adList.length(); i++) {
                    JSONObject jsonAd = adList.optJSONObject(i);
                    if (jsonAd != null) {
                        SplashAd ad = new SplashAd();
                        ad.adType = jsonAd.optInt("adTypeId", 1);
                        ad.weight = jsonAd.optInt("weight", 100);
                        ads.add(ad);
                    }
                }
            }
            return ads;
        }


        public int compareWeight(@NonNull SplashAd other) {
            return other.weight - this.weight;
        }
    }
}
