/*
 * Callback bound to a MainCategoryFragment; onCallback ignores its arguments and returns null.
 */
package com.ss.android.article.base.feature.main;

import com.ss.android.common.event.Callback;

public class MainCallback implements Callback {

	final MainCategoryFragment owner;
	
	MainCallback(MainCategoryFragment owner) {
		this.owner = owner;
	}

    @Override
    public Object onCallback(Object... objs) {
    	return null;
    }
}
