package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.OverScroller;
import com.bytedance.article.common.helper.ShareSortManager;
import com.bytedance.article.common.helper.relation.RelationHelper;
import com.bytedance.article.common.utils.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.data.ActionData;
import com.ss.android.article.base.feature.detail.model.ReplyComment;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.update.activity.UpdateDialog;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.base.feature.update.feed.UpdateNotice;
import com.ss.android.article.base.feature.video.IDetailVideoController;
import com.ss.android.article.base.feature.video.IMediaLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.common.ShareType;
import com.ss.android.article.common.flow.MobileFlowChangeEvent;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventCallback;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.comment.CommentListener;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.browser.ShareListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail page for one video article. Drag-to-resize of the player is wired up only when the A/B
 * setting allows it, and every drag callback checks that setting again.
 */
public class VideoDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback, CommentPresenter, DetailHelper.DetailProvider, CommentLoadManager.CommentLoadListener, CommentAdapter.CommentCallback, DetailHost, DetailPageView, DetailActions, VideoDetailContext, DetailToolBar.ChildViewClickListener, IVideoControllerContext, CommentListener, ShareListener {
    public static ChangeQuickRedirect quickRedirect;
    Article article2;
    int articleFlags;
    public ArticleShareHelper feedCallback;
    DiggAnimationView contentLayout;
    IVideoFullscreen fullscreenController;
    VideoDetailDragHelper.ScrollCallback floatController;
    private boolean isPaused;
    protected Context appContext;
    protected String enterFrom;
    int detailCount;
    boolean autoOpened;
    boolean isLiked;
    protected boolean isPaused2;
    protected SpipeData accountManager2;
    final long maxRefreshIntervalMs;
    private VideoAlbumFragment albumFragment;
    private FragmentCallback refreshCallback;
    private VideoDetailCommentFragment coverFragment;
    long lastCommentId;
    VideoDetailHolder viewHolder;
    MotionFrameLayout motionLayout;
    int screenHeight;
    private DetailToolBar toolBar;
    private int currentPosition;
    private AutoPlayHelper actionHelper;
    private boolean commentScrolled;
    private int lastPositionIndex;
    boolean fragmentShown;
    private ReplyComment commentInfo;
    private String category;
    private boolean isMuted;
    final long articleId;
    private OverScroller scroller;
    int aggrType;
    IVideoController videoController;
    final IVideoController.ICloseListener closeListener;
    int containerHeight;

    boolean isVideoDragEnabled() {
        // When a patch is installed for this method, the call is routed to it and the body below
        // is skipped. The same guard opens every method in this file.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11037, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11037, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The setting is read again on each call, so a change takes effect at the next drag check.
        // The result is also stored in isPaused.
        this.isPaused = AppData.inst().getAbSettings().isEnableVideoDrag();
        return this.isPaused;
    }

    private void initVideoDrag() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11038, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11038, new Class[0], Void.TYPE);
        } else if (!isVideoDragEnabled()) {
            this.floatController = null;
            this.viewHolder.motionLayout.bindScroller(null, null);
            this.motionLayout.bindScroller(null, null);
        } else {
            // The callback holds the fragment only weakly, so registering it on the event bus does
            // not keep a destroyed fragment alive.
            this.refreshCallback = new FragmentCallback(this);
            VideoDetailDragHelper.currentItem = this.article2;
            EventBus.addCallback(DetailHelper.scaleVideoKey, this.refreshCallback);
            this.scroller = new OverScroller(this.appContext, AnimationUtils.loadInterpolator(this.appContext, 17432581));
            // Both motion layouts share one controller and one scroller. A drag on either layout
            // moves the same player height.
            this.floatController = new VideoDragController();
            this.viewHolder.motionLayout.bindScroller(this.floatController, this.scroller);
            this.motionLayout.bindScroller(this.floatController, this.scroller);
            this.viewHolder.motionLayout.setOnOverScrolledListener(new ListScrollListener(this));
        }
    }

    final boolean canDragVideo() {
        boolean z = true;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11039, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11039, new Class[0], Boolean.TYPE)).booleanValue();
        }
        IVideoController videoController = getVideoController();
        // Dragging is refused when the setting is off, when the view is gone, or in fullscreen. A
        // missing video controller does not by itself block it.
        if (!isVideoDragEnabled() || !isViewValid() || (videoController != null && videoController.isFullScreen())) {
            z = false;
        }
        return z;
    }

    final void cancelVideoTouch() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11040, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11040, new Class[0], Void.TYPE);
        } else if (isViewValid() && this.viewHolder != null && this.viewHolder.motionLayout != null) {
            // 3 is MotionEvent.ACTION_CANCEL
            this.viewHolder.motionLayout.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0f, 0.0f, 0));
        }
    }

    /**
     * Returns true when the replay is taken as handled: either there is no controller, or the play
     * status was just changed to 1. It returns false only when a controller exists and the status
     * is already 1.
     */
    private boolean replayVideo() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11041, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11041, new Class[0], Boolean.TYPE)).booleanValue();
        }
        refreshPlayStatus();
        if (getVideoController() == null) {
            return true;
        }
        // isMuted is set once and never cleared here, so setSkipNeedReset(true) is sent only on
        // the first replay.
        if (!this.isMuted) {
            this.videoController.setSkipNeedReset(true);
            this.isMuted = true;
        }
        if (this.lastPositionIndex != 1) {
            changePlayStatus(1, this.viewHolder);
            return true;
        }
        return false;
    }

    public void setReplyComment(ReplyComment commentItem) {
        if (PatchProxy.isSupport(new Object[]{commentItem}, this, quickRedirect, false, 11042, new Class[]{ReplyComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentItem}, this, quickRedirect, false, 11042, new Class[]{ReplyComment.class}, Void.TYPE);
            return;
        }
        // The reply target is stored even without a toolbar. With no target or no user, the
        // toolbar shows the generic comment hint. Otherwise it shows the reply hint formatted with
        // that user's name.
        this.commentInfo = commentItem;
        if (this.commentInfo == null || this.commentInfo.user == null || this.toolBar == null) {
            if (this.toolBar != null) {
                this.toolBar.setCommentText(AppData.inst().getCommentHint());
            }
        } else {
            this.toolBar.setCommentText(String.format(getResources().getString(R.string.fmt_update_comment_reply_hint), new Object[]{this.commentInfo.user.name}));
        }
    }

    public void checkVideoPrompt() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11043, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11043, new Class[0], Void.TYPE);
            return;
        }
        if (!(this.viewHolder == null || this.viewHolder.actionBar == null || this.article2 == null)) {
            this.viewHolder.actionBar.refreshFavorState(true);
        }
        // The prompt fires only when the video is not favorited, is not playing, and the user has
        // dug the article.
        if (!this.viewHolder.actionBar.favorButton.isSelected() && !this.videoController.isVideoPlaying() && this.article2.isUserDigg()) {
            VideoCallback videoCallback = ServiceLocator.getServiceOrProxy(VideoCallback.class);
            if (videoCallback != null) {
                videoCallback.onVideoEvent(getActivity(), 1);
            }
        }
    }

    @Subscriber
    public void handleWapCallback(MobileFlowChangeEvent mobileFlowChangeEvent) {
        if (PatchProxy.isSupport(new Object[]{mobileFlowChangeEvent}, this, quickRedirect, false, 11044, new Class[]{MobileFlowChangeEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobileFlowChangeEvent}, this, quickRedirect, false, 11044, new Class[]{MobileFlowChangeEvent.class}, Void.TYPE);
        } else if (this.videoController != null && (this.videoController instanceof IDetailVideoController) && mobileFlowChangeEvent.getType() == 0) {
            ((IDetailVideoController) this.videoController).handleWapCallback();
        }
    }

    public void sendDetailEvent(String str, JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{str, jSONObject}, this, quickRedirect, false, 11045, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, jSONObject}, this, quickRedirect, false, 11045, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else if (this.feedCallback != null) {
            // The position is set before sharing so that the share carries it. The call does
            // nothing while feedCallback is null.
            this.feedCallback.setPosition(str);
            this.feedCallback.shareWithExtra(jSONObject);
        }
    }

    class PendingState {
        int position;
        ActionData entry;
    }

    private static final class FragmentCallback implements EventCallback {
        public static ChangeQuickRedirect quickRedirect;
        private WeakReference<VideoDetailFragment> fragmentRef;

        FragmentCallback(VideoDetailFragment videoDetailFragment) {
            this.fragmentRef = new WeakReference<>(videoDetailFragment);
        }

        @Override
        public Object onCallback(Object... objArr) {
            if (PatchProxy.isSupport(new Object[]{objArr}, this, quickRedirect, false, 11115, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{objArr}, this, quickRedirect, false, 11115, new Class[]{Object[].class}, Object.class);
            }
            // Once the fragment has been collected, the event is ignored and null is returned.
            VideoDetailFragment videoDetailFragment = this.fragmentRef.get();
            if (videoDetailFragment != null) {
                videoDetailFragment.restoreFloatPlayer(true);
            }
            return null;
        }
    }

    /**
     * bindComment must run before onItemLoaded, because onItemLoaded reads commentItem.id without
     * a check. The fragment is held weakly.
     */
    static final class CommentUpdateListener implements UpdateItemManager.UpdateListener {
        public static ChangeQuickRedirect quickRedirect;
        private WeakReference<VideoDetailFragment> fragmentRef;
        CommentItem commentItem;

        private CommentUpdateListener() {
        }

        public void bindComment(VideoDetailFragment videoDetailFragment, CommentItem commentItem2) {
            if (PatchProxy.isSupport(new Object[]{videoDetailFragment, commentItem2}, this, quickRedirect, false, 11116, new Class[]{VideoDetailFragment.class, CommentItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{videoDetailFragment, commentItem2}, this, quickRedirect, false, 11116, new Class[]{VideoDetailFragment.class, CommentItem.class}, Void.TYPE);
                return;
            }
            this.fragmentRef = new WeakReference<>(videoDetailFragment);
            this.commentItem = commentItem2;
        }

        @Override
        public void onItemLoaded(long j, FeedCellWrapper<FeedCell> feedCellWrapper) {
            if (PatchProxy.isSupport(new Object[]{new Long(j), feedCellWrapper}, this, quickRedirect, false, 11117, new Class[]{Long.TYPE, FeedCellWrapper.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(j), feedCellWrapper}, this, quickRedirect, false, 11117, new Class[]{Long.TYPE, FeedCellWrapper.class}, Void.TYPE);
                return;
            }
            long commentId = this.commentItem.id;
            // Loads for any other id, or with no item, are ignored.
            if (commentId == j && feedCellWrapper != null && feedCellWrapper.item != null) {
                VideoDetailFragment videoDetailFragment = this.fragmentRef.get();
                FragmentActivity activity = videoDetailFragment == null ? null : videoDetailFragment.getActivity();
                // A dialog opens only if the fragment is alive, attached to an activity, and has
                // scrolled to comments. lastCommentId must also be unset (0 or less) or equal to
                // this id.
                if (videoDetailFragment != null && activity != null && videoDetailFragment.commentScrolled && (videoDetailFragment.lastCommentId <= 0 || j == videoDetailFragment.lastCommentId)) {
                    EventLogger2.onEvent(BaseApplication.getInstance(), "update_detail", "comment");
                    FeedCell feedCell = feedCellWrapper.item;
                    if (!RelationHelper.checkBlockRelation(videoDetailFragment.accountManager2, feedCell)) {
                        // Setting -1 counts as unset in the check above, so a later load for any
                        // id can still open the dialog.
                        videoDetailFragment.lastCommentId = -1;
                        return;
                    }
                    UpdateDialog updateDialog = new UpdateDialog(activity);
                    UpdateNotice updateNotice = new UpdateNotice(1);
                    // Both timestamps take the cell time, so the notice never looks edited.
                    updateNotice.setCreateTime(feedCell.getTime());
                    updateNotice.setUpdateTime(feedCell.getTime());
                    if (feedCell.user != null) {
                        updateNotice.userFlag = feedCell.user.userFlag;
                    }
                    updateNotice.repostText = RelationHelper.buildRepostText((UpdateComment) null, feedCell);
                    // The notice is marked as from media whenever the comment has a non-empty
                    // mediaId.
                    updateNotice.setFromMedia(!TextUtils.isEmpty(this.commentItem.mediaId));
                    updateDialog.setBanFace(feedCell != null && feedCell.banFace);
                    // With no group, the id and count fall back to 0.
                    updateDialog.setGroupId(feedCell != null && feedCell.group != null ? feedCell.group.groupId : 0L);
                    updateDialog.setGroupCount(feedCell != null && feedCell.group != null ? feedCell.group.groupCount : 0L);
                    updateDialog.setFrom(0);
                    updateDialog.setOnDismissListener(new UpdateDismissListener(this, videoDetailFragment));
                    MessageHandlerCallback messageHandlerCallback = new MessageHandlerCallback(this, feedCell);
                    updateDialog.setActionCallback(new VideoCommentCallback(this, videoDetailFragment, feedCell, activity, commentId, messageHandlerCallback));
                    updateDialog.show(updateNotice, true);
                }
            }
        }

        @Override
        public void onItemUpdated(long j) {
        }

        @Override
        public void onCommentDeleted(long j, long j2) {
        }
    }

    private class VideoDragController extends VideoDetailDragHelper.ScrollCallback {
        public static ChangeQuickRedirect quickRedirect;

        /**
         * Accepts only heights between containerHeight (end) and screenHeight (start). Example
         * with end 600 and start 1920: 500 and 2000 are rejected, 1000 is applied.
         */
        private boolean applyContainerHeight(int i) {
            boolean z = false;
            if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, 11108, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, 11108, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
            } else if (i > getStartPosition() || i < getEndPosition()) {
                return false;
            }
            IVideoController videoController = VideoDetailFragment.this.getVideoController();
            // With no controller, the media layout is skipped but the cover height is still set.
            // With a controller that has no media layout, nothing changes.
            IMediaLayout iMediaLayout = null;
            if (videoController != null) {
                iMediaLayout = videoController.getMediaViewLayout();
                if (iMediaLayout == null) {
                    return false;
                }
            }
            // While the album or a visible comment cover sits at the collapsed height, the height
            // stays fixed.
            if ((VideoDetailFragment.this.albumFragment != null && getCurrentPosition() == VideoDetailFragment.this.containerHeight) || (VideoDetailFragment.this.coverFragment != null && VideoDetailFragment.this.coverFragment.isVisible() && getCurrentPosition() == VideoDetailFragment.this.containerHeight)) {
                return false;
            }
            // The player is resized only when the height really changes. The cover below always
            // follows the new height.
            if (iMediaLayout != null && iMediaLayout.getContainerHeight() != i) {
                iMediaLayout.setContainerSize(-1, i);
                iMediaLayout.setPlayerSurfaceViewSize(true);
            }
            VideoDetailFragment.this.setCoverHeight(VideoDetailFragment.this.viewHolder, i);
            z = true;
            return z;
        }

        @Override
        public boolean onDragStart(View view, int i, boolean z) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(i), new Byte(z ? (byte) 1 : 0)}, this, quickRedirect, false, 11109, new Class[]{View.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(i), new Byte(z ? (byte) 1 : 0)}, this, quickRedirect, false, 11109, new Class[]{View.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
            } else if (!VideoDetailFragment.this.canDragVideo()) {
                return false;
            } else {
                // A drag that starts in the holder's list is taken only when that list is at its
                // top, so ordinary list scrolling is not captured.
                if (VideoDetailFragment.this.viewHolder == null || view != VideoDetailFragment.this.viewHolder.motionLayout || ViewUtils.isListAtTop(VideoDetailFragment.this.viewHolder.motionLayout)) {
                    IVideoController videoController = VideoDetailFragment.this.getVideoController();
                    if (videoController != null && videoController.getMediaViewLayout() == null) {
                        return false;
                    }
                    int currentPosition = getCurrentPosition();
                    // A drag that would push past a bound is refused: direction 2 when already at
                    // the start, direction 1 when already at the end.
                    if ((currentPosition == getStartPosition() && i == 2) || (currentPosition == getEndPosition() && i == 1)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        }

        @Override
        public boolean canScroll(int i) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, 11110, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, 11110, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
            } else if (!VideoDetailFragment.this.canDragVideo()) {
                return false;
            } else {
                // A zero delta is always accepted and changes nothing.
                if (i == 0) {
                    return true;
                }
                int currentPosition = i + getCurrentPosition();
                // The target is clamped to [end, start]. Example with end 600, start 1920 and
                // current 1000: a delta of +300 gives 1300 and returns true. A delta of +1200
                // gives 2200, is clamped to 1920, and returns true. A delta of -500 gives 500, is
                // clamped to 600, and returns false.
                int min = Math.min(Math.max(currentPosition, getEndPosition()), getStartPosition());
                if (!(VideoDetailFragment.this.videoController == null || VideoDetailFragment.this.videoController.getMediaViewLayout() == null)) {
                    // The player is flagged as dragged and its end-of-play cover is stopped before
                    // the height changes.
                    VideoDetailFragment.this.videoController.getMediaViewLayout().setDragPlayer(true);
                    VideoDetailFragment.this.videoController.getMediaViewLayout().stopAutoPlayEndCover();
                }
                // The clamped height is applied even when the method then returns false.
                applyContainerHeight(min);
                // Running past the start counts as consumed, but running past the end does not.
                if (currentPosition > min && min == getStartPosition()) {
                    return true;
                }
                if (min == currentPosition) {
                    return true;
                }
                return false;
            }
        }

        @Override
        public void onScrolled(int i) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, 11111, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, 11111, new Class[]{Integer.TYPE}, Void.TYPE);
            } else if (VideoDetailFragment.this.canDragVideo()) {
                applyContainerHeight(i);
            }
        }

        @Override
        public int getStartPosition() {
            // The start position is the full screen height, the fully expanded player.
            return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11112, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11112, new Class[0], Integer.TYPE)).intValue() : VideoDetailFragment.this.screenHeight;
        }

        @Override
        public int getEndPosition() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11113, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11113, new Class[0], Integer.TYPE)).intValue();
            }
            // The end position is containerHeight, the collapsed player.
            return VideoDetailFragment.this.containerHeight;
        }

        @Override
        public int getCurrentPosition() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11114, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11114, new Class[0], Integer.TYPE)).intValue();
            }
            // Without a controller this reports 0, which lies below the end position.
            IVideoController videoController = VideoDetailFragment.this.getVideoController();
            if (videoController != null) {
                return videoController.getContainerHeight();
            }
            return 0;
        }
    }

    /**
     * All three callbacks log the same detail event and refresh the share state. Only the
     * "fullscreen" value differs: "notfullscreen" from the top button, "fullscreen" from the two
     * fullscreen buttons.
     */
    private static class FullScreenShareListener implements IVideoController.IShareListener {
        public static ChangeQuickRedirect quickRedirect;
        private WeakReference<VideoDetailFragment> fragmentRef;

        public FullScreenShareListener(VideoDetailFragment videoDetailFragment) {
            this.fragmentRef = new WeakReference<>(videoDetailFragment);
        }

        @Override
        public void onTopMoreClick() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11124, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11124, new Class[0], Void.TYPE);
                return;
            }
            VideoDetailFragment videoDetailFragment = this.fragmentRef != null ? this.fragmentRef.get() : null;
            if (videoDetailFragment != null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("source_type", "video");
                    jSONObject.put("section", "player_more");
                    jSONObject.put("fullscreen", "notfullscreen");
                    jSONObject.put("icon_seat", "inside");
                } catch (JSONException e) {
                }
                videoDetailFragment.sendDetailEvent("detail", jSONObject);
                videoDetailFragment.refreshShareState(true);
            }
        }

        @Override
        public void onFullScreenShareClick() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11123, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11123, new Class[0], Void.TYPE);
                return;
            }
            VideoDetailFragment videoDetailFragment = this.fragmentRef != null ? this.fragmentRef.get() : null;
            if (videoDetailFragment != null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("source_type", "video");
                    jSONObject.put("section", "player_more");
                    jSONObject.put("fullscreen", "fullscreen");
                    jSONObject.put("icon_seat", "inside");
                } catch (JSONException e) {
                }
                videoDetailFragment.sendDetailEvent("detail", jSONObject);
                videoDetailFragment.refreshShareState(true);
            }
        }

        @Override
        public void onFullScreenMoreClick() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11122, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11122, new Class[0], Void.TYPE);
                return;
            }
            VideoDetailFragment videoDetailFragment = this.fragmentRef != null ? this.fragmentRef.get() : null;
            if (videoDetailFragment != null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("source_type", "video");
                    jSONObject.put("section", "player_more");
                    jSONObject.put("fullscreen", "fullscreen");
                    jSONObject.put("icon_seat", "inside");
                } catch (JSONException e) {
                }
                videoDetailFragment.sendDetailEvent("detail", jSONObject);
                videoDetailFragment.refreshShareState(true);
            }
        }
    }

    private static class PlayCompleteListener implements IVideoController.IPlayCompleteListener {
        public static ChangeQuickRedirect quickRedirect;
        private WeakReference<VideoDetailFragment> fragmentRef;

        public PlayCompleteListener(VideoDetailFragment videoDetailFragment) {
            this.fragmentRef = new WeakReference<>(videoDetailFragment);
        }

        @Override
        public boolean onReplay() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11120, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11120, new Class[0], Boolean.TYPE)).booleanValue();
            } else if (this.fragmentRef == null || this.fragmentRef.get() == null) {
                return false;
            } else {
                return this.fragmentRef.get().replayVideo();
            }
        }

        @Override
        public void onShare(int i, boolean z) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i), new Byte(z ? (byte) 1 : 0)}, this, quickRedirect, false, 11121, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(i), new Byte(z ? (byte) 1 : 0)}, this, quickRedirect, false, 11121, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
                return;
            }
            VideoDetailFragment videoDetailFragment = (this.fragmentRef == null || this.fragmentRef.get() == null) ? null : this.fragmentRef.get();
            if (videoDetailFragment != null) {
                // An unknown share code only refreshes the share state with false. A known code
                // reports exposure under the fullscreen key when z is true, and under the
                // end-of-video key otherwise.
                ShareType.Share shareByCode = ShareSortManager.getInstance().getShareByCode(i);
                if (shareByCode == null) {
                    videoDetailFragment.refreshShareState(false);
                } else if (z) {
                    videoDetailFragment.reportShareExposure(shareByCode, "share_position_detail_fullscreen_exposed");
                } else {
                    videoDetailFragment.reportShareExposure(shareByCode, "detail_video_over_exposed");
                }
            }
        }
    }
}
