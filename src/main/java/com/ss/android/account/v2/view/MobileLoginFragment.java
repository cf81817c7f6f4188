/*
 * Builds the phone-number and verification-code login form, wires its inputs to small listener
 * classes in this package, and serves as the view that PhoneLoginPresenter drives. Setup runs
 * through initViews, initData, setupViews and initListeners; views found in initViews are used by
 * the later steps, so it must run first. The listener classes reach the package-private fields
 * directly, and every text change goes through refreshSubmitState, which posts whether input has
 * started and switches the confirm button's look. The presenter calls back into the show, dismiss
 * and update methods for errors, loading, captcha and the resend countdown.
 */
package com.ss.android.account.v2.view;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.bus.event.StartInputEvent;
import com.ss.android.account.customview.dialog.CaptchaDialog;
import com.ss.android.account.mvp.MvpFragment;
import com.ss.android.account.mvp.MvpPresenter;
import com.ss.android.account.utils.AccountAnimUtils;
import com.ss.android.account.utils.AccountTracker;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.account.utils.WeixinInstallChecker;
import com.ss.android.account.v2.login.PhoneLoginPresenter;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *login by mobile
 */
public class MobileLoginFragment extends MvpFragment
        implements com.bytedance.common.utility.collection.WeakHandler.IHandler, PhoneLoginView {

    /**
     * Static redirect consulted by PatchProxy at the start of each method below.
     */
    public static ChangeQuickRedirect patchRedirect;

    private TextView titleView;
    private TextView sendAuthCodeView;
    /**
     * Package-private so PhoneTextWatcher, AuthCodeTextWatcher and SendAuthCodeListener can read
     * and update these views.
     */
    EditText mobileNumInput;
    EditText authCodeInput;
    private Button confirmButton;
    TextView mobileNumError;
    TextView authCodeError;
    View mobileNumLayout;

    /**
     * Created in initData; its messages are delivered to handleMsg.
     */
    com.bytedance.common.utility.collection.WeakHandler handler;
    private ProgressDialog progressDialog;
    private CaptchaDialog verifyDialog;
    private View contentView;
    private String source;
    /**
     * Records which background the confirm button has, so refreshSubmitState only swaps the
     * drawable when validity changes; it starts false, so the first invalid check applies the
     * disabled look.
     */
    private boolean buttonDisabled;
    ImageView arrowImage;
    AnimatorSet animatorSet;
    private RelativeLayout thirdPartyLoginLayout;
    View thirdPartyLoginView;

    /**
     * Both lists are handed to WeixinInstallChecker.buildThirdPartyLoginView together with the
     * third-party layout.
     */
    List<ImageView> thirdPartyIcons = new ArrayList<>();
    List<ImageView> thirdPartyIconsExtra = new ArrayList<>();
    /**
     * Chooses the input focusInput focuses: 0 is the phone number, 1 the code, and any other value
     * focuses neither.
     */
    int focusIndex = 0;


    /**
     * Delegates to createPresenter, so the presenter is a PhoneLoginPresenter; the casts of
     * getPresenter() here and in SendAuthCodeListener rely on that.
     */
    @Override
    @NonNull
    public MvpPresenter buildPresenter(Context context) {
        return createPresenter(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_mobile_login_fragment;
    }

    @Override
    public void initViews(View v) {
        // As in every method here, a supported patch runs instead of the body and, where the
        // method returns a value, its result is returned.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 6790, new Class[]{View.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 6790, new Class[]{View.class},
                    void.class);
            return;
        }
        mobileNumLayout = v.findViewById(R.id.mobile_num_layout);
        titleView = v.findViewById(R.id.tv_title);
        sendAuthCodeView = v.findViewById(R.id.tv_send_auth_code);
        mobileNumInput = v.findViewById(R.id.edt_mobile_num);
        authCodeInput = v.findViewById(R.id.edt_auth_code);
        mobileNumError = v.findViewById(R.id.tv_mobile_num_error);
        authCodeError = v.findViewById(R.id.tv_auth_code_error);
        autoRegisterTips = v.findViewById(R.id.tv_auto_register_tips);
        confirmButton = v.findViewById(R.id.btn_confirm);
        // The activity's content root, later polled by handleMsg; this needs the fragment attached
        // to an activity.
        contentView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // The agreement text is looked up under the same root v as the other views.
        initAgreement(v);
    }

    @Override
    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6791, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6791, new Class[0], void.class);
            return;
        }
        // Passing this as the IHandler routes the handler's messages to handleMsg.
        handler = new com.bytedance.common.utility.collection.WeakHandler(this);
        // getArguments() must be non-null here; a missing "extra_source" leaves source null, and
        // null is logged as is.
        source = getArguments().getString("extra_source");
        Bundle bundle = new Bundle();
        bundle.putString("sign_in_triaggle", source);
        EventLogger.logEvent("rt_sign_in", bundle);

        // One captcha dialog is built per fragment and reused by showCaptchaDialog and
        // dismissCaptchaDialog, so neither may run before initData.
        verifyDialog = new CaptchaDialog(getActivity());
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 6792,
                new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 6792,
                    new Class[]{View.class, Bundle.class}, void.class);
            return;
        }

        thirdPartyLoginLayout = view.findViewById(R.id.third_party_login_layout);
        // The presenter is cast to WeixinInstallChecker.Callback, so it must implement that
        // interface as well.
        thirdPartyLoginView = WeixinInstallChecker.buildThirdPartyLoginView(getActivity(), thirdPartyLoginLayout,
                thirdPartyIcons, thirdPartyIconsExtra, (WeixinInstallChecker.Callback) getPresenter());

        // The title string is chosen by the presenter from the "extra_title_type" argument.
        titleView.setText(((PhoneLoginPresenter)getPresenter()).getAccountString(getArguments().getString("extra_title_type")));
        // arrowImage stays null when the third-party layout has no img_arrow view; initListeners
        // checks for that.
        arrowImage = thirdPartyLoginLayout.findViewById(R.id.img_arrow);
        // Runs the check once with the current field contents so the confirm button has the right
        // look before any text changes.
        refreshSubmitState(mobileNumInput.getText(), authCodeInput.getText());

        EventLogger.logEvent("sign_in_page_show", (Bundle) null);
    }

    @Override
    public void initListeners(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 6793, new Class[]{View.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 6793, new Class[]{View.class},
                    void.class);
            return;
        }
        // Both inputs share the single touchListener instance created with this fragment.
        mobileNumInput.setOnTouchListener(touchListener);
        authCodeInput.setOnTouchListener(touchListener);

        sendAuthCodeView.setOnClickListener(new SendAuthCodeListener(this));

        // Each watcher passes its own text and reads the other field from the fragment, so
        // refreshSubmitState always sees both values.
        mobileNumInput.addTextChangedListener(new PhoneTextWatcher(this));
        authCodeInput.addTextChangedListener(new AuthCodeTextWatcher(this));

        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        // Without an arrow view no click listener is set.
        if (arrowImage != null) {
            arrowImage.setOnClickListener(new ArrowClickListener(this));
        }
    }

    /**
     * change button state
     */
    void refreshSubmitState(CharSequence phone, CharSequence verifyCode) {
        if (PatchProxy.isSupport(new Object[]{phone, verifyCode}, this, patchRedirect, false, 6794,
                new Class[]{CharSequence.class, CharSequence.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{phone, verifyCode}, this, patchRedirect, false, 6794,
                    new Class[]{CharSequence.class, CharSequence.class}, void.class);
            return;
        }
        // opened is true when either field has any text; a StartInputEvent is posted on every
        // call, even when the value has not changed.
        boolean opened = !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(verifyCode);
        MessageBus.post(new StartInputEvent(opened));
        // Example: a valid phone and valid code log input_vertification_code on each call while
        // both stay valid, and swap in the red selector only if buttonDisabled was true; only the
        // background changes, not the enabled state.
        if (AccountUtils.isValidMobileNum(phone) && AccountUtils.isValidAuthCode(verifyCode)) {
            EventLogger.logEvent("input_vertification_code", (Bundle) null);
            if (buttonDisabled) {
                buttonDisabled = false;
                confirmButton.setBackgroundResource(R.drawable.account_btn_red_selector);
            }

        } else {
            // Any invalid field applies the disabled background once, then later invalid calls
            // leave it alone.
            if (!buttonDisabled) {
                buttonDisabled = true;
                confirmButton.setBackgroundResource(R.drawable.account_btn_disable_bg);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6795, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6795, new Class[0], void.class);
            return;
        }
        super.onDestroyView();
        // super runs first, then any animatorSet still running is cancelled; a null or finished
        // one is skipped.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }



    @NonNull
    public PhoneLoginPresenter createPresenter(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 6796,
                new Class[]{Context.class}, PhoneLoginPresenter.class)) {
            return (PhoneLoginPresenter) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 6796,
                    new Class[]{Context.class}, PhoneLoginPresenter.class);
        }
        // A new presenter is made on each call, bound to the given context.
        return new PhoneLoginPresenter(context);
    }

    @Override
    public void showLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6797, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6797, new Class[0], void.class);
            return;
        }
        // The progress dialog is built on first use and reused, so its dismiss listener is
        // attached only once.
        if (progressDialog == null) {
            progressDialog = ThemeDialogs.createDefaultProgressDialog(getActivity());
            progressDialog.setOnDismissListener(new ProgressDismissListener(this));
        }
        progressDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6798, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6798, new Class[0], void.class);
            return;
        }
        // Dismissing before any show, or while hidden, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMobileNumError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6799, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6799, new Class[0], void.class);
            return;
        }
        // PhoneTextWatcher undoes this state on the next phone edit and also resets the right
        // padding.
        mobileNumLayout.setBackgroundResource(R.drawable.account_round_input_error_bg);
        mobileNumError.setVisibility(View.VISIBLE);
        // A fresh error animator is built and started on each call.
        AccountAnimUtils.createErrorAnimator(mobileNumError).start();
    }

    @Override
    public void showAuthCodeError(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 6800, new Class[]{String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 6800, new Class[]{String.class},
                    void.class);
            return;
        }
        // msg is shown as given; AuthCodeTextWatcher clears this state on the next code edit.
        authCodeInput.setBackgroundResource(R.drawable.account_round_input_error_bg);
        authCodeError.setText(msg);
        authCodeError.setVisibility(View.VISIBLE);
        AccountAnimUtils.createErrorAnimator(authCodeError).start();
    }

    @Override
    public void showToast(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 6801, new Class[]{String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 6801, new Class[]{String.class},
                    void.class);
            return;
        }
        // The toast always carries the same icon drawable alongside msg.
        ViewUtils.showToast(getActivity(), R.drawable.close_popup_textpage, msg);
    }

    @Override
    public void updateCountDown(int time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, patchRedirect, false, 6802, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{time}, this, patchRedirect, false, 6802, new Class[]{int.class},
                    void.class);
            return;
        }
        // Example: time 0 enables the view and shows resend_info; time 59 disables it and fills 59
        // into resend_info_time. Any nonzero value, negative included, is treated as a running
        // count, and the isEnabled checks skip redundant setEnabled calls.
        if(time == 0) {
            if(!sendAuthCodeView.isEnabled())
                sendAuthCodeView.setEnabled(true);
            sendAuthCodeView.setText(getString(R.string.resend_info));
        } else {
            if (sendAuthCodeView.isEnabled())
                sendAuthCodeView.setEnabled(false);
            sendAuthCodeView.setText(getString(R.string.resend_info_time, time));
        }

    }

    @Override
    public void setMobileNum(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, patchRedirect, false, 6803, new Class[]{String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this, patchRedirect, false, 6803, new Class[]{String.class},
                    void.class);
            return;
        }
        // phone must be non-null because its length is read next; the caret is placed at the end,
        // and setText also fires PhoneTextWatcher once it is attached.
        mobileNumInput.setText(phone);
        mobileNumInput.setSelection(phone.length());
        // This only ever enables the button; a number that fails isMobileNum leaves its state
        // unchanged.
        if (AccountUtils.isMobileNum(phone)) {
            confirmButton.setEnabled(true);
        }
    }


    /**
     * Only passes str to the presenter's sendEvent. The code request itself is made by the
     * caller.
     */
    void sendAuthCode(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 6805, new Class[]{String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 6805, new Class[]{String.class},
                    void.class);
            return;
        }
        // The cast relies on createPresenter having built the presenter.
        PhoneLoginPresenter mobilePresenter = (PhoneLoginPresenter) getPresenter();
        mobilePresenter.sendEvent(event);

    }

    @Override
    public void showCaptchaDialog(String phoneNumStr, String accessToken, int loginForm, CaptchaDialog.CaptchaListener captchaListener) {
        if (PatchProxy.isSupport(new Object[]{phoneNumStr, accessToken, loginForm, captchaListener}, this, patchRedirect, false, 6806, new Class[]{String.class, String.class, int.class, CaptchaDialog.CaptchaListener.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{phoneNumStr, accessToken, loginForm, captchaListener}, this, patchRedirect, false, 6806, new Class[]{String.class, String.class, int.class, CaptchaDialog.CaptchaListener.class},
                    void.class);
            return;
        }
        // Delegates to the dialog built in initData.
        verifyDialog.showCaptcha(phoneNumStr, accessToken, loginForm, captchaListener);
    }

    @Override
    public void dismissCaptchaDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6807, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6807, new Class[0], void.class);
            return;
        }
        verifyDialog.hideCaptcha();
    }

    /**
     * when handle message
     */
    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, 6808, new Class[]{Message.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, 6808, new Class[]{Message.class},
                    void.class);
            return;
        }
        // Messages for a missing or finishing activity are dropped, which also ends the polling
        // below.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        switch (message.what) {
            case 1000:
                // poll until the content view is ready, then focus the input
                if (!AccountTracker.isContentReady(contentView)) {
                    handler.sendEmptyMessageDelayed(1000, 50);
                } else {
                    focusInput();
                    // Removing queued 1000 messages after focusing stops any duplicate poll from
                    // focusing again.
                    handler.removeMessages(1000);
                }
                break;
        }
    }


    private void focusInput() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6809, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6809, new Class[0], void.class);
            return;
        }
        // Both inputs are made focusable in touch mode before one of them requests focus.
        mobileNumInput.setFocusableInTouchMode(true);
        authCodeInput.setFocusableInTouchMode(true);
        if (focusIndex == 0) {
            mobileNumInput.requestFocus();
        } else if (focusIndex == 1) {
            authCodeInput.requestFocus();
        }
    }

    private TextView autoRegisterTips;

    private View.OnTouchListener touchListener = new InputTouchListener(this);


    /**
     * Clickable span that opens its url in BrowserActivity with the given title, started from the
     * context it was built with.
     */
    private static class AgreementSpan extends ClickableSpan {

        public static ChangeQuickRedirect patchRedirect;

        private Context context;
        private String url;
        private String title;

        public AgreementSpan(Context context, String url, String title) {
            this.url = url;
            this.context = context;
            this.title = title;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 6819, new Class[]{View.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 6819, new Class[]{View.class},
                        void.class);
                return;
            }
            Intent browserIntent = new Intent(context, BrowserActivity.class);
            browserIntent.setData(Uri.parse(url));
            // The swipe flag and title travel as extras with the url set as the intent data.
            browserIntent.putExtra("use_swipe", true);
            browserIntent.putExtra("title", title);
            context.startActivity(browserIntent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.isSupport(new Object[]{ds}, this, patchRedirect, false, 6820, new Class[]{TextPaint.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{ds}, this, patchRedirect, false, 6820, new Class[]{TextPaint.class},
                        void.class);
                return;
            }
            // Not calling super leaves out ClickableSpan's default link color and underline, so
            // only this fixed color is applied.
            ds.setColor(0xff406599);
        }
    }

    private void initAgreement(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 6810, new Class[]{View.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 6810, new Class[]{View.class},
                    void.class);
            return;
        }
        TextView tvAgreement = view.findViewById(R.id.tv_agreement);
        SpannableString spannableString = new SpannableString(getString(R.string.agreement_info));
        AgreementSpan serviceSpan = new AgreementSpan(getActivity(), "https://app.example/user_agreement/", getString(R.string.user_agreement_title));
        AgreementSpan infoSpan = new AgreementSpan(getActivity(), "https://app.example/privacy_protection/", getString(R.string.user_privacy_title));
        try {
            // Example: for a 30-character agreement_info the service span covers indices 21 to 25
            // and the privacy span 26 to 30, so each covers 4 characters and the one at 25 stays
            // plain; with fewer than 9 characters the start index is negative and setSpan throws.
            spannableString.setSpan(serviceSpan, spannableString.length() - 9, spannableString.length() - 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(infoSpan, spannableString.length() - 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            // the span ranges may not fit the text; leave it without links
        }
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the text is
        // shown but not clickable.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableString);
    }
}
