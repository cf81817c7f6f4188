/*
 * Renders the two-line header of a feed cell. The first line holds an avatar, an optional badge
 * icon and a bold name. The second line holds a reason, a time and a relationship text, and a
 * resend button appears for posts that are still sending or have failed. Callers pass a
 * U11TopTwoLineData and its CellRef to bindView, which stores both and runs the head-image,
 * top-line, bottom-line and resend binders before it reapplies the theme colours. The click
 * handler and the logging methods later read the same stored mData and mCellRef. Most methods
 * first ask PatchProxy whether a replacement is registered and, if one is, delegate to it and
 * return without running their own body.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailEventManager;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.base.utils.UrlUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.helper.JsonHelper;
import com.ss.android.article.common.model.U11TopTwoLineData;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.util.UrlOpener;

import org.json.JSONObject;

/**
 * As a WeakHandler.HandlerCallback, this view receives the messages that mWeakHandler delivers on
 * the main looper through handleMsg.
 */
public class U11TopTwoLineLayout extends LinearLayout implements WeakHandler.HandlerCallback {
    /**
     * Static hook that every PatchProxy.isSupport call here reads, together with the method's own
     * numeric id, to decide whether to dispatch instead of running the local code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String U11_TOP_FOLLOW_SOURCE = "41";
    private View dotAfterRelationship;
    private View dotAfterTime;
    private CellRef mCellRef;
    Context mContext;
    /**
     * The bound item, set only by bindView and read by every binder, the click handler and the
     * logging methods; it stays null until the first bindView call with non-null arguments.
     */
    U11TopTwoLineData mData;
    private ColorFilter mGrayFilter;
    private NightModeAsyncImageView mHeadImage;
    private NightModeAsyncImageView mIconV;
    private ImageView mIconVWrapper;
    /**
     * Night-mode flag taken from AppData.isVivoSupported(); it is read once in initViews and read
     * again on each checkAndRefreshTheme call.
     */
    private boolean mNightMode;
    private TextView mNameText;
    private TextView mReasonText;
    private TextView mRelationShipText;
    private TextView mResendBtn;
    private View secondLineLayout;
    private TextView mTimeText;
    /**
     * Created in the constructor against the main looper with this view as callback, so queued
     * messages reach handleMsg on the UI thread.
     */
    protected WeakHandler mWeakHandler;
    /**
     * Cap on the name's width, set once in the constructor from the screen width, so it does not
     * follow later rotation or resizing.
     */
    private int maxNameWidth;
    /**
     * Pixels per one dp, taken from ViewUtils.dip2Px with 1.0f; it is used to turn dp constants
     * into pixels.
     */
    float dpi;
    private AppData mAppData;

    public U11TopTwoLineLayout(Context context) {
        this(context, null);
    }

    public U11TopTwoLineLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public U11TopTwoLineLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mWeakHandler = new WeakHandler(Looper.getMainLooper(), this);
        this.mContext = context;
        initViews();
        // dpi is computed after initViews, so initViews itself must not depend on it; only code
        // that runs later (the width cap and the posted runnable) reads it.
        this.dpi = ViewUtils.dip2Px(this.mContext, 1.0f);
        // Half the screen width minus 14 dp. For example, a 1080 px wide screen at 3 px per dp
        // gives 540 - 42 = 498 px for the name.
        this.maxNameWidth = (ViewUtils.getScreenWidth(this.mContext) / 2) - ((int) (14.0f * this.dpi));
    }

    /**
     * Inflates the header into this LinearLayout, caches every child view, and wires one shared
     * click listener to both the avatar and the name.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17006, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17006, new Class[0], Void.TYPE);
            return;
        }
        // Attaches the inflated children directly to this view, so the findViewById calls below
        // search this layout's own subtree.
        inflate(this.mContext, R.layout.u11_with_recommend_top_layout, this);
        setGravity(Gravity.CENTER_VERTICAL);
        // Orientation 0 is LinearLayout.HORIZONTAL, which places the avatar and the text column
        // side by side.
        setOrientation(0);
        this.mAppData = AppData.getInstance4();
        // Sets the starting theme flag; checkAndRefreshTheme reads it again on each bind.
        this.mNightMode = this.mAppData.isVivoSupported();
        this.mNameText = findViewById(R.id.u11_top_two_line_name);
        this.mNameText.getPaint().setFakeBoldText(true);
        this.mReasonText = findViewById(R.id.tv_user_auth);
        this.mResendBtn = findViewById(R.id.resend_post_btn);
        this.mTimeText = findViewById(R.id.u11_top_two_line_time);
        this.mRelationShipText = findViewById(R.id.u11_top_two_line_relationship);
        this.dotAfterRelationship = findViewById(R.id.dot_after_relationship);
        this.dotAfterTime = findViewById(R.id.dot_after_time);
        this.mHeadImage = findViewById(R.id.u11_top_two_line_head_img);
        this.mIconV = findViewById(R.id.v_icon);
        this.mIconVWrapper = findViewById(R.id.v_icon_wrapper);
        // The badge wrapper starts hidden and is shown only when bindHeadImg finds an icon url in
        // the auth info.
        if (this.mIconVWrapper != null) {
            this.mIconVWrapper.setVisibility(View.GONE);
        }
        this.secondLineLayout = findViewById(R.id.second_line_layout);
        this.mGrayFilter = AppUtils.getGrayFilter();
        // A single listener serves both avatar and name taps; whether the event name is avatar or
        // nickname depends on whether the tapped view is a NightModeAsyncImageView.
        setSourceOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // If nothing is bound, a tap does nothing. Otherwise it logs the tap, runs the ad
            // hooks, builds a profile url from the schema or the user id, opens it, and marks
            // DetailEventManager as pending.
            public void onClick(View view) {
                String groupIdParam;
                String profileUrl;
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 17026, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 17026, new Class[]{View.class}, Void.TYPE);
                } else if (U11TopTwoLineLayout.this.mData == null) {
                } else {
                    // Short-video items, or items flagged useEventV3, log a v3 event named after
                    // the tapped view. Every other item logs cell_click_head_image with its
                    // prepared parameters.
                    if (U11TopTwoLineLayout.this.mData.isShortVideo || U11TopTwoLineLayout.this.mData.useEventV3) {
                        if (view instanceof NightModeAsyncImageView) {
                            U11TopTwoLineLayout.this.sendEventV3("rt_click_avatar");
                        } else {
                            U11TopTwoLineLayout.this.sendEventV3("rt_click_nickname");
                        }
                    } else {
                        U11TopTwoLineLayout.this.onCellClickHeadImageEvent();
                    }
                    U11TopTwoLineLayout.this.sendEmbededAdEvent("head_image_click");
                    U11TopTwoLineLayout.this.sendAdClickEvent();
                    String schema = U11TopTwoLineLayout.this.mData.schema;
                    // A positive value wins over groupId. For example, value 0 with groupId 123
                    // gives "&group_id=123", while value 55 gives "&group_id=55" whatever groupId
                    // is.
                    if (U11TopTwoLineLayout.this.mData.value > 0) {
                        groupIdParam = "&group_id=" + U11TopTwoLineLayout.this.mData.value;
                    } else {
                        groupIdParam = "&group_id=" + U11TopTwoLineLayout.this.mData.groupId;
                    }
                    // With no schema, the url is built from scratch as an sslocal profile link for
                    // userId. Short videos also get refer=ies_video, and other items use the
                    // list_topic source and page.
                    if (StringUtils.isEmpty(schema)) {
                        if (U11TopTwoLineLayout.this.mData.isShortVideo) {
                            profileUrl = "sslocal://profile?uid=" + U11TopTwoLineLayout.this.mData.userId + "&source=list_short_video" + groupIdParam + "&from_page=list_short_video&refer=ies_video&category_name=" + U11TopTwoLineLayout.this.mData.categoryName;
                        } else {
                            profileUrl = "sslocal://profile?uid=" + U11TopTwoLineLayout.this.mData.userId + "&source=list_topic" + groupIdParam + "&from_page=list_topic&category_name=" + U11TopTwoLineLayout.this.mData.categoryName;
                        }
                    } else if (U11TopTwoLineLayout.this.mData.isShortVideo) {
                        String shortVideoUrl = schema + "&source=list_short_video" + groupIdParam + "&from_page=list_short_video&category_name=" + U11TopTwoLineLayout.this.mData.categoryName;
                        // contains matches "refer" anywhere in the string, including inside other
                        // parameter names or values. When it matches, UrlUtils.replaceParameter
                        // rewrites the refer value; otherwise the parameter is appended.
                        if (shortVideoUrl.contains("refer")) {
                            profileUrl = UrlUtils.replaceParameter(shortVideoUrl, "refer", "ies_video");
                        } else {
                            profileUrl = shortVideoUrl + "&refer=ies_video";
                        }
                    } else {
                        // A non-video item with a schema keeps that schema and adds the list_topic
                        // source, the group id, the page and the category.
                        profileUrl = schema + "&source=list_topic" + groupIdParam + "&from_page=list_topic&category_name=" + U11TopTwoLineLayout.this.mData.categoryName;
                    }
                    if (!StringUtils.isEmpty(profileUrl)) {
                        UrlOpener.openSchema(U11TopTwoLineLayout.this.mContext, profileUrl);
                        // The pending flag is set only after the url has been handed to
                        // UrlOpener.openSchema.
                        DetailEventManager.Companion.getInstance().setPending(true);
                    }
                }
            }
        });
    }

    /**
     * Reports the second line as hidden when its container is GONE, or when the reason, time and
     * relationship texts are all GONE, even if the container itself is visible.
     */
    private boolean secondLineHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17007, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17007, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.secondLineLayout.getVisibility() == View.GONE) {
            return true;
        }
        if (this.mReasonText.getVisibility() == View.GONE && this.mTimeText.getVisibility() == View.GONE && this.mRelationShipText.getVisibility() == View.GONE) {
            return true;
        }
        return false;
    }

    /**
     * Ignores the call when either argument is null and keeps the previous binding. Otherwise it
     * stores both, then binds avatar, name, second line and resend button, and applies the theme
     * last so the colours cover the freshly bound views.
     */
    public void bindView(U11TopTwoLineData data, CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{data, cellRef}, this, changeQuickRedirect, false, 17008, new Class[]{U11TopTwoLineData.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, cellRef}, this, changeQuickRedirect, false, 17008, new Class[]{U11TopTwoLineData.class, CellRef.class}, Void.TYPE);
        } else if (data != null && cellRef != null) {
            this.mData = data;
            this.mCellRef = cellRef;
            bindHeadImg();
            bindTopLineData();
            bindBottomLineData();
            bindResendBtn();
            checkAndRefreshTheme();
        }
    }

    /**
     * True only for items of type 9 whose userId differs from SpipeData's current user id. The
     * login state is not checked here, unlike isSelf.
     */
    private boolean shouldShowDislike() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17009, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17009, new Class[0], Boolean.TYPE)).booleanValue() : this.mData.type == 9 && this.mData.userId != SpipeData.getInstance().getUserId();
    }

    /**
     * Sending without failure shows the sending text in the lighter ssxinzi3 colour. Any failure
     * shows the resend text in ssxinzi1, even while isSending is still true. Otherwise the button
     * is GONE.
     */
    private void bindResendBtn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17010, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17010, new Class[0], Void.TYPE);
        } else if (this.mData.isSending && !this.mData.isSendFailed) {
            this.mResendBtn.setText(R.string.sending);
            this.mResendBtn.setTextColor(getResources().getColor(R.color.ssxinzi3));
            this.mResendBtn.setVisibility(View.VISIBLE);
        } else if (this.mData.isSendFailed) {
            this.mResendBtn.setText(R.string.resend);
            this.mResendBtn.setTextColor(getResources().getColor(R.color.ssxinzi1));
            this.mResendBtn.setVisibility(View.VISIBLE);
        } else {
            this.mResendBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Always shows the avatar from avatarUrl. The badge icon is shown only when authInfo parses to
     * JSON with an avatar_icon object whose icon string is non-empty; every other path hides both
     * the icon and its wrapper.
     */
    private void bindHeadImg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17011, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17011, new Class[0], Void.TYPE);
            return;
        }
        this.mHeadImage.setVisibility(View.VISIBLE);
        this.mHeadImage.setUrl(this.mData.avatarUrl);
        JSONObject authJson = JsonHelper.parseJsonObject(this.mData.authInfo);
        if (authJson != null) {
            JSONObject avatarIcon = authJson.optJSONObject("avatar_icon");
            if (avatarIcon != null) {
                String iconUrl = avatarIcon.optString("icon");
                if (!StringUtils.isEmpty(iconUrl)) {
                    ViewGroup.LayoutParams layoutParams = this.mIconV.getLayoutParams();
                    // The icon keeps its aspect ratio at the layout's fixed height. For example,
                    // height 30 and width 60 give ratio 0.5, so a 40 px tall slot becomes 80 px
                    // wide. If height, width or both values are missing (optInt gives 0), the
                    // ratio is zero, infinite or NaN and the width comes out as 0.
                    float ratio = (1.0f * ((float) avatarIcon.optInt("height"))) / ((float) avatarIcon.optInt("width"));
                    layoutParams.width = ratio == 0.0f ? 0 : (int) (((float) layoutParams.height) / ratio);
                    // Visibility is changed only when it differs, so a rebind with the same state
                    // triggers no visibility change.
                    if (this.mIconV.getVisibility() != View.VISIBLE) {
                        this.mIconV.setVisibility(View.VISIBLE);
                    }
                    if (!(this.mIconVWrapper == null || this.mIconVWrapper.getVisibility() == View.VISIBLE)) {
                        this.mIconVWrapper.setVisibility(View.VISIBLE);
                    }
                    // The view's tag holds the last loaded icon url. An equal url skips building a
                    // new Fresco controller, and a new url reuses the old controller through
                    // setOldController.
                    if (!iconUrl.equals(this.mIconV.getTag())) {
                        this.mIconV.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(Uri.parse(iconUrl)).setOldController(this.mIconV.getController()).build());
                        this.mIconV.setTag(iconUrl);
                        return;
                    }
                    return;
                }
                // This branch and the two below hide the wrapper without a null check, so they
                // rely on v_icon_wrapper being present in the layout.
                this.mIconV.setVisibility(View.GONE);
                this.mIconVWrapper.setVisibility(View.GONE);
                return;
            }
            this.mIconV.setVisibility(View.GONE);
            this.mIconVWrapper.setVisibility(View.GONE);
            return;
        }
        this.mIconV.setVisibility(View.GONE);
        this.mIconVWrapper.setVisibility(View.GONE);
    }

    /**
     * Caps the name at maxNameWidth, turns an empty or null label into "", posts a runnable to the
     * name view's queue, and sets the name text.
     */
    private void bindTopLineData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17012, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17012, new Class[0], Void.TYPE);
            return;
        }
        this.mNameText.setMaxWidth(this.maxNameWidth);
        if (StringUtils.isEmpty(this.mData.label)) {
            this.mData.label = "";
        }
        // The runnable runs on the UI thread after the current work finishes, so it sees the
        // layout as it is after this bind.
        this.mNameText.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17027, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17027, new Class[0], Void.TYPE);
                    return;
                }
                int dp16 = (int) (16.0f * U11TopTwoLineLayout.this.dpi);
            }
        });
        ViewUtils.setTextAndVisibility(this.mNameText, this.mData.name);
    }

    /**
     * Picks second-line visibility from the cell type and the UGC user info, fills the reason and,
     * for non-49 cells, the time, and then decides whether the dot after the time shows.
     */
    private void bindBottomLineData() {
        boolean isUgcVideo;
        boolean showSecondLine = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17013, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17013, new Class[0], Void.TYPE);
            return;
        }
        // Cell type 49 sets isUgcVideo. Only that type can hide the second line, and for it the
        // time text is not rebound below.
        if (this.mCellRef.cellType == 49) {
            isUgcVideo = true;
        } else {
            isUgcVideo = false;
        }
        // The second line is hidden only for a UGC video whose author carries no info
        if (!isUgcVideo || this.mCellRef.ugcEntity == null || this.mCellRef.ugcEntity.raw_data == null || this.mCellRef.ugcEntity.raw_data.user == null || this.mCellRef.ugcEntity.raw_data.user.info != null) {
            showSecondLine = true;
        }
        // If showSecondLine is false, the layout stays hidden even when the reason or time has
        // text.
        if (showSecondLine) {
            this.secondLineLayout.setVisibility(View.VISIBLE);
        } else {
            this.secondLineLayout.setVisibility(View.GONE);
        }
        ViewUtils.setTextAndVisibility(this.mReasonText, this.mData.reason);
        // For type-49 cells, mTimeText keeps whatever text and visibility it had before, for
        // example GONE after onMovedToRecycle.
        if (!isUgcVideo) {
            ViewUtils.setTextAndVisibility(this.mTimeText, this.mData.time);
        }
        // A null reason is replaced by "" before the second set, so the text is never null.
        String reason = this.mData.reason;
        if (StringUtils.isEmpty(reason)) {
            reason = "";
        }
        ViewUtils.setTextAndVisibility(this.mReasonText, reason);
        // The dot after the time shows only when the time is visible and the reason is both
        // visible and non-empty. For example, a visible time with an empty reason leaves the dot
        // GONE.
        if (this.mTimeText.getVisibility() == View.VISIBLE) {
            if (this.mReasonText.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(this.mReasonText.getText().toString())) {
                this.dotAfterTime.setVisibility(View.VISIBLE);
            } else {
                this.dotAfterTime.setVisibility(View.GONE);
            }
        } else {
            this.dotAfterTime.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads the night-mode flag on each call, gives the avatar and badge the gray filter when
     * it is set (null otherwise), and reloads every text colour and background drawable from
     * resources so they match the current theme.
     */
    public void checkAndRefreshTheme() {
        ColorFilter colorFilter = null;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17014, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17014, new Class[0], Void.TYPE);
            return;
        }
        this.mNightMode = this.mAppData.isVivoSupported();
        this.mHeadImage.setColorFilter(this.mNightMode ? this.mGrayFilter : null);
        this.mHeadImage.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.update_user_head_bg));
        NightModeAsyncImageView nightModeAsyncImageView = this.mIconV;
        if (this.mNightMode) {
            colorFilter = this.mGrayFilter;
        }
        nightModeAsyncImageView.setColorFilter(colorFilter);
        this.mNameText.setTextColor(this.mContext.getResources().getColor(R.color.ssxinzi1));
        this.mReasonText.setTextColor(this.mContext.getResources().getColor(R.color.ssxinzi3));
        this.mTimeText.setTextColor(this.mContext.getResources().getColor(R.color.ssxinzi3));
        this.mRelationShipText.setTextColor(this.mContext.getResources().getColor(R.color.ssxinzi3));
        this.dotAfterRelationship.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.dot_bg));
        this.dotAfterTime.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.dot_bg));
        this.mIconVWrapper.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.v_stroke_bg));
    }

    /**
     * Attaches the same listener to the avatar and the name; the resend button has its own setter.
     */
    private void setSourceOnClickListener(OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, 17015, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, 17015, new Class[]{OnClickListener.class}, Void.TYPE);
            return;
        }
        this.mHeadImage.setOnClickListener(onClickListener);
        this.mNameText.setOnClickListener(onClickListener);
    }

    /**
     * Hands the resend button's listener to ViewUtils.setClickListener with the flag true; callers
     * decide what a resend tap does.
     */
    public void setResendPostListener(OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, 17016, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, 17016, new Class[]{OnClickListener.class}, Void.TYPE);
        } else {
            ViewUtils.setClickListener(true, this.mResendBtn, onClickListener);
        }
    }

    /**
     * Clears the avatar image and compound drawables, and hides the name, reason, relationship,
     * time and both dots. The resend button and the badge are not touched, so a following bindView
     * must restore everything it wants shown.
     */
    public void onMovedToRecycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17017, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17017, new Class[0], Void.TYPE);
            return;
        }
        MediaUtils.clearImage(this.mHeadImage);
        this.mNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.mReasonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.mNameText.setVisibility(View.GONE);
        this.mReasonText.setVisibility(View.GONE);
        this.mRelationShipText.setVisibility(View.GONE);
        this.mTimeText.setVisibility(View.GONE);
        this.dotAfterRelationship.setVisibility(View.GONE);
        this.dotAfterTime.setVisibility(View.GONE);
    }

    /**
     * Logs a cell head_image_click event with the bound value, extValue and extJson; it does
     * nothing when nothing is bound.
     */
    private void onHeadClickEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17018, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17018, new Class[0], Void.TYPE);
        } else if (this.mData != null) {
            EventLogger.onEvent(this.mContext, "cell", "head_image_click", this.mData.value, this.mData.extValue, this.mData.extJson);
        }
    }

    /**
     * Builds the v3 parameters from the bound data. enter_from is click_headline for the __all__
     * category and click_category otherwise. Follow and unfollow events carry follow_type and
     * to_user_id, and all other events carry user_id. An exception thrown while building, such as
     * a null categoryName, ends the method without logging.
     */
    final void sendEventV3(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 17019, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 17019, new Class[]{String.class}, Void.TYPE);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("category_name", this.mData.categoryName);
            params.put("group_source", this.mData.groupSource);
            if (!this.mData.categoryName.equals("__all__")) {
                params.put("enter_from", "click_category");
            } else {
                params.put("enter_from", "click_headline");
            }
            params.put("log_pb", this.mData.logPb);
            params.put("group_id", this.mData.groupId);
            params.put("item_id", this.mData.itemId);
            params.put("position", "list");
            if (!event.equals("rt_follow") && !event.equals("rt_unfollow")) {
                params.put("user_id", this.mData.userId);
            } else {
                params.put("follow_type", "from_group");
                params.put("to_user_id", this.mData.userId);
            }
            if (!event.equals("rt_click_avatar") && event.equals("rt_click_nickname")) {
            }
            EventLogger.onEventV3(event, params);
        } catch (Exception e) {
        }
    }

    /**
     * Maps the follow state to an ad event name: follow_click when true, cancel_follow_click when
     * false.
     */
    private void onEvent(boolean isFollow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFollow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17020, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFollow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17020, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isFollow) {
            sendEmbededAdEvent("follow_click");
        } else {
            sendEmbededAdEvent("cancel_follow_click");
        }
    }

    /**
     * Logs the given event under the cell category, but only while data is bound and this view is
     * VISIBLE, so hidden or unbound headers log nothing.
     */
    public void onU11RelatedEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 17021, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 17021, new Class[]{String.class}, Void.TYPE);
        } else if (this.mData != null && getVisibility() == View.VISIBLE) {
            EventLogger.onEvent(this.mContext, "cell", event, this.mData.value, this.mData.extValue, this.mData.extJson);
        }
    }

    /**
     * True only when someone is logged in and the logged-in id equals userId; a logged-out state
     * is never treated as self.
     */
    private boolean isSelf(long userId) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 17022, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 17022, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        SpipeData instance = SpipeData.getInstance();
        return instance.isLogin() && instance.getUserId() == userId;
    }

    final void sendEmbededAdEvent(String event) {
        if (this.mCellRef != null) {
        }
    }

    final void sendAdClickEvent() {
        if (this.mCellRef != null) {
        }
    }

    /**
     * An item counts as an ad only when a CellRef is bound and its ad id is positive; zero or
     * negative ids count as non-ads.
     */
    private boolean isAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17023, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17023, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.mCellRef != null && this.mCellRef.getAdId() > 0;
    }

    /**
     * Sends headImageClickParams unchanged as a cell_click_head_image v3 event. It reads mData
     * without a null check, so callers must bind first, as onClick does by returning early on
     * null.
     */
    public void onCellClickHeadImageEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17024, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17024, new Class[0], Void.TYPE);
        } else {
            EventLogger.onEventV3("cell_click_head_image", this.mData.headImageClickParams);
        }
    }

    /**
     * Runs on the main looper through mWeakHandler. A message with what == 1 reposts its obj on
     * EventBus under BaseAppData.followColdStatusSync, and every other what is ignored.
     */
    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 17025, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 17025, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (message.what) {
            case 1:
                EventBus.post(BaseAppData.followColdStatusSync, message.obj);
                return;
            default:
                return;
        }
    }
}
