/*
 * Hosts a ViewPager of tab pages with a PagerSlidingTabStrip above it; subclasses supply the
 * layout, the two view ids and the tab list. onCreateView inflates the layout and keeps its root,
 * and onViewCreated looks up the pager and strip in that root, builds the TabPagerAdapter, loads
 * the tabs, picks the starting page and binds the strip to the pager. Page events come back
 * through a TabPageChangeListener that updates currentPosition and forwards to an optional
 * external listener. The adapter-backed lookups, setTabItems and refresh need onViewCreated to
 * have run first. Each method hands the call to PatchProxy when isSupport reports a redirect for
 * it, and runs its own body only otherwise.
 */
package com.ss.android.article.common.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.refresh.Refreshable;
import com.ss.android.article.common.view.PagerSlidingTabStrip;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.ui.view.SSViewPager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseTabFragment extends AbsFragment implements Refreshable {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Index of a chosen tab, or -1 for none; getCurrentTabId reads it only when selectedTabId is
    * empty and it is zero or more.
    */
   protected int selectedPosition = -1;
   /**
    * Takes priority over selectedPosition in getCurrentTabId whenever it is non-empty.
    */
   public String selectedTabId = null;
   public TabPagerAdapter adapter;
   /**
    * Package-private so TabPageChangeListener can write it when a page is selected; seeded by
    * getInitialPosition in onViewCreated.
    */
   int currentPosition;
   /**
    * May be null; TabPageChangeListener checks it before every forward.
    */
   ViewPager.OnPageChangeListener externalPageChangeListener;
   /**
    * Built with this fragment during field initialization and registered on the tab strip in
    * onViewCreated.
    */
   private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
   private View rootView;
   private Set initializedTabs = new HashSet();
   protected SSViewPager viewPager;
   protected PagerSlidingTabStrip tabStrip;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16853, new Class[]{Bundle.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16853, new Class[]{Bundle.class}, Void.TYPE);
      } else {
         super.onCreate(savedInstanceState);
         // Opts this fragment in to options-menu callbacks.
         this.setHasOptionsMenu(true);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view;
      if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 16854, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
         view = (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 16854, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
      } else {
         // attachToRoot is false because the framework adds the returned view to container itself;
         // rootView is kept for the view lookups in onViewCreated.
         this.rootView = inflater.inflate(this.getLayoutRes(), container, false);
         view = this.rootView;
      }

      return view;
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 16855, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 16855, new Class[]{View.class, Bundle.class}, Void.TYPE);
      } else {
         super.onViewCreated(view, savedInstanceState);
         // Both views must exist in the inflated layout with these types, or the cast or the later
         // calls on them fail.
         this.tabStrip = (PagerSlidingTabStrip)this.rootView.findViewById(this.getTabStripId());
         this.viewPager = (SSViewPager)this.rootView.findViewById(this.getViewPagerId());
         this.adapter = new TabPagerAdapter(this.getActivity(), this.getChildFragmentManager());
         List<TabItem> tabItems = this.getTabItems();
         // The adapter goes on the pager before any items are loaded, so the pager and strip are
         // wired even when the tab list is null or empty.
         this.viewPager.setAdapter(this.adapter);
         if (tabItems != null && !tabItems.isEmpty()) {
            this.adapter.setItems(tabItems);
            // Tells the pager the page count changed, so the setCurrentItem calls below can move
            // to one of the new pages.
            this.adapter.notifyDataSetChanged();
            // currentPosition gets the computed start page even when the saved position below is
            // used to move the pager.
            this.currentPosition = this.getInitialPosition();
            // A position stored in the arguments under the same key onSaveInstanceState writes
            // wins and is jumped to without animation; otherwise the computed start page is shown
            // with the pager's default smooth scroll.
            if (this.getArguments() != null && this.getArguments().containsKey("last_selected_item_pos")) {
               this.viewPager.setCurrentItem(this.getArguments().getInt("last_selected_item_pos"), false);
            } else {
               this.viewPager.setCurrentItem(this.currentPosition);
            }
         }

         // Runs even when no tabs were loaded, so the strip is always bound to this pager.
         this.tabStrip.setViewPager(this.viewPager);
         // Page events reach TabPageChangeListener through the strip rather than through a
         // listener set on the pager here.
         this.tabStrip.setOnPageChangeListener(this.pageChangeListener);
      }
   }

   /**
    * Returning null or an empty list leaves the pager with no loaded items.
    */
   public abstract List<TabItem> getTabItems();

   public abstract int getLayoutRes();

   public abstract int getViewPagerId();

   public abstract int getTabStripId();

   @Override
   public void refresh() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16856, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16856, new Class[0], Void.TYPE);
      } else {
         // Delegates to whichever page is showing; nothing happens when that page is null or not
         // Refreshable, since instanceof is false for both.
         Fragment currentFragment = this.getCurrentFragment();
         if (currentFragment instanceof Refreshable) {
            ((Refreshable)currentFragment).refresh();
         }

      }
   }

   public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
      // Holds a single listener; a new call replaces the old one and null stops forwarding.
      this.externalPageChangeListener = listener;
   }

   /**
    * Turns getCurrentTabId into a page index, falling back to 0 when there is no adapter, the id
    * is null, or the lookup returns a negative index; for example a lookup of -1 gives 0 and a
    * lookup of 3 gives 3.
    */
   private int getInitialPosition() {
      int defaultPosition = 0;
      int position;
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16858, new Class[0], Integer.TYPE)) {
         position = ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16858, new Class[0], Integer.TYPE)).intValue();
      } else if (this.adapter == null || this.getCurrentTabId() == null) {
         position = defaultPosition;
      } else {
         int tabPosition = this.getTabPositionById(this.getCurrentTabId());
         position = defaultPosition;
         if (tabPosition >= 0) {
            position = tabPosition;
         }
      }

      return position;
   }

   public String getTabIdByPosition(int position) {
      String tabId;
      if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 16859, new Class[]{Integer.TYPE}, String.class)) {
         tabId = (String)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 16859, new Class[]{Integer.TYPE}, String.class);
      } else {
         // Reads the adapter directly, so calling this before onViewCreated throws.
         tabId = this.adapter.getTabIdByPosition(position);
      }

      return tabId;
   }

   public int getTabPositionById(String tabId) {
      int position;
      if (PatchProxy.isSupport(new Object[]{tabId}, this, changeQuickRedirect, false, 16860, new Class[]{String.class}, Integer.TYPE)) {
         position = ((Integer)PatchProxy.accessDispatch(new Object[]{tabId}, this, changeQuickRedirect, false, 16860, new Class[]{String.class}, Integer.TYPE)).intValue();
      } else {
         // A negative result means the id was not found, as getInitialPosition treats it.
         position = this.adapter.getTabPositionById(tabId);
      }

      return position;
   }

   /**
    * Resolves in order: a non-empty selectedTabId, then the id at selectedPosition, then
    * getDefaultTabId; with selectedTabId null and selectedPosition 2 the result is the id of tab
    * 2.
    */
   public String getCurrentTabId() {
      String tabId;
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16861, new Class[0], String.class)) {
         tabId = (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16861, new Class[0], String.class);
      } else if (!TextUtils.isEmpty(this.selectedTabId)) {
         tabId = this.selectedTabId;
      } else if (this.selectedPosition >= 0) {
         tabId = this.getTabIdByPosition(this.selectedPosition);
      } else {
         tabId = this.getDefaultTabId();
      }

      return tabId;
   }

   /**
    * Subclasses override this to name the tab to start on when nothing else was selected.
    */
   public String getDefaultTabId() {
      return "";
   }

   public void selectTabWithArgs(int position, Bundle args) {
      if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), args}, this, changeQuickRedirect, false, 16864, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), args}, this, changeQuickRedirect, false, 16864, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE);
      } else if (this.viewPager != null && this.viewPager.getAdapter() != null) {
         int count = this.viewPager.getAdapter().getCount();
         if (position >= 0 && position < count) {
            // The adapter receives the arguments before the page switch, and the switch is made
            // without animation.
            this.adapter.selectItem(position, args);
            this.viewPager.setCurrentItem(position, false);
         }

      }
   }

   public void selectTab(int position) {
      if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 16866, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 16866, new Class[]{Integer.TYPE}, Void.TYPE);
      } else if (this.viewPager != null && this.viewPager.getAdapter() != null) {
         // Same range check as selectTabWithArgs, but no arguments reach the adapter.
         int count = this.viewPager.getAdapter().getCount();
         if (position >= 0 && position < count) {
            this.viewPager.setCurrentItem(position, false);
         }

      }
   }

   public int getCurrentPosition() {
      int position;
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16870, new Class[0], Integer.TYPE)) {
         position = ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16870, new Class[0], Integer.TYPE)).intValue();
      } else if (this.viewPager != null) {
         // Once the view exists the pager is the source of truth; before that the start page is
         // computed, which is 0 while the adapter is still null.
         position = this.viewPager.getCurrentItem();
      } else {
         position = this.getInitialPosition();
      }

      return position;
   }

   public void onDestroy() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16871, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16871, new Class[0], Void.TYPE);
      } else {
         // The set is emptied before the superclass teardown.
         this.initializedTabs.clear();
         super.onDestroy();
      }
   }

   public Fragment getFragmentAt(int position) {
      Fragment fragment;
      if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 16872, new Class[]{Integer.TYPE}, Fragment.class)) {
         fragment = (Fragment)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 16872, new Class[]{Integer.TYPE}, Fragment.class);
      } else {
         fragment = this.adapter.getFragment(position);
      }

      return fragment;
   }

   public Fragment getCurrentFragment() {
      Fragment fragment;
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16873, new Class[0], Fragment.class)) {
         fragment = (Fragment)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16873, new Class[0], Fragment.class);
      } else {
         // Combines the current page index with the adapter lookup, so it needs the adapter
         // created in onViewCreated.
         fragment = this.getFragmentAt(this.getCurrentPosition());
      }

      return fragment;
   }

   public void setTabItems(List<TabItem> tabItems) {
      if (PatchProxy.isSupport(new Object[]{tabItems}, this, changeQuickRedirect, false, 16877, new Class[]{List.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{tabItems}, this, changeQuickRedirect, false, 16877, new Class[]{List.class}, Void.TYPE);
      } else {
         // The strip is refreshed after the adapter gets the new list so its tabs match; both
         // views must already exist.
         this.adapter.setItems(tabItems);
         this.tabStrip.notifyDataSetChanged();
      }
   }

   public void onSaveInstanceState(Bundle outState) {
      if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 16878, new Class[]{Bundle.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, 16878, new Class[]{Bundle.class}, Void.TYPE);
      } else {
         // Stores the visible page under the key that onViewCreated checks in the arguments and
         // onViewStateRestored reads back.
         outState.putInt("last_selected_item_pos", this.getCurrentPosition());
         super.onSaveInstanceState(outState);
      }
   }

   public void onViewStateRestored(Bundle savedInstanceState) {
      if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16879, new Class[]{Bundle.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16879, new Class[]{Bundle.class}, Void.TYPE);
      } else {
         if (savedInstanceState != null) {
            // A default of -1 marks a missing entry; a found position is range-checked in
            // selectTabWithArgs, which also hands the whole saved bundle to the adapter.
            int position = savedInstanceState.getInt("last_selected_item_pos", -1);
            if (position != -1) {
               this.selectTabWithArgs(position, savedInstanceState);
            }
         }

         // Runs after the view is created, so viewPager is already set when the saved tab is
         // reselected above.
         super.onViewStateRestored(savedInstanceState);
      }
   }

   public ViewPager getViewPager() {
      return this.viewPager;
   }
}
