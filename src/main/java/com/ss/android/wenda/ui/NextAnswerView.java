package com.ss.android.wenda.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.detail.model.WendaNextPage;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;
import com.ss.android.article.base.app.AppData;

/**
 * The "next answer" bar at the foot of an answer: it shows the next answer's text (or the one for
 * all answers when there is no next one) and opens its schema, which it keeps as its tag.
 */
public class NextAnswerView extends TextView {

    public NextAnswerView(Context context) {
        super(context);
    }

    public NextAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(WendaNextPage page, View.OnClickListener listener) {
        if (page == null || (!page.has_next && page.all_answer_text == null)) {
            setVisibility(View.GONE);
            return;
        }
        setText(page.has_next ? page.next_answer_text : page.all_answer_text);
        setTag(page.next_answer_schema);
        setOnClickListener(listener);
        setVisibility(View.VISIBLE);
        refreshTheme();
    }

    public void refreshTheme() {
        boolean night = AppData.getInstance().isNightMode();
        setTextColor(getResources().getColor(ThemeResources.getResId(R.color.ssxinzi1, night)));
        setBackgroundResource(ThemeResources.getResId(R.color.ssxinmian4, night));
    }
}
