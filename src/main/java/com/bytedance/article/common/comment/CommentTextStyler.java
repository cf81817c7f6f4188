/*
 * Applies comment text colors, text sizes and an indent to TextViews, using the user's font size
 * mode, CommentStyleConfig values and AppData. Each method clamps the font size mode to 0 to 3,
 * treating any other value as 0, and uses it to index a size table or pick an indent. Colors come
 * from CommentStyleConfig's two-entry color pairs, chosen by AppData's isVivoSupported flag and
 * parsed with Color.parseColor. Depending on the method, a missing or unparsable string either
 * falls back to a resource color or leaves the view unchanged. Null TextViews are ignored.
 */
package com.bytedance.article.common.comment;

import android.app.Application;
import android.graphics.Color;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.weather.R;

/**
 * 评论文字font n color
 */
public class CommentTextStyler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = CommentTextStyler.class.getSimpleName();

    public static void updateCommentUserNameTextColor(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, null,
                changeQuickRedirect, true, 174,
                new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView}, null,
                    changeQuickRedirect, true, 174,
                    new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        if (textView != null) {
            // Reads the content color pair and picks the entry by the isVivoSupported flag.
            String colorString = CommentStyleConfig.getContentColor(
                    AppData.getInstance4().isVivoSupported());
            try {
                // Returning here skips the resource fallback. An empty string, or a value that
                // Color.parseColor rejects, drops through to the ssxinzi5 color below.
                if (!StringUtils.isEmpty(colorString)) {
                    textView.setTextColor(Color.parseColor(colorString));
                    return;
                }
            } catch (Exception e) {
                // The parse failure is only logged, and control continues to the fallback color.
                Logger.d(TAG, e.getMessage() + "Exception updateCommentUserNameTextColor ");
            }
            textView.setTextColor(AppData.getInstance4().getApplication().getResources().
                    getColor(R.color.ssxinzi5));
        }
    }


    public static void updateCommentTextSize(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, null,
                changeQuickRedirect, true, 175,
                new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView}, null,
                    changeQuickRedirect, true, 175,
                    new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        if (textView != null) {
            int num = AppData.getInstance4().getFontSizeMode();
            int currentSize = 0;
            // Modes outside 0 to 3 map to 0, so both mode 5 and mode -1 use index 0.
            if (num >= 0 && num <= 3) currentSize = num;
            int contentSize = CommentStyleConfig.getContentTextSize(currentSize);
            // A size of 0 means no size is configured for this index, so the view keeps its
            // current size. setTextSize with a plain number is in sp units.
            if (contentSize > 0) {
                textView.setTextSize(contentSize);
            }
        }
    }

    public static void updateCommentTextSizeWithFallback(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, null,
                changeQuickRedirect, true, 176,
                new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView}, null,
                    changeQuickRedirect, true, 176,
                    new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        if (textView != null) {
            int num = AppData.getInstance4().getFontSizeMode();
            int currentSize = 0;
            if (num >= 0 && num <= 3) currentSize = num;
            // Reads the name size table, and when that yields 0 uses the textSizesE entry for the
            // same clamped index, so a size is set in either case.
            int nameSize = CommentStyleConfig.getNameTextSize(currentSize);
            if (nameSize > 0) {
                textView.setTextSize(nameSize);
            } else {
                textView.setTextSize(ApiUrls.textSizesE[currentSize]);
            }
        }
    }


    public static void updateCommentContentTextColor(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, null,
                changeQuickRedirect, true, 177,
                new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView}, null,
                    changeQuickRedirect, true, 177,
                    new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        if (textView != null) {
            // Reads the name color pair with the same isVivoSupported switch.
            String colorString = CommentStyleConfig.getNameColor(
                    AppData.getInstance4().isVivoSupported());
            try {
                // There is no fallback here: an empty or unparsable string leaves the view's
                // current color in place.
                if (!StringUtils.isEmpty(colorString)) {
                    textView.setTextColor(Color.parseColor(colorString));
                }
            } catch (Exception e) {
                Logger.d(TAG, e.getMessage() + "Exception updateCommentContentTextColor ");
            }
        }
    }


    /**
     * Returns a pixel offset by font size mode: 0 for mode 0, the rounded dip2Px of 4 negated for
     * mode 1, the same value positive for mode 2, and the rounded dip2Px of 10 for mode 3.
     */
    public static int getCommentIndent() {
        if (PatchProxy.isSupport(new Object[]{}, null,
                changeQuickRedirect, true, 178,
                new Class[]{}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{},
                    null, changeQuickRedirect, true, 178,
                    new Class[]{}, Integer.TYPE);
        }
        int num = AppData.getInstance4().getFontSizeMode();
        int currentSize = 0;
        if (num >= 0 && num <= 3) currentSize = num;

        Application application = AppData.getInstance4().getApplication();
        int indent = 0;
        if (currentSize == 0) {
            indent = 0;
        } else if (currentSize == 1) {
            // Adding 0.5 before the int cast rounds the value, and because this happens before
            // negation, modes 1 and 2 give exact opposites. For example, a converted 8.4 becomes
            // -8 here and 8 in mode 2.
            indent = -(int) ((ViewUtils.dip2Px(application, 4.f)) + 0.5f);
        } else if (currentSize == 2) {
            indent = (int) ((ViewUtils.dip2Px(application, 4.f)) + 0.5f);
        } else if (currentSize == 3) {
            indent = (int) ((ViewUtils.dip2Px(application, 10.0f)) + 0.5f);
        }
        return indent;
    }
}
