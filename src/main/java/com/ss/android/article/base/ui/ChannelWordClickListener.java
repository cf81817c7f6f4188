/*
 * Click handler for one word of a SingleLineLinerLayout. It opens the URL held in the clicked
 * view's tag and logs the word's name as a channel_word_click event. Clicks that come too close
 * together in time are dropped.
 */
package com.ss.android.article.base.ui;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.util.UrlOpener;

public class ChannelWordClickListener implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SingleLineLinerLayout layout;
    final int position;

    /**
     * position must be a valid index into layout.words, since onClick reads that entry.
     */
    ChannelWordClickListener(SingleLineLinerLayout linearlayout, int position)
    {
        super();
        layout = linearlayout;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        if (PatchProxy.isSupport(new Object[] {
            view
        }, this, changeQuickRedirect, false, 15684, new Class[] {
            android.view.View.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                view
            }, this, changeQuickRedirect, false, 15684, new Class[] {
                android.view.View.class
            }, Void.TYPE);
            return;
        }
        // Ignore clicks that follow the previous one within 500 ms
        if (System.currentTimeMillis() - layout.lastClickTime > 500L && (view.getTag() instanceof String))
        {
            UrlOpener.openUrl(layout.context, (String)view.getTag());
            Bundle bundle = new Bundle();
            bundle.putString("click_value", layout.words.get(position).name);
            EventLogger.onEvent("channel_word_click", bundle);
        }
        // Updated on every click, even ignored ones, so steady tapping keeps extending the block:
        // clicks at 0, 300 and 700 ms open only once, and the next one opens only after 1200 ms.
        layout.lastClickTime = System.currentTimeMillis();
    }
}
