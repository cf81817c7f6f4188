/*
 * Links a detail-page ad (VideoAd) to the shared DownloadManager and passes download progress on
 * to an AdDownloadStatusCallback. A caller first registers a callback, which also registers this
 * handler on MessageBus. startDownload and startInstall both go through performAction, which acts
 * only when the model and the callback are both set and the model passes isTypeOf(1).
 * sendDownloadEvent binds a lazily created status listener to the manager, and
 * updateDownloadStatus unbinds by download URL. The inner listener reads the outer callback field
 * on each event, so once unregisterCallback runs, status changes are dropped.
 */
package com.ss.android.article.base.feature.detail2.download.ad;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.ad.card.AdDownloadStatusCallback;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.download.helper.DownloadEventConfig;
import com.ss.android.article.base.feature.download.helper.DownloadEventHelper;
import com.ss.android.article.base.feature.download.helper.DownloadExtraBuilder;
import com.ss.android.article.base.feature.model2.VideoAd;
import com.ss.android.download.api.download.DownloadConfig;
import com.ss.android.download.api.download.DownloadStatus;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.downloadlib.utils.ContextUtils;
import com.ss.android.messagebus.MessageBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情页下载处理
 */
public class DetailDownloadHandler {
    /**
     * Static hook read by every PatchProxy guard in this outer class. Each guard passes its own
     * method index, and when isSupport returns true the call goes to PatchProxy.accessDispatch and
     * the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Map<Long, Object> cache = new HashMap<>();
    protected Context context;
    protected AppData app;
    protected final Resources resources;
    VideoAd model;
    AdDownloadStatusCallback detailCallback;
    public boolean enabled = false;
    /**
     * Holds the download api's DownloadEventConfig type. The value comes from the helper class of
     * the same simple name imported above, which is why the full name is used here. It is created
     * on the first performAction that reaches the manager and then reused, so every action from
     * this handler carries the same "detail_ad" / "detail_download_ad" config.
     */
    private com.ss.android.download.api.download.DownloadEventConfig downloadTag; // 广告下载属性
    /**
     * Built on first use by getDownloadListener, so repeated bind calls hand the manager the same
     * listener instance.
     */
    private DownloadStatusChangeListener downloadListener;

    public DetailDownloadHandler(Context context, VideoAd adModel) {
        this.context = context;
        this.app = AppData.getInstance();
        // Resources are read once from the given context, so a null context fails here in the
        // constructor.
        this.resources = this.context.getResources();
        this.model = adModel;
    }

    /**
     * 注册Callback
     */
    public void registerCallback(AdDownloadStatusCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, 9236, new Class[]{AdDownloadStatusCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, 9236, new Class[]{AdDownloadStatusCallback.class}, Void.TYPE);
            return;
        }
        // The MessageBus registration and the callback are undone together by unregisterCallback,
        // so every register call should be paired with one.
        MessageBus.register(this);
        detailCallback = callback;
    }

    public void unregisterCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9237, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9237, new Class[0], Void.TYPE);
            return;
        }
        MessageBus.unregister(this);
        // With the callback cleared, performAction does nothing and the listener discards status
        // events until a callback is registered again.
        detailCallback = null;
    }

    public void startDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9238, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9238, new Class[0], Void.TYPE);
            return;
        }
        // Passes action code 1 straight to performAction without interpreting it.
        performAction(1);
    }

    public void startInstall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9239, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9239, new Class[0], Void.TYPE);
        } else {
            // Same path as startDownload but with code 2. The if/else here behaves the same as the
            // early return used elsewhere.
            performAction(2);
        }
    }

    public void performAction(int action) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 9240, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 9240, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // A registered callback is required even though the manager call below never receives it.
        // Status updates reach the callback only through the listener that sendDownloadEvent
        // binds.
        if (model != null && detailCallback != null) {
            if (model.isTypeOf(1)) {
                if (downloadTag == null) {
                    downloadTag = DownloadEventConfig.create("detail_ad", "detail_download_ad");
                }
                // The manager gets the model's download URL, the caller's action code, the shared
                // event config, and extras built from the model.
                DownloadManager.getInstance().action(model.mDownloadUrl, action, downloadTag, DownloadExtraBuilder.build(model));
            }
        }
    }

    public void sendDownloadEvent(int action) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 9241, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 9241, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // A null model ends the call before anything is bound.
        if (model == null) {
            return;
        }
        if (model != null && model.isTypeOf(1)) {
            // Binds with the resolved context, the caller's action, the single listener from
            // getDownloadListener and an event object built from the model. From then on, status
            // changes flow into the inner listener.
            DownloadManager.getInstance().bind(ContextUtils.resolve(context), action, getDownloadListener(), DownloadEventHelper.create(model));
        }
    }

    public void updateDownloadStatus(int action) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 9242, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 9242, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (model != null && model.isTypeOf(1)) {
            // Unbinds by URL and action only. The listener object is not passed, so the manager
            // must match on those two values.
            DownloadManager.getInstance().unbind(model.mDownloadUrl, action);
        }
    }

    public DownloadStatusChangeListener getDownloadListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9243, new Class[0], DownloadStatusChangeListener.class)) {
            return (DownloadStatusChangeListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9243, new Class[0], DownloadStatusChangeListener.class);
        }
        // The first call creates the listener and later calls return the same object.
        if (downloadListener == null) {
            downloadListener = new DownloadStatusListener();
        }
        return downloadListener;
    }

    /**
     * A non-static inner class, so each event reads the outer detailCallback at that moment.
     * Progress is mapped as follows: idle gives (null, 0); active and paused pass the given
     * percent; failed gives 0; finished and installed give 100; start reports nothing.
     */
    private class DownloadStatusListener implements DownloadStatusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9244, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9244, new Class[0], Void.TYPE);
                return;
            }
            if (detailCallback != null) {
                // Idle is the only event that sends a null model, so callback implementations must
                // accept a null first argument.
                detailCallback.notifyStatus(null, 0);
            }
        }

        @Override
        public void onDownloadActive(DownloadModel downloadModel, int percent) {
            if (PatchProxy.isSupport(new Object[]{downloadModel, new Integer(percent)}, this, changeQuickRedirect, false, 9245, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadModel, new Integer(percent)}, this, changeQuickRedirect, false, 9245, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (detailCallback != null) {
                detailCallback.notifyStatus(downloadModel, percent);
            }
        }

        @Override
        public void onDownloadPaused(DownloadModel downloadModel, int percent) {
            if (PatchProxy.isSupport(new Object[]{downloadModel, new Integer(percent)}, this, changeQuickRedirect, false, 9246, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadModel, new Integer(percent)}, this, changeQuickRedirect, false, 9246, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (detailCallback != null) {
                // Makes the same call as onDownloadActive, so paused and active states reach the
                // callback with identical argument shapes. Any difference must come from the model
                // itself.
                detailCallback.notifyStatus(downloadModel, percent);
            }
        }

        @Override
        public void onDownloadFailed(DownloadModel downloadModel) {
            if (PatchProxy.isSupport(new Object[]{downloadModel}, this, changeQuickRedirect, false, 9247, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadModel}, this, changeQuickRedirect, false, 9247, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            if (detailCallback != null) {
                // A failure resets the reported progress to 0 while still passing the model.
                detailCallback.notifyStatus(downloadModel, 0);
            }
        }

        @Override
        public void onDownloadFinished(DownloadModel downloadModel) {
            if (PatchProxy.isSupport(new Object[]{downloadModel}, this, changeQuickRedirect, false, 9248, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadModel}, this, changeQuickRedirect, false, 9248, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            if (detailCallback != null) {
                // A finished download is reported as full progress, 100.
                detailCallback.notifyStatus(downloadModel, 100);
            }
        }

        /**
         * Also reports 100 percent, the same as onDownloadFinished.
         */
        @Override
        public void onInstalled(DownloadModel downloadModel) {
            if (PatchProxy.isSupport(new Object[]{downloadModel}, this, changeQuickRedirect, false, 9249, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadModel}, this, changeQuickRedirect, false, 9249, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            if (detailCallback != null) {
                detailCallback.notifyStatus(downloadModel, 100);
            }
        }

        /**
         * Left empty, so the callback sees no status at start and gets its first update only from
         * onIdle or onDownloadActive.
         */
        @Override
        public void onDownloadStart(@NonNull DownloadStatus downloadCtrl, @Nullable DownloadConfig downloadConf) {

        }
    }
}
