/*
 * Opens the share dialog for a short video and carries out whichever action the user picks in it.
 * A showShareDialog call stores the activity, feed item, log extras and item id in fields, builds
 * control flags for the display mode, and shows a ShareDialog wired to listener objects that hold
 * this helper. Those listeners later use the same fields. ShareItemClickListener calls back into
 * the copy, share, report, favor and dislike methods, the key and button listeners set
 * dismissReason, and the dismiss listeners post it and clear dialogShowing. Only one item is
 * tracked at a time, so a new show call replaces the state that any pending callback reads.
 */
package com.ss.android.ugc.detail.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.view.ShareActionCallback;
import com.ss.android.article.base.feature.detail.view.ShareDialog;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.share.weixin.QqShareHelper;
import com.ss.android.article.common.share.weixin.QzoneShareHelper;
import com.ss.android.article.common.share.weixin.SystemShareHelper;
import com.ss.android.article.common.share.weixin.WeixinShareHelper;
import com.ss.android.article.share.builder.ShareMessageBuilder;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.article.share.dialog.ShareActionListener;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.ss.android.ugc.detail.detail.request.DislikeRequest;
import com.ss.android.ugc.detail.detail.request.FavorRequest;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity;
import com.ss.android.ugc.detail.activity.ActivityEntry;
import com.ss.android.ugc.detail.event.RefreshEvent;
import com.ss.android.ugc.detail.feed.DetailEventLogger;

import java.util.EnumSet;

import org.json.JSONObject;

public class ShortVideoShareHelper {
    /**
     * Passed to each PatchProxy.isSupport check in this class. When support is reported,
     * accessDispatch runs with the same arguments and the method returns before its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is 0 after showShareDialogInMode. It is passed to the dialog, the share helpers and the
     * report screen.
     */
    private long itemId;
    Activity activity;
    FeedItem shareModel;
    private JSONObject extraJson;
    private int sourceType;
    private String defaultEventTag;
    /**
     * The reason reported when the dialog closes. Each show call resets it to "shadow" or
     * "default", and the key and button listeners may overwrite it.
     */
    String dismissReason;
    /**
     * Set to true after show() and set back to false by the dismiss listeners.
     */
    boolean dialogShowing = false;
    private AppData appData;
    private String shareTitle;
    /**
     * Handed unchanged to the weixin, QQ and Qzone share helpers.
     */
    DiggBuryController shareListener;
    BaseActionDialog.DisplayMode displayMode;
    EnumSet<BaseActionDialog.CtrlFlag> ctrlFlags;

    /**
     * When set, ShareItemClickListener offers each tap to this handler first and stops if it
     * returns true.
     */
    ShareActionCallback externalShareHandler;

    /**
     * Created once per helper and passed to every ShareDialog this helper opens.
     */
    public ShareActionCallback shareItemHandler = new ShareItemClickListener(this);

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * sourceType is passed to every dialog and share helper. The value 215 also selects a
     * different event tag in showShareDialogForItemInMode.
     */
    public ShortVideoShareHelper(int sourceType) {
        BaseApplication.getInstance().getResources();
        this.sourceType = sourceType;
        appData = AppData.getInstance4();
        defaultEventTag = "detail_share";
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * Shorthand for showShareDialogInMode in SHORT_VIDEO mode.
     */
    public void showShareDialog(Activity activity, FeedItem articleDetail, JSONObject extraJson) {
        if (PatchProxy.isSupport(new Object[]{activity, articleDetail, extraJson}, this, changeQuickRedirect, false, 26151, new Class[]{Activity.class, FeedItem.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, articleDetail, extraJson}, this, changeQuickRedirect, false, 26151, new Class[]{Activity.class, FeedItem.class, JSONObject.class}, Void.TYPE);
            return;
        }

        this.showShareDialogInMode(activity, articleDetail, BaseActionDialog.DisplayMode.SHORT_VIDEO, extraJson);
    }

    /**
     * Replaces all per-item state, then shows a dialog with an empty event tag. Its back key and
     * photo button can change the reason that ShareDismissListener reports.
     */
    public void showShareDialogInMode(Activity activity, FeedItem articleDetail, BaseActionDialog.DisplayMode displayMode, JSONObject extraJson) {
        if (PatchProxy.isSupport(new Object[]{activity, articleDetail, displayMode, extraJson}, this, changeQuickRedirect, false, 26152, new Class[]{Activity.class, FeedItem.class, BaseActionDialog.DisplayMode.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, articleDetail, displayMode, extraJson}, this, changeQuickRedirect, false, 26152, new Class[]{Activity.class, FeedItem.class, BaseActionDialog.DisplayMode.class, JSONObject.class}, Void.TYPE);
            return;
        }

        this.activity = activity;
        // These fields stay set after the dialog closes, and later callbacks such as
        // FavorResultCallback read them.
        this.shareModel = articleDetail;
        this.extraJson = extraJson;
        // Reset to 0 so that a report or share from this dialog does not reuse the id from an
        // earlier showShareDialogForItemInMode call.
        this.itemId = 0;
        this.ctrlFlags = EnumSet.noneOf(BaseActionDialog.CtrlFlag.class);
        this.displayMode = displayMode;
        dismissReason = "shadow";
        // Only SHORT_VIDEO adds flags here, disabling dislike and favor; any other mode gets an
        // empty set.
        switch (displayMode) {
            case SHORT_VIDEO:
                ctrlFlags.add(BaseActionDialog.CtrlFlag.disableDislike);
                ctrlFlags.add(BaseActionDialog.CtrlFlag.disableFavor);
                break;

        }

        final ShareDialog dialog = new ShareDialog(this.activity, shareItemHandler, sourceType, "",
                displayMode, ctrlFlags);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setItemId(itemId);
        dialog.setCancelLabel(R.string.label_cancel_share);
        dialog.setLogExtra(extraJson);
        dialog.setOnDismissListener(new ShareDismissListener(this));
        dialog.setPhotoCallback(new ShareButtonListener(this));
        dialog.setOnKeyListener(new ShareKeyListener(this));
        dialog.show();
        // Set only after show() returns, so if show() throws, the flag is not left true.
        dialogShowing = true;
    }

    /**
     * Shorthand for showShareDialogForItemInMode in SHORT_VIDEO mode with an explicit item id.
     */
    public void showShareDialogForItem(Activity activity, FeedItem articleDetail, long itemId, JSONObject extraJson) {
        if (PatchProxy.isSupport(new Object[]{activity, articleDetail, new Long(itemId), extraJson}, this, changeQuickRedirect, false, 26153, new Class[]{Activity.class, FeedItem.class, long.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, articleDetail, new Long(itemId), extraJson}, this, changeQuickRedirect, false, 26153, new Class[]{Activity.class, FeedItem.class, long.class, JSONObject.class}, Void.TYPE);
            return;
        }

        this.showShareDialogForItemInMode(activity, articleDetail, itemId, BaseActionDialog.DisplayMode.SHORT_VIDEO, extraJson);
    }

    /**
     * Unlike showShareDialogInMode, this variant keeps the caller's itemId, logs a share_button
     * event, can add the favor and report flags, and attaches only a dismiss listener.
     */
    public void showShareDialogForItemInMode(Activity activity, FeedItem articleDetail, long itemId, BaseActionDialog.DisplayMode displayMode, JSONObject extraJson) {
        if (PatchProxy.isSupport(new Object[]{activity, articleDetail, new Long(itemId), displayMode, extraJson}, this, changeQuickRedirect, false, 26154, new Class[]{Activity.class, FeedItem.class, long.class, BaseActionDialog.DisplayMode.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, articleDetail, new Long(itemId), displayMode, extraJson}, this, changeQuickRedirect, false, 26154, new Class[]{Activity.class, FeedItem.class, long.class, BaseActionDialog.DisplayMode.class, JSONObject.class}, Void.TYPE);
            return;
        }

        this.activity = activity;
        this.shareModel = articleDetail;
        this.extraJson = extraJson;
        this.itemId = itemId;
        this.ctrlFlags = EnumSet.noneOf(BaseActionDialog.CtrlFlag.class);
        String eventTag = "";
        this.displayMode = displayMode;
        // No key or button listener is attached to this dialog, so the reason stays "default"
        // unless something else writes dismissReason.
        dismissReason = "default";
        switch (displayMode) {
            case SHORT_VIDEO:
                // For example, sourceType 215 tags the event and the dialog with
                // "detail_more_share", while any other value uses "detail_share" from the
                // constructor.
                if (sourceType == 215) {
                    eventTag = "detail_more_share";
                } else {
                    eventTag = defaultEventTag;
                }
                // With a null item the favor and dislike flags are skipped, but hasReport is still
                // added.
                if (null != articleDetail) {
                    // Only a repin value of exactly 1 adds hasFavor.
                    if (articleDetail.getUserRepin() == 1) {
                        ctrlFlags.add(BaseActionDialog.CtrlFlag.hasFavor);
                    }
                    // Dislike is disabled only when the item has a detail state that says so; a
                    // null state leaves it enabled.
                    if (articleDetail.getDetailState() != null && articleDetail.getDetailState().isDislikeDisabled()) {
                        ctrlFlags.add(BaseActionDialog.CtrlFlag.disableDislike);
                    }
                }
                ctrlFlags.add(BaseActionDialog.CtrlFlag.hasReport);
                // Logged before the dialog is built, with the same tag and item id that the dialog
                // receives.
                EventLogger2.sendEvent(this.activity, eventTag, "share_button", itemId, 0, extraJson);
                break;

        }

        // In modes other than SHORT_VIDEO the event tag stays empty and no event is logged.
        final ShareDialog dialog = new ShareDialog(this.activity, shareItemHandler, sourceType, eventTag,
                this.displayMode, ctrlFlags);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setItemId(itemId);
        dialog.setCancelLabel(R.string.favorite_btn_cancel);
        dialog.setLogExtra(extraJson);
        dialog.setOnDismissListener(new ShareDialogDismissListener(this));
        dialog.show();
        dialogShowing = true;
    }

    /**
     * Builds the share URL with an empty second argument and sends it as a copy_link message.
     * shareModel must be non-null, which ShareItemClickListener checks before calling.
     */
    final void copyLink() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26155, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26155, new Class[0], Void.TYPE);
            return;
        }

        String url = shareModel.buildShareUrl(activity, "");
        new ShareMessageBuilder(activity).setContent(url).setAction(ShareAction.copy_link).send();
    }

    /**
     * Hands the whole feed item to a new SystemShareHelper bound to the stored activity.
     */
    final void shareToSystem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26156, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26156, new Class[0], Void.TYPE);
            return;
        }

        SystemShareHelper shareHelper = new SystemShareHelper(activity);
        shareHelper.shareContent(shareModel);
    }

    /**
     * The group id fills both of the first two id arguments, and itemId is 0 when the dialog came
     * from showShareDialogInMode.
     */
    final void reportVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26157, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26157, new Class[0], Void.TYPE);
            return;
        }

        ReportActivity.startReport(activity, shareModel.getGroupId(), shareModel.getGroupId(), this.itemId, 4);
    }

    /**
     * Works without a shown dialog: it uses the given context and item and passes 0 as the item
     * id.
     */
    public void reportItem(Context context, FeedItem articleDetail) {
        if (PatchProxy.isSupport(new Object[]{context, articleDetail}, this, changeQuickRedirect, false, 26158, new Class[]{Context.class, FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, articleDetail}, this, changeQuickRedirect, false, 26158, new Class[]{Context.class, FeedItem.class}, Void.TYPE);
            return;
        }

        ReportActivity.startReport(context, articleDetail.getGroupId(), articleDetail.getGroupId(), 0L, 4);
    }

    /**
     * platform is passed both to getInstance and to shareContent. ShareItemClickListener passes 1
     * for action type 1 and 0 for type 2.
     */
    void shareToPlatform(int platform) {
        if (PatchProxy.isSupport(new Object[]{new Integer(platform)}, this, changeQuickRedirect, false, 26159, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(platform)}, this, changeQuickRedirect, false, 26159, new Class[]{int.class}, Void.TYPE);
            return;
        }

        // Returns without sharing if no show call has stored an activity and model.
        if (null == this.activity || null == this.shareModel) return;
        try {
            WeixinShareHelper handler = WeixinShareHelper.getInstance(this.activity,
                    AppData.getInstance4(), platform);
            // reset() runs before the setters, so the values set below come after it.
            handler.reset();
            handler.setExtraJson(extraJson);
            handler.setItemId(this.itemId);
            handler.setShareListener(this.shareListener);
            handler.setSourceType(this.sourceType);
            handler.setActivity(this.activity);
            handler.shareContent(this.shareModel, platform);
        } catch (Exception e) {
            Logger.debug("ShortVideoShareHelper", "weixin share exception: " + e.toString());
        }

    }

    /**
     * Shares through a new QqShareHelper configured with this helper's item id, title, listener,
     * log extras and source type.
     */
    void shareToDefault() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26160, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26160, new Class[0], Void.TYPE);
            return;
        }

        final QqShareHelper shareHelper = new QqShareHelper(this.activity);
        shareHelper.setItemId(itemId);
        shareHelper.setShareTitle(this.shareTitle);
        shareHelper.setActionListener(this.shareListener);
        shareHelper.setExtraJson(extraJson);
        shareHelper.setSourceType(sourceType);
        shareHelper.shareContent(this.shareModel);
    }

    /**
     * Same setup as shareToDefault, but the object is a QzoneShareHelper held through its
     * QqShareHelper type.
     */
    final void shareToOther() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26161, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26161, new Class[0], Void.TYPE);
            return;
        }

        final QqShareHelper shareHelper = new QzoneShareHelper(activity);
        shareHelper.setItemId(itemId);
        shareHelper.setShareTitle(shareTitle);
        shareHelper.setActionListener(shareListener);
        shareHelper.setExtraJson(extraJson);
        shareHelper.setSourceType(sourceType);
        shareHelper.shareContent(this.shareModel);
    }

    /**
     * Toggles the favor state of the current item. It sends "unrepin" when repin is 1 and "repin"
     * otherwise, logs a detail click when the activity is a TikTokDetailActivity, and leaves
     * FavorResultCallback to flip the model and the view when the reply arrives.
     */
    public void onShareItemSelected(final ShareEntity shareEntity, final View view, final ShareActionListener actionListener) {
        if (PatchProxy.isSupport(new Object[]{shareEntity, view, actionListener}, this, changeQuickRedirect, false, 26162, new Class[]{ShareEntity.class, View.class, ShareActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareEntity, view, actionListener}, this, changeQuickRedirect, false, 26162, new Class[]{ShareEntity.class, View.class, ShareActionListener.class}, Void.TYPE);
            return;
        }

        // When offline, only a toast is shown and the dialog stays open, because this returns
        // before dismiss.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            showToast(0, R.string.network_unavailable);
            return;
        }

        if (null != shareModel) {
            final String rePin;
            if (shareModel.getUserRepin() == 1) {
                rePin = "unrepin";
                // MediaUtils.enabled is set here, false for unrepin and true for repin, before the
                // request is sent and whatever its outcome. The click log's last argument follows
                // the same pattern.
                MediaUtils.enabled = false;
                if (activity instanceof TikTokDetailActivity) {
                    TikTokDetailActivity detailActivity = (TikTokDetailActivity) activity;
                    DetailEventLogger.logDetailClick(detailActivity.host.getUserId(), detailActivity.host,
                            "detail_top_bar", false);
                }
            } else {
                rePin = "repin";
                MediaUtils.enabled = true;
                if (activity instanceof TikTokDetailActivity) {
                    TikTokDetailActivity detailActivity = (TikTokDetailActivity) activity;
                    DetailEventLogger.logDetailClick(detailActivity.host.getUserId(), detailActivity.host,
                            "detail_top_bar", true);
                }
            }
            // shareEntity and view go to the callback so that it can relabel this exact item after
            // the reply.
            final FavorRequest favor = new FavorRequest(new FavorResultCallback(this, shareEntity, view));
            favor.send(shareModel.getGroupId(), rePin);
        }
        // Reached whether or not a model was present, so the dialog closes once the request is
        // sent or skipped.
        actionListener.dismiss();
    }

    /**
     * Posts a RefreshEvent with a null argument, then sends a dislike for the current group with
     * "detail" and the item's action extra. DislikeResultCallback shows the success toast.
     */
    public void dislikeVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26163, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26163, new Class[0], Void.TYPE);
            return;
        }

        // When offline, nothing is posted or sent.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            showToast(0, R.string.network_unavailable);
            return;
        }

        // The refresh is posted before the request, so it does not wait for the server's reply.
        RefreshEvent event = new RefreshEvent(null);
        MessageBus.post(event);

        final DislikeRequest dislike = new DislikeRequest(new DislikeResultCallback(this));
        // shareModel must be non-null here; ShareItemClickListener checks it before dispatching.
        dislike.send(this.shareModel.getGroupId(), "detail", this.shareModel.getActionExtra());

    }

    /**
     * Uses the activity stored by the last show call, so toasts from late callbacks appear on that
     * activity. With no activity, nothing is shown.
     */
    public void showToast(int duration, int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration), new Integer(resId)}, this, changeQuickRedirect, false, 26164, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(duration), new Integer(resId)}, this, changeQuickRedirect, false, 26164, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }

        if (this.activity != null) ToastUtils.show(this.activity, resId, duration);
    }

    /**
     * Maps action types 1 to 4 to the channel names used in share events. For example, 3 gives
     * "qq", and any other type gives the empty string, which callers treat as no channel.
     */
    public static String getShareChannelName(int shareType) {
        String shareChannel = "";
        switch (shareType) {
            case 2:
                shareChannel = "weixin";
                break;
            case 1:
                shareChannel = "weixin_moments";
                break;
            case 3:
                shareChannel = "qq";
                break;
            case 4:
                shareChannel = "qzone";
                break;
            default:
                break;
        }
        return shareChannel;
    }

    // Package-private so the dismiss listeners can post the event.
    void postShareDismissEvent(String dismissReason, Activity activity) {
        // Wraps the reason and activity in an ActivityEntry with code 2 and posts it on the
        // MessageBus.
        if (PatchProxy.isSupport(new Object[]{dismissReason, activity}, this, changeQuickRedirect, false, 26166, new Class[]{String.class, Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dismissReason, activity}, this, changeQuickRedirect, false, 26166, new Class[]{String.class, Activity.class}, Void.TYPE);
            return;
        }

        ActivityEntry event = new ActivityEntry(2, dismissReason,
                activity);
        MessageBus.post(event);
    }

    /**
     * Posts an ActivityEntry with code 3 that carries the channel name. Empty names are dropped
     * here as well, so an unmapped action type posts nothing.
     */
    final void postShareEvent(String shareChannel, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{shareChannel, activity}, this, changeQuickRedirect, false, 26167, new Class[]{String.class, Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareChannel, activity}, this, changeQuickRedirect, false, 26167, new Class[]{String.class, Activity.class}, Void.TYPE);
            return;
        }

        if (!TextUtils.isEmpty(shareChannel)) {
            ActivityEntry event = new ActivityEntry(3, shareChannel,
                    activity);
            MessageBus.post(event);
        }
    }

}
