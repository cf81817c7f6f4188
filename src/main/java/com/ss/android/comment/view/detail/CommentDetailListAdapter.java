/*
 * Feeds a sectioned comment ListView: pinned (top), hot and normal replies are kept in three lists
 * and deduplicated by id through commentIdSet. The lists are concatenated in that order into
 * mergedComments, which getItemView indexes by row position. prepareSections turns the list sizes
 * into headed sections and sets baseIndex, which insertComment adds to the row it returns for a
 * newly posted comment. Each row bind builds the reply text with spans, attaches listeners that
 * carry the row's comment, and either plays a one-time highlight or scrolls once to
 * highlightCommentId. Methods that do real work first ask PatchProxy whether changeQuickRedirect
 * takes the call and, if so, hand it there and skip their own body.
 */
package com.ss.android.comment.view.detail;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.article.slide.activity.ActivityStack;
import com.bytedance.article.common.comment.CommentHighlightAnimator;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.impression.ImpressionController;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.model.auth.UserAuthConfig;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.article.common.ui.VerifiedSpanDrawable;
import com.bytedance.article.common.ui.ViewPool;
import com.bytedance.article.common.ui.richtext.TTRichTextView;
import com.bytedance.article.common.ui.richtext.model.Image;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.spans.SpanDispatcher;
import com.bytedance.article.common.ui.richtext.textwatcher.TextLayoutState;
import com.bytedance.article.common.utils.ViewUtils;
import com.bytedance.article.json.JsonConverter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.UserProfile;
import com.ss.android.action.comment.model.ReplyComment;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.update.comment.CommentReplyTask;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.base.feature.update.feed.UpdateItem;
import com.ss.android.article.base.feature.update.feed.UpdateNotice;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.base.utils.TouchAreaHelper;
import com.ss.android.article.base.utils.link.SpanLinkMovementMethod;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.LifeCycleMonitor;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.SectionedAdapter;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.StatusBarUtils;
import com.ss.android.common.view.UserAvatarView;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.util.UrlOpener;

import im.quar.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommentDetailListAdapter extends SectionedAdapter<String> implements CommentDetailContract, LifeCycleMonitor {
  /**
   * When PatchProxy.isSupport reports a redirect registered here for a method, accessDispatch runs
   * that instead and the method's own body is skipped; otherwise the body runs as written.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Both this and httpRequestHelper are handed to the image loader in the constructor;
   * httpRequestHelper is released in onDestroy.
   */
  final DownloadManager imageConfig;
  final HttpRequestHelper httpRequestHelper;
  Activity activity;
  /**
   * Id of a comment to scroll to; getItemView reads it only while selectionDone is false and only
   * when it is above zero.
   */
  long highlightCommentId;
  AppData appConfig;
  SpipeData accountManager;
  private ViewPool<View> viewPool;
  /**
   * The impression manager and context are passed into every new holder so each row can record
   * impressions for its comment.
   */
  private ImpressionManager impressionManager;
  private ImpressionContext impressionContext;
  private ListView listView;
  private FeedAdapterCallback timeFormatter;
  String extraLabel;
  String groupSource;
  String enterFrom;
  /**
   * When set, this shared view is passed to every row's digg layout on each bind.
   */
  private DiggAnimationView diggAnimationView;
  private long threadId;
  /**
   * Read in the constructor and read again by applyHolderTheme on every row bind, so rows follow a
   * night-mode change without a new adapter.
   */
  private boolean nightMode;
  OnCommentActionListener actionListener;
  /**
   * Concatenation of top, hot and normal comments in that order; getItemView indexes it directly
   * by position. Iterators of these CopyOnWriteArrayLists work on a snapshot, so a list can be
   * changed while it is being iterated.
   */
  private CopyOnWriteArrayList<UpdateComment> mergedComments = new CopyOnWriteArrayList();
  private CopyOnWriteArrayList<UpdateComment> hotComments = new CopyOnWriteArrayList();
  private CopyOnWriteArrayList<UpdateComment> topComments = new CopyOnWriteArrayList();
  private CopyOnWriteArrayList<UpdateComment> normalComments = new CopyOnWriteArrayList();
  /**
   * Ids accepted by updateComments or added by insertComment; updateComments skips any incoming
   * comment whose id is already here, and removeComment takes the id out again.
   */
  private Set<Long> commentIdSet = new HashSet();
  /**
   * Ids of comments whose highlight animation has started; the list is created on first use by
   * markAnimated.
   */
  private List<Long> animatedCommentIds;
  /**
   * Offset that insertComment adds to a mergedComments index; prepareSections resets it to 1 and
   * raises it when a top or hot section exists.
   */
  private int baseIndex = 1;
  private boolean selectionPending;
  /**
   * Once set, the scroll to highlightCommentId is never tried again for this adapter.
   */
  private boolean selectionDone;
  /**
   * Set by insertComment and cleared by the first bind of the row at the insert anchor, which then
   * plays the highlight.
   */
  private boolean pendingInsertAnimation = false;
  private ImageLoader imageLoader;

  /**
   * Reads the app config and account singletons and builds one image loader sized to the screen's
   * pixel width and height. setListView must be called before a highlighted comment can be
   * scrolled to, because getItemView calls setSelection on listView.
   */
  public CommentDetailListAdapter(Activity activity, ImpressionManager impressionManager, ImpressionContext impressionContext) {
    super(activity);
    this.activity = activity;
    this.timeFormatter = new FeedAdapterCallback(activity);
    this.appConfig = AppData.inst();
    this.accountManager = SpipeData.getInstance();
    this.nightMode = this.appConfig.isNightMode();
    this.httpRequestHelper = new HttpRequestHelper();
    this.imageConfig = new DownloadManager(activity);
    DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
    this.imageLoader = new ImageLoader(this.context, this.httpRequestHelper, 16, 20, 2, this.imageConfig, dm.widthPixels, dm.heightPixels);
    this.viewPool = new ViewPool<>(6);
    this.impressionManager = impressionManager;
    this.impressionContext = impressionContext;
  }

  @Override
  public void setListView(ListView listView) {
    this.listView = listView;
  }

  @Override
  public void setHighlightCommentId(long id) {
    this.highlightCommentId = id;
  }

  /**
   * Removes the id from whichever lists hold it, then calls updateComments with the adapter's own
   * three lists. Every remaining id is still in commentIdSet, so nothing is added twice (each is
   * only logged as a duplicate); the call just rebuilds mergedComments and notifies the list. Ids
   * of zero or below are ignored.
   */
  @Override
  public void removeComment(long commentId) {
    if (PatchProxy.isSupport(new Object[]{Long.valueOf(commentId)}, this, changeQuickRedirect, false, 17812, new Class[]{Long.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{commentId}, this, changeQuickRedirect, false, 17812, new Class[]{Long.TYPE}, Void.TYPE);
    } else if (commentId > 0L) {
      this.removeCommentFromList(commentId, this.topComments);
      this.removeCommentFromList(commentId, this.hotComments);
      this.removeCommentFromList(commentId, this.normalComments);
      this.commentIdSet.remove(commentId);
      this.updateComments(this.normalComments, this.hotComments, this.topComments, false);
    }

  }

  /**
   * Removes only the first entry whose id matches, skipping null entries; the loop returns when
   * the iterator runs out without a match. A null or empty list is left alone.
   */
  private void removeCommentFromList(long commentId, CopyOnWriteArrayList<UpdateComment> comments) {
    if (PatchProxy.isSupport(new Object[]{Long.valueOf(commentId), comments}, this, changeQuickRedirect, false, 17813, new Class[]{Long.TYPE, CopyOnWriteArrayList.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{commentId, comments}, this, changeQuickRedirect, false, 17813, new Class[]{Long.TYPE, CopyOnWriteArrayList.class}, Void.TYPE);
    } else if (comments != null && comments.size() != 0) {
      Iterator iterator = comments.iterator();

      UpdateComment comment;
      do {
        if (!iterator.hasNext()) {
          return;
        }

        comment = (UpdateComment)iterator.next();
      } while(comment == null || comment.commentId != commentId);

      comments.remove(comment);
    }

  }

  @Override
  public void setDiggAnimationView(DiggAnimationView diggAnimationView) {
    this.diggAnimationView = diggAnimationView;
  }

  @Override
  public void setOnCommentActionListener(OnCommentActionListener actionListener) {
    this.actionListener = actionListener;
  }

  @Override
  public void setThreadId(long threadId) {
    this.threadId = threadId;
  }

  @Override
  public void setGroupSource(String groupSource) {
    this.groupSource = groupSource;
  }

  @Override
  public void setExtraLabel(String extraLabel) {
    this.extraLabel = extraLabel;
  }

  @Override
  public void setEnterFrom(String enterFrom) {
    this.enterFrom = enterFrom;
  }

  @Override
  public View getHeaderView(Context context, ViewGroup parent) {
    return PatchProxy.isSupport(new Object[]{context, parent}, this, changeQuickRedirect, false, 17814, new Class[]{Context.class, ViewGroup.class}, View.class) ? (View)PatchProxy.accessDispatch(new Object[]{context, parent}, this, changeQuickRedirect, false, 17814, new Class[]{Context.class, ViewGroup.class}, View.class) : LayoutInflater.from(context).inflate(R.layout.update_comment_section_item2, parent, false);
  }

  /**
   * prepareSections gives the top section an empty title, so while top comments exist that header
   * collapses to an 18.5 dp strip with no title text. Any other header gets wrap-content height,
   * its title and the themed colours. The background colour is set again after both branches so
   * the collapsed strip is themed as well.
   */
  @Override
  public void bindHeaderView(boolean header, int section, View view, String title) {
    if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(header?1:0)), Integer.valueOf(section), view, title}, this, changeQuickRedirect, false, 17815, new Class[]{Boolean.TYPE, Integer.TYPE, View.class, String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(header?1:0)), Integer.valueOf(section), view, title}, this, changeQuickRedirect, false, 17815, new Class[]{Boolean.TYPE, Integer.TYPE, View.class, String.class}, Void.TYPE);
    } else {
      if (StringUtils.isEmpty(title) && this.topComments != null && this.topComments.size() > 0) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int)UIUtils.dipToPx(view.getContext(), 18.5F);
        view.setLayoutParams(params);
      } else {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        TextView textView = view.findViewById(R.id.update_section_title);
        textView.setTextColor(this.context.getResources().getColor(R.color.ssxinzi1));
        textView.setText(title);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(this.context.getResources().getColor(R.color.ssxinmian4));
        view.findViewById(R.id.update_section_line).setBackgroundColor(this.context.getResources().getColor(R.color.update_divider));
      }

      view.setBackgroundColor(this.context.getResources().getColor(R.color.ssxinmian4));
    }

  }

  /**
   * True when the position falls in the top comments' range, from 0 up to but not including the
   * top list's size.
   */
  private boolean findSectionIndex(int position) {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 17816, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 17816, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
    } else {
      return this.topComments != null && position >= 0 && position < this.topComments.size();
    }
  }

  /**
   * True for the hot range that follows the top comments. Example: with 2 top and 3 hot comments,
   * the hot positions are 2, 3 and 4.
   */
  private boolean getSectionStart(int position) {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 17817, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 17817, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
    } else {
      int top = CollectionUtils.isEmpty(this.topComments)?0:this.topComments.size();
      return this.hotComments != null && position >= top && position < top + this.hotComments.size();
    }
  }

  /**
   * True for the normal range after the top and hot comments. With 2 top, 3 hot and 4 normal
   * comments, positions 5 to 8 qualify.
   */
  private boolean isNormalCommentPosition(int position) {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 17818, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 17818, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
    } else {
      int top = 0 + (CollectionUtils.isEmpty(this.topComments)?0:this.topComments.size());
      int hot = top + (CollectionUtils.isEmpty(this.hotComments)?0:this.hotComments.size());
      return this.normalComments != null && position >= hot && position < hot + this.normalComments.size();
    }
  }

  /**
   * Maps a data position to 1 for top, 2 for hot and 3 for normal comments, testing the ranges in
   * that order. The ranges follow the same top, hot, normal order that updateComments uses to
   * build mergedComments.
   */
  final int getViewType(int position) {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 17819, new Class[]{Integer.TYPE}, Integer.TYPE)) {
      return ((Integer)PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 17819, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
    } else if (this.findSectionIndex(position)) {
      return 1;
    } else if (this.getSectionStart(position)) {
      return 2;
    } else if (this.isNormalCommentPosition(position)) {
      return 3;
    } else {
      // The position lies outside every comment list.
      ExceptionReporter.reportUnexpected();
      return 4;
    }
  }

  /**
   * Reuses the holder stored in the view tag when a recycled view is passed, otherwise inflates
   * the row and binds a new holder. The comment comes from mergedComments at the same position, so
   * position must be a valid index into that list.
   */
  @Override
  public View getItemView(int position, View converView, ViewGroup parent, boolean header, boolean nextHeader) {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), converView, parent, Byte.valueOf((byte)(header?1:0)), Byte.valueOf((byte)(nextHeader?1:0))}, this, changeQuickRedirect, false, 17820, new Class[]{Integer.TYPE, View.class, ViewGroup.class, Boolean.TYPE, Boolean.TYPE}, View.class)) {
      return (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), converView, parent, Byte.valueOf((byte)(header?1:0)), Byte.valueOf((byte)(nextHeader?1:0))}, this, changeQuickRedirect, false, 17820, new Class[]{Integer.TYPE, View.class, ViewGroup.class, Boolean.TYPE, Boolean.TYPE}, View.class);
    } else {
      View convertView;
      CommentDetailListAdapter.CommentViewHolder holder;
      if (converView == null) {
        convertView = LayoutInflater.from(this.context).inflate(R.layout.comment_detail_list_item, parent, false);
        holder = new CommentDetailListAdapter.CommentViewHolder();
        holder.bindViews(convertView, this.nightMode, this.impressionContext, this.impressionManager);
        convertView.setTag(holder);
      } else {
        convertView = converView;
        holder = (CommentDetailListAdapter.CommentViewHolder)converView.getTag();
      }

      if (holder != null) {
        int resId = 0;
        final UpdateComment comment = this.mergedComments.get(position);
        // Theme colours go on first; later lines set the name, auth tag and delete colours again
        // for this comment.
        this.applyHolderTheme(holder);
        holder.itemLayout.setBackgroundResource(R.color.ssxinmian4);
        // Listeners are created on every bind so they carry this row's comment rather than the one
        // a recycled view showed before.
        holder.avatarView.setOnClickListener(new ReplierAvatarClickListener(this, comment));
        if (comment != null && comment.user != null) {
          holder.userNameView.setText(comment.user.screenName);
          // The profile object is created on demand and kept on the comment's user, so the values
          // set below stay on the shared model across binds.
          if (comment.user.accountInfo == null) {
            comment.user.accountInfo = new UserProfile();
          }

          comment.user.accountInfo.setAvatarUrl(comment.user.avatarUrl);
          // A non-empty auth type is passed to the avatar for its badge; without one an empty
          // string is passed.
          if (comment.user.userAuth != null && !TextUtils.isEmpty(comment.user.userAuth.authType)) {
            comment.user.accountInfo.setGender(2);
            comment.user.accountInfo.setEmail(comment.user.userAuth.authType);
            comment.user.accountInfo.setNotifyEnabled(true);
            holder.avatarView.bind(comment.user.avatarUrl, comment.user.userAuth.authType, comment.user.userId, comment.user.userDecoration, false);
          } else {
            comment.user.accountInfo.setNotifyEnabled(false);
            holder.avatarView.bind(comment.user.avatarUrl, "", comment.user.userId, comment.user.userDecoration, false);
          }

          if (comment.user.userAuth != null && !TextUtils.isEmpty(comment.user.userAuth.authInfo)) {
            holder.authTagView.setVisibility(View.VISIBLE);
            holder.authTagView.setText(comment.user.userAuth.authInfo);
          } else {
            holder.authTagView.setVisibility(View.GONE);
          }

          holder.authTagView.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi13));
          holder.userNameView.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi5_selector));
          // Clears images a previous bind left in nameWrapper, then binds this user's author
          // badges at a 13 dp size with the dimen gap between them.
          ViewUtils.removeImages(holder.nameWrapper, 1, this.imageLoader, this.viewPool);
          ViewUtils.bindImages(this.context, this.imageLoader, comment.user.authorBadge, (int)UIUtils.dipToPx(this.context, 13.0F), holder.nameWrapper, this.viewPool, this.context.getResources().getDimensionPixelSize(R.dimen.author_badge_icon_gap));
        }

        holder.userNameView.setOnClickListener(new ReplierNameClickListener(this, comment));
        if (comment != null) {
          // The owner badge shows only when isOwner is positive; for a null comment its visibility
          // is left as it was.
          if (comment.isOwner > 0) {
            holder.ownerBadgeView.setVisibility(View.VISIBLE);
          } else {
            holder.ownerBadgeView.setVisibility(View.GONE);
          }
        }

        // createTime is in seconds and is scaled to milliseconds for the formatter; 1,500,000,000
        // becomes 1,500,000,000,000.
        holder.timeView.setText(this.timeFormatter.formatTime(comment.createTime * 1000L));
        // Padding and background are cleared so the reply label renders as plain text.
        holder.commentCountView.setPadding(0, 0, 0, 0);
        holder.commentCountView.setBackgroundDrawable((Drawable)null);
        holder.commentCountView.setText(this.activity.getResources().getString(R.string.comment_item_reply));
        // One listener serves both the reply label and the whole row, so a tap anywhere on the row
        // acts like tapping reply.
        ReplyButtonClickListener replyClickListener = new ReplyButtonClickListener(this, comment, holder, position);
        holder.commentCountView.setOnClickListener(replyClickListener);
        holder.itemLayout.setOnClickListener(replyClickListener);
        holder.deleteView.setTextColor(this.context.getResources().getColor(R.color.ssxinzi1_selector));
        UpdateItemManager itemManager = UpdateItemManager.getInstance(this.context);
        UpdateItem item = itemManager != null ? itemManager.getItem(this.threadId) : null;
        // The comment's position field is set on each bind: 0 by default, 1 when the logged-in
        // user wrote it, 2 when the logged-in user owns the thread item from UpdateItemManager.
        // Both 1 and 2 show the delete control, and the author check wins when both hold.
        comment.position = 0;
        if (this.accountManager.isLogin() && comment.user != null && this.accountManager.getUserId() == comment.user.mUserId) {
          comment.position = 1;
          holder.deleteView.setVisibility(View.VISIBLE);
        } else if (this.accountManager.isLogin() && item != null && item.user != null && item.user.userId == this.accountManager.getUserId()) {
          comment.position = 2;
          holder.deleteView.setVisibility(View.VISIBLE);
        } else {
          holder.deleteView.setVisibility(View.GONE);
        }

        holder.deleteView.setOnClickListener(new ReplyBlockClickListener(this, comment, position));
        // These digg settings overwrite the ones bindViews applied, on every bind.
        holder.diggLayout.setTextColors(R.color.ssxinzi4, R.color.ssxinzi13);
        holder.diggLayout.setImageResourcesAnimated(R.drawable.comment_item_digg_press_svg, R.drawable.comment_item_digg_normal_svg, this.nightMode);
        holder.diggLayout.setDrawablePadding(AutoUtils.scaleValue(3));
        if (this.diggAnimationView != null) {
          holder.diggLayout.setDiggAnimationView(this.diggAnimationView);
        }

        holder.diggLayout.updateTheme(this.nightMode);
        holder.diggLayout.setText(ViewUtils.formatLikeCount(comment.diggCount));
        holder.diggLayout.setSelected(comment.userDigg);
        holder.diggLayout.setOnClickListener(new ReplierDiggClickListener(this, comment, holder));
        SpannableStringBuilder richContent;
        ColorStateList color;
        // A reply to a reply is built by hand as: own content, " //", "@name", an optional
        // verified icon, an optional follow label, ": ", then the replied text. Example with
        // content "Hi", name "Bob" and neither option: "Hi //" covers 0 to 5, "@Bob" 5 to 9, ": "
        // 9 to 11, and the replied text starts at 11.
        if (comment.hasReplyToComment && comment.replyToComment != null) {
          ReplyComment replyComment = comment.replyToComment;
          richContent = new SpannableStringBuilder();
          richContent.append(comment.content).append(" //");
          color = this.context.getResources().getColorStateList(R.color.ssxinzi1);
          // Text appended at either edge does not inherit the span. The same flag is used for every span below.
          richContent.setSpan(new TextAppearanceSpan((String)null, 0, (int)UIUtils.spToPx(this.context, (float)this.getFontSizeSp(this.appConfig.getFontSizeMode())), color, (ColorStateList)null), 0, richContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          // resId now holds where the "@name" link starts.
          resId = richContent.length();
          richContent.append("@");
          richContent.append(replyComment.userName);
          int linkColor = this.context.getResources().getColor(R.color.ssxinzi5);
          // The link targets the replied user's profile, and the holder receives the click through
          // onSpanClick.
          String profileSchema = "sslocal://profile?uid=" + replyComment.replyUserId + "&source=" + "detcom";
          richContent.setSpan(new TextClickSpan(profileSchema, holder, linkColor, linkColor, false), resId, richContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          String verifyResDrawable;
          int end;
          int fontSize;
          // The verified icon is added only when its image is already in Fresco's disk cache.
          // Nothing is downloaded here, so an uncached icon is simply left out of this bind.
          if (!TextUtils.isEmpty(replyComment.authType)) {
            verifyResDrawable = UserAuthConfig.getIconUrl(replyComment.authType, 2);
            if (!TextUtils.isEmpty(verifyResDrawable)) {
              Uri iconUri = Uri.parse(verifyResDrawable);
              if (FrescoImageLoader.isInDiskCache(iconUri)) {
                File iconFile = FrescoImageLoader.getCachedFile(iconUri);
                if (iconFile != null && iconFile.exists()) {
                  Drawable verifiedIcon = BitmapDrawable.createFromPath(iconFile.getPath());
                  if (verifiedIcon != null) {
                    end = richContent.length();
                    // The placeholder "[verified]" reserves 10 characters for the drawable span to
                    // draw over; end and fontSize mark that range.
                    fontSize = end + "[verified]".length();
                    richContent.append("[verified]");
                    // The icon's edge is one less than the font size, taken in dp: a 16 sp setting
                    // gives 15 dp.
                    int iconSize = (int)UIUtils.dipToPx(this.context, (float)(this.getFontSizeSp(this.appConfig.getFontSizeMode()) - 1));
                    verifiedIcon.setBounds(0, 0, iconSize, iconSize);
                    VerifiedSpanDrawable dr = new VerifiedSpanDrawable(verifiedIcon);
                    dr.leftPadding = (int)UIUtils.dipToPx(this.context, 1.0F);
                    dr.rightPadding = (int)UIUtils.dipToPx(this.context, 1.0F);
                    richContent.setSpan(dr, end, fontSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }
                }
              }
            }
          }

          // The follow label is added only when following is set; followed chooses the friend
          // string, otherwise the concerned string is used.
          if (replyComment.following) {
            verifyResDrawable = replyComment.followed?this.context.getString(R.string.friend_in_parenthese):this.context.getString(R.string.concerned_in_parenthese);
            end = richContent.length();
            fontSize = end + verifyResDrawable.length();
            richContent.append(verifyResDrawable);
            ColorStateList followColor = this.context.getResources().getColorStateList(R.color.ssxinzi3);
            richContent.setSpan(new TextAppearanceSpan((String)null, 0, (int)UIUtils.spToPx(this.context, (float)this.getFontSizeSp(this.appConfig.getFontSizeMode())), followColor, (ColorStateList)null), end, fontSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }

          // From here fontSize holds the offset where the replied text starts, which is used below
          // to move its spans.
          end = richContent.length();
          richContent.append(": ");
          fontSize = richContent.length();
          richContent.append(replyComment.text);
          color = this.context.getResources().getColorStateList(R.color.ssxinzi1);
          richContent.setSpan(new TextAppearanceSpan((String)null, 0, (int)UIUtils.spToPx(this.context, (float)this.getFontSizeSp(this.appConfig.getFontSizeMode())), color, (ColorStateList)null), end, richContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          RichContent commentRichContent;
          // The comment's own rich spans are applied as they are, because its text starts at
          // offset 0.
          if (StringUtils.isEmpty(comment.richSpanContent)) {
            commentRichContent = new RichContent();
          } else {
            commentRichContent = JsonConverter.getInstance().fromJson(comment.richSpanContent, RichContent.class);
          }

          SpanDispatcher.getInstance().applySpans(richContent, commentRichContent);
          RichContent replyRichContent;
          // Only links and images of the reply are moved; the adjusted model is then applied to
          // the same builder.
          if (!StringUtils.isEmpty(replyComment.richSpan)) {
            replyRichContent = JsonConverter.getInstance().fromJson(replyComment.richSpan, RichContent.class);
            // Shift the reply's spans behind the text that precedes it.
            if (replyRichContent.links != null && replyRichContent.links.size() > 0) {
              Iterator<Link> linkIterator = replyRichContent.links.iterator();

              while(linkIterator.hasNext()) {
                // In the "Hi //@Bob: " example fontSize is 11, so a reply link that starts at 0
                // now starts at 11.
                linkIterator.next().start += fontSize;
              }
            }

            if (replyRichContent.images != null && replyRichContent.images.size() > 0) {
              Iterator<Image> imageIterator = replyRichContent.images.iterator();

              while(imageIterator.hasNext()) {
                imageIterator.next().start += fontSize;
              }
            }

            SpanDispatcher.getInstance().applySpans(richContent, replyRichContent);
          }

          // The spans are already in the builder, so an empty RichContent is passed along with it.
          TextLayoutState layoutState = (new TextLayoutState()).setExpanded(true).setStartOffset(2);
          holder.contentView.setRichText(richContent, new RichContent(), layoutState);
          holder.contentView.setLineSpacing(UIUtils.dipToPx(this.context, 3.0F), 1.0F);
          holder.contentView.setMovementMethod(SpanLinkMovementMethod.getInstance());
        } else {
          // For a plain comment the text and its parsed spans are handed to the view together; an
          // empty richSpanContent means no spans.
          TextLayoutState layoutState = (new TextLayoutState()).setExpanded(true).setStartOffset(2);
          if (StringUtils.isEmpty(comment.richSpanContent)) {
            holder.contentView.setRichText(comment.content, new RichContent(), layoutState);
          } else {
            RichContent commentRichContent = JsonConverter.getInstance().fromJson(comment.richSpanContent, RichContent.class);
            holder.contentView.setRichText(comment.content, commentRichContent, layoutState);
          }

          holder.contentView.setMovementMethod(SpanLinkMovementMethod.getInstance());
        }

        // The text size follows the app's font mode on every bind, using getFontSizeSp's fallback
        // for an unknown mode.
        holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)this.getFontSizeSp(this.appConfig.getFontSizeMode()));
        ReplierLongClickListener longClickListener = new ReplierLongClickListener(this, comment);
        holder.itemLayout.setOnLongClickListener(longClickListener);
        // A recycled view may still carry an earlier row's animation or running highlight, so both
        // are stopped before deciding whether this row animates.
        convertView.clearAnimation();
        if (holder.highlightAnimator != null) {
          holder.highlightAnimator.cancel();
          holder.highlightAnimator = null;
        }
        View animationView = holder.itemLayout;
        boolean animate = false;
        // Recomputes insertComment's anchor from the current lists: 0 when top comments exist,
        // otherwise top plus hot, capped at the list size. After an insert with no top and 3 hot
        // comments the anchor is 3, so the new comment's row at position 3 plays the highlight.
        int topCount = this.topComments != null?this.topComments.size():0;
        int top = topCount + (this.hotComments != null?this.hotComments.size():0);
        int committedAnchorPosition = topCount > 0?0:Math.min(top, this.mergedComments.size());
        if (this.pendingInsertAnimation && committedAnchorPosition == position) {
          this.pendingInsertAnimation = false;
          animate = true;
        }

        // Each top comment is highlighted once, because its extra info is marked done on its first
        // bind.
        if (this.findSectionIndex(position) && !comment.getExtraInfo().isDone()) {
          comment.getExtraInfo().markDone();
          animate = true;
        }

        boolean handled = false;
        // If canAnimate is false, the flags consumed above stay consumed, so that highlight is
        // dropped rather than tried again.
        if (animate && this.canAnimate()) {
          Animator animator = CommentHighlightAnimator.createHighlightAnimator(this.context, animationView);
          this.markAnimated(comment.commentId);
          if (animator != null) {
            animator.addListener(new ReplierBackgroundResetListener(this, animationView));
            animator.start();
            // The animator is kept on the holder so a later rebind of this view can cancel it.
            holder.highlightAnimator = animator;
          }

          handled = true;
        }

        // Looks for highlightCommentId only among the first 20 comments and only at or after the
        // row being bound. The first bind that finds it sets selectionDone, so the list scrolls
        // there once.
        if (!handled && !this.selectionDone && this.highlightCommentId > 0L) {
          for(int i = 0; i < this.mergedComments.size() && i < 20; ++i) {
            if (this.mergedComments.get(i).commentId == this.highlightCommentId && i >= position) {
              this.selectionPending = true;
              this.selectionDone = true;
              this.listView.setSelection(i);
            }
          }
        }

        // An impression is recorded on every bind, including rebinds of a recycled view.
        holder.trackImpression(comment);
      }

      return convertView;
    }
  }

  /**
   * Logs a comment_undigg event with the comment id and, when a user is present, the user id; a
   * null comment logs nothing.
   */
  private void reportUndigg(UpdateComment comment) {
    if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 17821, new Class[]{UpdateComment.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 17821, new Class[]{UpdateComment.class}, Void.TYPE);
    } else if (comment != null) {
      Bundle extras = new Bundle();
      extras.putLong("comment_id", comment.commentId);
      if (comment.user != null) {
        extras.putLong("user_id", comment.user.userId);
      }

      EventLogger.onEvent("comment_undigg", extras);
    }

  }

  /**
   * Picks "cancel_digg" when the user has already digged, otherwise "digg", and starts a
   * CommentReplyTask. threadId goes into setUpdateTime, the comment id into initParentId and the
   * operation into setTitle. Returns false for a null item, a missing context, a threadId of zero
   * or below, or no network. The undigg event is logged before the network check, so it is logged
   * even when the call then returns false.
   */
  boolean submitDigg(UpdateComment item) {
    if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 17822, new Class[]{UpdateComment.class}, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 17822, new Class[]{UpdateComment.class}, Boolean.TYPE)).booleanValue();
    } else if (item != null && this.context != null && this.threadId > 0L) {
      String operate = "digg";
      if (item.userDigg) {
        operate = "cancel_digg";
        this.reportUndigg(item);
      }

      if (!NetworkUtils2.isNetworkAvailable(this.context)) {
        return false;
      } else {
        UpdateNotice task = new UpdateNotice(4);
        task.setUpdateTime(this.threadId);
        task.initParentId(item.commentId);
        task.setTitle(operate);
        (new CommentReplyTask(this.context, task)).start();
        return true;
      }
    } else {
      return false;
    }
  }

  /**
   * Number of comment rows in mergedComments, or 0 when the list is null.
   */
  @Override
  public int getDataCount() {
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17823, new Class[0], Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17823, new Class[0], Integer.TYPE)).intValue():(this.mergedComments != null?this.mergedComments.size():0);
  }

  @Override
  public int getTotalCount() {
    // Equals getDataCount, so no extra rows are counted.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17824, new Class[0], Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17824, new Class[0], Integer.TYPE)).intValue():this.getDataCount();
  }

  /**
   * Id of the only comment when exactly one is loaded, otherwise 0.
   */
  @Override
  public long getSingleCommentId() {
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17825, new Class[0], Long.TYPE)?((Long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17825, new Class[0], Long.TYPE)).longValue():this.mergedComments != null && this.mergedComments.size() == 1?((UpdateComment)this.mergedComments.get(0)).commentId:0L;
  }

  @Override
  public int getExtraViewTypeCount() {
    return 2;
  }

  /**
   * Rebuilds the sections from the three lists in top, hot, normal order and skips empty lists, so
   * the section row counts match the ranges getViewType tests. Example: 2 top, 3 hot and 5 normal
   * comments give sections of 2, 3 and 5 rows and leave baseIndex at 2. Hot and normal only give
   * 3, and normal only leaves 1.
   */
  @Override
  public void prepareSections() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17826, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17826, new Class[0], Void.TYPE);
    } else if (this.context != null) {
      super.prepareSections();
      this.baseIndex = 1;
      if (this.topComments != null && this.topComments.size() > 0) {
        this.addSection(this.topComments.size(), "");
        // baseIndex is recomputed here each time, and insertComment adds it to the returned
        // position.
        this.baseIndex = 2;
      }

      if (this.hotComments != null && this.hotComments.size() > 0) {
        this.addSection(this.hotComments.size(), this.context.getResources().getString(R.string.update_hot_comments));
        // baseIndex stays 2 when the top section exists and becomes 3 only when there is a hot
        // section but no top section.
        this.baseIndex = this.topComments != null && this.topComments.size() > 0 ? 2 : 3;
      }

      if (this.normalComments != null && this.normalComments.size() > 0) {
        this.addSection(this.normalComments.size(), this.context.getResources().getString(R.string.update_all_comments));
      }

    }
  }

  @Override
  public List<UpdateComment> getComments() {
    return this.mergedComments;
  }

  /**
   * Puts a newly posted comment at the head of topComments when any exist, otherwise at the head
   * of normalComments. It is also inserted into mergedComments at the matching index, so no full
   * rebuild is needed. The counts are read before the insert, and the returned row uses baseIndex
   * from the last prepareSections. pendingInsertAnimation makes getItemView highlight the row at
   * that index.
   */
  @Override
  public int insertComment(UpdateComment comment) {
    if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 17827, new Class[]{UpdateComment.class}, Integer.TYPE)) {
      return ((Integer)PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 17827, new Class[]{UpdateComment.class}, Integer.TYPE)).intValue();
    } else {
      this.pendingInsertAnimation = true;
      int committedTopCount = 0;
      int committedHotCount = 0;
      committedTopCount = this.topComments != null?this.topComments.size():committedTopCount;
      committedHotCount = this.hotComments != null?this.hotComments.size():committedHotCount;
      // New comments go on top of the pinned list, or else in front of the normal comments.
      int committedAnchor = committedTopCount > 0?0:committedTopCount + committedHotCount;
      // With no top comments the anchor is top plus hot, which is the first normal position; the
      // min keeps it a valid insert index when mergedComments is shorter.
      committedAnchor = Math.min(committedAnchor, this.mergedComments.size());
      if (committedTopCount > 0) {
        this.topComments.add(0, comment);
        this.mergedComments.add(0, comment);
      } else {
        this.normalComments.add(0, comment);
        this.mergedComments.add(committedAnchor, comment);
      }

      // The id is recorded so a later updateComments page that carries the same comment skips it.
      this.commentIdSet.add(comment.commentId);
      this.notifyDataSetChanged();
      // The anchor is offset by baseIndex, which prepareSections sets to 2 when a top section
      // exists and to 3 when only a hot section exists. With no top comments and 3 hot comments, the
      // result is 3 + 3 = 6.
      return this.baseIndex + committedAnchor;
    }
  }

  @Override
  public Object getSectionItem(int index) {
    return null;
  }

  private void markAnimated(long commentId) {
    if (PatchProxy.isSupport(new Object[]{Long.valueOf(commentId)}, this, changeQuickRedirect, false, 17828, new Class[]{Long.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{commentId}, this, changeQuickRedirect, false, 17828, new Class[]{Long.TYPE}, Void.TYPE);
    } else {
      if (this.animatedCommentIds == null) {
        this.animatedCommentIds = new ArrayList();
      }

      this.animatedCommentIds.add(Long.valueOf(commentId));
    }

  }

  /**
   * Refreshes nightMode from AppData, then resets every themed colour and the owner badge image on
   * the holder, so a recycled row picks up the current theme.
   */
  private void applyHolderTheme(CommentDetailListAdapter.CommentViewHolder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 17829, new Class[]{CommentDetailListAdapter.CommentViewHolder.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 17829, new Class[]{CommentDetailListAdapter.CommentViewHolder.class}, Void.TYPE);
    } else {
      this.nightMode = this.appConfig.isNightMode();
      holder.userNameView.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi5_selector));
      holder.authTagView.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi13));
      holder.ownerBadgeView.setImageResource(R.drawable.details_original_poster_label);
      holder.diggLayout.updateTheme(this.nightMode);
      holder.contentView.setTextColor(this.context.getResources().getColor(R.color.ssxinzi1));
      holder.timeView.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi1));
      holder.dotView.setTextColor(this.context.getResources().getColor(R.color.ssxinzi1));
      holder.commentCountView.setTextColor(this.context.getResources().getColor(R.color.ssxinzi1));
      holder.deleteView.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi1_selector));
      holder.itemLayout.setBackgroundColor(this.context.getResources().getColor(R.color.ssxinmian4));
    }

  }

  /**
   * Appends the incoming top, hot and normal comments to the adapter's lists and drops any id
   * already seen, whether earlier or in this call. mergedComments is then rebuilt as top, hot,
   * normal and the list is notified. Top input is handled first, so an id present in both the top
   * and hot input stays only in top. Returns true when any input list is non-empty, even if every
   * item in it was a duplicate.
   */
  @Override
  public boolean updateComments(@NonNull List<UpdateComment> comments, @NonNull List<UpdateComment> hotComments, @NonNull List<UpdateComment> topComments, boolean loadMore) {
    if (PatchProxy.isSupport(new Object[]{comments, hotComments, topComments, Byte.valueOf((byte)(loadMore?1:0))}, this, changeQuickRedirect, false, 17830, new Class[]{List.class, List.class, List.class, Boolean.TYPE}, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[]{comments, hotComments, topComments, Byte.valueOf((byte)(loadMore?1:0))}, this, changeQuickRedirect, false, 17830, new Class[]{List.class, List.class, List.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
    } else {
      Iterator iterator = topComments.iterator();

      UpdateComment item;
      while(iterator.hasNext()) {
        item = (UpdateComment)iterator.next();
        if (!this.commentIdSet.contains(Long.valueOf(item.commentId))) {
          this.commentIdSet.add(Long.valueOf(item.commentId));
          this.topComments.add(item);
        } else {
          Logger.debug("CommentDetailListAdapte", "duplicate id --> " + item.commentId + ",content --> " + item.content);
        }
      }

      iterator = hotComments.iterator();

      while(iterator.hasNext()) {
        item = (UpdateComment)iterator.next();
        if (!this.commentIdSet.contains(Long.valueOf(item.commentId))) {
          this.commentIdSet.add(Long.valueOf(item.commentId));
          this.hotComments.add(item);
        } else {
          Logger.debug("CommentDetailListAdapte", "duplicate id --> " + item.commentId + ",content --> " + item.content);
        }
      }

      iterator = comments.iterator();

      while(iterator.hasNext()) {
        item = (UpdateComment)iterator.next();
        if (!this.commentIdSet.contains(Long.valueOf(item.commentId))) {
          this.commentIdSet.add(Long.valueOf(item.commentId));
          this.normalComments.add(item);
        } else {
          Logger.debug("CommentDetailListAdapte", "duplicate id --> " + item.commentId + ",content --> " + item.content);
        }
      }

      this.mergedComments.clear();
      this.mergedComments.addAll(this.topComments);
      this.mergedComments.addAll(this.hotComments);
      this.mergedComments.addAll(this.normalComments);
      this.notifyDataSetChanged();
      return comments.isEmpty() && hotComments.isEmpty() && topComments.isEmpty()?false:true;
    }
  }

  /**
   * Logs an update_detail event carrying the given tag; nothing is logged without an activity.
   */
  void reportEvent(String tag) {
    if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 17831, new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 17831, new Class[]{String.class}, Void.TYPE);
    } else if (this.activity != null) {
      EventLogger2.onEvent(this.activity, "update_detail", tag);
    }
  }

  /**
   * Animation is allowed on KitKat and newer, and on older versions only when StatusBarUtils does
   * not report animation as restricted.
   */
  private boolean canAnimate() {
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17832, new Class[0], Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17832, new Class[0], Boolean.TYPE)).booleanValue():Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || !StatusBarUtils.isAnimationRestricted();
  }

  // Falls back to the first size when the mode is out of range.
  private int getFontSizeSp(int fontSizeMode) {
    int[] textSizes = ApiUrls.textSizesE;
    return fontSizeMode >= 0 && fontSizeMode < textSizes.length?textSizes[fontSizeMode]:textSizes[0];
  }

  public void onStop() {

  }

  /**
   * Pauses image loading while the screen is paused; onResume resumes it.
   */
  @Override
  public void onPause() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17833, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17833, new Class[0], Void.TYPE);
    } else if (this.imageLoader != null) {
      this.imageLoader.pause();
    }

  }

  @Override
  public void onResume() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17834, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17834, new Class[0], Void.TYPE);
    } else if (this.imageLoader != null) {
      this.imageLoader.resume();
    }

  }

  /**
   * Releases the request helper and stops the image loader, so the adapter must not load images
   * after this call.
   */
  @Override
  public void onDestroy() {

    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17835, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17835, new Class[0], Void.TYPE);
    } else {
      if (this.httpRequestHelper != null) {
        this.httpRequestHelper.release();
      }

      if (this.imageLoader != null) {
        this.imageLoader.stop();
      }

    }
  }

  /**
   * Holds a row's child views, found once in bindViews and reused on each rebind through the view
   * tag. It also serves as the click listener for the profile link spans in reply text.
   */
  static class CommentViewHolder implements TextClickSpan.SpanClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View itemLayout;
    public UserAvatarView avatarView;
    public TextView userNameView;
    public TextView authTagView;
    public PriorityLinearLayout nameWrapper;
    public TextView timeView;
    public TextView dotView;
    public TextView commentCountView;
    public TTRichTextView contentView;
    public TextView deleteView;
    public DiggLayout diggLayout;
    public ImageView ownerBadgeView;
    public ImpressionController impressionView;
    public ImpressionManager impressionManager;
    public ImpressionContext impressionContext;
    public Animator highlightAnimator;

    private CommentViewHolder() {
    }

    /**
     * Must run before any other use of the holder, because getItemView reads these fields. The
     * digg defaults set here are overwritten on each bind. The delete control's touch area is
     * widened by 12.5 inside itemLayout. Impression tracking is enabled only when the row layout
     * implements ImpressionController.
     */
    public void bindViews(View convertView, boolean nightMode, ImpressionContext context, ImpressionManager impressionManager) {
      if (PatchProxy.isSupport(new Object[]{convertView, Byte.valueOf((byte)(nightMode?1:0)), context, impressionManager}, this, changeQuickRedirect, false, 17845, new Class[]{View.class, Boolean.TYPE, ImpressionContext.class, ImpressionManager.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{convertView, Byte.valueOf((byte)(nightMode?1:0)), context, impressionManager}, this, changeQuickRedirect, false, 17845, new Class[]{View.class, Boolean.TYPE, ImpressionContext.class, ImpressionManager.class}, Void.TYPE);
      } else {
        this.itemLayout = convertView.findViewById(R.id.layout_comment_detail_list_item);
        this.avatarView = convertView.findViewById(R.id.ss_avatar);
        this.userNameView = convertView.findViewById(R.id.ss_user);
        this.nameWrapper = convertView.findViewById(R.id.name_wrapper_container);
        this.timeView = convertView.findViewById(R.id.description);
        this.diggLayout = convertView.findViewById(R.id.digg_layout);
        this.dotView = convertView.findViewById(R.id.txt_comment_dot);
        this.commentCountView = convertView.findViewById(R.id.comment_count);
        this.contentView = convertView.findViewById(R.id.content);
        this.deleteView = convertView.findViewById(R.id.delete);
        this.authTagView = convertView.findViewById(R.id.toutiaohao_tag_and_verified_text);
        this.ownerBadgeView = convertView.findViewById(R.id.update_owner);
        this.diggLayout.setTextColors(R.color.ssxinzi4, R.color.ssxinzi13);
        this.diggLayout.setImageResourcesAnimated(R.drawable.comment_like_icon_press, R.drawable.comment_like_icon, nightMode);
        this.diggLayout.setDrawablePadding(0.0F);
        this.diggLayout.setAlwaysDigg(true);
        TouchAreaHelper.attach((View)this.deleteView, this.itemLayout).expandBy(12.5F);
        this.impressionManager = impressionManager;
        this.impressionContext = context;
        if (this.itemLayout != null && this.itemLayout instanceof ImpressionController) {
          this.impressionView = (ImpressionController)this.itemLayout;
        }

      }
    }

    /**
     * Does nothing unless the manager, the context and an ImpressionController row are all
     * present.
     */
    public void trackImpression(UpdateComment comment) {
      if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 17846, new Class[]{UpdateComment.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 17846, new Class[]{UpdateComment.class}, Void.TYPE);
      } else if (this.impressionManager != null && this.impressionContext != null && this.impressionView != null) {
        this.impressionManager.addImpression(this.impressionContext, comment, this.impressionView);
      }
    }

    /**
     * Opens the clicked span's URL from the activity at the top of ActivityStack, not from the
     * adapter's own activity.
     */
    @Override
    public void onSpanClick(String url) {
      if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 17847, new Class[]{String.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 17847, new Class[]{String.class}, Void.TYPE);
      } else {
        UrlOpener.openUrl(ActivityStack.getTopActivity(), url);
      }
    }
  }

  /**
   * Stored in actionListener through setOnCommentActionListener; onAction takes the view, comment
   * and row position, and onCommentChanged takes a single comment.
   */
  public interface OnCommentActionListener {
    void onAction(View view, UpdateComment comment, int position);

    void onCommentChanged(UpdateComment comment);
  }
}
