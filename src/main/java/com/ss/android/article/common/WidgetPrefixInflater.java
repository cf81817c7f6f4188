/*
 * Layout inflater that resolves bare tag names by trying the android.widget, android.webkit and
 * android.app packages in that order. When none of them works, it falls back to the framework's
 * default lookup. Clones stay of this type unless a CloneFactory is set, which then fully decides
 * what cloneInContext returns. On API 16 and later, ViewStubs it creates get a clone of this
 * inflater, so layouts later inflated from a stub use the same lookup.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WidgetPrefixInflater extends LayoutInflater
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Order matters: the first package in which createView finds the class wins.
   */
  private static final String[] classPrefixes = { "android.widget.", "android.webkit.", "android.app." };
  private CloneFactory cloneFactory;

  public WidgetPrefixInflater(LayoutInflater original, Context context)
  {
    super(original, context);
  }

  @Override
  public LayoutInflater cloneInContext(Context context)
  {
    if ((PatchProxy.isSupport(new Object[] { context }, this, changeQuickRedirect, false, 16229, new Class[] { Context.class }, LayoutInflater.class)))
      return (LayoutInflater)PatchProxy.accessDispatch(new Object[] { context }, this, changeQuickRedirect, false, 16229, new Class[] { Context.class }, LayoutInflater.class);
    // When set, the factory replaces the default cloning entirely.
    if (this.cloneFactory != null)
      return this.cloneFactory.cloneInContext(context);
    return new WidgetPrefixInflater(this, context);
  }

  @Override
  public View onCreateView(String name, AttributeSet attrs)
    throws ClassNotFoundException
  {
    if ((PatchProxy.isSupport(new Object[] { name, attrs }, this, changeQuickRedirect, false, 16228, new Class[] { String.class, AttributeSet.class }, View.class)))
      return (View)PatchProxy.accessDispatch(new Object[] { name, attrs }, this, changeQuickRedirect, false, 16228, new Class[] { String.class, AttributeSet.class }, View.class);
    String[] prefixes = classPrefixes;
    int count = prefixes.length;
    // Try each framework package in turn; a missing class moves on to the next prefix
    for (int index = 0; index < count; index++)
    {
      String prefix = prefixes[index];
      try
      {
        View view = createView(name, prefix, attrs);
        // A null view also moves on to the next prefix.
        if (view != null)
        {
          if (view instanceof ViewStub)
          {
            ViewStub stub = (ViewStub)view;
            // A stub is changed only when it has no inflater or already has one of this type;
            // setLayoutInflater exists only from API 16.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && ((stub.getLayoutInflater() == null) || (stub.getLayoutInflater() instanceof WidgetPrefixInflater)))
            {
              // An inflater already on the stub is cloned in its own context; otherwise this
              // inflater is cloned.
              WidgetPrefixInflater stubInflater = (stub.getLayoutInflater() == null) ? this : (WidgetPrefixInflater)stub.getLayoutInflater();
              stub.setLayoutInflater(stubInflater.cloneInContext(stubInflater.getContext()));
            }
          }
          return view;
        }
      }
      catch (ClassNotFoundException ignored)
      {
      }
    }
    // For example "TextView" resolves on the first prefix and "WebView" on the second; a name no
    // prefix resolves reaches the default lookup, which may throw ClassNotFoundException to the
    // caller.
    return super.onCreateView(name, attrs);
  }

  public void setCloneFactory(CloneFactory cloneFactory)
  {
    this.cloneFactory = cloneFactory;
  }

  public interface CloneFactory
  {
    LayoutInflater cloneInContext(Context context);
  }
}
