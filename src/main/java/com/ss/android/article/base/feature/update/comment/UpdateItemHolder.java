/*
 * Binds one update feed entry into an existing item view: the avatar with an optional role mark,
 * the name with verification and badges, a reason line or a device and time line, linkified
 * content and the digg count. Clicks on the entry are routed to an UpdateItemCallback. The
 * constructor stores its collaborators and then runs bindViews, which sets defaults, looks up
 * child views and attaches listeners, in that order. bindData sets item and itemHolder and
 * refreshes the views from them, so it must run before updateItem or any handler that reads item.
 * Comment actions arrive through the CommentUserSpan.ActionListener methods, which log events, ask
 * for login where needed, and open profiles, the detail screen or the delete confirmation.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.ad2.ViewPool;
import com.ss.android.article.base.feature.share.UpdateShareHelper;
import com.ss.android.article.base.feature.update.activity.CommentUserSpan;
import com.ss.android.article.base.feature.update.activity.UpdateDetailActivity;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.base.feature.update.feed.UpdateNotice;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.base.ui.WatermarkImageView;
import com.ss.android.article.base.utils.link.LinkClickListener;
import com.ss.android.article.base.utils.link.LinkSpan;
import com.ss.android.article.common.ObjectPools;
import com.ss.android.article.common.entity.item.ItemState;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.theme.ThemeResources;

import java.util.concurrent.atomic.AtomicBoolean;

public class UpdateItemHolder
        extends com.ss.android.action.impression.ImpressionEvent
        implements com.ss.android.article.base.feature.update.activity.CommentUserSpan.ActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    View root;
    AsyncImageView avatar;
    ImageView markView;
    TextView reasonText;
    DiggLayout diggLayout;
    View nameLayout;
    TextView usernameText;
    TextView verifiedText;
    ImageView verifiedImage;
    PriorityLinearLayout nameInnerLayout;
    ImageView moreView;
    TextView actionDescText;
    View deviceLayout;
    TextView timeText;
    TextView deviceText;
    TextView reportButton;
    View contentLayout;
    EllipsisTextView contentText;
    TextView viewAllButton;
    View marginStub;
    LayoutInflater inflater;
    /**
     * Pixel size read from update_avatar_size; it is used to size the role mark when the mark is
     * shown.
     */
    int avatarSize;
    final UpdateItemCallback callback;
    SpipeData accountManager;
    AppData appData;
    android.app.Activity activity;
    Resources resources;
    boolean isFeed;
    /**
     * Used here only to format the creation time shown in timeText.
     */
    FeedAdapterCallback dateFormatter;
    int fromType;
    /**
     * Content text sizes in sp, indexed by the font size mode; index 0 (16 sp) is also the
     * fallback for out-of-range modes.
     */
    private static int[] textSizes = {
            16, 14, 18, 20};
    /**
     * Font size mode read from AppData in the constructor, used to pick an entry of textSizes.
     */
    int textSizeIndex;
    boolean nightMode;
    /**
     * Shared flag, read at the start of each bindData and copied into previousFlag at its end.
     */
    AtomicBoolean flagRef;
    int textSize;
    boolean showViewAll;
    boolean showShare;
    private final int[] location = new int[2];
    /**
     * Passed to the content's LinkTouchHandler on each bind; it is false unless changed from
     * outside.
     */
    boolean linkEnabled = false;
    ObjectPools.Pool<WatermarkImageView> viewCache;
    public boolean previousFlag = false;
    private String category;
    ObjectPools.Pool<android.widget.RelativeLayout> relativeCache;
    private ImageLoader imageLoader;
    DiggAnimationView diggAnimationView;
    /**
     * Shows the delete confirmation when the signed-in user taps their own comment.
     */
    UpdateItemManager replyHelper;
    boolean flagShare;
    private ViewPool<View> badgeTarget;
    private String category2;
    private LinkClickListener spanHandler;
    final CommentUserSpan.ActionListener self;
    /**
     * Entry currently shown, set by bindData and null until the first bind.
     */
    public FeedCell item;
    public FeedCellWrapper<FeedCell> itemHolder;

    public UpdateItemHolder(android.app.Activity activity,
                            View itemView,
                            UpdateItemCallback callback,
                            DiggAnimationView diggAnimationView,
                            int fromType,
                            boolean showViewAll,
                            String category,
                            AtomicBoolean flag,
                            boolean flagShare,
                            ObjectPools.Pool<android.widget.RelativeLayout> relativeCache,
                            boolean showShare,
                            ImageView moreView) {
        this.callback = callback;
        // Singleton used for login checks, the signed-in user id and the authorization prompt.
        this.accountManager = SpipeData.getInstance();
        this.appData = AppData.getInstance4();
        this.activity = activity;
        this.resources = this.activity.getResources();
        this.dateFormatter = new FeedAdapterCallback(activity);
        this.textSizeIndex = this.appData.getFontSizeMode();
        this.self = this;
        this.showViewAll = showViewAll;
        this.fromType = fromType;
        this.category = category;
        this.textSizeIndex = this.appData.getFontSizeMode();
        this.flagRef = flag;
        this.flagShare = flagShare;
        this.replyHelper = UpdateItemManager.getInstance(this.activity);
        this.relativeCache = relativeCache;
        this.showShare = showShare;
        this.diggAnimationView = diggAnimationView;
        this.moreView = moreView;
        // Every field is assigned before this call, because findViews hands diggAnimationView to
        // the digg layout and bindListeners attaches a listener to moreView, which comes from the
        // caller rather than from itemView.
        bindViews(itemView);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Uses the category given to the constructor as the event tag.
     */
    void logEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 14230, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 14230, new Class[]{String.class}, Void.TYPE);
            return;
        }
        openUrl(this.category, label);
    }

    void openUrl(String tag, String label) {
        if (PatchProxy.isSupport(new Object[]{tag, label}, this, changeQuickRedirect, false, 14231, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, label}, this, changeQuickRedirect, false, 14231, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        EventLogger2.onEvent(this.activity, tag, label);
    }

    public void setCategory(String category) {
        this.category2 = category;
    }

    /**
     * Views have to be looked up before bindListeners attaches to them, so the order of these
     * three calls matters.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 14232, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 14232, new Class[]{View.class}, Void.TYPE);
            return;
        }
        initDefaults();
        findViews(view);
        bindListeners();
    }

    private void initDefaults() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14233, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14233, new Class[0], Void.TYPE);
            return;
        }
        // Pool created with size 9.
        this.viewCache = new ObjectPools.SimplePool<>(9);
        this.inflater = LayoutInflater.from(this.activity);
        this.avatarSize = this.activity.getResources().getDimensionPixelSize(R.dimen.update_avatar_size);
    }

    private void findViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 14234, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 14234, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.root = view.findViewById(R.id.root);
        this.avatar = view.findViewById(R.id.avatar);
        this.markView = view.findViewById(R.id.mark_v);
        this.reasonText = view.findViewById(R.id.reason);
        this.diggLayout = view.findViewById(R.id.user_digg);
        // Relies on the constructor having already assigned diggAnimationView.
        this.diggLayout.setDiggAnimationView(this.diggAnimationView);
        this.nameLayout = view.findViewById(R.id.name_layout);
        this.usernameText = view.findViewById(R.id.username);
        this.verifiedText = view.findViewById(R.id.verified_text);
        this.verifiedImage = view.findViewById(R.id.verified_img);
        this.nameInnerLayout = view.findViewById(R.id.name_inner_layout);

        this.actionDescText = view.findViewById(R.id.action_desc);
        this.deviceLayout = view.findViewById(R.id.device_layout);
        this.timeText = view.findViewById(R.id.time);

        this.deviceText = view.findViewById(R.id.device);

        this.reportButton = view.findViewById(R.id.report);

        this.contentLayout = view.findViewById(R.id.content_layout);
        this.contentText = view.findViewById(R.id.content);
        this.viewAllButton = view.findViewById(R.id.btn_view_all);

        this.marginStub = view.findViewById(R.id.margin_stub);
    }

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the constructor reaches bindListeners. The root listener also handles content taps and the
     * view-all button.
     */
    final View.OnClickListener onRootClick = new UpdateItemClickListener(this);

    final View.OnClickListener onAvatarClick = new AvatarClickListener(this);

    final View.OnClickListener onNameClick = new NameClickListener(this);

    final View.OnClickListener onMoreClick = new ReloadClickListener(this);

    final View.OnClickListener onDiggClick = new DiggClickListener(this);

    final View.OnLongClickListener onContentLongClick = new CommentLongClickListener(this);

    final EllipsisTextView.OnEllipsisChangeListener onEllipsisChange = new EllipsisChangeListener(this);

    public void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14240, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14240, new Class[0], Void.TYPE);
            return;
        }
        this.root.setOnClickListener(this.onRootClick);
        this.usernameText.setOnClickListener(this.onNameClick);
        this.avatar.setOnClickListener(this.onAvatarClick);
        // moreView comes from the caller and must be non-null here.
        this.moreView.setOnClickListener(this.onMoreClick);
        this.diggLayout.setOnClickListener(this.onDiggClick);
        this.contentText.setOnLongClickListener(this.onContentLongClick);
        this.contentText.setOnClickListener(this.onRootClick);
        // Ellipsis tracking and the view-all button are wired only when showViewAll is set;
        // otherwise applyTextSize shows the full text.
        if (this.showViewAll) {
            this.contentText.setOnEllipsisStatusChangeListener(this.onEllipsisChange);
            this.viewAllButton.setOnClickListener(this.onRootClick);
        }
    }

    private void applyTextSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14241, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14241, new Class[0], Void.TYPE);
            return;
        }
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. For example, font mode 2 gives 18 sp, while mode 7
        // is outside textSizes and gives 16 sp.
        this.contentText.setTextSize(2, getTextSize(this.textSizeIndex));
        if (!this.showViewAll) {
            // Without a view-all button the content is shown in full, with no line limit and no
            // ellipsis.
            this.contentText.setMaxLines(2147483647);
            this.contentText.setEllipsize(null);
        } else {
            this.viewAllButton.setTextSize(2, getTextSize(this.textSizeIndex));
        }
    }

    private void resetState() {
    }

    // Falls back to the first size when the font size mode is out of range.
    private int getTextSize(int index) {
        return (index >= 0) && (index < textSizes.length) ? textSizes[index] : textSizes[0];
    }

    private void ensureSpanHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14236, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14236, new Class[0], Void.TYPE);
            return;
        }
        // Created on the first bind with non-empty content and reused after that.
        if (this.spanHandler == null)
            this.spanHandler = new UpdateLinkActionHandler(this, this.activity);
    }

    /**
     * Stores newDigg in item.hasChanged, shows newCount in compact form, plays the digg animation
     * only when newDigg is false, then passes the notice to the callback. A null item or a missing
     * callback leaves the view untouched.
     */
    void updateDigg(UpdateNotice item, boolean newDigg, int newCount) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(newDigg ? (byte) 1 : (byte) 0), new Integer(newCount)}, this, changeQuickRedirect, false, 14237, new Class[]{UpdateNotice.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Byte(newDigg ? (byte) 1 : (byte) 0), new Integer(newCount)}, this, changeQuickRedirect, false, 14237, new Class[]{UpdateNotice.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if ((item == null) || (this.callback == null)) return;
        item.hasChanged = newDigg;
        this.diggLayout.setText(ViewUtils.getDisplayCount(newCount));
        if (!item.hasChanged) {
            this.diggLayout.startDiggAnimation();
        }
        this.callback.updateDigg(item);
    }

    /**
     * Copies the given cell into the bound item in place, so bindData must have run first; a null
     * argument does nothing, and the views are not refreshed here.
     */
    public void updateItem(FeedCell uiItem) {
        if (PatchProxy.isSupport(new Object[]{uiItem}, this, changeQuickRedirect, false, 14238, new Class[]{FeedCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiItem}, this, changeQuickRedirect, false, 14238, new Class[]{FeedCell.class}, Void.TYPE);
            return;
        }
        if (uiItem == null) return;
        this.item.copyFrom(uiItem);
    }

    public void bindData(FeedCellWrapper<FeedCell> itemWrapper) {
        if (PatchProxy.isSupport(new Object[]{itemWrapper}, this, changeQuickRedirect, false, 14239, new Class[]{FeedCellWrapper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemWrapper}, this, changeQuickRedirect, false, 14239, new Class[]{FeedCellWrapper.class}, Void.TYPE);
            return;
        }
        // A null wrapper or a wrapper without an item is ignored, and the views keep showing the
        // previous entry.
        if ((itemWrapper == null) || (itemWrapper.item == null)) return;
        resetState();
        // Read before binding; it is stored into previousFlag only after the views are updated.
        boolean changed = this.flagRef.get();
        this.itemHolder = itemWrapper;
        this.item = itemWrapper.item;

        // The role mark over the avatar is only shown when showShare is set and the user's role is 1.
        boolean showMarkers = (this.showShare) && (this.item.user != null) && (this.item.user.role == 1);
        // The cached ItemState can only switch userDigg on: a cached true overrides the cell,
        // while a cached false or a missing entry keeps the cell's own value.
        ItemState obj = AppData.getInstance4().entryCache.get(this.item.getId());
        if ((obj != null) && (obj.userDigg) && (item != null)) {
            this.item.userDigg = obj.userDigg;
        }
        boolean showMark = false;
        if (this.item.user != null) {
            this.avatar.setUrl(this.item.user.avatarUrl);
            showMark = (showMarkers) && (this.item.user.role == 1);
        }

        // 0 and 8 are View.VISIBLE and View.GONE.
        ViewUtils.setViewVisibility(this.markView, showMark ? 0 : 8);
        int space;
        if (showMark) {
            ViewUtils.updateLayout(this.markView, this.avatarSize, -3);
            // The mark gets a margin of negative 5.5 dp converted to pixels, and a drawable chosen
            // for the current night mode.
            space = (int) ViewUtils.dip2Px(this.activity, -5.5F);
            ViewUtils.updateLayoutMargin(this.markView, -3, -3, 0, space);
            this.markView.setImageResource(ThemeResources.passThroughResId(R.drawable.topic_head_banzhu, this.nightMode));
        }
        // A non-empty wrapper name replaces the device and time row with the reason text.
        if (!StringUtils.isEmpty(itemWrapper.name)) {
            ViewUtils.setViewVisibility(this.reasonText, View.VISIBLE);
            this.reasonText.setText(itemWrapper.name);
            ViewUtils.setViewVisibility(this.deviceLayout, View.GONE);
        } else {
            ViewUtils.setViewVisibility(this.deviceLayout, View.VISIBLE);
            ViewUtils.setViewVisibility(this.reasonText, View.GONE);
            if (!StringUtils.isEmpty(this.item.deviceModel)) {
                ViewUtils.setViewVisibility(this.deviceText, View.VISIBLE);
                this.deviceText.setText(this.item.deviceModel);
            } else {
                ViewUtils.setViewVisibility(this.deviceText, View.GONE);
            }
            // createTime is in seconds and is converted to milliseconds; for example, 1500 becomes
            // 1,500,000 ms before formatting.
            this.timeText.setText(this.dateFormatter.formatTime(itemWrapper.item.createTime * 1000L));
        }

        // Runs before addImageViews below, which adds this user's badge images to the same row.
        com.ss.android.article.base.utils.ViewUtils.recycleChildViews(this.nameInnerLayout, 3, this.imageLoader, this.badgeTarget);

        if (this.item.user != null) {
            this.usernameText.setText(this.item.user.screenName);

            // The verified row needs both the flag and a non-empty reason. The check runnable is
            // posted, so it runs after this bind on the view's thread.
            if ((this.item.user.userVerified) && (!TextUtils.isEmpty(this.item.user.verifiedReason))) {
                this.verifiedText.setVisibility(View.VISIBLE);
                this.verifiedImage.setVisibility(View.VISIBLE);
                this.verifiedText.setText(this.item.user.verifiedReason);
                this.verifiedText.post(new EllipsisLineCheckRunnable(this));
            } else {
                this.verifiedText.setVisibility(View.GONE);
                this.verifiedImage.setVisibility(View.GONE);
            }
            // Badge corner radius of 13 dp, converted to pixels.
            float corner = ViewUtils.dip2Px(this.activity, 13.0F);
            com.ss.android.article.base.utils.ViewUtils.addImageViews(
                    this.activity, this.imageLoader,
                    this.item.user.authorBadge, (int) corner,
                    this.nameInnerLayout, this.badgeTarget,
                    this.activity.getResources().getDimensionPixelSize(R.dimen.author_badge_icon_gap)
            );
        } else {
            // Without a user, the avatar, name and verified row are cleared, so a reused view
            // keeps nothing from its last entry.
            this.avatar.setUrl(null);
            this.usernameText.setText("");
            this.verifiedText.setVisibility(View.GONE);
            this.verifiedImage.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(this.item.actionDesc)) {
            ViewUtils.setViewVisibility(this.actionDescText, View.VISIBLE);
            this.actionDescText.setText(this.item.actionDesc);
        } else {
            ViewUtils.setViewVisibility(this.actionDescText, View.GONE);
        }
        if (!StringUtils.isEmpty(this.item.content)) {
            ensureSpanHandler();
            // Links in the content become spans handled by spanHandler; the SPANNABLE buffer lets
            // the movement method react to touches on them.
            this.contentText.setText(TextUtils.concat(LinkSpan.linkify(this.activity, this.item.content, this.spanHandler)), TextView.BufferType.SPANNABLE);
            this.contentText.setMovementMethod(new LinkSpan.LinkTouchHandler(this.activity, this.linkEnabled));
            ViewUtils.setViewVisibility(this.contentText, View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(this.contentText, View.GONE);
        }
        // The selected state reflects userDigg after the cache merge above.
        this.diggLayout.setSelected(this.item.userDigg);
        // A zero count shows the update_digg string instead of a number.
        if (this.item.diggCount == 0) {
            this.diggLayout.setText(R.string.update_digg);
        } else {
            this.diggLayout.setText(ViewUtils.getDisplayCount(this.item.diggCount));
        }
        this.previousFlag = changed;
        // Text size is applied last, after the content text and visibility have been set.
        applyTextSize();
    }

    /**
     * If a user is logged in and wrote the comment, the delete confirmation opens. Otherwise the
     * comment is wrapped in an UpdateNotice, with an empty string and 0, and passed to
     * callback.cancelDigg. When someone is logged in, comment and comment.user must be non-null,
     * because the author id is read from them.
     */
    private void handleReply(long subItemId, FeedUser user, UpdateComment comment) {
        if (PatchProxy.isSupport(new Object[]{new Long(subItemId), user, comment}, this, changeQuickRedirect, false, 14242, new Class[]{long.class, FeedUser.class, UpdateComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(subItemId), user, comment}, this, changeQuickRedirect, false, 14242, new Class[]{long.class, FeedUser.class, UpdateComment.class}, Void.TYPE);
            return;
        }
        if ((this.accountManager != null) && (this.accountManager.isLogin()) && (this.accountManager.getUserId() == comment.user.mUserId)) {
            this.replyHelper.confirmDeleteComment(this.activity, this.item, comment, this.fromType);
            return;
        }

        UpdateNotice data = new UpdateNotice(subItemId, user, comment, "", 0);
        this.callback.cancelDigg(data);
    }

    /**
     * Logged-out users are sent to authorization and a logoff_ event is logged. Logged-in users
     * open the detail activity for itemId with the current wrapper and fromType.
     */
    private void openAllComments(long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 14245, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 14245, new Class[]{long.class}, Void.TYPE);
            return;
        }
        if (!this.accountManager.isLogin()) {
            logEvent("logoff_click_all_comments");
            this.accountManager.openAuthorize(this.activity);
            return;
        }
        logEvent("click_all_comments");
        UpdateDetailActivity.launchWithSource(this.activity, itemId, 0L, true, this.itemHolder, this.fromType, -1, false);
    }

    @Override
    public void onUserClick(FeedUser user, int type) {
        if (PatchProxy.isSupport(new Object[]{user, new Integer(type)}, this, changeQuickRedirect, false, 14243, new Class[]{FeedUser.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user, new Integer(type)}, this, changeQuickRedirect, false, 14243, new Class[]{FeedUser.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Ignored when there is no activity or user, or the user id is not positive.
        if ((this.activity == null) || (user == null) || (user.userId <= 0L)) return;

        String source = "";
        // Type 1 uses source feeddigg with the digger events and type 2 uses feedcom with the
        // replier events; other types open the profile with an empty source and log nothing.
        if (type == 1) {
            source = "feeddigg";
            if (this.accountManager.isLogin()) {
                logEvent("click_digger");
            } else {
                logEvent("logoff_click_digger");
            }
        } else if (type == 2) {
            source = "feedcom";
            if (this.accountManager.isLogin()) {
                logEvent("click_replier");
            } else {
                logEvent("logoff_click_replier");
            }
        }

        // Logged-in and logged-out users both reach this call.
        this.appData.openArticle(this.activity, user.userId, user.screenName, user.avatarUrl, source, true);
    }

    @Override
    public void onCommentReply(long commentId, FeedUser user, UpdateComment comment) {
        if (PatchProxy.isSupport(new Object[]{new Long(commentId), user, comment}, this, changeQuickRedirect, false, 14244, new Class[]{long.class, FeedUser.class, UpdateComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(commentId), user, comment}, this, changeQuickRedirect, false, 14244, new Class[]{long.class, FeedUser.class, UpdateComment.class}, Void.TYPE);
            return;
        }
        handleReply(commentId, user, comment);
    }

    @Override
    public void onCommentItemClick(long actionId) {
        if (PatchProxy.isSupport(new Object[]{new Long(actionId)}, this, changeQuickRedirect, false, 14246, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(actionId)}, this, changeQuickRedirect, false, 14246, new Class[]{long.class}, Void.TYPE);
            return;
        }
        openAllComments(actionId);
    }

    /**
     * Scene 203 is used unless isFeed is set, in which case it is 204.
     */
    public void share() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14249, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14249, new Class[0], Void.TYPE);
            return;
        }
        int scene = 203;

        if (this.isFeed) scene = 204;
        int patchType = 0;

        // Bit 0: flagShare, bit 1: showShare.
        patchType = (this.flagShare ? 1 : 0) | (this.showShare ? 2 : 0);

        UpdateShareHelper helper = new UpdateShareHelper(this.activity, this.item, this.fromType, patchType, scene, getShareEvent());

        helper.showDialog();
    }

    /**
     * Returns share_update_post for every combination of showShare and isFeed.
     */
    private String getShareEvent() {
        if (!this.showShare && !this.isFeed) {
        }
        return "share_update_post";
    }

    public void setReportListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 14250, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 14250, new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        this.reportButton.setOnClickListener(listener);
    }

    public void setReportVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14251, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14251, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // GONE rather than INVISIBLE, so the hidden button releases its space.
        if (visible) this.reportButton.setVisibility(View.VISIBLE);
        else
            this.reportButton.setVisibility(View.GONE);
    }

    /**
     * Actions the holder hands to its owner: opening an entry's detail, storing a digg change,
     * handling a user tap with a tag, and receiving the notices built by handleReply.
     */
    public static abstract interface UpdateItemCallback {
        public abstract void openDetail(long itemId, FeedCellWrapper<FeedCell> item, boolean viewComments);

        public abstract void updateDigg(UpdateNotice notice);

        public abstract void onUserClick(FeedUser user, String tag);

        public abstract void cancelDigg(UpdateNotice notice);
    }
}
