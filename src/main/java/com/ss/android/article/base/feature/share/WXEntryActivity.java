/*
 * Activity that receives callbacks from the Weixin SDK. onReq passes requests to the base class
 * and routes show-message requests to handleShowMessage. For a send-message response, onResp takes
 * the pending ShareInfo left by WeixinShareHelper and copies its ids and title into extra JSON. It
 * then logs a done or fail entry, and outside the extended-object flow a platform event as well,
 * posts a ShareEntry carrying the result on the MessageBus, and resets every pending-share holder.
 * getShareEventName, getShareItemId and getShareAdId derive the log fields from the shareType
 * code.
 */
package com.ss.android.article.base.feature.share;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.activity.BaseWXEntryActivity;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.share.option.ShareEntry;
import com.ss.android.article.common.share.weixin.WeixinShareHelper;
import com.ss.android.article.common.share.model.ShareInfo;
import com.ss.android.article.share.helper.ShareMessageSender;
import com.ss.android.common.event.EventLogger;
import com.ss.android.messagebus.MessageBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseWXEntryActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onReq(BaseReq req) {
        // When a patch handles this method the whole body is skipped, including the super call.
        if (PatchProxy.isSupport(new Object[]{req}, this, changeQuickRedirect, false, 13686, new Class[]{BaseReq.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{req}, this, changeQuickRedirect, false, 13686, new Class[]{BaseReq.class}, Void.TYPE);
            return;
        }
        // A null request is dropped before it reaches the base class.
        if (req == null)
            return;
        super.onReq(req);

        int type = req.getType();
        switch (type) {
        // Only show-message requests get extra handling here; every other type is left to the base
        // class.
        case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
            handleShowMessage((ShowMessageFromWX.Req) req);
            break;
        default:
            break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (PatchProxy.isSupport(new Object[]{resp}, this, changeQuickRedirect, false, 13687, new Class[]{BaseResp.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resp}, this, changeQuickRedirect, false, 13687, new Class[]{BaseResp.class}, Void.TYPE);
            return;
        }
        if (resp == null)
            return;
        super.onResp(resp);
        int type = resp.getType();

        // Without a pending ShareInfo there is nothing to log or reset, so the response ends once
        // the base class has seen it.
        ShareInfo info = WeixinShareHelper.getPendingResult();
        if (info == null) {
            return;
        }
        switch (type) {
        case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
            JSONObject appLogExtras = null;
            try {
                // extraJson is created on demand and the share fields are written into it, so the
                // pending info itself is changed, not only the log copy.
                if (info.extraJson == null){
                    info.extraJson = new JSONObject();
                }
                info.extraJson.put("group_id", info.groupId);
                info.extraJson.put("title",info.title);
                info.extraJson.put("gtype",info.groupType);
                info.extraJson.put("item_id",info.itemId);
                // appLogExtras is a copy made through a JSON string round trip, so the error code
                // and the fields logShareEvent later rewrites stay out of info.extraJson.
                appLogExtras = new JSONObject(info.extraJson.toString());
                appLogExtras.put("weixin_share_error_code", resp.errCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only errCode 0 counts as success. For example, errCode 0 on channel 0 outside the
            // extended flow logs share_weixin_done and share_to_platform_success with platform
            // weixin.
            boolean shareSuccess = false;
            if (resp.errCode == 0)
                shareSuccess = true;
            // In the extended-object flow only the entry log is written, with the extend event
            // names, and logShareEvent is skipped.
            boolean isExtendFlow = AppData.getInstance().isSharedExtendedObjectEnabled();
            if (info.channel == 0) {// 分享给朋友
                if (isExtendFlow) {
                    logShareEntry(info, shareSuccess ? "share_weixin_extend_done" : "share_weixin_extend_fail", appLogExtras);
                } else {
                    logShareEntry(info, shareSuccess ? "share_weixin_done" : "share_weixin_fail", appLogExtras);
                    logShareEvent(shareSuccess ? "share_to_platform_success" : "share_to_platform_fail",
                        "weixin", appLogExtras);
                }
                // Channel 0 posts a TextEntry and any other channel a LinkEntry, each with enabled
                // set to the success flag.
                ShareEntry uiEntity = new ShareEntry.TextEntry();
                uiEntity.enabled = shareSuccess;
                MessageBus.post(uiEntity);

            } else {// 发现朋友圈
                if (isExtendFlow) {
                    logShareEntry(info, shareSuccess ? "share_weixin_moment_extend_done" : "share_weixin_moment_extend_fail", appLogExtras);
                } else {
                    logShareEntry(info, shareSuccess ? "share_weixin_moment_done" : "share_weixin_moment_fail", appLogExtras);
                    logShareEvent(shareSuccess ? "share_to_platform_success" : "share_to_platform_fail",
                        "weixin_moments", appLogExtras);
                }
                ShareEntry uiEntity = new ShareEntry.LinkEntry();
                uiEntity.enabled = shareSuccess;
                MessageBus.post(uiEntity);
            }
            // Each of the three pending-share holders is reset after logging; two of them share
            // the WeixinShareHelper name but live in different packages.
            com.ss.android.article.base.feature.share.WeixinShareHelper.shareEntry = null;
            ShareMessageSender.pendingResult = null;
            WeixinShareHelper.clearPendingResult();
            break;
        default:
            break;
        }
    }

    /**
     * Rewrites the copied extras for the platform event: source is replaced by enter_from and
     * share_platform, category_name is written back, and a staging flag is added when the AB
     * settings ask for it.
     */
    private void logShareEvent(String event, String shareType, JSONObject appLogExtras) {
        if (PatchProxy.isSupport(new Object[]{event, shareType, appLogExtras}, this, changeQuickRedirect, false, 13688, new Class[]{String.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, shareType, appLogExtras}, this, changeQuickRedirect, false, 13688, new Class[]{String.class, String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        if(StringUtils.isEmpty(event)){
        	return;
        }
    	String enterFrom;
		// optString gives an empty string for a missing key, so with neither key present source
		// equals categoryName and enter_from becomes click_category.
		String source = appLogExtras.optString("source");
		String categoryName = appLogExtras.optString("category_name");

		// Example: source headline gives click_headline, a source equal to the category name gives
		// click_category, and any other source such as video gives click_video.
		if(source.equals("headline")){
			enterFrom = "click_headline";
		}else if (source.equals(categoryName)){
			enterFrom = "click_category";
		}else{
    		enterFrom = "click_" + source;
    	}
    	try {
			appLogExtras.remove("source");
            appLogExtras.put("share_platform", shareType);
            appLogExtras.put("enter_from", enterFrom);
            appLogExtras.put("category_name",categoryName);
            if(AppData.getInstance().getAbSettings().isApplogStaging()) appLogExtras.put("_staging_flag", 1);
		} catch (JSONException e) {
		}
        // The event is logged even when a put above failed, carrying whatever fields were written.
        EventLogger.onEvent(event,appLogExtras);
    }

    /**
     * Logs through the context-taking EventLogger overload, with the event name from
     * getShareEventName, the done or fail label as the tag, and the item and ad ids chosen by
     * shareType; null info or an empty label logs nothing.
     */
    private void logShareEntry(ShareInfo info, String shareType, JSONObject appLogExtras) {
        if (PatchProxy.isSupport(new Object[]{info, shareType, appLogExtras}, this, changeQuickRedirect, false, 13689, new Class[]{ShareInfo.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, shareType, appLogExtras}, this, changeQuickRedirect, false, 13689, new Class[]{ShareInfo.class, String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        if (info == null || TextUtils.isEmpty(shareType)) return;
        EventLogger.onEvent(this, getShareEventName(info), shareType, getShareItemId(info), getShareAdId(info), appLogExtras);
    }

    /**
     * The event name comes from the share-type table; share types not listed give "".
     */
    private String getShareEventName(ShareInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 13690, new Class[]{ShareInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 13690, new Class[]{ShareInfo.class}, String.class);
        }
        // Null info gives null, unlike an unlisted share type, which gives the empty string.
        if (info == null) return null;
        String eventName = "";
        // Example: shareType 208 gives detail_share, the same as 200, while 206 matches no case
        // and gives the empty string.
        switch (info.shareType) {
        case 200:
        case 208:
            eventName = "detail_share";
            break;
        case 199:
            eventName = "detail_mid_share";
            break;
        case 202:
            eventName = "share_topic";
            break;
        case 204:
        case 207:
            eventName = "share_topic_post";
            break;
        case 209:
            eventName = "share_concern";
            break;
        case 201:
        case 213:
            eventName = "list_share";
            break;
        case 203:
            eventName = "share_update_post";
            break;
        case 211:
            eventName = "share_answer_list";
            break;
        case 205:
            eventName = "pgc_profile";
            break;
        case 212:
            eventName = "share_live_chat";
            break;
        }
        return eventName;
    }

    /**
     * Picks the id that matches shareType: 199, 200, 201 and 213 use groupId, and any unlisted
     * type, such as 202, gives 0.
     */
    private long getShareItemId(ShareInfo info) {
        if (info == null) return 0;
        long itemId = 0;
        switch (info.shareType) {
        case 199:
        case 200:
        case 201:
        case 213:
            itemId = info.groupId;
            break;
        case 203:
        case 204:
            itemId = info.updateId;
            break;
        case 205:
            itemId = info.profileId;
            break;
        case 209:
            itemId = info.concernId;
            break;
        case 211:
            itemId = info.answerId;
            break;
        case 212:
            itemId = info.roomId;
            break;
        }
        return itemId;
    }

    /**
     * Only 199, 200 and 201 carry an ad id; every other type gives 0, including 213, which shares
     * their item-id rule.
     */
    private long getShareAdId(ShareInfo info) {
        if (info == null) return 0;
        long adId = 0;
        switch (info.shareType) {
        case 199:
        case 200:
        case 201:
            adId = info.adId;
            break;
        }
        return adId;
    }

    private void handleShowMessage(com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req req) {
        WXMediaMessage wxMsg = req.message;

        if (!(wxMsg.mediaObject instanceof WXAppExtendObject)) {
        }
    }
}
