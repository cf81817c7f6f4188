/*
 * Checks form ads: form size, form URL and display type are checked and reported first, and the
 * cell reaches the base AdValidator checks only if none of them is reported. The class reuses the
 * base reporting and codes and adds three form-specific codes in the 3400 range.
 */
package com.ss.android.article.base.feature.feed.ad;

import android.support.annotation.NonNull;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model.ad.feed.FeedAd;

/**
 * 表单广告校验器
 */
public class FormAdValidator extends AdValidator {
    /**
     * Codes for a non-positive form width or height, an empty form URL, and a display type outside
     * the five list types.
     */
    private static final int CHECKER_INVALID_FROM_SIZE = 3400;
    private static final int CHECKER_INVALID_FORM_URL = 3401;
    private static final int CHECKER_INVALID_FORM_TYPE = 3402;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void validateFeedAd(@NonNull CellRef cellRef, boolean isFeedList) {
        if (PatchProxy.isSupport(new Object[]{cellRef, Byte.valueOf(isFeedList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12131, new Class[]{CellRef.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRef, Byte.valueOf(isFeedList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12131, new Class[]{CellRef.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (cellRef.feedAd != null) {
            FeedAd feedAd = cellRef.feedAd;
            // The short-circuit order matters: the first successful report stops the remaining
            // checks, including super.validateFeedAd. pickDisplayCode turns any display type other
            // than 1, 2, 3, 4 or 8 into 3402.
            if (reportUnknownViewType(feedAd, checkFormSize(cellRef.feedAd.mFormWidth, cellRef.feedAd.mFormHeight), isFeedList)
                || reportUnknownViewType(feedAd, checkString(feedAd.mFormUrl), isFeedList)
                || reportUnknownViewType(feedAd, pickDisplayCode(feedAd.mDisplayType, CHECKER_INVALID_FORM_TYPE), isFeedList)) {
                return;
            }
            super.validateFeedAd(cellRef, isFeedList);
        }
    }

    private int checkFormSize(int width, int height) {
        // Both sides must be positive; for example, 300 by 0 gives 3400.
        return (width > 0 && height > 0) ? CHECKER_VALID_CODE : CHECKER_INVALID_FROM_SIZE;
    }

    /**
     * 检查各种String对象
     */
    private int checkString(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 12132, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 12132, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // This is separate from the base class's private checkString: a null or empty value here
        // gives 3401, and only this class's own calls reach it.
        int result = CHECKER_VALID_CODE;
        if (StringUtils.isEmpty(value))
            result = CHECKER_INVALID_FORM_URL;
        return result;
    }
}
