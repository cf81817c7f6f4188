/*
 * Sends an analytics event when a video preload task finishes, tagging it with the cell's ad data.
 */
package com.ss.android.video.core.preload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.ttvideoengine.preloader.TTAVPreloaderItem;

import org.json.JSONObject;

/**
 * PreloadEventReporter
 * 视频预加载事件上报
 *
 */
public class PreloadEventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 视频预加载完成回调
     *
     * @param item     预加载数据
     * @param ref      数据模型实体
     */
    void reportPreload(TTAVPreloaderItem item, CellRef ref) {
        if (PatchProxy.isSupport(new Object[]{item, ref}, this, changeQuickRedirect, false, 28558, new Class[]{TTAVPreloaderItem.class, CellRef.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item, ref}, this, changeQuickRedirect, false, 28558, new Class[]{TTAVPreloaderItem.class, CellRef.class}, void.class);
            return;
        }
        // If either argument is missing, no event is sent at all.
        if(item == null || ref == null)
            return;

        //上报视频加载完成
        JSONObject jsonObject = new JSONObject();
        // A failing put is swallowed; the event is still sent with the fields added so far.
        try {
            jsonObject.put("vid", item.mVideoID);
            jsonObject.put("resolution", item.mResolution);
            // A null log extra is written as an empty string, so the key is present either way.
            jsonObject.put("log_extra", ref.getAdLogExtra() != null ? ref.getAdLogExtra() : "");
            // Only cells with a positive ad id are marked as ad events; others carry no
            // is_ad_event key.
            if (ref.getAdId() > 0) {
                jsonObject.put("is_ad_event", "1");
            }
        }
        catch (Exception ex) {
        }
        // The ad id is the event value, and 0 is the extra value.
        EventLogger2.onEvent(NewMediaAppBase.getInstance(), "embeded_ad", "video_pre_loaded", ref.getAdId(), 0L, jsonObject);
    }
}
