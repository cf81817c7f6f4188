/*
 * A SurfaceView whose window-visibility callback is filtered. When
 * ActivityUtils.shouldPassAllVisibility returns false for its context, only VISIBLE reaches the
 * SurfaceView, and INVISIBLE or GONE window changes are dropped.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.ActivityUtils;

/**
 * 处理onWindowVisibilityChanged不对的问题
 */
public class SSSurfaceView extends SurfaceView{

    public static ChangeQuickRedirect changeQuickRedirect;

    public SSSurfaceView(Context context) {
        super(context);
    }

    public SSSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSSurfaceView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 14840, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 14840, new Class[]{int.class}, void.class);
            return;
        }
        // The check is asked again on every callback rather than cached, so the behavior follows
        // the context's answer at that moment. For example, a GONE change with a false answer
        // falls through both branches and is ignored.
        if (ActivityUtils.shouldPassAllVisibility(getContext())) {
            super.onWindowVisibilityChanged(visibility);
        } else if (visibility == View.VISIBLE) {
            super.onWindowVisibilityChanged(visibility);
        }
    }
}
