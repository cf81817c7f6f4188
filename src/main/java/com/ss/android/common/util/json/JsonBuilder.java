package com.ss.android.common.util.json;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers: objects from key/value pairs, fields of JSON text, query values of a URL, and the
 * filling of an object's @KeyName fields from a JSON object (and back).
 */
public class JsonBuilder {
    private static Object sSettings;

    private JsonBuilder() {
    }

    /** Keeps the app settings that the parsing may consult. */
    public static void init(Object settings) {
        sSettings = settings;
    }

    /** key1, value1, key2, value2, ... as a JSON object; an odd last key is left out. */
    public static JSONObject build(String... keyValues) {
        JSONObject json = new JSONObject();
        if (keyValues != null) {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                try {
                    json.put(keyValues[i], keyValues[i + 1]);
                } catch (JSONException ignored) {
                }
            }
        }
        return json;
    }

    /** The key's value in the JSON text; empty for no text, bad text or no such key. */
    public static String optString(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /** The JSON text with key set to value; bad or empty text starts a new object. */
    public static String addField(String json, String key, String value) {
        JSONObject obj;
        try {
            obj = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            obj = new JSONObject();
        }
        try {
            obj.put(key, value);
        } catch (JSONException ignored) {
        }
        return obj.toString();
    }

    public static String put(String json, String key, String value) {
        return addField(json, key, value);
    }

    /** The URL with the query parameter set (replaced when present). */
    public static String putValue(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        builder.appendQueryParameter(key, value == null ? "" : value);
        return builder.build().toString();
    }

    public static String getValue(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    private static String keyOf(Field f) {
        KeyName k = f.getAnnotation(KeyName.class);
        if (k == null) {
            return null;
        }
        return !TextUtils.isEmpty(k.a()) ? k.a() : k.value();
    }

    /** Sets each @KeyName field of target whose key the JSON object has. */
    public static void fill(JSONObject json, Object target) {
        if (json == null || target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                String key = keyOf(f);
                if (key == null || !json.has(key) || Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    setField(f, target, json, key);
                } catch (Exception ignored) {
                    // a value of the wrong kind leaves the field as it was
                }
            }
        }
    }

    private static void setField(Field f, Object target, JSONObject json, String key) throws Exception {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) {
            f.set(target, json.getInt(key));
        } else if (t == long.class || t == Long.class) {
            f.set(target, json.getLong(key));
        } else if (t == boolean.class || t == Boolean.class) {
            Object v = json.opt(key);
            f.set(target, v instanceof Number ? ((Number) v).intValue() != 0 : json.getBoolean(key));
        } else if (t == double.class || t == Double.class) {
            f.set(target, json.getDouble(key));
        } else if (t == float.class || t == Float.class) {
            f.set(target, (float) json.getDouble(key));
        } else if (t == String.class) {
            Object v = json.opt(key);
            f.set(target, v == null || v == JSONObject.NULL ? null : v.toString());
        } else if (t == JSONObject.class) {
            f.set(target, json.optJSONObject(key));
        } else if (t == JSONArray.class) {
            f.set(target, json.optJSONArray(key));
        } else if (json.optJSONObject(key) != null) {
            Object value = fromJson(json.optJSONObject(key), t);
            if (value != null) {
                f.set(target, value);
            }
        }
    }

    public static void populate(JSONObject json, Object target) {
        fill(json, target);
    }

    public static void fillFromJson(JSONObject json, Object target) {
        fill(json, target);
    }

    /** A new T (by its no-argument constructor) filled from json; null when T cannot be made. */
    public static <T> T fromJson(JSONObject json, Class<T> type) {
        if (json == null || type == null) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T obj = ctor.newInstance();
            fill(json, obj);
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> fromJsonArray(JSONArray array, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                T item = fromJson(array.optJSONObject(i), type);
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /** The @KeyName fields of source as a JSON object. */
    public static JSONObject toJson(Object source) {
        JSONObject json = new JSONObject();
        if (source == null) {
            return json;
        }
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                String key = keyOf(f);
                if (key == null || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    Object v = f.get(source);
                    if (v != null) {
                        json.put(key, JSONObject.wrap(v) != null ? JSONObject.wrap(v) : toJson(v));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return json;
    }

    public static JSONArray toJsonArray(List<?> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (Object o : list) {
                array.put(toJson(o));
            }
        }
        return array;
    }
}
