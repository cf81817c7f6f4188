package com.ss.android.weather.city.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.weather.city.model.BaseCityInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Searching the bundled city database, as the search box does. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CitySearchTest {

    @Test
    public void namesMatchAnywhereAndPinyinOnlyAsAPrefix() {
        Application app = RuntimeEnvironment.getApplication();
        CityDbManager manager = CityDbManager.getInstance(app);
        manager.init();
        List<BaseCityInfo> byName = manager.searchCity("京", 10);
        assertNotNull(byName);
        assertEquals("北京", byName.get(0).cityName);
        assertEquals(116.41, byName.get(0).longitude, 0.001);
        List<BaseCityInfo> byPinyin = manager.searchCity("hang", 10);
        assertEquals(1, byPinyin.size());
        assertEquals("杭州", byPinyin.get(0).cityName);
        // "bei" is inside "hebei" but pinyin only matches from the start
        for (BaseCityInfo info : manager.searchCity("bei", 10)) {
            assertTrue(info.cityNamePy.startsWith("bei") || info.provinceNamePy.startsWith("bei"));
        }
        // the province name matches too; a limit of 0 means no limit
        assertEquals(3, manager.searchCity("广东", 0).size());
        assertEquals(2, manager.searchCity("广东", 2).size());
    }
}
