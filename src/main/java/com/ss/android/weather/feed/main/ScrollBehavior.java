/*
 * Links a FrameLayout holding the weather pager and title bars to a sibling view with id
 * motion_layout inside a CoordinatorLayout, and drives fades, slides and scaling from that
 * sibling's vertical translation. layoutDependsOn picks the dependency, sets up the shared
 * CalendarScrollContext once and caches the child views. CoordinatorLayout then calls
 * onDependentViewChanged whenever the dependency moves or resizes. That method reads the mode held
 * in CalendarScrollContext (2 or 1) to choose which animation runs. Small helpers apply one value
 * to every attached WeatherPageView page or to the feed category bar. When the translation reaches
 * either end, the mode in CalendarScrollContext is switched, so later calls take the other branch.
 */
package com.ss.android.weather.feed.main;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.article.weather.R;
import com.ss.android.common.ui.view.ScrollControllableViewPager;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.weather.FlagHolder;

public class ScrollBehavior extends CoordinatorLayout.Behavior<FrameLayout> {


    boolean initialized = false;

    /**
     * Zero unless the immersive status bar is on; it is subtracted from the feed title's starting
     * offset so the title lines up under a drawn-over status bar.
     */
    private final int statusBarHeight;
    private View feedContentView;
    private View feedTitleBox;
    private ViewPager weatherViewPager;
    private View weatherTitleBox;
    private View browserHeader;
    private View weatherTitleLocalText;
    private View weatherTitleBgView;
    private View feedTitleBgView;
    private CityPagerAdapter pagerAdapter;
    private View bannerViewBox;

    private View headLayout;
    private View scrollDirectionLayout;
    private int headHeight;
    private final float tenDp;

    @SuppressWarnings("unused")
    private final float thirtyDp;
    private float widthRatio;
    private ScrollControllableViewPager scrollPager;
    private final float heightRatio;

    private Context appContext;
    private View pageIndicator;

    /**
     * Layout-inflation constructor used by CoordinatorLayout; it reads screen metrics and
     * dimension resources once and keeps only the application context.
     */
    public ScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.appContext = context.getApplicationContext();
        statusBarHeight = ImmersiveStatusBar.isImmersiveEnabled()?ImmersiveStatusBar.computeStatusBarHeight(context,true):0;
        tenDp = ViewUtils.dipToPx(context,10);
        thirtyDp = tenDp * 3;
        widthRatio = (ViewUtils.getScreenWidth(context) - ViewUtils.dipToPx(context,12) * 2)/(ViewUtils.getScreenWidth(context) - ViewUtils.dipToPx(context,15) * 2);
        heightRatio = context.getResources().getDimensionPixelOffset(R.dimen.height_search_edit_view)/(float)context.getResources().getDimensionPixelOffset(R.dimen.browser_search_bar_height);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FrameLayout child, View dependency) {
        // Only the view with id motion_layout counts as a dependency, so every other sibling
        // returns false and caches nothing.
        boolean dependsOn = dependency != null && dependency.getId() == R.id.motion_layout;
        if(dependsOn){
            // CalendarScrollContext is a shared singleton; every calculation in
            // onDependentViewChanged reads from it, so it must exist before the first change
            // event.
            if(!CalendarScrollContext.isInitialized()){
                CalendarScrollContext.init(appContext,parent);
            }


            // Views are cached here because onDependentViewChanged runs on every scroll frame;
            // scroll views come from the dependency and title and pager views from the child.
            scrollDirectionLayout = dependency.findViewById(R.id.scroll_direction_layout);
            scrollPager = dependency.findViewById(R.id.view_pager);

            weatherViewPager = child.findViewById(R.id.weather_view_pager);
            pageIndicator = child.findViewById(R.id.page_indicator);
            weatherTitleBox = child.findViewById(R.id.weather_title_box);
            feedTitleBox = child.findViewById(R.id.feed_title_box);
            browserHeader = child.findViewById(R.id.browser_header);
            weatherTitleLocalText = child.findViewById(R.id.weather_title_local_txt);
            weatherTitleBgView = child.findViewById(R.id.weather_title_bg_view);
            feedTitleBgView = child.findViewById(R.id.feed_title_bg_view);
            bannerViewBox = child.findViewById(R.id.banner_view_box);


        }
        return dependsOn;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FrameLayout child, View dependency) {
        // Raw translation of the dependency, which acts as the scroll position; transDistance
        // measures it relative to the header offset, so zero means resting at the header.
        float childYF = dependency.getTranslationY();
        float transDistance = childYF - CalendarScrollContext.getInstance().computeHeaderOffset();
        Logger.debug("ScrollBehavior","onDependentViewChanged() called with: transDistance = " + transDistance);
        float transDistanceAbs = Math.abs(transDistance);
        float dependencyYF = Math.abs(childYF);
        // The adapter is looked up on the first change and assumed to be a CityPagerAdapter; the
        // current card, however, is fetched on every call so the end checks below follow page
        // swipes.
        if (pagerAdapter == null){
            pagerAdapter = (CityPagerAdapter)weatherViewPager.getAdapter();
        }
            feedContentView = pagerAdapter.getCurrentCard().topCurrentWeatherBox;

        Logger.debug("ScrollBehavior","onDependentViewChanged() called with: absDependencyTranslationY = " + dependencyYF);


            // Fallback lookups in case these views were not found when layoutDependsOn ran.
            if(headLayout == null){
                headLayout = dependency.findViewById(R.id.head_layout);
            }

            if(scrollPager == null){
                scrollPager = dependency.findViewById(R.id.view_pager);

            }
            if(scrollDirectionLayout == null){
                scrollDirectionLayout = dependency.findViewById(R.id.scroll_direction_layout);
            }
        //同步视频播放位置
        if(VideoDependManager.getInstance().getInst() != null){
            // Keeps any playing video aligned with the content that just moved.
            VideoDependManager.getInstance().getInst().syncPosition(false);
        }


        int scrollUpGape;
        int titleDiff;
        float fraction;
        int scrollToTopGape;
            // Mode 2: transDistance at or below zero scrolls toward the browser search bar; above
            // zero pulls the banner area down.
            if(CalendarScrollContext.getInstance().getMode() ==2 ){
                if(transDistance <= 0){

                    // Target offset is the browser header height pulled up and then pushed down by
                    // the feed title height, so the feed title ends under the search box.
                    scrollUpGape = -browserHeader.getMeasuredHeight();
                    titleDiff = scrollUpGape + feedTitleBox.getMeasuredHeight();  //偏移到浏览器搜索框下面
                    float scrollTopDistance = titleDiff - CalendarScrollContext.getInstance().computeHeaderOffset();
                    // Example: browser header 150 px, feed title 100 px, header offset 0, so
                    // scrollTopDistance is -50; transDistance -25 gives progress 0.5.
                    float progress = Math.abs(transDistance / scrollTopDistance);

                    if(progress < 0){
                        progress = 0;
                    }else if (progress > 1){
                        progress = 1;
                    }


                    Logger.debug("ScrollBehavior","onDependentViewChanged: scroll_up "  + " progress = " + progress + " scrollTopDistance = " + scrollTopDistance + " topTransY = " + titleDiff);


                    // At progress 0.5 the weather backgrounds, title and indicator sit at half
                    // alpha while the feed title fades in to match.
                    setPagerItemsAlpha(1-progress);

                    weatherTitleBox.setAlpha(1-progress);
                    setBannerTranslation(transDistance);

                    pageIndicator.setAlpha(1-progress);


                    // The local-city label slides up by its own height as progress goes from 0 to
                    // 1.
                    weatherTitleLocalText.setTranslationY(-(weatherTitleLocalText.getMeasuredHeight() * progress));

                    feedTitleBox.setAlpha(progress);
                    // The feed title starts three quarters of its height (minus the status bar)
                    // lower and reaches offset 0 at progress 1.
                    feedTitleBox.setTranslationY((feedTitleBox.getMeasuredHeight() * 3 / 4 - statusBarHeight) * (1 - progress));


                    // Current-weather cards narrow to 90 percent width at full progress, e.g. 0.95
                    // at progress 0.5.
                    setChildScaleX(1 - 0.1f * progress);

                    // Also fades in the category bar and slides the scroll direction layout,
                    // enabling pager swipes only at the end points.
                    animateCategoryBar(progress);

                    // Restores the banner once the scroll is fully back, since alpha may have been
                    // changed elsewhere.
                    if (bannerViewBox != null && progress == 0){
                        bannerViewBox.setAlpha(1.0f);
                    }
                }else{
                    // Fraction stays 0 until the pull passes one banner height; example: banner
                    // 200 px, transDistance 300 gives (300-200)/200 = 0.5, and 400 or more clamps
                    // to 1.
                    fraction = 0;
                    if(transDistance > CalendarScrollContext.getInstance().getBannerDefaultHeight()){
                        fraction = Math.abs((transDistanceAbs - CalendarScrollContext.getInstance().getBannerDefaultHeight())/CalendarScrollContext.getInstance().getBannerDefaultHeight());

                    }

                    if(fraction < 0){
                        fraction = 0;
                    }else if (fraction > 1){
                        fraction = 1;
                    }


                    setPagerItemsAlpha(1);


                    // With fraction 0.5 the see-more boxes are half visible and the more-data
                    // boxes sit 100 px down for a 200 px banner.
                    setChildAlpha(1 - fraction);


                    setBannerTranslation(transDistance);

                    setScrollDirectionTranslation((1 - fraction) * CalendarScrollContext.getInstance().getBannerDefaultHeight());

                }

            }else if(CalendarScrollContext.getInstance().getMode() ==1){
                //1滚动
                //pager跟随滑动
                setPagerTranslationY(childYF);
                // The pager follows the dependency in mode 1 and the see-more boxes are hidden
                // throughout.
                setChildAlpha(0);


                scrollUpGape = CalendarScrollContext.getInstance().getExpandedOffset() - CalendarScrollContext.getInstance().getFeedTitleHeight();


                // Translations above this half-collapse point run the hand-over to the feed title;
                // below it only the weather title background reacts.
                scrollToTopGape = CalendarScrollContext.getInstance().getHalfCollapseOffset();

                Logger.debug("ScrollBehavior","onDependentViewChanged: scrollToTopGape = " + scrollToTopGape + " dependencyTranslationY = " + childYF);


                // Example: half-collapse offset -100, scrollUpGape 200, childYF -200 gives
                // |(-200+100)/200| = 0.5, so feed and weather titles cross-fade at half alpha.
                if(childYF < scrollToTopGape){

                    //一开始位置， 滚动到顶部

                    fraction = Math.abs((childYF - scrollToTopGape)/(float)(scrollUpGape));
                    if(fraction < 0){
                        fraction = 0;
                    }else if( fraction > 1){
                        fraction = 1;
                    }



                    Logger.debug("ScrollBehavior","onDependentViewChanged: scrollToTopGape progress = " + fraction);


                    feedTitleBox.setAlpha(fraction);
                    feedTitleBgView.setAlpha(fraction);
                    weatherTitleBgView.setAlpha(1-fraction);
                    weatherTitleBox.setAlpha(1-fraction);


                    pageIndicator.setAlpha(1- fraction);
                    setPagerItemsAlpha(1 -fraction);



                    // Uses the same fraction so the category bar appears in step with the feed
                    // title.
                    animateCategoryBar(fraction);


                }else{
                    float scrollUpGape2 = weatherTitleBox.getMeasuredHeight();

                    // Example: weather title 80 px tall and translation of magnitude 40 give
                    // progress 0.5 for the title background.
                    float progress = dependencyYF/scrollUpGape2;


                    if(progress < 0){
                        progress = 0;
                    }else if (progress > 1){
                        progress = 1;
                    }

                    //天气标题跟随滚动，顶部未隐藏时

                    weatherTitleBgView.setAlpha(progress);
                    // Back near the start, the indicator and page backgrounds are shown in full
                    // and the feed title is hidden.
                    pageIndicator.setAlpha(1);
                    //回到顶部时，顶部置为0
                    feedTitleBox.setAlpha(0);
                    feedTitleBgView.setAlpha(0);
                    setPagerItemsAlpha(1);
                }


            }





        // A one-pixel tolerance counts as resting at the bottom; a zero card height means layout
        // has not happened yet, so the check waits.
        if(dependencyYF <= 1 && feedContentView.getMeasuredHeight() > 0){
            //滑到底部了
            Logger.debug("ScrollBehavior","onDependentViewChanged: 滑动到最底部了");
            CalendarScrollContext.getInstance().setModeWithoutRefresh(1);
            feedTitleBox.setTranslationY(0);


            // Broadcasts a FlagHolder set to true on the message bus each time the bottom end is
            // reached.
            MessageBus.post(new FlagHolder(true));

        }

        // Top end is reached within one pixel of the stored title offset; both checks are
        // separate, so if both match, the top state is applied last.
        if(Math.abs(CalendarScrollContext.getInstance().getTitleDiff() - dependencyYF) <= 1 && feedContentView.getMeasuredHeight() > 0){
            //滑到顶部了
            Logger.debug("ScrollBehavior","onDependentViewChanged: 滑动到  顶部了");
            // Switches to mode 2 and resets every mode 1 effect: titles and indicator hidden,
            // pager moved back to 0, backgrounds hidden, more-data boxes pushed down by the banner
            // height.
            CalendarScrollContext.getInstance().setModeWithoutRefresh(2);
            feedTitleBgView.setAlpha(0);
            weatherTitleBgView.setAlpha(0);
            pageIndicator.setAlpha(0);
            setPagerTranslationY(0);

            setPagerItemsAlpha(0);


            setScrollDirectionTranslation(CalendarScrollContext.getInstance().getBannerDefaultHeight());
            setChildAlpha(1);

        }


        // Returning true tells CoordinatorLayout that the child's position or look changed.
        return true;
    }

    /**
     * Only pages currently attached to the ViewPager are touched; children of any other type are
     * skipped.
     */
    private void setPagerItemsAlpha(float alpha) {
        int count = weatherViewPager.getChildCount();

        View totalView = null;
        WeatherPageView wpw = null;
        for(int i=0; i<count; i++){
            totalView = weatherViewPager.getChildAt(i);
            if(totalView instanceof WeatherPageView){
                wpw = (WeatherPageView)totalView;
                wpw.weatherBgBox.setAlpha(alpha);
            }
        }
    }

    /**
     * Moves the banner only while it is visible and the pull is positive, placing it at the banner
     * bottom plus the pull; otherwise the last translation stays.
     */
    private void setBannerTranslation(float transDistance) {
        if(bannerViewBox != null){
                if(bannerViewBox.getVisibility() == View.VISIBLE){

                    if(transDistance > 0){

                        float startTranslation = CalendarScrollContext.getInstance().getBannerBottom();

                        bannerViewBox.setTranslationY(startTranslation + transDistance);


                    }}}
    }

    private void setPagerTranslationY(float transY) {
        weatherViewPager.setTranslationY(transY);
    }

    /**
     * Offsets each attached page's more-data box by the same amount.
     */
    private void setScrollDirectionTranslation(float transY) {
        View totalView = null;
        WeatherPageView wpw = null;
        for(int i=0; i<weatherViewPager.getChildCount(); i++){
            totalView = weatherViewPager.getChildAt(i);
            if(totalView instanceof WeatherPageView){
                wpw = (WeatherPageView)totalView;
                wpw.weatherMoreDataBox.setTranslationY(transY);
            }
        }

    }

    /**
     * Sets the alpha of each attached page's see-more box.
     */
    private void setChildAlpha(float alpha) {


        View totalView = null;
        WeatherPageView wpw = null;
        for(int i=0; i<weatherViewPager.getChildCount(); i++){
            totalView = weatherViewPager.getChildAt(i);
            if(totalView instanceof WeatherPageView){
                wpw = (WeatherPageView)totalView;
                wpw.clickSeeMoreBox.setAlpha(alpha);
            }
        }
    }

    /**
     * Scales each attached page's current-weather box horizontally around its pivot.
     */
    private void setChildScaleX(float scale) {

        View totalView = null;
        WeatherPageView wpw = null;
        for(int i=0; i<weatherViewPager.getChildCount(); i++){
            totalView = weatherViewPager.getChildAt(i);
            if(totalView instanceof WeatherPageView){
                wpw = (WeatherPageView)totalView;
                wpw.topCurrentWeatherBox.setScaleX(scale);
            }
        }
    }


    /**
     * Clamps progress to 0..1 and always returns true; no caller uses the result.
     */
    private boolean animateCategoryBar(float progress) {
        if(progress < 0){
            progress = 0;
        }else if( progress > 1){
            progress = 1;
        }
        Logger.debug("ScrollBehavior","animationCategoryBar: progress = " + progress);
            //feed tab相关的动画
            if(headLayout != null){
                // The head height is refreshed whenever the head layout exists; if it never does,
                // headHeight stays 0 and the slide below does nothing.
                headHeight = headLayout.getMeasuredHeight();
                headLayout.setAlpha(progress);
            }
            if(scrollDirectionLayout != null){
                // Example: head height 120 px and progress 0.25 give -(0.75 x 120) = -90 px,
                // truncated to an int.
                scrollDirectionLayout.setTranslationY((int)(-(1-progress) * headHeight));
            }

            // Paging is switched only at exactly 0 or 1, so in-between values keep the previous
            // setting.
            if(progress == 1){
                scrollPager.setScroll(true);
            }else if(progress == 0){
                scrollPager.setScroll(false);
            }


        return true;
    }



}
