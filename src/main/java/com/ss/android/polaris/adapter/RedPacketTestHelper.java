/*
 * Decides once per helper whether the test mode is on, based on the app setting that isEnable
 * reads. On that first read it also logs the setting's bucket as an analytics event. The result is
 * cached in enabled and guarded by initialized, so later calls neither reread the setting nor log
 * again.
 */
package com.ss.android.polaris.adapter;

import android.os.Bundle;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.Singleton;

public class RedPacketTestHelper {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The factory that builds the helper; getInstance obtains the instance through it.
     */
    private static final Singleton<RedPacketTestHelper> sInstance = new RedPacketTestHelperFactory();

    /**
     * whether red packet test is enabled
     */
    private boolean enabled;
    /**
     * Set by the first isEnable call; from then on the cached enabled value is returned and no
     * event is logged.
     */
    private boolean initialized;

    RedPacketTestHelper() {
    }

    public static RedPacketTestHelper getInstance() {
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 24739, new Class[0], RedPacketTestHelper.class) ? (RedPacketTestHelper) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 24739, new Class[0], RedPacketTestHelper.class) : sInstance.get();
    }

    public boolean isEnable() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 24740, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 24740, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.initialized) {
            return this.enabled;
        } else {
            int i = 1;
            // Worked values: 0 or below means off with no event; 1 means off and logs version 0; 2
            // means on and logs version 1; 3 or more means on and logs version 0.
            int polarisEnable = AppData.inst().getAppSettings().isPolarisEnable();
            this.enabled = polarisEnable > 1;
            // Set before the event is logged, so the setting is read and the event sent only on
            // the first call.
            this.initialized = true;
            Logger.e("RedPacketTestHelper", "mEnable = " + this.enabled);
            if (polarisEnable > 0) {
                Bundle bundle = new Bundle();
                if (polarisEnable != 2) {
                    i = 0;
                }
                bundle.putInt("polaris_test_version", i);
                EventLogger.logEvent("polaris_test_2", bundle);
            }
            return this.enabled;
        }
    }
}
