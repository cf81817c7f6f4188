package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch that asks its listener before it flips: a tap flips it only when the listener
 * accepts the new state. setChecked from code flips it without asking.
 */
public class SwitchButton extends Switch {
    private OnCheckStateChangeListener onCheckStateChangeListener;

    /** Answers whether the switch may take the new state. Implement either method. */
    public interface OnCheckStateChangeListener {
        default boolean onCheckStateChanged(SwitchButton button, boolean isChecked) {
            return onCheckedChanged(button, isChecked);
        }

        default boolean onCheckedChanged(SwitchButton button, boolean isChecked) {
            return true;
        }
    }

    public interface OnCheckedChangeListener extends OnCheckStateChangeListener {
    }

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckStateChangeListener(OnCheckStateChangeListener listener) {
        this.onCheckStateChangeListener = listener;
    }

    @Override
    public void toggle() {
        boolean next = !isChecked();
        if (onCheckStateChangeListener != null && !onCheckStateChangeListener.onCheckStateChanged(this, next)) {
            return;
        }
        super.toggle();
    }
}
