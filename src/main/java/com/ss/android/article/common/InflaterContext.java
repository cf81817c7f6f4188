/*
 * Wraps a context so that every request for a layout inflater gets one cached
 * DelegatingLayoutInflater built over a WidgetPrefixInflater. Any other system service request
 * throws IllegalStateException until allowOtherServices is called; after that, such requests are
 * passed to the wrapped context. When setBaseContext swaps in a different base, the cached
 * inflater object stays the same but its delegate is rebuilt from the new base. Callers that
 * already hold the inflater therefore see the change.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InflaterContext extends MutableContextWrapper
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Created lazily on the first "layout_inflater" request and reused afterwards; it is null until
   * then.
   */
  private DelegatingLayoutInflater inflater;
  /**
   * True from construction, so only the inflater service is served until allowOtherServices clears
   * it.
   */
  private boolean strictServices = true;

  public InflaterContext(Context context)
  {
    super(context);
  }

  public void allowOtherServices()
  {
    this.strictServices = false;
  }

  private WidgetPrefixInflater createInflater()
  {
    if ((PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16225, new Class[0], WidgetPrefixInflater.class)))
      return (WidgetPrefixInflater)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16225, new Class[0], WidgetPrefixInflater.class);
    // The inflater is built from the base context's own inflater, with this wrapper as its
    // context.
    return new WidgetPrefixInflater(LayoutInflater.from(getBaseContext()), this);
  }

  @Override
  public Object getSystemService(String name)
  {
    if ((PatchProxy.isSupport(new Object[] { name }, this, changeQuickRedirect, false, 16226, new Class[] { String.class }, Object.class)))
      return PatchProxy.accessDispatch(new Object[] { name }, this, changeQuickRedirect, false, 16226, new Class[] { String.class }, Object.class);
    // The literal matches Context.LAYOUT_INFLATER_SERVICE.
    if ("layout_inflater".equals(name))
    {
      if (this.inflater == null)
        this.inflater = new DelegatingLayoutInflater(createInflater(), this);
      return this.inflater;
    }
    if (this.strictServices)
      throw new IllegalStateException("can not get Other System Service");
    return super.getSystemService(name);
  }

  @Override
  public void setBaseContext(Context context)
  {
    if (PatchProxy.isSupport(new Object[] { context }, this, changeQuickRedirect, false, 16224, new Class[] { Context.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { context }, this, changeQuickRedirect, false, 16224, new Class[] { Context.class }, Void.TYPE);
      return;
    }
    // With the same base, returning early keeps the current delegate instead of building a new
    // one.
    if (getBaseContext() == context)
      return;
    super.setBaseContext(context);
    // Rebind the cached inflater to the new base context
    if (this.inflater != null)
      this.inflater.setDelegate(createInflater());
  }
}
