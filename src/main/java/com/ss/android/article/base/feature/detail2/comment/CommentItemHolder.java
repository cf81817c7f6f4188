/*
 * Binds one comment of a detail page into a row: avatar, name, relation label, author tag, badges,
 * time, like button, reply-count button, forum link, a rich text body and an inline list of the
 * loaded replies. A host calls inflate once to build the views, then bind for each comment, and
 * unbind when the row is released. bind fills the header fields and starts prefetching reply badge
 * images that are not yet in the disk cache. It then clears old reply views and builds the body
 * and reply list; each missing badge raises pendingImageCount, and handleMsg counts it back down,
 * rebuilding the replies at zero so the newly cached badges appear. Every method first asks
 * PatchProxy whether a replacement is registered for it, and if so dispatches there and skips its
 * own body.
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
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.impression.ImpressionController;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.model.auth.UserAuthConfig;
import com.bytedance.article.common.ui.EmojiTextView;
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
import com.ss.android.account.model.UserProfile;
import com.ss.android.action.comment.CommentActionThread;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.action.comment.model.ReplyComment;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.base.utils.TextLayoutUtils;
import com.ss.android.article.base.utils.link.SpanLinkMovementMethod;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.base.utils.TouchAreaHelper;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;

import com.ss.android.common.dialog.AlertDialog;
import com.bytedance.common.utility.NetworkUtils;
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

/**
 * Implements the ellipsis, handler and span-click callbacks itself, so contentView, msgHandler and
 * every TextClickSpan built below report back to this same instance.
 */
public class CommentItemHolder extends BaseCommentItem implements TTRichTextView.EllipsisClickListener ,
        WeakHandler.HandlerCallback, TextClickSpan.SpanClickListener {
    /**
     * Shared by all instances and handed to the PatchProxy check at the top of each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only message code handleMsg acts on; each such message lowers pendingImageCount by one.
     */
    private static final int MSG_CHECK_CLEAR_REPLY_VIEWS = 1;
    public TTRichTextView contentView;
    UserAvatarView avatarView;
    private View itemRoot;
    private TextView relationView;

    private ImpressionManager impressionManager;
    private ImpressionContext impressionTarget;
    private ImpressionController impressionView;

    private static final String REPLY_TAG = "//";
    /**
     * Decoded, height-scaled reply badge drawables keyed by image URL. Soft references let the
     * system drop them under memory pressure, after which bindReplyItem decodes the cached file
     * again.
     */
    Map<String, SoftReference<Drawable>> drawableCache = new HashMap<>();
    /**
     * Built on this instance, so messages posted to it arrive in handleMsg.
     */
    WeakHandler msgHandler;
    /**
     * fromPage and categoryName are appended as query parameters to every profile link built for a
     * reply author or replied-to user.
     */
    private String fromPage;
    private String categoryName;
    private JSONObject extraJson;
    /**
     * Raised by preloadImages for each badge URL missing from the disk cache and lowered in
     * handleMsg; the step that reaches zero triggers a rebuild of the body and replies.
     */
    private AtomicInteger pendingImageCount = new AtomicInteger(0);
    private TextView dotView;
    private View bottomDivider;

    /**
     * One listener shared by the avatar, like, reply, forum, name, delete and root views, so a
     * single place decides what each tap does.
     */
    private AccountEditClickListener clickListener = new ItemClickListener(this);

    /**
     * Stores collaborators and fills the shared BaseCommentItem fields; no views exist yet, so
     * inflate must run before bind. expanded starts equal to owner.isVivoSupported(), which makes
     * refreshTheme return early until that flag changes. maxImageHeight is 13 dp, e.g. 39 px at
     * density 3, and caps the height of reply badges.
     */
    public CommentItemHolder(final Context context, DiggAnimationView view, ViewPool<View> pool,
            @NonNull ImpressionManager impressionManager, @NonNull ImpressionContext target, String fromPage,
            String categoryName, JSONObject extraJson) {
        this.context = context;
        viewPool = pool;
        toastHelper = view;
        this.impressionManager = impressionManager;
        impressionTarget = target;
        owner = AppData.getInstance();
        expanded = owner.isVivoSupported();
        colorFilter = AppUtils.getGrayFilter();
        httpHelper = new HttpRequestHelper();
        imageConfig = new DownloadManager(context);
        mediaHelper = FeedAdapterCallback.getInstance(context);
        accountHelper = SpipeData.getInstance();
        maxImageHeight = (int) UIUtils.dip2Px(context, 13.0F);
        msgHandler = new WeakHandler(this);
        this.fromPage = fromPage;
        this.categoryName = categoryName;
        this.extraJson = extraJson;
    }

    /**
     * Inflates the row layout, caches its child views in the base-class fields, and wires taps to
     * clickListener and the long press to onLongClick. The inflated root is cast to
     * ImpressionController, so the layout's root view must implement it or a ClassCastException is
     * thrown.
     */
    @Override
    public void inflate(ViewGroup parent) {
        // When PatchProxy reports a replacement for this method, the call is dispatched there and
        // the body below is skipped; the same guard opens every method that follows.
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, 9480, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, 9480, new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.new_comment_item_support_richspan, parent, false);
        // The holder is stored as the root's tag so code that only has the view can reach it.
        rootView.setTag(this);
        itemRoot = rootView;

        impressionView = (ImpressionController) rootView;
        avatarView = rootView.findViewById(R.id.comment_avatar_view);
        titleView = rootView.findViewById(R.id.ss_user);
        contentLayout = rootView.findViewById(R.id.name_wrapper);
        bottomDivider = rootView.findViewById(R.id.v_bottom_info_divider);
        dotView = rootView.findViewById(R.id.txt_comment_dot);
        timeView = rootView.findViewById(R.id.description);
        diggLayout = rootView.findViewById(R.id.digg_layout);
        diggLayout.setTextColors(R.color.ssxinzi4, R.color.ssxinzi13);
        diggLayout.setImageResourcesAnimated(R.drawable.comment_item_digg_press_svg,
                R.drawable.comment_item_digg_normal_svg, expanded);
        diggLayout.setDrawablePadding(UIUtils.dip2Px(context, 3));
        // Grows the like button's touch area by 11 beyond its bounds so the small icon is easier
        // to hit.
        TouchAreaHelper.attach(diggLayout, TouchAreaHelper.createTouchArea(diggLayout)).setExpandSize(11);
        replyView = rootView.findViewById(R.id.comment_count);
        contentView = rootView.findViewById(R.id.content);

        shareView = rootView.findViewById(R.id.forum);
        deleteView = rootView.findViewById(R.id.delete);
        actionLayout = (LinearLayout) rootView.findViewById(R.id.sub_comments);
        summaryView = rootView.findViewById(R.id.toutiaohao_tag_and_verified_text);
        relationView = rootView.findViewById(R.id.relationship);
        avatarView.setOnClickListener(clickListener);
        diggLayout.setOnClickListener(clickListener);
        replyView.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        deleteView.setOnClickListener(clickListener);
        // Only the root gets a long-press handler; a long press on the body text does not open the
        // copy/report dialog from here.
        rootView.setOnLongClickListener(this);

        diggLayout.setDiggAnimationView(toastHelper);
        diggLayout.setAlwaysDigg(true);
        // With expanded equal to the current flag from the constructor, this call changes nothing
        // unless the flag has moved since construction.
        refreshTheme();
        // The delete button's touch area is grown by 12.5 and attached through the row root.
        TouchAreaHelper.attach(deleteView, itemRoot).setExpandSize(12.5f);
    }

    /**
     * Fills the row from commentItem. A null item, or one without a comment, returns before
     * anything changes, so the row keeps its previous content and no impression is recorded. The
     * comment itself is modified along the way: authInfo is created and filled, authType and
     * authInfoText may be overwritten from rawAuthInfo, and sortIndex is recomputed for the delete
     * button.
     */
    @Override
    public void bind(FeedItem feedItem, com.ss.android.article.base.feature.detail.model.CommentItem commentItem, boolean selected, boolean end, boolean showForumLink,
            boolean showDeletion) {
        if (PatchProxy.isSupport(new Object[]{feedItem, commentItem, selected ? (byte) 1 : (byte) 0, end ? (byte) 1 : (byte) 0, showForumLink ? (byte) 1 : (byte) 0, showDeletion ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 9481, new Class[]{FeedItem.class, com.ss.android.article.base.feature.detail.model.CommentItem.class, boolean.class, boolean.class, boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, commentItem, selected ? (byte) 1 : (byte) 0, end ? (byte) 1 : (byte) 0, showForumLink ? (byte) 1 : (byte) 0, showDeletion ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 9481, new Class[]{FeedItem.class, com.ss.android.article.base.feature.detail.model.CommentItem.class, boolean.class, boolean.class, boolean.class, boolean.class}, Void.TYPE);
            return;
        }
        if (commentItem == null || commentItem.comment == null) {
            // empty item
            return;
        }

        rootView.setBackgroundResource(R.drawable.clickable_background);
        // Records an impression against impressionTarget on every bind that gets past the null
        // check.
        impressionManager.addImpression(impressionTarget, commentItem, impressionView);

        item = commentItem;
        this.feedItem = feedItem;
        this.selected = selected;

        // Rerun on each bind so a row recycled after a theme flag change picks up the new colors.
        refreshTheme();

        final CommentItem comment = commentItem.comment;
        titleView.setText(comment.userName);
        // followed together with following shows the friend label; following alone shows the
        // followed label; anything else hides the relation view.
        if (comment.followed && comment.following) {
            relationView.setVisibility(View.VISIBLE);
            relationView.setText(R.string.friend_in_parenthese);
        } else if (comment.following) {
            relationView.setVisibility(View.VISIBLE);
            relationView.setText(R.string.concerned_in_parenthese);
        } else {
            relationView.setVisibility(View.GONE);
        }

        // authInfo is created when missing. A non-empty authType is copied into it through
        // setGender(2), setEmail and notifications on; an empty authType only turns notifications
        // off.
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

        String type = null;
        String rawAuthInfo = comment.rawAuthInfo;

        // rawAuthInfo, when present, is JSON whose auth_info and auth_type values replace the
        // comment's fields. getString throws on a missing key, so a missing key or bad JSON leaves
        // type null and neither field overwritten; the error is only printed.
        try {
            if (!StringUtils.isEmpty(rawAuthInfo)) {
                JSONObject jsonObject = new JSONObject(rawAuthInfo);
                String authInfo = jsonObject.getString("auth_info");
                type = jsonObject.getString("auth_type");
                comment.authType = type;
                comment.authInfoText = authInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // type is set only by a successful rawAuthInfo parse, so the avatar gets no auth type from
        // comment.authType alone.
        avatarView.bind(comment.avatarUrl, type, comment.userId, comment.userDecoration, false);

        // Author tag cases: hidden when neither authInfoText nor mediaName is set; verifiedReason
        // alone when only authInfoText is set; a media-name label when only mediaName is set; the
        // media-name label followed by verifiedReason when both are set.
        boolean hasMedia = !StringUtils.isEmpty(comment.mediaName);
        // build author tag.
        if (TextUtils.isEmpty(comment.authInfoText) && !hasMedia) {
            summaryView.setVisibility(View.GONE);
        } else {
            summaryView.setVisibility(View.VISIBLE);
            String summary;
            if (!TextUtils.isEmpty(comment.authInfoText) && !hasMedia) {
                summary = comment.verifiedReason;
            } else if (TextUtils.isEmpty(comment.authInfoText) && hasMedia) {
                summary = "「" + comment.mediaName + "」头条号作者";
            } else {
                summary = "「" + comment.mediaName + "」头条号作者," + comment.verifiedReason;
            }
            summaryView.setText(summary);
        }

        // Removes badge images left in contentLayout by an earlier bind before adding this
        // comment's badges, so a recycled row does not show stale ones.
        ViewUtils.removeImages(contentLayout, 1, imageLoader, viewPool);
        ViewUtils.bindImages(context, imageLoader, comment.badges,
                maxImageHeight, contentLayout, viewPool, rootView.getResources()
                        .getDimensionPixelSize(R.dimen.author_badge_icon_gap));

        // additionalInfo takes priority over the formatted time. createTime is in seconds and is
        // multiplied by 1000 for formatTime, e.g. 60 becomes 60000 ms; if both end up empty the
        // time view is hidden.
        String timeStr = comment.additionalInfo;
        if (StringUtils.isEmpty(timeStr)) {
            timeStr = mediaHelper.formatTime(comment.createTime * 1000L);
        }

        if (!StringUtils.isEmpty(timeStr)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(timeStr);
        } else {
            timeView.setVisibility(View.GONE);
        }

        diggLayout.setText(ViewUtils.formatLikeCount(comment.diggCount));
        diggLayout.setSelected(comment.userDigg);

        // Collapsed bodies are capped at 6 lines; an item already marked expanded by expandContent
        // stays fully shown when rebound.
        contentView.setMaxLines(commentItem.expanded ? Integer.MAX_VALUE : 6);

        setReplyCount(comment.replyCount);

        // sortIndex also serves as the delete state: 1 for the signed-in user's own comment
        // (checked first), 2 when the caller allows deletion, otherwise 0. Only 0 hides the delete
        // button.
        comment.sortIndex = 0;
        if (accountHelper.isLogin() && accountHelper.getUserId() == comment.userId) {
            // my own comment
            comment.sortIndex = 1;
        } else if (showDeletion) {
            comment.sortIndex = 2;
        }
        deleteView.setVisibility(comment.sortIndex == 0?View.GONE:View.VISIBLE);
        // The forum button shows only when the link has non-empty text; its url is used here only
        // for logging.
        if (comment.forumLink != null && !StringUtils.isEmpty(comment.forumLink.text)) {
            final TextLink textLink = comment.forumLink;
            shareView.setText(textLink.text);
            shareView.setVisibility(View.VISIBLE);
            // The event is logged only when showForumLink is set. The id comes from the cid query
            // parameter when hasStateBitTwo is on and from fid otherwise, and stays 0 for an empty
            // url or parameter, or when Long.valueOf throws on a non-numeric value.
            if (showForumLink) {
                long forumId = 0;
                boolean hasStateBitTwo = AppData.getInstance().hasStateBitTwo();
                if (!TextUtils.isEmpty(textLink.url)) {
                    try {
                        Uri uri = Uri.parse(textLink.url);
                        String fid = hasStateBitTwo ? uri.getQueryParameter("cid"):uri.getQueryParameter("fid");
                        forumId = StringUtils.isEmpty(fid)?0:Long.valueOf(fid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String pageName = hasStateBitTwo ? "concern_page" : "forum_detail";
                EventLogger.onEvent(context, pageName, "show_detail_comment", forumId, comment.groupId);
            }
        } else {
            shareView.setVisibility(View.GONE);
        }

        // Order matters: prefetches are counted first, then old reply views are removed before
        // bindRichContent appends new ones. Without the clear, the previous comment's replies
        // would stay in actionLayout below the new ones.
        preloadImages(comment);
        clearReplyViews();
        bindRichContent(comment);
        contentView.setOnEllipsisTextClickListener(this);
    }

    private void bindRichContent(CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 9482, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 9482, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }
        bindReplyList(comment);

        // Font size modes 0 to 3 are used as they are; any other value falls back to level 0.
        int fontLevel = owner.getFontSizeMode();
        int level = 0;
        if (fontLevel >= 0 && fontLevel <= 3) {
            level = fontLevel;
        }

        // A null or malformed contentRichSpan leaves richContent null; the exception is swallowed
        // so the text still shows without rich spans.
        RichContent richContent = null;
        try {
            richContent = JsonConverter.getInstance().fromJson(comment.contentRichSpan, RichContent.class);
        } catch (Exception e) {

        }
        if (!comment.hasReplyTo || comment.replyTo == null) {
            // just bind text
            int lineNumber = (int) (UIUtils.getScreenWidth(context) - UIUtils.dip2Px(context,76));
            StaticLayout textLayout = TextLayoutUtils.getLayout(comment.text, contentView, lineNumber);
            TextLayoutState state = new TextLayoutState().setExpanded(true).setLayout(textLayout)
                    .setEndOffset(textLayout.getLineCount()).setLineNumber(lineNumber);
            contentView.setRichText(comment.text, richContent, state);
        } else {
            // bind reply content.
            bindReplyContent(comment,level,richContent);
        }
        // The text size for the level comes from getColorForLevel, which returns an entry of
        // ApiUrls.textSizesE.
        DetailViewStyler.applyTextSizeWithFallback(4, contentView, getColorForLevel(level));
        // Posted rather than run now, so LineSpacingFixer works on a later main-thread pass after
        // the text just set has reached the view.
        contentView.post(new LineSpacingFixer(this));
    }

    private void bindReplyContent(CommentItem comment,int level, RichContent content) {
        if (PatchProxy.isSupport(new Object[]{comment, new Integer(level), content}, this, changeQuickRedirect, false, 9483, new Class[]{CommentItem.class, Integer.TYPE, RichContent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, new Integer(level), content}, this, changeQuickRedirect, false, 9483, new Class[]{CommentItem.class, Integer.TYPE, RichContent.class}, Void.TYPE);
            return;
        }
        final ReplyComment replyTo = comment.replyTo;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(comment.text + " " + REPLY_TAG);
        SpanDispatcher.getInstance().applySpans(builder, content);
        // replyStart points at the "@", so the clickable span covers "@" plus the name; e.g. text
        // "ok" gives "ok //", which has length 5, so the span starts at 5.
        int replyStart = builder.length();
        builder.append("@");
        builder.append(replyTo.userName);

        int color = context.getResources().getColor(R.color.ssxinzi5);
        // Profile link for the replied-to user; a tap reaches onSpanClick, which opens it.
        String link = "sslocal://profile?uid=" + replyTo.replyUserId + "&from_page=" + fromPage + "&category_name=" + categoryName;
        builder.setSpan(new TextClickSpan(link, this, color, color), replyStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The verified icon is added only when its image is already in the disk cache. Nothing is
        // fetched here, and a missing or undecodable file just omits the icon.
        if ( !TextUtils.isEmpty(replyTo.authType)) {
            String url = UserAuthConfig.getIconUrl(replyTo.authType, 2);
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (FrescoImageLoader.isInDiskCache(uri)) {
                    File imageFile = FrescoImageLoader.getCachedFile(uri);
                    if (imageFile != null && imageFile.exists()) {
                        Drawable drawable = BitmapDrawable.createFromPath(imageFile.getPath());
                        if (drawable != null) {
                            int start = builder.length();
                            int end = start + " ".length();
                            // A single space is appended as the placeholder that the image span
                            // covers.
                            builder.append(" ");

                            // Icon side is the level's text size value minus 1, in dp, so the icon
                            // follows the reading size.
                            int iconWidth = (int) UIUtils.dip2Px(context,getColorForLevel(level) - 1);
                            drawable.setBounds(0, 0, iconWidth, iconWidth);

                            VerifiedSpanDrawable span = new VerifiedSpanDrawable(drawable);
                            span.offsetX = (int) UIUtils.dip2Px(context,1);
                            span.offsetY = (int) UIUtils.dip2Px(context,1);
                            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        // A relation label is added only when following is set; followed then selects the friend
        // label over the followed one.
        if (replyTo.following) {
            String relation;
            if (replyTo.followed) {
                relation = context.getString(R.string.friend_in_parenthese);
            } else {
                relation = context.getString(R.string.concerned_in_parenthese);
            }
            int relationStart = builder.length();
            int relationEnd = relationStart + relation.length();
            builder.append(relation);
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.ssxinzi3);
            // The label is drawn in the ssxinzi3 colors at the level's size converted from sp.
            builder.setSpan(
                    new TextAppearanceSpan(null, 0, ((int) UIUtils.sp2Px(context, (float) getColorForLevel(level))), colorStateList, null),
                    relationStart,
                    relationEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(": ");
        builder.append(replyTo.text);

        // Taps on the body go through RootClickDelegate, and the composed body is capped at 6
        // lines for both max and default lines.
        contentView.setOnClickListener(new RootClickDelegate(this));
        contentView.setMaxLines(6);
        contentView.setDefaultLines(6);

        int lineNumber = (int) (UIUtils.getScreenWidth(context) - UIUtils.dip2Px(context,76));
        StaticLayout textLayout = TextLayoutUtils.getLayout(builder, contentView, lineNumber);
        TextLayoutState state = new TextLayoutState().setExpanded(true).setLayout(textLayout)
                .setEndOffset(textLayout.getLineCount()).setLineNumber(lineNumber);
        contentView.setRichText(builder, new RichContent(), state);

        contentView.setLineSpacing(UIUtils.dip2Px(context,3), 1f);
        // SpanLinkMovementMethod lets the TextClickSpan on the name receive taps.
        contentView.setMovementMethod(SpanLinkMovementMethod.getInstance());
    }

    /**
     * Adds one view per loaded reply to actionLayout and, when replyCount exceeds the loaded list,
     * a "view all" link. With a null or empty replies list it returns at once and leaves
     * actionLayout hidden from the earlier clear.
     */
    private void bindReplyList(CommentItem commentItem) {
        if (PatchProxy.isSupport(new Object[]{commentItem}, this, changeQuickRedirect, false, 9484, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentItem}, this, changeQuickRedirect, false, 9484, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }
        if (commentItem.replies == null || commentItem.replies.size() <= 0) {
            return;
        }
        List<CommentItem> replies = commentItem.replies;

        int count = replies.size();
        // count is the number of children that will be added, e.g. 3 loaded replies with
        // replyCount 10 gives 4; with replyCount 3 it stays 3 and no link is added.
        if (commentItem.replyCount > count) {
            // show "view all replies"
            count += 1;
        }
        for (int i = 0; i < replies.size(); ++i) {
            bindReplyItem(replies, count, i);
        }
        // count > replies.size() means a "view all replies" entry is shown
        if (count > replies.size()) {
            final TextView textView = new TextView(context);
            // The link text shows the total replyCount, not the number loaded; a tap goes to
            // ActionCallbackListener.
            textView.setText(String.format(rootView.getResources().getString(R.string.comment_view_all_replies), commentItem.replyCount));
            textView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi5_selector));
            textView.setOnClickListener(new ActionCallbackListener(this));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            actionLayout.addView(textView, layoutParams);
        }
        actionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one reply line as name, optional verified icon, badges, optional relation, ": " and
     * the reply text, with the name clickable and the reply's rich spans shifted to sit after that
     * prefix. replyCount is the total number of children bindReplyList adds, used only to leave
     * the bottom margin off the last one.
     */
    private void bindReplyItem(List<CommentItem> replies, int replyCount, int i) {
        if (PatchProxy.isSupport(new Object[]{replies, new Integer(replyCount), new Integer(i)}, this, changeQuickRedirect, false, 9485, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{replies, new Integer(replyCount), new Integer(i)}, this, changeQuickRedirect, false, 9485, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        final CommentItem replyItem = replies.get(i);
        SpannableStringBuilder nameBuilder = new SpannableStringBuilder();
        nameBuilder.append(replyItem.userName);

        // set username color and text size
        ColorStateList nameColorStateList = context.getResources().getColorStateList(R.color.ssxinzi5_selector);
        // The name is drawn at 15 sp in the selector colors before the click span is added over
        // the same range.
        nameBuilder.setSpan(
                new TextAppearanceSpan(null, 0, ((int) UIUtils.sp2Px(context, 15)), nameColorStateList, null),
                0,
                nameBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int color = context.getResources().getColor(R.color.ssxinzi5);
        String link = "sslocal://profile?uid=" + replyItem.userId + "&from_page=" + fromPage + "&category_name=" + categoryName;
        nameBuilder.setSpan(new TextClickSpan(link, this, color, color), 0, nameBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same disk-cache-only rule as for the replied-to user, at a fixed 14 dp. The image span
        // covers the "[verified]" placeholder string, so that string is not shown as text.
        if ( !TextUtils.isEmpty(replyItem.authType)) {
            String url = UserAuthConfig.getIconUrl(replyItem.authType, 2);
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (FrescoImageLoader.isInDiskCache(uri)) {
                    File imageFile = FrescoImageLoader.getCachedFile(uri);
                    if (imageFile != null && imageFile.exists()) {
                        Drawable drawable = BitmapDrawable.createFromPath(imageFile.getPath());
                        if (drawable != null) {
                            String flag = "[verified]";
                            int start = nameBuilder.length();
                            int end = start + flag.length();
                            nameBuilder.append(flag);

                            int iconWidth = (int) UIUtils.dip2Px(context,14);
                            drawable.setBounds(0, 0, iconWidth, iconWidth);

                            VerifiedSpanDrawable span = new VerifiedSpanDrawable(drawable);
                            span.offsetX = (int) UIUtils.dip2Px(context,1);
                            span.offsetY = (int) UIUtils.dip2Px(context,1);
                            nameBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        // Each badge's mUrlList is a JSON array, and the url of its first object is used. A badge
        // not yet in the disk cache gets no placeholder here, which is why handleMsg rebuilds the
        // replies after the prefetches. Any JSON or decode error skips only that badge.
        if (replyItem.badges != null) {
            for (ImageInfo image : replyItem.badges) {
                try {
                    JSONArray array = new JSONArray(image.mUrlList);
                    JSONObject obj = (JSONObject) array.get(0);
                    String url = obj.getString("url");
                    if (FrescoImageLoader.isInDiskCache(Uri.parse(url))) {
                        String flag = " ";
                        int start = nameBuilder.length();
                        int end = start + flag.length();
                        nameBuilder.append(flag);

                        Drawable drawable = null;
                        // The soft reference can be cleared after caching, so get() may return
                        // null, which falls through to decoding the file again.
                        if (drawableCache.containsKey(url)) {
                            drawable = drawableCache.get(url).get();
                        }

                        if (drawable == null) {
                            File imageFile = FrescoImageLoader.getCachedFile(Uri.parse(url));
                            if (imageFile != null && imageFile.exists()) {

                                // Scales uniformly so the height becomes at most maxImageHeight
                                // and the width keeps its ratio; smaller images are not enlarged.
                                // E.g. with maxImageHeight 39, an 80x52 bitmap scales by 0.75 to
                                // 60x39, while a 60x30 one keeps scale 1.0.
                                Bitmap actualImage = BitmapFactory.decodeFile(imageFile.getPath());

                                int bitmapWidth = actualImage.getWidth();
                                int bitmapHeight = actualImage.getHeight();
                                int newHeight = Math.min(maxImageHeight, bitmapHeight);
                                float scaleHeight = ((float) newHeight) / (float) bitmapHeight;

                                Matrix matrix = new Matrix();
                                matrix.postScale(scaleHeight, scaleHeight);

                                Bitmap resizeBmp = Bitmap.createBitmap(actualImage, 0, 0, bitmapWidth, bitmapHeight,
                                        matrix, true);
                                drawable = new BitmapDrawable(context.getResources(), resizeBmp);
                                drawableCache.put(url, new SoftReference<>(drawable));
                            }
                        }
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            // Gray filter in night mode, cleared otherwise, because a cached
                            // drawable may still carry the filter from an earlier bind.
                            drawable.setColorFilter(ThemeDialogs.isNightMode() ? AppUtils.getGrayFilter() : null);
                            VerifiedSpanDrawable span = new VerifiedSpanDrawable(drawable);
                            span.offsetX = (int) UIUtils.dip2Px(context,1);
                            span.offsetY = (int) UIUtils.dip2Px(context,1);
                            nameBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Relation suffix uses the same friend/followed rule as the replied-to user, at a fixed 15
        // sp.
        if (replyItem.following) {
            String relation;
            if (replyItem.followed) {
                relation = context.getString(R.string.friend_in_parenthese);
            } else {
                relation = context.getString(R.string.concerned_in_parenthese);
            }
            int relationStart = nameBuilder.length();
            int relationEnd = relationStart + relation.length();
            nameBuilder.append(relation);

            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.ssxinzi3);
            nameBuilder.setSpan(
                    new TextAppearanceSpan(null, 0, ((int) UIUtils.sp2Px(context, 15)), colorStateList, null),
                    relationStart,
                    relationEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // offset is where the reply text starts. Rich link and image starts from contentRichSpan
        // count from the reply text, so each is shifted by offset; e.g. name "Ann" with no icon,
        // badge or relation gives "Ann: ", offset 5, and a link at 0 moves to 5.
        nameBuilder.append(": ");
        int offset = nameBuilder.length();
        nameBuilder.append(replyItem.text);

        RichContent richContent = null;
        try {
            richContent = JsonConverter.getInstance().fromJson(replyItem.contentRichSpan, RichContent.class);
        } catch (Exception e) {
        }
        if (richContent != null) {
            if (richContent.links != null && richContent.links.size() > 0) {
                for (Link richContentLink : richContent.links) {
                    richContentLink.start += offset;
                }
            }
            if (richContent.images != null && richContent.images.size() > 0) {
                for (Image image : richContent.images) {
                    image.start += offset;
                }
            }
        }

        // Applies the shifted spans to the whole line; richContent is still null when parsing
        // failed.
        SpanDispatcher.getInstance().applySpans(nameBuilder, richContent);

        // Each reply line is a new TTRichTextView capped at 3 lines, with taps sent to
        // SecondaryActionListener.
        final TTRichTextView textView = new TTRichTextView(context);
        textView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi1));
        textView.setMaxLines(3);
        textView.setOnClickListener(new SecondaryActionListener(this));

        // Width is the screen width minus 100 dp, and the layout is measured with contentView's
        // text settings rather than the new view's.
        int screenWidth = (int) (UIUtils.getScreenWidth(context) - UIUtils.dip2Px(context,100));
        StaticLayout textLayout = TextLayoutUtils.getLayout(nameBuilder, contentView, screenWidth);
        TextLayoutState state = new TextLayoutState().setExpanded(true).setLayout(textLayout)
                .setEndOffset(textLayout.getLineCount()).setLineNumber(screenWidth).setSelectable(true);
        textView.setRichText(nameBuilder, new RichContent(), state);
        textView.setMovementMethod(SpanLinkMovementMethod.getInstance());

        textView.setLineSpacing(UIUtils.dip2Px(context,1.5f), 1f);
        int spacing = (int) UIUtils.dip2Px(context,6);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every child but the last gets a 6 dp bottom margin; with a "view all" link the last
        // reply still gets one, since the link is the last child.
        if (i != replyCount - 1) {
            layoutParams.bottomMargin = spacing;
        }
        actionLayout.addView(textView, layoutParams);
    }

    /**
     * A positive count gives the reply button padding and a pill background and shows the bottom
     * divider; zero or negative removes them. The text comes from formatReplyCount in both cases.
     */
    public void setReplyCount(int replyCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(replyCount)}, this, changeQuickRedirect, false, 9486, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(replyCount)}, this, changeQuickRedirect, false, 9486, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        if (replyCount <= 0) {
            replyView.setPadding(0, 0, 0, 0);
            replyView.setBackgroundDrawable(null);
            bottomDivider.setVisibility(View.GONE);
            dotView.setPadding(0, 0, 0, 0);
        } else {
            int paddingH = context.getResources().getDimensionPixelSize(R.dimen.comment_item_count_padding_horizontal);
            int paddingV = context.getResources().getDimensionPixelOffset(R.dimen.comment_item_count_padding_vertical);
            replyView.setPadding(paddingH, paddingV, paddingH, paddingV);
            replyView.setBackgroundResource(R.drawable.comment_reply_count_bg);
            bottomDivider.setVisibility(View.VISIBLE);

            int paddingR = context.getResources().
                    getDimensionPixelOffset(R.dimen.comment_item_dot_padding_right);
            dotView.setPadding(0, 0, paddingR, 0);
        }
        String text = formatReplyCount(replyCount);
        replyView.setText(text);
    }

    /**
     * Clicks are routed through clickListener, set in inflate, so this handler does nothing.
     */
    @Override
    public void onClick(View v) {
        // ignore
    }

    /**
     * Flips the user's like on the comment at once and changes the count locally, then sends the
     * action in a CommentActionThread only when the network is available; without a network, the
     * local change stays but nothing is sent. Relies on item and item.comment set by an earlier
     * bind.
     */
    final void toggleDigg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9487, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9487, new Class[0], Void.TYPE);
            return;
        }
        // The log uses group id 0 when there is no feedItem.
        long groupId = (feedItem != null) ? feedItem.mGroupId: 0;
        long commentId = item.comment.id;
        EventLogger.onEvent(context, "comment", "digg_button", groupId, commentId);

        boolean shouldDig = !item.comment.userDigg;
        String action;
        if (shouldDig) {
            action = "digg";
        } else {
            action = "cancel_digg";
            logUndigg();
        }
        item.comment.userDigg = shouldDig;
        // Counter.step raises diggCount on a like and lowers it on a cancel.
        item.comment.diggCount = Counter.step(shouldDig, item.comment.diggCount);
        if (NetworkUtils.isNetworkAvailable(context)) {
            new CommentActionThread(context, null, action, item.comment, feedItem).start();
        }
        diggLayout.setText(ViewUtils.formatLikeCount(item.comment.diggCount));
        // The animation runs only when the layout's own liked state differs from the new value.
        if (diggLayout.isDigged() != shouldDig) {
            diggLayout.startDiggAnimation();
        }
    }

    /**
     * Logs comment_undigg with group and item ids, plus comment and user ids when a comment is
     * bound; without a feedItem no event is sent.
     */
    private void logUndigg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9488, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9488, new Class[0], Void.TYPE);
            return;
        }
        if (feedItem != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", feedItem.mGroupId);
            bundle.putLong("item_id", feedItem.mItemId);
            if (item != null && item.comment != null) {
                bundle.putLong("comment_id", item.comment.id);
                bundle.putLong("user_id", item.comment.userId);
            }
            EventLogger.logEvent("comment_undigg", bundle);
        }
    }

    /**
     * Reapplies colors and backgrounds only when owner.isVivoSupported() differs from the value
     * cached in expanded, then stores the new value; the text colors set in inflate come from here
     * or from the layout itself.
     */
    private void refreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9489, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9489, new Class[0], Void.TYPE);
            return;
        }
        boolean vivoSupported = owner.isVivoSupported();
        if (vivoSupported == expanded) {
            return;
        }
        expanded = vivoSupported;
        ThemeDrawables.applyClickableBackgroundStyle(rootView, expanded);
        titleView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi5_selector));
        summaryView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi13));
        timeView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi1));
        diggLayout.updateTheme(expanded);
        dotView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi1));
        replyView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi1));
        // The reply button counts as empty when its trimmed text equals the bare reply label,
        // which is what formatReplyCount returns for counts of zero or less; the two branches
        // repeat those of setReplyCount.
        if (replyView.getText().toString().trim().equals(context.getResources().getString(R.string.comment_item_reply))) {
            replyView.setPadding(0, 0, 0, 0);
            replyView.setBackgroundDrawable(null);
            bottomDivider.setVisibility(View.GONE);
            dotView.setPadding(0, 0, 0, 0);
        } else {
            int paddingH = context.getResources().getDimensionPixelSize(R.dimen.comment_item_count_padding_horizontal);
            int paddingV = context.getResources().getDimensionPixelOffset(R.dimen.comment_item_count_padding_vertical);
            replyView.setPadding(paddingH, paddingV, paddingH, paddingV);
            replyView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.comment_reply_count_bg));
            bottomDivider.setVisibility(View.VISIBLE);

            int paddingR = context.getResources().
                    getDimensionPixelOffset(R.dimen.comment_item_dot_padding_right);
            dotView.setPadding(0, 0, paddingR, 0);
        }
        contentView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi1));
        shareView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi5));
        shareView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.comment_item_forum_bg));
        actionLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.comment_reply_list_bg));
        deleteView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi1_selector));
        relationView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi3));
        // Resets the root background last, replacing the one set by applyClickableBackgroundStyle
        // above.
        rootView.setBackgroundResource(R.drawable.clickable_background);
    }

    /**
     * Clears and recycles the reply views and removes badge images from contentLayout so the row
     * can be bound again.
     */
    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9490, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9490, new Class[0], Void.TYPE);
            return;
        }
        clearReplyViews();
        ViewUtils.removeImages(contentLayout, 2, imageLoader, viewPool);
    }

    /**
     * For each reply badge missing from the disk cache, counts it in pendingImageCount and starts
     * a prefetch with an AvatarImageSubscriber for that URL; cached badges are skipped. A
     * malformed mUrlList is printed and skipped without changing the counter.
     */
    private void preloadImages(CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 9491, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 9491, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }
        if (comment.replies == null || comment.replies.size() <= 0) {
            return;
        }
        List<CommentItem> replies = comment.replies;

        for (int i = 0; i < replies.size(); ++i) {
            final CommentItem replyItem = replies.get(i);
            if (replyItem.badges != null) {
                for (ImageInfo image : replyItem.badges) {
                    try {
                        JSONArray array = new JSONArray(image.mUrlList);
                        JSONObject obj = (JSONObject) array.get(0);
                        String url = obj.getString("url");
                        if (!FrescoImageLoader.isInDiskCache(Uri.parse(url))) {
                            pendingImageCount.incrementAndGet();
                            FrescoImageLoader.prefetchWithListener(Uri.parse(url), new AvatarImageSubscriber(this, url));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Strips and recycles every child of actionLayout, then hides it. Nothing happens while
     * actionLayout is not visible, so its visibility is what marks the reply list as filled.
     */
    private void clearReplyViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9492, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9492, new Class[0], Void.TYPE);
            return;
        }
        if (actionLayout != null) {
            if (actionLayout.getVisibility() == View.VISIBLE) {
                // Walks from the last child down, so removing a view does not shift the indices
                // still to be visited.
                for (int i = actionLayout.getChildCount() - 1; i >= 0; --i) {
                    // Every child added by bindReplyList is a TextView (reply lines and the "view
                    // all" link), so this cast holds for them.
                    TextView view = (TextView) actionLayout.getChildAt(i);
                    view.setOnClickListener(null);
                    if (view instanceof EmojiTextView) {
                        ((EmojiTextView) view).setRealText("");
                    } else {
                        view.setText("");
                    }
                    view.setMovementMethod(null);
                    view.setLineSpacing(0, 1);
                    // A pre-draw listener stored under this tag is removed so a recycled view does
                    // not keep calling it.
                    ViewTreeObserver.OnPreDrawListener preDrawListener = (ViewTreeObserver.OnPreDrawListener) view.getTag(R.id.tag_pre_on_draw_listener);
                    if (preDrawListener != null) {
                        view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                    }

                    actionLayout.removeView(view);
                    // Pool slot 2 takes EmojiTextView instances and slot 0 every other TextView.
                    if (viewPool != null) {
                        if (view instanceof EmojiTextView) {
                            viewPool.recycle(2, view);
                        } else {
                            viewPool.recycle(0, view);
                        }
                    }
                }
                actionLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a dialog with copy and, unless the comment belongs to the signed-in user, report;
     * CommentLongPressListener handles the choice with the pressed view. Returns true so the long
     * press is consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9494, new Class[]{View.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9494, new Class[]{View.class}, Boolean.TYPE);
        }
        EventLogger.onEvent(context, "comment", "longpress");
        AlertDialog.Builder builder = owner.createDialogBuilder(context);
        builder.setTitle(R.string.comment_dlg_op_title);
        boolean ownedComment = false;
        final ArrayList<String> actions = new ArrayList<>();
        actions.add(context.getString(R.string.comment_dlg_op_cppy));
        if (item != null) {
            if (item.comment != null) {
                if (item.comment.user != null) {
                    // Ownership is read from comment.user.mUserId; a missing item, comment or user
                    // counts as not owned, so report is offered.
                    if (item.comment.user.mUserId == SpipeData.getInstance().getUserId()) {
                        ownedComment = true;
                    }
                }
            }
        }
        if (!ownedComment) {
            actions.add(context.getString(R.string.action_report));
        }
        builder.setItems(actions.toArray(new String[actions.size()]), new CommentLongPressListener(this, v));
        builder.setCancelable(true);
        builder.show();
        return true;
    }

    @Override
    public void onSpanClick(String link) {
        if (PatchProxy.isSupport(new Object[]{link}, this, changeQuickRedirect, false, 9495, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{link}, this, changeQuickRedirect, false, 9495, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Opens the link built into a TextClickSpan, such as a profile link for a reply author.
        UrlOpener.open(context, link);
    }

    /**
     * Returns the bare reply label for counts of zero or less, the count prefixed to the label
     * below 10000, and a one-decimal count of ten-thousands with its unit label from 10000 up.
     */
    private String formatReplyCount(int replyCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(replyCount)}, this, changeQuickRedirect, false, 9496, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(replyCount)}, this, changeQuickRedirect, false, 9496, new Class[]{Integer.TYPE}, String.class);
        }

        String text = context.getResources().getString(R.string.comment_item_reply);
        String tenThousand = context.getResources().getString(R.string.comment_item_reply_ten_thousand);
        if (replyCount >= 10000) {
            // Locale.US keeps "." as the decimal mark so the trailing-zero check works; e.g. 12345
            // gives "1.2" plus the unit, 20000 gives "2.0" trimmed to "2", and 99999 rounds to
            // "10.0" and becomes "10".
            String replyString= String.format(Locale.US, "%.1f", (1.0D * replyCount) / 10000D);
            char lastChar = replyString.charAt(replyString.length() - 1);
            if ('0' == lastChar ) {
                text = replyString.substring(0, replyString.length() - 2) + tenThousand;
            } else {
                text = replyString + tenThousand;
            }
        } else {
            if (replyCount > 0) {
                text = String.valueOf(replyCount) + text;
            }
        }
        return text;
    }

    /**
     * On the selected row, marks the item expanded, lifts the line limit and rebinds the full text
     * with its rich spans from a start offset of 2. On any other row, the tap is turned into a
     * click on the row root.
     */
    private void expandContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9497, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9497, new Class[0], Void.TYPE);
        } else if (selected) {
            // item.expanded is kept on the model, so bind shows the body without a line limit the
            // next time this comment is bound.
            item.expanded = true;
            contentView.setMaxLines(Integer.MAX_VALUE);
            RichContent rich = null;
            try {
                rich = JsonConverter.getInstance().fromJson(item.comment.contentRichSpan, RichContent.class);
            } catch (Exception e) {
            }
            TextLayoutState textLayoutState = new TextLayoutState().setExpanded(true).setStartOffset(2);
            contentView.setRichText(item.comment.text, rich, textLayoutState);
        } else if (rootView != null) {
            rootView.performClick();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 9498, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 9498, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Only the message that brings pendingImageCount to exactly zero rebuilds the row; earlier
        // ones just count down.
        switch (msg.what) {
            case MSG_CHECK_CLEAR_REPLY_VIEWS:
                int count = pendingImageCount.decrementAndGet();
                if (count == 0) {
                    // The clear must come before the rebind, since bindRichContent appends reply
                    // views to actionLayout rather than replacing them.
                    clearReplyViews();
                    // all pending reply images are loaded, bind the content again
                    bindRichContent(item.comment);
                }
        }
    }

    /**
     * Returns the ApiUrls.textSizesE entry for level, or entry 0 when level is out of range.
     * Callers use the value as a size: for the body text, the relation span, and the verified
     * icon.
     */
    private int getColorForLevel(int level) {
        if (level >= 0 && level < ApiUrls.textSizesE.length) {
            return ApiUrls.textSizesE[level];
        } else {
            return ApiUrls.textSizesE[0];
        }
    }

    /**
     * Called by contentView when its ellipsis is tapped, registered at the end of bind.
     */
    @Override
    public void onEllipsisClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9500, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9500, new Class[0], Void.TYPE);
        } else {
            expandContent();
        }
    }
}
