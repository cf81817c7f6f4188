/*
 * Checks how ReportAdapter turns a list of ReportItem into RecyclerView rows. Items of type 0 get
 * view type 1 and a footer holder, and the other types tried here get view type 2 and a reason
 * holder. Binding writes the content and sets the cancel mark from isSelected. A click on a reason
 * row's layout reports the list element and its position to the listener set with
 * setItemSelectListener. Each holder is created by onCreateViewHolder with a view type and then
 * bound by position, as RecyclerView itself would do.
 */
package com.ss.android.article.base.feature.report.dialog.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.newmedia.activity.social.ReportItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The report dialog's reason list: rows, the "other" footer row, and picking a reason. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ReportAdapterTest {

    /**
     * Fills only the three fields the adapter reads; type picks the row kind, and isSelected picks
     * the label suffix and the cancel mark.
     */
    private static ReportItem item(int type, String content, boolean selected) {
        ReportItem item = new ReportItem();
        item.type = type;
        item.content = content;
        item.isSelected = selected;
        return item;
    }

    @Test
    public void reasonsBindWithSelectionAndTypeZeroIsTheCommentFooter() {
        List<ReportItem> items = new ArrayList<>();
        items.add(item(3, "Spam", true));
        items.add(item(5, "Fake", false));
        items.add(item(0, "", false));
        ReportAdapter adapter = new ReportAdapter(RuntimeEnvironment.getApplication(), items);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(3, adapter.getItemCount());
        // Types 3 and 5 both come out as view type 2, while the type 0 element at position 2 comes
        // out as view type 1.
        assertEquals(2, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(2));

        ReportAdapter.ReportViewHolder picked = (ReportAdapter.ReportViewHolder) adapter.onCreateViewHolder(parent, 2);
        adapter.onBindViewHolder(picked, 0);
        // A selected reason is bound as its content plus " (selected)", so "Spam" shows as "Spam
        // (selected)".
        assertEquals("Spam (selected)", picked.text.getText().toString());
        assertEquals(View.VISIBLE, picked.cancel.getVisibility());

        ReportAdapter.ReportViewHolder plain = (ReportAdapter.ReportViewHolder) adapter.onCreateViewHolder(parent, 2);
        adapter.onBindViewHolder(plain, 1);
        assertEquals("Fake", plain.text.getText().toString());
        // An unselected row hides the cancel mark with INVISIBLE rather than GONE, so the mark
        // keeps its space and the rows stay aligned.
        assertEquals(View.INVISIBLE, plain.cancel.getVisibility());

        // An empty type-0 element shows the fixed "other" text.
        ReportAdapter.ReportFooterViewHolder footer = (ReportAdapter.ReportFooterViewHolder) adapter.onCreateViewHolder(parent, 1);
        // The footer's own content is empty, and the bound text comes from the
        // report_dialog_comment_item string resource.
        adapter.onBindViewHolder(footer, 2);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.ss.android.article.weather.R.string.report_dialog_comment_item),
                footer.text.getText().toString());
    }

    @Test
    public void tappingAReasonHandsThatReasonToTheDialogAndAnEmptyListShowsNothing() {
        List<ReportItem> items = new ArrayList<>();
        items.add(item(3, "Spam", false));
        ReportAdapter adapter = new ReportAdapter(RuntimeEnvironment.getApplication(), items);
        final List<Object> got = new ArrayList<>();
        // Data and position are appended in that order, so one click adds exactly two entries.
        adapter.setItemSelectListener((view, data, position) -> {
            got.add(data);
            got.add(position);
        });
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 2);
        adapter.onBindViewHolder(holder, 0);
        ((ReportAdapter.ReportViewHolder) holder).layout.performClick();
        assertEquals(2, got.size());
        // The listener gets the same object that is in the list, not a copy.
        assertSame(items.get(0), got.get(0));
        assertEquals(0, got.get(1));

        assertEquals(0, new ReportAdapter(RuntimeEnvironment.getApplication(), new ArrayList<ReportItem>()).getItemCount());
        // A null list is counted as zero rows, the same as an empty one.
        assertEquals(0, new ReportAdapter(RuntimeEnvironment.getApplication(), null).getItemCount());
    }
}
