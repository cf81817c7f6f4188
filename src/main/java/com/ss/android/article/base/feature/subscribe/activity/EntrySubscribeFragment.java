/*
 * Lists the entry states held for the user under a clickable header row that opens
 * EntryGroupListActivity. On creation it sets up SubscribeManager with the context, registers as
 * its entry listener, asks it to load and refresh, and fills the list once. After that, every
 * entry change refills the list. The listener is removed in onDestroyView.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.EntryState;
import com.ss.android.article.base.feature.subscribe.model.SubscribeChange;
import com.ss.android.article.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's subscribed entries, each with a subscribe button, and a row that opens the entry
 * groups (EntryGroupListActivity) to subscribe to more. The list follows SubscribeManager.
 */
public class EntrySubscribeFragment extends Fragment implements SubscribeManager.EntryListener {
    private final List<EntryState> states = new ArrayList<>();
    private StateAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        TextView addView = (TextView) inflater.inflate(R.layout.entry_subscribe_add, listView, false);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), EntryGroupListActivity.class));
            }
        });
        // As a header it sits above the adapter's rows and is not counted by getCount.
        listView.addHeaderView(addView);
        adapter = new StateAdapter(inflater);
        listView.setAdapter(adapter);
        // initialize runs before getInstance so the shared manager is set up with this context
        // first.
        SubscribeManager.initialize(inflater.getContext());
        SubscribeManager manager = SubscribeManager.getInstance();
        // Registering before refresh lets changes caused by the refresh reach onEntryChanged.
        manager.addEntryListener(this);
        manager.ensureLoaded(0);
        manager.refresh();
        // Shows what the manager holds now, without waiting for a change.
        loadStates();
        return listView;
    }

    @Override
    public void onDestroyView() {
        SubscribeManager.getInstance().removeEntryListener(this);
        super.onDestroyView();
    }

    @Override
    public void onEntryChanged(SubscribeChange change) {
        loadStates();
    }

    private void loadStates() {
        // The list is emptied first and then handed to removeEntries; the adapter shows whatever
        // it holds afterwards.
        states.clear();
        SubscribeManager.getInstance().removeEntries(states);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class StateAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        StateAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return states.size();
        }

        @Override
        public EntryState getItem(int position) {
            return states.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids come from each state's entryId.
            return states.get(position).entryId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the same row layout as EntryGroupFragment, binding the state's item to the
            // name, description and subscribe button.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.entry_item, parent, false);
            }
            EntryState state = getItem(position);
            ((TextView) convertView.findViewById(R.id.entry_name)).setText(state.item.mName);
            ((TextView) convertView.findViewById(R.id.entry_description)).setText(state.item.mDescription);
            ((SubscribeButton) convertView.findViewById(R.id.entry_subscribe)).setEntryItem(state.item);
            return convertView;
        }
    }
}
