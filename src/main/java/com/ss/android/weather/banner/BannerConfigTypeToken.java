/*
 * Captures the generic type List<BannerDetailModel> so Gson can rebuild typed banner lists from
 * stored JSON.
 */
package com.ss.android.weather.banner;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BannerConfigTypeToken extends TypeToken<List<BannerDetailModel>> {
    final BannerManager manager;

    BannerConfigTypeToken(BannerManager manager) {
        this.manager = manager;
    }
}
