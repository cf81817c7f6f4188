/*
 * Supplies the built-in list of internal domains that UrlChecker.isTrustedUrl checks first, before
 * the domains from app settings, through LazyValue's create hook.
 */
package com.ss.android.article.base.feature.app.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.article.util.LazyValue;

import java.util.Arrays;
import java.util.List;

public final class TrustedDomainProvider extends LazyValue<List<String>> {

    public static ChangeQuickRedirect quickRedirect;

    TrustedDomainProvider() {
    }

    @Override
    public List<String> create() {
        return getTrustedDomains();
    }
    
    public List<String> getTrustedDomains() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, 8387, new Class[]{}, List.class)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, 8387, new Class[]{}, List.class);
        }
    	// Entries are bare lowercase domains without a leading dot. Matching lowercases the host
    	// and accepts either an exact match or a suffix of "." plus the entry, so subdomains of
    	// each entry are covered too.
    	return Arrays.asList(
                "snssdk.com", 
                "toutiao.com", 
                "neihanshequ.com", 
                "youdianyisi.com", 
                "huoshanzhibo.com", 
                "huoshan.com", 
                "toutiaopage.com", 
                "365yg.com", 
                "chengzijianzhan.com"); 
	}
    
}
