/*
 * Builds a snapshot of one day from a Calendar. It copies the time into its own Calendar and a
 * LunarDate, then derives the day of month, a weekend flag and the display text, which uses the
 * lunar display text unless that is empty and otherwise falls back to the lunar text.
 */
package com.ss.android.huangli;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

/**
 * 农历日期
 */
public final class CalendarDate {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int day;
    private String displayText; //主显示,默认是阴历
    private boolean weekend;
    private boolean enabled = true;
    private Calendar calendar;
    private LunarDate lunar;

    public CalendarDate(Calendar calendar) {
        // syncDate must run first, because every following line reads this.calendar or lunar,
        // which only syncDate assigns.
        syncDate(calendar);
        day = this.calendar.get(Calendar.DAY_OF_MONTH);
        int weekDay = this.calendar.get(Calendar.DAY_OF_WEEK);
        // Only Saturday and Sunday count as weekend.
        weekend = weekDay == Calendar.SUNDAY || weekDay == Calendar.SATURDAY;
        String tmplunar = lunar.getLunarText();
        String displayLunar = lunar.getDisplayText();
        displayText = TextUtils.isEmpty(displayLunar) ? tmplunar : displayLunar;
    }

    private void syncDate(Calendar calendar) {
        // When PatchProxy reports support, the call goes to accessDispatch and the body below is
        // skipped, so calendar and lunar are left as the dispatch sets them.
        if (PatchProxy.isSupport(new Object[]{calendar}, this, changeQuickRedirect, false, 20951, new Class[]{Calendar.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{calendar}, this, changeQuickRedirect, false, 20951, new Class[]{Calendar.class}, void.class);
            return;
        }
        this.calendar = Calendar.getInstance();
        this.lunar = LunarDate.getInstance();
        // Only the millisecond instant is copied, so later changes to the caller's Calendar do not
        // reach this object.
        this.calendar.setTimeInMillis(calendar.getTimeInMillis());
        this.lunar.setTimeInMillis(calendar.getTimeInMillis());
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public LunarDate getLunar() {
        return lunar;
    }
}
