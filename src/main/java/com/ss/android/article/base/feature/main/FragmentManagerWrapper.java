package com.ss.android.article.base.feature.main;

import android.support.v4.app.FragmentManager;

/** The fragment manager that the main screen's tab host adds its tab fragments with. */
public final class FragmentManagerWrapper {
    private FragmentManagerWrapper() {
    }

    /** The activity's own manager: the tabs' fragments live as long as the activity. */
    public static FragmentManager wrap(FragmentManager manager) {
        return manager;
    }
}
