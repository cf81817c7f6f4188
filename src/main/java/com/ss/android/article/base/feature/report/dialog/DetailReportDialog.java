/*
 * Bottom-anchored report dialog that lists ReportItem rows in a GridView through the nested
 * ReportItemAdapter and lets the user pick reasons before confirming. Rows of view type 1 toggle
 * in place through toggleItem, which keeps the confirm button enabled only while some item is
 * selected. Rows of type 0 show a tinted arrow and go to reportCallback. The back text view runs
 * positiveListener and then dismisses, the confirm button fires confirmCallback, and the system
 * back key runs backListener first. Selection lives in the ReportItem objects of the list the
 * caller passed in, so that list sees every change.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.auto.DialogShowHelper;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.activity.social.ReportItem;

import java.util.List;

public class DetailReportDialog extends ReportDialogBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These views are looked up in onCreate and are null until then, so toggleItem may only run
     * after the dialog has been created.
     */
    private TextView confirmButton;
    private TextView backButton;
    private GridView gridView;

    private boolean showCancel = false;
    private int reportType;
    private List<ReportItem> items;
    /**
     * Package-private so that DetailOtherReportListener can read its count; it works on the same
     * list object as the dialog.
     */
    ReportItemAdapter adapter;

    public DetailReportDialog(Activity activity, List<ReportItem> items, boolean showCancel, int reportType) {
        super(activity, R.style.report_dialog);
        this.items = items;
        // itemTapListener is already set here even though it is declared below, because field
        // initializers run before the constructor body. The other-report listener fills the
        // adapter's primary slot, which serves type 0 rows.
        adapter = new ReportItemAdapter(activity, R.layout.dislike_item_textview_detail, this.items, itemTapListener, new DetailOtherReportListener(this));
        this.showCancel = showCancel;
        this.reportType = reportType;
    }

    private View.OnClickListener itemTapListener = new DetailItemTapListener(this);

    /**
     * Called by DetailItemTapListener for a tapped row. It flips the row view's selected state,
     * mirrors that state into the ReportItem held in the view's tag, then recomputes whether
     * confirm is allowed. A null view, or a view without a ReportItem tag, changes nothing.
     */
    void toggleItem(View v) {
        // When a patch is registered for this method through PatchProxy, the patch handles the
        // call and the body is skipped; every method below begins with the same guard.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13507, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13507, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (v != null) {
            Object tag = v.getTag();
            if (tag instanceof ReportItem) {
                ReportItem item = (ReportItem) tag;
                // The view's state is what counts: if the view and the item disagree, the item
                // takes the inverse of the view, not of its own flag.
                boolean selected = v.isSelected();
                v.setSelected(!selected);
                item.isSelected = !selected;
                // Example: if one item is selected and the user taps it off, hasSelectedItem scans
                // every item, finds none selected, and the button is disabled.
                confirmButton.setEnabled(adapter.hasSelectedItem());
            }
        }
    }

    private ItemClickCallback<ReportItem> itemSelectListener = new DetailItemSelectListener(this);
    /**
     * reportCallback is read at click time by DetailOtherReportListener, so it may be set before
     * or after the dialog is shown. confirmCallback is read in the same way by
     * DetailSubmitListener.
     */
    ItemClickCallback<Void> reportCallback;
    ItemClickCallback<Void> confirmCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13508, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13508, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detail_report_dialog_new);

        // Tapping outside cancels the dialog. The window spans the full width at the bottom of the
        // screen and sizes its height to the content.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.report_dialog_animation);

        confirmButton = findViewById(R.id.title_ok_btn);
        backButton = findViewById(R.id.txt_back);
        gridView = findViewById(R.id.report_item_gridview);
        // The starting state reflects items the caller passed in already selected.
        confirmButton.setEnabled(adapter.hasSelectedItem());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridView.setAdapter(adapter);

        // The back text view runs the positive listener and then dismisses. The confirm button
        // only calls confirmCallback and leaves the dialog open.
        backButton.setOnClickListener(new DetailConfirmListener(this));
        confirmButton.setOnClickListener(new DetailSubmitListener(this));
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13509, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13509, new Class[0], Void.TYPE);
            return;
        }
        // backListener runs before the dialog is cancelled and receives a null view, so it must
        // not use that view.
        if (backListener != null) {
            backListener.onClick(null);
        }
        super.onBackPressed();
    }

    /**
     * Called by DetailItemSelectListener after it has flipped an item. It copies the flag onto the
     * first list entry with the same type and then stops, so later entries sharing that type keep
     * their old flag. A negative position skips the copy entirely, and no view is refreshed here.
     */
    final void updateItemSelection(ReportItem item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, position}, this, changeQuickRedirect, false, 13510, new Class[]{ReportItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, position}, this, changeQuickRedirect, false, 13510, new Class[]{ReportItem.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (position >= 0) {
            for (int k = 0; k < items.size(); ++k) {
                ReportItem item2 = items.get(k);
                // Example: for an item of type 3 and a list with types 1, 3, 3, only index 1 gets
                // the new flag.
                if (item2.type == item.type) {
                    item2.isSelected = item.isSelected;
                    break;
                }
            }
        }
    }

    private View.OnClickListener dismissListener;

    @Override
    public void setDismissListener(View.OnClickListener listener) {
        dismissListener = listener;
    }

    @Override
    public void setReportCallback(ItemClickCallback<Void> callback) {
        reportCallback = callback;
    }

    @Override
    public void setConfirmCallback(ItemClickCallback<Void> confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    /**
     * Read by DetailConfirmListener when the back text view is clicked.
     */
    View.OnClickListener positiveListener;
    @Override
    public void setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    private View.OnClickListener backListener;
    @Override
    public void setBackListener(View.OnClickListener listener) {
        backListener = listener;
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13511, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13511, new Class[0], Void.TYPE);
            return;
        }
        // The dialog is added to DialogShowHelper only after super.show() returns, and removed in
        // dismiss after super.dismiss().
        super.show();
        DialogShowHelper.getInst().addDialog(this);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13512, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13512, new Class[0], Void.TYPE);
            return;
        }
        super.dismiss();
        DialogShowHelper.getInst().removeDialog(this);
    }

    /**
     * Adapter for the grid rows. Each row's first child is the clickable target; it carries its
     * ReportItem as its tag, mirrors the item's selected flag, and gets one of two click listeners
     * depending on the view type.
     */
    public static class ReportItemAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        LayoutInflater inflater;
        boolean nightMode;
        List<ReportItem> items;
        View.OnClickListener normalClickListener;
        View.OnClickListener primaryClickListener;
        int itemLayoutRes;
        Resources resources;

        public ReportItemAdapter(Context context, int itemLayoutRes, List<ReportItem> items, View.OnClickListener normalClickListener, View.OnClickListener primaryClickListener) {
            inflater = LayoutInflater.from(context);
            nightMode = AppData.getInstance4().isVivoSupported();
            resources = context.getResources();
            this.itemLayoutRes = itemLayoutRes;
            this.normalClickListener = normalClickListener;
            this.primaryClickListener = primaryClickListener;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 13518, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 13518, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            // position must be within items, since an index out of range throws from List.get.
            final ReportItem item = items.get(position);
            ViewGroup view = null;
            // Every setting below is applied again on each call, because a recycled view still
            // holds the previous row's text, tag, listener, arrow and selection.
            if (convertView == null) {
                view = (ViewGroup) inflater.inflate(itemLayoutRes, parent, false);
            } else {
                view = (ViewGroup) convertView;
            }

            // Selection, tag and clicks go to the layout's first child, not to the outer group
            // returned to the list.
            final View root = view.getChildAt(0);
            TextView itemText = view.findViewById(R.id.textview);
            itemText.setText(item.content);
            root.setSelected(isItemSelected(item));
            root.setClickable(true);
            AppCompatImageView arrowView = view.findViewById(R.id.arrow);

            // The tag lets toggleItem find the ReportItem from the clicked view.
            root.setTag(item);
            // type 为 0 的条目显示箭头，点击走 primaryClickListener
            if (getItemViewType(position) == 0) {
                root.setOnClickListener(primaryClickListener);
                arrowView.setVisibility(View.VISIBLE);

                ColorStateList colors = arrowView.getResources().getColorStateList(R.color.dislike_item_text_selector_new);
                Drawable drawable = arrowView.getResources().getDrawable(R.drawable.all_arrow_unlike_selector);
                // Wrapping and mutating gives this view its own drawable, so tinting it with the
                // selector colors does not change the shared drawable loaded from resources.
                drawable = DrawableCompat.wrap(drawable).mutate();
                DrawableCompat.setTintList(drawable, colors);

                arrowView.setImageDrawable(drawable);
            } else {
                root.setOnClickListener(normalClickListener);
                arrowView.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            // This count must cover the two values getItemViewType returns, 0 and 1, so that
            // recycling keeps arrow rows and plain rows apart.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 13519, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 13519, new Class[]{Integer.TYPE}, Integer.TYPE);
            }
            // 1 marks a plain toggle row. An item type of 0, a null or empty list, or a position
            // past the end all give 0, the arrow row. Example: items with types 0, 2, 5 give 0, 1,
            // 1.
            return items != null && !items.isEmpty() && position < items.size() && items.get(position).type != 0 ? 1 : 0;
        }

        private boolean isItemSelected(ReportItem item) {
            return item == null ? false : item.isSelected;
        }

        @Override
        public int getCount() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13520, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13520, new Class[0], Integer.TYPE)).intValue() : items.size();
        }

        @Override
        public Object getItem(int position) {
            return PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 13521, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 13521, new Class[]{Integer.TYPE}, Object.class) : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A linear scan that returns true at the first selected item; an empty list gives false.
         * The list must not be null.
         */
        public boolean hasSelectedItem() {
            if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13522, new Class[0], Boolean.TYPE)) {
                for (ReportItem item : items) {
                    if (item.isSelected) {
                        return true;
                    }
                }

                return false;
            } else {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13522, new Class[0], Boolean.TYPE)).booleanValue();
            }
        }
    }
}
