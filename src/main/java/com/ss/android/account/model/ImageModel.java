/*
 * Carries an image reference through a Parcel as two independent pairs: a Uri with a string form,
 * and a local Uri with a string form. Nothing in the class derives one member of a pair from the
 * other, so callers must set each field they need.
 */
package com.ss.android.account.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Uri uri;
    private String uriStr;
    private Uri localUri;
    private String localUriStr;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getUriStr() {
        return uriStr;
    }

    public void setUriStr(String uriStr) {
        this.uriStr = uriStr;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public String getLocalUriStr() {
        return localUriStr;
    }

    public void setLocalUriStr(String localUriStr) {
        this.localUriStr = localUriStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 6566, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, 6566, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Uris go through writeParcelable, which also accepts null. The constructor below reads
        // them back with Uri's class loader in the order uri, uriStr, localUri, localUriStr.
        dest.writeParcelable(uri, flags);
        dest.writeString(uriStr);
        dest.writeParcelable(localUri, flags);
        dest.writeString(localUriStr);
    }

    public ImageModel() {
    }

    public ImageModel(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        uriStr = in.readString();
        localUri = in.readParcelable(Uri.class.getClassLoader());
        localUriStr = in.readString();
    }

    public static final Creator<ImageModel> CREATOR = new ImageModelCreator();
}
