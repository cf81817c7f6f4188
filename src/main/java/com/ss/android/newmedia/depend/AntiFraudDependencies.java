/*
 * Supplies the anti-fraud collector with the app id and channel from the application singleton and
 * the server device id from AppLog. It also passes the collector's events to the event logger
 * under the "anti_fraud" category. Instances come only from create().
 */
package com.ss.android.newmedia.depend;

import com.bytedance.common.antifraud.AppDependency;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

/** The application's answers to the anti-fraud collector. */
public class AntiFraudDependencies implements AppDependency {
    private final BaseApplication app;

    private AntiFraudDependencies(BaseApplication app) {
        this.app = app;
    }

    public static AppDependency create() {
        return new AntiFraudDependencies(BaseApplication.getInstance());
    }

    @Override
    public int getAid() {
        // Gives 0 when there is no application instance, and getChannel gives null in the same
        // case.
        return app != null ? app.getAid() : 0;
    }

    @Override
    public String getDeviceId() {
        return AppLog.getServerDeviceId();
    }

    @Override
    public String getChannel() {
        return app != null ? app.getChannel() : null;
    }

    @Override
    public void onEvent(String event, JSONObject extra) {
        // Both numeric arguments are sent as 0, so only the event name and the extra JSON carry
        // data.
        EventLogger.onEvent(app, "anti_fraud", event, 0, 0, extra);
    }
}
