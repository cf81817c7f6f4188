/*
 * Shows the user's saved favorites in a single FavoriteFragment, under a title bar whose right
 * button is the edit toggle and above a dismissable login banner. init looks up the account and
 * settings singletons, wires the views, then reads the launch intent, which attaches the fragment.
 * Each resume re-checks login state to choose between an authorize popup, the banner or neither,
 * and each pause logs how long the screen was shown. The fragment drives the edit button and the
 * empty-state view through the public methods here.
 */
package com.ss.android.article.base.feature.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.account.LoginDialogArguments;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventReporter;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;

///
/// 我的收藏界面
///
public class FavoriteActivity extends SwipeBackBaseActivity implements AccountRefreshListener, com
        .ss.android.article.base.feature.feed.FeedListHost {

    private SpipeData accountManager;
    AppData appSettings;

    protected TextView loginButton;
    protected ImageView closeButton;
    protected View loginTipView;
    private View tabLayoutDivider;
    protected TextView tipText;

    /**
     * Reset to false whenever setEditButtonState disables the button or is passed isEditMode true.
     */
    boolean editMode = false;

    private NoDataView noDataView;

    FavoriteFragment favoriteFragment = null;

    private boolean fromNotification = false;

    /**
     * While true, the next successful login reported to onAccountRefresh logs a banner success
     * event and clears the flag, so it is reported once.
     */
    boolean loginTipPending = false;

    @Override
    public void init() {
        super.init();
        appSettings = AppData.getInstance();

        accountManager = SpipeData.getInstance();
        initViews();
        readIntent();
    }

    @Override
    public int getLayout() {
        return R.layout.favorite_activity;
    }

    @Override
    public int getDayBackgroundRes() {
        return R.color.activity_bg_color;
    }

    @Override
    public int getNightBackgroundRes() {
        return R.color.activity_bg_color_night;
    }

    /**
     * Set on every resume so onPause can measure how long the screen stayed in front.
     */
    private long lastResumeTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
        updateLoginTip();
    }

    @Override
    public void onPause() {
        Bundle categoryParams = new Bundle();
        // Integer division truncates to whole seconds, for example 2500 ms gives 2.
        categoryParams.putInt("stay_duration", (int) ((System.currentTimeMillis() - lastResumeTime) / 1000));
        categoryParams.putString("enter_name:", "favorite");
        EventLogger.logEvent("personal_enter_stay_duration", categoryParams);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (noDataView != null) {
            noDataView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            // An existing fragment is asked to update the buttons instead of being recreated.
            refreshList();
            if (intent.getBooleanExtra("from_notification", false)) {
                fromNotification = true;
            }
        }
    }

    private void initViews() {

        initTitleBar();

        tabLayoutDivider = findViewById(R.id.tab_layout_divider);

        closeButton = findViewById(R.id.tip_close_btn);
        loginButton = findViewById(R.id.tip_login_btn);
        loginTipView = findViewById(R.id.show_login_tip);
        tipText = findViewById(R.id.tip_text);
        // Both banner listeners receive this activity, so they can reach its views and state.
        loginButton.setOnClickListener(new LoginBannerClickListener(this));
        closeButton.setOnClickListener(new LoginBannerCloseListener(this));

    }

    private void updateLoginTip() {
        // Only a logged-out user sees anything: the first visit opens the authorize dialog, later
        // visits may show the banner instead.
        if (!accountManager.isLogin() && appSettings.isFavorFirstUnlogin()) {
            Bundle authorizeArgs = LoginDialogArguments.buildArguments("title_favor", "favor_popup");
            accountManager.openAuthorizeWithBundle(this, authorizeArgs);
            // Clearing the flag keeps the popup to a single showing; the banner is hidden so it
            // does not appear alongside the dialog.
            appSettings.setFavorFirstUnlogin(false);

            loginTipView.setVisibility(View.GONE);
        } else if (!accountManager.isLogin() && appSettings.shouldShowFavorLoginTip()) {
            loginTipView.setVisibility(View.VISIBLE);
        } else {
            loginTipView.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        mBackBtn.setOnClickListener(new BackButtonClickListener(this));
        mTitleView.setText(R.string.title_favorite);
        mRightBtn.setText(R.string.favorite_btn_edit);

        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setOnClickListener(new EditToggleClickListener(this));
        // The edit button starts disabled and showing the edit label until the fragment reports
        // content.
        setEditButtonState(false, false);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("from_notification", false)) {
            fromNotification = true;
        }
        showFragment();
    }

    private void refreshList() {
        if (favoriteFragment == null) {
            setEditButtonState(false, false);
            showFragment();
        } else {
            favoriteFragment.updateActivityButtons(true);
        }
    }

    private void showFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The first call puts a new fragment into the container; later calls only show the one
        // already held.
        if (favoriteFragment == null) {
            favoriteFragment = new FavoriteFragment();

            ft.replace(R.id.favorite_article, favoriteFragment);
        }

        ft.show(favoriteFragment);
        ft.commit();
    }

    public void hideNoDataView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    public void showNoDataView() {
        // Built lazily on first need and reused, with the not-favorite image and empty-favorites
        // title; refresh runs on every show.
        if (null == noDataView) {
            noDataView = NoDataViewFactory.create(this, mRootView,
                    NoDataViewFactory.NoDataImage.ofType(NoDataViewFactory.ImgType.NOT_FAVORITE),
                    NoDataViewFactory.NoDataText.ofTitle(getString(R.string.empty_favor)),
                    null);
        }
        noDataView.refresh();
        noDataView.setVisibility(View.VISIBLE);
    }

    public void setEditButtonState(boolean enabled, boolean isEditMode) {
        // Disabling, or passing isEditMode true, puts the label back to edit and leaves edit mode;
        // setEditButtonState(true, false) only enables the button, keeping label and mode as they
        // are.
        if (false == enabled || true == isEditMode) {
            mRightBtn.setText(R.string.favorite_btn_edit);
            editMode = false;
        }
        mRightBtn.setEnabled(enabled);
    }

    void sendTabEvent(String eventName) {
        EventReporter.onEvent(this, "favorite_tab", eventName);
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            Intent intent = null;
            // When this is the task's only activity, the app's launch intent is fetched before
            // finishing and started afterwards, so going back reopens the app rather than leaving
            // it.
            if(isTaskRoot()){
                intent = IntentUtils.getLaunchIntentForPackage(this, getPackageName());
            }
            finish();
            if (intent != null){
                startActivity(intent);
            }
        }
    }

    @Override
    public void onAccountRefresh(boolean login, int platform) {
        // Logouts are ignored, as is any callback after the views are no longer valid.
        if (isViewValid() && login) {
            updateLoginTip();

            if (loginTipPending) {
                loginTipPending = false;

                sendTabEvent("login_tip_banner_success");
            }
        }
    }
}
