/*
 * Keeps the TabItem list behind the page count and titles, plus a map from position to fragment.
 * instantiateItem fills that map and destroyItem empties it, so getFragment and selectItem reach
 * only pages that are currently attached. getItem creates a new fragment from the item's class
 * name and arguments whenever the base adapter has no live fragment for that position.
 */
package com.ss.android.article.common.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a BaseTabFragment: one fragment per TabItem, created from its class and arguments.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final List<TabItem> items = new ArrayList<>();
    /**
     * Holds only instantiated fragments; any other position gives null from getFragment.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void setItems(List<TabItem> tabItems) {
        items.clear();
        if (tabItems != null) {
            items.addAll(tabItems);
        }
        // Makes the pager re-read getCount and the titles. The fragment map is not cleared here,
        // so its entries stay keyed by position until the pager destroys them.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        TabItem item = items.get(position);
        // Builds the class through its public no-arg constructor, which must exist, and sets
        // item.args as its arguments.
        return Fragment.instantiate(context, item.fragmentClass.getName(), item.args);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).tab.title;
    }

    public String getTabIdByPosition(int position) {
        return position >= 0 && position < items.size() ? items.get(position).tab.id : null;
    }

    public int getTabPositionById(String tabId) {
        for (int i = 0; i < items.size(); i++) {
            // A null tabId never matches, but an item whose tab id is null makes this comparison
            // throw.
            if (items.get(i).tab.id.equals(tabId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hands the arguments to the page's fragment, or to the item when the fragment is not made yet.
     */
    public void selectItem(int position, Bundle args) {
        if (args == null || position < 0 || position >= items.size()) {
            return;
        }
        Fragment fragment = fragments.get(position);
        // A live fragment without arguments gets nothing. The bundle then goes into the item's own
        // args, which getItem reads the next time that page is created.
        if (fragment != null && fragment.getArguments() != null) {
            fragment.getArguments().putAll(args);
        } else if (items.get(position).args != null) {
            items.get(position).args.putAll(args);
        }
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
