/*
 * Parcelable.Creator for UGCVideoEntity.ActionData. createFromParcel rebuilds one instance through
 * the ActionData Parcel constructor, and newArray makes a typed array of the requested size. The
 * raw Creator interface returns Object, so the typed helpers below carry the real types.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActionDataCreator implements Parcelable.Creator {
   public static ChangeQuickRedirect quickRedirect;
   /**
    * Package-private, so only classes in this package can create this creator.
    */
   ActionDataCreator() {}

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.createActionData(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.createActionDataArray(size);
   }

   public UGCVideoEntity.ActionData createActionData(Parcel parcel) {
       if(PatchProxy.isSupport(new Object[]{parcel},this,quickRedirect,false,12693,new Class[]{Parcel.class},UGCVideoEntity.ActionData.class)){
           return (UGCVideoEntity.ActionData) PatchProxy.accessDispatch(new Object[]{parcel},this,quickRedirect,false,12693,new Class[]{Parcel.class},UGCVideoEntity.ActionData.class);
       }
      return new UGCVideoEntity.ActionData(parcel);
   }

   public UGCVideoEntity.ActionData[] createActionDataArray(int size) {
      return new UGCVideoEntity.ActionData[size];
   }
}
