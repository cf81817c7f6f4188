/*
 * Static helpers for sizing and labelling media in article cells. computeImageHeight scales an
 * image to a width while keeping its aspect ratio. computeVideoHeight instead uses a proportion
 * taken from the article, capped by a screen-height share from app settings, and falls back to
 * 16:9 when there is none. Other helpers format a duration as minutes and seconds and record a
 * child card's first read time in both the parent cell's extraData JSON and the article database.
 * Others store an ImageInfo on an ImageView as a tag, read it back, and map a concern id to a
 * category label.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.json.JsonBuilder;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaUtils {
    /**
     * When PatchProxy.isSupport reports a redirect held here for a method, that method returns
     * PatchProxy.accessDispatch's result instead of its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /** The favourite state last set from a detail screen; the favourites list drops an item unfavourited there. */
    public static boolean enabled;
    public static int defaultIndex = -1;
    public static boolean tracking = false;

    public static int computeImageHeight(ImageInfo imageInfo, int maxWidth, boolean gif, int maxHeight) {
        // Returns 0 for a null info, a non-positive maxWidth or a zero source width, which also
        // avoids dividing by zero. Example: a 1000x500 image at maxWidth 720 gets 720*500/1000 =
        // 360. A non-GIF is capped at maxHeight; a GIF ignores maxHeight and is capped at 3000
        // instead.
        if (imageInfo != null && maxWidth > 0 && imageInfo.mWidth != 0) {
            final int height = maxWidth * imageInfo.mHeight / imageInfo.mWidth;
            if (!gif && height > maxHeight) {
                return maxHeight;
            }
            // GIF 高度上限为 3000
            if (gif && height > 3000) {
                return 3000;
            }
            return height;
        }
        return 0;
    }

    /**
     * 计算媒体内容高度
     */
    public static int computeImageHeightForModel(ImageInfo imageInfo, int maxWidth, boolean gif, int maxHeight,
                                                 Article article, boolean inList) {
        if (PatchProxy.isSupport(new Object[]{imageInfo, new Integer(maxWidth), new Byte(gif ? (byte) 1 : (byte) 0), new Integer(maxHeight), article, new Byte(inList ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 15856, new Class[]{ImageInfo.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Article.class, Boolean.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{imageInfo, new Integer(maxWidth), new Byte(gif ? (byte) 1 : (byte) 0), new Integer(maxHeight), article, new Byte(inList ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 15856, new Class[]{ImageInfo.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Article.class, Boolean.TYPE}, Integer.TYPE)).intValue();
        }
        // A null vid makes computeVideoHeight take its proportion from getVideoProportion.
        return computeVideoHeight(imageInfo, maxWidth,
                gif, maxHeight, article, inList, null);
    }

    public static int computeVideoHeight(ImageInfo imageInfo, int maxWidth, boolean gif, int maxHeight, Article article, boolean inList, String vid) {
        if (PatchProxy.isSupport(new Object[]{imageInfo, new Integer(maxWidth), new Byte(gif ? (byte) 1 : (byte) 0), new Integer(maxHeight), article, new Byte(inList ? (byte) 1 : (byte) 0), vid}, null, patchRedirect, true, 15857, new Class[]{ImageInfo.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Article.class, Boolean.TYPE, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{imageInfo, new Integer(maxWidth), new Byte(gif ? (byte) 1 : (byte) 0), new Integer(maxHeight), article, new Byte(inList ? (byte) 1 : (byte) 0), vid}, null, patchRedirect, true, 15857, new Class[]{ImageInfo.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Article.class, Boolean.TYPE, String.class}, Integer.TYPE)).intValue();
        }
        float videoViewProportion;
        // resolveProportion and getVideoProportion derive the same value from the article and
        // settings; vid only chooses which of the two is called.
        if (!StringUtils.isEmpty(vid)) {
            videoViewProportion = resolveProportion(article, inList, vid);
        } else {
            videoViewProportion = getVideoProportion(article, inList);
        }
        // A proportion of 0 or below, including the -1 given for a null article or a non-video
        // article with the detail setting off, falls through to the 16:9 path.
        if (videoViewProportion > 0) {
            // 计算播放器高度 防止超出屏幕
            int maxOuterPlayerHeight = Math.min(Math.min((int) (maxWidth / videoViewProportion), maxHeight), (int) (AppUtils.getScreenHeight(BaseApplication.getInstance())
                    * (inList ? AppData.getInstance4().getAppSettings().getListPlayerMaxHeightPercent() : AppData.getInstance4().getAppSettings().getDetailPlayerMaxHeightPercent())));
            return maxOuterPlayerHeight;
        }
        //16:9
        if (imageInfo != null && maxWidth > 0 && imageInfo.mWidth != 0) {
            final int height = maxWidth * 9 / 16;
            if (!gif && height > maxHeight) {
                return maxHeight;
            }
            if (gif && height > 3000) {
                return 3000;
            }
            return height;
        }
        return 0;
    }

    private static float resolveProportion(Article article, boolean inList, String vid) {
        if (PatchProxy.isSupport(new Object[]{article, new Byte(inList ? (byte) 1 : (byte) 0), vid}, null, patchRedirect, true, 15858, new Class[]{Article.class, Boolean.TYPE, String.class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{article, new Byte(inList ? (byte) 1 : (byte) 0), vid}, null, patchRedirect, true, 15858, new Class[]{Article.class, Boolean.TYPE, String.class}, Float.TYPE)).floatValue();
        } else if (article == null) {
            return -1;
        } else {
            // Video articles always use the list or detail proportion. Other articles use the
            // detail proportion only when the flexible-proportion setting is on, and otherwise get
            // -1, which sends computeVideoHeight to its 16:9 fallback.
            if (article.isVideoArticle()) {
                return inList ? article.getVideoProportion() : article.getVideoProportionArticle();
            } else {
                return inList ? article.getVideoProportion() :
                        (AppData.getInstance4().getAppSettings().isVideoDetailFlexbileProportionEnabled() ? article.getVideoProportionArticle() : -1);
            }
        }
    }

    public static boolean isFixedRatio(Article article, boolean inList) {
        if (PatchProxy.isSupport(new Object[]{article, new Byte(inList ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 15859, new Class[]{Article.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{article, new Byte(inList ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 15859, new Class[]{Article.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (article == null) {
            return false;
        } else {
            // Picks the list or the detail portrait flag; a null article counts as not fixed.
            return inList ? article.isShowPortrait() : article.isShowPortraitArticle();
        }
    }

    public static float getVideoProportion(Article article, boolean inList) {
        if (PatchProxy.isSupport(new Object[]{article, new Byte(inList ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 15860, new Class[]{Article.class, Boolean.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{article, new Byte(inList ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 15860, new Class[]{Article.class, Boolean.TYPE}, Float.TYPE)).floatValue();
        } else if (article == null) {
            return -1;
        } else {
            if (article.isVideoArticle()) {
                return inList ? article.getVideoProportion() : article.getVideoProportionArticle();
            } else {
                return inList ? article.getVideoProportion() :
                        (AppData.getInstance4().getAppSettings().isVideoDetailFlexbileProportionEnabled() ? article.getVideoProportionArticle() : -1);
            }
        }
    }

    public static String formatDuration(int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration)}, null, patchRedirect, true, 15861, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(duration)}, null, patchRedirect, true, 15861, new Class[]{Integer.TYPE}, String.class);
        }
        StringBuilder timeBuilder = new StringBuilder();
        // Minutes do not wrap at 60, so hours fold into them: 3725 seconds gives 62 and 5, shown
        // as 62:05, and 65 seconds shows as 01:05. The %3600 before %60 does not change sec. Any
        // negative duration makes both parts zero or negative, so it prints 00:00.
        int min = duration / 60;
        int sec = (duration % 3600) % 60;
        if (min >= 10) {
            timeBuilder.append(min);
        } else {
            if (min > 0) {
                timeBuilder.append(0);
                timeBuilder.append(min);
            } else {
                timeBuilder.append(0);
                timeBuilder.append(0);
            }
        }
        timeBuilder.append(":");
        if (sec >= 10) {
            timeBuilder.append(sec);
        } else {
            if (sec > 0) {
                timeBuilder.append(0);
                timeBuilder.append(sec);
            } else {
                timeBuilder.append(0);
                timeBuilder.append(0);
            }
        }
        return timeBuilder.toString();
    }

    /**
     * 记录子卡片的已读时间
     */
    public static void markArticleRead(Context ctx, CellRef baseCell, int dataIndex) {
        if (PatchProxy.isSupport(new Object[]{ctx, baseCell, new Integer(dataIndex)}, null, patchRedirect, true, 15862, new Class[]{Context.class, CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, baseCell, new Integer(dataIndex)}, null, patchRedirect, true, 15862, new Class[]{Context.class, CellRef.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Needs a cell with children, non-empty extraData and an index inside children. The same
        // index addresses both children and the "data" array in extraData, so the two must stay in
        // step.
        if (ctx == null || baseCell == null || !baseCell.hasChildren()
                || StringUtils.isEmpty(baseCell.extraData)
                || dataIndex < 0 || dataIndex >= baseCell.children.size()) {
            return;
        }
        ArticleDbHelper db = ArticleDbHelper.getInstance(ctx);
        if (db == null) {
            return;
        }
        try {
            CellRef cell = baseCell.children.get(dataIndex);
            // Only the first read is recorded; a child whose readTime is already positive is left
            // alone, so repeated calls do not move the stamp.
            if (cell.readTime <= 0) {
                cell.readTime = System.currentTimeMillis();
                JSONObject json = new JSONObject(baseCell.extraData);
                JSONArray dataArr = json.optJSONArray("data");
                // If extraData has no "data" array, or no object at dataIndex, the next line
                // throws a NullPointerException that the catch below swallows. By then readTime
                // has already been set in memory.
                JSONObject data = dataArr.optJSONObject(dataIndex);
                data.put("read_time_stamp", System.currentTimeMillis());
                // The edited entry is written back and extraData is serialised again, so
                // recordCellOp stores the parent cell with the new stamp.
                dataArr.put(dataIndex, data);
                json.put("data", dataArr);
                baseCell.extraData = json.toString();
                db.recordCellOp(baseCell);
                if (cell.article != null) {
                    cell.article.mReadTimestamp = cell.readTime;
                }
                long groupId = data.optLong("group_id");
                long itemId = data.optLong("item_id");
                int itemType = data.optInt("aggr_type");
                // A separate Article row is recorded only for a positive group_id; item_id and
                // aggr_type read as 0 when absent.
                if (groupId > 0) {
                    Article article = new Article(groupId, itemId, itemType);
                    JsonBuilder.fillFromJson(data, article);
                    article.mReadTimestamp = System.currentTimeMillis();
                    db.recordItemOp(article);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageInfo(ImageView imageView, ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageView, imageInfo}, null, patchRedirect, true, 15863, new Class[]{ImageView.class, ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, imageInfo}, null, patchRedirect, true, 15863, new Class[]{ImageView.class, ImageInfo.class}, Void.TYPE);
            return;
        }
        ViewUtils.resetImage(imageView);
        bindImageInfoTag(imageView, imageInfo);
    }

    public static void bindImageInfoTag(ImageView imageView, ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageView, imageInfo}, null, patchRedirect, true, 15864, new Class[]{ImageView.class, ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, imageInfo}, null, patchRedirect, true, 15864, new Class[]{ImageView.class, ImageInfo.class}, Void.TYPE);
        } else if (imageInfo == null || imageInfo.mKey == null) {
            imageView.setTag(null);
            UIUtils.setViewVisibility(imageView, View.INVISIBLE);
        } else {
            UIUtils.setViewVisibility(imageView, View.VISIBLE);
            imageView.setEnabled(true);
            imageView.setTag(R.id.tag_image_info, imageInfo);
        }
    }

    public static ImageInfo getImageInfo(ImageView imageView) {
        ImageInfo imageInfo;
        if (PatchProxy.isSupport(new Object[]{imageView}, null, patchRedirect, true, 15865, new Class[]{ImageView.class}, ImageInfo.class)) {
            return (ImageInfo) PatchProxy.accessDispatch(new Object[]{imageView}, null, patchRedirect, true, 15865, new Class[]{ImageView.class}, ImageInfo.class);
        }
        // Only a visible view yields its info, and a tag that is not an ImageInfo also gives null.
        if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
            return null;
        }
        Object tag = imageView.getTag(R.id.tag_image_info);
        if (tag instanceof ImageInfo) {
            imageInfo = (ImageInfo) tag;
        } else {
            imageInfo = null;
        }
        return imageInfo;
    }

    public static void clearImage(ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, null, patchRedirect, true, 15866, new Class[]{ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView}, null, patchRedirect, true, 15866, new Class[]{ImageView.class}, Void.TYPE);
            return;
        }
        ViewUtils.bindImageInfo(imageView, null);
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    public static String getCategoryName(int concern_id, String category) {
        if (PatchProxy.isSupport(new Object[]{new Integer(concern_id), category}, null, patchRedirect, true, 15867, new Class[]{Integer.TYPE, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(concern_id), category}, null, patchRedirect, true, 15867, new Class[]{Integer.TYPE, String.class}, String.class);
        } else if (concern_id == 1) {
            if ("__all__".equals(category)) {
                category = "headline";
            } else if (StringUtils.isEmpty(category)) {
                category = "";
            }
            return category;
        } else if (concern_id == 3) {
            return "search";
        } else {
            if (concern_id == 4) {
                return "pgc_list";
            }
            if (concern_id == 2) {
                return "favorite";
            }
            if (concern_id == 8) {
                return "read_history";
            }
            if (concern_id == 9) {
                return "push_history";
            }
            if (concern_id == 10) {
                return "refresh_history";
            }
            return "";
        }
    }
}
