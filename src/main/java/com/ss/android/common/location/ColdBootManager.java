/*
 * Holds one location for the whole process, restored from its own preferences file when the
 * singleton is built. start() reads the newest last-known fix from the enabled providers, names
 * its place through the geocoder, saves coordinates, names and fix time, calls each registered
 * listener and posts a LocationChangeEvent. recordBoot() runs start() only once the locate
 * interval has passed since the last attempt in this process. Listeners live in a static list that
 * every caller shares.
 */
package com.ss.android.common.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;

import com.ss.android.messagebus.MessageBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's location for the app: on each boot (and at most once per locate interval) it reads
 * the last known location from Android, names its place through Android's geocoder, keeps it with
 * its time, and tells the listeners.
 */
public class ColdBootManager {
    private static final String PREFS = "cold_boot_location";
    private static ColdBootManager sInstance;
    private static final List<LocationCallback> sListeners = new ArrayList<>();

    private final Context context;
    private final Geocoder geocoder;
    /**
     * Default ten minutes; lastLocateTime starts at 0, so the first recordBoot in a process always
     * locates.
     */
    private long locateIntervalMs = 600 * 1000L;
    private long lastLocateTime;
    private Address address;
    private long locTime;

    /** Told of each new location. */
    public interface LocationCallback {
        void reportLocation(double latitude, double longitude);
    }

    private ColdBootManager(Context context) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        geocoder = new Geocoder(this.context);
        SharedPreferences sp = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The latitude key marks a saved fix; coordinates are stored as raw long bits because
        // preferences have no double type, and converting back restores the exact value.
        if (sp.contains("latitude")) {
            address = new Address(Locale.getDefault());
            address.setLatitude(Double.longBitsToDouble(sp.getLong("latitude", 0)));
            address.setLongitude(Double.longBitsToDouble(sp.getLong("longitude", 0)));
            address.setSubLocality(sp.getString("district", null));
            address.setLocality(sp.getString("city", null));
            address.setAdminArea(sp.getString("province", null));
            locTime = sp.getLong("loc_time", 0);
        }
    }

    public static synchronized ColdBootManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ColdBootManager(context);
        }
        return sInstance;
    }

    public static ColdBootManager get(Context context) {
        return getInstance(context);
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static void addListener(LocationCallback callback) {
        synchronized (sListeners) {
            if (callback != null && !sListeners.contains(callback)) {
                sListeners.add(callback);
            }
        }
    }

    /** Seconds between two locates. */
    public void setLocateInterval(int seconds) {
        // Zero or negative values keep the current interval; the product is computed as a long, so
        // large values do not overflow an int.
        if (seconds > 0) {
            locateIntervalMs = seconds * 1000L;
        }
    }

    /** A boot ("cold_boot" or "hot_boot") locates again when the interval has passed. */
    public void recordBoot(String reason) {
        // The boot is saved even when no locate follows. Example: with the default interval, a
        // boot 300 s after the last attempt only saves, while one at 700 s locates.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("last_boot", reason).putLong("last_boot_time", System.currentTimeMillis()).apply();
        if (System.currentTimeMillis() - lastLocateTime >= locateIntervalMs) {
            start();
        }
    }

    /** Locates at once (for example when the location permission was just granted). */
    public void updateLocation(String reason) {
        start();
    }

    /** Reads the last known location now. */
    public void start() {
        // Stamped before reading, so an attempt that finds no fix still restarts the interval.
        lastLocateTime = System.currentTimeMillis();
        Location location = lastKnownLocation();
        if (location == null) {
            // The saved address stays as it was; only a failure event is posted.
            MessageBus.post(new LocationChangeEvent(false));
            return;
        }
        Address a = placeOf(location);
        // The geocoder's fallback address carries no coordinates, so the fix's own coordinates are
        // set on whichever address came back.
        a.setLatitude(location.getLatitude());
        a.setLongitude(location.getLongitude());
        address = a;
        // A fix without a time is dated now.
        locTime = location.getTime() > 0 ? location.getTime() : System.currentTimeMillis();
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("latitude", Double.doubleToLongBits(a.getLatitude()))
                .putLong("longitude", Double.doubleToLongBits(a.getLongitude()))
                .putString("district", a.getSubLocality()).putString("city", a.getLocality())
                .putString("province", a.getAdminArea())
                .putLong("loc_time", locTime).apply();
        List<LocationCallback> listeners;
        synchronized (sListeners) {
            // Listeners are copied under the lock and called outside it, so a callback can add
            // listeners without a deadlock or a concurrent modification.
            listeners = new ArrayList<>(sListeners);
        }
        for (LocationCallback l : listeners) {
            l.reportLocation(a.getLatitude(), a.getLongitude());
        }
        MessageBus.post(new LocationChangeEvent(true));
    }

    /** The geocoder's address of the location's place (district, city, province), or one with no names. */
    private Address placeOf(Location location) {
        try {
            // Asks for at most one result; an IOException (no network or geocoding service) or an
            // out-of-range coordinate falls through to an address with no names.
            List<Address> places = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (places != null && !places.isEmpty()) {
                return places.get(0);
            }
        } catch (IOException | IllegalArgumentException e) {
        }
        return new Address(Locale.getDefault());
    }

    private Location lastKnownLocation() {
        // Either location permission is enough; with neither, no provider is asked.
        boolean fine = context.checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkPermission("android.permission.ACCESS_COARSE_LOCATION", Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        try {
            // Only enabled providers are read; the fix with the latest time wins, and on a tie the
            // first one found stays.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            // A permission revoked in the meantime is treated as no location.
            return null;
        }
        return best;
    }

    public Address getAddress() {
        // Null until a fix has been read or restored from preferences.
        return address;
    }

    public Address getLastAddress() {
        return address;
    }

    public long getLocTime() {
        return locTime;
    }

    /** The same location as a JSON object (latitude, longitude, and the district, city and province named), or null. */
    public JSONObject getLocationJson() {
        if (address == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", address.getLatitude());
            json.put("longitude", address.getLongitude());
            // Names the geocoder left null are absent from the object, since org.json's put with a
            // null value removes the key.
            json.put("district", address.getSubLocality());
            json.put("city", address.getLocality());
            json.put("province", address.getAdminArea());
        } catch (JSONException ignored) {
        }
        return json;
    }

    public JSONObject getBdLocation() {
        return getLocationJson();
    }

    public long getBdLocTime() {
        return locTime;
    }
}
