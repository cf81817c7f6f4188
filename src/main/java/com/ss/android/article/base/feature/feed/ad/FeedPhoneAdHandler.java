/*
 * Validates phone-call ads. It checks that the ad has a phone number, then checks its display type
 * through the inherited pickDisplayCode with code 3202, reporting each result through
 * reportUnknownViewType. The base validateFeedAd runs only if neither report returns true.
 */
package com.ss.android.article.base.feature.feed.ad;

import android.support.annotation.NonNull;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model.ad.feed.FeedAd;

public class FeedPhoneAdHandler extends AdValidator {
    public static ChangeQuickRedirect patchRedirect;

    public FeedPhoneAdHandler() {
    }

    @Override
    public void validateFeedAd(@NonNull CellRef cell, boolean isStream) {
        if (PatchProxy.isSupport(new Object[]{cell, new Byte(isStream ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12118, new Class[]{CellRef.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cell, new Byte(isStream ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12118, new Class[]{CellRef.class, Boolean.TYPE}, Void.TYPE);
        } else if (cell.feedAd != null) {
            FeedAd ad = cell.feedAd;
            // The phone number is checked first, so if its report returns true the display type is
            // never examined.
            if (!reportUnknownViewType(ad, checkString(ad.mPhoneNumber), isStream) && !reportUnknownViewType(ad, pickDisplayCode(ad.mDisplayType, 3202), isStream)) {
                super.validateFeedAd(cell, isStream);
            }
        }
    }

    /**
     * Returns 3200 for an empty number and 0 otherwise; an installed Robust patch supplies the
     * result instead.
     */
    private int checkString(String string) {
        int returnValue = 0;
        if (PatchProxy.isSupport(new Object[]{string}, this, patchRedirect, false, 12119, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{string}, this, patchRedirect, false, 12119, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // Empty phone number
        if (StringUtils.isEmpty(string)) {
            returnValue = 3200;
        }
        return returnValue;
    }
}
