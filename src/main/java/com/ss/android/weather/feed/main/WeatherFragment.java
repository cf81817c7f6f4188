/*
 * Runs the weather screen: a pager of per-city weather cards sits above a news feed, and the
 * header between them can be scrolled away or restored. initViews picks the first city from the
 * city database, from a "city_info" launch extra, or from the best stored location. It then
 * registers the fragment as the WeatherDataManager listener and as a MessageBus subscriber.
 * onDestroy undoes both registrations, so every callback below assumes initViews has already run.
 * Data callbacks funnel into applyWeatherData, which fills in the title and the hint bar for
 * currentCity and persists the city. The newsFullShown flag records whether the feed covers the
 * screen. It gates duration logging, banner loading and card animation. Banner slots come from
 * BannerManager and are shown only while CalendarScrollContext is in mode 2.
 */
package com.ss.android.weather.feed.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.main.LabelHolder;
import com.ss.android.article.base.feature.main.MainCategoryFragment;
import com.ss.android.article.common.event.NewsFullShowEvent;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.AsyncImageView;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.weather.WeatherUpdateEvent;
import com.ss.android.weather.FlagHolder;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.WeatherRefreshMessage;
import com.ss.android.weather.api.model.SelfLocation;
import com.ss.android.weather.api.model.air.SelfAirNowModel;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;
import com.ss.android.weather.api.model.weather.SelfWeatherMinutelyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.banner.BannerDetailModel;
import com.ss.android.weather.banner.BannerManager;
import com.ss.android.weather.banner.BannerThread;
import com.ss.android.weather.city.b.CityUtils;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.view.CircleIndicator;
import com.ss.android.weather.city.view.PickCityActivity;
import com.ss.android.weather.notification.WeatherNotificationService;
import com.ss.android.weather.view.AlarmIconResolver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts both as the weather data listener and as the card callback handed to CityPagerAdapter, so
 * the adapter and WeatherDataManager both call back into this same instance.
 */
public class WeatherFragment extends MainCategoryFragment implements WeatherDataManager.WeatherListener, WeatherCardCallback {
    /**
     * Static hot-patch hook of the Robust library. Each method below first asks
     * PatchProxy.isSupport whether a patch claims it. If one does, accessDispatch runs the patch
     * and the body is skipped, either by an early return or by the else branch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    CoordinatorScrollLayout scrollLayout;
    MotionDirectionFrameLayout motionLayout;
    TextView weatherTitleLocalTxt;
    View bannerViewBox;
    View hintMsgBox;
    AsyncImageView bannerIcon;
    View weatherTitleBox;
    View feedTitleBox;
    /**
     * City whose card, title and banners are shown. isCurrentCity compares callbacks against it by
     * formatted name. It is reassigned by initViews, by location updates when it is a located
     * entry or null, and by the city picker result.
     */
    PickCityInfo currentCity = null;
    CityPagerAdapter cityPagerAdapter;
    /**
     * List passed to the adapter. initViews may change its first entry in place when a valid best
     * location replaces a stored located city.
     */
    private List<PickCityInfo> cities;
    protected ScrollTopLayout browserHeader;
    /**
     * Recomputed by isTopWeatherVisible whenever the header and feed title exist. It is the header
     * travel, in pixels, below which the weather still counts as visible.
     */
    protected int headerHeightLimit;
    ViewPager weatherViewPager;
    /**
     * Stays false until the first onResume finishes, so syncing weather and restarting the card
     * animation happen only on later resumes.
     */
    private boolean hasResumedBefore = false;
    /**
     * The first onResume only sets this to true, so the full banner refresh in onResume starts
     * from the second resume. onActivityResult clears it when the picker switches to another page,
     * which skips one refresh.
     */
    private boolean shouldRefreshOnResume = false;
    private CircleIndicator pageIndicator;
    private TextView feedTitleWeatherTxt1;
    private View weatherTitleBgView;
    private ImageView addCityBtn;
    View locationIcon;
    private ImageView hintIcon;
    private TextView hintTxt;
    private ProgressBar hintLoadingProgress;
    /**
     * Set in initViews only when the launch-intent city is a located one and needsWeatherUpdate
     * reports stale data.
     */
    boolean needLocationRefresh = false;
    View topAreaType1;
    private TextView feedTitleWeatherTxt2;
    private View topAreaType2;
    /**
     * Read once, when the fragment is constructed. A value of 0 shows top area type 1; any other
     * value shows type 2.
     */
    private int layoutStyle = AppData.getInstance().getAppConfig().getTopAreaStyle();
    /**
     * Written through setFeedStatus. Only the value 4 changes computeHeaderOffset, which then also
     * subtracts the height of top area type 2.
     */
    private int feedStatus = 0;
    private AsyncImageView floatBannerView;
    /**
     * Start time of the current stay on the weather view. The elapsed time is logged as
     * "weather_duration" by onPause and by onNewsFullShow.
     */
    long stayStartTime;
    /**
     * True after a full-show NewsFullShowEvent and false again after resetToFeed. While it is
     * true, onResume skips its timer, sync and card restart, and refreshCard, loadBanner,
     * loadFloatBanner and refreshWeatherViews return at once.
     */
    boolean newsFullShown = false;
    /**
     * Set back to true by resetToFeed when the feed returns to its collapsed position under the
     * weather header.
     */
    boolean expanded = true;
    boolean adFlag = true;
    // Written by WeatherScrollController: the content height less the feed title height, and
    // whether the container has reached its top offset.
    int maxScrollOffset;
    boolean atTopLimit;
    @Override
    public int getLayoutId() {
        return R.layout.main_layout;
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30145, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30145, new Class[0], Void.TYPE);
            return;
        }
        // The base class must set up its own views first; only then can findViewById below resolve
        // the views of this layout.
        super.initViews();
        this.weatherTitleLocalTxt = (TextView) findViewById(R.id.weather_title_local_txt);
        this.feedTitleWeatherTxt1 = (TextView) findViewById(R.id.type_1_feed_title_box_weather_txt);
        this.weatherTitleBox = findViewById(R.id.weather_title_box);
        this.weatherTitleBgView = findViewById(R.id.weather_title_bg_view);
        this.addCityBtn = (ImageView) findViewById(R.id.add_btn);
        this.feedTitleBox = findViewById(R.id.feed_title_box);
        this.topAreaType1 = findViewById(R.id.top_area_type_1);
        this.topAreaType2 = findViewById(R.id.top_area_type_2);
        this.feedTitleWeatherTxt2 = (TextView) findViewById(R.id.type_2_feed_title_box_weather_txt);
        // Shows exactly one of the two top-area variants. Each visibility is written only when it
        // differs from the current one.
        if (layoutStyle == 0) {
            if (topAreaType1.getVisibility() != View.VISIBLE) {
                topAreaType1.setVisibility(View.VISIBLE);
            }
            if (topAreaType2.getVisibility() != View.GONE) {
                topAreaType2.setVisibility(View.GONE);
            }
        } else {
            if (topAreaType1.getVisibility() != View.GONE) {
                topAreaType1.setVisibility(View.GONE);
            }
            if (topAreaType2.getVisibility() != View.VISIBLE) {
                topAreaType2.setVisibility(View.VISIBLE);
            }
        }
        locationIcon = findViewById(R.id.location_icon);
        weatherViewPager = (ViewPager) findViewById(R.id.weather_view_pager);
        // The adapter receives the pager and this fragment as its card callback, so card events
        // flow back to the methods of this class.
        cityPagerAdapter = new CityPagerAdapter(getContext(), weatherViewPager, this);
        weatherViewPager.setAdapter(cityPagerAdapter);
        // With background animation on, up to four pages on each side of the current one stay
        // alive instead of the ViewPager default.
        if (AppData.getInstance().getAppConfig().isBgAnimationActive()) {
            weatherViewPager.setOffscreenPageLimit(4);
        }
        pageIndicator = (CircleIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setViewPager(weatherViewPager);
        hintMsgBox = findViewById(R.id.hint_msg_box);
        hintIcon = (ImageView) findViewById(R.id.hint_icon);
        hintTxt = (TextView) findViewById(R.id.hint_txt);
        hintLoadingProgress = (ProgressBar) findViewById(R.id.hint_loading_progress);
        bannerViewBox = findViewById(R.id.banner_view_box);
        bannerIcon = (AsyncImageView) findViewById(R.id.banner_icon);
        floatBannerView = (AsyncImageView) findViewById(R.id.float_banner_view);
        // Tapping the hint bar goes to a listener that holds this fragment.
        hintMsgBox.setOnClickListener(new PermissionTipClickListener(this));
        // With the city manager enabled, the list comes from the picker database and the add-city
        // button is shown. Otherwise a single best-location city is used and the title gets a 15dp
        // margin.
        if (AppData.getInstance().getAppSettings().isCityManagerEnable()) {
            Intent intent = getActivity().getIntent();
            addCityBtn.setOnClickListener(new WeatherClickListener(this));
            ViewUtils.setViewVisibility(addCityBtn, View.VISIBLE);
            // Index 0 of the stored list is treated as the current city. An entry with isLocation
            // > 0 is a located city.
            cities = CityPickerDbManager.getInstance().getCities();
            if (cities != null && cities.size() > 0) {
                currentCity = cities.get(0);
                if (currentCity != null) {
                    if (currentCity.isLocation > 0) {
                        ViewUtils.setViewVisibility(locationIcon, View.VISIBLE);
                        // A valid best location replaces the stored located entry, both in memory
                        // and, through addLocatedCity, in the database. Without a valid fix the
                        // stored entry is kept and only its name is shown.
                        PickCityInfo locationInfo = CityUtils.getBestLocation();
                        if (CityUtils.isLocationValid(locationInfo)) {
                            currentCity = locationInfo;
                            cities.set(0, locationInfo);
                            addLocatedCity(locationInfo);
                            Logger.debug("WeatherFragment", "initMainLayout change located city");
                        }
                        updateLocatedCityName();
                    } else {
                        ViewUtils.setViewVisibility(locationIcon, View.GONE);
                        weatherTitleLocalTxt.setText(currentCity.cityName);
                    }
                } else {
                    ViewUtils.setViewVisibility(locationIcon, View.GONE);
                }
                cityPagerAdapter.setCities(cities);
            } else {
                if (cities == null) {
                    cities = new ArrayList<>();
                }
                PickCityInfo city = null;
                if (intent != null) {
                    city = intent.getParcelableExtra("city_info");
                }
                if (city != null) {
                    currentCity = city;
                    cities.add(city);
                    cityPagerAdapter.setCities(cities);
                    // For a located launch city, only a flag is recorded when its data is stale;
                    // no sync is started here.
                    if (city.isLocation > 0) {
                        if (needsWeatherUpdate()) {
                            needLocationRefresh = true;
                        }
                    }
                } else {
                    setupSingleCity(CityUtils.getBestLocation());
                }
                updateCityName();
            }
            // The indicator is refreshed after the adapter has its cities, so that the dots match
            // the page count.
            pageIndicator.refreshIndicator();
            if (intent != null) {
                // "is_first" and "activity_from" come from the launching intent; when they are
                // absent, the report uses false and 0, which report as "splash_page".
                reportEnterHomepage(intent.getBooleanExtra("is_first", false),
                        intent.getIntExtra("activity_from", 0));
            }
        } else {
            // The location icon and add button are hidden in this mode, and the title gets a fixed
            // 15dp start margin instead.
            int startMargin = (int) ViewUtils.dip2Px(getContext(), 15.0F);
            ViewUtils.updateLayoutMargin(weatherTitleLocalTxt, startMargin, 0, 0, 0);
            if (cities == null) {
                cities = new ArrayList<>();
            }
            setupSingleCity(CityUtils.getBestLocation());
            pageIndicator.refreshIndicator();
            ViewUtils.setViewVisibility(addCityBtn, View.GONE);
            ViewUtils.setViewVisibility(locationIcon, View.GONE);
        }
        // initScrollViews must run before CalendarScrollContext.init, because init receives
        // scrollLayout, which initScrollViews assigns. Swapping the two would pass null.
        initScrollViews();
        CalendarScrollContext.init(getContext(), scrollLayout);
        weatherViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new WeatherGlobalLayoutListener(this));
        weatherViewPager.setOnPageChangeListener(new WeatherPageChangeListener(this));
        // This work is deferred until the main message queue is idle, so it runs after the current
        // layout pass rather than inside initViews.
        Looper.myQueue().addIdleHandler(new WeatherIdleHandler(this));
        // From here on, WeatherDataManager calls the on*Loaded, onSync* and onNoNetwork methods of
        // this fragment. onDestroy clears the listener again.
        WeatherDataManager.getInstance(getContext()).setWeatherListener(this);
        topAreaType1.setOnClickListener(new WeatherCloseClickListener(this));
        topAreaType2.setOnClickListener(new BackClickListener(this));
        // The top areas become clickable only while the feed is full-screen; onNewsFullShow
        // toggles this.
        topAreaType1.setClickable(false);
        topAreaType2.setClickable(false);
        // Registration activates the @Subscriber methods for WeatherUpdateEvent,
        // NewsFullShowEvent, FlagHolder, WeatherRefreshMessage and LabelHolder. onDestroy
        // unregisters.
        MessageBus.register(this);
        WeatherNotificationService.showNotification(getContext());
        // loadFloatBanner returns at once unless CalendarScrollContext is in mode 2 and the feed
        // is not full-screen, so this first call may show nothing.
        loadFloatBanner(true);
    }

    @Override
    public boolean isViewCategory() {
        // The category counts as viewed exactly while the feed is full-screen.
        return newsFullShown;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30146, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30146, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The stay timer restarts only when the weather view is what the user sees; a full-screen
        // feed does not count.
        if (!newsFullShown) {
            stayStartTime = System.currentTimeMillis();
        }
        boolean isNotShowCategory = CategoryManager.getInstance(getActivity()).isNotShownCategory();
        Logger.debug("WeatherFragment", "initMainLayout: isNotShowCategory = " + isNotShowCategory);
        // When the category bar is not shown, a scroll runnable is posted after a 300 ms delay
        // instead of running inside onResume.
        if (isNotShowCategory) {
            uiHandler.postDelayed(new ScrollRunnable(this), 300L);
        }
        // The offline error hint is shown on every resume without network. With network, any hint
        // left from before is hidden.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            showErrorHint();
        } else {
            ViewUtils.setViewVisibility(hintMsgBox, View.GONE);
        }
        // The first resume follows initViews directly, so a weather sync is considered only on
        // later resumes, and only when the cached data is stale.
        if (hasResumedBefore && !newsFullShown) {
            if (needsWeatherUpdate()) {
                WeatherDataManager.getInstance(getContext()).syncWeather(currentCity, false);
            }
        }
        // The card animation restarts only if daily data for currentCity is already cached.
        if (AppData.getInstance().getAppConfig().isBgAnimationActive() && !newsFullShown) {
            if (hasResumedBefore && cityPagerAdapter != null
                    && WeatherDataManager.getInstance(getContext()).hasDailyData(currentCity)) {
                cityPagerAdapter.onCardShown();
            }
        }
        if (!hasResumedBefore) {
            hasResumedBefore = true;
        }
        // Runs from the second resume on, since the first resume only arms the flag below. It
        // reloads card and banner slots, and it starts a banner fetch when BannerManager reports
        // the current city is due.
        if (shouldRefreshOnResume) {
            refreshWeatherViews(true);
            if (BannerManager.getInstance().shouldRefresh(currentCity)) {
                startBannerThread();
            }
        }
        if (!shouldRefreshOnResume) {
            shouldRefreshOnResume = true;
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30147, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30147, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // The duration is logged only while the weather is shown. When the feed went full-screen,
        // onNewsFullShow already logged the stay at that moment.
        if (!newsFullShown) {
            Bundle bundle = new Bundle();
            bundle.putLong("stay_time", System.currentTimeMillis() - stayStartTime);
            EventLogger.onEvent("weather_duration", bundle);

        }
        if (cityPagerAdapter != null && AppData.getInstance().getAppConfig().isBgAnimationActive()) {
            cityPagerAdapter.onCardShown();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30148, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30148, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Clearing the listener stops WeatherDataManager from calling back into a destroyed
        // fragment.
        WeatherDataManager.getInstance(getContext()).setWeatherListener(null);
        if (AppData.getInstance().getAppSettings().isCityManagerEnable()) {
            // With the city manager on, the city list is reloaded through LoadCityListRunnable on
            // the way out.
            loadCityList();
        }
        MessageBus.unregister(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30149, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30149, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Banner city configs and shown counts are saved whenever the fragment stops, so daily
        // show limits survive the process.
        BannerManager.getInstance().saveCityConfigs();
        BannerManager.getInstance().saveShownTimes();
        if (cityPagerAdapter != null && AppData.getInstance().getAppConfig().isBgAnimationActive()) {
            // The card animation pauses only when background animation is enabled.
            cityPagerAdapter.pauseCurrentCard();
        }
    }

    /**
     * The card helpers below forward to the adapter and do nothing before it exists; onPartRefresh
     * and the city callbacks use them for the current city.
     */
    private void showCard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30151, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30151, new Class[0], Void.TYPE);
        } else if (cityPagerAdapter != null) {
            cityPagerAdapter.showCurrentCard();
        }
    }

    private void hideCard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30152, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30152, new Class[0], Void.TYPE);
        } else if (cityPagerAdapter != null) {
            cityPagerAdapter.hideCurrentCard();
        }
    }

    private void activateCard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30156, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30156, new Class[0], Void.TYPE);
        } else if (cityPagerAdapter != null) {
            cityPagerAdapter.onCardActivated();
        }
    }

    private void deactivateCard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30157, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30157, new Class[0], Void.TYPE);
        } else if (cityPagerAdapter != null) {
            cityPagerAdapter.onCardDeactivated();
        }
    }

    /**
     * Fills both title variants from the "now" model. Variant 1 shows temperature then text, for
     * example "23°Sunny". Variant 2 shows text, temperature in ℃, then city. A null model, null
     * data or null now only updates the background colour.
     */
    public void bindWeatherNowTitle(SelfWeatherNowModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 30158, new Class[]{SelfWeatherNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 30158, new Class[]{SelfWeatherNowModel.class}, Void.TYPE);
            return;
        }
        if (model == null || model.data == null || model.data.now == null) {
            updateTitleBackground(model);
            return;
        }
        Logger.debug("WeatherFragment", "bindWeatherNowTitle: weatherNowModel = " + model + ", location=" + model.data.location);
        feedTitleWeatherTxt1.setText(model.data.now.temperature + "°" + model.data.now.text);
        // Picks the shown name. If formatCityName(currentCity) is non-empty, the stored cityName
        // is used. Otherwise formatCityAddress is tried, then the model's locality, and finally
        // "". For example, an empty formatted name with address "Haidian" shows "Haidian".
        String city = CityUtils.formatCityName(currentCity);
        if (TextUtils.isEmpty(city)) {
            city = CityUtils.formatCityAddress(currentCity);
            if (TextUtils.isEmpty(city)) {
                if (model.data.location == null) {
                    city = "";
                } else {
                    if (TextUtils.isEmpty(model.data.location.locality)) {
                        city = "";
                    } else {
                        city = model.data.location.locality;
                    }
                }
            }
        } else {
            if (currentCity == null) {
                city = "";
            } else {
                city = currentCity.cityName;
            }
        }
        weatherTitleLocalTxt.setText(city);
        feedTitleWeatherTxt2.setText(model.data.now.text + " " + model.data.now.temperature + "℃ " + city);
        // A new click listener is installed on every bind; it replaces the previous one.
        weatherTitleLocalTxt.setOnClickListener(new LocationClickListener(this));
        if (AppData.getInstance().getAppSettings().isCityManagerEnable()) {
            // With the city manager on, the location icon is shown only when currentCity has no
            // formatted city name.
            if (TextUtils.isEmpty(CityUtils.formatCityName(currentCity))) {
                ViewUtils.setViewVisibility(locationIcon, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(locationIcon, View.GONE);
            }
        } else {
            ViewUtils.setViewVisibility(locationIcon, View.GONE);
        }
        // The background is recoloured on every bind, including the early return above for a
        // missing model.
        updateTitleBackground(model);
    }

    @Override
    public void onWeatherNowLoaded(PickCityInfo pickCityInfo, SelfWeatherNowModel nowModel) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo, nowModel}, this, changeQuickRedirect, false, 30160, new Class[]{PickCityInfo.class, SelfWeatherNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, nowModel}, this, changeQuickRedirect, false, 30160, new Class[]{PickCityInfo.class, SelfWeatherNowModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherFragment", "onGetWeatherNow pickCityInfo=" + pickCityInfo);
        // Each data callback ends in applyWeatherData, so a city receiving several data types
        // updates the title and hint once per callback.
        applyWeatherData(pickCityInfo);
    }

    @Override
    public void onWeatherDailyLoaded(PickCityInfo pickCityInfo, boolean isLocation) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo, new Byte(isLocation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30161, new Class[]{PickCityInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, new Byte(isLocation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30161, new Class[]{PickCityInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherFragment", "onGetWeatherDaily pickCityInfo=" + pickCityInfo);
        applyWeatherData(pickCityInfo);
    }

    @Override
    public void onWeatherHourlyLoaded(PickCityInfo pickCityInfo, boolean isLocation) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo, new Byte(isLocation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30162, new Class[]{PickCityInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, new Byte(isLocation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30162, new Class[]{PickCityInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherFragment", "onGetWeatherHourly pickCityInfo=" + pickCityInfo);
        applyWeatherData(pickCityInfo);
    }

    @Override
    public void onAirNowLoaded(PickCityInfo pickCityInfo, boolean isLocation) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo, new Byte(isLocation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30163, new Class[]{PickCityInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, new Byte(isLocation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30163, new Class[]{PickCityInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherFragment", "onGetAirNow pickCityInfo=" + pickCityInfo);
        applyWeatherData(pickCityInfo);
    }

    @Override
    public void onAirDailyLoaded(PickCityInfo pickCityInfo, boolean isLocation) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo, new Byte(isLocation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30164, new Class[]{PickCityInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo, new Byte(isLocation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30164, new Class[]{PickCityInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherFragment", "onGetAirDaily pickCityInfo=" + pickCityInfo);
        applyWeatherData(pickCityInfo);
    }

    @Override
    public void onCityWeatherLoaded(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 30165, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 30165, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherFragment", "onGetWeatherMinutely pickCityInfo=" + pickCityInfo);
        // This callback and onCityWeatherRefreshed below act only for the current city; other
        // pages are ignored.
        if (isCurrentCity(pickCityInfo)) {
            activateCard();
        }
    }

    @Override
    public void onCityWeatherRefreshed(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 30166, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 30166, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherFragment", "onGetWeatherAlarm pickCityInfo=" + pickCityInfo);
        if (isCurrentCity(pickCityInfo)) {
            deactivateCard();
        }
    }

    /**
     * Shared handler for the data callbacks. It returns while rain data for the city is still
     * loading. For the current city it rebinds the title from the cached now model, notifies the
     * card and shows the "updated N minutes ago" hint with a 5 s timeout. It then persists the
     * city through selectCity for any non-null city.
     */
    public void applyWeatherData(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 30167, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 30167, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherFragment", "onGetWeatherData pickCityInfo=" + pickCityInfo);
        if (WeatherDataManager.getInstance(getContext()).isRainLoading(pickCityInfo)) {
            return;
        }
        // The request state is marked before any UI work, for every city that passes the
        // rain-loading check.
        WeatherDataManager.getInstance(getContext()).markRequestState(pickCityInfo);

        if (isCurrentCity(pickCityInfo)) {
            String cityName = CityUtils.formatCityName(pickCityInfo);
            SelfWeatherNowModel nowModel = WeatherDataManager.getInstance(getContext()).getNowModel(cityName);
            bindWeatherNowTitle(nowModel);
            if (cityPagerAdapter != null) {
                cityPagerAdapter.onCardHidden();
            }
            // Further post-load work is deferred until the main queue is idle.
            Looper.myQueue().addIdleHandler(new PostLoadIdleHandler(this));
            if (AppData.getInstance().getAppSettings().isShowWeatherLoading()) {
                if (WeatherDataManager.getInstance(getContext()).hasDisplayableWeather(pickCityInfo)) {
                    // Minutes since last_update, or 0 when the model has no last_update.
                    // showUpdateHint raises 0 to 1, so a fresh update reads "1 minute".
                    int minute = 0;
                    if (nowModel != null && nowModel.data != null && !TextUtils.isEmpty(nowModel.data.last_update)) {
                        minute = CityUtils.minutesSince(nowModel.data.last_update);
                    }
                    showUpdateHint(minute, pickCityInfo != null && pickCityInfo.isLocation > 0);
                    if (uiHandler != null) {
                        // LoadingTimeoutRunnable is posted 5000 ms later, but only when uiHandler
                        // exists.
                        uiHandler.postDelayed(new LoadingTimeoutRunnable(this), 5000L);
                    }
                }
            }
        }
        // mark the stored weather data as version 1
        if (TextUtils.isEmpty(CityUtils.formatCityName(pickCityInfo))) {
            WeatherDataManager.getInstance(getContext()).getPreferences().edit().putInt(
                    "key_weather_data_version", 1).apply();
        }
        if (pickCityInfo != null) {
            selectCity(pickCityInfo);
        }

    }

    @Override
    public void onLocationWeatherNow(SelfWeatherNowModel weatherNowModel) {
        if (PatchProxy.isSupport(new Object[]{weatherNowModel}, this, changeQuickRedirect, false, 30168, new Class[]{SelfWeatherNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{weatherNowModel}, this, changeQuickRedirect, false, 30168, new Class[]{SelfWeatherNowModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherFragment", "onGetWeatherNowLocation selfWeatherNowModel=" + weatherNowModel);
        // A location in the response is saved when it is flagged as a real location. It is also
        // saved when currentCity has no formatted name, so such a city gets a location even from
        // an unflagged response.
        if (weatherNowModel != null && weatherNowModel.data != null) {
            SelfLocation selfLocation = weatherNowModel.data.location;
            if (selfLocation != null) {
                boolean isValid = selfLocation.isLocation();
                if (isValid) {
                    saveConvertedLocation(selfLocation);
                } else {
                    if (TextUtils.isEmpty(CityUtils.formatCityName(currentCity))) {
                        saveConvertedLocation(selfLocation);
                    }
                }
            }
        }
    }

    @Override
    public void onSyncFinished(PickCityInfo locationInfo) {
        if (PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, false, 30169, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, false, 30169, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        if (cityPagerAdapter == null) {
            return;
        }
        PickCityInfo prevLocationInfo = cityPagerAdapter.getCityAt(0);
        if (prevLocationInfo == null || prevLocationInfo.isLocation <= 0) {
            return;
        }
        if (locationInfo == null || locationInfo.isLocation <= 0) {
            return;
        }
        PickCityInfo location = CityUtils.getBestLocation();
        if (!CityUtils.isLocationValid(location)) {
            return;
        }
        // addLocatedCity sets isLocation to 1 and cityIndex to 0 on location itself, so the checks
        // on location.isLocation below see 1.
        addLocatedCity(location);
        if (currentCity == null || currentCity.isLocation > 0) {
            currentCity = location;
            updateLocatedCityName();
        }
        if (cityPagerAdapter != null) {
            locationInfo = cityPagerAdapter.getCityAt(0);
            if (locationInfo != null && locationInfo.isLocation > 0) {
                if (location.isLocation > 0) {
                    if (isLocationChanged(location, locationInfo)) {
                        List<PickCityInfo> prevCityList = cityPagerAdapter.getCities();
                        if (prevCityList != null && prevCityList.size() > 0) {
                            prevCityList.set(0, location);
                            cityPagerAdapter.updateLocationCity(location);
                            // A banner fetch for the new location starts only when BannerManager
                            // reports that the current city needs one.
                            if (BannerManager.getInstance().shouldRefresh(currentCity)) {
                                startBannerThread();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNoNetwork(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 30170, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 30170, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        // Network failures for other pages are ignored; only the current page hides its card state
        // and shows the error hint.
        if (isCurrentCity(pickCityInfo)) {
            if (cityPagerAdapter != null) {
                cityPagerAdapter.onCardHidden();
            }
            showErrorHint();
        }
    }

    @Override
    public void onSyncStarted(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 30171, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 30171, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        if (isCurrentCity(pickCityInfo)) {
            // With displayable cached weather, the old data stays on screen under a loading hint.
            // Without it, the card itself is refreshed to its empty state.
            if (WeatherDataManager.getInstance(getContext()).hasDisplayableWeather(pickCityInfo)) {
                showLoadingHint();
            } else if (cityPagerAdapter != null) {
                cityPagerAdapter.refreshCurrentCard();
            }
        }
    }

    /**
     * The hint bar's tag records which message it holds: 0 loading, 1 update success, 2 network
     * error, 3 permission denied. The setting isShowWeatherLoading turns the whole bar off.
     */
    private void showLoadingHint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30172, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30172, new Class[0], Void.TYPE);
            return;
        }
        if (!AppData.getInstance().getAppSettings().isShowWeatherLoading()) {
            ViewUtils.setViewVisibility(hintMsgBox, View.GONE);
            return;
        }
        hintTxt.setText(getResources().getString(R.string.weather_update_loading_txt));
        hintTxt.setTextColor(getResources().getColor(R.color.update_weather_txt_color));
        ViewUtils.setViewVisibility(hintIcon, View.GONE);
        ViewUtils.setViewVisibility(hintLoadingProgress, View.VISIBLE);
        ViewUtils.setViewVisibility(hintMsgBox, View.VISIBLE);
        // The loading hint replays the slide-in animation every time, unlike the other hints,
        // which animate only when the bar was hidden.
        hintMsgBox.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.update_in));
        hintMsgBox.setTag(0);
        // The cached-weather report records 1 each time the loading hint is shown.
        CityUtils.reportCacheWeather(1);
    }

    final void hideHint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30173, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30173, new Class[0], Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(hintMsgBox, View.GONE);
    }

    /**
     * For a located city without location permission, the bar shows the permission message, tag 3.
     * Otherwise it shows the update message with updateCount minutes, raised to at least 1, tag 1.
     * For example, updateCount -2 becomes 1.
     */
    private void showUpdateHint(int updateCount, boolean isLocation) {
        if (PatchProxy.isSupport(new Object[]{new Integer(updateCount), new Byte(isLocation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30174, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(updateCount), new Byte(isLocation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30174, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (!AppData.getInstance().getAppSettings().isShowWeatherLoading()) {
            ViewUtils.setViewVisibility(hintMsgBox, View.GONE);
            return;
        }
        if (isLocation && !CityUtils.hasLocationPermission(getContext())) {
            hintTxt.setText(getResources().getString(R.string.permission_deny_txt));
            hintIcon.setImageResource(R.drawable.update_error_icon);
            hintTxt.setTextColor(getResources().getColor(R.color.update_weather_error_txt_color));
            hintMsgBox.setTag(3);
            // The slide-in animation runs only when the bar was not already visible, so replacing
            // one message with another does not replay it.
            if (hintMsgBox.getVisibility() != View.VISIBLE) {
                hintMsgBox.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.update_in));
            }
            ViewUtils.setViewVisibility(hintIcon, View.VISIBLE);
            ViewUtils.setViewVisibility(hintLoadingProgress, View.GONE);
            CityUtils.reportTextState("permission", "show");
        } else {
            if (updateCount <= 0) {
                updateCount = 1;
            }
            hintTxt.setText(String.format(getResources().getString(R.string.weather_update_succ_txt), updateCount));
            hintIcon.setImageResource(R.drawable.update_succ_icon);
            hintTxt.setTextColor(getResources().getColor(R.color.update_weather_txt_color));
            hintMsgBox.setTag(1);
            if (hintMsgBox.getVisibility() != View.VISIBLE) {
                hintMsgBox.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.update_in));
            }
            ViewUtils.setViewVisibility(hintIcon, View.VISIBLE);
            ViewUtils.setViewVisibility(hintLoadingProgress, View.GONE);
        }
        ViewUtils.setViewVisibility(hintMsgBox, View.VISIBLE);
    }

    /**
     * Shows the network error message with tag 2. Like the other hints, it does nothing but hide
     * the bar when the loading setting is off.
     */
    final void showErrorHint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30175, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30175, new Class[0], Void.TYPE);
            return;
        }
        if (!AppData.getInstance().getAppSettings().isShowWeatherLoading()) {
            ViewUtils.setViewVisibility(hintMsgBox, View.GONE);
            return;
        }
        hintTxt.setText(getResources().getString(R.string.weather_update_error_txt));
        hintIcon.setImageResource(R.drawable.update_error_icon);
        hintTxt.setTextColor(getResources().getColor(R.color.update_weather_error_txt_color));
        if (hintMsgBox.getVisibility() != View.VISIBLE) {
            hintMsgBox.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.update_in));
        }
        ViewUtils.setViewVisibility(hintIcon, View.VISIBLE);
        ViewUtils.setViewVisibility(hintLoadingProgress, View.GONE);
        ViewUtils.setViewVisibility(hintMsgBox, View.VISIBLE);
        hintMsgBox.setTag(2);
        CityUtils.reportTextState("network", "show");
    }

    /**
     * Builds a located entry, cityIndex 0 and isLocation 1, in one of three ways. If the response
     * location came from the self source, it is converted; when the result is invalid, base data
     * is copied in from a valid best location. Otherwise a valid best location is copied into a
     * new entry. Failing that, the response location is converted anyway. The entry is persisted
     * only while page 0 is already a located entry.
     */
    private void saveConvertedLocation(SelfLocation selfLocation) {
        if (PatchProxy.isSupport(new Object[]{selfLocation}, this, changeQuickRedirect, false, 30176, new Class[]{SelfLocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selfLocation}, this, changeQuickRedirect, false, 30176, new Class[]{SelfLocation.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherFragment", "saveConvertedLocation selfLocation=" + selfLocation);
        if (selfLocation == null) {
            return;
        }
        PickCityInfo pickCityInfo;
        if (selfLocation.isFromSelfLocation()) {
            pickCityInfo = selfLocation.convert2PickCityInfo();
            if (!CityUtils.isLocationValid(pickCityInfo)) {
                PickCityInfo info = CityUtils.getBestLocation();
                if (info != null && CityUtils.isLocationValid(info)) {
                    pickCityInfo.extractBaseData(info);
                    Logger.debug("WeatherFragment", "saveConvertedLocation self is invalid, use sp pickCityInfo=" + pickCityInfo);
                }
            }
            pickCityInfo.cityIndex = 0;
            pickCityInfo.isLocation = 1;
            Logger.debug("WeatherFragment", "saveConvertedLocation locationFrom self pickCityInfo=" + pickCityInfo);
            if (cityPagerAdapter != null) {
                PickCityInfo prevLocationInfo = cityPagerAdapter.getCityAt(0);
                if (prevLocationInfo != null && prevLocationInfo.isLocation > 0) {
                    if (pickCityInfo.isLocation > 0) {
                        addLocatedCity(pickCityInfo);
                    }
                }
            }
        } else {
            PickCityInfo info = CityUtils.getBestLocation();
            if (info != null && CityUtils.isLocationValid(info)) {
                pickCityInfo = new PickCityInfo();
                pickCityInfo.extractBaseData(info);
                pickCityInfo.cityIndex = 0;
                pickCityInfo.isLocation = 1;
                Logger.debug("WeatherFragment", "saveConvertedLocation save sp locationFrom=" + selfLocation.getLocationFromStr() + " pickCityInfo=" + pickCityInfo);
                if (cityPagerAdapter != null) {
                    PickCityInfo prevLocationInfo = cityPagerAdapter.getCityAt(0);
                    if (prevLocationInfo != null && prevLocationInfo.isLocation > 0) {
                        if (pickCityInfo.isLocation > 0) {
                            addLocatedCity(pickCityInfo);
                        }
                    }
                }
            } else {
                pickCityInfo = selfLocation.convert2PickCityInfo();
                pickCityInfo.cityIndex = 0;
                pickCityInfo.isLocation = 1;
                Logger.debug("WeatherFragment", "saveConvertedLocation save return value locationFrom self pickCityInfo=" + pickCityInfo);
                if (cityPagerAdapter != null) {
                    PickCityInfo prevLocationInfo = cityPagerAdapter.getCityAt(0);
                    if (prevLocationInfo != null && prevLocationInfo.isLocation > 0) {
                        if (pickCityInfo.isLocation > 0) {
                            addLocatedCity(pickCityInfo);
                        }
                    }
                }
            }
        }
        // A user-picked city stays current; only a null or located current city follows the new
        // location.
        if (currentCity == null || currentCity.isLocation > 0) {
            currentCity = pickCityInfo;
            updateLocatedCityName();
        }
        // Page 0 and the adapter are updated only when the full address differs from the one
        // shown, so a repeated location with the same address changes nothing here.
        if (cityPagerAdapter != null) {
            PickCityInfo prevLocationInfo = cityPagerAdapter.getCityAt(0);
            if (prevLocationInfo != null && prevLocationInfo.isLocation > 0) {
                if (pickCityInfo.isLocation > 0) {
                    if (isLocationChanged(pickCityInfo, prevLocationInfo)) {
                        List<PickCityInfo> prevCityList = cityPagerAdapter.getCities();
                        if (prevCityList != null && prevCityList.size() > 0) {
                            prevCityList.set(0, pickCityInfo);
                            cityPagerAdapter.updateLocationCity(pickCityInfo);
                            if (BannerManager.getInstance().shouldRefresh(currentCity)) {
                                startBannerThread();
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean isCurrentCity(PickCityInfo pickCityInfo) {
        // Two entries count as the same city when CityUtils.formatCityName gives equal strings for
        // both. The comparison calls equals on the result for currentCity.
        return PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 30177, new Class[]{PickCityInfo.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 30177, new Class[]{PickCityInfo.class}, Boolean.TYPE)).booleanValue() : CityUtils.formatCityName(currentCity).equals(CityUtils.formatCityName(pickCityInfo));
    }

    private boolean isLocationChanged(PickCityInfo newInfo, PickCityInfo originInfo) {
        // A null new entry counts as unchanged. Otherwise the formatted full addresses are
        // compared with TextUtils.equals, which treats two nulls as equal.
        return PatchProxy.isSupport(new Object[]{newInfo, originInfo}, this, changeQuickRedirect, false, 30178, new Class[]{PickCityInfo.class, PickCityInfo.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{newInfo, originInfo}, this, changeQuickRedirect, false, 30178, new Class[]{PickCityInfo.class, PickCityInfo.class}, Boolean.TYPE)).booleanValue() : (newInfo == null || TextUtils.equals(CityUtils.formatFullAddress(newInfo), CityUtils.formatFullAddress(originInfo))) ? false : true;
    }

    @Subscriber
    public void onUpdateWeather(WeatherUpdateEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 30179, new Class[]{WeatherUpdateEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 30179, new Class[]{WeatherUpdateEvent.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherFragment", "onUpdateWeather: ");
        // The hint bar follows network state: the error hint when offline, none when online.
        // Weather and banner refreshes run only online and with an attached activity.
        boolean isOK = NetworkUtils2.isNetworkAvailable(getActivity());
        if (!isOK) {
            showErrorHint();
        } else {
            hideHint();
        }
        if (getActivity() != null && isOK) {
            if (needsWeatherUpdate()) {
                // refreshWeather is used here, while onResume and updateStatusBarStyle call
                // syncWeather; both run only when needsWeatherUpdate reports stale data.
                WeatherDataManager.getInstance(getContext()).refreshWeather(currentCity);
            }
        }
        if (getActivity() != null && isOK) {
            if (BannerManager.getInstance().shouldRefresh(currentCity)) {
                startBannerThread();
            }
        }
    }

    public void initScrollViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30180, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30180, new Class[0], Void.TYPE);
            return;
        }
        scrollLayout = (CoordinatorScrollLayout) findViewById(R.id.scroll_layout);
        motionLayout = (MotionDirectionFrameLayout) findViewById(R.id.motion_layout);
        browserHeader = (ScrollTopLayout) findViewById(R.id.browser_header);
        // Touches on the header go through WeatherTouchListener. Vertical drags of the motion
        // layout go through WeatherScrollController, which also writes maxScrollOffset and
        // atTopLimit.
        browserHeader.setDispatchTouchListener(new WeatherTouchListener(this));
        motionLayout.attachTouchHelper(new WeatherScrollController(this), null);
    }

    /**
     * Collapses the full-screen feed back under the weather header. It re-shows the banner, flings
     * the motion layout with velocity 200, closes any video through VideoDependManager, stops the
     * list fling and scrolls to the top. It then posts a non-full NewsFullShowEvent.
     */
    public void resetToFeed(boolean fling) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30181, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30181, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        showBannerView();
        expanded = true;
        // Plain banner state is prepared by showBannerView before the fling, so the banner is in
        // place when the header comes back.
        motionLayout.fling(200.0F);
        if (VideoDependManager.getInstance().getInst() != null) {
            VideoDependManager.getInstance().getInst().dismiss(true);
        }
        if (getCurrentFragment() instanceof ArticleRecentFragment) {
            // The list's own fling is stopped first; otherwise a fling still running could scroll
            // the list away again after setSelection(0).
            endListFling(((ArticleRecentFragment) getCurrentFragment()).getListView());
            ((ArticleRecentFragment) getCurrentFragment()).getListView().setSelection(0);
        }
        AppData.getInstance().setFromDetail(false);
        // This fragment subscribes to NewsFullShowEvent itself, so this post also reaches its own
        // onNewsFullShow, which re-enables the title and add-button clicks.
        MessageBus.post(new NewsFullShowEvent(false));
        newsFullShown = false;
    }

    public void endListFling(AbsListView listView) {
        if (PatchProxy.isSupport(new Object[]{listView}, this, changeQuickRedirect, false, 30182, new Class[]{AbsListView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listView}, this, changeQuickRedirect, false, 30182, new Class[]{AbsListView.class}, Void.TYPE);
            return;
        }
        // Reaches AbsListView's private fling runnable by reflection and calls its endFling. Every
        // exception is swallowed, so on a platform without that field or method the call does
        // nothing.
        try {
            Class absListViewClass = AbsListView.class;
            Field mFlingRunnableField = absListViewClass.getDeclaredField("mFlingRunnable");
            mFlingRunnableField.setAccessible(true);
            Method endFling = mFlingRunnableField.getType().getDeclaredMethod("endFling");
            endFling.setAccessible(true);
            endFling.invoke(mFlingRunnableField.get(listView));
        } catch (Exception e) {
        }
    }

    public boolean isMotionExpanded() {
        // The header counts as expanded when the layout has moved further than
        // CalendarScrollContext's header offset. For example, offset -600 and translation -700
        // give true; translation -400 gives false.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30183, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30183, new Class[0], Boolean.TYPE)).booleanValue() : motionLayout != null && Math.abs(motionLayout.getTranslationY()) > Math.abs(CalendarScrollContext.getInstance().computeHeaderOffset());
    }

    @Override
    public boolean isFeedCategoryEnabled() {
        // The feed category is enabled exactly when the weather header is no longer visible.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30184, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30184, new Class[0], Boolean.TYPE)).booleanValue() : !isTopWeatherVisible();
    }

    @Override
    public void selectCurrentCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30185, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30185, new Class[0], Void.TYPE);
        } else if (!newsFullShown) {
            selectDefaultCategory();
        }
    }

    /**
     * The limit is the header's measured height minus the status bar (when immersive) minus the
     * feed title. For example, 1200 - 60 - 120 = 1020, so a translation of -500 counts as visible
     * and -1100 does not. While the views are missing, the previous limit is kept; its initial
     * value 0 never counts as visible.
     */
    public boolean isTopWeatherVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30186, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30186, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean ret = false;
        if (browserHeader != null && feedTitleBox != null) {
            headerHeightLimit = browserHeader.getMeasuredHeight() - (ImmersiveStatusBar.isImmersiveEnabled() ? ImmersiveStatusBar.computeStatusBarHeight(getContext(), true) : 0) - feedTitleBox.getMeasuredHeight();
        }
        if (motionLayout != null && Math.abs(motionLayout.getTranslationY()) < headerHeightLimit) {
            ret = true;
        }
        return ret;
    }

    public void updateStatusBarStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30187, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30187, new Class[0], Void.TYPE);
            return;
        }
        try {
            if (getActivity() != null && getActivity().getWindow() != null) {
                boolean isFeedCategoryEnabled = isFeedCategoryEnabled();
                // The status bar uses light style while the feed is active. Once the weather is
                // visible again, stale weather is synced and card and banners are reloaded.
                ImmersiveStatusBar.setLightStatusBar(getActivity().getWindow(), isFeedCategoryEnabled);
                if (!isFeedCategoryEnabled && needsWeatherUpdate()) {
                    WeatherDataManager.getInstance(getContext()).syncWeather(currentCity, false);
                }

                if (!isFeedCategoryEnabled) {
                    refreshWeatherViews(true);
                    if (BannerManager.getInstance().shouldRefresh(currentCity)) {
                        startBannerThread();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isEmbedded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30188, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30188, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean ret = false;
        // While the feed is expanded over the weather, the back button collapses it, logs where
        // the user left from, and consumes the event. Otherwise false lets the activity handle
        // back.
        if (isMotionExpanded()) {
            JSONObject eventData = new JSONObject();
            try {
                eventData.put("back_type", "android_back_button");
                // The "__all__" category is reported as "headline"; every other category is
                // reported as "category".
                if ("__all__".equals(getCategory())) {
                    eventData.put("leave_from", "headline");
                } else {
                    eventData.put("leave_from", "category");
                }
                eventData.put("full_feed_type", AppData.getInstance().getAppConfig().getFeedFullType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventLogger.onEvent("back_to_weather", eventData);
            resetToFeed(false);
            return true;
        }
        return ret;
    }

    @Subscriber
    public void onNewsFullShow(NewsFullShowEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 30189, new Class[]{NewsFullShowEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 30189, new Class[]{NewsFullShowEvent.class}, Void.TYPE);
            return;
        }
        if (event != null) {
            // Going full-screen logs the weather stay measured from stayStartTime and hides all
            // banners. It disables the title and add-button clicks and makes the top areas
            // clickable as a way back. With background animation on, it also pauses the card.
            if (event.isFullShow()) {
                newsFullShown = true;
                Log.d("WeatherFragment", "onNewsFullShow() called with: event = [" + event + "]");
                EventLogger.onEvent("news_fullscreen_show", (Bundle) null);
                Bundle bundle = new Bundle();
                bundle.putLong("stay_time", System.currentTimeMillis() - stayStartTime);
                EventLogger.onEvent("weather_duration", bundle);
                AppData.getInstance().setFromDetail(true);
                hideAllBanners();
                weatherTitleLocalTxt.setClickable(false);
                addCityBtn.setClickable(false);
                topAreaType1.setClickable(true);
                topAreaType2.setClickable(true);
                if (AppData.getInstance().getAppConfig().isBgAnimationActive()) {
                    cityPagerAdapter.pauseCurrentCard();
                }
            } else {
                // The non-full branch only restores clickability and restarts the card;
                // newsFullShown itself is cleared by resetToFeed.
                weatherTitleLocalTxt.setClickable(true);
                addCityBtn.setClickable(true);
                topAreaType1.setClickable(false);
                topAreaType2.setClickable(false);
                if (AppData.getInstance().getAppConfig().isBgAnimationActive()) {
                    cityPagerAdapter.onCardShown();
                }
            }
        }
    }

    @Subscriber
    public void onWeatherFullShow(FlagHolder flagHolder) {
        if (PatchProxy.isSupport(new Object[]{flagHolder}, this, changeQuickRedirect, false, 30190, new Class[]{FlagHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{flagHolder}, this, changeQuickRedirect, false, 30190, new Class[]{FlagHolder.class}, Void.TYPE);
            return;
        }
        if (flagHolder != null && getActivity() != null) {
            // A true flag hides the float and plain banners and tells the scroll context there is
            // no banner. A false flag reloads the card banner and the float banner; both return
            // early unless mode 2 is active and the feed is not full-screen.
            if (flagHolder.flag) {
                ViewUtils.setViewVisibility(floatBannerView, View.GONE);
                ViewUtils.setViewVisibility(bannerViewBox, View.GONE);
                CalendarScrollContext.getInstance().setHasBanner(false);
            } else {
                refreshCard(true);
                loadFloatBanner(true);
            }
        }
    }

    final void openCityPicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30191, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30191, new Class[0], Void.TYPE);
            return;
        }
        try {
            EventLogger.onEvent("enter_option_city", (Bundle) null);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, PickCityActivity.class);
                // Request code 100 is the one onActivityResult matches to read the picker's result
                // extras.
                startActivityForResult(intent, 100);
            }
        } catch (Exception e) {
            Logger.error("WeatherFragment", "startSearchActivity exception: " + e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 30192,
                new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 30192,
                    new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Handles the picker result. "data_change" reloads the list from the database, and
        // "add_new_city" logs the add event. "current_item" selects the page to show. Only a
        // result of RESULT_OK is read, and any result for code 100 stops here without reaching
        // super.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    boolean isDataChanged = data.getBooleanExtra("data_change", false);
                    boolean isAddNew = data.getBooleanExtra("add_new_city", false);
                    if (isAddNew) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", data.getStringExtra("type"));
                        bundle.putInt("is_already_select", data.getIntExtra("is_already_select", 0));
                        EventLogger.onEvent("add_city_suc", bundle);
                    }
                    int currentItem = data.getIntExtra("current_item", 0);
                    if (isDataChanged && cityPagerAdapter != null) {
                        // With loading hints on and the weather visible, a changed list forces the
                        // scroll context into mode 2 without a banner.
                        if (AppData.getInstance().getAppSettings().isShowWeatherLoading() && !newsFullShown) {
                            if (CalendarScrollContext.getInstance().getMode() != 2) {
                                CalendarScrollContext.getInstance().setHasBanner(false);
                                CalendarScrollContext.getInstance().setMode(2);
                            }
                        }
                        ViewUtils.setViewVisibility(hintMsgBox, View.GONE);
                        cityPagerAdapter.setCities(CityPickerDbManager.getInstance().getCities());
                        pageIndicator.refreshIndicator();
                        PickCityInfo pickCityInfo = cityPagerAdapter.getCityAt(0);
                        // If the reloaded page 0 is no longer a located entry, all located cities
                        // are deleted from the database.
                        if (pickCityInfo != null && pickCityInfo.isLocation == 0) {
                            deleteLocationCities();
                        }
                    }
                    // current_item is used only when it is below the page count. The pager's
                    // current page is read before setCurrentItem so the check sees the old page. A
                    // move to another page clears shouldRefreshOnResume, which skips one resume
                    // refresh.
                    if (cityPagerAdapter != null && currentItem < cityPagerAdapter.getCount()) {
                        if (weatherViewPager != null) {
                            if (weatherViewPager.getCurrentItem() != currentItem) {
                                shouldRefreshOnResume = false;
                            }
                            weatherViewPager.setCurrentItem(currentItem);
                        }
                        cityPagerAdapter.setCurrentPosition(currentItem);
                        this.currentCity = cityPagerAdapter.getCityAt(currentItem);
                        // Only named cities write the title here; located ones are handled by
                        // updateLocatedCityName below.
                        if (this.currentCity != null && this.currentCity.isLocation == 0) {
                            weatherTitleLocalTxt.setText(this.currentCity.cityName);
                        }
                    }
                    if (!TextUtils.isEmpty(CityUtils.formatCityName(currentCity))) {
                        ViewUtils.setViewVisibility(locationIcon, View.GONE);
                    }
                }
                // This runs even when data is null, so a located current city still gets its title
                // refreshed.
                if (TextUtils.isEmpty(CityUtils.formatCityName(currentCity))) {
                    updateLocatedCityName();
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void deleteLocationCities() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30194, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30194, new Class[0], Void.TYPE);
            return;
        }
        CityPickerDbManager cityPickerDbManager = CityPickerDbManager.getInstance();
        if (cityPickerDbManager != null) {
            cityPickerDbManager.deleteLocationCities();
        }
    }

    /**
     * Does nothing for non-located cities. For a located one, a non-empty address becomes the
     * title and shows the location icon. An empty address hides the icon but leaves the previous
     * title text.
     */
    public void updateLocatedCityName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30195, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30195, new Class[0], Void.TYPE);
            return;
        }
        if (currentCity != null && currentCity.isLocation > 0) {
            String locality = CityUtils.formatCityAddress(currentCity);
            if (TextUtils.isEmpty(locality)) {
                ViewUtils.setViewVisibility(locationIcon, View.GONE);
            } else {
                weatherTitleLocalTxt.setText(locality);
                ViewUtils.setViewVisibility(locationIcon, View.VISIBLE);
            }
        }
    }

    public void updateCityName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30196, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30196, new Class[0], Void.TYPE);
        } else if (currentCity != null) {
            if (currentCity.isLocation > 0) {
                updateLocatedCityName();
            } else {
                // Named cities show their stored cityName, without the location icon.
                weatherTitleLocalTxt.setText(currentCity.cityName);
                ViewUtils.setViewVisibility(locationIcon, View.GONE);
            }
        }
    }

    /**
     * The passed object itself is changed: it becomes a located entry with index 0 and a fresh
     * cache JSON built for an empty name. Callers such as initViews keep references to the changed
     * object. Storage is left to AddCityRunnable.
     */
    private void addLocatedCity(PickCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 30197, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 30197, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        } else if (info == null) {
            return;
        }
        CityPickerDbManager cityPickerDbManager = CityPickerDbManager.getInstance();
        //default settings
        info.isLocation = 1;
        info.cityIndex = 0;
        info.cityWeather = WeatherDataManager.getInstance(getContext()).buildCacheJson("");
        new AddCityRunnable(this, cityPickerDbManager, info).execute();
    }

    private void selectCity(PickCityInfo pickCityInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 30198, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pickCityInfo}, this, changeQuickRedirect, false, 30198, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        // The cache JSON is built on the calling thread from the formatted name before the
        // runnable gets it, so the stored snapshot is the data held at the time of selection.
        String cacheInfo = WeatherDataManager.getInstance(getContext()).buildCacheJson(CityUtils.formatCityName(pickCityInfo));
        new SelectCityRunnable(this, pickCityInfo, cacheInfo).execute();
    }

    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 30200, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 30200, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        super.handleMsg(message);
        // Message 10000 carries a city list that replaces the current one. Message 10100 carries a
        // single city and redraws card and banners without forcing, provided the activity is
        // alive.
        switch (message.what) {
            case 10000:
                List<PickCityInfo> cityList = (ArrayList) message.obj;
                setCities(cityList);
                break;
            case 10100:
                PickCityInfo pickCityInfo = (PickCityInfo) message.obj;
                if (getActivity() != null && !getActivity().isFinishing()) {
                    //need to make sure newest pickCityInfo equal to currentCity, then set the current data to views
                    if (isCurrentCity(pickCityInfo)) {
                        refreshWeatherViews(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setCities(List<PickCityInfo> cityList) {
        if (PatchProxy.isSupport(new Object[]{cityList}, this, changeQuickRedirect, false, 30201, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityList}, this, changeQuickRedirect, false, 30201, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The field and the adapter share the same list instance. The per-city models load only
        // while a context is attached.
        this.cities = cityList;
        if (cityPagerAdapter != null) {
            cityPagerAdapter.setCities(cityList);
        }
        if (getContext() != null) {
            WeatherDataManager.getInstance(getContext()).loadCityModels(this.cities);
        }
    }

    /**
     * Appends the city to cities, which callers create beforehand, and makes it current. It is
     * persisted as a located entry only when CityUtils reports it as a valid location; otherwise
     * it lives only in memory.
     */
    private void setupSingleCity(PickCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 30202, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 30202, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        this.currentCity = info;
        cities.add(info);
        cityPagerAdapter.setCities(cities);
        if (CityUtils.isLocationValid(info)) {
            addLocatedCity(info);
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30203, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30203, new Class[0], Void.TYPE);
        } else if (motionLayout != null) {
            // A pull-to-refresh flings the motion layout with velocity 5000 and hides the float
            // banner.
            motionLayout.fling(5000.0F);
            ViewUtils.setViewVisibility(floatBannerView, View.GONE);
        }
    }

    /**
     * Missing data for currentCity means stale. Otherwise a positive local_update timestamp is
     * checked first, then the last_update string; a model with neither, or no model at all, counts
     * as stale. For example, local_update 0 with an empty last_update returns true.
     */
    final boolean needsWeatherUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30204, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30204, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean ret = false;
        if (!WeatherDataManager.getInstance(getContext()).hasAllWeatherData(currentCity)) {
            Logger.debug("WeatherFragment", "isNeedUpdateWeather value invalid return true");
            ret = true;
        } else {
            SelfWeatherNowModel nowModel = WeatherDataManager.getInstance(getContext()).getNowModel(CityUtils.formatCityName(currentCity));

            if (nowModel != null && nowModel.data != null) {
                // Both branches of this switch test timestamps in the same order; only what they
                // log differs.
                boolean isSelfApiEnabled = AppData.getInstance().getAbSettings().isWeatherNowSelfApiEnable();
                if (isSelfApiEnabled) {
                    Logger.debug("WeatherFragment", "isNeedUpdate last_update:" + nowModel.data.last_update);
                    if (nowModel.data.local_update > 0) {
                        ret = CityUtils.isRefreshDue(nowModel.data.local_update);
                    } else {
                        ret = TextUtils.isEmpty(nowModel.data.last_update) ? true : CityUtils.isRefreshDue(nowModel.data.last_update);
                    }
                } else {
                    if (nowModel.data.local_update > 0) {
                        Logger.debug("WeatherFragment", "isNeedUpdate local_update:" + nowModel.data.local_update);
                        ret = CityUtils.isRefreshDue(nowModel.data.local_update);
                    } else {
                        ret = TextUtils.isEmpty(nowModel.data.last_update) ? true : CityUtils.isRefreshDue(nowModel.data.last_update);
                    }
                }
            } else {
                ret = true;
            }
        }
        return ret;
    }

    private void loadCityList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30205, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30205, new Class[0], Void.TYPE);
        } else {
            new LoadCityListRunnable(this).execute();
        }
    }

    private void reportEnterHomepage(boolean isFirst, int activityFrom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFirst ? (byte) 1 : (byte) 0), new Integer(activityFrom)}, this, changeQuickRedirect, false, 30206, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFirst ? (byte) 1 : (byte) 0), new Integer(activityFrom)}, this, changeQuickRedirect, false, 30206, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("is_first", isFirst ? 1 : 0);
        bundle.putInt("is_permission_on", CityUtils.hasLocationPermission(getContext()) ? 1 : 0);
        // activityFrom 0 is reported as "splash_page"; every other value is reported as
        // "add_city_page".
        bundle.putString("come_from", activityFrom == 0 ? "splash_page" : "add_city_page");
        EventLogger.onEvent("enter_homepage", bundle);
    }

    @Subscriber
    public void onPartRefresh(WeatherRefreshMessage event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 30207, new Class[]{WeatherRefreshMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 30207, new Class[]{WeatherRefreshMessage.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherFragment", "onPartRefresh: event=" + event);
        if (event == null) {
            return;
        }
        // refreshType chooses an action: 1 activates the card for minutely data, 2 shows it for
        // now data, 3 hides it for air data, 4 deactivates it for alarm data. A payload of another
        // type, another city or an unknown type is ignored.
        int refreshType = event.refreshType;
        if (refreshType == 1) {
            if (event.payload instanceof SelfWeatherMinutelyModel) {
                if (isCurrentCity(event.cityInfo)) {
                    activateCard();
                }
            }
        } else if (refreshType == 2) {
            if (event.payload instanceof SelfWeatherNowModel) {
                if (isCurrentCity(event.cityInfo)) {
                    showCard();
                }
            }
        } else if (refreshType == 3) {
            if (event.payload instanceof SelfAirNowModel) {
                if (isCurrentCity(event.cityInfo)) {
                    hideCard();
                }
            }
        } else if (refreshType == 4) {
            if (event.payload instanceof SelfWeatherAlarmModel) {
                if (isCurrentCity(event.cityInfo)) {
                    deactivateCard();
                }
            }
        }
    }

    private void loadBanner(boolean forceRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(forceRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30208, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(forceRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30208, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The plain banner slot runs only in mode 2 with the weather visible. No banner for the
        // city, or no network, hides the slot. Otherwise the image loads and WeatherImageListener
        // gets the model and the force flag.
        if (newsFullShown || CalendarScrollContext.getInstance().getMode() != 2) {
            return;
        }
        if (bannerViewBox == null) {
            return;
        }
        BannerDetailModel bannerModel = BannerManager.getInstance().getSecondBanner(currentCity);
        if (bannerModel == null || !NetworkUtils2.isNetworkAvailable(getContext())) {
            hideBannerView();
        } else {
            bannerIcon.setUriWithListener(Uri.parse(bannerModel.imageUrl), new WeatherImageListener(this, forceRefresh, bannerModel));
        }
    }

    private void hideBannerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30209, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30209, new Class[0], Void.TYPE);
            return;
        }
        // When a banner was recorded, the flag is cleared and mode 2 is reapplied, so the scroll
        // context lays out again without the banner height.
        if (CalendarScrollContext.getInstance().hasBanner()) {
            CalendarScrollContext.getInstance().setHasBanner(false);
            if (CalendarScrollContext.getInstance().getMode() == 2) {
                CalendarScrollContext.getInstance().reapplyMode();
            }
        }
        ViewUtils.setViewVisibility(bannerViewBox, View.GONE);
    }

    /**
     * Shows the plain banner at once, unlike loadBanner, which waits for the image to load. It
     * counts and reports the banner as shown. It places the box at the scroll context's banner
     * bottom and makes it visible at alpha 0.
     */
    void showBannerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30210, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30210, new Class[0], Void.TYPE);
            return;
        }
        if (bannerViewBox == null) {
            return;
        }
        BannerDetailModel bannerDetailModel = BannerManager.getInstance().getSecondBanner(currentCity);
        if (bannerDetailModel == null || !NetworkUtils2.isNetworkAvailable(getContext())) {
            CalendarScrollContext.getInstance().setHasBanner(false);
            ViewUtils.setViewVisibility(bannerViewBox, View.GONE);
        } else {
            CalendarScrollContext.getInstance().setHasBanner(true);
            bannerIcon.setImageURI(Uri.parse(bannerDetailModel.imageUrl));
            BannerManager.getInstance().recordShown(bannerDetailModel.id);
            CityUtils.reportConfigureShow("b");
            bannerViewBox.setTag(bannerDetailModel.id);
            // A banner without a landing URL gets no click listener, so an old listener from a
            // previous banner cannot fire.
            if (!StringUtils.isEmpty(bannerDetailModel.landingUrl)) {
                bannerIcon.setOnClickListener(new WeatherLinkClickListener(this, bannerDetailModel));
            } else {
                bannerIcon.setOnClickListener(null);
            }
            bannerViewBox.setTranslationY(CalendarScrollContext.getInstance().getBannerBottom());
            ViewUtils.setViewVisibility(bannerViewBox, View.VISIBLE);
            bannerViewBox.setAlpha(0.0F);
        }
    }

    /**
     * Shows the third banner slot as a floating image. A banner counts as new unless, without
     * forceRefresh, the view is already visible with the same id in its tag. Only a new banner is
     * checked against its daily limit and counted. For example, tag 7 and banner 7 unforced skip
     * the count; forced, they count again.
     */
    private void loadFloatBanner(boolean forceRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(forceRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30211, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(forceRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30211, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        if (newsFullShown || CalendarScrollContext.getInstance().getMode() != 2) {
            return;
        }

        if (floatBannerView == null) {
            return;
        }
        BannerDetailModel bannerDetailModel = BannerManager.getInstance().getThirdBanner(currentCity);
        if (bannerDetailModel == null || !NetworkUtils2.isNetworkAvailable(getContext())) {
            ViewUtils.setViewVisibility(floatBannerView, View.GONE);
        } else {
            floatBannerView.setImageURI(Uri.parse(bannerDetailModel.imageUrl));
            boolean isNew = true;
            if (!forceRefresh && floatBannerView.getVisibility() == View.VISIBLE && floatBannerView.getTag() instanceof Integer) {
                int id = (int) floatBannerView.getTag();
                if (bannerDetailModel.id == id) {
                    isNew = false;
                }
            }
            if (isNew) {
                // The check uses the banner's dayShowTimes and today's date from BannerManager. A
                // banner at its limit is hidden, and nothing is reported for it.
                if (BannerManager.getInstance().isLimitReached(bannerDetailModel.id, bannerDetailModel.dayShowTimes, BannerManager.getInstance().getTodayDate())) {
                    ViewUtils.setViewVisibility(floatBannerView, View.GONE);
                    return;
                } else {
                    BannerManager.getInstance().recordShown(bannerDetailModel.id);
                }
            }
            CityUtils.reportConfigureShow("c");
            // The id is stored in the view tag so the next unforced call can recognise the same
            // banner.
            floatBannerView.setTag(bannerDetailModel.id);
            ViewUtils.setViewVisibility(floatBannerView, View.VISIBLE);
            if (!StringUtils.isEmpty(bannerDetailModel.landingUrl)) {
                floatBannerView.setOnClickListener(new FloatBannerClickListener(this, bannerDetailModel));
            } else {
                floatBannerView.setOnClickListener(null);
            }
        }
    }

    /**
     * The first banner slot goes into the current card; refreshCard skips this while the feed is
     * full-screen.
     */
    private void refreshCard(boolean forceRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(forceRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30212, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(forceRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30212, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (newsFullShown) {
            return;
        }
        if (cityPagerAdapter == null) {
            return;
        }

        BannerDetailModel bannerDetailModel = BannerManager.getInstance().getFirstBanner(currentCity);
        cityPagerAdapter.updateCard(bannerDetailModel, forceRefresh);
    }

    void refreshWeatherViews(boolean forceRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(forceRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30213, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(forceRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30213, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (newsFullShown) {
            return;
        }
        // Reloads the three banner slots in order: the card banner, the plain banner, then the
        // float banner.
        refreshCard(forceRefresh);
        loadBanner(forceRefresh);
        loadFloatBanner(forceRefresh);
    }

    private void hideAllBanners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30214, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30214, new Class[0], Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(floatBannerView, View.GONE);
        ViewUtils.setViewVisibility(bannerViewBox, View.GONE);
        CalendarScrollContext.getInstance().setHasBanner(false);
        if (cityPagerAdapter != null) {
            // Passing null clears the card's banner as well, so no slot stays visible while the
            // feed is full-screen.
            cityPagerAdapter.updateCard(null, false);
        }
    }

    public void startBannerThread() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30215, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30215, new Class[0], Void.TYPE);
        } else {
            // Each call starts a new BannerThread for currentCity, with the fragment's uiHandler
            // passed in.
            new BannerThread(getContext(), uiHandler, currentCity).start();
        }
    }

    public View getTopAreaType2() {
        return topAreaType2;
    }

    public View getMotionLayout() {
        return motionLayout;
    }

    public int computeHeaderOffset() {
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30216, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30216, new Class[0], Integer.TYPE)).intValue();
        }
        // The offset is the negated header height plus the feed title height, and in feed status 4
        // also minus the height of top area type 2. For example, a 900 header and a 120 title give
        // -780; status 4 with a 100 top area gives -880.
        i = (browserHeader.getHeight() * -1) + CalendarScrollContext.getInstance().getFeedTitleHeight();
        if (feedStatus == 4) {
            i -= getTopAreaType2().getHeight();
        }
        return i;
    }

    public void setFeedStatus(@FeedStatus int feedStatus) {
        this.feedStatus = feedStatus;
    }

    public void updateTitleBackground(SelfWeatherNowModel weatherNowModel) {
        if (PatchProxy.isSupport(new Object[]{weatherNowModel}, this, changeQuickRedirect, false, 30217, new Class[]{SelfWeatherNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{weatherNowModel}, this, changeQuickRedirect, false, 30217, new Class[]{SelfWeatherNowModel.class}, Void.TYPE);
        } else if (weatherTitleBgView == null) {
        } else {
            // With title colouring on, the colour resource comes from AlarmIconResolver for the
            // given model, which may be null. Otherwise a fixed title colour is used.
            if (AppData.getInstance().getAppConfig().isWeatherTitleColorEnable()) {
                int alarmBgResId = AlarmIconResolver.getTitleColorRes(weatherNowModel);
                weatherTitleBgView.setBackgroundColor(getResources().getColor(alarmBgResId));
            } else {
                weatherTitleBgView.setBackgroundColor(getResources().getColor(R.color.bg_weather_title_color));
            }
        }
    }

    @Subscriber
    public void onTabChanged(LabelHolder label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 30218, new Class[]{LabelHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 30218, new Class[]{LabelHolder.class}, Void.TYPE);
            return;
        }
        if (label == null) {
            return;
        }
        // The card animation runs only on the "tab_stream" tab and only when background animation
        // is enabled. Switching to any other tab pauses it. It restarts only if daily data for
        // currentCity is cached.
        if (!"tab_stream".equals(label.value)) {
            //stop card
            if (AppData.getInstance().getAppConfig().isBgAnimationActive()) {
                if (cityPagerAdapter != null) {
                    cityPagerAdapter.pauseCurrentCard();
                }
            }
        } else {
            //start card
            if (AppData.getInstance().getAppConfig().isBgAnimationActive()) {
                if (cityPagerAdapter != null && WeatherDataManager.getInstance(getContext()).hasDailyData(currentCity)) {
                    cityPagerAdapter.onCardShown();
                }
            }
        }
    }

    /**
     * Empty marker annotation on the setFeedStatus parameter; it adds no range check, so any int
     * is accepted.
     */
    public @interface FeedStatus {}
}
