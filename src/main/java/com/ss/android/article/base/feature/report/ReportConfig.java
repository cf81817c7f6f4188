package com.ss.android.article.base.feature.report;

import android.content.res.Resources;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.activity.social.ReportItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons a report dialog offers for each report type: 1 a user, 2 an essay (the server's
 * essay options when set), 7 an ad or a video, any other an article; the bundled arrays
 * otherwise. Each call gives fresh items, so selection flags never leak between dialogs.
 */
public class ReportConfig {

    public List<ReportItem> getItems(int type) {
        AppData appData = AppData.inst();
        List<ReportItem> items = new ArrayList<>();
        if (type == 2) {
            List<ReportItem> configured = appData.getReportItems();
            if (configured != null) {
                for (ReportItem item : configured) {
                    ReportItem copy = new ReportItem();
                    copy.content = item.content;
                    copy.type = item.type;
                    items.add(copy);
                }
            }
            if (!items.isEmpty()) {
                return withDetailsItem(items);
            }
        }
        int nameRes;
        int valueRes;
        switch (type) {
            case 1:
                nameRes = R.array.report_user_names;
                valueRes = R.array.report_user_values;
                break;
            case 2:
                nameRes = R.array.report_essay_names;
                valueRes = R.array.report_essay_values;
                break;
            case 7:
                nameRes = R.array.report_video_names;
                valueRes = R.array.report_video_values;
                break;
            default:
                nameRes = R.array.report_names;
                valueRes = R.array.report_values;
        }
        Resources res = appData.mAppContext.getResources();
        String[] names = res.getStringArray(nameRes);
        int[] values = res.getIntArray(valueRes);
        for (int i = 0; i < names.length && i < values.length; i++) {
            ReportItem item = new ReportItem();
            item.content = names[i];
            item.type = values[i];
            items.add(item);
        }
        return withDetailsItem(items);
    }

    /** The list ends with the "write details" reason (type 0), which opens the comment dialog. */
    private static List<ReportItem> withDetailsItem(List<ReportItem> items) {
        for (ReportItem item : items) {
            if (item.type == 0) {
                return items;
            }
        }
        ReportItem other = new ReportItem();
        other.type = 0;
        other.content = AppData.inst().mAppContext.getString(R.string.report_dialog_comment_item);
        items.add(other);
        return items;
    }
}
