/*
 * Feeds a sectioned, drag-sortable grid for managing feed categories, with a top section of
 * subscribed tabs and a lower section of further tabs that can be added. loadChannels splits
 * CategoryManager's sorted categories into subscribedList and moreList. Every notifyDataSetChanged
 * rebuilds displayList as their concatenation, so positions below subscribedList.size() belong to
 * section 1 and the rest to section 2. Clicks move a tab between the two lists and animate the
 * grid from padded before/after snapshots, drags reorder subscribedList through reorderItems, and
 * setEditMode toggles removal controls. getView picks colours, backgrounds and title spans from
 * the section, the edit state and isMovable.
 */
package com.ss.android.article.base.feature.category.channel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.ui.CenteredImageSpan;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.DragSortGridView.DraggableAdapter;
import com.ss.android.DragSortGridView.HeaderGridAdapter;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.activity.DragGridView;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.common.DefaultCountHolder;
import com.ss.android.article.common.helper.RedDotEventHelper;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新分类管理页Adapter(支持分段布局)
 */
public class SubscribeCategoryAdapter extends BaseAdapter implements HeaderGridAdapter, DraggableAdapter {
    /**
     * Passed to the PatchProxy.isSupport checks that open most methods below; when a check
     * succeeds, that method's body is skipped and PatchProxy.accessDispatch supplies the result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Flat list the grid renders: subscribedList followed by moreList. It is rebuilt in
     * loadChannels and notifyDataSetChanged, so an edit made to it directly is lost on the next
     * notify.
     */
    private final List<CategoryTab> displayList = new ArrayList();
    /**
     * Section 1; its size is the boundary between the two sections used by getHeaderId,
     * onChannelClick and reorderItems.
     */
    private final List<CategoryTab> subscribedList = new ArrayList();
    /**
     * Section 2; loadChannels ends it with an optional "__more__" tab and eight blank tabs with an
     * empty id.
     */
    private final List<CategoryTab> moreList = new ArrayList();
    /**
     * Toggled through setEditMode; while true, movable subscribed tabs show the remove icon and
     * clicking them moves them to moreList.
     */
    boolean editing;
    /**
     * Display position drawn INVISIBLE, set through setHiddenPosition; -1 hides nothing.
     */
    private int hiddenPosition = -1;
    /**
     * Makes the "open_list" event fire only on the first load that finds categories.
     */
    private boolean firstOpen = true;
    /**
     * Set true by each in-range reorderItems move and not reset anywhere in this class.
     */
    public boolean orderChanged = false;
    private Context context;
    private LayoutInflater inflater;
    private AppData appData;
    private CategoryManager categoryManager;
    /**
     * Synthetic "__all__" tab, prepended to section 1 only when the loaded categories lack one.
     */
    private CategoryTab allItem;
    /**
     * Full-size add icon span for short titles of unsubscribed tabs, created lazily in bindTitle.
     */
    private ImageSpan addIconSpan;
    /**
     * Add icon scaled to five sixths, used for titles of at least columnCount characters.
     */
    ImageSpan addIconSpanSmall;
    /**
     * Id of the last tab moved up from section 2 by a click; cleared when that tab is removed
     * again, resolved by getSelectedChannel.
     */
    private String selectedCategory;
    private FrameLayout dragContainer;
    /**
     * Outside edit mode, a subscribed tab with this id is drawn in the ssxinzi4 colour like the
     * "__more__" tab.
     */
    private String defaultCategory;
    /**
     * Reduced to 3 by the constructor on screens at most 480 px wide; bindTitle compares title
     * length against it.
     */
    private int columnCount = 4;
    private Resources resources;
    /**
     * Receives order-direction hints and the move and add animations from onChannelClick and
     * animateReorder.
     */
    private DragGridView gridView;

    private OnEditModeListener listener;

    /**
     * When true, unsubscribed items get no shadow background in getView.
     */
    private boolean compactMode;

    public interface OnEditModeListener {
        void onEditModeChanged(boolean editing);
    }

    /**
     * Caches the child views of one subscribe_category_item so a recycled convertView skips the
     * findViewById lookups.
     */
    private static class ViewHolder {
        View rootView;
        TextView newFlag;
        TextView textView;
        ImageView categoryDot;
        ImageView removeIcon;
    }

    /**
     * Positions up to and including CategoryManager.getAllCategoryIndex() are fixed. Beyond that,
     * a tab is movable unless its sourceId is 1, and a position with no tab also counts as
     * movable. E.g. with an all-index of 0, position 0 is never movable and position 3 is movable
     * unless its tab's sourceId is 1.
     */
    @Override
    public boolean isMovable(int position) {
        // When PatchProxy.isSupport matches this method, the call is routed to
        // PatchProxy.accessDispatch and that result is returned instead of running the body; the
        // same guard recurs in the methods below.
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8817, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8817, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (position < 0 || position <= this.categoryManager.getAllCategoryIndex()) {
            return false;
        }
        CategoryTab category = getChannel(position);
        if (category == null || category.sourceId != 1) {
            return true;
        }
        return false;
    }

    /**
     * Bounds-checked lookup into displayList that returns null instead of throwing; getItem
     * delegates here.
     */
    public CategoryTab getChannel(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8814, new Class[]{Integer.TYPE}, CategoryTab.class)) {
            return (CategoryTab) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8814, new Class[]{Integer.TYPE}, CategoryTab.class);
        }
        if (position >= 0 && position < this.displayList.size()) {
            return this.displayList.get(position);
        }
        return null;
    }

    /**
     * If any of context, gridView or appData is null, nothing is initialised and no channels are
     * loaded.
     */
    public SubscribeCategoryAdapter(Context context, DragGridView gridView, boolean compactMode, AppData appData) {
        super();
        if (context != null && gridView != null && appData != null) {
            this.context = context;
            this.gridView = gridView;
            this.compactMode = compactMode;
            this.resources = this.context.getResources();
            this.inflater = LayoutInflater.from(this.context);
            this.appData = appData;
            this.categoryManager = CategoryManager.getInstance(this.context);
            // Falls back to "__all__" when AppData has no feed activity to report its current
            // category.
            this.defaultCategory = "__all__";
            if (this.appData.getFeedActivity() != null) {
                this.defaultCategory = this.appData.getFeedActivity().getCategory();
            }
            // Width is in pixels, so a 480-px-wide screen gets 3 columns and a 481-px one keeps 4.
            if (!(this.context == null || this.context.getResources().getDisplayMetrics().widthPixels > 480)) {
                this.columnCount = 3;
            }
            // Must run last, because loadChannels reads context and categoryManager set above.
            loadChannels();
        }
    }

    /**
     * A call with the current value does nothing; otherwise the listener hears of the change
     * before the grid is re-rendered.
     */
    public void setEditMode(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8810, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8810, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.editing != enabled) {
            this.editing = enabled;
            if (this.listener != null) {
                this.listener.onEditModeChanged(enabled);
            }
            // Re-rendering is required because getView colours, enables and decorates items by
            // edit state, and the section 1 header switches its texts.
            notifyDataSetChanged();
        }
    }

    public boolean isEditMode() {
        return this.editing;
    }

    /**
     * Rebuilds displayList from the two section lists before BaseAdapter notifies observers, so
     * any change to subscribedList or moreList only needs this call to show up.
     */
    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8811, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8811, new Class[0], Void.TYPE);
            return;
        }
        this.displayList.clear();
        this.displayList.addAll(this.subscribedList);
        this.displayList.addAll(this.moreList);
        super.notifyDataSetChanged();
    }

    private void loadChannels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8812, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8812, new Class[0], Void.TYPE);
        } else {
            List<CategoryTab> sortedCategories = this.categoryManager.getSortedCategories();
            // With no categories it logs "init_empty" and returns before clearing, so lists from
            // an earlier load stay as they were.
            if (sortedCategories == null || sortedCategories.size() < 1) {
                trackAction("init_empty");
                return;
            }
            this.subscribedList.clear();
            this.moreList.clear();
            this.allItem = new CategoryTab("__all__", this.context.getString(R.string.category_all));
            // Scans for an existing "__all__" tab; only if none is found is allItem, marked
            // non-default, put at the head of section 1.
            boolean isDefaultChannelContains2 = false;
            for (CategoryTab category : sortedCategories) {
                if (category != null && "__all__".equals(category.categoryId)) {
                    isDefaultChannelContains2 = true;
                    break;
                }
            }
            if (!(isDefaultChannelContains2 || this.allItem == null)) {
                this.allItem.isDefault = false;
                this.subscribedList.add(0, this.allItem);
            }
            // Null entries are skipped, isDefault tabs go to section 1 and the others to section
            // 2. The tab whose id equals the fixed escaped string is dropped from either section
            // while AppData says shouldHideFollowCategory.
            for (CategoryTab category2 : sortedCategories) {
                if (category2 != null) {
                    if (category2.isDefault) {
                        if (!AppData.getInstance().shouldHideFollowCategory() || !"\u5173\u6ce8".equals(category2.categoryId)) {
                            this.subscribedList.add(category2);
                        }
                    } else if (!"\u5173\u6ce8".equals(category2.categoryId) || !AppData.getInstance().shouldHideFollowCategory()) {
                        this.moreList.add(category2);
                    }
                }
            }
            // The "__more__" tile is added only when DefaultCountHolder reports 0.
            if (DefaultCountHolder.getValue() == 0) {
                this.moreList.add(new CategoryTab("__more__", this.context.getString(R.string.category_more)));
            }
            // Eight blank tabs with an empty id pad section 2; getView collapses their root view.
            // With no real tabs and no "__more__", moreList holds exactly 8, so getHeaderView
            // hides the section 2 header.
            int i = 0;
            while (i < 8) {
                this.moreList.add(new CategoryTab("", ""));
                i++;
            }
            // displayList is rebuilt here directly without notifying observers; refresh() follows
            // loadChannels with notifyDataSetChanged.
            this.displayList.clear();
            this.displayList.addAll(this.subscribedList);
            this.displayList.addAll(this.moreList);
            // On first load, the subscribed ids are logged as a JSON array string under
            // "subcribed_list"; JSON errors are swallowed, and firstOpen is cleared either way.
            if (this.firstOpen) {
                try {
                    JSONArray subscribeList = new JSONArray();
                    for (CategoryTab tab : this.subscribedList) {
                        subscribeList.put(tab != null ? tab.categoryId : null);
                    }
                    JSONObject param = new JSONObject();
                    param.put("subcribed_list", subscribeList.toString());
                    EventLogger2.onEvent(this.context, "channel_manage", "open_list", 0, 0, param);
                } catch (Exception e) {
                }
                this.firstOpen = false;
            }
        }
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8813, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8813, new Class[0], Integer.TYPE)).intValue();
        }
        return this.displayList.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    /**
     * The id is the position itself, so an item's id changes whenever reordering moves it.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, viewGroup}, this, changeQuickRedirect, false, 8815, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, viewGroup}, this, changeQuickRedirect, false, 8815, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        } else if (position < 0 || position >= this.displayList.size()) {
            return null;
        } else {
            CategoryTab category = this.displayList.get(position);
            if (category == null) {
                return null;
            }
            // Section membership is decided by containment in subscribedList rather than by
            // position.
            boolean subscribed = this.subscribedList.contains(category);
            ViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.subscribe_category_item, viewGroup, false);
                holder = new ViewHolder();
                holder.rootView = convertView.findViewById(R.id.root_view);
                holder.newFlag = convertView.findViewById(R.id.new_flag);
                holder.categoryDot = convertView.findViewById(R.id.category_dot);
                holder.textView = convertView.findViewById(R.id.text_item);
                holder.removeIcon = convertView.findViewById(R.id.icon_remove);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            boolean hasBadge;
            // The new flag is shown when the tab has a badge or its id is a key in
            // CategoryManager's mCustomSubscribeMap.
            if (category.hasBadge || this.categoryManager.mCustomSubscribeMap.containsKey(category.categoryId)) {
                hasBadge = true;
            } else {
                hasBadge = false;
            }
            TextView textView = holder.newFlag;
            int i = hasBadge ? 0 : 8;
            textView.setVisibility(i);
            // The remove icon is reset to GONE on every bind so a recycled view does not keep it.
            // Only the edit-mode branch below turns it back on.
            holder.removeIcon.setVisibility(View.GONE);
            holder.removeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.deleteicon_channel));
            // The "__all__" title can be replaced by "stream_category_all" from the app settings'
            // category name config. Any throwable while reading it is ignored, and an empty result
            // falls back to displayName.
            if ("__all__".equals(category.categoryId)) {
                String allCategoryAlias = "";
                try {
                    JSONObject settings = this.appData.getAppSettings().getCategoryNameConfig();
                    if (settings != null) {
                        allCategoryAlias = settings.optString("stream_category_all", "");
                    }
                } catch (Throwable th) {
                }
                if (TextUtils.isEmpty(allCategoryAlias)) {
                    allCategoryAlias = category.displayName;
                }
                bindTitle(holder.textView, allCategoryAlias, subscribed);
            } else {
                bindTitle(holder.textView, category.displayName, subscribed);
            }
            // Visibility and enabled state are reset because a recycled view may still be hidden
            // or disabled from an earlier position.
            convertView.setVisibility(View.VISIBLE);
            convertView.setEnabled(true);
            // Only unsubscribed tabs outside compact mode get the shadow background.
            if (this.compactMode || subscribed) {
                convertView.setBackgroundDrawable(null);
            } else {
                convertView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.category_item_bg_shadow));
            }
            // Text background: the "__more__" tile has its own, subscribed tabs the edit
            // background, and the rest the white one.
            if ("__more__".equals(category.categoryId)) {
                holder.textView.setBackgroundDrawable(this.resources.getDrawable(R.drawable.category_edit_item_more_bg));
            } else if (subscribed) {
                holder.textView.setBackgroundDrawable(this.resources.getDrawable(R.drawable.category_edit_item_bg));
            } else {
                holder.textView.setBackgroundDrawable(this.resources.getDrawable(R.drawable.category_edit_item_bg_white));
            }
            boolean movable = isMovable(position);
            // In edit mode, "__more__" is disabled and drawn in ssxinzi4, and immovable tabs are
            // disabled in ssxinzi3. Movable tabs use ssxinzi1; if isDefault is set they also swap
            // the dot and new flag for the remove icon.
            if (this.editing) {
                if ("__more__".equals(category.categoryId)) {
                    convertView.setEnabled(false);
                    holder.textView.setTextColor(this.resources.getColorStateList(R.color.ssxinzi4));
                } else if (movable) {
                    if (category.isDefault) {
                        holder.categoryDot.setVisibility(View.INVISIBLE);
                        holder.newFlag.setVisibility(View.INVISIBLE);
                        holder.removeIcon.setVisibility(View.VISIBLE);
                    }
                    holder.textView.setTextColor(this.resources.getColorStateList(R.color.ssxinzi1));
                } else {
                    convertView.setEnabled(false);
                    holder.textView.setTextColor(this.resources.getColorStateList(R.color.ssxinzi3));
                }
            } else if ("__more__".equals(category.categoryId) || (TextUtils.equals(category.categoryId, this.defaultCategory) && subscribed)) {
                holder.textView.setTextColor(this.resources.getColorStateList(R.color.ssxinzi4));
            } else if (movable) {
                holder.textView.setTextColor(this.resources.getColorStateList(R.color.ssxinzi1));
            } else {
                holder.textView.setTextColor(this.resources.getColorStateList(R.color.ssxinzi3));
            }
            // Hides the item at the position set through setHiddenPosition while it stays in the
            // layout.
            if (position == this.hiddenPosition) {
                convertView.setVisibility(View.INVISIBLE);
            }
            // categoryId must be non-null here, since equals is called on it; the blank padding
            // tabs collapse their root view.
            if (category.categoryId.equals("")) {
                holder.rootView.setVisibility(View.GONE);
            }
            // Outside edit mode each bound tab reports its red-dot state under "channel_edit": -1
            // while the new flag or dot is visible, else 0.
            if (!this.editing) {
                if (holder.newFlag.getVisibility() == View.VISIBLE || holder.categoryDot.getVisibility() == View.VISIBLE) {
                    RedDotEventHelper.updateCategoryCount("channel_edit", category.categoryId, -1);
                } else {
                    RedDotEventHelper.updateCategoryCount("channel_edit", category.categoryId, 0);
                }
            }
            return convertView;
        }
    }

    /**
     * Both indices must fall inside subscribedList; otherwise the grid is only re-rendered,
     * restoring the unchanged order. E.g. with [A,B,C], moving 0 to 2 removes A to give [B,C],
     * then inserts it at 2 for [B,C,A].
     */
    @Override
    public void reorderItems(int from, int to) {
        if (PatchProxy.isSupport(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 8816, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 8816, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (from < 0 || to < 0 || from >= this.subscribedList.size() || to >= this.subscribedList.size()) {
            notifyDataSetChanged();
        } else {
            this.orderChanged = true;
            this.subscribedList.add(to, this.subscribedList.remove(from));
            notifyDataSetChanged();
        }
    }

    /**
     * The position stays hidden until another call replaces it, for example with -1.
     */
    @Override
    public void setHiddenPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8818, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8818, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.hiddenPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Section 1 for positions inside subscribedList, section 2 for every later position, including
     * ones past the end.
     */
    @Override
    public long getHeaderId(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8820, new Class[]{Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8820, new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
        }
        if (position < this.subscribedList.size()) {
            return 1;
        }
        return 2;
    }

    /**
     * Section ids other than 1 and 2 have size 0.
     */
    public int getSectionSize(long section) {
        if (PatchProxy.isSupport(new Object[]{new Long(section)}, this, changeQuickRedirect, false, 8821, new Class[]{Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(section)}, this, changeQuickRedirect, false, 8821, new Class[]{Long.TYPE}, Integer.TYPE)).intValue();
        }
        if (section == 1) {
            return this.subscribedList.size();
        }
        if (section == 2) {
            return this.moreList.size();
        }
        return 0;
    }

    /**
     * Returns copies, so a caller editing the result leaves the adapter's sections intact; unknown
     * section ids give null.
     */
    public List<CategoryTab> getSectionItems(long section) {
        if (PatchProxy.isSupport(new Object[]{new Long(section)}, this, changeQuickRedirect, false, 8822, new Class[]{Long.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(section)}, this, changeQuickRedirect, false, 8822, new Class[]{Long.TYPE}, List.class);
        } else if (section == 1) {
            return new ArrayList(this.subscribedList);
        } else {
            if (section == 2) {
                return new ArrayList(this.moreList);
            }
            return null;
        }
    }

    /**
     * Null when nothing was selected by a click or the selection was removed; otherwise
     * CategoryManager resolves the stored id.
     */
    public CategoryTab getSelectedChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8823, new Class[0], CategoryTab.class)) {
            return (CategoryTab) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8823, new Class[0], CategoryTab.class);
        } else if (StringUtils.isEmpty(this.selectedCategory)) {
            return null;
        } else {
            return this.categoryManager.getCategory(this.selectedCategory);
        }
    }

    /**
     * Container handed to DragGridView.animateAddItem when a tab added by a click needs its own
     * animation.
     */
    public void setContainer(FrameLayout container) {
        this.dragContainer = container;
    }

    /**
     * False tells the grid that items may differ in enabled state, matching the setEnabled(false)
     * calls in getView.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, viewGroup}, this, changeQuickRedirect, false, 8819, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, viewGroup}, this, changeQuickRedirect, false, 8819, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.category_grid_header, viewGroup, false);
        }
        TextView sectionName = convertView.findViewById(R.id.category_header_text);
        sectionName.setTextColor(this.resources.getColorStateList(R.color.ssxinzi1));
        TextView sectionHint = convertView.findViewById(R.id.my_category_hint);
        TextView editBtn = convertView.findViewById(R.id.edit_btn);
        View editBtnClickArea = convertView.findViewById(R.id.edit_btn_click_area);
        long sectionId = getHeaderId(position);
        // The section 1 header always shows its hint and edit button. The button's click area gets
        // a fresh EditModeClickListener on each bind, and both texts follow the editing flag.
        if (sectionId == 1) {
            convertView.setPadding(0, 0, 0, (int) ViewUtils.dpToPx(this.context, 9.0f));
            sectionName.setText(R.string.subscribe_my_category);
            sectionHint.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.VISIBLE);
            editBtnClickArea.setVisibility(View.VISIBLE);
            editBtnClickArea.setOnClickListener(new EditModeClickListener(this));
            if (this.editing) {
                editBtn.setText(R.string.complete);
                sectionHint.setText(R.string.subscribe_manager_category_info_2);
            } else {
                editBtn.setText(R.string.edit_order);
                sectionHint.setText(R.string.subscribe_manager_category_info_enter);
            }
            convertView.setVisibility(View.VISIBLE);
        } else if (sectionId == 2) {
            convertView.setPadding(0, (int) ViewUtils.dpToPx(this.context, 11.0f), 0, (int) ViewUtils.dpToPx(this.context, 9.0f));
            sectionName.setText(R.string.subscribe_more_category);
            editBtn.setVisibility(View.INVISIBLE);
            editBtnClickArea.setVisibility(View.INVISIBLE);
            sectionHint.setText(R.string.subscribe_manager_category_info_add);
            if (this.moreList.size() <= 8) {
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public void onChannelClick(int position, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), view}, this, changeQuickRedirect, false, 8824, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), view}, this, changeQuickRedirect, false, 8824, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
        } else if (position >= 0 && position < this.displayList.size()) {
            boolean changed = false;
            // Copies of both sections before the change give the old layout for animateReorder.
            List<CategoryTab> oldOrder = new ArrayList(this.subscribedList);
            List<CategoryTab> oldMore = new ArrayList(this.moreList);
            CategoryTab category2 = this.displayList.get(position);
            if (category2 != null) {
                // A section 2 position is converted to a moreList index by subtracting the section
                // 1 size. E.g. with 6 subscribed tabs, position 8 removes moreList index 2 and
                // appends that tab to section 1.
                if (position >= this.subscribedList.size()) {
                    category2.isDefault = true;
                    this.moreList.remove(position - this.subscribedList.size());
                    this.subscribedList.add(category2);
                    this.gridView.setOrderDesc(true);
                    trackChannelAction("click_more", category2.categoryId);
                    this.selectedCategory = category2.categoryId;
                    // The extra add animation runs only when the new tab's row, (size-1)/4+1, lies
                    // before firstVisiblePosition/4. E.g. with 9 subscribed tabs the row is 3, so
                    // it runs when the first visible position is 16 or more (16/4 = 4).
                    if (((this.subscribedList.size() - 1) / 4) + 1 < this.gridView.getFirstVisiblePosition() / 4) {
                        this.gridView.animateAddItem(this.dragContainer, view, this.subscribedList.size() - 1);
                        changed = true;
                    } else {
                        changed = true;
                    }
                } else if (isMovable(position) && this.editing) {
                    category2.isDefault = false;
                    this.subscribedList.remove(position);
                    this.moreList.add(0, category2);
                    this.gridView.setOrderDesc(false);
                    trackChannelAction("remove", category2.categoryId);
                    if (!StringUtils.isEmpty(category2.categoryId) && category2.categoryId.equals(this.selectedCategory)) {
                        this.selectedCategory = null;
                    }
                    changed = true;
                }
                // groupLength is the padded section 1 size, and adding 4 also covers the four
                // section 2 header placeholders. E.g. 6 subscribed tabs pad to 4+6+2 = 12, giving
                // a boundary of 16.
                if (changed) {
                    List<CategoryTab> oldA = padSection(oldOrder, 1);
                    oldA.addAll(padSection(oldMore, 2));
                    List<CategoryTab> newA = padSection(this.subscribedList, 1);
                    int groupLength = newA.size();
                    newA.addAll(padSection(this.moreList, 2));
                    animateReorder(oldA, newA, groupLength + 4);
                    notifyDataSetChanged();
                }
            }
        }
    }

    // Adds placeholder items for the section header row and, in the first section, fills up the last row
    private List<CategoryTab> padSection(List<CategoryTab> list, int sectionId) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(sectionId)}, this, changeQuickRedirect, false, 8825, new Class[]{List.class, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list, new Integer(sectionId)}, this, changeQuickRedirect, false, 8825, new Class[]{List.class, Integer.TYPE}, List.class);
        }
        List<CategoryTab> result = new ArrayList();
        // An empty section yields an empty list with no header placeholders, so it contributes no
        // rows to the animated layout.
        if (list == null || list.size() < 1) {
            return result;
        }
        result.addAll(list);
        int i;
        // Four header placeholders with ids "-10" to "-13" go in front. Then "-3" fillers complete
        // the last row of 4: a list of 6 gains 4 - 6%4 = 2 fillers, for 12 entries.
        if (sectionId == 1) {
            for (i = 0; i < 4; i++) {
                result.add(0, new CategoryTab(String.valueOf(-10 - i), ""));
            }
            if (list.size() % 4 > 0) {
                int emptyCount = 4 - (list.size() % 4);
                for (i = 0; i < emptyCount; i++) {
                    result.add(new CategoryTab(String.valueOf(-3), ""));
                }
            }
        } else if (sectionId == 2) {
            for (i = 0; i < 4; i++) {
                result.add(0, new CategoryTab(String.valueOf(-20 - i), ""));
            }
        }
        return result;
    }

    // Animates every item whose position differs between the old and the new padded layout
    private void animateReorder(List<CategoryTab> oldOrder, List<CategoryTab> newOrder, int boundary) {
        if (PatchProxy.isSupport(new Object[]{oldOrder, newOrder, new Integer(boundary)}, this, changeQuickRedirect, false, 8826, new Class[]{List.class, List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oldOrder, newOrder, new Integer(boundary)}, this, changeQuickRedirect, false, 8826, new Class[]{List.class, List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        int i;
        // Requires both layouts and the grid; the current animation is cleared only when the grid
        // reports none is running.
        if (oldOrder != null && newOrder != null && this.gridView != null) {
            if (!this.gridView.isAnimating()) {
                this.gridView.clearAnimation();
            }
            for (i = 0; i < newOrder.size(); i++) {
                CategoryTab tab = newOrder.get(i);
                // The "-3" fillers are skipped because several of them share one id. Tabs absent
                // from the old layout or already in place are not moved either.
                if (!(tab == null || String.valueOf(-3).equals(tab.categoryId))) {
                    int index = oldOrder.indexOf(tab);
                    if (!(index <= -1 || index == i || this.gridView == null)) {
                        // Moves whose new index falls before the boundary are passed type 1
                        // (section 1), the others type 2.
                        this.gridView.animateMove(index, i, i < boundary ? 1 : 2);
                    }
                }
            }
        }
    }

    /**
     * Subscribed titles are set as plain text, and those of 5 or more characters get a size that
     * fits their first five characters. Unsubscribed titles become "[add] " plus the title, with
     * the five bracket characters replaced by an add icon span. If the view has no width yet,
     * fitting is posted to run after layout.
     */
    private void bindTitle(TextView tv, String title, boolean subscribed) {
        if (PatchProxy.isSupport(new Object[]{tv, title, new Byte(subscribed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8827, new Class[]{TextView.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tv, title, new Byte(subscribed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8827, new Class[]{TextView.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else if (tv != null && !StringUtils.isEmpty(title)) {
            if (subscribed) {
                if (title.length() >= 5) {
                    String subTitle = title.substring(0, 5);
                    if (tv.getWidth() == 0) {
                        tv.post(new TextSetter(this, tv, subTitle));
                    } else {
                        fitTextSize(tv, subTitle, 14.0f, 0);
                    }
                } else {
                    tv.setTextSize(14.0f);
                }
                tv.setText(title);
                return;
            }
            ImageSpan span;
            if (this.addIconSpan == null) {
                Drawable addIcon = this.context.getResources().getDrawable(R.drawable.addicon_channel);
                addIcon.setBounds(0, 0, addIcon.getIntrinsicWidth(), addIcon.getIntrinsicHeight());
                this.addIconSpan = new CenteredImageSpan(addIcon);
            }
            if (this.addIconSpanSmall == null) {
                Drawable addIconSmall = this.context.getResources().getDrawable(R.drawable.addicon_channel);
                // Integer division scales the bounds to five sixths, e.g. a 36-px icon is drawn 30
                // px wide.
                addIconSmall.setBounds(0, 0, (addIconSmall.getIntrinsicWidth() / 6) * 5, (addIconSmall.getIntrinsicHeight() / 6) * 5);
                this.addIconSpanSmall = new CenteredImageSpan(addIconSmall);
            }
            // Titles at least columnCount long use the smaller icon and fit at most five
            // characters plus a space, minus the icon's width. Shorter titles keep 14sp with the
            // full icon.
            if (title.length() >= this.columnCount) {
                span = this.addIconSpanSmall;
                String measuredTitle;
                if (title.length() > 5) {
                    measuredTitle = title.substring(0, 5) + " ";
                } else {
                    measuredTitle = title + " ";
                }
                if (tv.getWidth() == 0) {
                    tv.post(new TextOffsetSetter(this, tv, measuredTitle));
                } else {
                    fitTextSize(tv, measuredTitle, 14.0f, this.addIconSpanSmall.getDrawable().getBounds().right);
                }
            } else {
                span = this.addIconSpan;
                tv.setTextSize(14.0f);
            }
            SpannableString ss = new SpannableString("[add] " + title);
            ss.setSpan(span, 0, 5, 17);
            tv.setText(ss);
        }
    }

    /**
     * Starts at the given sp size, then shrinks the paint's pixel size by 1 until the text fits
     * the width minus padding minus right. The loop stops once the size would reach 0, and the
     * final size is one pixel below the last size tried. E.g. 180 px available and text measuring
     * 190 px at 42 px shrink until it measures at most 180.
     */
    final void fitTextSize(TextView tv, String s, float size, int right) {
        if (PatchProxy.isSupport(new Object[]{tv, s, new Float(size), new Integer(right)}, this, changeQuickRedirect, false, 8828, new Class[]{TextView.class, String.class, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tv, s, new Float(size), new Integer(right)}, this, changeQuickRedirect, false, 8828, new Class[]{TextView.class, String.class, Float.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        tv.setTextSize(size);
        TextPaint paint = tv.getPaint();
        float textSize = paint.getTextSize();
        float textWidth = paint.measureText(s);
        // Uses getWidth, so it is only meaningful after layout; bindTitle posts the call when the
        // width is still 0.
        while (textWidth > ((float) (((tv.getWidth() - tv.getPaddingLeft()) - tv.getPaddingRight()) - right))) {
            textSize -= 1.0f;
            if (textSize <= 0.0f) {
                break;
            }
            paint.setTextSize(textSize);
            textWidth = paint.measureText(s);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 1.0f);
    }

    /**
     * Nothing is logged without a context or with an empty label.
     */
    void trackAction(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 8829, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 8829, new Class[]{String.class}, Void.TYPE);
        } else if (this.context != null && !StringUtils.isEmpty(label)) {
            EventLogger2.onEvent(this.context, "channel_manage", label);
        }
    }

    /**
     * Logs the channel id under "channel_name"; both strings must be non-empty, and JSON errors
     * are swallowed.
     */
    private void trackChannelAction(String label, String channelName) {
        if (PatchProxy.isSupport(new Object[]{label, channelName}, this, changeQuickRedirect, false, 8830, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label, channelName}, this, changeQuickRedirect, false, 8830, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (this.context != null && !StringUtils.isEmpty(label) && !StringUtils.isEmpty(channelName)) {
            try {
                JSONObject param = new JSONObject();
                param.put("channel_name", channelName);
                EventLogger2.onEvent(this.context, "channel_manage", label, 0, 0, param);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reloads both sections and then notifies; because loadChannels returns early on an empty
     * category list, the previous sections stay on screen in that case.
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8831, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8831, new Class[0], Void.TYPE);
        } else if (this.context != null) {
            loadChannels();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setOnEditModeListener(OnEditModeListener listener) {
        this.listener = listener;
    }
}
