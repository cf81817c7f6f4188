/*
 * A lookup table that turns a BaseActionDialog.DisplayMode constant's ordinal into a fixed case
 * number from 1 to 11. A switch can then test numbers that stay the same even if the enum's
 * constants are reordered.
 */
package com.ss.android.article.base.ui;

public class DisplayModeSwitchMap {
    /**
     * Sized to the enum's constant count at load time. Entries for constants not assigned below
     * stay 0, which matches none of the case numbers.
     */
    static final int[] $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode = new int[BaseActionDialog.DisplayMode.values().length];

    static {
        // Each assignment is guarded on its own. If the named constant no longer exists,
        // NoSuchFieldError leaves only that entry at 0 and the remaining entries are still filled.
        try {
            // For example, if DETAIL_MENU has ordinal 3, element 3 becomes 1.
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.DETAIL_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.VIDEO_SUBJECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.VIDEO_MORE_WITH_DIGG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.AD_MORE_WITH_DISLIKE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.VIDEO_MORE_NO_PGC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.VIDEO_MORE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.SHARE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.PGC_SHARE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.SHARE_VIDEO_DETAIL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.UPDATE_SHARE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // DETAIL_ALL gets the highest case number, 11.
            $SwitchMap$com$ss$android$article$base$ui$BaseActionDialog$DisplayMode[BaseActionDialog.DisplayMode.DETAIL_ALL.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
