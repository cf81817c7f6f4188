package com.ss.android.newmedia;

import com.bytedance.frameworks.baselib.network.http.f;
import com.bytedance.ttnet.metrics.RequestMetrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.c;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.aj;
import com.ss.android.newmedia.network.AntiSpamManager;

import java.util.Map;

/**
 * Network-layer callback that routes URL and parameter hooks to AppLog, AntiSpamManager and aj.
 * The two request-result hooks above the URL hooks do nothing.
 */
public final class NetCallback implements f.a<RequestMetrics> {

  public static ChangeQuickRedirect changeQuickRedirect = null;

  NetCallback() {
  }

  @Override
  public void a(String service, Throwable error, long size, RequestMetrics request) {
  }

  @Override
  public void a(String service, long size, RequestMetrics request) {
  }

  @Override
  public String a(String rawUrl, boolean isApi) {
    // If PatchProxy has a patch registered for this method, the patch runs with the boolean boxed
    // as a Byte (1 or 0), and its result replaces the default path.
    if (PatchProxy.isSupport(new Object[]{rawUrl, new Byte(isApi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22973, new Class[]{String.class, Boolean.TYPE}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{rawUrl, new Byte(isApi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22973, new Class[]{String.class, Boolean.TYPE}, String.class);
    } else {
      return AppLog.a(rawUrl, isApi);
    }
  }

  @Override
  public String a(String url, boolean isSetUrl, Object... setUrlFlag) {
    if (PatchProxy.isSupport(new Object[]{url, new Byte(isSetUrl ? (byte) 1 : (byte) 0), setUrlFlag}, this, changeQuickRedirect, false, 22974, new Class[]{String.class, Boolean.TYPE, Object[].class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{url, new Byte(isSetUrl ? (byte) 1 : (byte) 0), setUrlFlag}, this, changeQuickRedirect, false, 22974, new Class[]{String.class, Boolean.TYPE, Object[].class}, String.class);
    } else {
      // The varargs flags are forwarded unchanged. When the caller passes none, they arrive as an
      // empty array.
      return AntiSpamManager.getInstance(c.F()).processUrl(url, isSetUrl, setUrlFlag);
    }
  }

  @Override
  public void a(Map<String, String> list, boolean isApi) {
    if (PatchProxy.isSupport(new Object[]{list, new Byte(isApi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22975, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{list, new Byte(isApi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22975, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE);
    } else {
      // The caller's own map instance is passed through, so any entries aj.a adds show up in the
      // caller's map.
      aj.a(list, isApi);
    }
  }

  @Override
  public void a() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22976, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22976, new Class[0], Void.TYPE);
    } else {
      AppLog.z();
    }
  }
}
