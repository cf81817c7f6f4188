/*
 * Process-wide coordinator for follow, unfollow, block and unblock actions on users. The public
 * calls check network, user and login or block state, mark the user loading, and start a
 * RelationActionTask with a message from a handler on the main looper; the task fills in the
 * result code and user and sends the message back. handleMsg then clears the loading flag, shows a
 * success or failure toast, adjusts follow flags after block changes and tells every registered
 * RelationListener. A listener must be added before a result arrives to hear about it.
 */
package com.ss.android.account.follow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.ItemContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;

import java.util.HashSet;
import java.util.Set;

public class RelationManager implements WeakHandler.HandlerCallback {

	public static ChangeQuickRedirect patchRedirect;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static RelationManager instance;

    /**
     * handleMsg removes a user's id from this set whenever a result for that user arrives.
     */
    private Set<Long> pendingUserIds;

    /**
     * Bound to the main looper, so handleMsg runs on the main thread no matter which thread the
     * task sends its message from.
     */
    private final Handler handler;

    private ItemContainer<RelationListener>
            listeners;

    private final Context appContext;

    private SpipeData accountManager;

    /**
     * Reset to empty at the start of each handleMsg.
     */
    private String toastText;

    /**
     * Synchronized so that concurrent first calls create a single instance; only the first
     * caller's context is used.
     */
    public static synchronized RelationManager getInstance(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 6429, new Class[]{Context.class}, RelationManager.class)) {
            return (RelationManager) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 6429, new Class[]{Context.class}, RelationManager.class);
        }
        if (instance == null) {
            instance = new RelationManager(context);
        }
        return instance;
    }

    /**
     * Keeps only the application context, so an Activity passed in is not held by the singleton.
     */
    private RelationManager(Context context) {
        appContext = context.getApplicationContext();
        handler = new WeakHandler(Looper.getMainLooper(), this);
        listeners = new ItemContainer<>();
        pendingUserIds = new HashSet<>();
        accountManager = SpipeData.getInstance();
    }

    public void addListener(RelationListener listener) {

        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 6430, new Class[]{RelationListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 6430, new Class[]{RelationListener.class}, Void.TYPE);
            return;
        }
        if (null != listener) {
            listeners.add(listener);
        }
    }

    /**
     * A null listener clears every listener instead of removing one.
     */
    public void removeListener(RelationListener listener) {

        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 6431, new Class[]{RelationListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 6431, new Class[]{RelationListener.class}, Void.TYPE);
            return;
        }
        if (null == listener) {
            listeners.clear();
        } else {
            listeners.remove(listener);
        }
    }

    /**
     * Returns true only when a task was started. With no network it shows a toast and returns
     * false, even for a null user; when not logged in it opens login and returns false without
     * blocking.
     */
    public boolean blockUser(RelationModel user, boolean blocking, String from) {

        if (PatchProxy.isSupport(new Object[]{user, new Byte(blocking ? (byte) 1 : (byte) 0), from}, this, patchRedirect, false, 6434, new Class[]{RelationModel.class, boolean.class, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{user, new Byte(blocking ? (byte) 1 : (byte) 0), from}, this, patchRedirect, false, 6434, new Class[]{RelationModel.class, boolean.class, String.class}, Boolean.TYPE);
        }
        if (!NetworkUtils2.isNetworkAvailable(appContext)) {
            ViewUtils.displayToast(appContext, R.drawable.close_popup_textpage, R.string.ss_error_no_connections);
            return false;
        }
        if (user == null) {
            return false;
        }
        if (!accountManager.isLogin()) {
            LoginNavigator.getInstance().startLogin(appContext);
        } else {
            user.mIsLoading = true;
            // task types: 3 block, 4 unblock; messages: 102 block done, 103 unblock done
            int type = blocking ? 3 : 4;
            Message msg = handler.obtainMessage(
                    blocking ? 102 : 103);
            RelationActionTask task = new RelationActionTask(type, msg, user, from);
            task.start();
            return true;
        }
        return false;
    }

    /**
     * Convenience form: uses the application context and leaves showFollowToast false, so the
     * success toast still shows.
     */
    public boolean followUser(RelationModel user, boolean following, String from) {

        if (PatchProxy.isSupport(new Object[]{user, new Byte(following ? (byte) 1 : (byte) 0), from}, this, patchRedirect, false, 6435, new Class[]{RelationModel.class, boolean.class, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{user, new Byte(following ? (byte) 1 : (byte) 0), from}, this, patchRedirect, false, 6435, new Class[]{RelationModel.class, boolean.class, String.class}, Boolean.TYPE);
        }
        return followUser(user, following, from, appContext);
    }

    public boolean followUser(RelationModel user, boolean following, String from, Context context) {

        if (PatchProxy.isSupport(new Object[]{user, new Byte(following ? (byte) 1 : (byte) 0), from, context}, this, patchRedirect, false, 6437, new Class[]{RelationModel.class, boolean.class, String.class, Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{user, new Byte(following ? (byte) 1 : (byte) 0), from, context}, this, patchRedirect, false, 6437, new Class[]{RelationModel.class, boolean.class, String.class, Context.class}, Boolean.TYPE);
        }
        return followUser(user, following, from, context, false);
    }

    /**
     * Returns true once a task is started. A null context, no network, a null user or an existing
     * block relation in either direction each end with false, checked in that order; the last case
     * shows a toast saying whether this user is blocking or blocked. Unlike blockUser, this method
     * makes no login check.
     */
    public boolean followUser(RelationModel user, boolean following, String from, Context context, boolean showFollowToast) {

        if (PatchProxy.isSupport(new Object[]{user, new Byte(following ? (byte) 1 : (byte) 0), from, context, new Byte(showFollowToast ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6438, new Class[]{RelationModel.class, boolean.class, String.class, Context.class, boolean.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{user, new Byte(following ? (byte) 1 : (byte) 0), from, context, new Byte(showFollowToast ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6438, new Class[]{RelationModel.class, boolean.class, String.class, Context.class, boolean.class}, Boolean.TYPE);
        }
        if (context == null) {
            return false;
        }
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.ss_error_no_connections, R.drawable.close_popup_textpage);
            return false;
        }
        if (user == null) {
            return false;
        }
        if (user.hasBlockRelation()) {
            int msgId = 0;
            if (user.isBlocking()) {
                msgId = R.string.user_toast_has_blocking;
            } else if (user.isBlocked()) {
                msgId = R.string.user_toast_has_blocked;
            }
            ToastUtils.showToast(appContext, msgId, R.drawable.close_popup_textpage);
            return false;
        }
        user.mIsLoading = true;
        // task types: 1 follow, 2 unfollow; messages: 100 follow done, 101 unfollow done
        int type = following ? 1 : 2;
        Message msg = handler.obtainMessage(
                following ? 100 : 101);
        // handleMsg skips its own success toast when arg2 is 1, so a true showFollowToast
        // suppresses that toast; failure toasts still show.
        msg.arg2 = showFollowToast ? 1 : 0;
        RelationActionTask task = new RelationActionTask(type, msg, user, from);
        task.start();
        return true;
    }

    @Override
    public void handleMsg(Message msg) {

        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 6432, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 6432, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        if (msg == null) {
            return;
        }
        // arg1 holds the task's result code; a session-expired code logs the account out before
        // any toast or listener call.
        int rc = msg.arg1;
        // 105: session expired
        if (rc == 105) {
            SpipeData accountManager = SpipeData.getInstance();
            if (accountManager.isLogin()) {
                accountManager.clearAccount();
            }
        }
        RelationModel user = null;
        // obj is the user the task was built with; when obj is not a RelationModel, user stays
        // null.
        if (msg.obj instanceof RelationModel) {
            user = (RelationModel) msg.obj;
            pendingUserIds.remove(user.mUserId);
        }
        toastText = "";
        int msgId = 0;
        // This first switch picks the success text for each action; the failure branch below may
        // replace it with a failure text.
        switch (msg.what) {
        case 100: {
            msgId = R.string.user_toast_follow;
            break;
        }
        case 101: {
            msgId = R.string.user_toast_unfollow;
            break;
        }
        case 102: {
            msgId = R.string.user_toast_block;
            break;
        }
        case 103: {
            msgId = R.string.user_toast_unblock;
            break;
        }
        default: {
            msgId = 0;
            break;
        }
        }

        switch (msg.what) {
        case 100:
        case 101:
        case 102:
        case 103: {
            if (user != null) {
                user.mIsLoading = false;
            }
            // 1009: success
            if (rc != 1009) {
                if (msg.what == 100) {
                    msgId = user.isBlocked() ? R.string.user_toast_has_blocked : R.string.user_toast_follow_failure;
                } else if (msg.what == 102) {
                    msgId = user.isBlocked() ? R.string.user_toast_has_blocked : R.string.user_toast_block_failure;
                } else if (msg.what == 103) {
                    msgId = user.isBlocked() ? R.string.user_toast_has_blocked : R.string.user_toast_unblock_failure;
                } else {
                    msgId = user.isBlocked() ? R.string.user_toast_has_blocked : R.string.user_toast_unfollow_failure;
                }
                if (TextUtils.isEmpty(user.mFailReason)) {
                    ToastUtils.showToast(appContext, msgId, R.drawable.close_popup_textpage);
                } else {
                    ToastUtils.showTextToast(appContext, user.mFailReason,
                            appContext.getResources().getDrawable(R.drawable.close_popup_textpage));
                }
            } else {
                // The success toast shows only when msgId is set and arg2 is 0. After a successful
                // block or unblock both follow flags are cleared; for example, blocking a user who
                // was followed leaves both isFollowed and isFollowing false.
                if (msgId > 0) {
                    if (msg.arg2 == 0) {
                        ViewUtils.displayToast(appContext, R.drawable.doneicon_popup_textpage, msgId);
                    }
                    if (msg.what == 102
                            || msg.what == 103) {
                        if (user != null) {
                            user.setIsFollowed(false);
                            user.setIsFollowing(false);
                        }
                    }
                }
            }
            // Each non-null listener hears the result code, the message kind (100 to 103) and the
            // user, whether the action succeeded or failed.
            for (RelationListener listener : listeners) {
                if (listener != null) {
                    listener.onRelationChanged(rc, msg.what, user);
                }
            }
            break;
        }
        // Code 104 notifies listeners through the two-argument callback, with no toast and no flag
        // changes.
        case 104: {
            for (RelationListener listener : listeners) {
                if (listener != null) {
                    listener.onRelationChanged(rc, user);
                }
            }
            break;
        }
        }

    }

    /**
     * Callbacks run on the main thread from handleMsg; user may be null when the message carried
     * no RelationModel.
     */
    public interface RelationListener {
        public void onRelationChanged(int result, int msgId, RelationModel user);

        public void onRelationChanged(int result, RelationModel user);
    }
}
