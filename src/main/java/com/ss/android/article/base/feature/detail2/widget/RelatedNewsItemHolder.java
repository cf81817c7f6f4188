/*
 * Binds one related-news row. bindView looks up the row's root, label, divider and title views and
 * attaches the click listener; bind then stores the news item and applies label colors, text, text
 * size and theme. bindView must run before bind, since every later step writes to those views. The
 * night flag comes from isVivoSupported() and is cached in nightMode, so refreshTheme repaints
 * only when that flag changes. A tap reaches onItemClick, which logs a click_related event and
 * opens the item's page URL.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.TitleProvider;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

public class RelatedNewsItemHolder {

  public ArticleInfo.RelatedNews newsInfo;
  public Context context;
  public boolean nightMode = false;
  public AppData appConfig;
  public TextView titleView;
  public final Resources resources;
  public TextView labelView;
  public ImageView dividerView;
  public View rootView;
  /**
   * Title sizes in sp, indexed by font-size mode 0 to 3. Every entry is 16, so each mode gives the
   * same size.
   */
  public static final int[] TEXT_SIZES = new int[]{16, 16, 16, 16};
  /**
   * True only when both label colors parsed. When false, refreshTheme uses the bg_detail_label
   * background and the ssxinzi6 text color instead.
   */
  private boolean hasColors;
  private int strokeWidth;
  private int primaryColor;
  private int secondaryColor;
  private int position;
  private long parentGroupId;
  /**
   * Set on a valid click; a positive value makes refreshTheme use the pressed title color.
   */
  private long lastClickTime;
  public static ChangeQuickRedirect patchRedirect;
  /**
   * One listener per holder, so taps on this row are routed to this holder's onItemClick.
   */
  private final View.OnClickListener clickListener = new RelatedNewsItemClickListener(this);



  public RelatedNewsItemHolder(Context context) {
    this.context = context;
    this.appConfig = AppData.getInstance4();
    this.resources = context.getResources();
  }

  public void bindView(View view, int position) {
    // As in every method here, a replacement reported by PatchProxy runs instead of the body.
    if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, patchRedirect, false, 11607, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, patchRedirect, false, 11607, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
    } else {
      this.position = position;
      rootView = view.findViewById(R.id.root);
      labelView = view.findViewById(R.id.label);
      dividerView = view.findViewById(R.id.divider);
      titleView = view.findViewById(R.id.title);
      // Attaching the listener needs rootView, so it must follow the view lookups.
      this.bindClick();
    }
  }

  public void bind(ArticleInfo.RelatedNews news, long parentGroupId) {
    if (PatchProxy.isSupport(new Object[]{news, new Long(parentGroupId)}, this, patchRedirect, false, 11608, new Class[]{ArticleInfo.RelatedNews.class, Long.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{news, new Long(parentGroupId)}, this, patchRedirect, false, 11608, new Class[]{ArticleInfo.RelatedNews.class, Long.TYPE}, Void.TYPE);
    } else if (news != null && news.groupId > 0L) {
      this.newsInfo = news;
      this.parentGroupId = parentGroupId;
      // updateColors must run before applyColors, because applyColors reads hasColors and the
      // colors that updateColors parses.
      this.updateColors();
      boolean nightMode = appConfig.isVivoSupported();
      this.applyColors(nightMode);
      updateText();
      updateTextSize();
      // Runs last so the theme pass can override the title and label colors. On a first bind with
      // the flag false it does nothing, since nightMode starts out false.
      this.refreshTheme();
    }

  }

  private void updateColors() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11609, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11609, new Class[0], Void.TYPE);
    } else if (!StringUtils.isEmpty(newsInfo.typeColor)) {
      strokeWidth = (int) ViewUtils.dip2Px(this.context, 0.5F);
      try {
        primaryColor = Color.parseColor(newsInfo.typeColor);
        secondaryColor = Color.parseColor(newsInfo.typeColorNight);
        hasColors = true;
      } catch (RuntimeException e) {
        hasColors = false;
      }
    } else {
      hasColors = false;
    }

  }

  private void updateText() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11610, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11610, new Class[0], Void.TYPE);
    } else if (newsInfo != null) {
      titleView.setText(newsInfo.title);
      // The label is shown only for a non-empty typeName. Otherwise its layout
      // visibility is kept.
      if (!StringUtils.isEmpty(newsInfo.typeName)) {
        labelView.setText(newsInfo.typeName);
        labelView.setVisibility(View.VISIBLE);
      }
    }

  }

  // Tints the label border and text with the server-provided colors
  private void applyColors(boolean nightMode) {
    if (PatchProxy.isSupport(new Object[]{new Byte((byte) (nightMode ? 1 : 0))}, this, patchRedirect, false, 11611, new Class[]{Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte((byte) (nightMode ? 1 : 0))}, this, patchRedirect, false, 11611, new Class[]{Boolean.TYPE}, Void.TYPE);
    } else if (hasColors) {
      // Night mode uses the color parsed from typeColorNight; day mode uses the one from
      // typeColor.
      int color = nightMode ? secondaryColor : primaryColor;
      // mutate() gives this label its own drawable state, so the stroke change does not reach
      // other views that share the same background. The cast requires the background to be a
      // GradientDrawable.
      GradientDrawable drawable = (GradientDrawable) labelView.getBackground().mutate();
      drawable.setStroke(strokeWidth, color);
      labelView.setTextColor(color);
    }

  }

  private void updateTextSize() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11612, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11612, new Class[0], Void.TYPE);
    } else {
      int mode = appConfig.getFontSizeMode();
      // Out-of-range modes fall back to 0; for example, mode 5 becomes 0 and gives 16sp.
      if (mode < 0 || mode > 3) {
        mode = 0;
      }

      titleView.setTextSize((float) TEXT_SIZES[mode]);
    }

  }

  private void bindClick() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11613, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11613, new Class[0], Void.TYPE);
    } else {
      rootView.setOnClickListener(this.clickListener);
    }

  }

  void onItemClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11614, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 11614, new Class[]{View.class}, Void.TYPE);
    } else if (view != null) {
      try {
        Object tag = view.getTag();
        RelatedNewsItemHolder holder = null;
        // The item is taken from the clicked view's tag, so a missing tag or a tag of another type
        // makes the click a no-op.
        if (tag instanceof RelatedNewsItemHolder) {
          holder = (RelatedNewsItemHolder) tag;
        }

        if (holder != null && holder.newsInfo != null && holder.newsInfo.groupId > 0L) {
          this.lastClickTime = System.currentTimeMillis();
          holder.titleView.setSelected(false);
          // lastClickTime has just been set from the clock, so the pressed title color is applied
          // here.
          if (lastClickTime > 0L) {
            holder.titleView.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.ssxinzi1_press, this.nightMode)));
          }

          // The event category is the host's title when the context is a TitleProvider and
          // "detail" otherwise. The event also carries parentGroupId.
          String title = context instanceof TitleProvider ? ((TitleProvider) context).getTitleText() : "detail";
          EventLogger2.onEvent(this.context, title, "click_related", this.parentGroupId, 0L);
          if (!StringUtils.isEmpty(newsInfo.openPageUrl)) {
            String openPageUrl = this.newsInfo.openPageUrl;
            UrlOpener.open(this.context, openPageUrl);
          }
        }
      } catch (Throwable exception) {
        exception.printStackTrace();
      }

    }
  }

  public void refreshTheme() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11615, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11615, new Class[0], Void.TYPE);
    } else {
      // Repaints only when the cached flag differs from the current one. The first call with the
      // flag true therefore switches away from the initial false.
      if (this.nightMode != appConfig.isVivoSupported()) {
        this.nightMode = appConfig.isVivoSupported();
        boolean nightMode = this.nightMode;
        ThemeDrawables.applyClickableBackgroundStyle(rootView, nightMode);
        int textColorId;
        // A row that was clicked before keeps the pressed title color across theme switches.
        if (lastClickTime > 0L) {
          textColorId = ThemeResources.passThroughResId(R.color.ssxinzi1_press, this.nightMode);
          titleView.setTextColor(resources.getColor(textColorId));
        } else {
          textColorId = ThemeResources.passThroughResId(R.color.ssxinzi1, nightMode);
          titleView.setTextColor(resources.getColor(textColorId));
        }

        // Without parsed colors, the label falls back to the bg_detail_label drawable and the
        // ssxinzi6 color, which are not switched by the night flag.
        if (hasColors) {
          this.applyColors(nightMode);
        } else {
          labelView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_detail_label));
          labelView.setTextColor(this.context.getResources().getColor(R.color.ssxinzi6));
        }
        // The divider takes the themed line color resource as its image.
        int dividerColor = ThemeResources.passThroughResId(R.color.detail_devider_line_bg, nightMode);
        dividerView.setImageResource(dividerColor);
      }
    }
  }

  /**
   * RelatedNewsLayout calls this for the last row only, so no line sits below it.
   */
  public void hideDivider() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11616, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11616, new Class[0], Void.TYPE);
    } else {
      // The divider also gives up its space.
      dividerView.setVisibility(View.GONE);
    }

  }
}
