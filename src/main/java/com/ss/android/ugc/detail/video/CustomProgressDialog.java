/*
 * A ProgressDialog whose content is replaced by a custom layout. Progress and message updates are
 * passed to the base class and also to views inside that layout. The static show method builds,
 * shows and fills the dialog in the order those view lookups need.
 */
package com.ss.android.ugc.detail.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class CustomProgressDialog extends ProgressDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setProgress(int value) {
        if(PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 27261, new Class[]{Integer.TYPE}, Void.TYPE)){
             PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 27261, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The base class keeps its own value first. The CustomProgressView is then looked up
            // by id, so this must only be called after show has set layout_custom_progressdialog;
            // before that, findViewById returns null.
            super.setProgress(value);
            Log.d("LogLogLog", " CustomProgressDialog setProgress ");
            ((CustomProgressView) findViewById(R.id.customProgressView)).setProgress(value);
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 27262, new Class[]{CharSequence.class}, Void.TYPE)){
             PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 27262, new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            // Like setProgress, the lookup of R.id.message requires the custom layout to be in
            // place.
            super.setMessage(message);
            TextView txt_softloading = findViewById(R.id.message);
            txt_softloading.setText(message);
        }
    }


    public static CustomProgressDialog show(Context context, String message) {
        if(PatchProxy.isSupport(new Object[]{context, message}, null, changeQuickRedirect, true, 27263, new Class[]{Context.class, String.class}, CustomProgressDialog.class)){
             return (CustomProgressDialog) PatchProxy.accessDispatch(new Object[]{context, message}, null, changeQuickRedirect, true, 27263, new Class[]{Context.class, String.class}, CustomProgressDialog.class);
        } else {
            Log.d("LogLogLog", "CustomProgressDialog show");
            CustomProgressDialog dialog = new CustomProgressDialog(context, 2);
            // A window feature must be requested before any content is set, so this comes before
            // show and setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The back key cannot dismiss the dialog; the caller must dismiss it.
            dialog.setCancelable(false);
            dialog.setIndeterminate(false);
            // 100 matches the 1–100 range that CustomProgressView expects.
            dialog.setMax(100);
            dialog.show();
            // Called after show, which creates the dialog and installs ProgressDialog's own view;
            // this call replaces that view with the custom layout. setMessage comes last so that
            // R.id.message exists when it runs.
            dialog.setContentView(R.layout.layout_custom_progressdialog);
            dialog.setMessage(message);
            return dialog;
        }
    }
}
