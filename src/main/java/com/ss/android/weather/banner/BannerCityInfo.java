/*
 * Holds one city's three banner slot lists and the epoch-millisecond time of their last refresh,
 * which BannerManager compares against the banner interval.
 */
package com.ss.android.weather.banner;

import java.util.ArrayList;
import java.util.List;

public class BannerCityInfo {
    public List<BannerDetailModel> firstBanners = new ArrayList<>();
    public List<BannerDetailModel> secondBanners = new ArrayList<>();
    public List<BannerDetailModel> thirdBanners = new ArrayList<>();
    public long lastUpdate;
}
