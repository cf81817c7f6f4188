package com.bytedance.article.common.setting;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds one instance per settings class: its generated "$$Impl" when there is one, else the class
 * itself.
 */
public final class SettingsManager {
    private static final Map<Class<?>, ISettings> settings = new LinkedHashMap<>();

    private SettingsManager() {
    }

    /** The instance of cls, created on first use; null when it cannot be created. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends ISettings> T obtain(Class<T> cls) {
        ISettings s = settings.get(cls);
        if (s == null) {
            s = ImplLoader.newImpl(cls);
            if (s == null) {
                try {
                    s = cls.newInstance();
                } catch (Exception e) {
                    return null;
                }
            }
            settings.put(cls, s);
        }
        return (T) s;
    }
}
