/*
 * Hosts a single MineFragment in a swipe-back activity. init styles the root and title bar, hides
 * the night-mode overlay and right progress view when they exist, caches the shared AppData, then
 * shows the fragment and wires the back button. onBackPressed finishes the activity. If this
 * activity was the task root, it then starts the app's launch intent, so backing out lands on the
 * launch screen instead of leaving the app.
 */
package com.ss.android.mine;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;

public class MineActivity extends SwipeBackBaseActivity {
    public static ChangeQuickRedirect patchRedirect;
    private AppData appData;
    private MineFragment feedFragment;

    public MineActivity() {
        // null means no fragment has been created yet; showFragment checks this so that the
        // fragment is created and attached only once.
        this.feedFragment = null;
    }

    @Override
    public int getLayout() {
        return R.layout.mine_activity;
    }

    @Override
    public void init() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22671, new Class[0], Void.TYPE)) {
            super.init();
            // The root gets the day background and the night overlay is hidden below, so init
            // itself applies no night styling to this screen.
            this.mRootView.setBackgroundResource(getDayBackgroundRes());
            this.mTitleBar.setBackgroundResource(R.drawable.mine_bg_titlebar);
            // Either inherited view may be null, so each one is hidden only when present.
            if (this.mNightModeOverlay != null) {
                this.mNightModeOverlay.setVisibility(View.GONE);
            }
            if (this.mRightProgress != null) {
                this.mRightProgress.setVisibility(View.GONE);
            }
            this.appData = AppData.getInstance4();
            initViews();
            initExtras();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22671, new Class[0], Void.TYPE);
    }

    private void initViews() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22672, new Class[0], Void.TYPE)) {
            showFragment();
            // The back button gets its own listener object built with this activity, separate from
            // onBackPressed.
            this.mBackBtn.setOnClickListener(new MineBackClickListener(this));
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22672, new Class[0], Void.TYPE);
    }

    private void initExtras() {
    }

    @Override
    public int getDayBackgroundRes() {
        return R.color.activity_bg_color;
    }

    @Override
    public int getNightBackgroundRes() {
        return R.color.activity_bg_color_night;
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22673, new Class[0], Void.TYPE)) {
            // If the activity is already finishing, a further back press does nothing.
            if (!isFinishing()) {
                Intent intent = null;
                // The task-root test and the intent lookup happen before finish, and startActivity
                // after it. When this activity is not the task root, intent stays null and back
                // only finishes the activity.
                if (isTaskRoot()) {
                    intent = IntentUtils.getLaunchIntentForPackage(this, getPackageName());
                }
                finish();
                if (intent != null) {
                    startActivity(intent);
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22673, new Class[0], Void.TYPE);
    }

    private void showFragment() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22674, new Class[0], Void.TYPE)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Only the first call creates the fragment and replaces the container's content with
            // it. Later calls only show the existing instance, so pgc_article_layout never
            // receives a second MineFragment.
            if (this.feedFragment == null) {
                this.feedFragment = new MineFragment();
                transaction.replace(R.id.pgc_article_layout, this.feedFragment);
            }
            transaction.show(this.feedFragment);
            // commit schedules the transaction on the main thread instead of running it at once,
            // so the fragment is not attached yet when this method returns.
            transaction.commit();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22674, new Class[0], Void.TYPE);
    }

    @Override
    public ImmersiveStatusBar.StatusBarConfig getImmersedStatusBarConfig() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22675, new Class[0], ImmersiveStatusBar.StatusBarConfig.class)) {
            // A new config is built on every call, requesting the white status bar colour
            // resource.
            ImmersiveStatusBar.StatusBarConfig config = new ImmersiveStatusBar.StatusBarConfig();
            config.setColorRes(R.color.status_bar_color_white);
            return config;
        }
        return (ImmersiveStatusBar.StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22675, new Class[0], ImmersiveStatusBar.StatusBarConfig.class);
    }
}
