/*
 * Base for the cells of a card's horizontal video list. bindCell stores the video, the enclosing
 * HuoshanCardViewHolder, the card item, its position, the source category and the item listener,
 * then calls the subclass's refreshTheme. onVisibilityChanged also refreshes the theme. The
 * CellDetailClickListener created in the constructor reads these protected fields when a cell is
 * tapped. Subclasses supply refreshTheme and the cover ImageView that the tap handler measures.
 */
package com.ss.android.lite.huoshan.feed.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedItem;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.lite.huoshan.feed.HuoshanFeedAdapter;

public abstract class BaseHorizontalViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect quickRedirect;
    protected Context context;
    protected int viewType;
    protected int cellWidth;
    protected int cellHeight;
    protected View.OnClickListener clickListener;
    /**
     * cell and the binding fields stay unset until a bindCell call passes its checks;
     * CellDetailClickListener reports a message and stops when cell is null.
     */
    protected HuoshanFeedItem cell;

    protected HuoshanCardViewHolder contentHolder;
    protected int cardPosition;
    protected HuoshanFeedAdapter.ItemClickListener cellListener;
    protected UGCVideoEntity videoEntity;
    /**
     * -1 means no source category. CellDetailClickListener copies the value into AwemeDetailState
     * only when it differs from -1.
     */
    protected int sourceCategory;

    public BaseHorizontalViewHolder(View view, int viewType) {
        super(view);
        // There is one listener per holder, and it reads the holder's fields at tap time, so it
        // always sees the current binding.
        clickListener = new CellDetailClickListener(this);
        sourceCategory = -1;
        context = view.getContext();
        this.viewType = viewType;
    }

    public void bindCell(UGCVideoEntity videoEntity, HuoshanCardViewHolder contentHolder, HuoshanFeedItem cell, int cardPosition, int sourceCategory, int cellWidth, HuoshanFeedAdapter.ItemClickListener cellListener){
        if (PatchProxy.isSupport(new Object[]{videoEntity, contentHolder, cell, new Integer(cardPosition), new Integer(sourceCategory), new Integer(cellWidth), cellListener}, this, quickRedirect, false, 21313, new Class[]{UGCVideoEntity.class, HuoshanCardViewHolder.class, HuoshanFeedItem.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, HuoshanFeedAdapter.ItemClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoEntity, contentHolder, cell, new Integer(cardPosition), new Integer(sourceCategory), new Integer(cellWidth), cellListener}, this, quickRedirect, false, 21313, new Class[]{UGCVideoEntity.class, HuoshanCardViewHolder.class, HuoshanFeedItem.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, HuoshanFeedAdapter.ItemClickListener.class}, Void.TYPE);
            return;
        }
        // A missing video or raw_data leaves every field from an earlier bind unchanged and skips
        // refreshTheme.
        if (videoEntity == null || videoEntity.raw_data == null) {
            return;
        }
        this.videoEntity = videoEntity;
        this.contentHolder = contentHolder;
        this.cell = cell;
        this.cardPosition = cardPosition;
        this.sourceCategory = sourceCategory;
        this.cellListener = cellListener;
        // The theme is applied after the fields are stored, so refreshTheme implementations can
        // read them.
        refreshTheme();
    }

    public void onVisibilityChanged(boolean isVisibleToUser, int currentPosition) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0), new Integer(currentPosition)}, this, quickRedirect, false, 21314, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0), new Integer(currentPosition)}, this, quickRedirect, false, 21314, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // MoreVideoViewHolder reaches this through super before its own resizing and visibility
        // work.
        refreshTheme();
    }

    public abstract void refreshTheme();

    public abstract ImageView getCoverView();

    /**
     * Replaces the value of the query parameter {@code key} in {@code url} with {@code value}.
     */
    static String replaceQueryParam(String url, String key, String value) {
        if (PatchProxy.isSupport(new Object[]{url, key, value}, null, quickRedirect, true, 21315, new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, key, value}, null, quickRedirect, true, 21315, new Class[]{String.class, String.class, String.class}, String.class);
        }
        StringBuilder keyValuePair = new StringBuilder();
        keyValuePair.append("(^|[?&])");
        keyValuePair.append(Pattern.quote(key));
        keyValuePair.append("=[^&]*");
        String regex = keyValuePair.toString();
        keyValuePair = new StringBuilder();
        // "$1" puts back the matched ? or & (or nothing, at the string start) before the new pair.
        keyValuePair.append("$1");
        keyValuePair.append(Matcher.quoteReplacement(key));
        keyValuePair.append("=");
        // quoteReplacement keeps a $ or \ in the key or value from being read as a group
        // reference; String.valueOf turns a null value into "null".
        keyValuePair.append(Matcher.quoteReplacement(String.valueOf(value)));
        return url.replaceAll(regex, keyValuePair.toString());
    }

    public void styleCoverImage(AsyncImageView coverImage) {
        if (PatchProxy.isSupport(new Object[]{coverImage}, this, quickRedirect, false, 21316, new Class[]{AsyncImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coverImage}, this, quickRedirect, false, 21316, new Class[]{AsyncImageView.class}, Void.TYPE);
        } else if (coverImage != null) {
            // A zero radius keeps square corners while still drawing a 0.5 dp border in
            // ssxinxian1.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(0.0f);
            roundingParams.setBorder(context.getResources().getColor(R.color.ssxinxian1), ViewUtils.dip2Px(context, 0.5f));
            // Clears any color filter, such as the gray one MoreVideoViewHolder.refreshTheme can
            // set.
            coverImage.setColorFilter(null);
            coverImage.setPlaceHolderImage(context.getResources().getDrawable(R.color.ssxinmian3_shortvideo));
            coverImage.getHierarchy().setRoundingParams(roundingParams);
            coverImage.invalidate();
        }
    }
}
