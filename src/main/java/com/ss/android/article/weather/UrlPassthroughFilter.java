/*
 * URL processor for launchNetUtils that returns each URL unchanged and ignores the request data;
 * it has no PatchProxy hook.
 */
package com.ss.android.article.weather;

import com.bytedance.article.common.launchcrash.launchNetUtils;

public class UrlPassthroughFilter implements launchNetUtils.UrlProcessor {

    final ArticleApplication application;

    UrlPassthroughFilter(ArticleApplication application){
        this.application = application;
    }

    @Override
    public String process(String origin, byte[] requestData) {
        return origin;
    }
}
