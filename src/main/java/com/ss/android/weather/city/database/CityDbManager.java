/*
 * Provides city lookups against a SQLite database that ships as an asset. getInstance hands out
 * one shared manager per process. init then builds the app's databases folder, removes the older
 * china_cities.db, copies china_cities_v2.db out of assets when it is absent and opens it. Query
 * methods first call isDatabaseReady, which retries the open lazily, and they answer null when no
 * database is available. searchCity turns rows into BaseCityInfo objects through
 * buildInfoFromCursor and buildCityInfo, while getSelectedCity hands the raw cursor to its caller.
 */
package com.ss.android.weather.city.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.model.BaseCityInfo;
import com.ss.android.weather.city.model.PickCityInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CityDbManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Application context from getInstance, so the singleton never holds on to an activity or
     * other shorter-lived context.
     */
    private final Context context;

    /**
     * Both stay null until init. databasePath is set even when the copy failed, which lets
     * isDatabaseReady retry the open on later queries.
     */
    private String databasePath;
    private SQLiteDatabase database;

    /**
     * Projection for both queries. buildCityInfo reads by position, so index 2 must stay city_name
     * through index 9 latitude; reordering this array changes which value lands in each
     * BaseCityInfo field.
     */
    public static final String[] COLUMNS = new String[]{
            "_id",
            "city_id",
            "city_name",
            "city_name_py",
            "province_name",
            "province_name_py",
            "parent_name",
            "parent_name_py",
            "longitude",
            "latitude"
    };

    /**
     * volatile so that a thread seeing a non-null value in the unlocked first check also sees a
     * fully constructed manager.
     */
    private static volatile CityDbManager instance = null;

    private CityDbManager(Context context) {
        this.context = context;
    }

    public static CityDbManager getInstance(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, null, changeQuickRedirect, true, 29818, new Class[]{Context.class}, CityDbManager.class)) {
            return (CityDbManager) PatchProxy.accessDispatch(new Object[]{ctx}, null, changeQuickRedirect, true, 29818, new Class[]{Context.class}, CityDbManager.class);
        }
        // Double-checked locking: the lock is taken only while no instance exists, and the inner
        // check stops a thread that waited on the lock from building a second one. Only the first
        // caller's context is kept; later ctx arguments are ignored.
        if (instance == null) {
            synchronized (CityDbManager.class) {
                if (instance == null) {
                    instance = new CityDbManager(ctx.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29819, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29819, new Class[0], void.class);
        } else {
            // With the usual data directory /data, this gives /data/data/<package>/databases/. The
            // trailing separator lets file names be appended directly.
            String databasePathDir = File.separator + "data"
                    + Environment.getDataDirectory().getAbsolutePath() + File.separator
                    + context.getPackageName() + File.separator + "databases" + File.separator;
            // The copy runs before the open so a first launch opens the freshly copied file. After
            // a failed copy openDatabase finds no file and database stays null.
            copyDatabaseFile(databasePathDir);
            databasePath = databasePathDir + "china_cities_v2.db";
            database = openDatabase(databasePath);
        }
    }

    // Copies the bundled city database from assets unless it already exists.
    private void copyDatabaseFile(String folder) {
        if (PatchProxy.isSupport(new Object[]{folder}, this, changeQuickRedirect, false, 29820, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{folder}, this, changeQuickRedirect, false, 29820, new Class[]{String.class}, void.class);
        } else {
            File dir = new File(folder);
            if (!dir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                dir.mkdirs();
            }
            // Runs on every init, before the existence check, so the older file is removed even
            // when the new one is already in place.
            deleteOldDbs(folder);
            File dbFile = new File(folder + "china_cities_v2.db");
            // An existing file is left untouched, so a newer asset is only copied after this file
            // has been deleted.
            if (!dbFile.exists()) {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = context.getResources().getAssets().open("china_cities_v2.db");
                    outputStream = new FileOutputStream(dbFile);
                    byte[] buffer = new byte[1024 * 8];
                    int length;
                    // read returns -1 at end of stream. Only the count actually read is written,
                    // so the last partial 8 KB chunk is not padded.
                    while ((length = inputStream.read(buffer, 0, buffer.length)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.flush();
                } catch (Exception e) {
                    // Copy errors are not rethrown. The partial file is removed so that a later
                    // init copies it again.
                    Logger.e("CalendarDBManger", "copyDBFile Exception:" + e.getMessage());
                    e.printStackTrace();
                    //noinspection ResultOfMethodCallIgnored
                    dbFile.delete();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void deleteOldDbs(String folder) {
        if (PatchProxy.isSupport(new Object[]{folder}, this, changeQuickRedirect, false, 29821, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{folder}, this, changeQuickRedirect, false, 29821, new Class[]{String.class}, void.class);
        } else if (!TextUtils.isEmpty(folder)) {
            File dbFile = new File(folder + "china_cities.db");
            if (dbFile.exists()) {
                boolean delelted = dbFile.delete();
                Logger.debug("CalendarDBManger", "delteOldDbs result:" + delelted);
            }
        }
    }

    private SQLiteDatabase openDatabase(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 29822, new Class[]{String.class}, SQLiteDatabase.class)) {
            return (SQLiteDatabase) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 29822, new Class[]{String.class}, SQLiteDatabase.class);
        }
        SQLiteDatabase result = null;
        // A missing file is not opened, since openOrCreateDatabase would create an empty one that
        // blocks the copy on later inits.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        // Any failure during open is swallowed and reported as null, which callers treat as the
        // database not being ready.
        try {
            result = context.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
        } catch (Throwable e) {
        }
        return result;
    }

    private boolean isDatabaseReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29823, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29823, new Class[0], boolean.class);
        }
        // Retries the open on each query while database is null. Before init databasePath is null,
        // so this yields false without creating a file.
        if (database == null) {
            database = openDatabase(databasePath);
        }
        boolean res = database != null && database.isOpen();
        if (!res) {
            Logger.d("CalendarDBManger", "can not open city db");
        }
        return res;
    }

    public ArrayList<BaseCityInfo> searchCity(String keyword, int limit) {
        if (PatchProxy.isSupport(new Object[]{keyword, new Integer(limit)}, this, changeQuickRedirect, false, 29824, new Class[]{String.class, int.class}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{keyword, new Integer(limit)}, this, changeQuickRedirect, false, 29824, new Class[]{String.class, int.class}, ArrayList.class);
        }
        if (!isDatabaseReady()) {
            return null;
        }
        // Stays null if the query throws. Callers must tell null (no database or failed query)
        // apart from an empty list (no match).
        ArrayList<BaseCityInfo> resultList = null;
        try {
            // A limit of zero or below leaves limits null, which query treats as no LIMIT clause;
            // a limit of 20 becomes LIMIT 20.
            String limits = null;
            if (limit > 0) {
                limits = String.valueOf(limit);
            }
            // Names match anywhere in the string, but the pinyin columns only by prefix. For
            // keyword "bei" the bound patterns are %bei% for city_name and province_name, and bei%
            // for the two _py columns. A row matching any of the four is returned.
            Cursor cursor = database.query(
                    "city",
                    COLUMNS,
                    "city_name like ? or city_name_py like ? or province_name like ? or province_name_py like ? ",
                    new String[] {"%"+keyword+"%", keyword+"%", "%"+keyword+"%", keyword+"%"}, null, null, null, limits);
            resultList = buildInfoFromCursor(cursor);
        } catch (Exception e) {
            Logger.d("CalendarDBManger", "searchCity  exception:"+e);
        }
        return resultList;
    }

    private static ArrayList<BaseCityInfo> buildInfoFromCursor(Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, null, changeQuickRedirect, true, 29825, new Class[]{Cursor.class}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{cursor}, null, changeQuickRedirect, true, 29825, new Class[]{Cursor.class}, ArrayList.class);
        }
        ArrayList<BaseCityInfo> resultList = new ArrayList<>();
        if (cursor == null) {
            Logger.e("CalendarDBManger", "buildInfoFromCursor: null cursor!");
            return resultList;
        }
        // If reading a row throws, the rows built so far are returned. The finally block closes
        // the cursor on every path past the null check, so callers must not reuse it.
        try {
            // An empty result returns the empty list, and the cursor is still closed by the
            // finally block.
            if (cursor.getCount() == 0) {
                //返回空数组
                return resultList;
            }
            // Rewinds to before the first row so moveToNext starts at row 0 even if the cursor had
            // already been moved.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                BaseCityInfo info = buildCityInfo(cursor);
                resultList.add(info);
            }
        } catch (Exception e) {
            //ignore
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultList;
    }

    private static BaseCityInfo buildCityInfo(Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, null, changeQuickRedirect, true, 29826, new Class[]{Cursor.class}, BaseCityInfo.class)) {
            return (BaseCityInfo) PatchProxy.accessDispatch(new Object[]{cursor}, null, changeQuickRedirect, true, 29826, new Class[]{Cursor.class}, BaseCityInfo.class);
        }
        // Columns 0 and 1 (_id, city_id) are not read. Every other field takes the column at its
        // index in COLUMNS, and longitude and latitude are read as doubles.
        BaseCityInfo info = new BaseCityInfo();
        info.cityNamePy = cursor.getString(3);
        info.cityName = cursor.getString(2);
        info.provinceName = cursor.getString(4);
        info.provinceNamePy = cursor.getString(5);
        info.parentName = cursor.getString(6);
        info.parentNamePy = cursor.getString(7);
        info.longitude = cursor.getDouble(8);
        info.latitude = cursor.getDouble(9);
        return info;
    }

    /**
     * The caller owns the returned cursor and must close it. Returns null when the database is not
     * ready, when pickCitiyInfo is null or when the query throws; otherwise the cursor may hold
     * zero rows.
     */
    public Cursor getSelectedCity(PickCityInfo pickCitiyInfo) {
        if (PatchProxy.isSupport(new Object[]{pickCitiyInfo}, this, changeQuickRedirect, false, 29827, new Class[]{PickCityInfo.class}, Cursor.class)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{pickCitiyInfo}, this, changeQuickRedirect, false, 29827, new Class[]{PickCityInfo.class}, Cursor.class);
        }
        if (!isDatabaseReady()) {
            return null;
        }
        if (pickCitiyInfo == null) {
            return null;
        }
        Cursor result = null;
        String cityName = pickCitiyInfo.cityName;
        String provinceName = pickCitiyInfo.provinceName;
        try {
            // Requires an exact match on both names, so a city name shared by several provinces
            // yields only the row in the given province.
            result = database.query(
                    "city",
                    COLUMNS,
                    "city_name=? AND province_name=?",
                    new String[] {cityName, provinceName}, null, null, null, null);
        } catch (Exception e) {
            Logger.d("CalendarDBManger", "getSelectedCity  exception:"+e);
        }
        return result;
    }

}
