/*
 * Receives a location from ColdBootManager and forwards it to PushClientManager as a small JSON
 * string, together with the application's context. PatchProxy can take over the call when
 * patchRedirect holds a patch.
 */
package com.ss.android.article.weather;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.pushmanager.client.PushClientManager;

import org.json.JSONObject;

public class LocationReporter implements ColdBootManager.LocationCallback {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleApplication application;

    LocationReporter(ArticleApplication application){
        this.application = application;
    }

    @Override
    public void reportLocation(double latitude, double longitude) {
        if (PatchProxy.isSupport(new Object[]{new Double(latitude), new Double(longitude)}, this, patchRedirect, false, 17340, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(latitude), new Double(longitude)}, this, patchRedirect, false, 17340, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }
        // Any failure is swallowed, including the JSONException that JSONObject.put throws for NaN
        // or infinite doubles, so in that case the location is simply not sent.
        try {
            JSONObject json = new JSONObject();
            // Longitude goes under "lon" and latitude under "lat"; for example, latitude 1.5 and
            // longitude 2.5 give an object with lon 2.5 and lat 1.5.
            json.put("lon", longitude);
            json.put("lat", latitude);
            String jsonString = json.toString();
            PushClientManager.getInstance().updateLocation(application.getContext(), jsonString);
        } catch (Exception ignored) {
        }
    }
}
