/*
 * Turns a flat data list into a ListView adapter in which each section is preceded by one header
 * row, and supplies the single pinned header for a PinnedHeaderListView. A subclass adds sections
 * from prepareSections. ensureLayout calls it lazily after clearing the old sections, so each
 * lookup (getCount, getView, getItemViewType, getItem, isEnabled) first rebuilds the layout if
 * notifyDataSetChanged has invalidated it. Lookups walk the sections, where a section of n items
 * spans n + 1 list positions, and convert a list position to a data position by subtracting the
 * headers above it. configurePinnedHeader binds the cached pinned header to the section at the top
 * of the list.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public abstract class SectionedAdapter<T> extends BaseAdapter implements
        PinnedHeaderListView.PinnedHeaderAdapter {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Per-section slot: how many data items follow the header, and the object passed to
     * bindHeaderView.
     */
    private static class Section<T> {
        public int count = 0;
        public T item = null;
    }

    public final Context context;
    /**
     * Number of live slots in sections; slots past it are kept for reuse but ignored by every
     * lookup.
     */
    private int sectionCount = 0;
    private ArrayList<Section<T>> sections = new ArrayList<Section<T>>();
    /**
     * Cleared by notifyDataSetChanged; while it is false, the next lookup rebuilds the sections
     * and totalCount.
     */
    private boolean layoutValid = false;
    /**
     * Header rows plus data rows; for example, sections of 2 and 3 items over 5 data items give 7.
     */
    private int totalCount = 0;

    public SectionedAdapter(Context ctx) {
        this.context = ctx;
    }

    public void resetSections() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18793, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18793, new Class[0], Void.TYPE);
            return;
        }
        // Slots are cleared but left in the list, so addSection can reuse them without allocating.
        for (Section<T> section : sections) {
            section.count = 0;
            section.item = null;
        }
        sectionCount = 0;
    }

    /**
     * Hook where subclasses call addSection once per section, in list order; it runs inside
     * ensureLayout right after resetSections.
     */
    public void prepareSections() {
    }

    public void addSection(int count, T item) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count), item}, this, patchRedirect, false, 18794, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count), item}, this, patchRedirect, false, 18794, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Empty sections are refused, so every section spans at least a header and one item.
        if (count <= 0) {
            throw new IllegalArgumentException("section count must be positive: " + count);
        }
        Section<T> section;
        // Reuse the slot at sectionCount if an earlier layout left one there; otherwise grow the
        // list.
        if (sections.size() > sectionCount)
            section = sections.get(sectionCount);
        else {
            section = new Section<T>();
            sections.add(section);
        }
        section.count = count;
        section.item = item;
        ++sectionCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 18795, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 18795, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        ensureLayout();

        // Walks the sections in order; with counts 2 and 3, positions 0 and 3 are headers, and
        // position 4 maps to data item 4 - 1 - 1 = 2.
        if (sectionCount > 0) {
            int start = 0;
            int sectionIndex = 0;
            View view;

            while (true) {
                if (sectionIndex < sectionCount) {
                    int end = start + sections.get(sectionIndex).count + 1;
                    if (position >= start && position < end) {
                        // Subtracting sectionIndex + 1 removes the headers at and before this
                        // position.
                        int itemPosition = position - sectionIndex - 1;

                        if (position == start) {
                            view = getSectionHeaderView(sectionIndex, convertView, parent);
                        } else {
                            // The two flags mark the row right after the header and the final row
                            // of the section.
                            view = getItemView(itemPosition, convertView, parent, position == start + 1, position == end - 1);
                        }

                        if (view == null) {
                            throw new NullPointerException("View should not be null, section: " + sectionIndex
                                    + " position: " + position + " itemPos: " + itemPosition);
                        }

                        return view;
                    }

                    ++sectionIndex;
                    start = end;
                    continue;
                }

                // Reached only when the position lies past the rows of the last section.
                throw new ArrayIndexOutOfBoundsException(position);
            }
        } else {
            // Without sections the list is the bare data, so positions pass through unchanged.
            return getItemView(position, convertView, parent,
                    position == 0, position == totalCount - 1);
        }
    }

    public View getSectionHeaderView(int sectionIndex, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sectionIndex), convertView, parent}, this, patchRedirect, false, 18796, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(sectionIndex), convertView, parent}, this, patchRedirect, false, 18796, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }

        // A recycled header view is only rebound; a new one is made only when none is supplied.
        if (convertView == null) {
            convertView = getHeaderView(context, parent);
        }

        Section<T> section = sections.get(sectionIndex);
        // isPinned is false because this is the in-list header, not the pinned copy.
        bindHeaderView(false, sectionIndex, convertView, section.item);

        return convertView;
    }

    @Override
    public final int getPinnedHeaderCount() {
        return 1;
    }

    @Override
    public View getPinnedHeaderView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 18797, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 18797, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }

        // One header view is created lazily and returned for every position; it is the same view
        // that configurePinnedHeader later rebinds.
        if (headerView == null) {
            headerView = getHeaderView(context, parent);
            // Neither focusable nor enabled, so the pinned copy takes no focus or clicks.
            headerView.setFocusable(false);
            headerView.setEnabled(false);
        }
        return headerView;
    }

    private void ensureLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18798, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18798, new Class[0], Void.TYPE);
            return;
        }

        // Reset and prepare run only once per invalidation, so repeated lookups reuse the same
        // layout.
        if (!layoutValid) {
            resetSections();
            prepareSections();
            // Adds one header row per section to the data rows.
            totalCount = sectionCount + getDataCount();
            layoutValid = true;
        }
    }

    @Override
    public final int getViewTypeCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18799, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18799, new Class[0], Integer.TYPE);
        }

        // One type is kept for headers, so the default gives two types: 0 for headers and 1 for
        // items.
        return getExtraViewTypeCount() + 1;
    }

    public int getExtraViewTypeCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 18800, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 18800, new Class[]{Integer.TYPE}, Integer.TYPE);
        }

        ensureLayout();
        int type;

        if (sectionCount > 0) {
            int start = 0;
            for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++) {
                int end = start + sections.get(sectionIndex).count + 1;
                if (position >= start && position < end) {
                    if (position == start) {
                        type = 0;
                    } else {
                        // Item types are shifted up by one to leave 0 for headers; -1, the
                        // ListView value for rows that are not recycled, passes through unchanged.
                        type = getSectionItemViewType(position - sectionIndex - 1);
                        if (type != -1) {
                            type += 1;
                        }
                    }

                    return type;
                }

                start = end;
            }

            // Positions outside every section get -1.
            return -1;
        } else {
            type = getSectionItemViewType(position);

            if (type != -1) {
                type += 1;
            }
        }

        return type;
    }

    public int getSectionItemViewType(int position) {
        return 0;
    }

    @Override
    public final int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18801, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18801, new Class[0], Integer.TYPE);
        }

        ensureLayout();
        return totalCount;
    }

    /**
     * Returning false makes ListView ask isEnabled for each row, which is how header rows become
     * unclickable.
     */
    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 18802, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 18802, new Class[]{Integer.TYPE}, Boolean.TYPE);
        }

        // Header rows and out-of-range positions map to -1 and are disabled; any other row is
        // checked by its data position.
        position = getSectionItemPosition(position);
        if (position < 0)
            return false;
        return isPositionEnabled(position);
    }

    public boolean isPositionEnabled(int pos) {
        return true;
    }

    @Override
    public final Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 18803, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 18803, new Class[]{Integer.TYPE}, Object.class);
        }

        ensureLayout();
        int start = 0;
        // With no sections this loop never runs, so getItem returns null for every position.
        for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++) {
            int end = start + sections.get(sectionIndex).count + 1;
            if (position >= start && position < end) {
                if (position == start) {
                    // Header rows have no data item.
                    return null;
                } else {
                    return getSectionItem(position - sectionIndex - 1);
                }
            }

            start = end;
        }

        return null;
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent, boolean firstInSection, boolean lastInSection);

    public abstract View getHeaderView(Context ctx, ViewGroup parent);

    public abstract void bindHeaderView(boolean isPinned, int sectionIndex, View headerView, T item);

    public abstract int getDataCount();

    public abstract Object getSectionItem(int position);

    /**
     * Converts a list position to its data position, returning -1 for headers and for positions
     * outside 0 to getCount() - 1.
     */
    public int getSectionItemPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 18805, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 18805, new Class[]{Integer.TYPE}, Integer.TYPE);
        }

        ensureLayout();
        int count = getCount();

        if (position >= 0 && position < count) {
            if (sectionCount == 0)
                return position;
            int start = 0;
            for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++) {
                int end = start + sections.get(sectionIndex).count + 1;
                if (position >= start && position < end) {
                    return position == start ? -1 : position - sectionIndex - 1;
                }

                start = end;
            }
        }

        return -1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change whenever rows shift.
        return position;
    }

    private View headerView;

    /**
     * Returns the section whose rows contain pos, or -1 for a negative position or one past the
     * last section.
     */
    private int findSectionIndex(int pos) {
        if(PatchProxy.isSupport(new Object[]{pos}, this, patchRedirect, false, 18806, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{pos}, this, patchRedirect, false, 18806, new Class[]{Integer.TYPE}, Integer.TYPE);
        }

        ensureLayout();

        int start = 0;
        for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++) {
            int end = start + sections.get(sectionIndex).count + 1;
            if (pos >= start && pos < end)
                return sectionIndex;

            start = end;
        }

        return -1;
    }

    /**
     * Gives the list position of a section's header. An index below zero gives 0, and an index at
     * or past sectionCount gives getCount(), so the start of the section after the last one is the
     * end of the list.
     */
    private int getSectionStart(int sectionIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sectionIndex)}, this, patchRedirect, false, 18807, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(sectionIndex)}, this, patchRedirect, false, 18807, new Class[]{Integer.TYPE}, Integer.TYPE);
        }

        ensureLayout();

        if (sectionIndex < 0)
            return 0;
        if (sectionIndex >= sectionCount)
            return getCount();

        int start = 0;
        for (int i = 0; i < sectionCount && i != sectionIndex; i++) {
            start += sections.get(i).count + 1;
        }

        return start;
    }

    @Override
    public void configurePinnedHeader(PinnedHeaderListView v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 18808, new Class[]{PinnedHeaderListView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 18808, new Class[]{PinnedHeaderListView.class}, Void.TYPE);
            return;
        }

        final int EMPTY_VIEW_HEADER_POS = 0;

        ensureLayout();

        // With nothing to show, the pinned header is hidden.
        if (getCount() == 0) {
            v.setHeaderInvisible(EMPTY_VIEW_HEADER_POS, false);
            return;
        }

        int firstVisiblePosition = v.getFirstVisiblePosition();
        // List header rows are subtracted so that pos is an adapter position; while a list header
        // is at the top, pos is negative and the pinned header is hidden.
        int pos = firstVisiblePosition - v.getHeaderViewsCount();
        int sectionIndex = findSectionIndex(pos);

        if (sectionIndex == -1) {
            v.setHeaderInvisible(EMPTY_VIEW_HEADER_POS, false);
        } else {
            // Rebinds the shared pinned header view to the section now at the top, marked as
            // pinned.
            bindHeaderView(true, sectionIndex, headerView, sections.get(sectionIndex).item);
            v.setHeaderPinnedAtTop(EMPTY_VIEW_HEADER_POS, EMPTY_VIEW_HEADER_POS, false);
            // Fades when the top row is the last row of its section; with counts 2 and 3, pos 2
            // equals getSectionStart(1) - 1 = 2, just as the next header pushes in.
            v.setFadingHeader(EMPTY_VIEW_HEADER_POS, firstVisiblePosition, pos == getSectionStart(sectionIndex + 1) - 1);
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        return -1;
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 18809, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 18809, new Class[0], Void.TYPE);
            return;
        }
        // Invalidates and rebuilds before notifying, so the first getCount the list makes after
        // the notice already sees the new sections.
        layoutValid = false;
        ensureLayout();
        super.notifyDataSetChanged();
    }
}
