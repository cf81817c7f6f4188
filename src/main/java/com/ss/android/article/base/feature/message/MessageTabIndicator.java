/*
 * Tab header for the message screen. It inflates its own layout, which holds a title and a numeric
 * badge, and keeps the badge count in tipNumber. It also tags itself with its tab index for click
 * handling. TabPageChangeListener reads tipNumber to choose event names, and setTipNumber(0) is
 * how both the activity and that listener clear a badge.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.article.weather.R;

public class MessageTabIndicator extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView title;
    public TagView tipView;
    /**
     * Last count given to setTipNumber. Zero or less means the badge is hidden.
     */
    public int tipNumber = 0;

    public MessageTabIndicator(Context context) {
        this(context, null);
    }

    public MessageTabIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13217, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13217, new Class[0], Void.TYPE);
            return;
        }
        // Inflates with this view as the root, so title and tipView can be found among its
        // children right after.
        inflate(getContext(), R.layout.message_tab_indicator, this);
        this.title = findViewById(R.id.indicator_title);
        this.tipView = findViewById(R.id.indicator_tip);
    }

    public void setTipNumber(int number) {
        if (PatchProxy.isSupport(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 13219, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 13219, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.tipNumber = number;
        // A positive count shows the badge, sets the number and requests layout so a size change
        // is measured. Zero or a negative count hides it with INVISIBLE, which still keeps its
        // space.
        if (number > 0) {
            ViewUtils.setViewVisibility(this.tipView, View.VISIBLE);
            this.tipView.setNumber(number);
            requestLayout();
            return;
        }
        ViewUtils.setViewVisibility(this.tipView, View.INVISIBLE);
    }

    public void setClickListener(View.OnClickListener listener, int index) {
        if (PatchProxy.isSupport(new Object[]{listener, new Integer(index)}, this, changeQuickRedirect, false, 13220, new Class[]{View.OnClickListener.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener, new Integer(index)}, this, changeQuickRedirect, false, 13220, new Class[]{View.OnClickListener.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The boxed index is what TabClickListener reads back from getTag.
        setTag(Integer.valueOf(index));
        setOnClickListener(listener);
    }
}
