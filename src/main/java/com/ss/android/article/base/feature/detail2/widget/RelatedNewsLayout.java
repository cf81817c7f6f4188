/*
 * Vertical container that turns a list of related-news items into rows, with one inflated item
 * layout and one RelatedNewsItemHolder per entry. Each holder is stored as its row's tag, and
 * setTextSize and updateTheme later walk the children and reach their holders through that tag.
 * The container background and every row follow the night flag read from isVivoSupported().
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

import java.util.List;

public class RelatedNewsLayout extends LinearLayout {

  public static ChangeQuickRedirect patchRedirect;

  public RelatedNewsLayout(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11603, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11603, new Class[0], Void.TYPE);
    } else {
      setOrientation(VERTICAL);
      // The background is chosen from the night flag at construction; updateTheme chooses it again
      // on later switches.
      setBackgroundResource(ThemeResources.passThroughResId(R.drawable.new_bg_detail_action, AppData.getInstance4().isVivoSupported()));
    }
  }


  public void bindItems(List<ArticleInfo.RelatedNews> data, long groupId) {
    if (PatchProxy.isSupport(new Object[]{data, new Long(groupId)}, this, patchRedirect, false, 11604, new Class[]{List.class, Long.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{data, new Long(groupId)}, this, patchRedirect, false, 11604, new Class[]{List.class, Long.TYPE}, Void.TYPE);
    } else {
      // An empty list adds nothing. Rows are appended after any existing children, which are not
      // removed here.
      int count = data.size();
      if (count > 0) {
        int i = 0;

        for (int size = count; i < size; ++i) {
          View view = inflate(this.getContext(), R.layout.new_related_news_item, null);
          // Each row is a fixed 45dp tall.
          this.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, (int) ViewUtils.dip2Px(this.getContext(), 45.0F));
          RelatedNewsItemHolder holder = new RelatedNewsItemHolder(this.getContext());
          holder.bindView(view, i);
          // onItemClick, setTextSize and updateTheme all use this tag to find the row's holder.
          view.setTag(holder);
          holder.bind(data.get(i), groupId);
          // Only the last row hides its divider; for example, with 3 items, rows 0 and 1 keep
          // theirs.
          if (i == size - 1) {
            holder.hideDivider();
          }
        }
      }

    }
  }

  public void setTextSize(int size) {
    if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, patchRedirect, false, 11605, new Class[]{Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, patchRedirect, false, 11605, new Class[]{Integer.TYPE}, Void.TYPE);
    } else {
      // Sizes outside 0 to 3 fall back to 0. Every table entry is 16, so all modes give 16sp.
      if (size < 0 || size > 3) {
        size = 0;
      }

      int i = 0;

      for (int count = this.getChildCount(); i < count; ++i) {
        RelatedNewsItemHolder holder = (RelatedNewsItemHolder) this.getChildAt(i).getTag();
        // Children without a holder tag are skipped.
        if (holder != null) {
          holder.titleView.setTextSize((float) RelatedNewsItemHolder.TEXT_SIZES[size]);
        }
      }

    }
  }

  public void updateTheme() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11606, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11606, new Class[0], Void.TYPE);
    } else {
      boolean nightMode = AppData.getInstance4().isVivoSupported();
      setBackgroundResource(ThemeResources.passThroughResId(R.drawable.new_bg_detail_action, nightMode));
      int i = 0;

      for (int count = getChildCount(); i < count; ++i) {
        RelatedNewsItemHolder holder = (RelatedNewsItemHolder) this.getChildAt(i).getTag();
        // Each holder repaints only if its cached night flag differs from the current one.
        holder.refreshTheme();
      }

    }
  }
}
