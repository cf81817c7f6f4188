/*
 * Holds an action entry whose fields map to the JSON keys desc, action and extra through KeyName.
 * The description starts as an empty string rather than null.
 */
package com.ss.android.article.base.feature.feed.model;

import com.ss.android.common.util.json.CacheMember;
import com.ss.android.common.util.json.KeyName;

import org.json.JSONObject;

@CacheMember
public class FeedActionInfo {

    @KeyName(value = "desc")
    public String description;

    @KeyName(value = "action")
    public int actionType;

    @KeyName(value = "extra")
    public JSONObject extra;

    public FeedActionInfo() {
        description = "";
    }
}
