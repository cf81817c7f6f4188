/*
 * Routes the app's link handling through a few core methods that the many same-signature wrappers
 * forward to. openUrl sends web URLs to an explicit browser screen and everything else to a
 * resolved ACTION_VIEW intent, openExternalUrl hands a URL straight to the system, and send
 * requests tracking URLs on a background thread. Downloads and page fetches use HttpURLConnection
 * on a host rewritten by BackendHost.resolve, with 15-second connect and read timeouts, writing
 * into a temporary file or buffering the body. Header building, cookie lookup, URL comparison,
 * user agent lookup and web event logging are stateless helpers. sAppContext is the only mutable
 * shared state and is set only by init.
 */
package com.ss.android.newmedia.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.frameworks.baselib.network.http.HttpCallback;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.parser.BasicHeader;
import com.ss.android.newmedia.data.ArticleExtraInfo;

import org.json.JSONObject;

import com.bytedance.ttnet.BackendHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Opens the app's links: web pages in the in-app browser, the app's own schema links in the screen
 * that handles them, other apps' links in those apps. Also sends ad tracking URLs, adds the common
 * parameters and the request headers, and compares URLs.
 */
public class UrlOpener {
    /**
     * Scheme of the app's internal links; openUrl pins such links to this app's package, and
     * tryOpen builds profile links with it.
     */
    private static final String LOCAL_SCHEME = "sslocal";
    /**
     * Named by string and started with setClassName; openUrl sends every http or https link to it.
     */
    private static final String BROWSER_ACTIVITY = "com.ss.android.newmedia.activity.browser.BrowserActivity";
    private static Context sAppContext;

    public static void init(Context context) {
        // Keeps the application context when there is one, so the stored context outlives any
        // activity passed in.
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** Opens url: a web page in BrowserActivity, any other link in the activity that takes it. */
    public static boolean openUrl(Context context, String url) {
        return openUrl(context, url, null);
    }

    public static boolean openUrl(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Intent intent;
        // Web pages always go to BrowserActivity without a resolve check; a failure to start is
        // caught below.
        if (isHttpUrl(url)) {
            intent = new Intent();
            intent.setClassName(context, BROWSER_ACTIVITY);
            intent.setData(uri);
            if (!TextUtils.isEmpty(title)) {
                // Only web pages carry the title; for other links it is not put in the intent.
                intent.putExtra("title", title);
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            // Links whose scheme is "sslocal" or equals the app's package name are restricted to
            // this app's own activities, so another app registered for the same scheme cannot take
            // them.
            if (LOCAL_SCHEME.equals(uri.getScheme()) || context.getPackageName().equals(uri.getScheme())) {
                intent.setPackage(context.getPackageName());
            }
            // With no matching activity startActivity would throw; returning false here lets
            // callers such as openUrlOrWeb try another link.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
        }
        // Starting an activity from a non-activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * open, openSchema and openAdUrl forward to openUrl with no title; openAppUrl passes the app
     * name as the title.
     */
    public static void open(Context context, String url) {
        openUrl(context, url, null);
    }

    public static boolean openSchema(Context context, String url) {
        return openUrl(context, url, null);
    }

    public static boolean openAdUrl(String url, Context context) {
        return openUrl(context, url, null);
    }

    public static boolean openAppUrl(Context context, String url, String appName) {
        return openUrl(context, url, appName);
    }

    /** The app link first; when nothing takes it, the web page. */
    public static boolean openUrlOrWeb(Context context, String openUrl, String webUrl) {
        return openUrl(context, openUrl, null) || openUrl(context, webUrl, null);
    }

    /** Opens the profile of a user; false when there is no user. */
    public static boolean tryOpen(Context context, long userId, String userName) {
        // Zero and negative ids count as no user.
        if (userId <= 0) {
            return false;
        }
        return openUrl(context, LOCAL_SCHEME + "://profile?uid=" + userId, userName);
    }

    /** Opens the url in the system's browser. */
    public static boolean openExternalUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // Unlike openUrl, there is no package restriction and no resolve check: the system picks
        // the handler, and a missing one surfaces as the caught exception below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * openInBrowser and openWithApp are plain aliases of openExternalUrl.
     */
    public static boolean openInBrowser(Context context, String url) {
        return openExternalUrl(context, url);
    }

    public static boolean openWithApp(Context context, String url) {
        return openExternalUrl(context, url);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is the false case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app is installed and one of its activities takes the url. */
    public static boolean isAppInstalled(Context context, String packageName, String url) {
        if (!isAppInstalled(context, packageName) || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Restricting the intent to packageName makes resolveActivity answer only for that app's
        // activities.
        intent.setPackage(packageName);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * canOpenInApp, canOpenWithApp and canOpenWithPackage all forward to the three-argument
     * isAppInstalled.
     */
    public static boolean canOpenInApp(Context context, String packageName, String url) {
        return isAppInstalled(context, packageName, url);
    }

    public static boolean canOpenWithApp(Context context, String packageName, String url) {
        return isAppInstalled(context, packageName, url);
    }

    public static boolean canOpenWithPackage(Context context, String packageName, String url) {
        return isAppInstalled(context, packageName, url);
    }

    /** The link as a Uri, or null when it is empty or no screen takes it. */
    public static Uri toUri(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // With a null context the resolve check is skipped and the parsed link is returned as is.
        if (context != null && intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent.getData();
    }

    /** downloadFile from url, else from each of the other copies in turn; true once one is there. */
    public static boolean downloadImage(Context context, int maxSize, String url, List<com.ss.android.image.model.ImageModel> fallbackUrls,
            String dir, String tmpDir, String fileName, HttpCallback callback, String extra, HttpRequestHelper helper) {
        // The primary url is tried first, with no key; every attempt writes the same dir/fileName,
        // so the first success leaves the file in place.
        if (downloadFile(context, maxSize, url, null, dir, tmpDir, fileName, callback, extra, helper)) {
            return true;
        }
        if (fallbackUrls != null) {
            for (com.ss.android.image.model.ImageModel model : fallbackUrls) {
                // Null entries and copies with the same url as the primary are skipped, so the URL
                // that just failed is not fetched twice.
                if (model != null && !TextUtils.equals(model.url, url)
                        && downloadFile(context, maxSize, model.url, null, dir, tmpDir, fileName, callback, extra, helper)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean downloadFile(Context context, int maxSize, String url, String key, String dir, String tmpDir,
            String fileName, HttpCallback callback, HttpRequestHelper helper) {
        // Forwards with extra set to null.
        return downloadFile(context, maxSize, url, key, dir, tmpDir, fileName, callback, null, helper);
    }

    /**
     * Downloads url into dir/fileName through a temporary file; true when the file is there. A
     * download longer than maxSize bytes (when positive) or cancelled through helper is dropped.
     */
    public static boolean downloadFile(Context context, int maxSize, String url, String key, String dir, String tmpDir,
            String fileName, HttpCallback callback, String extra, HttpRequestHelper helper) {
        // url, dir and fileName must all be non-empty; tmpDir may be empty, in which case the
        // temporary file sits in dir.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        File folder = new File(dir);
        // dir is created when missing; if it cannot be, nothing is downloaded.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        File target = new File(folder, fileName);
        // The download goes to fileName + ".tmp" first, so target only appears through the rename
        // below and a partial download never sits at the final name.
        File tmp = new File(TextUtils.isEmpty(tmpDir) ? dir : tmpDir, fileName + ".tmp");
        HttpURLConnection conn = null;
        try {
            // The URL's host goes through BackendHost.resolve before connecting.
            conn = (HttpURLConnection) new URL(BackendHost.resolve(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Only 200 counts; returning here still disconnects in finally, and no temp file has
            // been created yet.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long total = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    total += n;
                    // The limit is checked before writing, so the temp file never holds more than
                    // maxSize bytes: with maxSize 10000 and two full 8192-byte reads, the second
                    // makes total 16384 and aborts after 8192 bytes were written. Cancellation
                    // through helper is checked once per read.
                    if ((maxSize > 0 && total > maxSize) || (helper != null && helper.isCanceled())) {
                        // Thrown so that try-with-resources closes both streams and the catch
                        // below deletes the partial temp file.
                        throw new IOException("download dropped: " + url);
                    }
                    out.write(buf, 0, n);
                }
            }
            // The rename's result is the result; a failed rename leaves the temp file and returns
            // false.
            return tmp.renameTo(target);
        } catch (Exception e) {
            // Any failure, including the size and cancel aborts, removes the temp file; target is
            // not touched.
            tmp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // ---- ad tracking: each URL is requested once, off the main thread
    public static void send(final Collection<String> urls, Context context) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // Copied so later changes to the caller's collection cannot affect the thread or break its
        // iteration.
        final List<String> copy = new ArrayList<>(urls);
        // Every call starts its own thread; the URLs of one call are requested one after another,
        // in the collection's order.
        new Thread("track-url") {
            @Override
            public void run() {
                for (String url : copy) {
                    // Null, empty and non-web entries are skipped.
                    if (!isHttpUrl(url)) {
                        continue;
                    }
                    try {
                        NetworkUtils2.executeGet(-1, url);
                    } catch (Exception ignored) {
                        // a lost tracking request is not retried
                    }
                }
            }
        }.start();
    }

    /**
     * sendTrackUrls, sendTrackingUrls, sendUrls and the collection forms of sendTrackUrl all
     * forward to send; the isClick flag makes no difference.
     */
    public static void sendTrackUrls(Collection<String> urls, Context context) {
        send(urls, context);
    }

    public static void sendTrackUrls(Collection<String> urls, Context context, boolean isClick) {
        send(urls, context);
    }

    public static void sendTrackingUrls(Collection<String> urls, Context context) {
        send(urls, context);
    }

    /**
     * Downloads the file (an app package) with the system download manager and returns the
     * download's id, or -1 when it could not start. The other flags are the ad module's and change
     * nothing here.
     */
    public static long startDownload(String url, String appName, Context context, boolean showToast, boolean fromAd,
                                     boolean useDownloadManager, boolean forceDownload, JSONObject extra) {
        // Only http and https links are handed to the download manager.
        if (context == null || !isHttpUrl(url)) {
            return -1;
        }
        try {
            android.app.DownloadManager manager =
                    (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
            if (!TextUtils.isEmpty(appName)) {
                request.setTitle(appName);
            }
            // The system notification is shown while the download runs and stays after it
            // completes.
            request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // enqueue returns the download's id; a missing download service gives -1.
            return manager != null ? manager.enqueue(request) : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    public static void sendUrls(Collection<String> urls, Context context) {
        send(urls, context);
    }

    public static void sendTrackUrl(Collection<String> urls, Context context) {
        send(urls, context);
    }

    public static void sendTrackUrl(Collection<String> urls, Context context, boolean isClick) {
        send(urls, context);
    }

    public static void sendTrackUrl(String url, Context context) {
        // A single URL is wrapped in a one-element list; a null or empty URL sends nothing.
        if (!TextUtils.isEmpty(url)) {
            List<String> list = new ArrayList<>();
            list.add(url);
            send(list, context);
        }
    }

    /**
     * sendTrackUrl with isClick, and sendShowTrack, reduce to the single-URL form.
     */
    public static void sendTrackUrl(String url, Context context, boolean isClick) {
        sendTrackUrl(url, context);
    }

    public static void sendShowTrack(String url, Context context) {
        sendTrackUrl(url, context);
    }

    // ---- common parameters and headers
    public static void appendCommonParams(StringBuilder sb) {
        // Same as the two-argument form with isApi false; the parameters themselves come from
        // AppLog.
        AppLog.appendCommonParams(sb, false);
    }

    public static void appendCommonParams(StringBuilder sb, boolean isApi) {
        AppLog.appendCommonParams(sb, isApi);
    }

    /**
     * Returns the url with AppLog's common parameters added, with isApi false.
     */
    public static String appendParams(String url) {
        return AppLog.addCommonParams(url, false);
    }

    /** Puts the referer and the page's extra headers (a JSON object of name to value). */
    public static void putHeaders(Map<String, String> headers, String referer, String extraHeaders) {
        if (headers == null) {
            return;
        }
        if (!TextUtils.isEmpty(referer)) {
            // The referer is written before the extra headers, so an extra header named Referer
            // replaces it.
            headers.put("Referer", referer);
        }
        if (TextUtils.isEmpty(extraHeaders)) {
            return;
        }
        try {
            // Passing a null referer keeps it from being put a second time.
            putHeaders(headers, null, new JSONObject(extraHeaders));
        } catch (Exception ignored) {
            // headers that are not JSON are left out
        }
    }

    public static void putHeaders(Map<String, String> headers, String referer, JSONObject extraHeaders) {
        if (headers == null) {
            return;
        }
        if (!TextUtils.isEmpty(referer)) {
            headers.put("Referer", referer);
        }
        if (extraHeaders == null) {
            return;
        }
        // Each key of the object becomes a header; optString turns a non-string value into its
        // string form, and a name already in the map is overwritten.
        java.util.Iterator<String> keys = extraHeaders.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            headers.put(key, extraHeaders.optString(key));
        }
    }

    /**
     * Alias of the string form of putHeaders.
     */
    public static void appendHeaders(Map<String, String> headers, String referer, String extraHeaders) {
        putHeaders(headers, referer, extraHeaders);
    }

    // ---- URL comparison
    private static String strip(String url) {
        if (url == null) {
            return null;
        }
        String s = url.trim();
        int hash = s.indexOf('#');
        if (hash >= 0) {
            s = s.substring(0, hash);
        }
        // Only lower-case schemes are removed, and the query is kept.
        if (s.startsWith("https://")) {
            s = s.substring(8);
        } else if (s.startsWith("http://")) {
            s = s.substring(7);
        }
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /** Same page: scheme, fragment and trailing slashes aside. */
    public static boolean isSameUrl(String a, String b) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        }
        return strip(a).equals(strip(b));
    }

    /**
     * matchesUrl and matchUrl are aliases of isSameUrl.
     */
    public static boolean matchesUrl(String a, String b) {
        return isSameUrl(a, b);
    }

    public static boolean matchUrl(String a, String b) {
        return isSameUrl(a, b);
    }

    public static boolean isSameHost(String a, String b) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        }
        // A URL without a host, such as a bare path, gives false; hosts are compared ignoring
        // case.
        String ha = Uri.parse(a).getHost();
        return ha != null && ha.equalsIgnoreCase(Uri.parse(b).getHost());
    }

    /** The url's host is the domain or one of its subdomains. */
    public static boolean matchesDomain(String url, String domain) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        domain = domain.toLowerCase();
        // The leading dot makes "m.example.com" match "example.com" while "myexample.com" does
        // not.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    // ---- network errors (the codes of AppUtils.getNetworkErrorCode)
    /** Timeouts and network faults are worth a retry; a server's refusal is not. */
    public static boolean shouldRetry(int errorCode) {
        // True only for codes 12 through 16; every other code, including 0 and negatives, is
        // false.
        return errorCode == 12 || errorCode == 13 || errorCode == 14 || errorCode == 15 || errorCode == 16;
    }

    /**
     * Alias of shouldRetry.
     */
    public static boolean isRetryableError(int errorCode) {
        return shouldRetry(errorCode);
    }

    // ---- web views
    public static String getDefaultUserAgent(Context context, WebView webView) {
        if (webView != null) {
            // The web view's own user agent comes first, including one set on its settings.
            String ua = webView.getSettings().getUserAgentString();
            if (!TextUtils.isEmpty(ua)) {
                return ua;
            }
        }
        try {
            // Otherwise the system's default web user agent; if that throws, the JVM's http.agent
            // property, which may be null.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return System.getProperty("http.agent");
        }
    }

    /**
     * getUserAgent, getWebViewUserAgent and buildUserAgent all return getDefaultUserAgent.
     */
    public static String getUserAgent(Context context, WebView webView) {
        return getDefaultUserAgent(context, webView);
    }

    public static String getWebViewUserAgent(Context context, WebView webView) {
        return getDefaultUserAgent(context, webView);
    }

    public static String buildUserAgent(Context context, WebView webView) {
        return getDefaultUserAgent(context, webView);
    }

    public static String resolveUrl(Context context, WebView webView) {
        // getUrl is the page now shown and getOriginalUrl, below, the URL first requested for it;
        // both give null without a web view.
        return webView != null ? webView.getUrl() : null;
    }

    public static String resolveViewSource(Context context, WebView webView) {
        return webView != null ? webView.getOriginalUrl() : null;
    }

    /**
     * sendPageEvent, sendWebEvent and trackEvent all forward to logWebEvent.
     */
    public static void sendPageEvent(WebView webView, String tag, String action) {
        logWebEvent(webView, tag, action);
    }

    public static void sendWebEvent(WebView webView, String tag, String action) {
        logWebEvent(webView, tag, action);
    }

    public static void trackEvent(WebView webView, String tag, String action) {
        logWebEvent(webView, tag, action);
    }

    public static void logWebEvent(WebView webView, String tag, String action) {
        // tag and action are always put, and a null one is left out, since JSONObject.put with
        // null removes the name; url is added only with a web view. A JSON failure is ignored and
        // the event is logged with whatever was put.
        JSONObject params = new JSONObject();
        try {
            params.put("tag", tag);
            params.put("action", action);
            if (webView != null) {
                params.put("url", webView.getUrl());
            }
        } catch (Exception ignored) {
        }
        EventLogger.onEvent("webview_event", params);
    }

    /** Clears the web cookies and the web view's cache (used on logout). */
    public static void clearCache(Context context) {
        try {
            // removeAllCookies runs without a callback, so cookies may still be present when this
            // returns.
            CookieManager.getInstance().removeAllCookies(null);
        } catch (Exception ignored) {
        }
        if (context != null) {
            // deleteDatabase removes these two named databases from the app's database directory;
            // a missing one is no error.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        }
    }

    // ---- page fetch
    /** Adds the web cookies of domain and path to the request headers. */
    public static void applyHeaders(List<Header> headers, String domain, String path) {
        if (headers == null || TextUtils.isEmpty(domain)) {
            return;
        }
        try {
            String cookie = CookieManager.getInstance().getCookie("http://" + domain + (path == null ? "/" : path));
            if (!TextUtils.isEmpty(cookie)) {
                // A single Cookie header holds every cookie CookieManager returns for that URL.
                headers.add(new BasicHeader("Cookie", cookie));
            }
        } catch (Exception ignored) {
            // no web view engine: no cookies
        }
    }

    /**
     * Fetches a page with the given headers (following redirects, at most maxLength bytes) and
     * returns its status, final URL, content type, body and the body's MD5; null when the page
     * cannot be reached.
     */
    public static ArticleExtraInfo fetch(String url, int maxLength, List<Header> headers) {
        // Non-web URLs give null before any connection is made.
        if (!isHttpUrl(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(BackendHost.resolve(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (headers != null) {
                for (Header h : headers) {
                    // Every given header except Accept-Encoding, matched ignoring case, is added;
                    // addRequestProperty keeps repeated names rather than replacing them.
                    if (!"Accept-Encoding".equalsIgnoreCase(h.getName())) {
                        conn.addRequestProperty(h.getName(), h.getValue());
                    }
                }
            }
            ArticleExtraInfo info = new ArticleExtraInfo();
            info.url = url;
            info.originUrl = url;
            // getResponseCode sends the request; conn.getURL() read after it is where the
            // connection ended, so a followed redirect shows in redirectUrl while url and
            // originUrl keep the requested URL.
            info.statusCode = conn.getResponseCode();
            info.redirectUrl = conn.getURL().toString();
            info.contentType = conn.getContentType();
            // For any status but 200 the info is returned without data, content or digest.
            if (info.statusCode == 200) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        // For example, with maxLength 10000, 8192 bytes held and a read of 8192,
                        // only 1808 bytes are written before stopping; a maxLength of zero or less
                        // means no limit.
                        if (maxLength > 0 && out.size() + n > maxLength) {
                            out.write(buf, 0, maxLength - out.size());
                            break;
                        }
                        out.write(buf, 0, n);
                    }
                }
                info.data = out.toByteArray();
                android.util.Pair<String, String> type = NetworkUtils2.parseContentType(info.contentType);
                // The charset comes from the content type, else UTF-8; an unknown charset name
                // throws, and the whole fetch then gives null.
                String charset = type != null && type.second != null ? type.second : "UTF-8";
                info.content = new String(info.data, charset);
                // The MD5 covers the possibly truncated bytes, the same ones decoded into content.
                info.digest = MessageDigest.getInstance("MD5").digest(info.data);
            }
            return info;
        } catch (Exception e) {
            // Connection, I/O and decoding failures all give null.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * A download the page may not start itself (its referer is not trusted): the event (label,
     * ext_json with the url and its referer) is logged and the url opens in the browser, which
     * asks the user.
     */
    public static void open(Context context, org.json.JSONObject event) {
        if (context == null || event == null) {
            return;
        }
        org.json.JSONObject ext = event.optJSONObject("ext_json");
        // optString with a null fallback gives null when ext_json or its url is missing.
        String url = ext != null ? ext.optString("url", null) : null;
        // The label is logged under "download" whether or not a URL is opened.
        com.ss.android.common.event.EventLogger.onEvent(context, "download", event.optString("label"));
        if (isHttpUrl(url)) {
            // Opened through openExternalUrl, so the system picks the app; non-web URLs are not
            // opened.
            openExternalUrl(context, url);
        }
    }
}
