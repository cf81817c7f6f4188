/*
 * Logs a channel_word_show event naming the sub-tag words that subTagLayout currently displays.
 * The display count is read when the runnable runs, not when it is built. That many leading
 * entries of the stored list are read as ModuleEntry names and joined.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.ModuleEntry;
import com.ss.android.common.event.EventLogger;

import java.util.List;

public class ChannelWordShowRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    final ArticleRecentFragment fragment;
    final List words;


    ChannelWordShowRunnable(ArticleRecentFragment fragment, List list) {
        this.fragment = fragment;
        this.words = list;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11989, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11989, new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        StringBuilder sb = new StringBuilder();
        // The list must hold at least displayNumbers entries, or get(i) throws; with a count of 0
        // the event still fires with word_num 0 and an empty word_value.
        int displayNumbers = this.fragment.subTagLayout.getDisplayNumbers();
        // Comma-separated names of the displayed words
        for (int i = 0; i < displayNumbers; i++) {
            ModuleEntry moduleEntry = (ModuleEntry) this.words.get(i);
            // The last name gets no trailing comma: names a, b, c with a count of 3 give "a,b,c".
            if (i != displayNumbers - 1) {
                sb.append(moduleEntry.name + ",");
            } else {
                sb.append(moduleEntry.name);
            }
        }
        bundle.putInt("word_num", displayNumbers);
        bundle.putString("word_value", String.valueOf(sb));
        EventLogger.onEvent("channel_word_show", bundle);
    }

}
