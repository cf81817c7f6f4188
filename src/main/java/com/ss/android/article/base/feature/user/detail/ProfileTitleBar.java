/*
 * Drives the title bar at the top of a user profile screen. It looks up the bar's views once,
 * fills the title and follow button from a ProfileInfoModel, and fades or swaps parts of the bar
 * as the page scrolls. The expected order is bindViews, then setCallback and setListener, then
 * bindProfile, because bindProfile reads the looked-up views and hands the callback to a
 * ProfileActionHandler it creates. The class also serves as the follow button's text presenter and
 * as its listener before and after an action, so follow taps come back into formatText,
 * onPreAction and onActionDone, which all share the bound profile and handler.
 */
package com.ss.android.article.base.feature.user.detail;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.ui.follow_button.FollowButton;
import com.bytedance.common.utility.UIUtils;
import com.compat.view.ViewAlphaHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.feature.user.detail.model.ProfileInfoModel;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class ProfileTitleBar implements FollowButton.FollowActionDoneListener, FollowButton.FollowActionPreListener,
        FollowButton.FollowTextPresenter {
    /**
     * When PatchProxy.isSupport reports a replacement for a method through this field, each method
     * forwards the call with accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by TitleBarBackListener to forward a back press, so it must stay the hosting activity.
     */
    Activity activity;

    /**
     * Passed into the ProfileActionHandler only when that handler is first created, so a later
     * setCallback does not reach an existing handler.
     */
    UserProfileFragment callback;
    private List<BrowserActivity.OperationButton> operationButtons;

    View backButton;
    ImageView closeBackButton;
    TextView titleText;
    FollowButton followButton;
    View bottomLine;
    View titleBarContainer;
    /**
     * Null until bindProfile receives a non-null model, and the follow and visibility methods
     * return early while it is null.
     */
    ProfileInfoModel profileInfo;
    /**
     * Created lazily on the first bindProfile and then reused, with only its profile swapped on
     * later binds.
     */
    private ProfileActionHandler followHelper;
    private ProfileHeaderPresenter profileListener;

    public ProfileTitleBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run before bindProfile or the scroll methods, because they use the views found here; a
     * missing id leaves the matching field null.
     */
    public void bindViews(View titleBarContainer) {
        if (PatchProxy.isSupport(new Object[]{titleBarContainer}, this, changeQuickRedirect, false, 14546, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBarContainer}, this, changeQuickRedirect, false, 14546, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.backButton = titleBarContainer.findViewById(R.id.titlebar_back);
        this.closeBackButton = titleBarContainer.findViewById(R.id.close_titlebar_back);
        this.titleText = titleBarContainer.findViewById(R.id.titlebar_title);
        this.followButton = titleBarContainer.findViewById(R.id.titlebar_attention);
        this.bottomLine = titleBarContainer.findViewById(R.id.titlebar_bottom_line);
        // The field holds the inner container found by id, not the root passed in, so alpha and
        // visibility changes below act on that inner view.
        this.titleBarContainer = titleBarContainer.findViewById(R.id.titlebar_container);
        operationButtons = new ArrayList<>();
        operationButtons.add(BrowserActivity.OperationButton.REFRESH);
        operationButtons.add(BrowserActivity.OperationButton.COPYLINK);
        operationButtons.add(BrowserActivity.OperationButton.OPEN_WITH_BROWSER);
        operationButtons.add(BrowserActivity.OperationButton.SHARE);
    }

    public void setCallback(UserProfileFragment callback) {
        this.callback = callback;
    }

    /**
     * A null model is ignored and leaves the previous binding in place. Otherwise the model is
     * stored, the handler is created or updated, the title is set, the back clicks are wired and
     * the follow button is rebuilt, in that order, so the handler already has the new profile when
     * the button's listeners are attached.
     */
    public void bindProfile(ProfileInfoModel profileInfo) {
        if (PatchProxy.isSupport(new Object[]{profileInfo}, this, changeQuickRedirect, false, 14547, new Class[]{ProfileInfoModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{profileInfo}, this, changeQuickRedirect, false, 14547, new Class[]{ProfileInfoModel.class}, Void.TYPE);
            return;
        }
        if (profileInfo == null) {
            return;
        }
        this.profileInfo = profileInfo;

        if (followHelper == null) {
            followHelper = new ProfileActionHandler(this.profileInfo, callback, followButton);
        } else {
            followHelper.setProfileInfo(this.profileInfo);
        }

        titleText.setText(profileInfo.getName());
        onProfileBound();

        bindBackClicks();

        updateFollowButton();
    }

    private void onProfileBound() {
    }

    public void setListener(ProfileHeaderPresenter profileListener) {
        this.profileListener = profileListener;
    }

    /**
     * Rebuilds the follow button from the bound profile on each bind and registers this object as
     * its presenter and listeners. It then settles visibility through updateFollowVisibility.
     */
    private void updateFollowButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14548, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14548, new Class[0], Void.TYPE);
            return;
        }
        if (profileInfo == null || followButton == null) {
            return;
        }
        // The profile stores blocking flags as ints; only the value 1 counts as true for the
        // SpipeUser snapshot handed to the button.
        SpipeUser su = new SpipeUser(profileInfo.getUserId());
        su.setIsFollowing(profileInfo.getIsFollowing());
        su.setIsFollowed(profileInfo.getIsFollowed());
        su.setIsBlocking(profileInfo.getIsBlocking() == 1);
        su.setIsBlocked(profileInfo.getIsBlocked() == 1);
        followButton.setStyle(1);
        followButton.bindUser(su, false);
        followButton.setFollowSource("26");
        // Registering here routes the button's label through formatText and its taps through
        // onPreAction and onActionDone.
        followButton.setFollowTextPresenter(this);
        followButton.setFollowActionPreListener(this);
        followButton.setFollowActionDoneListener(this);

        updateFollowVisibility();
    }

    /**
     * Shows the follow button only on someone else's profile that the viewer is not blocking. For
     * example, with current user id 5 and profile user id 5 it is GONE, and with ids 5 and 9 and
     * isBlocking 0 it is VISIBLE. The call does nothing before a profile is bound.
     */
    public void updateFollowVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14549, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14549, new Class[0], Void.TYPE);
            return;
        }
        if (profileInfo != null) {
            if (profileInfo.getCurrentUserId() != profileInfo.getUserId() && profileInfo.getIsBlocking() == 0) {
                followButton.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both back controls get click listeners; the close-style one forwards to the activity's back
     * press through TitleBarBackListener.
     */
    private void bindBackClicks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14550, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14550, new Class[0], Void.TYPE);
            return;
        }

        closeBackButton.setOnClickListener(new TitleBarBackListener(this));
        backButton.setOnClickListener(new BackButtonListener(this));

    }

    /**
     * Applied as the profile page scrolls. The back button's alpha follows the offset, clamped to
     * no less than zero. The container is switched fully on or off by the header height, and the
     * title and follow button share headerAlpha, capped at 1.
     */
    public void applyScrollOffset(float offsetY, float profileHeaderHeight, float headerAlpha) {
        if (PatchProxy.isSupport(new Object[]{offsetY, profileHeaderHeight, headerAlpha}, this, changeQuickRedirect, false, 14552, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{offsetY, profileHeaderHeight, headerAlpha}, this, changeQuickRedirect, false, 14552, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        offsetY = Math.max(offsetY, 0);
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            ViewAlphaHelper.setAlpha(backButton, offsetY);
        }
        if (titleBarContainer != null) {
            titleBarContainer.setVisibility(View.VISIBLE);
            // The header height acts as a threshold, not a fraction. For example, 0.5 gives alpha
            // 0 and 1.0 or 240 gives alpha 1.
            float alpha = profileHeaderHeight < 1 ? 0 : 1;
            ViewAlphaHelper.setAlpha(titleBarContainer, alpha);
        }
        if (followButton != null && titleText != null) {
            ViewAlphaHelper.setAlpha(followButton, Math.min(headerAlpha, 1));
            ViewAlphaHelper.setAlpha(titleText, Math.min(headerAlpha, 1));
        }
    }

    /**
     * Swaps the inner container in for the floating back button. It returns at once when the
     * container is already visible, so repeated calls while scrolling do no work.
     */
    public void showTitleContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14553, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14553, new Class[0], Void.TYPE);
            return;
        }
        if (UIUtils.isViewVisible(titleBarContainer)) {
            return;
        }
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        if (titleBarContainer != null) {
            titleBarContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverse of showTitleContainer: it restores the floating back button and hides the container,
     * and it does nothing when the container is already hidden.
     */
    public void hideTitleContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14554, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14554, new Class[0], Void.TYPE);
            return;
        }
        if (!UIUtils.isViewVisible(titleBarContainer)) {
            return;
        }
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
        if (titleBarContainer != null) {
            titleBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a follow action finishes. The handler first takes the new relation, then the
     * header presenter rebinds fan counts from the bound profile. After an unfollow, a pending
     * follow animation is played. The method returns true after running, whatever success is.
     */
    @Override
    public boolean onActionDone(boolean success, int fromType, int userAction, RelationModel relation) {
        if (PatchProxy.isSupport(new Object[]{success ? (byte) 1 : (byte) 0, fromType, userAction, relation}, this, changeQuickRedirect, false, 14555, new Class[]{boolean.class, Integer.TYPE, Integer.TYPE, RelationModel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{success ? (byte) 1 : (byte) 0, fromType, userAction, relation}, this, changeQuickRedirect, false, 14555, new Class[]{boolean.class, Integer.TYPE, Integer.TYPE, RelationModel.class}, Boolean.TYPE)).booleanValue();
        }
        if (followHelper != null) {
            followHelper.onUserActionChanged(relation);
        }
        if (profileListener != null) {
            profileListener.bindFansCounts(profileInfo);
        }
        // Only a relation that is now not following can trigger the header's follow-button
        // animation, and only when the presenter reports one pending.
        if (!relation.isFollowing()) {
            if (profileListener != null && profileListener.getFollowAnimationPending()) {
                profileListener.animateFollowButtonIn();
            }
        }
        return true;
    }

    /**
     * Logs the tap before the follow action runs, using the profile state from before the change.
     * A followed profile logs "unfollow" and any other logs "follow", with the same source code
     * the button was given.
     */
    @Override
    public void onPreAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14556, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14556, new Class[0], Void.TYPE);
            return;
        }
        if (followHelper == null || profileInfo == null) {
            return;
        }
        if (profileInfo.getIsFollowing()) {
            followHelper.sendFollowEvent("unfollow", "top_title_bar", "26");
        }
        if (!profileInfo.getIsFollowing()) {
            followHelper.sendFollowEvent("follow", "top_title_bar", "26");
        }
    }

    /**
     * Chooses the label from the mRelatedUsersAvailable flag and the bound profile's follow flags
     * rather than from the relation argument. With the flag true and both isFollowing and
     * isFollowed true, it returns the mutual-follow label at size 12. With the flag true
     * otherwise, it returns the followed label. With the flag false, it returns the plain follow
     * label.
     */
    @Override
    public String formatText(RelationModel relation, boolean mRelatedUsersAvailable, int minRelatedUserCount) {
        if (PatchProxy.isSupport(new Object[]{relation, mRelatedUsersAvailable ? (byte) 1 : (byte) 0, minRelatedUserCount}, this, changeQuickRedirect, false, 14557, new Class[]{RelationModel.class, Boolean.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{relation, mRelatedUsersAvailable ? (byte) 1 : (byte) 0, minRelatedUserCount}, this, changeQuickRedirect, false, 14557, new Class[]{RelationModel.class, Boolean.TYPE, Integer.TYPE}, String.class);
        }
        // Before any profile is bound, the button keeps whatever text it already shows.
        if (profileInfo == null) {
            return followButton.getText();
        }
        // Reset to 14 on every call so that a size of 12 left by an earlier mutual-follow label
        // does not carry over.
        followButton.setTextSize(14);
        String text;
        if (mRelatedUsersAvailable) {
            if (profileInfo.getIsFollowing() && profileInfo.getIsFollowed()) {
                text = "互相关注";
                followButton.setTextSize(12);
            } else {
                text = "已关注";
            }
        } else {
            text = "关注";
        }
        return text;
    }

}
