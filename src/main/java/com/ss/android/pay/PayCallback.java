package com.ss.android.pay;

/**
 * Told the result of a payment; the payment stand-in (AbsWXPayService) answers every order unpaid.
 */
public interface PayCallback {
    void onPayResult(int status, String respContent);
}
