package com.ss.android.huangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The almanac screen opens on the day asked, with its good and bad activities, and steps to the next day. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class HuangLiActivityTest {

    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    @Test
    public void opensOnTheAskedDayAndStepsToTheNext() {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2000, Calendar.JANUARY, 1, 9, 30);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuangLiActivity.class)
                .putExtra("extra_date_time_mil", day.getTimeInMillis());
        // the almanac table, read as the day detail reads it when it opens
        HuangLiManager.getInstance().loadJson(RuntimeEnvironment.getApplication());
        HuangLiActivity activity = Robolectric.buildActivity(HuangLiActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // 2000-01-01 is a 戊午 day: clash with the rat, evil to the north
        assertTrue(texts(pager, R.id.chong_sa_txt).contains("冲鼠(子)煞北"));
        // and the day's good and bad activities from the almanac table (its entry 0101)
        assertTrue(texts(pager, R.id.yi_txt).contains("祭祀 祈福 开市 纳财"));
        assertTrue(texts(pager, R.id.ji_txt).contains("上任 栽种"));
        int position = pager.getCurrentItem();
        MainScreenTest.tap(activity.findViewById(R.id.next_arrow_img));
        ShadowLooper.idleMainLooper();
        assertEquals(position + 1, pager.getCurrentItem());
    }
}
