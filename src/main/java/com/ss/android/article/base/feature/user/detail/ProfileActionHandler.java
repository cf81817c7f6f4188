/*
 * Carries out profile-page actions for UserProfileFragment. These are logging follow events,
 * pushing follow and block state into the page's web views, and keeping cached follower counts in
 * step with a relation change. They also open the star chart, account editor, avatar preview,
 * block toggle, and follow and fan lists. All of them read the shared ProfileInfoModel, which
 * setProfileInfo may replace at any time, together with the fragment. Most entry points return
 * early through isReady when either is missing or the fragment has no activity.
 */
package com.ss.android.article.base.feature.user.detail;

import com.ss.android.article.base.feature.app.browser.BrowserWebFragment;
import android.content.Intent;

import com.bytedance.article.common.ui.follow_button.FollowButton;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.RelationModel;
import com.ss.android.article.base.feature.user.account.view.AccountEditActivity;
import com.ss.android.article.base.feature.user.detail.action.ProfileMoreActions;
import com.ss.android.article.base.feature.user.detail.model.ProfileInfoModel;
import com.ss.android.article.base.feature.user.social.view.NewProfileFriendActivity;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.article.common.helper.FollowEventHelper;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActionHandler {

    /**
     * May be null or replaced by setProfileInfo; every method that reads it checks it first,
     * directly or through isReady.
     */
    private ProfileInfoModel profileInfo;
    private FollowButton followButton;
    private static final List<String> followSources = Arrays.asList("follow_cold_start", "follow_card", "red_packet");
    private UserProfileFragment profileFragment;
    public static ChangeQuickRedirect patchRedirect;

    public ProfileActionHandler(ProfileInfoModel profileInfo, UserProfileFragment fragment, FollowButton followButton) {
        this.profileInfo = profileInfo;
        this.profileFragment = fragment;
        this.followButton = followButton;
    }

    public void setProfileInfo(ProfileInfoModel profileInfo) {
        this.profileInfo = profileInfo;
    }

    /**
     * Fills a FollowEvent from the cached profile and the fragment's page context, then hands it
     * to FollowEventHelper along with the inverse of the cached following flag. Nothing is logged
     * when the profile or the fragment is missing.
     */
    public void sendFollowEvent(String eventTag, String label, String source) {
        if (PatchProxy.isSupport(new Object[]{eventTag, label, source}, this, patchRedirect, false, 14413, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventTag, label, source}, this, patchRedirect, false, 14413, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (profileInfo == null || profileFragment == null) {
            return;
        }
        // A fromPage starting with "weixin_" replaces whatever source the caller passed with
        // "105"; for example, "weixin_share" logs source "105".
        if (!StringUtils.isEmpty(profileFragment.fromPage) && profileFragment.fromPage.startsWith("weixin_")) {
            source = "105";
        }
        FollowEventHelper.FollowEvent event = new FollowEventHelper.FollowEvent();

        event.userId = "" + profileInfo.getUserId();
        // mediaId is left unset unless the profile's media id is positive.
        if (profileInfo.getMediaId() > 0) {
            event.mediaId = "" + profileInfo.getMediaId();
        }
        event.followType = "from_others";
        event.clickEvent = "click_pgc";
        event.category = "profile";
        event.position = "profile";
        event.groupId = profileFragment.groupId;
        event.profileUserId = profileFragment.profileUserId;
        if (followButton != null) {
            event.source = source;
        } else {
            event.source = source;
        }

        event.label = label;
        // Uses the fragment's source when fromPage is null or empty.
        event.fromPage = StringUtils.isEmpty(profileFragment.fromPage) ? profileFragment.source : profileFragment.fromPage;
        event.serverSource = "100353";
        FollowEventHelper.onFollowEvent(event, !profileInfo.getIsFollowing());
    }

    /**
     * Builds two state messages and sends each through the JS bridge of every active web view as
     * "page_state_change", block state first and then follow state. Null web views and null
     * bridges are skipped, and a message whose JSON failed to build is not sent.
     */
    public void onUserActionChanged(RelationModel relationModel) {
        if (PatchProxy.isSupport(new Object[]{relationModel}, this, patchRedirect, false, 14414, new Class[]{RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relationModel}, this, patchRedirect, false, 14414, new Class[]{RelationModel.class}, Void.TYPE);
            return;
        }
        if (profileInfo == null || relationModel == null || profileFragment == null) {
            return;
        }
        JSONObject userJson = buildActionJson(relationModel, "user_action");
        JSONObject blockJson = buildActionJson(relationModel, "block_action");
        JsBridge bridge;
        for (BrowserWebFragment webView : profileFragment.getActiveWebViews()) {
            if (webView == null) {
                continue;
            }
            bridge = webView.getJsBridge();
            if (bridge != null) {
                if (blockJson != null) {
                    bridge.sendEvent("page_state_change", blockJson);
                }
                if (userJson != null) {
                    bridge.sendEvent("page_state_change", userJson);
                }
            }
        }

        // The new follow state is also posted on the event bus with the user id, but only when the
        // page's source is "follow_cold_start".
        if ("follow_cold_start".equals(profileFragment.source)) {
            EventBus.post(BaseAppData.followColdStatusSync, relationModel.mUserId, relationModel.isFollowing());
        }
    }

    /**
     * Produces a JSON object with "type", "id" and "status" keys. Status comes from the follow
     * flag when the type is "user_action" and from the block flag for any other type, as 1 or 0;
     * for example, a blocked user with "block_action" gives status 1. Returns null if any put
     * throws.
     */
    public JSONObject buildActionJson(RelationModel relationModel, String type) {
        if (PatchProxy.isSupport(new Object[]{relationModel, type}, this, patchRedirect, false, 14415, new Class[]{RelationModel.class, String.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{relationModel, type}, this, patchRedirect, false, 14415, new Class[]{RelationModel.class, String.class}, JSONObject.class);
        }
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("type", type);
            json.put("id", relationModel.mUserId);
            if ("user_action".equals(type)) {
                json.put("status", relationModel.isFollowing() ? 1 : 0);
            } else {
                json.put("status", relationModel.isBlocking() ? 1 : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    /**
     * Updates counts before overwriting the flags, because the follower comparison below needs the
     * old following flag next to the new one.
     */
    public void applyRelationUpdate(RelationModel relationModel) {
        if (PatchProxy.isSupport(new Object[]{relationModel}, this, patchRedirect, false, 14416, new Class[]{RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relationModel}, this, patchRedirect, false, 14416, new Class[]{RelationModel.class}, Void.TYPE);
            return;
        }
        if (profileInfo == null || relationModel == null) {
            return;
        }

        // When the old state was mutual following and the new relation is blocking, the followings
        // count drops by one.
        if (profileInfo.getIsFollowing() && profileInfo.getIsFollowed() && relationModel.isBlocking()) {
            profileInfo.setFollowingsCount(profileInfo.getFollowingsCount() - 1);
        }
        // Example: an old following flag of false with a new one of true adds a follower (10
        // becomes 11), true to false removes one, and an unchanged flag leaves the count alone.
        if (!profileInfo.getIsFollowing() && relationModel.isFollowing()) {
            profileInfo.setFollowersCount(profileInfo.getFollowersCount() + 1);
        } else if (profileInfo.getIsFollowing() && !relationModel.isFollowing()) {
            profileInfo.setFollowersCount(profileInfo.getFollowersCount() - 1);
        }
        profileInfo.setIsFollowing(relationModel.isFollowing());
        // The block flag is stored as an int, 1 for blocking and 0 otherwise.
        if (relationModel.isBlocking()) {
            profileInfo.setIsBlocking(1);
        } else {
            profileInfo.setIsBlocking(0);
        }
    }

    /**
     * Does nothing unless the profile has a star chart; it logs the click with the chart's rate,
     * then opens the chart page through UrlOpener.
     */
    public void openStarChart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14417, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14417, new Class[0], Void.TYPE);
            return;
        }
        if (!isReady() || profileInfo.getStarChart() == null) {
            return;
        }
        EventLogger2.onEvent(profileFragment.getContext(), "profile", "click_star_ranking", profileInfo.getUserId(),
                profileInfo.getStarChart().getRate());
        UrlOpener.openUrl(profileFragment.getActivity(),
                "sslocal://webview?url=" + "https://charts.example/ugc/star/chart/"
                        + "&source=user_profile&hide_bar=1&title=");

    }

    /**
     * Started through the fragment with request code 119, so the result is delivered to the
     * fragment rather than the host activity.
     */
    public void openAccountEdit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14422, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14422, new Class[0], Void.TYPE);
            return;
        }
        if (!isReady()) {
            return;
        }
        Intent intent = new Intent(profileFragment.getActivity(), AccountEditActivity.class);
        profileFragment.startActivityForResult(intent, 119);
    }

    /**
     * Logs the tap, then previews the big avatar; nothing opens if ImageInfoUtils yields no image.
     */
    public void showAvatar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14423, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14423, new Class[0], Void.TYPE);
            return;
        }
        if (!isReady())
            return;
        EventLogger2.onEvent(profileFragment.getActivity(), "profile", "show_avatar", profileInfo.getUserId(), 0L);
        Image image = ImageInfoUtils
                .toImage(new ImageInfo(profileInfo.getBigAvatarUrl(), null));
        if (image != null) {
            ThumbPreviewActivity.startPreviewSingle(profileFragment.getActivity(), image);
        }
    }

    /**
     * Blacklist processing
     */
    public void onBlockClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14424, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14424, new Class[0], Void.TYPE);
            return;
        }
        if (!isReady())
            return;
        // Passes true when isBlocking is 0 and false otherwise, so each click requests the
        // opposite of the cached block state.
        ProfileMoreActions.setBlocking(profileFragment.getActivity(), profileInfo.getUserId(),
                profileInfo.getIsBlocking() == 0);
    }

    /**
     * Logs the followings count as "follows_num", then opens the list with type 1; a JSON failure
     * only skips the log and the list still opens.
     */
    public void openFollowsList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14425, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14425, new Class[0], Void.TYPE);
            return;
        }
        if (!isReady())
            return;
        JSONObject json = new JSONObject();
        try {
            if (profileInfo != null) {
                json.put("follows_num", profileInfo.getFollowingsCount());
                EventLogger2.onEvent(profileFragment.getActivity(), "profile", "follows_enter",
                        profileInfo.getUserId(), 0L, json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        openFriendList(1);
    }

    /**
     * Same flow as openFollowsList, logging the followers count as "fans_num" and opening type 2.
     */
    public void openFansList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14426, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14426, new Class[0], Void.TYPE);
            return;
        }
        if (!isReady())
            return;
        JSONObject json = new JSONObject();
        try {
            if (profileInfo != null) {
                json.put("fans_num", profileInfo.getFollowersCount());
                EventLogger2.onEvent(profileFragment.getActivity(), "profile", "fans_enter",
                        profileInfo.getUserId(), 0L, json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        openFriendList(2);
    }

    /**
     * Every type value takes the same branch and is passed through unchanged. isMySelf is true
     * when the profile's user id equals the current user id, which tells the list screen it shows
     * the viewer's own relations.
     */
    private void openFriendList(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, patchRedirect, false, 14428, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, patchRedirect, false, 14428, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isReady() || profileInfo == null) {
            return;
        }
        switch (type) {
            case 1:
            case 2:
            default:
                boolean isMySelf = profileInfo.getUserId() == profileInfo.getCurrentUserId();
                NewProfileFriendActivity.start(profileFragment.getActivity(), isMySelf, type, profileInfo.getUserId(), 0);
                break;
        }
    }

    /**
     * Whether the fragment, its activity and the profile are available.
     */
    private boolean isReady() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14429, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14429, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return !(profileFragment == null || profileInfo == null || profileFragment.getActivity() == null);
    }
}
