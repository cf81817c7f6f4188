/*
 * An empty public class with no members or behavior.
 */
package com.ss.android.prefetch;

public class Placeholder {}
