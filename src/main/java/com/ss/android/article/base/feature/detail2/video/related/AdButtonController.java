/*
 * Fills and drives the ad card on the video detail page. bindViews looks up the card's views once.
 * bindAd then hides the card or fills its icon or type letter, title, description and action
 * button from an ActionInfo and an optional VideoButtonAd, and logs a hide event when the ad asks
 * to be hidden. refreshTheme restyles the type letter, and onResume and onPause start and cancel
 * the button's download for app ads. setAdListener must run before bindViews, because bindViews
 * passes the listener to the button.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseCommonAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ActionInfo;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog;
import com.ss.android.article.base.feature.model.ad.VideoButtonAd;
import com.ss.android.article.base.ui.AdButtonDetailLayout;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.theme.ThemeResources;

import org.json.JSONObject;

public class AdButtonController {
    public static ChangeQuickRedirect quickRedirect;
    Context context;
    /**
     * The last VideoButtonAd given to bindAd. It is cleared only when bindAd receives null data.
     */
    public VideoButtonAd videoAd;
    public RelativeLayout adRoot;
    public NightModeAsyncImageView adImage;
    public TextView adImageText;
    public TextView adTitle;
    public TextView adDesc;
    public AdButtonDetailLayout adButton;
    /**
     * Read only in bindViews, so a listener set later never reaches an already bound adButton.
     */
    private FormAdDialog.FormAdStateListener adListener;
    ActionInfo adData;
    /**
     * Theme flag last applied by refreshTheme. It starts false, so a first call that reads false
     * restyles nothing.
     */
    private boolean nightMode = false;
    /**
     * A single listener instance reused by every bind. It is attached to adRoot only while the
     * card is shown.
     */
    final View.OnClickListener clickHandler = new CardClickListener(this);
    public AdButtonController(Context context) {
        this.context = context;
    }

    /**
     * bindAd and refreshTheme read the view fields set here, so this call comes first. A null
     * hierarchy leaves them all null.
     */
    public void bindViews(View viewHierarchy) {
        if (PatchProxy.isSupport(new Object[]{viewHierarchy}, this, quickRedirect, false, 11228, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHierarchy}, this, quickRedirect, false, 11228, new Class[]{View.class}, Void.TYPE);
        } else if (viewHierarchy != null) {
            this.adRoot = viewHierarchy.findViewById(R.id.detail_btn_ad_root);
            this.adImage = viewHierarchy.findViewById(R.id.detail_btn_ad_image);
            this.adImageText = viewHierarchy.findViewById(R.id.detail_btn_ad_image_tv);
            this.adTitle = viewHierarchy.findViewById(R.id.detail_btn_ad_title);
            this.adDesc = viewHierarchy.findViewById(R.id.detail_btn_ad_desc);
            this.adButton = viewHierarchy.findViewById(R.id.detail_ad_button);
            this.adButton.setFormListener(this.adListener);
        }
    }

    public void setAdListener(FormAdDialog.FormAdStateListener listener) {
        this.adListener = listener;
    }

    /**
     * There are three outcomes. Null data hides the card and drops its click listener. An ad whose
     * checkHide returns true logs a hide event and hides the card. Otherwise the card is filled
     * and shown.
     */
    public void bindAd(BaseCommonAd item, ActionInfo data) {
        if (PatchProxy.isSupport(new Object[]{item, data}, this, quickRedirect, false, 11229, new Class[]{BaseCommonAd.class, ActionInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, data}, this, quickRedirect, false, 11229, new Class[]{BaseCommonAd.class, ActionInfo.class}, Void.TYPE);
        } else if (data == null) {
            this.videoAd = null;
            this.adData = null;
            ViewUtils.setViewVisibility(this.adRoot, View.GONE);
            ViewUtils.setClickListener(false, this.adRoot, null);
        } else {
            // A null item or one that is not a VideoButtonAd keeps the videoAd from an earlier
            // bind.
            if (item != null && (item instanceof VideoButtonAd)) {
                this.videoAd = (VideoButtonAd) item;
            }
            if (this.videoAd == null || !this.videoAd.checkHide(this.context, "detail_download_ad")) {
                this.adData = data;
                ViewUtils.setViewVisibility(this.adRoot, View.VISIBLE);
                ViewUtils.setClickListener(true, this.adRoot, this.clickHandler);
                // The icon wins over the type letter. With an empty iconUrl and type "app", the
                // image becomes INVISIBLE but keeps its space, and the text shows "a". When both
                // are empty, neither visibility changes.
                if (!StringUtils.isEmpty(data.iconUrl)) {
                    this.adImage.setVisibility(View.VISIBLE);
                    this.adImage.setUrl(data.iconUrl);
                    this.adImageText.setVisibility(View.GONE);
                } else if (!StringUtils.isEmpty(data.type)) {
                    this.adImage.setVisibility(View.INVISIBLE);
                    this.adImageText.setVisibility(View.VISIBLE);
                    this.adImageText.setText(data.type.substring(0, 1));
                }
                this.adImage.setUrl(data.iconUrl);
                if (!StringUtils.isEmpty(data.name)) {
                    this.adTitle.setText(data.name);
                    ViewUtils.setViewVisibility(this.adTitle, View.VISIBLE);
                } else {
                    ViewUtils.setViewVisibility(this.adTitle, View.GONE);
                }
                if (!StringUtils.isEmpty(data.desc)) {
                    this.adDesc.setText(data.desc);
                    ViewUtils.setViewVisibility(this.adDesc, View.VISIBLE);
                } else {
                    ViewUtils.setViewVisibility(this.adDesc, View.GONE);
                }
                // The button is shown only when its own bindAd returns true; on false it keeps its
                // previous visibility.
                if (this.videoAd != null) {
                    if (this.adButton.bindAd(this.videoAd)) {
                        ViewUtils.setViewVisibility(this.adButton, View.VISIBLE);
                    }
                } else {
                    ViewUtils.setViewVisibility(this.adButton, View.GONE);
                }
                this.refreshTheme();
            } else {
                try {
                    // log_extra is added only when present. Any exception while building or
                    // sending the event is caught, so the card still hides.
                    JSONObject obj = new JSONObject();
                    if (!StringUtils.isEmpty(this.videoAd.mLogExtra)) {
                        obj.put("log_extra", this.videoAd.mLogExtra);
                    }
                    AdEventLogger.onEvent(this.context, "detail_download_ad", "hide", this.videoAd.mId, 0L, obj, 2);
                } catch (Exception e) {
                }
                ViewUtils.setViewVisibility(this.adRoot, View.GONE);
                ViewUtils.setClickListener(false, this.adRoot, null);
            }
        }
    }

    /**
     * Maps videoAd's type to an event tag: app gives detail_download_ad, action gives detail_call,
     * web gives embeded_ad, and any other type gives an empty string. Expects bindAd to have set
     * videoAd.
     */
    public String getAdEventTag() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11230, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11230, new Class[0], String.class);
        }
        if ("app".equals(this.videoAd.mType)) {
            return "detail_download_ad";
        }
        if ("action".equals(this.videoAd.mType)) {
            return "detail_call";
        }
        if ("web".equals(this.videoAd.mType)) {
            return "embeded_ad";
        }
        return "";
    }

    /**
     * Restyles only when the AppData flag differs from the last applied one, and uses that flag as
     * ThemeResources' night switch.
     */
    public void refreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11231, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11231, new Class[0], Void.TYPE);
            return;
        }
        boolean vivo = AppData.getInstance4().isVivoSupported();
        if (this.nightMode != vivo) {
            this.nightMode = vivo;
            if (this.adImageText != null) {
                this.adImageText.setBackgroundResource(ThemeResources.getThemedResId(R.drawable.circle_solid_mian1, this.nightMode));
                this.adImageText.setTextColor(ThemeResources.getThemedColor(this.context, R.color.ssxinzi12, this.nightMode));
            }
        }
    }

    /**
     * Only app ads with a bound button download. onPause cancels under the same condition, so the
     * two calls stay paired.
     */
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11232, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11232, new Class[0], Void.TYPE);
        } else if (this.adButton != null && this.videoAd != null && "app".equals(this.videoAd.mType)) {
            this.adButton.startDownload();
        }
    }

    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11233, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11233, new Class[0], Void.TYPE);
        } else if (this.adButton != null && this.videoAd != null && "app".equals(this.videoAd.mType)) {
            this.adButton.cancelDownload();
        }
    }
}
