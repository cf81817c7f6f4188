/*
 * Backs the city-management RecyclerView. In normal mode it shows a locating row (while
 * locationState is not 2), one row per city with its cached weather, and a trailing add-city row.
 * In delete mode it shows only city rows with delete and sort controls. getItemCount,
 * getItemViewType and bindCity must agree on the offset between adapter positions and cityList
 * indices. Each bind attaches new listener objects that capture the adapter and a city index.
 * Those listeners change the adapter's package-private state and forward user actions to
 * CityActionListener and ItemMoveListener.
 */
package com.ss.android.weather.city.view.draglist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.api.model.weather.WeatherDailyModel;
import com.ss.android.weather.api.model.weather.WeatherNowModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;
import com.ss.android.weather.view.AlarmIconResolver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DragSortListAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * City index of the armed row, set to -1 by DeleteToggleListener when it disarms. bindCity
     * compares it with each bound index to redraw the armed look after recycling.
     */
    int editingPosition;
    /**
     * Holder of the armed row, kept so the next toggle can reset its views even when another row
     * is tapped.
     */
    CityHolder editingHolder;
    boolean deleteMode;// 是否进入“删除”模式
    boolean deleteArmed;// 是否处在“删除”模式中且已经点击过某个item的删除

    // callbacks
    CityActionListener cityActionListener;
    /**
     * DragTouchListener calls onItemSelected on this listener each time a sort icon is touched;
     * null skips that call.
     */
    ItemMoveListener dragListener;

    protected Context context;
    /**
     * Adapter-owned copy filled by setCityList and null before the first non-null call.
     * DeleteClickListener removes entries from it directly.
     */
    protected List<PickCityInfo> cityList;
    /**
     * Cleared by setDeleteMode; otherwise read and written only through its getter and setter.
     */
    private boolean deleteEnabled;//拖动是否可用
    private boolean itemsChanged = false;//当前列表相对原列表是否发生过改变，改变可能为顺序改变或删除城市
    /**
     * Any value other than 2 also puts the locating row at position 0 in normal mode.
     */
    int locationState;//初始为0  1代表正在定位 2代表定位完成（2的时候包括定位成功和定位失败的情况）
    /**
     * One Gson instance per adapter, reused by every bindWeather call.
     */
    private Gson gson;

    /**
     * cityList stays null until setCityList runs, which is why getItemCount handles null.
     */
    public DragSortListAdapter(Context context) {
        this.context = context;
        gson = new Gson();
        itemsChanged = false;
    }

    // viewType: 0 定位条目, 1 城市条目, 2 “添加城市”条目
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If patchRedirect supplies a replacement for this method, the call is dispatched there
        // and its result returned. The same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 30041, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 30041, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // Any viewType other than 0 and 2 gets the city layout, matching getItemViewType's default
        // of 1.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.pick_location_item_layout, parent, false);
            return new LocationHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.add_city_layout, parent, false);
            return new AddCityHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.pick_city_item_layout, parent, false);
            return new CityHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 30042, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 30042, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A null holder is skipped rather than bound.
        if (null == holder) {
            return;
        }
        // The type is recomputed from the current mode and locationState. Each bind method also
        // checks the holder's class before casting.
        switch (getItemViewType(position)) {
            case 0:
                bindLocation(holder, position);
                break;
            case 2:
                bindAddCity(holder, position);
                break;
            case 1:
                bindCity(holder, position);
                break;
        }
    }

    /**
     * 绑定添加城市的View
     */
    public void bindAddCity(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 30043, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 30043, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // A new listener is attached on every bind and reads cityActionListener at tap time.
        if (holder instanceof AddCityHolder) {
            ((AddCityHolder) holder).addCityView.setOnClickListener(new AddCityClickListener(this));
        }
    }

    /**
     * 绑定定位View:
     * 1.未开始定位，显示添加定位的提示语
     * 2.定位中，显示“定位中”的提示语
     * 3.其他状态不显示文字
     */
    public void bindLocation(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 30044, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 30044, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (holder instanceof LocationHolder) {
            LocationHolder locationHolder = (LocationHolder) holder;
            // The text is cleared first, so a recycled holder shows nothing when locationState is
            // 2 or any other value.
            locationHolder.locationNameView.setText("");
            switch (locationState) {
                case 0:
                    locationHolder.locationNameView.setText(R.string.add_location_hint);
                    break;
                case 1:
                    locationHolder.locationNameView.setText(R.string.locating_txt);
                    break;
                default:
                    break;
            }

            // The listener acts only while locationState is 0.
            locationHolder.locationView.setOnClickListener(new LocateClickListener(this, locationHolder));
        }

    }

    public void bindCity(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 30045, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 30045, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (holder instanceof CityHolder) {
            // In normal mode with the locating row present, adapter positions are one ahead of
            // city indices. For example, position 1 becomes index 0. In delete mode, or once
            // locationState is 2, positions equal indices.
            if (!deleteMode && (locationState != 2)) {
                position = position - 1;
            }
            // Positions that do not map to a city, such as the trailing add-city row, are dropped.
            if (position < 0 || position >= cityList.size()) {
                return;
            }
            PickCityInfo city = cityList.get(position);

            if (city == null) {
                return;
            }
            CityHolder cityHolder = (CityHolder) holder;
            // bindCityName looks the city up again by the adjusted index and also binds its
            // weather.
            bindCityName(cityHolder, position);
            //显示定位图标
            boolean isLocation = city.isLocation > 0;//是否为定位城市
            ViewUtils.setViewVisibility(cityHolder.locationIcon, isLocation ? View.VISIBLE : View.GONE);
            if (deleteMode) {
                // This restores the armed look when the armed row is rebound, either after
                // recycling or after notifyItemRangeChanged.
                if (deleteArmed && position == editingPosition) {
                    cityHolder.deleteIcon.setImageResource(R.drawable.delete_icon);
                    ViewUtils.setViewVisibility(cityHolder.sortIcon, View.GONE);
                    ViewUtils.setViewVisibility(cityHolder.deleteView, View.VISIBLE);
                } else {
                    cityHolder.deleteIcon.setImageResource(R.drawable.delete);
                    ViewUtils.setViewVisibility(cityHolder.sortIcon, isLocation ? View.GONE : View.VISIBLE);//定位城市不可见
                    ViewUtils.setViewVisibility(cityHolder.deleteView, View.GONE);
                }
                ViewUtils.setViewVisibility(cityHolder.deleteIcon, View.VISIBLE);
                // In delete mode the temperature is hidden so the delete control is shown instead.
                ViewUtils.setViewVisibility(cityHolder.temperatureView, View.GONE);
            } else {
                // Normal mode hides every editing control.
                ViewUtils.setViewVisibility(cityHolder.deleteIcon, View.GONE);
                ViewUtils.setViewVisibility(cityHolder.sortIcon, View.GONE);
                ViewUtils.setViewVisibility(cityHolder.deleteView, View.GONE);

                ViewUtils.setViewVisibility(cityHolder.temperatureView, View.VISIBLE);
            }
            // These listeners capture the city index, not the adapter position. After a removal,
            // later rows must be rebound to refresh it, which DeleteClickListener does with
            // notifyItemRangeChanged.
            cityHolder.deleteIcon.setOnClickListener(new DeleteToggleListener(this, position, cityHolder, isLocation));
            cityHolder.deleteView.setOnClickListener(new DeleteClickListener(this, cityHolder));

            // Dragging is started from a touch on the sort icon; the row itself has no touch
            // listener here.
            cityHolder.sortIcon.setOnTouchListener(new DragTouchListener(this, cityHolder));
            cityHolder.editItemLayout.setOnClickListener(new ItemClickListener(this, position));
            cityHolder.editItemLayout.setOnLongClickListener(new ItemLongClickListener(this, position));
        }
    }

    public void bindCityName(CityHolder cityHolder, int position) {
        if (PatchProxy.isSupport(new Object[]{cityHolder, new Integer(position)}, this, patchRedirect, false, 30046, new Class[]{CityHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityHolder, new Integer(position)}, this, patchRedirect, false, 30046, new Class[]{CityHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // position must already be a city index, not an adapter position.
        PickCityInfo city = cityList.get(position);
        if (city == null) return;
        // For the location city an empty cityName falls back to parentName. If both are empty, the
        // text is left as it was.
        if (city.isLocation == 1) {
            if (!TextUtils.isEmpty(city.cityName)) {
                cityHolder.cityNameView.setText(city.cityName);
            } else if (!TextUtils.isEmpty(city.parentName)) {
                cityHolder.cityNameView.setText(city.parentName);
            }
        } else {
            cityHolder.cityNameView.setText(city.cityName);
        }

        // The province line appears only when it is non-empty and differs from the city name.
        if (!TextUtils.isEmpty(city.provinceName) && !city.provinceName.equals(city.cityName)) {//直辖市就不用显示省份了
            cityHolder.parentCityNameView.setText(city.provinceName);
            ViewUtils.setViewVisibility(cityHolder.parentCityNameView, View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(cityHolder.parentCityNameView, View.GONE);
        }
        bindWeather(cityHolder, city);
    }

    /**
     * 解析本地天气缓存信息并对天气模块进行初始化
     */
    public void bindWeather(final CityHolder cityHolder, PickCityInfo city) {
        if (PatchProxy.isSupport(new Object[]{cityHolder, city}, this, patchRedirect, false, 30047, new Class[]{CityHolder.class, PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityHolder, city}, this, patchRedirect, false, 30047, new Class[]{CityHolder.class, PickCityInfo.class}, Void.TYPE);
            return;
        }
        // Weather JSON carried on the city is preferred. Otherwise the cache JSON is built by
        // WeatherDataManager from the formatted city name.
        String weatherJson = city.cityWeather;

        if (TextUtils.isEmpty(weatherJson)) {
            weatherJson = WeatherDataManager.getInstance(context).buildCacheJson(CityUtils.formatCityName(city));
        }

        // With no weather data at all, the temperature is blank and the default icon is shown.
        if (TextUtils.isEmpty(weatherJson)) {
            cityHolder.temperatureView.setText("");
            cityHolder.weatherIcon.setImageDrawable(AlarmIconResolver.getDefaultIcon(context));
            return;
        }

        try{
            JSONObject weatherObject = new JSONObject(weatherJson);
            // A missing version key reads as 0, which selects the old format.
            int weatherDataVersion = weatherObject.optInt("key_weather_data_version", 0);
            Logger.debug("DragSortListAdapter", "bindWeatherInfo " + "city=" + CityUtils.formatCityName(city) + ",weatherDataVersion=" + weatherDataVersion);
            SelfWeatherNowModel nowModel = null;
            SelfWeatherDailyModel.SelfDaily toDayDaily = null;

            // Version 0 data is parsed into the old models and then wrapped in the Self* models,
            // so the code after the branch reads one shape.
            if (weatherDataVersion == 0) {
                //旧数据结构解析
                String dailyWeatherJson = weatherObject.optString("key_weather_daily");
                WeatherDailyModel dailyModel = gson.fromJson(dailyWeatherJson, WeatherDailyModel.class);
                //转换为新的对象
                SelfWeatherDailyModel selfWeatherDailyModel = new SelfWeatherDailyModel(dailyModel);
                toDayDaily = selfWeatherDailyModel.getTodayDaily();//解析今日天气信息，得到最高最低温温度

                String weatherInfoJson = weatherObject.optString("key_current_weather");
                WeatherNowModel nowModel1 = gson.fromJson(weatherInfoJson, WeatherNowModel.class);
                //转换为新的对象
                nowModel = new SelfWeatherNowModel(nowModel1);//解析当前天气信息，得到天气code码
            } else {
                //新数据结构解析
                String dailyWeatherJson = weatherObject.optString("key_weather_daily");
                // Every non-zero version is parsed straight into the Self* models.
                SelfWeatherDailyModel selfWeatherDailyModel = gson.fromJson(
                        dailyWeatherJson, SelfWeatherDailyModel.class);
                toDayDaily = selfWeatherDailyModel.getTodayDaily();//解析今日天气信息，得到最高最低温温度

                String weatherInfoJson = weatherObject.optString("key_current_weather");
                nowModel = gson.fromJson(weatherInfoJson, SelfWeatherNowModel.class);//解析当前天气信息，得到天气code码
            }

            // Without current conditions the default icon is shown. Otherwise the numeric code is
            // turned into a string for the icon lookup.
            if (nowModel == null || nowModel.data == null || nowModel.data.now == null) {
                cityHolder.weatherIcon.setImageDrawable(AlarmIconResolver.getDefaultIcon(context));
            } else {
                String weatherCode = String.valueOf(nowModel.data.now.code);
                Drawable drawable = AlarmIconResolver.getWeatherIcon(context, weatherCode);
                cityHolder.weatherIcon.setImageDrawable(drawable);
            }
            if (toDayDaily != null) {
                // The low temperature is passed first. For example, low 12 and high 20 pass "12"
                // then "20" to R.string.min_max_temperature.
                String lowTemp1 = "" + toDayDaily.low;
                String highTemp1 = "" + toDayDaily.high;
                String text = context.getString(R.string.min_max_temperature, lowTemp1, highTemp1);
                cityHolder.temperatureView.setText(text);
            } else {
                cityHolder.temperatureView.setText("");//解析不出来就不显示
            }
        }catch(Exception e){
            cityHolder.temperatureView.setText("");
            cityHolder.weatherIcon.setImageDrawable(AlarmIconResolver.getDefaultIcon(context));
        }

    }

    /**
     * This and the other forwarders below do nothing when no CityActionListener is set.
     */
    public void notifyCityItemClicked(PickCityInfo info, int position) {
        if (PatchProxy.isSupport(new Object[]{info, new Integer(position)}, this, patchRedirect, false, 30048, new Class[]{PickCityInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, new Integer(position)}, this, patchRedirect, false, 30048, new Class[]{PickCityInfo.class, Integer.TYPE}, Void.TYPE);
        } else if (cityActionListener != null) {
            cityActionListener.onCityItemClicked(info, position);
        }
    }

    public boolean canDeleteCity(PickCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 30049, new Class[]{PickCityInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 30049, new Class[]{PickCityInfo.class}, Boolean.TYPE)).booleanValue();
        } else if (cityActionListener != null) {
            return cityActionListener.canDeleteCity(info);
        }
        // Without a listener, every city reports that it cannot be deleted.
        return false;
    }

    public void requestCityDelete(PickCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 30050, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 30050, new Class[]{PickCityInfo.class}, Void.TYPE);
        } else if (cityActionListener != null) {
            cityActionListener.onCityDeleteRequested(info);
        }
    }

    public void notifyCityReordered(PickCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 30051, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 30051, new Class[]{PickCityInfo.class}, Void.TYPE);
        } else if (cityActionListener != null) {
            cityActionListener.onCityReordered(info);
        }
    }

    public void notifyCityRemoved(PickCityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 30052, new Class[]{PickCityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 30052, new Class[]{PickCityInfo.class}, Void.TYPE);
        } else if (cityActionListener != null) {
            cityActionListener.onCityRemoved(info);
        }
    }

    public void setCityList(List<PickCityInfo> cityList) {
        if (PatchProxy.isSupport(new Object[]{cityList}, this, patchRedirect, false, 30053, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cityList}, this, patchRedirect, false, 30053, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null argument is ignored and the current contents are kept.
        if (null == cityList) {
            return;
        }
        // The given cities are copied into the adapter's own list, so later removals do not touch
        // the caller's list. No observer is notified here.
        if (null == this.cityList) {
            this.cityList = new ArrayList<>();
        } else {
            this.cityList.clear();
        }
        this.cityList.addAll(cityList);
    }

    public void setLocationState(int state) {
        // Observers are not notified. Row count, row types and the position-to-index offset all
        // depend on this value.
        this.locationState = state;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30055, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30055, new Class[0], Integer.TYPE)).intValue();
        }
        // In delete mode there is one row per city, and 0 rows for a null list.
        if (deleteMode) {
            count = null == cityList ? 0 : cityList.size();
        } else {
            // Example with 3 cities: locationState 1 gives 5 rows (locating, 3 cities, add-city),
            // and locationState 2 gives 4. A null list gives a single row.
            count = locationState != 2 ? (null == cityList ? 1 : cityList.size() + 2) : (null == cityList ? 1 : cityList.size() + 1);
        }
        return count;
    }

    public void setDeleteMode(boolean deleteMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(deleteMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30056, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(deleteMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30056, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.deleteMode = deleteMode;
        // Any armed row is disarmed and dragging is turned off. A full refresh follows because the
        // row count and types change.
        this.deleteArmed = false;
        setDeleteEnabled(false);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {//决定显示的是item的哪一种样式
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 30057, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 30057, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        if (deleteMode) {
            // In delete mode every row is a city row.
            return 1;
        } else {
            // The locating-row check comes before the last-row check. So when getItemCount is 1
            // and locationState is not 2, that single row is the locating row.
            if (locationState != 2) {
                //没有定位完成的时候
                if (position == 0) return 0;//在最前面显示定位信息条目
            }
            // Example with locationState 1 and 3 cities: position 0 gives type 0, positions 1–3
            // give 1, and position 4 gives 2.
            if (position == getItemCount() - 1) return 2;//在最后添加“添加城市”
            return 1;
        }
    }

    public void setDragListener(ItemMoveListener listener) {
        dragListener = listener;
    }

    public void setCityActionListener(CityActionListener listener) {
        this.cityActionListener = listener;
    }

    public boolean getDeleteEnabled() {
        return deleteEnabled;
    }

    public void setDeleteEnabled(boolean b) {
        this.deleteEnabled = b;
    }

    public void setItemsChanged(boolean b) {
        this.itemsChanged = b;
    }

    public boolean getItemsChanged() {
        return itemsChanged;
    }

    public List<PickCityInfo> getCityList() {
        // Returns the adapter's live list, not a copy, so it reflects the deletions made by
        // DeleteClickListener.
        return cityList;
    }

    /**
     * Views of the locating row, looked up once when the holder is created.
     */
    public static class LocationHolder extends RecyclerView.ViewHolder {
        TextView locationNameView;
        View locationView;

        public LocationHolder(View itemView) {
            super(itemView);
            locationNameView = itemView.findViewById(R.id.location_item_name);
            locationView = itemView.findViewById(R.id.location_item);
        }
    }

    public static class AddCityHolder extends RecyclerView.ViewHolder {
        View addCityView;

        public AddCityHolder(View itemView) {
            super(itemView);
            addCityView = itemView.findViewById(R.id.add_city_view);
        }
    }

    /**
     * Views of a city row; the drag callbacks required by DragStateListener are left empty.
     */
    public static class CityHolder extends RecyclerView.ViewHolder implements DragStateListener {
        public View editItemLayout;//view根布局，点击事件
        public ImageView deleteIcon;
        public ImageView sortIcon;
        public TextView deleteView;
        public ImageView locationIcon;
        public ImageView weatherIcon;
        public TextView temperatureView;
        public TextView cityNameView;
        public TextView parentCityNameView;

        public CityHolder(View itemView) {
            super(itemView);
            editItemLayout = itemView.findViewById(R.id.edit_item_layout);
            deleteIcon = itemView.findViewById(R.id.delete_icon);
            sortIcon = itemView.findViewById(R.id.sort_icon);
            deleteView = itemView.findViewById(R.id.delete_view);
            locationIcon = itemView.findViewById(R.id.location_icon);
            weatherIcon = itemView.findViewById(R.id.weather_icon);
            temperatureView = itemView.findViewById(R.id.tempture_view);
            cityNameView = itemView.findViewById(R.id.city_txt);
            parentCityNameView = itemView.findViewById(R.id.parent_city_txt);
        }

        @Override
        public void onDragStarted() {
        }

        @Override
        public void onDragFinished() {
        }
    }

    /**
     * Host callbacks. The adapter and its listeners call them only when a listener is set.
     */
    public interface CityActionListener {
        /**
         * Called by LocateClickListener, and only while locationState is 0.
         */
        void onLocateRequested();

        /**
         * Called by DeleteClickListener while the city is still in cityList.
         */
        void onCityRemoved(PickCityInfo city);

        /**
         * position is the city index, not the adapter position.
         */
        void onCityItemClicked(PickCityInfo city, int position);

        void onAddCityClicked();

        /**
         * Called when a city row is tapped in delete mode.
         */
        void onCityDeleteRequested(PickCityInfo city);

        boolean canDeleteCity(PickCityInfo city);

        void onCityReordered(PickCityInfo city);
    }
}
