/*
 * Checks that HuoshanFeedPresenter builds rows only for the short-video cell in a mixed feed list,
 * and that it binds the cell's parsed JSON into that row. A cell is filled through
 * CellRef.extractUgc and placed after a plain CellRef in a FeedState's items, and the presenter is
 * handed that state. createView is then called by list position: position 0 is the article and
 * position 1 the video cell. holder.feedItem coming back as the cell shows that the positions
 * index into state.items, so setState comes first.
 */
package com.ss.android.lite.huoshan.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.feed.FeedState;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedCell;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The main feed's short-video cell: claimed by its own view type, drawn with title, length and author. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class HuoshanFeedPresenterTest {

    @Test
    public void shortVideoCellIsClaimedAndDrawnArticlesAreLeftToTheFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HuoshanFeedCell cell = new HuoshanFeedCell(49, "__all__", 0L);
        // The duration of 125 seconds becomes the "02:05" checked below. The user's name and
        // play_count feed the info line. extractUgc returns true once the cell is filled.
        assertTrue(CellRef.extractUgc(cell, new JSONObject("{\"id\":77,\"raw_data\":{\"title\":\"a cat\","
                + "\"video\":{\"duration\":125},\"user\":{\"info\":{\"name\":\"ann\"}},\"action\":{\"play_count\":9},"
                + "\"detail_schema\":\"sslocal://ugc_video?id=77\"}}"), true));
        CellRef article = new CellRef(0);
        List<CellRef> items = new ArrayList<>();
        items.add(article);
        items.add(cell);
        FeedState state = new FeedState();
        state.context = app;
        state.items = items;
        HuoshanFeedPresenter presenter = new HuoshanFeedPresenter();
        presenter.setState(state);

        // The presenter's type for the plain article is 0, while the video cell gets 16.
        assertEquals(0, presenter.getItemType(article));
        assertEquals(16, presenter.getItemType(cell));
        // For position 0, the article, createView returns null, so the feed builds that row
        // itself.
        assertNull(presenter.createView(0, null, new FrameLayout(app), false, false));

        View view = presenter.createView(1, null, new FrameLayout(app), false, false);
        assertNotNull(view);
        assertEquals("a cat", ((TextView) view.findViewById(R.id.title_text)).getText().toString());
        // The info line joins the author's name and the play count with " · ", then adds the word
        // "plays".
        assertEquals("ann · 9 plays", ((TextView) view.findViewById(R.id.huoshan_cell_info)).getText().toString());
        // The row's holder rides on the view's tag, and it keeps the cell it was bound to.
        HuoshanFeedCardHolder holder = (HuoshanFeedCardHolder) view.getTag();
        assertEquals(cell, holder.feedItem);
        // 125 seconds is 2 minutes and 5 seconds, shown as zero-padded minutes and seconds:
        // "02:05".
        assertEquals("02:05", holder.videoTime.getText().toString());
        // a reused row keeps its holder
        assertEquals(view, presenter.createView(1, view, new FrameLayout(app), false, false));
    }
}
