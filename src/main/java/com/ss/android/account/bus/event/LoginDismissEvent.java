package com.ss.android.account.bus.event;

/**
 * Posted when the login screen closes.
 */
public class LoginDismissEvent {
}
