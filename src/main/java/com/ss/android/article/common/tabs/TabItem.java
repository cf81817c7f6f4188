package com.ss.android.article.common.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ss.android.article.common.view.PagerSlidingTabStrip;

/**
 * One page of a BaseTabFragment: its tab (id and title), the fragment class shown and its
 * arguments.
 */
public class TabItem {
    public final PagerSlidingTabStrip.Tab tab;
    public final Class<? extends Fragment> fragmentClass;
    public final Bundle args;

    public TabItem(PagerSlidingTabStrip.Tab tab, Class<? extends Fragment> fragmentClass, Bundle args) {
        this.tab = tab;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
