package com.ss.android.article.base.feature.feed;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.weather.R;

/**
 * The look shared by the feed's cells and lists: title colours and sizes, the cell background,
 * and lists without dividers (each cell draws its own).
 */
public class FeedCellStyleConfig {

    /** A null colour list keeps the colour the layout gives. */
    public static void applyTextColor(TextView textView, ColorStateList colors) {
        if (textView != null && colors != null) {
            textView.setTextColor(colors);
        }
    }

    /** The size is in sp (one of ApiUrls' text size tables). */
    public static void applyTextSize(TextView textView, int sizeSp) {
        if (textView != null && sizeSp > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    public static void applyTitleTextSize(TextView titleView, int sizeSp) {
        applyTextSize(titleView, sizeSp);
    }

    /** A title is drawn in the feed title colour; its image, when given, keeps its own look. */
    public static void applyTitleStyle(TextView titleView, ImageView imageView) {
        if (titleView != null) {
            titleView.setTextColor(titleView.getResources().getColorStateList(R.color.ssxinzi1_selector));
        }
    }

    public static void setBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /** Feed lists draw no dividers of their own. */
    public static void setListViewStyle(ListView listView) {
        if (listView != null) {
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
    }

    /** A cell gets the feed cell background. */
    public static void applyStyle(View cellView) {
        if (cellView != null) {
            cellView.setBackgroundColor(cellView.getResources().getColor(R.color.ssxinmian2));
        }
    }

    /** A recycler list of feed cells gets the feed background. */
    public static void applyTo(RecyclerView recyclerView) {
        applyStyle(recyclerView);
    }
}
