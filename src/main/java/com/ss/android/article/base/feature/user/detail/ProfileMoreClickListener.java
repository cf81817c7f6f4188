/*
 * Handles choices from the profile's "more" menu: it closes the menu, then runs the action
 * selected by code, reporting the choice through the fragment first where that applies. The JSON
 * given at construction describes the item the menu was opened for and goes with every action.
 */
package com.ss.android.article.base.feature.user.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.comment.DeleteCommentTask;
import com.ss.android.article.base.feature.user.detail.action.ProfileMoreActions;
import com.ss.android.article.common.helper.ProfileMoreHelper;
import com.ss.android.article.common.layout.JsonLongParser;

import org.json.JSONObject;

public class ProfileMoreClickListener implements ProfileMoreHelper.ActionListener {
    public static ChangeQuickRedirect patchRedirect;

    final UserProfileFragment profileFragment;
    /**
     * May be null; only the delete action checks it, and the others pass it on as given.
     */
    final JSONObject profileObject;

    ProfileMoreClickListener(UserProfileFragment profileFragment, JSONObject profilejson) {
        this.profileFragment = profileFragment;
        profileObject = profilejson;
    }

    @Override
    public void onAction(int what) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what)}, this, patchRedirect, false, 14491, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what)}, this, patchRedirect, false, 14491, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The menu is dismissed before the switch, so it closes for every code, including codes
        // that match no case.
        profileFragment.moreHelper.dismissMenu();
        switch (what) {
            // Deletes the item by its JSON "id", using a task that reports back through the
            // fragment's weakHandler. It is skipped when the object is missing or the id is not
            // positive.
            case 0:
                if (profileObject != null && JsonLongParser.optLongValue(profileObject, "id") > 0) {
                    new DeleteCommentTask(profileFragment.getActivity(),
                            profileFragment.weakHandler,
                            JsonLongParser.optLongValue(profileObject, "id"), 5,
                            true)
                            .start();
                }
                break;
            case 1:
                profileFragment.reportMoreEvent("report", profileObject);
                ProfileMoreActions.showReportDialog(profileFragment.profileInfo.getUserId(), profileFragment.getActivity(), profileObject);
                break;
            // Codes 2 and 3 differ only in the logged event name; both then call sendFollowAction
            // with "60".
            case 2:
                profileFragment.reportMoreEvent("update_follow", profileObject);
                profileFragment.sendFollowAction("60", null);
                break;
            case 3:
                profileFragment.reportMoreEvent("update_unfollow", profileObject);
                profileFragment.sendFollowAction("60", null);
                break;
            // Codes 4 and 5 open the same dialog, with true for adding to the block list and false
            // for removing, plus whether the profile has a positive media id.
            case 4:
                profileFragment.reportMoreEvent("click_blacklist", profileObject);
                ProfileMoreActions.showBlockDialog(true, profileFragment.getActivity(), profileFragment.profileInfo.getUserId(),
                        profileFragment.profileInfo.getMediaId() > 0, profileObject);
                break;
            case 5:
                profileFragment.reportMoreEvent("deblacklist", profileObject);
                ProfileMoreActions.showBlockDialog(false, profileFragment.getActivity(), profileFragment.profileInfo.getUserId(),
                        profileFragment.profileInfo.getMediaId() > 0, profileObject);
                break;
        }
    }
}
