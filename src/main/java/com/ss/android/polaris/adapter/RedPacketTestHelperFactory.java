/*
 * Supplies the Singleton behind RedPacketTestHelper.getInstance. create hands back newInstance,
 * which builds a fresh helper each time it is called.
 */
package com.ss.android.polaris.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public final class RedPacketTestHelperFactory extends Singleton<RedPacketTestHelper> {
    public static ChangeQuickRedirect quickRedirect;

    RedPacketTestHelperFactory() {
    }

    @Override
    public RedPacketTestHelper create() {
        return newInstance();
    }

    /**
     * This can call RedPacketTestHelper's package-private constructor because both classes share a
     * package.
     */
    public RedPacketTestHelper newInstance() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 24741, new Class[0], RedPacketTestHelper.class) ? (RedPacketTestHelper) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 24741, new Class[0], RedPacketTestHelper.class) : new RedPacketTestHelper();
    }
}
