package com.ss.android.article.base.feature.detail2.callbacks;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.util.UrlOpener;

public class UrlInputEditorActionListener implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The field and dialog are fixed at construction; the host supplies the activity used to open
     * the URL.
     */
    final EditText urlField;
    final Dialog dialog;
    final UrlEditDialog host;

    UrlInputEditorActionListener(UrlEditDialog host, EditText urlField, Dialog dialog) {
        this.host = host;
        this.urlField = urlField;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 10154, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 10154, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else {
            // 6 is the "done" IME action, 0 is an unspecified action
            if (6 == actionId || actionId == 0) {
                Logger.debug(UrlEditDialog.TAG, "action id is " + actionId);
                // Empty text opens nothing, but the dialog is still dismissed below.
                String webUrl = urlField.getText().toString();
                if (!TextUtils.isEmpty(webUrl)) {
                    if (AppUtils.isHttpUrl(webUrl)) {
                        UrlOpener.openUrl(host.activity, webUrl);
                    } else {
                        webUrl = "http://" + webUrl;
                        UrlOpener.openUrl(host.activity, webUrl);
                    }
                }
                dialog.dismiss();
            }
            // True is returned for every action id, so the editor's default handling never runs,
            // including for actions other than 6 and 0.
            return true;
        }
    }
}
