/*
 * Holds process-wide static network settings and pluggable hooks: monitor, metrics reporter and
 * listeners, host resolver, user agent, and cookie and request handlers. Setters replace a hook,
 * and the report, URL and header helpers copy the current hook into a local and do nothing (or
 * return their input unchanged) when it is null. Connect and read timeouts are picked from the
 * connection quality that ConnectionClassManager reports. A ready flag and a one-count latch make
 * getCookieManager wait for setReady(true), or for up to ten seconds. Methods with a PatchProxy
 * guard first let a patch replace their whole body.
 */
package com.bytedance.frameworks.baselib.network.http;

import android.util.Pair;
import android.webkit.CookieManager;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.connectionclass.ConnectionClassManager;
import com.bytedance.frameworks.baselib.network.connectionclass.ConnectionQuality;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkConfig {

    /**
     * Redirect passed to every PatchProxy.isSupport check in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sink for reportSuccess and reportFailure; while null, both return without doing anything.
     */
    private static MetricsReporter reporter;
    /**
     * The report, URL and header helpers copy this into a local before the null check, so a
     * concurrent setMonitor(null) cannot clear it between the check and the call.
     */
    private static Monitor monitor;
    /**
     * Listeners are kept in the order added, and duplicates are kept; getMetricsListeners hands
     * out this same list, not a copy.
     */
    private static List<MetricsListener> metricsListeners = new LinkedList<MetricsListener>();

    private static UserAgentProvider userAgentProvider;

    private static HostResolver hostResolver;
    private static ReadyCheck readyCheck;
    private static CookieFilter cookieFilter;
    private static CookieProvider cookieProvider;
    private static RequestHandler requestHandler;
    private static CookieHandler cookieHandler;
    private static SkipFilter skipFilter;
    /**
     * When false, both timeout getters skip the quality lookup and return 15000 ms.
     */
    private static boolean timeoutEnabled = true;
    /**
     * Holds the value already cleaned by setUserAgent; null until it is set.
     */
    private static String userAgent = null;

    public static void setRequestHandler(RequestHandler handler) {
        requestHandler = handler;
    }

    public static RequestHandler getRequestHandler() {
        return requestHandler;
    }

    public static void addMetricsListener(MetricsListener metricsListener) {
        if (PatchProxy.isSupport(new Object[]{metricsListener}, null, changeQuickRedirect, true, 2574,
                new Class[]{MetricsListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{metricsListener}, null, changeQuickRedirect, true, 2574,
                    new Class[]{MetricsListener.class}, void.class);
            return;
        }
        // No null or duplicate check, so adding the same listener twice makes it appear twice.
        metricsListeners.add(metricsListener);
    }

    public static List<MetricsListener> getMetricsListeners() {
        return metricsListeners;
    }

    public static void setCookieFilter(CookieFilter cookieFilter) {
        NetworkConfig.cookieFilter = cookieFilter;
    }

    public static CookieFilter getCookieFilter() {
        return cookieFilter;
    }

    public static void setSkipFilter(SkipFilter skipFilter) {
        NetworkConfig.skipFilter = skipFilter;
    }

    public static SkipFilter getSkipFilter() {
        return skipFilter;
    }

    public static void setTimeoutEnabled(boolean timeoutEnabled) {
        NetworkConfig.timeoutEnabled = timeoutEnabled;
    }

    /**
     * Returns milliseconds from the current connection quality: POOR gives 45000, MODERATE 30000,
     * and GOOD, EXCELLENT or UNKNOWN 15000. Any other quality, a thrown lookup, or timeoutEnabled
     * false falls through to the final 15000.
     */
    public static int getConnectTimeout() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2576, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2576,
                    new Class[0], int.class);
        }
        if (timeoutEnabled) {
            try {
                ConnectionQuality quality = ConnectionClassManager.getInstance().getCurrentQuality();
                if (ConnectionQuality.POOR == quality) {
                    return 45000;
                } else if (ConnectionQuality.MODERATE == quality) {
                    return 30000;
                } else if (ConnectionQuality.GOOD == quality || ConnectionQuality.EXCELLENT == quality || ConnectionQuality.UNKNOWN == quality) {
                    return 15000;
                }
            } catch (Throwable t) {
                // A failure getting the quality is printed and not rethrown, so the caller still
                // gets the 15000 default.
                t.printStackTrace();
            }
        }
        return 15000;
    }

    /**
     * Uses the same quality table and fallback as getConnectTimeout, so both give the same number
     * for a given quality; for example, MODERATE yields 30000 ms for each.
     */
    public static int getReadTimeout() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2577, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2577,
                    new Class[0], int.class);
        }
        if (timeoutEnabled) {
            try {
                ConnectionQuality quality = ConnectionClassManager.getInstance().getCurrentQuality();
                if (ConnectionQuality.POOR == quality) {
                    return 45000;
                } else if (ConnectionQuality.MODERATE == quality) {
                    return 30000;
                } else if (ConnectionQuality.GOOD == quality || ConnectionQuality.EXCELLENT == quality || ConnectionQuality.UNKNOWN == quality) {
                    return 15000;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return 15000;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    /**
     * A null or empty value is stored as given. Otherwise the characters are scanned one by one,
     * so a character outside the BMP, stored as two surrogate chars, becomes "??", and "é" (233)
     * becomes "?". A new String is built only when at least one char was replaced.
     */
    public static void setUserAgent(String userAgent) {
        if (PatchProxy.isSupport(new Object[]{userAgent}, null, changeQuickRedirect, true, 2578,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{userAgent}, null, changeQuickRedirect, true, 2578,
                    new Class[]{String.class}, void.class);
            return;
        }
        try {
            if (userAgent != null && userAgent.length() > 0) {
                char[] temp = userAgent.toCharArray();
                boolean changed = false;
                // replace characters outside printable ASCII with '?'
                for (int i = 0, len = temp.length; i < len; i++) {
                    if (temp[i] < 32 || temp[i] > 126) {
                        temp[i] = 63;
                        changed = true;
                    }
                }
                if (changed) {
                    userAgent = new String(temp);
                }
            }
        } catch (Exception ex) {

        }
        // Runs even when the cleaning step threw, because the catch above swallows it; whatever
        // userAgent holds at that point is stored.
        NetworkConfig.userAgent = userAgent;
    }

    public static void setUserAgentProvider(UserAgentProvider provider) {
        userAgentProvider = provider;
    }

    public static UserAgentProvider getUserAgentProvider() {
        return userAgentProvider;
    }

    public static void setMonitor(Monitor monitor) {
        NetworkConfig.monitor = monitor;
    }

    public static void setReporter(MetricsReporter reporter) {
        NetworkConfig.reporter = reporter;
    }

    public static void setReadyCheck(ReadyCheck readyCheck) {
        NetworkConfig.readyCheck = readyCheck;
    }

    /**
     * Forwards only when apiCode is non-empty, th is non-null, and both monitor and readyCheck are
     * set with isReady() true; in every other case the error is dropped, not kept for later.
     */
    public static void reportError(String apiCode, Throwable th, long duration, RequestMetrics requestMetrics) {
        if (PatchProxy.isSupport(new Object[]{apiCode, th, Long.valueOf(duration), requestMetrics}, null,
                changeQuickRedirect, true, 2579,
                new Class[]{String.class, Throwable.class, long.class, RequestMetrics.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{apiCode, th, Long.valueOf(duration), requestMetrics}, null,
                    changeQuickRedirect, true, 2579,
                    new Class[]{String.class, Throwable.class, long.class, RequestMetrics.class}, void.class);
            return;
        }
        if (StringUtils.isEmpty(apiCode) || th == null) {
            return;
        }
        Monitor monitorTemp = monitor;
        ReadyCheck readyCheckTemp = readyCheck;
        if (monitorTemp != null && readyCheckTemp != null && readyCheckTemp.isReady()) {
            monitorTemp.reportError(apiCode, th, duration, requestMetrics);
        }
    }

    /**
     * Requires a non-empty method and a non-null error, then needs only a non-null reporter;
     * unlike reportError and reportTiming, readyCheck is not consulted.
     */
    public static void reportFailure(long startTime, long endTime, String method, String path, RequestMetrics metrics, Throwable error) {
        if (PatchProxy.isSupport(
                new Object[]{Long.valueOf(startTime), Long.valueOf(endTime), method, path, metrics, error}, null,
                changeQuickRedirect, true, 2580,
                new Class[]{long.class, long.class, String.class, String.class, RequestMetrics.class, Throwable.class},
                void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{Long.valueOf(startTime), Long.valueOf(endTime), method, path, metrics, error}, null,
                    changeQuickRedirect, true, 2580,
                    new Class[]{long.class, long.class, String.class, String.class, RequestMetrics.class,
                            Throwable.class},
                    void.class);
            return;
        }
        if (StringUtils.isEmpty(method) || error == null) {
            return;
        }
        MetricsReporter reporterTemp = reporter;
        if (reporterTemp != null) {
            reporterTemp.reportFailure(startTime, endTime, method, path, metrics, error);
        }
    }

    /**
     * Drops the timing when tag is empty or duration is zero or negative, then applies the same
     * monitor and readyCheck gate as reportError.
     */
    public static void reportTiming(String tag, long duration, RequestMetrics requestMetrics) {
        if (PatchProxy.isSupport(new Object[]{tag, Long.valueOf(duration), requestMetrics}, null,
                changeQuickRedirect, true, 2581, new Class[]{String.class, long.class, RequestMetrics.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, Long.valueOf(duration), requestMetrics}, null,
                    changeQuickRedirect, true, 2581, new Class[]{String.class, long.class, RequestMetrics.class},
                    void.class);
            return;
        }
        Monitor monitorTemp = monitor;
        ReadyCheck readyCheckTemp = readyCheck;
        if (StringUtils.isEmpty(tag) || duration <= 0L)
            return;
        if (monitorTemp != null && readyCheckTemp != null && readyCheckTemp.isReady())
            monitorTemp.reportTiming(tag, duration, requestMetrics);
    }

    /**
     * Drops the call when method is empty or startTime is zero or negative; endTime and path are
     * not checked, so an endTime before startTime is passed on as given.
     */
    public static void reportSuccess(long startTime, long endTime, String method, String path, RequestMetrics metrics) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(startTime), Long.valueOf(endTime), method, path, metrics},
                null, changeQuickRedirect, true, 2582,
                new Class[]{long.class, long.class, String.class, String.class, RequestMetrics.class}, void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{Long.valueOf(startTime), Long.valueOf(endTime), method, path, metrics}, null,
                    changeQuickRedirect, true, 2582,
                    new Class[]{long.class, long.class, String.class, String.class, RequestMetrics.class}, void.class);
            return;
        }
        MetricsReporter reporterTemp = reporter;
        if (StringUtils.isEmpty(method) || startTime <= 0)
            return;
        if (reporterTemp != null)
            reporterTemp.reportSuccess(startTime, endTime, method, path, metrics);
    }

    /**
     * Gate for reportError and reportTiming only; it is separate from the ready flag that setReady
     * and getCookieManager share.
     */
    public interface ReadyCheck {
        boolean isReady();
    }

    /**
     * NetworkConfig delegates error and timing reports to it, calls onReady from getCookieManager,
     * and hands it URL transforming, URL formatting and header filling.
     */
    public interface Monitor<T extends RequestMetrics> {
        void reportError(String apiCode, Throwable th, long duration, T requestMetrics);

        void reportTiming(String tag, long duration, T requestMetrics);

        void onReady();

        void addHeaders(Map<String, String> header, boolean needCommonParams);

        String transformUrl(String originUrl, boolean needCommonParams);

        String formatUrl(String baseUrl, boolean forSigned, Object... queries);
    }

    /**
     * Only rewriteUrl is called in this class, from resolveUrlWithInfo; when that is reached
     * through resolveUrl, requestInfo is null.
     */
    public interface HostResolver<T extends RequestInfo> {
        List<InetAddress> lookupAddresses(String host);

        String rewriteUrl(String originUrl, T requestInfo);
    }

    public interface UserAgentProvider {
        String getUserAgent();

        void updateHosts(List<String> hosts);
    }

    public interface MetricsListener {
        void onMetrics(Map<String, ?> metrics);
    }

    /**
     * Receives only what reportSuccess and reportFailure let through after their empty-method and
     * time or error checks.
     */
    public interface MetricsReporter<T extends RequestMetrics> {
        void reportSuccess(long startTime, long endTime, String method, String path, T metrics);

        void reportFailure(long startTime, long endTime, String method, String name, T metrics, Throwable error);
    }

    public interface SkipFilter {
        boolean shouldSkip(String url);
    }

    public interface CookieFilter {
        boolean acceptCookie(String host);
    }

    public interface CookieProvider {
        List<String> loadCookies(CookieManager cm, com.bytedance.frameworks.baselib.network.http.impl.RequestImpl requestImpl, URI uri);

        List<String> getCookieHeader(String url);
    }

    public interface RequestHandler {
        boolean shouldIntercept(URI uri);

        Map<String, ?> getHeaders();

        Pair<Boolean, byte[]> handleRequestBody(byte[] body);

        Pair<Boolean, String> handleUrl(String url);

        Pair<Boolean, byte[]> handleResponseBody(byte[] body);

        void clear();
    }

    public interface CookieHandler {

        Map<String, List<String>> getCookieHeader(URI uri, Map<String, List<String>> headerMap);

        void setCookies(URI uri, Map<String, List<String>> headerMap);
    }

    /**
     * Makes concurrent getCookieManager callers wait one after another, so only the first one
     * waits on the latch until ready is set.
     */
    private static final Object lock = new Object();
    private static volatile AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * setReady counts this latch down, and on a change to false replaces it with a fresh one so
     * later getCookieManager calls wait again.
     */
    private static CountDownLatch readyLatch = new CountDownLatch(1);

    /**
     * Acts only when the value changes. A change to true counts the latch down, waking
     * getCookieManager waiters. A change to false also counts the current latch down, releasing
     * anyone still waiting on it, then installs a new one-count latch. For example, false, then
     * true, then false leaves ready false with a fresh latch at count 1.
     */
    public static void setReady(boolean ready) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(ready ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 2583, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(ready ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, 2583, new Class[]{boolean.class}, void.class);
            return;
        }
        if (NetworkConfig.ready.get() != ready) {
            NetworkConfig.ready.getAndSet(ready);
            releaseReadyLatch();
            if (!ready) {
                readyLatch = new CountDownLatch(1);
            }
        }
    }

    /**
     * The count check makes repeat calls harmless, because a latch already at zero is left as it
     * is.
     */
    private static void releaseReadyLatch() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2584, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2584, new Class[0], void.class);
            return;
        }
        if (readyLatch != null && readyLatch.getCount() > 0) {
            readyLatch.countDown();
        }
    }

    // Waits up to 10 seconds for setReady(true) before handing out the cookie manager.
    public static CookieManager getCookieManager() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2585, new Class[0],
                CookieManager.class)) {
            return (CookieManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2585,
                    new Class[0], CookieManager.class);
        }
        // If ready is already true, the wait is skipped, so after the first caller sets ready,
        // later callers return without blocking until setReady(false) resets it.
        synchronized (lock) {
            if (!ready.get()) {
                try {
                    if (readyLatch != null) {
                        readyLatch.await(10000, TimeUnit.MILLISECONDS);
                        // A timeout leaves the count at 1; counting it down here also releases any
                        // other thread waiting on the same latch.
                        if (readyLatch.getCount() == 1) {
                            readyLatch.countDown();
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
                // Set even after a timeout or an exception from await, such as an interruption,
                // which is swallowed above.
                ready.getAndSet(true);
            }
        }
        // Called on every getCookieManager call, not only the first, and outside the lock.
        if (monitor != null) {
            monitor.onReady();
        }
        CookieManager cm = null;
        try {
            // If getInstance throws, null is returned and acceptance is not touched.
            cm = CookieManager.getInstance();
        } catch (Throwable t) {
            return cm;
        }
        try {
            // Turns cookie acceptance on if it was off; if that throws, the manager already
            // obtained is still returned.
            if (!cm.acceptCookie()) {
                cm.setAcceptCookie(true);
            }
        } catch (Throwable t) {
            return cm;
        }
        return cm;
    }

    /**
     * -1 means never set; only 0 counts as no network.
     */
    private static volatile int networkType = -1;

    public static void setNetworkType(int type) {
        networkType = type;
    }

    public static boolean isNetworkAvailable() {
        // True for any value but 0, including the initial -1, so a type that was never set reads
        // as available.
        return networkType != 0;
    }

    public static void setHostResolver(HostResolver hostResolver) {
        NetworkConfig.hostResolver = hostResolver;
    }

    public static HostResolver getHostResolver() {
        return hostResolver;
    }

    public static void setCookieProvider(CookieProvider cookieProvider) {
        NetworkConfig.cookieProvider = cookieProvider;
    }

    public static CookieProvider getCookieProvider() {
        return cookieProvider;
    }

    public static CookieHandler getCookieHandler() {
        return cookieHandler;
    }

    /**
     * Same as resolveUrlWithInfo with a null RequestInfo.
     */
    public static String resolveUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 2586,
                new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 2586,
                    new Class[]{String.class}, String.class);
        }
        return resolveUrlWithInfo(url, null);
    }

    /**
     * Returns url unchanged when it is null or empty or no resolver is set; otherwise it returns
     * whatever the resolver's rewriteUrl gives back.
     */
    public static String resolveUrlWithInfo(String url, RequestInfo requestInfo) {
        if (PatchProxy.isSupport(new Object[]{url, requestInfo}, null, changeQuickRedirect, true, 2587,
                new Class[]{String.class, RequestInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, requestInfo}, null, changeQuickRedirect, true,
                    2587, new Class[]{String.class, RequestInfo.class}, String.class);
        }
        if (!StringUtils.isEmpty(url)) {
            HostResolver resolverTemp = hostResolver;
            if (resolverTemp != null) {
                url = resolverTemp.rewriteUrl(url, requestInfo);
            }
        }
        return url;
    }

    /**
     * With no monitor, rawUrl is returned untouched, whatever forSigned says.
     */
    public static String transformUrl(String rawUrl, boolean forSigned) {
        if (PatchProxy.isSupport(new Object[]{rawUrl, Byte.valueOf(forSigned ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 2588, new Class[]{String.class, boolean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(
                    new Object[]{rawUrl, Byte.valueOf(forSigned ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                    true, 2588, new Class[]{String.class, boolean.class}, String.class);
        }
        Monitor monitorTemp = monitor;
        if (monitorTemp != null) {
            rawUrl = monitorTemp.transformUrl(rawUrl, forSigned);
        }
        return rawUrl;
    }

    /**
     * The url with the common query parameters (the Monitor's transformUrl) when addCommonParams,
     * else unchanged; the request body is not read.
     */
    public static String appendUrlParams(String url, boolean addCommonParams, TypedOutput body) {
        // forSigned is always true on this path, and body is never read.
        return addCommonParams ? transformUrl(url, true) : url;
    }

    /**
     * With no monitor, baseUrl is returned and queries are ignored.
     */
    public static String formatUrl(String baseUrl, boolean forSigned, Object... queries) {
        if (PatchProxy.isSupport(new Object[]{baseUrl, Byte.valueOf(forSigned ? (byte) 1 : (byte) 0), queries}, null,
                changeQuickRedirect, true, 2589, new Class[]{String.class, boolean.class, Object[].class},
                String.class)) {
            return (String) PatchProxy.accessDispatch(
                    new Object[]{baseUrl, Byte.valueOf(forSigned ? (byte) 1 : (byte) 0), queries}, null,
                    changeQuickRedirect, true, 2589, new Class[]{String.class, boolean.class, Object[].class},
                    String.class);
        }
        Monitor monitorTemp = monitor;
        if (monitorTemp != null) {
            baseUrl = monitorTemp.formatUrl(baseUrl, forSigned, queries);
        }
        return baseUrl;
    }

    /**
     * The monitor fills headerMap in place; with no monitor the map is left unchanged.
     */
    public static void addHeaders(Map<String, String> headerMap, boolean needCommonParams) {
        if (PatchProxy.isSupport(new Object[]{headerMap, Byte.valueOf(needCommonParams ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 2590, new Class[]{Map.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{headerMap, Byte.valueOf(needCommonParams ? (byte) 1 : (byte) 0)},
                    null, changeQuickRedirect, true, 2590, new Class[]{Map.class, boolean.class}, void.class);
            return;
        }
        Monitor monitorTemp = monitor;
        if (monitorTemp != null) {
            monitorTemp.addHeaders(headerMap, needCommonParams);
        }
    }
}
