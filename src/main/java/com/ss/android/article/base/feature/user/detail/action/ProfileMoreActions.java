/*
 * Static actions from a profile's "more" menu: reporting a user, and blocking or unblocking with a
 * confirmation dialog and event logging. Blocking goes showBlockDialog → showBlockConfirm →
 * BlockConfirmListener or BlockCancelListener. Those listeners call back into setBlocking and
 * sendBlockEvent, which is why both are reachable within the package. Unblocking skips the dialog
 * and calls setBlocking directly. Each path that changes block state first checks login, and a
 * missing SpipeData instance is treated as logged in.
 */
package com.ss.android.article.base.feature.user.detail.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.article.common.helper.report.DialogHelper;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.v2.AccountLoginService;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.account.LoginDialogArguments;
import com.ss.android.article.base.feature.report.model.ReportData;
import com.ss.android.article.common.layout.JsonLongParser;
import com.ss.android.article.weather.R;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileMoreActions {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a ReportData for the user with the profile JSON as extra and shows the report dialog;
     * the numeric type and source codes are passed through unchanged.
     */
    public static void showReportDialog(long uid, Activity activity, JSONObject profileObj) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), activity, profileObj}, null, changeQuickRedirect, true, 14568, new Class[]{long.class, Activity.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), activity, profileObj}, null, changeQuickRedirect, true, 14568, new Class[]{long.class, Activity.class, JSONObject.class}, Void.TYPE);
            return;
        }
        ReportData data = new ReportData();
        data.setUserId(uid);
        data.setExtra(profileObj);
        data.setReportType(1);
        data.setReportFrom(5);
        new DialogHelper(activity).showReportDialog(data);
    }

    /**
     * Starts login with social-themed dialog arguments when the user is signed out, and stops
     * there. For a signed-in user, blocking goes through a confirmation dialog, while unblocking
     * calls setBlocking at once and logs no event.
     */
    public static void showBlockDialog(boolean isBlocking, Activity activity, long uid, boolean isPgcProfile, JSONObject profileObject) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isBlocking ? (byte) 1 : (byte) 0), activity, new Long(uid), new Byte(isPgcProfile ? (byte) 1 : (byte) 0), profileObject}, null, changeQuickRedirect, true, 14569, new Class[]{boolean.class, Activity.class, long.class, boolean.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isBlocking ? (byte) 1 : (byte) 0), activity, new Long(uid), new Byte(isPgcProfile ? (byte) 1 : (byte) 0), profileObject}, null, changeQuickRedirect, true, 14569, new Class[]{boolean.class, Activity.class, long.class, boolean.class, JSONObject.class}, Void.TYPE);
            return;
        }
        final SpipeData spipeData = SpipeData.getInstance();
        boolean isLogin;
        // A null SpipeData counts as logged in, so the flow goes on to the block step instead of
        // prompting login.
        if (spipeData == null || spipeData.isLogin()) {
            isLogin = true;
        } else {
            isLogin = false;
        }

        if (!isLogin) {
            Bundle bundle = LoginDialogArguments.buildArguments(
                    "title_social",
                    "social_other"
            );
            ServiceLocator.getService(AccountLoginService.class).startLogin((Context)activity, bundle);
            return;
        }
        if (isBlocking) {
            showBlockConfirm(activity, uid, isBlocking, isPgcProfile, profileObject);
        } else {
            setBlocking(activity, uid, isBlocking);
        }
    }

    /**
     * The message text depends on whether the profile is a pgc one. OK applies the block and logs
     * the confirmation, and Cancel only logs. Taps outside the dialog do not close it.
     */
    private static void showBlockConfirm(Activity activity, long uid, boolean isBlocking, boolean isPgcProfile, JSONObject profileObject) {
        if (PatchProxy.isSupport(new Object[]{activity, new Long(uid), new Byte(isBlocking ? (byte) 1 : (byte) 0), new Byte(isPgcProfile ? (byte) 1 : (byte) 0), profileObject}, null, changeQuickRedirect, true, 14570, new Class[]{Activity.class, long.class, boolean.class, boolean.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Long(uid), new Byte(isBlocking ? (byte) 1 : (byte) 0), new Byte(isPgcProfile ? (byte) 1 : (byte) 0), profileObject}, null, changeQuickRedirect, true, 14570, new Class[]{Activity.class, long.class, boolean.class, boolean.class, JSONObject.class}, Void.TYPE);
            return;
        }
        AlertDialog.Builder builder = AppData.getInstance4().createDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.dlg_block_title));
        if (isPgcProfile) {
            builder.setMessage(activity.getString(R.string.dlg_block_content_for_pgc));
        }else{
            builder.setMessage(activity.getString(R.string.dlg_block_content));
        }
        builder.setPositiveButton(activity.getString(R.string.label_ok), new BlockConfirmListener(activity, uid, isBlocking, profileObject));
        builder.setNegativeButton(activity.getString(R.string.label_cancel), new BlockCancelListener(activity, uid, profileObject));
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Logs a profile_more event only when the JSON is non-null and has a "moment" object. The
     * group id comes from the top-level "id" and gtype from the moment's "item_type", which optInt
     * reads as 0 when absent. For example, {"id":123,"moment":{"item_type":2}} logs groupId 123
     * with gtype 2.
     */
    static void sendBlockEvent(Activity activity, long uid, String label, JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{activity, new Long(uid), label, obj}, null, changeQuickRedirect, true, 14571, new Class[]{Activity.class, long.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Long(uid), label, obj}, null, changeQuickRedirect, true, 14571, new Class[]{Activity.class, long.class, String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        if (obj == null) {
            return;
        }
        try {
            long groupId = JsonLongParser.optLongValue(obj, "id");
            JSONObject comment = obj.optJSONObject("moment");
            if (comment != null) {
                int gType = comment.optInt("item_type");
                JSONObject logExtra = new JSONObject();
                logExtra.put("gtype", gType);
                EventLogger2.onEvent(activity, "profile_more", label, uid, groupId, logExtra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rechecks login on its own because it is also called straight from the dialog listener.
     * Signed-out users get a plain login prompt without the dialog arguments used in
     * showBlockDialog.
     */
    public static void setBlocking(Activity activity, long uid, boolean isBlocking) {
        if (PatchProxy.isSupport(new Object[]{activity, new Long(uid), new Byte(isBlocking ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14572, new Class[]{Activity.class, long.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Long(uid), new Byte(isBlocking ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14572, new Class[]{Activity.class, long.class, boolean.class}, Void.TYPE);
            return;
        }
        final SpipeData spipeData = SpipeData.getInstance();
        boolean isLogin;
        if (spipeData == null || spipeData.isLogin()) {
            isLogin = true;
        } else {
            isLogin = false;
        }
        if (!isLogin) {
            ServiceLocator.getService(AccountLoginService.class).startLogin((Context)activity);
            return;
        }

        // Sends the relation with the requested blocking flag, together with a fixed
        // "native_profile" source, to RelationManager, which carries out the block or unblock.
        RelationModel mRelation = new RelationModel(uid);
        mRelation.setIsBlocking(isBlocking);

        RelationManager.getInstance(activity).blockUser(mRelation, isBlocking,"native_profile");
    }

}
