/*
 * Answers comment UI questions: whether the new bubble style is on, which color and drawable
 * resources to use, and the comment text size for the current font size mode. The bubble flag
 * comes from AppData's AB settings unless bubbleForced is set. CommentHighlightAnimator uses this
 * flag to choose its highlight colors.
 */
package com.bytedance.article.common.comment;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.weather.R;

public class CommentUiHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, isNewCommentUiBubble returns bubbleDefault and skips the AB settings; it starts
     * false, so the settings decide by default.
     */
    private static boolean bubbleForced;
    private static boolean bubbleDefault = true;

    public static boolean isNewCommentUiBubble() {
        if (PatchProxy.isSupport(new Object[]{}, null,
                changeQuickRedirect, true, 168,
                new Class[]{}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, null,
                    changeQuickRedirect, true, 168,
                    new Class[]{}, Boolean.TYPE);
        }
        return bubbleForced ? bubbleDefault : AppData.getInstance4()
                .getAbSettings().isNewCommentUiBubble();
    }

    @ColorRes
    public static int getCommentTextColor() {
        return R.color.ssxinzi2;
    }

    @DrawableRes
    public static int getDiggLikeIcon(boolean isWhite) {
        return R.drawable.ic_digg_like_new;
    }

    public static int getCommentTextSize(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, 169,
                new Class[]{Context.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context},
                    null, changeQuickRedirect, true, 169,
                    new Class[]{Context.class}, Integer.TYPE);
        }
        int num = AppData.getInstance4().getFontSizeMode();
        int currentSize = 0;
        // Any mode outside 0 to 3 is treated as 0 before the lookup.
        if (num >= 0 && num <= 3) currentSize = num;
        return resolveTextSize(currentSize);
    }

    private static int resolveTextSize(int total) {
        if (PatchProxy.isSupport(new Object[]{total}, null,
                changeQuickRedirect, true, 170,
                new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{total},
                    null, changeQuickRedirect, true, 170,
                    new Class[]{Integer.TYPE}, Integer.TYPE);
        }
        // A total inside textSizesE indexes it directly. Otherwise the first entry minus 3 is
        // used, with a floor of 12: a first entry of 14 gives max(12, 11) = 12, and 18 gives 15.
        return total >= 0 && total < ApiUrls.textSizesE.length ?
                ApiUrls.textSizesE[total] : Math.max(12, ApiUrls.textSizesE[0] - 3);
    }
}
