/*
 * Drives the header of a user profile page: it inflates a header layout into a given container,
 * caches its child views, fills them from a ProfileInfoModel and moves them as a
 * ProfileScrollDownLayout scrolls. The order of calls matters. attachToContainer stores the host
 * and scroll layout, then bindViews fills the view fields, and only then does bindListeners attach
 * click and layout listeners to them. bindProfileInfo can run each time data arrives; it keeps the
 * model, which refreshFollowState, formatText, onPreAction and bindFansCounts read later. The
 * presenter is also the follow button's text presenter and pre/done listener, and it slides a
 * recommend panel open and shut with 250 ms animator sets whose callbacks go to helper listener
 * objects built with this presenter.
 */
package com.ss.android.article.base.feature.user.detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anim.view.ViewAnimationHelper;
import com.bytedance.article.common.ui.follow_button.FollowButton;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.account.utils.AccountAnimUtils;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.user.detail.model.ProfileInfoModel;
import com.ss.android.article.base.feature.user.detail.view.DescriptionTextView;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.bytedance.article.common.model.auth.UserAuthConfig;
import com.ss.android.article.common.view.ProfileScrollDownLayout;
import com.ss.android.article.weather.R;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class ProfileHeaderPresenter implements FollowButton.FollowActionDoneListener, FollowButton.FollowActionPreListener, FollowButton.FollowTextPresenter {
	/**
	 * Patch redirect checked at the top of most methods: when PatchProxy.isSupport reports a patch
	 * for a method's id, the arguments go to accessDispatch, whose result is returned, and the
	 * method's own body is skipped.
	 */
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * Cubic curve with control points (0.39, 0.575) and (0.565, 1.0), shared by the follow
	 * slide-in, recommend show and recommend hide animator sets.
	 */
	private static final Interpolator easeInOutInterpolator = PathInterpolatorCompat.create(0.39f, 0.575f, 0.565f, 1.0f);
	protected Activity activity;
	protected ProfileScrollDownLayout scrollDownLayout;
	LinearLayout wholeContainer;
	LinearLayout baseInfoLayout;
	LinearLayout locationLayout;
	View backgroundStub;
	LinearLayout weitoutiaoBrand;
	NightModeAsyncImageView attentionTipIcon;
	/**
	 * Read through getFollowAnimationPending in refreshFollowState; when true and the profile is
	 * not yet followed, the follow buttons are slid back in.
	 */
	boolean followAnimationPending = false;
	TextView fansNumText;
	TextView userSettingText;
	FollowButton followButton;
	TextView attentionNumText;
	TextView liveWatchCountText;
	TextView sendMessageText;
	SpipeData accountManager;
	protected UserProfileFragment hostFragment;
	TextView fansNumNatText;
	ViewStub recommendStub;
	ViewGroup recommendContainer;
	RecyclerView recommendList;
	TextView attentionNumNatText;
	ProfileActionHandler followReporter;
	ProfileInfoModel profileInfo;
	LinearLayout infoLayout;
	DescriptionTextView descriptionText;
	/**
	 * Latch set by onScrollOffsetChanged once the verified avatar's top goes above the bottom of
	 * the title bar, and cleared by playAvatarAnimationIfVisible after it starts the animation, so
	 * the animation plays once each time the avatar comes back into view.
	 */
	private boolean avatarUnderTitleBar;
	private Animatable avatarAnimation;
	NightModeAsyncImageView avatarImage;
	NightModeAsyncImageView verifiedAvatarImage;
	NightModeAsyncImageView verifiedAvatarWrapper;
	protected View headerLayout;
	protected View titleBar;
	protected ProfileTitleBar titleBarController;
	NightModeAsyncImageView genderImage;
	NightModeAsyncImageView industryTipIcon;
	/**
	 * Reused buffer for getLocationOnScreen; index 0 is x and index 1 is the screen y that both
	 * scroll checks compare with the title bar height.
	 */
	private int[] avatarLocation = new int[2];
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new HeaderLayoutListener(this);
	/**
	 * One click listener shared by twelve header views, all registered in bindListeners.
	 */
	private AccountEditClickListener followListener = new FollowActionListener(this);
	RelativeLayout liveEnterLayout;
	LinearLayout liveContentLayout;
	NightModeAsyncImageView largeBgImage;
	TextView liveTitleText;
	RelativeLayout attentionLab;
	RelativeLayout attentionArrowLayout;
	LinearLayout fansLayout;
	TextView starListText;
	TextView userNameText;
	TextView userLocationText;
	TextView userIndustryText;
	TextView attentionTipText;
	TextView fansTipText;
	TextView unblockingText;

	/**
	 * Any null argument returns before anything is stored. The header is inflated with
	 * attachToRoot false and then added by hand, so the container's layout params apply but the
	 * view is added only once.
	 */
	public void attachToContainer(UserProfileFragment hostFragment, ProfileScrollDownLayout parent, ViewGroup container) {
		if (PatchProxy.isSupport(new Object[] {hostFragment, parent, container}, this, patchRedirect, false, 14506, new Class[] {UserProfileFragment.class, ProfileScrollDownLayout.class, ViewGroup.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[] {hostFragment, parent, container}, this, patchRedirect, false, 14506, new Class[] {UserProfileFragment.class, ProfileScrollDownLayout.class, ViewGroup.class}, void.class);
			return;
		}
		if (hostFragment == null || parent == null || container == null) {
			return;
		}

		this.hostFragment = hostFragment;
		this.scrollDownLayout = parent;

		// Kept for the layout inflater below and for every later dip-to-pixel conversion in the
		// animations.
		activity = hostFragment.getActivity();

		accountManager = SpipeData.getInstance();
		View headerView = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
		container.addView(headerView);
		// Must come before the dimension lookup below, because the headerLayout field is first
		// assigned inside bindViews.
		bindViews(headerView);

		// The scroll layout's minimum offset is the title bar height, so even when collapsed the
		// title bar area stays on screen; the offset math in onScrollOffsetChanged and
		// updateTitleBarProgress reads this value back.
		int titleBarHeight = headerLayout.getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
		scrollDownLayout.setMinOffset(titleBarHeight);

		// Runs last because it dereferences the view fields that bindViews has just filled.
		bindListeners();
	}

	public void bindListeners() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14509, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14509, new Class[0], void.class);
			return;
		}
		// The same listener object is used for every registration, so it can later be removed by
		// identity.
		headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		starListText.setOnClickListener(followListener);
		sendMessageText.setOnClickListener(followListener);
		attentionArrowLayout.setOnClickListener(followListener);
		userSettingText.setOnClickListener(followListener);
		attentionNumText.setOnClickListener(followListener);
		attentionNumNatText.setOnClickListener(followListener);
		attentionTipText.setOnClickListener(followListener);
		fansNumText.setOnClickListener(followListener);
		fansNumNatText.setOnClickListener(followListener);
		fansTipText.setOnClickListener(followListener);
		avatarImage.setOnClickListener(followListener);
		unblockingText.setOnClickListener(followListener);
	}

	/**
	 * A null model is ignored and the previous model stays bound. The title bar gets the model and
	 * this presenter as its listener, and the follow reporter is created once and then only handed
	 * the new model.
	 */
	public void bindProfileInfo(ProfileInfoModel profileInfo) {
		if (PatchProxy.isSupport(new Object[] {profileInfo}, this, patchRedirect, false, 14508, new Class[] {ProfileInfoModel.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[] {profileInfo}, this, patchRedirect, false, 14508, new Class[] {ProfileInfoModel.class}, void.class);
			return;
		}

		if (profileInfo == null) {
			return;
		}
		this.profileInfo = profileInfo;
		titleBarController.bindProfile(profileInfo);
		titleBarController.setListener(this);

		if (followReporter == null) {
			followReporter = new ProfileActionHandler(this.profileInfo, hostFragment, followButton);
		} else {
			followReporter.setProfileInfo(this.profileInfo);
		}

		descriptionText.setMyUserId(profileInfo.getUserId());
		avatarImage.setUrl(profileInfo.getAvatarUrl());
		bindAuthIcon(profileInfo.getUserAuthInfo());

		// bindFollowButton ends in refreshFollowState, which sets follow and unblock visibility on
		// its own terms; the branch below runs after it and settles the final state: a blocked
		// user shows only the unblock text, the viewer's own profile shows only the settings
		// entry, anyone else shows only the follow button.
		bindFollowButton();
		if (profileInfo.getIsBlocking() != 0) {
			unblockingText.setVisibility(View.VISIBLE);
			followButton.setVisibility(View.GONE);
			userSettingText.setVisibility(View.GONE);
		} else {
			if (profileInfo.getCurrentUserId() == profileInfo.getUserId()) {
				followButton.setVisibility(View.GONE);
				unblockingText.setVisibility(View.GONE);
				userSettingText.setVisibility(View.VISIBLE);
			} else {
				unblockingText.setVisibility(View.GONE);
				followButton.setVisibility(View.VISIBLE);
				userSettingText.setVisibility(View.GONE);
			}
		}

		if (this.profileInfo.getUgcUserMedal() != null && this.profileInfo.getUgcUserMedal().size() > 0) {
		}
		userNameText.setText(profileInfo.getName());
		// Gender 1 shows the boy icon, 2 the girl icon, and any other value hides the icon.
		if (profileInfo.getGender() == 1) {
			genderImage.setVisibility(View.VISIBLE);
			genderImage.setImageResource(R.drawable.boy_icon);
		} else if (profileInfo.getGender() == 2) {
			genderImage.setVisibility(View.VISIBLE);
			genderImage.setImageResource(R.drawable.girl_icon);
		} else {
			genderImage.setVisibility(View.GONE);
		}

		// An empty or missing area hides the location text instead of showing a blank line.
		if (StringUtils.isEmpty(profileInfo.getArea())) {
			userLocationText.setVisibility(View.GONE);
		} else {
			userLocationText.setVisibility(View.VISIBLE);
			userLocationText.setText(profileInfo.getArea());
		}

		if (profileInfo.getIndustry() == null) {
			userIndustryText.setVisibility(View.GONE);
			industryTipIcon.setVisibility(View.GONE);
		} else {
			userIndustryText.setVisibility(View.GONE);
			industryTipIcon.setVisibility(View.GONE);
		}
		if (profileInfo.getStarChart() == null || profileInfo.getStarChart().getRate() <= 0 || profileInfo.getStarChart().getRate() > 100) {
			// 说明：当值为0或者大于100,即排名无效，则不显示明星榜名次
			starListText.setVisibility(View.GONE);
		} else {
			starListText.setVisibility(View.VISIBLE);
			// For a rate of 7 the label is built by joining the prefix, the number 7 and the
			// suffix; values from 1 to 100 reach here.
			long rate = profileInfo.getStarChart().getRate();
			String formatString = "明星排行榜第" + rate + "名";
			starListText.setText(formatString);
		}
		if (StringUtils.isEmpty(profileInfo.getDescription())) {
			descriptionText.setVisibility(View.GONE);
		} else {
			descriptionText.setVisibility(View.VISIBLE);
			// The description is rebound only when it differs from what is shown, so re-binding
			// the same model does not collapse an expanded description; new text resets it to one
			// line and gives the full text to setRealText before setting it.
			if (!profileInfo.getDescription().equals(descriptionText.getText().toString())) {
				descriptionText.setMaxLineNum(1);
				descriptionText.setRealText(profileInfo.getDescription());
				descriptionText.setText(profileInfo.getDescription());
			}
		}

		// Counts are bound last from the same model; onActionDone calls the same method to refresh
		// them after a follow action.
		bindFansCounts(profileInfo);
	}

	/**
	 * A null view returns at once. The parameter shadows the field: the title bar and the
	 * live-entry views are found in the inflated root, while every other view is found in the
	 * header_layout child stored in the field. The title bar controller is built from
	 * hostFragment's activity, so hostFragment must already be set, as attachToContainer does
	 * before calling this.
	 */
	public void bindViews(View headerLayout) {
		if (PatchProxy.isSupport(new Object[] {headerLayout}, this, patchRedirect, false, 14507, new Class[] {View.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[] {headerLayout}, this, patchRedirect, false, 14507, new Class[] {View.class}, void.class);
			return;
		}

		if (headerLayout == null) {
			return;
		}
		titleBar = headerLayout.findViewById(R.id.title_bar);
		titleBarController = new ProfileTitleBar(hostFragment.getActivity());
		titleBarController.bindViews(headerLayout);
		titleBarController.setCallback(hostFragment);
		this.headerLayout = headerLayout.findViewById(R.id.header_layout);
		liveEnterLayout = headerLayout.findViewById(R.id.xigua_live_enter);
		// The live entry's content, background image, title and watch count are looked up inside
		// liveEnterLayout, not in the whole header.
		liveContentLayout = liveEnterLayout.findViewById(R.id.xigua_live_content);

		largeBgImage = liveEnterLayout.findViewById(R.id.large_bg_image);
		ViewUtils.resetImage(largeBgImage);
		liveTitleText = liveEnterLayout.findViewById(R.id.xigua_live_title);
		liveWatchCountText = liveEnterLayout.findViewById(R.id.xigua_live_watch_count);

		starListText = this.headerLayout.findViewById(R.id.top_starlist);
		sendMessageText = this.headerLayout.findViewById(R.id.profile_send_message);
		followButton = this.headerLayout.findViewById(R.id.follow_btn);
		userSettingText = this.headerLayout.findViewById(R.id.user_setting_tv);
		userNameText = this.headerLayout.findViewById(R.id.profile_user_name);
		userLocationText = this.headerLayout.findViewById(R.id.profile_user_location);
		userIndustryText = this.headerLayout.findViewById(R.id.profile_user_industy);
		descriptionText = this.headerLayout.findViewById(R.id.profile_description_tv);
		attentionNumText = this.headerLayout.findViewById(R.id.attention_num);
		fansNumText = this.headerLayout.findViewById(R.id.fans_num);
		attentionTipText = this.headerLayout.findViewById(R.id.attention_num_tip);
		fansTipText = this.headerLayout.findViewById(R.id.fans_num_tip);
		unblockingText = this.headerLayout.findViewById(R.id.user_unblocking_tv);
		fansNumNatText = this.headerLayout.findViewById(R.id.fans_num_nat);
		attentionNumNatText = this.headerLayout.findViewById(R.id.attention_num_nat);
		attentionTipIcon = this.headerLayout.findViewById(R.id.attention_tip);

		avatarImage = this.headerLayout.findViewById(R.id.profile_headprotrait);
		// 头像区域
		verifiedAvatarImage = this.headerLayout.findViewById(R.id.profile_headprotrait_v);
		// 头像区域
		verifiedAvatarWrapper = this.headerLayout.findViewById(R.id.profile_headprotrait_v_wrapper);
		backgroundStub = this.headerLayout.findViewById(R.id.background_stub);
		genderImage = this.headerLayout.findViewById(R.id.profile_user_gender);
		industryTipIcon = this.headerLayout.findViewById(R.id.profile_industy_tip_icon);
		infoLayout = this.headerLayout.findViewById(R.id.profile_info_layout);
		baseInfoLayout = this.headerLayout.findViewById(R.id.profile_user_baseinfo);
		locationLayout = this.headerLayout.findViewById(R.id.profile_location_layout);
		attentionArrowLayout = this.headerLayout.findViewById(R.id.attention_arrow_layout);
		attentionLab = this.headerLayout.findViewById(R.id.attention_lab);
		fansLayout = this.headerLayout.findViewById(R.id.profile_fans_layout);
		wholeContainer = this.headerLayout.findViewById(R.id.profile_whole_container);
		recommendStub = this.headerLayout.findViewById(R.id.recommend_import);
		weitoutiaoBrand = this.headerLayout.findViewById(R.id.weitoutiao_brand);
	}

	/**
	 * Each view is null-checked, so this may run before bindViews. The arrow layout's background
	 * is swapped only while that layout is visible; a hidden one keeps its old background until
	 * the next call.
	 */
	public void onNightModeChanged() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14510, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14510, new Class[0], void.class);
			return;
		}
		boolean isNightMode = AppData.inst().isNightMode();
		if (attentionArrowLayout != null && attentionArrowLayout.getVisibility() == View.VISIBLE) {
			if (isNightMode) {
				attentionArrowLayout.setBackgroundResource(R.drawable.profile_commen_night_bg);
			} else {
				attentionArrowLayout.setBackgroundResource(R.drawable.profile_commen_bg);
			}
		}
		if (avatarImage != null) {
			avatarImage.setNightMode(isNightMode);
		}
		if (verifiedAvatarImage != null) {
			verifiedAvatarImage.setNightMode(isNightMode);
		}
	}

	/**
	 * Single point that picks the header layout; attachToContainer inflates whatever id this
	 * returns.
	 */
	public int getLayoutId() {
		return R.layout.native_profile_header_normal;
	}

	/**
	 * offsetRatio 1 gives a translation of 0 (fully open) and 0 gives the full distance upward.
	 * For max 600 and min 120 px, a ratio of 0.5 moves the header by 480 × (0.5 − 1) = −240 px.
	 */
	public void onScrollOffsetChanged(float offsetRatio) {
		if (PatchProxy.isSupport(new Object[] {new Float(offsetRatio)}, this, patchRedirect, false, 14511, new Class[] {float.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[] {new Float(offsetRatio)}, this, patchRedirect, false, 14511, new Class[] {float.class}, void.class);
			return;
		}
		int maxOffset = scrollDownLayout.getMaxOffset();
		int minOffset = scrollDownLayout.getMinOffset();
		int translationY = (int) ((maxOffset - minOffset) * (offsetRatio - 1.0f));
		ViewAnimationHelper.setTranslationY(headerLayout, translationY);
		updateTitleBarProgress(offsetRatio);

		if (verifiedAvatarImage != null) {
			verifiedAvatarImage.getLocationOnScreen(avatarLocation);
		}

		// Only sets the latch here; it is cleared in playAvatarAnimationIfVisible, so the avatar
		// must first scroll under the title bar before the next replay.
		if (avatarLocation[1] < titleBar.getHeight()) {
			avatarUnderTitleBar = true;
		}
	}

	/**
	 * CLOSED shows the title container and OPENED hides it; any other status leaves the title bar
	 * as it is.
	 */
	public void onScrollStatusChanged(ProfileScrollDownLayout.Status status) {
		if (PatchProxy.isSupport(new Object[] {status}, this, patchRedirect, false, 14512, new Class[] {ProfileScrollDownLayout.Status.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[] {status}, this, patchRedirect, false, 14512, new Class[] {ProfileScrollDownLayout.Status.class}, void.class);
			return;
		}
		if (status.equals(ProfileScrollDownLayout.Status.CLOSED)) {
			titleBarController.showTitleContainer();
		}
		if (status.equals(ProfileScrollDownLayout.Status.OPENED)) {
			titleBarController.hideTitleContainer();
		}
	}

	/**
	 * The animation starts only when the avatar is now below the title bar and the latch from
	 * onScrollOffsetChanged is set. The Animatable is fetched afresh from the image's current
	 * controller, so a newly loaded icon is the one played; with no controller the last fetched
	 * one is reused.
	 */
	public void playAvatarAnimationIfVisible() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14513, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14513, new Class[0], void.class);
			return;
		}

		if (verifiedAvatarImage != null) {
			verifiedAvatarImage.getLocationOnScreen(avatarLocation);
		}
		// 当前位置是在titie之下到头像动画触发
		if (avatarLocation[1] > titleBar.getHeight() && avatarUnderTitleBar) {
			if (verifiedAvatarImage.getController() != null) {
				avatarAnimation = verifiedAvatarImage.getController().getAnimatable();
			}

			if (avatarAnimation != null) {
				avatarAnimation.start();
			}
			avatarUnderTitleBar = false;
		}
	}

	/**
	 * Does nothing until a recommend container exists; otherwise visible hides it and any other
	 * visibility shows it.
	 */
	final void toggleRecommend() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14515, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14515, new Class[0], void.class);
			return;
		}
		if (recommendContainer != null) {
			if (recommendContainer.getVisibility() == View.VISIBLE) {
				hideRecommend();
			} else {
				showRecommend();
			}
		}
	}

	/**
	 * Uses the same translation as onScrollOffsetChanged. The first progress is the distance
	 * scrolled over the background height minus the title bar height; the second stays 0 until the
	 * scroll passes that height plus 30 dp, then grows over the attention lab's height minus 30
	 * dp. With background 400, min 120, 30 dp = 90 px and lab 200, a translation of −420 gives
	 * 420/280 = 1.5 and (420 − 370)/110 ≈ 0.45; neither value is clamped here.
	 */
	public void updateTitleBarProgress(float scrollProgress) {
		if (PatchProxy.isSupport(new Object[] {new Float(scrollProgress)}, this, patchRedirect, false, 14517, new Class[] {float.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[] {new Float(scrollProgress)}, this, patchRedirect, false, 14517, new Class[] {float.class}, void.class);
			return;
		}
		int maxOffset = scrollDownLayout.getMaxOffset();
		int minOffset = scrollDownLayout.getMinOffset();
		float translationY = (maxOffset - minOffset) * (scrollProgress - 1.0f);
		float avatarUnderTitleProgress = Math.abs(translationY / ((float) backgroundStub.getHeight() - (float) minOffset));
		float sharpnessRatio = UIUtils.dip2Px(activity, 30.0f);
		float avatarAboutToDisappear = Math.abs(translationY) < (float) backgroundStub.getHeight() - (float) minOffset + sharpnessRatio ? 0.0f : Math.abs(Math.abs(translationY) - ((float) backgroundStub.getHeight() - (float) minOffset + sharpnessRatio)) / ((float) attentionLab.getHeight() - sharpnessRatio);

		if (titleBarController != null) {
			titleBarController.applyScrollOffset(scrollProgress, avatarUnderTitleProgress, avatarAboutToDisappear);
		}
	}

	/**
	 * An empty string returns and leaves the verified icon as it was. The JSON's auth_type selects
	 * a type config, whose avatar_icon object gives the icon URL and size; a missing object or
	 * empty URL at any step also leaves the views untouched.
	 */
	private void bindAuthIcon(String authJsonString) {
		if (PatchProxy.isSupport(new Object[] {authJsonString}, this, patchRedirect, false, 14518, new Class[] {String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[] {authJsonString}, this, patchRedirect, false, 14518, new Class[] {String.class}, void.class);
			return;
		}
		if (TextUtils.isEmpty(authJsonString)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(authJsonString);
			if (jsonObject != null) {
				jsonObject = UserAuthConfig.getTypeConfig(jsonObject.optString("auth_type"));
				if (jsonObject != null) {
					jsonObject = jsonObject.optJSONObject("avatar_icon");
					if (jsonObject != null) {
						String url = jsonObject.optString("icon");
						if (!StringUtils.isEmpty(url)) {
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) verifiedAvatarImage.getLayoutParams();
							final int width = jsonObject.optInt("width");
							final int height = jsonObject.optInt("height");
							// The icon's width is scaled to keep its aspect ratio at the view's
							// fixed height: icon 60 × 20 with a view height of 30 gives ratio
							// 0.333 and width 90. A zero width or height ends as width 0, because
							// the ratio is 0, infinite or NaN and each of these casts to 0.
							final float ration = (height * 1.0f) / width;
							int homar = ration == 0.0f ? 0 : (int) (params.height / ration);
							params.width = homar;

							if (verifiedAvatarImage.getVisibility() != View.VISIBLE) {
								verifiedAvatarImage.setVisibility(View.VISIBLE);
								verifiedAvatarWrapper.setVisibility(View.VISIBLE);
							}
							// Passing the old controller lets the image reuse it while loading the
							// new URI.
							PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url)).setOldController(verifiedAvatarImage.getController());
							AbstractDraweeController controller = builder.build();
							verifiedAvatarImage.setController(controller);
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (verifiedAvatarImage.getVisibility() == View.VISIBLE) {
				verifiedAvatarImage.setVisibility(View.GONE);
				verifiedAvatarWrapper.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Needs both the button and a bound model. The SpipeUser is built from the model's flags, with
	 * blocking and blocked true only when the value is exactly 1. This presenter is registered as
	 * the button's text presenter and pre- and done-listener, with source "25", and
	 * refreshFollowState then settles visibility.
	 */
	private void bindFollowButton() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14519, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14519, new Class[0], void.class);
			return;
		}

		if (followButton != null && profileInfo != null) {
			SpipeUser user = new SpipeUser(profileInfo.getUserId());
			user.setIsFollowing(profileInfo.getIsFollowing());
			user.setIsFollowed(profileInfo.getIsFollowed());
			user.setIsBlocking(profileInfo.getIsBlocking() == 1);
			user.setIsBlocked(profileInfo.getIsBlocked() == 1);

			followButton.setStyle(1);
			followButton.bindUser(user, false);
			followButton.setFollowSource("25");
			followButton.setFollowTextPresenter(this);
			followButton.setFollowActionPreListener(this);
			followButton.setFollowActionDoneListener(this);
			refreshFollowState();
		}
	}

	// Returns false only when the point lies inside the opened recommend list.
	public boolean isPointOutsideRecommend(float x, float y) {
		if (PatchProxy.isSupport(new Object[] {new Float(x), new Float(y)}, this, patchRedirect, false, 14520, new Class[] {float.class, float.class}, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[] {new Float(x), new Float(y)}, this, patchRedirect, false, 14520, new Class[] {float.class, float.class}, boolean.class);
		}
		// Bounds are compared strictly, so a point exactly on the container's edge counts as
		// outside; a missing scroll layout or recommend list also returns true.
		return recommendContainer == null || !(recommendContainer.getLeft() < x) || !(x < recommendContainer.getRight()) || !(recommendContainer.getTop() < y) || !(y < recommendContainer.getBottom()) || scrollDownLayout == null || scrollDownLayout.getCurrentStatus() != ProfileScrollDownLayout.Status.OPENED || recommendList == null;
	}

	/**
	 * Returns if the container, info layout or arrow layout is null, or if both the container and
	 * the arrow layout are gone. The follow and message buttons slide from −34 dp to 0 while the
	 * panel slides from 242 dp to 0; the arrow turns back from 180 to 0 degrees only when it is
	 * rotated and the panel is visible.
	 */
	public void animateFollowButtonIn() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14522, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14522, new Class[0], void.class);
			return;
		}
		if (recommendContainer == null || infoLayout == null || attentionArrowLayout == null || (recommendContainer.getVisibility() == View.GONE && attentionArrowLayout.getVisibility() == View.GONE)) {
			return;
		}
		AnimatorSet animationSet = new AnimatorSet();
		Animator mFollowButtonSlideAnimator = AccountAnimUtils.createSlideAnimator(followButton, (int) UIUtils.dip2Px(activity, -34.0f), 0);
		Animator mMessageButtonSlideAnimator = AccountAnimUtils.createSlideAnimator(sendMessageText, (int) UIUtils.dip2Px(activity, -34.0f), 0);
		Animator recommendSlideIn = createSlideAnimator((int) UIUtils.dip2Px(activity, 242.0f), 0);
		if (attentionTipIcon.getRotation() > 0 && recommendContainer.getVisibility() == View.VISIBLE) {
			Animator attentionArrowAnimation = ObjectAnimator.ofFloat(attentionTipIcon, "rotation", 180, 0);
			animationSet.playTogether(mMessageButtonSlideAnimator, mFollowButtonSlideAnimator, recommendSlideIn,
					attentionArrowAnimation);
		} else {
			animationSet.playTogether(mMessageButtonSlideAnimator, mFollowButtonSlideAnimator, recommendSlideIn);
		}

		animationSet.addListener(new FollowSlideInListener(this));
		animationSet.setDuration(250);
		animationSet.setInterpolator(easeInOutInterpolator);
		animationSet.start();

	}

	/**
	 * Produces only int values from start to end; duration and interpolator come from the
	 * enclosing AnimatorSet, and every frame is passed to a SlideUpdateListener built with this
	 * presenter.
	 */
	private Animator createSlideAnimator(int startInt, int endInt) {
		if (PatchProxy.isSupport(new Object[] {new Integer(startInt), new Integer(endInt)}, this, patchRedirect, false, 14523, new Class[] {int.class, int.class}, Animator.class)) {
			return (Animator) PatchProxy.accessDispatch(new Object[] {new Integer(startInt), new Integer(endInt)}, this, patchRedirect, false, 14523, new Class[] {int.class, int.class}, Animator.class);
		}
		ValueAnimator animator = ValueAnimator.ofInt(startInt, endInt);
		animator.addUpdateListener(new SlideUpdateListener(this));
		return animator;
	}

	/**
	 * A panel that is already visible returns at once. The panel slides from 0 to 242 dp, and the
	 * arrow turns from 180 to 0 degrees only if it is rotated, so an arrow already at 0 is not
	 * snapped to 180 first.
	 */
	private void showRecommend() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14524, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14524, new Class[0], void.class);
			return;
		}
		if (recommendContainer == null || attentionTipIcon == null || attentionArrowLayout == null || recommendContainer.getVisibility() == View.VISIBLE) {
			return;
		}
		AnimatorSet animationSet = new AnimatorSet();
		Animator recommendArrowAnimator = ObjectAnimator.ofFloat(attentionTipIcon, "rotation", 180, 0);
		Animator recommendSlideAnimator = createSlideAnimator(0, (int) UIUtils.dip2Px(activity, 242.0f));
		if (attentionTipIcon.getRotation() > 0) {
			animationSet.playTogether(recommendSlideAnimator, recommendArrowAnimator);
		} else {
			animationSet.playTogether(recommendSlideAnimator);
		}
		animationSet.addListener(new RecommendShowListener(this));
		animationSet.setDuration(250);
		animationSet.setInterpolator(easeInOutInterpolator);
		animationSet.start();
	}

	public boolean getFollowAnimationPending() {
		return followAnimationPending;
	}

	public boolean isRecommendVisible() {
		return recommendContainer != null && recommendContainer.getVisibility() == View.VISIBLE;
	}

	/**
	 * Returns only when the panel is GONE, so an INVISIBLE panel is still animated. The slide runs
	 * from 242 dp to 0, and the arrow turns from 0 to 180 degrees only when it is at exactly 0.
	 */
	void hideRecommend() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14525, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14525, new Class[0], void.class);
			return;
		}
		if (recommendContainer == null || attentionTipIcon == null || attentionArrowLayout == null || recommendContainer.getVisibility() == View.GONE) {
			return;
		}

		AnimatorSet animatorSet = new AnimatorSet();
		Animator arrowAnimator = ObjectAnimator.ofFloat(attentionTipIcon, "rotation", 0, 180);
		Animator slideAnimator = createSlideAnimator((int) UIUtils.dip2Px(activity, 242.0f), 0);
		if (attentionTipIcon.getRotation() == 0) {
			animatorSet.playTogether(slideAnimator, arrowAnimator);
		} else {
			animatorSet.playTogether(slideAnimator);
		}
		animatorSet.addListener(new RecommendHideListener(this));
		animatorSet.setDuration(250);
		animatorSet.setInterpolator(easeInOutInterpolator);
		animatorSet.start();

	}

	/**
	 * A null model is ignored. Media type "3" hides the whole counts row. Otherwise counts below
	 * 10000 are shown as they are, while larger ones are divided by 10000, formatted with at most
	 * one decimal and paired with a visible unit label: 9999 shows 9999, 123456 shows 12.3 and
	 * 129999 rounds to 13.
	 */
	public void bindFansCounts(ProfileInfoModel profileInfo) {
		if (PatchProxy.isSupport(new Object[] {profileInfo}, this, patchRedirect, false, 14526, new Class[] {ProfileInfoModel.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[] {profileInfo}, this, patchRedirect, false, 14526, new Class[] {ProfileInfoModel.class}, void.class);
			return;
		}

		if (profileInfo == null) {
			return;
		}
		if ("3".equals(profileInfo.getMediaType())) {
			fansLayout.setVisibility(View.GONE);
		} else {
			fansLayout.setVisibility(View.VISIBLE);
			if (profileInfo.getFollowingsCount() < 10000) {
				attentionNumText.setText(profileInfo.getFollowingsCount() + "");
				attentionNumNatText.setVisibility(View.GONE);
			} else {
				double toWan = (double) profileInfo.getFollowingsCount() / (double) 10000;
				DecimalFormat df = new DecimalFormat("0.#");
				String attStr = df.format(toWan);
				attentionNumText.setText(attStr);
				attentionNumNatText.setVisibility(View.VISIBLE);
			}

			if (profileInfo.getFollowersCount() < 10000) {
				fansNumText.setText(profileInfo.getFollowersCount() + "");
				fansNumNatText.setVisibility(View.GONE);
			} else {
				double toWan = (double) profileInfo.getFollowersCount() / (double) 10000;
				DecimalFormat df = new DecimalFormat("0.#");
				String attStr = df.format(toWan);
				fansNumText.setText(attStr);
				fansNumNatText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * With no model, nothing happens. Blocking decides between follow button and unblock text only
	 * while the recommend panel is absent or GONE, so an open panel keeps its layout. The viewer's
	 * own profile, checked against the signed-in id in SpipeData, hides both no matter what. Then
	 * a pending slide-in runs for an unfollowed user, and the title bar updates its own follow
	 * control.
	 */
	public void refreshFollowState() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14529, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14529, new Class[0], void.class);
			return;
		}

		if (profileInfo != null) {
			if (recommendContainer == null || recommendContainer.getVisibility() == View.GONE) {
				if (profileInfo.getIsBlocking() != 0) {
					followButton.setVisibility(View.GONE);
					unblockingText.setVisibility(View.VISIBLE);
				} else {
					followButton.setVisibility(View.VISIBLE);
					unblockingText.setVisibility(View.GONE);
				}
			}
			if (profileInfo.getUserId() == SpipeData.getInstance().getUserId()) {
				followButton.setVisibility(View.GONE);
				unblockingText.setVisibility(View.GONE);
			}
			if (getFollowAnimationPending() && !profileInfo.getIsFollowing()) {
				animateFollowButtonIn();
			}
			if (titleBarController != null) {
				titleBarController.updateFollowVisibility();
			}
		}
	}

	/**
	 * The relation data goes to the reporter before the counts are rebound from the stored model;
	 * the body returns true whether or not the action succeeded.
	 */
	@Override
	public boolean onActionDone(boolean success, int actionType, int from, RelationModel data) {
		if (PatchProxy.isSupport(new Object[] {new Byte(success ? (byte) 1 : (byte) 0), new Integer(actionType), new Integer(from), data}, this, patchRedirect, false, 14530, new Class[] {boolean.class, int.class, int.class, RelationModel.class}, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[] {new Byte(success ? (byte) 1 : (byte) 0), new Integer(actionType), new Integer(from), data}, this, patchRedirect, false, 14530, new Class[] {boolean.class, int.class, int.class, RelationModel.class}, boolean.class);
		}
		if (followReporter != null) {
			followReporter.onUserActionChanged(data);
		}
		bindFansCounts(profileInfo);
		return true;
	}

	/**
	 * Runs before the follow action, so the model still holds the old state: a followed user
	 * reports unfollow and any other reports follow, both with position avatar_right and the same
	 * source "25" set on the button.
	 */
	@Override
	public void onPreAction() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14531, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14531, new Class[0], void.class);
			return;
		}
		if (followReporter != null && profileInfo != null) {
			if (profileInfo.getIsFollowing()) {
				followReporter.sendFollowEvent("unfollow", "avatar_right", "25");
			}

			if (!profileInfo.getIsFollowing()) {
				followReporter.sendFollowEvent("follow", "avatar_right", "25");
			}
		}
	}

	/**
	 * With no model the button keeps its current text. Otherwise enabled text shows the
	 * mutual-follow label when the user is both following and followed, or the followed label, and
	 * disabled text shows the plain follow label.
	 */
	@Override
	public String formatText(RelationModel relationModel, boolean bFollowTextEnabled, int TextStyle) {
		if (PatchProxy.isSupport(new Object[] {relationModel, new Byte(bFollowTextEnabled ? (byte) 1 : 0), new Integer(TextStyle)}, this, patchRedirect, false, 14532, new Class[] {RelationModel.class, boolean.class, int.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {relationModel, new Byte(bFollowTextEnabled ? (byte) 1 : 0), new Integer(TextStyle)}, this, patchRedirect, false, 14532, new Class[] {RelationModel.class, boolean.class, int.class}, String.class);
		}
		String newText;
		if (profileInfo == null) {
			newText = followButton.getText();
		} else {
			if (bFollowTextEnabled) {
				if (profileInfo.getIsFollowing() && profileInfo.getIsFollowed()) {
					newText = "互相关注";
				} else {
					newText = "已关注";
				}
			} else {
				newText = "关注";
			}
		}
		return newText;
	}

	/**
	 * Each step is skipped when its object is missing: first an event with an empty action name
	 * and the given source is sent, then the button follows with that source.
	 */
	public void setSourceTag(String sourceTag) {
		if (PatchProxy.isSupport(new Object[] {sourceTag}, this, patchRedirect, false, 14533, new Class[] {String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[] {sourceTag}, this, patchRedirect, false, 14533, new Class[] {String.class}, void.class);
			return;
		}
		if (followReporter != null) {
			followReporter.sendFollowEvent("", "avatar_right", sourceTag);
		}
		if (followButton != null) {
			followButton.followWithSource(sourceTag);
		}
	}
}
