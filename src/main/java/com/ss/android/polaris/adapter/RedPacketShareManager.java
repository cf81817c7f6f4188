/*
 * Fetches share data for two sharing channels and hands it to one listener on the main thread.
 * requestShareData starts a low-priority FetchShareDataTask, but only for a logged-in user. The
 * task does a GET, parses the "weixin" and "weixin_moments" objects under "data", and posts the
 * resulting map through the main-looper handler with message code 10020. handleMsg unpacks that
 * message and calls whatever listener is set when it arrives, so results that come in while no
 * listener is set are dropped.
 */
package com.ss.android.polaris.adapter;

import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.polaris.utils.PolarisResponseUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.polaris.RedPacketShareModel;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.Map;

import org.json.JSONObject;

public class RedPacketShareManager implements WeakHandler.IHandler {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Created lazily by getInstance and reused by every later call.
     */
    private static volatile RedPacketShareManager instance;
    /**
     * Bound to the main looper, so handleMsg and the listener callback run on the main thread
     * whichever thread the task ran on.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * The only receiver of results; setListener replaces it, and handleMsg reads it only when a
     * message arrives.
     */
    private ShareDataListener listener;

    private RedPacketShareManager() {
    }

    public interface ShareDataListener {
        void onShareDataLoaded(Map<String, RedPacketShareModel> map);
    }

    /**
     * Runs one request and posts at most one message; any failure, from network to JSON parsing,
     * ends it without a callback.
     */
    private class FetchShareDataTask extends BaseApiRequest {
        public static ChangeQuickRedirect quickRedirect;

        FetchShareDataTask() {
            super(IRequest.Priority.LOW);
        }

        @Override
        public void run() {
            // When a Robust patch is loaded for this method, PatchProxy runs the patch and the
            // body below is skipped; the same guard appears throughout these files.
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 24745, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 24745, new Class[0], Void.TYPE);
                return;
            }
            try {
                // Order matters here: the common parameters are appended first, and task_id
                // follows with a leading '&'.
                StringBuilder stringBuilder = new StringBuilder(ApiUrls.shareInfoUrl);
                UrlOpener.appendCommonParams(stringBuilder, true);
                stringBuilder.append("&task_id=").append(100);
                String doGet = NetworkUtils2.executeGet(-1, stringBuilder.toString());
                // A null or empty body skips parsing, and nothing is delivered.
                if (!StringUtils.isEmpty(doGet)) {
                    JSONObject jSONObject = new JSONObject(doGet);
                    // Only responses that PolarisResponseUtils accepts as successful are read
                    // further.
                    if (PolarisResponseUtils.isSuccess(jSONObject)) {
                        Map arrayMap = new ArrayMap();
                        // If "data" is missing, optJSONObject returns null, the next line throws,
                        // and the catch below ends the task with no delivery.
                        JSONObject optJSONObject = jSONObject.optJSONObject("data");
                        // jSONObject is reused for the "weixin" entry, while optJSONObject still
                        // holds "data" for the second lookup.
                        jSONObject = optJSONObject.optJSONObject("weixin");
                        if (jSONObject != null) {
                            arrayMap.put("weixin_friend", RedPacketShareModel.parse(jSONObject));
                        }
                        // This reads from "data" before optJSONObject is overwritten. The server
                        // key "weixin_moments" is stored under "weixin_moment", and "weixin" is
                        // stored under "weixin_friend".
                        optJSONObject = optJSONObject.optJSONObject("weixin_moments");
                        if (optJSONObject != null) {
                            arrayMap.put("weixin_moment", RedPacketShareModel.parse(optJSONObject));
                        }
                        // An empty map is never posted, so the listener always sees at least one
                        // of the two keys; for example, data holding only "weixin" yields a
                        // one-entry map.
                        if (!arrayMap.isEmpty()) {
                            Message obtainMessage = RedPacketShareManager.this.handler.obtainMessage(10020, arrayMap);
                            RedPacketShareManager.this.handler.sendMessage(obtainMessage);
                        }
                    }
                }
            } catch (Throwable th) {
                // request or parse failures are ignored
            }
        }
    }

    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, 24742, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, 24742, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (message.what) {
            case 10020:
                // Guards the cast, so a 10020 message without a Map payload is ignored.
                if (!(message.obj instanceof Map)) {
                    return;
                }
                Map map = (Map) message.obj;
                // With no listener set, the parsed data is discarded rather than kept for a later
                // setListener.
                if (this.listener != null) {
                    this.listener.onShareDataLoaded(map);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static synchronized RedPacketShareManager getInstance() {
        RedPacketShareManager redPacketShareManager;
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 24743, new Class[0], RedPacketShareManager.class)) {
            redPacketShareManager = (RedPacketShareManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 24743, new Class[0], RedPacketShareManager.class);
        } else {
            if (instance == null) {
                synchronized (RedPacketShareManager.class) {
                    if (instance == null) {
                        instance = new RedPacketShareManager();
                    }
                }
            }
            redPacketShareManager = instance;
        }
        return redPacketShareManager;
    }

    /**
     * Does nothing for a logged-out user, so the listener is not called. Each logged-in call
     * starts a separate task and can produce a separate callback.
     */
    public void requestShareData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 24744, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 24744, new Class[0], Void.TYPE);
        } else if (SpipeData.getInstance().isLogin()) {
            new FetchShareDataTask().start();
        }
    }

    /**
     * Passing null stops delivery; a request already running reports to whatever listener is set
     * when its result arrives.
     */
    public void setListener(ShareDataListener shareDataListener) {
        this.listener = shareDataListener;
    }
}
