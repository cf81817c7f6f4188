/*
 * Builds a circular user avatar from four stacked image children: the picture, a badge backing, an
 * auth icon in the bottom-right corner, and a full-size decoration overlay scaled past the
 * avatar's edges. Every bind overload ends in the five-argument form, which sets the avatar URL,
 * picks the icon from UserAuthConfig, shows or caches the overlay through UserDecorationCache, and
 * applies night mode. Two fields are shared state: mediaId filters decoration callbacks to the
 * bound user, and nightModeState stops setNightMode from reapplying a mode already in effect.
 * Attach and detach keep listeners and night mode in step with the window.
 */
package com.ss.android.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.article.common.model.auth.UserAuthConfig;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.common.decoration.UserDecorationCache;
import com.ss.android.prefetch.PrefetchHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAvatarView extends FrameLayout implements UserDecorationCache.DecorationListener, PrefetchHelper.Listener {
    /**
     * Each method below checks this redirect first through PatchProxy.isSupport; when that reports
     * support, the arguments go to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;
    private NightModeAsyncImageView avatarImage;
    private NightModeAsyncImageView verifyView;
    private NightModeAsyncImageView iconView;
    private NightModeAsyncImageView overlayView;
    /**
     * Auth icon size in pixels, from the v_width and v_height attributes with a 12dp default; the
     * badge backing is this size plus verifyPadding.
     */
    private int iconWidth;
    private int iconHeight;
    /**
     * Scale factors for the overlay only, 1.2 by default, so a 40px avatar gets a 48px-wide
     * decoration centered on it; this is why bind turns clipping off.
     */
    private float trimXScale;
    private float trimYScale;
    /**
     * Border width in pixels; zero leaves the border unconfigured in initAvatarView.
     */
    private float borderWidth;
    /**
     * A color resource id, not a color value; it is resolved with getColor only when borderWidth
     * is positive.
     */
    private int borderColor;
    /**
     * When false, setNightMode forces every child to day rendering instead of switching modes.
     */
    private boolean supportNightMode = true;
    // -1 = not applied yet, 0 = day mode applied, 1 = night mode applied
    private int nightModeState = -1;
    /**
     * Last mode handed to the children while supportNightMode was true; onAttachedToWindow
     * compares it with the AppData flag to catch a change made while detached.
     */
    private boolean nightMode = false;
    /**
     * User id of the last bind; onDecorationChanged drops events for any other id and for ids of
     * zero or below.
     */
    private long mediaId;
    private int verifyPadding;

    public UserAvatarView(@NonNull Context context) {
        this(context, null);
    }

    public UserAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before init because the children take their sizes, scale and border
        // from these fields; the TypedArray is recycled once every value has been copied out.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UserAvatarView);
        this.iconWidth = (int) array.getDimension(R.styleable.UserAvatarView_v_width, ViewUtils.dip2Px(context, 12.0F));
        this.iconHeight = (int) array.getDimension(R.styleable.UserAvatarView_v_height, ViewUtils.dip2Px(context, 12.0F));
        this.trimXScale = array.getFloat(R.styleable.UserAvatarView_trim_xscale, 1.2F);
        this.trimYScale = array.getFloat(R.styleable.UserAvatarView_trim_yscale, 1.2F);
        this.borderWidth = array.getDimension(R.styleable.UserAvatarView_avatar_border_width, 0.0F);
        this.borderColor = array.getResourceId(R.styleable.UserAvatarView_avatar_border_color, R.color.ssxinzi7);
        this.verifyPadding = ((int) ViewUtils.dip2Px(context, 2.0F));
        array.recycle();
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, 19228, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, 19228, new Class[]{Context.class}, void.class);
            return;
        }
        // Order matters: FrameLayout draws later children on top, so the avatar lies at the
        // bottom, the icon sits above its backing, and the overlay covers everything.
        initAvatarView(context);
        initVerifyView(context);
        initIconView(context);
        initOverlayView(context);
    }

    private void initOverlayView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, 19229, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, 19229, new Class[]{Context.class}, void.class);
            return;
        }
        // The overlay keeps the default hierarchy and starts visible but empty until updateOverlay
        // gives it a URL or hides it.
        overlayView = new NightModeAsyncImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        overlayView.setLayoutParams(layoutParams);
        addView(overlayView);
        overlayView.setScaleX(this.trimXScale);
        overlayView.setScaleY(this.trimYScale);
    }

    private void initIconView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, 19230, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, 19230, new Class[]{Context.class}, void.class);
            return;
        }
        iconView = new NightModeAsyncImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        iconView.setLayoutParams(layoutParams);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        builder.setPlaceholderImage(R.drawable.simple_image_holder_listpage);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        builder.setRoundingParams(roundingParams);
        GenericDraweeHierarchy hierarchy = builder.build();
        iconView.setHierarchy(hierarchy);
        addView(iconView);
        // Hidden until updateIcon finds an icon URL for the auth type.
        iconView.setVisibility(View.GONE);
    }

    private void initVerifyView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, 19231, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, 19231, new Class[]{Context.class}, void.class);
            return;
        }
        verifyView = new NightModeAsyncImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconWidth + verifyPadding, iconHeight + verifyPadding);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        verifyView.setLayoutParams(layoutParams);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        builder.setPlaceholderImage(R.drawable.user_avatar_verify_wrapper);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        builder.setRoundingParams(roundingParams);
        GenericDraweeHierarchy hierarchy = builder.build();
        verifyView.setHierarchy(hierarchy);
        addView(verifyView);
        // With a 12dp icon and 2dp padding the backing is 14dp square and bottom-right aligned;
        // moving it 1dp right and down leaves 1dp of backing showing on every side of the icon.
        verifyView.setTranslationX(ViewUtils.dip2Px(context, 1.0F));
        verifyView.setTranslationY(ViewUtils.dip2Px(context, 1.0F));
        verifyView.setVisibility(View.GONE);
    }

    private void initAvatarView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, 19232, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, 19232, new Class[]{Context.class}, void.class);
            return;
        }
        avatarImage = new NightModeAsyncImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Gravity has no visible effect here because the avatar matches the parent in both
        // directions.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        avatarImage.setLayoutParams(layoutParams);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        builder.setPlaceholderImage(R.drawable.simple_image_holder_listpage);
        builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        builder.setProgressBarImage(R.drawable.headportrait_loading);
        RoundingParams roundingParams = new RoundingParams();
        // The border is configured only when a width was given; the shape stays circular either
        // way, and setNightMode later sets a border color regardless.
        if (this.borderWidth > 0.0F) {
            roundingParams.setBorderWidth(this.borderWidth);
            roundingParams.setBorderColor(getResources().getColor(this.borderColor));
        }
        roundingParams.setRoundAsCircle(true);
        builder.setRoundingParams(roundingParams);
        GenericDraweeHierarchy hierarchy = builder.build();
        // This overlay image is drawn over the loaded picture inside the same hierarchy and is
        // separate from the overlayView child.
        hierarchy.setOverlayImage(getResources().getDrawable(R.drawable.avatar_overlay_image));
        avatarImage.setHierarchy(hierarchy);
        addView(avatarImage);
    }

    /**
     * Binds with user id 0 and an empty decoration, so the overlay ends up hidden and the cache is
     * not touched.
     */
    public void bind(String avatarUrl, String authType) {
        if (PatchProxy.isSupport(new Object[]{avatarUrl, authType}, this, changeRedirect, false, 19234, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{avatarUrl, authType}, this, changeRedirect, false, 19234, new Class[]{String.class, String.class}, void.class);
            return;
        }
        bind(avatarUrl, authType, 0L, "", false);
    }

    /**
     * Same as the full bind with listenForChange false, so a positive userId caches the decoration
     * without listening for later changes.
     */
    public void bind(String avatarUrl, String authType, long userId, String decoration) {
        if (PatchProxy.isSupport(new Object[]{avatarUrl, authType, new Long(userId), decoration}, this, changeRedirect, false, 19235, new Class[]{String.class, String.class, Long.TYPE, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{avatarUrl, authType, new Long(userId), decoration}, this, changeRedirect, false, 19235, new Class[]{String.class, String.class, Long.TYPE, String.class}, void.class);
            return;
        }
        bind(avatarUrl, authType, userId, decoration, false);
    }

    public void bind(String avatarUrl, String authType, long userId, String decoration, boolean listenForChange) {
        if (PatchProxy.isSupport(new Object[]{avatarUrl, authType, new Long(userId), decoration, new Byte(listenForChange ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 19236, new Class[]{String.class, String.class, Long.TYPE, String.class, Boolean.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{avatarUrl, authType, new Long(userId), decoration, new Byte(listenForChange ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 19236, new Class[]{String.class, String.class, Long.TYPE, String.class, Boolean.TYPE}, void.class);
            return;
        }
        // Stored before the cache calls below so that onDecorationChanged already compares
        // incoming events against this user.
        mediaId = userId;
        // Clipping is disabled on the parent and on this view so the scaled overlay and the
        // shifted badge backing can draw outside the view's bounds; if bind runs before the view
        // has a parent, only this view's clipping changes.
        if (getParent() != null) {
            ((ViewGroup) getParent()).setClipChildren(false);
            ((ViewGroup) getParent()).setClipToPadding(false);
        }
        setClipToPadding(false);
        setClipChildren(false);

        avatarImage.setUrl(avatarUrl);
        updateIcon(authType);
        if (userId > 0L) {
            // With listenForChange the view registers as a listener before setDecoration runs, and
            // the overlay is not set here, so it changes only through onDecorationChanged; the
            // listener is removed on detach, not on rebind.
            if (listenForChange) {
                UserDecorationCache.INSTANCE.addListener(this);
                UserDecorationCache.INSTANCE.setDecoration(userId, decoration);
            } else {
                // Otherwise the overlay is set at once from the given JSON and the value is stored
                // in the cache under this user.
                updateOverlay(parseUrl(decoration));
                UserDecorationCache.INSTANCE.cacheDecoration(userId, decoration);
            }
        } else {
            // Without a positive id there is no cache key, so only the overlay is updated.
            updateOverlay(parseUrl(decoration));
        }
        // The AppData flag isVivoSupported serves as the night mode value; nightModeState turns
        // this into a no-op when the mode has not changed.
        setNightMode(AppData.getInstance().isVivoSupported());
    }

    private void updateOverlay(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeRedirect, false, 19237, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeRedirect, false, 19237, new Class[]{String.class}, void.class);
            return;
        }
        // An empty URL, which comes from missing, blank or malformed decoration JSON, hides the
        // overlay.
        if (StringUtils.isEmpty(url)) {
            overlayView.setVisibility(View.GONE);
        } else {
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setUrl(url);
        }
    }

    /**
     * Returns the "url" field of a decoration JSON string, or "" when the input is empty or not
     * valid JSON; optString also yields "" when the key is absent. Example: {"url":"a.png"} gives
     * a.png.
     */
    public String parseUrl(String decoration) {
        if (PatchProxy.isSupport(new Object[]{decoration}, this, changeRedirect, false, 19239, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{decoration}, this, changeRedirect, false, 19239, new Class[]{String.class}, String.class);
        }
        if (StringUtils.isEmpty(decoration)) {
            return "";
        }
        try {
            return new JSONObject(decoration).optString("url");
        } catch (JSONException ignored) {
        }
        return "";
    }

    /**
     * Takes effect only on the next setNightMode call that changes nightModeState; it does not
     * re-render the children by itself.
     */
    public void setSupportNightMode(boolean supportNightMode) {
        this.supportNightMode = supportNightMode;
    }

    private void updateIcon(String authType) {
        if (PatchProxy.isSupport(new Object[]{authType}, this, changeRedirect, false, 19240, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{authType}, this, changeRedirect, false, 19240, new Class[]{String.class}, void.class);
            return;
        }
        // A missing auth type, an unknown type, or a config without avatar_icon hides both the
        // icon and its backing.
        if ((StringUtils.isEmpty(authType)) || (UserAuthConfig.getTypeConfig(authType) == null)) {
            iconView.setVisibility(View.GONE);
            verifyView.setVisibility(View.GONE);
            return;
        }

        JSONObject typeConfig = UserAuthConfig.getTypeConfig(authType).optJSONObject("avatar_icon");
        if (typeConfig == null) {
            iconView.setVisibility(View.GONE);
            verifyView.setVisibility(View.GONE);
            return;
        }

        String iconUrl = typeConfig.optString("icon");
        if (!StringUtils.isEmpty(iconUrl)) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            // keep the icon's height and derive the width from its aspect ratio
            int i = typeConfig.optInt("width");
            // Example: width 24 and height 12 give f = 0.5, so an icon view 36px high becomes 72px
            // wide; a zero height gives f = 0 and a width of 0. The layout params are edited in
            // place, and the backing keeps its constructor size.
            float f = typeConfig.optInt("height") * 1.0F / i;
            layoutParams.width = f == 0.0f ? 0 : ((int) (layoutParams.height / f));

            // Icon and backing are always shown together; the check skips redundant visibility
            // calls.
            if (iconView.getVisibility() != View.VISIBLE) {
                iconView.setVisibility(View.VISIBLE);
                verifyView.setVisibility(View.VISIBLE);
            }

            // The loaded URL is kept in the view's tag so that rebinding the same auth type does
            // not rebuild the controller; setOldController hands Fresco the current controller for
            // reuse, and animated icons play automatically.
            if (!iconUrl.equals(iconView.getTag())) {
                com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(iconUrl)).setAutoPlayAnimations(true).setOldController(iconView.getController()).build();
                iconView.setController(controller);
                iconView.setTag(iconUrl);
            }
        } else {
            iconView.setVisibility(View.GONE);
            verifyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19241, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19241, new Class[0], void.class);
            return;
        }
        super.onAttachedToWindow();
        // The prefetch listener is tied to window attachment and is removed again in
        // onDetachedFromWindow.
        PrefetchHelper.addListener(this);
        // If the flag changed while the view was detached, the new value is recorded and applied.
        if (AppData.getInstance().isVivoSupported() != this.nightMode) {
            nightMode = AppData.getInstance().isVivoSupported();
            setNightMode(nightMode);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 19242, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 19242, new Class[0], void.class);
            return;
        }
        super.onDetachedFromWindow();
        // Removes the decoration listener added by bind; after a reattach the view receives no
        // decoration changes until bind is called again with listenForChange.
        UserDecorationCache.INSTANCE.removeListener(this);
        PrefetchHelper.removeListener(this);
    }

    @Override
    public void onDecorationChanged(long userId, String decoration) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), decoration}, this, changeRedirect, false, 19243, new Class[]{Long.TYPE, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), decoration}, this, changeRedirect, false, 19243, new Class[]{Long.TYPE, String.class}, void.class);
            return;
        }
        // Events for another user, or events arriving while no positive user id is bound, are
        // dropped.
        if ((mediaId != userId) || (mediaId <= 0L)) {
            return;
        }
        // A non-empty decoration shows the overlay first, but updateOverlay hides it again if no
        // url can be parsed from it.
        if (!StringUtils.isEmpty(decoration)) {
            overlayView.setVisibility(View.VISIBLE);
            updateOverlay(parseUrl(decoration));
            return;
        }
        overlayView.setVisibility(View.GONE);
    }

    public void setNightMode(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 19244, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 19244, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // nightModeState starts at -1, so the first call always applies, and later calls with the
        // same value return early; for example, the sequence true, true, false applies twice.
        if (enable) {
            if (nightModeState == 1) {
                return;
            } else {
                nightModeState = 1;
            }
        } else if (nightModeState == 0) {
            return;
        } else {
            nightModeState = 0;
        }
        // nightModeState is updated even when supportNightMode is false, so turning support on
        // later will not apply a mode that is already recorded.
        if (supportNightMode) {
            nightMode = enable;
            avatarImage.setNightMode(enable);
            iconView.setNightMode(enable);
            // The badge backing only has its placeholder set again, and the overlay is greyed with
            // a color filter instead of using setNightMode.
            verifyView.setPlaceHolderImage(R.drawable.user_avatar_verify_wrapper);
            overlayView.setColorFilter(enable ? AppUtils.getGrayFilter() : null);
            try {
                // The border color switches with the mode; the existing rounding params are reused
                // so the circle and width stay, and any exception here is swallowed, leaving the
                // previous border.
                RoundingParams roundingParams = avatarImage.getHierarchy().getRoundingParams();
                if (roundingParams == null)
                    roundingParams = new RoundingParams();
                roundingParams.setBorderColor(getResources().getColor(enable ? R.color.ssxinheihui1 : R.color.ssxinbaise4));
                avatarImage.getHierarchy().setRoundingParams(roundingParams);
                avatarImage.invalidate();
            } catch (Exception ignored) {
            }
        } else {
            // Without night mode support every child is forced to day mode, whatever enable is.
            avatarImage.setNightMode(false);
            iconView.setNightMode(false);
            overlayView.setNightMode(false);
            verifyView.setNightMode(false);
        }
    }

    /**
     * Returns the inner avatar view itself; changes a caller makes to its hierarchy also change
     * the rounding params that setNightMode edits.
     */
    public NightModeAsyncImageView getAvatarView() {
        return avatarImage;
    }

}
