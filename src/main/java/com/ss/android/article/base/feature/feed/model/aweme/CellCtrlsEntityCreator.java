/*
 * Parcelable.Creator for UGCVideoEntity.CellCtrlsEntity. createFromParcel hands the Parcel to the
 * CellCtrlsEntity Parcel constructor, and newArray returns a CellCtrlsEntity array of the given
 * size whose slots are all null. Both untyped methods forward to the typed helpers below.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CellCtrlsEntityCreator implements Parcelable.Creator {
   public static ChangeQuickRedirect quickRedirect;
   CellCtrlsEntityCreator() {}

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.createCellCtrlsEntity(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.createCellCtrlsEntityArray(size);
   }

   /**
    * If PatchProxy holds a replacement for this method, that result is returned instead of
    * building from the Parcel.
    */
   public UGCVideoEntity.CellCtrlsEntity createCellCtrlsEntity(Parcel parcel) {
       if(PatchProxy.isSupport(new Object[]{parcel},this,quickRedirect,false,12697,new Class[]{Parcel.class},UGCVideoEntity.CellCtrlsEntity.class)){
           return (UGCVideoEntity.CellCtrlsEntity) PatchProxy.accessDispatch(new Object[]{parcel},this,quickRedirect,false,12697,new Class[]{Parcel.class},UGCVideoEntity.CellCtrlsEntity.class);
       }
      return new UGCVideoEntity.CellCtrlsEntity(parcel);
   }

   public UGCVideoEntity.CellCtrlsEntity[] createCellCtrlsEntityArray(int size) {
      return new UGCVideoEntity.CellCtrlsEntity[size];
   }
}
