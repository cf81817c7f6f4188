/*
 * Carries out the lock screen SDK's HTTP GET and POST requests through the host's NetworkUtils2.
 * An empty URL or any exception becomes a null result. LockScreenSDKWrapper installs one instance
 * through setNetworkDepend.
 */
package com.ss.android.lockscreen.wrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.utils.StringUtils;

import java.util.Map;

public class NetworkRequester implements LockScreenManager.NetworkDepend {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  final LockScreenSDKWrapper wrapper;
  
  NetworkRequester(LockScreenSDKWrapper wrapper) {
    this.wrapper = wrapper;
  }
  
  @Override
  public String doGet(String url) {
    if (PatchProxy.isSupport(new Object[] { url }, this, changeQuickRedirect, false, 22193, new Class[] { String.class }, String.class))
      return (String)PatchProxy.accessDispatch(new Object[] { url }, this, changeQuickRedirect, false, 22193, new Class[] { String.class }, String.class); 
    // An empty url returns null and no request is made.
    if (StringUtils.isEmpty(url))
      return null; 
    try {
      // Any exception from the request, including network errors, is printed and turned into null.
      // Callers therefore get null both for an empty url and for a failed request.
      return NetworkUtils2.executeGet(-1, url);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    } 
  }
  
  @Override
  public String doPost(String url, Map<String, String> params, byte[] body, String contentType) {
    if (PatchProxy.isSupport(new Object[] { url, params, body, contentType }, this, changeQuickRedirect, false, 22194, new Class[] { String.class, Map.class, byte[].class, String.class }, String.class))
      return (String)PatchProxy.accessDispatch(new Object[] { url, params, body, contentType }, this, changeQuickRedirect, false, 22194, new Class[] { String.class, Map.class, byte[].class, String.class }, String.class); 
    if (StringUtils.isEmpty(url))
      return null; 
    try {
      // The body is sent with the caller's content type. Failures are handled as in doGet: the
      // exception is printed and null is returned.
      return NetworkUtils2.executePost(8192, url, body, null, contentType);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    } 
  }
}
