package com.ss.android.account.bus.event;

import android.os.Bundle;

/**
 * Posted on the message bus when the server answers a login with a tip to show (code 111).
 */
public class ErrorTipEvent {
    public final Bundle data;

    public ErrorTipEvent(Bundle data) {
        this.data = data;
    }
}
