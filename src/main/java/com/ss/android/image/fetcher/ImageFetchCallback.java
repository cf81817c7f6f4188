/*
 * Receives the result of one image request made through a retrofit Call and passes the response
 * body to the pipeline's NetworkFetcher.Callback, then reports timing and metrics through
 * NetworkFetchProducer's static listener and the fetcher's report methods. The success path is
 * b(); exceptions thrown there and failures delivered to onFailure both go through handleError.
 * handleError notifies the consumer of any non-null exception, then reports metrics for all but
 * 304 responses and cancelled or offline IOExceptions. The metrics and startTimeMillis fields are
 * per-request state that b() or onFailure fills and handleError reads. When trackConnection is
 * set, both callbacks stop bandwidth sampling.
 */
package com.ss.android.image.fetcher;

import android.os.SystemClock;

import com.bytedance.frameworks.baselib.network.connectionclass.BandwidthSampler;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.ss.android.common.util.IoUtils;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.StreamingCallback;
import com.bytedance.retrofit2.MetricsCollector;
import com.bytedance.retrofit2.ExtraInfoHolder;
import com.bytedance.retrofit2.CallInfo;
import com.bytedance.ttnet.metrics.RequestInfo;
import com.bytedance.ttnet.metrics.RequestMetrics;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class ImageFetchCallback implements StreamingCallback<com.bytedance.retrofit2.mime.TypedInput>{
    public static ChangeQuickRedirect patchRedirect;
    final NetworkFetchProducer fetcher;
    final NetworkFetchProducer.FetchState fetchState;
    final NetworkFetcher.Callback consumer;
    final RequestInfo requestInfo;
    final boolean trackConnection;
    final Call call;
    /**
     * Starts null; b() takes it from the raw response's extra info, and on failure handleError may
     * take it from the call instead.
     */
    RequestMetrics metrics;
    /**
     * Holds -1 until a callback runs; b() and onFailure overwrite it with wall-clock time on
     * entry.
     */
    long startTimeMillis;

    /**
     * Ignores the CallInfo it is given.
     */
    @Override
    public void a(CallInfo value) {
    }

    ImageFetchCallback(NetworkFetchProducer fetcher, NetworkFetchProducer.FetchState fetchState, NetworkFetcher.Callback consumer, RequestInfo requestInfo, boolean trackConnection, Call call) {
        this.fetcher = fetcher;
        this.fetchState = fetchState;
        this.consumer = consumer;
        this.requestInfo = requestInfo;
        this.trackConnection = trackConnection;
        this.call = call;
        this.metrics = null;
        this.startTimeMillis = -1L;
    }

    @Override
    public void b(Call<com.bytedance.retrofit2.mime.TypedInput> call, SsResponse<com.bytedance.retrofit2.mime.TypedInput> response) {
        InputStream stream = null;
        JSONObject extra;
        // When PatchProxy reports a replacement for this method, the call is routed to it and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{call, response}, this, patchRedirect, false, 21161, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, patchRedirect, false, 21161, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
        } else {
            try {
                // Recorded at callback entry and used as metrics.requestStart below, so the reported request
                // time starts here and not at submission.
                this.startTimeMillis = System.currentTimeMillis();
                // A null response returns before the consumer hears anything, neither onResponse
                // nor onFailure; the finally block still stops sampling and cancels the call.
                if (response == null) {
                    return;
                }

                // Only a RequestMetrics value is kept; any other extra info leaves metrics null,
                // so the timing updates further down are skipped.
                Object extraInfo = response.raw().f();
                if (extraInfo instanceof RequestMetrics) {
                    this.metrics = (RequestMetrics) extraInfo;
                }

                // Uses the monotonic elapsedRealtime clock, unlike the wall-clock times written
                // into metrics.
                this.fetchState.fetchStartTime = SystemClock.elapsedRealtime();
                com.bytedance.retrofit2.mime.TypedInput body = response.body();
                // An unsuccessful status becomes an IOException so it takes the same catch path as
                // I/O errors, with the response still passed on so its headers reach
                // fillRemoteAddress.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected HTTP code " + response.code());
                }

                stream = body.in();
                long contentLength = body.length();
                // Length is unknown when negative or when a range request did not get a partial response
                if (contentLength < 0L || this.fetchState.rangeOffset > 0L && response.code() != 206) {
                    // For example, with rangeOffset 1024 and a 200 reply, a body length of 5000 is
                    // passed to the consumer as 0.
                    contentLength = 0L;
                }

                // The stream is closed by the finally block once this method ends, so the consumer
                // must be done reading it by the time onResponse returns.
                this.consumer.onResponse(stream, (int) contentLength);
                extra = new JSONObject();
                extra.put("image_size", contentLength);

                // A failure here is printed and swallowed, so it cannot push an image already
                // handed to the consumer into the error path.
                try {
                    if (call instanceof MetricsCollector) {
                        ((MetricsCollector) call).c();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                // requestStart is always overwritten here with this callback's entry time, whereas
                // handleError fills it only when it is not already positive.
                if (this.metrics != null) {
                    this.metrics.requestStart = this.startTimeMillis;
                    this.metrics.requestEnd = System.currentTimeMillis();
                    NetworkFetchProducer.fillRemoteAddress(this.metrics, response.headers(), this.requestInfo, null);
                }

                if (NetworkFetchProducer.listener != null) {
                    // The reported duration is fetchEndTime minus submitTime; a submit at 1000 and
                    // an end at 1350 give 350.
                    NetworkFetchProducer.listener.onFetchCompleted(this.fetchState.fetchEndTime - this.fetchState.submitTime, this.fetchState.submitTime, response.raw().getUrl(), this.metrics, null, extra);
                }

                this.fetcher.reportNetworkTiming(this.fetchState, true, this.fetchState.fetchEndTime - this.fetchState.submitTime);
            } catch (Exception e) {
                // Any exception in the try, even one thrown after consumer.onResponse, reaches
                // here, so the consumer can then also get onFailure.
                this.handleError(response, e);
            } finally {
                if (this.trackConnection) {
                    BandwidthSampler.getInstance().stopSampling();
                }

                // Cleanup failures are only printed. A throw while closing the stream skips
                // call.cancel().
                try {
                    IoUtils.closeQuietly(stream);
                    if (call != null) {
                        call.cancel();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onResponse(Call<com.bytedance.retrofit2.mime.TypedInput> call, SsResponse<com.bytedance.retrofit2.mime.TypedInput> response) {

    }

    @Override
    public void onFailure(Call<com.bytedance.retrofit2.mime.TypedInput> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, patchRedirect, false, 21162, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, patchRedirect, false, 21162, new Class[]{Call.class, Throwable.class}, Void.TYPE);
        } else {
            // The failure time serves as the start time that handleError may copy into metrics.
            this.startTimeMillis = System.currentTimeMillis();
            if (this.trackConnection) {
                BandwidthSampler.getInstance().stopSampling();
            }

            // A non-Exception throwable is wrapped with its message and cause, not as the cause
            // itself; with no response, no headers are available downstream.
            this.handleError((SsResponse) null, throwable instanceof Exception ? (Exception) throwable : new Exception(throwable.getMessage(), throwable.getCause()));
        }
    }

    private void handleError(SsResponse response, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{response, exception}, this, patchRedirect, false, 21163, new Class[]{SsResponse.class, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response, exception}, this, patchRedirect, false, 21163, new Class[]{SsResponse.class, Exception.class}, Void.TYPE);
        } else {
            // A null exception does nothing.
            if (exception != null) {
                try {
                    // The consumer is told before any filtering, so it also hears of 304s and
                    // cancellations; a throw from it is only printed.
                    this.consumer.onFailure(exception);
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                if (exception instanceof HttpResponseException) {
                    HttpResponseException httpException = (HttpResponseException) exception;
                    if (httpException != null && httpException.getStatusCode() == 304) {
                        // A 304 ends here after the consumer is notified, with no metrics or
                        // report.
                        return;
                    }
                }

                // Cancelled and offline requests are not reported
                if (!(exception instanceof IOException) || !"request canceled".equals(exception.getMessage())) {
                    // Messages are matched exactly and case-sensitively: an IOException saying
                    // "Canceled" stops here, while an exception that is not an IOException is
                    // reported whatever its message.
                    if (!(exception instanceof IOException) || !"Canceled".equals(exception.getMessage())) {
                        if (!(exception instanceof IOException) || !"network not available".equals(exception.getMessage())) {
                            try {
                                // Metrics from the response take precedence; the call's extra info
                                // is read only when none were set, as after onFailure.
                                if (this.metrics == null && this.call instanceof ExtraInfoHolder) {
                                    Object extraInfo = ((ExtraInfoHolder) this.call).d();
                                    if (extraInfo instanceof RequestMetrics) {
                                        this.metrics = (RequestMetrics) extraInfo;
                                    }
                                }

                                if (this.call instanceof MetricsCollector) {
                                    ((MetricsCollector) this.call).c();
                                }


                                // Runs even with null metrics, and gets null headers when there
                                // was no response.
                                NetworkFetchProducer.fillRemoteAddress(this.metrics, response != null ? response.headers() : null, this.requestInfo, exception);
                                if (this.metrics != null) {
                                    this.metrics.requestEnd = System.currentTimeMillis();
                                    // A positive start time already present is kept; otherwise
                                    // this callback's entry time is used.
                                    if (this.metrics.requestStart <= 0L) {
                                        this.metrics.requestStart = this.startTimeMillis;
                                    }

                                    if (this.metrics.extra != null) {
                                        try {
                                            // The exception message is stored under "ex" only when
                                            // the metrics carry an extra object.
                                            this.metrics.extra.put("ex", exception.getMessage());
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                    }
                                }

                                // Reported even when metrics stay null; any throw during reporting
                                // is printed and dropped.
                                this.fetcher.reportTtnetFailure(response, this.fetchState, exception, this.metrics);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }
                }
            }

        }
    }
}
