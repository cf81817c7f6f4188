/*
 * Turns a menu payload into sections, where each section is a list of MineMenuItem, and into a
 * list of slide-card banners. parseFromJson appends to the two public lists in place, so parsing
 * twice on one instance would add to the same lists.
 */
package com.ss.android.mine.menu;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.polaris.adapter.model.ActivityBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<List<MineMenuItem>> sections = new ArrayList<List<MineMenuItem>>();
    public List<ActivityBanner> slideCards = new ArrayList<ActivityBanner>();

    public boolean parseFromJson(JSONObject jsonObject) {
        // When changeQuickRedirect holds a replacement for this method, PatchProxy runs it and
        // returns its result instead of the body below; the same guard opens most methods in these
        // files.
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 22775, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 22775, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // A missing or empty "section" array rejects the whole payload before anything is added.
        JSONArray sectionList = jsonObject.optJSONArray("section");
        if (sectionList == null || sectionList.length() == 0) {
            return false;
        }
        // Items that MineMenuItem.parseFromJson rejects are reported and skipped, and a section
        // left with no items is reported with the whole payload and dropped. Example: [[valid],
        // [invalid]] keeps one section and returns true.
        for (int i = 0; i < sectionList.length(); i++) {
            JSONArray partList = sectionList.optJSONArray(i);
            // A null or empty inner array ends parsing with false, but sections added on earlier
            // passes stay in the list.
            if (partList == null || partList.length() == 0) {
                return false;
            }
            List<MineMenuItem> itemList = new ArrayList<MineMenuItem>();
            for (int j = 0; j < partList.length(); j++) {
                MineMenuItem item = new MineMenuItem();
                if (item.parseFromJson(partList.optJSONObject(j))) {
                    itemList.add(item);
                } else {
                    ExceptionReporter.report(String.valueOf(partList.optJSONObject(j)));
                }
            }
            if (!CollectionUtils.isEmpty(itemList)) {
                sections.add(itemList);
            } else {
                ExceptionReporter.report(String.valueOf(jsonObject));
            }
        }
        // Slide cards are optional and never change the result: banners that ActivityBanner.parse
        // returns as null, or that are not valid, are dropped without a report.
        JSONArray slideList = jsonObject.optJSONArray("slide_card");

        if (slideList != null && slideList.length() > 0) {
            for (int i = 0; i < slideList.length(); i++) {
                ActivityBanner banner = ActivityBanner.parse(slideList.optJSONObject(i));
                if (banner != null && banner.isValid()) {
                    slideCards.add(banner);
                }
            }
        }

        // Success depends only on sections, so a payload with banners but no surviving item
        // returns false.
        if (!sections.isEmpty()) {
            return true;
        }
        return false;
    }
}
