/*
 * Shows one small-picture ad card on a detail page and keeps it in step with the ad's state.
 * bindAd, or bindFeedAd for an SDK feed ad, fills the title, source, label, picture and action
 * button according to the ad's concrete type. It also stores the id, log extra and package name
 * that the click listeners and status texts read later. App ads get a DetailDownloadHandler that
 * reports download progress through notifyStatus while the card is attached, and form ads open a
 * dialog whose close arrives on the message bus. Every method first lets PatchProxy dispatch to a
 * replacement registered under redirect and returns if it does.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.ad.wangmeng.WangMengAdUtils;
import com.ss.android.article.base.feature.detail.model.AdInfo;
import com.ss.android.article.base.feature.detail.model.CallAdModel;
import com.ss.android.article.base.feature.detail2.download.ad.DetailDownloadHandler;
import com.ss.android.article.base.feature.detail2.event.FormCloseEvent;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog;
import com.ss.android.article.base.feature.detail2.widget.ad.AdBaseView;
import com.ss.android.article.base.feature.model2.FormAd;
import com.ss.android.article.base.feature.model2.VideoAd;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSmallPicLayout extends AdBaseView implements AdDownloadStatusCallback {

    /**
     * Passed to PatchProxy by every method to decide whether that method's own body runs.
     */
    public static ChangeQuickRedirect redirect;
    private NightModeAsyncImageView picView;
    private EllipsisTextView titleView;
    TextView sourceView;
    TextView creativeView;
    private TextView labelView;
    /**
     * Set only by bindAppAd. Its presence decides whether a card click downloads or opens the ad,
     * and whether show/hide reports and status callbacks happen.
     */
    DetailDownloadHandler adHelper;
    /**
     * Holds the ad's log extra under the key "log_extra"; the call-button events send it.
     */
    JSONObject logExtraJson;
    /**
     * Written by bindAd and sent with the call-button click events.
     */
    long adId;
    /**
     * Non-null only while a form dialog opened from this card is showing; the card's bus
     * subscription follows it.
     */
    FormAdDialog formDialog;

    /**
     * 应用广告的应用名称
     */
    String appName = "";

    /**
     * 应用包名
     */
    String packageName;

    /**
     * Target picture size in pixels, written by computeImageSize. It is left unchanged when the
     * source size has a zero side.
     */
    private int picWidth;
    private int picHeight;

    public AdSmallPicLayout(Context context) {
        super(context);
    }

    public AdSmallPicLayout(Context context, int paddingMode) {
        super(context, paddingMode);
    }

    @Override
    public int getLayoutRes() {
        // Mode 0 picks one layout and every other mode picks the second one.
        return paddingMode == 0 ? R.layout.new_detail_ad_small_pic : R.layout.detail_video_ad_small_pic;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 9318, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9318, new Class[0], void.class);
            return;
        }
        super.init();
        // Modes other than 0 and 1 keep the background the base view already has.
        if (paddingMode == 0) {
            setBackgroundResource(R.drawable.detail_ad_bg);
        } else if (paddingMode == 1) {
            setBackgroundResource(R.color.transparent);
        }
        picView = findViewById(R.id.ad_pic);
        sourceView = findViewById(R.id.ad_tv_source);
        titleView = findViewById(R.id.ad_tv_title);
        labelView = findViewById(R.id.ad_tv_label);
        creativeView = findViewById(R.id.ad_tv_creative);
        // Starts with the download icon on the left. The call and form binds clear it, and
        // applyNightMode only restores it where it is still present.
        creativeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_ad_details, 0, 0, 0);
    }

    public void setImageSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, redirect, false, 9319,
                new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, redirect, false, 9319,
                    new Class[]{int.class, int.class}, void.class);
            return;
        }
        // A missing LayoutParams leaves the picture untouched. A non-positive width or height
        // keeps that side's current value, so a zero size left by computeImageSize changes
        // nothing.
        ViewGroup.LayoutParams lp = picView.getLayoutParams();
        if (lp != null) {
            if (width > 0) {
                lp.width = width;
            }
            if (height > 0) {
                lp.height = height;
            }
            picView.setLayoutParams(lp);
        }
    }

    private void computeImageSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, redirect, false, 9320,
                new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, redirect, false, 9320,
                    new Class[]{int.class, int.class}, void.class);
            return;
        }
        // A zero side would make the aspect ratio undefined and divide by zero below, so the
        // previous picWidth and picHeight are kept.
        if (width == 0 || height == 0) {
            return;
        }
        // The width is a third of the screen width minus 72 px, and the height follows the image's
        // aspect ratio. For example, a 1080 px screen gives (1080-72)/3 = 336, and a 228x150 image
        // then gives 336*150/228 = 221.05, truncated to 221.
        picWidth = (getResources().getDisplayMetrics().widthPixels - 72) / 3;
        picHeight = (int) ((double) picWidth * height / width);
    }

    public void setAdImage(Image image) {
        if (PatchProxy.isSupport(new Object[]{image}, this, redirect, false, 9321, new Class[]{Image.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{image}, this, redirect, false, 9321, new Class[]{Image.class}, void.class);
            return;
        }
        picView.setImage(image);
    }

    @Override
    public void notifyStatus(DownloadModel model, int progress) {
        // Receives updates from the DetailDownloadHandler registered in onAttachedToWindow;
        // progress is the number formatted into the source text.
        if (PatchProxy.isSupport(new Object[]{model, new Integer(progress)}, this, redirect, false, 9322,
                new Class[]{DownloadModel.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{model, new Integer(progress)}, this, redirect, false, 9322,
                    new Class[]{DownloadModel.class, int.class}, void.class);
            return;
        }
        // A null model means nothing has been downloaded yet, so the card shows the start text and
        // the plain app name.
        if (model == null) {
            creativeView.setText(getContext().getString(R.string.detail_appad_smallpic_start));
            sourceView.setText(appName);
            return;
        }
        String creativeText = "";
        // Any status not listed below keeps these defaults: an empty button text and the
        // downloading text at 0.
        String sourceText = getContext().getString(R.string.detail_appad_smallpic_source_downloading, 0);
        // 1、2：下载中；4：暂停；8：下载完成；16：下载失败
        switch (model.status) {
            case 1:
            case 2:
                creativeText = getContext().getString(R.string.detail_appad_smallpic_pause);
                sourceText = getContext().getString(R.string.detail_appad_smallpic_source_downloading, progress);
                break;
            case 4:
                creativeText = getResources().getString(R.string.detail_appad_smallpic_resume);
                sourceText = getContext().getString(R.string.detail_appad_smallpic_source_pausing, progress);
                break;
            case 8:
                // A finished download shows the installed text only if the package stored by
                // bindAd is present on the device.
                creativeText = IntentUtils.isAppInstalled(getContext(), packageName) ? getContext().getString(R.string.detail_appad_smallpic_installed) : getContext().getString(R.string.detail_appad_smallpic_download_finished);
                sourceText = appName;
                break;
            case 16:
                creativeText = getResources().getString(R.string.detail_appad_smallpic_download_failed);
                sourceText = getContext().getString(R.string.detail_appad_smallpic_download_failed);
                break;
        }
        sourceView.setText(sourceText);
        creativeView.setText(creativeText);
    }

    @Override
    public void applyNightMode(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, redirect, false, 9323,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, redirect, false, 9323,
                    new Class[]{boolean.class}, void.class);
            return;
        }

        Resources res = getResources();
        // Label and source colours depend on paddingMode: mode 0 uses one set and every other mode
        // uses the other.
        labelView.setTextColor(res.getColorStateList(paddingMode == 0 ? R.color.ssxinzi12 : R.color.ssxinzi5));
        setBackgroundResource(ThemeResources.passThroughResId(paddingMode == 0 ? R.drawable.detail_ad_bg : R.drawable.transparent, isNightMode));
        sourceView.setTextColor(res.getColorStateList(paddingMode == 0 ? R.color.ssxinheihui3 : R.color.ssxinzi3));
        titleView.setTextColor(res.getColorStateList(R.color.ssxinzi1));
        creativeView.setTextColor(res.getColorStateList(R.color.ssxinzi5));
        // The download icon is set again only when one is showing, so call and form cards, whose
        // icon was cleared, stay without it.
        if (creativeView.getCompoundDrawables()[0] != null) {
            creativeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_ad_details, 0, 0, 0);
        }
        picView.setNightMode(isNightMode);
    }

    public void bindAd(BaseAd baseAd) {
        if (PatchProxy.isSupport(new Object[]{baseAd}, this, redirect, false, 9324, new Class[]{BaseAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{baseAd}, this, redirect, false, 9324, new Class[]{BaseAd.class}, void.class);
            return;
        }
        // A null ad leaves the card and its click listener as they were.
        if (baseAd == null) {
            return;
        }
        // Id, log extra and package name are stored before the type-specific bind, because the
        // call listener and the installed check in notifyStatus read them.
        adId = baseAd.mId;
        try {
            logExtraJson = new JSONObject();
            logExtraJson.put("log_extra", baseAd.mLogExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packageName = baseAd.mPackage;
        // Only the first matching type is bound. The boolean result of bindFormAd is not used
        // here, and any other ad type just hides the action button.
        if (baseAd instanceof VideoAd) {
            bindAppAd((VideoAd) baseAd);
        } else if (baseAd instanceof AdInfo) {
            bindDetailAd((AdInfo) baseAd);
        } else if (baseAd instanceof CallAdModel) {
            bindCallAd((CallAdModel) baseAd);
        } else if (baseAd instanceof FormAd) {
            bindFormAd((FormAd) baseAd);
        } else {
            creativeView.setVisibility(View.GONE);
        }

        // Set last so the listener sees adHelper as the bind left it: with a handler a card click
        // downloads, and without one it opens the ad.
        setOnClickListener(new SmallPicAdClickListener(this, baseAd));
    }

    public void reportAdShow() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 9325, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9325, new Class[0], void.class);
            return;
        }
        if (adHelper != null) {
            // creativeView.hashCode() serves as this card's key in the handler; show and hide use
            // the same key.
            adHelper.sendDownloadEvent(creativeView.hashCode());
        }
    }

    public void reportAdHide() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 9326, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9326, new Class[0], void.class);
            return;
        }
        if (adHelper != null) {
            adHelper.updateDownloadStatus(creativeView.hashCode());
        }
    }

    public void bindFeedAd(final TTFeedAd feedAd) {
        if (PatchProxy.isSupport(new Object[]{feedAd}, this, redirect, false, 9327, new Class[]{TTFeedAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{feedAd}, this, redirect, false, 9327, new Class[]{TTFeedAd.class}, void.class);
            return;
        }

        // feedAd must be non-null, and getImageInfos must return at least one entry, because
        // get(0) throws on an empty list.
        titleView.setText(feedAd.getTitle());
        sourceView.setText(feedAd.getSource());
        sourceView.setVisibility(View.VISIBLE);

        ImageInfo imageInfo = WangMengAdUtils.getImageInfos(feedAd).get(0);
        computeImageSize(imageInfo.mWidth, imageInfo.mHeight);
        setImageSize(picWidth, picHeight);
        Image image = ImageInfoUtils.toImage(imageInfo);
        setAdImage(image);

        // Only interaction type 4 attaches a download listener. Type 5 only relabels the button,
        // and any other type hides it.
        if (feedAd.getInteractionType() == 4) {
            // 下载
            creativeView.setVisibility(View.VISIBLE);
            creativeView.setText(getResources().getString(R.string.download_now));
            feedAd.setDownloadListener(new SmallPicAdDownloadListener(this, feedAd));
        } else if (feedAd.getInteractionType() == 5) {
            // 电话
            creativeView.setVisibility(View.VISIBLE);
            creativeView.setText(getResources().getString(R.string.call_now));
        } else {
            creativeView.setVisibility(View.GONE);
        }

        // Registers the whole card as the click area and the button as the creative area, with
        // FeedAdInteractionListener receiving the callbacks.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(this);
        List<View> creativeButtons = new ArrayList<>();
        creativeButtons.add(creativeView);
        feedAd.registerViewForInteraction(this, clickViews, creativeButtons, new FeedAdInteractionListener(this));
    }

    public void bindAppAd(final VideoAd videoAd) {
        if (PatchProxy.isSupport(new Object[]{videoAd}, this, redirect, false, 9328, new Class[]{VideoAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{videoAd}, this, redirect, false, 9328, new Class[]{VideoAd.class}, void.class);
            return;
        }
        // The handler makes this an app-download card, but it is registered for status callbacks
        // only in onAttachedToWindow. A card bound while already attached therefore gets no
        // updates until it is attached again.
        adHelper = new DetailDownloadHandler(getContext(), videoAd);
        creativeView.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(videoAd.label)) {
            labelView.setText(videoAd.label);
        }
        // Falls back to the generic download text when the ad gives no button text.
        creativeView.setText(StringUtils.isEmpty(videoAd.mButton_text) ? getResources().getString(R.string.download_now) : videoAd.mButton_text);

        // Kept because notifyStatus shows the app name again for the null and finished states.
        appName = videoAd.mAppName;

        titleView.setText(videoAd.title);
        sourceView.setText(appName);
        creativeView.setOnClickListener(new AppAdCreativeClickListener(this));
        // Without an image, the picture keeps its previous size and content.
        if (videoAd.image != null) {
            computeImageSize(videoAd.image.mWidth, videoAd.image.mHeight);
            setImageSize(picWidth, picHeight);
            Image image = ImageInfoUtils.toImage(videoAd.image);
            setAdImage(image);
        }
    }

    public void bindDetailAd(final AdInfo adInfo) {
        if (PatchProxy.isSupport(new Object[]{adInfo}, this, redirect, false, 9329, new Class[]{AdInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{adInfo}, this, redirect, false, 9329, new Class[]{AdInfo.class}, void.class);
            return;
        }
        sourceView.setText(adInfo.source);
        if (!StringUtils.isEmpty(adInfo.label)) {
            labelView.setText(adInfo.label);
        }
        computeImageSize(adInfo.imageWidth, adInfo.imageHeight);
        setImageSize(picWidth, picHeight);
        picView.setUrl(adInfo.image);
        titleView.setText(adInfo.title);
        // Detail ads have no action button; a card click opens the ad through
        // SmallPicAdClickListener.
        creativeView.setVisibility(View.GONE);
    }

    public void bindCallAd(final CallAdModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, redirect, false, 9330, new Class[]{CallAdModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, redirect, false, 9330, new Class[]{CallAdModel.class}, void.class);
            return;
        }
        creativeView.setVisibility(View.VISIBLE);
        // Clears the download icon set in init.
        creativeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        sourceView.setText(model.source);
        if (!StringUtils.isEmpty(model.label)) {
            labelView.setText(model.label);
        }
        computeImageSize(model.imageWidth, model.imageHeight);
        setImageSize(picWidth, picHeight);
        picView.setUrl(model.image);
        titleView.setText(model.title);
        // The call button needs both a number and a label. If either is missing the button is
        // hidden, leaving only the card click.
        if (TextUtils.isEmpty(model.phoneNumber) || TextUtils.isEmpty(model.buttonText)) {
            creativeView.setVisibility(View.GONE);
        } else {
            creativeView.setText(model.buttonText);
            creativeView.setOnClickListener(new CallAdClickListener(this, model));
        }
    }

    public boolean bindFormAd(FormAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, redirect, false, 9331, new Class[]{FormAd.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ad}, this, redirect, false, 9331, new Class[]{FormAd.class}, boolean.class);
        }
        //判断数据是否可用
        if (ad == null || !ad.isValid() || ad.image == null || !ad.image.isValid()) {
            // Invalid data returns false before any view is touched, so the card keeps whatever it
            // showed before.
            return false;
        }
        //设置标签
        if (!StringUtils.isEmpty(ad.label)) {
            labelView.setText(ad.label);
        }
        //设置来源和标题
        sourceView.setText(ad.source);
        titleView.setText(ad.title);

        //设置图片
        if (ad.image != null) {
            computeImageSize(ad.image.mWidth, ad.image.mHeight);
            setImageSize(picWidth, picHeight);
            Image image = ImageInfoUtils.toImage(ad.image);
            picView.setImage(image);
        }

        //设置按钮
        creativeView.setText(StringUtils.isEmpty(ad.buttonText) ? getResources().getString(R.string.form_ad_action_text) : ad.buttonText);
        creativeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The listener opens the form dialog and sets formDialog, which onFormCloseCallBack later
        // closes.
        creativeView.setOnClickListener(new FormAdClickListener(this, ad));

        return true;
    }

    @Subscriber
    public void onFormCloseCallBack(FormCloseEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, 9332, new Class[]{FormCloseEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, 9332, new Class[]{FormCloseEvent.class}, void.class);
            return;
        }

        // Events that arrive while no dialog from this card is open are ignored.
        if (formDialog == null) {
            return;
        }
        // Only status 1 closes the dialog. Other statuses leave it open and the subscription
        // active.
        switch (event.getStatus()) {
            // 表单提交成功
            case 1:
                ToastUtils.showToast(getContext(), R.string.form_ad_toast_success, R.drawable.doneicon_popup_textpage);
                // Unregisters before dropping the dialog so later events no longer reach this
                // card.
                MessageBus.unregister(this);
                formDialog.cancel();
                formDialog = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 9333, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9333, new Class[0], void.class);
            return;
        }
        super.onAttachedToWindow();
        // Status callbacks and the bus subscription follow attachment: they are set up here and
        // removed on detach. The bus is joined again only while a form dialog is still open.
        if (adHelper != null) {
            adHelper.registerCallback(this);
        }
        if (formDialog != null) {
            MessageBus.register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 9334, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9334, new Class[0], void.class);
            return;
        }
        super.onDetachedFromWindow();
        if (adHelper != null) {
            adHelper.unregisterCallback();
        }
        // Unregisters unconditionally, whether or not a dialog was open.
        MessageBus.unregister(this);
    }

    // The card's own click handlers. They mirror the large-picture card's (FeedAdInteractionListener,
    // LargePicAdActionClickListener, LargePicCallAdClickListener, LargePicFormAdClickListener) with this card's fields;
    // declared here, they are the ones the binds above create.

    /** The SDK feed ad's click and show callbacks: logged under this card's tag. */
    class FeedAdInteractionListener implements TTFeedAd.AdInteractionListener {
        /**
         * The layout argument is not stored; the logging needs only the ad passed to each
         * callback.
         */
        FeedAdInteractionListener(AdSmallPicLayout layout) {
        }

        @Override
        public void onAdClicked(View view, TTFeedAd ad) {
            WangMengAdUtils.logAdEvent(ad, "DetailAdSmallPicLayout", "onAdClicked");
        }

        @Override
        public void onAdCreativeClick(View view, TTFeedAd ad) {
            WangMengAdUtils.logAdEvent(ad, "DetailAdSmallPicLayout", "onAdCreativeClick");
        }

        @Override
        public void onAdShow(TTFeedAd ad) {
            WangMengAdUtils.logAdEvent(ad, "DetailAdSmallPicLayout", "onAdShow");
        }
    }

    /** The download button of an app ad: starts (or resumes) the app download. */
    class AppAdCreativeClickListener implements View.OnClickListener {
        /**
         * The argument is ignored; the click reads the enclosing card's adHelper.
         */
        AppAdCreativeClickListener(AdSmallPicLayout layout) {
        }

        @Override
        public void onClick(View v) {
            // Does nothing if no download handler was created.
            if (adHelper != null) {
                adHelper.startInstall();
            }
        }
    }

    /** The call button of a phone ad: logs the call click, then dials. */
    class CallAdClickListener implements View.OnClickListener {
        final CallAdModel callModel;

        CallAdClickListener(AdSmallPicLayout layout, CallAdModel callModel) {
            this.callModel = callModel;
        }

        @Override
        public void onClick(View v) {
            // Logs two events with the id and log extra stored by bindAd, then opens the dialer
            // with the ad's number.
            com.ss.android.common.ad.AdEventLogger.onAdEvent(getContext(), "detail_call", "click_call", adId, 0L, logExtraJson, 1);
            com.ss.android.common.ad.AdEventLogger.onAdEvent(getContext(), "detail_call", "click", adId, 0L, logExtraJson, 1);
            IntentUtils.dial(getContext(), callModel.phoneNumber);
        }
    }

    /** The button of a form ad: opens its form in a dialog; onFormCloseCallBack closes it. */
    class FormAdClickListener implements View.OnClickListener {
        final FormAd formAd;

        FormAdClickListener(AdSmallPicLayout layout, FormAd formAd) {
            this.formAd = formAd;
        }

        @Override
        public void onClick(View v) {
            // Without a form address, no click events are sent and no dialog opens.
            if (StringUtils.isEmpty(formAd.formUrl)) {
                return;
            }
            BaseAd.sendClickAdEvent(getContext(), "detail_form", "click_button", formAd, 0L, 1);
            BaseAd.sendClickAdEvent(getContext(), "detail_form", "click", formAd, 0L, 1);
            // The context is cast to Activity for the builder, so this card must live in an
            // Activity or the cast throws ClassCastException.
            formDialog = new FormAdDialog.FormAdDialogBuilder((android.app.Activity) getContext())
                    .setThemeResId(R.style.form_ad_dialog).setHeight(formAd.formHeight)
                    .setWidth(formAd.formWidth).setUrl(formAd.formUrl)
                    .setAutoSize(formAd.useSizeValidation).build();
            // The card subscribes to the bus only once a dialog exists, so onFormCloseCallBack can
            // close the dialog when the form reports success.
            if (formDialog != null) {
                MessageBus.register(AdSmallPicLayout.this);
                formDialog.show();
            }
        }
    }
}
