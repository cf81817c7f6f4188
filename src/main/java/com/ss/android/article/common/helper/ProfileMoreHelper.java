/*
 * Shows a profile "more" menu as a ProfileMoreDialog whose entries depend on whose profile it is
 * and on its block and follow state. The constructor prepares six fixed items once, each pairing a
 * resource label with an action that createAction builds from an integer code. showMenu picks a
 * subset into the shared menuItems list and opens a new dialog, and dismissMenu closes the latest
 * one. Each action object gets a reference to this helper, and the listener is stored separately
 * by setListener.
 */
package com.ss.android.article.common.helper;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.view.ProfileMoreDialog;
import com.ss.android.article.common.view.ProfileMoreItem;
import com.ss.android.article.weather.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ProfileMoreHelper {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Latest dialog opened by showMenu; null until the first call, so dismissMenu does nothing
     * before then.
     */
    private ProfileMoreDialog dialog;
    /**
     * Cleared and refilled on each showMenu call; the same list instance is passed to every dialog
     * created.
     */
    private List<ProfileMoreItem> menuItems = new ArrayList<>();
    private ProfileMoreItem deleteItem;
    private ProfileMoreItem blockItem;
    private ProfileMoreItem unblockItem;
    private ProfileMoreItem reportItem;
    private ProfileMoreItem followItem;
    private ProfileMoreItem unfollowItem;

    /**
     * Package-private and null until setListener is called.
     */
    ActionListener listener;

    /**
     * Labels are resolved from the activity's resources only here. Action codes: delete 0, report
     * 1, follow 2, unfollow 3, block 4, unblock 5.
     */
    public ProfileMoreHelper(Activity activity) {
        String deleteLabel = activity.getResources().getString(R.string.delete);
        String blockLabel = activity.getResources().getString(R.string.block_user);
        String unblockLabel = activity.getResources().getString(R.string.cancel_block_user);
        String reportLabel = activity.getResources().getString(R.string.content_action_report);
        String followLabel = activity.getResources().getString(R.string.follow);
        String unfollowLabel = activity.getResources().getString(R.string.user_action_unfollow);

        deleteItem = new ProfileMoreItem(deleteLabel, createAction(0));
        blockItem = new ProfileMoreItem(blockLabel, createAction(4));
        unblockItem = new ProfileMoreItem(unblockLabel, createAction(5));
        reportItem = new ProfileMoreItem(reportLabel, createAction(1));
        followItem = new ProfileMoreItem(followLabel, createAction(2));
        unfollowItem = new ProfileMoreItem(unfollowLabel, createAction(3));
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void showMenu(Activity activity, boolean isMine, boolean isBlocked, boolean isFollowed) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(isMine ? (byte) 1 : (byte) 0), new Byte(isBlocked ? (byte) 1 : (byte) 0), new Byte(isFollowed ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 16507, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Byte(isMine ? (byte) 1 : (byte) 0), new Byte(isBlocked ? (byte) 1 : (byte) 0), new Byte(isFollowed ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 16507, new Class[]{Activity.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // isMine takes priority over both other flags, and isBlocked over isFollowed. For example,
        // isMine=false, isBlocked=false and isFollowed=true yields unfollow, block, report.
        menuItems.clear();
        if (isMine) {
            menuItems.add(deleteItem);
        } else {
            if (isBlocked) {
                menuItems.add(unblockItem);
                menuItems.add(reportItem);
            } else {
                if (isFollowed) {
                    menuItems.add(unfollowItem);
                    menuItems.add(blockItem);
                    menuItems.add(reportItem);
                } else {
                    menuItems.add(followItem);
                    menuItems.add(blockItem);
                    menuItems.add(reportItem);
                }
            }
        }
        // A new dialog is built on each call and replaces the stored reference, so dismissMenu
        // reaches only the most recent one.
        dialog = new ProfileMoreDialog(activity, menuItems);
        dialog.show();
    }

    public void dismissMenu() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16508, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16508, new Class[0], Void.TYPE);
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    private ProfileMoreItem.Action createAction(final int actionType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actionType)}, this, quickRedirect, false, 16509, new Class[]{Integer.TYPE}, ProfileMoreItem.Action.class)) {
            return (ProfileMoreItem.Action) PatchProxy.accessDispatch(new Object[]{new Integer(actionType)}, this, quickRedirect, false, 16509, new Class[]{Integer.TYPE}, ProfileMoreItem.Action.class);
        }
        // Each call makes a distinct action object that carries this helper and the code.
        return new ProfileMoreActionImpl(this, actionType);
    }

    public interface ActionListener {
        void onAction(@ACTION_TYPE int actionType);
    }

    /**
     * Source-retention marker with no members, used only to tag the int parameter of onAction.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ACTION_TYPE {
    }
}
