/*
 * Renders one picture-detail ad as a title and a rounded cover image, plus, for call and app ads,
 * a creative area with a source line and an action button. bindData maps the model to tracking
 * data, picks a bind routine and event tag by ad type, and then either shows the card and wires
 * clicks or hides it, marking the model's mIsDataValid to match. adModel, eventTag, adEventModel
 * and downloadModel are shared with the click listeners and openBrowser. For app ads, one lazily
 * made status listener bound to DownloadManager turns download callbacks into button label, colors
 * and progress.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.utils.UrlUtils;
import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.ad.model.AdData;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.ad.track.AdModelMapper;
import com.ss.android.ad.track.AdTracker;
import com.ss.android.article.base.feature.detail.model.PictureAdModel;
import com.ss.android.article.base.feature.download.helper.DownloadEventHelper;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.weather.R;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadStatus;
import com.ss.android.download.api.download.DownloadConfig;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.downloadlib.utils.ContextUtils;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

/**
 * Ad card for the picture-detail page. It binds one PictureAdModel as a web, call or app-download ad and
 * sends clicks and download state to the ad and download managers.
 */
public class PictureAdView extends RelativeLayout {
    /**
     * When a hot patch is set here, each PatchProxy.isSupport check in this class sends the call
     * to PatchProxy.accessDispatch and skips the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root of the creative area inflated from the ViewStub. It is null, as are creativeAreaLayout,
     * sourceView, actionButton, progressBar and actionText, when initViews ran with
     * needInitCreative false or found no stub.
     */
    private ViewGroup creativeView;
    private TextView titleView, sourceView, actionText;
    private AsyncImageView picView;
    /**
     * Null unless the view was built with hasBorder true, so every use must check it first, as
     * animateOffset and setAlphaOffset do.
     */
    @Nullable
    PictureNewAdBorderLayout borderLayout;
    private RelativeLayout creativeAreaLayout;
    private FrameLayout actionButton;
    private ProgressBar progressBar;
    /**
     * Last model bound. bindData sets it and each bind routine sets it again, and isNonWebAd,
     * onDownloadClick and onCancelClick read it.
     */
    PictureAdModel adModel;
    String eventTag; //广告打点部分用
    /**
     * Tracking form of adModel from AdModelMapper. openBrowser and AdCallClickListener send it
     * with click events.
     */
    AdData adEventModel;
    /**
     * Filled by AppDownloadClickListener on the first download click and reused by later clicks.
     */
    com.ss.android.download.api.download.DownloadEventConfig downloadModel;
    /**
     * A single listener shared by the title, picture and creative area, attached by
     * bindClickListeners.
     */
    final AccountEditClickListener clickListener = new AdClickListener(this);
    private DownloadStatusChangeListener downloadListener; // 下载状态监听

    /**
     * Builds the layout at once. needInitCreative decides whether the creative area exists at all,
     * and hasBorder decides whether borderLayout is looked up.
     */
    public PictureAdView(Context context, boolean needInitCreative, boolean hasBorder) {
        super(context);
        initViews(needInitCreative, hasBorder);
    }

    public void initViews(boolean needInitCreative, boolean hasBorder) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (needInitCreative ? 1 : 0)), new Byte((byte) (hasBorder ? 1 : 0))}, this, changeQuickRedirect, false, 10020, new Class[]{boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (needInitCreative ? 1 : 0)), new Byte((byte) (hasBorder ? 1 : 0))}, this, changeQuickRedirect, false, 10020, new Class[]{boolean.class, boolean.class}, Void.TYPE);
        } else {
            // The layout is attached as children of this view, so the findViewById lookups that
            // follow search it.
            inflate(getContext(), R.layout.picture_detail_ad_page, this);
            titleView = findViewById(R.id.ad_title);
            picView = findViewById(R.id.ad_pic);
            // Without hasBorder the field stays null even if the layout contains the border view.
            borderLayout = hasBorder ? (PictureNewAdBorderLayout) findViewById(R.id.picture_recom_border) : null;
            if (needInitCreative) {
                ViewStub creativeStub = findViewById(R.id.stub_ad_creative_area);
                // A missing stub, for example one already inflated, leaves every creative-area
                // field null.
                if (creativeStub != null) {
                    creativeView = (ViewGroup) creativeStub.inflate();
                    creativeAreaLayout = creativeView.findViewById(R.id.ad_creative_area);
                    sourceView = creativeView.findViewById(R.id.ad_source);
                    actionButton = creativeView.findViewById(R.id.ad_creative_btn);
                    progressBar = creativeView.findViewById(R.id.ad_progress_bar);
                    actionText = (TextView) creativeView.findViewById(R.id.ad_btn_tv);
                }
            }
        }
    }

    /**
     * A null model is ignored, leaving visibility, adModel and listeners as they were. Otherwise
     * the type checks run in the order web, action, app, and each sets its own tag; for example,
     * an action ad sets detail_call, which AdCallClickListener later logs with. A model of none of
     * these types leaves bindSuccess false, so the card is hidden and the model marked invalid.
     */
    public void bindData(final PictureAdModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 10021, new Class[]{PictureAdModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 10021, new Class[]{PictureAdModel.class}, Void.TYPE);
        } else {
            if (model != null) {
                adModel = model;
                // Mapped before the type branch, so the tracking data is replaced even when the
                // bind then fails.
                adEventModel = AdModelMapper.toAdData(model);
                boolean bindSuccess = false;
                if (model.isTypeOf(BaseAd.TYPE_WEB)) {
                    bindSuccess = bindWebAd(model);
                    setEventTag("detail_ad");
                } else if (model.isTypeOf(BaseAd.TYPE_ACTION)) {
                    bindSuccess = bindCallAd(model);
                    setEventTag("detail_call");
                } else if (model.isTypeOf(BaseAd.TYPE_APP)) {
                    bindSuccess = bindAppAd(model);
                    setEventTag("detail_download_ad");
                }
                // Listeners are attached only on success; a failed bind hides the card without
                // touching them.
                if (bindSuccess) {
                    setVisibility(VISIBLE);
                    model.mIsDataValid = true;
                    bindClickListeners();
                } else {
                    setVisibility(GONE);
                    model.mIsDataValid = false;
                }
            }
        }
    }

    private void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    /**
     * Succeeds only for a valid model with at least one image. The creative area is hidden, so a
     * web card shows just title and picture.
     */
    private boolean bindWebAd(PictureAdModel model) {
        boolean ret = false;
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 10022, new Class[]{PictureAdModel.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 10022, new Class[]{PictureAdModel.class}, Boolean.TYPE);
        }
        if (model != null && model.isValid()) {
            adModel = model;
            UIUtils.setViewVisibility(titleView, VISIBLE);
            UIUtils.setViewVisibility(picView, VISIBLE);

            UIUtils.setViewVisibility(creativeAreaLayout, GONE);
            // A null or empty image list fails the bind even for a valid model, and the title is
            // then left unset.
            if (model.imageList != null && !model.imageList.isEmpty()) {
                final ImageInfo coverImageInfo = model.imageList.get(0);
                // Only the first image is used as the cover, drawn with 15 dp corners converted to
                // pixels for this context.
                if (coverImageInfo instanceof ImageInfo) {
                    ImageInfoUtils.loadRoundedImage(getContext(), picView,
                            coverImageInfo, (int) UIUtils.dip2Px(getContext(), 15));
                }
                UIUtils.setText(titleView, model.title);
                ret = true;
            }
        }
        return ret;
    }


    /**
     * Runs the same checks as bindWebAd, but shows the creative area with the source line and an
     * action button.
     */
    private boolean bindCallAd(PictureAdModel model) {
        boolean ret = false;
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 10023, new Class[]{PictureAdModel.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 10023, new Class[]{PictureAdModel.class}, Boolean.TYPE);
        }
        if (model != null && model.isValid()) {
            adModel = model;
            UIUtils.setViewVisibility(titleView, VISIBLE);
            UIUtils.setViewVisibility(picView, VISIBLE);

            UIUtils.setViewVisibility(creativeAreaLayout, VISIBLE);
            if (model.imageList != null && !model.imageList.isEmpty()) {
                final ImageInfo coverImageInfo = model.imageList.get(0);
                if (coverImageInfo instanceof ImageInfo) {
                    ImageInfoUtils.loadRoundedImage(getContext(), picView,
                            coverImageInfo, (int) UIUtils.dip2Px(getContext(), 15));
                }
                UIUtils.setText(titleView, model.title);
                UIUtils.setText(sourceView, model.source);
                // An empty mButton_text falls back to the actionad_action_text string, shown in
                // the idle button style.
                setButtonText(TextUtils.isEmpty(model.mButton_text) ? getResources().getString(R.string.actionad_action_text) : model.mButton_text);

                // actionButton is used without a null check, so this path needs the creative area
                // to exist. With no phone number the button is hidden, but the bind still
                // succeeds.
                if (!TextUtils.isEmpty(model.phoneNumber)) {
                    actionButton.setOnClickListener(new AdCallClickListener(this, model));
                } else {
                    actionButton.setVisibility(GONE);
                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Works like bindCallAd, but the source line shows appName and the button drives a download.
     */
    private boolean bindAppAd(PictureAdModel model) {
        boolean ret = false;
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 10024, new Class[]{PictureAdModel.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 10024, new Class[]{PictureAdModel.class}, Boolean.TYPE);
        }
        if (model != null && model.isValid()) {
            adModel = model;
            UIUtils.setViewVisibility(titleView, VISIBLE);
            UIUtils.setViewVisibility(picView, VISIBLE);

            UIUtils.setViewVisibility(creativeAreaLayout, VISIBLE);
            if (model.imageList != null && !model.imageList.isEmpty()) {
                final ImageInfo coverImageInfo = model.imageList.get(0);
                if (coverImageInfo instanceof ImageInfo) {
                    ImageInfoUtils.loadRoundedImage(getContext(), picView,
                            coverImageInfo, (int) UIUtils.dip2Px(getContext(), 15));
                }
                UIUtils.setText(titleView, model.title);
                UIUtils.setText(sourceView, model.appName);
                // The status listener is bound before the click listener is set, so the label
                // follows the download state from the start. An empty URL hides the button and
                // still counts as a successful bind.
                if (!TextUtils.isEmpty(model.downloadUrl)) {
                    startAppDownload(model);
                    actionButton.setOnClickListener(new AppDownloadClickListener(this, model));
                } else {
                    actionButton.setVisibility(GONE);
                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Ignores null and non-app models. Otherwise it binds the shared status listener, the host
     * Activity from ContextUtils, a model built by DownloadEventHelper, and the hash code of
     * actionText.
     */
    private void startAppDownload(PictureAdModel item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 10025, new Class[]{PictureAdModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 10025, new Class[]{PictureAdModel.class}, Void.TYPE);
        } else {
            if (null == item || !item.isTypeOf(BaseAd.TYPE_APP)) {
                return;
            }

            DownloadManager.getInstance().bind(ContextUtils.getActivity(getContext()), actionText.hashCode(), getAdDownloadStatusChangeListener(), DownloadEventHelper.create(item));
        }
    }

    /**
     * Unbinds the download keyed by the model's URL, ignoring null and non-app models. In this
     * class it is reached only through onCancelClick.
     */
    private void cancelDownload(PictureAdModel item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 10026, new Class[]{PictureAdModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 10026, new Class[]{PictureAdModel.class}, Void.TYPE);
        } else {
            if (null == item || !item.isTypeOf(BaseAd.TYPE_APP)) {
                return;
            }
            DownloadManager.getInstance().unbind(item.downloadUrl);
        }

    }

    /**
     * Each null check lets a view built without the creative area still get listeners on its title
     * and picture.
     */
    private void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10027, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10027, new Class[0], Void.TYPE);
        } else {
            if (titleView != null) {
                titleView.setOnClickListener(clickListener);
            }
            if (picView != null) {
                picView.setOnClickListener(clickListener);
            }
            if (creativeAreaLayout != null) {
                creativeAreaLayout.setOnClickListener(clickListener);
            }
        }
    }


    /**
     * Opens BrowserActivity only when context and model are non-null and mWebUrl is a non-empty
     * valid URL; otherwise nothing opens and no click is tracked. The extras carry web title,
     * orientation, ad id, swipe flag, log extra and the current eventTag. The click event is sent
     * after startActivity.
     */
    void openBrowser(Context context, PictureAdModel model, boolean useSwipe) {
        if (PatchProxy.isSupport(new Object[]{context, model, new Byte((byte) (useSwipe ? 1 : 0))}, this, changeQuickRedirect, false, 10028, new Class[]{Context.class, PictureAdModel.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, model, new Byte((byte) (useSwipe ? 1 : 0))}, this, changeQuickRedirect, false, 10028, new Class[]{Context.class, PictureAdModel.class, Boolean.TYPE}, Void.TYPE);
        } else {
            if (null != context && null != model && !TextUtils.isEmpty(model.mWebUrl) && UrlUtils.isValidUrl(model.mWebUrl)) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("title", model.mWebTitle);
                intent.putExtra("orientation", model.mOrientation);
                intent.putExtra("ad_id", model.mId);
                intent.putExtra("use_swipe", useSwipe);
                intent.putExtra("bundle_download_app_log_extra", model.mLogExtra);
                intent.putExtra("bundle_is_from_picture_detail_ad", true);
                intent.putExtra("bundle_picture_detail_ad_event", eventTag);
                intent.setData(Uri.parse(model.mWebUrl));
                context.startActivity(intent);

                AdTracker.sendClickEvent(adEventModel, eventTag, 0L);
            }
        }
    }

    /**
     * Shows the text in the idle style, with the progress bar hidden.
     */
    private void setButtonText(CharSequence buttonText) {
        if (PatchProxy.isSupport(new Object[]{buttonText}, this, changeQuickRedirect, false, 10029, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttonText}, this, changeQuickRedirect, false, 10029, new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            updateButtonState(false, 0, buttonText);
        }
    }

    /**
     * An empty text keeps the current label but still switches the style. In download state the
     * bar shows progress over a transparent button; otherwise the bar is hidden and the begin
     * drawable restored. For example, onDownloadActive with 40 passes true and 40, so the bar
     * shows 40. progressBar and actionText are used unchecked, so the creative area must exist.
     */
    private void updateButtonState(boolean isDownloadState, int progress, CharSequence buttonText) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (isDownloadState ? 1 : 0)), new Integer(progress), buttonText}, this, changeQuickRedirect, false, 10030, new Class[]{Boolean.TYPE, Integer.TYPE, CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (isDownloadState ? 1 : 0)), new Integer(progress), buttonText}, this, changeQuickRedirect, false, 10030, new Class[]{Boolean.TYPE, Integer.TYPE, CharSequence.class}, Void.TYPE);
        } else {
            if (!TextUtils.isEmpty(buttonText)) {
                UIUtils.setText(this.actionText, buttonText);
            }
            if (isDownloadState) {
                UIUtils.setViewVisibility(progressBar, VISIBLE);
                progressBar.setProgress(progress);
                this.actionText.setTextColor(getResources().getColorStateList(R.color.ssxinzi8_selector));
                UIUtils.setViewBackgroundColor(actionButton, getResources(), R.color.transparent);
            } else {
                UIUtils.setViewVisibility(progressBar, GONE);
                this.actionText.setTextColor(getResources().getColorStateList(R.color.ssxinzi6_selector));
                UIUtils.setViewBackgroundDrawable(actionButton, getResources().getDrawable(R.drawable.ad_action_btn_begin_bg));
            }
        }
    }

    /** The picture page's ad holds no video in this version: there is nothing to pause or resume. */
    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    /**
     * Title, picture and, for non-web ads, the creative area animate over 200 ms, while the card's
     * own alpha animation keeps its default duration. The offset is used as its absolute value, so
     * -30 and 30 both move the views 30 pixels down. The picture's alpha is not changed.
     */
    public void animateOffset(float alpha, int offsetY) {
        if (PatchProxy.isSupport(new Object[]{new Float(alpha), new Integer(offsetY)}, this, changeQuickRedirect, false, 10031, new Class[]{Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(alpha), new Integer(offsetY)}, this, changeQuickRedirect, false, 10031, new Class[]{Float.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            animate().alpha(alpha);
            if (titleView != null) {
                titleView.animate().setDuration(200).translationY(Math.abs(offsetY)).alpha(alpha);
            }
            if (picView != null) {
                picView.animate().setDuration(200).translationY(Math.abs(offsetY));
            }
            if (borderLayout != null) {
                borderLayout.setAlpha((int) alpha & 1);
            }
            // Web ads keep the creative area hidden, so only call and app ads animate it.
            if (isNonWebAd() && creativeAreaLayout != null) {
                creativeAreaLayout.animate().setDuration(200).translationY(Math.abs(offsetY)).alpha(alpha);
            }
        }
    }

    /**
     * False before any model is bound, so calls made before a bind leave the creative area alone.
     */
    public boolean isNonWebAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10032, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10032, new Class[0], Boolean.TYPE);
        }
        return adModel != null && !adModel.isTypeOf(BaseAd.TYPE_WEB);
    }

    /**
     * Sets the same values at once, with no animation. Unlike animateOffset, the offset keeps its
     * sign, so -30 moves the views 30 pixels up. The picture again gets only the offset.
     */
    public void setAlphaOffset(final float alpha, final int offsetY) {
        if (PatchProxy.isSupport(new Object[]{new Float(alpha), new Integer(offsetY)}, this, changeQuickRedirect, false, 10033, new Class[]{Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(alpha), new Integer(offsetY)}, this, changeQuickRedirect, false, 10033, new Class[]{Float.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            if (titleView != null) {
                titleView.setAlpha(alpha);
                titleView.setTranslationY(offsetY);
            }
            if (borderLayout != null) {
                borderLayout.setAlpha((int) alpha & 1);
            }
            if (isNonWebAd() && creativeAreaLayout != null) {
                creativeAreaLayout.setAlpha(alpha);
                creativeAreaLayout.setTranslationY(offsetY);
            }
            if (picView != null) {
                picView.setTranslationY(offsetY);
            }
        }
    }

    /**
     * Binds the status listener again for the current model through startAppDownload. It does
     * nothing before an app ad is bound.
     */
    public void onDownloadClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10034, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10034, new Class[0], Void.TYPE);
        } else {
            startAppDownload(adModel);
        }
    }

    /**
     * Unbinds the current app ad's download; it does nothing for other types or before a bind.
     */
    public void onCancelClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10035, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10035, new Class[0], Void.TYPE);
        } else {
            cancelDownload(adModel);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a patch, touches go straight to RelativeLayout's normal dispatch.
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 10036, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 10036, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Created on first use and the same instance returned afterwards, so every bind from
     * startAppDownload passes DownloadManager this view's one listener.
     */
    public DownloadStatusChangeListener getAdDownloadStatusChangeListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10037, new Class[0], DownloadStatusChangeListener.class)) {
            return (DownloadStatusChangeListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10037, new Class[0], DownloadStatusChangeListener.class);
        } else {
            if (null == downloadListener) {
                downloadListener = new AdDownloadStatusListener();
            }
            return downloadListener;
        }
    }


    /**
     * Maps download callbacks to button states through updateButtonState. Idle and failed use the
     * idle style with progress 0, active and paused show the given percent, and finished and
     * installed show a full bar. onDownloadStart leaves the button unchanged.
     */
    private class AdDownloadStatusListener implements DownloadStatusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10041, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10041, new Class[0], Void.TYPE);
            } else {
                updateButtonState(false, 0, getResources().getString(R.string.feed_appad_download));

            }
        }

        @Override
        public void onDownloadStart(@NonNull DownloadStatus downloadEventLogger, @Nullable DownloadConfig eventConfig) {

        }

        @Override
        public void onDownloadActive(DownloadModel item, int percent) {
            if (PatchProxy.isSupport(new Object[]{item, new Integer(percent)}, this, changeQuickRedirect, false, 10042, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item, new Integer(percent)}, this, changeQuickRedirect, false, 10042, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE);
            } else {
                // The percent also formats the downloading-percent string, so 40 fills that
                // string's placeholder with 40.
                updateButtonState(true, percent, getResources().getString(R.string.feed_appad_downloading_percent, percent));

            }
        }

        @Override
        public void onDownloadPaused(DownloadModel item, int percent) {
            if (PatchProxy.isSupport(new Object[]{item, new Integer(percent)}, this, changeQuickRedirect, false, 10043, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item, new Integer(percent)}, this, changeQuickRedirect, false, 10043, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE);
            } else {
                // Paused keeps the bar at the last percent but changes the label to the resume
                // string.
                updateButtonState(true, percent, getResources().getString(R.string.feed_appad_resume));

            }
        }

        @Override
        public void onDownloadFailed(DownloadModel item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 10044, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 10044, new Class[]{DownloadModel.class}, Void.TYPE);
            } else {
                updateButtonState(false, 0, getResources().getString(R.string.feed_appad_restart));

            }
        }

        @Override
        public void onInstalled(DownloadModel item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 10045, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 10045, new Class[]{DownloadModel.class}, Void.TYPE);
            } else {
                // Installed and finished both fill the bar to 100 and differ only in their label.
                updateButtonState(true, 100, getResources().getString(R.string.feed_appad_open));

            }
        }

        @Override
        public void onDownloadFinished(DownloadModel item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 10046, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 10046, new Class[]{DownloadModel.class}, Void.TYPE);
            } else {
                updateButtonState(true, 100, getResources().getString(R.string.feed_appad_action_complete));
            }

        }
    }
}
