/*
 * An empty class with no fields or methods.
 */
package com.ss.android.common;

public class ReservedPlaceholder {
}
