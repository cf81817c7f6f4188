/*
 * Parcelable.Creator for UGCVideoEntity.LogPb. createFromParcel and newArray forward to typed
 * helpers that call the LogPb Parcel constructor or allocate a LogPb array of the given length.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LogPbCreator implements Parcelable.Creator {
   public static ChangeQuickRedirect quickRedirect;
   LogPbCreator() {}

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.createLogPb(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.createLogPbArray(size);
   }

   /**
    * Reads from the Parcel's current position, so the data there must have been written for a
    * LogPb.
    */
   public UGCVideoEntity.LogPb createLogPb(Parcel parcel) {
       if(PatchProxy.isSupport(new Object[]{parcel},this,quickRedirect,false,12702,new Class[]{Parcel.class},UGCVideoEntity.LogPb.class)){
           return (UGCVideoEntity.LogPb) PatchProxy.accessDispatch(new Object[]{parcel},this,quickRedirect,false,12702,new Class[]{Parcel.class},UGCVideoEntity.LogPb.class);
       }
      return new UGCVideoEntity.LogPb(parcel);
   }

   public UGCVideoEntity.LogPb[] createLogPbArray(int size) {
      return new UGCVideoEntity.LogPb[size];
   }
}
