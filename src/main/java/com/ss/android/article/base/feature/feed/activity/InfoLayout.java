/*
 * Draws a single row of feed item metadata: image children (dislike and more buttons at the right;
 * source icon, avatar or one-letter badge, and an inflated ad view at the left), followed by up to
 * five text items and a tag label that are painted straight onto the canvas. setInfo takes a
 * pooled ItemInfo, turns its bits into booleans, shows or hides children and fills the text slots,
 * then requests layout. onMeasure adds up widths from left to right in a shared MeasureState and
 * ellipsizes text into TextBlocks. onLayout places the children and stores block bounds, and
 * onDraw paints the text at those bounds. clearInfo restores the child defaults and returns the
 * ItemInfo to a static pool, so a reused view pairs clearInfo with the next setInfo.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.lbs.AdLbsInfo;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedTextUtils;
import com.ss.android.article.base.ui.ForeGroundImageView;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.theme.ThemeResources;

import java.util.LinkedList;

/**
 * Each icon is a child view created once and shown or hidden by visibility, while the text items
 * and the tag are not views at all, only blocks measured, positioned and drawn by this class.
 */
public class InfoLayout extends ViewGroup {
    /**
     * Read by the PatchProxy check at the top of the outer class's methods, including the static
     * measureTextBlock; when the check passes, that method's own body is skipped. The nested
     * classes have their own field of the same name.
     */
    public static ChangeQuickRedirect redirect;
    // measuring order of the text items (indexes into textLines)
    private static final int[] layoutOrder = new int[] {0, 4, 3, 1, 2};
    /**
     * Current item. It is null until setInfo and again after clearInfo, and while it is null
     * onMeasure reports 0x0 and onLayout and onDraw do nothing.
     */
    private ItemInfo info;

    /**
     * Five text slots. setInfo fills each slot's visibility and text, onMeasure sizes them in
     * layoutOrder, and onLayout places them and onDraw paints them in array order 0 to 4.
     */
    private final LayoutItem[] textLines = new LayoutItem[5];
    /**
     * Holds the label text taken from info.title; it is measured with textPaint rather than
     * commonPaint and painted over labelBackground.
     */
    private final TextBlock tagBlock = new TextBlock();
    /**
     * Backs slot 1, which onMeasure caps at maxTextWidth and onDraw may recolor when avatarFlag is
     * set.
     */
    private final TextBlock nameBlock = new TextBlock();
    private final TextBlock sourceBlock = new TextBlock(); // desc
    private final TextBlock timeBlock = new TextBlock(); // extra
    private final TextBlock titleBlock = new TextBlock(); // subtitle
    private final TextBlock extraBlock = new TextBlock();

    /**
     * Paint for the five text slots; its color comes from commonTxtColorResId and nightMode at
     * construction, and setCommonTxtPaintTypeFace changes its typeface.
     */
    private Paint commonPaint;
    /**
     * Cached once from commonPaint, so slot heights and baselines use the metrics of the 12sp size
     * set in initViews.
     */
    private Paint.FontMetricsInt commonFontMetrics;
    private int commonTxtColorResId; // color of the common text paint
    /**
     * Pixel width of one ellipsis character in commonPaint, passed to ViewUtils.ellipsizeText
     * along with the width limit.
     */
    private int commonEllipsisWidth;
    /**
     * Pixel gap added after the tag block and before each text slot while measuring, and after
     * each slot while laying out.
     */
    private int commonTxtGap;
    /**
     * infoColor and nightColor are read from the same color resource; onDraw picks one of them by
     * nightMode for slot 1 when avatarFlag is set.
     */
    private int infoColor;
    private int nightColor;
    
    /**
     * Used only for the tag block; setInfo sets its color from info.style when moreFlag is set.
     */
    private Paint textPaint;
    private Paint.FontMetricsInt textFontMetrics;
    private int ellipsisWidth;

    /**
     * Shown in sourceIcon when sourceIconFlag is set but the item has no sourceImage.
     */
    private Drawable loveIcon;
    /**
     * Cast to GradientDrawable so FeedTextUtils can recolor it per style; onLayout copies the tag
     * bounds into it before onDraw paints it.
     */
    private GradientDrawable labelBackground;
    /**
     * Slot 1 width cap: 90dp converted to pixels.
     */
    private int maxTextWidth;

    /**
     * Pairs a TextBlock with the visibility and raw text set by setInfo; index records the slot so
     * that onDraw can single out slot 1.
     */
    private static class LayoutItem {
        TextBlock block;
        boolean visible;
        String text;
        int index;

        public LayoutItem(TextBlock block, int index) {
            this.block = block;
            this.index = index;
        }
    }

    /**
     * Added first in initViews and placed against the right edge; setInfo can only hide it, and
     * clearInfo makes it visible again.
     */
    public ImageView dislikeIcon;
    private ImageView moreButton;
    public ForeGroundImageView avatarView;
    private TextView badgeText;
    private AsyncImageView sourceIcon;
    public ImageLoader imageLoader;
    /**
     * Margin params are kept as fields so setInfo can resize the source icon and onLayout can read
     * margins without casting.
     */
    private ViewGroup.MarginLayoutParams sourceIconParams;
    public ViewGroup.MarginLayoutParams dislikeParams;
    private ViewGroup.MarginLayoutParams moreParams;
    private ViewGroup.MarginLayoutParams avatarParams;
    private ViewGroup.MarginLayoutParams badgeParams;
    /**
     * Created lazily by ensureLbsView; during measuring, lbsAdText receives text from the ad
     * model.
     */
    private View lbsAdView;
    private TextView lbsAdText;
    private ImageView lbsAdIcon;

    private AppData appConfig;
    private boolean nightMode;
    private ColorFilter nightColorFilter;
    /**
     * sourceIconHeight and sourceIconMaxWidth are pixel values given by their setters and read in
     * setInfo, so they must be set before setInfo to size the icon; both start at 0.
     */
    private int sourceIconHeight;
    private int sourceIconMaxWidth;

    /**
     * Scratch state for the current measure pass; measureChild, measureAdLabel and the text loop
     * all add into it, so MeasureState.measure must reset it first.
     */
    private final MeasureState measureState = new MeasureState();
    /**
     * Result of measuring one text: the possibly ellipsized string, padded width and height, and
     * the bounds that onLayout sets. isEmpty marks a null or empty result; width and height then
     * keep stale values, and every reader skips the block.
     */
    private static class TextBlock {
        String text;
        int width;
        int height;
        int leftPad, rightPad, topPad, bottomPad;
        boolean isEmpty;
        Rect bounds = new Rect();
    }
    /**
     * maxWidth is the size part of the width spec; usedWidth starts at the horizontal padding and
     * grows as items are measured; usedHeight tracks the tallest item; verticalPadding holds top
     * plus bottom padding until onMeasure adds usedHeight at the end.
     */
    private class MeasureState {
        public static ChangeQuickRedirect redirect;

        int widthSpec;
        int heightSpec;
        int maxWidth;
        int usedWidth;
        int usedHeight;
        int verticalPadding;

        /**
         * Resets the pass from the parent's specs. For example, an exact width of 360px with 12px
         * padding on each side gives maxWidth 360 and usedWidth 24, leaving 336 available.
         */
        void measure(int widthMeasureSpec, int heightMeasureSpec) {
            if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, redirect, false, 12096, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, redirect, false, 12096, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            widthSpec = widthMeasureSpec;
            heightSpec = heightMeasureSpec;
            maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            usedHeight = 0;
            verticalPadding = getPaddingBottom() + getPaddingTop();
            usedWidth = getPaddingLeft() + getPaddingRight();
        }

        /**
         * Width still free for later items; once items overflow it can be negative, and that value
         * is passed on as the text limit.
         */
        int availableWidth() {
            return maxWidth - usedWidth;
        }
    }

    /**
     * All three constructors build the same fixed set of children through initViews, whatever
     * attributes are given.
     */
    public InfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public InfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InfoLayout(Context context) {
        super(context);
        initViews();
    }

    /**
     * Adds children in a fixed order (dislike, more, source icon, avatar, badge; the ad view comes
     * later) and precomputes paints, font metrics and dp sizes. nightMode is read only here, so
     * the themed resources chosen now stay for the life of this instance.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12076, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12076, new Class[0], Void.TYPE);
            return;
        }
        // ViewGroup skips onDraw by default; clearing this is required because the text slots and
        // the tag exist only as canvas drawing in onDraw.
        setWillNotDraw(false);

        appConfig = AppData.getInstance();
        nightMode = appConfig.isNightMode();

        dislikeIcon = new ImageView(getContext());
        dislikeIcon.setImageResource(ThemeResources.getThemedResId(R.drawable.dislikeicon_textpage, nightMode));
        dislikeParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dislikeParams.leftMargin = (int)ViewUtils.dip2Px(getContext(), 20f);
        addView(dislikeIcon, dislikeParams);

        moreButton = new ImageView(getContext());
        moreButton.setImageResource(ThemeResources.getThemedResId(R.drawable.function_icon, nightMode));
        int morePadding = (int) ViewUtils.dip2Px(getContext(), 5f);
        moreButton.setPadding(morePadding, morePadding, morePadding, morePadding);
        moreParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        moreParams.leftMargin = (int) ViewUtils.dip2Px(getContext(), 20f);
        addView(moreButton, moreParams);

        sourceIcon = new NightModeAsyncImageView(getContext());
        // The Drawee hierarchy fits the image inside the view's bounds and shows a default
        // drawable until loading finishes.
        sourceIcon.setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).
                setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER).
                setPlaceholderImage(getResources().getDrawable(R.drawable.source_icon_default)).build());
        sourceIcon.setAdjustViewBounds(true);

        // 12dp is only the starting height; setInfo overwrites the width and height for each item
        // that shows a source icon.
        sourceIconParams = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, (int) ViewUtils.dip2Px(getContext(), 12f));
        sourceIconParams.rightMargin = (int) ViewUtils.dip2Px(getContext(), 5f);
        addView(sourceIcon, sourceIconParams);
        sourceIcon.setVisibility(GONE);

        avatarView = new ForeGroundImageView(getContext());
        avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int iconSize = (int) ViewUtils.dip2Px(getContext(), 16f);
        avatarParams = new ViewGroup.MarginLayoutParams(iconSize, iconSize);
        avatarParams.rightMargin = (int) ViewUtils.dip2Px(getContext(), 5f);
        addView(avatarView, avatarParams);
        avatarView.setVisibility(GONE);

        // The cast requires the resource to be a gradient shape; any other drawable type throws
        // ClassCastException here.
        labelBackground = (GradientDrawable)getContext().getResources().getDrawable(R.drawable.label_bg);

        commonTxtColorResId = R.color.info_color;

        badgeText = new TextView(getContext());
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        badgeText.setTextColor(ThemeResources.getColor(getContext(), R.color.ssxinzi7, nightMode));
        badgeText.setBackgroundResource(ThemeResources.getThemedResId(R.drawable.circle_solid_mian7, nightMode));
        badgeText.setGravity(Gravity.CENTER);
        TextPaint paint = badgeText.getPaint();
        // The badge shows a single letter in bold through the paint's fake-bold flag, centered on
        // a circular themed background.
        paint.setFakeBoldText(true);

        badgeText.setVisibility(GONE);
        badgeParams = new ViewGroup.MarginLayoutParams(iconSize, iconSize);
        badgeParams.rightMargin = (int) ViewUtils.dip2Px(getContext(), 5f);
        addView(badgeText, badgeParams);

        commonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        commonPaint.setTextSize(ViewUtils.sp2px(getContext(), 12f));
        commonPaint.setColor(ThemeResources.getColor(getContext(), commonTxtColorResId, nightMode));
        commonFontMetrics = commonPaint.getFontMetricsInt();
        // One U+2026 ellipsis character is measured and converted to int through
        // ViewUtils.floatToInt.
        commonEllipsisWidth = ViewUtils.floatToInt(commonPaint.measureText(String.valueOf('\u2026')));

        infoColor = getResources().getColor(R.color.info_color);
        nightColor = infoColor;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(ViewUtils.sp2px(getContext(), 12f));
        textFontMetrics = textPaint.getFontMetricsInt();
        ellipsisWidth = ViewUtils.floatToInt(textPaint.measureText(String.valueOf('\u2026')));
        nightColorFilter = AppUtils.getGrayFilter();
        loveIcon = ThemeResources.getDrawable(getContext(), R.drawable.loveicon_textpage, nightMode);

        commonTxtGap = (int)ViewUtils.dip2Px(getContext(), 5f);

        // Tag padding starts at 2.5dp on each side and 0.75dp top and bottom; onMeasure raises the
        // sides to 3dp once tagBlock.text holds two or more characters.
        tagBlock.leftPad = tagBlock.rightPad = (int) ViewUtils.dip2Px(getContext(), 2.5f);
        tagBlock.topPad = tagBlock.bottomPad = (int) ViewUtils.dip2Px(getContext(), 0.75f);

        maxTextWidth = (int)ViewUtils.dip2Px(getContext(), 90f);
        // Slots are filled out of numeric order here, but each LayoutItem keeps its own index, so
        // the array is fully populated either way.
        textLines[0] = new LayoutItem(titleBlock, 0);
        textLines[1] = new LayoutItem(nameBlock, 1);
        textLines[3] = new LayoutItem(sourceBlock, 3);
        textLines[4] = new LayoutItem(timeBlock, 4);
        textLines[2] = new LayoutItem(extraBlock, 2);
    }

    public void resetState() {
    }

    /**
     * Binds an item: parses its flags, shows or hides image children, styles the tag paint and
     * fills the five slots, then requests layout. It only hides the dislike and more buttons and
     * only shows the source icon, avatar and badge, so a reused view needs clearInfo in between to
     * restore those defaults.
     */
    public void setInfo(ItemInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, redirect, false, 12077, new Class[]{ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, redirect, false, 12077, new Class[]{ItemInfo.class}, Void.TYPE);
            return;
        }
        // A null item is logged and ignored, and the previously bound item stays in place.
        if (info == null) {
            Logger.e("info is null !!!");
            return;
        }
        // Must run before any boolean field is read below, because a pooled ItemInfo keeps its
        // booleans from earlier use until they are parsed again.
        info.parseFlags();
        this.info = info;
        // Overrides the parsed bit, so for this item the avatar branches here and in onMeasure,
        // onLayout and onDraw all see false.
        info.avatarFlag = false;

        resetState();

        if (this.info.sourceIconFlag) {
            if (this.info.sourceImage != null) {
                ImageInfo img = this.info.sourceImage;
                // Scales the image to sourceIconHeight while keeping its aspect ratio: height 36
                // with a 100x300 image gives 36 / 100 * 300 = 108, which is then capped at
                // sourceIconMaxWidth. The float arithmetic does not throw on a zero image height.
                int width = (int)(1.0f * sourceIconHeight / img.mHeight * img.mWidth);
                if (width > sourceIconMaxWidth) {
                    width = sourceIconMaxWidth;
                }
                // A zero width or a zero configured height falls back to the source_icon_width
                // dimension, while the height is still set to sourceIconHeight.
                if (width > 0 && sourceIconHeight > 0) {
                    sourceIconParams.height = sourceIconHeight;
                    sourceIconParams.width = width;
                } else {
                    sourceIconParams.height = sourceIconHeight;
                    sourceIconParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.source_icon_width);
                }

                sourceIcon.setVisibility(View.VISIBLE);
                ImageInfoUtils.loadImage(sourceIcon, img);
                // In night mode the gray filter from AppUtils dims the loaded icon; clearInfo
                // removes it.
                if (nightMode) {
                    sourceIcon.setColorFilter(nightColorFilter);
                }
            } else {
                sourceIcon.setImageDrawable(loveIcon);
                sourceIcon.setVisibility(View.VISIBLE);
            }
        }

        if (this.info.avatarFlag) {
            if (!StringUtils.isEmpty(this.info.avatarUrl)) {
                avatarView.setVisibility(VISIBLE);
                imageLoader.bindImage(avatarView, this.info.avatarUrl);
                if (nightMode) {
                    avatarView.setColorFilter(nightColorFilter);
                }
                avatarView.setForeGroundDrawable(ThemeResources.getDrawable(getContext(), R.drawable.circle_mian5_solid, nightMode));
            } else if (!StringUtils.isEmpty(this.info.name)) {
                badgeText.setVisibility(VISIBLE);
                // Only the first character of the name is shown; the isEmpty check above keeps
                // substring from failing on an empty string.
                badgeText.setText(this.info.name.substring(0, 1));
                FeedTextUtils.applyBadgeStyle(badgeText, this.info.badgeStyle);
            }
        }

        // moreFlag styles the tag: the background color and the text color both come from
        // info.style.
        if (this.info.moreFlag) {
            FeedTextUtils.applyLabelBackground(getContext(), this.info.style, labelBackground);
            int labelColor = FeedTextUtils.getLabelTextColor(getContext(), this.info.style);
            textPaint.setColor(labelColor);
        }

        if (!this.info.dislikeFlag) {
            dislikeIcon.setVisibility(GONE);
        }
        if (!this.info.labelFlag) {
            moreButton.setVisibility(GONE);
        }
        
        // visibility of the text items
        textLines[0].visible = this.info.tagFlag;
        textLines[1].visible = this.info.titleFlag;
        textLines[3].visible = this.info.descFlag;
        textLines[4].visible = this.info.countFlag;
        textLines[2].visible = this.info.timeFlag;

        // refresh data
        textLines[0].text = this.info.subtitle;
        // hideSubtitleFlag blanks slot 1's text; the slot stays visible but has nothing to draw.
        if(this.info.hideSubtitleFlag) {
            textLines[1].text = "";
        } else {
            textLines[1].text = this.info.name;
        }
        textLines[3].text = this.info.desc;
        textLines[4].text = this.info.extra;
        textLines[2].text = this.info.tags;

        // Only schedules a pass; the sizing happens in onMeasure, using the state stored above.
        requestLayout();
    }
    
    /**
     * Measures a single row: right-side buttons, source icon, tag, avatar or badge, ad view, and
     * then the text slots in layoutOrder, each taking width from what earlier items left. Height
     * is the vertical padding plus the tallest item; for example, items of 16, 14 and 20px with
     * 4px padding top and bottom give 28px.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, redirect, false, 12078, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, redirect, false, 12078, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (info == null) {
            setMeasuredDimension(0,  0);
            return;
        }

        // Must come first: it clears usedWidth and usedHeight left over from the previous pass.
        measureState.measure(widthMeasureSpec, heightMeasureSpec);
        
        // 右边 关闭 + 更多 按钮
        if (info.dislikeFlag) {
            measureChild(dislikeIcon);
        }
        if (info.labelFlag) {
            measureChild(moreButton);
        }

        // 来源 图标
        if (info.sourceIconFlag) {
            measureChild(sourceIcon);
        }

        if (info.moreFlag) {
            if (tagBlock.text != null && tagBlock.text.length() >= 2) {
                tagBlock.leftPad = tagBlock.rightPad = (int)ViewUtils.dip2Px(getContext(), 3f);
            }
            // The tag text is info.title, measured with the tag paint and limited to whatever
            // width the buttons and source icon left.
            measureTextBlock(tagBlock, info.title, measureState.availableWidth(), textPaint, textFontMetrics, ellipsisWidth);
            if (!tagBlock.isEmpty) {
                measureState.usedWidth += tagBlock.width + commonTxtGap;
                measureState.usedHeight = Math.max(tagBlock.height, measureState.usedHeight);
            }
        }

        // 用户 头像
        if (info.avatarFlag) {
            // Checks the visibility that setInfo set, so only the one child shown there, avatar or
            // badge, is measured.
            if (avatarView.getVisibility() == VISIBLE) {
                measureChild(avatarView);
            } else if (badgeText.getVisibility() == VISIBLE) {
                measureChild(badgeText);
            }
        }

        // ensureLbsView runs before measureAdLabel so the ad view exists and its visibility
        // matches the current item.
        ensureLbsView();
        measureAdLabel();
        // The order 0, 4, 3, 1, 2 decides which slots get width first: later slots see less
        // available width.
        for (int i : layoutOrder) {
            LayoutItem item = textLines[i];
            if (item.visible) {
                int max = measureState.availableWidth();
                if (i == 1) { // user name -> max width
                    // For example, with 300px available and a 90dp cap of 270px at density 3, slot
                    // 1 gets 270.
                    max = Math.min(maxTextWidth, max);
                }
                if (tagBlock.text != null && tagBlock.text.length() >= 2) {
                    tagBlock.leftPad = tagBlock.rightPad = (int)ViewUtils.dip2Px(getContext(), 3f);
                }
                // Slots use commonPaint and its metrics, unlike the tag, which uses textPaint.
                measureTextBlock(item.block, item.text, max, commonPaint, commonFontMetrics, commonEllipsisWidth);
                if (!item.block.isEmpty) {
                    measureState.usedWidth += commonTxtGap + item.block.width;
                    measureState.usedHeight = Math.max(item.block.height, measureState.usedHeight);
                }
            }
        }

        // From here verticalPadding holds the total content height that is passed to resolveSize.
        measureState.verticalPadding += measureState.usedHeight;
        // maxWidth is the spec's own size, so resolveSize returns it in every mode and the row
        // takes the full offered width unless the suggested minimum is larger.
        setMeasuredDimension(Math.max(resolveSize(measureState.maxWidth, widthMeasureSpec), getSuggestedMinimumWidth()),
                Math.max(resolveSize(measureState.verticalPadding, heightMeasureSpec),
                        getSuggestedMinimumHeight()));
    }

    /**
     * Measures one child, treating the width already used and the vertical padding as taken space,
     * so a WRAP_CONTENT child gets at most the rest of the row. Margins count only when the params
     * are MarginLayoutParams. For example, usedWidth 40 and a 20px icon with a 20px left margin
     * leave usedWidth at 80.
     */
    private void measureChild(View child) {
        if (PatchProxy.isSupport(new Object[]{child}, this, redirect, false, 12079, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{child}, this, redirect, false, 12079, new Class[]{View.class}, Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int leftM = lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).leftMargin : 0;
        int rightM = lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).rightMargin : 0;
        int topM = lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).topMargin : 0;
        int bottomM = lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).bottomMargin : 0;

        int childWidthSpec = ViewGroup.getChildMeasureSpec(measureState.widthSpec,
                measureState.usedWidth + leftM + rightM, lp.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(measureState.heightSpec,
                measureState.verticalPadding + topM + bottomM, lp.height);
        child.measure(childWidthSpec, childHeightSpec);
        measureState.usedWidth += leftM + child.getMeasuredWidth() + rightM;
        measureState.usedHeight = Math.max(measureState.usedHeight, child.getMeasuredHeight() + topM + bottomM);
    }
    
    /**
     * Fits the ad view into the remaining width. It measures the formatted name first, then walks
     * the model's levels from getLevelCount() - 1 down to 1, setting each level's text and
     * measuring again, and stops as soon as the view plus its margins leaves positive width. It
     * then measures getCurrentText() and charges that width to usedWidth.
     */
    private void measureAdLabel() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12080, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12080, new Class[0], Void.TYPE);
        } else {
            // Without the ad view or an ad model nothing is measured and no width is charged.
            if (lbsAdText == null || info == null || info.adModel == null) {
                return;
            }
            lbsAdText.setText(info.adModel.formatText(info.name));
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) lbsAdView.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(measureState.widthSpec,
                    measureState.usedWidth + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(measureState.heightSpec,
                    measureState.verticalPadding + lp.topMargin + lp.bottomMargin, lp.height);
            lbsAdView.measure(childWidthSpec, childHeightSpec);
            int index;
            // For example, with three levels the loop can set level 2 and then level 1; it never
            // sets level 0, and with a single level its body never runs.
            for (index = info.adModel.getLevelCount() - 1; index > 0; index--) {
                if (measureState.availableWidth() - lbsAdView.getMeasuredWidth()
                        - lp.leftMargin - lp.rightMargin > 0) {
                    break;
                }
                lbsAdText.setText(info.adModel.getLevelText(index));
                lbsAdView.measure(childWidthSpec, childHeightSpec);
            }
            lbsAdText.setText(info.adModel.getCurrentText());
            lbsAdView.measure(childWidthSpec, childHeightSpec);
            measureState.usedWidth += lbsAdView.getMeasuredWidth() +
                    lp.leftMargin + lp.rightMargin;
            measureState.usedHeight = Math.max(measureState.usedHeight, lbsAdView.getMeasuredHeight());
        }
    }
    
    /**
     * Inflates the ad view only once, without attaching it, so it can be added with params built
     * here (1dp left and 6dp right margins). Each call then syncs its visibility to bit 262144 of
     * info.flags.
     */
    private void ensureLbsView() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12081, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12081, new Class[0], Void.TYPE);
            return;
        }
        if (lbsAdView == null) {
            lbsAdView = LayoutInflater.from(getContext()).inflate(R.layout.lbs_new_ad_info_layout, this, false);
            lbsAdIcon = lbsAdView.findViewById(R.id.lbs_ad_icon);
            lbsAdText = lbsAdView.findViewById(R.id.lbs_ad_text);
            addView(lbsAdView, createMarginParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1, 6));
        }

        if (info != null && info.hasFlag(262144)) {
            ViewUtils.setViewVisibility(lbsAdView, View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(lbsAdView, View.GONE);
        }
    }

    /**
     * Turns dp margins into pixels and truncates them; for example, 6dp at density 2.75 gives
     * 16.5, stored as 16.
     */
    private ViewGroup.MarginLayoutParams createMarginParams(int width, int height, int leftMarginDp, int rightMarginDp) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height), new Integer(leftMarginDp), new Integer(rightMarginDp)}, this, redirect, false, 12082, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, ViewGroup.MarginLayoutParams.class)) {
            return (ViewGroup.MarginLayoutParams)PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height), new Integer(leftMarginDp), new Integer(rightMarginDp)}, this, redirect, false, 12082, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, ViewGroup.MarginLayoutParams.class);
        }
        MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, height);
        params.leftMargin = (int) ViewUtils.dip2Px(getContext(), leftMarginDp);
        params.rightMargin = (int) ViewUtils.dip2Px(getContext(), rightMarginDp);
        return params;
    }

    /**
     * Ellipsizes text to fit maxWidth minus the block's horizontal padding and records the result.
     * It reads ViewUtils.tempEllipsisResult, a shared static, right after the call, so no other
     * ellipsize call may run in between. Example: a limit of 100 with 3px side pads leaves 94 for
     * text; a 60px result gives width 66, and 1px vertical pads with ascent -11 and descent 3 give
     * height 1 + 14 + 1 = 16.
     */
    private static void measureTextBlock(
            TextBlock textBlock, String text, int maxWidth,
            Paint paint, Paint.FontMetricsInt fm, int ellipsisWidth
            ) {
        if (PatchProxy.isSupport(new Object[]{textBlock, text, new Integer(maxWidth), paint, fm, new Integer(ellipsisWidth)}, null, redirect, true, 12083, new Class[]{TextBlock.class, String.class, Integer.TYPE, Paint.class, Paint.FontMetricsInt.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textBlock, text, new Integer(maxWidth), paint, fm, new Integer(ellipsisWidth)}, null, redirect, true, 12083, new Class[]{TextBlock.class, String.class, Integer.TYPE, Paint.class, Paint.FontMetricsInt.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The padding is taken off first so that it counts inside the given limit.
        maxWidth -= textBlock.leftPad + textBlock.rightPad;
        ViewUtils.ellipsizeText(text, maxWidth, paint, ellipsisWidth, ViewUtils.tempEllipsisResult);
        textBlock.text = ViewUtils.tempEllipsisResult.text;
        if (textBlock.text != null && textBlock.text.length() != 0) {
            textBlock.isEmpty = false;
            textBlock.width = (int) (ViewUtils.tempEllipsisResult.width + textBlock.leftPad + textBlock.rightPad);
            textBlock.height = (
                    textBlock.topPad + fm.descent - fm.ascent + textBlock.bottomPad
            );
        } else {
            textBlock.isEmpty = true;
        }

    }

    /**
     * Places the image children inward from both edges, centered vertically, then stores bounds
     * for the text slots in array order and finally for the tag. It depends on onMeasure having
     * filled in the block sizes for the same item.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, redirect, false, 12084, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, redirect, false, 12084, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (info == null) {
            return;
        }
        // All vertical centering uses this height: a 20px child in a 40px row gets top (40 - 20) /
        // 2 = 10.
        int height = b - t;
        int leftPadding = getPaddingLeft();
        // x of the right content edge; the buttons are placed leftward from it.
        int rightPadding = r - l - getPaddingRight();
        int top, left;

        // 右边 关闭 + 更多 按钮
        if (info.dislikeFlag) {
            top = (height - dislikeIcon.getMeasuredHeight()) / 2;
            dislikeIcon.layout(rightPadding - dislikeParams.rightMargin - dislikeIcon.getMeasuredWidth(),
                    top,
                    rightPadding - dislikeParams.rightMargin,
                    top + dislikeIcon.getMeasuredHeight());
            // Moves the right edge past the dislike icon and both of its margins, so the more
            // button sits to its left.
            rightPadding -= dislikeParams.leftMargin + dislikeIcon.getMeasuredWidth() + dislikeParams.rightMargin;
        }
        if (info.labelFlag) {
            top = (height - moreButton.getMeasuredHeight()) / 2;
            moreButton.layout(rightPadding - moreParams.rightMargin - moreButton.getMeasuredWidth(),
                    top,
                    rightPadding - moreParams.rightMargin,
                    top + moreButton.getMeasuredHeight());
        }

        // 来源 图标
        if (info.sourceIconFlag) {
            top = (height - sourceIcon.getMeasuredHeight()) / 2;
            left = leftPadding + sourceIconParams.leftMargin;
            sourceIcon.layout(left, top, left + sourceIcon.getMeasuredWidth(), top + sourceIcon.getMeasuredHeight());
            leftPadding = left + sourceIcon.getMeasuredWidth() + sourceIconParams.rightMargin;
        }

        // 用户 头像
        if (info.avatarFlag) {
            if (avatarView.getVisibility() == VISIBLE) {
                top = (height - avatarView.getMeasuredHeight()) / 2;
                left = leftPadding + avatarParams.leftMargin;
                avatarView.layout(left, top, left + avatarView.getMeasuredWidth(), top + avatarView.getMeasuredHeight());
                leftPadding = left + avatarView.getMeasuredWidth() + avatarParams.rightMargin;
            } else if (badgeText.getVisibility() == VISIBLE) {
                top = (height - badgeText.getMeasuredHeight()) / 2;
                left = leftPadding + badgeParams.leftMargin;
                badgeText.layout(left, top,
                        left + badgeText.getMeasuredWidth(),
                        top + badgeText.getMeasuredHeight());
                leftPadding = left + badgeText.getMeasuredWidth() + badgeParams.rightMargin;
            }
        }
        
        // Lbs 广告标签
        if (info.hasFlag(262144)) {
            // ensureLbsView also creates the view here if no measure pass has created it yet.
            ensureLbsView();
            LayoutParams lp = lbsAdView.getLayoutParams();
            int leftM = lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).leftMargin : 0;
            int rightM = lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).rightMargin : 0;
            top = (height - lbsAdView.getMeasuredHeight()) / 2;
            left = leftPadding + leftM;
            lbsAdView.layout(left, top, left + lbsAdView.getMeasuredWidth(), top + lbsAdView.getMeasuredHeight());
            leftPadding = left + rightM + lbsAdView.getMeasuredWidth();
        }

        // Text slots follow the left-side children, each followed by commonTxtGap; hidden or empty
        // slots take no space.
        for (LayoutItem item : this.textLines) {
            if (!item.visible || item.block.isEmpty) {
                continue;
            }
            top = (height - item.block.height) / 2;
            item.block.bounds.set(leftPadding, top, leftPadding + item.block.width, top + item.block.height);
            leftPadding += commonTxtGap + item.block.width;
        }

        // The tag goes after the last text slot, and labelBackground takes the same bounds so it
        // is drawn behind the tag text.
        if (info.moreFlag && !tagBlock.isEmpty) {
            top = (height - tagBlock.height) / 2;
            tagBlock.bounds.set(leftPadding, top, leftPadding + tagBlock.width, top + tagBlock.height);
            labelBackground.setBounds(tagBlock.bounds);
        }
    }

    /**
     * Paints the tag (background, then text) and each visible, non-empty slot at its stored
     * bounds. drawText takes a baseline, so top minus the negative ascent is used; for example,
     * top 12 and ascent -11 give a baseline of 23.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, redirect, false, 12085, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, redirect, false, 12085, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        if (info == null) {
            return;
        }
        if (info.moreFlag && !tagBlock.isEmpty && tagBlock.text != null) {
            labelBackground.draw(canvas);
            // The tag text is inset by the block's left and top padding inside its background.
            canvas.drawText(tagBlock.text, tagBlock.bounds.left + tagBlock.leftPad, tagBlock.bounds.top + tagBlock.topPad - textFontMetrics.ascent, textPaint);
        }

        for (LayoutItem item : this.textLines) {
            if (item.visible && !item.block.isEmpty && item.block.text != null) {
                // Slot 1 with avatarFlag is drawn in infoColor or nightColor, and the paint's
                // previous color is restored so the other slots keep theirs.
                if (item.index == 1 && info.avatarFlag) {
                    int oldColor = commonPaint.getColor();
                    commonPaint.setColor(nightMode ? nightColor : infoColor);
                    canvas.drawText(item.block.text, item.block.bounds.left, item.block.bounds.top - commonFontMetrics.ascent, commonPaint);
                    commonPaint.setColor(oldColor);
                } else {
                    canvas.drawText(item.block.text, item.block.bounds.left, item.block.bounds.top - commonFontMetrics.ascent, commonPaint);
                }
            }
        }
    }

    /**
     * Returns the view to its constructed state for reuse: unbinds and hides the avatar, hides the
     * badge and source icon, clears their color filters, shows the dislike and more buttons again
     * and removes the more button's listener. The ItemInfo is then recycled and the reference
     * cleared; callers must stop using that ItemInfo, since obtain may hand it out again.
     */
    public void clearInfo() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12086, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12086, new Class[0], Void.TYPE);
            return;
        }
        if (info == null) {
            return;
        }

        if (avatarView.getVisibility() == VISIBLE) {
            // imageLoader is a public field assigned from outside, so it may still be null here.
            if (imageLoader != null) {
                imageLoader.unbindImage(avatarView);
            }
            avatarView.setVisibility(GONE);
            avatarView.setColorFilter(null);
        }

        if (badgeText.getVisibility() == VISIBLE) {
            badgeText.setVisibility(GONE);
        }
        if (sourceIcon.getVisibility() == VISIBLE) {
            sourceIcon.setVisibility(GONE);
            sourceIcon.setColorFilter(null);
        }
        if (dislikeIcon.getVisibility() != VISIBLE) {
            dislikeIcon.setVisibility(VISIBLE);
        }
        dislikeIcon.setPadding(0, 0, 0, 0);
        if (moreButton.getVisibility() != VISIBLE) {
            moreButton.setVisibility(VISIBLE);
        }
        // Because the more button's listener is removed on every clear, setMoreActionClickListener
        // has to be called again for the next item.
        moreButton.setOnClickListener(null);
        
        info.recycle();
        info = null;
    }

    public void setCommonTxtColorResId(int id) {
        commonTxtColorResId = id;
    }

    public void setDislikeOnClickListener(final OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, redirect, false, 12088, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, redirect, false, 12088, new Class[]{OnClickListener.class}, Void.TYPE);
            return;
        }
        // The listener is not set directly; it is wrapped in a DislikeClickListener that is also
        // given this layout.
        dislikeIcon.setOnClickListener(new DislikeClickListener(this, listener));
    }

    public void setMoreActionClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, redirect, false, 12089, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, redirect, false, 12089, new Class[]{OnClickListener.class}, Void.TYPE);
            return;
        }
        if (moreButton != null) {
            moreButton.setOnClickListener(listener);
        }
    }

    public void setLbsClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, redirect, false, 12090, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, redirect, false, 12090, new Class[]{OnClickListener.class}, Void.TYPE);
            return;
        }
        // Creates the ad view if needed, so the listener can be attached even before the first
        // measure pass.
        ensureLbsView();
        lbsAdView.setOnClickListener(listener);
    }

    /**
     * Upper bound in pixels on the source icon width computed in setInfo.
     */
    public void setSourceIconMaxWidth(int sourceIconMaxWidth) {
        this.sourceIconMaxWidth = sourceIconMaxWidth;
    }

    /**
     * Pixel height the source icon is given in setInfo; with the default 0 the icon is sized to
     * height 0.
     */
    public void setSourceIconHeight(int sourceIconHeight) {
        this.sourceIconHeight = sourceIconHeight;
    }

    /**
     * Only the typeface changes; commonFontMetrics and commonEllipsisWidth keep the values
     * measured in initViews.
     */
    public void setCommonTxtPaintTypeFace(Typeface tf) {
        if (PatchProxy.isSupport(new Object[]{tf}, this, redirect, false, 12091, new Class[]{Typeface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tf}, this, redirect, false, 12091, new Class[]{Typeface.class}, Void.TYPE);
        } else {
            commonPaint.setTypeface(tf);
        }
    }

    /**
     * Value is in pixels, not dp, and takes effect on the next measure and layout.
     */
    public void setCommonTxtGap(int commonTxtGap) {
        this.commonTxtGap = commonTxtGap;
    }

    /**
     * Item data that callers take from obtain, fill with flags and texts, and pass to setInfo;
     * clearInfo recycles it. The private constructor means code outside InfoLayout can only get
     * instances through obtain.
     */
    public static class ItemInfo {
        /**
         * A static pool shared by every InfoLayout; obtain takes from its tail, so the most
         * recently recycled object is reused first.
         */
        private static LinkedList<ItemInfo> recyclePool = new LinkedList<ItemInfo>();

        private ItemInfo() {
        }
        
        public int style;
        /**
         * Bit set decoded by parseFlags; hasFlag also tests raw bits that have no boolean field,
         * such as 262144.
         */
        public int flags;
        public String title; // label text
        public String name;
        public String detail;
        public String detailAlt;
        public String detailExtra;
        public String detailExt;
        public String desc;
        public String extra;
        public String subtitle;
        public boolean adTagFlag;
        public boolean locationFlag;
        public String lbsText;
        public AdLbsInfo adModel;
        public ImageInfo sourceImage;
        public String avatarUrl;
        public String tags;
        public int badgeStyle;
        public boolean avatarFlag;
        public boolean hideSubtitleFlag;
        public boolean timeFlag;
        public boolean labelFlag;
        public boolean extraFlag;
        public boolean countdownFlag;
        public boolean followFlag;
        public boolean subtitleFlag;

        public boolean descFlag; // desc
        public boolean countFlag;
        public boolean tagFlag; // subtitle
        public boolean sourceIconFlag; // source icon
        public boolean moreFlag;
        public boolean dislikeFlag;
        public boolean titleFlag;
        
        /**
         * Clears the int fields and the reference fields that the layout reads, then pools the
         * object unless the pool is full or already holds it. The booleans, badgeStyle and the
         * detail strings keep their values, which is why setInfo parses the flags again.
         */
        public void recycle() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, 12093, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, 12093, new Class[0], Void.TYPE);
                return;
            }
            flags = 0;
            style = 0;
            title = null;
            name = null;
            desc = null;
            extra = null;
            subtitle = null;
            sourceImage = null;
            avatarUrl = null;
            tags = null;
            lbsText = null;
            adModel = null;
            // Pool cap: with 20 entries one more is added and with 21 the call returns, so the
            // pool holds at most 21.
            if (recyclePool.size() > 20) {
                return;
            }
            // Identity scan so the same object is never pooled twice, which would let obtain give
            // it to two callers.
            for (ItemInfo obj : recyclePool) {
                if (obj == this) {
                    return;
                }
            }
            recyclePool.add(this);
        }
        
        public static ChangeQuickRedirect redirect;
        /**
         * Returns a pooled object, still carrying any fields that recycle did not clear, or a new
         * one when the pool is empty.
         */
        public static ItemInfo obtain() {
            if (PatchProxy.isSupport(new Object[0], null, redirect, true, 12094, new Class[0], ItemInfo.class)) {
                return (ItemInfo)PatchProxy.accessDispatch(new Object[0], null, redirect, true, 12094, new Class[0], ItemInfo.class);
            }
            if (recyclePool.size() > 0) {
                return recyclePool.removeLast();
            } else {
                return new ItemInfo();
            }
        }
        
        @Override
        public boolean equals(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 12095, new Class[]{Object.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 12095, new Class[]{Object.class}, Boolean.TYPE);
            }
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            ItemInfo info = (ItemInfo) obj;

            return flags == info.flags
                    && style == info.style
                    && (title != null ? title.equals(info.title) : info.title == null)
                    && (name != null ? name.equals(info.name) : info.name == null)
                    && (avatarUrl != null ? avatarUrl.equals(info.avatarUrl) : info.avatarUrl == null)
                    && (desc != null ? desc.equals(info.desc) : info.desc == null)
                    && (extra != null ? extra.equals(info.extra) : info.extra == null)
                    && (subtitle != null ? subtitle.equals(info.subtitle) : info.subtitle == null)
                    && (tags != null ? tags.equals(info.tags) : info.tags == null)
                    && (sourceImage != null ? sourceImage.equals(info.sourceImage) : info.sourceImage == null);
        }

        /**
         * Masks flags with the given bit; for example, flags 0x41 tested with 0x40 yields 0x40, so
         * the result is true.
         */
        public boolean hasFlag(int flag) {
            return (flags & flag) > 0;
        }

        /**
         * Sets every boolean field from its own bit, so flags 0x21 makes titleFlag and moreFlag
         * true and all the others false. It must run after flags changes, because nothing else
         * updates the booleans.
         */
        public void parseFlags() {
            titleFlag = (flags & 0x1) > 0;
            descFlag = (flags & 0x2) > 0;
            countFlag = (flags & 0x8) > 0;
            tagFlag = (flags & 0x4) > 0;
            sourceIconFlag = (flags & 0x10) > 0;
            moreFlag = (flags & 0x20) > 0;
            dislikeFlag = (flags & 0x40) > 0;
            avatarFlag = (flags & 0x80) > 0;
            hideSubtitleFlag = (flags & 0x100) > 0;
            timeFlag = (flags & 0x200) > 0;
            labelFlag = (flags & 0x400) > 0;
            adTagFlag = (flags & 0x800) > 0;
            extraFlag = (flags & 0x1000) > 0;
            subtitleFlag = (flags & 0x2000) > 0;
            countdownFlag = (flags & 0x4000) > 0;
            followFlag = (flags & 0x8000) > 0;
            locationFlag = (flags & 0x10000) > 0;
        }

        /**
         * These getters return the parsed booleans, so they reflect flags only as of the last
         * parseFlags call.
         */
        public boolean getDescFlag(){
            return descFlag;
        }

        public boolean getTimeFlag(){
            return timeFlag;
        }
        
        public boolean getMoreFlag() {
            return moreFlag;
        }

        public boolean getDislikeFlag() {
            return dislikeFlag;
        }

        public boolean getLabelFlag() {
            return labelFlag;
        }

        public boolean getTitleFlag() {
            return titleFlag;
        }

        public boolean getCountFlag() {
            return countFlag;
        }

        public boolean getAdTagFlag() {
            return adTagFlag;
        }
        public boolean getExtraFlag() {
            return extraFlag;
        }

        public boolean getSubtitleFlag() {
            return subtitleFlag;
        }

        public boolean getFollowFlag() {
            return followFlag;
        }
    }
}
