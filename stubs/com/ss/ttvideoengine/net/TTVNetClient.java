// Stand-in for the video engine's pluggable network client.
package com.ss.ttvideoengine.net;

import com.ss.ttvideoengine.utils.Error;

import org.json.JSONObject;

import java.util.Map;

public abstract class TTVNetClient {
    public interface CompletionListener {
        void onCompletion(JSONObject json, Error error);
    }

    public abstract void startTask(String url, CompletionListener listener);

    public abstract void startTask(String url, Map<String, String> params, CompletionListener listener);

    public abstract void cancel();
}
