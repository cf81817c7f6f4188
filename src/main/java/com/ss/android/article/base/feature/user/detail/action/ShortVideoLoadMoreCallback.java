/*
 * Turns a load-more event into query parameters for the next page of a user's short videos. If the
 * event's first argument is a ProfileLoadMoreRequest, its group id, user id and start cursor are
 * read and checked. When all three are positive, they go into a string map that is passed to
 * fetchLoadMore on the ProfileEventManager given at construction.
 */
package com.ss.android.article.base.feature.user.detail.action;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.Callback;

import java.util.HashMap;
import java.util.Map;

public class ShortVideoLoadMoreCallback implements Callback {
    /**
     * Set by the Robust patch library when a patch is loaded; while it stays null, the isSupport
     * check below finds no patch and the original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProfileEventManager target;

    ShortVideoLoadMoreCallback(ProfileEventManager profileEventManager) {
        this.target = profileEventManager;
    }

    @Override
    public Object onCallback(Object... objArr) {
        // If a patch is installed for this method, its result is returned and nothing below runs,
        // so the unpatched path is the one that always returns null.
        if (PatchProxy.isSupport(new Object[]{objArr}, this, changeQuickRedirect, false, 14584, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{objArr}, this, changeQuickRedirect, false, 14584, new Class[]{Object[].class}, Object.class);
        }
        // isInstance is false for null, so a null first argument ends here without logging or
        // fetching.
        boolean isInstance = ProfileLoadMoreRequest.class.isInstance(objArr[0]);
        if (!isInstance) {
            return null;
        }
        ProfileLoadMoreRequest immersedStatusBarHelper = (ProfileLoadMoreRequest) objArr[0];
        if (Logger.debug()) {
            Logger.e("ProfileShortVideoTransUtils", "mShortVideoProfileLoadmore");
        }
        Map hashMap = new HashMap();
        long groupId = immersedStatusBarHelper.getGroupId();
        long userId = immersedStatusBarHelper.getUserId();
        long startCursor = immersedStatusBarHelper.getStartCursor();
        // Load more only when every paging parameter is valid
        if (groupId <= 0 || userId <= 0 || startCursor <= 0) {
            return null;
        }
        // Ids are sent as decimal strings, so group 123 becomes "123"; with startCursor 0, the
        // check above returns before this point and no fetch happens.
        hashMap.put("group_id", String.valueOf(groupId));
        hashMap.put("user_id", String.valueOf(userId));
        hashMap.put("start_cursor", String.valueOf(startCursor));
        if (Logger.debug()) {
            Logger.e("ProfileShortVideoTransUtils", "group_id " + groupId + " user_id " + userId + " start_cursor " + startCursor);
        }
        this.target.fetchLoadMore(hashMap);
        return null;
    }
}
