/*
 * Parcelable.Creator for UGCVideoEntity.ImageUrl. It rebuilds one ImageUrl from a Parcel through
 * its Parcel constructor and allocates ImageUrl arrays of a requested size, forwarding the untyped
 * interface methods to typed helpers.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageUrlCreator implements Parcelable.Creator {
   public static ChangeQuickRedirect quickRedirect;
   /**
    * Only code in this package can construct this creator.
    */
   ImageUrlCreator() {}

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.createImageUrl(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.createImageUrlArray(size);
   }

   public UGCVideoEntity.ImageUrl createImageUrl(Parcel parcel) {
       if(PatchProxy.isSupport(new Object[]{parcel},this,quickRedirect,false,12700,new Class[]{Parcel.class},UGCVideoEntity.ImageUrl.class)){
           return (UGCVideoEntity.ImageUrl) PatchProxy.accessDispatch(new Object[]{parcel},this,quickRedirect,false,12700,new Class[]{Parcel.class},UGCVideoEntity.ImageUrl.class);
       }
      return new UGCVideoEntity.ImageUrl(parcel);
   }

   public UGCVideoEntity.ImageUrl[] createImageUrlArray(int size) {
      return new UGCVideoEntity.ImageUrl[size];
   }
}
