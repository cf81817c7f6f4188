package com.ss.android.common.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;

import com.ss.android.messagebus.MessageBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's location for the app: on each boot (and at most once per locate interval) it reads
 * the last known location from Android, keeps it with its time, and tells the listeners.
 */
public class ColdBootManager {
    private static final String PREFS = "cold_boot_location";
    private static ColdBootManager sInstance;
    private static final List<LocationCallback> sListeners = new ArrayList<>();

    private final Context context;
    private long locateIntervalMs = 600 * 1000L;
    private long lastLocateTime;
    private Address address;
    private long locTime;

    /** Told of each new location. */
    public interface LocationCallback {
        void reportLocation(double latitude, double longitude);
    }

    private ColdBootManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences sp = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.contains("latitude")) {
            address = new Address(Locale.getDefault());
            address.setLatitude(Double.longBitsToDouble(sp.getLong("latitude", 0)));
            address.setLongitude(Double.longBitsToDouble(sp.getLong("longitude", 0)));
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
        if (seconds > 0) {
            locateIntervalMs = seconds * 1000L;
        }
    }

    /** A boot ("cold_boot" or "hot_boot") locates again when the interval has passed. */
    public void recordBoot(String reason) {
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
        lastLocateTime = System.currentTimeMillis();
        Location location = lastKnownLocation();
        if (location == null) {
            MessageBus.post(new LocationChangeEvent(false));
            return;
        }
        Address a = new Address(Locale.getDefault());
        a.setLatitude(location.getLatitude());
        a.setLongitude(location.getLongitude());
        address = a;
        locTime = location.getTime() > 0 ? location.getTime() : System.currentTimeMillis();
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("latitude", Double.doubleToLongBits(a.getLatitude()))
                .putLong("longitude", Double.doubleToLongBits(a.getLongitude()))
                .putLong("loc_time", locTime).apply();
        List<LocationCallback> listeners;
        synchronized (sListeners) {
            listeners = new ArrayList<>(sListeners);
        }
        for (LocationCallback l : listeners) {
            l.reportLocation(a.getLatitude(), a.getLongitude());
        }
        MessageBus.post(new LocationChangeEvent(true));
    }

    private Location lastKnownLocation() {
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
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    public Address getAddress() {
        return address;
    }

    public Address getLastAddress() {
        return address;
    }

    public long getLocTime() {
        return locTime;
    }

    /** The same location as a JSON object (latitude, longitude), or null. */
    public JSONObject getBdLocation() {
        if (address == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", address.getLatitude());
            json.put("longitude", address.getLongitude());
        } catch (JSONException ignored) {
        }
        return json;
    }

    public long getBdLocTime() {
        return locTime;
    }
}
