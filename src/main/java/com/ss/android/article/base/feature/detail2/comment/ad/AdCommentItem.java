/*
 * Abstract base for an ad item shown among comments. Its constructor gathers shared services and
 * precomputes pixel sizes from resources and the screen size. It also holds a visibility flag and
 * a download-listener map for subclasses. Four reporting methods each build a JSON object and log
 * it through EventLogger, and each first lets a loaded PatchProxy patch take over its body.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

import android.content.Context;
import android.content.res.Resources;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedCellBindable;
import com.ss.android.article.base.feature.feed.FeedCellRecyclable;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.browser.FeedAdapterCallback;

import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class represents UI component binding a ad comment model.
 * comment_ad_show : 评论广告展示；
 * comment_ad_click : 评论广告点击; 
 * comment_ad_download : 评论广告下载类型点击;
 * comment_ad_dislike : 评论广告dislike
 * ad_from : ad来源
 * ad_image_mode : ad图片模式
 * ad_click_source: 点击的位置 button 或 other
 * ad_wang_meng : 1 或 0
 */
public abstract class AdCommentItem extends ImpressionEvent implements FeedCellBindable, FeedCellRecyclable {

    /**
     * Lets the item's owner receive actions as integer codes; the code here only stores it.
     */
    public interface Callback {
        void onItemAction(int action);
    }
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Starts false and is read and written through isVisible and setVisible.
     */
    protected boolean visible;
    protected Callback callback;
    protected SpipeData accountManager;
    protected Context context;
    protected AppData appConfig;
    protected String sourceName;
    /**
     * The WeakHashMap created here is replaced in the constructor by the caller's map, so the item
     * shares that map and its entries with the caller; a null argument leaves the field null.
     */
    protected Map<AdCommentItem, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    /**
     * These sizes are computed once in the constructor from the screen size at that moment, so
     * they do not follow later rotation or resizing.
     */
    protected final int sourceIconHeight;
    protected final int sourceIconMaxWidth;
    protected final int imageWidth;
    protected final int imageHeight;
    protected final int contentWidth;
    protected final int doubleScreenWidth;
    protected final Resources resources;

    protected FeedAdapterCallback mediaHelper;


    /**
     * The context must be non-null because its resources are read right away.
     */
    public AdCommentItem(Context context, Callback callback, String sourceName, Map<AdCommentItem, TTAppDownloadListener> downloadListeners) {
        this.context = context;
        accountManager = SpipeData.getInstance();
        appConfig = AppData.getInstance4();
        resources = this.context.getResources();
        mediaHelper = new FeedAdapterCallback(this.context);
        sourceIconHeight = context.getResources().getDimensionPixelSize(R.dimen.source_icon_height);
        sourceIconMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.source_icon_max_width);

        this.downloadListeners = downloadListeners;
        this.callback = callback;
        this.sourceName = sourceName;

        int itemImageHeight = resources.getDimensionPixelSize(R.dimen.item_image_height);
        int itemImageWidth = resources.getDimensionPixelSize(R.dimen.item_image_width);
        int screenWidth = AppUtils.getScreenWidth(context);
        int screenHeight = AppUtils.getScreenHeight(context);
        int totalPadding = resources.getDimensionPixelOffset(R.dimen.item_image_total_padding);
        // The horizontal margin is doubled to cover both sides.
        int margin = 2 * resources.getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin);

        // Fits three images per row. For example, screenWidth 1080 and totalPadding 60 give
        // imageWidth 340. With a 300-wide by 200-high item image, imageHeight is 340*200/300 =
        // 226, truncated by integer division; multiplying first keeps more precision.
        imageWidth = (screenWidth - totalPadding) / 3;
        imageHeight = imageWidth * itemImageHeight / itemImageWidth;
        // With a 30-pixel margin per side, a 1080-pixel screen gives contentWidth 1020.
        contentWidth = screenWidth - margin;
        // Uses the screen height when it is positive and falls back to the width otherwise; for
        // example, a height of 1920 gives 3840.
        doubleScreenWidth = (screenHeight > 0 ? screenHeight : screenWidth) * 2;

    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Nothing is released on unbind at this level.
     */
    @Override
    public void unbind() {}

    /**
     * The booleans are boxed as Byte 1 or 0 only for PatchProxy. The JSON gets ad_click_source as
     * "button" or "other" and ad_wang_meng as integer 1 or 0.
     */
    public void reportAdClick(boolean isWangMeng, String from, int imageMode, boolean fromButton) {
        if (PatchProxy.isSupport(new Object[] {new Byte(isWangMeng ? (byte) 1 : (byte) 0), from, new Integer(imageMode), new Byte(fromButton ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9543, new Class[] {boolean.class, String.class, Integer.TYPE, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {new Byte(isWangMeng ? (byte) 1 : (byte) 0), from, new Integer(imageMode), new Byte(fromButton ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9543, new Class[] {boolean.class, String.class, Integer.TYPE, boolean.class}, Void.TYPE);
        } else {
            try {
                JSONObject object = new JSONObject();
                object.put("ad_from", from);
                object.put("ad_image_mode", imageMode);
                object.put("ad_click_source", fromButton ? "button" : "other");
                object.put("ad_wang_meng", isWangMeng ? 1 : 0);
                EventLogger.logEvent("comment_ad_click", object);
            } catch (JSONException e) {
                // If any put fails, the whole event is dropped and only the stack trace is
                // printed; the same holds for the other report methods.
                e.printStackTrace();
            }
        }
    }

    /**
     * Carries the same keys as the show event plus download_type, whose value is status as given.
     */
    public void reportAdDownload(boolean isWangMeng, String from, int imageMode, String status) {
        if (PatchProxy.isSupport(new Object[] {new Byte(isWangMeng ? (byte) 1 : (byte) 0), from, new Integer(imageMode), status}, this, patchRedirect, false, 9544, new Class[] {boolean.class, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {new Byte(isWangMeng ? (byte) 1 : (byte) 0), from, new Integer(imageMode), status}, this, patchRedirect, false, 9544, new Class[] {boolean.class, String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            try {
                JSONObject object = new JSONObject();
                object.put("ad_from", from);
                object.put("ad_image_mode", imageMode);
                object.put("download_type", status);
                object.put("ad_wang_meng", isWangMeng ? 1 : 0);
                EventLogger.logEvent("comment_ad_download", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The smallest event, with only ad_from, ad_image_mode and ad_wang_meng.
     */
    public void reportAdShow(boolean isWangMeng, String from, int imageMode) {
        if (PatchProxy.isSupport(new Object[] {new Byte(isWangMeng ? (byte) 1 : (byte) 0), from, new Integer(imageMode)}, this, patchRedirect, false, 9545, new Class[] {boolean.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {new Byte(isWangMeng ? (byte) 1 : (byte) 0), from, new Integer(imageMode)}, this, patchRedirect, false, 9545, new Class[] {boolean.class, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            try {
                JSONObject object = new JSONObject();
                object.put("ad_from", from);
                object.put("ad_image_mode", imageMode);
                object.put("ad_wang_meng", isWangMeng ? 1 : 0);
                EventLogger.logEvent("comment_ad_show", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * dislikeParams is stored as a plain string under ad_dislike_params, not parsed into nested
     * JSON.
     */
    public void reportAdDislike(boolean isWangMeng, String from, int imageMode, String dislikeParams) {
        if (PatchProxy.isSupport(new Object[] {new Byte(isWangMeng ? (byte) 1 : (byte) 0), from, new Integer(imageMode), dislikeParams}, this, patchRedirect, false, 9546, new Class[] {boolean.class, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {new Byte(isWangMeng ? (byte) 1 : (byte) 0), from, new Integer(imageMode), dislikeParams}, this, patchRedirect, false, 9546, new Class[] {boolean.class, String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            try {
                JSONObject object = new JSONObject();
                object.put("ad_from", from);
                object.put("ad_image_mode", imageMode);
                object.put("ad_wang_meng", isWangMeng ? 1 : 0);
                object.put("ad_dislike_params", dislikeParams);
                EventLogger.logEvent("comment_ad_dislike", object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
