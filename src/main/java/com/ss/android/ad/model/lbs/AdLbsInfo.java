package com.ss.android.ad.model.lbs;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The place of a location ad (sub style 1): its page, the distance to it and its address. The
 * label shown in the feed is the name with the distance and the address; when that is too wide,
 * shorter levels are tried: level 1 the distance with the address, level 0 the distance alone.
 */
public class AdLbsInfo {
    public String mUrl;
    public String mDistance;
    public String mAddress;
    private final List<String> levels = new ArrayList<>();
    private String fullText;
    private int currentLevel = -1;

    public void extractFields(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject lbs = json.optJSONObject("lbs_info");
        if (lbs == null) {
            lbs = json;
        }
        mUrl = lbs.optString("url", lbs.optString("location_url"));
        mDistance = lbs.optString("distance");
        mAddress = lbs.optString("address", lbs.optString("location"));
        levels.clear();
        levels.add(!TextUtils.isEmpty(mDistance) ? mDistance : mAddress);
        if (!TextUtils.isEmpty(mDistance) && !TextUtils.isEmpty(mAddress)) {
            levels.add(mDistance + " " + mAddress);
        }
    }

    /** The full label (name, distance, address); it is the current text until a level is tried. */
    public String formatText(String name) {
        String last = levels.isEmpty() ? "" : levels.get(levels.size() - 1);
        fullText = TextUtils.isEmpty(name) ? last : (TextUtils.isEmpty(last) ? name : name + " " + last);
        currentLevel = -1;
        return fullText;
    }

    public int getLevelCount() {
        return levels.size();
    }

    /** The text of a shorter level, which becomes the current text. */
    public String getLevelText(int level) {
        if (level < 0 || level >= levels.size()) {
            return getCurrentText();
        }
        currentLevel = level;
        return levels.get(level);
    }

    public String getCurrentText() {
        if (currentLevel >= 0 && currentLevel < levels.size()) {
            return levels.get(currentLevel);
        }
        return fullText != null ? fullText : "";
    }
}
