/*
 * The button label follows an int state. setStateAndProgress stores the state, clamps progress to
 * 0–100 and picks the text, and only state 1 shows the percentage. Any state outside 1–5,
 * including 0, shows the download-now text.
 */
package com.ss.android.newmedia.download.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ss.android.article.weather.R;

/**
 * The landing page's download button: it says what a tap does in each state of the app's download
 * (0 idle, 1 downloading, 2 paused, 3 downloaded, 4 installed, 5 failed) with the progress.
 */
public class WebViewDownloadProgressView extends TextView {
    private int state;
    private int progress;

    public WebViewDownloadProgressView(Context context) {
        super(context);
        // A new view starts in state 0, so it shows download-now until it is told otherwise.
        setState(0);
    }

    public WebViewDownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(0);
    }

    public void setState(int state) {
        // Reuses the stored progress, so going from paused back to downloading shows the earlier
        // percentage until a new value arrives.
        setStateAndProgress(state, this.progress);
    }

    public void setStateAndProgress(int state, int progress) {
        this.state = state;
        // Example: 130 becomes 100 and -5 becomes 0, so the label never shows a value outside the
        // range.
        this.progress = Math.max(0, Math.min(100, progress));
        switch (state) {
            case 1:
                setText(getContext().getString(R.string.ad_downloading, this.progress));
                break;
            case 2:
                setText(R.string.ad_download_continue);
                break;
            case 3:
                setText(R.string.ad_download_install);
                break;
            case 4:
                setText(R.string.ad_downloading_open);
                break;
            case 5:
                setText(R.string.ad_downloading_retry);
                break;
            default:
                setText(R.string.landing_page_download_now);
                break;
        }
    }

    public int getState() {
        return this.state;
    }
}
