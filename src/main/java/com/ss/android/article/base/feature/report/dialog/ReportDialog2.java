/*
 * Bottom-anchored report dialog built on a RecyclerView with ReportAdapter. Row clicks reach
 * ReportItemSelectListener, which flips the item and calls updateItemSelection to sync the list
 * and redraw the changed row. reportCallback is handed to the adapter as its footer listener. The
 * done view fires confirmCallback, and the optional back view dismisses the dialog and then calls
 * dismissListener. setReportCallback has to be called before onCreate, because that is the only
 * place the callback reaches the adapter.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.report.dialog.adapter.ReportAdapter;
import com.ss.android.article.base.feature.video.auto.DialogShowHelper;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.activity.social.ReportItem;

import java.util.List;

/**
 * 举报弹窗
 */
public class ReportDialog2 extends ReportDialogBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View backView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private TextView doneView;

    /**
     * 是否显示返回按钮
     */
    private boolean showBackButton = false;
    private ReportAdapter adapter;
    private List<ReportItem> items;
    /**
     * 弹框类型，用于选择标题：
     * 1：举报；4、7：内容；5：回答；6：提问
     */
    private int reportType;

    /**
     * The adapter is built here, before any view exists, on the same list object that
     * updateItemSelection later changes.
     */
    public ReportDialog2(Activity activity, List<ReportItem> items, boolean showBackButton, int
            reportType) {
        super(activity, R.style.report_dialog);
        this.items = items;
        adapter = new ReportAdapter(activity, this.items);
        this.showBackButton = showBackButton;
        this.reportType = reportType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13499, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13499, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report_dialog);

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.report_dialog_animation);

        backView = findViewById(R.id.layout_dialog_back);
        titleView = findViewById(R.id.txt_adapter_header_title);
        recyclerView = findViewById(R.id.recycler_view);
        doneView = findViewById(R.id.txt_done);
        // When the back view is hidden, onBackPressed also skips dismissListener.
        backView.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Any reportType outside the values handled here leaves the title as the layout defines
        // it.
        if (reportType == 1) {
            titleView.setText(R.string.report_dialog_report_title);
        } else if (reportType == 4) {
            titleView.setText(R.string.report_dialog_report_content_title);
        } else if (reportType == 5) {
            titleView.setText(R.string.report_dialog_report_answer_title);
        } else if (reportType == 6) {
            titleView.setText(R.string.report_dialog_report_question_title);
        } else if (reportType == 7) {
            titleView.setText(R.string.report_dialog_report_content_title);
        }
        backView.setOnClickListener(new ReportDialogDismissListener(this));
        doneView.setOnClickListener(new ReportDialogSubmitListener(this));
        // Both listeners are passed by value at this point, so setting reportCallback afterwards
        // does not reach the adapter.
        adapter.setItemSelectListener(itemListener);
        adapter.setFooterListener(reportCallback);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13500, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13500, new Class[0], Void.TYPE);
            return;
        }
        // The dialog is cancelled first. dismissListener then runs with a null view, and only when
        // the back view is visible.
        super.onBackPressed();
        if (backView.getVisibility() == View.VISIBLE && dismissListener != null) {
            dismissListener.onClick(null);
        }
    }

    private ItemClickCallback<Void> reportCallback;
    private ItemClickCallback<ReportItem> itemListener = new ReportItemSelectListener(this);// 列表项点击时切换选中状态
    ItemClickCallback<Void> confirmCallback;// 弹出框的完成事件
    /**
     * Read by ReportDialogDismissListener and by onBackPressed; both call it after the dialog has
     * already been dismissed.
     */
    View.OnClickListener dismissListener;

    /**
     * Copies the item's flag onto the first list entry with the same type, then redraws that
     * entry's index, which can differ from position. Example: with types 2, 4, 4 and an item of
     * type 4, index 1 changes and notifyItemChanged(1) runs, while index 2 keeps its flag. A
     * negative position changes nothing.
     */
    final void updateItemSelection(ReportItem item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, position}, this, changeQuickRedirect, false, 13501, new Class[]{ReportItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, position}, this, changeQuickRedirect, false, 13501, new Class[]{ReportItem.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (position >= 0) {
            for (int k = 0; k < items.size(); ++k) {
                ReportItem item2 = items.get(k);
                if (item2.type == item.type) {
                    item2.isSelected = item.isSelected;
                    if (adapter != null) {
                        adapter.notifyItemChanged(k);
                    }
                    break;
                }
            }
        }
    }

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
     * Both this setter and setBackListener ignore their argument, because this dialog stores
     * neither listener.
     */
    @Override
    public void setPositiveListener(View.OnClickListener listener) {
    }

    @Override
    public void setBackListener(View.OnClickListener listener) {
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13502, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13502, new Class[0], Void.TYPE);
            return;
        }
        // As in DetailReportDialog, the dialog is added to DialogShowHelper after showing and
        // removed after dismissing.
        super.show();
        DialogShowHelper.getInst().addDialog(this);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13503, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13503, new Class[0], Void.TYPE);
            return;
        }
        super.dismiss();
        DialogShowHelper.getInst().removeDialog(this);
    }
}
