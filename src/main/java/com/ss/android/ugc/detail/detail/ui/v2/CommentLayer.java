/*
 * A comment panel for one video. show refreshes the count title, asks the activity to attach the
 * view and, on the first show only, starts a background load of the first 20 comments. The result
 * is posted to a main-thread handler and bound as text rows unless release has run. A failed load
 * clears the loaded flag, so the next show tries again. hide just detaches the view, and release
 * also drops any queued posts. All flags are read and written on the main thread.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.weather.R;
import com.ss.android.ugc.detail.comment.api.CommentApi;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.detail.CommentPublishDialog;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.ss.android.ugc.detail.detail.parser.CommentParser;
import com.ss.android.ugc.detail.detail.ui.DetailConfig;
import com.ss.android.ugc.detail.detail.ui.v2.view.DetailFragment;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment panel of one short video: its comment count and the first comments, loaded from
 * the server when the panel is first shown. The activity places the panel (showCommentView).
 */
public class CommentLayer {
    private final ViewGroup view;
    private final TikTokDetailActivity host;
    private final DetailConfig config;
    private final TextView titleView;
    private final LinearLayout listView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set before a load starts and cleared only on failure. Repeated shows therefore never start a
     * second load while one is running or after one has succeeded.
     */
    private boolean loaded;
    /**
     * Checked before binding, so a load that finishes after release touches no views.
     */
    private boolean released;

    public CommentLayer(ViewGroup view, final Activity activity, DetailFragment fragment, TikTokDetailActivity host, DetailConfig config) {
        this.view = view;
        this.host = host;
        this.config = config;
        titleView = view.findViewById(R.id.comment_layer_title);
        listView = view.findViewById(R.id.comment_layer_list);
        View write = view.findViewById(R.id.comment_layer_write);
        if (write != null) {
            // the write entry opens the comment dialog for this video
            write.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read at tap time, so tapping before it exists does nothing.
                    FeedItem item = CommentLayer.this.config.getFeedItem();
                    if (item != null && activity != null) {
                        new CommentPublishDialog(activity, item.getGroupId(), item.getGroupId()).show();
                    }
                }
            });
        }
        View close = view.findViewById(R.id.comment_layer_close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        }
    }

    public View getView() {
        return view;
    }

    public boolean isShowing() {
        // A hidden panel is detached rather than made GONE. It reads as not showing even though
        // its visibility is still VISIBLE.
        return view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }

    public void show() {
        FeedItem item = config.getFeedItem();
        if (item == null) {
            // With no item, nothing is attached and loaded stays false, so a later show still
            // loads.
            return;
        }
        updateCount(item.getGroupId());
        if (host != null) {
            host.showCommentView(view);
        }
        if (!loaded) {
            loaded = true;
            // Later shows only refresh the count and reattach the panel. The list is not reloaded.
            loadComments(item.getGroupId());
        }
    }

    public void hide() {
        // showCommentView reattaches the panel. Detaching it here frees the container slot.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void updateCount(long groupId) {
        FeedItem item = config.getFeedItem();
        // Counts for another video are ignored. An update for group 42 while the panel shows group
        // 43 changes nothing.
        if (item != null && item.getGroupId() == groupId && item.getStats() != null) {
            titleView.setText(view.getResources().getString(R.string.tiktok_comment_count, item.getStats().getCommentCount()));
        }
    }

    private void loadComments(final long groupId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ItemComment> comments = new ArrayList<>();
                try {
                    // First page only: offset 0, at most 20 comments. The answer is a JSON object
                    // whose data array holds the cells.
                    JSONArray data = new JSONObject(CommentApi.loadComments(String.valueOf(groupId), 0, 20)).optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject cell = data.optJSONObject(i);
                        // A cell may wrap its comment under "comment". Otherwise the cell itself
                        // is parsed as the comment.
                        JSONObject comment = cell != null ? cell.optJSONObject("comment") : null;
                        comments.add(CommentParser.parseComment((comment != null ? comment : cell).toString()));
                    }
                } catch (Exception e) {
                    // Any failure drops the partly built list. loaded is cleared on the main
                    // thread so it does not race with show.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loaded = false;
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // release removes posts that are already queued. This check covers a post
                        // queued after release by a thread still running.
                        if (!released) {
                            bindComments(comments);
                        }
                    }
                });
            }
        }, "short-video-comments").start();
    }

    private void bindComments(List<ItemComment> comments) {
        // Earlier rows are removed first, so binding twice does not duplicate comments.
        listView.removeAllViews();
        for (ItemComment comment : comments) {
            TextView text = new TextView(view.getContext());
            // A comment without a user shows as ": " followed by its text.
            String name = comment.getUser() != null ? comment.getUser().mScreenName : "";
            text.setText(name + ": " + comment.getContent());
            // setPadding takes pixels, so these 8s are not scaled by density.
            text.setPadding(0, 8, 0, 8);
            listView.addView(text);
        }
    }

    public void release() {
        released = true;
        // Drops any queued bind or flag reset, so nothing runs against the panel after release.
        handler.removeCallbacksAndMessages(null);
        hide();
    }
}
