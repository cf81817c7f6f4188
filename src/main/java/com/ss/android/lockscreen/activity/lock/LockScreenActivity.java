/*
 * Shows a lock screen over the keyguard with the time, the date and a column of article cards.
 * onCreate sets the window flags, writes the time and date once, and starts a background thread.
 * That thread fetches FEED_URL through the host's NetworkDepend, parses the answer with parseCells
 * and posts showCells back to the UI thread. showCells inflates one card per cell, binds its
 * picture only when the host gives an ImageDepend and the card has a URL, wires the card's taps
 * through bindCellClicks, and makes the first card current. Both tap callbacks end in openCell.
 */
package com.ss.android.lockscreen.activity.lock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.feature.feed.presenter.FeedQueryTask;
import com.ss.android.article.weather.R;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.activity.lock.listener.ActivityState;
import com.ss.android.lockscreen.http.data.ScreenCell;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lock-screen SDK's lock screen, which LockScreenManager.onScreenOff starts while the lock
 * screen is on: over the keyguard it shows the time, the date and the host's newest articles as
 * cards (fetched through the host's NetworkDepend, pictures bound through its ImageDepend). A tap on
 * a card or on its summary goes through the cell listeners to this screen's CellListener, which
 * opens the article through the host (HostInfoDepend.openUrl) and leaves the lock screen.
 */
public class LockScreenActivity extends ActivityState implements ActivityState.CellListener {
    /**
     * Asks for four articles of the __all__ category; the number of cards shown is however many
     * entries the answer's data array holds.
     */
    static final String FEED_URL = FeedQueryTask.FEED_URL + "?category=__all__&count=4";

    private ViewGroup cellsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags go on the window before the content is set, so the screen can appear over the
        // keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_lock_screen);
        rootView = findViewById(R.id.lock_screen_root);
        cellsView = findViewById(R.id.lock_screen_cells);
        // Points ActivityState's cell listener at this screen, whose two callbacks both end in
        // openCell.
        cellListener = this;
        // One Date feeds both texts, so time and date agree; neither is refreshed while the screen
        // stays up.
        Date now = new Date();
        ((TextView) findViewById(R.id.lock_screen_time)).setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(now));
        ((TextView) findViewById(R.id.lock_screen_date)).setText(new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(now));
        new Thread(new Runnable() {
            @Override
            public void run() {
                LockScreenManager.NetworkDepend network = LockScreenManager.getInstance().getNetworkDepend();
                // With no NetworkDepend, null is parsed, which throws inside parseCells and yields
                // no cards.
                final List<ScreenCell> cells = parseCells(network == null ? null : network.doGet(FEED_URL));
                // Views may be touched only on the UI thread, so building the cards is posted back
                // to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCells(cells);
                    }
                });
            }
        }, "lock_screen_feed").start();
    }

    /** The feed answer's articles as cards; an answer that is missing or not JSON gives none. */
    static List<ScreenCell> parseCells(String response) {
        List<ScreenCell> cells = new ArrayList<>();
        // Any failure keeps the cards parsed so far: for example, a data array whose third entry
        // is not an object gives two cards.
        try {
            JSONArray data = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                ScreenCell cell = new ScreenCell();
                // The opt getters fill missing keys with 0, false or an empty string, so a card
                // may have an empty title.
                cell.groupId = item.optLong("group_id");
                cell.itemId = item.optLong("item_id");
                cell.video = item.optBoolean("has_video");
                cell.title = item.optString("title");
                cell.abstractText = item.optString("abstract");
                cell.url = item.optString("article_url");
                JSONObject image = item.optJSONObject("middle_image");
                JSONArray images = item.optJSONArray("image_list");
                // middle_image is preferred, then the first image_list entry; when neither exists,
                // imageUrl is null and the card gets no picture.
                if (image == null && images != null && images.length() > 0) {
                    image = images.optJSONObject(0);
                }
                cell.imageUrl = image == null ? null : image.optString("url");
                cells.add(cell);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cells;
    }

    void showCells(List<ScreenCell> cells) {
        // The fetch may finish after the screen has begun closing; then no cards are built.
        if (isFinishing()) {
            return;
        }
        LockScreenManager.ImageDepend images = LockScreenManager.getInstance().getImageDepend();
        for (ScreenCell cell : cells) {
            View card = LayoutInflater.from(this).inflate(R.layout.lock_screen_cell, cellsView, false);
            ((TextView) card.findViewById(R.id.lock_screen_cell_title)).setText(cell.title);
            TextView summary = card.findViewById(R.id.lock_screen_cell_abstract);
            summary.setText(cell.abstractText);
            if (images != null && !TextUtils.isEmpty(cell.imageUrl)) {
                images.bindImage(this, (ImageView) card.findViewById(R.id.lock_screen_cell_image), cell.imageUrl);
            }
            bindCellClicks(card, summary, cell);
            cellsView.addView(card);
        }
        // An empty answer leaves currentCell as it was.
        if (!cells.isEmpty()) {
            ScreenCell.currentCell = cells.get(0);
        }
    }

    @Override
    public void onAbstractClick(View view, ScreenCell cell) {
        openCell(cell);
    }

    @Override
    public void onCellClick(View rootView, ScreenCell cell) {
        openCell(cell);
    }

    private void openCell(ScreenCell cell) {
        LockScreenManager.HostInfoDepend host = LockScreenManager.getInstance().getHostInfoDepend();
        // Without a host or a URL the tap does nothing and the lock screen stays up; otherwise the
        // article opens and the screen closes.
        if (host != null && !TextUtils.isEmpty(cell.url)) {
            host.openUrl(this, cell.url);
            finish();
        }
    }
}
