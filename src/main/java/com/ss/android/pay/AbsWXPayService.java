package com.ss.android.pay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * WeChat pay service base (payment stand-in): no payment is made, so every order answers unpaid.
 * Only a test's own call to setPaidForTest may mark orders paid.
 */
public abstract class AbsWXPayService extends Service {
    private static boolean sPaidForTest;

    /** For tests only: the answer that isPaid gives from now on. */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    /** Whether the order was paid: never, outside a test that set it. */
    public boolean isPaid(String orderId) {
        return sPaidForTest;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
