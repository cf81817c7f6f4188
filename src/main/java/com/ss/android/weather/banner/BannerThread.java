/*
 * Fetches banner configuration for one city and hands it to BannerManager. run builds admin_area
 * and locality values from the city with buildParamMap, does a GET, and accepts the JSON only when
 * isResponseOk sees error_no 0. It then stores a BannerCityInfo keyed by the city and posts
 * message 10100 carrying that city to the given handler. Any failure is only logged, and no
 * message is posted.
 */
package com.ss.android.weather.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class BannerThread extends BaseApiRequest {

    /**
     * These are set once in the constructor: the city to query, the handler that receives the
     * completion message, and the context used for the network check.
     */
    final PickCityInfo cityInfo;
    final Handler handler;
    final Context context;
    /**
     * Checked first by each method; when PatchProxy reports support, the call goes to
     * PatchProxy.accessDispatch instead of the body below.
     */
    public static ChangeQuickRedirect patchRedirect;

    public BannerThread(Context context, Handler handler, PickCityInfo cityInfo) {
        this.context = context;
        this.handler = handler;
        this.cityInfo = cityInfo;
    }

    @Override public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29815, new Class[0],
            Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29815,
                new Class[0],
                Void.TYPE);
            return;
        }

        try {
            // Nothing is fetched or posted when offline or when no city was given, so
            // buildParamMap is only reached with a non-null city.
            if (NetworkUtils2.isNetworkAvailable(context) && null != cityInfo) {
                Map<String, String> params = buildParamMap(cityInfo);
                String url = "https://api.example/weather_api/config/get/?admin_area="
                        + params.get("admin_area")
                        + "&locality=" + params.get("locality");

                Logger.debug("GetBannerThread", "url:" + url);
                // A null or empty response falls to the else branch and is logged as an error;
                // nothing is stored and the handler is not messaged.
                String response = NetworkUtils2.executeGet(-1, url);
                if (!StringUtils.isEmpty(response)) {
                    if (Logger.isDebugEnabled()) {
                        if (null != response) {
                            Logger.debug("GetBannerThread", response);
                        }
                    }

                    JSONObject warnJson = new JSONObject(response);
                    if (isResponseOk(warnJson)) {
                        BannerCityInfo bannerInfo = new BannerCityInfo();
                        // The timestamp is recorded even when the response carries no configs, so
                        // the stored entry always has a fetch time.
                        bannerInfo.lastUpdate = System.currentTimeMillis();
                        JSONObject data = warnJson.optJSONObject("data");
                        // configs is optional. Without it, bannerInfo is still stored, holding
                        // only lastUpdate.
                        if (null != data && data.has("configs")) {
                            JSONObject configs = data.optJSONObject("configs");
                            data.put("last_update", System.currentTimeMillis());
                            BannerManager.getInstance().parseBannerInfo(configs, bannerInfo);
                        }

                        BannerManager.getInstance().putCityInfo(cityInfo, bannerInfo);

                        // The city is stored before the message is sent, so a handler that looks
                        // up BannerManager by message.obj finds the new entry.
                        Message message = handler.obtainMessage(10100);
                        message.obj = cityInfo;
                        handler.sendMessage(message);
                    }
                } else {
                    Logger.error("GetBannerThread", "GetBannerThread no response");
                }
            }
        } catch (Throwable e) {
            // JSON parse errors and network exceptions from the body end here.
            Logger.logException("GetBannerThread", "GetBannerThread error", e);
        }
    }

    private Map<String, String> buildParamMap(PickCityInfo cityInfo) {
        if (PatchProxy.isSupport(new Object[] { cityInfo }, this, patchRedirect, false, 29816,
                new Class[] { PickCityInfo.class }, Map.class)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[] { cityInfo },
                    this, patchRedirect, false, 29816, new Class[] { PickCityInfo.class },
                    Map.class);
        } else {
            Map<String, String> paramMap = new LinkedHashMap<String, String>();
            if (null != cityInfo) {
                String admin;
                String locality;
                // Only isLocation equal to 1 uses parentName as the locality; every other value
                // uses cityName. The province is used in both cases.
                if (1 == cityInfo.isLocation) {
                    admin = cityInfo.provinceName;
                    locality = cityInfo.parentName;
                } else {
                    admin = cityInfo.provinceName;
                    locality = cityInfo.cityName;
                }

                // Both values pass through CityUtils.simplifyCityName before going into the map
                // and then into the URL.
                admin = CityUtils.simplifyCityName(admin);
                locality = CityUtils.simplifyCityName(locality);

                paramMap.put("admin_area", admin);
                paramMap.put("locality", locality);
            }
            Log.e("GetBannerThread", String.format("getParamMap:%s", paramMap));

            return paramMap;
        }
    }

    /**
     * 判断json返回的数据是否为有效的数据
     */
    private boolean isResponseOk(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[] { jsonObject }, this, patchRedirect, false, 29817,
                new Class[] {
                        JSONObject.class
                }, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[] { jsonObject }, this,
                    patchRedirect, false, 29817, new Class[] {
                            JSONObject.class
                    }, Boolean.TYPE)).booleanValue();
        } else {
            try {
                // Returns true only when error_no is present and reads as 0; for example,
                // {"error_no":1} or a missing key gives false, and a value getInt cannot convert
                // throws and ends in false.
                return null != jsonObject && jsonObject.has("error_no")
                        && jsonObject.getInt("error_no") == 0;
            } catch (Throwable e) {
                // ignore
            }
            return false;
        }
    }

}
