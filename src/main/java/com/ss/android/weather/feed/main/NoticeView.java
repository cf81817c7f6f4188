/*
 * A ViewFlipper that cycles every 3000 ms through one row per weather alarm, entering and leaving
 * with the notice_in and notice_out animations. setData keeps the given list in alarmContents and
 * rebuilds every row from it. Each row's click goes to a NoticeClickListener built with this view,
 * and the row's tag holds an index back into that list.
 */
package com.ss.android.weather.feed.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel.SelfWeatherAlarmContent;
import com.ss.android.weather.view.AlarmIconResolver;

import java.util.List;

public class NoticeView extends ViewFlipper {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the list reference passed to setData, not a copy; rows are not rebuilt if the caller
     * changes the list later.
     */
    List<SelfWeatherAlarmContent> alarmContents;
    private Context context;
    private int drawablePadding;
    private int entranceTextSize;
    OnNoticeClickListener noticeClickListener;
    private int textColor;
    private int textHorizontalPadding;
    private int textVerticalPadding;

    public interface OnNoticeClickListener {
        void onNoticeClick(int i, SelfWeatherAlarmContent selfWeatherAlarmContent);
    }

    public NoticeView(Context context) {
        super(context);
        init(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, this, patchRedirect, false, 30119, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, patchRedirect, false, 30119, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = ctx;
        setFlipInterval(3000);
        this.drawablePadding = this.context.getResources().getDimensionPixelSize(R.dimen.rain_drawable_padding);
        this.textHorizontalPadding = this.context.getResources().getDimensionPixelSize(R.dimen.rain_text_horizontal_padding);
        this.textVerticalPadding = this.context.getResources().getDimensionPixelSize(R.dimen.rain_text_vertical_padding);
        this.entranceTextSize = this.context.getResources().getDimensionPixelSize(R.dimen.rain_entrance_text_size);
        this.textColor = getContext().getResources().getColor(R.color.white);
        setInAnimation(AnimationUtils.loadAnimation(this.context, R.anim.notice_in));
        setOutAnimation(AnimationUtils.loadAnimation(this.context, R.anim.notice_out));
    }

    public void setData(List<SelfWeatherAlarmContent> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 30120, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, 30120, new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.alarmContents = list;
        // Old rows are removed first, so a null or empty list leaves the flipper with no children.
        removeAllViews();
        if (!CollectionUtils.isEmpty(this.alarmContents)) {
            int size = this.alarmContents.size();
            for (int i = 0; i < size; i++) {
                SelfWeatherAlarmContent alarmContent = this.alarmContents.get(i);
                // Null entries and entries with an empty type are skipped, so child positions can
                // differ from list indices; e.g. for A (type "Rain"), null, B (empty type), then C
                // at index 3, A is tagged 0 and C is tagged 3 but is the second child.
                if (alarmContent != null) {
                    String text = alarmContent.type;
                    if (!TextUtils.isEmpty(text)) {
                        // Inflating with a null root drops the XML root's layout params; addView
                        // below supplies its own.
                        View view = View.inflate(this.context, R.layout.alarm_notice_view, null);
                        TextView tv = view.findViewById(R.id.alarm_notice_desc);
                        ImageView iv = view.findViewById(R.id.alarm_notice_icon);
                        tv.setText(text);
                        iv.setImageResource(AlarmIconResolver.getIconRes(alarmContent));
                        view.setOnClickListener(new NoticeClickListener(this));
                        // With the round-alert style, the row gets the shared rounded background
                        // and the per-alarm background goes on the icon; otherwise the per-alarm
                        // background covers the whole row.
                        if (AppData.getInstance4().getAppConfig().isRoundAlertStyle()) {
                            view.setBackgroundResource(R.drawable.bg_round_alert);
                            iv.setBackgroundResource(AlarmIconResolver.getIconBackgroundRes(alarmContent));
                        } else {
                            view.setBackgroundResource(AlarmIconResolver.getBackgroundRes(alarmContent));
                        }
                        // The tag holds the index into alarmContents for the click listener.
                        view.setTag(Integer.valueOf(i));
                        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
                        addView(view, -2, -2);
                    }
                }
            }
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.noticeClickListener = listener;
    }
}
