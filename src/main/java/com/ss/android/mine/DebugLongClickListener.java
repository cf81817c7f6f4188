/*
 * Long-press handler that MineFragment.initDebugListeners puts on the feedback entry. Each long
 * press replaces the HostTextWatcher on the fragment's hostEdit with a fresh one, then makes
 * debugView, hostEdit and detailEdit visible.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugLongClickListener implements View.OnLongClickListener {

	public static ChangeQuickRedirect changeRedirect;
	final MineFragment fragment;
	/**
	 * Holds the watcher added by the previous long press, so the next press can remove it first.
	 * Without this, every press would stack one more watcher on hostEdit.
	 */
	private HostTextWatcher hostWatcher;

	DebugLongClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onLongClick(View view)
	{
	    if (PatchProxy.isSupport(new Object[] { view }, this, changeRedirect, false, 22708, new Class[] { View.class }, Boolean.TYPE)) {
	    	return ((Boolean) PatchProxy.accessDispatch(new Object[] { view }, this, changeRedirect, false, 22708, new Class[] { View.class }, Boolean.TYPE)).booleanValue();
	    }
	    
	    this.fragment.hostEdit.removeTextChangedListener(this.hostWatcher);
	    this.hostWatcher = new HostTextWatcher(this);
	    this.fragment.hostEdit.addTextChangedListener(this.hostWatcher);

        // Reveal the hidden debug inputs
        this.fragment.debugView.setVisibility(View.VISIBLE);
        this.fragment.hostEdit.setVisibility(View.VISIBLE);
        this.fragment.detailEdit.setVisibility(View.VISIBLE);

        // Returning true marks the long press as consumed, so feedbackView's click listener does
        // not also fire when the finger lifts.
        return true;
	}
}
