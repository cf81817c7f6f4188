/*
 * Rebuilds UGCVideoEntity.UserRelation from a Parcel via its Parcel-taking constructor, and
 * allocates UserRelation arrays of a requested length whose elements start out null.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for UGCVideoEntity.UserRelation. The package-private constructor keeps creation
 * inside this package.
 */
public final class UserRelationCreator implements Parcelable.Creator<UGCVideoEntity.UserRelation> {
   /**
    * The creator holds no state, so one instance can serve every call.
    */
   UserRelationCreator() {}

   @Override
   public UGCVideoEntity.UserRelation createFromParcel(Parcel parcel) {
      return new UGCVideoEntity.UserRelation(parcel);
   }

   @Override
   public UGCVideoEntity.UserRelation[] newArray(int size) {
      return new UGCVideoEntity.UserRelation[size];
   }
}
