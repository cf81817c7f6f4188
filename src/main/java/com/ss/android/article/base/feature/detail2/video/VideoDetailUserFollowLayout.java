/*
 * A LinearLayout that shows a video's author, with avatar, name and follow button, and keeps the
 * follow state in step with the user and media models it is bound to. bindData takes the author
 * from the article's UgcUser or the article info's MediaAccount, inflates the child views on first
 * use, and wires the FollowButton with this layout as its done-listener. When a follow or unfollow
 * finishes, onActionDone writes the new state back into those same model objects and recomputes
 * visibility. VideoDetailContext is set separately and supplies log fields; when it is absent,
 * null or empty values are used.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.article.common.ui.follow_button.FollowButton;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.account.model.UserProfile;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.feature.model2.UgcUser;
import com.ss.android.article.base.feature.video.VideoFollowEventHelper;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.view.UserAvatarView;

import org.json.JSONObject;

public class VideoDetailUserFollowLayout extends LinearLayout
        implements View.OnClickListener, FollowButton.FollowActionDoneListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One listener instance is shared by the avatar and name views, so both open the same profile.
     */
    private final ProfileClickListener clickListener = new ProfileClickListener();
    FollowPreAction followPreAction;
    FollowButton followButton;
    /**
     * bindData sets these three together, and only when ugcUser or pgcInfo is non-null.
     * onActionDone changes these objects in place, so anyone else holding them sees the change.
     */
    UgcUser ugcUser;
    MediaAccount pgcInfo;
    Article itemModel;
    /**
     * bindData resets this to 0, so a value from setFansCount only lasts if it is set after
     * binding. onActionDone then adds or subtracts one for each successful action.
     */
    private int fansCount = 0;
    private UserAvatarView avatarView;
    private boolean loaded = false;
    private AppCompatTextView nameView;
    /**
     * Time in ms of the last accepted click; 0 means no click has been accepted yet.
     */
    private long lastClickTime = 0;
    private VideoDetailContext videoDetailContext;

    public VideoDetailUserFollowLayout(Context context) {
        super(context);
    }

    public VideoDetailUserFollowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDetailUserFollowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public VideoDetailUserFollowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Optional: each reader of this field checks for null and falls back to null log data or empty
     * strings.
     */
    public void setVideoDetailContext(VideoDetailContext videoDetailContext) {
        this.videoDetailContext = videoDetailContext;
    }

    public void setOnFollowPreAction(FollowPreAction followPreAction) {
        this.followPreAction = followPreAction;
    }

    /**
     * This only puts the button into its loading state, and it does nothing before initViews has
     * created the button.
     */
    public void refreshFollowButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11186, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11186, new Class[0], Void.TYPE);
            return;
        }
        if (followButton != null) {
            followButton.startLoading();
        }
    }

    public void onFollowStateChanged() {

    }

    /**
     * Called from bindData only while avatarView is null. Inflating with this as root attaches the
     * children directly to this layout. If any of the three ids is missing, findViewById returns
     * null and the listener calls below throw.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11187, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11187, new Class[0], Void.TYPE);
            return;
        }
        inflate(getContext(), R.layout.video_detail_user_follow_layout, this);

        avatarView = findViewById(R.id.video_detail_user_avatar);
        nameView = findViewById(R.id.video_detail_user_name);
        followButton = findViewById(R.id.video_user_stick_layout_follow_layout);

        avatarView.setOnClickListener(clickListener);
        nameView.setOnClickListener(clickListener);
    }

    @Override
    public boolean onActionDone(boolean success, int errCode, int action,
                                RelationModel relationModel) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(errCode), new Integer(action), relationModel}, this, changeQuickRedirect, false, 11188, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, RelationModel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(errCode), new Integer(action), relationModel}, this, changeQuickRedirect, false, 11188, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, RelationModel.class}, Boolean.TYPE)).booleanValue();
        }
        long userId;
        // Results for any other user are ignored: both ids must be positive and equal. getUserId
        // prefers the article's mediaUserId, so a UGC user 42 with mediaUserId 7 matches only a
        // relation for user 7.
        if (itemModel == null || relationModel == null
                || (userId = getUserId()) <= 0 || relationModel.mUserId <= 0 || userId != relationModel.mUserId) {
            return true;
        }
        // 100: follow, 101: unfollow
        if (action == 100 || action == 101) {
            // 0: success, 1009: already in the requested state
            if (errCode == 0 || errCode == 1009) {
                // On success both models get the relation's final following flag and have their
                // loading flags cleared, so a 1009 answer still brings the local state in line.
                if (ugcUser != null) {
                    ugcUser.follow = relationModel.isFollowing();
                    ugcUser.isLoading = false;
                }
                if (pgcInfo != null && pgcInfo.entryItem != null) {
                    pgcInfo.entryItem.setSubscribed(relationModel.isFollowing());
                    pgcInfo.entryItem.mIsLoading = false;
                }
                // Visibility is redrawn from the UGC model when one exists, otherwise from the
                // media model. Unlike bindData, this choice does not require a video article.
                if (ugcUser != null) {
                    updateUgcVisibility(ugcUser);
                } else if (pgcInfo != null && pgcInfo.entryItem != null) {
                    updatePgcVisibility(pgcInfo);
                }
                // Each successful result, 0 or 1009, moves the count by one toward the new state.
                // Example: 10 and a follow gives 11; an unfollow gives 9.
                if (relationModel.isFollowing()) {
                    fansCount++;
                } else {
                    fansCount--;
                }
                setFansCountNum(fansCount);
            } else {
                // On failure only the loading flags are cleared, so the follow state and count
                // stay as they were. Visibility is then redrawn the same way as on success.
                if (ugcUser != null) {
                    ugcUser.isLoading = false;
                }
                if (pgcInfo != null && pgcInfo.entryItem != null) {
                    pgcInfo.entryItem.mIsLoading = false;
                }

                if (ugcUser != null) {
                    updateUgcVisibility(ugcUser);
                } else if (pgcInfo != null && pgcInfo.entryItem != null) {
                    updatePgcVisibility(pgcInfo);
                }
            }
        }
        // Every path returns true, whether the result was applied, ignored or failed.
        return true;
    }

    public FollowButton getFollowButton() {
        return followButton;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11189, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11189, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Ignore clicks within 300 ms of the previous one
        if (lastClickTime == 0 || System.currentTimeMillis() - lastClickTime >= 300) {
            // Inside the window the old timestamp is kept, so the window runs from the last
            // accepted click. Example: taps 200 ms and 350 ms after an accepted click are handled
            // differently: only the 350 ms tap is accepted and resets the timestamp.
            lastClickTime = System.currentTimeMillis();
        }
    }

    public void bindData(Article item, ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{item, articleInfo}, this, changeQuickRedirect, false, 11190, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, articleInfo}, this, changeQuickRedirect, false, 11190, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE);
            return;
        }
        // Either source may be null. When both are, nothing is bound and the previous models and
        // views stay, but fansCount has still been reset.
        MediaAccount pgcInfo = articleInfo != null ? articleInfo.mediaInfo : null;
        UgcUser ugcInfo = item != null ? item.userInfo : null;
        fansCount = 0;
        if (pgcInfo != null || ugcInfo != null) {
            this.itemModel = item;
            this.ugcUser = ugcInfo;
            this.pgcInfo = pgcInfo;
            // Child views are created on the first bind that has an author.
            if (avatarView == null) {
                initViews();
            }

            UgcUser ugcInfoInItem = item != null ? item.userInfo : null;
            if (ugcInfoInItem != null && ugcInfo != null) {
                ugcInfo.follow = ugcInfoInItem.follow;
            }

            // A video article with a UGC user takes its profile from that user. Otherwise the
            // media account's profile is used, with UGC auth data added when a UGC user also
            // exists. For a non-video article with no media account, profile stays null and the
            // avatar and name are left as they were.
            UserProfile profile = null;
            if (item != null && item.isVideoArticle() && ugcInfo != null) {
                profile = ugcInfo.userInfoModel();
            } else if (pgcInfo != null) {
                profile = pgcInfo.toUserInfo();
                if (ugcInfo != null) {
                    // Notify is turned on only when user_auth_info is non-empty. The auth type
                    // goes into the email field, which the avatar bind below reads.
                    profile.setNotifyEnabled(!TextUtils.isEmpty(ugcInfo.user_auth_info));
                    profile.setEmail(ugcInfo.authType);
                    profile.setMobile(ugcInfo.authInfo);
                }
            }

            if (profile != null) {
                avatarView.bind(profile.getAvatarUrl(), profile.getEmail(), getUserId(), null);
            }

            setFansCountNum(fansCount);
            if (profile != null && !TextUtils.isEmpty(profile.getUserName())) {
                ViewUtils.setText(nameView, profile.getUserName());
            }

            // This follows the same rule as updateFollowState. The media path hides the whole
            // layout when pgcInfo is null.
            boolean isUgc = (item == null || !item.isVideoArticle()) ? false : true;
            if (isUgc && ugcInfo != null) {
                updateUgcVisibility(ugcInfo);
            } else {
                updatePgcVisibility(pgcInfo);
            }
            // The button is only wired when getUserId() is positive; see bindFollowButton.
            bindFollowButton(articleInfo);
            // A leftward offset on the button is reset to 0; a positive offset is kept.
            if (followButton != null && followButton.getTranslationX() < 0) {
                followButton.setTranslationX(0);
            }
        }
    }

    void sendFollowEvent(boolean unFollow, boolean isMedia, long mediaId, long toUserId) {
        if (PatchProxy.isSupport(new Object[]{new Byte(unFollow ? (byte) 1 : (byte) 0), new Byte(isMedia ? (byte) 1 : (byte) 0), new Long(mediaId), new Long(toUserId)}, this, changeQuickRedirect, false, 11191, new Class[]{Boolean.TYPE, Boolean.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(unFollow ? (byte) 1 : (byte) 0), new Byte(isMedia ? (byte) 1 : (byte) 0), new Long(mediaId), new Long(toUserId)}, this, changeQuickRedirect, false, 11191, new Class[]{Boolean.TYPE, Boolean.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // The event counts as a follow when unFollow is false. Without a VideoDetailContext,
        // log_pb is null and category and enter-from are empty; without an item, the group and
        // item ids are 0. isMedia picks server source "1031" over "31" and, for a follow only,
        // sets the red-packet flag: isMedia with a follow gives 1, isMedia with an unfollow gives
        // 0.
        VideoFollowEventHelper.onFollowEvent(
                !unFollow,
                new VideoFollowEventHelper.VideoFollowEntityBuilder().setLogPB(
                        videoDetailContext != null ? videoDetailContext.getLogPb() : null
                ).setCategory(videoDetailContext != null ? videoDetailContext.getCategoryName() : "")
                        .setEnterFrom(videoDetailContext != null ? videoDetailContext.getEnterFrom() : "")
                        .setFollowNum(1)
                        .setNotDefaultFollowNum(0)
                        .setFollowType("from_group")
                        .setGroupId(itemModel != null ? itemModel.getGroupId() : 0)
                        .setItemId(itemModel != null ? itemModel.getItemId() : 0)
                        .setIsRedPacket(isMedia && !unFollow ? 1 : 0)
                        .setMediaId(mediaId)
                        .setPosition("detail")
                        .setToUserId(toUserId)
                        .setSource("video")
                        .setFromPage("detail_video")
                        .setServerSource(isMedia ? "1031" : "31")
                        .build()
        );
    }

    /**
     * Returns the media id only when it is positive; 0 stands for no usable media id.
     */
    final long getMediaId() {
        long mediaId = 0;
        if (pgcInfo != null && pgcInfo.mediaId > 0) {
            mediaId = pgcInfo.mediaId;
        }
        return mediaId;
    }

    private void bindFollowButton(ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{articleInfo}, this, changeQuickRedirect, false, 11192, new Class[]{ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleInfo}, this, changeQuickRedirect, false, 11192, new Class[]{ArticleInfo.class}, Void.TYPE);
            return;
        }
        long userId;
        // Skipped when no positive user id is known, which leaves the button unbound. followButton
        // must already exist here; bindData creates the views first.
        if ((userId = getUserId()) > 0) {
            SpipeUser userInfo = new SpipeUser(userId);
            // The media entry's subscription flag takes precedence. The UGC follow flag is used
            // only when there is no entry item, and false when neither model exists.
            boolean follow = (ugcUser != null) ? ugcUser.follow : false;
            boolean subscribe;
            if (pgcInfo != null && pgcInfo.entryItem != null) {
                subscribe = pgcInfo.entryItem.isSubscribed();
            } else {
                subscribe = follow;
            }
            userInfo.setIsFollowing(subscribe);
            followButton.bindUser(userInfo, true);
            // Source "31" is the same value sendFollowEvent uses for non-media follows.
            followButton.setFollowSource("31");
            followButton.setStyle(1);
            // Style 1 fixes the button at 58dp: at 11dp its longest word (Subscribed) still shows whole.
            followButton.setTextSize(11);
            // The pre-action listener and text presenter both receive this layout, and
            // onActionDone here receives the result.
            followButton.setFollowActionPreListener(new VideoDetailFollowListener(this,
                    userId));
            followButton.setFollowTextPresenter(new VideoDetailFollowTextProvider(this));
            followButton.setFollowActionDoneListener(this);
        }
    }

    /**
     * Recomputes visibility by the same rule as bindData and passes night mode to the avatar. The
     * avatar step is skipped until the first bind creates it.
     */
    public void updateFollowState(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11193, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11193, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (itemModel != null && itemModel.isVideoArticle() && ugcUser != null) {
            updateUgcVisibility(ugcUser);
        } else {
            updatePgcVisibility(pgcInfo);
        }
        if (avatarView != null) {
            avatarView.setNightMode(nightMode);
        }
    }

    /**
     * Any non-null user keeps the layout visible, but the follow button is hidden when the
     * logged-in account is that same user, so nobody is offered a follow of themselves. A null
     * user hides the whole layout.
     */
    void updateUgcVisibility(UgcUser ugcUser) {
        if (PatchProxy.isSupport(new Object[]{ugcUser}, this, changeQuickRedirect, false, 11194, new Class[]{UgcUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ugcUser}, this, changeQuickRedirect, false, 11194, new Class[]{UgcUser.class}, Void.TYPE);
            return;
        }
        boolean visible;
        if (ugcUser != null) {
            visible = true;
            SpipeData data = SpipeData.getInstance();
            if (data.isLogin() && ugcUser.user_id == data.getUserId()) {
                followButton.setVisibility(View.GONE);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }
        } else {
            visible = false;
        }
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the layout and button for any non-null media account, without the self-check done for
     * UGC users. A null account hides the layout and leaves the button's own visibility unchanged.
     */
    void updatePgcVisibility(MediaAccount pgcInfo) {
        if (PatchProxy.isSupport(new Object[]{pgcInfo}, this, changeQuickRedirect, false, 11195, new Class[]{MediaAccount.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pgcInfo}, this, changeQuickRedirect, false, 11195, new Class[]{MediaAccount.class}, Void.TYPE);
            return;
        }
        boolean visible;
        if (pgcInfo != null) {
            visible = true;
            ViewUtils.setViewVisibility(followButton, View.VISIBLE);
        } else {
            visible = false;
        }
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFansCountNum(int fanCount) {

    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    /**
     * Starts from the UGC user id, or 0 without one, and replaces it with the article's
     * mediaUserId whenever that is positive. Example: user_id 42 with mediaUserId 0 gives 42; with
     * mediaUserId 7 it gives 7.
     */
    private long getUserId() {
        long id = ugcUser != null ? ugcUser.user_id : 0;
        if (itemModel != null && itemModel.mediaUserId > 0) {
            id = itemModel.mediaUserId;
        }
        return id;
    }

    /**
     * Opens the author's profile from the avatar or name. A video article with a UGC user takes
     * the UGC path; otherwise a positive media id with a bound item takes the media path.
     * Navigation happens only when the app settings enable profiles, but the event is logged
     * either way.
     */
    private class ProfileClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11198, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11198, new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (itemModel != null && itemModel.isVideoArticle() && ugcUser != null) {
                // A UGC user whose id is not positive does nothing, and the click does not fall
                // through to the media branch.
                if (ugcUser.user_id > 0) {
                    if (AppData.getInstance4()
                            .getAppSettings().isEnableProfile()) {
                        DetailNavigator.getInstance()
                                .openArticleWithLogs(getContext(), ugcUser.user_id,
                                        itemModel.mItemId, "detail_video", 0,
                                        String.valueOf(itemModel.getGroupId()), videoDetailContext != null ? videoDetailContext.getCategoryName()
                                                : ""
                                );
                    }
                    // put declares a checked JSONException; any failure is swallowed and the event
                    // is sent with whatever fields were added.
                    JSONObject data = new JSONObject();
                    try {

                        data.put("ugc", 1);
                        data.put("type", 1);
                    } catch (Throwable ignored) {

                    }
                    EventLogger2.onEventWithExtra(getContext(), "video", "detail_enter_profile", itemModel.mItemId,
                            ugcUser.user_id, data);
                }
            } else if (pgcInfo != null && pgcInfo.mediaId > 0 && itemModel != null) {
                // The media path passes the media id where the UGC path passes a user id, and it
                // logs a different event with no extra fields.
                if (AppData.getInstance4().getAppSettings()
                        .isEnableProfile()) {
                    DetailNavigator.getInstance()
                            .openArticleWithExtras(getContext(), pgcInfo.mediaId,
                                    itemModel.mItemId, "detail_video", 0,
                                    String.valueOf(itemModel.getGroupId()), videoDetailContext != null ? videoDetailContext.getCategoryName()
                                            : ""
                            );
                }
                EventLogger2.onEvent(getContext(), "video", "detail_enter_pgc");
            }
        }
    }

    public interface FollowPreAction {
        void beforeFollow();
    }
}
