/*
 * Bottom dialog holding one text field for a report comment. The field is seeded from slot 0 of
 * the given list, and CommentTextWatcher writes each edit back to that slot and toggles the done
 * button. On show, CommentDialogShowListener posts ShowKeyboardRunnable to the main-thread handler
 * after showDuration, so the keyboard opens for the field. Done dismisses the dialog and runs the
 * confirm callback, while a background tap or back press closes it and notifies the back listener.
 * The list passed in therefore holds the current trimmed text.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.SafeDialog;
import com.ss.android.article.weather.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Bottom dialog for entering a report comment.
 */
public class ReportCommentDialog extends SafeDialog implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  // dialog background.
  private View dialogBack;
  // done(confirm) button.
  private TextView doneButton;
  // data sources.
  List<String> comments;
  // comment when editing.
  EditText commentEdit;
  /**
   * Bound to the main looper in the constructor and used to delay the keyboard request.
   */
  Handler handler;
  // reference to activity.
  WeakReference<Activity> activityRef;
  private Resources resources;
  /**
   * Delay in milliseconds before the keyboard is requested; the constructor replaces the 250
   * default with a resource value.
   */
  long showDuration = 250L;
  private long dismissDuration = 200L;
  private View.OnClickListener backListener;
  private ItemClickCallback<Void> confirmCallback;

  public ReportCommentDialog(Activity activity, List<String> comments) {
    super(activity, R.style.report_dialog);
    // Held weakly, so a pending keyboard request does not keep the activity reachable;
    // ShowKeyboardRunnable checks the reference before use.
    this.activityRef = new WeakReference<>(activity);
    this.resources = activity.getResources();
    this.comments = comments;
    // Both durations come from integer resources and override the field defaults.
    showDuration = resources.getInteger(R.integer.report_dialog_show_time);
    dismissDuration = resources.getInteger(R.integer.report_dialog_dismiss_time);
    handler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13491, new Class[]{Bundle.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13491, new Class[]{Bundle.class}, Void.TYPE);
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.report_comment_dialog);
    setCanceledOnTouchOutside(true);
    Window window = getWindow();
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.report_dialog_animation);

    dialogBack = findViewById(R.id.layout_dialog_back);
    // The done button must be found before the watcher is attached, because the watcher's first
    // call enables or disables it.
    doneButton = findViewById(R.id.txt_done);
    commentEdit = findViewById(R.id.edit_report_comment);
    // The watcher is attached before the seed text is set, so setText already writes the trimmed
    // text back to slot 0 and updates the done button.
    commentEdit.addTextChangedListener(textWatcher);
    // A null or empty list leaves the field blank and the done button in the state the layout
    // gives it.
    if (comments != null && comments.size() > 0) {
      setCommentText(comments.get(0));
      updateDoneEnabled();
    }

    dialogBack.setOnClickListener(this);
    doneButton.setOnClickListener(this);
    // The keyboard is scheduled from the show event rather than here, so the delay is counted from
    // when the dialog actually appears.
    setOnShowListener(new CommentDialogShowListener(this));
  }

  private void setCommentText(String comment) {
    if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, 13492, new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, 13492, new Class[]{String.class}, Void.TYPE);
    } else if (commentEdit != null && !StringUtils.isEmpty(comment)) {

      commentEdit.setText(comment);
      int index = 0;
      if (commentEdit.getText() != null && !TextUtils.isEmpty(commentEdit.getText().toString())) {
        index = commentEdit.getText().toString().length();
      }
      commentEdit.setSelection(index);
    }
  }

  private TextWatcher textWatcher = new CommentTextWatcher(this);

  @Override
  public void onBackPressed() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13493, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13493, new Class[0], Void.TYPE);
    } else {
      // The default back handling runs first, and then the back listener receives a null view.
      super.onBackPressed();
      if (backListener != null) {
        backListener.onClick(null);
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13494, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13494, new Class[]{View.class}, Void.TYPE);
    } else {
      // Both handled ids dismiss first and then notify; a click on any other id does nothing.
      int id = v.getId();
      if (id == R.id.txt_done) { // confirm button
        dismiss();
        if (confirmCallback != null) {
          confirmCallback.onItemClick(v, null, 0);
        }
      } else if (id == R.id.layout_dialog_back) { // dialog background.
        dismiss();
        if (backListener != null) {
          backListener.onClick(v);
        }
      }
    }
  }

  /**
   * Enables done exactly when the field holds at least one character. Whitespace alone counts,
   * because the raw field text is tested rather than the trimmed list entry. Example: "  " enables
   * done while slot 0 holds an empty string. This can only be called after onCreate has found both
   * views.
   */
  final void updateDoneEnabled() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13495, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13495, new Class[0], Void.TYPE);
    } else {
      // cannot confirm if there is no text in editing.
      doneButton.setEnabled(!TextUtils.isEmpty(commentEdit.getText()));
    }
  }

  public void setBackListener(View.OnClickListener backListener) {
    this.backListener = backListener;
  }

  public void setConfirmCallback(ItemClickCallback<Void> callback) {
    confirmCallback = callback;
  }

}
