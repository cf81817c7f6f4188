/*
 * Returns a device position as a GeoPoint, preferring a latitude/longitude pair cached in the
 * CommentFeature store and refreshing it through LocationManager when the pair is absent or older
 * than two hours. A refresh first reads the last known fix from the GPS, network and passive
 * providers in that order, and saves it if usable. It then asks the first enabled provider for a
 * single new fix, whose callback runs on the main looper and overwrites the cache. The keys
 * "latitude", "longitude" and "lbstime" are shared by the read, staleness and save paths, so they
 * must stay in step.
 */
package com.bytedance.sdk.openadsdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.CommentFeature;

/**
 * 位置信息帮助类
 */
public class LocationHelper {

    @Nullable
    public static GeoPoint getLocation(@Nullable final Context context) {
        // When the caller passes null, a context from core is used instead, so every later step
        // works on an application-level context.
        Context appContext = context != null ? context.getApplicationContext()
                : com.bytedance.sdk.openadsdk.core.avatarLayout.getContext();
        GeoPoint cached = loadCachedLocation(appContext);
        // With no cache the caller gets whatever fetchLocation finds, which may be null. With a
        // stale cache the old value is returned at once, and the refresh only updates storage for
        // later calls.
        if (cached == null) {
            return fetchLocation(appContext);
        }
        if (isLocationStale(appContext)) {
            fetchLocation(appContext);
        }
        return cached;
    }

    private static boolean isLocationStale(Context context) {
        CommentFeature spProvider = CommentFeature.getInstance(context);
        // -1 marks a time never written; the limit below is 1000*60*60*2 = 7,200,000 ms.
        long spTime = spProvider.getLong("lbstime", -1L);
        // stale when never saved or saved more than two hours ago
        if (spTime == -1L || System.currentTimeMillis() - spTime > 1000 * 60 * 60 * 2) {
            return true;
        }
        return false;
    }

    @Nullable
    private static GeoPoint loadCachedLocation(Context context) {
        CommentFeature spProvider = CommentFeature.getInstance(context);
        float lat = spProvider.getFloat("latitude", -1f);
        float lon = spProvider.getFloat("longitude", -1f);
        // -1 on either coordinate is read as never saved, so a half-written pair counts as no
        // cache; a position actually at -1 degrees also reads as missing.
        if (lat == -1f || lon == -1f) {
            return null;
        } else {
            return new GeoPoint(lat, lon);
        }
    }

    private static GeoPoint fetchLocation(final Context context) {
        GeoPoint result = null;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            try {
                Location location = getBestLastLocation(locationManager);
                // Only a fix that passes isValidLocation is cached and returned; otherwise result
                // stays null.
                if (location != null && isValidLocation(location)) {
                    saveLocation(context, location);
                    result = new GeoPoint((float) location.getLatitude(), (float) location.getLongitude());
                }
                final LocationManager finalLocationManager = locationManager;
                // The request is made on the main thread, posted there when called from elsewhere,
                // so the value returned here never waits for the new fix.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            requestLocationUpdate(context, finalLocationManager);
                        }
                    });
                } else {
                    requestLocationUpdate(context, finalLocationManager);
                }
            } catch (Throwable throwable) {
                // Any failure leaves result as it was, so callers see null or the last known fix.
                throwable.printStackTrace();
            }
        }
        return result;
    }

    private static Location getBestLastLocation(LocationManager locationManager) {
        Location lastLocation = getLastLocation(locationManager, LocationManager.GPS_PROVIDER);
        if (lastLocation == null) {
            lastLocation = getLastLocation(locationManager, LocationManager.NETWORK_PROVIDER);
        }
        if (lastLocation == null) {
            lastLocation = getLastLocation(locationManager, LocationManager.PASSIVE_PROVIDER);
        }
        return lastLocation;
    }

    private static Location getLastLocation(LocationManager locationManager, String provider) {
        Location result = null;
        try {
            result = locationManager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            result = null;
        }
        return result;
    }

    /**
     * Uses the same provider order as getBestLastLocation but tests whether a provider is enabled
     * rather than whether it has a fix; returns null when none is enabled, which makes
     * requestLocationUpdate skip the request.
     */
    private static String getEnabledProvider(LocationManager locationManager) {
        String ret;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ret = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            ret = LocationManager.NETWORK_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            ret = LocationManager.PASSIVE_PROVIDER;
        } else {
            ret = null;
        }
        return ret;
    }

    private static void requestLocationUpdate(final Context context, final LocationManager locationManager) {
        try {
            String provider = getEnabledProvider(locationManager);
            if (!TextUtils.isEmpty(provider)) {
                locationManager.requestSingleUpdate(provider, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Fixes failing isValidLocation are not saved and do not reach
                        // removeUpdates.
                        if (location != null && isValidLocation(location)) {
                            saveLocation(context, location);
                            locationManager.removeUpdates(this);
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                }, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private static void saveLocation(Context context, Location location) {
        // Guarded here too, so the synchronous path and the listener path apply the same rule.
        if (!isValidLocation(location)) {
            return;
        }
        CommentFeature spProvider = CommentFeature.getInstance(context);
        spProvider.putFloat("latitude", (float) location.getLatitude());
        spProvider.putFloat("longitude", (float) location.getLongitude());
        // Writing the time with the coordinates restarts the two-hour window checked by
        // isLocationStale.
        spProvider.putLong("lbstime", System.currentTimeMillis());
    }

    private static boolean isValidLocation(Location location) {
        // A coordinate of exactly 0 on either axis counts as no fix; for example (0.0, 12.5) is
        // rejected.
        return location.getLatitude() != 0 && location.getLongitude() != 0;
    }
}
