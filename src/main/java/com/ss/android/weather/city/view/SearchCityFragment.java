/*
 * Runs the add-city screen, which has a search box with suggestions, a three-column grid of hot
 * cities and a row showing the current location, and hands the chosen city back. Every exit path
 * branches on activityFrom. When it is 0, returnCity starts the main intent with the city and
 * finishes the activity. Any other value sets a RESULT_OK Intent carrying city_info or
 * current_item and finishes. The location row is filled from three sources: an already picked
 * location city, a LocationChangeEvent received through MessageBus after requestLocation, and a
 * fallback IP lookup through WeatherDataManager that answers in onIpLocationResult. The flags
 * locating, locationReady and launching decide which of these callbacks still act. Registration
 * with MessageBus and as the IP callback happens in onActivityCreated and is undone in onDestroy.
 */
package com.ss.android.weather.city.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.MainTabManager;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.common.location.LocationChangeEvent;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.city.model.BaseCityInfo;
import com.ss.android.weather.city.model.CityAdapter;
import com.ss.android.weather.city.model.HotCityProvider;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.model.SearchCityAdapter;
import com.ss.android.weather.city.b.CityUtils;
import com.ss.android.weather.notification.LocationUpdateEvent;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The same instance serves as the adapter's city click listener, its search result listener and
 * the IP location callback. It is therefore passed to SearchCityAdapter twice and also registered
 * with WeatherDataManager.
 */
public class SearchCityFragment extends AbsFragment implements SearchCityAdapter.OnCityClickListener,
        SearchCityAdapter.OnSearchResultListener, WeatherDataManager.IpLocationCallback {

    /**
     * Each method first asks PatchProxy.isSupport with this field and its own numeric id. When
     * that returns true, the call goes through accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    private ImageView backImage;
    private TextView cancelBtn;
    private View searchInputArea;
    private AutoCompleteTextView searchInput;
    private View hotCityTitle;
    private RecyclerView hotCityList;
    private CityAdapter hotCityAdapter;
    private InputMethodManager inputMethodManager;
    /**
     * Package-private so that helper classes in this package can reach it. onResult shows it only
     * when a search with text has no matches.
     */
    View searchEmptyView;
    /**
     * Package-private. Cleared in onActivityCreated and in resetSearch. onResult shows the empty
     * view only while this is true.
     */
    boolean searchActive;
    /**
     * Cities already picked, read from the "pick_city" extra. It can stay null. Index 0 is checked
     * for a location city, and a size of 9 or more blocks adding another city.
     */
    private ArrayList<BaseCityInfo> pickCities = null;
    private View locationArea;
    private ProgressBar loadingProgress;
    private TextView locationTxt;
    private ImageView locationIcon;
    private Resources resources;
    /**
     * Set true only by showLocation. showLocatingState and showLocationError clear it.
     * confirmSelection returns early while it is false, so a true value implies that locationCity
     * has been set.
     */
    private boolean locationReady;
    /**
     * Set by requestLocation and by onResume when permission appears. onLocationChangeEvent
     * ignores events while it is false. showLocationError clears it.
     */
    private boolean locating = false;
    /**
     * Holds the cached flag from the last showLocation call: false when it shows the picked
     * location, true when it shows a device or IP result.
     */
    private boolean locationCached = false;
    /**
     * The location last shown by showLocation. It is null until then and is the city that
     * confirmSelection and onLocationSuccess pass on.
     */
    private PickCityInfo locationCity = null;

    /**
     * Defaults to 1 when the extra is missing. Only 0 is tested, so any other value takes the same
     * path as 1.
     */
    int activityFrom; //0:splash页进入，1：编辑城市管理页面进入
    /**
     * Read from the launching intent and passed through unchanged in returnCity's intent.
     */
    private boolean isFirst = false;
    /**
     * Set by returnCity before it starts the main screen. Afterwards confirmSelection,
     * selectHotCity and onLocationSuccess stop before launching anything.
     */
    boolean launching = false;
    private View promptView;
    /**
     * Cached in onActivityCreated. onResume rechecks it only while it is false and updates it once
     * the permission is granted.
     */
    private boolean hasLocationPermission;

    private TextView retryLocBtn;

    /**
     * Given to the hot city adapter in onActivityCreated, so hot city taps go through
     * CityPickListener, which holds this fragment.
     */
    private CityAdapter.OnCityClickListener cityListener =
            new CityPickListener(this);

    /**
     * The host activity, assigned in onActivityCreated. It is null before that, so view setup
     * relying on it must run after that callback.
     */
    protected Context context;

    /**
     * Only inflates the layout and looks up its views. Listeners and adapters are attached later
     * in onActivityCreated, once the activity and its intent are available.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 29986, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 29986, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        backImage = view.findViewById(R.id.back_img);
        cancelBtn = view.findViewById(R.id.cancel_btn);
        searchInput = view.findViewById(R.id.search_input);
        searchInputArea = view.findViewById(R.id.search_input_area);
        hotCityList = view.findViewById(R.id.hot_city_area);
        locationArea = view.findViewById(R.id.location_area);
        loadingProgress = view.findViewById(R.id.loading_progress);
        locationTxt = view.findViewById(R.id.location_txt);
        locationIcon = view.findViewById(R.id.location_icon);
        retryLocBtn = view.findViewById(R.id.retry_loc_btn);
        hotCityTitle = view.findViewById(R.id.hot_city_title);
        promptView = view.findViewById(R.id.prompt_view);
        searchEmptyView = view.findViewById(R.id.search_empty_view);
        return view;
    }

    /**
     * Any layout returned here must contain every id looked up in onCreateView, because
     * onActivityCreated uses those views without null checks.
     */
    public int getLayoutId() {
        return R.layout.seach_city_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 29987, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 29987, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // context is used below for the input service, the hot city provider and the adapters, so
        // it must be set before any of them.
        context = getActivity();
        resources = getResources();
        searchActive = false;
        // Required for onLocationChangeEvent to receive events. onDestroy unregisters.
        MessageBus.register(this);
        final Intent activityIntent = getActivity().getIntent();
        // Without an intent, pickCities stays null, activityFrom keeps its field default of 0, and
        // isFirst stays false.
        if (activityIntent != null) {
            pickCities = activityIntent.getParcelableArrayListExtra("pick_city");
            activityFrom = activityIntent.getIntExtra("activity_from", 1);
            isFirst = activityIntent.getBooleanExtra("is_first", false);
        }
        //输入管理器
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //加载热门城市数据
        HotCityProvider.getInstance().loadHotCities(context);
        // The search box, cancel button, back image, red prompt, location text, location icon and
        // retry button each get a listener object holding this fragment.
        searchInput.setOnClickListener(new SearchBoxClickListener(this));
        // 下拉列表背据
        searchInput.setDropDownBackgroundResource(R.color.transparent);
        cancelBtn.setOnClickListener(new CancelClickListener(this));
        backImage.setOnClickListener(new ConfirmClickListener(this));
        promptView.setOnClickListener(new LocationRedTextClickListener(this));
        locationTxt.setOnClickListener(new LocationCityClickListener(this));
        locationIcon.setOnClickListener(new RefreshClickListener(this));
        retryLocBtn.setOnClickListener(new RetryClickListener(this));
        //实例化Adapter
        final SearchCityAdapter adapter = new SearchCityAdapter(context, this, this);
        searchInput.setAdapter(adapter);
        // A threshold of 1 lets suggestions appear after the first typed character.
        searchInput.setThreshold(1);
        //UI,GAP
        final int spaceHorizontal = context.getResources().getDimensionPixelSize(R.dimen.hot_city_space);
        final int spaceVertical = context.getResources().getDimensionPixelSize(R.dimen.hot_city_vertical_space);
        // The span count of 3 here must match the GridLayoutManager's 3 below so that the spacing
        // lines up with the columns.
        hotCityList.addItemDecoration(new GridSpacingItemDecoration(3, spaceHorizontal, spaceVertical));
        hotCityList.setHasFixedSize(true);
        hotCityList.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        hotCityAdapter = new CityAdapter(context);
        hotCityAdapter.setOnCityClickListener(cityListener);
        // The picked list is handed to the adapter along with the cities. It may be null when the
        // intent had no "pick_city" extra.
        hotCityAdapter.setPickedCities(pickCities);
        hotCityList.setAdapter(hotCityAdapter);
        // Reads the provider's list right after the loadHotCities call above, on the same thread.
        final List<BaseCityInfo> cities = HotCityProvider.getInstance().getCities();
        hotCityAdapter.setCities(cities);

        // Without permission, the red prompt stays visible and a toast explains the denial.
        // loadInitialCity then takes the IP route if activityFrom is 0.
        hasLocationPermission = CityUtils.hasLocationPermission(getContext());
        ViewUtils.setVisibility(promptView, hasLocationPermission ? View.GONE : View.VISIBLE);
        if (!hasLocationPermission) {
            ToastUtils.showToast(getContext(), R.string.deny_location_permission_toast);
        }
        // Registered before loadInitialCity because that method can start an IP lookup whose
        // result arrives through onIpLocationResult.
        WeatherDataManager.getInstance(getContext()).setIpLocationCallback(this);
        loadInitialCity();
        logEnterAddCity(activityFrom);
    }

    //初始化当前城市
    private void loadInitialCity() {
        // Picks the first location source. From the manage page, a picked location city at index 0
        // is shown with cached false and nothing is requested; otherwise requestLocation runs.
        // From the splash page, requestLocation runs only with permission. Without permission it
        // shows the locating state and goes straight to the IP lookup, leaving locating false so
        // that device location events are ignored.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29988, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 29988, new Class[0], Void.TYPE);
            return;
        }
        if (activityFrom != 0) {
            if (hasPickedLocation()) {
                final BaseCityInfo cityInfo = pickCities.get(0);
                final PickCityInfo existedInfo = new PickCityInfo();
                existedInfo.extractBaseData(cityInfo);
                showLocation(existedInfo, false);
            } else {
                requestLocation();
            }
        } else if (hasLocationPermission) {
            requestLocation();
        } else {
            showLocatingState();
            //仍然调用IP定位接口
            logIpLocation("request");
            WeatherDataManager.getInstance(getContext()).requestIpLocation();
        }
    }

    @Override
    public void onResume() {
        // Catches a permission granted outside the app, for example in the settings screen. Once
        // it is granted, it shows the locating state, sets locating so the next
        // LocationChangeEvent is handled, and starts ColdBootManager. The local variable shadows
        // the field, which is updated only on a grant.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29989, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 29989, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (!hasLocationPermission) {
            final boolean hasLocationPermission = CityUtils.hasLocationPermission(getContext());
            if (hasLocationPermission) {
                showLocatingState();
                locating = true;
                ColdBootManager.getInstance(BaseApplication.getInstance()).start();
                this.hasLocationPermission = hasLocationPermission;
            }
            //Location_Red_Text
            ViewUtils.setVisibility(promptView, hasLocationPermission ? View.GONE : View.VISIBLE);
            if (!hasLocationPermission) {
                logBehaveState(activityFrom, "show", "location_red_text");
            }
        }
    }

    /**
     * Acts on the location row only after showLocation has set locationReady. From the manage page
     * it returns current_item 0 when index 0 of the picked list is already a location city.
     * Otherwise it returns the located city and confirms it through ConfirmCityTask. From the
     * splash page it confirms the city and launches the main screen, unless a launch already
     * happened.
     */
    final void confirmSelection() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29990, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 29990, new Class[0], Void.TYPE);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (!locationReady) {
            return;
        }
        logBehaveState(activityFrom, "click", "location_now");
        if (activityFrom != 0) {
            final Intent intent = new Intent();
            final boolean hasPicked = hasPickedLocation();
            if (hasPicked) {
                intent.putExtra("current_item", 0);
            } else {
                if (locationCity != null) {
                    intent.putExtra("city_info", locationCity);
                    selectLocationCity(locationCity);
                }
            }
            logHotCityAdd(hasPicked);
            // The result Intent is set even when locationCity is null. In that case it carries
            // neither extra.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            if (!launching) {
                logHotCityAdd(false);
                selectLocationCity(locationCity);
                returnCity(locationCity);
            }
        }
    }

    /**
     * Tries the app settings screen first, then the location settings screen. A throw counts as
     * failure. The toast appears only when both fail.
     */
    private void notifyPermissionGranted() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29991, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 29991, new Class[0], Void.TYPE);
            return;
        }
        boolean succ = false;
        try {
            succ = CityUtils.openAppSettings(getContext());
        } catch (Throwable e) {
        }
        try {
            if (!succ) {
                succ = CityUtils.openLocationSettings(getContext());
            }
        } catch (Throwable e) {
        }
        if (!succ) {
            ToastUtils.showToast(getContext(), R.string.permission_granted_toast);
        }
    }

    /**
     * Fragment requestPermissions exists only from API 23, so older versions do nothing here. The
     * request code 0 is the one onRequestPermissionsResult checks. If the request throws, the user
     * is sent to a settings screen instead.
     */
    final void requestLocationPermission() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29992, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 29992, new Class[0], Void.TYPE);
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            notifyPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, quickRedirect, false, 29993, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, quickRedirect, false, 29993, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        // Codes other than 0 go to the superclass, so other requests made through this fragment
        // are still delivered.
        if (requestCode != 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }

    /**
     * 判断已选城市中的第一个是否为定位城市
     * @return true：是，false：不是
     */
    private boolean hasPickedLocation() {
        // Only index 0 is examined. For example, a first entry with isLocation 1 gives true, while
        // isLocation 0, a negative value, a null first entry or an empty list give false.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29994, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 29994, new Class[0], Boolean.TYPE);
        }
        if (pickCities == null || pickCities.size() == 0) {
            return false;
        }
        final BaseCityInfo cityInfo = pickCities.get(0);
        if (cityInfo == null || cityInfo.isLocation <= 0) {
            return false;
        }
        return true;
    }

    //将UI界面恢复到初初始化
    public void resetSearch() {
        // Clears the text after leaving search mode. It also hides the empty view directly,
        // because onResult may not run again once the text is gone.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29995, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 29995, new Class[0], Void.TYPE);
            return;
        }
        hideKeyboard();
        searchActive = false;
        setSearchMode(false);
        ViewUtils.setVisibility(searchEmptyView, View.GONE);
        if (searchInput != null) {
            searchInput.setText("");
        }
    }

    /**
     * Returns true after a toast only when activityFrom is 0. For any other entry it returns
     * false, so the back press is left to the caller.
     */
    public boolean handleBackPress() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29996, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 29996, new Class[0], Boolean.TYPE);
        }
        hideKeyboard();
        if (activityFrom == 0) {
            ToastUtils.showToast(getContext(), R.string.add_city_toast);
            return true;
        }
        return false;
    }

    /**
     * 搜索模式与正常模式
     * @param searchMode
     */
    public void setSearchMode(final boolean searchMode) {
        // Search mode hides the hot city grid, its title, the location row and the red prompt, and
        // shows the cancel button. Leaving search mode rechecks permission live instead of
        // trusting the field, and logs a "show" event whenever the prompt comes back.
        if (PatchProxy.isSupport(new Object[]{new Byte(searchMode ? (byte)1 : (byte)0)}, this, quickRedirect, false, 29997, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(searchMode ? (byte)1 : (byte)0)}, this, quickRedirect, false, 29997, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        ViewUtils.setVisibility(cancelBtn, searchMode ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(hotCityList, searchMode ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(locationArea, searchMode ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(hotCityTitle, searchMode ? View.GONE : View.VISIBLE);
        if (searchMode) {
            ViewUtils.setVisibility(promptView, View.GONE);
        } else {
            final boolean hasLocationPermission = CityUtils.hasLocationPermission(getContext());
            ViewUtils.setVisibility(promptView, hasLocationPermission ? View.GONE : View.VISIBLE);
            if (!hasLocationPermission) {
                logBehaveState(activityFrom, "show", "location_red_text");
            }
        }
    }

    @Override
    public void onResult(final boolean hasResult) {
        // The empty view appears only when all three hold: search is active, the box has text and
        // there are no matches. Any other combination hides it.
        if (PatchProxy.isSupport(new Object[]{new Byte(hasResult ? (byte)1 : (byte)0)}, this, quickRedirect, false, 29998, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasResult ? (byte)1 : (byte)0)}, this, quickRedirect, false, 29998, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (searchActive && hasSearchText() && !hasResult) {
            ViewUtils.setVisibility(searchEmptyView, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(searchEmptyView, View.GONE);
        }
    }

    private boolean hasSearchText() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 29999, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 29999, new Class[0], Boolean.TYPE);
        }
        return (searchInput != null) && !TextUtils.isEmpty(searchInput.getText());
    }

    /**
     * From the splash page the city is selected at once, with no duplicate or size check. From the
     * manage page, an already added city returns its index as current_item. The limit check below
     * rejects a new city when 9 or more are picked. Otherwise the city is logged, selected and the
     * activity finished. JSONObject.put can throw JSONException, which the surrounding try
     * catches.
     */
    @Override
    public void onCityClick(final BaseCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 30000, new Class[]{BaseCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 30000, new Class[]{BaseCityInfo.class}, Void.TYPE);
            return;
        }
        if (null == info) {
            return;
        }
        try {
            if (activityFrom == 0) {
                hideKeyboard();
                selectSearchCity(info);
            } else {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "search_city");
                if (isCityAdded(info)) {

                    jsonObject.put("is_already_select", 1);
                    jsonObject.put("is_locate_city", 0);
                    EventLogger.onEventJson("click_add_city", jsonObject);

                    // indexOfCity skips location entries, while isCityAdded does not. A match only
                    // against the location entry gives -1, and the activity then stays open after
                    // the event is logged.
                    final int pos = indexOfCity(info);
                    if (pos != -1 && getActivity() != null) {
                        final Intent intent = new Intent();
                        intent.putExtra("current_item", pos);
                        intent.putExtra("is_already_select", 1);
                        intent.putExtra("type", "search_city");
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        hideKeyboard();
                        getActivity().finish();
                    }
                } else {
                    if (pickCities != null && pickCities.size() >= 9) {
                        ToastUtils.showToast(getContext(), R.string.max_add_city_toast);
                    } else {
                        hideKeyboard();
                        jsonObject.put("is_already_select", 0);
                        jsonObject.put("is_locate_city", 0);
                        EventLogger.onEventJson("click_add_city", jsonObject);

                        // selectSearchCity already sets the result and finishes when activityFrom
                        // is not 0, so the finish below runs a second time on the same activity.
                        selectSearchCity(info);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    final void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30001, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30001, new Class[0], Void.TYPE);
            return;
        }
        // Both references are null before onActivityCreated and onCreateView have run, so an early
        // call does nothing.
        if (inputMethodManager != null && searchInput != null) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30002, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30002, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Undoes both registrations made in onActivityCreated, so no bus event or IP result
        // reaches this fragment after destruction.
        MessageBus.unregister(this);
        WeatherDataManager.getInstance(getContext()).setIpLocationCallback(null);
    }

    public void selectHotCity(final BaseCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 30003, new Class[]{BaseCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 30003, new Class[]{BaseCityInfo.class}, Void.TYPE);
            return;
        }
        // After returnCity has set launching, a second tap cannot start another task or launch.
        if (launching) {
            return;
        }
        // The city is copied into a new PickCityInfo marked as not a location city, with cityIndex
        // 1, before LocateCityTask starts with it. The same object then goes into the result
        // Intent or to returnCity.
        final PickCityInfo cityInfo = new PickCityInfo();
        cityInfo.extractBaseData(info);
        cityInfo.isLocation = 0;
        cityInfo.cityIndex = 1;
        new LocateCityTask(this, cityInfo).start();
        if (getActivity() != null) {
            if (activityFrom != 0) {
                //点击的城市或者已经有的城市信息存入Intent
                final Intent intent = new Intent();
                intent.putExtra("city_info", cityInfo);
                intent.putExtra("is_already_select", 0);
                intent.putExtra("type", "hot_city");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                returnCity(cityInfo);
            }
        }
    }

    /**
     * Mirrors selectHotCity but starts SelectCityTask and tags the result "search_city". It has no
     * launching check and returns early on null.
     */
    public void selectSearchCity(final BaseCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 30004, new Class[]{BaseCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 30004, new Class[]{BaseCityInfo.class}, Void.TYPE);
            return;
        }
        if (null == info) {
            return;
        }
        final PickCityInfo cityInfo = new PickCityInfo();
        cityInfo.extractBaseData(info);
        cityInfo.isLocation = 0;
        cityInfo.cityIndex = 1;
        new SelectCityTask(this, cityInfo).start();
        if (getActivity() != null) {
            if (activityFrom != 0) {
                final Intent intent = new Intent();
                intent.putExtra("city_info", cityInfo);
                intent.putExtra("is_already_select", 0);
                intent.putExtra("type", "search_city");//选择城市的方式是热门城市还是搜索匹配城市
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                returnCity(cityInfo);
            }
        }
    }

    /**
     * Matches on city name, and also on province only when both sides have one. For example,
     * province "P" with city "C" matches a picked entry with an empty province and city "C", but
     * not an entry with province "Q" and city "C". Location entries are included in the search.
     */
    public boolean isCityAdded(final BaseCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 30005, new Class[]{BaseCityInfo.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 30005, new Class[]{BaseCityInfo.class}, Boolean.TYPE);
        }
        if (info == null || TextUtils.isEmpty(info.cityName)) {
            return false;
        }
        if (pickCities == null || pickCities.size() == 0) {
            return false;
        }
        for (final BaseCityInfo city : pickCities) {
            if (TextUtils.isEmpty(city.provinceName) || TextUtils.isEmpty(info.provinceName)) {
                if (info.cityName.equals(city.cityName)) {
                    return true;
                }
            } else {
                if (info.provinceName.equals(city.provinceName) && info.cityName.equals(city.cityName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same matching rule as isCityAdded but skips null entries and any entry whose
     * isLocation is not 0. The index returned counts those skipped slots. For example, with
     * [location, X, Y], a search for Y gives 2.
     */
    public int indexOfCity(final BaseCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 30006, new Class[]{BaseCityInfo.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 30006, new Class[]{BaseCityInfo.class}, Integer.TYPE);
        }
        if (info == null) {
            return -1;
        }
        if (pickCities == null || pickCities.size() == 0) {
            return -1;
        }
        final int size = pickCities.size();
        for (int i = 0; i < size; i++) {
            final BaseCityInfo city = pickCities.get(i);
            if (city == null) {
                continue;
            }
            if (city.isLocation != 0) {
                continue;
            }
            if (TextUtils.isEmpty(city.provinceName) || TextUtils.isEmpty(info.provinceName)) {
                if (info.cityName.equals(city.cityName)) {
                    return i;
                }
            } else {
                if (info.provinceName.equals(city.provinceName) && info.cityName.equals(city.cityName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Shows the locating state and sets locating before asking for permission, so a
     * LocationChangeEvent arriving afterwards is accepted.
     */
    final void requestLocation() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30007, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30007, new Class[0], Void.TYPE);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        showLocatingState();
        locating = true;
        CityUtils.requestLocationPermission(getActivity());
    }

    /**
     * 当定位结束后，会通知UI更新
     * @param event UI更新事件
     */
    @Subscriber
    public void onLocationChangeEvent(final LocationChangeEvent event) {
        // Acts only while locating is set and the activity is attached. A successful event uses
        // the best last location, and a failed one uses the system default. If neither is valid,
        // it falls back to the IP lookup, whose result arrives in onIpLocationResult.
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 30008, new Class[]{LocationChangeEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 30008, new Class[]{LocationChangeEvent.class}, Void.TYPE);
            return;
        }
        if (event == null) {
            return;
        }
        if (!locating) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        final PickCityInfo location;
        if (event.isSuccess()) {
            //获取最后位置
            location = CityUtils.getBestLocation();
        } else {
            location = CityUtils.getSystemDefaultLocation();
        }
        if (CityUtils.isLocationValid(location)) {
            showLocation(location, true);
            onLocationSuccess();
        } else {
            logIpLocation("request");
            WeatherDataManager.getInstance(getContext()).requestIpLocation();
        }
    }

    /**
     * Only the splash flow advances on its own: it confirms the city, shows a toast and launches
     * the main screen. A finishing activity or an earlier launch stops it, and from the manage
     * page only the location row is updated.
     */
    private void onLocationSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30009, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30009, new Class[0], Void.TYPE);
            return;
        }
        if (activityFrom == 0 && !launching && getActivity() != null && !getActivity().isFinishing()) {
            selectLocationCity(locationCity);
            ToastUtils.showToast(getContext(), R.string.location_success_toast);
            returnCity(locationCity);
        }
    }

    /**
     * Clearing locationReady makes confirmSelection ignore taps while a location is pending. The
     * retry button is hidden until an error shows it again.
     */
    private void showLocatingState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30010, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30010, new Class[0], Void.TYPE);
            return;
        }
        locationTxt.setText(resources.getString(R.string.location_loading_txt));
        ViewUtils.setVisibility(loadingProgress, View.VISIBLE);
        ViewUtils.setVisibility(locationIcon, View.GONE);
        locationReady = false;
        ViewUtils.setVisibility(retryLocBtn, View.GONE);
    }

    //更新定位城市内容
    private void showLocation(final PickCityInfo location, final boolean cached) {
        // When cityName is empty, parentName is shown instead. The name is formatted into the
        // location string and highlighted within it. The method stores the city and the cached
        // flag, and swaps the spinner for the refresh icon.
        if (PatchProxy.isSupport(new Object[]{location, new Byte(cached ? (byte)1 : (byte)0)}, this, quickRedirect, false, 30011, new Class[]{PickCityInfo.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{location, new Byte(cached ? (byte)1 : (byte)0)}, this, quickRedirect, false, 30011, new Class[]{PickCityInfo.class, boolean.class}, Void.TYPE);
            return;
        }
        String name = location.cityName;
        if (TextUtils.isEmpty(location.cityName)) {
            name = location.parentName;
        }
        locationTxt.setText(CityUtils.highlightMatches(resources.getColor(R.color.hot_city_pick_color),
                String.format(getResources().getString(R.string.location_string), name), name));
        locationIcon.setImageResource(R.drawable.loc_fresh);
        locationReady = true;
        locationCity = location;
        locationCached = cached;
        ViewUtils.setVisibility(retryLocBtn, View.GONE);
        ViewUtils.setVisibility(loadingProgress, View.GONE);
        ViewUtils.setVisibility(locationIcon, View.VISIBLE);
        logBehaveState(activityFrom, "show", "refresh_button");
        logBehaveState(activityFrom, "show", "location_now");
    }

    /**
     * Clearing locating makes later LocationChangeEvents do nothing until requestLocation or
     * onResume sets it again. At most one toast appears: missing permission is checked first, then
     * a missing network. With both present, no toast is shown.
     */
    private void showLocationError() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30012, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30012, new Class[0], Void.TYPE);
            return;
        }
        locationTxt.setText(resources.getString(R.string.location_error_txt));
        locationIcon.setImageResource(R.drawable.loc_error);
        ViewUtils.setVisibility(loadingProgress, View.GONE);
        ViewUtils.setVisibility(locationIcon, View.VISIBLE);
        locationReady = false;
        ViewUtils.setVisibility(retryLocBtn, View.VISIBLE);
        logBehaveState(activityFrom, "show", "retry_button");

        locating = false;

        if (!CityUtils.hasLocationPermission(getContext())) {
            ToastUtils.showToast(getContext(), R.string.location_failed_toast);
        } else if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), R.string.location_failed_no_net_toast);
        }
    }

    /**
     * Starts ConfirmCityTask with the city as given. Both callers pass locationCity.
     */
    private void selectLocationCity(final PickCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 30013, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 30013, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }

        final ConfirmCityTask cityTask = new ConfirmCityTask(this, info);
        cityTask.start();
    }

    @Override
    public void onIpLocationResult(final PickCityInfo location, final int errorNo) {
        // Unlike onLocationChangeEvent, this runs whatever the value of locating. A valid result
        // is shown, logged and, in the splash flow, launched by onLocationSuccess before it is
        // stored as the current city and announced with a LocationUpdateEvent.
        if (PatchProxy.isSupport(new Object[]{location, new Integer(errorNo)}, this, quickRedirect, false, 30014, new Class[]{PickCityInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{location, new Integer(errorNo)}, this, quickRedirect, false, 30014, new Class[]{PickCityInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.debug("SearchCityFragment", "onGetIpLocation location:" + location);
        if (CityUtils.isLocationValid(location)) {
            showLocation(location, true);
            logIpLocation("succ");
            onLocationSuccess();
            WeatherDataManager.getInstance(getContext()).setCurrentCity(location);
            MessageBus.post(new LocationUpdateEvent());
        } else {
            showLocationError();
            // An errorNo of 5 is logged as "fail-3", and any other code is logged as is. For
            // example, 2 gives "fail-2".
            logIpLocation("fail-" + (errorNo == 5 ? 3 : errorNo));
        }
    }

    /**
     * launching is set before anything that can throw, so it stays true even if the launch fails.
     * The activity_from extra of 2 and the unchanged is_first flag go to the main intent along
     * with the city.
     */
    public void returnCity(final PickCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 30015, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 30015, new Class[]{PickCityInfo.class}, Void.TYPE);
            return;
        }
        try {
            launching = true;
            final Intent intent = MainTabManager.getInstance().createMainIntent();
            intent.putExtra("city_info", info);
            intent.putExtra("activity_from", 2);
            intent.putExtra("is_first", isFirst);
            startActivity(intent);
            getActivity().finish();
        } catch (Throwable e) {
        }
    }

    private void logEnterAddCity(final int activityFrom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(activityFrom)}, this, quickRedirect, false, 30016, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(activityFrom)}, this, quickRedirect, false, 30016, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        final Bundle bundle = new Bundle();
        // is_permission_on is checked live here, not taken from the cached field.
        bundle.putInt("is_permission_on", CityUtils.hasLocationPermission(getContext()) ? 1 : 0);
        bundle.putString("come_from", activityFrom == 0 ? "splash_page" : "city_manage_page");
        EventLogger.onEvent("enter_add_city_page", bundle);
    }

    /**
     * Package-private so that the listener classes in this package can log taps with the same
     * come_from mapping: 0 gives splash_page and anything else gives city_manage_page.
     */
    final void logBehaveState(final int activityFrom, final String state, final String positionName) {
        if (PatchProxy.isSupport(new Object[]{new Integer(activityFrom), state, positionName}, this, quickRedirect, false, 30017, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(activityFrom), state, positionName}, this, quickRedirect, false, 30017, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("come_from", activityFrom == 0 ? "splash_page" : "city_manage_page");
        bundle.putString("behave_state", state);
        bundle.putString("position_name", positionName);
        EventLogger.onEvent("add_city_page_behave_state", bundle);
    }

    /**
     * Called from confirmSelection for the location row. The event always reports type "hot_city"
     * with is_locate_city 1, and only is_already_select varies.
     */
    private void logHotCityAdd(final boolean alreadySelect) {
        if (PatchProxy.isSupport(new Object[]{new Byte(alreadySelect ? (byte)1 : (byte)0)}, this, quickRedirect, false, 30018, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(alreadySelect ? (byte)1 : (byte)0)}, this, quickRedirect, false, 30018, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("type", "hot_city");
        bundle.putInt("is_already_select", alreadySelect ? 1 : 0);
        bundle.putInt("is_locate_city", 1);
        EventLogger.onEvent("click_add_city", bundle);
    }

    /**
     * The state is "request", "succ" or "fail-" followed by a code, as passed by the callers
     * above, and is always tagged with the add_city_page location.
     */
    private void logIpLocation(final String state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, quickRedirect, false, 30019, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, quickRedirect, false, 30019, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ip_state", state);
        bundle.putString("ip_location_page", "add_city_page");
        EventLogger.onEvent("ip_location", bundle);
    }

}
