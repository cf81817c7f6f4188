/*
 * Decides whether a URL may be treated as trusted or opened, and whether an ad click should be
 * intercepted. Host checks combine a built-in domain list with one from app settings, and scheme
 * checks combine built-in schemes with two settings lists. The settings-based sets are loaded
 * lazily on first use and kept in static fields for the rest of the process, so later settings
 * changes are not seen. The exception is the safe-domain list, which is re-read while it is empty.
 */
package com.ss.android.article.base.feature.app.config;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.AppSettings;
import com.bytedance.article.util.LazyValue;
import com.ss.android.newmedia.BaseAppData;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UrlChecker {

	public static ChangeQuickRedirect quickRedirect;

	/**
	 * Null until the first isAllowedScheme call with a non-empty url builds it; it is never
	 * rebuilt after that.
	 */
	private static Set<String> allowedSchemes = null;
	/**
	 * Filled from settings on the first isAdClickInterceptScheme call, even one with an empty
	 * argument.
	 */
	private static Set<String> adJumpInterceptSchemes = null;
	/**
	 * Settings list held by getSafeDomains; it is reloaded whenever it is null or empty.
	 */
	private static List<String> safeDomains;
	
	private static final LazyValue<List<String>> internalDomainsProvider = new TrustedDomainProvider();
	private static final LazyValue<List<String>> safeSchemesProvider = new SafeSchemeProvider();
	
	private static final List<String> TRUSTED_DOMAINS = Arrays.asList(
			"gov.cn",
			"xinhuanet.com",
			"cctv.com", "cntv.cn",
			"cnr.cn",
			"people.com.cn",
			"qstheory.cn", "81.cn",
			"gmw.cn",
			"ce.cn",
			"chinadaily.com.cn",
			"stdaily.com",
			"jjjcb.cn",
			"workercn.cn",
			"cyol.com",
			"fnews.cc",
			"farmer.com.cn",
			"legaldaily.com.cn",
			"chinanews.com"
	);
	
	public static boolean isTrustedUrl(String url) {
		if (PatchProxy.isSupport(new Object[] { url }, null, quickRedirect,
				true, 8374, new Class[] { String.class }, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[] { url },
					null, quickRedirect, true, 8374, new Class[] { String.class },
					boolean.class);
		}

		boolean ret = false;
		
		// A null or empty url, or one whose parsed host is empty (for example a relative path like
		// "/a/b"), gives false.
		if (!StringUtils.isEmpty(url)) {
			String host = Uri.parse(url).getHost();
			if (!TextUtils.isEmpty(host)) {
				host = host.toLowerCase();
				// The host is lowercased first because matching is case-sensitive. The built-in
				// list is checked before the settings one, and the settings list is loaded only if
				// the first check fails, since || short-circuits.
				ret = matchesDomain(host, internalDomainsProvider.getValue()) ||
						matchesDomain(host, getSafeDomains());
			}
		}
		
		return ret;
	}
    
	private static List<String> getSafeDomains() {
		if (PatchProxy.isSupport(new Object[] {}, null, quickRedirect, true, 8375,
				new Class[] {}, List.class)) {
			return (List<String>) PatchProxy.accessDispatch(new Object[] {}, null,
					quickRedirect, true, 8375, new Class[] {}, List.class);
		}
		// An empty settings list does not stay cached as a result, so each call re-reads settings
		// until a non-empty list arrives. A null from settings is returned as it is, and
		// matchesDomain treats it as no match.
		if (CollectionUtils.isEmpty(safeDomains)) {
			AppSettings settings = AppData.inst().getAppSettings();
			safeDomains = settings.getSafeDomainList();
		}
		return safeDomains;
	}

	/**
     * 判断是否是指定的域名
     * */
    private static boolean matchesDomain(String host, Collection<String> domains) {
    	if (PatchProxy.isSupport(new Object[] { host, domains }, null, quickRedirect,
				true, 8376, new Class[] { String.class, Collection.class }, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[] { host, domains },
					null, quickRedirect, true, 8376, new Class[] {String.class, Collection.class},
					boolean.class);
		}

		// An empty host, or a null or empty list, gives false.
		if (TextUtils.isEmpty(host) || CollectionUtils.isEmpty(domains)) {
			return false;
		}
		
		for (String domain : domains) {
			// Requires an exact match or a dot-bounded suffix. With domain "example.org", both
			// "example.org" and "news.example.org" match, but "badexample.org" does not, because
			// "." is prepended before endsWith.
			if (TextUtils.equals(host, domain) || 
					host.endsWith("." + domain)) {
				return true;
			}
		}
		
		return false;
    }
    
    public static boolean isAllowedScheme(String url, String scheme) {
    	if (PatchProxy.isSupport(new Object[] { url, scheme }, null, quickRedirect,
				true, 8377, new Class[] { String.class, String.class }, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[] { url, scheme },
					null, quickRedirect, true, 8377, new Class[] {String.class, String.class},
					boolean.class);
		}

		// An empty url returns false even when a scheme is given.
		if (!TextUtils.isEmpty(url)) {
			// A non-empty scheme from the caller wins over the one parsed from the url.
			if (TextUtils.isEmpty(scheme)) {
				Uri uri = Uri.parse(url);
				scheme = uri.getScheme();
			}
			if (allowedSchemes == null) {
				allowedSchemes = new HashSet<String>();
				allowedSchemes.addAll(safeSchemesProvider.getValue());
	            AppSettings settings = AppData.inst().getAppSettings();
	            allowedSchemes.addAll(com.bytedance.ttstat.ListConverter.toList(settings.getAllowedSchemeArray()));
                allowedSchemes.addAll(com.bytedance.ttstat.ListConverter.toList(settings.getAdAutoJumpAllowedSchemeList()));
	        }

	        scheme = scheme != null ? scheme.toLowerCase() : null;
	        for (String s : allowedSchemes) {
	            if(!TextUtils.isEmpty(s) && (TextUtils.equals(scheme, s)  || url.startsWith(s))) {
	                return true;
	            }
	        }
		}
        return false;
    }

    /**
     * 广告点击时,拦截的schema
     * @param schema 协议
     */
    public static boolean isAdClickInterceptScheme(String schema) {
        if (PatchProxy.isSupport(new Object[]{schema}, null, quickRedirect, true, 8378, new Class[]{String.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{schema}, null, quickRedirect, true, 8378, new Class[]{String.class}, boolean.class);
        }
        // Built before the empty-schema check, so even a call with an empty schema loads settings
        // once.
        if (adJumpInterceptSchemes == null) {
            adJumpInterceptSchemes = new HashSet<>();
            AppSettings settings = AppData.inst().getAppSettings();
            adJumpInterceptSchemes.addAll(com.bytedance.ttstat.ListConverter.toList(settings.getAdClickJumpInterceptSchemeList()));
        }
        if (TextUtils.isEmpty(schema)) {
            return false;
        }
        // Membership is an exact match after lowercasing; for example, "TEL" is looked up as
        // "tel". Unlike isAllowedScheme, there is no prefix match here.
        schema = schema.toLowerCase();
        return adJumpInterceptSchemes.contains(schema);
    }

    public static boolean shouldInterceptJump(long adId,String weburl) {
    	if (PatchProxy.isSupport(new Object[] { new Long(adId), weburl }, null, quickRedirect,
				true, 8379, new Class[] { long.class, String.class },
				boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[] {
					new Long(adId), weburl }, null, quickRedirect, true, 8379,
					new Class[] { long.class, String.class }, boolean.class);
		}

        // With the settings flag on, every ad is checked by URL. With it off, only ids of 0 or
        // below are checked, so adId 42, for example, returns false whatever weburl is.
        if (AppData.inst().getAppSettings().shouldInterceptAdJump()) {
            return BaseAppData.getInstance().isInterceptUrl(weburl);
        } else {
            return adId <= 0 && BaseAppData.getInstance().isInterceptUrl(weburl);
        }
    }
    
}
