/*
 * A bottom-anchored Dialog base for the share panel. The constructor keeps the activity's context
 * and resources and prepares an image loader sized to the share icon height; onCreate inflates the
 * subclass layout, finds the three row recyclers and the surrounding views, wires cancel and only
 * then calls bindActions. show() runs checkNightMode once the content exists. Subclasses supply
 * the layout id, the row setup and the item conversion, while this class owns the window, the
 * order of the creation steps and the validity check before dismissing.
 */
package com.ss.android.article.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.article.share.listener.ShareItem;
import com.ss.android.article.share.listener.ShareListener;
import com.ss.android.article.share.ui.RecyclerViewWrapper;
import com.ss.android.article.weather.R;
import com.ss.android.image.loader.ImageLoader;

import org.json.JSONObject;

import java.util.List;

/**
 * The share panel: a dialog at the bottom of the screen with up to three rows of share targets and
 * actions (share, action and more rows) and a cancel button. A subclass chooses the items
 * (bindActions) and handles their clicks; this class builds the window and the rows.
 */
public abstract class ShareActionListener extends Dialog {
    protected Context mContext;
    protected Resources resources;
    protected ShareListener listener;
    protected List<ShareItem> shareActions;
    protected List<ShareItem> moreActions;
    protected List<ShareItem> extraActions;
    protected ShareEntity customItem;
    protected RecyclerViewWrapper shareRecycler;
    protected RecyclerViewWrapper actionRecycler;
    protected RecyclerViewWrapper moreRecycler;
    protected RecyclerViewWrapper.ItemDecoration shareDecoration;
    protected RecyclerViewWrapper.ItemDecoration actionDecoration;
    protected RecyclerViewWrapper.ItemDecoration moreDecoration;
    protected View avatarLayout;
    protected View actionsLayout;
    protected View bottomLayout;
    protected TextView cancelText;
    /** Loads the picture of a custom item (the author's avatar). */
    protected ImageLoader imageLoader;
    protected DismissCallback dismissCallback;
    protected DetailParams detailParams;
    protected int width;
    protected int columnCount;
    protected boolean nightMode;
    protected boolean skipDismiss;
    /**
     * Set in onCreate before bindActions, so show() can tell whether the views have been looked
     * up.
     */
    private boolean created;

    /** Told when the panel closes. */
    public interface DismissCallback {
        void onDismiss();
    }

    /** The detail screen that opened the panel, told when it closes. */
    public interface DetailParams {
        void onDialogDismissed();
    }

    public ShareActionListener(Activity activity, int theme) {
        super(activity, theme);
        this.mContext = activity;
        this.resources = activity.getResources();
        int iconSize = this.resources.getDimensionPixelSize(R.dimen.share_icon_height);
        // Both size arguments use the share icon height, so loaded pictures target a square of
        // that size.
        this.imageLoader = new ImageLoader(activity, null, 4, 8, 2, null, iconSize, iconSize);
    }

    public abstract int getLayoutId();

    public abstract void initActionTexts();

    /** Fills the rows; runs once the views exist. */
    public abstract void bindActions();

    public abstract void setupRecycler(RecyclerViewWrapper recycler, List<ShareEntity> items, boolean scrolling, boolean centred);

    public abstract List<ShareEntity> toEntities(List<ShareItem> items);

    public abstract void setCustomItem(String title, boolean selected, String iconUrl);

    public abstract void setLogExtra(JSONObject logExtra);

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setDetailParams(DetailParams detailParams) {
        this.detailParams = detailParams;
    }

    /** The next item click leaves the panel open. */
    public void skipNextDismiss() {
        this.skipDismiss = true;
    }

    public void dismissIfValid() {
        // Dismisses only while the panel is showing and the owning activity is not finishing.
        if (isViewValid()) {
            dismiss();
        }
    }

    public boolean isViewValid() {
        // A hidden panel is invalid; a showing one is valid for a non-Activity context, and for an
        // Activity only while that activity is not finishing.
        if (!isShowing()) {
            return false;
        }
        return !(mContext instanceof Activity) || !((Activity) mContext).isFinishing();
    }

    public void onCancelClick() {
        // Cancel dismisses directly, without the validity check that dismissIfValid makes.
        dismiss();
    }

    public void checkNightMode() {
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which look inside it; a view
        // missing from the subclass layout leaves its field null.
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width, wrapped height, pinned to the bottom edge of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        this.width = this.resources.getDisplayMetrics().widthPixels;
        this.shareRecycler = findViewById(R.id.share_recycler);
        this.actionRecycler = findViewById(R.id.action_recycler);
        this.moreRecycler = findViewById(R.id.more_recycler);
        this.avatarLayout = findViewById(R.id.avatar_layout);
        this.actionsLayout = findViewById(R.id.actions_layout);
        this.bottomLayout = findViewById(R.id.bottom_layout);
        this.cancelText = findViewById(R.id.cancel_btn);
        if (this.cancelText != null) {
            this.cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClick();
                }
            });
        }
        // created must be true and the views found before bindActions fills them; setNightMode
        // then reapplies whatever mode was set before creation.
        this.created = true;
        bindActions();
        setNightMode(this.nightMode);
    }

    @Override
    public void show() {
        // Dialog.show() runs onCreate on the first show, so on that show created is already set
        // when super.show() returns.
        super.show();
        if (this.created) {
            checkNightMode();
        }
    }

    /** Spaces a row's items: a gap between them and an inset before the first. */
    public static class SpacingDecoration extends RecyclerViewWrapper.ItemDecoration {
        private final int spacing;
        private final int edge;

        public SpacingDecoration(int spacing, int edge) {
            this.spacing = spacing;
            this.edge = edge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerViewWrapper parent, RecyclerViewWrapper.DecorationState state) {
            Object tag = view.getTag();
            // A view without a ViewHolder tag counts as position 0 and gets the edge inset.
            int position = tag instanceof RecyclerViewWrapper.ViewHolder ? ((RecyclerViewWrapper.ViewHolder) tag).getPosition() : 0;
            outRect.left = position == 0 ? this.edge : this.spacing;
            outRect.top = 0;
            outRect.bottom = 0;
            // With four items, spacing 10 and edge 20, the lefts are 20, 10, 10, 10 and the rights
            // 0, 0, 0, 20; without a state no item gets a right inset.
            outRect.right = state != null && position == state.getItemCount() - 1 ? this.edge : 0;
        }
    }
}
