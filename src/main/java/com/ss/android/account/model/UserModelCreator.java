/*
 * Rebuilds UserModel objects from a Parcel for Android's Parcelable contract: createFromParcel
 * hands off to readUserModel, which runs the patched body when PatchProxy reports one and
 * otherwise calls the UserModel(Parcel) constructor; newArray returns an empty typed array.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserModelCreator implements Parcelable.Creator {

  public static ChangeQuickRedirect patchRedirect;

  /**
   * Package-private, so only code in this package can construct the creator.
   */
  UserModelCreator() {
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readUserModel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return newUserModelArray(size);
  }

  public UserModel readUserModel(Parcel parcel) {
    if (PatchProxy.isSupport(new Object[] { parcel }, this, patchRedirect, false, 6634, new Class[] { Parcel.class }, UserModel.class))
      return (UserModel)PatchProxy.accessDispatch(new Object[] { parcel }, this, patchRedirect, false, 6634, new Class[] { Parcel.class }, UserModel.class);
    else
      return new UserModel(parcel);
  }

  public UserModel[] newUserModelArray(int size) {
    return new UserModel[size];
  }
}
