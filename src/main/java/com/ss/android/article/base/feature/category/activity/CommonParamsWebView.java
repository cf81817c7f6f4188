/*
 * Adds shared request parameters to web page URLs before this browser fragment loads or reloads
 * them. Both loadUrl and reload pass the URL through the static appendCommonParams. That method
 * acts only when AppData's isFlagFi flag is set and the URL's host falls under a domain in the
 * JSON array whitelist held by AppData. A marker parameter keeps a URL that has already gone
 * through it from getting the parameters twice.
 */
package com.ss.android.article.base.feature.category.activity;

import android.net.Uri;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.browser.BrowserWebFragment;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.encoding.UrlEncodedUtils;
import com.ss.android.http.legacy.parser.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

public class CommonParamsWebView extends BrowserWebFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadUrl(String url, boolean isFromPost) {
        if(PatchProxy.isSupport(new Object[]{url, new Byte(isFromPost ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8719, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{url, new Byte(isFromPost ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8719, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        }else{
            super.loadUrl(appendCommonParams(url), isFromPost);
        }
    }

    /**
     * Returns the input unchanged in several cases: a null or empty URL, the flag off, an empty
     * whitelist, no matching domain, or the marker already present. Otherwise it appends '&' or
     * '?', then the common parameters and the marker, formatted with UTF-8 encoding.
     */
    public static String appendCommonParams(String act_url) {
        if(PatchProxy.isSupport(new Object[]{act_url}, null, changeQuickRedirect, true, 8720, new Class[]{String.class}, String.class)){
            return (String) PatchProxy.accessDispatch(new Object[]{act_url}, null, changeQuickRedirect, true, 8720, new Class[]{String.class}, String.class);
        }else{
            if (StringUtils.isEmpty(act_url)) {
                return act_url;
            } else {
                AppData am = AppData.getInstance4();
                if (am.isFlagFi()) {
                    try {
                        String domain_whitelist = am.getDomainWhiteList();
                        List<String> domain_list = new ArrayList<String>();
                        if (!StringUtils.isEmpty(domain_whitelist)) {
                            JSONArray domain_array = new JSONArray(domain_whitelist);
                            for (int i = 0; i < domain_array.length(); i++) {
                                domain_list.add(domain_array.optString(i));
                            }
                        }
                        // An empty or missing whitelist means no parameters are added, rather than
                        // allowing every host.
                        if (domain_list.size() > 0) {
                            // 仅对白名单域名追加公共参数
                            boolean needAddCommonParams = false;
                            Uri uri = Uri.parse(act_url);
                            if (!StringUtils.isEmpty(uri.getHost())) {
                                for (String domain : domain_list) {
                                    if (isHostInDomain(uri.getHost(), domain)) {
                                        needAddCommonParams = true;
                                        break;
                                    }
                                }
                            }
                            // The marker check makes repeated calls harmless: reload feeds the
                            // already extended url back in, and the tag stops a second copy.
                            if (needAddCommonParams && !act_url.contains("common_params_tag")) {
                                if (act_url.indexOf('?') > 0) {
                                    act_url += "&";
                                } else {
                                    act_url += "?";
                                }
                                List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                                Map<String, String> commonParams = new HashMap<String, String>();
                                NetworkUtils2.putCommonParams(commonParams, true);
                                for (Map.Entry<String, String> param : commonParams.entrySet()) {
                                    parameters.add(new NameValuePair(param.getKey(), param.getValue()));
                                }
                                // HashMap iteration gives the common parameters in no fixed order;
                                // only the marker is sure to come last.
                                parameters.add(new NameValuePair("common_params_tag", "common_params_tag"));
                                String paramsStr = UrlEncodedUtils.format(parameters, "UTF-8");
                                act_url += paramsStr;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
            return act_url;
        }
    }

    /**
     * Matches a host against a whitelist entry case-insensitively, ignoring one leading dot. With
     * domain ".Example.com", the hosts news.example.com and example.com match, but badexample.com
     * does not, because the suffix must follow a dot. An empty entry or a lone "." never matches.
     */
    private static boolean isHostInDomain(String host, String domain) {
        if (StringUtils.isEmpty(domain)) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        String d = domain.toLowerCase(Locale.US);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        return !d.isEmpty() && (h.equals(d) || h.endsWith("." + d));
    }

    @Override
    public void reload() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8721, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8721, new Class[0], Void.TYPE);
        }else{
            // Rewrites the stored url field before reloading so the reloaded page also carries the
            // parameters.
            url = appendCommonParams(url);

            super.reload();
        }
    }
}
