/*
 * Shares one preferences file, push_multi_process_config, across processes through a
 * ContentProvider that keeps an in-memory copy of the file's entries. Writers collect values in a
 * MultiProcessEditor and send them as one insert. The provider compares each value with its cache,
 * writes only the changed ones to disk and notifies a per-key URI. Readers use MultiProcessShared,
 * which either reads the preferences file directly or queries the provider and unpacks the
 * one-cell cursor with the readFirst helpers. The static authority, matcher and base URI are set
 * lazily by whichever of onCreate or getContentUri runs first.
 */
package com.ss.android.pushmanager.setting;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.app.AppStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushMultiProcessSharedProvider extends ContentProvider {
	public static final String STRING_TYPE = "string";
	public static final String BOOLEAN_TYPE = "boolean";
	public static final String INT_TYPE = "integer";
	public static final String LONG_TYPE = "long";
	public static final String FLOAT_TYPE = "float";
	public static final String ALL_TYPE = "all";


	/**
	 * ************ member variables.  *****************
	 */
	public static String sShareAuthority;
	/**
	 * Built by initAuthority. While it is still null, onCreate treats initialisation as not yet
	 * done.
	 */
	private static UriMatcher sUriMatcher;
	public static Uri sBaseUri;
	private static MultiProcessShared sMultiProcessShared;
	/**
	 * Only onCreate in the main process sets this to true, and nothing here resets it.
	 * MultiProcessShared copies it once when it is constructed.
	 */
	private static boolean sUseProvider = false;
	private SharedPreferences preferences;
	/**
	 * Single-key queries answer only from this map, never from disk. ConcurrentHashMap rejects
	 * null values, so insert removes a key rather than storing null for it.
	 */
	private Map<String, Object> cache = new ConcurrentHashMap<String, Object>();
	/**
	 * Bound to the main looper, so the delayed task runs on the main thread whichever thread
	 * created the provider.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public PushMultiProcessSharedProvider() {
	}

	private void notifyChange(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	/**
	 * Synchronized so that concurrent first calls open the preferences only once; API 11 and above
	 * get MODE_MULTI_PROCESS.
	 */
	private synchronized SharedPreferences getPreferences() {
		if (preferences == null) {
			preferences = getContext().getApplicationContext().
					getSharedPreferences("push_multi_process_config", Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		}
		return preferences;
	}

	private static void initAuthority(Context context) throws IllegalStateException {
		sShareAuthority = getProviderAuthority(context, PushMultiProcessSharedProvider.class.getName());

		if (TextUtils.isEmpty(sShareAuthority))
			throw new IllegalStateException("Must Set MultiProcessSharedProvider Authority");
		if (Logger.debug())
			Logger.d("MultiProcessSharedProvider", sShareAuthority);

		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(sShareAuthority, "*/*", 65536);
		sBaseUri = Uri.parse("content://" + sShareAuthority);
	}

	/**
	 * Returns the authority of the first declared provider whose class name equals klassName. It
	 * returns null for a null context, an empty name, no match, or any exception, including a null
	 * providers array.
	 */
	public static String getProviderAuthority(Context context, String klassName) {
		if (context == null || StringUtils.isEmpty(klassName))
			return null;

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
			ProviderInfo[] providerInfos = packageInfo.providers;

			for (ProviderInfo providerInfo : providerInfos) {
				if (klassName.equals(providerInfo.name)) {
					return providerInfo.authority;
				}
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public boolean onCreate() {
		if (AppStatus.isMainProcess(getContext())) { //每次创建Provider的时候 试图去启用一下provider，
			sUseProvider = true;
		}

		// Runs setup only while the matcher is unset; a failure makes onCreate return false.
		if (sUriMatcher == null) {
			try {
				if (Logger.debug())
					Logger.d("MultiProcessSharedProvider", "init form onCreate");
				initAuthority(getContext());
				loadCache();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		// Posts WeatherFragmentCallback to the main thread 5000 ms later, whether or not setup ran
		// on this call.
		scheduleInitTask();
		return true;
	}

	private void scheduleInitTask() {
		handler.postDelayed(new WeatherFragmentCallback(this), 5000);
	}


	@Override
	public String getType(Uri uri) {
		// Returns the same type for every URI, e.g. vnd.android.cursor.item/vnd.a.b.item for
		// authority a.b.
		return "vnd.android.cursor.item/vnd." + sShareAuthority + ".item";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Any matching URI clears the whole file and cache, whatever the selection, and the count
		// returned is always 0. Errors while clearing are swallowed, but an unmatched URI throws.
		switch (sUriMatcher.match(uri)) {
			case 65536:
				try {
					getPreferences().edit().clear().commit();
					cache.clear();
					notifyChange(getContentUri(getContext(), "key", "type"));
				} catch (Exception e) {
				}
				break;
			default:
				throw new IllegalArgumentException("Unsupported uri " + uri);
		}
		return 0;
	}

	@Override
	@SuppressLint("NewApi")
	public Uri insert(Uri uri, ContentValues values) {
		switch (sUriMatcher.match(uri)) {
			case 65536:
				try {
					SharedPreferences.Editor editor = null;
					for (Map.Entry<String, Object> entry : values.valueSet()) {
						Object value = entry.getValue();
						String key = entry.getKey();
						if (Logger.debug()) {
							Logger.d("PushService", "MultiProcessShareProvider insert key = " + key + " value = " + value);
						}
						// A null value always counts as dirty. A non-null value is dirty when it
						// is missing from the cache or not equal to the cached one.
						boolean isDirty = false;
						//内存缓存策略
						if (value == null) {
							//value 为空，直接清楚 首先说明脏掉，这个判断 需要放在与内存 一致性 判断的前面
							cache.remove(key);
							isDirty = true;
						} else {
							Object cacheValue = cache.get(key);
							if (cacheValue != null) {
								if (!cacheValue.equals(value)) {
									//内存为空，或者不相等 说明脏掉
									isDirty = true;
									cache.put(key, value);
								}
							} else {
								isDirty = true;
								cache.put(key, value);
							}
						}
						if (isDirty) {
							if (Logger.debug()) {
								Logger.d("PushService", "MultiProcessShareProvider reallly insert key = " + key + " value = " + (value != null ? value.toString() : "null"));
							}
							if (editor == null)
								editor = getPreferences().edit();
							//去磁盘中写入
							if (value == null) {
								editor.remove(key);
							} else if (value instanceof String) {
								editor.putString(key, (String) value);
								notifyChange(getContentUri(getContext(), key, "string"));
							} else if (value instanceof Boolean) {
								editor.putBoolean(key, (Boolean) value);
								notifyChange(getContentUri(getContext(), key, "boolean"));
							} else if (value instanceof Long) {
								editor.putLong(key, (Long) value);
								notifyChange(getContentUri(getContext(), key, "long"));
							} else if (value instanceof Integer) {
								editor.putInt(key, (Integer) value);
								notifyChange(getContentUri(getContext(), key, "integer"));
							} else if (value instanceof Float) {
								editor.putFloat(key, (Float) value);
								notifyChange(getContentUri(getContext(), key, "float"));
							} else {
								// Any other type, e.g. Double, throws here, and the outer catch
								// swallows it. The batch is then never applied, yet earlier
								// entries have already updated the cache and notified observers.
								throw new IllegalArgumentException("Unsupported type " + uri);
							}
						}
					}
					if (editor != null) {
						// Uses the asynchronous apply above API 8 and falls back to a blocking
						// commit on older releases.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
							editor.apply();
						else
							editor.commit();
					}
				} catch (Exception e) {
				}
				break;
			default:
				throw new IllegalArgumentException("Unsupported uri " + uri);
		}

		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		switch (sUriMatcher.match(uri)) {
			case 65536:
				try {
					// Segment 1 is the type. The value all dumps every entry read from disk as
					// key, value and type columns. Any other type looks up segment 0 in the cache,
					// so the type segment does not affect the result.
					if (ALL_TYPE.equals(uri.getPathSegments().get(1))) {
						Map<String, ?> entries = getPreferences().getAll();
						cursor = new MatrixCursor(new String[]{"key_column", "value_column", "type_column"});
						for (Map.Entry<String, ?> entry : entries.entrySet()) {
							String key = entry.getKey();
							Object value = entry.getValue();
							// Values of any type not listed below keep the string label.
							String type = STRING_TYPE;

							if (value instanceof String) {
								type = STRING_TYPE;
							} else if (value instanceof Boolean) {
								type = BOOLEAN_TYPE;
								value = (Boolean) value ? 1 : 0;
							} else if (value instanceof Integer) {
								type = INT_TYPE;
							} else if (value instanceof Long) {
								type = LONG_TYPE;
							} else if (value instanceof Float) {
								type = FLOAT_TYPE;
							}

							((MatrixCursor) cursor).newRow().
									add(key).
									add(value).
									add(type);
						}
					} else {
						// A key missing from the cache leaves the cursor null, which the readFirst
						// helpers turn into defValue. Example: .../flag/boolean with true cached
						// gives one column named flag that holds 1.
						String key = uri.getPathSegments().get(0);
						Object value = cache.get(key);
						if (value != null) {
							cursor = new MatrixCursor(new String[]{key});
							if (value instanceof Boolean) {
								value = (Boolean) value ? 1 : 0;
							}
							((MatrixCursor) cursor).newRow()
									.add(value);
							if (Logger.debug()) {
								Logger.d("PushService", "MultiProcessShareProvider reallly get key = " + key + " value = " + value.toString());
							}
						}
					}
				} catch (Exception e) {
				}
				break;
			default:
				throw new IllegalArgumentException("Unsupported uri " + uri);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
					  String[] selectionArgs) {
		// Writes go through insert only.
		throw new UnsupportedOperationException();
	}

	/**
	 * Copies every stored entry into the cache, so that single-key queries can be answered from
	 * memory.
	 */
	private void loadCache() {
		SharedPreferences preferences = getPreferences();
		if (preferences != null) {
			Map<String, ?> entries = preferences.getAll();
			for (Map.Entry<String, ?> entry : entries.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				cache.put(key, value);
			}
		}
	}


	/**
	 * ************MultiProcessShared 读取操作 *****************
	 */
	private static String readFirstString(Cursor cursor, String defValue) {
		// Returns column 0 of the first row. It returns defValue when the cursor is null or empty,
		// or when reading fails, and it always closes the cursor.
		String result = defValue;

		if (cursor != null) {
			try {
				if (cursor.moveToFirst())
					result = cursor.getString(0);
			} catch (Throwable e) {
			} finally {
				if (cursor != null)
					try {
						cursor.close();
					} catch (Exception e) {
					}
			}
		}
		return result;
	}

	/**
	 * Booleans travel as ints, so any value above 0 is true: 1 gives true, while 0 or a negative
	 * value gives false.
	 */
	private static boolean readFirstBoolean(Cursor cursor, boolean defValue) {
		boolean result = defValue;

		if (cursor != null) {
			try {
				if (cursor.moveToFirst())
					result = cursor.getInt(0) <= 0 ? false : true;
			} catch (Throwable e) {
			} finally {
				if (cursor != null)
					try {
						cursor.close();
					} catch (Exception e) {
					}
			}
		}
		return result;
	}

	/**
	 * Same contract as readFirstString, reading an int.
	 */
	private static int readFirstInt(Cursor cursor, int defValue) {
		int result = defValue;
		if (cursor != null) {
			try {
				if (cursor.moveToFirst())
					result = cursor.getInt(0);
			} catch (Throwable e) {
			} finally {
				if (cursor != null)
					try {
						cursor.close();
					} catch (Exception e) {
					}
			}
		}
		return result;
	}

	/**
	 * Same contract as readFirstString, reading a long.
	 */
	private static long readFirstLong(Cursor cursor, long defValue) {
		long result = defValue;
		if (cursor != null) {
			try {
				if (cursor.moveToFirst())
					result = cursor.getLong(0);
			} catch (Throwable e) {
			} finally {
				if (cursor != null)
					try {
						cursor.close();
					} catch (Exception e) {
					}
			}
		}
		return result;
	}

	/**
	 * ************MultiProcessShared 写入操作 *****************
	 */

	public static MultiProcessEditor edit(Context context) {
		// Each call returns a new editor with its own empty batch.
		return new MultiProcessEditor(context);
	}

	/**
	 * Lazily created per process. The first caller's moment of creation fixes useProvider for as
	 * long as the instance lives.
	 */
	public static synchronized MultiProcessShared getMultiprocessShared(Context context) {
		if (sMultiProcessShared == null) {
			sMultiProcessShared = new MultiProcessShared(context);
		}
		return sMultiProcessShared;
	}

	public static final synchronized Uri getContentUri(Context context, String key, String type) {
		if (sBaseUri == null) {
			try {
				if (Logger.debug())
					Logger.d("MultiProcessSharedProvider", "init form getContentUri");
				initAuthority(context);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return sBaseUri.buildUpon().appendPath(key).appendPath(type).build();
	}

	/**
	 * Read side of the store. It holds its own handle to the preferences file for the direct path.
	 */
	public static class MultiProcessShared {
		private boolean useProvider = false;
		private SharedPreferences preferences;
		private Context context;

		private MultiProcessShared(Context context) {
			// True only in the main process after the provider's onCreate has run; reads then go
			// straight to the file instead of through a provider query.
			useProvider = AppStatus.isMainProcess(context) && sUseProvider;
			this.context = context.getApplicationContext();
			preferences = this.context.getApplicationContext().
					getSharedPreferences("push_multi_process_config", Context.MODE_MULTI_PROCESS);

			if (Logger.debug())
				Logger.d("PushService", "MultiProcessShared create");
		}


		public MultiProcessEditor edit() {
			return edit2();
		}

		public MultiProcessEditor edit2() {
			return new MultiProcessEditor(context);
		}

		/**
		 * Any error, including the null URI that getContentUri returns on failure, falls back to
		 * defValue.
		 */
		public String getString(String key, String defValue) {
			try {
				if (useProvider)
					return preferences.getString(key, defValue);
				Cursor c = context.getContentResolver().query(
						getContentUri(context, key, STRING_TYPE),
						null, null, null, null);

				return readFirstString(c, defValue);
			} catch (Throwable e) {
			}
			return defValue;
		}

		public long getLong(String key, long defValue) {
			try {
				if (useProvider)
					return preferences.getLong(key, defValue);
				Cursor c = context.getContentResolver().query(
						getContentUri(context, key, LONG_TYPE),
						null, null, null, null);

				return readFirstLong(c, defValue);
			} catch (Throwable e) {
			}
			return defValue;
		}

		public boolean getBoolean(String key, boolean defValue) {
			try {
				if (useProvider)
					return preferences.getBoolean(key, defValue);
				Cursor c = context.getContentResolver().query(
						getContentUri(context, key, BOOLEAN_TYPE),
						null, null, null, null);

				return readFirstBoolean(c, defValue);
			} catch (Throwable e) {
			}
			return defValue;
		}

		public int getInt(String key, int defValue) {
			try {
				if (useProvider)
					return preferences.getInt(key, defValue);
				Cursor c = context.getContentResolver().query(
						getContentUri(context, key, INT_TYPE),
						null, null, null, null);
				return readFirstInt(c, defValue);
			} catch (Throwable e) {
			}
			return defValue;
		}
	}

	/**
	 * Collects values in one ContentValues batch; a later put of the same key replaces the earlier
	 * one.
	 */
	public static class MultiProcessEditor {
		private ContentValues values = new ContentValues();
		Context context;

		private MultiProcessEditor(Context context) {
			this.context = context.getApplicationContext();
		}

		/**
		 * values is never cleared, so calling commit or flush again resends every earlier put.
		 */
		public synchronized void commit() {
			try {
				// The provider ignores this URI's segments and applies every value in the batch;
				// the call blocks until the provider returns.
				context.getContentResolver().insert(getContentUri(context, "key", "type"), values);
			} catch (Throwable e) {
			}
		}

		public synchronized void flush() {
			commit();
		}

		/**
		 * Goes through the synchronized commit, so it is no more asynchronous than commit.
		 */
		public void apply() {
			commit();
		}

		public MultiProcessEditor putString(String key, String value) {
			values.put(key, value);
			return this;
		}

		public MultiProcessEditor putLong(String key, long value) {
			values.put(key, value);
			return this;
		}

		public MultiProcessEditor putBoolean(String key, boolean value) {
			values.put(key, value);
			return this;
		}

		public MultiProcessEditor putInt(String key, int value) {
			values.put(key, value);
			return this;
		}

		public MultiProcessEditor putFloat(String key, float value) {
			values.put(key, value);
			return this;
		}

	}
}
