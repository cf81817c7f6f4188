package com.bytedance.article.json;

import com.ss.android.article.base.app.GsonJsonParser;

import java.lang.reflect.Type;

/**
 * Converts model objects from and to JSON. getInstance() gives the app's converter, the
 * Gson-backed GsonJsonParser.
 */
public interface JsonConverter {
    <T> T fromJson(String json, Class<T> cls);

    String toJson(Object obj);

    <T> String toJson(Object obj, Type type);

    static JsonConverter getInstance() {
        return Holder.INSTANCE;
    }

    final class Holder {
        static final JsonConverter INSTANCE = new GsonJsonParser();

        private Holder() {
        }
    }
}
