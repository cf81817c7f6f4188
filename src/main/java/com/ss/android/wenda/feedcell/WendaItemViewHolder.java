/*
 * Binds one question-and-answer feed cell to a set of already inflated views: it fills the title,
 * answer count, optional answer preview and at most two picture slots, applies day or night colors
 * and the user's font size, and wires a tap handler that opens a schema. The caller finds the
 * views with bindViews, then drives each cycle through bindData, which unbinds any leftover
 * binding, themes the views and calls bindContent; unbind resets the holder for reuse. Picture
 * loading is split: bindImages only stores each Image in a view tag, and refreshImage later turns
 * stored tags into loads, either at once or after a shared pending flag clears. Most methods first
 * offer the call to PatchProxy and return early if it dispatches the call elsewhere.
 */
package com.ss.android.wenda.feedcell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpUrlBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.article.base.feature.feed.FeedCellBindable;
import com.ss.android.article.base.feature.feed.FeedCellRecyclable;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.entity.wenda.WendaEntity;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.Image;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds view references and bind state for one cell; it is both an impression source and a
 * bindable, recyclable feed cell.
 */
public class WendaItemViewHolder extends ImpressionEvent implements FeedCellBindable, FeedCellRecyclable {

    /**
     * Shared by every instance and passed to PatchProxy on each guarded call.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Theme last applied to the views; applyTheme skips all recoloring while this already matches
     * the app setting.
     */
    public boolean nightMode = false;
    private View itemView;
    private View topPadding;
    private View bottomPadding;

    private TextView titleView;
    private TextView answerCountView;
    private TextView answerContentView;
    private TextView answerNameView;
    private TextView zanCountView;

    private AsyncImageView smallImage;
    private AsyncImageView middleImage;
    private AsyncImageView largeImage;
    private View answerItem;
    private View topLine;
    private View bottomLine;

    /**
     * Used only to size the middle picture; a value of zero or less in either one selects the
     * DimenConfig defaults instead.
     */
    protected final int maxImageWidth;
    protected final int maxImageHeight;

    protected Context context;
    protected AppData appConfig;

    public CellRef feedItem;

    protected boolean bound;
    /**
     * Shared with the owner and read once per bind: while it is true, picture loads are deferred
     * rather than started.
     */
    private AtomicBoolean pendingImageFlag;

    private SchemaClickListener clickListener;

    /**
     * Returned by isVisible; bindImages sets it to true exactly when loading was deferred, and
     * unbind sets it to false.
     */
    private boolean imageShown = false;

    /**
     * Takes the app settings singleton at construction, so theme and font size are read from it on
     * every bind.
     */
    public WendaItemViewHolder(Context context, AtomicBoolean pendingImageFlag, int maxImageWidth, int maxImageHeight) {
        super();
        this.context = context;
        this.pendingImageFlag = pendingImageFlag;
        this.appConfig = AppData.getInstance4();
        this.maxImageWidth = maxImageWidth;
        this.maxImageHeight = maxImageHeight;
    }

    /**
     * Must run before bindData, because applyTheme and bindContent dereference these fields
     * without null checks. Note that the field itemView holds the inner wd_item_view child, not
     * the root passed in.
     */
    public void bindViews(View itemView) {
        if (PatchProxy.isSupport(new Object[]{itemView}, this, patchRedirect, false, 31028, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, patchRedirect, false, 31028, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (itemView == null) {
            return;
        }

        this.itemView = itemView.findViewById(R.id.wd_item_view);
        topPadding = itemView.findViewById(R.id.top_padding);
        bottomPadding = itemView.findViewById(R.id.bottom_padding);

        titleView = itemView.findViewById(R.id.wd_title);
        answerCountView = itemView.findViewById(R.id.wd_answer_count);
        answerContentView = itemView.findViewById(R.id.wd_answer_content);
        answerNameView = itemView.findViewById(R.id.wd_answer_name);
        zanCountView = itemView.findViewById(R.id.wd_answer_zan_count);

        smallImage = itemView.findViewById(R.id.wd_feed_small_image);
        middleImage = itemView.findViewById(R.id.wd_feed_middle_image);
        largeImage = itemView.findViewById(R.id.wd_feed_large_image);
        answerItem = itemView.findViewById(R.id.wd_answer_item);
        topLine = itemView.findViewById(R.id.top_line);
        bottomLine = itemView.findViewById(R.id.bottom_line);
    }

    /**
     * Adopts another holder's theme state and view references so both drive the same views; bound,
     * feedItem and the click listener stay as they were.
     */
    public void copyFrom(WendaItemViewHolder other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, patchRedirect, false, 31029, new Class[]{WendaItemViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{other}, this, patchRedirect, false, 31029, new Class[]{WendaItemViewHolder.class}, Void.TYPE);
            return;
        }
        this.nightMode = other.nightMode;
        copyViews(other);
    }

    /**
     * Copies references only, so afterwards both holders point at the same view objects and
     * changes through one show in the other.
     */
    public void copyViews(WendaItemViewHolder other) {
        itemView = other.itemView;
        topPadding = other.topPadding;
        bottomPadding = other.bottomPadding;

        titleView = other.titleView;
        answerCountView = other.answerCountView;
        answerContentView = other.answerContentView;
        answerNameView = other.answerNameView;
        zanCountView = other.zanCountView;

        smallImage = other.smallImage;
        middleImage = other.middleImage;
        largeImage = other.largeImage;
        answerItem = other.answerItem;
        topLine = other.topLine;
        bottomLine = other.bottomLine;
    }

    /**
     * Entry point for each bind: records the cell, sets the bottom spacer, then themes before
     * filling content. The position and totalCount arguments only decide the bottom spacer.
     */
    public void bindData(CellRef feedItem, int position, int totalCount) {

        if (PatchProxy.isSupport(new Object[]{feedItem, new Integer(position), new Integer(totalCount)}, this, patchRedirect, false, 31030, new Class[]{CellRef.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, new Integer(position), new Integer(totalCount)}, this, patchRedirect, false, 31030, new Class[]{CellRef.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (feedItem == null) {
            return;
        }

        // A second bind without unbind is logged and then cleaned up, so the old click listener
        // and images are cleared before new data goes in.
        if (bound) {
            Logger.e("status dirty ! This should not occur !");
            unbind();
        }

        bound = true;
        this.feedItem = feedItem;

        // The spacer is hidden for the last row or when the cell asks for it; with totalCount 10,
        // position 9 hides it and position 8 shows it unless hideBottomDivider is set.
        boolean hideBottomPadding = feedItem.hideBottomDivider || position == totalCount - 1;
        UIUtils.setViewVisibility(bottomPadding, hideBottomPadding ? View.GONE : View.VISIBLE);

        // Theme runs before bindContent because bindContent resets nightMode to the current
        // setting, which would make applyTheme return early if called afterwards.
        applyTheme();
        bindContent();
    }

    /**
     * Recolors every view only when the app's night mode differs from the stored state, so
     * repeated binds in the same theme cost nothing.
     */
    public void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 31031, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 31031, new Class[0], Void.TYPE);
            return;
        }
        if (nightMode == appConfig.isNightMode()) {
            return;
        }
        nightMode = appConfig.isNightMode();

        ThemeDrawables.applyClickableBackgroundStyle(itemView, nightMode);
        topPadding.setBackgroundColor(ThemeResources.getColor(context, R.color.ssxinmian3, nightMode));
        bottomPadding.setBackgroundColor(ThemeResources.getColor(context, R.color.ssxinmian3, nightMode));

        titleView.setTextColor(ThemeResources.getColor(context, R.color.item_text, nightMode));
        answerCountView.setTextColor(ThemeResources.getColor(context, R.color.ssxinzi5, nightMode));

        answerContentView.setTextColor(ThemeResources.getColor(context, R.color.ssxinzi3, nightMode));
        answerNameView.setTextColor(ThemeResources.getColor(context, R.color.ssxinzi3, nightMode));
        zanCountView.setTextColor(ThemeResources.getColor(context, R.color.ssxinzi3, nightMode));

        topLine.setBackgroundColor(ThemeResources.getColor(context, R.color.divider, nightMode));
        bottomLine.setBackgroundColor(ThemeResources.getColor(context, R.color.divider, nightMode));

        // Only image views of the night-mode subtype get the theme; plain AsyncImageView slots are
        // left unchanged.
        if (this.smallImage instanceof NightModeAsyncImageView) {
            ((NightModeAsyncImageView) smallImage).setNightMode(nightMode);
        }
        if (this.middleImage instanceof NightModeAsyncImageView) {
            ((NightModeAsyncImageView) middleImage).setNightMode(nightMode);
        }
        if (this.largeImage instanceof NightModeAsyncImageView) {
            ((NightModeAsyncImageView) largeImage).setNightMode(nightMode);
        }
    }

    public void bindContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 31032, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 31032, new Class[0], Void.TYPE);
            return;
        }
        // Syncing nightMode here means a later applyTheme call restyles nothing until the app
        // theme actually changes.
        nightMode = appConfig.isNightMode();
        if (feedItem == null || feedItem.wendaEntity == null || feedItem == null) {
            return;
        }

        WendaEntity.Question question = feedItem.wendaEntity.question;
        if (question != null) {
            titleView.setText(question.title);
            // The count shown is the sum of both answer tallies, for example 3 nice plus 5 normal
            // answers formats 8 into the wd_answer_count string.
            answerCountView.setText(context.getString(R.string.wd_answer_count, question.nice_ans_count + question.normal_ans_count));
        } else {
            titleView.setText(null);
            answerCountView.setText(null);
        }

        WendaEntity.Answer answer = feedItem.wendaEntity.answer;
        WendaEntity.WendaExtra extra = feedItem.wendaEntity.extra;
        // The preview row needs all three: an answer, extra data and the show_answer switch; any
        // missing one hides the whole row.
        if (answer == null || extra == null || !extra.show_answer) {
            UIUtils.setViewVisibility(answerItem, View.GONE);
        } else {
            answerContentView.setText(answer.abstra);
            answerNameView.setText(answer.uname);
            zanCountView.setText(context.getString(R.string.wd_digg_count, answer.digg_count));
            UIUtils.setViewVisibility(answerItem, View.VISIBLE);
        }

        // Runs after the answer row's visibility is set, since applyTextSize skips views inside a
        // hidden row.
        applyTextSize();

        // Images are bound before the line limits below because those limits read the resulting
        // picture visibility.
        bindImages(extra);
        // A visible middle picture gives the title three lines, otherwise two.
        if (UIUtils.isViewVisible(middleImage)) {
            UIUtils.setMaxLines(titleView, 3);
        } else {
            UIUtils.setMaxLines(titleView, 2);
        }

        // Answer preview lines and the click target are set only when extra exists; with a visible
        // small picture the preview gets three lines, otherwise two.
        if (extra != null) {
            if (extra.show_answer) {
                if (UIUtils.isViewVisible(smallImage)) {
                    UIUtils.setMaxLines(answerContentView, 3);
                } else {
                    UIUtils.setMaxLines(answerContentView, 2);
                }
            }
            // An empty schema falls back to a built local link to the question list keyed by qid;
            // if the question is also null the empty schema stays, and taps then do nothing.
            String schema = extra.schema;
            if (TextUtils.isEmpty(schema) && question != null) {
                HttpUrlBuilder builder = new HttpUrlBuilder("sslocal://wenda_list");
                builder.addParam("qid", question.qid);
                schema = builder.build();
            }

            // One listener is created per holder and then reused, only its schema being swapped on
            // later binds.
            if (clickListener == null) {
                clickListener = new SchemaClickListener(context, schema);
            } else {
                clickListener.setSchema(schema);
            }
        }
        // When extra is null no listener is attached.
        itemView.setOnClickListener(extra != null ? clickListener : null);
    }

    /**
     * Picks which picture slots to show and stores an Image tag for each, then either loads at
     * once or leaves loading for later, recording which in imageShown.
     */
    private void bindImages(WendaEntity.WendaExtra extra) {
        if (PatchProxy.isSupport(new Object[]{extra}, this, patchRedirect, false, 31033, new Class[]{WendaEntity.WendaExtra.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extra}, this, patchRedirect, false, 31033, new Class[]{WendaEntity.WendaExtra.class}, Void.TYPE);
            return;
        }
        // No extra or no picture data hides all three slots and returns before the pending flag is
        // read, leaving imageShown unchanged.
        if (extra == null || extra.wenda_image == null) {
            UIUtils.setViewVisibility(smallImage, View.GONE);
            UIUtils.setViewVisibility(middleImage, View.GONE);
            UIUtils.setViewVisibility(largeImage, View.GONE);
            return;
        }

        // Read once up front so the whole bind follows one decision even if the flag changes
        // meanwhile.
        boolean imagePending = pendingImageFlag.get();
        WendaEntity.WendaImage image = extra.wenda_image;

        if (image.large_image_list != null && !image.large_image_list.isEmpty()) {// 优先显示大图
            UIUtils.setViewVisibility(largeImage, View.VISIBLE);
            UIUtils.setViewVisibility(middleImage, View.GONE);
            bindImage(largeImage, image.large_image_list.get(0));

            if (image.small_image_list != null && !image.small_image_list.isEmpty()) {
                UIUtils.setViewVisibility(smallImage, View.VISIBLE);
                bindImage(smallImage, image.small_image_list.get(0));
            } else {
                UIUtils.setViewVisibility(smallImage, View.GONE);
            }
        } else {// 没有大图则显示小图/中图
            UIUtils.setViewVisibility(largeImage, View.GONE);
            if (image.small_image_list != null && !image.small_image_list.isEmpty()) {// 小图优先
                UIUtils.setViewVisibility(smallImage, View.VISIBLE);
                UIUtils.setViewVisibility(middleImage, View.GONE);
                bindImage(smallImage, image.small_image_list.get(0));
            } else {
                UIUtils.setViewVisibility(smallImage, View.GONE);
                if (image.medium_image_list != null && !image.medium_image_list.isEmpty()) {
                    UIUtils.setViewVisibility(middleImage, View.VISIBLE);
                    // The middle slot is resized on every bind because earlier binds or screen
                    // width may have left other sizes.
                    ViewGroup.LayoutParams imgParams = middleImage.getLayoutParams();
                    // Caller limits win only on a narrow screen with both limits positive; for
                    // example limits of 0 by 200 fall back to DimenConfig sizes.
                    if (maxImageWidth > 0 && maxImageHeight > 0 && !ViewUtils.isWideScreen(context)) {
                        imgParams.width = maxImageWidth;
                        imgParams.height = maxImageHeight;
                    } else {
                        imgParams.width = DimenConfig.itemImageWidth;
                        imgParams.height = DimenConfig.itemImageHeight;
                    }
                    middleImage.setLayoutParams(imgParams);
                    bindImage(middleImage, image.medium_image_list.get(0));
                } else {
                    UIUtils.setViewVisibility(middleImage, View.GONE);
                }
            }
        }

        // load the images right away unless loading is currently deferred
        if (!imagePending) {
            // Loads start from the tags just stored, and refreshImage skips slots that are not
            // visible.
            refreshImage();
            imageShown = false;
        } else {
            imageShown = true;
        }
    }


    /**
     * Applies the font-size setting to the title and to the visible text views, using one size
     * table for the title and another for the rest.
     */
    public void applyTextSize() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 31034, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 31034, new Class[0], Void.TYPE);
            return;
        }
        if (appConfig == null) {
            return;
        }

        int mode = appConfig.getFontSizeMode();
        // Any mode outside 0 to 3 is treated as 0, so a stored 5 indexes both size tables at 0 and
        // stays in range.
        if (mode < 0 || mode > 3) {
            mode = 0;
        }

        FeedCellStyleConfig.applyTitleTextSize(titleView, ApiUrls.textSizesA[mode]);
        // Hidden text views keep whatever size they had; they are resized on a later bind once
        // shown.
        if (UIUtils.isViewVisible(answerCountView)) {
            answerCountView.setTextSize(ApiUrls.textSizesG[mode]);
        }
        if (UIUtils.isViewVisible(answerItem)) {
            if (UIUtils.isViewVisible(answerContentView)) {
                answerContentView.setTextSize(ApiUrls.textSizesG[mode]);
            }
            if (UIUtils.isViewVisible(answerNameView)) {
                answerNameView.setTextSize(ApiUrls.textSizesG[mode]);
            }
            if (UIUtils.isViewVisible(zanCountView)) {
                zanCountView.setTextSize(ApiUrls.textSizesG[mode]);
            }
        }
    }

    /**
     * Reports the imageShown state set by bindImages, setVisible and unbind.
     */
    @Override
    public boolean isVisible() {
        return imageShown;
    }

    @Override
    public void setVisible(boolean imageShown) {
        this.imageShown = imageShown;
    }

    /**
     * Turns stored Image tags into loads for all three slots; safe to call again, since each tag
     * is cleared after use.
     */
    @Override
    public void refreshImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 31035, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 31035, new Class[0], Void.TYPE);
            return;
        }
        restoreImage(smallImage);
        restoreImage(middleImage);
        restoreImage(largeImage);
    }

    /**
     * Loads the tagged Image once and clears the tag, so a second refresh does not start the same
     * load again.
     */
    private void restoreImage(AsyncImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, this, patchRedirect, false, 31036, new Class[]{AsyncImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView}, this, patchRedirect, false, 31036, new Class[]{AsyncImageView.class}, Void.TYPE);
            return;
        }
        Image image = getImageTag(imageView);
        if (image != null) {
            imageView.setImage(image);
            imageView.setTag(R.id.tag_image_info, null);
        }
    }

    /**
     * Resets bind state, removes the tap handler and drops picture data and drawables so a
     * recycled holder shows nothing stale.
     */
    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 31037, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 31037, new Class[0], Void.TYPE);
            return;
        }
        bound = false;
        imageShown = false;
        if (itemView != null) {
            itemView.setOnClickListener(null);
        }
        clearImage(smallImage);
        clearImage(middleImage);
        clearImage(largeImage);
    }

    /**
     * Clears the view's current picture first so an old image cannot show while the new one waits
     * in its tag.
     */
    private void bindImage(ImageView view, Image image) {
        if (PatchProxy.isSupport(new Object[]{view, image}, this, patchRedirect, false, 31038, new Class[]{ImageView.class, Image.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, image}, this, patchRedirect, false, 31038, new Class[]{ImageView.class, Image.class}, Void.TYPE);
            return;
        }
        ViewUtils.resetImage(view);
        setImageTag(view, image);
    }

    /**
     * Enables the view and stores the Image under tag_image_info, where getImageTag reads it back.
     */
    private void setImageTag(ImageView view, Image image) {
        if (PatchProxy.isSupport(new Object[]{view, image}, this, patchRedirect, false, 31039, new Class[]{ImageView.class, Image.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, image}, this, patchRedirect, false, 31039, new Class[]{ImageView.class, Image.class}, Void.TYPE);
            return;
        }
        if (image == null) {
            view.setTag(null);
            return;
        }
        if (view != null) {
            view.setEnabled(true);
            view.setTag(R.id.tag_image_info, image);
        }
    }

    /**
     * Returns null for a null or non-VISIBLE view, so hidden slots never load, and for a tag that
     * is not an Image.
     */
    private Image getImageTag(ImageView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 31040, new Class[]{ImageView.class}, Image.class)) {
            return (Image) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 31040, new Class[]{ImageView.class}, Image.class);
        }
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        Object tag = view.getTag(R.id.tag_image_info);
        if (tag != null && tag instanceof Image) {
            return (Image) tag;
        }
        return null;
    }

    /**
     * Drops bound image info and the drawable; null views are ignored.
     */
    private void clearImage(ImageView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 31041, new Class[]{ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 31041, new Class[]{ImageView.class}, Void.TYPE);
            return;
        }
        if (view != null) {
            ViewUtils.bindImageInfo(view, null);
            view.setImageDrawable(null);
        }
    }


    /**
     * Tap handler that opens a stored schema; bindContent keeps one per holder and updates its
     * schema each bind.
     */
    public static class SchemaClickListener implements View.OnClickListener {

        public static ChangeQuickRedirect patchRedirect;
        Context context;
        String schema;

        public SchemaClickListener(Context context, String schema) {
            this.context = context;
            this.schema = schema;
        }

        /**
         * Lets the holder retarget the same listener object when a view is rebound to other data.
         */
        public void setSchema(String schema) {
            this.schema = schema;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 31042, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 31042, new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Null or empty schemas are ignored, so a tap without a target does nothing.
            if (!TextUtils.isEmpty(schema)) {
                UrlOpener.openSchema(context, schema);
            }
        }
    }
}
