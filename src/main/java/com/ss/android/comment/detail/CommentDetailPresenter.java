/*
 * Drives a comment detail screen: it takes the main comment (a FeedCell) from UpdateItemManager,
 * pages its replies on a background AsyncTaskRunner, and handles digg toggling, writing and
 * posting replies, deleting, reporting and sharing, pushing each result to the CommentListView.
 * onCreate must run first, because it wires the singletons, reads the argument Bundle and builds
 * the loader and write dialog that later methods use. After that, onResume, onPause and onDestroy
 * drive the loader and add up stay time. Replies that arrive before the item are held in
 * pendingReplies and merged once onItemLoaded sees the matching id. Count changes go out on
 * EventBus under BaseAppData.commentExtraInfoChanged, and each patchable method first lets
 * PatchProxy take over the call when it reports support.
 */
package com.ss.android.comment.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bytedance.article.json.JsonConverter;
import com.bytedance.article.common.c.Counter;
import com.bytedance.article.common.helper.relation.RelationHelper;
import com.bytedance.article.common.model.item.RepostItem;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.article.common.ui.richtext.model.Mention;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.model.RichContentUtils;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.action.comment.thread.PostCommentThread;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.UpdateShareHelper;
import com.ss.android.article.base.feature.update.activity.UpdateCommentDialog;
import com.ss.android.article.base.feature.update.comment.CommentReplyTask;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.base.feature.update.feed.UpdateNotice;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.article.weather.R;
import com.ss.android.comment.model.CommentModel;
import com.ss.android.comment.view.CommentListView;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.cache.AsyncTaskRunner;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.BaseAppData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentDetailPresenter extends MvpPresenter<CommentListView> implements
        RelationManager.RelationListener, UpdateCommentDialog.DismissListener, UpdateCommentDialog.ReplyPostedListener,
        UpdateItemManager.UpdateListener, UpdateItemManager.DeleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True only when the Bundle's source_type is 7. Together with a positive msgId it also turns
     * on fromNotify.
     */
    private boolean fromNotification;
    private long msgId;
    /**
     * When true, onResume skips loadComment, so the screen waits for onItemLoaded. The flag is
     * also handed to showFeedCell.
     */
    private boolean isNotifyEntry;
    /**
     * Set by showWriteDialog and cleared by showReplyDialog, so onDismiss can log which kind of
     * dialog was cancelled.
     */
    private boolean isWriting;
    private Activity activity;
    private AppData app;
    private SpipeData accountManager;
    private UpdateCommentDialog writeDialog;
    /**
     * Background runner for reply pages. Its work and results go through replierCallback, and the
     * lifecycle methods pause, resume and stop it.
     */
    private AsyncTaskRunner<Long, CommentModel, Void, Void, Boolean> replierLoader;
    /**
     * Holds replies that were loaded before the main item arrived. onItemLoaded moves them into
     * the item's extras list and empties this list.
     */
    private List<UpdateComment> pendingReplies;
    /**
     * Set to true in onItemLoaded and never reset. onRepliesLoaded uses it to choose between the
     * item's reply list and pendingReplies.
     */
    private boolean hasLoadedComment;
    /**
     * Makes dispatchLoadReplies pick loadStickReplies over loadNormalReplies. It is set from the
     * arguments and cleared by loadStickReplies once the stick list has no more pages.
     */
    private boolean fromNotify;
    private String groupId;
    /**
     * Passed to the view with the first loaded reply page only, then reset to false in
     * onRepliesLoaded.
     */
    private boolean viewComments;
    /**
     * Zero while paused. Otherwise it holds the wall-clock time of the last onResume, in
     * milliseconds.
     */
    private long resumeTime;
    /**
     * Sum of all resumed intervals in milliseconds. onDestroy sends it as stay_time with
     * comment_close.
     */
    private long stayTime;
    private UpdateItemManager commentManager;
    private long adId;
    int messageType;
    private String enterFrom;
    private String enterPosition;
    private String categoryName;
    private String fromPage;
    private String logPb;
    private Callback accountListener;
    long commentId;
    private int itemType;
    private FeedCellWrapper<FeedCell> currentCommentData;
    FeedCell comment;
    private UpdateShareHelper shareDialog;
    private boolean showCommentDialog;
    private boolean replayComment;
    /**
     * loadReplies starts a request only while this is null. setReplier is the way to clear it so
     * the next page can load.
     */
    private CommentModel replierRequest;
    /**
     * Count pushed in by setDiggCount. When positive, it replaces the item's diggCount in
     * onItemLoaded, so a value that arrives early is not lost.
     */
    private int diggCount;
    /**
     * Offset handed to each new CommentModel. It is set from outside through setReplyOffset.
     */
    private int replyOffset;
    /**
     * Reply total. It is taken from the server in onRepliesLoaded, changed by local posts and
     * deletions, and broadcast through onCommentCountChanged.
     */
    private long replyCount;
    private List<FeedUser> diggUsers;
    protected AsyncTaskRunner.Callback<Long, CommentModel, Void, Void, Boolean> replierCallback;
    protected WeakHandler.HandlerCallback commentListener;
    /**
     * WeakHandler built over commentListener. onReplyPosted hands it to PostCommentThread as the
     * target for that thread's messages.
     */
    protected WeakHandler commentQueue;

    // Entry points for the callbacks of this package into the private members below.
    static void callOnRepliesLoaded(CommentDetailPresenter presenter, CommentModel model, Boolean success) {
        presenter.onRepliesLoaded(model, success);
    }

    static void callUpdateDiggUsers(CommentDetailPresenter presenter, boolean digg) {
        presenter.updateDiggUsers(digg);
    }

    static boolean callDispatchLoadReplies(CommentDetailPresenter presenter, Context context, CommentModel model) {
        return presenter.dispatchLoadReplies(context, model);
    }

    /**
     * Only builds the callback objects, each holding this presenter, and keeps the activity.
     * Singletons, listeners and the loader are not touched until onCreate. commentQueue is created
     * after commentListener because it wraps that callback.
     */
    public CommentDetailPresenter(Activity context) {
        super(context);
        this.diggCount = 0;
        this.replyOffset = 0;
        this.replyCount = 0L;
        this.resumeTime = 0L;
        this.pendingReplies = new ArrayList<>();
        this.hasLoadedComment = false;
        this.messageType = 0;
        this.accountListener = new CommentActionCallback(this);
        this.replierCallback = new CommentCheckCallback(this);
        this.commentListener = new CommentMessageHandler(this);
        this.commentQueue = new WeakHandler(this.commentListener);
        this.activity = context;
    }

    /**
     * Gets the app and account singletons and registers this presenter with RelationManager and
     * UpdateItemManager for relation, update and delete events. readArguments runs before the
     * loader and dialog are built so that commentId and the flags are ready for them. The write
     * dialog reports back through onReplyPosted and onDismiss, and comment info changes reach
     * accountListener through EventBus. onDestroy undoes each registration.
     */
    @Override
    public void onCreate(Bundle arguments, Bundle savedState) {
        if (PatchProxy.isSupport(new Object[]{arguments, savedState}, this, changeQuickRedirect, false, 17589, new Class[]{Bundle.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arguments, savedState}, this, changeQuickRedirect, false, 17589, new Class[]{Bundle.class, Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(arguments, savedState);
            this.app = AppData.getInstance();
            this.accountManager = SpipeData.getInstance();
            RelationManager.getInstance(getContext()).addListener(this);
            this.commentManager = UpdateItemManager.getInstance(getContext());
            this.commentManager.addListener(this);
            this.commentManager.addDeleteListener(this);
            this.readArguments(arguments);
            this.replierLoader = new AsyncTaskRunner<>(4, 1, this.replierCallback);
            this.writeDialog = new UpdateCommentDialog(this.activity);
            this.writeDialog.setReplyPostedListener(this);
            this.writeDialog.setDismissListener(this);
            EventBus.register(BaseAppData.commentExtraInfoChanged, this.accountListener);
        }
    }

    /**
     * Copies the launch parameters into fields. With a null Bundle every field keeps its default,
     * so commentId stays 0 and most actions that need a positive id do nothing. Example:
     * source_type 7 with msg_id 42 sets fromNotification, isNotifyEntry and fromNotify, and
     * enterFrom falls back to "notify". source_type 9 sets only isNotifyEntry and enterFrom
     * becomes "other".
     */
    public void readArguments(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 17590, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 17590, new Class[]{Bundle.class}, Void.TYPE);
        } else if (bundle != null) {
            this.commentId = bundle.getLong("comment_id", 0L);
            this.itemType = bundle.getInt("item_type", -1);
            this.adId = bundle.getLong("ad_id", 0L);
            this.replayComment = bundle.getBoolean("replay_zz_comment", false);
            this.showCommentDialog = bundle.getBoolean("show_comment_dialog", false);
            int sourceType = bundle.getInt("source_type", 0);
            this.fromNotification = sourceType == 7;
            this.msgId = bundle.getLong("msg_id", 0L);
            this.isNotifyEntry = this.fromNotification || sourceType == 9 || sourceType == 6;
            // A notification entry without a positive msg_id leaves fromNotify false, so replies
            // load from the normal list.
            if (this.fromNotification && this.msgId > 0L) {
                this.fromNotify = true;
            }

            this.viewComments = bundle.getBoolean("view_comments", false);
            this.messageType = bundle.getInt("message", 0);
            this.enterFrom = bundle.getString("enter_from");
            this.enterPosition = bundle.getString("enter_position");
            this.categoryName = bundle.getString("category_name");
            this.fromPage = bundle.getString("from_page");
            this.groupId = bundle.getString("group_id");
            this.logPb = bundle.getString("log_pb");
            // Defaults are filled only when the Bundle value is null or empty: "notify" when a
            // msg_id was given, otherwise "other", and enterPosition falls back to "detail".
            if (TextUtils.isEmpty(this.enterFrom)) {
                if (this.msgId > 0L) {
                    this.enterFrom = "notify";
                } else {
                    this.enterFrom = "other";
                }
            }

            if (TextUtils.isEmpty(this.enterPosition)) {
                this.enterPosition = "detail";
            }
        }

    }

    /**
     * Entries counted as notify entries do not take the cached current item. They rely on
     * onItemLoaded instead. The loader is resumed on every resume, and the timestamp starts a new
     * stay interval.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17591, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17591, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            if (!this.isNotifyEntry) {
                this.loadComment();
            }

            if (this.replierLoader != null) {
                this.replierLoader.resume();
            }

            this.resumeTime = System.currentTimeMillis();
        }

    }

    /**
     * Pauses the loader and adds the elapsed interval to stayTime. Example: resumed at 1000 and
     * paused at 4000 adds 3000 ms.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17592, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17592, new Class[0], Void.TYPE);
        } else {
            if (this.replierLoader != null) {
                this.replierLoader.pause();
            }

            // The guard and the reset below keep a second pause without a resume from counting the
            // same interval twice.
            if (this.resumeTime > 0L) {
                this.stayTime += System.currentTimeMillis() - this.resumeTime;
            }

            this.resumeTime = 0L;
            super.onPause();
        }

    }

    /**
     * Stops the loader and removes every listener added in onCreate, then reports comment_close.
     * The event is sent only when buildStatParams can build its Bundle, that is when the comment,
     * its group and its user are all known.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17593, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17593, new Class[0], Void.TYPE);
        } else {
            if (this.replierLoader != null) {
                this.replierLoader.stop();
            }

            super.onDestroy();
            RelationManager.getInstance(getContext()).removeListener(this);
            this.commentManager.removeListener(this);
            this.commentManager.removeDeleteListener(this);
            EventBus.unregister(BaseAppData.commentExtraInfoChanged, this.accountListener);
            Bundle params = this.buildStatParams();
            if (params != null) {
                params.putLong("stay_time", this.stayTime);
                EventLogger.onEvent("comment_close", params);
            }

        }
    }

    /**
     * Stores the list as given, without copying it. updateDiggUsers later edits this same list in
     * place. The view is asked to redraw only while it is attached.
     */
    public void setDiggUsers(List<FeedUser> users) {
        if (PatchProxy.isSupport(new Object[]{users}, this, changeQuickRedirect, false, 17594, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{users}, this, changeQuickRedirect, false, 17594, new Class[]{List.class}, Void.TYPE);
        } else {
            this.diggUsers = users;
            if (this.hasMvpView()) {
                this.getMvpView().refreshDiggUsers();
            }

        }
    }

    /**
     * Always stores the count, but it is applied to the shown item only when the item exists and
     * the count is positive. Otherwise onItemLoaded applies it later if it is positive. Applying
     * it also broadcasts the count through logCountEvent.
     */
    public void setDiggCount(int count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 17595, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 17595, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.diggCount = count;
            if (this.comment != null && count > 0) {
                this.comment.diggCount = this.diggCount;
                if (this.hasMvpView()) {
                    this.getMvpView().showUpdateItem(this.comment);
                }

                this.logCountEvent(this.comment.diggCount, this.comment.userDigg);
            }

        }
    }

    public long getCommentId() {
        return this.commentId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getFromPage() {
        return this.fromPage;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public List<FeedUser> getDiggUsers() {
        return this.diggUsers;
    }

    /**
     * Logs comment_undigg with the comment id and, when known, the author's user id. Only
     * toggleDigg calls it, on the cancel path.
     */
    private void sendUndiggEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17596, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17596, new Class[0], Void.TYPE);
        } else {
            Bundle params = new Bundle();
            params.putLong("comment_id", this.commentId);
            if (this.comment != null && this.comment.user != null) {
                params.putLong("user_id", this.comment.user.userId);
            }

            EventLogger.onEvent("comment_undigg", params);
        }
    }

    /**
     * Flips the user's digg on the main comment. It sends the change to the server through
     * CommentReplyTask, then updates local state, the digg user list and listeners. Nothing
     * happens until the item is loaded and commentId is positive. Example: userDigg false makes
     * the action "digg"; userDigg true makes it "cancel_digg" and also logs the undigg event.
     */
    public void toggleDigg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17597, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17597, new Class[0], Void.TYPE);
        } else {
            if (this.comment != null && this.commentId > 0L) {
                boolean digg;
                if (!this.comment.userDigg) {
                    digg = true;
                } else {
                    digg = false;
                }

                UpdateNotice notice = new UpdateNotice(0);
                notice.setUpdateTime(this.commentId);
                notice.setTargetId(this.commentId);
                // The group's group and item ids become the notice label and hint only when a
                // group is attached; otherwise they stay unset.
                if (this.comment.group != null) {
                    notice.setLabelAndHint(String.valueOf(this.comment.group.groupId), String.valueOf(this.comment.group.itemId));
                }

                String action;
                if (digg) {
                    action = "digg";
                } else {
                    action = "cancel_digg";
                    this.sendUndiggEvent();
                }

                notice.setTitle(action);
                // hasChanged carries the state before the flip, because userDigg is only changed
                // after the task has started.
                notice.hasChanged = this.comment.userDigg;
                CommentReplyTask task = new CommentReplyTask(this.getContext(), notice);
                task.start();
                this.comment.userDigg = digg;
                // The new count comes from Counter.step, given the new digg state and the old
                // count. The result is then shown and broadcast.
                this.comment.diggCount = Counter.step(digg, this.comment.diggCount);
                this.updateDiggUsers(digg);
                this.logCountEvent(this.comment.diggCount, this.comment.userDigg);
            }

        }
    }

    /**
     * Keeps diggUsers in line with the logged-in user's new digg state, then redraws the header,
     * the item and the user list, and reports the changed user to the view. When nobody is logged
     * in, or the user was already in the list or absent from it, changedUser stays null but the
     * view is still refreshed.
     */
    void updateDiggUsers(boolean digg) {
        if (PatchProxy.isSupport(new Object[]{(byte) (digg ? 1 : 0)}, this, changeQuickRedirect, false, 17598, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (digg ? 1 : 0)}, this, changeQuickRedirect, false, 17598, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            FeedUser changedUser = null;
            if (this.diggUsers == null) {
                this.diggUsers = new ArrayList<>();
            }

            long userId = this.accountManager.getUserId();
            if (this.accountManager != null && this.accountManager.isLogin()) {
                if (digg) {
                    boolean found = false;

                    for (FeedUser user : this.diggUsers) {
                        if (user.userId == userId) {
                            found = true;
                            break;
                        }
                    }

                    // A new FeedUser is built from the account profile and put at index 0, so the
                    // user's own digg shows first. Adding it again is skipped when the id is
                    // already present.
                    if (!found) {
                        changedUser = new FeedUser(this.accountManager.getUserId());
                        changedUser.screenName = this.accountManager.getScreenName();
                        changedUser.avatarUrl = this.accountManager.getAvatarUrl();
                        changedUser.description = this.accountManager.getDescription();
                        changedUser.verifiedReason = this.accountManager.getVerifiedContent();
                        changedUser.userVerified = this.accountManager.isUserVerified();
                        changedUser.userAuth = this.accountManager.getAuthModel();
                        this.diggUsers.add(0, changedUser);
                    }
                } else {
                    // Removes every entry with the user's id. If there is more than one, the last
                    // one removed is the one reported to the view.
                    Iterator<FeedUser> iterator = this.diggUsers.iterator();

                    while (iterator.hasNext()) {
                        FeedUser user = iterator.next();
                        if (user.userId == userId) {
                            iterator.remove();
                            changedUser = user;
                        }
                    }
                }
            }

            if (this.hasMvpView()) {
                this.getMvpView().updateHeaderDigg(digg);
                this.getMvpView().showUpdateItem(this.comment);
                this.getMvpView().refreshDiggUsers();
                this.getMvpView().onUserFollowChanged(changedUser, digg);
            }

        }
    }

    /**
     * Broadcasts a new reply count for this comment. The -1 sits in the digg count slot, which
     * logCountEvent fills instead. Negative counts, or a commentId that is not positive, send
     * nothing.
     */
    private void onCommentCountChanged(int count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 17599, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 17599, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (count >= 0 && this.commentId > 0L) {
            EventBus.post(BaseAppData.commentExtraInfoChanged, BaseAppData.commentExtraInfoChanged, this.commentId, count, -1, true);
        }

    }

    /**
     * Counterpart of onCommentCountChanged for diggs: the reply count slot gets -1 and the digg
     * count and state follow. Negative counts are dropped.
     */
    private void logCountEvent(int count, boolean digg) {
        if (PatchProxy.isSupport(new Object[]{count, (byte) (digg ? 1 : 0)}, this, changeQuickRedirect, false, 17600, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count, (byte) (digg ? 1 : 0)}, this, changeQuickRedirect, false, 17600, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (count >= 0) {
            EventBus.post(BaseAppData.commentExtraInfoChanged, BaseAppData.commentExtraInfoChanged, this.commentId, -1, count, digg, true);
        }

    }

    /**
     * Works only when the presenter's context is an Activity. It builds a share helper for the
     * main comment and item type, registers it on MessageBus so it can receive messages, and shows
     * its dialog.
     */
    public void showShareDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17601, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17601, new Class[0], Void.TYPE);
        } else if (this.getContext() instanceof Activity) {
            this.shareDialog = new UpdateShareHelper((Activity) this.getContext(), this.comment, this.itemType, 1, 203, "share_update_post");
            MessageBus.register(this.shareDialog);
            this.shareDialog.showDialog();
        }

    }

    /**
     * Builds the Bundle shared by the comment_enter, comment_close and comment_done events. The
     * ids are stored as decimal strings, and position comes from enterPosition. It returns null
     * when the comment, its group or its user is missing, and callers then skip their event.
     */
    public Bundle buildStatParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17602, new Class[0], Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17602, new Class[0], Bundle.class);
        } else if (this.comment == null) {
            return null;
        } else {
            Bundle params = new Bundle();
            params.putString("comment_id", "" + this.comment.itemId);
            RepostItem repostItem = this.comment.group;
            if (repostItem == null) {
                return null;
            } else {
                params.putString("group_id", "" + repostItem.groupId);
                params.putString("item_id", "" + repostItem.itemId);
                FeedUser user = this.comment.user;
                if (user == null) {
                    return null;
                } else {
                    params.putString("to_user_id", "" + user.userId);
                    params.putString("position", this.enterPosition);
                    return params;
                }
            }
        }
    }

    /**
     * Opens the write dialog for a new top-level reply. It acts only when
     * RelationHelper.checkBlockRelation returns true for the account and comment, and the comment
     * is loaded. The submit action is ReplyAction. Choosing the emoticon panel also logs
     * emoticon_click.
     */
    public void showWriteDialog(boolean showEmoticon) {
        if (PatchProxy.isSupport(new Object[]{(byte) (showEmoticon ? 1 : 0)}, this, changeQuickRedirect, false, 17603, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (showEmoticon ? 1 : 0)}, this, changeQuickRedirect, false, 17603, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (RelationHelper.checkBlockRelation(this.accountManager, this.comment) && this.comment != null) {
            UpdateNotice notice = new UpdateNotice(1);
            notice.setTargetId(this.comment.getId());
            notice.setUpdateTime(this.commentId);
            notice.setSelected(this.replayComment);
            notice.subtitle = "";
            if (this.writeDialog != null) {
                long itemId = 0L;
                long repostGroupId;
                if (this.comment != null && this.comment.group != null) {
                    repostGroupId = this.comment.group.groupId;
                } else {
                    repostGroupId = 0L;
                }

                // If the article for the repost group is found locally, the dialog is not in
                // loading state and gets the group's own item id. Otherwise it loads and the group
                // id is used as the item id. Example: group 100 with item 200 cached gives item id
                // 200; not cached gives 100.
                if (this.app.findItemByGroupId(repostGroupId) != null) {
                    this.writeDialog.setLoadingState(false);
                    if (this.comment != null && this.comment.group != null) {
                        itemId = this.comment.group.itemId;
                    }
                } else {
                    this.writeDialog.setLoadingState(true);
                    itemId = repostGroupId;
                }

                this.isWriting = true;
                this.writeDialog.setGroupId(repostGroupId);
                this.writeDialog.setItemId(itemId);
                this.writeDialog.setPanelMode(showEmoticon);
                this.writeDialog.setCommentMode(0);
                this.writeDialog.setSubmitListener(new ReplyAction(this));
                this.writeDialog.showDialog(notice, true);
                if (showEmoticon) {
                    Bundle params = new Bundle();
                    params.putString("source", "comment");
                    params.putString("status", "no_keyboard");
                    EventLogger.onEvent("emoticon_click", params);
                }
            }

            // Logged whenever the guard passes, even when writeDialog is null.
            this.logEvent("comment");
        }
    }

    /**
     * Sends an event whose JSON starts from the comment's logParam string and adds the reply's
     * user and comment ids, the position, the message value and an author flag. If logParam cannot
     * be parsed, or any put fails, the exception is reported and no event is sent.
     */
    final void logCommentEvent(String event, long userId, long replyId, int message) {
        if (PatchProxy.isSupport(new Object[]{event, userId, replyId, message}, this, changeQuickRedirect, false, 17604, new Class[]{String.class, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, userId, replyId, message}, this, changeQuickRedirect, false, 17604, new Class[]{String.class, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            try {
                JSONObject params;
                if (this.comment != null && this.comment.logParam != null) {
                    params = new JSONObject(this.comment.logParam);
                } else {
                    params = new JSONObject();
                }

                params.put("user_id", userId);
                params.put("comment_id", replyId);
                params.put("position", "detail");
                params.put("message", message);
                // author is 1 only when a user is logged in and their id matches author_id in
                // logParam. optLong gives 0 when the key is absent.
                int isAuthor = 0;
                if (SpipeData.getInstance().isLogin()) {
                    long authorId = params.optLong("author_id");
                    if (SpipeData.getInstance().getUserId() == authorId) {
                        isAuthor = 1;
                    }
                }

                params.put("author", isAuthor);
                EventLogger.onEvent(event, params);
            } catch (Exception e) {
                ExceptionReporter.report();
            }

        }
    }

    /**
     * Opens the write dialog as a reply to a given reply, or to the main comment when reply is
     * null. The parent id, content, rich span and author go into the notice so that onReplyPosted
     * can rebuild the repost chain. Unlike showWriteDialog, it runs no block check and needs no
     * loaded comment. The group and item choice follows the same rule as in showWriteDialog.
     */
    public void showReplyDialog(UpdateComment reply, boolean showEmoticon, int source) {
        if (PatchProxy.isSupport(new Object[]{reply, (byte) (showEmoticon ? 1 : 0), source}, this, changeQuickRedirect, false, 17605, new Class[]{UpdateComment.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reply, (byte) (showEmoticon ? 1 : 0), source}, this, changeQuickRedirect, false, 17605, new Class[]{UpdateComment.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            UpdateNotice notice = new UpdateNotice(1);
            notice.setTargetId(this.commentId);
            notice.setUpdateTime(this.commentId);
            notice.setSelected(this.replayComment);
            if (reply != null) {
                notice.initParentId(reply.commentId);
                notice.parentContent = reply.content;
                notice.parentRichSpan = reply.richSpanContent;
                if (reply.user != null) {
                    notice.userId = reply.user.userId;
                    notice.userName = reply.user.screenName;
                }
            }

            // The subtitle text is built by RelationHelper.buildRepostText from the reply and the
            // main comment. onReplyPosted later hands it to PostCommentThread.
            notice.subtitle = RelationHelper.buildRepostText(reply, this.comment);
            if (this.writeDialog != null) {
                long repostGroupId;
                if (this.comment != null && this.comment.group != null) {
                    repostGroupId = this.comment.group.groupId;
                } else {
                    repostGroupId = 0L;
                }

                long itemId;
                if (this.app.findItemByGroupId(repostGroupId) != null) {
                    itemId = this.comment != null && this.comment.group != null ? this.comment.group.itemId : 0L;
                    this.writeDialog.setLoadingState(false);
                } else {
                    this.writeDialog.setLoadingState(true);
                    itemId = repostGroupId;
                }

                // Cleared so that a cancel here is logged as reply_replier_cancel rather than
                // write_cancel.
                this.isWriting = false;
                this.writeDialog.setGroupId(repostGroupId);
                this.writeDialog.setItemId(itemId);
                this.writeDialog.setPanelMode(showEmoticon);
                this.writeDialog.setCommentMode(0);
                // ReplyClickListener gets the source and the target reply so the submit handler
                // knows where the dialog was opened from.
                this.writeDialog.setSubmitListener(new ReplyClickListener(this, source, reply));
                this.writeDialog.showDialog(notice, true);
                if (showEmoticon) {
                    Bundle params = new Bundle();
                    params.putString("source", "comment");
                    params.putString("status", "no_keyboard");
                    EventLogger.onEvent("emoticon_click", params);
                }
            }

        }
    }

    /**
     * Asks UpdateItemManager to confirm deleting the main comment. It runs only for the logged-in
     * author of that comment, matched on mUserId. The result comes back through onItemDeleted or
     * onCommentDeleted.
     */
    public void deleteComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17606, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17606, new Class[0], Void.TYPE);
        } else {
            if (this.accountManager.isLogin() && this.comment != null && this.comment.user != null && this.accountManager.getUserId() == this.comment.user.mUserId && this.commentManager != null && this.commentId > 0L) {
                this.logEvent("delete");
                this.commentManager.confirmDeletePost(this.getContext(), this.comment);
            }

        }
    }

    /**
     * Lets the logged-in author of a reply delete it after confirmation. The reply and its user
     * must be non-null, because the check reads reply.user.mUserId directly.
     */
    public void deleteReply(UpdateComment reply) {
        if (PatchProxy.isSupport(new Object[]{reply}, this, changeQuickRedirect, false, 17607, new Class[]{UpdateComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reply}, this, changeQuickRedirect, false, 17607, new Class[]{UpdateComment.class}, Void.TYPE);
        } else {
            if (this.accountManager.isLogin() && this.accountManager.getUserId() == reply.user.mUserId && this.commentManager != null) {
                this.commentManager.confirmDeleteReply(this.getContext(), this.comment, reply);
            }

        }
    }

    /**
     * Lets the author of the main comment, matched on userId rather than mUserId, remove someone
     * else's reply after UpdateItemManager confirms.
     */
    public void onReplyOwnerAction(UpdateComment reply) {
        if (PatchProxy.isSupport(new Object[]{reply}, this, changeQuickRedirect, false, 17608, new Class[]{UpdateComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reply}, this, changeQuickRedirect, false, 17608, new Class[]{UpdateComment.class}, Void.TYPE);
        } else {
            if (this.accountManager.isLogin() && this.comment != null && this.comment.user != null && this.accountManager.getUserId() == this.comment.user.userId && this.commentManager != null) {
                this.commentManager.confirmRemoveComment(this.getContext(), this.comment, reply);
            }

        }
    }

    /**
     * Shows a cancelable menu with a single copy entry. CopyTextClickListener receives the comment
     * text read when the menu opens.
     */
    public void showCommentMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17609, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17609, new Class[0], Void.TYPE);
        } else if (this.comment != null) {
            String copyText = this.comment.content;
            AlertDialog.Builder builder = this.app.createDialogBuilder(this.getContext());
            builder.setTitle(R.string.comment_dlg_op_title);
            builder.setItems(new String[]{this.getContext().getString(R.string.comment_dlg_op_cppy)}, new CopyTextClickListener(this, copyText));
            builder.setCancelable(true);
            builder.show();
        }

    }

    /**
     * Takes the item UpdateItemManager holds as current, unless one is already kept from an
     * earlier call or load, and shows it. comment_enter is logged only when the stats Bundle
     * exists and the item id is positive.
     */
    private void loadComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17610, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17610, new Class[0], Void.TYPE);
        } else {
            if (this.commentManager != null) {
                if (this.currentCommentData == null) {
                    this.currentCommentData = this.commentManager.getCurrentItem();
                }

                if (this.currentCommentData != null && this.currentCommentData.item != null) {
                    this.comment = this.currentCommentData.item;
                    if (this.hasMvpView()) {
                        this.getMvpView().showUpdateItem(this.comment);
                    }
                }
            }

            Bundle params = this.buildStatParams();
            if (params != null && this.comment.itemId > 0L) {
                EventLogger.onEvent("comment_enter", params);
            }

        }
    }

    /**
     * Called by UpdateItemManager when an item finishes loading. Only loads for this commentId are
     * handled. It replaces the current item, merges in replies loaded so far, shows the cell and
     * may open the write dialog. comment_enter is logged even when the wrapper is null, using
     * whatever comment was shown before.
     */
    @Override
    public void onItemLoaded(long itemId, FeedCellWrapper<FeedCell> cellWrapper) {
        if (PatchProxy.isSupport(new Object[]{itemId, cellWrapper}, this, changeQuickRedirect, false, 17611, new Class[]{Long.TYPE, FeedCellWrapper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemId, cellWrapper}, this, changeQuickRedirect, false, 17611, new Class[]{Long.TYPE, FeedCellWrapper.class}, Void.TYPE);
        } else if (itemId == this.commentId) {
            if (cellWrapper != null) {
                // Keep the replies loaded before the item arrived.
                List<UpdateComment> loadedReplies = new ArrayList<>();
                loadedReplies.addAll(this.pendingReplies);
                this.pendingReplies.clear();
                if (this.currentCommentData != null) {
                    loadedReplies.addAll(this.currentCommentData.item.extras.comments);
                }

                this.currentCommentData = cellWrapper;
                this.hasLoadedComment = true;
                this.comment = this.currentCommentData.item;
                // An earlier positive setDiggCount value wins over the freshly loaded count.
                if (this.diggCount > 0) {
                    this.comment.diggCount = this.diggCount;
                }

                if (this.hasMvpView()) {
                    this.getMvpView().showFeedCell(this.comment, this.isNotifyEntry);
                    this.getMvpView().updateEmojiVisibility(this.comment);
                }

                // Opens the write dialog on its own only when the launch asked for it, the dialog
                // is not already showing, and the comment has no replies yet.
                if (this.showCommentDialog && this.writeDialog != null && !this.writeDialog.isShowing() && this.comment != null && this.comment.commentCount <= 0) {
                    this.logEvent("comment_box");
                    this.showWriteDialog(false);
                }

                if (itemId > 0L) {
                    this.logCountEvent(this.comment.diggCount, this.comment.userDigg);
                }

                // Adds back pending and previous replies that the new list lacks, using
                // List.contains and so equals. Example: pending holds A, the old item held B, and
                // the new list has B; only A is appended.
                Iterator<UpdateComment> iterator = loadedReplies.iterator();

                while (iterator.hasNext()) {
                    UpdateComment reply = iterator.next();
                    if (!this.currentCommentData.item.extras.comments.contains(reply)) {
                        this.currentCommentData.item.extras.comments.add(reply);
                    }
                }
            }

            Bundle params = this.buildStatParams();
            if (params != null) {
                EventLogger.onEvent("comment_enter", params);
            }

        }
    }

    @Override
    public void onItemUpdated(long itemId) {
    }

    /**
     * Handles a reply deletion: the shown count drops by one, the reply leaves the list and the
     * new count is broadcast. itemId is not checked, so a deletion is counted whenever the reply
     * id is positive and a comment is loaded.
     */
    @Override
    public void onCommentDeleted(long replyId, long itemId) {
        if (PatchProxy.isSupport(new Object[]{replyId, itemId}, this, changeQuickRedirect, false, 17612, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{replyId, itemId}, this, changeQuickRedirect, false, 17612, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else if (replyId > 0L && this.comment != null) {
            --this.replyCount;
            if (this.hasMvpView()) {
                this.getMvpView().removeComment(replyId);
                this.getMvpView().updateCommentCount(this.replyCount);
                this.getMvpView().showUpdateItem(this.comment);
            }

            this.onCommentCountChanged((int) this.replyCount);
        }

    }

    @Override
    public void onCommentsDeleted(long itemId, Set<Long> replyIds) {
    }

    /**
     * When nothing has loaded yet, the view shows its deleted state. Otherwise the screen closes
     * with commentId only when the deleted item is this comment's group.
     */
    @Override
    public void onItemDeleted(long itemId) {
        if (PatchProxy.isSupport(new Object[]{itemId}, this, changeQuickRedirect, false, 17613, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemId}, this, changeQuickRedirect, false, 17613, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (this.comment == null) {
            if (this.hasMvpView()) {
                this.getMvpView().showDeleteLayout();
            }
        } else {
            if (this.hasMvpView() && this.commentId > 0L && this.comment.group != null && itemId == this.comment.group.groupId) {
                this.getMvpView().finishWithComment(this.commentId);
            }

        }
    }

    /**
     * Refreshes the screen by fetching the main item again and loading replies from the stored
     * offset with refresh set.
     */
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17614, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17614, new Class[0], Void.TYPE);
        } else {
            this.loadStickComments();
            this.loadReplies(true);
        }

    }

    /**
     * Asks UpdateItemManager to fetch the main item again with request type 5 and code 200. The
     * answer arrives in onItemLoaded.
     */
    private void loadStickComments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17615, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17615, new Class[0], Void.TYPE);
        } else {
            if (this.commentId > 0L && this.commentManager != null) {
                UpdateItemManager.RequestParams params = new UpdateItemManager.RequestParams();
                params.type = 5;
                params.code = 200;
                this.commentManager.fetchItem(this.commentId, params);
            }

        }
    }

    /**
     * Starts one reply page on the background runner, keyed by commentId. While replierRequest is
     * set, further calls are ignored, so taps on load more cannot stack requests. Only non-refresh
     * loads log replier_loadmore.
     */
    public void loadReplies(boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{(byte) (refresh ? 1 : 0)}, this, changeQuickRedirect, false, 17616, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (refresh ? 1 : 0)}, this, changeQuickRedirect, false, 17616, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            if (this.replierRequest == null) {
                if (!refresh) {
                    this.logEvent("replier_loadmore");
                }

                this.replierRequest = new CommentModel(this.commentId, this.replyOffset, refresh);
                this.replierLoader.execute(this.commentId, this.replierRequest, null, null);
            }

        }
    }

    public void setReplier(CommentModel request) {
        this.replierRequest = request;
    }

    public void setReplyOffset(int offset) {
        this.replyOffset = offset;
    }

    /**
     * Runs for each reply request and picks the source from fromNotify. model.diggCount is set to
     * 18 first. Both loaders overwrite it with 0 on success, 12 when offline, or a network error
     * code on an exception, so 18 is left only when the response is empty or not marked success.
     */
    private boolean dispatchLoadReplies(Context context, CommentModel model) {

        if(PatchProxy.isSupport(new Object[]{context, model}, this, changeQuickRedirect, false, 17617, new Class[]{Context.class, CommentModel.class}, Boolean.TYPE)){
            return (boolean)PatchProxy.accessDispatch(new Object[]{context, model}, this, changeQuickRedirect, false,  17617, new Class[]{Context.class, CommentModel.class}, Boolean.TYPE);
        }else {
            model.diggCount = 18;
            return this.fromNotify ? this.loadStickReplies(context, model) : this.loadNormalReplies(context, model);
        }

    }

    /**
     * Loads one page of replies. The query sends the comment id, page size and current offset. On
     * a "success" response it fills the model and returns true. Any exception turns into an error
     * code in diggCount and a false result.
     */
    private boolean loadNormalReplies(Context context, CommentModel model) {
        if(PatchProxy.isSupport(new Object[]{context, model}, this, changeQuickRedirect, false, 17618, new Class[]{Context.class, CommentModel.class}, Boolean.TYPE)){
            return (boolean)PatchProxy.accessDispatch(new Object[]{context, model}, this, changeQuickRedirect, false, 17618, new Class[]{Context.class, CommentModel.class}, Boolean.TYPE);

        }else {
            boolean success = false;
            try {
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    model.diggCount = 12;
                } else {
                    UrlParamBuilder urlBuilder = new UrlParamBuilder(ApiUrls.replyListUrl);
                    urlBuilder.addLongParam("id", this.commentId);
                    urlBuilder.addIntParam("count", model.pageSize);
                    urlBuilder.addIntParam("offset", model.itemType);
                    String response = NetworkUtils2.executeGet(204800, urlBuilder.buildUrl());
                    if (response != null && response.length() != 0) {
                        JSONObject json = new JSONObject(response);
                        if ("success".equals(json.optString("message"))) {
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                // total_count goes into model.groupId. It stays 0 when absent, and
                                // onRepliesLoaded only uses values of 0 or more.
                                model.groupId = data.optLong("total_count", 0L);
                                JSONArray replies = data.optJSONArray("data");
                                int length;
                                if (replies != null) {
                                    length = replies.length();
                                    for (int i = 0; i < length; ++i) {
                                        UpdateComment reply = UpdateComment.fromJson(replies.optJSONObject(i));
                                        if (reply != null) {
                                            model.diggList.add(reply);
                                        }
                                    }
                                } else {
                                    length = 0;
                                }

                                JSONArray hotReplies;
                                // Hot replies are read only on the first page, where the offset is
                                // 0. They go into replyList, and the regular ones into diggList.
                                if (model.itemType == 0) {
                                    hotReplies = data.optJSONArray("hot_comments");
                                } else {
                                    hotReplies = null;
                                }

                                if (hotReplies != null) {
                                    int hotLength = hotReplies.length();
                                    for (int i = 0; i < hotLength; ++i) {
                                        UpdateComment reply = UpdateComment.fromJson(hotReplies.optJSONObject(i));
                                        if (reply != null) {
                                            model.replyList.add(reply);
                                        }
                                    }
                                }

                                // The has-more flag is stored in model.digged.
                                model.digged = BaseApiRequest.getHasMore(data, false);
                                int offset = model.itemType;
                                // The offset moves by the size of the raw array, entries that fail
                                // to parse included, or by pageSize when the array is missing or
                                // empty. Example: offset 20 with 10 entries becomes 30; offset 20
                                // with none becomes 20 plus pageSize.
                                model.itemType = (length == 0 ? model.pageSize : length) + offset;
                                model.diggCount = 0;
                                success = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                model.diggCount = AppUtils.getNetworkErrorCode(context, e);
            }

            return success;
        }

    }

    /**
     * Loads replies pinned by a notification by adding msg_id to the same request. Parsed stick
     * replies go into mentionList. stick_has_more and stick_total_number are stored in
     * model.finished and model.commentType, and digged becomes true if either list has more pages.
     * Errors are handled as in loadNormalReplies.
     */
    private boolean loadStickReplies(Context context, CommentModel model) {

        if (PatchProxy.isSupport(new Object[]{context, model}, this, changeQuickRedirect, false, 17619, new Class[]{Context.class, CommentModel.class}, Boolean.TYPE)) {

            return (boolean) PatchProxy.accessDispatch(new Object[]{context, model}, this, changeQuickRedirect, false, 17619, new Class[]{Context.class, CommentModel.class}, Boolean.TYPE);

        } else {
            boolean success = false;

            try {
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    model.diggCount = 12;
                } else {
                    UrlParamBuilder urlBuilder = new UrlParamBuilder(ApiUrls.replyListUrl);
                    urlBuilder.addLongParam("id", this.commentId);
                    urlBuilder.addIntParam("count", model.pageSize);
                    urlBuilder.addIntParam("offset", model.itemType);
                    urlBuilder.addLongParam("msg_id", this.msgId);
                    String response = NetworkUtils2.executeGet(204800, urlBuilder.buildUrl());
                    if (response != null && response.length() != 0) {
                        JSONObject json = new JSONObject(response);
                        if ("success".equals(json.optString("message"))) {
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                model.groupId = data.optLong("total_count", 0L);
                                JSONArray stickReplies = data.optJSONArray("stick_comments");
                                int length;
                                if (stickReplies != null) {
                                    length = stickReplies.length();
                                    for (int i = 0; i < length; ++i) {
                                        UpdateComment reply = UpdateComment.fromJson(stickReplies.optJSONObject(i));
                                        if (reply != null) {
                                            model.mentionList.add(reply);
                                        }
                                    }
                                } else {
                                    length = 0;
                                }

                                model.finished = data.optBoolean("stick_has_more", false);
                                model.commentType = data.optInt("stick_total_number", 0);
                                model.digged = BaseApiRequest.getHasMore(data, false) || model.finished;
                                if (!model.finished) {
                                    // Stick replies are exhausted; continue with the normal list from the start.
                                    model.itemType = 0;
                                    this.fromNotify = false;
                                } else {
                                    // Paging continues within the stick list. Example: offset 0
                                    // with 5 stick entries gives offset 5 for the next request.
                                    // When no more stick pages remain, the next dispatch goes to
                                    // loadNormalReplies from offset 0.
                                    int offset = model.itemType;
                                    model.itemType = (length == 0 ? model.pageSize : length) + offset;
                                }

                                model.diggCount = 0;
                                success = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                model.diggCount = AppUtils.getNetworkErrorCode(context, e);
            }

            return success;
        }

    }

    /**
     * Handles a finished reply page. When saved is set, the first stick reply becomes the reply
     * target, the server total is shown and broadcast, and the view gets the page. Hot replies
     * (replyList) and then regular replies (diggList) are appended to the item's reply list, or to
     * pendingReplies before the item is loaded. Stick replies in mentionList are not added to
     * either list.
     */
    void onRepliesLoaded(CommentModel model, Boolean success) {
        if (PatchProxy.isSupport(new Object[]{model, success}, this, changeQuickRedirect, false, 17620, new Class[]{CommentModel.class, Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, success}, this, changeQuickRedirect, false, 17620, new Class[]{CommentModel.class, Boolean.class}, Void.TYPE);
        } else {
            List<UpdateComment> targetList = null;
            if (this.hasMvpView()) {
                if (model.saved && model.mentionList != null && model.mentionList.size() > 0 && model.mentionList.get(0) != null) {
                    UpdateComment firstStick = model.mentionList.get(0);
                    this.getMvpView().setReplyComment(firstStick);
                }

                // A negative groupId leaves replyCount unchanged, so a failed load keeps the last
                // known total.
                if (model.groupId >= 0L) {
                    this.replyCount = model.groupId;
                    this.getMvpView().updateCommentCount(this.replyCount);
                    if (this.commentId > 0L) {
                        this.onCommentCountChanged((int) this.replyCount);
                    }
                }

                this.getMvpView().onCommentsLoaded(model, success, this.viewComments);
                this.viewComments = false;
            }

            // The reply lists are appended even with no view attached, so the data stays ready for
            // when the view returns.
            if (this.hasLoadedComment) {
                if (this.comment != null && this.comment.extras != null) {
                    targetList = this.comment.extras.comments;
                }
            } else {
                targetList = this.pendingReplies;
            }

            if (model != null && targetList != null) {
                if (!CollectionUtils.isEmpty(model.replyList)) {
                    targetList.addAll(model.replyList);
                }

                if (!CollectionUtils.isEmpty(model.diggList)) {
                    targetList.addAll(model.diggList);
                }
            }

        }
    }

    /**
     * Handles a reply posted from the write dialog. It adds the reply to the main comment, saves
     * the item, updates and broadcasts replyCount, scrolls to the reply and logs comment_done.
     * With position 1 it also reposts the chain to the article as a new comment, rebuilding
     * mention links and rich spans. When position is not 0, the notice's detail cell is saved too.
     */
    @Override
    public void onReplyPosted(UpdateNotice notice) {
        if (PatchProxy.isSupport(new Object[]{notice}, this, changeQuickRedirect, false, 17621, new Class[]{UpdateNotice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notice}, this, changeQuickRedirect, false, 17621, new Class[]{UpdateNotice.class}, Void.TYPE);
        } else if (notice != null && notice.comment != null) {
            if (this.comment != null) {
                this.comment.addComment(notice.comment);
            }
            // The repost path needs position 1, a positive commentId and a loaded comment with a
            // group. The mention list runs from the newest text outward: parent reply, that
            // parent's own target, the main comment, then the main comment's target.
            if (notice.position == 1 && this.commentId > 0L && this.comment != null && this.comment.group != null) {
                long repostGroupId = this.comment.group.groupId;
                Article article = this.app.findItemByGroupId(repostGroupId);
                List<Mention> mentions = new ArrayList<>();
                // A parent mention is added only when a parent text exists and the parent is not
                // the main comment itself.
                if (!StringUtils.isEmpty(notice.parentContent) && notice.parentId != this.comment.itemId) {
                    Mention parentMention = new Mention();
                    parentMention.text = notice.parentContent;
                    parentMention.userId = notice.userId;
                    parentMention.screenName = notice.userName;
                    mentions.add(parentMention);
                    if (this.comment.extras != null && this.comment.extras.comments != null) {
                        for (UpdateComment reply : this.comment.extras.comments) {
                            if (reply.commentId == notice.parentId && reply.replyToComment != null) {
                                Mention replyMention = new Mention();
                                replyMention.text = reply.replyToComment.text;
                                replyMention.userId = reply.replyToComment.replyUserId;
                                replyMention.screenName = reply.replyToComment.text;
                                mentions.add(replyMention);
                            }
                        }
                    }
                }

                Mention commentMention = new Mention();
                commentMention.text = this.comment.getContent();
                commentMention.screenName = this.comment.getUserName();
                commentMention.userId = this.comment.user.userId;
                mentions.add(commentMention);
                if (this.comment.replyToComment != null) {
                    Mention originMention = new Mention();
                    originMention.text = this.comment.replyToComment.text;
                    originMention.screenName = this.comment.replyToComment.text;
                    originMention.userId = this.comment.replyToComment.replyUserId;
                    mentions.add(originMention);
                }

                // buildMentionLinks returns the repost text as first and its link span as second.
                // The text becomes the post content, and the span is merged with the rich spans
                // below.
                Pair linkResult = RichContentUtils.buildMentionLinks(mentions, notice.comment.content);
                String linkSpan = (String) linkResult.second;
                // Running text offset of each part in the "content//@name:text" chain.
                int offset = notice.comment.content.length();
                if (!StringUtils.isEmpty(notice.parentContent)) {
                    offset += "//@".length() + notice.userName.length() + ":".length();
                }

                RichContent parentRichContent;
                if (!StringUtils.isEmpty(notice.parentRichSpan)) {
                    parentRichContent = JsonConverter.getInstance().fromJson(notice.parentRichSpan, RichContent.class);
                    // The parent's stored span is shifted by the current offset so its ranges line
                    // up with where the parent text sits in the combined string.
                    RichContentUtils.offsetAll(parentRichContent, offset);
                } else {
                    parentRichContent = null;
                }

                if (!StringUtils.isEmpty(notice.parentContent)) {
                    offset += notice.parentContent.length();
                }

                if (!StringUtils.isEmpty(this.comment.getContent())) {
                    offset += "//@".length() + this.comment.getUserName().length() + ":".length();
                }

                if (!StringUtils.isEmpty(this.comment.getContent())) {
                    offset += this.comment.getContent().length();
                }

                if (this.comment.replyToComment != null) {
                    offset += "//@".length() + this.comment.replyToComment.text.length() + ":".length();
                }

                RichContent originRichContent = null;
                if (this.comment.replyToComment != null && !StringUtils.isEmpty(this.comment.replyToComment.richSpan)) {
                    originRichContent = JsonConverter.getInstance().fromJson(this.comment.replyToComment.richSpan, RichContent.class);
                    RichContentUtils.offsetAll(originRichContent, offset);
                }

                // The shifted origin and parent spans are merged and written out as JSON with HTML
                // escaping off, so characters in the text are kept as is.
                RichContent mergedContent = RichContentUtils.mergeContents(null, originRichContent, parentRichContent);
                String richSpan = (new GsonBuilder()).disableHtmlEscaping().create().toJson(mergedContent);
                // The related span from the notice is folded into the link span only when both
                // exist. The result is then merged with the chain span.
                if (linkResult.second != null && notice.relatedSpan != null) {
                    linkSpan = RichContentUtils.mergeJsonContents((String) linkResult.second, notice.relatedSpan.text_rich_span);
                }

                richSpan = RichContentUtils.mergeJsonContents(richSpan, linkSpan);
                // The repost thread starts only when the article for the group is found locally.
                // Otherwise only the local reply is recorded. sameUserReply is true whenever the
                // notice carries a positive parent user id, which showReplyDialog sets from the
                // reply's author.
                if (article != null) {
                    boolean sameUserReply = notice.userId > 0L;
                    PostCommentThread postThread = new PostCommentThread(this.getContext(), this.commentQueue, null, notice.subtitle, article, this.adId, "share", 0, notice.updateTime);
                    postThread.setDongtaiCommentId(notice.comment.commentId);
                    postThread.setSameUserReply(sameUserReply);
                    postThread.setRepost(true);
                    postThread.setContent((String) linkResult.first);
                    postThread.setContentRichSpan(richSpan);
                    postThread.setRichSpan(notice.relatedSpan);
                    postThread.start();
                }
            }

            // The item is saved whether or not a repost was started, so the added reply lasts
            // beyond this screen.
            if (this.comment != null) {
                this.commentManager.saveItem(this.comment);
            }
            if (this.hasMvpView()) {
                this.getMvpView().showUpdateItem(this.comment);
            }

            // The count goes up even when no comment is loaded. The view update and the broadcast
            // still need a positive commentId.
            ++this.replyCount;
            if (this.commentId > 0L) {
                if (this.hasMvpView()) {
                    this.getMvpView().updateCommentCount(this.replyCount);
                }

                this.onCommentCountChanged((int) this.replyCount);
            }

            if (notice.selected && this.activity != null) {
                EventLogger.onEvent(this.activity, "update_detail", "reply_media_comment", this.commentId, 0L);
            }

            if (this.hasMvpView()) {
                this.getMvpView().scrollToComment(notice.comment);
            }

            Bundle params = this.buildStatParams();
            if (params != null) {
                EventLogger.onEvent("comment_done", params);
            }

            // Any position other than 0 saves the notice's detail cell, when present with a
            // positive id, through the manager tied to the activity.
            if (notice.position != 0) {
                FeedCell detail = notice.detail;
                if (detail != null && detail.itemId > 0L) {
                    UpdateItemManager.getInstance(this.activity).saveItem(detail);
                }
            }

        }
    }

    /**
     * Called when the write dialog closes. An empty input clears the reply target shown by the
     * view, so typed text keeps its target for the next open. The cancel event depends on whether
     * the dialog was opened to write or to reply.
     */
    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17622, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17622, new Class[0], Void.TYPE);
        } else {
            if (StringUtils.isEmpty(this.writeDialog.getInputView().getText().toString()) && this.hasMvpView()) {
                this.getMvpView().setReplyComment(null);
            }

            if (this.isWriting) {
                this.logEvent("write_cancel");
            } else {
                this.logEvent("reply_replier_cancel");
            }

        }
    }

    /**
     * Logs report whenever a comment is loaded, but opens the report page only when the comment
     * id, group id and author id are all positive. The group_id sent is the string from the launch
     * arguments, not the comment's own group.
     */
    public void reportComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17623, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17623, new Class[0], Void.TYPE);
        } else if (this.comment != null) {
            this.logEvent("report");
            if (this.comment.itemId > 0L && this.comment.group != null && this.comment.group.groupId > 0L && this.comment.user != null && this.comment.user.mUserId > 0L) {
                UrlParamBuilder urlBuilder = new UrlParamBuilder(ApiUrls.reportUserListUrl);
                urlBuilder.addLongParam("user_id", this.comment.user.mUserId);
                urlBuilder.addStringParam("group_id", this.getGroupId());
                urlBuilder.addLongParam("comment_id", this.comment.itemId);
                urlBuilder.addIntParam("source", 1);
                String url = urlBuilder.buildUrl();
                ReportActivity.openReportPage(this.activity, url);
            }

        }
    }

    /**
     * Opens the report page for one reply. It needs the reply, its author, a loaded comment with a
     * positive group id, and positive reply and author ids. Like reportComment, it sends the
     * argument group_id and source 1, but logs no event.
     */
    public void reportReply(UpdateComment reply) {
        if (PatchProxy.isSupport(new Object[]{reply}, this, changeQuickRedirect, false, 17624, new Class[]{UpdateComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reply}, this, changeQuickRedirect, false, 17624, new Class[]{UpdateComment.class}, Void.TYPE);
        } else {
            if (reply != null && reply.user != null && this.comment != null && reply.user.userId > 0L && this.comment.group != null && this.comment.group.groupId > 0L && reply.commentId > 0L) {
                UrlParamBuilder urlBuilder = new UrlParamBuilder(ApiUrls.reportUserListUrl);
                urlBuilder.addLongParam("user_id", reply.user.userId);
                urlBuilder.addStringParam("group_id", this.getGroupId());
                urlBuilder.addLongParam("comment_id", reply.commentId);
                urlBuilder.addIntParam("source", 1);
                String url = urlBuilder.buildUrl();
                ReportActivity.openReportPage(this.activity, url);
            }

        }
    }

    /**
     * The overload that carries an error code is ignored. Only the two-argument form updates the
     * shown user.
     */
    @Override
    public void onRelationChanged(int action, int error, RelationModel user) {
    }

    /**
     * Forwards every relation change to updateUserFromEvent, which decides whether it concerns the
     * comment's author.
     */
    @Override
    public void onRelationChanged(int action, RelationModel user) {
        if (PatchProxy.isSupport(new Object[]{action, user}, this, changeQuickRedirect, false, 17625, new Class[]{Integer.TYPE, RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, user}, this, changeQuickRedirect, false, 17625, new Class[]{Integer.TYPE, RelationModel.class}, Void.TYPE);
        } else {
            this.updateUserFromEvent(user);
        }

    }

    /**
     * Replaces the comment's author with the event's user when that user is a FeedUser matching
     * the author's mUserId, either by mUserId or by mMessageUserId. The view is then redrawn so
     * follow state and profile changes show at once.
     */
    private void updateUserFromEvent(RelationModel user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, 17626, new Class[]{RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, 17626, new Class[]{RelationModel.class}, Void.TYPE);
        } else if (user != null && this.comment != null && user instanceof FeedUser && this.comment.user != null && (user.mUserId == this.comment.user.mUserId || user.mMessageUserId == this.comment.user.mUserId)) {
            this.comment.user = (FeedUser) user;
            if (this.hasMvpView()) {
                this.getMvpView().showUpdateItem(this.comment);
            }
        }

    }

    /**
     * Logs an event under the update_detail category. Nothing is sent while the presenter has no
     * context.
     */
    public void logEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 17627, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 17627, new Class[]{String.class}, Void.TYPE);
        } else {
            if (this.getContext() != null) {
                EventLogger.onEvent(this.getContext(), "update_detail", event);
            }

        }
    }

    /**
     * Records a reply that already exists elsewhere. It appends to the item's reply list,
     * increments replyCount and broadcasts the new total. The view is not refreshed here, and the
     * count still goes up when no comment is loaded.
     */
    public void addLocalReply(UpdateComment reply) {
        if (PatchProxy.isSupport(new Object[]{reply}, this, changeQuickRedirect, false, 17628, new Class[]{UpdateComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reply}, this, changeQuickRedirect, false, 17628, new Class[]{UpdateComment.class}, Void.TYPE);
        } else {
            if (this.comment != null) {
                this.comment.extras.comments.add(reply);
            }

            ++this.replyCount;
            this.onCommentCountChanged((int) this.replyCount);
        }
    }

    /**
     * Shows or hides the write dialog without dismissing it. It does nothing before onCreate has
     * built the dialog.
     */
    public void setWriteDialogVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{(byte) (visible ? 1 : 0)}, this, changeQuickRedirect, false, 17629, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (visible ? 1 : 0)}, this, changeQuickRedirect, false, 17629, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            if (this.writeDialog != null) {
                this.writeDialog.setDialogVisible(visible);
            }

        }
    }

    public void onWriteDialogDismissed(boolean dismissed) {
        if (this.writeDialog != null) {
        }

    }
}
