package com.ss.android.weather.city.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.article.weather.R;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;

/**
 * City manager screen: hosts PickCityFragment, where the picked cities are listed, reordered,
 * deleted and added.
 */
public class PickCityActivity extends SwipeBackBaseActivity {
    @Override
    public int getLayout() {
        return R.layout.seach_city_activiy;
    }

    @Override
    public void init() {
        super.init();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, new PickCityFragment(), "pick_city_fragment");
        fragmentTransaction.commit();
    }

    /** The back key and the swipe hand the list's changes back as the screen's back arrow does. */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof PickCityFragment) {
            ((PickCityFragment) fragment).handleBack();
        } else {
            super.onBackPressed();
        }
    }
}
