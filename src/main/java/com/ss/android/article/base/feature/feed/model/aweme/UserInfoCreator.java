/*
 * Recreates UGCVideoEntity.UserInfo from parceled data: createFromParcel leaves every field read
 * to the UserInfo(Parcel) constructor, and newArray returns an array of the requested size with
 * null slots.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for UGCVideoEntity.UserInfo. The package-private constructor keeps creation
 * inside this package.
 */
public final class UserInfoCreator implements Parcelable.Creator<UGCVideoEntity.UserInfo> {
   UserInfoCreator() {}

   @Override
   public UGCVideoEntity.UserInfo createFromParcel(Parcel parcel) {
      return new UGCVideoEntity.UserInfo(parcel);
   }

   @Override
   public UGCVideoEntity.UserInfo[] newArray(int size) {
      return new UGCVideoEntity.UserInfo[size];
   }
}
