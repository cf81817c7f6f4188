/*
 * Relays the tab strip's page events to the owning BaseTabFragment, passing each one to the
 * fragment's externalPageChangeListener when one is set. onPageSelected first records the new
 * index in the fragment's currentPosition. The listener field is read at each event, so
 * setOnPageChangeListener takes effect without registering again.
 */
package com.ss.android.article.common.tabs;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * Owning fragment, whose package-private fields this class reads and writes.
    */
   final BaseTabFragment fragment;

   /**
    * Package-private; built in BaseTabFragment's field initializer.
    */
   TabPageChangeListener(BaseTabFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)}, this, changeQuickRedirect, false, 16880, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)}, this, changeQuickRedirect, false, 16880, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
      } else if (this.fragment.externalPageChangeListener != null) {
         this.fragment.externalPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }

   }

   @Override
   public void onPageSelected(int position) {
      if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 16881, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 16881, new Class[]{Integer.TYPE}, Void.TYPE);
      } else {
         // currentPosition is updated before the external listener runs, so that listener already
         // sees the new index; the comparison only skips a write of an unchanged value.
         if (this.fragment.currentPosition != position) {
            this.fragment.currentPosition = position;
         }

         if (this.fragment.externalPageChangeListener != null) {
            this.fragment.externalPageChangeListener.onPageSelected(position);
         }
      }

   }

   @Override
   public void onPageScrollStateChanged(int state) {
      if (PatchProxy.isSupport(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 16882, new Class[]{Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 16882, new Class[]{Integer.TYPE}, Void.TYPE);
      } else if (this.fragment.externalPageChangeListener != null) {
         this.fragment.externalPageChangeListener.onPageScrollStateChanged(state);
      }

   }
}
