/*
 * Supplies the built-in list of link schemes that UrlChecker merges into its allowed set, through
 * LazyValue's create hook.
 */
package com.ss.android.article.base.feature.app.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.article.util.LazyValue;

import java.util.Arrays;
import java.util.List;

public final class SafeSchemeProvider extends LazyValue<List<String>> {

    public static ChangeQuickRedirect quickRedirect;

    SafeSchemeProvider() {
    }

    @Override
    public List<String> create() {
        return getSafeSchemes();
    }
    
    public List<String> getSafeSchemes() {
    	if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8388, new Class[0], List.class)) {
    		return (List<String>) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, 8388, new Class[0], List.class);
    	}
    	// Arrays.asList gives a fixed-size list, so UrlChecker copies it into a HashSet rather
    	// than adding to it. Entries are lowercase to match the lowercased schemes they are
    	// compared with.
    	return Arrays.asList("sslocal", "snssdk", "localsdk");
	}

}
