/*
 * Runs the screen where the user manages saved weather cities in a drag-sortable list: entering an
 * edit mode to delete or reorder, adding a city through a search screen, or locating the current
 * city. Loading starts with CityListLoader, which is given the fragment's handler; handleMsg takes
 * message what 10000 and passes its list on to updateList and applyList, which store it in
 * CityPickerDbManager and the adapter. Most exits set an activity result carrying data_change and
 * current_item and then finish the hosting activity. Locating waits for a LocationChangeEvent on
 * MessageBus and can fall back to an IP lookup through WeatherDataManager, whose callback
 * onDestroy clears. onActivityCreated relies on the views found in onCreateView, so it must run
 * after it.
 */
package com.ss.android.weather.city.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.LocationChangeEvent;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.banner.BannerManager;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.BaseCityInfo;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;
import com.ss.android.weather.city.view.draglist.DividerItemDecoration;
import com.ss.android.weather.city.view.draglist.DragSortList;
import com.ss.android.weather.city.view.draglist.DragSortListAdapter;
import com.ss.android.weather.notification.LocationUpdateEvent;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PickCityFragment extends AbsFragment implements WeakHandler.HandlerCallback,
		WeatherDataManager.IpLocationCallback {

	/**
	 * Static patch hook shared by all instances; most methods check it through PatchProxy before
	 * running their own body.
	 */
	public static ChangeQuickRedirect redirect;

	private TextView editTxt;

	/**
	 * Package-visible so BackClickListener can clear it; setEditMode also updates the views and
	 * adapter to match.
	 */
	boolean editMode = false;

	private ImageView backImg;

	private ImageView editImg;

	/**
	 * BaseCityInfo copy of the adapter's cities, rebuilt just before the search screen opens and
	 * sent to it; it stays null until then.
	 */
	private ArrayList<BaseCityInfo> cityList;

	private DragSortList pickCityArea;

	private DragSortListAdapter adapter;

	protected Context context;

	/**
	 * WeakHandler that calls back into handleMsg; CityListLoader is given it so the loaded list
	 * can come back to this fragment.
	 */
	protected final Handler handler = new WeakHandler(this);

	/**
	 * Set by locateCity; location events are ignored unless it is true, and onLocationFail clears
	 * it.
	 */
	private boolean locating = false;

	/**
	 * Forwards to the private deleteCity so that other classes in the package can start a
	 * deletion.
	 */
	static void access$3400(PickCityFragment fragment, PickCityInfo info) {
		fragment.deleteCity(info);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// If PatchProxy reports a patch for this method id, the patch runs and its value is
		// returned instead of the body below.
		if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, redirect, false, 29939, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, redirect, false, 29939, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		}
		// Inflated without attaching; the fragment framework adds the returned view to container
		// itself.
		View view = inflater.inflate(getLayoutId(), container, false);
		backImg = view.findViewById(R.id.back_img);
		editImg = view.findViewById(R.id.edit_img);
		editTxt = view.findViewById(R.id.edit_txt);
		pickCityArea = view.findViewById(R.id.pick_city_area);
		return view;
	}

	public int getLayoutId() {
		return R.layout.pick_city_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, 29940, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false, 29940, new Class[]{Bundle.class}, Void.TYPE);
			return;
		}
		super.onActivityCreated(savedInstanceState);
		// The activity serves as the context, so initList and the later helpers that use it must
		// not run before this line.
		context = getActivity();
		editMode = false;
		// Registers the @Subscriber methods such as onLocationChangeEvent; onDestroy unregisters
		// them.
		MessageBus.register(this);
		// The adapter has to exist before the loaded list arrives, because applyList uses it
		// without a null check.
		initList();
		editImg.setOnClickListener(new EditClickListener(this));
		// The done text shown in edit mode gets LocateClickListener, which saves the list and
		// leaves edit mode.
		editTxt.setOnClickListener(new LocateClickListener(this));
		backImg.setOnClickListener(new BackClickListener(this));
		loadCities();
	}

	private void initList() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 29941, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 29941, new Class[0], Void.TYPE);
			return;
		}
		final DividerItemDecoration showDecoration = new DividerItemDecoration(context, 1);
		showDecoration.setDivider(context.getResources().getDrawable(R.drawable.diviver_drawable));
		// Rows are separated by a divider, but no divider is drawn below the last row.
		showDecoration.setDrawLastDivider(false);
		pickCityArea.addItemDecoration(showDecoration);
		adapter = new DragSortListAdapter(context);
		// The listener is given this fragment so that city actions in the list can call back into
		// it.
		adapter.setCityActionListener(new CityDragListener(this));
		pickCityArea.setAdapter(adapter);
	}

	/**
	 * Finishes the hosting activity. When the adapter reports changed items, it first writes the
	 * order to CityPickerDbManager and sets RESULT_OK with data_change; with no changes no result
	 * is set. With no activity it does nothing, and it returns false in every case.
	 */
	public boolean handleBack() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 29942, new Class[0], Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 29942, new Class[0], Boolean.TYPE)).booleanValue();
		}
		if (this.getActivity() != null) {
			if (this.adapter != null && adapter.getItemsChanged()) {
				Intent intent = new Intent();
				saveCityOrder();
				intent.putExtra("data_change", true);
				getActivity().setResult(Activity.RESULT_OK, intent);
			}
			getActivity().finish();
		}
		return false;
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 29943, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 29943, new Class[0], Void.TYPE);
			return;
		}
		// Starts saving the list before unregistering, and clears the IP callback so
		// WeatherDataManager no longer holds this fragment.
		saveCities();
		MessageBus.unregister(this);
		WeatherDataManager.getInstance(getContext()).setIpLocationCallback((WeatherDataManager.IpLocationCallback) null);
		super.onDestroy();
	}

	/**
	 * Opens SearchCityActivity under request code 102 unless nine or more cities are already
	 * saved, in which case only the limit toast is shown. Both branches log enter_add_city, with
	 * is_already_nine as 1 or 0. Any exception, such as a JSONException from put, is only logged.
	 */
	final void startSearchActivity() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 29944, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 29944, new Class[0], Void.TYPE);
			return;
		}
		try {
			final FragmentActivity activity = getActivity();
			if (activity != null) {
				JSONObject jsonObject = new JSONObject();
				// Example: with 9 cities the toast shows and nothing opens; with 8 the search
				// screen opens.
				if (adapter != null && adapter.getCityList() != null && adapter.getCityList().size() >= 9) {
					ToastUtils.showToast(activity, R.string.max_add_city_toast);
					jsonObject.put("is_already_nine", 1);
					EventLogger.onEvent("enter_add_city", jsonObject);
				} else {
					if (adapter != null) {
						// With a null adapter cityList keeps its previous value, which may still
						// be null.
						this.cityList = toBaseCityInfos(adapter.getCityList());
					}
					jsonObject.put("is_already_nine", 0);
					EventLogger.onEvent("enter_add_city", jsonObject);
					Intent intent = new Intent(activity, SearchCityActivity.class);
					// The existing cities go to the search screen as a parcelable list of
					// BaseCityInfo.
					intent.putParcelableArrayListExtra("pick_city", cityList);
					intent.putExtra("activity_from", 1);
					// The answer comes back to onActivityResult under this request code.
					startActivityForResult(intent, 102);
				}
			}
		} catch (Exception e) {
			Logger.d("PickCityFragment", "startSearchActivity exception: " + e);
		}
	}

	/**
	 * Switches between the normal and edit layouts. In edit mode the edit icon is gone, the done
	 * text is visible and the adapter's delete mode is on.
	 */
	public void setEditMode(boolean editMode) {
		if (PatchProxy.isSupport(new Object[]{new Byte(editMode ? (byte) 1 : (byte) 0)}, this, redirect, false, 29945, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(editMode ? (byte) 1 : (byte) 0)}, this, redirect, false, 29945, new Class[]{Boolean.TYPE}, Void.TYPE);
			return;
		}
		this.editMode = editMode;
		ViewUtils.setViewVisibility(editImg, this.editMode ? View.GONE : View.VISIBLE);
		ViewUtils.setViewVisibility(editTxt, this.editMode ? View.VISIBLE : View.GONE);
		if (adapter != null) {
			adapter.setDeleteMode(this.editMode);
			// Leaving edit mode enables the edit icon only if cities remain; for example, after
			// the last city is deleted the icon stays disabled. Entering edit mode leaves its
			// enabled state as it was.
			if (!this.editMode) {
				if (adapter.getCityList() != null && adapter.getCityList().size() > 0) {
					editImg.setEnabled(true);
				} else {
					editImg.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Starts CityListLoader with the handler and context; handleMsg expects the loaded list as
	 * message what 10000.
	 */
	public void loadCities() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 29946, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 29946, new Class[0], Void.TYPE);
		} else {
			new CityListLoader(handler, getContext()).start();
		}
	}

	@Override
	public void handleMsg(Message msg) {
		if (PatchProxy.isSupport(new Object[]{msg}, this, redirect, false, 29947, new Class[]{Message.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{msg}, this, redirect, false, 29947, new Class[]{Message.class}, Void.TYPE);
			return;
		}
		// Only what 10000 is handled, and its obj must be a list of PickCityInfo; other codes are
		// ignored.
		switch (msg.what) {
			case 10000:
				ArrayList<PickCityInfo> list = (ArrayList) msg.obj;
				updateList(list);
				break;
			default:
				break;
		}
	}

	private void updateList(List<PickCityInfo> pickCityInfoList) {
		if (PatchProxy.isSupport(new Object[]{pickCityInfoList}, this, redirect, false, 29948, new Class[]{List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{pickCityInfoList}, this, redirect, false, 29948, new Class[]{List.class}, Void.TYPE);
			return;
		}
		applyList(pickCityInfoList);
		// A null or empty list disables the edit icon, so edit mode can't be entered with no
		// cities.
		if (pickCityInfoList != null && pickCityInfoList.size() > 0) {
			editImg.setEnabled(true);
		} else {
			editImg.setEnabled(false);
		}
	}

	/**
	 * Sets the adapter's location state to 2 when any city is a location city and to 0 otherwise,
	 * stores the list in CityPickerDbManager and redraws it. State 1 is set only by locateCity
	 * while a location is being requested.
	 */
	private void applyList(final List<PickCityInfo> pickCityInfoList) {
		if (PatchProxy.isSupport(new Object[]{pickCityInfoList}, this, redirect, false, 29949, new Class[]{List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{pickCityInfoList}, this, redirect, false, 29949, new Class[]{List.class}, Void.TYPE);
			return;
		}
		if (containsLocation(pickCityInfoList)) {
			adapter.setLocationState(2);
		} else {
			adapter.setLocationState(0);
		}
		final CityPickerDbManager manager = CityPickerDbManager.getInstance();
		manager.setCities(pickCityInfoList);
		adapter.setCityList(pickCityInfoList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds a new list with one BaseCityInfo per PickCityInfo, each filled by extractPickData, in
	 * the same order; null or empty input gives an empty list, never null.
	 */
	private ArrayList<BaseCityInfo> toBaseCityInfos(List<PickCityInfo> pickCityInfoList) {
		if (PatchProxy.isSupport(new Object[]{pickCityInfoList}, this, redirect, false, 29950, new Class[]{List.class}, ArrayList.class)) {
			return (ArrayList) PatchProxy.accessDispatch(new Object[]{pickCityInfoList}, this, redirect, false, 29950, new Class[]{List.class}, ArrayList.class);
		}
		ArrayList<BaseCityInfo> result = new ArrayList<>();
		if (pickCityInfoList != null && pickCityInfoList.size() > 0) {
			for (PickCityInfo pickCityInfo : pickCityInfoList) {
				BaseCityInfo baseInfo = new BaseCityInfo();
				baseInfo.extractPickData(pickCityInfo);
				result.add(baseInfo);
			}
		}
		return result;
	}

	/**
	 * Logs submit_delete_city_weather, resets the location state to 0 when the deleted city is the
	 * location city, then passes the city to WeatherDataManager and BannerManager and starts
	 * SavePositionTask with it.
	 */
	private void deleteCity(final PickCityInfo pickInfo) {
		if (PatchProxy.isSupport(new Object[]{pickInfo}, this, redirect, false, 29951, new Class[]{PickCityInfo.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{pickInfo}, this, redirect, false, 29951, new Class[]{PickCityInfo.class}, Void.TYPE);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			// A negative isLocation or a null pickInfo matches neither branch, so the event is
			// logged without is_locate_city.
			if (pickInfo != null && pickInfo.isLocation > 0) {
				adapter.setLocationState(0);
				jsonObject.put("is_locate_city", 1);
			} else if (pickInfo != null && pickInfo.isLocation == 0) {
				jsonObject.put("is_locate_city", 0);
			}
			EventLogger.onEvent("submit_delete_city_weather", jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		WeatherDataManager.getInstance(context).reportApiRequestState(pickInfo);
		BannerManager.getInstance().removeCityInfo(pickInfo);
		new SavePositionTask(this, pickInfo).start();
	}

	/**
	 * Starts ReorderCitiesTask with the adapter's current list, but only when the adapter exists
	 * and reports getDeleteEnabled; otherwise nothing is saved here.
	 */
	final void saveCities() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 29952, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 29952, new Class[0], Void.TYPE);
		} else if (adapter != null && adapter.getDeleteEnabled()) {
			List<PickCityInfo> pickCityInfoList = adapter.getCityList();
			new ReorderCitiesTask(this, pickCityInfoList).start();
		}
	}

	/**
	 * True when any city has isLocation above zero, at any position; a null or empty list gives
	 * false.
	 */
	final boolean containsLocation(List<PickCityInfo> pickCityInfoList) {
		if (PatchProxy.isSupport(new Object[]{pickCityInfoList}, this, redirect, false, 29953, new Class[]{List.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{pickCityInfoList}, this, redirect, false, 29953, new Class[]{List.class}, Boolean.TYPE)).booleanValue();
		}
		boolean containLocation = false;
		if (pickCityInfoList != null && pickCityInfoList.size() > 0) {
			for (PickCityInfo pickCityInfo : pickCityInfoList) {
				if (pickCityInfo.isLocation > 0) {
					containLocation = true;
					break;
				}
			}
		}
		return containLocation;
	}

	/**
	 * Shows the locating state, sets locating so that later location events are acted on, and asks
	 * for location permission; onLocationChangeEvent handles the outcome.
	 */
	final void locateCity() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 29954, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 29954, new Class[0], Void.TYPE);
			return;
		}
		EventLogger.onEvent("click_locate_city", (Bundle) null);
		if (this.adapter != null) {
			this.adapter.setLocationState(1);
			// Only row 0 is redrawn to show the new location state.
			this.adapter.notifyItemChanged(0);
		}
		if (getActivity() != null) {
			locating = true;
			CityUtils.requestLocationPermission(getActivity());
		}
	}

	/**
	 * Acts only while locating. On success it adds a default city with forceRequest true, returns
	 * data_change and finishes. On failure it still counts as found if CityUtils has a valid best
	 * location, adding a default city with forceRequest false; otherwise it falls back to an IP
	 * lookup answered in onIpLocationResult.
	 */
	@Subscriber
	public void onLocationChangeEvent(final LocationChangeEvent event) {
		if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, 29955, new Class[]{LocationChangeEvent.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, 29955, new Class[]{LocationChangeEvent.class}, Void.TYPE);
			return;
		}
		if (event == null) {
			return;
		}
		if (locating) {
			if (event.isSuccess()) { //ok
				if (getActivity() != null) {
					ToastUtils.showToast(getActivity(), R.string.location_success);
					requestLocation(true);
					Intent intent = new Intent();
					intent.putExtra("data_change", true);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			} else { //error
				if (getActivity() != null) {
					if (CityUtils.isLocationValid(CityUtils.getBestLocation())) {
						ToastUtils.showToast(getActivity(), R.string.location_success);
						requestLocation(false);
						Intent intent = new Intent();
						intent.putExtra("data_change", true);
						getActivity().setResult(Activity.RESULT_OK, intent);
						getActivity().finish();
					} else {
						logIpLocation("request");
						// The callback is registered before the request so the answer can reach
						// this fragment; onDestroy clears it again.
						WeatherDataManager.getInstance(getContext()).setIpLocationCallback(this);
						WeatherDataManager.getInstance(getContext()).requestIpLocation();
					}
				}
			}
		}
	}

	/**
	 * Shows the failure toast, stops acting on location events and puts row 0 back to location
	 * state 0.
	 */
	private void onLocationFail() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 29956, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 29956, new Class[0], Void.TYPE);
			return;
		}
		ToastUtils.showToast(getActivity(), R.string.location_fail);
		locating = false;
		if (this.adapter != null) {
			this.adapter.setLocationState(0);
			this.adapter.notifyItemChanged(0);
		}
	}

	/**
	 * Returns the picked position as current_item and finishes. When the adapter reports changed
	 * items, the new order is saved first and data_change is added.
	 */
	final void onCityPicked(final PickCityInfo pickCityInfo, final int pos) {
		if (PatchProxy.isSupport(new Object[]{pickCityInfo, new Integer(pos)}, this, redirect, false, 29957, new Class[]{PickCityInfo.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{pickCityInfo, new Integer(pos)}, this, redirect, false, 29957, new Class[]{PickCityInfo.class, Integer.TYPE}, Void.TYPE);
			return;
		}
		if (getActivity() != null) {
			Intent intent = new Intent();
			intent.putExtra("current_item", pos);
			if (adapter != null && adapter.getItemsChanged()) {
				saveCityOrder();
				intent.putExtra("data_change", true);
			}
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, redirect, false, 29958, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, redirect, false, 29958, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
			return;
		}
		// Only RESULT_OK answers to request 102 are handled; a null data returns without
		// finishing.
		if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
			if (data == null) {
				return;
			}
			// A city_info extra means a new city was chosen; without it, the search screen
			// returned the position of an existing city.
			PickCityInfo add_pick = data.getParcelableExtra("city_info");
			if (add_pick != null) {
				Intent intent = new Intent();
				addCityToList(add_pick); //modify list
				intent.putExtra("data_change", true);
				// A location city goes to item 0. For any other city, current_item is 1 when a
				// location city is first, else 0, matching where addCityToList put it; for example
				// [Loc, A] plus B becomes [Loc, B, A] with current_item 1.
				if (add_pick.isLocation > 0) {
					intent.putExtra("current_item", 0);
				} else {
					if (isFirstLocation()) {
						intent.putExtra("current_item", 1);
					} else {
						intent.putExtra("current_item", 0);
					}
					intent.putExtra("add_new_city", true);
					intent.putExtra("is_already_select", 0);
					intent.putExtra("type", data.getStringExtra("type"));
				}
				if (getActivity() != null) {
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			} else {
				// Forwards the returned position, saves the order first when items changed, and
				// marks add_new_city with is_already_select 1 unless the answer was the location
				// city.
				int current = data.getIntExtra("current_item", 0);
				Intent intent = new Intent();
				if (adapter != null && adapter.getItemsChanged()) {
					saveCityOrder();
					intent.putExtra("data_change", true);
				}
				intent.putExtra("current_item", current);
				if (!data.getBooleanExtra("is_locate_city", false)) {
					intent.putExtra("add_new_city", true);
					intent.putExtra("is_already_select", 1);
					intent.putExtra("type", data.getStringExtra("type"));
				}
				if (getActivity() != null) {
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			}
		}
	}

	/**
	 * Writes the adapter's list straight to CityPickerDbManager on this thread, unlike saveCities,
	 * which needs getDeleteEnabled and starts a task.
	 */
	private void saveCityOrder() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 29959, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, redirect, false, 29959, new Class[0], Void.TYPE);
		} else if (adapter != null) {
			CityPickerDbManager.getInstance().setCities(adapter.getCityList());
		}
	}

	/**
	 * Adds the city to the adapter's list and stores it in CityPickerDbManager. A location city
	 * overwrites slot 0 when the list already has one, else goes to 0; any other city goes right
	 * after a leading location city, else to 0. Example: [A] plus a location city gives [Loc, A].
	 * When the adapter has no list, a new one is made and only stored in the manager.
	 */
	private void addCityToList(PickCityInfo addCityInfo) {
		if (PatchProxy.isSupport(new Object[]{addCityInfo}, this, redirect, false, 29960, new Class[]{PickCityInfo.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{addCityInfo}, this, redirect, false, 29960, new Class[]{PickCityInfo.class}, Void.TYPE);
		} else if (adapter != null) {
			List<PickCityInfo> pickCityInfoList = adapter.getCityList();
			if (pickCityInfoList == null) {
				pickCityInfoList = new ArrayList<>();
			}
			int pos = 0;
			if (addCityInfo.isLocation == 0) {
				if (pickCityInfoList.size() > 0 && pickCityInfoList.get(0).isLocation > 0) {
					pos = 1;
				}
			}
			if (containsLocation(pickCityInfoList) && addCityInfo.isLocation > 0) {
				pickCityInfoList.set(0, addCityInfo);
			} else {
				pickCityInfoList.add(pos, addCityInfo);
			}
			CityPickerDbManager.getInstance().setCities(pickCityInfoList);
		}
	}


	/**
	 * True only when the adapter's first city is a location city; a null adapter, null or empty
	 * list, or null first entry gives false.
	 */
	private boolean isFirstLocation() {
		if (PatchProxy.isSupport(new Object[0], this, redirect, false, 29962, new Class[0], Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 29962, new Class[0], Boolean.TYPE)).booleanValue();
		}
		if (adapter != null) {
			List<PickCityInfo> pickCityInfoList = adapter.getCityList();
			if (pickCityInfoList != null && pickCityInfoList.size() != 0) {
				PickCityInfo location = pickCityInfoList.get(0);
				if (location != null && location.isLocation > 0) {
					return true;
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * Asks CityPickerDbManager for a default city, passing forceRequest through, then adds it to
	 * the list and starts AddCityTask with it; it stops early if there is no context, manager or
	 * city.
	 */
	private void requestLocation(boolean forceRequest) {
		if (PatchProxy.isSupport(new Object[]{new Byte(forceRequest ? (byte) 1 : (byte) 0)}, this, redirect, false, 29963, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(forceRequest ? (byte) 1 : (byte) 0)}, this, redirect, false, 29963, new Class[]{Boolean.TYPE}, Void.TYPE);
			return;
		}
		if (getContext() == null) {
			return;
		}
		CityPickerDbManager manager = CityPickerDbManager.getInstance();
		if (manager == null) {
			return;
		}
		PickCityInfo item = manager.createDefaultCity(forceRequest);
		if (item == null) {
			return;
		}
		addCityToList(item);
		new AddCityTask(this, manager, item).start();
	}

	/**
	 * Marks the IP-found city as the location city at index 0 by changing the passed object
	 * itself, adds it to the list, then starts RemoveCityTask with it.
	 */
	private void setLocationCity(PickCityInfo item) {
		if (PatchProxy.isSupport(new Object[]{item}, this, redirect, false, 29964, new Class[]{PickCityInfo.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{item}, this, redirect, false, 29964, new Class[]{PickCityInfo.class}, Void.TYPE);
			return;
		}
		if (getContext() == null || item == null) {
			return;
		}
		item.cityIndex = 0;
		item.isLocation = 1;
		addCityToList(item);
		CityPickerDbManager manager = CityPickerDbManager.getInstance();
		if (manager == null) {
			return;
		}
		new RemoveCityTask(this, manager, item).start();
	}

	/**
	 * Answer to the IP lookup. A valid location becomes the location city and WeatherDataManager's
	 * current city, data_change is returned and LocationUpdateEvent is posted; otherwise the fail
	 * path runs and the status is logged, for example status 5 as fail-3 and status 2 as fail-2.
	 */
	@Override
	public void onIpLocationResult(PickCityInfo location, int status) {
		if (PatchProxy.isSupport(new Object[]{location, new Integer(status)}, this, redirect, false, 29965, new Class[]{PickCityInfo.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{location, new Integer(status)}, this, redirect, false, 29965, new Class[]{PickCityInfo.class, Integer.TYPE}, Void.TYPE);
			return;
		}
		Logger.info("PickCityFragment", "onGetIpLocation location:" + location);
		if (CityUtils.isLocationValid(location)) {
			ToastUtils.showToast(getActivity(), R.string.location_success);
			setLocationCity(location);
			logIpLocation("succ");
			Intent intent1 = new Intent();
			intent1.putExtra("data_change", true);
			getActivity().setResult(Activity.RESULT_OK, intent1);
			// finish does not end this call, so the current city is still set and the event still
			// posted afterwards.
			getActivity().finish();
			WeatherDataManager.getInstance(getContext()).setCurrentCity(location);
			MessageBus.post(new LocationUpdateEvent());
		} else {
			onLocationFail();
			logIpLocation("fail-" + (status == 5 ? 3 : status));
		}
	}

	/**
	 * Logs an ip_location event with the given state, such as request, succ or fail-N, and this
	 * page's name.
	 */
	private void logIpLocation(String state) {
		if (PatchProxy.isSupport(new Object[]{state}, this, redirect, false, 29966, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{state}, this, redirect, false, 29966, new Class[]{String.class}, Void.TYPE);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("ip_state", state);
		bundle.putString("ip_location_page", "manage_city_page");
		EventLogger.onEvent("ip_location", bundle);
	}


}
