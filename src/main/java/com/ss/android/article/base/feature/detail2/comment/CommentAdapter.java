/*
 * Adapts a list of comment items for a ListView on article, picture-group and video detail pages,
 * mixing comment rows with inserted feed-ad rows. The data comes in through setCommentList, which
 * rebuilds commentList and then lets insertCommentAds splice ad rows into it when getArticleId
 * allows ads. getView picks a row by cellType: comment rows go through holder creation, binding
 * and optional highlight animation, and ad rows are delegated to CommentAdAdapter. Clicks come
 * back from the row holders through handleAction, which routes to profile, detail, reply or report
 * screens. Bus events update digg counts, deleted replies and the user's own name and avatar in
 * place. The constructor registers with three event sources, and onDestroy unregisters them.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bytedance.article.common.comment.CommentHighlightAnimator;
import com.bytedance.article.common.comment.CommentUiHelper;
import com.bytedance.article.common.helper.ObjectCache;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.article.common.ui.ViewPool;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.action.AccountErrorListener;
import com.ss.android.account.SpipeData;
import com.ss.android.action.comment.model.ReplyComment;
import com.ss.android.ad.wangmeng.WangMengCommentAdLoader;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail2.callbacks.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.comment.ad.CommentAdAdapter;
import com.ss.android.article.base.feature.detail2.comment.ad.AdCommentItem;
import com.ss.android.article.base.feature.detail2.picgroup.PicGroupDetailFragment;
import com.ss.android.article.base.feature.detail2.video.VideoDetailCommentFragment;
import com.ss.android.article.base.feature.detail2.video.VideoDetailFragment;
import com.ss.android.article.base.feature.feed.FeedCellRecyclable;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.update.activity.UpdateDetailIntentBuilder;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentExtras;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.app.LifeCycleMonitor;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.util.StatusBarUtils;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.FeedItem;
import com.ss.android.model.TextLink;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.util.UrlOpener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter implements AbsListView.RecyclerListener,
        AccountErrorListener, AdCommentItem.Callback, LifeCycleMonitor {
    /**
     * Every method that checks PatchProxy first asks it whether a redirect is registered for its
     * numeric id. When one is, the call and its arguments go through PatchProxy.accessDispatch and
     * the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional hook supplied by the hosting Context. The constructor picks it up only when the
     * Context implements this interface. bindHolder uses it to decide whether a row is shown and
     * to record which rows were shown.
     */
    public interface CommentCallback {
        CommentAdapter getAdapter();

        boolean canShow(CommentItem commentItem);

        boolean isAdapterReady();

        void setItemShown(CommentItem commentItem, boolean shown);
    }

    /**
     * Set only for action 17 in handleAction and reset at the start of every action.
     * openCommentDetail reads it to keep the reply dialog from opening.
     */
    private boolean autoScroll = false;
    private boolean disableActions;
    private boolean showAvatar;
    Article article;
    private String categoryName;
    private String categoryTag;
    /**
     * Stays null when the Context does not implement CommentCallback. In that case bindHolder
     * passes true for the visibility argument of every row.
     */
    private CommentCallback commentCallback;
    /**
     * Holds comments and inserted ad rows in display order. Adapter positions index straight into
     * this list, so any insert or removal shifts the positions of the rows after it.
     */
    public List<CommentItem> commentList = new ArrayList<>();
    /** The ad id of the page the list belongs to (0 for an article). */
    public long adId;

    /**
     * Passed to the detail screen builders and VideoDetailCommentFragment as the ad id. adId
     * itself is not read anywhere here.
     */
    public long commentGroupId;
    protected CommentPresenter detailPresenter;
    protected boolean enableCommentAction;
    private boolean expanded;
    public Fragment fragment;
    private DiggAnimationView detailHost;
    private Callback itemClickListener;
    private boolean removeDuplicates;
    private SpipeData accountManager;
    private Callback articleChangeListener;
    public AppData appData;
    private ImpressionManager impressionManager;
    private ImpressionContext impressionTracker;
    public Context context;
    private boolean detached;
    final DownloadManager imageManager;
    private CommentAdAdapter adManager;
    private long articleGroupId;
    final HttpRequestHelper requestManager;
    /**
     * Item ids whose rows should run the highlight animation. Null until the first id is queued,
     * and setGroupId queues one. getAnimatedView only reads it, so ids stay queued until
     * resetHighlight.
     */
    List<Long> pendingHighlightIds;
    private boolean showDivider;
    private FeedItem mediaModel;
    private JSONObject logExtra;
    private ImageLoader imageLoader;
    /**
     * Held weakly, so keeping the adapter does not keep the ListView alive.
     */
    WeakReference<ListView> listView;
    private ViewPool<View> viewPool;

    /**
     * The context must be non-null, because its display metrics size the ImageLoader to the
     * screen. Each holder receives the six-view pool. The ad adapter is built last, with the page
     * type taken from the fragment class.
     */
    public CommentAdapter(Context context, Fragment fragment, DiggAnimationView disturbStatusView, @NonNull ImpressionManager impressionManager, @NonNull ImpressionContext impressionTracker) {
        this.accountManager = SpipeData.getInstance();
        this.showDivider = true;
        this.detached = false;
        this.autoScroll = false;
        this.itemClickListener = new CommentCallbackForwarder(this);
        this.articleChangeListener = new CommentUpdateCallback(this);
        this.context = context;
        this.fragment = fragment;
        this.detailHost = disturbStatusView;
        if (this.context instanceof CommentCallback) {
            this.commentCallback = (CommentCallback) this.context;
        }
        this.impressionManager = impressionManager;
        this.impressionTracker = impressionTracker;
        this.appData = AppData.getInstance4();
        this.requestManager = new HttpRequestHelper();
        this.imageManager = DownloadManager.getInstance(BaseApplication.getInstance());
        // This listener registration, the account error listener and the MessageBus registration
        // below are undone only in onDestroy. A host that never calls onDestroy leaves the adapter
        // reachable from those buses.
        EventBus.register(BaseAppData.commentExtraInfoChanged, this.articleChangeListener);
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        this.imageLoader = new ImageLoader(this.context, this.requestManager, 16, 20, 2, this.imageManager, metrics.widthPixels, metrics.heightPixels);
        this.disableActions = false;
        this.viewPool = new ViewPool<>(6);
        this.accountManager.addErrorListener(this);
        MessageBus.register(this);
        this.adManager = new CommentAdAdapter(context, getPageType(fragment), this);
    }

    public void setListView(ListView listView) {
        if (PatchProxy.isSupport(new Object[]{listView}, this, changeQuickRedirect, false, 9439, new Class[]{ListView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listView}, this, changeQuickRedirect, false, 9439, new Class[]{ListView.class}, Void.TYPE);
            return;
        }
        this.listView = new WeakReference<>(listView);
    }

    /**
     * Only sets the detached flag. Nothing in this class reads that flag.
     */
    public void showError() {
        this.detached = true;
    }

    /**
     * The group id is also queued as a pending highlight, so a row whose itemId equals it flashes
     * when it is drawn. For example, setGroupId(42) highlights the row with itemId 42.
     */
    public void setGroupId(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, changeQuickRedirect, false, 9440, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, changeQuickRedirect, false, 9440, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.articleGroupId = groupId;
        addPendingHighlight(groupId);
    }

    public void setLoading(boolean loading) {
        this.expanded = loading;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryTag(String categoryTag) {
        this.categoryTag = categoryTag;
    }

    /**
     * Chooses the branch of setCommentList: true drops repeated itemIds, false copies the list as
     * given.
     */
    public void setVisibleState(boolean removeDuplicates) {
        this.removeDuplicates = removeDuplicates;
    }

    public void setDetailPresenter(CommentPresenter detailPresenter) {
        this.detailPresenter = detailPresenter;
    }

    /**
     * The article also becomes the media model passed to every holder bind. It is put into the
     * shared ObjectCache under "article_detail_info", where later readers of that key will find
     * it.
     */
    public void setArticle(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9441, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9441, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        this.article = article;
        setMediaModel(article);
        ObjectCache.getInstance().put("article_detail_info", this.article);
    }

    public void setMediaModel(FeedItem model) {
        this.mediaModel = model;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9442, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9442, new Class[0], Integer.TYPE)).intValue();
        }
        // Includes inserted ad rows, not just comments.
        return this.commentList == null ? 0 : this.commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return getCommentAt(position);
    }

    public CommentItem getCommentAt(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9443, new Class[]{Integer.TYPE}, CommentItem.class)) {
            return (CommentItem) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9443, new Class[]{Integer.TYPE}, CommentItem.class);
        }
        // Only a null list is handled. A position outside the list throws from List.get.
        return this.commentList == null ? null : this.commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids move whenever rows are inserted or removed.
        return (long) position;
    }

    public boolean isListEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9444, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9444, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Ad rows count too. Ads are added only to a non-empty list, so a list holding only ads
        // cannot come from setCommentList.
        return this.commentList.isEmpty();
    }

    /** Drops the queued highlights, so only ids queued from now on play the animation. */
    public void resetHighlight() {
        this.pendingHighlightIds = null;
    }

    /** Empties the list and its highlights before the adapter is replaced. */
    public void reset() {
        this.commentList.clear();
        resetHighlight();
        notifyDataSetChanged();
    }

    /**
     * Duplicates are allowed. getAnimatedView only tests membership, so adding an id twice has the
     * same effect as adding it once.
     */
    public void addPendingHighlight(long id) {

        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 9445, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 9445, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (this.pendingHighlightIds == null) {
            this.pendingHighlightIds = new ArrayList<>();
        }
        this.pendingHighlightIds.add(Long.valueOf(id));
    }

    /**
     * Applies to bubble holders only. The highlighted state is on when the item's flag or its
     * comment's inited field is set, and off otherwise. Nothing changes when the holder has no
     * clip layout or the item has no comment.
     */
    private void updateHolderState(BubbleCommentItemHolder holder2, CommentItem commentItem) {
        if (PatchProxy.isSupport(new Object[]{holder2, commentItem}, this, changeQuickRedirect, false, 9446, new Class[]{BubbleCommentItemHolder.class, CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder2, commentItem}, this, changeQuickRedirect, false, 9446, new Class[]{BubbleCommentItemHolder.class, CommentItem.class}, Void.TYPE);
        } else if (holder2 != null && commentItem != null && commentItem.comment != null) {
            long commentId = commentItem.comment.id;
            if (holder2.clipLayout != null) {
                if (commentItem.flag || commentItem.comment.inited) {
                    holder2.setHighlighted(true);
                } else {
                    holder2.setHighlighted(false);
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9447, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9447, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // Three cases by cellType. 1 is a comment row. 121 is an ad row, handled by the ad
        // adapter. Anything else, including a null entry, gets an empty placeholder view.
        CommentItem item = this.commentList.get(position);
        if (item != null && item.cellType == 1) {
            return getAnimatedView(item, position, convertView, parent);
        }
        if (item == null || this.adManager == null || item.cellType != 121) {
            return ensureView(convertView);
        }
        return this.adManager.getView(item, position, convertView, parent);
    }

    /**
     * Binds the row first and then decides whether to flash it. The animation runs only in detail
     * mode, and only when the item is queued for highlight or is flagged and not yet shown.
     */
    private View getAnimatedView(CommentItem item, int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9448, new Class[]{CommentItem.class, Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{item, new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9448, new Class[]{CommentItem.class, Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        View view = createOrReuseView(item, position, convertView, parent);
        // Recycled views may still be mid-animation from an earlier row, so any running animation
        // is cleared before a new one can start.
        view.clearAnimation();
        // A flagged item plays the longer 1500 ms animation once: marking its impression state
        // done here means the next bind gets the 1000 ms default or no animation at all. Queued
        // highlights keep 1000 ms unless the flag case also applies.
        boolean needsAnimation = item.flag && !item.getImpressionState().isDone();
        long dur = 1000;
        if (needsAnimation) {
            item.getImpressionState().markDone();
            dur = 1500;
        }
        // Matches against itemId, the same id that setGroupId and addPendingHighlight store.
        boolean needsHighlight = this.pendingHighlightIds != null && this.pendingHighlightIds.contains(Long.valueOf(item.itemId));
        BubbleCommentItemHolder holder2 = null;
        // Only the bubble layout uses BubbleCommentItemHolder, and only that holder has the clip layout
        // that takes the background colour fade.
        if (CommentUiHelper.isNewCommentUiBubble() && view.getTag() != null && (view.getTag() instanceof BubbleCommentItemHolder)) {
            holder2 = (BubbleCommentItemHolder) view.getTag();
            updateHolderState(holder2, item);
        }
        // The listeners attached below restore the row's background and the holder's drawable once
        // the animations end.
        if ((needsHighlight || needsAnimation) && getDetailMode()) {
            Animator highlightAnim = CommentHighlightAnimator.createHighlightAnimatorWithDuration(this.context, view, dur);
            if (highlightAnim != null) {
                highlightAnim.addListener(new BackgroundResetListener(this, view, item));
            }
            // On Lollipop and later with the bubble UI, both animators are played together through
            // one AnimatorSet. That set is started only when both animators were created.
            if (CommentUiHelper.isNewCommentUiBubble() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Animator colorFadeAnim = null;
                if (CommentUiHelper.isNewCommentUiBubble() && holder2 != null && holder2.clipLayout != null) {
                    colorFadeAnim = CommentHighlightAnimator.createColorFadeAnimatorWithDefaultDuration(this.context, holder2.clipLayout, this.context.getResources().getColor(R.color.new_comment_highlight_bg_color), this.context.getResources().getColor(R.color.ssxinmian3));
                    colorFadeAnim.addListener(new DrawableResetListener(this, holder2));
                }
                if (highlightAnim != null && colorFadeAnim != null) {
                    AnimatorSet set = new AnimatorSet();
                    set.play(highlightAnim).with(colorFadeAnim);
                    set.start();
                }
            } else if (highlightAnim != null) {
                highlightAnim.start();
            }
        }
        return view;
    }

    /**
     * A recycled view is reused only when its tag is a comment holder. Placeholder and ad views
     * are dropped here and a fresh holder is inflated instead.
     */
    private View createOrReuseView(CommentItem item, int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9449, new Class[]{CommentItem.class, Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{item, new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9449, new Class[]{CommentItem.class, Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        if (!(convertView == null || (convertView.getTag() instanceof BaseCommentItem))) {
            convertView = null;
        }
        BaseCommentItem holder;
        // A new holder follows the current bubble setting. It gets the shared image loader and the
        // click forwarder that leads to handleAction.
        if (convertView == null) {
            if (CommentUiHelper.isNewCommentUiBubble()) {
                holder = new BubbleCommentItemHolder(this.context, this.detailHost, this.viewPool, this.impressionManager, this.impressionTracker, this.categoryTag, this.categoryName, this.logExtra);
            } else {
                holder = new CommentItemHolder(this.context, this.detailHost, this.viewPool, this.impressionManager, this.impressionTracker, this.categoryTag, this.categoryName, this.logExtra);
            }
            holder.inflate(parent);
            holder.setImageLoader(this.imageLoader);
            holder.setCallback(this.itemClickListener);
        } else {
            holder = (BaseCommentItem) convertView.getTag();
        }
        return bindHolder(holder, item);
    }

    /**
     * Returns the holder's root view after binding. The fifth argument to bind is true when there
     * is no CommentCallback. When there is one, it is false until the callback reports the adapter
     * ready, and after that it is the opposite of canShow.
     */
    View bindHolder(BaseCommentItem holder, CommentItem item) {
        if (PatchProxy.isSupport(new Object[]{holder, item}, this, changeQuickRedirect, false, 9450, new Class[]{BaseCommentItem.class, CommentItem.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{holder, item}, this, changeQuickRedirect, false, 9450, new Class[]{BaseCommentItem.class, CommentItem.class}, View.class);
        }
        if (this.commentCallback != null) {
            boolean hidden;
            if (this.commentCallback.isAdapterReady()) {
                hidden = !this.commentCallback.canShow(item);
                if (!hidden) {
                    // Only rows that canShow accepts are reported back as shown.
                    this.commentCallback.setItemShown(item, true);
                }
            } else {
                hidden = false;
            }
            holder.bind(this.mediaModel, item, this.expanded, this.showDivider, hidden, this.showAvatar);
        } else {
            holder.bind(this.mediaModel, item, this.expanded, this.showDivider, true, this.showAvatar);
        }
        return holder.rootView;
    }

    /**
     * True on KitKat and later. On older releases it is true only when the status bar cannot go
     * immersive. getAnimatedView runs highlights only while this is true.
     */
    public boolean getDetailMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9451, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9451, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || !StatusBarUtils.supportsImmersive();
    }

    /**
     * Handles a click from a comment row: params are the action id, the clicked view,
     * the row holder and optional action-specific extras.
     */
    Object handleAction(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 9452, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 9452, new Class[]{Object[].class}, Object.class);
        }
        // params[0] must be an Integer action id and params[2] a BaseCommentItem. Some actions
        // also read params[3] or params[4]. A wrong type or a missing index throws, and the
        // exception is caught and logged below. Every path returns null.
        if (params == null || params.length < 3) {
            return null;
        }
        CommentItem commentItem;
        try {
            // Reset before every action, so only action 17 leaves autoScroll true for
            // openCommentDetail.
            this.autoScroll = false;
            int actionType = ((Integer) params[0]).intValue();
            View anchor = (View) params[1];
            BaseCommentItem item = (BaseCommentItem) params[2];
            commentItem = item.item;
            JSONObject json;
            switch (actionType) {
                // Actions 1 and 7 open the comment author's profile. Action 1 logs an avatar click
                // and action 7 logs a name click.
                case 1:
                case 7:
                    onCommentClick(commentItem.comment, actionType == 1);
                    break;
                case 3:
                    json = new JSONObject();
                    json.put("source", 3);
                    openReplyDetail(commentItem.comment, 3L, json.toString());
                    break;
                case 4:
                    // Action 4 needs a forum link with a non-empty URL. Without one it returns
                    // early and logs nothing.
                    TextLink temp = item.item.comment.forumLink;
                    if (temp == null || StringUtils.isEmpty(temp.url)) {
                        return null;
                    }
                    UrlOpener.open(this.context, temp.url);
                    Uri.parse(temp.url);
                    EventLogger2.logEvent(this.context, "forum_detail", "click_detail_comment", 0L, this.article.mGroupId);
                    break;
                case 5:
                case 6:
                case 8:
                case 10:
                case 11:
                case 15:
                case 17:
                case 19:
                    // Every action from 5 to 19 in this group opens the comment detail. The JSON
                    // "source" is 1 for actions 5, 6 and 15, 2 for 10 and 11, and 4 for 8. Actions
                    // 17 and 19 send no source. For example, action 10 sends {"source":2} and logs
                    // "click_comment".
                    if (17 == actionType) {
                        this.autoScroll = true;
                    }
                    json = new JSONObject();
                    if (6 == actionType || 5 == actionType || 15 == actionType) {
                        json.put("source", 1);
                    } else if (11 == actionType || 10 == actionType) {
                        json.put("source", 2);
                    } else if (8 == actionType) {
                        json.put("source", 4);
                    }
                    // Action 19 adds the reply id only when exactly four params were passed, with
                    // params[3] as a Long.
                    if (19 == actionType && params.length == 4) {
                        json.put("from_reply_comment_id", ((Long) params[3]).longValue());
                    }
                    // A comment with its own openUrl bypasses the in-app detail screen and opens
                    // that URL instead.
                    if (StringUtils.isEmpty(commentItem.comment.openUrl)) {
                        openCommentDetail(item, commentItem.comment, 3L, json.toString());
                    } else {
                        UrlOpener.open(this.context, commentItem.comment.openUrl);
                    }
                    String label = "click_comment";
                    if (actionType == 11) {
                        label = "click_outcomment";
                    } else if (actionType == 8) {
                        label = "click_allcontent";
                    }
                    EventLogger2.logEvent(this.context, "comment", label);
                    break;
                case 9:
                    // A sortIndex of 0 does nothing. A value of 1 expands the item, and any other
                    // value collapses it.
                    if (this.detailPresenter != null && commentItem.comment.sortIndex != 0) {
                        this.detailPresenter.setExpanded(commentItem, commentItem.comment.sortIndex == 1);
                    }
                    break;
                case 12:
                    // Actions 12, 16, 18 and 20 act on the comment or reply in params[3], not on
                    // the row's own comment. Actions 18 and 20 also need a Bundle at params[4].
                    onCommentClick((com.ss.android.action.comment.model.CommentItem) params[3], false);
                    break;
                case 14:
                    reportComment(commentItem.comment);
                    break;
                case 16:
                    onReplyUserClick((ReplyComment) params[3], false);
                    break;
                case 18:
                    openUserProfile((com.ss.android.action.comment.model.CommentItem) params[3], true, (Bundle) params[4]);
                    break;
                case 20:
                    openUserProfile((com.ss.android.action.comment.model.CommentItem) params[3], false, (Bundle) params[4]);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    /**
     * Placeholder for rows that are neither comments nor ads, or ad rows when there is no ad
     * adapter. A recycled view is returned unchanged.
     */
    private View ensureView(View convertView) {
        if (PatchProxy.isSupport(new Object[]{convertView}, this, changeQuickRedirect, false, 9453, new Class[]{View.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{convertView}, this, changeQuickRedirect, false, 9453, new Class[]{View.class}, View.class);
        }
        return convertView == null ? new View(this.context) : convertView;
    }

    /**
     * Pause and resume only toggle image loading. Stop does nothing.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9454, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9454, new Class[0], Void.TYPE);
        } else if (this.imageLoader != null) {
            this.imageLoader.pause();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9455, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9455, new Class[0], Void.TYPE);
        } else if (this.imageLoader != null) {
            this.imageLoader.resume();
        }
    }

    /**
     * Cancels pending requests, releases the image loader and removes every registration made in
     * the constructor. The adapter is not meant to be used after this.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9456, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9456, new Class[0], Void.TYPE);
            return;
        }
        if (this.requestManager != null) {
            this.requestManager.cancel();
        }
        if (this.imageLoader != null) {
            this.imageLoader.release();
        }
        EventBus.unregister(BaseAppData.commentExtraInfoChanged, this.articleChangeListener);
        this.accountManager.removeErrorListener(this);
        MessageBus.unregister(this);
    }

    /**
     * Replaces the list contents and resets enabled to false on each non-null item. It does not
     * call notifyDataSetChanged, so callers refresh the view themselves after this call.
     */
    public void setCommentList(List<CommentItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 9457, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 9457, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The dedupe branch keeps the first item for each itemId and drops nulls. For example,
        // itemIds [5, 7, 5] become [5, 7]. Dropped duplicates still have enabled reset.
        if (this.removeDuplicates) {
            this.commentList.clear();
            if (list != null) {
                Set<Long> ids = new HashSet<>();
                for (CommentItem commentItem : list) {
                    if (commentItem != null) {
                        commentItem.enabled = false;
                        if (!ids.contains(commentItem.itemId)) {
                            ids.add(commentItem.itemId);
                            commentItem.enabled = false;
                            this.commentList.add(commentItem);
                        }
                    }
                }
            }
        } else {
            // The plain branch keeps null entries. getView and getItemViewType treat those as
            // placeholders.
            this.commentList.clear();
            if (list != null) {
                for (CommentItem commentItem2 : list) {
                    if (commentItem2 != null) {
                        commentItem2.enabled = false;
                    }
                }
                this.commentList.addAll(list);
            }
        }
        // Ads are re-inserted after every replacement. insertCommentAds reuses the ads the ad
        // adapter already holds by slot, so a reload shows the same ad in the same slot.
        if (getArticleId()) {
            insertCommentAds();
        }
    }

    public List<CommentItem> getCommentList() {
        return this.commentList;
    }

    public void setFavorite(boolean favorite) {
        this.enableCommentAction = favorite;
    }

    /**
     * Entry point for opening a comment detail without a row holder, so the comment-count-view
     * check in openCommentDetail never applies.
     */
    public void openCommentItem(com.ss.android.action.comment.model.CommentItem commentItem, long id, String gdExtJson) {
        if (PatchProxy.isSupport(new Object[]{commentItem, new Long(id), gdExtJson}, this, changeQuickRedirect, false, 9458, new Class[]{com.ss.android.action.comment.model.CommentItem.class, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentItem, new Long(id), gdExtJson}, this, changeQuickRedirect, false, 9458, new Class[]{com.ss.android.action.comment.model.CommentItem.class, Long.TYPE, String.class}, Void.TYPE);
        } else {
            openCommentDetail(null, commentItem, id, gdExtJson);
        }
    }

    /**
     * With actions disabled, the comment goes to the presenter instead of opening a screen.
     * Otherwise it needs a non-null comment and enableCommentAction, which setFavorite sets.
     */
    private void openCommentDetail(BaseCommentItem holder, com.ss.android.action.comment.model.CommentItem comment, long extra, String gdExtJson) {
        if (PatchProxy.isSupport(new Object[]{holder, comment, new Long(extra), gdExtJson}, this, changeQuickRedirect, false, 9459, new Class[]{BaseCommentItem.class, com.ss.android.action.comment.model.CommentItem.class, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, comment, new Long(extra), gdExtJson}, this, changeQuickRedirect, false, 9459, new Class[]{BaseCommentItem.class, com.ss.android.action.comment.model.CommentItem.class, Long.TYPE, String.class}, Void.TYPE);
        } else if (this.disableActions) {
            if (this.detailPresenter != null) {
                this.detailPresenter.onCommentAction(comment);
            }
        } else if (comment != null && this.enableCommentAction) {
            FeedCell feedCell = FeedCell.fromCommentItem(comment);
            if (feedCell != null) {
                // The feed cell borrows the current article's best image and title when both the
                // article and the cell's group exist.
                if (!(this.article == null || feedCell.group == null)) {
                    feedCell.group.thumbUrl = this.article.getBestImageUrl();
                    feedCell.group.title = this.article.title;
                }
                FeedCellWrapper<FeedCell> temp = new FeedCellWrapper<>(feedCell);
                // Decides whether the detail opens with its comment dialog. It starts true only
                // when there are no replies. A visible comment-count view or autoScroll turns it
                // off, and an inited comment turns it back on with message 1. For example, 3
                // replies and not inited gives false.
                boolean openAll = comment.replyCount <= 0;
                if (!(holder == null || holder.commentCountView == null || !holder.commentCountView.isShown())) {
                    openAll = false;
                }
                if (this.autoScroll) {
                    openAll = false;
                }
                // The comment is stored in the shared ObjectCache under this key before any
                // navigation starts.
                ObjectCache.getInstance().put("comment_item_from_article_detail", comment);
                int messageId = 0;
                if (comment.inited) {
                    messageId = 1;
                    openAll = true;
                }
                // On a video page with visible items, the detail stays in-page. Comments with
                // replies open a cover fragment and the others are bound directly. Elsewhere, a
                // positive comment id and a context are needed to start the detail screen.
                if ((this.fragment instanceof VideoDetailFragment) && AppData.getInstance4().hasVisibleItems()) {
                    if (comment.replyCount > 0) {
                        ((VideoDetailFragment) this.fragment).showCoverFragment(VideoDetailCommentFragment.newInstance(this.context, comment.id, temp, 0, 5, null, openAll, this.commentGroupId, this.categoryName, this.categoryTag, String.valueOf(comment.groupId), !TextUtils.isEmpty(comment.mediaId), extra, gdExtJson, messageId));
                    } else {
                        ((VideoDetailFragment) this.fragment).bindComment(comment);
                    }
                } else if (comment.id > 0 && this.context != null) {
                    // The feed cell is added to UpdateItemManager before the screen is launched.
                    UpdateItemManager.getInstance(this.context).addItem(feedCell);
                    // enter_from and log_pb come from logExtra when it is set. Otherwise they fall
                    // back to "bottom" and an empty string.
                    UpdateDetailIntentBuilder builder = UpdateDetailIntentBuilder.create(this.context).setItemSource(5).setExplicitDesc(null).setItemType(0).setAdId(this.commentGroupId).setEnterPosition("detail").setEnterFrom(this.logExtra == null ? "bottom" : this.logExtra.optString("enter_from")).setShowCommentDialog(openAll).setReplayZzComment(!TextUtils.isEmpty(comment.mediaId)).setEnterFromPage(200).setUpdateExtValue(extra).setGdExtJson(gdExtJson).setCommentId(comment.id).setMessage(messageId).setFromPage(this.categoryTag).setCategoryName(this.categoryName).setGroupId(comment.groupId + "").setLogPb(this.logExtra == null ? "" : this.logExtra.optString("log_pb"));
                    // When a fragment exists, the result of the launched screen comes back to it
                    // with request code 100.
                    if (this.fragment != null) {
                        builder.openForResult(this.fragment, 100);
                    } else {
                        builder.open();
                    }
                }
            }
        }
    }

    public void onCommentClick(com.ss.android.action.comment.model.CommentItem comment, boolean fromAvatar) {
        if (PatchProxy.isSupport(new Object[]{comment, new Byte(fromAvatar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9460, new Class[]{com.ss.android.action.comment.model.CommentItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, new Byte(fromAvatar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9460, new Class[]{com.ss.android.action.comment.model.CommentItem.class, Boolean.TYPE}, Void.TYPE);
        } else {
            openUserProfile(comment, fromAvatar, null);
        }
    }

    /**
     * Logs an avatar or name click, then prefers the in-app profile for a positive userId. When
     * the profile setting is off, nothing opens and profileUrl is not tried. A userId of 0 or less
     * falls back to profileUrl.
     */
    public void openUserProfile(com.ss.android.action.comment.model.CommentItem comment, boolean fromAvatar, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{comment, new Byte(fromAvatar ? (byte) 1 : (byte) 0), bundle}, this, changeQuickRedirect, false, 9461, new Class[]{com.ss.android.action.comment.model.CommentItem.class, Boolean.TYPE, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, new Byte(fromAvatar ? (byte) 1 : (byte) 0), bundle}, this, changeQuickRedirect, false, 9461, new Class[]{com.ss.android.action.comment.model.CommentItem.class, Boolean.TYPE, Bundle.class}, Void.TYPE);
        } else if (comment != null) {
            EventLogger2.logEvent(this.context, "comment", fromAvatar ? "click_avatar" : "click_name");
            if (comment.userId > 0) {
                Intent intent = null;
                if (bundle != null) {
                    // With a bundle, the group id is read from it and defaults to 0. The source
                    // string is fixed. Without a bundle, the category tag and the comment's own
                    // group id are used.
                    long groupId = bundle.getLong("group_id", 0);
                    if (AppData.getInstance4().getAppSettings().isEnableProfile()) {
                        intent = DetailNavigator.getInstance().buildIntentWithBundle(this.context, comment.userId, "detail_article_comment", null, null, String.valueOf(groupId), this.categoryName, bundle);
                    }
                } else if (AppData.getInstance4().getAppSettings().isEnableProfile()) {
                    intent = DetailNavigator.getInstance().buildIntent(this.context, comment.userId, this.categoryTag, null, null, String.valueOf(comment.groupId), this.categoryName);
                }
                if (intent != null) {
                    this.context.startActivity(intent);
                    return;
                }
                return;
            }
            String url = comment.profileUrl;
            if (!StringUtils.isEmpty(url)) {
                // The whole URL is lowercased before the http check. Only URLs that pass the check
                // open in the built-in browser, and any exception from starting it is swallowed.
                url = url.toLowerCase();
                if (AppUtils.isHttpUrl(url)) {
                    try {
                        Intent i = new Intent(this.context, BrowserActivity.class);
                        i.setData(Uri.parse(url));
                        this.context.startActivity(i);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Opens the profile of a reply's author when replyUserId is positive. The click is logged even
     * when no profile opens.
     */
    public void onReplyUserClick(ReplyComment reply, boolean fromAvatar) {
        if (PatchProxy.isSupport(new Object[]{reply, new Byte(fromAvatar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9462, new Class[]{ReplyComment.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reply, new Byte(fromAvatar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9462, new Class[]{ReplyComment.class, Boolean.TYPE}, Void.TYPE);
        } else if (reply != null) {
            EventLogger2.logEvent(this.context, "comment", fromAvatar ? "click_avatar" : "click_name");
            if (reply.replyUserId > 0) {
                Intent intent = this.appData.buildProfileIntent(this.context, reply.replyUserId, reply.userName, reply.avatarUrl, "");
                if (intent != null) {
                    this.context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Same routing as openCommentDetail, but with no holder or autoScroll input and no article
     * thumbnail or title. enter_from is always "bottom" and log_pb is not set. The disableActions
     * flag is not consulted here.
     */
    private void openReplyDetail(com.ss.android.action.comment.model.CommentItem comment, long extra, String gdExtJson) {
        if (PatchProxy.isSupport(new Object[]{comment, new Long(extra), gdExtJson}, this, changeQuickRedirect, false, 9463, new Class[]{com.ss.android.action.comment.model.CommentItem.class, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, new Long(extra), gdExtJson}, this, changeQuickRedirect, false, 9463, new Class[]{com.ss.android.action.comment.model.CommentItem.class, Long.TYPE, String.class}, Void.TYPE);
        } else if (comment != null) {
            // For a logged-in user and a blocked comment author, only a toast is shown. It says
            // blocking or blocked depending on the user state, and the message resource is 0 when
            // neither applies.
            if (this.accountManager != null && this.accountManager.isLogin() && comment.isBlockedUser()) {
                int i;
                if (comment.user.isBlocking()) {
                    i = R.string.user_toast_has_blocking;
                } else if (comment.user.isBlocked()) {
                    i = R.string.user_toast_has_blocked;
                } else {
                    i = 0;
                }
                ViewUtils.showToastWithIcon(this.context, R.drawable.close_popup_textpage, i);
            } else if (this.enableCommentAction) {
                AppData.getInstance4();
                // Opens with the reply dialog only when the comment has no replies or is inited.
                // Inited also sets message 1.
                boolean openAll = comment.replyCount <= 0;
                ObjectCache.getInstance().put("comment_item_from_article_detail", comment);
                int messageId = 0;
                if (comment.inited) {
                    messageId = 1;
                    openAll = true;
                }
                if ((this.fragment instanceof VideoDetailFragment) && AppData.getInstance4().hasVisibleItems()) {
                    if (comment.replyCount > 0) {
                        ((VideoDetailFragment) this.fragment).showCoverFragment(VideoDetailCommentFragment.newInstance(this.context, comment.id, null, 0, 5, null, openAll, this.commentGroupId, this.categoryName, this.categoryTag, String.valueOf(comment.groupId), !TextUtils.isEmpty(comment.mediaId), extra, gdExtJson, messageId));
                    } else {
                        ((VideoDetailFragment) this.fragment).bindComment(comment);
                    }
                } else {
                    FeedCell feedCell = FeedCell.fromCommentItem(comment);
                    if (feedCell != null) {
                        FeedCellWrapper<FeedCell> temp = new FeedCellWrapper<>(feedCell);
                        if (comment.id > 0 && this.context != null) {
                            UpdateItemManager.getInstance(this.context).addItem(feedCell);
                            UpdateDetailIntentBuilder builder = UpdateDetailIntentBuilder.create(this.context).setItemSource(5).setItemType(0).setAdId(this.commentGroupId).setEnterPosition("detail").setEnterFrom("bottom").setShowCommentDialog(openAll).setReplayZzComment(!TextUtils.isEmpty(comment.mediaId)).setEnterFromPage(200).setUpdateExtValue(extra).setGdExtJson(gdExtJson).setCommentId(comment.id).setMessage(messageId).setFromPage(this.categoryTag).setCategoryName(this.categoryName).setGroupId(comment.groupId + "");
                            if (this.fragment != null) {
                                builder.openForResult(this.fragment, 100);
                            } else {
                                builder.open();
                            }
                        }
                    }
                }
            } else if (this.detailPresenter != null) {
                this.detailPresenter.onCommentAction(comment);
            }
        }
    }

    /**
     * Opens the report page only when the user, group and comment ids are all positive. The URL
     * carries those three ids and source 1.
     */
    private void reportComment(com.ss.android.action.comment.model.CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 9464, new Class[]{com.ss.android.action.comment.model.CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 9464, new Class[]{com.ss.android.action.comment.model.CommentItem.class}, Void.TYPE);
        } else if (comment != null && comment.userId > 0 && comment.groupId > 0 && comment.id > 0) {
            UrlParamBuilder builder = new UrlParamBuilder(ApiUrls.reportUserListUrl);
            builder.addLongParam("user_id", comment.userId);
            builder.addLongParam("group_id", comment.groupId);
            builder.addLongParam("comment_id", comment.id);
            builder.addIntParam("source", 1);
            ReportActivity.openReportPage(this.context, builder.buildUrl());
        }
    }

    /**
     * ListView calls this when a row is scrapped. Only rows whose tag is FeedCellRecyclable get
     * unbound, so placeholder views are ignored.
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        FeedCellRecyclable recyclable = null;
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9465, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9465, new Class[]{View.class}, Void.TYPE);
            return;
        }
        Object tag = view != null ? view.getTag() : null;
        if (tag instanceof FeedCellRecyclable) {
            recyclable = (FeedCellRecyclable) tag;
        }
        if (recyclable != null) {
            recyclable.unbind();
        }
    }

    /**
     * Reacts only when isLogin is true. Then every top-level comment by the current user takes the
     * current avatar and screen name, and the list is redrawn. Replies are not updated.
     */
    @Override
    public void onAccountError(boolean isLogin, int enterAction, String platformName) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0), new Integer(enterAction), platformName}, this, changeQuickRedirect, false, 9466, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0), new Integer(enterAction), platformName}, this, changeQuickRedirect, false, 9466, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else if (isLogin) {
            for (CommentItem item : this.commentList) {
                if (!(item == null || item.comment == null || item.comment.userId != SpipeData.getInstance().getUserId())) {
                    item.comment.avatarUrl = SpipeData.getInstance().getAvatarUrl();
                    item.comment.userName = SpipeData.getInstance().getScreenName();
                }
            }
            notifyDataSetChanged();
        }
    }

    @Subscriber
    public void onCommentDetailDigg(CommentExtras extras) {
        if (PatchProxy.isSupport(new Object[]{extras}, this, changeQuickRedirect, false, 9467, new Class[]{CommentExtras.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extras}, this, changeQuickRedirect, false, 9467, new Class[]{CommentExtras.class}, Void.TYPE);
            return;
        }
        // Events come from MessageBus, registered in the constructor. Index 1 updates a reply's
        // digg state, index 2 removes a reply, and other indexes are ignored.
        switch (extras.getIndex()) {
            case 1:
                onCommentDiggUpdated(extras);
                return;
            case 2:
                onCommentDeleted(extras);
                return;
            default:
                return;
        }
    }

    /**
     * Finds the top-level comment whose id matches the event and removes the reply whose id is the
     * first element of the extras list. A non-list extra yields id 0. Only the first match is
     * removed before redrawing. A comment with no matching reply lets the search go on to later
     * items.
     */
    private void onCommentDeleted(CommentExtras extras) {
        if (PatchProxy.isSupport(new Object[]{extras}, this, changeQuickRedirect, false, 9468, new Class[]{CommentExtras.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extras}, this, changeQuickRedirect, false, 9468, new Class[]{CommentExtras.class}, Void.TYPE);
        } else if (extras != null) {
            long commentId = extras.getCommentId();
            if (this.commentList != null && !this.commentList.isEmpty()) {
                for (CommentItem item : this.commentList) {
                    com.ss.android.action.comment.model.CommentItem c = item == null ? null : item.comment;
                    if (c != null && c.id == commentId && c.replies != null && !c.replies.isEmpty()) {
                        Iterator<com.ss.android.action.comment.model.CommentItem> iterator = c.replies.iterator();
                        Long replyId = List.class.isInstance(extras.getExtras()) ? (Long) ((List) extras.getExtras()).get(0) : Long.valueOf(0L);
                        while (iterator.hasNext()) {
                            if (iterator.next().id == replyId.longValue()) {
                                iterator.remove();
                                notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public void setLogExtra(JSONObject logExtra) {
        this.logExtra = logExtra;
    }

    /**
     * Searches replies only, not top-level comments, for the event's comment id. The first Boolean
     * in the extras sets userDigg. Each event moves diggCount by one without checking the earlier
     * state, so 4 becomes 5 on true and 3 on false.
     */
    private void onCommentDiggUpdated(CommentExtras extras) {
        if (PatchProxy.isSupport(new Object[]{extras}, this, changeQuickRedirect, false, 9469, new Class[]{CommentExtras.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extras}, this, changeQuickRedirect, false, 9469, new Class[]{CommentExtras.class}, Void.TYPE);
        } else if (extras != null) {
            long commentId = extras.getCommentId();
            Object data = extras.getExtras();
            if (Boolean[].class.isInstance(data)) {
                Boolean[] isDiggs = (Boolean[]) data;
                if (isDiggs.length > 0) {
                    boolean isDigg = isDiggs[0].booleanValue();
                    if (this.commentList != null && !this.commentList.isEmpty()) {
                        for (CommentItem item : this.commentList) {
                            com.ss.android.action.comment.model.CommentItem c = item == null ? null : item.comment;
                            if (c != null && c.replies != null && !c.replies.isEmpty()) {
                                Iterator<com.ss.android.action.comment.model.CommentItem> it = c.replies.iterator();
                                while (it.hasNext()) {
                                    com.ss.android.action.comment.model.CommentItem comment = it.next();
                                    if (comment.id == commentId) {
                                        comment.userDigg = isDigg;
                                        if (comment.userDigg) {
                                            comment.diggCount++;
                                        } else {
                                            comment.diggCount--;
                                        }
                                        notifyDataSetChanged();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Must stay above the largest value getItemViewType returns, which is 4, so ListView keeps a
     * recycle bin for each type.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9470, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9470, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        CommentItem item = this.commentList.get(position);
        // Comments use type 1. Ads map image mode 4 to 3, mode 2 to 4 and mode 3 to 2. Everything
        // else, including null entries and ads with other modes, shares type 0 with the placeholder.
        if (item != null && item.cellType == 1) {
            return 1;
        }
        if (item == null || item.cellType != 121) {
            return 0;
        }
        // Type 121 rows always carry an ad, because insertCommentAds inserts only non-null ads and this
        // is the only place that builds them.
        TTFeedAd ad = item.ttFeedAd;
        if (ad.getImageMode() == 4) {
            return 3;
        }
        if (ad.getImageMode() == 2) {
            return 4;
        }
        if (ad.getImageMode() == 3) {
            return 2;
        }
        return 0;
    }

    /**
     * Inserts comment ads into the list, starting at the configured first position
     * and, when enabled, repeating at the configured interval.
     */
    private void insertCommentAds() {
        // Example: a first position setting of 3 gives index 2, so the first ad goes in front of
        // the third row. With the interval on and set to 5, the next slot is index 7, counted in
        // the list that already holds that ad. A setting of 0 or beyond the list places nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9471, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9471, new Class[0], Void.TYPE);
        } else if (this.commentList != null && this.commentList.size() != 0 && this.adManager != null) {
            int firstPosition = AppData.getInstance4().getAppSettings().getWangMengCommentAdFirstAdPosition() - 1;
            int index = 0;
            // The loop bound is read on every pass, so rows inserted here extend the walk. Each
            // insert also pushes the current row forward one index.
            for (int i = 0; i < this.commentList.size(); i++) {
                if (i == firstPosition) {
                    TTFeedAd ad;
                    // Slot n reuses the nth ad the ad adapter already holds. Past those, a new ad
                    // is fetched and added to the ad adapter.
                    ArrayList<TTFeedAd> ads = this.adManager.getAds();
                    if (index < ads.size()) {
                        ad = ads.get(index);
                    } else {
                        ad = WangMengCommentAdLoader.getInstance().getAd(this.context);
                        this.adManager.addAd(ad);
                    }
                    // When the ad is null, no row is inserted, but the slot still counts toward
                    // the next position and the next ad index.
                    if (ad != null) {
                        CommentItem item = new CommentItem();
                        item.cellType = 121;
                        item.ttFeedAd = ad;
                        this.commentList.add(i, item);
                    }
                    // With the interval off, only the first slot is filled. An interval of 0
                    // leaves the slot at the current index, which the loop has already passed, so
                    // no further ads are placed.
                    if (AppData.getInstance4().getAppSettings().isEnableWangMengCommnetAdPositionInterval()) {
                        firstPosition += AppData.getInstance4().getAppSettings().getWangMengCommentAdPositionInterval();
                        index++;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onItemAction(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9472, new Class[]{Integer.TYPE}, Void.TYPE)) {
            // Removes the row at the position only when it is an ad row. Comment rows and
            // positions beyond the list are left alone.
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9472, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.commentList != null && this.commentList.size() > position && this.commentList.get(position).cellType == 121) {
            this.commentList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Whether comment ads may be shown for the current article and page type.
     */
    private boolean getArticleId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9473, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9473, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The article must be set and the global ad switch on. The page must then be one of the
        // three detail fragment types, each with its own switch. Any other fragment type shows no
        // ads.
        if (this.article == null || !AppData.getInstance4().getAppSettings().isShowWangMengCommentAd()) {
            return false;
        }
        boolean isCanReadCount = true;
        if (this.fragment instanceof NewArticleDetailFragment) {
            if (!AppData.getInstance4().getAppSettings().isShowArticleWangMengCommentAd()) {
                return false;
            }
        } else if (this.fragment instanceof PicGroupDetailFragment) {
            if (!AppData.getInstance4().getAppSettings().isShowPicWangMengCommentAd()) {
                return false;
            }
        } else if (this.fragment instanceof VideoDetailFragment) {
            if (!AppData.getInstance4().getAppSettings().isShowVideoWangMengCommengAd()) {
                return false;
            }
        } else {
            return false;
        }
        // The read-count rule applies only when readCount is positive and the check is enabled.
        // For example, with a threshold of 1000, an article read 400 times shows no ads, and one
        // with readCount 0 skips the check.
        if (this.article.readCount > 0 && AppData.getInstance4().getAppSettings().isOpenWangMengCommentAdReadCount() && this.article.readCount < AppData.getInstance4().getAppSettings().getWangMengCommentAdShowNeedArticleReadCount()) {
            isCanReadCount = false;
        }
        // Also needs at least the configured number of comments. With a threshold of 10, an
        // article with 8 comments shows no ads.
        return !(this.article.mCommentCount < AppData.getInstance4().getAppSettings().getWangMengCommentAdShowNeedCommentCount() || !isCanReadCount);
    }

    /**
     * Gives the page type string passed to the ad adapter. Fragments of any other type get an
     * empty string.
     */
    public String getPageType(Fragment fragment) {
        if (fragment instanceof NewArticleDetailFragment) {
            return "article";
        }
        if (fragment instanceof PicGroupDetailFragment) {
            return "picture";
        }
        if (fragment instanceof VideoDetailFragment) {
            return "video";
        }
        return "";
    }

    /** Whether the list holds comments (the answer page's footer and loads ask). */
    public boolean hasData() {
        // True when any row exists, ad rows included.
        return !isListEmpty();
    }

    /**
     * Same answer as hasData.
     */
    public boolean isCommentsReady() {
        return hasData();
    }
}
