/*
 * Supplies the default RequestMetrics.Factory, whose create() returns a new RequestMetrics from
 * the plain constructor. If PatchProxy.isSupport reports a patch for this method, the result of
 * PatchProxy.accessDispatch is returned instead.
 */
package com.bytedance.frameworks.baselib.network.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DefaultRequestMetricsFactory implements RequestMetrics.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;

    DefaultRequestMetricsFactory() {
    }

    @Override
    public RequestMetrics create() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2564, new Class[0],
                RequestMetrics.class)) {
            return (RequestMetrics) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2564,
                    new Class[0], RequestMetrics.class);
        }
        return new RequestMetrics();
    }
}
