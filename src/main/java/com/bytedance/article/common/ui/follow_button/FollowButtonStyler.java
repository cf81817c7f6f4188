/*
 * Styles a follow TextView to match a follow or followed state. Callers set the button type, user,
 * text provider and flags, then call applyFollowState. That method records the state and picks one
 * of four styling routines by buttonType. It then sets a background chosen by buttonType and by
 * the color style, which is read once from app settings when the object is built. Each styling
 * routine sets text color, typeface, compound drawables and size, and ends in updateText to choose
 * the label. Every method first asks PatchProxy whether a redirect is registered for its index; if
 * so, the call is dispatched there and the local body is skipped.
 */
package com.bytedance.article.common.ui.follow_button;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;

public class FollowButtonStyler {
  /**
   * Shared by every instance: when PatchProxy reports support for a method index, that method's
   * call goes through this redirect instead of its own body.
   */
  public static ChangeQuickRedirect patchRedirect;
  protected SpipeUser user;

  protected int buttonType;
  protected int colorStyle;

  private float preferredWidth;
  private float preferredHeight;
  /**
   * Sizes are in dp and are converted to pixels with ViewUtils.dip2Px where used; the compact and
   * picture styles raise the view's width and height to at least altMinWidth and minHeight.
   */
  private final int minHeight = 28;
  private final int minWidth = 58;
  private final int topicWidth = 72;
  private final int altMinWidth = 58;
  private final int topicHeight = 72;

  private final int spacing = 24;
  private Drawable background;
  /**
   * Only read for buttonType 2. A value of 0 selects the first topic background and dims a
   * followed button to half alpha; any other value selects the second topic background and keeps
   * full alpha.
   */
  protected int variant = 0;

  private TextView targetView;
  private boolean followed;
  private boolean useAltTextColor;
  private boolean showBlockState;

  private FollowButton.FollowTextPresenter textProvider;

  protected Context context;

  private int sourceType = -1;

  /**
   * Context and targetView may be null here, but applyFollowState dereferences both, so they must
   * be set here or via bindView before it runs. The color style is read from app settings only
   * here, so this instance does not see later settings changes.
   */
  public FollowButtonStyler(@Nullable Context context, @Nullable TextView targetView, float preferredWidth, float preferredHeight) {
    this.context = context;
    this.targetView = targetView;
    this.preferredWidth = preferredWidth;
    this.preferredHeight = preferredHeight;
    loadColorStyle();
  }

  /**
   * Swaps the styled view and its preferred size; colorStyle and all other settings carry over
   * unchanged.
   */
  public void bindView(@Nullable TextView targetView, float preferredWidth, float preferredHeight) {
    this.targetView = targetView;
    this.preferredWidth = preferredWidth;
    this.preferredHeight = preferredHeight;
  }

  public void setButtonType(int buttonType) {
    this.buttonType = buttonType;
  }

  public void setSourceType(int sourceType) {
    this.sourceType = sourceType;
  }

  public void setShowBlockState(boolean showBlockState) {
    this.showBlockState = showBlockState;
  }

  public void setUser(SpipeUser user) {
    this.user = user;
  }

  public void setTextProvider(FollowButton.FollowTextPresenter textProvider) {
    this.textProvider = textProvider;
  }

  private void loadColorStyle() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 792, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 792, new Class[0], Void.TYPE);
    } else {
      this.colorStyle = AppData.getInstance().getAppSettings().getFollowBtnColorStyle();
    }
  }

  public void setUseAltTextColor(boolean useAltTextColor) {
    this.useAltTextColor = useAltTextColor;
  }

  /**
   * Type, user, provider and flags are read at call time, so set them first. buttonType 0 and any
   * unlisted value use the default style, while 1 and 2 share the compact style. The background is
   * applied last; getBackgroundDrawable returns null for types without a style background, which
   * clears any earlier one.
   */
  public void applyFollowState(boolean followed) {
    if (PatchProxy.isSupport(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 793, new Class[]{Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 793, new Class[]{Boolean.TYPE}, Void.TYPE);
      return;
    }
    this.followed = followed;
    switch (buttonType) {
      case 0:
        applyDefaultStyle(followed);
        break;
      case 1:
      case 2:
        applyCompactStyle(followed);
        break;
      case 1000:
        applyIconStyle(followed);
        break;
      case 2000:
        applyPictureStyle(followed);
        break;
      default:
        applyDefaultStyle(followed);
        break;
    }
    targetView.setBackgroundDrawable(getBackgroundDrawable());
  }

  private void applyDefaultStyle(boolean followed) {
    if (PatchProxy.isSupport(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 794, new Class[]{Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 794, new Class[]{Boolean.TYPE}, Void.TYPE);
      return;
    }
    if (!followed) {
      // Unfollowed text is bold and colored by colorStyle, with useAltTextColor choosing the
      // alternate palette; followed text is normal weight in ssxinzi3.
      targetView.setTextColor(useAltTextColor ? getSelectedTextColor() : getNormalTextColor());
    } else {
      targetView.setTextColor(context.getResources().getColor(R.color.ssxinzi3));
    }
    targetView.setTypeface(null, !followed ? Typeface.BOLD : Typeface.NORMAL);
    clearDrawables();
    wrapContent();
    updateText(followed);
  }

  private void applyCompactStyle(boolean followed) {
    if (PatchProxy.isSupport(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 795, new Class[]{Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 795, new Class[]{Boolean.TYPE}, Void.TYPE);
      return;
    }
    // Type 2 dims a followed button to half alpha only when variant is 0. Every branch sets alpha
    // explicitly because the same view may be restyled after an earlier state changed it.
    if (buttonType == 2) {
      if (followed) {
        if (variant == 0) {
          targetView.setAlpha(0.5f);
          targetView.setTextColor(context.getResources().getColor(R.color.ssxinzi12));
        } else {
          targetView.setAlpha(1f);
          targetView.setTextColor(context.getResources().getColor(R.color.ssxinzi3));
        }
      } else {
        targetView.setAlpha(1f);
        targetView.setTextColor(context.getResources().getColor(R.color.ssxinzi12));
      }
    } else {
      if (!followed) {
        targetView.setTextColor(context.getResources().getColor(R.color.ssxinzi12));
      } else {
        targetView.setTextColor(context.getResources().getColor(R.color.ssxinzi3));
      }
    }

    targetView.setTypeface(null, Typeface.NORMAL);
    clearDrawables();
    // The cast requires the view's parent to be a RelativeLayout; any other LayoutParams type
    // throws ClassCastException.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
    // A width below 58dp is raised to preferredWidth if that is at least 58dp, else to 58dp. At
    // density 2, 58dp is 116px: a WRAP_CONTENT width (-2) becomes 116 when preferredWidth is 100,
    // or 150 when it is 150. A width already at 200 is kept.
    if (layoutParams.width < ViewUtils.dip2Px(context, altMinWidth)) {
      if (this.preferredWidth < ViewUtils.dip2Px(context, altMinWidth)) {
        layoutParams.width = (int) ViewUtils.dip2Px(context, altMinWidth);
      } else {
        layoutParams.width = (int) this.preferredWidth;
      }
    }
    // Height follows the same rule against 28dp, which is 56px at density 2.
    if (layoutParams.height < ViewUtils.dip2Px(context, minHeight)) {
      if (this.preferredHeight < ViewUtils.dip2Px(context, minHeight)) {
        layoutParams.height = (int) ViewUtils.dip2Px(context, minHeight);
      } else {
        layoutParams.height = (int) this.preferredHeight;
      }
    }
    targetView.setLayoutParams(layoutParams);
    updateText(followed);
  }

  private void applyIconStyle(boolean followed) {
    if (PatchProxy.isSupport(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 796, new Class[]{Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 796, new Class[]{Boolean.TYPE}, Void.TYPE);
      return;
    }
    // Clears drawables first so a followed button loses the add icon; an unfollowed button then
    // gets add_video_selector on the left with 4dp padding.
    clearDrawables();
    if (!followed) {
      targetView.setTextColor(context.getResources().getColor(R.color.ssxinzi1));
      targetView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_video_selector, 0, 0, 0);
      targetView.setCompoundDrawablePadding((int) ViewUtils.dip2Px(this.context, 4f));
    } else {
      targetView.setTextColor(context.getResources().getColor(R.color.ssxinzi3));
      targetView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      targetView.setCompoundDrawablePadding(0);
    }
    wrapContent();
    targetView.setTypeface(null, Typeface.NORMAL);
    updateText(followed);
  }

  private void applyPictureStyle(boolean followed) {
    if (PatchProxy.isSupport(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 797, new Class[]{Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 797, new Class[]{Boolean.TYPE}, Void.TYPE);
      return;
    }
    targetView.setTextColor(context.getResources().getColor(R.color.ssxinzi12));
    targetView.setTypeface(null, Typeface.NORMAL);
    clearDrawables();
    // Sizing matches the compact style: each dimension below its dp minimum is raised to the
    // preferred size or that minimum, whichever is larger.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
    if (layoutParams.width < ViewUtils.dip2Px(context, altMinWidth)) {
      if (this.preferredWidth < ViewUtils.dip2Px(context, altMinWidth)) {
        layoutParams.width = (int) ViewUtils.dip2Px(context, altMinWidth);
      } else {
        layoutParams.width = (int) this.preferredWidth;
      }
    }
    if (layoutParams.height < ViewUtils.dip2Px(context, minHeight)) {
      if (this.preferredHeight < ViewUtils.dip2Px(context, minHeight)) {
        layoutParams.height = (int) ViewUtils.dip2Px(context, minHeight);
      } else {
        layoutParams.height = (int) this.preferredHeight;
      }
    }
    // The view's alpha here follows the passed state, while the background alpha is set from
    // user.isFollowing() in getBackgroundDrawable.
    if (followed) {
      targetView.setAlpha(0.5f);
    } else {
      targetView.setAlpha(1f);
    }
    targetView.setLayoutParams(layoutParams);
    updateText(followed);
  }

  private void updateText(boolean followed) {
    if (PatchProxy.isSupport(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 798, new Class[]{Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 798, new Class[]{Boolean.TYPE}, Void.TYPE);
      return;
    }
    // Label priority runs in three steps. First comes the provider's text, when provider and user
    // are set and the text is non-empty. Next is a fixed unblock label, when showBlockState is on
    // and the user is blocking. Otherwise the label is the pgc_follow or pgc_followed string.
    // formatText is called a second time to get the text it sets.
    if (textProvider != null && user != null && !StringUtils.isEmpty(textProvider.formatText(user, followed, buttonType))) {
      targetView.setText(textProvider.formatText(user, followed, buttonType));
    } else if (showBlockState && user != null && user.isBlocking()) {
      targetView.setText("解除拉黑");
    } else {
      targetView.setText(followed ? context.getResources().getString(R.string.pgc_followed) : context.getResources().getString(R.string.pgc_follow));
    }
  }

  private void wrapContent() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 799, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 799, new Class[0], Void.TYPE);
      return;
    }
    // -2 is WRAP_CONTENT; setLayoutParams, which requests a new layout, is called only when a
    // dimension actually changed.
    if (targetView != null) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
      boolean shouldRequestLayout = false;
      if (layoutParams.width != -2) {
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        shouldRequestLayout = true;
      }
      if (layoutParams.height != RelativeLayout.LayoutParams.WRAP_CONTENT) {
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        shouldRequestLayout = true;
      }
      if (shouldRequestLayout) {
        targetView.setLayoutParams(layoutParams);
      }
    }
  }

  private void clearDrawables() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 800, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 800, new Class[0], Void.TYPE);
      return;
    }
    // Removes any compound drawables so that switching from the icon style to another style does
    // not keep its icon.
    if (targetView.getCompoundDrawables() != null && targetView.getCompoundDrawables().length > 0) {
      targetView.setCompoundDrawables(null, null, null, null);
    }
  }

  private Drawable getBackgroundDrawable() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 802, new Class[0], Drawable.class)) {
      return (Drawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 802, new Class[0], Drawable.class);
    }
    // Types 0 and 1000 and any unlisted type fall to default and get no background; types 1, 2,
    // 101 and 103 take the color-style background.
    switch (buttonType) {
      case 1:
        background = getStyleDrawable();
        break;
      case 2:
        background = getStyleDrawable();
        break;
      case 2000:
        // mutate gives this drawable its own state, so the alpha set below does not change other
        // users of the same resource. With no user, the alpha is left as loaded.
        background = context.getResources().getDrawable(R.drawable.follow_button_pic_style_bg).mutate();
        // followed users get a half-transparent background
        if (user != null) {
          if (user.isFollowing()) {
            background.setAlpha(128);
          } else {
            background.setAlpha(255);
          }
        }
        break;
      case 101:
      case 103:
        background = getStyleDrawable();
        break;
      default:
        background = null;
        break;
    }
    return background;
  }

  private Drawable getStyleDrawable() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 803, new Class[0], Drawable.class)) {
      return (Drawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 803, new Class[0], Drawable.class);
    }
    Drawable result = null;
    // colorStyle 0 and unknown values use the blue set, and 1 uses the red set. Within either set,
    // buttonType 2 picks a topic background by variant and other types get the plain one.
    switch (colorStyle) {
      case 0:
        if (buttonType == 2) {
          result = variant == 0 ? context.getResources().getDrawable(R.drawable.follow_button_blue_style_bg_topic) : context.getResources().getDrawable(R.drawable.follow_button_blue_style_bg_topic_2);
        } else {
          result = context.getResources().getDrawable(R.drawable.follow_button_blue_style_bg);
        }
        break;
      case 1:
        if (buttonType == 2) {
          result = variant == 0 ? context.getResources().getDrawable(R.drawable.follow_button_red_style_bg_topic) : context.getResources().getDrawable(R.drawable.follow_button_red_style_bg_topic_2);
        } else {
          result = context.getResources().getDrawable(R.drawable.follow_button_red_style_bg);
        }
        break;
      case 2000:
        result = context.getResources().getDrawable(R.drawable.follow_button_pic_style_bg);
        break;
      default:
        result = context.getResources().getDrawable(R.drawable.follow_button_blue_style_bg);
        break;
    }
    return result;
  }

  private int getNormalTextColor() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 804, new Class[0], Integer.TYPE)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 804, new Class[0], Integer.TYPE);
    }
    int result = 0;
    // Used for unfollowed text in the default style when useAltTextColor is off: colorStyle 1
    // gives ssxinzi4, and every other value gives ssxinzi6.
    switch (colorStyle) {
      case 0:
        result = context.getResources().getColor(R.color.ssxinzi6);
        break;
      case 1:
        result = context.getResources().getColor(R.color.ssxinzi4);
        break;
      default:
        result = context.getResources().getColor(R.color.ssxinzi6);
        break;
    }
    return result;
  }

  private int getSelectedTextColor() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 805, new Class[0], Integer.TYPE)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 805, new Class[0], Integer.TYPE);
    }
    int result = 0;
    // Alternate color for unfollowed default-style text: colorStyle 1 keeps ssxinzi4 as in
    // getNormalTextColor, and every other value uses ssxinzi5.
    switch (colorStyle) {
      case 0:
        result = context.getResources().getColor(R.color.ssxinzi5);
        break;
      case 1:
        result = context.getResources().getColor(R.color.ssxinzi4);
        break;
      default:
        result = context.getResources().getColor(R.color.ssxinzi5);
        break;
    }
    return result;
  }
}
