/*
 * Keeps the user's picked cities in the city_picker table and mirrors the last loaded list in
 * memory. A lazily created singleton opens one writable database at construction and reopens it on
 * demand through isDatabaseReady, which the insert, update and query methods check first. Inserts
 * and deletes keep city_index ordered by shifting the indexes of the rows after the changed
 * position, while location cities (isLocation > 0) are matched by that flag rather than by name.
 * Longitude and latitude are stored as a JSON string in the data column. initialize loads all rows
 * ordered by city_index and hands them to the weather data manager when the city manager setting
 * is on.
 */
package com.ss.android.weather.city.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.article.common.ContextInitializer;
import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CityPickerDbManager implements ContextInitializer<PickCityInfo>{

    /**
     * getInstance uses double-checked locking, so this field must be volatile for other threads
     * never to see a half-built manager.
     */
    private volatile static CityPickerDbManager instance = null;
    private final Context context;
    private static final Object lock = new Object();
    /**
     * When true, isDatabaseReady reports the database as unavailable even if it is open.
     */
    private volatile boolean released = false;
    /**
     * Null when opening failed; isDatabaseReady retries the open lazily.
     */
    private SQLiteDatabase database;

    /**
     * buildCityFromCursor reads columns by position in this order: 0 _id, 1 city_index, 2
     * city_name, 3 province_name, 4 isLocation, 5 city_weather, 6 data, 7 parent_name. Reordering
     * this array breaks those reads.
     */
    public static final String[] projection = new String[]{
            "_id",
            "city_index",
            "city_name",
            "province_name",
            "isLocation",
            "city_weather",
            "data",
            "parent_name",
    };
    /**
     * Holds the last list produced by loadCities or passed to setCities; getCities returns it
     * without touching the database.
     */
    private List<PickCityInfo> cities = new ArrayList<>();

    private CityPickerDbManager(Context context) {
        this.context = context;
        // openDatabase swallows failures, so construction still succeeds with a null database.
        database = openDatabase(context);
    }

    @Override
    public void initialize(Context context) {
        // The database is read only when the city manager setting is on; otherwise the weather
        // manager receives no cities from here.
        if(AppData.getInstance4().getAppSettings().isCityManagerEnable()) {
            List<PickCityInfo> models = CityPickerDbManager.getInstance().loadCities();
            WeatherDataManager.getInstance(context).loadCityModels(models);
        }
    }
    public static CityPickerDbManager getInstance() {
        if(instance == null) {
            synchronized (CityPickerDbManager.class) {
                if (instance == null) {
                    // Uses the application context, so the singleton does not hold on to an
                    // activity.
                    instance = new CityPickerDbManager(BaseApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    private boolean isDatabaseReady() {
        if (released) {
            return false;
        }
        // Retries the open after an earlier failure, so a transient error does not disable the
        // manager for good.
        if (database == null){
            database = openDatabase(context);
        }
        if (database == null || !database.isOpen()) {
            Logger.d("CalendarDBManger", "db not establish and open");
            return false;
        }
        return true;
    }

    private SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase db = null;
        try {
            // getWritableDatabase runs the helper's onCreate or onUpgrade when needed; any
            // throwable leaves db null.
            db = new CityPickerDatabaseHelper(context).getWritableDatabase();
        } catch (Throwable e) {
        }
        return db;
    }

    //插入City到数据库
    public synchronized void insertCity(PickCityInfo city) {
        if (!isDatabaseReady()) return;

        try {
            ContentValues cv = new ContentValues();
            cv.put("city_index", city.cityIndex);
            cv.put("city_name", city.cityName);
            cv.put("province_name", city.provinceName);
            cv.put("isLocation", city.isLocation);
            cv.put("city_weather", city.cityWeather);
            cv.put("update_time", System.currentTimeMillis());
            cv.put("data", buildExtraJson(city));
            cv.put("parent_name", city.parentName);

            // Keeps one set of rows per location flag: inserting a city with isLocation 1 first
            // deletes the existing isLocation=1 rows.
            if (city.isLocation > 0) { //清空表里旧的定位城市
                database.delete("city_picker", "isLocation=?", new String[]{String.valueOf(city.isLocation)});
            }
            // A regular city inserted at a positive index makes room by bumping every row at that
            // index or above. For example, inserting at 2 into rows 0,1,2,3 turns them into
            // 0,1,3,4. Location cities and index 0 skip the shift.
            if (city.cityIndex > 0 && city.isLocation == 0) { // 首位左移
                shiftCityIndex(city.cityIndex, true);
            }
            database.insert("city_picker", null, cv);
        } catch (Exception e) {
            Logger.d("CalendarDBManger", "insert city pick item e:" + e);
        }
    }

    // 左移或右移城市位置
    public synchronized void shiftCityIndex(int cityIndex, boolean isLeftShift) {
        if (!isDatabaseReady()) return;

        try {
            // Left shift adds one to each index at or above cityIndex, opening a gap; right shift
            // subtracts one, closing a gap. Both use >=, so the row at cityIndex itself also
            // moves.
            final String sql = isLeftShift ?
                    "update city_picker set city_index = city_index + 1 where city_index >= ? " :
                    "update city_picker set city_index = city_index - 1 where city_index >= ? ";
            if (!TextUtils.isEmpty(sql)) {
                database.execSQL(sql, new String[]{String.valueOf(cityIndex)});
            }
        } catch (Exception e) {
            Logger.d("CalendarDBManger", "insert city pick item e:" + e);
        }
    }

    // 更新城市天气信息
    public synchronized int updateCityWeather(PickCityInfo city, String cityWeather) {
        if (!isDatabaseReady())
            return -1;

        if(city == null){
            return -1;
        }
        // Stays -1 when the update throws, so callers can tell a failure from a match of zero
        // rows.
        int count = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("city_weather", cityWeather);
            cv.put("update_time", System.currentTimeMillis());
            // Location cities are found by their flag. Other cities are found by the name and
            // province pair, which updates every row that shares that pair.
            if(city.isLocation > 0) {
                count = database.update("city_picker", cv, "isLocation=?", new String[]{String.valueOf(city.isLocation)});
            }else{
                count = database.update("city_picker", cv, "city_name=? AND province_name=?", new String[]{city.cityName, city.provinceName});
            }
        } catch (Exception e) {
            Logger.d("CalendarDBManger", "update city weather  e:" + e);
        }
        return count;
    }

    //从cityId更新城市位置信息
    public synchronized int updateCityData(PickCityInfo city) {
        if (!isDatabaseReady())
            return -1;
        int count = -1;
        if(city == null){
            return count;
        }
        // Only the coordinates JSON and the timestamp change, and the row is chosen by _id, so the
        // city must have been read from the database.
        int cityId = city._id;
        try {
            ContentValues cv = new ContentValues();
            cv.put("data", buildExtraJson(city));
            cv.put("update_time", System.currentTimeMillis());

            String whereClause = "_id=?";

            count = database.update("city_picker", cv, whereClause, new String[]{String.valueOf(cityId)});
        } catch (Exception e) {
            Logger.d("CalendarDBManger", "update city latitude longitude  e:" + e);
        }
        return count;
    }

    //从cityId更新城市位置信息
    public synchronized int updateCityIndex(int id, int cityIndex) {
        if (!isDatabaseReady())
            return -1;
        int count = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("city_index", cityIndex);

            String whereClause = "_id=?";

            // Sets the index directly without shifting other rows, so a caller reordering several
            // cities must write each new index itself.
            count = database.update("city_picker", cv, whereClause, new String[]{String.valueOf(id)});
        } catch (Exception e) {
            Logger.d("CalendarDBManger", "update city pick  e:" + e);
        }
        return count;
    }

    //查询城市信息
    public synchronized Cursor queryCities(String[] projection, String selection, String[] selectionArgs, String groupBy, String orderBy) {
        if(!isDatabaseReady())
            return null;
        Cursor cursor = null;
        try {
            // The caller owns the returned cursor and must close it; the result is null when the
            // database is unavailable or the query throws.
            cursor = database.query("city_picker", projection, selection, selectionArgs, groupBy, null, orderBy);
        } catch (Exception e) {
            Logger.d("CalendarDBManger", "query city pick e:" + e);
        }
        return cursor;
    }

    //删除cityId城市
    public synchronized int deleteCity(int id, int cityIndex) {
        int count = -1;
        try {
            String whereClause = "_id=?";
            count = database.delete("city_picker", whereClause, new String[]{String.valueOf(id)});
            // Closes the gap left by the removed city: deleting index 2 from 0,1,2,3 turns the row
            // at 3 into 2. The table is not asked for cityIndex, so the caller must pass the
            // deleted row's own index.
            if(count > 0 && cityIndex > 0){
                shiftCityIndex(cityIndex, false); // 末位右移
            }
        } catch (Exception e) {
            Logger.d("CalendarDBManger", "delete event item e:" + e);
        }
        return count;
    }

    /**
     * 删除所有定位城市（isLocation=1）
     */
    public synchronized int deleteLocationCities() {
        int count = -1;
        try {
            String whereClause = "isLocation=?";
            // Matches only flag value 1, so rows with any other positive isLocation value stay.
            count = database.delete("city_picker", whereClause, new String[]{String.valueOf(1)});
        } catch (Exception e) {
            Logger.d("CalendarDBManger", "delete event item e:" + e);
        }
        return count;
    }

    /**
     * 从数据库里加载所有的城市。
     */
    public synchronized List<PickCityInfo> loadCities() {
        Cursor cursor = queryCities(projection, null, null, null, "city_index ASC");
        // Replaces the cached list, so later getCities calls see this result.
        cities = buildCitiesFromCursor(cursor);
        return cities;
    }

    public synchronized List<PickCityInfo> getCities() {
        return cities;
    }

    public synchronized void setCities(List<PickCityInfo> cities) {
        this.cities = cities;
    }

    private ArrayList<PickCityInfo> buildCitiesFromCursor(Cursor cursor) {
        ArrayList<PickCityInfo> result = new ArrayList<PickCityInfo>();
        if (cursor == null) {
            Logger.e("CalendarDBManger", "buildCitiesFromCursor: null cursor!");
            return result;
        }
        try {
            if (cursor.getCount() == 0) {
                return result;
            }
            // Rewinds so that the first moveToNext lands on row 0.
            cursor.moveToPosition(-1);
            // If reading a row throws, the loop stops and the rows built so far are returned; the
            // finally block closes the cursor either way.
            while (cursor.moveToNext()) {
                result.add(buildCityFromCursor(cursor));
            }
        } catch (Exception e) {

        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

    private PickCityInfo buildCityFromCursor(Cursor cursor) {
        PickCityInfo model = new PickCityInfo();
        if (cursor != null) {
            model._id = cursor.getInt(0);
            model.cityIndex = cursor.getInt(1);
            model.cityName = cursor.getString(2);
            // Reads by position, so the cursor must follow the projection order, where parent_name
            // sits at index 7.
            model.parentName = cursor.getString(7);
            model.provinceName = cursor.getString(3);
            model.isLocation = cursor.getInt(4);
            model.cityWeather = cursor.getString(5);

            parseExtraJson(model, cursor);
        }
        return model;
    }

    // 创建默认城市
    public PickCityInfo createDefaultCity(boolean usePreferSaveBestCity) {
        PickCityInfo cityInfo;
        if(usePreferSaveBestCity){
            cityInfo = CityUtils.getBestLocation();
        }else {
            cityInfo = CityUtils.getSystemDefaultLocation();
        }
        // Weather starts as the weather manager's cache JSON for an empty string, and index 0
        // sorts the city first. The city is only built here, not stored.
        cityInfo.cityWeather = WeatherDataManager.getInstance(context).buildCacheJson("");
        cityInfo.cityIndex = 0;

        return cityInfo;
    }

    // 生成城市扩展数据：经度，纬度
    private String buildExtraJson(PickCityInfo city) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (city != null) {
                // A null city yields an empty JSON object.
                jsonObject.put("longitude", city.longitude);
                jsonObject.put("latitude", city.latitude);
            }
        } catch (Throwable t) {
            Logger.logException("CalendarDBManger", "getJSONExtra", t);
        }
        return jsonObject.toString();
    }

    // 解析城市扩展数据：经度，纬度
    private void parseExtraJson(PickCityInfo city, Cursor c) {
        if (city == null || c == null)
            return;
        // Column 6 is data in the projection order.
        String extraJson = c.getString(6);
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                JSONObject jsonObject = new JSONObject(extraJson);
                // optDouble gives NaN for a missing or non-numeric key instead of throwing; an
                // empty data column leaves the model's default coordinates.
                city.longitude = jsonObject.optDouble("longitude");
                city.latitude = jsonObject.optDouble("latitude");
            } catch (Throwable t) {
                Logger.logException("CalendarDBManger", "parseJSONExtra", t);
            }
        }
    }



}
