/*
 * Click handler for a weather warning notice. It logs warning_button_click as a JSON event
 * carrying the clicked notice's type and level, then opens AlarmDetailActivity for the page's
 * city.
 */
package com.ss.android.weather.feed.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;
import com.ss.android.weather.activity.AlarmDetailActivity;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;

import org.json.JSONObject;

public class WarningAlarmClickListener implements NoticeView.OnNoticeClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final WeatherPageView card;

    WarningAlarmClickListener(WeatherPageView card) {
        super();
        this.card = card;
    }

    @Override
    public void onNoticeClick(int index, SelfWeatherAlarmModel.SelfWeatherAlarmContent item) {
        // A redirect on quickRedirect replaces the whole click, including the log event and the
        // screen launch.
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(index), item }, this, quickRedirect,
                false, 30279,
                new Class[] { Integer.TYPE, SelfWeatherAlarmModel.SelfWeatherAlarmContent.class },
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(index), item }, this,
                    quickRedirect, false, 30279,
                    new Class[] { Integer.TYPE, SelfWeatherAlarmModel.SelfWeatherAlarmContent.class },
                    Void.TYPE);
            return;
        }
        // Failures while building or sending the event, including a null item, are caught and
        // ignored, so the detail screen still opens.
        try {
            JSONObject json = new JSONObject();
            json.put("warning_type", item.type);
            json.put("warning_level", item.level);
            EventLogger.onJsonEvent("warning_button_click", json);
        } catch (Exception e) {
            ;
        }
        // Opens for the page's city, not for the clicked notice; item only feeds the log event.
        AlarmDetailActivity.start(card.getContext(), card.pickCityInfo);
    }
}
