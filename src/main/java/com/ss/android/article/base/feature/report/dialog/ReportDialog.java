/*
 * Bottom dialog with two grids: dislike tags from the FeedTag list and report reasons from the
 * ReportItem list. A tap on a tag or reason goes through DislikeItemClickListener or
 * ReportItemClickListener to toggleDislikeItem or toggleReportItem, which flip the view and model
 * flags and keep the static selection maps in step. The top ok button fires the report callback,
 * the report adapter's submit listener fires the comment callback, and the bottom done button runs
 * the done listener and closes the dialog. A back press notifies the back listener before closing.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.common.article.DislikeDialog.DislikeAdapter;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.activity.social.ReportItem;

import java.util.List;
import java.util.WeakHashMap;

public class ReportDialog extends DislikeDialogBase {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Static, so it is shared by all ReportDialog instances and keyed by tag key. Because it is a
   * WeakHashMap, an entry can vanish once its key string is no longer referenced elsewhere.
   */
  public static WeakHashMap<String, Object> selectedTags = new WeakHashMap<>();
  // selected report items keyed by their type.
  private static WeakHashMap<Object, Object> selectedTypes = new WeakHashMap<>();

  private List<FeedTag> items;
  private List<ReportItem> reportItems;

  // dislike GridView and adapter
  private GridView dislikeGrid;
  private DislikeAdapter dislikeAdapter;
  /**
   * Field initialisers run before the constructor body, so this listener already exists when the
   * constructor hands it to the adapter.
   */
  private View.OnClickListener dislikeClickListener = new DislikeItemClickListener(this);

  // report GridView and adapter
  private GridView reportGrid;
  /**
   * Package-private so ReportSubmitClickListener can read its item count.
   */
  DetailReportDialog.ReportItemAdapter reportAdapter;
  private View.OnClickListener reportClickListener = new ReportItemClickListener(this);

  /**
   * These three fields are package-private and are read by the listener classes at click time.
   */
  ItemClickCallback<Void> reportCallback;
  ItemClickCallback<Void> commentCallback;
  View.OnClickListener doneListener;


  private ItemClickCallback<FeedTag> itemSelectListener = new DislikeItemSelectListener(this);

  // top ok button.
  private TextView okButton;
  // bottom done button.
  private TextView doneButton;

  public ReportDialog(Activity context, List<FeedTag> items, List<ReportItem> reportItems, boolean showFeedBack) {
    super(context, R.style.report_dialog);

    // an item without dislike tags shows an empty tag grid
    this.items = items != null ? items : new java.util.ArrayList<FeedTag>();
    this.dislikeAdapter = new DislikeAdapter(context, R.layout.dislike_item_textview_detail, this.items, dislikeClickListener);
    this.reportItems = reportItems;
    // ReportSubmitClickListener is handed to the report adapter; when it fires, commentCallback
    // receives the index of the adapter's last item.
    this.reportAdapter = new DetailReportDialog.ReportItemAdapter(context, R.layout.dislike_item_textview_detail, reportItems, reportClickListener, new ReportSubmitClickListener(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13481, new Class[]{Bundle.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13481, new Class[]{Bundle.class}, Void.TYPE);
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.detail_dislike_dialog_new_v2);
    setCanceledOnTouchOutside(true);
    Window window = getWindow();
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.report_dialog_animation);

    okButton = findViewById(R.id.title_ok_btn);
    okButton.setSelected(true);
    okButton.setOnClickListener(new OkClickListener(this));

    // init dislike grid.
    dislikeGrid = findViewById(R.id.dislike_item_gridview);
    dislikeGrid.setAdapter(dislikeAdapter);

    // init report grid.
    reportGrid = findViewById(R.id.report_item_gridview);
    reportGrid.setAdapter(reportAdapter);

    doneButton = findViewById(R.id.txt_done);
    doneButton.setOnClickListener(new DoneClickListener(this));
  }

  @Override
  public void onBackPressed() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13482, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13482, new Class[0], Void.TYPE);
    } else {
      // Notifies the back listener with a null view before the default handling closes the dialog,
      // so setBackListener has to be called beforehand.
      backListener.onClick(null);
      super.onBackPressed();
    }
  }

  /**
   * The view's current selected state decides the direction. A selected view becomes unselected,
   * its tag's flag is cleared and its key is removed from selectedTags; an unselected view goes
   * the other way. Views without a FeedTag tag are ignored, and a tag with an empty key changes
   * the view and flag but never the map. Example: tapping an unselected tag with key k puts (k,
   * tag) into selectedTags.
   */
  void toggleDislikeItem(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13483, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13483, new Class[]{View.class}, Void.TYPE);
    } else if (v != null) {
      Object tag = v.getTag();
      if (tag instanceof FeedTag) {
        FeedTag item = (FeedTag) tag;
        boolean selected = v.isSelected();
        v.setSelected(!selected);
        item.selected = !selected;
        if (!StringUtils.isEmpty(item.key)) {
          if (selected) {
            selectedTags.remove(item.key);
          } else {
            selectedTags.put(item.key, tag);
          }
        }
      }
    }
  }

  /**
   * Works like toggleDislikeItem for ReportItem tags, keyed by item.type in selectedTypes. There
   * is no empty-key check here, so every toggled report item also changes the map.
   */
  void toggleReportItem(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13484, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13484, new Class[]{View.class}, Void.TYPE);
    } else if (v != null) {
      Object tag = v.getTag();
      if (tag instanceof ReportItem) {
        ReportItem item = (ReportItem) tag;
        boolean selected = v.isSelected();
        v.setSelected(!selected);
        item.isSelected = !selected;
        if (selected) {
          selectedTypes.remove(item.type);
        } else {
          selectedTypes.put(item.type, tag);
        }
      }
    }
  }

  @Override
  public void setReportCallback(ItemClickCallback<Void> callback) {
    reportCallback = callback;
  }

  /**
   * Left empty, so this dialog keeps no dislike callback.
   */
  @Override
  public void setDislikeCallback(ItemClickCallback<Void> callback) {
  }

  @Override
  public void setCommentCallback(ItemClickCallback<Void> callback) {
    commentCallback = callback;
  }

  @Override
  public void setBackListener(View.OnClickListener backListener) {
    this.backListener = backListener;
  }

  private View.OnClickListener backListener;

  @Override
  public void setDoneListener(View.OnClickListener doneListener) {
    this.doneListener = doneListener;
  }

  // Runs the dialog's default back handling without notifying the back listener.
  void superOnBackPressed() {
    // Called by DoneClickListener after the done listener has run.
    super.onBackPressed();
  }
}
