/*
 * Parcelable.Creator for UGCVideoEntity.AppDownload. Each untyped Creator method forwards to a
 * typed helper: one rebuilds an AppDownload from the Parcel through its Parcel constructor, and
 * the other allocates an AppDownload array of the given size.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AppDownloadCreator implements Parcelable.Creator {
   public static ChangeQuickRedirect quickRedirect;
   AppDownloadCreator() {}

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.createAppDownload(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.createAppDownloadArray(size);
   }

   /**
    * The Parcel must be positioned at data written for an AppDownload, since the constructor reads
    * it in its own fixed order.
    */
   public UGCVideoEntity.AppDownload createAppDownload(Parcel parcel) {
       if(PatchProxy.isSupport(new Object[]{parcel},this,quickRedirect,false,12695,new Class[]{Parcel.class},UGCVideoEntity.AppDownload.class)){
           return (UGCVideoEntity.AppDownload) PatchProxy.accessDispatch(new Object[]{parcel},this,quickRedirect,false,12695,new Class[]{Parcel.class},UGCVideoEntity.AppDownload.class);
       }
      return new UGCVideoEntity.AppDownload(parcel);
   }

   public UGCVideoEntity.AppDownload[] createAppDownloadArray(int size) {
      return new UGCVideoEntity.AppDownload[size];
   }
}
