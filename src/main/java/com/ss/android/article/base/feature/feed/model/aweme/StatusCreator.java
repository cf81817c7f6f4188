/*
 * Parcelable.Creator for UGCVideoEntity.Status. createFromParcel forwards to createStatus, which
 * calls the Status Parcel constructor, and newArray forwards to createStatusArray.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StatusCreator implements Parcelable.Creator {
   public static ChangeQuickRedirect quickRedirect;
   /**
    * Package-private, so the creator is constructed only from within this package.
    */
   StatusCreator() {}

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.createStatus(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.createStatusArray(size);
   }

   public UGCVideoEntity.Status createStatus(Parcel parcel) {
       if(PatchProxy.isSupport(new Object[]{parcel},this,quickRedirect,false,12710,new Class[]{Parcel.class},UGCVideoEntity.Status.class)){
           return (UGCVideoEntity.Status) PatchProxy.accessDispatch(new Object[]{parcel},this,quickRedirect,false,12710,new Class[]{Parcel.class},UGCVideoEntity.Status.class);
       }
      return new UGCVideoEntity.Status(parcel);
   }

   public UGCVideoEntity.Status[] createStatusArray(int size) {
      return new UGCVideoEntity.Status[size];
   }
}
