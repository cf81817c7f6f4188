/*
 * Feeds a RecyclerView with one row per FeedTag plus an optional footer row, using view type 1 for
 * the footer and 2 for tag rows. getItemCount and getItemViewType agree that the footer sits at
 * the position just past the last tag, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it and attaches a new click listener. DislikeItemClickListener and
 * FooterClickListener read this adapter's two callback fields only when clicked, so callbacks may
 * be set before or after binding.
 */
package com.ss.android.article.base.feature.report.dialog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.weather.R;

import java.util.List;
import java.util.Locale;

public class DislikeAdapter extends RecyclerView.Adapter {
    // Robust hotfix hook; when a patch is loaded, methods are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Fixed at construction; when true there is no footer row, so an empty list shows nothing at
     * all.
     */
    private boolean hideFooter = false;
    /**
     * Kept as the caller's list rather than a copy, so selection flags changed on these FeedTag
     * objects appear at the next bind.
     */
    private List<FeedTag> items;

    /**
     * Package-private so the listener classes can read it at click time; null means tag clicks are
     * dropped.
     */
    ItemClickCallback<FeedTag> itemSelectListener;
    /**
     * Read by FooterClickListener when the footer is clicked; it gets null data and the footer's
     * position.
     */
    ItemClickCallback<Void> footerListener;

    public DislikeAdapter(Context context, List<FeedTag> items, boolean hideFooter) {
        this.context = context;
        this.items = items;
        this.hideFooter = hideFooter;
    }

    public void setItemSelectListener(ItemClickCallback<FeedTag> itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setFooterListener(ItemClickCallback<Void> footerListener) {
        this.footerListener = footerListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When a patch handles this method, its result is used instead of the body below; every
        // override here opens with this same check.
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13523, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13523, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        }
        // Type 1 gets the footer layout; any other type, in practice 2, gets the tag row layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.report_adapter_footer_item, parent, false);
            return new DislikeFooterViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dislike_adapter_item, parent, false);
        return new DislikeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13524, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13524, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class);
            return;
        }
        // Uses the same position test as getItemViewType, so this cast matches the holder
        // onCreateViewHolder made for that type.
        if (this.getItemViewType(position) == 1) {
            DislikeFooterViewHolder viewHolder = (DislikeFooterViewHolder) holder;
            // Rotation and text are set again on every bind because holders are reused.
            viewHolder.arrow.setRotation(180);
            viewHolder.text.setText(R.string.report_dialog_report_article_title);
            // The listener captures this bind's position and is replaced whenever the row is
            // rebound.
            viewHolder.layout.setOnClickListener(new FooterClickListener(this, position));
        } else {
            // Only reached for positions below items.size(), so get stays in range.
            FeedTag item = items.get(position);
            DislikeViewHolder dislikeViewHolder = (DislikeViewHolder) holder;
            if (item != null) {
                // The resource chosen by item.selected is used as a format pattern with item.value
                // as its argument, formatted under Locale.US whatever the device locale.
                dislikeViewHolder.text.setText(String.format(Locale.US,
                        context.getResources().getString(item.selected ? R.string.dislike_dialog_item_selected : R.string.dislike_dialog_item_unselected), item.value));
                // The selected state lets state-list colors or drawables on the text restyle the
                // row.
                dislikeViewHolder.text.setSelected(item.selected);
                // INVISIBLE rather than GONE keeps the cancel view's space, so the row does not
                // shift when selection toggles.
                dislikeViewHolder.cancel.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
            }
            // Attached even for a null entry; the listener then ignores the click.
            dislikeViewHolder.layout.setOnClickListener(new DislikeItemClickListener(this, item, position));
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13525, new Class[0], int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13525, new Class[0], int.class);
        }
        // One extra row for the footer unless it is hidden.
        if (items == null || items.isEmpty()) {
            // A null or empty list gives a single footer row, or no rows when the footer is
            // hidden.
            return hideFooter ? 0 : 1;
        }
        // Example: 3 tags with the footer shown give 4 rows, positions 0 to 2 for tags and 3 for
        // the footer.
        return hideFooter ? items.size() : (items.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13526, new Class[]{int.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13526, new Class[]{int.class}, int.class);
        }
        // Example: with 3 tags, positions 0 to 2 return 2 and position 3 returns 1; with an empty
        // list every position returns 1.
        return (items == null || items.isEmpty() || position >= items.size()) ? 1 : 2;
    }

    static class DislikeViewHolder extends RecyclerView.ViewHolder {
        View layout;
        TextView text;
        TextView cancel;
        View divider;

        public DislikeViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout_dislike_item);
            text = view.findViewById(R.id.txt_dislike_item);
            cancel = view.findViewById(R.id.txt_cancel);
            divider = view.findViewById(R.id.divider);
            // Starts hidden so a new row shows no cancel mark until a bind sees a selected tag.
            cancel.setVisibility(View.INVISIBLE);
        }
    }

    static class DislikeFooterViewHolder extends RecyclerView.ViewHolder {
        View layout;
        TextView text;
        ImageView arrow;

        public DislikeFooterViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout_footer_item);
            text = view.findViewById(R.id.txt_footer_item);
            arrow = view.findViewById(R.id.img_footer_arrow);
        }
    }
}
