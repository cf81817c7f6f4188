/*
 * Opens HuangLiActivity when the calendar block of a DailyDetailView is tapped, logging a click
 * event first. The date last bound on that view is passed as epoch milliseconds under
 * extra_date_time_mil, and the extra is left out when no date has been bound. The activity is
 * started from the view's stored context, and any exception is printed rather than thrown.
 */
package com.ss.android.weather.view;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.huangli.HuangLiActivity;

import org.json.JSONObject;

public class HuangLiClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The detail view whose selectedDate and context are read at click time, so a date bound after
     * construction is still picked up.
     */
    final DailyDetailView outerView;

    HuangLiClickListener(DailyDetailView view) {
        super();
        outerView = view;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 30533, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 30533, new Class[]{View.class}, Void.TYPE);
            return;
        }
        try {
            EventLogger.logJsonEvent("forecast_detail_click_huangli", (JSONObject) null);
            Intent intent = new Intent(outerView.getContext(), HuangLiActivity.class);
            if (null != outerView.selectedDate) {
                intent.putExtra("extra_date_time_mil", outerView.selectedDate.getCalendar().getTimeInMillis());
            }
            outerView.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
