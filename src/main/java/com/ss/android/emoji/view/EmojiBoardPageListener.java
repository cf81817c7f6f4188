/*
 * Logs an emoticon_slide event each time the emoji pager settles on a new page, tagged with the
 * shared source value held by EmojiBoardBinder. The scroll and state callbacks do nothing.
 */
package com.ss.android.emoji.view;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;
import com.ss.android.emoji.binder.EmojiBoardBinder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ViewPager OnPageChangeListener, holding a reference to the {@link EmojiBoard} which uses
 * it.
 */
public class EmojiBoardPageListener implements ViewPager.OnPageChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final EmojiBoard board;

    EmojiBoardPageListener(EmojiBoard board) {
        this.board = board;
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20653, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20653, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        JSONObject logParams = new JSONObject();
        try {
            // source is read at selection time, so the event carries whatever value
            // EmojiBoardBinder holds at that moment.
            logParams.put("source", EmojiBoardBinder.source);
        } catch (JSONException e) {
            // A put failure is printed and the event is still sent, in that case with empty
            // parameters.
            e.printStackTrace();
        }
        EventLogger.onEvent("emoticon_slide", logParams);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
