/*
 * Rebuilds BaseModel instances from a Parcel for Android's Parcelable machinery, handing the
 * parcel to BaseModel's Parcel constructor and allocating typed arrays of the requested size.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

final class BaseModelCreator
implements Parcelable.Creator<BaseModel>
{
  public static ChangeQuickRedirect changeQuickRedirect;
  
  @Override
  public BaseModel[] newArray(int size)
  {
    return new BaseModel[size];
  }
  
  @Override
  public BaseModel createFromParcel(Parcel parcel)
  {
    // When a Robust patch is registered for this method, the call is forwarded to it and the local
    // code below is skipped.
    if (PatchProxy.isSupport(new Object[] { parcel }, this, changeQuickRedirect, false, 6540, new Class[] { Parcel.class }, BaseModel.class)) {
      return (BaseModel)PatchProxy.accessDispatch(new Object[] { parcel }, this, changeQuickRedirect, false, 6540, new Class[] { Parcel.class }, BaseModel.class);
    }
    return new BaseModel(parcel);
  }
}
