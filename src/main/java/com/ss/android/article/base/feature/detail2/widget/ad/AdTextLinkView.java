/*
 * Shows a text-link ad row. Unlike the other ad cards, it extends LinearLayout directly and sets
 * itself up in its own private init. That init inflates the layout, caches the title, and sets
 * padding, background, gravity and orientation. Callers set the title text and a click listener,
 * and call applyNightMode to re-theme the background and title color.
 */
package com.ss.android.article.base.feature.detail2.widget.ad;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

public class AdTextLinkView extends LinearLayout {
    public static ChangeQuickRedirect quickRedirect;
    private TextView titleView;

    public AdTextLinkView(Context context) {
        super(context);
        // init is private here, so subclasses cannot replace this setup.
        this.init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11643, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11643, new Class[0], Void.TYPE);
        } else {
            // Inflation must come before the title lookup, or findViewById returns null.
            this.inflate(this.getContext(), R.layout.new_ad_textlink_layout, this);
            this.titleView = this.findViewById(R.id.ad_textlink_title);
            // Five density-independent pixels, truncated to whole pixels by the int cast.
            int padding = (int) ViewUtils.dip2Px(this.getContext(), 5.0F);
            this.setPadding(padding, padding, padding, padding);
            // The first background uses the AppData check as its flag; applyNightMode later passes
            // its own flag to the same call.
            this.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.bg_detail_action, AppData.getInstance().isVivoSupported()));
            this.setGravity(Gravity.CENTER_VERTICAL);
            this.setOrientation(HORIZONTAL);
        }
    }

    public void setTitleText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, 11644, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, 11644, new Class[]{String.class}, Void.TYPE);
        } else {
            this.titleView.setText(text);
        }
    }

    public void setTitleOnClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 11645, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, 11645, new Class[]{OnClickListener.class}, Void.TYPE);
        } else {
            // Only the title view receives the listener, so taps on the padding around it do not
            // reach the listener.
            this.titleView.setOnClickListener(listener);
        }
    }

    public void applyNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (nightMode ? 1 : 0))}, this, quickRedirect, false, 11646, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (nightMode ? 1 : 0))}, this, quickRedirect, false, 11646, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.bg_detail_action, nightMode));
            // Both calls resolve their resource through the night flag, so the background and the
            // title color switch together.
            this.titleView.setTextColor(this.getResources().getColorStateList(ThemeResources.passThroughResId(R.color.detail_ad_textlink_title, nightMode)));
        }
    }
}
