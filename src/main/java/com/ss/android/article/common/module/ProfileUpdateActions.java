/*
 * Holds one shared EventBus.PrefKey named profile_update_action for profile update events.
 */
package com.ss.android.article.common.module;

import com.ss.android.common.event.EventBus;

public class ProfileUpdateActions {
    public static final EventBus.PrefKey profileUpdateAction = new EventBus.PrefKey("profile_update_action");
}
