package com.ss.android.article.common.helper;

import com.ss.android.account.SpipeData;
import com.ss.android.article.common.module.ProfileUpdateActions;
import com.ss.android.common.event.EventBus;

/**
 * Tells the screens that show the signed-in user's profile (avatar, name) to take it up again.
 * AppData calls it when the main screen starts.
 */
public class ProfileProxy {

    public static void update() {
        if (SpipeData.getInstance().isLogin()) {
            EventBus.post(ProfileUpdateActions.profileUpdateAction);
        }
    }
}
