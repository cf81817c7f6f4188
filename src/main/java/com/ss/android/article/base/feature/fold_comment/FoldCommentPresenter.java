/*
 * Drives the folded comment page. onCreate reads the ids from the argument Bundle, builds the
 * shared FoldCommentState, the action listener and the impression context, and logs a show event;
 * when no group id was given it hides and finishes the view instead. expandComments sends one
 * paged CommentFetchTask at a time and uses the state's expanded flag to block a second request.
 * The task answers on msgHandler, and handleMsg routes the result to onCommentsLoaded. That method
 * merges the page into the state's ReadStateSlot, marks fold positions, advances the paging offset
 * and tells the view what to show. collapseComments logs a click event and opens a fixed detail
 * URL.
 */
package com.ss.android.article.base.feature.fold_comment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;

import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.model.feed.DetailParamHolder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.CommentFetchTask;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;
import com.ss.android.article.base.feature.action.FeedActionListener;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FoldCommentPresenter extends MvpPresenter<FoldCommentView> implements WeakHandler.Callback, FoldCommentPresenter2<FoldCommentView> {
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = FoldCommentPresenter.class.getSimpleName();
    int aggrType;
    /**
     * Read from the zz_comment_ids argument. It is null when the key is absent and is passed
     * unchanged into every fetch request.
     */
    private long[] commentIds;
    /**
     * Created only in onCreate, after a nonzero group id was read. expandComments and
     * onCommentsLoaded check for null and do nothing until then.
     */
    private FoldCommentState dataManager;
    private int groupType;
    long groupId;
    long itemId;
    private ImpressionContext impressionContext;
    private FeedActionListener interactionHelper;
    /**
     * Receives the CommentFetchTask result messages, which handleMsg handles; the WeakHandler is
     * built with this presenter as its callback.
     */
    private final WeakHandler msgHandler = new WeakHandler(this);
    private long forumId;

    public FoldCommentPresenter(Context context) {
        super(context);
    }

    /**
     * Returns true only when group_id is nonzero. Every other key falls back to 0, or to null for
     * the id array, so a Bundle lacking them still passes as long as group_id is set. forum_id is
     * read as an int and widened to long.
     */
    private boolean readArguments(Bundle bundle) {
        boolean hasGroupId = false;
        if (PatchProxy.isSupport(new Object[]{bundle}, this, quickRedirect, false, 13017, new Class[]{Bundle.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{bundle}, this, quickRedirect, false, 13017, new Class[]{Bundle.class}, Boolean.TYPE)).booleanValue();
        }
        this.groupId = bundle.getLong("group_id", 0);
        this.itemId = bundle.getLong("item_id", 0);
        this.aggrType = bundle.getInt("aggr_type", 0);
        this.commentIds = bundle.getLongArray("zz_comment_ids");
        this.groupType = bundle.getInt("group_type", 0);
        this.forumId = (long) bundle.getInt("forum_id", 0);
        if (this.groupId != 0) {
            hasGroupId = true;
        }
        return hasGroupId;
    }

    /**
     * super.onCreate runs only on the success path, after the helpers exist. When group_id is
     * missing, an attached view is hidden and finished and the helpers stay null, so
     * getImpressionHelper and getEventHelper return null.
     */
    @Override
    public void onCreate(Bundle bundle, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{bundle, savedInstanceState}, this, quickRedirect, false, 13018, new Class[]{Bundle.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle, savedInstanceState}, this, quickRedirect, false, 13018, new Class[]{Bundle.class, Bundle.class}, Void.TYPE);
        } else if (readArguments(bundle)) {
            this.dataManager = new FoldCommentState(this.groupId);
            this.interactionHelper = new FeedActionListener();
            this.impressionContext = new FoldCommentImpression(this);
            JSONObject extra = new JSONObject();
            try {
                extra.put("position", "fold_comment_page");
                extra.put("item_id", this.itemId);
                // If put throws a JSONException, the show event is not sent, but setup still
                // continues.
                EventLogger2.onEvent(getContext(), "fold_comment_reason", "show", this.groupId, 0L, extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onCreate(bundle, savedInstanceState);
        } else if (hasMvpView()) {
            getMvpView().hide();
            getMvpView().finish();
        }
    }

    /**
     * Has three outcomes. A disabled slot shows the expanded state with -1 at once. An expanded
     * state means a fetch is already running, so only the loading view is shown again. Otherwise
     * the flag is set before the task starts, so another tap before onCommentsLoaded clears it
     * cannot start a second request.
     */
    @Override
    public void expandComments() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13019, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13019, new Class[0], Void.TYPE);
        } else if (this.dataManager != null && hasMvpView()) {
            ReadStateSlot presenter = this.dataManager.getPresenter();
            if (!presenter.isEnabled()) {
                getMvpView().showExpanded(-1);
            } else if (this.dataManager.isExpanded()) {
                getMvpView().showLoading();
            } else {
                this.dataManager.setExpanded(true);
                getMvpView().showLoading();
                // presenter.position is the offset built up by earlier loads and becomes
                // commentCount2. It is 0 on the first tap and 20 after a load whose holder
                // reported position 20.
                int i = presenter.position;
                // commentCount1 is fixed at 20 and count at 2. itemType takes the state's
                // getPosition value, and the other fields come straight from the arguments stored
                // by readArguments.
                FoldCommentRequest request = new FoldCommentRequest.FoldCommentRequestBuilder().setGroupId(this.groupId).setItemId(this.itemId).setAggrType(this.aggrType).setItemType(this.dataManager.getPosition()).setCommentCount2(i).setCommentCount1(20).setCount(2).setCommentIds(this.commentIds).setGroupType(this.groupType).setThreadId(this.forumId).build();
                new CommentFetchTask(getContext(), this.msgHandler, request).start();
            }
        }
    }

    /**
     * Leaves the list unchanged. It logs a click event with the same extras as the show event and
     * opens a fixed in-app detail URL through UrlOpener; a JSONException skips only the event.
     */
    @Override
    public void collapseComments() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13020, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13020, new Class[0], Void.TYPE);
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("position", "fold_comment_page");
            extra.put("item_id", this.itemId);
            EventLogger2.onEvent(getContext(), "fold_comment_reason", "click", this.groupId, 0L, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UrlOpener.openUrl(getContext(), "snssdk143://detail?groupid=6390437677456851202&item_id=6390494584190796290");
    }

    /**
     * Does nothing when no view is attached. What 1003 calls onCommentsLoaded with success true
     * and 1004 with false, each only when obj is a DetailParamHolder. Any other what, or any other
     * obj type, is dropped.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, 13021, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, 13021, new Class[]{Message.class}, Void.TYPE);
        } else if (hasMvpView()) {
            switch (msg.what) {
                case 1003:
                    if (msg.obj instanceof DetailParamHolder) {
                        onCommentsLoaded((DetailParamHolder) msg.obj, true);
                    }
                    return;
                case 1004:
                    if (msg.obj instanceof DetailParamHolder) {
                        onCommentsLoaded((DetailParamHolder) msg.obj, false);
                        return;
                    }
                    return;
            }
        }
    }

    /**
     * The expanded flag is cleared first, so the next expandComments can start a new fetch after
     * either outcome. On failure, a holder count of 12 selects the network error view and any
     * other count selects the unknown error view; the slot is left untouched.
     */
    private void onCommentsLoaded(DetailParamHolder holder, boolean success) {
        if (PatchProxy.isSupport(new Object[]{holder, new Byte(success ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 13022, new Class[]{DetailParamHolder.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Byte(success ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 13022, new Class[]{DetailParamHolder.class, Boolean.TYPE}, Void.TYPE);
        } else if (hasMvpView() && this.dataManager != null) {
            if (Logger.isDebugEnabled()) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onCommentLoaded ");
                stringBuilder.append(this.groupId);
                stringBuilder.append(success);
                Logger.debug(TAG, stringBuilder.toString());
            }
            this.dataManager.setExpanded(false);
            if (!success) {
                if (holder.getCount() == 12) {
                    getMvpView().showNetworkError();
                } else {
                    getMvpView().showUnknownError();
                }
                return;
            }
            ReadStateSlot presenter = this.dataManager.getPresenter();
            // Stamps the slot only on its first successful load, so later loads keep the earlier
            // time.
            if (presenter.timestamp <= 0) {
                presenter.timestamp = System.currentTimeMillis();
            }
            // Merges the fetched page into the slot's items, then recomputes fold positions over
            // the whole merged list, because a new page can change which item is last.
            presenter.mergeFrom(holder.getPresenter(), 1);
            markItemPositions(presenter.items);
            // Advances the offset that the next expandComments sends as commentCount2; after two
            // pages that each report 20, it is 20 + 20 = 40.
            presenter.position += holder.getPosition();
            getMvpView().showComments(presenter.items);
            // An index inside the list moves to items.size(), one past the end. Negative indexes,
            // and indexes already at or past the end, are left as they are.
            if (presenter.index >= 0 && presenter.index < presenter.items.size()) {
                presenter.index = presenter.items.size();
            }
            // An empty merged list disables the slot, so later expandComments calls only show the
            // expanded state, and it also hides the view. A non-empty list shows the load-more
            // text, plus the footer while the slot is enabled or the expanded state otherwise.
            if (presenter.items.isEmpty()) {
                presenter.enabled = false;
            }
            if (presenter.items.size() == 0) {
                getMvpView().hide();
            } else {
                getMvpView().setMoreText(R.string.ss_load_more_comment);
                if (presenter.enabled) {
                    getMvpView().showFooter();
                } else {
                    getMvpView().showExpanded(-1);
                }
            }
        }
    }

    /**
     * Resets every foldPosition to 0. It then gives 1 to a cellType 1 item that is directly
     * followed by an item of another cellType, and 2 to the last item. For cellTypes [1, 1, 0, 0],
     * at i=2 item 2 is not type 1 and follows item 1 of type 1, so item 1 gets 1. At i=3, item 3
     * is last and gets 2, giving [0, 1, 0, 2]. A null or empty list is left alone.
     */
    private static void markItemPositions(List<CommentItem> data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, quickRedirect, true, 13023, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, null, quickRedirect, true, 13023, new Class[]{List.class}, Void.TYPE);
        } else if (data != null && data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).foldPosition = 0;
                if (data.get(i).cellType != 1 && i > 0 && data.get(i - 1).cellType == 1) {
                    data.get(i - 1).foldPosition = 1;
                }
                if (i == data.size() - 1) {
                    data.get(i).foldPosition = 2;
                }
            }
        }
    }

    /**
     * This getter and getEventHelper return the fields built in onCreate, so callers get null
     * until onCreate has succeeded.
     */
    @Override
    public ImpressionContext getImpressionHelper() {
        return this.impressionContext;
    }

    @Override
    @Nullable
    public FeedActionListener getEventHelper() {
        return this.interactionHelper;
    }
}
