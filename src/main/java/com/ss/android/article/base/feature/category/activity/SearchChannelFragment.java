/*
 * Builds the URL for a vertical search channel from the current keyword, or returns null when
 * there is no keyword.
 */
package com.ss.android.article.base.feature.category.activity;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.search.WebSearchFragment;
import com.ss.android.newmedia.util.UrlOpener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 垂直搜索频道的fragment
 * 
 */
public class SearchChannelFragment extends WebSearchFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取搜索跳转url
     *
     */
    @Override
    public String buildSearchUrl() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8680, new Class[0], String.class)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8680, new Class[0], String.class);
        }else if(StringUtils.isEmpty(this.currentKeyword)){
            return null;
        }else{
            try {
                // The keyword is URL-encoded in UTF-8, so "a b" becomes "a+b". It goes into the
                // ApiUrls.searchUrl template together with the "search_channel" label, and
                // UrlOpener.appendParams then extends the result.
                StringBuilder url = new StringBuilder(String.format(ApiUrls.searchUrl, "search_channel", URLEncoder.encode(this.currentKeyword, "UTF-8")));
                url = new StringBuilder(UrlOpener.appendParams(url.toString()));
                // Day mode goes into the fragment part: '&' joins an existing fragment and '#'
                // starts one. The value is 0 when isVivoSupported is true and 1 otherwise.
                url.append(url.indexOf("#") > 0 ? "&" : "#");
                url.append("tt_daymode=");
                url.append(AppData.getInstance4().isVivoSupported() ? '0' : '1');
                return url.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;
        }

    }
}
