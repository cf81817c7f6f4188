package com.bytedance.frameworks.baselib.network.connectionclass;

/** How fast the network measured: by average download bandwidth, UNKNOWN before any sample. */
public enum ConnectionQuality {
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT,
    UNKNOWN
}
