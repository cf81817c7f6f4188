/*
 * Mutable boolean box whose public value callers can read and change after construction.
 */
package com.ss.android.article.base.feature.model;

public class BooleanHolder {
	public boolean value;

	public BooleanHolder(boolean v) {
		value = v;
	}	
}
