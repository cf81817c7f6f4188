package com.ss.android.common.util.json;

import org.json.JSONObject;

import java.lang.reflect.Field;

/** Reads the fields of an object that the plain @KeyName filling cannot; each answers true when it took the field. */
public interface JsonFieldHandler {
    boolean extractCustomField(String tag, Field field, JSONObject json);

    boolean handleCustomField(String name, Field field, JSONObject json);
}
