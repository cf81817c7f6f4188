package com.ss.android.account.bus.event;

/**
 * Posted on the message bus when a login or logout has finished.
 */
public class LoginFinishedEvent {
}
