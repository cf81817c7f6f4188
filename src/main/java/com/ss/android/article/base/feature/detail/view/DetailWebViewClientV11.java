/*
 * Serves the detail page itself from memory by overriding shouldInterceptRequest. When the request
 * is the current URL, or that URL with a font fragment, it builds a response from the host's share
 * data. Every other request gets null and is fetched by the WebView as usual.
 */
package com.ss.android.article.base.feature.detail.view;

import android.annotation.TargetApi;
import android.util.Pair;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.data.ArticleExtraInfo;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

@TargetApi(11)
public class DetailWebViewClientV11 extends DetailWebViewClient {
    /**
     * Own redirect field, consulted by shouldInterceptRequest instead of the inherited
     * patchRedirect.
     */
    public static ChangeQuickRedirect patchRedirect4;

    public DetailWebViewClientV11(DetailWebCallback webHost) {
        super(webHost);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse webResponse = null;

        if (PatchProxy.isSupport(new Object[]{view, url}, this, patchRedirect4, false, 9183, new Class[]{WebView.class, String.class}, WebResourceResponse.class)) {
            webResponse = (WebResourceResponse) PatchProxy.accessDispatch(new Object[]{view, url}, this, patchRedirect4, false, 9183, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        } else {

            // Non-HTTP URLs are never intercepted and get null back.
            if (AppUtils.isHttpUrl(url)) {
                String pageUrl = this.currentUrl;
                // Only the current page, or the page with a "tt_font=" fragment appended, is served from the cache.
                if (!url.equals(pageUrl)) {
                    boolean isSubFont = false;
                    int anchorIndex = url.indexOf('#');
                    if (anchorIndex > 0) {
                        String tt_font = "tt_font=";
                        int idx2 = url.indexOf(tt_font, anchorIndex);
                        if (idx2 > anchorIndex) {
                            isSubFont = url.substring(0, idx2 - 1).equals(pageUrl);
                        }
                    }
                    if (!isSubFont) {
                        return webResponse;
                    }
                }

                if (Logger.isDebug()) {
                    Logger.debug("MyWebViewClientV11", "try interceptRequest " + url);
                }
                long startTime = System.currentTimeMillis();

                // The cached bytes come from the host's share data for this exact URL; a missing
                // host yields a miss.
                DetailWebCallback webCallback = hostRef == null ? null : hostRef.get();
                ArticleExtraInfo articleExtraInfo = webCallback != null ? webCallback.getShareData(url) : null;

                // A response is built only for status 200 with non-empty data; otherwise null lets
                // the WebView fetch normally.
                if (articleExtraInfo != null && articleExtraInfo.statusCode == 200 && articleExtraInfo.data != null && articleExtraInfo.data.length > 0) {
                    Pair<String, String> pair = NetworkUtils2.parseContentType(articleExtraInfo.contentType);
                    String mimeType;
                    String encoding;
                    if (pair != null) {
                        mimeType = pair.first;
                        // An encoding the platform Charset does not support is dropped to null
                        // rather than passed to the response.
                        encoding = pair.second != null && Charset.isSupported(pair.second) ? pair.second : null;
                    } else {
                        encoding = null;
                        mimeType = null;
                    }
                    webResponse = new WebResourceResponse(mimeType, encoding, new ByteArrayInputStream(articleExtraInfo.data));
                }

                if (Logger.isDebug()) {
                    StringBuilder append = new StringBuilder().append("interceptRequest take ").append(System.currentTimeMillis() - startTime).append(" ms ").append(url).append(" ");
                    String hit = (webResponse != null) ? "hit memory cache" : "miss";
                    Logger.debug("MyWebViewClientV11", append.append(hit).toString());
                }
            }
        }
        return webResponse;
    }
}
