/*
 * Renders one comment row in a rounded bubble layout, with its inline replies, digg counts, author
 * badges and a "view all replies" entry. inflate builds and wires the views once, and bind fills
 * them for a comment; bind can run again when the row is reused. clearReplies and unbind return
 * reply rows to the shared ViewPool under keys 0, 2 and 3, and bindReplies and bindReplyItem take
 * them back from it. Reply badges not yet in the disk cache are prefetched and counted in
 * pendingImageCount, and handleMsg rebuilds the replies and body once that count drops to zero.
 * Digg taps change the counts on screen at once and start a network request only when a connection
 * is available.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.json.JsonConverter;
import com.bytedance.article.common.c.Counter;
import com.bytedance.article.common.comment.CommentUiHelper;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.impression.ImpressionController;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.model.comment.ClipLinearLayout;
import com.bytedance.article.common.model.auth.UserAuthConfig;
import com.bytedance.article.common.ui.EmojiTextView;
import com.bytedance.article.common.ui.PaddedImageSpan;
import com.bytedance.article.common.ui.VerifiedSpanDrawable;
import com.bytedance.article.common.ui.ViewPool;
import com.bytedance.article.common.ui.richtext.TTRichTextView;
import com.bytedance.article.common.ui.richtext.model.Image;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.spans.SpanDispatcher;
import com.bytedance.article.common.ui.richtext.textwatcher.TextLayoutState;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.article.common.utils.ViewUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.account.model.UserProfile;
import com.ss.android.action.comment.CommentActionThread;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.action.comment.model.ReplyComment;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.update.comment.CommentReplyTask;
import com.ss.android.article.base.feature.update.feed.UpdateNotice;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.base.utils.TextLayoutUtils;
import com.ss.android.article.base.utils.TouchAreaHelper;
import com.ss.android.article.base.utils.link.SpanLinkMovementMethod;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.view.UserAvatarView;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.FeedItem;
import com.ss.android.model.TextLink;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeDrawables;

import im.quar.autolayout.utils.AutoUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class BubbleCommentItemHolder extends BaseCommentItem implements
        TTRichTextView.EllipsisClickListener, WeakHandler.HandlerCallback, TextClickSpan.SpanClickListener {
    /**
     * When this is set and covers a method's id, PatchProxy.isSupport returns true and the method
     * hands its arguments to PatchProxy.accessDispatch instead of running its own body. Most
     * methods below begin with this check; getTextSizeForLevel and onClick do not.
     */
    public static ChangeQuickRedirect patchRedirect;

    private TextView dotView;
    public TTRichTextView contentView;
    private View bottomDivider;
    UserAvatarView avatarView;
    private View rootView2;
    CommentReplyView replyView2;

    /**
     * Built with this holder as its callback, so messages it delivers reach handleMsg; handleMsg
     * acts only on what == 1.
     */
    WeakHandler messageHandler;

    /**
     * Registers the bound comment for impression tracking in bind, paired with impressionParams
     * and the inflated root view.
     */
    private ImpressionManager impressionManager;
    private ImpressionContext impressionParams;
    /**
     * The inflated root view itself, cast in inflate; the layout root must implement
     * ImpressionController.
     */
    private ImpressionController impressionItem;

    public ClipLinearLayout clipLayout;

    /**
     * Scaled reply-badge drawables keyed by badge URL. They are held through SoftReference, so an
     * entry can be cleared by the garbage collector, and bindReplyItem then decodes the file
     * again.
     */
    Map<String, SoftReference<Drawable>> drawableCache = new HashMap<>();
    /**
     * Number of badge prefetches started by preloadReplyImages and not yet matched by a what == 1
     * message in handleMsg. The rebuild runs when this reaches zero.
     */
    private AtomicInteger pendingImageCount = new AtomicInteger(0);
    /**
     * One listener shared by the avatar, digg, reply count, share, root, title, delete and
     * clipLayout views; it receives this holder.
     */
    private AccountEditClickListener clickListener = new CommentActionClickListener(this);

    /**
     * Read only by bindReplyItem: a value of 2 skips the pooled reply view and always inflates a
     * new one.
     */
    private int replyViewType;
    private String fromPage;
    private String categoryName;
    private JSONObject extraJson;
    /**
     * Last value passed to setHighlighted; refreshTheme passes it again after restyling.
     */
    private boolean highlighted;

    /**
     * Only stores collaborators and reads settings; no views exist until inflate runs, so bind
     * must not be called before it.
     */
    public BubbleCommentItemHolder(Context context, DiggAnimationView diggAnimationView,
            ViewPool<View> viewPool, @NonNull ImpressionManager impressionManager,
            @NonNull ImpressionContext impressionParams, String fromPage, String categoryName, JSONObject extraJson) {
        this.context = context;
        this.viewPool = viewPool;
        this.toastHelper = diggAnimationView;
        this.impressionManager = impressionManager;
        this.impressionParams = impressionParams;
        owner = AppData.getInstance4();
        // Starts as the current owner.isVivoSupported() value. refreshTheme restyles only when
        // that value later differs from this one, so the first refreshTheme in inflate leaves the
        // colors from the layout unchanged.
        expanded = owner.isVivoSupported();
        colorFilter = AppUtils.getGrayFilter();
        httpHelper = new HttpRequestHelper();
        imageConfig = new DownloadManager(context);
        mediaHelper = FeedAdapterCallback.getInstance(context);
        accountHelper = SpipeData.getInstance();
        // Pixel cap on badge height, 13dp. At a density of 3 this is 39px, and taller reply-badge
        // bitmaps are scaled down to it in bindReplyItem.
        maxImageHeight = (int) UIUtils.dip2Px(context, 13f);
        // Handler for messages that come back to this holder; handleMsg decides what each one
        // does.
        messageHandler = new WeakHandler(this);
        this.fromPage = fromPage;
        this.categoryName = categoryName;
        this.extraJson = extraJson;
    }

    @Override
    public void inflate(ViewGroup parent) {
        // A matching patch redirect forwards the call and skips the inflation below. Every method
        // of this kind follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, 9508, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, 9508, new Class[]{ViewGroup.class}, Void.TYPE);
        } else {
            // attachToRoot is false, so the parent only supplies layout params and the caller must
            // add rootView itself. setTag(this) lets code holding only the view find this holder.
            rootView = LayoutInflater.from(context).inflate(R.layout.new_comment_item_2_newui, parent, false);
            rootView.setTag(this);
            rootView2 = rootView;
            // The cast throws ClassCastException unless the layout's root view implements
            // ImpressionController.
            impressionItem = (ImpressionController) rootView;
            avatarView = rootView.findViewById(R.id.comment_avatar_view);
            titleView = rootView.findViewById(R.id.ss_user);
            contentLayout = rootView.findViewById(R.id.name_wrapper);

            clipLayout = rootView.findViewById(R.id.comment_content_layout);
            bottomDivider = rootView.findViewById(R.id.v_bottom_info_divider);

            dotView = rootView.findViewById(R.id.txt_comment_dot);
            timeView = rootView.findViewById(R.id.description);
            diggLayout = rootView.findViewById(R.id.digg_layout);
            // The bubble UI takes its unselected text color and digg icon from CommentUiHelper;
            // other modes use fixed resources. Reply rows repeat this setup in bindReplyItem.
            diggLayout.setTextColors(R.color.ssxinzi4,
                    CommentUiHelper.isNewCommentUiBubble() ? CommentUiHelper.getCommentTextColor() : R.color.ssxinzi13);
            diggLayout.setImageResourcesAnimated(
                    R.drawable.comment_item_digg_press_svg,
                    CommentUiHelper.isNewCommentUiBubble() ? CommentUiHelper.getDiggLikeIcon(true)
                            :
                            R.drawable.comment_item_digg_normal_svg, expanded);
            diggLayout.setDrawablePadding(AutoUtils.scaleValue(3));

            // Enlarges the digg button's touch target by 11 inside its parent, so taps near the
            // small icon still register.
            TouchAreaHelper.of(diggLayout, TouchAreaHelper.parentOf(diggLayout))
                    .expandBy(11.0F);
            replyView = (TextView) rootView.findViewById(R.id.comment_count);
            contentView = rootView.findViewById(R.id.content);
            shareView = rootView.findViewById(R.id.forum);
            deleteView = rootView.findViewById(R.id.delete);
            actionLayout = (LinearLayout) rootView.findViewById(R.id.sub_comments);

            summaryView = rootView.findViewById(R.id.toutiaohao_tag_and_verified_text);

            avatarView.setOnClickListener(clickListener);
            diggLayout.setOnClickListener(clickListener);
            replyView.setOnClickListener(clickListener);
            shareView.setOnClickListener(clickListener);
            rootView.setOnClickListener(clickListener);
            titleView.setOnClickListener(clickListener);
            deleteView.setOnClickListener(clickListener);

            // In bubble mode only the bubble reacts to long presses. Otherwise the whole row does,
            // and onLongClick handles both cases.
            if (clipLayout != null && CommentUiHelper.isNewCommentUiBubble()) {
                clipLayout.setOnLongClickListener(this);
            } else {
                rootView.setOnLongClickListener(this);
            }

            diggLayout.setDiggAnimationView(toastHelper);
            diggLayout.setAlwaysDigg(true);

            // Because expanded already matches the theme read in the constructor, this call
            // restyles only if the theme changed in between. Otherwise it only updates the
            // avatar's night mode.
            refreshTheme();

            // Enlarges the delete button's touch target by 12.5 inside the row's root view.
            TouchAreaHelper.of(deleteView, rootView).expandBy(12.5f);

            // The eight radii are x and y values for each of the four corners, all 17dp, which
            // gives the bubble equal rounded corners.
            clipLayout.setClip(true);
            float mRadius = UIUtils.dip2Px(rootView.getContext(), 17f);
            clipLayout.setmRadius(new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius});
        }
    }

    @Override
    public void bind(FeedItem feedItem, com.ss.android.article.base.feature.detail.model.CommentItem item, boolean selected, boolean needFoldAction,
            boolean needAutoLogForum, boolean deleteable) {
        // Forwarded when patched. Otherwise a null item or null item.comment leaves the row
        // showing whatever it showed before.
        if (PatchProxy.isSupport(new Object[]{feedItem, item, new Byte((byte) (selected ? 1 : 0)), new Byte((byte) (needFoldAction ? 1 : 0)), new Byte((byte) (needAutoLogForum ? 1 : 0)), new Byte((byte) (deleteable ? 1 : 0))}, this, patchRedirect, false, 9509, new Class[]{FeedItem.class, com.ss.android.article.base.feature.detail.model.CommentItem.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, item, new Byte((byte) (selected ? 1 : 0)), new Byte((byte) (needFoldAction ? 1 : 0)), new Byte((byte) (needAutoLogForum ? 1 : 0)), new Byte((byte) (deleteable ? 1 : 0))}, this, patchRedirect, false, 9509, new Class[]{FeedItem.class, com.ss.android.article.base.feature.detail.model.CommentItem.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (item != null && item.comment != null) {
            // 开始监听展示
            impressionManager.addImpression(impressionParams, item, impressionItem);
            // These fields are read later by handleDigg, expandContent, handleMsg, onLongClick and
            // sendUndiggEvent, so they must be set before any of those can run.
            this.item = item;
            this.feedItem = feedItem;
            this.selected = selected;

            // Runs on each bind, so a theme change since the last bind restyles a reused row
            // before new content goes in.
            refreshTheme();

            final CommentItem comment = item.comment;
            titleView.setText(comment.userName);
            if (clipLayout != null) {
                clipLayout.setOnClickListener(clickListener);
            }
            // Builds the profile passed to click handling. It uses comment.authType as it stands
            // before rawAuthInfo is parsed below, so the profile can lag the parsed auth type on
            // the first bind.
            if (comment.authInfo == null) {
                comment.authInfo = new UserProfile();
            }
            comment.authInfo.setAvatarUrl(comment.avatarUrl);
            if (!TextUtils.isEmpty(comment.authType)) {
                comment.authInfo.setGender(2);
                comment.authInfo.setEmail(comment.authType);
                comment.authInfo.setNotifyEnabled(true);
            } else {
                comment.authInfo.setNotifyEnabled(false);
            }

            // Both keys must be present: getString throws on a missing key, and then neither
            // comment.authType nor comment.authInfoText is updated, although mAuthInfo may already
            // be set.
            String mAuthInfo = null;
            String mAuthType = null;
            try {
                if (!StringUtils.isEmpty(comment.rawAuthInfo)) {
                    JSONObject authInfoObj = new JSONObject(comment.rawAuthInfo);
                    mAuthInfo = authInfoObj.getString("auth_info");
                    mAuthType = authInfoObj.getString("auth_type");
                    comment.authType = mAuthType;
                    comment.authInfoText = mAuthInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // mAuthType comes only from this bind's parse, so the avatar gets a null auth type
            // when rawAuthInfo is empty or unparsable.
            avatarView.bind(comment.avatarUrl, mAuthType, comment.userId, comment.userDecoration, false);

            // A media name is counted as present whenever it is non-empty.
            boolean hasMediaName = false;
            if (!StringUtils.isEmpty(comment.mediaName)) {
                hasMediaName = true;
            }

            // There are three cases. With only auth text, verifiedReason is shown rather than
            // authInfoText. With only a media name, the quoted media label is shown. With both,
            // the media label is followed by verifiedReason. With neither, the line is hidden.
            if (!TextUtils.isEmpty(comment.authInfoText) || hasMediaName) {
                summaryView.setVisibility(View.VISIBLE);
                String summaryText;
                if (!TextUtils.isEmpty(comment.authInfoText) && !hasMediaName) {
                    summaryText = comment.verifiedReason;
                } else if (TextUtils.isEmpty(comment.authInfoText) && hasMediaName) {
                    summaryText = "「" + comment.mediaName + "」头条号作者";
                } else {
                    summaryText = "「" + comment.mediaName + "」头条号作者," + comment.verifiedReason;
                }
                summaryView.setText(summaryText);
            } else {
                summaryView.setVisibility(View.GONE);
            }

            // Removes badge images left by an earlier bind before binding this comment's badges,
            // so reused rows don't pile up icons.
            ViewUtils
                    .removeImages(contentLayout, 1, imageLoader, viewPool);

            ViewUtils
                    .bindImages(context, imageLoader, comment.badges, maxImageHeight,
                            contentLayout, viewPool,
                            rootView.getResources().getDimensionPixelSize(R.dimen.author_badge_icon_gap));

            // additionalInfo takes priority. Otherwise createTime, in seconds, is multiplied by
            // 1000 to get milliseconds and formatted. If both give an empty string, the time view
            // is hidden.
            String timeText = comment.additionalInfo;
            if (StringUtils.isEmpty(timeText)) {
                timeText = mediaHelper.formatTime(comment.createTime * 1000L);
            }
            if (!StringUtils.isEmpty(timeText)) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(timeText);
            } else {
                timeView.setVisibility(View.GONE);
            }
            // formatCount turns the raw digg count into display text, and the selected state shows
            // whether the current user has dugg.
            diggLayout.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(comment.diggCount));
            diggLayout.setSelected(comment.userDigg);

            // Collapsed comments are clamped to 6 lines. expanded is set by expandContent,
            // so an expanded comment stays expanded when the row is rebound.
            contentView.setMaxLines(item.expanded ? Integer.MAX_VALUE : 6);

            // Sets the reply-count pill and text. In bubble mode updateReplyCountStyle below then
            // replaces the pill styling with the flat style.
            setReplyCount(comment.replyCount);

            // sortIndex 1 marks the logged-in user's own comment and 2 marks a deletable comment;
            // the own-comment check wins when both are true. Any non-zero value shows the delete
            // button.
            comment.sortIndex = 0;
            if (accountHelper.isLogin() && accountHelper.getUserId() == comment.userId) {
                comment.sortIndex = 1;
            } else if (deleteable) {
                comment.sortIndex = 2;
            }
            deleteView.setVisibility(comment.sortIndex == 0 ? View.GONE : View.VISIBLE);

            // The forum link appears only when its text is non-empty, and the event below is
            // logged only when the caller asks for it.
            if (comment.forumLink != null && !StringUtils.isEmpty(comment.forumLink.text)) {
                final TextLink forum = comment.forumLink;
                shareView.setText(forum.text);
                shareView.setVisibility(View.VISIBLE);
                if (needAutoLogForum) {
                    // The state bit chooses which query parameter holds the id and which event
                    // label is used. For a URL ending in "?fid=42" with the bit clear, forumId is
                    // 42 and the label is "forum_detail".
                    boolean useCid = AppData.getInstance4().hasStateBitTwo();
                    long forumId = 0;
                    if (!TextUtils.isEmpty(forum.url)) {
                        try {
                            Uri uri = Uri.parse(forum.url);
                            String idText =
                                    useCid ? uri.getQueryParameter("cid") : uri.getQueryParameter("fid");
                            // A missing parameter yields 0. A non-numeric one throws
                            // NumberFormatException, which the catch swallows, so forumId stays 0.
                            forumId = StringUtils.isEmpty(idText) ? 0 : Long.valueOf(idText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    String label = useCid ? "concern_page" : "forum_detail";
                    EventLogger2.onEvent(context, label, "show_detail_comment", forumId, comment.groupId);
                }
            } else {
                shareView.setVisibility(View.GONE);
            }

            // force refresh if the image is not loaded
            preloadReplyImages(comment);
            // Old reply rows must be removed and recycled before bindContent adds the new ones;
            // otherwise the rows of two comments would pile up in actionLayout.
            clearReplies();
            bindContent(comment);
            // Receives clicks on the ellipsis of a clamped body, which expand it through
            // expandContent.
            contentView.setOnEllipsisTextClickListener(this);
            if (CommentUiHelper.isNewCommentUiBubble()) {
                // The style is applied after setReplyCount, because this call overrides the
                // padding and background that setReplyCount just set.
                updateReplyCountStyle();
            }
        }
    }

    /**
     * Adds the reply rows first, then sets the body text. Quoted replies go through
     * bindQuotedReply; plain comments are laid out here with the stored rich spans. handleMsg
     * calls this again after clearReplies once pending badge images have loaded.
     */
    private void bindContent(CommentItem comment) {

        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 9510, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 9510, new Class[]{CommentItem.class}, Void.TYPE);
        } else {
            bindReplies(comment);

            int level = owner.getFontSizeMode();
            // Font-size modes outside 0..3 fall back to 0, so a value of 7 is treated as the
            // default size.
            level = level < 0 || level > 3 ? 0 : level;

            RichContent richContent = null;
            try {
                // Unparsable or missing span JSON leaves richContent null, and the text is then
                // shown without rich spans.
                richContent = JsonConverter.getInstance().fromJson(comment.contentRichSpan, RichContent.class);
            } catch (Exception e) {
            }

            // hasReplyTo alone is not enough; a null replyTo falls through to plain rendering.
            if (comment.hasReplyTo && comment.replyTo != null) {
                bindQuotedReply(comment, level, richContent);
            } else {
                DetailViewStyler.applyTextSizeWithFallback(4, contentView,
                        getTextSizeForLevel(level));
                // The text width is the screen width minus 127dp. On a 1080px screen at density 3
                // that is 1080 − 381 = 699px.
                int width =
                        (int) ((float) UIUtils.getScreenWidth(context) - UIUtils.dip2Px(context, 127));
                StaticLayout layout =
                        TextLayoutUtils.buildLayout(comment.text, contentView, width);
                // The layout is measured ahead of time and handed to TTRichTextView in the state
                // object, together with its line count as the end offset.
                TextLayoutState textLayoutState = new TextLayoutState().setExpanded(true)
                        .setStartOffset(2).setLayout(layout).setLineNumber(width)
                        .setEndOffset(layout.getLineCount());
                contentView.setRichText(comment.text, richContent, textLayoutState);
            }
        }
    }

    private void bindQuotedReply(CommentItem comment, int level, RichContent richContent) {
        if (PatchProxy.isSupport(new Object[]{comment, Integer.valueOf(level), richContent}, this, patchRedirect, false, 9511, new Class[]{CommentItem.class, Integer.TYPE, RichContent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, Integer.valueOf(level), richContent}, this, patchRedirect, false, 9511, new Class[]{CommentItem.class, Integer.TYPE, RichContent.class}, Void.TYPE);
        } else {
            ReplyComment replyComment = comment.replyTo;
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(comment.text + " //");
            // Spans are applied while the builder holds only the comment text and " //", so
            // rich-span offsets must refer to positions in comment.text.
            SpanDispatcher.getInstance().applySpans(ssb, richContent);
            int start = ssb.length();
            ssb.append("@");
            ssb.append(replyComment.userName);
            int color = context.getResources().getColor(R.color.ssxinzi5);
            // The profile link carries the replied user's id plus this holder's fromPage and
            // categoryName. onSpanClick opens it through UrlOpener.
            String schema = "sslocal://profile?uid=" + replyComment.replyUserId + "&from_page="
                    + fromPage + "&category_name=" + categoryName;
            TextClickSpan span = new TextClickSpan(schema, this, color, color, false);
            ssb.setSpan(span, start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The verified icon is added only when the auth icon file is already in the disk cache
            // and decodes. Nothing here fetches it, so otherwise the icon is left out.
            if (!TextUtils.isEmpty(replyComment.authType)) {
                String url = UserAuthConfig.getIconUrl(replyComment.authType, 2);
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    if (FrescoImageLoader.isInDiskCache(uri)) {
                        File file = FrescoImageLoader.getCachedFile(uri);
                        if (file != null && file.exists()) {
                            Drawable drawable =
                                    BitmapDrawable.createFromPath(file.getPath());
                            if (drawable != null) {
                                String verifiedText = "[verified]";
                                int verifiedStart = ssb.length();
                                int verifiedEnd = verifiedStart + verifiedText.length();
                                ssb.append(verifiedText);
                                // The icon is a square one dp smaller than the body text size for
                                // the current level, with 2dp of padding on each side.
                                int size = (int) UIUtils.dip2Px(context, getTextSizeForLevel(level) - 1);
                                drawable.setBounds(0, 0, size, size);
                                VerifiedSpanDrawable verifiedSpan =
                                        new VerifiedSpanDrawable(drawable);
                                verifiedSpan.leftPadding =
                                        (int) UIUtils.dip2Px(context, 2.0f);
                                verifiedSpan.rightPadding =
                                        (int) UIUtils.dip2Px(context, 2.0f);
                                ssb.setSpan(verifiedSpan, verifiedStart, verifiedEnd,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }

            // The tag appears only when following is true: followed selects the "friend" string,
            // and otherwise the "concerned" string is used. It is drawn in the body text size with
            // the ssxinzi3 color.
            if (replyComment.following) {
                String followText;
                if (replyComment.followed) {
                    followText = context.getString(R.string.friend_in_parenthese);
                } else {
                    followText = context.getString(R.string.concerned_in_parenthese);
                }
                int followStart = ssb.length();
                int followEnd = followStart + followText.length();
                ssb.append(followText);

                ColorStateList textColor =
                        context.getResources().getColorStateList(R.color.ssxinzi3);
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0,
                        (int) UIUtils.sp2px(context,
                                getTextSizeForLevel(level)), textColor, null);
                ssb.setSpan(textAppearanceSpan, followStart, followEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ssb.append(": ");
            ssb.append(replyComment.text);

            // Quoted replies are always capped at 6 lines, whatever item.expanded says.
            contentView.setMaxLines(6);
            // Both the max and the default line counts are set to 6.
            contentView.setDefaultLines(6);

            int width = (int) ((float) UIUtils.getScreenWidth(context) -
                    UIUtils.dip2Px(context, 127));
            StaticLayout layout = TextLayoutUtils.buildLayout(ssb, contentView, width);
            // The link movement method makes the @name span clickable, and line spacing adds 3dp
            // between lines.
            contentView.setMovementMethod(SpanLinkMovementMethod.getInstance());
            contentView.setLineSpacing(UIUtils.dip2Px(context, 3), 1.0f);
            TextLayoutState textLayoutState = new TextLayoutState().setExpanded(true)
                    .setStartOffset(2).setLayout(layout).setLineNumber(width)
                    .setEndOffset(layout.getLineCount());
            // An empty RichContent is passed because the spans are already in ssb. Passing the
            // parsed spans again would apply them twice.
            contentView.setRichText(ssb, new RichContent(), textLayoutState);
        }
    }

    /**
     * Adds a CommentReplyView for each inline reply, then a "view all" entry when the server count
     * is higher than the number of replies loaded. With no replies it only clears replyView2 and
     * leaves actionLayout as clearReplies left it.
     */
    private void bindReplies(CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 9512, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 9512, new Class[]{CommentItem.class}, Void.TYPE);
        } else if (comment.replies == null || comment.replies.size() <= 0) {
            replyView2 = null;
        } else {
            List<CommentItem> replies = comment.replies;
            // A reply count above the loaded size adds one extra slot for the entry. For example,
            // with 2 loaded replies and replyCount 5 this gives 3, so the entry is added.
            int realCountToShow = replies.size();
            if (comment.replyCount > realCountToShow) {
                realCountToShow += 1;
            }

            for (int i = 0; i < replies.size(); i++) {
                bindReplyItem(comment, replies, realCountToShow, i);
            }

            // entry that opens all replies
            if (realCountToShow > replies.size()) {
                // Pool key 0 holds plain TextViews, the same key clearReplies uses to recycle
                // them. An empty pool gives null, and a new view is created.
                TextView actionView = (TextView) viewPool.obtain(0);
                if (actionView == null) {
                    actionView = new TextView(context);
                }
                String actionViewText =
                        String.format(rootView.getResources().getString(R.string.comment_view_all_replies),
                                comment.replyCount);
                actionView.setText(actionViewText);
                actionView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi1_selector));
                actionView.setOnClickListener(new CommentSimpleClickListener(this));
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) UIUtils.dip2Px(context, 6);
                params.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.comment_new_ui_reply_contain_left);
                // A view with a parent cannot be added again, so it is detached first.
                if (actionView.getParent() != null && actionView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) actionView.getParent()).removeView(actionView);
                }
                actionLayout.addView(actionView, params);
            }
            // Visibility also acts as a marker: clearReplies skips its work unless actionLayout is
            // VISIBLE.
            actionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one reply row: a clickable name with cached badge icons and a follow tag, an avatar,
     * a digg button and a clamped rich body. The row is appended to actionLayout. Its listeners
     * receive this holder together with the parent comment and the reply.
     */
    private void bindReplyItem(CommentItem comment, List<CommentItem> replies, int realCountToShow, int i) {
        if (PatchProxy.isSupport(new Object[]{comment, replies, new Integer(realCountToShow), new Integer(i)}, this, patchRedirect, false, 9513, new Class[]{CommentItem.class, List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, replies, new Integer(realCountToShow), new Integer(i)}, this, patchRedirect, false, 9513, new Class[]{CommentItem.class, List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            final CommentItem reply = replies.get(i);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(reply.userName);
            int color = context.getResources().getColor(R.color.ssxinzi5);
            String schema = "sslocal://profile?uid=" + reply.userId + "&from_page="
                    + fromPage + "&category_name=" + categoryName;
            TextClickSpan span = new TextClickSpan(schema, this, color, color, false);
            ssb.setSpan(span, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A badge is shown only if its image is already in the disk cache. Missing ones are
            // left out here and prefetched by preloadReplyImages, which later triggers a rebuild
            // through handleMsg.
            if (reply.badges != null) {
                for (ImageInfo image : reply.badges) {
                    try {
                        // The badge URL is the "url" field of the first object in mUrlList's JSON
                        // array. Malformed JSON, an empty array or a missing field throws, and the
                        // catch skips just that badge.
                        JSONArray array = new JSONArray(image.mUrlList);
                        JSONObject obj = (JSONObject) array.get(0);
                        String url = obj.getString("url");
                        Uri uri = Uri.parse(url);
                        if (FrescoImageLoader.isInDiskCache(uri)) {
                            int customStart = ssb.length();
                            String customText = "[custom]";
                            int customEnd = customStart + customText.length();
                            ssb.append(customText);
                            Drawable resource = null;
                            // A cache hit can still return null if the soft reference was cleared;
                            // the null check below then decodes the file again.
                            if (drawableCache.containsKey(url)) {
                                resource = drawableCache.get(url).get();
                            }
                            if (resource == null) {
                                File file = FrescoImageLoader.getCachedFile(Uri.parse(url));
                                if (file != null && file.exists()) {
                                    Bitmap sourceBm =
                                            BitmapFactory.decodeFile(file.getPath());
                                    // Badges taller than maxImageHeight shrink to it and shorter
                                    // ones keep scale 1. For example, with a cap of 39px a
                                    // 78px-high bitmap gets scale 0.5, and a 30px-high one stays
                                    // the same size.
                                    float scale = Math.min(maxImageHeight, sourceBm.getHeight())
                                            / (float) sourceBm.getHeight();
                                    Matrix matrix = new Matrix();
                                    matrix.postScale(scale, scale);
                                    Bitmap bm = Bitmap.createBitmap(sourceBm, 0, 0,
                                            sourceBm.getWidth(), sourceBm.getHeight(),
                                            matrix, true);
                                    resource = new BitmapDrawable(context.getResources(), bm);
                                    drawableCache.put(url, new SoftReference<>(resource));
                                }
                            }
                            if (resource != null) {
                                resource.setBounds(0, 0,
                                        resource.getIntrinsicWidth(),
                                        resource.getIntrinsicHeight());
                                // In night mode the badge is grayed. Otherwise the filter is
                                // cleared, which matters because cached drawables are shared
                                // across binds.
                                resource.setColorFilter(
                                        ThemeDialogs.isNightMode()
                                                ?
                                                AppUtils.getGrayFilter()
                                                : null);
                                PaddedImageSpan paddedImageSpan = new PaddedImageSpan(resource);
                                paddedImageSpan.leftPadding =
                                        (int) UIUtils.dip2Px(context, 2);
                                paddedImageSpan.rightPadding =
                                        (int) UIUtils.dip2Px(context, 2);
                                ssb.setSpan(paddedImageSpan, customStart,
                                        customEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (reply.following) {
                String followText;
                if (reply.followed) {
                    followText = context.getString(R.string.friend_in_parenthese);
                } else {
                    followText = context.getString(R.string.concerned_in_parenthese);
                }
                int followStart = ssb.length();
                int followEnd = followStart + followText.length();
                ssb.append(followText);

                ColorStateList textColor =
                        context.getResources().getColorStateList(R.color.ssxinzi3);
                TextAppearanceSpan textAppearanceSpan =
                        new TextAppearanceSpan(null, 0,
                                (int) UIUtils.sp2px(context, 13), textColor,
                                null);
                ssb.setSpan(textAppearanceSpan, followStart, followEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            CommentReplyView replyView = null;
            // When the type is not 2, a pooled view under key 3 is tried first. A null from the
            // pool falls back to inflating a fresh reply layout with no parent.
            if (replyViewType != 2) {
                replyView = (CommentReplyView) viewPool.obtain(3);
            }
            if (replyView == null) {
                replyView = (CommentReplyView) LayoutInflater.from(context).inflate(R.layout.comment_reply_item, null, false);
            }
            replyView.userNameView.setText(ssb);
            replyView.contentLayout.setBackgroundResource(0);

            replyView.userNameView.setMovementMethod(SpanLinkMovementMethod.getInstance());
            // The background is cleared and then set again, so a reused view always ends up with
            // the bubble background.
            replyView.contentLayout.setBackgroundResource(R.drawable.new_comment_newui_bg);
            replyView2 = replyView;
            // Same profile setup as for the parent comment in bind, applied to the reply.
            if (reply.authInfo == null) {
                reply.authInfo = new UserProfile();
            }
            reply.authInfo.setAvatarUrl(reply.avatarUrl);
            if (!TextUtils.isEmpty(reply.authType)) {
                reply.authInfo.setGender(2);
                reply.authInfo.setEmail(reply.authType);
                reply.authInfo.setNotifyEnabled(true);
            } else {
                reply.authInfo.setNotifyEnabled(false);
            }
            replyView.avatarView.bindUser(reply.authInfo);
            // Avatar taps report both the parent comment and this reply to the holder.
            replyView.avatarView.setAvatarClickListener(new CommentModelClickListener(this, comment, reply));
            replyView.diggLayout.setTextColors(R.color.ssxinzi4,
                    CommentUiHelper.isNewCommentUiBubble() ? CommentUiHelper.getCommentTextColor() : R.color.ssxinzi13);
            replyView.diggLayout.setImageResourcesAnimated(
                    R.drawable.comment_item_digg_press_svg,
                    CommentUiHelper.isNewCommentUiBubble() ? CommentUiHelper.getDiggLikeIcon(true)
                            :
                            R.drawable.comment_item_digg_normal_svg, expanded);
            replyView.diggLayout.setDrawablePadding(AutoUtils.scaleValue(3));

            replyView.diggLayout.setDiggAnimationView(toastHelper);
            replyView.diggLayout.setAlwaysDigg(true);
            replyView.diggLayout.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(reply.diggCount));
            replyView.diggLayout.setSelected(reply.userDigg);

            TouchAreaHelper.of(replyView.diggLayout, TouchAreaHelper
                    .parentOf(replyView.diggLayout)).expandBy(11.0F);
            // Each reply's listener keeps its own DiggLayout, so onReplyDigg updates the row that
            // was tapped.
            final DiggLayout currentDiggLayout = replyView.diggLayout;
            replyView.diggLayout.setOnClickListener(new CommentDiggClickListener(this, comment, reply, currentDiggLayout));

            SpannableStringBuilder contentSb = new SpannableStringBuilder();
            // Link and image starts are shifted by the builder's length before reply.text was
            // added. That length is 0 for a new builder, so the offsets stay relative to
            // reply.text.
            int contentSbIndex = contentSb.length();
            contentSb.append(reply.text);

            RichContent contentRichSpan = null;
            try {
                contentRichSpan = JsonConverter.getInstance().fromJson(reply.contentRichSpan, RichContent.class);
            } catch (Exception e) {
            }

            if (contentRichSpan != null) {
                if (contentRichSpan.links != null && contentRichSpan.links.size() > 0) {
                    for (Link link : contentRichSpan.links) {
                        link.start += contentSbIndex;
                    }
                }

                if (contentRichSpan.images != null && contentRichSpan.images.size() > 0) {
                    for (Image image : contentRichSpan.images) {
                        image.start += contentSbIndex;
                    }
                }
            }

            SpanDispatcher.getInstance().applySpans(contentSb, contentRichSpan);

            TTRichTextView contentView = replyView.contentView;
            contentView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi1));
            final CommentUserClickListener listener = new CommentUserClickListener(this, reply);
            // Tapping the reply bubble goes through a listener that holds only the reply.
            replyView.contentLayout.setOnClickListener(listener);

            contentView.setTextSize(CommentUiHelper.getCommentTextSize(context));
            // Reply bodies are 30dp narrower than the main body: screen width minus 157dp.
            int width =
                    (int) ((float) UIUtils.getScreenWidth(context) - UIUtils.dip2Px(context, 127 + 30));
            StaticLayout layout =
                    TextLayoutUtils.buildLayout(contentSb, contentView, width);
            // Bodies of up to 4 lines show in full; longer ones are clamped to 3 lines. For
            // example, a 4-line reply shows 4 lines and a 5-line reply shows 3, with an ellipsis
            // the listener below can act on.
            if (layout.getLineCount() <= 4) {
                contentView.setMaxLines(layout.getLineCount());
            } else {
                contentView.setMaxLines(3);
            }
            TextLayoutState textLayoutState = new TextLayoutState().setExpanded(true)
                    .setStartOffset(2).setLayout(layout).setLineNumber(width)
                    .setSelectable(false).setEndOffset(layout.getLineCount());
            contentView.setRichText(contentSb, new RichContent(), textLayoutState);
            contentView.setMovementMethod(SpanLinkMovementMethod.getInstance());
            contentView.setOnEllipsisTextClickListener(new CommentRichTextListener(this, contentView, reply));

            // Rows are added in list order, and bindReplies appends the "view all" entry after
            // them.
            actionLayout.addView(replyView);

        }
    }

    /**
     * Forwards a reply tap to the adapter callback with a log bundle; it does nothing when no
     * callback is set. The long-press flag only changes the callback code: 18 for long presses and
     * 20 otherwise.
     */
    void dispatchReplyClick(View v, CommentItem comment, CommentItem reply, boolean isLongClick) {
        if (PatchProxy.isSupport(new Object[]{v, comment, reply, new Byte((byte) (isLongClick ? 1 : 0))}, this, patchRedirect, false, 9514, new Class[]{View.class, CommentItem.class, CommentItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, comment, reply, new Byte((byte) (isLongClick ? 1 : 0))}, this, patchRedirect, false, 9514, new Class[]{View.class, CommentItem.class, CommentItem.class, Boolean.TYPE}, Void.TYPE);
        } else if (callback != null) {
            Bundle logExtra = new Bundle();
            logExtra.putLong("comment_id", reply.id);
            logExtra.putLong("group_id", comment.groupId);
            logExtra.putString("comment_position", "article_detail");
            logExtra.putString("comment_type", "comment_reply");
            if (isLongClick) {
                callback.onCallback(18, v, BubbleCommentItemHolder.this, reply, logExtra);
            } else {
                callback.onCallback(20, v, BubbleCommentItemHolder.this, reply, logExtra);
            }
        }
    }

    /**
     * Toggles the digg on a reply. It logs the event for the previous state, sends a request when
     * online, then flips the state and count locally whether or not a request was sent.
     */
    void onReplyDigg(CommentItem comment, CommentItem reply, DiggLayout currentDiggLayout) {
        if (PatchProxy.isSupport(new Object[]{comment, reply, currentDiggLayout}, this, patchRedirect, false, 9515, new Class[]{CommentItem.class, CommentItem.class, DiggLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, reply, currentDiggLayout}, this, patchRedirect, false, 9515, new Class[]{CommentItem.class, CommentItem.class, DiggLayout.class}, Void.TYPE);
        } else {
            // Without a feed item the event is logged with group id 0.
            long groupId = feedItem != null ? feedItem.mGroupId : 0L;
            long id = reply.id;
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupId);
            bundle.putLong("comment_id", id);
            bundle.putString("comment_position", "article_detail");
            bundle.putString("comment_type", "comment_reply");

            String label;
            // 此处获取的是原始点赞状态
            boolean userDigg = reply.userDigg;
            if (userDigg) {
                label = "cancel_digg";
                EventLogger.onEvent("comment_undigg", bundle);
            } else {
                label = "digg";
                EventLogger.onEvent("comment_digg", bundle);
            }

            // The request carries the parent comment id, the reply id and the action label.
            // Offline, only the local state changes.
            if (NetworkUtils2.isNetworkAvailable(context)) {
                UpdateNotice notice = new UpdateNotice(4);
                notice.setUpdateTime(comment.id);
                notice.initParentId(reply.id);
                notice.setTitle(label);
                CommentReplyTask task = new CommentReplyTask(context, notice);
                task.start();
            }
            reply.userDigg = !userDigg;
            // Counter.step adjusts the count in the direction of the new state: it counts up for a
            // new digg and down for a cancelled one.
            reply.diggCount = Counter.step(!userDigg, reply.diggCount);

            currentDiggLayout.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(reply.diggCount));
            // The animation plays only when the button's selected state still differs from the new
            // state, which prevents it from playing twice when the layout has already toggled
            // itself.
            if (currentDiggLayout.isDiggSelected() != (!userDigg)) {
                currentDiggLayout.startDiggAnimation();
            }
        }
    }

    /**
     * True only when a comment is bound and has a non-empty reply list.
     */
    private boolean hasReplies() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9516, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9516, new Class[0], Boolean.TYPE);
        }
        return !(item == null || item.comment == null || item.comment.replies == null || item.comment.replies.size() <= 0);
    }

    /**
     * Switches the reply-count view between flat text and a padded pill with a divider. The flat
     * style wins if the text is the bare reply label, if there are inline replies, or if the
     * bubble UI is on.
     */
    private void updateReplyCountStyle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9517, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9517, new Class[0], Void.TYPE);
        } else {
            // The bare label is what formatReplyCount returns for a count of 0 or less, so a
            // comment with no replies always gets the flat style.
            if (replyView.getText().toString().trim().equals(context.getResources().getString(R.string.comment_item_reply)) || hasReplies() || CommentUiHelper.isNewCommentUiBubble()) {
                replyView.setPadding(0, 0, 0, 0);
                replyView.setBackgroundDrawable(null);
                bottomDivider.setVisibility(View.GONE);
                dotView.setPadding(0, 0, 0, 0);
            } else {
                int hPadding = context.getResources().getDimensionPixelSize(R.dimen.comment_item_count_padding_horizontal);
                int vPadding = context.getResources().getDimensionPixelOffset(R.dimen.comment_item_count_padding_vertical);
                replyView.setPadding(hPadding, vPadding, hPadding, vPadding);
                replyView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.comment_reply_count_bg));
                bottomDivider.setVisibility(View.VISIBLE);
                int rightSpace = context.getResources().getDimensionPixelOffset(R.dimen.comment_item_dot_padding_right);
                dotView.setPadding(0, 0, rightSpace, 0);
            }
        }
    }

    /**
     * A count of 0 or less gives flat text with no divider. A positive count gives the pill
     * background with padding, the divider and right padding on the dot. The text always comes
     * from formatReplyCount.
     */
    public void setReplyCount(int replyCount) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(replyCount)}, this, patchRedirect, false, 9518, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(replyCount)}, this, patchRedirect, false, 9518, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            if (replyCount <= 0) {
                replyView.setPadding(0, 0, 0, 0);
                replyView.setBackgroundDrawable(null);
                bottomDivider.setVisibility(View.GONE);
                dotView.setPadding(0, 0, 0, 0);
            } else {
                int hPadding = context.getResources()
                        .getDimensionPixelSize(R.dimen.comment_item_count_padding_horizontal);
                int vPadding =
                        context.getResources().getDimensionPixelOffset(
                                R.dimen.comment_item_count_padding_vertical);
                replyView.setPadding(hPadding, vPadding, hPadding, vPadding);
                replyView.setBackgroundResource(
                        R.drawable.comment_reply_count_bg);
                bottomDivider.setVisibility(View.VISIBLE);
                int rightSpace = context.getResources()
                        .getDimensionPixelOffset(R.dimen.comment_item_dot_padding_right);
                dotView.setPadding(0, 0, rightSpace, 0);
            }
            replyView.setText(formatReplyCount(replyCount));
        }
    }


    /**
     * Does nothing: inflate sets clickListener on the row's views instead of this holder.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Toggles the current user's digg on the main comment. The state and count change on screen at
     * once, and the server is updated on a background thread only when the network is available.
     * It needs a bound item with a non-null comment.
     */
    final void handleDigg()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9519, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9519, new Class[0], Void.TYPE);
        } else {
            // Without a feed item the event is logged with group id 0.
            long groupId = feedItem != null ? feedItem.mGroupId : 0;
            long itemId = item.comment.id;
            EventLogger2.onEvent(context, "comment", "digg_button", groupId, itemId);
            // hasDigg is the new state: true means the user is adding a digg, false means
            // cancelling one.
            final boolean hasDigg = !item.comment.userDigg;
            final String action = hasDigg ? "digg" : "cancel_digg";
            // The undigg event is sent only on cancel.
            if (!hasDigg) {
                sendUndiggEvent();
            }

            // The comment model is updated before the thread is created, so the thread gets a
            // comment that already holds the new state and count.
            item.comment.userDigg = hasDigg;
            item.comment.diggCount = Counter.step(hasDigg, item.comment.diggCount);
            if (NetworkUtils2.isNetworkAvailable(context)) {
                CommentActionThread thread =
                        new CommentActionThread(context, null, action, item.comment, feedItem);
                thread.start();
            }
            diggLayout.setText(com.ss.android.article.base.utils.ViewUtils.formatCount(item.comment.diggCount));
            // As in onReplyDigg, the animation runs only when the button's selection does not yet
            // match the new state.
            if (diggLayout.isDiggSelected() != hasDigg) {
                diggLayout.startDiggAnimation();
            }
        }
    }

    /**
     * Logs a cancelled digg with group and item ids, adding comment and user ids when a comment is
     * bound. Nothing is logged without a feed item.
     */
    private void sendUndiggEvent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9520, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9520, new Class[0], Void.TYPE);
        } else if (feedItem != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", feedItem.mGroupId);
            bundle.putLong("item_id", feedItem.mItemId);
            if (item != null && item.comment != null) {
                bundle.putLong("comment_id", item.comment.id);
                bundle.putLong("user_id", item.comment.userId);
            }
            EventLogger.onEvent("comment_undigg", bundle);
        }
    }

    /**
     * Stores the flag. In bubble mode it also resets clipLayout to the bubble background, and it
     * does so even when the flag is unchanged.
     */
    public void setHighlighted(boolean highlight)
    {
        if (PatchProxy.isSupport(new Object[]{new Byte(highlight ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9521, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(highlight ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9521, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            if (highlight != highlighted) {
                highlighted = highlight;
            }
            if (clipLayout != null && CommentUiHelper.isNewCommentUiBubble()) {
                clipLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.new_comment_newui_bg));
            }
        }
    }

    /**
     * Restyles the row's texts and backgrounds for the current theme. The avatar always gets the
     * current mode, but everything else changes only when the mode differs from the value stored
     * in expanded, so repeated calls in one theme do little.
     */
    private void refreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9522, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9522, new Class[0], Void.TYPE);
        } else {
            final boolean nightMode = owner.isVivoSupported();
            avatarView.setNightMode(nightMode);
            if (nightMode != expanded) {
                expanded = nightMode;
                ThemeDrawables.applyClickableBackgroundStyle(rootView, expanded);
                titleView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi5_selector));
                summaryView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi3));
                timeView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi13));
                diggLayout.updateTheme(expanded);
                dotView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi13));
                replyView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi13));
                // Called after the reply view's color is set, so the count pill is restyled in the
                // same pass.
                updateReplyCountStyle();
                contentView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi1));
                shareView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi1));
                shareView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.comment_item_forum_bg));
                deleteView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi1_selector));
                // Applies the stored highlight again, since the clickable background above may
                // have replaced the bubble background.
                setHighlighted(highlighted);
            }
        }
    }

    /**
     * Called when the row is released: reply rows go back to the pool and the badge images bound
     * in bind are removed.
     */
    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9523, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9523, new Class[0], Void.TYPE);
        } else {
            clearReplies();
            ViewUtils
                    .removeImages(contentLayout, 2, imageLoader, viewPool);
        }
    }

    /**
     * For each reply badge not yet in the disk cache, starts a prefetch and adds one to
     * pendingImageCount. Cached badges are skipped because bindReplyItem can draw them directly,
     * and malformed badge URLs are skipped without counting.
     */
    private void preloadReplyImages(CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 9524, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 9524, new Class[]{CommentItem.class}, Void.TYPE);
        } else if (comment.replies == null || comment.replies.size() <= 0) {
            // pass
        } else {
            List<CommentItem> replies = comment.replies;

            for (int i = 0; i < replies.size(); i += 1) {
                final CommentItem reply = replies.get(i);
                if (reply.badges != null) {
                    for (ImageInfo image : reply.badges) {
                        try {
                            JSONArray array = new JSONArray(image.mUrlList);
                            JSONObject obj = (JSONObject) array.get(0);
                            String url = obj.getString("url");
                            Uri uri = Uri.parse(url);
                            if (!FrescoImageLoader.isInDiskCache(uri)) {
                                // The counter is raised before the prefetch starts, so a fast
                                // completion message cannot bring it below zero.
                                pendingImageCount.incrementAndGet();
                                FrescoImageLoader
                                        .prefetchWithListener(uri, new CommentBitmapTarget(this, url));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties actionLayout and returns its rows to the pool. Each row's text, listeners, link
     * handling and pre-draw listener are cleared first, so a recycled view keeps nothing from the
     * old comment.
     */
    private void clearReplies() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9525, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9525, new Class[0], Void.TYPE);
        } else if (actionLayout == null || actionLayout.getVisibility() != View.VISIBLE) {
            return;
        } else {
            // The loop walks backwards so that removing a child does not shift the indexes still
            // to be visited.
            for (int i = actionLayout.getChildCount() - 1; i >= 0; i -= 1) {
                View view = actionLayout.getChildAt(i);
                CommentReplyView oldReplyView = null;
                TextView child = null;
                if (view instanceof CommentReplyView) {
                    oldReplyView = (CommentReplyView) view;
                    oldReplyView.setOnClickListener(null);
                    child = oldReplyView.contentView;

                    oldReplyView.avatarView.bindUser(null);
                    oldReplyView.avatarView.setAvatarClickListener(null);
                    oldReplyView.userNameView.setText("");
                    oldReplyView.userNameView.setMovementMethod(null);
                    oldReplyView.userNameView.setOnClickListener(null);
                    oldReplyView.diggLayout.clearDiggAnimation();
                } else {
                    // Any child that is not a CommentReplyView is cast to TextView. This holds for
                    // the "view all" entry, and any other kind of child would throw
                    // ClassCastException here.
                    child = (TextView) view;
                }

                if (child instanceof EmojiTextView) {
                    ((EmojiTextView) child).setRealText("");
                } else {
                    child.setText("");
                }
                child.setMovementMethod(null);
                // A pre-draw listener stored under this tag is removed, so it does not keep
                // running after the view is reused.
                ViewTreeObserver.OnPreDrawListener listener = (ViewTreeObserver.OnPreDrawListener)
                        child.getTag(R.id.tag_pre_on_draw_listener);
                if (listener != null) {
                    child.getViewTreeObserver().removeOnPreDrawListener(listener);
                }

                if (oldReplyView != null) {
                    actionLayout.removeView(oldReplyView);
                } else {
                    actionLayout.removeView(child);
                }
                if (viewPool != null) {
                    // Pool keys: 3 for reply rows, 2 for EmojiTextView children, 0 for plain
                    // TextViews. These match the keys used by bindReplyItem and bindReplies.
                    if (oldReplyView != null) {
                        viewPool.recycle(3, oldReplyView);
                    } else if (child instanceof EmojiTextView) {
                        viewPool.recycle(2, child);
                    } else {
                        viewPool.recycle(0, child);
                    }
                }
            }
            // Hiding the layout also makes the next clearReplies call return early until
            // bindReplies shows it again.
            actionLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Shows a copy/report menu for the comment. Report is left out when the logged-in user wrote
     * the comment. The press is always consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9527, new Class[]{View.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9527, new Class[]{View.class}, Boolean.TYPE);
        } else {
            EventLogger2.onEvent(context, "comment", "longpress");
            AlertDialog.AlertDialogBuilder dlgBuilder = owner.createDialogBuilder(context);
            dlgBuilder.setTitle(R.string.comment_dlg_op_title);
            ArrayList<String> items = new ArrayList<String>();
            items.add(context.getString(R.string.comment_dlg_op_cppy));
            boolean ownComment = false;
            // A comment belongs to the user when its user object's id matches the logged-in id,
            // or, failing that, when its userId matches. With no user object and userId 0 or less,
            // it is treated as someone else's.
            if (item != null && item.comment != null && (item.comment.user != null || item.comment.userId > 0)) {
                SpipeUser user = item.comment.user;
                if (user != null && user.mUserId == SpipeData.getInstance().getUserId()) {
                    ownComment = true;
                } else if (item.comment.userId == SpipeData.getInstance().getUserId()) {
                    ownComment = true;
                }
            }
            if (!ownComment) {
                items.add(context.getString(R.string.action_report));
            }
            // The dialog listener receives the pressed view as well as this holder.
            dlgBuilder.setItems(items.toArray(new String[items.size()]),
                    new CommentLongPressDialogListener(this, v));
            dlgBuilder.setCancelable(true);
            dlgBuilder.show();

            return true;
        }

    }

    /**
     * Opens the profile links built in bindReplyItem and bindQuotedReply.
     */
    @Override
    public void onSpanClick(String schema) {
        if (PatchProxy.isSupport(new Object[]{schema}, this, patchRedirect, false, 9528, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{schema}, this, patchRedirect, false, 9528, new Class[]{String.class}, Void.TYPE);
        } else {
            UrlOpener.openUrl(context, schema);
        }
    }

    /**
     * Turns a count into the reply-count label. Counts of 0 or less give the bare label string, 1
     * to 9999 give the number followed by the label, and larger counts are shown in tenths of ten
     * thousand with the ten-thousand suffix.
     */
    private String formatReplyCount(int replyCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(replyCount)}, this, patchRedirect, false, 9529, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(replyCount)}, this, patchRedirect, false, 9529, new Class[]{Integer.TYPE}, String.class);
        } else {
            String countString = context.getResources().getString(R.string.comment_item_reply);

            String tenThousandString =
                    context.getResources().getString(R.string.comment_item_reply_ten_thousand);

            if (replyCount >= 10000) {
                // Locale.US keeps '.' as the decimal separator, which the trailing-zero check
                // below depends on. For example, 12345 becomes "1.2" and 99999 rounds to "10.0".
                String countStringTemp = String.format(Locale.US, "%.1f", 1.0*replyCount / 10000);
                // A trailing ".0" is cut off: 20000 becomes "2.0" and then "2" plus the suffix,
                // while 12345 stays "1.2" plus the suffix.
                if ('0' == countStringTemp.charAt(countStringTemp.length() -1)) {
                    countString = countStringTemp.substring(0, countStringTemp.length() - 2) + tenThousandString;
                } else {
                    countString = countStringTemp + tenThousandString;
                }
            } else if (replyCount > 0) {
                // For example, 5 gives "5" followed by the reply label.
                countString = String.valueOf(replyCount) + countString;
            }
            return countString;
        }
    }

    /**
     * Shows the full body when the row is selected. Otherwise it treats the tap as a click on the
     * row.
     */
    private void expandContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9530, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9530, new Class[0], Void.TYPE);
        } else if (selected) {
            // The flag is kept on the item, so bind keeps the body unclamped when the row is
            // rebound.
            item.expanded = true;
            contentView.setMaxLines(Integer.MAX_VALUE);
            RichContent richContent = null;
            try {
                // A parse failure leaves richContent null, and the text is shown without spans.
                richContent = JsonConverter.getInstance().fromJson(item.comment.contentRichSpan,
                        RichContent.class);
            } catch (Exception e) {
            }
            contentView.setRichContent(item.comment.text, richContent);
        } else if (rootView != null) {
            // Sends the tap through the root view's click listener, which inflate set to
            // clickListener.
            rootView.performClick();
        }
    }


    /**
     * Messages with what == 1 mark the end of one badge prefetch. When the last one is counted,
     * the replies and body are rebuilt so the now-cached badges are drawn. Other values are
     * ignored.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 9531, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 9531, new Class[]{Message.class}, Void.TYPE);
        } else {
            switch (msg.what) {
                case 1:
                    // Only the call that brings the count to zero rebuilds, so several prefetches
                    // cause one rebuild. The rebuild reads item.comment, so an item must be bound
                    // by then.
                    if (pendingImageCount.decrementAndGet() == 0) {
                        clearReplies();
                        bindContent(item.comment);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps a font level to a text size from ApiUrls.textSizesE. A level outside the array uses its
     * first entry.
     */
    private int getTextSizeForLevel(int level) {
        return level >= 0 && level < ApiUrls.textSizesE.length ? ApiUrls
                .textSizesE[level] : ApiUrls.textSizesE[0];
    }

    /**
     * Fired by the body's TTRichTextView when its ellipsis is tapped.
     */
    @Override
    public void onEllipsisClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9533, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9533, new Class[0], Void.TYPE);
        } else {
            expandContent();
        }
    }

}
