package com.ss.android.article.base.feature.event;

import com.ss.android.common.event.EventBus;

/**
 * The profile page's events: a follow or block made on another screen, or a request to load the
 * profile again. UserProfileFragment listens on them while it is shown.
 */
public class ProfileEvents {
    public static final EventBus.PrefKey FOLLOW_EVENT = new EventBus.PrefKey("TYPE_PROFILE_FOLLOW");
    public static final EventBus.PrefKey BLOCK_EVENT = new EventBus.PrefKey("TYPE_PROFILE_BLOCK");
    public static final EventBus.PrefKey REFRESH_EVENT = new EventBus.PrefKey("TYPE_PROFILE_REFRESH");
}
