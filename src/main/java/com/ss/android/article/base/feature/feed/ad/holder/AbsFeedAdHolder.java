/*
 * Base for feed ad cell holders: the constructor gathers the dependencies, layout sizes and shared
 * state that subclasses bind with, and the class adds a visibility flag, a title text-size rule
 * and an ad event logger. Subclasses bind views and data on top of these fields, calling
 * applyTextStyle on their title and logAdEvent from their ad callbacks. Each method with a body
 * first asks PatchProxy whether a redirect exists for its numeric id; if so, the call goes to
 * accessDispatch and the local body is skipped.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.FeedCellBindable;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.newmedia.browser.FeedAdapterCallback;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbsFeedAdHolder extends ImpressionEvent implements FeedCellBindable {

    public static ChangeQuickRedirect patchRedirect;
    protected boolean visible;
    protected final Resources resources;
    protected final FeedItemCallback feedCallback;
    protected final DisplayHelper networkMonitor;
    protected final DiggBuryController actionCallback;
    protected final int cellSpacing;
    protected final int paddingTop;
    protected final int sourceIconHeight;
    protected final int sourceIconMaxWidth;
    protected final int imageWidth;
    protected final int imageMaxWidth;
    protected Context context;
    /**
     * The WeakHashMap built here is replaced in the constructor by the map passed in, so holders
     * given the same map record their download listeners in one shared map, keyed by holder.
     */
    protected Map<AbsFeedAdHolder, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();
    protected AppData appConfig;
    protected SpipeData accountManager;
    protected int cellPosition;
    /**
     * Shared flag handed in by the creator; subclasses read it to decide whether images load at
     * bind time.
     */
    protected AtomicBoolean loaded;
    protected int cellType;
    protected FeedAdapterCallback timeFormatter;

    public AbsFeedAdHolder(Context context, DisplayHelper networkMonitor,
            FeedItemCallback feedCallback, DiggBuryController actionCallback,
            int cellType, FeedAdapterCallback timeFormatter, int cellSpacing,
            int paddingTop, int imageWidth, int imageMaxWidth, int cellPosition,
            AtomicBoolean loaded,
            Map<AbsFeedAdHolder, TTAppDownloadListener> downloadListeners) {

        this.cellPosition = cellPosition;
        this.loaded = loaded;
        this.context = context;
        this.feedCallback = feedCallback;
        this.cellType = cellType;
        this.networkMonitor = networkMonitor;
        // Account data and app settings come from singletons rather than parameters, so these two
        // are the same objects for all holders.
        accountManager = SpipeData.getInstance();
        appConfig = AppData.getInstance4();
        resources = this.context.getResources();
        this.actionCallback = actionCallback;
        this.timeFormatter = timeFormatter;
        this.cellSpacing = cellSpacing;
        this.paddingTop = paddingTop;
        this.imageWidth = imageWidth;
        // Source icon sizes are read from dimension resources as whole pixels and are later pushed
        // into each subclass's info layout.
        this.sourceIconHeight = context.getResources()
                .getDimensionPixelSize(R.dimen.source_icon_height);
        this.sourceIconMaxWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.source_icon_max_width);
        this.imageMaxWidth = imageMaxWidth;
        this.downloadListeners = downloadListeners;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void refreshImage() {
    }

    public void applyTextStyle(TextView textView) {
        // When a patch redirect is registered for id 12592, the patched code runs instead and this
        // body is skipped.
        if (PatchProxy.isSupport(new Object[]{textView}, this, patchRedirect, false,
                12592, new Class[]{TextView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{textView}, this, patchRedirect, false,
                    12592, new Class[]{TextView.class}, void.class);
            return;
        }
        // The font size mode indexes textSizesB, so only 0 to 3 are accepted; any other value,
        // such as -1 or 5, falls back to index 0.
        int textSizeId = appConfig.getFontSizeMode();
        if (textSizeId < 0 || textSizeId > 3) {
            textSizeId = 0;
        }
        FeedCellStyleConfig.applyTextSize(textView, ApiUrls.textSizesB[textSizeId]);
    }

    /**
     * Records one event named wang_memg_ad_event with the ad's title, image mode and interaction
     * type; markTag becomes the position field and action names what happened. A null ad logs
     * nothing.
     */
    public void logAdEvent(TTFeedAd ad, String markTag, String action) {
        if (PatchProxy.isSupport(new Object[]{ad, markTag, action}, this, patchRedirect, false,
                12593, new Class[]{TTFeedAd.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ad, markTag, action}, this, patchRedirect,
                    false, 12593, new Class[]{TTFeedAd.class, String.class, String.class},
                    void.class);
        } else if (ad != null) {
            Bundle extra = new Bundle();
            extra.putString("title", ad.getTitle());
            extra.putInt("ad_image_model", ad.getImageMode());
            extra.putInt("ad_Interaction", ad.getInteractionType());
            extra.putString("position", markTag);
            extra.putString("action", action);
            EventLogger.onEvent("wang_memg_ad_event", extra);
        }
    }

}
