// Stand-in for the lock-screen SDK's database record: a value that a DataBaseTable stores as JSON.
package com.ss.android.lockscreen.database;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsDBData {
    public abstract void fromJson(JSONObject json) throws JSONException;

    public abstract JSONObject toJson() throws JSONException;
}
