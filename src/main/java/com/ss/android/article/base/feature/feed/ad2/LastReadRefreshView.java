/*
 * Binds the "last read" notice row in the feed, which says how long ago the user last read and
 * offers a refresh. bindViews must run first: it finds the child views and loads every display
 * string once. bindFeedItem then handles only cells of type -1, re-theming only when the
 * night-mode value changes and writing either a too-early message or a relative time. unbind
 * undoes the hiding of the refresh button and icon before the view is reused.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedCellRecyclable;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

public class LastReadRefreshView implements FeedCellRecyclable {
    public static ChangeQuickRedirect patchRedirect;
    // 顶部分割线
    private View topDivider;
    // 底部分割线
    private View bottomDivider;
    // 阅读刷新文字
    private TextView descView;
    // 刷新文字
    private TextView refreshView;
    // 刷新icon
    private ImageView refreshIcon;
    /**
     * These strings are loaded once in bindViews and combined later by bindFeedItem and
     * formatTimeAgo.
     */
    private String minuteUnit;
    private String hourUnit;
    private String recentText;
    private String timeSuffix;
    private String tooEarlyText;
    private String refreshText;
    private String refreshTooEarlyText;
    private AppData appConfig;
    /**
     * Theme last applied; it starts false, so a first bind in day mode skips applyTheme and the
     * views keep the colors they already have.
     */
    private boolean nightMode;
    private ViewGroup container;
    private Context context;
    public CellRef feedItem;

    public void bindViews(Context context, View view) {
        if (PatchProxy.isSupport(new Object[]{context, view}, this, patchRedirect, false, 12530, new Class[]{Context.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, view}, this, patchRedirect, false, 12530, new Class[]{Context.class, View.class}, Void.TYPE);
            return;
        }
        // The root must be a ViewGroup; any other view type fails this cast.
        container = (ViewGroup) view;
        topDivider = container.findViewById(R.id.top_divider);
        bottomDivider = container.findViewById(R.id.bottom_divider);
        descView = container.findViewById(R.id.desc);
        refreshView = container.findViewById(R.id.refresh);
        refreshIcon = container.findViewById(R.id.last_read_refresh_icon);

        appConfig = AppData.getInstance4();
        this.context = context;
        minuteUnit = context.getString(R.string.ss_time_minute);
        hourUnit = context.getString(R.string.ss_time_hour);
        recentText = context.getString(R.string.feed_last_read_recent);
        timeSuffix = this.context.getString(R.string.feed_last_read_desc_time_suffix);
        tooEarlyText = this.context.getString(R.string.feed_last_read_desc_too_early);
        refreshText = this.context.getString(R.string.feed_last_read_refresh);
        refreshTooEarlyText = this.context.getString(R.string.feed_last_read_refresh_too_early);
    }

    public void bindFeedItem(CellRef data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 12531, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 12531, new Class[]{CellRef.class}, Void.TYPE);
            return;
        }
        // Only cells of type -1 are bound; null or other cells leave the views as they were.
        if (data == null || data.cellType != -1) {
            return;
        }

        // isVivoSupported supplies the night-mode flag, and the theme is reapplied only when it
        // differs from the last one applied.
        final boolean nightModeNow = appConfig.isVivoSupported();
        if (nightModeNow != nightMode) {
            applyTheme(nightModeNow);
            nightMode = nightModeNow;
        }

        if (data.lastReadTooEarly) {
            // The too-early template gets the number 24 as its only format argument.
            descView.setText(String.format(tooEarlyText, Integer.valueOf(24)));
            refreshView.setText(refreshTooEarlyText);
        } else {
            descView.setText(formatTimeAgo(data.lastReadTime));
            refreshView.setText(refreshText);
            // The button and icon are hidden only here, and bind never shows them again.
            // unbind does that when the cell is recycled.
            if (!data.showRefresh) {
                // 用户没有刷新行为时，隐藏刷新按钮和icon
                refreshView.setVisibility(View.GONE);
                // While the button is hidden the description uses the ssxinzi3 color; unbind
                // restores feed_last_read_des.
                descView.setTextColor(ThemeResources.getColor(context, R.color.ssxinzi3, nightMode));
                refreshIcon.setVisibility(View.GONE);
            }
        }
    }

    private void applyTheme(boolean nightModeNow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightModeNow ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12532, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightModeNow ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12532, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // container, descView, refreshView and refreshIcon are used without checks, so bindViews
        // must have run; only the two dividers may be null.
        container.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.last_read_notify_bg, nightModeNow));
        if (topDivider != null) {
            topDivider.setBackgroundColor(ThemeResources.getColor(context, R.color.feed_last_read_divider, nightModeNow));
        }
        if (bottomDivider != null) {
            bottomDivider.setBackgroundColor(ThemeResources.getColor(context, R.color.feed_last_read_divider, nightModeNow));
        }
        descView.setTextColor(ThemeResources.getColor(context, R.color.feed_last_read_des, nightModeNow));
        refreshView.setTextColor(ThemeResources.getColor(context, R.color.feed_last_read_refresh, nightModeNow));

        refreshIcon.setBackgroundDrawable(ThemeResources.getDrawable(context, R.drawable.refresh_lasttime_textpage, nightModeNow));
    }

    private String formatTimeAgo(long input) {
        if (PatchProxy.isSupport(new Object[]{new Long(input)}, this, patchRedirect, false, 12533, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(input)}, this, patchRedirect, false, 12533, new Class[]{Long.TYPE}, String.class);
        }
        final long now = System.currentTimeMillis();
        final long diff = now - input;

        // Under 10 minutes, including a future input that makes diff negative, the recent text is
        // returned.
        if (diff < 600000L) {
            return recentText;
        } else if (diff < 3600000L) {
            // Whole minutes, rounded down: a diff of 1,500,000 ms gives "25" + minuteUnit +
            // timeSuffix.
            final long minutes = diff / 60000L;
            return String.valueOf(minutes) + minuteUnit + timeSuffix;
        } else {
            long hours = diff / 3600000L;
            // Hours are capped at 23: a diff of 90,000,000 ms is 25 hours and is shown as 23.
            hours = hours >= 24L
                    ? 23L : hours;
            return String.valueOf(hours) + hourUnit + timeSuffix;
        }
    }

    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12534, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12534, new Class[0], Void.TYPE);
            return;
        }
        // A GONE refresh button marks a cell that bindFeedItem hid, so only those cells are
        // restored.
        if (refreshView.getVisibility() == View.GONE) {
            refreshView.setVisibility(View.VISIBLE);
            refreshIcon.setVisibility(View.VISIBLE);
            // Uses nightMode from the last bind, matching the theme the views currently show.
            descView.setTextColor(ThemeResources.getColor(context, R.color.feed_last_read_des, nightMode));
        }
    }
}
