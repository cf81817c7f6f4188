// Stand-in for the monitoring SDK's service: logs are recorded, nothing is sent, and no report timer runs (timer listeners are only kept).
package com.bytedance.framwork.core.monitor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MonitorManager {
    private static final List<TimerListener> TIMER_LISTENERS = new CopyOnWriteArrayList<>();
    private static MonitorService service;

    public interface TimerListener {
        void onTimer();
    }

    public static void addTimerListener(TimerListener listener) {
        TIMER_LISTENERS.add(listener);
    }

    /** Null until MonitorInitializer.init has run. */
    public static MonitorService getMonitorService() {
        return service;
    }

    static void setMonitorService(MonitorService monitorService) {
        service = monitorService;
    }

    public static class MonitorService {
        private final String sessionId;
        private final String networkType;
        private final List<String> logs = new ArrayList<>();

        MonitorService(String sessionId, String networkType) {
            this.sessionId = sessionId;
            this.networkType = networkType;
        }

        public int getReportIntervalSeconds() {
            return 120;
        }

        public boolean isLogTypeEnabled(String type) {
            return true;
        }

        public boolean isUrlAllowed(String url) {
            return true;
        }

        public String getNetworkType() {
            return networkType;
        }

        public String getSessionId() {
            return sessionId;
        }

        public synchronized void sendLog(String log) {
            logs.add(log);
        }

    }
}
