package com.bytedance.frameworks.baselib.network.connectionclass;

/**
 * Names the quality of the network from BandwidthSampler's bandwidth; UNKNOWN while nothing has
 * been measured (the timeouts then take their normal values).
 */
public class ConnectionClassManager {
    private static final ConnectionClassManager instance = new ConnectionClassManager();

    public static ConnectionClassManager getInstance() {
        return instance;
    }

    public ConnectionQuality getCurrentQuality() {
        double kbps = BandwidthSampler.getInstance().getBandwidth();
        if (kbps <= 0) {
            return ConnectionQuality.UNKNOWN;
        } else if (kbps < 150) {
            return ConnectionQuality.POOR;
        } else if (kbps < 550) {
            return ConnectionQuality.MODERATE;
        } else if (kbps < 2000) {
            return ConnectionQuality.GOOD;
        }
        return ConnectionQuality.EXCELLENT;
    }
}
