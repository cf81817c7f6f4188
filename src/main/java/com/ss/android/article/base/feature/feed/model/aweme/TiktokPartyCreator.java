/*
 * Parcelable.Creator for UGCVideoEntity.TiktokParty. createFromParcel rebuilds one instance
 * through the TiktokParty Parcel constructor, and newArray returns a typed array of the given
 * size. The raw Creator interface returns Object, so the typed helpers carry the real types.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TiktokPartyCreator implements Parcelable.Creator {
   public static ChangeQuickRedirect quickRedirect;
   /**
    * Package-private, so only classes in this package can create this creator.
    */
   TiktokPartyCreator() {}

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.createTiktokParty(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.createTiktokPartyArray(size);
   }

   public UGCVideoEntity.TiktokParty createTiktokParty(Parcel parcel) {
       if(PatchProxy.isSupport(new Object[]{parcel},this,quickRedirect,false,12712,new Class[]{Parcel.class},UGCVideoEntity.TiktokParty.class)){
           return (UGCVideoEntity.TiktokParty) PatchProxy.accessDispatch(new Object[]{parcel},this,quickRedirect,false,12712,new Class[]{Parcel.class},UGCVideoEntity.TiktokParty.class);
       }
      return new UGCVideoEntity.TiktokParty(parcel);
   }

   public UGCVideoEntity.TiktokParty[] createTiktokPartyArray(int size) {
      return new UGCVideoEntity.TiktokParty[size];
   }
}
