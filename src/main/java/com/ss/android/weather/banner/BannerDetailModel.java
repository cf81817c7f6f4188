/*
 * Holds one banner entry, with each field mapped by Gson from its snake_case JSON key, and
 * BannerManager chooses entries by these fields. isLocationCity limits an entry to located cities,
 * showDayBegin and showDayEnd are parsed as yyyy-MM-dd days, and showTimeBegin and showTimeEnd as
 * HH:mm times on the current day. An empty value falls back to a default bound. The same field
 * names let Gson write lists of these models to preferences and read them back.
 */
package com.ss.android.weather.banner;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BannerDetailModel {
    /**
     * Redirect hook passed to PatchProxy, which decides whether toString runs its own body or is
     * dispatched elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    @SerializedName("is_location_city")
    public boolean isLocationCity;
    @SerializedName("show_day_begin")
    public String showDayBegin;
    @SerializedName("show_day_end")
    public String showDayEnd;
    @SerializedName("show_time_begin")
    public String showTimeBegin;
    @SerializedName("show_time_end")
    public String showTimeEnd;
    @SerializedName("day_show_times")
    public int dayShowTimes;
    @SerializedName("show_text")
    public String showText;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("landing_url")
    public String landingUrl;

    @Override
    public String toString() {
        // Prints the JSON key names with single-quoted values; dayShowTimes does not appear in the
        // output.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29792, new Class[0], String.class)?(String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29792, new Class[0], String.class):"BannerDetailModel{id=\'" + this.id + '\'' + ", type=\'" + this.type + '\'' + ", is_location_city=\'" + this.isLocationCity + '\'' + ", show_day_begin=\'" + this.showDayBegin + '\'' + ", show_day_end=\'" + this.showDayEnd + '\'' + ", show_time_begin=\'" + this.showTimeBegin + '\'' + ", show_time_end=\'" + this.showTimeEnd + '\'' + ", show_text=\'" + this.showText + '\'' + ", image_url=\'" + this.imageUrl + '\'' + ", landing_url=\'" + this.landingUrl + '\'' + '}';
    }
}
