/*
 * Runs one HTTP GET like GetTask, but sends each entry of a caller-supplied map as a request
 * header, then reports a JSONObject or an Error to a TTVNetClient.CompletionListener. The url goes
 * through k.a to give the base url for the service and the path for doGet. The call is stored on
 * the owning PlayerNetClient so that client can cancel it, and the body is parsed as JSON on
 * success. Unlike GetTask, execute() and the body handling sit in their own try, so any failure
 * there becomes code -1 with the exception text.
 */
package com.ss.android.video.core.playersdk;

import android.util.Pair;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.bytedance.frameworks.baselib.network.http.util.k;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.ttvideoengine.utils.Error;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class GetWithParamsTask extends BackgroundTask {
    public static ChangeQuickRedirect quickRedirect;
    final PlayerNetClient owner;
    /**
     * Despite its role as "params", these entries are sent as headers, not as query parameters.
     * Keys and values are cast to String, so a non-String entry throws ClassCastException and the
     * outer catch reports it as code -1.
     */
    final Map params;
    final TTVNetClient.CompletionListener listener;
    final String url;

    GetWithParamsTask(PlayerNetClient client, String name, String url, Map map, TTVNetClient.CompletionListener completionListener) {
        super(name);
        this.owner = client;
        this.url = url;
        this.params = map;
        this.listener = completionListener;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 28203, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 28203, new Class[0], Void.TYPE);
            return;
        }
        LinkedHashMap queryParams = new LinkedHashMap();
        try {
            Pair parsed = k.a(this.url, queryParams);
            String baseUrl = (String) parsed.first;
            String path = (String) parsed.second;
            INetworkApi networkApi = RetrofitUtils.createService(baseUrl, INetworkApi.class);
            List headers = new LinkedList();
            // A null or empty map sends no headers. Otherwise each entry becomes one Header, in
            // the map's iteration order.
            if (!(this.params == null || this.params.isEmpty())) {
                for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
                    headers.add(new Header((String) entry.getKey(), (String) entry.getValue()));
                }
            }
            if (networkApi != null) {
                JSONObject json;
                int i;
                SsResponse response;
                Exception exception;
                // The call is stored on the owner before execute() runs, so PlayerNetClient.cancel() can act
                // on it while the request is in flight; execute() runs on this task's own call.
                // There is no null check on the response here. Any exception from the call,
                // including one caused by a null response, is reported as code -1 with the
                // exception text.
                try {
                    // Each run overwrites the owner's pendingCall, so a cancel() on the owner
                    // reaches only the call stored last.
                    response = (this.owner.pendingCall = networkApi.doGet(true, 20480, path, queryParams, headers, null)).execute();
                    String body = (String) response.body();
                    if (response.isSuccessful()) {
                        try {
                            json = new JSONObject(body);
                            exception = null;
                            // Placeholder only, because the code is unused when the body parses.
                            i = -1;
                        } catch (Exception e) {
                            exception = e;
                            exception.printStackTrace();
                            json = null;
                            // error code for an unparsable response body
                            i = -9994;
                        }
                    } else {
                        json = null;
                        i = response.code();
                        exception = new Exception("http fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    json = null;
                    i = -1;
                    exception = e;
                }
                // Example: a 500 response gives code 500 with "java.lang.Exception: http fail",
                // and any exception thrown by doGet or execute() gives code -1.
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
