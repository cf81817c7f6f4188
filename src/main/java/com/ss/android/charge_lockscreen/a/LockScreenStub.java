/*
 * Empty class with no fields or methods of its own.
 */
package com.ss.android.charge_lockscreen.a;

public class LockScreenStub {
}
