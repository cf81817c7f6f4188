package com.ss.android.common.util.json;

import org.json.JSONObject;

/** An object that fills itself from a JSON object. */
public interface JsonParsable {
    void parseJson(JSONObject json);
}
