package com.bytedance.frameworks.baselib.network.connectionclass;

/** The same running average as BandwidthSampler, kept apart for downloads from the CDN (images, videos). */
public class CdnBandwidthSampler extends BandwidthSampler {
    private static final CdnBandwidthSampler instance = new CdnBandwidthSampler();

    public static CdnBandwidthSampler getInstance() {
        return instance;
    }
}
