/*
 * Shows one weather alarm as a row. The constructor inflates a child layout into this frame, and
 * setWeatherAlarmModel then fills its icon, type, level badge and title from the alarm content.
 * Three static tables, keyed by the alarm's level string, give a severity label, a round icon
 * background and a level badge background. An empty or unknown level falls back to an empty label
 * or resource 0. The child views exist only after construction, so callers must fill the row after
 * creating it.
 */
package com.ss.android.weather.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.weather.R;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;

import java.util.HashMap;
import java.util.Map;

public class AlarmItemView extends FrameLayout {
    /**
     * Level string to severity label; the two background tables below use the same four keys, so a
     * new level must be added to all three.
     */
    private static Map<String, String> levelLabels = new HashMap<>();
    private static Map<String, Integer> roundBackgroundRes;
    private static Map<String, Integer> levelBackgroundRes;


    static {
        levelLabels.put("蓝色", "一般");
        levelLabels.put("黄色", "较重");
        levelLabels.put("橙色", "严重");
        levelLabels.put("红色", "超级严重");

        roundBackgroundRes = new HashMap<>();
        roundBackgroundRes.put("蓝色", R.drawable.bg_round_alarm_blue);
        roundBackgroundRes.put("黄色", R.drawable.bg_round_alarm_yellow);
        roundBackgroundRes.put("橙色", R.drawable.bg_round_alarm_orange);
        roundBackgroundRes.put("红色", R.drawable.bg_round_alarm_red);

        levelBackgroundRes = new HashMap<>();
        levelBackgroundRes.put("蓝色", R.drawable.bg_alarm_level_blue);
        levelBackgroundRes.put("黄色", R.drawable.bg_alarm_level_yellow);
        levelBackgroundRes.put("橙色", R.drawable.bg_alarm_level_orange);
        levelBackgroundRes.put("红色", R.drawable.bg_alarm_level_red);
    }

    private View rootView;
    private ImageView iconView;
    private TextView typeView;
    private TextView levelView;
    private TextView titleView;


    public AlarmItemView(Context context) {
        this(context, null);
    }

    public AlarmItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        // Inflated without a parent, so the root gets explicit layout params before addView: full
        // width, with height wrapping its content.
        rootView = View.inflate(context, R.layout.alarm_item_view, null);
        iconView = rootView.findViewById(R.id.alarm_icon);
        typeView = rootView.findViewById(R.id.alarm_type);
        levelView = rootView.findViewById(R.id.alarm_level);
        titleView = rootView.findViewById(R.id.alarm_title_desc);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);
        addView(rootView);
    }

    /**
     * alarmContent is dereferenced directly here, so unlike the static helpers it must not be
     * null; title and description share one text view on two lines.
     */
    public void setWeatherAlarmModel(SelfWeatherAlarmModel.SelfWeatherAlarmContent alarmContent) {
        iconView.setBackgroundResource(getRoundBackgroundRes(alarmContent));
        iconView.setImageResource(AlarmIconResolver.getIconRes(alarmContent));
        typeView.setText(buildTypeText(alarmContent.type, alarmContent.level));
        levelView.setText(getLevelLabel(alarmContent.level));
        levelView.setBackgroundResource(getLevelBackgroundRes(alarmContent));
        titleView.setText(alarmContent.title + "\n" + alarmContent.description);
    }

    private String buildTypeText(String type, String level) {
        if (!TextUtils.isEmpty(type)) {

            // The suffix is dropped and then appended again after the level, so it appears once:
            // type "暴雨预警" with level "橙色" becomes "暴雨橙色预警".
            type = type.replace("预警", "");

            return type + level + "预警";
        } else {
            // An empty type leaves the type line blank, whatever the level.
            return "";
        }
    }

    /**
     * Returns "" when the level is empty or missing from the table, so the badge shows no text
     * rather than null.
     */
    private String getLevelLabel(String level) {
        String label = null;
        if (!TextUtils.isEmpty(level)) {
            label = levelLabels.get(level);
        }
        if (null == label) {
            label = "";
        }
        return label;
    }

    /**
     * Static and null-tolerant, so other code can reuse the mapping without an AlarmItemView.
     */
    public static int getRoundBackgroundRes(SelfWeatherAlarmModel.SelfWeatherAlarmContent alarmContent) {
        Integer res = null;
        if (alarmContent != null && !TextUtils.isEmpty(alarmContent.level)) {
            res = roundBackgroundRes.get(alarmContent.level);
        }
        // 0 is the fallback for an unmatched level; passed to setBackgroundResource, it clears the
        // background instead of failing.
        return (res == null) ? 0 : res;
    }

    public static int getLevelBackgroundRes(SelfWeatherAlarmModel.SelfWeatherAlarmContent alarmContent) {
        Integer res = null;
        if (alarmContent != null && !TextUtils.isEmpty(alarmContent.level)) {
            res = levelBackgroundRes.get(alarmContent.level);
        }
        return (res == null) ? 0 : res;
    }

}
