/*
 * Turns download outcomes from the network layer into monitor events. reportFailure derives a
 * status code from the error through AppLogHelper.getErrorCode and gathers exception details,
 * error codes, request indexes and timing into one JSON extra. It passes savePath to TtnetConfig.j
 * for statuses outside 200–399, then sends log and service events through MonitorReporter.
 * reportSuccess builds a smaller extra and sends only a service event, with a fixed status of 200.
 * Both methods swallow any Throwable, so a reporting failure never reaches the caller.
 */
package com.ss.android.newmedia;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.NetworkConfig;
import com.bytedance.ttnet.metrics.RequestInfo;
import com.bytedance.ttnet.metrics.RequestMetrics;
import com.bytedance.ttnet.config.TtnetConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLogHelper;

import org.json.JSONObject;

public final class DownloadEventReporter implements NetworkConfig.MetricsReporter<RequestMetrics> {

    public static ChangeQuickRedirect changeQuickRedirect = null;

    DownloadEventReporter() {

    }

    @Override
    public void reportFailure(long downloadId, long size, String savePath, String service, RequestMetrics request, Throwable error) {
        // When PatchProxy.isSupport reports a redirect for id 22977, the boxed arguments go to
        // accessDispatch and nothing below runs.
        if (PatchProxy.isSupport(new Object[]{new Long(downloadId), new Long(size), savePath, service, request, error}, this, changeQuickRedirect, false, 22977, new Class[]{long.class, long.class, String.class, String.class, RequestMetrics.class, Throwable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(downloadId), new Long(size), savePath, service, request, error}, this, changeQuickRedirect, false, 22977, new Class[]{long.class, long.class, String.class, String.class, RequestMetrics.class, Throwable.class}, void.class);
            return;
        }
        try {
            // This single-element array acts as an out-parameter handed to getErrorCode. The
            // request.url fallback further down runs only when urlHolder[0] is still empty after
            // that call.
            String[] urlHolder = new String[1];
            int statusCode = AppLogHelper.getErrorCode(error, urlHolder);
            JSONObject extraJson = new JSONObject();
            // 在上报特殊错误码上报异常堆栈
            if (error != null && !StringUtils.isEmpty(error.getClass().getName())) {
                extraJson.put("ex_name", error.getClass().getName());
                // The trace is attached only for statusCode 1 when the "ex_message_open" switch is on,
                // or for any status whenever the "debug_ex_message_open" switch is on.
                if ((statusCode == 1 && MonitorReporter.isSwitchEnabled("ex_message_open")) || MonitorReporter.isSwitchEnabled("debug_ex_message_open")) {
                    String trace = com.bytedance.ttnet.utils.TtnetUtils.a(error);
                    if (!StringUtils.isEmpty(trace))
                        extraJson.put("ex_message", trace);
                    // cronet_init_ex_message holds whatever non-empty string TTNetInit.a() returns
                    // and is added under the same condition as ex_message.
                    String cronetExceptionMsg = com.bytedance.ttnet.TTNetInit.a();
                    if (!StringUtils.isEmpty(cronetExceptionMsg)) {
                        extraJson.put("cronet_init_ex_message", cronetExceptionMsg);
                    }
                }
            }

            // Error codes are added for every failure, independent of the switch checks above.
            CronetMonitorUtils.addErrorCodes(error, extraJson);
            if (StringUtils.isEmpty(urlHolder[0]) && request != null) {
                urlHolder[0] = request.url;
                // 增加index信息
                if (request.info != null) {
                    // Index values of zero or below are left out. For example, index 0 with
                    // httpIndex 2 adds only "httpIndex": 2.
                    if (request.info.index > 0) {
                        extraJson.put("index", request.info.index);
                    }
                    if (request.info.httpIndex > 0) {
                        extraJson.put("httpIndex", request.info.httpIndex);
                    }
                }
            }

            // addTimingInfo receives request even when it is null.
            CronetMonitorUtils.addTimingInfo(request, extraJson);

            // 当前网络类型
            int currentConnectionType = NetworkUtils.getNetworkType(NewMediaAppBase.getInstance().getApplicationContext()).getValue();

            // 状态码小于 200 或不小于 400 时交给配置处理该地址
            if (statusCode >= 400 || statusCode < 200) {
                if (Logger.debug()) {
                    // A null error is logged with null as its message instead of throwing.
                    Logger.debug("AppConfig", "status = " + statusCode + " tr = " + (error != null ? error.getMessage() : null));
                }
                TtnetConfig.getInstance(BaseApplication.getAppContext()).j(savePath);
            }

            // When request.monitorByKey is set, each report is gated by its own switch key. Otherwise both
            // reports are always sent, even for an error.
            if (request != null && request.monitorByKey) {
                if (MonitorReporter.isSwitchEnabled("downloadFileError")) {
                    MonitorReporter.sendLogEvent(downloadId, size, savePath, urlHolder[0], service, statusCode, currentConnectionType, extraJson);
                }
                if (MonitorReporter.isSwitchEnabled("downloadFileSuccess")) {
                    MonitorReporter.sendServiceEvent(downloadId, size, savePath, urlHolder[0], service, statusCode, currentConnectionType, extraJson);
                }
            } else {
                // Both events share the same statusCode, connection type and extraJson object.
                MonitorReporter.sendLogEvent(downloadId, size, savePath, urlHolder[0], service, statusCode, currentConnectionType, extraJson);
                MonitorReporter.sendServiceEvent(downloadId, size, savePath, urlHolder[0], service, statusCode, currentConnectionType, extraJson);
            }
        } catch (Throwable t) {
            //ignore
        }
    }

    @Override
    public void reportSuccess(long downloadId, long size, String savePath, String service, RequestMetrics request) {
        if (PatchProxy.isSupport(new Object[]{new Long(downloadId), new Long(size), savePath, service, request}, this, changeQuickRedirect, false, 22978, new Class[]{long.class, long.class, String.class, String.class, RequestMetrics.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(downloadId), new Long(size), savePath, service, request}, this, changeQuickRedirect, false, 22978, new Class[]{long.class, long.class, String.class, String.class, RequestMetrics.class}, void.class);
            return;
        }
        try {
            String[] urlHolder = new String[1];
            JSONObject extraJson = new JSONObject();
            // A null savePath throws here, and the catch below drops the whole success report.
            if (savePath.contains("&config_retry=b")) {
                extraJson.put("log_config_retry", 1);
            }

            // urlHolder[0] was just allocated and is still empty, so with a non-null request the
            // URL always comes from request.url.
            if (StringUtils.isEmpty(urlHolder[0]) && request != null) {
                urlHolder[0] = request.url;
                // 增加index信息
                if (request.info != null) {
                    if (request.info.index > 0) {
                        extraJson.put("index", request.info.index);
                    }
                    if (request.info.httpIndex > 0) {
                        extraJson.put("httpIndex", request.info.httpIndex);
                    }
                }
            }

            CronetMonitorUtils.addTimingInfo(request, extraJson);

            // 当前网络类型
            int currentConnectionType = NetworkUtils.getNetworkType(NewMediaAppBase.getInstance().getApplicationContext()).getValue();

            // When request.monitorByKey is set, the success report depends on the "downloadFileSuccess" key.
            // Otherwise it is always sent.
            if (request != null && request.monitorByKey) {
                if (MonitorReporter.isSwitchEnabled("downloadFileSuccess")) {
                    // The extra sent here never carries ex_name or error codes, only the
                    // config-retry marker, index fields and timing data.
                    MonitorReporter.sendServiceEvent(downloadId, size, savePath, urlHolder[0], service, 200, currentConnectionType, extraJson);
                }
            } else {
                MonitorReporter.sendServiceEvent(downloadId, size, savePath, urlHolder[0], service, 200, currentConnectionType, extraJson);
            }
        } catch (Throwable t) {
            //ignore
        }
    }
}
