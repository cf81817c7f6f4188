/*
 * Runs the footer under a comment list, switching one container between loading, error, "more",
 * fold ("view all") and all-shown states. The constructor inflates the outer container.
 * ensureContentInflated adds the content layout once, wraps its footer part in a FoldFooter and
 * binds the fold row, either at construction or on the first call that needs it. Each show method
 * inflates first, makes the container visible, shows one group and hides the footer root, the fold
 * row and the network-error view as needed. Clicks reach the caller's Listener through
 * ViewAllClickListener for onViewAll, and through FoldFooter and NoDataRetryListener for onRetry.
 */
package com.bytedance.article.common.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.article.common.ui.CommentFooterView;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.weather.R;

public class CommentFooter implements CommentFooterView
{
  /**
   * Patch redirect read by every PatchProxy.isSupport check in this class; when a check succeeds,
   * the method dispatches to the patch and returns without running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = CommentFooter.class.getSimpleName();
  /**
   * Null until ensureContentInflated runs, so methods that may run earlier check it first.
   */
  private FooterViews footerViews;
  /**
   * The fold row holding viewAllButton and allShownText; bindViews sets it, and it is null before
   * content inflation.
   */
  View folderLayout;
  private TextView allShownText;
  /**
   * Created on the first showNetworkError and reused afterwards; null until then.
   */
  private NoDataView noDataView;
  Listener listener;
  private AppData appSettings;
  TextView viewAllButton;
  /**
   * Read once at construction; checkExposure counts the button as on screen only while its top y
   * lies strictly between 0 and this value.
   */
  private final int screenHeight;
  private final ViewGroup parent;
  protected Context context;
  protected ViewGroup container;
  private AccountEditClickListener viewAllClickListener;

  public CommentFooter(Context context, ViewGroup parent, @NonNull Listener listener)
  {
    this(context, parent, listener, false);
  }

  /**
   * With lazyInflate true the content is inflated on the first setMoreText or show call instead;
   * until then footerViews, folderLayout, viewAllButton and allShownText are null.
   */
  public CommentFooter(Context context, ViewGroup parent, @NonNull Listener listener, boolean lazyInflate)
  {
    // Created before ensureContentInflated because bindViews attaches it to viewAllButton.
    this.viewAllClickListener = new ViewAllClickListener(this);
    this.exposureReported = false;
    this.contentInflated = false;
    this.context = context;
    this.appSettings = AppData.getInstance();
    this.listener = listener;
    this.screenHeight = ViewUtils.getScreenHeight(context);
    this.parent = parent;
    // Inflated with attachToRoot false, so parent only supplies layout params and the caller must
    // add getView() to the hierarchy itself.
    this.container = ((ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.comment_footer_layout, this.parent, false));
    if (!lazyInflate)
      ensureContentInflated();
  }

  /**
   * Guards ensureContentInflated so the content layout is inflated and bound at most once per
   * instance.
   */
  private boolean contentInflated = false;
  /**
   * Set when checkExposure first reports the button; nothing in this class clears it, so each
   * instance reports exposure once.
   */
  private boolean exposureReported;

  private void ensureContentInflated()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 124, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 124, new Class[0], Void.TYPE);
      return;
    }

    if (this.contentInflated) {
      return;
    }
    // Marked before the work so every later call returns at once.
    this.contentInflated = true;

    // Attaches the content layout to container, so the lookups below and in bindViews search
    // inside it.
    LayoutInflater.from(this.context).inflate(R.layout.comment_footer_layout_content, this.container);

    // FoldFooter takes the ss_footer_content view as its root and routes its retry and more clicks
    // back to this footer's listener.
    this.footerViews = new FoldFooter(this, this.container.findViewById(R.id.ss_footer_content));

    // Must follow the inflation above because bindViews finds folder_layout inside the container.
    bindViews();
  }

  /**
   * Needs the content inflated first, since folderLayout and the views inside it are used without
   * null checks.
   */
  public void bindViews()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 125, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 125, new Class[0], Void.TYPE);
      return;
    }
    this.folderLayout = this.container.findViewById(R.id.folder_layout);
    this.viewAllButton = this.folderLayout.findViewById(R.id.view_all_fold_comment);
    this.viewAllButton.setOnClickListener(this.viewAllClickListener);
    this.viewAllButton.addOnLayoutChangeListener(new ViewAllLayoutChangeListener(this));
    this.allShownText = this.folderLayout.findViewById(R.id.text_already_show_all_comment);
    this.allShownText.setClickable(false);
    // Theme and text size are applied last, after the views they touch are found; both skip views
    // that are still null.
    refreshTheme();
    updateTextSize();
  }

  /**
   * Returns true at most once per instance: when the container, fold row and view-all button are
   * visible and the button's top edge is on screen. With screenHeight 1920, y 1900 returns true
   * and sets the flag, so the next call returns false; y 0 or 1920 returns false and leaves the
   * flag unset, so a later call can still report.
   */
  public boolean checkExposure()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 126, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 126, new Class[0], Boolean.TYPE)).booleanValue();
    }

    boolean isExpose = false;

    if ((ViewUtils.isViewVisible(this.container)) && (ViewUtils.isViewVisible(this.folderLayout)) && (ViewUtils.isViewVisible(this.viewAllButton)) && (!this.exposureReported)) {
      int[] arrayOfInt = new int[2];
      // Fills x into index 0 and y into index 1; only y is tested.
      this.viewAllButton.getLocationOnScreen(arrayOfInt);
      if ((arrayOfInt[1] > 0) && (arrayOfInt[1] < this.screenHeight)) {
        this.exposureReported = true;
        isExpose = true;
      }
    }
    return isExpose;
  }

  @Override
  public void hide()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 127, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 127, new Class[0], Void.TYPE);
      return;
    }
    // footerViews is null before lazy inflation, so then only the fold views are hidden; the
    // container's own visibility is not changed here.
    if (this.footerViews != null) {
      ViewUtils.setViewVisibility(this.footerViews.getRoot(), View.GONE);
    }
    hideFoldViews();
  }

  @Override
  public void setMoreText(int textRes)
  {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(textRes)}, this, changeQuickRedirect, false, 129, new Class[]{Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{Integer.valueOf(textRes)}, this, changeQuickRedirect, false, 129, new Class[]{Integer.TYPE}, Void.TYPE);
      return;
    }
    // Inflating here lets the text be set before the first show call, and it stays when showFooter
    // makes the row visible.
    ensureContentInflated();
    this.footerViews.setMoreText(textRes);
  }

  @Override
  public void showFooter()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 130, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 130, new Class[0], Void.TYPE);
      return;
    }
    ensureContentInflated();
    ViewUtils.setViewVisibility(this.container, View.VISIBLE);
    // Shows the more text and hides the sofa and alternate views inside the footer root.
    this.footerViews.showMore();
    hideFoldViews();
  }

  /**
   * Called by hide, showFooter, showLoading and showUnknownError after the footer state is set, so
   * the fold row and network-error view do not stay visible alongside it.
   */
  private void hideFoldViews()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 131, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 131, new Class[0], Void.TYPE);
      return;
    }

    ViewUtils.setViewVisibility(this.folderLayout, View.GONE);
    ViewUtils.setViewVisibility(this.noDataView, View.GONE);
  }

  private Context getContext()
  {
    return this.context;
  }

  @Override
  public void showNetworkError()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 133, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 133, new Class[0], Void.TYPE);
      return;
    }
    ensureContentInflated();
    // The error view is built once with container as its parent and a retry button wired to
    // NoDataRetryListener, then reused on later calls.
    if (this.noDataView == null) {
      this.noDataView = NoDataViewFactory.create(getContext(), this.container, NoDataViewFactory.NoDataImage.ofTypeWithRes(NoDataViewFactory.ImgType.NOT_NETWORK, 0), NoDataViewFactory.NoDataText.ofTitle(getContext().getResources().getString(R.string.not_network_tip)), NoDataViewFactory.NoDataButton.ofConfig(new NoDataViewFactory.ButtonConfig(getContext().getResources().getString(R.string.label_retry), new NoDataRetryListener(this))));
    }
    // Recolored on every show so a theme change made while it was hidden is picked up.
    this.noDataView.refreshTheme();
    this.container.setVisibility(View.VISIBLE);
    this.noDataView.setVisibility(View.VISIBLE);
    // Unlike the other show methods, this hides the footer root and fold row directly, leaving the
    // error view as the only visible part.
    this.footerViews.hideRoot();

    this.folderLayout.setVisibility(View.GONE);
  }

  @Override
  public void showLoading()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 134, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 134, new Class[0], Void.TYPE);
      return;
    }
    ensureContentInflated();
    this.container.setVisibility(View.VISIBLE);
    this.footerViews.showLoading();
    hideFoldViews();
  }

  @Override
  public void showUnknownError()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 135, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 135, new Class[0], Void.TYPE);
      return;
    }
    ensureContentInflated();
    this.container.setVisibility(View.VISIBLE);
    this.footerViews.showUnknownError();
    hideFoldViews();
  }

  /**
   * Shows the fold row with the view-all button and hides the footer root, network-error view and
   * all-shown text; showExpanded is the counterpart that shows the all-shown text instead.
   */
  public void showFoldButton(boolean hasComment, int topMargin)
  {
    if (PatchProxy.isSupport(new Object[]{Byte.valueOf(hasComment ? (byte)1 : 0), Integer.valueOf(topMargin)}, this, changeQuickRedirect, false, 136, new Class[] { Boolean.TYPE, Integer.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{Byte.valueOf(hasComment ? (byte)1 : 0), Integer.valueOf(topMargin)}, this, changeQuickRedirect, false, 136, new Class[] { Boolean.TYPE, Integer.TYPE }, Void.TYPE);
      return;
    }

    ensureContentInflated();
    this.container.setVisibility(View.VISIBLE);

    ViewUtils.setViewVisibility(this.folderLayout, View.VISIBLE);
    // A negative topMargin selects the default margin; 0 is kept as an explicit zero margin.
    setFoldTopMargin(topMargin < 0 ? getDefaultTopMargin() : topMargin);
    this.footerViews.hideRoot();
    if (this.noDataView != null) {
      this.noDataView.setVisibility(View.GONE);
    }
    this.allShownText.setVisibility(View.GONE);
    this.viewAllButton.setVisibility(View.VISIBLE);

    // The cast needs the button's parent to supply MarginLayoutParams; setLayoutParams below
    // applies the changed left margin.
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.viewAllButton.getLayoutParams();
    // hasComment picks the left margin for the with-comment or no-comment layout.
    if (hasComment)
      layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.fold_layout_margin_left_with_comment);
    else
      layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.fold_layout_margin_left_with_no_comment);
    this.viewAllButton.setLayoutParams(layoutParams);
  }

  /**
   * No-op before bindViews; setLayoutParams runs only when the margin differs, so repeating the
   * same value does not request a new layout.
   */
  private void setFoldTopMargin(int topMargin)
  {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(topMargin)}, this, changeQuickRedirect, false, 137, new Class[]{Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{Integer.valueOf(topMargin)}, this, changeQuickRedirect, false, 137, new Class[]{Integer.TYPE}, Void.TYPE);
      return;
    }
    if (this.folderLayout == null) {
      return;
    }
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.folderLayout.getLayoutParams();
    if (layoutParams.topMargin != topMargin) {
      layoutParams.topMargin = topMargin;
      this.folderLayout.setLayoutParams(layoutParams);
    }
  }

  /**
   * Returns 12.5 dp converted by ViewUtils.dip2Px and truncated by the int cast, or 0 when
   * appSettings, taken from AppData.getInstance() in the constructor, is null.
   */
  private int getDefaultTopMargin()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 138, new Class[0], Integer.TYPE)) {
      return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 138, new Class[0], Integer.TYPE)).intValue();
    }

    if (this.appSettings != null) {
      return (int)ViewUtils.dip2Px(getContext(), 12.5F);
    }
    return 0;
  }

  /**
   * Shows the all-shown text in place of the view-all button, with the same margin rule as
   * showFoldButton: -1 uses the default and 0 is kept.
   */
  @Override
  public void showExpanded(int topMargin)
  {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(topMargin)}, this, changeQuickRedirect, false, 139, new Class[]{Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{Integer.valueOf(topMargin)}, this, changeQuickRedirect, false, 139, new Class[]{Integer.TYPE}, Void.TYPE);
      return;
    }
    ensureContentInflated();
    this.container.setVisibility(View.VISIBLE);
    this.footerViews.hideRoot();
    if (this.noDataView != null) {
      this.noDataView.setVisibility(View.GONE);
    }
    this.folderLayout.setVisibility(View.VISIBLE);
    setFoldTopMargin(topMargin < 0 ? getDefaultTopMargin() : topMargin);
    this.allShownText.setVisibility(View.VISIBLE);
    this.viewAllButton.setVisibility(View.GONE);
  }

  /**
   * Returns the outer container, which the constructor inflated without attaching; the caller
   * places it in its layout.
   */
  public View getView()
  {
    return this.container;
  }

  /**
   * Each part is null-checked, so this can run before content inflation or before any network
   * error and recolors only the views that exist.
   */
  public void refreshTheme()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 141, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 141, new Class[0], Void.TYPE);
      return;
    }
    if (this.footerViews != null) {
      this.footerViews.applyTheme();
    }
    if (this.noDataView != null) {
      this.noDataView.refreshTheme();
    }
    if (this.viewAllButton != null) {
      this.viewAllButton.setTextColor(getContext().getResources().getColorStateList(R.color.ssxinzi1_selector));
      Drawable arrowDrawable = VectorDrawableCompat.create(getContext().getResources(), R.drawable.fold_comment_ic_ask_arrow_right_svg, null);
      // Bounds are set by hand because setCompoundDrawables draws the drawable with its current
      // bounds rather than its intrinsic size.
      arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
      this.viewAllButton.setCompoundDrawables(null, null, arrowDrawable, null);
    }
    if (this.allShownText != null)
      this.allShownText.setTextColor(getContext().getResources().getColor(R.color.ssxinzi3));
  }

  /**
   * Refreshes the network-error view only if showNetworkError has built it.
   */
  public void resumeNoDataView() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 142, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 142, new Class[0], Void.TYPE);
      return;
    }
    if (this.noDataView != null)
      this.noDataView.refresh();
  }

  /** The page stops: the no-data view's image animation ends. */
  public void onStop() {
    if (this.noDataView != null)
      this.noDataView.onStop();
  }

  /**
   * Text size and extra line spacing both grow by the comment indent from CommentTextStyler, in
   * pixels. With indent 2, base size 30 px and extra space 4 px, the text size is 32 px and 6 px
   * of spacing is added with multiplier 1.
   */
  public void updateTextSize()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 143, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 143, new Class[0], Void.TYPE);
      return;
    }

    int i = CommentTextStyler.getCommentIndent();
    int j = getContext().getResources().getDimensionPixelOffset(R.dimen.view_all_fold_comment_text_base_size) + i;
    if (this.viewAllButton != null) {
      this.viewAllButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, j);
    }
    if (this.allShownText != null) {
      this.allShownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, j);
    }
    int k = i + getContext().getResources().getDimensionPixelOffset(R.dimen.view_all_fold_comment_line_extra_space);
    if (this.viewAllButton != null) {
      this.viewAllButton.setLineSpacing(k, 1.0F);
    }
    if (this.allShownText != null)
      this.allShownText.setLineSpacing(k, 1.0F);
  }

  /**
   * Callbacks to the owner: onViewAll comes from the view-all button, onRetry from the footer's
   * retry button, its more text and the network-error retry button.
   */
  public static abstract interface Listener
  {
    public abstract void onViewAll();

    public abstract void onRetry();
  }
}
