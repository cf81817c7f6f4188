/*
 * Link span that opens its URL inside the app instead of through URLSpan's default handling. On
 * click it sends an intent, with the URL as data, to the activity class supplied by MediaAppData.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.MediaAppData;

public class HttpURLSpan extends URLSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpURLSpan(String url) {
        super(url);
    }

    /**
     * Rebuilds the span from a Parcel, as URLSpan allows.
     */
    public HttpURLSpan(Parcel src) {
        super(src);
    }

    @Override
    public void onClick(View widget) {
        if (PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, 13203, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widget}, this, changeQuickRedirect, false, 13203, new Class[]{View.class}, Void.TYPE);
            return;
        }
        String url = getURL();
        // Empty or non-HTTP URLs are ignored. Because the base URLSpan.onClick is never called,
        // such a click does nothing at all.
        if (!StringUtils.isEmpty(url) && AppUtils.isHttpUrl(url)) {
            Context ctx = widget.getContext();
            Class<?> actCls = MediaAppData.getInstance().getDelegateClass();
            // With no delegate activity class available, the click is dropped.
            if (actCls != null) {
                Intent intent = new Intent(ctx, actCls);
                intent.setData(Uri.parse(url));
                ctx.startActivity(intent);
            }
        }
    }
}
