/*
 * Bottom sheet that lists dislike tags in a vertical RecyclerView through DislikeAdapter. A tap on
 * a tag row reaches DislikeItemUpdateListener, which flips the tag's selected flag and calls
 * updateItem so the adapter redraws that row. The done text fires the report callback, and the
 * adapter footer fires the dislike callback. setDislikeCallback must be called before onCreate,
 * because onCreate hands the adapter the value the field holds at that moment. The report callback
 * is read at click time, so it can be set at any point.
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
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.report.dialog.adapter.DislikeAdapter;
import com.ss.android.article.weather.R;

import java.util.List;

public class DislikeDialog extends DislikeDialogBase {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Created during field initialisation so it exists before onCreate registers it with the
   * adapter.
   */
  private ItemClickCallback<FeedTag> itemListener = new DislikeItemUpdateListener(this);

  private List<FeedTag> items;
  private DislikeAdapter adapter;
  /**
   * Package-private so DislikeConfirmClickListener can read it when the done text is tapped.
   */
  ItemClickCallback<Void> reportCallback;
  private ItemClickCallback<Void> dislikeCallback;

  public DislikeDialog(Activity activity, List<FeedTag> items, boolean showFeedBack) {
    super(activity, R.style.report_dialog);
    // This is the caller's own list, so the selection flags written by updateItem show up in it.
    this.items = items;
    this.adapter = new DislikeAdapter(activity, this.items, showFeedBack);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13477, new Class[]{Bundle.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13477, new Class[]{Bundle.class}, Void.TYPE);
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.detail_dislike_dialog_v2);
    setCanceledOnTouchOutside(true);
    Window window = getWindow();
    // The dialog spans the width and sits at the bottom.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.report_dialog_animation);

    RecyclerView recyclerView = findViewById(R.id.recycler_view);
    TextView done = findViewById(R.id.txt_done);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    adapter.setItemSelectListener(itemListener);
    adapter.setFooterListener(dislikeCallback);

    done.setOnClickListener(new DislikeConfirmClickListener(this));
  }

  /**
   * Finds the first item whose key equals feedTag.key, copies its selected flag and redraws only
   * that row. A negative position skips the search, and a missing key changes nothing. The
   * position is tested only for its sign; the redrawn index comes from the search. Example: with
   * keys [a, b, c] and feedTag.key b, index 1 is updated and notifyItemChanged(1) runs.
   */
  final void updateItem(FeedTag feedTag, int position) {
    if (PatchProxy.isSupport(new Object[]{feedTag, new Integer(position)}, this, changeQuickRedirect, false, 13478, new Class[]{FeedTag.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{feedTag, new Integer(position)}, this, changeQuickRedirect, false, 13478, new Class[]{FeedTag.class, Integer.TYPE}, Void.TYPE);
    } else if (position >= 0) {
      for (int index = 0; index < items.size(); index++) {
        FeedTag tag = items.get(index);
        if (tag.key.equals(feedTag.key)) {
          tag.selected = feedTag.selected;
          if (adapter != null) {
            adapter.notifyItemChanged(index);
          }
          break;
        }
      }
    }
  }

  @Override
  public void setReportCallback(ItemClickCallback<Void> callback) {
    reportCallback = callback;
  }

  @Override
  public void setDislikeCallback(ItemClickCallback<Void> callback) {
    dislikeCallback = callback;
  }

  /**
   * This setter and the back and done setters below are left empty, so this dialog keeps no
   * comment callback, back listener or done listener.
   */
  @Override
  public void setCommentCallback(ItemClickCallback<Void> callback) {

  }

  @Override
  public void setBackListener(View.OnClickListener backListener) {
  }

  @Override
  public void setDoneListener(View.OnClickListener doneListener) {

  }
}
