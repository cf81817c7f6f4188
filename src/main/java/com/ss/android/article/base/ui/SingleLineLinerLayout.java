package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.common.module.ModuleEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of sub-channel words over a feed list: one tappable word per entry, in one line; a tap
 * opens the entry's url.
 */
public class SingleLineLinerLayout extends LinearLayout {
    final Context context;
    final List<ModuleEntry> words = new ArrayList<>();
    long lastClickTime;
    private String categoryName;

    public SingleLineLinerLayout(Context context) {
        this(context, null);
    }

    public SingleLineLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** The category whose words these are. */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setData(List<ModuleEntry> entries) {
        words.clear();
        removeAllViews();
        if (entries == null) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (ModuleEntry entry : entries) {
            if (entry == null || !entry.isValid()) {
                continue;
            }
            TextView word = new TextView(context);
            word.setText(entry.name);
            word.setTag(entry.openUrl);
            word.setSingleLine(true);
            word.setPadding(padding, padding / 2, padding, padding / 2);
            word.setOnClickListener(new ChannelWordClickListener(this, words.size()));
            words.add(entry);
            addView(word);
        }
    }

    /** How many of the words fit on the line as laid out now. */
    public int getDisplayNumbers() {
        int count = 0;
        int width = getWidth() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getRight() <= width) {
                count++;
            }
        }
        return count;
    }
}

