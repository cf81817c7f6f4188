package com.ss.android.common.applog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The extra headers that the app log sends, gathered from the registered providers. */
public class AppLogHeaders {
    private static final List<HeaderProvider> sProviders = new ArrayList<>();

    public interface HeaderProvider {
        HashMap<String, String> getHeaders();
    }

    private AppLogHeaders() {
    }

    public static synchronized void registerProvider(HeaderProvider provider) {
        if (provider != null) {
            sProviders.add(provider);
        }
    }

    /** All providers' headers; a later provider's value wins. */
    public static synchronized HashMap<String, String> getHeaders() {
        HashMap<String, String> all = new HashMap<>();
        for (HeaderProvider p : sProviders) {
            HashMap<String, String> h = p.getHeaders();
            if (h != null) {
                all.putAll(h);
            }
        }
        return all;
    }
}
