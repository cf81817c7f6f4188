package com.ss.android.article.common.flow;

/**
 * Posted on the MessageBus when the carrier traffic state changes: type 0 when the carrier's page
 * reports back, type 1 when the package's traffic has run out.
 */
public class MobileFlowChangeEvent {
    private final int type;

    public MobileFlowChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
