/*
 * Renders a large-picture ad card on a detail page and keeps its action button in step with the
 * ad's state. bindAd records the ad id, log extra and package name, then picks a bind method by
 * the ad's runtime type; each fills title, source, label and picture and wires the action button,
 * while SDK feed ads go through bindFeedAd instead. The image-size helpers write contentWidth and
 * contentHeight, which setImageSize then applies to the picture. For download ads a
 * DetailDownloadHandler is created, registered for callbacks on attach and released on detach, and
 * its notifyStatus calls relabel the button. paddingMode picks the layout, backgrounds and text
 * colours throughout.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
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
import com.ss.android.article.base.feature.download.view.DownloadProgressView;
import com.ss.android.article.base.feature.download.view.DownloadProgressView.Status;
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

public class AdLargePicLayout extends AdBaseView implements AdDownloadStatusCallback {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Package of the advertised app, set in bindAd; notifyStatus checks it to choose between
     * "open" and "install" once a download has finished.
     */
    String packageName;
    private NightModeAsyncImageView adPic;
    /**
     * Ad id copied in bindAd; the card's click listener reads the id from the ad object itself,
     * not from here.
     */
    long adId;
    private EllipsisTextView titleView;
    private TextView sourceName;
    /**
     * Action button shared by every ad type; it shows download progress, call, form or open labels
     * depending on which bind method ran last.
     */
    DownloadProgressView downloadProgress;
    /**
     * Only consulted by onFormCloseCallBack, which does nothing while this is null.
     */
    FormAdDialog formDialog;
    /**
     * Wraps the ad's log extra under the key "log_extra"; rebuilt on every bindAd call.
     */
    JSONObject logExtra;
    /**
     * Non-null only after bindDownloadAd. Its presence makes the card click start a download
     * instead of opening the ad, and gates the attach, detach, show and hide hooks.
     */
    DetailDownloadHandler adEventHelper;
    private TextView labelInfo;
    /**
     * Written by calculateImageHeight and computeImageSize as a side effect and then passed to
     * setImageSize, so the helper must run before the size is applied.
     */
    private int contentWidth;
    private int contentHeight;
    private View downloadArea;
    private ViewGroup mixArea;
    /**
     * This and sourceNameMix stay null until bindVideoMixAd looks them up; applyNightMode themes
     * them only when set.
     */
    private TextView labelInfoMix;
    private TextView sourceNameMix;

    public AdLargePicLayout(Context context) {
        super(context);
    }

    public AdLargePicLayout(Context context, int style) {
        super(context, style);
    }

    @Override
    public void init() {
        // Every method opens with this PatchProxy check: when a redirect is installed for this
        // method id, the call is dispatched there and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9281, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9281, new Class[0], Void.TYPE);
            return;
        }
        super.init();
        // Mode 0 gets the card background and mode 1 a transparent one; any other mode leaves the
        // background untouched here.
        if (this.paddingMode == 0) {
            setBackgroundResource(R.drawable.detail_ad_bg);
        } else if (this.paddingMode == 1) {
            setBackgroundResource(R.color.transparent);
        }
        // Looks up the views shared by all ad types; the mix-area views are looked up later, only
        // by bindVideoMixAd.
        this.adPic = findViewById(R.id.ad_pic);
        this.sourceName = findViewById(R.id.ad_source_tv_name);
        this.titleView = findViewById(R.id.ad_tv_title);
        this.downloadProgress = findViewById(R.id.ad_tv_creative);
        this.labelInfo = findViewById(R.id.ad_label_info);
        this.downloadArea = findViewById(R.id.download_area);
    }

    @Override
    public int getLayoutRes() {
        // Only mode 0 gets the article layout; every other mode, not just 1, falls back to the
        // video layout.
        return this.paddingMode == 0 ? R.layout.new_detail_ad_large_pic : R.layout.detail_video_ad_large_pic;
    }

    public void setImageSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeRedirect, false, 9282, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeRedirect, false, 9282, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A width or height of zero or less keeps the current layout value, so a failed size
        // computation leaves the picture as it was; null params mean no change at all.
        ViewGroup.LayoutParams params = this.adPic.getLayoutParams();
        if (params != null) {
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            this.adPic.setLayoutParams(params);
        }
    }

    private int calculateImageHeight(int imageWidth, int imageHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(imageWidth), new Integer(imageHeight)}, this, changeRedirect, false, 9283, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(imageWidth), new Integer(imageHeight)}, this, changeRedirect, false, 9283, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        } else if (imageWidth == 0 || imageHeight == 0) {
            return 0;
        } else {
            float padding = getResources().getDimension(R.dimen.detail_ad_layout_padding);
            // Width is the full screen width minus padding on both sides, truncated to int first.
            // Example: 1080 px screen, 16 px padding, 690x388 image gives contentWidth 1048 and
            // height 388*1048/690 = 589 after integer division.
            this.contentWidth = getResources().getDisplayMetrics().widthPixels - (((int) padding) * 2);
            return (imageHeight * this.contentWidth) / imageWidth;
        }
    }

    public void setAdImage(Image image) {
        if (PatchProxy.isSupport(new Object[]{image}, this, changeRedirect, false, 9284, new Class[]{Image.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image}, this, changeRedirect, false, 9284, new Class[]{Image.class}, Void.TYPE);
        } else {
            this.adPic.setImage(image);
        }
    }

    @Override
    public void notifyStatus(DownloadModel downloadModel, int percent) {
        if (PatchProxy.isSupport(new Object[]{downloadModel, new Integer(percent)}, this, changeRedirect, false, 9285, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadModel, new Integer(percent)}, this, changeRedirect, false, 9285, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE);
        } else if (downloadModel == null) {
            this.downloadProgress.setStatus(Status.IDLE);
            this.downloadProgress.setText(R.string.download_now);
        } else {
            // Status codes: 1/2 running, 4 paused, 8 finished, 16 failed
            switch (downloadModel.status) {
                case 1:
                case 2:
                    this.downloadProgress.setStatus(Status.DOWNLOADING);
                    this.downloadProgress.setProgressInt(percent);
                    this.downloadProgress.setText(getResources().getString(R.string.downloading_percent, Integer.valueOf(percent)));
                    return;
                case 4:
                    // Paused keeps the DOWNLOADING style and progress so the bar still shows how
                    // far it got; only the label changes to resume.
                    this.downloadProgress.setStatus(Status.DOWNLOADING);
                    this.downloadProgress.setProgressInt(percent);
                    this.downloadProgress.setText(R.string.resume_download);
                    return;
                case 8:
                    // A finished download offers "open" if the package is already installed,
                    // otherwise "install"; both use the FINISH style.
                    if (IntentUtils.isAppInstalled(getContext(), this.packageName)) {
                        this.downloadProgress.setStatus(Status.FINISH);
                        this.downloadProgress.setText(R.string.open_now);
                        return;
                    }
                    this.downloadProgress.setStatus(Status.FINISH);
                    this.downloadProgress.setText(R.string.install_now);
                    return;
                case 16:
                    this.downloadProgress.setStatus(Status.IDLE);
                    this.downloadProgress.setText(R.string.redownload);
                    return;
                default:
                    // Unknown codes only log; the button keeps whatever state it had.
                    Logger.log("DetailAdLargePicLayout", "download short info error!");
                    return;
            }
        }
    }

    @Override
    public void applyNightMode(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 9286, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 9286, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Resources resources = getResources();
        // Source and label colours depend on paddingMode, while the title colour is the same in
        // both modes.
        this.sourceName.setTextColor(resources.getColorStateList(this.paddingMode == 0 ? R.color.ssxinzi1 : R.color.ssxinzi2));
        this.titleView.setTextColor(resources.getColorStateList(R.color.ssxinheihui3));
        this.labelInfo.setTextColor(resources.getColorStateList(this.paddingMode == 0 ? R.color.ssxinzi12 : R.color.ssxinzi5));
        // Backgrounds go through ThemeResources.passThroughResId with the night flag, so the same
        // ids serve both themes.
        setBackgroundResource(ThemeResources.passThroughResId(this.paddingMode == 0 ? R.drawable.detail_ad_bg : R.drawable.transparent, isNightMode));
        this.downloadArea.setBackgroundResource(ThemeResources.passThroughResId(this.paddingMode == 0 ? R.drawable.article_detail_download_area_bg : R.drawable.video_detail_download_area_bg, isNightMode));
        this.downloadProgress.refreshTheme();
        this.adPic.setNightMode(isNightMode);
        // The mix views exist only after a video-mix bind, so they are null-checked.
        if (this.labelInfoMix != null) {
            this.labelInfoMix.setTextColor(resources.getColorStateList(R.color.ssxinzi5));
        }
        if (this.sourceNameMix != null) {
            this.sourceNameMix.setTextColor(resources.getColorStateList(R.color.ssxinzi3));
        }
    }

    public void bindAd(BaseAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeRedirect, false, 9287, new Class[]{BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeRedirect, false, 9287, new Class[]{BaseAd.class}, Void.TYPE);
        } else if (ad != null) {
            this.adId = ad.mId;
            try {
                // If put throws, the stack trace is printed and logExtra stays an empty object
                // instead of failing the bind.
                this.logExtra = new JSONObject();
                this.logExtra.put("log_extra", ad.mLogExtra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set before the type dispatch, so notifyStatus has the package name ready as soon as
            // a download handler reports.
            this.packageName = ad.mPackage;
            // The first matching type wins. An ad of none of these types still gets the card click
            // listener below but no view binding.
            if (ad instanceof VideoAd) {
                bindDownloadAd((VideoAd) ad);
            } else if (ad instanceof AdInfo) {
                bindVideoMixAd((AdInfo) ad);
            } else if (ad instanceof CallAdModel) {
                bindDetailAd((CallAdModel) ad);
            } else if (ad instanceof FormAd) {
                bindFormAd((FormAd) ad);
            }
            // The whole card is clickable for every bound ad; type-specific buttons get their own
            // listeners inside the bind methods.
            setOnClickListener(new LargePicAdClickListener(this, ad));
        }
    }

    public void bindDownloadAd(VideoAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeRedirect, false, 9288, new Class[]{VideoAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeRedirect, false, 9288, new Class[]{VideoAd.class}, Void.TYPE);
            return;
        }
        // A new handler is made on each bind. Its callback is only registered in
        // onAttachedToWindow, so binding after attach gets no status updates until the view is
        // attached again.
        this.adEventHelper = new DetailDownloadHandler(getContext(), ad);
        this.downloadProgress.setVisibility(View.VISIBLE);
        // Keyed by the button's hashCode; onShow and onHide send the same key.
        this.adEventHelper.sendDownloadEvent(this.downloadProgress.hashCode());
        this.titleView.setText(ad.title);
        if (!StringUtils.isEmpty(ad.label)) {
            // An empty label keeps the label view's existing text.
            this.labelInfo.setText(ad.label);
        }
        this.downloadProgress.setText(StringUtils.isEmpty(ad.mButton_text) ? getResources().getString(R.string.download_now) : ad.mButton_text);
        this.downloadProgress.setOnClickListener(new LargePicAdActionClickListener(this));
        this.sourceName.setText(ad.mAppName);
        if (ad.image != null) {
            // calculateImageHeight must run first because it updates contentWidth, which
            // setImageSize reads next.
            this.contentHeight = calculateImageHeight(ad.image.mWidth, ad.image.mHeight);
            setImageSize(this.contentWidth, this.contentHeight);
            setAdImage(ImageInfoUtils.toImage(ad.image));
        }
    }

    public void bindFeedAd(TTFeedAd ttFeedAd) {
        if (PatchProxy.isSupport(new Object[]{ttFeedAd}, this, changeRedirect, false, 9289, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ttFeedAd}, this, changeRedirect, false, 9289, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else if (ttFeedAd != null) {
            this.titleView.setText(ttFeedAd.getTitle());
            // Only the first image of the feed ad is used for the picture and its size.
            ImageInfo imageInfo = WangMengAdUtils.getImageInfos(ttFeedAd).get(0);
            this.contentHeight = calculateImageHeight(imageInfo.mWidth, imageInfo.mHeight);
            setImageSize(this.contentWidth, this.contentHeight);
            setAdImage(ImageInfoUtils.toImage(imageInfo));
            // Interaction type 4 shows the button with download text and attaches a download
            // listener that drives the button.
            if (ttFeedAd.getInteractionType() == 4) {
                this.downloadProgress.setVisibility(View.VISIBLE);
                this.downloadProgress.setText(getResources().getString(R.string.download_now));
                this.labelInfo.setText(getResources().getString(R.string.ad_label_new));
                // With no source, the ad title moves into the source line, the title line shows
                // the ad label text, and the separate label view is hidden.
                if (TextUtils.isEmpty(ttFeedAd.getSource())) {
                    this.sourceName.setText(ttFeedAd.getTitle());
                    this.titleView.setText(getResources().getString(R.string.ad_label_new));
                    this.labelInfo.setVisibility(View.GONE);
                } else {
                    this.titleView.setText(ttFeedAd.getTitle());
                    this.sourceName.setText(ttFeedAd.getSource());
                    this.labelInfo.setVisibility(View.VISIBLE);
                }
                ttFeedAd.setDownloadListener(new LargePicAdDownloadListener(this));
            } else if (ttFeedAd.getInteractionType() == 5) {
                this.downloadProgress.setVisibility(View.VISIBLE);
                this.downloadProgress.setText(getResources().getString(R.string.call_now));
                this.labelInfo.setText(getResources().getString(R.string.ad_label_new));
                if (TextUtils.isEmpty(ttFeedAd.getSource())) {
                    this.sourceName.setText(ttFeedAd.getTitle());
                    this.titleView.setText(getResources().getString(R.string.ad_label_new));
                } else {
                    this.titleView.setText(ttFeedAd.getTitle());
                    this.sourceName.setText(ttFeedAd.getSource());
                }
            } else {
                // Any other interaction type hides the button; the text set on it is only a
                // default.
                this.downloadProgress.setVisibility(View.GONE);
                this.downloadProgress.setText(getResources().getString(R.string.download_now));
                this.labelInfo.setText(getResources().getString(R.string.ad_label_new));
                if (TextUtils.isEmpty(ttFeedAd.getSource())) {
                    this.sourceName.setText(ttFeedAd.getTitle());
                    this.titleView.setText(getResources().getString(R.string.ad_label_new));
                } else {
                    this.titleView.setText(ttFeedAd.getTitle());
                    this.sourceName.setText(ttFeedAd.getSource());
                }
            }
            List<View> clickViews = new ArrayList();
            clickViews.add(this);
            List<View> creativeViews = new ArrayList();
            creativeViews.add(this.downloadProgress);
            // The whole card is registered as the click view and the action button as the creative
            // view, with FeedAdInteractionListener receiving the interaction callbacks.
            ttFeedAd.registerViewForInteraction(this, clickViews, creativeViews, new FeedAdInteractionListener(this));
        }
    }

    public void bindVideoMixAd(AdInfo ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeRedirect, false, 9290, new Class[]{AdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeRedirect, false, 9290, new Class[]{AdInfo.class}, Void.TYPE);
        } else if (this.paddingMode == 1 && ad.image != null) {
            // Loads the picture from a URL, unlike the download and form paths, which build an
            // Image from ImageInfo.
            this.adPic.setUrl(ad.image);
            this.contentHeight = calculateImageHeight(ad.imageWidth, ad.imageHeight);
            setImageSize(this.contentWidth, this.contentHeight);
            // Swaps the download area for the mix area, so label and source go into the mix views
            // rather than labelInfo and sourceName.
            this.downloadArea.setVisibility(View.GONE);
            this.mixArea = findViewById(R.id.video_mix_area);
            this.mixArea.setVisibility(View.VISIBLE);
            this.labelInfoMix = findViewById(R.id.ad_label_info_mix);
            this.sourceNameMix = findViewById(R.id.ad_source_tv_name_mix);
            this.titleView.setText(ad.title);
            if (!StringUtils.isEmpty(ad.labelText)) {
                this.labelInfoMix.setText(ad.labelText);
            }
            this.sourceNameMix.setText(ad.sourceName);
        }
    }

    public void bindDetailAd(CallAdModel ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeRedirect, false, 9291, new Class[]{CallAdModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeRedirect, false, 9291, new Class[]{CallAdModel.class}, Void.TYPE);
            return;
        }
        // Makes the download area visible again, since a video-mix bind may have hidden it.
        this.downloadArea.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(ad.labelText)) {
            this.labelInfo.setText(ad.labelText);
        }
        this.contentHeight = calculateImageHeight(ad.imageWidth, ad.imageHeight);
        setImageSize(this.contentWidth, this.contentHeight);
        this.sourceName.setText(ad.sourceName);
        this.titleView.setText(ad.title);
        this.adPic.setUrl(ad.image);
        // A call button needs both a phone number and button text; if either is missing the button
        // is hidden and gets no click listener.
        if (TextUtils.isEmpty(ad.phoneNumber) || TextUtils.isEmpty(ad.buttonText)) {
            this.downloadProgress.setVisibility(View.GONE);
            return;
        }
        this.downloadProgress.setText(ad.buttonText);
        this.downloadProgress.setOnClickListener(new LargePicCallAdClickListener(this, ad));
    }

    public boolean bindFormAd(FormAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeRedirect, false, 9292, new Class[]{FormAd.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ad}, this, changeRedirect, false, 9292, new Class[]{FormAd.class}, Boolean.TYPE)).booleanValue();
        } else if (ad == null || !ad.isValid() || ad.image == null) {
            return false;
        } else {
            if (!ad.image.isValid()) {
                return false;
            }
            this.downloadArea.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(ad.label)) {
                this.labelInfo.setText(ad.label);
            }
            this.sourceName.setText(ad.sourceName);
            this.titleView.setText(ad.title);
            if (ad.image != null) {
                // Uses computeImageSize, based on the shorter screen side, instead of the
                // width-only calculateImageHeight used by the other bind paths.
                computeImageSize(ad.image.mWidth, ad.image.mHeight);
                setImageSize(this.contentWidth, this.contentHeight);
                this.adPic.setImage(ImageInfoUtils.toImage(ad.image));
            }
            // Falls back to the form action text when the ad has no button text.
            this.downloadProgress.setText(StringUtils.isEmpty(ad.buttonText) ? getResources().getString(R.string.form_ad_action_text) : ad.buttonText);
            this.downloadProgress.setOnClickListener(new LargePicFormAdClickListener(this, ad));
            return true;
        }
    }

    @Subscriber
    public void onFormCloseCallBack(FormCloseEvent formEvent) {
        if (PatchProxy.isSupport(new Object[]{formEvent}, this, changeRedirect, false, 9293, new Class[]{FormCloseEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{formEvent}, this, changeRedirect, false, 9293, new Class[]{FormCloseEvent.class}, Void.TYPE);
        } else if (this.formDialog != null) {
            switch (formEvent.getStatus()) {
                // Only status 1 acts: it shows the success toast, stops receiving bus events and
                // dismisses the dialog. Every other status is ignored.
                case 1:
                    ToastUtils.showToast(getContext(), R.string.form_ad_toast_success, R.drawable.doneicon_popup_textpage);
                    MessageBus.unregister(this);
                    this.formDialog.cancel();
                    return;
                default:
                    return;
            }
        }
    }

    // Sizes the image against the shorter screen side so it fits in either orientation
    private void computeImageSize(int imageWidth, int imageHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(imageWidth), new Integer(imageHeight)}, this, changeRedirect, false, 9294, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(imageWidth), new Integer(imageHeight)}, this, changeRedirect, false, 9294, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!(imageWidth == 0 || imageHeight == 0)) {
            float dimension = getResources().getDimension(R.dimen.detail_ad_layout_padding);
            // Example: a 1080x1920 screen with 15 px padding gives min 1080 minus 30 = 1050 wide;
            // a 600x400 image then gets 400*1050/600 = 700 high.
            this.contentWidth = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) - (((int) dimension) * 2);
            this.contentHeight = (imageHeight * this.contentWidth) / imageWidth;
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9295, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9295, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        if (this.adEventHelper != null) {
            // Lets the handler report status through notifyStatus while the view is attached;
            // onDetachedFromWindow undoes this.
            this.adEventHelper.registerCallback(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9296, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9296, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        if (this.adEventHelper != null) {
            this.adEventHelper.unregisterCallback();
        }
    }

    public void onShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9297, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9297, new Class[0], Void.TYPE);
        } else if (this.adEventHelper != null) {
            // Sends the same event keyed by the button's hashCode that bindDownloadAd and onHide
            // send.
            this.adEventHelper.sendDownloadEvent(this.downloadProgress.hashCode());
        }
    }

    public void onHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9298, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9298, new Class[0], Void.TYPE);
        } else if (this.adEventHelper != null) {
            this.adEventHelper.sendDownloadEvent(this.downloadProgress.hashCode());
        }
    }
}
