package com.ss.android.article.base.feature.feed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.weather.R;

/**
 * Text helpers of the feed cells: the coloured labels ("hot", "ad", ...) by label style, the
 * letter avatars of sources by badge style, and comment counts.
 */
public class FeedTextUtils {
    /** Letter-avatar backgrounds by badge/source-icon style; style 0 and unknown styles use the first. */
    private static final int[] BADGE_COLORS = {0xFF2A90D7, 0xFFF85959, 0xFF3CB034, 0xFFFF9900, 0xFF999999};

    /** The label colour of a style: 1 red, 2 blue, any other grey. */
    public static int getLabelColor(Context context, int style) {
        int colorRes;
        switch (style) {
            case 1:
                colorRes = R.color.search_keyword_highlight;
                break;
            case 2:
                colorRes = R.color.notify_text_color;
                break;
            default:
                colorRes = R.color.info_color;
                break;
        }
        return context.getResources().getColor(colorRes);
    }

    public static int getLabelTextColor(Context context, int style) {
        return getLabelColor(context, style);
    }

    /** The label's frame takes the style's colour. */
    public static void applyLabelBackground(Context context, int style, GradientDrawable background) {
        if (background != null) {
            background.setStroke(Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2),
                    getLabelColor(context, style));
        }
    }

    /** Shows the label in its style's colour on the given background; an empty label hides it. */
    public static void bindLabel(Context context, TextView labelView, int labelStyle, int defaultStyle,
                                 String label, int backgroundRes) {
        if (labelView == null) {
            return;
        }
        if (TextUtils.isEmpty(label)) {
            labelView.setVisibility(View.GONE);
            return;
        }
        int style = labelStyle > 0 ? labelStyle : defaultStyle;
        labelView.setVisibility(View.VISIBLE);
        labelView.setText(label);
        labelView.setBackgroundResource(backgroundRes);
        if (labelView.getBackground() instanceof GradientDrawable) {
            applyLabelBackground(context, style, (GradientDrawable) labelView.getBackground().mutate());
        }
        labelView.setTextColor(getLabelTextColor(context, style));
    }

    public static void setLabel(Context context, TextView labelView, int labelStyle, int defaultStyle,
                                String label, int backgroundRes) {
        bindLabel(context, labelView, labelStyle, defaultStyle, label, backgroundRes);
    }

    /** A letter avatar gets its style's background colour. */
    public static void applyBadgeStyle(TextView badgeView, int badgeStyle) {
        if (badgeView != null) {
            int index = badgeStyle >= 0 && badgeStyle < BADGE_COLORS.length ? badgeStyle : 0;
            badgeView.setBackgroundColor(BADGE_COLORS[index]);
        }
    }

    public static void applyBadge(TextView badgeView, int badgeStyle) {
        applyBadgeStyle(badgeView, badgeStyle);
    }

    public static void setSourceIconStyle(TextView iconView, int style) {
        applyBadgeStyle(iconView, style);
    }

    /** The avatar colour comes as "#RRGGBB"; an unreadable one leaves the view as it is. */
    public static void setAvatarColor(TextView avatarView, String color) {
        if (avatarView == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            avatarView.setBackgroundColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
        }
    }

    /** A positive count is shown, otherwise the count is left empty. */
    public static void bindCommentCount(TextView countView, int count) {
        if (countView != null) {
            countView.setText(count > 0 ? String.valueOf(count) : "");
        }
    }
}
