/*
 * Screen that lists folded comments in a RecyclerView and acts as the view side of an MVP pair.
 * initViews builds the list: a FoldCommentAdapter, held in the field named presenter, owns the
 * items and a header view, and a CommentFooter's view is added as the list footer. The MVP
 * presenter from createPresenter drives the screen through the FoldCommentView methods, which
 * forward either to that adapter or to the footer. Loading starts in onPostCreate and runs again
 * on footer retry or adapter data change, all through requestReload. A tap on the header asks the
 * presenter to collapse, and onResume reapplies colors and text sizes.
 */
package com.ss.android.article.base.feature.fold_comment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.article.slide.activity.SlideActivity;
import com.bytedance.article.common.comment.CommentFooter;
import com.bytedance.article.common.comment.CommentTextStyler;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.weather.R;

import java.util.List;

public class FoldCommentActivity extends SlideActivity implements FoldCommentCallback, FoldCommentView {
  public static ChangeQuickRedirect quickRedirect;
  /**
   * Used as the log tag by FoldCommentAdapterListener.
   */
  static final String TAG = FoldCommentActivity.class.getSimpleName();
  /**
   * Despite its name this is the FoldCommentAdapter that holds the items, header and footer,
   * separate from the MVP presenter returned by getPresenter.
   */
  private FoldCommentAdapter presenter;
  private TextView backButton;
  private View rootLayout;
  private RecyclerView recyclerView;
  /**
   * The list footer; it shows the loading, error, more and expanded states on behalf of the
   * FoldCommentView methods below.
   */
  private CommentFooter recyclerAdapter;
  private ViewGroup headerView;
  private TextView headerTitleView;
  private TextView headerDetailView;
  private TextView titleView;
  private View titleBar;
  /**
   * Both listeners are built as the instance is constructed. The footer listener reloads on retry,
   * and the header listener asks the presenter to collapse.
   */
  private CommentFooter.Listener adapterListener = new FoldCommentAdapterListener(this);
  private AccountEditClickListener clickListener = new FoldCommentClickListener(this);

  @Override
  @NonNull
  public MvpPresenter onCreatePresenter(Context context)
  {
    // Delegates to createPresenter, so the MVP base gets a FoldCommentPresenter. initViews later
    // casts getPresenter() to ImpressionProvider, while requestReload and FoldCommentClickListener
    // cast it to FoldCommentPresenter2. A presenter lacking those types fails with
    // ClassCastException.
    return createPresenter(context);
  }

  @Override
  public Intent getIntent()
  {
    // Whenever a Robust patch covers one of these methods, the patch replaces the whole body,
    // including any super call inside it.
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12972, new Class[0], Intent.class))
      return (Intent)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12972, new Class[0], Intent.class);
    return super.getIntent();
  }

  @Override
  public void initialize()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12973, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12973, new Class[0], Void.TYPE);
    else
      super.initialize();
  }

  /**
   * Hands the new comments to the adapter; the footer state is set separately through showFooter,
   * showExpanded and the error methods.
   */
  @Override
  public void showComments(List<CommentItem> comments)
  {
    if (PatchProxy.isSupport(new Object[]{comments}, this, quickRedirect, false, 12974, new Class[]{List.class}, Void.TYPE))
      PatchProxy.accessDispatch(new Object[]{comments}, this, quickRedirect, false, 12974, new Class[]{List.class}, Void.TYPE);
    else
      this.presenter.setData(comments);
  }

  @Override
  public void showNetworkError()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12976, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12976, new Class[0], Void.TYPE);
    else
      this.recyclerAdapter.showNetworkError();
  }

  @Override
  public void showLoading()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12977, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12977, new Class[0], Void.TYPE);
    else
      this.recyclerAdapter.showLoading();
  }

  @Override
  public void hide()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12978, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12978, new Class[0], Void.TYPE);
    else
      this.recyclerAdapter.hide();
  }

  @Override
  public void showUnknownError()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12979, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12979, new Class[0], Void.TYPE);
    else
      this.recyclerAdapter.showUnknownError();
  }

  /**
   * showFooter and showExpanded share the hasEnoughComments gate, so a short list never shows the
   * footer bar, whichever state the presenter asks for.
   */
  @Override
  public void showFooter()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12980, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12980, new Class[0], Void.TYPE);
    else if (hasEnoughComments())
      this.recyclerAdapter.showFooter();
    else
      this.recyclerAdapter.hide();
  }

  @Override
  public void setMoreText(int textResId)
  {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(textResId)}, this, quickRedirect, false, 12981, new Class[]{Integer.TYPE}, Void.TYPE))
      PatchProxy.accessDispatch(new Object[]{Integer.valueOf(textResId)}, this, quickRedirect, false, 12981, new Class[]{Integer.TYPE}, Void.TYPE);
    else
      this.recyclerAdapter.setMoreText(textResId);
  }

  @Override
  public void showExpanded(int count)
  {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(count)}, this, quickRedirect, false, 12982, new Class[]{Integer.TYPE}, Void.TYPE))
      PatchProxy.accessDispatch(new Object[]{Integer.valueOf(count)}, this, quickRedirect, false, 12982, new Class[]{Integer.TYPE}, Void.TYPE);
    else if (hasEnoughComments())
      this.recyclerAdapter.showExpanded(count);
    else
      this.recyclerAdapter.hide();
  }

  // 至少 10 条评论时才显示底部栏
  private boolean hasEnoughComments()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12983, new Class[0], Boolean.TYPE))
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12983, new Class[0], Boolean.TYPE)).booleanValue();
    int i = this.presenter.getInnerItemCount();
    // For example, 9 inner items returns false and 10 returns true. The count comes from the
    // adapter, not from the list last passed to showComments.
    return i >= 10;
  }

  @Override
  public boolean isViewValid()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12984, new Class[0], Boolean.TYPE))
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12984, new Class[0], Boolean.TYPE)).booleanValue();
    // Reports false as soon as finishing has started, before the activity is destroyed.
    return !isFinishing();
  }

  @NonNull
  public FoldCommentPresenter createPresenter(Context context)
  {
    if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 12985, new Class[]{Context.class}, FoldCommentPresenter.class))
      return (FoldCommentPresenter)PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 12985, new Class[]{Context.class}, FoldCommentPresenter.class);
    // Builds a new presenter on each call, bound to this activity as its view.
    return new FoldCommentPresenter(this);
  }

  @Override
  public int getLayoutId()
  {
    return R.layout.fold_comment_activity;
  }

  @Override
  public void onResume()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12986, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12986, new Class[0], Void.TYPE);
    else
    {
      super.onResume();
      // Theme colors are applied first, then sizes; updateTextSizes ends with notifyDataChanged,
      // so the adapter refreshes its rows with the new sizes.
      resolvePreviousActivity();
      updateTextSizes();
    }
  }

  public void resolvePreviousActivity()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12987, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12987, new Class[0], Void.TYPE);
    else
    {
      // This runs from onResume and again at the end of initViews; the null checks make it skip
      // any view that has not been bound.
      if (this.rootLayout != null)
        this.rootLayout.setBackgroundColor(getResources().getColor(R.color.ssxinmian4));
      if (this.presenter != null)
        this.presenter.getTotalCount();
      if (this.recyclerAdapter != null)
        this.recyclerAdapter.refreshTheme();
      if (this.titleView != null)
        this.titleView.setTextColor(getResources().getColor(R.color.title_text_color));
      if (this.backButton != null)
      {
        // The second call puts the back drawable on the left and null on the other three sides.
        this.backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.backButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_back), null, null, null);
      }
      if (this.headerDetailView != null)
        this.headerDetailView.setTextColor(getResources().getColor(R.color.ssxinzi1));
      if (this.headerTitleView != null)
        this.headerTitleView.setTextColor(getResources().getColor(R.color.ssxinzi1));
      // The header detail text is set in code rather than from resources, and is written again on
      // every theme pass.
      if (this.headerDetailView != null)
        this.headerDetailView.setText("\u810f\u8bdd\u3001\u523b\u610f\u4eba\u8eab\u653b\u51fb\u3001\u6ca1\u6709\u7f18\u7531\u7684\u53d1\u6cc4\u6027\u8a00\u8f9e\uff0c\u4f1a\u88ab\u6298\u53e0");
      if (this.recyclerView != null)
        this.recyclerView.setBackgroundColor(getResources().getColor(R.color.ssxinmian3));
      if (this.headerView != null)
        ViewUtils.setViewBackground(this.headerView, getResources().getDrawable(R.drawable.fold_comment_header_background));
    }
  }

  @Override
  public void initViews()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12988, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12988, new Class[0], Void.TYPE);
    else
    {
      // These lookups require the layout from getLayoutId to be the content view already; a
      // missing id makes the following calls throw NullPointerException.
      this.rootLayout = findViewById(R.id.fold_comment_root_layout);
      this.titleView = findViewById(R.id.title);
      this.titleView.setText("\u6298\u53e0\u8bc4\u8bba");
      // The title stays hidden until showTitle.
      this.titleView.setVisibility(View.GONE);
      this.backButton = findViewById(R.id.back);
      this.backButton.setOnClickListener(new FoldCommentBackClickListener(this));
      this.titleBar = findViewById(R.id.fold_comment_title_bar);
      this.titleBar.setBackgroundResource(android.R.color.transparent);
      findViewById(R.id.top_more_title).setVisibility(View.GONE);
      this.recyclerView = findViewById(R.id.fold_comment_bottom_recyclerview);
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
      // The footer is created before the adapter so its view can be added as the adapter's footer
      // below. It starts hidden until the presenter reports a state.
      this.recyclerAdapter = new CommentFooter(this, this.recyclerView, this.adapterListener);
      this.recyclerAdapter.hide();
      // The MVP presenter is passed to the adapter as its ImpressionProvider.
      this.presenter = new FoldCommentAdapter(this, (ImpressionProvider)getPresenter());
      this.presenter.bindRecyclerView(this.recyclerView);
      this.presenter.addFooterView(this.recyclerAdapter.getView());
      // Every data change in the adapter triggers requestReload through FoldCommentRetryListener.
      this.presenter.addListener(new FoldCommentRetryListener(this));
      // Inflated with no parent, so the header is attached only when the adapter adds it below.
      this.headerView = ((ViewGroup)LayoutInflater.from(this).inflate(R.layout.fold_commend_header, null, false));
      this.headerView.setEnabled(true);
      this.headerView.setOnClickListener(this.clickListener);
      this.headerTitleView = this.headerView.findViewById(R.id.header_title_content);
      // Both header texts are made non-clickable so taps on them reach the header's own listener,
      // which collapses the comments.
      this.headerTitleView.setClickable(false);
      this.headerDetailView = this.headerView.findViewById(R.id.header_detail_content);
      this.headerDetailView.setClickable(false);
      this.presenter.addHeaderView(this.headerView);
      this.presenter.setLoadCallback(this);
      // Refreshes the list with its new header and footer, then colors the newly bound views.
      this.presenter.notifyDataChanged();
      resolvePreviousActivity();
    }
  }

  /** The first load waits for the presenter's onCreate (its data manager), which follows initData. */
  @Override
  protected void onPostCreate(android.os.Bundle savedInstanceState)
  {
    super.onPostCreate(savedInstanceState);
    // super.onPostCreate runs before the patch check, so a patch replaces only the reload; in
    // onResume, by contrast, the super call is skipped when patched.
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12989, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12989, new Class[0], Void.TYPE);
    else
      requestReload();
  }

  /**
   * Public entry that reapplies the text sizes without the color pass that onResume also does.
   */
  public void applyFontSize()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12990, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12990, new Class[0], Void.TYPE);
    else
      updateTextSizes();
  }

  @Override
  public void initActions()
  {
  }

  /**
   * Used for the first load from onPostCreate, for footer retry and for every adapter data change.
   */
  final void requestReload()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12991, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12991, new Class[0], Void.TYPE);
    else
      ((FoldCommentPresenter2)getPresenter()).expandComments();
  }

  private void updateTextSizes()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12992, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12992, new Class[0], Void.TYPE);
    else
    {
      if (this.recyclerAdapter != null)
        this.recyclerAdapter.updateTextSize();
      // The sizes are in pixels. The same
      // CommentTextStyler indent is added to each base size: 17 for the title and 12 for the
      // detail.
      int i = CommentTextStyler.getCommentIndent();
      if (this.headerTitleView != null)
      {
        // Worked example: with an indent of 4 px and sizeToPx(17) returning 34, the title text is
        // 38 px.
        this.headerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, i + ViewUtils.sizeToPx(this, 17.0F));
        // With a multiplier of 0, each line is exactly the added amount tall, indent plus
        // sizeToPx(18), whatever the font size.
        this.headerTitleView.setLineSpacing(i + ViewUtils.sizeToPx(this, 18.0F), 0.0F);
      }
      if (this.headerDetailView != null)
      {
        this.headerDetailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, i + ViewUtils.sizeToPx(this, 12.0F));
        this.headerDetailView.setLineSpacing(i + ViewUtils.sizeToPx(this, 18.0F), 0.0F);
      }
      if (this.presenter != null)
        this.presenter.notifyDataChanged();
    }
  }

  @Override
  public void showTitle()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12993, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12993, new Class[0], Void.TYPE);
    else
      ViewUtils.setViewVisibility(this.titleView, View.VISIBLE);
  }

  @Override
  public void hideTitle()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12994, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12994, new Class[0], Void.TYPE);
    else
      ViewUtils.setViewVisibility(this.titleView, View.GONE);
  }
}
