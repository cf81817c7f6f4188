package com.ss.android.action.impression;

import org.json.JSONArray;

/** The impressions of one list (its type and key) packed at one time, as stored and sent. */
public class ActionInfo {
    public int listType;
    public String keyName;
    public String extra;
    public JSONArray impression;
    public long eventTime;

    /** Worth sending: it names its list and holds at least one impression. */
    public boolean isValid() {
        return keyName != null && keyName.length() > 0 && impression != null && impression.length() > 0;
    }
}
