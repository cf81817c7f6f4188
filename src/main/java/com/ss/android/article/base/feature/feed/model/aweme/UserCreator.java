package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for UGCVideoEntity.User. The package-private constructor keeps creation
 * inside this package.
 */
public final class UserCreator implements Parcelable.Creator<UGCVideoEntity.User> {
   UserCreator() {}

   @Override
   public UGCVideoEntity.User createFromParcel(Parcel parcel) {
      return new UGCVideoEntity.User(parcel);
   }

   @Override
   public UGCVideoEntity.User[] newArray(int size) {
      return new UGCVideoEntity.User[size];
   }
}
