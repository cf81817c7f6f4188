/*
 * Supplies impression ids for the related-news list: for a given position it returns the imprId of
 * that entry in host.article.relatedNews. Any exception in that lookup, such as a null article or
 * list or an out-of-range position, is logged and leaves the empty result. An empty result also
 * adds 1.0 to the monitor_related_read impression_id_is_null metric.
 */
package com.ss.android.article.base.feature.detail2.footer;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.impression.ImpressionMonitor;

public class RelatedImpressionIdProvider extends ImpressionMonitor {

    public static ChangeQuickRedirect quickRedirect;
    final ArticleFooterManager detail;

    /**
     * category and action pass straight to ImpressionMonitor.
     */
    RelatedImpressionIdProvider(ArticleFooterManager host, String category, int action) {
        super(category, action);
        this.detail = host;
    }

    @Override
    public String getImpressionId(int position) {
        // When quickRedirect supports this call, its returned String is used and neither the
        // lookup nor the metric runs.
        if (PatchProxy.isSupport(new Object[]{position}, this, quickRedirect, false, 9437, new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{position}, this, quickRedirect, false, 9437, new Class[]{int.class}, String.class);
        }
        String info = "";
        try {
            info = detail.article.relatedNews.get(position).imprId;
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (StringUtils.isEmpty(info)) {
            MonitorReporter.reportMetric("monitor_related_read", "impression_id_is_null", 1.0F);
        }
        return info;
    }

}
