/*
 * Declares an empty public class with no members.
 */
package com.ss.android.huangli;

public class Placeholder {
}
