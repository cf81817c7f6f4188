/*
 * Feed variant of the ad action button, built on AdButtonLayout. It inflates the same layout
 * resource as AdButtonDetailLayout, and its updateButtonState behaves the same way. While
 * progressing, the bar shows the given value, the text takes one colour and the container turns
 * transparent. When idle, the bar is hidden at 0 and the container gets the start background. It
 * overrides nothing else here.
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

public class AdButtonFeedLayout extends AdButtonLayout {

    public static ChangeQuickRedirect patchRedirect;

    public AdButtonFeedLayout(Context context) {
        super(context);
    }

    public AdButtonFeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdButtonFeedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.ad_button_detail_layout;
    }

    @Override
    public void updateButtonState(boolean isProgressing, int progress, String text) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isProgressing ? (byte) 1 : (byte) 0), new Integer(progress), text}, this, patchRedirect, false, 15196, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isProgressing ? (byte) 1 : (byte) 0), new Integer(progress), text}, this, patchRedirect, false, 15196, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        ViewUtils.setText(this.buttonText, text);
        ViewUtils.setViewVisibility(this.buttonText, View.VISIBLE);
        boolean isVivoSupported = AppData.getInstance4().isVivoSupported();
        if (isProgressing) {
            ViewUtils.setViewVisibility(progressBar, View.VISIBLE);
            // The value is passed to the bar unchanged; ProgressBar clamps it to its own range.
            progressBar.setProgress(progress);
            this.buttonText.setTextColor(getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi8, isVivoSupported)));
            ViewUtils.setBackgroundResource(buttonContainer, ThemeResources.passThroughResId(R.color.transparent, isVivoSupported));
            return;
        }
        ViewUtils.setViewVisibility(progressBar, View.GONE);
        // Reset to 0 so the hidden bar keeps no old value.
        progressBar.setProgress(0);
        this.buttonText.setTextColor(getResources().getColor(ThemeResources.passThroughResId(R.color.ssxinzi6, isVivoSupported)));
        ViewUtils.setBackgroundResource(buttonContainer, ThemeResources.passThroughResId(R.drawable.ad_action_btn_begin_bg, isVivoSupported));
    }
}
