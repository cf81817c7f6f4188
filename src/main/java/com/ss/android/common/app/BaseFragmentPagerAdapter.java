/*
 * Supplies a ViewPager with fragments that live in the FragmentManager. instantiateItem and
 * destroyItem queue add, attach and detach on one shared transaction f, which finishUpdate commits
 * at once and then clears. startUpdate records the container id that every tag embeds, and
 * setPrimaryItem keeps the menu and the user-visible hint on only for the current page.
 */
package com.ss.android.common.app;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager of fragments that stay in the FragmentManager when paged away (detached, not removed),
 * found again by their tag: getFragmentTag(position), by default built from the container id and
 * getItemId(position).
 */
public abstract class BaseFragmentPagerAdapter extends PagerAdapter {
    protected final FragmentManager fragmentManager;
    /** The transaction of the current update; subclasses reach it by this name. */
    protected FragmentTransaction f;
    protected Fragment currentPrimaryItem;
    private int containerId;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        return position;
    }

    public String getFragmentTag(int position) {
        return makeFragmentName(containerId, getItemId(position));
    }

    /** The tag instantiateItem gives the fragment of item id in the pager of viewId. */
    public static String makeFragmentName(int viewId, long id) {
        // For viewId 7 and id 2 this gives "android:switcher:7:2". Because tags follow getItemId,
        // two positions with the same id share one fragment.
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The id is part of every tag and is also where fragments are added, so a pager without
        // one is refused.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
        containerId = container.getId();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        containerId = container.getId();
        if (f == null) {
            f = fragmentManager.beginTransaction();
        }
        String tag = getFragmentTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A fragment found by its tag was detached earlier and is reattached with its state.
        // getItem is called only for a tag not yet in the manager.
        if (fragment != null) {
            f.attach(fragment);
        } else {
            fragment = getItem(position);
            f.add(container.getId(), fragment, tag);
        }
        // Pages other than the primary start with their menu and visibility hint off;
        // setPrimaryItem turns them on later.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (f == null) {
            f = fragmentManager.beginTransaction();
        }
        // The fragment is detached, not removed, so it stays under its tag and instantiateItem can
        // find it again.
        f.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (f != null) {
            // The commit runs now, so the fragments' views exist before the pager calls
            // isViewFromObject. Allowing state loss lets it run even after the state was saved.
            f.commitNowAllowingStateLoss();
            f = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved here; the fragments' state stays with the FragmentManager.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
