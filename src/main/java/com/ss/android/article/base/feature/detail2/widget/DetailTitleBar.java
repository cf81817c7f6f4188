/*
 * Builds and drives the top bar of an article detail page: initViews inflates the layout into this
 * RelativeLayout, caches each child view in a field and points most clickable children at one
 * shared listener, and every other method works on those cached views. Callers set the style with
 * setTitleBarStyle, lay out the share buttons from AbSettings with updateShareButtons, and fill in
 * the author avatar and the pgc name/avatar block, which can fade or slide in and out. A tips
 * popup is anchored under the more button and closes itself after ten seconds. An ad show event is
 * logged once, on the first time the bar becomes visible while showLogEnabled is set. Most methods
 * first ask PatchProxy whether a replacement is registered; if so the call is dispatched there and
 * the body is skipped.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.account.utils.AnimatorHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.AbSettings;
import com.ss.android.article.base.ui.SafetyEditText;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.ui.view.AlphaImageView;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.image.Image;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.theme.ThemeResources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * a title bar that supports pgc layout animation
 */
public class DetailTitleBar extends RelativeLayout {

    /**
     * Static hook read by every PatchProxy.isSupport check in this class; the method bodies below
     * run only while no replacement is dispatched through it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One shared decelerating curve for both pgc slide animations, so slide-in and slide-out ease
     * out the same way over their 360 ms.
     */
    private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    View pgcLayout;

    NightModeAsyncImageView originalAuthorAvatar;
    /**
     * Starts as the empty string rather than null so setUserAvatar can call equals on it directly;
     * it holds the last URL that got a controller.
     */
    private String userAvatarUrl = "";

    private Context context;
    private ImageView searchIconView;
    private NightModeAsyncImageView pgcAvatarView;

    /**
     * SOURCE retention means the annotation exists only at compile time to mark style ints;
     * setTitleBarStyle acts on the values 0 to 3 and ignores any other.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TITLE_BAR_STYLE {
    }

    private TextView pgcNameView;
    private ImageView userVerifiedIcon;
    FollowQuestionListener followQuestionListener;
    ChildViewClickCallback childViewClickCallback;
    UserAvatarClickListener userAvatarClickListener;
    /**
     * Set by requestSlideInAnimation and cleared by animateChildrenIn, so each request yields at
     * most one slide of the children.
     */
    private boolean needsSlideInAnimation = false;
    /**
     * Kept in a field so dismissTipsPopup can remove the same instance that showTipsPopup posted
     * for ten seconds later.
     */
    Runnable tipsDismissRunnable = new DismissPopupRunnable(this);
    /**
     * Held weakly, so the bar keeps no strong hold on the popup; dismissTipsPopup copes with a
     * cleared reference.
     */
    WeakReference<PopupWindow> tipsWindow;
    View tipsView;
    /**
     * logShown turns true after the first logTitleBarShow so later calls do nothing;
     * showLogEnabled gates both the automatic log in setVisibility and the author avatar in
     * setUserAvatar.
     */
    boolean logShown = false;
    boolean showLogEnabled = false;

    public interface UserAvatarClickListener {
        void onUserAvatarClick();
    }

    public interface FollowQuestionListener {
        void onFollowQuestionClick(View v);
    }

    public interface ChildViewClickCallback {
        void onBackClicked();

        void onMoreTitleClicked();

        void onWechatShareClicked();

        void onTimelineShareClicked();

        void onQqShareClicked();

        void onInfoBackClicked();

        void onSearchClicked();

        void onAddressEditClicked(View v);

        /** The close-all-pages button shown once the page has navigated inside the web view. */
        default void onCloseAllWebpageClicked() {
            // Implementers that do not override this get the same handling as the back button.
            onBackClicked();
        }
    }

    private TextView backButton;
    private TextView moreTitleButton;
    ImageView closeAllWebpageView;
    private TextView followQuestionButton;
    private SafetyEditText addressEdit;
    private TextView infoTitleView;
    private TextView infoBackButton;
    private TextView shareTextView;
    private View infoTitleBar;
    private View titleBarDivider;
    private AlphaImageView shareWechatButton;
    private AlphaImageView shareTimelineButton;
    private AlphaImageView shareQqButton;
    private ImageView wendaLogoView;
    private TextView pictureRecommendTitle;
    NightModeAsyncImageView titleBarMidAd;
    private List<String> trackUrls;
    private long adId;
    private String logExtra;
    private boolean unusedFlag = false;
    boolean forceHidden = false;
    /**
     * One listener instance is attached to every clickable child set up in initViews; it is built
     * with this bar as its argument.
     */
    private AccountEditClickListener clickListener = new TitleBarClickListener(this);

    public DetailTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both shorter constructors chain here, so initViews runs exactly once for every way the
        // view is created.
        initViews();
    }

    public DetailTitleBar(Context context) {
        this(context, null);
    }

    public DetailTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11483, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11483, new Class[0], Void.TYPE);
            return;
        }
        // Inflates with this bar as the parent and attaches the children, so the findViewById
        // calls below resolve against this bar's own subtree.
        inflate(getContext(), R.layout.new_detail_title_bar, this);
        context = getContext();
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(clickListener);

        moreTitleButton = findViewById(R.id.top_more_title);
        moreTitleButton.setOnClickListener(clickListener);

        followQuestionButton = findViewById(R.id.question_follow_btn);
        followQuestionButton.setOnClickListener(clickListener);

        originalAuthorAvatar = findViewById(R.id.original_author_avatar);
        originalAuthorAvatar.setOnClickListener(clickListener);

        titleBarDivider = findViewById(R.id.title_bar_divider);

        closeAllWebpageView = findViewById(R.id.close_all_webpage);
        closeAllWebpageView.setOnClickListener(clickListener);

        addressEdit = findViewById(R.id.address_edit);
        addressEdit.setOnClickListener(clickListener);

        infoTitleBar = findViewById(R.id.info_title_bar);
        // The info title and its back button are looked up inside infoTitleBar rather than the
        // whole bar, so their ids only need to be unique within that sub-bar.
        infoTitleView = infoTitleBar.findViewById(R.id.info_title);
        infoBackButton = infoTitleBar.findViewById(R.id.info_back);
        infoBackButton.setOnClickListener(clickListener);

        wendaLogoView = findViewById(R.id.wenda_logo);

        shareWechatButton = findViewById(R.id.share_wechat);
        shareWechatButton.setOnClickListener(clickListener);
        shareTimelineButton = findViewById(R.id.share_wxtimeline);
        shareTimelineButton.setOnClickListener(clickListener);
        shareQqButton = findViewById(R.id.share_qq);
        shareQqButton.setOnClickListener(clickListener);
        shareTextView = findViewById(R.id.share_tv);

        pgcLayout = findViewById(R.id.pgc_layout);
        pgcAvatarView = findViewById(R.id.img_pgc_avatar);
        userVerifiedIcon = findViewById(R.id.user_verified_icon);
        pgcNameView = findViewById(R.id.txt_pgc_name);

        searchIconView = findViewById(R.id.search_icon);
        titleBarMidAd = findViewById(R.id.title_bar_mid_ad);

        // Has to run last: applyNightMode touches most of the views looked up above and would
        // throw a NullPointerException on any still-null field.
        applyNightMode();
    }

    public void setFollowQuestionBtnShow(boolean show) {
        // Boolean arguments are boxed as a Byte of 1 or 0 for the PatchProxy check; the same
        // packing appears in every boolean setter below.
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11484, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11484, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (show) {
            followQuestionButton.setVisibility(VISIBLE);
        } else {
            followQuestionButton.setVisibility(GONE);
        }
    }

    /** Whether the follow button shows (setFollowQuestionBtnShow). */
    public boolean isFollowQuestionBtnShown() {
        return followQuestionButton.getVisibility() == VISIBLE;
    }

    /** The back button takes taps or not (disabled while a picture group's comment list covers the page). */
    public void setBackBtnEnabled(boolean enabled) {
        backButton.setEnabled(enabled);
    }

    public void setWdlogoShow(boolean isShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11485, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11485, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            wendaLogoView.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * Swaps both the label (followed / follow string) and the selected state, so a selector
     * background or color state list can draw the two states differently.
     */
    public void setFollowQuestionBtnSeleted(boolean selected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11486, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11486, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (selected) {
            followQuestionButton.setText(context.getString(R.string.video_detail_pgc_followed));
            followQuestionButton.setSelected(true);
        } else {
            followQuestionButton.setText(context.getString(R.string.video_detail_pgc_follow));
            followQuestionButton.setSelected(false);
        }
    }

    public void setOnFollowQuestionListener(FollowQuestionListener l) {
        this.followQuestionListener = l;
    }

    public void setOnChildViewClickCallback(ChildViewClickCallback l) {
        this.childViewClickCallback = l;
    }

    public void setOnUserAvatarClickListener(UserAvatarClickListener l) {
        this.userAvatarClickListener = l;
    }

    /**
     * Style 0 is the standard detail bar, 1 and 2 are picture-page looks that differ only in
     * background (gallery mask color versus transparent), and 3 is a bare bar with the back button
     * and divider; any other value leaves the bar unchanged.
     */
    public void setTitleBarStyle(@TITLE_BAR_STYLE int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 11487, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 11487, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (style) {
            case 0:
                setBackgroundResource(R.drawable.detail_bg_titlebar);
                backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
                moreTitleButton.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.btn_more_title_detail,
                        0);
                ViewUtils.setViewVisibility(titleBarDivider, VISIBLE);
                break;
            case 1:
                setBackgroundResource(R.color.gallery_top_bottom_mask);
                applyPictureTitleBarStyle();
                break;
            case 2:
                setBackgroundResource(R.color.transparent);
                applyPictureTitleBarStyle();
                break;
            case 3:
                setBackgroundResource(R.drawable.detail_bg_titlebar);
                backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back, 0, 0, 0);
                ViewUtils.setViewVisibility(titleBarDivider, VISIBLE);
                // Style 3 hides the close, more, pgc, avatar, picture title, info bar and all
                // share views in one go, so it can be applied after any earlier style without
                // leftovers.
                ViewUtils.setViewVisibility(closeAllWebpageView, GONE);
                ViewUtils.setViewVisibility(moreTitleButton, GONE);
                ViewUtils.setViewVisibility(pgcLayout, GONE);
                ViewUtils.setViewVisibility(originalAuthorAvatar, GONE);
                ViewUtils.setViewVisibility(pictureRecommendTitle, GONE);
                ViewUtils.setViewVisibility(infoTitleBar, GONE);
                ViewUtils.setViewVisibility(shareTimelineButton, GONE);
                ViewUtils.setViewVisibility(shareWechatButton, GONE);
                ViewUtils.setViewVisibility(shareQqButton, GONE);
                ViewUtils.setViewVisibility(shareTextView, GONE);
                break;
        }
    }

    private void applyPictureTitleBarStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11488, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11488, new Class[0], Void.TYPE);
            return;
        }
        // The back icon variant depends on whether swipe-back is enabled in AbSettings; both
        // variants are set as the left compound drawable.
        int imageRes =  AppData.getInstance4().getAbSettings().isSwipeBackEnabled() ? R.drawable.picture_detail_back_icon_bg : R.drawable.picture_detail_back_icon_bg_old;
        backButton.setCompoundDrawablesWithIntrinsicBounds(imageRes, 0, 0, 0);
        moreTitleButton.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.picture_detail_titlebar_more,
                0);
        // pictureRecommendTitle is only looked up here, so setPictureTitleText and
        // setPictureTitleVisibility depend on setTitleBarStyle(1) or setTitleBarStyle(2) having
        // run first; until then the field is null.
        pictureRecommendTitle = findViewById(R.id.picture_recommend_title);
        shareTextView.setTextColor(getResources().getColor(R.color.update_content_empty_text_night));

        // Picture styles drop the divider that styles 0 and 3 show.
        ViewUtils.setViewVisibility(titleBarDivider, GONE);
    }

    public void setPictureTitleVisibility(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11489, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11489, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (visible) {
            ViewUtils.setViewVisibility(pictureRecommendTitle, VISIBLE);
        } else {
            ViewUtils.setViewVisibility(pictureRecommendTitle, GONE);
        }
    }

    public void setPictureTitleText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 11490, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 11490, new Class[]{String.class}, Void.TYPE);
        } else {
            // Calls setText directly, so this throws a NullPointerException if no picture style
            // has been applied yet to fill pictureRecommendTitle.
            pictureRecommendTitle.setText(text);
        }
    }

    public void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11491, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11491, new Class[0], Void.TYPE);
            return;
        }
        // The flag read from isVivoSupported is what gets passed as the night-mode argument to
        // every ThemeResources.passThroughResId and setNightMode call below.
        boolean nightMode = AppData.getInstance4().isVivoSupported();
        backButton.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.passThroughResId(R.drawable.btn_back, nightMode), 0, 0, 0);
        moreTitleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeResources.passThroughResId(R.drawable.btn_more_title_detail, nightMode), 0);
        titleBarDivider.setBackgroundResource(ThemeResources.passThroughResId(R.color.detail_divider, nightMode));
        setBackgroundResource(ThemeResources.passThroughResId(R.drawable.detail_bg_titlebar, nightMode));
        infoTitleView.setTextColor(getContext().getResources().getColor(ThemeResources.passThroughResId(R.color.detail_title_bar_url, nightMode)));
        infoBackButton.setTextColor(getContext().getResources().getColorStateList(ThemeResources.passThroughResId(R.drawable.btn_detail_title_bar_back, nightMode)));
        infoTitleBar.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.detail_bg_titlebar, nightMode));
        // The verified icon, pgc name color, follow background and wenda logo use fixed resources,
        // so they look the same whatever the flag above is.
        userVerifiedIcon.setImageResource(R.drawable.all_newv_small);
        pgcNameView.setTextColor(getResources().getColor(R.color.ssxinzi1));
        pgcAvatarView.setNightMode(nightMode);
        titleBarMidAd.setNightMode(nightMode);
        // The avatar hierarchy's existing rounding params are fetched, given a border, then set
        // back, so that setRoundingParams applies the change.
        RoundingParams roundingParams = pgcAvatarView.getHierarchy().getRoundingParams();
        // half-transparent 1dp border around the pgc avatar
        roundingParams.setBorder(
                getResources().getColor(R.color.ssxinxian1) & 0x00FFFFFF | 0x80000000,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        // The border color keeps the RGB of ssxinxian1 and forces alpha to 0x80: & binds tighter
        // than |, so 0xFFE8E8E8 becomes 0x00E8E8E8 and then 0x80E8E8E8. The width is 1 dp turned
        // into pixels with the display metrics.
        pgcAvatarView.getHierarchy().setRoundingParams(roundingParams);

        searchIconView.setImageResource(ThemeResources.passThroughResId(R.drawable.search_topic, nightMode));
        followQuestionButton.setTextColor(getResources().getColorStateList(ThemeResources.passThroughResId
                (R.color.follow_question_text_color, nightMode)));
        followQuestionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.follow_question_bg));
        wendaLogoView.setImageResource(R.drawable.ic_ask_logo_list_page);
    }


    public void setMoreBtnVisibility(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11492, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11492, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Uses INVISIBLE rather than GONE, so the more button keeps its space and its
            // neighbours in the RelativeLayout stay put.
            ViewUtils.setViewVisibility(moreTitleButton, visible ? VISIBLE : INVISIBLE);
        }
    }

    public void updateShareButtons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11493, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11493, new Class[0], Void.TYPE);
            return;
        }
        AbSettings settings = AppData.getInstance4().getAbSettings();
        // The more button is hidden first so that branches that never mention it, such as normal
        // share or no matching setting, leave it GONE.
        ViewUtils.setViewVisibility(moreTitleButton, GONE);

        // The settings are tested in a fixed order (normal, top, bottom, QQ top) and only the
        // first one that is true is applied; if none is true, only the more button changes.
        if (settings.isNormalShare()) {
            ViewUtils.setViewVisibility(shareWechatButton, GONE);
            ViewUtils.setViewVisibility(shareTimelineButton, GONE);
            ViewUtils.setViewVisibility(infoTitleView, VISIBLE);
        } else if (settings.isTopShare()) {
            ViewUtils.setViewVisibility(shareWechatButton, VISIBLE);
            ViewUtils.setViewVisibility(shareTimelineButton, VISIBLE);
            ViewUtils.setViewVisibility(moreTitleButton, VISIBLE);
            ViewUtils.setViewVisibility(infoTitleView, GONE);
            ViewUtils.setViewVisibility(pgcNameView, GONE);
            ViewUtils.setViewVisibility(pgcAvatarView, GONE);
        } else if (settings.isBottomShare()) {
            ViewUtils.setViewVisibility(shareWechatButton, GONE);
            ViewUtils.setViewVisibility(shareTimelineButton, GONE);
            ViewUtils.setViewVisibility(infoTitleView, GONE);
            ViewUtils.setViewVisibility(moreTitleButton, VISIBLE);
            ViewUtils.setViewVisibility(pgcNameView, VISIBLE);
            ViewUtils.setViewVisibility(pgcAvatarView, VISIBLE);
        } else if (settings.isQQTopShare()) {
            ViewUtils.setViewVisibility(shareWechatButton, VISIBLE);
            ViewUtils.setViewVisibility(shareTimelineButton, VISIBLE);
            ViewUtils.setViewVisibility(moreTitleButton, GONE);
            ViewUtils.setViewVisibility(infoTitleView, GONE);
            ViewUtils.setViewVisibility(shareTextView, VISIBLE);
            ViewUtils.setViewVisibility(pgcNameView, GONE);
            ViewUtils.setViewVisibility(pgcAvatarView, GONE);

            // Asks IntentUtils whether the package with this id is installed; only then does the
            // QQ button show and the timeline button sit to its left, otherwise the timeline
            // button is pinned to the parent's right edge.
            boolean isQQInstalled = IntentUtils.isAppInstalled(context, "com.tencent.mobileqq");
            if (isQQInstalled) {
                // addRule adds to the existing layout params without removing earlier rules, so
                // calling this again after the install state changes leaves both positioning rules
                // set.
                ViewUtils.setViewVisibility(shareQqButton, VISIBLE);
                ((RelativeLayout.LayoutParams) shareTimelineButton.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.share_qq);
            } else {
                ((RelativeLayout.LayoutParams) shareTimelineButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        }
    }

    public void setUserAvatar(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 11494, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 11494, new Class[]{String.class}, Void.TYPE);
            return;
        } else if (StringUtils.isEmpty(url) || showLogEnabled) {
            ViewUtils.setViewVisibility(originalAuthorAvatar, GONE);
            setUserVerifiedIconVisibility(false);
            return;
        } else {
            ViewUtils.setViewVisibility(originalAuthorAvatar, VISIBLE);
        }
        boolean isQQTopShare = AppData.getInstance4().getAbSettings().isQQTopShare();

        // In QQ top-share mode the more button is hidden; in every other mode it is shown whenever
        // an avatar URL arrives.
        ViewUtils.setViewVisibility(moreTitleButton, isQQTopShare ? GONE : VISIBLE);

        // Top and QQ top-share layouts put share buttons where the author views would be, so the
        // avatar just made visible is hidden again along with the pgc views.
        if (AppData.getInstance4().getAbSettings().isTopShare() || isQQTopShare) {
            ViewUtils.setViewVisibility(originalAuthorAvatar, GONE);
            ViewUtils.setViewVisibility(userVerifiedIcon, GONE);
            ViewUtils.setViewVisibility(pgcNameView, GONE);
            ViewUtils.setViewVisibility(pgcAvatarView, GONE);
        }

        // A controller is built only when the URL changes. For example, calling with "u1" twice
        // loads once; "u1" then "u2" loads twice. The visibility changes above still run on every
        // call.
        if (!userAvatarUrl.equals(url)) {
            userAvatarUrl = url;
            Image image = new Image();
            image.url = url;
            image.type = 0;
            // The listener is built with this bar as its argument and attached to the new
            // controller, so image load events come back to this instance.
            TitleBarImageListener listener = new TitleBarImageListener(this);

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setUri(Uri.parse(url))
                    .build();
            originalAuthorAvatar.setController(controller);
        }
    }

    public void setUserVerifiedIconVisibility(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11495, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11495, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(userVerifiedIcon, visible ? VISIBLE : GONE);
        }
    }

    public void setInfoTitle(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 11496, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 11496, new Class[]{String.class}, Void.TYPE);
        } else {
            infoTitleView.setText(info);
        }
    }

    public void setInfoTitleBarVisibility(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11497, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11497, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(infoTitleBar, visible ? VISIBLE : GONE);
        }
    }

    public void showCloseWebpageDelayed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11498, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11498, new Class[0], Void.TYPE);
        } else if (closeAllWebpageView != null && closeAllWebpageView.getVisibility() != VISIBLE) {
            // Shows the close-all button 300 ms later through ShowViewRunnable. The check looks
            // only at current visibility, so several calls inside that window each post their own
            // runnable.
            closeAllWebpageView.postDelayed(new ShowViewRunnable(this), 300);
        }
    }

    public void setSearchClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 11499, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 11499, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            searchIconView.setOnClickListener(listener);
        }
    }

    public void setSearchIconVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 11500, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 11500, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(searchIconView, visibility);
        // The pgc block gets equal left and right margins: 88 dp each while the search icon shows
        // and 50 dp each otherwise. Each value is converted by dip2Px and truncated to int, then
        // requestLayout applies the new margins.
        if (visibility == VISIBLE) {
            ((MarginLayoutParams) pgcLayout.getLayoutParams()).leftMargin = (int) ViewUtils.dip2Px(context, 88f);
            ((MarginLayoutParams) pgcLayout.getLayoutParams()).rightMargin = (int) ViewUtils.dip2Px(context, 88f);
            pgcLayout.requestLayout();
        } else {
            ((MarginLayoutParams) pgcLayout.getLayoutParams()).leftMargin = (int) ViewUtils.dip2Px(context, 50f);
            ((MarginLayoutParams) pgcLayout.getLayoutParams()).rightMargin = (int) ViewUtils.dip2Px(context, 50f);
            pgcLayout.requestLayout();
        }
    }

    public void setPgcName(CharSequence pgcName) {
        if (PatchProxy.isSupport(new Object[]{pgcName}, this, changeQuickRedirect, false, 11502, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pgcName}, this, changeQuickRedirect, false, 11502, new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            pgcNameView.setText(pgcName);
        }
    }

    public void setPgcAvatar(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 11503, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 11503, new Class[]{Uri.class}, Void.TYPE);
        } else {
            // A default head drawable is loaded as the low-res request and shown until the real
            // URI arrives. Passing the old controller lets Fresco reuse it instead of building one
            // from scratch.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setLowResImageRequest(ImageRequest.fromUri(Uri.parse("res:///" + R.drawable.big_defaulthead_head)))
                    .setUri(uri)
                    .setOldController(pgcAvatarView.getController())
                    .build();

            pgcAvatarView.setController(controller);
        }
    }

    public void setPgcLayoutVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 11504, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 11504, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            pgcLayout.setVisibility(visibility);
        }
    }

    public void setPgcClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 11505, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 11505, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            pgcLayout.setOnClickListener(listener);
        }
    }

    public void fadeInPgcLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11506, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11506, new Class[0], Void.TYPE);
            return;
        }
        // Alpha is reset to 0 before animating, so the fade always starts fully transparent even
        // if the layout was already showing; the fade begins 50 ms after start.
        pgcLayout.setAlpha(0f);
        pgcLayout.animate().alpha(1f).setStartDelay(50).setListener(new ConditionalShowAnimatorListener(this)).start();
    }

    public void slideInPgcLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11507, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11507, new Class[0], Void.TYPE);
            return;
        }
        // Any animation on pgcLayout is cancelled before a new set is built, so a slide-in started
        // during a slide-out does not run together with it.
        AnimatorHelper.cancelAnimation(pgcLayout);

        AnimatorSet set = new AnimatorSet();

        // Moves from one full height above its place (for a 120 px tall layout, from -120 to 0)
        // while fading in, over 360 ms. getHeight is 0 before the first layout pass, so then there
        // is only the fade.
        Animator translateAnim = AnimatorHelper.translateY(pgcLayout, 0 - pgcLayout.getHeight(), 0);
        Animator alphaAnim = AnimatorHelper.fadeIn(pgcLayout);

        set.addListener(new ShowAnimatorListener(this));
        set.playTogether(translateAnim, alphaAnim);

        set.setDuration(360);
        set.setInterpolator(DECELERATE_INTERPOLATOR);
        set.start();
        // The running set is kept in pgcLayout's tag after start.
        pgcLayout.setTag(set);
    }

    public void slideOutPgcLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11508, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11508, new Class[0], Void.TYPE);
            return;
        }
        AnimatorHelper.cancelAnimation(pgcLayout);

        AnimatorSet set = new AnimatorSet();

        // The mirror of slideInPgcLayout: from its place up by its own height while fading out,
        // with HideAnimatorListener attached in place of the show listener.
        Animator translateAnim = AnimatorHelper.translateY(pgcLayout, 0, 0 - pgcLayout.getHeight());
        Animator alphaAnim = AnimatorHelper.fadeOut(pgcLayout);

        set.addListener(new HideAnimatorListener(this));
        set.playTogether(translateAnim, alphaAnim);

        set.setDuration(360);
        set.setInterpolator(DECELERATE_INTERPOLATOR);
        set.start();
        pgcLayout.setTag(set);
    }

    public void showTipsPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11509, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11509, new Class[0], Void.TYPE);
        } else {
            // The popup is built from the more button's context and inflated with no parent, so
            // the popup window owns the tips view.
            Context context = moreTitleButton.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            tipsView = inflater.inflate(R.layout.new_detail_title_bar_tips, null);
            PopupWindow popupWindow = new PopupWindow(tipsView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not focusable (last constructor argument false) and not closed by outside touches,
            // so it goes away only by tap, the timer or dismissTipsPopup.
            popupWindow.setOutsideTouchable(false);

            View target = moreTitleButton;

            int[] loc = new int[2];
            target.getLocationOnScreen(loc);
            int x = loc[0];
            int y = loc[1];

            x += target.getWidth()/2;
            // getLocationOnScreen gives the button's top-left corner; adding half of its size
            // gives its center. For a 96×96 button at (900, 40) that is (948, 88), and y is then
            // moved down a further 2 dp.
            y += target.getHeight()/2;


            //Show the popup window at the center of the more button
            popupWindow.showAtLocation(target, Gravity.NO_GRAVITY, x, y + (int)ViewUtils.dip2Px(context, 2));

            // The popup closes itself after 10000 ms unless dismissTipsPopup removes this callback
            // first; tapping the tips view also dismisses it.
            tipsView.postDelayed(tipsDismissRunnable, 10000);
            tipsView.setOnClickListener(new DismissOnClickListener(this));
            tipsWindow = new WeakReference<>(popupWindow);
        }
    }

    public void dismissTipsPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11510, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11510, new Class[0], Void.TYPE);
        } else {
            if (tipsWindow != null) {
                PopupWindow popupWindow = tipsWindow.get();
                // The weak reference may already be cleared and the popup may already be closed,
                // so both are checked before dismiss; the reference is then cleared so a second
                // call finds nothing to close.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                tipsWindow.clear();
            }
            if (tipsView != null) {
                // Removes the pending ten-second dismiss so it cannot fire after the popup was
                // closed by hand.
                tipsView.removeCallbacks(tipsDismissRunnable);
            }
        }
    }

    /**
     * Sends the ad show event once per bar instance. log_extra goes into the event's extra JSON,
     * and track URLs are sent only when the list is non-null and non-empty.
     */
    void logTitleBarShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11512, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11512, new Class[0], Void.TYPE);
        } else if (!logShown) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("log_extra", logExtra);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (trackUrls != null && !trackUrls.isEmpty()) {
                UrlOpener.sendTrackUrls(trackUrls, context);
            }

            AdEventLogger.logEvent(getContext(), "title_bar", "show", adId, 0, extra, 1);
            // Set only after the event is sent, which is what stops setVisibility and direct calls
            // from logging again.
            logShown = true;
        }
    }

    @Override
    public void setVisibility(int v) {
        if (PatchProxy.isSupport(new Object[]{new Integer(v)}, this, changeQuickRedirect, false, 11513, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(v)}, this, changeQuickRedirect, false, 11513, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The show log fires before the visibility changes, and only on a change to VISIBLE
            // while showLogEnabled is on and nothing has been logged yet; GONE and INVISIBLE pass
            // straight through.
            if (v == VISIBLE && !logShown && showLogEnabled) {
                logTitleBarShow();
            }
            super.setVisibility(v);
        }
    }


    public void requestSlideInAnimation() {
        needsSlideInAnimation = true;
    }

    /**
     * Does nothing unless requestSlideInAnimation was called since the last run. Each visible
     * child starts 15 dp to the left and slides back to 0 over 200 ms.
     */
    public void animateChildrenIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11514, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11514, new Class[0], Void.TYPE);
        } else if (!needsSlideInAnimation) {
            return;
        } else {
            int count = this.getChildCount();
            // The loop bound is count - 1, so the last child is never slid; with 5 children only
            // indices 0 to 3 are checked.
            for (int i = 0 ; i < count -1 ; ++i) {
                if (getChildAt(i).getVisibility() == VISIBLE) {
                    getChildAt(i).setTranslationX(-ViewUtils.dip2Px(context, 15));
                    getChildAt(i).animate().translationX(0).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
                }
            }
            // Cleared after the loop, so a second call without a new request is a no-op.
            needsSlideInAnimation = false;
        }

    }
}
