package com.bytedance.frameworks.baselib.network.connectionclass;

/**
 * The measured download bandwidth (kbit/s) of the app's requests. Nothing in this build measures
 * downloads, so it stays 0 (no sample).
 */
public class BandwidthSampler {
    private static final BandwidthSampler instance = new BandwidthSampler();

    private double bandwidth;

    protected BandwidthSampler() {
    }

    public static BandwidthSampler getInstance() {
        return instance;
    }

    /** A download starts; nothing is measured here. */
    public void startSampling() {
    }

    /** The download ended. */
    public void stopSampling() {
    }

    public synchronized double getBandwidth() {
        return bandwidth;
    }
}
