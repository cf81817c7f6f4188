package com.ss.android.newmedia.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The base of the app's web chrome clients: a page's file input opens the system picker from the
 * activity or fragment given, and handleActivityResult hands the picked file back to the page.
 */
public class BaseWebChromeClient extends WebChromeClient {
    public static final int REQUEST_CODE_FILE_CHOOSER = 2048;

    private final Activity activity;
    private final Fragment fragment;
    private ValueCallback<Uri[]> pendingFiles;

    public BaseWebChromeClient(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public BaseWebChromeClient(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (this.pendingFiles != null) {
            this.pendingFiles.onReceiveValue(null);
        }
        this.pendingFiles = filePathCallback;
        Intent intent = fileChooserParams != null ? fileChooserParams.createIntent() : null;
        if (intent == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        }
        try {
            if (this.fragment != null) {
                this.fragment.startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
            } else if (this.activity != null) {
                this.activity.startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
            } else {
                throw new IllegalStateException("no host to pick a file from");
            }
            return true;
        } catch (Exception e) {
            this.pendingFiles = null;
            return false;
        }
    }

    /** The picker's answer: the picked file goes to the page (none when it was cancelled). */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || this.pendingFiles == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            result = new Uri[]{data.getData()};
        }
        this.pendingFiles.onReceiveValue(result);
        this.pendingFiles = null;
    }
}
