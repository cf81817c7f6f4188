/*
 * Shows one of three end-of-autoplay covers (normal, portrait and fullscreen) for an article, each
 * with a thumbnail, a title and a countdown tip, all inflated into one shared container. The
 * covers are created lazily by ensureViewsInflated on the first show, countdown or will-play-next
 * call; the query and hide methods do not inflate, so their view fields stay null until one of
 * those calls has run. Each show method switches cover visibility, raises or hides the caller's
 * layerTarget, sizes the image from the shorter screen side, loads the first available article
 * image and builds a two-colour tip. updateCountdownTip and showWillPlayNext later rewrite the tip
 * in all three covers at once, and taps on each cover image go to one of three listener classes
 * that forward to an observer found through ObserverHub.
 */
package com.ss.android.video.core.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.video.common.widget.observer.ObserverHub;

public class AutoplayEndCover extends ObserverHub {
    /**
     * Static hook that PatchProxy reads at the top of every method here; when PatchProxy.isSupport
     * reports a match, the call goes to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Normal cover and its parts; these fields and the portrait and fullscreen fields below are
     * null until the first ensureViewsInflated call fills them.
     */
    private View normalCover;
    private TextView normalTimeTip;
    private AsyncImageView normalImage;
    private TextView normalTitle;
    private TextView normalCancelView;
    private ImageView normalPlayButton;

    /**
     * Portrait cover parts; unlike the other two covers it has no cancel view, so only the normal
     * and fullscreen show methods set cancel text.
     */
    private View portraitCover;
    private TextView portraitTimeTip;
    private AsyncImageView portraitImage;
    private TextView portraitTitle;
    private ImageView portraitPlayButton;

    private View fullscreenCover;
    private TextView fullscreenTimeTip;
    private AsyncImageView fullscreenImage;
    private TextView fullscreenTitle;
    private TextView fullscreenCancelView;
    private ImageView fullscreenPlayButton;

    /**
     * Supplies the inflater, display metrics, strings, dimensions and colours used throughout.
     */
    private Context context;
    /**
     * Parent that all three cover layouts are inflated into and attached to.
     */
    private ViewGroup container;

    /**
     * Only stores its arguments; no views exist until a show or tip method triggers inflation.
     */
    public AutoplayEndCover(Context context,ViewGroup container){
        this.context = context;
        this.container = container;
    }

    /**
     * Inflates the three cover layouts into container in one pass; the normalCover null check
     * makes the work run once, so every later caller gets the same views without inflating again.
     */
    private void ensureViewsInflated() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28980, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28980, new Class[0], Void.TYPE);
        } else if (normalCover == null) {
            // Because a root is passed, inflate attaches the layout to container and returns
            // container itself, so the lookups that follow search the whole container.
            View normalStub = LayoutInflater.from(context).inflate(R.layout.video_autoplay_end_cover_layout, container);
            if (normalStub != null) {
                // Child ids such as time_tip and video_title repeat in all three layouts, so each
                // child is looked up under its own cover view rather than the container, where the
                // search could return a child of another cover.
                normalCover = normalStub.findViewById(R.id.video_autoplay_end_cover);
                normalTimeTip = normalCover.findViewById(R.id.time_tip);
                normalTitle = normalCover.findViewById(R.id.video_title);
                normalImage = normalCover.findViewById(R.id.video_image);
                normalCancelView = normalCover.findViewById(R.id.cancel_play);
                normalPlayButton = normalCover.findViewById(R.id.video_play_btn);
            }

            View fullscreenStub = LayoutInflater.from(context).inflate(R.layout.video_autoplay_end_cover_layout_fullscreen, container);
            if (fullscreenStub != null) {
                fullscreenCover = fullscreenStub.findViewById(R.id.video_autoplay_end_cover_fullscreen);
                fullscreenTimeTip = fullscreenCover.findViewById(R.id.time_tip);
                fullscreenTitle = fullscreenCover.findViewById(R.id.video_title);
                fullscreenImage = fullscreenCover.findViewById(R.id.video_image);
                fullscreenCancelView = fullscreenCover.findViewById(R.id.cancel_play);
                fullscreenPlayButton = fullscreenCover.findViewById(R.id.video_play_btn);
            }

            View portraitStub = LayoutInflater.from(context).inflate(R.layout.video_autoplay_end_cover_layout_portrait, container);
            if (portraitStub != null) {
                portraitCover = portraitStub.findViewById(R.id.video_autoplay_end_cover_portrait);
                portraitTimeTip = portraitCover.findViewById(R.id.time_tip);
                portraitTitle = portraitCover.findViewById(R.id.video_title);
                portraitImage = portraitCover.findViewById(R.id.video_image);
                portraitPlayButton = portraitCover.findViewById(R.id.video_play_btn);
            }

            // Listeners are attached only after all three layouts are in place: the normal image
            // gets FirstCoverClickListener, the portrait image PortraitCoverClickListener and the
            // fullscreen image FullscreenCoverClickListener.
            normalImage.setOnClickListener(new FirstCoverClickListener(this));
            portraitImage.setOnClickListener(new PortraitCoverClickListener(this));
            fullscreenImage.setOnClickListener(new FullscreenCoverClickListener(this));
        }

    }

    /**
     * Overwrites only the dimensions given as positive numbers; a width or height of zero or less
     * keeps that side's current layout value, and a view with no layout params is left unchanged.
     */
    private void setImageSize(ImageView imageView, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{imageView, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 28981, new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 28981, new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp != null) {
            if (width > 0) {
                lp.width = width;
            }
            if (height > 0) {
                lp.height = height;
            }
            // Setting the edited params back makes the view pick up the new size and request a
            // fresh layout.
            imageView.setLayoutParams(lp);
        }
    }

    /**
     * Hides the normal cover, makes the portrait cover visible and leaves fullscreenCover's
     * visibility as it was, then raises layerTarget above its siblings. Content is filled only
     * when article is non-null; with a null article the cover keeps whatever an earlier call put
     * in it.
     */
    public void showPortraitEndCover(Article article, View layerTarget, int currIndicator) {
        if (PatchProxy.isSupport(new Object[]{article, layerTarget, Integer.valueOf(currIndicator)}, this, changeQuickRedirect, false, 28982, new Class[]{Article.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, layerTarget, Integer.valueOf(currIndicator)}, this, changeQuickRedirect, false, 28982, new Class[]{Article.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ensureViewsInflated();
        ViewUtils.setViewVisibility(normalCover, View.GONE);
        ViewUtils.setViewVisibility(portraitCover, View.VISIBLE);
        ViewUtils.setViewVisibility(layerTarget, View.VISIBLE);
        layerTarget.bringToFront();
        ImageInfo imageInfo = null;
        if (article != null) {
            // The image is the first non-null of largeImage, detailVideoLargeImage and
            // middleImage; if all three are null, imageInfo stays null and is passed to loadImage
            // as is.
            if (article.largeImage != null) {
                imageInfo = article.largeImage;
            } else if (article.detailVideoLargeImage != null) {
                imageInfo = article.detailVideoLargeImage;
            } else if (article.middleImage != null) {
                imageInfo = article.middleImage;
            }
            // Taking the smaller of width and height gives the same size in either orientation; on
            // a 1080 x 1920 screen deviceWidth is 1080 both ways.
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            int deviceWidth = screenWidth;
            if (deviceWidth > screenHeight) {
                deviceWidth = screenHeight;
            }
            // One third of the width left after the item padding, with a 16:9 height: with
            // deviceWidth 1080 and a padding of 30 px, imageWidth is (1080 - 30) / 3 = 350 and
            // imageHeight is 350 * 9 / 16 = 196 after integer division.
            int imageWidth = (deviceWidth - context.getResources().getDimensionPixelOffset(R.dimen.item_image_total_padding)) / 3;
            int imageHeight = imageWidth * 9 / 16;
            // The portrait cover uses twice that size, which is 700 x 392 in the example above.
            setImageSize(portraitImage, imageWidth * 2, imageHeight * 2);
            ImageInfoUtils.loadImage(portraitImage, imageInfo);
            String title = article.subjectLabel;
            ViewUtils.setText(portraitTitle, title);
            // The count is placed before the tip string, so 5 gives "5" followed by the
            // autoplay_time_tip text; a count of 0 replaces the whole tip with the will_play_next
            // string.
            String tipTime = currIndicator + context.getString(R.string.autoplay_time_tip);
            if (currIndicator == 0) {
                tipTime = context.getString(R.string.will_play_next);
            }
            int offset = tipTime.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(tipTime);
            ForegroundColorSpan normalColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ssxinzi4));
            ForegroundColorSpan hlColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ssxinzi9));
            // A zero count highlights the whole string in ssxinzi9. Otherwise character 0, the "5"
            // of a count of 5, gets ssxinzi4 and everything after it gets ssxinzi9.
            if (currIndicator == 0) {
                builder.setSpan(hlColorSpan, 0, offset, 33);
            } else {
                builder.setSpan(normalColorSpan, 0, 1, 33);
                builder.setSpan(hlColorSpan, 1, offset, 33);
            }
            ViewUtils.setText(portraitTimeTip, builder);
        }
    }

    /**
     * Same steps as the portrait variant, but for the fullscreen cover. It also hides the portrait
     * cover and sets the cancel text, which the portrait cover does not have.
     */
    public void showFullscreenEndCover(Article article, View layerTarget, int currIndicator) {
        if (PatchProxy.isSupport(new Object[]{article, layerTarget, Integer.valueOf(currIndicator)}, this, changeQuickRedirect, false, 28983, new Class[]{Article.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, layerTarget, Integer.valueOf(currIndicator)}, this, changeQuickRedirect, false, 28983, new Class[]{Article.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ensureViewsInflated();
        ViewUtils.setViewVisibility(normalCover, View.GONE);
        ViewUtils.setViewVisibility(portraitCover, View.GONE);
        ViewUtils.setViewVisibility(fullscreenCover, View.VISIBLE);
        // layerTarget is always shown and raised here, unlike the normal variant, which can hide
        // it instead.
        ViewUtils.setViewVisibility(layerTarget, View.VISIBLE);
        layerTarget.bringToFront();
        ImageInfo imageInfo = null;
        if (article != null) {
            if (article.largeImage != null) {
                imageInfo = article.largeImage;
            } else if (article.detailVideoLargeImage != null) {
                imageInfo = article.detailVideoLargeImage;
            } else if (article.middleImage != null) {
                imageInfo = article.middleImage;
            }
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            int deviceWidth = screenWidth;
            if (deviceWidth > screenHeight) {
                deviceWidth = screenHeight;
            }
            int imageWidth = (deviceWidth - context.getResources().getDimensionPixelOffset(R.dimen.item_image_total_padding)) / 3;
            int imageHeight = imageWidth * 9 / 16;
            // Like the portrait cover, the fullscreen image is set to double the computed size.
            setImageSize(fullscreenImage, imageWidth * 2, imageHeight * 2);
            ImageInfoUtils.loadImage(fullscreenImage, imageInfo);
            String title = article.subjectLabel;
            ViewUtils.setText(fullscreenTitle, title);
            String tipTime = currIndicator + context.getString(R.string.autoplay_time_tip);
            if (currIndicator == 0) {
                tipTime = context.getString(R.string.will_play_next);
            }
            int offset = tipTime.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(tipTime);
            ForegroundColorSpan normalColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ssxinzi4));
            ForegroundColorSpan hlColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ssxinzi9));
            if (currIndicator == 0) {
                builder.setSpan(hlColorSpan, 0, offset, 33);
            } else {
                builder.setSpan(normalColorSpan, 0, 1, 33);
                builder.setSpan(hlColorSpan, 1, offset, 33);
            }
            ViewUtils.setText(fullscreenTimeTip, builder);
            // The cancel text is written again on every call that has a non-null article.
            ViewUtils.setText(fullscreenCancelView, context.getString(R.string.cancel_play_next));
        }
    }

    /**
     * Like the fullscreen show method, this one hides both other covers. It can also hide
     * layerTarget instead of raising it.
     */
    public void showNormalEndCover(Article article, View layerTarget, int currIndicator, boolean hideTarget) {
        // The boolean goes to PatchProxy boxed as a Byte of 1 or 0, while its declared parameter
        // type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{article, layerTarget, Integer.valueOf(currIndicator), Byte.valueOf(hideTarget ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 28984, new Class[]{Article.class, View.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, layerTarget, Integer.valueOf(currIndicator), Byte.valueOf(hideTarget ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 28984, new Class[]{Article.class, View.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        ensureViewsInflated();
        // When hideTarget is true, layerTarget is set to GONE and not raised; when it is false,
        // layerTarget is shown and brought to front as in the other show methods.
        if (hideTarget) {
            ViewUtils.setViewVisibility(layerTarget, View.GONE);
        } else {
            ViewUtils.setViewVisibility(layerTarget, View.VISIBLE);
            layerTarget.bringToFront();
        }
        // The visibility changes happen before the article check, so even a null article switches
        // the display to the normal cover.
        ViewUtils.setViewVisibility(fullscreenCover, View.GONE);
        ViewUtils.setViewVisibility(portraitCover, View.GONE);
        ViewUtils.setViewVisibility(normalCover, View.VISIBLE);

        ImageInfo imageInfo = null;
        if (article != null) {
            if (article.largeImage != null) {
                imageInfo = article.largeImage;
            } else if (article.detailVideoLargeImage != null) {
                imageInfo = article.detailVideoLargeImage;
            } else if (article.middleImage != null) {
                imageInfo = article.middleImage;
            }
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            int deviceWidth = screenWidth;
            if (deviceWidth > screenHeight) {
                deviceWidth = screenHeight;
            }
            int imageWidth = (deviceWidth - context.getResources().getDimensionPixelOffset(R.dimen.item_image_total_padding)) / 3;
            int imageHeight = imageWidth * 9 / 16;
            // Unlike the portrait and fullscreen covers, the normal image keeps the single size,
            // 350 x 196 in the earlier example.
            setImageSize(normalImage, imageWidth, imageHeight);
            ImageInfoUtils.loadImage(normalImage, imageInfo);
            String title = article.subjectLabel;
            ViewUtils.setText(normalTitle, title);
            String tipTime = currIndicator + context.getString(R.string.autoplay_time_tip);
            if (currIndicator == 0) {
                tipTime = context.getString(R.string.will_play_next);
            }
            int offset = tipTime.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(tipTime);
            ForegroundColorSpan normalColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ssxinzi4));
            ForegroundColorSpan hlColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ssxinzi9));
            if (currIndicator == 0) {
                builder.setSpan(hlColorSpan, 0, offset, 33);
            } else {
                builder.setSpan(normalColorSpan, 0, 1, 33);
                builder.setSpan(hlColorSpan, 1, offset, 33);
            }
            ViewUtils.setText(normalTimeTip, builder);
            ViewUtils.setText(normalCancelView, context.getString(R.string.cancel_play_next));
        }
    }

    /**
     * Rewrites the countdown tip in all three covers, visible or not, with one shared builder.
     * There is no zero case here: second 3 gives "3" in ssxinzi4 followed by the tip text in
     * ssxinzi9, and 0 likewise gives "0" plus the tip text.
     */
    public void updateCountdownTip(int second) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(second)}, this, changeQuickRedirect, false, 28985, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(second)}, this, changeQuickRedirect, false, 28985, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Inflating here lets the tip be written even when no show method has run yet.
        ensureViewsInflated();
        String tipTime = second + context.getString(R.string.autoplay_time_tip);
        int offset = tipTime.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(tipTime);
        ForegroundColorSpan normalColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ssxinzi4));
        ForegroundColorSpan hlColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ssxinzi9));
        builder.setSpan(normalColorSpan, 0, 1, 33);
        builder.setSpan(hlColorSpan, 1, offset, 33);
        ViewUtils.setText(fullscreenTimeTip, builder);
        ViewUtils.setText(portraitTimeTip, builder);
        ViewUtils.setText(normalTimeTip, builder);
    }

    /**
     * Puts the will_play_next string into every cover's tip, entirely in the highlight colour,
     * which matches what the show methods produce for a zero count.
     */
    public void showWillPlayNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28986, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28986, new Class[0], Void.TYPE);
            return;
        }
        ensureViewsInflated();
        String tipTime = context.getString(R.string.will_play_next);
        int offset = tipTime.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(tipTime);
        ForegroundColorSpan hlColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ssxinzi9));
        builder.setSpan(hlColorSpan, 0, offset, 33);
        ViewUtils.setText(fullscreenTimeTip, builder);
        ViewUtils.setText(portraitTimeTip, builder);
        ViewUtils.setText(normalTimeTip, builder);
    }

    /**
     * Returns the portrait tip's current text, or an empty string when ViewUtils reports that tip
     * as not visible; it only reads and never inflates.
     */
    public String getPortraitTipText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28987, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28987, new Class[0], String.class);
        } else {
            return ViewUtils.isViewVisible(portraitTimeTip) ? portraitTimeTip.getText().toString() : "";
        }
    }

    /**
     * Same read as the portrait getter, applied to the fullscreen tip.
     */
    public String getFullscreenTipText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28988, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28988, new Class[0], String.class);
        } else {
            return ViewUtils.isViewVisible(fullscreenTimeTip) ? fullscreenTimeTip.getText().toString() : "";
        }
    }

    /**
     * Same read as the portrait getter, applied to the normal tip.
     */
    public String getNormalTipText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28989, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28989, new Class[0], String.class);
        } else {
            return ViewUtils.isViewVisible(normalTimeTip) ? normalTimeTip.getText().toString() : "";
        }
    }

    /**
     * Reports only the normal cover's visibility, which isEndCoverShowing does not count.
     */
    public boolean isNormalCoverShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28990, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28990, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return ViewUtils.isViewVisible(normalCover);
        }
    }

    /**
     * True when the fullscreen or the portrait cover is visible. The normal cover is not checked,
     * so a visible normal cover on its own yields false.
     */
    public boolean isEndCoverShowing() {
        boolean showing = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28991, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28991, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (ViewUtils.isViewVisible(fullscreenCover)) {
            showing = true;
        } else if (ViewUtils.isViewVisible(portraitCover)) {
            showing = true;
        }

        return showing;
    }

    /**
     * Hides all three covers but leaves layerTarget and the tip texts as they are, so a later show
     * call can make one visible again.
     */
    public void hideAllCovers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28992, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28992, new Class[0], Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(normalCover, View.GONE);
        ViewUtils.setViewVisibility(fullscreenCover, View.GONE);
        ViewUtils.setViewVisibility(portraitCover, View.GONE);
    }

    /**
     * Hides only the normal cover and leaves the portrait and fullscreen covers as they are.
     */
    public void hideNormalCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28993, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28993, new Class[0], Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(normalCover, View.GONE);
        }
    }

    /**
     * Counterpart of hideNormalCover: hides the other two covers and leaves the normal cover's
     * visibility unchanged.
     */
    public void hideFullscreenAndPortraitCovers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28994, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28994, new Class[0], Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(fullscreenCover, View.GONE);
            ViewUtils.setViewVisibility(portraitCover, View.GONE);
        }
    }
}
