package com.ss.android.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Watches hostEdit. Each non-empty change is written through setCityName with ":10304" appended,
 * so typing "ab" sends "a:10304" and then "ab:10304".
 */
public class DetailTextWatcher implements TextWatcher
{
	
  public static ChangeQuickRedirect changeRedirect;
  final MineFragment fragment;
  
  DetailTextWatcher(MineFragment paramMinePage)
  {
    this.fragment = paramMinePage;
  }
  
  public void afterTextChanged(Editable paramEditable) {}
  
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (PatchProxy.isSupport(new Object[] { paramCharSequence, new Integer(paramInt1), new Integer(paramInt2), new Integer(paramInt3) }, this, changeRedirect, false, 22710, new Class[] { CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE)) {
    	PatchProxy.accessDispatch(new Object[] { paramCharSequence,new Integer(paramInt1), new Integer(paramInt2), new Integer(paramInt3) }, this, changeRedirect, false, 22710, new Class[] {CharSequence.class,Integer.TYPE, Integer.TYPE,Integer.TYPE }, Void.TYPE);
    	return;
    }
    
    // Clearing the field sends nothing, so the last non-empty value stays in effect.
    if (!TextUtils.isEmpty(paramCharSequence)) {
    	this.fragment.appFacade.setCityName(paramCharSequence.toString() + ":10304");
    }
  }
}
