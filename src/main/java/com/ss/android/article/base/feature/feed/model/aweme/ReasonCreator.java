/*
 * Parcelable.Creator for UGCVideoEntity.Reason. The untyped createFromParcel and newArray delegate
 * to typed helpers that build a Reason from the Parcel or allocate a Reason array.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReasonCreator implements Parcelable.Creator {
   public static ChangeQuickRedirect quickRedirect;
   ReasonCreator() {}

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.createReason(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.createReasonArray(size);
   }

   public UGCVideoEntity.Reason createReason(Parcel parcel) {
       if(PatchProxy.isSupport(new Object[]{parcel},this,quickRedirect,false,12706,new Class[]{Parcel.class},UGCVideoEntity.Reason.class)){
           return (UGCVideoEntity.Reason) PatchProxy.accessDispatch(new Object[]{parcel},this,quickRedirect,false,12706,new Class[]{Parcel.class},UGCVideoEntity.Reason.class);
       }
      return new UGCVideoEntity.Reason(parcel);
   }

   /**
    * Returns an array of the given length with every slot null, for the framework to fill.
    */
   public UGCVideoEntity.Reason[] createReasonArray(int size) {
      return new UGCVideoEntity.Reason[size];
   }
}
