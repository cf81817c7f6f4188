/*
 * Drives the state views inside one footer root: loading, error with a retry button, and a "more"
 * row. Each show method makes the root and its group visible, hides the competing views and shows
 * the optional dividers. The constructor finds every view once and sends both retry and more
 * clicks to the abstract onRetry, which subclasses implement. applyTheme recolors the more row and
 * dividers from resources, and hideRoot hides the whole block at once.
 */
package com.bytedance.article.common.comment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public abstract class FooterViews {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Shown by showLoading and showError, hidden by showMore.
   */
  private View altView;
  private View bottomDivider;
  private Button retryButton;
  protected TextView textView;
  private TextView moreText;
  private Context context;
  private View loadingView;
  private View root;
  /**
   * Every show method hides this view; nothing here makes it visible.
   */
  private View sofaView;
  private View topDivider;

  /**
   * Called for clicks on both the retry button and the more text.
   */
  public abstract void onRetry();

  /**
   * The non-divider views are used without null checks, so the layout under root must contain
   * them; only the two dividers are optional.
   */
  public FooterViews(View root)
  {
    this.context = root.getContext();
    this.root = root;
    this.topDivider = this.root.findViewById(R.id.ss_footer_top_divider);
    this.sofaView = this.root.findViewById(R.id.ss_sofa);
    this.altView = this.root.findViewById(R.id.ss_alt_view);
    this.textView = this.root.findViewById(R.id.ss_text);

    this.loadingView = this.root.findViewById(R.id.ss_loading);
    this.retryButton = this.root.findViewById(R.id.ss_retry);
    // Both click listeners hold this object and call its onRetry.
    this.retryButton.setOnClickListener(new RetryClickListener(this));

    this.moreText = this.root.findViewById(R.id.ss_more);
    this.moreText.setOnClickListener(new MoreClickListener(this));
    this.bottomDivider = this.root.findViewById(R.id.ss_footer_bottom_divider);
  }

  private void showDividers()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 148, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 148, new Class[0], Void.TYPE);
      return;
    }
    if (this.topDivider != null) {
      this.topDivider.setVisibility(View.VISIBLE);
    }
    if (this.bottomDivider != null) {
      this.bottomDivider.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Loading state: spinner and loading text visible, with sofa, more text and retry button hidden.
   */
  public void showLoading() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 149, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 149, new Class[0], Void.TYPE);
      return;
    }
    this.root.setVisibility(View.VISIBLE);
    this.altView.setVisibility(View.VISIBLE);

    this.loadingView.setVisibility(View.VISIBLE);
    this.textView.setVisibility(View.VISIBLE);
    this.textView.setText(R.string.ss_loading);

    this.sofaView.setVisibility(View.GONE);
    this.moreText.setVisibility(View.GONE);
    this.retryButton.setVisibility(View.GONE);

    showDividers();
  }

  public void showUnknownError() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 153, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 153, new Class[0], Void.TYPE);
      return;
    }
    // Same as showError with the fixed unknown-error string.
    showError(R.string.ss_error_unknown);
  }

  /**
   * textRes is a string resource id, passed to TextView.setText(int).
   */
  public void showError(int textRes)
  {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(textRes)}, this, changeQuickRedirect, false, 155, new Class[]{Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{Integer.valueOf(textRes)}, this, changeQuickRedirect, false, 155, new Class[]{Integer.TYPE}, Void.TYPE);
      return;
    }
    // Same layout as loading, except the retry button shows instead of the spinner.
    this.root.setVisibility(View.VISIBLE);
    this.altView.setVisibility(View.VISIBLE);

    this.retryButton.setVisibility(View.VISIBLE);
    this.textView.setVisibility(View.VISIBLE);
    this.textView.setText(textRes);

    this.sofaView.setVisibility(View.GONE);
    this.moreText.setVisibility(View.GONE);
    this.loadingView.setVisibility(View.GONE);

    showDividers();
  }

  /**
   * Hides altView and the sofa but leaves loadingView, textView and retryButton as they were.
   */
  public void showMore() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 157, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 157, new Class[0], Void.TYPE);
      return;
    }
    this.root.setVisibility(View.VISIBLE);
    this.moreText.setVisibility(View.VISIBLE);

    this.sofaView.setVisibility(View.GONE);
    this.altView.setVisibility(View.GONE);

    showDividers();
  }

  /**
   * textRes is a string resource id, not a count.
   */
  public void setMoreText(int textRes)
  {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(textRes)}, this, changeQuickRedirect, false, 158, new Class[]{Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{Integer.valueOf(textRes)}, this, changeQuickRedirect, false, 158, new Class[]{Integer.TYPE}, Void.TYPE);
      return;
    }
    // Changes only the text; showMore controls whether the row is visible.
    this.moreText.setText(textRes);
  }

  public View getRoot()
  {
    return this.root;
  }

  public void hideRoot() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 163, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 163, new Class[0], Void.TYPE);
      return;
    }
    // Hides the whole root, dividers included, without changing the children's own visibility.
    this.root.setVisibility(View.GONE);
  }

  public void applyTheme() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 164, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 164, new Class[0], Void.TYPE);
      return;
    }
    this.moreText.setTextColor(this.context.getResources().getColor(R.color.list_footer_text));
    this.moreText.setBackgroundColor(this.context.getResources().getColor(R.color.ss_comment_triple_section_bg));
    // Both dividers share one color resource; a missing divider is skipped.
    int i = R.color.comment_line;
    if (this.topDivider != null) {
      this.topDivider.setBackgroundColor(this.context.getResources().getColor(i));
    }
    if (this.bottomDivider != null)
      this.bottomDivider.setBackgroundColor(this.context.getResources().getColor(i));
  }
}
