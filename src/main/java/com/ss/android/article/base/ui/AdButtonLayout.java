/*
 * Renders a call-to-action button for a video button ad and routes a click by the ad's mType:
 * "app" binds the ad to DownloadManager and mirrors download progress on the button, "action"
 * starts a phone call, "web" opens the landing page through AdNavigator, and "form" opens a
 * FormAdDialog. Data arrives through bindData or bindAd, which both funnel into bindAdWithItem.
 * That method releases the previous download binding, stores the ad in videoAd, fills in default
 * button text, and then either shows the button or binds the download listener. The click
 * handlers, the download callbacks and the event logging all read the shared videoAd field, so a
 * successful bind must come before any click. Most methods first offer the call to PatchProxy and
 * return early when it takes the call.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.ad.model.BaseCommonAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog;
import com.ss.android.article.base.feature.download.helper.DownloadEventConfig;
import com.ss.android.article.base.feature.download.helper.DownloadExtraBuilder;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model.ad.VideoButtonAd;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.download.api.download.DownloadConfig;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.DownloadStatus;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.downloadlib.utils.ContextUtils;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdButtonLayout extends RelativeLayout {
    /**
     * Static hook handed to every PatchProxy.isSupport and accessDispatch call in the outer class;
     * this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Captured in initView and used for resources, toasts, network checks and event logging;
     * getClickContext also falls back to it when contextRef is unset or cleared.
     */
    protected Context context;
    /**
     * Weakly held context preferred for clicks and download binding; setContextRef only assigns it
     * when the given reference still holds a context.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Current theme flag passed to ThemeResources; setNightMode compares against it and skips all
     * restyling when the value is unchanged.
     */
    protected boolean nightMode = false;
    /**
     * Read only by setNightMode, to choose between the transparent and the video_ad_button_bg text
     * backgrounds.
     */
    protected boolean useTransparentBackground = false;

    /**
     * Filled once by initView; the null check there prevents a second inflation if initView runs
     * again.
     */
    protected RelativeLayout buttonContainer = null;
    protected ProgressBar progressBar = null;
    protected TextView buttonText = null;

    /**
     * Holds the ad last accepted by bindAdWithItem; a rejected bind does not clear it, and
     * hideButton then uses it to unbind that older ad's download.
     */
    protected VideoButtonAd videoAd;

    /**
     * Rebuilt on every form click by showFormDialog.
     */
    private FormAdDialog formDialog;
    /**
     * Built lazily on the first app download click, using the tag and label chosen at that moment,
     * and reused for every later click, even after a different ad is bound.
     */
    private com.ss.android.download.api.download.DownloadEventConfig downloadController;
    /**
     * Read by showFormDialog only when a dialog is built, so it must be set before the form click
     * to reach that dialog.
     */
    private FormAdDialog.FormAdStateListener formListener;

    /**
     * Cached by getAdDownloadStatusChangeListener so every DownloadManager.bind call from this
     * view receives the same instance.
     */
    private DownloadStatusChangeListener downloadStatusListener;

    //这两个属性为了判断是否需要增加显示统计
    private boolean fromDetailPage = false;    //是否从详情页创建
    /**
     * Set by any call to setContextRef, even one whose reference is empty; once true,
     * sendCardShowEvent never logs card_show again.
     */
    private boolean contextRefSet = false;

    /**
     * All three constructors run initView after super(), so the inflated children exist before any
     * bind or click.
     */
    public AdButtonLayout(Context context) {
        super(context);
        initView(context);
    }

    public AdButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates getInflateLayoutId() into this view and looks up the progress bar and text by id; a
     * layout that lacks either id leaves that field null, and updateButtonState dereferences both
     * directly.
     */
    private void initView(Context context) {
        // When PatchProxy reports that it supports this call, the call is dispatched through it
        // and the body below is skipped; the same guard opens most methods here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 15197, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 15197, new Class[]{Context.class}, Void.TYPE);
            return;
        }

        this.context = context;

        if (buttonContainer == null) {
            // Because this view is passed as the parent, inflate attaches the layout and returns
            // the parent itself, so buttonContainer is this very layout and the cast holds because
            // the class extends RelativeLayout.
            buttonContainer = (RelativeLayout) ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(getInflateLayoutId(), this);
            // clickListener is a field initializer, which Java runs after super() and before the
            // constructor body calls initView, so it is already non-null here.
            buttonContainer.setOnClickListener(clickListener);

            progressBar = buttonContainer.findViewById(R.id.btn_ad_progress_bar);
            buttonText = buttonContainer.findViewById(R.id.btn_ad_tv);
        }
    }

    /**
     * Sets contextRefSet unconditionally but keeps the previous contextRef for a null or cleared
     * reference; for example, passing a WeakReference holding null stops card_show logging, yet
     * clicks still use the old or default context.
     */
    public void setContextRef(WeakReference<Context> ref) {
        if (PatchProxy.isSupport(new Object[]{ref}, this, changeQuickRedirect, false, 15198, new Class[]{WeakReference.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ref}, this, changeQuickRedirect, false, 15198, new Class[]{WeakReference.class}, Void.TYPE);
            return;
        }

        contextRefSet = true;
        if (ref != null && ref.get() != null) {
            contextRef = ref;
        }
    }

    /**
     * Overridable hook for the layout inflated in initView; it runs during the superclass
     * constructor, before any subclass field initializers.
     */
    public int getInflateLayoutId() {
        return R.layout.button_ad_layout;
    }

    /**
     * The detail-page flag set here survives the bind, because bindAd passes a null card item and
     * bindAdWithItem only overwrites the flag from a non-null one; a missing cell or article hides
     * the button.
     */
    public void bindData(CellRef data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 15199, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 15199, new Class[]{CellRef.class}, Void.TYPE);
            return;
        }

        if (data == null || data.article == null) {
            hideButton();
            return;
        }

        fromDetailPage = data.hasExtra;
        bindAd(data.article.videoButtonAd);
    }

    /**
     * @param data 广告数据
     * @return 是否成功绑定广告数据
     */
    public boolean bindAd(BaseCommonAd data) {
        // Delegates with no card item and isForm false; with isFeedStyle() returning true in this
        // class, the bind ends with the button hidden and returns false unless a subclass
        // overrides isFeedStyle.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 15200, new Class[]{BaseCommonAd.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 15200, new Class[]{BaseCommonAd.class}, Boolean.TYPE);
        }

        return bindAdWithItem(null, data, false);
    }

    /**
     * @param cardItem 卡片信息
     * @param data     广告数据
     * @return 是否成功绑定广告
     */
    public boolean bindAdWithItem(CellRef cardItem, BaseCommonAd data, boolean isForm) {
        if (PatchProxy.isSupport(new Object[]{cardItem, data, new Byte(isForm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15201, new Class[]{CellRef.class, BaseCommonAd.class, boolean.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{cardItem, data, new Byte(isForm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15201, new Class[]{CellRef.class, BaseCommonAd.class, boolean.class}, Boolean.TYPE);
        }

        // Stays false on every path that calls hideButton; only the branch that shows the button
        // or binds the download sets it to true.
        boolean bindAdSuccess = false;

        // Rejects anything that is not a VideoButtonAd, and any id of zero or less; for example,
        // mId 0 hides the button and returns false while leaving videoAd untouched.
        if (data == null || !(data instanceof VideoButtonAd)) {
            hideButton();
        } else if (data.mId <= 0) {
            hideButton();
        } else {
            // A non-null card item replaces the detail-page flag that bindData may have set.
            if (cardItem != null) {
                fromDetailPage = cardItem.hasExtra;
            }

            // Must run before videoAd is replaced, because cancelDownload reads the old ad's
            // download URL from that field.
            cancelDownload();
            videoAd = (VideoButtonAd) data;
            // With isFeedStyle() true here, only form binds (isForm true) get past this check.
            if (isFeedStyle() && !isForm) {
                hideButton();
            } else {
                // A default label is filled in only when the ad has none, and it is written back
                // into the ad object, so later binds of the same ad keep it; "form" and unknown
                // types are left with empty text.
                if (StringUtils.isEmpty(videoAd.mButtonText)) {
                    if ("app".equals(videoAd.mType)) {
                        videoAd.mButtonText = context.getResources().getString(R.string.download_now);
                    } else if ("action".equals(videoAd.mType)) {
                        videoAd.mButtonText = context.getResources().getString(R.string.call_now);
                    } else if ("web".equals(videoAd.mType)) {
                        videoAd.mButtonText = context.getResources().getString(R.string.ad_label_detail);
                    }
                }

                buttonText.setTextColor(ThemeResources.getColor(context, R.color.ssxinzi6, nightMode));

                // App ads skip showButton; their text and progress come from the download status
                // callbacks through updateButtonState, not from mButtonText.
                if ("app".equals(videoAd.mType)) {
                    ViewUtils.setVisibility(buttonContainer, VISIBLE);
                    startDownload();
                } else {
                    showButton();
                }
                // Called on every accepted bind; sendCardShowEvent itself filters by style, by
                // contextRefSet and by the detail-page flag.
                sendCardShowEvent();

                bindAdSuccess = true;
            }

        }

        return bindAdSuccess;
    }

    /**
     * Sets the ad's label, makes the layout and its text visible, and applies the begin background
     * resolved with the AppData flag; the progress bar is left as it was.
     */
    void showButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15202, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15202, new Class[0], Void.TYPE);
            return;
        }

        ViewUtils.setText(buttonText, videoAd.mButtonText);
        ViewUtils.setVisibility(buttonContainer, VISIBLE);
        boolean mIsVivo = AppData.getInstance4().isVivoSupported();
        buttonContainer.setBackgroundResource(ThemeResources.getResId(R.drawable.ad_action_btn_begin_bg, mIsVivo));
        ViewUtils.setVisibility(buttonText, VISIBLE);
    }

    /**
     * The layout becomes INVISIBLE, so it keeps its space, while its children become GONE; the
     * right padding is zeroed and any download binding of the current videoAd is released.
     */
    public void hideButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15203, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15203, new Class[0], Void.TYPE);
            return;
        }

        ViewUtils.setVisibility(buttonContainer, INVISIBLE);
        ViewUtils.setVisibility(buttonText, GONE);
        ViewUtils.setVisibility(progressBar, GONE);
        setPadding(getPaddingLeft(), getPaddingTop(), 0, getPaddingBottom());
        cancelDownload();
    }

    /**
     * Binds the current app ad under the key buttonText.hashCode(), the same key cancelDownload
     * uses, so the two calls must keep matching keys; a null videoAd or a non-app ad is ignored.
     */
    public void startDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15205, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15205, new Class[0], Void.TYPE);
            return;
        }

        if (videoAd != null && "app".equals(videoAd.mType)) {
            DownloadManager.getInstance().bind(ContextUtils.getContext(getClickContext()),
                    buttonText.hashCode(), getAdDownloadStatusChangeListener(), videoAd.createDownloadModel());
        }
    }

    /**
     * Unbinds by download URL plus the same hashCode key; it does nothing for a null videoAd or a
     * non-app ad.
     */
    public void cancelDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15206, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15206, new Class[0], Void.TYPE);
            return;
        }

        if (videoAd != null && "app".equals(videoAd.mType)) {
            DownloadManager.getInstance().unbind(videoAd.mDownloadUrl,
                    buttonText.hashCode());
        }
    }

    /**
     * Dispatches on mType; an unknown type, or a click before any bind, does nothing.
     */
    void onButtonClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15207, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15207, new Class[0], Void.TYPE);
            return;
        }

        if (videoAd == null) {
            return;
        }
        if ("app".equals(videoAd.mType)) {
            handleAppDownload();
        } else if ("action".equals(videoAd.mType)) {
            handleCall();
        } else if ("web".equals(videoAd.mType)) {
            handleWebClick();
        } else if ("form".equals(videoAd.mType)) {
            showFormDialog();
        }
    }

    final AccountEditClickListener clickListener = new AdButtonClickListener(this);


    /*****************  表单广告Start *********************/
    public void setFormListener(FormAdDialog.FormAdStateListener formListener) {
        // Affects only dialogs built after this call, since showFormDialog reads the field when it
        // builds a dialog.
        this.formListener = formListener;
    }

    /**
     * Dereferences videoAd directly and casts getContext() to Activity, so it needs a bound ad and
     * an Activity context; an empty mFormUrl makes it do nothing.
     */
    public void showFormDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15208, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15208, new Class[0], Void.TYPE);
            return;
        }

        if (!StringUtils.isEmpty(videoAd.mFormUrl)) {
            //统计
            AdEventLogger.sendEvent(getContext(), "detail_form", "click_button", videoAd.mId, 0, videoAd.mLogExtra, 1);

            formDialog = new FormAdDialog.FormAdDialogBuilder((Activity) getContext())
                    .setAdId(videoAd.mId)
                    .setLogExtra(videoAd.mLogExtra)
                    .setThemeResId(R.style.form_ad_dialog)
                    .setHeight(videoAd.mFormHeight)
                    .setWidth(videoAd.mFormWidth)
                    .setUrl(videoAd.mFormUrl)
                    .setAutoSize(videoAd.mIsUseSizeValidation)
                    .build();
            // When build() yields null, no dialog appears, although the click_button event has
            // already been sent.
            if (formDialog != null) {
                formDialog.setEventListener(new AdFormListener(this));
                formDialog.setStateListener(formListener);
                formDialog.show();
            }
        }
    }
    /*****************  表单广告End *********************/

    //处理Appad广告中的按钮点击事件
    private void handleAppDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15209, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15209, new Class[0], Void.TYPE);
            return;
        }

        // Without a network connection it only shows a toast, and the click timestamp is left
        // unchanged.
        if (NetworkUtils2.isNetworkAvailable(context) == false) {
            ViewUtils.showToast(context, context.getString(R.string.ss_error_no_connections));
            return;
        }

        videoAd.mClickTimeStamp = System.currentTimeMillis();

        String tag, label;
        // With isFeedStyle() true here, the pair is always "embeded_ad" and "feed_download_ad".
        if (isFeedStyle()) {
            tag = "embeded_ad";
            label = "feed_download_ad";
        } else {
            tag = "detail_ad";
            label = "detail_download_ad";
        }

        // Created once with the tag and label of the first click; later clicks reuse it unchanged.
        if(downloadController == null){
            downloadController = DownloadEventConfig.create(tag, label);
        }

        DownloadManager.getInstance().action(videoAd.mDownloadUrl, 2,
                downloadController, DownloadExtraBuilder.build(videoAd));
    }

    //处理点击打电话的逻辑
    private void handleCall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15210, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15210, new Class[0], Void.TYPE);
            return;
        }

        // log_extra is added only when present; any exception is swallowed, so the payload is
        // still sent, possibly empty.
        JSONObject jo = new JSONObject();
        try {
            if (!StringUtils.isEmpty(videoAd.mLogExtra)) {
                jo.put("log_extra", videoAd.mLogExtra);
            }
        } catch (Exception ignored) {
        }
        // With no phone number, neither event is logged and no call starts; otherwise both events
        // are sent before the call intent.
        if (!StringUtils.isEmpty(videoAd.mPhoneNumber)) {
            AdEventLogger.sendEventWithValue(context, getEventName(), "click", videoAd.mId, 2, jo, 2);
            AdEventLogger.sendEventWithValue(context, getEventName(), "click_call", videoAd.mId, 1, jo, 2);
            IntentUtils.startCall(getClickContext(), videoAd.mPhoneNumber);
        }
    }

    //处理点击打开网页的逻辑
    private void handleWebClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15211, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15211, new Class[0], Void.TYPE);
            return;
        }

        // Logging errors are swallowed so the navigation below always runs; feed style sends click
        // and ad_click, other styles send a single click_landingpage.
        try {
            JSONObject jo = new JSONObject();
            if (!StringUtils.isEmpty(videoAd.mLogExtra)) {
                jo.put("log_extra", videoAd.mLogExtra);
            }
            if (isFeedStyle()) {
                AdEventLogger.sendEventWithValue(context, getEventName(), "click", videoAd.mId, 0, jo, 2);
                AdEventLogger.sendEventWithValue(context, getEventName(), "ad_click", videoAd.mId, 0, jo, 2);
            } else {
                AdEventLogger.sendEventWithValue(context, getEventName(), "click_landingpage", videoAd.mId, 0, jo, 1);
            }
        } catch (Exception ignored) {
        }

        // The click event is labelled "embeded_ad" regardless of getEventName, and openAd receives
        // both the open URL and the web URL along with the title and orientation.
        AdNavigator.AdClickEvent adClickEvent = new AdNavigator.AdClickEvent(context, "embeded_ad", null, videoAd.mId, videoAd.mLogExtra);
        AdNavigator.openAd(getClickContext(), videoAd.mOpenUrl, videoAd.mWebUrl, videoAd.mWebTitle, videoAd.mOrientation, true, adClickEvent);
    }

    //获取点击的context
    private Context getClickContext() {
        // Prefers the weak context while it is still alive, and otherwise falls back to the
        // context captured at construction.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15212, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15212, new Class[0], Context.class);
        }

        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        } else {
            return context;
        }
    }

    /**
     * With showProgressBar set, the text background becomes transparent and the bar shows
     * progress; otherwise the progress resets to 0, the bar is GONE, and the button background
     * returns.
     */
    public void updateButtonState(boolean showProgressBar, int progress, String buttonTextString) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showProgressBar ? (byte) 1 : (byte) 0), progress, buttonTextString}, this, changeQuickRedirect, false, 15213, new Class[]{boolean.class, int.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showProgressBar ? (byte) 1 : (byte) 0), progress, buttonTextString}, this, changeQuickRedirect, false, 15213, new Class[]{boolean.class, int.class, String.class}, Void.TYPE);
            return;
        }

        ViewUtils.setText(buttonText, buttonTextString);
        ViewUtils.setVisibility(buttonText, VISIBLE);
        if (showProgressBar) {
            //使用transparent背景
            buttonText.setBackgroundResource(ThemeResources.getResId(R.drawable.transparent, nightMode));

            //设置progress bar 可见,并给progress bar设置进度
            progressBar.setProgress(progress);
            ViewUtils.setVisibility(progressBar, VISIBLE);
        } else {


            //使用video_ad_button_bg
            buttonText.setBackgroundResource(ThemeResources.getResId(R.drawable.video_ad_button_bg, nightMode));
            progressBar.setProgress(0);
            ViewUtils.setVisibility(progressBar, GONE);
        }
    }

    public void setNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15214, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15214, new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        // Returns early when the value is unchanged, so on a fresh view a first call with false
        // restyles nothing.
        if (this.nightMode == nightMode) {
            return;
        }
        this.nightMode = nightMode;
        if (buttonText != null) {
            buttonText.setTextColor(ThemeResources.getColor(context, R.color.ssxinzi8, nightMode));
            if (useTransparentBackground) {
                buttonText.setBackgroundResource(ThemeResources.getResId(R.drawable.transparent, this.nightMode));
            } else {
                buttonText.setBackgroundResource(ThemeResources.getResId(R.drawable.video_ad_button_bg, this.nightMode));
            }
        }
        if (progressBar != null) {
            // The progress drawable is fetched again for the new theme and replaces the old one on
            // the bar.
            Drawable drawable = getResources().getDrawable(ThemeResources.getResId(R.drawable.video_ad_button_progress_bg, nightMode));
            progressBar.setProgressDrawable(drawable);
            Rect bounds = progressBar.getProgressDrawable().getBounds();
            progressBar.getProgressDrawable().setBounds(bounds);
        }
    }

    //是否是Feed样式的Ad
    public boolean isFeedStyle() {
        // Fixed to true here; it gates bindAdWithItem, handleAppDownload's tag and label,
        // handleWebClick's events and sendCardShowEvent, so an override switches all of them
        // together.
        return true;
    }

    //获取当前广告的统计Event
    public String getEventName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15215, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15215, new Class[0], String.class);
        }

        // Maps app to feed_download_ad, action to feed_call, web to embeded_ad, and anything else,
        // such as form, to an empty string; it dereferences videoAd, so it needs a bound ad.
        return "app".equals(videoAd.mType) ? "feed_download_ad" : "action".equals(videoAd.mType) ? "feed_call" : "web".equals(videoAd.mType) ? "embeded_ad" : "";
    }

    public void sendCardShowEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15216, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15216, new Class[0], Void.TYPE);
            return;
        }

        // Logs only in feed style, when setContextRef was never called and the ad is not from a
        // detail page; for example, after bindData with hasExtra true, nothing is sent.
        if (!isFeedStyle() || contextRefSet || fromDetailPage) {
            return;
        }

        JSONObject jo = null;
        try {
            jo = new JSONObject();
            if (!StringUtils.isEmpty(videoAd.mLogExtra)) {
                jo.put("log_extra", videoAd.mLogExtra);
            }
        } catch (Exception ignored) {
        }

        // Only app and action ads send card_show; web and form ads bind without this event.
        if ("app".equals(videoAd.mType)) {
            AdEventLogger.sendEventWithValue(context, getEventName(), "card_show", videoAd.mId, 0, jo, 2);
        } else if ("action".equals(videoAd.mType)) {
            AdEventLogger.sendEventWithValue(context, getEventName(), "card_show", videoAd.mId, 0, jo, 2);
        }
    }

    public DownloadStatusChangeListener getAdDownloadStatusChangeListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15217, new Class[0], DownloadStatusChangeListener.class)) {
            return (DownloadStatusChangeListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15217, new Class[0], DownloadStatusChangeListener.class);
        }

        // Created lazily on the first startDownload and then reused for every later binding.
        if (downloadStatusListener == null) {
            downloadStatusListener = new AdDownloadStatusListener();
        }
        return downloadStatusListener;
    }

    /**
     * Translates DownloadManager status callbacks into button text and progress through
     * updateButtonState; the installed and finished states both show a full bar.
     */
    private class AdDownloadStatusListener implements DownloadStatusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15221, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15221, new Class[0], Void.TYPE);
                return;
            }

            // The idle state shows no bar, progress 0 and the download label.
            updateButtonState(false, 0, getResources().getString(R.string.feed_appad_download));
        }


        /**
         * A download start does not change the button; progress appears with the first active
         * callback.
         */
        @Override
        public void onDownloadStart(@NonNull DownloadStatus downloadTask, @Nullable DownloadConfig downloadOptions) {

        }
        @Override
        public void onDownloadActive(DownloadModel downloadInfo, int percent) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo, percent}, this, changeQuickRedirect, false, 15222, new Class[]{DownloadModel.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo, percent}, this, changeQuickRedirect, false, 15222, new Class[]{DownloadModel.class, int.class}, Void.TYPE);
                return;
            }

            // The percent drives both the bar and the label; for example, 37 sets the bar to 37
            // and fills downloading_percent with 37.
            updateButtonState(true, percent, getResources().getString(R.string.downloading_percent, percent));
        }


        @Override
        public void onDownloadPaused(DownloadModel downloadInfo, int percent) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo, percent}, this, changeQuickRedirect, false, 15223, new Class[]{DownloadModel.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo, percent}, this, changeQuickRedirect, false, 15223, new Class[]{DownloadModel.class, int.class}, Void.TYPE);
                return;
            }

            // A pause keeps the bar at the paused percent and shows the resume label.
            updateButtonState(true, percent, getResources().getString(R.string.feed_appad_resume));
        }


        @Override
        public void onDownloadFailed(DownloadModel downloadInfo) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 15224, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 15224, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }

            // A failure resets the bar to 0, hides it, and shows the restart label.
            updateButtonState(false, 0, getResources().getString(R.string.feed_appad_restart));
        }


        @Override
        public void onInstalled(DownloadModel downloadInfo) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 15225, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 15225, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }

            // An installed app shows a full bar with the open label.
            updateButtonState(true, 100, getResources().getString(R.string.feed_appad_open));
        }


        @Override
        public void onDownloadFinished(DownloadModel downloadInfo) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 15226, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 15226, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }

            // A finished download shows a full bar with the action-complete label.
            updateButtonState(true, 100, getResources().getString(R.string.feed_appad_action_complete));
        }
    }
}
