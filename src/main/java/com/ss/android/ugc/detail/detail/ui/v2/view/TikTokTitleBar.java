/*
 * Makes every text in the title bar fake-bold or plain: the public setter starts at the bar
 * itself, and the private helper walks its view tree depth-first, setting the paint flag on each
 * TextView it reaches.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.ugc.detail.detail.ui.ShortVideoTitleBar;

/**
 * The title bar of the newer detail layouts, whose texts can be drawn bold.
 */
public class TikTokTitleBar extends ShortVideoTitleBar {

    public TikTokTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFakeBoldText(boolean bold) {
        setFakeBoldText(this, bold);
    }

    /**
     * Views that are neither a TextView nor a ViewGroup are skipped, and the recursion goes as
     * deep as the bar's layout nesting.
     */
    private static void setFakeBoldText(View view, boolean bold) {
        if (view instanceof TextView) {
            ((TextView) view).getPaint().setFakeBoldText(bold);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFakeBoldText(group.getChildAt(i), bold);
            }
        }
    }
}
