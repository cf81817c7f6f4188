/*
 * Popup dialog that shows up to six dislike reasons for a feed item in a grid, lets the user
 * toggle them, and points at its anchor with one of two arrows. The constructor inflates the
 * layout, pins the window to the top-right corner, binds the item's filter words and logs the
 * opening. Selections live in a static map that every instance shares. That map is cleared only
 * when a different item key is bound, and both the adapter and the title read it. Showing depends
 * on order: the scale animation runs only after the layout has been measured, and the arrow
 * visibility and margin must already be set because they decide the pivot.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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

public class DislikeDialog extends SafeDialog
  implements DislikeDialogApi
{
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Item key of the last bound list. It is static, so it persists across dialogs, and bindItems
   * compares against it to decide whether the shared selections are kept or cleared.
   */
  public static String categoryKey = "";
  // Selected reasons are kept across dialogs as long as the item key stays the same
  static WeakHashMap<String, Object> selectedItems = new WeakHashMap();
  private CellRef feedItem;
  public ImageView topArrow;
  LinearLayout mainLayout;
  TextView titleView;
  TextView okButton;
  GridView itemGrid;
  public ImageView bottomArrow;
  DislikeDialogApi.FocusChangeListener showListener;
  DislikeDialogApi.CloseListener dismissListener;
  boolean shown = false;
  /**
   * Theme currently applied. It starts false, so applyNightMode(false) changes nothing until a
   * call with true has been made.
   */
  boolean nightMode = false;
  Context context;
  int sourceType;
  public String categoryName;
  Resources resources;
  LayoutInflater inflater;
  DislikeRelativeLayout rootLayout;
  /**
   * Backing list handed to the adapter. bindItems clears and refills this same object rather than
   * replacing it.
   */
  public List<FeedTag> items = new ArrayList();

  /**
   * Both listeners are built during field initialization, which runs before the constructor body,
   * so they exist when initViews and bindItems attach them.
   */
  View.OnClickListener okClickListener = new DislikeOkClickListener(this);
  View.OnClickListener itemClickListener = new DislikeItemClickListener(this);

  public DislikeDialog(Activity activity, CellRef cellRef, int sourceType, String categoryName)
  {
    super(activity, R.style.dislike_dialog_style);
    this.context = activity;
    this.sourceType = sourceType;
    this.feedItem = cellRef;
    this.categoryName = categoryName;
    this.resources = activity.getResources();
    this.inflater = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.rootLayout = ((DislikeRelativeLayout)this.inflater.inflate(R.layout.dislike_dialog_layout, null));
    // Must run before the next line, which dereferences okButton.
    initViews();
    this.okButton.setOnClickListener(this.okClickListener);
    setContentView(this.rootLayout);
    setCanceledOnTouchOutside(true);
    setCancelable(true);
    Window window = getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // x and y are offsets from the top-right corner.
    window.setGravity(Gravity.TOP | Gravity.RIGHT);
    // showAt overwrites x and y later; 0,0 places the window flush against the top-right corner.
    layoutParams.x = 0;
    layoutParams.y = 0;
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.alpha = 1.0F;
    layoutParams.windowAnimations = 0;
    // Darkens whatever lies behind the dialog by 30%.
    layoutParams.dimAmount = 0.3F;
    window.setAttributes(layoutParams);
    // Runs after the window setup. A null list or an empty key leaves the grid empty and keeps the
    // previous selections.
    bindItems(cellRef.filterWords, cellRef.itemKey);
    this.rootLayout.setCallback(new DislikeLayoutCallback(this));
    // The label records whether the item had at least one reason to offer; cancel logs the
    // matching label.
    if ((cellRef.filterWords != null) && (!cellRef.filterWords.isEmpty()))
      reportDislike(activity, "menu_with_reason");
    else
      reportDislike(activity, "menu_no_reason");
  }

  /**
   * Flips the selected state of a clicked reason view and of the FeedTag in its tag, then mirrors
   * the change into the shared map. Views without a FeedTag tag are ignored. A tag with an empty
   * key still toggles on screen but is never stored, so it is not counted and does not come back
   * when the adapter rebuilds its cells. The title is not refreshed here.
   */
  void toggleSelection(View view)
  {
    if (PatchProxy.isSupport(new Object[] { view }, this, patchRedirect, false, 12004, new Class[] { View.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { view }, this, patchRedirect, false, 12004, new Class[] { View.class }, Void.TYPE);
      return;
    }
    if (view == null)
      return;
    Object tag = view.getTag();
    if (!(tag instanceof FeedTag))
      return;
    FeedTag feedTag = (FeedTag)tag;
    // Reads the view's state rather than feedTag.selected, so the view decides when the two
    // disagree.
    boolean wasSelected = view.isSelected();
    view.setSelected(!wasSelected);
    feedTag.selected = !wasSelected;
    if (!StringUtils.isEmpty(feedTag.key))
    {
      if (wasSelected)
        selectedItems.remove(feedTag.key);
      else
        selectedItems.put(feedTag.key, tag);
    }
  }

  /**
   * Sets the title and the OK button text from the number of selected reasons. With one or more
   * selected, the button shows the OK string and the title formats the count. With zero, the
   * button shows the delete string and the title shows the no-selection text. Returns without
   * changes if resources or either view is missing.
   */
  void updateTitle(int count)
  {
    if (PatchProxy.isSupport(new Object[] { new Integer(count) }, this, patchRedirect, false, 12005, new Class[] { Integer.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(count) }, this, patchRedirect, false, 12005, new Class[] { Integer.TYPE }, Void.TYPE);
      return;
    }
    if ((this.resources == null) || (this.titleView == null) || (this.okButton == null))
      return;
    String buttonText;
    if (count > 0)
    {
      buttonText = this.resources.getString(R.string.dislike_dlg_btn_ok);
      String title = String.format(this.context.getResources().getString(R.string.dislike_dlg_title_with_selected_items), new Object[] { Integer.valueOf(count) });
      // The span colors only index 2, so the format must put
      // a one-character count there. For example, a count of 3 colors just "3".
      SpannableString spannableTitle = new SpannableString(title);
      // Highlight the selected count inside the title
      spannableTitle.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi4, this.nightMode))), 2, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      this.titleView.setText(spannableTitle);
    }
    else
    {
      buttonText = this.context.getResources().getString(R.string.dislike_dlg_btn_delete);
      String title = this.context.getResources().getString(R.string.dislike_dlg_title_no_selected_items);
      this.titleView.setText(title);
    }
    this.okButton.setText(buttonText);
  }

  /**
   * Notifies the focus listener on every focus change, whether focus is gained or lost, passing
   * this dialog.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    if (PatchProxy.isSupport(new Object[] { new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 12006, new Class[] { Boolean.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 12006, new Class[] { Boolean.TYPE }, Void.TYPE);
      return;
    }
    if (this.showListener != null)
      this.showListener.onFocusChanged(this);
    applyNightMode(this.nightMode);
  }

  @Override
  public void setFocusListener(DislikeDialogApi.FocusChangeListener listener)
  {
    this.showListener = listener;
  }

  public void setDismissListener(DislikeDialogApi.CloseListener listener)
  {
    this.dismissListener = listener;
  }

  /**
   * Exactly one arrow is visible: true shows the top arrow and hides the bottom one, and false
   * does the reverse. GONE is used so the hidden arrow takes no space. animateContent reads this
   * visibility to choose its pivot.
   */
  @Override
  public void setArrowsVisible(boolean visible)
  {
    if (PatchProxy.isSupport(new Object[] { new Byte(visible ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 12007, new Class[] { Boolean.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { new Byte(visible ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 12007, new Class[] { Boolean.TYPE }, Void.TYPE);
      return;
    }
    ViewUtils.setVisibility(this.topArrow, visible ? View.VISIBLE : View.GONE);
    ViewUtils.setVisibility(this.bottomArrow, visible ? View.GONE : View.VISIBLE);
    this.rootLayout.invalidate();
  }

  /**
   * Caches the child views of the inflated root; when the root is null nothing is cached.
   * setTargetView hands mainLayout to the root layout.
   */
  private void initViews()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12008, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12008, new Class[0], Void.TYPE);
      return;
    }
    if (this.rootLayout == null)
      return;
    this.topArrow = this.rootLayout.findViewById(R.id.top_arrow);
    this.mainLayout = this.rootLayout.findViewById(R.id.main_layout);
    this.titleView = this.rootLayout.findViewById(R.id.dislike_dialog_title);
    this.itemGrid = this.rootLayout.findViewById(R.id.dislike_item_gridview);
    this.okButton = ((TextView)this.rootLayout.findViewById(R.id.title_ok_btn));
    this.bottomArrow = this.rootLayout.findViewById(R.id.bottom_arrow);
    this.rootLayout.setTargetView(this.mainLayout);
  }

  /**
   * Positions the top arrow by its distance from the right edge. The arrow's layout params must be
   * MarginLayoutParams, or the cast throws ClassCastException. animateContent reuses this margin
   * for the pivot, so it should be set before showAt.
   */
  @Override
  public void setTopArrowMargin(int rightMargin)
  {
    if (PatchProxy.isSupport(new Object[] { new Integer(rightMargin) }, this, patchRedirect, false, 12009, new Class[] { Integer.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(rightMargin) }, this, patchRedirect, false, 12009, new Class[] { Integer.TYPE }, Void.TYPE);
      return;
    }
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.topArrow.getLayoutParams();
    layoutParams.rightMargin = rightMargin;
    this.topArrow.setLayoutParams(layoutParams);
  }

  /**
   * Same as the top arrow, including the cast requirement. The margin feeds the pivot whenever the
   * bottom arrow is the visible one.
   */
  @Override
  public void setBottomArrowMargin(int rightMargin)
  {
    if (PatchProxy.isSupport(new Object[] { new Integer(rightMargin) }, this, patchRedirect, false, 12010, new Class[] { Integer.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(rightMargin) }, this, patchRedirect, false, 12010, new Class[] { Integer.TYPE }, Void.TYPE);
      return;
    }
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.bottomArrow.getLayoutParams();
    layoutParams.rightMargin = rightMargin;
    this.bottomArrow.setLayoutParams(layoutParams);
  }

  /**
   * Returns 0 before the first measure pass; check isMeasured first.
   */
  @Override
  public int getContentHeight()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12011, new Class[0], Integer.TYPE))
      return ((Integer)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12011, new Class[0], Integer.TYPE)).intValue();
    // After the next layout pass, this includes any padding that animateContent added on the last
    // show.
    return this.rootLayout.getMeasuredHeight();
  }

  /**
   * Places the window x,y from the top-right corner, shows it and starts the show animation.
   * show() comes first so the window exists. If the root has not been measured yet, animateContent
   * returns false and the dialog simply appears, with no scaling and no padding change.
   */
  @Override
  public void showAt(int x, int y)
  {
    if (PatchProxy.isSupport(new Object[] { new Integer(x), new Integer(y) }, this, patchRedirect, false, 12013, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(x), new Integer(y) }, this, patchRedirect, false, 12013, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE);
      return;
    }
    Window window = getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    window.setGravity(Gravity.TOP | Gravity.RIGHT);
    layoutParams.x = x;
    layoutParams.y = y;
    window.setAttributes(layoutParams);
    show();
    animateContent(true, null);
  }

  /**
   * Unregisters from DialogShowHelper on every close path, including the immediate fallback in
   * dismissWithAnimation.
   */
  @Override
  public void dismiss()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12014, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12014, new Class[0], Void.TYPE);
      return;
    }
    super.dismiss();
    DialogShowHelper.getInst().removeDialog(this);
  }

  /**
   * Registers with DialogShowHelper only after the window is shown; dismiss removes the entry.
   */
  @Override
  public void show()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12015, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12015, new Class[0], Void.TYPE);
      return;
    }
    super.show();
    DialogShowHelper.getInst().addDialog(this);
  }

  /**
   * True only once both measured dimensions are positive. animateContent refuses to run otherwise,
   * because it divides by the width.
   */
  @Override
  public boolean isMeasured()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12016, new Class[0], Boolean.TYPE))
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12016, new Class[0], Boolean.TYPE)).booleanValue();
    return (this.rootLayout.getMeasuredWidth() > 0) && (this.rootLayout.getMeasuredHeight() > 0);
  }

  /**
   * Builds and starts a 300 ms scale animation on the root, pivoting at the visible arrow, and
   * returns whether it started. Hiding also adds a fade to transparent. When neither arrow is
   * usable, the pivot is the top-left corner (0,0) and the padding is reset to 0 on show.
   */
  private boolean animateContent(boolean show, Animation.AnimationListener listener)
  {
    if (PatchProxy.isSupport(new Object[] { new Byte(show ? (byte) 1 : (byte) 0), listener }, this, patchRedirect, false, 12017, new Class[] { Boolean.TYPE, Animation.AnimationListener.class }, Boolean.TYPE))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { new Byte(show ? (byte) 1 : (byte) 0), listener }, this, patchRedirect, false, 12017, new Class[] { Boolean.TYPE, Animation.AnimationListener.class }, Boolean.TYPE)).booleanValue();
    int contentWidth = this.rootLayout.getMeasuredWidth();
    int contentHeight = this.rootLayout.getMeasuredHeight();
    if (!isMeasured())
      return false;
    float pivotX = 0.0F;
    float pivotY = 0.0F;
    int bottomPadding;
    int topPadding;
    // Scale from the visible arrow's position
    if ((this.topArrow.getVisibility() == View.VISIBLE) && ((this.topArrow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)))
    {
      // The pivot sits a third of the arrow's width in from its right margin, expressed as a
      // fraction from the left edge. Example: width 600, margin 30 and arrow 30 px give 1 - (30 +
      // 10) / 600 ≈ 0.933.
      pivotX = 1.0F - (float)(((ViewGroup.MarginLayoutParams)this.topArrow.getLayoutParams()).rightMargin + this.topArrow.getWidth() / 3) / contentWidth;
      pivotY = 0.0F;
      // Pads a quarter of the content height on the side away from the arrow. A 400 px content
      // gets 100 px below it here, or above it in the bottom-arrow branch.
      bottomPadding = contentHeight / 4;
      topPadding = 0;
    }
    else if ((this.bottomArrow.getVisibility() == View.VISIBLE) && ((this.bottomArrow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)))
    {
      pivotX = 1.0F - (float)(((ViewGroup.MarginLayoutParams)this.bottomArrow.getLayoutParams()).rightMargin + this.bottomArrow.getWidth() / 3) / contentWidth;
      pivotY = 1.0F;
      topPadding = contentHeight / 4;
      bottomPadding = 0;
    }
    else
    {
      bottomPadding = 0;
      topPadding = 0;
    }
    // Clamps to 0..1. A margin plus a third of the arrow that exceeds the width would otherwise
    // give a negative pivot.
    if (pivotX < 0.0F)
      pivotX = 0.0F;
    else if (pivotX > 1.0F)
      pivotX = 1.0F;
    AnimationSet animationSet = new AnimationSet(false);
    // The pivots are fractions of the view's size. Show scales 0→1
    // and hide scales 1→0.
    ScaleAnimation scaleAnimation = new ScaleAnimation(show ? 0.0F : 1.0F, show ? 1.0F : 0.0F, show ? 0.0F : 1.0F, show ? 1.0F : 0.0F, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
    // A tension of 1.5 carries the scale past its end value before it settles.
    scaleAnimation.setInterpolator(new OvershootInterpolator(1.5F));
    scaleAnimation.setAnimationListener(listener);
    scaleAnimation.setDuration(300L);
    // The fade runs only on hide and matches the scale's 300 ms, so both end together.
    if (!show)
    {
      AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
      alphaAnimation.setInterpolator(new DecelerateInterpolator(3.0F));
      alphaAnimation.setDuration(300L);
      animationSet.addAnimation(alphaAnimation);
    }
    animationSet.addAnimation(scaleAnimation);
    // Clearing first stops any unfinished animation, so the new one starts from its own initial
    // values.
    this.rootLayout.clearAnimation();
    this.rootLayout.startAnimation(animationSet);
    // Padding is applied after the animation starts and only on show, so hiding keeps whatever
    // padding the last show left.
    if (show)
      this.rootLayout.setPadding(this.rootLayout.getPaddingLeft(), topPadding, this.rootLayout.getPaddingRight(), bottomPadding);
    return true;
  }

  /**
   * Dismisses at once only when the dialog is showing, isViewValid holds, and the hide animation
   * could not start because the root is unmeasured. When the animation does start, the
   * DismissAnimationListener passed in gets its callbacks and this method closes nothing itself.
   * Short-circuiting means no animation is attempted while hidden or invalid.
   */
  public void dismissWithAnimation()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12018, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12018, new Class[0], Void.TYPE);
      return;
    }
    if ((isShowing()) && (isViewValid()) && (!animateContent(false, new DismissAnimationListener(this))) && (isShowing()))
      dismiss();
  }

  /**
   * Back press and outside touch both route here, since the dialog is cancelable and cancels on
   * outside touch. Instead of closing at once, it plays the hide animation and then logs a cancel
   * event. super.cancel is not called, so no cancel listener or cancel message fires from this
   * path.
   */
  @Override
  public void cancel()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12019, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12019, new Class[0], Void.TYPE);
      return;
    }
    dismissWithAnimation();
    JSONObject extra = new JSONObject();
    try
    {
      // putOpt skips the entry when categoryName is null, so the extra can be empty.
      extra.putOpt("category_name", this.categoryName);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // The label mirrors the one logged when the dialog opened. The group id falls back to 0 when
    // the item has no article.
    if ((this.feedItem.filterWords != null) && (!this.feedItem.filterWords.isEmpty()))
      EventLogger2.onEvent(this.context, "cancel_dislike", "cancel_dislike_with_reason", this.feedItem.article != null ? this.feedItem.article.mGroupId : 0L, 0L, extra);
    else
      EventLogger2.onEvent(this.context, "cancel_dislike", "cancel_dislike_no_reason", this.feedItem.article != null ? this.feedItem.article.mGroupId : 0L, 0L, extra);
  }

  /**
   * Refreshes the title from the shared selection count, then sizes the main panel. If the screen
   * is wider than the max width plus the outside padding on both sides, the panel keeps the max
   * width and is aligned right; otherwise it spans the full width. Example: with a 300 px max, 15
   * px padding and a 320 px screen, 320 > 330 is false, so the panel goes full width.
   */
  @Override
  public void updateLayout()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12020, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12020, new Class[0], Void.TYPE);
      return;
    }
    updateTitle(selectedItems.size());
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.mainLayout.getLayoutParams();
    int maxWidth = this.resources.getDimensionPixelSize(R.dimen.dislike_dialog_max_width);
    if (ViewUtils.getScreenWidth(this.context) > this.resources.getDimensionPixelSize(R.dimen.list_item_horizontal_outside_padding) * 2 + maxWidth)
    {
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      layoutParams.width = maxWidth;
    }
    else
    {
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    }
    this.mainLayout.setLayoutParams(layoutParams);
  }

  /**
   * Fills the grid with the given reasons under an item key. Nothing happens, including the
   * selection reset, if the context, list or grid is null or the key is empty. A new key clears
   * the shared selections first, so earlier choices never carry over to another item. updateLayout
   * runs before the list is copied; that is harmless because it reads only the map size. Each call
   * builds a new adapter over the same items list.
   */
  public void bindItems(List<FeedTag> list, String key)
  {
    if (PatchProxy.isSupport(new Object[] { list, key }, this, patchRedirect, false, 12021, new Class[] { List.class, String.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { list, key }, this, patchRedirect, false, 12021, new Class[] { List.class, String.class }, Void.TYPE);
      return;
    }
    if ((this.context == null) || (list == null) || (this.itemGrid == null) || (StringUtils.isEmpty(key)))
      return;
    if (!key.equals(categoryKey))
    {
      selectedItems.clear();
      categoryKey = key;
    }
    if (this.items != null)
      this.items.clear();
    else
      this.items = new ArrayList(list.size());
    updateLayout();
    this.items.addAll(list);
    DislikeAdapter adapter = new DislikeAdapter(this.mContext, this.items, this.itemClickListener);
    this.itemGrid.setAdapter(adapter);
  }

  /**
   * Re-skins the arrows, panel background, title and OK button with day or night resources picked
   * by ThemeResources.passThroughResId. Returns early when the mode is unchanged. Grid cells keep
   * the adapter's own mode.
   */
  public void applyNightMode(boolean nightMode)
  {
    if (PatchProxy.isSupport(new Object[] { new Byte(nightMode ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 12022, new Class[] { Boolean.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { new Byte(nightMode ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 12022, new Class[] { Boolean.TYPE }, Void.TYPE);
      return;
    }
    if (this.nightMode == nightMode)
      return;
    this.nightMode = nightMode;
    this.topArrow.setImageResource(ThemeResources.passThroughResId(R.drawable.arrow_up_popup_textpage, nightMode));
    ViewUtils.setBackgroundResource(this.mainLayout, ThemeResources.passThroughResId(R.drawable.dislike_dialog_bg, nightMode));
    this.titleView.setTextColor(this.resources.getColor(ThemeResources.passThroughResId(R.color.ssxinzi2, nightMode)));
    ViewUtils.setBackgroundResource((View)this.okButton, ThemeResources.passThroughResId(R.drawable.dislike_title_btn_background_selector, nightMode));
    this.okButton.setTextColor(this.resources.getColor(ThemeResources.passThroughResId(R.color.ssxinzi7, nightMode)));
    this.bottomArrow.setImageResource(ThemeResources.passThroughResId(R.drawable.arrow_down_popup_textpage, nightMode));
  }

  /**
   * Logs a "dislike" event with the given label, the article's group id (0 when there is none) and
   * the category name in the extra JSON.
   */
  private void reportDislike(Context context, String label)
  {
    if (PatchProxy.isSupport(new Object[] { context, label }, this, patchRedirect, false, 12023, new Class[] { Context.class, String.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { context, label }, this, patchRedirect, false, 12023, new Class[] { Context.class, String.class }, Void.TYPE);
      return;
    }
    JSONObject extra = new JSONObject();
    try
    {
      extra.putOpt("category_name", this.categoryName);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    EventLogger2.onEvent(context, "dislike", label, this.feedItem.article != null ? this.feedItem.article.mGroupId : 0L, 0L, extra);
  }

  /**
   * Grid adapter over at most six reasons. Each cell is a freshly inflated item whose TextView
   * carries its FeedTag as the tag and uses the dialog's item click listener; its selected state
   * comes from the shared map. The night flag is read once, from AppData.isVivoSupported, when the
   * adapter is built and stays fixed for the adapter's life.
   */
  public static class DislikeAdapter extends BaseAdapter
  {
    public static ChangeQuickRedirect patchRedirect;
    View.OnClickListener clickListener;
    List<FeedTag> items;
    LayoutInflater inflater;
    Resources resources;
    boolean nightMode;

    public DislikeAdapter(Context context, List<FeedTag> list, View.OnClickListener clickListener)
    {
      this.inflater = LayoutInflater.from(context);
      this.nightMode = AppData.getInstance().isVivoSupported();
      this.resources = context.getResources();
      this.clickListener = clickListener;
      // At most six reasons are shown
      if (list.size() > 6)
        this.items = list.subList(0, 6);
      else
        this.items = list;
    }

    /**
     * Inflates a new view on every call and ignores convertView, so each cell reflects the current
     * map whenever the grid rebinds. The FeedTag set as the tag is what toggleSelection reads on
     * click.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      if (PatchProxy.isSupport(new Object[] { new Integer(position), convertView, parent }, this, patchRedirect, false, 12028, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class))
        return (View)PatchProxy.accessDispatch(new Object[] { new Integer(position), convertView, parent }, this, patchRedirect, false, 12028, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class);
      FeedTag feedTag = this.items.get(position);
      ViewGroup itemView = (ViewGroup)this.inflater.inflate(R.layout.dislike_item_textview, parent, false);
      TextView textView = (TextView)itemView.getChildAt(0);
      textView.setText(feedTag.value);
      textView.setSelected(isItemSelected(feedTag.key));
      textView.setClickable(true);
      textView.setOnClickListener(this.clickListener);
      textView.setTag(feedTag);
      textView.setTextColor(this.resources.getColorStateList(ThemeResources.passThroughResId(R.color.dislike_item_text_selector, this.nightMode)));
      ViewUtils.setBackgroundResource((View)textView, ThemeResources.passThroughResId(R.drawable.dislike_item_selector, this.nightMode));
      return itemView;
    }

    /**
     * False for a null or empty key, so keyless reasons always render unselected.
     */
    public boolean isItemSelected(String key)
    {
      if (PatchProxy.isSupport(new Object[] { key }, this, patchRedirect, false, 12029, new Class[] { String.class }, Boolean.TYPE))
        return ((Boolean)PatchProxy.accessDispatch(new Object[] { key }, this, patchRedirect, false, 12029, new Class[] { String.class }, Boolean.TYPE)).booleanValue();
      if ((!TextUtils.isEmpty(key)) && (DislikeDialog.selectedItems != null))
        return DislikeDialog.selectedItems.containsKey(key);
      return false;
    }

    @Override
    public int getCount()
    {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12030, new Class[0], Integer.TYPE))
        return ((Integer)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12030, new Class[0], Integer.TYPE)).intValue();
      return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
      if (PatchProxy.isSupport(new Object[] { new Integer(position) }, this, patchRedirect, false, 12031, new Class[] { Integer.TYPE }, Object.class))
        return PatchProxy.accessDispatch(new Object[] { new Integer(position) }, this, patchRedirect, false, 12031, new Class[] { Integer.TYPE }, Object.class);
      return this.items.get(position);
    }

    /**
     * Every position reports id 0. hasStableIds keeps BaseAdapter's default of false, so the grid
     * does not rely on these ids.
     */
    @Override
    public long getItemId(int position)
    {
      return 0L;
    }
  }
}
