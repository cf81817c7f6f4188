/*
 * Ad action button for the detail page, built on AdButtonLayout with its own layout resource,
 * button states and event names. updateButtonState switches between two looks. The progressing
 * look shows a progress bar and makes the container transparent. The idle look hides the bar and
 * sets a start background. Night mode and the card-show event do nothing here, and isFeedStyle
 * reports false.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

public class AdButtonDetailLayout extends AdButtonLayout {

    public static ChangeQuickRedirect patchRedirect;

    public AdButtonDetailLayout(Context context) {
        super(context);
    }

    public AdButtonDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdButtonDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.ad_button_detail_layout;
    }

    @Override
    public void updateButtonState(boolean isProgressing, int progress, String text) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch dispatch.
        if (PatchProxy.isSupport(new Object[]{new Byte(isProgressing ? (byte) 1 : (byte) 0), new Integer(progress), text}, this, patchRedirect, false, 15193, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isProgressing ? (byte) 1 : (byte) 0), new Integer(progress), text}, this, patchRedirect, false, 15193, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Text is set and shown in both states; only the colours, background and bar differ.
        ViewUtils.setText(this.buttonText, text);
        ViewUtils.setViewVisibility(this.buttonText, View.VISIBLE);
        // Every colour and background id below goes through ThemeResources.passThroughResId
        // together with this flag from AppData.
        boolean isVivoSupported = AppData.getInstance4().isVivoSupported();
        if (isProgressing) {
            ViewUtils.setViewVisibility(progressBar, View.VISIBLE);
            progressBar.setProgress(progress);
            this.buttonText.setTextColor(getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi8, isVivoSupported)));
            ViewUtils.setBackgroundResource(buttonContainer, ThemeResources.passThroughResId(R.color.transparent, isVivoSupported));
            return;
        }
        ViewUtils.setViewVisibility(progressBar, View.GONE);
        // The hidden bar is set back to 0 so it holds no old value while idle.
        progressBar.setProgress(0);
        this.buttonText.setTextColor(getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi6, isVivoSupported)));
        ViewUtils.setBackgroundResource(buttonContainer, ThemeResources.passThroughResId(R.drawable.ad_action_btn_begin_bg, isVivoSupported));
    }

    @Override
    public void setNightMode(boolean isDay) {

    }

    @Override
    public boolean isFeedStyle() {
        return false;
    }

    @Override
    public String getEventName() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15194, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15194, new Class[0], String.class);
        } else if ("app".equals(videoAd.mType)) {
            return "detail_download_ad";
        } else {
            if ("action".equals(videoAd.mType)) {
                return "detail_call";
            }
            return "web".equals(videoAd.mType) ? "embeded_ad" : "";
        }
    }

    @Override
    public void sendCardShowEvent() {

    }
}
