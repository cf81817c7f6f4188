/*
 * Builds and shows the "more" menu of a feed cell as a window that FeedPopupManager places from
 * outside. The constructor turns each entry of the cell's actionList into a tappable row, sets up
 * a full-width window pinned to the top-right, and measures the content once. The menu's height is
 * therefore known before the window is shown. When the window gains focus, the result listener
 * receives this dialog. The placer can then read the height through getPopupHeight and move the
 * window with setOffset. Tapping a row closes the menu and passes that row's FeedActionInfo to the
 * callback.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.feed.DislikeDialogApi;
import com.ss.android.article.base.feature.feed.FeedItemState;
import com.ss.android.article.base.feature.feed.model.FeedActionInfo;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.ui.SafeDialog;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.Callback;

/**
 * The "more" menu of a feed cell: one row per action of the cell's actionList; a tap hands the
 * FeedActionInfo to the callback. FeedPopupManager places it above or below its anchor when the
 * window gets focus (the result listener hears it).
 */
public class FeedDislikeDialog extends SafeDialog implements FeedItemState {
    /**
     * Holds one row per action. Its measured height is what the placer reads.
     */
    private final LinearLayout contentView;
    private DislikeDialogApi.FocusChangeListener resultListener;
    private boolean showBelow = true;

    public FeedDislikeDialog(Activity activity, CellRef cellRef, Callback callback) {
        super(activity, R.style.dislike_dialog_style);
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(0xFFFFFFFF);
        // Converts 12 dp to pixels for the row padding; for example, a density of 3 gives 36 px.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        // A null cell or a null actionList leaves the menu without rows, so its measured height is
        // 0.
        if (cellRef != null && cellRef.actionList != null) {
            for (FeedActionInfo info : cellRef.actionList) {
                TextView row = new TextView(activity);
                row.setText(info.description);
                row.setTextColor(0xFF222222);
                row.setTextSize(16);
                row.setPadding(padding, padding, padding, padding);
                // Each row's listener keeps its own FeedActionInfo, so a tap reports exactly that
                // row's action.
                row.setOnClickListener(new ActionClick(this, callback, info));
                contentView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            // Pins the full-width window to the top-right corner; the x and y passed to setOffset
            // are then offsets from that corner.
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Measures with unspecified sizes so the rows take their natural height; this lets
        // getPopupHeight answer before any layout pass.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public void setResultListener(DislikeDialogApi.FocusChangeListener listener) {
        this.resultListener = listener;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        contentView.setPadding(left, top, right, bottom);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus notifies the listener, and it receives this dialog so it can measure
        // and place it.
        if (hasFocus && resultListener != null) {
            resultListener.onFocusChanged(this);
        }
    }

    @Override
    public void setAnchorView(View anchor) {
    }

    @Override
    public int getPopupHeight() {
        return contentView.getMeasuredHeight();
    }

    @Override
    public boolean isCompact() {
        return false;
    }

    /**
     * Because isCompact is always false, the compact height is the same as the full measured
     * height.
     */
    @Override
    public int getCompactHeight() {
        return contentView.getMeasuredHeight();
    }

    @Override
    public void setShowBelow(boolean below) {
        this.showBelow = below;
    }

    @Override
    public void refreshLayout() {
        contentView.requestLayout();
    }

    @Override
    public void setOffset(int x, int y) {
        // Writes the offsets into the window attributes, which moves a window that is already
        // showing.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = x;
            params.y = y;
            window.setAttributes(params);
        }
    }

    /** A tap on an action row: the menu closes and the callback gets the action. */
    static class ActionClick implements View.OnClickListener {
        private final FeedDislikeDialog dialog;
        private final Callback callback;
        private final FeedActionInfo info;

        ActionClick(FeedDislikeDialog dialog, Callback callback, FeedActionInfo info) {
            this.dialog = dialog;
            this.callback = callback;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // Dismisses the menu before the callback runs, so the callback always finds it already
            // closed.
            dialog.dismiss();
            if (callback != null) {
                callback.onCallback(info);
            }
        }
    }
}
