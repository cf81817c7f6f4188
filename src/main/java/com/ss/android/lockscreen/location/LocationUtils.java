/*
 * Keeps one process-wide latitude and longitude in static fields, starting from fixed defaults,
 * and refreshes them from the LocationManager's last known fix. updateLastKnownLocation writes
 * both coordinates and sets locationCached. getLatitude and getLongitude call it only while
 * locationCached is false, then return the stored field.
 */
package com.ss.android.lockscreen.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationUtils {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The coordinates are returned as they are until a lookup succeeds and overwrites them.
   */
  static double latitude = 40;
  static double longitude = 105;
  /**
   * This starts as true, so the getters read the stored values without a lookup for as long as it
   * stays true.
   */
  static boolean locationCached = true;

  public static void updateLastKnownLocation(Context context) {
    if (PatchProxy.isSupport(new Object[] {context}, null, changeQuickRedirect, true, 21887, new Class[] {Context.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[] {context}, null, changeQuickRedirect, true, 21887, new Class[] {Context.class}, void.class);
      return;
    }
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    Location location;
    // Any Throwable is caught, including the NullPointerException raised when getLastKnownLocation
    // returns null for a provider with no fix. In that case the coordinates and the flag keep
    // their earlier values.
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(
          Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(
            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
          location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
          latitude = location.getLatitude();
          longitude = location.getLongitude();
          locationCached = true;
        }
      } else {
        location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        locationCached = true;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取纬度
   */
  public static double getLatitude(Context context) {
    if (PatchProxy.isSupport(new Object[] {context}, null, changeQuickRedirect, true, 21888, new Class[] {Context.class}, double.class)) {
      return (Double) PatchProxy.accessDispatch(new Object[] {context}, null, changeQuickRedirect, true, 21888, new Class[] {Context.class}, double.class);
    }
    // A lookup runs only while the flag is false. After a successful lookup the flag is true
    // again, so later calls just read the field.
    if (!locationCached) {
      updateLastKnownLocation(context);
    }
    return latitude;
  }

  /**
   * 获取经度
   */
  public static double getLongitude(Context context) {
    if (PatchProxy.isSupport(new Object[] {context}, null, changeQuickRedirect, true, 21889, new Class[] {Context.class}, double.class)) {
      return (Double) PatchProxy.accessDispatch(new Object[] {context}, null, changeQuickRedirect, true, 21889, new Class[] {Context.class}, double.class);
    }
    if (!locationCached) {
      updateLastKnownLocation(context);
    }
    return longitude;
  }
}
