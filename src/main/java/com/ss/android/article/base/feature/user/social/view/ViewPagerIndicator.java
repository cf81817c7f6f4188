/*
 * Draws a row of tab views with an underline that follows a ViewPager. setTabs fills the row,
 * measures each tab and sizes the underline to the widest one. onPageScrolled moves the underline
 * by interpolating between the left edges of two tabs, while onPageSelected marks the selected
 * tab. currentPage and scrollState, kept by onPageSelected and onPageScrollStateChanged, decide
 * which way a scroll is going. Pager events arrive through an outside listener, and setViewPager
 * must be called before scrolling moves anything.
 */
package com.ss.android.article.base.feature.user.social.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ViewPagerIndicator extends RelativeLayout implements ViewPager.OnPageChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wraps one tab view; width is filled in by setTabs, and both colours are derived from the
     * view's text colours at construction.
     */
    public static class TabItem {
        public View view;
        int selectedColor;
        int defaultColor;
        int width;

        public TabItem(TextView view) {
            this.view = view;
            defaultColor = view.getTextColors().getDefaultColor();
            // Same RGB as the default colour at alpha 153 of 255, which is 60 percent opacity.
            selectedColor = Color.argb(153, Color.red(defaultColor), Color.green(defaultColor), Color.blue(defaultColor));
        }
    }

    private ArrayList<TabItem> tabs = new ArrayList<>();

    private LinearLayout tabContainer;
    private LinearLayout lineView;
    /**
     * Page a drag started from; onPageScrolled compares it with the reported position to tell the
     * scroll direction.
     */
    private int currentPage;
    /**
     * Last state from onPageScrollStateChanged; it starts at 0, the same value as
     * SCROLL_STATE_IDLE.
     */
    private int scrollState;
    /**
     * -1 until setTabs selects tab 0; setSelectedPosition skips a position equal to this.
     */
    private int selectedPosition = -1;
    ViewPager viewPager;

    public ViewPagerIndicator(Context context) {
        super(context);
        initView(null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, 14782, new Class[]{AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, changeQuickRedirect, false, 14782, new Class[]{AttributeSet.class}, Void.TYPE);
            return;
        }
        // attrs from the layout also go to the inner tab row, so the attributes it reads apply
        // there too.
        tabContainer = new LinearLayout(getContext(), attrs);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER);
        lineView = new LinearLayout(getContext());

        // The tab row fills the whole indicator; the underline is added after it, so it is drawn
        // over the tabs along the bottom edge.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(lp);
        addView(tabContainer);

        // 2dp in pixels, for example 6 px at a density of 3; setLineHeight can replace it later.
        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lineView.setLayoutParams(lp);
        addView(lineView);
        lineView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setGravity(int gravity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 14783, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 14783, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            tabContainer.setGravity(gravity);
        }
    }

    public void setLineHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 14784, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 14784, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            lineView.getLayoutParams().height = height;
        }
    }

    public void setLineColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 14785, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 14785, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            lineView.setBackgroundColor(color);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setTabs(ArrayList<TabItem> tabs) {
        if (PatchProxy.isSupport(new Object[]{tabs}, this, changeQuickRedirect, false, 14786, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabs}, this, changeQuickRedirect, false, 14786, new Class[]{ArrayList.class}, Void.TYPE);
        } else {
            // The caller's list is stored, not copied, so the activity's tabs and this indicator
            // work on the same items.
            this.tabs = tabs;
            tabContainer.removeAllViews();

            int lineWidth = 0;
            for (TabItem tabItem : this.tabs) {
                LinearLayout.LayoutParams layoutParams;
                // TextView tabs keep the layout params they were built with, such as createTab's
                // margins; any other view gets plain wrap_content params.
                if (tabItem.view instanceof TextView) {
                    tabContainer.addView(tabItem.view, tabItem.view.getLayoutParams());
                } else {
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tabContainer.addView(tabItem.view, layoutParams);
                }
                // measure(0, 0) passes an UNSPECIFIED spec on both axes, so each tab reports its
                // natural size before any layout pass.
                tabItem.view.measure(0, 0);
                tabItem.width = tabItem.view.getMeasuredWidth();
                // The underline takes the widest tab's width: tabs 120, 150 and 130 px wide give a
                // 150 px line.
                lineWidth = Math.max(tabItem.width, lineWidth);
            }
            if (tabs.size() > 0) {
                // Tab 0 starts selected, which also makes a later setSelectedPosition(0) a no-op.
                selectedPosition = 0;
                if (this.tabs.get(selectedPosition) != null && this.tabs.get(selectedPosition).view != null) {
                    this.tabs.get(selectedPosition).view.setSelected(true);
                }
            }
            // With no tabs, or only zero-width ones, the line keeps its MATCH_PARENT width.
            if (lineWidth > 0) {
                setLineWidth(lineWidth);
            }
            // PagerIndicatorUpdater is queued on the view's message queue, so it runs after this
            // call returns rather than inside it.
            post(new PagerIndicatorUpdater(this));
        }
    }

    private void setLineWidth(int lineWidth) {
        if (PatchProxy.isSupport(new Object[]{new Integer(lineWidth)}, this, changeQuickRedirect, false, 14787, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(lineWidth)}, this, changeQuickRedirect, false, 14787, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            lineView.getLayoutParams().width = lineWidth;
        }
    }

    public void scrollLine(int position, int positionWantTo, float positionOffset) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Integer(positionWantTo), new Float(positionOffset)}, this, changeQuickRedirect, false, 14788, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Integer(positionWantTo), new Float(positionOffset)}, this, changeQuickRedirect, false, 14788, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE);
        } else if (tabs.isEmpty()) { // 对应的TabItem没创建完成
            return;
        } else {
            // Both positions are clamped into 0 to size-1, so the position+1 that onPageScrolled
            // passes on the last page, 3 with three tabs, becomes 2.
            if (position >= tabs.size()) {
                position = tabs.size() - 1;
            }
            if (position < 0) {
                position = 0;
            }
            if (positionWantTo >= tabs.size()) {
                positionWantTo = tabs.size() - 1;
            }
            if (positionWantTo < 0) {
                positionWantTo = 0;
            }

            View view = tabs.get(position).view;
            View viewWantTo = tabs.get(positionWantTo).view;

            // Either branch gives the lower tab's left edge plus the gap times positionOffset,
            // matching ViewPager's offset, which runs from the lower page toward the next. With
            // lefts 40 and 240 and offset 0.25 the line sits at 40 + 200 * 0.25 = 90 whichever way
            // the drag goes; the cast drops any fraction.
            int transXDistance = 0;
            if (position > positionWantTo) {
                float offset = (view.getLeft() - viewWantTo.getLeft()) * positionOffset;
                transXDistance = (int) (viewWantTo.getLeft() + offset);
            } else {
                transXDistance = (int) ((viewWantTo.getLeft() - view.getLeft()) * positionOffset + view.getLeft());
            }
            lineView.setTranslationX(transXDistance);
        }
    }

    public void setSelectedPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14789, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14789, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (position == this.selectedPosition || !isValidPosition(position)) {
            return;
        } else {
            this.selectedPosition = position;
            for (int index = 0; index < tabs.size(); index++) {
                if (tabs.get(index) != null && tabs.get(index).view != null) {
                    tabs.get(index).view.setSelected(index == selectedPosition);
                }
            }
        }
    }

    private boolean isValidPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14790, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14790, new Class[]{Integer.TYPE}, Boolean.TYPE);
        } else {
            return position >= 0 && position < tabs.size();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 14791, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 14791, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (viewPager != null) {
            int currentPostiion, targetPosition;
            // currentPage at or below position means the drag heads to position+1; above it means
            // heading back, so position+1 is the start. Dragging back from page 2 reports position
            // 1 with the offset falling toward 0, giving start 2 and target 1.
            if (currentPage <= position) { //向左滚动
                currentPostiion = position;
                targetPosition = position + 1;
            } else { //向右滚动
                currentPostiion = position + 1;
                targetPosition = position;
            }
            scrollLine(currentPostiion, targetPosition, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14792, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14792, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // During a drag or settle, currentPage keeps the page the drag began on, so the
            // direction in onPageScrolled stays fixed until the pager is idle again.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                this.currentPage = position;
            }
            setSelectedPosition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 14793, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 14793, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.scrollState = state;
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager settles, currentPage catches up with the page it landed on; this
                // reads viewPager, so setViewPager must have been called first.
                currentPage = viewPager.getCurrentItem();
            }
        }
    }
}
