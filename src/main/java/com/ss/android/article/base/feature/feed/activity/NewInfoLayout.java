/*
 * Builds the one-line info row of a feed item. The row holds an avatar or a one-letter
 * placeholder, a name, a series of text segments each preceded by an optional divider, an optional
 * icon and a dislike button. The constructor inflates the layout and looks up each child once.
 * bind then reads a parsed InfoLayout.ItemInfo, sets each segment's text and visibility, and calls
 * updateNightMode to re-theme colours when the app's theme setting has changed. unbind undoes what
 * bind set and releases the info, so a recycled row goes bind, unbind, bind. A posted runnable
 * widens the dislike button's tap area after layout.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedTextUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

public class NewInfoLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView fakePgcImg;
    private NightModeAsyncImageView headImg;
    private NightModeAsyncImageView vttIcon;
    private TextView nameText;
    private ImageView dislikeButton;
    private TextView authInfoText;
    private TextView tagText;
    private View authInfoDivider;
    private ImageView tagDivider;
    /**
     * A gray filter from AppUtils, applied to headImg and vttIcon while nightMode is true.
     */
    private ColorFilter colorFilter;
    private TextView labelText;
    private TextView commentText;
    private TextView diggText;
    private TextView readNumText;
    private TextView timeText;
    private TextView locationText;
    private View commentDivider;
    private View diggDivider;
    private View readNumDivider;
    private View timeDivider;
    private View locationDivider;
    /**
     * The info last passed to bind. unbind recycles it and sets it back to null, which also makes
     * a second unbind a no-op.
     */
    private InfoLayout.ItemInfo info;
    LinearLayout imgContainer;
    private DislikeTouchAreaRunnable touchDelegateRunnable;
    /**
     * The appSettings.isVivoSupported() value the colours were last applied for. updateNightMode
     * compares against it to skip work when nothing has changed.
     */
    private boolean nightMode;
    private AppData appSettings;
    Context context;

    public NewInfoLayout(Context context) {
        this(context, null);
    }

    public NewInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12105, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12105, new Class[0],
                    void.class);
        } else {
            // inflate attaches the layout's children to this view, so each findViewById below
            // searches that inflated tree.
            inflate(getContext(), R.layout.new_info_layout, this);
            this.setGravity(Gravity.CENTER_VERTICAL);
            appSettings = AppData.getInstance4();
            // Because nightMode is seeded here, the first updateNightMode call re-themes nothing
            // unless the setting has changed since construction. Until then, the colours are those
            // of the inflated layout.
            nightMode = appSettings.isVivoSupported();
            fakePgcImg = findViewById(R.id.new_info_layout_fake_pgc_img);
            nameText = findViewById(R.id.new_info_layout_name);
            authInfoText = findViewById(R.id.new_info_layout_auth_info);
            tagText = findViewById(R.id.new_info_layout_shitici);
            labelText = findViewById(R.id.new_info_layout_label);
            commentText = findViewById(R.id.new_info_layout_comment);
            diggText = findViewById(R.id.new_info_layout_digg);
            readNumText = findViewById(R.id.new_info_layout_readed_num);
            timeText = findViewById(R.id.new_info_layout_time);
            locationText = findViewById(R.id.new_info_layout_location);
            headImg = findViewById(R.id.new_info_layout_head_img);
            dislikeButton = findViewById(R.id.new_info_layout_dislike);
            vttIcon = findViewById(R.id.new_info_layout_vtt);
            imgContainer = findViewById(R.id.new_info_layout_img_container);
            touchDelegateRunnable = new DislikeTouchAreaRunnable();

            // Posted rather than run now, so the hit rectangle is read later on the UI thread once
            // the view is attached and normally laid out, not while the button's bounds are still
            // empty.
            imgContainer.post(touchDelegateRunnable);

            authInfoDivider = findViewById(R.id.auth_info_divider);
            tagDivider = findViewById(R.id.shitici_divider);
            commentDivider = findViewById(R.id.comment_divider);
            diggDivider = findViewById(R.id.digg_divider);
            readNumDivider = findViewById(R.id.readed_num_divider);
            timeDivider = findViewById(R.id.time_divider);
            locationDivider = findViewById(R.id.location_divider);

            colorFilter = AppUtils.getGrayFilter();
            nameText.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Each call sets the visibility of every view it touches except vttIcon, so a recycled row can
     * be rebound without clearing it first.
     */
    public void bind(InfoLayout.ItemInfo info) {
        if (PatchProxy.isSupport(new Object[] {info}, this, changeQuickRedirect, false, 12106,
                new Class[] {InfoLayout.ItemInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {info}, this, changeQuickRedirect, false, 12106,
                    new Class[] {InfoLayout.ItemInfo.class}, void.class);
        } else {
            // A null info is logged and ignored, leaving whatever the previous bind showed on
            // screen.
            if (info == null) {
                Logger.error("info is null !!!");
                return;
            }
            // parseFlags runs before any flag below is read.
            info.parseFlags();
            this.info = info;
            // The flag is used so that a divider appears only after a shown segment, which means
            // the row never starts with a divider. The label segment resets it from its own state.
            // For example, with the name shown, the label hidden and desc shown, commentDivider
            // stays gone even though the name is visible.
            boolean visible = false; //标识前一块儿view的visibility
            updateNightMode();
            //头像或者是尸体字
            if (this.info.avatarFlag) {
                // The avatar URL wins over the placeholder. Only when the URL is empty does the
                // first character of name fill a round placeholder, and when both are empty
                // neither view shows.
                if (!StringUtils.isEmpty(this.info.avatarUrl)) {
                    // 头像不为空，设置头像
                    fakePgcImg.setVisibility(View.GONE);
                    headImg.setVisibility(View.VISIBLE);
                    headImg.setUrl(this.info.avatarUrl);
                    // The gray filter is only added here. It is removed by updateNightMode when
                    // leaving night mode, and by unbind.
                    if (nightMode) {
                        headImg.setColorFilter(colorFilter);
                    }
                } else if (!StringUtils.isEmpty(this.info.name)) {
                    // 头像为空，设置尸体字
                    headImg.setVisibility(View.GONE);
                    fakePgcImg.setVisibility(View.VISIBLE);
                    // name is known to be non-empty on this branch, so substring(0, 1) cannot
                    // throw.
                    fakePgcImg.setText(this.info.name.substring(0, 1));
                    fakePgcImg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    fakePgcImg.setTextColor(ThemeResources
                            .getColor(getContext(), R.color.ssxinzi7, nightMode));
                    fakePgcImg.setBackgroundResource(ThemeResources
                            .passThroughResId(R.drawable.circle_solid_mian7, nightMode));

                    fakePgcImg.setGravity(Gravity.CENTER);
                    fakePgcImg.getPaint().setFakeBoldText(true);

                    FeedTextUtils.applyBadge(fakePgcImg, this.info.badgeStyle);
                } else {
                    headImg.setVisibility(View.GONE);
                    fakePgcImg.setVisibility(View.GONE);
                }
            } else {
                headImg.setVisibility(View.GONE);
                fakePgcImg.setVisibility(View.GONE);
            }

            if (this.info.getTitleFlag() && !StringUtils.isEmpty(this.info.name)) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(this.info.name);
                visible = true;
            } else {
                nameText.setVisibility(View.GONE);
                visible = false;
            }

            if (this.info.getExtraFlag() && !StringUtils.isEmpty(this.info.detail)) {
                //前面的一块儿显示了的话，这块儿也要显示
                setViewVisible(authInfoDivider, visible);

                authInfoText.setVisibility(View.VISIBLE);
                authInfoText.setText(this.info.detail);

                // When the auth text is shown, the ad-tag drawable goes at its end and any
                // drawable on nameText is cleared, so the badge appears only once, after the auth
                // text.
                if (this.info.getAdTagFlag()) {
                    authInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeResources
                            .passThroughResId(R.drawable.all_newv, appSettings.isVivoSupported()), 0);
                    authInfoText.setCompoundDrawablePadding((int) ViewUtils
                            .dipToPx(getContext(), 3F));
                    if (nameText.getVisibility() == View.VISIBLE) {
                        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        nameText.setCompoundDrawablePadding(0);
                    }
                }
                visible = true;
            } else {
                // Without auth text, the ad-tag drawable moves to the end of nameText, but only
                // when the name is showing. Compound drawables set in bind are cleared only in
                // unbind.
                if (this.info.getAdTagFlag() && visible && nameText.getVisibility() == View.VISIBLE) {
                    nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeResources
                            .passThroughResId(R.drawable.all_newv, appSettings.isVivoSupported()), 0);
                    nameText.setCompoundDrawablePadding((int) ViewUtils
                            .dipToPx(getContext(), 3F));
                }
                authInfoDivider.setVisibility(View.GONE);
                authInfoText.setVisibility(View.GONE);
            }

            // This branch leaves visible unchanged, so a shown tag does not by itself cause the
            // next divider to show.
            if (this.info.getSubtitleFlag() && !StringUtils.isEmpty(this.info.extra)) {
                //前面的一块儿显示了的话，这块儿也要显示
                setViewVisible(tagDivider, visible);
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(this.info.extra);
            } else {
                tagDivider.setVisibility(View.GONE);
                tagText.setVisibility(View.GONE);
            }

            // The label colour comes from FeedTextUtils.getLabelColor for the item's style. Style
            // 3 instead uses ssxinzi5, read for the current theme setting. The value passed to
            // setTextColor is a colour, not a resource id.
            if (this.info.getMoreFlag() && !StringUtils.isEmpty(this.info.title)) {
                labelText.setVisibility(View.VISIBLE);
                int color_id = FeedTextUtils.getLabelColor(getContext(), this.info.style);
                if (this.info.style == 3) {
                    int colorId1 = R.color.ssxinzi5;
                    boolean isNight = AppData.getInstance4().isVivoSupported();
                    color_id = ThemeResources.getColor(context, colorId1, isNight);
                }
                labelText.setTextColor(color_id);
                labelText.setText(this.info.title);

                Logger.debug("qqqqqq", this.info.title);
                visible = true;
            } else {
                labelText.setVisibility(View.GONE);
                visible = false;
            }

            if (this.info.getDescFlag() && !StringUtils.isEmpty(this.info.desc)) {
                //前面的一块儿显示了的话，这块儿也要显示
                setViewVisible(commentDivider, visible);
                commentText.setVisibility(View.VISIBLE);
                commentText.setText(this.info.desc);
                visible = true;
            } else {
                commentDivider.setVisibility(View.GONE);
                commentText.setVisibility(View.GONE);
            }

            if (this.info.getTimeFlag() && !StringUtils.isEmpty(this.info.subtitle)) {
                //前面的一块儿显示了的话，这块儿也要显示
                setViewVisible(diggDivider, visible);
                diggText.setVisibility(View.VISIBLE);
                diggText.setText(this.info.subtitle);
                visible = true;
            } else {
                diggDivider.setVisibility(View.GONE);
                diggText.setVisibility(View.GONE);
            }

            //阅读量
            if (this.info.countdownFlag && !StringUtils.isEmpty(this.info.detailAlt)) {
                //前面的一块儿显示了的话，这块儿也要显示
                setViewVisible(readNumDivider, visible);
                readNumText.setVisibility(View.VISIBLE);
                readNumText.setText(this.info.detailAlt);
                visible = true;
            } else {
                readNumDivider.setVisibility(View.GONE);
                readNumText.setVisibility(View.GONE);
            }

            if (this.info.getCountFlag() && !StringUtils.isEmpty(this.info.extra)) {
                //前面的一块儿显示了的话，这块儿也要显示
                setViewVisible(timeDivider, visible);
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(this.info.extra);
                visible = true;
            } else {
                timeDivider.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
            }

            // This last segment does not update visible, since nothing after it needs a divider.
            if (this.info.getFollowFlag() && !StringUtils.isEmpty(this.info.detailExtra)) {
                //前面的一块儿显示了的话，这块儿也要显示
                setViewVisible(locationDivider, visible);
                locationText.setVisibility(View.VISIBLE);
                locationText.setText(this.info.detailExtra);
            } else {
                locationDivider.setVisibility(View.GONE);
                locationText.setVisibility(View.GONE);
            }

            // The dislike button shows when getDislikeFlag or getLabelFlag is true, and is gone
            // only when both are false.
            if (!this.info.getDislikeFlag()) {
                if (this.info.getLabelFlag()) {
                    dislikeButton.setVisibility(View.VISIBLE);
                } else {
                    dislikeButton.setVisibility(View.GONE);
                }
            } else {
                dislikeButton.setVisibility(View.VISIBLE);
            }

            // This block has no else, so a vttIcon shown by an earlier bind stays visible until
            // unbind hides it.
            if (this.info.locationFlag && !StringUtils.isEmpty(this.info.lbsText)) {
                vttIcon.setVisibility(View.VISIBLE);
                vttIcon.setUrl(this.info.lbsText);
                if (nightMode) {
                    vttIcon.setColorFilter(colorFilter);
                }
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden view takes no space in the row.
     */
    private void setViewVisible(View view, boolean visible) {
        if (PatchProxy.isSupport(new Object[] {view, new Byte(visible ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 12107, new Class[] {View.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {view, new Byte(visible ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 12107, new Class[] {View.class, boolean.class}, void.class);
        } else {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Widens the dislike button's tap area by turning its hit rectangle into a TouchDelegate on
     * imgContainer. getHitRect gives coordinates in the button's parent, while TouchDelegate reads
     * them in the view it is set on, so this relies on imgContainer being that parent.
     */
    private class DislikeTouchAreaRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12112, new Class[0],
                    void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12112, new Class[0],
                        void.class);
            } else {
                // 扩大dislike按钮的点击区域
                Rect rect = new Rect();
                dislikeButton.getHitRect(rect);
                // Top and bottom grow by flexible_onlytop_margin_bottom, left and right by
                // flexible_both_margin_bottom. Example: a hit rect of (100, 0, 140, 40) with
                // offsets of 10 and 20 becomes (80, -10, 160, 50). The rectangle is computed once,
                // so later changes to the button's size are not picked up.
                rect.bottom += context.getResources().getDimensionPixelOffset(R.dimen.flexible_onlytop_margin_bottom);
                rect.left -= context.getResources().getDimensionPixelOffset(R.dimen.flexible_both_margin_bottom);
                rect.right += context.getResources().getDimensionPixelOffset(R.dimen.flexible_both_margin_bottom);
                rect.top -= context.getResources().getDimensionPixelOffset(R.dimen.flexible_onlytop_margin_bottom);
                TouchDelegate delegate = new TouchDelegate(rect, dislikeButton);
                imgContainer.setTouchDelegate(delegate);
            }
        }
    }


    /**
     * Re-themes only when appSettings.isVivoSupported() differs from the cached nightMode, then
     * caches the new value. Name, auth and tag text use ssxinzi2, and the later segments use
     * ssxinzi3. labelText and fakePgcImg get their colours in bind instead.
     */
    public void updateNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12108, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12108, new Class[0],
                    void.class);
        } else {
            if (nightMode == appSettings.isVivoSupported()) {
                return;
            }
            nightMode = appSettings.isVivoSupported();
            // Passing null removes the gray filter when leaving night mode.
            headImg.setColorFilter(nightMode ? colorFilter : null);
            dislikeButton.setImageDrawable(ThemeResources
                    .getDrawable(getContext(), R.drawable.dislikeicon_textpage, nightMode));
            nameText.setTextColor(ThemeResources
                    .getColor(getContext(), R.color.ssxinzi2, nightMode));
            authInfoText.setTextColor(ThemeResources
                    .getColor(getContext(), R.color.ssxinzi2, nightMode));
            tagText.setTextColor(ThemeResources
                    .getColor(getContext(), R.color.ssxinzi2, nightMode));
            commentText.setTextColor(ThemeResources
                    .getColor(getContext(), R.color.ssxinzi3, nightMode));
            diggText.setTextColor(ThemeResources
                    .getColor(getContext(), R.color.ssxinzi3, nightMode));
            timeText.setTextColor(ThemeResources
                    .getColor(getContext(), R.color.ssxinzi3, nightMode));
            locationText.setTextColor(ThemeResources
                    .getColor(getContext(), R.color.ssxinzi3, nightMode));
            readNumText.setTextColor(ThemeResources
                    .getColor(getContext(), R.color.ssxinzi3, nightMode));
        }
    }

    /**
     * 传入dislike view 的点击listener <br>
     *
     * @param l 点击监听
     */
    public void setDislikeOnClickListener(View.OnClickListener l) {
        if (PatchProxy.isSupport(new Object[] {l}, this, changeQuickRedirect, false, 12109,
                new Class[] {View.OnClickListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {l}, this, changeQuickRedirect, false, 12109,
                    new Class[] {View.OnClickListener.class}, void.class);
        } else {
            // Each call replaces the previous listener. unbind clears it, so it has to be set
            // again after each rebind.
            this.dislikeButton.setOnClickListener(l);
        }
    }

    /**
     * 传入source view的点击listener
     *
     * @param l 点击监听
     */
    public void setSourceOnClickListener(View.OnClickListener l) {
        if (PatchProxy.isSupport(new Object[] {l}, this, changeQuickRedirect, false, 12110,
                new Class[] {View.OnClickListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {l}, this, changeQuickRedirect, false, 12110,
                    new Class[] {View.OnClickListener.class}, void.class);
        } else {
            // Only headImg and nameText get the listener. The letter placeholder fakePgcImg does
            // not.
            headImg.setOnClickListener(l);
            nameText.setOnClickListener(l);
        }
    }

    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12111, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12111, new Class[0],
                    void.class);
        } else {
            // Returns early when nothing is bound, so calling unbind before any bind, or twice in
            // a row, does nothing.
            if (info == null) {
                return;
            }

            // Each icon is hidden and its filter reset only when it is currently visible, as bind
            // may have filtered it.
            if (headImg.getVisibility() == View.VISIBLE) {
                headImg.setVisibility(View.GONE);
                headImg.setColorFilter(null);
            }
            if (vttIcon.getVisibility() == View.VISIBLE) {
                vttIcon.setVisibility(View.GONE);
                vttIcon.setColorFilter(null);
            }

            // Clears the ad-tag drawables that bind may have added to either text.
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            authInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            dislikeButton.setOnClickListener(null);
            headImg.setOnClickListener(null);
            nameText.setOnClickListener(null);
            // The bound info is recycled and the reference dropped, so the next bind works only
            // from the info it is given.
            info.recycle();
            info = null;
            // Only the field is cleared. A TouchDelegate already installed on imgContainer stays
            // in place.
            this.touchDelegateRunnable = null;
        }
    }
}
