/*
 * Creates and migrates the SQLite table of picked cities. A fresh install gets the full table at
 * version 2, while a version-1 database only gains the parent_name column.
 */
package com.ss.android.weather.city.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.common.utility.Logger;

public class CityPickerDatabaseHelper extends SQLiteOpenHelper {
    public CityPickerDatabaseHelper(Context context) {
        // Version 2 is what makes databases created at version 1 run onUpgrade.
        super(context, "cityPicker.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS city_picker " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "city_index INTEGER," +
                "city_name TEXT," +
                "province_name TEXT," +
                "isLocation INTEGER NOT NULL DEFAULT 0," +
                "update_time INTEGER," +
                "city_weather TEXT, " +
                "data TEXT, " +
                "parent_name TEXT " +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the column added after version 1 is created here, so every other column must
        // already exist in the old table.
        if (oldVersion < 2) {
            Logger.info("CityPickerDatabaseHelper", "onUpgrade add parent column");
            db.execSQL("ALTER TABLE city_picker ADD COLUMN parent_name TEXT");
        }
    }
}
