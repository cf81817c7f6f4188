package com.ss.android.article.base.feature.detail2.comment;

import android.widget.LinearLayout;

import com.ss.android.article.weather.R;

/**
 * When the content text's height matches its line count times its line height, pulls the
 * following views up by the extra line spacing.
 */
public class LineSpacingFixer implements Runnable {
    final CommentItemHolder holder;

    LineSpacingFixer(CommentItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Without a paint the layout is left unchanged.
        if (holder.contentView.getPaint() == null) return;
        int contentLineCount = holder.contentView.getLineCount();
        int contentLineHeight = holder.contentView.getLineHeight();
        int desiredHeight = contentLineCount * contentLineHeight;
        // A height within 1 px of lines times line height counts as a match. For example, 3 lines
        // of 40 px accept 119 to 121 px. On a mismatch the margin is left as it was.
        if (Math.abs(holder.contentView.getHeight() - desiredHeight) > 1) {

        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
            lp.bottomMargin = -holder.context.getResources().getDimensionPixelOffset(R.dimen.comment_item_content_line_spacing_extra);
            holder.contentView.setLayoutParams(lp);
            holder.contentView.postInvalidate();
        }
    }
}
