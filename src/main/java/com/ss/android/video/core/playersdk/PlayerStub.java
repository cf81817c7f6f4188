/*
 * Declares PlayerStub, a class with no fields or methods.
 */
package com.ss.android.video.core.playersdk;

public class PlayerStub {
}
