/*
 * Splits the sorted emoji list into pages of twenty and shows each page as a grid. Each page's
 * list is padded with blank models up to twenty and then ends with a delete model, which makes
 * twenty-one cells. destroyItem keeps the holders of removed pages, and instantiateItem reuses
 * them. setAvailableWidth recomputes the grid spacing from resource dimensions and arms a counter
 * so that the following getItemPosition calls return POSITION_NONE. It notifies the pager only
 * when the width changed, and that rebuilds the live pages with the new spacing. setListener must
 * come before pages are instantiated, because each page's adapter copies the listener at that
 * point.
 */
package com.ss.android.emoji.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ss.android.article.weather.R;
import com.ss.android.emoji.EmojiManager;
import com.ss.android.emoji.listener.EmojiListener;
import com.ss.android.emoji.model.EmojiModel;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
    private List<EmojiModel> emojiList;
    private LayoutInflater inflater;
    private EmojiListener listener;
    private Context context;
    /**
     * Holders of destroyed pages; instantiateItem takes from the front of this list before it
     * inflates a new layout.
     */
    private List<PageHolder> recycledHolders = new ArrayList<PageHolder>();

    private int verticalSpacing = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int lastWidth = 0;
    /**
     * Number of upcoming getItemPosition calls that should answer POSITION_NONE; setAvailableWidth
     * sets it to the page count.
     */
    private int pendingRefreshes = 0;

    public EmojiPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        emojiList =EmojiManager.getInstance(context).getEmojiSortList();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (emojiList != null && emojiList.size() != 0) {
            // Ceiling division: 45 emojis give 45 / 20 = 2 full pages plus one page for the
            // remaining 5, so 3 pages; a null or empty list gives 0.
            count = emojiList.size() / 20;
            if (emojiList.size() % 20 != 0) {
                count = count + 1;
            }
        }
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces existing pages to be rebuilt after the sizes were recalculated
        if (pendingRefreshes > 0) {
            pendingRefreshes--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (object instanceof PageHolder) {
            return view.equals(((PageHolder) object).root);
        }
        return false;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageHolder holder;

        if (recycledHolders != null && recycledHolders.size() > 0) {
            holder = recycledHolders.get(0);
            recycledHolders.remove(0);
        } else {
            View root = inflater.inflate(R.layout.emoji_page, container, false);
            holder = new PageHolder(root);
        }

        List<EmojiModel> items = new ArrayList<EmojiModel>();

        // The last page takes whatever remains, for example indexes 40 to 44 of 45 emojis; every
        // other page takes exactly twenty entries starting at position * 20.
        if (position + 1 == getCount()) {
            for (int i = position * 20; i < emojiList.size(); i++) {
                items.add(emojiList.get(i));
            }
        } else {
            for (int i = position * 20; i < (position + 1) * 20; i++) {
                items.add(emojiList.get(i));
            }
        }

        // Blank models fill the page up to twenty, so the delete model always lands in the
        // twenty-first cell.
        if (items.size() < 20) {
            for (int i = items.size(); i < 20; i++)
                items.add(new EmojiModel());
        }
        items.add(EmojiModel.createDeleteEmojiModel(context));

        // The page position goes in as the ArrayAdapter resource argument, and EmojiAdapter's own
        // getView does not use that argument.
        holder.adapter = new EmojiAdapter(context, position, items);
        holder.grid.setAdapter(holder.adapter);
        holder.adapter.setListener(listener);
        holder.grid.setVerticalSpacing(verticalSpacing);
        // The top padding adds the spacing once more above the first row.
        holder.grid.setPadding(0, verticalSpacing + paddingTop, 0, paddingBottom);

        container.addView(holder.root, -1, null);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PageHolder) {
            PageHolder holder = (PageHolder) object;
            // The holder drops its adapter before it is recycled; the next instantiateItem gives
            // it a fresh one.
            holder.items = null;
            holder.adapter = null;
            container.removeView(holder.root);
            recycledHolders.add((PageHolder) object);
        }
    }

    public void setListener(EmojiListener listener) {
        this.listener = listener;
    }

    public void setAvailableWidth(int width) {

        // Example: width 600 px, emoji size 100, margins 10 and 10, indicator 20 and bottom tab 60
        // give (600 - 300 - 80 - 20 - 60) / 4 = 35 px of spacing, and integer division drops any
        // remainder.
        int emojiSize = context.getResources().getDimensionPixelOffset(R.dimen.emoji_size);
        paddingTop = context.getResources().getDimensionPixelOffset(R.dimen.emoji_margin_top);
        paddingBottom = context.getResources().getDimensionPixelOffset(R.dimen.emoji_margin_bottom);
        int indicatorHeight = context.getResources().getDimensionPixelOffset(R.dimen.emoji_board_indicator_height);
        int bottomHeight = context.getResources().getDimensionPixelOffset(R.dimen.emoji_board_bottom_tab_height);

        // Space left after three emoji rows, their margins, the indicator and the bottom tab, split over four gaps
        verticalSpacing = (width - (emojiSize * 3) - (paddingTop + paddingBottom) * 4
                - indicatorHeight - bottomHeight) / 4;

        // The counter is set even when the width has not changed; no notify happens then, so it
        // waits for later getItemPosition calls.
        pendingRefreshes = getCount();
        // Only a changed width triggers notifyDataSetChanged, so repeated calls with the same
        // width do not rebuild the pages.
        if (width != lastWidth) {
            notifyDataSetChanged();
            lastWidth = width;
        }
    }

    private static class PageHolder {
        View root;
        GridView grid;
        EmojiAdapter adapter;
        List<EmojiModel> items;

        public PageHolder(View root) {
            this.root = root;
            this.grid = root.findViewById(R.id.gv_emoji);
        }
    }
}
