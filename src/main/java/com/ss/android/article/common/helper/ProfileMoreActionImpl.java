package com.ss.android.article.common.helper;

import com.ss.android.article.common.view.ProfileMoreItem;

/**
 * A menu row's action: closes the menu and hands the row's action code to the helper's listener.
 */
class ProfileMoreActionImpl implements ProfileMoreItem.Action {
    private final ProfileMoreHelper helper;
    private final int actionType;

    ProfileMoreActionImpl(ProfileMoreHelper helper, int actionType) {
        this.helper = helper;
        this.actionType = actionType;
    }

    @Override
    public void onAction() {
        helper.dismissMenu();
        if (helper.listener != null) {
            helper.listener.onAction(actionType);
        }
    }
}
