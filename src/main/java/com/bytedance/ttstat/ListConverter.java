package com.bytedance.ttstat;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Turns the string arrays of the server settings into lists. */
public class ListConverter {

    /** The array's strings in order; an empty list for null. */
    public static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
