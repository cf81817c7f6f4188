/*
 * Custom RelativeLayout that acts as one bottom-tab button. After inflation it finds its label,
 * icon, numbered tag, dot and open-box children and keeps them in public fields, so other classes
 * can show titles and badges on it directly. Its tag view starts at tag type -1.
 */
package com.ss.android.article.main;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.article.weather.R;

public class MainTabIndicator extends RelativeLayout {

    /**
     * Robust patch hook. When PatchProxy reports a patch for a method, that method hands its
     * arguments to the patch and returns without running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    public TagView tagView;
    public View dotView;
    public View openBoxView;
    public ImageView iconView;
    public TextView titleView;
    
    public MainTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public MainTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabIndicator(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        // The child fields stay null until this runs. The layout must contain indicator_tag,
        // because setTagType is called on the lookup result without a null check.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17161, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17161, new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        titleView = findViewById(R.id.indicator_label);
        iconView = findViewById(R.id.indicator_icon);
        tagView = findViewById(R.id.indicator_tag);
        tagView.setTagType(-1);
        dotView = findViewById(R.id.indicator_dot);
        openBoxView = findViewById(R.id.indicator_open_box);
    }

    public void setTitle(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, quickRedirect, false, 17162, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, quickRedirect, false, 17162, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The null check turns a title set before inflation finishes into a no-op instead of a
        // crash.
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setTitle(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, 17163, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, 17163, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (titleView != null) {
            titleView.setText(text);
        }
    }
}
