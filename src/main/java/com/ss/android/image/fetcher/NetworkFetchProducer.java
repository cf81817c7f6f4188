/*
 * Downloads encoded images for the Fresco pipeline, sending each request through either a TTNet
 * Retrofit service or a shared OkHttp client. createFetchState builds a FetchState that records
 * any byte-range start, and fetch picks the transport. Each transport attaches a cancellation
 * callback to the producer context before enqueuing its call with a callback object that later
 * delivers the result. Timestamps kept in FetchState feed getExtraMap and the failure reports.
 * Those reports go to the static FetchListener shared by all instances and, for URLs from an
 * ImageUrlList, to UrlListOptimizer.
 */
package com.ss.android.image.fetcher;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttnet.metrics.RequestInfo;
import com.bytedance.ttnet.metrics.RequestMetrics;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Call;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.image.ImageUrlList;
import com.ss.android.image.UrlListOptimizer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Network fetcher for Fresco that downloads images through TTNet when it is enabled,
 * and through OkHttp otherwise.
 */
public class NetworkFetchProducer extends BaseNetworkFetcher<NetworkFetchProducer.FetchState> {

    /**
     * When PatchProxy.isSupport accepts a method's arguments and index, that method returns
     * whatever PatchProxy.accessDispatch produces and skips its own body; most methods below start
     * with this check.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * When true, fetch goes straight to OkHttp without reading the TTNet config.
     */
    private static boolean ttnetDisabled = false;

    /**
     * Read by CallCancellationListener, which posts the cancel of a TTNet call here when
     * cancellation arrives on the main thread.
     */
    Executor executor;
    /**
     * Static, so the listener installed by setListener serves every instance. While it is null,
     * failure reports reach only UrlListOptimizer.
     */
    static FetchListener listener;

    public NetworkFetchProducer() {
        // Each producer built this way gets its own new DispatchExecutor for off-main-thread
        // cancels.
        this(new com.bytedance.frameworks.baselib.network.http.interceptor.DispatchExecutor());
    }

    public NetworkFetchProducer(Executor executor) {
        this.executor = executor;
    }

    public static void setListener(FetchListener l) {
        listener = l;
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext contextt) {
        if (PatchProxy.isSupport(new Object[]{consumer, contextt}, this, quickRedirect, false, 21146, new Class[]{Consumer.class, ProducerContext.class}, FetchState.class)) {
            return (FetchState) PatchProxy.accessDispatch(new Object[]{consumer, contextt}, this, quickRedirect, false, 21146, new Class[]{Consumer.class, ProducerContext.class}, FetchState.class);
        } else {
            // The FetchState constructor reads the image request's byte range, so contextt and its
            // image request must be non-null here.
            return new FetchState(consumer, contextt);
        }
    }

    @Override
    public void fetch(FetchState fetchState, NetworkFetcher.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{fetchState, callback}, this, quickRedirect, false, 21147, new Class[]{FetchState.class, NetworkFetcher.Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fetchState, callback}, this, quickRedirect, false, 21147, new Class[]{FetchState.class, NetworkFetcher.Callback.class}, Void.TYPE);
            return;
        }
        // A null state returns without touching callback, so the pipeline gets neither a result
        // nor a failure for it.
        if (fetchState == null) {
            return;
        }
        // TTNet is chosen only when ttnetDisabled is false and the TTNet config for the app
        // context returns true from u(); in every other case the OkHttp path runs.
        if (!ttnetDisabled && com.bytedance.ttnet.config.TtnetConfig.getInstance(FrescoImageLoader.getAppContext()).u()) {
            fetchWithTtnet(fetchState, callback);
        } else {
            fetchWithOkHttp(fetchState, callback);
        }
    }

    @Override
    public void onFetchCompletion(FetchState fetchState, int responseBytes) {
        if (PatchProxy.isSupport(new Object[]{fetchState, new Integer(responseBytes)}, this, quickRedirect, false, 21148, new Class[]{FetchState.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fetchState, new Integer(responseBytes)}, this, quickRedirect, false, 21148, new Class[]{FetchState.class, Integer.TYPE}, Void.TYPE);
        } else {
            // getExtraMap and both failure reports subtract submitTime from the end time set here.
            fetchState.fetchEndTime = SystemClock.elapsedRealtime();
            return;
        }
    }

    @Override
    public Map<String, String> getExtraMap(FetchState fetchState, int responseBytes) {
        if (PatchProxy.isSupport(new Object[]{fetchState, new Integer(responseBytes)}, this, quickRedirect, false, 21149, new Class[]{FetchState.class, Integer.TYPE}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{fetchState, new Integer(responseBytes)}, this, quickRedirect, false, 21149, new Class[]{FetchState.class, Integer.TYPE}, Map.class);
        }
        // Example: submitTime 1000, fetchStartTime 1040, fetchEndTime 1300 and 5000 bytes give
        // queue_time 40, fetch_time 260, total_time 300 and image_size 5000. The times are
        // elapsedRealtime milliseconds, and every value is stored as a string.
        Map<String, String> extras = new HashMap(4);
        extras.put("queue_time", Long.toString(fetchState.fetchStartTime - fetchState.submitTime));
        extras.put("fetch_time", Long.toString(fetchState.fetchEndTime - fetchState.fetchStartTime));
        extras.put("total_time", Long.toString(fetchState.fetchEndTime - fetchState.submitTime));
        extras.put("image_size", Integer.toString(responseBytes));
        return extras;
    }

    private void fetchWithTtnet(FetchState fetchState, NetworkFetcher.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{fetchState, callback}, this, quickRedirect, false, 21150, new Class[]{FetchState.class, NetworkFetcher.Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fetchState, callback}, this, quickRedirect, false, 21150, new Class[]{FetchState.class, NetworkFetcher.Callback.class}, Void.TYPE);
            return;
        }
        // submitTime is stamped before any check, so even a request that returns early has a
        // submission time for later timing.
        fetchState.submitTime = SystemClock.elapsedRealtime();
        // A null URI or an empty URL returns silently, and the callback is then neither
        // succeeded nor failed. An unsplittable URL, a null api or any exception fails the callback.
        Uri uri = fetchState.getUri();
        if (uri != null) {
            String url = uri.toString();
            if (!StringUtils.isEmpty(url)) {
                try {
                    // The same map instance goes to the URL-splitting call and then to
                    // downloadFile, so whatever it holds after the split is sent as the query.
                    LinkedHashMap<String, String> queryParamters = new LinkedHashMap();
                    Pair<String, String> hostAndPath = com.bytedance.frameworks.baselib.network.http.util.k.a(url, queryParamters);
                    // A null pair fails the callback with IllegalArgumentException. Otherwise
                    // first is used as the service host and second as the download path.
                    if (hostAndPath != null) {
                        String host = hostAndPath.first;
                        String path = hostAndPath.second;
                        INetworkApi api = RetrofitUtils.createService(host, INetworkApi.class);
                        RequestInfo info = new RequestInfo();
                        List<com.bytedance.retrofit2.client.Header> headers = null;
                        // Example: rangeOffset 2048 adds the header "Range: bytes=2048-", asking
                        // for the file from byte 2048 to the end. An offset of 0 leaves headers
                        // null, so no extra header is sent.
                        if (fetchState.rangeOffset > 0) {
                            headers = new LinkedList();
                            headers.add(new com.bytedance.retrofit2.client.Header("Range", "bytes=" + fetchState.rangeOffset + "-"));
                        }
                        if (Logger.debug()) {
                            Logger.debug("FrescoTTNetFetcher", "request image url = " + url);
                        }
                        if (api != null) {
                            // The same RequestInfo instance is given to downloadFile and later to
                            // ImageFetchCallback, so both refer to one object.
                            Call<com.bytedance.retrofit2.mime.TypedInput> call = api.downloadFile(false, -1, path, queryParamters, headers, info);
                            // The cancellation listener is attached before enqueue, so a cancel
                            // requested while the call is in flight reaches this TTNet call.
                            fetchState.getContext().addCallbacks(new CallCancellationListener(this, call));
                            boolean isSkipped = false;
                            com.bytedance.frameworks.baselib.network.http.NetworkConfig.SkipFilter filter = com.bytedance.frameworks.baselib.network.http.NetworkConfig.getSkipFilter();
                            // A URL matched by the skip filter starts bandwidth sampling, and
                            // isSkipped carries that decision into the callback.
                            if (filter != null && filter.shouldSkip(url)) {
                                com.bytedance.frameworks.baselib.network.connectionclass.BandwidthSampler.getInstance().startSampling();
                                isSkipped = true;
                            }
                            // From here the result reaches the pipeline through
                            // ImageFetchCallback; this method itself never calls callback on this
                            // path.
                            call.enqueue(new ImageFetchCallback(this, fetchState, callback, info, isSkipped, call));
                            return;
                        }
                        // Reached when RetrofitUtils yields no service for the host; the call is
                        // never built.
                        callback.onFailure(new IllegalStateException("network api is null"));
                        return;
                    }
                    callback.onFailure(new IllegalArgumentException("cannot split url: " + url));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(e);
                    return;
                }
            }
            return;
        }
        return;
    }

    /**
     * Fills request.remoteIp only while it is empty, trying three sources in order. First is the
     * last header named x-net-info.remoteaddr (case-insensitive), then requestInfo.remoteIp, then
     * the IP parsed from ex's message. The first non-empty value is also copied into
     * request.info.remoteIp when info exists. A null request does nothing, and any Throwable is
     * printed and swallowed.
     */
    static void fillRemoteAddress(RequestMetrics request, List<com.bytedance.retrofit2.client.Header> requestHeader, RequestInfo requestInfo, Exception ex) {
        if (PatchProxy.isSupport(new Object[]{request, requestHeader, requestInfo, ex}, null, quickRedirect, true, 21151, new Class[]{RequestMetrics.class, List.class, RequestInfo.class, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, requestHeader, requestInfo, ex}, null, quickRedirect, true, 21151, new Class[]{RequestMetrics.class, List.class, RequestInfo.class, Exception.class}, Void.TYPE);
            return;
        }
        String info = null;
        if (request != null) {
            try {
                if (StringUtils.isEmpty(request.remoteIp)) {
                    if (requestHeader != null && requestHeader.size() > 0) {
                        for (com.bytedance.retrofit2.client.Header header : requestHeader) {
                            if ("x-net-info.remoteaddr".equalsIgnoreCase(header.getName())) {
                                info = header.getValue();
                            }
                        }
                    }
                    if (StringUtils.isEmpty(info) && requestInfo != null) {
                        info = requestInfo.remoteIp;
                    }
                    if (StringUtils.isEmpty(info)) {
                        info = extractRemoteIp(ex);
                    }
                    if (!StringUtils.isEmpty(info) && request != null) {
                        request.remoteIp = info;
                        if (request.info != null) {
                            request.info.remoteIp = info;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports a failed TTNet fetch without calling the pipeline callback. It computes the elapsed
     * time, picks a URL, records the timing with UrlListOptimizer and passes the given metrics and
     * exception to the listener. It does nothing for a null fetchState, and any Throwable is
     * printed and swallowed.
     */
    final void reportTtnetFailure(SsResponse response, FetchState fetchState, Throwable exception, RequestMetrics success) {
        if (PatchProxy.isSupport(new Object[]{response, fetchState, exception, success}, this, quickRedirect, false, 21152, new Class[]{SsResponse.class, FetchState.class, Throwable.class, RequestMetrics.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response, fetchState, exception, success}, this, quickRedirect, false, 21152, new Class[]{SsResponse.class, FetchState.class, Throwable.class, RequestMetrics.class}, Void.TYPE);
        } else if (fetchState != null) {
            String url = null;
            try {
                // costNull holds the submit timestamp itself and is passed as the listener's
                // startTime, not as a duration.
                long costNull = fetchState.submitTime;
                // Example: submitTime 1000 and fetchEndTime 1300 give 300. If onFetchCompletion
                // never ran, fetchEndTime is 0, the difference is -1000, and the time since
                // submission is used instead.
                long lengthNull = fetchState.fetchEndTime - fetchState.submitTime;
                if (lengthNull <= 0) {
                    lengthNull = SystemClock.elapsedRealtime() - fetchState.submitTime;
                }
                url = null;
                if (StringUtils.isEmpty(url)) {
                    // The response's raw URL is used when a response exists. Without one, the
                    // request URI is used, which then must be non-null.
                    if (response != null) {
                        url = response.raw().getUrl();
                    } else {
                        url = fetchState.getUri().toString();
                    }
                }
                if (Logger.debug() && exception != null) {
                    Logger.debug("FrescoTTNetFetcher", "exception for ttnet response url = " + url + " exception = " + exception.toString());
                }
                // The timing is recorded with isSkipped passed as false, whatever the skip filter
                // chose for this request.
                reportNetworkTiming(fetchState, false, lengthNull);
                if (listener != null) {
                    listener.onFetchCompleted(lengthNull, costNull, url, success, exception, null);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a GET request with no-store cache control and an optional Range header, then hands it
     * to enqueueCall. uri must be non-null because toString is called on it unchecked.
     */
    private void fetchWithOkHttp(FetchState fetchState, NetworkFetcher.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{fetchState, callback}, this, quickRedirect, false, 21153, new Class[]{FetchState.class, NetworkFetcher.Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fetchState, callback}, this, quickRedirect, false, 21153, new Class[]{FetchState.class, NetworkFetcher.Callback.class}, Void.TYPE);
            return;
        }
        fetchState.submitTime = SystemClock.elapsedRealtime();
        Uri uri = fetchState.getUri();
        Request.Builder builder = new Request.Builder();
        if (fetchState.rangeOffset > 0) {
            builder.addHeader("Range", "bytes=" + fetchState.rangeOffset + "-");
        }
        String url = com.bytedance.frameworks.baselib.network.http.NetworkConfig.resolveUrl(uri.toString());
        // When resolveUrl returns an empty string, the original URI string is used.
        if (StringUtils.isEmpty(url)) {
            url = uri.toString();
        }
        // noStore tells OkHttp not to keep this response in its HTTP cache.
        enqueueCall(fetchState, callback, builder.cacheControl(new CacheControl.Builder().noStore().build()).url(url).get().build());
    }

    /**
     * Creates the call on the shared OkHttp client and registers a CancelingFetchProducer holding
     * it on the producer context's callbacks. It checks the skip filter against the request URL,
     * then enqueues with OkHttpFetchCallback, which delivers the result. The method is public, so
     * a caller may supply its own prebuilt Request.
     */
    public void enqueueCall(FetchState fetchState, NetworkFetcher.Callback callback, Request request) {
        if (PatchProxy.isSupport(new Object[]{fetchState, callback, request}, this, quickRedirect, false, 21154, new Class[]{FetchState.class, NetworkFetcher.Callback.class, Request.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fetchState, callback, request}, this, quickRedirect, false, 21154, new Class[]{FetchState.class, NetworkFetcher.Callback.class, Request.class}, Void.TYPE);
            return;
        }
        okhttp3.Call call = OkHttpClientHolder.getClient().newCall(request);
        fetchState.getContext().addCallbacks(new CancelingFetchProducer(this, call));
        boolean isSkipped = false;
        com.bytedance.frameworks.baselib.network.http.NetworkConfig.SkipFilter filter = com.bytedance.frameworks.baselib.network.http.NetworkConfig.getSkipFilter();
        if (filter != null && filter.shouldSkip(request.url().toString())) {
            com.bytedance.frameworks.baselib.network.connectionclass.BandwidthSampler.getInstance().startSampling();
            isSkipped = true;
        }
        call.enqueue(new OkHttpFetchCallback(this, fetchState, callback, request, isSkipped));
    }

    /**
     * Fails the pipeline callback first. Then, when fetchState is present, it gathers the remote
     * IP and URL and reports them to the listener and UrlListOptimizer. Any Throwable, including
     * one thrown by callback.onFailure, is printed and swallowed, so this method never throws.
     */
    final void reportOkHttpFailure(Response originResponse, FetchState fetchState, okhttp3.Call ocall, Exception exception, NetworkFetcher.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{originResponse, fetchState, ocall, exception, callback}, this, quickRedirect, false, 21155, new Class[]{Response.class, FetchState.class, okhttp3.Call.class, Exception.class, NetworkFetcher.Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{originResponse, fetchState, ocall, exception, callback}, this, quickRedirect, false, 21155, new Class[]{Response.class, FetchState.class, okhttp3.Call.class, Exception.class, NetworkFetcher.Callback.class}, Void.TYPE);
            return;
        }
        try {
            callback.onFailure(exception);
            if (fetchState != null) {
                String remoteIp = null;
                String url = null;
                if (originResponse != null) {
                    try {
                        // The remote IP is read from the x-snssdk.remoteaddr response header; when
                        // it is empty, the exception message is parsed instead.
                        remoteIp = originResponse.header("x-snssdk.remoteaddr");
                        url = originResponse.request().url().toString();
                    } catch (Exception e) {
                    }
                }
                if (StringUtils.isEmpty(remoteIp)) {
                    remoteIp = extractRemoteIp(exception);
                }
                long costNull = fetchState.submitTime;
                long lengthNull = fetchState.fetchEndTime - fetchState.submitTime;
                if (lengthNull <= 0) {
                    lengthNull = SystemClock.elapsedRealtime() - fetchState.submitTime;
                }
                if (StringUtils.isEmpty(url)) {
                    url = fetchState.getUri().toString();
                }
                if (Logger.debug() && exception != null) {
                    Logger.debug("FrescoTTNetFetcher", "exception for ok3 response url = " + url + " exception = " + exception.toString());
                }
                // Only remoteIp is set in the metrics handed to the listener.
                RequestMetrics result = new RequestMetrics();
                result.remoteIp = remoteIp;
                if (listener != null) {
                    listener.onFetchCompleted(lengthNull, costNull, url, result, exception, null);
                }
                reportNetworkTiming(fetchState, false, lengthNull);
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The remote IP is taken from the first "|"-separated part of the exception message.
     */
    private static String extractRemoteIp(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, null, quickRedirect, true, 21156, new Class[]{Throwable.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{e}, null, quickRedirect, true, 21156, new Class[]{Throwable.class}, String.class);
        } else if (e == null) {
            return "";
        } else {
            try {
                String[] splitArr = e.getMessage().split("\\|");
                if (!(splitArr == null || splitArr.length < 2)) {
                    if (Logger.debug()) {
                        Logger.debug("OkHttpNetworkFetchProducer", "getHostAddress remoteIp = " + splitArr[0]);
                    }
                    return splitArr[0];
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Returns the source type that the caller context, an ImageUrlList, reports for this URI's
     * string. It returns -1 when the state, context, caller context or URI is null, or the caller
     * context is not an ImageUrlList.
     */
    private int getImageSourceType(FetchState fetchState) {
        if (PatchProxy.isSupport(new Object[]{fetchState}, this, quickRedirect, false, 21157, new Class[]{FetchState.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{fetchState}, this, quickRedirect, false, 21157, new Class[]{FetchState.class}, Integer.TYPE)).intValue();
        } else if (fetchState == null || fetchState.getContext() == null || fetchState.getContext().getCallerContext() == null || !(fetchState.getContext().getCallerContext() instanceof ImageUrlList)) {
            return -1;
        } else {
            Uri uri = fetchState.getUri();
            if (uri != null) {
                return ((ImageUrlList) fetchState.getContext().getCallerContext()).getSourceType(uri.toString());
            }
            return -1;
        }
    }

    void reportNetworkTiming(FetchState fetchState, boolean isSkipped, long lengthNull) {
        if (PatchProxy.isSupport(new Object[]{fetchState, new Byte(isSkipped ? (byte) 1 : (byte) 0), new Long(lengthNull)}, this, quickRedirect, false, 21158, new Class[]{FetchState.class, Boolean.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fetchState, new Byte(isSkipped ? (byte) 1 : (byte) 0), new Long(lengthNull)}, this, quickRedirect, false, 21158, new Class[]{FetchState.class, Boolean.TYPE, Long.TYPE}, Void.TYPE);
        } else if (getImageSourceType(fetchState) == 1) {
            UrlListOptimizer.getInstance().recordFetchResult(fetchState.getUri().toString(), isSkipped, lengthNull, true);
        } else if (getImageSourceType(fetchState) == 0) {
            UrlListOptimizer.getInstance().recordFetchResult(fetchState.getUri().toString(), isSkipped, lengthNull, false);
        }
    }

    /**
     * Extends the pipeline's fetch state with the range start for partial downloads and
     * elapsedRealtime timestamps read by getExtraMap and the failure reports.
     */
    public static class FetchState extends com.facebook.imagepipeline.producers.FetchState {
        public long rangeOffset;
        public long submitTime;
        public long fetchStartTime;
        public long fetchEndTime;

        public FetchState(Consumer<EncodedImage> consumer, ProducerContext contextt) {
            super(consumer, contextt);
            // Only a request that the partial disk cache narrowed to a byte range (the part still
            // missing) supplies an offset. Every other request leaves the offset at 0.
            com.facebook.imagepipeline.common.BytesRange range = contextt.getImageRequest().getBytesRange();
            if (range != null) {
                this.rangeOffset = range.from;
            }
        }
    }

    /**
     * Receives fetch reports. Both failure paths in this class call onFetchCompleted with the
     * throwable and always pass null for extra.
     */
    public interface FetchListener {
        void onFetchCompleted(long duration, long startTime, String url, RequestMetrics requestInfo, Throwable throwable, JSONObject extra);

        void onFetchFailed(long duration, long startTime, String url, RequestMetrics requestInfo, Throwable throwable, JSONObject extra);
    }
}
