/*
 * Declares an empty class with no fields or methods.
 */
package com.ss.android.presenter.common;

public class Placeholder {
}
