/*
 * On back from the full-screen video frame, asks the fragment's chrome client to hide the custom
 * view, but only while one is shown and the client exists.
 */
package com.ss.android.newmedia.browser;

import com.ss.android.common.ui.view.FullscreenVideoFrame;

/** Back in a page's full-screen video leaves the full screen. */
class FullscreenFrameListener implements FullscreenVideoFrame.OnBackListener {
    final BrowserFragment fragment;

    FullscreenFrameListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBack() {
        if (fragment.customView != null && fragment.webChromeClient != null) {
            fragment.webChromeClient.onHideCustomView();
        }
    }
}
