/*
 * Shows a full-screen splash ad and closes once it is done. onCreate finishes at once if no last
 * action time is recorded or there is no launch intent. Otherwise it inflates the layout and asks
 * the shared SplashAdController for an ad view, and finishes if there is none. openAdLink opens
 * the ad's web page in BrowserActivity for result with code 103. When that browser returns,
 * onActivityResult posts message 103, and handleMsg finishes this activity if its views are still
 * valid. Every method first defers to a PatchProxy hot patch when one is registered.
 */
package com.ss.android.article.base.feature.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ttstat.StartupTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.SplashAdController;
import com.ss.android.ad.splash.SplashAdInfo;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.IsSplash;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.TransitionToastActivity;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.splash.SplashAdManager;

@IsSplash
public class SplashAdActivity extends TransitionToastActivity implements WeakHandler.HandlerCallback {
    public static ChangeQuickRedirect patchRedirect;
    private RelativeLayout rootLayout;
    /**
     * -1 until onCreate reads the last action time; it is only checked there.
     */
    private long splashTime = -1;
    /**
     * Passes this activity as the callback, so every message it sends arrives in handleMsg.
     */
    WeakHandler handler = new WeakHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 13801, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 13801, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        StartupTracker.markFragmentCreate(this);
        super.onCreate(savedInstanceState);
        this.splashTime = BaseAppData.getInstance().getLastActionTime();
        // Zero or negative means no action time is recorded. For example, a value of 0 calls
        // onBackPressed, which finishes before any layout is inflated.
        if (this.splashTime <= 0) {
            onBackPressed();
            return;
        }
        setContentView(R.layout.splash_activity);
        this.rootLayout = findViewById(R.id.root_layout);
        // With no launch intent the layout is shown but no ad is requested, and the activity
        // closes.
        if (getIntent() == null) {
            onBackPressed();
        } else {
            showSplashAd();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 13802, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 13802, new Class[]{Message.class}, Void.TYPE);
        } else if (isViewValid()) {
            switch (msg.what) {
                // 103 matches the request code used in openAdLink.
                case 103:
                    onBackPressed();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 13803, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 13803, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (103 == requestCode) {
            // Posting here instead of finishing directly defers the close to handleMsg, which
            // rechecks isViewValid first.
            this.handler.sendEmptyMessage(103);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13804, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13804, new Class[0], Void.TYPE);
            return;
        }
        // Back never navigates within the activity; it only finishes, and the guard skips a second
        // finish while one is already in progress.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13805, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13805, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }

    public void showSplashAd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13806, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13806, new Class[0], Void.TYPE);
            return;
        }
        SplashAdController splashAdData = SplashAdManager.getInstance(getApplicationContext()).getSplashAdController();
        // The listener is attached before the ad view is requested from the same controller.
        splashAdData.setActionListener(new SplashAdActivityListener(this));
        ViewGroup splashView = splashAdData.getSplashAdView(getBaseContext());
        // A null view means there is no ad to show, so the activity closes immediately.
        if (splashView != null) {
            this.rootLayout.addView(splashView);
        } else {
            finish();
        }
    }

    final void openAdLink(@NonNull SplashAdInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 13807, new Class[]{SplashAdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 13807, new Class[]{SplashAdInfo.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(getBaseContext(), BrowserActivity.class);
        // A null or malformed URL that makes parsing throw is ignored; the browser is still
        // launched, just without data.
        try {
            intent.setData(Uri.parse(info.getWebUrl()));
        } catch (Exception e) {
        }
        // The title extra is added only when it is non-empty.
        if (!StringUtils.isEmpty(info.getWebTitle())) {
            intent.putExtra("title", info.getWebTitle());
        }
        intent.putExtra("orientation", info.getOrientation());
        intent.putExtra("ad_id", info.getAdId());
        intent.putExtra("bundle_download_app_log_extra", info.getLogExtra());
        // Started for result so that closing the browser triggers the finish path through
        // onActivityResult.
        startActivityForResult(intent, 103);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13808, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13808, new Class[0], Void.TYPE);
            return;
        }
        // The startup tracker is marked before super.onStop runs.
        StartupTracker.markFragmentStart(this);
        super.onStop();
    }

    @Override
    public ImmersiveStatusBar.StatusBarConfig getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13809, new Class[0], ImmersiveStatusBar.StatusBarConfig.class)) {
            return (ImmersiveStatusBar.StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13809, new Class[0], ImmersiveStatusBar.StatusBarConfig.class);
        }
        // A transparent, hidden status bar with dark icons, not applied during onCreate.
        return new ImmersiveStatusBar.StatusBarConfig().setColorRes(R.color.transparent).setLightIcons(false).setInitOnCreate(false).setStatusBarVisible(false);
    }
}
