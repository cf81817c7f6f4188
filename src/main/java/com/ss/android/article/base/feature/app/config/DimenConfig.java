/*
 * Caches pixel sizes for feed and comment layout in public static fields, read from dimension
 * resources so that callers avoid repeated Resources lookups. The static block fills them from the
 * application instance when the class is initialized. init can be called again with another
 * Context to recompute them. When the context or its Resources is null, the fields keep their
 * previous values, which are zero before any successful load.
 */
package com.ss.android.article.base.feature.app.config;

import android.content.Context;
import android.content.res.Resources;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;

public class DimenConfig {

    public static ChangeQuickRedirect quickRedirect;

    public static int listItemVerticalInsidePadding3;
    public static int listCommentBgTopMargin2;
    public static int commentMarginBottomVideo;
    public static int commentMarginTopVideo;
    public static int diggInfoLayoutHeight;
    public static int listCommentBgTopMargin;

    public static int listItemVerticalInsidePadding;
    public static int listItemVerticalOutsidePadding;
    public static int listItemHorizontalOutsidePadding;

    public static int rightImageAdIconMarginTop;
    public static int dislikeDialogToPopIconSpace;
    public static int feedActionDialogToPopIconSpaceTop;
    public static int feedActionDialogToPopIconSpaceBottom;
    public static int dislikeDialogArrowShift;
    public static int feedItemHorizontalMargin;

    public static int itemImageWidth;
    public static int itemImageHeight;
    public static int adImageWidth;

    public static int dp20Px;
    public static int dp44Px;

    /**
     * Holds the last Context passed to init, including null.
     */
    private static Context appContext;

    static {
        // Runs once, when the class is initialized. If BaseApplication.getInstance() returns null
        // at that time, every field stays 0 until init is called with a real Context.
        init(BaseApplication.getInstance());
    }

    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 8373, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 8373, new Class[]{Context.class}, void.class);
            return;
        }

        // Assigned before the null check, so init(null) clears the stored context but leaves the
        // dimension fields untouched.
        appContext = context;

        if (appContext == null) {
            return;
        }

        Resources res = appContext.getResources();
        if (res == null) {
            return;
        }

        // Fields are set in order. If a resource is missing, the NotFoundException stops the run
        // at that point: fields before it hold new values, and the rest keep their earlier ones.
        try {
            listCommentBgTopMargin2 = res.getDimensionPixelSize(R.dimen.list_comment_bg_top_margin_2);
            listItemVerticalInsidePadding3 = res.getDimensionPixelSize(R.dimen.list_item_vertical_inside_padding_3);
            commentMarginBottomVideo = res.getDimensionPixelSize(R.dimen.comment_marginBottom_for_new_style_video);
            commentMarginTopVideo = res.getDimensionPixelSize(R.dimen.comment_marginTop_for_new_style_video);
            listCommentBgTopMargin = res.getDimensionPixelSize(R.dimen.list_comment_bg_top_margin);
            diggInfoLayoutHeight = res.getDimensionPixelSize(R.dimen.digg_info_layout_height);

            listItemVerticalInsidePadding = res.getDimensionPixelSize(R.dimen.list_item_vertical_inside_padding);
            listItemVerticalOutsidePadding = res.getDimensionPixelSize(R.dimen.list_item_vertical_outside_padding);
            listItemHorizontalOutsidePadding = res.getDimensionPixelSize(R.dimen.list_item_horizontal_outside_padding);

            rightImageAdIconMarginTop = res.getDimensionPixelSize(R.dimen.right_image_ad_image_tag_icon_margin_top);
            dislikeDialogToPopIconSpace = res.getDimensionPixelSize(R.dimen.dislike_dialog_to_pop_icon_space);
            feedActionDialogToPopIconSpaceTop = res.getDimensionPixelSize(R.dimen.feed_action_dialog_to_pop_icon_space_top);
            feedActionDialogToPopIconSpaceBottom = res.getDimensionPixelSize(R.dimen.feed_action_dialog_to_pop_icon_space_bottom);
            dislikeDialogArrowShift = res.getDimensionPixelSize(R.dimen.dislike_dialog_arrow_shift);

            feedItemHorizontalMargin = res.getDimensionPixelSize(R.dimen.feed_item_horizontal_margin);

            itemImageWidth = res.getDimensionPixelSize(R.dimen.item_image_width);
            itemImageHeight = res.getDimensionPixelSize(R.dimen.item_image_height);
            adImageWidth = res.getDimensionPixelSize(R.dimen.ad_image_width);

            // The cast truncates the float returned by ViewUtils.dpToPx, so 52.5, for example,
            // becomes 52 rather than 53.
            dp20Px = (int) ViewUtils.dpToPx(context, 20.0F);
            dp44Px = (int) ViewUtils.dpToPx(context, 44.0F);

        } catch (Resources.NotFoundException e) {
        }

    }
}
