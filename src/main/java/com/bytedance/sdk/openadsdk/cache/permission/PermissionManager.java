/*
 * Tracks Android runtime permission requests through one shared instance and routes their outcomes
 * back to PermissionCallback objects. requestPermissions registers the callback, which is told
 * onRequest first. Below API 23 it then reports each permission's state at once and unregisters
 * the callback. From API 23 it reports unknown and already held names itself and asks the system
 * only for the rest, with request code 1. The Activity must then pass the system's answer to
 * onRequestPermissionsResult, which may turn grants into denials through PermissionVerifier before
 * every registered callback hears the results. A name counts as known only if it is in the set
 * read from Manifest.permission at construction, and each method first lets PatchProxy run an
 * installed patch in its place.
 */
package com.bytedance.sdk.openadsdk.cache.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bytedance.sdk.openadsdk.location.SelfWeatherApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionManager {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  /**
   * Created lazily by getInstance and never reset, so the manifest set and both callback lists
   * persist for the life of the class.
   */
  private static PermissionManager instance = null;
  
  /**
   * Maps permission names to string resources describing why each is needed; both location
   * permissions share one text and both storage permissions share another.
   */
  private static Map<String, Integer> permissionDescriptions = new HashMap<String, Integer>();
  
  private static final String logTag = PermissionManager.class.getSimpleName();
  
  /**
   * Strong references that keep each registered callback reachable while it waits; notifyCallbacks
   * empties this list as soon as any result arrives.
   */
  private final List<PermissionCallback> callbacks;
  
  /**
   * Permission names filled once by the constructor; membership decides whether a name is treated
   * as a known permission or reported as NOT_FOUND.
   */
  private final Set<String> manifestPermissions;
  
  /**
   * The list notifyCallbacks actually walks; an entry leaves when its callback returns true from
   * onPermissionResult, is garbage collected, or is unregistered.
   */
  private final List<WeakReference<PermissionCallback>> weakCallbacks;
  
  static {
    permissionDescriptions.put("android.permission.ACCESS_COARSE_LOCATION", R.string.tt_request_permission_descript_location);
    permissionDescriptions.put("android.permission.ACCESS_FINE_LOCATION", R.string.tt_request_permission_descript_location);
    permissionDescriptions.put("android.permission.READ_PHONE_STATE", R.string.tt_request_permission_descript_read_phone_state);
    permissionDescriptions.put("android.permission.WRITE_EXTERNAL_STORAGE", R.string.tt_request_permission_descript_external_storage);
    // READ_EXTERNAL_STORAGE gets a description only on API 16 and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      permissionDescriptions.put("android.permission.READ_EXTERNAL_STORAGE", R.string.tt_request_permission_descript_external_storage); 
  }
  
  private PermissionManager() {
    this.manifestPermissions = new HashSet<String>(1);
    this.weakCallbacks = new ArrayList<WeakReference<PermissionCallback>>(1);
    this.callbacks = new ArrayList<PermissionCallback>(1);
    loadManifestPermissions();
  }
  
  public static PermissionManager getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 4694, new Class[0], PermissionManager.class))
      return (PermissionManager)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 4694, new Class[0], PermissionManager.class); 
    // The constructor reads Manifest.permission by reflection, so that work happens once, on the
    // first call.
    if (instance == null)
      instance = new PermissionManager(); 
    return instance;
  }
  
  // Collects every permission name declared in Manifest.permission
  private synchronized void loadManifestPermissions() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4695, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4695, new Class[0], void.class);
      return;
    } 
    // getFields yields the public constants, and the argument to field.get is ignored because
    // these fields are static; a field that cannot be read adds null to the set.
    for (Field field : Manifest.permission.class.getFields()) {
      String permission;
      try {
        permission = (String)field.get("");
      } catch (IllegalAccessException illegalAccessException) {
        Log.e(logTag, "Could not access field", illegalAccessException);
        permission = null;
      } 
      this.manifestPermissions.add(permission);
    } 
  }
  
  private synchronized void registerCallback(@NonNull String[] permissions, @Nullable PermissionCallback callback) {
    if (PatchProxy.isSupport(new Object[] { permissions, callback }, this, changeQuickRedirect, false, 4696, new Class[] { String[].class, PermissionCallback.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { permissions, callback }, this, changeQuickRedirect, false, 4696, new Class[] { String[].class, PermissionCallback.class }, void.class);
      return;
    } 
    // A null callback is neither told of the request nor stored, so later unregister and notify
    // steps have nothing to reach for it.
    if (callback != null) {
      callback.onRequest(permissions);
      this.callbacks.add(callback);
      this.weakCallbacks.add(new WeakReference<PermissionCallback>(callback));
    } 
  }
  
  private synchronized void unregisterCallback(@Nullable PermissionCallback callback) {
    if (PatchProxy.isSupport(new Object[] { callback }, this, changeQuickRedirect, false, 4697, new Class[] { PermissionCallback.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { callback }, this, changeQuickRedirect, false, 4697, new Class[] { PermissionCallback.class }, void.class);
      return;
    } 
    // With a null callback this pass still removes every collected reference, and the strong list
    // loses nothing because null is never added to it.
    Iterator<WeakReference<PermissionCallback>> iterator = this.weakCallbacks.iterator();
    while (iterator.hasNext()) {
      WeakReference weakReference = iterator.next();
      // Also drops references whose callback has been collected
      if (weakReference.get() == callback || weakReference.get() == null)
        iterator.remove(); 
    } 
    Iterator<PermissionCallback> iterator1 = this.callbacks.iterator();
    while (iterator1.hasNext()) {
      if (iterator1.next() == callback)
        iterator1.remove(); 
    } 
  }
  
  public synchronized boolean hasPermission(@Nullable Context context, @NonNull String permission) {
    boolean granted = false;
    if (PatchProxy.isSupport(new Object[] { context, permission }, this, changeQuickRedirect, false, 4698, new Class[] { Context.class, String.class }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { context, permission }, this, changeQuickRedirect, false, 4698, new Class[] { Context.class, String.class }, boolean.class)).booleanValue(); 
    // Without a Context nothing can be checked, so every permission reads as not held.
    if (context == null)
      return false; 
    // In verification mode PermissionVerifier.isGranted must also agree. Otherwise a 0 (granted)
    // answer from checkPermission, or a name missing from manifestPermissions, is enough; for
    // example, an unknown name returns true even though the system never granted it.
    if (SelfWeatherApi.shouldVerifyPermissions()) {
      if (PermissionVerifier.isGranted(context, permission) && (PermissionUtils.checkPermission(context, permission) == 0 || !this.manifestPermissions.contains(permission)))
        granted = true; 
      return granted;
    } 
    return (PermissionUtils.checkPermission(context, permission) == 0 || !this.manifestPermissions.contains(permission));
  }
  
  public synchronized void requestPermissions(@Nullable Activity activity, @NonNull String[] permissions, @Nullable PermissionCallback callback) {
    if (PatchProxy.isSupport(new Object[] { activity, permissions, callback }, this, changeQuickRedirect, false, 4699, new Class[] { Activity.class, String[].class, PermissionCallback.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { activity, permissions, callback }, this, changeQuickRedirect, false, 4699, new Class[] { Activity.class, String[].class, PermissionCallback.class }, void.class);
      return;
    } 
    // A null Activity returns before registration, so the callback gets neither onRequest nor any
    // state.
    if (activity == null)
      return; 
    try {
      // Registering first means onRequest runs before any onPermissionState call made below.
      registerCallback(permissions, callback);
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        requestPermissionsPreM(activity, permissions, callback);
        return;
      } 
      List<String> list = filterUngrantedPermissions(activity, permissions, callback);
      // When every name was unknown or already held, no system dialog is shown and no result will
      // come back, so the callback is dropped right away.
      if (list.isEmpty()) {
        unregisterCallback(callback);
        return;
      } 
      // The system's answer comes back through onRequestPermissionsResult, where it is delivered
      // to the waiting callbacks.
      PermissionUtils.requestPermissions(activity, list.<String>toArray(new String[list.size()]), 1);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    } 
  }
  
  // Reports the state of each permission directly; stops once the callback returns true
  private void requestPermissionsPreM(@NonNull Activity activity, @NonNull String[] permissions, @Nullable PermissionCallback callback) {
    if (!PatchProxy.isSupport(new Object[] { activity, permissions, callback }, this, changeQuickRedirect, false, 4700, new Class[] { Activity.class, String[].class, PermissionCallback.class }, void.class)) {
      int length = permissions.length;
      for (int i = 0; i < length; i++) {
        String permission = permissions[i];
        // Without a callback the loop reports nothing but still ends at unregisterCallback.
        if (callback != null)
          try {
            boolean handled;
            if (!this.manifestPermissions.contains(permission)) {
              handled = callback.onPermissionState(permission, PermissionState.NOT_FOUND);
            } else if (PermissionUtils.checkPermission(activity, permission) != 0) {
              handled = callback.onPermissionState(permission, PermissionState.DENIED);
            } else {
              handled = callback.onPermissionState(permission, PermissionState.GRANTED);
            } 
            if (handled)
              break; 
          } catch (Throwable throwable) {
            throwable.printStackTrace();
          }  
      } 
      // Below API 23 no later system result arrives, so the callback is removed right after
      // reporting.
      unregisterCallback(callback);
      return;
    } 
    PatchProxy.accessDispatch(new Object[] { activity, permissions, callback }, this, changeQuickRedirect, false, 4700, new Class[] { Activity.class, String[].class, PermissionCallback.class }, void.class);
  }
  
  @NonNull
  private List<String> filterUngrantedPermissions(@NonNull Activity activity, @NonNull String[] permissions, @Nullable PermissionCallback callback) {
    if (PatchProxy.isSupport(new Object[] { activity, permissions, callback }, this, changeQuickRedirect, false, 4701, new Class[] { Activity.class, String[].class, PermissionCallback.class }, List.class))
      return (List<String>)PatchProxy.accessDispatch(new Object[] { activity, permissions, callback }, this, changeQuickRedirect, false, 4701, new Class[] { Activity.class, String[].class, PermissionCallback.class }, List.class); 
    // Unknown names get NOT_FOUND and held ones GRANTED at once; only known, ungranted names are
    // returned for the system request. Unlike the pre-API-23 path, the callback's return value is
    // ignored here, so every name is reported.
    ArrayList<String> arrayList = new ArrayList<String>(permissions.length);
    int length = permissions.length;
    for (int i = 0; i < length; i++) {
      String permission = permissions[i];
      if (!this.manifestPermissions.contains(permission)) {
        if (callback != null)
          callback.onPermissionState(permission, PermissionState.NOT_FOUND); 
      } else if (!hasPermission((Context)activity, permission)) {
        arrayList.add(permission);
      } else if (callback != null) {
        callback.onPermissionState(permission, PermissionState.GRANTED);
      } 
    } 
    return arrayList;
  }
  
  public synchronized void onRequestPermissionsResult(@NonNull Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (PatchProxy.isSupport(new Object[] { activity, permissions, grantResults }, this, changeQuickRedirect, false, 4702, new Class[] { Activity.class, String[].class, int[].class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { activity, permissions, grantResults }, this, changeQuickRedirect, false, 4702, new Class[] { Activity.class, String[].class, int[].class }, void.class);
      return;
    } 
    try {
      new ArrayList<String>(3);
      for (int i = 0, j = permissions.length; i < j; i++) {
        String permission = permissions[i];
        // Marks as denied when the extra verification fails
        if ((grantResults[i] == -1 || (SelfWeatherApi.shouldVerifyPermissions() && !PermissionVerifier.isGranted((Context)activity, permission))) && grantResults[i] != -1)
          grantResults[i] = -1; 
      } 
      // Results go to every registered callback, not only the one that started this request.
      notifyCallbacks(permissions, grantResults, null);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    } 
  }
  
  private void notifyCallbacks(@NonNull String[] permissions, @NonNull int[] grantResults, String[] otherPermissions) {
    if (PatchProxy.isSupport(new Object[] { permissions, grantResults, otherPermissions }, this, changeQuickRedirect, false, 4703, new Class[] { String[].class, int[].class, String[].class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { permissions, grantResults, otherPermissions }, this, changeQuickRedirect, false, 4703, new Class[] { String[].class, int[].class, String[].class }, void.class);
      return;
    } 
    try {
      int length = permissions.length;
      // Only the shorter of the two arrays is walked; for example, 3 names with 2 results reports
      // only the first 2.
      int count = grantResults.length < length ? grantResults.length : length;
      Iterator<WeakReference<PermissionCallback>> iterator = this.weakCallbacks.iterator();
      while (iterator.hasNext()) {
        PermissionCallback permissionCallback = iterator.next().get();
        for (int i = 0; i < count; i++) {
          // A collected callback, or one returning true for any result, is removed and gets no
          // further results. A callback that returns false for all of them stays registered for
          // the next request.
          if (permissionCallback == null || permissionCallback.onPermissionResult(permissions[i], grantResults[i])) {
            iterator.remove();
            break;
          } 
        } 
      } 
      // All strong references are dropped after any result, so a callback still in weakCallbacks
      // survives only while something else holds it.
      Iterator<PermissionCallback> iterator1 = this.callbacks.iterator();
      while (iterator1.hasNext()) {
        iterator1.next();
        iterator1.remove();
      } 
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    } 
  }
}
