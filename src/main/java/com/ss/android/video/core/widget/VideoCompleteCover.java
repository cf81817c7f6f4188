/*
 * Builds and drives the overlay shown when a video finishes: title, cover image, replay and share
 * controls, and an optional rotating ad banner. attachToParent must run first: it inflates the
 * layout into a ViewGroup parent, caches the child views and wires the three click listener
 * classes, which read finishInfoLayout, dismissListener and shareListener directly. showFinishInfo
 * then fills the overlay for an Article, choosing between the share-bar-with-replay layout and the
 * plain share-bar layout from A/B settings and setAdItems. startBannerFlip and stopBannerFlip
 * drive the banner, and hideFinishInfo hides the overlay and clears banner, hint and flag state.
 */
package com.ss.android.video.core.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.ui.RotationView;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.video.common.clarity.RealTimeLogUploader;
import com.ss.android.video.common.widget.observer.ObserverHub;
import com.ss.android.video.core.videoview.layout.ShareBarBuilder;
import com.ss.android.video.stats.DirectionIconStats;

import java.util.ArrayList;
import java.util.List;

public class VideoCompleteCover extends ObserverHub {

    private LinearLayout hintContainer;

    /**
     * Passes 14dp converted to pixels for the display density (42px at density 3.0) as the second
     * margin argument, and -3 in the other three positions.
     */
    public void adjustTitleMargin(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 29031, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 29031, new Class[]{Context.class}, Void.TYPE);
        } else {
            ViewUtils.updateLayoutMargin(titleView, -3, (int) ViewUtils.dip2Px(context,14.0f),
                    -3, -3);
        }
    }

    /**
     * Callback for taps on share targets; ShareClickListener always passes position 0 and
     * isLikeClick false.
     */
    public interface ShareListener {
        void onShareClick(int position, boolean isLikeClick);
    }

    /**
     * Called after a replay tap or banner-container tap has already hidden finishInfoLayout.
     */
    public interface DismissListener{
        void onDismiss();
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    private View coverView;

    /**
     * Package-private so the click listener classes can hide it; null until attachToParent
     * succeeds.
     */
    View finishInfoLayout;

    private DrawableButton replayButton;
    private DrawableButton shareButton;
    private TextView titleView;
    private AsyncImageView coverImage;

    private LinearLayout bannerReplayContainer;
    private LinearLayout shareContainer;
    private LinearLayout shareHeader;
    private View blackCover;

    /**
     * Each listener is a single slot read by the click listener classes; a new setter call
     * replaces the previous listener.
     */
    DismissListener dismissListener;
    ShareListener shareListener;

    private AdItem[] adItems;
    private final int styleOne = 1;
    private final int styleTwo = 2;
    private final int styleThree = 3;
    private final int styleFour = 4;

    private RotationView bannerFlipper;
    /**
     * True only when setAdItems received a non-null, non-empty array; it gates both the
     * guide-amount layout and startBannerFlip.
     */
    private boolean hasAdItems;
    private List<Object> pendingItems = new ArrayList<>();
    private boolean flipEnabled = false;
    /**
     * Read once when the cover is created, so later A/B setting changes do not affect an existing
     * instance.
     */
    private int guideBannerStyle =  AppData.getInstance4().getAbSettings().getGuideAmountBannerStyle();
    private Context context;
    /**
     * Per-index shown marks for ad items; null after resetViews and recreated lazily by
     * startBannerFlip.
     */
    private SparseBooleanArray shownFlags;

    /**
     * Number of ad items; startBannerFlip treats 0 or 1 as nothing to rotate.
     */
    private int flipCount = 0;

    private Article currentArticle;
    private View centerView;

    /**
     * attach to parent
     */
    public void attachToParent(Context context, View parent, boolean isShowTitle) {
        // The boolean is boxed as a Byte (1 or 0) for PatchProxy. When a redirect is registered,
        // the call goes to accessDispatch and nothing below runs. Every method here that calls
        // PatchProxy follows this pattern.
        if (PatchProxy.isSupport(new Object[]{context, parent, new Byte(isShowTitle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29017, new Class[]{Context.class, View.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, parent, new Byte(isShowTitle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29017, new Class[]{Context.class, View.class, boolean.class}, Void.TYPE);
            return;
        }
        // Without a context or a ViewGroup parent nothing is inflated and all view fields stay
        // null, so later calls such as showFinishInfo have no views to work on.
        if (context == null || !(parent instanceof ViewGroup)) {
            return;
        }
        this.context = context;
        // Inflating with a root attaches the layout to the parent and returns the parent, so the
        // finish layout is then looked up inside it.
        finishInfoLayout = LayoutInflater.from(context).inflate(R.layout.video_new_cover_layout, (ViewGroup) parent)
                .findViewById(R.id.finish_info_layout);
        replayButton = finishInfoLayout.findViewById(R.id.video_follow_complete_replay);
        centerView = finishInfoLayout.findViewById(R.id.view_center);
        shareButton = finishInfoLayout.findViewById(R.id.video_follow_complete_share);
        titleView = finishInfoLayout.findViewById(R.id.cover_title);
        coverImage = finishInfoLayout.findViewById(R.id.video_finish_cover_image);
        bannerReplayContainer = finishInfoLayout.findViewById(R.id.banner_replay_container);
        shareContainer = finishInfoLayout.findViewById(R.id.video_complete_share_container);
        shareHeader = finishInfoLayout.findViewById(R.id.video_complete_share_header);
        blackCover = finishInfoLayout.findViewById(R.id.video_end_black_cover);
        bannerFlipper = finishInfoLayout.findViewById(R.id.banner);
        hintContainer = finishInfoLayout.findViewById(R.id.hint_container);
        replayButton.setOnClickListener(new ReplayClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        bannerReplayContainer.setOnClickListener(new DismissClickListener(this));
        // currentArticle is usually still null here, so shouldShowTitle is false and the title
        // stays hidden until showFinishInfo sets an article.
        updateLayoutVisibility(isShowTitle);
    }

    // 根据分享样式设置各控件的显示，并设置标题字号
    private void updateLayoutVisibility(boolean isShowTitle) {
        int index;
        if (PatchProxy.isSupport(new Object[]{new Byte(isShowTitle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29018, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShowTitle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29018, new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        // In the new complete-share mode, the share container, header, banner-replay container and
        // black cover take the place of the replay button, centre view, share button and title.
        if (AppData.getInstance4().getAbSettings().isUsingNewCompleteShare()) {
            ViewUtils.setViewVisibility(bannerReplayContainer, View.VISIBLE);
            ViewUtils.setViewVisibility(shareContainer, View.VISIBLE);
            ViewUtils.setViewVisibility(shareHeader, View.VISIBLE);
            ViewUtils.setViewVisibility(blackCover, View.VISIBLE);

            ViewUtils.setViewVisibility(replayButton, View.GONE);
            ViewUtils.setViewVisibility(centerView, View.GONE);
            ViewUtils.setViewVisibility(shareButton, View.GONE);
            ViewUtils.setViewVisibility(titleView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(bannerReplayContainer, View.GONE);
            ViewUtils.setViewVisibility(shareContainer, View.GONE);
            ViewUtils.setViewVisibility(shareHeader, View.GONE);
            ViewUtils.setViewVisibility(blackCover, View.GONE);

            ViewUtils.setViewVisibility(replayButton, View.VISIBLE);
            ViewUtils.setViewVisibility(centerView, View.VISIBLE);
            ViewUtils.setViewVisibility(shareButton, View.VISIBLE);
            // This branch only ever switches the title on; turning it off is left to
            // showFinishInfo.
            if (shouldShowTitle(isShowTitle)) {
                ViewUtils.setViewVisibility(titleView, View.VISIBLE);
            }
        }


        if(titleView!= null){
            int fontMode= AppData.getInstance4().getFontSizeMode();

            // 字体模式超出0~3时使用0，防止数组越界
            index = fontMode >= 0 && fontMode <= 3 ? fontMode : 0;

            // For example, fontMode 2 uses textSizesA[2], while fontMode 7 is outside 0..3 and
            // falls back to textSizesA[0].
            titleView.setTextSize(ApiUrls.textSizesA[index]);

       // With the title-style optimisation on, the size from textSizesI overrides the one just set
       // and the text is drawn fake-bold.
       if(AppData.getInstance4().getAbSettings().isVideoCoverTitleStyleOptimizeEnable()){
           titleView.setTextSize(ApiUrls.textSizesI[index]);

           Paint paint = titleView.getPaint();
           if(paint!=null){
               paint.setFakeBoldText(true);
           }
       }
        }
}

    private boolean shouldShowTitle(boolean isShowTitle) {
        // The title shows only when the caller asks for it, an article has been set, and that
        // article's videoType is not 4.
        return isShowTitle && currentArticle != null && currentArticle.videoType != 4;
    }

    /**
     * Fills in the overlay for an article and shows it. It needs a successful attachToParent,
     * because shareContainer and finishInfoLayout are used without null checks.
     * titleMarginBottomId is applied only when the title is hidden.
     */
    public void showFinishInfo(Article article, boolean isShowTitle, int titleMarginBottomId, boolean hideCommentAndDiggRank) {
        if (PatchProxy.isSupport(new Object[]{article, new Byte(isShowTitle ? (byte) 1 : (byte) 0), titleMarginBottomId, new Byte(hideCommentAndDiggRank ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29019, new Class[]{Article.class, boolean.class, int.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, new Byte(isShowTitle ? (byte) 1 : (byte) 0), titleMarginBottomId, new Byte(hideCommentAndDiggRank ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29019, new Class[]{Article.class, boolean.class, int.class, boolean.class}, Void.TYPE);
            return;
        }
        // Stored before updateLayoutVisibility runs, so shouldShowTitle sees this article.
        currentArticle = article;
        updateLayoutVisibility(isShowTitle);
        // The guide-amount layout needs both the A/B switch and at least one ad item. The share
        // bar is built with bannerReplayContainer passed in, and then the header and that
        // container are hidden.
        if (AppData.getInstance4().getAbSettings().isOpenGuideAmountTest() && hasAdItems) {//判断广告有效
                ShareBarBuilder.addShareBarWithReplay(shareContainer.getContext(), shareContainer, bannerReplayContainer, shareListener);
                ViewUtils.setViewVisibility(shareHeader, View.GONE);
                ViewUtils.setViewVisibility(bannerReplayContainer, View.GONE);
                onAmountTestShown();
        } else {
            // Otherwise the banner is hidden and the banner-replay container is shown again,
            // undoing what the other branch may have hidden on an earlier call.
            ShareBarBuilder.addShareBar(shareContainer.getContext(), shareContainer, shareListener);
            ViewUtils.setViewVisibility(bannerFlipper, View.GONE);
            ViewUtils.setViewVisibility(bannerReplayContainer, View.VISIBLE);
        }

        if (article != null) {
            // The cover image falls back from largeImage to detailVideoLargeImage to middleImage;
            // if all three are null, the previous image stays.
            if (article.largeImage != null) {
                ImageInfoUtils.loadImage(coverImage, article.largeImage);
            } else if (article.detailVideoLargeImage != null) {
                ImageInfoUtils.loadImage(coverImage, article.detailVideoLargeImage);
            } else if (article.middleImage != null) {
                ImageInfoUtils.loadImage(coverImage, article.middleImage);
            }
            ViewUtils.setText(titleView, article.title);
        }
        // A second pass on the title, for the case where an earlier updateLayoutVisibility call
        // left it visible.
        if (!shouldShowTitle(isShowTitle)) {
            ViewUtils.setViewVisibility(titleView, View.GONE);
        }
        // Brought to the front so the overlay draws above sibling views in the parent.
        finishInfoLayout.bringToFront();
        ViewUtils.setViewVisibility(finishInfoLayout, View.VISIBLE);
        // The cast assumes the parent gives RelativeLayout params. With isShowTitle false and a
        // positive id, the overlay is placed above that view; an id of 0 or a shown title leaves
        // the rules unchanged.
        if (!isShowTitle && titleMarginBottomId > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) finishInfoLayout.getLayoutParams();
            if (lp != null) {
                lp.addRule(RelativeLayout.ABOVE, titleMarginBottomId);
                finishInfoLayout.setLayoutParams(lp);
            }
        }
        // hideCommentAndDiggRank true hides the second child of each two-child share item.
        if (hideCommentAndDiggRank) {
            setShareChildrenVisibility(false);
        } else {
            setShareChildrenVisibility(true);
        }
    }

    /**
     * Only direct LinearLayout children of shareContainer that have exactly two children are
     * touched; their second child is shown or set to GONE. All other children are left as they
     * are.
     */
    private void setShareChildrenVisibility(boolean visibility) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29020, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29020, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (shareContainer != null) {
            int count = shareContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View item = shareContainer.getChildAt(i);
                if (item instanceof LinearLayout && ((LinearLayout) item).getChildCount() == 2) {
                    ((LinearLayout) item).getChildAt(1).setVisibility(visibility ? View.VISIBLE : View.GONE);
                }
            }
        }

    }

    /**
     * Same as showFinishInfo with hideCommentAndDiggRank false, so the second children of share
     * items are shown.
     */
    public void showFinishInfoNoFlip(Article article, boolean isShowTitle, int title_margin_bottom_id) {
        if (PatchProxy.isSupport(new Object[]{article, new Byte(isShowTitle ? (byte) 1 : (byte) 0), title_margin_bottom_id}, this, changeQuickRedirect, false, 29021, new Class[]{Article.class, boolean.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, new Byte(isShowTitle ? (byte) 1 : (byte) 0), title_margin_bottom_id}, this, changeQuickRedirect, false, 29021, new Class[]{Article.class, boolean.class, int.class}, Void.TYPE);
        } else {
            showFinishInfo(article, isShowTitle, title_margin_bottom_id, false);
        }
    }

    /**
     * Hides the overlay and resets banner and hint state, so a later show starts empty.
     */
    public void hideFinishInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29022, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29022, new Class[0], Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(finishInfoLayout, View.GONE);
        resetViews();
    }

    public void displayFinishInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29023, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29023, new Class[0], Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(finishInfoLayout, View.VISIBLE);
        }
    }

    /**
     * Requires attachToParent to have set finishInfoLayout.
     */
    public boolean isFinishInfoVisible() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29024, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29024, new Class[0], Boolean.TYPE)).booleanValue() : finishInfoLayout.getVisibility() == View.VISIBLE;
    }

    public void setDismissListener(DismissListener dismissListener){
        this.dismissListener= dismissListener;
    }



    /**
     * Not routed through PatchProxy. For example, three items give hasAdItems true and flipCount
     * 3, while null or an empty array gives false and 0. The array reference is stored as passed.
     */
    public void setAdItems(AdItem[] adItems) {
        this.adItems = adItems;
        hasAdItems = adItems != null && adItems.length > 0;
        flipCount = hasAdItems ? adItems.length : 0;
    }


    public void onAmountTestShown() {
        
    }

    /**
     * Clears banner children and listeners, hint views, shownFlags and pendingItems. adItems,
     * hasAdItems and flipCount are kept, so startBannerFlip can run again.
     */
    private void resetViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29025, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29025, new Class[0], Void.TYPE);
            return;
        }
        if (bannerFlipper != null) {
            bannerFlipper.removeAllViews();
            bannerFlipper.clearListeners();
        }
        if (hintContainer != null) {
            hintContainer.removeAllViews();
        }
        shownFlags = null;
        if (pendingItems != null) {
            pendingItems.clear();
        }
    }




    /**
     * Reports exposure for the first ad item and marks index 0 as shown, then rotates the banner.
     * For example, style 1 with 3 items calls startFlipping; style 2, or a single item, only posts
     * the delayed fade, and only after setFlipEnabled(true).
     */
    public void startBannerFlip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29026, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29026, new Class[0], Void.TYPE);
            return;
        }
        if (adItems == null || adItems.length == 0 || !hasAdItems) {
            return;
        }
        //曝光上报
        DirectionIconStats.reportIconShow();
        RealTimeLogUploader.uploadLog(adItems[0].logData);
        // Recreated after resetViews has cleared it, sized to the item count.
        if (shownFlags == null) {
            shownFlags = new SparseBooleanArray(adItems.length);
        }
        shownFlags.put(0, true);
        if (bannerFlipper != null) {
            if (guideBannerStyle == styleTwo || flipCount<=1) {
                if (flipEnabled) {
                    scheduleFlip(coverView);
                }
            } else {
                bannerFlipper.startFlipping();
            }
        }
    }

    /**
     * Posts BackgroundFadeTask on the view after 2000 ms; a null view posts nothing.
     */
    private void scheduleFlip(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 29027, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 29027, new Class[]{View.class}, Void.TYPE);
        } else if (view != null) {
            view.postDelayed(new BackgroundFadeTask(this, view), 2000L);
        }
    }

    /**
     * Only stops rotation; banner views and shownFlags stay until hideFinishInfo.
     */
    public void stopBannerFlip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29028, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29028, new Class[0], Void.TYPE);
        } else if (bannerFlipper != null) {
            bannerFlipper.stopFlipping();
        }
    }


    /**
     * Despite the name, this keeps a single ShareListener and replaces any previous one.
     */
    public void addObserver(ShareListener observer) {
        shareListener = observer;
    }

    /**
     * startBannerFlip reads this only on the single-item or style-two path, so it must be set
     * before that call to take effect.
     */
    public void setFlipEnabled(boolean enabled) {
        flipEnabled = enabled;
    }


}
