/*
 * Shows menu rows from grouped MineMenuItem lists and keeps them in step with later lists through
 * setItems. setItems asks MineTabHelper.isSameGroups whether the new groups match the current
 * ones. On a match, updateItems rewrites description text, colour, tag and dot state, and the view
 * tags, in place. Otherwise most indexes are cleared, all child views are removed and buildItems
 * creates fresh rows. The key-indexed maps let updateItems and hideRedDot reach a row's sub-views
 * without searching the children. reportRedDots sends a show event for each on-screen row whose
 * key maps to a tab name.
 */
package com.ss.android.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.MineTagView;
import com.ss.android.article.common.helper.RedDotEventHelper;
import com.ss.android.article.weather.R;
import com.ss.android.mine.menu.MineMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds rows from groups of MineMenuItem. Rows in a group are split by thin dividers, groups by a
 * 10dp separator, and one final divider closes the list. Example: [[a,b],[c]] gives a, divider, b,
 * separator, c, divider. Views are indexed by item.key. With duplicate keys, the later row
 * overwrites the map entry, so updates reach only that row.
 */
public class MineItemLayout extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    Context context;
    /**
     * Description views by item key; the mine_notification row is deliberately left out, see
     * addItemView.
     */
    private Map<String, TextView> descViewMap;
    private Map<String, View> dotViewMap;
    private List<View> dividerViews;
    /**
     * Built once in the constructor and posted again after every setItems call.
     */
    private Runnable refreshRunnable;
    private LayoutInflater inflater;
    private AppData app;
    /**
     * The current groups; null until the first setItems, and passed to isSameGroups as the old
     * value.
     */
    private List<List<MineMenuItem>> items;
    private Map<String, View> itemViewMap;
    OnItemClickListener itemClickListener;
    private Map<String, MineTagView> tagViewMap;
    private List<TextView> titleViews;
    private List<ImageView> arrowViews;
    private List<View> separatorViews;
    private OnLongClickListener itemLongClick;
    private OnClickListener itemClick;
    /**
     * Scratch rect reused by reportRedDots for getGlobalVisibleRect, so no new Rect is allocated
     * per row.
     */
    private Rect visibleRect;

    /**
     * Receives the MineMenuItem of a tapped or long-pressed row.
     */
    public interface OnItemClickListener {
        void onItemClick(MineMenuItem menuItem);

        void onItemLongClick(MineMenuItem menuItem);
    }

    public MineItemLayout(Context context) {
        this(context, null);
    }

    public MineItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The maps and lists are created here, before any setItems, so the first setItems call can
     * clear them safely. A single click listener and a single long-click listener instance serve
     * every row.
     */
    public MineItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.titleViews = new ArrayList();
        this.arrowViews = new ArrayList();
        this.dividerViews = new ArrayList();
        this.separatorViews = new ArrayList();
        this.itemViewMap = new HashMap();
        this.tagViewMap = new HashMap();
        this.dotViewMap = new HashMap();
        this.descViewMap = new HashMap();
        this.visibleRect = new Rect();
        this.itemClick = new MineItemClickListener(this);
        this.itemLongClick = new MineItemLongClickListener(this);
        this.refreshRunnable = new MineItemLayoutRunnable(this);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.app = AppData.getInstance4();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Stored in a package-visible field, where MineItemClickListener and
        // MineItemLongClickListener, built with this layout, can reach it.
        this.itemClickListener = listener;
    }

    public void setItems(List<List<MineMenuItem>> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, 22713, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, patchRedirect, false, 22713, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // When the groups match, the existing views are kept and only their contents are
        // refreshed. The new list still replaces this.items, so the next comparison uses it.
        if (MineTabHelper.isSameGroups(this.items, items)) {
            this.items = items;
            updateItems(this.items);
        } else {
            this.items = items;
            // These are cleared before buildItems because addItemView fills itemViewMap,
            // tagViewMap and descViewMap again from the new items, so a key that is gone from the
            // new items has no entry left in those three maps.
            this.titleViews.clear();
            this.arrowViews.clear();
            this.dividerViews.clear();
            this.separatorViews.clear();
            this.itemViewMap.clear();
            this.tagViewMap.clear();
            this.descViewMap.clear();
            removeAllViews();
            buildItems();
        }
        // Posted on both paths, so the runnable runs later on the view's message queue rather than
        // inside setItems.
        post(this.refreshRunnable);
    }

    public void updateItems(List<List<MineMenuItem>> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, 22714, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, patchRedirect, false, 22714, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Items are matched to existing views by key only. A key with no stored view is skipped,
        // so an item that is new to the list gets no row on this path.
        for (List<MineMenuItem> list : items) {
            for (MineMenuItem item : list) {
                if (this.descViewMap.containsKey(item.key)) {
                    // The mine_settings row always has its description cleared here, whatever
                    // rightText holds, although addItemView showed its rightText.
                    if (StringUtils.equal(item.key, "mine_settings")) {
                        this.descViewMap.get(item.key).setText("");
                    } else {
                        this.descViewMap.get(item.key).setText(item.rightText);
                        // An empty rightColor keeps the previous colour. A non-empty value must be
                        // parseable by Color.parseColor, which throws IllegalArgumentException
                        // otherwise.
                        if (!TextUtils.isEmpty(item.rightColor)) {
                            this.descViewMap.get(item.key).setTextColor(Color.parseColor(item.rightColor));
                        }
                    }
                }
                if (this.tagViewMap.containsKey(item.key) && this.dotViewMap.containsKey(item.key)) {
                    // Both maps must have the key, because updateTagViews receives the tag view
                    // and the dot view together.
                    MineTabHelper.updateTagViews(item, this.tagViewMap.get(item.key), this.dotViewMap.get(item.key), item.tipNew);
                }
                if (this.itemViewMap.containsKey(item.key)) {
                    // The row's view tag, first set to its item in addItemView, is replaced with
                    // the new item object.
                    this.itemViewMap.get(item.key).setTag(item);
                }
            }
        }
    }

    private void buildItems() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22715, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22715, new Class[0], Void.TYPE);
            return;
        }
        // Example with groups of sizes 2 and 1: row, divider, row, then the separator because
        // group 0 is not last, then a row with no divider, then the final divider.
        for (int i = 0; i < this.items.size(); i++) {
            List<MineMenuItem> currentGroups = (List) this.items.get(i);
            for (int j = 0; j < currentGroups.size(); j++) {
                addItemView(currentGroups.get(j));
                if (j != currentGroups.size() - 1) {
                    addDivider();
                }
            }
            if (i != this.items.size() - 1) {
                View separator = new View(this.context);
                separator.setBackgroundColor(getResources().getColor(R.color.ssxinmian3));
                // A width of -1 is ViewGroup.LayoutParams.MATCH_PARENT; the height is 10dp
                // converted to pixels.
                addView(separator, new ViewGroup.LayoutParams(-1, (int) ViewUtils.dip2Px(this.context, 10.0f)));
                this.separatorViews.add(separator);
            }
        }
        // Added after the loop, so an empty items list still produces a single divider.
        addDivider();
    }

    private void addDivider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22716, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22716, new Class[0], Void.TYPE);
            return;
        }
        View divider = new View(this.context);
        this.dividerViews.add(divider);
        divider.setBackgroundColor(getResources().getColor(R.color.ssxinxian1));
        // Full width (-1) with 15dp margins on both sides, so the thin line is inset from both
        // edges of the list.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, (int) ViewUtils.dip2Px(this.context, 0.5f));
        lp.leftMargin = (int) ViewUtils.dip2Px(this.context, 15.0f);
        lp.rightMargin = (int) ViewUtils.dip2Px(this.context, 15.0f);
        addView(divider, lp);
    }

    private void addItemView(MineMenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 22717, new Class[]{MineMenuItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 22717, new Class[]{MineMenuItem.class}, Void.TYPE);
            return;
        }
        // Inflated with this as parent but not attached, so the layout params come from this
        // layout while addView at the end adds the row only after its tag, text and sub-views are
        // set up.
        View layout = this.inflater.inflate(R.layout.mine_item_layout_2, this, false);
        layout.setTag(item);
        layout.setOnClickListener(this.itemClick);
        layout.setOnLongClickListener(this.itemLongClick);
        this.itemViewMap.put(item.key, layout);
        TextView title = layout.findViewById(R.id.mine_item_title);
        title.setText(item.name);
        this.titleViews.add(title);
        this.arrowViews.add((ImageView) layout.findViewById(R.id.mine_item_arrow));
        TextView desc = layout.findViewById(R.id.mine_item_desc);
        desc.setText(item.rightText);
        if (!TextUtils.isEmpty(item.rightColor)) {
            desc.setTextColor(Color.parseColor(item.rightColor));
        }
        // The mine_notification row shows rightText once here but is never put in descViewMap, so
        // updateItems never rewrites its description.
        if (!"mine_notification".equals(item.key)) {
            this.descViewMap.put(item.key, desc);
        }
        MineTagView tagView = layout.findViewById(R.id.mine_item_tag);
        View dotView = layout.findViewById(R.id.mine_item_dot);
        this.tagViewMap.put(item.key, tagView);
        this.dotViewMap.put(item.key, dotView);
        // Tag and dot views are indexed for every row and then initialised from item.tipNew, the
        // same call that updateItems repeats later.
        MineTabHelper.updateTagViews(item, tagView, dotView, item.tipNew);
        addView(layout);
    }

    public void reportRedDots() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22718, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22718, new Class[0], Void.TYPE);
            return;
        }
        // A row triggers showTips only when its key has a non-empty tab name and
        // getGlobalVisibleRect reports that some part of it is on screen; rows scrolled out of
        // view are not reported.
        for (String key : this.itemViewMap.keySet()) {
            View itemView = this.itemViewMap.get(key);
            String name = MineTabHelper.getTabName(key);
            if (!StringUtils.isEmpty(name)) {
                if (itemView.getGlobalVisibleRect(this.visibleRect)) {
                    RedDotEventHelper.showTips(this.context, name);
                }
            }
        }
    }

    public void hideRedDot(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, 22719, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, 22719, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The tab's red-dot count is reset to 0 whenever the key maps to a tab name, even for a
        // key this layout has no row for. The dot and tag views are hidden only when both are
        // indexed for the key.
        if (!StringUtils.isEmpty(MineTabHelper.getTabName(key))) {
            RedDotEventHelper.updateCount(MineTabHelper.getTabName(key), 0);
        }
        if (this.dotViewMap.containsKey(key) && this.tagViewMap.containsKey(key)) {
            this.dotViewMap.get(key).setVisibility(View.GONE);
            this.tagViewMap.get(key).setVisibility(View.GONE);
        }
    }
}
