/*
 * Shows a horizontally scrolling row of date tabs bound to a ViewPager, one tab per adapter page,
 * each with a weekday line and a month/day line parsed from a yyyy-MM-dd page title. setViewPager
 * must be called after the pager has an adapter; it installs PageChangeListener and calls
 * refreshTabs, which rebuilds the tab views and reuses earlier views whose title still matches. As
 * the pager scrolls, PageChangeListener updates currentPosition and positionOffset. onDraw uses
 * them to slide a short underline between tab centres, and scrollToPosition uses them to keep the
 * selected date text inside the visible window. When a page is selected, the chosen tab gets the
 * selected text size and background, and every pager callback is forwarded to the listener set
 * with setOnPageChangeListener.
 */
package com.ss.android.weather.view;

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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.ui.view.TextDrawable;
import com.ss.android.perf.PerfTracer;
import com.ss.android.theme.ThemeResources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class DateTabStrip extends HorizontalScrollView {
    /**
     * Checked at the start of most methods: when PatchProxy reports a redirect for the method, the
     * call goes through accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so it is shared by every instance; draw sets it to true after any strip's draw pass,
     * and nothing shown resets it.
     */
    private static boolean drawn = false;
    /**
     * While true, scrollToPosition ignores any position other than the pager's current item;
     * onPageScrollStateChanged clears it when the pager goes idle.
     */
    boolean scrolling;
    /**
     * Chooses the underline colour in onDraw; it defaults to Light.
     */
    private Style style;
    /**
     * Passed to ThemeResources when resolving the underline colour for every style except Search.
     */
    private boolean nightMode;
    //PagerAdapter中的item数目
    int pageCount;

    //当前选中的tab，同时也是ViewPager中当前页的索引值
    int currentPosition;
    //当前选中的tab对应当前页的百分比，范围[0,1]
    float positionOffset;

    /**
     * Text size for the date line of unselected tabs, applied only when positive. It takes effect
     * only when a tab is bound or a page is selected, so calling setTabTextSize alone does not
     * resize tabs already shown.
     */
    float tabTextSize;
    //选中tab文本大小
    float tabSelectTextSize;
    private Paint fillPaint;
    private Paint linePaint;
    /**
     * Filled by computeSelectedRect on each scrollToPosition call and reused rather than
     * reallocated.
     */
    private Rect selectedRect;
    private Rect tempRect;

    /**
     * Minimum gap in pixels kept between the selected date text and either visible edge. It starts
     * as 10 and the constructor converts it from dp, for example to 30 px at density 3.
     */
    private int scrollMargin;
    /**
     * Left margin given to every tab except the first; it is 0 dp here, so the tabs sit flush.
     */
    private int tabMargin;
    private int lastPosition;
    /**
     * The x offset that scrollToPosition last scrolled to. Only scrollToPosition updates it, so
     * the direct scrollTo calls in onPageScrollStateChanged are not recorded here.
     */
    private int lastScroll;
    /**
     * When false, onDraw returns before drawing the underline.
     */
    private boolean showBottomLine;

    //tab选中时字体是否要放大
    boolean scaleSelectedTabText;
    /**
     * Passed straight to setBackgroundColor for the selected tab, so it is used as a colour value;
     * 0 means no selected background is applied.
     */
    private int selectBgColor; // 选中tab背景颜色
    /**
     * Used only for the tab at index 0 and carries no left margin; tabParams carries tabMargin for
     * every other tab.
     */
    private LinearLayout.LayoutParams firstTabParams;
    private LinearLayout.LayoutParams tabParams;

    private final PageChangeListener pageListener;
    private LayoutInflater inflater;
    /**
     * Maps each page title to the view bound for it in the last refreshTabs, in insertion order,
     * so the next refresh can reuse a view whose title is still present.
     */
    private LinkedHashMap<String, View> tabViewsByTitle;
    private TextDrawable[] tabPool;
    /**
     * These three gaps are 3, 4 and 6 dp converted to pixels in the constructor.
     */
    private int gapSmall;
    private int gapMedium;
    private int gapLarge;

    /**
     * A single TabClickListener, built with this strip, shared by every tab view that bindTab
     * binds.
     */
    private View.OnClickListener onTabClick;
    /**
     * Optional outside listener; PageChangeListener forwards pager callbacks to it after updating
     * the strip.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * The only child of this scroll view. It holds one tab view per page in page order, so a child
     * index equals a page index.
     */
    LinearLayout tabContainer;
    ViewPager viewPager;

    public DateTabStrip(Context context) {
        this(context, null);
    }

    public DateTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the horizontal tab container, converts the dp constants to pixels and prepares the
     * paints and layout params; no tabs exist until setViewPager runs.
     */
    public DateTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pageListener = new PageChangeListener();
        this.style = Style.Light;
        currentPosition = 0;
        positionOffset = 0f;
        selectedRect = new Rect();
        tempRect = new Rect();
        scrollMargin = 10;
        tabMargin = 0;
        lastScroll = 0;
        showBottomLine = true;
        scaleSelectedTabText = false;

        tabViewsByTitle = new LinkedHashMap<>();
        tabPool = new TextDrawable[3];
        onTabClick = new TabClickListener(this);

        inflater = LayoutInflater.from(context);
        // Keeps onDraw enabled so the underline is painted.
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);

        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A right padding equal to the top_category_height dimension leaves blank space after the
        // last tab; getScrollRange and scrollToPosition both take this padding into account.
        tabContainer.setPadding(tabContainer.getPaddingLeft(), tabContainer.getPaddingTop(), context.getResources().getDimensionPixelOffset(R.dimen.top_category_height),
                tabContainer.getPaddingBottom());

        addView(tabContainer);

        gapSmall = (int) ViewUtils.dipToPx(getContext(), 3.0f);
        gapMedium = (int) ViewUtils.dipToPx(getContext(), 4.0f);
        gapLarge = (int) ViewUtils.dipToPx(getContext(), 6.0f);

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // scrollMargin and tabMargin start as dp counts and become pixels here, before tabParams
        // reads tabMargin below.
        scrollMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollMargin, dm);
        tabMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabMargin, dm);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        //选中tab时，Line颜色
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);

        firstTabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabParams.leftMargin = tabMargin;

        for (int i = 0; i < tabPool.length; i++) {
            tabPool[i] = new TextDrawable(getContext());
        }
    }

    public void setStyle(Style style) {
        if (PatchProxy.isSupport(new Object[]{style}, this, patchRedirect, false, 30418, new Class[]{Style.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{style}, this, patchRedirect, false, 30418, new Class[]{Style.class}, void.class);
            return;
        }
        this.style = style;
        // applyStyle visits the tabs and requests a redraw, so onDraw picks up the new underline
        // colour.
        applyStyle();
    }

    public void setNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30419, new Class[]{boolean.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30419, new Class[]{boolean.class}, void.class);
            return;
        }
        this.nightMode = nightMode;
        applyStyle();
    }

    public void setShowBottomLine(boolean showLine) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showLine ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30420, new Class[]{boolean.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{new Byte(showLine ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30420, new Class[]{boolean.class}, void.class);
            return;
        }
        this.showBottomLine = showLine;
        invalidate();
    }

    public void setTabTextSize(float size) {
        if (PatchProxy.isSupport(new Object[]{size}, this, patchRedirect, false, 30421, new Class[]{float.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{size}, this, patchRedirect, false, 30421, new Class[]{float.class}, void.class);
            return;
        }
        this.tabTextSize = size;
        invalidate();
    }

    /**
     * 设置tab选中时的字体大小，前提是setIsScaleSelectedTabText为true
     *
     * @param size 字体大小
     */
    public void setTabSelectTextSize(float size) {
        if (PatchProxy.isSupport(new Object[]{size}, this, patchRedirect, false, 30422, new Class[]{float.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{size}, this, patchRedirect, false, 30422, new Class[]{float.class}, void.class);
            return;
        }
        this.tabSelectTextSize = size;
        invalidate();
    }

    public void setTabSelectBgColor(int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, patchRedirect, false, 30423, new Class[]{int.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{resId}, this, patchRedirect, false, 30423, new Class[]{int.class}, void.class);
            return;
        }
        // The new colour reaches existing tabs only on the next bindTab or setTabSelectStyle;
        // invalidate alone does not repaint their backgrounds.
        this.selectBgColor = resId;
        invalidate();
    }

    /**
     * 设置tab选中时字体是否要放大
     *
     * @param value true if should, false if not. Default is false
     */
    public void setIsScaleSelectedTabText(boolean value) {
        if (PatchProxy.isSupport(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30424, new Class[]{boolean.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30424, new Class[]{boolean.class}, void.class);
            return;
        }
        // While this is false, the selected tab keeps its normal size and background, because
        // bindTab and setTabSelectStyle apply tabSelectTextSize and selectBgColor only under this
        // flag.
        this.scaleSelectedTabText = value;
        invalidate();
    }

    /**
     * Returns the index just before the first tab whose right edge passes the width minus the left
     * padding, or the last index when no tab does, and never less than 1. Example: width 400, no
     * padding, right edges 150, 300 and 450; index 2 is the first past 400, so 1 is returned. An
     * empty container gives -1, which is raised to 1. Right edges are tabContainer coordinates, so
     * the current scroll offset is not considered.
     */
    public int getLastFullVisibleChildPosition() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, 30425, new Class[]{}, int.class)){
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, 30425, new Class[]{}, int.class);
        }
        int position = tabContainer.getChildCount() - 1;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            if (tabContainer.getChildAt(i).getRight() > getWidth() - getPaddingLeft()) {
                position = i - 1;
                break;
            }
        }
        return Math.max(1, position);
    }

    public void setOnTabClickListener(OnTabSelectListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * 设置ViewPager，DateTabStrip与ViewPager绑定后即可与ViewPager协同工作。
     * DateTabStrip依靠ViewPager中的PagerAdapter设置相应的tab数据。
     *
     * @param viewPager 应当为setAdapter方法调用后的ViewPager对象，否则会抛出异常
     */
    public void setViewPager(ViewPager viewPager) {
        if (PatchProxy.isSupport(new Object[]{viewPager}, this, patchRedirect, false, 30427, new Class[]{ViewPager.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{viewPager}, this, patchRedirect, false, 30427, new Class[]{ViewPager.class}, void.class);
            return;
        }
        this.viewPager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // ViewPager keeps a single listener through setOnPageChangeListener, so this replaces any
        // earlier one; outside code should register through this strip's setOnPageChangeListener
        // to keep receiving events.
        viewPager.setOnPageChangeListener(pageListener);
        //用以刷新ViewPager中对应下标tab的文字信息
        refreshTabs();
    }

    /**
     * PageChangeListener calls this listener after the strip has handled each event.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * 通知ViewPager信息更新，同步刷新DateTabStrip信息。
     */
    public void refreshTabs(){
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, 30428, new Class[]{}, void.class)){
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, 30428, new Class[]{}, void.class);
            return;
        }
        PerfTracer.instance.trace("CategoryTabStrip#notifyDataSetChanged#Begin");

        // All tab views are detached first, so bindTab can re-add a reused view at its new index
        // without it still having a parent.
        tabContainer.removeAllViews();
        // Views left in this copy after the loop belong to titles no longer in the adapter, and
        // they are dropped.
        LinkedHashMap<String, View> unneededTabViewsByTitle = new LinkedHashMap<>(tabViewsByTitle);
        tabViewsByTitle.clear();

        // pageCount is stored here and read by refreshTabViews and scrollToPosition, so it
        // reflects the adapter only as of the last refreshTabs.
        pageCount = viewPager.getAdapter().getCount();
        PagerAdapter adapter = viewPager.getAdapter();

        for (int i = 0; i < pageCount; i++) {
            // Each title must be non-null, since toString is called on it. remove hands back the
            // old view for a title at most once: with duplicate titles only the first reuses a
            // view and the rest inflate new ones, while the map keeps just the last view for each
            // title.
            String title = adapter.getPageTitle(i).toString();
            bindTab(i, title, unneededTabViewsByTitle.remove(title));
        }
        // A new TabStripLayoutListener built with this strip is added to the view tree observer on
        // every refresh.
        getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
        PerfTracer.instance.trace("CategoryTabStrip#notifyDataSetChanged#End");
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 30430, new Class[]{Canvas.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 30430, new Class[]{Canvas.class}, void.class);
            return;
        }
        super.draw(canvas);
        // super.draw runs the normal draw pass, including onDraw, before the flag is raised.
        drawn = true;
    }

    /**
     * Horizontal centre of the tab at position in tabContainer coordinates, or 0 when position is
     * at or past the child count.
     */
    private int getTabCenter(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 30431, new Class[]{int.class}, int.class)){
            return (Integer) PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 30431, new Class[]{int.class}, int.class);
        }
        int center = 0;
        if (position < tabContainer.getChildCount()) {
            center = (tabContainer.getChildAt(position).getLeft() + tabContainer.getChildAt(position).getRight()) / 2;
        }
        return center;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 30432, new Class[]{Canvas.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 30432, new Class[]{Canvas.class}, void.class);
            return;
        }
        if (!showBottomLine) {
            return;
        }
        try {
            final int height = getHeight();
            // The underline's top sits 2.5 dp above the bottom edge, and the line is 1.5 dp tall.
            final int lineY = height - (int) ViewUtils.dipToPx(getContext(), 2.5f);

            // Nothing is drawn when currentPosition has no tab, for example before tabs are bound.
            View tab = tabContainer.getChildAt(currentPosition);
            if (tab == null) {
                return;
            }
            final int tabLeft = tab.getLeft();
            final int tabRight = tab.getRight();
            final int tabCenter = (tabLeft + tabRight) / 2;
            // The 24 dp line starts 12 dp left of the current tab's centre, so it sits centred
            // under that tab, and then shifts toward the next tab's centre by positionOffset.
            // Example: centres 100 and 180, offset 0.5, no padding, 12 dp equal to 36 px: lineLeft
            // = 100 - 36 + 0.5 * 80 = 104. At rest positionOffset is 0, so the next-centre term
            // drops out even on the last tab.
            final int lineLeft = (int) (tabCenter - (int) ViewUtils.dipToPx(getContext(), 12.0f) +
                    (getPaddingLeft() + (positionOffset * (getTabCenter(currentPosition + 1) - getTabCenter(currentPosition)))));
            float lineHeight = ViewUtils.dipToPx(getContext(), 1.5f);
            // Light, Dark and SearchDark resolve their colour through ThemeResources with
            // nightMode, while Search always uses ssxinzi4; the colour is looked up again on every
            // draw.
            if (this.style == Style.Light) {
                linePaint.setColor(getResources().getColor(ThemeResources.passThroughResId(R.color.category_tab_line_color, nightMode)));
            } else if (this.style == Style.Dark) {
                linePaint.setColor(getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi8, nightMode)));
            } else if (this.style == Style.SearchDark) {
                linePaint.setColor(getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi8, nightMode)));
            } else if (this.style == Style.Search) {
                linePaint.setColor(getResources().getColor(R.color.ssxinzi4));
            }
            canvas.drawRect(lineLeft, lineY, lineLeft + ViewUtils.dipToPx(getContext(), 24.0f), lineHeight + lineY, linePaint);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Runs refreshTabViews over the tabs and then requests a redraw, so onDraw uses the current
     * style and night mode.
     */
    private void applyStyle() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, 30434, new Class[]{}, void.class)){
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, 30434, new Class[]{}, void.class);
            return;
        }

        refreshTabViews();
        invalidate();
    }

    private void recycleTab(View tab) {
    }

    /**
     * Visits tabContainer children 0 to pageCount - 1 and passes each to recycleTab; getChildAt
     * yields null for any index past the child count.
     */
    public void refreshTabViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, 30435, new Class[]{}, void.class)){
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, 30435, new Class[]{}, void.class);
            return;
        }

        for (int i = 0; i < pageCount; i++) {
            View tab = tabContainer.getChildAt(i);
            recycleTab(tab);
        }
    }

    int getScrollRange() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, 30436, new Class[]{}, int.class)){
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, 30436, new Class[]{}, int.class);
        }
        int scrollRange = 0;
        if (getChildCount() > 0) {
            int childWidth = getChildAt(0).getWidth();
            // The container's right padding is also taken from the visible width, so the range
            // grows by that padding. Example: container 800 px wide, view 400 px, no padding of
            // its own, container right padding 40: available width 360, range 440.
            int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight() - tabContainer.getPaddingRight();
            scrollRange = Math.max(0, childWidth - availableWidth);
        }
        return scrollRange;
    }

    /**
     * Fills or inflates the tab for one page and inserts it into tabContainer at that page's
     * index.
     */
    private void bindTab(int position, String title, View convertView) {
        if (PatchProxy.isSupport(new Object[]{position, title, convertView}, this, patchRedirect, false, 30438, new Class[]{int.class, String.class, View.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{position, title, convertView}, this, patchRedirect, false, 30438, new Class[]{int.class, String.class, View.class}, void.class);
            return;
        }

        TabViewHolder holder = null;
        // A null convertView means no view can be reused for this title, so date_slide_tab is
        // inflated without attaching and given a TabViewHolder as its tag; a reused view already
        // carries its holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.date_slide_tab, this, false);

            holder = new TabViewHolder();
            holder.weekView = convertView.findViewById(R.id.tab_week);
            holder.dateView = convertView.findViewById(R.id.tab_date);
            convertView.setTag(holder);
            convertView.setFocusable(true);
        } else {
            holder = (TabViewHolder) convertView.getTag();
        }
        holder.position = position;

        // The base size is applied first so that the selected tab below can override it; when
        // tabTextSize is not positive, the layout's own size stays.
        if (tabTextSize > 0) {
            holder.dateView.setTextSize(tabTextSize);
        }
        // Only the tab at currentPosition gets the selected size and background here, and only
        // while scaleSelectedTabText is set.
        if (scaleSelectedTabText && currentPosition == position) {
            if (tabSelectTextSize > 0) {
                holder.dateView.setTextSize(tabSelectTextSize);
            }
            if (convertView != null && selectBgColor != 0) {
                convertView.setBackgroundColor(selectBgColor);
            }
        }

        try {
            // The title is parsed as yyyy-MM-dd. The week line comes from
            // AlarmIconResolver.getWeekText, and the date line is month/day without leading zeros,
            // with 1 added because getMonth is zero-based. A title that fails to parse is printed,
            // and the tab keeps its existing text.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date d = format.parse(title);
            holder.weekView.setText(AlarmIconResolver.getWeekText(title, "yyyy-MM-dd"));
            holder.dateView.setText((d.getMonth() + 1) + "/" + d.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }

        convertView.setOnClickListener(onTabClick);
        // Records the view under its title for reuse by the next refreshTabs; a later page with
        // the same title overwrites this entry.
        tabViewsByTitle.put(title, convertView);
        if (position == 0) {
            tabContainer.addView(convertView, position, firstTabParams);
        } else {
            tabContainer.addView(convertView, position, tabParams);
        }
    }

    /**
     * Keeps the selected date text, including its blend toward the next tab, at least scrollMargin
     * inside the visible area, and scrolls only when the text crosses an edge.
     */
    void scrollToPosition(int position, int positionOffsetPixels) {
        if (PatchProxy.isSupport(new Object[]{position, positionOffsetPixels}, this, patchRedirect, false, 30439, new Class[]{int.class, int.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{position, positionOffsetPixels}, this, patchRedirect, false, 30439, new Class[]{int.class, int.class}, void.class);
            return;
        }
        // Returns when there are no pages, or when a drag is in progress and position is not the
        // pager's current item, since && binds before ||.
        if (pageCount == 0 || scrolling && position != viewPager.getCurrentItem()) {
            return;
        }
        computeSelectedRect(selectedRect);
        int scroll = lastScroll;
        // When the left edge is too close, the strip scrolls so the text starts scrollMargin from
        // the left. Example: scrollX 200, margin 30, rect.left 210; 210 < 230, so scroll becomes
        // 180.
        if (selectedRect.left < getScrollX() + scrollMargin) {
            scroll = selectedRect.left - scrollMargin;
        } else if (selectedRect.right > getScrollX() + getWidth() - tabContainer.getPaddingRight() - scrollMargin) {
            scroll = selectedRect.right - (getWidth() - tabContainer.getPaddingRight()) + scrollMargin;
        }
        // scrollTo runs only when the target has changed, and lastScroll then records the new
        // target.
        if (scroll != lastScroll) {
            scrollTo(scroll, 0);
            lastScroll = scroll;
        }
        lastPosition = position;
    }

    /**
     * 计算出所选中的tab实际对应的rect位置
     */
    private void computeSelectedRect(Rect rect) {
        if (PatchProxy.isSupport(new Object[]{rect}, this, patchRedirect, false, 30440, new Class[]{Rect.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{rect}, this, patchRedirect, false, 30440, new Class[]{Rect.class}, void.class);
            return;
        }
        // Measures the date TextView rather than the whole tab; when the tab or its holder is
        // missing, the rect keeps its previous value.
        View selectedView = tabContainer.getChildAt(currentPosition);
        TextView selectedTextView = getTitleView(selectedView);
        if (selectedTextView == null) {
            return;
        }
        float selectedLeft = selectedView.getLeft() + selectedTextView.getLeft();
        float selectedRight = selectedLeft + selectedTextView.getWidth();

        // While the pager is between pages, the left and right edges are blended linearly with the
        // next tab's text. Example: positionOffset 0.25, current left 100, next left 200 gives
        // 0.25 * 200 + 0.75 * 100 = 125.
        if (positionOffset > 0 && currentPosition < pageCount - 1) {
            View nextTabView = tabContainer.getChildAt(currentPosition + 1);
            TextView nextTab = getTitleView(nextTabView);
            if (nextTab == null) {
                return;
            }
            float nextTitleLeft = nextTabView.getLeft() + nextTab.getLeft();
            float nextTitleRight = nextTitleLeft + nextTab.getWidth();
            selectedLeft = positionOffset * nextTitleLeft + (1.0f - positionOffset) * selectedLeft;
            selectedRight = positionOffset * nextTitleRight + (1.0f - positionOffset) * selectedRight;
        }
        // The edges are shifted by this view's left padding and the top by its top padding, since
        // tabContainer is laid out inside that padding.
        rect.set((int) selectedLeft + getPaddingLeft(), getPaddingTop() + selectedView.getTop() + selectedTextView.getTop(), (int) selectedRight + getPaddingLeft(), getPaddingTop() + selectedView.getTop() + selectedTextView.getTop()
                + selectedTextView.getHeight());
    }

    /**
     * Returns the date TextView from a tab's TabViewHolder tag, or null for a null view or one
     * without such a tag.
     */
    TextView getTitleView(View tabView) {
        if (PatchProxy.isSupport(new Object[]{tabView}, this, patchRedirect, false, 30441, new Class[]{View.class}, TextView.class)){
            return (TextView) PatchProxy.accessDispatch(new Object[]{tabView}, this, patchRedirect, false, 30441, new Class[]{View.class}, TextView.class);
        }
        TextView textView = null;
        if (tabView == null) {
            return null;
        }
        TabViewHolder holder = null;
        if (tabView.getTag() instanceof TabViewHolder) {
            holder = (TabViewHolder) tabView.getTag();
        }

        if (holder != null) {
            textView = holder.dateView;
        } else {
            textView = null;
        }
        return textView;
    }

    /**
     * Restyles every tab after a page is selected. Other tabs get a transparent background and
     * tabTextSize when positive. The selected tab gets tabSelectTextSize and selectBgColor only
     * while scaleSelectedTabText is set; otherwise it is left as it was.
     */
    private void setTabSelectStyle(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 30442, new Class[]{int.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 30442, new Class[]{int.class}, void.class);
            return;
        }
        if (tabContainer != null) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                int index = i;
                if (index < 0) {
                    continue;
                }
                View tab = tabContainer.getChildAt(index);
                TextView tabTitle = getTitleView(tab);
                if (tabTitle != null) {
                    if (index == position) {
                        if (scaleSelectedTabText) {
                            if (tabSelectTextSize > 0) {
                                tabTitle.setTextSize(tabSelectTextSize);
                            }
                            if (tab != null && selectBgColor != 0) {
                                tab.setBackgroundColor(selectBgColor);
                            }

                        }
                    } else {
                        if (tab != null) {
                            tab.setBackgroundColor(getResources().getColor(R.color.transparent));
                        }

                        if (tabTextSize > 0) {
                            tabTitle.setTextSize(tabTextSize);
                        }
                    }
                }
            }
        }

    }

    /**
     * Underline colour schemes chosen in onDraw; value holds the numbers 0 to 3 in declaration
     * order.
     */
    public enum Style {
        Light(0),
        Dark(1),
        Search(2),
        SearchDark(3),;

        public static ChangeQuickRedirect changeQuickRedirect;
        public final int value;

        Style(int val) {
            value = val;
        }

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, 30443, new Class[]{Parcelable.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect, false, 30443, new Class[]{Parcelable.class}, void.class);
            return;
        }
        // The cast assumes the state came from onSaveInstanceState below. Only currentPosition is
        // restored, not positionOffset or the scroll offset.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        currentPosition = ss.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, 30444, new Class[]{}, Parcelable.class)){
            return (Parcelable) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, 30444, new Class[]{}, Parcelable.class);
        }
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only the selected index is added on top of the state HorizontalScrollView saves.
        ss.currentPosition = currentPosition;
        return ss;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 30445, new Class[]{int.class, int.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 30445, new Class[]{int.class, int.class}, void.class);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Touch x at the start of a gesture, reset to 0 on ACTION_UP. Because 0 also means unset, a
     * move event with no recorded start supplies its own x.
     */
    private int touchStartX;
    private int lastTouchX;
    private boolean moving;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, 30446, new Class[]{MotionEvent.class}, boolean.class)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, 30446, new Class[]{MotionEvent.class}, boolean.class);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = (int) ev.getX();
        }
        if (ev.ACTION_MOVE == ev.getAction()) {
            if (touchStartX == 0) {
                touchStartX = (int) ev.getX();
            }
            moving = true;
        }
        if (ev.ACTION_UP == ev.getAction()) {
            lastTouchX = (int) ev.getX();
            lastTouchX = 0;
            touchStartX = 0;
            moving = false;
        }
        // The event always goes to HorizontalScrollView, so dragging still scrolls the strip; the
        // fields above only record the gesture.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), l, t, r, b}, this, patchRedirect, false, 30447, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), l, t, r, b}, this, patchRedirect, false, 30447, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class);
            return;
        }

        super.onLayout(changed, l, t, r, b);
    }

    /**
     * The tag on each tab view, linking it to its week and date TextViews and to its page index,
     * which bindTab updates whenever the view is reused.
     */
    static class TabViewHolder {
        TextView weekView;
        TextView dateView;
        int position;
    }

    /** Rebuilds a SavedState from its parcel. */
    static class SavedStateCreator implements Parcelable.Creator<SavedState> {
        @Override
        public SavedState createFromParcel(Parcel in) {
            // Delegates to the private Parcel constructor, which reads the fields in the order
            // writeToParcel wrote them.
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    }

    /**
     * Carries currentPosition on top of the parent state; the int is written after the super state
     * and must be read back in that order.
     */
    static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
        int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            if (PatchProxy.isSupport(new Object[]{out, flags}, this, changeQuickRedirect, false, 30454, new Class[]{Parcel.class, int.class}, void.class)){
                PatchProxy.accessDispatch(new Object[]{out, flags}, this, changeQuickRedirect, false, 30454, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            super.writeToParcel(out, flags);
            out.writeInt(currentPosition);
        }
    }

    /**
     * Receives tab selection and reselection by page position.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }

    OnTabSelectListener tabClickListener;

    /**
     * Inner listener installed on the pager; each callback updates the strip first and then
     * forwards to pageChangeListener.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect patchRedirect;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.isSupport(new Object[]{position, positionOffset, positionOffsetPixels}, this, patchRedirect, false, 30451, new Class[]{int.class, float.class, int.class}, void.class)){
                PatchProxy.accessDispatch(new Object[]{position, positionOffset, positionOffsetPixels}, this, patchRedirect, false, 30451, new Class[]{int.class, float.class, int.class}, void.class);
                return;
            }
            // position is the left page of the visible pair and positionOffset is its fraction in
            // [0, 1); both feed onDraw and computeSelectedRect.
            currentPosition = position;
            DateTabStrip.this.positionOffset = positionOffset;
            // Scrolling, redrawing and forwarding happen only when a tab exists for position, so
            // scroll events that arrive before the tabs are bound are not forwarded.
            if (tabContainer != null && (tabContainer.getChildCount() > position)) {
                scrollToPosition(position, (int) (tabContainer.getChildAt(position).getWidth() * positionOffset));
                invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, 30452, new Class[]{int.class}, void.class)){
                PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect, false, 30452, new Class[]{int.class}, void.class);
                return;
            }
            // When the pager goes idle, the first page scrolls fully left and the last page fully
            // right to the scroll range, pinning the strip to its ends instead of to scrollMargin;
            // other pages go through scrollToPosition.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrolling = false;
                if (viewPager.getCurrentItem() == 0) {
                    scrollTo(0, 0);
                } else if (viewPager.getCurrentItem() == pageCount - 1) {
                    scrollTo(getScrollRange(), 0);
                } else {
                    scrollToPosition(viewPager.getCurrentItem(), 0);
                }
            }
            // Forwarded for every state, not only idle.
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 30453, new Class[]{int.class}, void.class)){
                PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 30453, new Class[]{int.class}, void.class);
                return;
            }
            // Restyles the tabs before the outside listener hears of the selection.
            setTabSelectStyle(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }
}
