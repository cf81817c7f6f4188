package com.ss.android.article.base.feature.model2;

/**
 * The tip shown on a category tab for one key (a category name, or "__all__"): the interval's
 * end time it was asked for, the city it was asked with, and the text and sub text once fetched.
 */
public class CategoryTipEntry {
    public final String key;
    public final long endTime;
    public final String cityName;
    public String text;
    public String subText;
    public boolean fetched;

    public CategoryTipEntry(String key, long endTime, String cityName) {
        this.key = key;
        this.endTime = endTime;
        this.cityName = cityName;
    }
}
