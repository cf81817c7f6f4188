/*
 * Fills a horizontal LinearLayout with share buttons for a video cover, and in one variant adds a
 * replay button. Each public builder clears the bar and picks an icon order: the ShareSortManager
 * ranking when the isShareIndividuation setting is on, otherwise a fixed pair. From those icons it
 * derives parallel lists of text ids and ShareType values. Each item is added between two Space
 * views whose layout params set the spacing, and item clicks go to listeners that carry the item's
 * ShareType and the caller's ShareListener. getShareIndex and isPortrait are standalone helpers
 * that the builders do not call.
 */
package com.ss.android.video.core.videoview.layout;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bytedance.article.common.helper.ShareSortManager;
import com.bytedance.article.common.helper.ThirdPartyAppState;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.ShareType;
import com.ss.android.article.weather.R;
import com.ss.android.video.core.widget.VideoCompleteCover;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder methods are static and keep no fields of their own, so each call rebuilds the bar from
 * scratch from the current settings.
 */
public class ShareBarBuilder {

    /**
     * Static hook read by every PatchProxy.isSupport check in this class. When a patch is
     * installed here, the matching method body is skipped and accessDispatch runs the patch
     * instead.
     */
    public static ChangeQuickRedirect redirect;
    // 按指定宽度排列的分享栏（全屏文字颜色）
    public static void addShareBarWithWidth(Context context, LinearLayout llShareBar, int width, VideoCompleteCover.ShareListener mShareListener) {
        if (PatchProxy.isSupport(new Object[]{context, llShareBar, new Integer(width), mShareListener}, null, redirect , true, 28622, new Class[]{Context.class, LinearLayout.class, Integer.TYPE, VideoCompleteCover.ShareListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, llShareBar, new Integer(width), mShareListener}, null, redirect , true, 28622, new Class[]{Context.class, LinearLayout.class, Integer.TYPE, VideoCompleteCover.ShareListener.class}, Void.TYPE);
            return;
        }
        // The installed-app check and the package receiver registration run on every build, before
        // the null guard below.
        ThirdPartyAppState.checkInstalledApps(context);
        ThirdPartyAppState.registerPackageReceiver(context);
        // With no bar or no context nothing is added, and the bar keeps whatever children it
        // already had.
        if (llShareBar == null || context == null) {
            return;
        }

        // remove bar views first
        if (llShareBar.getChildCount() > 0) {
            // Clearing first makes repeated calls replace the row rather than append to it.
            llShareBar.removeAllViews();
        }

        // One params object, dipToPx(width) wide and wrap-content high, is shared by both spaces
        // around every item. Example: width 10 on a screen of density 3.0 gives 30 px, so two
        // items lay out as 30, item, 30, 30, item, 30.
        LayoutParams shareItemLayoutParams = new LayoutParams((int)ViewUtils.dipToPx(context, width), LayoutParams.WRAP_CONTENT);
        // Passing true selects the full-screen text color and sets ShareClickListener's isAddIcon
        // flag.
        addShareItems(context, llShareBar, shareItemLayoutParams, mShareListener, true);
    }

    // 两侧留白的分享栏
    public static void addShareBar(Context context, LinearLayout llShareBar, VideoCompleteCover.ShareListener mShareListener) {
        if (PatchProxy.isSupport(new Object[]{context, llShareBar, mShareListener}, null, redirect , true, 28623, new Class[]{Context.class, LinearLayout.class, VideoCompleteCover.ShareListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, llShareBar, mShareListener}, null, redirect , true, 28623, new Class[]{Context.class, LinearLayout.class, VideoCompleteCover.ShareListener.class}, Void.TYPE);
            return;
        }
        ThirdPartyAppState.checkInstalledApps(context);
        ThirdPartyAppState.registerPackageReceiver(context);
        // Same null guard as the width variant. The two ThirdPartyAppState calls above still run
        // when it returns early.
        if (llShareBar == null || context == null) {
            return;
        }

        // remove bar views first
        if (llShareBar.getChildCount() > 0) {
            llShareBar.removeAllViews();
        }

        Space spaceLeft = new Space(context);
        // All spaces are zero-width, so free width is split by weight: 7 for each outer space, 1
        // for each inner one. Example with the two default items: four inner spaces plus two outer
        // ones weigh 4 + 14 = 18, so each outer space takes 7/18 of the free width and each inner
        // one 1/18.
        LayoutParams shareItemRightSpaceLayoutParams = new LayoutParams(0, 0, 1);
        LayoutParams shareItemLeftSpaceLayoutParams = new LayoutParams(0, 0, 7);
        spaceLeft.setLayoutParams(shareItemLeftSpaceLayoutParams);
        llShareBar.addView(spaceLeft);

        // Passing false selects the end-cover text color and gives the item listeners isAddIcon
        // false.
        addShareItems(context, llShareBar, shareItemRightSpaceLayoutParams, mShareListener, false);

        Space spaceRight = new Space(context);
        // The same weight-7 params object serves both outer spaces, so changing it moves both
        // margins together.
        spaceRight.setLayoutParams(shareItemLeftSpaceLayoutParams);
        llShareBar.addView(spaceRight);
    }

    // add replay at first position
    public static void addShareBarWithReplay(Context context, LinearLayout llShareBar, View replayButton, VideoCompleteCover.ShareListener mShareListener) {
        if (PatchProxy.isSupport(new Object[]{context, llShareBar, replayButton, mShareListener}, null, redirect , true, 28624, new Class[]{Context.class, LinearLayout.class, View.class, VideoCompleteCover.ShareListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, llShareBar, replayButton, mShareListener}, null, redirect , true, 28624, new Class[]{Context.class, LinearLayout.class, View.class, VideoCompleteCover.ShareListener.class}, Void.TYPE);
            return;
        }
        ThirdPartyAppState.checkInstalledApps(context);
        ThirdPartyAppState.registerPackageReceiver(context);
        // Same guard and clearing as addShareBar. Only the item list differs.
        if (llShareBar == null || context == null) {
            return;
        }

        // remove bar views first
        if (llShareBar.getChildCount() > 0) {
            llShareBar.removeAllViews();
        }

        Space spaceLeft = new Space(context);
        LayoutParams shareItemRightSpaceLayoutParams = new LayoutParams(0, 0, 1);
        LayoutParams shareItemLeftSpaceLayoutParams = new LayoutParams(0, 0, 7);
        spaceLeft.setLayoutParams(shareItemLeftSpaceLayoutParams);
        llShareBar.addView(spaceLeft);

        // replayButton is not added to the bar. It is only used as the click target of the replay
        // item.
        addShareItemsWithReplay(context, llShareBar, shareItemRightSpaceLayoutParams, replayButton, mShareListener);

        Space spaceRight = new Space(context);
        spaceRight.setLayoutParams(shareItemLeftSpaceLayoutParams);
        llShareBar.addView(spaceRight);
    }

    /**
     * For every icon in the chosen order, adds a left Space, the inflated item and a right Space,
     * with the given params used for both spaces. The icon list, the text id list and the
     * ShareType array are read by the same index i. They stay aligned because every icon that
     * getShareIcons or getDefaultShareIcons can return has both a text id and a ShareType.
     */
    private static void addShareItems(Context context, LinearLayout llShareBar, LayoutParams shareItemRightSpaceLayoutParams, VideoCompleteCover.ShareListener mShareListener,boolean isAddIcon) {
        if (PatchProxy.isSupport(new Object[]{context, llShareBar, shareItemRightSpaceLayoutParams, mShareListener, new Byte(isAddIcon ? (byte)1 : (byte)0)}, null, redirect , true, 28625, new Class[]{Context.class, LinearLayout.class, LayoutParams.class, VideoCompleteCover.ShareListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, llShareBar, shareItemRightSpaceLayoutParams, mShareListener, new Byte(isAddIcon ? (byte)1 : (byte)0)}, null, redirect , true, 28625, new Class[]{Context.class, LinearLayout.class, LayoutParams.class, VideoCompleteCover.ShareListener.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        List<Integer> shareImgList;
        // With the setting on, both the order and the set of platforms come from computeShares,
        // filtered to the five platforms getShareIcons handles. An empty result adds no items.
        if (AppData.getInstance4().getAbSettings().isShareIndividuation()) {
            shareImgList = getShareIcons(ShareSortManager.getInstance().computeShares());
        } else {
            //计算分享平台展示顺序
            shareImgList = getDefaultShareIcons();
        }

        List<Integer> shareTextIds = getShareTextIds(shareImgList);

        // The array length equals the icon count, so shareTypes[i] is in range for every loop
        // index.
        ShareType[] shareTypes = toShareTypes(shareImgList);

        int shareCount = shareImgList.size();
        for (int i = 0; i < shareCount; i++) {
            ShareType shareType = shareTypes[i];
            // isAddIcon chooses between the full-screen and the end-cover text color. The choice
            // does not depend on i.
            final int textColor = isAddIcon ? context.getResources().getColor(R.color.video_fullscreen_share_text_color) : context.getResources().getColor(R.color.video_complete_share_text_color);
            // A fresh holder for each item. Its container is inflated but not yet attached to the
            // bar.
            ShareItemHolder holder = new ShareItemHolder();
            holder.inflate(context, llShareBar);
            holder.icon.setImageResource(shareImgList.get(i));
            holder.text.setText(context.getResources().getText(shareTextIds.get(i)));
            holder.text.setTextColor(textColor);
            Space spaceLeft = new Space(context);
            Space spaceRight = new Space(context);
            spaceLeft.setLayoutParams(shareItemRightSpaceLayoutParams);
            spaceRight.setLayoutParams(shareItemRightSpaceLayoutParams);
            llShareBar.addView(spaceLeft);

            // addView throws if the child already has a parent, so any parent is detached first.
            ViewParent viewParent = holder.container.getParent();
            if(viewParent != null && viewParent instanceof ViewGroup){
                ((ViewGroup)viewParent).removeView(holder.container);
            }
            holder.container.setOnClickListener(new ShareClickListener(shareType,mShareListener,isAddIcon));
            llShareBar.addView(holder.container);
            llShareBar.addView(spaceRight);
        }
    }

    /**
     * Like addShareItems, but a replay entry can lead the list. Platform items always use the
     * end-cover text color, and their clicks go to ShareItemClickListener rather than
     * ShareClickListener.
     */
    private static void addShareItemsWithReplay(Context context, LinearLayout llShareBar, LayoutParams shareItemRightSpaceLayoutParams, View replayButton, VideoCompleteCover.ShareListener mShareListener) {
        if (PatchProxy.isSupport(new Object[]{context, llShareBar, shareItemRightSpaceLayoutParams, replayButton, mShareListener}, null, redirect , true, 28626, new Class[]{Context.class, LinearLayout.class, LayoutParams.class, View.class, VideoCompleteCover.ShareListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, llShareBar, shareItemRightSpaceLayoutParams, replayButton, mShareListener}, null, redirect , true, 28626, new Class[]{Context.class, LinearLayout.class, LayoutParams.class, View.class, VideoCompleteCover.ShareListener.class}, Void.TYPE);
            return;
        }
        List<Integer> shareImgList;
        if (AppData.getInstance4().getAbSettings().isShareIndividuation()) {
            shareImgList = getShareIcons(ShareSortManager.getInstance().computeShares());
        } else {
            //计算分享平台展示顺序
            shareImgList = getDefaultShareIcons();
        }
        // Replay is inserted only when at least one platform is present, so an empty platform list
        // leaves just the two outer spaces. The insert and remove need a mutable list, which both
        // icon sources return.
        if (shareImgList.size() > 0) {
            // add replay as first item
            shareImgList.add(0, R.drawable.replay_big);
            // Only a size of exactly 5 is trimmed. Four platforms plus replay drop the last
            // platform, leaving replay and the first three. The default pair becomes replay plus
            // two and is kept whole.
            if (shareImgList.size() == 5) {
                shareImgList.remove(4);
            }
        }

        // replay_big maps to bottom_replay_text, so the text ids stay aligned with the icons.
        List<Integer> shareTextIds = getShareTextIds(shareImgList);

        // replay_big has no ShareType, so its slot is null. The loop below uses that null to
        // recognise the replay item.
        ShareType[] shareTypes = toShareTypes(shareImgList);

        int shareCount = shareImgList.size();
        for (int i = 0; i < shareCount; i++) {
            ShareType shareType = shareTypes[i];

            //search for replay
            if (null == shareType) {
                // The replay item keeps the text color defined in the share_item layout, and its
                // container is added without the parent check used for platform items.
                ShareItemHolder holder = new ShareItemHolder();
                holder.inflate(context,llShareBar);
                holder.icon.setImageResource(shareImgList.get(i));
                holder.text.setText(context.getResources().getText(shareTextIds.get(i)));
                // Its click goes through PerformClickListener with the caller's replayButton;
                // mShareListener plays no part in it.
                holder.container.setOnClickListener(new PerformClickListener(replayButton));
                Space spaceLeft = new Space(context);
                Space spaceRight = new Space(context);
                spaceLeft.setLayoutParams(shareItemRightSpaceLayoutParams);
                spaceRight.setLayoutParams(shareItemRightSpaceLayoutParams);
                llShareBar.addView(spaceLeft);
                llShareBar.addView(holder.container);
                llShareBar.addView(spaceRight);
                continue;
            }

            final int textColor = context.getResources().getColor(R.color.video_complete_share_text_color);
            ShareItemHolder holder = new ShareItemHolder();
            holder.inflate(context,llShareBar);
            holder.icon.setImageResource(shareImgList.get(i));
            holder.text.setText(context.getResources().getText(shareTextIds.get(i)));
            holder.text.setTextColor(textColor);

            Space spaceLeft = new Space(context);
            Space spaceRight = new Space(context);

            spaceLeft.setLayoutParams(shareItemRightSpaceLayoutParams);
            spaceRight.setLayoutParams(shareItemRightSpaceLayoutParams);

            llShareBar.addView(spaceLeft);
            ViewParent viewParent = holder.container.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup){
                ((ViewGroup)viewParent).removeView(holder.container);
            }
            // ShareItemClickListener gets the platform and the caller's listener, but no isAddIcon
            // flag.
            holder.container.setOnClickListener(new ShareItemClickListener(shareType,mShareListener));
            llShareBar.addView(holder.container);
            llShareBar.addView(spaceRight);
        }
    }


    // 获得分享文书描述id
    private static List<Integer> getShareTextIds(List<Integer> mShareImgList) {
        if (PatchProxy.isSupport(new Object[]{mShareImgList}, null, redirect , true, 28627, new Class[]{List.class}, List.class)) {
            return (List<Integer>) PatchProxy.accessDispatch(new Object[]{mShareImgList}, null, redirect , true, 28627, new Class[]{List.class}, List.class);
        }
        List<Integer> shareTextIds = new ArrayList<>();
        // Null or empty input gives an empty, mutable list.
        if (mShareImgList == null || mShareImgList.size() == 0) {
            return shareTextIds;
        }
        int shareCount = mShareImgList.size();
        for (int i = 0; i < shareCount; i++)
        {
            // An icon that matches none of the six branches adds no entry. Callers therefore need
            // every icon to be one of these six for index i to match across the lists.
            int imgId = mShareImgList.get(i);
            if (imgId == R.drawable.video_weixinpyq_allshare) {
                // wx circle
                shareTextIds.add(R.string.video_complete_share_wxpyq);
            } else if (imgId == R.drawable.video_weixin_allshare) {
                // wx
                shareTextIds.add(R.string.video_complete_share_weixin);
            } else if (imgId == R.drawable.video_qq_allshare) {
                // qq
                shareTextIds.add(R.string.video_complete_share_qq);
            } else if (imgId == R.drawable.video_qqkj_allshare) {
                // qqkj
                shareTextIds.add(R.string.video_complete_share_qzone);
            } else if (imgId == R.drawable.video_sina_allshare) {
                // weibo
                shareTextIds.add(R.string.video_complete_share_sina);
            } else if (imgId == R.drawable.replay_big) {
                // Only the replay variant ever puts replay_big into the icon list.
                shareTextIds.add(R.string.bottom_replay_text);
            }
        }
        return shareTextIds;
    }

    // 获得分享图标展示顺序
    private static List<Integer> getShareIcons(List<ShareType> mShares) {
        if (PatchProxy.isSupport(new Object[]{mShares}, null, redirect, true, 28628, new Class[]{List.class}, List.class)) {
            return (List<Integer>) PatchProxy.accessDispatch(new Object[]{mShares}, null, redirect, true, 28628, new Class[]{List.class}, List.class);
        }
        List<Integer> shareImages = new ArrayList<>();
        // Null or empty input gives an empty list, which leaves the bar with no items.
        if (mShares == null || mShares.size() == 0) {
            return shareImages;
        }
        int count = mShares.size();
        for (int i = 0; i < count; i++) {
            ShareType shareType = mShares.get(i);
            // The order of mShares is kept. Entries that are not a ShareType.Share, or are a Share
            // other than the five handled here, are dropped. Comparing ordinals matches the enum
            // constants one to one.
            if (shareType instanceof ShareType.Share) {
                if (((ShareType.Share) shareType).ordinal() == ShareType.Share.WX_TIMELINE.ordinal()) {
                    shareImages.add(R.drawable.video_weixinpyq_allshare);
                } else if (((ShareType.Share) shareType).ordinal() == ShareType.Share.WX.ordinal()) {
                    shareImages.add(R.drawable.video_weixin_allshare);
                } else if (((ShareType.Share) shareType).ordinal() == ShareType.Share.QQ.ordinal()) {
                    shareImages.add(R.drawable.video_qq_allshare);
                } else if (((ShareType.Share) shareType).ordinal() == ShareType.Share.QZONE.ordinal()) {
                    shareImages.add(R.drawable.video_qqkj_allshare);
                } else if (((ShareType.Share) shareType).ordinal() == ShareType.Share.WEIBO_XL.ordinal()) {
                    shareImages.add(R.drawable.video_sina_allshare);
                }
            }
        }
        return shareImages;
    }

    // 默认按微信朋友圈、微信排序
    private static List<Integer> getDefaultShareIcons() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, 28629, new Class[0], List.class)) {
            return (List<Integer>) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 28629, new Class[0], List.class);
        }
        // default sort
        List<Integer> shareImages = new ArrayList<>();
        // A new ArrayList on every call, so the replay variant can insert into it and trim it
        // without affecting other callers.
        shareImages.add(R.drawable.video_weixinpyq_allshare);
        shareImages.add(R.drawable.video_weixin_allshare);
        return shareImages;
    }

    /**
     * Turns each icon id back into its ShareType, the reverse of getShareIcons, with null for any
     * other id. Example: [replay_big, video_weixinpyq_allshare, video_weixin_allshare] gives
     * [null, WX_TIMELINE, WX].
     */
    private static ShareType[] toShareTypes(List<Integer> mShareImgList) {
        if (PatchProxy.isSupport(new Object[]{mShareImgList}, null, redirect, true, 28630, new Class[]{List.class}, ShareType[].class)) {
            return (ShareType[]) PatchProxy.accessDispatch(new Object[]{mShareImgList}, null, redirect, true, 28630, new Class[]{List.class}, ShareType[].class);
        }
        // Null or empty input gives a zero-length array, which matches a loop count of zero.
        if (mShareImgList == null || mShareImgList.size() == 0) {
            return new ShareType[0];
        }
        int count = mShareImgList.size();
        ShareType[] shareTypes = new ShareType[count];
        for (int i = 0; i < count; i++) {
            int imgId = mShareImgList.get(i);
            if (imgId == R.drawable.video_qq_allshare) {
                // QQ
                shareTypes[i] = ShareType.Share.QQ;
            } else if (imgId == R.drawable.video_qqkj_allshare) {
                // QQkj
                shareTypes[i] = ShareType.Share.QZONE;
            } else if (imgId == R.drawable.video_weixinpyq_allshare) {
                // wx circle
                shareTypes[i] = ShareType.Share.WX_TIMELINE;
            } else if (imgId == R.drawable.video_weixin_allshare) {
                // wx
                shareTypes[i] = ShareType.Share.WX;
            } else if (imgId == R.drawable.video_sina_allshare) {
                // weibo
                shareTypes[i] = ShareType.Share.WEIBO_XL;
            } else {
                // addShareItemsWithReplay treats this null as the replay button.
                shareTypes[i] = null;
            }
        }
        return shareTypes;
    }

    /**
     * Maps a platform to a position from 1 to 5: WX_TIMELINE 1, WX 2, QQ 3, QZONE 4, WEIBO_XL 5.
     * Null, a non-Share type or any other Share falls back to 1, the same value as WX_TIMELINE.
     * Example: QZONE gives 4.
     */
    static int getShareIndex(ShareType shareType) {
        if (PatchProxy.isSupport(new Object[]{shareType}, null, redirect, true, 28631, new Class[]{ShareType.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{shareType}, null, redirect, true, 28631, new Class[]{ShareType.class}, Integer.TYPE)).intValue();
        }
        int index = 1;
        if (shareType instanceof ShareType.Share) {
            if (((ShareType.Share) shareType).ordinal() == ShareType.Share.QQ.ordinal()) {
                index = 3;
            } else if (((ShareType.Share) shareType).ordinal() == ShareType.Share.QZONE.ordinal()) {
                index = 4;
            } else if (((ShareType.Share) shareType).ordinal() == ShareType.Share.WX_TIMELINE.ordinal()) {
                index = 1;
            } else if (((ShareType.Share) shareType).ordinal() == ShareType.Share.WX.ordinal()) {
                index = 2;
            }else if (((ShareType.Share) shareType).ordinal() == ShareType.Share.WEIBO_XL.ordinal()) {
                index = 5;
            }
        }

        return index;
    }

    /**
     * Holds the three views of one inflated share_item. Each builder loop makes a new holder per
     * item, and the fields stay null until inflate succeeds.
     */
    private static class ShareItemHolder {
        public static ChangeQuickRedirect redirect;
        private ImageView icon;
        private TextView text;
        private View container;

        private void inflate(Context context, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{context, parent}, this, redirect , false, 28636, new Class[]{Context.class, ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, parent}, this, redirect , false, 28636, new Class[]{Context.class, ViewGroup.class}, Void.TYPE);
                return;
            }
            // attachToRoot is false, so the parent supplies LayoutParams for the root but does not
            // receive the child; the caller adds it to the bar.
            View child = LayoutInflater.from(context).inflate(R.layout.share_item, parent, false);
            // If inflation returns null, the fields keep their earlier values, which are null for
            // a new holder.
            if (child == null) {
                return;
            }

            container = child;
            icon = (ImageView) child.findViewById(R.id.share_icon);
            // No cast is needed here: the generic findViewById infers TextView from the field's
            // type.
            text = child.findViewById(R.id.share_text);
        }
    }

    /**
     * True only when the activity is non-null and its requested orientation is exactly
     * SCREEN_ORIENTATION_PORTRAIT. Sensor, reverse or unspecified portrait settings all give
     * false, and the actual screen rotation is never read.
     */
    public static boolean isPortrait(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, redirect, true, 28632, new Class[]{Activity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, redirect, true, 28632, new Class[]{Activity.class}, Boolean.TYPE)).booleanValue();
        }
        boolean isPortrait = false;
        if (null != activity && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }
        return isPortrait;
    }
}
