/*
 * Base class for the feed card holders in a RecyclerView. It keeps the bound CellRef, position,
 * context and callback, wires a click listener to the root view, sizes the cover view from the
 * screen width and cell type, and binds cover images through ImageUrlUtils. Subclasses supply
 * bindData and initViews; the DownloadClickListener set on the root view calls initViews back.
 * resizeCover always dereferences feedItem, and onItemClick does so when a callback is set, so
 * feedItem must be assigned before either runs. Each method consults PatchProxy first and skips
 * its body when a redirect exists.
 */
package com.ss.android.lite.huoshan.feedad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.utils.ImageUrlUtils;
import com.ss.android.image.AsyncImageView;
import com.ss.android.lite.huoshan.HuoshanEventParams;

public abstract class BaseFeedViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = BaseFeedViewHolder.class.getSimpleName();
    protected static boolean sDisabled = false;
    protected Context context;
    protected FeedItemCallback callback;
    protected AppData appConfig;
    public CellRef feedItem;
    /**
     * Cover size in pixels, -1 until resizeCover computes it.
     */
    protected int imageWidth;
    protected int imageHeight;
    protected int position;
    protected long itemId;
    public String sourceName;
    public View rootView;
    public AsyncImageView imageView;
    public UGCVideoEntity.ImageUrl coverImage;
    protected View.OnClickListener cardClickListener;
    protected View.OnClickListener actionClickListener;
    protected HuoshanEventParams eventParams;
    protected String eventTag;
    protected String referTag;
    protected String userName;

    /**
     * Both listeners are built before setItemView, so the root view receives an actual
     * actionClickListener rather than null. appConfig is then taken from the AppData singleton.
     */
    public BaseFeedViewHolder(View view, Context context, FeedItemCallback callback) {
        super(view);
        this.imageWidth = -1;
        this.imageHeight = -1;
        this.cardClickListener = new CardClickListener(this);
        this.actionClickListener = new DownloadClickListener(this);
        this.context = context;
        this.callback = callback;
        setItemView(view);
        initAppConfig();
    }

    public abstract void bindData(CellRef feedItem, int position);

    public void setEventParams(HuoshanEventParams eventParams) {
        this.eventParams = eventParams;
    }

    /**
     * Forwards the stored position and the item's cellType to the callback. With no callback set,
     * the click is dropped.
     */
    public void onItemClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21602, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21602, new Class[]{View.class}, Void.TYPE);
        } else if (this.callback != null) {
            this.callback.bindItemViewWithType(this.position, view, this.feedItem.cellType);
        }
    }

    public void setItemView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21603, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21603, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.rootView = view;
        this.rootView.setOnClickListener(this.actionClickListener);
    }

    public void initAppConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21604, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21604, new Class[0], Void.TYPE);
        } else {
            this.appConfig = AppData.getInstance();
        }
    }

    public abstract void initViews(View view);

    public View getItemView() {
        return this.rootView;
    }

    /**
     * Cell types 49 and 69 split the screen into two columns minus a 1 dip gap, adding 1.5 before
     * truncating. With a 1080-pixel screen and dip2Px(1) = 3, the width is 1077 / 2 + 1.5 = 540. A
     * ratio of 1.5 gives 810.5, truncated to 810. A ratio of 0 or below falls back to 1.47, giving
     * 794.
     */
    public void resizeCover(View coverView, float ratio) {
        if (PatchProxy.isSupport(new Object[]{coverView, new Float(ratio)}, this, changeQuickRedirect, false, 21605, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coverView, new Float(ratio)}, this, changeQuickRedirect, false, 21605, new Class[]{View.class, Float.TYPE}, Void.TYPE);
        } else if (this.feedItem.cellType == 49 || this.feedItem.cellType == 69) {
            this.imageWidth = (int) ((ViewUtils.getScreenWidth(this.context) - ViewUtils.dip2Px(this.context, 1.0f)) / 2.0f + 1.5f);
            if (ratio <= 0.0f) {
                this.imageHeight = (int) (this.imageWidth * 1.47d + 0.5d);
                ViewUtils.updateLayout(coverView, this.imageWidth, this.imageHeight);
                return;
            }
            this.imageHeight = (int) ((((float) this.imageWidth) * ratio) + 0.5f);
            ViewUtils.updateLayout(coverView, this.imageWidth, this.imageHeight);
        } else {
            // Other cell types use a 2 dip gap and a 9:16 shape. With dip2Px(2) = 6, the width is
            // 1074 / 2 + 1.5 = 538.5, truncated to 538. The height uses integer division: 538 * 16
            // / 9 + 1 = 956 + 1 = 957.
            this.imageWidth = (int) ((ViewUtils.getScreenWidth(this.context) - ViewUtils.dip2Px(this.context, 2.0f)) / 2.0f + 1.5f);
            this.imageHeight = this.imageWidth * 16 / 9 + 1;
            ViewUtils.updateLayout(coverView, this.imageWidth, this.imageHeight);
        }
    }

    /**
     * Passes the root view's current bottom edge and FeedViewHolderFactory.defaultType, along with
     * the caller's priority, to ImageUrlUtils.bindImage, and returns the String it produces.
     */
    String loadImageUrl(ImageView imageView, UGCVideoEntity.ImageUrl url, String providedUri, int priority) {
        return PatchProxy.isSupport(new Object[]{imageView, url, providedUri, new Integer(priority)}, this, changeQuickRedirect, false, 21607, new Class[]{ImageView.class, UGCVideoEntity.ImageUrl.class, String.class, Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{imageView, url, providedUri, new Integer(priority)}, this, changeQuickRedirect, false, 21607, new Class[]{ImageView.class, UGCVideoEntity.ImageUrl.class, String.class, Integer.TYPE}, String.class) : ImageUrlUtils.bindImage(imageView, url, providedUri, this.rootView.getBottom(), FeedViewHolderFactory.defaultType, priority);
    }
}
