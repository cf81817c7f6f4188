package com.ss.android.account.bus.event;

/**
 * Posted when a new account still has its profile to fill in, instead of FinishEvent.
 */
public class ModifyProfileEvent {
}
