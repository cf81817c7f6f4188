/*
 * Runs one HTTP GET and hands the result to a TTVNetClient.CompletionListener, either as a
 * JSONObject or as an Error. The url goes through k.a: the first part of the result is used as the
 * base url for the network service and the second as the doGet path. The call is stored on the
 * owning PlayerNetClient before it executes. A successful body is parsed as JSON, and failures
 * become an Error whose code tells the cases apart.
 */
package com.ss.android.video.core.playersdk;

import android.util.Pair;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.bytedance.frameworks.baselib.network.http.util.k;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.ttvideoengine.utils.Error;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import org.json.JSONObject;

public class GetTask extends BackgroundTask {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Receives the in-flight call in its pendingCall field. Other tasks built by the same client
     * write that field too, so it holds only the latest call.
     */
    final PlayerNetClient owner;
    /**
     * May be null. Every callback below checks it first, so a null listener just drops the result.
     */
    final TTVNetClient.CompletionListener listener;
    final String url;

    /**
     * PlayerNetClient.startTask builds this with the fixed name "MediaPlayer-NetClient", which
     * goes to the BackgroundTask constructor.
     */
    GetTask(PlayerNetClient client, String name, String url, TTVNetClient.CompletionListener completionListener) {
        super(name);
        this.owner = client;
        this.url = url;
        this.listener = completionListener;
    }

    @Override
    public void run() {
        // When PatchProxy reports a replacement for run(), the call is dispatched to it and none
        // of the request code below runs.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28202, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28202, new Class[0], Void.TYPE);
            return;
        }
        // A new map for each run, passed to k.a along with the url and then to doGet as the query
        // map.
        LinkedHashMap queryParams = new LinkedHashMap();
        try {
            Pair parsed = k.a(this.url, queryParams);
            String baseUrl = (String) parsed.first;
            String path = (String) parsed.second;
            INetworkApi networkApi = RetrofitUtils.createService(baseUrl, INetworkApi.class);
            // Stays empty: this task sends no extra headers, unlike GetWithParamsTask.
            LinkedList headers = new LinkedList();
            if (networkApi != null) {
                JSONObject json;
                int i;
                Exception exception;
                // This is stored on the owner before execute() runs, so PlayerNetClient.cancel() can act
                // on it while the request is in flight.
                SsResponse response = (this.owner.pendingCall = networkApi.doGet(true, 20480, path, queryParams, headers, null)).execute();
                if (response != null) {
                    String body = (String) response.body();
                    // The body is parsed only when isSuccessful() is true. Otherwise the error code is taken
                    // from response.code().
                    if (response.isSuccessful()) {
                        try {
                            json = new JSONObject(body);
                            exception = null;
                            // Placeholder only, because the code is not reported when the body
                            // parses.
                            i = -1;
                        } catch (Exception e) {
                            e.printStackTrace();
                            json = null;
                            // error code for an unparsable response body
                            i = -9994;
                            exception = e;
                        }
                    } else {
                        json = null;
                        i = response.code();
                        exception = new Exception("http fail");
                    }
                } else {
                    json = null;
                    i = -1;
                    exception = new Exception("null response");
                }
                // Codes reported: -1 for a null response or a thrown exception, -9994 for an
                // unparsable body, and the code() value for any other failure.
                if (exception == null) {
                    if (this.listener != null) {
                        if (json != null) {
                            this.listener.onCompletion(json, null);
                        } else {
                            this.listener.onCompletion(null, new Error("", i, "null json"));
                        }
                    }
                } else if (this.listener != null) {
                    this.listener.onCompletion(null, new Error("", i, exception.toString()));
                }
            }
        } catch (Exception e) {
            if (this.listener != null) {
                this.listener.onCompletion(null, new Error("", -1, e.toString()));
            }
        }
    }
}
