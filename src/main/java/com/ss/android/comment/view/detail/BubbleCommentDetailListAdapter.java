/*
 * Adapts comment replies to a ListView as chat-bubble rows, kept in three sections (top, normal,
 * bottom) whose concatenation in that order forms displayItems, the list every adapter position
 * refers to. updateComments appends new pages per section and drops any comment id already in
 * commentIds. insertComment puts a freshly posted comment at the head of top or bottom and flags
 * it for a one-time highlight, and removeComment drops one comment and rebuilds. getView binds
 * each row in a fixed order: theme, background, author, footer, body, text size, highlight or
 * scroll to a target comment, impressions, then click listeners. Methods that open with a
 * PatchProxy.isSupport check hand the whole call to PatchProxy.accessDispatch when it returns true
 * and run their own body only otherwise.
 */
package com.ss.android.comment.view.detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.article.common.comment.CommentHighlightAnimator;
import com.bytedance.article.common.comment.CommentUiHelper;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.impression.ImpressionController;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.model.comment.ClipLinearLayout;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.article.common.ui.ViewPool;
import com.bytedance.article.common.ui.richtext.TTRichTextView;
import com.bytedance.article.common.ui.richtext.model.Image;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.textwatcher.TextLayoutState;
import com.bytedance.article.common.utils.ViewUtils;
import com.bytedance.article.json.JsonConverter;
import com.bytedance.article.slide.activity.ActivityStack;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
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
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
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
import com.ss.android.common.ui.view.PinnedHeaderListView;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.StatusBarUtils;
import com.ss.android.common.view.UserAvatarView;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.util.UrlOpener;

import im.quar.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BubbleCommentDetailListAdapter extends BaseAdapter
        implements CommentDetailContract, LifeCycleMonitor,
        PinnedHeaderListView.PinnedHeaderAdapter {
    /**
     * Static redirect object passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * context and activity both hold the constructor's activity. context serves resources and
     * inflation, and activity serves the reply-count string and event logging.
     */
    Context context;
    CommentDetailListAdapter.OnCommentActionListener commentCallback;
    String title;
    String subtitle;
    String footer;
    Activity activity;
    /**
     * Holds AppData.isNightMode(), read in the constructor and again by applyTheme on every bind.
     * It feeds the digg layout theme, the avatar night mode and bindViews.
     */
    private boolean showOriginalPoster;
    /**
     * Formats comment creation times for the footer.
     */
    private FeedAdapterCallback timeFormatter;
    /**
     * Concatenation of topItems, normalItems and bottomItems in that order. getCount, getItem,
     * getView and the position checks all index into it, so the section lists and this list must
     * change together.
     */
    private List<UpdateComment> displayItems = new ArrayList();
    /**
     * Each section list holds its comments in arrival order, apart from the head insertions made
     * by insertComment.
     */
    private List<UpdateComment> normalItems = new ArrayList();
    private List<UpdateComment> topItems = new ArrayList();
    private List<UpdateComment> bottomItems = new ArrayList();
    /**
     * Ids of every comment accepted by updateComments or insertComment, used to reject duplicates
     * across pages. removeComment takes an id out so that comment can come back.
     */
    private Set<Long> commentIds = new HashSet();
    /**
     * The one header row ahead of the comments; insertComment adds it to turn a displayItems
     * index into a ListView position.
     */
    private int headerCount = 1;
    /**
     * Set by insertComment and cleared by the first bind of the inserted row's index in
     * highlightIfNeeded, so the new comment fades in once.
     */
    private boolean highlightNext = false;
    private ListView listView;
    AppData appConfig;
    private DiggAnimationView diggAnimationView;
    /**
     * Set together with scrolledToTarget when the list is scrolled to targetCommentId.
     * scrolledToTarget then keeps that scroll from running again on later binds.
     */
    private boolean selectionPending;
    private boolean scrolledToTarget;
    /**
     * Id of the comment to scroll to. A value of zero or less turns the scroll off.
     */
    long targetCommentId;
    /**
     * Thread id from setThreadId. digg requires it to be above zero, and bindFooter looks up the
     * FeedCell with it to decide whether the viewer owns the thread.
     */
    private long groupId;
    /**
     * Shared with the image loader and stopped in onDestroy.
     */
    final HttpRequestHelper requestManager;
    final DownloadManager imageLoaderConfig;
    private ImageLoader imageLoader;
    /**
     * Pool of six views that ViewUtils.bindImages and removeImages reuse for author badge images
     * in the name row.
     */
    private ViewPool<View> imageCache;
    private ImpressionManager impressionManager;
    private ImpressionContext impressionContext;
    SpipeData accountManager;

    /**
     * The image loader is built against the screen's pixel width and height. The impression
     * manager and context are handed to each ViewHolder when its row is inflated.
     */
    public BubbleCommentDetailListAdapter(Activity activity, ImpressionManager impressionManager, ImpressionContext impressionContext) {
        this.context = activity;
        this.activity = activity;
        this.timeFormatter = new FeedAdapterCallback(activity);
        this.appConfig = AppData.getInstance();
        this.accountManager = SpipeData.getInstance();
        // Reading the flag here seeds it before the first getView. applyTheme reads it again on
        // each bind.
        this.showOriginalPoster = this.appConfig.isNightMode();
        this.requestManager = new HttpRequestHelper();
        this.imageLoaderConfig = new DownloadManager(activity);
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        this.imageLoader = new ImageLoader(this.context, this.requestManager, 16, 20, 2, this.imageLoaderConfig, dm.widthPixels, dm.heightPixels);
        this.imageCache = new ViewPool<>(6);
        this.impressionManager = impressionManager;
        this.impressionContext = impressionContext;
    }

    @Override
    public void setListView(ListView listView) {
        // Must be set before any bind that may scroll to targetCommentId, because
        // highlightIfNeeded calls setSelection on it directly.
        this.listView = listView;
    }

    @Override
    public void setHighlightCommentId(long targetCommentId) {
        // Takes effect on later binds. The scroll happens at most once, since nothing in this
        // class sets scrolledToTarget back to false.
        this.targetCommentId = targetCommentId;
    }

    @Override
    public void removeComment(long commentId) {
        // Ids of zero or less are ignored. Each section loop stops at its first match, so a
        // section loses at most one entry. All three sections are searched because only an id is
        // given.
        if (PatchProxy.isSupport(new Object[]{new Long(commentId)}, this, changeQuickRedirect, false, 17848, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(commentId)}, this, changeQuickRedirect, false, 17848, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (commentId > 0L) {
            Iterator<UpdateComment> iterator = this.topItems.iterator();

            UpdateComment updateComment;
            while (iterator.hasNext()) {
                updateComment = iterator.next();
                if (commentId == updateComment.commentId) {
                    iterator.remove();
                    break;
                }
            }

            iterator = this.normalItems.iterator();

            while (iterator.hasNext()) {
                updateComment = iterator.next();
                if (commentId == updateComment.commentId) {
                    iterator.remove();
                    break;
                }
            }

            iterator = this.bottomItems.iterator();

            while (iterator.hasNext()) {
                updateComment = iterator.next();
                if (commentId == updateComment.commentId) {
                    iterator.remove();
                    break;
                }
            }

            // Removing the id lets the same comment be accepted again by a later updateComments.
            this.commentIds.remove(commentId);
            // Passing the adapter's own lists back in adds nothing, because every id still in them
            // is already in commentIds. The call only rebuilds displayItems in top, normal, bottom
            // order and notifies the list. The argument order matches updateComments: bottom, normal,
            // top.
            this.updateComments(this.bottomItems, this.normalItems, this.topItems, false);
        }
    }

    @Override
    public void setDiggAnimationView(DiggAnimationView diggAnimationView) {
        this.diggAnimationView = diggAnimationView;
    }

    @Override
    public void setThreadId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public void setGroupSource(String title) {
        this.title = title;
    }

    @Override
    public void setExtraLabel(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void setEnterFrom(String footer) {
        this.footer = footer;
    }

    @Override
    public void setOnCommentActionListener(CommentDetailListAdapter.OnCommentActionListener commentCallback) {
        this.commentCallback = commentCallback;
    }

    /**
     * Positions here are displayItems indices, not ListView positions, which are shifted by
     * headerCount. The top section covers 0 to topItems.size() - 1.
     */
    private boolean isTopItemPosition(int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17849, new Class[]{Integer.TYPE}, Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17849, new Class[]{Integer.TYPE}, Boolean.TYPE) : this.topItems != null && position >= 0 && position < this.topItems.size();
    }

    /**
     * Example with 2 top, 3 normal and 1 bottom item: top is 0-1, normal is 2-4 and bottom is 5.
     * isNormalItemPosition(4) is true because 4 >= 2 and 4 < 5.
     */
    private boolean isNormalItemPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17850, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17850, new Class[]{Integer.TYPE}, Boolean.TYPE);
        } else {
            int topCount = CollectionUtils.isEmpty(this.topItems) ? 0 : this.topItems.size();
            return this.normalItems != null && position >= topCount && position < topCount + this.normalItems.size();
        }
    }

    /**
     * The bottom range starts where the normal range ends. In the same example, position 6 fails
     * all three checks.
     */
    private boolean isBottomItemPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17851, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17851, new Class[]{Integer.TYPE}, Boolean.TYPE);
        } else {
            int topCount = CollectionUtils.isEmpty(this.topItems) ? 0 : this.topItems.size();
            int normalCount = CollectionUtils.isEmpty(this.normalItems) ? 0 : this.normalItems.size();
            return this.bottomItems != null && position >= topCount + normalCount && position < topCount + normalCount + this.bottomItems.size();
        }
    }

    // 1: top section, 2: normal section, 3: bottom section, 4: out of range
    final int getSectionType(int position) {
        byte type;
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17852, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17852, new Class[]{Integer.TYPE}, Integer.TYPE);
        } else if (this.isTopItemPosition(position)) {
            type = 1;
        } else if (this.isNormalItemPosition(position)) {
            type = 2;
        } else if (this.isBottomItemPosition(position)) {
            type = 3;
        } else {
            // Reached for a position outside every section, such as 6 with six items. The error is
            // reported and 4 is returned instead of throwing.
            ExceptionReporter.reportUnreachable();
            type = 4;
        }

        return type;
    }

    /**
     * Rows are inflated from one layout, and the ViewHolder is stored as the view tag so recycled
     * rows skip the lookups in bindViews. position indexes displayItems directly, so the
     * ListView's header row is not counted here.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 17853, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 17853, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        } else {
            View convertView2;
            BubbleCommentDetailListAdapter.ViewHolder view;
            if (convertView == null) {
                convertView2 = LayoutInflater.from(this.context).inflate(R.layout.comment_detail_list_item_newui, parent, false);
                view = new BubbleCommentDetailListAdapter.ViewHolder();
                // The night-mode flag passed here as lastDiggAnimation picks the animated digg
                // images once per inflated view. bindFooter sets them again on each bind.
                view.bindViews(convertView2, this.showOriginalPoster, this.impressionContext, this.impressionManager);
                convertView2.setTag(view);
            } else {
                convertView2 = convertView;
                view = (BubbleCommentDetailListAdapter.ViewHolder) convertView.getTag();
            }

            if (view != null) {
                UpdateComment comment = this.displayItems.get(position);
                // applyTheme runs first because it refreshes showOriginalPoster, which bindFooter
                // reads, and because bindAuthor must override the auth-info colour that applyTheme
                // sets.
                this.applyTheme(view);
                // Resets the bubble container background so a recycled row that was highlighted
                // shows the plain bubble drawable again.
                this.applyHighlightBackground(view);
                this.bindAuthor(comment, view);
                this.bindFooter(comment, view, position);
                // A comment that answers another reply gets the quoted-prefix body, otherwise
                // plain rich text. The quote path needs both the flag and a non-null
                // replyToComment.
                if (comment.hasReplyToComment && comment.replyToComment != null) {
                    this.bindReplyQuote(comment, view);
                } else {
                    this.bindContent(comment, view);
                }

                // The size also follows the system font scale.
                view.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) this.getAdjustedTextSize(this.appConfig.getFontSizeMode()));
                // Clears any view animation left on a recycled row before highlightIfNeeded may
                // start new animators on it.
                convertView2.clearAnimation();
                // Runs after the body is bound and may also call setSelection on the list.
                this.highlightIfNeeded(comment, view, position);
                // Impressions are recorded only when the holder has a controller, which bindViews
                // sets only if itemView implements ImpressionController.
                view.trackImpression(comment);
                this.bindClickListeners(comment, view, position);
            }

            return convertView2;
        }
    }

    /**
     * New listener objects are made on every bind so each one captures the current comment, holder
     * and position. Old listeners on a recycled row would act on the comment shown there before.
     * Name and avatar share one listener, reply count and the whole row share another, and the
     * delete button and digg layout get their own.
     */
    private void bindClickListeners(UpdateComment comment, BubbleCommentDetailListAdapter.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{comment, holder, new Integer(position)}, this, changeQuickRedirect, false, 17854, new Class[]{UpdateComment.class, BubbleCommentDetailListAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, holder, new Integer(position)}, this, changeQuickRedirect, false, 17854, new Class[]{UpdateComment.class, BubbleCommentDetailListAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (holder != null && comment != null) {
            ReplierUserClickListener replierListener = new ReplierUserClickListener(this, comment, holder);
            holder.authInfoView.setOnClickListener(replierListener);
            holder.avatarView.setOnClickListener(replierListener);
            ReplyItemClickListener replyItemListener = new ReplyItemClickListener(this, comment, holder,
                    position);
            holder.replyCountView.setOnClickListener(replyItemListener);
            holder.itemView.setOnClickListener(replyItemListener);
            ReplyItemLongClickListener replyItemLongClickListener = new ReplyItemLongClickListener(this,
                    comment);
            if (holder.contentContainer != null && CommentUiHelper.isNewCommentUiBubble()) {
                holder.itemView.setOnLongClickListener(replyItemLongClickListener);
            } else {
                holder.itemView.setOnLongClickListener(replyItemLongClickListener);
            }

            ReplyActionClickListener replyActionClickListener = new ReplyActionClickListener(this, comment,
                    position);
            holder.deleteView.setOnClickListener(replyActionClickListener);
            ReplyDiggClickListener replyDiggClickListener = new ReplyDiggClickListener(this, comment,
                    holder);
            holder.diggLayout.setOnClickListener(replyDiggClickListener);
        }
    }

    /**
     * Writes into the comment's model: it creates comment.user.accountInfo when absent and copies
     * the avatar URL and auth fields into it, so these values stay on the UpdateComment between
     * binds. With an authType, the profile gets gender 2, the authType through setEmail and
     * notifications enabled, and the avatar shows that type. Otherwise notifications are disabled
     * and an empty auth type is passed.
     */
    private void bindAuthor(UpdateComment comment, BubbleCommentDetailListAdapter.ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{comment, holder}, this, changeQuickRedirect, false, 17855, new Class[]{UpdateComment.class, BubbleCommentDetailListAdapter.ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, holder}, this, changeQuickRedirect, false, 17855, new Class[]{UpdateComment.class, BubbleCommentDetailListAdapter.ViewHolder.class}, Void.TYPE);
        } else if (holder != null && comment != null) {
            holder.userNameView.setText(comment.user.screenName);
            if (comment.user.accountInfo == null) {
                comment.user.accountInfo = new UserProfile();
            }

            comment.user.accountInfo.setAvatarUrl(comment.user.avatarUrl);
            if (comment.user.userAuth != null && !TextUtils.isEmpty(comment.user.userAuth.authType)) {
                comment.user.accountInfo.setGender(2);
                comment.user.accountInfo.setEmail(comment.user.userAuth.authType);
                comment.user.accountInfo.setNotifyEnabled(true);
                holder.avatarView.bind(comment.user.avatarUrl, comment.user.userAuth.authType, comment.user.userId, comment.user.userDecoration, false);
            } else {
                comment.user.accountInfo.setNotifyEnabled(false);
                holder.avatarView.bind(comment.user.avatarUrl, "", comment.user.userId, comment.user.userDecoration, false);
            }

            // The auth-info text shows only when authInfo is non-empty. Otherwise it is GONE, so
            // the row closes the gap.
            if (comment.user.userAuth != null && !TextUtils.isEmpty(comment.user.userAuth.authInfo)) {
                holder.authInfoView.setVisibility(View.VISIBLE);
                holder.authInfoView.setText(comment.user.userAuth.authInfo);
            } else {
                holder.authInfoView.setVisibility(View.GONE);
            }

            // Overrides the colour set in applyTheme: ssxinzi3 under the bubble UI, ssxinzi13
            // otherwise.
            int colorRes = CommentUiHelper.isNewCommentUiBubble() ? R.color.ssxinzi3 : R.color.ssxinzi13;
            holder.authInfoView.setTextColor(this.context.getResources().getColorStateList(colorRes));
            holder.userNameView.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi5_selector));
            // Badges from an earlier bind are removed before the current comment's badges are
            // added, so a recycled name row does not collect icons. New badges are sized at 13dp
            // converted to pixels, spaced by author_badge_icon_gap.
            ViewUtils.removeImages(holder.nameContainer, 1, this.imageLoader, this.imageCache);
            ViewUtils.bindImages(this.context, this.imageLoader, comment.user.authorBadge, (int) com.bytedance.common.utility.ViewUtils.dip2Px(this.context, 13.0F), holder.nameContainer, this.imageCache, this.context.getResources().getDimensionPixelSize(R.dimen.author_badge_icon_gap));
            if (comment != null) {
                // The owner label shows only when isOwner is above zero.
                if (comment.isOwner > 0) {
                    holder.ownerIconView.setVisibility(View.VISIBLE);
                } else {
                    holder.ownerIconView.setVisibility(View.GONE);
                }
            }

        }
    }

    private void bindReplyQuote(UpdateComment comment, BubbleCommentDetailListAdapter.ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{comment, holder}, this, changeQuickRedirect, false, 17856, new Class[]{UpdateComment.class, BubbleCommentDetailListAdapter.ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, holder}, this, changeQuickRedirect, false, 17856, new Class[]{UpdateComment.class, BubbleCommentDetailListAdapter.ViewHolder.class}, Void.TYPE);
        } else if (comment != null && holder != null) {
            ReplyComment replyComment = comment.replyToComment;
            SpannableStringBuilder template = new SpannableStringBuilder();
            template.append("回复");
            // Example: for the name "ann", userName is "@ann" (4 chars) and prefixText is 2 + 4 +
            // 2 = 8 characters. A stored link at 0 moves to 8, and the profile link spans offsets
            // 2 to 6.
            String userName = "@" + replyComment.userName;
            template.append(userName + ": ");
            String prefixText = template.toString();
            // The link target carries the replied-to user's id and source=detcom.
            String url = "sslocal://profile?uid=" + replyComment.replyUserId + "&source=detcom";
            Link link = new Link();
            link.type = 1;
            link.start = 2;
            link.length = userName.length();
            link.link = url;
            // Starts expanded with a start offset of 2, the same state bindContent uses.
            TextLayoutState state = (new TextLayoutState()).setExpanded(true).setStartOffset(2);
            template.append(comment.content);
            RichContent richContent;
            // No stored spans: only the profile link is attached.
            if (StringUtils.isEmpty(comment.richSpanContent)) {
                richContent = new RichContent();
                richContent.links.add(link);
                holder.contentView.setRichText(template.toString(), richContent, state);
            } else {
                // The spans are parsed anew on each bind, so the shifts below start from the
                // stored offsets every time and never add up across rebinds.
                richContent = JsonConverter.getInstance().fromJson(comment.richSpanContent, RichContent.class);
                if (richContent != null) {
                    // No stored links: the profile link becomes the only link, and images are
                    // still shifted past the prefix.
                    if (richContent.links == null) {
                        richContent.links = new ArrayList();
                        richContent.links.add(link);
                        if (richContent.images != null) {
                            for (Image img : richContent.images) {
                                img.start += prefixText.length();
                            }
                        }
                    } else {
                        // shift existing spans behind the reply prefix
                        if (richContent.links != null) {
                            Iterator<Link> linkIterator = richContent.links.iterator();

                            while (linkIterator.hasNext()) {
                                Link replyLink = linkIterator.next();
                                replyLink.start += prefixText.length();
                            }
                        }

                        if (richContent.images != null) {
                            Iterator<Image> imageIterator = richContent.images.iterator();

                            while (imageIterator.hasNext()) {
                                Image img = imageIterator.next();
                                img.start += prefixText.length();
                            }
                        }

                        if (richContent.links == null) {
                            richContent.links = new ArrayList();
                        }

                        // The profile link goes to index 0. It starts at 2, ahead of the shifted
                        // links, which now begin at prefixText.length() or later when their stored
                        // start is not negative.
                        richContent.links.add(0, link);
                    }
                }

                holder.contentView.setRichText(template.toString(), richContent, state);
            }

            // The link movement method makes the spans respond to taps. It is set after
            // setRichText on both paths.
            holder.contentView.setMovementMethod(SpanLinkMovementMethod.getInstance());
        }
    }

    /**
     * Uses the same layout state as the quote path, but the content and its stored spans go in
     * unshifted because nothing precedes the text.
     */
    private void bindContent(UpdateComment comment, BubbleCommentDetailListAdapter.ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{comment, holder}, this, changeQuickRedirect, false, 17857, new Class[]{UpdateComment.class, BubbleCommentDetailListAdapter.ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, holder}, this, changeQuickRedirect, false, 17857, new Class[]{UpdateComment.class, BubbleCommentDetailListAdapter.ViewHolder.class}, Void.TYPE);
        } else if (comment != null && holder != null) {
            TextLayoutState state = (new TextLayoutState()).setExpanded(true).setStartOffset(2);
            if (StringUtils.isEmpty(comment.richSpanContent)) {
                holder.contentView.setRichText(comment.content, new RichContent(), state);
            } else {
                RichContent content = JsonConverter.getInstance().fromJson(comment.richSpanContent, RichContent.class);
                holder.contentView.setRichText(comment.content, content, state);
            }

            holder.contentView.setMovementMethod(SpanLinkMovementMethod.getInstance());
        }
    }

    /**
     * A highlight starts on either of two triggers. One is a bind of the index insertComment used
     * while highlightNext is set. The other is the first bind of any top-section comment, tracked
     * by a done flag in its extra info so scrolling back does not flash it again. When no
     * highlight plays, the first 20 display items are searched for targetCommentId.
     */
    private void highlightIfNeeded(UpdateComment comment, BubbleCommentDetailListAdapter.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{comment, holder, new Integer(position)}, this, changeQuickRedirect, false, 17858, new Class[]{UpdateComment.class, BubbleCommentDetailListAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, holder, new Integer(position)}, this, changeQuickRedirect, false, 17858, new Class[]{UpdateComment.class, BubbleCommentDetailListAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else {
            View itemView = holder.itemView;
            boolean highlight = false;
            // insertComment adds to bottomItems rather than normalItems, so topItemsCount +
            // normalItemsCount is the same before and after the insert. That lets this index be
            // recomputed here.
            int topItemsCount = this.topItems != null ? this.topItems.size() : 0;
            int normalItemsCount = this.normalItems != null ? this.normalItems.size() : 0;
            int bottomStart = topItemsCount + normalItemsCount;
            // This matches the index insertComment inserted at: 0 when there are top items,
            // otherwise the start of the bottom section, capped at the list size. E.g. with no top
            // items and 5 normal items the new comment sits at 5, so the row bound at position 5
            // is highlighted once and highlightNext is cleared.
            int bottomEnd = topItemsCount > 0 ? 0 : Math.min(bottomStart, this.displayItems.size());
            if (this.highlightNext && bottomEnd == position) {
                this.highlightNext = false;
                highlight = true;
            }

            if (this.isTopItemPosition(position) && !comment.getExtraInfo().isDone()) {
                comment.getExtraInfo().markDone();
                highlight = true;
            }

            boolean isHighlighted = false;
            // Animations run only when isHoneycombOrLater returns true.
            if (highlight && this.isHoneycombOrLater()) {
                // The row background fades between the two highlight colours. A listener is added
                // only when the animator is non-null.
                Animator animator = CommentHighlightAnimator.createColorFadeAnimatorWithDefaultDuration(itemView.getContext(), itemView, itemView
                        .getContext().getResources()
                        .getColor(R.color.new_comment_highlight_bg_color), itemView.getContext().getResources().getColor(R
                        .color.new_comment_highlight_bg_color_end));
                if (animator != null) {
                    animator.addListener(new ClickableResetListener(this, itemView));
                }

                View container = holder.contentContainer;
                // On Lollipop and later, the bubble container fades from the highlight colour to
                // ssxinmian3 in step with the row, with both driven by one AnimatorSet.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Animator containerAnimator = CommentHighlightAnimator.createColorFadeAnimatorWithDefaultDuration(container.getContext(), container,
                            container.getContext()
                                    .getResources().getColor(R.color.new_comment_highlight_bg_color),
                            container.getContext().getResources().getColor(R.color.ssxinmian3));
                    containerAnimator.addListener(new NewUiBackgroundResetListener(this, container));
                    AnimatorSet set = new AnimatorSet();
                    set.play(animator).with(containerAnimator);
                    set.start();
                } else if (animator != null) {
                    animator.start();
                    if (container != null) {
                        container.setBackgroundDrawable(container.getContext().getResources().getDrawable(R.drawable.new_comment_newui_bg));
                    }
                }

                isHighlighted = true;
            }

            // The scroll is skipped on a bind that highlighted. It needs a target id above zero
            // and runs at most once, because scrolledToTarget stays true.
            if (!isHighlighted && !this.scrolledToTarget && this.targetCommentId > 0L) {
                // Only the first 20 display items are searched, and a match must sit at or after
                // the position being bound. E.g. with the target at index 7, a bind of position 3
                // selects ListView position 1 + 7 = 8, while binds of positions past 7 do not
                // scroll.
                for (int i = 0; i < this.displayItems.size() && i < 20; ++i) {
                    if (this.displayItems.get(i).commentId == this.targetCommentId && i >= position) {
                        this.selectionPending = true;
                        this.scrolledToTarget = true;
                        this.listView.setSelection(this.headerCount + i);
                    }
                }
            }

        }
    }

    /**
     * Recomputes delete visibility and comment.position from the current login on each bind,
     * starting from 0. It is 1 when the viewer wrote the comment and 2 when the viewer is the user
     * of the thread's FeedCell, and delete shows in both cases. The first check wins, so the
     * viewer's own comment in their own thread gets 1.
     */
    private void bindFooter(UpdateComment comment, BubbleCommentDetailListAdapter.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{comment, holder, new Integer(position)}, this, changeQuickRedirect, false, 17859, new Class[]{UpdateComment.class, BubbleCommentDetailListAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, holder, new Integer(position)}, this, changeQuickRedirect, false, 17859, new Class[]{UpdateComment.class, BubbleCommentDetailListAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else {
            // createTime is scaled by 1000, from seconds to milliseconds, before formatting.
            holder.timeView.setText(this.timeFormatter.formatTime(comment.createTime * 1000L));
            // The reply-count label is reset to plain text with no padding or background on each
            // bind.
            holder.replyCountView.setPadding(0, 0, 0, 0);
            holder.replyCountView.setBackgroundDrawable(null);
            holder.replyCountView.setText(this.activity.getResources().getString(R.string.comment_item_reply));
            holder.deleteView.setTextColor(this.context.getResources().getColor(R.color.delete_color_selector_for_bubble));
            UpdateItemManager m = UpdateItemManager.getInstance(this.context);
            FeedCell feedCell = null;
            // With no manager, feedCell stays null, so only the comment-author branch can show
            // delete.
            if (m != null) {
                feedCell = m.getItem(this.groupId);
            }

            comment.position = 0;
            if (this.accountManager.isLogin() && this.accountManager.getUserId() == comment.user.mUserId) {
                comment.position = 1;
                holder.deleteView.setVisibility(View.VISIBLE);
            } else if (this.accountManager.isLogin() && feedCell != null && feedCell.user != null && feedCell.user.userId == this.accountManager.getUserId()) {
                comment.position = 2;
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }

            // Text colours and animated icons are chosen per bind by the bubble UI flag. The night
            // flag refreshed in applyTheme picks the themed variant.
            holder.diggLayout.setTextColors(R.color.ssxinzi4, CommentUiHelper.isNewCommentUiBubble() ? CommentUiHelper.getCommentTextColor() : R.color
                    .ssxinzi13);
            holder.diggLayout.setImageResourcesAnimated(R.drawable.comment_item_digg_press_svg, CommentUiHelper.isNewCommentUiBubble() ? CommentUiHelper
                    .getDiggLikeIcon(true) : R.drawable.comment_item_digg_normal_svg, this.showOriginalPoster);
            holder.diggLayout.setDrawablePadding(AutoUtils.scaleValue(3));
            // One digg animation view is shared by all rows when one has been set.
            if (this.diggAnimationView != null) {
                holder.diggLayout.setDiggAnimationView(this.diggAnimationView);
            }

            holder.diggLayout.updateTheme(this.showOriginalPoster);
            // The selected state mirrors userDigg, so the icon matches whether the viewer has
            // already digged this comment.
            holder.diggLayout.setText(ViewUtils.formatLikeCount(comment.diggCount));
            holder.diggLayout.setSelected(comment.userDigg);
        }
    }

    /**
     * Logs comment_undigg with the comment id, plus the user id when the comment has a user.
     */
    private void sendUndiggEvent(UpdateComment updateItem) {
        if (PatchProxy.isSupport(new Object[]{updateItem}, this, changeQuickRedirect, false, 17860, new Class[]{UpdateComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{updateItem}, this, changeQuickRedirect, false, 17860, new Class[]{UpdateComment.class}, Void.TYPE);
        } else if (updateItem != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("comment_id", updateItem.commentId);
            if (updateItem.user != null) {
                bundle.putLong("user_id", updateItem.user.userId);
            }

            EventLogger.logEvent("comment_undigg", bundle);
        }
    }

    /**
     * Sends digg or cancel_digg for the comment, picked by its current userDigg, as an
     * UpdateNotice run by a CommentReplyTask. Returns true only when the task was started. A null
     * item, missing context, a groupId not above zero or no network returns false. It does not
     * change userDigg or diggCount itself.
     */
    boolean digg(UpdateComment item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 17861, new Class[]{UpdateComment.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 17861, new Class[]{UpdateComment.class}, Boolean.TYPE);
        } else if (item != null && this.context != null && this.groupId > 0L) {
            String action = "digg";
            if (item.userDigg) {
                action = "cancel_digg";
                // The undigg event is logged before the network check, so it is logged even when
                // the request is then not sent.
                this.sendUndiggEvent(item);
            }

            if (NetworkUtils2.isNetworkAvailable(this.context)) {
                // The notice carries the thread id through setUpdateTime, the comment id through
                // initParentId and the action as its title.
                UpdateNotice notice = new UpdateNotice(4);
                notice.setUpdateTime(this.groupId);
                notice.initParentId(item.commentId);
                notice.setTitle(action);
                (new CommentReplyTask(this.context, notice)).start();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the id only when exactly one comment is shown, and zero for none or several.
     */
    @Override
    public long getSingleCommentId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17862, new Class[0], Long.TYPE) ? (Long) PatchProxy
                .accessDispatch(new Object[0], this, changeQuickRedirect,
                        false, 17862, new Class[0], Long.TYPE) : this.displayItems != null && this.displayItems.size() == 1 ? this.displayItems.get(0).commentId : 0L;
    }

    /**
     * Returns the live list, not a copy. Changes by the caller show in the adapter, and the clear
     * and refill in updateComments shows through the caller's reference.
     */
    @Override
    public List<UpdateComment> getComments() {
        return this.displayItems;
    }

    /**
     * Same count as getCount.
     */
    @Override
    public int getTotalCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17863, new Class[0], Integer.TYPE) ? (Integer) PatchProxy
                .accessDispatch(new Object[0], this, changeQuickRedirect,
                        false, 17863, new Class[0], Integer.TYPE) : this.displayItems != null ? this.displayItems.size() : 0;
    }

    /**
     * Puts the comment at the head of the top section when that section has items. Otherwise it
     * goes to the head of the bottom section, which sits right after the normal items in
     * displayItems. Returns the ListView position: with 3 top items it goes to index 0 and returns
     * 1, and with 0 top, 5 normal and 2 bottom, pos = min(5, 7) = 5 and it returns 6.
     */
    @Override
    public int insertComment(UpdateComment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 17864, new Class[]{UpdateComment.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 17864, new Class[]{UpdateComment.class}, Integer.TYPE);
        } else {
            this.highlightNext = true;
            int topItemsCount = this.topItems != null ? this.topItems.size() : 0;
            int normalItemsCount = this.normalItems != null ? this.normalItems.size() : 0;
            int pos = 0;
            if (topItemsCount > 0) {
                this.topItems.add(0, comment);
                this.displayItems.add(0, comment);
            } else {
                // Capping at displayItems.size() keeps the insert index valid if displayItems is
                // shorter than the two sections together.
                pos = Math.min(topItemsCount + normalItemsCount, this.displayItems.size());
                this.bottomItems.add(0, comment);
                this.displayItems.add(pos, comment);
            }

            // Recording the id keeps a later updateComments page from adding the same comment a
            // second time.
            this.commentIds.add(comment.commentId);
            // Triggers a rebind, where highlightIfNeeded finds highlightNext set and plays the
            // fade.
            this.notifyDataSetChanged();
            return this.headerCount + pos;
        }
    }

    /**
     * Does nothing when the layout lacks the bubble content container.
     */
    private void applyHighlightBackground(BubbleCommentDetailListAdapter.ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 17866, new Class[]{BubbleCommentDetailListAdapter.ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 17866, new Class[]{BubbleCommentDetailListAdapter.ViewHolder.class}, Void.TYPE);
        } else if (holder.contentContainer != null) {
            holder.contentContainer.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.new_comment_newui_bg));
        }

    }

    /**
     * Re-reads night mode on each bind, so rows follow a theme change without being inflated
     * again. Later steps override some colours set here: auth info in bindAuthor and the delete
     * colour in bindFooter.
     */
    private void applyTheme(BubbleCommentDetailListAdapter.ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 17867, new Class[]{BubbleCommentDetailListAdapter.ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 17867, new Class[]{BubbleCommentDetailListAdapter.ViewHolder.class}, Void.TYPE);
        } else {
            this.showOriginalPoster = this.appConfig.isNightMode();
            holder.userNameView.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi5_selector));
            holder.authInfoView.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi13));
            holder.relationshipView.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi3));
            holder.ownerIconView.setImageResource(R.drawable.details_original_poster_label);
            holder.diggLayout.updateTheme(this.showOriginalPoster);
            holder.contentView.setTextColor(this.context.getResources().getColor(R.color.ssxinzi1));
            int textColorRes = CommentUiHelper.isNewCommentUiBubble() ? R.color.ssxinzi13 : R.color.ssxinzi1;
            holder.timeView.setTextColor(this.context.getResources().getColorStateList(textColorRes));
            holder.dotView.setTextColor(this.context.getResources().getColor(textColorRes));
            holder.replyCountView.setTextColor(this.context.getResources().getColor(textColorRes));
            holder.avatarView.setNightMode(this.showOriginalPoster);
            holder.deleteView.setTextColor(this.context.getResources().getColorStateList(R.color.ssxinzi1_selector));
        }
    }

    /**
     * Zero when displayItems is null, otherwise one row per displayed comment.
     */
    @Override
    public int getCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17868, new Class[0], Integer.TYPE) ? (Integer) PatchProxy
                .accessDispatch(new Object[0], this, changeQuickRedirect,
                        false, 17868, new Class[0], Integer.TYPE) : this.displayItems != null ? this.displayItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17869, new Class[]{Integer.TYPE},
                Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                17869, new Class[]{Integer.TYPE}, Object.class) : this.displayItems.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0L;
    }

    /**
     * The pinned-header methods do nothing: state 0, zero headers, no view and an empty configure,
     * so no header is ever pinned.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        return 0;
    }

    @Override
    public int getPinnedHeaderCount() {
        return 0;
    }

    @Override
    public View getPinnedHeaderView(int position, View view, ViewGroup parent) {
        return null;
    }

    @Override
    public void configurePinnedHeader(PinnedHeaderListView pinnedHeaderListView) {

    }

    /**
     * Appends each incoming comment to its section only if its id is new, checking top, then
     * normal, then bottom. An id present in both incoming top and normal lists therefore lands
     * only in top. displayItems is then rebuilt from all three sections and the list is notified.
     */
    @Override
    public boolean updateComments(@NonNull List<UpdateComment> bottomItems, @NonNull List<UpdateComment> normalItems, @NonNull List<UpdateComment> topItems, boolean mergeData) {
        if (PatchProxy.isSupport(new Object[]{bottomItems, normalItems, topItems, new Byte((byte) (mergeData ? 1 : 0))}, this, changeQuickRedirect, false, 17870, new Class[]{List.class, List.class, List.class, Boolean.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{bottomItems, normalItems, topItems, new Byte((byte) (mergeData ? 1 : 0))}, this,
                    changeQuickRedirect, false,
                    17870, new Class[]{List.class, List.class, List.class, Boolean.TYPE}, Boolean.TYPE);
        } else {
            Iterator<UpdateComment> iterator = topItems.iterator();

            UpdateComment updateComment;
            while (iterator.hasNext()) {
                updateComment = iterator.next();
                if (!this.commentIds.contains(updateComment.commentId)) {
                    this.commentIds.add(updateComment.commentId);
                    this.topItems.add(updateComment);
                } else {
                    // Duplicates are only logged at debug level and dropped.
                    Logger.debug("CommentDetailListAdapte", "duplicate id --> " + updateComment.commentId + ",content --> " + updateComment.content);
                }
            }

            iterator = normalItems.iterator();

            while (iterator.hasNext()) {
                updateComment = iterator.next();
                if (!this.commentIds.contains(updateComment.commentId)) {
                    this.commentIds.add(updateComment.commentId);
                    this.normalItems.add(updateComment);
                } else {
                    Logger.debug("CommentDetailListAdapte", "duplicate id --> " + updateComment.commentId + ",content --> " + updateComment.content);
                }
            }

            iterator = bottomItems.iterator();

            while (iterator.hasNext()) {
                updateComment = iterator.next();
                if (!this.commentIds.contains(updateComment.commentId)) {
                    this.commentIds.add(updateComment.commentId);
                    this.bottomItems.add(updateComment);
                } else {
                    Logger.debug("CommentDetailListAdapte", "duplicate id --> " + updateComment.commentId + ",content --> " + updateComment.content);
                }
            }

            // The rebuild replaces the whole display order. Head insertions made by insertComment
            // survive it because they were also made in the section lists.
            this.displayItems.clear();
            this.displayItems.addAll(this.topItems);
            this.displayItems.addAll(this.normalItems);
            this.displayItems.addAll(this.bottomItems);
            this.notifyDataSetChanged();
            // True when any incoming list was non-empty, even if every entry was a duplicate. A
            // page with three empty lists returns false.
            return !bottomItems.isEmpty() || !normalItems.isEmpty() || !topItems.isEmpty();
        }
    }

    /**
     * Logs the given label under update_detail, and does nothing without an activity.
     */
    void reportDetailEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 17871, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 17871, new Class[]{String.class}, Void.TYPE);
        } else {
            if (this.activity != null) {
                EventLogger2.onEvent(this.activity, "update_detail", event);
            }

        }
    }

    /**
     * True on KitKat or later regardless of the setting. On older versions it is true only when
     * StatusBarUtils reports that animations are not disabled.
     */
    private boolean isHoneycombOrLater() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17872, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy
                .accessDispatch(new Object[0], this, changeQuickRedirect,
                        false, 17872, new Class[0], Boolean.TYPE) : Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || !StatusBarUtils.isAnimationDisabled();
    }

    /**
     * Maps the font size mode to an entry of ApiUrls.textSizesE. A mode outside the array, such as
     * -1 or a value equal to its length, falls back to the first entry.
     */
    private int getAdjustedTextSize(int mode) {
        return mode >= 0 && mode < ApiUrls.textSizesE.length ? ApiUrls.textSizesE[mode] : ApiUrls.textSizesE[0];
    }

    /**
     * onResume resumes image loads and onStop pauses them. onPause does nothing, so loads keep
     * running until onStop.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17873, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17873, new Class[0], Void.TYPE);
        } else {
            if (this.imageLoader != null) {
                this.imageLoader.resume();
            }

        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17874, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17874, new Class[0], Void.TYPE);
        } else if (this.imageLoader != null) {
            this.imageLoader.pause();
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17875, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17875, new Class[0], Void.TYPE);
        } else {
            // The request helper is stopped before the image loader that was built on it.
            if (this.requestManager != null) {
                this.requestManager.stop();
            }

            if (this.imageLoader != null) {
                this.imageLoader.stop();
            }

        }
    }

    /**
     * Goes through the same redirect check before calling the BaseAdapter implementation that
     * tells the list to rebind.
     */
    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17876, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17876, new Class[0], Void.TYPE);
        } else {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Holds a row's view references, found once in bindViews, plus the impression objects needed
     * to record that the row's comment was shown.
     */
    static class ViewHolder implements TextClickSpan.SpanClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View itemView;
        public UserAvatarView avatarView;
        public TextView userNameView;
        public TextView authInfoView;
        public PriorityLinearLayout nameContainer;
        public TextView timeView;
        public DiggLayout diggLayout;
        public TextView dotView;
        public TextView replyCountView;
        public TTRichTextView contentView;
        public TextView deleteView;
        public TextView relationshipView;
        public ImageView ownerIconView;
        public ClipLinearLayout contentContainer;
        public ImpressionController impressionController;
        public ImpressionManager impressionManager;
        public ImpressionContext impressionContext;

        private ViewHolder() {
        }

        /**
         * Looks up the child views by id and sets what stays fixed for the view's lifetime:
         * clipped rounded container corners, digg colours and icons, the enlarged delete touch
         * area and impression wiring. setClip is called on contentContainer directly, so the
         * layout is expected to contain that container.
         */
        public void bindViews(View view, boolean lastDiggAnimation, ImpressionContext impressionContext, ImpressionManager impressionManager) {
            if (PatchProxy.isSupport(new Object[]{view, new Byte((byte) (lastDiggAnimation ? 1 : 0)), impressionContext, impressionManager}, this, changeQuickRedirect, false, 17888, new Class[]{View.class, Boolean.TYPE, ImpressionContext.class, ImpressionManager.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Byte((byte) (lastDiggAnimation ? 1 : 0)), impressionContext, impressionManager}, this, changeQuickRedirect, false, 17888, new Class[]{View.class, Boolean.TYPE, ImpressionContext.class, ImpressionManager.class}, Void.TYPE);
            } else {
                this.itemView = view.findViewById(R.id.layout_comment_detail_list_item);
                this.avatarView = view.findViewById(R.id.ss_avatar);
                this.userNameView = view.findViewById(R.id.ss_user);
                this.nameContainer = view.findViewById(R.id.name_wrapper_container);
                this.timeView = view.findViewById(R.id.description);
                this.diggLayout = view.findViewById(R.id.digg_layout);
                this.dotView = view.findViewById(R.id.txt_comment_dot);
                this.replyCountView = view.findViewById(R.id.comment_count);
                this.contentView = view.findViewById(R.id.content);
                this.deleteView = view.findViewById(R.id.delete);
                this.contentContainer = view.findViewById(R.id.comment_new_ui_comment_content_container);
                this.contentContainer.setClip(true);
                // The radius is 17dp in pixels, repeated eight times as an x and y value for each
                // of the four corners.
                float radius = com.bytedance.common.utility.ViewUtils.dip2Px(this.itemView.getContext(), 17.0F);
                float[] mRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                this.contentContainer.setmRadius(mRadius);
                this.authInfoView = view.findViewById(R.id.toutiaohao_tag_and_verified_text);
                this.relationshipView = view.findViewById(R.id.relationship);
                this.ownerIconView = view.findViewById(R.id.update_owner);
                // The digg layout is themed here once and again on every bind in bindFooter with
                // other icon resources, and the later call wins for bound rows.
                int tintTextColorId = CommentUiHelper.isNewCommentUiBubble() ? CommentUiHelper.getCommentTextColor() : R.color.ssxinzi13;
                this.diggLayout.setTextColors(R.color.ssxinzi4, tintTextColorId);
                int diggLikeIcon = CommentUiHelper.isNewCommentUiBubble() ? CommentUiHelper.getDiggLikeIcon(false) : R.drawable
                        .comment_like_icon;
                this.diggLayout.setImageResourcesAnimated(R.drawable.comment_like_icon_press, diggLikeIcon, lastDiggAnimation);
                this.diggLayout.setDrawablePadding(0.0F);
                this.diggLayout.setAlwaysDigg(true);
                // The delete button's touch area is expanded by 12.5 within itemView, making the
                // small label easier to hit.
                TouchAreaHelper.create(this.deleteView, this.itemView).expandBy(12.5F);
                this.impressionManager = impressionManager;
                this.impressionContext = impressionContext;
                // Tracking is enabled only when itemView implements ImpressionController.
                // Otherwise trackImpression does nothing.
                if (this.itemView != null && this.itemView instanceof ImpressionController) {
                    this.impressionController = (ImpressionController) this.itemView;
                }

            }
        }

        /**
         * Registers the comment with the manager under the shared context on every bind, but only
         * when all three impression objects are present.
         */
        public void trackImpression(UpdateComment updateItem) {
            if (PatchProxy.isSupport(new Object[]{updateItem}, this, changeQuickRedirect, false, 17889, new Class[]{UpdateComment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{updateItem}, this, changeQuickRedirect, false, 17889, new Class[]{UpdateComment.class}, Void.TYPE);
            } else if (this.impressionManager != null && this.impressionContext != null && this.impressionController != null) {
                this.impressionManager.addImpression(this.impressionContext, updateItem, this.impressionController);
            }

        }

        /**
         * Opens the tapped span's URL on the activity at the top of the stack rather than on the
         * adapter's own activity.
         */
        @Override
        public void onSpanClick(String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 17890, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 17890, new Class[]{String.class}, Void.TYPE);
            } else {
                UrlOpener.openUrl(ActivityStack.getTopActivity(), url);
            }
        }
    }
}
