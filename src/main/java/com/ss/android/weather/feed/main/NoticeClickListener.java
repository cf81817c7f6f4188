/*
 * Handles a click on a notice item: the clicked view's tag is the item's index into the
 * NoticeView's alarm contents, and that index plus the matching content go to the NoticeView's
 * notice click listener.
 */
package com.ss.android.weather.feed.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;

public class NoticeClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final NoticeView mNoticeView;

    NoticeClickListener(NoticeView noticeView) {
        this.mNoticeView = noticeView;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 30121, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 30121, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The tag must be an Integer set on the item view; a missing tag or one of another type
        // fails the unboxing cast, and an index outside the list fails the get.
        int position = (int) v.getTag();
        NoticeView noticeView = mNoticeView;
        SelfWeatherAlarmModel.SelfWeatherAlarmContent dat = noticeView.alarmContents.get(position);
        // Nothing is reported when no listener is registered or the list holds null at that index.
        if (noticeView.noticeClickListener != null && dat != null) {
            noticeView.noticeClickListener.onNoticeClick(position, dat);
        }
    }
}
