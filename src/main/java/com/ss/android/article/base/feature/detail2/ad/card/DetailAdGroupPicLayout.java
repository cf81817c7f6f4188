/*
 * Renders a three-picture ad card, either in an article detail page or in a video stream depending
 * on paddingMode (0 or 1), and keeps its action button in step with download or form state. bindAd
 * picks a binder by the ad's model type. Each binder checks its own required fields and calls
 * bindImages, which sizes all three pictures to one third of the screen width. When binding fails,
 * the card hides itself. bindFeedAd is a separate path for TTFeedAd with its own listeners. For
 * app ads a DetailDownloadHandler is created; it is registered as the callback only while the view
 * is attached, and it reports back through notifyStatus.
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
import com.ss.android.article.base.feature.download.view.DownloadProgressView;
import com.ss.android.article.base.feature.model2.FormAd;
import com.ss.android.article.base.feature.model2.VideoAd;
import com.ss.android.article.base.feature.detail2.widget.ad.AdBaseView;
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

public class DetailAdGroupPicLayout extends AdBaseView implements AdDownloadStatusCallback {
    // Robust 热修复重定向
    public static ChangeQuickRedirect changeQuickRedirect;

    // 广告图片
    private NightModeAsyncImageView leftImage;
    private NightModeAsyncImageView midImage;
    private NightModeAsyncImageView rightImage;

    // 广告来源(作者,相当于source)
    private TextView sourceName;

    // 广告标题
    private EllipsisTextView titleView;

    // 下载按钮
    DownloadProgressView downloadProgress;

    // 广告标签
    private TextView labelInfo;

    /**
     * Id of the ad last passed to bindAd; stays unchanged when bindAd receives null.
     */
    long adId;
    /**
     * Package of the bound ad, used by notifyStatus to choose between open and install once a
     * download has finished.
     */
    String packageName;
    /**
     * Wrapper object holding the ad's raw log extra under the key log_extra, rebuilt on every
     * non-null bindAd.
     */
    JSONObject logExtra;

    /**
     * Created only by a successful bindAppAd, so it is null for mix, call, form and feed ads;
     * every method that uses it null-checks it first.
     */
    DetailDownloadHandler downloadBinder;

    private View downloadArea;

    /**
     * Looked up only in bindMixAd when paddingMode is 1, which is why applyNightMode checks the
     * two mix text views for null.
     */
    private ViewGroup mixArea;
    private TextView sourceNameMix;
    private TextView labelInfoMix;
    /**
     * Only read in onFormCloseCallBack; while it is null, form close events are ignored.
     */
    FormAdDialog formDialog;

    public DetailAdGroupPicLayout(Context context) {
        super(context);
    }

    public DetailAdGroupPicLayout(Context context, int paddingMode) {
        super(context, paddingMode);
    }

    @Override
    public void init() {
        // When PatchProxy.isSupport reports a redirect, the call is handed to accessDispatch and
        // the normal body is skipped; every method below starts with this same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9250, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9250, new Class[0], Void.TYPE);
            return;
        }
        super.init();
        // Mode 0 (detail page) gets the card background, mode 1 (video stream) stays transparent;
        // any other mode keeps whatever the base class set.
        if (paddingMode == 0) {
            setBackgroundResource(R.drawable.detail_ad_bg);
        } else if (paddingMode == 1) {
            setBackgroundResource(R.color.transparent);
        }

        // The views are looked up after super.init(), which presumably inflates getLayoutRes();
        // both layouts must contain these ids or the later binders fail on null.
        leftImage = findViewById(R.id.ad_pic_left);
        midImage = findViewById(R.id.ad_pic_mid);
        rightImage = findViewById(R.id.ad_pic_right);
        sourceName = findViewById(R.id.ad_source_tv_name);
        titleView = findViewById(R.id.ad_tv_title);
        downloadProgress = findViewById(R.id.ad_tv_creative);
        labelInfo = findViewById(R.id.ad_label_info);
        downloadArea = findViewById(R.id.download_area);
    }

    @Override
    public int getLayoutRes() {
        // Any mode other than 0 uses the video layout, including values other than 1.
        if (paddingMode == 0) {
            return R.layout.new_detail_ad_group_pic;
        } else {
            return R.layout.detail_video_ad_group_pic;
        }
    }

    // 设置图片尺寸
    public void setImageSize(int width, int height) {
        // All three pictures get the same size, so the row stays aligned even when the source
        // images differ in proportions.
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 9251, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 9251, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A zero or negative size leaves the current layout params untouched; bindImages relies on
        // this when paddingMode is neither 0 nor 1 and the computed width stays 0.
        if (width <= 0 || height <= 0) {
            return;
        }

        ViewGroup.LayoutParams leftParams = leftImage.getLayoutParams();
        if (leftParams != null) {
            leftParams.width = width;
            leftParams.height = height;
            leftImage.setLayoutParams(leftParams);
        }

        ViewGroup.LayoutParams midParams = midImage.getLayoutParams();
        if (midParams != null) {
            midParams.width = width;
            midParams.height = height;
            midImage.setLayoutParams(midParams);
        }

        ViewGroup.LayoutParams rightParams = rightImage.getLayoutParams();
        if (rightParams != null) {
            rightParams.width = width;
            rightParams.height = height;
            rightImage.setLayoutParams(rightParams);
        }
    }

    // 设置广告图片
    public void setAdImage(Image image) {

    }

    // 绑定图片
    private boolean bindImages(List<ImageInfo> list) {
        // Returns true only when at least three entries exist and the first three are all valid;
        // any entries beyond the third are ignored.
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 9252, new Class[]{List.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 9252, new Class[]{List.class}, Boolean.TYPE);
        }
        boolean result = false;
        if (list.size() < 3) {
            return result;
        }
        ImageInfo leftInfo = list.get(0);
        ImageInfo midInfo = list.get(1);
        ImageInfo rightInfo = list.get(2);

        if (leftInfo.isValid() && midInfo.isValid() && rightInfo.isValid()) {
            // The dimensions are cast to int before doubling, so fractions are dropped per term;
            // for example a 15.5 padding counts as 30, not 31.
            float padding = getResources().getDimension(R.dimen.detail_ad_layout_padding);
            float groupMargin = getResources().getDimension(R.dimen.detail_ad_group_margin);
            float groupSpace = getResources().getDimension(R.dimen.detail_ad_group_space);
            int imageWidth = 0;

            if (paddingMode == 0) { // 详情页
                // Worked case for the detail page: widthPixels 1080, padding 30, groupMargin 15,
                // groupSpace 6 gives (1080 - 60 - 30 - 12) / 3 = 978 / 3 = 326 pixels per picture,
                // with integer division discarding any remainder.
                imageWidth = (getResources().getDisplayMetrics().widthPixels - (int) padding * 2 - (int) groupMargin * 2 - (int) groupSpace * 2) / 3;
            } else if (paddingMode == 1) { //视频流
                // The video stream has no group margin, so with the same numbers the result is
                // (1080 - 60 - 12) / 3 = 336.
                imageWidth = (getResources().getDisplayMetrics().widthPixels - (int) padding * 2 - (int) groupSpace * 2) / 3;
            }

            Image leftImageData = ImageInfoUtils.toImage(leftInfo);
            // Height follows the first image's aspect ratio only; a 300x200 first image at width
            // 326 gives 200 * 326 / 300 = 217.33, truncated to 217, and the middle and right
            // pictures use that same height.
            int imageHeight = (int) ((double) leftImageData.height * imageWidth / leftImageData.width);
            leftImage.setImage(leftImageData);

            Image midImageData = ImageInfoUtils.toImage(midInfo);
            midImage.setImage(midImageData);

            Image rightImageData = ImageInfoUtils.toImage(rightInfo);
            rightImage.setImage(rightImageData);

            // The size is applied after the images are set, and in every case where the method
            // returns true.
            setImageSize(imageWidth, imageHeight);

            result = true;
        }

        return result;
    }

    @Override
    public void notifyStatus(DownloadModel shortInfo, int progress) {
        if (PatchProxy.isSupport(new Object[]{shortInfo, new Integer(progress)}, this, changeQuickRedirect, false, 9253, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shortInfo, new Integer(progress)}, this, changeQuickRedirect, false, 9253, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A null model is treated as not yet started, showing the idle download-now state.
        if (shortInfo == null) {
            downloadProgress.setStatus(DownloadProgressView.Status.IDLE);
            downloadProgress.setText(R.string.download_now);
            return;
        }

        // The status values follow the labels in the existing comments; for example status 2 with
        // progress 45 shows the downloading state, a bar at 45 and the percent string formatted
        // with 45.
        switch (shortInfo.status) {
            // 正在下载
            case 1:
            case 2:
                downloadProgress.setStatus(DownloadProgressView.Status.DOWNLOADING);
                downloadProgress.setProgressInt(progress);
                downloadProgress.setText(getResources().getString(R.string.downloading_percent, progress));
                break;
            // 暂停下载
            case 4:
                // A paused download keeps the downloading style and bar position but offers resume
                // text instead of a percentage.
                downloadProgress.setStatus(DownloadProgressView.Status.DOWNLOADING);
                downloadProgress.setProgressInt(progress);
                downloadProgress.setText(R.string.resume_download);
                break;
            // 下载完成
            case 8:
                // 已安装则打开
                if (IntentUtils.isAppInstalled(getContext(), packageName)) {
                    downloadProgress.setStatus(DownloadProgressView.Status.FINISH);
                    downloadProgress.setText(R.string.open_now);
                } else {
                    downloadProgress.setStatus(DownloadProgressView.Status.FINISH);
                    downloadProgress.setText(R.string.install_now);
                }
                break;
            // 下载失败
            case 16:
                downloadProgress.setStatus(DownloadProgressView.Status.IDLE);
                downloadProgress.setText(R.string.redownload);
                break;
            // 默认/其他
            default:
                // Unknown statuses leave the button exactly as it was and only log.
                Logger.debug("DetailAdGroupPicLayout", "download short info error!");
                break;
        }
    }

    @Override
    public void applyNightMode(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9254, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9254, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Resources resources = getResources();
        // Detail and video modes use different text colors for source and label, while the title
        // color is shared.
        sourceName.setTextColor(resources.getColorStateList(
                (paddingMode == 0) ? R.color.ssxinzi1 : R.color.ssxinzi2));
        titleView.setTextColor(resources.getColorStateList(
                R.color.ssxinzi1));
        labelInfo.setTextColor(resources.getColorStateList(
                (paddingMode == 0) ? R.color.ssxinzi12 : R.color.ssxinzi5));

        // The background is chosen through ThemeResources so night mode gets its themed variant of
        // either the card background or the transparent drawable.
        setBackgroundResource(ThemeResources.getThemedResId((paddingMode == 0) ? R.drawable.detail_ad_bg : R.drawable.transparent, isNightMode));
        downloadProgress.refreshTheme();

        leftImage.setNightMode(isNightMode);
        midImage.setNightMode(isNightMode);
        rightImage.setNightMode(isNightMode);

        // The mix views exist only after bindMixAd ran in video mode, hence the null checks.
        if (labelInfoMix != null) {
            labelInfoMix.setTextColor(resources.getColorStateList(R.color.ssxinzi5));
        }
        if (sourceNameMix != null) {
            sourceNameMix.setTextColor(resources.getColorStateList(R.color.ssxinzi3));
        }
    }

    public void bindAd(BaseAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 9255, new Class[]{BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 9255, new Class[]{BaseAd.class}, Void.TYPE);
            return;
        }
        // A null ad is ignored completely: fields, visibility and listeners keep their previous
        // values.
        if (ad != null) {
            adId = ad.mId;
            try {
                // A fresh object is built each time, so a JSONException from put leaves logExtra
                // as an empty object rather than null.
                logExtra = new JSONObject();
                logExtra.put("log_extra", ad.mLogExtra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            packageName = ad.mPackage;

            boolean bindSuccess = false;

            // Only the first matching type is bound, so the order of these checks matters for any
            // model that is an instance of more than one of them.
            if (ad instanceof VideoAd) {
                bindSuccess = bindAppAd((VideoAd) ad);
            } else if (ad instanceof AdInfo) {
                bindSuccess = bindMixAd((AdInfo) ad);
            } else if (ad instanceof CallAdModel) {
                bindSuccess = bindDetailAd((CallAdModel) ad);
            } else if (ad instanceof FormAd) {
                bindSuccess = bindFormAd((FormAd) ad);
            }

            // An ad of none of the four types also ends here with bindSuccess false, so the card
            // is hidden and the ad is marked invalid for the caller.
            if (!bindSuccess) {
                setVisibility(GONE);
                ad.mIsDataValid = false;
            } else {
                ad.mIsDataValid = true;
                // The whole card becomes clickable only after a successful bind; binders may still
                // attach their own button listeners.
                setOnClickListener(new GroupPicAdClickListener(this, ad));
            }
        }
    }

    public void bindFeedAd(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 9256, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 9256, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }
        // The result of bindImages is ignored here, so the text and button are bound even when
        // fewer than three valid images are available.
        bindImages(WangMengAdUtils.getImageInfos(ad));
        titleView.setText(ad.getTitle());
        labelInfo.setText(getResources().getString(R.string.ad_label_new));

        // Interaction type 4 shows a download button and attaches a download listener, 5 shows a
        // call button, and any other type hides the button; in all three branches the source falls
        // back to the description when empty.
        if (ad.getInteractionType() == 4) { //app ad
            downloadProgress.setVisibility(VISIBLE);
            downloadProgress.setText(getResources().getString(R.string.download_now));
            if (!TextUtils.isEmpty(ad.getSource())) {
                sourceName.setText(ad.getSource());
            } else {
                sourceName.setText(ad.getDescription());
            }
            ad.setDownloadListener(new AdDownloadListener(this));
        } else if (ad.getInteractionType() == 5) {  //caller ad
            downloadProgress.setVisibility(VISIBLE);
            downloadProgress.setText(getResources().getString(R.string.call_now));
            labelInfo.setText(getResources().getString(R.string.ad_label_new));
            if (!TextUtils.isEmpty(ad.getSource())) {
                sourceName.setText(ad.getSource());
            } else {
                sourceName.setText(ad.getDescription());
            }
        } else { // no app
            downloadProgress.setVisibility(GONE);
            downloadProgress.setText(getResources().getString(R.string.download_now));
            labelInfo.setText(getResources().getString(R.string.ad_label_new));
            if (!TextUtils.isEmpty(ad.getSource())) {
                sourceName.setText(ad.getSource());
            } else {
                sourceName.setText(ad.getDescription());
            }
        }

        // The card itself is registered as the plain click area and the button as the creative
        // area, both reported through AdFeedInteractionListener.
        List<View> clickList = new ArrayList<>();
        clickList.add(this);

        List<View> creativeList = new ArrayList<>();
        creativeList.add(downloadProgress);

        ad.registerViewForInteraction(this, clickList, creativeList, new AdFeedInteractionListener(this));
    }

    public boolean bindAppAd(VideoAd videoAd) {
        if (PatchProxy.isSupport(new Object[]{videoAd}, this, changeQuickRedirect, false, 9257, new Class[]{VideoAd.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{videoAd}, this, changeQuickRedirect, false, 9257, new Class[]{VideoAd.class}, Boolean.TYPE);
        }
        boolean result = false;

        // The conditions run left to right, so the images are already set by bindImages before
        // title and web URL are checked; if those checks fail, bindAd hides the card anyway.
        if (videoAd.isValid() && bindImages(videoAd.imageList) && !StringUtils.isEmpty(videoAd.title) && !StringUtils.isEmpty(videoAd.mWebUrl)) {
            downloadBinder = new DetailDownloadHandler(getContext(), videoAd);
            // The button's hashCode is used as the listener key, and the same key is passed again
            // by startDownloadListening and stopDownloadListening.
            downloadBinder.sendDownloadEvent(downloadProgress.hashCode());

            if (!StringUtils.isEmpty(videoAd.label)) {
                labelInfo.setText(videoAd.label);
            }
            downloadProgress.setVisibility(VISIBLE);
            // An empty button text from the server falls back to the download-now string.
            downloadProgress.setText(StringUtils.isEmpty(videoAd.mButton_text) ?
                    getResources().getString(R.string.download_now) : videoAd.mButton_text);
            titleView.setText(videoAd.title);
            downloadProgress.setOnClickListener(new CallButtonClickListener(this));

            sourceName.setText(videoAd.mAppName);
            downloadArea.setVisibility(VISIBLE);

            result = true;
        }

        return result;
    }

    public boolean bindMixAd(AdInfo adInfo) {
        if (PatchProxy.isSupport(new Object[]{adInfo}, this, changeQuickRedirect, false, 9258, new Class[]{AdInfo.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{adInfo}, this, changeQuickRedirect, false, 9258, new Class[]{AdInfo.class}, Boolean.TYPE);
        }
        boolean result = false;

        if (adInfo.isValid()
                && bindImages(adInfo.imageList)
                && !StringUtils.isEmpty(adInfo.title)
                && !StringUtils.isEmpty(adInfo.mWebUrl)) {
            // Detail mode shows the label in the main label view, while video mode shows label and
            // source in a separate mix area; both hide the download area.
            if (paddingMode == 0) {
                titleView.setText(adInfo.title);
                if (!StringUtils.isEmpty(adInfo.label)) {
                    labelInfo.setText(adInfo.label);
                }
                downloadArea.setVisibility(GONE);
            } else if (paddingMode == 1) {
                titleView.setText(adInfo.title);
                downloadArea.setVisibility(GONE);
                // These lookups happen on every video-mode bind and set the fields that
                // applyNightMode later checks.
                mixArea = findViewById(R.id.video_mix_area);
                mixArea.setVisibility(VISIBLE);
                labelInfoMix = findViewById(R.id.ad_label_info_mix);
                sourceNameMix = findViewById(R.id.ad_source_tv_name_mix);
                if (!StringUtils.isEmpty(adInfo.label)) {
                    labelInfoMix.setText(adInfo.label);
                }
                sourceNameMix.setText(adInfo.source);
            }

            result = true;
        }

        return result;
    }

    public boolean bindDetailAd(CallAdModel callAdModel) {
        if (PatchProxy.isSupport(new Object[]{callAdModel}, this, changeQuickRedirect, false, 9259, new Class[]{CallAdModel.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{callAdModel}, this, changeQuickRedirect, false, 9259, new Class[]{CallAdModel.class}, Boolean.TYPE);
        }
        boolean result = false;

        // Unlike the app and mix binders, a call ad also needs a non-empty source to be accepted.
        if (callAdModel.isValid() && bindImages(callAdModel.imageList)
                && !StringUtils.isEmpty(callAdModel.title)
                && !StringUtils.isEmpty(callAdModel.mWebUrl)
                && !StringUtils.isEmpty(callAdModel.source)) {

            downloadArea.setVisibility(VISIBLE);
            if (!StringUtils.isEmpty(callAdModel.label)) {
                labelInfo.setText(callAdModel.label);
            }
            sourceName.setText(callAdModel.source);
            titleView.setText(callAdModel.title);
            // The button is shown only when both a phone number and button text exist; otherwise
            // the card still binds, just without a call button.
            if (TextUtils.isEmpty(callAdModel.phoneNumber) || TextUtils.isEmpty(callAdModel.buttonText)) { // type or text empty
                downloadProgress.setVisibility(GONE);
            } else {
                downloadProgress.setText(callAdModel.buttonText);
                downloadProgress.setOnClickListener(new CallAdClickListener(this, callAdModel));
            }

            result = true;
        }

        return result;
    }

    public boolean bindFormAd(FormAd formAd) {
        if (PatchProxy.isSupport(new Object[]{formAd}, this, changeQuickRedirect, false, 9260, new Class[]{FormAd.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{formAd}, this, changeQuickRedirect, false, 9260, new Class[]{FormAd.class}, Boolean.TYPE);
        }
        boolean result = false;

        // The three-image check runs before bindImages, so bindImages is not called for a form ad
        // that fails it.
        if (formAd != null && formAd.isValid() && formAd.hasThreeImages() && bindImages(formAd.imageList)) {
            downloadArea.setVisibility(VISIBLE);
            if (!StringUtils.isEmpty(formAd.label)) {
                labelInfo.setText(formAd.label);
            }
            sourceName.setText(formAd.sourceName);
            titleView.setText(formAd.title);
            // Missing button text falls back to the form action string; the dialog is opened from
            // FormAdDialogClickListener.
            downloadProgress.setText(StringUtils.isEmpty(formAd.buttonText) ?
                    getResources().getString(R.string.form_ad_action_text) : formAd.buttonText);
            downloadProgress.setOnClickListener(new FormAdDialogClickListener(this, formAd));
            result = true;
        }

        return result;
    }

    @Subscriber
    public void onFormCloseCallBack(FormCloseEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 9261, new Class[]{FormCloseEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 9261, new Class[]{FormCloseEvent.class}, Void.TYPE);
            return;
        }
        if (formDialog != null) {
            // Only status 1 (submitted) is acted on: it shows the success toast, unregisters this
            // view from MessageBus so it gets no further form events, and cancels the dialog;
            // every other status leaves the dialog open.
            switch (event.getStatus()) {
                // 提交成功
                case 1:
                    ToastUtils.showToast(getContext(), R.string.form_ad_toast_success, R.drawable.doneicon_popup_textpage);
                    MessageBus.unregister(this);
                    formDialog.cancel();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9262, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9262, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // The callback is registered only while the view is in a window, so notifyStatus is not
        // driven for a detached card.
        if (downloadBinder != null) {
            downloadBinder.registerCallback(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9263, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9263, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        // Dropping the callback on detach keeps the handler from updating a button that is no
        // longer shown.
        if (downloadBinder != null) {
            downloadBinder.unregisterCallback();
        }
    }

    public void startDownloadListening() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9264, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9264, new Class[0], Void.TYPE);
            return;
        }
        if (downloadBinder != null) {
            // Re-sends the download event under the button's key, the same as the initial bind in
            // bindAppAd; it does nothing for non-app ads.
            downloadBinder.sendDownloadEvent(downloadProgress.hashCode());
        }
    }

    public void stopDownloadListening() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9265, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9265, new Class[0], Void.TYPE);
            return;
        }
        if (downloadBinder != null) {
            // Asks the handler to update the download status for the same key used when listening
            // started.
            downloadBinder.updateDownloadStatus(downloadProgress.hashCode());
        }
    }
}
