/*
 * Pager adapter that serves the activity's prebuilt fragments by position. The page count is the
 * length of the fragments array, 3, so every slot must be filled before the adapter is attached.
 */
package com.ss.android.article.base.feature.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ss.android.common.app.BaseFragmentPagerAdapter;

public class TabPagerAdapter extends BaseFragmentPagerAdapter {
    final MessageTabActvity activity;

    TabPagerAdapter(MessageTabActvity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return this.activity.fragments[position];
    }

    @Override
    public int getCount() {
        return this.activity.fragments.length;
    }
}
