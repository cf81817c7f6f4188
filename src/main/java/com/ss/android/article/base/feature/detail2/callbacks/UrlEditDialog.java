/*
 * Shows a top-anchored dialog for editing the article URL, but only in debug or local builds.
 * showEditDialog checks isEditable, inflates the address layout, and fills it with getCurrentUrl.
 * It then themes each view with one flag from appData, attaches listener objects to the edit text,
 * cancel text and stop image, and shows the dialog with the keyboard open. getCurrentUrl takes the
 * first non-empty of the cell's displayUrl and url, falling back to articleUrl.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

public class UrlEditDialog {
    public static ChangeQuickRedirect patchRedirect;
    Activity activity;
    private AppData appData;
    private ArticleDetailParams article;
    static final String TAG = UrlEditDialog.class.getSimpleName();

    public UrlEditDialog(Activity activity2, ArticleDetailParams detailParams) {
        this.activity = activity2;
        this.article = detailParams;
        this.appData = AppData.getInstance4();
    }

    public void showEditDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10151, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10151, new Class[0], Void.TYPE);
        } else if (isEditable()) {
            final Dialog dialog = new Dialog(this.activity, R.style.address_bar_dialog);
            View inflate = LayoutInflater.from(this.activity).inflate(R.layout.addr_edit_dialog, null);
            View findViewById = inflate.findViewById(R.id.address_layout);
            final EditText editText = inflate.findViewById(R.id.address_edit);
            ImageView imageView = inflate.findViewById(R.id.address_stop_btn);
            TextView textView = inflate.findViewById(R.id.addr_bar_cancel);
            String currentUrl = getCurrentUrl();
            // A null URL becomes the empty string, so setText and length() always receive a
            // string.
            String urlText = "" + (currentUrl == null ? "" : currentUrl);
            editText.setText(urlText);
            // setSelection right after selectAll replaces the selection, leaving the cursor at the
            // end with nothing selected.
            editText.selectAll();
            editText.setSelection(urlText.length());
            // The single isVivoSupported result is passed to every passThroughResId call below, so
            // all themed resources follow the same value.
            boolean nightMode = this.appData.isVivoSupported();
            inflate.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.detail_bg_titlebar, nightMode));
            ViewUtils.setBackgroundResource(findViewById, ThemeResources.passThroughResId(R.drawable.detail_titlebar_edit_bg, nightMode));
            editText.setTextColor(this.activity.getResources().getColor(ThemeResources.passThroughResId(R.color.detail_title_bar_url, nightMode)));
            imageView.setImageResource(ThemeResources.passThroughResId(R.drawable.titlebar_refresh_detail_cancel, nightMode));
            textView.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.passThroughResId(R.drawable.btn_back, nightMode), 0, 0, 0);
            // Each listener gets this object plus the views it is built with: the edit text and
            // dialog, the dialog alone, and the edit text alone.
            editText.setOnEditorActionListener(new UrlInputEditorActionListener(this, editText, dialog));
            textView.setOnClickListener(new DialogDismissListener(this, dialog));
            imageView.setOnClickListener(new SearchClearListener(this, editText));
            Window window = dialog.getWindow();
            // The dialog spans the top like the title bar.
            window.setGravity(Gravity.TOP);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The keyboard opens with the dialog.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.setContentView(inflate);
            // With this set, a tap outside the dialog closes it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    private boolean isEditable() {
        boolean editable = false;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10152, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10152, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Debug logging enables editing regardless of appData; otherwise only a non-null appData
        // that reports a local build does.
        if (Logger.isDebug()) {
            return true;
        }
        if (this.appData != null && this.appData.isLocalBuild()) {
            editable = true;
        }
        return editable;
    }

    private String getCurrentUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10153, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10153, new Class[0], String.class);
        } else if (this.article == null || this.article.cellRef == null) {
            return "";
        } else {
            // For example, an empty displayUrl with a non-empty url returns url. When both are
            // empty, articleUrl is returned even if it is null or empty, and the caller then shows
            // an empty field.
            return !TextUtils.isEmpty(this.article.cellRef.displayUrl) ? this.article.cellRef.displayUrl : !TextUtils.isEmpty(this.article.cellRef.url) ? this.article.cellRef.url : this.article.cellRef.articleUrl;
        }
    }
}
