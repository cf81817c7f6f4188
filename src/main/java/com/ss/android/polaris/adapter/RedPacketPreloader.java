/*
 * Fetches red packet popup data for a key, caches its image on local storage and hands the result
 * to an OnPreloadListener on the main thread. startPreload throttles requests and starts a
 * PreloadTask. The task builds the request URL, parses the response into InvitePopupInfo and
 * downloads the image unless a file for that URL already exists. Only when the image file is
 * present does the task set localImagePath and post the info through uiHandler, and handleMsg then
 * passes it to the listener.
 */
package com.ss.android.polaris.adapter;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.article.common.utils.UrlUtils;
import com.bytedance.common.utility.CommentFeature;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.HttpCallback;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.bytedance.polaris.utils.PolarisResponseUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.image.DownloadManager;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.polaris.adapter.model.InvitePopupInfo;

import java.io.File;

import org.json.JSONObject;

public class RedPacketPreloader implements WeakHandler.HandlerCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnPreloadListener callback;
    private String key;
    /**
     * Time in milliseconds of the last accepted fetch. It starts at 0, so the first startPreload
     * passes the one-minute check.
     */
    private long lastFetchTime;
    /**
     * Bound to the main looper, so handleMsg, and with it onDataReady, runs on the main thread
     * even though PreloadTask posts from its own run.
     */
    private final WeakHandler uiHandler = new WeakHandler(Looper.getMainLooper(), this);

    public interface OnPreloadListener {
        void onDataReady(InvitePopupInfo invitePopupInfo);
    }

    RedPacketPreloader(String key, OnPreloadListener onPreloadListener) {
        this.key = key;
        this.callback = onPreloadListener;
    }

    @Override // com.bytedance.common.utility.collection.WeakHandler.HandlerCallback
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 24736, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 24736, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Only the code that PreloadTask posts is handled, and only with an InvitePopupInfo
        // payload. Other codes, other payloads and a null callback are dropped.
        switch (message.what) {
            case 10023:
                if (message.obj instanceof InvitePopupInfo) {
                    if (this.callback != null) {
                        this.callback.onDataReady((InvitePopupInfo) message.obj);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * One fetch-and-cache pass. It reads the enclosing preloader's key and posts its result to
     * that preloader's uiHandler.
     */
    private class PreloadTask extends BaseApiRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        public PreloadTask(Context context) {
            this.context = context;
        }

        @Override // java.lang.Runnable
        public void run() {
            boolean downloaded = false;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24738, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24738, new Class[0], Void.TYPE);
                return;
            }
            // Any exception, whether from the request, JSON parsing or the download, ends the task
            // silently with no callback.
            try {
                // The URL is the popup endpoint plus the common app parameters, followed by the
                // key; for key abc it ends in &key=abc.
                StringBuilder sb = new StringBuilder(ApiUrls.popUpUrl);
                UrlOpener.appendCommonParams(sb, true);
                sb.append("&key=").append(RedPacketPreloader.this.key);
                JSONObject jSONObject = new JSONObject(NetworkUtils.executeGet(20480, sb.toString()));
                // A response that is not a success, or one without a data object, ends the task
                // with no callback.
                if (PolarisResponseUtils.isSuccess(jSONObject)) {
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    if (optJSONObject != null) {
                        InvitePopupInfo popupInfo = InvitePopupInfo.parse(optJSONObject);
                        if (UrlUtils.isValidUrl(popupInfo.imageUrl)) {
                            // The extension is whatever follows the last dot, for example png for
                            // an imageUrl ending in /a.png. It becomes part of the cached file's
                            // name.
                            String extension = popupInfo.imageUrl.substring(popupInfo.imageUrl.lastIndexOf(".") + 1);
                            DownloadManager downloadManager = new DownloadManager(this.context);
                            // The cached file is named from a hash of the image URL, so the same
                            // URL maps to the same file on each fetch and a file already there is
                            // reused.
                            String urlKey = CommentFeature.hashKey(popupInfo.imageUrl);
                            String imagePath = downloadManager.getImagePath(urlKey, extension);
                            String imageName = downloadManager.getImageName(urlKey, extension);
                            String imageDir = downloadManager.getImageDir(imageName);
                            if (downloadManager.isStorageAvailable()) {
                                File file = new File(imagePath);
                                downloaded = file.isFile();
                                // Download the image only when it is not cached yet
                                if (!downloaded) {
                                    downloaded = UrlOpener.downloadFile(this.context, 5120000, popupInfo.imageUrl, (String) null, imageDir, (String) null, imageName, (HttpCallback) null, (String) null, (HttpRequestHelper) null);
                                    if (downloaded) {
                                        // A download that reports success still counts only if a
                                        // file now exists at imagePath.
                                        downloaded = file.isFile();
                                    }
                                }
                            }
                            // The callback fires only with a local image file. Missing storage or
                            // a failed download means no callback at all.
                            if (downloaded) {
                                popupInfo.localImagePath = imagePath;
                                Message obtainMessage = RedPacketPreloader.this.uiHandler.obtainMessage(10023);
                                obtainMessage.obj = popupInfo;
                                RedPacketPreloader.this.uiHandler.sendMessage(obtainMessage);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    public void startPreload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24737, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24737, new Class[0], Void.TYPE);
        } else if (System.currentTimeMillis() - this.lastFetchTime >= 60000L) {
            // Fetch at most once a minute
            Application application = AppData.getInstance().getApplication();
            if (application != null && NetworkUtils.isNetworkAvailable(application) && RedPacketTestHelper.getInstance().isEnable()) {
                // The time is stored only after the application, network and RedPacketTestHelper
                // checks all pass, so a refused call does not delay the next try. For example,
                // calls at 0 s and 61 s both fetch, while a call at 30 s returns at once.
                this.lastFetchTime = System.currentTimeMillis();
                if (!TextUtils.isEmpty(this.key)) {
                    // An empty key still starts the one-minute wait, but no task runs.
                    new PreloadTask(application).start();
                }
            }
        }
    }
}
