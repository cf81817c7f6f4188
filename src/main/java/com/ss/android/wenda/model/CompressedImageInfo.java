/*
 * Gson- and Parcel-bound URL and pixel size of a compressed image. writeToParcel writes the URL,
 * width and height, and the Parcel constructor reads them in that order. A width or height the
 * server leaves out stays 0.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An image in a compressed size: its url and size in pixels.
 */
public class CompressedImageInfo implements Parcelable {
    public static final Parcelable.Creator<CompressedImageInfo> CREATOR = new CompressedImageInfoCreator();
    @SerializedName("url")
    public String mUrl;
    @SerializedName("width")
    public int mWidth;
    @SerializedName("height")
    public int mHeight;

    public CompressedImageInfo() {
    }

    public CompressedImageInfo(Parcel in) {
        this.mUrl = in.readString();
        this.mWidth = in.readInt();
        this.mHeight = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.mUrl);
        out.writeInt(this.mWidth);
        out.writeInt(this.mHeight);
    }
}
