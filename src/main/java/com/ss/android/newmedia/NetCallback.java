/*
 * Network-layer monitor hooks that keep no state between calls. Each active method first checks
 * PatchProxy for a redirect under its own id (22973–22976). Otherwise it delegates in a single
 * call: transformUrl to AppLog.a, formatUrl to the AntiSpamManager of the application context,
 * addHeaders to AppLog.putCommonParams, and onReady to AppLog.z.
 */
package com.ss.android.newmedia;

import com.bytedance.frameworks.baselib.network.http.NetworkConfig;
import com.bytedance.ttnet.metrics.RequestMetrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.newmedia.network.AntiSpamManager;

import java.util.Map;

/**
 * Network-layer callback that routes URL and parameter hooks to AppLog and AntiSpamManager.
 * The two request-result hooks above the URL hooks do nothing.
 */
public final class NetCallback implements NetworkConfig.Monitor<RequestMetrics> {

  public static ChangeQuickRedirect changeQuickRedirect = null;

  NetCallback() {
  }

  @Override
  public void reportError(String service, Throwable error, long size, RequestMetrics request) {
  }

  @Override
  public void reportTiming(String service, long size, RequestMetrics request) {
  }

  @Override
  public String transformUrl(String rawUrl, boolean isApi) {
    // isApi is boxed as a Byte, 1 for true and 0 for false, to fit PatchProxy's Object[], while
    // the declared parameter type stays Boolean.TYPE.
    if (PatchProxy.isSupport(new Object[]{rawUrl, new Byte(isApi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22973, new Class[]{String.class, Boolean.TYPE}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{rawUrl, new Byte(isApi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22973, new Class[]{String.class, Boolean.TYPE}, String.class);
    } else {
      // The caller receives whatever string AppLog.a returns; rawUrl is passed on with no null or
      // empty check here.
      return AppLog.a(rawUrl, isApi);
    }
  }

  @Override
  public String formatUrl(String url, boolean isSetUrl, Object... setUrlFlag) {
    if (PatchProxy.isSupport(new Object[]{url, new Byte(isSetUrl ? (byte) 1 : (byte) 0), setUrlFlag}, this, changeQuickRedirect, false, 22974, new Class[]{String.class, Boolean.TYPE, Object[].class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{url, new Byte(isSetUrl ? (byte) 1 : (byte) 0), setUrlFlag}, this, changeQuickRedirect, false, 22974, new Class[]{String.class, Boolean.TYPE, Object[].class}, String.class);
    } else {
      // AntiSpamManager is looked up through BaseApplication.getAppContext() on every call, and
      // the varargs setUrlFlag array is forwarded as the same array.
      return AntiSpamManager.getInstance(BaseApplication.getAppContext()).processUrl(url, isSetUrl, setUrlFlag);
    }
  }

  @Override
  public void addHeaders(Map<String, String> list, boolean isApi) {
    if (PatchProxy.isSupport(new Object[]{list, new Byte(isApi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22975, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{list, new Byte(isApi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22975, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE);
    } else {
      // The caller's own map instance is passed through, so any entries AppLog adds show up in the
      // caller's map.
      AppLog.putCommonParams(list);
    }
  }

  @Override
  public void onReady() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22976, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22976, new Class[0], Void.TYPE);
    } else {
      // The only work onReady does on the normal path is this call to AppLog.z().
      AppLog.z();
    }
  }
}
