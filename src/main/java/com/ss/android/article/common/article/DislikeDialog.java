/*
 * A feed "dislike" popup lets the user pick reasons (FeedTag entries) from a grid and confirm or
 * cancel. The constructor inflates the layout, binds the views, places the window at the top right
 * and fills the grid through setItems. It also logs whether the item offered reasons. Callers then
 * choose an arrow and its margin and call showAt, which scales the panel in from the visible
 * arrow. Clicks flow through ItemClickListener (toggleItem then updateTitle) and
 * TitleOkClickListener (dismissWithAnimation then confirmListener). Selections are kept in a
 * static map shared by all instances and reset only when a different item key is shown.
 */
package com.ss.android.article.common.article;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.DislikeDialogApi;
import com.ss.android.article.base.feature.feed.activity.DislikeRelativeLayout;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.video.auto.DialogShowHelper;
import com.ss.android.article.base.ui.SafeDialog;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DislikeDialog extends SafeDialog implements DislikeDialogApi
{
    /**
     * Every method below starts by asking PatchProxy.isSupport with this field and its method
     * number; when that reports support, the call goes through accessDispatch and the method body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Chosen once in the constructor from isHorizontalStyle; it only supplies the cell layout
     * resource that setItems hands to each new DislikeAdapter.
     */
    private final LayoutProvider dataSource;
    private CellRef feedItem;
    LinearLayout mainLayout;
    TextView titleView;
    GridView gridView;
    TextView okButton;
    Context context;
    Resources resources;
    LayoutInflater inflater;
    public ImageView topArrow;
    public ImageView bottomArrow;
    int mode;
    boolean pending;
    /**
     * Current theme flag; setNightMode returns early when asked for the value already held, so
     * with the initial false only a call with true changes any resource.
     */
    boolean nightMode;
    public String categoryName;
    // Selected reasons, kept across dialogs until a different item key is shown
    static WeakHashMap<String, Object> selectedItems = new WeakHashMap();
    /**
     * Item key of the last dialog that called setItems; it is static, so a new dialog for the same
     * key keeps the earlier selectedItems instead of clearing them.
     */
    public static String lastTitle = "";
    /**
     * Backing list for the grid; setItems clears and refills this same list, and the adapter keeps
     * a reference to it or to its first eight entries.
     */
    public List<FeedTag> items;
    DislikeDialogApi.FocusChangeListener focusListener;
    DislikeDialogApi.CloseListener confirmListener;
    View.OnClickListener okClickListener;
    View.OnClickListener itemClickListener;
    DislikeRelativeLayout container;

    /**
     * Order matters: the layout is inflated and bindViews runs before the OK listener, setItems or
     * any window setup touches okButton, gridView or mainLayout, which would otherwise be null.
     */
    public DislikeDialog(Activity activity, CellRef feedItem, int mode, boolean isHorizontalStyle, String categoryName)
    {
        super(activity, R.style.dislike_dialog_style);
        this.pending = false;
        this.nightMode = false;
        this.items = new ArrayList();
        this.okClickListener = new TitleOkClickListener(this);
        this.itemClickListener = new ItemClickListener(this);
        this.context = activity;
        this.mode = mode;
        this.feedItem = feedItem;
        this.categoryName = categoryName;
        // The horizontal style and the default style differ only in which provider's cell layout
        // the grid inflates.
        this.dataSource = (isHorizontalStyle ? NewLayoutProvider.getInstance() : DefaultLayoutProvider.getInstance());
        this.resources = activity.getResources();
        this.inflater = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.container = ((DislikeRelativeLayout)this.inflater.inflate(R.layout.dislike_dialog_layout, null));
        bindViews();
        this.okButton.setOnClickListener(this.okClickListener);

        setContentView(this.container);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // This is the initial placement only; showAt later overwrites x and y but keeps this
        // top-right gravity, so its offsets count from the screen's top-right corner.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        lp.x = 0;
        lp.y = 0;
        // A width of -1 fills the screen width and a height of -2 wraps the content; a
        // windowAnimations value of 0 leaves animateShow's scale as the only entry effect, and the
        // background is dimmed to 0.3.
        lp.width = -1;
        lp.height = -2;
        lp.alpha = 1.0F;
        lp.windowAnimations = 0;
        lp.dimAmount = 0.3F;

        window.setAttributes(lp);

        // The item key is passed as the title argument, so the remembered selection is tied to the
        // feed item rather than to the dialog instance.
        setItems(feedItem.filterWords, feedItem.itemKey);
        this.container.setCallback(new DismissCallback(this));
        // A null or empty filterWords list is logged as menu_no_reason; any other list is logged
        // as menu_with_reason.
        if ((feedItem.filterWords != null) && (!feedItem.filterWords.isEmpty())) {
            reportDislike(activity, "menu_with_reason"); } else {
            reportDislike(activity, "menu_no_reason");
        }
    }

    /**
     * This flips the selected state of a clicked cell and of its FeedTag and keeps the static
     * selectedItems map in step. Views without a FeedTag tag are ignored. A tag with an empty key
     * still toggles on screen but is never counted. For example, with key "k" unselected, one
     * click puts k in the map and a second click removes it.
     */
    void toggleItem(View view) {
        if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, 16315, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, 16315, new Class[] { View.class }, Void.TYPE);
            return;
        }
        if (view != null) {
            Object object = view.getTag();
            if ((object instanceof FeedTag)) {
                FeedTag feed = (FeedTag)object;
                boolean selected = view.isSelected();
                view.setSelected(!selected);
                feed.selected = (!selected);
                if (!StringUtils.isEmpty(feed.key))
                    if (selected)
                        selectedItems.remove(feed.key);
                    else
                        selectedItems.put(feed.key, object);
            }
        }
    }

    /**
     * With a count above 0, the button shows the OK label and the title is formatted with the
     * count; with 0, the button shows the delete label and the title has no count. When resources
     * or the title or OK views are missing, the method does nothing.
     */
    void updateTitle(int selectedCount)
    {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(selectedCount) }, this, changeQuickRedirect, false, 16316, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(selectedCount) }, this, changeQuickRedirect, false, 16316, new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }

        if ((this.resources == null) || (this.titleView == null) || (this.okButton == null)) {
            return;
        }
        String text;
        if (selectedCount > 0) {
            text = this.resources.getString(R.string.dislike_dlg_btn_ok);

            String title = String.format(this.context.getResources().getString(R.string.dislike_dlg_title_with_selected_items), new Object[] { Integer.valueOf(selectedCount) });

            SpannableString spannableTitle = new SpannableString(title);

            // The theme-dependent color is applied to the single character from index 2 to 3 of
            // the formatted title; the rest of the title keeps the view's own text color.
            spannableTitle.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi4, this.nightMode))), 2, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            this.titleView.setText(spannableTitle);
        } else {
            text = this.context.getResources().getString(R.string.dislike_dlg_btn_delete);
            String title = this.context.getResources().getString(R.string.dislike_dlg_title_no_selected_items);
            this.titleView.setText(title);
        }
        this.okButton.setText(text);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        if (PatchProxy.isSupport(new Object[] { Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 16317, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 16317, new Class[] { Boolean.TYPE }, Void.TYPE);
            return;
        }
        // The listener is told about both gaining and losing focus, since hasFocus is not checked.
        if (this.focusListener != null)
            this.focusListener.onFocusChanged(this);
        setNightMode(this.nightMode);
    }

    @Override
    public void setFocusListener(DislikeDialogApi.FocusChangeListener listener)
    {
        this.focusListener = listener;
    }

    public void setConfirmListener(DislikeDialogApi.CloseListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void setArrowsVisible(boolean isTop)
    {
        if (PatchProxy.isSupport(new Object[] { Byte.valueOf(isTop ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 16318, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Byte.valueOf(isTop ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 16318, new Class[] { Boolean.TYPE }, Void.TYPE);
            return;
        }

        ViewUtils.setViewVisibility(this.topArrow, isTop ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(this.bottomArrow, isTop ? View.GONE : View.VISIBLE);
        this.container.invalidate();
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16319, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16319, new Class[0], Void.TYPE);
            return;
        }
        // If inflation gave no container, every view field stays null, and setItems and
        // updateTitle then return early.
        if (this.container != null) {
            this.topArrow = this.container.findViewById(R.id.top_arrow);
            this.mainLayout = this.container.findViewById(R.id.main_layout);
            this.titleView = this.container.findViewById(R.id.dislike_dialog_title);
            this.gridView = this.container.findViewById(R.id.dislike_item_gridview);
            this.okButton = this.container.findViewById(R.id.title_ok_btn);
            this.bottomArrow = this.container.findViewById(R.id.bottom_arrow);
            this.container.setTargetView(this.mainLayout);
        }
    }

    /**
     * This rightMargin also drives the horizontal pivot in animateShow; the cast assumes the
     * arrow's parent gives it MarginLayoutParams.
     */
    @Override
    public void setTopArrowMargin(int margin) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(margin) }, this, changeQuickRedirect, false, 16320, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(margin) }, this, changeQuickRedirect, false, 16320, new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)this.topArrow.getLayoutParams();
        lp.rightMargin = margin;
        this.topArrow.setLayoutParams(lp);
    }

    @Override
    public void setBottomArrowMargin(int margin) {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(margin) }, this, changeQuickRedirect, false, 16321, new Class[] { Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(margin) }, this, changeQuickRedirect, false, 16321, new Class[] { Integer.TYPE }, Void.TYPE);
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)this.bottomArrow.getLayoutParams();
        lp.rightMargin = margin;
        this.bottomArrow.setLayoutParams(lp);
    }

    @Override
    public int getContentHeight() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16322, new Class[0], Integer.TYPE) ? ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16322, new Class[0], Integer.TYPE)).intValue() : this.container.getMeasuredHeight();
    }

    /**
     * x and y are offsets from the top-right corner because of the gravity set here. If the
     * container is not yet measured, animateShow returns false and the dialog appears without the
     * scale-in.
     */
    @Override
    public void showAt(int x, int y)
    {
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(x), Integer.valueOf(y) }, this, changeQuickRedirect, false, 16324, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(x), Integer.valueOf(y) }, this, changeQuickRedirect, false, 16324, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE);
            return;
        }

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);

        show();
        animateShow(true, null);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16325, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16325, new Class[0], Void.TYPE);
            return;
        }
        super.dismiss();

        DialogShowHelper.getInst().removeDialog(this);
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16326, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16326, new Class[0], Void.TYPE);
            return;
        }
        super.show();

        DialogShowHelper.getInst().addDialog(this);
    }

    @Override
    public boolean isMeasured() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16327, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16327, new Class[0], Boolean.TYPE)).booleanValue();
        }

        return (this.container.getMeasuredWidth() > 0) && (this.container.getMeasuredHeight() > 0);
    }

    /**
     * A scale animation is built around a pivot under the visible arrow: a fraction "from" across
     * the width, and 0 (top) or 1 (bottom) down the height. Hiding also adds a fade. The method
     * returns false, with no animation, when the container is unmeasured.
     */
    private boolean animateShow(boolean show, Animation.AnimationListener listener) {
        if (PatchProxy.isSupport(new Object[] { Byte.valueOf(show ? (byte) 1 : (byte) 0), listener }, this, changeQuickRedirect, false, 16328, new Class[] { Boolean.TYPE, Animation.AnimationListener.class }, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[] { Byte.valueOf(show ? (byte) 1 : (byte) 0), listener }, this, changeQuickRedirect, false, 16328, new Class[] { Boolean.TYPE, Animation.AnimationListener.class }, Boolean.TYPE)).booleanValue();
        }

        float from = 0.0F;
        float fromY = 0.0F;
        int padding = 0;
        int bottomPadding = 0;
        int w = this.container.getMeasuredWidth();
        int h = this.container.getMeasuredHeight();
        // This check comes before any arithmetic, because a width of 0 would make the pivot
        // division meaningless.
        if (!isMeasured())
            return false;
        int right;
        // Scale from the visible arrow's position
        if ((this.topArrow.getVisibility() == View.VISIBLE) && ((this.topArrow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)))
        {
            right = ((ViewGroup.MarginLayoutParams)this.topArrow.getLayoutParams()).rightMargin;

            // Worked example: w=400, rightMargin=40 and an arrow width of 30 give 30/3=10 in
            // integer division, so from = 1 - 50/400 = 0.875, a pivot near the right edge.
            from = 1.0F - (float) (right + this.topArrow.getWidth() / 3) / w;
            fromY = 0.0F;
            padding = 0;
            bottomPadding = h / 4;
        } else if ((this.bottomArrow.getVisibility() == View.VISIBLE) && ((this.bottomArrow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)))
        {
            right = ((ViewGroup.MarginLayoutParams)this.bottomArrow.getLayoutParams()).rightMargin;

            from = 1.0F - (float) (right + this.bottomArrow.getWidth() / 3) / w;
            fromY = 1.0F;
            padding = h / 4;
            bottomPadding = 0;
        }
        // A margin wider than the panel gives a negative value, which is clamped to 0. If neither
        // arrow is visible, the pivot stays at 0,0 and the padding stays at 0.
        if (from < 0.0F)
            from = 0.0F;
        else if (from > 1.0F) {
            from = 1.0F;
        }
        AnimationSet set = new AnimationSet(false);
        // On show, the scale runs from 0 to 1 on both axes; on hide, it runs from 1 to 0. The
        // pivot is given as fractions of the container's own size.
        ScaleAnimation scaleAnim = new ScaleAnimation(show ? 0.0F : 1.0F, show ? 1.0F : 0.0F, show ? 0.0F : 1.0F, show ? 1.0F : 0.0F, 1, from, 1, fromY);

        // The overshoot interpolator makes the scale pass its end value briefly before settling;
        // it is also applied when hiding, and the given listener, if any, hears when the scale
        // ends.
        scaleAnim.setInterpolator(new OvershootInterpolator(1.5F));
        scaleAnim.setAnimationListener(listener);
        scaleAnim.setDuration(300L);
        // Only hiding adds a 300 ms fade from opaque to clear, which runs alongside the scale
        // because the set does not share interpolators.
        if (!show) {
            AlphaAnimation alphaAnim = new AlphaAnimation(1.0F, 0.0F);
            alphaAnim.setInterpolator(new DecelerateInterpolator(3.0F));
            alphaAnim.setDuration(300L);
            set.addAnimation(alphaAnim);
        }

        set.addAnimation(scaleAnim);

        // Clearing first stops any running show or hide animation, so a quick show then hide does
        // not stack two sets.
        this.container.clearAnimation();
        this.container.startAnimation(set);
        // Padding is set only when showing: a top arrow gets a quarter of the height as bottom
        // padding, and a bottom arrow gets it as top padding.
        if (show) {
            this.container.setPadding(this.container.getPaddingLeft(), padding, this.container.getPaddingRight(), bottomPadding);
        }

        return true;
    }

    /**
     * The DismissAnimationListener dismisses the dialog when the hide animation ends. If the
     * animation cannot start because the view is unmeasured, the dialog is dismissed at once. The
     * call is ignored when the dialog is not showing or the view is not valid.
     */
    public void dismissWithAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16329, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16329, new Class[0], Void.TYPE);
            return;
        }
        if ((!isShowing()) || (!isViewValid())) {
            return;
        }
        boolean success = animateShow(false, new DismissAnimationListener(this));

        if (!success)
            if (isShowing())
                dismiss();
    }

    @Override
    public void cancel()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16330, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16330, new Class[0], Void.TYPE);
            return;
        }

        dismissWithAnimation();
        JSONObject json = new JSONObject();
        try {
            json.putOpt("category_name", this.categoryName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The group id falls back to 0 when the feed item has no article.
        if ((this.feedItem.filterWords != null) && (!this.feedItem.filterWords.isEmpty()))
            EventLogger2.onEvent(this.context, "cancel_dislike", "cancel_dislike_with_reason", this.feedItem.article != null ? this.feedItem.article.mGroupId : 0L, 0L, json);
        else
            EventLogger2.onEvent(this.context, "cancel_dislike", "cancel_dislike_no_reason", this.feedItem.article != null ? this.feedItem.article.mGroupId : 0L, 0L, json);
    }

    @Override
    public void updateLayout()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16331, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16331, new Class[0], Void.TYPE);
            return;
        }
        updateTitle(selectedItems.size());
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)this.mainLayout.getLayoutParams();

        int maxWidth = this.resources.getDimensionPixelSize(R.dimen.dislike_dialog_max_width);
        if (ViewUtils.getScreenWidth(this.context) > this.resources.getDimensionPixelSize(R.dimen.list_item_horizontal_outside_padding) * 2 + maxWidth)
        {
            rlp.addRule(11);
            rlp.width = maxWidth;
        } else {
            rlp.addRule(11);
            rlp.addRule(9);
            rlp.width = -1;
        }
        this.mainLayout.setLayoutParams(rlp);
    }

    /**
     * The call returns without change on a null context, list or grid, or on an empty key. A new
     * key clears the shared selection; the same key keeps it, so reopening the dialog for one item
     * shows the earlier count.
     */
    public void setItems(List<FeedTag> feeds, String title)
    {
        if (PatchProxy.isSupport(new Object[] { feeds, title }, this, changeQuickRedirect, false, 16332, new Class[] { List.class, String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { feeds, title }, this, changeQuickRedirect, false, 16332, new Class[] { List.class, String.class }, Void.TYPE);
            return;
        }
        if ((this.context == null) || (feeds == null) || (this.gridView == null) || (StringUtils.isEmpty(title)))
            return;
        if (!title.equals(lastTitle)) {
            selectedItems.clear();
            lastTitle = title;
        }
        if (this.items != null)
            this.items.clear();
        else {
            this.items = new ArrayList(feeds.size());
        }

        // This can run before the list is refilled because updateLayout reads only selectedItems
        // and the screen size, not items.
        updateLayout();
        this.items.addAll(feeds);
        // A new adapter is built on every call, so the grid re-inflates all cells; selection shows
        // again through each FeedTag's selected field.
        DislikeAdapter adapter = new DislikeAdapter(this.mContext, this.dataSource.getLayoutRes(), this.items, this.itemClickListener);

        this.gridView.setAdapter(adapter);
    }

    /**
     * Each themed resource is swapped through ThemeResources.passThroughResId with the new flag;
     * repeated calls with the same value do nothing.
     */
    public void setNightMode(boolean night) {
        if (PatchProxy.isSupport(new Object[] { Byte.valueOf(night ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 16333, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { Byte.valueOf(night ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 16333, new Class[] { Boolean.TYPE }, Void.TYPE);
            return;
        }
        if (this.nightMode == night)
            return;
        this.nightMode = night;
        this.topArrow.setImageResource(ThemeResources.passThroughResId(R.drawable.arrow_up_popup_textpage, night));
        ViewUtils.setBackgroundResource(this.mainLayout, ThemeResources.passThroughResId(R.drawable.dislike_dialog_bg, night));
        this.titleView.setTextColor(this.resources.getColor(ThemeResources.passThroughResId(R.color.ssxinzi2, night)));
        ViewUtils.setBackgroundResource((View) this.okButton, ThemeResources.passThroughResId(R.drawable.dislike_title_btn_background_selector, night));
        this.okButton.setTextColor(this.resources.getColor(ThemeResources.passThroughResId(R.color.ssxinzi7, night)));

        this.bottomArrow.setImageResource(ThemeResources.passThroughResId(R.drawable.arrow_down_popup_textpage, night));
    }

    /**
     * The event carries category_name as JSON and the article's group id, or 0 when there is no
     * article; a JSON error is only printed.
     */
    private void reportDislike(Context context, String dislikeType) {
        if (PatchProxy.isSupport(new Object[] { context, dislikeType }, this, changeQuickRedirect, false, 16334, new Class[] { Context.class, String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context, dislikeType }, this, changeQuickRedirect, false, 16334, new Class[] { Context.class, String.class }, Void.TYPE);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.putOpt("category_name", this.categoryName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventLogger2.onEvent(context, "dislike", dislikeType, this.feedItem.article != null ? this.feedItem.article.mGroupId : 0L, 0L, json);
    }

    /**
     * The adapter shows at most the first eight reasons, as a subList view of the dialog's list.
     * Each cell's first child is tagged with its FeedTag for toggleItem.
     */
    public static class DislikeAdapter extends BaseAdapter
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        LayoutInflater inflater;
        List<FeedTag> items;
        boolean flag;
        Resources resources;
        int layoutId;
        View.OnClickListener clickListener;

        public DislikeAdapter(Context context, int layoutId, List<FeedTag> items, View.OnClickListener clickListener)
        {
            this.inflater = LayoutInflater.from(context);
            this.flag = AppData.getInstance4().isVivoSupported();
            this.resources = context.getResources();
            this.layoutId = layoutId;
            this.clickListener = clickListener;

            // At most 8 reasons are shown
            if (items.size() > 8)
                this.items = items.subList(0, 8);
            else
                this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[] { Integer.valueOf(position), convertView, parent }, this, changeQuickRedirect, false, 16339, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class)) {
                return (View)PatchProxy.accessDispatch(new Object[] { Integer.valueOf(position), convertView, parent }, this, changeQuickRedirect, false, 16339, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class);
            }

            FeedTag feed = this.items.get(position);

            ViewGroup view = (ViewGroup)this.inflater.inflate(this.layoutId, parent, false);

            // The row's first child, not the row itself, is the clickable target, so the tag and
            // selected state are set on that child where toggleItem reads them.
            View item = view.getChildAt(0);
            item.setSelected(feed.selected);
            item.setClickable(true);

            item.setOnClickListener(this.clickListener);
            item.setTag(feed);

            TextView title = view.findViewById(R.id.textview);
            title.setText(feed.value);

            return view;
        }

        @Override
        public int getCount()
        {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16341, new Class[0], Integer.TYPE) ? ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16341, new Class[0], Integer.TYPE)).intValue() : this.items.size();
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[] { Integer.valueOf(position) }, this, changeQuickRedirect, false, 16342, new Class[] { Integer.TYPE }, Object.class)) {
                return PatchProxy.accessDispatch(new Object[] { Integer.valueOf(position) }, this, changeQuickRedirect, false, 16342, new Class[] { Integer.TYPE }, Object.class);
            }

            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }
    }
}
