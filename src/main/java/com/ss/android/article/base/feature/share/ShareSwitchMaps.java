/*
 * Lookup tables that turn enum ordinals into small case numbers, one for
 * BaseActionDialog.DisplayMode and one for ShareType.Share. Each array is sized to its enum's
 * value count, so any ordinal indexes inside it, and constants not listed keep 0. Each assignment
 * sits in its own try, so a constant absent from the enum at run time throws NoSuchFieldError for
 * that entry only and leaves the others filled.
 */
package com.ss.android.article.base.feature.share;

import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.common.ShareType;

public class ShareSwitchMaps {
    /**
     * Maps DisplayMode ordinals to 1 through 8 in the order assigned below; for example SHARE
     * gives 3, and any unlisted mode gives 0.
     */
    static final int[] $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode = new int[BaseActionDialog.DisplayMode.values().length];
    /**
     * Filled in the static block after the display-mode table; QQ, QZONE, WX and WX_TIMELINE give
     * 1 to 4 in that order.
     */
    static final int[] $SwitchMap$com$ss$android$article$common$ShareType$Share;

    static {
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.DETAIL_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.SHARE_VIDEO_DETAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.SHARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.VIDEO_MORE_NO_PGC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.VIDEO_MORE_WITH_DIGG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.VIDEO_MORE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.AD_MORE_WITH_DISLIKE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.DETAIL_ALL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // Allocated here rather than at its declaration, so both tables are built in the one
        // static block.
        $SwitchMap$com$ss$android$article$common$ShareType$Share = new int[ShareType.Share.values().length];
        try {
            $SwitchMap$com$ss$android$article$common$ShareType$Share[ShareType.Share.QQ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$common$ShareType$Share[ShareType.Share.QZONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$common$ShareType$Share[ShareType.Share.WX.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$common$ShareType$Share[ShareType.Share.WX_TIMELINE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
