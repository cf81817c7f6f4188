/*
 * Builds and drives the share sheet for one feed item. The static factory parses a JSON item into
 * a FeedCell, rewrites its share URL and works out whether the viewer owns the profile before
 * constructing the helper. showDialog opens a BaseActionDialog with this object as its callback,
 * and onItemClick routes four action types to the Weixin or QQ/Qzone helpers. Opening the dialog
 * and each share log an event tagged with eventSource and the item id, with the shareData object
 * as extras. Each method with a PatchProxy check first offers the call to the redirect and returns
 * the patched result when it is taken.
 */
package com.ss.android.article.base.feature.share;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.common.share.weixin.QqShareHelper;
import com.ss.android.article.common.share.weixin.QzoneShareHelper;
import com.ss.android.article.common.share.weixin.WeixinShareHelper;
import com.ss.android.article.base.feature.detail.view.ShareActionCallback;
import com.ss.android.article.share.dialog.ShareActionListener;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

public class UpdateShareHelper implements ShareActionCallback {
    /**
     * Redirect consulted by the PatchProxy checks below, each keyed by its own method index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    private SpipeData account;
    private AppData appInstance;
    private FeedCell updateItem;

    private String eventSource;
    private int ownerType;
    private int displayFlag;
    private int dialogId;

    /**
     * Returns null when data is null, when its id is not positive (optLong gives 0 for a missing
     * key), or when FeedCell parsing fails. Otherwise the helper is built with dialog id 203.
     */
    public static final UpdateShareHelper create(final Activity activity,
            final JSONObject data, final long profileUid, final String eventSource, final boolean open) {
        if (PatchProxy.isSupport(new Object[]{activity, data, profileUid, eventSource, new Byte(open ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 13703, new Class[]{Activity.class, JSONObject.class, long.class,
                        String.class, boolean.class}, UpdateShareHelper.class)) {
            return (UpdateShareHelper) PatchProxy.accessDispatch(new Object[]{activity, data, profileUid, eventSource,
                            new Byte(open ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, 13703, new Class[]{Activity.class, JSONObject.class, long.class,
                            String.class, boolean.class}, UpdateShareHelper.class);
        }
        if (data == null) {
            return null;
        }
        long itemId = data.optLong("id");
        if (itemId <= 0) {
            return null;
        }
        
        FeedCell updateItem = new FeedCell(itemId);
        boolean result = updateItem.parseJson(data);
        if (!result) {
            return null;
        }

        String shareUrl = updateItem.getShareUrl();
        if (!StringUtils.isEmpty(shareUrl)) {
            Uri.parse(shareUrl).getHost();
            shareUrl = shareUrl.replace("www.toutiao.com", "m.newsshare.example")
                    .replace("toutiao.com", "m.newsshare.example").replace("m.toutiaoimg.cn", "m.newsshare.example")
                    .replaceAll("(app=[^&]*)", "app=news_weather");
            updateItem.shareUrl = shareUrl;
        }
        
        // The owner type is 1 when profileUid equals the logged-in user's id and 2 otherwise. For
        // example, the user viewing their own profile gets 1.
        int ownerType = 2;
        long mineUserId = SpipeData.getInstance().getUserId();
        if (mineUserId == profileUid) {
            ownerType = 1;
        }
        // The boolean is stored as an int flag: true becomes 1 and false becomes 0.
        int displayFlag = open ? 1 : 0;

        UpdateShareHelper shareHelper = new UpdateShareHelper(activity, updateItem, ownerType, displayFlag,
                203, eventSource);

        return shareHelper;
    }

    /**
     * Stores the arguments as given and caches the account and app singletons. updateItem may be
     * null here, and showDialog and logEvent both check for that.
     */
    public UpdateShareHelper(Activity activity, FeedCell updateItem, int ownerType, int displayFlag, int dialogId,
                       String eventSource) {
        this.activity = activity;
        account = SpipeData.getInstance();
        appInstance = AppData.getInstance4();
        this.updateItem = updateItem;
        this.ownerType = ownerType;
        this.displayFlag = displayFlag;
        this.eventSource = eventSource;
        this.dialogId = dialogId;
    }

    
    public void showDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13705,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13705,
                    new Class[0], void.class);
            return;
        }

        BaseActionDialog dialog = new BaseActionDialog(activity, this, dialogId, eventSource,
                BaseActionDialog.DisplayMode.UPDATE_SHARE, null);
        Window dialogWindow = dialog.getWindow();
        // The dialog window wraps its content in both directions.
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // The logged group id stays 0 when there is no item.
        long groupId = 0;
        if (updateItem != null) {
            dialog.setItemId(updateItem.itemId);
            groupId = updateItem.itemId;
        }
        dialog.setLogExtra(getShareData());
        // This logs after the dialog is shown, with the same extras object that was handed to the
        // dialog.
        EventLogger2.onEvent(activity, eventSource, "share_button", groupId, 0, getShareData());
    }

    // for share dialog
    @Override
    public boolean onItemClick(ShareEntity entity, View anchor, ShareActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{entity, anchor, listener}, this, changeQuickRedirect, false, 13706,
            new Class[]{ShareEntity.class, View.class, ShareActionListener.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity, anchor, listener}, this, changeQuickRedirect, false, 13706,
                new Class[]{ShareEntity.class, View.class, ShareActionListener.class}, boolean.class);
        }
        boolean handled = false;
        if (entity == null) {
            return handled;
        }

        // 这里只处理了微信、朋友圈、QQ、QQ空间
        switch (entity.actionType) {
            case 1:
                shareToChannel(1);
                handled = true;
                break;

            case 2:
                shareToChannel(0);
                handled = true;
                break;

            case 3:
                shareToQzone(false);
                handled = true;
                break;

            case 4:
                shareToQzone(true);
                handled = true;
                break;
            default:
                break;
        }

        return handled;
    }

    private void logEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 13707,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 13707,
                    new Class[]{String.class}, void.class);
            return;
        }
        // Logging is skipped when there is no item or when the tag is empty, for example when the
        // Weixin helper yields no event name.
        if (updateItem == null || StringUtils.isEmpty(tag)) {
            return;
        }
        
        long groupId = updateItem.itemId;
        EventLogger2.onEvent(activity, eventSource, tag, groupId, 0, getShareData());
    }

    /**
     * Returns the shared field, so the dialog, every logged event and every share helper get the
     * same object.
     */
    private JSONObject getShareData() {
        return shareData;
    }

    private void shareToChannel(int channel) {
        if (PatchProxy.isSupport(new Object[]{channel}, this, changeQuickRedirect, false, 13708,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{channel}, this, changeQuickRedirect, false, 13708,
                    new Class[]{int.class}, void.class);
            return;
        }
        // On this path the event is logged before the share, unlike shareToQzone, which logs
        // after. The channel helper is reset first, so the activity and extras are set after any
        // clearing.
        logEvent(WeixinShareHelper.getEventName(channel));
        WeixinShareHelper shareHelper = WeixinShareHelper.getInstance(activity, appInstance, channel);
        shareHelper.reset();
        shareHelper.setActivity(activity);
        shareHelper.setExtras(getShareData());

        shareHelper.doShare(updateItem);
    }

    private void shareToQzone(boolean isQzone) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isQzone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13709,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isQzone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13709,
                    new Class[]{boolean.class}, void.class);
            return;
        }
        // QzoneShareHelper can be assigned to a QqShareHelper variable, so both targets use one
        // code path. A fresh helper is created on each call.
        QqShareHelper shareHelper = null;
        if (isQzone) {
            shareHelper = new QzoneShareHelper(activity);
        } else {
            shareHelper = new QqShareHelper(activity);
        }

        shareHelper.setExtras(getShareData());
        shareHelper.doShare(updateItem);


        // The event is logged only after doShare returns, so if doShare throws, no event is
        // recorded.
        logEvent(isQzone ? "share_qzone" : "share_qq");
    }

    /**
     * Extras object read by getShareData and passed to the dialog, the event logs and each share
     * helper.
     */
    private JSONObject shareData;
}
