/*
 * Describes one SQLite table that stores records of type T: its name, its column definitions and
 * how rows map to objects and back. Subclasses call addColumn before the first createTable; that
 * call freezes the definitions into createSql. Rows are read either from the json_content TEXT
 * column, which is always the first column, or through readCustomRecord, which returns null unless
 * overridden. fillContentValues writes T's JSON into that same column.
 */
package com.ss.android.lockscreen.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.data.database.core.DatabaseCallback;
import com.ss.android.lockscreen.data.database.core.DatabaseManager;
import com.ss.android.lockscreen.utils.LogUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义了数据库表的表名, 字段列表, 以及对象同数据库表之间的转化.
 */
public abstract class DataBaseTable<T extends AbsDBData> {

    public static ChangeQuickRedirect changeQuickRedirect;

    String tableName;

    private Class<T> dataClass;

    /**
     * A comma-terminated list; each addColumn call appends a name, a type and a comma.
     */
    private StringBuilder columnDefinitions;

    private String createSql;
    // 为true时从json_content字段读取数据
    private boolean useJsonContent;

    /**
     * With this constructor, rows are read through readJsonRecord.
     */
    public DataBaseTable(String tableName, Class<T> dataClass) {
        this(tableName, dataClass, true);
    }

    public DataBaseTable(String tableName, Class<T> dataClass, boolean isJson) {
        this.tableName = tableName;
        this.dataClass = dataClass;
        this.columnDefinitions = new StringBuilder();
        useJsonContent = isJson;
        // Every table starts with the json_content TEXT column, whichever read mode is chosen.
        addColumn("json_content", "TEXT");
        // Runs after dataClass is set because the check reads it.
        checkDataType();
    }

    private void checkDataType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21926, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21926, new Class[0], void.class);
            return;
        }
        // Outside debug builds the type check is skipped, and a wrong class would only fail later
        // when records are read.
        if (!LogUtils.isDebug()) {
            // 非调试环境不做检查
            return;
        } else if (!(AbsDBData.class.isAssignableFrom(dataClass))) {
            throw new IllegalArgumentException("DataBaseManager" + ": Data type " + dataClass.getName() + " must be inherit from AbsDBData.class !");
        }
    }

    public void addColumn(String name, String value) {
        if (PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, 21927, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, false, 21927, new Class[]{String.class, String.class}, void.class);
            return;
        }
        // Example: addColumn("id", "INTEGER") after the constructor leaves "json_content TEXT,id
        // INTEGER,".
        columnDefinitions.append(name).append(" ").append(value).append(",");
    }

    void createTable(SQLiteDatabase database) {
        if (PatchProxy.isSupport(new Object[]{database}, this, changeQuickRedirect, false, 21928, new Class[]{SQLiteDatabase.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{database}, this, changeQuickRedirect, false, 21928, new Class[]{SQLiteDatabase.class}, void.class);
            return;
        }
        // The first call strips the trailing comma and caches the SQL, so columns added later
        // never reach the table. With the example above, the statement is "CREATE TABLE IF NOT
        // EXISTS t (json_content TEXT,id INTEGER)". IF NOT EXISTS makes repeated calls harmless.
        if (createSql == null) {
            // 移除最后一个","字符
            columnDefinitions.deleteCharAt(columnDefinitions.length() - 1);
            createSql = String.format(Locale.CHINA, "CREATE TABLE IF NOT EXISTS %s (%s)", tableName, columnDefinitions.toString());
        }
        database.execSQL(createSql);
    }

    T readRecord(Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, this, changeQuickRedirect, false, 21929, new Class[]{Cursor.class}, AbsDBData.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{cursor}, this, changeQuickRedirect, false, 21929, new Class[]{Cursor.class}, AbsDBData.class);
        }
        // The mode set by the constructor picks the reader. The custom path returns null unless a
        // subclass overrides it.
        if (useJsonContent) {
            return readJsonRecord(cursor);
        } else {
            return readCustomRecord(cursor);
        }
    }

    public T readJsonRecord(Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, this, changeQuickRedirect, false, 21930, new Class[]{Cursor.class}, AbsDBData.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{cursor}, this, changeQuickRedirect, false, 21930, new Class[]{Cursor.class}, AbsDBData.class);
        }
        T result = null;
        // If the column is missing, getColumnIndex returns -1, so getString throws. The catch
        // below turns that into a null result.
        int contentIndex = cursor.getColumnIndex("json_content");
        String content;
        try {
            // newInstance needs an accessible no-argument constructor. Like bad JSON, a failure
            // here yields null rather than an exception.
            result = dataClass.newInstance();
            content = cursor.getString(contentIndex);
            result.fromJson(new JSONObject(content));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Hook for tables that store their own columns; the default yields no record.
     */
    public T readCustomRecord(Cursor cursor) {
        return null;
    }


    public void fillContentValues(ContentValues values, T data) {
        if (PatchProxy.isSupport(new Object[]{values, data}, this, changeQuickRedirect, false, 21931, new Class[]{ContentValues.class, AbsDBData.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{values, data}, this, changeQuickRedirect, false, 21931, new Class[]{ContentValues.class, AbsDBData.class}, void.class);
            return;
        }
        // 默认实现。
        try {
            // If toJson throws, values is left without json_content and the error is only printed.
            String content = data.toJson().toString();
            values.put("json_content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These lifecycle hooks are empty by default; subclasses override them as needed.
     */
    public void onPrepare(DatabaseCallback callback) {
    }

    public void onAttach(DatabaseManager manager) {
    }
}
