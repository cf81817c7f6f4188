/*
 * Backs a search box's dropdown list: an empty query shows up to five saved search words plus a
 * trailing clear-history row, and a non-empty query shows server suggestions built around the
 * typed text. SuggestionFilter builds the new row list on the filter's worker thread, and
 * publishResults swaps it into items on the UI thread and sets showingHistory; getView and the
 * click listener read that flag to pick icons, delete buttons and event names. Deleting a history
 * row runs a slide-and-collapse animation. ItemAnimatorListener collects each deleted row in
 * removedItems and counts pendingAnimations, so items is pruned and the list refreshed once, when
 * the last running animation ends. The callback receives keyword clicks, event names and history
 * notices.
 */
package com.ss.android.article.base.feature.search;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.text.HighlightUtils;
import com.ss.android.article.weather.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter implements Filterable {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Tag keys: each row's delete button holds its row view and its item, and the row layout holds
     * its word, so SuggestionClickListener can read them back from the clicked view.
     */
    static final int viewTagKey = R.id.search_view_tag;
    static final int itemTagKey = R.id.search_item_tag;
    static final int wordTagKey = R.id.search_word_tag;

    /**
     * Receives user actions from the list; every call site in these files checks for a null
     * callback first.
     */
    public interface SuggestionCallback {
        void onKeywordClick(String keyword);
        void onEvent(String actionType);
        void onClearHistory();
        void onHistoryEmpty();
    }

    /**
     * One row: type 0 is a word row with text, type 1 is the clear-history row without text; the
     * type is also the ListView view type returned by getItemViewType.
     */
    static class SuggestionItem {
        int type;
        CharSequence text;

        SuggestionItem(int type) {
            this.type = type;
        }

        SuggestionItem(int type, CharSequence text) {
            this.type = type;
            this.text = text;
        }
    }

    private static class SuggestionViewHolder {
        View suggestionLayout;
        ImageView timeIcon;
        TextView suggestionText;
        ImageView deleteButton;
        View divider;
    }

    private static class ClearHistoryViewHolder {
        View clearHistoryLayout;
        TextView contentText;
        View bottomDivider;
    }

    /**
     * On each frame, slides the row right by the animated value and shrinks its vertical scale and
     * layout height by the animated fraction, so the row collapses as it leaves.
     */
    private static class ItemUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect quickRedirect;

        private final View targetView;
        private final int originalHeight;

        public ItemUpdateListener(View targetView) {
            this.targetView = targetView;
            // The height is read once, before any frame has shrunk it, so every frame scales from
            // the full height rather than from the previous frame's height.
            this.originalHeight = targetView.getHeight();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 13638, new Class[]{ValueAnimator.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, 13638, new Class[]{ValueAnimator.class}, void.class);
                return;
            }
            float translationX = (float) animation.getAnimatedValue();
            targetView.setTranslationX(translationX);
            targetView.setScaleY(1.0f - animation.getAnimatedFraction());
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            // Example: a 120 px row at fraction 0.25 gets height 120 * 0.75 = 90 px; at fraction 1
            // it reaches 0.
            lp.height = (int) (originalHeight * (1.0f - animation.getAnimatedFraction()));
            // Layout is requested only while the height is non-zero, so the frame that reaches
            // zero height requests no further layout pass.
            if (targetView.getLayoutParams().height != 0) {
                targetView.requestLayout();
            }
        }
    }

    /**
     * Tracks one row's removal animation; it is an inner class because it edits the adapter's
     * items, removedItems and pendingAnimations.
     */
    private class ItemAnimatorListener implements Animator.AnimatorListener {
        public static ChangeQuickRedirect quickRedirect;

        private final View itemView;
        private final SuggestionItem item;
        private final int originalHeight;

        public ItemAnimatorListener(View itemView, SuggestionItem item, int originalHeight) {
            this.itemView = itemView;
            this.item = item;
            this.originalHeight = originalHeight;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 13637, new Class[]{Animator.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, 13637, new Class[]{Animator.class}, void.class);
                return;
            }
            // The item is only queued here and the running count is raised; items itself stays
            // unchanged until every running removal has ended.
            removedItems.add(item);
            // 删除数据库中对应的关键字
            ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(context);
            dbHelper.recordSearchWord(category, item.text.toString());
            pendingAnimations++;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 13636, new Class[]{Animator.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, 13636, new Class[]{Animator.class}, void.class);
                return;
            }
            // List rows are recycled, so scale, offset and height are put back to their values
            // from before the animation; otherwise the next item bound to this view would still
            // show collapsed.
            itemView.setScaleY(1.0f);
            itemView.setTranslationX(0.0f);
            // reset height
            itemView.getLayoutParams().height = originalHeight;

            // Several rows can be deleted while earlier animations are still running. Only the
            // last one to end applies the whole batch, so positions do not shift under views that
            // are still animating.
            pendingAnimations--;
            if (pendingAnimations == 0) { // 本次动画完成
                items.removeAll(removedItems);
                removedItems.clear();
                // 如果所有历史记录都删除了, 则删除一项
                if (items.size() == 1 && items.get(0).type == 1) {
                    items.remove(0);
                    if (callback != null) {
                        callback.onHistoryEmpty();
                    }
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {}

        @Override
        public void onAnimationCancel(Animator animation) {}
    }

    /**
     * Removal animation length in milliseconds, and the number of saved words requested for the
     * history list.
     */
    private final int animationDuration = 500;
    private final int maxHistoryCount = 5;

    Context context = null;
    Resources resources;
    int category = 0;
    /**
     * Rows currently shown: replaced only in publishResults and pruned only in
     * ItemAnimatorListener.onAnimationEnd. removedItems holds rows whose removal animation has
     * started but whose batch is not yet applied.
     */
    final List<SuggestionItem> items = new ArrayList<>();
    final List<SuggestionItem> removedItems = new ArrayList<>();

    /**
     * Number of removal animations that have started and not yet ended; it returns to 0 when a
     * batch is applied.
     */
    int pendingAnimations;
    /**
     * True when the current items came from an empty query, meaning saved history; it starts as
     * true.
     */
    boolean showingHistory = true;

    private LayoutInflater inflater;
    private SuggestionFilter filter;
    SuggestionCallback callback;

    /**
     * One listener instance serves every row and branches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new SuggestionClickListener(this);

    public SuggestionAdapter(Context context, int category, SuggestionCallback callback) {
        this.context = context;
        this.category = category;
        this.callback = callback;
        inflater = LayoutInflater.from(this.context);
        resources = this.context.getResources();
    }

    public void animateRemoveItem(final View view, final SuggestionItem item) {
        if (PatchProxy.isSupport(new Object[]{view, item}, this, quickRedirect, false, 13628, new Class[]{View.class, SuggestionItem.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, item}, this, quickRedirect, false, 13628, new Class[]{View.class, SuggestionItem.class}, void.class);
            return;
        }
        // The animated value runs from 0 to the view's width, so the row slides fully out of view.
        // The animator listener also gets the current height, to restore it when the animation
        // ends.
        ValueAnimator animator = ValueAnimator.ofFloat(0, view.getWidth()).setDuration(animationDuration);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new ItemAnimatorListener(view, item, view.getHeight()));
        animator.addUpdateListener(new ItemUpdateListener(view));
        animator.start();
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13629, new Class[0], int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13629, new Class[0], int.class);
        }
        if (Logger.debug()) {
            Logger.d("suggestion", "getCount = " + String.valueOf(items.size()));
        }
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types match SuggestionItem.type 0 and 1, so recycling never hands a
        // clear-history view to a word row, or the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, quickRedirect, false, 13630, new Class[]{int.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{position}, this, quickRedirect, false, 13630, new Class[]{int.class}, int.class);
        }
        return items.get(position).type;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, quickRedirect, false, 13631, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, quickRedirect, false, 13631, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        }
        View view = null;
        // The row's type picks the layout; any other type returns convertView unchanged.
        switch (getItemViewType(position)) {
            case 0:
                view = createSuggestionView(position, convertView, parent);
                break;

            case 1:
                view = createClearHistoryView(convertView, parent);
                break;

            default:
                view = convertView;
                break;
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13632, new Class[0], Filter.class)) {
            return (Filter) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13632, new Class[0], Filter.class);
        }
        // Created lazily on first request and then reused, so every query goes through one Filter
        // instance.
        if (filter == null) {
            filter = new SuggestionFilter();
        }
        return filter;
    }

    private View createSuggestionView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, quickRedirect, false, 13633, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, quickRedirect, false, 13633, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        }
        SuggestionViewHolder holder;
        // On first use the row is inflated and its subviews are cached in a holder kept as the
        // view's tag. The delete button keeps a reference to its own row view, which stays correct
        // when the view is rebound.
        if (convertView == null) {
            holder = new SuggestionViewHolder();
            convertView = inflater.inflate(R.layout.suggestion_item, parent, false);
            holder.suggestionLayout = convertView.findViewById(R.id.suggestion_layout);
            holder.timeIcon = convertView.findViewById(R.id.time_icon);
            holder.suggestionText = convertView.findViewById(R.id.suggestion);
            holder.deleteButton = convertView.findViewById(R.id.delete);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.deleteButton.setTag(viewTagKey, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }
        if (Logger.debug()) {
            Logger.d("suggestion", "getView position = " + String.valueOf(position) + " suggestion = " + items.get(position).text);
        }
        // The item and word tags are reset on every bind because a recycled view may now show a
        // different position.
        holder.deleteButton.setTag(itemTagKey, items.get(position));
        holder.suggestionLayout.setTag(wordTagKey, items.get(position).text.toString());
        holder.suggestionLayout.setOnClickListener(clickListener);
        holder.deleteButton.setOnClickListener(clickListener);

        // History rows show the delete button and a clock icon; suggestion rows hide deletion and
        // show a faded search icon.
        if (showingHistory) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.timeIcon.setImageDrawable(resources.getDrawable(R.drawable.detail_time_icon));
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            Drawable searchIcon = resources.getDrawable(R.drawable.detail_search_icon);
            if (searchIcon != null) {
                // Alpha 64 out of 255 draws the icon at about a quarter of full opacity.
                searchIcon.setAlpha(64);
            }
            holder.timeIcon.setImageDrawable(searchIcon);
        }
        holder.suggestionText.setText(items.get(position).text);
        // theme
        holder.suggestionLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_detail_search_item));
        holder.suggestionText.setTextColor(resources.getColor(R.color.ssxinzi1));
        holder.deleteButton.setImageDrawable(resources.getDrawable(R.drawable.detail_close_icon));
        holder.divider.setBackgroundColor(resources.getColor(R.color.ssxinxian1));

        convertView.requestLayout();
        return convertView;
    }

    private View createClearHistoryView(View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{convertView, parent}, this, quickRedirect, false, 13634, new Class[]{View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{convertView, parent}, this, quickRedirect, false, 13634, new Class[]{View.class, ViewGroup.class}, View.class);
        }
        ClearHistoryViewHolder holder;
        if (convertView == null) {
            holder = new ClearHistoryViewHolder();
            convertView = inflater.inflate(R.layout.suggestion_clear_item, parent, false);
            holder.clearHistoryLayout = convertView.findViewById(R.id.clear_history_layout);
            holder.contentText = convertView.findViewById(R.id.content);
            holder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
            convertView.setTag(holder);
        } else {
            holder = (ClearHistoryViewHolder) convertView.getTag();
        }
        // The same shared listener handles this row, by matching the clear_history_layout id.
        holder.clearHistoryLayout.setOnClickListener(clickListener);
        // theme
        holder.clearHistoryLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_detail_search_item));
        holder.contentText.setTextColor(resources.getColor(R.color.ssxinzi3));
        holder.bottomDivider.setBackgroundColor(resources.getColor(R.color.ssxinxian1));
        return convertView;
    }

    /**
     * performFiltering runs off the UI thread and publishResults runs on it, as Android's Filter
     * arranges; only publishResults writes to items.
     */
    private class SuggestionFilter extends Filter {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public FilterResults performFiltering(CharSequence prefix) {
            if (PatchProxy.isSupport(new Object[]{prefix}, this, quickRedirect, false, 13639, new Class[]{CharSequence.class}, FilterResults.class)) {
                return (FilterResults) PatchProxy.accessDispatch(new Object[]{prefix}, this, quickRedirect, false, 13639, new Class[]{CharSequence.class}, FilterResults.class);
            }
            FilterResults results = new FilterResults();
            final List<SuggestionItem> list = new ArrayList<SuggestionItem>();
            List<String> suggestionList = null;
            if (Logger.debug()) {
                Logger.d("suggestion", "prefix = " + (prefix == null ? "null" : prefix.toString()));
            }
            // For a null or empty prefix, up to maxHistoryCount saved words for this category are
            // read. The clear-history row is appended only when at least one word exists, so an
            // empty history yields no rows at all.
            if (prefix == null || prefix.length() == 0) { // 搜索历史
                ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(context);
                suggestionList = dbHelper.getSearchWords(category, maxHistoryCount);
                if (suggestionList != null && suggestionList.size() > 0) {
                    for (String translated : suggestionList) {
                        list.add(new SuggestionItem(0, translated));
                    }
                    list.add(new SuggestionItem(1));
                }
            } else { //sug
                // For a non-empty prefix, suggestions are fetched over the network, blocking this
                // worker thread. Each one is passed through HighlightUtils.highlightKeyword with
                // the typed keyword and a colour, and no clear-history row is added.
                String keyword = prefix.toString();
                suggestionList = SearchSuggestionApi.fetchSuggestions(keyword, category);
                if (suggestionList != null && suggestionList.size() > 0) {
                    for (String suggest : suggestionList) {
                        list.add(new SuggestionItem(0,
                                HighlightUtils.highlightKeyword(suggest, keyword,
                                        resources.getColor(R.color.ssxinzi4))));
                    }
                }
            }

            if (Logger.debug()) {
                Logger.d("suggestion", "suggestionList = " + (suggestionList == null ? "null" : Arrays.toString(suggestionList.toArray())));
            }
            results.values = list;
            results.count = list.size();
            return results;
        }

        @Override
        public void publishResults(final CharSequence constraint, FilterResults results) {
            if (PatchProxy.isSupport(new Object[]{constraint, results}, this, quickRedirect, false, 13640, new Class[]{CharSequence.class, FilterResults.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{constraint, results}, this, quickRedirect, false, 13640, new Class[]{CharSequence.class, FilterResults.class}, void.class);
                return;
            }
            // items is cleared before results are checked, so null results leave the list empty.
            items.clear();
            if (results != null && results.values != null) {
                items.addAll((List<SuggestionItem>)results.values);
            }
            // Uses the same empty-prefix test as performFiltering, so the flag matches the kind of
            // rows just loaded.
            showingHistory = constraint == null || constraint.length() == 0;
            if (Logger.debug()) {
                Logger.d("suggestion", "publishResults");
            }
            if (items.size() > 0) {
                if (Logger.debug()) {
                    Logger.d("suggestion", "notifyDataSetChanged");
                }
                // history_explore is reported only when history rows are shown. Both branches
                // refresh the list, so an empty result also clears the visible rows.
                if (showingHistory && callback != null) {
                    callback.onEvent("history_explore");
                }
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
