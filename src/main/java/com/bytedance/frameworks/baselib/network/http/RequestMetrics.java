package com.bytedance.frameworks.baselib.network.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 网络请求质量日志
 */

public class RequestMetrics<T extends RequestInfo> {

    /**
     * When a Robust patch is installed for a method in this file, PatchProxy returns the patch's
     * result and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by every create() call. It starts as DefaultRequestMetricsFactory and changes only
     * through setFactory.
     */
    private static Factory factory = new DefaultRequestMetricsFactory();

    /**
     * A null argument is ignored, so the previous factory stays in place and create() never
     * reaches a null factory.
     */
    public static void setFactory(Factory factory) {
        if (factory != null) {
            RequestMetrics.factory = factory;
        }
    }

    /**
     * The current factory decides the concrete type returned, so a factory set earlier affects
     * every later request.
     */
    public static RequestMetrics create() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2563, new Class[0],
                RequestMetrics.class)) {
            return (RequestMetrics) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2563,
                    new Class[0], RequestMetrics.class);
        }
        return factory.create();
    }

    /**
     * start time of start request
     */
    public long requestStart;
    /**
     * end time of end request
     */
    public long requestEnd;
    /**
     * start time of open connection
     */
    public long connectStart;
    /**
     * end time of open connection
     */
    public long connectEnd;
    /**
     * start time of send request
     */
    public long sendStart;
    /**
     * end time of send request
     */
    public long sendEnd;
    /**
     * start time of receive request
     */
    public long receiveStart;
    /**
     * end time of receive request
     */
    public long receiveEnd;
    /**
     * error message
     */
    public String errorMessage;
    /**
     * error code
     */
    public int errorCode = -1;
    /**
     * request url
     */
    public String url;
    public JSONObject extra;
    public boolean finished = false;
    public long firstByteTime;
    public long lastByteTime;
    /**
     * total time
     */
    public long totalTime;

    /**
     * This is typed per-request info and stays null unless the code filling these metrics sets it.
     */
    public T info;

    public long bytesReceived;

    public long parseStart;
    public long parseEnd;

    /**
     * Determines if the request was cancelled
     */
    public boolean cancelled;

    public int retryCount;

    public interface Factory {
        RequestMetrics create();
    }
}
