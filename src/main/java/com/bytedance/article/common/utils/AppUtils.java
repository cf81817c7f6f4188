/*
 * Static helpers for an Android app: a cached screen size, a half-brightness gray ColorFilter,
 * WebView URL loading, network error classification, permission-gated gallery and camera launches,
 * content Uri to file path resolution, and a pad-size check. URL loading passes from loadUrl to
 * loadUrlWithReferer to loadUrlWithHeaders, and each step adds a Referer rule or a URL rewrite
 * before the WebView load. getNetworkErrorCode turns a Throwable into an int code, which
 * getErrorMessageRes maps to a string resource. Screen width and height share a static cache that
 * is filled lazily and guarded by metricsReady. Most methods first let PatchProxy replace their
 * body.
 */
package com.bytedance.article.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.bytedance.common.compat.ViewCompat2;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.ttnet.config.UrlConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.AppUrls;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.LoadUrlUtils;
import com.ss.android.newmedia.webview.SSWebView;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;

public class AppUtils {
  /**
   * PatchProxy checks this in most methods. When it reports a replacement for the method's numeric
   * id, the call is dispatched there and the rest of the body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Screen pixel size in the display's unrotated orientation, written only by initScreenMetrics.
   */
  private static int screenWidth;
  private static int screenHeight;
  /**
   * Halves red, green and blue and keeps alpha. For example, pixel (200, 100, 50, 255) becomes
   * (100, 50, 25, 255). One static instance is shared by every caller of getGrayFilter.
   */
  protected static final ColorFilter grayFilter = new ColorMatrixColorFilter(new float[]{
   0.5F, 0, 0, 0, 0,
   0, 0.5F, 0, 0, 0,
   0, 0, 0.5F, 0, 0,
   0, 0, 0,    1, 0});

  /**
   * Set once metrics are cached. Nothing here clears it, so later rotations are only reflected if
   * initScreenMetrics is called again.
   */
  private static boolean metricsReady = false;

  /**
   * Reads the default display's metrics and stores them in the static cache, normalised so
   * rotation does not change which value counts as width.
   */
  public static void initScreenMetrics(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1013, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 1013, new Class[]{Context.class}, Void.TYPE);
      return;
    }
    DisplayMetrics displayMetrics;
    displayMetrics = new DisplayMetrics();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(displayMetrics);
    // rotated by 90 or 270 degrees: swap width and height
    int degree = wm.getDefaultDisplay().getOrientation();
    // Example: a display reporting 1920x1080 at rotation 1 is stored as width 1080 and height
    // 1920.
    if (degree == 1 || degree == 3) {
      screenWidth = displayMetrics.heightPixels;
      screenHeight = displayMetrics.widthPixels;
    }
    else {
      screenWidth = displayMetrics.widthPixels;
      screenHeight = displayMetrics.heightPixels;
    }
    metricsReady = true;
  }
  
  public static int getScreenWidth(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1014, new Class[]{Context.class}, Integer.TYPE)) {
      return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 1014, new Class[]{Context.class}, Integer.TYPE);
    }
    // The context is used only on the first call; later calls return the cached value and ignore
    // it.
    if (!metricsReady)
      initScreenMetrics(context);
    return screenWidth;
  }
  
  public static int getScreenHeight(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1015, new Class[]{Context.class}, Integer.TYPE)) {
      return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 1015, new Class[]{Context.class}, Integer.TYPE);
    }
    if (!metricsReady)
      initScreenMetrics(context);
    return screenHeight;
  }

  public static ColorFilter getGrayFilter(){
    return grayFilter;
  }

  public static boolean isHttpUrl(String url) {
    if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 1016, new Class[]{String.class}, Boolean.TYPE)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 1016, new Class[]{String.class}, Boolean.TYPE);
    }
    if (StringUtils.isEmpty(url)) {
      return false;
    }
    return url.startsWith("http://") || url.startsWith("https://");
  }

  public static void loadUrl(String url, WebView webView) {
    if (PatchProxy.isSupport(new Object[]{url, webView}, null, changeQuickRedirect, true, 1017, new Class[]{String.class, WebView.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{url, webView}, null, changeQuickRedirect, true, 1017, new Class[]{String.class, WebView.class}, Void.TYPE);
      return;
    }
    // A null referer with allowEmptyRefer set means http(s) URLs get AppUrls.nativeAppHost as
    // Referer.
    loadUrlWithReferer(url, webView, null, true);
  }

  public static void loadUrlWithReferer(String url, WebView webView, String refer,
      boolean allowEmptyRefer) {
    if (PatchProxy.isSupport(new Object[]{url, webView, refer, new Byte(allowEmptyRefer ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1018, new Class[]{String.class, WebView.class, String.class, boolean.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{url, webView, refer, new Byte(allowEmptyRefer ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1018, new Class[]{String.class, WebView.class, String.class, boolean.class}, Void.TYPE);
      return;
    }
    if (webView == null || StringUtils.isEmpty(url)) {
      return;
    }
    boolean isHttpUrl = isHttpUrl(url);
    if (isHttpUrl && allowEmptyRefer && StringUtils.isEmpty(refer)) {
      refer = AppUrls.nativeAppHost;
    }
    // A non-http URL never carries a Referer, even one the caller passed explicitly.
    if (!isHttpUrl) {
      refer = null;
    }
    HashMap<String, String> headers = new HashMap<>();
    // With no referer the map stays empty, which sends loadUrlWithHeaders down its LoadUrlUtils
    // branch.
    if (!StringUtils.isEmpty(refer)) {
      headers.put("Referer", refer);
    }
    loadUrlWithHeaders(url, webView, headers);
  }

  /**
   * Only WebViews that are not SSWebView get http urls rewritten through UrlConfig. An empty or
   * null header map routes the load through LoadUrlUtils instead.
   */
  public static void loadUrlWithHeaders(String url, WebView webView,
      HashMap<String, String> headers) {
    if (PatchProxy.isSupport(new Object[]{url, webView, headers}, null, changeQuickRedirect, true, 1019, new Class[]{String.class, WebView.class, HashMap.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{url, webView, headers}, null, changeQuickRedirect, true, 1019, new Class[]{String.class, WebView.class, HashMap.class}, Void.TYPE);
      return;
    }
    // Same early exit as loadUrlWithReferer, so callers can pass a null view or an empty URL
    // safely.
    if (webView == null || StringUtils.isEmpty(url)) {
      return;
    }
    boolean isHttpUrl = isHttpUrl(url);
    Context context = webView.getContext();
    // A WebView with no context also skips the UrlConfig rewrite.
    if (!(webView instanceof SSWebView) && isHttpUrl && context != null) {
      url = UrlConfig.getInstance(context).processUrl(url);
    }
    if (headers != null && !headers.isEmpty()) {
      webView.loadUrl(url, headers);
    } else {
      LoadUrlUtils.loadUrl(webView, url);
    }
  }

  /**
   * Classifies a failure into an int code that getErrorMessageRes understands. The socket, timeout
   * and SSL checks must stay above the IOException branch, because those exceptions are
   * IOException subtypes and would otherwise all become 15. A null throwable matches no instanceof
   * test and yields 18.
   */
  public static int getNetworkErrorCode(Context context, Throwable t) {
    int errorCode;
    if (PatchProxy.isSupport(new Object[]{context, t}, null, changeQuickRedirect, true, 1020, new Class[]{Context.class, Throwable.class}, Integer.TYPE)) {
      return (int) PatchProxy.accessDispatch(new Object[]{context, t}, null, changeQuickRedirect, true, 1020, new Class[]{Context.class, Throwable.class}, Integer.TYPE);
    }
    if (t instanceof ConnectTimeoutException) {
      errorCode = 13;
    } else if (t instanceof SocketTimeoutException) {
      errorCode = 14;
    } else if (t instanceof SocketException) {
      Logger.info("TTUtils", "api socket exception: " + t);
      errorCode = 15;
    } else if (t instanceof SSLPeerUnverifiedException) {
      errorCode = 21;
      Logger.info("TTUtils", "api ssl exception: " + t);
    } else if (t instanceof HttpResponseException) {
      // A 503 status gets its own code (19, service unavailable), and every other status becomes
      // 16 (server error).
      HttpResponseException httpResponseException = (HttpResponseException) t;

      // 503 Service Unavailable
      if (httpResponseException.getStatusCode() == 503) {
        errorCode = 19;
      } else {
        errorCode = 16;
      }
      Logger.error("TTUtils", "server error: " + t);
    } else if (t instanceof IOException) {
      Logger.info("TTUtils", "api io exception: " + t);
      errorCode = 15;
    } else {
      Logger.error("TTUtils", "api exception: " + t);
      errorCode = 18;
    }

    // network or timeout errors without connectivity are reported as "no connection"
    if (context != null && (errorCode == 15 || errorCode == 14) && !NetworkUtils2.isNetworkAvailable(context)) {
      errorCode = 12;
    }
    return errorCode;
  }

  /**
   * Maps codes from getNetworkErrorCode to string resources. Codes 18 and 21, and any unlisted
   * value, fall to the generic unknown-error message.
   */
  public static int getErrorMessageRes(int errorCode) {
    int message;
    switch (errorCode) {
      case 12:
        message = R.string.ss_error_no_connections;
        break;
      case 13:
        message = R.string.ss_error_connect_timeout;
        break;
      case 14:
        message = R.string.ss_error_network_timeout;
        break;
      case 15:
        message = R.string.ss_error_network_error;
        break;
      case 16:
        message = R.string.ss_error_server_error;
        break;
      case 17:
        message = R.string.ss_error_api_error;
        break;
      case 19:
        message = R.string.ss_error_service_unavailable;
        break;
      default:
        message = R.string.ss_error_unknown;
        break;
    }
    return message;
  }

  /**
   * Asks PermissionManager for storage permission and hands it a GalleryPickAction. A null
   * fragment makes the activity receive the picked image's result under requestCode.
   */
  public static void openGalleryWithPermission(final Activity activity, final Fragment fragment, final int requestCode) {
    if (PatchProxy.isSupport(new Object[]{activity, fragment, new Integer(requestCode)}, null, changeQuickRedirect, true, 1021, new Class[]{Activity.class, Fragment.class, int.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{activity, fragment, new Integer(requestCode)}, null, changeQuickRedirect, true, 1021, new Class[]{Activity.class, Fragment.class, int.class}, Void.TYPE);
      return;
    }
    PermissionManager.getInstance().requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new GalleryPickAction(activity, fragment, requestCode));
  }

  /**
   * Asks for camera and storage permissions and hands over a CameraCaptureAction, which writes the
   * photo to dirPath/fileName.
   */
  public static void openCameraWithPermission(final Activity activity, final Fragment fragment, final int requestCode, final String dirPath, final String fileName) {
    if (PatchProxy.isSupport(new Object[]{activity, fragment, new Integer(requestCode), dirPath, fileName}, null, changeQuickRedirect, true, 1022, new Class[]{Activity.class, Fragment.class, int.class, String.class, String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{activity, fragment, new Integer(requestCode), dirPath, fileName}, null, changeQuickRedirect, true, 1022, new Class[]{Activity.class, Fragment.class, int.class, String.class, String.class}, Void.TYPE);
      return;
    }
    PermissionManager.getInstance().requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new CameraCaptureAction(activity, dirPath, fileName, fragment, requestCode));
  }

  /**
   * 获取文件的path
   * 这段代码可以针对多种采样过来的图片做相应处理
   */
  public static String getFilePathFromUri(Context context, Uri uri) {
    if (PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect, true, 1023, new Class[]{Context.class, Uri.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect, true, 1023, new Class[]{Context.class, Uri.class}, String.class);
    }
    // Result kinds: null for a null Uri or an unhandled scheme (including "https"), the Uri path
    // for file or schemeless Uris, the whole string for "http", and for content Uris a MediaStore
    // path or "" when none is found.
    if (uri == null) {
      return null;
    }
    String path = null;
    String scheme = uri.getScheme();
    if (StringUtils.isEmpty(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
      path = uri.getPath();
    } else if ("http".equals(scheme)) {
      path = uri.toString();
    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
      String[] projection = new String[] { MediaStore.Images.Media.DATA };
      Cursor cursor = null;
      try {
        // Starting from "" means a failed or empty query still lets the fallback below run.
        path = "";
        cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // A null cursor throws here and the exception is swallowed, leaving path empty for the
        // fallback.
        if (cursor.moveToFirst()) {
          path = cursor.getString(0);
        }
        if (cursor != null) {
          cursor.close();
        }
      } catch (Exception e) {
      } finally {
        // Closing again in finally covers the case where the query or read threw before the close
        // above.
        try {
          if (cursor != null) {
            cursor.close();
          }
        } catch (Exception e) {
        }
      }
      // Fallback: looks the document id up as an _id in the external images table.
      if (StringUtils.isEmpty(path)) {
        try {
          ContentResolver resolver = context.getContentResolver();
          String docId = uri.getLastPathSegment();
          // On KitKat and later, a segment such as "image:42" is reduced to "42". Other types and
          // downloads documents skip this lookup.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
              && !StringUtils.isEmpty(docId) && docId.contains(":")) {
            docId = docId.startsWith("image:") ? docId.split(":")[1] : null;
          }
          if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            docId = null;
          }
          String[] selectionArgs = { docId };
          if (docId != null) {
            // Before KitKat, or when the segment has no colon, the last path segment is used as
            // the id unchanged.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id= ?", selectionArgs, null);
            if (cursor.moveToFirst()) {
              path = cursor.getString(0);
            }
          }
          if (cursor != null) {
            cursor.close();
          }
        } catch (Exception e) {
        } finally {
          try {
            if (cursor != null) {
              cursor.close();
            }
          } catch (Exception e2) {
          }
        }
      }
    }
    return path;
  }

  /**
   * Sets the drawable as the view's background through ViewCompat2, not as image content.
   */
  public static void setViewDrawable(View view, Drawable drawable) {
    if (PatchProxy.isSupport(new Object[]{view, drawable}, null, changeQuickRedirect, true, 1025, new Class[]{View.class, Drawable.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view, drawable}, null, changeQuickRedirect, true, 1025, new Class[]{View.class, Drawable.class}, Void.TYPE);
      return;
    }
    ViewCompat2.setBackground(view, drawable);
  }

  /**
   * Compares left against the minimum width and right against the minimum height, both read from
   * dimension resources in pixels. It returns true only when both meet their minimum.
   */
  public static boolean isLargePad(Context context, int left, int right) {
    if (PatchProxy.isSupport(new Object[]{context, new Integer(left), new Integer(right)}, null, changeQuickRedirect, true, 1028, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(left), new Integer(right)}, null, changeQuickRedirect, true, 1028, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
    }
    Resources res = context.getResources();
    final int paneMinWidth = res.getDimensionPixelSize(R.dimen.large_pad_min_width);
    final int paneMinHeight = res.getDimensionPixelSize(R.dimen.large_pad_min_height);
    return left >= paneMinWidth && right >= paneMinHeight;
  }
}
