/*
 * A LinearLayout showing a user's avatar, name, verification icons and several text lines. Each
 * child reference is checked before use, so a null child turns its setter into a no-op. The
 * constructor reads an optional contentLayout attribute and calls init, which creates the
 * DataBinder and applies a gray or dimmed color filter, chosen by an AppData flag; that filter is
 * applied again on each attach. bindVerifiedIcon looks up JSON config for an auth type and loads
 * icon images through Fresco controllers, sizing them from the config's width and height. bindUser
 * registers one binder per present child between startBinding and finishBinding.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.model.auth.UserAuthConfig;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.databinding.DataBinder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class UserAuthView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = UserAuthView.class.getSimpleName();

    /**
     * Built in the static block below and applied to the avatar when the gray style is off.
     */
    public static final ColorFilter DIM_FILTER;

    public static final ColorFilter GRAY_FILTER = AppUtils.getGrayFilter();

    /**
     * Created in init; bindUser needs it to exist before it is called.
     */
    private DataBinder dataBinder;

    View avatarWrapper;

    AvatarImageView avatarView;

    AsyncImageView verifiedView;

    AsyncImageView verifiedFrameView;

    AsyncImageView labelIconView;

    TextView userNameView;

    TextView verifiedInfoView;

    TextView followStatusView;

    TextView publishTimeView;

    View flagView;

    private TextView followNumView;

    TextView descriptionView;

    TextView subtitleView;

    TextView extraInfoView;

    ImageView iconView;

    TextView visitTimeView;

    /**
     * Hour without a leading zero in 24-hour form, e.g. 9:05 or 21:05; Locale.US keeps the digits
     * ASCII.
     */
    SimpleDateFormat timeFormat;

    /**
     * When true, init and onAttachedToWindow skip setVerifiedStyle.
     */
    private boolean verifiedStyleDisabled = false;

    /**
     * Stays 0 unless the contentLayout attribute is present.
     */
    private int contentLayoutId;

    static {
        // scales the RGB channels to 95%, alpha unchanged
        float[] matrix = new float[20];
        // ColorMatrix uses a 4x5 row-major layout, so indices 0, 6, 12 and 18 are the R, G, B and
        // A diagonal. Every other entry stays zero: no channel mixing and no offset.
        matrix[0] = 0.95f;
        matrix[1] = 0.0f;
        matrix[2] = 0.0f;
        matrix[6] = 0.95f;
        matrix[7] = 0.0f;
        matrix[10] = 0.0f;
        matrix[12] = 0.95f;
        matrix[18] = 1.0f;
        DIM_FILTER = new ColorMatrixColorFilter(matrix);
    }

    public UserAuthView(Context context) {
        this(context, null);
    }

    public UserAuthView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * timeFormat is created and the attributes are read before init, so nothing init triggers sees
     * these fields unset.
     */
    public UserAuthView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.timeFormat = new SimpleDateFormat("H:mm", Locale.US);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.UserAuthView);
        if (obtainStyledAttributes.hasValue(R.styleable.UserAuthView_contentLayout)) {
            this.contentLayoutId = obtainStyledAttributes.getResourceId(R.styleable.UserAuthView_contentLayout, this.contentLayoutId);
        }
        // The TypedArray is returned to the system pool here and must not be read after this
        // point.
        obtainStyledAttributes.recycle();
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15747, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15747, new Class[0], Void.TYPE);
            return;
        }
        this.dataBinder = DataBinder.create(this);
        if (!this.verifiedStyleDisabled) {
            // The boolean chooses between the gray and dimmed styles; see setVerifiedStyle.
            setVerifiedStyle(AppData.getInstance().isVivoSupported());
        }
    }

    public AvatarImageView getAvatarView() {
        return this.avatarView;
    }

    public TextView getUserNameView() {
        return this.userNameView;
    }

    public TextView getFollowNumView() {
        return this.followNumView;
    }

    /**
     * The avatar has a single click listener, so this and setAvatarClickListener replace each
     * other; the last call wins.
     */
    public void setAvatarClickUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 15750, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 15750, new Class[]{String.class}, Void.TYPE);
        } else if (this.avatarView != null) {
            this.avatarView.setOnClickListener(new UrlClickListener(this, url));
        }
    }

    public void setUserNameClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, 15751, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, 15751, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else if (this.userNameView != null) {
            this.userNameView.setOnClickListener(onClickListener);
        }
    }

    public void setAvatarClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, 15752, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, 15752, new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else if (this.avatarView != null) {
            this.avatarView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Reapplying the style on every attach lets a changed AppData flag take effect when the view
     * is shown again.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15753, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15753, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        if (!this.verifiedStyleDisabled) {
            setVerifiedStyle(AppData.getInstance().isVivoSupported());
        }
    }

    public AsyncImageView getVerifiedView() {
        return this.verifiedView;
    }

    /**
     * iconType 1 reads the "avatar_icon" entry. iconType 2 reads "avatar_icon" when an avatar view
     * exists and "label_icon" otherwise, and any other iconType reads no entry. The icon keeps the
     * view's height, and the width is scaled from the config, e.g. width 60 and height 20 give
     * ratio 0.333, so a 48px-high view becomes 144px wide.
     */
    public void bindVerifiedIcon(String authType, int iconType) {
        if (PatchProxy.isSupport(new Object[]{authType, new Integer(iconType)}, this, changeQuickRedirect, false, 15754, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{authType, new Integer(iconType)}, this, changeQuickRedirect, false, 15754, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else if (!StringUtils.isEmpty(authType) && this.verifiedView != null) {
            // Returns null for an auth type with no config, in which case nothing changes.
            JSONObject authInfo = UserAuthConfig.getTypeConfig(authType);
            if (authInfo != null) {
                String iconKey = null;
                switch (iconType) {
                    case 1:
                        iconKey = "avatar_icon";
                        break;
                    case 2:
                        iconKey = this.avatarView != null ? "avatar_icon" : "label_icon";
                        break;
                    default:
                        break;
                }
                JSONObject iconInfo = authInfo.optJSONObject(iconKey);
                if (iconInfo != null) {
                    Logger.debug(TAG, iconInfo.toString());
                    String optString = iconInfo.optString("icon");
                    if (!StringUtils.isEmpty(optString)) {
                        int optInt = iconInfo.optInt("width");
                        // height / width of the icon; views keep their height and adapt their width
                        float ratio = iconInfo.optInt("height") * 1.0f / optInt;
                        ViewGroup.LayoutParams layoutParams = this.verifiedView.getLayoutParams();
                        // A zero height in the config gives ratio 0, and the view gets width 0
                        // rather than a division by zero.
                        layoutParams.width = ratio == 0.0f ? 0 : (int) (layoutParams.height / ratio);
                        // The tag holds the last loaded URL, so binding the same icon again skips
                        // reloading. Passing the old controller lets Fresco reuse it.
                        if (!optString.equals(this.verifiedView.getTag())) {
                            com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.parse(optString)).setAutoPlayAnimations(true).setOldController(this.verifiedView.getController()).build();
                            this.verifiedView.setController(controller);
                            this.verifiedView.setTag(optString);
                            // The frame becomes visible only when a new icon URL is loaded.
                            if (this.verifiedFrameView != null) {
                                this.verifiedFrameView.setVisibility(View.VISIBLE);
                            }
                        }
                        String optString2 = authInfo.optString("url");
                        // This does nothing for an empty URL, so the verified icon then keeps its
                        // previous listener.
                        setVerifiedViewClickUrl(optString2);
                        if (this.labelIconView != null) {
                            JSONObject labelInfo = authInfo.optJSONObject("label_icon");
                            if (labelInfo != null) {
                                String optString3 = labelInfo.optString("icon");
                                if (!StringUtils.isEmpty(optString3)) {
                                    ViewGroup.LayoutParams layoutParams2 = this.labelIconView.getLayoutParams();
                                    // The label icon uses the verified icon's ratio, not a size
                                    // from its own config entry.
                                    layoutParams2.width = (int) (layoutParams2.height / ratio);
                                    if (!optString3.equals(this.labelIconView.getTag())) {
                                        com.facebook.drawee.controller.AbstractDraweeController labelController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                                                .setUri(Uri.parse(optString3)).setAutoPlayAnimations(true).setOldController(this.labelIconView.getController()).build();
                                        this.labelIconView.setController(labelController);
                                        this.labelIconView.setTag(optString3);
                                    }
                                    // The label is made clickable only when the auth config
                                    // supplies a URL.
                                    if (this.labelIconView != null && !StringUtils.isEmpty(optString2)) {
                                        this.labelIconView.setOnClickListener(new AuthAgreementClickListener(this, optString2));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Null or empty input leaves the previous text, so this setter cannot clear the name; the
     * setters below follow the same rule.
     */
    public void setUserName(String userName) {
        if (PatchProxy.isSupport(new Object[]{userName}, this, changeQuickRedirect, false, 15755, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userName}, this, changeQuickRedirect, false, 15755, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(userName) && this.userNameView != null) {
            this.userNameView.setText(userName);
        }
    }

    public void setVerifiedInfo(String verifiedInfo) {
        if (PatchProxy.isSupport(new Object[]{verifiedInfo}, this, changeQuickRedirect, false, 15756, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{verifiedInfo}, this, changeQuickRedirect, false, 15756, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(verifiedInfo) && this.verifiedInfoView != null) {
            this.verifiedInfoView.setText(verifiedInfo);
        }
    }

    public void setVerifiedViewClickUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 15757, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 15757, new Class[]{String.class}, Void.TYPE);
        } else if (this.verifiedView != null && !StringUtils.isEmpty(url)) {
            // Clicks on the verified icon go to this URL through AuthPrivacyClickListener; an
            // empty URL leaves any earlier listener in place.
            this.verifiedView.setOnClickListener(new AuthPrivacyClickListener(this, url));
        }
    }

    public void setPublishTime(String publishTime) {
        if (PatchProxy.isSupport(new Object[]{publishTime}, this, changeQuickRedirect, false, 15758, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{publishTime}, this, changeQuickRedirect, false, 15758, new Class[]{String.class}, Void.TYPE);
        } else if (this.publishTimeView != null && !StringUtils.isEmpty(publishTime)) {
            this.publishTimeView.setText(publishTime);
        }
    }

    public void setFollowStatus(String followStatus) {
        if (PatchProxy.isSupport(new Object[]{followStatus}, this, changeQuickRedirect, false, 15759, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{followStatus}, this, changeQuickRedirect, false, 15759, new Class[]{String.class}, Void.TYPE);
        } else if (this.followStatusView != null && !StringUtils.isEmpty(followStatus)) {
            this.followStatusView.setText(followStatus);
        }
    }

    public void setVisitTime(String visitTime) {
        if (PatchProxy.isSupport(new Object[]{visitTime}, this, changeQuickRedirect, false, 15760, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{visitTime}, this, changeQuickRedirect, false, 15760, new Class[]{String.class}, Void.TYPE);
        } else if (this.visitTimeView != null && !StringUtils.isEmpty(visitTime)) {
            this.visitTimeView.setText(visitTime);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden name takes no space in the layout.
     */
    public void setUserNameVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15764, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15764, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(this.userNameView, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides or shows the wrapper together with the avatar, so the wrapper's space collapses too.
     */
    public void setAvatarVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15765, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15765, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(this.avatarView, visible ? View.VISIBLE : View.GONE);
        if (this.avatarWrapper != null) {
            ViewUtils.setViewVisibility(this.avatarWrapper, visible ? View.VISIBLE : View.GONE);
        }
        // without the avatar, show the label icon next to a visible verified icon
        if (this.verifiedView != null && this.labelIconView != null && !visible && this.verifiedView.getVisibility() == View.VISIBLE) {
            ViewUtils.setViewVisibility(this.labelIconView, View.VISIBLE);
        }
    }

    /**
     * With gray on, the avatar, verified icon and label icon all get GRAY_FILTER. With it off, the
     * avatar is dimmed and the other two have their filters cleared. The frame's 1dp border and
     * 1dp padding are applied in both cases, but only when its hierarchy already has rounding
     * params.
     */
    public void setVerifiedStyle(boolean gray) {
        RoundingParams roundingParams;
        if (PatchProxy.isSupport(new Object[]{new Byte(gray ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15768, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(gray ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15768, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.avatarView != null) {
            this.avatarView.setColorFilter(gray ? GRAY_FILTER : DIM_FILTER);
        }
        if (this.verifiedView != null) {
            this.verifiedView.setColorFilter(gray ? GRAY_FILTER : null);
        }
        if (this.verifiedFrameView != null && (roundingParams = this.verifiedFrameView.getHierarchy().getRoundingParams()) != null) {
            roundingParams.setBorder(getContext().getResources().getColor(R.color.ssxinxian11), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getContext().getResources().getDisplayMetrics()));
            roundingParams.setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getContext().getResources().getDisplayMetrics()));
            // The rounding params are set back on the hierarchy so it applies the changed border
            // and padding.
            this.verifiedFrameView.getHierarchy().setRoundingParams(roundingParams);
        }
        if (this.labelIconView != null) {
            this.labelIconView.setColorFilter(gray ? GRAY_FILTER : null);
        }
    }

    /**
     * A null profile is ignored. The subtitle binder is always registered; each other binder is
     * registered only when its target child exists, so absent views get no binder. Every binder
     * receives this view and the profile, followed by the profile values listed in its call.
     */
    public void bindUser(UserProfile userProfile) {
        if (PatchProxy.isSupport(new Object[]{userProfile}, this, changeQuickRedirect, false, 15769, new Class[]{UserProfile.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userProfile}, this, changeQuickRedirect, false, 15769, new Class[]{UserProfile.class}, Void.TYPE);
        } else if (userProfile != null) {
            this.dataBinder.startBinding();
            this.dataBinder.bind(new AuthSubtitleBinder(this, userProfile), userProfile.userName, userProfile.hasPassword);
            if (this.avatarView != null) {
                this.dataBinder.bind(new AuthAvatarUrlBinder(this, userProfile), userProfile.avatarUrl, userProfile.loggedIn);
            }
            if (this.descriptionView != null) {
                this.dataBinder.bind(new AuthCaptionBinder(this, userProfile), userProfile.companyName, userProfile.visible);
            }
            if (this.followStatusView != null) {
                this.dataBinder.bind(new AuthHintBinder(this, userProfile), userProfile.bio, userProfile.vip);
            }
            if (this.extraInfoView != null) {
                this.dataBinder.bind(new AuthBadgeBinder(this, userProfile), userProfile.address, userProfile.agreed);
            }
            if (this.publishTimeView != null) {
                this.dataBinder.bind(new AuthFooterBinder(this, userProfile), userProfile.location, userProfile.newUser);
            }
            if (this.subtitleView != null) {
                this.dataBinder.bind(new AuthTextBinder(this, userProfile), userProfile.schoolName, userProfile.editable);
            }
            if (this.verifiedInfoView != null) {
                this.dataBinder.bind(new AuthCountBinder(this, userProfile), userProfile.mobile, userProfile.emailVerified);
            }
            if (this.visitTimeView != null) {
                this.dataBinder.bind(new AuthVisitTimeBinder(this, userProfile), userProfile.createTime, userProfile.hidden);
            }
            if (this.verifiedView != null) {
                this.dataBinder.bind(new AuthAvatarBinder(this, userProfile), userProfile.email, userProfile.gender, userProfile.notifyEnabled);
            }
            if (this.flagView != null) {
                this.dataBinder.bind(new AuthVisibilityBinder(this, userProfile), userProfile.bound);
            }
            if (this.iconView != null) {
                this.dataBinder.bind(new AuthLabelBinder(this, userProfile), userProfile.checked);
            }
            // Closes the pass opened by startBinding; every bind call must come between the two.
            this.dataBinder.finishBinding();
        }
    }
}
