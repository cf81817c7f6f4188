/*
 * Shows the mobile login screen inside a sliding drawer that opens shortly after creation and
 * closes to end the activity. onCreate reads the intent extras and the current login state, then
 * builds the content and attaches the drawer listeners in that order, because the listeners need
 * the views the content step finds. Between MessageBus registration in onCreate and unregistration
 * in onDestroy, the activity reacts to profile, input-start and finish events. Back presses first
 * pop fragments, then ask for confirmation if the user has started typing, and otherwise close the
 * drawer.
 */
package com.ss.android.account.v2.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.bus.event.FinishEvent;
import com.ss.android.account.bus.event.LoginDismissEvent;
import com.ss.android.account.bus.event.ModifyProfileEvent;
import com.ss.android.account.bus.event.StartInputEvent;
import com.ss.android.account.customview.dialog.AccountDialog;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;
import com.ss.android.account.utils.AccountEventLogger;
import com.ss.android.account.utils.AccountTracker;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.article.base.feature.user.account.view.AccountEditActivity;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ImmersiveStatusBar.StatusBarConfig;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.activity.TransitionToastActivity;

import im.quar.autolayout.utils.AutoLayoutHelper;
import im.quar.autolayout.utils.AutoUtils;

public class AccountLoginActivity extends TransitionToastActivity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set from StartInputEvent; onBackPressed shows the give-up dialog when this is true, instead
     * of closing the drawer.
     */
    boolean hasInput;
    /**
     * DrawerScrollListener reads this when the drawer opens, to decide whether to track a login
     * cancel.
     */
    boolean inputStarted;
    /**
     * Package-visible so DrawerOpenRunnable can open the drawer; it must be set in setupContent
     * before that runnable fires.
     */
    SuperSlidingDrawer drawer;
    Handler uiHandler;
    private View contentView;
    private FragmentManager fragmentManager;
    private ImageView closeButton;
    private AccountDialog giveUpDialog;
    /**
     * Taken from the extra_source extra, handed to the login fragment and attached to every event
     * this activity logs.
     */
    String source;
    private boolean unusedFlag = false;
    /**
     * Ensures the mobile_login_show event is logged at most once per instance.
     */
    private boolean fragmentShown = false;
    private AccountAction accountAction;
    private String titleType;
    /**
     * Captured once in onCreate and logged as 1 or 0 with the show event.
     */
    private boolean loggedIn;
    private boolean fromDialog;

    @Override
    public StatusBarConfig getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6768, new Class[0], StatusBarConfig.class)) {
            return (StatusBarConfig) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6768, new Class[0], StatusBarConfig.class);
        }
        return new StatusBarConfig().setColorRes(R.color.status_bar_color_white);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, 6769, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, 6769, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Assigned before super.onCreate, so it is already in place while the base class creates
        // itself.
        this.mActivityAnimType = 1;
        super.onCreate(bundle);
        // Subscriber methods below get events only from here until onDestroy unregisters.
        MessageBus.register(this);
        this.accountAction = (AccountAction) getIntent().getSerializableExtra("extra_account_type");
        // An absent extra falls back to LOGIN, the enum's only constant.
        if (this.accountAction == null) {
            this.accountAction = AccountAction.LOGIN;
        }
        this.titleType = getIntent().getStringExtra("extra_title_type");
        this.source = getIntent().getStringExtra("extra_source");
        this.fromDialog = getIntent().getBooleanExtra("extra_from_dialog", false);
        this.loggedIn = AccountUtils.isLoggedIn(this);
        this.uiHandler = new Handler();
        // setupContent has to run first, because bindDrawerListeners uses drawer, closeButton and
        // contentView, which it finds.
        setupContent();
        bindDrawerListeners();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view;
        if (PatchProxy.isSupport(new Object[]{name, context, attrs}, this, patchRedirect, false, 6770, new Class[]{String.class, Context.class, AttributeSet.class}, View.class)) {
            view = (View) PatchProxy.accessDispatch(new Object[]{name, context, attrs}, this, patchRedirect, false, 6770, new Class[]{String.class, Context.class, AttributeSet.class}, View.class);
        } else {
            // The auto-layout helper gets the first chance to build each view; a null result falls
            // back to the platform's normal inflation.
            view = AutoLayoutHelper.createAutoLayoutView(name, context, attrs);
            if (view == null) {
                view = super.onCreateView(name, context, attrs);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6771, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6771, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        MessageBus.unregister(this);
        // A dialog still showing is dismissed here so it does not outlive the activity's window.
        if (this.giveUpDialog != null && this.giveUpDialog.isShowing()) {
            this.giveUpDialog.dismiss();
        }
    }

    private void setupContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6772, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6772, new Class[0], Void.TYPE);
            return;
        }
        setContentView(R.layout.account_login_activity);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().getAttributes().width = -1;
        getWindow().getAttributes().height = -1;
        this.drawer = (SuperSlidingDrawer) findViewById(R.id.drawer);
        this.closeButton = findViewById(R.id.img_close);
        this.contentView = findViewById(R.id.content);
        this.drawer.setExpandedOffset(AutoUtils.scaleValue(0));
        // A tap outside the drawer closes it, which in turn finishes the activity through
        // DrawerCloseListener.
        this.drawer.setClosedOnTouchOutside(true);
        this.fragmentManager = getSupportFragmentManager();
        // A fragment the manager already holds in the content container, such as one restored
        // after recreation, is reused; a new MobileLoginFragment is built only when none is there.
        Fragment findFragmentById = this.fragmentManager.findFragmentById(R.id.content);
        if (findFragmentById == null) {
            MobileLoginFragment mobileLoginFragment = new MobileLoginFragment();
            if (!this.fragmentShown) {
                String event = "mobile_login_show";
                String source = this.source;
                Context context = this;
                int loggedInFlag = 0;
                // A logged-in user logs the show event with flag 1, a logged-out user with 0.
                if (this.loggedIn) {
                    loggedInFlag = 1;
                }
                AccountEventLogger.logEvent(context, event, source, loggedInFlag);
            }
            this.fragmentShown = true;
            Bundle bundle = new Bundle();
            bundle.putString("extra_title_type", this.titleType);
            bundle.putString("extra_source", this.source);
            // The arguments repeat the activity's title type and source, and set is_last_fragment
            // to true.
            bundle.putBoolean("is_last_fragment", true);
            findFragmentById = mobileLoginFragment;
            mobileLoginFragment.setArguments(bundle);
        }
        FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.content, findFragmentById);
        beginTransaction.commit();
        // Opening is posted to the decor view with a 100 ms delay, so the animation starts after
        // onCreate has returned.
        getWindow().getDecorView().postDelayed(new DrawerOpenRunnable(this), 100);
    }

    private void bindDrawerListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6773, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6773, new Class[0], Void.TYPE);
            return;
        }
        this.drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
        DrawerScrollListener drawerScrollListener = new DrawerScrollListener(this);
        this.drawer.setOnDrawerScrollListener(drawerScrollListener);
        // One listener object handles both drawer scroll callbacks and the opened callback.
        this.drawer.setOnDrawerOpenListener(drawerScrollListener);
        DrawerTouchListener drawerTouchListener = new DrawerTouchListener(this);
        // The touch listener keeps the parent from taking over a gesture on the close button until
        // the finger drags down past the touch slop; the click listener still fires because that
        // listener returns false.
        this.closeButton.setOnTouchListener(drawerTouchListener);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.contentView.setOnTouchListener(new TouchHideKeyboardListener(this));
    }

    @Subscriber
    public void onModifyProfileEvent(ModifyProfileEvent modifyProfileEvent) {
        // A new account fills its profile in on the account's edit screen; the sign-in closes.
        startActivity(new Intent(this, AccountEditActivity.class));
        // Closing the drawer leads on to finishing the activity through DrawerCloseListener.
        this.drawer.animateClose();
    }

    @Subscriber
    public void onStartInputEvent(StartInputEvent startInputEvent) {
        // A later event with started false clears the flag again, so back closes the drawer
        // directly.
        this.hasInput = startInputEvent.started;
    }

    @Subscriber
    public void onFinishEvent(FinishEvent finishEvent) {
        if (PatchProxy.isSupport(new Object[]{finishEvent}, this, patchRedirect, false, 6774, new Class[]{FinishEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{finishEvent}, this, patchRedirect, false, 6774, new Class[]{FinishEvent.class}, Void.TYPE);
        } else if (finishEvent.withAnimation) {
            this.drawer.animateClose();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6775, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6775, new Class[0], Void.TYPE);
        } else if (this.fragmentManager.popBackStackImmediate()) {
            MessageBus.post(new LoginDismissEvent());
        } else if (this.hasInput) {
            showGiveUpDialog();
        } else {
            this.drawer.animateClose();
            trackLoginClose();
        }
    }

    void showGiveUpDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6776, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6776, new Class[0], Void.TYPE);
            return;
        }
        // The show event and the login-cancel tracking are both recorded before the dialog
        // appears, whichever button the user picks.
        trackEvent("cancel_register_dialog_show", this.source);
        AccountTracker.trackLoginCancel(this);
        // The positive button goes to ContinueRegisterListener and the negative button to
        // ConfirmCancelListener; the dialog is kept so onDestroy can dismiss it.
        this.giveUpDialog = new AccountDialog.AccountDialogBuilder(this).setMessage(getString(R.string.account_confirm_give_up_register)).setPositiveButton(getString(R.string.account_continue_register), new ContinueRegisterListener(this)).setNegativeButton(getString(R.string.account_give_up), new ConfirmCancelListener(this)).create();
        this.giveUpDialog.show();
    }

    public void trackEvent(String event, String source) {
        if (PatchProxy.isSupport(new Object[]{event, source}, this, patchRedirect, false, 6777, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, source}, this, patchRedirect, false, 6777, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        AccountEventLogger.logEvent((Context) this, event, source);
    }

    void trackLoginClose() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6778, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6778, new Class[0], Void.TYPE);
        } else if (this.fragmentManager != null && (this.fragmentManager.findFragmentById(R.id.content) instanceof MobileLoginFragment)) {
            trackEvent("mobile_login_close", this.source);
        }
    }

    /**
     * Read from the extra_account_type extra; LOGIN is both the only value and the default.
     */
    public enum AccountAction {
        LOGIN;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
