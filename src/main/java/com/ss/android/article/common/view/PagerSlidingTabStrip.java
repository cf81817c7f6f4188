/*
 * Builds one TextView per adapter page inside a horizontal LinearLayout and keeps the highlighted
 * title and the scroll position in step with the ViewPager. setViewPager hooks a page-change
 * listener that recolours the tabs and forwards every callback to whatever listener
 * setOnPageChangeListener last stored, then builds the tabs; notifyDataSetChanged rebuilds them
 * from scratch. The pager's adapter must already be set, and setTabLayoutParams must come before
 * the build for its params to apply.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.common.event.EventBus;

/**
 * A row of tab titles over a ViewPager: a tap selects the page (and is posted under
 * TYPE_PAGER_TAB_CLICK with the strip's context), the selected title is highlighted.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    public static final EventBus.PrefKey TYPE_PAGER_TAB_CLICK = new EventBus.PrefKey("pager_tab_click");
    private static final int SELECTED_COLOR = 0xFFF85959;
    private static final int NORMAL_COLOR = 0xFF222222;

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    private LinearLayout.LayoutParams tabLayoutParams;

    public static class Tab {
        public final String id;
        public final String title;

        public Tab(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container wraps its tabs' total width, so the scroll view can scroll when they are
        // wider than the strip.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The delegate is read at each callback, so setOnPageChangeListener may be called
                // before or after setViewPager.
                if (delegateListener != null) {
                    delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
                if (delegateListener != null) {
                    delegateListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegateListener != null) {
                    delegateListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    /** The layout params each tab is added with; by default a tab wraps its title. */
    public void setTabLayoutParams(LinearLayout.LayoutParams params) {
        this.tabLayoutParams = params;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    public void notifyDataSetChanged() {
        // Old tabs are dropped first, so without a pager or an adapter the strip ends up empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        // 12dp converted to pixels, e.g. 24px at density 2, used on each side of a title.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each click listener captures its own final copy of the index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is posted before the page changes; when the page does change, the
                    // pager listener reaches updateSelection.
                    EventBus.post(TYPE_PAGER_TAB_CLICK, getContext(), position);
                    pager.setCurrentItem(position);
                }
            });
            // Each tab gets its own copy of the shared params, so one LayoutParams object is never
            // attached to several views.
            tabsContainer.addView(tab, tabLayoutParams != null ? new LinearLayout.LayoutParams(tabLayoutParams)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateSelection(pager.getCurrentItem());
    }

    private void updateSelection(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
        View tab = tabsContainer.getChildAt(selected);
        if (tab != null) {
            // Centres the tab: with tab left 400, tab width 100 and strip width 300 the target is
            // 400 - 100 = 300, which shows 300 to 600 with the tab at 400 to 500; an index past
            // the last tab finds no child and skips the scroll.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
