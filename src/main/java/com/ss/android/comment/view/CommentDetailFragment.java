/*
 * Shows one comment in detail: its author, its text with any quoted reply, the users who liked it,
 * and a paged list of replies, plus a bottom bar for replying, liking and forwarding. The fragment
 * is the view half of an MVP pair. It builds a CommentDetailPresenter from its arguments, passes
 * user actions and load requests to it, and gets results back through showFeedCell,
 * showUpdateItem, onCommentsLoaded, refreshDiggUsers and similar callbacks. Two reply adapters are
 * built, and CommentUiHelper.isNewCommentUiBubble() decides at each use which one backs the list
 * and which header layout is used. Setup order matters: onCreate creates feedItemHelper before
 * super.onCreate, onInit builds the adapters from it, and initViews then attaches views to those
 * adapters.
 */
package com.ss.android.comment.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.base.BaseMvpFragment;
import com.bytedance.article.json.JsonConverter;
import com.bytedance.article.common.comment.CommentUiHelper;
import com.bytedance.article.common.helper.ObjectCache;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.impression.ImpressionController;
import com.bytedance.article.common.impression.ImpressionInfo;
import com.bytedance.article.common.model.auth.UserAuthConfig;
import com.bytedance.article.common.model.item.RepostItem;
import com.bytedance.article.common.model.comment.ClipNightModeAsyncImageView;
import com.bytedance.article.common.timing.Timer2;
import com.bytedance.article.common.ui.StateViewHolder;
import com.bytedance.article.common.ui.VerifiedSpanDrawable;
import com.bytedance.article.common.ui.ViewPool;
import com.bytedance.article.common.ui.richtext.TTRichTextView;
import com.bytedance.article.common.ui.richtext.model.Image;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.spans.SpanDispatcher;
import com.bytedance.article.common.ui.richtext.textwatcher.TextLayoutState;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.account.model.UserProfile;
import com.ss.android.action.comment.model.ReplyComment;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.action.FeedActionListener;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.base.utils.TouchAreaHelper;
import com.ss.android.article.base.utils.link.SpanLinkMovementMethod;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.comment.util.CommentCountFormatter;
import com.ss.android.comment.detail.CommentDetailPresenter;
import com.ss.android.comment.model.CommentModel;
import com.ss.android.comment.ui.CommentDeleteView;
import com.ss.android.comment.view.detail.CommentDetailContract;
import com.ss.android.comment.view.detail.CommentDetailListAdapter;
import com.ss.android.comment.view.detail.BubbleCommentDetailListAdapter;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.ui.view.PinnedHeaderListView;
import com.ss.android.common.view.UserAvatarView;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.util.UrlOpener;

import im.quar.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list view contract for the presenter, as the click target for rich-text links
 * (onSpanClick), and as the action listener for reply rows (onAction). Through Timer2 it also
 * reports the reply total. Many non-private fields are package-visible so that the listener helper
 * classes created with `this` can read and change them.
 */
public class CommentDetailFragment extends BaseMvpFragment implements Timer2, TextClickSpan.SpanClickListener,
        CommentDetailListAdapter.OnCommentActionListener, CommentListView {
    /**
     * Hook checked at the top of nearly every method. When PatchProxy.isSupport reports a
     * replacement registered under that method's number, accessDispatch runs the replacement and
     * the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Impression record for the main comment cell, bound to the header view so that views of the
     * header are counted against the cell's item id.
     */
    private static class FeedImpression implements ImpressionInfo {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Compared by reference in showUpdateItem to decide whether the impression has to be bound
         * again for a new cell.
         */
        public FeedCell feedItem;

        public FeedImpression(FeedCell feedItem) {
            this.feedItem = feedItem;
        }

        /**
         * A zero here and in the next two thresholds means no minimum duration or visible share is
         * required before an impression counts.
         */
        @Override
        public long getMinValidDuration() {
            return 0;
        }

        @Override
        public long getMinViewablityDuration() {
            return 0;
        }

        @Override
        public float getMinViewabilityPercentage() {
            return 0;
        }

        @Override
        public int getImpressionType() {
            return 0;
        }

        /**
         * Uses the cell's itemId only when it is positive. A missing cell or a non-positive id
         * gives an empty string rather than null.
         */
        @Override
        public String getImpressionId() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17775, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17775, new Class[0], String.class);
            } else if (feedItem != null && feedItem.itemId > 0) {
                return String.valueOf(feedItem.itemId);
            } else {
                return "";
            }
        }

        @Override
        public JSONObject getImpressionExtras() {
            return null;
        }
    }

    /**
     * The adapter in use, seen through the shared contract. It is the same object as one of the
     * two fields below, chosen in onInit by the bubble UI flag, and any method that needs
     * notifyDataSetChanged goes to that concrete field instead.
     */
    private CommentDetailContract commentAdapter;
    private CommentDetailListAdapter commentListAdapter;
    BubbleCommentDetailListAdapter commentListAdapterNew;
    TTRichTextView contentView;

    /** Runs in onCreate, before the views: initViews hands the adapters built here to the list. */
    @Override
    public void onInit() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17718, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17718, new Class[0],
                    void.class);
        } else {
            layoutInflater = LayoutInflater.from(getActivity());
            requestHelper = new HttpRequestHelper();
            Bundle bundle = getArguments();
            if (bundle != null) {
                groupId = bundle.getString("group_id");
            }
            accountManager = SpipeData.getInstance();
            imageConfig = new DownloadManager(getActivity());
            DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
            imageLoader = new ImageLoader(getActivity(), requestHelper, 16, 20, 2, imageConfig
                            , metrics.widthPixels, metrics.heightPixels);
            viewPool = new ViewPool<View>(12);
            // Snapshot of isVivoSupported() and of the font size mode. checkSettingsChanged
            // compares the live values with these two on every resume.
            nightModeEnabled = AppData.getInstance4().isVivoSupported();
            fontSizeIndex = AppData.getInstance4().getFontSizeMode();
            shareHelper = FeedAdapterCallback.getInstance(getActivity());
            impressionManager = new ReplyImpressionParams(this);
            impressionListener = new CommentImpressionParams(this);
            // Both adapters are always built and share feedItemHelper and impressionManager. Only
            // the chosen one is later set on the list.
            commentListAdapter = new CommentDetailListAdapter(getActivity(), feedItemHelper, impressionManager);
            commentListAdapterNew = new BubbleCommentDetailListAdapter(getActivity(), feedItemHelper,
                    impressionManager);
            // Only the bubble adapter gets the empty-state observer, so data changes on the older
            // adapter do not reach CommentEmptyStateObserver.
            commentListAdapterNew.registerDataSetObserver(new CommentEmptyStateObserver(this));
            commentAdapter = CommentUiHelper.isNewCommentUiBubble() ? commentListAdapterNew : commentListAdapter;
            readReplyCommentId();
            commentAdapter.setEnterFrom(((CommentDetailPresenter) getPresenter()).getGroupId());
            commentAdapter.setThreadId(((CommentDetailPresenter) getPresenter()).getCommentId());
            commentAdapter.setExtraLabel(((CommentDetailPresenter) getPresenter()).getFromPage());
            commentAdapter.setGroupSource(((CommentDetailPresenter) getPresenter()).getCategoryName());
            commentAdapter.setOnCommentActionListener(this);
            appData = AppData.getInstance4();
            // Pixel size and right margin used for each liker avatar that refreshDiggUsers adds to
            // the header.
            avatarSize = getResources().getDimensionPixelSize(R.dimen.comment_deatil_digg_avatar_size_fix);
            avatarMargin = getResources().getDimensionPixelOffset(R.dimen.comment_detail_digg_avatar_margin);
        }
    }

    /**
     * Reads from_reply_comment_id out of the gd_ext_json argument and asks the adapter to
     * highlight that reply. A missing key gives -1, and zero or negative ids are ignored. For
     * example, {"from_reply_comment_id":42} highlights reply 42. Malformed JSON is swallowed, so
     * no reply is highlighted.
     */
    private void readReplyCommentId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17719, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17719, new Class[0],
                    void.class);
        } else {
            Bundle argument = getArguments();
            if (argument != null) {
                String ext_json = argument.getString("gd_ext_json");
                if (ext_json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(ext_json);
                        long replyId = jsonObject.optLong("from_reply_comment_id", -1);
                        if (replyId > 0) {
                            commentAdapter.setHighlightCommentId(replyId);
                        }
                    } catch (JSONException exception) {
                    }
                }
            }
        }

    }

    /**
     * Builds the header, list, footer and bottom bar. Headers and the footer are added before
     * setAdapter, which older ListView versions require.
     */
    @Override
    public void initViews(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, patchRedirect, false, 17720, new Class[]{View.class,
                Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, patchRedirect, false, 17720, new Class[]{View.class,
                    Bundle.class}, void.class);
        } else {
            // The digg animation overlay attaches only when the root is a ViewGroup. When it is
            // missing, neither adapter nor header digg layout is given one.
            if (view instanceof ViewGroup) {
                diggAnimationView = DiggAnimationView.attachToGroup((ViewGroup) view);
            }
            if (CommentUiHelper.isNewCommentUiBubble()) {
                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_detail_header_view_newui, null);
            } else {
                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_detail_header_view, null);
            }
            // Must run before the list is set up: it fills the header fields that
            // initHeaderActions and later showUpdateItem depend on.
            bindHeaderViews(headerView);
            listView = view.findViewById(R.id.list_view);
            bottomBarView = view.findViewById(R.id.layout_bottom_bar);
            writeCommentLayout = view.findViewById(R.id.layout_write_comment);
            commentInputView = view.findViewById(R.id.txt_comment);
            emojiView = view.findViewById(R.id.iv_emoji);
            diggLayout = view.findViewById(R.id.layout_digg);
            forwardView = view.findViewById(R.id.img_forward);
            commentInputView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_new_write_svg), null, null, null);
            emojiView.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_svg));
            diggLayout.setImageResourcesAnimated(R.drawable.digup_tabbar_press_svg,
                    R.drawable.digup_tabbar_normal_svg, nightModeEnabled);
            diggLayout.setTextColors(R.color.ssxinzi4, R.color.ssxinzi1);
            diggLayout.setAlwaysDigg(true);
            if (diggAnimationView != null) {
                commentAdapter.setDiggAnimationView(diggAnimationView);
            }
            forwardView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_repost_svg));
            // showHeader is set through setActive, so it has to be called before initViews for a
            // false value to keep the comment header out of the list.
            if (showHeader) {
                listView.addHeaderView(headerView);
            }

            // In the bubble UI an extra "all replies" section header sits under the comment
            // header. It starts hidden, and onCommentsLoaded shows it once the reply list is
            // non-empty.
            if (CommentUiHelper.isNewCommentUiBubble()) {
                View allHintView = LayoutInflater.from(getContext()).inflate(R.layout.update_comment_section_item2,
                        listView, false);
                allHintWrapper = allHintView.findViewById(R.id.all_hint_wrapper);
                ViewUtils.setViewVisibility(allHintWrapper, View.GONE);
                TextView updateSectionTitle = allHintView.findViewById(R.id.update_section_title);
                updateSectionTitle.setText(getResources().getText(R.string.update_comment_all_hint));
                // 15 dp of side padding, 5 dp on top and 4 dp at the bottom, each converted to
                // pixels for the current density.
                int paddingLeftRight = (int) ViewUtils.dip2Px(getContext(), 15);
                allHintView.setPadding(paddingLeftRight, (int) ViewUtils.dip2Px(getContext(), 5), paddingLeftRight,
                        (int) ViewUtils.dip2Px(getContext(), 4));
                listView.addHeaderView(allHintView);
            }

            // The null check keeps a second footer from being added if initViews runs again on the
            // same fragment.
            if (footerHolder == null) {
                View footerView = layoutInflater.inflate(R.layout.update_comment_footer, listView, false);
                listView.addFooterView(footerView, null, false);
                footerHolder = new FooterHolder(footerView.findViewById(R.id.ss_footer_content));
            }
            // The footer starts hidden. updateFooter then re-applies the rule: "more" only while
            // replyFlag is true, which is false at this point.
            footerHolder.hide();

            updateFooter();

            if (CommentUiHelper.isNewCommentUiBubble()) {
                listView.setAdapter(commentListAdapterNew);
            } else {
                listView.setAdapter(commentListAdapter);
            }
            // The adapter keeps the list so that it can work against list positions. This must
            // follow setAdapter so that both refer to the same adapter.
            commentAdapter.setListView(listView);
            listView.setDrawPinnedHeader(false);
            deleteLayout = view.findViewById(R.id.delete_layout);
            // Looked up in the header, not in the fragment root. showFeedCell inflates this stub
            // lazily the first time a cell has an origin item.
            originViewStub = headerView.findViewById(R.id.origin_container_stub);
            deviceLayout = view.findViewById(R.id.device_layout);
        }
    }

    /**
     * Finds every header child view and sets up the header like button. A null view leaves all
     * these fields null, and later calls on them would then fail.
     */
    private void bindHeaderViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 17721, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 17721, new Class[]{View.class}, void.class);
        } else if (view != null) {
            contentContainer = view.findViewById(R.id.content_container);
            likeAvatarLayout = view.findViewById(R.id.layout_like_avatar);
            avatarView = view.findViewById(R.id.img_avatar);
            nameLayout = view.findViewById(R.id.name_inner_layout);
            usernameView = view.findViewById(R.id.username);
            verifiedView = view.findViewById(R.id.verified_text);
            contentView = view.findViewById(R.id.txt_content);
            timeView = view.findViewById(R.id.txt_time);
            commentDotView = view.findViewById(R.id.txt_comment_dot);
            reportView = view.findViewById(R.id.txt_report);
            deleteView = view.findViewById(R.id.txt_delete);
            headerDiggLayout = view.findViewById(R.id.layout_header_digg);
            likeDividerView = view.findViewById(R.id.view_like_divider);
            likeCountView = view.findViewById(R.id.txt_like_count);
            likeArrowView = view.findViewById(R.id.img_like_arrow);
            likeArrowView.setImageDrawable(getResources().getDrawable(R.drawable.ic_ask_arrow_right_svg));
            commentHeaderDivider = view.findViewById(R.id.view_comment_header_divider);
            commentHeaderTips = view.findViewById(R.id.txt_comment_header_tips);
            // The bubble UI takes its unselected icon and text color from CommentUiHelper, and the
            // older UI uses fixed resources. The pressed look is the same for both.
            headerDiggLayout.setImageResourcesAnimated(R.drawable.comment_item_digg_press_svg,
                    CommentUiHelper.isNewCommentUiBubble() ? CommentUiHelper.getDiggLikeIcon(true) :
                            R.drawable.comment_item_digg_normal_svg, nightModeEnabled);
            headerDiggLayout.setTextColors(R.color.ssxinzi4,
                    CommentUiHelper.isNewCommentUiBubble() ? CommentUiHelper.getCommentTextColor() : R.color.ssxinzi13);
            headerDiggLayout.setDrawablePadding(AutoUtils.scaleValue(3));
            headerDiggLayout.setAlwaysDigg(true);
            if (diggAnimationView != null) {
                headerDiggLayout.setDiggAnimationView(diggAnimationView);
            }

            // Posted so that the adjuster runs after the content view has been attached and
            // measured, not during inflation.
            contentView.post(new CommentLineSpacingAdjuster(this));

            // Called from here, not from initActions, because these listeners belong to header
            // views that exist only once this method has run.
            initHeaderActions();
        }
    }

    /**
     * The bottom bar controls share one AccountEditClickListener, so the shared listener tells the
     * views apart itself. The scroll listener is attached here, after initViews has set listView.
     */
    @Override
    public void initActions(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 17722, new Class[]{View.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 17722, new Class[]{View.class},
                    void.class);
        } else {
            commentInputView.setOnClickListener(clickListener);
            diggLayout.setOnClickListener(clickListener);
            forwardView.setOnClickListener(clickListener);
            emojiView.setOnClickListener(clickListener);
            listView.setOnScrollListener(new CommentScrollListener(this));
        }
    }

    /**
     * likeCountView, the header like button, the delete text and the header tips all go to the
     * same clickListener. A long press anywhere on the header is handled separately.
     */
    private void initHeaderActions() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17723, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17723, new Class[0],
                    void.class);
        } else {
            likeCountView.setOnClickListener(clickListener);
            headerDiggLayout.setOnClickListener(clickListener);
            deleteView.setOnClickListener(clickListener);
            commentHeaderTips.setOnClickListener(clickListener);
            headerView.setOnLongClickListener(new CommentLongClickListener(this));
        }
    }

    /**
     * Binds the header from the cell first, then, when the cell repeats an origin item, shows that
     * item in an origin block under the comment.
     */
    @Override
    public void showFeedCell(FeedCell oldFeedCell, boolean hasOrigin) {
        if (PatchProxy.isSupport(new Object[]{oldFeedCell, new Byte(hasOrigin ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, 17724, new Class[]{FeedCell.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{oldFeedCell, new Byte(hasOrigin ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect, false, 17724, new Class[]{FeedCell.class, boolean.class}, void.class);
        } else {
            showUpdateItem(oldFeedCell);
            if (hasOrigin) {
                // A ViewStub leaves its parent once inflated, so getParent() != null means
                // inflate() has not run yet. This keeps inflate from being called twice, which
                // would throw.
                if (originView == null && originViewStub.getParent() != null) {
                    originView = originViewStub.inflate();
                }
                // In the older UI the device row is placed below the origin container. The rule is
                // added only when the row sits in a RelativeLayout.
                if (!CommentUiHelper.isNewCommentUiBubble() && deviceLayout != null && deviceLayout.getLayoutParams() instanceof
                        RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) deviceLayout.getLayoutParams()).addRule(RelativeLayout.BELOW,
                            R.id.origin_container);
                }
                bindOriginView(originView, oldFeedCell);
            }
        }
    }

    /**
     * Fills the origin block with the reposted item's title, thumbnail and video flag, and makes
     * the whole block open the item. A null view, cell or group leaves the block untouched.
     */
    private void bindOriginView(View view, FeedCell feedCell) {
        if (PatchProxy.isSupport(new Object[]{view, feedCell}, this, patchRedirect, false, 17725, new Class[]{View.class, FeedCell.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, feedCell}, this, patchRedirect, false, 17725, new Class[]{View.class, FeedCell.class}, void.class);
        } else {
            if (view != null && feedCell != null) {
                int fontSizeIndex = AppData.getInstance4().getFontSizeMode();
                // Font size indices outside the textSizesE table fall back to its first entry, the
                // same rule as getFontSizeSp.
                int sp = fontSizeIndex >= 0 && fontSizeIndex < ApiUrls.textSizesE.length ? ApiUrls.textSizesE[fontSizeIndex] : ApiUrls.textSizesE[0];
                TextView titleView = view.findViewById(R.id.tv_origin_title);
                titleView.setTextSize(sp);
                NightModeAsyncImageView thumbView = (NightModeAsyncImageView) view.findViewById
                        (R.id.iv_origin_thumb);
                Class<ClipNightModeAsyncImageView> source = ClipNightModeAsyncImageView.class;
                // Clipped corners apply only when the thumbnail is the clipping subclass and the
                // fragment is still attached to an activity.
                if (source.isInstance(thumbView)) {
                    ClipNightModeAsyncImageView newThumbView = (ClipNightModeAsyncImageView) thumbView;
                    Context context = getActivity();
                    if (context != null) {
                        newThumbView.setClip(true);
                        int radius = context.getResources().getDimensionPixelOffset(R.dimen.comment_new_ui_head_radius);
                        newThumbView.setmRadius(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
                    }
                }
                ImageView videoIconView = view.findViewById(R.id.iv_video_flag);

                RepostItem repostItem = feedCell.group;
                if (repostItem != null) {
                    titleView.setText(repostItem.title);
                    // With no thumbnail URL a placeholder image is shown, so a recycled block
                    // never keeps the previous item's picture.
                    if (!StringUtils.isEmpty(repostItem.thumbUrl)) {
                        thumbView.setUrl(repostItem.thumbUrl);
                    } else {
                        thumbView.setPlaceHolderImage(R.drawable.default_feed_share_icon);
                    }
                    if (repostItem.isVideo()) {
                        videoIconView.setVisibility(View.VISIBLE);
                    } else {
                        videoIconView.setVisibility(View.GONE);
                    }
                    view.setOnClickListener(new CommentLinkClickListener(this, repostItem));
                }
            }
        }
    }

    /**
     * The action helper pauses with the fragment. onResume later resumes it.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17726, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17726, new Class[0],
                    void.class);
        } else {
            super.onPause();
            if (feedItemHelper != null) {
                feedItemHelper.onPause();
            }
        }
    }

    @Override
    public void updateCommentCount(long commentId) {
        if (PatchProxy.isSupport(new Object[]{commentId}, this, patchRedirect, false, 17727, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{commentId}, this, patchRedirect, false, 17727, new Class[]{long.class}, void.class);
        } else {
            if (commentId >= 0) {
                Activity activity = getActivity();
                if (activity instanceof CommentDetailActivity) {
                    ((CommentDetailActivity) activity).setCommentPosition((int) commentId);
                    ((CommentDetailActivity) activity).onPageSwitched();
                }
            }
        }

    }

    /**
     * Rebinds the whole comment header from one cell: author row, content text (with the quoted
     * reply when there is one), time, like count, like state and report/delete controls. A null
     * cell does nothing.
     */
    @Override
    public void showUpdateItem(FeedCell feedCell) {
        if (PatchProxy.isSupport(new Object[]{feedCell}, this, patchRedirect, false, 17728, new Class[]{FeedCell.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{feedCell}, this, patchRedirect, false, 17728, new Class[]{FeedCell.class}, void.class);
        } else if (feedCell != null) {
            if (feedItemHelper != null && impressionListener != null && feedCell != null && feedCell.group != null && feedCell.group.groupId > 0
                    && headerView != null && headerView instanceof ImpressionController) {
                // The impression is rebound only when there is none yet or the cell object differs
                // from the bound one. Calling this again for the same cell keeps the existing
                // binding.
                if (feedImpression == null) {
                    feedImpression = new FeedImpression(feedCell);
                    feedItemHelper.bindImpression(impressionListener, feedImpression, (ImpressionController) headerView);
                } else if (feedImpression.feedItem != feedCell) {
                    feedImpression = new FeedImpression(feedCell);
                    feedItemHelper.bindImpression(impressionListener, feedImpression, (ImpressionController) headerView);
                }
            }

            Activity activity = getActivity();
            // The cell's like count is handed to the host activity as its like tab position before
            // the activity refreshes its tabs.
            if (activity instanceof CommentDetailActivity) {
                ((CommentDetailActivity) activity).setLikePosition(feedCell.diggCount);
                ((CommentDetailActivity) activity).onPageSwitched();
            }

            // Clears badge images the last bind added to the name row before bindImages adds the
            // current user's badges. The two UIs pass different counts to removeImages.
            if (CommentUiHelper.isNewCommentUiBubble()) {
                com.bytedance.article.common.utils.ViewUtils.removeImages(nameLayout, 1, imageLoader,
                        viewPool);
            } else {
                com.bytedance.article.common.utils.ViewUtils.removeImages(nameLayout, 2, imageLoader,
                        viewPool);
            }
            if (feedCell.user != null) {
                usernameView.setText(feedCell.user.screenName);
                // Creates accountInfo when it is missing and fills it from the feed user. In the
                // verified branch the auth type goes into the email field and the gender is set to
                // 2.
                if (feedCell.user.accountInfo == null) {
                    feedCell.user.accountInfo = new UserProfile();
                }
                feedCell.user.accountInfo.setAvatarUrl(feedCell.user.avatarUrl);
                feedCell.user.accountInfo.setUserName(feedCell.user.screenName);
                if (feedCell.user.userAuth != null && !TextUtils.isEmpty(feedCell.user.userAuth.authType)) {
                    feedCell.user.accountInfo.setEmail(feedCell.user.userAuth.authType);
                    feedCell.user.accountInfo.setGender(2);
                    feedCell.user.accountInfo.setNotifyEnabled(true);
                    if (TextUtils.isEmpty(feedCell.user.userAuth.authInfo)) {
                        verifiedView.setVisibility(View.GONE);
                    } else {
                        verifiedView.setVisibility(View.VISIBLE);
                        verifiedView.setText(feedCell.user.userAuth.authInfo);
                        // Posted so that the ellipsis check runs after the new verified text has
                        // been laid out.
                        verifiedView.post(new CommentEllipsisChecker(this));
                    }
                    avatarView.bind(feedCell.user.avatarUrl, feedCell.user.userAuth.authType, feedCell.user.userId,
                            feedCell.user.userDecoration, false);
                } else {
                    feedCell.user.accountInfo.setNotifyEnabled(false);
                    avatarView.bind(feedCell.user.avatarUrl, "", feedCell.user.userId,
                            feedCell.user.userDecoration, false);
                    verifiedView.setVisibility(View.GONE);
                }
                com.bytedance.article.common.utils.ViewUtils.bindImages(getContext(), imageLoader, feedCell.user.authorBadge, (int)
                        ViewUtils.dip2Px(getContext(), 13), nameLayout, viewPool, getContext().getResources().getDimensionPixelSize(R.dimen.author_badge_icon_gap));
            }

            avatarView.setOnClickListener(new AvatarClickListener(this, feedCell));
            nameLayout.setOnClickListener(new NameClickListener(this, feedCell));
            verifiedView.setOnClickListener(new ProfileClickListener(this, feedCell));

            // Builds one spannable of the form "content //@name[verified](relation): reply". For
            // example, content "hi", name "bob" and reply "ok", with no badge or relation, give
            // "hi //@bob: ok": the name span covers 5 to 9, ": " starts at 9 and the reply text at
            // 11.
            if (feedCell.hasReplyToComment && feedCell.replyToComment != null) {
                ReplyComment comment = feedCell.replyToComment;
                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                spannableString.append(feedCell.content + " //");
                ColorStateList replyMainColor = getResources().getColorStateList(R.color.ssxinzi1);
                // The main text plus " //" gets the font-size text appearance in the primary
                // color. The span is set before more text is appended, so it stops at the current
                // length.
                spannableString.setSpan(new TextAppearanceSpan(null, 0, (int)
                                ViewUtils.sp2px(getContext(), getFontSizeSp(fontSizeIndex)), replyMainColor,
                        null), 0, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int nameStart = spannableString.length();
                spannableString.append("@");
                spannableString.append(comment.userName);
                // The name becomes a click span on a profile URL for the reply author. Clicks come
                // back through onSpanClick, which opens it.
                String promoteUrl = "sslocal://profile?uid=" + comment.replyUserId + "&source=detcom";
                int linkColorRes = getResources().getColor(R.color.ssxinzi5);
                spannableString.setSpan(new TextClickSpan(promoteUrl, this, linkColorRes, linkColorRes, false),
                        nameStart, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The verified badge is added only when its icon is already in the Fresco disk
                // cache. Nothing is downloaded here, so an uncached icon just leaves the badge
                // out.
                if (!TextUtils.isEmpty(comment.authType)) {
                    String authIconUrl = UserAuthConfig.getIconUrl(comment.authType, 2);
                    if (!TextUtils.isEmpty(authIconUrl)) {
                        Uri authIconUri = Uri.parse(authIconUrl);
                        if (FrescoImageLoader.isInDiskCache(authIconUri)) {
                            File authFile = FrescoImageLoader.getCachedFile(authIconUri);
                            if (authFile != null && authFile.exists()) {
                                Drawable authDrawable = BitmapDrawable.createFromPath(authFile.getPath());
                                if (authDrawable != null) {
                                    int start = spannableString.length();
                                    // The placeholder text "[verified]" is appended, and the image
                                    // span covers exactly its characters, so the drawable is shown
                                    // in their place.
                                    int end = start + "[verified]".length();
                                    spannableString.append("[verified]");
                                    // The badge is a square one dp smaller than the font size in
                                    // sp, converted with dip2Px, with 1 dp of padding on each
                                    // side.
                                    int authIconSize = (int) ViewUtils.dip2Px(getContext(), getFontSizeSp(fontSizeIndex) - 1);
                                    authDrawable.setBounds(0, 0, authIconSize, authIconSize);
                                    VerifiedSpanDrawable authSpan = new VerifiedSpanDrawable(authDrawable);
                                    authSpan.leftPadding = (int) ViewUtils.dip2Px(getContext(), 1);
                                    authSpan.rightPadding = (int) ViewUtils.dip2Px(getContext(), 1);
                                    spannableString.setSpan(authSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }
                }

                // A relation tag is shown only while following. It reads as friend when the user
                // also follows back and as followed otherwise.
                if (comment.following) {
                    String friendInfo;
                    if (comment.followed) {
                        friendInfo = getString(R.string.friend_in_parenthese);
                    } else {
                        friendInfo = getString(R.string.concerned_in_parenthese);
                    }
                    int start = spannableString.length();
                    int end = start + friendInfo.length();
                    spannableString.append(friendInfo);
                    ColorStateList friendColor = getResources().getColorStateList(R.color.ssxinzi3);
                    spannableString.setSpan(new TextAppearanceSpan(null, 0,
                            (int) ViewUtils.sp2px(getContext(), getFontSizeSp(fontSizeIndex)), friendColor,
                            null),
                            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                int startCommentIndex = spannableString.length();
                spannableString.append(": ");
                int startContentIndex = spannableString.length();
                spannableString.append(comment.text);
                ColorStateList commentColor = getResources().getColorStateList(R.color.ssxinzi1);
                spannableString.setSpan(new TextAppearanceSpan(null, 0,
                                (int) ViewUtils.sp2px(getContext(), getFontSizeSp(fontSizeIndex)), commentColor,
                        null), startCommentIndex, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                RichContent richContent;
                // An empty richSpanContent gives an empty RichContent, so applySpans always gets a
                // non-null object for the main text.
                if (StringUtils.isEmpty(feedCell.richSpanContent)) {
                    richContent = new RichContent();
                } else {
                    richContent = JsonConverter.getInstance().fromJson(feedCell.richSpanContent, RichContent.class);
                }
                SpanDispatcher.getInstance().applySpans(spannableString, richContent);
                if (!StringUtils.isEmpty(comment.richSpan)) {
                    // The reply's rich ranges are counted from the start of the reply text. Each
                    // link and image start is moved forward by startContentIndex, so with the
                    // example above a link at 0 moves to 11.
                    RichContent replycontent = JsonConverter.getInstance().fromJson(comment.richSpan, RichContent.class);
                    // 回复内容的富文本位置需要偏移到被回复内容之后
                    if (replycontent.links != null && replycontent.links.size() > 0) {
                        for (Link link : replycontent.links) {
                            link.start += startContentIndex;
                        }
                    }
                    if (replycontent.images != null && replycontent.images.size() > 0) {
                        for (Image image : replycontent.images) {
                            image.start += startContentIndex;
                        }
                    }
                    SpanDispatcher.getInstance().applySpans(spannableString, replycontent);
                }

                // Both branches lay the text out fully expanded with a start offset of 2.
                TextLayoutState state = new TextLayoutState()
                        .setExpanded(true)
                        .setStartOffset(2);
                // Only the main text's richContent is passed here. The reply's spans are already
                // in the spannable from the applySpans call above.
                contentView.setRichText(spannableString, richContent, state);
                contentView.setLineSpacing(ViewUtils.dip2Px(getContext(), 3), 1.0f);
                contentView.setMovementMethod(SpanLinkMovementMethod.getInstance());
            } else {
                TextLayoutState state = new TextLayoutState()
                        .setExpanded(true)
                        .setStartOffset(2);
                if (StringUtils.isEmpty(feedCell.richSpanContent)) {

                    contentView.setRichText(feedCell.content, new RichContent(), state);
                } else {
                    RichContent richContent = JsonConverter.getInstance().fromJson(feedCell.richSpanContent, RichContent.class);
                    contentView.setRichText(feedCell.content, richContent, state);
                }
                contentView.setMovementMethod(SpanLinkMovementMethod.getInstance());
            }

            // createTime is multiplied by 1000 before formatting, so it is held in seconds. The
            // long literal keeps the product in long arithmetic.
            timeView.setText(shareHelper.formatTime(feedCell.createTime * 1000L));

            // With likes, the header shows the formatted count and the arrow appears only in the
            // older UI. With none, it shows the empty text and no arrow, and the bubble UI also
            // moves the text right by the content padding.
            if (feedCell.diggCount > 0) {
                likeCountView.setText(CommentCountFormatter.getLikeCountText(this.getActivity(), feedCell.diggCount));
                likeArrowView.setVisibility(CommentUiHelper.isNewCommentUiBubble() ? View.GONE : View.VISIBLE);
            } else {
                likeCountView.setText(getString(R.string.comment_detail_like_count_empty));
                likeArrowView.setVisibility(View.GONE);
                if (CommentUiHelper.isNewCommentUiBubble()) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                            likeCountView.getLayoutParams();
                    params.leftMargin = likeCountView.getContext().getResources().getDimensionPixelSize(R.dimen
                            .comment_new_ui_comment_content_padding);
                    likeCountView.setLayoutParams(params);
                }
            }

            // The "no replies yet" tips never show in the bubble UI. In the older UI they show
            // only when commentCount is zero or less.
            commentHeaderTips.setVisibility(CommentUiHelper.isNewCommentUiBubble() ? View.GONE : (feedCell
                    .commentCount > 0) ? View.GONE : View.VISIBLE);

            if (feedCell.user != null) {
                FeedUser feedUser = feedCell.user;
                SpipeUser user = new SpipeUser(feedUser.userId);
                user.setIsFollowing(feedUser.isFollowing());
                user.setIsFollowed(feedUser.isFollowed());
                user.setIsBlocking(feedUser.isBlocking());
                user.setIsBlocked(feedUser.isBlocked());
            }
            // A new listener is set on every bind, so each one holds the fragment as it is at that
            // moment.
            reportView.setOnClickListener(new MoreActionsClickListener(this));

            // The bottom bar and header like controls both take the cell's liked state. Only the
            // header one also shows the count.
            if (diggLayout != null) {
                diggLayout.setSelected(feedCell.userDigg);
            }
            if (headerDiggLayout != null) {
                headerDiggLayout.setSelected(feedCell.userDigg);
                headerDiggLayout.setText(com.bytedance.article.common.utils.ViewUtils.formatCount(feedCell.diggCount));
            }

            // When the font size changes the line height, the current text is set again so that it
            // is laid out once more at the new size.
            if (contentView != null) {
                int originHeight = contentView.getLineHeight();
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSizeSp(fontSizeIndex));
                if (originHeight != contentView.getLineHeight()) {
                    contentView.setText(contentView.getText());
                }
            }

            // Other users' comments get report and hide delete. The reader's own comment gets
            // delete and hides report. The dot separator shows in both cases.
            if (isOtherUserComment(feedCell.user)) {
                reportView.setVisibility(View.VISIBLE);
                commentDotView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.GONE);
            } else {
                reportView.setVisibility(View.GONE);
                commentDotView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.VISIBLE);
            }
            // In the bubble UI the dot follows the verified text: it shows only when that text is
            // visible.
            if (CommentUiHelper.isNewCommentUiBubble()) {
                if (verifiedView == null || verifiedView.getVisibility() != View.VISIBLE) {
                    commentDotView.setVisibility(View.GONE);
                }else{
                    commentDotView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Maps the font size mode to an sp value. Indices outside the table, such as -1, use
     * textSizesE[0].
     */
    private int getFontSizeSp(int index) {
        return index >= 0 && index < ApiUrls.textSizesE.length ?
                ApiUrls.textSizesE[index] : ApiUrls.textSizesE[0];
    }

    /**
     * Called by the TextClickSpan set on the reply author's name. The URL is handed to UrlOpener
     * together with the host activity.
     */
    @Override
    public void onSpanClick(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 17729, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 17729, new Class[]{String.class}, void.class);
        } else {
            UrlOpener.openUrl(getActivity(), url);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17730, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17730, new Class[0], void.class);
        } else {
            super.onResume();
            if (feedItemHelper != null) {
                feedItemHelper.onResume();
            }
            if (imageLoader != null) {
                imageLoader.resume();
            }
            // Must come after the image loader resumes, because refreshTheme rebuilds the liker
            // avatars, which load images.
            checkSettingsChanged();
            if (commentAdapter != null) {
                commentAdapter.onResume();
            }
            // The origin block's background is reset on every resume, apart from any change made
            // by refreshTheme.
            if (originView != null) {
                originView.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_comment_newui_original));
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17731, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17731, new Class[0], void.class);
        } else {
            super.onStop();
            if (imageLoader != null) {
                imageLoader.stop();
            }
            if (commentAdapter != null) {
                commentAdapter.onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17732, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17732, new Class[0], void.class);
        } else {
            if (feedItemHelper != null) {
                ImpressionHelper.getInstance().saveImpressions(feedItemHelper.packImpressions());
            }
            if (requestHelper != null) {
                requestHelper.release();
            }
            if (imageLoader != null) {
                imageLoader.destroy();
            }
            if (commentAdapter != null) {
                commentAdapter.onDestroy();
            }
            super.onDestroy();
        }
    }

    @Override
    public void onCommentChanged(UpdateComment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 17733, new Class[]{UpdateComment.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 17733, new Class[]{UpdateComment.class}, void.class);
        } else {
            if (getPresenter() != null) {
                ((CommentDetailPresenter) getPresenter()).reportReply(comment);
            }
        }
    }

    @Override
    public void updateHeaderDigg(boolean digged) {
        if (PatchProxy.isSupport(new Object[]{new Byte(digged ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                17734, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(digged ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                    17734, new Class[]{boolean.class}, void.class);
        } else {
            if (headerDiggLayout != null && headerDiggLayout.isDigged() != digged) {
                headerDiggLayout.startDiggAnimation();
            }
        }
    }

    @Override
    public void refreshDiggUsers() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17735, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17735, new Class[0], void.class);
        } else {
            if (likeAvatarLayout != null) {
                // Removes childCount - 2 views from the front and keeps the last two children. For
                // example, five children mean three removals, leaving two. With two or fewer
                // nothing is removed.
                if (likeAvatarLayout.getChildCount() > 2) {
                    for (int i = likeAvatarLayout.getChildCount() - 2; i > 0; i--) {
                        likeAvatarLayout.removeViewAt(0);
                    }
                }
                List<FeedUser> diggUsers = ((CommentDetailPresenter) getPresenter()).getDiggUsers();
                if (!CollectionUtils.isEmpty(diggUsers)) {
                    // min(size, 3). Avatars are inserted at indices 0 to count-1, ahead of the two
                    // kept children. A null user is skipped but still uses up one of the three
                    // slots.
                    int count = diggUsers.size() < 3 ? diggUsers.size() : 3;
                    for (int i = 0; i < count; i++) {
                        FeedUser user = diggUsers.get(i);
                        if (user != null) {
                            UserProfile profile = new UserProfile();
                            profile.setUserName(user.screenName);
                            profile.setAvatarUrl(user.avatarUrl);
                            if (user.userAuth != null && !TextUtils.isEmpty(user.userAuth.authType)) {
                                profile.setEmail(user.userAuth.authType);
                                // Verified likers are copied with the auth type in the email field
                                // and gender 1. Only the avatar URL and that field are passed to
                                // bind.
                                profile.setGender(1);
                                profile.setNotifyEnabled(true);
                            } else {
                                profile.setNotifyEnabled(false);
                            }
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(avatarSize,
                                    avatarSize);
                            layoutParams.setMargins(0, 0, avatarMargin, 0);
                            UserAvatarView avatarView = (UserAvatarView) LayoutInflater.from(getActivity())
                                    .inflate(R.layout.comment_detail_header_avatar, null);
                            avatarView.setOnClickListener(new DiggerProfileClickListener(this, user));
                            likeAvatarLayout.addView(avatarView, i, layoutParams);
                            avatarView.bind(profile.getAvatarUrl(), profile.getEmail());
                        }
                    }
                    if (likeDividerView != null) {
                        likeDividerView.setVisibility(View.VISIBLE);
                    }
                }

                // 已经将likeCountView设置为clickListener属性，
                if (likeCountView != null && headerView != null) {
                    // Enlarges likeCountView's touch area within the header by 0, 10, 10 and 20
                    // px. This runs on every refresh, even when there are no likers.
                    TouchAreaHelper.of(likeCountView, headerView).expand(0, 10, 10, 20);
                }
            }


        }
    }

    @Override
    public void onUserFollowChanged(FeedUser user, boolean isFollowing) {
        if (PatchProxy.isSupport(new Object[]{user, new Byte(isFollowing ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                false, 17736, new Class[]{FeedUser.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{user, new Byte(isFollowing ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect, false, 17736, new Class[]{FeedUser.class, boolean.class}, void.class);
        } else {
            Activity activity = getActivity();
            if (activity instanceof CommentDetailActivity) {
                ((CommentDetailActivity) activity).updateFollowState(user, isFollowing);
            }
        }
    }

    @Override
    public void scrollToComment(UpdateComment updateComment) {
        if (PatchProxy.isSupport(new Object[]{updateComment}, this, patchRedirect, false, 17737, new Class[]{UpdateComment
                .class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{updateComment}, this, patchRedirect, false, 17737, new Class[]{UpdateComment.class}, void.class);
        } else {
            if (updateComment == null) {
                return;
            }
            int firstIndex = commentAdapter.insertComment(updateComment);
            int frontIndex = listView.getFirstVisiblePosition();
            int lastIndex = listView.getLastVisiblePosition();
            // Turns the adapter index into a list position by adding the header count. The list
            // scrolls when that position is at or before the first visible row, or at or after the
            // last one. For example, index 0 with two headers gives 2. Rows 0 to 5 visible means
            // no scroll, and rows 3 to 8 visible scroll to position 1.
            int index = firstIndex + listView.getHeaderViewsCount();
            boolean needScroll = frontIndex >= index || lastIndex <= index;
            if (needScroll) {
                listView.smoothScrollToPositionFromTop(index - 1, 0);
            }
        }
    }

    @Override
    public void removeComment(long commentId) {
        if (PatchProxy.isSupport(new Object[]{commentId}, this, patchRedirect, false, 17738, new Class[]{long.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{commentId}, this, patchRedirect, false, 17738, new Class[]{long.class},
                    void.class);
        } else {
            // Removal is handed entirely to the adapter. The list updates through the adapter, not
            // here.
            commentAdapter.removeComment(commentId);
        }
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17743, new Class[0], int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17743, new Class[0],
                    int.class);
        } else {
            return commentAdapter != null ? commentAdapter.getTotalCount() : 0;
        }
    }

    @Override
    public long getElapsed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17744, new Class[0], long.class)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17744, new Class[0],
                    long.class);
        } else {
            return commentAdapter == null ? 0 : commentAdapter.getTotalCount();
        }
    }

    @Override
    public void finishWithComment(long commentId) {
        if (PatchProxy.isSupport(new Object[]{commentId}, this, patchRedirect, false, 17739, new Class[]{long.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{commentId}, this, patchRedirect, false, 17739, new Class[]{long.class},
                    void.class);
        } else {
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("comment_id", commentId);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void showDeleteLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17740, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17740, new Class[0],
                    void.class);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletion is only requested here. The presenter later reports the result through callbacks
     * such as showDeleteLayout.
     */
    public void deleteUpdateItem() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17741, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17741, new Class[0],
                    void.class);
        } else {
            if (getPresenter() != null) {
                ((CommentDetailPresenter) getPresenter()).deleteComment();
            }
        }
    }

    @Override
    public void start2() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17742, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17742, new Class[0],
                    void.class);
        } else {
            if (getPresenter() != null) {
                ((CommentDetailPresenter) getPresenter()).loadReplies(true);
            }
        }
    }

    @Override
    public void setActive(boolean isShow) {
        // Only initViews reads this flag, so calls made after the views are built have no effect
        // on the header.
        this.showHeader = isShow;
    }


    @Override
    public void onCommentsLoaded(CommentModel model, boolean success, boolean scrollToBottom) {
        if (PatchProxy.isSupport(new Object[]{model, new Byte(success ? (byte) 1 : (byte) 0),
                new Byte(scrollToBottom ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17745,
                new Class[]{CommentModel.class, boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{model, new Byte(success ? (byte) 1 : (byte) 0),
                    new Byte(scrollToBottom ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17745,
                    new Class[]{CommentModel.class, boolean.class, boolean.class}, void.class);
        } else {
            loadingFlag = !success;
            if (success) {
                // hasMore drives the footer: true shows "more", false hides it. The presenter
                // has already taken the total (model.groupId) as its reply count.
                replyFlag = model.digged;

                // Only when the response and the adapter are both empty, a reply stored under
                // "update_comment_before_verify" is taken out of ObjectCache. Because remove is
                // used, it is shown at most once. Its replyUser is cleared, and it is inserted as
                // a local reply.
                if (model.diggList.isEmpty() && model.mentionList.isEmpty() && CollectionUtils.isEmpty(commentAdapter
                        .getComments())) {
                    // 认证后自动回复
                    Object object = ObjectCache.getInstance().remove("update_comment_before_verify");
                    if (object != null && object instanceof UpdateComment) {
                        UpdateComment comment = (UpdateComment) object;
                        comment.replyUser = null;
                        commentAdapter.insertComment(comment);
                        if (getPresenter() != null) {
                            ((CommentDetailPresenter) getPresenter()).addLocalReply(comment);
                        }
                    }
                }
                // The adapter reports through its return value whether loading should stop. When
                // it does not stop and more pages exist, the next page is requested at once, and
                // replyFlag is then cleared either way.
                boolean stopLoading = commentAdapter.updateComments(model.diggList, model.replyList, model.mentionList,
                        model.digged);
                if (!stopLoading) {
                    if (replyFlag) {
                        if (getPresenter() != null) {
                            ((CommentDetailPresenter) getPresenter()).setReplier((CommentModel) null);
                            ((CommentDetailPresenter) getPresenter()).loadReplies(false);
                        }
                    }
                    replyFlag = false;
                }
                updateFooter();

                if (scrollToBottom) {
                    // The scroll to the bottom is delayed by 500 ms, so it runs after this
                    // notifyDataSetChanged has had a chance to be laid out.
                    listView.postDelayed(new CommentScrollToBottomTask(this), 500);
                }
            } else {
                if (footerHolder != null) {
                    // A diggCount of 12 on a failed model picks the network-error footer. Any
                    // other value shows the generic error with retry.
                    if (model.diggCount == 12) {
                        footerHolder.showNetworkError();
                    } else {
                        footerHolder.showError();
                    }
                }
            }
            // The presenter's replier is cleared after every load, whether it succeeded or failed.
            if (getPresenter() != null) {
                ((CommentDetailPresenter) getPresenter()).setReplier((CommentModel)null);
            }
            if(commentAdapter != null) {
                // The notify goes to the concrete adapter that backs the list, not to the contract
                // field.
                if (CommentUiHelper.isNewCommentUiBubble()) {
                    commentListAdapterNew.notifyDataSetChanged();
                } else {
                    commentListAdapter.notifyDataSetChanged();
                }
            }

            if (CommentUiHelper.isNewCommentUiBubble()) {
                // A null comment list counts as non-empty here, so the "all replies" header shows.
                // Only an empty list hides it, together with the header tips.
                if (this.commentAdapter.getComments() == null || this.commentAdapter.getComments().size() > 0) {
                    ViewUtils.setViewVisibility(allHintWrapper, View.VISIBLE);
                } else {
                    ViewUtils.setViewVisibility(allHintWrapper, View.GONE);
                    ViewUtils.setViewVisibility(commentHeaderTips, View.GONE);
                }
            }
            // The list is made visible after the first load finishes, even when the load failed.
            if(listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the likers in the presenter. The header avatars change only when refreshDiggUsers
     * runs next.
     */
    public void setDiggUsers(List<FeedUser> users) {
        if (PatchProxy.isSupport(new Object[]{users}, this, patchRedirect, false, 17746, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{users}, this, patchRedirect, false, 17746, new Class[]{List.class}, void.class);
        } else {
            if (getPresenter() != null) {
                ((CommentDetailPresenter) getPresenter()).setDiggUsers(users);
            }
        }
    }

    /** The digg list's total count (CommentDetailActivity.showCommentCount) goes to the header item. */
    public void setSelectedPosition(int diggCount) {
        if (getPresenter() != null) {
            ((CommentDetailPresenter) getPresenter()).setDiggCount(diggCount);
        }
    }

    /** Loads the comment and its replies again (the drawer opened, or a refresh was asked). */
    public void retryLoad() {
        if (getPresenter() != null) {
            ((CommentDetailPresenter) getPresenter()).onRefresh();
        }
    }

    /**
     * Every call goes to the presenter's onRefresh, whatever load type is passed.
     */
    public void loadData(int loadType) {
        if (PatchProxy.isSupport(new Object[]{loadType}, this, patchRedirect, false, 17747, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{loadType}, this, patchRedirect, false, 17747, new Class[]{int.class}, void.class);
        } else {
            if (getPresenter() != null) {
                ((CommentDetailPresenter) getPresenter()).onRefresh();
            }
        }
    }

    @Override
    public void setReplyComment(UpdateComment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 17748, new Class[]{UpdateComment.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 17748, new Class[]{UpdateComment.class}, void.class);
        } else {
            replyComment = comment;
            if (comment != null && comment.user != null) {
                String replyNickName = comment.user.screenName;
                commentInputView.setText(String.format(getContext().getString(R.string.fmt_update_comment_reply_hint),
                        replyNickName));
            } else {
                commentInputView.setText(R.string.comment_item_reply);
            }
        }
    }

    @Override
    public void onAction(View view, UpdateComment updateComment, int index) {
        if (PatchProxy.isSupport(new Object[]{view, updateComment, index}, this, patchRedirect, false, 17749, new Class[]{View.class,
                UpdateComment.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, updateComment, index}, this, patchRedirect, false, 17749, new Class[]{View.class,
                    UpdateComment.class, int.class}, void.class);
        } else {
            if (view.getId() == R.id.comment_count || view.getId() == R.id.layout_comment_detail_list_item ||
                    view.getId() == R.id.comment_new_ui_comment_content_container || view.getId() == R.id.content) {
                if (getPresenter() != null) {
                    setReplyComment((UpdateComment) null);
                    ((CommentDetailPresenter) getPresenter()).showReplyDialog(updateComment, false, index);
                }
            } else if (view.getId() == R.id.delete) {
                if (updateComment.position == 1) {
                    if (getPresenter() != null) {
                        ((CommentDetailPresenter) getPresenter()).deleteReply(updateComment);
                    }
                } else if (updateComment.position == 2) {
                    if (getPresenter() != null) {
                        ((CommentDetailPresenter) getPresenter()).onReplyOwnerAction(updateComment);

                    }
                }
            }
        }
    }

    @Override
    public void updateEmojiVisibility(FeedCell feedCell) {
        if (PatchProxy.isSupport(new Object[]{feedCell}, this, patchRedirect, false, 17750, new Class[]{FeedCell.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{feedCell}, this, patchRedirect, false, 17750, new Class[]{FeedCell.class},
                    void.class);
        } else {
            if (feedCell != null && emojiView != null) {
                // The emoji button is hidden when the cell bans faces. A null cell or emoji view
                // leaves it as it is.
                emojiView.setVisibility(feedCell.banFace ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * replyFlag true shows the "more" footer, and anything else hides it. Before initViews creates
     * the footer this does nothing.
     */
    public void updateFooter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17751, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17751, new Class[0], void.class);
        } else {
            if (footerHolder != null) {
                if (replyFlag) {
                    footerHolder.showMore();
                } else {
                    footerHolder.hide();
                }
            }
        }
    }

    /**
     * Re-themes only when the night mode value or the font size index differs from the last
     * snapshot, and the snapshot is updated first, so one change triggers only one refresh.
     */
    private void checkSettingsChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17752, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17752, new Class[0], void.class);
        } else {
            boolean nightMode = AppData.getInstance4().isVivoSupported();
            int fontSize = AppData.getInstance4().getFontSizeMode();
            if (nightModeEnabled != nightMode || fontSizeIndex != fontSize) {
                nightModeEnabled = nightMode;
                fontSizeIndex = fontSize;
                refreshTheme();
            }
        }
    }

    /**
     * Reapplies colors, drawables and text size to the list, bottom bar and header after a night
     * mode or font change. It also rebuilds the liker avatars through refreshDiggUsers. All view
     * fields must already be set, so this cannot run before initViews.
     */
    private void refreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17753, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17753, new Class[0], void.class);
        } else {
            if (commentAdapter != null) {
                if (CommentUiHelper.isNewCommentUiBubble()) {
                    commentListAdapterNew.notifyDataSetChanged();
                } else {
                    commentListAdapter.notifyDataSetChanged();
                }
            }
            listView.setBackgroundColor(getResources().getColor(R.color.ssxinmian4));
            bottomBarView.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_tool_bar_bg));
            commentInputView.setTextColor(getResources().getColorStateList(R.color.ssxinzi1_selector));
            writeCommentLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_detail_comment_btn_v2));
            commentInputView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_new_write_svg), null, null, null);
            emojiView.setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_svg));
            forwardView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_repost_svg));
            diggLayout.updateTheme(nightModeEnabled);
            refreshDiggUsers();
            usernameView.setTextColor(getResources().getColor(R.color.ssxinzi5));
            verifiedView.setTextColor(getResources().getColor(R.color.ssxinzi3));
            contentView.setTextColor(getResources().getColor(R.color.ssxinzi1));
            timeView.setTextColor(getResources().getColor(R.color.ssxinzi1));
            commentDotView.setTextColor(getResources().getColor(R.color.ssxinzi1));
            reportView.setTextColor(getResources().getColor(R.color.ssxinzi1));
            headerDiggLayout.updateTheme(nightModeEnabled);
            likeCountView.setTextColor(getResources().getColor(R.color.ssxinzi1));
            likeArrowView.setImageDrawable(getResources().getDrawable(R.drawable.ic_ask_arrow_right_svg));
            commentHeaderDivider.setBackgroundColor(getResources().getColor(R.color.ssxinxian1));
            commentHeaderTips.setTextColor(getResources().getColor(R.color.ssxinzi1));
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSizeSp(fontSizeIndex));
            // In the bubble UI the content container gets its background. Otherwise the origin
            // block, when inflated, gets a plain color.
            if (CommentUiHelper.isNewCommentUiBubble() && contentContainer != null) {
                contentContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_comment_newui_bg));
            } else if (originView != null) {
                originView.setBackgroundColor(getContext().getResources().getColor(R.color.ssxinmian3));
            }
        }
    }

    // 未登录或评论作者不是当前用户时返回 true
    private boolean isOtherUserComment(FeedUser user) {
        // Starts as true, so a missing accountManager counts as another user's comment.
        boolean isOther = true;
        if (PatchProxy.isSupport(new Object[]{user}, this, patchRedirect, false, 17756, new Class[]{FeedUser.class},
                boolean.class)) {
            isOther = (Boolean) PatchProxy.accessDispatch(new Object[]{user}, this, patchRedirect, false, 17756,
                    new Class[]{FeedUser.class}, boolean.class);
        } else if (accountManager != null) {
            // Logged out gives true. Logged in gives true only for a non-null user with a
            // different id. For example, a logged-in reader viewing their own comment, or a null
            // user, gets false, which shows delete.
            isOther = !accountManager.isLogin()
                    || (accountManager.isLogin() && user != null && user.mUserId != accountManager.getUserId());
        }
        return isOther;
    }

    /**
     * Logs label under the "update_detail" event name through EventLogger2.
     */
    void onEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, patchRedirect, false, 17757, new Class[]{String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, patchRedirect, false, 17757, new Class[]{String.class},
                    void.class);
        } else {
            EventLogger2.onEvent(getActivity(), "update_detail", label);
        }
    }

    /**
     * The reply list footer. Its retry loads the next page of replies through the fragment's
     * presenter.
     */
    private class FooterHolder extends StateViewHolder {
        /**
         * The inner class has its own patch hook, and onRetryClick checks it instead of the outer
         * patchRedirect.
         */
        public static ChangeQuickRedirect patchRedirect19;

        public FooterHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onRetryClick() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect19, false, 17773, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect19, false, 17773, new Class[0], void.class);
            } else {
                if (CommentDetailFragment.this.getPresenter() != null) {
                    ((CommentDetailPresenter) CommentDetailFragment.this.getPresenter()).loadReplies(false);
                }
            }
        }
    }

    /**
     * One listener shared by the bottom bar and header controls, created with the fragment so that
     * both initActions and initHeaderActions can use it.
     */
    private AccountEditClickListener clickListener = new CommentActionClickListener(this);
    private LayoutInflater layoutInflater;
    TextView commentHeaderTips;
    PinnedHeaderListView listView;
    private View commentHeaderDivider;

    private View likeDividerView;
    private LinearLayout likeAvatarLayout;
    TextView likeCountView;
    private ImageView likeArrowView;
    private View headerView;
    private TextView usernameView;

    TextView verifiedView;
    private TextView timeView;

    private TextView commentDotView;
    private TextView reportView;
    TextView deleteView;
    DiggLayout headerDiggLayout;


    /**
     * Null until showFeedCell inflates the origin stub, so onResume and refreshTheme check it
     * before use.
     */
    private View originView;

    private SpipeData accountManager;
    private int avatarSize;
    private int avatarMargin;

    private boolean showHeader = true;
    /**
     * 请求新的评论页面lable是否是more， more时底部footer不隐藏，否则底部footer直接隐藏
     */
    boolean replyFlag = false;
    /**
     * 上次加载评论是否失败
     */
    boolean loadingFlag = false;
    private FooterHolder footerHolder;
    private ViewPool<View> viewPool;
    String groupId;
    View allHintWrapper;
    /**
     * Set through setReplyComment, and cleared with null before a row starts a new reply dialog.
     */
    UpdateComment replyComment; // 选中回复的评论
    private UserAvatarView avatarView;
    private PriorityLinearLayout nameLayout;
    TextView commentInputView;
    ImageView emojiView;
    DiggLayout diggLayout;
    ImageView forwardView;
    private View bottomBarView;
    private View writeCommentLayout;
    private View contentContainer;
    private CommentDeleteView deleteLayout;
    private ViewStub originViewStub;
    private DiggAnimationView diggAnimationView;
    private ImpressionContext impressionManager;
    private ImpressionContext impressionListener; // 评论的打点
    /**
     * The impression last bound to the header view. showUpdateItem compares its cell by reference
     * to avoid binding it again.
     */
    private FeedImpression feedImpression;
    private AppData appData;
    private HttpRequestHelper requestHelper;
    private ImageLoader imageLoader;
    private DownloadManager imageConfig;
    /**
     * Snapshot values compared by checkSettingsChanged. They are written only in onInit and in
     * that method.
     */
    private boolean nightModeEnabled;
    private int fontSizeIndex;

    private FeedAdapterCallback shareHelper;
    /**
     * Created in onCreate before super.onCreate, because onInit runs from there and passes it to
     * both adapters.
     */
    private FeedActionListener feedItemHelper;
    private View deviceLayout;


    @NonNull
    @Override
    public CommentDetailPresenter createPresenter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 17716, new Class[]{Context.class},
                CommentDetailPresenter.class)) {
            return (CommentDetailPresenter) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 17716, new Class[]{Context.class},
                    CommentDetailPresenter.class);
        } else {
            // The presenter is built from the host activity, not from the context argument. It
            // reads the arguments at once: onInit builds the adapters from them before its onCreate.
            CommentDetailPresenter presenter = new CommentDetailPresenter(this.getActivity());
            presenter.readArguments(getArguments());
            return presenter;
        }
    }

    /**
     * Layout the base fragment inflates. It must contain list_view, the bottom bar views,
     * delete_layout and device_layout that initViews looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.comment_detail_fragment;
    }

    /**
     * Left empty: listeners are set up in initActions and initHeaderActions.
     */
    @Override
    public void bindListeners(View view) {
    }

    /**
     * feedItemHelper has to exist before super.onCreate, because onInit runs from it and builds
     * both adapters with this helper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 17717, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 17717, new Class[]{Bundle.class},
                    void.class);
        } else {
            feedItemHelper = new FeedActionListener();
            super.onCreate(savedInstanceState);
        }
    }


}
