/*
 * Supplies the hot city list from one shared instance. It parses a JSON array of city objects and
 * keeps the result in cachedCities. loadHotCities prefers the JSON string from app settings and
 * reads the bundled hot_cites.json asset only when that string is empty; parseCity turns each
 * array element into a BaseCityInfo. getCities returns whatever is cached without loading, so it
 * gives an empty list until a load succeeds.
 */
package com.ss.android.weather.city.model;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotCityProvider {
   public static ChangeQuickRedirect changeQuickRedirect;

   public static HotCityProvider instance;

   public static HotCityProvider getInstance() {
      if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 29862, new Class[0], HotCityProvider.class)) {
         return (HotCityProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 29862, new Class[0], HotCityProvider.class);
      }
      if (instance == null) {
         synchronized (HotCityProvider.class) {
            if (instance == null) {
               instance = new HotCityProvider();
            }
         }
      }
      return instance;
   }

   /**
    * A successful load replaces this list whole. Callers receive this same list object, so any
    * change they make to it also changes the cache.
    */
   private List<BaseCityInfo> cachedCities = new ArrayList<>();

   private int loadIndex = 0;

   public List<BaseCityInfo> loadHotCities(Context context) {
      if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 29863, new Class[]{Context.class}, List.class)) {
         return (List) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 29863, new Class[]{Context.class}, List.class);
      }
      BufferedReader reader = null;
      try {
         // A parse that yields zero cities leaves the cache empty, so the next call parses again.
         if (cachedCities != null && !cachedCities.isEmpty()) {
            return cachedCities;
         }

         // Server-provided list first, bundled asset as fallback
         String hotCityInfo = AppData.getInstance4().getAppSettings().getHotCityInfo();
         if (TextUtils.isEmpty(hotCityInfo)) {
            // Asset lines are joined with no separator; this works for JSON because line breaks
            // between tokens carry no meaning.
            hotCityInfo = "";
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("hot_cites.json")));
            String tmpStr;
            while ((tmpStr = reader.readLine()) != null) {
               hotCityInfo += tmpStr;
            }
         }
         List<BaseCityInfo> resultList = new ArrayList<>();
         JSONArray root = new JSONArray(hotCityInfo);
         for (int i = 0; i < root.length(); i++) {
            JSONObject cityJson = (JSONObject) root.get(i);
            BaseCityInfo cityInfo = parseCity(cityJson);
            resultList.add(cityInfo);
         }
         cachedCities = resultList;
         return cachedCities;
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if (reader != null) {
            try {
               reader.close();
            } catch (Throwable throwable) {
            }
         }
      }
      return null;
   }

   public List<BaseCityInfo> getCities() {
      return this.cachedCities;
   }

   private BaseCityInfo parseCity(JSONObject object) {
      if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 29864, new Class[]{JSONObject.class}, BaseCityInfo.class)) {
         return (BaseCityInfo) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, 29864, new Class[]{JSONObject.class}, BaseCityInfo.class);
      }
      // optString gives an empty string and optDouble gives NaN for a missing key; isLocation and
      // the pinyin fields keep their defaults of 0 and null.
      BaseCityInfo cityInfo = new BaseCityInfo();
      cityInfo.cityName = object.optString("cityName");
      cityInfo.parentName = object.optString("parentName");
      cityInfo.provinceName = object.optString("provinceName");
      cityInfo.longitude = object.optDouble("longitude");
      cityInfo.latitude = object.optDouble("latitude");
      return cityInfo;
   }
}
