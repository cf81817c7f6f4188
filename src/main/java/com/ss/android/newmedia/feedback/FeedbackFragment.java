/*
 * Builds its view in code: a ListView over an ArrayAdapter of strings, with a centered text as its
 * empty view. refreshList runs FeedbackSender on a new thread, and the sender posts its result
 * through the WeakHandler. handleMsg then copies the FeedbackItems into items and rebuilds the
 * adapter's rows, or on an error changes the empty text. items is the state that handleMsg writes
 * and getItems reads.
 */
package com.ss.android.newmedia.feedback;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.weather.R;

import java.util.ArrayList;
import java.util.List;

/** The user's feedback and the team's replies, newest first; loaded when shown and on refreshList(). */
public class FeedbackFragment extends Fragment implements WeakHandler.IHandler {
    private final WeakHandler handler = new WeakHandler(this);
    private final List<FeedbackItem> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;
    private String appKey = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            appKey = getArguments().getString("key_appkey", "");
        }
        android.widget.FrameLayout root = new android.widget.FrameLayout(inflater.getContext());
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        emptyView = new TextView(inflater.getContext());
        emptyView.setText(R.string.feedback_empty);
        emptyView.setGravity(android.view.Gravity.CENTER);
        root.addView(list);
        root.addView(emptyView);
        list.setEmptyView(emptyView);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshList();
    }

    /** Loads the list again (after a new feedback was sent). */
    public void refreshList() {
        // Min id 0, the since-time read under the sync key, 50 items, max id 0 and query type 1;
        // because both ids are 0, FeedbackSender sends only appkey and count.
        final FeedbackQuery query = new FeedbackQuery(appKey, 0, FeedbackLogHelper.getInstance(getContext()).getLastFetchTime(true), 50, 0, 1);
        // Taken on the calling thread, so refreshList must be called while the fragment is
        // attached, since getContext() is needed here.
        final android.content.Context context = getContext().getApplicationContext();
        new Thread("FeedbackList") {
            @Override
            public void run() {
                new FeedbackSender(handler, context, query).sendRequest();
            }
        }.start();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMsg(Message msg) {
        // Drops results that arrive after the fragment is detached or before its view was built.
        if (!isAdded() || adapter == null) {
            return;
        }
        if (msg.what == FeedbackSender.MSG_LIST_OK && msg.obj instanceof List) {
            items.clear();
            items.addAll((List<FeedbackItem>) msg.obj);
            adapter.clear();
            for (FeedbackItem item : items) {
                // Type 0 rows are the user's own text; any other type gets the reply prefix.
                adapter.add((item.type == 0 ? "" : getString(R.string.feedback_reply_prefix)) + item.content);
            }
            adapter.notifyDataSetChanged();
        } else if (msg.what == FeedbackSender.MSG_LIST_ERROR) {
            // Only the empty text changes on error; rows already shown stay as they were.
            emptyView.setText(R.string.feedback_load_failed);
        }
    }

    /** The items shown now. */
    public List<FeedbackItem> getItems() {
        // Returns a copy, so callers cannot change the list behind the adapter.
        return new ArrayList<>(items);
    }
}
