/*
 * Validates download ads before the shared base checks run. It turns five fields, in order link
 * mode, download mode, download URL, app name and display type, into codes where 0 means the field
 * passed. Each code goes to the inherited reportUnknownViewType. The base validateFeedAd runs only
 * when every report returns false.
 */
package com.ss.android.article.base.feature.feed.ad;

import android.support.annotation.NonNull;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model.ad.feed.FeedAd;

public class FeedDownloadAdHandler extends AdValidator {
    public static ChangeQuickRedirect patchRedirect;

    public FeedDownloadAdHandler() {
    }

    @Override
    public void validateFeedAd(@NonNull CellRef cell, boolean isStream) {
        if (PatchProxy.isSupport(new Object[]{cell, new Byte(isStream ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12121, new Class[]{CellRef.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cell, new Byte(isStream ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12121, new Class[]{CellRef.class, Boolean.TYPE}, Void.TYPE);
        } else if (cell.feedAd != null) {
            FeedAd ad = cell.feedAd;
            // && short-circuits: the first report returning true stops the chain, so later fields
            // are not checked and super is skipped. For example, mLinkMode 5 gives 3100; if that
            // report returns true, the download URL is never read.
            if (!reportUnknownViewType(ad, getLinkModeCode(ad.mLinkMode), isStream) && !reportUnknownViewType(ad, getDownloadModeCode(ad.mDownloadMode), isStream) && !reportUnknownViewType(ad, checkString(ad.mDownloadUrl), isStream) && !reportUnknownViewType(ad, getAppNameCode(ad.mAppName), isStream) && !reportUnknownViewType(ad, pickDisplayCode(ad.mDisplayType, 3105), isStream)) {
                super.validateFeedAd(cell, isStream);
            }
        }
    }

    /**
     * Accepts link modes 0, 1 and 2; any other value, such as -1 or 3, gives 3100.
     */
    private int getLinkModeCode(int code) {
        boolean validLinkMode = code == 0 || code == 1 || code == 2;
        if (!validLinkMode) {
            return 3100;
        }
        return 0;
    }

    /**
     * Only 0 and 1 pass, so a download mode of 2 gives 3101 even though 2 is a valid link mode.
     */
    private int getDownloadModeCode(int code) {
        boolean validDownloadMode = code == 0 || code == 1;
        if (!validDownloadMode) {
            return 3101;
        }
        return 0;
    }

    /**
     * Has the same shape as getAppNameCode but gives 3102; both first defer to a Robust patch when
     * one is installed.
     */
    private int checkString(String string) {
        int returnValue = 0;
        if (PatchProxy.isSupport(new Object[]{string}, this, patchRedirect, false, 12122, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{string}, this, patchRedirect, false, 12122, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        if (StringUtils.isEmpty(string)) {
            returnValue = 3102;
        }
        return returnValue;
    }

    private int getAppNameCode(String string) {
        int returnValue = 0;
        if (PatchProxy.isSupport(new Object[]{string}, this, patchRedirect, false, 12123, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{string}, this, patchRedirect, false, 12123, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        if (StringUtils.isEmpty(string)) {
            returnValue = 3104;
        }
        return returnValue;
    }
}
