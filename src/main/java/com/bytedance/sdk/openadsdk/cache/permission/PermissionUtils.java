/*
 * Wraps the platform permission calls so that callers need not check the API level.
 * requestPermissions does nothing below API 23, and checkPermission asks the Context about the
 * current process and user ID. Both first let PatchProxy run an installed patch instead.
 */
package com.bytedance.sdk.openadsdk.cache.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionUtils {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public static void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
    if (PatchProxy.isSupport(new Object[] { activity, permissions, Integer.valueOf(requestCode) }, null, changeQuickRedirect, true, 4690, new Class[] { Activity.class, String[].class, int.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { activity, permissions, Integer.valueOf(requestCode) }, null, changeQuickRedirect, true, 4690, new Class[] { Activity.class, String[].class, int.class }, void.class);
      return;
    } 
    // Below API 23 permissions are granted at install time, so there is nothing to request at
    // runtime.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      activity.requestPermissions(permissions, requestCode); 
  }
  
  public static int checkPermission(@NonNull Context context, @NonNull String permission) {
    if (PatchProxy.isSupport(new Object[] { context, permission }, null, changeQuickRedirect, true, 4691, new Class[] { Context.class, String.class }, int.class))
      return ((Integer)PatchProxy.accessDispatch(new Object[] { context, permission }, null, changeQuickRedirect, true, 4691, new Class[] { Context.class, String.class }, int.class)).intValue(); 
    // A null name throws here, before the Context is used; a null Context fails inside the try and
    // ends in the fallback below.
    if (permission == null)
      throw new IllegalArgumentException("permission is null"); 
    try {
      int result = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
      return result;
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? -1 : 0;
    } 
  }
}
