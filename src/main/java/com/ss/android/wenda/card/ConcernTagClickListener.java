/*
 * Click handler that QuestionBinder attaches to each concern tag in the question's TagLayout. On
 * tap it passes the tag's mSchema through AdsAppBaseActivity.replaceScheme and opens the result
 * with UrlOpener, using the tag layout's context.
 */
package com.ss.android.wenda.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.widget.tagview.TagLayout;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.wenda.model.ConcernTag;

public class ConcernTagClickListener implements View.OnClickListener {
    /**
     * PatchProxy checks this hook at the start of onClick; when it reports a patch, the patched
     * code runs and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final QuestionBinder binder;
    final ConcernTag tag;
    final TagLayout tagLayout;

    ConcernTagClickListener(QuestionBinder binder, ConcernTag tag, TagLayout tagLayout) {
        this.binder = binder;
        this.tag = tag;
        this.tagLayout = tagLayout;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 31121, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 31121, new Class[]{View.class}, Void.TYPE);
            return;
        }
        String openUrl = AdsAppBaseActivity
                .replaceScheme(tag.mSchema);
        UrlOpener.openUrl(tagLayout.getContext(), openUrl);
    }
}
