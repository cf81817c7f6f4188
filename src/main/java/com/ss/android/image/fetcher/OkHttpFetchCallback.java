/*
 * Handles the okhttp3 result of one image request: a successful response body is streamed to the
 * pipeline's NetworkFetcher.Callback with its length, the listener gets a RequestMetrics carrying
 * only the remote address header, and the fetcher records network timing. An unsuccessful status,
 * any exception on the success path and onFailure are all passed to the fetcher's
 * reportOkHttpFailure together with the consumer. When trackConnection is set, sampling stops in
 * both callbacks.
 */
package com.ss.android.image.fetcher;

import android.os.SystemClock;

import com.bytedance.frameworks.baselib.network.connectionclass.BandwidthSampler;
import com.bytedance.ttnet.metrics.RequestMetrics;
import com.facebook.common.logging.FLog;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OkHttpFetchCallback implements okhttp3.Callback {
    public static ChangeQuickRedirect patchRedirect;
    final NetworkFetchProducer fetcher;
    final NetworkFetchProducer.FetchState fetchState;
    final NetworkFetcher.Callback consumer;
    final Request request;
    final boolean trackConnection;

    OkHttpFetchCallback(NetworkFetchProducer fetcher, NetworkFetchProducer.FetchState fetchState, NetworkFetcher.Callback consumer, Request request, boolean trackConnection) {
        this.fetcher = fetcher;
        this.fetchState = fetchState;
        this.consumer = consumer;
        this.request = request;
        this.trackConnection = trackConnection;
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        ResponseBody body = null;
        // When PatchProxy reports a replacement for this method, the call is routed to it and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{call, response}, this, patchRedirect, false, 21166, new Class[]{okhttp3.Call.class, Response.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, patchRedirect, false, 21166, new Class[]{okhttp3.Call.class, Response.class}, Void.TYPE);
        } else {
            try {
                String remoteAddr = null;
                // A failure reading the header is printed and leaves remoteAddr null without
                // aborting the fetch.
                try {
                    if (response != null) {
                        remoteAddr = response.header("x-snssdk.remoteaddr");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.fetchState.fetchStartTime = SystemClock.elapsedRealtime();
                body = response.body();
                if (!response.isSuccessful()) {
                    // An unsuccessful status is reported directly rather than thrown; returning
                    // still runs the finally block, which closes the body and stops sampling.
                    this.fetcher.reportOkHttpFailure(response, this.fetchState, call, new IOException("Unexpected HTTP code " + response), this.consumer);
                    return;
                }

                long contentLength = body.contentLength();
                // Length is unknown when negative or when a range request did not get a partial response
                if (contentLength < 0L || this.fetchState.rangeOffset > 0L && response.code() != 206) {
                    // For example, rangeOffset 0 with a reported length of -1 gives 0.
                    contentLength = 0L;
                }

                // The body is closed in the finally block after this returns, so the consumer must
                // finish with the stream inside this call.
                this.consumer.onResponse(body.byteStream(), (int)contentLength);
                JSONObject extra = new JSONObject();
                extra.put("image_size", contentLength);

                // A fresh metrics object holds only the remote address; no start or end times are
                // set here.
                RequestMetrics metrics = new RequestMetrics();
                metrics.remoteIp = remoteAddr;
                if(NetworkFetchProducer.listener != null){
                    NetworkFetchProducer.listener.onFetchCompleted(this.fetchState.fetchEndTime - this.fetchState.submitTime, this.fetchState.submitTime, this.request.url().toString(), metrics, null, extra);
                }

                this.fetcher.reportNetworkTiming(this.fetchState, true, this.fetchState.fetchEndTime - this.fetchState.submitTime);
            } catch (Exception e) {
                // Also reached when something fails after consumer.onResponse, so the failure is
                // reported after data was delivered.
                this.fetcher.reportOkHttpFailure(response, this.fetchState, call, e, this.consumer);
            } finally {
                if (this.trackConnection) {
                    BandwidthSampler.getInstance().stopSampling();
                }

                if (body != null) {
                    try {
                        body.close();
                    } catch (Exception e) {
                        // A close failure is only logged as a warning and never rethrown.
                        FLog.w("OkHttpNetworkFetchProducer", "Exception when closing response body", e);
                    }
                }

            }

        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException exception) {
        if (PatchProxy.isSupport(new Object[]{call, exception}, this, patchRedirect, false, 21167, new Class[]{okhttp3.Call.class, IOException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, exception}, this, patchRedirect, false, 21167, new Class[]{okhttp3.Call.class, IOException.class}, Void.TYPE);
        } else {
            if (this.trackConnection) {
                BandwidthSampler.getInstance().stopSampling();
            }

            // With no response, the failure is reported using the call and exception alone.
            this.fetcher.reportOkHttpFailure((Response)null, this.fetchState, call, exception, this.consumer);
        }
    }
}
