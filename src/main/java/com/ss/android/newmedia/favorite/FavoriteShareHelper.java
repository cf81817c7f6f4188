/*
 * Shares a favorited (repinned) item to the user's bound third-party platforms and reports the
 * outcome with toasts. repinAndShare decides whether to share at once, ask through a confirm
 * dialog, or do nothing, based on the share-when-favor settings and the login state. The dialog's
 * listeners call back into shareIfLoggedIn. sendShareComment starts a PostCommentThread with this
 * object's handler, and result messages reach handleMsg. From there, success goes to
 * showSendSuccess and failure to handleShareResult. Toasts appear only while the host is active,
 * and messages are dropped once the host's view is invalid.
 */
package com.ss.android.newmedia.favorite;

import android.content.Context;
import android.os.Message;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.action.comment.thread.PostCommentThread;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.ActivityState;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.model.FeedItem;
import com.ss.android.account.SpipeData;
import com.ss.android.newmedia.BaseAppData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavoriteShareHelper implements WeakHandler.HandlerCallback {
    public static ChangeQuickRedirect redirect;
    /**
     * Snapshot of the account manager's platforms, taken in the constructor with one qzone_sns
     * entry removed. It is used only for the display names in the success toast.
     */
    PlatformItem[] accounts;
    /**
     * Target of handleDialogAction, which does nothing while this is null.
     */
    FeedItem item;
    long groupId;
    /**
     * Built with this object as its callback, so messages sent to it reach handleMsg. Each
     * PostCommentThread receives it.
     */
    final WeakHandler handler = new WeakHandler(this);
    final ActivityState host;
    final BaseAppData settings;
    final SpipeData accountManager;
    final Context context;
    /**
     * When false, the success toast is shown only for plain comment posts and is suppressed for
     * repin/up posts.
     */
    final boolean showSuccessToast;

    public FavoriteShareHelper(Context context, ActivityState host, BaseAppData settings, boolean showSuccessToast) {
        this.context = context;
        this.host = host;
        this.settings = settings;
        this.showSuccessToast = showSuccessToast;
        this.accountManager = SpipeData.getInstance();
        // accounts is filled once here, so later binding changes are not reflected in it.
        // sendShareComment re-reads getPlatforms on every call.
        filterAccounts(this.accountManager.getPlatforms());
    }

    private void filterAccounts(PlatformItem[] accounts) {
        if (PatchProxy.isSupport(new Object[]{accounts}, this, redirect, false, 23810, new Class[]{PlatformItem[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accounts}, this, redirect, false, 23810, new Class[]{PlatformItem[].class}, Void.TYPE);
            return;
        }
        // Drop the last "qzone_sns" platform, searching from the end
        List<PlatformItem> items = new ArrayList(Arrays.asList(accounts));
        // Only one entry is removed. For example, [a, qzone_sns, b, qzone_sns] becomes [a,
        // qzone_sns, b].
        int i = items.size() - 1;
        while (i >= 0) {
            if (!"qzone_sns".equals(items.get(i).name)) {
                i--;
            } else {
                items.remove(i);
                break;
            }
        }
        this.accounts = new PlatformItem[items.size()];
        // Because the array passed in is already the right size, toArray fills it and returns it.
        this.accounts = items.toArray(this.accounts);
    }

    public boolean tryRepin(FeedItem item, long groupId) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(groupId)}, this, redirect, false, 23814, new Class[]{FeedItem.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Long(groupId)}, this, redirect, false, 23814, new Class[]{FeedItem.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Same as repinAndShare, except it does not require the user to be logged in before the
        // first-time prompt.
        return repinAndShare(item, groupId, false);
    }

    /**
     * Returns true only when this call shows the share prompt for the first time. Every other path
     * returns false, including shares sent directly, so a caller can tell when the prompt took
     * over.
     */
    public boolean repinAndShare(FeedItem item, long groupId, boolean requireLogin) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(groupId), new Byte(requireLogin ? (byte) 1 : (byte) 0)}, this, redirect, false, 23816, new Class[]{FeedItem.class, Long.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Long(groupId), new Byte(requireLogin ? (byte) 1 : (byte) 0)}, this, redirect, false, 23816, new Class[]{FeedItem.class, Long.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (item == null || !item.mUserRepin) {
            return false;
        } else {
            // With the setting on, the item is shared right away if any platform is logged in.
            // Otherwise the prompt is shown again.
            if (this.settings.isShareWhenFavor()) {
                EventLogger2.onEvent(this.context, "xiangping", "favorite_forward");
                if (this.accountManager.hasLoggedPlatform()) {
                    shareIfLoggedIn(item, groupId, true, false);
                } else {
                    showShareConfirmDialog(item, groupId);
                }
                return false;
            } else if (requireLogin && !this.accountManager.isLogin()) {
                return false;
            } else {
                if (this.settings.isShareWhenFavorShowed()) {
                    return false;
                }
                // The shown flag is set before the dialog opens, so the prompt appears at most
                // once while the setting stays off. This holds even if the user dismisses it
                // without choosing.
                this.settings.setShareWhenFavorShowed(this.context, true);
                showShareConfirmDialog(item, groupId);
                return true;
            }
        }
    }

    /**
     * Maps an action id to a post of the stored item. 1005 posts a plain comment, 1004 a repin,
     * and 1006 an up post (digg or bury). Any other id returns false, and so does a null item.
     */
    public boolean handleDialogAction(int actionId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actionId)}, this, redirect, false, 23817, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(actionId)}, this, redirect, false, 23817, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (this.item == null) {
            return false;
        } else {
            if (actionId == 1005) {
                sendShareComment(this.item, this.groupId, false, false);
                return true;
            } else if (actionId == 1004) {
                sendShareComment(this.item, this.groupId, true, false);
                return true;
            } else if (actionId != 1006) {
                return false;
            } else {
                sendShareComment(this.item, this.groupId, false, true);
                return true;
            }
        }
    }

    void showShareConfirmDialog(FeedItem item, long groupId) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(groupId)}, this, redirect, false, 23818, new Class[]{FeedItem.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Long(groupId)}, this, redirect, false, 23818, new Class[]{FeedItem.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // The positive button turns the setting on and shares. The negative button turns it off.
        // Neither listener uses the click index.
        AlertDialog.Builder builder = ThemeDialogs.createAlertDialog(this.context);
        builder.setMessage(R.string.ss_hint_share_when_favor);
        builder.setPositiveButton(R.string.ss_label_share_when_favor_confirm, new FavoriteShareConfirmListener(this, item, groupId));
        builder.setNegativeButton(R.string.ss_label_share_when_favor_cancel, new FavoriteShareCancelListener(this));
        builder.show();
    }

    void shareIfLoggedIn(FeedItem item, long groupId, boolean repin, boolean up) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(groupId), new Byte(repin ? (byte) 1 : (byte) 0), new Byte(up ? (byte) 1 : (byte) 0)}, this, redirect, false, 23819, new Class[]{FeedItem.class, Long.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Long(groupId), new Byte(repin ? (byte) 1 : (byte) 0), new Byte(up ? (byte) 1 : (byte) 0)}, this, redirect, false, 23819, new Class[]{FeedItem.class, Long.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (this.accountManager.hasLoggedPlatform()) {
            sendShareComment(item, groupId, repin, up);
        }
    }

    void sendShareComment(FeedItem item, long groupId, boolean repin, boolean up) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(groupId), new Byte(repin ? (byte) 1 : (byte) 0), new Byte(up ? (byte) 1 : (byte) 0)}, this, redirect, false, 23820, new Class[]{FeedItem.class, Long.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Long(groupId), new Byte(repin ? (byte) 1 : (byte) 0), new Byte(up ? (byte) 1 : (byte) 0)}, this, redirect, false, 23820, new Class[]{FeedItem.class, Long.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (item != null && this.accountManager != null && this.accountManager.isLogin()) {
            List<String> platforms = new ArrayList<>();
            // Targets are re-read from the account manager on every call: only bound platforms,
            // excluding qzone_sns. If none remain, nothing is sent.
            for (PlatformItem p : this.accountManager.getPlatforms()) {
                if (p.bound && !"qzone_sns".equals(p.name)) {
                    platforms.add(p.name);
                }
            }
            if (!platforms.isEmpty()) {
                String action;
                // Repin takes precedence over up. For example, repin=false and up=true on an item
                // with mUserBury set gives "bury".
                if (repin) {
                    action = "repin";
                } else if (up) {
                    if (item.mUserBury) {
                        action = "bury";
                    } else {
                        action = "digg";
                    }
                } else {
                    action = "comment";
                }
                boolean is_digg;
                if (repin || up) {
                    is_digg = true;
                } else {
                    is_digg = false;
                }
                if (NetworkUtils2.isNetworkAvailable(this.context)) {
                    // Repin and up posts pass 101 in the argument slot where plain comments pass
                    // 0. handleMsg tests arg2 against the same 101.
                    new PostCommentThread(this.context, this.handler, platforms, null, item, groupId, action, is_digg ? 101 : 0, 0).start();
                    // One share event is logged per target platform. It is logged when the thread
                    // starts, not when it succeeds.
                    for (String platform : platforms) {
                        if (platform != null) {
                            EventLogger2.onEvent(this.context, "xiangping", platform + "_share");
                        }
                    }
                } else if (!is_digg) {
                    showToast(R.drawable.close_popup_textpage, R.string.ss_send_fail_no_connection);
                }
            }
        }
    }

    void showToast(int iconId, int message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconId), new Integer(message)}, this, redirect, false, 23821, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconId), new Integer(message)}, this, redirect, false, 23821, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            ViewUtils.showToast(this.context, iconId, message);
        }
    }

    /**
     * Once the host's view is invalid, every message is dropped. isSfd is true for posts that
     * sendShareComment sent with 101.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, redirect, false, 23822, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, redirect, false, 23822, new Class[]{Message.class}, Void.TYPE);
        } else if (this.host.isViewValid()) {
            boolean isSfd = msg.arg2 == 101;
            switch (msg.what) {
                // Success path. It shows the toast, then checks expired platforms only when arg1
                // is 108 and obj is a CommentItem. Nothing happens if the host is inactive.
                case 1009:
                    if (this.host.isActive()) {
                        showSendSuccess(isSfd);
                        CommentItem comment = null;
                        if (msg.obj instanceof CommentItem) {
                            comment = (CommentItem) msg.obj;
                        }
                        if (comment != null && this.accountManager != null && msg.arg1 == 108) {
                            this.accountManager.checkExpiredPlatforms(comment.expiredPlatform, this.context);
                            return;
                        }
                        return;
                    }
                    return;
                // Failure path. The toast and account handling happen in handleShareResult.
                case 1010:
                    handleShareResult(msg, isSfd);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Maps arg1 to a failure message. 12 gives no-connection, 14 timeout, 15 network error, and
     * both 105 and 108 session-expired. Any other value gives unknown.
     */
    void handleShareResult(Message m, boolean isSfd) {
        if (PatchProxy.isSupport(new Object[]{m, new Byte(isSfd ? (byte) 1 : (byte) 0)}, this, redirect, false, 23823, new Class[]{Message.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{m, new Byte(isSfd ? (byte) 1 : (byte) 0)}, this, redirect, false, 23823, new Class[]{Message.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        int msgId;
        switch (m.arg1) {
            case 12:
                msgId = R.string.ss_send_fail_no_connection;
                break;
            case 14:
                msgId = R.string.ss_send_fail_network_timeout;
                break;
            case 15:
                msgId = R.string.ss_send_fail_network_error;
                break;
            case 105:
                msgId = R.string.ss_send_fail_session_expire;
                if (this.accountManager != null) {
                    // For 105 the stored account is cleared. 108 keeps it and calls retryLogin
                    // instead.
                    this.accountManager.clearAccount();
                    break;
                }
                break;
            case 108:
                msgId = R.string.ss_send_fail_session_expire;
                if (this.accountManager != null) {
                    this.accountManager.retryLogin(this.context);
                }
                // Expired platforms are checked only when obj is a non-null String.
                if (!(m.obj == null || !(m.obj instanceof String) || this.accountManager == null)) {
                    this.accountManager.checkExpiredPlatforms((String) m.obj, this.context);
                }
                break;
            default:
                msgId = R.string.ss_send_fail_unknown;
                break;
        }
        // Account handling above runs even when no toast follows. The toast is shown only for
        // plain comments while the host is active.
        if (this.host.isActive() && !isSfd) {
            showToast(R.drawable.close_popup_textpage, msgId);
        }
    }

    /**
     * Returns localized display names from the constructor snapshot, using nameResId rather than
     * the platform names that were sent. Platforms bound after construction are therefore not
     * listed.
     */
    ArrayList<String> getSelectedPlatformNames() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 23824, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 23824, new Class[0], ArrayList.class);
        }
        ArrayList<String> names = new ArrayList();
        for (PlatformItem account : this.accounts) {
            if (account.bound && !"qzone_sns".equals(account.name)) {
                names.add(this.context.getString(account.nameResId));
            }
        }
        return names;
    }

    void showSendSuccess(boolean isSfd) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSfd ? (byte) 1 : (byte) 0)}, this, redirect, false, 23825, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSfd ? (byte) 1 : (byte) 0)}, this, redirect, false, 23825, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.host != null && this.host.isActive()) {
            ArrayList<String> names = getSelectedPlatformNames();
            // Plain comments always get a toast, and repin/up posts get one only if
            // showSuccessToast is true. With no names, a generic success toast is shown instead.
            if (!isSfd || this.showSuccessToast) {
                if (names.isEmpty()) {
                    ViewUtils.showToast(this.context, R.drawable.doneicon_popup_textpage, R.string.ss_send_success);
                    return;
                }
                // Join the platform names with the localized delimiter
                StringBuffer buf = new StringBuffer();
                buf.append(names.get(0));
                // The delimiter goes only between names. For example, [A, B, C] becomes A + d + B
                // + d + C, which is then inserted into the success pattern.
                for (int i = 1; i < names.size(); i++) {
                    buf.append(this.context.getString(R.string.ss_send_success_delimiter)).append(names.get(i));
                }
                ViewUtils.showIconToast(this.context, R.drawable.doneicon_popup_textpage, String.format(this.context.getString(R.string.ss_send_success_pattern), new Object[]{buf}));
            }
        }
    }
}
