/*
 * ViewPager whose swiping can be switched off. While scrollEnabled is false, onTouchEvent and
 * onInterceptTouchEvent return false without calling super, so drags neither change pages nor are
 * taken from children. CommentDetailActivity flips the flag through setScrollable when the page
 * changes.
 */
package com.ss.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SSViewPager;

public class CommentViewPager extends SSViewPager {

	public static ChangeQuickRedirect redirect;
	/**
	 * Starts true, so without setScrollable the pager behaves like a plain SSViewPager.
	 */
	private boolean scrollEnabled = true;

	public CommentViewPager(Context context) {
		super(context);
	}

	public CommentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bool = false;
		if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, 17810, new Class[]{MotionEvent.class},
        Boolean.TYPE)) {
			bool = ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, 17810,
          new Class[]{MotionEvent.class}, Boolean.TYPE));
		} else {
			// Super is skipped when disabled, so the pager does not track the gesture, and
			// returning false passes it back to the parent.
			if (scrollEnabled) {
				if (super.onTouchEvent(event)) {
					bool = true;
				}
			}
		}
		return bool;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean bool = false;
		if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, 17811,
        new Class[]{MotionEvent.class}, Boolean.TYPE)) {
			bool = ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, 17811,
          new Class[]{MotionEvent.class}, Boolean.TYPE));
		} else {
			// Not intercepting leaves the whole touch sequence to the child views.
			if (scrollEnabled) {
				if (super.onInterceptTouchEvent(event)) {
					bool = true;
				}
			}
		}
		return bool;
	}

	public void setScrollable(boolean scrollable) {
		scrollEnabled = scrollable;
	}
}
