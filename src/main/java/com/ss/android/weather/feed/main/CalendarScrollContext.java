/*
 * Holds one process-wide layout state for the weather screen. init captures a container's views
 * and the banner height, and getInstance returns that state afterwards, throwing if init has not
 * run. In mode 2, layoutViews derives a header offset from the current city card's measured
 * heights and shifts the motion layout, feed title, each page's more-data box and the banner. The
 * offset getters read measured heights when called, so their numbers are meaningful only after a
 * measure pass. setMode lays the views out again and then tells registered listeners the new mode.
 */
package com.ss.android.weather.feed.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.weather.view.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarScrollContext {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced on every init call; it is the only instance the static accessors hand out.
     */
    private static CalendarScrollContext sInstance;
    /**
     * Last value from computeHeaderOffset, applied to motionLayout in layoutViews.
     */
    private int headerOffset;
    private Context context;
    private ViewPager viewPager;
    private View weatherTitleBox;
    private View feedTitleBox;
    private View browserHeader;
    private View weatherTitleLocalTxt;
    private View bannerViewBox;

    /**
     * Only mode 2 gets special handling here; for any other value computeHeaderOffset returns 0.
     * The field starts at 2 and the constructor sets it to 2 again.
     */
    int mode = 2;

    private View weatherTitleBgView;
    private View feedTitleBgView;
    private View motionLayout;

    /**
     * Cached from viewPager.getAdapter() by whichever method first needs it and never refreshed,
     * so a later adapter swap is not seen.
     */
    private CityPagerAdapter pagerAdapter;
    /**
     * Computed in mode 2 and reused once non-zero, so later size changes of the card do not alter
     * it.
     */
    private int headerDiff;
    /**
     * Current card's top box height plus its see-more box height; 0 means not yet computed (see
     * getBannerBottom).
     */
    private int bannerBottom;

    private boolean hasBanner;
    /**
     * Pixel size of banner_view_height, added to the header offset when hasBanner is set.
     */
    private int bannerHeight;

    private CalendarScrollContext(Context context, ViewGroup containerView) {
        // Only the application context is kept here, but the views found below still hold the
        // hosting screen until the next init replaces this static instance.
        this.context = context.getApplicationContext();

        viewPager = containerView.findViewById(R.id.weather_view_pager);
        weatherTitleBox = containerView.findViewById(R.id.weather_title_box);
        feedTitleBox = containerView.findViewById(R.id.feed_title_box);
        browserHeader =containerView.findViewById(R.id.browser_header);
        weatherTitleLocalTxt =  containerView.findViewById(R.id.weather_title_local_txt);
        weatherTitleBgView = containerView.findViewById(R.id.weather_title_bg_view);
        feedTitleBgView = containerView.findViewById(R.id.feed_title_bg_view);
        motionLayout = containerView.findViewById(R.id.motion_layout);
        bannerHeight = context.getResources().
                getDimensionPixelSize(R.dimen.banner_view_height);
        bannerViewBox = containerView.findViewById(R.id.banner_view_box);

        mode = 2;
    }

    /**
     * Must run before getInstance. Each call builds a fresh instance, which drops the earlier one
     * along with its scroll listeners, lock flag and banner flag.
     */
    public static synchronized void init(Context context, ViewGroup containerView) {
        // With a registered PatchProxy replacement, no instance is created here.
        if (PatchProxy.isSupport(new Object[]{context, containerView}, null, changeQuickRedirect, true, 30069, new Class[]{Context.class, ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, containerView}, null, changeQuickRedirect, true, 30069, new Class[]{Context.class, ViewGroup.class}, Void.TYPE);
        } else {
            sInstance = new CalendarScrollContext(context, containerView);
        }
    }

    public static synchronized boolean isInitialized() {
        return sInstance != null;
    }

    public static synchronized CalendarScrollContext getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 30070, new Class[0], CalendarScrollContext.class)) {
            return (CalendarScrollContext) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 30070, new Class[0], CalendarScrollContext.class);
        }
        if (sInstance == null) {
            // Fails instead of returning null; callers can check isInitialized first to avoid
            // this.
            throw new RuntimeException("CalendarScrollContext should be init");
        }
        return sInstance;
    }

    /**
     * Re-applies the current mode to the captured views. It recomputes the header offset and
     * clears the pager's own shift. In mode 2 it also hides the weather title background and
     * places the banner at bannerBottom.
     */
    public void layoutViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30071, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30071, new Class[0], Void.TYPE);
            return;
        }
        // Computed first because it also fills headerDiff and bannerBottom, which the banner step
        // at the end reads.
        headerOffset = computeHeaderOffset();
        viewPager.setTranslationY(0);
        if (mode == 2) { //expanded
            weatherTitleBgView.setAlpha(0);
        }
        motionLayout.setTranslationY(headerOffset);
        // Shifts the feed title box down by exactly its own measured height, so a 48 px box moves
        // 48 px; before the first measure pass the height is 0 and the box stays put.
        feedTitleBox.setTranslationY(feedTitleBox.getMeasuredHeight());
        // Every weather page's more-data box rests at the fixed 80 dp default, converted to
        // pixels.
        setPageTranslation(CalendarScrollContext.getInstance().getBannerDefaultHeight());
        // bannerBottom can still be 0 here if there was no current card when the offset was
        // computed, which leaves the banner unshifted.
        if (hasBanner && mode == 2) {
            bannerViewBox.setTranslationY(bannerBottom);
        }
    }

    /**
     * Applies translationY to the more-data box of each child that is a WeatherPageView and skips
     * other children; pages the ViewPager has not created yet are not touched.
     */
    private void setPageTranslation(float translationY) {
        if (PatchProxy.isSupport(new Object[]{new Float(translationY)}, this, changeQuickRedirect, false, 30072, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(translationY)}, this, changeQuickRedirect, false, 30072, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (viewPager.getChildAt(i) instanceof WeatherPageView) {
                WeatherPageView weatherPageView = (WeatherPageView) viewPager.getChildAt(i);
                weatherPageView.weatherMoreDataBox.setTranslationY(translationY);
                // In mode 2 the see-more box is also forced fully opaque.
                if (mode == 2) {
                    weatherPageView.clickSeeMoreBox.setAlpha(1);
                }
            }
        }

    }

    /**
     * Stores the mode, lays the views out and only then notifies listeners, so listeners see views
     * already placed for the new mode.
     */
    public void setMode(int mode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 30073, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 30073, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mode = mode;
        layoutViews();
        notifyScrollListeners(mode);
    }

    /**
     * Changes the mode without layout or listener calls; a later reapplyMode or layoutViews
     * applies it.
     */
    public void setModeWithoutRefresh(int mode) {
        this.mode = mode;
    }


    /**
     * Runs the full setMode path with the stored mode, laying out again and notifying listeners
     * even though the mode is unchanged.
     */
    public void reapplyMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30074, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30074, new Class[0], Void.TYPE);
            return;
        }
        setMode(mode);
    }

    /**
     * Returns how far the header is pushed down: in mode 2 this is headerDiff, plus bannerHeight
     * when a banner is shown; in any other mode it is 0.
     */
    public int computeHeaderOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30075, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30075, new Class[0], Integer.TYPE)).intValue();
        }
        WeatherPageView card;
        switch (mode) {
            case 2:
                // Once headerDiff is non-zero, it is reused without measuring the card again.
                if (Math.abs(headerDiff) > 0) {
                    return hasBanner ? (headerDiff + bannerHeight) : headerDiff;
                } else {
                    if (pagerAdapter == null) {
                        pagerAdapter = (CityPagerAdapter) viewPager.getAdapter();
                    }

                    // headerDiff = top box height - big box height + see-more height; for example,
                    // 400 - 600 + 60 = -140, which is non-zero and gets cached, and with a 200 px
                    // banner the result is 60.
                    card = pagerAdapter.getCurrentCard();
                    if (card != null) {
                        headerDiff = card.topCurrentWeatherBox.getMeasuredHeight()
                                - card.weatherBigBox.getMeasuredHeight()
                                + (card.clickSeeMoreBox.getMeasuredHeight());
                        // bannerBottom is filled only for a non-zero difference; a 0 result leaves
                        // headerDiff at 0, so the next call measures again.
                        if (Math.abs(headerDiff) > 0) {
                            int topBoxHeight = card.topCurrentWeatherBox
                                    .getMeasuredHeight();
                            int clickSeeMoreHeight = card.clickSeeMoreBox
                                    .getMeasuredHeight();
                            bannerBottom = topBoxHeight + clickSeeMoreHeight;
                        }
                    } else {
                        // With no current card, the method returns 0 and leaves headerDiff at 0,
                        // so the next call tries again.
                        return 0;
                    }
                    return hasBanner ? (headerDiff + bannerHeight) : headerDiff;
                }
            default:
                break;
        }
        return 0;
    }

    /**
     * Top box minus big box plus see-more box, plus DensityUtils.dpToPx(100); with 400, 600, 60
     * and an extra 300 px the result is 160. It needs a current card, has no null branch and
     * caches nothing.
     */
    public int getFullHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30076, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30076, new Class[0], Integer.TYPE)).intValue();
        } else if (pagerAdapter == null) {
            pagerAdapter = (CityPagerAdapter) viewPager.getAdapter();
        }
        WeatherPageView card = pagerAdapter.getCurrentCard();
        int topBoxHeight = card.topCurrentWeatherBox.getMeasuredHeight();
        int clickSeeMoreHeight = card.clickSeeMoreBox.getMeasuredHeight();
        return (topBoxHeight - card.weatherBigBox.getMeasuredHeight()) + clickSeeMoreHeight + DensityUtils.dpToPx(100);
    }

    /**
     * Big box height minus feed title height (for example 600 - 48 = 552); the exact negation of
     * getFeedOffset.
     */
    public int getTitleDiff() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30077, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30077, new Class[0], Integer.TYPE)).intValue();
        } else if (pagerAdapter == null) {
            pagerAdapter = (CityPagerAdapter) viewPager.getAdapter();
        }

        WeatherPageView card = pagerAdapter.getCurrentCard();
        return card.weatherBigBox.getMeasuredHeight() - feedTitleBox.getMeasuredHeight();
    }

    /**
     * 整个头的偏移
     */
    public int getFeedOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30078, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30078, new Class[0], Integer.TYPE)).intValue();
        } else if (pagerAdapter == null) {
            pagerAdapter = (CityPagerAdapter) viewPager.getAdapter();
        }
        WeatherPageView card = pagerAdapter.getCurrentCard();
        // Feed title height minus big box height (for example 48 - 600 = -552), the negation of
        // getTitleDiff.
        return feedTitleBox.getMeasuredHeight() - card.weatherBigBox.getMeasuredHeight();
    }

    /**
     * Negated (big box - day15WeatherBox - day15WeatherLabelBox - feed title); for example, 600 -
     * 200 - 40 - 48 = 312 gives -312. getFeedCollapseOffset computes the same value.
     */
    public int getTitleCollapseOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30079, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30079, new Class[0], Integer.TYPE)).intValue();
        } else if (pagerAdapter == null) {
            pagerAdapter = (CityPagerAdapter) viewPager.getAdapter();
        }
        WeatherPageView card = pagerAdapter.getCurrentCard();
        //整个头部(包含weatherbox)的偏移
        return -(card.weatherBigBox.getMeasuredHeight() - card.day15WeatherBox.getMeasuredHeight() - card.day15WeatherLabelBox.getMeasuredHeight() - feedTitleBox.getMeasuredHeight());
    }

    /**
     * Same formula and result as getTitleCollapseOffset.
     */
    public int getFeedCollapseOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30080, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30080, new Class[0], Integer.TYPE)).intValue();
        } else if (pagerAdapter == null) {
            pagerAdapter = (CityPagerAdapter) viewPager.getAdapter();
        }
        WeatherPageView card = pagerAdapter.getCurrentCard();
        return -(card.weatherBigBox.getMeasuredHeight() - card.day15WeatherBox.getMeasuredHeight() - card.day15WeatherLabelBox.getMeasuredHeight() - feedTitleBox.getMeasuredHeight());
    }

    /**
     * Negated (big box - 3 label heights - feed title); for example, 600 - 3*40 - 48 = 432 gives
     * -432.
     */
    public int getHalfCollapseOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30081, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30081, new Class[0], Integer.TYPE)).intValue();
        } else if (pagerAdapter == null) {
            pagerAdapter = (CityPagerAdapter) viewPager.getAdapter();
        }
        WeatherPageView card = pagerAdapter.getCurrentCard();
        return -(card.weatherBigBox.getMeasuredHeight() - 3 * card.day15WeatherLabelBox.getMeasuredHeight() - feedTitleBox.getMeasuredHeight());
    }

    /**
     * 中间过渡时，整个头部(包含weatherbox)的偏移
     */
    public int getExpandedOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30082, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30082, new Class[0], Integer.TYPE)).intValue();
        } else if (pagerAdapter == null) {
            pagerAdapter = (CityPagerAdapter) viewPager.getAdapter();
        }
        WeatherPageView card = pagerAdapter.getCurrentCard();
        // Three label heights plus the feed title, for example 3*40 + 48 = 168.
        // getHalfCollapseOffset equals this value minus the big box height: 168 - 600 = -432.
        return 3 * card.day15WeatherLabelBox.getMeasuredHeight() + feedTitleBox.getMeasuredHeight();
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * The motion layout's current vertical shift, which layoutViews sets to headerOffset.
     */
    public float getHeaderTranslationY() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30083, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30083, new Class[0], Float.TYPE)).floatValue();
        }
        return motionLayout.getTranslationY();
    }

    /**
     * Listeners are only ever added; they live until init replaces the whole instance.
     */
    private List<OnScrollListener> scrollListeners = new ArrayList<>();

    public void addScrollListener(OnScrollListener scrollListener) {
        if (PatchProxy.isSupport(new Object[]{scrollListener}, this, changeQuickRedirect, false, 30084, new Class[]{OnScrollListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scrollListener}, this, changeQuickRedirect, false, 30084, new Class[]{OnScrollListener.class}, Void.TYPE);
            return;
        }
        scrollListeners.add(scrollListener);
    }

    public void notifyScrollListeners(int mode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 30085, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 30085, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Called in registration order. A listener must not register another listener from inside
        // onScrollChanged, because the ArrayList iterator would then throw
        // ConcurrentModificationException.
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrollChanged(mode);
        }
    }

    /**
     * Only stored and reported through setLocked and isLocked; nothing in this class branches on
     * it.
     */
    private boolean locked = false;

    public int getFeedTitleHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30086, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30086, new Class[0], Integer.TYPE)).intValue();
        }
        return feedTitleBox.getMeasuredHeight();
    }

    /**
     * A fixed 80 dp converted to pixels with the stored application context; it is used as every
     * page's more-data box translation.
     */
    public int getBannerDefaultHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30087, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30087, new Class[0], Integer.TYPE)).intValue();
        }
        return (int) ViewUtils.dipToPx(context, 80.0F);
    }

    /** The more-data box's translation at rest in mode 2, as layoutViews gives each page's box. */
    public float getMoreDataTranslationY() {
        return getBannerDefaultHeight();
    }

    /**
     * Receives the new mode after each setMode layout pass.
     */
    public interface OnScrollListener {
        void onScrollChanged(int mode);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Set by a weather card when its city has no weather data to show. */
    private boolean weatherDataEmpty;

    public void setWeatherDataEmpty(boolean weatherDataEmpty) {
        this.weatherDataEmpty = weatherDataEmpty;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }

    public boolean hasBanner() {
        return hasBanner;
    }

    /**
     * Returns the cached bannerBottom and computes it from the current card while it is still 0
     * (for example, top box 400 + see-more 60 = 460). With no current card it stays 0 and is
     * retried on the next call.
     */
    public float getBannerBottom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30089, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30089, new Class[0], Float.TYPE)).floatValue();
        }
        if (bannerBottom == 0) {
            if (pagerAdapter == null) {
                pagerAdapter = (CityPagerAdapter) viewPager.getAdapter();
            }
            WeatherPageView card = pagerAdapter.getCurrentCard();
            if (card != null) {
                int topBoxHeight = card.topCurrentWeatherBox.getMeasuredHeight();
                int clickSeeMoreHeight = card.clickSeeMoreBox.getMeasuredHeight();
                bannerBottom = topBoxHeight + clickSeeMoreHeight;
            }
        }
        return bannerBottom;
    }

}
