package com.ss.android.account.bus.event;

/**
 * Posted when the login drawer has closed.
 */
public class DrawerClosedEvent {
}
