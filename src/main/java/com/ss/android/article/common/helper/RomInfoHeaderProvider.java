/*
 * Builds the extra headers that AppLogHeaders asks its providers for. Every unpatched call adds a
 * rom_version entry from IntentUtils. It also adds an "fp" entry when the app config enables
 * fingerprinting and the anti-fraud manager returns a non-empty fingerprint. A new map is built on
 * each call.
 */
package com.ss.android.article.common.helper;

import com.bytedance.common.antifraud.AntiFraudManager;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttnet.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLogHeaders;
import com.ss.android.common.util.IntentUtils;

import java.util.HashMap;

public final class RomInfoHeaderProvider implements AppLogHeaders.HeaderProvider {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Package-private, so instances are made inside this package, as HeaderRegistrar does.
     */
    RomInfoHeaderProvider() {
    }

    @Override
    public HashMap<String, String> getHeaders() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16501, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16501, new Class[0], HashMap.class);
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("rom_version", IntentUtils.getRomVersion());

        // When the flag is off, or the fingerprint is null or empty, the map holds only
        // rom_version.
        if (AppConfig.getInstance(BaseApplication.getAppContext()).isFingerprintEnabled()) {
            String fp = AntiFraudManager.getInstance(BaseApplication.getAppContext()).getFingerprint();
            if (!StringUtils.isEmpty(fp)) {
                map.put("fp", fp);
            }
        }

        return map;
    }
}
