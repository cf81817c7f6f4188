/*
 * Turns each Link into a colored TextClickSpan over its range of a Spannable, and handles clicks
 * on those spans by opening the URL with extra query params. SpanDispatcher creates this handler
 * by reflection and calls the generic apply, which narrows to the Link overload. When a span is
 * clickable, this handler is its listener, so onSpanClick receives that span's URL.
 */
package com.bytedance.article.common.ui.richtext.spans;

import android.net.Uri;
import android.text.Spannable;

import com.bytedance.article.slide.activity.ActivityStack;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.LinkStyle;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpUrlBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.newmedia.util.UrlOpener;

public class LinkSpanHandler implements SpanHandler<Object>, TextClickSpan.SpanClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public void apply(Spannable spannable, Object link, LinkStyle style) {
        // Bridge from the raw SpanHandler type; an argument that is not a Link throws
        // ClassCastException here.
        apply(spannable, (Link) link, style);
    }

    public void apply(Spannable spannable, Link link, LinkStyle style) {
        if (PatchProxy.isSupport(new Object[]{spannable, link, style}, this, changeQuickRedirect, false, 974, new Class[]{Spannable.class, Link.class, LinkStyle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{spannable, link, style}, this, changeQuickRedirect, false, 974, new Class[]{Spannable.class, Link.class, LinkStyle.class}, Void.TYPE);
            return;
        }
        // Links that fall outside the text get no span. For example, with text length 10, a link
        // at start 8 with length 3 ends at 11 and is skipped.
        if (spannable == null || link == null || link.start < 0 || link.start + link.length > spannable.length()) {
            return;
        }
        // Default normal and pressed colors come from app color resources, and getColor turns each
        // id into an ARGB int.
        int normalColorId = BaseApplication.getInstance().getContext().getResources().getColor(R.color.ssxinzi5);
        int pressedColorId = BaseApplication.getInstance().getContext().getResources().getColor(R.color.ssxinzi5_press);
        try {
            // A style color replaces its default only when above zero, so the -1 default keeps the
            // app color. A lookup that throws leaves whichever colors were already set.
            if (style != null && style.normalColorRes > 0) {
                normalColorId = BaseApplication.getInstance().getContext().getResources().getColor(style.normalColorRes);
            }
            if (style != null && style.pressedColorRes > 0) {
                pressedColorId = BaseApplication.getInstance().getContext().getResources().getColor(style.pressedColorRes);
            }
        } catch (Throwable e) {
        }
        // With no style the span is clickable; a given style uses its own flag, which defaults to
        // false.
        boolean clickable = style != null ? style.clickable : true;

        // A null listener gives a span that shows its colors but does not route clicks here.
        // sendClickEvent and the style are passed to the span unchanged.
        TextClickSpan span = new TextClickSpan(link.link, clickable ? this : null, normalColorId,
                pressedColorId, link.sendClickEvent, style);
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
        spannable.setSpan(span, link.start, link.start + link.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onSpanClick(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 975, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 975, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(url)) {
            // A null or empty url does nothing.
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();

            if (!StringUtils.isEmpty(scheme)) {
                url = url.replace(scheme, scheme.toLowerCase());
            }

            // Appends from_external_link=1 and the two back-button params, then opens the built
            // URL over the activity at the top of ActivityStack.
            HttpUrlBuilder builder = new HttpUrlBuilder(url);
            builder.addParam("from_external_link", 1);
            builder.addParam("back_button_icon", "back_arrow");
            builder.addParam("back_button_position", "top_left");
            UrlOpener.openUrl(ActivityStack.getTopActivity(), builder.build());
        }
    }
}
