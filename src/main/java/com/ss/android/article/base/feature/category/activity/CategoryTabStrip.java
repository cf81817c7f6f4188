/*
 * Shows one tab per ViewPager page in a horizontal scroll view, moves a short coloured line under
 * the selected tab as the pager slides, and keeps the selected tab scrolled into view.
 * setViewPager must come first: it installs the inner page listener and builds the tabs from the
 * adapter, which must also implement CategoryProvider. onPageScrolled stores currentPosition and
 * positionOffset, which onDraw, draw and getSelectedTabRect all read to place the line and the
 * coloured copy of the tab text between two tabs. Most methods first ask PatchProxy.isSupport and,
 * if it agrees, hand the call to PatchProxy.accessDispatch instead of running their own body.
 */
package com.ss.android.article.base.feature.category.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.weather.R;
import com.ss.android.common.ui.view.TextDrawable;
import com.ss.android.perf.PerfTracer;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import java.util.LinkedHashMap;

/**
 * A horizontal scroll view showing one tab per page of a ViewPager, with a short
 * line drawn below the selected tab.
 */
public class CategoryTabStrip extends HorizontalScrollView {
    /**
     * Passed to the PatchProxy.isSupport checks in this class's methods, each with its own method
     * number; when a check succeeds, the method's body is skipped and PatchProxy.accessDispatch's
     * result is used instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so it is shared by all instances: it becomes true the first time any strip finishes
     * draw and is never reset here.
     */
    private static boolean sDrawn = false;

    public enum Style {
        Light(0), Dark(1), Search(2), SearchDark(3);

        public static ChangeQuickRedirect changeQuickRedirect;

        public final int value;

        Style(int value) {
            this.value = value;
        }
    }

    /**
     * The pager's adapter must implement this, because rebuildTabs casts the adapter to it to read
     * each page's CategoryTab; any other adapter causes a ClassCastException there.
     */
    public static interface CategoryProvider {
        CategoryTab getCategory(int position);
    }

    public static interface OnTabClickListener {
        void onTabClick(int position);
        void onTabChange(int position);
    }

    /**
     * Installed on the pager by setViewPager; it updates this strip first and then forwards each
     * event to onPageChangeListener if one is set.
     */
    private final PageChangeListener pageListener = new PageChangeListener();

    private Style style = Style.Light;

    ViewPager viewPager;

    /**
     * Copied from the adapter's count in rebuildTabs; updateAllTabs and the idle handling in
     * onPageScrollStateChanged use it rather than the container's child count.
     */
    int tabCount;

    private int selectedPosition;

    private boolean isDragging;

    /**
     * The page at the left of the pager's viewport, as reported by onPageScrolled; it picks the
     * tab under the line and the three tabs whose text is overdrawn in draw.
     */
    int currentPosition = 0;

    /**
     * Fraction from 0 to 1 of the way from currentPosition towards the next page, used to
     * interpolate the line and the clip rectangle between the two tabs.
     */
    float positionOffset = 0;

    private Paint backgroundPaint;

    /**
     * Rectangle around the selected tab's text, interpolated toward the next tab, filled by
     * getSelectedTabRect during scrollToTab; draw clips the coloured text copies to it, so only
     * the part under this rectangle shows in the highlight colour.
     */
    private Rect clipBounds = new Rect();

    private Rect tabBounds = new Rect();

    /**
     * Starts as 10 and is turned from dp into pixels in the constructor; it is the gap scrollToTab
     * keeps between the selected text and either edge of the visible area.
     */
    private int scrollPadding = 10;

    /**
     * Converted from dp in the constructor; at 0 it gives 0 pixels, so tabs after the first get no
     * extra left margin unless this start value changes.
     */
    private int tabMargin = 0;

    private int tabEdgePadding;

    private int dotMargin;

    private int textPadding;

    /**
     * Last scroll X that scrollToTab asked for; scrollTo is only called when a newly computed
     * target differs from it.
     */
    private int scrollTarget = 0;

    private int downX;

    LinearLayout tabContainer;

    CategoryManager categoryManager;

    OnTabClickListener tabClickListener;
    /**
     * Receives every pager event after this strip has handled it, because setViewPager replaces
     * the pager's own listener with pageListener.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener;

    private boolean showBottomLine = true;

    private Paint linePaint;

    private boolean nightMode;

    /**
     * Used with TextView.setTextSize(float), so it is in scaled pixels; zero or less leaves the
     * text size from the tab layout in bindTab.
     */
    float tabTextSize;

    /**
     * When true, the selected tab's text is drawn one unit larger than tabTextSize, set in bindTab
     * and again in onPageSelected.
     */
    boolean scaleSelectedText = false;

    /**
     * The first tab uses firstTabParams with no margin; every later tab uses tabParams, whose left
     * margin is tabMargin.
     */
    private LinearLayout.LayoutParams firstTabParams;
    private LinearLayout.LayoutParams tabParams;

    /**
     * Holds tab views by category id so rebuildTabs can look up an existing view for a page before
     * falling back to inflating a new one.
     */
    private LinkedHashMap<String, View> viewsByKey = new LinkedHashMap<String, View>();

    private LayoutInflater inflater;

    private int lastX;

    /**
     * One coloured text copy for the tab before, at and after currentPosition, indexed by i -
     * currentPosition + 1 in draw, so the length of 3 must match that range.
     */
    private TextDrawable[] indicators = new TextDrawable[3];

    /**
     * Saves only currentPosition on top of the scroll view's own state; the order written in
     * writeToParcel must match the order read in the Parcel constructor.
     */
    static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final Creator<SavedState> CREATOR = new SavedState.SavedStateCreator();

        int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the parent state first and then currentPosition, the reverse of nothing: it
         * mirrors writeToParcel's order exactly.
         */
        private SavedState(Parcel in) {
            super(in);
            this.currentPosition = in.readInt();
        }

        /**
         * Writes the parent state before currentPosition so that SavedState(Parcel) can read them
         * back in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (!(PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 8715, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE))) {
                super.writeToParcel(dest, flags);
                dest.writeInt(this.currentPosition);
            } else {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 8715, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            }
        }

        private static class SavedStateCreator implements Parcelable.Creator<SavedState> {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        }
    }

    public CategoryTabStrip(Context context) {
        this(context, null);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds a horizontal LinearLayout as the only child of the scroll view, then turns the dp
     * sizes into pixels and prepares the paints, layout params and three indicator drawables that
     * later methods reuse.
     */
    public CategoryTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        categoryManager = CategoryManager.getInstance(context);
        inflater = LayoutInflater.from(context);

        // View groups skip onDraw by default; without this call the bottom line in onDraw would
        // never be painted.
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Extra right padding of one top_category_height after the last tab; getScrollRange and
        // scrollToTab subtract it from the usable width so the last tab can still be fully
        // revealed.
        final int padding =  context.getResources().getDimensionPixelOffset(R.dimen.top_category_height);
        tabContainer.setPadding(tabContainer.getPaddingLeft(), tabContainer.getPaddingTop(), padding, tabContainer.getPaddingBottom());
        addView(tabContainer);

        tabEdgePadding = (int) ViewUtils.dip2Px(getContext(), 3f);
        dotMargin = (int) ViewUtils.dip2Px(getContext(), 4F);
        textPadding = (int) ViewUtils.dip2Px(getContext(), 6F);

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // scrollPadding starts as the number 10 and becomes 10 dp in pixels here, for example 30
        // pixels on a display with density 3.
        scrollPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollPadding, dm);
        tabMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabMargin, dm);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);

        firstTabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabParams.leftMargin = tabMargin;

        // Filled once here; draw only restyles and repositions these three drawables on each
        // frame.
        for (int i = 0; i < indicators.length; i ++) {
            indicators[i] = new TextDrawable(getContext());
        }
    }

    /**
     * The new style affects tab text colours, dot images and backgrounds through updateAllTabs,
     * and the line and indicator colours on the next draw.
     */
    public void setStyle(Style style) {
        if (!(PatchProxy.isSupport(new Object[]{style}, this, changeQuickRedirect, false, 8681, new Class[]{Style.class}, Void.TYPE))) {
            this.style = style;
            refreshStyle();
        } else {
            PatchProxy.accessDispatch(new Object[]{style}, this, changeQuickRedirect, false, 8681, new Class[]{Style.class}, Void.TYPE);
        }
    }

    /**
     * Passed to ThemeResources.passThroughResId when colours and dot images are chosen, so tabs
     * and line switch resources through refreshStyle.
     */
    public void setNightMode(boolean nightMode) {
        if (!(PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8682, new Class[]{Boolean.TYPE}, Void.TYPE))) {
            this.nightMode = nightMode;
            refreshStyle();
        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8682, new Class[]{Boolean.TYPE}, Void.TYPE);
        }
    }

    public void setShowBottomLine(boolean show){
        if (!(PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8683, new Class[]{Boolean.TYPE}, Void.TYPE))) {
            this.showBottomLine = show;
            invalidate();
        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8683, new Class[]{Boolean.TYPE}, Void.TYPE);
        }
    }

    /**
     * Only stored and followed by a redraw; the new size reaches tab TextViews when bindTab or
     * onPageSelected next runs.
     */
    public void setTabTextSize(float tabTextSize) {
        if (!(PatchProxy.isSupport(new Object[]{new Float(tabTextSize)}, this, changeQuickRedirect, false, 8684, new Class[]{Float.TYPE}, Void.TYPE))) {
            this.tabTextSize = tabTextSize;
            invalidate();
        } else {
            PatchProxy.accessDispatch(new Object[]{new Float(tabTextSize)}, this, changeQuickRedirect, false, 8684, new Class[]{Float.TYPE}, Void.TYPE);
        }
    }

    public void setIsScaleSelectedTabText(boolean scaleSelectedText) {
        if (!(PatchProxy.isSupport(new Object[]{new Byte(scaleSelectedText ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8685, new Class[]{Boolean.TYPE}, Void.TYPE))) {
            this.scaleSelectedText = scaleSelectedText;
            invalidate();
        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte(scaleSelectedText ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8685, new Class[]{Boolean.TYPE}, Void.TYPE);
        }
    }

    /**
     * Returns the index of the last tab whose right edge fits inside the strip width minus its
     * left padding, but never less than 1.
     */
    public int getLastFullVisibleChildPosition() {
        if (!(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8686, new Class[0], Integer.TYPE))) {
            // Starts at the last index for the case where every tab fits; with no tabs this is -1
            // and the final max raises it to 1.
            int pos = tabContainer.getChildCount() - 1;
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View view = tabContainer.getChildAt(i);
                // Tab rights are in container coordinates, so with rights 100, 200 and 300 and a
                // width of 250 the tab at index 2 is the first to overflow and pos becomes 1.
                if (view.getRight() > getWidth() - getPaddingLeft()) {
                    pos = i - 1;
                    break;
                }
            }
            return Math.max(1, pos);
        } else {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8686, new Class[0], Integer.TYPE)).intValue();
        }
    }

    /**
     * Refreshes the style of the tab at the given position.
     */
    public void selectTab(int position) {
        if (!(PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8687, new Class[]{Integer.TYPE}, Void.TYPE))) {
            // Out-of-range positions are ignored; this only restyles the view and changes neither
            // currentPosition nor the pager.
            if (position < 0 || position >= tabContainer.getChildCount()) {
                return;
            }
            updateTabStyle(tabContainer.getChildAt(position));
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8687, new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * The field is set before the adapter check, so a pager without an adapter is still stored
     * before the IllegalStateException is thrown.
     */
    public void setViewPager(ViewPager viewPager) {
        if (!(PatchProxy.isSupport(new Object[]{viewPager}, this, changeQuickRedirect, false, 8688, new Class[]{ViewPager.class}, Void.TYPE))) {
            this.viewPager = viewPager;
            if (viewPager.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            // Replaces any listener already on the pager; callers who need pager events must
            // register through this strip's setOnPageChangeListener instead.
            viewPager.setOnPageChangeListener(pageListener);
            rebuildTabs();
        } else {
            PatchProxy.accessDispatch(new Object[]{viewPager}, this, changeQuickRedirect, false, 8688, new Class[]{ViewPager.class}, Void.TYPE);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    // Recreates all tabs from the pager's adapter, reusing tab views by category id.
    public void rebuildTabs() {
        if (!(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8689, new Class[0], Void.TYPE))) {
            PerfTracer.sInstance.mark("CategoryTabStrip#notifyDataSetChanged#Begin");
            // Every tab view is removed and added again in page order, so tab indices always equal
            // page indices after this call.
            tabContainer.removeAllViews();
            // Looks up views from a copy and clears the live map first, so a view is offered to at
            // most one page and any view not matched stays only in the discarded copy.
            LinkedHashMap<String, View> oldViewsByKey = new LinkedHashMap<String, View>(viewsByKey);
            viewsByKey.clear();
            tabCount = viewPager.getAdapter().getCount();
            final PagerAdapter adapter = viewPager.getAdapter();
            for (int i = 0; i < tabCount; i++) {
                // A null result from the map means bindTab inflates a fresh tab view for this
                // page.
                View view = oldViewsByKey.remove(((CategoryProvider) adapter).getCategory(i).categoryId);
                bindTab(i, adapter.getPageTitle(i), ((CategoryProvider) adapter).getCategory(i), view);
            }
            // bindTab gives text a temporary colour, so this pass is what applies the style's real
            // text colours, dots and backgrounds.
            updateAllTabs();
            // A new layout listener is added on each rebuild, carrying this strip so the class can
            // act once the rebuilt tabs are laid out.
            getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
            PerfTracer.sInstance.mark("CategoryTabStrip#notifyDataSetChanged#End");
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8689, new Class[0], Void.TYPE);
        }
    }

    /**
     * Draws the scroll view first, then repaints the text of the tabs next to currentPosition in
     * the highlight colour, clipped to clipBounds, so the highlight appears to slide with the
     * pager.
     */
    @Override
    public void draw(Canvas c) {
        if (!(PatchProxy.isSupport(new Object[]{c}, this, changeQuickRedirect, false, 8691, new Class[]{Canvas.class}, Void.TYPE))) {
            super.draw(c);
            sDrawn = true;
            for (int i = 0; i < tabContainer.getChildCount(); i ++) {
                // Only tabs from currentPosition - 1 to currentPosition + 1 qualify, which keeps
                // the indicator index between 0 and 2.
                if (!(i < currentPosition - 1 || i > currentPosition + 1)) {
                    View tab = tabContainer.getChildAt(i);
                    TextView textView = getTabTextView(tab);
                    if (textView != null) {
                        // For currentPosition 4 the tabs 3, 4 and 5 use indicators 0, 1 and 2.
                        TextDrawable indicator = indicators[i - currentPosition + 1];
                        int count = c.save();
                        // The canvas is saved first and restored by count afterwards, so this clip
                        // applies only to the one indicator drawn between them.
                        c.clipRect(clipBounds);
                        applyIndicatorStyle(indicator, textView);
                        // Centres the copy horizontally on the tab's TextView and aligns it with
                        // the top of the text area, adding the strip's own padding to match
                        // clipBounds's coordinates.
                        final int x = tab.getLeft() + textView.getLeft() + (textView.getWidth() - indicator.getIntrinsicWidth()) / 2 + getPaddingLeft();
                        final int y = tab.getTop() + textView.getTop() + textView.getPaddingTop() + getPaddingTop();
                        tabBounds.set(x,
                                y,
                                x + indicator.getIntrinsicWidth(), y + indicator.getIntrinsicHeight());
                        indicator.setBounds(tabBounds);
                        indicator.draw(c);
                        c.restoreToCount(count);
                    }
                }
            }
            int clip = c.save();
            c.translate(this.getScrollX(), 0);
            c.restoreToCount(clip);
        } else {
            PatchProxy.accessDispatch(new Object[]{c}, this, changeQuickRedirect, false, 8691, new Class[]{Canvas.class}, Void.TYPE);
        }
    }

    /**
     * Returns the midpoint of the tab's left and right edges, or 0 when the position has no tab,
     * such as one past the last tab.
     */
    private int getTabCenter(int position) {
        if (!(PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8692, new Class[]{Integer.TYPE}, Integer.TYPE))) {
            if (position < tabContainer.getChildCount()) {
                return (tabContainer.getChildAt(position).getLeft() + tabContainer.getChildAt(position).getRight())/ 2;
            } else {
                return 0;
            }
        } else {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8692, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
    }

    /**
     * Paints a 24 dp wide, 1.5 dp tall bar whose top sits 2.5 dp above the bottom edge, centred
     * under the current tab and shifted toward the next tab by positionOffset.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 8693, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 8693, new Class[]{Canvas.class}, Void.TYPE);
            return;
        } else if (this.showBottomLine) {
            // Any exception while measuring or painting the line is printed and swallowed, so the
            // strip still finishes drawing without the line.
            try {
                int top = getHeight() - (int) ViewUtils.dip2Px(getContext(), 2.5f);
                float bottom = top;
                View currentSelectedTab = tabContainer.getChildAt(currentPosition);
                if (currentSelectedTab != null) {
                    // Tab centre minus 12 dp, half of the 24 dp bar width, gives the bar's left
                    // edge before sliding.
                    int left = (currentSelectedTab.getLeft() + currentSelectedTab.getRight()) / 2 - (int) ViewUtils.dip2Px(getContext(), 12.0f);
                    // With 1 pixel per dp, centres of 100 and 200 and an offset of 0.5, left is 88
                    // and the bar starts at 88 + 50 = 138 plus the left padding, ending 24 pixels
                    // later.
                    int xOffset = (int) (left + (getPaddingLeft() + (positionOffset * (getTabCenter(currentPosition + 1) - getTabCenter(currentPosition)))));
                    float right = xOffset + ViewUtils.dip2Px(getContext(), 24.0f);
                    bottom += ViewUtils.dip2Px(getContext(), 1.5f);
                    // The Search style uses a fixed colour that ignores night mode; the other
                    // three styles go through passThroughResId with nightMode.
                    if (style == Style.Light) {
                        linePaint.setColor(getResources().getColor(ThemeResources.passThroughResId(R.color.category_tab_line_color, nightMode)));
                    } else if (style == Style.Dark) {
                        linePaint.setColor(getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi8, nightMode)));
                    } else if (style == Style.SearchDark) {
                        linePaint.setColor(getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi8, nightMode)));
                    } else if (style == Style.Search){
                        linePaint.setColor(getResources().getColor(R.color.ssxinzi4));
                    }
                    canvas.drawRect(xOffset, top, right, bottom, linePaint);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null tab or for a view whose tag is not a TabViewHolder, so callers can
     * skip such views.
     */
    TextView getTabTextView(View tab) {
        if (!(PatchProxy.isSupport(new Object[]{tab}, this, changeQuickRedirect, false, 8694, new Class[]{View.class}, TextView.class))) {
            if (tab == null) {
                return null;
            }
            TabViewHolder holder = tab.getTag() instanceof TabViewHolder ? (TabViewHolder) tab.getTag() : null;
            return holder == null ? null : holder.textView;
        } else {
            return (TextView) PatchProxy.accessDispatch(new Object[]{tab}, this, changeQuickRedirect, false, 8694, new Class[]{View.class}, TextView.class);
        }
    }

    /**
     * Copies the tab text, size and typeface into the drawable so the coloured copy covers the
     * original text exactly, then picks the same highlight colour per style as the bottom line.
     */
    private void applyIndicatorStyle(TextDrawable indicator, TextView textView) {
        if (!(PatchProxy.isSupport(new Object[]{indicator, textView}, this, changeQuickRedirect, false, 8695, new Class[]{TextDrawable.class, TextView.class}, Void.TYPE))) {
            // TextView.getTextSize is in pixels, so the unit must be COMPLEX_UNIT_PX here, not the
            // scaled unit used by setTextSize(float).
            indicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
            indicator.setTypeface(textView.getTypeface());
            indicator.setText(textView.getText());
            if (style == Style.Light) {
                indicator.setTextColor(getResources().getColor(ThemeResources.passThroughResId(R.color.category_tab_line_color, nightMode)));
            } else if (style == Style.Dark) {
                indicator.setTextColor(getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi8, nightMode)));
            } else if (style == Style.SearchDark) {
                indicator.setTextColor(getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi8, nightMode)));
            } else if (style == Style.Search){
                indicator.setTextColor(getResources().getColor(R.color.ssxinzi4));
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{indicator, textView}, this, changeQuickRedirect, false, 8695, new Class[]{TextDrawable.class, TextView.class}, Void.TYPE);
        }
    }

    private void refreshStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8696, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8696, new Class[0], Void.TYPE);
            return;
        }
        updateAllTabs();
        invalidate();
    }

    /**
     * Sets text colour, dot visibility and image, and background for one tab from the current
     * style and nightMode; views without a holder or category are left untouched.
     */
    private void updateTabStyle(View tab) {
        if (PatchProxy.isSupport(new Object[]{tab}, this, changeQuickRedirect, false, 8697, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tab}, this, changeQuickRedirect, false, 8697, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Unlike getTabTextView, this cast has no instanceof check, so a tab tagged with anything
        // else throws ClassCastException.
        final TabViewHolder holder = (TabViewHolder) tab.getTag();
        if (holder != null && holder.category != null) {

            // The dot shows when the category has a badge or is hidden; INVISIBLE keeps its space
            // in the layout so the text does not shift when it appears.
            holder.dotView.setVisibility(holder.category.hasBadge || holder.category.isHidden ? View.VISIBLE : View.INVISIBLE);
            if (style == Style.Light) {
                holder.textView.setTextColor(getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi2, nightMode)));
                if (holder.dotView.getVisibility() == View.VISIBLE) {
                    holder.dotView.setImageResource(ThemeResources.passThroughResId(R.drawable.ic_new_category_tip, nightMode));
                }
                ThemeDrawables.applyClickableBackground(tab);
            } else if (style == Style.Dark) {
                // The Dark style's text colour has its alpha set to 178 of 255, so unselected text
                // is about 70 percent opaque.
                holder.textView.setTextColor(ViewUtils.setColorAlpha(getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi8, nightMode)), 178));
                if (holder.dotView.getVisibility() == View.VISIBLE) {
                    holder.dotView.setImageResource(ThemeResources.passThroughResId(R.drawable.ic_new_category_tip_dark, nightMode));
                }
                // Dark styles drop the clickable background, while the Light and Search styles
                // apply one through ThemeDrawables.
                tab.setBackgroundDrawable(null);
            } else if (style == Style.SearchDark) {
                holder.textView.setTextColor(getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi8, nightMode)));
                if (holder.dotView.getVisibility() == View.VISIBLE) {
                    holder.dotView.setImageResource(ThemeResources.passThroughResId(R.drawable.ic_new_category_tip_dark, nightMode));
                }
                tab.setBackgroundDrawable(null);
            } else if (style == Style.Search) {
                holder.textView.setTextColor(getResources().getColor(R.color.ssxinzi1));
                if (holder.dotView.getVisibility() == View.VISIBLE) {
                    holder.dotView.setImageResource(ThemeResources.passThroughResId(R.drawable.ic_new_category_tip, nightMode));
                }
                ThemeDrawables.applyClickableBackground(tab);
            }
        }
    }

    public void updateAllTabs() {
        if (!(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8698, new Class[0], Void.TYPE))) {
            // Loops to tabCount rather than the container's child count, so it relies on the two
            // matching as rebuildTabs leaves them.
            for (int i = 0; i < tabCount; i++) {
                updateTabStyle(tabContainer.getChildAt(i));
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8698, new Class[0], Void.TYPE);
        }
    }

    /**
     * Writes into rect the bounds of the current tab's text, moved part way toward the next tab's
     * text by positionOffset, in the same padded coordinates draw uses.
     */
    private void getSelectedTabRect(Rect rect) {
        if (!(PatchProxy.isSupport(new Object[]{rect}, this, changeQuickRedirect, false, 8699, new Class[]{Rect.class}, Void.TYPE))) {
            final View tab =  tabContainer.getChildAt(currentPosition);
            TextView textView = getTabTextView(tab);
            if (textView != null) {
                // Left is the tab's left edge plus the TextView's left inside it; the right is
                // that plus the text view width.
                float left = tab.getLeft() + textView.getLeft();
                float right = textView.getWidth() + left;
                // Interpolation applies only while moving toward a next tab that exists; at the
                // last tab or at offset 0 the current bounds are used as they are.
                if (positionOffset > 0 && currentPosition < tabCount - 1) {
                    final View nextTab = tabContainer.getChildAt(currentPosition + 1);
                    final TextView nextTextView = getTabTextView(nextTab);
                    // A next tab without a TextView ends the method early and leaves rect as it
                    // was.
                    if (nextTextView == null) {
                        return;
                    }
                    float nextLeft = nextTab.getLeft() + nextTextView.getLeft();
                    float nextRight = nextLeft + nextTextView.getWidth();
                    // With left 10, nextLeft 110 and an offset of 0.25, left becomes 10 × 0.75 +
                    // 110 × 0.25 = 35.
                    left = left * (1 - positionOffset) + nextLeft * positionOffset;
                    right = right * (1 - positionOffset) + nextRight * positionOffset;
                }
                rect.set((int) left + getPaddingLeft(), getPaddingTop() + tab.getTop() + textView.getTop(), (int) right + getPaddingLeft(), getPaddingTop() + tab.getTop() + textView.getTop() + textView.getHeight());
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{rect}, this, changeQuickRedirect, false, 8699, new Class[]{Rect.class}, Void.TYPE);
        }
    }

    /**
     * Returns the furthest scroll X in pixels, at least 0, or 0 when the scroll view has no child.
     */
    int getScrollRange() {
        if (!(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8700, new Class[0], Integer.TYPE))) {
            if (getChildCount() > 0) {
                int width = getChildAt(0).getWidth();
                // Uses the container width against the visible width less both paddings and the
                // container's right padding; with a container 1000 wide, a view 400 wide, no view
                // padding and 40 container padding this gives 1000 - 360 = 640.
                return Math.max(0, width - (getWidth() - getPaddingLeft() - getPaddingRight() - this.tabContainer.getPaddingRight()));
            } else {
                return 0;
            }
        } else {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8700, new Class[0], Integer.TYPE)).intValue();
        }
    }

    /**
     * Stored as each tab view's tag, so a reused view keeps the holder made when it was inflated.
     */
    static class TabViewHolder {
        TextView textView;

        ImageView dotView;

        CategoryTab category;

        int position;
    }

    /**
     * Adds one tab at the given index, inflating a tab view and its holder when none is passed,
     * then sets its size, padding, text and click listener; updateTabStyle is still needed
     * afterwards for colours.
     */
    private void bindTab(final int position, final CharSequence title, final CategoryTab category, View view) {
        if (!(PatchProxy.isSupport(new Object[]{new Integer(position), title, category, view}, this, changeQuickRedirect, false, 8702, new Class[]{Integer.TYPE, CharSequence.class, CategoryTab.class, View.class}, Void.TYPE))) {
            TabViewHolder holder;
            if (view == null) {
                // Inflated against this strip without attaching, so the layout's own params are
                // read; the view is later added to tabContainer with its own params.
                view = inflater.inflate(R.layout.category_tab, this, false);
                holder = new TabViewHolder();
                holder.textView = view.findViewById(R.id.category_text);
                holder.dotView = view.findViewById(R.id.category_dot);
                holder.category = category;
                view.setTag(holder);
                holder.textView.setGravity(Gravity.CENTER);
                holder.textView.setSingleLine();
                view.setFocusable(true);
            } else {
                // A passed-in view must carry a TabViewHolder tag; its holder.category is not
                // replaced with the new category here.
                holder = (TabViewHolder)view.getTag();
            }

            // A positive tabTextSize overrides the layout's size; otherwise the inflated or
            // earlier size stays.
            if (tabTextSize > 0) {
                holder.textView.setTextSize(tabTextSize);
            }
            // A temporary text colour; updateTabStyle replaces it for tabs that have a holder with
            // a category.
            holder.textView.setTextColor(0xffff0000);
            holder.position = position;

            // Edge and text padding are only set in these two cases; in any other case a reused
            // view keeps whatever padding it had before.
            if (AppData.getInstance().isViewModeOne() && AppData.getInstance().resolveFlowMode(false) == 1) {
                view.setPadding(tabEdgePadding, 0, tabEdgePadding, 0);
                holder.textView.setPadding(textPadding, 0, textPadding, 0);
            } else if(style == Style.Search || style == Style.SearchDark){
                view.setPadding(tabEdgePadding, 0, tabEdgePadding, 0);
                holder.textView.setPadding(textPadding, 0, textPadding, 0);
            }

            // Uses currentPosition, so after a rebuild the page stored there gets text one size
            // larger than the rest.
            if (scaleSelectedText) {
                holder.textView.setTextSize(currentPosition == position ? tabTextSize + 1 : tabTextSize);
            }

            holder.textView.setText(title);
            view.setOnClickListener(onTabViewClick);
            // Index 0 gets firstTabParams without a left margin so the first tab lines up with the
            // container's start.
            if (position == 0) {
                tabContainer.addView(view, position, firstTabParams);
            } else {
                tabContainer.addView(view, position, tabParams);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), title, category, view}, this, changeQuickRedirect, false, 8702, new Class[]{Integer.TYPE, CharSequence.class, CategoryTab.class, View.class}, Void.TYPE);
        }
    }

    /**
     * Scrolls just enough to keep the selected text rectangle at least scrollPadding inside the
     * visible area, and refreshes clipBounds for draw on the way.
     */
    void scrollToTab(int position, int positionOffset) {
        if (!(PatchProxy.isSupport(new Object[]{new Integer(position), new Integer(positionOffset)}, this, changeQuickRedirect, false, 8703, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE))) {
            // With no tabs there is nothing to show; while settling, only the pager's current item
            // may move the strip, so in-between positions are ignored.
            if (tabCount == 0 || (settling && position != viewPager.getCurrentItem())) {
                return;
            }

            // clipBounds is refreshed on every call that gets past the checks above, even when no
            // scroll follows.
            getSelectedTabRect(clipBounds);

            // Starting from the last target means a rectangle already inside the margins produces
            // no scroll.
            int target = scrollTarget;
            // Text too near the left edge: scroll so its left sits scrollPadding pixels from the
            // visible left edge.
            if (clipBounds.left < getScrollX() + scrollPadding) {
                target = clipBounds.left - scrollPadding;
            } else if (clipBounds.right > getScrollX() + (getWidth() - tabContainer.getPaddingRight()) - scrollPadding) {
                target = clipBounds.right - (getWidth() - tabContainer.getPaddingRight()) + scrollPadding;
            }

            if (target != scrollTarget) {
                scrollTo(target, 0);
                scrollTarget = target;
            }
            // Recorded even when no scroll was needed.
            this.selectedPosition = position;
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Integer(positionOffset)}, this, changeQuickRedirect, false, 8703, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * The incoming state must be a SavedState made by onSaveInstanceState, since it is cast
     * without a check.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 8704, new Class[]{Parcelable.class}, Void.TYPE))) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            currentPosition = savedState.currentPosition;
            requestLayout();
        } else {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, 8704, new Class[]{Parcelable.class}, Void.TYPE);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable;
        if (!(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8705, new Class[0], Parcelable.class))) {
            final Parcelable superState = super.onSaveInstanceState();
            SavedState savedState = new SavedState(superState);
            savedState.currentPosition = this.currentPosition;
            parcelable = savedState;
        } else {
            parcelable = (Parcelable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8705, new Class[0], Parcelable.class);
        }
        return parcelable;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!(PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8706, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE))) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8706, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Records the down position and a dragging flag while a finger moves, clears them on release,
     * and always passes the event on to the scroll view's handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        if (!(PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 8707, new Class[]{MotionEvent.class}, Boolean.TYPE))) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) event.getX();
            }
            // A move with no recorded down position, stored as 0, takes its own X as the start.
            if (MotionEvent.ACTION_MOVE == event.getAction()) {
                if (downX == 0) {
                    downX = (int) event.getX();
                }
                isDragging = true;
            }
            if (MotionEvent.ACTION_UP == event.getAction()) {
                lastX = (int) event.getX();
                lastX = 0;
                downX = 0;
                isDragging = false;
            }
            handled = super.onTouchEvent(event);
        } else {
            handled = (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 8707, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        return handled;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!(PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 8708, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE))) {
            super.onLayout(changed, l, t, r, b);
        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 8708, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Keeps the strip in step with the pager: scrolling updates the position state and scroll,
     * idle snaps the strip, and selection rescales tab text; each event is then forwarded to the
     * external listener.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!(PatchProxy.isSupport(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 8712, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE))) {
                // Stored before the bounds check below, so draw and onDraw use the new position
                // even when no tab exists for it yet.
                currentPosition = position;
                CategoryTabStrip.this.positionOffset = positionOffset;

                // Only a position that already has a tab view is scrolled to, redrawn and
                // forwarded.
                if (tabContainer != null && tabContainer.getChildCount() > position) {
                    // The second argument is the pixel part of the way across the current tab, for
                    // example 50 for a 200 pixel tab at offset 0.25.
                    scrollToTab(position, (int) (tabContainer.getChildAt(position).getWidth() * positionOffset));
                    invalidate();
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 8712, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (!(PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 8713, new Class[]{Integer.TYPE}, Void.TYPE))) {
                // When motion stops, settling ends and the strip snaps to its start for the first
                // page, to its full scroll range for the last page, or to the current tab
                // otherwise.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    settling = false;
                    if (viewPager.getCurrentItem() == 0) {
                        scrollTo(0, 0);
                    } else if (viewPager.getCurrentItem() == tabCount - 1) {
                        scrollTo(getScrollRange(), 0);
                    } else {
                        scrollToTab(viewPager.getCurrentItem(), 0);
                    }
                }

                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 8713, new Class[]{Integer.TYPE}, Void.TYPE);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (!(PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8714, new Class[]{Integer.TYPE}, Void.TYPE))) {
                if (tabContainer != null) {
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        final int index = i;
                        if (index >= 0) {
                            final TextView textView = getTabTextView(tabContainer.getChildAt(index));
                            // Text sizes change only when scaleSelectedText is on: the selected
                            // tab gets tabTextSize + 1 and all others tabTextSize.
                            if (textView != null && scaleSelectedText) {
                                textView.setTextSize(index == position ? tabTextSize + 1 : tabTextSize);
                            }
                        }
                    }
                }
                // The outer listener is told after the tab sizes have been updated.
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8714, new Class[]{Integer.TYPE}, Void.TYPE);
            }
        }
    }

    /**
     * One shared listener set on every tab view by bindTab, built with a reference to this strip.
     */
    private View.OnClickListener onTabViewClick = new TabStripClickListener(this);

    /**
     * While true, scrollToTab ignores positions other than the pager's current item;
     * onPageScrollStateChanged clears it when the pager becomes idle.
     */
    boolean settling;

    /**
     * Reports the static flag set in draw, so it answers for any instance of this class in the
     * process, not just one.
     */
    public static boolean isDrawn() {
        return sDrawn;
    }
}
