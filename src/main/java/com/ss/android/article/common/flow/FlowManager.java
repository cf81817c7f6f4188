// Stand-in for the carrier free-traffic service (ordering and metering a mobile data package for
// video): no carrier can be reached here, so the service is off, no package is ordered or offered
// and no traffic remains; the video screens then use their plain mobile-network path.
package com.ss.android.article.common.flow;

public class FlowManager {
    private static final FlowManager INSTANCE = new FlowManager();

    public static FlowManager getInstance() {
        return INSTANCE;
    }

    public static boolean isFlowEnabled() {
        return false;
    }

    public static boolean isFlowTipEnabled() {
        return false;
    }

    public boolean hasFlowPackage() {
        return false;
    }

    public boolean hasTrafficPackage() {
        return false;
    }

    public boolean hasOrderedPackage() {
        return false;
    }

    public boolean canBuyPackage() {
        return false;
    }

    public boolean canOrderPackage() {
        return false;
    }

    /**
     * Remaining traffic of the package in KB.
     */
    public long getRemainingFlow() {
        return 0;
    }

    public long getRemainFlow() {
        return 0;
    }

    public String getFlowUrl() {
        return null;
    }

    public String getPackageName() {
        return null;
    }

    public String getBuyHint() {
        return null;
    }
}
