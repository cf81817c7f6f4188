/*
 * Reads the bundled huangli.json asset once into a cached JSONObject and looks up a lunar day's Y
 * and J entries by a four-digit month-day key. It also parses an ad config string from the app
 * settings into two lists. getYiJi reads only the cache and never loads it, so loadJson must
 * succeed first. The lists that parseConfig fills are the same objects the getters hand out.
 */
package com.ss.android.huangli;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuangLiManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One day's entry: id is the four-digit key, and yi and ji come from the Y and J fields, empty
     * when a field is absent.
     */
    public static class YijiModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String id;
        public String yi;
        public String ji;

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20914, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20914, new Class[0], String.class);
            }
            return "YijiModel{" +
                    "id=" + id +
                    ", yi='" + yi + '\'' +
                    ", ji='" + ji + '\'' +
                    '}';
        }
    }

    public static class CesuanItem {
        String imageUrl; //ad_img_url
        String url; //ad_url
        String title; //ad_title
        String event; //ad_event
    }

    /**
     * Filled from ad_content, ad_url, ad_title, ad_event and ad_image by parseConfig.
     */
    public static class AdItem {
        String url;
        String title;
        String content;
        String event;
        String image;
    }

    /**
     * Set lazily by getInstance and shared by all callers.
     */
    public static HuangLiManager instance;
    /**
     * Stays null until loadJson parses the asset, and stays null after a failed load, so the next
     * loadJson call tries again.
     */
    private JSONObject cache;
    private ArrayList<CesuanItem> cesuanList = new ArrayList<>();
    private ArrayList<AdItem> adList = new ArrayList<>();

    public static HuangLiManager getInstance() {

        // When PatchProxy reports support, the patched dispatch supplies the result instead of the
        // body below; the same check opens each method here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 20910, new Class[0], HuangLiManager.class)) {
            return (HuangLiManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 20910, new Class[0], HuangLiManager.class);
        }
        if (instance == null) {
            synchronized (HuangLiManager.class) {
                // Checked again under the lock so that two threads that both saw null do not each
                // create a manager.
                if (instance == null) {
                    instance = new HuangLiManager();
                }
            }
        }
        return instance;
    }

    public JSONObject loadJson(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 20911, new Class[]{Context.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 20911, new Class[]{Context.class}, JSONObject.class);
        }
        // After the first successful load the cached object is returned and the context is not
        // used.
        if (cache != null) {
            return cache;
        }
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            AssetManager assetManager = context.getAssets();
            inputStreamReader = new InputStreamReader(
                    assetManager.open("huangli.json"));
            reader = new BufferedReader(inputStreamReader);
            String line;
            String result = "";
            // readLine drops line terminators, so the lines are joined with no separator before
            // parsing.
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            cache = new JSONObject(result);
            return cache;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and asset stream, and
            // errors on close are ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {

                }
            }
        }
        return null;
    }

    @Nullable
    public YijiModel getYiJi(LunarDate lunar) {
        if (PatchProxy.isSupport(new Object[]{lunar}, this, changeQuickRedirect, false, 20912, new Class[]{LunarDate.class}, YijiModel.class)) {
            return (YijiModel) PatchProxy.accessDispatch(new Object[]{lunar}, this, changeQuickRedirect, false, 20912, new Class[]{LunarDate.class}, YijiModel.class);
        }
        // Returns null until loadJson has succeeded.
        if (cache == null)
            return null;
        YijiModel yijiModel = null;
        int month = lunar.getMonth();
        // Month and day are each padded to two digits: lunar month 3, day 15 gives "0315"; month
        // 11, day 5 gives "1105".
        String monthStr = month < 10 ?
                ("" + 0 + month) :
                ("" + month);
        String id = lunar.getDay() < 10 ?
                (monthStr + 0 + lunar.getDay()) :
                (monthStr + lunar.getDay());
        // optJSONObject gives null for a missing key or a non-object value, and then the method
        // returns null.
        JSONObject model = cache.optJSONObject(id);
        if (model != null) {
            yijiModel = new YijiModel();
            yijiModel.id = id;
            yijiModel.yi = model.optString("Y");
            yijiModel.ji = model.optString("J");
        }
        return yijiModel;
    }

    //config api for ad
    public ArrayList<CesuanItem> getCesuanList() {
        return cesuanList;
    }

    public ArrayList<AdItem> getAdList() {
        return adList;
    }

    /**
     * Does nothing when the config string is null or empty. Each list is cleared and refilled only
     * when its flag is above 0, so a flag of 0 or an absent flag keeps the earlier contents.
     */
    public void parseConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20913, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20913, new Class[0], void.class);
            return;
        }
        final String config = AppData.getInstance().getAppSettings().getCalendarHuangLiAdConfig();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                int isShowCesuan = json.optInt("is_show_cesuan", 0);
                int isShowAd = json.optInt("is_show_ad", 0);
                boolean showCesuan = isShowCesuan > 0;
                boolean showAd = isShowAd > 0;
                if (showCesuan) {
                    cesuanList.clear();
                    if (json.has("cesuan_list")) {
                        // The value is read as a string and parsed again, so it works whether the
                        // config holds a nested array or a string containing one.
                        String cesuanListString = json.optString("cesuan_list");
                        JSONArray cesuanListJSONArray = new JSONArray(cesuanListString);
                        for (int i = 0; i < cesuanListJSONArray.length(); i++) {
                            JSONObject item = cesuanListJSONArray.getJSONObject(i);
                            if (item != null) {
                                CesuanItem cesuanItem = new CesuanItem();
                                cesuanItem.imageUrl = item.optString("ad_img_url");
                                cesuanItem.url = item.optString("ad_url");
                                cesuanItem.title = item.optString("ad_title");
                                cesuanItem.event = item.optString("ad_event");
                                cesuanList.add(cesuanItem);
                            }
                        }
                    }
                }
                // A JSONException in the cesuan list stops parsing before this point; items
                // already added stay in their list.
                if (showAd) {
                    adList.clear();
                    if (json.has("ad_list")) {
                        String adListString = json.optString("ad_list");
                        JSONArray adListJSONArray = new JSONArray(adListString);
                        for (int i = 0; i < adListJSONArray.length(); i++) {
                            JSONObject item = adListJSONArray.getJSONObject(i);
                            if (item != null) {
                                AdItem adItem = new AdItem();
                                adItem.content = item.optString("ad_content");
                                adItem.url = item.optString("ad_url");
                                adItem.title = item.optString("ad_title");
                                adItem.event = item.optString("ad_event");
                                adItem.image = item.optString("ad_image");
                                adList.add(adItem);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error is only printed; nothing tells the caller.
                e.printStackTrace();
            }
        }
    }
}
