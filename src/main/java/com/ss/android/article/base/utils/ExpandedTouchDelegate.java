/*
 * Forwards touches that start inside a fixed rectangle of the parent to a delegate view, moving
 * each forwarded event to that view's centre so it reacts as if touched directly. A gesture is
 * taken only when its ACTION_DOWN lands in innerBounds, which sets isPressed. While isPressed
 * holds, later moves, the up and a cancel are forwarded. A move or up that leaves the rectangle
 * grown by touchSlop on every side is placed off the view instead, so the delegate sees the finger
 * slip away.
 */
package com.ss.android.article.base.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExpandedTouchDelegate extends TouchDelegate {
	public static ChangeQuickRedirect patchRedirect;

	private boolean isPressed;
	private View delegateView;
	private Rect innerBounds;
	private Rect expandedBounds;
	private int touchSlop;

	public ExpandedTouchDelegate(Rect inner, View view) {
		super(inner, view);
		innerBounds = inner;

		ViewConfiguration config = ViewConfiguration.get(view.getContext());
		touchSlop = config.getScaledTouchSlop();

		expandedBounds = new Rect(innerBounds);
		// A negative inset grows the rectangle: with touchSlop 8, inner bounds (0,0,100,50) become
		// (-8,-8,108,58).
		expandedBounds.inset(-touchSlop, -touchSlop);

		delegateView = view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		if (PatchProxy.isSupport(new Object[]{motionEvent}, this, patchRedirect, false, 15878, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, patchRedirect, false, 15878, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
		}

		boolean eventHandled = false;
		// Starts true because DOWN and CANCEL never test the expanded bounds, so they are always
		// centred on the delegate.
		boolean touchedInsideInnerRegion = true;
		int x = (int) motionEvent.getX();
		int y = (int) motionEvent.getY();

		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (innerBounds.contains(x, y)) {
				isPressed = true;
				eventHandled = true;
			} else {
				isPressed = false;
			}

			break;

		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (isPressed) {
				touchedInsideInnerRegion = expandedBounds.contains(x, y);
				eventHandled = true;
			}

			break;

		case MotionEvent.ACTION_CANCEL:
			if (isPressed) {
				eventHandled = true;
			}

			isPressed = false;
			break;
		}

		if (eventHandled) {
			View touchReceiver = delegateView;

			if (touchedInsideInnerRegion) {
				// The centre lies inside the delegate's own bounds whatever coordinates the inner
				// rectangle uses in the parent.
				motionEvent.setLocation(touchReceiver.getWidth() / 2, touchReceiver.getHeight() / 2);
			} else {
				// outside the slop area: move the event off the view
				motionEvent.setLocation(-(touchSlop * 2), -(touchSlop * 2));
			}

			if (touchReceiver.getVisibility() == View.VISIBLE) {
				return touchReceiver.dispatchTouchEvent(motionEvent);
			} else {
				return false;
			}
		}

		return false;
	}

}
