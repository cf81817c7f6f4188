/*
 * Declares CacheStub, a class with no fields or methods.
 */
package com.ss.android.video.core.playersdk.cache;

public class CacheStub {
}
