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
    public static ChangeQuickRedirect changeRedirect;
    private NightModeAsyncImageView avatarImage;
    private NightModeAsyncImageView verifyView;
    private NightModeAsyncImageView iconView;
    private NightModeAsyncImageView overlayView;
    private int iconWidth;
    private int iconHeight;
    private float trimXScale;
    private float trimYScale;
    private float borderWidth;
    private int borderColor;
    private boolean supportNightMode = true;
    // -1 = not applied yet, 0 = day mode applied, 1 = night mode applied
    private int nightModeState = -1;
    private boolean nightMode = false;
    private long mediaId;
    private int verifyPadding;

    public UserAvatarView(@NonNull Context paramContext) {
        this(paramContext, null);
    }

    public UserAvatarView(@NonNull Context paramContext, @Nullable AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public UserAvatarView(@NonNull Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        TypedArray array = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.UserAvatarView);
        this.iconWidth = (int) array.getDimension(R.styleable.UserAvatarView_v_width, ViewUtils.dip2Px(paramContext, 12.0F));
        this.iconHeight = (int) array.getDimension(R.styleable.UserAvatarView_v_height, ViewUtils.dip2Px(paramContext, 12.0F));
        this.trimXScale = array.getFloat(R.styleable.UserAvatarView_trim_xscale, 1.2F);
        this.trimYScale = array.getFloat(R.styleable.UserAvatarView_trim_yscale, 1.2F);
        this.borderWidth = array.getDimension(R.styleable.UserAvatarView_avatar_border_width, 0.0F);
        // This is kept as a resource id, not a resolved color value.
        this.borderColor = array.getResourceId(R.styleable.UserAvatarView_avatar_border_color, R.color.ssxinzi7);
        this.verifyPadding = ((int) ViewUtils.dip2Px(paramContext, 2.0F));
        // All attributes are read before recycling. The init step then uses the stored fields.
        array.recycle();
        init(paramContext);
    }

    private void init(Context paramContext) {
        // When PatchProxy reports support for this method, the call is forwarded and the body
        // below is skipped. The same guard opens the other methods.
        if (PatchProxy.isSupport(new Object[]{paramContext}, this, changeRedirect, false, 19228, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramContext}, this, changeRedirect, false, 19228, new Class[]{Context.class}, void.class);
            return;
        }
        // Children are added in drawing order: avatar at the bottom, then the verify ring, then
        // the icon above it, with the decoration overlay on top.
        initAvatarView(paramContext);
        initVerifyView(paramContext);
        initIconView(paramContext);
        initOverlayView(paramContext);
    }

    private void initOverlayView(Context paramContext) {
        if (PatchProxy.isSupport(new Object[]{paramContext}, this, changeRedirect, false, 19229, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramContext}, this, changeRedirect, false, 19229, new Class[]{Context.class}, void.class);
            return;
        }
        overlayView = new NightModeAsyncImageView(paramContext);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        localLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        overlayView.setLayoutParams(localLayoutParams);
        addView(overlayView);
        // Scaling happens around the view's center, so at the default 1.2 the decoration reaches
        // 10% past each edge of the avatar. bind turns off clipping so that margin stays visible.
        overlayView.setScaleX(this.trimXScale);
        overlayView.setScaleY(this.trimYScale);
    }

    private void initIconView(Context paramContext) {
        if (PatchProxy.isSupport(new Object[]{paramContext}, this, changeRedirect, false, 19230, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramContext}, this, changeRedirect, false, 19230, new Class[]{Context.class}, void.class);
            return;
        }
        iconView = new NightModeAsyncImageView(paramContext);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        iconView.setLayoutParams(localLayoutParams);
        GenericDraweeHierarchyBuilder localb = new GenericDraweeHierarchyBuilder(getResources());
        localb.setPlaceholderImage(R.drawable.simple_image_holder_listpage);
        RoundingParams localRoundingParams = new RoundingParams();
        localRoundingParams.setRoundAsCircle(true);
        localb.setRoundingParams(localRoundingParams);
        GenericDraweeHierarchy localBadgeHierarchy = localb.build();
        iconView.setHierarchy(localBadgeHierarchy);
        addView(iconView);
        // The icon stays hidden until updateIcon finds an icon for the type.
        iconView.setVisibility(View.GONE);
    }

    private void initVerifyView(Context paramContext) {
        if (PatchProxy.isSupport(new Object[]{paramContext}, this, changeRedirect, false, 19231, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramContext}, this, changeRedirect, false, 19231, new Class[]{Context.class}, void.class);
            return;
        }
        verifyView = new NightModeAsyncImageView(paramContext);
        // The verify view is verifyPadding (2dp) larger than the icon, and both sit bottom-right,
        // so the verify image shows as a ring around the icon. With the 12dp default, the icon is
        // 12dp and the verify view is 14dp.
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(iconWidth + verifyPadding, iconHeight + verifyPadding);
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        verifyView.setLayoutParams(localLayoutParams);
        GenericDraweeHierarchyBuilder localb = new GenericDraweeHierarchyBuilder(getResources());
        localb.setPlaceholderImage(R.drawable.user_avatar_verify_wrapper);
        RoundingParams localRoundingParams = new RoundingParams();
        localRoundingParams.setRoundAsCircle(true);
        localb.setRoundingParams(localRoundingParams);
        GenericDraweeHierarchy localBadgeHierarchy = localb.build();
        verifyView.setHierarchy(localBadgeHierarchy);
        addView(verifyView);
        // A 1dp shift right and down pushes the ring slightly past the avatar's corner.
        verifyView.setTranslationX(ViewUtils.dip2Px(paramContext, 1.0F));
        verifyView.setTranslationY(ViewUtils.dip2Px(paramContext, 1.0F));
        verifyView.setVisibility(View.GONE);
    }

    private void initAvatarView(Context paramContext) {
        if (PatchProxy.isSupport(new Object[]{paramContext}, this, changeRedirect, false, 19232, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramContext}, this, changeRedirect, false, 19232, new Class[]{Context.class}, void.class);
            return;
        }
        avatarImage = new NightModeAsyncImageView(paramContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        avatarImage.setLayoutParams(layoutParams);
        GenericDraweeHierarchyBuilder localb = new GenericDraweeHierarchyBuilder(getResources());
        localb.setPlaceholderImage(R.drawable.simple_image_holder_listpage);
        localb.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        localb.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        localb.setProgressBarImage(R.drawable.headportrait_loading);
        RoundingParams localRoundingParams = new RoundingParams();
        // A border is set only for a positive width. The default width of 0 leaves the avatar
        // without a border.
        if (this.borderWidth > 0.0F) {
            localRoundingParams.setBorderWidth(this.borderWidth);
            localRoundingParams.setBorderColor(getResources().getColor(this.borderColor));
        }
        localRoundingParams.setRoundAsCircle(true);
        localb.setRoundingParams(localRoundingParams);
        GenericDraweeHierarchy localBadgeHierarchy = localb.build();
        localBadgeHierarchy.setOverlayImage(getResources().getDrawable(R.drawable.avatar_overlay_image));
        avatarImage.setHierarchy(localBadgeHierarchy);
        addView(avatarImage);
    }

    public void bind(String paramString1, String paramString2) {
        if (PatchProxy.isSupport(new Object[]{paramString1, paramString2}, this, changeRedirect, false, 19234, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramString1, paramString2}, this, changeRedirect, false, 19234, new Class[]{String.class, String.class}, void.class);
            return;
        }
        // No media id and an empty decoration, so parseUrl returns "" and the overlay is hidden.
        bind(paramString1, paramString2, 0L, "", false);
    }

    public void bind(String paramString1, String paramString2, long paramLong, String paramString3) {
        if (PatchProxy.isSupport(new Object[]{paramString1, paramString2, new Long(paramLong), paramString3}, this, changeRedirect, false, 19235, new Class[]{String.class, String.class, Long.TYPE, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramString1, paramString2, new Long(paramLong), paramString3}, this, changeRedirect, false, 19235, new Class[]{String.class, String.class, Long.TYPE, String.class}, void.class);
            return;
        }
        bind(paramString1, paramString2, paramLong, paramString3, false);
    }

    public void bind(String paramString1, String paramString2, long paramLong, String paramString3, boolean paramBoolean) {
        if (PatchProxy.isSupport(new Object[]{paramString1, paramString2, new Long(paramLong), paramString3, new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 19236, new Class[]{String.class, String.class, Long.TYPE, String.class, Boolean.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramString1, paramString2, new Long(paramLong), paramString3, new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 19236, new Class[]{String.class, String.class, Long.TYPE, String.class, Boolean.TYPE}, void.class);
            return;
        }
        mediaId = paramLong;
        // Only the direct parent has clipping turned off, and only if the view already has a
        // parent when bind runs. Without this, the scaled overlay and the translated verify badge
        // would be cut at the edges.
        if (getParent() != null) {
            ((ViewGroup) getParent()).setClipChildren(false);
            ((ViewGroup) getParent()).setClipToPadding(false);
        }
        setClipToPadding(false);
        setClipChildren(false);

        avatarImage.setUrl(paramString1);
        updateIcon(paramString2);
        if (paramLong > 0L) {
            // With the flag set, the decoration is shown only through onDecorationChanged after
            // the registry is updated. Otherwise it is drawn immediately and just cached.
            if (paramBoolean) {
                UserDecorationCache.INSTANCE.addListener(this);
                UserDecorationCache.INSTANCE.setDecoration(paramLong, paramString3);
            } else {
                updateOverlay(parseUrl(paramString3));
                UserDecorationCache.INSTANCE.cacheDecoration(paramLong, paramString3);
            }
        } else {
            // A non-positive id means nothing is cached or listened for, and the decoration JSON
            // is applied directly.
            updateOverlay(parseUrl(paramString3));
        }
        // Every bind ends by applying the current mode. The state guard makes this a no-op when
        // the mode is unchanged.
        setNightMode(AppData.getInstance().isVivoSupported());
    }

    private void updateOverlay(String paramString) {
        if (PatchProxy.isSupport(new Object[]{paramString}, this, changeRedirect, false, 19237, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramString}, this, changeRedirect, false, 19237, new Class[]{String.class}, void.class);
            return;
        }
        if (StringUtils.isEmpty(paramString)) {
            overlayView.setVisibility(View.GONE);
        } else {
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setUrl(paramString);
        }
    }

    public String parseUrl(String paramString) {
        if (PatchProxy.isSupport(new Object[]{paramString}, this, changeRedirect, false, 19239, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{paramString}, this, changeRedirect, false, 19239, new Class[]{String.class}, String.class);
        }
        // This returns "" for empty input, for text that is not a JSON object, and when "url" is
        // absent, because optString returns "".
        String str = "";
        if (StringUtils.isEmpty(paramString)) {
            return str;
        }
        try {
            paramString = new JSONObject(paramString).optString("url");
            return paramString;
        } catch (JSONException ignored) {
        }
        return str;
    }

    public void setSupportNightMode(boolean paramBoolean) {
        this.supportNightMode = paramBoolean;
    }

    private void updateIcon(String paramString) {
        if (PatchProxy.isSupport(new Object[]{paramString}, this, changeRedirect, false, 19240, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramString}, this, changeRedirect, false, 19240, new Class[]{String.class}, void.class);
            return;
        }
        // An empty type, a type with no config, a config with no "avatar_icon", or an empty "icon"
        // all hide both badge views.
        if ((StringUtils.isEmpty(paramString)) || (UserAuthConfig.getTypeConfig(paramString) == null)) {
            iconView.setVisibility(View.GONE);
            verifyView.setVisibility(View.GONE);
            return;
        }

        JSONObject localJSONObject = UserAuthConfig.getTypeConfig(paramString).optJSONObject("avatar_icon");
        if (localJSONObject == null) {
            iconView.setVisibility(View.GONE);
            verifyView.setVisibility(View.GONE);
            return;
        }

        paramString = localJSONObject.optString("icon");
        if (!StringUtils.isEmpty(paramString)) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            // keep the icon's height and derive the width from its aspect ratio
            int i = localJSONObject.optInt("width");
            float f = localJSONObject.optInt("height") * 1.0F / i;
            // The icon keeps its laid-out height and takes its width from the configured aspect
            // ratio. For example, a 36px height with a config of width 48 and height 32 gives f =
            // 0.667 and a width of 54px. If "width" is missing or 0, f is infinite or NaN and the
            // width becomes 0.
            layoutParams.width = f == 0.0f ? 0 : ((int) (layoutParams.height / f));

            // The verify ring is shown and hidden together with the icon.
            if (iconView.getVisibility() != View.VISIBLE) {
                iconView.setVisibility(View.VISIBLE);
                verifyView.setVisibility(View.VISIBLE);
            }

            // The tag holds the last loaded icon URL, so rebinding with the same URL does not
            // build a new controller.
            if (!paramString.equals(iconView.getTag())) {
                com.facebook.drawee.controller.AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(Uri.parse(paramString)).setAutoPlayAnimations(true)).setOldController(iconView.getController())).build();
                iconView.setController(controller);
                iconView.setTag(paramString);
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
        PrefetchHelper.addListener(this);
        // The mode may have changed while the view was detached, so it is re-synced when the view
        // attaches.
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
        // The decoration listener is only added in bind. After a detach and reattach, this view
        // gets no decoration changes until bind runs again with the flag set.
        UserDecorationCache.INSTANCE.removeListener(this);
        PrefetchHelper.removeListener(this);
    }

    @Override
    public void onDecorationChanged(long paramLong, String paramString) {
        if (PatchProxy.isSupport(new Object[]{new Long(paramLong), paramString}, this, changeRedirect, false, 19243, new Class[]{Long.TYPE, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(paramLong), paramString}, this, changeRedirect, false, 19243, new Class[]{Long.TYPE, String.class}, void.class);
            return;
        }
        // This ignores events for other ids, and ignores all events while the view is bound with
        // no positive id.
        if ((mediaId != paramLong) || (mediaId <= 0L)) {
            return;
        }
        // A non-empty value can still hide the overlay if it holds no "url", because updateOverlay
        // hides the overlay on an empty URL.
        if (!StringUtils.isEmpty(paramString)) {
            overlayView.setVisibility(View.VISIBLE);
            updateOverlay(parseUrl(paramString));
            return;
        }
        overlayView.setVisibility(View.GONE);
    }

    public void setNightMode(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 19244, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 19244, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // nightModeState starts at -1, so the first call always applies a mode. Later calls with
        // an unchanged mode return early. The state is updated even when supportNightMode is
        // false, so changing supportNightMode afterwards has no effect until the mode flips.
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
        if (supportNightMode) {
            nightMode = enable;
            avatarImage.setNightMode(enable);
            iconView.setNightMode(enable);
            verifyView.setPlaceHolderImage(R.drawable.user_avatar_verify_wrapper);
            // The overlay is grayed by a color filter rather than by setNightMode.
            overlayView.setColorFilter(enable ? AppUtils.getGrayFilter() : null);
            try {
                RoundingParams roundingParams = avatarImage.getHierarchy().getRoundingParams();
                if (roundingParams == null)
                    roundingParams = new RoundingParams();
                // The border color is replaced per mode, overriding the border color attribute.
                // With a zero border width this has no visible effect.
                roundingParams.setBorderColor(getResources().getColor(enable ? R.color.ssxinheihui1 : R.color.ssxinbaise4));
                avatarImage.getHierarchy().setRoundingParams(roundingParams);
                avatarImage.invalidate();
            } catch (Exception ignored) {
            }
        } else {
            // With night mode unsupported, all four views are forced to the day look whatever
            // enable is.
            avatarImage.setNightMode(false);
            iconView.setNightMode(false);
            overlayView.setNightMode(false);
            verifyView.setNightMode(false);
        }
    }

    public NightModeAsyncImageView getAvatarView() {
        return avatarImage;
    }

}
