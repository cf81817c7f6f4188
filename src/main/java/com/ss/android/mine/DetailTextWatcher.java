/*
 * Text watcher that MineFragment.initDebugListeners attaches to hostEdit. Only onTextChanged does
 * work: for non-empty text it passes that text, with ":10304" appended, to the fragment's
 * appFacade.setCityName.
 */
package com.ss.android.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailTextWatcher implements TextWatcher
{
	
  public static ChangeQuickRedirect changeRedirect;
  final MineFragment fragment;
  
  DetailTextWatcher(MineFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void afterTextChanged(Editable s) {}
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // When a patch is registered for this method, the call is dispatched to it and the body below
    // is skipped.
    if (PatchProxy.isSupport(new Object[] { s, new Integer(start), new Integer(before), new Integer(count) }, this, changeRedirect, false, 22710, new Class[] { CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE)) {
    	PatchProxy.accessDispatch(new Object[] { s,new Integer(start), new Integer(before), new Integer(count) }, this, changeRedirect, false, 22710, new Class[] {CharSequence.class,Integer.TYPE, Integer.TYPE,Integer.TYPE }, Void.TYPE);
    	return;
    }
    
    // Empty or null text is skipped, so clearing the field keeps the last value set. For example,
    // typing "abc" ends with setCityName("abc:10304").
    if (!TextUtils.isEmpty(s)) {
    	this.fragment.appFacade.setCityName(s.toString() + ":10304");
    }
  }
}
