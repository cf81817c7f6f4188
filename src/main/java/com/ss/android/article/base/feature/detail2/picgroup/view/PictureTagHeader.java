/*
 * Builds a FrameLayout header holding one styled TextView per gallery label, each opening its
 * label's link through TagClickListener. A single label gets a full-width centred view with a
 * trailing arrow; several labels get smaller wrap-content views. Padding depends on the layout
 * type, the top-padding flag and whether there is exactly one label. bindTags can be called again
 * to replace the tags, and the listener reads this header's context and tags at click time.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.view.DrawableCenterTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.weather.R;

import java.util.List;

public class PictureTagHeader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overwritten by the constructor before bindTags runs; 1 selects the 12 or 20 dp top padding
     * in bindTags, and any other value gives 18 dp.
     */
    private int layoutType = 1;
    List<ArticleInfo.GalleryLabel> tags;
    Context context;
    private FrameLayout headerView;
    private boolean showTopPadding;

    /**
     * 头部taglist的显示
     */
    public PictureTagHeader(Context context, ViewGroup container, List<ArticleInfo.GalleryLabel> tags, int layoutType, boolean showTopPadding) {
        this.context = context;
        this.tags = tags;
        this.showTopPadding = showTopPadding;
        // Inflated with container used only for layout params, not attached to it.
        headerView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.detail_pic_tag_header, container, false);
        // Both flags must be set before bindTags, which reads them for padding.
        this.layoutType = layoutType;
        bindTags(tags);
    }

    public void bindTags(List<ArticleInfo.GalleryLabel> tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, false, 10049, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tags}, this, changeQuickRedirect, false, 10049, new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.tags = tags;
        // Old tag views are dropped first, so rebinding replaces rather than appends; a null list
        // leaves the header empty with its previous padding.
        headerView.removeAllViews();
        if (tags != null) {
            int toppadding = 0;
            // E.g. layout type 1 with one tag gives 12 dp top and 0 bottom; with three tags, 20 dp
            // top and 8 dp bottom; another type gives 18 dp top. An empty list counts as not
            // single, so it gets 8 dp bottom padding.
            if (showTopPadding) {
                if (layoutType == 1) {
                    toppadding = tags.size()==1? (int) ViewUtils.dipToPx(context, 12) : (int) ViewUtils.dipToPx(context, 20);
                } else {
                    toppadding = (int) ViewUtils.dipToPx(context, 18);
                }
            }
            headerView.setPadding(
                    0,
                    toppadding,
                    0,
                    tags.size() == 1 ? 0 : (int) ViewUtils.dipToPx(context, 8)
            );
            for (ArticleInfo.GalleryLabel tag : tags) {
                addTagView(tag, tags.size() == 1);
            }
        }
    }


    public ViewGroup getView() {
        return headerView;
    }

    private void addTagView(ArticleInfo.GalleryLabel tag, boolean singleLayout) {
        if (PatchProxy.isSupport(new Object[]{tag, new Byte(singleLayout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10050, new Class[]{ArticleInfo.GalleryLabel.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Byte(singleLayout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10050, new Class[]{ArticleInfo.GalleryLabel.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Single layout: centred drawable text view at 14 sp, arrow on the right, 12 dp vertical
        // padding, full width with 10 dp side margins. Otherwise: 12 sp, 16 by 6 dp padding,
        // wrapped width and a 12 dp left margin only.
        TextView tagView =  singleLayout? new DrawableCenterTextView(context) : new TextView(context);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, singleLayout ? 14 : 12);
        tagView.setText(tag.label);
        tagView.setGravity(Gravity.CENTER);
        tagView.setSingleLine(true);
        // Labels longer than about 12 ems are cut to one line ending in an ellipsis.
        tagView.setMaxEms(12);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setTextColor(context.getResources().getColorStateList(R.color.detail_pic_tag_text));
        tagView.setBackgroundResource(R.drawable.bg_gallery_taglist);
        if (singleLayout) {
            tagView.setCompoundDrawablePadding((int) ViewUtils.dipToPx(context, 6));
            tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_ad_spalsh, 0);
            tagView.setPadding(0, (int) ViewUtils.dipToPx(context, 12), 0 , (int) ViewUtils.dipToPx(context, 12));
        } else {
            tagView.setPadding((int) ViewUtils.dipToPx(context, 16), (int) ViewUtils.dipToPx(context, 6), (int) ViewUtils.dipToPx(context, 16), (int) ViewUtils.dipToPx(context, 6));
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                singleLayout ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(singleLayout ? (int) ViewUtils.dipToPx(context, 10) : (int) ViewUtils.dipToPx(context, 12), 0,
                singleLayout ? (int) ViewUtils.dipToPx(context, 10) : 0, 0);
        headerView.addView(tagView, lp);
        tagView.setOnClickListener(new TagClickListener(this, tag));
    }
}
