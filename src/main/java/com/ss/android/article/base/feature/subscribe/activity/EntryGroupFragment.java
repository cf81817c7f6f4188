/*
 * Shows the entries of one entry group, chosen by the "group_id" argument, in a list built in
 * code. Each time SubscribeManager reports a change, the fragment refills its list from the
 * manager's groups, keeping only those whose id matches, and the adapter redraws the rows.
 * Relation changes from RelationManager go to the subscribe button of each row on screen. Both
 * listeners are registered in onCreateView and removed in onDestroyView, so they are held only
 * while the view exists.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.RelationModel;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.SubscribeChange;
import com.ss.android.article.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one entry group (argument "group_id"), each with its name, description and a
 * subscribe button. The list follows SubscribeManager's changes; the answer to a subscribe (a
 * follow of the entry's user) goes to the buttons shown.
 */
public class EntryGroupFragment extends Fragment implements SubscribeManager.EntryListener,
        RelationManager.RelationListener {
    /**
     * Shared state: loadEntries refills it, and the adapter reads it by position.
     */
    private final List<EntryItem> entries = new ArrayList<>();
    private EntryAdapter adapter;
    private long groupId;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the id is 0, so only a group whose id is 0 would match.
        groupId = getArguments() != null ? getArguments().getLong("group_id") : 0L;
        listView = new ListView(inflater.getContext());
        adapter = new EntryAdapter(inflater);
        listView.setAdapter(adapter);
        // The adapter is set before the first load, so loadEntries finds it non-null and the first
        // fill is drawn.
        loadEntries();
        SubscribeManager.getInstance().addEntryListener(this);
        RelationManager.getInstance(inflater.getContext()).addListener(this);
        return listView;
    }

    @Override
    public void onDestroyView() {
        SubscribeManager.getInstance().removeEntryListener(this);
        RelationManager.getInstance(getContext()).removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onRelationChanged(int result, int msgId, RelationModel user) {
        // Only rows laid out as children of the list are told. A row scrolled off screen is bound
        // again through getView when it returns. A null user skips the loop entirely.
        for (int i = 0; user != null && i < listView.getChildCount(); i++) {
            View button = listView.getChildAt(i).findViewById(R.id.entry_subscribe);
            if (button instanceof SubscribeButton) {
                ((SubscribeButton) button).onSubscribeResult(user.mUserId, result);
            }
        }
    }

    /**
     * This two-argument form does nothing; only the form with a message id updates the buttons.
     */
    @Override
    public void onRelationChanged(int result, RelationModel user) {
    }

    @Override
    public void onEntryChanged(SubscribeChange change) {
        loadEntries();
    }

    private void loadEntries() {
        List<EntryGroup> groups = new ArrayList<>();
        SubscribeManager.getInstance().addEntries(groups);
        entries.clear();
        for (EntryGroup group : groups) {
            // Every group whose id matches adds its entries, so two groups sharing an id would
            // both be shown, one after the other.
            if (group.id == groupId) {
                entries.addAll(group.entries);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class EntryAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        EntryAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public EntryItem getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the entries' own ids, not their positions.
            return entries.get(position).mId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a reused view keeps its old texts until the setters below
            // overwrite them, and its button is pointed at the new entry.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.entry_item, parent, false);
            }
            EntryItem item = getItem(position);
            ((TextView) convertView.findViewById(R.id.entry_name)).setText(item.mName);
            ((TextView) convertView.findViewById(R.id.entry_description)).setText(item.mDescription);
            ((SubscribeButton) convertView.findViewById(R.id.entry_subscribe)).setEntryItem(item);
            return convertView;
        }
    }
}
