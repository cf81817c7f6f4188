/*
 * Screen for adding subscriptions: a ListView of entry groups plus, in entry_list_container, an
 * EntryGroupFragment for the selected group. init finds the views and registers this activity as a
 * SubscribeManager entry listener. It builds the list from SubscribeManager.addEntries, then hides
 * the content behind a progress bar and asks the manager to refresh. onEntryChanged with
 * changeType 2 shows the content again and rebuilds the list. refreshList and
 * GroupItemClickListener both set the shared selectedGroup field and then call showGroupFragment,
 * while the launch extras choose the start group and the click label sent with analytics events.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.article.base.feature.subscribe.model.SubscribeChange;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EntryGroupListActivity extends SwipeBackBaseActivity implements
        SubscribeManager.EntryListener {
    /**
     * Static hook read at the top of most methods: when PatchProxy.isSupport accepts it for that
     * method's number and signature, the body is skipped and PatchProxy.accessDispatch runs
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Group to preselect, from the group_id extra. A value of 0 (the default) or a negative value
     * means no preference, and refreshList falls back to the first row.
     */
    private long groupId;

    /**
     * Rebuilt by each refreshList from SubscribeManager.addEntries; the adapter keeps its own
     * copy.
     */
    private List<EntryGroup> groups;

    private ListView groupListView;
    private View progressBar;
    private View contentLayout;

    /**
     * Group whose fragment is shown; package-private so GroupItemClickListener can set it before
     * calling showGroupFragment.
     */
    EntryGroup selectedGroup;

    /**
     * From the list_type extra, or -1 when the extra is missing; getClickEventName maps it to a
     * click label.
     */
    private int listType;
    private String fromCategory = null;
    /**
     * Parsed gd_ext_json extra. It stays null when the extra is missing, empty or not valid JSON,
     * and is sent as-is with the add_entry event.
     */
    private JSONObject gdExtJson = null;
    /**
     * Order matters here. initData must fill gdExtJson before the add_entry event at the end, the
     * views must be found before refreshList touches groupListView, and groupId must be read
     * before refreshList uses it to pick the start row.
     */
    @Override
    public void init() {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13812, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13812, new Class[0], Void.TYPE);
            return;
        }
        super.init();
        initData();
        mTitleView.setText(getString(R.string.title_add_subscribe_page));
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_subscibe_search, 0);
        mRightBtn.setOnClickListener(new SearchClickListener(this));
        groupListView = findViewById(R.id.group_list);
        progressBar = findViewById(R.id.progress_bar);
        contentLayout = findViewById(R.id.content_layout);
        // initialize runs before getInstance. The listener is added before refresh() so that the
        // refresh result reaches onEntryChanged.
        SubscribeManager.initialize((Context) this);
        SubscribeManager.getInstance().addEntryListener(this);

        if (getIntent() != null) {
            groupId = getIntent().getLongExtra("group_id", 0L);
        }
        refreshList();
        // Whatever the first refreshList drew stays hidden behind the progress bar until
        // onEntryChanged reports changeType 2.
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        SubscribeManager.getInstance().refresh();
        // Logs add_entry with zero group and item ids, the click label from getClickEventName and
        // the parsed extra, or null if there was none.
        sendEventWithExtra("add_entry", 0L, 0L, gdExtJson);
    }

    /**
     * Copies the launch extras into fields. With no intent, listType keeps its field default 0
     * rather than -1, and fromCategory and gdExtJson stay null.
     */
    private void initData() {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13813, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13813, new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            listType = intent.getIntExtra("list_type", -1);
            fromCategory = intent.getStringExtra("from_category");
            String gdExtStr = intent.getStringExtra("gd_ext_json");
            if (!StringUtils.isEmpty(gdExtStr)) {
                try {
                    gdExtJson = new JSONObject(gdExtStr);
                }
                catch (JSONException e) {
                    // A malformed string is only logged; gdExtJson stays null and the screen still
                    // opens.
                    Logger.e("EntryGroupListActivity","exception in initData " + e.toString());
                }

            }

        }
    }

    /**
     * Removes the listener added in init, so later SubscribeManager changes no longer call into
     * this activity.
     */
    @Override
    public void onDestroy() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13814, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13814, new Class[0], Void.TYPE);
            return;
        }
        SubscribeManager.getInstance().removeEntryListener(this);
        super.onDestroy();
    }

    /**
     * When this activity is the root of its task, finishing it alone would close the task, so the
     * app's launch intent is fetched first and started after finish(); otherwise the activity just
     * finishes. The isFinishing check makes a second press during finishing do nothing.
     */
    @Override
    public void onBackPressed() {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13815, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13815, new Class[0], Void.TYPE);
        } else if (!isFinishing()) {
            Intent intent = null;
            if (isTaskRoot()) {
                intent = IntentUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.entry_group_list_activity;
    }

    @Override
    public int getDayBackgroundRes() {
        return R.color.activity_bg_color;
    }

    /**
     * Unlike getDayBackgroundRes, which returns the color id directly, the night value goes
     * through ThemeResources.passThroughResId with the night flag set.
     */
    @Override
    public int getNightBackgroundRes() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13816, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13816, new Class[0], Integer.TYPE)).intValue() : ThemeResources.passThroughResId(R.color.activity_bg_color, true);
    }

    /**
     * Logs a search event under subscription and opens the search activity by class name, so that
     * class is not referenced at compile time. If no such activity is declared, startActivity
     * throws ActivityNotFoundException.
     */
    public void startSearch() {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13817, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13817, new Class[0], Void.TYPE);
            return;
        }
        sendEvent("search");
        Intent searchIntent = new Intent();
        searchIntent.setClassName(this, "com.ss.android.article.base.feature.pgc.PgcSearchActivity");
        startActivity(searchIntent);
    }

    /**
     * Reacts only while isActive() is true and only to changeType 2. Content is made visible
     * before refreshList so that an empty result can still hide it again.
     */
    @Override
    public void onEntryChanged(SubscribeChange change) {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{change}, this, patchRedirect, false, 13818, new Class[]{SubscribeChange.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{change}, this, patchRedirect, false, 13818, new Class[]{SubscribeChange.class}, Void.TYPE);
        } else if (isActive() && change.changeType == 2) {
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            refreshList();
        }
    }

    /**
     * Rebuilds the adapter from SubscribeManager's current groups and checks one row. It uses the
     * row checked before the rebuild if that row is still in range, else the row whose id equals
     * groupId, else row 0. Example: nothing checked, groupId 7 and group ids [3, 7, 9] give row 1.
     * The chosen group is then shown through showGroupFragment.
     */
    private void refreshList() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13819, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13819, new Class[0], Void.TYPE);
            return;
        }
        // Read before setAdapter replaces the adapter, so the previous check survives a refresh.
        int selectedPos = groupListView.getCheckedItemPosition();
        groups = new ArrayList<EntryGroup>();
        SubscribeManager.getInstance().addEntries(groups);

        // With no groups, the content stays hidden, no fragment is shown and no click listener is
        // set; selectedGroup keeps its old value.
        if (groups == null || groups.size() <= 0) {
            contentLayout.setVisibility(View.GONE);
            return;
        }
        groupListView.setAdapter(new GroupAdapter(groups));
        // A saved position beyond the new size, e.g. 5 with only 3 groups, falls through to the
        // groupId search.
        if (selectedPos != ListView.INVALID_POSITION && selectedPos < groups.size()) {
            groupListView.setItemChecked(selectedPos, true);
            selectedGroup = groups.get(selectedPos);
        } else {
            // If groupId is 0 or matches no group, row 0 is used.
            int index = 0;
            if (groupId > 0) {
                for (int i = 0; i < groups.size(); i++) {
                    EntryGroup group = groups.get(i);
                    if (group.id == groupId) {
                        index = i;
                        break;
                    }
                }
            }
            groupListView.setItemChecked(index, true);
            selectedGroup = groups.get(index);
        }
        showGroupFragment();
        // Set again on each rebuild, replacing the previous listener.
        groupListView.setOnItemClickListener(new GroupItemClickListener(this));
    }

    /**
     * Does nothing while selectedGroup is null. Otherwise it builds a new EntryGroupFragment with
     * the group's id under group_id and replaces whatever is in entry_list_container, so only one
     * group's fragment is attached at a time.
     */
    void showGroupFragment() {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13820, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13820, new Class[0], Void.TYPE);
        } else if (selectedGroup != null) {
            EntryGroupFragment groupFragment = new EntryGroupFragment();
            Bundle args = new Bundle();
            args.putLong("group_id", selectedGroup.id);
            groupFragment.setArguments(args);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.entry_list_container, groupFragment)
                    .commit();
        }
    }

    /**
     * Logs tag under the subscription category with no ids or extra.
     */
    public void sendEvent(String tag) {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{tag}, this, patchRedirect, false, 13821, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, patchRedirect, false, 13821, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger.onEvent(this, "subscription", tag);
        }
    }

    /**
     * The groupId parameter shadows the field of the same name; init passes 0 for both ids.
     * Nothing is logged when StringUtils.isEmpty(tag) is true, but an empty click label from
     * getClickEventName is still sent.
     */
    public void sendEventWithExtra(String tag, long groupId, long itemId, JSONObject extra) {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{tag, new Long(groupId), new Long(itemId), extra}, this, patchRedirect, false, 13822, new Class[]{String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Long(groupId), new Long(itemId), extra}, this, patchRedirect, false, 13822, new Class[]{String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE);
        } else {
            String clickEventName = getClickEventName();
            if(!StringUtils.isEmpty(tag)) {
                EventLogger.onEvent(this, tag, clickEventName, groupId, itemId, extra);
            }
        }
    }


    /**
     * Maps listType to a click label. Type 1 gives click_headline for category __all__, or click_
     * plus the category otherwise (from_category news gives click_news). Type 3 gives
     * click_search, 4 gives click_pgc_list and 2 gives click_favorite. Any other type, or type 1
     * with no category, returns the empty string.
     */
    public String getClickEventName() {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13823, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13823, new Class[0], String.class);
        }
        String clickEventName = "";
        if (StringUtils.isEmpty(clickEventName)) {
            if (listType == 1) {
                if ("__all__".equals(fromCategory)){
                    clickEventName = "click_headline";
                } else if (!StringUtils.isEmpty(fromCategory)){
                    clickEventName = "click_" + fromCategory;
                }
            } else if(listType == 3) {
                clickEventName = "click_search";
            } else if(listType == 4) {
                clickEventName = "click_pgc_list";
            } else if(listType == 2) {
                clickEventName = "click_favorite";
            }
        }
        return clickEventName;
    }

    /**
     * Binds one row per EntryGroup, showing its name with the day or night styling that is current
     * at bind time.
     */
    private static class GroupAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<EntryGroup> groups = new ArrayList<EntryGroup>();

        /**
         * Copies the groups into its own list, so later changes to the collection passed in don't
         * alter the rows.
         */
        public GroupAdapter(Collection<EntryGroup> groups) {
            this.groups.addAll(groups);
        }

        @Override
        public int getCount() {
            final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13826, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13826, new Class[0], Integer.TYPE)).intValue() : groups.size();
        }

        @Override
        public Object getItem(int position) {
            final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 13827, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 13827, new Class[]{Integer.TYPE}, Object.class) : groups.get(position);
        }

        /**
         * Ids are the positions themselves, not group ids.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 13828, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 13828, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            // Inflates a row only when no recycled view is given. The ViewHolder stored in the tag
            // lets recycled rows skip the findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.entry_group_item, parent, false);

                ViewHolder holder = new ViewHolder();

                holder.textView = convertView.findViewById(R.id.text);
                holder.container = convertView.findViewById(R.id.container);
                holder.indicatorView = convertView.findViewById(R.id.entry_group_indicator);

                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            EntryGroup group = groups.get(position);
            holder.textView.setText(group.name);

            // Styling is applied on every bind, not only at inflation, so a recycled row picks up
            // a night-mode change the next time it is bound.
            applyTheme(holder);

            return convertView;
        }

        /**
         * Reads AppData's night-mode flag and sets the row background, text color list and
         * indicator background from their themed resource ids.
         */
        private void applyTheme(ViewHolder holder) {
            final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 13829, new Class[]{ViewHolder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 13829, new Class[]{ViewHolder.class}, Void.TYPE);
                return;
            }
            boolean isNightTheme = AppData.inst().isNightMode();
            holder.container.setBackgroundResource(ThemeResources.passThroughResId(
                    R.drawable.bg_entry_group_item, isNightTheme));
            Context ctx = holder.container.getContext();

            holder.textView.setTextColor(ctx.getResources().getColorStateList(ThemeResources
                    .passThroughResId(R.color.entry_group_text, isNightTheme)));
            holder.indicatorView.setBackgroundResource(
                    ThemeResources.passThroughResId(R.drawable.entry_group_list_item_indicator, isNightTheme)
            );
        }

        private static class ViewHolder {
            public TextView textView;
            public View container;
            public ImageView indicatorView;
        }
    }
}
