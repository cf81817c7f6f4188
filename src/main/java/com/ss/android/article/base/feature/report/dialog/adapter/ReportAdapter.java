/*
 * Feeds a RecyclerView with one row per ReportItem, drawn either as a selectable report row (view
 * type 2) or, when its type field is 0, with the footer layout (view type 1). No extra row is
 * added: the count equals the list size, and footer-styled rows can sit at any position.
 * onCreateViewHolder picks the layout from the view type, and onBindViewHolder fills it and
 * attaches a new ReportItemClickListener or ReportFooterClickListener. Those listeners read this
 * adapter's callback fields when clicked.
 */
package com.ss.android.article.base.feature.report.dialog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.activity.social.ReportItem;

import java.util.List;
import java.util.Locale;

public class ReportAdapter extends RecyclerView.Adapter {
    // Robust hotfix hook; when a patch is loaded, methods are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Held as passed in; at bind time each element's type decides its layout and its isSelected
     * flag decides the row state.
     */
    private List<ReportItem> items;

    /**
     * Package-private so ReportItemClickListener can read it when a row is clicked; null disables
     * row callbacks.
     */
    ItemClickCallback<ReportItem> itemSelectListener;
    /**
     * Read by ReportFooterClickListener and called with null data for rows whose type is 0.
     */
    ItemClickCallback<Void> footerListener;

    public ReportAdapter(Context context, List<ReportItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemSelectListener(ItemClickCallback<ReportItem> mListener) {
        this.itemSelectListener = mListener;
    }

    public void setFooterListener(ItemClickCallback<Void> footerListener) {
        this.footerListener = footerListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When a patch handles this method, its result is used instead of the body below; every
        // override here opens with this same check.
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13529, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13529, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        }
        // Type 1 gets the footer layout; every other type gets the report row layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.report_adapter_footer_item, parent, false);
            return new ReportFooterViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.report_adapter_item, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13530, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13530, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class);
            return;
        }
        if (this.getItemViewType(position) == 1) {
            ReportFooterViewHolder viewHolder = (ReportFooterViewHolder) holder;
            viewHolder.arrow.setRotation(180);
            // Footer rows are real list entries here, so the entry's own content can become the
            // label.
            ReportItem item = items.get(position);
            // Non-empty content is shown as it is; a null item or empty content falls back to the
            // default string resource.
            if (item != null && !TextUtils.isEmpty(item.content)) {
                viewHolder.text.setText(item.content);
            } else {
                viewHolder.text.setText(R.string.report_dialog_comment_item);
            }
            // The footer click reports only the position, not this item.
            viewHolder.layout.setOnClickListener(new ReportFooterClickListener(this, position));
        } else {
            ReportItem item = items.get(position);
            ReportViewHolder reportViewHolder = (ReportViewHolder) holder;
            if (item != null) {
                // The pattern is picked by isSelected and filled with item.content under
                // Locale.US.
                reportViewHolder.text.setText(String.format(Locale.US,
                        context.getResources().getString(item.isSelected ? R.string.report_dialog_item_selected : R.string.report_dialog_item_unselected), item.content));
                reportViewHolder.text.setSelected(item.isSelected);
                // INVISIBLE keeps the cancel view's space, so the text does not shift when
                // selection changes.
                reportViewHolder.cancel.setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
            }
            // Attached even for a null entry; ReportItemClickListener then ignores the click.
            reportViewHolder.layout.setOnClickListener(new ReportItemClickListener(this, item, position));
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13531, new Class[0], int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13531, new Class[0], int.class);
        }
        if (items == null || items.isEmpty()) {
            // No footer row is added, so a null or empty list shows no rows.
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13532, new Class[]{int.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13532, new Class[]{int.class}, int.class);
        }
        // Items of type 0 are shown with the footer layout.
        if (items == null || items.isEmpty() || position >= items.size() || items.get(position).type == 0) {
            // Example: items of types 2, 0, 2 give view types 2, 1, 2; the range test only matters
            // for positions beyond getItemCount.
            return 1;
        }
        return 2;
    }

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        View layout;
        TextView text;
        TextView cancel;
        View divider;

        public ReportViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout_report_item);
            text = view.findViewById(R.id.txt_report_item);
            cancel = view.findViewById(R.id.txt_cancel);
            divider = view.findViewById(R.id.divider);
            // Hidden until a bind sees a selected item.
            cancel.setVisibility(View.INVISIBLE);
        }
    }

    static class ReportFooterViewHolder extends RecyclerView.ViewHolder {
        View layout;
        TextView text;
        ImageView arrow;

        public ReportFooterViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout_footer_item);
            text = view.findViewById(R.id.txt_footer_item);
            arrow = view.findViewById(R.id.img_footer_arrow);
        }
    }
}
