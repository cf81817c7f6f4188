package com.ss.android.article.base.feature.detail2.video.related;

import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.json.JsonConverter;
import com.bytedance.article.common.c.Counter;
import com.bytedance.article.common.helper.ShareSortManager;
import com.bytedance.article.common.ui.follow_button.FollowButton;
import com.bytedance.article.common.ui.richtext.TTRichTextView;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.textwatcher.TextLayoutState;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.article.common.utils.RichContentLinkUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.account.model.UserProfile;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.detail.model.ActionInfo;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams;
import com.ss.android.article.base.feature.detail2.video.VideoDetailContext;
import com.ss.android.article.base.feature.detail2.video.VideoDetailRecommendConfig;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog.FormAdStateListener;
import com.ss.android.article.base.feature.detail2.widget.DetailVideoDiggLayout;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.feature.model2.UgcUser;
import com.ss.android.article.base.feature.model2.VideoDetailSearchLabel;
import com.ss.android.article.base.feature.model.ad.VideoButtonAd;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.SubscribeChange;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.article.base.feature.video.VideoFollowEventHelper;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.ui.PaddedImageSpan;
import com.ss.android.article.base.ui.UserAuthView;
import com.ss.android.article.base.utils.LiveAppUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.base.utils.TextLayoutUtils;
import com.ss.android.article.base.utils.link.SpanLinkMovementMethod;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.common.DefaultCountHolder;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.ShareType;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.emoji.util.EmojiSpanUtils;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.BaseAppData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Binds the info section below the player on the video detail page: title, abstract, digg/bury,
 * share entries, the PGC/UGC author block, search tags and the cover view.
 */
public class VideoContentHolder implements FollowButton.FollowActionDoneListener, SubscribeManager.EntryListener,
      TextClickSpan.SpanClickListener {
   /**
    * Static, so it is shared by every instance; when PatchProxy.isSupport finds a redirect here
    * for a method's index, that method's body is skipped and PatchProxy.accessDispatch runs
    * instead.
    */
   public static ChangeQuickRedirect quickRedirect;
   public View coverView;
   public TextView coverBackButton;
   public TextView coverTitleView;
   public ImageView coverPlayIcon;
   public ImageView coverImageView;
   public DrawableButton coverDurationButton;
   public TextView coverSourceView;
   /**
    * Created on the first bindAdButton through ensureAdHolder and null until then, which is why
    * refreshAd and refreshTheme check it before use.
    */
   public AdButtonController videoAdHolder;
   /**
    * Ordered share targets from ShareSortManager, filled only by bindShareLayout when share
    * individuation is on; the first two entries choose the two share icons and labels.
    */
   List<ShareType> shareTypes;
   /**
    * User id the follow button acts on, set in bindData with the media user id winning over the
    * UGC user id; onActionDone ignores relations for any other user id.
    */
   private long followUserId;
   Article videoArticle;
   /**
    * Media info from the last ArticleInfo given to bindData; when it carries an entryItem, the
    * author row can run in subscribe mode.
    */
   MediaAccount videoDetailInfo;
   /**
    * The bound article's userInfo, taken in bindData; in the refresh paths a non-null value makes
    * bindFollowState win over bindSubscribeState.
    */
   UgcUser ugcUser;
   VideoDetailCallback callback;
   boolean isTitleExpanded;
   /**
    * Set through setDetailParams; while unset, sendFollowEvent sends null log data and empty
    * category and enter-from strings.
    */
   VideoDetailContext detailParams;
   /**
    * The showPgcInfo flag from bindData; both author-row binders hide the row while it is false.
    */
   private boolean isPgcEnabled;
   public boolean isTablet = false;
   /**
    * Read from VideoDetailRecommendConfig.isConnectEnabled() in the constructor; it gates the
    * follow callbacks, the recommend switch listener and the INVISIBLE bottom divider.
    */
   boolean isSubscribeEnabled = true;
   /**
    * Flipped by toggleDescription and cleared by resetArrowState; while it is true and subscribe
    * is enabled, the author row's bottom divider is INVISIBLE rather than VISIBLE.
    */
   boolean isDescExpanded = false;
   /**
    * Checked and cleared by resetArrowState.
    */
   private boolean isArrowShown = false;
   boolean isSubscribeLoading = false;
   /**
    * Fixed at construction. True selects the inline share containers and linked text area; false
    * selects the separate bury layout and share icons. Fields of the unused layout stay null.
    */
   private boolean isInlineLayout = false;
   /**
    * Field initializers run before the constructor body, so this listener already exists when the
    * constructor attaches it to the views.
    */
   private AccountEditClickListener clickListener = new VideoDetailActionClickListener(this);
   /**
    * Attached only to the partner banner image.
    */
   private View.OnTouchListener touchListener = new VideoDetailTouchListener(this);
   /**
    * While true, animateSwitch starts nothing.
    */
   boolean isAnimating = false;
   Context context;
   private AppData appConfig;
   /**
    * Last seen value of appConfig.isVivoSupported(); refreshTheme compares against it and does
    * nothing when it is unchanged, and while it is true bindPartnerBanner shows nothing.
    */
   private boolean isNightMode;
   private ImageLoader imageLoader;
   private com.ss.android.image.ImageLoader imageFetcher;
   /**
    * Sends the digg, bury and undo actions with the action codes chosen in onDiggClick and
    * onBuryClick.
    */
   private DiggBuryController actionSender;
   /**
    * Shared by the digg and bury layouts for their animations.
    */
   public DiggAnimationView animationHost;
   /**
    * Read from VideoDetailRecommendConfig.isFollowButtonEnabled(); together with
    * isSubscribeEnabled it hides the recommend switch in bindData.
    */
   private boolean isSimplifiedMode;
   public View rootView;
   public TTRichTextView titleView;
   private LinearLayout titleArea;
   public TextView contentView;
   public ImageView expandButton;
   public TextView originalLabel;
   public View originalDivider;
   public TextView watchCountView;
   private LinearLayout watchCountLayout;
   TextView reprintLabel;
   private View watchCountDivider;
   public DetailVideoDiggLayout diggLayout;
   public DetailVideoDiggLayout buryLayout;
   public LinearLayout shareButton;
   public ImageView shareButtonIcon;
   public LinearLayout shareListContainer;
   public NightModeAsyncImageView shareItemFirst;
   public NightModeAsyncImageView shareItemSecond;
   public LinearLayout shareFirstContainer;
   public LinearLayout shareSecondContainer;
   public TextView shareFirstText;
   public TextView shareSecondText;
   public TextView shareButtonText;
   public View pgcTopDivider;
   public View pgcBottomDivider;
   public View pgcInfoLayout;
   private UserAuthView userAuthView;
   public AsyncImageView partnerImageView;
   public ImageView recommendSwitch;
   public View recommendSwitchWrapper;
   public FollowButton followButton;
   public TextView extendLinkView;
   public FrameLayout linkedTextContainer;
   private LinearLayout searchLabelLayout;
   public View headerLayout;
   /**
    * Handed to the ad controller as its listener when ensureAdHolder creates it.
    */
   private FormAdStateListener viewHelper;

   // Entry points for the listener classes of this package.
   static void applyTitleExpanded(VideoContentHolder holder, boolean expanded) {
      holder.setTitleExpanded(expanded);
   }

   static void reportFollowEvent(VideoContentHolder holder, boolean isFollowing, boolean isRedPacket, long mediaId,
         long toUserId) {
      holder.sendFollowEvent(isFollowing, isRedPacket, mediaId, toUserId);
   }

   /**
    * Called by FollowButton after a follow or unfollow finishes. Only relations for followUserId
    * with action 100 or 101 are handled, and only once an article is bound; anything else returns
    * true with no change. Error codes other than 0 and 1009 count as failure: the loading flags
    * clear and the row rebinds with its old state. On success the new relation state is written
    * back and the callbacks are told. The method returns false only for a user-initiated success
    * that leaves the user following while subscribe is enabled.
    */
   @Override
   public boolean onActionDone(boolean byUser, int errorCode, int action, RelationModel relation) {
      boolean result = true;
      if (PatchProxy.isSupport(new Object[]{new Byte(byUser ? (byte) 1 : (byte) 0), new Integer(errorCode), new Integer(action), relation}, this, quickRedirect, false, 11291, new Class[]{boolean.class, int.class, int.class, RelationModel.class}, boolean.class)) {
         result = (Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(byUser ? (byte) 1 : (byte) 0), new Integer(errorCode), new Integer(action), relation}, this, quickRedirect, false, 11291, new Class[]{boolean.class, int.class, int.class, RelationModel.class}, boolean.class);
      } else if (this.videoArticle != null && relation != null && this.followUserId > 0L && relation.mUserId > 0L && this.followUserId == relation.mUserId && (action == 100 || action == 101)) {
         // Code 1009 takes the success branch, so the relation's follow state is still applied for
         // it.
         if (errorCode != 0 && errorCode != 1009) {
            this.isSubscribeLoading = false;
            if (this.ugcUser != null) {
               this.ugcUser.isLoading = false;
            }

            if (this.videoDetailInfo != null && this.videoDetailInfo.entryItem != null) {
               this.videoDetailInfo.entryItem.mIsLoading = false;
            }

            if (this.ugcUser != null) {
               this.bindFollowState();
            } else if (this.videoDetailInfo != null && this.videoDetailInfo.entryItem != null) {
               this.bindSubscribeState();
            }
         } else {
            boolean isFollowing;
            if (this.ugcUser != null) {
               this.ugcUser.follow = relation.isFollowing();
               isFollowing = this.ugcUser.follow;
               this.ugcUser.isLoading = false;
            } else {
               isFollowing = false;
            }

            // The entry item update runs last, so when an entryItem exists relation.isFollowing()
            // decides isFollowing even if ugcUser was also updated; with neither object present,
            // isFollowing stays false.
            if (this.videoDetailInfo != null && this.videoDetailInfo.entryItem != null) {
               this.videoDetailInfo.entryItem.setSubscribed(relation.isFollowing());
               isFollowing = relation.isFollowing();
               this.videoDetailInfo.entryItem.mIsLoading = false;
            }

            // onFollowResult receives the negation of the new state, and only for actions the user
            // started.
            if (this.isSubscribeEnabled && this.callback != null && this.videoArticle != null && byUser) {
               this.callback.onFollowResult(!isFollowing, this.followUserId);
            }

            if (this.callback != null && this.isSubscribeEnabled) {
               this.callback.onFollowToggle(isFollowing);
            }

            // Rebinding comes after all flags are written so the row shows the final state;
            // ugcUser takes precedence over the entry item.
            if (this.ugcUser != null) {
               this.bindFollowState();
            } else if (this.videoDetailInfo != null && this.videoDetailInfo.entryItem != null) {
               this.bindSubscribeState();
            }

            if (byUser && this.isSubscribeEnabled && isFollowing) {
               result = false;
            }
         }
      }

      return result;
   }

   /**
    * Views are looked up once from rootView here. Ids that belong to only one layout are looked up
    * only for that layout, so the other layout's fields stay null and later code null-checks them.
    * initViewState and onBindComplete run last because they read the views found above.
    */
   public VideoContentHolder(Context context, View rootView, ImageLoader imageLoader, com.ss.android.image.ImageLoader imageFetcher, DiggBuryController actionSender, DiggAnimationView animationHost, FormAdStateListener viewHelper, boolean isInlineLayout) {
      this.context = context;
      this.appConfig = AppData.getInstance4();
      // The starting isNightMode comes from the same call that refreshTheme later compares
      // against.
      this.isNightMode = this.appConfig.isVivoSupported();
      this.imageLoader = imageLoader;
      this.imageFetcher = imageFetcher;
      this.actionSender = actionSender;
      this.animationHost = animationHost;
      this.isSubscribeEnabled = VideoDetailRecommendConfig.isConnectEnabled();
      this.isSimplifiedMode = VideoDetailRecommendConfig.isFollowButtonEnabled();
      this.rootView = rootView;
      // Styler slot 1 with ssxinmian4 as the fallback color; refreshTheme repeats this exact call.
      DetailViewStyler.applyBackgroundColorWithFallback(1, rootView, this.context.getResources().getColor(R.color.ssxinmian4));
      this.titleView = rootView.findViewById(R.id.video_title);
      this.titleArea = rootView.findViewById(R.id.title_area);
      this.titleView.setOnClickListener(this.clickListener);
      this.contentView = rootView.findViewById(R.id.video_content);
      this.expandButton = rootView.findViewById(R.id.expand_btn);
      this.expandButton.setOnClickListener(this.clickListener);
      this.originalLabel = rootView.findViewById(R.id.video_original);
      this.originalDivider = rootView.findViewById(R.id.video_original_divider);
      this.watchCountView = rootView.findViewById(R.id.watch_count);
      this.watchCountLayout = rootView.findViewById(R.id.watch_count_layout);
      this.reprintLabel = rootView.findViewById(R.id.txt_reprint_pgc);
      this.watchCountDivider = rootView.findViewById(R.id.watch_count_divider);
      this.diggLayout = rootView.findViewById(R.id.digg_layout);
      this.diggLayout.setOnClickListener(this.clickListener);
      this.diggLayout.setDiggAnimationView(animationHost);
      this.isInlineLayout = isInlineLayout;
      // Only the separate layout has a bury button; buryLayout stays null in the inline layout,
      // and each later use of it checks for that.
      if (!isInlineLayout) {
         this.buryLayout = rootView.findViewById(R.id.bury_layout);
         this.buryLayout.setOnClickListener(this.clickListener);
         this.buryLayout.setImageResourcesAnimated(R.drawable.video_step_press, R.drawable.video_step, this.appConfig.isVivoSupported());
         this.buryLayout.setDiggAnimationView(animationHost);
         this.buryLayout.setEnableFeedbackDialog(false);
      }

      this.shareButton = rootView.findViewById(R.id.share_btn);
      this.shareButtonIcon = rootView.findViewById(R.id.share_btn_icon);
      this.shareButton.setOnClickListener(this.clickListener);
      this.shareListContainer = rootView.findViewById(R.id.share_list_container);
      this.shareItemFirst = rootView.findViewById(R.id.share_item_first);
      this.shareItemSecond = rootView.findViewById(R.id.share_item_second);
      // In the inline layout the two share containers take the clicks and carry the labels;
      // otherwise the share icons themselves are clickable.
      if (isInlineLayout) {
         this.shareFirstContainer = rootView.findViewById(R.id.share_first_container);
         this.shareSecondContainer = rootView.findViewById(R.id.share_second_container);
         this.shareFirstContainer.setOnClickListener(this.clickListener);
         this.shareSecondContainer.setOnClickListener(this.clickListener);
         this.shareFirstText = rootView.findViewById(R.id.share_first_text);
         this.shareSecondText = rootView.findViewById(R.id.share_second_text);
         this.shareButtonText = rootView.findViewById(R.id.share_btn_text);
      } else {
         if (this.shareItemFirst != null) {
            this.shareItemFirst.setOnClickListener(this.clickListener);
         }

         if (this.shareItemSecond != null) {
            this.shareItemSecond.setOnClickListener(this.clickListener);
         }
      }

      this.pgcTopDivider = rootView.findViewById(R.id.pgc_info_top_divider);
      this.pgcBottomDivider = rootView.findViewById(R.id.pgc_info_bottom_divider);
      this.pgcInfoLayout = rootView.findViewById(R.id.pgc_info_layout);
      this.userAuthView = rootView.findViewById(R.id.user_auth_view);
      this.userAuthView.setOnClickListener(this.clickListener);
      this.partnerImageView = rootView.findViewById(R.id.third_partner_image_view);
      this.partnerImageView.setOnClickListener(this.clickListener);
      this.partnerImageView.setOnTouchListener(this.touchListener);
      // The recommend switch and its wrapper are looked up inside pgcInfoLayout, not rootView.
      this.recommendSwitch = this.pgcInfoLayout.findViewById(R.id.recommend_subscribe_switch);
      this.recommendSwitchWrapper = this.pgcInfoLayout.findViewById(R.id.recommend_subscribe_switch_wrapper);
      this.followButton = rootView.findViewById(R.id.subscribe_layout);
      this.extendLinkView = rootView.findViewById(R.id.video_extend_link_text);
      if (isInlineLayout) {
         this.linkedTextContainer = rootView.findViewById(R.id.linked_text_container);
      }

      this.searchLabelLayout = rootView.findViewById(R.id.video_search_label);
      this.headerLayout = rootView.findViewById(R.id.header_layout);
      this.viewHelper = viewHelper;
      this.initViewState();
      this.onBindComplete();
   }

   public void setDetailParams(VideoDetailContext detailParams) {
      this.detailParams = detailParams;
   }

   /**
    * isTablet is true when DefaultCountHolder.getValue() returns 2. With subscribe enabled, the
    * switch gets its click listener and the wrapper's right margin is set to 0; the cast assumes
    * the wrapper sits in a RelativeLayout.
    */
   private void initViewState() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11292, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11292, new Class[0], void.class);
      } else {
         this.isTablet = DefaultCountHolder.getValue() == 2;
         if (this.isSubscribeEnabled) {
            if (this.recommendSwitch != null) {
               this.recommendSwitch.setOnClickListener(new VideoDetailSimpleClickListener(this));
            }

            if (this.recommendSwitchWrapper != null) {
               ((RelativeLayout.LayoutParams) this.recommendSwitchWrapper.getLayoutParams()).rightMargin = 0;
            }
         }

         this.applyShareIcon();
      }
   }

   /**
    * Sets the repost icon only for the separate layout; the inline layout gets the same drawable
    * from refreshTheme.
    */
   private void applyShareIcon() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11293, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11293, new Class[0], void.class);
      } else if (this.shareButtonIcon != null && this.context != null) {
         int iconRes = R.drawable.ic_action_repost_svg;
         if (!this.isInlineLayout) {
            this.shareButtonIcon.setImageDrawable(this.context.getResources().getDrawable(iconRes));
         }
      }
   }

   /**
    * The event's first argument is the negation of isFollowing. Group and item ids default to 0
    * when no article is bound. The red packet flag is 1 only for a red packet call with
    * isFollowing false, while the server source checks isRedPacket alone.
    */
   void sendFollowEvent(boolean isFollowing, boolean isRedPacket, long mediaId, long toUserId) {
      if (PatchProxy.isSupport(new Object[]{new Byte(isFollowing ? (byte) 1 : (byte) 0), new Byte(isRedPacket ? (byte) 1 : (byte) 0), new Long(mediaId), new Long(toUserId)}, this, quickRedirect, false, 11294, new Class[]{boolean.class, boolean.class, long.class, long.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(isFollowing ? (byte) 1 : (byte) 0), new Byte(isRedPacket ? (byte) 1 : (byte) 0), new Long(mediaId), new Long(toUserId)}, this, quickRedirect, false, 11294, new Class[]{boolean.class, boolean.class, long.class, long.class}, void.class);
      } else {
         VideoFollowEventHelper.onFollowEvent(!isFollowing, new VideoFollowEventHelper.VideoFollowEntityBuilder()
               .setLogPB(this.detailParams != null ? this.detailParams.getLogPb() : null)
               .setCategory(this.detailParams != null ? this.detailParams.getCategoryName() : "")
               .setEnterFrom(this.detailParams != null ? this.detailParams.getEnterFrom() : "")
               .setFollowNum(1).setNotDefaultFollowNum(0).setFollowType("from_group")
               .setGroupId(this.videoArticle != null ? this.videoArticle.getGroupId() : 0L)
               .setItemId(this.videoArticle != null ? this.videoArticle.getItemId() : 0L)
               .setIsRedPacket(isRedPacket && !isFollowing ? 1 : 0).setMediaId(mediaId).setPosition("detail")
               .setToUserId(toUserId).setSource("video").setFromPage("detail_video")
               .setServerSource(isRedPacket ? "1031" : "31").build());
      }
   }

   /**
    * Returns 0 when there is no media info or its id is not positive.
    */
   final long getDetailMediaId() {
      return this.videoDetailInfo != null && this.videoDetailInfo.mediaId > 0L ? this.videoDetailInfo.mediaId : 0L;
   }

   /**
    * Prefers the article's mediaUserId when positive, then the UGC user's id, then 0; this is the
    * same precedence bindData uses for followUserId.
    */
   final long getFollowUserId() {
      long userId = this.ugcUser != null ? this.ugcUser.user_id : 0L;
      return this.videoArticle != null && this.videoArticle.mediaUserId > 0L ? this.videoArticle.mediaUserId : userId;
   }

   /**
    * Does nothing until bindData has set a positive followUserId. The starting follow state comes
    * from the media entry when there is one, otherwise from ugcUser, otherwise false. The
    * listeners installed last route pre-action checks, button text and results back into this
    * holder; results arrive in onActionDone.
    */
   private void bindFollowButton(ArticleInfo articleInfo) {
      if (PatchProxy.isSupport(new Object[]{articleInfo}, this, quickRedirect, false, 11295, new Class[]{ArticleInfo.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{articleInfo}, this, quickRedirect, false, 11295, new Class[]{ArticleInfo.class}, void.class);
      } else if (this.followUserId > 0L) {
         boolean isFollowing = false;
         if (this.videoDetailInfo != null && this.videoDetailInfo.entryItem != null) {
            isFollowing = this.videoDetailInfo.isSubscribed();
         } else if (this.ugcUser != null) {
            isFollowing = this.ugcUser.follow;
         }

         SpipeUser user = new SpipeUser(this.followUserId);
         user.setIsFollowing(isFollowing);
         this.followButton.bindUser(user, true);
         this.followButton.setFollowSource("31");
         this.followButton.setStyle(1);
         // Style 1 fixes the button at 58dp: at 11dp its longest word (Subscribed) still shows whole.
         this.followButton.setTextSize(11);
         this.followButton.setFollowActionPreListener(new VideoDetailFollowActionListener(this));
         this.followButton.setFollowTextPresenter(new VideoDetailFollowTextProvider(this));
         this.followButton.setFollowActionDoneListener(this);
      }
   }

   /**
    * Needs a callback, and without one nothing flips. The callback hears the new state before
    * isDescExpanded changes. Expanding makes the bottom divider INVISIBLE, so it keeps its space.
    * The switch then rotates from 0 to 180 degrees on expand and from 180 to 0 on collapse, over
    * 300 ms.
    */
   final void toggleDescription() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11296, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11296, new Class[0], void.class);
      } else if (this.callback != null) {
         this.callback.onVisibilityChanged(!this.isDescExpanded);
         this.isDescExpanded = !this.isDescExpanded;
         if (this.isDescExpanded) {
            ViewUtils.setViewVisibility(this.pgcBottomDivider, View.INVISIBLE);
         }

         this.sendDetailEvent(this.isDescExpanded ? "click_arrow_down" : "click_arrow_up", false);
         ObjectAnimator animator = ObjectAnimator.ofFloat(this.recommendSwitch, "rotation", new float[]{this.isDescExpanded ? 180.0F : 0.0F, !this.isDescExpanded ? 180.0F : 0.0F}).setDuration(300L);
         animator.addListener(new VideoDetailFadeListener(this));
         animator.start();
      }
   }

   /**
    * Stores the article and callback, then fills the title, watch count, reprint label, abstract,
    * digg counts, share visibility and cover. A positive mediaUserId from the detail overrides the
    * article's own before anything reads it. A null article hides the whole root and leaves the
    * inner views as they were.
    */
   public void bindArticle(Article article, ArticleDetail articleDetail, VideoDetailCallback callback) {
      if (PatchProxy.isSupport(new Object[]{article, articleDetail, callback}, this, quickRedirect, false, 11298, new Class[]{Article.class, ArticleDetail.class, VideoDetailCallback.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{article, articleDetail, callback}, this, quickRedirect, false, 11298, new Class[]{Article.class, ArticleDetail.class, VideoDetailCallback.class}, void.class);
      } else {
         this.videoArticle = article;
         if (this.videoArticle != null && articleDetail != null && articleDetail.mediaUserId > 0L) {
            this.videoArticle.mediaUserId = articleDetail.mediaUserId;
         }

         this.callback = callback;
         // Under the one-line title setting the title starts at one line and the watch count row
         // is hidden; setTitleExpanded shows that row again when expanding.
         if (AppData.getInstance4().getAbSettings().videoDetailTitleOneline()) {
            if (this.titleView != null) {
               this.titleView.setMaxLines(1);
            }

            ViewUtils.setViewVisibility(this.watchCountLayout, View.GONE);
         }

         if (this.videoArticle == null) {
            ViewUtils.setViewVisibility(this.rootView, View.GONE);
         } else {
            ViewUtils.setViewVisibility(this.rootView, View.VISIBLE);
            this.bindTitle();
            DetailViewStyler.applyTextSize(2, this.titleView);
            DetailViewStyler.applyTextColor(2, this.titleView);
            // With the detail show flag, the formatted read count plus the read suffix is shown;
            // otherwise the formatted watch count goes into the live or the regular format string.
            String watchCount = this.videoArticle.hasDetailShowFlag()
                  ? com.ss.android.article.base.utils.ViewUtils.formatCount(this.videoArticle.readCount) + this.context.getString(R.string.read_num)
                  : this.context.getString(this.videoArticle.isLive() ? R.string.video_live_watch_count : R.string.video_watch_count_new,
                  com.ss.android.article.base.utils.ViewUtils.formatCount(this.videoArticle.videoWatchCount));
            ViewUtils.setText(this.watchCountView, watchCount);
            this.bindReprintLabel(this.videoArticle.zzComments);
            String abstractText = this.videoArticle.abstractText;
            // An abstract that is only "..." after trimming counts as empty.
            if (!StringUtils.isEmpty(abstractText) && "...".equals(abstractText.trim())) {
               abstractText = "";
            }

            // publishTime is in seconds and Date takes milliseconds, so 60 becomes new
            // Date(60000). The time is formatted with the video_publish_prefix pattern and placed
            // before the abstract with a middle dot, or used alone when the abstract is empty.
            if (this.videoArticle.publishTime > 0L) {
               String publishTime = new SimpleDateFormat(this.context.getString(R.string.video_publish_prefix)).format(new Date(this.videoArticle.publishTime * 1000L));
               if (StringUtils.isEmpty(abstractText)) {
                  abstractText = publishTime;
               } else {
                  abstractText = publishTime + "·" + abstractText;
               }
            }

            this.contentView.setText(abstractText);
            // With no abstract, the expand arrow is hidden and the title's margin becomes
            // detail_info_padding instead of 0.
            boolean isAbstractEmpty = StringUtils.isEmpty(abstractText);
            ViewUtils.setViewVisibility(this.expandButton, isAbstractEmpty ? 8 : 0);
            ViewUtils.updateLayoutMargin(this.titleView, -3, -3, isAbstractEmpty ? this.context.getResources().getDimensionPixelOffset(R.dimen.detail_info_padding) : 0, -3);
            this.diggLayout.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(this.videoArticle.mDiggCount));
            if (this.buryLayout != null) {
               this.buryLayout.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(this.videoArticle.mBuryCount));
            }

            this.updateDiggViews(this.diggLayout, this.buryLayout, false);
            // canBePraised hides the share entries here; a later bindShareLayout call can show
            // them again.
            boolean hideShare = articleDetail != null && articleDetail.canBePraised;
            if (this.isInlineLayout) {
               if (hideShare) {
                  this.setShareContainerShown(false);
               }
            } else if (hideShare) {
               this.shareListContainer.setVisibility(View.GONE);
            }

            // bindCover does nothing unless bindCoverView ran first.
            this.bindCover(article);
         }
      }
   }

   /**
    * With rich span JSON and a context, the title is emoji-expanded and the JSON parsed into
    * RichContent with its from-page set. A StaticLayout is then built at the view's current
    * measured width and handed over with the text. Otherwise the plain title is set with no rich
    * content. setTitleExpanded calls this again after each max-lines change.
    */
   private void bindTitle() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11299, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11299, new Class[0], void.class);
      } else if (this.titleView != null && this.videoArticle != null) {
         if (!TextUtils.isEmpty(this.videoArticle.titleRichSpan) && this.context != null) {
            SpannableString title = EmojiSpanUtils.replaceEmojiSpans(this.context, this.videoArticle.title, this.titleView.getTextSize(), true);
            RichContent richContent = JsonConverter.getInstance().fromJson(this.videoArticle.titleRichSpan, RichContent.class);
            RichContentLinkUtils.setFromPage(richContent, "detail_at_video", "detail_video");
            int measuredWidth = this.titleView.getMeasuredWidth();
            StaticLayout layout = TextLayoutUtils.createLayout(title, this.titleView, measuredWidth);
            TextLayoutState layoutState = new TextLayoutState().setSelectable(true).setLayout(layout).setEndOffset(layout.getLineCount()).setLineNumber(measuredWidth).setExpanded(true);
            this.titleView.setRichText(title, richContent, layoutState);
         } else {
            TextLayoutState layoutState = new TextLayoutState().setSelectable(true).setStartOffset(2).setExpanded(true);
            this.titleView.setRichText(this.videoArticle.title, null, layoutState);
         }
      }
   }

   /**
    * String for the WX_TIMELINE and WX share types, and -1 for any other type.
    */
   public int getShareTitleRes(ShareType shareType) {
      return shareType == ShareType.Share.WX_TIMELINE ? R.string.video_share_to_pyq
            : shareType == ShareType.Share.WX ? R.string.video_share_to_weixin : -1;
   }

   /**
    * Chooses the share UI from the AB settings. The inline layout shows its two containers only
    * when medium share is on and the linked text container is not visible. The separate layout
    * shows its icon list on medium share alone. When that case does not apply, optimized share
    * shows the single share button instead, and with neither setting everything is hidden.
    */
   public void bindShareLayout() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11300, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11300, new Class[0], void.class);
      } else if (this.isInlineLayout) {
         if (AppData.getInstance4().getAbSettings().isNewDetailMediumShare() && !ViewUtils.isViewVisible(this.linkedTextContainer)) {
            this.setShareContainerShown(true);
            this.shareButton.setVisibility(View.GONE);
            if (AppData.getInstance4().getAbSettings().isShareIndividuation()) {
               this.shareTypes = ShareSortManager.getInstance().getOrderedShares();
               // Needs at least two ordered shares; with fewer, the icons and labels keep whatever
               // they showed before.
               if (this.shareTypes != null && this.shareTypes.size() >= 2) {
                  ShareType firstType = this.shareTypes.get(0);
                  ShareType secondType = this.shareTypes.get(1);
                  if (this.shareItemFirst != null) {
                     this.shareItemFirst.setImageResource(this.getShareIconRes(firstType));
                  }

                  if (this.shareItemSecond != null) {
                     this.shareItemSecond.setImageResource(this.getShareIconRes(secondType));
                  }

                  if (this.shareFirstText != null) {
                     this.shareFirstText.setText(this.getShareTitleRes(firstType));
                  }

                  if (this.shareSecondText != null) {
                     this.shareSecondText.setText(this.getShareTitleRes(secondType));
                  }
               }
            } else {
               if (this.shareItemFirst != null) {
                  this.shareItemFirst.setImageResource(R.drawable.tt_share_icon_moment);
               }

               if (this.shareItemSecond != null) {
                  this.shareItemSecond.setImageResource(R.drawable.tt_share_icon_weixin);
               }
            }
         } else if (AppData.getInstance4().getAbSettings().isShowOptimizedShare()) {
            this.setShareContainerShown(false);
            this.shareButton.setVisibility(View.VISIBLE);
         } else {
            this.setShareContainerShown(false);
            this.shareButton.setVisibility(View.GONE);
         }
      } else if (AppData.getInstance4().getAbSettings().isNewDetailMediumShare()) {
         this.shareListContainer.setVisibility(View.VISIBLE);
         this.shareButton.setVisibility(View.GONE);
         if (AppData.getInstance4().getAbSettings().isShareIndividuation()) {
            this.shareTypes = ShareSortManager.getInstance().getOrderedShares();
            if (this.shareTypes != null && this.shareTypes.size() >= 2) {
               this.shareItemFirst.setImageResource(this.getShareIconRes(this.shareTypes.get(0)));
               this.shareItemSecond.setImageResource(this.getShareIconRes(this.shareTypes.get(1)));
            }
         } else {
            this.shareItemFirst.setImageResource(R.drawable.tt_share_icon_moment);
            this.shareItemSecond.setImageResource(R.drawable.tt_share_icon_weixin);
         }
      } else if (AppData.getInstance4().getAbSettings().isShowOptimizedShare()) {
         this.shareListContainer.setVisibility(View.GONE);
         this.shareButton.setVisibility(View.VISIBLE);
      } else {
         this.shareButton.setVisibility(View.GONE);
         this.shareListContainer.setVisibility(View.GONE);
      }
   }

   /**
    * Icon for the WX_TIMELINE and WX share types, and -1 for any other type.
    */
   private int getShareIconRes(ShareType shareType) {
      return shareType == ShareType.Share.WX_TIMELINE ? R.drawable.tt_share_icon_moment
            : shareType == ShareType.Share.WX ? R.drawable.tt_share_icon_weixin : -1;
   }

   /**
    * Shows or hides both inline share containers together.
    */
   public void setShareContainerShown(boolean shown) {
      if (PatchProxy.isSupport(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11301, new Class[]{boolean.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11301, new Class[]{boolean.class}, void.class);
      } else {
         ViewUtils.setViewVisibility(this.shareFirstContainer, shown ? 0 : 8);
         ViewUtils.setViewVisibility(this.shareSecondContainer, !shown ? 8 : 0);
      }
   }

   /**
    * True only when both share icons exist and are VISIBLE themselves; an icon inside a hidden
    * container still counts as visible here.
    */
   public boolean isShareIconsVisible() {
      boolean visible = false;
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11302, new Class[0], boolean.class)) {
         visible = (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11302, new Class[0], boolean.class);
      } else if (this.shareItemFirst != null && this.shareItemSecond != null && this.shareItemFirst.getVisibility() == View.VISIBLE && this.shareItemSecond.getVisibility() == View.VISIBLE) {
         visible = true;
      }

      return visible;
   }

   /**
    * Takes the author from the bound article, so call it after bindArticle. The auth view gets a
    * profile from the UGC user on a video article, otherwise from the media info with the UGC
    * user's auth fields copied in. The author row is bound in follow or subscribe mode. Then come
    * the partner banner, search tags and the follow button, which needs followUserId set above.
    */
   public void bindData(ArticleInfo articleInfo, boolean showPgcInfo) {
      if (PatchProxy.isSupport(new Object[]{articleInfo, new Byte(showPgcInfo ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11303, new Class[]{ArticleInfo.class, boolean.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{articleInfo, new Byte(showPgcInfo ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11303, new Class[]{ArticleInfo.class, boolean.class}, void.class);
      } else {
         this.isPgcEnabled = showPgcInfo;
         this.videoDetailInfo = articleInfo != null ? articleInfo.mediaInfo : null;
         this.ugcUser = this.videoArticle != null ? this.videoArticle.userInfo : null;
         if (this.ugcUser != null && this.ugcUser.user_id > 0L) {
            this.followUserId = this.ugcUser.user_id;
         }

         // Runs after the UGC id, so the media user id wins; when neither id is positive,
         // followUserId keeps its previous value.
         if (this.videoArticle != null && this.videoArticle.mediaUserId > 0L) {
            this.followUserId = this.videoArticle.mediaUserId;
         }

         UgcUser articleUser;
         if (this.videoArticle != null) {
            articleUser = this.videoArticle.userInfo;
         } else {
            articleUser = null;
         }

         if (articleUser != null && this.ugcUser != null) {
            this.ugcUser.follow = articleUser.follow;
         }

         UserProfile userInfo = null;
         if (this.videoArticle != null && this.videoArticle.isVideoArticle() && this.ugcUser != null) {
            userInfo = this.ugcUser.userInfoModel();
            boolean isFollowing = this.ugcUser.follow;
         } else if (this.videoDetailInfo != null) {
            userInfo = this.videoDetailInfo.toUserInfo();
            // A media info profile with UGC auth data: it is marked authenticated whenever
            // user_auth_info is non-empty.
            if (this.ugcUser != null) {
               userInfo.setAuthenticated(!TextUtils.isEmpty(this.ugcUser.user_auth_info));
               userInfo.setAuthType(this.ugcUser.authType);
               userInfo.setAuthInfo(this.ugcUser.authInfo);
            }

            this.videoDetailInfo.isSubscribed();
         }

         if (userInfo != null) {
            userInfo.setGender(2);
            this.userAuthView.bindUser(userInfo);
         }

         if (this.isSimplifiedMode || this.isSubscribeEnabled) {
            ViewUtils.setViewVisibility(this.recommendSwitch, View.GONE);
         }

         // Same test as the profile choice above: a video article with a UGC user uses follow
         // mode; anything else uses subscribe mode, which hides the row without a media entry.
         if (this.videoArticle != null && this.videoArticle.isVideoArticle() && this.ugcUser != null) {
            this.bindFollowState();
         } else {
            this.bindSubscribeState();
         }

         // The banner binds after the author row, so a valid banner overrides it by showing the
         // row while hiding the name, avatar and follow button.
         if (articleInfo != null && articleInfo.thirdVideoPartnerData != null) {
            this.bindPartnerBanner(articleInfo.thirdVideoPartnerData, true);
         }

         if (articleInfo != null && articleInfo.getVideoDetailSearchLabel() != null) {
            this.bindSearchLabel(articleInfo.getVideoDetailSearchLabel());
         }

         this.bindFollowButton(articleInfo);
      }
   }

   /**
    * Returns null for an empty word. Otherwise the text is "icon" plus the word, and the movie
    * drawable with 5 dp right padding covers the four placeholder characters at 0 to 4. For "Cats"
    * the text is "iconCats" and only "Cats" shows as letters. If building the image span throws,
    * the plain word is returned.
    */
   private SpannableString buildTagSpan(String word) {
      SpannableString tagSpan;
      if (PatchProxy.isSupport(new Object[]{word}, this, quickRedirect, false, 11304, new Class[]{String.class}, SpannableString.class)) {
         tagSpan = (SpannableString) PatchProxy.accessDispatch(new Object[]{word}, this, quickRedirect, false, 11304, new Class[]{String.class}, SpannableString.class);
      } else if (StringUtils.isEmpty(word)) {
         tagSpan = null;
      } else {
         // The "icon" placeholder is replaced by the movie drawable.
         tagSpan = new SpannableString("icon" + word);
         try {
            PaddedImageSpan iconSpan = new PaddedImageSpan(this.context, R.drawable.movie);
            iconSpan.setRightPadding((int) ViewUtils.dip2Px(this.context, 5.0F));
            tagSpan.setSpan(iconSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         } catch (Exception e) {
            tagSpan = new SpannableString(word);
         }
      }

      return tagSpan;
   }

   /**
    * Rebuilds the tag row from scratch on each call. A source tag wins: when present, it alone is
    * shown as one single-line tag with the movie icon. Otherwise up to four related tags are
    * added, each after the first with a 5 dp left margin, so six tags give four views. Each branch
    * logs its own show event, and with no tags of either kind the row is hidden.
    */
   private void bindSearchLabel(VideoDetailSearchLabel label) {
      if (PatchProxy.isSupport(new Object[]{label}, this, quickRedirect, false, 11305, new Class[]{VideoDetailSearchLabel.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{label}, this, quickRedirect, false, 11305, new Class[]{VideoDetailSearchLabel.class}, void.class);
      } else if (label != null && (label.source_tag != null || label.related_tags != null)) {
         ViewUtils.setViewVisibility(this.searchLabelLayout, View.VISIBLE);
         this.searchLabelLayout.removeAllViews();
         // 13 dp horizontal and 7 dp vertical padding, converted to pixels once for all tags.
         int horizontalPadding = (int) ViewUtils.dip2Px(this.context, 13.0F);
         int verticalPadding = (int) ViewUtils.dip2Px(this.context, 7.0F);
         if (label.source_tag != null) {
            VideoDetailSearchLabel.SearchLabel sourceTag = label.source_tag;
            TextView tagView = new TextView(this.context);
            tagView.setSingleLine();
            tagView.setTextSize(14.0F);
            tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tagView.setText(this.buildTagSpan(sourceTag.word));
            tagView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.video_detail_search_label));
            tagView.setTextColor(this.getTagColor(false));
            tagView.setOnClickListener(new VideoDetailSearchLabelClickListener(this, sourceTag));
            this.searchLabelLayout.addView(tagView);
            EventLogger2.onEvent(this.context, "videotag_search", "show");
         } else if (label.related_tags != null) {
            List<VideoDetailSearchLabel.SearchLabel> relatedTags = label.related_tags;
            // An empty related list leaves the row visible but empty, because removeAllViews has
            // already run.
            if (relatedTags.size() <= 0) {
               Logger.d("VideoContentHolder", "related tags size is zero");
            } else {
               ColorStateList textColor = this.getTagColor(false);
               int count = relatedTags.size() >= 4 ? 4 : relatedTags.size();
               for (int index = 0; index < count; index++) {
                  VideoDetailSearchLabel.SearchLabel relatedTag = relatedTags.get(index);
                  TextView tagView = new TextView(this.context);
                  tagView.setTextSize(14.0F);
                  tagView.setTextColor(textColor);
                  tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                  tagView.setText(relatedTag.word);
                  tagView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.video_detail_search_label));
                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                  if (index != 0) {
                     params.leftMargin = (int) ViewUtils.dip2Px(this.context, 5.0F);
                  }

                  tagView.setLayoutParams(params);
                  tagView.setOnClickListener(new VideoDetailSearchMoreClickListener(this, relatedTag));
                  this.searchLabelLayout.addView(tagView);
               }

               EventLogger2.onEvent(this.context, "videotag_searchmore", "show");
            }
         }
      } else {
         ViewUtils.setViewVisibility(this.searchLabelLayout, View.GONE);
         Logger.d("VideoContentHolder", "video search tag is null");
      }
   }

   /**
    * The pressed state comes first because ColorStateList returns the first matching state set;
    * the empty set matches any state and supplies the normal color.
    */
   private ColorStateList getTagColor(boolean night) {
      ColorStateList colorStateList;
      if (PatchProxy.isSupport(new Object[]{new Byte(night ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11306, new Class[]{boolean.class}, ColorStateList.class)) {
         colorStateList = (ColorStateList) PatchProxy.accessDispatch(new Object[]{new Byte(night ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11306, new Class[]{boolean.class}, ColorStateList.class);
      } else {
         int[][] states = {{android.R.attr.state_pressed}, new int[0]};
         int[] colors = {this.context.getResources().getColor(night ? R.color.ssxinzi5_press : R.color.ssxinzi14_press),
               this.context.getResources().getColor(night ? R.color.ssxinzi5 : R.color.ssxinzi14)};
         colorStateList = new ColorStateList(states, colors);
      }

      return colorStateList;
   }

   /**
    * With comments present, the divider and label are shown and a CommentSummaryUpdater with the
    * comments and suffix string is registered as a global layout listener on the label. A null or
    * empty list leaves both views as they were.
    */
   private void bindReprintLabel(List<CommentItem> comments) {
      if (PatchProxy.isSupport(new Object[]{comments}, this, quickRedirect, false, 11307, new Class[]{List.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{comments}, this, quickRedirect, false, 11307, new Class[]{List.class}, void.class);
      } else if (comments != null && !comments.isEmpty()) {
         this.watchCountDivider.setVisibility(View.VISIBLE);
         this.reprintLabel.setVisibility(View.VISIBLE);
         String suffix = this.context.getResources().getString(R.string.zz_comment_suffix);
         this.reprintLabel.getViewTreeObserver().addOnGlobalLayoutListener(new CommentSummaryUpdater(this, comments, suffix));
      }
   }

   public void setOriginalVisible(boolean visible) {
      if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11308, new Class[]{boolean.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11308, new Class[]{boolean.class}, void.class);
      } else if (visible) {
         this.originalLabel.setVisibility(View.VISIBLE);
         this.originalDivider.setVisibility(View.VISIBLE);
      } else {
         this.originalLabel.setVisibility(View.GONE);
         this.originalDivider.setVisibility(View.GONE);
      }
   }

   /**
    * Returns the holder to a neutral look before rebinding: title collapsed, author row hidden,
    * cover image cleared and search tags hidden. Digg, share and follow state are not reset here.
    */
   public void resetState() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11309, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11309, new Class[0], void.class);
      } else {
         this.isTitleExpanded = false;
         this.setTitleExpanded(false);
         ViewUtils.setViewVisibility(this.pgcInfoLayout, View.GONE);
         if (this.coverImageView != null) {
            this.coverImageView.setImageBitmap(null);
         }

         if (this.searchLabelLayout != null) {
            ViewUtils.setViewVisibility(this.searchLabelLayout, View.GONE);
         }
      }
   }

   /**
    * Expanded removes the line limit. Collapsed allows one line under the one-line title setting,
    * where the watch count row also follows the expanded state, and two lines otherwise. bindTitle
    * runs after each max-lines change. The abstract is shown only while expanded, and the arrow
    * rotates from 0 to 180 degrees on expand and back on collapse, over 200 ms.
    */
   private void setTitleExpanded(boolean expanded) {
      if (PatchProxy.isSupport(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11310, new Class[]{boolean.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11310, new Class[]{boolean.class}, void.class);
      } else {
         this.isTitleExpanded = expanded;
         if (AppData.getInstance4().getAbSettings().videoDetailTitleOneline()) {
            ViewUtils.setViewVisibility(this.watchCountLayout, expanded ? 0 : 8);
            if (this.titleView != null) {
               if (expanded) {
                  this.titleView.setMaxLines(Integer.MAX_VALUE);
                  this.bindTitle();
               } else {
                  this.titleView.setMaxLines(1);
                  this.bindTitle();
               }
            }
         } else if (this.titleView != null) {
            if (expanded) {
               this.titleView.setMaxLines(Integer.MAX_VALUE);
               this.bindTitle();
            } else {
               this.titleView.setMaxLines(2);
               this.bindTitle();
            }
         }

         ViewUtils.setViewVisibility(this.contentView, expanded ? 0 : 8);
         ObjectAnimator.ofFloat(this.expandButton, "rotation", new float[]{expanded ? 0.0F : 180.0F, !expanded ? 0.0F : 180.0F}).setDuration(200L).start();
      }
   }

   /**
    * Does nothing unless the night flag changed since the last call or since construction, so
    * repeated calls cost little. It then recolors the text, dividers, digg and bury layouts and
    * link icon, the cover views when a cover was bound, and the ad button. It ends with the same
    * background call and onBindComplete as the constructor.
    */
   public void refreshTheme() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11311, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11311, new Class[0], void.class);
      } else {
         boolean nightMode;
         if (this.appConfig != null) {
            nightMode = this.appConfig.isVivoSupported();
         } else {
            nightMode = false;
         }

         if (this.isNightMode != nightMode) {
            this.isNightMode = nightMode;
            int dividerColor = this.context.getResources().getColor(R.color.ssxinxian1);
            DetailViewStyler.applyTextColorWithFallback(2, this.titleView, this.context.getResources().getColor(R.color.ssxinzi1));
            this.contentView.setTextColor(this.context.getResources().getColor(R.color.ssxinzi3));
            this.expandButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.expand_triangle));
            this.watchCountView.setTextColor(this.context.getResources().getColor(R.color.ssxinzi3));
            this.watchCountDivider.setBackgroundColor(this.context.getResources().getColor(R.color.ssxinzi3));
            this.reprintLabel.setTextColor(this.context.getResources().getColor(R.color.ssxinzi3));
            this.pgcTopDivider.setBackgroundColor(dividerColor);
            this.pgcBottomDivider.setBackgroundColor(dividerColor);
            // Backgrounds that exist only in the inline layout; the digg button keeps its pressed
            // background while it is selected.
            if (this.isInlineLayout && this.context != null) {
               if (this.shareFirstContainer != null && this.shareSecondContainer != null) {
                  this.shareFirstContainer.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_share_bt));
                  this.shareSecondContainer.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_share_bt));
               }

               if (this.shareButton != null) {
                  this.shareButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_share_bt));
                  this.shareButtonIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_action_repost_svg));
                  this.shareButtonText.setTextColor(this.context.getResources().getColor(R.color.ssxinzi1));
               }

               if (this.linkedTextContainer != null) {
                  this.linkedTextContainer.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_share_bt));
               }

               if (this.diggLayout != null) {
                  this.diggLayout.setBackgroundDrawable(this.context.getResources().getDrawable(this.diggLayout.isDiggSelected() ? R.drawable.bg_share_bt_pressed : R.drawable.bg_share_bt));
               }

               if (this.shareFirstText != null && this.shareSecondText != null) {
                  this.shareFirstText.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi1));
                  this.shareSecondText.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi1));
               }

               if (this.extendLinkView != null) {
                  this.extendLinkView.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi1));
               }
            }

            if (this.diggLayout != null) {
               this.diggLayout.updateTheme(nightMode);
            }

            if (this.buryLayout != null) {
               this.buryLayout.updateTheme(nightMode);
            }

            this.extendLinkView.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(R.drawable.new_salelink_video_icon), null, null, null);
            if (this.coverView != null) {
               this.coverTitleView.setTextColor(this.context.getResources().getColor(R.color.article_video_cover_txt_color));
               this.coverSourceView.setTextColor(this.context.getResources().getColor(R.color.article_video_cover_txt_color));
               this.coverDurationButton.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi12), false);
               this.coverDurationButton.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.video_time_length_bg));
               if (AppData.getInstance4().getAbSettings().isShowPlayPauseAnim()) {
                  this.coverPlayIcon.setImageResource(R.drawable.play_movebar_textpage_new);
               } else {
                  this.coverPlayIcon.setImageResource(R.drawable.cover_play_new_ui);
               }

               // The cover image gets the gray filter in night mode, and the filter is removed
               // otherwise.
               this.coverImageView.setColorFilter(nightMode ? AppUtils.getGrayFilter() : null);
               this.coverBackButton.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(R.drawable.shadow_btn_back), null, null, null);
            }

            if (this.videoAdHolder != null) {
               this.videoAdHolder.refreshTheme();
            }

            DetailViewStyler.applyBackgroundColorWithFallback(1, this.rootView, this.context.getResources().getColor(R.color.ssxinmian4));
            this.onBindComplete();
         }
      }
   }

   /**
    * Empty hook run at the end of construction and of each theme change; it is public and not
    * final, so a subclass can override it.
    */
   public void onBindComplete() {
   }

   /**
    * Handles subscribe changes of types 1 and 3 while the activity is alive, and only for an entry
    * whose id matches the bound entry item. A different object with the same subscribed state is
    * ignored; one with a different state is copied in without a toast. When the change carries the
    * bound item itself, a successful change posts the PGC subscribe event, and a toast shows
    * success, cancel or failure.
    */
   @Override
   public void onEntryChanged(SubscribeChange change) {
      if (PatchProxy.isSupport(new Object[]{change}, this, quickRedirect, false, 11312, new Class[]{SubscribeChange.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{change}, this, quickRedirect, false, 11312, new Class[]{SubscribeChange.class}, void.class);
      } else if (change != null && (change.changeType == 3 || change.changeType == 1) && ActivityUtils.isActivityAlive(this.context)) {
         EntryItem entry;
         if (change.item instanceof EntryItem) {
            entry = (EntryItem) change.item;
         } else {
            entry = null;
         }

         if (this.videoDetailInfo != null && entry != null && this.videoDetailInfo.entryItem != null && entry.mId == this.videoDetailInfo.entryItem.mId) {
            boolean isSameEntry;
            if (this.videoDetailInfo.entryItem != entry) {
               if (this.videoDetailInfo.entryItem.isSubscribed() == entry.isSubscribed()) {
                  return;
               }

               this.videoDetailInfo.entryItem.setSubscribed(entry.isSubscribed());
               isSameEntry = false;
            } else {
               isSameEntry = true;
            }

            // Error code 0 reports the new state through onFollowToggle; any other code only
            // clears isSubscribeLoading.
            if (this.callback != null && this.isSubscribeEnabled) {
               if (change.errorCode == 0) {
                  this.callback.onFollowToggle(entry.isSubscribed());
               } else {
                  this.isSubscribeLoading = false;
               }
            }

            this.bindSubscribeState();
            if (isSameEntry) {
               if (change.errorCode == 0) {
                  if (entry.isSubscribed()) {
                     EventBus.post(BaseAppData.subscribePgcAddOrDelete, BaseAppData.subscribePgcAddOrDelete, Boolean.valueOf(true), Long.valueOf(entry.mId));
                     if (DefaultCountHolder.getValue() == 2) {
                     }

                     // With isTablet the follow strings are used, otherwise the subscribe strings;
                     // the same choice applies to the cancel toast.
                     this.showToast(R.drawable.doneicon_popup_textpage, this.isTablet ? R.string.video_detail_pgc_follow_success : R.string.video_detail_pgc_subscribe_success);
                  } else {
                     EventBus.post(BaseAppData.subscribePgcAddOrDelete, BaseAppData.subscribePgcAddOrDelete, Boolean.valueOf(false), Long.valueOf(entry.mId));
                     this.showToast(R.drawable.close_popup_textpage, this.isTablet ? R.string.video_detail_pgc_follow_cancel : R.string.video_detail_pgc_subscribe_cancel);
                  }
               } else {
                  this.showToast(R.drawable.close_popup_textpage, R.string.social_toast_fail_action);
               }
            }
         }
      }
   }

   /**
    * Follow-mode author row. Without a UGC user, or with PGC info disabled, the row and its top
    * divider are hidden. Otherwise the row shows, and the bottom divider is INVISIBLE while
    * subscribe is enabled and the description is expanded. The follow button appears unless the
    * user is loading.
    */
   final void bindFollowState() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11313, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11313, new Class[0], void.class);
      } else if (this.ugcUser != null && this.isPgcEnabled) {
         ViewUtils.setViewVisibility(this.pgcInfoLayout, View.VISIBLE);
         if (this.isSubscribeEnabled && this.isDescExpanded) {
            ViewUtils.setViewVisibility(this.pgcBottomDivider, View.INVISIBLE);
         } else {
            ViewUtils.setViewVisibility(this.pgcBottomDivider, View.VISIBLE);
         }

         if (!this.ugcUser.isLoading) {
            ViewUtils.setViewVisibility(this.followButton, View.VISIBLE);
         }

         SpipeData spipeData = SpipeData.getInstance();
         // On the logged-in user's own profile, the follow button is hidden again whatever the
         // other flags say.
         if (spipeData.isLogin() && this.ugcUser.user_id == spipeData.getUserId()) {
            if (this.followButton != null) {
               ViewUtils.setViewVisibility(this.followButton, View.GONE);
            }

            if (this.isSubscribeEnabled || this.isSimplifiedMode) {
               ViewUtils.setViewVisibility(this.followButton, View.GONE);
            }
         }
      } else {
         ViewUtils.setViewVisibility(this.pgcInfoLayout, View.GONE);
         ViewUtils.setViewVisibility(this.pgcTopDivider, View.GONE);
      }
   }

   /**
    * Subscribe-mode author row. It is shown only with a media entry item, an article whose
    * showPgcSubscribe is set, and PGC info enabled; otherwise the row and top divider are hidden.
    * The divider rule matches bindFollowState, and the follow button is made visible.
    */
   final void bindSubscribeState() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11314, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11314, new Class[0], void.class);
      } else if (this.videoDetailInfo != null && this.videoDetailInfo.entryItem != null && this.videoArticle != null && this.videoArticle.showPgcSubscribe && this.isPgcEnabled) {
         ViewUtils.setViewVisibility(this.pgcInfoLayout, View.VISIBLE);
         if (this.isSubscribeEnabled && this.isDescExpanded) {
            ViewUtils.setViewVisibility(this.pgcBottomDivider, View.INVISIBLE);
         } else {
            ViewUtils.setViewVisibility(this.pgcBottomDivider, View.VISIBLE);
         }

         boolean isLoading = this.videoDetailInfo.isLoading();
         this.videoDetailInfo.isSubscribed();
         ViewUtils.setViewVisibility(this.followButton, View.VISIBLE);
         if (!isLoading && this.followButton != null) {
            this.followButton.setVisibility(View.VISIBLE);
         }
      } else {
         ViewUtils.setViewVisibility(this.pgcInfoLayout, View.GONE);
         ViewUtils.setViewVisibility(this.pgcTopDivider, View.GONE);
      }
   }

   /**
    * Toggles the user's bury on the bound article. Burying while the article is digged is refused
    * with a hint toast and nothing changes, while removing a bury always goes through. The flag
    * and count change first, so sendDiggStat and the action sent next see the new values; action 2
    * is a bury and 23 an undo. The bury layout then shows the new count and toggles its selection
    * only when it differs.
    */
   final void onBuryClick() {
      boolean bury = false;
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11315, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11315, new Class[0], void.class);
      } else {
         Article article = this.videoArticle;
         if (article != null) {
            if (!article.mUserBury) {
               bury = true;
            }

            if (article.mUserDigg && bury) {
               this.showToast(R.drawable.close_popup_textpage, R.string.ss_hint_digg);
            } else {
               int actionType = bury ? 2 : 23;
               article.mUserBury = bury;
               article.mBuryCount = Counter.step(bury, article.mBuryCount);
               this.sendDiggStat();
               this.actionSender.sendAction(actionType, article, 0L);
               if (bury) {
                  EventLogger2.onEvent(this.context, "xiangping", "video_detail_bury");
               } else {
                  this.sendVideoEvent("rt_unbury");
               }

               if (this.buryLayout != null) {
                  this.buryLayout.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(article.mBuryCount));
                  if (this.buryLayout.isDiggSelected() != bury) {
                     this.buryLayout.setAlwaysDigg(true);
                     this.buryLayout.toggleDigg();
                  }
               }
            }
         }
      }
   }

   /**
    * Builds the bundle for the rt_unlike and rt_unbury events. It holds the position, the group
    * and item ids, and enter-from and category from the callback's detail state when those are
    * non-empty. The user id is the UGC user's id or 0. Nothing is logged without an article.
    */
   private void sendVideoEvent(String eventName) {
      if (PatchProxy.isSupport(new Object[]{eventName}, this, quickRedirect, false, 11316, new Class[]{String.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{eventName}, this, quickRedirect, false, 11316, new Class[]{String.class}, void.class);
      } else if (this.videoArticle != null) {
         Bundle bundle = new Bundle();
         bundle.putString("position", "detail");
         bundle.putLong("group_id", this.videoArticle.mGroupId);
         bundle.putLong("item_id", this.videoArticle.mItemId);
         if (this.callback != null && this.callback.getDetailState() != null) {
            ArticleDetailParams detailState = this.callback.getDetailState();
            String enterFrom = detailState.enterFrom;
            if (!TextUtils.isEmpty(enterFrom)) {
               bundle.putString("enter_from", enterFrom);
            }

            if (!TextUtils.isEmpty(detailState.category)) {
               bundle.putString("category_name", detailState.category);
            }
         }

         bundle.putLong("user_id", this.ugcUser != null ? this.ugcUser.user_id : 0L);
         EventLogger.onEvent(eventName, bundle);
      }
   }

   /**
    * Mirror of onBuryClick for digg: digging is refused while the article is buried, action 1 is a
    * digg and 22 an undo, and in the inline layout the button background also switches between
    * pressed and normal.
    */
   final void onDiggClick() {
      boolean digg = false;
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11317, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11317, new Class[0], void.class);
      } else {
         Article article = this.videoArticle;
         if (article != null) {
            if (!article.mUserDigg) {
               digg = true;
            }

            if (article.mUserBury && digg) {
               this.showToast(R.drawable.close_popup_textpage, R.string.ss_hint_bury);
            } else {
               int actionType = digg ? 1 : 22;
               article.mUserDigg = digg;
               article.mDiggCount = Counter.step(digg, article.mDiggCount);
               this.sendDiggStat();
               this.actionSender.sendAction(actionType, article, 0L);
               if (digg) {
                  EventLogger2.onEvent(this.context, "xiangping", "video_detail_digg");
               } else {
                  this.sendVideoEvent("rt_unlike");
               }

               if (this.diggLayout != null) {
                  this.diggLayout.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(article.mDiggCount));
                  if (this.diggLayout.isDiggSelected() != digg) {
                     this.diggLayout.setAlwaysDigg(true);
                     this.diggLayout.toggleDigg();
                  }

                  if (this.isInlineLayout) {
                     if (digg) {
                        this.diggLayout.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_share_bt_pressed));
                     } else {
                        this.diggLayout.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_share_bt));
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Posts the article's current digg and bury flags, as 1 or 0, and their counts on EventBus
    * under spipeItemStateChanged, keyed by group id. Both click handlers call it after changing
    * the flags, so the snapshot holds the new values.
    */
   private void sendDiggStat() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11318, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11318, new Class[0], void.class);
      } else {
         Article article = this.videoArticle;
         if (article != null) {
            FeedItem.StatsDelta delta = new FeedItem.StatsDelta();
            delta.userDigg = article.mUserDigg ? 1 : 0;
            delta.diggCount = article.mDiggCount;
            delta.userBury = article.mUserBury ? 1 : 0;
            delta.buryCount = article.mBuryCount;
            EventBus.post(BaseAppData.spipeItemStateChanged, BaseAppData.spipeItemStateChanged, Long.valueOf(article.mGroupId), delta);
         }
      }
   }

   public void updateDiggLayouts(boolean animate) {
      if (PatchProxy.isSupport(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11319, new Class[]{boolean.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11319, new Class[]{boolean.class}, void.class);
      } else {
         this.updateDiggViews(this.diggLayout, this.buryLayout, animate);
      }
   }

   /**
    * Brings both buttons in line with the article. While the user has digged or buried, a count of
    * 0 or less is shown as 1; for example mUserDigg true with mDiggCount 0 displays
    * formatCount(1). Selection changes only when it differs, through toggleDigg when animating and
    * setSelected otherwise.
    */
   private void updateDiggViews(DiggLayout diggView, DiggLayout buryView, boolean animate) {
      if (PatchProxy.isSupport(new Object[]{diggView, buryView, new Byte(animate ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11320, new Class[]{DiggLayout.class, DiggLayout.class, boolean.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{diggView, buryView, new Byte(animate ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11320, new Class[]{DiggLayout.class, DiggLayout.class, boolean.class}, void.class);
      } else if (this.videoArticle != null) {
         if (diggView != null) {
            diggView.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(this.videoArticle.mUserDigg && this.videoArticle.mDiggCount <= 0 ? 1 : this.videoArticle.mDiggCount));
            boolean userDigg = this.videoArticle.mUserDigg;
            if (diggView.isDiggSelected() != userDigg) {
               if (animate) {
                  diggView.setAlwaysDigg(true);
                  diggView.toggleDigg();
               } else {
                  diggView.setSelected(this.videoArticle.mUserDigg);
               }
            }

            // The inline background follows the digg flag on every call, even when the selection
            // did not change.
            if (this.isInlineLayout) {
               if (userDigg) {
                  diggView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_share_bt_pressed));
               } else {
                  diggView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_share_bt));
               }
            }
         }

         if (buryView != null) {
            buryView.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(this.videoArticle.mUserBury && this.videoArticle.mBuryCount <= 0 ? 1 : this.videoArticle.mBuryCount));
            if (buryView.isDiggSelected() != this.videoArticle.mUserBury) {
               if (animate) {
                  buryView.setAlwaysDigg(true);
                  buryView.toggleDigg();
               } else {
                  buryView.setSelected(this.videoArticle.mUserBury);
               }
            }
         }
      }
   }

   /**
    * The argument order differs from ToastUtils.showToast, which receives the text before the
    * icon.
    */
   private void showToast(int iconRes, int textRes) {
      if (PatchProxy.isSupport(new Object[]{new Integer(iconRes), new Integer(textRes)}, this, quickRedirect, false, 11321, new Class[]{int.class, int.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(iconRes), new Integer(textRes)}, this, quickRedirect, false, 11321, new Class[]{int.class, int.class}, void.class);
      } else {
         ToastUtils.showToast(this.context, textRes, iconRes);
      }
   }

   /**
    * Captures the cover's child views and hides the cover. It must run before bindCover, which
    * does nothing while coverView is null, and before refreshTheme can recolor the cover.
    */
   public void bindCoverView(View coverView) {
      if (PatchProxy.isSupport(new Object[]{coverView}, this, quickRedirect, false, 11322, new Class[]{View.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{coverView}, this, quickRedirect, false, 11322, new Class[]{View.class}, void.class);
      } else {
         this.coverView = coverView;
         this.coverTitleView = coverView.findViewById(R.id.cover_title);
         this.coverPlayIcon = coverView.findViewById(R.id.cover_play_icon);
         this.coverDurationButton = coverView.findViewById(R.id.cover_duration);
         this.coverSourceView = coverView.findViewById(R.id.cover_source);
         this.coverImageView = coverView.findViewById(R.id.cover_image);
         this.coverBackButton = coverView.findViewById(R.id.cover_back_btn);
         coverView.setVisibility(View.GONE);
      }
   }

   /**
    * A null article hides the cover. Otherwise the title, source and large image are bound, and a
    * duration of 0 hides the duration badge rather than showing a formatted zero. The play icon
    * and back button share the holder's click listener.
    */
   public void bindCover(Article article) {
      if (PatchProxy.isSupport(new Object[]{article}, this, quickRedirect, false, 11323, new Class[]{Article.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{article}, this, quickRedirect, false, 11323, new Class[]{Article.class}, void.class);
      } else if (this.coverView != null) {
         if (article == null) {
            ViewUtils.setViewVisibility(this.coverView, View.GONE);
         } else {
            ViewUtils.setViewVisibility(this.coverView, View.VISIBLE);
            ViewUtils.setText(this.coverTitleView, article.title);
            String duration = MediaUtils.formatDuration(article.videoDuration);
            if (article.videoDuration == 0) {
               this.coverDurationButton.setVisibility(View.GONE);
            } else {
               this.coverDurationButton.setVisibility(View.VISIBLE);
               this.coverDurationButton.setText(duration, true);
            }

            ViewUtils.setText(this.coverSourceView, article.source);
            this.coverPlayIcon.setOnClickListener(this.clickListener);
            this.coverBackButton.setOnClickListener(this.clickListener);
            this.imageLoader.bindImage(this.coverImageView, article.detailVideoLargeImage, false);
         }
      }
   }

   /**
    * Shows a partner banner in place of the author info, only when the data is valid and night
    * mode is off. The image comes from the first matching case: a valid H5 URL uses the H5 image.
    * A live package uses the open image when the live app is installed and the download image
    * otherwise. Any other package uses the open or download image depending on whether it is
    * installed. A show event for the chosen case is sent only with sendShowEvent and a callback.
    */
   public void bindPartnerBanner(ThirdVideoPartnerData partnerData, boolean sendShowEvent) {
      if (PatchProxy.isSupport(new Object[]{partnerData, new Byte(sendShowEvent ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11324, new Class[]{ThirdVideoPartnerData.class, boolean.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{partnerData, new Byte(sendShowEvent ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11324, new Class[]{ThirdVideoPartnerData.class, boolean.class}, void.class);
      } else if (partnerData != null && partnerData.isValid() && !this.isNightMode) {
         ViewUtils.setViewVisibility(this.pgcInfoLayout, View.VISIBLE);
         if (this.userAuthView != null) {
            this.userAuthView.setUserNameVisible(false);
            this.userAuthView.setAvatarVisible(false);
         }

         if (this.followButton != null) {
            this.followButton.setVisibility(View.GONE);
         }

         this.updatePgcLayout();
         if (LiveAppUtils.isValidUrl(partnerData.androidH5Url)) {
            if (this.callback != null && sendShowEvent) {
               this.callback.onEventWithFlag("video_banner_subscribe_show_h5page", true);
            }

            this.partnerImageView.setUrl(partnerData.belowBannerH5ImgUrl);
         } else if (LiveAppUtils.isLivePackage(partnerData.packageName)) {
            if (LiveAppUtils.isLiveAppInstalled(this.context)) {
               if (this.callback != null && sendShowEvent) {
                  this.callback.onEventWithFlag("subscribe_show_jump", false);
               }

               this.partnerImageView.setUrl(partnerData.belowBannerOpenImgUrl);
            } else {
               if (this.callback != null && sendShowEvent) {
                  this.callback.onEventWithFlag("subscribe_show_download", false);
               }

               this.partnerImageView.setUrl(partnerData.belowBannerDownloadImgUrl);
            }
         } else if (IntentUtils.isInstalledApp(this.context, partnerData.packageName)) {
            if (this.callback != null && sendShowEvent) {
               this.callback.onEventWithFlag("subscribe_show_jump", false);
            }

            this.partnerImageView.setUrl(partnerData.belowBannerOpenImgUrl);
         } else {
            if (this.callback != null && sendShowEvent) {
               this.callback.onEventWithFlag("subscribe_show_download", false);
            }

            this.partnerImageView.setUrl(partnerData.belowBannerDownloadImgUrl);
         }

         this.partnerImageView.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Replaces both layouts' params. The info layout goes below the top divider, since rule 3 is
    * RelativeLayout.BELOW, with detail_info_padding on both sides. The banner spans the full
    * width, since -1 is MATCH_PARENT, at the banner height, with the bottom margin under it.
    */
   private void updatePgcLayout() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11325, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11325, new Class[0], void.class);
      } else {
         RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         infoParams.addRule(3, R.id.pgc_info_top_divider);
         infoParams.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.detail_info_padding), 0, this.context.getResources().getDimensionPixelOffset(R.dimen.detail_info_padding), 0);
         this.pgcInfoLayout.setLayoutParams(infoParams);
         RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(-1, this.context.getResources().getDimensionPixelOffset(R.dimen.detail_video_content_banner_height));
         bannerParams.setMargins(0, 0, 0, this.context.getResources().getDimensionPixelOffset(R.dimen.detail_video_content_banner_margin_bottom_new));
         this.partnerImageView.setLayoutParams(bannerParams);
      }
   }

   void sendVideoStat(String label) {
      if (PatchProxy.isSupport(new Object[]{label}, this, quickRedirect, false, 11326, new Class[]{String.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{label}, this, quickRedirect, false, 11326, new Class[]{String.class}, void.class);
      } else {
         EventLogger2.onEvent(this.context, "video", label);
      }
   }

   /**
    * Parses the HTML and swaps each URLSpan for a TextClickSpan in the ssxinzi5 link and pressed
    * colors that reports clicks to onSpanClick. SpanLinkMovementMethod is set so the spans receive
    * taps, and the line spacing is reset to no extra and a multiplier of 1.
    */
   private void setHtmlText(TextView textView, String html) {
      if (PatchProxy.isSupport(new Object[]{textView, html}, this, quickRedirect, false, 11327, new Class[]{TextView.class, String.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{textView, html}, this, quickRedirect, false, 11327, new Class[]{TextView.class, String.class}, void.class);
      } else {
         int linkColor = this.context.getResources().getColor(R.color.ssxinzi5);
         int pressedColor = this.context.getResources().getColor(R.color.ssxinzi5_press);
         CharSequence parsed = Html.fromHtml(html);
         SpannableStringBuilder builder = new SpannableStringBuilder(parsed);
         URLSpan[] urlSpans = builder.getSpans(0, parsed.length(), URLSpan.class);
         int spanCount = urlSpans.length;
         for (int index = 0; index < spanCount; index++) {
            URLSpan urlSpan = urlSpans[index];
            this.replaceLinkSpan(builder, urlSpan, new TextClickSpan(urlSpan.getURL(), this, linkColor, pressedColor));
         }

         // Html.fromHtml appends trailing line breaks; strip them.
         String text = builder.toString();
         int length = text.length();
         // At most two breaks are removed: text "abc\n\n" has length 5, so the range 3 to 5 is
         // removed; a third trailing break would remain.
         if (text.endsWith("\n\n")) {
            builder.replace(length - 2, length, "");
         } else if (text.endsWith("\n")) {
            builder.replace(length - 1, length, "");
         }

         textView.setText(builder);
         textView.setMovementMethod(new SpanLinkMovementMethod());
         textView.setLineSpacing(0.0F, 1.0F);
      }
   }

   /**
    * The new span copies the old one's start, end and flags. Removing the URLSpan leaves the new
    * span as the only clickable span on that range, so a tap does not also run URLSpan's own
    * click.
    */
   private void replaceLinkSpan(SpannableStringBuilder builder, URLSpan urlSpan, ClickableSpan clickableSpan) {
      if (PatchProxy.isSupport(new Object[]{builder, urlSpan, clickableSpan}, this, quickRedirect, false, 11328, new Class[]{SpannableStringBuilder.class, URLSpan.class, ClickableSpan.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{builder, urlSpan, clickableSpan}, this, quickRedirect, false, 11328, new Class[]{SpannableStringBuilder.class, URLSpan.class, ClickableSpan.class}, void.class);
      } else {
         builder.setSpan(clickableSpan, builder.getSpanStart(urlSpan), builder.getSpanEnd(urlSpan), builder.getSpanFlags(urlSpan));
         builder.removeSpan(urlSpan);
      }
   }

   /**
    * Clicked link URLs go to callback.onEvent and are dropped when no callback is bound.
    */
   @Override
   public void onSpanClick(String url) {
      if (PatchProxy.isSupport(new Object[]{url}, this, quickRedirect, false, 11329, new Class[]{String.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{url}, this, quickRedirect, false, 11329, new Class[]{String.class}, void.class);
      } else if (this.callback != null) {
         this.callback.onEvent(url);
      }
   }

   /**
    * Null or empty HTML is ignored and the earlier abstract stays. Otherwise the HTML replaces the
    * abstract set by bindArticle, the expand arrow is shown and the title's margin goes back to 0.
    */
   public void setContentText(String html) {
      if (PatchProxy.isSupport(new Object[]{html}, this, quickRedirect, false, 11330, new Class[]{String.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{html}, this, quickRedirect, false, 11330, new Class[]{String.class}, void.class);
      } else if (!TextUtils.isEmpty(html)) {
         this.setHtmlText(this.contentView, html);
         ViewUtils.setViewVisibility(this.expandButton, View.VISIBLE);
         ViewUtils.updateLayoutMargin(this.titleView, -3, -3, 0, -3);
      }
   }

   /**
    * Creates the ad controller on first use, then binds the ad and action info to it.
    */
   public void bindAdButton(VideoButtonAd buttonAd, ActionInfo actionInfo) {
      if (PatchProxy.isSupport(new Object[]{buttonAd, actionInfo}, this, quickRedirect, false, 11331, new Class[]{VideoButtonAd.class, ActionInfo.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{buttonAd, actionInfo}, this, quickRedirect, false, 11331, new Class[]{VideoButtonAd.class, ActionInfo.class}, void.class);
      } else {
         this.ensureAdHolder();
         if (this.videoAdHolder != null) {
            this.videoAdHolder.bindAd(buttonAd, actionInfo);
         }
      }
   }

   /**
    * Forwards to the controller's onPause, and does nothing before an ad has been bound.
    */
   public void refreshAd() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11332, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11332, new Class[0], void.class);
      } else if (this.videoAdHolder != null) {
         this.videoAdHolder.onPause();
      }
   }

   /**
    * Runs once, since later calls find videoAdHolder set. The ad root is inflated only while that
    * id still resolves to a ViewStub, and the controller binds its views from rootView after the
    * inflation.
    */
   private void ensureAdHolder() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11333, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11333, new Class[0], void.class);
      } else if (this.videoAdHolder == null && this.context != null) {
         this.videoAdHolder = new AdButtonController(this.context);
         View stub = this.rootView.findViewById(R.id.detail_btn_ad_root_stub);
         if (stub instanceof ViewStub) {
            ((ViewStub) stub).inflate();
         }

         this.videoAdHolder.setAdListener(this.viewHelper);
         this.videoAdHolder.bindViews(this.rootView);
      }
   }

   /**
    * Acts only while the recommend switch is visible and isArrowShown is set. It then clears both
    * flags and runs the non-left animation, which also fades the switch out.
    */
   public void resetArrowState() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11335, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11335, new Class[0], void.class);
      } else if (this.recommendSwitch != null && this.recommendSwitch.getVisibility() == View.VISIBLE && this.isArrowShown) {
         this.isDescExpanded = false;
         this.isArrowShown = false;
         this.animateSwitch(false);
      }
   }

   /**
    * Skipped while isAnimating, or when the follow button, switch or wrapper is missing. The
    * travel distance is the wrapper's left margin plus the switch's left margin plus 28 dp. With
    * margins of 10 and 4 px and 28 dp at 56 px, the distance is 70 px. Moving left animates from
    * the follow button's x to x minus 70; otherwise it goes to x plus 70 while the switch's alpha
    * falls from 1 to 0, all over 300 ms.
    */
   private void animateSwitch(boolean toLeft) {
      if (PatchProxy.isSupport(new Object[]{new Byte(toLeft ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11336, new Class[]{boolean.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{new Byte(toLeft ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11336, new Class[]{boolean.class}, void.class);
      } else if (!this.isAnimating && this.followButton != null && this.recommendSwitch != null && this.recommendSwitchWrapper != null) {
         float startX = this.followButton.getX();
         float switchMargin = ((RelativeLayout.LayoutParams) this.recommendSwitch.getLayoutParams()).leftMargin;
         float switchEnd = ViewUtils.dip2Px(this.context, 28.0F) + switchMargin;
         float distance = ((RelativeLayout.LayoutParams) this.recommendSwitchWrapper.getLayoutParams()).leftMargin + switchEnd;
         AnimatorSet animatorSet = new AnimatorSet();
         ValueAnimator animator;
         if (toLeft) {
            animator = ValueAnimator.ofObject(new FloatEvaluator(), startX, startX - distance);
            animatorSet.play(animator);
         } else {
            animator = ValueAnimator.ofObject(new FloatEvaluator(), startX, distance + startX);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.recommendSwitch, View.ALPHA, new float[]{1.0F, 0.0F});
            animatorSet.play(animator).with(fadeOut);
         }

         animator.addUpdateListener(new VideoDetailAnimatorUpdateListener(this));
         animator.addListener(new VideoDetailAnimatorListener(this, toLeft));
         animatorSet.setDuration(300L);
         animatorSet.start();
      }
   }

   /**
    * Clears the subscribe loading flag, rebinds the author row with ugcUser taking precedence, and
    * ends the follow button's loading state.
    */
   public void onRefreshFollow() {
      if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11337, new Class[0], void.class)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11337, new Class[0], void.class);
      } else {
         this.isSubscribeLoading = false;
         if (this.ugcUser != null) {
            this.bindFollowState();
         } else if (this.videoDetailInfo != null && this.videoDetailInfo.entryItem != null) {
            this.bindSubscribeState();
         }

         if (this.followButton != null) {
            this.followButton.finishLoading(true);
         }
      }
   }

   /**
    * Logs a video_detail event with source video_detail in the extra JSON; its value is the
    * article's media id when withMediaId is set and media info exists, and 0 otherwise.
    */
   void sendDetailEvent(String label, boolean withMediaId) {
      if (PatchProxy.isSupport(new Object[]{label, new Byte(withMediaId ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11338, new Class[]{String.class, boolean.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{label, new Byte(withMediaId ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11338, new Class[]{String.class, boolean.class}, void.class);
      } else {
         JSONObject extra = new JSONObject();
         try {
            extra.put("source", "video_detail");
         } catch (Exception e) {
            e.printStackTrace();
         }

         EventLogger2.onEvent(this.context, "video_detail", label, withMediaId ? this.videoArticle.mediaInfo != null ? this.videoArticle.mediaInfo.mediaId : 0L : 0L, 0L, extra);
      }
   }

   public void setPgcBottomDividerVisible(int visibility) {
      if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 11339, new Class[]{int.class}, void.class)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 11339, new Class[]{int.class}, void.class);
      } else {
         ViewUtils.setViewVisibility(this.pgcBottomDivider, visibility);
      }
   }

   /**
    * Host side of the holder. It receives follow results and toggles, link and banner events and
    * description visibility changes, and it supplies the detail state that sendVideoEvent reads.
    */
   public interface VideoDetailCallback {
      void onAdRefresh();

      void onShareItem(ShareType.Share share);

      void onEvent(String url);

      void onEventWithFlag(String event, boolean flag);

      /**
       * Called with the new follow or subscribe state after a successful change, and only while
       * subscribe is enabled.
       */
      void onFollowToggle(boolean isFollowing);

      /**
       * Receives the negation of the new follow state together with followUserId, only for
       * successes the user started.
       */
      void onFollowResult(boolean isFollowing, long userId);

      /**
       * May return null, in which case sendVideoEvent leaves out enter-from and category.
       */
      ArticleDetailParams getDetailState();

      /**
       * Receives the description's new expanded state, before the holder's own flag flips.
       */
      void onVisibilityChanged(boolean visible);

      void onDetailClick();

      void onPlayClick();

      void onRefreshRequest();

      void onShareClick();
   }
}
