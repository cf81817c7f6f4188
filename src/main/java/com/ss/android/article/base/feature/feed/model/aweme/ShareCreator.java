/*
 * Parcelable.Creator for UGCVideoEntity.Share. One instance is rebuilt through the Share Parcel
 * constructor, and arrays are allocated at the requested size through the typed helpers below.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShareCreator implements Parcelable.Creator {
   public static ChangeQuickRedirect quickRedirect;
   ShareCreator() {}

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.createShare(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.createShareArray(size);
   }

   /**
    * The Parcel must hold data written for a Share at its current position, since the constructor
    * reads in a fixed order.
    */
   public UGCVideoEntity.Share createShare(Parcel parcel) {
       if(PatchProxy.isSupport(new Object[]{parcel},this,quickRedirect,false,12708,new Class[]{Parcel.class},UGCVideoEntity.Share.class)){
           return (UGCVideoEntity.Share) PatchProxy.accessDispatch(new Object[]{parcel},this,quickRedirect,false,12708,new Class[]{Parcel.class},UGCVideoEntity.Share.class);
       }
      return new UGCVideoEntity.Share(parcel);
   }

   public UGCVideoEntity.Share[] createShareArray(int size) {
      return new UGCVideoEntity.Share[size];
   }
}
