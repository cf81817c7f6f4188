/*
 * Runnable run against the host's contentView once it has a size. When the text view's height
 * equals its line count times its line height, the view is pulled up with a negative bottom margin
 * the size of the line-spacing-extra dimension. It does nothing if the host's view is invalid or
 * the text view has no paint.
 */
package com.ss.android.comment.view;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

/**
 * 文字高度恰好等于行数乘行高时，用负的底部边距抵消多出的行间距
 */
public class CommentLineSpacingAdjuster implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final CommentDetailFragment host;

    CommentLineSpacingAdjuster(CommentDetailFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 17768, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 17768, new Class[0], Void.TYPE);
            return;
        }

        // Both guards must pass before the text view's line and height values are read.
        if (!this.host.isViewValid() || this.host.contentView.getPaint() == null) {
            return;
        }

        int lineCount = this.host.contentView.getLineCount();
        int lineHeight = this.host.contentView.getLineHeight();
        int viewHeight = this.host.contentView.getHeight();
        // The 1 px tolerance absorbs rounding. Three lines of 40 px give 120, so heights of 119 to
        // 121 get the margin, while 125 does not.
        if (Math.abs(viewHeight - lineCount * lineHeight) <= 1) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.host.contentView.getLayoutParams();
            // The dimension is negated, so the view's bottom edge overlaps the space below by that
            // many pixels.
            lp.bottomMargin = -this.host.getResources().getDimensionPixelOffset(R.dimen.comment_item_content_line_spacing_extra);
            // The params must be set again for the margin change to be applied to the layout.
            this.host.contentView.setLayoutParams(lp);
            this.host.contentView.postInvalidate();
        }
    }
}
