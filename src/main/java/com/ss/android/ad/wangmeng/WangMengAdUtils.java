/*
 * Static helpers around the feed-ad SDK: one-time setup of the shared ad manager, conversion of an
 * ad's icon and images into ImageInfo objects, a validity check built on those images, and event
 * logging for ad interactions. The manager should be obtained through getAdManager, which runs
 * doInit once before handing it out. doInit registers the AdDownloadListener singleton as the
 * global download listener. Both ad loaders call getAdManager before each request, and
 * FeedAdLoadCallback filters results through isValidAd.
 */
package com.ss.android.ad.wangmeng;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.pushmanager.setting.PushSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WangMengAdUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set after doInit completes. It is read outside the lock first so that later calls skip
     * synchronization.
     */
    private static boolean initialized = false;

    public static boolean isEnabled() {
        return false;
    }

    public static TTAdManager getAdManager(Context context) {
        TTAdManager ttAdManager;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 7495, new Class[]{Context.class}, TTAdManager.class)) {
            return (TTAdManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 7495, new Class[]{Context.class}, TTAdManager.class);
        }
        // The factory is queried on every call; only the setup step is guarded.
        TTAdManager ttAdManager2 = TTAdManagerFactory.getInstance(context);
        if (!initialized) {
            synchronized (WangMengAdUtils.class) {
                // Checked again under the lock so that two threads arriving together do not both
                // set up the manager.
                if (!initialized) {
                    doInit(ttAdManager2, context);
                    initialized = true;
                }
                ttAdManager = ttAdManager2;
            }
            return ttAdManager;
        }
        ttAdManager = ttAdManager2;
        return ttAdManager;
    }

    private static void doInit(TTAdManager adManager, Context context) {
        if (PatchProxy.isSupport(new Object[]{adManager, context}, null, changeQuickRedirect, true, 7496, new Class[]{TTAdManager.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adManager, context}, null, changeQuickRedirect, true, 7496, new Class[]{TTAdManager.class, Context.class}, Void.TYPE);
            return;
        }
        String data = "";
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "device_id");
            // The array holds name/value objects, with the device id and user id converted to
            // strings.
            jsonObject.put("value", PushSettings.getInstance().getDeviceId() + "");
            jsonArray.put(jsonObject);
            JSONObject object = new JSONObject();
            object.put("name", "uid");
            object.put("value", SpipeData.getInstance().getUserId() + "");
            jsonArray.put(object);
            // data is serialized after the uid pair and again after the ut pair, so a failure
            // while adding ut still leaves the first two pairs in data.
            data = jsonArray.toString();
            JSONObject object2 = new JSONObject();
            object2.put("name", "ut");
            object2.put("value", "12");
            jsonArray.put(object2);
            data = jsonArray.toString();
            Logger.debug("TTWangMengAdManager", "doInit: didDate = " + data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The builder chain also registers the shared AdDownloadListener, which is how download
        // progress and splash-ad events reach that class.
        adManager.setAppId("YOUR_APP_ID").setName("news_weather").setTitleBarTheme(0).setAllowShowNotifiFromSDK(true).setData(data).setAllowLandingPageShowWhenScreenLock(true).setGlobalAppDownloadListener(AdDownloadListener.getInstance(context)).setDirectDownloadNetworkType(4, 3);
    }

    public static ImageInfo getIconInfo(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, null, changeQuickRedirect, true, 7497, new Class[]{TTFeedAd.class}, ImageInfo.class)) {
            return (ImageInfo) PatchProxy.accessDispatch(new Object[]{ad}, null, changeQuickRedirect, true, 7497, new Class[]{TTFeedAd.class}, ImageInfo.class);
        }
        TTImage image = ad.getIcon();
        return new ImageInfo(image.getImageUrl(), null, image.getWidth(), image.getHeight(), true);
    }

    public static List<ImageInfo> getImageInfos(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, null, changeQuickRedirect, true, 7498, new Class[]{TTFeedAd.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{ad}, null, changeQuickRedirect, true, 7498, new Class[]{TTFeedAd.class}, List.class);
        }
        // Each SDK image becomes an ImageInfo, and those that fail isValid are dropped. The result
        // is never null, only empty when the ad has no usable images.
        List<TTImage> ttImages = ad.getImageList();
        List<ImageInfo> imageInfoList = new ArrayList<>();
        if (ttImages != null && !ttImages.isEmpty()) {
            for (int i = 0; i < ttImages.size(); i++) {
                TTImage image = ttImages.get(i);
                ImageInfo imageInfo = new ImageInfo(image.getImageUrl(), null, image.getWidth(), image.getHeight(), true);
                if (imageInfo.isValid()) {
                    imageInfoList.add(imageInfo);
                }
            }
        }
        return imageInfoList;
    }

    // Image mode 4 needs at least three valid images.
    public static boolean isValidAd(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, null, changeQuickRedirect, true, 7499, new Class[]{TTFeedAd.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ad}, null, changeQuickRedirect, true, 7499, new Class[]{TTFeedAd.class}, Boolean.TYPE)).booleanValue();
        }
        if (ad == null) {
            return false;
        }
        // Zero valid images always fail. Otherwise only image mode 4 requires a count: mode 4 with
        // two images fails, while any other mode with one image passes.
        List<ImageInfo> imageInfos = getImageInfos(ad);
        if (imageInfos == null || imageInfos.isEmpty()) {
            return false;
        }
        if (ad.getImageMode() != 4 || imageInfos.size() >= 3) {
            return true;
        }
        return false;
    }

    public static void logAdEvent(TTFeedAd ttFeedAd, String position, String action) {
        if (PatchProxy.isSupport(new Object[]{ttFeedAd, position, action}, null, changeQuickRedirect, true, 7501, new Class[]{TTFeedAd.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ttFeedAd, position, action}, null, changeQuickRedirect, true, 7501, new Class[]{TTFeedAd.class, String.class, String.class}, Void.TYPE);
        } else if (ttFeedAd != null) {
            // Collects the title, image mode, interaction type and the caller's position and
            // action into one bundle event; a null ad logs nothing.
            Bundle bundle = new Bundle();
            bundle.putString("title", ttFeedAd.getTitle());
            bundle.putInt("ad_image_model", ttFeedAd.getImageMode());
            bundle.putInt("ad_Interaction", ttFeedAd.getInteractionType());
            bundle.putString("position", position);
            bundle.putString("action", action);
            EventLogger.logBundleEvent("wang_memg_ad_event", bundle);
        }
    }
}
