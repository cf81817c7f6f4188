package com.ss.android.article.base.feature.feed.ad2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.theme.ThemeResources;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The cell of a plain article in the feed (layout feed_item): its title, its pictures in the
 * layout that computeCellLayoutType picks (none, one on the right, one large, or three in a row)
 * and its info row (source, comment count, time).
 */
public class ArticleFeedCell extends FeedCellViewHolder {
    /** Title only. */
    public static final int LAYOUT_TEXT = 0;
    /** One picture on the right of the title. */
    public static final int LAYOUT_RIGHT_IMAGE = 1;
    /** One large picture (or video cover) under the title. */
    public static final int LAYOUT_LARGE_IMAGE = 2;
    /** Three pictures in a row under the title. */
    public static final int LAYOUT_MULTI_IMAGE = 3;

    /** The info row's dislike icon opens the cell's more menu. */
    private final View.OnClickListener dislikeClickListener = new CellActionListener(this);
    private ArticleShareHelper itemCallback;
    private ImageLoader imageLoader;
    private ImageLoader secondaryImageLoader;

    public ArticleFeedCell(Context context, DisplayHelper displayHelper, FeedItemCallback feedCallback,
                          DiggBuryController actionController, FavoriteShareHelper favoriteShareHelper,
                          int categoryIndex, FeedAdapterCallback adapterCallback, int thumbWidth,
                          int thumbHeight, int contentWidth, int coverWidth, AtomicBoolean flinging,
                          CustomToast toast, DiggAnimationView diggAnimationView) {
        super(context, displayHelper, feedCallback, actionController, categoryIndex, adapterCallback,
                thumbWidth, thumbHeight, contentWidth, coverWidth, 0);
    }

    public void setItemCallback(ArticleShareHelper itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setSecondaryImageLoader(ImageLoader imageLoader) {
        this.secondaryImageLoader = imageLoader;
    }

    /**
     * The picture layout of a cell: a large picture when the cell is flagged for one (or is a video
     * with a large cover), three pictures when it is flagged multi-image and has three, one on the
     * right when it has a middle picture, else title only.
     */
    public static int computeCellLayoutType(CellRef cell, int contentWidth, int coverWidth,
                                            DisplayHelper displayHelper) {
        if (cell == null || cell.article == null) {
            return LAYOUT_TEXT;
        }
        Article article = cell.article;
        ImageInfo large = cell.largeImage != null ? cell.largeImage : article.largeImage;
        if (large != null && (cell.hasBigImageFlag() || cell.videoStyle > 0)) {
            return LAYOUT_LARGE_IMAGE;
        }
        List<ImageInfo> images = cell.imageList != null ? cell.imageList : article.imageList;
        if (cell.isMultiImage() && images != null && images.size() >= 3) {
            return LAYOUT_MULTI_IMAGE;
        }
        ImageInfo middle = cell.middleImage != null ? cell.middleImage : article.middleImage;
        if (middle != null) {
            return LAYOUT_RIGHT_IMAGE;
        }
        return LAYOUT_TEXT;
    }

    @Override
    public void bindData(CellRef cell, int position) {
        super.bindData(cell, position);
        if (cell == null || cell.article == null) {
            return;
        }
        Article article = cell.article;
        int layout = computeCellLayoutType(cell, 0, 0, null);
        hideSections();
        switch (layout) {
            case LAYOUT_RIGHT_IMAGE:
                inflateRightTitle();
                titleText.setVisibility(View.GONE);
                rightTitleLayout.setVisibility(View.VISIBLE);
                rightTitle.setText(article.title);
                loadImage(imageLoader, rightPic, cell.middleImage != null ? cell.middleImage : article.middleImage);
                break;
            case LAYOUT_LARGE_IMAGE:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(article.title);
                inflateLargeImage();
                largeImageLayout.setVisibility(View.VISIBLE);
                loadImage(imageLoader, largeImage, cell.largeImage != null ? cell.largeImage : article.largeImage);
                // a video's cover carries the play mark and its length, as VideoFeedCell draws video style 2
                largeImagePlay.setVisibility(article.hasVideo ? View.VISIBLE : View.GONE);
                largeImagePlay.setImageResource(ThemeResources.getResId(R.drawable.playicon_video_selector, nightMode));
                largeVideoTime.setVisibility(article.hasVideo && article.videoDuration > 0 ? View.VISIBLE : View.GONE);
                largeVideoTime.setLabel(MediaUtils.formatDuration(article.videoDuration), true);
                break;
            case LAYOUT_MULTI_IMAGE:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(article.title);
                inflateMultiImage();
                multiImageLayout.setVisibility(View.VISIBLE);
                List<ImageInfo> images = cell.imageList != null ? cell.imageList : article.imageList;
                loadImage(secondaryImageLoader, multiImage0, images.get(0));
                loadImage(secondaryImageLoader, multiImage1, images.get(1));
                loadImage(secondaryImageLoader, multiImage2, images.get(2));
                break;
            default:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(article.title);
                break;
        }
        InfoLayout target = layout == LAYOUT_RIGHT_IMAGE && rightInfoLayout != null ? rightInfoLayout : infoLayout;
        target.setDislikeOnClickListener(dislikeClickListener);
        // the delete icon of the favourites' edit mode, as VideoFeedCell's
        deleteView.setOnClickListener(v -> VideoFeedCell.removeRepin(feedItem, actionHelper, feedCategory));
        rootLayout.setOnClickListener(v -> feedCategory.onItemAction(position, v));
        target.setInfo(buildInfo(cell));
        if (target != infoLayout) {
            infoLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
        }
    }

    /** The sections of another layout that this holder showed before stay hidden. */
    private void hideSections() {
        if (rightTitleLayout != null) {
            rightTitleLayout.setVisibility(View.GONE);
        }
        if (largeImageLayout != null) {
            largeImageLayout.setVisibility(View.GONE);
        }
        if (multiImageLayout != null) {
            multiImageLayout.setVisibility(View.GONE);
        }
    }

    /** Source (0x1), comment count (0x2), label and time as FeedCellViewHolder fills them. */
    private InfoLayout.ItemInfo buildInfo(CellRef cell) {
        InfoLayout.ItemInfo info = InfoLayout.ItemInfo.obtain();
        Article article = cell.article;
        if (!TextUtils.isEmpty(article.source)) {
            info.flags |= 0x1;
            info.name = article.source;
        }
        if (article.mCommentCount > 0) {
            info.flags |= 0x2;
            info.desc = String.valueOf(article.mCommentCount);
        }
        fillInfoLayoutExtra(info);
        fillInfoLayoutTime(info);
        fillInfoLayoutFlags(info);
        return info;
    }

    private static void loadImage(ImageLoader loader, ImageView view, ImageInfo image) {
        if (loader != null && view != null && image != null) {
            loader.bindImage(view, image, false);
        }
    }
}
