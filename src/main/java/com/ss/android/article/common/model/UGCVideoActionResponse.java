/*
 * Makes the digg response travel in a Parcel: writeToParcel writes the error code, then the tips.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of a short-video digg or cancel-digg request.
 */
public class UGCVideoActionResponse extends ActionResponse implements Parcelable {
    public static final Parcelable.Creator<UGCVideoActionResponse> CREATOR = new UGCVideoActionResponseCreator();

    public UGCVideoActionResponse() {
    }

    protected UGCVideoActionResponse(Parcel in) {
        this.mErrorCode = in.readInt();
        this.mErrorTips = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor, or the code and the tips
        // would be read back mixed up.
        dest.writeInt(this.mErrorCode);
        dest.writeString(this.mErrorTips);
    }
}
