package com.ss.android.account.bus.event;

/**
 * Asks the login screen to close; withAnimation slides its drawer shut first.
 */
public class FinishEvent {
    public final boolean withAnimation;

    public FinishEvent(boolean withAnimation) {
        this.withAnimation = withAnimation;
    }
}
