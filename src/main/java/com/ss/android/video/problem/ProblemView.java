/*
 * Sets the activity's content view and redraws the list of checks from the assistant's items.
 * initViews must come first, because it finds the views every other method uses. Diagnose button
 * clicks go back to activity.onClick. The start and finish hooks redraw with no rows and with
 * every row.
 */
package com.ss.android.video.problem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.weather.R;

import java.util.List;

/**
 * The screen of VideoProblemActivity: the diagnose button, one row per check (title, state and
 * message) and the container the test video plays in.
 */
public class ProblemView {
    private final VideoProblemActivity activity;
    private final VideoProblemAssistant model;
    private TextView diagnoseButton;
    private LinearLayout itemsLayout;
    /**
     * Package-private and set by initViews; it stays null before that call.
     */
    ViewGroup mediaContainer;

    public ProblemView(VideoProblemActivity activity, VideoProblemAssistant model) {
        this.activity = activity;
        this.model = model;
    }

    public void initViews() {
        activity.setContentView(R.layout.activity_video_problem);
        diagnoseButton = activity.findViewById(R.id.video_problem_diagnose);
        itemsLayout = activity.findViewById(R.id.video_problem_items);
        mediaContainer = activity.findViewById(R.id.video_problem_media_container);
        diagnoseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onClick(v);
            }
        });
        // A count of 0 starts the screen with no rows.
        updateItems(0, model.items);
    }

    public TextView getDiagnoseButton() {
        return diagnoseButton;
    }

    public void onDiagnoseStart() {
        updateItems(0, model.items);
    }

    public void onDiagnoseFinish() {
        updateItems(model.items.size(), model.items);
    }

    /**
     * Shows the first count checks, each with its state (0 ok, 1 warning, 2 failed) and message.
     */
    public void updateItems(int count, List<VideoProblemAssistant.CheckItem> items) {
        // The rows are rebuilt from scratch on every call instead of being updated in place.
        itemsLayout.removeAllViews();
        String[] states = activity.getResources().getStringArray(R.array.video_problem_states);
        int[] colors = {R.color.video_problem_ok, R.color.video_problem_warning, R.color.video_problem_failed};
        // The count is capped at the list size: a count of 5 with 3 items shows 3 rows, and a
        // count of 0 or less shows none.
        for (int i = 0; i < Math.min(count, items.size()); i++) {
            VideoProblemAssistant.CheckItem item = items.get(i);
            TextView row = new TextView(activity);
            // Out-of-range statuses are clamped: -1 shows as state 0 and 7 as state 2, so the
            // indexes into states and colors stay within 0 to 2.
            int state = Math.max(0, Math.min(2, item.status));
            StringBuilder text = new StringBuilder().append(item.title).append("  ").append(states[state]);
            // The message gets its own line only when it is non-empty; otherwise the row is just
            // the title and state.
            if (item.message != null && item.message.length() > 0) {
                text.append('\n').append(item.message);
            }
            row.setText(text);
            row.setTextColor(activity.getResources().getColor(colors[state]));
            itemsLayout.addView(row);
        }
    }
}
