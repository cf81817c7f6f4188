/*
 * Vertical, horizontally centered LinearLayout that inflates new_detail_delete into itself, keeps
 * its delete_info text view and colors both through applyTheme. The constructors run initView,
 * which inflates, arranges and themes in one pass. applyTheme can be called again later to
 * recolor. onTouchEvent swallows every touch.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

public class DeleteView extends LinearLayout
{
    /**
     * Redirect slot read by PatchProxy at the start of each method below; when
     * PatchProxy.isSupport accepts a call, accessDispatch handles it and the method body is
     * skipped.
     */
    public static ChangeQuickRedirect redirect;
    private TextView deleteInfoView;
    
    public DeleteView(final Context context) {
        this(context, null);
    }
    
    public DeleteView(final Context context, final AttributeSet set) {
        super(context, set);
        this.initView();
    }
    
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, DeleteView.redirect, false, 11470, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DeleteView.redirect, false, 11470, new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this as root attaches the layout's views directly to this view, so
        // findViewById below can reach delete_info; applyTheme needs that field set first or
        // setTextColor would hit null.
        inflate(this.getContext(), R.layout.new_detail_delete, this);
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.deleteInfoView = this.findViewById(R.id.delete_info);
        this.applyTheme();
    }
    
    public void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, DeleteView.redirect, false, 11471, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DeleteView.redirect, false, 11471, new Class[0], Void.TYPE);
            return;
        }
        // The flag is read on every call, so calling applyTheme again re-applies both colors with
        // its current value.
        final boolean vivoSupported = AppData.getInstance4().isVivoSupported();
        // Both resource ids go through ThemeResources.passThroughResId together with the flag read
        // from AppData before they are applied.
        this.setBackgroundResource(ThemeResources.passThroughResId(R.color.detail_activity_bg_color, vivoSupported));
        this.deleteInfoView.setTextColor(this.getContext().getResources().getColor(ThemeResources.passThroughResId(R.color.detailactivity_delete_text_color, vivoSupported)));
    }
    
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[] { motionEvent }, this, DeleteView.redirect, false, 11472, new Class[] { MotionEvent.class }, Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[] { motionEvent }, this, DeleteView.redirect, false, 11472, new Class[] { MotionEvent.class }, Boolean.TYPE);
        }
        // The result of super is ignored and true is returned, so this view consumes every touch
        // and the event does not pass on to views beneath it.
        super.onTouchEvent(motionEvent);
        return true;
    }
}
